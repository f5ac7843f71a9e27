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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.MarqueTextView;

/**
 * Holds the 32 child views of R.layout.main_alarms_fragment plus its LinearLayout root. Instances
 * come only from bind, so no field is ever null.
 */
public final class MainAlarmsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flWord;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppCompatTextView ivSearch;

  @NonNull
  public final ImageView listBalloon;

  @NonNull
  public final ImageView listBalloon2;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout mainAlarmsBbsClickHintRL;

  @NonNull
  public final LinearLayout mainAlarmsBbsLayout;

  @NonNull
  public final TextView mainAlarmsBbsMessageAlarmDateView;

  @NonNull
  public final TextView mainAlarmsBbsMessageAlarmFlagNumView;

  @NonNull
  public final ImageView mainAlarmsBbsMessageAlarmHeadIconView;

  @NonNull
  public final TextView mainAlarmsBbsMessageAlarmMsgView;

  @NonNull
  public final RelativeLayout mainAlarmsBbsMessageAlarmRL;

  @NonNull
  public final TextView mainAlarmsBbsMessageAlarmTitleView;

  @NonNull
  public final ImageView mainAlarmsBbsSilenceImageView;

  @NonNull
  public final ImageView mainAlarmsListItemIconView;

  @NonNull
  public final TextView mainAlarmsListItemMsgView;

  @NonNull
  public final TextView mainAlarmsListItemTitleView;

  @NonNull
  public final RecyclerView mainAlarmsListListView;

  @NonNull
  public final LinearLayout mainAlarmsListNetFaildRL;

  @NonNull
  public final LinearLayout mainAlarmsListNoAlarmsLL;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvMsg1;

  @NonNull
  public final TextView tvMsg2;

  @NonNull
  public final TextView tvMsg3;

  @NonNull
  public final TextView tvMsg4;

  @NonNull
  public final MarqueTextView tvNotice;

  @NonNull
  public final TextView unreadFriendRequestCountTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the 33 arguments
   * is null.
   */
  private MainAlarmsFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flWord,
      @NonNull ImageView imageView1, @NonNull ImageView imageView3,
      @NonNull AppCompatTextView ivSearch, @NonNull ImageView listBalloon,
      @NonNull ImageView listBalloon2, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout mainAlarmsBbsClickHintRL,
      @NonNull LinearLayout mainAlarmsBbsLayout, @NonNull TextView mainAlarmsBbsMessageAlarmDateView,
      @NonNull TextView mainAlarmsBbsMessageAlarmFlagNumView,
      @NonNull ImageView mainAlarmsBbsMessageAlarmHeadIconView,
      @NonNull TextView mainAlarmsBbsMessageAlarmMsgView,
      @NonNull RelativeLayout mainAlarmsBbsMessageAlarmRL,
      @NonNull TextView mainAlarmsBbsMessageAlarmTitleView,
      @NonNull ImageView mainAlarmsBbsSilenceImageView,
      @NonNull ImageView mainAlarmsListItemIconView, @NonNull TextView mainAlarmsListItemMsgView,
      @NonNull TextView mainAlarmsListItemTitleView, @NonNull RecyclerView mainAlarmsListListView,
      @NonNull LinearLayout mainAlarmsListNetFaildRL,
      @NonNull LinearLayout mainAlarmsListNoAlarmsLL, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView tvGroupNum, @NonNull TextView tvMsg1,
      @NonNull TextView tvMsg2, @NonNull TextView tvMsg3, @NonNull TextView tvMsg4,
      @NonNull MarqueTextView tvNotice, @NonNull TextView unreadFriendRequestCountTextView) {
    this.rootView = rootView;
    this.flWord = flWord;
    this.imageView1 = imageView1;
    this.imageView3 = imageView3;
    this.ivSearch = ivSearch;
    this.listBalloon = listBalloon;
    this.listBalloon2 = listBalloon2;
    this.llNotice = llNotice;
    this.llSearch = llSearch;
    this.mainAlarmsBbsClickHintRL = mainAlarmsBbsClickHintRL;
    this.mainAlarmsBbsLayout = mainAlarmsBbsLayout;
    this.mainAlarmsBbsMessageAlarmDateView = mainAlarmsBbsMessageAlarmDateView;
    this.mainAlarmsBbsMessageAlarmFlagNumView = mainAlarmsBbsMessageAlarmFlagNumView;
    this.mainAlarmsBbsMessageAlarmHeadIconView = mainAlarmsBbsMessageAlarmHeadIconView;
    this.mainAlarmsBbsMessageAlarmMsgView = mainAlarmsBbsMessageAlarmMsgView;
    this.mainAlarmsBbsMessageAlarmRL = mainAlarmsBbsMessageAlarmRL;
    this.mainAlarmsBbsMessageAlarmTitleView = mainAlarmsBbsMessageAlarmTitleView;
    this.mainAlarmsBbsSilenceImageView = mainAlarmsBbsSilenceImageView;
    this.mainAlarmsListItemIconView = mainAlarmsListItemIconView;
    this.mainAlarmsListItemMsgView = mainAlarmsListItemMsgView;
    this.mainAlarmsListItemTitleView = mainAlarmsListItemTitleView;
    this.mainAlarmsListListView = mainAlarmsListListView;
    this.mainAlarmsListNetFaildRL = mainAlarmsListNetFaildRL;
    this.mainAlarmsListNoAlarmsLL = mainAlarmsListNoAlarmsLL;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.tvGroupNum = tvGroupNum;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.tvMsg3 = tvMsg3;
    this.tvMsg4 = tvMsg4;
    this.tvNotice = tvNotice;
    this.unreadFriendRequestCountTextView = unreadFriendRequestCountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAlarmsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainAlarmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the layout's root. Passing
    // parent lets that root get layout params suited to parent.
    View root = inflater.inflate(R.layout.main_alarms_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of a main_alarms_fragment tree, or of a tree with the same ids and
   * view classes. Each lookup searches rootView's descendants, and the root is cast to
   * LinearLayout at the end.
   */
  @NonNull
  public static MainAlarmsFragmentBinding bind(@NonNull View rootView) {
    // The id of the first child view that is not found is reported in the exception.
    int id;
    missingId: {
      id = R.id.flWord;
      // The found view is cast to the declared type. If the element under this id is of another
      // class, this assignment throws ClassCastException instead of reaching the missing-id path
      // below.
      FrameLayout flWord = ViewBindings.findChildViewById(rootView, id);
      if (flWord == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      // ivSearch is held as an AppCompatTextView, so the element with this id must be that class
      // or a subclass. Any other view type fails the cast.
      AppCompatTextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.list_balloon;
      ImageView listBalloon = ViewBindings.findChildViewById(rootView, id);
      if (listBalloon == null) {
        break missingId;
      }

      id = R.id.list_balloon2;
      ImageView listBalloon2 = ViewBindings.findChildViewById(rootView, id);
      if (listBalloon2 == null) {
        break missingId;
      }

      id = R.id.llNotice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_click_hintRL;
      RelativeLayout mainAlarmsBbsClickHintRL = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsClickHintRL == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_layout;
      LinearLayout mainAlarmsBbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsLayout == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_message_alarm_dateView;
      TextView mainAlarmsBbsMessageAlarmDateView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsMessageAlarmDateView == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_message_alarm_flagNumView;
      TextView mainAlarmsBbsMessageAlarmFlagNumView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsMessageAlarmFlagNumView == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_message_alarm_headIconView;
      ImageView mainAlarmsBbsMessageAlarmHeadIconView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsMessageAlarmHeadIconView == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_message_alarm_msgView;
      TextView mainAlarmsBbsMessageAlarmMsgView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsMessageAlarmMsgView == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_message_alarmRL;
      RelativeLayout mainAlarmsBbsMessageAlarmRL = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsMessageAlarmRL == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_message_alarm_titleView;
      TextView mainAlarmsBbsMessageAlarmTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsMessageAlarmTitleView == null) {
        break missingId;
      }

      id = R.id.main_alarms_bbs_silenceImageView;
      ImageView mainAlarmsBbsSilenceImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsBbsSilenceImageView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_iconView;
      ImageView mainAlarmsListItemIconView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemIconView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_msgView;
      TextView mainAlarmsListItemMsgView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemMsgView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_titleView;
      TextView mainAlarmsListItemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemTitleView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_listView;
      // The element under this id must be an androidx RecyclerView. A framework list view with the
      // same id would fail the cast.
      RecyclerView mainAlarmsListListView = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListListView == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_netFaildRL;
      // Despite its suffix, this is held as a LinearLayout. If the layout element changes class,
      // this type must change with it.
      LinearLayout mainAlarmsListNetFaildRL = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListNetFaildRL == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_noAlarmsLL;
      LinearLayout mainAlarmsListNoAlarmsLL = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListNoAlarmsLL == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvGroupNum;
      TextView tvGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNum == null) {
        break missingId;
      }

      id = R.id.tvMsg1;
      TextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvMsg2;
      TextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tvMsg3;
      TextView tvMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg3 == null) {
        break missingId;
      }

      id = R.id.tvMsg4;
      TextView tvMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg4 == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      // The layout must use MarqueTextView or a subclass under tvNotice. A plain TextView there
      // fails the cast.
      MarqueTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.unreadFriendRequestCountTextView;
      TextView unreadFriendRequestCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadFriendRequestCountTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type (TextView, ImageView, LinearLayout), so a swapped pair would still compile and would
      // quietly bind the wrong view to a field.
      return new MainAlarmsFragmentBinding((LinearLayout) rootView, flWord, imageView1, imageView3,
          ivSearch, listBalloon, listBalloon2, llNotice, llSearch, mainAlarmsBbsClickHintRL,
          mainAlarmsBbsLayout, mainAlarmsBbsMessageAlarmDateView, mainAlarmsBbsMessageAlarmFlagNumView,
          mainAlarmsBbsMessageAlarmHeadIconView, mainAlarmsBbsMessageAlarmMsgView,
          mainAlarmsBbsMessageAlarmRL, mainAlarmsBbsMessageAlarmTitleView,
          mainAlarmsBbsSilenceImageView, mainAlarmsListItemIconView, mainAlarmsListItemMsgView,
          mainAlarmsListItemTitleView, mainAlarmsListListView, mainAlarmsListNetFaildRL,
          mainAlarmsListNoAlarmsLL, textView1, textView2, tvGroupNum, tvMsg1, tvMsg2, tvMsg3,
          tvMsg4, tvNotice, unreadFriendRequestCountTextView);
    }
    // Only a failed lookup reaches this point, so id names the first absent view in the order
    // above. Later ids are never checked, so restoring one missing view may reveal another on the
    // next run.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives a name of the form package:id/entry, so the message reads like
    // "Missing required view with ID: <package>:id/flWord".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
