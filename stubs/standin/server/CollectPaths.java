// Stand-in for the app's backend (not part of this checkout): the collections (收藏) of chat messages and the
// message expiry a user sets for a chat.
package standin.server;

import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Paths {@code cloudMessagesCollect/add}, {@code query} (the caller's collections, newest first, by page) and
 * {@code delete}; {@code user/updateMessageExpire} and {@code user/queryMessageExpire} (the expiry the caller set
 * for a friend or a group, the label the client picked; the history ChatPaths returns leaves out older messages).
 */
final class CollectPaths {

    private CollectPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 收藏一条消息：载荷 {uid, fingerprint, type, content, fromUid, fromName}
        api.route("cloudMessagesCollect/add", true, call -> {
            JSONObject p = call.payload();
            if (p.getString("fingerprint") == null) {
                return HttpApiServer.failed("消息不存在");
            }
            state.addCollect(call.uid, p.getString("fromUid"), p.getString("fromName"), p.getString("fingerprint"),
                    p.getIntValue("type"), p.getString("content"));
            return HttpApiServer.ok(null);
        });

        // 我的收藏：参数 uid, pageNum（从 1 起）, pageSize；应答 MineCollectBean {records: [{id, type, content, fromName, createTime}]}
        api.route("cloudMessagesCollect/query", true, call -> {
            List<ServerState.Collect> all = state.collectsOf(call.uid);
            int size = Math.max(1, parseInt(call.params.get("pageSize"), 20));
            int from = Math.max(0, parseInt(call.params.get("pageNum"), 1) - 1) * size;
            List<JSONObject> records = new ArrayList<>();
            for (ServerState.Collect c : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                JSONObject r = new JSONObject(true);
                r.put("id", c.id);
                r.put("type", c.type);
                r.put("content", c.content);
                r.put("fromName", c.fromName);
                r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.time)));
                records.add(r);
            }
            JSONObject data = new JSONObject(true);
            data.put("records", records);
            return HttpApiServer.ok(data);
        });

        // 删除收藏：参数 id；只能删自己的
        api.route("cloudMessagesCollect/delete", true, call -> state.removeCollect(call.uid, parseInt(call.params.get("id"), 0))
                ? HttpApiServer.ok(null) : HttpApiServer.failed("收藏不存在"));

        // 设消息过期：载荷 {userId, destUid（好友 uid 或群 id）, time（所选的文字，如 "1天"）}
        api.route("user/updateMessageExpire", true, call -> {
            JSONObject p = call.payload();
            if (p.getString("destUid") == null || p.getString("time") == null) {
                return HttpApiServer.failed("参数不全");
            }
            state.setMessageExpire(call.uid, p.getString("destUid"), p.getString("time"));
            return HttpApiServer.ok(null);
        });

        // 查消息过期：参数 userId, destUid；应答 MessageExpireBean，没设过时 time 为空（客户端显示“永久”）
        api.route("user/queryMessageExpire", true, call -> {
            JSONObject data = new JSONObject(true);
            data.put("userId", call.uid);
            data.put("destUid", call.params.get("destUid"));
            data.put("time", state.messageExpire(call.uid, call.params.get("destUid")));
            return HttpApiServer.ok(data);
        });
    }

    /** 消息过期时长（所选的文字）的毫秒数；"永不" 或没设过时为 0（不过期） */
    static long expireMillis(String label) {
        long day = 86_400_000L;
        switch (label == null ? "" : label) {
            case "1小时":
                return day / 24;
            case "1天":
                return day;
            case "1周":
                return 7 * day;
            case "1月":
                return 30 * day;
            case "1季":
                return 90 * day;
            case "1年":
                return 365 * day;
            default:
                return 0;
        }
    }
}
