/*
 * Stand-in for the app's server, which can't be had: a small in-memory HTTP server (JDK HttpServer + Gson).
 * One handler per path that the app calls; each stores what the app sends and answers from what is stored.
 * Read-only data (regions, schedules, hospitals, articles, ...) comes from the seed files in stubs/backend/seed.
 * Envelope: {"code":1,"msg":...,"data":...}; code 1 is success, -1 a failure with its message.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    /** The base path of the app's API, as the code implies (https://www.backend.example/zyb-app/). */
    public static final String API = "/zyb-app/";
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").serializeNulls().create();

    /** A handler answers one path: it returns the object to send as JSON, or a byte[] sent as it is. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The paths of one area of the app. */
    public interface Paths {
        void register(Backend backend);
    }

    /** Every area's paths; an area adds itself here. */
    static List<Paths> areas() {
        return Arrays.asList(new CorePaths(), new AccountPaths(), new ReportPaths(), new HospitalPaths(), new OrderPaths(), new NamingPaths(), new SettingsPaths(), new KnowledgePaths(), new CirclePaths(), new CertApplyPaths(), new CertIdentityPaths(), new CertProgressPaths(), new BabyPaths(), new VaccinePaths(), new GrowthPaths());
    }

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.currentTimeMillis();
    private HttpServer server;

    public Backend() {
        for (Paths area : areas()) {
            area.register(this);
        }
    }

    /** Registers a handler for a path under /zyb-app/ (or an absolute path starting with /); a path ending in * is a prefix. */
    public void on(String path, Handler handler) {
        handlers.put(path.startsWith("/") ? path : API + path, handler);
    }

    /** Starts on 127.0.0.1 (port 0: a free port) and points the app's settings at it. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty("zyb.server", url() + API.substring(1));
        System.setProperty("zyb.server.bridge", url() + "bridge/");
        System.setProperty("zyb.server.wechat", url() + "wechat/");
        System.setProperty("qiniu.upload.url", url() + "qiniu/upload");
        System.setProperty("zyb.apk.url", url() + "files/zyb.apk");
        System.setProperty("zyb.report.images", url() + "birthReport/");
        System.setProperty("zyb.files", url() + "files/");
        System.setProperty("zyb.face.url", url() + "face/compare");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** True when no request is running and none arrived for quietMillis. */
    public boolean isQuiet(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity >= quietMillis;
    }

    /** The last SMS code the stand-in sent (it prints them instead of texting them). */
    public String lastSmsCode() {
        List<JsonObject> sent = store.table("sms");
        return sent.isEmpty() ? null : Store.text(sent.get(sent.size() - 1), "code");
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            String path = ex.getRequestURI().getPath();
            Handler handler = handlers.get(path);
            for (Map.Entry<String, Handler> e : handlers.entrySet()) {
                String key = e.getKey();
                if (handler == null && key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                    handler = e.getValue();
                }
            }
            int status = 200;
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (handler == null) {
                status = 404;
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
                System.err.println("backend: 404 " + path);
            } else {
                Object out;
                try {
                    out = handler.handle(new Req(ex));
                } catch (Exception e) {
                    e.printStackTrace();
                    out = fail("服务器出错：" + e);
                }
                if (out instanceof byte[]) {
                    body = (byte[]) out;
                    type = "application/octet-stream";
                } else if (out instanceof Html) {
                    body = ((Html) out).text.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    /** {"code":1,"msg":"成功","data":data} */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** {"code":-1,"msg":msg} */
    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", -1);
        o.addProperty("msg", msg);
        return o;
    }

    /** A page of HTML, for the app's web pages. */
    public static class Html {
        final String text;

        public Html(String title, String body) {
            text = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3>" + body + "</body></html>";
        }
    }

    /** One request: query and form parameters, the raw body, and the body as JSON when it is JSON. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** A parameter, or null when it is missing. */
        public String get(String name) {
            return params.get(name);
        }

        /** The body as a JSON object (an empty one when there is none). */
        public JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
    }

    /** Starts the stand-in for a run: java backend.Backend [port] (0 or none: a free port). */
    public static void main(String[] args) throws Exception {
        Backend b = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend on " + b.url() + API.substring(1));
    }
}
