package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.GradeTextView;

/**
 * Binds R.layout.item_charts to a RelativeLayout root. Eleven children are required, and the root
 * itself is exposed as layout.
 */
@SuppressWarnings("all")
public final class ItemChartsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final GradeTextView gtv;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final RelativeLayout ivHeadTop;

    @NonNull
    public final ImageView ivKuang;

    @NonNull
    public final ImageView ivLiang;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final LinearLayout llName;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvExp;

    @NonNull
    public final TextView tvNameTop;

    @NonNull
    public final TextView tvPm;

    private ItemChartsBinding(@NonNull RelativeLayout rootView, @NonNull GradeTextView gtv,
            @NonNull ImageView ivAvatar, @NonNull RelativeLayout ivHeadTop,
            @NonNull ImageView ivKuang, @NonNull ImageView ivLiang, @NonNull ImageView ivVip,
            @NonNull RelativeLayout layout, @NonNull LinearLayout llName,
            @NonNull TextView tvContent, @NonNull TextView tvExp, @NonNull TextView tvNameTop,
            @NonNull TextView tvPm) {
        this.rootView = rootView;
        this.gtv = gtv;
        this.ivAvatar = ivAvatar;
        this.ivHeadTop = ivHeadTop;
        this.ivKuang = ivKuang;
        this.ivLiang = ivLiang;
        this.ivVip = ivVip;
        this.layout = layout;
        this.llName = llName;
        this.tvContent = tvContent;
        this.tvExp = tvExp;
        this.tvNameTop = tvNameTop;
        this.tvPm = tvPm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChartsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChartsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_charts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChartsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gtv;
            // findChildViewById returns its result typed to this variable. If item_charts declares
            // another class under gtv, the mismatch throws ClassCastException here rather than the
            // missing-view NullPointerException. The view must be a GradeTextView or a subclass.
            GradeTextView gtv = ViewBindings.findChildViewById(rootView, id);
            if (gtv == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivHeadTop;
            // ivHeadTop is held as a RelativeLayout. Changing its tag in the layout means changing
            // this local and the field type together.
            RelativeLayout ivHeadTop = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadTop == null) {
                break missingId;
            }

            id = R.id.ivKuang;
            ImageView ivKuang = ViewBindings.findChildViewById(rootView, id);
            if (ivKuang == null) {
                break missingId;
            }

            id = R.id.ivLiang;
            ImageView ivLiang = ViewBindings.findChildViewById(rootView, id);
            if (ivLiang == null) {
                break missingId;
            }

            id = R.id.ivVip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            // Six lookups run before this cast, so a wrong root type shows up only when all of
            // them succeed.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.llName;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvExp;
            TextView tvExp = ViewBindings.findChildViewById(rootView, id);
            if (tvExp == null) {
                break missingId;
            }

            id = R.id.tvNameTop;
            TextView tvNameTop = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTop == null) {
                break missingId;
            }

            id = R.id.tvPm;
            TextView tvPm = ViewBindings.findChildViewById(rootView, id);
            if (tvPm == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several share a type, so a
            // swap would still compile.
            return new ItemChartsBinding((RelativeLayout) rootView, gtv, ivAvatar, ivHeadTop, ivKuang, ivLiang, ivVip, layout, llName, tvContent, tvExp, tvNameTop, tvPm);
        }
        // id names the first lookup that returned null. For example, if both tvExp and tvPm are
        // absent, tvExp is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
