package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zhongjh.albumcamerarecorder.widget.NoScrollViewPager;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.fragment.GroupIDFragment;
import com.zk.rbchat.fresh.fragment.IDFragment;

import java.util.ArrayList;

/**
 * Two-tab screen. Tab 0 is IDFragment and tab 1 is GroupIDFragment. The tab labels and underline
 * views follow the current page.
 */
public class PrettyNumberActivity extends BaseNewActivity implements View.OnClickListener {
    private ImageView back;
    private TextView tv_id;
    private TextView tv_group;
    private View view_id;
    private View view_group;
    private NoScrollViewPager vp;
    private ArrayList<Fragment> pagers = new ArrayList<>();
    private ViewAdapter adapter;
    private RosterElementEntityNew localUserInfo = null;
    private int type = 0;
    private String groupInfoForInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentForImageView(this, 0, null); // 沉浸式
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        // The "type" extra picks the starting tab and defaults to 0. Only 0 and 1 get a
        // highlighted tab.
        type = getIntent().getIntExtra("type", 0);
        groupInfoForInit = getIntent().getStringExtra("groupInfoForInit");

        // finish() inside the check does not stop init, so the views and pager below are still set
        // up.
        checkHasPayPassword();

        // initEvent must run before initPager and the listener, because it assigns vp and the tab
        // views they use.
        initEvent();
        initPager(type);
        // This is added after initPager(type), so the first tab's styling comes only from
        // initPager. Later page changes here also switch text size between 16 and 18.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                tv_group.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id.setVisibility(View.GONE);
                view_group.setVisibility(View.GONE);
                tv_group.setTextSize(16);
                tv_id.setTextSize(16);
                switch (arg0) {
                    case 0:

                        tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_id.setTextSize(18);
                        view_id.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_group.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_group.setTextSize(18);
                        view_group.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * 检查是否有支付密码，如果没有则跳转到修改密码
     */
    private void checkHasPayPassword() {

        // This needs a local user from the IM client manager; a null localUserInfo throws here.
        if (!localUserInfo.isHasPayPwd()) {
            ToastUtils.showShort("请先设置安全密码");
            startActivity(new Intent(this, ChangePayPasswordActivity.class));
            finish();
        }


    }

    private void initEvent() {
        back = (ImageView) findViewById(R.id.back);
        tv_id = (TextView) findViewById(R.id.tv_id);
        tv_group = (TextView) findViewById(R.id.tv_group);
        view_id = findViewById(R.id.view_id);
        view_group = findViewById(R.id.view_group);
        vp = (NoScrollViewPager) findViewById(R.id.vp);
        // The order here defines the tab indices 0 and 1 that onClick and initPager rely on.
        pagers.add(new IDFragment());
        pagers.add(GroupIDFragment.newInstance(groupInfoForInit));
        adapter = new ViewAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);


        back.setOnClickListener(this);
        tv_id.setOnClickListener(this);
        tv_group.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_id:

                initPager(0);
                break;
            case R.id.tv_group:
                initPager(1);
                break;
        }
    }

    /**
     * setCurrentItem runs first. If the page changes, onPageSelected fires and restyles, then the
     * lines below set the underline visibility again, using INVISIBLE rather than GONE.
     */
    public void initPager(int n) {
        vp.setCurrentItem(n);
        tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_group.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view_id.setVisibility(View.INVISIBLE);
        view_group.setVisibility(View.INVISIBLE);
        switch (n) {
            case 0:
                tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_id.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_group.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view_group.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int setInflateId() {
        return R.layout.yiyu_activity_prettynumber;
    }

    /**
     * Serves fragments straight from pagers, whose size and order are fixed once initEvent has
     * run.
     */
    private class ViewAdapter extends FragmentPagerAdapter {

        public ViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return pagers.get(arg0);
        }

        @Override
        public int getCount() {
            return pagers.size();
        }
    }
}
