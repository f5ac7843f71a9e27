// Stand-in for the app's backend (not part of this checkout): moments / circle.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of moments: {@code trends/saveCommunityTrends}, {@code trends/getTrendsListApp},
 * {@code trends/deleteCommunityTrends}, {@code likeMoment/likeTheAction}, {@code comment/add},
 * {@code comment/list}, {@code userTrendsConfig/select}, {@code userTrendsConfig/addOrUpdate},
 * {@code user/updateMyBackgroundUrl} (the cover). Moments go out
 * with the fields of ExploreDongtaiBean, likes as ExplorePostDianzanBean, comments as ExplorePostPinglunBean,
 * the settings as CircleSeeBean.
 */
final class MomentsPaths {

    private MomentsPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 换朋友圈封面：载荷 {userId, url}（空串为恢复默认）；登录应答的 myBackgroundUrl 带回它
        api.route("user/updateMyBackgroundUrl", true, call -> {
            String url = call.payload().getString("url");
            state.setProfileSetting(call.uid, "myBackgroundUrl", url == null ? "" : url);
            return HttpApiServer.ok(null);
        });

        // 发布：载荷 {userId, publishType, textContent, imageUrl, videoUrl, ext1, ext2, trendsLocation, gId}
        api.route("trends/saveCommunityTrends", true, call -> {
            JSONObject p = call.payload();
            String gid = p.getString("gId");
            if (gid != null && !gid.isEmpty() && !state.groupMemberUids(gid).contains(call.uid)) {
                return HttpApiServer.failed("您不是该群成员");
            }
            ServerState.Trend t = state.addTrend(call.uid, p.getIntValue("publishType"), p.getString("textContent"),
                    p.getString("imageUrl"), p.getString("videoUrl"), gid);
            return HttpApiServer.ok(t.id);
        });

        // 列表：载荷 {listType, loginUserId, toUserId, currentPage, pageSize, gId}
        api.route("trends/getTrendsListApp", true, call -> {
            JSONObject p = call.payload();
            int size = Math.max(1, p.getIntValue("pageSize"));
            int from = Math.max(0, p.getIntValue("currentPage") - 1) * size;
            List<JSONObject> list = new ArrayList<>();
            synchronized (state) {
                List<ServerState.Trend> all = state.trendsVisibleTo(call.uid, p.getString("toUserId"), p.getString("gId"));
                for (int i = from; i < Math.min(all.size(), from + size); i++) {
                    list.add(trendJson(state, all.get(i)));
                }
            }
            return HttpApiServer.ok(list);
        });

        // 删除：载荷 {trendId}
        api.route("trends/deleteCommunityTrends", true, call ->
                state.deleteTrend(call.payload().getIntValue("trendId"), call.uid)
                        ? HttpApiServer.ok(null) : HttpApiServer.failed("只能删除自己的动态"));

        // 点赞 / 取消：载荷 {id, userId, isComment}
        api.route("likeMoment/likeTheAction", true, call -> {
            int id = call.payload().getIntValue("id");
            if (state.trend(id) == null) {
                return HttpApiServer.failed("动态不存在");
            }
            return HttpApiServer.ok(state.toggleTrendLike(id, call.uid) ? 1 : 0);
        });

        // 评论：载荷 {isComment, id, alternateId, userId, context, toNickName}；回复评论时动态 id 在 alternateId
        api.route("comment/add", true, call -> {
            JSONObject p = call.payload();
            int trendId = p.getBooleanValue("isComment") ? p.getIntValue("alternateId") : p.getIntValue("id");
            String text = p.getString("context");
            if (state.trend(trendId) == null) {
                return HttpApiServer.failed("动态不存在");
            }
            if (text == null || text.trim().isEmpty()) {
                return HttpApiServer.failed("评论内容不能为空");
            }
            String banned = state.bannedWordIn(text);
            if (banned != null) {
                return HttpApiServer.failed("评论含有违禁词：" + banned);
            }
            return HttpApiServer.ok(state.addTrendComment(trendId, call.uid, text,
                    p.getBooleanValue("isComment") ? p.getString("toNickName") : null).id);
        });

