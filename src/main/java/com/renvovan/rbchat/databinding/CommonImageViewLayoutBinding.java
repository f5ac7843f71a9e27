package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.TouchableImageView;
import com.renvovan.rbchat.R;

/**
 * Binds common_image_view_layout, which has twenty views under a LinearLayout root. An instance
 * exists only when bind found every one of them.
 */
public final class CommonImageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final LinearLayout commonImageViewLayoutAjusterSelectLl;

  @NonNull
  public final Button commonImageViewLayoutBtnFunction1;

  @NonNull
  public final LinearLayout commonImageViewLayoutFunctionBarLl;

  @NonNull
  public final LinearLayout commonImageViewLayoutNoImageLL;

  @NonNull
  public final ProgressBar commonImageViewLayoutNoImageProgressBar;

  @NonNull
  public final ImageView commonImageViewLayoutNoImageViewHintIco;

  @NonNull
  public final TextView commonImageViewLayoutNoImageViewHintText;

  @NonNull
  public final LinearLayout commonImageViewLayoutOperatorLl;

  @NonNull
  public final FrameLayout commonImageViewLayoutViewImageFL;

  @NonNull
  public final Button commonImageViewRotateBtnNi;

  @NonNull
  public final Button commonImageViewRotateBtnShun;

  @NonNull
  public final Button commonImageViewSaveToGaleryBtn;

  @NonNull
  public final ImageView commonImageViewViewImage;

  @NonNull
  public final TouchableImageView commonImageViewViewImage2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout videoRoomUserHintViewLL;

  /**
   * Private, so bind is the only way to get an instance. Each argument goes straight into the
   * field of the same name.
   */
  private CommonImageViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore,
      @NonNull LinearLayout commonImageViewLayoutAjusterSelectLl,
      @NonNull Button commonImageViewLayoutBtnFunction1,
      @NonNull LinearLayout commonImageViewLayoutFunctionBarLl,
      @NonNull LinearLayout commonImageViewLayoutNoImageLL,
      @NonNull ProgressBar commonImageViewLayoutNoImageProgressBar,
      @NonNull ImageView commonImageViewLayoutNoImageViewHintIco,
      @NonNull TextView commonImageViewLayoutNoImageViewHintText,
      @NonNull LinearLayout commonImageViewLayoutOperatorLl,
      @NonNull FrameLayout commonImageViewLayoutViewImageFL, @NonNull Button commonImageViewRotateBtnNi,
      @NonNull Button commonImageViewRotateBtnShun,
      @NonNull Button commonImageViewSaveToGaleryBtn,
      @NonNull ImageView commonImageViewViewImage,
      @NonNull TouchableImageView commonImageViewViewImage2, @NonNull ImageView imageView1,
      @NonNull LinearLayout llImg, @NonNull TextView textView2,
      @NonNull LinearLayout videoRoomUserHintViewLL) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.commonImageViewLayoutAjusterSelectLl = commonImageViewLayoutAjusterSelectLl;
    this.commonImageViewLayoutBtnFunction1 = commonImageViewLayoutBtnFunction1;
    this.commonImageViewLayoutFunctionBarLl = commonImageViewLayoutFunctionBarLl;
    this.commonImageViewLayoutNoImageLL = commonImageViewLayoutNoImageLL;
    this.commonImageViewLayoutNoImageProgressBar = commonImageViewLayoutNoImageProgressBar;
    this.commonImageViewLayoutNoImageViewHintIco = commonImageViewLayoutNoImageViewHintIco;
    this.commonImageViewLayoutNoImageViewHintText = commonImageViewLayoutNoImageViewHintText;
    this.commonImageViewLayoutOperatorLl = commonImageViewLayoutOperatorLl;
    this.commonImageViewLayoutViewImageFL = commonImageViewLayoutViewImageFL;
    this.commonImageViewRotateBtnNi = commonImageViewRotateBtnNi;
    this.commonImageViewRotateBtnShun = commonImageViewRotateBtnShun;
    this.commonImageViewSaveToGaleryBtn = commonImageViewSaveToGaleryBtn;
    this.commonImageViewViewImage = commonImageViewViewImage;
    this.commonImageViewViewImage2 = commonImageViewViewImage2;
    this.imageView1 = imageView1;
    this.llImg = llImg;
    this.textView2 = textView2;
    this.videoRoomUserHintViewLL = videoRoomUserHintViewLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the layout's root element have no container to
   * resolve against.
   */
  @NonNull
  public static CommonImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false, so the inflater only uses parent for layout params. The
    // finished view is added in a separate step below.
    View root = inflater.inflate(R.layout.common_image_view_layout, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id below rootView, in field order, and stops at the first one absent.
   * Reordering the lookups changes only which id the error names, not whether bind fails.
   */
  @NonNull
  public static CommonImageViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      // Each assignment casts the found view to the declared widget type. If the layout puts
      // another widget at that id, a ClassCastException is thrown here rather than the
      // missing-view error.
      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_ajuster_select_ll;
      LinearLayout commonImageViewLayoutAjusterSelectLl = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutAjusterSelectLl == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_btnFunction1;
      Button commonImageViewLayoutBtnFunction1 = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutBtnFunction1 == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_function_bar_ll;
      LinearLayout commonImageViewLayoutFunctionBarLl = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutFunctionBarLl == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImageLL;
      LinearLayout commonImageViewLayoutNoImageLL = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageLL == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImage_progressBar;
      ProgressBar commonImageViewLayoutNoImageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageProgressBar == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImage_viewHintIco;
      ImageView commonImageViewLayoutNoImageViewHintIco = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageViewHintIco == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_noImage_viewHintText;
      TextView commonImageViewLayoutNoImageViewHintText = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutNoImageViewHintText == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_operator_ll;
      LinearLayout commonImageViewLayoutOperatorLl = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutOperatorLl == null) {
        break missingId;
      }

      id = R.id.common_image_view_layout_viewImageFL;
      FrameLayout commonImageViewLayoutViewImageFL = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewLayoutViewImageFL == null) {
        break missingId;
      }

      id = R.id.common_image_view_rotate_btnNi;
      Button commonImageViewRotateBtnNi = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewRotateBtnNi == null) {
        break missingId;
      }

      id = R.id.common_image_view_rotate_btnShun;
      Button commonImageViewRotateBtnShun = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewRotateBtnShun == null) {
        break missingId;
      }

      id = R.id.common_image_view_saveToGaleryBtn;
      Button commonImageViewSaveToGaleryBtn = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewSaveToGaleryBtn == null) {
        break missingId;
      }

      id = R.id.common_image_view_viewImage;
      ImageView commonImageViewViewImage = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewViewImage == null) {
        break missingId;
      }

      id = R.id.common_image_view_viewImage2;
      // The layout must declare a TouchableImageView at this id. A plain ImageView there fails the
      // cast.
      TouchableImageView commonImageViewViewImage2 = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewViewImage2 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.video_room_userHintViewLL;
      LinearLayout videoRoomUserHintViewLL = ViewBindings.findChildViewById(rootView, id);
      if (videoRoomUserHintViewLL == null) {
        break missingId;
      }

      // The root element must be a LinearLayout, or this cast throws.
      return new CommonImageViewLayoutBinding((LinearLayout) rootView, btnMore,
          commonImageViewLayoutAjusterSelectLl, commonImageViewLayoutBtnFunction1,
          commonImageViewLayoutFunctionBarLl, commonImageViewLayoutNoImageLL,
          commonImageViewLayoutNoImageProgressBar, commonImageViewLayoutNoImageViewHintIco,
          commonImageViewLayoutNoImageViewHintText, commonImageViewLayoutOperatorLl,
          commonImageViewLayoutViewImageFL, commonImageViewRotateBtnNi, commonImageViewRotateBtnShun,
          commonImageViewSaveToGaleryBtn, commonImageViewViewImage, commonImageViewViewImage2,
          imageView1, llImg, textView2, videoRoomUserHintViewLL);
    }
    // Reached only through a break, so id still holds the id that was not found. For example, if
    // llImg is absent, the message names that resource, and textView2 and the views after it are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
