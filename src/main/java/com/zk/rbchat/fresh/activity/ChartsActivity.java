package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.x.XToolKits;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.renvovan.rbchat.databinding.ActivityChartsBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.ChartsAdapter;
import com.zk.rbchat.fresh.bean.ChartsBean;
import com.zk.rbchat.fresh.bean.RankBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.List;

/**
 * Leaderboard screen. The first three ranked entries fill fixed podium slots, and entries from the
 * fourth onward go to the recycler list.
 */
public class ChartsActivity extends BaseViewBindingActivity<ActivityChartsBinding> implements OnRecyclerMultipleClickListener {
    private ChartsAdapter adapter;
    /**
     * Holds the last ranking response and is replaced on every tab switch.
     */
    private ChartsBean list;
    @Override
    public void initToolbar() throws Exception {
        XToolKits.setStatusBarTranslucent(this, true);
    }

    @Override
    public void init() {
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(ChartsActivity.this));
        adapter = new ChartsAdapter(ChartsActivity.this, this);
        viewBinding.rv.setAdapter(adapter);
        viewBinding.widgetTitleLeftBackBtn.setOnClickListener(v -> finish());

        // The first load uses type "1", the same code the day tab sends, so the first data shown
        // matches the day tab.
        loadData("1");

        loadUser();

