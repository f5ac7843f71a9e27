package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds direct references to the views of R.layout.main_alarms_fragment_list_item so callers skip
 * repeated lookups. Every field is non-null and fixed once bind succeeds, and instances come only
 * from inflate or bind.
 */
public final class MainAlarmsFragmentListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLiang;

  @NonNull
  public final ImageView ivMyHeadK;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout listBalloonId;

  @NonNull
  public final ImageView mainAlarmsListItemAlwayTopIconView;

  @NonNull
  public final TextView mainAlarmsListItemDateView;

  @NonNull
  public final TextView mainAlarmsListItemFlagDotView;

  @NonNull
  public final TextView mainAlarmsListItemFlagNumView;

  @NonNull
  public final ImageView mainAlarmsListItemIconView;

  @NonNull
  public final RelativeLayout mainAlarmsListItemIconfl;

  @NonNull
  public final TextView mainAlarmsListItemMsgPrefixView;

  @NonNull
  public final TextView mainAlarmsListItemMsgView;

  @NonNull
  public final ImageView mainAlarmsListItemSilentIconView;

  @NonNull
  public final TextView mainAlarmsListItemTitleLeftFlagView;

  @NonNull
  public final AppCompatTextView mainAlarmsListItemTitleView;

  @NonNull
  public final TextView tvAt;

  private MainAlarmsFragmentListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLiang,
      @NonNull ImageView ivMyHeadK, @NonNull ImageView ivVip, @NonNull LinearLayout listBalloonId,
      @NonNull ImageView mainAlarmsListItemAlwayTopIconView, @NonNull TextView mainAlarmsListItemDateView,
      @NonNull TextView mainAlarmsListItemFlagDotView, @NonNull TextView mainAlarmsListItemFlagNumView,
      @NonNull ImageView mainAlarmsListItemIconView, @NonNull RelativeLayout mainAlarmsListItemIconfl,
      @NonNull TextView mainAlarmsListItemMsgPrefixView, @NonNull TextView mainAlarmsListItemMsgView,
      @NonNull ImageView mainAlarmsListItemSilentIconView, @NonNull TextView mainAlarmsListItemTitleLeftFlagView,
      @NonNull AppCompatTextView mainAlarmsListItemTitleView, @NonNull TextView tvAt) {
    this.rootView = rootView;
    this.ivLiang = ivLiang;
    this.ivMyHeadK = ivMyHeadK;
    this.ivVip = ivVip;
    this.listBalloonId = listBalloonId;
    this.mainAlarmsListItemAlwayTopIconView = mainAlarmsListItemAlwayTopIconView;
    this.mainAlarmsListItemDateView = mainAlarmsListItemDateView;
    this.mainAlarmsListItemFlagDotView = mainAlarmsListItemFlagDotView;
    this.mainAlarmsListItemFlagNumView = mainAlarmsListItemFlagNumView;
    this.mainAlarmsListItemIconView = mainAlarmsListItemIconView;
    this.mainAlarmsListItemIconfl = mainAlarmsListItemIconfl;
    this.mainAlarmsListItemMsgPrefixView = mainAlarmsListItemMsgPrefixView;
    this.mainAlarmsListItemMsgView = mainAlarmsListItemMsgView;
    this.mainAlarmsListItemSilentIconView = mainAlarmsListItemSilentIconView;
    this.mainAlarmsListItemTitleLeftFlagView = mainAlarmsListItemTitleLeftFlagView;
    this.mainAlarmsListItemTitleView = mainAlarmsListItemTitleView;
    this.tvAt = tvAt;
  }

  /**
   * Returns the same FrameLayout that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAlarmsFragmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout_ attributes,
    // so the container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAlarmsFragmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this item's own FrameLayout
    // root while parent still supplies LayoutParams; passing true would make inflate return parent
    // instead.
    View root = inflater.inflate(R.layout.main_alarms_fragment_list_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAlarmsFragmentListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the single throw below. id always holds the
    // ID being checked, so the message names the first missing view in this order.
    missingId: {
      id = R.id.ivLiang;
      // Only descendants of rootView are searched. A view of another class under this ID fails
      // with ClassCastException, not with the null check.
      ImageView ivLiang = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang == null) {
        break missingId;
      }

      id = R.id.ivMyHeadK;
      ImageView ivMyHeadK = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeadK == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.list_balloon_id;
      LinearLayout listBalloonId = ViewBindings.findChildViewById(rootView, id);
      if (listBalloonId == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_alwayTopIconView;
      ImageView mainAlarmsListItemAlwayTopIconView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemAlwayTopIconView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_dateView;
      TextView mainAlarmsListItemDateView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemDateView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_flagDotView;
      TextView mainAlarmsListItemFlagDotView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemFlagDotView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_flagNumView;
      TextView mainAlarmsListItemFlagNumView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemFlagNumView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_iconView;
      ImageView mainAlarmsListItemIconView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemIconView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_iconfl;
      RelativeLayout mainAlarmsListItemIconfl = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemIconfl == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_msgPrefixView;
      TextView mainAlarmsListItemMsgPrefixView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemMsgPrefixView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_msgView;
      TextView mainAlarmsListItemMsgView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemMsgView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_silentIconView;
      ImageView mainAlarmsListItemSilentIconView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemSilentIconView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_titleLeftFlagView;
      TextView mainAlarmsListItemTitleLeftFlagView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemTitleLeftFlagView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_titleView;
      AppCompatTextView mainAlarmsListItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemTitleView == null) {
        break missingId;
      }

      id = R.id.tvAt;
      TextView tvAt = ViewBindings.findChildViewById(rootView, id);
      if (tvAt == null) {
        break missingId;
      }

      // rootView must be the layout's FrameLayout root; any other view type throws
      // ClassCastException here.
      return new MainAlarmsFragmentListItemBinding((FrameLayout) rootView, ivLiang, ivMyHeadK, ivVip,
          listBalloonId, mainAlarmsListItemAlwayTopIconView, mainAlarmsListItemDateView,
          mainAlarmsListItemFlagDotView, mainAlarmsListItemFlagNumView, mainAlarmsListItemIconView,
          mainAlarmsListItemIconfl, mainAlarmsListItemMsgPrefixView, mainAlarmsListItemMsgView,
          mainAlarmsListItemSilentIconView, mainAlarmsListItemTitleLeftFlagView,
          mainAlarmsListItemTitleView, tvAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so the non-null contract of every field holds. The text
    // carries the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
