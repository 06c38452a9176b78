/*
 * Walks from splash to HomeActivity as the app does, switches to the me page, and checks what that
 * page shows for ShopSession's signed-in user and server. ShopSession.next builds the activity the
 * splash started, with its intent. The fragment's view is then taken from home.mContent after the
 * tab click. Message and coupon taps only toast, while order and focus taps start activities.
 */
package com.teldatro.saleonline.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.module.login.SplashActivity;
import com.teldatro.saleonline.module.me.activity.MyFocusActivity;
import com.teldatro.saleonline.module.me.activity.MyOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public ShopSession shop = new ShopSession();

    /**
     * Idling after the click runs posted work such as toasts and fragment transactions before the
     * caller asserts.
     */
    private static void click(View host, int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUserBannerAndBadgeAndItsMenuAnswers() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash's delayed start of HomeActivity fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeActivity home = (HomeActivity) ShopSession.next(splash);
        click(home.getWindow().getDecorView(), R.id.activity_chooser_page_me);
        // After the tab click, mContent holds the me fragment, so its view hosts every id read
        // below.
        View host = home.mContent.getView();

        // The nickname is the one ShopSession caches for the signed-in user.
        assertEquals("直播达人", ((TextView) host.findViewById(R.id.nickname)).getText().toString());
        ViewGroup message = host.findViewById(R.id.my_message);
        assertEquals("10", ((TextView) message.findViewById(R.id.combination_num)).getText().toString());
        // The banner's first child is its ViewPager, and the adapter count gives the number of
        // banner pages.
        ViewPager pages = (ViewPager) ((ViewGroup) host.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());

        click(host, R.id.my_message);
        assertEquals("点击了消息", ShadowToast.getTextOfLatestToast());
        click(host, R.id.linear_coupon);
        assertEquals("点击了优惠券", ShadowToast.getTextOfLatestToast());
        click(host, R.id.linear_order);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(host, R.id.linear_focus);
        assertEquals(MyFocusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
