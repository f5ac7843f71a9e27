// Stand-in for the app's backend (not part of this checkout): editing the own profile, the friend remark, and the
// profile photos and voice introductions (upload, list, count, delete, download).
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paths of the profile screens: {@code user/userUpdate}, {@code user/userUpdatePersonalSignature},
 * {@code user/userUpdateAccount}, rest_post 1008/1/24 (description), {@code friends/updateFriendRemark};
 * {@code file/myPhotoUploader} and {@code file/myVoiceUploader} (multipart: file, user_uid, file_name, token; the
 * bytes are kept and the reply is their download address), {@code file/binaryDownloader} (by file_name; a
 * "th_" thumbnail is the photo itself; a chat image, also as its thumbnail, is its qjb/ object in the store),
 * rest_post 1008/10/8 (counts [photos, voices]), 1008/10/9 (list of res_type 0 photos or 1 voices), 1008/10/22
 * (the first four photos), 1008/10/7 (delete). A list row is [file_name, resource_id].
 */
final class MyProfilePaths {

    private static final int RES_PHOTO = 0;
    private static final int RES_VOICE = 1;
    private static final int PREVIEW_COUNT = 4;

    private MyProfilePaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 昵称和性别：载荷 {nickName, sex, uid}；应答存下的昵称
        api.route("user/userUpdate", true, call -> {
            JSONObject p = call.payload();
            String sex = p.getString("sex");
            if ("0".equals(sex) || "1".equals(sex)) {
                state.user(call.uid).sex = sex;
            }
            return HttpApiServer.ok(state.setNickname(call.uid, p.getString("nickName")));
        });

        // 个性签名：载荷 {uid, whats_up}
        api.route("user/userUpdatePersonalSignature", true, call -> {
            state.user(call.uid).whatsUp = call.payload().getString("whats_up");
            return HttpApiServer.ok(null);
        });

        // 账号：载荷 {uid, account_number}
        api.route("user/userUpdateAccount", true, call -> {
            String account = call.payload().getString("account_number");
            if (account == null || account.trim().isEmpty()) {
                return HttpApiServer.failed("账号不能为空");
            }
            return state.setAccountNumber(call.uid, account.trim()) ? HttpApiServer.ok(null) : HttpApiServer.failed("该账号已被使用");
        });

        // 个人描述（rest_post，不带登录 token）：载荷 {uid, user_desc}
        api.restProcessor("1008/1/24", call -> {
            ServerState.User u = state.user(call.payload().getString("uid"));
            if (u == null) {
                return HttpApiServer.failed("用户不存在");
            }
            u.userDesc = call.payload().getString("user_desc");
            return HttpApiServer.ok(null);
        });

        // 好友备注：载荷 {remark, mobile_num, more_desc, user_uid, friend_user_uid}；应答存下的备注（空白即没有）
        api.route("friends/updateFriendRemark", true, call -> {
            JSONObject p = call.payload();
            String friendUid = p.getString("friend_user_uid");
            if (!state.isFriend(call.uid, friendUid)) {
                return HttpApiServer.failed("对方不是你的好友");
            }
            return HttpApiServer.ok(state.setFriendRemark(call.uid, friendUid, p.getString("remark")));
        });

        api.route("file/myPhotoUploader", true, uploader(api, RES_PHOTO, "photo_d"));
        api.route("file/myVoiceUploader", true, uploader(api, RES_VOICE, "pvoice_d"));

        // 下载：参数 action, user_uid, file_name；应答文件内容
        api.route("file/binaryDownloader", false, call -> {
            String name = call.params.get("file_name");
            ServerState.ProfileRes r = name == null ? null : state.profileResByName(name);
            if (r == null && name != null && name.startsWith("th_")) {
                r = state.profileResByName(name.substring("th_".length()));
            }
            if (r == null && name != null && api.objectStore().get("qjb/" + name) != null) {
                // 聊天图片（原图和缩略图都是它）：对象存储中 qjb/ 下的同名文件
                return HttpApiServer.ok(api.objectStore().get("qjb/" + name));
            }
            return r == null ? HttpApiServer.failed("文件不存在") : HttpApiServer.ok(state.upload(r.url));
        });

        api.restProcessor("1008/10/8", call -> {
            String uid = call.payload().getString("user_uid");
            return HttpApiServer.ok(new int[]{state.profileResOf(uid, RES_PHOTO).size(), state.profileResOf(uid, RES_VOICE).size()});
        });
        api.restProcessor("1008/10/9", call -> HttpApiServer.ok(rows(state.profileResOf(call.payload().getString("user_uid"),
                call.payload().getIntValue("res_type")), Integer.MAX_VALUE)));
        api.restProcessor("1008/10/22", call -> HttpApiServer.ok(rows(state.profileResOf(call.payload().getString("user_uid"),
                RES_PHOTO), PREVIEW_COUNT)));

        // 删除：载荷 {resourceId, fileName, resType}
        api.restProcessor("1008/10/7", call -> state.deleteProfileRes(call.payload().getString("resourceId"),
                call.payload().getString("fileName")) ? HttpApiServer.ok(null) : HttpApiServer.failed("照片或语音不存在"));
    }

    /** 照片或语音介绍的上传：存下文件，应答它的下载地址 */
    private static HttpApiServer.Handler uploader(HttpApiServer api, int resType, String action) {
        return call -> {
            Map<String, UploadPaths.Part> parts = UploadPaths.parts(call.bodyBytes);
            UploadPaths.Part file = parts.get("file");
            String fileName = parts.containsKey("file_name") ? parts.get("file_name").text() : null;
            if (file == null || fileName == null || fileName.trim().isEmpty()) {
                return HttpApiServer.failed("没有文件");
            }
            api.state().addProfileRes(call.uid, resType, fileName, file.bytes);
            return HttpApiServer.ok("http://127.0.0.1:" + api.getPort() + "/api/file/binaryDownloader?action=" + action
                    + "&file_name=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8));
        };
    }

    private static List<List<String>> rows(List<ServerState.ProfileRes> res, int max) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < res.size() && i < max; i++) {
            rows.add(List.of(res.get(i).fileName, res.get(i).id));
        }
        return rows;
    }
}
