// Stand-in for the app's backend (not part of this checkout): what a real server's operators would have entered
// before anyone uses it, read from the plain data file operator-data.json beside this class and put into ServerState
// through its adders. Money is not among it: balances start at nothing.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The data file (a class-path resource, copied from stubs/ by the build): the friend limit, the latest app version,
 * the announcements (1 the Messages tab's, 2 the wallet's rules), VIP plans, experience cards, the account price,
 * pretty numbers, recharge channels, public accounts with their menus and articles, the system notices, companies with their staff (accounts with a
 * password), sections and groups, the alliance hall's groups, the Discover links, banned words and gifts. Prices are
 * in fen, as the adders take them.
 */
final class OperatorData {

    static final String RESOURCE = "operator-data.json";

    private OperatorData() {
    }

    /** 读数据文件，写进 state */
    static void load(ServerState state) {
        JSONObject d;
        try (InputStream in = OperatorData.class.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is not on the class path");
            }
            d = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        state.maxFriends = d.getIntValue("maxFriend");
        JSONObject v = d.getJSONObject("latestVersion");
        state.setLatestVersion(v.getIntValue("versionCode"), v.getString("url"), v.getLongValue("fileSize"), v.getIntValue("force"),
                v.getString("content"));
        for (JSONObject a : list(d, "announcements")) {
            state.setAnnouncement(a.getIntValue("id"), a.getString("content"));
        }
        for (JSONObject p : list(d, "vipPlans")) {
            state.addVipPlan(p.getIntValue("vipType"), p.getString("name"), p.getIntValue("days"), p.getLongValue("price"));
        }
        for (JSONObject p : list(d, "expProducts")) {
            state.addExpProduct(p.getString("title"), p.getIntValue("exp"));
        }
        state.setAccountPrice(d.getLongValue("accountPrice"));
        for (JSONObject n : list(d, "goodNumbers")) {
            state.addGoodNumber(n.getIntValue("type"), n.getString("classify"), n.getString("number"), n.getLongValue("price"));
        }
        for (JSONObject c : list(d, "rechargeChannels")) {
            state.addRechargeChannel(c.getString("id"), c.getString("name"), c.getString("limit"));
        }
        for (JSONObject a : list(d, "officialAccounts")) {
            state.addOfficialAccount(a.getString("uid"), a.getString("nickname"), a.getString("remark"));
            addMenus(state, a.getString("uid"), null, list(a, "menus"));
            addNotices(state, a.getString("uid"), list(a, "articles"));
        }
        addNotices(state, null, list(d, "systemNotices"));
        for (JSONObject c : list(d, "companies")) {
            state.addCompany(c.getString("code"), c.getString("name"), staff(state, list(c, "members")));
            for (JSONObject s : list(c, "sections")) {
                ServerState.Section section = state.addSection(c.getString("code"), null, s.getString("name"), staff(state, list(s, "members")));
                for (JSONObject g : list(s, "groups")) {
                    state.addSection(c.getString("code"), section.id, g.getString("name"), staff(state, list(g, "members")));
                }
            }
        }
        for (JSONObject g : list(d, "allianceHall")) {
            List<String> members = new ArrayList<>();
            for (Object phone : g.getJSONArray("members")) {
                members.add(state.findByPhone((String) phone).uid);
            }
            state.addAllianceHallGroup(state.createGroup(state.findByPhone(g.getString("owner")).uid, g.getString("name"), members).gid);
        }
        for (JSONObject w : list(d, "findWebs")) {
            state.addFindWeb(w.getString("name"), w.getString("icon"), w.getString("url"));
        }
        for (Object word : d.getJSONArray("bannedWords")) {
            state.addBannedWord((String) word);
        }
        for (JSONObject g : list(d, "gifts")) {
            state.addGift(g.getString("ident"), g.getString("name"), g.getIntValue("price"), g.getString("res_drawable_id"),
                    g.getString("res_dialogue"));
        }
    }

    /** 公众号的菜单，有 children 的是弹出子菜单的一级菜单 */
    private static void addMenus(ServerState state, String officialUid, ServerState.OfficialMenu parent, List<JSONObject> menus) {
        for (JSONObject m : menus) {
            addMenus(state, officialUid, state.addOfficialMenu(officialUid, parent, m.getString("menuName"), m.getString("linkUrl")),
                    list(m, "children"));
        }
    }

    /** 系统通知（officialUid 为 null）或公众号的文章 {id, title, introduce, content, createTime, url} */
    private static void addNotices(ServerState state, String officialUid, List<JSONObject> notices) {
        for (JSONObject n : notices) {
            state.addNotice(new ServerState.Notice(n.getString("id"), officialUid, n.getString("title"), n.getString("introduce"),
                    n.getString("content"), n.getString("createTime"), n.getString("url")));
        }
    }

    /** 企业的员工：运营方开好的账号 {phone, nickname, password}；返回他们的 uid */
    private static String[] staff(ServerState state, List<JSONObject> people) {
        List<String> uids = new ArrayList<>();
        for (JSONObject p : people) {
            uids.add(state.registerUser(p.getString("phone"), null, p.getString("password"), p.getString("nickname"), null).uid);
        }
        return uids.toArray(new String[0]);
    }

    /** 对象数组；没有这一项时为空 */
    private static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class);
    }
}
