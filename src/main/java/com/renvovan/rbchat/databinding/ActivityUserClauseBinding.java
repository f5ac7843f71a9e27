package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds the views of activity_user_clause. Every field is non-null once an instance exists,
 * because bind throws on the first view it cannot find.
 */
public final class ActivityUserClauseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvClause takes the place of the web view used by the layout with the same title bar. The other
   * fields share its ids.
   */
  @NonNull
  public final TextView tvClause;

  @NonNull
  public final ImageView webSx;

  @NonNull
  public final ImageView webTc;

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

  private ActivityUserClauseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClause,
      @NonNull ImageView webSx, @NonNull ImageView webTc, @NonNull FrameLayout widgetTitleBar,
      @NonNull Button widgetTitleLeftBackBtn, @NonNull LinearLayout widgetTitleLeftBtnLayout,
      @NonNull LinearLayout widgetTitleRightBtnLayout, @NonNull LinearLayout widgetTitleTextLayout,
      @NonNull TextView widgetTitleTextView) {
    this.rootView = rootView;
    this.tvClause = tvClause;
    this.webSx = webSx;
    this.webTc = webTc;
    this.widgetTitleBar = widgetTitleBar;
    this.widgetTitleLeftBackBtn = widgetTitleLeftBackBtn;
    this.widgetTitleLeftBtnLayout = widgetTitleLeftBtnLayout;
    this.widgetTitleRightBtnLayout = widgetTitleRightBtnLayout;
    this.widgetTitleTextLayout = widgetTitleTextLayout;
    this.widgetTitleTextView = widgetTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserClauseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserClauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. Adding happens separately, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_clause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserClauseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups search only under rootView. Title-bar ids that other layouts also use therefore
    // resolve to this layout's own views.
    missingId: {
      id = R.id.tv_clause;
      TextView tvClause = ViewBindings.findChildViewById(rootView, id);
      if (tvClause == null) {
        break missingId;
      }

      id = R.id.web_sx;
      ImageView webSx = ViewBindings.findChildViewById(rootView, id);
      if (webSx == null) {
        break missingId;
      }

      id = R.id.web_tc;
      ImageView webTc = ViewBindings.findChildViewById(rootView, id);
      if (webTc == null) {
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

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityUserClauseBinding((LinearLayout) rootView, tvClause, webSx, webTc,
          widgetTitleBar, widgetTitleLeftBackBtn, widgetTitleLeftBtnLayout,
          widgetTitleRightBtnLayout, widgetTitleTextLayout, widgetTitleTextView);
    }
    // Turns the int id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
