package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityGzhDetailBinding;
import com.xincc.app.R;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.fresh.bean.GzhDetailBean;
import com.zk.rbchat.fresh.dialog.BottomProhibitionDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;

/**
 * Detail screen for one account named by the "toUserId" and "toUserName" extras. It shows the
 * account's remark and follow state, and offers pinning, reporting and follow actions.
 */
public class GzhDetailActivity extends BaseViewBindingActivity<ActivityGzhDetailBinding> {

    private String toUserId;
    private String toUserName;
    private GzhDetailBean gzhDetailBean;

    @Override
    public void initToolbar() throws Exception {
        // Tells the base class which view in this layout is the title bar. setTitle in init writes
        // to that bar.
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() throws Exception {
        toUserId = getIntent().getStringExtra("toUserId");
        toUserName = getIntent().getStringExtra("toUserName");
        setTitle(toUserName);
        viewBinding.tvName.setText(toUserName);
        GlideUtil.displayRound(GzhDetailActivity.this,AvatarHelper.getUserAvatarDownloadURL2022(toUserId),viewBinding.ivHead,6,true);
        viewBinding.title.getRightGeneralButton().setVisibility(View.VISIBLE);
        viewBinding.title.getRightGeneralButton().setBackgroundResource(R.drawable.common_title_btn_more);
        viewBinding.title.getRightGeneralButton().setOnClickListener(view->{
            BottomProhibitionDialog dialog = new BottomProhibitionDialog(GzhDetailActivity.this);
            dialog.show();

            // Read once each time the menu opens. Both the menu1 label and its click handler use
            // this snapshot, so the toggle always inverts the state shown when the menu opened.
            boolean alwaysTop4Single = imc().getAlarmsProvider().isAlwaysTop4Single(toUserId);
            if (alwaysTop4Single) {
                dialog.getMainView().menu1.setText("取消置顶");
            } else {
                dialog.getMainView().menu1.setText("置顶公众号");
            }
            dialog.getMainView().menu1.setVisibility(View.VISIBLE);
            dialog.getMainView().menu2.setText("投诉");
            dialog.getMainView().menu2.setVisibility(View.VISIBLE);
            // The labels for menu3 and the follow button both depend on gzhDetailBean, which only
            // loadData sets.
            if(gzhDetailBean != null && gzhDetailBean.isSubscribe()){
                dialog.getMainView().menu3.setText("不在关注");
            }else {
                dialog.getMainView().menu3.setText("关注公众号");
            }
            dialog.getMainView().menu3.setTextColor(getColor(R.color.red));
            dialog.getMainView().menu3.setVisibility(View.VISIBLE);
            dialog.getMainView().menu4.setVisibility(View.GONE);
            dialog.getMainView().menu5.setText("取消");

            dialog.getMainView().menu1.setOnClickListener(v -> {
                // The local pin flag is flipped first, and then the server gets the new value: 1
                // if it was unpinned, 0 if it was pinned. The empty onSuccess means the server
                // reply changes nothing on this screen.
                AlarmsProvider.doSetAlwaysTopNow(self(),
                        !alwaysTop4Single, 8,toUserId,toUserName);
                HttpUtil.cloudMessagesRecordSetMessagesToppingStatus(toUserId, u.getUser_uid()
                        , alwaysTop4Single?0:1, "TAG", new HttpCallback() {
                    @Override
                    public void onSuccess(int resultCode, String resultMsg, String s) {

                    }
                });
                dialog.dismiss();
            });
            dialog.getMainView().menu2.setOnClickListener(v -> {
                Intent intent = new Intent(GzhDetailActivity.this, Report1Activity.class);
                intent.putExtra("id",toUserId);
                intent.putExtra("destType","1");
                startActivity(intent);
                dialog.dismiss();
            });
            dialog.getMainView().menu3.setOnClickListener(v -> {
                // The sheet closes before the branch, so only the confirmation dialog stays on
                // screen.
                dialog.dismiss();
                if(gzhDetailBean == null){
                    return;
                }
                if(gzhDetailBean.isSubscribe()){
                    MessageDialog.show("提示","确定取消关注？","确定","取消")
                            .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                                @Override
                                public boolean onClick(MessageDialog baseDialog, View v) {
                                    unsubscribe();
                                    return false;
                                }
                            });
                }else{
                    subscribe();
                }

            });
            dialog.getMainView().menu4.setOnClickListener(v -> {

            });
            dialog.getMainView().menu5.setOnClickListener(v -> {
                dialog.dismiss();
            });
        });

        // gzhDetailBean is set only when this response arrives. The menu and follow handlers read
        // its subscribe flag.
        loadData();

        viewBinding.tvSend.setOnClickListener(view->{
            startActivity(IntentFactory.createTempChatIntent(GzhDetailActivity.this,toUserId,toUserName));
        });
        // Unfollowing asks for confirmation and following starts at once. Both reload the detail
        // afterwards, the same as menu3 does.
        viewBinding.tvFollow.setOnClickListener(view->{
            if(gzhDetailBean == null){
                return;
            }
            if(gzhDetailBean.isSubscribe()){
                MessageDialog.show("提示","确定取消关注？","确定","取消")
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                unsubscribe();

                                return false;
                            }
                        });
            }else{
                subscribe();
            }
        });

    }

    /**
     * Each success replaces gzhDetailBean with a fresh parse. The follow label is set from the
     * subscribe flag, and the send button is visible only while subscribed.
     */
    private void loadData(){
        HttpUtil.getOfficialAccountDetail(toUserId, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String resultMsg, String s) {
                gzhDetailBean = new Gson().fromJson(s,GzhDetailBean.class);
                viewBinding.tvContent.setText(gzhDetailBean.getRemark());
                if(gzhDetailBean.isSubscribe()){
                    viewBinding.tvFollow.setText("已关注公众号");
                    viewBinding.tvSend.setVisibility(View.VISIBLE);
                }else {
                    viewBinding.tvFollow.setText("关注公众号");
                    viewBinding.tvSend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * On success the whole detail is reloaded instead of flipping the flag locally, so the label
     * and send button show the server's state. unsubscribe follows the same pattern.
     */
    private void subscribe(){
        HttpUtil.subscribe(toUserId, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String resultMsg, String s) {
                loadData();
            }
        });
    }

    private void unsubscribe(){
        HttpUtil.unsubscribe(toUserId, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String resultMsg, String s) {
                loadData();
            }
        });
    }
}
