// Stand-in for the app's backend (not part of this checkout): the paths of a group chat window and the group
// changes made from it or from the group screens, with the IM notices the server sends the members about them.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of area D (group chat): {@code group/queryGroupInfo}, {@code group/queryGroupPersonList},
 * {@code group/deleteGroupPerson}, {@code group/groupSetProhibitMsg}, {@code group/inviteToJoinTheGroup},
 * {@code group/updateGroupName}. Changes are told to the online members over IM as the client reads them:
 * typeu 46 (you were invited: the group, inviteBeUid / initveBeNickName of the inviter), 47 (a system line in the
 * group chat; mute changes contain "禁言"), 49 (you were removed), 51 (the group was renamed), and to the owner 53 (a
 * join request waiting for approval, when the group's verification is on).
 */
final class GroupPaths {

    /** 群系统提示的消息类型（NewMsgType.TYPE_SYSTEAM$INFO） */
    private static final int TYPE_SYSTEM_INFO = 90;

    private GroupPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 群资料：载荷 {gid, my_user_id}；应答 GroupEntityNew，含全员禁言（"1" 开）和语音模式
        api.route("group/queryGroupInfo", true, call -> {
            ServerState.Group g = state.group(call.payload().getString("gid"));
            return g == null ? HttpApiServer.failed("该群不存在") : HttpApiServer.ok(groupInfo(api, g, call.uid));
        });

        // 群成员：载荷 {userId, g_id}；应答 GroupMemberEntityNew 数组（isAdmin、prohibitMsg 为 1 时是）
        api.route("group/queryGroupPersonList", true, call -> {
            String gid = call.payload().getString("g_id");
            ServerState.Group g = state.group(gid);
            List<JSONObject> list = new ArrayList<>();
            for (String uid : state.groupMemberUids(gid)) {
                ServerState.User u = state.user(uid);
                JSONObject m = new JSONObject(true);
                m.put("g_id", gid);
                m.put("user_uid", uid);
                m.put("nickname", u.nickname);
                m.put("nickname_ingroup", state.nicknameInGroup(gid, uid));
                m.put("userAvatarFileName", u.avatar);
                m.put("friendRemark", state.friendRemark(call.uid, uid));
                m.put("isAdmin", g.admins.contains(uid) ? 1 : 0);
                m.put("prohibitMsg", state.isGroupMemberMuted(gid, uid) ? 1 : 0);
                list.add(m);
            }
            return HttpApiServer.ok(list);
        });

        // 移出群成员或退群：载荷 {del_opr_uid, del_opr_nickname, gid, members（[[gid, uid, 昵称], …] 的 JSON 文本）}；
        // 只有群主、管理员能移出别人，群主不能被移出。被移出的人收到 49，其余成员收到一条 47 提示
        api.route("group/deleteGroupPerson", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("gid");
            ServerState.Group g = state.group(gid);
            if (g == null) {
                return HttpApiServer.failed("该群不存在");
            }
            List<String> uids = new ArrayList<>();
            for (Object row : JSON.parseArray(p.getString("members"))) {
                String uid = ((JSONArray) row).getString(1);
                if (g.ownerUid.equals(uid) || !uid.equals(call.uid) && !state.isGroupManager(gid, call.uid)) {
                    return HttpApiServer.failed("没有权限移出该成员");
                }
                uids.add(uid);
            }
            String by = state.user(call.uid).nickname;
            for (String uid : uids) {
                state.removeGroupMember(gid, uid);
                boolean quit = uid.equals(call.uid);
                if (!quit) {
                    push(api, uid, 49, systemLine(gid, "你已被\"" + by + "\"移出群聊"));
                }
                String line = quit ? "\"" + by + "\"退出了群聊" : "\"" + by + "\"将\"" + state.user(uid).nickname + "\"移出了群聊";
                for (String member : state.groupMemberUids(gid)) {
                    if (!member.equals(call.uid)) {
                        push(api, member, 47, systemLine(gid, line));
                    }
                }
            }
            return HttpApiServer.ok("1"); // the client takes "1" as success
        });

        // 禁言：载荷 SetProhibitBean {groupId, prohibitMsg（"1" 禁言、"2" 解除）, allPersonProhibitMsg（同上，空为不变）,
        // persons [{userId, userName}]}；只有群主、管理员能设。成员都收到一条含“禁言”的 47 提示
        api.route("group/groupSetProhibitMsg", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("groupId");
            if (state.group(gid) == null || !state.isGroupManager(gid, call.uid)) {
                return HttpApiServer.failed("只有群主或管理员才能设置禁言");
            }
            List<String> lines = new ArrayList<>();
            String all = p.getString("allPersonProhibitMsg");
            if ("1".equals(all) || "2".equals(all)) {
                state.setGroupAllMuted(gid, "1".equals(all));
                lines.add("1".equals(all) ? "已开启全员禁言" : "已关闭全员禁言");
            }
            JSONArray persons = p.getJSONArray("persons");
            for (int i = 0; persons != null && i < persons.size(); i++) {
                String uid = persons.getJSONObject(i).getString("userId");
                boolean mute = "1".equals(p.getString("prohibitMsg"));
                state.setGroupMemberMuted(gid, uid, mute);
                lines.add("\"" + state.user(uid).nickname + "\"已被" + (mute ? "禁言" : "解除禁言"));
            }
            for (String line : lines) {
                for (String member : state.groupMemberUids(gid)) {
                    push(api, member, 47, systemLine(gid, line));
                }
            }
            return HttpApiServer.ok(null);
        });

        // 邀请入群：载荷 {src_from, invite_uid（邀请人）, invite_nickname, invite_to_gid, members（[[gid, uid, 昵称], …]）}；
        // 须是群成员才能邀请（src_from "1" 扫码入群时 invite_uid 是分享二维码的成员，只加调用者本人）。被邀请的人收到 46
        // （群资料和邀请人），原有成员收到一条 47 提示；群开了进群验证且邀请人不是群主时不入群，群主收到 53（入群申请）；应答 "1"
        api.route("group/inviteToJoinTheGroup", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("invite_to_gid");
            ServerState.Group g = state.group(gid);
            // src_from "1": the caller joins by the group QR code that member invite_uid shared
            boolean byQr = "1".equals(p.getString("src_from"));
            String inviter = byQr ? p.getString("invite_uid") : call.uid;
            if (g == null || inviter == null || !g.members.containsKey(inviter)) {
                return HttpApiServer.failed(byQr ? "该二维码已失效" : "您不在该群中");
            }
            String by = state.user(inviter).nickname;
            for (Object row : JSON.parseArray(p.getString("members"))) {
                String uid = ((JSONArray) row).getString(1);
                if (state.user(uid) == null || g.members.containsKey(uid) || byQr && !uid.equals(call.uid)) {
                    continue;
                }
                if (state.isGroupingVerification(gid) && !inviter.equals(g.ownerUid)) {
                    push(api, g.ownerUid, 53, joinRequest(api, g, inviter, uid, byQr));
                    continue;
                }
                List<String> before = state.groupMemberUids(gid);
                state.addGroupMember(gid, uid);
                JSONObject invited = groupInfo(api, g, uid);
                invited.put("inviteBeUid", inviter);
                invited.put("initveBeNickName", by);
                if (!byQr) {
                    push(api, uid, 46, invited.toJSONString());
                }
                for (String member : before) {
                    if (!member.equals(call.uid)) {
                        push(api, member, 47, systemLine(gid, "\"" + by + "\"邀请\"" + state.user(uid).nickname + "\"加入了群聊"));
                    }
                }
            }
            return HttpApiServer.ok("1");
        });

        // 改群名：载荷 {group_name, gid, modify_by_uid, modify_by_nickname}；只有群主、管理员能改，成员都收到 51
        api.route("group/updateGroupName", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("gid");
            String name = p.getString("group_name");
            if (state.group(gid) == null || !state.isGroupManager(gid, call.uid)) {
                return HttpApiServer.failed("只有群主或管理员才能修改群名");
            }
            if (name == null || name.trim().isEmpty()) {
                return HttpApiServer.failed("群名不能为空");
            }
            state.renameGroup(gid, name);
            JSONObject notice = new JSONObject(true);
            notice.put("gid", gid);
            notice.put("nnewGroupName", name);
            notice.put("notificationContent", "\"" + state.user(call.uid).nickname + "\"修改群名为\"" + name + "\"");
            for (String member : state.groupMemberUids(gid)) {
                push(api, member, 51, notice.toJSONString());
            }
            return HttpApiServer.ok(null);
        });
    }

    /** GroupEntityNew 的字段，以 uid 的视角 */
    private static JSONObject groupInfo(HttpApiServer api, ServerState.Group g, String uid) {
        JSONObject json = api.groupJson(g, uid);
        json.put("allPersonProhibitMsg", g.allMuted ? "1" : "0");
        json.put("voiceMode", "0");
        return json;
    }

    /** 入群申请（GroupVerifyBean）：from 邀请人（扫码时是分享二维码的成员，备注说明是扫码），to 要入群的人 */
    private static String joinRequest(HttpApiServer api, ServerState.Group g, String inviterUid, String uid, boolean byQr) {
        ServerState state = api.state();
        JSONObject from = HttpApiServer.userJson(state.user(inviterUid));
        from.put("nickNameWithRemark", byQr ? "\"" + state.user(uid).nickname + "\"扫描\"" + state.user(inviterUid).nickname
                + "\"分享的二维码申请入群" : state.user(inviterUid).nickname);
        JSONObject json = new JSONObject(true);
        json.put("beTimestamp", String.valueOf(System.currentTimeMillis()));
        json.put("from", from);
        json.put("to", HttpApiServer.userJson(state.user(uid)));
        json.put("group", api.groupJson(g, g.ownerUid));
        return json.toJSONString();
    }

    /** 群里的一条系统提示（MsgBody4GroupNew：发送者 "0"，t 为群 id） */
    private static String systemLine(String gid, String text) {
        JSONObject body = new JSONObject(true);
        body.put("f", "0");
        body.put("nickName", "");
        body.put("t", gid);
        body.put("m", text);
        body.put("ty", TYPE_SYSTEM_INFO);
        return body.toJSONString();
    }

    private static void push(HttpApiServer api, String uid, int typeu, String dataContent) {
        if (api.imServer() != null) {
            api.imServer().push(uid, typeu, dataContent);
        }
    }
}
