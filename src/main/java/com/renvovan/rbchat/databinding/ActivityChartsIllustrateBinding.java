/*
 * Binds the activity_charts_illustrate layout to its title bar and a single text view. The inflate
 * overloads inflate detached and call bind. bind requires title and then tvName, and returns a
 * binding only when both are present. The instance keeps the LinearLayout root together with both
 * references.
 */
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

/**
 * 排行榜说明：标题栏和可点开等级说明的文字.
 */
public final class ActivityChartsIllustrateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, once both children are known to exist, so neither field can be null on
   * an instance.
   */
  private ActivityChartsIllustrateBinding(@NonNull LinearLayout rootView,
      @NonNull CustomeTitleBar title, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.title = title;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartsIllustrateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root comes back without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartsIllustrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_charts_illustrate, parent, false);
    // With true, the parent must be non-null, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartsIllustrateBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.title;
      // This runs first, so when both views are missing the exception names title rather than
      // tvName.
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityChartsIllustrateBinding((LinearLayout) rootView, title, tvName);
    }
    // Only reached through a break, so id holds the failing lookup. An id without a resource name
    // throws Resources.NotFoundException here instead of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
