package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.adapter.RedDetailedAdapter;
import com.zk.rbchat.fresh.bean.RedDetailBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Shows one red packet: the sender, the greeting, the amount for the current user and the list of
 * claims. It expects the packet id under the "id" extra.
 */
public class RedDetailedActivity extends BaseNewActivity implements View.OnClickListener, OnRecyclerMultipleClickListener {

    private RedDetailedAdapter adapter;
    private RecyclerView rv;
    private String id;
    private TextView num,redRecord, redName, redContent, money,tvYuan;
    private ImageView avatarImageView;
    private RedDetailBean redDetailBean;

    @Override
    public int setInflateId() {
        return R.layout.activity_red_detailed;
    }

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(RedDetailedActivity.this, 0, null);
        StatusBarUtil.setLightMode(RedDetailedActivity.this);
    }

    @Override
    public void init() throws Exception {
        id = getIntent().getStringExtra("id");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Opens the list of received and sent packets.
        findViewById(R.id.redRecord).setOnClickListener(v -> startActivity(new Intent(this,RedPacketRecordActivity.class)));

        redRecord = findViewById(R.id.redRecord);
        redName = findViewById(R.id.redName);
        redContent = findViewById(R.id.redContent);
        tvYuan = findViewById(R.id.tvYuan);
        money = findViewById(R.id.money);
        num = findViewById(R.id.num);
        avatarImageView = findViewById(R.id.avatarImageView);
        rv = findViewById(R.id.rv);
        adapter = new  RedDetailedAdapter(this,this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter( adapter);
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    private void loadData() {
        HttpUtil.redEnvelopeQueryInfo(id,u.getUser_uid(),Tag,new HttpCallback(){
            @Override
            public void onSuccess(int responseCode, String msg, String t) {
                redDetailBean = new Gson().fromJson(t,RedDetailBean.class);
                // A non-empty sender head URL is shown rounded. Otherwise the avatar is looked up
                // by the sender's uid, with the default avatar as fallback.
                if(!StringUtils.isEmpty(redDetailBean.getSendHead())){
                    GlideUtil.displayRound(RedDetailedActivity.this,redDetailBean.getSendHead(),avatarImageView,6,true);
                }else{
                    ImageCacheLoader.loadAvatarImgWithGlide(RedDetailedActivity.this, redDetailBean.getSendUid(), null, avatarImageView, 6, R.drawable.default_avatar_for_chattingui_40_3x, false, false);
                }
                redName.setText(redDetailBean.getContent());
                redContent.setText(redDetailBean.getTitle());
                money.setText(redDetailBean.getPrice());
                // An empty price means the current user holds no share. The sender sees the total
                // instead; anyone else sees "已抢完" and the unit label is hidden.
                if(StringUtils.isEmpty(redDetailBean.getPrice())){
                    if(u.getUser_uid().equals(redDetailBean.getSendUid())){
                        money.setText(redDetailBean.getTotalPrice());
                    }else{
                        money.setText("已抢完");
                        tvYuan.setVisibility(View.GONE);
                    }
                }
                // The residue string is parsed as a number, so "0.00" counts as zero. E.g. with 3
                // of 5 taken and "2.50" left the line reads "已领取3/5, 剩余2.50"; with "0.00" left the
                // tail becomes "已抢完!".
                String str1 = String.format("剩余%s",redDetailBean.getResiduePrice());
                String str2 = Double.parseDouble(redDetailBean.getResiduePrice())==0? "已抢完!":str1;
                num.setText("已领取"+redDetailBean.getUseNum()+"/"+redDetailBean.getTotalNum()+", "+str2);
                adapter.setData(redDetailBean.getList());
            }
        });
    }

    @Override
    public void onclick(int position, int actionid) {
        switch (actionid){
            default:
                break;
        }
    }

}
