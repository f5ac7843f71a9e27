package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.LetterIndexBar;
import com.renvovan.rbchat.R;

/**
 * Holds the views of the contact_list_fragment layout. Every field is non-null because bind
 * creates an instance only after all ten child lookups succeed.
 */
public final class ContactListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView indexLetterTextView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LetterIndexBar quickIndexBar;

  @NonNull
  public final AppCompatTextView tvGroupNum;

  @NonNull
  public final AppCompatTextView tvMsg1;

  @NonNull
  public final AppCompatTextView tvMsg2;

  @NonNull
  public final AppCompatTextView tvMsg3;

  @NonNull
  public final AppCompatTextView tvMsg4;

  @NonNull
  public final AppCompatTextView unreadFriendRequestCountTextView;

  @NonNull
  public final RecyclerView usersRecyclerView;

  /**
   * Private, so bind is the only caller and every argument has already been checked for null.
   */
  private ContactListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView indexLetterTextView, @NonNull LinearLayout llTop,
      @NonNull LetterIndexBar quickIndexBar, @NonNull AppCompatTextView tvGroupNum,
      @NonNull AppCompatTextView tvMsg1, @NonNull AppCompatTextView tvMsg2,
      @NonNull AppCompatTextView tvMsg3, @NonNull AppCompatTextView tvMsg4,
      @NonNull AppCompatTextView unreadFriendRequestCountTextView,
      @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.indexLetterTextView = indexLetterTextView;
    this.llTop = llTop;
    this.quickIndexBar = quickIndexBar;
    this.tvGroupNum = tvGroupNum;
    this.tvMsg1 = tvMsg1;
    this.tvMsg2 = tvMsg2;
    this.tvMsg3 = tvMsg3;
    this.tvMsg4 = tvMsg4;
    this.unreadFriendRequestCountTextView = unreadFriendRequestCountTextView;
    this.usersRecyclerView = usersRecyclerView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's layout_ attributes
    // against, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view itself below, so bind gets the
    // layout root and not the parent. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.contact_list_fragment, parent, false);
    // If attachToParent is true and parent is null, this fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks to a single error path, and id still holds the ID of the lookup
    // that failed.
    missingId: {
      id = R.id.indexLetterTextView;
      TextView indexLetterTextView = ViewBindings.findChildViewById(rootView, id);
      if (indexLetterTextView == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.quickIndexBar;
      LetterIndexBar quickIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (quickIndexBar == null) {
        break missingId;
      }

      id = R.id.tvGroupNum;
      AppCompatTextView tvGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNum == null) {
        break missingId;
      }

      id = R.id.tvMsg1;
      AppCompatTextView tvMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg1 == null) {
        break missingId;
      }

      id = R.id.tvMsg2;
      AppCompatTextView tvMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg2 == null) {
        break missingId;
      }

      id = R.id.tvMsg3;
      AppCompatTextView tvMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg3 == null) {
        break missingId;
      }

      id = R.id.tvMsg4;
      AppCompatTextView tvMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg4 == null) {
        break missingId;
      }

      id = R.id.unreadFriendRequestCountTextView;
      AppCompatTextView unreadFriendRequestCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadFriendRequestCountTextView == null) {
        break missingId;
      }

      id = R.id.usersRecyclerView;
      RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (usersRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, for example a root from
      // another layout.
      return new ContactListFragmentBinding((RelativeLayout) rootView, indexLetterTextView, llTop,
          quickIndexBar, tvGroupNum, tvMsg1, tvMsg2, tvMsg3, tvMsg4,
          unreadFriendRequestCountTextView, usersRecyclerView);
    }
    // Reached only by a break. The name comes back in package:type/entry form, so the message
    // names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
