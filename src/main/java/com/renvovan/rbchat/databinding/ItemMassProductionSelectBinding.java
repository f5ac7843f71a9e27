package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds item_mass_production_select. The root must be a LinearLayout with a descendant whose id is
 * ivHead, or bind() throws.
 */
public final class ItemMassProductionSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final LinearLayout layout;

    private ItemMassProductionSelectBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivHead, @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_* attributes are not resolved against any
     * container.
     */
    @NonNull
    public static ItemMassProductionSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMassProductionSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent only supplies layout params. Attaching is left to
        // addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_mass_production_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMassProductionSelectBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so a miss reports exactly that view.
        missingId: {
            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            // layout is the root itself, the same object getRoot() returns.
            LinearLayout layout = (LinearLayout) rootView;

            return new ItemMassProductionSelectBinding((LinearLayout) rootView, ivHead, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
