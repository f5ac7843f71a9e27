/*
 * Shows a merged-forward chat record. The record arrives as a serializable intent extra, its
 * content string becomes the title, and its message list fills a vertical RecyclerView through
 * RecordDetailAdapter. initViews reads the record that initDataFromIntent loads, so that one has
 * to be called first.
 */
package com.zk.rbchat.logic.chat_root;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.bean.TransmitGroupBean;
import com.zk.bean.TransmitGroupMessage;
import com.zk.rbchat.logic.chat_root.adapter.RecordDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并转发的聊天记录详情：标题为聊天记录的名称（如“xx与yy的聊天记录”），下面逐条列出其中的消息.
 * <p>
 * 启动时传入 extra “transmitGroupBean”（{@link TransmitGroupBean}）。
 */
public class ChatRecordDetailActivity extends ActivityRoot {

    /** 要显示的聊天记录 */
    private TransmitGroupBean transmitGroupBean = null;
    /**
     * Kept in a field so onDestroy can reach it. It stays null if initViews never ran, which is
     * why onDestroy checks it.
     */
    private RecordDetailAdapter recordDetailAdapter = null;

    @Override
    protected void initDataFromIntent() {
        transmitGroupBean = (TransmitGroupBean) getIntent().getSerializableExtra("transmitGroupBean");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.chat_record_detail_titleBar;
        setContentView(R.layout.activity_chat_record_detail);

        String title = transmitGroupBean == null ? null : transmitGroupBean.getContent();
        // A null or empty content string falls back to the fixed title 聊天记录.
        setTitle(title == null || title.isEmpty() ? "聊天记录" : title);

        // Substitutes an empty list so the adapter is never handed null, whether the whole record
        // or only its message list is missing.
        List<TransmitGroupMessage> messages = transmitGroupBean == null || transmitGroupBean.getMessages() == null
                ? new ArrayList<>() : transmitGroupBean.getMessages();
        RecyclerView listView = (RecyclerView) findViewById(R.id.chat_record_detail_listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        recordDetailAdapter = new RecordDetailAdapter(this, messages);
        listView.setAdapter(recordDetailAdapter);
    }

    @Override
    protected void onDestroy() {
        // 离开时停止正在播放的语音
        if (recordDetailAdapter != null) {
            recordDetailAdapter.stopVoice();
        }
        super.onDestroy();
    }
}
