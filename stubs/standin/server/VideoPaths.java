// Stand-in for the app's backend (not part of this checkout): short videos.
package standin.server;

import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of short videos: {@code publish/list}, {@code publish/zan}, {@code publish/commentlist},
 * {@code publish/addComment}, {@code publish/deleteComment/{commentId}}, {@code publish/delete/{userId}/{publishId}}.
 * Works go out with the fields of VideoListResponse.ListDTO, comments with those of
 * VideoCommentListResponse.ListDTO, pages as {pageNum, list}.
 */
final class VideoPaths {

    private VideoPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 作品列表：参数 user_id（看的人）, page_num, page_size, category, quserId（空为全部，否则只要此人的）
        api.route("publish/list", true, call -> {
            int pageNum = Math.max(1, parseInt(call.params.get("page_num")));
            int size = Math.max(1, parseInt(call.params.get("page_size")));
            List<JSONObject> list = new ArrayList<>();
            synchronized (state) {
                List<ServerState.Video> all = state.videos(call.params.get("quserId"));
                for (int i = (pageNum - 1) * size; i < Math.min(all.size(), pageNum * size); i++) {
                    list.add(videoJson(state, all.get(i), call.uid));
                }
            }
            return HttpApiServer.ok(page(pageNum, list));
        });

        // 点赞：载荷 {userId, publishId, action}；action 是点之前的状态，"0" 为点赞，"1" 为取消
        api.route("publish/zan", true, call -> {
            JSONObject p = call.payload();
            synchronized (state) {
                ServerState.Video v = state.video(p.getIntValue("publishId"));
                if (v == null) {
                    return HttpApiServer.failed("作品不存在");
                }
                if ("0".equals(p.getString("action"))) {
                    v.likes.add(call.uid);
                } else {
                    v.likes.remove(call.uid);
                }
                return HttpApiServer.ok(v.likes.size());
            }
        });

        // 评论列表：参数 publishId, page_num, page_size；由新到旧
        api.route("publish/commentlist", true, call -> {
            int pageNum = Math.max(1, parseInt(call.params.get("page_num")));
            int size = Math.max(1, parseInt(call.params.get("page_size")));
            List<JSONObject> list = new ArrayList<>();
            synchronized (state) {
                ServerState.Video v = state.video(parseInt(call.params.get("publishId")));
                if (v == null) {
                    return HttpApiServer.failed("作品不存在");
                }
                for (int i = (pageNum - 1) * size; i < Math.min(v.comments.size(), pageNum * size); i++) {
                    list.add(commentJson(state, v.comments.get(i)));
                }
            }
            return HttpApiServer.ok(page(pageNum, list));
        });

        // 发评论：载荷 {comment, userId, publishId, nickname, avatarUrl, parentId}；应答 [新评论]
        api.route("publish/addComment", true, call -> {
            JSONObject p = call.payload();
            String text = p.getString("comment");
            if (state.video(p.getIntValue("publishId")) == null) {
                return HttpApiServer.failed("作品不存在");
            }
            if (text == null || text.trim().isEmpty()) {
                return HttpApiServer.failed("评论内容不能为空");
            }
            String banned = state.bannedWordIn(text);
            if (banned != null) {
                return HttpApiServer.failed("评论含有违禁词：" + banned);
            }
            ServerState.VideoComment c = state.addVideoComment(p.getIntValue("publishId"), call.uid, text);
            return HttpApiServer.ok(List.of(commentJson(state, c)));
        });

        // 删评论：路径末尾是评论 id；评论人或作者能删
        api.prefixRoute("publish/deleteComment/", true, call ->
                state.deleteVideoComment(parseInt(call.path.substring("publish/deleteComment/".length())), call.uid)
                        ? HttpApiServer.ok(null) : HttpApiServer.failed("不能删除该评论"));

        // 删作品：路径 publish/delete/{userId}/{publishId}；只有作者能删
        api.prefixRoute("publish/delete/", true, call -> {
            String[] ids = call.path.substring("publish/delete/".length()).split("/");
            return ids.length == 2 && ids[0].equals(call.uid) && state.deleteVideo(parseInt(ids[1]), call.uid)
                    ? HttpApiServer.ok(null) : HttpApiServer.failed("只能删除自己的作品");
        });
    }

    private static JSONObject page(int pageNum, List<JSONObject> list) {
        JSONObject data = new JSONObject(true);
        data.put("pageNum", pageNum);
        data.put("list", list);
        return data;
    }

    private static JSONObject videoJson(ServerState state, ServerState.Video v, String viewer) {
        ServerState.User u = state.user(v.uid);
        JSONObject json = new JSONObject(true);
        json.put("id", v.id);
        json.put("userId", v.uid);
        json.put("nickname", u == null ? v.uid : u.nickname);
        json.put("avatarUrl", u == null ? null : u.avatar);
        json.put("content", v.content);
        json.put("videoUrl", v.videoUrl);
        json.put("videoCoverUrl", v.coverUrl);
        json.put("isZan", v.likes.contains(viewer) ? 1 : 0);
        return json;
    }

    private static JSONObject commentJson(ServerState state, ServerState.VideoComment c) {
        ServerState.User u = state.user(c.uid);
        JSONObject json = new JSONObject(true);
        json.put("id", c.id);
        json.put("userId", c.uid);
        json.put("nickname", u == null ? c.uid : u.nickname);
        json.put("avatarUrl", u == null ? null : u.avatar);
        json.put("comment", c.text);
        return json;
    }
}
