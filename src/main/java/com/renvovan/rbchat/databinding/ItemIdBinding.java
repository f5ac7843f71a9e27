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
 * Binds R.layout.item_id: one image and two text views under a LinearLayout root, with no layout
 * field for the root.
 */
@SuppressWarnings("all")
public final class ItemIdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivType;

    @NonNull
    public final AppCompatTextView tvId;

    @NonNull
    public final AppCompatTextView tvMoney;

    private ItemIdBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivType,
            @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvMoney) {
        this.rootView = rootView;
        this.ivType = ivType;
        this.tvId = tvId;
        this.tvMoney = tvMoney;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These lookups require AppCompat types. A view under these ids that is not an
            // AppCompatImageView or AppCompatTextView throws ClassCastException on assignment, not
            // the missing-view error.
            id = R.id.ivType;
            AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
            if (ivType == null) {
                break missingId;
            }

            // The layout ids tv_id and tv_money map to the fields tvId and tvMoney, while ivType
            // keeps its id as written.
            id = R.id.tv_id;
            AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_money;
            AppCompatTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a LinearLayout is detected only after
            // all three children are found.
            return new ItemIdBinding((LinearLayout) rootView, ivType, tvId, tvMoney);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
