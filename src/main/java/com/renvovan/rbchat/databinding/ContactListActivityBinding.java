package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Binds contact_list_activity. All five views must be present, under a LinearLayout root.
 */
public final class ContactListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomeTitleBar contactListActivityTitleBar;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final AppCompatTextView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final FrameLayout rosterListListViewContentMainFL;

  /**
   * Private, so bind is the only way to get an instance. Fields are final and set once here.
   */
  private ContactListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomeTitleBar contactListActivityTitleBar,
      @NonNull FrameLayout contentLayout, @NonNull AppCompatTextView ivSearch,
      @NonNull LinearLayout llSearch, @NonNull FrameLayout rosterListListViewContentMainFL) {
    this.rootView = rootView;
    this.contactListActivityTitleBar = contactListActivityTitleBar;
    this.contentLayout = contentLayout;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.rosterListListViewContentMainFL = rosterListListViewContentMainFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps parent only as the source of layout params. Attaching is done below.
    View root = inflater.inflate(R.layout.contact_list_activity, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListActivityBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    // Lookups run in field order. If the title bar is missing, nothing after it is searched.
    missingId: {
      id = R.id.contact_list_activity_titleBar;
      CustomeTitleBar contactListActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (contactListActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      AppCompatTextView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.roster_list_listView_contentMainFL;
      FrameLayout rosterListListViewContentMainFL = ViewBindings.findChildViewById(rootView, id);
      if (rosterListListViewContentMainFL == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root element throws ClassCastException here.
      return new ContactListActivityBinding((LinearLayout) rootView, contactListActivityTitleBar,
          contentLayout, ivSearch, llSearch, rosterListListViewContentMainFL);
    }
    // id still holds the id not found, so the message names that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
