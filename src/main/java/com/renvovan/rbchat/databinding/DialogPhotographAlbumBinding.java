/*
 * Binds the photograph/album dialog layout. inflate builds it, and bind finds three required
 * TextViews, menu1 to menu3, storing them with the LinearLayout root so callers reach them without
 * findViewById.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 底部菜单：拍摄、相册、取消.
 */
public final class DialogPhotographAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menu1;

  @NonNull
  public final TextView menu2;

  @NonNull
  public final TextView menu3;

  /**
   * The three menu views share a type, so swapping arguments here would compile and cross the
   * fields.
   */
  private DialogPhotographAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView menu1,
      @NonNull TextView menu2, @NonNull TextView menu3) {
    this.rootView = rootView;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root is returned detached and without parent-generated layout
   * params.
   */
  @NonNull
  public static DialogPhotographAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotographAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.dialog_photograph_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotographAlbumBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // Lookups run menu1, menu2, menu3. With menu1 present and menu2 absent, id is R.id.menu2 at
    // the break, so the exception names menu2 and menu3 is not checked.
    missingId: {
      id = R.id.menu1;
      TextView menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      TextView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      TextView menu3 = ViewBindings.findChildViewById(rootView, id);
      if (menu3 == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here, after all three lookups
      // succeed.
      return new DialogPhotographAlbumBinding((LinearLayout) rootView, menu1, menu2, menu3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
