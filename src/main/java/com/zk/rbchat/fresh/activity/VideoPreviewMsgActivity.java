package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.selsatec.android.x.XToolKits;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.renvovan.rbchat.databinding.ViewPreviewVideoBinding;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.utils.VideoUtils;

public class VideoPreviewMsgActivity extends BaseViewBindingActivity<ViewPreviewVideoBinding> {

    private boolean isDelete;//默认不可删除


    private Message msg;

    private String url;

    private int type = 0;//0聊天 1 收藏

    private RosterElementEntityNew localUser;

    //用户是否手动暂停
    private boolean mClickPaused = false;

    private boolean mPause = false;
    // 是否因 onPause 而暂停
    private boolean mPaused = false;


    //判断开始播放没有
    private boolean mPlayStarted = false;

    private ActionListener mActionListener;

    public void setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
    }


    @Override
    public void initToolbar() throws Exception {
        XToolKits.setStatusBarTranslucent(this, true);
    }

    @Override
    public void init() throws Exception {
        localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        url = getIntent().getStringExtra("url");
        String msgStr = getIntent().getStringExtra("msg");
        type = getIntent().getIntExtra("type", 0);
        // Type 1 (collect) passes the message text itself, so it is wrapped in a new Message.
        // Otherwise the extra is Message JSON, and Gson gives null if the extra is absent.
        if (type == 1) {//收藏
            msg = new Message();
            msg.setText(msgStr);
        } else {//聊天
            msg = new Gson().fromJson(msgStr, Message.class);
        }
        inits();
        viewBinding.btnClose.setOnClickListener(v -> finish());
        viewBinding.videoContainer.setOnClickListener(v -> {
            clickTogglePlay();
        });

        viewBinding.videoContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_image_share) {

                    TextView tv1, tv2, tv3, tv4;
                    String result = "";

                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        tv1 = v.findViewById(R.id.tv1);
                        tv2 = v.findViewById(R.id.tv2);
                        tv3 = v.findViewById(R.id.tv3);
                        tv4 = v.findViewById(R.id.tv4);

                        // An item opened from the collection cannot be collected again, so that
                        // option is hidden.
                        if (type == 1) {//收藏的不显示收藏到此处
                            tv2.setVisibility(View.GONE);
                        }
                        tv1.setOnClickListener(v12 -> {
                            Intent intent = new Intent(VideoPreviewMsgActivity.this, MessageForwardMember2Activity.class);
                            intent.putExtra("msgText", msg.getText());
                            intent.putExtra("msgType", 6);
                            intent.putExtra("transmitType", 3);//视频消息转发
                            startActivity(intent);
                            dialog.dismiss();

                        });
                        tv2.setOnClickListener(v1 -> {
                            // The sheet closes only on success. If the request fails, the sheet
                            // stays open.
                            HttpUtil.addCollect(localUser.getUser_uid(), msg.getSenderId(), msg.getSenderDisplayName(), msg.getFingerPrintOfProtocal(), msg.getMsgType() + "", msg.getText(), "", new HttpCallback() {
                                @Override
                                public void onSuccess(int requestCode, String ret, String t) {
                                    ToastUtils.showShort("收藏成功");
                                    dialog.dismiss();
                                }
                            });

                        });

                        tv3.setOnClickListener(v13 -> {
                            // A missing or empty url stops the save before any download starts.
                            if (TextUtils.isEmpty(url)) {
                                ToastUtils.showShort("视频地址无效");
                                dialog.dismiss();
                                return;
                            }
                            // Unlike the ivDown path, this wait dialog can be cancelled, and the
                            // sheet closes at once without waiting for the download.
                            WaitDialog.show("正在下载保存中...").setCancelable(true);
                            VideoUtils.downloadVideo(VideoPreviewMsgActivity.this, url, new VideoUtils.VideoDownloadListener() {
                                @Override
                                public void onDownloadCompleted(String videoPath) {
                                    WaitDialog.dismiss();
                                    ToastUtils.showShort("视频已保存到相册");
                                }

                                @Override
                                public void onDownloadFailed(String error) {
                                    WaitDialog.dismiss();
                                    ToastUtils.showShort("保存失败");
                                }
                            });
                            dialog.dismiss();
                        });
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM);
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver the click to videoContainer and toggle playback after the sheet opens.
                return true;
            }
        });

        findViewById(R.id.ivDown).setOnClickListener(v -> {
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("视频地址无效");
                return;
            }
            WaitDialog.show("正在下载保存中...");
            VideoUtils.downloadVideo(this, url, new VideoUtils.VideoDownloadListener() {
                @Override
                public void onDownloadCompleted(String videoPath) {
                    WaitDialog.dismiss();
                    ToastUtils.showShort("视频已保存到相册");
                }

                @Override
                public void onDownloadFailed(String error) {
                    WaitDialog.dismiss();
                    ToastUtils.showShort("保存失败");
                }
            });

        });

    }

    public void inits() {
        viewBinding.videoPlayer.setLooping(true);
        viewBinding.videoPlayer.setUp(url, true, "");
        viewBinding.videoPlayer.startPlayLogic();
        // Set as soon as playback is requested. From here on, taps on the container toggle play
        // and pause.
        mPlayStarted = true;

    }

    // 显示播放按钮
    private void showPlayBtn() {
        if (viewBinding.btnPlay != null && viewBinding.btnPlay.getVisibility() != View.VISIBLE) {
            viewBinding.btnPlay.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏播放按钮
    private void hidePlayBtn() {
        if (viewBinding.btnPlay != null && viewBinding.btnPlay.getVisibility() == View.VISIBLE) {
            viewBinding.btnPlay.setVisibility(View.INVISIBLE);
        }
    }

    // 用户手动控制的暂停和播放，需要有一套单独的方法来控制，不能跟OnPause抢
    private void clickTogglePlay() {
        // 加载未完成不能点
        if (!mPlayStarted) {
            return;
        }
        if (viewBinding.videoPlayer != null) {
            if (mClickPaused) {
                viewBinding.videoPlayer.onVideoResume();
            } else {
                viewBinding.videoPlayer.onVideoPause();
            }
        }
        // The flag flips even when videoPlayer is null, so the play button always follows the
        // user's last tap.
        mClickPaused = !mClickPaused;
        if (mClickPaused) {
            showPlayBtn();
        } else {
            hidePlayBtn();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks this pause as coming from the lifecycle, so onResume resumes only after a real
        // onPause.
        mPaused = true;
        if (!mClickPaused) {
            if (viewBinding.videoPlayer != null) {
                viewBinding.videoPlayer.onVideoPause();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume only when the lifecycle paused the player and the user had not. Clearing mPaused
        // afterwards keeps a second onResume from doing anything.
        if (mPaused && !mClickPaused) {
            if (viewBinding.videoPlayer != null) {
                viewBinding.videoPlayer.onVideoResume();
            }
        }
        mPaused = false;
    }

    @Override
    public void onDestroy() {
        // Callbacks are detached before the shared manager releases its players, so nothing from
        // the release reaches this finishing activity.
        viewBinding.videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    public interface ActionListener {
        public void onDeleteClick();
    }
}
