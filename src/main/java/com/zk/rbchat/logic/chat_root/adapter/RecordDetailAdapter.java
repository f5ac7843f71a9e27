package com.zk.rbchat.logic.chat_root.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.IntentFactory;
import com.selsatec.android.VoicePlayer;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.xincc.app.R;
import com.zk.bean.TransmitGroupBean;
import com.zk.bean.TransmitGroupMessage;
import com.zk.rbchat.logic.chat_root.AbstractChattingListAdapterExt;
import com.zk.rbchat.logic.chat_root.ChatRecordDetailActivity;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.VoicePlayerEx;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds a flat list of forwarded chat messages into one row layout per message, and shows a sender
 * avatar only at the edges of a run of messages from the same sender.
 */
public class RecordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<TransmitGroupMessage> messageList;

    private final int DATE = 0;
    private final int CONTENT = 1;

    private AsyncBitmapLoader asyncLoader =null;

    public RecordDetailAdapter(Context context, List<TransmitGroupMessage> messageList) {
        this.context = context;
        this.messageList = messageList;
        this.asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context)+ "/");
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row is inflated from the same layout in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_record_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder) {
            TransmitGroupMessage data = messageList.get(position);
            // Avatar rule: the last row shows it when it is the only row or its sender differs
            // from the row above. The first row of a longer list always shows it. A middle row
            // shows it only when its sender differs from both neighbours. In all other cases the
            // avatar is hidden.
            ((ViewHolder) holder).sdvAvatar.setVisibility(View.INVISIBLE);
            if ((position + 1) == messageList.size()) {
                if(messageList.size() == 1){
                    ((ViewHolder) holder).sdvAvatar.setVisibility(View.VISIBLE);
                    GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(data.getSendId()), ((ViewHolder) holder).sdvAvatar, 6, true);
                }else if (!compareId(data.getSendId(), messageList.get(position - 1).getSendId())) {
                    ((ViewHolder) holder).sdvAvatar.setVisibility(View.VISIBLE);
                    GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(data.getSendId()), ((ViewHolder) holder).sdvAvatar, 6, true);
                }
            } else if ((position + 1) < messageList.size())
                if (position == 0) {
                    ((ViewHolder) holder).sdvAvatar.setVisibility(View.VISIBLE);
                    GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(data.getSendId()), ((ViewHolder) holder).sdvAvatar, 6, true);
                } else {
                    if (!compareId(data.getSendId(), messageList.get(position + 1).getSendId())
                            && !compareId(data.getSendId(), messageList.get(position - 1).getSendId())) {
                        ((ViewHolder) holder).sdvAvatar.setVisibility(View.VISIBLE);
                        GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(data.getSendId()), ((ViewHolder) holder).sdvAvatar, 6, true);
                    }
                }
            ((ViewHolder) holder).setData(context, data);
        }
    }

    /**
     * Both ids are expected to be non-null, because equals is called on the first one.
     */
    private boolean compareId(String sendId, String sendId1) {
        return sendId.equals(sendId1);
    }

    /**
     * Holds the player from the most recent voice tap, so that stopVoice can stop whatever is
     * playing.
     */
    private VoicePlayer voicePlayer;
    /**
     * Any failure while stopping is swallowed, so callers can call this at any time, for example
     * when the screen is torn down.
     */
    public void stopVoice() {
        try {
            if(this.voicePlayer != null) {
                voicePlayer.stop();
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvContent;
        private final ImageView ivContent;
        private final ImageView ivVideo;
        private final FrameLayout flVideo;
        private final TextView tvVideoTime;
        private final TextView tvFileName;
        private final TextView tvFileSize;
        private final LinearLayout llVoice;
        private final TextView tvTimeLength;
        private final LinearLayout llFile;
        private final ImageView ivIcon;
        private final View view;
        private final FrameLayout flVoice;
         LinearLayout mv_transmit_main_layout;
         TextView tv_title;
         RecyclerView rl_record;
        public  ImageView sdvAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            sdvAvatar = itemView.findViewById(R.id.sdv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivContent = itemView.findViewById(R.id.iv_content);
            ivVideo = itemView.findViewById(R.id.iv_video);
            flVideo = itemView.findViewById(R.id.fl_video);
            tvVideoTime = itemView.findViewById(R.id.mv_time_length);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvFileSize = itemView.findViewById(R.id.tv_file_size);
            llVoice = itemView.findViewById(R.id.ll_voice);
            tvTimeLength = itemView.findViewById(R.id.mv_chatcontent);
            llFile = itemView.findViewById(R.id.ll_file);
            ivIcon = itemView.findViewById(R.id.ev_chatcontent_fileicon_forFile);
            view = itemView.findViewById(R.id.view);
            flVoice = itemView.findViewById(R.id.mv_chatcontent_main_layout);
            mv_transmit_main_layout = itemView.findViewById(R.id.mv_transmit_main_layout);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_record = itemView.findViewById(R.id.rl_record);
        }

        /**
         * Each message type makes only its own content view visible. It then anchors the divider
         * view below that content view through its RelativeLayout rule. Type 0 (text) adds no
         * rule.
         */
        private void setData(Context context, TransmitGroupMessage message) {
            tvName.setText(message.getSendNickName());
            // The date is read as epoch milliseconds, and only the time of day is shown, for
            // example "14:05:09".
            tvTime.setText(stampToDate(Long.valueOf(message.getDate()), 1));
            // A new listener is created for each bind. It is shared by the row and the tappable
            // content view, so a tap anywhere on the row runs the action for this message's type.
            OnClickListener onClickListener = new OnClickListener();
            onClickListener.setData(context, message);
            AsyncBitmapLoader asyncImageLoader = new AsyncBitmapLoader(SendImageHelper.getSendPicSavedDirHasSlash());
            tvContent.setVisibility(View.GONE);
            ivContent.setVisibility(View.GONE);
            flVideo.setVisibility(View.GONE);
            llFile.setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            mv_transmit_main_layout.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.tv_date);
            switch (message.getType()) {
                case 0: // text
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(message.getText());
                    break;
                case 1: // image
                    ivContent.setVisibility(View.VISIBLE);
                    // The thumbnail URL and the cache name come from the same stored image name as
                    // the full-size URL and its cache name.
                    AbstractChattingListAdapterExt.loadImageForMessage(context, null, null, ivContent, SendImageHelper.getImageThumbDownloadURL(context, message.getText()), SendImageHelper.toThumbLocalCacheFileName(message.getText()), asyncImageLoader, SendImageHelper.getImageDownloadURL(context, message.getText(), false), SendImageHelper.toLocalCacheFileName(message.getText()));
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.iv_content);
                    break;
                case 6: // short video
                    flVideo.setVisibility(View.VISIBLE);
                    FileMeta fm = FileMeta.fromJSON(message.getText());
                    if (fm != null) {
                    String fileNameForShortVideo = fm.getFileName();
                    String fileMd5ForShortVideo = fm.getFileMd5();
                    //构造出小视频封面图在网络上的下载URL地址
                    int duration = SendVoiceHelper.getDurationFromVoiceFileName(fileNameForShortVideo);
                    // The duration is taken from the file name, and the two apostrophes mark
                    // seconds. A value of 12 shows as 12''.
                    tvVideoTime.setText(duration + "''");
                    String fileNameTmp = ReceivedShortVideoHelper.constructShortVideoThumbName_localCache(fileNameForShortVideo);
                    AbstractChattingListAdapterExt.loadThumbImageForShortVideo(context, null, ivVideo, ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(context, fileNameForShortVideo, fileMd5ForShortVideo), fileNameTmp, asyncImageLoader);
                    }
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.fl_video);
                    break;
                case 5: // file
                    llFile.setVisibility(View.VISIBLE);
                    llFile.setOnClickListener(onClickListener);
                    FileMeta fm2 = FileMeta.fromJSON(message.getText());
					// If the metadata cannot be parsed, the file box still shows, but its name,
					// size and icon are not set.
					if(fm2 != null) {
                        String fileName = fm2.getFileName();
                        String fileMd5 = fm2.getFileMd5();
                        long fileLength = fm2.getFileLength();
						tvFileName.setText(fileName);

						tvFileSize.setText(CommonUtils.getConvenientFileSize(fileLength, 2));
						ivIcon.setImageDrawable(context.getResources().getDrawable(SendFileHelper.getFileIconDrawableId(fileName)));
					}
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ll_file);
                    break;
                case 2: // voice
                    llVoice.setVisibility(View.VISIBLE);
                    flVoice.setOnClickListener(onClickListener);
                    int duration1 = SendVoiceHelper.getDurationFromVoiceFileName(message.getText());
                    tvTimeLength.setText(duration1 + "''");
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ll_voice);
                    break;
                // The forwarded record is stored as JSON in the text field and is shown in a
                // nested list that gets a new adapter on each bind.
                case 16: // forwarded chat record
                    mv_transmit_main_layout.setVisibility(View.VISIBLE);
                    mv_transmit_main_layout.setOnClickListener(onClickListener);
                    Gson gson = new Gson();
                    TransmitGroupBean transmitGroupBean = gson.fromJson(message.getText(),TransmitGroupBean.class);
                    tv_title.setText(transmitGroupBean.getContent());
                    rl_record.setLayoutManager(new LinearLayoutManager(context));
                    rl_record.setAdapter(new AbstractChattingListAdapterExt.RecordAdapter(transmitGroupBean, context));
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.mv_transmit_main_layout);
                    break;
            }
            itemView.setOnClickListener(onClickListener);
        }

        private class OnClickListener implements View.OnClickListener {
            private TransmitGroupMessage message;
            private Context context;

            private void setData(Context context, TransmitGroupMessage message) {
                this.message = message;
                this.context = context;
            }

            @Override
            public void onClick(View v) {
                // Type 0 (text) has no case here, so tapping a text row does nothing.
                switch (this.message.getType()) {
                    case 1: // image
                        String imgFileName = message.getText();
                        if (imgFileName != null) {
                            String localFileName = SendImageHelper.toLocalCacheFileName(imgFileName);
                            File localFile = new File(SendImageHelper.getSendPicSavedDirHasSlash() + localFileName);
                            // A cached full-size image opens from disk. Otherwise the viewer opens
                            // from a URL. Both paths cast the context to Activity, so this adapter
                            // needs an Activity context.
                            if (localFile.exists()) {
                                ((Activity) context).startActivity(IntentFactory.createImageViewActivityIntent_fromFile(context, localFile.getAbsolutePath()));
                            } else {
                                // The sender id is read before the worker thread starts, and the
                                // viewer is started back on the UI thread.
                                String sendId = message.getSendId();
                                // resolve the download URL off the UI thread, then open the viewer
                                new Thread(() -> {
                                    String imgDownloadUrl = SendImageHelper.resolveBestImageDownloadURL(context, imgFileName, sendId);
                                    ((Activity) context).runOnUiThread(() -> ((Activity) context).startActivity(IntentFactory.createImageViewActivityIntent_fromUrl(context, imgDownloadUrl, SendImageHelper.getSendPicSavedDir())));
                                }, "record-img-open").start();
                            }
                        }
                        break;
                    case 6: // short video
                        try {
                            FileMeta fm = FileMeta.fromJSON(message.getText());
                            String fileNameForShortVideo = fm.getFileName();
                            String fileMd5ForShortVideo = fm.getFileMd5();
                            long fileLenForShortVideo = fm.getFileLength();
                            String saveDir = fm.getFilePath();
                            // Without a stored path, the video is looked for under a fixed folder
                            // on external storage, named after its file name.
                            if (StringUtils.isEmpty(saveDir)) {
                                saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rainbowchatx_pro/shortvideo/" + fileNameForShortVideo;
                            }
                            File file = new File(saveDir);
                            // The parent folder is passed as the download target when the video
                            // has to be fetched.
                            String fileSavedDir = file.getParentFile().getAbsolutePath();
                            // A local file counts as downloaded only when its size equals the
                            // length recorded in the metadata. A partial file is streamed from the
                            // URL again.
                            boolean hasDowned = file.exists() && (file.length() == fileLenForShortVideo);
                            if (hasDowned) {
                                this.context.startActivity(IntentFactory.createShortVideoPlayerActivityIntent_fromFile(context, saveDir, message.getText()));
                            } else {
                                Intent intent = IntentFactory.createShortVideoPlayerActivityIntent_fromUrl(context, ReceivedShortVideoHelper.getShortVideoDownloadURL(context, fileNameForShortVideo, fileMd5ForShortVideo), fileSavedDir, message.getText());
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5: // file
                        FileMeta fm2 = FileMeta.fromJSON(message.getText());
                        if(fm2 != null) {
                            try {
                                String fileName = fm2.getFileName();
                                String fileMd5 = fm2.getFileMd5();
                                long fileLength = fm2.getFileLength();
                                String saveDir = fm2.getFilePath();
                                if(StringUtils.isEmpty(saveDir)) {
                                    // Same fallback as for video, but under the file folder.
                                    saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rainbowchatx_pro/file/" + fileName;
                                }
                                File file = new File(saveDir);
                                String fileSavedDir = file.getParentFile().getAbsolutePath();
                                // The viewer gets the folder and the expected name, MD5 and
                                // length, and decides for itself how to open or fetch the file.
                                Intent intentForBigFileView = com.zk.rbchat.utils.IntentFactory.createBigFileViewerIntent((Activity) context, fileName, fileSavedDir, fileMd5, fileLength, false);
                                //fileSavedDir, fileName、fileName等将被传过去供后面详情页面中使用
                                ((Activity) context).startActivity(intentForBigFileView);
                            } catch (Exception e) {
                                Log.w("RecordDetailAdapter", e);
                            }
                        }
                        break;
                    case 2: // voice
                        Log.d("RecordDetailAdapter", "onClick: ");
                        // Only the base name of the stored path is used, resolved against the
                        // local voice folder.
                        String filename = AliOssUtils.baseFileName(message.getText());
                        String fileFullPath = SendVoiceHelper.getSendVoiceSavedDirHasSlash(context) + filename;
                        File file = new File(fileFullPath);
                        // The previous player is stopped before a new one replaces the field.
                        stopVoice();
                        voicePlayer = new VoicePlayerEx(context, true);
                        // Plays only if the file is already on disk. Otherwise the tap has no
                        // effect.
                        if (file.exists()) {
                            try {
                                voicePlayer.play(fileFullPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 16: // forwarded chat record
                        Gson gson = new Gson();
                        TransmitGroupBean transmitGroupBean = gson.fromJson(message.getText(), TransmitGroupBean.class);
                        Intent intent = new Intent(context, ChatRecordDetailActivity.class);
                        // The bean is passed as an intent extra, so it must be Serializable or
                        // Parcelable. The value 0 for "from" tells the detail screen where it was
                        // opened from.
                        intent.putExtra("transmitGroupBean", transmitGroupBean);
                        intent.putExtra("from", 0);
                        context.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * Holder for a date row with a single text view.
     */
    private static class DateHolder extends RecyclerView.ViewHolder {
        private TextView tvDate;

        public DateHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    //时间戳转换成时间
    @SuppressLint("SimpleDateFormat")
    private static String stampToDate(Long time, int type) {
        // Type 1 gives a time such as "09:30:00", and type 0 gives a full date with year, month
        // and day. The time zone is the device default.
        Date date = new java.util.Date(time);
        SimpleDateFormat simpleDateFormat = null;
        if (type == 1) {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        } else if (type == 0) {
            simpleDateFormat = new java.text.SimpleDateFormat("yyyy年MM月dd日");
        }

        return simpleDateFormat.format(date);
    }
}
