package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Typed references to the views of R.layout.activity_iddetails, whose root must be a LinearLayout.
 * It has the same ids as ActivityGroupiddetailsBinding except ll_group and tvGroupName. Here back,
 * tv_rule and tv_title are AppCompat types, so the two bindings are not interchangeable.
 */
public final class ActivityIddetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final CheckBox imgRule;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final AppCompatTextView tvBuyCard;

  @NonNull
  public final TextView tvBuyJf;

  @NonNull
  public final AppCompatTextView tvId;

  @NonNull
  public final AppCompatTextView tvRule;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so only bind builds it, after all ten views are found; none of the fields is null.
   */
  private ActivityIddetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull CheckBox imgRule, @NonNull LinearLayout llAddress,
      @NonNull TextView tvAddress, @NonNull TextView tvBuy, @NonNull AppCompatTextView tvBuyCard,
      @NonNull TextView tvBuyJf, @NonNull AppCompatTextView tvId, @NonNull AppCompatTextView tvRule,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.back = back;
    this.imgRule = imgRule;
    this.llAddress = llAddress;
    this.tvAddress = tvAddress;
    this.tvBuy = tvBuy;
    this.tvBuyCard = tvBuyCard;
    this.tvBuyJf = tvBuyJf;
    this.tvId = tvId;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIddetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIddetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, which bind
    // needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_iddetails, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIddetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so a break leaves it holding the missing view's id. Only
    // the first missing view is reported.
    missingId: {
      id = R.id.back;
      // Must be an AppCompatImageView here, while ActivityGroupiddetailsBinding accepts any
      // ImageView under the same id.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.img_rule;
      CheckBox imgRule = ViewBindings.findChildViewById(rootView, id);
      if (imgRule == null) {
        break missingId;
      }

      id = R.id.ll_address;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_card;
      AppCompatTextView tvBuyCard = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCard == null) {
        break missingId;
      }

      id = R.id.tv_buy_jf;
      TextView tvBuyJf = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyJf == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      AppCompatTextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityIddetailsBinding((LinearLayout) rootView, back, imgRule, llAddress,
          tvAddress, tvBuy, tvBuyCard, tvBuyJf, tvId, tvRule, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
