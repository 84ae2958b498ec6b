// A working in-memory replacement of the app's API server, written from the app's client code: the HTTP server (POST /api/<method>, the OSS-style file store and the legal pages).
package com.quaribex.mcatch.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's API server, in memory, on the loopback interface.
 * <ul>
 * <li>{@code POST /api/<method>} with a form-urlencoded body. Signed calls carry uid ("0" when
 * logged out), time, iso_country_code, app_platform, platform_version and sign =
 * md5(time + {@link #SIGN_SALT}) in lowercase hex, plus their own fields. The answer is
 * {@code {"code":int,"msg":string,"data":...}}: 0 success, -2 session refused, -10 blocked, -11
 * update needed, else an error whose msg the app shows. getRongToken/blackUser take plain fields
 * and answer the bean itself.</li>
 * <li>{@code PUT|POST /oss/<bucket>/<object>} stores the body, {@code GET|HEAD} serves it,
 * {@code DELETE} removes it. The same works path-style at {@code /<bucket>/<object>}, and at
 * {@code //<bucket>/<object>}, which is where the Aliyun OSS SDK sends an upload of the object
 * "<bucket>/<object>" when its endpoint is this server's IP address.</li>
 * <li>{@code GET /page/<name>.html}: the terms, privacy and about pages.</li>
 * </ul>
 * Start with {@link #start(int)} (0 = a free port), read the address with {@link #url()}, change or
 * read the data with {@link #state()}, end with {@link #stop()}.
 */
public class CatchBackend {

    /** Salt of the request signature, the same as the app's Encryption. */
    public static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    private final BackendState state;
    private final ApiRegistry registry = new ApiRegistry();
    private HttpServer server;
    private ExecutorService executor;
    private volatile String baseUrl;

    public CatchBackend() {
        this(new BackendState());
    }

    public CatchBackend(BackendState state) {
        this.state = state;
        for (ApiArea area : areas()) {
            area.register(registry);
        }
    }

    /** The areas of the API; a new area is added here. */
    private static List<ApiArea> areas() {
        return Arrays.asList(new UserApi(), new MeApi(), new ChatApi(), new HistoryApi(), new PayApi(), new MeSettingsApi(), new AdsApi(), new HomeApi());
    }

    public BackendState state() {
        return state;
    }

    public ApiRegistry registry() {
        return registry;
    }

    /** Starts on 127.0.0.1 at port (0 = any free port). Returns this. */
    public synchronized CatchBackend start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/api/", this::handleApi);
        s.createContext("/oss/", ex -> handleOss(ex, ex.getRequestURI().getRawPath().substring("/oss/".length())));
        s.createContext("/page/", this::handlePage);
        s.createContext("/", ex -> handleOss(ex, rootPath(ex).substring(1)));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "catch-backend");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        return this;
    }

    /** The base address, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        String u = baseUrl;
        if (u == null) {
            throw new IllegalStateException("not started");
        }
        return u;
    }

    public synchronized int port() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        baseUrl = null;
        if (executor != null) {
            executor.shutdownNow();
            try {
                executor.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            executor = null;
        }
    }

    /** The public address of a stored file (path-style, as the OSS SDK builds it for an IP endpoint). */
    public String ossUrl(String bucket, String key) {
        return url() + "oss/" + bucket + "/" + key;
    }

    // ------------------------------------------------------------------ /api/<method>

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestURI().getPath().substring("/api/".length());
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "application/json; charset=utf-8",
                        envelope(405, "Use POST for /api/" + method, null));
                return;
            }
            ApiRegistry.Route route = registry.get(method);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        envelope(404, "Unknown API method: " + method, null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            String body = call(route, params);
            send(ex, 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    /**
     * Runs one API method on the given fields (as if posted) and returns the JSON answer. Tests may
     * call it directly without HTTP.
     */
    public String call(String method, Map<String, String> params) {
        ApiRegistry.Route route = registry.get(method);
        if (route == null) {
            return envelope(404, "Unknown API method: " + method, null);
        }
        return call(route, new LinkedHashMap<>(params));
    }

    private String call(ApiRegistry.Route route, Map<String, String> params) {
        String base = baseUrl == null ? "http://127.0.0.1/" : baseUrl;
        synchronized (state) {
            String uid = params.get("uid") == null ? "0" : params.get("uid");
            state.logCall(route.name, uid);
            try {
                Account account = null;
                if (route.access == Access.PUBLIC || route.access == Access.SESSION) {
                    checkSign(params);
                    // the server switch (blocked / update needed) answers every signed call
                    int gate = state.serverSwitchCode();
                    if (gate == ApiException.BLOCKED || gate == ApiException.UPDATE_NEEDED) {
                        throw new ApiException(gate, state.serverSwitchMsg());
                    }
                    account = state.sessionAccount(uid);
                    if (route.access == Access.SESSION && account == null) {
                        throw ApiException.sessionRefused();
                    }
                    if (account != null) {
                        account.lastActiveAt = state.now();
                        account.isoCountryCode = Json.s(params.get("iso_country_code"));
                        account.appPlatform = Json.s(params.get("app_platform"));
                        account.platformVersion = Json.s(params.get("platform_version"));
                    }
                }
                Object payload = route.endpoint.handle(new ApiCall(route.name, params, state, base, account));
                if (route.access == Access.RAW) {
                    return Json.write(payload);
                }
                if (payload instanceof Answer) {
                    return envelope(((Answer) payload).code, ((Answer) payload).msg, ((Answer) payload).data);
                }
                return envelope(0, "success", payload);
            } catch (ApiException e) {
                if (route.access == Access.RAW) {
                    return Json.write(Json.obj("code", e.getCode(), "errorMessage", e.getMessage()));
                }
                return envelope(e.getCode(), e.getMessage(), null);
            }
        }
    }

    private static void checkSign(Map<String, String> params) throws ApiException {
        String time = params.get("time");
        String sign = params.get("sign");
        if (time == null || time.isEmpty() || sign == null || sign.isEmpty()) {
            throw new ApiException(ApiException.BAD_SIGN, "Invalid request: missing signature.");
        }
        if (!BackendState.md5Hex(time + SIGN_SALT).equals(sign)) {
            throw new ApiException(ApiException.BAD_SIGN, "Invalid request: wrong signature.");
        }
    }

    static String envelope(int code, String msg, Object data) {
        return Json.write(Json.obj("code", code, "msg", msg, "data", data));
    }

    // ------------------------------------------------------------------ OSS-style store

    /**
     * The raw path of a request at the root. A target "//<bucket>/<object>" (the OSS SDK's with an
     * IP endpoint) reads as authority + path; it is taken path-style.
     */
    private static String rootPath(HttpExchange ex) {
        String authority = ex.getRequestURI().getRawAuthority();
        String path = ex.getRequestURI().getRawPath();
        return authority == null ? path : "/" + authority + path;
    }

    private void handleOss(HttpExchange ex, String rawPath) throws IOException {
        try {
            int slash = rawPath.indexOf('/');
            if (slash <= 0 || slash == rawPath.length() - 1) {
                ossError(ex, 404, "NoSuchKey", "Give /oss/<bucket>/<object>.");
                return;
            }
            String bucket = decodePath(rawPath.substring(0, slash));
            String key = decodePath(rawPath.substring(slash + 1));
            String m = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            Headers out = ex.getResponseHeaders();
            out.set("x-oss-request-id", BackendState.randomHex(12));
            switch (m) {
                case "PUT":
                // A POST stores its raw body as the object here, unlike Aliyun OSS, where a POST
                // upload is a multipart form sent to the bucket itself.
                case "POST": {
                    byte[] bytes = readAll(ex.getRequestBody());
                    // This stub checks no Authorization signature and no Content-MD5 header,
                    // unlike Aliyun OSS, which refuses an unsigned request to a private bucket and
                    // a body whose MD5 does not match Content-MD5.
                    OssObject o = state.putObject(bucket, key, bytes, ex.getRequestHeaders().getFirst("Content-Type"));
                    out.set("ETag", "\"" + o.etag + "\"");
                    out.set("x-oss-hash-crc64ecma", Crc64.unsigned(Crc64.of(o.bytes)));
                    ex.sendResponseHeaders(200, -1);
                    return;
                }
                case "GET":
                case "HEAD": {
                    OssObject o = state.object(bucket, key);
                    if (o == null) {
                        // Any bucket name is accepted and a missing object always answers
                        // NoSuchKey in this stub, whereas Aliyun OSS answers NoSuchBucket when the
                        // bucket does not exist.
                        ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                        return;
                    }
                    out.set("Content-Type", o.contentType);
                    out.set("ETag", "\"" + o.etag + "\"");
                    out.set("Last-Modified", httpDate(o.lastModified));
                    out.set("x-oss-hash-crc64ecma", Crc64.unsigned(Crc64.of(o.bytes)));
                    if (m.equals("HEAD")) {
                        out.set("Content-Length", String.valueOf(o.bytes.length));
                        ex.sendResponseHeaders(200, -1);
                    } else {
                        ex.sendResponseHeaders(200, o.bytes.length == 0 ? -1 : o.bytes.length);
                        try (OutputStream os = ex.getResponseBody()) {
                            os.write(o.bytes);
                        }
                    }
                    return;
                }
                case "DELETE":
                    state.deleteObject(bucket, key);
                    ex.sendResponseHeaders(204, -1);
                    return;
                default:
                    ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
            }
        } finally {
            ex.close();
        }
    }

    private static void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        send(ex, status, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                        + message + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                        + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    // ------------------------------------------------------------------ /page/<name>.html

    private void handlePage(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/page/".length());
            if (name.endsWith(".html")) {
                name = name.substring(0, name.length() - ".html".length());
            }
            String html = state.page(name);
            if (html == null) {
                send(ex, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
            } else {
                send(ex, 200, "text/html; charset=utf-8", html);
            }
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Adds the fields of an x-www-form-urlencoded string (later ones win). */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** Percent-decodes a path part ('+' stays a plus). */
    private static String decodePath(String s) {
        return decode(s.replace("+", "%2B"));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Starts on the port given (default 8080), prints the address and serves until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CatchBackend backend = new CatchBackend().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
