// Part of the shop server stand-in: the support server's OSS settings (a bucket, and this server
// as its endpoint) and STS credentials, and the OSS endpoint itself: an object put path-style
// (PUT /<bucket>/<key>) with issued credentials is kept in the server's state and served back
// (GET /<bucket>/<key>).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.UUID;

final class Oss {

    static final String BUCKET = "saleonline";

    private Oss() {
    }

    /** getOssConfig: the bucket and endpoint; getStsPolicy: new credentials, valid for an hour. */
    static JsonElement answer(JsonObject state, String path, String url) {
        if (path.endsWith("/getOssConfig")) {
            JsonObject config = new JsonObject();
            config.addProperty("bucket", BUCKET);
            config.addProperty("endPoint", url);
            return ShopServer.ok(config);
        }
        JsonObject credentials = new JsonObject();
        credentials.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        credentials.addProperty("securityToken", UUID.randomUUID().toString());
        credentials.addProperty("expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
        if (!state.has("ossTokens")) {
            state.add("ossTokens", new JsonArray());
        }
        state.getAsJsonArray("ossTokens").add(credentials.get("securityToken"));
        JsonObject inner = new JsonObject();
        inner.add("credentials", credentials);
        JsonObject data = new JsonObject();
        data.add("data", inner);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "ok");
        answer.add("data", data);
        return answer;
    }

    /** An object of the bucket, put or got; false for other paths. */
    static boolean object(HttpExchange exchange, JsonObject state) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/" + BUCKET + "/")) {
            return false;
        }
        String key = path.substring(BUCKET.length() + 2);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = "application/octet-stream";
        int status = 200;
        synchronized (state) {
            if (!state.has("ossObjects")) {
                state.add("ossObjects", new JsonObject());
            }
            JsonObject objects = state.getAsJsonObject("ossObjects");
            if (exchange.getRequestMethod().equals("PUT")) {
                String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                // Only the x-oss-security-token header is checked here, against the tokens
                // getStsPolicy issued, and the request's Authorization header is never read; the
                // OSS service also verifies that the request is signed with the matching access
                // key secret and rejects it if not.
                if (token == null || !state.has("ossTokens") || !state.getAsJsonArray("ossTokens").contains(new JsonPrimitive(token))) {
                    status = 403;
                    body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code><Message>The security token you provided is not valid.</Message></Error>".getBytes(StandardCharsets.UTF_8);
                    type = "application/xml";
                } else {
                    JsonObject object = new JsonObject();
                    String given = exchange.getRequestHeaders().getFirst("Content-Type");
                    object.addProperty("type", given == null ? type : given);
                    object.addProperty("data", Base64.getEncoder().encodeToString(body));
                    objects.add(key, object);
                    exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                    body = new byte[0];
                }
            } else if (objects.has(key)) {
                type = objects.getAsJsonObject(key).get("type").getAsString();
                body = Base64.getDecoder().decode(objects.getAsJsonObject(key).get("data").getAsString());
            } else {
                status = 404;
                body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>".getBytes(StandardCharsets.UTF_8);
                type = "application/xml";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        return true;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
