package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds the dialog_like layout. Its root is a LinearLayout, unlike most of the dialogs, so getRoot
 * returns that type.
 */
public final class DialogLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvLike;

  private DialogLikeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull AppCompatTextView tvComment,
      @NonNull AppCompatTextView tvLike) {
    this.rootView = rootView;
    this.llComment = llComment;
    this.llLike = llLike;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so bind gets the root. Attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.dialog_like, parent, false);
    // Passing true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLikeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The layout IDs are snake_case, while the fields are camelCase. For example, ll_comment
      // becomes llComment, so searching for the field name will not find the ID.
      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_like;
      AppCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new DialogLikeBinding((LinearLayout) rootView, llComment, llLike, tvComment, tvLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
