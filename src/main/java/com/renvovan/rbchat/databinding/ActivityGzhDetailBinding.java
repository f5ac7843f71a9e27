package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Typed references to the views of R.layout.activity_gzh_detail. The root must be a LinearLayout,
 * since bind casts it.
 */
public final class ActivityGzhDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSend;

  private ActivityGzhDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivHead, @NonNull CustomeTitleBar title,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvFollow,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSend) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.title = title;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGzhDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGzhDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on. addView below attaches instead, so bind gets the inflated
    // root.
    View root = inflater.inflate(R.layout.activity_gzh_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGzhDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view.
    missingId: {
      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      // A view found under this id that is not an AppCompatTextView fails the assignment with
      // ClassCastException.
      AppCompatTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new ActivityGzhDetailBinding((LinearLayout) rootView, ivHead, title, tvContent,
          tvFollow, tvName, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
