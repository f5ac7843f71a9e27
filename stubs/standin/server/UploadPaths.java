// Stand-in for the app's backend (not part of this checkout): the STS token of the object store, the upload
// paths (multipart files kept in the object store) and what is published from the uploads.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths of the uploads: {@code oss/file/token} (STS credentials with the bucket and its endpoint, the
 * {@link ObjectStore} on this machine's loopback), {@code file/publishVideoUploader} and {@code publish/add}
 * (a short video, then its cover, then the work), {@code file/shortVideoThumbUploader},
 * {@code group/groupAvatarUploader}, {@code user/updateAvatarUrl}. Uploaded files go to the object store;
 * the replies give their public addresses.
 */
final class UploadPaths {

    private UploadPaths() {
    }

    /** 一个 multipart 部分：名字、文件名（普通字段为 null）和内容 */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static void register(HttpApiServer api) {
        ServerState state = api.state();

        // 上传用的临时凭证：应答 {AccessKeyId, AccessKeySecret, SecurityToken, Expiration, Bucket, Endpoint}
        api.route("oss/file/token", true, call -> {
            ObjectStore.Credentials c = api.objectStore().issueCredentials();
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject data = new JSONObject(true);
            data.put("AccessKeyId", c.accessKeyId);
            data.put("AccessKeySecret", c.accessKeySecret);
            data.put("SecurityToken", c.securityToken);
            data.put("Expiration", iso.format(new Date(c.expiresAt)));
            data.put("Bucket", ObjectStore.BUCKET);
            data.put("Endpoint", api.objectStore().endpoint());
            return HttpApiServer.ok(data);
        });

        // 发布短视频的文件：部分 file, user_uid, name, fileId。fileId 为空时 file 是视频，存为
        // video/{uid}/{name}.{扩展名}，它的 key 就是 fileId；否则 file 是该视频的封面，存在同名 .jpg 下。
        // 应答 {fileId, fileUrl}
        api.route("file/publishVideoUploader", true, call -> {
            Map<String, Part> parts = parts(call.bodyBytes);
            Part file = parts.get("file");
            Part name = parts.get("name");
            if (file == null || file.fileName == null || name == null) {
                return HttpApiServer.failed("没有文件");
            }
            String fileId = parts.containsKey("fileId") ? parts.get("fileId").text() : "";
            String key;
            if (fileId.isEmpty()) {
                key = "video/" + call.uid + "/" + name.text() + extension(file.fileName);
                fileId = key;
            } else if (api.objectStore().get(fileId) != null) {
                key = coverKey(fileId);
            } else {
                return HttpApiServer.failed("视频不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("fileId", fileId);
            data.put("fileUrl", api.objectStore().put(key, file.bytes, null));
            return HttpApiServer.ok(data);
        });

        // 发布作品：载荷 {content, userId, nickname, avatarUrl, videoId, category}；videoId 是上传视频时
        // 得到的 fileId，封面是随后为它上传的
        api.route("publish/add", true, call -> {
            JSONObject p = call.payload();
            String videoId = p.getString("videoId");
            if (videoId == null || api.objectStore().get(videoId) == null) {
                return HttpApiServer.failed("请先上传视频");
            }
            String base = api.objectStore().endpoint() + "/";
            String cover = api.objectStore().get(coverKey(videoId)) == null ? null : base + coverKey(videoId);
            ServerState.Video v = state.addVideo(call.uid, p.getString("content"), base + videoId, cover, p.getString("category"));
            return HttpApiServer.ok(v.id);
        });

        // 短视频消息的首帧图：部分 file, user_uid, file_name；存为 video/{uid}/{file_name}，应答其地址
        api.route("file/shortVideoThumbUploader", true, call -> {
            Map<String, Part> parts = parts(call.bodyBytes);
            Part file = parts.get("file");
            Part name = parts.get("file_name");
            if (file == null || name == null) {
                return HttpApiServer.failed("没有文件");
            }
            return HttpApiServer.ok(api.objectStore().put("video/" + call.uid + "/" + name.text(), file.bytes, "image/jpeg"));
        });

        // 群头像：部分 uid, groupId, file；群成员才能改，存为 group-avatar/{groupId}.jpg，应答 {url}
        api.route("group/groupAvatarUploader", true, call -> {
            Map<String, Part> parts = parts(call.bodyBytes);
            Part file = parts.get("file");
            String gid = parts.containsKey("groupId") ? parts.get("groupId").text() : null;
            if (file == null || gid == null || !state.groupMemberUids(gid).contains(call.uid)) {
                return HttpApiServer.failed("您不是该群成员");
            }
            JSONObject data = new JSONObject(true);
            data.put("url", api.objectStore().put("group-avatar/" + gid + ".jpg", file.bytes, "image/jpeg"));
            return HttpApiServer.ok(data);
        });

        // 换头像：载荷 {avatarUrl}（已上传到对象存储的头像地址）
        api.route("user/updateAvatarUrl", true, call -> {
            String url = call.payload().getString("avatarUrl");
            if (url == null || !url.startsWith(api.objectStore().endpoint() + "/") || api.objectStore().get(url) == null) {
                return HttpApiServer.failed("头像未上传");
            }
            synchronized (state) {
                state.user(call.uid).avatar = url;
            }
            // 好友们的通讯录里换上新头像（typeu 61）
            JSONObject notice = new JSONObject(true);
            notice.put("user_uid", call.uid);
            notice.put("userAvatarFileName", url);
            api.imServer().pushToFriends(call.uid, 61, notice.toJSONString());
            return HttpApiServer.ok(url);
        });
    }

    /** 视频 key 对应的封面 key：扩展名换成 .jpg */
    private static String coverKey(String videoKey) {
        int dot = videoKey.lastIndexOf('.');
        return (dot > videoKey.lastIndexOf('/') ? videoKey.substring(0, dot) : videoKey) + ".jpg";
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /** multipart/form-data 请求体的各部分，按（去掉首尾空白的）名字 */
    static Map<String, Part> parts(byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        for (Part part : partList(body)) {
            parts.put(part.name, part);
        }
        return parts;
    }

    /** multipart/form-data 请求体的各部分，按出现的顺序（同名的文件部分可有多个） */
    static List<Part> partList(byte[] body) {
        List<Part> parts = new ArrayList<>();
        String text = body == null ? "" : new String(body, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("--") || text.indexOf("\r\n") < 0) {
            return parts;
        }
        String delimiter = text.substring(0, text.indexOf("\r\n"));
        for (String part : text.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || part.length() < headerEnd + 6) {
                continue;
            }
            String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(new Part(name.group(1).trim(), fileName.find() ? fileName.group(1) : null, content));
            }
        }
        return parts;
    }
}
