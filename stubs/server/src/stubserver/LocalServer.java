package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to (not the real services): one small program on a loopback
 * port, in memory, seeded from stubs/server/seed.json. Each area registers its routes (see {@link Routes});
 * the app reaches it when the setting {@code cylavik.local.server} (host:port) is set, which the network
 * component's host code reads. Start it alone with
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.LocalServer}.
 */
public final class LocalServer {

    /** The setting that points every host the app names at this server. */
    public static final String SETTING = "cylavik.local.server";

    /** What an area of the server adds: its routes, on the shared data. */
    public interface Routes {
        void register(LocalServer server);
    }

    /** One route: answers a request whose path starts with the registered prefix. */
    public interface Handler {
        void handle(Request request) throws IOException;
    }

    /** The areas of the server; each later step adds its own. */
    private static final Routes[] AREAS = {
            new FileRoutes(),
            new UpgradeRoutes(),
            new MonitorRoutes(),
            new UploadRoutes(),
            new ImRoutes(),
            new LiveRoutes(),
            new PushRoutes(),
            new OpRoutes(),
            new PayRoutes(),
            new StatisticRoutes(),
            new SsoRoutes(),
    };

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Runnable> stopHooks = new CopyOnWriteArrayList<>();

    private LocalServer(int port, JSONObject seed) throws IOException {
        data = seed;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        for (Routes area : AREAS) {
            area.register(this);
        }
    }

    /** Starts a server on the loopback port (0: any free port), seeded from the seed file. */
    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port, readSeed());
        server.http.start();
        return server;
    }

    /** Starts a server and points the app's setting at it. */
    public static LocalServer startForApp() throws IOException {
        LocalServer server = start(0);
        System.setProperty(SETTING, "127.0.0.1:" + server.port());
        return server;
    }

    public void stop() {
        for (Runnable hook : stopHooks) {
            hook.run();
        }
        http.stop(0);
        if (("127.0.0.1:" + port()).equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
        }
    }

    /** Runs when the server stops (an area's own listeners close there). */
    public void onStop(Runnable hook) {
        stopHooks.add(hook);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The in-memory data, seeded from the seed file; areas read and change it. */
    public JSONObject data() {
        return data;
    }

    /** Stores bytes under a name (served at /files/&lt;name&gt;) and answers their URL. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + FileRoutes.PREFIX + name;
    }

    /** The bytes stored under a name, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        return Collections.unmodifiableList(received);
    }

    /** Registers a handler for every path that starts with {@code prefix}; the longest prefix wins. */
    public void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, this);
        received.add(request);
        String path = exchange.getRequestURI().getPath();
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > bestLength) {
                best = e.getValue();
                bestLength = e.getKey().length();
            }
        }
        try {
            if (best == null) {
                request.respond(404, "text/plain", ("no route for " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                best.handle(request);
            }
        } catch (RuntimeException e) {
            request.respond(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    static JSONObject readSeed() throws IOException {
        Path seed = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        return JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        LocalServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "18080")));
        System.out.println("stubserver listening on " + server.baseUrl()
                + " (run the app with -D" + SETTING + "=127.0.0.1:" + server.port() + ")");
        Thread.currentThread().join();
    }

    /** One received request: method, path, query, headers and body; and its answer. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        private final HttpExchange exchange;
        private final LocalServer server;

        Request(HttpExchange exchange, LocalServer server) throws IOException {
            this.exchange = exchange;
            this.server = server;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            headers = new LinkedHashMap<>(exchange.getRequestHeaders());
            body = readAll(exchange.getRequestBody());
        }

        public LocalServer server() {
            return server;
        }

        public String header(String name) {
            List<String> values = exchange.getRequestHeaders().get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Query parameters and, for a form body, its fields. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                all.putAll(parseForm(bodyText()));
            }
            return all;
        }

        public void respond(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // one request a connection: the clients' pools keep no connection that the server may have let go
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        public void respondJson(Object json) throws IOException {
            respond(200, "application/json; charset=utf-8", JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
        }

        /** The usual envelope {code, message, data}. */
        public void respondResult(int code, String message, Object data) throws IOException {
            JSONObject result = new JSONObject(true);
            result.put("code", code);
            result.put("message", message);
            result.put("data", data);
            respondJson(result);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
