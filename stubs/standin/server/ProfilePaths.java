// Stand-in for the app's backend (not part of this checkout): the paths of the privacy and account screens
// (switches, who sees my online time, auto-reply, bound phone, deregistration password) and of the group info
// and member screens (my nickname in a group, dismiss, transfer, admins).
package standin.server;

import static standin.server.HttpApiServer.isEmpty;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of areas M and G: the {@code user/update*} privacy switches, {@code user/updateOpen},
 * {@code friends/querySeeOnlineTime|addSeeOnlineTime}, {@code user/updateAutomaticReplyStatusAndInfo},
 * {@code user/updatePhone}, {@code user/setOrUpdateUnregisterPwd}, {@code group/updateGroupUserNickName},
 * {@code group/dissolutionGroup}, {@code group/transferenceGroup}, {@code group/groupSetAdminPerson}; the settings
 * in the login reply; and the auto-reply: a friend chat message (typeu 3) to a user whose auto-reply is on is
 * answered with that user's auto-reply text.
 */
final class ProfilePaths {

    /** 隐私开关的路径 -> 登录应答里的字段；载荷 {userId, status}（"1" 开，"2" 关；漫游时长为所选的文字） */
    private static final Map<String, String> SWITCHES = new LinkedHashMap<>();

    static {
        SWITCHES.put("user/updateAllowPhoneSearch", "allowPhoneSearch");
        SWITCHES.put("user/updateAllowNicknameSearch", "allowNicknameSearch");
        SWITCHES.put("user/updateAddMethodGroup", "addMethodGroup");
        SWITCHES.put("user/updateAddMethodCard", "addMethodCard");
        SWITCHES.put("user/updateAddMethodQr", "addMethodQr");
        SWITCHES.put("user/updateMessageVibrate", "messageVibrate");
        SWITCHES.put("user/updateMessageReadStatus", "messageReadStatus");
        SWITCHES.put("user/updateMultipleDeviceLogin", "multipleDeviceLogin");
        SWITCHES.put("user/updatePublicPersonalLocation", "publicPersonalLocation");
        SWITCHES.put("user/updateMessageRoamingDuration", "messageRoamingDuration");
        SWITCHES.put("user/updateEntering", "entering");
    }

    private ProfilePaths() {
    }

    /** 登录应答里的设置：存过的各项，自动回复未设时为关（"2"），加我的方式与允许拉我进群未设时为开（"1"） */
    static void putSettings(ServerState state, String uid, JSONObject json) {
        json.put("automaticReplyStatus", "2");
        json.put("addMethodGroup", "1");
        json.put("addMethodCard", "1");
        json.put("addMethodQr", "1");
        json.put("openJoinGroup", 1);
        json.putAll(state.profileSettings(uid));
    }

