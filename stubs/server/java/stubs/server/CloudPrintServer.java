package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud-print SDK's template server (its content host): a plain HTTP server on
 * 127.0.0.1 over the stand-in's data. It checks the SDK's request signature (HmacSHA256 of body +
 * reqTime under the print system's app key, table "printSystems") and hands out the templates of
 * table "printTemplates": the list of a system's templates, then the contents of those asked for.
 */
public class CloudPrintServer {
    private final HttpServer http;
    private final Supplier<Store> store;

    public CloudPrintServer(Supplier<Store> store) throws IOException {
        this.store = store;
        // Unlike the SDK's remote host, this server binds the loopback address at a port the
        // system picks (port 0), which callers read back through port().
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        String sysCode = request.has("sysCode") ? request.get("sysCode").getAsString()
                : exchange.getRequestHeaders().getFirst("sysCode");
        JsonObject answer = new JsonObject();
        synchronized (store.get()) {
            if (!signed(body, exchange, sysCode)) {
                answer.addProperty("success", false);
                reply(exchange, answer);
                return;
            }
            answer.addProperty("success", true);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/scp/sdk/sdkRestService/getConfig")) {
                JsonObject config = new JsonObject();
                config.addProperty("templateConfigUrlForScp", true);
                answer.add("obj", config);
            } else if (path.equals("/scp/sdk/templateRestService/fetchTemplateAndResource")) {
                JsonArray list = new JsonArray();
                for (JsonObject t : store.get().table("printTemplates")) {
                    if (sysCode.equals(t.get("sysCode").getAsString())) {
                        JsonObject info = new JsonObject();
                        info.add("templateCode", t.get("templateCode"));
                        info.add("templateName", t.get("templateName"));
                        info.add("templateType", t.get("templateType"));
                        info.add("templateVersion", t.get("version"));
                        list.add(info);
                    }
                }
                JsonObject obj = new JsonObject();
                obj.add("configuredTemplates", list);
                answer.add("obj", obj);
            } else if (path.equals("/scp/sdk/templateRestService/detectionForUpdate")) {
                JsonArray contents = new JsonArray();
                for (JsonElement asked : request.getAsJsonArray("templateInfoList")) {
                    String code = asked.getAsJsonObject().get("templateCode").getAsString();
                    for (JsonObject t : store.get().table("printTemplates")) {
                        if (sysCode.equals(t.get("sysCode").getAsString()) && code.equals(t.get("templateCode").getAsString())) {
                            contents.add(t);
                        }
                    }
                }
                answer.add("obj", contents);
            } else {
                answer.addProperty("success", false);
            }
        }
        reply(exchange, answer);
    }

    private boolean signed(String body, HttpExchange exchange, String sysCode) {
        String reqTime = exchange.getRequestHeaders().getFirst("reqTime");
        String signature = exchange.getRequestHeaders().getFirst("signature");
        for (JsonObject system : store.get().table("printSystems")) {
            if (system.get("sysCode").getAsString().equals(sysCode) && reqTime != null) {
                try {
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(system.get("appKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                    StringBuilder hex = new StringBuilder();
                    for (byte b : mac.doFinal((body + reqTime).getBytes(StandardCharsets.UTF_8))) {
                        hex.append(String.format("%02x", b));
                    }
                    return hex.toString().equals(signature);
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    private static void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
