// Stand-in for the app's backend (not part of this checkout): creating a group, its notice, and the friend pages
// the member picker shows.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of group management: {@code group/createGroup} (the members and the creator get typeu 46),
 * {@code group/updateGroupNotice}, {@code friends/queryFriendsPage}, {@code friends/queryFriendsNotInGroupPage}.
 */
final class GroupManagePaths {

    private GroupManagePaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 建群：载荷 {owner_uid, owner_nickname, members（GroupMemberEntity 数组的 JSON 文本，含建群人）}；
        // 群名为前几个成员的昵称。成员须是建群人的好友；应答新群的 GroupEntityNew，成员连同建群人都收到 46
        // （建群人的那条 inviteBeUid 是自己，客户端据此存下新群并提示“您创建了群聊”）
        api.route("group/createGroup", true, call -> {
            List<String> uids = new ArrayList<>();
            StringBuilder name = new StringBuilder(state.user(call.uid).nickname);
            JSONArray members = JSON.parseArray(call.payload().getString("members"));
            for (int i = 0; members != null && i < members.size(); i++) {
                String uid = members.getJSONObject(i).getString("user_uid");
                if (uid == null || uid.equals(call.uid) || uids.contains(uid)) {
                    continue;
                }
                if (!state.isFriend(call.uid, uid)) {
                    return HttpApiServer.failed("只能邀请好友入群");
                }
                uids.add(uid);
                if (uids.size() < 3) {
                    name.append("、").append(state.user(uid).nickname);
                }
            }
            if (uids.isEmpty()) {
                return HttpApiServer.failed("请选择要加入群聊的好友");
            }
            ServerState.Group g = state.createGroup(call.uid, name.toString(), uids);
            for (String uid : state.groupMemberUids(g.gid)) {
                JSONObject invited = api.groupJson(g, uid);
                invited.put("inviteBeUid", call.uid);
                invited.put("initveBeNickName", state.user(call.uid).nickname);
                if (api.imServer() != null) {
                    api.imServer().push(uid, 46, invited.toJSONString());
                }
            }
            return HttpApiServer.ok(api.groupJson(g, call.uid));
        });

        // 改群公告：载荷 {g_notice, g_notice_updateuid, g_id}；须是群成员
        api.route("group/updateGroupNotice", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("g_id");
            if (!state.groupMemberUids(gid).contains(call.uid)) {
                return HttpApiServer.failed("您不在该群中");
            }
            state.setGroupNotice(gid, p.getString("g_notice"));
            return HttpApiServer.ok("1"); // the client takes "1" as success
        });

        // 好友分页：载荷 {userId, page（从 1 起）, pageSize}；应答 {list（RosterElementEntityNew 数组）, hasMore}。
        // 邀请入群的不在群里的好友：载荷另有 {g_id, keyword（可无，按昵称、备注、uid 找）}，应答同上
        api.route("friends/queryFriendsPage", true, call -> friendsPage(state, call, state.friendUids(call.uid)));
        api.route("friends/queryFriendsNotInGroupPage", true, call -> {
            JSONObject p = call.payload();
            String key = p.containsKey("keyword") ? p.getString("keyword").toLowerCase() : "";
            List<String> members = state.groupMemberUids(p.getString("g_id"));
            List<String> friends = new ArrayList<>();
            for (String f : state.friendUids(call.uid)) {
                String remark = state.friendRemark(call.uid, f);
                if (!members.contains(f) && (state.user(f).nickname + "|" + remark + "|" + f).toLowerCase().contains(key)) {
                    friends.add(f);
                }
            }
            return friendsPage(state, call, friends);
        });
    }

    /** all 中 page（从 1 起）这一页的好友：{list, hasMore} */
    private static HttpApiServer.Reply friendsPage(ServerState state, HttpApiServer.Call call, List<String> all) {
        JSONObject p = call.payload();
        int size = Math.max(1, p.getIntValue("pageSize"));
        int page = Math.max(1, p.getIntValue("page"));
        List<JSONObject> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JSONObject f = HttpApiServer.userJson(state.user(all.get(i)));
            f.put("friendRemark", state.friendRemark(call.uid, all.get(i)));
            // 好友自己的“允许拉我进群”设置（没设过为允许）
            f.put("openJoinGroup", state.profileSettings(all.get(i)).getOrDefault("openJoinGroup", 1));
            list.add(f);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("hasMore", page * size < all.size());
        return HttpApiServer.ok(data);
    }
}
