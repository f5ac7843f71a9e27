// Stand-in for the app's backend (not part of this checkout): VIP membership, pretty numbers, cards, growth
// level and leaderboard.
package standin.server;

import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of VIP: {@code usersviptype/selectUsersVipType}, {@code usersvip/saveUsersVip},
 * {@code goodnumber/selectGoodNumbers}, {@code goodnumber/selectGoodNumbersWithPage},
 * {@code goodnumber/saveGoodNumber}, {@code card/number/buy}, {@code card/list}, {@code card/use},
 * {@code card/vip/buy}, {@code card/exp/list}, {@code card/exp/buy}, {@code card/recordDetailList},
 * {@code card/sendToFriend}, {@code card/receive}, {@code transaction/account/price}, {@code transaction/account/buy},
 * {@code transaction/account/record}, {@code userLevel/getDevelopmentInfo/{userId}}, {@code userLevelLog/getGlobalRanking}.
 * Purchases are paid from the wallet with the pay password, as the wallet paths do; prices go out as yuan text ("12.50").
 */
final class VipPaths {

    /** 每升一级所需的经验 */
    private static final long LEVEL_EXP = 100;
    /** 成长加速：VIP、SVIP、靓号各自加上的倍数（基础为 1 倍） */
    private static final String VIP_TIMES = "0.5";
    private static final String SVIP_TIMES = "1";
    private static final String GOOD_NUMBER_TIMES = "0.2";
    /** 卡券记录里按卡类型（1~4）的卡名 */
    private static final String[] CARD_NAMES = {"会员卡", "靓号卡", "群靓号卡", "经验卡"};

