/*
 * Runs an HTTP server on the loopback address, with a pool of eight daemon threads, and keeps
 * every piece of state in memory. Each request is read into a Req and matched against the routes
 * in the order they were registered. The first route that fits runs under the server's single
 * lock, after its Authorization token is checked against the users when the route asks for it. A
 * thrown Fail becomes HTTP 200 with error 1, and Unauthorized becomes 401. Any other exception
 * becomes 500, and a JSON answer without a "response" member gets a success envelope. Uploaded
 * files live in a map keyed by path, new ids count up from 10000, and pushes go out as XMPP chat
 * messages from an "admin" account that is registered the first time one is needed.
 */
package com.renvoria.friendly.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * Stands in for the app's REST backend (Var.API_SERVER, API_COUPON, APP_DOMAIN, WEBSITE): one
 * HTTP server on 127.0.0.1 with in-memory state, answering the paths of rest/service/*.java in
 * the envelope BaseCallback reads ({"response":{"error":0,"message":...}, model fields...}).
 * A token from the login answer must come in the Authorization header, else HTTP 401. The areas
 * (UserApi, CardApi, ...) register their routes here and share its users, ids and files.
 */
public class RestServer {
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8, task -> {
        Thread thread = new Thread(task, "rest-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    /** Uploaded and generated files by path ("/files/..."), served back by GET. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final int xmppPort;

    final UserApi users;
    final CardApi cards;
    final ContactApi contacts;
    final ChatGroupApi chatGroups;
    final OcrApi ocr;
    final CouponApi coupons;
    final ShopApi shop;

    private RestServer(int port, int xmppPort) throws IOException {
        this.xmppPort = xmppPort;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        users = new UserApi(this);
        cards = new CardApi(this);
        contacts = new ContactApi(this);
        chatGroups = new ChatGroupApi(this);
        ocr = new OcrApi(this);
        coupons = new CouponApi(this);
        shop = new ShopApi(this);
        new RadarApi(this);
        route("GET", "files/**", false, r -> file(r.path));
    }

    /** port 0 = a free port; xmppPort 0 = no XMPP server (accounts are then not made). */
    public static RestServer start(int port, int xmppPort) throws IOException {
        RestServer server = new RestServer(port, xmppPort);
        server.http.start();
        return server;
    }

    /** http://127.0.0.1:PORT, without a trailing slash (Var.APP_DOMAIN's form). */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS gateway's outbox: the last code sent to "area-phone" (tests read it as a phone would). */
    public synchronized String smsCode(String mobile) {
        return users.lastCode(mobile);
    }

    /** The goods ids of the seller a shop token (shop/generatoken) belongs to, oldest first. */
    public synchronized List<String> goodsIds(String shopToken) {
        return shop.goodsIds(shopToken);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (this) {
            if (admin != null) {
                admin.disconnect();
                admin = null;
            }
        }
    }

    // ---- routes ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] segs;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** Path variables, or null when the path does not fit. "**" takes the rest. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method)) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].equals("**")) {
                    return path.length > i ? vars : null;
                }
                if (i >= path.length) {
                    return null;
                }
                if (segs[i].startsWith("{")) {
                    vars.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
                } else if (!segs[i].equals(path[i])) {
                    return null;
                }
            }
            return segs.length == path.length ? vars : null;
        }
    }

    /** Registers a handler; the first route that fits a request answers it. */
    void route(String method, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    void get(String pattern, Handler handler) {
        route("GET", pattern, true, handler);
    }

    void post(String pattern, Handler handler) {
        route("POST", pattern, true, handler);
    }

    // ---- answers ----

    /** A failed call: HTTP 200 with error != 0 and the message BaseCallback shows. */
    static class Fail extends RuntimeException {
        final JsonObject extra;

        Fail(String message) {
            this(message, new JsonObject());
        }

        Fail(String message, JsonObject extra) {
            super(message);
            this.extra = extra;
        }
    }

    /** A bad or missing token: HTTP 401, which BaseCallback turns into a new login. */
    static class Unauthorized extends RuntimeException {
    }

    /** Bytes sent as they are (files, pages). */
    static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static JsonObject ok() {
        return new JsonObject();
    }

    static JsonObject ok(String key, Object value) {
        JsonObject o = new JsonObject();
        put(o, key, value);
        return o;
    }

    /** A successful answer whose message the app shows. */
    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.add("response", envelope(0, text));
        return o;
    }

    static Fail fail(String message) {
        return new Fail(message);
    }

    static JsonObject envelope(int error, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("error", error);
        response.addProperty("message", message);
        return response;
    }

    /** Adds a Java value to a JSON object: strings, numbers, booleans, JSON, lists and maps. */
    static JsonObject put(JsonObject o, String key, Object value) {
        o.add(key, toJson(value));
        return o;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return com.google.gson.JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof String) {
            return new com.google.gson.JsonPrimitive((String) value);
        } else if (value instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) value);
        } else if (value instanceof Iterable) {
            JsonArray array = new JsonArray();
            for (Object item : (Iterable<?>) value) {
                array.add(toJson(item));
            }
            return array;
        } else if (value instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                o.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return o;
        }
        return new com.google.gson.JsonPrimitive(String.valueOf(value));
    }

    /** A string member of a JSON object, or def when missing or null. */
    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    static double dbl(JsonObject o, String key, double def) {
        try {
            return Double.parseDouble(str(o, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(str(o, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A page of a list: page counts from 1 (0 is taken as 1); size 0 = everything. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- files ----

    /** Keeps bytes under /files/DIR/ID.EXT and returns that path (the app puts APP_DOMAIN in front). */
    synchronized String saveFile(String dir, String name, byte[] bytes) {
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "/files/" + dir + "/" + newId() + ext.toLowerCase();
        files.put(path, bytes);
        return path;
    }

    synchronized byte[] fileBytes(String path) {
        return files.get(path);
    }

    private synchronized Object file(String path) {
        byte[] bytes = files.get(path);
        if (bytes == null) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg")
                ? "image/jpeg" : path.endsWith(".amr") ? "audio/amr" : path.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        return new Raw(200, type, bytes);
    }

    // ---- XMPP accounts ----

    /** "localhost:PORT" as the login answer's xmpp_server (host = the XMPP domain for Smack 3.2.1). */
    String xmppServer() {
        return "localhost:" + xmppPort;
    }

    /**
     * Makes the chat account by in-band registration (XEP-0077) on the local prosody. Returns false
     * when there is no XMPP server or it refused (the next login tries again).
     */
    boolean registerXmpp(String user, String password) {
        if (xmppPort == 0) {
            return false;
        }
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", xmppPort, "localhost");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSendPresence(false);
        config.setReconnectionAllowed(false);
        XMPPConnection connection = new XMPPConnection(config);
        try {
            connection.connect();
            connection.getAccountManager().createAccount(user, password);
            return true;
        } catch (XMPPException e) {
            System.out.println("[rest] XMPP registration of " + user + " failed: " + e);
            return false;
        } finally {
            connection.disconnect();
        }
    }

    // ---- pushes: the "admin" chat account tells users what happened (PushManager, XMPPMsgPacketListener) ----

    private XMPPConnection admin;
    private String adminPassword;

    /** A push (JsonGcmMessage) to a user: an admin chat message of messageType 20. */
    void push(String uid, JsonObject push) {
        JsonObject body = push.deepCopy();
        body.addProperty("messageType", 20);
        body.addProperty("text", "");
        sendAsAdmin(uid, body);
    }

    /** Sends a chat message body from the admin account; the XMPP server keeps it while the user is offline. */
    void sendAsAdmin(String uid, JsonObject body) {
        UserApi.User user = users.byUid(uid);
        if (user == null || !user.xmppMade || xmppPort == 0) {
            return;
        }
        try {
            if (admin == null || !admin.isAuthenticated()) {
                if (adminPassword == null) {
                    String password = Long.toHexString(new java.security.SecureRandom().nextLong());
                    if (!registerXmpp("admin", password)) {
                        return;
                    }
                    adminPassword = password;
                }
                ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", xmppPort, "localhost");
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                config.setReconnectionAllowed(false);
                admin = new XMPPConnection(config);
                admin.connect();
                admin.login("admin", adminPassword, "server");
            }
            Message message = new Message(user.jid + "@localhost", Message.Type.chat);
            message.setBody(gson.toJson(body));
            admin.sendPacket(message);
        } catch (XMPPException | RuntimeException e) {
            System.out.println("[rest] push to " + user.jid + " failed: " + e);
            admin = null;
        }
    }

    // ---- HTTP ----

    /** One request: path segments, body and the signed-in user. */
    class Req {
        final String method;
        final String path;
        final String[] segs;
        Map<String, String> vars;
        final HttpExchange exchange;
        final byte[] body;
        UserApi.User user;
        private Map<String, String> form;
        private Map<String, Part> parts;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String[] raw = path.replaceAll("^/+", "").split("/", -1);
            segs = new String[raw.length];
            for (int i = 0; i < raw.length; i++) {
                segs[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A path variable of the route. */
        String p(String name) {
            return vars.get(name);
        }

        int pInt(String name) {
            try {
                return (int) Double.parseDouble(vars.get(name));
            } catch (NumberFormatException e) {
                throw fail("bad number: " + vars.get(name));
            }
        }

        double pDouble(String name) {
            try {
                return Double.parseDouble(vars.get(name));
            } catch (NumberFormatException e) {
                throw fail("bad number: " + vars.get(name));
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement jsonAny() {
            String text = text().trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw fail("bad JSON body");
            }
        }

        /** The JSON body as an object (an empty one when there is no body). */
        JsonObject json() {
            JsonElement e = jsonAny();
            if (!e.isJsonObject()) {
                throw fail("JSON object expected");
            }
            return e.getAsJsonObject();
        }

        JsonArray jsonArray() {
            JsonElement e = jsonAny();
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        Map<String, String> form() {
            if (form == null) {
                form = new LinkedHashMap<>();
                for (String pair : text().split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            return form;
        }

        String field(String name) {
            String value = form().get(name);
            if (value == null) {
                throw fail("missing " + name);
            }
            return value;
        }

        /** Parts of a multipart/form-data body by name. */
        Map<String, Part> parts() {
            if (parts == null) {
                parts = Part.parse(header("Content-Type"), body);
            }
            return parts;
        }

        /** The first part that carries a file name (or the only part). */
        Part filePart() {
            for (Part part : parts().values()) {
                if (part.filename != null) {
                    return part;
                }
            }
            if (parts().size() == 1) {
                return parts().values().iterator().next();
            }
            throw fail("no file in the request");
        }
    }

    /** One part of a multipart body. */
    static class Part {
        String name;
        String filename;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new LinkedHashMap<>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim())
                    .getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, boundary, headerEnd < 0 ? start : headerEnd);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                Part part = new Part();
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition")) {
                        part.name = attribute(line, "name");
                        part.filename = attribute(line, "filename");
                    }
                }
                part.bytes = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                parts.put(part.name == null ? "part" + parts.size() : part.name, part);
                pos = next;
            }
            return parts;
        }

        /** name="..." in a Content-Disposition line (the value may hold '"; filename="'). */
        private static String attribute(String line, String key) {
            int i = line.indexOf("; " + key + "=\"");
            if (i < 0) {
                return null;
            }
            int from = i + key.length() + 4;
            int to = line.indexOf('"', from);
            return to < 0 ? line.substring(from) : line.substring(from, to);
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Req r = new Req(exchange);
            Route route = null;
            for (Route candidate : routes) {
                Map<String, String> vars = candidate.match(r.method, r.segs);
                if (vars != null) {
                    route = candidate;
                    r.vars = vars;
                    break;
                }
            }
            if (route == null) {
                answer = new Raw(404, "application/json", gson.toJson(wrap(
                        envelope(404, "no such path: " + r.method + " " + r.path))).getBytes(StandardCharsets.UTF_8));
            } else {
                answer = call(route, r);
            }
        } catch (Unauthorized e) {
            JsonObject o = new JsonObject();
            o.add("response", envelope(401, "token invalid, please log in again"));
            answer = new Raw(401, "application/json", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        } catch (Fail e) {
            JsonObject o = e.extra.deepCopy();
            o.add("response", envelope(1, e.getMessage()));
            answer = o;
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw;
        if (answer instanceof Raw) {
            raw = (Raw) answer;
        } else {
            JsonObject o = (JsonObject) answer;
            if (!o.has("response")) {
                o.add("response", envelope(0, "success"));
            }
            raw = new Raw(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private static JsonObject wrap(JsonObject response) {
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }

    /** Runs a handler under the one lock that guards all state. */
    private Object call(Route route, Req r) throws Exception {
        synchronized (this) {
            if (route.auth) {
                r.user = users.byToken(r.header("Authorization"));
                if (r.user == null) {
                    throw new Unauthorized();
                }
            }
            return route.handler.handle(r);
        }
    }
}
