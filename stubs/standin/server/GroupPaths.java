// Stand-in for the app's backend (not part of this checkout): the paths of a group chat window and the group
// changes made from it or from the group screens, with the IM notices the server sends the members about them.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of group chat: {@code group/queryGroupInfo}, {@code group/queryGroupPersonList},
 * {@code group/queryGroupPersonPreview}, {@code group/deleteGroupPerson}, {@code group/groupSetProhibitMsg},
 * {@code group/inviteToJoinTheGroup}, {@code group/agreeGroup}, {@code group/refuseGroup}, {@code group/updateGroupName},
 * the manage switches ({@code group/setPrivacyGroups}, {@code group/setGroupingVerification},
 * {@code group/groupSetVoiceMode}, {@code group/setRedPackageOn}) and who may grab red packets
 * ({@code redEnvelopeGroupPermission/queryList|addPersons|delPersons}). Changes are told to the online members over IM as
 * the client reads them:
 * typeu 46 (you were invited: the group, inviteBeUid / initveBeNickName of the inviter), 47 (a system line in the
 * group chat; mute changes contain "禁言"), 49 (you were removed), 51 (the group was renamed), and to the owner 53 (a
 * join request waiting for approval, when the group's verification is on).
 */
final class GroupPaths {

    /** 群系统提示的消息类型（NewMsgType.TYPE_SYSTEAM$INFO） */
    private static final int TYPE_SYSTEM_INFO = 90;
    /** 群资料页成员格子里最多的人数 */
    private static final int PREVIEW_SIZE = 15;

    private GroupPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 群资料：载荷 {gid, my_user_id}；应答 GroupEntityNew，含全员禁言（"1" 开）；群已解散或不存在时 data 为空
        // （扫码入群据此提示群不存在）
        api.route("group/queryGroupInfo", true, call -> {
            ServerState.Group g = state.group(call.payload().getString("gid"));
            return HttpApiServer.ok(g == null ? null : api.groupJson(g, call.uid));
        });

        // 群成员：载荷 {userId, g_id}；应答 GroupMemberEntityNew 数组（isAdmin、prohibitMsg 为 1 时是）
        api.route("group/queryGroupPersonList", true,
                call -> HttpApiServer.ok(members(state, call.payload().getString("g_id"), call.uid, Integer.MAX_VALUE)));

        // 群资料页的成员格子：载荷 {userId, g_id}；应答前 PREVIEW_SIZE 个成员（同上）；须是群成员
        api.route("group/queryGroupPersonPreview", true, call -> {
            String gid = call.payload().getString("g_id");
            if (!state.groupMemberUids(gid).contains(call.uid)) {
                return HttpApiServer.failed("您不在该群中");
            }
            return HttpApiServer.ok(members(state, gid, call.uid, PREVIEW_SIZE));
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
            for (Object row : JSON.parseArray(p.getString("members"))) {
                String uid = ((JSONArray) row).getString(1);
                if (state.user(uid) == null || g.members.containsKey(uid) || byQr && !uid.equals(call.uid)) {
                    continue;
                }
                // 开了进群验证时，群主以外的人邀请（或分享二维码）只留下一个申请，告诉群主（53），等群主、管理员同意（group/agreeGroup）
                if ("1".equals(g.groupingVerification) && !g.ownerUid.equals(inviter)) {
                    push(api, g.ownerUid, 53, joinRequestJson(api, state.addGroupJoinRequest(gid, inviter, uid, byQr)).toJSONString());
                } else {
                    join(api, g, uid, inviter, !byQr, call.uid);
                }
            }
            return HttpApiServer.ok("1");
        });

        // 同意入群申请：载荷 {gid, uid（申请人）, nickName, srcFrom, inviteUid, inviteNickName}；须是群主或管理员。
        // 申请人收到 46，原有成员收到 47
        api.route("group/agreeGroup", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("gid");
            ServerState.Group g = state.group(gid);
            if (g == null || !state.isGroupManager(gid, call.uid)) {
                return HttpApiServer.failed("只有群主或管理员才能审核入群申请");
            }
            ServerState.GroupJoinRequest r = state.takeGroupJoinRequest(gid, p.getString("uid"));
            if (r == null) {
                return HttpApiServer.failed("该申请已处理");
            }
            if (!g.members.containsKey(r.uid)) {
                join(api, g, r.uid, r.inviterUid, true, null);
            }
            return HttpApiServer.ok("1");
        });

        // 拒绝入群申请：载荷 {gid, uid}；须是群主或管理员
        api.route("group/refuseGroup", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("gid");
            if (!state.isGroupManager(gid, call.uid)) {
                return HttpApiServer.failed("只有群主或管理员才能审核入群申请");
            }
            return state.takeGroupJoinRequest(gid, p.getString("uid")) == null
                    ? HttpApiServer.failed("该申请已处理") : HttpApiServer.ok("1");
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
            return HttpApiServer.ok("1"); // the client takes "1" as success
        });

        // 管理开关：私密群 {ownerUid, groupId, privacyGroups}、进群验证 {ownerUid, groupId, groupingVerification}（"1" 开、"2" 关）、
        // 语音模式 {gid, uid, voiceMode}（同上）、红包 {gid, uid, redPackageOn}（1 开、0 关）；须是群主或管理员
        String[][] switches = {{"group/setPrivacyGroups", "privacyGroups"}, {"group/setGroupingVerification", "groupingVerification"},
                {"group/groupSetVoiceMode", "voiceMode"}, {"group/setRedPackageOn", "redPackageOn"}};
        for (String[] pathAndField : switches) {
            String what = pathAndField[1];
            api.route(pathAndField[0], true, call -> {
                JSONObject p = call.payload();
                String gid = p.containsKey("groupId") ? p.getString("groupId") : p.getString("gid");
                if (!state.isGroupManager(gid, call.uid)) {
                    return HttpApiServer.failed("只有群主或管理员才能设置");
                }
                state.setGroupSwitch(gid, what, p.getString(what));
                return HttpApiServer.ok(null);
            });
        }

        // 允许抢红包的人：查 GET groupId（应答 JRedBean 数组 {userUid, nickname}）；加、删 {groupId, userId, userIds}，须是群主或管理员
        api.route("redEnvelopeGroupPermission/queryList", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (String uid : state.redPacketGrabbers(call.params.get("groupId"))) {
                JSONObject m = new JSONObject(true);
                m.put("userUid", uid);
                m.put("nickname", state.user(uid).nickname);
                list.add(m);
            }
            return HttpApiServer.ok(list);
        });
        for (String action : new String[]{"addPersons", "delPersons"}) {
            api.route("redEnvelopeGroupPermission/" + action, true, call -> {
                JSONObject p = call.payload();
                String gid = p.getString("groupId");
                if (!state.isGroupManager(gid, call.uid)) {
                    return HttpApiServer.failed("只有群主或管理员才能设置");
                }
                state.setRedPacketGrabbers(gid, p.getJSONArray("userIds").toJavaList(String.class), action.equals("addPersons"));
                return HttpApiServer.ok(null);
            });
        }
    }

    /** GroupMemberEntityNew 数组：gid 的前 limit 个成员，以 viewer 的视角（好友备注）；isAdmin、prohibitMsg 为 1 时是 */
    private static List<JSONObject> members(ServerState state, String gid, String viewer, int limit) {
        ServerState.Group g = state.group(gid);
        List<JSONObject> list = new ArrayList<>();
        for (String uid : state.groupMemberUids(gid)) {
            if (list.size() == limit) {
                break;
            }
            ServerState.User u = state.user(uid);
            JSONObject m = new JSONObject(true);
            m.put("g_id", gid);
            m.put("user_uid", uid);
            m.put("nickname", u.nickname);
            m.put("nickname_ingroup", state.nicknameInGroup(gid, uid));
            m.put("userAvatarFileName", u.avatar);
            m.put("friendRemark", state.friendRemark(viewer, uid));
            m.put("isAdmin", g.admins.contains(uid) ? 1 : 0);
            m.put("prohibitMsg", state.isGroupMemberMuted(gid, uid) ? 1 : 0);
            list.add(m);
        }
        return list;
    }

    /**
     * uid 入群：notifyJoiner 时他收到 46（群资料和邀请人；扫码入群的人自己存群，不发），除 except 外的原有成员收到一条 47 提示。
     */
    private static void join(HttpApiServer api, ServerState.Group g, String uid, String inviter, boolean notifyJoiner, String except) {
        ServerState state = api.state();
        String by = state.user(inviter).nickname;
        List<String> before = state.groupMemberUids(g.gid);
        state.addGroupMember(g.gid, uid);
        if (notifyJoiner) {
            JSONObject invited = api.groupJson(g, uid);
            invited.put("inviteBeUid", inviter);
            invited.put("initveBeNickName", by);
            push(api, uid, 46, invited.toJSONString());
        }
        for (String member : before) {
            if (!member.equals(except)) {
                push(api, member, 47, systemLine(g.gid, "\"" + by + "\"邀请\"" + state.user(uid).nickname + "\"加入了群聊"));
            }
        }
    }

    /**
     * GroupVerifyBean：入群申请（typeu 53 的内容、好友请求列表里的 groups）。from 是邀请人（扫码时是分享二维码的人，
     * nickNameWithRemark 含“二维码”），to 是要入群的人。
     */
    static JSONObject joinRequestJson(HttpApiServer api, ServerState.GroupJoinRequest r) {
        ServerState state = api.state();
        ServerState.User inviter = state.user(r.inviterUid), joiner = state.user(r.uid);
        JSONObject from = HttpApiServer.userJson(inviter);
        from.put("nickNameWithRemark", r.byQr ? "\"" + joiner.nickname + "\"通过扫描\"" + inviter.nickname + "\"分享的二维码申请加入群聊" : inviter.nickname);
        JSONObject json = new JSONObject(true);
        json.put("beTimestamp", String.valueOf(r.time));
        json.put("from", from);
        json.put("to", HttpApiServer.userJson(joiner));
        json.put("group", api.groupJson(state.group(r.gid), r.uid));
        return json;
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
