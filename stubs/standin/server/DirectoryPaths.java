// Stand-in for the app's backend (not part of this checkout): the directories the Messages header and the Discover
// tab open (alliance hall, regions), the company address book, and the invite mail of the find-friend form.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@code allianceHallGroup/queryList} (AllianceHallBean rows), {@code system/getRegionLevel/<parentId>}
 * (AllianceGroupSort rows), {@code app/companyAddressBook}, {@code app/sectionAddressBook},
 * {@code app/groupAddressBook} (Bulid1Bean / Build3Bean) and rest_post 1008/3/7 (invite by mail).
 */
final class DirectoryPaths {

    private DirectoryPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 联盟大厅的群（世界聊天室）：{id, groupName, uId（群 id）, type 2（群）}
        api.route("allianceHallGroup/queryList", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : state.allianceHallGroups().entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("id", e.getKey());
                row.put("groupName", e.getValue());
                row.put("uId", String.valueOf(e.getKey()));
                row.put("type", 2);
                list.add(row);
            }
            return HttpApiServer.ok(list);
        });

        // 下一级地区：路径末尾是上级地区 id（1 为全国）；应答 [{regionId, regionName}]
        api.prefixRoute("system/getRegionLevel/", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.Region r : state.regionsUnder(parseInt(call.path.substring(call.path.lastIndexOf('/') + 1)))) {
                JSONObject row = new JSONObject(true);
                row.put("regionId", r.id);
                row.put("regionName", r.name);
                list.add(row);
            }
            return HttpApiServer.ok(list);
        });

        // 企业通讯录：载荷 {companyCode}；须是企业成员。应答 {organization（部门）, addressBook [{userUid, nickname}]}；
        // 企业不分部门，成员都在第一级
        api.route("app/companyAddressBook", true, call -> {
            String code = call.payload().getString("companyCode");
            if (!state.isCompanyMember(code, call.uid)) {
                return HttpApiServer.failed("您不是该企业的成员");
            }
            List<JSONObject> book = new ArrayList<>();
            for (String uid : state.companyMemberUids(code)) {
                JSONObject row = new JSONObject(true);
                row.put("userUid", uid);
                row.put("nickname", state.user(uid).nickname);
                book.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("organization", new ArrayList<>());
            data.put("addressBook", book);
            return HttpApiServer.ok(data);
        });

        // 部门、小组通讯录：载荷 {sectionId}；企业不分部门，没有哪个 sectionId 存在
        for (String path : new String[]{"app/sectionAddressBook", "app/groupAddressBook"}) {
            api.route(path, true, call -> HttpApiServer.failed("部门不存在"));
        }

        // 发邮件邀请朋友：载荷 {receiver_mail, local_nickname, local_mail, local_uid}。邮件打印到标准输出（没有邮件网关）
        api.restProcessor("1008/3/7", call -> {
            JSONObject p = call.payload();
            String mail = p.getString("receiver_mail");
            if (mail == null || mail.trim().isEmpty()) {
                return HttpApiServer.failed("邮箱不能为空");
            }
            if (state.findByLoginName(mail.trim()) != null) {
                return HttpApiServer.failed("该邮箱已注册");
            }
            System.out.println("Invite mail to " + mail.trim() + " from " + p.getString("local_nickname") + " (" + p.getString("local_uid") + ")");
            return HttpApiServer.ok(null);
        });
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
