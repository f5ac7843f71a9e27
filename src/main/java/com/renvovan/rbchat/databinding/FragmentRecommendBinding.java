package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;
import com.zk.rbchat.video.widget.VerticalViewPager;

/**
 * Holds the two views of R.layout.fragment_recommend. The root here is a FrameLayout, not a
 * LinearLayout.
 */
public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoZt;

  @NonNull
  public final VerticalViewPager viewPager;

  private FragmentRecommendBinding(@NonNull FrameLayout rootView, @NonNull ImageView videoZt,
      @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.videoZt = videoZt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // A break leaves id at the first view not found, and that is the view reported.
    missingId: {
      id = R.id.video_zt;
      ImageView videoZt = ViewBindings.findChildViewById(rootView, id);
      if (videoZt == null) {
        break missingId;
      }

      id = R.id.view_pager;
      VerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentRecommendBinding((FrameLayout) rootView, videoZt, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
