// Stand-in for Aliyun OSS, the object storage the app uploads to through the real OSS Android SDK (not
// reachable here): one bucket on this machine's loopback address, speaking the part of the OSS HTTP API the
// app uses, and the STS credentials its writes are signed with.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One bucket, path-style: {@code http://127.0.0.1:<port>/<bucket>/<key>}, which is also the public
 * address of an object (the bucket is public-read, as the app builds plain download addresses).
 * <ul>
 *     <li>PUT (PutObject): keeps the bytes and their Content-Type; ETag is the MD5 of the bytes.</li>
 *     <li>GET / HEAD (GetObject / HeadObject): the bytes with Content-Type, Content-Length, ETag and
 *     Last-Modified; NoSuchKey when absent.</li>
 *     <li>DELETE (DeleteObject), POST {@code ?delete} (DeleteMultipleObjects, its XML list of keys).</li>
 * </ul>
 * Writes must carry an access key and security token issued by {@link #issueCredentials} and not yet
 * expired (else AccessDenied); the request signature itself is not checked.
 */
public class ObjectStore {

    public static final String BUCKET = "cc12348";
    /** How long issued credentials last */
    private static final long CREDENTIALS_TTL_MS = 60 * 60 * 1000L;

    /** 一个对象：内容、类型、ETag、修改时间 */
    private static class StoredObject {
        final byte[] bytes;
        final String contentType;
        final String etag;
        final long lastModified = System.currentTimeMillis();

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.etag = md5Hex(bytes);
        }
    }

    /** 发出的一组临时凭证 */
    static class Credentials {
        final String accessKeyId;
        final String accessKeySecret;
        final String securityToken;
        final long expiresAt;

        Credentials(String accessKeyId, String accessKeySecret, String securityToken, long expiresAt) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiresAt = expiresAt;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredObject> objects = new HashMap<>();
    private final Map<String, Credentials> credentials = new HashMap<>();

    /**
     * @param port 端口，0 表示任一空闲端口
     */
    public ObjectStore(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The bucket's public address, also the endpoint the STS reply names */
    public String endpoint() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/" + BUCKET;
    }

    /** New temporary credentials for writing to the bucket */
    synchronized Credentials issueCredentials() {
        Credentials c = new Credentials("STS." + random(), random(), random(), System.currentTimeMillis() + CREDENTIALS_TTL_MS);
        credentials.put(c.accessKeyId, c);
        return c;
    }

    /** Stores the bytes under key (as PutObject does); returns the object's public address */
    synchronized String put(String key, byte[] bytes, String contentType) {
        objects.put(key, new StoredObject(bytes, contentType));
        return endpoint() + "/" + key;
    }

    /** The bytes under key, or at the public address url; null when there are none */
    public synchronized byte[] get(String keyOrUrl) {
        String key = keyOrUrl.startsWith(endpoint() + "/") ? keyOrUrl.substring(endpoint().length() + 1) : keyOrUrl;
        StoredObject o = objects.get(key);
        return o == null ? null : o.bytes;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String prefix = "/" + BUCKET + "/";
            if (!path.startsWith(prefix)) {
                error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
                return;
            }
            String key = path.substring(prefix.length());
            boolean write = !method.equals("GET") && !method.equals("HEAD");
            if (write && !authorized(exchange)) {
                error(exchange, 403, "AccessDenied", "Invalid or expired security token.");
                return;
            }
            if (method.equals("POST") && key.isEmpty() && "delete".equals(query)) {
                deleteMultiple(exchange, new String(body, StandardCharsets.UTF_8));
            } else if (key.isEmpty() || query != null && !method.equals("GET")) {
                error(exchange, 501, "NotImplemented", "Only objects are served here.");
            } else if (method.equals("PUT")) {
                String etag;
                synchronized (this) {
                    StoredObject o = new StoredObject(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    objects.put(key, o);
                    etag = o.etag;
                }
                exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
                send(exchange, 200, null, new byte[0]);
            } else if (method.equals("GET") || method.equals("HEAD")) {
                StoredObject o;
                synchronized (this) {
                    o = objects.get(key);
                }
                if (o == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                exchange.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
                exchange.getResponseHeaders().set("Last-Modified", httpDate(o.lastModified));
                send(exchange, 200, o.contentType, method.equals("HEAD") ? null : o.bytes);
            } else if (method.equals("DELETE")) {
                synchronized (this) {
                    objects.remove(key);
                }
                send(exchange, 204, null, new byte[0]);
            } else {
                error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(exchange, 500, "InternalError", String.valueOf(e));
        }
    }

    /** Authorization "OSS <accessKeyId>:<signature>" and x-oss-security-token of credentials still valid */
    private synchronized boolean authorized(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return false;
        }
        Credentials c = credentials.get(auth.substring(4, auth.indexOf(':')));
        return c != null && c.securityToken.equals(token) && c.expiresAt > System.currentTimeMillis();
    }

    /** DeleteMultipleObjects: body {@code <Delete><Quiet>…</Quiet><Object><Key>k</Key></Object>…</Delete>} */
    private void deleteMultiple(HttpExchange exchange, String xml) throws IOException {
        StringBuilder result = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DeleteResult>");
        Matcher m = Pattern.compile("<Key>(.*?)</Key>", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            synchronized (this) {
                objects.remove(unescape(m.group(1)));
            }
            if (!xml.contains("<Quiet>true</Quiet>")) {
                result.append("<Deleted><Key>").append(m.group(1)).append("</Key></Deleted>");
            }
        }
        send(exchange, 200, "application/xml", result.append("</DeleteResult>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + random() + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(exchange, status, "application/xml", exchange.getRequestMethod().equals("HEAD") ? null : xml.getBytes(StandardCharsets.UTF_8));
    }

    /** body null: headers only (HEAD) */
    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("x-oss-request-id", random());
        exchange.getResponseHeaders().set("Date", httpDate(System.currentTimeMillis()));
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
        exchange.close();
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }

    private static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
