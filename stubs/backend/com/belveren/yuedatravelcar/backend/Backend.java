/* Stand-in for the app's backend (not available): a loopback HTTP server answering the paths of ServerApi.Api
   in the app's envelope {"code","message","data"}, state in memory, started from stubs/backend/seed.json. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Core: routing by ServerApi.Api path, envelope, JSON helpers and the in-memory state (a copy of the seed,
 * one JSON array per table). Each area class registers its routes in {@link #AREAS}.
 */
public final class Backend {

    /** System property read by NetManager.BASE_URL. */
    public static final String PROPERTY = "carservice.base.url";
    /** System property read by RentalApplication for the DeepFinch recognition service, served here too. */
    public static final String DEEPFINCH_PROPERTY = "deepfinch.base.url";
    /** System property read by com.elvitor.bluetoothsdk.BleConnector for its Bluetooth-info service, pointed here. */
    public static final String BLE_INFO_PROPERTY = "bluetoothsdk.base.url";
    public static final String OK = "0000";
    /**
     * Files the seed names (e.g. "/files/banner-long-1.png"), shipped with the stand-in and served at {@link #fileUrl};
     * its web pages ("/pages/share.html") are plain placeholders in its folder pages/.
     */
    static final String FILES = "stubs/backend/files";

    /** A group of endpoints; register() calls {@link #route} for each. Add new areas to AREAS. */
    public interface Endpoints {
        void register(Backend b);
    }

    /** Returns the reply's data, or null to leave data out; throws {@link Fail} for an error reply. */
    public interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    static final List<Endpoints> AREAS = Arrays.asList(
            new AccountEndpoints(), new MapEndpoints(), new MessageEndpoints(), new OrderEndpoints(),
            new WalletEndpoints(), new InvoiceEndpoints(), new LongRentEndpoints(),
            new MsgServiceEndpoints(), new PayEndpoints(), new HourOrderEndpoints(), new OldFlowEndpoints(),
            new RemainingEndpoints(), new PrivilegeWishEndpoints());

    private static Backend instance;

    public static final Gson GSON = new Gson();

    private final Map<ServerApi.Api, Handler> routes = new HashMap<>();
    private final Map<String, ServerApi.Api> paths = new HashMap<>();
    private final Map<String, Handler> hostPaths = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private HttpServer server;
    private String baseUrl;
    private JsonObject db;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastRequest;

    private Backend() {
        for (ServerApi.Api api : ServerApi.Api.values()) {
            paths.put(api.toString(), api);
        }
        for (Endpoints e : AREAS) {
            e.register(this);
        }
        reset();
    }

    /** Starts the stand-in once (loopback, free port), sets {@link #PROPERTY} and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (instance == null) {
            Backend b = new Backend();
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            b.server.createContext("/", b::serve);
            b.server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            b.baseUrl = "http://127.0.0.1:" + b.server.getAddress().getPort();
            instance = b;
            CarBluetoothModule.start(b);
            log("listening on " + b.baseUrl);
        }
        System.setProperty(PROPERTY, instance.baseUrl);
        System.setProperty(DEEPFINCH_PROPERTY, instance.baseUrl);
        System.setProperty(BLE_INFO_PROPERTY, instance.baseUrl + "/");
        return instance.baseUrl;
    }

    public static Backend get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Requests being answered now. */
    public int inFlight() {
        return inFlight.get();
    }

    /** System.currentTimeMillis() of the last request received. */
    public long lastRequest() {
        return lastRequest;
    }

