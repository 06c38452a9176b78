/*
 * Drives WeChat login from both sides. Before each test the cached user is cleared and a package
 * named com.tencent.mm is installed. The splash screen is then followed to the login screen, its
 * WeChat button is clicked, and the intent that starts is kept as the request. Each test plays
 * WeChat's reply by building a SendAuth response that carries the request's state and launching
 * WXEntryActivity with it. An allowed reply caches the user and opens home, while denied and
 * cancelled replies show their own toast and return to login.
 */
package com.teldatro.saleonline.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.bean.User;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.saleonline.module.login.LoginActivity;
import com.teldatro.saleonline.module.login.SplashActivity;
import com.teldatro.saleonline.module.me.ShopSession;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    private Intent request;

    /** From the launcher with no cached user: the login screen's WeChat button asks WeChat. */
    @Before
    public void askWechat() throws Exception {
        LoginUtils.clearUserCache();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity login = (LoginActivity) ShopSession.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        login.findViewById(R.id.ll_wechat).performClick();
        request = shadowOf(login).getNextStartedActivity();
    }

    /** The WeChat app's part: its reply to the request, handed to the app's WXEntryActivity. */
    private WXEntryActivity reply(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The state is copied from the request's wx_auth_state extra, so the reply carries the
        // value the login screen sent.
        resp.state = request.getStringExtra("wx_auth_state");
        Bundle extras = new Bundle();
        // toBundle writes the response into extras, which become the extras of the intent that
        // launches the entry activity.
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void anAllowedReplyLogsInCachesTheUserAndOpensHome() throws Exception {
        WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_OK, "wx-code-of-a-new-user");

        // The login finishes asynchronously, and the entry activity finishing marks its end.
        MainLooper.until(entry::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        User user = LoginUtils.getUserCache();
        // A user nickname and a non-empty token read back from the cache show that the login wrote
        // the user.
        assertEquals("微信用户2", user.getNickname());
        assertTrue(user.getToken().length() > 0);
    }

    @Test
    public void aDeniedOrCancelledReplyToastsAndReturnsToLogin() {
        WXEntryActivity denied = reply(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        // A denial shows the login_wx_error string as a toast and starts LoginActivity.
        assertEquals(denied.getString(R.string.login_wx_error), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());

        WXEntryActivity cancelled = reply(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A cancel follows the same path, but with the login_wx_cancel string.
        assertEquals(cancelled.getString(R.string.login_wx_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
    }
}
