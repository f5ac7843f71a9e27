package com.zk.rbchat.video;

import android.content.Intent;
import android.util.Log;
import android.widget.RelativeLayout;

import com.selsatec.android.widget.BaseFragment;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.utils.DensityUtil;
import com.renvovan.rbchat.databinding.ActivityShortVideoBinding;
import com.zk.rbchat.video.adapter.VideoPageAdapter;
import com.zk.rbchat.video.fragment.RecommendFragment;
import com.zk.rbchat.video.model.VideoFenResponse;

import java.util.ArrayList;
import java.util.List;

public class VideoShortActivity extends BaseViewBindingActivity<ActivityShortVideoBinding> {
    private List<BaseFragment> fragments;
    private VideoPageAdapter trendsViewPageAdapter;
    private List<String> strings;
    private int isPosition;
    private VideoFenResponse videoFenResponse;
    private boolean isFlag = true;


    @Override
    public void initToolbar() throws Exception {
        //设置沉浸式
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        //设置黑色字体
        StatusBarUtil.setLightMode(this);

    }

    @Override
    public void init() {
        // initToolbar makes the status bar translucent, so the top layout is pushed down by the
        // status bar height. The cast requires a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBinding.layout.getLayoutParams();
        layoutParams.setMargins(0, DensityUtil.getStatusBarHeight(), 0, 0);
        viewBinding.layout.setLayoutParams(layoutParams);
        Log.e("VideoListListDataHttp","type---------1111");
        initView();
        initData();
    }

    private void initView() {
        //返回
        viewBinding.back.setOnClickListener(view -> finish());
        //上传视频
        viewBinding.tjImage.setOnClickListener(view -> {
            startActivity(new Intent(this, ReleaseVideoActivity.class));
        });

        if (fragments == null) {
            fragments = new ArrayList<>();
            strings = new ArrayList<>();
        }
        // Tab order fixes fragment order: position 0 is 推荐 with type "1", and position 1 is 附近
        // with type "2". onTabSelected, onPause and onResume index fragments by tab position, so
        // both lists must stay aligned.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                viewBinding.tabLayout.addTab("推荐", 1);
                fragments.add(RecommendFragment.newInstance("1", i,""));
                strings.add("推荐");
            }
            if (i == 1) {
                viewBinding.tabLayout.addTab("附近", 1);
                fragments.add(RecommendFragment.newInstance("2", i,""));
                strings.add("附近");
            }
        }

        // A limit equal to the page count keeps every page attached while switching tabs.
        viewBinding.viewPager.setOffscreenPageLimit(strings.size());
        if (trendsViewPageAdapter == null) {
            trendsViewPageAdapter = new VideoPageAdapter(getSupportFragmentManager(), fragments, strings);
            viewBinding.viewPager.setAdapter(trendsViewPageAdapter);
            //监听页面左滑右滑
            viewBinding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                    viewBinding.tabLayout.getTabLayout()));
            viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager);

        }

    }

    private void initData() {
        viewBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Remembered so onPause and onResume act on the visible page. It stays 0 until
                // another tab is chosen.
                isPosition = position;
                RecommendFragment fragment = (RecommendFragment) fragments.get(position);
                fragment.setStartLayout();
                // Only tabs after the first reload data, with type "2", each time they are
                // selected.
                if (position != 0) {
                    fragment.setDataHttp("2");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The page being left is paused here.
                RecommendFragment fragment = (RecommendFragment) fragments.get(tab.getPosition());
                fragment.setPauseLayout();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        RecommendFragment fragment = (RecommendFragment) fragments.get(isPosition);
        fragment.setPauseLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        RecommendFragment fragment = (RecommendFragment) fragments.get(isPosition);
        fragment.setStartLayout();
    }


}
