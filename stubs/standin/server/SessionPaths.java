// Stand-in for the app's backend (not part of this checkout): the paths of the main screen's Messages tab, the
// conversation list (cloud message records) kept by ServerState from the chat messages ImServer relays.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Paths of the start and the Messages tab: {@code cloudMessages/getHomePageLiteSync} (records changed since a
 * sync point, by update time), {@code getHomePageLite} (by last message time, cursor paged),
 * {@code getHomePage} (page numbers), and {@code cloudMessagesRecord/setMessagesToppingStatus},
 * {@code setMessagesReadStatus}, {@code setMessagesDeletedStatus} on the caller's record with srcUid.
 * The records are CloudMessageHome.RecordsBean; each page is a CloudMessageHome.
 */
final class SessionPaths {

    private SessionPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 增量同步：sinceUpdateTime 之后变化过的记录（含已删除的），按 updateTime2、recordId 由新到旧，游标 cursorUpdateTime2 + cursorRecordId
        api.route("cloudMessages/getHomePageLiteSync", true, call -> {
            long since = longParam(call.params, "sinceUpdateTime");
            long serverTime = state.conversationClock();
            List<ServerState.Conversation> list = new ArrayList<>();
            for (ServerState.Conversation c : state.conversationsOf(call.uid)) {
                if (c.updateTime > since) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingLong((ServerState.Conversation c) -> c.updateTime)
                    .thenComparingLong(c -> c.recordId).reversed());
            JSONObject page = page(state, list, call.params, "cursorUpdateTime2", c -> c.updateTime);
            page.put("serverTime", serverTime);
            page.put("nextCursorUpdateTime2", page.remove("nextCursor"));
            return HttpApiServer.ok(page);
        });

        // 首页会话（未删除的），按最后一条消息的时间、recordId 由新到旧，游标 cursorMsgTime2 + cursorRecordId
        api.route("cloudMessages/getHomePageLite", true, call -> {
            JSONObject page = page(state, shown(state, call.uid), call.params, "cursorMsgTime2", c -> c.msgTime);
            page.put("nextCursorMsgTime2", page.remove("nextCursor"));
            return HttpApiServer.ok(page);
        });

        // 首页会话按页码：pageNum（从 1 起）、pageSize
        api.route("cloudMessages/getHomePage", true, call -> {
            List<ServerState.Conversation> list = shown(state, call.uid);
            int size = Math.max(1, (int) longParam(call.params, "pageSize"));
            int current = Math.max(1, (int) longParam(call.params, "pageNum"));
            List<JSONObject> records = new ArrayList<>();
            for (int i = (current - 1) * size; i < Math.min(list.size(), current * size); i++) {
                records.add(recordJson(state, list.get(i)));
            }
            JSONObject page = new JSONObject(true);
            page.put("records", records);
            page.put("total", list.size());
            page.put("size", size);
            page.put("current", current);
            page.put("pages", (list.size() + size - 1) / size);
            page.put("hasMore", current * size < list.size());
            return HttpApiServer.ok(page);
        });

        // 置顶、未读数、删除：载荷 {srcUid（会话的对方或群）, destUid（本人）, topping | unreadEntries | deleted}
        api.route("cloudMessagesRecord/setMessagesToppingStatus", true,
                call -> update(state, call, "topping", call.payload().getIntValue("topping")));
        // 标为已读（unreadEntries 0）时对方发来的单聊消息也都已读（聊天记录的 readState）
        api.route("cloudMessagesRecord/setMessagesReadStatus", true, call -> {
            int unread = call.payload().getIntValue("unreadEntries");
            if (unread == 0) {
                state.markChatRead(call.payload().getString("srcUid"), call.uid);
            }
            return update(state, call, "unread", unread);
        });
        api.route("cloudMessagesRecord/setMessagesDeletedStatus", true,
                call -> update(state, call, "deleted", call.payload().getIntValue("deleted")));
    }

    private static HttpApiServer.Reply update(ServerState state, HttpApiServer.Call call, String what, int value) {
        if (!state.updateConversation(call.uid, call.payload().getString("srcUid"), what, value)) {
            // 没有会话时删除无事可做（如删除一个从未聊过天的好友）
            return "deleted".equals(what) ? HttpApiServer.ok(null) : HttpApiServer.failed("会话不存在");
        }
        return HttpApiServer.ok(null);
    }

    /** 未删除的会话，按最后一条消息的时间、recordId 由新到旧 */
    private static List<ServerState.Conversation> shown(ServerState state, String uid) {
        List<ServerState.Conversation> list = new ArrayList<>();
        for (ServerState.Conversation c : state.conversationsOf(uid)) {
            if (c.deleted == 0) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((ServerState.Conversation c) -> c.msgTime)
                .thenComparingLong(c -> c.recordId).reversed());
        return list;
    }

    /**
     * One page of the sorted list after the cursor (the items that sort after (cursor key, cursorRecordId)), at
     * most pageSize records; hasMore, and when so nextCursor / nextCursorRecordId of the page's last record.
     */
    private static JSONObject page(ServerState state, List<ServerState.Conversation> sorted, Map<String, String> params,
                                   String cursorName, java.util.function.ToLongFunction<ServerState.Conversation> key) {
        int size = Math.max(1, (int) longParam(params, "pageSize"));
        boolean hasCursor = params.containsKey(cursorName) && params.containsKey("cursorRecordId");
        long cursorKey = longParam(params, cursorName);
        long cursorId = longParam(params, "cursorRecordId");
        List<ServerState.Conversation> after = new ArrayList<>();
        for (ServerState.Conversation c : sorted) {
            long k = key.applyAsLong(c);
            if (!hasCursor || k < cursorKey || (k == cursorKey && c.recordId < cursorId)) {
                after.add(c);
            }
        }
        List<JSONObject> records = new ArrayList<>();
        for (ServerState.Conversation c : after.subList(0, Math.min(size, after.size()))) {
            records.add(recordJson(state, c));
        }
        boolean hasMore = after.size() > size;
        JSONObject page = new JSONObject(true);
        page.put("records", records);
        page.put("hasMore", hasMore);
        page.put("nextCursor", hasMore ? key.applyAsLong(after.get(size - 1)) : 0L);
        page.put("nextCursorRecordId", hasMore ? after.get(size - 1).recordId : 0L);
        return page;
    }

    /** CloudMessageHome.RecordsBean 的字段 */
    private static JSONObject recordJson(ServerState state, ServerState.Conversation c) {
        ServerState.User peer = c.chatType == 2 ? null : state.user(c.peerId);
        ServerState.Group group = c.chatType == 2 ? state.group(c.peerId) : null;
        JSONObject json = new JSONObject(true);
        json.put("recordId", c.recordId);
        json.put("id", c.peerId);
        json.put("chatType", c.chatType);
        json.put("nickName", group != null ? group.name : peer != null ? peer.nickname : c.peerId);
        json.put("avatarUrl", peer == null ? null : peer.avatar);
        json.put("lastUid", c.lastUid);
        json.put("lastNickName", c.lastNickName);
        json.put("message", c.message);
        json.put("msgType", c.msgType);
        json.put("msgTime2", c.msgTime);
        json.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.msgTime)));
        json.put("unreadEntries", c.unread);
        json.put("topping", c.topping);
        json.put("deleted", c.deleted);
        json.put("updateTime2", c.updateTime);
        return json;
    }

    private static long longParam(Map<String, String> params, String name) {
        try {
            String value = params.get(name);
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
