// Stand-in for the shop server's orders and evaluations (part of ShopServer): the orders and
// evaluations of orders.json beside it, kept in the server's state; each call answers for the
// user whose token comes in the "ticket" header.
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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class Orders {

    /** The user's orders, newest first, one page of pageSize from pageNumber 1 on. */
    static JsonElement list(JsonObject state, String ticket, Map<String, String> params, String url) {
        JsonObject user = user(state, ticket);
        if (user == null) {
            return ShopServer.error("请先登录");
        }
        int pageNumber = Integer.parseInt(params.getOrDefault("pageNumber", "1"));
        int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "10"));
        JsonArray mine = new JsonArray();
        JsonArray orders = orders(state);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (order.get("userId").equals(user.get("userId"))) {
                mine.add(order);
            }
        }
        JsonArray records = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i < Math.min(mine.size(), pageNumber * pageSize); i++) {
            JsonObject order = mine.get(i).getAsJsonObject();
            JsonObject record = new JsonObject();
            for (String field : new String[]{"id", "orderSn", "userAddress", "orderStatus", "orderType"}) {
                record.add(field, order.get(field));
            }
            JsonArray goodsList = goods(state, order, url);
            boolean evaluated = true;
            for (JsonElement goods : goodsList) {
                evaluated &= goods.getAsJsonObject().get("isEvaluation").getAsInt() == 1;
            }
            record.addProperty("isEvaluation", evaluated ? 1 : 0);
            record.addProperty("totalPrice", totalGoodsPrice(order).add(new BigDecimal(order.get("deliveryPrice").getAsString())).toString());
            record.add("goodsList", goodsList);
            records.add(record);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", mine.size());
        return ShopServer.ok(page);
    }

    /** Deletes one of the user's orders; it is gone after. */
    static JsonElement delete(JsonObject state, String ticket, Map<String, String> params) {
        JsonObject order = order(state, ticket, params.get("orderId"));
        if (order == null) {
            return ShopServer.error("订单不存在");
        }
        orders(state).remove(order);
        return ShopServer.ok(new JsonPrimitive("删除成功"));
    }

    /** One of the user's orders in full. */
    static JsonElement details(JsonObject state, String ticket, Map<String, String> params, String url) {
        JsonObject order = order(state, ticket, params.get("orderId"));
        if (order == null) {
            return ShopServer.error("订单不存在");
        }
        JsonObject details = new JsonObject();
        for (String field : new String[]{"orderSn", "userAddress", "orderStatus", "orderType", "deliveryType",
                "distance", "deliveryPrice", "userPhone", "addressTitle", "userName"}) {
            details.add(field, order.get(field));
        }
        int quantity = 0;
        BigDecimal weight = BigDecimal.ZERO;
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            int count = goods.get("quantity").getAsInt();
            quantity += count;
            weight = weight.add(new BigDecimal(goods.get("weight").getAsString()).multiply(BigDecimal.valueOf(count)));
        }
        BigDecimal goodsPrice = totalGoodsPrice(order);
        details.addProperty("totalQuantity", quantity);
        details.addProperty("totalGoodsWeight", weight + "kg");
        details.addProperty("totalGoodsPrice", goodsPrice.toString());
        details.addProperty("totalPrice", goodsPrice.add(new BigDecimal(order.get("deliveryPrice").getAsString())).toString());
        JsonObject video = new JsonObject();
        video.add("phone", order.get("shopPhone"));
        details.add("video", video);
        details.add("goodsVoList", goods(state, order, url));
        return ShopServer.ok(details);
    }

    /** The evaluation of one goods of one of the user's orders. */
    static JsonElement evaluation(JsonObject state, String ticket, Map<String, String> params, String url) {
        JsonObject order = order(state, ticket, params.get("orderId"));
        JsonObject evaluation = order == null ? null : evaluation(state, order, params.get("goodsId"));
        if (evaluation == null) {
            return ShopServer.error("评价不存在");
        }
        JsonObject content = new JsonObject();
        content.add("orderSn", order.get("orderSn"));
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (goods.get("goodsId").equals(evaluation.get("goodsId"))) {
                content.addProperty("picUrl", url + goods.get("picUrl").getAsString());
                content.add("goodsName", goods.get("goodsName"));
            }
        }
        content.add("evaluation", evaluation.get("evaluation"));
        content.add("scores", evaluation.get("scores"));
        JsonArray attaches = new JsonArray();
        for (JsonElement picture : evaluation.getAsJsonArray("attaches")) {
            JsonObject attach = new JsonObject();
            attach.addProperty("url", url + picture.getAsString());
            attaches.add(attach);
        }
        content.add("evaluationAttaches", attaches);
        return ShopServer.ok(content);
    }

    private static JsonArray goods(JsonObject state, JsonObject order, String url) {
        JsonArray list = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject().deepCopy();
            goods.addProperty("picUrl", url + goods.get("picUrl").getAsString());
            goods.addProperty("isEvaluation", evaluation(state, order, goods.get("goodsId").getAsString()) == null ? 0 : 1);
            list.add(goods);
        }
        return list;
    }

    private static BigDecimal totalGoodsPrice(JsonObject order) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement element : order.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            total = total.add(new BigDecimal(goods.get("goodsPrice").getAsString())
                    .multiply(BigDecimal.valueOf(goods.get("quantity").getAsInt())));
        }
        return total;
    }

    private static JsonObject evaluation(JsonObject state, JsonObject order, String goodsId) {
        seed(state);
        for (JsonElement element : state.getAsJsonArray("evaluations")) {
            JsonObject evaluation = element.getAsJsonObject();
            if (evaluation.get("orderId").equals(order.get("id")) && evaluation.get("goodsId").getAsString().equals(goodsId)) {
                return evaluation;
            }
        }
        return null;
    }

    /** The order of that id, when it is the ticket's user's. */
    private static JsonObject order(JsonObject state, String ticket, String orderId) {
        JsonObject user = user(state, ticket);
        for (JsonElement element : orders(state)) {
            JsonObject order = element.getAsJsonObject();
            if (user != null && order.get("id").getAsString().equals(orderId) && order.get("userId").equals(user.get("userId"))) {
                return order;
            }
        }
        return null;
    }

    static JsonObject user(JsonObject state, String ticket) {
        for (JsonElement element : state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("token").getAsString().equals(ticket)) {
                return user;
            }
        }
        return null;
    }

    private static JsonArray orders(JsonObject state) {
        seed(state);
        return state.getAsJsonArray("orders");
    }

    /** Puts orders.json's orders and evaluations into the state, once. */
    private static void seed(JsonObject state) {
        if (state.has("orders")) {
            return;
        }
        try (InputStream in = Orders.class.getResourceAsStream("orders.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            state.add("orders", data.get("orders"));
            state.add("evaluations", data.get("evaluations"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
