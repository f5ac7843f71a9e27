package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.R;

/**
 * Holds the views of activity_vip2. Every field is non-null once an instance exists, because bind
 * throws on the first view it cannot find.
 */
public final class ActivityVip2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ck;

  @NonNull
  public final ImageView imgAvatar;

  /**
   * Declared as a RelativeLayout, not an ImageView. Changing the widget type in the layout without
   * changing this field makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivBack;

  /**
   * Declared as an AppCompatTextView. The layout must use this class or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView ivXy;

  /**
   * rv1 and rv2 are separate RecyclerViews with their own ids, so each needs its own adapter.
   */
  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final RecyclerView rv2;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDuibi;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private ActivityVip2Binding(@NonNull LinearLayout rootView, @NonNull CheckBox ck,
      @NonNull ImageView imgAvatar, @NonNull RelativeLayout ivBack,
      @NonNull AppCompatTextView ivXy, @NonNull RecyclerView rv1, @NonNull RecyclerView rv2,
      @NonNull TabLayout tab, @NonNull TextView tvContent, @NonNull TextView tvDuibi,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ck = ck;
    this.imgAvatar = imgAvatar;
    this.ivBack = ivBack;
    this.ivXy = ivXy;
    this.rv1 = rv1;
    this.rv2 = rv2;
    this.tab = tab;
    this.tvContent = tvContent;
    this.tvDuibi = tvDuibi;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. Adding happens separately, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_vip2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVip2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Views are looked up in field order, so when several are missing, the error names the first
    // one in this sequence.
    missingId: {
      id = R.id.ck;
      CheckBox ck = ViewBindings.findChildViewById(rootView, id);
      if (ck == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivXy;
      AppCompatTextView ivXy = ViewBindings.findChildViewById(rootView, id);
      if (ivXy == null) {
        break missingId;
      }

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.rv2;
      RecyclerView rv2 = ViewBindings.findChildViewById(rootView, id);
      if (rv2 == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDuibi;
      TextView tvDuibi = ViewBindings.findChildViewById(rootView, id);
      if (tvDuibi == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityVip2Binding((LinearLayout) rootView, ck, imgAvatar, ivBack, ivXy, rv1,
          rv2, tab, tvContent, tvDuibi, tvName, tvPrice, tvSubmit, tvTitle);
    }
    // Turns the int id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
