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
 * Holds the views of R.layout.explore_pengyouquan_videos_item. It has eleven required children
 * under a LinearLayout root: the text-item fields plus dongtaiVideos. Every field is set once in
 * bind.
 */
public final class ExplorePengyouquanVideosItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandTextView dongtaiContent;

  /**
   * Typed as plain View, so the lookup accepts any view class with this id.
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

  @NonNull
  public final AppCompatImageView dongtaiVideos;

  private ExplorePengyouquanVideosItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandTextView dongtaiContent, @NonNull View dongtaiDriver,
      @NonNull AppCompatTextView dongtaiNickname, @NonNull AppCompatImageView dongtaiPortrait,
      @NonNull LinearLayout dongtaiRvAll, @NonNull CommentsView dongtaiRvComment,
      @NonNull PraiseListView dongtaiRvLike, @NonNull AppCompatTextView dongtaiTvDelete,
      @NonNull AppCompatImageView dongtaiTvPlugs, @NonNull AppCompatTextView dongtaiTvTime,
      @NonNull AppCompatImageView dongtaiVideos) {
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
    this.dongtaiVideos = dongtaiVideos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorePengyouquanVideosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorePengyouquanVideosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still gives the view layout params built for the parent. Attaching
    // below keeps the inflated view as the binding's root.
    View root = inflater.inflate(R.layout.explore_pengyouquan_videos_item, parent, false);
    // A null parent here throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorePengyouquanVideosItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a null result reports the first view missing in this
    // order.
    missingId: {
      id = R.id.dongtai_content;
      // Only descendants of rootView are searched. A found view of another class throws
      // ClassCastException on this assignment.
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

      // Checked last, so it is reported missing only when every view above was found.
      id = R.id.dongtai_videos;
      AppCompatImageView dongtaiVideos = ViewBindings.findChildViewById(rootView, id);
      if (dongtaiVideos == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ExplorePengyouquanVideosItemBinding((LinearLayout) rootView, dongtaiContent,
          dongtaiDriver, dongtaiNickname, dongtaiPortrait, dongtaiRvAll, dongtaiRvComment,
          dongtaiRvLike, dongtaiTvDelete, dongtaiTvPlugs, dongtaiTvTime, dongtaiVideos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
