package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

import io.livekit.android.renderer.TextureViewRenderer;

/**
 * @noinspection NullableProblems
 */
public final class ParticipantItemBinding implements ViewBinding {
  /**
   * Every view field below is non-null once bind returns, because bind throws rather than build a
   * binding with a missing view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView connectionQuality;

  @NonNull
  public final FrameLayout identityBar;

  @NonNull
  public final AppCompatTextView identityText;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView muteIndicator;

  @NonNull
  public final TextureViewRenderer renderer;

  @NonNull
  public final AppCompatImageView speakingIndicator;

  private ParticipantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView connectionQuality, @NonNull FrameLayout identityBar,
      @NonNull AppCompatTextView identityText, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView muteIndicator, @NonNull TextureViewRenderer renderer,
      @NonNull AppCompatImageView speakingIndicator) {
    this.rootView = rootView;
    this.connectionQuality = connectionQuality;
    this.identityBar = identityBar;
    this.identityText = identityText;
    this.ivHead = ivHead;
    this.muteIndicator = muteIndicator;
    this.renderer = renderer;
    this.speakingIndicator = speakingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes in the XML are not resolved against any
   * container, so the caller must supply layout params when adding the view.
   */
  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false so the parent still supplies layout params,
   * and it is then added by hand only when asked. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ParticipantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.participant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all seven ids. The first id missing, in lookup
   * order, is named in a NullPointerException.
   */
  @NonNull
  public static ParticipantItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.connection_quality;
      AppCompatImageView connectionQuality = ViewBindings.findChildViewById(rootView, id);
      if (connectionQuality == null) {
        break missingId;
      }

      id = R.id.identity_bar;
      FrameLayout identityBar = ViewBindings.findChildViewById(rootView, id);
      if (identityBar == null) {
        break missingId;
      }

      id = R.id.identity_text;
      AppCompatTextView identityText = ViewBindings.findChildViewById(rootView, id);
      if (identityText == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.mute_indicator;
      AppCompatImageView muteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (muteIndicator == null) {
        break missingId;
      }

      id = R.id.renderer;
      TextureViewRenderer renderer = ViewBindings.findChildViewById(rootView, id);
      if (renderer == null) {
        break missingId;
      }

      id = R.id.speaking_indicator;
      AppCompatImageView speakingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (speakingIndicator == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type surfaces as
      // ClassCastException, not as a missing id.
      return new ParticipantItemBinding((ConstraintLayout) rootView, connectionQuality,
          identityBar, identityText, ivHead, muteIndicator, renderer, speakingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
