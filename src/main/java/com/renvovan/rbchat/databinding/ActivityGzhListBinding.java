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
import com.selsatec.android.widget.LetterIndexBar;
import com.renvovan.rbchat.R;

/**
 * Typed references to the views of R.layout.activity_gzh_list. Bind requires its root to be a
 * LinearLayout.
 */
public final class ActivityGzhListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexLetterTextView;

  @NonNull
  public final LetterIndexBar quickIndexBar;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final RecyclerView usersRecyclerView;

  /**
   * Private so every instance comes from bind with all four views present.
   */
  private ActivityGzhListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView indexLetterTextView, @NonNull LetterIndexBar quickIndexBar,
      @NonNull CustomeTitleBar title, @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.indexLetterTextView = indexLetterTextView;
    this.quickIndexBar = quickIndexBar;
    this.title = title;
    this.usersRecyclerView = usersRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGzhListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGzhListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_gzh_list, parent, false);
    // A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGzhListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. id then names that view for the
    // exception below.
    missingId: {
      id = R.id.indexLetterTextView;
      TextView indexLetterTextView = ViewBindings.findChildViewById(rootView, id);
      if (indexLetterTextView == null) {
        break missingId;
      }

      id = R.id.quickIndexBar;
      LetterIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexBar == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.usersRecyclerView;
      // The view must be a RecyclerView or a subclass. Any other type throws ClassCastException on
      // assignment.
      RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (usersRecyclerView == null) {
        break missingId;
      }

      return new ActivityGzhListBinding((LinearLayout) rootView, indexLetterTextView, quickIndexBar,
          title, usersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
