/*
 * Bare holder for the views of one chat list row, with no behaviour of its own: every member is a
 * public mutable field. Besides view references it carries binding state. That state is the
 * message type captured when the layout was created, plus the sender id and a "sender uid|message
 * key" string for the message currently bound. A reused row can compare that key with the next
 * message to decide whether it still shows the same one. The three listener fields let one
 * listener instance per row serve every message the row is reused for.
 */
package com.zk.rbchat.logic.chat_root;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天消息列表（chatting_list_item_*.xml）中一行的控件持有者。
 * <p>
 * 各字段由 {@link AbstractChattingListAdapter#getView} 在填充行布局后用 findViewById 取得，
 * 某种消息的行布局中没有的控件即为 null（如文本消息行没有语音播放状态图标）。
 */
public class ChattingListViewHolder {

    /** 本行的消息类型（见 Message.getMsgType()），行布局创建时记下 */
    public int isComMsg;
    /** 本行当前绑定的消息标识："发送者uid|消息键"，行被复用时用来判断是否仍是同一条消息 */
    public String rowBindKey;
    /** 本行当前绑定的消息的发送者uid */
    public String boundSenderId;

    //------------------------------------------------ 通用
    /** 消息时间（mv_sendtime2020） */
    public TextView mvSendTime_v2020;
    /** 消息气泡（mv_chatcontent_main_layout） */
    public LinearLayout mvContentMainLayout;
    /** 气泡的背景布局，与 mvContentMainLayout 是同一控件 */
    public LinearLayout llBg;
    /** 消息内容：文本类消息为 TextView，图片、礼物类消息为 ImageView（mv_chatcontent） */
    public View mvContent;
    /** 发送失败图标（mv_chat_send_faild），点击重发 */
    public ImageView mvChatSendFaild;
    /** 发送者头像（mv_userhead） */
    public ImageView mvUserHead;
    /** 发送者昵称（mv_username） */
    public TextView mvUserName;
    /** 会员标识 */
    public ImageView ivVip;
    /** 靓号标识 */
    public ImageView ivLiang;
    /** 群内身份（群主、管理员） */
    public TextView tvIdentity;
    /** 多选模式下的勾选框 */
    public CheckBox mvSelectMsg;
    /** 消息时间（小字） */
    public TextView tvChatTime;
    /** 已读/未读（tv_is_read） */
    public TextView tvRead;
    /** 阅后即焚倒计时（tv_fire_time） */
    public TextView tvFireTime;

    //------------------------------------------------ 图片、语音的二阶段发送（上传）状态
    /** 上传进度布局（ev_sendstatus_sencondary_ll） */
    public LinearLayout evSendstatusSencondaryLayout;
    /** 上传进度提示文字（ev_sendstatus_sencondary_viewHint） */
    public TextView evSendstatusSencondaryHintView;
    /** 语音下载进度、文件和短视频上传进度（ev_chatcontent_Progress） */
    public ProgressBar evProgressBar;

    //------------------------------------------------ 各类消息专有的控件
    /** 语音播放状态图标 */
    public ImageView evContent_playStatus;
    /** 礼物的旋转光效（背景为帧动画） */
    public ImageView evGiftRotateEfectView;
    /** 收礼物时的对话文字 */
    public TextView evDialogueForGiftView;
    /** 送礼物时的价格 */
    public TextView evPriceForSendView;
    /** 文件消息的文件图标 */
    public ImageView ev_chatcontent_fileicon_forFile;
    /** 文件消息的文件大小 */
    public TextView ev_chatcontent_filesize_forFile;
    /** 短视频消息的首帧预览图 */
    public ImageView ev_chatcontent_previewimg_forShorVideo;
    /** 名片消息中的头像 */
    public ImageView ev_chatcontent_headicon_forContact;
    /** 名片消息中的“UID：xxx” */
    public TextView ev_chatcontent_desc_forContact;
    /** 位置消息的地图预览图 */
    public ImageView ev_chatcontent_previewimg_forLocation;
    /** 位置消息的地址 */
    public TextView ev_chatcontent_desc_forLocation;
    /** 合并转发消息中的记录列表（rl_record），客服菜单也用它 */
    public RecyclerView evRvRecord;
    /** 合并转发消息的标题（tv_title） */
    public TextView evTvTitle;
    /** 回复消息中被回复的内容 */
    public TextView evTvReply;
    /** 回复消息中被回复的图片 */
    public ImageView evIvReplyImg;
    /** 卡券、分享视频等消息的封面 */
    public ImageView ivCover;

    //------------------------------------------------ 红包、转账
    public TextView tvRedPacketName;
    /**
     * The red packet group mixes TextViews and ImageViews. A layout for one kind of packet or
     * transfer message may contain only some of them, and the missing ones stay null.
     */
    public TextView tvRedPacketTip;
    public TextView tvRedPacketType;
    public TextView tvRedPacketTime;
    public TextView tvRedPacketMoney;
    /**
     * The packet type has both a text field (tvRedPacketType above) and an image field here, so
     * binding code can set either.
     */
    public ImageView ivRedPacketType;
    public ImageView ivRedTip;

    //------------------------------------------------ 系统消息、支付通知
    public TextView tvSysTitle;
    public TextView tvSysContent;
    /**
     * llParent is typed as a LinearLayout, so binding code can show or hide its contents as one
     * view.
     */
    public LinearLayout llParent;
    public TextView tvNot11;
    public TextView tvNot12;
    public TextView tvNot21;
    public TextView tvNot22;
    public TextView tvNot31;
    public TextView tvNot32;
    /**
     * Only the fourth and fifth TextView pairs have a LinearLayout field of their own. Those two
     * pairs can be hidden as a unit, while the first three pairs can only be changed one TextView
     * at a time.
     */
    public LinearLayout llNot4;
    public TextView tvNot41;
    public TextView tvNot42;
    public LinearLayout llNot5;
    public TextView tvNot51;
    public TextView tvNot52;

    //------------------------------------------------ 本行复用的监听器（每次绑定时只更新其位置）
    /** 点击消息气泡 */
    public View.OnClickListener contentOnClickListener;
    /** 点击头像 */
    public View.OnClickListener headIconOnClickListener;
    /** 点击发送失败图标 */
    public View.OnClickListener sendFialedOnClickListener;
}
