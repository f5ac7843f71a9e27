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

import com.renvovan.rbchat.R;
import com.zk.rbchat.fresh.circle.widget.CommentsView;
import com.zk.rbchat.fresh.circle.widget.ExpandTextView;
import com.zk.rbchat.fresh.circle.widget.PraiseListView;

/**
 * Holds the views of R.layout.explore_pengyouquan_txt_item. It has ten required children under a
 * LinearLayout root, with no nine-grid or video view. A built instance never holds a null field.
 */
public final class ExplorePengyouquanTxtItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandTextView dongtaiContent;

  /**
   * Declared as View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View dongtaiDriver;

  @NonNull
  public final AppCompatTextView dongtaiNickname;

  @NonNull
  public final AppCompatImageView dongtaiPortrait;

  @NonNull
  public final LinearLayout dongtaiRvAll;

  @NonNull
  public final CommentsView dongtaiRvComment;

  @NonNull
  public final PraiseListView dongtaiRvLike;

  @NonNull
  public final AppCompatTextView dongtaiTvDelete;

  @NonNull
  public final AppCompatImageView dongtaiTvPlugs;

  @NonNull
  public final AppCompatTextView dongtaiTvTime;

  private ExplorePengyouquanTxtItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandTextView dongtaiContent, @NonNull View dongtaiDriver,
      @NonNull AppCompatTextView dongtaiNickname, @NonNull AppCompatImageView dongtaiPortrait,
      @NonNull LinearLayout dongtaiRvAll, @NonNull CommentsView dongtaiRvComment,
      @NonNull PraiseListView dongtaiRvLike, @NonNull AppCompatTextView dongtaiTvDelete,
      @NonNull AppCompatImageView dongtaiTvPlugs, @NonNull AppCompatTextView dongtaiTvTime) {
    this.rootView = rootView;
    this.dongtaiContent = dongtaiContent;
    this.dongtaiDriver = dongtaiDriver;
    this.dongtaiNickname = dongtaiNickname;
    this.dongtaiPortrait = dongtaiPortrait;
    this.dongtaiRvAll = dongtaiRvAll;
    this.dongtaiRvComment = dongtaiRvComment;
    this.dongtaiRvLike = dongtaiRvLike;
    this.dongtaiTvDelete = dongtaiTvDelete;
    this.dongtaiTvPlugs = dongtaiTvPlugs;
    this.dongtaiTvTime = dongtaiTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePengyouquanTxtItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePengyouquanTxtItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so the returned root is
    // the inflated view, not the parent.
    View root = inflater.inflate(R.layout.explore_pengyouquan_txt_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePengyouquanTxtItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; a null result jumps past the return with id still set to the
    // view just tried. The exception thus names the first missing view only.
    missingId: {
      id = R.id.dongtai_content;
      // A match under rootView of a different class than declared throws ClassCastException rather
      // than the missing-view exception.
      ExpandTextView dongtaiContent = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiContent == null) {
        break missingId;
      }

      id = R.id.dongtai_driver;
      View dongtaiDriver = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiDriver == null) {
        break missingId;
      }

      id = R.id.dongtai_nickname;
      AppCompatTextView dongtaiNickname = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiNickname == null) {
        break missingId;
      }

      id = R.id.dongtai_portrait;
      AppCompatImageView dongtaiPortrait = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiPortrait == null) {
        break missingId;
      }

      id = R.id.dongtai_rv_all;
      LinearLayout dongtaiRvAll = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiRvAll == null) {
        break missingId;
      }

      id = R.id.dongtai_rv_comment;
      CommentsView dongtaiRvComment = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiRvComment == null) {
        break missingId;
      }

      id = R.id.dongtai_rv_like;
      PraiseListView dongtaiRvLike = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiRvLike == null) {
        break missingId;
      }

      id = R.id.dongtai_tv_delete;
      AppCompatTextView dongtaiTvDelete = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiTvDelete == null) {
        break missingId;
      }

      id = R.id.dongtai_tv_plugs;
      AppCompatImageView dongtaiTvPlugs = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiTvPlugs == null) {
        break missingId;
      }

      id = R.id.dongtai_tv_time;
      AppCompatTextView dongtaiTvTime = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiTvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ExplorePengyouquanTxtItemBinding((LinearLayout) rootView, dongtaiContent,
          dongtaiDriver, dongtaiNickname, dongtaiPortrait, dongtaiRvAll, dongtaiRvComment,
          dongtaiRvLike, dongtaiTvDelete, dongtaiTvPlugs, dongtaiTvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
