package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds the dialog_chat_gzh layout, whose only required child is the rvItem list.
 */
public final class DialogChatGzhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvItem;

  private DialogChatGzhBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvItem) {
    this.rootView = rootView;
    this.rvItem = rvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatGzhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatGzhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_chat_gzh, parent, false);
    // Passing true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatGzhBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.rvItem;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException instead of the
      // missing-view error.
      return new DialogChatGzhBinding((RelativeLayout) rootView, rvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
