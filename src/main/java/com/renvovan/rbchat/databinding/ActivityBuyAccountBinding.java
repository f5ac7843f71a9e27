package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

public final class ActivityBuyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final CustomeTitleBar title;

  @NonNull
  public final AppCompatTextView tvBuy;

  private ActivityBuyAccountBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull CustomeTitleBar title, @NonNull AppCompatTextView tvBuy) {
    this.rootView = rootView;
    this.rv = rv;
    this.title = title;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. Attaching
    // separately means bind always receives the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_buy_account, parent, false);
    // parent must be non-null here. The one-argument overload always passes null with false, so it
    // never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyAccountBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      CustomeTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      AppCompatTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBuyAccountBinding((LinearLayout) rootView, rv, title, tvBuy);
    }
    // getResourceName yields "package:type/entry", for example "com.renvovan.rbchat:id/tvBuy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
