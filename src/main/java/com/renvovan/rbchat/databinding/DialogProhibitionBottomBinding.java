/*
 * Binds a bottom-menu layout of five TextViews, menu1 to menu5, under a LinearLayout root. inflate
 * builds the tree and passes it to bind, which requires all five ids and only then creates the
 * holder. Since bind rejects a tree missing any of them, a layout variant that drops a menu item
 * cannot be bound by this class.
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
 * 底部菜单：五个菜单项，文字和显示由使用者设定.
 */
public final class DialogProhibitionBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menu1;

  @NonNull
  public final TextView menu2;

  @NonNull
  public final TextView menu3;

  @NonNull
  public final TextView menu4;

  @NonNull
  public final TextView menu5;

  /**
   * All five parameters are TextViews, so their order is what ties each field to its view, and it
   * must match the order bind passes them.
   */
  private DialogProhibitionBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView menu1,
      @NonNull TextView menu2, @NonNull TextView menu3, @NonNull TextView menu4,
      @NonNull TextView menu5) {
    this.rootView = rootView;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.menu5 = menu5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProhibitionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static DialogProhibitionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.dialog_prohibition_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProhibitionBottomBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    // If menu1 to menu3 exist but menu4 does not, the fourth break leaves id at R.id.menu4, so the
    // exception names menu4 and menu5 is never looked up.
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

      id = R.id.menu4;
      TextView menu4 = ViewBindings.findChildViewById(rootView, id);
      if (menu4 == null) {
        break missingId;
      }

      id = R.id.menu5;
      TextView menu5 = ViewBindings.findChildViewById(rootView, id);
      if (menu5 == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check and throws ClassCastException for other root
      // types.
      return new DialogProhibitionBottomBinding((LinearLayout) rootView, menu1, menu2, menu3, menu4,
          menu5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
