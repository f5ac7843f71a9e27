// Stand-in for the app's backend (not part of this checkout): uploads, mass send records, the invite list,
// complaints and feedback.
package standin.server;

import static standin.server.HttpApiServer.isEmpty;
import static standin.server.HttpApiServer.parseInt;
import static standin.server.HttpApiServer.time;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of other jobs: {@code common/file/upload} (multipart part "file", answers its address),
 * {@code common/file/uploadBatch} (parts "files", answers the addresses), {@code user/addMassMessageRecord},
 * {@code user/queryMassMessageRecord}, {@code user/invite/page}, {@code reportingCenter/add}, {@code opinionCenter/add}.
 */
final class OthersPaths {

    private OthersPaths() {
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        api.route("common/file/upload", true, call -> {
            List<String> urls = store(state, call.bodyBytes, "file");
            return urls.isEmpty() ? HttpApiServer.failed("没有文件") : HttpApiServer.ok(urls.get(0));
        });
        api.route("common/file/uploadBatch", true, call -> {
            List<String> urls = store(state, call.bodyBytes, "files");
            return urls.isEmpty() ? HttpApiServer.failed("没有文件") : HttpApiServer.ok(urls);
        });

        // 记下一次群发：载荷 {userId, destUid（逗号分隔）, content, type}
        api.route("user/addMassMessageRecord", true, call -> {
            JSONObject p = call.payload();
            if (isEmpty(p.getString("destUid")) || isEmpty(p.getString("content"))) {
                return HttpApiServer.failed("收件人和内容不能为空");
            }
            state.addMassRecord(call.uid, p.getString("destUid"), p.getString("content"), p.getIntValue("type"));
            return HttpApiServer.ok(null);
        });

        // 群发记录分页：参数 pageNum（从 1 起）, pageSize；应答 {records: [{destUid, createTime, type, content}], total}
        api.route("user/queryMassMessageRecord", true, call -> {
            List<ServerState.MassRecord> all = state.massRecordsOf(call.uid);
            List<JSONObject> records = new ArrayList<>();
            for (ServerState.MassRecord r : page(all, call.params.get("pageNum"), call.params.get("pageSize"))) {
                JSONObject item = new JSONObject(true);
                item.put("destUid", r.destUid);
                item.put("createTime", time(r.createTime));
                item.put("type", String.valueOf(r.type));
                item.put("content", r.content);
                records.add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("records", records);
            data.put("total", all.size());
            return HttpApiServer.ok(data);
        });

        // 我邀请的人：载荷 {userId, pageNum, pageSize}；应答 InviteBean 数组 {userId, invitUserId, invitNickname, createTime}
        api.route("user/invite/page", true, call -> {
            JSONObject p = call.payload();
            List<JSONObject> list = new ArrayList<>();
            for (String invited : page(state.invitedBy(call.uid), p.getString("pageNum"), p.getString("pageSize"))) {
                JSONObject item = new JSONObject(true);
                item.put("userId", call.uid);
                item.put("invitUserId", invited);
                item.put("invitNickname", state.user(invited).nickname);
                item.put("createTime", time(state.inviteTime(invited)));
                list.add(item);
            }
            return HttpApiServer.ok(list);
        });

        // 投诉：载荷 {userId, destType, destId, type（理由）, content, contactInfo, images?}；意见反馈：{userId, content, type, contactInfo, images?}
        api.route("reportingCenter/add", true, call -> {
            JSONObject p = call.payload();
            if (isEmpty(p.getString("content"))) {
                return HttpApiServer.failed("内容不能为空");
            }
            p.put("userId", call.uid);
            state.addReport(p);
            return HttpApiServer.ok(null);
        });
        api.route("opinionCenter/add", true, call -> {
            JSONObject p = call.payload();
            if (isEmpty(p.getString("content")) || isEmpty(p.getString("contactInfo"))) {
                return HttpApiServer.failed("内容和联系方式不能为空");
            }
            p.put("userId", call.uid);
            state.addReport(p);
            return HttpApiServer.ok(null);
        });
    }

    /** 从 multipart 请求体里取出名为 name 的文件部分，逐个存下，返回地址 */
    private static List<String> store(ServerState state, byte[] body, String name) {
        List<String> urls = new ArrayList<>();
        for (UploadPaths.Part part : UploadPaths.partList(body)) {
            if (part.name.equals(name) && part.fileName != null) {
                urls.add(state.storeUpload(part.fileName, part.bytes));
            }
        }
        return urls;
    }

    private static <T> List<T> page(List<T> all, String pageNum, String pageSize) {
        int size = parseInt(pageSize) > 0 ? parseInt(pageSize) : 20;
        int from = Math.min(all.size(), (Math.max(parseInt(pageNum), 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
