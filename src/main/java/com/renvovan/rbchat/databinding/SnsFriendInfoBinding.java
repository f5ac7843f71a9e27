package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Holds one direct reference for each id'd view in R.layout.sns_friend_info, plus the root. Every
 * field is final and filled once in the constructor, so a binding always describes the exact tree
 * it was bound to. Inflating or binding again yields a separate instance.
 */
public final class SnsFriendInfoBinding implements ViewBinding {
    /**
     * Same object as snsFriendInfoMainLL. Both come from the view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btJoinGroup;

    @NonNull
    public final CheckBox ckBlock;

    @NonNull
    public final FrameLayout flJoinGroup;

    @NonNull
    public final FrameLayout flTime;

    @NonNull
    public final ImageView ivLiang;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout llBlack;

    /**
     * Looked up like any other child, so it must sit below the root rather than be the root. The
     * root is the LinearLayout held in rootView.
     */
    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final Button snsFriendInfoFormAddFriendBtn;

    @NonNull
    public final TextView snsFriendInfoFormBtnsSeperator;

    @NonNull
    public final ImageView snsFriendInfoFormFriendAdavarImageView;

    @NonNull
    public final TextView snsFriendInfoFormGuestFlagView;

    @NonNull
    public final TextView snsFriendInfoFormLatestLoginTimeView;

    @NonNull
    public final TextView snsFriendInfoFormNickNameView;

    @NonNull
    public final TextView snsFriendInfoFormRegisterTimeView;

    @NonNull
    public final Button snsFriendInfoFormTemporayChatExBtn;

    /**
     * Typed as CustomeTitleBar, so the layout must declare that class under this id for bind to
     * succeed.
     */
    @NonNull
    public final CustomeTitleBar snsFriendInfoFormTitleBar;

    @NonNull
    public final TextView snsFriendInfoFormUidView;

    /**
     * Not a child lookup: this is the root LinearLayout itself, the same reference as rootView and
     * getRoot().
     */
    @NonNull
    public final LinearLayout snsFriendInfoMainLL;

    @NonNull
    public final Button snsFriendListFormItemMobileNumBtn;

    @NonNull
    public final FrameLayout snsFriendListFormItemMobileNumLayout;

    /**
     * Declared as AppCompatTextView, so the layout must use that class (or a subclass) under this
     * id, or bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView snsFriendListFormItemMobileNumText;

    @NonNull
    public final Button snsFriendListFormItemMoreDescBtn;

    @NonNull
    public final ImageView snsFriendListFormItemMoreDescHSeperator;

    @NonNull
    public final FrameLayout snsFriendListFormItemMoreDescLayout;

    @NonNull
    public final TextView snsFriendListFormItemOriginalNickNameView;

    @NonNull
    public final LinearLayout snsFriendListFormItemOthercaptionLL;

    @NonNull
    public final TextView snsFriendListFormItemOthercaptionView;

    @NonNull
    public final TextView snsFriendListFormItemPhotosCount;

    @NonNull
    public final RelativeLayout snsFriendListFormItemPhotosLL;

    @NonNull
    public final TextView snsFriendListFormItemPhotosMore;

    @NonNull
    public final ImageView snsFriendListFormItemPhotosMoreArrow;

    /**
     * The four preview fields are separate views with separate ids. bind requires all four to
     * exist even when fewer are shown.
     */
    @NonNull
    public final ImageView snsFriendListFormItemPhotosPreview1View;

    @NonNull
    public final ImageView snsFriendListFormItemPhotosPreview2View;

    @NonNull
    public final ImageView snsFriendListFormItemPhotosPreview3View;

    @NonNull
    public final ImageView snsFriendListFormItemPhotosPreview4View;

    @NonNull
    public final LinearLayout snsFriendListFormItemPhotosPreviewLL;

    @NonNull
    public final RelativeLayout snsFriendListFormItemPhotosTitle;

    @NonNull
    public final RelativeLayout snsFriendListFormItemProfilevoicesLL;

    @NonNull
    public final TextView snsFriendListFormItemProfilevoicesMore;

