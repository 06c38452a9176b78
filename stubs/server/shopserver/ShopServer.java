// Stand-in for the shop server (http://203.0.113.10:8796) and the support server
// (/shopweb-support/), which cannot be had: a small HTTP server whose state lives in memory, seeded
// from shop-data.json beside it, and whose answers are computed from that state and the request.
// Run on its own: mvn -q test-compile exec:java -Dexec.mainClass=shopserver.ShopServer
//   -Dexec.classpathScope=test [-Dexec.args=PORT]
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShopServer {

    private final HttpServer server;
    private final JsonObject state;

    private ShopServer(int port) throws IOException {
        try (InputStream seed = ShopServer.class.getResourceAsStream("shop-data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the port; 0 takes a free one. */
    public static ShopServer start(int port) throws IOException {
        ShopServer shop = new ShopServer(port);
        shop.server.start();
        return shop;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8796);
        System.out.println("shop server at " + shop.url() + ", support server at " + shop.url() + "/shopweb-support/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            image(exchange);
            return;
        }
        if (Oss.object(exchange, state) || Live.video(exchange)) {
            return;
        }
        Map<String, String> params = params(exchange);
        JsonElement answer;
        synchronized (state) {
            switch (exchange.getRequestURI().getPath()) {
                case "/live/user/weixinLogin":
                    answer = weixinLogin(params.get("code"));
                    break;
                case "/live/goods/getCategoryList":
                case "/live/goods/searchGoods":
                case "/live/shopCart/addToShopCart":
                case "/live/shopCart/getShopCartList":
                case "/live/shopCart/deleteGoods":
                case "/live/shopCart/setQuantity":
                    answer = Goods.answer(state, exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("ticket"), params, url());
                    break;
                case "/live/comment/getComments":
                case "/live/comment/addComment":
                case "/live/video/playVideo":
                    answer = Live.answer(state, exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("ticket"), params, url());
                    break;
                case "/live/video/getVideoCategories":
                case "/live/video/getVideoListV2":
                case "/live/shopCollection/addCollection":
                case "/live/shopCollection/cancelCollection":
                    answer = Home.answer(state, exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("ticket"), params, url());
                    break;
                case "/shopweb-support/common/getOssConfig":
                case "/shopweb-support/common/getStsPolicy":
                    answer = Oss.answer(state, exchange.getRequestURI().getPath(), url());
                    break;
                case "/live/order/getOrderList":
                    answer = Orders.list(state, exchange.getRequestHeaders().getFirst("ticket"), params, url());
                    break;
                case "/live/order/deleteOrder":
                    answer = Orders.delete(state, exchange.getRequestHeaders().getFirst("ticket"), params);
                    break;
                case "/live/order/getOrderContent":
                    answer = Orders.details(state, exchange.getRequestHeaders().getFirst("ticket"), params, url());
                    break;
                case "/live/evaluation/getEvaluation":
                    answer = Orders.evaluation(state, exchange.getRequestHeaders().getFirst("ticket"), params, url());
                    break;
                default:
                    answer = null;
            }
        }
        byte[] body = answer == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A picture it holds under images/ beside it, in its folders (OSS objects, attachments, originals). */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        InputStream in = name.contains("..") ? null : ShopServer.class.getResourceAsStream("images/" + name);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream picture = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = picture.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "image/png");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** The user made for this WeChat code: the same one each time the code comes again. */
    private JsonElement weixinLogin(String code) {
        if (code == null || code.isEmpty()) {
            return error("code不能为空");
        }
        JsonArray users = state.getAsJsonArray("users");
        int lastId = 0;
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (code.equals(user.get("code").getAsString())) {
                return ok(publicUser(user));
            }
            lastId = Math.max(lastId, user.get("userId").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("code", code);
        user.addProperty("userId", lastId + 1);
        user.addProperty("nickname", "微信用户" + (lastId + 1));
        user.addProperty("headimgurl", "/images/avatar.png");
        user.addProperty("token", UUID.randomUUID().toString());
        users.add(user);
        return ok(publicUser(user));
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("code");
        copy.addProperty("headimgurl", url() + user.get("headimgurl").getAsString());
        return copy;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("isError", false);
        envelope.addProperty("message", "");
        envelope.add("data", data);
        return envelope;
    }

    static JsonObject error(String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("isError", true);
        envelope.addProperty("message", message);
        envelope.add("data", JsonNull.INSTANCE);
        return envelope;
    }

    /** The query's parameters, and a form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
