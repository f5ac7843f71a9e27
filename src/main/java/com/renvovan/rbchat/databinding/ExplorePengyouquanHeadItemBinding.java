package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds the views of R.layout.explore_pengyouquan_head_item. All three child views are required,
 * so no field of a built instance is null.
 */
public final class ExplorePengyouquanHeadItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatImageView zhutiBg;

  private ExplorePengyouquanHeadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatImageView zhutiBg) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.zhutiBg = zhutiBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePengyouquanHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePengyouquanHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still builds layout params from the parent. Attaching separately keeps
    // the inflated view as the binding's root.
    View root = inflater.inflate(R.layout.explore_pengyouquan_head_item, parent, false);
    // The parent must be non-null here or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePengyouquanHeadItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id keeps the last one tried, so the exception names the first
    // missing view. For example, if tvName and zhutiBg are both absent, only tvName is reported.
    missingId: {
      id = R.id.ivHead;
      // A view with this id but of another class fails with ClassCastException, not the
      // missing-view exception.
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.zhuti_bg;
      AppCompatImageView zhutiBg = ViewBindings.findChildViewById(rootView, id);
      if (zhutiBg == null) {
        break missingId;
      }

      return new ExplorePengyouquanHeadItemBinding((RelativeLayout) rootView, ivHead, tvName,
          zhutiBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
