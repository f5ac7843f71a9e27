// Stand-in for the app's backend (not part of this checkout): finding users, friend requests (the IM server
// commands MessageHelper sends to "0"), deleting friends and the blacklist.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of contacts and friend requests: {@code friends/getFriendsInfo}, {@code findFriendsInfo},
 * {@code addFriendsCheckCount}, {@code deleteFriend}, {@code blackmailFriends}, {@code queryBlackFriends};
 * and the IM commands 5 (add-friend request: kept, and sent to the target as typeu 7; typeu 6 back when it
 * cannot be made or the answer to the target's verification question is wrong), 8 (agree: both become friends,
 * each gets the other as typeu 10) and 9 (refuse: the requester gets typeu 12).
 */
final class FriendPaths {

    private FriendPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 查用户：载荷 {use_mail, friend_mail（uid、手机号或邮箱）, friend_uid, my_uid, g_id}；找不到时 data 为空
        HttpApiServer.Handler find = call -> {
            JSONObject p = call.payload();
            String uid = p.getString("friend_uid");
            ServerState.User u = uid != null && !uid.trim().isEmpty() ? state.user(uid.trim())
                    : state.findByLoginName(p.getString("friend_mail"));
            return HttpApiServer.ok(u == null ? null : userOf(state, call.uid, u));
        };
        api.route("friends/getFriendsInfo", true, find);
        api.route("friends/findFriendsInfo", true, find);

        // 加好友（或同意好友请求）前的检查：参数 userId、toUserId、type（怎样到的对方资料页：1 群聊，2 名片，3 扫二维码，
        // 0 其余）；对方须存在，我的好友数不到上限（state.maxFriends），且对方没有关掉这种加我的方式（ProfilePaths 的开关，"2" 为关）
        api.route("friends/addFriendsCheckCount", true, call -> {
            String to = String.valueOf(call.params.get("toUserId"));
            if (state.user(to) == null) {
                return HttpApiServer.failed("用户不存在");
            }
            if (state.friendUids(call.uid).size() >= state.maxFriends) {
                return HttpApiServer.failed("你最多可以添加 " + state.maxFriends + " 位好友");
            }
            String type = String.valueOf(call.params.get("type"));
            String way = "1".equals(type) ? "addMethodGroup" : "2".equals(type) ? "addMethodCard" : "3".equals(type) ? "addMethodQr" : null;
            if (way != null && "2".equals(state.profileSettings(to).get(way))) {
                return HttpApiServer.failed("对方已关闭通过" + ("1".equals(type) ? "群聊" : "2".equals(type) ? "名片" : "二维码") + "添加好友");
            }
            return HttpApiServer.ok(null);
        });

        // 删除好友：载荷 {local_uid, friend_uid}；双方不再是好友，对方收到 typeu 60
        api.route("friends/deleteFriend", true, call -> {
            String friendUid = call.payload().getString("friend_uid");
            if (!state.isFriend(call.uid, friendUid)) {
                return HttpApiServer.failed("对方不是你的好友");
            }
            state.removeFriends(call.uid, friendUid);
            JSONObject notice = new JSONObject(true);
            notice.put("localUserUid", call.uid);
            push(api.imServer(), friendUid, 60, notice);
            return HttpApiServer.ok(null);
        });

        // 拉黑 / 解除：载荷 {friendUserUid, localUserUid, isBlackmail：1 拉黑，2 解除}；对方收到 52（同样三项）
        api.route("friends/blackmailFriends", true, call -> {
            JSONObject p = call.payload();
            String other = p.getString("friendUserUid");
            if (other == null || state.user(other) == null) {
                return HttpApiServer.failed("用户不存在");
            }
            state.setBlacklisted(call.uid, other, "1".equals(p.getString("isBlackmail")));
            JSONObject notice = new JSONObject(true);
            notice.put("localUserUid", call.uid);
            notice.put("friendUserUid", other);
            notice.put("isBlackmail", "1".equals(p.getString("isBlackmail")) ? "1" : "2");
            push(api.imServer(), other, 52, notice);
            return HttpApiServer.ok(null);
        });

        // 我的黑名单：{friendUserUid, nickname} 数组
        api.route("friends/queryBlackFriends", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (String uid : state.blacklist(call.uid)) {
                JSONObject item = new JSONObject(true);
                item.put("friendUserUid", uid);
                item.put("nickname", state.user(uid).nickname);
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });
    }

    /** The IM commands of friend requests (called by ImServer's constructor) */
    static void register(ImServer im, ServerState state) {
        // 加好友请求 {localUserUid, friendUserUid, desc, answer}；对方开了验证问题时答案须与他设的相同
        im.command(5, (from, content) -> {
            JSONObject p = JSON.parseObject(content);
            String to = p.getString("friendUserUid");
            if (to == null || state.user(to) == null || to.equals(from) || state.isFriend(from, to)) {
                im.push(from, 6, to == null || state.user(to) == null ? "用户不存在" : "已是好友");
                return;
            }
            ServerState.Security s = state.security(to);
            if (s.questionStatus == 1 && s.answer != null && !s.answer.trim().equals(String.valueOf(p.getString("answer")).trim())) {
                im.push(from, 6, "验证问题回答错误");
                return;
            }
            ServerState.FriendRequest r = state.addFriendRequest(from, to, p.getString("desc"));
            JSONObject req = HttpApiServer.userJson(state.user(from));
            req.put("ex1", r.desc == null ? "" : r.desc);
            req.put("ex10", String.valueOf(r.time));
            push(im, to, 7, req);
        });
        // 同意 {localUserUid, localUserNickName, srcUserUid}
        im.command(8, (me, content) -> {
            String src = JSON.parseObject(content).getString("srcUserUid");
            if (src == null || !state.removeFriendRequest(src, me)) {
                return;
            }
            state.makeFriends(me, src);
            push(im, src, 10, userOf(state, src, state.user(me)));
            push(im, me, 10, userOf(state, me, state.user(src)));
        });
        // 拒绝
        im.command(9, (me, content) -> {
            String src = JSON.parseObject(content).getString("srcUserUid");
            if (src != null && state.removeFriendRequest(src, me)) {
                push(im, src, 12, HttpApiServer.userJson(state.user(me)));
            }
        });
    }

    /** RosterElementEntityNew of u as viewer sees it: remark, blacklist flag and u's friend-verification question */
    private static JSONObject userOf(ServerState state, String viewer, ServerState.User u) {
        JSONObject json = HttpApiServer.userJson(u);
        json.put("friendRemark", state.friendRemark(viewer, u.uid));
        json.put("isBlackmail", state.isBlacklisted(viewer, u.uid) ? "1" : "2");
        json.put("friendQuestion", state.security(u.uid).question);
        json.put("friendQuestionStatus", state.security(u.uid).questionStatus);
        return json;
    }

    private static void push(ImServer im, String toUid, int typeu, JSONObject body) {
        if (im != null) {
            im.push(toUid, typeu, body.toJSONString());
        }
    }
}
