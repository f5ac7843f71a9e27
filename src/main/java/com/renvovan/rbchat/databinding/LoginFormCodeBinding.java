package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 登录界面
 */
public final class LoginFormCodeBinding implements ViewBinding {
    /**
     * Shares most ids with login_form, so the same R.id constants resolve within whichever root is
     * passed to bind().
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btLoginPhone;

    @NonNull
    public final CheckBox ck;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final EditText loginFormPasswordEdit;

    /**
     * Plain TextView here, while login_form binds this id as AppCompatTextView.
     */
    @NonNull
    public final TextView loginFormRegisterBtn;

    @NonNull
    public final Button loginFormSubmigBtn;

    @NonNull
    public final EditText loginFormUidEdit;

    @NonNull
    public final TextView tvForgetPassWord;

    /**
     * tvGetCode is required here. A layout that lacks it cannot be bound with this class.
     */
    @NonNull
    public final TextView tvGetCode;

    @NonNull
    public final TextView tvXy;

    @NonNull
    public final TextView tvXy2;

    private LoginFormCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView btLoginPhone,
            @NonNull CheckBox ck, @NonNull ImageView ivClose,
            @NonNull EditText loginFormPasswordEdit, @NonNull TextView loginFormRegisterBtn,
            @NonNull Button loginFormSubmigBtn, @NonNull EditText loginFormUidEdit,
            @NonNull TextView tvForgetPassWord, @NonNull TextView tvGetCode, @NonNull TextView tvXy,
            @NonNull TextView tvXy2) {
        this.rootView = rootView;
        this.btLoginPhone = btLoginPhone;
        this.ck = ck;
        this.ivClose = ivClose;
        this.loginFormPasswordEdit = loginFormPasswordEdit;
        this.loginFormRegisterBtn = loginFormRegisterBtn;
        this.loginFormSubmigBtn = loginFormSubmigBtn;
        this.loginFormUidEdit = loginFormUidEdit;
        this.tvForgetPassWord = tvForgetPassWord;
        this.tvGetCode = tvGetCode;
        this.tvXy = tvXy;
        this.tvXy2 = tvXy2;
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
    public static LoginFormCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added with addView. A null parent with attachToParent true
        // fails there.
        View root = inflater.inflate(R.layout.login_form_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormCodeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Eleven lookups in field order, and only the first missing view is reported. For example,
        // without ivClose and tvXy, only ivClose is named.
        missingId: {
            id = R.id.btLoginPhone;
            // The generic result is cast to the declared type. A view of another class under this
            // id throws ClassCastException here.
            TextView btLoginPhone = ViewBindings.findChildViewById(rootView, id);
            if (btLoginPhone == null) {
                break missingId;
            }

            id = R.id.ck;
            CheckBox ck = ViewBindings.findChildViewById(rootView, id);
            if (ck == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.login_form_passwordEdit;
            EditText loginFormPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (loginFormPasswordEdit == null) {
                break missingId;
            }

            id = R.id.login_form_registerBtn;
            TextView loginFormRegisterBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginFormRegisterBtn == null) {
                break missingId;
            }

            id = R.id.login_form_submigBtn;
            Button loginFormSubmigBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginFormSubmigBtn == null) {
                break missingId;
            }

            id = R.id.login_form_uidEdit;
            EditText loginFormUidEdit = ViewBindings.findChildViewById(rootView, id);
            if (loginFormUidEdit == null) {
                break missingId;
            }

            id = R.id.tvForgetPassWord;
            TextView tvForgetPassWord = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassWord == null) {
                break missingId;
            }

            id = R.id.tvGetCode;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) {
                break missingId;
            }

            id = R.id.tvXy;
            TextView tvXy = ViewBindings.findChildViewById(rootView, id);
            if (tvXy == null) {
                break missingId;
            }

            id = R.id.tvXy2;
            TextView tvXy2 = ViewBindings.findChildViewById(rootView, id);
            if (tvXy2 == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds. A wrong root type fails here
            // instead of giving a missing-id message.
            return new LoginFormCodeBinding((LinearLayout) rootView, btLoginPhone, ck, ivClose,
                    loginFormPasswordEdit, loginFormRegisterBtn, loginFormSubmigBtn,
                    loginFormUidEdit, tvForgetPassWord, tvGetCode, tvXy, tvXy2);
        }
        // Resolves the failed id, e.g. to a name ending in id/tvGetCode, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
