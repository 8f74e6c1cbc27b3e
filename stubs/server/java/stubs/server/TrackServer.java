package stubs.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the location-tracking SDK's server (its LOC_SERVER host and online configuration
 * address): a plain HTTP server on 127.0.0.1 that hands each request, unsigned as the SDK sends it
 * and inflated when it comes deflated, to the stand-in's SdkEndpoints over the same data.
 */
public class TrackServer {
    private final HttpServer http;
    private final Supplier<Store> store;

    public TrackServer(Supplier<Store> store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if ("deflate".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            bytes = new InflaterInputStream(new ByteArrayInputStream(bytes)).readAllBytes();
        }
        StationServer.Call call = new StationServer.Call();
        call.path = exchange.getRequestURI().getPath();
        call.raw = bytes;
        Object result;
        try {
            synchronized (store.get()) {
                result = new SdkEndpoints(store.get()).handle(call);
            }
        } catch (Exception e) {
            result = null;
        }
        byte[] answer = (result == null ? "{}" : new Gson().toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
