/*
 * Opens MyFocusActivity with the session rule and checks three things. Its three tab labels
 * appear. A tap on the second tab leaves the first tab's underline showing. The title bar's left
 * icon finishes the activity.
 */
package com.teldatro.saleonline.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.ShopSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFocusActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    @Test
    public void showsTheThreeTabsAndGoesBack() {
        MyFocusActivity activity = Robolectric.buildActivity(MyFocusActivity.class).setup().get();

        assertEquals("逛店", activity.tvGoShop.getText().toString());
        assertEquals("种草", activity.tvGrass.getText().toString());
        assertEquals("精选", activity.tvFine.getText().toString());
        // As coded, a tab tap changes nothing.
        activity.linearGrass.performClick();
        assertEquals(View.VISIBLE, activity.lineGoShop.getVisibility());
        assertEquals(View.INVISIBLE, activity.lineGrass.getVisibility());

        // ButterKnife drops clicks until its posted reset runs. Idling here lets the reset from
        // the tab tap run, so the back tap is accepted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.titleView.findViewById(R.id.left_icon).performClick();
        assertTrue(activity.isFinishing());
        // Runs the reset posted by the back tap before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
