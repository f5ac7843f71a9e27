package com.zk.rbchat.video;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.x.XToolKits;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.renvovan.rbchat.databinding.ActivityPersonalVideoBinding;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.video.adapter.GridVideoWorkAdapter;
import com.zk.rbchat.video.model.VideoListResponse;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

/**
 * Shows one user's published videos in a three-column grid. Deletion is offered only on the
 * signed-in user's own profile.
 */
public class PersonalVideoActivity extends BaseViewBindingActivity<ActivityPersonalVideoBinding> implements OnRecyclerMultipleClickListener {
    private String userId;
    private String nickName;
    private int page =1;
    private GridVideoWorkAdapter adapter;
    @Override
    public void initToolbar() throws Exception {
        XToolKits.setStatusBarTranslucent(this, true);

    }

    @Override
    public void init() {
        TabLayout.Tab tab = viewBinding.tab.newTab();
        tab.setText("视频");
        viewBinding.tab.addTab(tab);
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");

        viewBinding.ivReturn.setOnClickListener(v -> {
            finish();
        });
        viewBinding.tvNickname.setText(nickName);
        GlideUtil.displayRound(this, getIntent().getStringExtra("head"),viewBinding.ivHead,6,true);

        adapter = new GridVideoWorkAdapter(this,this);
        viewBinding.rv.setLayoutManager(new GridLayoutManager(this,3));
        viewBinding.rv.setAdapter(adapter);
        // The local uid is the receiver, so a missing userId extra just leaves delete hidden.
        if (localUserInfo.getUser_uid().equals(userId))
        {//只能删除自己的
            adapter.setShowDel(true);
        }
        loadData();
    }

    @Override
    public void onclick(int position, int type) {

        // The item is looked up by position only when OK is clicked.
        MessageDialog.show("提示","确定删除？","确定","取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
            @Override
            public boolean onClick(MessageDialog baseDialog, View v) {
                HttpUtil.delVideo(localUserInfo.getUser_uid(), adapter.getDatas().get(position).getId()+"", "t", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("删除成功");
                        // Resetting to page 1 makes the reload replace the list instead of
                        // appending to it.
                        page =1;
                        if (code ==200)
                        {
                            loadData();
                        }
                    }
                });
                return false;
            }
        });

    }

    /**
     * getVideoList
     */
    private void loadData( ) {
        //userid,page,pagesize,module,user_uid,act
        HttpUtil.videoPublishList(localUserInfo.getUser_uid(),String.valueOf(page),"1000","1",userId,"video_list",new HttpCallback() {
            // A page size of 1000 is requested, so one page normally holds the whole list.
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (code == 200) {
                    VideoListResponse bean = new Gson().fromJson(data, VideoListResponse.class);
                    // Page 1 replaces the adapter contents, and any later page is appended.
                    if (page==1)
                    {
                        adapter.setVideoBean(bean.getList());

                    }else {
                        adapter.addVideoBean(bean.getList());
                    }
                    // The next request uses the page number the server reported, not a local
                    // increment.
                    PersonalVideoActivity.this.page = bean.getPageNum();
                }
            }


            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);

            }
        });
    }
}
