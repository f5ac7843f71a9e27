package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coil.base.R;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.zk.rbchat.fresh.bean.BillDetailedBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.sns_group.GroupsFragment;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.Money;

public class BillDetailedActivity extends BaseNewActivity implements View.OnClickListener {

    private ImageView head;
    private TextView content, money, type1, type2 , type3, type4 , type5 , type7;
    private LinearLayout llRed;
    private String id;
    private BillDetailedBean bean;
    private String listType;
    private String listTargetUid;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_bill_detailed;
    }

    @Override
    public void init() throws Exception {
        getCustomeTitleBar().setText("账单详情");
        id = getIntent().getStringExtra("id");
        // Kept from the list screen as fallbacks for bindBillHead when the detail response leaves
        // type or targetUid empty.
        listType = getIntent().getStringExtra("type");
        listTargetUid = getIntent().getStringExtra("targetUid");
        head = findViewById(com.xincc.app.R.id.head);
        content = findViewById(com.xincc.app.R.id.content);
        money = findViewById(com.xincc.app.R.id.money);
        type1 = findViewById(com.xincc.app.R.id.type1);
        llRed = findViewById(com.xincc.app.R.id.llRed);
        type2 = findViewById(com.xincc.app.R.id.type2);
        type3 = findViewById(com.xincc.app.R.id.type3);
        type5 = findViewById(com.xincc.app.R.id.type5);
        type7 = findViewById(com.xincc.app.R.id.type7);
      loadData();
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    private void loadData() {
        HttpUtil.custAccountRecordQueryRecordInfo(id , Tag , new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                bean = JSONObject.parseObject(data, BillDetailedBean.class);
                bindBillHead(bean.getType(), bean.getTargetUid());
                // Types "1" to "3" show llRed. Its type2 row opens RedDetailedActivity with the
                // record's redId.
                String redType = StringUtils.isEmpty(bean.getType()) ? listType : bean.getType();
                if( "1".equals(redType) ||  "2".equals(redType) || "3".equals(redType)){
                    llRed.setVisibility(View.VISIBLE);
                    type2.setOnClickListener(view -> {
                        startActivity(new Intent(BillDetailedActivity.this , RedDetailedActivity.class).putExtra("id" , bean.getRedId()));
                    });
                }
                content.setText(bean.getTitle());
                String price = Money.formatBillAmount(bean.getPrice());
                // The formatted amount is parsed back. Only a value above zero gets a "+"; zero
                // and negatives are shown as formatted.
                if(Double.parseDouble(price) > 0.0){
                    money.setText("+" + price);
                }else {
                    money.setText(price);
                }

                // Status "2" reads 支付成功 and any other status 已存入账户. For type "5" the label is the
                // second "-" piece of the title, so "A-B-C" gives "B".
                String s = bean.getStatus().equals("2")? "支付成功" : "已存入账户";
                String content = "5".equals(bean.getType()) ?  bean.getTitle().split("-")[1] : s;
                type1.setText(content);
                type3.setText(bean.getCreateTime());
                type5.setText(bean.getOddNumbers());
                type7.setText(Money.formatBillAmount(bean.getBalance()));
            }
        });
    }

    /**
     * Empty values from the detail fall back to the ones passed in from the list. Types "1" to "3"
     * use the fixed icon. Other types need a targetUid; without one the head image is left as it
     * is.
     */
    private void bindBillHead(String type1, String targetUid) {
        if (StringUtils.isEmpty(type1)) {
            type1 = listType;
        }
        if (StringUtils.isEmpty(targetUid)) {
            targetUid = listTargetUid;
        }
        if ("3".equals(type1) || "1".equals(type1) || "2".equals(type1)) {
            head.setImageResource(com.xincc.app.R.mipmap.icon_bill_red);
        }else{
            if (StringUtils.isEmpty(targetUid)) {
                return;
            }

            // 6 位的 uid 为用户，其余为群组
            String avatarUrl;
            if (targetUid.length() == 6) {
                avatarUrl = AvatarHelper.getUserAvatarDownloadURL2022(targetUid);
            } else {
                avatarUrl = GroupsFragment.getGroupAvatarDownloadURL(targetUid);
            }
            GlideUtil.displayRound(this,avatarUrl, head,6 ,true);
        }
    }
}
