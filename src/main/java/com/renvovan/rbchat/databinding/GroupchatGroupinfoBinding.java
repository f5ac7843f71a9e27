package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * Holds direct references to the views of the groupchat_groupinfo layout, so callers need no
 * findViewById lookups. Every public field is non-null once an instance exists, because bind
 * throws instead of building a binding with a missing view.
 */
public final class GroupchatGroupinfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnMessage;

    @NonNull
    public final FrameLayout flxh;

    @NonNull
    public final Button groupMember;

    @NonNull
    public final Button groupchatGroupinfoClearhHistoryBtn;

    @NonNull
    public final Button groupchatGroupinfoGroupNameBtn;

    @NonNull
    public final TextView groupchatGroupinfoGroupNameText;

    @NonNull
    public final Button groupchatGroupinfoInviteBtn;

    @NonNull
    public final Button groupchatGroupinfoInviteDismissBtn;

    @NonNull
    public final Button groupchatGroupinfoInviteExitGroupBtn;

    @NonNull
    public final Button groupchatGroupinfoInviteTransferBtn;

    @NonNull
    public final LinearLayout groupchatGroupinfoMemberBtnsLl;

    @NonNull
    public final Button groupchatGroupinfoMembersBtn;

    @NonNull
    public final TextView groupchatGroupinfoMembersCount;

    @NonNull
    public final Button groupchatGroupinfoMsgNoPromtBtn;

    @NonNull
    public final CheckBox groupchatGroupinfoMsgNoPromtSwitch;

    @NonNull
    public final Button groupchatGroupinfoNickNameInGroupBtn;

    @NonNull
    public final TextView groupchatGroupinfoNickNameInGroupText;

    @NonNull
    public final LinearLayout groupchatGroupinfoNoticeLL;

    @NonNull
    public final TextView groupchatGroupinfoNoticeView;

    @NonNull
    public final Button groupchatGroupinfoOwnerBtn;

    @NonNull
    public final LinearLayout groupchatGroupinfoOwnerBtnsLl;

    @NonNull
    public final TextView groupchatGroupinfoOwnerNameText;

    @NonNull
    public final Button groupchatGroupinfoQrcodeBtn;

    @NonNull
    public final Button groupchatGroupinfoReport;

    @NonNull
    public final Button groupchatGroupinfoSearhHistoryBtn;

    @NonNull
    public final Button groupchatGroupinfoShowNickBtn;

    @NonNull
    public final CheckBox groupchatGroupinfoShowNickSwitch;

    @NonNull
    public final CustomeTitleBar groupchatGroupinfoTitleBar;

    @NonNull
    public final Button groupchatGroupinfoTopBtn;

    @NonNull
    public final CheckBox groupchatGroupinfoTopSwitch;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final LinearLayout llGroupMember;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final Button snsChatInfoActivityJm;

    @NonNull
    public final TextView snsChatInfoActivityJmTxt;

    @NonNull
    public final TextView textMessage;

    @NonNull
    public final TextView tvLookMore;

    /**
     * This is the same object as the root returned by getRoot, not a separate child. The layout
     * root carries this ID, so bind casts the root instead of searching for it.
     */
    @NonNull
    public final LinearLayout userInfoMainLL;

    /**
     * Only bind calls this, after every lookup has succeeded. Many parameters share a type
     * (Button, TextView, LinearLayout), so the compiler cannot catch a swapped pair. The order
     * here must match the call in bind exactly.
     */
    private GroupchatGroupinfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnMessage,
            @NonNull FrameLayout flxh, @NonNull Button groupMember,
            @NonNull Button groupchatGroupinfoClearhHistoryBtn,
            @NonNull Button groupchatGroupinfoGroupNameBtn,
            @NonNull TextView groupchatGroupinfoGroupNameText,
            @NonNull Button groupchatGroupinfoInviteBtn,
            @NonNull Button groupchatGroupinfoInviteDismissBtn,
            @NonNull Button groupchatGroupinfoInviteExitGroupBtn,
            @NonNull Button groupchatGroupinfoInviteTransferBtn,
            @NonNull LinearLayout groupchatGroupinfoMemberBtnsLl,
            @NonNull Button groupchatGroupinfoMembersBtn,
            @NonNull TextView groupchatGroupinfoMembersCount,
            @NonNull Button groupchatGroupinfoMsgNoPromtBtn,
            @NonNull CheckBox groupchatGroupinfoMsgNoPromtSwitch,
            @NonNull Button groupchatGroupinfoNickNameInGroupBtn,
            @NonNull TextView groupchatGroupinfoNickNameInGroupText,
            @NonNull LinearLayout groupchatGroupinfoNoticeLL,
            @NonNull TextView groupchatGroupinfoNoticeView,
            @NonNull Button groupchatGroupinfoOwnerBtn,
            @NonNull LinearLayout groupchatGroupinfoOwnerBtnsLl,
            @NonNull TextView groupchatGroupinfoOwnerNameText,
            @NonNull Button groupchatGroupinfoQrcodeBtn, @NonNull Button groupchatGroupinfoReport,
            @NonNull Button groupchatGroupinfoSearhHistoryBtn,
            @NonNull Button groupchatGroupinfoShowNickBtn,
            @NonNull CheckBox groupchatGroupinfoShowNickSwitch,
            @NonNull CustomeTitleBar groupchatGroupinfoTitleBar,
            @NonNull Button groupchatGroupinfoTopBtn, @NonNull CheckBox groupchatGroupinfoTopSwitch,
            @NonNull ImageView imageView1, @NonNull LinearLayout llGroupMember,
            @NonNull RecyclerView rv, @NonNull Button snsChatInfoActivityJm,
            @NonNull TextView snsChatInfoActivityJmTxt, @NonNull TextView textMessage,
            @NonNull TextView tvLookMore, @NonNull LinearLayout userInfoMainLL) {
        this.rootView = rootView;
        this.btnMessage = btnMessage;
        this.flxh = flxh;
        this.groupMember = groupMember;
        this.groupchatGroupinfoClearhHistoryBtn = groupchatGroupinfoClearhHistoryBtn;
        this.groupchatGroupinfoGroupNameBtn = groupchatGroupinfoGroupNameBtn;
        this.groupchatGroupinfoGroupNameText = groupchatGroupinfoGroupNameText;
        this.groupchatGroupinfoInviteBtn = groupchatGroupinfoInviteBtn;
        this.groupchatGroupinfoInviteDismissBtn = groupchatGroupinfoInviteDismissBtn;
        this.groupchatGroupinfoInviteExitGroupBtn = groupchatGroupinfoInviteExitGroupBtn;
        this.groupchatGroupinfoInviteTransferBtn = groupchatGroupinfoInviteTransferBtn;
        this.groupchatGroupinfoMemberBtnsLl = groupchatGroupinfoMemberBtnsLl;
        this.groupchatGroupinfoMembersBtn = groupchatGroupinfoMembersBtn;
        this.groupchatGroupinfoMembersCount = groupchatGroupinfoMembersCount;
        this.groupchatGroupinfoMsgNoPromtBtn = groupchatGroupinfoMsgNoPromtBtn;
        this.groupchatGroupinfoMsgNoPromtSwitch = groupchatGroupinfoMsgNoPromtSwitch;
        this.groupchatGroupinfoNickNameInGroupBtn = groupchatGroupinfoNickNameInGroupBtn;
        this.groupchatGroupinfoNickNameInGroupText = groupchatGroupinfoNickNameInGroupText;
        this.groupchatGroupinfoNoticeLL = groupchatGroupinfoNoticeLL;
        this.groupchatGroupinfoNoticeView = groupchatGroupinfoNoticeView;
        this.groupchatGroupinfoOwnerBtn = groupchatGroupinfoOwnerBtn;
        this.groupchatGroupinfoOwnerBtnsLl = groupchatGroupinfoOwnerBtnsLl;
        this.groupchatGroupinfoOwnerNameText = groupchatGroupinfoOwnerNameText;
        this.groupchatGroupinfoQrcodeBtn = groupchatGroupinfoQrcodeBtn;
        this.groupchatGroupinfoReport = groupchatGroupinfoReport;
        this.groupchatGroupinfoSearhHistoryBtn = groupchatGroupinfoSearhHistoryBtn;
        this.groupchatGroupinfoShowNickBtn = groupchatGroupinfoShowNickBtn;
        this.groupchatGroupinfoShowNickSwitch = groupchatGroupinfoShowNickSwitch;
        this.groupchatGroupinfoTitleBar = groupchatGroupinfoTitleBar;
        this.groupchatGroupinfoTopBtn = groupchatGroupinfoTopBtn;
        this.groupchatGroupinfoTopSwitch = groupchatGroupinfoTopSwitch;
        this.imageView1 = imageView1;
        this.llGroupMember = llGroupMember;
        this.rv = rv;
        this.snsChatInfoActivityJm = snsChatInfoActivityJm;
        this.snsChatInfoActivityJmTxt = snsChatInfoActivityJmTxt;
        this.textMessage = textMessage;
        this.tvLookMore = tvLookMore;
        this.userInfoMainLL = userInfoMainLL;
    }

    /**
     * Returns the inflated top-level LinearLayout. For inflate with attachToParent true, this is
     * the new child, not the parent it was added to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater has nothing to generate layout params from, so the layout_*
     * attributes on the layout's root element are dropped. Use the three-argument form when the
     * view will go into a known container.
     */
    @NonNull
    public static GroupchatGroupinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, or addView below throws a
     * NullPointerException.
     */
    @NonNull
    public static GroupchatGroupinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false while still passing parent lets the root get layout
        // params built from the parent's type. It also makes inflate return the inflated root
        // instead of the parent. bind needs that root, because it casts it to LinearLayout and
        // searches under it.
        View root = inflater.inflate(R.layout.groupchat_groupinfo, parent, false);
        if (attachToParent) {
            // Attaching here instead of through inflate keeps the return value above pointing at
            // the layout root.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of a groupchat_groupinfo layout, or one with the same IDs and
     * types. A root that is not a LinearLayout fails the casts below with a ClassCastException,
     * not the missing-view exception.
     */
    @NonNull
    public static GroupchatGroupinfoBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one ends in an exception naming its ID.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below. At that point id still holds the ID of the lookup that
        // failed. The block therefore must contain nothing after the return that could run on
        // success.
        missingId: {
            // The lookups run in a fixed order, and the first missing one stops the scan. When
            // several views are absent, only the earliest in this order is reported.
            id = R.id.btn_message;
            // The lookup searches the views under rootView, and its result is cast to the declared
            // type. A view that has the right ID but a different class fails with a
            // ClassCastException, not through the null check.
            Button btnMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnMessage == null) {
                break missingId;
            }

            id = R.id.flxh;
            FrameLayout flxh = ViewBindings.findChildViewById(rootView, id);
            if (flxh == null) {
                break missingId;
            }

            id = R.id.groupMember;
            Button groupMember = ViewBindings.findChildViewById(rootView, id);
            if (groupMember == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_clearhHistoryBtn;
            Button groupchatGroupinfoClearhHistoryBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoClearhHistoryBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_groupNameBtn;
            Button groupchatGroupinfoGroupNameBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoGroupNameBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_groupName_text;
            TextView groupchatGroupinfoGroupNameText = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoGroupNameText == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_inviteBtn;
            Button groupchatGroupinfoInviteBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoInviteBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_invite_dismissBtn;
            Button groupchatGroupinfoInviteDismissBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoInviteDismissBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_invite_exitGroupBtn;
            Button groupchatGroupinfoInviteExitGroupBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoInviteExitGroupBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_invite_transferBtn;
            Button groupchatGroupinfoInviteTransferBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoInviteTransferBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_memberBtns_ll;
            LinearLayout groupchatGroupinfoMemberBtnsLl = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoMemberBtnsLl == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_membersBtn;
            Button groupchatGroupinfoMembersBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoMembersBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_members_count;
            TextView groupchatGroupinfoMembersCount = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoMembersCount == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_msgNoPromtBtn;
            Button groupchatGroupinfoMsgNoPromtBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoMsgNoPromtBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_msgNoPromt_switch;
            CheckBox groupchatGroupinfoMsgNoPromtSwitch = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoMsgNoPromtSwitch == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_nickNameInGroupBtn;
            Button groupchatGroupinfoNickNameInGroupBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoNickNameInGroupBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_nickNameInGroup_text;
            TextView groupchatGroupinfoNickNameInGroupText = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoNickNameInGroupText == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_notice_LL;
            LinearLayout groupchatGroupinfoNoticeLL = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoNoticeLL == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_noticeView;
            TextView groupchatGroupinfoNoticeView = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoNoticeView == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_ownerBtn;
            Button groupchatGroupinfoOwnerBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoOwnerBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_ownerBtns_ll;
            LinearLayout groupchatGroupinfoOwnerBtnsLl = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoOwnerBtnsLl == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_ownerName_text;
            TextView groupchatGroupinfoOwnerNameText = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoOwnerNameText == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_qrcodeBtn;
            Button groupchatGroupinfoQrcodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoQrcodeBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_report;
            Button groupchatGroupinfoReport = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoReport == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_searhHistoryBtn;
            Button groupchatGroupinfoSearhHistoryBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoSearhHistoryBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_showNickBtn;
            Button groupchatGroupinfoShowNickBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoShowNickBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_showNick_switch;
            CheckBox groupchatGroupinfoShowNickSwitch = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoShowNickSwitch == null) {
                break missingId;
            }

            // CustomeTitleBar is a custom view from com.selsatec.android.widget. The layout must
            // declare this exact class under this ID for the assignment to succeed.
            id = R.id.groupchat_groupinfo_title_bar;
            CustomeTitleBar groupchatGroupinfoTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoTitleBar == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_topBtn;
            Button groupchatGroupinfoTopBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoTopBtn == null) {
                break missingId;
            }

            id = R.id.groupchat_groupinfo_top_switch;
            CheckBox groupchatGroupinfoTopSwitch = ViewBindings.findChildViewById(rootView, id);
            if (groupchatGroupinfoTopSwitch == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.llGroupMember;
            LinearLayout llGroupMember = ViewBindings.findChildViewById(rootView, id);
            if (llGroupMember == null) {
                break missingId;
            }

            // The binding only fetches the RecyclerView; it sets no adapter or layout manager.
            // Callers must do that before items can appear.
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.sns_chat_info_activity_jm;
            Button snsChatInfoActivityJm = ViewBindings.findChildViewById(rootView, id);
            if (snsChatInfoActivityJm == null) {
                break missingId;
            }

            id = R.id.sns_chat_info_activity_jm_txt;
            TextView snsChatInfoActivityJmTxt = ViewBindings.findChildViewById(rootView, id);
            if (snsChatInfoActivityJmTxt == null) {
                break missingId;
            }

            id = R.id.text_message;
            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            id = R.id.tvLookMore;
            TextView tvLookMore = ViewBindings.findChildViewById(rootView, id);
            if (tvLookMore == null) {
                break missingId;
            }

            // The root is not looked up by ID, because the search runs only below rootView. Here
            // the root itself serves as this view.
            LinearLayout userInfoMainLL = (LinearLayout) rootView;

            // The root is passed twice, as rootView and as userInfoMainLL, so both fields always
            // refer to the same LinearLayout.
            return new GroupchatGroupinfoBinding((LinearLayout) rootView, btnMessage, flxh,
                    groupMember, groupchatGroupinfoClearhHistoryBtn, groupchatGroupinfoGroupNameBtn,
                    groupchatGroupinfoGroupNameText, groupchatGroupinfoInviteBtn,
                    groupchatGroupinfoInviteDismissBtn, groupchatGroupinfoInviteExitGroupBtn,
                    groupchatGroupinfoInviteTransferBtn, groupchatGroupinfoMemberBtnsLl,
                    groupchatGroupinfoMembersBtn, groupchatGroupinfoMembersCount,
                    groupchatGroupinfoMsgNoPromtBtn, groupchatGroupinfoMsgNoPromtSwitch,
                    groupchatGroupinfoNickNameInGroupBtn, groupchatGroupinfoNickNameInGroupText,
                    groupchatGroupinfoNoticeLL, groupchatGroupinfoNoticeView,
                    groupchatGroupinfoOwnerBtn, groupchatGroupinfoOwnerBtnsLl,
                    groupchatGroupinfoOwnerNameText, groupchatGroupinfoQrcodeBtn,
                    groupchatGroupinfoReport, groupchatGroupinfoSearhHistoryBtn,
                    groupchatGroupinfoShowNickBtn, groupchatGroupinfoShowNickSwitch,
                    groupchatGroupinfoTitleBar, groupchatGroupinfoTopBtn,
                    groupchatGroupinfoTopSwitch, imageView1, llGroupMember, rv, snsChatInfoActivityJm,
                    snsChatInfoActivityJmTxt, textMessage, tvLookMore, userInfoMainLL);
        }
        // The numeric id is turned into its resource name, such as "package:id/name", so the
        // message shows which view is absent. This only runs after a break, so id is always one of
        // the R.id values set above.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException signals a layout that does not match this binding. It is thrown
        // at bind time, so code using the fields never sees a null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
