package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Typed handles to the views of activity_invite under a RelativeLayout root. Each field is set
 * once, and an instance exists only after bind has found every listed view, so no field is ever
 * null.
 */
public final class ActivityInviteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCenter;

    @NonNull
    public final ImageView ivSubmit;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvSx;

    @NonNull
    public final TextView tvYq;

    @NonNull
    public final FrameLayout widgetTitleBar;

    @NonNull
    public final Button widgetTitleLeftBackBtn;

    @NonNull
    public final LinearLayout widgetTitleLeftBtnLayout;

    @NonNull
    public final LinearLayout widgetTitleRightBtnLayout;

    @NonNull
    public final LinearLayout widgetTitleTextLayout;

    @NonNull
    public final TextView widgetTitleTextView;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private ActivityInviteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCenter,
            @NonNull ImageView ivSubmit, @NonNull ImageView ivTitle, @NonNull LinearLayout ll,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull TextView tvSx,
            @NonNull TextView tvYq, @NonNull FrameLayout widgetTitleBar, @NonNull Button widgetTitleLeftBackBtn,
            @NonNull LinearLayout widgetTitleLeftBtnLayout, @NonNull LinearLayout widgetTitleRightBtnLayout,
            @NonNull LinearLayout widgetTitleTextLayout, @NonNull TextView widgetTitleTextView) {
        this.rootView = rootView;
        this.ivCenter = ivCenter;
        this.ivSubmit = ivSubmit;
        this.ivTitle = ivTitle;
        this.ll = ll;
        this.refreshLayout = refreshLayout;
        this.rv = rv;
        this.tvSx = tvSx;
        this.tvYq = tvYq;
        this.widgetTitleBar = widgetTitleBar;
        this.widgetTitleLeftBackBtn = widgetTitleLeftBackBtn;
        this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
        this.widgetTitleRightBtnLayout = widgetTitleRightBtnLayout;
        this.widgetTitleTextLayout = widgetTitleTextLayout;
        this.widgetTitleTextView = widgetTitleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told never to attach. Passing parent only lets it build layout params
        // for the root. Attaching is done separately below, so bind always sees the same
        // unattached root.
        View root = inflater.inflate(R.layout.activity_invite, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches only the descendants of rootView, never rootView itself. Views are looked up in
     * field order, and the search stops at the first absent one. If rootView is not a ViewGroup,
     * the first lookup already fails.
     */
    @NonNull
    public static ActivityInviteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The id is stored before each lookup so that a break reports the view that was
            // actually missing.
            id = R.id.ivCenter;
            ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivCenter == null) {
                break missingId;
            }

            id = R.id.ivSubmit;
            ImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
            if (ivSubmit == null) {
                break missingId;
            }

            id = R.id.ivTitle;
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tvSx;
            TextView tvSx = ViewBindings.findChildViewById(rootView, id);
            if (tvSx == null) {
                break missingId;
            }

            id = R.id.tvYq;
            TextView tvYq = ViewBindings.findChildViewById(rootView, id);
            if (tvYq == null) {
                break missingId;
            }

            id = R.id.widget_title_bar;
            FrameLayout widgetTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitleBar == null) {
                break missingId;
            }

            id = R.id.widget_title_left_backBtn;
            Button widgetTitleLeftBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitleLeftBackBtn == null) {
                break missingId;
            }

            id = R.id.widget_title_leftBtnLayout;
            LinearLayout widgetTitleLeftBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitleLeftBtnLayout == null) {
                break missingId;
            }

            id = R.id.widget_title_rightBtnLayout;
            LinearLayout widgetTitleRightBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitleRightBtnLayout == null) {
                break missingId;
            }

            id = R.id.widget_title_textLayout;
            LinearLayout widgetTitleTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitleTextLayout == null) {
                break missingId;
            }

            id = R.id.widget_title_textView;
            TextView widgetTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (widgetTitleTextView == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass. A root of another type therefore
            // throws ClassCastException here rather than the missing-view error.
            return new ActivityInviteBinding((RelativeLayout) rootView, ivCenter, ivSubmit, ivTitle, ll, refreshLayout,
                    rv, tvSx, tvYq, widgetTitleBar, widgetTitleLeftBackBtn, widgetTitleLeftBtnLayout,
                    widgetTitleRightBtnLayout, widgetTitleTextLayout, widgetTitleTextView);
        }
        // Turns the id into its full "package:id/entry" name, e.g. one ending in "id/ivCenter"
        // when ivCenter is absent. The message then names the layout entry rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
