/*
 * Binds the world-channel alarm row at the top of the message list. The constructor finds the
 * views, sets a fixed head icon, installs a click handler and hides the row. refreshData stores
 * the dto, then either hides the row when there is no content or fills in the title, preview,
 * time, unread badge and mute icon. The click handler and onParentResume read the stored dto, so
 * they do nothing until refreshData has been called once.
 */
package com.zk.rbchat.logic.alarm.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.epc.common.util.CommonUtils;
import com.xincc.app.R;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

/**
 * 消息列表顶部的世界频道（BBS）提醒：显示最后一条消息的预览、时间和未读数，
 * 有世界频道消息后才显示；点击进入世界频道聊天界面.
 */
public class BBSAlarmUIWrapper {

    private static final String DEFAULT_TITLE = "世界频道";

    private final AlarmsFragment fragment;

    private final View layoutBBS;
    private final TextView viewTitle;
    private final TextView viewMsg;
    private final TextView viewDate;
    private final TextView viewFlagNum;
    /**
     * Mute icon, shown when message tones are off for this channel.
     */
    private final ImageView viewSilence;

    /** 最近一次显示的提醒数据 */
    private AlarmDto bbsAlarmDto = null;

    public BBSAlarmUIWrapper(AlarmsFragment fragment, View contentView) {
        this.fragment = fragment;
        this.layoutBBS = contentView.findViewById(R.id.main_alarms_bbs_layout);
        this.viewTitle = contentView.findViewById(R.id.main_alarms_bbs_message_alarm_titleView);
        this.viewMsg = contentView.findViewById(R.id.main_alarms_bbs_message_alarm_msgView);
        this.viewDate = contentView.findViewById(R.id.main_alarms_bbs_message_alarm_dateView);
        this.viewFlagNum = contentView.findViewById(R.id.main_alarms_bbs_message_alarm_flagNumView);
        this.viewSilence = contentView.findViewById(R.id.main_alarms_bbs_silenceImageView);
        ImageView viewHeadIcon = contentView.findViewById(R.id.main_alarms_bbs_message_alarm_headIconView);
        viewHeadIcon.setImageResource(R.drawable.main_alarms_bbschat_message_icon);

        contentView.findViewById(R.id.main_alarms_bbs_message_alarmRL).setOnClickListener(v -> {
            // 世界频道的群id由提醒数据给出，没有时无法进入
            if (bbsAlarmDto != null && bbsAlarmDto.getDataId() != null) {
                // The title uses the same fallback as the row, so the chat screen opens with the
                // title shown here.
                fragment.startActivity(IntentFactory.createGroupChatIntent(fragment.getActivity()
                        , bbsAlarmDto.getDataId(), getTitle(bbsAlarmDto)));
            }
        });

        // Hidden until refreshData receives a dto with content.
        layoutBBS.setVisibility(View.GONE);
    }

    /**
     * 显示世界频道的提醒数据.
     */
    public void refreshData(AlarmDto dto) {
        // dto must not be null. It is stored before the content check, so onParentResume rechecks
        // it later even if the row is hidden now.
        this.bbsAlarmDto = dto;

        // 还没有世界频道消息时不显示
        if (TextUtils.isEmpty(dto.getAlarmContent())) {
            layoutBBS.setVisibility(View.GONE);
            return;
        }
        layoutBBS.setVisibility(View.VISIBLE);

        viewTitle.setText(getTitle(dto));
        viewMsg.setText(dto.getAlarmContent());
        viewDate.setText(dto.getDateHuman());

        // The count is read with 0 as the fallback; 0 or less hides the badge.
        int flagNum = CommonUtils.getIntValue(dto.getFlagNum(), 0);
        if (flagNum > 0) {
            viewFlagNum.setText(AlarmsProvider.formatUnreadCountText(flagNum));
            viewFlagNum.setVisibility(View.VISIBLE);
        } else {
            viewFlagNum.setVisibility(View.GONE);
        }

        // Runs after bbsAlarmDto has been assigned above, which it reads.
        refreshSilence();
    }

    /**
     * 所在 fragment 恢复显示时调用：刷新消息免打扰标识和提醒数据.
     */
    public void onParentResume() {
        // Reapplies the stored dto, so the mute preference is read again every time the fragment
        // resumes.
        if (bbsAlarmDto != null)
            refreshData(bbsAlarmDto);
    }

    private void refreshSilence() {
        String gid = bbsAlarmDto.getDataId();
        // The icon shows only when a group id exists and the chat tone is off for it; without an
        // id it stays hidden.
        boolean silent = gid != null && !PreferencesToolkits.isChatMsgToneOpen(fragment.getContext(), gid);
        viewSilence.setVisibility(silent ? View.VISIBLE : View.GONE);
    }

    private static String getTitle(AlarmDto dto) {
        // An empty title falls back to DEFAULT_TITLE.
        return TextUtils.isEmpty(dto.getTitle()) ? DEFAULT_TITLE : dto.getTitle();
    }
}
