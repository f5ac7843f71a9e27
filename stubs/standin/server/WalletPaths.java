// Stand-in for the app's backend (not part of this checkout): the wallet, pay password, bills, red packets and
// transfers (the wallet and the money jobs of the one-to-one chat).
package standin.server;

import static standin.server.HttpApiServer.parseInt;
import static standin.server.HttpApiServer.time;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Paths of the wallet: {@code custAccount/getByUserId}, {@code user/setPayPwd}, {@code user/updatePayPwdByPhoneCheckCode},
 * {@code custAccountRecord/queryRecord},
 * {@code custAccountRecord/queryRecordInfo}, {@code redEnvelope/add}, {@code redEnvelope/queryRedStatus},
 * {@code redEnvelope/get}, {@code redEnvelope/queryInfo}, {@code redEnvelope/sendRedEnvelopeQuery},
 * {@code redEnvelopeRecord/getRedEnvelopeQuery}, {@code transfer/add}. Red packets go to a friend (destType "1", over the
 * friend-chat channel) or to a group (destType "2", to every other member over the group-chat channel); who may grab
 * one is decided in {@link #grabRefusal}. Amounts go out as yuan text with two decimals ("12.50"), as the screens show
 * them; the state keeps cents.
 */
final class WalletPaths {

    /** 单聊消息、服务端转给群成员的群聊消息的 IM 类型 */
    private static final int TYPEU_FRIEND_CHAT = 3;
    private static final int TYPEU_GROUP_CHAT = 45;
    /** 消息体 ty：红包、转账 */
    private static final int TY_RED_PACKET = 12;
    private static final int TY_TRANSFER = 19;

    private WalletPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();
        /** 发红包请求的 clientRequestId -> 红包 id：同一请求重发时不再扣款 */
        Map<String, String> redRequests = new HashMap<>();

        // 余额（元）
        api.route("custAccount/getByUserId", true, call -> HttpApiServer.ok(yuan(state.walletBalance(call.uid))));

        // 设置 / 修改支付密码：载荷 {userId, pwd, oldPwd}
        api.route("user/setPayPwd", true, call -> {
            JSONObject p = call.payload();
            String error = state.setPayPassword(call.uid, p.getString("pwd"), p.getString("oldPwd"));
            return error == null ? HttpApiServer.ok(null) : HttpApiServer.failed(error);
        });

        // 用短信验证码重设支付密码：载荷 {userId, phone, code, pwd}；phone 须是本人绑定的手机号，验证码用途 "change_pay_pwd"
        api.route("user/updatePayPwdByPhoneCheckCode", true, call -> {
            JSONObject p = call.payload();
            ServerState.User u = state.user(call.uid);
            String phone = p.getString("phone");
            if (u.phone == null || !u.phone.equals(phone)) {
                return HttpApiServer.failed("手机号不是本账号绑定的手机号");
            }
            if (!state.checkSmsCode(phone, "change_pay_pwd", p.getString("code"))) {
                return HttpApiServer.failed("验证码错误");
            }
            String error = state.setPayPassword(call.uid, p.getString("pwd"), u.payPassword);
            if (error != null) {
                return HttpApiServer.failed(error);
            }
            state.consumeSmsCode(phone, "change_pay_pwd");
            return HttpApiServer.ok(null);
        });

        // 账单（BillBean）：参数 year, month（空为全年）, type（空为全部）, pageNum, pageSize
        api.route("custAccountRecord/queryRecord", true, call -> {
            List<ServerState.WalletRecord> records = state.walletRecords(call.uid, call.params.get("type"),
                    parseInt(call.params.get("year")), parseInt(call.params.get("month")));
            int size = Math.max(1, parseInt(call.params.get("pageSize")));
            int from = Math.max(0, parseInt(call.params.get("pageNum")) - 1) * size;
            long in = 0;
            long out = 0;
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                ServerState.WalletRecord r = records.get(i);
                if (r.amount > 0) {
                    in += r.amount;
                } else {
                    out -= r.amount;
                }
                if (i >= from && i < from + size) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", r.id);
                    item.put("type", r.type);
                    item.put("targetUid", r.targetUid);
                    item.put("title", r.title);
                    item.put("date", time(r.time));
                    item.put("amount", yuan(r.amount));
                    item.put("balance", yuan(r.balance));
                    item.put("fee", "0.00");
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("date", call.params.get("year") + "-" + call.params.get("month"));
            data.put("in", yuan(in));
            data.put("out", yuan(out));
            data.put("list", list);
            return HttpApiServer.ok(data);
        });

        // 账单详情（BillDetailedBean）：参数 id；status "2" 为付出（支付成功），"1" 为收入（已存入账户）
        api.route("custAccountRecord/queryRecordInfo", true, call -> {
            ServerState.WalletRecord r = state.walletRecord(call.params.get("id"));
            if (r == null || !r.uid.equals(call.uid)) {
                return HttpApiServer.failed("账单不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("type", r.type);
            data.put("targetUid", r.targetUid);
            data.put("redId", r.redId);
            data.put("title", r.title);
            data.put("price", yuan(r.amount));
            data.put("status", r.amount < 0 ? "2" : "1");
            data.put("createTime", time(r.time));
            data.put("oddNumbers", r.id);
            data.put("balance", yuan(r.balance));
            return HttpApiServer.ok(data);
        });

        // 发红包：载荷 {srcUid, destUid, destType（"1" 单聊、"2" 群）, title, price（总额）, num, type, exclusiveUid（专属红包
        // 的领取人）, payPwd, clientRequestId}；扣款后红包消息（ty 12，m 为 SendRedBean）经 IM 发给好友，或发给群里其他成员
        api.route("redEnvelope/add", true, call -> {
            JSONObject p = call.payload();
            String destType = p.getString("destType");
            String destUid = p.getString("destUid");
            int num = parseInt(p.getString("num"));
            String exclusiveUid = "3".equals(p.getString("type")) ? p.getString("exclusiveUid") : null;
            List<String> members = state.groupMemberUids(destUid);
            String refusal = "1".equals(destType) ? (state.friendUids(call.uid).contains(destUid) ? null : "对方不是您的好友")
                    : !"2".equals(destType) ? "不支持的红包类型"
                    : !members.contains(call.uid) ? "您不是该群成员"
                    : exclusiveUid != null ? (members.contains(exclusiveUid) && !exclusiveUid.equals(call.uid) ? null : "请选择群里的其他成员")
                    : num < 1 ? "请填写红包个数" : num > members.size() ? "红包个数不能超过群人数" : null;
            if (refusal != null) {
                return HttpApiServer.failed(refusal);
            }
            String requestId = p.getString("clientRequestId");
            ServerState.RedPacket packet;
            synchronized (redRequests) {
                packet = state.redPacket(requestId == null ? null : redRequests.get(requestId));
                if (packet == null) {
                    try {
                        packet = state.sendRedPacket(call.uid, destType, destUid, exclusiveUid, p.getString("title"), p.getString("type"),
                                cents(p.getString("price")), exclusiveUid != null ? 1 : num, p.getString("payPwd"));
                    } catch (IllegalArgumentException e) {
                        return HttpApiServer.failed(e.getMessage());
                    }
                    if (requestId != null) {
                        redRequests.put(requestId, packet.id);
                    }
                    if ("1".equals(destType)) {
                        sendChat(api, call.uid, destUid, TY_RED_PACKET, sendRedBean(state, packet));
                    } else {
                        sendToGroup(api, call.uid, destUid, sendRedBean(state, packet));
                    }
                }
            }
            return HttpApiServer.ok(sendRedBean(state, packet));
        });

        // 红包状态（QueryRedStatusBean）：status 1 可领、2 已领完、3 已过期；receive 为本人是否已领
        api.route("redEnvelope/queryRedStatus", true, call -> {
            ServerState.RedPacket packet = state.redPacket(call.params.get("id"));
            if (packet == null) {
                return HttpApiServer.failed("红包不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("status", packet.status());
            data.put("receive", packet.grabs.containsKey(call.uid));
            return HttpApiServer.ok(data);
        });

        // 领红包：载荷 {id, uid, word（口令红包的口令）, clientIdempotent}；已领过且 clientIdempotent 时照常应答领到的金额
        api.route("redEnvelope/get", true, call -> {
            JSONObject p = call.payload();
            ServerState.RedPacket packet = state.redPacket(p.getString("id"));
            if (packet == null) {
                return HttpApiServer.failed("红包不存在");
            }
            Long taken = packet.grabs.get(call.uid);
            if (taken != null && p.getBooleanValue("clientIdempotent")) {
                return HttpApiServer.ok(yuan(taken));
            }
            String refusal = grabRefusal(state, packet, call.uid);
            if (refusal != null) {
                return HttpApiServer.failed(refusal);
            }
            if ("4".equals(packet.type) && !String.valueOf(packet.title).equals(p.getString("word"))) {
                return HttpApiServer.failed("口令不对");
            }
            try {
                return HttpApiServer.ok(yuan(state.grabRedPacket(packet.id, call.uid)));
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 红包详情（RedDetailBean）：price 为本人领到的金额（没领时为空）
        api.route("redEnvelope/queryInfo", true, call -> {
            ServerState.RedPacket packet = state.redPacket(call.params.get("id"));
            if (packet == null) {
                return HttpApiServer.failed("红包不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            synchronized (packet) {
                // 拼手气红包领完后，领得最多的是手气最佳
                long best = "2".equals(packet.type) && "2".equals(packet.status()) ? java.util.Collections.max(packet.grabs.values()) : -1;
                for (Map.Entry<String, Long> g : packet.grabs.entrySet()) {
                    JSONObject item = new JSONObject(true);
                    item.put("uname", nickname(state, g.getKey()));
                    item.put("createTime", time(packet.grabTimes.get(g.getKey())));
                    item.put("price", yuan(g.getValue()));
                    item.put("best", g.getValue() == best);
                    list.add(item);
                }
            }
            Long mine = packet.grabs.get(call.uid);
            JSONObject data = new JSONObject(true);
            data.put("sendUid", packet.srcUid);
            data.put("content", nickname(state, packet.srcUid) + "的红包");
            data.put("title", packet.title);
            data.put("price", mine == null ? "" : yuan(mine));
            data.put("totalPrice", yuan(packet.total));
            data.put("residuePrice", yuan(packet.residue()));
            data.put("useNum", String.valueOf(list.size()));
            data.put("totalNum", String.valueOf(packet.num));
            data.put("list", list);
            return HttpApiServer.ok(data);
        });

        // 红包记录（QueryRedDetailBean）：参数 uid, year；发出的 / 收到的
        api.route("redEnvelope/sendRedEnvelopeQuery", true, call -> redRecords(state, call, true));
        api.route("redEnvelopeRecord/getRedEnvelopeQuery", true, call -> redRecords(state, call, false));

        // 转账：载荷 {srcUid, destUid, title, price, payPwd}；即时到账，转账消息（ty 19，m 为 {price, title}）经 IM 发给对方
        api.route("transfer/add", true, call -> {
            JSONObject p = call.payload();
            String destUid = p.getString("destUid");
            String price;
            try {
                price = yuan(-state.transfer(call.uid, destUid, p.getString("title"), cents(p.getString("price")),
                        p.getString("payPwd")).amount);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
            JSONObject m = new JSONObject(true);
            m.put("price", price);
            m.put("title", p.getString("title"));
            sendChat(api, call.uid, destUid, TY_TRANSFER, m);
            return HttpApiServer.ok(null);
        });
    }

    /**
     * 谁可以领这个红包（领红包的唯一规则处）：单聊红包只有接收人；群红包须是群成员，专属红包只有指定的人。
     *
     * @return 不能领时的提示，能领时 null
     */
    static String grabRefusal(ServerState state, ServerState.RedPacket packet, String uid) {
        if ("2".equals(packet.destType)) {
            if (!state.groupMemberUids(packet.destUid).contains(uid)) {
                return "您不是该群成员";
            }
            if (!state.mayGrabRedPacket(packet.destUid, uid)) {
                return "您不在本群允许抢红包的名单上";
            }
            return packet.exclusiveUid == null || packet.exclusiveUid.equals(uid) ? null : "这是" + nickname(state, packet.exclusiveUid) + "的专属红包";
        }
        return packet.destUid.equals(uid) ? null : "这不是发给您的红包";
    }

    /** 以发送人的名义把红包消息（群聊消息体 {f, t 为群 id, m, ty 12}）经 IM 发给群里各成员（发送人自己也收到），并记入群的聊天记录；各方收到的指纹码与记录的相同 */
    private static void sendToGroup(HttpApiServer api, String fromUid, String gid, JSONObject m) {
        JSONObject body = new JSONObject(true);
        body.put("f", fromUid);
        body.put("t", gid);
        body.put("m", m.toJSONString());
        body.put("ty", TY_RED_PACKET);
        body.put("nickName", nickname(api.state(), fromUid));
        String fp = Protocal.genFingerPrint();
        api.state().recordChatMessage(fromUid, gid, true, body.getString("m"), TY_RED_PACKET, fp);
        if (api.imServer() == null) {
            return;
        }
        for (String member : api.state().groupMemberUids(gid)) {
            api.imServer().sendAs(fromUid, member, TYPEU_GROUP_CHAT, body.toJSONString(), fp);
        }
    }

    /** 以发送人的名义把一条单聊消息（消息体 {f, t, m, ty}）经 IM 发给对方（不在线时存为离线消息），并以同一指纹码发给发送人自己 */
    private static void sendChat(HttpApiServer api, String fromUid, String toUid, int ty, JSONObject m) {
        if (api.imServer() == null) {
            return;
        }
        JSONObject body = new JSONObject(true);
        body.put("f", fromUid);
        body.put("t", toUid);
        body.put("m", m.toJSONString());
        body.put("ty", ty);
        body.put("nickName", nickname(api.state(), fromUid));
        String fp = api.imServer().sendAs(fromUid, toUid, TYPEU_FRIEND_CHAT, body.toJSONString());
        api.imServer().sendAs(fromUid, fromUid, TYPEU_FRIEND_CHAT, body.toJSONString(), fp);
    }

    /** 红包消息的内容（SendRedBean） */
    private static JSONObject sendRedBean(ServerState state, ServerState.RedPacket packet) {
        JSONObject bean = new JSONObject(true);
        bean.put("id", packet.id);
        bean.put("type", packet.type);
        bean.put("title", packet.title);
        bean.put("price", yuan(packet.total));
        bean.put("status", packet.status());
        bean.put("srcUid", packet.srcUid);
        bean.put("srcName", nickname(state, packet.srcUid));
        if (packet.exclusiveUid != null) {
            bean.put("exclusiveNames", nickname(state, packet.exclusiveUid));
        }
        return bean;
    }

    private static HttpApiServer.Reply redRecords(ServerState state, HttpApiServer.Call call, boolean sent) {
        int year = parseInt(call.params.get("year"));
        Calendar c = Calendar.getInstance();
        long total = 0;
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.RedPacket packet : state.redPacketsOf(call.uid, sent)) {
            long when = sent ? packet.createTime : packet.grabTimes.get(call.uid);
            c.setTimeInMillis(when);
            if (year != 0 && c.get(Calendar.YEAR) != year) {
                continue;
            }
            long amount = sent ? packet.total : packet.grabs.get(call.uid);
            total += amount;
            JSONObject item = new JSONObject(true);
            item.put("uid", packet.srcUid);
            item.put("redId", packet.id);
            item.put("uname", nickname(state, packet.srcUid));
            item.put("createTime", time(when));
            item.put("price", yuan(amount));
            item.put("totalNum", String.valueOf(packet.num));
            item.put("useNum", String.valueOf(packet.grabs.size()));
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("uid", call.uid);
        data.put("uname", nickname(state, call.uid));
        data.put("num", list.size());
        data.put("totalPrice", yuan(total));
        data.put("list", list);
        return HttpApiServer.ok(data);
    }

    private static String nickname(ServerState state, String uid) {
        ServerState.User u = state.user(uid);
        return u == null ? uid : u.nickname;
    }

    /** 分 -> "12.50" */
    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** "12.5" -> 1250；不是金额时为 0 */
    static long cents(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
