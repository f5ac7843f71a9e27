package com.zk.rbchat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.FileUtils;
import com.zk.BaseUrl;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 阿里云 OSS 上传工具：临时凭证（STS）由后台接口下发。
 * 默认上传按 {@link #buildQjbObjectKey(String)} 生成 qjb 目录 Key；
 * 普通业务可用 {@link #buildObjectKey(String, String, String)}：{@code biz/{uid}/{yyyyMM}/file}。
 */
public class AliOssUtils {

    private static final String TAG = "AliOssUtils";
    /** 默认业务目录 */
    public static final String BIZ_QJB = "qjb";
    /** 兼容旧 Image 目录，按 qjb 规则生成 Key */
    @Deprecated
    public static final String BIZ_IMAGE = "Image";
    public static final String BIZ_AVATAR = "avatar";
    public static final String BIZ_VOICE = "voice";
    public static final String BIZ_VIDEO = "video";
    /** Big 目录，按用户与日期分目录 */
    public static final String BIZ_BIG = "Big";
    public static final String BIZ_CHAT = "chat";
    /** 群头像 */
    public static final String BIZ_GROUP_AVATAR = "group-avatar";

    /**
     * Runs on one daemon thread, so upload preparation (STS refresh, key building, the first put)
     * happens one upload at a time and never keeps the process alive. Later fallback puts start
     * from the SDK callback, not from this thread.
     */
    private static final ExecutorService OSS_IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "oss-io");
        t.setDaemon(true);
        return t;
    });

    static AliOssUtils instance;
    OSS oss;
    private Context appContext;
    private ClientConfiguration clientConf;
    private final AuthStsProvider stsProvider = new AuthStsProvider();
    private static volatile String stsBucketName;
    private static volatile String stsEndpoint;
    /** 最近一次 STS 返回的上传前缀提示 */
    private static volatile String uploadPrefixHint;

    /**
     * Caches one STS token for 30 minutes counted from when it was fetched, not from the server's
     * Expiration. getFederationToken always fetches fresh; getValidFederationToken serves the
     * cache. A failed fetch stores null, and the next call fetches again because null is never
     * served from the cache.
     */
    private final class AuthStsProvider extends OSSFederationCredentialProvider {
        private final Object lock = new Object();
        private OSSFederationToken cached;
        private long cachedAtMs;
        private volatile boolean forceRefresh;

        @Override
        public OSSFederationToken getFederationToken() {
            return fetchStsBundleUnlocked();
        }

        @Override
        public OSSFederationToken getValidFederationToken() {
            synchronized (lock) {
                if (!forceRefresh && cached != null && !isStale()) {
                    return cached;
                }
                cached = getFederationToken();
                cachedAtMs = System.currentTimeMillis();
                forceRefresh = false;
                return cached;
            }
        }

        private boolean isStale() {
            long now = System.currentTimeMillis();
            // 30 * 60 * 1000 = 1,800,000 ms.
            return (now - cachedAtMs) > 30 * 60 * 1000L;
        }

        /**
         * 上传前强制刷新一次 STS。
         */
        StsBundle refreshForUpload() {
            synchronized (lock) {
                forceRefresh = true;
                // The flag is set before the call so the cache check is bypassed. Intrinsic locks
                // are reentrant, so taking the same lock again inside getValidFederationToken does
                // not deadlock.
                OSSFederationToken t = getValidFederationToken();
                if (t == null) {
                    return null;
                }
                // The hint is the static field written by the fetch. It changes only when the
                // response carried a hint, so an older hint can be returned with a new token.
                return new StsBundle(t, uploadPrefixHint);
            }
        }
    }

    private static final class StsBundle {
        final OSSFederationToken token;

        final String hint;

        StsBundle(OSSFederationToken token, String hint) {
            this.token = token;
            this.hint = hint;
        }
    }

    /**
     * Created lazily without locking. init(Context) must run first; otherwise oss stays null and
     * uploads fail with "OSS 未初始化".
     */
    public static AliOssUtils getInstance() {
        if (instance == null) {
            instance = new AliOssUtils();
        }
        return instance;
    }

    /**
     * Timeouts are 150000 ms = 150 s. The SDK allows at most 5 parallel requests and 2 retries per
     * request.
     */
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(150000);
        conf.setSocketTimeout(150000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        this.clientConf = conf;
        initThreadOss(appContext, conf);
    }

    private String BUCKETNAME = "cc12348";
    private String C_NAME = BaseUrl.getOssUrl();

    /**
     * The client is built on a background thread, so oss may still be null just after init
     * returns.
     */
    private void initThreadOss(final Context context, final ClientConfiguration conf) {
        new Thread() {
            @Override
            public void run() {
                try {
                    recreateOssClient(context, conf, C_NAME);
                } catch (Exception e) {
                    Log.e(TAG, "OSS init failed", e);
                }
            }
        }.start();
    }

    /**
     * The endpoint falls back from the argument to the current C_NAME, then to BaseUrl. C_NAME is
     * updated, so getPublicBaseUrl follows an endpoint sent by STS.
     */
    private synchronized void recreateOssClient(Context context, ClientConfiguration conf, String endpoint) {
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = C_NAME;
        }
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = BaseUrl.getOssUrl();
        }
        C_NAME = endpoint;
        oss = new OSSClient(context, C_NAME, stsProvider, conf);
    }

    /**
     * A bucket sent by STS overrides the built-in name.
     */
    private String effectiveBucket() {
        if (!TextUtils.isEmpty(stsBucketName)) {
            return stsBucketName;
        }
        return BUCKETNAME;
    }

    private static String apiRoot() {
        String b = BaseUrl.getUrl();
        if (b.endsWith("/")) {
            return b;
        }
        return b + "/";
    }

    /** STS 请求 Header Authorization 所用的登录 Token */
    private static String currentLoginToken() {
        try {
            RosterElementEntityNew u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
            if (u != null && !TextUtils.isEmpty(u.getToken())) {
                return u.getToken().trim();
            }
            LoginInfoToSave d = PreferencesToolkits.getDefaultLoginName(MyApplication.getInstance2());
            if (d != null && !TextUtils.isEmpty(d.getToken())) {
                return d.getToken().trim();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String currentUid() {
        try {
            RosterElementEntityNew u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
            return u != null ? u.getUser_uid() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on every failure path. Hint, bucket and endpoint are static fields, overwritten
     * only when the response contains them, so a missing field keeps the previous value. The SDK
     * may call this without the provider lock.
     */
    private OSSFederationToken fetchStsBundleUnlocked() {
        HttpURLConnection conn = null;
        try {
            String token = currentLoginToken();
            if (TextUtils.isEmpty(token)) {
                Log.e(TAG, "取 STS 失败：未登录");
                return null;
            }
            String url = apiRoot() + "api/oss/file/token";
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("GET");
            // The comparison is case-insensitive over 7 characters, including the space, so a
            // token that already carries "Bearer " is not prefixed twice.
            if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
                conn.setRequestProperty("Authorization", token);
            } else {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }

            int code = conn.getResponseCode();
            // On a non-2xx status the error stream is drained and then discarded.
            InputStream is = (code >= 200 && code < 300) ? conn.getInputStream() : conn.getErrorStream();
            String body = IOUtils.readStreamAsString(is, "utf-8");
            if (code < 200 || code >= 300) {
                Log.e(TAG, "取 STS HTTP " + code);
                return null;
            }
            JSONObject root = new JSONObject(body);
            JSONObject data = root;
            // Unwraps an optional "data" envelope and then an optional "Data" one, so flat, singly
            // wrapped and doubly wrapped responses are all accepted.
            if (data.has("data") && data.opt("data") instanceof JSONObject) {
                data = data.getJSONObject("data");
            }
            if (data.has("Data") && data.opt("Data") instanceof JSONObject) {
                data = data.getJSONObject("Data");
            }
            String ak = firstNonEmpty(data, "AccessKeyId", "accessKeyId", "AccessKeyID");
            String sk = firstNonEmpty(data, "AccessKeySecret", "accessKeySecret", "SecretAccessKey");
            String st = firstNonEmpty(data, "SecurityToken", "securityToken", "Token");
            String exp = firstNonEmpty(data, "Expiration", "expiration");
            if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk) || TextUtils.isEmpty(st)) {
                Log.e(TAG, "取 STS 字段不完整(缺 AccessKeyId/Secret/SecurityToken)");
                return null;
            }
            long fallbackExp = 0L;
            if (TextUtils.isEmpty(exp)) {
                // Defaults to one hour ahead in epoch seconds, e.g. now = 1,000,000 gives
                // 1003600.
                fallbackExp = System.currentTimeMillis() / 1000L + 3600L;
            }
            String hint = firstNonEmpty(data, "UploadPrefixHint", "uploadPrefixHint", "upload_prefix_hint");
            if (!TextUtils.isEmpty(hint)) {
                uploadPrefixHint = hint.trim();
            }
            String b = firstNonEmpty(data, "Bucket", "bucket", "BucketName", "bucketName");
            if (!TextUtils.isEmpty(b)) {
                stsBucketName = b.trim();
            }
            String ep = firstNonEmpty(data, "Endpoint", "endpoint", "OssEndpoint", "ossEndpoint", "RegionEndpoint");
            if (!TextUtils.isEmpty(ep)) {
                String e = ep.trim();
                if (!e.startsWith("http://") && !e.startsWith("https://")) {
                    e = "http://" + e;
                }
                stsEndpoint = e;
            }
            return fallbackExp > 0L ? new OSSFederationToken(ak, sk, st, fallbackExp)
                    : new OSSFederationToken(ak, sk, st, exp);
        } catch (Exception e) {
            Log.e(TAG, "取 STS 异常", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 上传前刷新 STS，Endpoint 变化时重建 OSS 客户端 */
    private void refreshUploadHintBeforePut() {
        try {
            StsBundle b = stsProvider.refreshForUpload();
            if (b == null) {
                return;
            }
            // The client is rebuilt only when STS sent an endpoint that differs from the current
            // one.
            if (appContext != null && clientConf != null && !TextUtils.isEmpty(stsEndpoint)
                    && !stsEndpoint.equals(C_NAME)) {
                recreateOssClient(appContext, clientConf, stsEndpoint);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * AccessDenied 时依次尝试的候选 Key：主 key、{@code qjb/file}、{@code qjb/{uid}/file}、{@code Image/{uid}/{yyyyMM}/file}。
     */
    private static ArrayList<String> buildChatUploadCandidates(String primary, String baseName) {
        // The primary key comes first. The fallbacks are added only for a known uid other than
        // "0", and addCandidate drops duplicates and keys containing ".." or a backslash.
        ArrayList<String> out = new ArrayList<>();
        String safeBaseName = sanitizeFileName(baseName);
        String uid = currentUid();

        if (!TextUtils.isEmpty(primary)) {
            out.add(primary);
        }

        if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
            String qjbFlat = "qjb/" + safeBaseName;
            String qjbNested = "qjb/" + uid + "/" + safeBaseName;
            String imageNested = "Image/" + uid + "/" + currentYearMonth() + "/" + safeBaseName;
            addCandidate(out, qjbFlat);
            addCandidate(out, qjbNested);
            addCandidate(out, imageNested);
        }
        return out;
    }

    private static void addCandidate(ArrayList<String> out, String key) {
        if (!TextUtils.isEmpty(key) && !out.contains(key) && !key.contains("..") && !key.contains("\\")) {
            out.add(key);
        }
    }

    /**
     * A null listener makes the call a no-op. The checks run on the caller's thread; the rest runs
     * on OSS_IO. Listener callbacks may arrive on SDK threads.
     */
    public void uploadWithObjectKey(final UploadFileListener listener, String filePath, String objectKey) {
        if (listener == null) {
            return;
        }
        if (oss == null) {
            listener.uploadFailed("OSS 未初始化");
            return;
        }
        if (TextUtils.isEmpty(currentLoginToken())) {
            listener.uploadFailed("未登录，无法上传");
            return;
        }
        OSS_IO.execute(() -> {
            try {
                refreshUploadHintBeforePut();
                // Keys with no slash, or starting with qjb/, Image/ or image/, keep only their
                // file name and are rebuilt by buildQjbObjectKey, discarding the given directory.
                // For example, "Image/9/old/a.jpg" is rebuilt from "a.jpg".
                boolean legacyFullKey = !TextUtils.isEmpty(objectKey) && (objectKey.startsWith("qjb/")
                        || !objectKey.contains("/") || objectKey.startsWith("Image/") || objectKey.startsWith("image/"));
                String normalized;
                if (legacyFullKey) {
                    normalized = buildQjbObjectKey(baseFileName(objectKey));
                } else {
                    normalized = normalizeUploadObjectKey(objectKey);
                }
                if (TextUtils.isEmpty(normalized)) {
                    listener.uploadFailed("非法上传路径");
                    return;
                }
                // Rebuilt legacy keys skip this check. Other keys must lie in a directory writable
                // by the current uid.
                if (!legacyFullKey && !isAllowedObjectKey(normalized)) {
                    listener.uploadFailed("非法上传路径");
                    return;
                }
                String primary = normalized;
                ArrayList<String> candidates;
                if (legacyFullKey) {
                    candidates = buildChatUploadCandidates(primary, baseFileName(objectKey));
                } else {
                    candidates = new ArrayList<>();
                }
                // Non-legacy keys get a single candidate, so an AccessDenied fails at once.
                if (!legacyFullKey) {
                    candidates.add(primary);
                }
                putObjectWithFallback(listener, filePath, candidates, 0);
            } catch (Exception e) {
                Log.e(TAG, "uploadWithObjectKey failed", e);
                listener.uploadFailed("上传失败");
            }
        });
    }

    /**
     * Tries candidates in order. It moves to the next key only on an AccessDenied service error;
     * any other error ends the upload. An index past the end is reached only with an empty list.
     */
    private void putObjectWithFallback(
            final UploadFileListener listener,
            final String filePath,
            final ArrayList<String> candidates,
            final int index) {
        if (index >= candidates.size()) {
            listener.uploadFailed("上传失败:AccessDenied");
            return;
        }
        final String objectKey = candidates.get(index);
        String bucket = effectiveBucket();
        PutObjectRequest req = new PutObjectRequest(bucket, objectKey, filePath);
        req.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.uploadProgress(request.getUploadFilePath(), currentSize, totalSize);
            }
        });
        oss.asyncPutObject(req, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The second argument is the object key, despite the listener's parameter name.
                listener.uploadSuccess(toPublicUrl(objectKey), objectKey);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                boolean denied = serviceException != null && "AccessDenied".equalsIgnoreCase(serviceException.getErrorCode());
                if (denied && index + 1 < candidates.size()) {
                    putObjectWithFallback(listener, filePath, candidates, index + 1);
                    return;
                }
                String msg;
                if (serviceException != null) {
                    msg = "上传失败:" + serviceException.getErrorCode();
                    Log.e(TAG, msg + " key=" + objectKey);
                } else if (clientException != null) {
                    Log.e(TAG, "OSS ClientException", clientException);
                    msg = "上传失败";
                } else {
                    msg = "上传失败";
                }
                listener.uploadFailed(msg);
            }
        });
    }

    /**
     * A JSON null can come back from optString as the text "null", so that text counts as missing
     * like an empty value. Keys are tried in the order given.
     */
    private static <T extends org.json.JSONObject> String firstNonEmpty(T o, String... keys) {
        if (o == null || keys == null) {
            return null;
        }
        for (String k : keys) {
            String v = o.optString(k, null);
            if (!TextUtils.isEmpty(v) && !"null".equalsIgnoreCase(v)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Locale.US keeps the digits ASCII on any device locale.
     */
    public static String currentYearMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.US).format(new Date());
    }

    public static String baseFileName(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return pathOrUrl;
        }
        int q = pathOrUrl.indexOf('?');
        if (q >= 0) {
            pathOrUrl = pathOrUrl.substring(0, q);
        }
        int slash = pathOrUrl.lastIndexOf('/');
        if (slash >= 0 && slash < pathOrUrl.length() - 1) {
            return pathOrUrl.substring(slash + 1);
        }
        return pathOrUrl;
    }

    /** 最近一次 STS 返回的 {@code UploadPrefixHint}，无则 null */
    public static String getUploadPrefixHint() {
        return uploadPrefixHint;
    }

    /**
     * 默认上传 Key。若 STS 返回了 {@code UploadPrefixHint}：含 {@code qjb/{uid}} 时为 {@code qjb/{uid}/file}；
     * 仅含 {@code qjb/} 时为 {@code qjb/file}；含 {@code Image/{uid}} 时为 {@code Image/{uid}/{yyyyMM}/file}。
     * 其它情况为 {@code qjb/file}。
     */
    public static String buildQjbObjectKey(String fileName) {
        String uid = currentUid();
        // A uid of "0" is treated like a missing one.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Log.e(TAG, "buildQjbObjectKey 失败：uid 为空");
            return null;
        }
        String safeName = sanitizeFileName(fileName);
        String hint = uploadPrefixHint;
        String qjbUidPrefix = "qjb/" + uid + "/";
        String imgUidPrefix = "Image/" + uid + "/";
        if (!TextUtils.isEmpty(hint)) {
            // Checked in priority order: a uid-specific qjb prefix, then flat qjb, then Image/uid.
            // The first match wins.
            if (hintHasPrefix(hint, qjbUidPrefix) || hintHasExactSegment(hint, "qjb/" + uid)) {
                return qjbUidPrefix + safeName;
            }
            if (hintHasFlatQjb(hint, uid)) {
                return "qjb/" + safeName;
            }
            if (hintHasPrefix(hint, imgUidPrefix) || hintHasExactSegment(hint, "Image/" + uid)) {
                return imgUidPrefix + currentYearMonth() + "/" + safeName;
            }
        }
        return "qjb/" + safeName;
    }

    /**
     * An empty name becomes 32 hex characters plus ".bin". Slashes and backslashes become "_" so a
     * name cannot add directories, and "a..b" becomes "a_b".
     */
    private static String sanitizeFileName(String fileName) {
        String base = baseFileName(fileName);
        String name = TextUtils.isEmpty(base) ? (UUID.randomUUID().toString().replace("-", "") + ".bin") : base;
        name = name.replace("\\", "_").replace("/", "_");
        if (name.contains("..")) {
            name = name.replace("..", "_");
        }
        return name;
    }

    /**
     * Hint tokens are split on commas, semicolons and whitespace. Both the token and the prefix
     * are compared with a trailing slash, so token "qjb/7" matches prefix "qjb/7/" but "qjb/70"
     * does not.
     */
    private static boolean hintHasPrefix(String hint, String uidPrefix) {
        if (TextUtils.isEmpty(hint) || TextUtils.isEmpty(uidPrefix)) {
            return false;
        }
        String p = uidPrefix;
        if (!p.endsWith("/")) {
            p = p + "/";
        }
        for (String token : hint.split("[,;\\s]+")) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String t = token.trim();
            if (!t.endsWith("/")) {
                t = t + "/";
            }
            if (t.equals(p) || t.startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches a whole token, ignoring one trailing slash on either side.
     */
    private static boolean hintHasExactSegment(String hint, String segment) {
        if (TextUtils.isEmpty(hint) || TextUtils.isEmpty(segment)) {
            return false;
        }
        String s = segment;
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        for (String token : hint.split("[,;\\s]+")) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String t = token.trim();
            if (t.endsWith("/")) {
                t = t.substring(0, t.length() - 1);
            }
            if (t.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flat qjb counts only when no uid-specific qjb token is present and some token is exactly
     * "qjb" or "qjb/".
     */
    private static boolean hintHasFlatQjb(String hint, String uid) {
        if (TextUtils.isEmpty(hint)) {
            return false;
        }
        boolean hasUidQjb = hintHasPrefix(hint, "qjb/" + uid + "/")
                || hintHasExactSegment(hint, "qjb/" + uid);
        if (hasUidQjb) {
            return false;
        }
        for (String token : hint.split("[,;\\s]+")) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String t = token.trim();
            if ("qjb".equals(t) || "qjb/".equals(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据业务目录构建 OSS Key：{@code biz/{uid}/{yyyyMM}/{file}}。
     * {@code biz} 为 qjb 或 Image 时等同于 {@link #buildQjbObjectKey(String)}。
     */
    public static String buildObjectKey(String biz, String uid, String fileName) {
        // For qjb and Image the uid argument is ignored, because buildQjbObjectKey reads the
        // current uid itself.
        if (BIZ_QJB.equals(biz) || BIZ_IMAGE.equals(biz)) {
            return buildQjbObjectKey(fileName);
        }
        String base = baseFileName(fileName);
        String name = TextUtils.isEmpty(base) ? (UUID.randomUUID().toString().replace("-", "") + ".bin") : base;
        name = name.replace("\\", "_").replace("/", "_");
        if (TextUtils.isEmpty(uid)) {
            uid = currentUid();
        }
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Log.e(TAG, "buildObjectKey 失败：uid 为空");
            return null;
        }
        // For example, ("voice", "42", "x/b.amr") gives "voice/42/{yyyyMM}/b.amr".
        return biz + "/" + uid + "/" + currentYearMonth() + "/" + name;
    }

    public static String buildObjectKey(String biz, String fileName) {
        return buildObjectKey(biz, currentUid(), fileName);
    }

    /**
     * 转为上传用的相对 objectKey；下载 URL 取相对 key，单段或 Image 路径按 qjb 规则重建。
     */
    public static String normalizeUploadObjectKey(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return null;
        }
        String s = pathOrUrl.trim();
        // A URL under the public base becomes a relative key. Any other URL is rebuilt from its
        // file name alone.
        if (s.startsWith("http://") || s.startsWith("https://")) {
            String base = getInstance().getPublicBaseUrl() + "/";
            if (s.startsWith(base)) {
                s = s.substring(base.length());
            } else {
                return buildQjbObjectKey(baseFileName(s));
            }
        }
        if (s.startsWith("/")) {
            s = s.substring(1);
        }
        if (s.startsWith("Image/") || s.startsWith("image/")) {
            return buildQjbObjectKey(baseFileName(s));
        }
        if (!s.contains("/")) {
            return buildQjbObjectKey(s);
        }
        // A single name under qjb/ is rebuilt, so the hint decides between flat and per-uid
        // placement.
        if (s.startsWith(BIZ_QJB + "/") && !s.substring((BIZ_QJB + "/").length()).contains("/")) {
            return buildQjbObjectKey(s.substring((BIZ_QJB + "/").length()));
        }
        // 多段 key：校验是否属于当前 uid 可写目录
        if (!isAllowedObjectKey(s)) {
            return null;
        }
        return s;
    }

    /** 当前用户允许上传的日常目录（单一 Bucket，Path 隔离） */
    public static boolean isAllowedObjectKey(String objectKey) {
        if (TextUtils.isEmpty(objectKey)) {
            return false;
        }
        String key = objectKey.startsWith("/") ? objectKey.substring(1) : objectKey;
        if (key.contains("..") || key.contains("\\")) {
            return false;
        }
        String uid = currentUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (key.startsWith(BIZ_QJB + "/")) {
            String rest = key.substring((BIZ_QJB + "/").length());
            if (!rest.contains("/")) {
                return TextUtils.isEmpty(uploadPrefixHint) || hintHasFlatQjb(uploadPrefixHint, uid);
            }
            String uidQjbPrefix = BIZ_QJB + "/" + uid + "/";
            if (!rest.startsWith(uid + "/")) {
                return false;
            }
            if (TextUtils.isEmpty(uploadPrefixHint)) {
                return false;
            }
            return hintHasPrefix(uploadPrefixHint, uidQjbPrefix) || hintHasExactSegment(uploadPrefixHint, BIZ_QJB + "/" + uid);
        }
        String[] roots = {
                BIZ_AVATAR + "/", BIZ_IMAGE + "/", BIZ_VOICE + "/", BIZ_VIDEO + "/", BIZ_BIG + "/",
                BIZ_CHAT + "/", BIZ_GROUP_AVATAR + "/"
        };
        for (String root : roots) {
            String p = root + uid + "/";
            // The length check rejects the bare directory, e.g. "avatar/42/".
            if (key.startsWith(p) && key.length() > p.length()) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesUploadPrefixHint(String objectKey) {
        String hint = uploadPrefixHint;
        if (TextUtils.isEmpty(hint)) {
            return true;
        }
        for (String token : hint.split("[,;\\s]+")) {
            if (TextUtils.isEmpty(token)) {
                continue;
            }
            String prefix = token.trim();
            if (objectKey.startsWith(prefix)) {
                return true;
            }
            if (!prefix.endsWith("/")) {
                prefix = prefix + "/";
            }
            if (objectKey.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows C_NAME, which an STS endpoint can replace. One trailing slash is removed so callers
     * can append "/" + key.
     */
    public String getPublicBaseUrl() {
        String u = C_NAME;
        if (u == null) {
            u = BaseUrl.getOssUrl();
        }
        if (TextUtils.isEmpty(u)) {
            u = BaseUrl.getOssUrl();
        }
        if (u.endsWith("/")) {
            return u.substring(0, u.length() - 1);
        }
        return u;
    }

    public static String toPublicUrl(String objectKeyOrUrl) {
        if (TextUtils.isEmpty(objectKeyOrUrl)) {
            return objectKeyOrUrl;
        }
        if (objectKeyOrUrl.startsWith("http://") || objectKeyOrUrl.startsWith("https://")) {
            return objectKeyOrUrl;
        }
        String key = objectKeyOrUrl.startsWith("/") ? objectKeyOrUrl.substring(1) : objectKeyOrUrl;
        return getInstance().getPublicBaseUrl() + "/" + key;
    }

    public static String resolveDownloadUrl(String objectKeyOrUrl) {
        return resolveDownloadUrl(objectKeyOrUrl, null);
    }

    /** 取下载候选地址中的第一条，无候选时原样返回。 */
    public static String resolveDownloadUrl(String objectKeyOrUrl, String targetUid) {
        List<String> c = resolveDownloadUrlCandidates(objectKeyOrUrl, targetUid);
        return c.isEmpty() ? objectKeyOrUrl : c.get(0);
    }

    /**
     * Full URLs pass through. A multi-segment key maps directly; a flat qjb/name also tries
     * qjb/{targetUid}/name second. A bare name "a.jpg" with targetUid 7 gives base +
     * "qjb/7/a.jpg", then base + "qjb/a.jpg".
     */
    public static ArrayList<String> resolveDownloadUrlCandidates(String rawKeyOrUrl, String targetUid) {
        ArrayList<String> out = new ArrayList<>();
        if (TextUtils.isEmpty(rawKeyOrUrl)) {
            return out;
        }
        String input = rawKeyOrUrl.trim();
        String base = getInstance().getPublicBaseUrl() + "/";
        if (input.startsWith("http://") || input.startsWith("https://")) {
            out.add(input);
            return out;
        }
        String key = input.startsWith("/") ? input.substring(1) : input;
        if (key.contains("/")) {
            out.add(base + key);
            // qjb 平铺 key 额外尝试 qjb/{uid}/ 下的同名文件
            if (!TextUtils.isEmpty(targetUid) && !"0".equals(targetUid)) {
                if (key.startsWith(BIZ_QJB + "/")) {
                    String rest = key.substring((BIZ_QJB + "/").length());
                    if (!TextUtils.isEmpty(rest) && !rest.contains("/")) {
                        String legacy = base + BIZ_QJB + "/" + targetUid + "/" + rest;
                        if (!out.contains(legacy)) {
                            out.add(legacy);
                        }
                    }
                }
            }
            return out;
        }
        String fileName = key;
        if (!TextUtils.isEmpty(targetUid) && !"0".equals(targetUid)) {
            out.add(base + BIZ_QJB + "/" + targetUid + "/" + fileName);
        }
        String flat = base + BIZ_QJB + "/" + fileName;
        if (!out.contains(flat)) {
            out.add(flat);
        }
        return out;
    }

    /**
     * 按业务目录解析下载地址，取 {@link #resolveBizDownloadUrlCandidates} 的第一条。
     */
    public static String resolveBizDownloadUrl(String bizDir, String objectKeyOrUrl, String targetUid) {
        List<String> c = resolveBizDownloadUrlCandidates(bizDir, objectKeyOrUrl, targetUid);
        return c.isEmpty() ? null : c.get(0);
    }

    /** 按业务目录解析下载 URL 候选（{@code biz/{uid}/{yyyyMM}/file}，当月及前两个月）。 */
    public static ArrayList<String> resolveBizDownloadUrlCandidates(String bizDir, String objectKeyOrUrl, String targetUid) {
        ArrayList<String> out = new ArrayList<>();
        if (TextUtils.isEmpty(objectKeyOrUrl)) {
            return out;
        }
        String input = objectKeyOrUrl.trim();
        String base = getInstance().getPublicBaseUrl() + "/";
        if (input.startsWith("http://") || input.startsWith("https://")) {
            out.add(input);
            return out;
        }
        String key = input.startsWith("/") ? input.substring(1) : input;
        if (key.contains("/")) {
            out.add(base + key);
            return out;
        }

        // An empty or "0" target uid falls back to the current user.
        String uid = TextUtils.isEmpty(targetUid) || "0".equals(targetUid) ? currentUid() : targetUid;
        String fileName = baseFileName(key);
        if (TextUtils.isEmpty(bizDir) || TextUtils.isEmpty(fileName)) {
            return out;
        }
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            Log.e(TAG, "resolveBizDownloadUrl 失败：uid 为空 biz=" + bizDir + " name=" + fileName);
            return out;
        }
        // Offsets 0, -1 and -2 months. Calendar rolls the year, so January yields this January,
        // last December and last November.
        for (int i = 0; i <= 2; i++) {
            String ym = yearMonthOffset(-i);
            String objectKey = bizDir + "/" + uid + "/" + ym + "/" + fileName;
            String bucketUrl = base + objectKey;
            if (!out.contains(bucketUrl)) {
                out.add(bucketUrl);
            }
        }
        return out;
    }

    public static String yearMonthOffset(int offsetMonths) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, offsetMonths);
        return new SimpleDateFormat("yyyyMM", Locale.US).format(cal.getTime());
    }

    /**
     * uploadSuccess receives the public URL and the object key. uploadProgress receives the local
     * file path and the byte counts.
     */
    public interface UploadFileListener {
        void uploadSuccess(String url, String fileType);

        void uploadFailed(String error);

        void uploadProgress(String progress, long a, long b);
    }

    public interface MultiUploadFileListener {
        void uploadSuccess(List<String> urls, List<String> fileType);

        void uploadFailed(String error);

        void uploadProgress(String progress, long a, long b);
    }

    /**
     * Uses fileStrings as a queue. The head is uploaded, removed, and its URL appended at the end,
     * until the head is already a URL. For example, [a, b] becomes [b, urlA], then [urlA, urlB],
     * and success is reported. Both lists are changed in place and must be mutable. Local paths
     * must not start with "http" or contain the public base URL, or the loop stops early. An empty
     * list throws on the first get(0). keys collects the object keys in upload order.
     */
    public void uploadFiles(final MultiUploadFileListener listener, final List<String> fileStrings,
                            final List<String> keys) {
        String name = UUID.randomUUID().toString().replace("-", "");
        String ext = FileUtils.getFileExtension(fileStrings.get(0));
        // Each file gets a random 32-hex name with the extension of the current head path.
        String full = name + "." + ext;
        String objectKey = buildQjbObjectKey(full);
        if (TextUtils.isEmpty(objectKey)) {
            listener.uploadFailed("未登录或 uid 无效，无法上传");
            return;
        }
        uploadWithObjectKey(new UploadFileListener() {
            @Override
            public void uploadSuccess(String url, String fileType) {
                fileStrings.remove(0);
                fileStrings.add(url);
                keys.add(fileType);
                if (fileStrings.get(0).indexOf(AliOssUtils.this.getPublicBaseUrl()) > -1
                        || fileStrings.get(0).startsWith("http")) {
                    listener.uploadSuccess(fileStrings, keys);
                } else {
                    uploadFiles(listener, fileStrings, keys);
                }
            }

            @Override
            public void uploadFailed(String error) {
                listener.uploadFailed(error);
            }

            @Override
            public void uploadProgress(String a, long b, long c) {
                listener.uploadProgress(a, b, c);
            }
        }, fileStrings.get(0), objectKey);
    }

    public void uploadFile(UploadFileListener listener, String path) {
        // The path's own file name is not used. The object gets a random name ending in ".bin".
        String name = UUID.randomUUID().toString().replace("-", "") + ".bin";
        uploadQjbFile(listener, path, name);
    }

    public void uploadFile(UploadFileListener listener, String path, String fileName) {
        uploadQjbFile(listener, path, fileName);
    }

    /**
     * 按 {@link #buildQjbObjectKey(String)} 生成 Key 后上传。
     */
    public void uploadQjbFile(final UploadFileListener listener, String path, String fileName) {
        String objectKey = buildQjbObjectKey(fileName);
        if (TextUtils.isEmpty(objectKey)) {
            if (listener != null) {
                listener.uploadFailed("未登录或 uid 无效，无法上传");
            }
            return;
        }
        uploadWithObjectKey(listener, path, objectKey);
    }

    public void uploadBizFile(final UploadFileListener listener, String path, String bizDir, String fileName) {
        String objectKey = buildObjectKey(bizDir, fileName);
        if (TextUtils.isEmpty(objectKey)) {
            if (listener != null) {
                listener.uploadFailed("未登录或 uid 无效，无法上传");
            }
            return;
        }
        uploadWithObjectKey(listener, path, objectKey);
    }

    public void deleteFile(List<String> keys) {
        if (oss == null || keys == null || keys.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(currentLoginToken())) {
            Log.w(TAG, "deleteFile skipped: not logged in");
            return;
        }
        // quiet is false, so the result lists each deletion, but the result is ignored. Only
        // client-side errors are logged.
        DeleteMultipleObjectRequest d = new DeleteMultipleObjectRequest(effectiveBucket(), keys, false);
        oss.asyncDeleteMultipleObject(d, new OSSCompletedCallback<DeleteMultipleObjectRequest, DeleteMultipleObjectResult>() {
            @Override
            public void onSuccess(DeleteMultipleObjectRequest request, DeleteMultipleObjectResult result) {
            }

            @Override
            public void onFailure(DeleteMultipleObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    Log.e(TAG, "deleteFile failed", clientException);
                }
            }
        });
    }
}
