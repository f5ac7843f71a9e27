// Stand-in for the app's backend (not part of this checkout): the paths the main screen's tabs call
// that HttpApiServer itself does not answer (the discover page's link list, the "open a public account" state).
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the main screen and tabs: {@code user/queryFindWeb}, {@code official/getOfficialStatus}.
 */
final class TabsPaths {

    private TabsPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 发现页的链接列表：FindWebBean 数组 {name, icon, url}
        api.route("user/queryFindWeb", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.FindWeb w : state.findWebs()) {
                JSONObject item = new JSONObject(true);
                item.put("name", w.name);
                item.put("icon", w.icon);
                item.put("url", w.url);
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 开通公众号的状态（"我"页面据此进入申请页或审核结果页）：参数 officialUid，应答 -1 / 0 / 1
        api.route("official/getOfficialStatus", true, call -> {
            String uid = call.params.get("officialUid");
            return HttpApiServer.ok(String.valueOf(state.officialStatus(uid == null ? call.uid : uid)));
        });
    }
}
