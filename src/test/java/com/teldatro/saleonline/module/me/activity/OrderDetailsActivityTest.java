/*
 * Checks OrderDetailsActivity against the ShopSession server. The activity is opened either by a
 * row click in MyOrderActivity or directly with an orderId extra. The open helper waits until the
 * order number is filled or any toast appears, so the error case also returns. Native graphics
 * mode draws bitmaps for real, so the delivery icon's centre pixel can be compared as an ARGB
 * value per order. The two call views start dial intents.
 */
package com.teldatro.saleonline.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.ShopSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailsActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    private static OrderDetailsActivity open(int orderId) throws InterruptedException {
        Intent intent = new Intent().putExtra("orderId", orderId);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // An order the server refuses only toasts and never fills the order number, so both
        // outcomes end the wait.
        MainLooper.until(() -> activity.orderNum.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The colour in the middle of the delivery icon, once it has loaded. */
    private static int icon(OrderDetailsActivity activity) throws InterruptedException {
        MainLooper.until(() -> activity.imgOrderType.getDrawable() instanceof BitmapDrawable);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) activity.imgOrderType.getDrawable()).getBitmap();
        // The centre pixel uses integer halves of the bitmap's width and height.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void openedFromAnOrderShowsItAndDialsBothNumbers() throws Exception {
        MyOrderActivity orders = MyOrderActivityTest.open();
        // row scrolls to and binds position 1 (order 9), so its holder exists for the click below.
        MyOrderActivityTest.row(orders.recyclerView, 1, R.id.order_num);
        orders.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        OrderDetailsActivity activity = (OrderDetailsActivity) ShopSession.next(orders);
        MainLooper.until(() -> activity.orderNum.length() > 0);

        assertEquals("订单号:SO2019000009", text(activity.orderNum));
        assertEquals("订单失效", text(activity.tvOrderDeal));
        assertEquals("3", text(activity.goodsNum));
        assertEquals("¥33.00", text(activity.totalGoodsPrice));
        assertEquals("¥38.00", text(activity.totalPrice));
        assertEquals("1.3kg", text(activity.goodsWeight));
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        // Colours are compared as full ARGB ints, alpha included.
        assertEquals(0xFFFB8C00, icon(activity));

        activity.linearCall.performClick();
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000001", dial.getDataString());
        // Settling lets ButterKnife's posted click reset run; otherwise the tap on imgPhone would
        // be dropped.
        MyOrderActivityTest.settle();
        activity.imgPhone.performClick();
        assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
        MyOrderActivityTest.settle();
    }

    @Test
    public void theDeliveryIconFollowsTheOrderAndDeliveryType() throws Exception {
        // Order 2 shows the address view. Order 4 hides both address views and shows its own icon
        // colour.
        OrderDetailsActivity express = open(2);
        assertEquals(0xFF1E88E5, icon(express));
        assertEquals(View.VISIBLE, express.tvAddress.getVisibility());

        OrderDetailsActivity pick = open(4);
        assertEquals("待商家打包", text(pick.tvOrderDeal));
        assertEquals(0xFF43A047, icon(pick));
        assertEquals(View.GONE, pick.tvAddress.getVisibility());
        assertEquals(View.GONE, pick.tvDetailedAddress.getVisibility());
    }

    @Test
    public void anOrderThatIsNotTheUsersShowsTheEmptyStateAndTheError() throws Exception {
        // Order 99 does not belong to the signed-in user, so the server's error is toasted and the
        // empty state is shown.
        OrderDetailsActivity activity = open(99);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.stateView.getVisibility());
    }
}
