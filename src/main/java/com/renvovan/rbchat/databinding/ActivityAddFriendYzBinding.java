package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Binding for activity_add_friend_yz. All six child views are required; if any one is absent from
 * the layout, binding fails.
 */
public final class ActivityAddFriendYzBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton ck;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSetQuestion;

  private ActivityAddFriendYzBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton ck,
      @NonNull CustomeTitleBar title, @NonNull TextView tvContent, @NonNull TextView tvQuestion,
      @NonNull TextView tvSet, @NonNull TextView tvSetQuestion) {
    this.rootView = rootView;
    this.ck = ck;
    this.title = title;
    this.tvContent = tvContent;
    this.tvQuestion = tvQuestion;
    this.tvSet = tvSet;
    this.tvSetQuestion = tvSetQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendYzBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendYzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root itself. The parent still supplies layout
    // params, and addView below attaches the root once.
    View root = inflater.inflate(R.layout.activity_add_friend_yz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendYzBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each lookup stores its id before searching, so after a break id names the first view that
    // was not found.
    missingId: {
      id = R.id.ck;
      // The found view is cast to the declared type. A view of another type under this id throws
      // ClassCastException, not the missing-view error.
      SwitchButton ck = ViewBindings.findChildViewById(rootView, id);
      if (ck == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSetQuestion;
      TextView tvSetQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvSetQuestion == null) {
        break missingId;
      }

      // tvContent, tvQuestion, tvSet and tvSetQuestion share one type, so swapping them here would
      // still compile.
      return new ActivityAddFriendYzBinding((LinearLayout) rootView, ck, title, tvContent,
          tvQuestion, tvSet, tvSetQuestion);
    }
    // This point is reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
