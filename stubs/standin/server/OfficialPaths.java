// Stand-in for the app's backend (not part of this checkout): the public account (gzh) paths.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Paths of public accounts: {@code official/apply}, {@code official/getOfficialAccount},
 * {@code official/searchOfficial}, {@code official/getOfficialAccountDetail}, {@code official/subscribe},
 * {@code official/unsubscribe}, {@code official/getOfficialMenu} (the account's menus, for the temp chat with it),
 * {@code admin/systemNotice/queryInfo/<id>} (a system notice or an article, as its row opens it).
 * ({@code official/getOfficialStatus} is in TabsPaths.)
 */
final class OfficialPaths {

    private OfficialPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 申请开通公众号：表单 companyName, faren, phone, farenIda, farenIdb, yyzz（三张图的地址）；都须填写，已申请过的不能再申请
        api.route("official/apply", true, call -> {
            List<String> fields = Arrays.asList("companyName", "faren", "phone", "farenIda", "farenIdb", "yyzz");
            for (String f : fields) {
                String v = call.params.get(f);
                if (v == null || v.trim().isEmpty()) {
                    return HttpApiServer.failed("缺少 " + f);
                }
            }
            if (state.officialStatus(call.uid) != -1) {
                return HttpApiServer.failed("已提交过申请");
            }
            state.applyOfficial(new ServerState.OfficialApplication(call.uid, call.params.get("companyName"), call.params.get("faren"),
                    call.params.get("phone"), Arrays.asList(call.params.get("farenIda"), call.params.get("farenIdb"), call.params.get("yyzz"))));
            return HttpApiServer.ok(null);
        });

        // 我关注的公众号：SearchGzhBean 数组
        api.route("official/getOfficialAccount", true, call -> HttpApiServer.ok(beans(state.subscribedOfficialAccounts(call.uid))));

        // 按名称搜公众号：参数 officialTitle
        api.route("official/searchOfficial", true, call -> HttpApiServer.ok(beans(state.searchOfficialAccounts(call.params.get("officialTitle")))));

        // 公众号详情：参数 officialUid，应答 {remark, subscribe（调用者是否已关注）}
        api.route("official/getOfficialAccountDetail", true, call -> {
            ServerState.OfficialAccount a = state.officialAccount(call.params.get("officialUid"));
            if (a == null) {
                return HttpApiServer.failed("公众号不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("remark", a.remark);
            data.put("subscribe", a.subscribers.contains(call.uid));
            return HttpApiServer.ok(data);
        });

        // 关注 / 取消关注：表单 officialUid；关注后公众号把它的文章发给关注者
        api.route("official/subscribe", true, call -> {
            if (!state.setSubscribed(call.params.get("officialUid"), call.uid, true)) {
                return HttpApiServer.failed("公众号不存在");
            }
            ServerState.OfficialAccount account = state.officialAccount(call.params.get("officialUid"));
            for (ServerState.Notice n : state.articles(account.uid)) {
                Notices.article(api.imServer(), account, call.uid, n);
            }
            return HttpApiServer.ok(null);
        });
        api.route("official/unsubscribe", true, call -> state.setSubscribed(call.params.get("officialUid"), call.uid, false)
                ? HttpApiServer.ok(null) : HttpApiServer.failed("公众号不存在"));

        // 公众号的菜单：参数 officialUid；应答 GzhMenuBean 数组 [{menuName, linkUrl, children: [{menuName, linkUrl}]}]，不是公众号时为空
        api.route("official/getOfficialMenu", true, call -> HttpApiServer.ok(menus(state.officialMenus(call.params.get("officialUid")))));

        // 系统通知或公众号文章的详情（SystemMessage：title、content、createTime）；路径末段为 id
        api.prefixRoute("admin/systemNotice/queryInfo/", true, call -> {
            ServerState.Notice n = state.notice(call.path.substring(call.path.lastIndexOf('/') + 1));
            return n == null ? HttpApiServer.failed("通知不存在") : HttpApiServer.ok(new JSONObject(true).fluentPut("id", n.id)
                    .fluentPut("title", n.title).fluentPut("content", n.content).fluentPut("createTime", n.createTime));
        });
    }

    private static List<JSONObject> menus(List<ServerState.OfficialMenu> menus) {
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.OfficialMenu m : menus) {
            JSONObject item = new JSONObject(true);
            item.put("menuName", m.menuName);
            item.put("linkUrl", m.linkUrl);
            item.put("children", menus(m.children));
            list.add(item);
        }
        return list;
    }

    private static List<JSONObject> beans(List<ServerState.OfficialAccount> accounts) {
        List<JSONObject> list = new ArrayList<>();
        for (ServerState.OfficialAccount a : accounts) {
            JSONObject item = new JSONObject(true);
            item.put("officialUid", a.uid);
            item.put("officialNickname", a.nickname);
            item.put("officialRemark", a.remark);
            list.add(item);
        }
        return list;
    }
}
