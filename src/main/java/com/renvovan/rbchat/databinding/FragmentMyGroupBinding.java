package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.widget.MyGridView;

/**
 * Holds typed references to the views of R.layout.fragment_my_group. The grid is a MyGridView, and
 * all fields are non-null after bind.
 */
public final class FragmentMyGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView gvMyService;

  @NonNull
  public final AppCompatImageView imgBanner;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final RelativeLayout rlOpenVip;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvTxt;

  private FragmentMyGroupBinding(@NonNull LinearLayout rootView, @NonNull MyGridView gvMyService,
      @NonNull AppCompatImageView imgBanner, @NonNull ImageView imgEdit, @NonNull ImageView imgHead,
      @NonNull RelativeLayout rlOpenVip, @NonNull RelativeLayout rlTop, @NonNull TextView tvId,
      @NonNull AppCompatTextView tvLogin, @NonNull TextView tvName,
      @NonNull AppCompatTextView tvTxt) {
    this.rootView = rootView;
    this.gvMyService = gvMyService;
    this.imgBanner = imgBanner;
    this.imgEdit = imgEdit;
    this.imgHead = imgHead;
    this.rlOpenVip = rlOpenVip;
    this.rlTop = rlTop;
    this.tvId = tvId;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Whether to attach is decided below.
    View root = inflater.inflate(R.layout.fragment_my_group, parent, false);
    if (attachToParent) {
      // This needs a non-null parent when attachToParent is true, or it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Lookups run in field order, and the first missing ID is the one named in the exception.
    missingId: {
      id = R.id.gvMyService;
      MyGridView gvMyService = ViewBindings.findChildViewById(rootView, id);
      if (gvMyService == null) {
        break missingId;
      }

      id = R.id.img_banner;
      // The view with this ID must be an AppCompatImageView or a subclass of it. Any other
      // ImageView fails here with ClassCastException.
      AppCompatImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.rlOpenVip;
      RelativeLayout rlOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenVip == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      // The same rule applies here: the view must be an AppCompatTextView or a subclass, or the
      // assignment throws ClassCastException.
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTxt;
      AppCompatTextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      // Argument order matters. imgEdit and imgHead are both ImageView, and tvId and tvName are
      // both TextView, so a swap compiles but binds the wrong views. The root must be a
      // LinearLayout.
      return new FragmentMyGroupBinding((LinearLayout) rootView, gvMyService, imgBanner, imgEdit,
          imgHead, rlOpenVip, rlTop, tvId, tvLogin, tvName, tvTxt);
    }
    // This runs only after a break. getResourceName converts id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