    /** Back to the seed: drops everything posted so far. */
    public synchronized void reset() {
        String seed = System.getProperty("backend.seed", "stubs/backend/seed.json");
        try {
            db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed, e);
        }
        files.clear();
        fileTypes.clear();
    }

    public void route(ServerApi.Api api, Handler h) {
        routes.put(api, h);
    }

    /** The handler routed for api so far, or null: an area sharing an endpoint hands on the requests not its own. */
    public Handler handler(ServerApi.Api api) {
        return routes.get(api);
    }

    /** A path of another service the app calls (not in ServerApi): the reply is h's JSON as is, a Fail is HTTP 400. */
    public void routePath(String path, Handler h) {
        hostPaths.put(path, h);
    }

    public static void log(String msg) {
        System.out.println("[backend] " + msg);
    }

    // ---- state ----

    public synchronized JsonObject config() {
        return object(db, "config");
    }

    /** Values the stand-in remembers between requests (e.g. the city last asked for); empty after reset(). */
    public synchronized JsonObject session() {
        if (!db.has("session")) {
            db.add("session", new JsonObject());
        }
        return db.getAsJsonObject("session");
    }

    /** A table of the state (created empty when absent). */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** Rows whose key equals value (compared as strings). */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value != null && value.equals(str(row, key))) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** One more than the largest numeric key in the table. */
    public synchronized long nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive()) {
                try {
                    max = Math.max(max, Long.parseLong(v.getAsString()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }

    /** "/x" becomes base URL + "/x"; anything else is returned as is. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl + path : path;
    }

    /** Keeps an uploaded file; it is served at {@link #fileUrl}. */
    public synchronized long saveFile(String contentType, byte[] data) {
        long id = 1;
        while (files.containsKey(String.valueOf(id))) {
            id++;
        }
        files.put(String.valueOf(id), data);
        fileTypes.put(String.valueOf(id), contentType);
        return id;
    }

    public synchronized boolean hasFile(String id) {
        return files.containsKey(id);
    }

    public String fileUrl(Object id) {
        return baseUrl + "/files/" + id;
    }

    // ---- JSON helpers ----

    /** obj("a", 1, "b", "x") */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    public static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            o.remove(key);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else {
            o.addProperty(key, v.toString());
        }
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static int integer(JsonObject o, String key, int def) {
        return (int) dbl(o, key, def);
    }

    public static double dbl(JsonObject o, String key, double def) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    public static JsonObject object(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** An error reply: code and message, no data. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: the Api, the path after the Api's path, query, body (JSON or form parts), headers. */
    public final class Req {
        public final ServerApi.Api api;
        public final String method;
        /** Path after the Api path without the leading "/", e.g. "12/status" */
        public final String rest;
        public final Map<String, String> query;
        public final JsonObject body;
        /** Multipart files by part name */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileTypes = new HashMap<>();
        /** The reply's message; a handler may say what it did. */
        public String message = "获取成功";
        private final HttpExchange ex;

        Req(ServerApi.Api api, HttpExchange ex, String rest, Map<String, String> query, JsonObject body) {
            this.api = api;
            this.method = ex.getRequestMethod();
            this.ex = ex;
            this.rest = rest;
            this.query = query;
            this.body = body;
        }

        public Backend backend() {
            return Backend.this;
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The value from the body, else from the query. */
        public String str(String key) {
            String v = Backend.str(body, key);
            return v != null ? v : query.get(key);
        }

        /** The first key present. */
        public String any(String... keys) {
            for (String k : keys) {
                String v = str(k);
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        public int integer(String key, int def) {
            return (int) dbl(key, def);
        }

        public double dbl(String key, double def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Path segments after the Api path. */
        public String[] segments() {
            return rest.isEmpty() ? new String[0] : rest.split("/");
        }

        /**
         * The user named by userId (fails "1001" when unknown); without an id the token header's user
         * (an unknown token fails "403" = expired, no token at all fails "1001").
         */
        public JsonObject user(String userId) {
            if (userId != null && !userId.isEmpty()) {
                JsonObject u = find("users", "userId", userId);
                if (u == null) {
                    throw new Fail("1001", "用户不存在");
                }
                return u;
            }
            String token = header("token");
            if (token == null || token.isEmpty()) {
                throw new Fail("1001", "请先登录");
            }
            JsonObject u = find("users", "token", token);
            if (u == null) {
                throw new Fail("403", "登录已过期,请重新登录");
            }
            return u;
        }

        /** user(body/query "userId") */
        public JsonObject user() {
            return user(str("userId"));
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastRequest = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/files/") || path.startsWith("/pages/")) {
                serveFile(ex, path.startsWith("/pages/") ? path.substring(1) : path.substring(7));
                return;
            }
            JsonObject reply = hostPaths.containsKey(path) ? answerHost(ex, path, in) : answer(ex, path, in);
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + shorten(ex, in) + " -> " + reply);
            byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(reply.has("error") ? 400 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
            lastRequest = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private JsonObject answer(HttpExchange ex, String path, byte[] in) {
        ServerApi.Api api = paths.get(path);
        String rest = "";
        if (api == null) {
            for (Map.Entry<String, ServerApi.Api> e : paths.entrySet()) {
                String p = e.getKey();
                boolean under = path.startsWith(p) && (p.endsWith("/") || path.charAt(p.length()) == '/');
                if (under && (api == null || p.length() > api.toString().length())) {
                    api = e.getValue();
                }
            }
            if (api != null) {
                rest = path.substring(api.toString().length()).replaceFirst("^/", "");
            }
        }
        Handler h = api == null ? null : routes.get(api);
        if (h == null) {
            return obj("code", "404", "message", "接口不存在: " + path);
        }
        try {
            Req r = new Req(api, ex, rest, query(ex.getRequestURI().getRawQuery()), new JsonObject());
            readBody(r, ex.getRequestHeaders().getFirst("Content-Type"), in);
            JsonElement data;
            synchronized (this) {
                data = h.handle(r);
            }
            JsonObject reply = obj("code", OK, "message", r.message);
            put(reply, "data", data);
            return reply;
        } catch (Fail f) {
            return obj("code", f.code, "message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return obj("code", "500", "message", "服务器错误: " + e);
        }
    }

    private JsonObject answerHost(HttpExchange ex, String path, byte[] in) {
        Req r = new Req(null, ex, "", query(ex.getRequestURI().getRawQuery()), new JsonObject());
        readBody(r, ex.getRequestHeaders().getFirst("Content-Type"), in);
        try {
            synchronized (this) {
                return hostPaths.get(path).handle(r).getAsJsonObject();
            }
        } catch (Fail f) {
            return obj("error", f.code, "message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return obj("error", "500", "message", e.toString());
        }
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        byte[] data;
        String type;
        synchronized (this) {
            data = files.get(id);
            type = fileTypes.get(id);
        }
        Path shipped = Paths.get(FILES).resolve(id).normalize();
        if (data == null && shipped.startsWith(Paths.get(FILES)) && Files.isRegularFile(shipped)) {
            data = Files.readAllBytes(shipped);
            type = URLConnection.guessContentTypeFromName(id);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (data == null ? 404 : data.length + " bytes"));
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                } else if (!kv.isEmpty()) {
                    q.put(decode(kv), "");
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * JSON body into r.body; multipart: text parts into r.body, file parts into r.files; a GET's request object
     * (query "data", as NetManager.getRequestUrl sends it) into r.body.
     */
    private static void readBody(Req r, String contentType, byte[] in) {
        String data = r.query.get("data");
        if (data != null && data.startsWith("{")) {
            for (Map.Entry<String, JsonElement> kv : new JsonParser().parse(data).getAsJsonObject().entrySet()) {
                r.body.add(kv.getKey(), kv.getValue());
            }
        }
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(in, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) {
                    continue;
                }
                String head = part.substring(0, sep);
                String content = part.substring(sep + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    String type = head.replaceFirst("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1");
                    r.fileTypes.put(name, type.equals(head) ? null : type.trim());
                } else {
                    r.body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (in.length > 0) {
            JsonElement e = new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                    r.body.add(kv.getKey(), kv.getValue());
                }
            }
        }
    }

    private static String shorten(HttpExchange ex, byte[] in) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            return "<multipart " + in.length + " bytes>";
        }
        String s = new String(in, StandardCharsets.UTF_8);
        return s.length() > 300 ? s.substring(0, 300) + "…" : s;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
