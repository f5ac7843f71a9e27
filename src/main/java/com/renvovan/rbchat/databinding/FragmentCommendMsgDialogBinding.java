/*
 * Binds the comment list dialog layout: a LinearLayout root with a RecyclerView and a TextView,
 * both required. The inflate overloads inflate the layout without letting the inflater attach it,
 * then pass the root to bind. bind resolves mBottomSheet first and text second, and throws naming
 * the first one not found. After a successful bind, all three references stay fixed for the
 * binding's life.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 评论列表对话框：评论列表和点开输入对话框的输入栏.
 */
public final class FragmentCommendMsgDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.mBottomSheet; if the view under that id is not a RecyclerView, the assignment
   * from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final RecyclerView mBottomSheet;

  @NonNull
  public final TextView text;

  private FragmentCommendMsgDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mBottomSheet, @NonNull TextView text) {
    this.rootView = rootView;
    this.mBottomSheet = mBottomSheet;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommendMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommendMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.fragment_commend_msg_dialog, parent, false);
    // Passing true with a null parent fails on addView; the one-argument overload avoids that by
    // passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommendMsgDialogBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.mBottomSheet;
      RecyclerView mBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mBottomSheet == null) {
        break missingId;
      }

      // Reached only when mBottomSheet was found; if both views are missing, the exception names
      // mBottomSheet.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast holds only if the layout's top view is a LinearLayout.
      return new FragmentCommendMsgDialogBinding((LinearLayout) rootView, mBottomSheet, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
