// Stand-in for the app's backend (not part of this checkout): the paths of a chat window, its history kept by
// ServerState from the chat messages ImServer relays, and the content check before sending.
package standin.server;

import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of one-to-one chat: {@code cloudMessages/getPage} (a chat's history; also group chat, chatType 2),
 * {@code cloudMessages/deleteMessage}, {@code cloudMessagesRecord/createCloudMessage},
 * {@code clearNotReadCloudMsgNum}, {@code clearMessages}, {@code messages/messageCheck}.
 * A revoke is a chat message of type 91 with the fingerprint of the message it revokes: the history shows
 * that message as revoked.
 */
final class ChatPaths {

    /** 消息撤回指令的消息类型 */
    private static final int TYPE_REVOKE = 91;

    private ChatPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 聊天记录一页：fromId（对方或群）、loginId、chatType（2 群聊）、pageSize、位点 fingerPrintOfProtocal、
        // queryStatus（1 位点前后，2 首屏或位点之前，3 位点之后）；应答 CloudMessage {total, records（由旧到新）}
        api.route("cloudMessages/getPage", true, call -> {
            List<JSONObject> all = history(state, call.uid, call.params.get("fromId"), "2".equals(call.params.get("chatType")));
            int size = Math.max(1, parseInt(call.params.get("pageSize")));
            String fp = call.params.get("fingerPrintOfProtocal");
            int at = all.size();
            for (int i = 0; fp != null && !fp.isEmpty() && i < all.size(); i++) {
                if (fp.equals(all.get(i).getString("fingerPrintOfProtocal"))) {
                    at = i;
                }
            }
            int from;
            int to;
            switch (parseInt(call.params.get("queryStatus"))) {
                case 1:
                    from = Math.max(0, at - size / 2);
                    to = Math.min(all.size(), from + size);
                    break;
                case 3:
                    from = Math.min(all.size(), at + 1);
                    to = Math.min(all.size(), from + size);
                    break;
                default:
                    to = at;
                    from = Math.max(0, to - size);
            }
            JSONObject page = new JSONObject(true);
            page.put("total", all.size());
            page.put("records", new ArrayList<>(all.subList(from, to)));
            return HttpApiServer.ok(page);
        });

        // 删除消息（只对自己）：userId、fp（多个以逗号分隔）
        api.route("cloudMessages/deleteMessage", true, call -> {
            state.deleteChatRecordsFor(call.uid, Arrays.asList(call.params.getOrDefault("fp", "").split(",")));
            return HttpApiServer.ok(null);
        });

        // 打开聊天窗口时建会话记录：表单 srcUid（本人）、destUid、chatType
        api.route("cloudMessagesRecord/createCloudMessage", true, call -> {
            state.ensureConversation(call.uid, call.params.get("destUid"), parseInt(call.params.get("chatType")));
            return HttpApiServer.ok(null);
        });

        // 清未读：载荷 {fromId（对方）, loginId}；对方发来的消息都已读
        api.route("cloudMessagesRecord/clearNotReadCloudMsgNum", true, call -> {
            state.markChatRead(call.payload().getString("fromId"), call.uid);
            return HttpApiServer.ok(null);
        });

        // 清空聊天记录（只对自己）：载荷 {fromId（对方或群）, loginId}
        api.route("cloudMessagesRecord/clearMessages", true, call -> {
            String peer = call.payload().getString("fromId");
            state.clearChatHistoryFor(call.uid, peer, state.group(peer) != null);
            return HttpApiServer.ok(null);
        });

        // 发送前的内容审核：载荷 {type, content}；含违禁词时不通过
        api.route("messages/messageCheck", true, call -> {
            String banned = state.bannedWordIn(call.payload().getString("content"));
            return banned == null ? HttpApiServer.ok(null) : HttpApiServer.failed("消息含有违禁词：" + banned);
        });
    }

    /**
     * uid 看到的与 peer 的聊天记录，为 Message 的字段，由旧到新；撤回指令不单列，被撤回的消息显示为撤回（类型 91）；
     * 早于 uid 给这个会话设的消息过期时长的不列。
     */
    private static List<JSONObject> history(ServerState state, String uid, String peer, boolean group) {
        List<ServerState.ChatRecord> records = state.chatHistory(uid, peer, group);
        long expire = CollectPaths.expireMillis(state.messageExpire(uid, peer));
        long since = expire == 0 ? Long.MIN_VALUE : System.currentTimeMillis() - expire;
        Map<String, ServerState.ChatRecord> revokes = new HashMap<>();
        for (ServerState.ChatRecord r : records) {
            if (r.msgType == TYPE_REVOKE && r.fp != null) {
                revokes.put(r.fp, r);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.ChatRecord r : records) {
            if (r.msgType == TYPE_REVOKE || r.time < since) {
                continue;
            }
            ServerState.ChatRecord revoke = revokes.get(r.fp);
            ServerState.User sender = state.user(r.fromUid);
            JSONObject m = new JSONObject(true);
            m.put("senderId", r.fromUid);
            m.put("senderDisplayName", sender == null ? r.fromUid : sender.nickname);
            m.put("userAvatarFileName", sender == null ? null : sender.avatar);
            m.put("friendRemark", group || r.fromUid.equals(uid) ? null : state.friendRemark(uid, r.fromUid));
            m.put("date", r.time);
            m.put("msgType", revoke == null ? r.msgType : TYPE_REVOKE);
            m.put("text", revoke == null ? r.message : revoke.message);
            m.put("fingerPrintOfProtocal", r.fp);
            m.put("sendStatus", 1);
            m.put("readState", r.read ? 1 : 0);
            list.add(m);
        }
        return list;
    }
}
