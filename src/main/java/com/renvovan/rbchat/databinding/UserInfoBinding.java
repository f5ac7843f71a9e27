package com.renvovan.rbchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selsatec.android.widget.CustomeTitleBar;
import com.renvovan.rbchat.R;

/**
 * A view binding class for the layout file {@code user_info.xml}.
 */
public final class UserInfoBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot. It is the same object as userInfoMainLL.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAccount;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final RelativeLayout layoutPhotoFrame;

    @NonNull
    public final ImageView mainMoreSettingsAvatarView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final LinearLayout userInfoAvatarRL;

    @NonNull
    public final TextView userInfoEmailText;

    @NonNull
    public final LinearLayout userInfoMainLL;

    @NonNull
    public final TextView userInfoNameText;

    @NonNull
    public final Button userInfoNickNameBtn;

    @NonNull
    public final Button userInfoOtherCaptionBtn;

    @NonNull
    public final Button userInfoOtherQrcodeBtn;

    @NonNull
    public final Button userInfoPhotosBtn;

    @NonNull
    public final TextView userInfoPhotosCount;

    @NonNull
    public final ImageView userInfoPhotosViewNewFlag;

    @NonNull
    public final Button userInfoProfilevoicesBtn;

    @NonNull
    public final Button userInfoSexBtn;

    @NonNull
    public final TextView userInfoSexText;

    @NonNull
    public final CustomeTitleBar userInfoTitleBar;

    @NonNull
    public final TextView userInfoUidText;

    @NonNull
    public final TextView userInfoUpdateOthercaptionText;

    @NonNull
    public final Button userInfoUpdatePswBtn;

    @NonNull
    public final TextView userInfoUpdateWhatsupText;

    @NonNull
    public final TextView userInfoVoicesCount;

    @NonNull
    public final ImageView userInfoVoicesViewNewFlag;

    @NonNull
    public final Button userInfoWhatSUpBtn;

    /**
     * Private, so instances come only from bind, which has checked all 26 child views. rootView
     * and userInfoMainLL arrive as the same view.
     */
    private UserInfoBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAccount,
            @NonNull ImageView imageView1,
            @NonNull RelativeLayout layoutPhotoFrame,
            @NonNull ImageView mainMoreSettingsAvatarView,
            @NonNull TextView textView1,
            @NonNull LinearLayout userInfoAvatarRL,
            @NonNull TextView userInfoEmailText,
            @NonNull LinearLayout userInfoMainLL,
            @NonNull TextView userInfoNameText,
            @NonNull Button userInfoNickNameBtn,
            @NonNull Button userInfoOtherCaptionBtn,
            @NonNull Button userInfoOtherQrcodeBtn,
            @NonNull Button userInfoPhotosBtn,
            @NonNull TextView userInfoPhotosCount,
            @NonNull ImageView userInfoPhotosViewNewFlag,
            @NonNull Button userInfoProfilevoicesBtn,
            @NonNull Button userInfoSexBtn,
            @NonNull TextView userInfoSexText,
            @NonNull CustomeTitleBar userInfoTitleBar,
            @NonNull TextView userInfoUidText,
            @NonNull TextView userInfoUpdateOthercaptionText,
            @NonNull Button userInfoUpdatePswBtn,
            @NonNull TextView userInfoUpdateWhatsupText,
            @NonNull TextView userInfoVoicesCount,
            @NonNull ImageView userInfoVoicesViewNewFlag,
            @NonNull Button userInfoWhatSUpBtn) {
        this.rootView = rootView;
        this.btnAccount = btnAccount;
        this.imageView1 = imageView1;
        this.layoutPhotoFrame = layoutPhotoFrame;
        this.mainMoreSettingsAvatarView = mainMoreSettingsAvatarView;
        this.textView1 = textView1;
        this.userInfoAvatarRL = userInfoAvatarRL;
        this.userInfoEmailText = userInfoEmailText;
        this.userInfoMainLL = userInfoMainLL;
        this.userInfoNameText = userInfoNameText;
        this.userInfoNickNameBtn = userInfoNickNameBtn;
        this.userInfoOtherCaptionBtn = userInfoOtherCaptionBtn;
        this.userInfoOtherQrcodeBtn = userInfoOtherQrcodeBtn;
        this.userInfoPhotosBtn = userInfoPhotosBtn;
        this.userInfoPhotosCount = userInfoPhotosCount;
        this.userInfoPhotosViewNewFlag = userInfoPhotosViewNewFlag;
        this.userInfoProfilevoicesBtn = userInfoProfilevoicesBtn;
        this.userInfoSexBtn = userInfoSexBtn;
        this.userInfoSexText = userInfoSexText;
        this.userInfoTitleBar = userInfoTitleBar;
        this.userInfoUidText = userInfoUidText;
        this.userInfoUpdateOthercaptionText = userInfoUpdateOthercaptionText;
        this.userInfoUpdatePswBtn = userInfoUpdatePswBtn;
        this.userInfoUpdateWhatsupText = userInfoUpdateWhatsupText;
        this.userInfoVoicesCount = userInfoVoicesCount;
        this.userInfoVoicesViewNewFlag = userInfoVoicesViewNewFlag;
        this.userInfoWhatSUpBtn = userInfoWhatSUpBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes get no LayoutParams until something else
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false so the inflater returns the layout's own root,
        // which bind needs. With true it would return parent instead. A given parent still shapes
        // the root's LayoutParams.
        View root = inflater.inflate(R.layout.user_info, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with null this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in field order and each sets id first. With both btnAccount and textView1
        // missing, only btnAccount's name is reported. Reordering the steps changes which view the
        // error names.
        missingId: {
            id = R.id.btnAccount;
            // The generic lookup casts to the declared type. A view with this id but of another
            // class throws ClassCastException here, not the missing-view error.
            Button btnAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnAccount == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.layoutPhotoFrame;
            RelativeLayout layoutPhotoFrame = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhotoFrame == null) {
                break missingId;
            }

            id = R.id.main_more_settings_avatarView;
            ImageView mainMoreSettingsAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (mainMoreSettingsAvatarView == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.user_info_avatarRL;
            LinearLayout userInfoAvatarRL = ViewBindings.findChildViewById(rootView, id);
            if (userInfoAvatarRL == null) {
                break missingId;
            }

            id = R.id.user_info_email_text;
            TextView userInfoEmailText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoEmailText == null) {
                break missingId;
            }

            // The root carries this id itself. findChildViewById only searches below the root, so
            // this view is taken by a cast instead. id is left unchanged here, so this view never
            // appears in the missing-view message. Throws ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout userInfoMainLL = (LinearLayout) rootView;

            id = R.id.user_info_name_text;
            TextView userInfoNameText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoNameText == null) {
                break missingId;
            }

            id = R.id.user_info_nick_nameBtn;
            Button userInfoNickNameBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoNickNameBtn == null) {
                break missingId;
            }

            id = R.id.user_info_other_captionBtn;
            Button userInfoOtherCaptionBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoOtherCaptionBtn == null) {
                break missingId;
            }

            id = R.id.user_info_other_qrcodeBtn;
            Button userInfoOtherQrcodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoOtherQrcodeBtn == null) {
                break missingId;
            }

            id = R.id.user_info_photosBtn;
            Button userInfoPhotosBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoPhotosBtn == null) {
                break missingId;
            }

            id = R.id.user_info_photos_count;
            TextView userInfoPhotosCount = ViewBindings.findChildViewById(rootView, id);
            if (userInfoPhotosCount == null) {
                break missingId;
            }

            id = R.id.user_info_photos_viewNewFlag;
            ImageView userInfoPhotosViewNewFlag = ViewBindings.findChildViewById(rootView, id);
            if (userInfoPhotosViewNewFlag == null) {
                break missingId;
            }

            id = R.id.user_info_profilevoicesBtn;
            Button userInfoProfilevoicesBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoProfilevoicesBtn == null) {
                break missingId;
            }

            id = R.id.user_info_sexBtn;
            Button userInfoSexBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoSexBtn == null) {
                break missingId;
            }

            id = R.id.user_info_sex_text;
            TextView userInfoSexText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoSexText == null) {
                break missingId;
            }

            id = R.id.user_info_title_bar;
            CustomeTitleBar userInfoTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTitleBar == null) {
                break missingId;
            }

            id = R.id.user_info_uid_text;
            TextView userInfoUidText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUidText == null) {
                break missingId;
            }

            id = R.id.user_info_update_othercaption_text;
            TextView userInfoUpdateOthercaptionText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUpdateOthercaptionText == null) {
                break missingId;
            }

            id = R.id.user_info_update_psw_btn;
            Button userInfoUpdatePswBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUpdatePswBtn == null) {
                break missingId;
            }

            id = R.id.user_info_update_whatsup_text;
            TextView userInfoUpdateWhatsupText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUpdateWhatsupText == null) {
                break missingId;
            }

            id = R.id.user_info_voices_count;
            TextView userInfoVoicesCount = ViewBindings.findChildViewById(rootView, id);
            if (userInfoVoicesCount == null) {
                break missingId;
            }

            id = R.id.user_info_voices_viewNewFlag;
            ImageView userInfoVoicesViewNewFlag = ViewBindings.findChildViewById(rootView, id);
            if (userInfoVoicesViewNewFlag == null) {
                break missingId;
            }

            id = R.id.user_info_what_s_up_btn;
            Button userInfoWhatSUpBtn = ViewBindings.findChildViewById(rootView, id);
            if (userInfoWhatSUpBtn == null) {
                break missingId;
            }

            // The root is passed twice: once as rootView and once as userInfoMainLL. Argument
            // order must match the constructor's parameter order, because several neighbours share
            // a type and a swap would still compile.
            return new UserInfoBinding((LinearLayout) rootView, btnAccount, imageView1, layoutPhotoFrame,
                    mainMoreSettingsAvatarView, textView1, userInfoAvatarRL, userInfoEmailText, userInfoMainLL,
                    userInfoNameText, userInfoNickNameBtn, userInfoOtherCaptionBtn, userInfoOtherQrcodeBtn,
                    userInfoPhotosBtn, userInfoPhotosCount, userInfoPhotosViewNewFlag, userInfoProfilevoicesBtn,
                    userInfoSexBtn, userInfoSexText, userInfoTitleBar, userInfoUidText, userInfoUpdateOthercaptionText,
                    userInfoUpdatePswBtn, userInfoUpdateWhatsupText, userInfoVoicesCount, userInfoVoicesViewNewFlag,
                    userInfoWhatSUpBtn);
        }
        // Turns the numeric id into its full resource name so the message shows which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
