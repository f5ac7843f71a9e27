// Stand-in for the app's backend (not part of this checkout): the directories the Messages header and the Discover
// tab open (alliance hall, regions), the company address book, and the invite mail of the find-friend form.
package standin.server;

import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

        // 联盟大厅的群：{id（群 id，点一行打开此群）, groupName, uId（群 id）, type}；type 为 1，大厅的列表只留下这一类
        api.route("allianceHallGroup/queryList", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.Group g : state.allianceHallGroups()) {
                JSONObject row = new JSONObject(true);
                row.put("id", Integer.parseInt(g.gid));
                row.put("groupName", g.name);
                row.put("uId", g.gid);
                row.put("type", 1);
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

        // 企业通讯录：载荷 {companyCode}；须是企业成员。应答 {organization（部门 [{deptId, deptName, number（人数）}]）,
        // addressBook（不在部门里的成员 [{userUid, nickname}]）}
        api.route("app/companyAddressBook", true, call -> {
            String code = call.payload().getString("companyCode");
            if (!state.isCompanyMember(code, call.uid)) {
                return HttpApiServer.failed("您不是该企业的成员");
            }
            return HttpApiServer.ok(addressBook(state, code, null));
        });

        // 部门、小组通讯录：载荷 {sectionId}；须是其企业的成员。应答同上：部门下的小组和部门、小组的直属成员
        for (String path : new String[]{"app/sectionAddressBook", "app/groupAddressBook"}) {
            api.route(path, true, call -> {
                ServerState.Section section = state.section(call.payload().getString("sectionId"));
                if (section == null || !state.isCompanyMember(section.companyCode, call.uid)) {
                    return HttpApiServer.failed("部门不存在");
                }
                return HttpApiServer.ok(addressBook(state, section.companyCode, section.id));
            });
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

    /** 企业（sectionId 为 null）或部门、小组的一级通讯录 */
    private static JSONObject addressBook(ServerState state, String code, String sectionId) {
        List<JSONObject> organization = new ArrayList<>();
        for (ServerState.Section s : state.sectionsUnder(code, sectionId)) {
            organization.add(new JSONObject(true).fluentPut("deptId", s.id).fluentPut("deptName", s.name)
                    .fluentPut("number", String.valueOf(state.headcount(s.id))));
        }
        List<JSONObject> book = new ArrayList<>();
        for (String uid : state.directMemberUids(code, sectionId)) {
            book.add(new JSONObject(true).fluentPut("userUid", uid).fluentPut("nickname", state.user(uid).nickname));
        }
        return new JSONObject(true).fluentPut("organization", organization).fluentPut("addressBook", book);
    }
}
