package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvovan.rbchat.R;

/**
 * Binds contact_item_friend. The public field root and the private rootView refer to the same
 * LinearLayout.
 */
public final class ContactItemFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactItemAvatarView;

  @NonNull
  public final AppCompatTextView contactItemCategoryTextView;

  @NonNull
  public final LinearLayout contactItemContentLL;

  @NonNull
  public final TextView contactItemFriendStatusOfflineFlagView;

  @NonNull
  public final TextView contactItemFriendStatusOnlineFlagView;

  @NonNull
  public final AppCompatTextView contactItemNameView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivLiang;

  @NonNull
  public final ImageView ivMyHeadK;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout mainAlarmsListItemIconfl;

  /**
   * Same object as rootView, exposed as a public field. It comes from a cast, not from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  private ContactItemFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactItemAvatarView,
      @NonNull AppCompatTextView contactItemCategoryTextView,
      @NonNull LinearLayout contactItemContentLL,
      @NonNull TextView contactItemFriendStatusOfflineFlagView,
      @NonNull TextView contactItemFriendStatusOnlineFlagView,
      @NonNull AppCompatTextView contactItemNameView, @NonNull View dividerLine,
      @NonNull ImageView ivLiang, @NonNull ImageView ivMyHeadK, @NonNull ImageView ivVip,
      @NonNull RelativeLayout mainAlarmsListItemIconfl, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.contactItemAvatarView = contactItemAvatarView;
    this.contactItemCategoryTextView = contactItemCategoryTextView;
    this.contactItemContentLL = contactItemContentLL;
    this.contactItemFriendStatusOfflineFlagView = contactItemFriendStatusOfflineFlagView;
    this.contactItemFriendStatusOnlineFlagView = contactItemFriendStatusOnlineFlagView;
    this.contactItemNameView = contactItemNameView;
    this.dividerLine = dividerLine;
    this.ivLiang = ivLiang;
    this.ivMyHeadK = ivMyHeadK;
    this.ivVip = ivVip;
    this.mainAlarmsListItemIconfl = mainAlarmsListItemIconfl;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching. Parent is used only to build layout params for the
    // root.
    View root = inflater.inflate(R.layout.contact_item_friend, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id must resolve below rootView, or this throws a NullPointerException that names the
   * first id missing in lookup order. The root must also be a LinearLayout.
   */
  @NonNull
  public static ContactItemFriendBinding bind(@NonNull View rootView) {
    // Leaves the labelled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact_item_avatarView;
      ImageView contactItemAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (contactItemAvatarView == null) {
        break missingId;
      }

      id = R.id.contact_item_categoryTextView;
      AppCompatTextView contactItemCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactItemCategoryTextView == null) {
        break missingId;
      }

      id = R.id.contact_item_contentLL;
      LinearLayout contactItemContentLL = ViewBindings.findChildViewById(rootView, id);
      if (contactItemContentLL == null) {
        break missingId;
      }

      id = R.id.contact_item_friend_statusOfflineFlagView;
      TextView contactItemFriendStatusOfflineFlagView = ViewBindings.findChildViewById(rootView, id);
      if (contactItemFriendStatusOfflineFlagView == null) {
        break missingId;
      }

      id = R.id.contact_item_friend_statusOnlineFlagView;
      TextView contactItemFriendStatusOnlineFlagView = ViewBindings.findChildViewById(rootView, id);
      if (contactItemFriendStatusOnlineFlagView == null) {
        break missingId;
      }

      id = R.id.contact_item_nameView;
      AppCompatTextView contactItemNameView = ViewBindings.findChildViewById(rootView, id);
      if (contactItemNameView == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      // Typed as plain View, so any widget at this id passes the cast.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivLiang;
      ImageView ivLiang = ViewBindings.findChildViewById(rootView, id);
      if (ivLiang == null) {
        break missingId;
      }

      id = R.id.ivMyHeadK;
      ImageView ivMyHeadK = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeadK == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.main_alarms_list_item_iconfl;
      RelativeLayout mainAlarmsListItemIconfl = ViewBindings.findChildViewById(rootView, id);
      if (mainAlarmsListItemIconfl == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only below rootView and
      // skips rootView itself.
      LinearLayout root = (LinearLayout) rootView;

      return new ContactItemFriendBinding((LinearLayout) rootView, contactItemAvatarView,
          contactItemCategoryTextView, contactItemContentLL, contactItemFriendStatusOfflineFlagView,
          contactItemFriendStatusOnlineFlagView, contactItemNameView, dividerLine, ivLiang, ivMyHeadK,
          ivVip, mainAlarmsListItemIconfl, root);
    }
    // id holds the last id assigned before the break, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
