/*
 * Stand-in for the shop's backend server (the real one can't be had). A small HTTP server on 127.0.0.1,
 * reached through the hosts file src/test/hosts, on the ports the app's URLs name. It keeps its data in
 * memory, loaded at start from stubs/backend/seed.json, and answers in the envelope the app reads:
 * {"Success", "Message", "Result", "Code"}. Every call but the pre-login ones must carry the token that
 * Account/Login gave in its "Authorization" header, before it expires, else HTTP 401.
 * Endpoints are registered by the area classes of this package (see register()).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {

    /** Ports the app's URLs name: 80 (production hosts), 8089 and 8090 (the test environment). */
    public static final int[] PORTS = {80, 8089, 8090};
    public static final String SEED = "stubs/backend/seed.json";

    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A reply sent as it is, not wrapped in the envelope. */
    public static class Raw {
        final int status;
        final String body;
        final String type;

        public Raw(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    /** An enveloped reply. */
    public static class Envelope {
        final boolean success;
        final String message;
        final Object result;
        final String code;

        Envelope(boolean success, String message, Object result, String code) {
            this.success = success;
            this.message = message;
            this.result = result;
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend running;

    public final Store store;
    private final Map<String, Endpoint> endpoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Boolean> open = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** token -> employee Id */
    final Map<String, Integer> tokens = new HashMap<>();
    /** token -> when it expires (ms) */
    final Map<String, Long> expires = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    /** every call received, "METHOD path", for tests that check what the app sent */
    public final List<String> log = new ArrayList<>();

    public Backend(Store store) {
        this.store = store;
        register();
    }

    /** Starts the stand-in with fresh seed data (stopping one that runs). */
    public static synchronized Backend start() throws IOException {
        if (running != null) {
            running.stop();
        }
        Backend b = new Backend(Store.load(new File(SEED)));
        for (int port : PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", b::serve);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            b.servers.add(server);
        }
        running = b;
        return b;
    }

    public synchronized void stop() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (running == this) {
            running = null;
        }
    }

    private void register() {
        Accounts.register(this);
        Customers.register(this);
        Checks.register(this);
        Orders.register(this);
        OrderViews.register(this);
        Reminders.register(this);
        Personal.register(this);
    }

    /** Registers an endpoint that needs the token. Path as in Urls.java, e.g. "/api/Account/GetPower". */
    public void on(String path, Endpoint e) {
        endpoints.put(path, e);
    }

    /** Registers an endpoint that the app calls before login (no token). */
    public void onOpen(String path, Endpoint e) {
        endpoints.put(path, e);
        open.put(path, true);
    }

    // ---- replies ----

    public static Envelope ok(Object result) {
        return new Envelope(true, "", result, null);
    }

    public static Envelope created(Object result, Object id) {
        return new Envelope(true, "", result, String.valueOf(id));
    }

    public static Envelope fail(String message) {
        return new Envelope(false, message, null, null);
    }

    /** A page of a list: Result {"Data": [...], "Total": n}; page numbers start at 1. */
    public static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray data = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            data.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("Data", data);
        o.addProperty("Total", all.size());
        return o;
    }

    public static Raw raw(String body) {
        return new Raw(200, body, "application/json; charset=utf-8");
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Call call = null;
        Object reply;
        int status = 200;
        try {
            call = new Call(this, ex);
            synchronized (log) {
                log.add(ex.getRequestMethod() + " " + path);
            }
            Endpoint e = endpoints.get(path);
            if (e == null) {
                reply = new Raw(404, "no such endpoint: " + path, "text/plain; charset=utf-8");
            } else if (!open.containsKey(path) && call.employee() == null) {
                reply = new Raw(401, "Authorization has been denied for this request.", "text/plain; charset=utf-8");
            } else {
                synchronized (store) {
                    reply = e.handle(call);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            reply = fail(String.valueOf(err.getMessage()));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (reply instanceof Raw) {
            Raw r = (Raw) reply;
            status = r.status;
            type = r.type;
            body = r.body.getBytes(StandardCharsets.UTF_8);
        } else if (reply instanceof byte[]) {
            type = "application/octet-stream";
            body = (byte[]) reply;
        } else {
            Envelope env = reply instanceof Envelope ? (Envelope) reply : ok(reply);
            JsonObject o = new JsonObject();
            o.addProperty("Success", env.success);
            o.addProperty("Message", env.message);
            o.add("Result", env.result == null ? JsonNull.INSTANCE : GSON.toJsonTree(env.result));
            o.addProperty("Code", env.code);
            body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** The code of the last SMS sent to a mobile: what its owner reads on the phone. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return Accounts.lastSmsCode(store, mobile);
        }
    }

    /** Gives a new token for the employee (Account/Login), valid until the given time (ms). */
    String newToken(int employeeId, long until) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, employeeId);
        expires.put(token, until);
        return token;
    }

    /** One request: its query and form parameters, its JSON body, and the employee its token names. */
    public static class Call {
        final Backend backend;
        public final String method;
        public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final byte[] body;
        public final String contentType;
        private final String token;
        private JsonElement json;

        Call(Backend backend, HttpExchange ex) throws IOException {
            this.backend = backend;
            method = ex.getRequestMethod();
            token = ex.getRequestHeaders().getFirst("Authorization");
            parseQuery(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseQuery(String q) throws UnsupportedEncodingException {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.put(k, v);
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

        /** The JSON body (an object or array), or null. */
        public JsonElement json() {
            if (json == null && body.length > 0 && !contentType.startsWith("application/x-www-form-urlencoded")
                    && !contentType.startsWith("multipart/")) {
                json = new JsonParser().parse(new InputStreamReader(new java.io.ByteArrayInputStream(body), StandardCharsets.UTF_8));
            }
            return json;
        }

        public JsonObject jsonObject() {
            JsonElement e = json();
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A parameter from the query or form, else from the JSON body; "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            if (v == null) {
                JsonObject o = jsonObject();
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    if (en.getKey().equalsIgnoreCase(name) && !en.getValue().isJsonNull()) {
                        v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString();
                    }
                }
            }
            return v == null ? "" : v;
        }

        public int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The logged-in employee (from the token), or null; also null once the token has expired. */
        public JsonObject employee() {
            Integer id = token == null || backend.expires.getOrDefault(token, 0L) < System.currentTimeMillis()
                    ? null : backend.tokens.get(token);
            return id == null ? null : backend.store.byId("Employees", id);
        }

        public int shopId() {
            JsonObject e = employee();
            return e == null ? 0 : e.get("ShopId").getAsInt();
        }
    }
}
