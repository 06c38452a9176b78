/*
 * Checks that the order card adapter shows the right status label and action buttons for each mix
 * of order status, order type and evaluation flag, and that a reused card drops the colour a
 * previous order gave its status label. Orders are parsed from JSON with Gson and bound one after
 * another to a single view holder, the way a RecyclerView reuses a row. The card's seven text
 * views are then read back. Visible views are joined into one string, so each case is a single
 * assertion.
 */
package com.teldatro.saleonline.module.me.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.OrderListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyOrderAdapterTest {

    /**
     * Gson fills only the fields given, which are the ones the adapter reads. goodsList is an
     * empty JSON array rather than absent, so it parses to an empty list instead of null.
     */
    private static OrderListBean.RecordsBean order(int status, int type, int evaluated) {
        return new Gson().fromJson("{\"id\":1,\"orderStatus\":" + status + ",\"orderType\":" + type
                + ",\"isEvaluation\":" + evaluated + ",\"goodsList\":[]}", OrderListBean.RecordsBean.class);
    }

    /** One card bound to each order in turn, as a recycled one is. */
    private static TextView[] cardOf(OrderListBean.RecordsBean... orders) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The list is wrapped in an ArrayList because Arrays.asList on its own returns a
        // fixed-size list.
        MyOrderAdapter adapter = new MyOrderAdapter(activity, new ArrayList<>(Arrays.asList(orders)), null);
        // Only this one holder is created, so every bind below writes onto the same views.
        MyOrderAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        for (int i = 0; i < orders.length; i++) {
            // Binding positions 0 to n-1 in order onto one holder mimics recycling: any view state
            // a bind does not reset carries over to the next order.
            adapter.onBindViewHolder(holder, i);
        }
        TextView[] views = new TextView[7];
        // The order fixes both the order of the joined text and the indexes callers read; index 0
        // is the status label.
        int[] ids = {R.id.tv_order_deal, R.id.tv_order_pay, R.id.tv_order_delivery, R.id.tv_delete,
                R.id.tv_evaluation, R.id.tv_see_evaluation, R.id.tv_again_pay};
        for (int i = 0; i < ids.length; i++) {
            views[i] = holder.itemView.findViewById(ids[i]);
        }
        return views;
    }

    /** The status text shown and which of delete, evaluate, see evaluation, buy again show. */
    private static String card(int status, int type, int evaluated) {
        StringBuilder shown = new StringBuilder();
        for (TextView view : cardOf(order(status, type, evaluated))) {
            if (view.getVisibility() == View.VISIBLE) {
                // For status 6 with no evaluation this joins four visible texts: the label,
                // delete, evaluate and buy again.
                shown.append(shown.length() > 0 ? "|" : "").append(view.getText());
            }
        }
        return shown.toString();
    }

    @Test
    public void eachStatusShowsItsLabelAndButtons() {
        assertEquals("去支付(4h)|撤销订单", card(1, 0, 0));
        assertEquals("订单处理中", card(2, 0, 0));
        assertEquals("待商家发货", card(3, 0, 0));
        // Order type changes only the label, as the pairs for statuses 3, 5 and 7 show. The
        // evaluation flag only swaps evaluate for see evaluation at status 6.
        assertEquals("待商家打包", card(3, 1, 0));
        assertEquals("确认收货(72h)", card(5, 0, 0));
        assertEquals("待自取(72h)", card(5, 1, 0));
        assertEquals("已送达|删除订单|去评价|再来一单", card(6, 0, 0));
        assertEquals("已送达|删除订单|查看评价|再来一单", card(6, 0, 1));
        assertEquals("订单失效|删除订单|再来一单", card(7, 0, 0));
        assertEquals("订单关闭|删除订单|再来一单", card(7, 1, 0));
        assertEquals("交易关闭|删除订单|再来一单", card(8, 1, 0));
    }

    @Test
    public void onlyClosedOrdersGreyTheirStatusOnARecycledCard() {
        // A closed status 8 order is bound first and a status 6 order second, so index 0 is the
        // label after the second bind.
        TextView status = cardOf(order(8, 0, 0), order(6, 0, 0))[0];
        assertEquals("已送达", status.getText().toString());
        assertEquals(0xFFFF5722, status.getCurrentTextColor());
        // Here the grey colour, black at alpha 0x4D, comes from the status 7 bind even though a
        // status 6 bind came before it.
        assertEquals(0x4D000000, cardOf(order(6, 0, 0), order(7, 0, 0))[0].getCurrentTextColor());
    }
}
