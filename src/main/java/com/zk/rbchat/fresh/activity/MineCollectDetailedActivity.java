package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.R;

import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.VoicePlayer;
import com.selsatec.android.widget.BaseNewActivity;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.zk.rbchat.fresh.bean.MineCollectBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.chat_root.impl.VoicePlayerWrapper;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.VoicePlayerEx;

import java.io.File;

/**
 * Shows one saved collection item. It reveals only the block for the item's type and offers
 * forward, delete, file open, video preview and voice playback.
 */
public class MineCollectDetailedActivity extends BaseNewActivity implements View.OnClickListener{
    TextView text;
    ImageView img;
    LinearLayout video;
    LinearLayout audio;
    private LinearLayout llFile;
    private ImageView ivIcon;
    private TextView tvFileName;
    private TextView tvFileSize;
    FrameLayout mv_chatcontent_main_layout_video;
    FrameLayout mv_chatcontent_main_layout_audio;
    TextView mv_chatcontent_video;
    TextView mv_chatcontent_audio;
    TextView send;
    ImageView ev_chatcontent_previewimg_forShortVideo;
    ImageView ev_chatcontent_playStatus_for_voice;
    private MineCollectBean.RecordsDTO mBean=new MineCollectBean.RecordsDTO();
    private VoicePlayer voicePlayer = null;
    private VoicePlayerWrapper voicePlayerWrapper = null;
    private int id;

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public int setInflateId() {
        return com.xincc.app.R.layout.activity_mine_collect_detailed;
    }

