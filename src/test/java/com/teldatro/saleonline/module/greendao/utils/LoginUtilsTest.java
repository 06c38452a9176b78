/*
 * Checks that LoginUtils keeps the logged-in user in SharedPreferences so it survives a simulated
 * process restart, that clearing removes it from both memory and storage, and that saving replaces
 * a user already read into memory. restartProcess resets the static user and context of LoginUtils
 * through reflection, so each read after it must come from the preferences.
 */
package com.teldatro.saleonline.module.greendao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldatro.saleonline.bean.User;
import com.teldatro.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    /**
     * What a new process starts with: no user in memory, only what the preferences hold, and
     * this test's application as the context (Robolectric keeps statics from test to test).
     */
    private static void restartProcess() throws Exception {
        // Dropping the in-memory user forces the next getUserCache to parse the stored JSON.
        Field user = LoginUtils.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        Field context = LoginUtils.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // Repointed to this test's application, so reads and writes go through its preferences.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void keepsTheUserAcrossARestartUntilCleared() throws Exception {
        User user = GsonUtils.fromJson("{\"nickname\":\"小王\",\"headimgurl\":\"http://img/a.png\","
                + "\"token\":\"token-7\",\"userId\":7}", User.class);
        // Reset before saving as well, so the save writes through this test's context.
        restartProcess();

        LoginUtils.saveUserCache(user);
        // Reset after saving, so the values checked below come from the preferences and not from
        // the object just saved.
        restartProcess();

        User cached = LoginUtils.getUserCache();
        assertEquals("小王", cached.getNickname());
        assertEquals("http://img/a.png", cached.getHeadimgurl());
        assertEquals("token-7", cached.getToken());
        assertEquals(7, cached.getUserId());
        // Reads the raw stored JSON under the preferences file and key that LoginUtils writes to.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("SaleOnline.Prefs", 0)
                .getString("wechat_user_info", "");
        assertTrue(stored.contains("token-7"));

        LoginUtils.clearUserCache();
        assertNull(LoginUtils.getUserCache());
        restartProcess();
        // Still null after a restart, so clearing removed the stored copy as well as the one in
        // memory.
        assertNull(LoginUtils.getUserCache());
    }

    @Test
    public void aSavedUserReplacesTheOneReadBefore() throws Exception {
        restartProcess();
        LoginUtils.saveUserCache(GsonUtils.fromJson("{\"token\":\"token-old\"}", User.class));
        // Loads the old user into memory; unless the next save replaces it, the following read
        // would return token-old.
        LoginUtils.getUserCache();

        LoginUtils.saveUserCache(GsonUtils.fromJson("{\"token\":\"token-new\"}", User.class));
        assertEquals("token-new", LoginUtils.getUserCache().getToken());
    }
}
