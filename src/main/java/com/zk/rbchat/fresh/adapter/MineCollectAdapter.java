package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.TransmitGroupBean;
import com.zk.rbchat.fresh.bean.MineCollectBean;
import com.zk.rbchat.logic.chat_root.AbstractChattingListAdapterExt;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collected messages, one row per record. The content layout is picked by the numeric type: 0
 * text, 1 image, 2 voice, 5 file, 6 short video, 16 forwarded group record.
 */
public class MineCollectAdapter extends RecyclerView.Adapter<MineCollectAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<MineCollectBean.RecordsDTO> mData = new ArrayList<>();
    private Context context;
    /**
     * Overwritten by each type-16 row bound; read back through getChatDetailData.
     */
    private TransmitGroupBean groupBean;

    public MineCollectAdapter(Context context, OnRecyclerMultipleClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Adopts the caller's list by reference without copying.
     */
    public void setData(List<MineCollectBean.RecordsDTO> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView img;
        LinearLayout video;
        LinearLayout audio;
        LinearLayout file;
        FrameLayout mv_chatcontent_main_layout_video;
        FrameLayout mv_chatcontent_main_layout_audio;
        TextView mv_chatcontent_video;
        TextView mv_chatcontent_audio;
        TextView sendName;
        TextView sendTime;
        ImageView ev_chatcontent_previewimg_forShortVideo;
        TextView mv_chatcontent;
        TextView ev_chatcontent_filesize_forFile;
        ImageView ev_chatcontent_fileicon_forFile;
        RecyclerView rl_record;
        LinearLayout mv_transmit_main_layout;
        TextView tv_title;


        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(cn.jzvd.R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
            video = (LinearLayout) itemView.findViewById(R.id.video);
            audio = (LinearLayout) itemView.findViewById(R.id.audio);
            file = (LinearLayout) itemView.findViewById(R.id.file);
            mv_chatcontent_main_layout_video = (FrameLayout) itemView.findViewById(R.id.mv_chatcontent_main_layout_video);
            mv_chatcontent_main_layout_audio = (FrameLayout) itemView.findViewById(R.id.mv_chatcontent_main_layout_audio);
            mv_chatcontent_video = (TextView) itemView.findViewById(R.id.mv_chatcontent_video);
            mv_chatcontent_audio = (TextView) itemView.findViewById(R.id.mv_chatcontent_audio);
            sendName = (TextView) itemView.findViewById(R.id.sendName);
            sendTime = (TextView) itemView.findViewById(R.id.sendTime);
            ev_chatcontent_previewimg_forShortVideo = (ImageView) itemView.findViewById(R.id.ev_chatcontent_previewimg_forShortVideo);
            mv_chatcontent = (TextView) itemView.findViewById(R.id.mv_chatcontent);
            ev_chatcontent_filesize_forFile = (TextView) itemView.findViewById(R.id.ev_chatcontent_filesize_forFile);
            ev_chatcontent_fileicon_forFile = (ImageView) itemView.findViewById(R.id.ev_chatcontent_fileicon_forFile);
            mv_transmit_main_layout = (LinearLayout) itemView.findViewById(R.id.mv_transmit_main_layout);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_record = (RecyclerView) itemView.findViewById(R.id.rl_record);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        /**
         * setGone runs first because holders are recycled; a row whose type matches none of the
         * codes shows only sender and time.
         */
        public void bind(MineCollectBean.RecordsDTO d) {
            setGone();
            sendName.setText(d.getFromName());
            sendTime.setText(d.getCreateTime());
            if (d.getType() == 0) {
                text.setVisibility(View.VISIBLE);
                text.setText(d.getContent());
            }
            if (d.getType() == 1) {
                img.setVisibility(View.VISIBLE);
                // With null content the image view is shown empty, and no load is started.
                if (d.getContent() != null) {
                    // Prefers the locally saved picture; falls back to the thumbnail download URL
                    // built from the same name.
                    File file = new File(SendImageHelper.getSendPicSavedDirHasSlash() + d.getContent());
                    if (file.exists()) {
                        GlideUtil.display(context, file.getPath(), img);
                    } else {
                        GlideUtil.display(context, SendImageHelper.getImageThumbDownloadURL(context, d.getContent()), img);

                    }
                } else {
                    img.setImageDrawable(null);
                }
            }
            if (d.getType() == 2) {
                audio.setVisibility(View.VISIBLE);
                // Duration comes from the voice file name stored in content, shown as e.g. "5''".
                int duration = SendVoiceHelper.getDurationFromVoiceFileName(d.getContent());
                mv_chatcontent_audio.setText(duration + "''");
            }
            if (d.getType() == 6) {
                video.setVisibility(View.VISIBLE);
                // Content is FileMeta JSON. The video file name yields the duration, and the name
                // plus MD5 build the thumbnail URL.
                FileMeta fileMeta = FileMeta.fromJSON(d.getContent());
                if (fileMeta != null) {
                String shortVideoFileName = fileMeta.getFileName();
                String fileMd5 = fileMeta.getFileMd5();
                int duration = SendVoiceHelper.getDurationFromVoiceFileName(shortVideoFileName);
                mv_chatcontent_video.setText(duration + "''");
                ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(shortVideoFileName);
                GlideUtil.display(context, ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(context, shortVideoFileName, fileMd5), ev_chatcontent_previewimg_forShortVideo);
                }
            }
            if (d.getType() == 5) {
                file.setVisibility(View.VISIBLE);
                FileMeta fileMeta = FileMeta.fromJSON(d.getContent());
                // If the content does not parse, the file container is still shown, but its name,
                // size and icon are left unchanged.
                if (fileMeta != null) {
                    String fileName_local = fileMeta.getFileName();
                    String fileMd5_local = fileMeta.getFileMd5();
                    long fileLen_local = fileMeta.getFileLength();

                    mv_chatcontent.setText(fileName_local);
                    ev_chatcontent_filesize_forFile.setText(CommonUtils.getConvenientFileSize(fileLen_local, 2));
                    // The icon is chosen from the file name.
                    ev_chatcontent_fileicon_forFile.setImageDrawable(context.getResources().getDrawable(SendFileHelper.getFileIconDrawableId(fileName_local)));
                }
            }
            if (d.getType() == 16) {
                mv_transmit_main_layout.setVisibility(View.VISIBLE);
                // Content is the JSON of a TransmitGroupBean; its content field is the title, and
                // the bean itself feeds the nested record list.
                Gson gson = new Gson();
                groupBean = gson.fromJson(d.getContent(), TransmitGroupBean.class);
                tv_title.setText(groupBean.getContent());
                // A fresh layout manager and adapter are attached on every bind, so a recycled
                // holder never keeps the previous record list.
                rl_record.setLayoutManager(new LinearLayoutManager(context));
                rl_record.setAdapter(new AbstractChattingListAdapterExt.RecordAdapter(groupBean, context));
            }
        }

        /**
         * Hides all six content containers. A new type must add its container here, or recycled
         * rows will keep showing stale content.
         */
        private void setGone() {
            text.setVisibility(View.GONE);//文字
            img.setVisibility(View.GONE);//图片
            video.setVisibility(View.GONE);//视频
            audio.setVisibility(View.GONE);//语音
            file.setVisibility(View.GONE);//文件
            mv_transmit_main_layout.setVisibility(View.GONE);//群组转发
        }
    }

    /**
     * Returns the bean from the last bound type-16 row, not the clicked row. It is null until such
     * a row has been bound.
     */
    public TransmitGroupBean getChatDetailData() {
        return groupBean;
    }
}
