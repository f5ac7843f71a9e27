package com.zk.rbchat.video;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rbchat.databinding.ActivityPlayListBinding;
import com.xincc.app.R;
import com.zk.rbchat.video.fragment.RecommendFragment;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Hosts RecommendFragment in the frame layout, starting at the passed position for the given user.
 */
public class PlayListActivity extends BaseViewBindingActivity<ActivityPlayListBinding> implements OnRecyclerMultipleClickListener{
    private int pos;
    private String userId;

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        // A missing extra starts playback at the first item.
        pos = getIntent().getIntExtra("pos", 0);
        userId = getIntent().getStringExtra("userId");
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout, RecommendFragment.newInstance("1",pos,userId)).commit();

        viewBinding.back.setOnClickListener(v -> {
            this.finish();
        });
    }

    @Override
    public void onclick(int i, int i1) {

    }
}
