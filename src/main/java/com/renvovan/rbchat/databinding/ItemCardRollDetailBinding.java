package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds R.layout.item_card_roll_detail. The root is exposed both through getRoot() and as layout.
 */
@SuppressWarnings("all")
public final class ItemCardRollDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvType;

    private ItemCardRollDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
            @NonNull LinearLayout layout, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull TextView tvType) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.layout = layout;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardRollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardRollDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never done during inflation. With a null parent, the root also gets no
        // layout params from a parent.
        View root = inflater.inflate(R.layout.item_card_roll_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardRollDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // ivHead is checked before the root is cast. A missing ivHead is therefore reported by
            // id even when the root is also the wrong type.
            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            // This cast is outside the id checks, so a root that is not a LinearLayout throws
            // ClassCastException rather than the missing-view message.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            return new ItemCardRollDetailBinding((LinearLayout) rootView, ivHead, layout, tvTime,
                    tvTitle, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
