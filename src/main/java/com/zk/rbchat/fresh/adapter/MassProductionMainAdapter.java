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

import com.xincc.app.R;
import com.zk.bean.MassMessageBean;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MassProductionMainAdapter extends RecyclerView.Adapter<MassProductionMainAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<MassMessageBean.RecordsDTO> mData = new ArrayList<>();
    private Context context;
    private MassProductionSelectAdapter adapter;

    public MassProductionMainAdapter(Context context, OnRecyclerMultipleClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Empties the list adopted last time, then adopts the caller's list itself without copying, so
     * later setAllData calls append into that caller-owned list.
     */
    public void setData(List<MassMessageBean.RecordsDTO> data) {
        mData.clear();

        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place. It fails if the list set by setData cannot be
     * modified.
     */
    public void setAllData(List<MassMessageBean.RecordsDTO> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show up on the next
     * notify.
     */
    public List<MassMessageBean.RecordsDTO> getmData() {
        return mData == null ? new ArrayList<>() : mData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mass_production_main, parent, false));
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
        FrameLayout mv_chatcontent_main_layout_video;
        FrameLayout mv_chatcontent_main_layout_audio;
        TextView mv_chatcontent_video;
        TextView mv_chatcontent_audio;
        TextView sendName;
        TextView sendTime;
        TextView tvSend;
        ImageView ev_chatcontent_previewimg_forShortVideo;
        TextView mv_chatcontent;
        TextView tv_title;
        RecyclerView rv;

        /**
         * Each holder gets its own horizontal recipient strip; the layout manager is set once
         * here, and only the adapter is replaced on bind.
         */
        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(cn.jzvd.R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
            video = (LinearLayout) itemView.findViewById(R.id.video);
            audio = (LinearLayout) itemView.findViewById(R.id.audio);
            mv_chatcontent_main_layout_video = (FrameLayout) itemView.findViewById(R.id.mv_chatcontent_main_layout_video);
            mv_chatcontent_main_layout_audio = (FrameLayout) itemView.findViewById(R.id.mv_chatcontent_main_layout_audio);
            mv_chatcontent_video = (TextView) itemView.findViewById(R.id.mv_chatcontent_video);
            mv_chatcontent_audio = (TextView) itemView.findViewById(R.id.mv_chatcontent_audio);
            sendName = (TextView) itemView.findViewById(R.id.sendName);
            sendTime = (TextView) itemView.findViewById(R.id.sendTime);
            tvSend = (TextView) itemView.findViewById(R.id.tvSend);
            ev_chatcontent_previewimg_forShortVideo = (ImageView) itemView.findViewById(R.id.ev_chatcontent_previewimg_forShortVideo);
            mv_chatcontent = (TextView) itemView.findViewById(R.id.mv_chatcontent);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Every row click reports widget type 0; the row itself is the only clickable
                    // target.
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        /**
         * Holders are recycled, so setGone runs first to hide the previous row's content view. If
         * the type is none of 0, 1, 2 or 6, only recipients and time are shown.
         */
        public void bind(MassMessageBean.RecordsDTO d) {
            setGone();
            List<String> strings = OtherUtil.strListToString(d.getDestUid());
            // A new recipient adapter is built per bind, so the outer field only ever holds the
            // one for the most recently bound row. Its click callback does nothing.
            adapter = new MassProductionSelectAdapter(new OnRecyclerMultipleClickListener() {
                @Override
                public void onclick(int position, int widgetType) {

                }
            }, context);
            rv.setAdapter(adapter);
            adapter.setData(strings);
            // Recipient count prefix, e.g. three ids give "3位收件人：".
            sendName.setText(strings.size() + "位收件人：");
            sendTime.setText(d.getCreateTime());
            /**   0=文字,1=图片,2=语音,6=短视频*/
            if (d.getType().equals("0")) {
                text.setVisibility(View.VISIBLE);
                text.setText(d.getContent());
            }
            if (d.getType().equals("1")) {
                img.setVisibility(View.VISIBLE);
                // With null content the image view is shown empty, and no load is started.
                img.setImageDrawable(null);
                if(d.getContent()!=null){
                    // Uses the locally saved copy under the send-pic directory when present,
                    // otherwise the thumbnail download URL for the same name.
                    File file = new File(SendImageHelper.getSendPicSavedDirHasSlash() + d.getContent());
                    if (file.exists()) {
                        GlideUtil.display(context, file.getPath(),img);
                    }else{
                        GlideUtil.display(context, SendImageHelper.getImageThumbDownloadURL(context,d.getContent()), img);

                    }
                }
            }
            if (d.getType().equals("2")) {
                audio.setVisibility(View.VISIBLE);
                // Voice duration is read from the file name stored in content; 5 displays as
                // "5''".
                int duration = SendVoiceHelper.getDurationFromVoiceFileName(d.getContent());
                mv_chatcontent_audio.setText(duration + "''");
            }
            if (d.getType().equals("6")) {
                video.setVisibility(View.VISIBLE);
                // Short-video content is FileMeta JSON; the file name supplies both the duration
                // and, with the MD5, the thumbnail URL.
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
        }

        /**
         * Must cover every type's container shown in bind, or a recycled row can show two content
         * views at once.
         */
        private void setGone() {
            text.setVisibility(View.GONE);//文字
            img.setVisibility(View.GONE);//图片
            video.setVisibility(View.GONE);//视频
            audio.setVisibility(View.GONE);//语音
        }
    }
}
