/*
 * Checks the home screen's bottom tab bar under Robolectric, starting from the splash screen so
 * that the home is reached the way the app reaches it. The tap helper clicks a tab, drains the
 * main looper and returns the activity's current fragment. Tests compare those fragment instances
 * to show that tabs are hidden and reused rather than made again. coloured checks every tab's text
 * colour after each switch. The second test recreates the activity and lists the container's
 * fragments to check that the chosen tab and the hidden one both come back.
 */
package com.teldatro.saleonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.fragment.FineFragment;
import com.teldatro.saleonline.fragment.GrassFragment;
import com.teldatro.saleonline.fragment.HomeFragment;
import com.teldatro.saleonline.module.login.SplashActivity;
import com.teldatro.saleonline.module.me.MyFragment;
import com.teldatro.saleonline.module.me.ShopSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    private HomeActivity home;

    /**
     * Clicks the view with this id, then idles the main looper so that any posted fragment
     * transaction has run before mContent is read.
     */
    private Fragment tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.mContent;
    }

    /** Only the tab with this id has the selected colour. */
    private void coloured(int id) {
        // All four tab ids. Each must show the selected colour exactly when it equals id, so a
        // stale highlight left on another tab also fails.
        int[] tabs = {R.id.activity_chooser_page_home, R.id.activity_chooser_page_grass, R.id.activity_chooser_page_fine, R.id.activity_chooser_page_me};
        for (int tab : tabs) {
            int colour = home.getResources().getColor(tab == id ? R.color.colorTabBarSelectText : R.color.colorTabBarText);
            assertEquals(colour, ((RadioButton) home.findViewById(tab)).getCurrentTextColor());
        }
    }

    @Test
    public void theFourTabsSwitchEachKeptAndTheTabColoursFollow() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper clock by one second so the splash screen's delayed work runs and it
        // starts its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home = (HomeActivity) ShopSession.next(splash);
        Fragment first = home.mContent;
        assertTrue(first instanceof HomeFragment && first.isVisible());

        Fragment grass = tap(R.id.activity_chooser_page_grass);
        assertTrue(grass instanceof GrassFragment && grass.isVisible() && first.isHidden());
        coloured(R.id.activity_chooser_page_grass);
        Fragment fine = tap(R.id.activity_chooser_page_fine);
        assertTrue(fine instanceof FineFragment && fine.isVisible() && grass.isHidden());
        coloured(R.id.activity_chooser_page_fine);
        Fragment me = tap(R.id.activity_chooser_page_me);
        assertTrue(me instanceof MyFragment && me.isVisible());
        assertEquals("直播达人", ((TextView) home.findViewById(R.id.nickname)).getText().toString());
        coloured(R.id.activity_chooser_page_me);

        // assertSame shows that the home tab brings back the HomeFragment made at launch, not a
        // new instance.
        assertSame(first, tap(R.id.activity_chooser_page_home));
        assertTrue(first.isVisible() && me.isHidden());
        coloured(R.id.activity_chooser_page_home);
        assertSame(grass, tap(R.id.activity_chooser_page_grass));
        assertTrue(grass.isVisible());
    }

    /** The tabs in the container, each shown or hidden. */
    private String tabs() {
        StringBuilder tabs = new StringBuilder();
        // Walks the activity's own fragment manager in its order. Only fragments in the tab
        // container count, and the trailing space after each state is part of the expected
        // strings.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container) {
                tabs.append(fragment.getClass().getSimpleName()).append(fragment.isVisible() ? " shown " : " hidden ");
            }
        }
        return tabs.toString();
    }

    @Test
    public void aRecreatedHomeTakesBackItsTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Builds HomeActivity from the intent the splash screen started. The controller is kept so
        // the same activity can be recreated later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home = controller.get();
        tap(R.id.activity_chooser_page_grass);

        // recreate() runs the save-and-restore path. The restored activity must hold both
        // fragments with grass still shown, and switching to home must show two fragments again,
        // not a duplicate.
        home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HomeFragment hidden GrassFragment shown ", tabs());
        tap(R.id.activity_chooser_page_home);
        assertEquals("HomeFragment shown GrassFragment hidden ", tabs());
    }
}
