package com.teldatro.saleonline.module.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import butterknife.internal.DebouncingOnClickListener;

import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.utils.GsonUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import shopserver.ShopServer;

/** The shop server stand-in on a free port, the app pointed at it, and a signed-in user. */
public class ShopSession extends ExternalResource {

    public ShopServer server;
    private String setting;

    @Override
    protected void before() throws Throwable {
        server = ShopServer.start(0);
        setting = System.getProperty("saleonline.server");
        System.setProperty("saleonline.server", server.url());
        signIn("token-demo-1");
        // ButterKnife drops clicks until its posted reset runs; a test that ended before it ran
        // would leave clicks off for the next.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Override
    protected void after() {
        System.setProperty("saleonline.server", setting);
        server.stop();
        signIn(null);
    }

    /** The cached user is the one with this token (none for null). */
    public void signIn(String token) {
        User user = token == null ? null : GsonUtils.fromJson("{\"nickname\":\"直播达人\",\"headimgurl\":\""
                + server.url() + "/images/avatar.png\",\"token\":\"" + token + "\",\"userId\":1}", User.class);
        try {
            Field field = LoginUtils.class.getDeclaredField("user");
            field.setAccessible(true);
            field.set(null, user);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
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
