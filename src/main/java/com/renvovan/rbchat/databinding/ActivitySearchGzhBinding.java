package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Binding for R.layout.activity_search_gzh. bind needs all four ids to resolve under the root.
 */
public final class ActivitySearchGzhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CustomeTitleBar title;

  private ActivitySearchGzhBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView rv, @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchGzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchGzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. Adding happens next, and
    // only on request.
    View root = inflater.inflate(R.layout.activity_search_gzh, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchGzhBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Order only affects the message: the first id that finds no view is the one reported.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The top element of the layout must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivitySearchGzhBinding((LinearLayout) rootView, etSearch, llSearch, rv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
