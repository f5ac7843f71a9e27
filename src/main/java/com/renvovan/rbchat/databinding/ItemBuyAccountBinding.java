package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds typed references to the views of R.layout.item_buy_account. Each field is set once in the
 * constructor and never reassigned.
 */
@SuppressWarnings("all")
public final class ItemBuyAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llLoginPsw;

    @NonNull
    public final LinearLayout llPayPsw;

    @NonNull
    public final LinearLayout llPhone;

    @NonNull
    public final AppCompatTextView tvAccount;

    @NonNull
    public final AppCompatTextView tvLoginPsw;

    @NonNull
    public final AppCompatTextView tvPayPsw;

    @NonNull
    public final AppCompatTextView tvPayTime;

    @NonNull
    public final AppCompatTextView tvPhone;

    /**
     * Private, so instances come only from bind(), which has already checked every required child.
     */
    private ItemBuyAccountBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull LinearLayout llAccount, @NonNull LinearLayout llLoginPsw,
            @NonNull LinearLayout llPayPsw, @NonNull LinearLayout llPhone,
            @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvLoginPsw,
            @NonNull AppCompatTextView tvPayPsw, @NonNull AppCompatTextView tvPayTime,
            @NonNull AppCompatTextView tvPhone) {
        this.rootView = rootView;
        this.layout = layout;
        this.llAccount = llAccount;
        this.llLoginPsw = llLoginPsw;
        this.llPayPsw = llPayPsw;
        this.llPhone = llPhone;
        this.tvAccount = tvAccount;
        this.tvLoginPsw = tvLoginPsw;
        this.tvPayPsw = tvPayPsw;
        this.tvPayTime = tvPayTime;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBuyAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBuyAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, and parent only supplies layout params. Attaching
        // happens below, so bind() always receives the same root.
        View root = inflater.inflate(R.layout.item_buy_account, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBuyAccountBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so after a break it names the first view found
        // missing. The lookup order below decides which one is reported when several are absent.
        missingId: {
            // The root itself serves as layout, so layout and getRoot() return the same object. A
            // root that is not a LinearLayout throws ClassCastException here, before any id is
            // checked.
            LinearLayout layout = (LinearLayout) rootView;

            id = R.id.llAccount;
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.llLoginPsw;
            LinearLayout llLoginPsw = ViewBindings.findChildViewById(rootView, id);
            if (llLoginPsw == null) {
                break missingId;
            }

            id = R.id.llPayPsw;
            LinearLayout llPayPsw = ViewBindings.findChildViewById(rootView, id);
            if (llPayPsw == null) {
                break missingId;
            }

            id = R.id.llPhone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.tvAccount;
            AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tvLoginPsw;
            AppCompatTextView tvLoginPsw = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginPsw == null) {
                break missingId;
            }

            id = R.id.tvPayPsw;
            AppCompatTextView tvPayPsw = ViewBindings.findChildViewById(rootView, id);
            if (tvPayPsw == null) {
                break missingId;
            }

            id = R.id.tvPayTime;
            AppCompatTextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPayTime == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            return new ItemBuyAccountBinding((LinearLayout) rootView, layout, llAccount, llLoginPsw,
                    llPayPsw, llPhone, tvAccount, tvLoginPsw, tvPayPsw, tvPayTime, tvPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an unchecked NullPointerException, so callers that want to
        // recover must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
