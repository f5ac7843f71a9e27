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
 * Binds item_recharge_config. ivCheck, pay and tvName must all exist below a LinearLayout root.
 */
public final class ItemRechargeConfigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final LinearLayout pay;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemRechargeConfigBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivCheck, @NonNull LinearLayout pay,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.pay = pay;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the root's layout_* attributes have nothing to resolve against.
     */
    @NonNull
    public static ItemRechargeConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRechargeConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added afterwards. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.item_recharge_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRechargeConfigBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run ivCheck, pay, tvName and stop at the first miss. With pay and tvName both
        // absent, only pay is named.
        missingId: {
            id = R.id.ivCheck;
            AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.pay;
            LinearLayout pay = ViewBindings.findChildViewById(rootView, id);
            if (pay == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The root type is checked only here, after all lookups succeed; a non-LinearLayout
            // root then throws ClassCastException.
            return new ItemRechargeConfigBinding((LinearLayout) rootView, ivCheck, pay, tvName);
        }
        // getResourceName gives the form package:id/name, e.g. ending in id/pay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
