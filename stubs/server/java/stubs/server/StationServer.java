package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (the server behind the setting "AppBaseUrl"): a plain HTTP
 * server on 127.0.0.1 with its data in memory, seeded from stubs/server/seed.json. It checks what
 * the app's SignInterceptor adds to each request (sign, device time, access token) and answers
 * in the app's BaseResultBean form; Endpoints does the work of each path.
 */
public class StationServer {
    /** Paths a caller reaches without logging in. */
    private static final String[] OPEN = {"/gw/date", "/e-uc/login", "/e-uc/refreshToken", "/e-uc/createCaptcha",
            "/e-uc/sendVerifyCode", "/e-uc/sendRegisterVerifyCode", "/e-uc/bindDeviceNoCode", "/e-uc/forgetPassword",
            "/e-uc/registerByMobileRealName", "/e-uc/changeMobileByCertificate", "/e-system/getDictWhitelist", "/e-system/getDictData", "/app-version-rest/v/",
            "/e-system/getTrackingList", "/e-storage/getCosUploadUrl", "/e-storage/recognizeIdentityCard"};
    /** Files the app downloads as they are (an APK, a patch, a template package): no sign, no token. */
    static final String FILES = "/files/";
    private static final long MAX_SKEW = 5 * 60 * 1000;

    private final HttpServer http;
    private final Path seed;
    private volatile Store store;
    private volatile Endpoints endpoints;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public static class Call {
        public String path;
        public Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        /** The request body as sent (an uploaded file's bytes). */
        public byte[] raw;
        public Store.Session session;
        /** This server's address, for the file addresses it hands out. */
        public String base;
    }

    public static StationServer start() throws IOException {
        return start(Paths.get(System.getProperty("stationServer.seed", "stubs/server/seed.json")), 0);
    }

    public static StationServer start(Path seed, int port) throws IOException {
        return new StationServer(seed, port);
    }

    private StationServer(Path seed, int port) throws IOException {
        this.seed = seed;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Host and port only: the app's clients append the gateway path themselves. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Back to the seed data, as a freshly started server has it. */
    public void reset() throws IOException {
        Store fresh = Store.load(seed);
        endpoints = new Endpoints(fresh);
        store = fresh;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8);
            Call call = new Call();
            call.raw = bytes;
            call.base = baseUrl();
            call.path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    call.query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            if (raw.startsWith("{")) {
                call.body = JsonParser.parseString(raw).getAsJsonObject();
            }
            String token = exchange.getRequestHeaders().getFirst("accessToken");
            int status = check(exchange, raw, token);
            if (status != 200) {
                reply(exchange, status, "{\"code\":\"" + status + "\",\"success\":false}");
                return;
            }
            Store.Session session = token == null ? null : store.sessions.get(token);
            synchronized (store) {
                call.session = session;
                Object result = endpoints.handle(call);
                if (result == null) {
                    reply(exchange, 404, "{}");
                } else if (result instanceof byte[]) {
                    exchange.sendResponseHeaders(200, ((byte[]) result).length);
                    exchange.getResponseBody().write((byte[]) result);
                    exchange.close();
                } else {
                    reply(exchange, 200, gson.toJson(result));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "{}");
        }
    }

    /** 403 for a wrong sign, 400 for a device clock more than 5 minutes off, 401 for a missing or expired token. */
    private int check(HttpExchange exchange, String body, String token) throws Exception {
        if (exchange.getRequestURI().getPath().startsWith(FILES)) {
            return 200;
        }
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (timestamp == null || sign == null) {
            return 403;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String json = type != null && type.contains("json") ? body : "";
        String expected = md5Hex("key=" + store.signKey + "&timestamp=" + timestamp
                + "&accessToken=" + (token == null ? "" : token) + "&body=" + json + "&");
        if (!expected.equals(sign)) {
            return 403;
        }
        String path = exchange.getRequestURI().getPath();
        // The time path answers whatever the device's clock says, so the app can learn its offset.
        if (!path.equals("/gw/date") && Math.abs(store.now() - Long.parseLong(timestamp)) > MAX_SKEW) {
            return 400;
        }
        for (String open : OPEN) {
            if (path.startsWith(open)) {
                return 200;
            }
        }
        Store.Session session = token == null ? null : store.sessions.get(token);
        return session == null || session.expired ? 401 : 200;
    }

    private static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
