/*
 * Stand-in for the app's server (not to be had): the JDK's HTTP server on 127.0.0.1 with only the
 * endpoints the app calls. Each area registers its routes; state is kept per user in memory and every
 * answer is computed from it and from the request. Requests are JSON objects, replies {code, msg, data}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {

    /** One endpoint: the user's id is the request's user_id (or "guest"). */
    public interface Api {
        Object handle(String userId, JsonObject params) throws ApiError;
    }

    /** A business failure: answered with its code and message, and data when given. */
    public static final class ApiError extends Exception {
        final int code;
        final Object data;

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Object> STATE = new ConcurrentHashMap<>();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    /** The per-user state of one area, made on first use. */
    public static synchronized <T> T state(String userId, Class<T> area) {
        return area.cast(STATE.computeIfAbsent(userId + "/" + area.getName(), k -> {
            try {
                return area.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** Forgets every user's state. */
    public static void reset() {
        STATE.clear();
    }

    void route(String path, Api api) {
        server.createContext(path, exchange -> {
            JsonObject reply = new JsonObject();
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject params = GSON.fromJson(in, JsonObject.class);
                if (params == null) params = new JsonObject();
                String userId = params.has("user_id") ? params.get("user_id").getAsString() : "guest";
                Object data;
                synchronized (Backend.class) {
                    data = api.handle(userId, params);
                }
                reply.addProperty("code", 200);
                reply.addProperty("msg", "ok");
                reply.add("data", GSON.toJsonTree(data));
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
                reply.add("data", GSON.toJsonTree(e.data));
            } catch (RuntimeException e) {
                reply.addProperty("code", 500);
                reply.addProperty("msg", String.valueOf(e));
            }
            send(exchange, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** Answers the request with the body, of the content type given. */
    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A path answered by the handler as it is (files, pages). */
    void raw(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** The server's base URL, for the addresses its answers name. */
    String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the base URL. */
    public static String start(int port) throws IOException {
        Backend backend = new Backend(port);
        // each area's routes: one register(backend) call per area file
        ToolArea.register(backend);
        AdArea.register(backend);
        VideoArea.register(backend);
        WithdrawArea.register(backend);
        LotteryArea.register(backend);
        RedRainArea.register(backend);
        RedFallArea.register(backend);
        WalletArea.register(backend);
        SignInArea.register(backend);
        AnswerArea.register(backend);
        FlowArea.register(backend);
        HomeFloatArea.register(backend);
        HomeArea.register(backend);
        NewUserArea.register(backend);
        RandomTxArea.register(backend);
        AtmArea.register(backend);
        backend.server.start();
        return backend.base();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8866));
    }
}
