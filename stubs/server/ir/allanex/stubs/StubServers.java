package ir.allanex.stubs;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.listener.DataListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-ins for the servers the app talks to, which can't be had here (see README), on this
 * machine at the addresses in src/main/res/values/settings.xml:
 * - http://127.0.0.1:18080/shop/...: the shop, from data/shop.json (slides, categories, shops and
 *   items; filters, the five sort keys and pages computed per request), or 503 while shopDown;
 * - http://127.0.0.1:18080/shake/...: keeps each shake with its place and time and answers the
 *   others who shook near the asker's last shake at about the same time (data/shake.json);
 * - http://127.0.0.1:18080/key.php: the call keys, from data/keys.json;
 * - http://127.0.0.1:18080/img/...: a placeholder picture for every photo;
 * - http://127.0.0.1:18081: a socket.io server that hands SHAKE_CHAT_REQUEST to the socket named in
 *   its socket_id.
 */
public class StubServers {

    public static final int HTTP_PORT = 18080;
    public static final int SOCKET_PORT = 18081;
    static final Path DATA = Paths.get("stubs/server/data");

    /** While set, the shop answers every request with 503, so that a run can see its error panels. */
    public static volatile boolean shopDown;

    /** Added to the shake server's clock, so that a run can make a shake an old one. */
    public static volatile long clockOffsetMillis;

    private static HttpServer http;
    private static SocketIOServer socket;
    private static final Map<String, JsonObject> lastShakes = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (http != null) {
            return;
        }
        final ShopServer shop = new ShopServer(read("shop.json").getAsJsonObject(), "http://127.0.0.1:" + HTTP_PORT);
        final JsonObject shake = read("shake.json").getAsJsonObject();
        final byte[] keys = Files.readAllBytes(DATA.resolve("keys.json"));
        final byte[] picture = Files.readAllBytes(DATA.resolve("placeholder.png"));

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        http.createContext("/shop/", new Handler() {
            @Override
            Object answer(String path, Map<String, String> q) {
                if (shopDown) {
                    throw new IllegalStateException("the shop is down");
                }
                return shop.answer(path.substring("/shop/".length()), q);
            }
        });
        http.createContext("/shake/", new Handler() {
            @Override
            Object answer(String path, Map<String, String> q) {
                return shake(path.substring("/shake/".length()), q, shake);
            }
        });
        http.createContext("/key.php", new Handler() {
            @Override
            Object answer(String path, Map<String, String> q) {
                return new String(keys, StandardCharsets.UTF_8);
            }
        });
        http.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, picture);
            }
        });
        http.start();

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(SOCKET_PORT);
        config.getSocketConfig().setReuseAddress(true);
        // Long polling only: this server's upgrade to websocket now and then holds back the
        // client's writes for many seconds when a poll is still open, so a chat request was late.
        config.setTransports(Transport.POLLING);
        socket = new SocketIOServer(config);
        socket.addEventListener("SHAKE_CHAT_REQUEST", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient from, Map data, AckRequest ack) {
                SocketIOClient to = socket.getClient(UUID.fromString(String.valueOf(data.get("socket_id"))));
                if (to != null) {
                    to.sendEvent("SHAKE_CHAT_REQUEST", data);
                }
            }
        });
        socket.start();
    }

    static JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
    }

    /** add keeps the shake (result 1, or 0 without a device id or socket); friends lists the others near it. */
    static Object shake(String path, Map<String, String> q, JsonObject settings) {
        synchronized (lastShakes) {
            long now = System.currentTimeMillis() + clockOffsetMillis;
            JsonObject result = new JsonObject();
            if (path.equals("add")) {
                if (empty(q.get("aid")) || empty(q.get("socket_id"))) {
                    result.addProperty("result", 0);
                    return result;
                }
                JsonObject s = new JsonObject();
                s.addProperty("telegram_user_id", Integer.parseInt(q.get("user_id")));
                s.addProperty("telegram_username", q.get("username"));
                s.addProperty("telegram_phone", q.get("phone"));
                s.addProperty("telegram_first_name", q.get("first_name"));
                s.addProperty("telegram_last_name", q.get("last_name"));
                s.addProperty("socket_id", q.get("socket_id"));
                s.addProperty("longitude", Double.parseDouble(q.get("longitude")));
                s.addProperty("latitude", Double.parseDouble(q.get("latitude")));
                s.addProperty("time", now);
                lastShakes.put(q.get("aid"), s);
                result.addProperty("result", 1);
                return result;
            }
            if (!path.equals("friends")) {
                return null;
            }
            JsonArray friends = new JsonArray();
            JsonObject me = lastShakes.get(q.get("aid"));
            if (me == null) {
                return friends;
            }
            long window = settings.get("window_seconds").getAsLong() * 1000;
            double radius = settings.get("radius_meters").getAsDouble();
            for (Map.Entry<String, JsonObject> other : lastShakes.entrySet()) {
                JsonObject o = other.getValue();
                if (other.getKey().equals(q.get("aid"))
                        || Math.abs(o.get("time").getAsLong() - me.get("time").getAsLong()) > window
                        || meters(me, o) > radius) {
                    continue;
                }
                JsonObject friend = o.deepCopy();
                friend.addProperty("distance", Math.round(meters(me, o)));
                friends.add(friend);
            }
            return friends;
        }
    }

    /** Great-circle distance between two shakes. */
    static double meters(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Answers with the JSON of what answer returns, or 404 for null. */
    abstract static class Handler implements HttpHandler {

        abstract Object answer(String path, Map<String, String> params);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            Object body;
            try {
                body = answer(exchange.getRequestURI().getPath(), params);
            } catch (IllegalStateException e) {
                send(exchange, 503, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            } catch (RuntimeException e) {
                send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (body == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, 200, (body instanceof String ? (String) body : new Gson().toJson(body)).getBytes(StandardCharsets.UTF_8));
        }

        static void parse(String query, Map<String, String> into) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }
}
