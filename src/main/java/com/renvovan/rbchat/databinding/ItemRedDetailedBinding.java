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
 * Binds item_red_detailed. head, luck, name, num and time are searched below the root, while
 * layout is the root itself.
 */
public final class ItemRedDetailedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView head;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AppCompatTextView luck;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView num;

    @NonNull
    public final AppCompatTextView time;

    private ItemRedDetailedBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView head, @NonNull LinearLayout layout,
            @NonNull AppCompatTextView luck, @NonNull AppCompatTextView name,
            @NonNull AppCompatTextView num, @NonNull AppCompatTextView time) {
        this.rootView = rootView;
        this.head = head;
        this.layout = layout;
        this.luck = luck;
        this.name = name;
        this.num = num;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so root layout_* attributes are not applied.
     */
    @NonNull
    public static ItemRedDetailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRedDetailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added by addView. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_red_detailed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRedDetailedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Checks run head, luck, name, num, time. Only the first missing view is reported, and
        // later ones are not checked.
        missingId: {
            id = R.id.head;
            AppCompatImageView head = ViewBindings.findChildViewById(rootView, id);
            if (head == null) {
                break missingId;
            }

            // This cast sits between lookups. A missing head is reported before a wrong root type,
            // but a wrong root type fails before luck is checked.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.luck;
            AppCompatTextView luck = ViewBindings.findChildViewById(rootView, id);
            if (luck == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.num;
            AppCompatTextView num = ViewBindings.findChildViewById(rootView, id);
            if (num == null) {
                break missingId;
            }

            id = R.id.time;
            AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root is cast a second time here, so layout and getRoot() hold the same object.
            return new ItemRedDetailedBinding((LinearLayout) rootView, head, layout, luck, name, num,
                    time);
        }
        // id holds the failed lookup's id, giving a name such as package:id/num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