    private VipPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 会员套餐（MyVipBean 数组）：参数 vipType 1 VIP、2 SVIP
        api.route("usersviptype/selectUsersVipType", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.VipPlan plan : state.vipPlans(parseInt(call.params.get("vipType")))) {
                JSONObject item = new JSONObject(true);
                item.put("id", plan.id);
                item.put("vipType", plan.vipType);
                item.put("vipTime", String.valueOf(plan.days));
                item.put("vipPrice", WalletPaths.yuan(plan.price));
                item.put("vipName", plan.name);
                item.put("vipTimeName", plan.days + "天");
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 开通会员：表单 {userId, vipId, pwd}；应答 VipDetailBean {userVipEndTime}
        api.route("usersvip/saveUsersVip", true, call -> {
            try {
                String end = state.buyVip(call.uid, parseInt(call.params.get("vipId")), call.params.get("pwd"));
                ServerState.VipPlan plan = state.vipPlan(parseInt(call.params.get("vipId")));
                ServerState.WalletRecord bill = state.walletRecords(call.uid, "5", 0, 0).get(0);
                Notices.pay(api.imServer(), bill, Notices.VIP, Notices.amount(bill.amount), "零钱", HttpApiServer.time(bill.time),
                        plan.vipType == 2 ? "SVIP" : "VIP", plan.days + "天", plan.name + "，到期时间 " + end);
                return HttpApiServer.ok(new JSONObject(true).fluentPut("userVipEndTime", end));
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 在售靓号按分类（PrettyNumberBean 数组：classify、ext1 为分类 id、goodNumberList）：参数 type 1 个人、2 群
        api.route("goodnumber/selectGoodNumbers", true, call -> {
            Map<String, JSONObject> byClassify = new LinkedHashMap<>();
            for (ServerState.GoodNumber n : state.goodNumbersForSale(parseInt(call.params.get("type")))) {
                JSONObject category = byClassify.computeIfAbsent(n.classify, c -> new JSONObject(true)
                        .fluentPut("classify", c).fluentPut("ext1", c).fluentPut("goodNumberList", new ArrayList<JSONObject>()));
                ((List<JSONObject>) category.get("goodNumberList")).add(goodNumberJson(n));
            }
            return HttpApiServer.ok(new ArrayList<>(byClassify.values()));
        });

        // 一页在售靓号（HandsomeNumberBean）：表单 number（含此串的号码，空为全部）、type、classify（分类 id，
        // 空或 "null" 为全部）、pageNum、pageSize
        api.route("goodnumber/selectGoodNumbersWithPage", true, call -> {
            String number = call.params.get("number");
            String classify = call.params.get("classify");
            List<JSONObject> found = new ArrayList<>();
            for (ServerState.GoodNumber n : state.goodNumbersForSale(parseInt(call.params.get("type")))) {
                if ((number == null || n.number.contains(number))
                        && (classify == null || classify.isEmpty() || "null".equals(classify) || classify.equals(n.classify))) {
                    found.add(goodNumberJson(n));
                }
            }
            int size = Math.max(1, parseInt(call.params.get("pageSize")));
            int pages = Math.max(1, (found.size() + size - 1) / size);
            int current = Math.min(Math.max(1, parseInt(call.params.get("pageNum"))), pages);
            JSONObject data = new JSONObject(true);
            data.put("current", current);
            data.put("pages", pages);
            data.put("records", found.subList(Math.min(found.size(), (current - 1) * size), Math.min(found.size(), current * size)));
            return HttpApiServer.ok(data);
        });

        // 兑换靓号（成为本人账号，群靓号成为群 gId 的群号）：参数 {userId, gId（群靓号时的群）, id, pwd}
        api.route("goodnumber/saveGoodNumber", true, call -> buyNumber(api, call, call.params.get("id"), false));

        // 买靓号卡（得到一张未用的靓号卡，用卡时成为账号）：表单 {userId, numId, pwd}
        api.route("card/number/buy", true, call -> buyNumber(api, call, call.params.get("numId"), true));

        // 买会员卡（得到一张未用的会员卡，按会员套餐）：表单 {userId, vipId, pwd}
        api.route("card/vip/buy", true, call -> {
            try {
                state.buyVipCard(call.uid, parseInt(call.params.get("vipId")), call.params.get("pwd"));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 在售的经验卡（ExpListBean 数组）
        api.route("card/exp/list", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.ExpProduct product : state.expProducts()) {
                list.add(new JSONObject(true).fluentPut("id", product.id).fluentPut("title", product.title).fluentPut("exp", product.exp));
            }
            return HttpApiServer.ok(list);
        });

        // 买经验卡：表单 {userId, expId, pwd}
        api.route("card/exp/buy", true, call -> {
            try {
                state.buyExpCard(call.uid, parseInt(call.params.get("expId")), call.params.get("pwd"));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 卡券记录（CardRollDetailBean 数组）：参数 status 0 购买、1 使用、2 赠送、3 领取，time "yyyy-M"（月份可补零）；
        // name 为赠送的对方或赠送人的昵称（购买、使用时为卡名），dataJson 为按卡类型的卡内容
        api.route("card/recordDetailList", true, call -> {
            String[] time = String.valueOf(call.params.get("time")).split("-");
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.CardLog log : state.cardLogs(call.uid, parseInt(call.params.get("status")), parseInt(time[0]),
                    time.length > 1 ? parseInt(time[1]) : 0)) {
                ServerState.Card card = log.card;
                JSONObject data = new JSONObject(true);
                if (card.cardType == 1) {
                    data.fluentPut("cardType", 1).fluentPut("vipLevel", card.vipLevel == 2 ? "svip" : "vip").fluentPut("vipTime", card.vipDays + "天");
                } else if (card.cardType == 4) {
                    data.put("exp", card.exp);
                } else {
                    data.put("number", card.number);
                }
                ServerState.User other = log.otherUid == null ? null : state.user(log.otherUid);
                JSONObject item = new JSONObject(true);
                item.put("name", other != null ? other.nickname : CARD_NAMES[card.cardType - 1]);
                item.put("createTimeFMT", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(log.time)));
                item.put("cardType", card.cardType);
                item.put("dataJson", data.toJSONString());
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 把卡券送给好友（之后客户端发一条卡券消息给他）：表单 {cardType, destUid, cardId}
        api.route("card/sendToFriend", true, call -> {
            try {
                state.giveCard(call.uid, parseInt(call.params.get("cardId")), parseInt(call.params.get("cardType")), call.params.get("destUid"));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 领取好友送的卡券：表单 {cardType, userId, cardId}
        api.route("card/receive", true, call -> {
            try {
                state.receiveCard(call.uid, parseInt(call.params.get("cardId")), parseInt(call.params.get("cardType")));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 账号的售价（AccountPriceBean）
        api.route("transaction/account/price", true,
                call -> HttpApiServer.ok(new JSONObject(true).fluentPut("price", WalletPaths.yuan(state.accountPrice()))));

        // 买一个账号：载荷 {userId, price（元，数字）, payPwd}
        api.route("transaction/account/buy", true, call -> {
            JSONObject p = call.payload();
            long cents = p.getBigDecimal("price") == null ? 0 : p.getBigDecimal("price").movePointRight(2).longValue();
            try {
                ServerState.BoughtAccount bought = state.buyAccount(call.uid, cents, p.getString("payPwd"));
                return HttpApiServer.ok(new JSONObject(true).fluentPut("accountNumber", bought.account.uid));
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 买到的账号（BuyAccountDetailBean {records}）：参数 pageNum, pageSize
        api.route("transaction/account/record", true, call -> {
            List<ServerState.BoughtAccount> all = state.boughtAccountsOf(call.uid);
            int size = Math.max(1, parseInt(call.params.get("pageSize")));
            int from = Math.min(all.size(), Math.max(0, parseInt(call.params.get("pageNum")) - 1) * size);
            List<JSONObject> records = new ArrayList<>();
            for (ServerState.BoughtAccount b : all.subList(from, Math.min(all.size(), from + size))) {
                records.add(new JSONObject(true).fluentPut("phone", b.account.phone).fluentPut("accountNumber", b.account.uid)
                        .fluentPut("password", b.password).fluentPut("payPwd", b.payPwd)
                        .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(b.time))));
            }
            return HttpApiServer.ok(new JSONObject(true).fluentPut("records", records));
        });

        // 卡券列表（CardRollBean 数组）：参数 cardType（0 为全部）、status 0 未用、1 已用
        api.route("card/list", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.Card card : state.cardsOf(call.uid, parseInt(call.params.get("cardType")), parseInt(call.params.get("status")))) {
                JSONObject item = new JSONObject(true);
                item.put("id", card.id);
                item.put("cardType", card.cardType);
                item.put("status", card.status);
                item.put("begin", new SimpleDateFormat("yyyy-MM-dd").format(new Date(card.createTime)));
                item.put("end", "长期有效");
                item.put("number", card.number);
                item.put("vipLevel", card.vipLevel == 2 ? "svip" : card.vipLevel == 1 ? "vip" : null);
                item.put("vipTime", card.vipDays + "天");
                item.put("expTitle", card.exp + "经验值");
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 用卡：表单 {userId, cardId, cardType, gid}
        api.route("card/use", true, call -> {
            try {
                state.useCard(call.uid, parseInt(call.params.get("cardId")), call.params.get("gid"));
                return HttpApiServer.ok(null);
            } catch (IllegalArgumentException e) {
                return HttpApiServer.failed(e.getMessage());
            }
        });

        // 成长等级（RankBean）：路径末段为 userId
        api.prefixRoute("userLevel/getDevelopmentInfo/", true, call -> {
            String uid = call.path.substring("userLevel/getDevelopmentInfo/".length());
            ServerState.User u = state.user(uid);
            if (u == null) {
                return HttpApiServer.failed("用户不存在");
            }
            long exp = state.expSince(uid, 0);
            long level = level(exp);
            JSONObject data = new JSONObject(true);
            data.put("nowExp", exp);
            data.put("nowLevel", level);
            data.put("nextLevel", level + 1);
            data.put("nextLevelExp", level * LEVEL_EXP);
            data.put("upLevelExp", level * LEVEL_EXP - exp);
            data.put("todayUpExp", state.expSince(uid, since(1)));
            data.put("speedMultiplier", speed(u));
            data.put("vipTimes", VIP_TIMES);
            data.put("svipTimes", SVIP_TIMES);
            data.put("goodNumberTimes", GOOD_NUMBER_TIMES);
            return HttpApiServer.ok(data);
        });

        // 排行榜（ChartsBean {list, self}）：参数 type 1 今日、2 本周、0 全部（按期间所得经验）
        api.route("userLevelLog/getGlobalRanking", true, call -> {
            long since = since(parseInt(call.params.get("type")));
            List<JSONObject> list = new ArrayList<>();
            JSONObject self = null;
            for (String uid : state.expRanking(since)) {
                ServerState.User u = state.user(uid);
                JSONObject item = new JSONObject(true);
                item.put("no", list.size() + 1);
                item.put("userId", uid);
                item.put("nickname", u.nickname);
                item.put("accountNumber", u.goodNumber != null ? u.goodNumber : uid);
                item.put("goodNumber", u.goodNumber != null ? "1" : "0");
                item.put("vip", u.vip == 2 ? "svip" : u.vip == 1 ? "vip" : "");
                item.put("userLevel", level(state.expSince(uid, 0)));
                item.put("speed", speed(u));
                item.put("exp", state.expSince(uid, since));
                list.add(item);
                if (uid.equals(call.uid)) {
                    self = (JSONObject) item.clone();
                }
            }
            return HttpApiServer.ok(new JSONObject(true).fluentPut("list", list).fluentPut("self", self));
        });
    }

    private static HttpApiServer.Reply buyNumber(HttpApiServer api, HttpApiServer.Call call, String numberId, boolean asCard) {
        try {
            ServerState state = api.state();
            ServerState.GoodNumber n = state.buyGoodNumber(call.uid, parseInt(numberId), call.params.get("pwd"), asCard, call.params.get("gId"));
            ServerState.WalletRecord bill = state.walletRecords(call.uid, "6", 0, 0).get(0);
            Notices.pay(api.imServer(), bill, Notices.GOOD_NUMBER, Notices.amount(bill.amount), "零钱", HttpApiServer.time(bill.time),
                    n.number, "永久", asCard ? "已放入卡券" : n.classify);
            return HttpApiServer.ok(null);
        } catch (IllegalArgumentException e) {
            return HttpApiServer.failed(e.getMessage());
        }
    }

    private static JSONObject goodNumberJson(ServerState.GoodNumber n) {
        return new JSONObject(true).fluentPut("id", n.id).fluentPut("number", n.number).fluentPut("price", WalletPaths.yuan(n.price));
    }

    private static long level(long exp) {
        return exp / LEVEL_EXP + 1;
    }

    /** 成长加速倍数：1 倍加上会员和靓号的加速 */
    private static String speed(ServerState.User u) {
        double times = 1 + (u.vip == 2 ? Double.parseDouble(SVIP_TIMES) : u.vip == 1 ? Double.parseDouble(VIP_TIMES) : 0)
                + (u.goodNumber != null ? Double.parseDouble(GOOD_NUMBER_TIMES) : 0);
        return new java.math.BigDecimal(String.valueOf(times)).stripTrailingZeros().toPlainString();
    }

    /** 排行期间的起点：1 今天零点、2 本周一零点、其它为全部 */
    private static long since(int type) {
        if (type != 1 && type != 2) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type == 2) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        }
        return c.getTimeInMillis();
    }
}
