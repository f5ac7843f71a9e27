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
import com.zk.rbchat.fresh.circle.widget.NineGridView;
import com.zk.rbchat.fresh.circle.widget.PraiseListView;

/**
 * Holds the views of R.layout.explore_pengyouquan_img_item. It has eleven required children under
 * a LinearLayout root: the text-item fields plus dongtaiLayoutNine. Each is found once in bind and
 * never reassigned.
 */
public final class ExplorePengyouquanImgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandTextView dongtaiContent;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View dongtaiDriver;

  @NonNull
  public final NineGridView dongtaiLayoutNine;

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

  private ExplorePengyouquanImgItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandTextView dongtaiContent, @NonNull View dongtaiDriver,
      @NonNull NineGridView dongtaiLayoutNine, @NonNull AppCompatTextView dongtaiNickname,
      @NonNull AppCompatImageView dongtaiPortrait, @NonNull LinearLayout dongtaiRvAll,
      @NonNull CommentsView dongtaiRvComment, @NonNull PraiseListView dongtaiRvLike,
      @NonNull AppCompatTextView dongtaiTvDelete, @NonNull AppCompatImageView dongtaiTvPlugs,
      @NonNull AppCompatTextView dongtaiTvTime) {
    this.rootView = rootView;
    this.dongtaiContent = dongtaiContent;
    this.dongtaiDriver = dongtaiDriver;
    this.dongtaiLayoutNine = dongtaiLayoutNine;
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
  public static ExplorePengyouquanImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePengyouquanImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still builds layout params from the parent. The view is attached below,
    // so the binding's root is always the inflated view.
    View root = inflater.inflate(R.layout.explore_pengyouquan_img_item, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePengyouquanImgItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so on failure id holds the first missing view in
    // this order. Views checked later are not reported even if they are also absent.
    missingId: {
      id = R.id.dongtai_content;
      // Only views below rootView are searched, so an id set on the root itself is not matched. A
      // match of another class than ExpandTextView throws ClassCastException on assignment.
      ExpandTextView dongtaiContent = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiContent == null) {
        break missingId;
      }

      id = R.id.dongtai_driver;
      View dongtaiDriver = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiDriver == null) {
        break missingId;
      }

      id = R.id.dongtai_layout_nine;
      NineGridView dongtaiLayoutNine = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiLayoutNine == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new ExplorePengyouquanImgItemBinding((LinearLayout) rootView, dongtaiContent,
          dongtaiDriver, dongtaiLayoutNine, dongtaiNickname, dongtaiPortrait, dongtaiRvAll,
          dongtaiRvComment, dongtaiRvLike, dongtaiTvDelete, dongtaiTvPlugs, dongtaiTvTime);
    }
    // getResourceName gives the "package:type/name" form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
