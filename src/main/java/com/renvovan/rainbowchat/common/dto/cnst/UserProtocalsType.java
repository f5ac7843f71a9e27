package com.renvovan.rainbowchat.common.dto.cnst;

/**
 * IM通道中应用层数据包的类型（typeu）定义：客户端发送时作为协议类型发出，
 * 接收时按此值分发到各自的处理逻辑（见 ChatMessageEventListener）。
 * <p>
 * 命名规则：MT+两位编号_OF_含义，含义中的 A$TO$SERVER 等表示数据包的流向。
 */
public interface UserProtocalsType {

    /** 好友上线通知（服务端发给好友） */
    int MT01_OF_ONLINE_NOTIVICATION = 1;
    /** 好友下线通知（服务端发给好友） */
    int MT02_OF_OFFLINE_NOTIVICATION = 2;
    /** 一对一好友聊天消息 */
    int MT03_OF_CHATTING_MESSAGE = 3;

    /** 加好友请求：A发给服务端 */
    int MT05_OF_ADD_FRIEND_REQUEST_A$TO$SERVER = 5;
    /** 加好友请求的出错响应：服务端发给A */
    int MT06_OF_ADD_FRIEND_REQUEST_RESPONSE$FOR$ERROR_SERVER$TO$A = 6;
    /** 加好友请求：服务端转给B */
    int MT07_OF_ADD_FRIEND_REQUEST_INFO_SERVER$TO$B = 7;
    /** B同意加好友请求：B发给服务端 */
    int MT08_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_AGREE = 8;
    /** B拒绝加好友请求：B发给服务端 */
    int MT09_OF_PROCESS_ADD$FRIEND$REQ_B$TO$SERVER_REJECT = 9;
    /** 加好友请求已被同意，双方成为好友：服务端发给A */
    int MT10_OF_PROCESS_ADD$FRIEND$REQ_FRIEND$INFO$SERVER$TO$CLIENT = 10;
    /** 加好友请求已被B拒绝：服务端发给A */
    int MT12_OF_PROCESS_ADD$FRIEND$REQ_SERVER$TO$A_REJECT_RESULT = 12;

    /** 音视频聊天：发起方通知对方结束通话 */
    int MT14_OF_VIDEO$VOICE_END$CHATTING = 14;
    /** 音视频聊天：切换为仅语音 */
    int MT15_OF_VIDEO$VOICE_SWITCH$TO$VOICE$ONLY = 15;
    /** 音视频聊天：切换回音视频 */
    int MT16_OF_VIDEO$VOICE_SWITCH$TO$VOICE$AND$VIDEO = 16;
    /** 音视频聊天请求：A发起呼叫 */
    int MT17_OF_VIDEO$VOICE$REQUEST_REQUESTING$FROM$A = 17;
    /** 音视频聊天请求：A取消呼叫 */
    int MT18_OF_VIDEO$VOICE$REQUEST_ABRORT$FROM$A = 18;
    /** 音视频聊天请求：B同意 */
    int MT19_OF_VIDEO$VOICE$REQUEST_ACCEPT$TO$A = 19;
    /** 音视频聊天请求：B拒绝（接收端把此类型当作"被要求下线"处理） */
    int MT20_OF_VIDEO$VOICE$REQUEST_REJECT$TO$A = 20;

    /** 实时语音聊天：被对方请求 */
    int MT31_OF_REAL$TIME$VOICE$REQUEST_REQUESTING$FROM$A = 31;
    /** 实时语音聊天：对方的请求不再继续 */
    int MT32_OF_REAL$TIME$VOICE$REQUEST_ABRORT$FROM$A = 32;
    /** 实时语音聊天：对方拒绝 */
    int MT34_OF_REAL$TIME$VOICE$REQUEST_REJECT$TO$A = 34;
    /** 实时语音聊天：对方结束聊天 */
    int MT35_OF_REAL$TIME$VOICE_END$CHATTING = 35;

    /** 临时聊天消息：A发给服务端 */
    int MT42_OF_TEMP$CHAT$MSG_A$TO$SERVER = 42;
    /** 临时聊天消息：服务端转给B */
    int MT43_OF_TEMP$CHAT$MSG_SERVER$TO$B = 43;
    /** 群聊消息：A发给服务端 */
    int MT44_OF_GROUP$CHAT$MSG_A$TO$SERVER = 44;
    /** 群聊消息：服务端转给群内其它成员 */
    int MT45_OF_GROUP$CHAT$MSG_SERVER$TO$B = 45;
    /** 本人被邀请入群（或建群成功）的通知 */
    int MT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER = 46;
    /** 群系统通知（如有人入群）：服务端发给群成员 */
    int MT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER = 47;
    /** 群已被解散的通知 */
    int MT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER = 48;
    /** 本人被移出群的通知 */
    int MT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER = 49;
    /** 有人退出群的通知 */
    int MT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER = 50;
    /** 群名被修改的通知 */
    int MT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 51;
}
