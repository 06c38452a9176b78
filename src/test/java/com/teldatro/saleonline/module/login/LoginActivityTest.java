/*
 * Launches LoginActivity with its full Robolectric lifecycle, then checks what onCreate set up and
 * where each login entry leads. The WeChat entry depends on whether a package named com.tencent.mm
 * is installed in the shadow package manager. Without it, only a toast appears. With it, an auth
 * intent is started for that package and the activity finishes. The phone entry posts notification
 * id 1 and starts PhoneLoginActivity.
 */
package com.teldatro.saleonline.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teldatro.saleonline.BaseApplication;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.greendao.utils.GreenDaoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity start() {
        // setup() drives create, start and resume, so onCreate has run in full before any
        // assertion.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void appStartsAndShowsTheLoginEntries() {
        // The application instance Robolectric created for this run; it holds the screen size read
        // in onCreate.
        BaseApplication app = BaseApplication.getInstance();
        LoginActivity activity = start();

        // onCreate ran to its last lines: database, screen size, refresh labels.
        assertNotNull(GreenDaoUtil.getDaoSession());
        assertTrue(app.getWidth() > 0 && app.getHeight() > 0);
        assertEquals(app.getString(R.string.header_pull_down), ClassicsHeader.REFRESH_HEADER_PULLDOWN);

        // isShown is true only when the view and every ancestor are visible and attached to a
        // window, so this checks the layout as displayed.
        assertTrue(activity.wechatLl.isShown());
        assertEquals("手机号登录", activity.phoneBtn.getText().toString());
        assertTrue(activity.teldatroRl.isShown() && activity.qqRl.isShown() && activity.weiBoRl.isShown());
        assertEquals("微信登录", ((TextView) activity.wechatLl.getChildAt(0)).getText().toString());
    }

    @Test
    public void wechatWithoutTheWechatAppAsksToInstallIt() {
        LoginActivity activity = start();

        activity.wechatLl.performClick();

        // Without the WeChat package, the toast is the only outcome: nothing is started and the
        // activity stays open.
        assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatSendsTheAuthRequestToWechatAndCloses() {
        // Installing a package with WeChat's package name is what lets the app's installed-client
        // check pass in this test.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity activity = start();

        activity.wechatLl.performClick();

        // The auth request leaves as an intent addressed to the WeChat package, carrying
        // snsapi_userinfo as its scope extra.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("snsapi_userinfo", request.getStringExtra("wx_auth_scope"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phonePostsItsNotificationAndOpensThePhoneLogin() {
        LoginActivity activity = start();

        activity.phoneBtn.performClick();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The phone tap posts under notification id 1; its title is read from the notification's
        // extras bundle.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("标题", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
