package com.zk.rbchat.logic.sns_friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.ChoiceItemPopWindow;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.CirclePeopleSettingActivity;
import com.zk.rbchat.fresh.activity.Report1Activity;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.fresh.circle.CircleActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.profile.ProfileHelper;
import com.zk.rbchat.logic.profile.photo.UploadPhotoHelper;
import com.zk.rbchat.logic.sns_friend.impl.SendFriendReqUIWrapper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.DeleteFriendAsync;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.ToolKits;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

//-隐私查看界面(朋友信息查看预览界面)
public class FriendInfoActivity extends DataLoadableActivity{
    private static String TAG = "FriendInfoActivity";
    public final int REQUEST_CODE_FOR_GO_TO_REMARK_EDIT = 1;
    private LinearLayout llBlack;
    private FrameLayout flTime,flJoinGroup;
    private TextView tvJoinGroup;
    private Button btnMore = null;
    private MorePopWindow menuWindow = null;

    private ViewGroup layoutOfPhotos = null;
    private ViewGroup layoutOfPVoices = null;
    private TextView viewPhotosCount = null;
    private TextView viewPVoicesCount= null;
    private TextView viewNickname = null;
    private TextView viewOriginalNickname = null;
    private TextView viewUid = null;
    private TextView viewRegisterTime = null;
    private TextView viewStatus = null;
    private TextView viewLatestLoginTime = null;
    private TextView viewGuestFlag = null;
    private TextView viewWhatsup = null;
    private TextView viewOtherCaption = null;
    private ImageView ivVip,ivLiang;
    private ImageView viewAvadar = null;
    private Button btnBottomRight = null;
    private Button btnBottomLeft = null;

    private ViewGroup layoutRemark = null;
    private ViewGroup layoutMobileNum = null;
    private ViewGroup layoutMoreDesc = null;
    private View viewMobileNumHSeperator = null;
    private View viewMoreDescHSeperator = null;
    private Button btnRemark = null;
    private Button btnMobileNum = null;
    private Button btnMoreDesc = null;
    private TextView viewMobileNum = null;
    private TextView viewMoreDesc = null;
    private String gId;

    private Button btJoinGroup;

    private CheckBox ckBlock;

    private int type = 0;

    private RosterElementEntityNew friendInfoForInit = null;

    /**
     * Not used for loading, because data loading on create is switched off in initViews.
     */
    @Override
    protected DataFromServer queryData(String... params){
        return null;
    }

