// Stand-in for the app's backend (not part of this checkout): the paths of the settings and security screens
// (login password, device lock, login devices, friend verification) and of the search screens.
package standin.server;

import static standin.server.HttpApiServer.isEmpty;
import static standin.server.HttpApiServer.parseInt;

import com.alibaba.fastjson.JSONObject;
import com.example.http.utils.Md5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of areas M (settings and security) and H (search): {@code user/userUpdatePassword},
 * {@code user/setOrUpdateLockPwd}, {@code user/updateLockStatus}, {@code device/selectDeviceByUserId},
 * {@code device/delDeviceById}, {@code friend/question/get|update}, {@code friends/queryFriendsSearch},
 * {@code cloudMessages/getEsMessagesQuery}, {@code user/updateLockPwdByPhoneCheckCode}, {@code user/userLogout}
 * (account deletion); and the lock fields of the login reply.
 */
final class SettingsPaths {

    private SettingsPaths() {
    }

    /** 登录应答里的设备锁字段：lockStatus，lockPwd 与 unregisterPwd 为密码的 MD5（没设时为空串） */
    static void putSecurity(ServerState state, String uid, JSONObject json) {
        ServerState.Security s = state.security(uid);
        json.put("lockStatus", s.lockStatus);
        json.put("lockPwd", isEmpty(s.lockPwd) ? "" : Md5Util.md5N(s.lockPwd));
        json.put("unregisterPwd", isEmpty(s.unregisterPwd) ? "" : Md5Util.md5N(s.unregisterPwd));
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 改登录密码：载荷 {psw, old_psw} 或 {psw, code}（发到绑定手机的 change_login_pwd 验证码）；应答 {ret}：1 成功，2 原密码不对
        api.route("user/userUpdatePassword", true, call -> {
            JSONObject p = call.payload();
            ServerState.User u = state.user(call.uid);
            String psw = p.getString("psw");
            if (isEmpty(psw)) {
                return HttpApiServer.failed("新密码不能为空");
            }
            if (p.containsKey("old_psw")) {
                if (!p.getString("old_psw").equals(u.password)) {
                    return new HttpApiServer.Reply(200, "原密码不正确", ret(2));
                }
            } else if (!state.checkSmsCode(u.phone, "change_login_pwd", p.getString("code"))) {
                return HttpApiServer.failed("验证码错误");
            } else {
                state.consumeSmsCode(u.phone, "change_login_pwd");
            }
            state.setPassword(call.uid, psw);
            return HttpApiServer.ok(ret(1));
        });

        // 设置或修改设备锁密码：载荷 {pwd, oldPwd}；已有密码时 oldPwd 须与之相同
        api.route("user/setOrUpdateLockPwd", true, call -> {
            JSONObject p = call.payload();
            String old = state.security(call.uid).lockPwd;
            if (isEmpty(p.getString("pwd"))) {
                return HttpApiServer.failed("密码不能为空");
            }
            if (!isEmpty(old) && !old.equals(p.getString("oldPwd"))) {
                return HttpApiServer.failed("原密码错误");
            }
            state.setLockPassword(call.uid, p.getString("pwd"));
            return HttpApiServer.ok(null);
        });

        // 设备锁开关：载荷 {lockStatus: 1 开 | 2 关, pwd}；须已设密码，关闭时 pwd 须是设备锁密码
        api.route("user/updateLockStatus", true, call -> {
            JSONObject p = call.payload();
            String pwd = state.security(call.uid).lockPwd;
            int status = p.getIntValue("lockStatus");
            if (isEmpty(pwd)) {
                return HttpApiServer.failed("请先设置设备锁密码");
            }
            if (status != 1 && status != 2) {
                return HttpApiServer.failed("状态不对");
            }
            if (status == 2 && !pwd.equals(p.getString("pwd"))) {
                return HttpApiServer.failed("密码错误");
            }
            state.setLockStatus(call.uid, status);
            return HttpApiServer.ok(null);
        });

        // 凭短信验证码重设设备锁密码：载荷 {userId, phone（须是绑定的手机号）, code（发到它的 change_lock_pwd 验证码）, pwd}
        api.route("user/updateLockPwdByPhoneCheckCode", true, call -> {
            JSONObject p = call.payload();
            String phone = state.user(call.uid).phone;
            if (isEmpty(p.getString("pwd"))) {
                return HttpApiServer.failed("密码不能为空");
            }
            if (phone == null || !phone.equals(p.getString("phone"))) {
                return HttpApiServer.failed("不是绑定的手机号");
            }
            if (!state.checkSmsCode(phone, "change_lock_pwd", p.getString("code"))) {
                return HttpApiServer.failed("验证码错误");
            }
            state.consumeSmsCode(phone, "change_lock_pwd");
            state.setLockPassword(call.uid, p.getString("pwd"));
            return HttpApiServer.ok(null);
        });

        // 注销账号：载荷 {userId, pwd}，pwd 须是注销密码；此后这个账号登录不了
        api.route("user/userLogout", true, call -> {
            String pwd = state.security(call.uid).unregisterPwd;
            if (isEmpty(pwd)) {
                return HttpApiServer.failed("请先设置注销密码");
            }
            if (!pwd.equals(call.payload().getString("pwd"))) {
                return HttpApiServer.failed("注销密码错误");
            }
            state.deleteAccount(call.uid);
            return HttpApiServer.ok(null);
        });

        // 登录过的设备（DeviceListBean 数组）
        api.route("device/selectDeviceByUserId", true, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (ServerState.Device d : state.devicesOf(call.uid)) {
                JSONObject item = new JSONObject(true);
                item.put("id", d.id);
                item.put("deviceCode", d.deviceCode);
                item.put("deviceType", d.deviceType);
                item.put("status", d.status);
                item.put("lastLoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d.lastLoginTime)));
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 删除自己的一台设备：表单参数 id
        api.route("device/delDeviceById", true, call -> state.removeDevice(call.uid, parseInt(call.params.get("id")))
                ? HttpApiServer.ok(null) : HttpApiServer.failed("没有这台设备"));

        // 加好友验证：取 {question, answer, status}；改时只改载荷里给出的项
        api.route("friend/question/get", true, call -> {
            ServerState.Security s = state.security(call.uid);
            JSONObject data = new JSONObject(true);
            data.put("question", s.question);
            data.put("answer", s.answer);
            data.put("status", s.questionStatus);
            return HttpApiServer.ok(data);
        });
        api.route("friend/question/update", true, call -> {
            JSONObject p = call.payload();
            state.updateFriendQuestion(call.uid, p.getString("question"), p.getString("answer"), p.getInteger("status"));
            return HttpApiServer.ok(null);
        });

        // 搜好友：载荷 {keyword, page, pageSize}；昵称、备注或 uid 含关键字（不分大小写）的好友，应答 {list, total}
        api.route("friends/queryFriendsSearch", true, call -> {
            JSONObject p = call.payload();
            String key = String.valueOf(p.getString("keyword")).toLowerCase();
            List<JSONObject> hits = new ArrayList<>();
            for (String f : state.friendUids(call.uid)) {
                JSONObject u = HttpApiServer.userJson(state.user(f));
                String remark = state.friendRemark(call.uid, f);
                u.put("friendRemark", remark);
                if ((u.getString("nickname") + "|" + remark + "|" + f).toLowerCase().contains(key)) {
                    hits.add(u);
                }
            }
            int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 50;
            int from = Math.min(hits.size(), (Math.max(p.getIntValue("page"), 1) - 1) * size);
            JSONObject data = new JSONObject(true);
            data.put("list", hits.subList(from, Math.min(hits.size(), from + size)));
            data.put("total", hits.size());
            return HttpApiServer.ok(data);
        });

        // 搜聊天记录：参数 content 与 fromId。fromId 为空时按会话汇总（MsgSummaryContentDTO，新的在前），
        // 否则列出与 fromId（好友 uid 或群 id）的会话里的各条（MsgDetailContentDTO，新的在前）
        api.route("cloudMessages/getEsMessagesQuery", true, call -> {
            String key = String.valueOf(call.params.get("content")).toLowerCase();
            String fromId = call.params.get("fromId");
            Map<String, List<ServerState.ChatRecord>> byPeer = new LinkedHashMap<>();
            List<ServerState.ChatRecord> records = state.chatRecordsOf(call.uid);
            for (int i = records.size() - 1; i >= 0; i--) {
                ServerState.ChatRecord r = records.get(i);
                String peer = r.group || !r.toId.equals(call.uid) ? r.toId : r.fromUid;
                if (r.message != null && r.message.toLowerCase().contains(key) && (isEmpty(fromId) || fromId.equals(peer))) {
                    byPeer.computeIfAbsent(peer, k -> new ArrayList<>()).add(r);
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, List<ServerState.ChatRecord>> e : byPeer.entrySet()) {
                for (ServerState.ChatRecord r : isEmpty(fromId) ? e.getValue().subList(0, 1) : e.getValue()) {
                    JSONObject item = new JSONObject(true);
                    item.put("chatType", r.group ? 2 : 0);
                    item.put("resultCount", isEmpty(fromId) ? e.getValue().size() : 1);
                    item.put("dataId", e.getKey());
                    item.put("date", r.time);
                    item.put("text", r.message);
                    item.put("fp", r.fp);
                    if (!isEmpty(fromId)) {
                        ServerState.User sender = state.user(r.fromUid);
                        item.put("senderId", r.fromUid);
                        item.put("senderDisplayName", sender == null ? r.fromUid : sender.nickname);
                    }
                    list.add(item);
                }
            }
            return HttpApiServer.ok(list);
        });
    }

    private static JSONObject ret(int ret) {
        JSONObject json = new JSONObject();
        json.put("ret", ret);
        return json;
    }
}