    /** 自动回复：发给开了自动回复的用户的好友消息，由服务器以他的名义回一条他设的文字 */
    static void register(ImServer im, ServerState state) {
        im.onRelayed((fromUid, toUid, typeu, content) -> {
            Map<String, Object> s = state.profileSettings(toUid);
            Object text = s.get("automaticReplyContent");
            if (typeu != 3 || !"1".equals(s.get("automaticReplyStatus")) || text == null || String.valueOf(text).isEmpty()
                    || !state.isFriend(toUid, fromUid)) {
                return;
            }
            JSONObject body = new JSONObject(true);
            body.put("f", toUid);
            body.put("t", fromUid);
            body.put("m", text);
            body.put("ty", 0);
            im.sendAs(toUid, fromUid, 3, body.toJSONString());
        });
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        for (Map.Entry<String, String> e : SWITCHES.entrySet()) {
            api.route(e.getKey(), true, call -> {
                String status = call.payload().getString("status");
                if (isEmpty(status)) {
                    return HttpApiServer.failed("状态不能为空");
                }
                state.setProfileSetting(call.uid, e.getValue(), status);
                return HttpApiServer.ok(null);
            });
        }

        // 群语音、加群开关：载荷 {userId, openVoice 或 openJoinGroup（1 开，0 关）}
        api.route("user/updateOpen", true, call -> {
            JSONObject p = call.payload();
            if (p.containsKey("openVoice")) {
                state.user(call.uid).openVoice = p.getIntValue("openVoice") == 1 ? 1 : 0;
            }
            if (p.containsKey("openJoinGroup")) {
                state.setProfileSetting(call.uid, "openJoinGroup", p.getIntValue("openJoinGroup") == 1 ? 1 : 0);
            }
            return HttpApiServer.ok(null);
        });

        // 可看我在线时间的好友：参数 userId；应答 [{friendUserUid, nickname}]
        api.route("friends/querySeeOnlineTime", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (String uid : state.seeOnlineTimeOf(call.uid)) {
                JSONObject item = new JSONObject(true);
                item.put("friendUserUid", uid);
                item.put("nickname", state.user(uid).nickname);
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 增删可看我在线时间的好友：载荷 [{localUserUid, friendUserUid, isSee（"1" 加，"2" 删）}]；只能加好友
        api.route("friends/addSeeOnlineTime", true, call -> {
            JSONArray rows = call.payloadText == null || !call.payloadText.trim().startsWith("[")
                    ? new JSONArray() : JSON.parseArray(call.payloadText);
            for (int i = 0; i < rows.size(); i++) {
                String friend = rows.getJSONObject(i).getString("friendUserUid");
                boolean see = "1".equals(rows.getJSONObject(i).getString("isSee"));
                if (see && !state.isFriend(call.uid, friend)) {
                    return HttpApiServer.failed("对方不是您的好友");
                }
                state.setSeeOnlineTime(call.uid, friend, see);
            }
            return HttpApiServer.ok(null);
        });

        // 自动回复：载荷 {userId, status（"1" 开，"2" 关，空为不变）, content（空为不变）}
        api.route("user/updateAutomaticReplyStatusAndInfo", true, call -> {
            JSONObject p = call.payload();
            String status = p.getString("status");
            if (!isEmpty(status) && !"1".equals(status) && !"2".equals(status)) {
                return HttpApiServer.failed("状态不对");
            }
            if (!isEmpty(status)) {
                state.setProfileSetting(call.uid, "automaticReplyStatus", status);
            }
            if (!isEmpty(p.getString("content"))) {
                state.setProfileSetting(call.uid, "automaticReplyContent", p.getString("content"));
            }
            return HttpApiServer.ok(null);
        });

        // 换绑手机号：载荷 {userId, code（发到新号的 change_phone 验证码）, newPhone}
        api.route("user/updatePhone", true, call -> {
            JSONObject p = call.payload();
            String phone = p.getString("newPhone");
            if (isEmpty(phone) || !state.checkSmsCode(phone, "change_phone", p.getString("code"))) {
                return HttpApiServer.failed("验证码错误");
            }
            if (!state.changePhone(call.uid, phone)) {
                return HttpApiServer.failed("该手机号已被使用");
            }
            state.consumeSmsCode(phone, "change_phone");
            return HttpApiServer.ok(null);
        });

        // 注销密码：载荷 {pwd, oldPwd}；不能与设备锁密码相同，给出 oldPwd 时须与原密码相同（客户端在本机核对原密码）
        api.route("user/setOrUpdateUnregisterPwd", true, call -> {
            JSONObject p = call.payload();
            String pwd = p.getString("pwd");
            ServerState.Security s = state.security(call.uid);
            if (isEmpty(pwd)) {
                return HttpApiServer.failed("密码不能为空");
            }
            if (pwd.equals(s.lockPwd)) {
                return HttpApiServer.failed("注销密码与设备锁密码不能相同");
            }
            if (!isEmpty(s.unregisterPwd) && !isEmpty(p.getString("oldPwd")) && !s.unregisterPwd.equals(p.getString("oldPwd"))) {
                return HttpApiServer.failed("原密码错误");
            }
            state.setUnregisterPassword(call.uid, pwd);
            return HttpApiServer.ok(null);
        });

        // 我在群里的昵称：载荷 {nickname_ingroup, gid, user_uid}；应答 "1"
        api.route("group/updateGroupUserNickName", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("gid");
            if (!state.groupMemberUids(gid).contains(call.uid)) {
                return HttpApiServer.failed("您不在该群中");
            }
            state.setNicknameInGroup(gid, call.uid, p.getString("nickname_ingroup"));
            return HttpApiServer.ok("1");
        });

        // 解散群：载荷 {owner_uid, owner_nickname, g_id}；只有群主能解散，其余成员收到 48；应答 "1"
        api.route("group/dissolutionGroup", true, call -> {
            String gid = call.payload().getString("g_id");
            ServerState.Group g = state.group(gid);
            if (g == null || !g.ownerUid.equals(call.uid)) {
                return HttpApiServer.failed("只有群主才能解散该群");
            }
            List<String> members = state.groupMemberUids(gid);
            state.dissolveGroup(gid);
            for (String member : members) {
                if (!member.equals(call.uid)) {
                    push(api, member, 48, systemLine(gid, "\"" + state.user(call.uid).nickname + "\"解散了本群"));
                }
            }
            return HttpApiServer.ok("1");
        });

        // 转让群主：载荷 {old_owner_uid, new_owner_uid, new_owner_nickname, g_id}；应答 "1" 成功，"2" 调用者不是群主，
        // "3" 对方不在群里。成员都收到一条 47 提示
        api.route("group/transferenceGroup", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("g_id");
            String to = p.getString("new_owner_uid");
            ServerState.Group g = state.group(gid);
            if (g == null || !g.ownerUid.equals(call.uid)) {
                return HttpApiServer.ok("2");
            }
            if (!state.groupMemberUids(gid).contains(to) || to.equals(call.uid)) {
                return HttpApiServer.ok("3");
            }
            state.transferGroup(gid, to);
            for (String member : state.groupMemberUids(gid)) {
                push(api, member, 47, systemLine(gid, "\"" + state.user(to).nickname + "\"已成为新群主"));
            }
            return HttpApiServer.ok("1");
        });

        // 设或撤管理员：载荷 SetAdminBean {isAdmin（"1" 设，"2" 撤）, groupId, ownerUid, persons [{userId, userName}]}；
        // 只有群主能设，且只能设群里的其他成员
        api.route("group/groupSetAdminPerson", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("groupId");
            ServerState.Group g = state.group(gid);
            if (g == null || !g.ownerUid.equals(call.uid)) {
                return HttpApiServer.failed("只有群主才能设置管理员");
            }
            JSONArray persons = p.getJSONArray("persons");
            for (int i = 0; persons != null && i < persons.size(); i++) {
                String uid = persons.getJSONObject(i).getString("userId");
                if (!state.groupMemberUids(gid).contains(uid) || uid.equals(g.ownerUid)) {
                    return HttpApiServer.failed("只能把群里的其他成员设为管理员");
                }
            }
            for (int i = 0; persons != null && i < persons.size(); i++) {
                state.setGroupAdmin(gid, persons.getJSONObject(i).getString("userId"), "1".equals(p.getString("isAdmin")));
            }
            return HttpApiServer.ok(null);
        });
    }

    /** 群里的一条系统提示（MsgBody4GroupNew：发送者 "0"，t 为群 id，ty 90） */
    private static String systemLine(String gid, String text) {
        JSONObject body = new JSONObject(true);
        body.put("f", "0");
        body.put("nickName", "");
        body.put("t", gid);
        body.put("m", text);
        body.put("ty", 90);
        return body.toJSONString();
    }

    private static void push(HttpApiServer api, String uid, int typeu, String dataContent) {
        if (api.imServer() != null) {
            api.imServer().push(uid, typeu, dataContent);
        }
    }
}
