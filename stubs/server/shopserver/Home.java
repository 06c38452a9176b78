// Part of the shop server stand-in: the home feed's video categories, its videos by category and
// sort with the logged-in user's collected state and counts, and collecting a video, seeded from
// home-data.json beside it and kept in the server's state. Like the real server, the categories
// and the video list are answered as {"records":[...]} at the top.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the home feed paths from the home object that home() seeds from home-data.json into the
 * shared state on first use. The category and video lists need no login, and without a user
 * isCollected is false. Any other path needs a user: it removes the user's id from the video's
 * collectors and adds it back only for addCollection. Videos of the categoryId are sorted by
 * collectors, views or the live room's comment count, or kept in seed order, then paged by page(),
 * which Live also uses.
 */
final class Home {

    /** The sorts the feed's spinner offers (assets/spinners.txt): 1 默认, 2 爱心数, 3 浏览量, 4 评论数. */
    private static final int SORT_COLLECTIONS = 2;
    private static final int SORT_VIEWS = 3;
    private static final int SORT_COMMENTS = 4;

    private Home() {
    }

    static JsonElement answer(JsonObject state, String path, String ticket, Map<String, String> params, String url) {
        JsonObject home = home(state);
        JsonObject user = Orders.user(state, ticket);
        Integer userId = user == null ? null : user.get("userId").getAsInt();
        switch (path) {
            case "/live/video/getVideoCategories":
                return page(home.getAsJsonArray("categories"), params);
            case "/live/video/getVideoListV2":
                return videos(state, home, userId, params, url);
        }
        if (userId == null) {
            return ShopServer.error("请先登录");
        }
        for (JsonElement element : home.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("id").getAsInt() == number(params, "videoId", -1)) {
                JsonArray collectors = video.getAsJsonArray("collectors");
                collectors.remove(new JsonPrimitive(userId));
                if (path.equals("/live/shopCollection/addCollection")) {
                    collectors.add(userId);
                }
                return ShopServer.ok(status(video, userId));
            }
        }
        return ShopServer.error("视频不存在");
    }

    private static JsonObject videos(JsonObject state, JsonObject home, Integer userId, Map<String, String> params, String url) {
        int categoryId = number(params, "categoryId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement video : home.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
                found.add(video.getAsJsonObject());
            }
        }
        switch (number(params, "sort", 1)) {
            case SORT_COLLECTIONS:
                found.sort(Comparator.comparingInt((JsonObject v) -> v.getAsJsonArray("collectors").size()).reversed());
                break;
            case SORT_VIEWS:
                found.sort(Comparator.comparingInt((JsonObject v) -> v.get("views").getAsInt()).reversed());
                break;
            case SORT_COMMENTS:
                found.sort(Comparator.comparingInt((JsonObject v) -> comments(state, v.get("id").getAsInt())).reversed());
                break;
            default:
                break;
        }
        JsonArray records = new JsonArray();
        for (JsonObject video : found) {
            JsonObject record = new JsonObject();
            for (String name : new String[]{"id", "name", "isLive", "address"}) {
                record.add(name, video.get(name));
            }
            record.addProperty("thumbUrl", url + video.get("thumbUrl").getAsString());
            record.add("statusVo", status(video, userId));
            records.add(record);
        }
        return page(records, params);
    }

    private static JsonObject status(JsonObject video, Integer userId) {
        JsonArray collectors = video.getAsJsonArray("collectors");
        JsonObject status = new JsonObject();
        status.addProperty("isCollected", userId != null && collectors.contains(new JsonPrimitive(userId)));
        status.addProperty("collectionCount", collectors.size());
        return status;
    }

    /** The number of comments the live room holds for the video. */
    private static int comments(JsonObject state, int videoId) {
        int count = 0;
        for (JsonElement comment : Live.live(state).getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("videoId").getAsInt() == videoId) {
                count++;
            }
        }
        return count;
    }

    /** One page (pageNumber from 1, pageSize) of the list as {"records":[...]}. */
    static JsonObject page(JsonArray all, Map<String, String> params) {
        int pageSize = Math.max(1, number(params, "pageSize", 10));
        int from = (Math.max(1, number(params, "pageNumber", 1)) - 1) * pageSize;
        JsonArray records = new JsonArray();
        for (int i = from; i < Math.min(from + pageSize, all.size()); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        return page;
    }

    /** home-data.json, read into the state the first time. */
    private static JsonObject home(JsonObject state) {
        if (!state.has("home")) {
            try (InputStream seed = Home.class.getResourceAsStream("home-data.json")) {
                state.add("home", JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return state.getAsJsonObject("home");
    }

    static int number(Map<String, String> params, String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
