// Part of the shop server stand-in: a shop's (video's) goods categories and goods, and the
// logged-in user's cart, seeded from goods-data.json beside it and kept in the server's state.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Answers the goods and cart paths against the shop object in the shared state, which shop() seeds
 * from goods-data.json on first use, so later calls see earlier cart changes. The category list
 * and search are answered before any login check. Every other path needs Orders.user to find a
 * user for the ticket, then gets or creates that user's cart array under carts by userId. Adding
 * and setting go through setQuantity, which drops a row once its quantity is 0 or less; delete
 * removes rows whose goodsId is in the comma-separated ids, and any other path lists the cart.
 * Picture paths are prefixed with the url passed in.
 */
final class Goods {

    private Goods() {
    }

    static JsonElement answer(JsonObject state, String path, String ticket, Map<String, String> params, String url) {
        JsonObject shop = shop(state);
        switch (path) {
            case "/live/goods/getCategoryList":
                return categories(shop, Home.number(params, "videoId", -1));
            case "/live/goods/searchGoods":
                return search(shop, params, url);
        }
        JsonObject user = Orders.user(state, ticket);
        if (user == null) {
            return ShopServer.error("请先登录");
        }
        String userId = user.get("userId").getAsString();
        if (!shop.getAsJsonObject("carts").has(userId)) {
            shop.getAsJsonObject("carts").add(userId, new JsonArray());
        }
        JsonArray cart = shop.getAsJsonObject("carts").getAsJsonArray(userId);
        switch (path) {
            case "/live/shopCart/addToShopCart":
                return setQuantity(shop, cart, params, true);
            case "/live/shopCart/setQuantity":
                return setQuantity(shop, cart, params, false);
            case "/live/shopCart/deleteGoods":
                List<String> ids = Arrays.asList(params.getOrDefault("ids", "").split(","));
                for (int i = cart.size() - 1; i >= 0; i--) {
                    if (ids.contains(cart.get(i).getAsJsonObject().get("goodsId").getAsString())) {
                        cart.remove(i);
                    }
                }
                return ShopServer.ok(null);
            default:
                return cartList(shop, cart, url);
        }
    }

    /** goods-data.json, read into the state the first time. */
    private static JsonObject shop(JsonObject state) {
        if (!state.has("shop")) {
            try (InputStream seed = Goods.class.getResourceAsStream("goods-data.json")) {
                state.add("shop", JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return state.getAsJsonObject("shop");
    }

    private static JsonObject categories(JsonObject shop, int videoId) {
        JsonArray records = new JsonArray();
        for (JsonElement category : shop.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("videoId").getAsInt() == videoId) {
                records.add(category);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return ShopServer.ok(data);
    }

    /**
     * Goods of a shop (videoId, -1 for all) whose name holds the keyword: the promoted ones when
     * isPromote is 1 (the shop's home page), else those of the category (-1 for all); paged.
     */
    private static JsonObject search(JsonObject shop, Map<String, String> params, String url) {
        String name = params.getOrDefault("name", "");
        int videoId = Home.number(params, "videoId", -1);
        int categoryId = Home.number(params, "categoryId", -1);
        boolean promoted = Home.number(params, "isPromote", -1) == 1;
        int pageSize = Math.max(1, Home.number(params, "pageSize", 10));
        int skip = (Math.max(1, Home.number(params, "pageNumber", 1)) - 1) * pageSize;
        JsonArray records = new JsonArray();
        int total = 0;
        for (JsonElement element : shop.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if ((videoId == -1 || goods.get("videoId").getAsInt() == videoId)
                    && goods.get("name").getAsString().contains(name)
                    && (promoted ? goods.get("isPromote").getAsInt() == 1
                    : categoryId == -1 || goods.get("categoryId").getAsInt() == categoryId)) {
                if (total >= skip && records.size() < pageSize) {
                    JsonObject record = goods.deepCopy();
                    record.addProperty("thumbUrl", url + goods.get("thumbUrl").getAsString());
                    records.add(record);
                }
                total++;
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", total);
        JsonObject data = new JsonObject();
        data.add("goods", page);
        return ShopServer.ok(data);
    }

    /** Adds the quantity to the goods' row, or sets it; a row at 0 or less is gone. */
    private static JsonObject setQuantity(JsonObject shop, JsonArray cart, Map<String, String> params, boolean add) {
        int goodsId = Home.number(params, "goodsId", -1);
        int quantity = Home.number(params, "quantity", 0);
        if (goods(shop, goodsId) == null) {
            return ShopServer.error("商品不存在");
        }
        JsonObject row = null;
        for (JsonElement element : cart) {
            if (element.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                row = element.getAsJsonObject();
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("goodsId", goodsId);
            row.addProperty("quantity", 0);
            cart.add(row);
        }
        row.addProperty("quantity", (add ? row.get("quantity").getAsInt() : 0) + quantity);
        if (row.get("quantity").getAsInt() <= 0) {
            cart.remove(row);
        }
        return ShopServer.ok(null);
    }

    /** The cart as one record holding its goods; no records while it is empty. */
    private static JsonObject cartList(JsonObject shop, JsonArray cart, String url) {
        JsonArray goodsInfo = new JsonArray();
        for (JsonElement element : cart) {
            JsonObject row = element.getAsJsonObject();
            JsonObject goods = goods(shop, row.get("goodsId").getAsInt());
            JsonObject info = new JsonObject();
            info.add("goodsId", row.get("goodsId"));
            info.add("goodsName", goods.get("name"));
            info.addProperty("picUrl", url + goods.get("thumbUrl").getAsString());
            info.add("price", goods.get("price"));
            info.add("quantity", row.get("quantity"));
            goodsInfo.add(info);
        }
        JsonArray records = new JsonArray();
        if (goodsInfo.size() > 0) {
            JsonObject record = new JsonObject();
            record.add("goodsInfo", goodsInfo);
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return ShopServer.ok(data);
    }

    private static JsonObject goods(JsonObject shop, int id) {
        for (JsonElement goods : shop.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsInt() == id) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }
}
