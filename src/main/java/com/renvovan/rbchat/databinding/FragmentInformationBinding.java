/*
 * Binds the information screen, whose layout is a LinearLayout root with a single RecyclerView.
 * inflate creates the view tree and optionally adds it to a parent. bind resolves the RecyclerView
 * by id and throws NullPointerException with the id's resource name when it is absent. rv is the
 * only child reference kept.
 */
package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * 资讯：文章列表.
 */
public final class FragmentInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only view looked up; bind fails if R.id.rv is missing or is not a RecyclerView.
   */
  @NonNull
  public final RecyclerView rv;

  private FragmentInformationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below, at most once.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    // addView on a null parent would throw, so true is only valid with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    // On the first view that is not found, id names it in the exception below.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // rootView itself is not checked by id; it is only cast, so a non-LinearLayout root throws
      // ClassCastException.
      return new FragmentInformationBinding((LinearLayout) rootView, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
