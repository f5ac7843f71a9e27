package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView;
import com.renvovan.rbchat.R;
import com.zk.rbchat.utils.ExpandableTextView;

/**
 * Typed handles to the views of texture_item_layout, whose root is a FrameLayout. Instances are
 * built only through bind, so every field is non-null.
 */
public final class TextureItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout bufferingPrompt;

  @NonNull
  public final ExpandableTextView contentText;

  @NonNull
  public final TextView gwText;

  @NonNull
  public final AdvanceTextureView liveTexture;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView renderCover;

  @NonNull
  public final FrameLayout renderLayout;

  @NonNull
  public final LinearLayout videoFx;

  @NonNull
  public final LinearLayout videoPl;

  @NonNull
  public final ImageView videoSc;

  @NonNull
  public final LinearLayout videoScLayout;

  private TextureItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar,
      @NonNull LinearLayout bufferingPrompt, @NonNull ExpandableTextView contentText,
      @NonNull TextView gwText, @NonNull AdvanceTextureView liveTexture, @NonNull TextView nameText,
      @NonNull ImageView renderCover, @NonNull FrameLayout renderLayout,
      @NonNull LinearLayout videoFx, @NonNull LinearLayout videoPl, @NonNull ImageView videoSc,
      @NonNull LinearLayout videoScLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bufferingPrompt = bufferingPrompt;
    this.contentText = contentText;
    this.gwText = gwText;
    this.liveTexture = liveTexture;
    this.nameText = nameText;
    this.renderCover = renderCover;
    this.renderLayout = renderLayout;
    this.videoFx = videoFx;
    this.videoPl = videoPl;
    this.videoSc = videoSc;
    this.videoScLayout = videoScLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied.
   */
  @NonNull
  public static TextureItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextureItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root, which bind
    // needs. Attaching is done by hand below. parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.texture_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextureItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buffering_prompt;
      LinearLayout bufferingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (bufferingPrompt == null) {
        break missingId;
      }

      id = R.id.content_text;
      ExpandableTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.gw_text;
      TextView gwText = ViewBindings.findChildViewById(rootView, id);
      if (gwText == null) {
        break missingId;
      }

      id = R.id.live_texture;
      AdvanceTextureView liveTexture = ViewBindings.findChildViewById(rootView, id);
      if (liveTexture == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.render_cover;
      ImageView renderCover = ViewBindings.findChildViewById(rootView, id);
      if (renderCover == null) {
        break missingId;
      }

      // No lookup here: render_layout is the root itself, and findChildViewById searches only
      // descendants, so it would never find it. renderLayout and getRoot() therefore return the
      // same object. The cast fails with a ClassCastException if rootView is not a FrameLayout.
      FrameLayout renderLayout = (FrameLayout) rootView;

      id = R.id.video_fx;
      LinearLayout videoFx = ViewBindings.findChildViewById(rootView, id);
      if (videoFx == null) {
        break missingId;
      }

      id = R.id.video_pl;
      LinearLayout videoPl = ViewBindings.findChildViewById(rootView, id);
      if (videoPl == null) {
        break missingId;
      }

      id = R.id.video_sc;
      ImageView videoSc = ViewBindings.findChildViewById(rootView, id);
      if (videoSc == null) {
        break missingId;
      }

      id = R.id.video_sc_layout;
      LinearLayout videoScLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoScLayout == null) {
        break missingId;
      }

      return new TextureItemLayoutBinding((FrameLayout) rootView, avatar, bufferingPrompt,
          contentText, gwText, liveTexture, nameText, renderCover, renderLayout, videoFx, videoPl,
          videoSc, videoScLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, with id holding the first ID that was not found. Later views are
    // not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
