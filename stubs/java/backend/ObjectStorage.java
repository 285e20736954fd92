// Stand-in for the app's backend (not available here): see README, "Stand-ins".
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.room.model.OssCredentials;

/**
 * Object storage stand-in for Aliyun OSS, as the app's OSS Android SDK (2.9.21) uses it: with an
 * IP endpoint such as http://127.0.0.1:18086 the SDK addresses objects path-style,
 * {@code PUT /<bucket>/<url-encoded key>}, signed "OSS accessKeyId:signature" (V1, HMAC-SHA1)
 * with the STS token in x-oss-security-token. PutObject needs only a 2xx; the SDK reads ETag,
 * x-oss-request-id and x-oss-hash-crc64ecma (compared with its own CRC64 when CRC checks are on).
 * Uploads must carry valid credentials from {@link #issueCredentials()}; objects are public to
 * read (GET/HEAD), as the app shows them by URL: httpUrlPre + directory + file name.
 */
public final class ObjectStorage {

    public static final String BUCKET = "club-media";
    public static final String DIRECTORY = "uploads/";
    static final long CREDENTIALS_TTL_MS = 60 * 60 * 1000L;

    /** A stored object. */
    public static final class StoredObject {
        public final byte[] bytes;
        public final String contentType;
        public final String etag;
        public final long crc64;
        public final long lastModified = System.currentTimeMillis();

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.etag = md5Hex(bytes).toUpperCase(Locale.ROOT);
            this.crc64 = crc64(bytes);
        }
    }

    private static final class Issued {
        final String secret, securityToken;
        final long expiresAt;

        Issued(String secret, String securityToken, long expiresAt) {
            this.secret = secret;
            this.securityToken = securityToken;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    private final Map<String, Issued> credentials = new ConcurrentHashMap<>();
    private volatile String baseUrl = "http://127.0.0.1/";

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** STS-style temporary credentials for uploads (answer of upload/app/sts/oss). */
    public OssCredentials issueCredentials() {
        OssCredentials c = new OssCredentials();
        c.accessKeyId = "STS." + randomText(16);
        c.accessKeySecret = randomText(30);
        c.securityToken = randomText(64);
        c.endpoint = baseUrl.substring(0, baseUrl.length() - 1);
        c.region = "oss-local";
        c.bucket = BUCKET;
        c.directory = DIRECTORY;
        c.httpUrlPre = baseUrl + BUCKET + "/";
        credentials.put(c.accessKeyId, new Issued(c.accessKeySecret, c.securityToken,
                System.currentTimeMillis() + CREDENTIALS_TTL_MS));
        return c;
    }

    /** The object stored under key (e.g. "uploads/user_header_1_2_3.jpg"), or null. */
    public StoredObject object(String key) {
        return objects.get(key);
    }

    /** The object a public URL (httpUrlPre + key) names, or null. */
    public StoredObject objectAt(String url) {
        String prefix = baseUrl + BUCKET + "/";
        return url != null && url.startsWith(prefix) ? objects.get(url.substring(prefix.length())) : null;
    }

    // ---- HTTP ----

    void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String bucketPrefix = "/" + BUCKET + "/";
            if (!path.startsWith(bucketPrefix) || path.length() == bucketPrefix.length()) {
                BackendServer.sendRaw(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = path.substring(bucketPrefix.length());
            switch (method) {
                case "PUT":
                    put(exchange, key);
                    break;
                case "GET":
                case "HEAD":
                    get(exchange, key);
                    break;
                // Any method but PUT, GET and HEAD gets 405 in this stub, so DELETE, POST and
                // multipart uploads are refused, unlike OSS, which serves them on the same object
                // path.
                default:
                    error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.");
            }
        } finally {
            exchange.close();
        }
    }

    private void put(HttpExchange exchange, String key) throws IOException {
        byte[] body = BackendServer.readAll(exchange.getRequestBody());
        // The body is never checked against Content-MD5, which only enters the signed text, and
        // x-oss-meta-* headers are dropped, unlike OSS, which refuses a body whose MD5 differs and
        // returns user metadata with the object.
        String denied = checkSignature(exchange, key);
        if (denied != null) {
            BackendServer.log("oss PUT " + key + " denied: " + denied);
            error(exchange, 403, "AccessDenied", denied);
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        StoredObject object = new StoredObject(body,
                contentType == null ? "application/octet-stream" : contentType);
        objects.put(key, object);
        BackendServer.log("oss PUT " + BUCKET + "/" + key + " (" + body.length + " bytes)");
        objectHeaders(exchange, object);
        exchange.sendResponseHeaders(200, -1);
    }

    /**
     * The whole object is always sent with 200, since Range and conditional headers such as
     * If-None-Match are ignored in this stub, unlike OSS, which answers them with 206 or 304.
     */
    private void get(HttpExchange exchange, String key) throws IOException {
        StoredObject object = objects.get(key);
        if (object == null) {
            error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        objectHeaders(exchange, object);
        exchange.getResponseHeaders().set("Last-Modified", httpDate(object.lastModified));
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(object.bytes.length));
        }
        BackendServer.sendRaw(exchange, 200, object.contentType, object.bytes);
    }

    private void objectHeaders(HttpExchange exchange, StoredObject object) {
        Headers h = exchange.getResponseHeaders();
        h.set("ETag", "\"" + object.etag + "\"");
        h.set("x-oss-request-id", randomText(24));
        h.set("x-oss-hash-crc64ecma", Long.toUnsignedString(object.crc64));
        h.set("Date", httpDate(System.currentTimeMillis()));
    }

    private void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String requestId = randomText(24);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code
                + "</Code>\n  <Message>" + message + "</Message>\n  <RequestId>" + requestId
                + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n";
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        exchange.getResponseHeaders().set("Date", httpDate(System.currentTimeMillis()));
        BackendServer.sendRaw(exchange, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Checks an OSS V1 signature: "Authorization: OSS id:base64(HmacSHA1(secret, VERB\nContent-MD5\n
     * Content-Type\nDate\n" + sorted "x-oss-name:value\n" headers + "/bucket/key"))". Null if fine,
     * else the reason.
     */
    private String checkSignature(HttpExchange exchange, String key) {
        Headers h = exchange.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        // Only the Authorization header is read, so a URL signed in its query string is refused
        // here, unlike OSS, which accepts such signed URLs.
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "Missing or unsupported Authorization header";
        }
        String accessKeyId = auth.substring(4, auth.lastIndexOf(':'));
        Issued issued = credentials.get(accessKeyId);
        if (issued == null || issued.expiresAt < System.currentTimeMillis()) {
            return "Unknown or expired AccessKeyId " + accessKeyId;
        }
        if (!issued.securityToken.equals(h.getFirst("x-oss-security-token"))) {
            return "Invalid x-oss-security-token";
        }
        List<String> ossHeaders = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.add(name + ":" + String.join(",", e.getValue()).trim());
            }
        }
        ossHeaders.sort(null);
        StringBuilder toSign = new StringBuilder()
                .append(exchange.getRequestMethod()).append('\n')
                .append(orEmpty(h.getFirst("Content-MD5"))).append('\n')
                .append(orEmpty(h.getFirst("Content-Type"))).append('\n')
                .append(orEmpty(h.getFirst("Date"))).append('\n');
        for (String line : ossHeaders) {
            toSign.append(line).append('\n');
        }
        // Only /bucket/key is signed, with no sub-resources from the query string, and the Date
        // header is never compared with the clock, unlike OSS, which signs sub-resources such as
        // ?acl and refuses requests whose time is too far off.
        toSign.append('/').append(BUCKET).append('/').append(key);
        String expected = "OSS " + accessKeyId + ":" + hmacSha1(issued.secret, toSign.toString());
        return expected.equals(auth) ? null : "SignatureDoesNotMatch";
    }

    // ---- small helpers ----

    private String randomText(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    private static String hmacSha1(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, init and final xor all ones). */
    static long crc64(byte[] bytes) {
        long crc = ~0L;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
