// Part of the shop server stand-in: the live room's video to play (its name and a stream of the
// small video file held in videos/ beside it) and the comments of each video, seeded from
// live-data.json beside it and kept in the server's state.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the live room paths from the live object that live() seeds from live-data.json into the
 * shared state on first use. Comments are listed without login, newest first by id and paged by
 * Home.page. Each comment carries the commenter's headimgurl from the state's users, or else the
 * room's avatar. Playing a video and posting, which is any other path, need a user; a post gets an
 * id one above the largest held and must have non-empty trimmed content. video() serves a file
 * under /videos/ in one piece, or 404 when the name holds a slash or no such file exists.
 */
final class Live {

    private Live() {
    }

    static JsonElement answer(JsonObject state, String path, String ticket, Map<String, String> params, String url) {
        JsonObject live = live(state);
        if (path.equals("/live/comment/getComments")) {
            return comments(state, live, params, url);
        }
        JsonObject user = Orders.user(state, ticket);
        if (user == null) {
            return ShopServer.error("请先登录");
        }
        if (path.equals("/live/video/playVideo")) {
            for (JsonElement video : live.getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("id").getAsInt() == Home.number(params, "videoId", 0)) {
                    JsonObject data = new JsonObject();
                    data.add("name", video.getAsJsonObject().get("name"));
                    data.addProperty("urls", url + "/videos/" + video.getAsJsonObject().get("stream").getAsString());
                    return ShopServer.ok(data);
                }
            }
            return ShopServer.error("视频不存在");
        }
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return ShopServer.error("评论内容不能为空");
        }
        JsonArray comments = live.getAsJsonArray("comments");
        int lastId = 0;
        for (JsonElement comment : comments) {
            lastId = Math.max(lastId, comment.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", lastId + 1);
        comment.addProperty("videoId", Home.number(params, "videoId", 0));
        comment.addProperty("userId", user.get("userId").getAsInt());
        comment.addProperty("contentType", Home.number(params, "contentType", 0));
        comment.addProperty("content", content);
        comment.addProperty("replyId", params.getOrDefault("replyId", ""));
        comments.add(comment);
        return ShopServer.ok(comment);
    }

    /** The video's comments, newest first, one page of them: a later page is older. */
    private static JsonObject comments(JsonObject state, JsonObject live, Map<String, String> params, String url) {
        int videoId = Home.number(params, "videoId", 0);
        List<JsonObject> ofVideo = new ArrayList<>();
        for (JsonElement comment : live.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("videoId").getAsInt() == videoId) {
                ofVideo.add(comment.getAsJsonObject());
            }
        }
        ofVideo.sort(Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed());
        JsonArray records = new JsonArray();
        for (JsonObject comment : ofVideo) {
            JsonObject record = comment.deepCopy();
            String thumbnail = live.get("avatar").getAsString();
            for (JsonElement user : state.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("userId").getAsInt() == comment.get("userId").getAsInt()) {
                    thumbnail = user.getAsJsonObject().get("headimgurl").getAsString();
                }
            }
            record.addProperty("userThumbnail", url + thumbnail);
            if (comment.get("contentType").getAsInt() == 1 && comment.get("content").getAsString().startsWith("/")) {
                record.addProperty("content", url + comment.get("content").getAsString());
            }
            records.add(record);
        }
        return ShopServer.ok(Home.page(records, params));
    }

    /** A video file it holds under videos/ beside it, at /videos/<name>; false for other paths. */
    static boolean video(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith("/videos/")) {
            return false;
        }
        String name = path.substring("/videos/".length());
        InputStream in = name.contains("/") ? null : Live.class.getResourceAsStream("videos/" + name);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return true;
        }
        byte[] bytes;
        try (InputStream video = in) {
            bytes = video.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** live-data.json, read into the state the first time. */
    static JsonObject live(JsonObject state) {
        if (!state.has("live")) {
            try (InputStream seed = Live.class.getResourceAsStream("live-data.json")) {
                state.add("live", JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return state.getAsJsonObject("live");
    }
}
