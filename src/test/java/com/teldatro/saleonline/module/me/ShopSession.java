package com.teldatro.saleonline.module.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.goods.ShopServerRule;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.utils.GsonUtils;

import org.robolectric.Robolectric;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The shop server stand-in on a free port, the app pointed at it, and a signed-in user with a name. */
public class ShopSession extends ShopServerRule {

    @Override
    protected void before() throws Exception {
        super.before();
        signIn("token-demo-1");
        // ButterKnife drops clicks until its posted reset runs; a test that ended before it ran
        // would leave clicks off for the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Override
    protected void after() {
        super.after();
        signIn(null);
    }

    /** The cached user is the one with this token (none for null). */
    public void signIn(String token) {
        LoginUtils.clearUserCache();
        if (token != null) {
            LoginUtils.saveUserCache(GsonUtils.fromJson("{\"nickname\":\"直播达人\",\"headimgurl\":\""
                    + server.url() + "/images/avatar.png\",\"token\":\"" + token + "\",\"userId\":1}", User.class));
        }
    }

    /** Launches the screen that this one started last, with its intent. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a new user in by a WeChat code at the server, with no orders yet; returns its token. */
    public String newUser(String code) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/live/user/weixinLogin?code=" + code).openConnection();
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        }
    }
}
