package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds item_step. The root is the layout field. svHead, tvStep, tvTime and tvTitle must be found
 * below it.
 */
public final class ItemStepBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AppCompatImageView svHead;

    @NonNull
    public final AppCompatTextView tvStep;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ItemStepBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull AppCompatImageView svHead, @NonNull AppCompatTextView tvStep,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.svHead = svHead;
        this.tvStep = tvStep;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root's layout_* attributes are not resolved.
     */
    @NonNull
    public static ItemStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added by addView. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStepBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id records the lookup in progress, so the message names the first missing view in the
        // order svHead, tvStep, tvTime, tvTitle.
        missingId: {
            // The cast comes before any lookup. A wrong root type throws ClassCastException even
            // when child views are missing, and no missing-id message is produced.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.svHead;
            AppCompatImageView svHead = ViewBindings.findChildViewById(rootView, id);
            if (svHead == null) {
                break missingId;
            }

            id = R.id.tvStep;
            AppCompatTextView tvStep = ViewBindings.findChildViewById(rootView, id);
            if (tvStep == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and layout are the same object.
            return new ItemStepBinding((LinearLayout) rootView, layout, svHead, tvStep, tvTime,
                    tvTitle);
        }
        // Resolves the failed id to a name such as package:id/tvTime for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
