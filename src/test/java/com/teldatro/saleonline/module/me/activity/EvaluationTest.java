/*
 * Follows an order's goods into the evaluation screens, using the ShopSession server. The first
 * test reuses MyOrderActivityTest's open and row helpers. It moves to EvaluationListActivity, then
 * to EvaluationContentActivity or EvaluationActivity, each built by ShopSession.next from the
 * intent its parent started. The second test opens EvaluationContentActivity directly with ORDERID
 * and GOODSID extras. MainLooper.until waits for server-fed text before asserting.
 */
package com.teldatro.saleonline.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

    @Rule
    public ShopSession shop = new ShopSession();

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The evaluation button inside the goods row at this position, scrolled into view and bound by
     * row.
     */
    private static View button(RecyclerView goods, int position) {
        return MyOrderActivityTest.row(goods, position, R.id.evaluation);
    }

    @Test
    public void anOrdersGoodsOpenTheirEvaluationOrTheEvaluationToWrite() throws Exception {
        // Order 7 is delivered: one goods evaluated, one not.
        MyOrderActivity orders = MyOrderActivityTest.open();
        // Orders are listed newest first from order 10, so position 3 is order 7.
        MyOrderActivityTest.row(orders.recyclerView, 3, R.id.tv_evaluation).performClick();
        EvaluationListActivity list = (EvaluationListActivity) ShopSession.next(orders);
        assertEquals("订单号:SO2019000007", text(list.orderNum));
        RecyclerView goods = list.itemRecycle;
        // A goods without an evaluation offers 去评价, while one already evaluated offers 查看评价.
        assertEquals("去评价", text(button(goods, 0)));
        assertEquals("查看评价", text(button(goods, 1)));

        button(goods, 1).performClick();
        EvaluationContentActivity content = (EvaluationContentActivity) ShopSession.next(list);
        MainLooper.until(() -> content.commentContent.length() > 0);
        assertEquals("味道不错", text(content.commentContent));
        assertEquals("草莓蛋糕", text(content.goodsName));
        // The heart count follows the score: 5 here, and 4 for order 8 below.
        assertEquals(5, content.recycleHeart.getAdapter().getItemCount());

        button(goods, 0).performClick();
        EvaluationActivity write = (EvaluationActivity) ShopSession.next(list);
        assertEquals("添加图片", text(write.flComment.getChildAt(0)));
        View stars = write.sbv_starbar;
        // 2.5 fifths of the width lands in the middle of the third of five stars, and the toast
        // reports 3.0.
        float third = stars.getWidth() * 2.5f / 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, third, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, third, 5, 0));
        assertEquals("3.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEvaluationShowsItsScoreAndPictures() throws Exception {
        Intent intent = new Intent().putExtra("ORDERID", 8).putExtra("GOODSID", 3);
        EvaluationContentActivity content = Robolectric.buildActivity(EvaluationContentActivity.class, intent).setup().get();
        MainLooper.until(() -> content.commentContent.length() > 0);

        assertEquals("很好吃，下次还买", text(content.commentContent));
        assertEquals(4, content.recycleHeart.getAdapter().getItemCount());
        assertEquals(2, content.mGridView.getAdapter().getCount());
        // Attachment URLs point at ShopSession's server, so the first picture's URL begins with
        // its url().
        assertEquals(shop.server.url() + "/images/evaluation1.png",
                ((com.teldatro.saleonline.module.me.bean.EvContentBean.EvaluationAttachesBean) content.mGridView.getAdapter().getItem(0)).getUrl());
    }
}
