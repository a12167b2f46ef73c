package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement for the app's API server, which can't be had: a small HTTP server on 127.0.0.1
 * that answers the calls the app makes (BASE_API + "1.0.2/" + path) in the envelope
 * {"r","status","msg","data"}, plus the Qiniu upload calls, the stored files, the analytics
 * events and the help desk of the customer-service SDK (HelpDeskRoutes). Started in process by tests and by the start command:
 *
 * <pre>ApiServer s = new ApiServer(); String base = s.start(0);  // "http://127.0.0.1:PORT/"
 * ... s.store().smsCode(phone) ... s.stop();</pre>
 *
 * The data file is stubs/server/seed.json, read relative to the working directory (the project
 * root for tests and the launcher).
 */
public class ApiServer {
    public static final String SEED = "stubs/server/seed.json";

    private final Store store;
    private final Router router = new Router();
    private HttpServer http;
    private ExecutorService pool;

    public ApiServer() throws IOException {
        this(Paths.get(SEED));
    }

    public ApiServer(Path seed) throws IOException {
        store = new Store(seed);
        UserRoutes.register(router);
        HomeRoutes.register(router);
        WorkRoutes.register(router);
        FileRoutes.register(router);
        PayRoutes.register(router);
        SocialRoutes.register(router);
        DynamicRoutes.register(router);
        CircleRoutes.register(router);
        ChannelRoutes.register(router);
        QuestionRoutes.register(router);
        TopicRoutes.register(router);
        LiveRoutes.register(router);
        MusicRoutes.register(router);
    }

    /** Listens on 127.0.0.1 (port 0 = a free one) and returns the base, "http://127.0.0.1:PORT/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        store.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return store.base;
    }

    public String start() throws IOException {
        return start(0);
    }

    public void stop() {
        if (http != null)
            http.stop(0);
        if (pool != null)
            pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            if (path.startsWith("/"))
                path = path.substring(1);
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if (path.startsWith("files/") && (method.equals("GET") || method.equals("HEAD"))) {
                FileRoutes.serveFile(store, ex, decode(path.substring(6)));
                return;
            }
            if (method.equals("POST") && (path.isEmpty() || path.matches("(mkblk|bput|mkfile)/.*"))) {
                synchronized (store) {
                    FileRoutes.qiniu(store, ex, path, body);
                }
                return;
            }
            if (method.equals("POST") && path.startsWith("sdkmobile/")) {
                synchronized (store) {
                    HelpDeskRoutes.serve(store, ex, path, body);
                }
                return;
            }
            // The API version ("1.0.2") leads every app path; the analytics base has none.
            if (path.matches("\\d+(\\.\\d+)+/.*"))
                path = path.substring(path.indexOf('/') + 1);
            if (path.endsWith("/"))
                path = path.substring(0, path.length() - 1);
            Map<String, String> params = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            JsonElement json = null;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty() && !text.equals("null")) {
                try {
                    json = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    parseQuery(text, params);
                }
            }
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull())
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("r", params.containsKey("r") && params.get("r") != null ? params.get("r") : store.randomHex());
            Map<String, String> vars = new HashMap<>();
            Router.Route route = router.find(method, path, vars);
            try {
                if (route == null)
                    throw new ApiException(404, "接口不存在: " + method + " " + path);
                Object data;
                Req req = new Req(store, method, path, vars, params, json, ex.getRequestHeaders().getFirst("X-Authorization"));
                synchronized (store) {
                    data = route.handler.handle(req);
                }
                out.addProperty("status", 0);
                out.addProperty("msg", req.msg);
                if (data != null)
                    out.add("data", Json.el(data));
            } catch (ApiException e) {
                out.addProperty("status", e.status);
                out.addProperty("msg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** "a=1&b=2", each key and value decoded once. */
    static void parseQuery(String q, Map<String, String> out) {
        if (q == null || q.isEmpty())
            return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }
}