        // Each tab highlights itself, clears the other two tabs, then reloads with its own type:
        // day "1", all "0", week "2".
        viewBinding.tvDay.setOnClickListener(v -> {
            viewBinding.tvDay.setTextColor(getColor(R.color.a_3d3d));
            viewBinding.tvDay.setBackgroundResource(R.drawable.btn_level);

            viewBinding.tvAll.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvAll.setBackground(null);

            viewBinding.tvWeek.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvWeek.setBackground(null);
            loadData("1");
        });
        viewBinding.tvAll.setOnClickListener(v -> {
            viewBinding.tvAll.setTextColor(getColor(R.color.a_3d3d));
            viewBinding.tvAll.setBackgroundResource(R.drawable.btn_level);
            viewBinding.tvWeek.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvWeek.setBackground(null);
            viewBinding.tvDay.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvDay.setBackground(null);
            loadData("0");
        });
        viewBinding.tvWeek.setOnClickListener(v -> {
            viewBinding.tvWeek.setTextColor(getColor(R.color.a_3d3d));
            viewBinding.tvWeek.setBackgroundResource(R.drawable.btn_level);

            viewBinding.tvAll.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvAll.setBackground(null);
            viewBinding.tvDay.setTextColor(getColor(R.color.a_AEAEAE));
            viewBinding.tvDay.setBackground(null);
            loadData("2");
        });
        viewBinding.widgetTitleRightBtnLayout.setOnClickListener(v -> {
            // The menu has a single entry, so index 0 is the only one acted on.
            BottomMenu.show(new String[]{"排行榜说明"}, new OnMenuItemClickListener<BottomMenu>() {
                @Override
                public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
                    if (which == 0) {
                        startActivity(new Intent(ChartsActivity.this, ChartsIllustrateActivity.class));
                    }
                    return false;
                }
            });
        });
    }

    /**
     * Fetches the ranking for the given type. It also fetches the current user's level info on
     * every call, and that request does not depend on type.
     */
    private void loadData(String type){
        HttpUtil.userLevelLogGetGlobalRanking(u.getUser_uid(), type, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String t) {
                list = new Gson().fromJson(t, ChartsBean.class);
                // Cleared first so rows from the previous tab never remain when the new response
                // is short or null.
                adapter.cleanData();
                // Indices 0 to 2 go to the podium, so the list gets only the rest. With 10 entries
                // it receives 7 (indices 3 to 9), and three or fewer entries leave it empty.
                if(list!=null && list.getList().size()>=4){
                    adapter.setData(list.getList().subList(3, list.getList().size()));
                }
                if(list!=null) {
                    // Called for any non-null response, even an empty list, so the podium is reset
                    // rather than left showing the previous tab.
                    initThree(list.getList());
                    // A missing self entry means the user is not ranked, so a placeholder text
                    // replaces the rank number.
                    if(list.getSelf()==null){
                        viewBinding.tvPm.setText("暂未\n上榜");
                    }else {
                        viewBinding.tvPm.setText(list.getSelf().getNo() + "");
                    }
                }

            }
        });

        HttpUtil.userLevelGetDevelopmentInfo(u.getUser_uid(), Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String t) {
                RankBean bean = new Gson().fromJson(t, RankBean.class);
                // toIntExact throws ArithmeticException if the level exceeds the int range.
                viewBinding.myGtv.setLevel(Math.toIntExact(bean.getNowLevel()));
                viewBinding.tvMyContent.setText(bean.getSpeedMultiplier()+"倍加速");
                viewBinding.tvMyExp.setText("+"+bean.getTodayUpExp());
            }
        });
    }
    /**
     * Fills the current user's header from the local profile, with no network call.
     */
    private void loadUser(){
        GlideUtil.displayCircle(ChartsActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()), viewBinding.ivMyHead);
        viewBinding.tvNameTop.setText(u.getNickname());
        // This badge is only ever shown here and never hidden, so its hidden state comes from the
        // layout.
        if(u.getUserGoodNumber()==1){
            viewBinding.ivMyLiang.setVisibility(View.VISIBLE);
        }
        // VIP codes are 0 none, 1 vip and 2 svip. Any other value leaves the views as they are.
        if(u.getUserVip()==0){
            viewBinding.ivMyHeadK.setImageDrawable(null);
            viewBinding.ivMyVip.setVisibility(View.GONE);
        }else if(u.getUserVip()==1){
            viewBinding.ivMyVip.setImageResource(R.mipmap.icon_vip_head);
            viewBinding.ivMyVip.setVisibility(View.VISIBLE);
            viewBinding.ivMyHeadK.setImageResource(R.mipmap.icon_vip_head_k);
        }else if(u.getUserVip()==2){
            viewBinding.ivMyVip.setVisibility(View.VISIBLE);
            viewBinding.ivMyVip.setImageResource(R.mipmap.icon_svip_head);
            viewBinding.ivMyHeadK.setImageResource(R.mipmap.icon_svip_head_k);
        }
    }
    /**
     * Resets all three podium slots to placeholders, then fills one slot per available entry. A
     * list of two entries leaves slot three showing "-".
     */
    private void initThree(List<ChartsBean.ListDTO> list){
        viewBinding.ivAvatar1.setImageDrawable(null);
        viewBinding.ivAvatar2.setImageDrawable(null);
        viewBinding.ivAvatar3.setImageDrawable(null);

        viewBinding.tvName1.setText("-");
        viewBinding.tvName2.setText("-");
        viewBinding.tvName3.setText("-");

        viewBinding.ivLiang1.setVisibility(View.GONE);
        viewBinding.ivLiang2.setVisibility(View.GONE);
        viewBinding.ivLiang3.setVisibility(View.GONE);

        viewBinding.ivVip1.setVisibility(View.GONE);
        viewBinding.ivVip2.setVisibility(View.GONE);
        viewBinding.ivVip3.setVisibility(View.GONE);

        // Reset levels follow the slot position, 1 to 3.
        viewBinding.gtv1.setLevel(1);
        viewBinding.gtv2.setLevel(2);
        viewBinding.gtv3.setLevel(3);

        viewBinding.tvSpeed1.setText("-");
        viewBinding.tvSpeed2.setText("-");
        viewBinding.tvSpeed3.setText("-");

        viewBinding.tvExp1.setText("-");
        viewBinding.tvExp2.setText("-");
        viewBinding.tvExp3.setText("-");

        viewBinding.tvAccount1.setText("-");
        viewBinding.tvAccount2.setText("-");
        viewBinding.tvAccount3.setText("-");


        if(list.size()>=1){
            ChartsBean.ListDTO bean = list.get(0);
            GlideUtil.displayCircle(ChartsActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserId()), viewBinding.ivAvatar1);
            viewBinding.tvName1.setText(bean.getNickname());
            // Only "0" hides the badge, and any other value shows it.
            if(bean.getGoodNumber().equals("0")){
                viewBinding.ivLiang1.setVisibility(View.GONE);
            }else {
                viewBinding.ivLiang1.setVisibility(View.VISIBLE);
            }

            // An empty vip string hides the badge. A non-empty value other than "vip" or "svip"
            // shows the badge with its image left unchanged.
            if(StringUtils.isEmpty(bean.getVip())){
                viewBinding.ivVip1.setVisibility(View.GONE);
            }else {
                viewBinding.ivVip1.setVisibility(View.VISIBLE);
                if(bean.getVip().equals("vip")){
                    viewBinding.ivVip1.setImageResource(R.mipmap.icon_vip_head);
                }else if(bean.getVip().equals("svip")){
                    viewBinding.ivVip1.setImageResource(R.mipmap.icon_svip_head);
                }
            }
            viewBinding.tvAccount1.setText("ID:"+bean.getAccountNumber());
            viewBinding.gtv1.setLevel(bean.getUserLevel());
            viewBinding.tvSpeed1.setText(bean.getSpeed()+"倍加速");
            viewBinding.tvExp1.setText("+"+bean.getExp()+"经验值");
        }

        if(list.size()>=2){
            ChartsBean.ListDTO bean = list.get(1);
            GlideUtil.displayCircle(ChartsActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserId()), viewBinding.ivAvatar2);
            viewBinding.tvName2.setText(bean.getNickname());
            if(bean.getGoodNumber().equals("0")){
                viewBinding.ivLiang2.setVisibility(View.GONE);
            }else {
                viewBinding.ivLiang2.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isEmpty(bean.getVip())){
                viewBinding.ivVip2.setVisibility(View.GONE);
            }else {
                viewBinding.ivVip2.setVisibility(View.VISIBLE);
                if(bean.getVip().equals("vip")){
                    viewBinding.ivVip2.setImageResource(R.mipmap.icon_vip_head);
                }else if(bean.getVip().equals("svip")){
                    viewBinding.ivVip2.setImageResource(R.mipmap.icon_svip_head);
                }
            }
            viewBinding.tvAccount2.setText("ID:"+bean.getAccountNumber());
            viewBinding.gtv2.setLevel(bean.getUserLevel());
            viewBinding.tvSpeed2.setText(bean.getSpeed()+"倍加速");
            viewBinding.tvExp2.setText("+"+bean.getExp()+"经验值");
        }

        if(list.size()>=3){
            ChartsBean.ListDTO bean = list.get(2);
            GlideUtil.displayCircle(ChartsActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserId()), viewBinding.ivAvatar3);
            viewBinding.tvName3.setText(bean.getNickname());
            if(bean.getGoodNumber().equals("0")){
                viewBinding.ivLiang3.setVisibility(View.GONE);
            }else {
                viewBinding.ivLiang3.setVisibility(View.VISIBLE);
            }

            if(StringUtils.isEmpty(bean.getVip())){
                viewBinding.ivVip3.setVisibility(View.GONE);
            }else {
                viewBinding.ivVip3.setVisibility(View.VISIBLE);
                if(bean.getVip().equals("vip")){
                    viewBinding.ivVip3.setImageResource(R.mipmap.icon_vip_head);
                }else if(bean.getVip().equals("svip")){
                    viewBinding.ivVip3.setImageResource(R.mipmap.icon_svip_head);
                }
            }
            viewBinding.tvAccount3.setText("ID:"+bean.getAccountNumber());
            viewBinding.gtv3.setLevel(bean.getUserLevel());
            viewBinding.tvSpeed3.setText(bean.getSpeed()+"倍加速");
            viewBinding.tvExp3.setText("+"+bean.getExp()+"经验值");
        }
    }

    @Override
    public void onclick(int pos, int data) {

    }
}
