package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.BaseNewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.QueryRedDetailedAdapter;
import com.zk.rbchat.fresh.bean.QueryRedDetailBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.Calendar;

/**
 * Lists the red packets the current user received (tab 0) or sent (tab 1) in one year, with their
 * count and total.
 */
public class RedPacketRecordActivity extends BaseNewActivity implements  OnRecyclerMultipleClickListener  {

    private TabLayout tabLayout= null;
    private RecyclerView rv;
    private QueryRedDetailedAdapter adapter;
    private TextView tvNum,tvMoney,tvYear;
    private ImageView ivHead;
    private String postYear;
    private int year;

    @Override
    public int setInflateId() {
        return R.layout.activity_redpacket_record;
    }

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(RedPacketRecordActivity.this, 0, null);
        StatusBarUtil.setLightMode(RedPacketRecordActivity.this);

    }

    @Override
    public void init() {
        tabLayout = findViewById(R.id.tab);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("收到的红包");
        tabLayout.addTab(tab);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("发出的红包");
        tabLayout.addTab(tab2);
        findViewById(R.id.tv_title_left).setOnClickListener(v -> finish());

        ivHead = findViewById(R.id.ivHead);
        tvNum = findViewById(R.id.tvNum);
        tvMoney = findViewById(R.id.tvMoney);
        tvYear =findViewById(R.id.tvYear);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QueryRedDetailedAdapter(this,this);
        rv.setAdapter(adapter);

        GlideUtil.displayRound(this, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()),ivHead,6,true);
        // Starts on the current year. The year goes to the server as a plain string.
        year = Calendar.getInstance().get(Calendar.YEAR);
        postYear = year+"";
        tvYear.setText(postYear+"年");
        // The first added tab is already selected before the listener below is attached, so the
        // received list is loaded here directly.
        loadData1();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    loadData1();
                }else{
                    loadData2();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        tvYear.setOnClickListener(v -> {

            // Offers the current year and the three before it. Picking one reloads whichever tab
            // is selected.
            BottomMenu.show(new String[]{year + "", (year - 1) + "", (year - 2) + "", (year - 3) + ""}, new OnMenuItemClickListener<BottomMenu>() {
                @Override
                public boolean onClick(BottomMenu menu, CharSequence text, int which) {
                    postYear = text.toString();
                    tvYear.setText(postYear+"年");
                    if(tabLayout.getSelectedTabPosition()==0){
                        loadData1();
                    }else{
                        loadData2();
                    }
                    return false;
                }
            });
        });

    }

    /**
     * Received packets for postYear. The sent query uses the same bean shape; only the count
     * wording differs.
     */
    private void loadData1() {
        HttpUtil.redEnvelopeRecordGetRedEnvelopeQuery(u.getUser_uid(),postYear,Tag,new HttpCallback(){

            @Override
            public void onSuccess(int responseCode, String msg, String t) {
                QueryRedDetailBean bean = new Gson().fromJson(t,QueryRedDetailBean.class);
                tvNum.setText(String.format("共收到%s个红包",bean.getNum()));
                tvMoney.setText( bean.getTotalPrice());
                adapter.setData(bean.getList());
            }
        });
    }

    private void loadData2() {
        HttpUtil.redEnvelopeSendRedEnvelopeQuery(u.getUser_uid(),postYear,Tag,new HttpCallback(){

            @Override
            public void onSuccess(int responseCode, String msg, String t) {
                QueryRedDetailBean bean = new Gson().fromJson(t,QueryRedDetailBean.class);
                tvNum.setText(String.format("共发出%s个红包",bean.getNum()));
                tvMoney.setText( bean.getTotalPrice());
                adapter.setData(bean.getList());
            }
        });
    }

    @Override
    public void onclick(int position, int actionid) {
        // The position indexes the adapter's current data, which belongs to whichever tab loaded
        // last. The packet id is passed as "id", the key RedDetailedActivity reads.
        String id =  adapter.getmData().get(position).getRedId();
        Intent intent = new Intent(this,RedDetailedActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

}
