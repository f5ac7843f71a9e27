package com.zk.rbchat.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.jaeger.library.StatusBarUtil;
import com.renvovan.rbchat.databinding.ActivityPreviewBinding;
import com.zk.rbchat.utils.MediaFileUtil;

/**
 * Full-screen preview of one media URL. A video plays in the Jzvd player with the first frame as
 * its poster. Anything else is shown as an image, and tapping the image closes the screen.
 */
public class PreviewActivity extends BaseViewBindingActivity<ActivityPreviewBinding> {
    public static final String MEDIA_URL = "media_url";
    public static final String FIRST_FRAME = "first_frame";

    @Override
    public void initToolbar() throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        String url = getIntent().getStringExtra(MEDIA_URL);
        String firstFrame = getIntent().getStringExtra(FIRST_FRAME);
        // With an empty or missing URL, both views stay hidden.
        if (TextUtils.isEmpty(url)) return;
        Log.e("url","url------"+url);
        if (MediaFileUtil.isVideoType(url))
        {
            viewBinding.jzVideo.setVisibility(View.VISIBLE);
            viewBinding.jzVideo.setUp(url,"");
            Glide.with(this).load( firstFrame).into(viewBinding.jzVideo.posterImageView);
        }else {
            viewBinding.pic.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(viewBinding.pic);
            viewBinding.pic.setOnClickListener(v -> {
                finish();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes back, for example to leave full screen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when leaving the foreground so playback does not continue in the
        // background.
        Jzvd.releaseAllVideos();
    }
}
