package com.zk.rbchat.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selsatec.android.widget.BaseFragment;

import java.util.List;

public class VideoPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private List<String> num;

    public VideoPageAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> num) {
        super(fm);
        this.fragments = fragments;
        this.num = num;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the title list, so fragments and num must match in size and
        // order. getItem indexes fragments by the same position.
        return num != null ? num.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return num.get(position);
    }


}
