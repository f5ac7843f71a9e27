package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binding for activity_group_pretty_number. The IDs mix camelCase and snake_case, and each R.id
 * constant must match the layout's ID exactly.
 */
public final class ActivityGroupPrettyNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatTextView imgSearch;

  @NonNull
  public final RelativeLayout ivBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ActivityGroupPrettyNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull AppCompatTextView imgSearch,
      @NonNull RelativeLayout ivBack, @NonNull LinearLayout llSearch, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imgSearch = imgSearch;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupPrettyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupPrettyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_pretty_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupPrettyNumberBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    missingId: {
      // Renaming an ID in the layout changes both this constant and the field name, so callers
      // must change too.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The declared type follows the layout, not the name: despite its name, this is an
      // AppCompatTextView.
      id = R.id.img_search;
      AppCompatTextView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // This is a RelativeLayout container, not an image view. Anything treating it as one fails
      // at compile time.
      id = R.id.ivBack;
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityGroupPrettyNumberBinding((LinearLayout) rootView, etSearch, imgSearch,
          ivBack, llSearch, rv, tvTitle);
    }
    // id names the first lookup, in the order above, that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
