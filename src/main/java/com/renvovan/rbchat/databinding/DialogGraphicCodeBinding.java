package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds the dialog_graphic_code layout. All five fields are guaranteed non-null because the
 * private constructor is reached only through bind.
 */
public final class DialogGraphicCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final EditText dialogContent;

  @NonNull
  public final TextView dialogSure;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imgGraphicCode;

  private DialogGraphicCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCancel, @NonNull EditText dialogContent, @NonNull TextView dialogSure,
      @NonNull TextView dialogTitle, @NonNull ImageView imgGraphicCode) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogContent = dialogContent;
    this.dialogSure = dialogSure;
    this.dialogTitle = dialogTitle;
    this.imgGraphicCode = imgGraphicCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGraphicCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGraphicCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false so that bind gets the root itself. The parent
    // only supplies layout params until the addView call below.
    View root = inflater.inflate(R.layout.dialog_graphic_code, parent, false);
    // A true flag with a null parent causes a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGraphicCodeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in this order, so if several views are missing, only dialogCancel or the
    // earliest missing one is reported.
    missingId: {
      id = R.id.dialogCancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      // If a view with this ID is not an EditText, the assignment throws ClassCastException rather
      // than the missing-view error.
      EditText dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialogSure;
      TextView dialogSure = ViewBindings.findChildViewById(rootView, id);
      if (dialogSure == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.imgGraphicCode;
      ImageView imgGraphicCode = ViewBindings.findChildViewById(rootView, id);
      if (imgGraphicCode == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogGraphicCodeBinding((RelativeLayout) rootView, dialogCancel, dialogContent,
          dialogSure, dialogTitle, imgGraphicCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
