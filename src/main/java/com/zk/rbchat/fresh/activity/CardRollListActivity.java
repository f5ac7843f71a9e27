package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rbchat.databinding.ActivityCardRollListBinding;
import com.zk.rbchat.fresh.adapter.CardRollListAdapter;
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.sns_group.GroupsActivity;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's cards of one type in unused and used tabs, and lets a card be forwarded or
 * used.
 */
public class CardRollListActivity extends BaseViewBindingActivity<ActivityCardRollListBinding>implements OnRecyclerMultipleClickListener{

    private int type ;
    private int status = 0;
    private List<CardRollBean> list = new ArrayList<CardRollBean>();
    private CardRollListAdapter adapter;

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() {
        // Registered here and unregistered in onDestroy. The group picked for a type 3 card
        // arrives as an event.
        EventBusUtil.register(this);
        // Card type from the caller, 0 when absent. It is sent with every list request.
        type = getIntent().getIntExtra("type",0);
        TabLayout.Tab tabMsg = viewBinding.tab.newTab();
        tabMsg.setText("未使用");
        viewBinding.tab.addTab(tabMsg);

        TabLayout.Tab tabContact = viewBinding.tab.newTab();
        tabContact.setText("已使用");
        viewBinding.tab.addTab(tabContact);

        viewBinding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 requests unused cards (0), and any other tab requests used ones (1).
                if (tab.getPosition() == 0) {
                    status = 0;
                }else {
                    status = 1;
                }
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardRollListAdapter(this, this);
        viewBinding.rv.setAdapter(adapter);
        viewBinding.widgetTitleLeftBackBtn.setOnClickListener(v -> finish());
        viewBinding.tvSx.setOnClickListener(v -> startActivity(new Intent(this,CardRollDetailActivity.class)));
        loadData();
    }

    @Override
    public void onclick(int position, int view_id) {
        // The position indexes the list from the last loaded response.
        CardRollBean bean = list.get(position);
        // view_id 1 forwards the card as JSON. The extras are read by the forwarding screen.
        if (view_id == 1){
            Intent intent = new Intent(this, MessageForwardMember2Activity.class);
            intent.putExtra("msgText", new Gson().toJson(bean));
            intent.putExtra("msgType", 17);
            intent.putExtra("type", 1);
            intent.putExtra("transmitType",3);
            startActivity(intent);
        }else if (view_id == 2){
            // Stored before the dialog because the group choice comes back later through onUpdate,
            // which reads this field.
            cardId = bean.getId();
            MessageDialog.show("提示","确定使用吗？","确定","取消")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            // A type 3 card needs a group. The group screen opens, and its choice
                            // arrives in onUpdate rather than in a result handled here.
                            if (bean.getCardType() == 3){
                                Intent intent = new Intent(CardRollListActivity.this, GroupsActivity.class);
                                intent.putExtra("type", 2);
                                startActivityForResult(intent, 1021);
                            }else {
                                useCard(bean.getId(),bean.getCardType(),"");
                            }
                            // Returning false lets DialogX close the dialog after the tap.
                            return false;
                        }
                    });
        }
    }

    private void loadData(){
        HttpUtil.getCardList(u.getUser_uid(), type, status, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String desc, String data) {
                list = JSONArray.parseArray(data,CardRollBean.class);
                adapter.setData(list);
            }
        });
    }



    private void useCard(int id,int cardType, String groupId){
        HttpUtil.useCard(u.getUser_uid(), id, cardType, groupId, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String desc, String data) {
                ToastUtils.showShort("使用成功");
                // Reload so the used card leaves the unused tab.
                loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }
    //选择群组后使用卡券
    private int cardId = 0;
    /**
     * Runs on the main thread and uses the last stored cardId, which is 0 if no card was picked
     * yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(GroupEntity groupEntity) {
        if (groupEntity != null) {
            useCard(cardId, 3,groupEntity.getG_id());
        }
    }
}
