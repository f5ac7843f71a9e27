/*
 * Binds the comment input dialog layout, whose LinearLayout root holds one included input bar, and
 * nests that bar's own binding so its views are reached through layoutInputCote. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up the include, binds it,
 * and throws if it is absent. The binding only holds references, so getRoot returns the same view
 * each time.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 评论输入对话框：包含评论输入栏 layout_input_cote.
 */
public final class FragmentCommendInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the include's own binding, so its seven child views are reached as layoutInputCote.edit
   * and so on, not through fields of this class.
   */
  @NonNull
  public final LayoutInputCoteBinding layoutInputCote;

  private FragmentCommendInputDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutInputCoteBinding layoutInputCote) {
    this.rootView = rootView;
    this.layoutInputCote = layoutInputCote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommendInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommendInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.fragment_commend_input_dialog, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommendInputDialogBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.layoutInputCote;
      View layoutInputCote = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputCote == null) {
        break missingId;
      }
      // The nested bind can throw on its own, naming whichever of the bar's children is missing,
      // before this binding is created.
      LayoutInputCoteBinding binding_layoutInputCote = LayoutInputCoteBinding.bind(layoutInputCote);

      // The cast assumes the layout's root is a LinearLayout; bind on any other view type throws
      // ClassCastException here.
      return new FragmentCommendInputDialogBinding((LinearLayout) rootView,
          binding_layoutInputCote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
