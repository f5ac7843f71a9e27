package com.renvovan.rainbowchat.im.dto;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 本人被邀请（或创建）入群后，由服务端发来的通知指令体：即该群的信息，外加邀请者的信息。
 * <p>
 * 字段名与群信息对象一致，收到后可直接按JSON转成本地群信息对象。
 */
public class CMDBody4MyselfBeInvitedGroupResponse extends GroupEntity {

    /** 邀请者uid */
    private String inviteBeUid = null;
    /** 邀请者昵称 */
    private String initveBeNickName = null;
}
