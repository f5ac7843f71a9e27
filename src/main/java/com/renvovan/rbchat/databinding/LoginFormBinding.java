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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 登录界面
 */
public final class LoginFormBinding implements ViewBinding {
    /**
     * Bound fields are all non-null once bind() returns. A missing view aborts binding entirely.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * btLoginPhone is typed as TextView, so only TextView members are available on it.
     */
    @NonNull
    public final TextView btLoginPhone;

    @NonNull
    public final CheckBox ck;

    @NonNull
    public final CheckBox ckXy;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final EditText loginFormPasswordEdit;

    /**
     * Typed AppCompatTextView here, while login_form_code binds the same id as TextView. Code
     * shared by both bindings can rely only on TextView.
     */
    @NonNull
    public final AppCompatTextView loginFormRegisterBtn;

    @NonNull
    public final Button loginFormSubmigBtn;

    @NonNull
    public final EditText loginFormUidEdit;

    @NonNull
    public final TextView tvForgetPassWord;

    @NonNull
    public final TextView tvXy;

    @NonNull
    public final TextView tvXy2;

    private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull TextView btLoginPhone,
            @NonNull CheckBox ck, @NonNull CheckBox ckXy, @NonNull ImageView ivClose,
            @NonNull ImageView ivDel, @NonNull EditText loginFormPasswordEdit,
            @NonNull AppCompatTextView loginFormRegisterBtn, @NonNull Button loginFormSubmigBtn,
            @NonNull EditText loginFormUidEdit, @NonNull TextView tvForgetPassWord,
            @NonNull TextView tvXy, @NonNull TextView tvXy2) {
        this.rootView = rootView;
        this.btLoginPhone = btLoginPhone;
        this.ck = ck;
        this.ckXy = ckXy;
        this.ivClose = ivClose;
        this.ivDel = ivDel;
        this.loginFormPasswordEdit = loginFormPasswordEdit;
        this.loginFormRegisterBtn = loginFormRegisterBtn;
        this.loginFormSubmigBtn = loginFormSubmigBtn;
        this.loginFormUidEdit = loginFormUidEdit;
        this.tvForgetPassWord = tvForgetPassWord;
        this.tvXy = tvXy;
        this.tvXy2 = tvXy2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout_* attributes have nothing to resolve against.
     */
    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only supplies layout params. addView needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.login_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Twelve lookups run in field order, and the first miss stops binding. Ids with
        // underscores map to camel-case fields, e.g. login_form_passwordEdit becomes
        // loginFormPasswordEdit.
        missingId: {
            id = R.id.btLoginPhone;
            // Each assignment casts to the declared type. A view of another class under this id
            // throws ClassCastException rather than the missing-id error.
            TextView btLoginPhone = ViewBindings.findChildViewById(rootView, id);
            if (btLoginPhone == null) {
                break missingId;
            }

            id = R.id.ck;
            CheckBox ck = ViewBindings.findChildViewById(rootView, id);
            if (ck == null) {
                break missingId;
            }

            // ckXy exists only in this binding. login_form_code has no such field, and tvGetCode
            // takes its place there.
            id = R.id.ckXy;
            CheckBox ckXy = ViewBindings.findChildViewById(rootView, id);
            if (ckXy == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivDel;
            ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.login_form_passwordEdit;
            EditText loginFormPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (loginFormPasswordEdit == null) {
                break missingId;
            }

            id = R.id.login_form_registerBtn;
            AppCompatTextView loginFormRegisterBtn = ViewBindings.findChildViewById(rootView, id);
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

            // The root type is checked only now. A non-LinearLayout root passes every lookup and
            // then throws ClassCastException.
            return new LoginFormBinding((LinearLayout) rootView, btLoginPhone, ck, ckXy, ivClose,
                    ivDel, loginFormPasswordEdit, loginFormRegisterBtn, loginFormSubmigBtn,
                    loginFormUidEdit, tvForgetPassWord, tvXy, tvXy2);
        }
        // id holds the failed lookup, so the message ends in a name such as id/tvXy2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
