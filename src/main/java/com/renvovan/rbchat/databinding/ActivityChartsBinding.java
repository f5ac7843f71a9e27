package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zk.rbchat.widget.GradeTextView;

/**
 * Holds direct references to the required views of R.layout.activity_charts, so callers avoid
 * repeated findViewById lookups. The constructor is private, so instances come only from bind or
 * the inflate overloads. That is why every field can be marked non-null.
 */
public final class ActivityChartsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradeTextView gtv1;

  @NonNull
  public final GradeTextView gtv2;

  @NonNull
  public final GradeTextView gtv3;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final RelativeLayout ivHeadTop;

  @NonNull
  public final ImageView ivLiang1;

  @NonNull
  public final ImageView ivLiang2;

  @NonNull
  public final ImageView ivLiang3;

  @NonNull
  public final ImageView ivMyHead;

  @NonNull
  public final ImageView ivMyHeadK;

  @NonNull
  public final ImageView ivMyLiang;

  @NonNull
  public final ImageView ivMyVip;

  @NonNull
  public final ImageView ivVip1;

  @NonNull
  public final ImageView ivVip2;

  @NonNull
  public final ImageView ivVip3;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final GradeTextView myGtv;

  @NonNull
  public final RelativeLayout rlAvatar1;

  @NonNull
  public final RelativeLayout rlAvatar2;

  @NonNull
  public final RelativeLayout rlAvatar3;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final AppCompatTextView tvAccount1;

  @NonNull
  public final AppCompatTextView tvAccount2;

  @NonNull
  public final AppCompatTextView tvAccount3;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvExp1;

  @NonNull
  public final TextView tvExp2;

  @NonNull
  public final TextView tvExp3;

  @NonNull
  public final TextView tvMyContent;

  @NonNull
  public final TextView tvMyExp;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvNameTop;

  @NonNull
  public final TextView tvPm;

  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvSpeed3;

  @NonNull
  public final ImageView tvSx;

  @NonNull
  public final TextView tvWeek;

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

  /**
   * Parameter order must match the argument list in bind. Many neighbours share a type, such as
   * ivLiang1 to ivLiang3 or tvSpeed1 to tvSpeed3. Swapping two of them still compiles but wires a
   * field to the wrong view.
   */
  private ActivityChartsBinding(@NonNull LinearLayout rootView, @NonNull GradeTextView gtv1,
      @NonNull GradeTextView gtv2, @NonNull GradeTextView gtv3, @NonNull ImageView ivAvatar1,
      @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3,
      @NonNull RelativeLayout ivHeadTop, @NonNull ImageView ivLiang1, @NonNull ImageView ivLiang2,
      @NonNull ImageView ivLiang3, @NonNull ImageView ivMyHead, @NonNull ImageView ivMyHeadK,
      @NonNull ImageView ivMyLiang, @NonNull ImageView ivMyVip, @NonNull ImageView ivVip1,
      @NonNull ImageView ivVip2, @NonNull ImageView ivVip3, @NonNull LinearLayout llName,
      @NonNull LinearLayout llTopBar, @NonNull GradeTextView myGtv,
      @NonNull RelativeLayout rlAvatar1, @NonNull RelativeLayout rlAvatar2,
      @NonNull RelativeLayout rlAvatar3, @NonNull RecyclerView rv,
      @NonNull AppCompatTextView tvAccount1, @NonNull AppCompatTextView tvAccount2,
      @NonNull AppCompatTextView tvAccount3, @NonNull TextView tvAll, @NonNull TextView tvDay,
      @NonNull TextView tvExp1, @NonNull TextView tvExp2, @NonNull TextView tvExp3,
      @NonNull TextView tvMyContent, @NonNull TextView tvMyExp, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvNameTop,
      @NonNull TextView tvPm, @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed2,
      @NonNull TextView tvSpeed3, @NonNull ImageView tvSx, @NonNull TextView tvWeek,
      @NonNull FrameLayout widgetTitleBar, @NonNull Button widgetTitleLeftBackBtn,
      @NonNull LinearLayout widgetTitleLeftBtnLayout, @NonNull LinearLayout widgetTitleRightBtnLayout,
      @NonNull LinearLayout widgetTitleTextLayout, @NonNull TextView widgetTitleTextView) {
    this.rootView = rootView;
    this.gtv1 = gtv1;
    this.gtv2 = gtv2;
    this.gtv3 = gtv3;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivHeadTop = ivHeadTop;
    this.ivLiang1 = ivLiang1;
    this.ivLiang2 = ivLiang2;
    this.ivLiang3 = ivLiang3;
    this.ivMyHead = ivMyHead;
    this.ivMyHeadK = ivMyHeadK;
    this.ivMyLiang = ivMyLiang;
    this.ivMyVip = ivMyVip;
    this.ivVip1 = ivVip1;
    this.ivVip2 = ivVip2;
    this.ivVip3 = ivVip3;
    this.llName = llName;
    this.llTopBar = llTopBar;
    this.myGtv = myGtv;
    this.rlAvatar1 = rlAvatar1;
    this.rlAvatar2 = rlAvatar2;
    this.rlAvatar3 = rlAvatar3;
    this.rv = rv;
    this.tvAccount1 = tvAccount1;
    this.tvAccount2 = tvAccount2;
    this.tvAccount3 = tvAccount3;
    this.tvAll = tvAll;
    this.tvDay = tvDay;
    this.tvExp1 = tvExp1;
    this.tvExp2 = tvExp2;
    this.tvExp3 = tvExp3;
    this.tvMyContent = tvMyContent;
    this.tvMyExp = tvMyExp;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvNameTop = tvNameTop;
    this.tvPm = tvPm;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed2 = tvSpeed2;
    this.tvSpeed3 = tvSpeed3;
    this.tvSx = tvSx;
    this.tvWeek = tvWeek;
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
    // Returns the same view that was passed to bind, which is what an activity hands to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element have nothing to build
    // layout params from. They are dropped until the view is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // When a parent is given, it still supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_charts, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before binding, so a missing view is reported after the
    // parent has already been changed.
    return bind(root);
  }

  /**
   * Binds a view tree that was inflated elsewhere. The root must be a LinearLayout, or the final
   * cast throws ClassCastException. Lookups search only the root's descendants, so a root that is
   * not a ViewGroup fails on the first id.
   */
  @NonNull
  public static ActivityChartsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends in an exception.
    int id;
    // Each failed lookup leaves this labeled block with id still holding the view that was not
    // found, so the single throw site below can name it. The label shares its name with the later
    // String local; Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.gtv1;
      // The generic return type is cast at this assignment. A view that carries this id but has
      // another class throws ClassCastException rather than yielding null. If the id occurs more
      // than once, the first match in child order wins.
      GradeTextView gtv1 = ViewBindings.findChildViewById(rootView, id);
      if (gtv1 == null) {
        break missingId;
      }

      id = R.id.gtv2;
      GradeTextView gtv2 = ViewBindings.findChildViewById(rootView, id);
      if (gtv2 == null) {
        break missingId;
      }

      id = R.id.gtv3;
      GradeTextView gtv3 = ViewBindings.findChildViewById(rootView, id);
      if (gtv3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivHeadTop;
      RelativeLayout ivHeadTop = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTop == null) {
        break missingId;
      }

      id = R.id.ivLiang1;
      ImageView ivLiang1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang1 == null) {
        break missingId;
      }

      id = R.id.ivLiang2;
      ImageView ivLiang2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang2 == null) {
        break missingId;
      }

      id = R.id.ivLiang3;
      ImageView ivLiang3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang3 == null) {
        break missingId;
      }

      id = R.id.ivMyHead;
      ImageView ivMyHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHead == null) {
        break missingId;
      }

      id = R.id.ivMyHeadK;
      ImageView ivMyHeadK = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeadK == null) {
        break missingId;
      }

      id = R.id.ivMyLiang;
      ImageView ivMyLiang = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLiang == null) {
        break missingId;
      }

      id = R.id.ivMyVip;
      ImageView ivMyVip = ViewBindings.findChildViewById(rootView, id);
      if (ivMyVip == null) {
        break missingId;
      }

      id = R.id.ivVip1;
      ImageView ivVip1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip1 == null) {
        break missingId;
      }

      id = R.id.ivVip2;
      ImageView ivVip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip2 == null) {
        break missingId;
      }

      id = R.id.ivVip3;
      ImageView ivVip3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVip3 == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llTopBar;
      LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.myGtv;
      GradeTextView myGtv = ViewBindings.findChildViewById(rootView, id);
      if (myGtv == null) {
        break missingId;
      }

      id = R.id.rl_avatar1;
      RelativeLayout rlAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar1 == null) {
        break missingId;
      }

      id = R.id.rl_avatar2;
      RelativeLayout rlAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar2 == null) {
        break missingId;
      }

      id = R.id.rl_avatar3;
      RelativeLayout rlAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar3 == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvAccount1;
      AppCompatTextView tvAccount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount1 == null) {
        break missingId;
      }

      id = R.id.tvAccount2;
      AppCompatTextView tvAccount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount2 == null) {
        break missingId;
      }

      id = R.id.tvAccount3;
      AppCompatTextView tvAccount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount3 == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvExp1;
      TextView tvExp1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp1 == null) {
        break missingId;
      }

      id = R.id.tvExp2;
      TextView tvExp2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp2 == null) {
        break missingId;
      }

      id = R.id.tvExp3;
      TextView tvExp3 = ViewBindings.findChildViewById(rootView, id);
      if (tvExp3 == null) {
        break missingId;
      }

      id = R.id.tvMyContent;
      TextView tvMyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMyContent == null) {
        break missingId;
      }

      id = R.id.tvMyExp;
      TextView tvMyExp = ViewBindings.findChildViewById(rootView, id);
      if (tvMyExp == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tvNameTop;
      TextView tvNameTop = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTop == null) {
        break missingId;
      }

      id = R.id.tvPm;
      TextView tvPm = ViewBindings.findChildViewById(rootView, id);
      if (tvPm == null) {
        break missingId;
      }

      id = R.id.tvSpeed1;
      TextView tvSpeed1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tvSpeed2;
      TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tvSpeed3;
      TextView tvSpeed3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed3 == null) {
        break missingId;
      }

      // This lookup expects an ImageView, so the layout element with this id must stay an image
      // view for the cast to succeed.
      id = R.id.tvSx;
      ImageView tvSx = ViewBindings.findChildViewById(rootView, id);
      if (tvSx == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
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

      // Reached only when all fifty lookups succeeded; the root cast happens last, after every
      // child was found.
      return new ActivityChartsBinding((LinearLayout) rootView, gtv1, gtv2, gtv3, ivAvatar1,
          ivAvatar2, ivAvatar3, ivHeadTop, ivLiang1, ivLiang2, ivLiang3, ivMyHead, ivMyHeadK,
          ivMyLiang, ivMyVip, ivVip1, ivVip2, ivVip3, llName, llTopBar, myGtv, rlAvatar1, rlAvatar2,
          rlAvatar3, rv, tvAccount1, tvAccount2, tvAccount3, tvAll, tvDay, tvExp1, tvExp2, tvExp3,
          tvMyContent, tvMyExp, tvName1, tvName2, tvName3, tvNameTop, tvPm, tvSpeed1, tvSpeed2,
          tvSpeed3, tvSx, tvWeek, widgetTitleBar, widgetTitleLeftBackBtn, widgetTitleLeftBtnLayout,
          widgetTitleRightBtnLayout, widgetTitleTextLayout, widgetTitleTextView);
    }
    // Reached only through a break, so id is the first missing view in lookup order and later
    // views are never checked. Reordering the lookups changes which id is reported when several
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in package:type/entry form, for example
    // com.renvovan.rbchat:id/gtv1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