    @Override
    protected void initDataFromIntent(){
        ArrayList<?> paramsList = IntentFactory.parseFriendInfoIntent(getIntent());
        // Element 0 is the user record and element 1 is the boxed type code. Both casts throw if
        // the intent was built in a different order.
        friendInfoForInit = (RosterElementEntityNew)paramsList.get(0);
        type = (Integer) paramsList.get(1);
        try{
            // The group id is an optional third element. When the intent has only two elements,
            // get(2) throws, the exception is swallowed, and gId stays null.
            gId = (String) paramsList.get(2);
        }catch (Exception e){
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState){
        this.customeTitleBarResId = R.id.sns_friend_info_form_titleBar;
        setContentView(R.layout.sns_friend_info);

        llBlack = findViewById(R.id.llBlack);
        flTime = findViewById(R.id.flTime);
        viewNickname = (TextView)this.findViewById(R.id.sns_friend_info_form_nickNameView);
        viewOriginalNickname = (TextView)this.findViewById(R.id.sns_friend_list_form_item_originalNickNameView);
        viewUid = (TextView)this.findViewById(R.id.sns_friend_info_form_uidView);
        viewRegisterTime = (TextView)this.findViewById(R.id.sns_friend_info_form_registerTimeView);
        viewLatestLoginTime = (TextView)this.findViewById(R.id.sns_friend_info_form_latestLoginTimeView);
        viewGuestFlag = (TextView)this.findViewById(R.id.sns_friend_info_form_guestFlagView);

        btnBottomRight = (Button)this.findViewById(R.id.sns_friend_info_form_addFriendBtn);
        btnBottomLeft = (Button)this.findViewById(R.id.sns_friend_info_form_temporay_chat_ex_btn);

        viewAvadar = (ImageView)findViewById(R.id.sns_friend_info_form_friendAdavarImageView);
        // 先设置一个空的点击监听，真正的点击处理在initListeners中设置
        viewAvadar.setOnClickListener(v -> {
        });

        viewStatus = (TextView)this.findViewById(R.id.sns_friend_list_form_item_status);
        viewWhatsup = (TextView)this.findViewById(R.id.sns_friend_list_form_item_whatsupView);
        viewOtherCaption = (TextView)this.findViewById(R.id.sns_friend_list_form_item_othercaptionView);
        layoutOfPhotos = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_photos_LL);
        layoutOfPVoices = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_profilevoices_LL);
        viewPhotosCount = (TextView)this.findViewById(R.id.sns_friend_list_form_item_photos_count);
        viewPVoicesCount = (TextView)this.findViewById(R.id.sns_friend_list_form_item_pvoices_count);
        layoutRemark = ((ViewGroup)findViewById(R.id.sns_friend_list_form_layout_remark));
        layoutMobileNum = ((ViewGroup)findViewById(R.id.sns_friend_list_form_item_mobileNumLayout));
        layoutMoreDesc= ((ViewGroup)findViewById(R.id.sns_friend_list_form_item_moreDescLayout));
        viewMoreDescHSeperator = findViewById(R.id.sns_friend_list_form_item_moreDescHSeperator);
        btnRemark = (Button)findViewById(R.id.sns_friend_list_form_item_setRemarkBtn);
        btnMobileNum = (Button)findViewById(R.id.sns_friend_list_form_item_mobileNumBtn);
        btnMoreDesc = (Button)findViewById(R.id.sns_friend_list_form_item_moreDescBtn);
        viewMobileNum = (TextView)this.findViewById(R.id.sns_friend_list_form_item_mobileNum_text);
        viewMoreDesc = (TextView)this.findViewById(R.id.sns_friend_list_form_item_update_moreDesc_text);

        ckBlock = findViewById(R.id.ckBlock);
        ivVip = findViewById(R.id.ivVip);
        ivLiang = findViewById(R.id.ivLiang);

        tvJoinGroup = findViewById(R.id.tvJoinGroup);
        btJoinGroup = findViewById(R.id.btJoinGroup);
        flJoinGroup = findViewById(R.id.flJoinGroup);

        // The friend check decides the whole layout. btnMore is only created in this branch, and
        // initListeners only uses it when isFriend() is true, so both calls must agree on whether
        // this user is in the roster.
        if(isFriend()){
            btnBottomRight.setText($$(R.string.sns_friend_info_form_info_friend_video_chat));//通话
            btnBottomRight.setTextColor(getResources().getColor(R.color.common_list_light_blue_for_text));
            btnBottomRight.setVisibility(View.GONE);
            this.findViewById(R.id.sns_friend_info_form_btns_seperator).setVisibility(View.GONE);
            WidgetUtils.setDrawLeft(this, R.drawable.sns_friend_info_form_video_ico, btnBottomRight);

            btnBottomLeft.setText($$(R.string.sns_friend_info_form_info_friend_chat));
            viewGuestFlag.setVisibility(View.GONE);

            layoutRemark.setVisibility(View.VISIBLE);
            layoutMobileNum.setVisibility(View.VISIBLE);
            layoutMoreDesc.setVisibility(View.VISIBLE);

            btnMore = this.getCustomeTitleBar().getRightGeneralButton(R.drawable.common_title_btn_more);
        }
        else{
            layoutMobileNum.setVisibility(View.GONE);
            layoutMoreDesc.setVisibility(View.GONE);
            llBlack.setVisibility(View.GONE);
            flTime.setVisibility(View.GONE);
            btnBottomLeft.setVisibility(View.GONE);
            btnBottomRight.setText($$(R.string.sns_friend_info_form_info_add_friend));
            WidgetUtils.setDrawLeft(this, R.drawable.sns_friend_info_form_add_ico, btnBottomRight);

            btnBottomLeft.setText($$(R.string.sns_friend_info_form_info_temporay_chat_ex));
            layoutRemark.setVisibility(View.GONE);

            String guestFlag = ToolKits.isSystemAdmin(friendInfoForInit.getUser_uid())? "管理员":
                    $$(R.string.sns_friend_info_form_info_guest_flag);
            viewGuestFlag.setText(guestFlag);
        }

