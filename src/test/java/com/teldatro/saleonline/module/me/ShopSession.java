package com.teldatro.saleonline.module.me;

import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.utils.GsonUtils;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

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
}