        // 评论列表：载荷 {id, loginUserId, pageIndex, pageSize}
        api.route("comment/list", true, call -> {
            ServerState.Trend t = state.trend(call.payload().getIntValue("id"));
            if (t == null) {
                return HttpApiServer.failed("动态不存在");
            }
            synchronized (state) {
                return HttpApiServer.ok(commentsJson(state, t));
            }
        });

        // 查设置：载荷为 [uid]；应答 {data: [CircleSeeBean]}
        api.route("userTrendsConfig/select", true, call -> {
            String uid = call.uid;
            if (call.payloadText != null && call.payloadText.trim().startsWith("[")) {
                JSONArray a = JSON.parseArray(call.payloadText);
                if (!a.isEmpty() && a.get(0) != null) {
                    uid = a.getString(0);
                }
            }
            JSONObject bean = new JSONObject(true);
            synchronized (state) {
                ServerState.TrendsConfig c = state.trendsConfig(uid);
                bean.put("userId", Integer.parseInt(uid));
                bean.put("othersNoSee", nicknames(state, c.othersNoSee));
                bean.put("noSeeOthers", nicknames(state, c.noSeeOthers));
                bean.put("strangersCanSee", c.strangersCanSee);
                bean.put("timeFrame", c.timeFrameDays < 0 ? "全部可见" : c.timeFrameDays + "天可见");
            }
            JSONObject data = new JSONObject();
            data.put("data", List.of(bean));
            return HttpApiServer.ok(data);
        });

        // 改设置：载荷 {userId, othersNoSee[], noSeeOthers[], timeFrame, strangersCanSee}，只改带来的项
        api.route("userTrendsConfig/addOrUpdate", true, call -> {
            JSONObject p = call.payload();
            synchronized (state) {
                ServerState.TrendsConfig c = state.trendsConfig(call.uid);
                if (p.containsKey("othersNoSee")) {
                    c.othersNoSee.clear();
                    c.othersNoSee.addAll(p.getJSONArray("othersNoSee").toJavaList(String.class));
                }
                if (p.containsKey("noSeeOthers")) {
                    c.noSeeOthers.clear();
                    c.noSeeOthers.addAll(p.getJSONArray("noSeeOthers").toJavaList(String.class));
                }
                if (p.get("timeFrame") != null) {
                    c.timeFrameDays = p.getIntValue("timeFrame");
                }
                if (p.get("strangersCanSee") != null) {
                    c.strangersCanSee = p.getIntValue("strangersCanSee");
                }
            }
            return HttpApiServer.ok(null);
        });
    }

    /** ExploreDongtaiBean 的字段 */
    private static JSONObject trendJson(ServerState state, ServerState.Trend t) {
        JSONObject json = new JSONObject(true);
        json.put("trendsId", t.id);
        json.put("userId", t.uid);
        json.put("userName", nickname(state, t.uid));
        json.put("publishType", t.publishType);
        json.put("textContent", t.text);
        json.put("imageUrl", t.imageUrl);
        json.put("videoUrl", t.videoUrl);
        json.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t.time)));
        List<JSONObject> likes = new ArrayList<>();
        for (String uid : t.likes) {
            JSONObject like = new JSONObject(true);
            like.put("userId", uid);
            like.put("userName", nickname(state, uid));
            likes.add(like);
        }
        json.put("momentDTOList", likes);
        json.put("commentsFirst", commentsJson(state, t));
        return json;
    }

    private static List<JSONObject> commentsJson(ServerState state, ServerState.Trend t) {
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.TrendComment c : t.comments) {
            JSONObject json = new JSONObject(true);
            json.put("id", c.id);
            json.put("userId", c.uid);
            json.put("userName", nickname(state, c.uid));
            json.put("context", c.text);
            json.put("toNickName", c.toNickName);
            list.add(json);
        }
        return list;
    }

    /** uid -> 昵称 */
    private static Map<String, String> nicknames(ServerState state, Iterable<String> uids) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String uid : uids) {
            map.put(uid, nickname(state, uid));
        }
        return map;
    }

    private static String nickname(ServerState state, String uid) {
        ServerState.User u = state.user(uid);
        return u == null ? uid : u.nickname;
    }
}
