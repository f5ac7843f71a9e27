package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binding for the sns_friend_request_send_form layout; bind either fills every field or throws.
 */
public final class SnsFriendRequestSendFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etQus;

  @NonNull
  public final LinearLayout llQus;

  @NonNull
  public final EditText snsFriendRequestSendFormEditSaySomthing;

  @NonNull
  public final LinearLayout snsFriendRequestSendFormLL;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final AppCompatTextView tvQus;

  private SnsFriendRequestSendFormBinding(@NonNull LinearLayout rootView, @NonNull EditText etQus,
      @NonNull LinearLayout llQus, @NonNull EditText snsFriendRequestSendFormEditSaySomthing,
      @NonNull LinearLayout snsFriendRequestSendFormLL, @NonNull TextView textView1,
      @NonNull AppCompatTextView tvQus) {
    this.rootView = rootView;
    this.etQus = etQus;
    this.llQus = llQus;
    this.snsFriendRequestSendFormEditSaySomthing = snsFriendRequestSendFormEditSaySomthing;
    this.snsFriendRequestSendFormLL = snsFriendRequestSendFormLL;
    this.textView1 = textView1;
    this.tvQus = tvQus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnsFriendRequestSendFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnsFriendRequestSendFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; when attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.sns_friend_request_send_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnsFriendRequestSendFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etQus;
      EditText etQus = ViewBindings.findChildViewById(rootView, id);
      if (etQus == null) {
        break missingId;
      }

      id = R.id.llQus;
      LinearLayout llQus = ViewBindings.findChildViewById(rootView, id);
      if (llQus == null) {
        break missingId;
      }

      id = R.id.sns_friend_request_send_form_editSaySomthing;
      EditText snsFriendRequestSendFormEditSaySomthing = ViewBindings.findChildViewById(rootView, id);
      if (snsFriendRequestSendFormEditSaySomthing == null) {
        break missingId;
      }

      // This view is the root itself, and findChildViewById searches only the children of
      // rootView, so the root is cast here instead of looked up. This field and getRoot()
      // therefore return the same object.
      LinearLayout snsFriendRequestSendFormLL = (LinearLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tvQus;
      // The view found must be an AppCompatTextView or a subclass; otherwise this assignment
      // throws ClassCastException.
      AppCompatTextView tvQus = ViewBindings.findChildViewById(rootView, id);
      if (tvQus == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. rootView is passed twice, once as the root and
      // once as snsFriendRequestSendFormLL.
      return new SnsFriendRequestSendFormBinding((LinearLayout) rootView, etQus, llQus,
          snsFriendRequestSendFormEditSaySomthing, snsFriendRequestSendFormLL, textView1, tvQus);
    }
    // id is the first id not found, reported by resource name, for example
    // com.renvovan.rbchat:id/etQus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
