package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds R.layout.item_face_collection. The root is a FrameLayout with no layout field and can be
 * reached only through getRoot().
 */
@SuppressWarnings("all")
public final class ItemFaceCollectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCollecton;

    private ItemFaceCollectionBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivCollecton) {
        this.rootView = rootView;
        this.ivCollecton = ivCollecton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFaceCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFaceCollectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_face_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFaceCollectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The layout id is iv_collecton, and the field keeps that spelling as ivCollecton.
            // Renaming the id in the layout means renaming R.id here as well.
            id = R.id.iv_collecton;
            ImageView ivCollecton = ViewBindings.findChildViewById(rootView, id);
            if (ivCollecton == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast only after ivCollecton was found.
            return new ItemFaceCollectionBinding((FrameLayout) rootView, ivCollecton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
