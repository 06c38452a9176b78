/*
 * Drives the all-goods shop screen against the server ShopServerRule starts. The tests cover the
 * menu and goods lists with paging, refresh and an empty category, the add button's flying view
 * and the cart badge, and the cart button that moves on a drag and opens a cart sheet on a tap.
 * Server state is read through shop.cart() inside MainLooper.until, because the app's requests
 * finish on other threads. The idle(500) calls between steps let delayed posts settle.
 */
package com.teldatro.saleonline.module.goods.activity;

import static com.teldatro.saleonline.module.goods.ShopServerRule.drag;
import static com.teldatro.saleonline.module.goods.ShopServerRule.idle;
import static com.teldatro.saleonline.module.goods.ShopServerRule.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.goods.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AllGoodsActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMenuAndTheChosenCategorysGoodsPagedWithAnEmptyState() throws Exception {
        AllGoodsActivity activity = Robolectric.buildActivity(AllGoodsActivity.class).setup().get();
        idle(500);
        // Five menu entries and a first page of ten goods.
        MainLooper.until(() -> activity.mMenuRv.getAdapter().getItemCount() == 5 && activity.mGoodsRv.getAdapter().getItemCount() == 10);
        idle(500);
        assertEquals("首页", text(activity.mMenuRv.getChildAt(0), R.id.tv_menu));
        assertEquals("水果", text(activity.mMenuRv.getChildAt(1), R.id.tv_menu));
        assertEquals("红富士苹果", text(activity.mGoodsRv.getChildAt(0), R.id.tv_goods_name));
        assertEquals("¥29.9", text(activity.mGoodsRv.getChildAt(0), R.id.tv_price));

        // load more: pulled up at the end of the list
        View refresh = activity.findViewById(R.id.smart_refresh_layout);
        // Scrolls far past the end so the upward drag counts as a pull-up. Page two adds two
        // goods, making twelve.
        activity.mGoodsRv.scrollBy(0, 100000);
        drag(refresh, 500, 50);
        MainLooper.until(() -> activity.mGoodsRv.getAdapter().getItemCount() == 12);
        idle(500);

        // pull to refresh: page 1 again
        activity.mGoodsRv.scrollBy(0, -100000);
        // Back at the top, a pull-down reloads page one, so the count drops to ten.
        drag(refresh, 50, 600);
        MainLooper.until(() -> activity.mGoodsRv.getAdapter().getItemCount() == 10);
        idle(500);

        // 新品 has no goods: the empty state; 水果 has six
        View stateView = activity.findViewById(R.id.stateview);
        // The fifth menu entry has no goods, so the adapter empties and the state view shows. The
        // second entry then brings six goods and hides the state view.
        activity.mMenuRv.getChildAt(4).performClick();
        idle(500);
        MainLooper.until(() -> stateView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.mGoodsRv.getAdapter().getItemCount());
        idle(500);
        activity.mMenuRv.getChildAt(1).performClick();
        idle(500);
        MainLooper.until(() -> activity.mGoodsRv.getAdapter().getItemCount() == 6);
        assertFalse(stateView.isShown());
        idle(500);
    }

    @Test
    public void addingFliesTheGoodsToTheCartCountsItAndPutsItInTheServersCart() throws Exception {
        AllGoodsActivity activity = start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's child count before any add; each add puts one flying view on the decor.
        int views = decor.getChildCount();
        TextView badge = (TextView) ((ViewGroup) activity.shopCartImg.getParent()).getChildAt(1);

        activity.mGoodsRv.getChildAt(0).findViewById(R.id.img_btn_add).performClick();
        activity.mGoodsRv.getChildAt(0).findViewById(R.id.img_btn_add).performClick();

        // Two clicks give two flying views at once, and the badge stays hidden until they land.
        // After 700 ms both are removed and the badge reads 2.
        assertEquals(views + 2, decor.getChildCount());
        assertFalse(badge.isShown());
        idle(700);
        assertEquals(views, decor.getChildCount());
        assertEquals("2", badge.getText().toString());
        assertTrue(badge.isShown());
        // The server cart then holds goods 1 with quantity 2.
        MainLooper.until(() -> shop.cart().equals(Collections.singletonMap(1, 2)));
    }

    @Test
    public void theCartSheetOpensOnATapChangesQuantitiesOnTheServerAndEmpties() throws Exception {
        // Fills the server cart before the screen starts, with 2 of goods 14 and 1 of goods 17, so
        // the badge shows the total quantity of 3.
        shop.call("/live/shopCart/addToShopCart", "goodsId=14&quantity=2");
        shop.call("/live/shopCart/addToShopCart", "goodsId=17&quantity=1");
        AllGoodsActivity activity = start();
        TextView badge = (TextView) ((ViewGroup) activity.shopCartImg.getParent()).getChildAt(1);
        MainLooper.until(() -> "3".equals(badge.getText().toString()));

        // a drag moves the button and opens nothing; a tap opens the sheet
        float x = activity.shopCartRl.getX();
        // Dragging from 40 to -200 moves the button up by translation, so Y is above its top while
        // X is unchanged, and no dialog opens. The following drag with no movement is a tap, which
        // opens the sheet.
        drag(activity.shopCartRl, 40, -200);
        assertTrue(activity.shopCartRl.getY() < activity.shopCartRl.getTop());
        assertEquals(x, activity.shopCartRl.getX(), 0.5);
        idle(300);
        assertNull(ShadowDialog.getLatestDialog());
        drag(activity.shopCartRl, 40, 40);
        MainLooper.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        idle(300);
        RecyclerView rows = sheet.findViewById(R.id.rv_orders);
        TextView sum = sheet.findViewById(R.id.tv_sum_price);
        assertEquals(2, rows.getChildCount());
        // 2 × goods 14 + goods 17 = 32.00. One more goods 14 brings the total to 40.50, so goods
        // 14 costs 8.50 and goods 17 costs 15.00.
        assertEquals("合计：¥32.00", sum.getText().toString());

        rows.getChildAt(0).findViewById(R.id.img_add).performClick();
        assertEquals("合计：¥40.50", sum.getText().toString());
        MainLooper.until(() -> shop.cart().equals(map(14, 3, 17, 1)));

        // Minus on a quantity of one removes the row, leaving 3 × 8.50 = 25.50.
        rows.getChildAt(1).findViewById(R.id.img_minus).performClick();
        idle(300);
        assertEquals(1, rows.getChildCount());
        assertEquals("合计：¥25.50", sum.getText().toString());
        MainLooper.until(() -> shop.cart().equals(map(14, 3)));
        activity.myHandler.sendEmptyMessage(2); // the sheet's own reload may reach the server before the change
        // The badge follows the total quantity, now 3 of goods 14.
        MainLooper.until(() -> "3".equals(badge.getText().toString()));

        sheet.findViewById(R.id.tv_clear).performClick();
        // The empty text and a zero sum show at once, before the server confirms the clear.
        assertTrue(sheet.findViewById(R.id.tv_empty).isShown());
        assertEquals("合计：¥0", sum.getText().toString());
        MainLooper.until(() -> shop.cart().isEmpty());
        activity.myHandler.sendEmptyMessage(2);
        MainLooper.until(() -> !badge.isShown());
    }

    /**
     * Waits until at least one goods row is laid out. The idles around the wait let posted work
     * finish.
     */
    private AllGoodsActivity start() throws Exception {
        AllGoodsActivity activity = Robolectric.buildActivity(AllGoodsActivity.class).setup().get();
        idle(500);
        MainLooper.until(() -> activity.mGoodsRv.getChildCount() > 0);
        idle(500);
        return activity;
    }
}
