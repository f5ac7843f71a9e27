package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds direct references to the views of R.layout.main_my_fragment, rooted at a LinearLayout.
 * Field types come from the layout, not the names: tvCollect2, tvDynamic, tvInfo2 and tvWallet are
 * LinearLayouts and ivZiDongHuiFu is a text view, so code using them must keep to those types.
 */
public final class MainMyFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewArrow1;

  @NonNull
  public final AppCompatImageView imageViewQr;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivLiang;

  @NonNull
  public final AppCompatImageView ivMyHeadK;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final AppCompatTextView ivZiDongHuiFu;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llEwm;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llJf;

  @NonNull
  public final LinearLayout llKt;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llQd;

  @NonNull
  public final LinearLayout llSafe;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final AppCompatImageView mainMoreSettingsAvatarView;

  @NonNull
  public final RelativeLayout mainMoreSettingsAvatarViewLayout;

  @NonNull
  public final RelativeLayout mainMoreSettingsCurrentUserBtn;

  @NonNull
  public final AppCompatTextView mainMoreSettingsCurrentUserInfoView;

  @NonNull
  public final AppCompatTextView mainMoreSettingsKchatIdView;

  @NonNull
  public final AppCompatTextView tvCardRoll;

  @NonNull
  public final AppCompatTextView tvCollect;

  @NonNull
  public final LinearLayout tvCollect2;

  @NonNull
  public final LinearLayout tvDynamic;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final LinearLayout tvInfo2;

  @NonNull
  public final LinearLayout tvWallet;

  private MainMyFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewArrow1, @NonNull AppCompatImageView imageViewQr,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivLiang,
      @NonNull AppCompatImageView ivMyHeadK, @NonNull AppCompatImageView ivVip,
      @NonNull AppCompatTextView ivZiDongHuiFu, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llCustomer, @NonNull LinearLayout llEwm,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llInfo, @NonNull LinearLayout llJf,
      @NonNull LinearLayout llKt, @NonNull LinearLayout llOrder, @NonNull LinearLayout llQd,
      @NonNull LinearLayout llSafe, @NonNull LinearLayout llSetting, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llStep, @NonNull AppCompatImageView mainMoreSettingsAvatarView,
      @NonNull RelativeLayout mainMoreSettingsAvatarViewLayout,
      @NonNull RelativeLayout mainMoreSettingsCurrentUserBtn,
      @NonNull AppCompatTextView mainMoreSettingsCurrentUserInfoView,
      @NonNull AppCompatTextView mainMoreSettingsKchatIdView, @NonNull AppCompatTextView tvCardRoll,
      @NonNull AppCompatTextView tvCollect, @NonNull LinearLayout tvCollect2,
      @NonNull LinearLayout tvDynamic, @NonNull AppCompatTextView tvInfo,
      @NonNull LinearLayout tvInfo2, @NonNull LinearLayout tvWallet) {
    this.rootView = rootView;
    this.imageViewArrow1 = imageViewArrow1;
    this.imageViewQr = imageViewQr;
    this.ivBg = ivBg;
    this.ivLiang = ivLiang;
    this.ivMyHeadK = ivMyHeadK;
    this.ivVip = ivVip;
    this.ivZiDongHuiFu = ivZiDongHuiFu;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llAbout = llAbout;
    this.llCustomer = llCustomer;
    this.llEwm = llEwm;
    this.llFeedback = llFeedback;
    this.llInfo = llInfo;
    this.llJf = llJf;
    this.llKt = llKt;
    this.llOrder = llOrder;
    this.llQd = llQd;
    this.llSafe = llSafe;
    this.llSetting = llSetting;
    this.llShare = llShare;
    this.llStep = llStep;
    this.mainMoreSettingsAvatarView = mainMoreSettingsAvatarView;
    this.mainMoreSettingsAvatarViewLayout = mainMoreSettingsAvatarViewLayout;
    this.mainMoreSettingsCurrentUserBtn = mainMoreSettingsCurrentUserBtn;
    this.mainMoreSettingsCurrentUserInfoView = mainMoreSettingsCurrentUserInfoView;
    this.mainMoreSettingsKchatIdView = mainMoreSettingsKchatIdView;
    this.tvCardRoll = tvCardRoll;
    this.tvCollect = tvCollect;
    this.tvCollect2 = tvCollect2;
    this.tvDynamic = tvDynamic;
    this.tvInfo = tvInfo;
    this.tvInfo2 = tvInfo2;
    this.tvWallet = tvWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same LinearLayout that bind received; every view held in the fields sits beneath it.
    return rootView;
  }

  @NonNull
  public static MainMyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams, so whatever container
    // later adds the view sets its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is always this layout's LinearLayout.
    // parent only supplies LayoutParams, and the view is attached by hand below when asked.
    View root = inflater.inflate(R.layout.main_my_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMyFragmentBinding bind(@NonNull View rootView) {
    int id;
    // All 34 lookups share one exit: a null result breaks out with id still set to that lookup's
    // ID, and the throw below reports it. Only the first missing ID is reported, so with several
    // missing, each one surfaces in a separate failure.
    missingId: {
      id = R.id.imageView_arrow1;
      // The search covers rootView's descendants only. If a view carries this ID but is not an
      // AppCompatImageView, the assignment fails with ClassCastException rather than the
      // missing-ID error.
      AppCompatImageView imageViewArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow1 == null) {
        break missingId;
      }

      id = R.id.imageView_qr;
      AppCompatImageView imageViewQr = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQr == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivLiang;
      AppCompatImageView ivLiang = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang == null) {
        break missingId;
      }

      id = R.id.ivMyHeadK;
      AppCompatImageView ivMyHeadK = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeadK == null) {
        break missingId;
      }

      id = R.id.ivVip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ivZiDongHuiFu;
      // Despite its prefix this must be an AppCompatTextView in the layout; an image view under
      // this ID fails with ClassCastException.
      AppCompatTextView ivZiDongHuiFu = ViewBindings.findChildViewById(rootView, id);
      if (ivZiDongHuiFu == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llCustomer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.llEwm;
      LinearLayout llEwm = ViewBindings.findChildViewById(rootView, id);
      if (llEwm == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llJf;
      LinearLayout llJf = ViewBindings.findChildViewById(rootView, id);
      if (llJf == null) {
        break missingId;
      }

      id = R.id.llKt;
      LinearLayout llKt = ViewBindings.findChildViewById(rootView, id);
      if (llKt == null) {
        break missingId;
      }

      id = R.id.llOrder;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.llQd;
      LinearLayout llQd = ViewBindings.findChildViewById(rootView, id);
      if (llQd == null) {
        break missingId;
      }

      id = R.id.llSafe;
      LinearLayout llSafe = ViewBindings.findChildViewById(rootView, id);
      if (llSafe == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llStep;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.main_more_settings_avatarView;
      AppCompatImageView mainMoreSettingsAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (mainMoreSettingsAvatarView == null) {
        break missingId;
      }

      id = R.id.main_more_settings_avatarViewLayout;
      RelativeLayout mainMoreSettingsAvatarViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMoreSettingsAvatarViewLayout == null) {
        break missingId;
      }

      id = R.id.main_more_settings_currentUserBtn;
      RelativeLayout mainMoreSettingsCurrentUserBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainMoreSettingsCurrentUserBtn == null) {
        break missingId;
      }

      id = R.id.main_more_settings_currentUserInfoView;
      AppCompatTextView mainMoreSettingsCurrentUserInfoView = ViewBindings.findChildViewById(rootView, id);
      if (mainMoreSettingsCurrentUserInfoView == null) {
        break missingId;
      }

      id = R.id.main_more_settings_kchatIdView;
      AppCompatTextView mainMoreSettingsKchatIdView = ViewBindings.findChildViewById(rootView, id);
      if (mainMoreSettingsKchatIdView == null) {
        break missingId;
      }

      id = R.id.tvCardRoll;
      AppCompatTextView tvCardRoll = ViewBindings.findChildViewById(rootView, id);
      if (tvCardRoll == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      AppCompatTextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvCollect2;
      // Must be a LinearLayout in the layout; a TextView under this ID throws ClassCastException
      // when binding.
      LinearLayout tvCollect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect2 == null) {
        break missingId;
      }

      id = R.id.tvDynamic;
      LinearLayout tvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamic == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvInfo2;
      LinearLayout tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tvWallet;
      LinearLayout tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root. Binding a child view or another layout's
      // root fails either with ClassCastException here or with the missing-ID error above.
      return new MainMyFragmentBinding((LinearLayout) rootView, imageViewArrow1, imageViewQr, ivBg,
          ivLiang, ivMyHeadK, ivVip, ivZiDongHuiFu, ll1, ll2, llAbout, llCustomer, llEwm,
          llFeedback, llInfo, llJf, llKt, llOrder, llQd, llSafe, llSetting, llShare, llStep,
          mainMoreSettingsAvatarView, mainMoreSettingsAvatarViewLayout,
          mainMoreSettingsCurrentUserBtn, mainMoreSettingsCurrentUserInfoView,
          mainMoreSettingsKchatIdView, tvCardRoll, tvCollect, tvCollect2, tvDynamic, tvInfo,
          tvInfo2, tvWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every @NonNull field truly non-null. Callers get the full resource name of
    // the first missing view instead of a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
