/*
 * Binds the activity_alliance_hall layout to typed references for its letter hint text, search
 * box, letter index bar, list and title bar. The inflate overloads create the tree from the layout
 * resource and pass its root to bind. bind checks five children in a fixed order and builds the
 * binding only when all are present. The instance then keeps those references and the LinearLayout
 * root for its lifetime.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.selsatec.android.widget.LetterIndexBar;
import com.renvovan.rbchat.R;

/**
 * 联盟大厅：标题栏、搜索框、分类列表、字母索引条和选中字母的提示.
 */
public final class ActivityAllianceHallBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is typed as LinearLayout because bind casts the inflated root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexLetterTextView;

  @NonNull
  public final EditText ivSearch;

  @NonNull
  public final LetterIndexBar quickIndexBar;

  @NonNull
  public final RecyclerView rvSecondClassify;

  @NonNull
  public final CustomeTitleBar title;

  private ActivityAllianceHallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView indexLetterTextView, @NonNull EditText ivSearch,
      @NonNull LetterIndexBar quickIndexBar, @NonNull RecyclerView rvSecondClassify,
      @NonNull CustomeTitleBar title) {
    this.rootView = rootView;
    this.indexLetterTextView = indexLetterTextView;
    this.ivSearch = ivSearch;
    this.quickIndexBar = quickIndexBar;
    this.rvSecondClassify = rvSecondClassify;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllianceHallBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and never attaches, so the caller must add
    // the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllianceHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.activity_alliance_hall, parent, false);
    // When attaching, a null parent causes a NullPointerException on this call, because the
    // parameter is nullable only for the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllianceHallBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Lookups run in declaration order, and the first null ends the block. If quickIndexBar and
    // title are both absent, for example, the message names quickIndexBar, because its check comes
    // first.
    missingId: {
      id = R.id.indexLetterTextView;
      TextView indexLetterTextView = ViewBindings.findChildViewById(rootView, id);
      if (indexLetterTextView == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      EditText ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.quickIndexBar;
      // LetterIndexBar is a custom widget class; if a different view type sits under this id, the
      // assignment throws ClassCastException instead of reporting a missing view.
      LetterIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexBar == null) {
        break missingId;
      }

      id = R.id.rvSecondClassify;
      RecyclerView rvSecondClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondClassify == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAllianceHallBinding((LinearLayout) rootView, indexLetterTextView, ivSearch,
          quickIndexBar, rvSecondClassify, title);
    }
    // getResourceName throws Resources.NotFoundException when the id has no name in the given
    // resources, which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
