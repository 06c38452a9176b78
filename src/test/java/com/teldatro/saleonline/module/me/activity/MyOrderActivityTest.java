package com.teldatro.saleonline.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.ShopSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    static MyOrderActivity open() throws InterruptedException {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        MainLooper.until(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** A finger drag over the refresh layout by dy px, then its release. */
    static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPageThenPullToRefreshThenLoadMore() throws Exception {
        MyOrderActivity activity = open();
        RecyclerView list = activity.recyclerView;
        assertEquals(8, list.getAdapter().getItemCount());

        drag(activity.refreshLayout, 1500);
        MainLooper.until(() -> list.getAdapter().getItemCount() == 8);
        
        list.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("canScroll " + list.canScrollVertically(1) + " h=" + list.getHeight()+" w="+activity.refreshLayout.getHeight());
        drag(activity.refreshLayout, -1500);
        MainLooper.until(() -> list.getAdapter().getItemCount() == 10);
    }
}