        // 是否可见最近登录时间
        if (friendInfoForInit.getIsSeeOnline().equals("1")){
            flTime.setVisibility(View.VISIBLE);
        }

        ivVip.setVisibility(View.GONE);
        if (friendInfoForInit.getUserVip()==1){ //普通vip是1,svip是2
            viewNickname.setTextColor(getResources().getColor(R.color.vipColor));
        }else if (friendInfoForInit.getUserVip()==2){
            viewNickname.setTextColor(getResources().getColor(R.color.svipColor));
        }else {
            ivVip.setVisibility(View.GONE);
        }
        if (friendInfoForInit.getUserGoodNumber() ==1) ivLiang.setVisibility(View.VISIBLE);

        this.setTitle(R.string.sns_friend_info_form_title);
        // The data comes from the intent rather than from queryData, which returns null, so the
        // base class's load on create is switched off.
        this.setLoadDataOnCreate(false);

        refreshToView(friendInfoForInit);

        new PreviewPhotosAsyncTask(this).execute();

        ckBlock.setChecked(friendInfoForInit.getIsBlackmail().equals("1"));
        ckBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //不是按下就直接return
                if (!buttonView.isPressed()){
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("friendUserUid",friendInfoForInit.getUser_uid());
                jsonObject.put("localUserUid",u.getUser_uid());
                // The server flag is "1" for blocked and "2" for not blocked; the same pair is
                // used on the local copy, the cached roster entry and the event below.
                jsonObject.put("isBlackmail",isChecked?"1":"2");
                HttpUtil.blackmailFriends(jsonObject.toJSONString(),Tag,new HttpCallback(){
                    @Override
                    public void onSuccess(int code,String msg,String data){
                        ToastUtils.showShort("操作成功");
                        // 动态刷新朋友的内容
                        friendInfoForInit.setIsBlackmail(isChecked?"1":"2");
                        // The cached roster entry is changed as well as this screen's copy, so
                        // other screens that read from the friends provider show the new blacklist
                        // state without reloading it.
                        MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendInfoForInit.getUser_uid()).setIsBlackmail(isChecked?"1":"2");
                        EventBusUtil.post(new EventBusBean("黑名单设置",!isChecked?"2":"1"));
                    }
                });
            }
        });

        // 跳转到隐私设置
        btnMobileNum.setOnClickListener(v -> startActivity(new Intent(this,CirclePeopleSettingActivity.class).putExtra("friendId",friendInfoForInit.getUser_uid())));

        // 跳转到这个人的动态
        btnMoreDesc.setOnClickListener(v -> startActivity(new Intent(this, CircleActivity.class).putExtra("userId",friendInfoForInit.getUser_uid())));

        // 进群方式：0 用户邀请进群，1 二维码进群
        if (friendInfoForInit.getJoinGroup()!=null){
            flJoinGroup.setVisibility(View.VISIBLE);
            // Join type 0 means the user was invited. The button opens the inviter's profile,
            // passing on this screen's group id and the code 1.
            if (friendInfoForInit.getJoinGroup().getJoinGroupType()==0){//被邀请进群
                tvJoinGroup.setText(friendInfoForInit.getJoinGroup().getInviteNickname()+" 邀请进群");
                btJoinGroup.setOnClickListener(v -> QueryFriendInfo.gotoWatchUserInfo(self(),
                        friendInfoForInit.getJoinGroup().getInviteUserId(), null, gId, 1));
            }else if (friendInfoForInit.getJoinGroup().getJoinGroupType()==1){//扫码进群
                tvJoinGroup.setText("二维码进群");
            }

        }

    }

    @Override
    protected void initListeners(){
        if(this.isFriend()){
            btnMore.setOnClickListener(v -> showMenuWindow());
        }

        btnBottomRight.setOnClickListener(v -> {
            // With these arguments only the self check runs, so the call and add buttons do
            // nothing on your own profile.
            if(!checkValidForTempChat(true, false)) return;

            if(isFriend()){
                FriendChattingActivity.gotoRealtimeVideoChatCall(FriendInfoActivity.this
                        , friendInfoForInit.getUser_uid(), friendInfoForInit.getNickname());
            }
            else{
                // The add-friend dialog opens only after the server accepts the count check. If
                // the local user info is missing, the friend limit passed on falls back to 1.
                HttpUtil.friendsAddFriendsCheckCount(u.getUser_uid(), friendInfoForInit.getUser_uid(),type,Tag, new HttpCallback() {

                    @Override
                    public void onSuccess(int code, String url, String json) {
                        RosterElementEntityNew localUserInfo = imc().getLocalUserInfo();
                        int maxFriend = CommonUtils.getIntValue(localUserInfo == null ? "1" : localUserInfo.getMaxFriend());
                        SendFriendReqUIWrapper.sendAddFriendRequestWidthDialog(FriendInfoActivity.this, friendInfoForInit.getUser_uid()
                                , friendInfoForInit.getNickname(), maxFriend);
                    }
                });
            }
        });

        btnBottomLeft.setOnClickListener(v -> {
            List<SearchGzhBean> gzhBeanList = MyApplication.getInstance2().getIMClientManager().getGzhBeanList();
            // An id found in the official-account list always opens a temporary chat, even when
            // that id is also a friend.
            if (gzhBeanList != null && gzhBeanList.size() > 0 && OtherUtil.isIdExists(gzhBeanList, friendInfoForInit.getUser_uid())) {

                startActivity(IntentFactory.createTempChatIntent(self(), friendInfoForInit.getUser_uid(), friendInfoForInit.getNickname()));
            } else {
                if (isFriend()) {
                    startActivity(IntentFactory.createChatIntent(self(), friendInfoForInit.getUser_uid()));

                } else {
                    //-临时聊天
                    startActivity(IntentFactory.createTempChatIntent(self(), friendInfoForInit.getUser_uid(), friendInfoForInit.getNickname()));

                }
            }
        });


        this.findViewById(R.id.sns_friend_info_form_friendAdavarImageView).setOnClickListener(v -> {
            if(ToolKits.isSystemAdmin(friendInfoForInit.getUser_uid())){
                WidgetUtils.showToastLong(self(), "系统账号，没有头像可看哦！", WidgetUtils.ToastType.WARN);
            }
            else
            {
                if(!CommonUtils.isStringEmpty(friendInfoForInit.getUserAvatarFileName()))
                    AvatarHelper.showAvatarImage(self(), friendInfoForInit.getUser_uid(), null);
                else{
                    WidgetUtils.showToastLong(self(), $$(R.string.user_info_avatar_image_not_exists), WidgetUtils.ToastType.WARN);
                }
            }
        });

        layoutOfPhotos.setOnClickListener(v -> {
            if(friendInfoForInit != null){
                startActivity(IntentFactory.createPhotosViewActivityIntent(FriendInfoActivity.this, friendInfoForInit.getUser_uid(), false));
            }
        });

        layoutOfPVoices.setOnClickListener(v -> {
            if(friendInfoForInit != null){
                startActivity(IntentFactory.createPVoiceViewActivityIntent(FriendInfoActivity.this, friendInfoForInit.getUser_uid(), false));
            }
        });

        if(this.isFriend()){
            // The request code ties this edit screen to the remark refresh in onActivityResult.
            View.OnClickListener action = v -> startActivityForResult(IntentFactory.createFriendRemarkEditIntent(self(), friendInfoForInit.getUser_uid()), REQUEST_CODE_FOR_GO_TO_REMARK_EDIT);
            btnRemark.setOnClickListener(action);
        }
    }

    /**
     * hasOnWindow turns on the check that blocks acting on yourself. isTips turns on the check
     * that rejects a temporary chat with an existing friend and shows a warning. Returns true when
     * every enabled check passes.
     */
    private boolean checkValidForTempChat(boolean hasOnWindow, boolean isTips){
        if(hasOnWindow){
            String localUserId = this.lu() != null ? this.lu().getUser_uid() : null;
            if(friendInfoForInit.getUser_uid().equals(localUserId)){
                WidgetUtils.showToastLong(self(), $$(R.string.sns_friend_info_form_tempchat_self_tip), WidgetUtils.ToastType.WARN);
                return false;
            }
        }

        if(isTips){
            if(isFriend()){
                WidgetUtils.showToastLong(self(),
                        com.selsatec.android.ToolKits.i18n(this, R.string.sns_friend_info_form_tempchat_hasadd_tip, friendInfoForInit.getNickname()), WidgetUtils.ToastType.WARN);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when the user record or the friends provider is missing, not only when the uid
     * is absent from the roster.
     */
    private boolean isFriend(){
        FriendsListProvider flp = this.imc().getFriendsListProvider();
        return friendInfoForInit != null && flp != null
                && flp.isUserInRoster2(friendInfoForInit.getUser_uid());
    }

    @Override
    protected void refreshToView(Object dateToRefresh)
    {
        // instanceof is already false for null, so a null argument ends up in the warning branch.
        if(dateToRefresh != null && dateToRefresh instanceof RosterElementEntityNew){
            RosterElementEntityNew data = (RosterElementEntityNew)dateToRefresh;
            viewNickname.setText(data.getNickNameWithRemark());
            viewOriginalNickname.setText("昵称：" + data.getNickname());
            viewUid.setText(data.getAccountNumber());
            viewRegisterTime.setText(data.getRegister_time());
            // An empty last-login value reads "从未登陆". Any other value is converted to the default
            // time zone and shown as "yyyy-MM-dd HH:mm", for example "2020-03-05 14:07".
            viewLatestLoginTime.setText(CommonUtils.isStringEmpty(data.getLatest_login_time())
                    ? "从未登陆" : getLatestLoginTimeStr(data.getLatest_login_time())) ;

            this.viewStatus.setText($$(data.isOnline()
                    ? R.string.sns_friend_list_form_item_status_online : R.string.sns_friend_list_form_item_status_offline));
            viewStatus.setTextColor(data.isOnline() ? getResources().getColor(R.color.sns_friend_list_form_item_status_txt_color_online)
                    : getResources().getColor(R.color.sns_friend_list_form_item_status_txt_color_offline));

            // 显示签名
            if (!CommonUtils.isStringEmpty(data.getWhatsUp(), true))
            {
                viewWhatsup.setText(data.getWhatsUp());
            }

            // 显示描述信息
            if (!CommonUtils.isStringEmpty(data.getUserDesc(), true))
            {
                viewOtherCaption.setText(data.getUserDesc());
            }  else {
                viewOtherCaption.setText("-");
            }


            if (!CommonUtils.isStringEmpty(friendInfoForInit.getUserAvatarFileName())) {
                ImageCacheLoader.loadAvatarImgWithGlide(FriendInfoActivity.this,friendInfoForInit.getUser_uid(),
                        friendInfoForInit.getUserAvatarFileName(),viewAvadar,
                        100,R.drawable.default_avatar_yuan_70_3x,true,true);
            }

            // 设置备注、手机号等额外信息
            this.refreshToViewForRemark(data);
        }
        else{
            Log.w(TAG, "dateToView="+dateToRefresh);
            WidgetUtils.showToast(this, "dateToView="+dateToRefresh, WidgetUtils.ToastType.WARN);
        }


        // Checked after the refresh so that a missing record shows the error dialog. The photo and
        // voice count query needs a uid, so it only runs when the record is present.
        if(this.friendInfoForInit == null)
        {
            // 提示异常错误信息
            AlertDialog.Builder alertDialogBuilder = null;
            alertDialogBuilder = new AlertDialog.Builder(FriendInfoActivity.this)
                    .setTitle("提示")
                    .setMessage("APP出现了未知异常，请退出后再重新启动应用！")
                    .setPositiveButton($$(R.string.general_ok), null);
            alertDialogBuilder.show();
		}
		else
		{
            // 更新照片和语音提示个数
            new ProfileHelper.QueryPhotosAndPVoiceCountAsyncTask(this, this.friendInfoForInit.getUser_uid()) {
                @Override
                protected void onPostExecute_findPhotoCount(int c) {
                    // A count of zero only hides the number. The row itself is made visible here,
                    // never hidden here.
                    if (c > 0) {
                        layoutOfPhotos.setVisibility(View.VISIBLE);
                        viewPhotosCount.setVisibility(View.VISIBLE);
                        viewPhotosCount.setText(String.valueOf(c));
                    } else {
                        viewPhotosCount.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onPostExecute_findPVoiceCount(int c) {
                    if (c > 0) {
                        layoutOfPVoices.setVisibility(View.VISIBLE);
                        viewPVoicesCount.setVisibility(View.VISIBLE);
                        viewPVoicesCount.setText(String.valueOf(c));
                    } else {
                        viewPVoicesCount.setVisibility(View.GONE);
                    }
                }
            }.execute();
        }
    }

    /**
     * Refreshes only the name line and the friend-only fields. It is shared by the first render
     * and by the return from the remark editor.
     */
    private void refreshToViewForRemark(RosterElementEntityNew data){
        viewNickname.setText(data.getNickNameWithRemark());
        // The remark takes the main name line, so the original nickname is shown underneath only
        // when a remark exists.
        if(isFriend()){
            if(!CommonUtils.isStringEmpty(data.getFriendRemark())){
                viewOriginalNickname.setVisibility(View.VISIBLE);
            }
            else{
                viewOriginalNickname.setVisibility(View.GONE);
            }


            viewMobileNum.setText(data.getFriendMobileNum());
            viewMoreDesc.setText(data.getFriendMoreDesc());

            CommonUtils.isStringEmpty(data.getFriendMobileNum(), true);

            // 有更多描述时才显示其分隔线
            if(!CommonUtils.isStringEmpty(data.getFriendMoreDesc(), true)){
                viewMoreDescHSeperator.setVisibility(View.VISIBLE);
            }
            else{
                viewMoreDescHSeperator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new popup each time it is shown. Delete asks for confirmation before removing the
     * friend in the background.
     */
    public void showMenuWindow(){
        View.OnClickListener itemsOnClick = v -> {
            // The menu is dismissed first so the confirmation dialog is not stacked over it.
            menuWindow.dismiss();

            switch (v.getId()){
                case R.id.sns_friend_info_popmenu_dialog_btn_delete:
                {
                    new AlertDialog.Builder(self())
                            .setTitle(R.string.roster_list_delete_title)
                            .setMessage(MessageFormat.format($$(R.string.roster_list_delete_confirm_message), friendInfoForInit.getNickNameWithRemark()))
                            .setPositiveButton(R.string.general_yes, (dialogInterface, i) -> (new DeleteFriendAsync(self())).execute(friendInfoForInit))
                            .setNegativeButton(R.string.general_no, null).show();

                    break;
                }
                default:
                {
                    break;
                }
            }
        };
        menuWindow = new MorePopWindow(this, itemsOnClick);
        //设置layout在PopupWindow中显示的位置
        menuWindow.showAtLocation(findViewById(R.id.sns_friend_info_MainLL),
                Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,
                0,0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data){
        // Cancelled or failed results return early, so super.onActivityResult is not reached for
        // them.
        if(resultCode != Activity.RESULT_OK)
            return;

        if(requestCode == REQUEST_CODE_FOR_GO_TO_REMARK_EDIT && friendInfoForInit != null){
            //直接从当前内存数据提供者中读取最新的好友信息(比如备注信息)
			RosterElementEntityNew newestFriendDto = this.imc().getFriendsListProvider().getFriendInfoByUid2(this.friendInfoForInit.getUser_uid());
			if(newestFriendDto  != null){
			    this.refreshToViewForRemark(newestFriendDto);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //实现类，即继承PopupWindows
    private class MorePopWindow
            extends ChoiceItemPopWindow
    {
        private Button btnDelete;
        private Button btnCancel;
        private Button btnReport;//举报

        public MorePopWindow(Activity context, View.OnClickListener itemsOnClick)
        {
            super(context, itemsOnClick, R.layout.sns_friend_info_popmenu_dialog, R.id.sns_friend_info_popmenu_dialog_pop_layout);
        }

        @Override
        protected void initContentViewComponents(View menuView)
        {
            btnDelete = (Button) menuView.findViewById(R.id.sns_friend_info_popmenu_dialog_btn_delete);
            btnCancel = (Button) menuView.findViewById(R.id.sns_friend_info_popmenu_dialog_btn_cancel);
            btnReport = (Button) menuView.findViewById(R.id.sns_friend_info_popmenu_dialog_btn_report);
            //取消按钮
            btnCancel.setOnClickListener(createCancelClickListener());
            // Only the delete button goes through the shared click handler. Cancel and report are
            // handled inside the window, and report sends the viewed uid with destType "1".
            btnDelete.setOnClickListener(mItemsOnClick);
            btnReport.setOnClickListener(v -> {
                Intent intent = new Intent(FriendInfoActivity.this, Report1Activity.class);
                intent.putExtra("id", FriendInfoActivity.this.friendInfoForInit.getUser_uid());
                intent.putExtra("destType", "1");
                FriendInfoActivity.this.startActivity(intent);
                dismiss();
            });
        }
    }

    /**
     * Formats a server timestamp for display in the default time zone.
     */
    private static String getLatestLoginTimeStr(String latestLoingTS){
        return TimeToolKit.convertTimstampToDefaultTimeZone(latestLoingTS, "yyyy-MM-dd HH:mm");
    }

    /**
     * Loads the user's photo preview list from the server and shows thumbnails in the preview row.
     */
    public class PreviewPhotosAsyncTask
            extends AsyncTask<Object, Integer, DataFromServer>
    {
        private Context parentActivity = null;

        public PreviewPhotosAsyncTask(Context parentActivity)
        {
            this.parentActivity = parentActivity;
        }

        @Override
        protected DataFromServer doInBackground(Object... params)
        {
            // Runs off the UI thread and reads only the uid of the record passed in the intent.
            return HttpRestHelper.queryPhotosPreviewListFromServer(friendInfoForInit.getUser_uid());
        }

        @Override
        protected void onPostExecute(DataFromServer result)
        {
            // A null or failed result leaves the preview area hidden.
            if (result != null && result.isSuccess())
            {
                try
                {
                    Gson gson = new Gson();
                    String res = (String)result.getReturnValue();
                    // Each entry is a vector whose first element is the photo file name.
                    Vector<Vector> userProfilePhotosList = gson.fromJson(res, new TypeToken<Vector<Vector>>() {}.getType());

                    // The preview slots are filled in list order. The array holds four image
                    // views, and any parse or cast error is logged and skipped by the catch below.
                    if(userProfilePhotosList.size() > 0){
                        ViewGroup previewLayout = (ViewGroup)findViewById(R.id.sns_friend_list_form_item_photos_previewLL);
                        ImageView[] previewImgs = new ImageView[]{
                                (ImageView)findViewById(R.id.sns_friend_list_form_item_photos_preview1View)
                                , (ImageView)findViewById(R.id.sns_friend_list_form_item_photos_preview2View)
                                , (ImageView)findViewById(R.id.sns_friend_list_form_item_photos_preview3View)
                                , (ImageView)findViewById(R.id.sns_friend_list_form_item_photos_preview4View)};

                        previewLayout.setVisibility(View.VISIBLE);

                        int i = 0;
                        Iterator<Vector> iterator = userProfilePhotosList.iterator();
                        while(iterator.hasNext()){
                            Vector v = iterator.next();
                            String fileName = (String)v.get(0);

                            ImageView iv = previewImgs[i++];
                            iv.setVisibility(View.VISIBLE);
                            // 缩略图文件名带 "th_" 前缀
                            ImageCacheLoader.loadImgWithGlide(parentActivity, UploadPhotoHelper.getPhotoDownloadURL(parentActivity, "th_" + fileName), null,
                                    iv,6, R.drawable.common_default_img_no_border_50dp_3x_r18px,-1,false,false);
                        }
                    }

                }
                catch (Exception e)
                {
                    Log.w(PreviewPhotosAsyncTask.class.getSimpleName(), e.getMessage(), e);
                }
            }
        }
    }

}
