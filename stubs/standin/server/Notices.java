// Stand-in for the app's backend (not part of this checkout): the notices the server itself sends over the IM socket,
// each as a temp chat message (MsgBody4Guest) from its own accounts: 支付消息 (10002, type 15) for a bill the user's
// own action booked, 系统消息 (10000, type 14) for the data file's system notices, and a public account's articles
// (type 20) to a follower.
package standin.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Sends the server's notices through {@link ImServer#sendAs}: to the user if online, and recorded in their
 * conversations, so the Messages tab and the chat's history show them too.
 */
final class Notices {

    /** 支付消息的种类（PayMessageBean.data0）：红包过期退款、零钱提现发起、购买会员、购买靓号 */
    static final String REFUND = "3";
    static final String WITHDRAWAL = "5";
    static final String VIP = "6";
    static final String GOOD_NUMBER = "7";

    private Notices() {
    }

    /** 账单 bill 的支付消息：data1 为账单 id（点开即此账单的详情），lines 为 data2 起各行（data2 为金额） */
    static void pay(ImServer im, ServerState.WalletRecord bill, String kind, String... lines) {
        JSONObject m = new JSONObject(true).fluentPut("data0", kind).fluentPut("data1", bill.id);
        for (int i = 0; i < lines.length; i++) {
            m.put("data" + (i + 2), lines[i]);
        }
        send(im, ServerState.PAY_UID, "支付消息", bill.uid, 3, 15, m);
    }

    /** 金额行：带人民币符号的元 */
    static String amount(long cents) {
        return "￥" + WalletPaths.yuan(Math.abs(cents));
    }

    static void system(ImServer im, String uid, ServerState.Notice n) {
        send(im, ServerState.SYSTEM_UID, "系统消息", uid, 3, 14, json(n));
    }

    static void article(ImServer im, ServerState.OfficialAccount account, String uid, ServerState.Notice n) {
        send(im, account.uid, account.nickname, uid, 43, 20, json(n));
    }

    /** SystemMessage 的字段（正文由 admin/systemNotice/queryInfo 给） */
    private static JSONObject json(ServerState.Notice n) {
        return new JSONObject(true).fluentPut("id", n.id).fluentPut("title", n.title).fluentPut("introduce", n.introduce)
                .fluentPut("url", n.url).fluentPut("createTime", n.createTime);
    }

    private static void send(ImServer im, String fromUid, String nickName, String toUid, int typeu, int ty, JSONObject m) {
        JSONObject body = new JSONObject(true).fluentPut("f", fromUid).fluentPut("nickName", nickName).fluentPut("t", toUid)
                .fluentPut("m", m.toJSONString()).fluentPut("ty", ty);
        im.sendAs(fromUid, toUid, typeu, body.toJSONString());
    }
}
