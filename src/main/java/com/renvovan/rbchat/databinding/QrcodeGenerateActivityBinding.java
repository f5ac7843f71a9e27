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

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * @noinspection NullableProblems
 */
public final class QrcodeGenerateActivityBinding implements ViewBinding {
  /**
   * All fields are non-null after bind returns. qrcodeGenerateActivityMainLL and the root are the
   * same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ivLogo;

  @NonNull
  public final ImageView qrcodeGenerateActivityAdavarIv;

  @NonNull
  public final ImageView qrcodeGenerateActivityAvartarLogoIv;

  @NonNull
  public final RelativeLayout qrcodeGenerateActivityContentLayout;

  @NonNull
  public final TextView qrcodeGenerateActivityDescView;

  /**
   * This is the root view itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout qrcodeGenerateActivityMainLL;

  @NonNull
  public final AppCompatTextView qrcodeGenerateActivityNickNameView;

  @NonNull
  public final TextView qrcodeGenerateActivityQrBottomDescTv;

  @NonNull
  public final ImageView qrcodeGenerateActivityQrIv;

  @NonNull
  public final FrameLayout qrcodeGenerateActivityQrLogoLayout;

  @NonNull
  public final ImageView qrcodeGenerateActivitySexView;

  @NonNull
  public final CustomeTitleBar qrcodeGenerateActivityTitleBar;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvSave;

  private QrcodeGenerateActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ivLogo, @NonNull ImageView qrcodeGenerateActivityAdavarIv,
      @NonNull ImageView qrcodeGenerateActivityAvartarLogoIv,
      @NonNull RelativeLayout qrcodeGenerateActivityContentLayout,
      @NonNull TextView qrcodeGenerateActivityDescView,
      @NonNull LinearLayout qrcodeGenerateActivityMainLL,
      @NonNull AppCompatTextView qrcodeGenerateActivityNickNameView,
      @NonNull TextView qrcodeGenerateActivityQrBottomDescTv,
      @NonNull ImageView qrcodeGenerateActivityQrIv,
      @NonNull FrameLayout qrcodeGenerateActivityQrLogoLayout,
      @NonNull ImageView qrcodeGenerateActivitySexView,
      @NonNull CustomeTitleBar qrcodeGenerateActivityTitleBar, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.qrcodeGenerateActivityAdavarIv = qrcodeGenerateActivityAdavarIv;
    this.qrcodeGenerateActivityAvartarLogoIv = qrcodeGenerateActivityAvartarLogoIv;
    this.qrcodeGenerateActivityContentLayout = qrcodeGenerateActivityContentLayout;
    this.qrcodeGenerateActivityDescView = qrcodeGenerateActivityDescView;
    this.qrcodeGenerateActivityMainLL = qrcodeGenerateActivityMainLL;
    this.qrcodeGenerateActivityNickNameView = qrcodeGenerateActivityNickNameView;
    this.qrcodeGenerateActivityQrBottomDescTv = qrcodeGenerateActivityQrBottomDescTv;
    this.qrcodeGenerateActivityQrIv = qrcodeGenerateActivityQrIv;
    this.qrcodeGenerateActivityQrLogoLayout = qrcodeGenerateActivityQrLogoLayout;
    this.qrcodeGenerateActivitySexView = qrcodeGenerateActivitySexView;
    this.qrcodeGenerateActivityTitleBar = qrcodeGenerateActivityTitleBar;
    this.tvCopy = tvCopy;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are ignored, so the caller must set layout
   * params before adding the view anywhere.
   */
  @NonNull
  public static QrcodeGenerateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false lets the parent shape the layout params without adding the
   * view. The view is added afterwards, and only if attachToParent is true. In that case parent
   * must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static QrcodeGenerateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qrcode_generate_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve children are looked up in a fixed order. The first one absent stops the search, and its
   * resource name goes into the NullPointerException. rootView must be a LinearLayout, or the
   * casts throw ClassCastException.
   */
  @NonNull
  public static QrcodeGenerateActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivLogo;
      AppCompatTextView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_adavarIv;
      ImageView qrcodeGenerateActivityAdavarIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityAdavarIv == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_avartarLogoIv;
      ImageView qrcodeGenerateActivityAvartarLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityAvartarLogoIv == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_contentLayout;
      RelativeLayout qrcodeGenerateActivityContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityContentLayout == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_descView;
      TextView qrcodeGenerateActivityDescView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityDescView == null) {
        break missingId;
      }

      // The main layout is the root, so it is cast, not looked up. Lookups search below the root,
      // and a lookup for the root's own id would fail. This step sets no id, so a later failure
      // still reports its own id.
      LinearLayout qrcodeGenerateActivityMainLL = (LinearLayout) rootView;

      id = R.id.qrcode_generate_activity_nickNameView;
      AppCompatTextView qrcodeGenerateActivityNickNameView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityNickNameView == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_qrBottomDescTv;
      TextView qrcodeGenerateActivityQrBottomDescTv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityQrBottomDescTv == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_qrIv;
      ImageView qrcodeGenerateActivityQrIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityQrIv == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_qrLogoLayout;
      FrameLayout qrcodeGenerateActivityQrLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityQrLogoLayout == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_sexView;
      ImageView qrcodeGenerateActivitySexView = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivitySexView == null) {
        break missingId;
      }

      id = R.id.qrcode_generate_activity_titleBar;
      CustomeTitleBar qrcodeGenerateActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeGenerateActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      AppCompatTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as qrcodeGenerateActivityMainLL. Both fields
      // point at one view, so a change to either shows on both.
      return new QrcodeGenerateActivityBinding((LinearLayout) rootView, ivLogo,
          qrcodeGenerateActivityAdavarIv, qrcodeGenerateActivityAvartarLogoIv,
          qrcodeGenerateActivityContentLayout, qrcodeGenerateActivityDescView,
          qrcodeGenerateActivityMainLL, qrcodeGenerateActivityNickNameView,
          qrcodeGenerateActivityQrBottomDescTv, qrcodeGenerateActivityQrIv,
          qrcodeGenerateActivityQrLogoLayout, qrcodeGenerateActivitySexView,
          qrcodeGenerateActivityTitleBar, tvCopy, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
