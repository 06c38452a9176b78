/*
 * Calls LoginApi.weixinLogin against a ShopServer on a free port, pointing the app at it through
 * the saleonline.server system property and putting back the old value afterwards. The login
 * helper turns the asynchronous callback into a return value: it stores the body in a one-element
 * array, polls with MainLooper.until, then parses the body as BaseIsErrorData<User>. The test
 * checks that one code always maps to the same user and token, and that another code maps to a
 * different one.
 */
package com.teldatro.saleonline.api.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.bean.BaseIsErrorData;
import com.teldatro.saleonline.bean.User;
import com.teldatro.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private ShopServer server;
    private String setting;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; url() is then the address the app must call.
        server = ShopServer.start(0);
        // The previous value is kept so stopServer can restore it.
        setting = System.getProperty("saleonline.server");
        System.setProperty("saleonline.server", server.url());
    }

    @After
    public void stopServer() {
        System.setProperty("saleonline.server", setting);
        server.stop();
    }

    private static BaseIsErrorData<User> login(String code) throws Exception {
        // A one-element array lets the anonymous callback write the body that the polling thread
        // reads. Null means no answer yet, so an answer that never comes fails after about ten
        // seconds.
        final String[] body = new String[1];
        LoginApi.getInstance().weixinLogin(LoginParamSet.wxLogin(() -> "LoginApiTest", code), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // super.onSuccess is still called so the base callback's handling runs before the
                // body is recorded.
                super.onSuccess(response);
                body[0] = response;
            }
        });
        MainLooper.until(() -> body[0] != null);
        return GsonUtils.fromJson(body[0], new TypeToken<BaseIsErrorData<User>>() {
        }.getType());
    }

    @Test
    public void aCodeLogsInAsTheUserMadeForIt() throws Exception {
        User first = login("code-a").getData();
        User again = login("code-a").getData();
        User other = login("code-b").getData();

        assertFalse(first.getNickname().isEmpty());
        // The avatar link must point at the test server, which shows the user was made by it.
        assertTrue(first.getHeadimgurl().startsWith(server.url()));
        assertFalse(first.getToken().isEmpty());
        assertEquals(first.getUserId(), again.getUserId());
        assertEquals(first.getToken(), again.getToken());
        assertNotEquals(first.getUserId(), other.getUserId());
        assertNotEquals(first.getToken(), other.getToken());
    }
}
