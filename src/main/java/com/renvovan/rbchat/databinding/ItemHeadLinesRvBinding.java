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
 * Binds R.layout.item_head_lines_rv. The root is a LinearLayout, also exposed as layout, and
 * svHead is held as an ImageView.
 */
@SuppressWarnings("all")
public final class ItemHeadLinesRvBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView svHead;

    @NonNull
    public final TextView tvShowGg;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ItemHeadLinesRvBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull ImageView svHead, @NonNull TextView tvShowGg, @NonNull TextView tvTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.svHead = svHead;
        this.tvShowGg = tvShowGg;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeadLinesRvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeadLinesRvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the root's layout params. bind() then runs on the root
        // whether it stays detached or is added below.
        View root = inflater.inflate(R.layout.item_head_lines_rv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeadLinesRvBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a wrong root type throws ClassCastException
            // even when every child id is missing.
            LinearLayout layout = (LinearLayout) rootView;

            // Lookups run svHead, tvShowGg, tvTime, tvTitle. The first one absent in this order is
            // named in the exception.
            id = R.id.svHead;
            ImageView svHead = ViewBindings.findChildViewById(rootView, id);
            if (svHead == null) {
                break missingId;
            }

            id = R.id.tvShowGg;
            TextView tvShowGg = ViewBindings.findChildViewById(rootView, id);
            if (tvShowGg == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is passed twice, cast again as rootView and as layout; both are the same
            // instance.
            return new ItemHeadLinesRvBinding((LinearLayout) rootView, layout, svHead, tvShowGg,
                    tvTime, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
