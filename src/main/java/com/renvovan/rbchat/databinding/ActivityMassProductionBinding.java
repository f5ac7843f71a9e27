package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.LetterIndexBar;
import com.renvovan.rbchat.R;

/**
 * Typed handles to the views of activity_mass_production under a LinearLayout root. Fields are
 * final and filled once, and no instance is built unless every listed view was found.
 */
public final class ActivityMassProductionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView indexLetterTextView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final EditText ivSearch;

    @NonNull
    public final LetterIndexBar quickIndexBar;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final RecyclerView rvSecondClassify;

    @NonNull
    public final TextView tvAllSelect1;

    @NonNull
    public final TextView tvAllSelect2;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final CheckedTextView tvTab1;

    @NonNull
    public final CheckedTextView tvTab2;

    /**
     * Reached only from bind, once every lookup has returned non-null.
     */
    private ActivityMassProductionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView indexLetterTextView, @NonNull ImageView ivClose, @NonNull EditText ivSearch,
            @NonNull LetterIndexBar quickIndexBar, @NonNull RecyclerView rv, @NonNull RecyclerView rvSecondClassify,
            @NonNull TextView tvAllSelect1, @NonNull TextView tvAllSelect2, @NonNull TextView tvNext,
            @NonNull CheckedTextView tvTab1, @NonNull CheckedTextView tvTab2) {
        this.rootView = rootView;
        this.indexLetterTextView = indexLetterTextView;
        this.ivClose = ivClose;
        this.ivSearch = ivSearch;
        this.quickIndexBar = quickIndexBar;
        this.rv = rv;
        this.rvSecondClassify = rvSecondClassify;
        this.tvAllSelect1 = tvAllSelect1;
        this.tvAllSelect2 = tvAllSelect2;
        this.tvNext = tvNext;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The root then carries no layout params from a
     * container.
     */
    @NonNull
    public static ActivityMassProductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMassProductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater. Attaching happens only through addView
        // below, which needs a non-null parent whenever the flag is true.
        View root = inflater.inflate(R.layout.activity_mass_production, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first absent view. When several views are
     * missing, only the earliest in this order is reported. Only descendants of rootView are
     * searched.
     */
    @NonNull
    public static ActivityMassProductionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.indexLetterTextView;
            // The lookup casts its result without a check. A view with this id but a different
            // class throws ClassCastException on assignment instead of being reported as missing.
            TextView indexLetterTextView = ViewBindings.findChildViewById(rootView, id);
            if (indexLetterTextView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivSearch;
            EditText ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.quickIndexBar;
            LetterIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
            if (quickIndexBar == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rvSecondClassify;
            RecyclerView rvSecondClassify = ViewBindings.findChildViewById(rootView, id);
            if (rvSecondClassify == null) {
                break missingId;
            }

            id = R.id.tvAllSelect1;
            TextView tvAllSelect1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAllSelect1 == null) {
                break missingId;
            }

            id = R.id.tvAllSelect2;
            TextView tvAllSelect2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAllSelect2 == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            id = R.id.tvTab1;
            CheckedTextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab1 == null) {
                break missingId;
            }

            id = R.id.tvTab2;
            CheckedTextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab2 == null) {
                break missingId;
            }

            // The root cast comes last. A root of another type passes every lookup and then throws
            // ClassCastException here.
            return new ActivityMassProductionBinding((LinearLayout) rootView, indexLetterTextView, ivClose, ivSearch,
                    quickIndexBar, rv, rvSecondClassify, tvAllSelect1, tvAllSelect2, tvNext, tvTab1, tvTab2);
        }
        // Builds the message from the id left by the break. The error surfaces as a
        // NullPointerException, not an inflation exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
