package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Holds the views of collection_ma_item. Every field is set once by bind and is never null.
 */
public final class CollectionMaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox clCk;

  @NonNull
  public final ImageView clIv;

  private CollectionMaItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox clCk,
      @NonNull ImageView clIv) {
    this.rootView = rootView;
    this.clCk = clCk;
    this.clIv = clIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionMaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionMaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent still supplies layout params.
    // Attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.collection_ma_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionMaItemBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_ck;
      CheckBox clCk = ViewBindings.findChildViewById(rootView, id);
      if (clCk == null) {
        break missingId;
      }

      id = R.id.cl_iv;
      ImageView clIv = ViewBindings.findChildViewById(rootView, id);
      if (clIv == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CollectionMaItemBinding((ConstraintLayout) rootView, clCk, clIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
