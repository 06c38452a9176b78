/*
 * Exercises MyOrderActivity's paged list against the ShopSession server: first load,
 * pull-to-refresh, load-more, deletion and error paths. The static helpers are shared with other
 * test classes. open waits for the first page, and row scrolls to a position and returns a view
 * from its holder. drag simulates a finger on the refresh layout, and settle advances the main
 * looper one second. The server's ten orders are listed newest first, eight to a page. Failures
 * are caused by pointing the saleonline.server property at an address the tests expect to fail.
 */
package com.teldatro.saleonline.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.ShopSession;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    /**
     * Loading is asynchronous, so the activity is returned only once the adapter holds the first
     * page.
     */
    static MyOrderActivity open() throws InterruptedException {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        MainLooper.until(() -> activity.recyclerView.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** A finger dragged dy px over the refresh layout, then lifted. */
    static void drag(View layout, float dy) {
        // Settling first lets earlier layout and animations finish, so the refresh layout starts
        // the gesture from rest.
        settle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each adding a tenth of dy. With dy of 1500, that is 150 px per
        // step. A positive dy pulls down to refresh, and a negative one pulls up to load more.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The finger lifts at t+120, 20 ms after the last move at t+100, at the full offset.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position, int id) {
        // The holder for a position exists only after it has been scrolled into view and laid out;
        // without settling, findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Lets the layout and its animations finish. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void firstPagePullToRefreshAndLoadMore() throws Exception {
        MyOrderActivity activity = open();
        RecyclerView list = activity.recyclerView;
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("订单号:SO2019000010", text(row(list, 0, R.id.order_num)));

        // The newest order goes on the server's side; a pull reloads the first page without it.
        activity.getPresenter().deleteOrder(activity, 10, 0);
        MainLooper.until(() -> list.getAdapter().getItemCount() == 7);
        drag(activity.refreshLayout, 1500);
        MainLooper.until(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("订单号:SO2019000009", text(row(list, 0, R.id.order_num)));

        // At the end of the list a pull up loads the next page under it.
        row(list, 7, R.id.order_num);
        drag(activity.refreshLayout, -1500);
        MainLooper.until(() -> list.getAdapter().getItemCount() == 9);
        // 8 rows plus the single remaining order, order 1, make 9.
        assertEquals("订单号:SO2019000001", text(row(list, 8, R.id.order_num)));
    }

    @Test
    public void aFailedLoadMoreLoadsTheSamePageNextTime() throws Exception {
        MyOrderActivity activity = open();
        RecyclerView list = activity.recyclerView;
        // The working address is saved so the retry below can reach the server again.
        String server = System.getProperty("saleonline.server");
        System.setProperty("saleonline.server", "http://127.0.0.1:9");
        row(list, 7, R.id.order_num);
        drag(activity.refreshLayout, -1500);
        MainLooper.until(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("saleonline.server", server);
        drag(activity.refreshLayout, -1500);
        // Ten orders at eight a page leave two for page 2. 8 + 2 = 10 shows the failed attempt did
        // not advance the page.
        MainLooper.until(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedRefreshLeavesAnEmptyListThatScrolls() throws Exception {
        MyOrderActivity activity = open();
        // The address is left broken, since the test ends after the failed refresh.
        System.setProperty("saleonline.server", "http://127.0.0.1:9");
        drag(activity.refreshLayout, 1500);
        MainLooper.until(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // The failed refresh emptied the list, and scrolling it must neither fail nor create rows.
        activity.recyclerView.scrollBy(0, 800);
        assertEquals(0, activity.recyclerView.getChildCount());
    }

    @Test
    public void aUserWithoutOrdersGetsTheEmptyStateOnRefresh() throws Exception {
        // newUser creates an order-less user through the server's WeChat login, and signIn caches
        // that user's token in place of the rule's.
        shop.signIn(shop.newUser("code-empty"));
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();

        drag(activity.refreshLayout, 1500);
        // The state view is shown only once the refresh has returned no orders.
        MainLooper.until(() -> activity.stateView.isShown());
        assertEquals("暂无数据", text(activity.stateView.getChildAt(0)));
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksThenRemovesTheOrderAndAnErrorIsToasted() throws Exception {
        MyOrderActivity activity = open();
        RecyclerView list = activity.recyclerView;

        row(list, 0, R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除该订单吗", text(dialog.findViewById(R.id.tv_title)));
        assertEquals("删除订单", text(dialog.findViewById(R.id.tv_confirm)));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming dismisses the dialog immediately, before the server answers.
        assertFalse(dialog.isShowing());
        MainLooper.until(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("订单号:SO2019000009", text(row(list, 0, R.id.order_num)));

        // Gone on the server too: the next page starts one order earlier.
        row(list, 6, R.id.order_num);
        drag(activity.refreshLayout, -1500);
        // Seven rows (orders 9 to 3) remain after the delete. The server now has 9 orders, so page
        // 2 begins after 8 of them with order 1: 7 + 1 = 8.
        MainLooper.until(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("订单号:SO2019000001", text(row(list, 7, R.id.order_num)));

        // The server can't be reached: the failure is toasted and the row stays.
        System.setProperty("saleonline.server", "http://127.0.0.1:9");
        row(list, 0, R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        MainLooper.until(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete leaves all 8 rows in place.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aListErrorIsToastedAndEndsTheSpinner() throws Exception {
        // An unknown token makes the server answer the list call with its login-required message.
        shop.signIn("expired-token");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        MainLooper.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // Each pull refreshes again: the error ended the last one.
        for (int i = 0; i < 2; i++) {
            // Clearing the toast makes each wait see a new toast instead of the one already shown.
            ShadowToast.reset();
            drag(activity.refreshLayout, 1500);
            MainLooper.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