    @Override
    public void init() throws Exception {
        id = getIntent().getIntExtra("id",0);
        // Replaces the default instance. The intent must carry a "bean" extra, because loadView
        // reads it right away.
        mBean = (MineCollectBean.RecordsDTO) getIntent().getSerializableExtra("bean");
        text = findViewById(R.id.text);
        img = findViewById(com.xincc.app.R.id.img);
        video = findViewById(com.xincc.app.R.id.video);
        audio = findViewById(com.xincc.app.R.id.audio);
        llFile = findViewById(com.xincc.app.R.id.ll_file);llFile.setOnClickListener(this);
        tvFileName = findViewById(com.xincc.app.R.id.tv_file_name);
        tvFileSize = findViewById(com.xincc.app.R.id.tv_file_size);
        ivIcon = findViewById(com.xincc.app.R.id.ev_chatcontent_fileicon_forFile);
        mv_chatcontent_main_layout_video = findViewById(com.xincc.app.R.id.mv_chatcontent_main_layout_video);
        mv_chatcontent_main_layout_audio = findViewById(com.xincc.app.R.id.mv_chatcontent_main_layout_audio);
        mv_chatcontent_video = findViewById(com.xincc.app.R.id.mv_chatcontent_video);
        mv_chatcontent_audio = findViewById(com.xincc.app.R.id.mv_chatcontent_audio);
        send = findViewById(com.xincc.app.R.id.send);
        ev_chatcontent_previewimg_forShortVideo = findViewById(com.xincc.app.R.id.ev_chatcontent_previewimg_forShortVideo);
        ev_chatcontent_playStatus_for_voice = findViewById(com.xincc.app.R.id.ev_chatcontent_playStatus_for_voice);

        findViewById(com.xincc.app.R.id.cancel).setOnClickListener(v -> finish());
        mv_chatcontent_main_layout_audio.setOnClickListener(this);
        ev_chatcontent_previewimg_forShortVideo.setOnClickListener(this);
        findViewById(com.xincc.app.R.id.more).setOnClickListener(this);
        // Runs after every view lookup above, since setGone and the type branches write to those
        // views.
        loadView();
        // The getter always returns null and the setter keeps nothing, so this wrapper never
        // tracks a playing message.
        voicePlayerWrapper =
                new VoicePlayerWrapper(this, null) {
                    @Override
                    protected Message getCurrentVoicePlayingCME() {
                        return null;
                    }
                    @Override
                    protected void setCurrentVoicePlayingCME(Message value) {
                    }
                };
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * 页面加载基本信息
     */
    private void loadView() {
        // Hides every content block first, so only the branch that matches the type shows. Any
        // other type shows just the sender line.
        setGone();
        // Example: "来自   Alice  2023-01-01 10:00", with three spaces after the label and two
        // before the time.
        send.setText("来自   "+mBean.getFromName()+"  "+mBean.getCreateTime());
        //0文本，1图片，2语音，6小视频，5文件
        if (mBean.getType()==0){
            text.setVisibility(View.VISIBLE);
            text.setText(mBean.getContent());
        }
        //展示通讯图像
        if (mBean.getType()==1){
            img.setVisibility(View.VISIBLE);
            if (mBean.getContent()!=null){
                // A null content leaves the image view visible but empty. Otherwise the local
                // sent-picture copy wins over the server thumbnail.
                File file = new File(SendImageHelper.getSendPicSavedDirHasSlash()+mBean.getContent());
                if(file.exists()){
                    GlideUtil.display(this,file.getPath(),img);//存在展示本地
                }else {
                    GlideUtil.display(this, SendImageHelper.getImageThumbDownloadURL(this,mBean.getContent()),img);//没有走后台展示
                }
            }
        }
        if (mBean.getType()==2){
            audio.setVisibility(View.VISIBLE);
            // The duration is parsed from the voice file name and shown in seconds, e.g. 12 gives
            // "12''".
            int s= SendVoiceHelper.getDurationFromVoiceFileName(mBean.getContent());
            mv_chatcontent_audio.setText(s+"''");
        }
        //小视频元素信息视频类型
        if (mBean.getType()==6){
            video.setVisibility(View.VISIBLE);
            // Type 6 content is FileMeta JSON. Its duration is read from the video file name with
            // the same parser used for voice.
            com.zk.rbchat.logic.chat_root.model.FileMeta fileMeta = FileMeta.fromJSON(mBean.getContent());
            String fileName = fileMeta.getFileName();
            String fileMd5 = fileMeta.getFileMd5();
            int s= SendVoiceHelper.getDurationFromVoiceFileName(fileName);
            mv_chatcontent_video.setText(s+"''");
            String smallImage = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName);
            GlideUtil.display(this,ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(this,fileName,fileMd5),ev_chatcontent_previewimg_forShortVideo);
        }
        //元素文件信息类型
        if (mBean.getType()==5){
            llFile.setVisibility(View.VISIBLE);
            com.zk.rbchat.logic.chat_root.model.FileMeta fileMeta = FileMeta.fromJSON(mBean.getContent());
            // If the content does not parse, the file row stays visible but with blank name, size
            // and icon.
            if(fileMeta != null){
                String fileName = fileMeta.getFileName();
                String fileMd5 = fileMeta.getFileMd5();
                long fileLength = fileMeta.getFileLength();
                tvFileName.setText(fileName);
                // Size is shown with two decimals, as formatted by getConvenientFileSize.
                tvFileSize.setText(CommonUtils.getConvenientFileSize(fileLength,2));
                ivIcon.setImageDrawable(getResources().getDrawable(SendFileHelper.getFileIconDrawableId(fileName)));
            }
        }
    }
    /**
     * The sender line in send is not touched here and stays visible for every type.
     */
    private void setGone(){
        text.setVisibility(View.GONE);
        img.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        audio.setVisibility(View.GONE);
        llFile.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.xincc.app.R.id.ev_chatcontent_previewimg_forShortVideo:
                // Any parse or lookup failure in this branch is swallowed, so the tap then does
                // nothing.
                try {
                    FileMeta fileMeta = FileMeta.fromJSON(mBean.getContent());
                    String fileName = fileMeta.getFileName();
                    String fileMd5 = fileMeta.getFileMd5();
                    long fileLength = fileMeta.getFileLength();
                    String filePath = fileMeta.getFilePath();
                    String savedPath = StringUtils.isEmpty(filePath) ? ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + fileName : filePath;
                    String sDir = new File(savedPath).getParentFile().getAbsolutePath();

                    Intent intent = new Intent(this, VideoPreviewMsgActivity.class);
                    intent.putExtra("url", ReceivedShortVideoHelper.getShortVideoDownloadURL(this, fileMeta.getFileName(), fileMeta.getFileMd5()));
                    // The content string is JSON-encoded again, so the receiver gets a quoted,
                    // escaped string. For example, {"a":1} arrives as "{\"a\":1}".
                    intent.putExtra("msg", new Gson().toJson(mBean.getContent()));
                    intent.putExtra("type",1);
                    startActivity(intent);
                }catch (Exception e){
                }
                break;
            // Unlike the video branch, this one has no try, so content that does not parse throws
            // on tap.
            case com.xincc.app.R.id.ll_file:
                //解析实体消息
                com.zk.rbchat.logic.chat_root.model.FileMeta fileMeta = com.zk.rbchat.logic.chat_root.model.FileMeta.fromJSON(mBean.getContent());
                String fileName = fileMeta.getFileName();
                String fileMd5 = fileMeta.getFileMd5();
                long fileLength = fileMeta.getFileLength();
                String filePath = fileMeta.getFilePath();
                // Without a stored path, the file is expected under external storage at
                // /rainbowchatx_pro/file/<name>. The viewer receives the parent directory of that
                // path.
                String savedPath = StringUtils.isEmpty(filePath) ?
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/rainbowchatx_pro/file/"+fileName : filePath;
                String sDir = new File(savedPath).getParentFile().getAbsolutePath();
                boolean ownerIsMe = true;
                startActivity(
                        IntentFactory.createBigFileViewerIntent(this, fileName, sDir,
                                fileMd5, fileLength, ownerIsMe));
                break;
            //更多操作删除
            case com.xincc.app.R.id.more:
                // Bottom-aligned action sheet. Mask 0x26 alpha is 38/255, about 15% black.
                CustomDialog.show(new OnBindView<CustomDialog>(com.xincc.app.R.layout.dialog_mine_collect_detailed) {
                    TextView send;
                    TextView del;
                    TextView cancel;
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        send = v.findViewById(com.xincc.app.R.id.send);
                        del = v.findViewById(com.xincc.app.R.id.del);
                        cancel = v.findViewById(com.xincc.app.R.id.cancel);
                        cancel.setOnClickListener(v12 -> dialog.dismiss());
                        del.setOnClickListener(v1 -> {
                            // The sheet is dismissed before the delete request starts. The screen
                            // closes only when that request succeeds.
                            dialog.dismiss();
                            delCollect();
                        });
                        send.setOnClickListener(v15 -> {
                            dialog.dismiss();
                            Intent intent = new Intent(MineCollectDetailedActivity.this, MessageForwardMember2Activity.class);
                            // Raw content and type are forwarded, and transmitType 3 marks the
                            // forward as coming from the collection.
                            intent.putExtra("msgText", mBean.getContent());
                            intent.putExtra("msgType", mBean.getType());
                            intent.putExtra("transmitType",3);//收藏转发
                            MineCollectDetailedActivity.this.startActivity(intent);
                        });
                    }
                }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(Color.parseColor("#26000000"));
                break;
            case com.xincc.app.R.id.mv_chatcontent_main_layout_audio:
                //语音的
                stopVoice();
                voicePlayer = new VoicePlayerEx(this, true);
                // The local copy is looked up in the sent-voice folder under the name baseFileName
                // derives from the content.
                String fileNamea = AliOssUtils.baseFileName(mBean.getContent());
                String audioFile = SendVoiceHelper.getSendVoiceSavedDirHasSlash(this) + fileNamea;
                File file = new File(audioFile);
                if (file.exists()) {
                    try {
                        voicePlayer.play(audioFile);
                    } catch (Exception e) {
                    }
                }else {
                    // With no local copy, the file is downloaded into the voice folder and played
                    // once saved. Download errors and progress are ignored.
                    new HttpFileDownloadHelper.DownloadAsyncRoot(
                            this, SendVoiceHelper.getVoiceDownloadURL(this, mBean.getContent(), true), SendVoiceHelper.getSendVoiceSavedDir(this)) {
                        @Override
                        protected void onPostExecute_onSucess(String pathSaved) {
                            try {
                                voicePlayer.play(pathSaved);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        protected void onPostExecute_onException(Exception e) {
                        }

                        @Override
                        protected void onPreExecute() {
                        }

                        @Override
                        protected void onProgressUpdate(Integer... values) {
                        }
                    }.execute();
                }
                break;

        }
    }

    /**
     * 停止播放
     */
    public void stopVoice(){
        // voicePlayer stays null until the audio row is tapped. The catch absorbs that case as
        // well as any stop failure.
        try {
            voicePlayer.stop();
        } catch (Exception e) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so audio does not outlive the screen.
        stopVoice();
    }

    /**
     * 删除收藏
     */
    private void delCollect() {
        // Only the success callback closes the screen. On failure the user stays on this item.
        HttpUtil.delCollect(mBean.getId(),"del",new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String t) {
                finish();
            }
        });
    }

    private void loadData() {
    }
}
