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
 * Binds item_search_gzh. ivHead and tvName must exist below a LinearLayout root. layout is that
 * root.
 */
public final class ItemSearchGzhBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivHead;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemSearchGzhBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivHead, @NonNull LinearLayout layout,
            @NonNull AppCompatTextView tvName) {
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

    /**
     * No parent is passed, so the root's layout_* attributes are ignored.
     */
    @NonNull
    public static ItemSearchGzhBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchGzhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by addView afterwards. A null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_search_gzh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchGzhBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so the exception names the first missing view: ivHead
        // before tvName.
        missingId: {
            id = R.id.ivHead;
            AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            // A non-LinearLayout root throws ClassCastException here, but only after ivHead was
            // found.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // layout and the root argument are the same object.
            return new ItemSearchGzhBinding((LinearLayout) rootView, ivHead, layout, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
