/*
 * Covers SplashActivity, the app's launcher entry, and its two routes. The ShopSession rule caches
 * a signed-in user before each test. The first test clears that user and expects LoginActivity to
 * start immediately with the splash finishing. The second keeps the user and advances the main
 * looper clock in two steps, showing HomeActivity starts between 900 and 1000 ms.
 */
package com.teldatro.saleonline.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;
import com.teldatro.saleonline.module.me.ShopSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    @Test
    public void theLauncherWithoutACachedUserOpensTheLoginScreenAtOnce() {
        // Clearing overrides the user the rule cached, which selects the login route.
        LoginUtils.clearUserCache();
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity declared in the manifest, proving SplashActivity is the
        // entry point.
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        assertEquals(SplashActivity.class.getName(), launcher);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withACachedUserHomeOpensAfterASecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after 900 ms, and one more 100 ms step is enough, which places the
        // delayed start at 1000 ms or just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
