// Stand-in for the app's backend (not part of this checkout): the paths the LiveKit calls need, a room access token
// and the paged group member list of the call invite screen.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Paths of calls: {@code live/token} (a LiveKit access token: a JWT signed with HS256 whose "sub" and
 * "name" are the caller's uid and nickname and whose video grant lets them join the room "roomName"), and
 * {@code group/queryGroupPersonPage} / {@code group/queryGroupPersonSearch} (a page of a group's members, by
 * nickname keyword for the search: {list, hasMore}).
 */
final class CallPaths {

    /** 房间令牌有效期（秒） */
    private static final long TOKEN_TTL_SECONDS = 6 * 3600;

    private static final byte[] SECRET = new byte[32];

    static {
        new SecureRandom().nextBytes(SECRET);
    }

    private CallPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 通话房间令牌：参数 roomName（必填）；应答 TokenBean {token}
        api.route("live/token", true, call -> {
            String room = call.params.get("roomName");
            if (room == null || room.isEmpty()) {
                return HttpApiServer.failed("房间名不能为空");
            }
            JSONObject data = new JSONObject(true);
            data.put("token", token(state.user(call.uid), room));
            return HttpApiServer.ok(data);
        });
        api.route("group/queryGroupPersonPage", true, call -> memberPage(state, call));
        api.route("group/queryGroupPersonSearch", true, call -> memberPage(state, call));
    }

    /** 载荷 {userId, g_id, page（从 1 起）, pageSize, keyword（可无）}；只有群成员能查 */
    private static HttpApiServer.Reply memberPage(ServerState state, HttpApiServer.Call call) {
        JSONObject p = call.payload();
        String gid = p.getString("g_id");
        List<String> uids = state.groupMemberUids(gid);
        if (state.group(gid) == null || !uids.contains(call.uid)) {
            return HttpApiServer.failed("你不在该群中");
        }
        String keyword = p.getString("keyword");
        List<JSONObject> all = new ArrayList<>();
        for (String uid : uids) {
            ServerState.User u = state.user(uid);
            String inGroup = state.nicknameInGroup(gid, uid);
            if (keyword != null && !keyword.isEmpty() && !u.nickname.contains(keyword)
                    && (inGroup == null || !inGroup.contains(keyword))) {
                continue;
            }
            JSONObject m = new JSONObject(true);
            m.put("g_id", gid);
            m.put("user_uid", uid);
            m.put("nickname", u.nickname);
            m.put("nickname_ingroup", inGroup);
            m.put("userAvatarFileName", u.avatar);
            all.add(m);
        }
        int size = Math.max(1, p.getIntValue("pageSize"));
        int from = Math.min(all.size(), (Math.max(1, p.getIntValue("page")) - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("list", new ArrayList<>(all.subList(from, to)));
        page.put("hasMore", to < all.size());
        return HttpApiServer.ok(page);
    }

    /** LiveKit 的访问令牌：HS256 签名的 JWT */
    private static String token(ServerState.User user, String room) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject header = new JSONObject(true);
        header.put("alg", "HS256");
        header.put("typ", "JWT");
        JSONObject grant = new JSONObject(true);
        grant.put("room", room);
        grant.put("roomJoin", true);
        JSONObject claims = new JSONObject(true);
        claims.put("iss", "standin");
        claims.put("sub", user.uid);
        claims.put("name", user.nickname);
        claims.put("nbf", now);
        claims.put("exp", now + TOKEN_TTL_SECONDS);
        claims.put("video", grant);
        String signed = base64(header.toJSONString().getBytes(StandardCharsets.UTF_8)) + "."
                + base64(claims.toJSONString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return signed + "." + base64(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