    @NonNull
    public final ImageView snsFriendListFormItemProfilevoicesMoreArrow;

    @NonNull
    public final RelativeLayout snsFriendListFormItemProfilevoicesTitle;

    @NonNull
    public final TextView snsFriendListFormItemPvoicesCount;

    @NonNull
    public final Button snsFriendListFormItemSetRemarkBtn;

    @NonNull
    public final TextView snsFriendListFormItemStatus;

    /**
     * Same type rule as snsFriendListFormItemMobileNumText: the layout element must be an
     * AppCompatTextView or a subclass.
     */
    @NonNull
    public final AppCompatTextView snsFriendListFormItemUpdateMoreDescText;

    @NonNull
    public final TextView snsFriendListFormItemWhatsupView;

    @NonNull
    public final LinearLayout snsFriendListFormLayoutRemark;

    /**
     * A Button, whatever the field name suggests. Code that treats it as a plain TextView still
     * works, because Button extends TextView.
     */
    @NonNull
    public final Button textView1;

    /**
     * Also a Button; the same note as textView1 applies.
     */
    @NonNull
    public final Button textView11;

    /**
     * Same type rule: an AppCompatTextView in the layout, or bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatTextView tvJoinGroup;

    /**
     * Private; instances come only from bind, which has already checked that every argument is
     * non-null. The parameter order must match the argument order in bind, since many parameters
     * share a type and a swap would still compile.
     */
    private SnsFriendInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btJoinGroup,
            @NonNull CheckBox ckBlock, @NonNull FrameLayout flJoinGroup,
            @NonNull FrameLayout flTime, @NonNull ImageView ivLiang, @NonNull ImageView ivVip,
            @NonNull LinearLayout layoutContent, @NonNull LinearLayout llBlack,
            @NonNull ScrollView scrollView1, @NonNull Button snsFriendInfoFormAddFriendBtn,
            @NonNull TextView snsFriendInfoFormBtnsSeperator,
            @NonNull ImageView snsFriendInfoFormFriendAdavarImageView,
            @NonNull TextView snsFriendInfoFormGuestFlagView,
            @NonNull TextView snsFriendInfoFormLatestLoginTimeView,
            @NonNull TextView snsFriendInfoFormNickNameView,
            @NonNull TextView snsFriendInfoFormRegisterTimeView,
            @NonNull Button snsFriendInfoFormTemporayChatExBtn,
            @NonNull CustomeTitleBar snsFriendInfoFormTitleBar,
            @NonNull TextView snsFriendInfoFormUidView, @NonNull LinearLayout snsFriendInfoMainLL,
            @NonNull Button snsFriendListFormItemMobileNumBtn,
            @NonNull FrameLayout snsFriendListFormItemMobileNumLayout,
            @NonNull AppCompatTextView snsFriendListFormItemMobileNumText,
            @NonNull Button snsFriendListFormItemMoreDescBtn,
            @NonNull ImageView snsFriendListFormItemMoreDescHSeperator,
            @NonNull FrameLayout snsFriendListFormItemMoreDescLayout,
            @NonNull TextView snsFriendListFormItemOriginalNickNameView,
            @NonNull LinearLayout snsFriendListFormItemOthercaptionLL,
            @NonNull TextView snsFriendListFormItemOthercaptionView,
            @NonNull TextView snsFriendListFormItemPhotosCount,
            @NonNull RelativeLayout snsFriendListFormItemPhotosLL,
            @NonNull TextView snsFriendListFormItemPhotosMore,
            @NonNull ImageView snsFriendListFormItemPhotosMoreArrow,
            @NonNull ImageView snsFriendListFormItemPhotosPreview1View,
            @NonNull ImageView snsFriendListFormItemPhotosPreview2View,
            @NonNull ImageView snsFriendListFormItemPhotosPreview3View,
            @NonNull ImageView snsFriendListFormItemPhotosPreview4View,
            @NonNull LinearLayout snsFriendListFormItemPhotosPreviewLL,
            @NonNull RelativeLayout snsFriendListFormItemPhotosTitle,
            @NonNull RelativeLayout snsFriendListFormItemProfilevoicesLL,
            @NonNull TextView snsFriendListFormItemProfilevoicesMore,
            @NonNull ImageView snsFriendListFormItemProfilevoicesMoreArrow,
            @NonNull RelativeLayout snsFriendListFormItemProfilevoicesTitle,
            @NonNull TextView snsFriendListFormItemPvoicesCount,
            @NonNull Button snsFriendListFormItemSetRemarkBtn,
            @NonNull TextView snsFriendListFormItemStatus,
            @NonNull AppCompatTextView snsFriendListFormItemUpdateMoreDescText,
            @NonNull TextView snsFriendListFormItemWhatsupView,
            @NonNull LinearLayout snsFriendListFormLayoutRemark, @NonNull Button textView1,
            @NonNull Button textView11, @NonNull AppCompatTextView tvJoinGroup) {
        this.rootView = rootView;
        this.btJoinGroup = btJoinGroup;
        this.ckBlock = ckBlock;
        this.flJoinGroup = flJoinGroup;
        this.flTime = flTime;
        this.ivLiang = ivLiang;
        this.ivVip = ivVip;
        this.layoutContent = layoutContent;
        this.llBlack = llBlack;
        this.scrollView1 = scrollView1;
        this.snsFriendInfoFormAddFriendBtn = snsFriendInfoFormAddFriendBtn;
        this.snsFriendInfoFormBtnsSeperator = snsFriendInfoFormBtnsSeperator;
        this.snsFriendInfoFormFriendAdavarImageView = snsFriendInfoFormFriendAdavarImageView;
        this.snsFriendInfoFormGuestFlagView = snsFriendInfoFormGuestFlagView;
        this.snsFriendInfoFormLatestLoginTimeView = snsFriendInfoFormLatestLoginTimeView;
        this.snsFriendInfoFormNickNameView = snsFriendInfoFormNickNameView;
        this.snsFriendInfoFormRegisterTimeView = snsFriendInfoFormRegisterTimeView;
        this.snsFriendInfoFormTemporayChatExBtn = snsFriendInfoFormTemporayChatExBtn;
        this.snsFriendInfoFormTitleBar = snsFriendInfoFormTitleBar;
        this.snsFriendInfoFormUidView = snsFriendInfoFormUidView;
        this.snsFriendInfoMainLL = snsFriendInfoMainLL;
        this.snsFriendListFormItemMobileNumBtn = snsFriendListFormItemMobileNumBtn;
        this.snsFriendListFormItemMobileNumLayout = snsFriendListFormItemMobileNumLayout;
        this.snsFriendListFormItemMobileNumText = snsFriendListFormItemMobileNumText;
        this.snsFriendListFormItemMoreDescBtn = snsFriendListFormItemMoreDescBtn;
        this.snsFriendListFormItemMoreDescHSeperator = snsFriendListFormItemMoreDescHSeperator;
        this.snsFriendListFormItemMoreDescLayout = snsFriendListFormItemMoreDescLayout;
        this.snsFriendListFormItemOriginalNickNameView = snsFriendListFormItemOriginalNickNameView;
        this.snsFriendListFormItemOthercaptionLL = snsFriendListFormItemOthercaptionLL;
        this.snsFriendListFormItemOthercaptionView = snsFriendListFormItemOthercaptionView;
        this.snsFriendListFormItemPhotosCount = snsFriendListFormItemPhotosCount;
        this.snsFriendListFormItemPhotosLL = snsFriendListFormItemPhotosLL;
        this.snsFriendListFormItemPhotosMore = snsFriendListFormItemPhotosMore;
        this.snsFriendListFormItemPhotosMoreArrow = snsFriendListFormItemPhotosMoreArrow;
        this.snsFriendListFormItemPhotosPreview1View = snsFriendListFormItemPhotosPreview1View;
        this.snsFriendListFormItemPhotosPreview2View = snsFriendListFormItemPhotosPreview2View;
        this.snsFriendListFormItemPhotosPreview3View = snsFriendListFormItemPhotosPreview3View;
        this.snsFriendListFormItemPhotosPreview4View = snsFriendListFormItemPhotosPreview4View;
        this.snsFriendListFormItemPhotosPreviewLL = snsFriendListFormItemPhotosPreviewLL;
        this.snsFriendListFormItemPhotosTitle = snsFriendListFormItemPhotosTitle;
        this.snsFriendListFormItemProfilevoicesLL = snsFriendListFormItemProfilevoicesLL;
        this.snsFriendListFormItemProfilevoicesMore = snsFriendListFormItemProfilevoicesMore;
        this.snsFriendListFormItemProfilevoicesMoreArrow = snsFriendListFormItemProfilevoicesMoreArrow;
        this.snsFriendListFormItemProfilevoicesTitle = snsFriendListFormItemProfilevoicesTitle;
        this.snsFriendListFormItemPvoicesCount = snsFriendListFormItemPvoicesCount;
        this.snsFriendListFormItemSetRemarkBtn = snsFriendListFormItemSetRemarkBtn;
        this.snsFriendListFormItemStatus = snsFriendListFormItemStatus;
        this.snsFriendListFormItemUpdateMoreDescText = snsFriendListFormItemUpdateMoreDescText;
        this.snsFriendListFormItemWhatsupView = snsFriendListFormItemWhatsupView;
        this.snsFriendListFormLayoutRemark = snsFriendListFormLayoutRemark;
        this.textView1 = textView1;
        this.textView11 = textView11;
        this.tvJoinGroup = tvJoinGroup;
    }

    /**
     * Returns the view bind was given, not a copy. Adding it to a hierarchy is left to the caller
     * unless inflate attached it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnsFriendInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container, so its layout_
        // attributes are dropped. The caller must set them when adding the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnsFriendInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, even when attachToParent is true, and added
        // afterwards with addView. The parent still lends its LayoutParams type during inflation,
        // so the root's layout_ attributes are applied.
        View root = inflater.inflate(R.layout.sns_friend_info, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true. A null parent
            // with true fails here with a NullPointerException, after inflation has already
            // happened.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding over an already inflated view tree. Lookups run in a fixed order, and when
     * several children are absent only the first in that order is reported. Calling bind again on
     * the same tree gives a new binding holding the same view instances.
     */
    @NonNull
    public static SnsFriendInfoBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing ends the lookup
        // and is reported by its resource name.
        int id;
        // Each step sets id before searching, so when a break leaves this block, id still holds
        // the view that could not be found. Every lookup must keep this assign-then-check order,
        // or the error would name the wrong view.
        missingId: {
            id = R.id.btJoinGroup;
            // The result is cast to the declared local type on assignment. If the layout declares
            // a different widget class under this id, bind throws ClassCastException here instead
            // of reporting a missing view.
            Button btJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (btJoinGroup == null) {
                break missingId;
            }

            id = R.id.ckBlock;
            CheckBox ckBlock = ViewBindings.findChildViewById(rootView, id);
            if (ckBlock == null) {
                break missingId;
            }

            id = R.id.flJoinGroup;
            FrameLayout flJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (flJoinGroup == null) {
                break missingId;
            }

            id = R.id.flTime;
            FrameLayout flTime = ViewBindings.findChildViewById(rootView, id);
            if (flTime == null) {
                break missingId;
            }

            id = R.id.ivLiang;
            ImageView ivLiang = ViewBindings.findChildViewById(rootView, id);
            if (ivLiang == null) {
                break missingId;
            }

            id = R.id.ivVip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.llBlack;
            LinearLayout llBlack = ViewBindings.findChildViewById(rootView, id);
            if (llBlack == null) {
                break missingId;
            }

            id = R.id.scrollView1;
            ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView1 == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_addFriendBtn;
            Button snsFriendInfoFormAddFriendBtn = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormAddFriendBtn == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_btns_seperator;
            TextView snsFriendInfoFormBtnsSeperator = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormBtnsSeperator == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_friendAdavarImageView;
            ImageView snsFriendInfoFormFriendAdavarImageView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormFriendAdavarImageView == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_guestFlagView;
            TextView snsFriendInfoFormGuestFlagView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormGuestFlagView == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_latestLoginTimeView;
            TextView snsFriendInfoFormLatestLoginTimeView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormLatestLoginTimeView == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_nickNameView;
            TextView snsFriendInfoFormNickNameView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormNickNameView == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_registerTimeView;
            TextView snsFriendInfoFormRegisterTimeView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormRegisterTimeView == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_temporay_chat_ex_btn;
            Button snsFriendInfoFormTemporayChatExBtn = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormTemporayChatExBtn == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_titleBar;
            CustomeTitleBar snsFriendInfoFormTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormTitleBar == null) {
                break missingId;
            }

            id = R.id.sns_friend_info_form_uidView;
            TextView snsFriendInfoFormUidView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendInfoFormUidView == null) {
                break missingId;
            }

            // This field is the root itself, cast rather than looked up. findChildViewById
            // searches only below rootView, so a lookup by the root's own id would return null. If
            // the root is not a LinearLayout, this cast throws ClassCastException before any later
            // lookup runs.
            LinearLayout snsFriendInfoMainLL = (LinearLayout) rootView;

            id = R.id.sns_friend_list_form_item_mobileNumBtn;
            Button snsFriendListFormItemMobileNumBtn = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemMobileNumBtn == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_mobileNumLayout;
            FrameLayout snsFriendListFormItemMobileNumLayout = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemMobileNumLayout == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_mobileNum_text;
            AppCompatTextView snsFriendListFormItemMobileNumText = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemMobileNumText == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_moreDescBtn;
            Button snsFriendListFormItemMoreDescBtn = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemMoreDescBtn == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_moreDescHSeperator;
            ImageView snsFriendListFormItemMoreDescHSeperator = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemMoreDescHSeperator == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_moreDescLayout;
            FrameLayout snsFriendListFormItemMoreDescLayout = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemMoreDescLayout == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_originalNickNameView;
            TextView snsFriendListFormItemOriginalNickNameView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemOriginalNickNameView == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_othercaption_LL;
            LinearLayout snsFriendListFormItemOthercaptionLL = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemOthercaptionLL == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_othercaptionView;
            TextView snsFriendListFormItemOthercaptionView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemOthercaptionView == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_count;
            TextView snsFriendListFormItemPhotosCount = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosCount == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_LL;
            RelativeLayout snsFriendListFormItemPhotosLL = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosLL == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_more;
            TextView snsFriendListFormItemPhotosMore = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosMore == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_more_arrow;
            ImageView snsFriendListFormItemPhotosMoreArrow = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosMoreArrow == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_preview1View;
            ImageView snsFriendListFormItemPhotosPreview1View = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosPreview1View == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_preview2View;
            ImageView snsFriendListFormItemPhotosPreview2View = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosPreview2View == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_preview3View;
            ImageView snsFriendListFormItemPhotosPreview3View = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosPreview3View == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_preview4View;
            ImageView snsFriendListFormItemPhotosPreview4View = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosPreview4View == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_previewLL;
            LinearLayout snsFriendListFormItemPhotosPreviewLL = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosPreviewLL == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_photos_title;
            RelativeLayout snsFriendListFormItemPhotosTitle = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPhotosTitle == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_profilevoices_LL;
            RelativeLayout snsFriendListFormItemProfilevoicesLL = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemProfilevoicesLL == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_profilevoices_more;
            TextView snsFriendListFormItemProfilevoicesMore = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemProfilevoicesMore == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_profilevoices_more_arrow;
            ImageView snsFriendListFormItemProfilevoicesMoreArrow = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemProfilevoicesMoreArrow == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_profilevoices_title;
            RelativeLayout snsFriendListFormItemProfilevoicesTitle = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemProfilevoicesTitle == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_pvoices_count;
            TextView snsFriendListFormItemPvoicesCount = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemPvoicesCount == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_setRemarkBtn;
            Button snsFriendListFormItemSetRemarkBtn = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemSetRemarkBtn == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_status;
            TextView snsFriendListFormItemStatus = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemStatus == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_update_moreDesc_text;
            AppCompatTextView snsFriendListFormItemUpdateMoreDescText = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemUpdateMoreDescText == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_item_whatsupView;
            TextView snsFriendListFormItemWhatsupView = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormItemWhatsupView == null) {
                break missingId;
            }

            id = R.id.sns_friend_list_form_layout_remark;
            LinearLayout snsFriendListFormLayoutRemark = ViewBindings.findChildViewById(rootView, id);
            if (snsFriendListFormLayoutRemark == null) {
                break missingId;
            }

            // The id and the declared type disagree in name only. The element under R.id.textView1
            // must be a Button, or the assignment below fails.
            id = R.id.textView1;
            Button textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView11;
            Button textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            // Last lookup, so when this one fails every earlier view was present. Adding a new
            // required view means adding a step here, a field, a constructor parameter, and an
            // argument in the same position in the call below.
            id = R.id.tvJoinGroup;
            AppCompatTextView tvJoinGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvJoinGroup == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. rootView and
            // snsFriendInfoMainLL are passed as the same object, so both root fields refer to one
            // view.
            return new SnsFriendInfoBinding((LinearLayout) rootView, btJoinGroup, ckBlock,
                    flJoinGroup, flTime, ivLiang, ivVip, layoutContent, llBlack, scrollView1,
                    snsFriendInfoFormAddFriendBtn, snsFriendInfoFormBtnsSeperator,
                    snsFriendInfoFormFriendAdavarImageView, snsFriendInfoFormGuestFlagView,
                    snsFriendInfoFormLatestLoginTimeView, snsFriendInfoFormNickNameView,
                    snsFriendInfoFormRegisterTimeView, snsFriendInfoFormTemporayChatExBtn,
                    snsFriendInfoFormTitleBar, snsFriendInfoFormUidView, snsFriendInfoMainLL,
                    snsFriendListFormItemMobileNumBtn, snsFriendListFormItemMobileNumLayout,
                    snsFriendListFormItemMobileNumText, snsFriendListFormItemMoreDescBtn,
                    snsFriendListFormItemMoreDescHSeperator, snsFriendListFormItemMoreDescLayout,
                    snsFriendListFormItemOriginalNickNameView, snsFriendListFormItemOthercaptionLL,
                    snsFriendListFormItemOthercaptionView, snsFriendListFormItemPhotosCount,
                    snsFriendListFormItemPhotosLL, snsFriendListFormItemPhotosMore,
                    snsFriendListFormItemPhotosMoreArrow, snsFriendListFormItemPhotosPreview1View,
                    snsFriendListFormItemPhotosPreview2View, snsFriendListFormItemPhotosPreview3View,
                    snsFriendListFormItemPhotosPreview4View, snsFriendListFormItemPhotosPreviewLL,
                    snsFriendListFormItemPhotosTitle, snsFriendListFormItemProfilevoicesLL,
                    snsFriendListFormItemProfilevoicesMore, snsFriendListFormItemProfilevoicesMoreArrow,
                    snsFriendListFormItemProfilevoicesTitle, snsFriendListFormItemPvoicesCount,
                    snsFriendListFormItemSetRemarkBtn, snsFriendListFormItemStatus,
                    snsFriendListFormItemUpdateMoreDescText, snsFriendListFormItemWhatsupView,
                    snsFriendListFormLayoutRemark, textView1, textView11, tvJoinGroup);
        }
        // Reached only through a break. getResourceName throws Resources.NotFoundException if id
        // is not known to these resources, which would hide the original missing-view failure.
        String missingId = rootView.getResources().getResourceName(id);
        // The binding is never built with a null field. Any missing child aborts the whole bind
        // with this exception, and the message ends in the full resource name of that child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
