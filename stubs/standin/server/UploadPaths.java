// Stand-in for the app's backend (not part of this checkout): the STS token of the object store and the
// upload paths (multipart files kept in the object store).
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Paths of the uploads: {@code oss/file/token} (STS credentials with the bucket and its endpoint, the
 * {@link ObjectStore} on this machine's loopback).
 */
final class UploadPaths {

    private UploadPaths() {
    }

    static void register(HttpApiServer api) {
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
    }
}
