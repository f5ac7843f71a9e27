package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renvovan.rbchat.R;

/**
 * Typed handles to the views of activity_mass_production_main under a LinearLayout root. All four
 * views are required, and the fields are set once.
 */
public final class ActivityMassProductionMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SmartRefreshLayout swipeLayout;

    @NonNull
    public final CustomeTitleBar title;

    @NonNull
    public final TextView tvSure;

    private ActivityMassProductionMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
                                              @NonNull SmartRefreshLayout swipeLayout, @NonNull CustomeTitleBar title, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.rv = rv;
        this.swipeLayout = swipeLayout;
        this.title = title;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMassProductionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMassProductionMainBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. A true flag with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_mass_production_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks rv, swipeLayout, title and tvSure in that order among the root's descendants. The
     * first one absent is named in the thrown error.
     */
    @NonNull
    public static ActivityMassProductionMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.swipeLayout;
            SmartRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.title;
            CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups pass. A root of another type throws
            // ClassCastException here.
            return new ActivityMassProductionMainBinding((LinearLayout) rootView, rv, swipeLayout, title, tvSure);
        }
        // Produces a message ending in, for example, "id/tvSure" when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
