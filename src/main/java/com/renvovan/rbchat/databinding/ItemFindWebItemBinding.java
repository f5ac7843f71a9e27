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
 * Binds R.layout.item_find_web_item: an ImageView, a TextView and the LinearLayout root, which is
 * also exposed as layout.
 */
@SuppressWarnings("all")
public final class ItemFindWebItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView tvName;

    private ItemFindWebItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
            @NonNull LinearLayout layout, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.layout = layout;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFindWebItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFindWebItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_find_web_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFindWebItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so a missing ivHead is the one reported even if tvName is absent too.
            id = R.id.ivHead;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            // The cast sits between the two lookups, so a wrong root type is seen only when ivHead
            // exists.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast root and layout refer to the same view instance.
            return new ItemFindWebItemBinding((LinearLayout) rootView, ivHead, layout, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
