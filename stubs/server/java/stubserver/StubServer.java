// Stand-in for the company's backend server, which cannot be had here: a plain JDK HTTP server
// holding its data in memory, seeded from stubs/server/data.json and changed by the app's calls.
// Every reply is computed from that data and the request. Run: see README.
package stubserver;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** One request: its form fields, uploaded files, the session's broker and this server's base URL. */
    public static class Req {
        public final Map<String, String> p = new LinkedHashMap<>();
        public final List<byte[]> files = new ArrayList<>();
        public final List<String> fileNames = new ArrayList<>();
        public JsonObject broker;
        /** The company of the request's path (c/<id>/...), where it has one. */
        public String company;
        /** The session the client sent, and the one a reply starts. */
        public String cookie;
        public String base;
        String sid;

        public String get(String key) {
            return p.get(key);
        }
    }

    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** A call answered with raw bytes (an image) rather than the JSON envelope. */
    public interface RawHandler {
        byte[] handle(Req req) throws Exception;
    }

    /** The calls that need no login. */
    private static final List<String> OPEN = java.util.Arrays.asList("getAppInfo", "login", "WelComeAd", "getAppUpgrade",
            "getVerification", "getSendSmsVerfiyCode", "GetRegisterNoticeAgreement", "GetRegisterIndustry",
            "GetRegisterTiaoKuanAgreement", "AppRegisterSignerTkPdf", "AppUploadRelatedPhoto", "getJoinCompany");

    /** The day the server takes for today (yyyy-MM-dd), where set; the real day otherwise. */
    public String today;
    public final JsonObject data;
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, RawHandler> rawHandlers = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        java.io.File[] seeded = new java.io.File("stubs/server/files").listFiles();
        for (java.io.File f : seeded == null ? new java.io.File[0] : seeded) {
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        StartCalls.register(this);
        SettingsCalls.register(this);
        FollowCalls.register(this);
        HouseCalls.register(this);
        DealCalls.register(this);
        TradingCalls.register(this);
        XiaShuCalls.register(this);
        CallCalls.register(this);
        StatsCalls.register(this);
        MineCalls.register(this);
        RegisterCalls.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        s.start();
        System.out.println("stub server on " + s.base());
    }

    /** Serves the call with the handler; gives back the one it had. */
    public Handler on(String name, Handler h) {
        return handlers.put(name, h);
    }

    public void onRaw(String name, RawHandler h) {
        rawHandlers.put(name, h);
    }

    /** The session of the request, started for it where it has none. */
    public String session(Req req) {
        if (req.cookie == null) {
            req.sid = req.cookie = UUID.randomUUID().toString();
        }
        return req.cookie;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- replies ----

    public static JsonObject ok(Object extend) {
        return reply(1, null, extend);
    }

    public static JsonObject ok(String title, Object extend) {
        return reply(1, title, extend);
    }

    public static JsonObject fail(String title) {
        return reply(0, title, null);
    }

    private static JsonObject reply(int status, String title, Object extend) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", status);
        o.addProperty("Title", title);
        o.add("Extend", extend instanceof JsonElement ? (JsonElement) extend : new Gson().toJsonTree(extend));
        return o;
    }

    // ---- data helpers ----

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Page Cp (10 rows a page) of the rows: {List, Cp, Pc, Ic}. */
    public static JsonObject page(List<JsonObject> rows, Req req) {
        int cp = req.get("Cp") == null ? 1 : Integer.parseInt(req.get("Cp"));
        JsonArray list = new JsonArray();
        for (int i = (cp - 1) * 10; i < Math.min(rows.size(), cp * 10); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("List", list);
        o.addProperty("Cp", cp);
        o.addProperty("Pc", Math.max(1, (rows.size() + 9) / 10));
        o.addProperty("Ic", rows.size());
        return o;
    }

    /** The rows of the table whose field holds the value. */
    public List<JsonObject> rowsOf(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The rows of the table that belong to the logged-in broker's company. */
    public List<JsonObject> ofCompany(String table, Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (str(req.broker, "CId").equals(str(e.getAsJsonObject(), "CId"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** Whether the field of the row contains the filter text; an empty filter passes every row. */
    public static boolean has(JsonObject row, String field, String filter) {
        return filter == null || filter.isEmpty() || (str(row, field) != null && str(row, field).contains(filter));
    }

    /** Today as yyyy-MM-dd: the set day, or the real one. */
    public String today() {
        return today != null ? today : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** Now: today at the real time of day. */
    public String now() {
        return today() + new java.text.SimpleDateFormat(" HH:mm:ss").format(new java.util.Date());
    }

    /** Starts a session for the broker; its cookie goes out with the reply. */
    public void login(Req req, JsonObject broker) {
        req.sid = UUID.randomUUID().toString();
        sessions.put(req.sid, str(broker, "BrokerId"));
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, null);
                return;
            }
            Req req = parse(ex);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/c/")) {
                req.company = path.split("/")[2];
            }
            if (rawHandlers.containsKey(name)) {
                byte[] bytes;
                synchronized (this) {
                    bytes = rawHandlers.get(name).handle(req);
                }
                send(ex, 200, bytes, req.sid);
                return;
            }
            Handler h = handlers.get(name);
            JsonObject reply;
            synchronized (this) {
                reply = h == null ? fail("未知接口 " + name)
                        : req.broker == null && !OPEN.contains(name) ? fail("请先登录") : h.handle(req);
            }
            send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), req.sid);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, reply(0, "服务器错误: " + e, null).toString().getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String sid) throws IOException {
        if (sid != null) {
            ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.base = base();
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null && cookie.startsWith("sid=")) {
            req.cookie = cookie.substring(4);
            String id = sessions.get(req.cookie);
            req.broker = id == null ? null : find("brokers", "BrokerId", id);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(req, query);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(req, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void form(Req req, String s) throws IOException {
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                req.p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            String name = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            if (fileName != null) {
                req.files.add(content.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.add(fileName);
            } else if (name != null) {
                req.p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
