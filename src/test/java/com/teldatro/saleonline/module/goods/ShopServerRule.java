/*
 * A JUnit rule that starts a ShopServer on a free port before each test and points the app at it
 * through the saleonline.server system property. It also caches a demo user with a fixed token;
 * after the test it restores the property and stops the server. Tests read the server's state
 * directly with call and cart, build expected carts with map, and use the static idle and drag
 * helpers to advance main-looper time and fake touch gestures.
 */
package com.teldatro.saleonline.module.goods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.teldatro.saleonline.bean.BaseIsErrorData;
import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.goods.model.GoodsInfoBean;
import com.teldatro.saleonline.module.goods.model.ShopCartGoodsBean;
import com.teldatro.saleonline.module.goods.model.ShopCartModel;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.utils.GsonUtils;

import org.junit.rules.ExternalResource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import shopserver.ShopServer;

/**
 * The shop server stand-in on a free port, with its demo user logged in, for the shop's tests.
 */
public class ShopServerRule extends ExternalResource {

    /**
     * Public so tests can read the server's address, for instance to point the app back at it
     * after sending requests elsewhere.
     */
    public ShopServer server;
    private String setting;

    @Override
    protected void before() throws Exception {
        server = ShopServer.start(0);
        setting = System.getProperty("saleonline.server");
        System.setProperty("saleonline.server", server.url());
        // This token matches the one call() sends, so the app's requests and direct calls act as
        // the same user.
        login("token-demo-1");
    }

    @Override
    protected void after() {
        System.setProperty("saleonline.server", setting);
        server.stop();
    }

    public static void login(String token) {
        // Clears first so that no user cached by an earlier test survives. The cached user has id
        // 1 and only a token.
        LoginUtils.clearUserCache();
        LoginUtils.saveUserCache(GsonUtils.fromJson("{\"userId\":1,\"token\":\"" + token + "\"}", User.class));
    }

    /** Calls the server as the logged-in user; the answer's text. */
    public String call(String path, String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path + "?" + query).openConnection();
        // The token travels in a ticket header; call sends no other credential.
        connection.setRequestProperty("ticket", "token-demo-1");
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The logged-in user's cart on the server: goods id to quantity. */
    public Map<Integer, Integer> cart() {
        BaseIsErrorData<ShopCartModel> answer;
        try {
            answer = GsonUtils.fromJson(call("/live/shopCart/getShopCartList", ""),
                    new TypeToken<BaseIsErrorData<ShopCartModel>>() {
                    }.getType());
        } catch (Exception e) {
            // Wrapping in AssertionError lets lambdas passed to MainLooper.until call cart()
            // without declaring exceptions. A failed call ends the wait at once instead of being
            // retried.
            throw new AssertionError(e);
        }
        // Keeps the server's order, though equals with another map ignores order. If a goods id
        // appears in two records, the later quantity wins.
        Map<Integer, Integer> cart = new LinkedHashMap<>();
        for (ShopCartGoodsBean record : answer.getData().getRecords()) {
            for (GoodsInfoBean goods : record.getGoodsInfo()) {
                cart.put(goods.getGoodsId(), goods.getQuantity());
            }
        }
        return cart;
    }

    /** Goods ids and quantities, in pairs, as a cart. */
    public static Map<Integer, Integer> map(int... idsAndQuantities) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        // Reads the numbers two at a time: map(14, 3, 17, 1) gives {14=3, 17=1}. An odd count
        // throws ArrayIndexOutOfBoundsException for the last id.
        for (int i = 0; i < idsAndQuantities.length; i += 2) {
            map.put(idsAndQuantities[i], idsAndQuantities[i + 1]);
        }
        return map;
    }

    /** Lets ms of main-looper time pass. */
    public static void idle(long ms) {
        // Advances the paused looper's clock by ms and runs whatever falls due, with no real
        // sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger put on view at y, moved to toY and lifted. */
    public static void drag(View view, float y, float toY) {
        long time = SystemClock.uptimeMillis();
        // Touches at the view's horizontal centre. y and toY are in the view's own coordinates.
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 10 ms apart, evenly spaced. From 600 to 50 they land at 490, 380, 270, 160
        // and 50, and the lift follows at 60 ms. Equal y and toY make a tap.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
