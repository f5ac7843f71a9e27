/*
 * Binds a large layout of eighteen required children to final public fields. Eleven are text
 * views; the rest are two image views, two linear layouts, a button, a progress bar and a
 * GradeTextView. inflate creates the tree, and bind resolves each id in field order from gtv to
 * tvPb2, returning through the private constructor only if all eighteen are found. The first
 * absent id ends the search and is reported by resource name. A layout change that drops or
 * renames any of these ids therefore makes every inflate of this screen throw.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zk.rbchat.widget.GradeTextView;
import com.renvovan.rbchat.R;

/**
 * 等级：头像、昵称、ID、等级、成长值进度和加速信息，底部的开通会员栏先隐藏.
 */
public final class ActivityRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * GradeTextView comes from com.zk.rbchat.widget; the binding only checks that a view of this
   * class sits under the gtv id.
   */
  @NonNull
  public final GradeTextView gtv;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llRankLvDetail;

  /**
   * The field name is derived from the id login_form_submigBtn, with underscores dropped and the
   * next letter capitalised. The Java name therefore differs from the id used in bind.
   */
  @NonNull
  public final Button loginFormSubmigBtn;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvBs;

  @NonNull
  public final TextView tvCharts;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGl;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final TextView tvPb1;

  @NonNull
  public final TextView tvPb2;

  /**
   * Parameter order matches the lookup order in bind and the single call there. Adding a view
   * means updating the fields, this signature and that call together.
   */
  private ActivityRankBinding(@NonNull LinearLayout rootView, @NonNull GradeTextView gtv,
      @NonNull ImageView imgAvatar, @NonNull ImageView ivBack, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llRankLvDetail, @NonNull Button loginFormSubmigBtn,
      @NonNull ProgressBar pb, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tvBs, @NonNull TextView tvCharts, @NonNull TextView tvContent,
      @NonNull TextView tvGl, @NonNull TextView tvName, @NonNull TextView tvNow,
      @NonNull TextView tvPb1, @NonNull TextView tvPb2) {
    this.rootView = rootView;
    this.gtv = gtv;
    this.imgAvatar = imgAvatar;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llRankLvDetail = llRankLvDetail;
    this.loginFormSubmigBtn = loginFormSubmigBtn;
    this.pb = pb;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvBs = tvBs;
    this.tvCharts = tvCharts;
    this.tvContent = tvContent;
    this.tvGl = tvGl;
    this.tvName = tvName;
    this.tvNow = tvNow;
    this.tvPb1 = tvPb1;
    this.tvPb2 = tvPb2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, which the cast there requires to be a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView with NullPointerException
   * before bind runs.
   */
  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Each step below sets id before its lookup, so on a break the variable names exactly the view
    // that failed, never an earlier one.
    missingId: {
      id = R.id.gtv;
      GradeTextView gtv = ViewBindings.findChildViewById(rootView, id);
      if (gtv == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llRankLvDetail;
      LinearLayout llRankLvDetail = ViewBindings.findChildViewById(rootView, id);
      if (llRankLvDetail == null) {
        break missingId;
      }

      // Uses the snake_case id; if this lookup fails, the reported name ends in
      // id/login_form_submigBtn.
      id = R.id.login_form_submigBtn;
      Button loginFormSubmigBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginFormSubmigBtn == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvBs;
      TextView tvBs = ViewBindings.findChildViewById(rootView, id);
      if (tvBs == null) {
        break missingId;
      }

      id = R.id.tvCharts;
      TextView tvCharts = ViewBindings.findChildViewById(rootView, id);
      if (tvCharts == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGl;
      TextView tvGl = ViewBindings.findChildViewById(rootView, id);
      if (tvGl == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNow;
      TextView tvNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNow == null) {
        break missingId;
      }

      id = R.id.tvPb1;
      TextView tvPb1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPb1 == null) {
        break missingId;
      }

      // The last check; getting past it means all eighteen views were found.
      id = R.id.tvPb2;
      TextView tvPb2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPb2 == null) {
        break missingId;
      }

      // Argument order must follow the constructor parameters. Several arguments share the
      // TextView type, so a swap would still compile and bind the wrong views.
      return new ActivityRankBinding((LinearLayout) rootView, gtv, imgAvatar, ivBack, llBottom,
          llRankLvDetail, loginFormSubmigBtn, pb, tv1, tv2, tv3, tvBs, tvCharts, tvContent, tvGl,
          tvName, tvNow, tvPb1, tvPb2);
    }
    // Reached only by a break; the resource lookup turns the int id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
