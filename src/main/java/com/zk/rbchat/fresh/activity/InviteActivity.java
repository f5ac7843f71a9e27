package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rbchat.databinding.ActivityInviteBinding;
import com.xincc.app.R;
import com.zk.rbchat.fresh.adapter.MyInviteAdapter;
import com.zk.rbchat.fresh.bean.InviteBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.ZxingUtils;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shows the user's invite code, the list of invited users, and a shareable invite card with a
 * download QR code.
 */
public class InviteActivity extends BaseViewBindingActivity<ActivityInviteBinding> implements OnRecyclerMultipleClickListener {

    private MyInviteAdapter adapter;
    private int pageNum = 1;
    /**
     * With 1000 per page, one request usually returns every invitee.
     */
    private int pageSize = 1000;
    private Bitmap bitmap;

    @Override
    public void init() {
        viewBinding.widgetTitleLeftBackBtn.setOnClickListener(v->{
            finish();
        });
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyInviteAdapter(InviteActivity.this,this);
        viewBinding.rv.setAdapter(adapter);
        viewBinding.tvYq.setText(u.getInvitCode());

        // The 600 px QR bitmap is built once and reused by every invite dialog that opens.
        bitmap = ZxingUtils.createQRCode("https://www.example.com/download", 600);
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page and refresh goes back to page 1. Either way,
                // the response is passed whole to setData.
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });

        viewBinding.ivSubmit.setOnClickListener(view->{
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_invite) {
                ImageView ivClose;
                ImageView ivCode;
                ImageView ivBg;
                TextView tvShare1;
                TextView tvShare2;
                TextView tvCode;

                @Override
                public void onBind(CustomDialog dialog, View v) {
                    ivClose = v.findViewById(R.id.ivClose);
                    ivCode = v.findViewById(R.id.ivCode);
                    ivBg = v.findViewById(R.id.ivBg);
                    tvShare1 = v.findViewById(R.id.tvShare1);
                    tvShare2 = v.findViewById(R.id.tvShare2);
                    tvCode = v.findViewById(R.id.tvCode);

                    tvCode.setText("邀请码："+u.getInvitCode());
                    ivCode.setImageBitmap(bitmap);
                    GlideUtil.displayRound(InviteActivity.this,R.mipmap.icon_invite_bg,ivBg,6,true);
                    ivClose.setOnClickListener(button->{
                        dialog.dismiss();
                    });
                    tvShare1.setOnClickListener(button->{
                        createViewBitmap(findViewById(R.id.rl));
                    });
                    tvShare2.setOnClickListener(button->{
                        Bitmap bitmap = createViewBitmap(findViewById(R.id.rl));
                        saveMyBitmap(InviteActivity.this,"share1",bitmap);

                    });
                }
            }).setFullScreen(true);
        });

        loadData();
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void onclick(int position, int type) {
    }

    private void loadData(){

        HttpUtil.getUserInvitePage(u.getUser_uid(), pageNum,pageSize, Tag, new HttpCallback() {
            @Override
            public void onSuccess(int resultCode, String resultMsg, String data) {
                List<InviteBean> list =  JSONArray.parseArray(data,InviteBean.class);
                // sort is the 1-based position within this response. For example, a list of 3 gets
                // 1, 2, 3. A later page numbers from 1 again.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSort(i + 1);
                }
                adapter.setData(list);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                viewBinding.refreshLayout.finishLoadMore();
                viewBinding.refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. If the width or height
     * is 0, createBitmap throws IllegalArgumentException.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as DCIM/Camera/<bitName>.png on a new thread. createNewFile returns false
     * for an existing file, and FileOutputStream then truncates it, so the same name overwrites
     * the earlier image. PNG is lossless, so the quality value 100 has no effect. The
     * media-scanner broadcast makes the file visible to gallery apps.
     */
    public void saveMyBitmap(Context context,final String bitName,final Bitmap bitmap){
        Thread thread = new Thread(new Runnable() {
            public void run() {
                String dir = Environment.getExternalStorageDirectory().getPath();
                File file = new File(dir + "/DCIM/Camera/"+bitName+".png");
                try {
                    file.createNewFile();
                    try (FileOutputStream fOut = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        ToastUtils.showShort("保存成功");
                        fOut.flush();
                    }
                    Uri uri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

}
