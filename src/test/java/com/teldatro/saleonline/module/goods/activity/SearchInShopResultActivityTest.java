/*
 * Drives the in-shop search results screen through its real entry path (shop screen, then search
 * screen, then results) against the test shop server, whose cart is seeded before launch. The
 * first test checks keyword results, an empty result, paging of the full list with load more and
 * refresh, a new search restarting the paging, and the cart badge and cart sheet as goods are
 * added, raised and cleared. Server replies arrive asynchronously, so every check waits with
 * MainLooper.until, and idle pauses give animations and delayed posts time to finish. The second
 * test checks that a failing cart reply on resume hides the badge.
 */
package com.teldatro.saleonline.module.goods.activity;

import static com.teldatro.saleonline.module.goods.ShopServerRule.drag;
import static com.teldatro.saleonline.module.goods.ShopServerRule.idle;
import static com.teldatro.saleonline.module.goods.ShopServerRule.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.SearchActivity;
import com.teldatro.saleonline.module.goods.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchInShopResultActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static String name(RecyclerView rows, int position) {
        return ((TextView) rows.getChildAt(position).findViewById(R.id.tv_goods_name)).getText().toString();
    }

    @Test
    public void resultsOfTheKeywordPagedWithNewSearchesAndTheCart() throws Exception {
        // Seeds the cart with two of goods 14 before any screen exists, so the first cart load
        // shows a badge of 2.
        shop.call("/live/shopCart/addToShopCart", "goodsId=14&quantity=2");
        AllGoodsActivity shopScreen = Robolectric.buildActivity(AllGoodsActivity.class).setup().get();
        shopScreen.searchLl.performClick();
        // The search screen is built from the intent the shop screen started, so it receives
        // whatever extras that click put in.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(shopScreen).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.edt_search_goods)).setText("苹果");
        search.findViewById(R.id.tv_search).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The results screen gets the intent the search button started; the keyword check below
        // shows the text travelled in it.
        SearchInShopResultActivity activity = Robolectric.buildActivity(SearchInShopResultActivity.class, opened).setup().get();
        RecyclerView rows = activity.searchGoodsRv;
        View stateView = activity.findViewById(R.id.stateview);
        // The badge has no id used here: it is taken as the second child of the cart image's
        // parent, so reordering that layout breaks this line.
        TextView badge = (TextView) ((ViewGroup) activity.shopCartImg.getParent()).getChildAt(1);

        assertEquals("苹果", activity.searchEdt.getText().toString());
        idle(500);
        // Waits for both the three keyword results and the badge from the seeded cart, since
        // either reply may come first.
        MainLooper.until(() -> rows.getAdapter().getItemCount() == 3 && "2".equals(badge.getText().toString()));
        idle(500);
        assertEquals("红富士苹果", name(rows, 0));
        assertEquals("苹果干", name(rows, 1));
        assertEquals("苹果汁", name(rows, 2));

        activity.searchEdt.setText("榴莲");
        activity.searchTv.performClick();
        // A keyword with no match shows the state view and leaves the adapter empty rather than
        // keeping the earlier rows.
        MainLooper.until(() -> stateView.isShown());
        assertEquals(0, rows.getAdapter().getItemCount());

        // all of the shop's 18 goods: two pages
        activity.searchEdt.setText("");
        activity.searchTv.performClick();
        // An empty keyword lists every goods, but only the first page of 10 arrives at first, and
        // the state view must hide again.
        MainLooper.until(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(stateView.isShown());
        idle(500);
        View refresh = activity.findViewById(R.id.smart_refresh_layout);
        // Scrolling far past the end leaves the list at its bottom, where the drag triggers load
        // more: 10 rows plus the remaining 8 gives 18.
        rows.scrollBy(0, 100000);
        drag(refresh, 500, 50);
        MainLooper.until(() -> rows.getAdapter().getItemCount() == 18);
        idle(500);
        // a new search after a load more pages from its start again
        activity.searchTv.performClick();
        // Falling back to 10 shows the new search replaced the list instead of appending to it.
        MainLooper.until(() -> rows.getAdapter().getItemCount() == 10);
        idle(500);
        rows.scrollBy(0, 100000);
        // Reaching 18 again proves the page counter restarted; continuing from the earlier page
        // would ask for a page past the end.
        drag(refresh, 500, 50);
        MainLooper.until(() -> rows.getAdapter().getItemCount() == 18);
        idle(500);
        // Back at the top, the drag is a pull-to-refresh, which reloads only the first page of 10.
        rows.scrollBy(0, -100000);
        drag(refresh, 50, 600);
        MainLooper.until(() -> rows.getAdapter().getItemCount() == 10);
        idle(500);

        // add: the goods flies to the cart, which reloads when it lands
        rows.getChildAt(0).findViewById(R.id.img_btn_add).performClick();
        // Gives the flying animation time to finish before its result is awaited.
        idle(700);
        // The first row is goods 1, so the server cart now holds goods 14 twice and goods 1 once.
        MainLooper.until(() -> map(14, 2, 1, 1).equals(shop.cart()));
        activity.myHandler.sendEmptyMessage(2); // the landing's reload may reach the server before the add
        MainLooper.until(() -> "3".equals(badge.getText().toString()));

        activity.shopCartLayout.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        idle(300);
        RecyclerView cartRows = sheet.findViewById(R.id.rv_orders);
        // One row per distinct goods in the cart.
        assertEquals(2, cartRows.getChildCount());
        TextView sum = sheet.findViewById(R.id.tv_sum_price);
        // 2 x 8.5 for goods 14 plus 1 x 29.9 for goods 1 gives 46.90.
        assertEquals("合计：¥46.90", sum.getText().toString());
        cartRows.getChildAt(1).findViewById(R.id.img_add).performClick();
        // Raising the second row, goods 1, to 2 gives 17.00 + 59.80 = 76.80 once the forced reload
        // arrives.
        MainLooper.until(() -> map(14, 2, 1, 2).equals(shop.cart()));
        activity.myHandler.sendEmptyMessage(2);
        MainLooper.until(() -> "合计：¥76.80".equals(sum.getText().toString()));
        // 2 x 8.5 + 3 x 29.9, a money amount
        cartRows.getChildAt(1).findViewById(R.id.img_add).performClick();
        // Asserted straight after the tap, before the server answers, so the sheet must recompute
        // its total at once.
        assertEquals("合计：¥106.70", sum.getText().toString());
        MainLooper.until(() -> map(14, 2, 1, 3).equals(shop.cart()));
        sheet.findViewById(R.id.tv_clear).performClick();
        // Once the server cart is empty, another forced reload must hide the badge instead of
        // showing 0.
        MainLooper.until(() -> shop.cart().isEmpty());
        activity.myHandler.sendEmptyMessage(2);
        MainLooper.until(() -> !badge.isShown());
    }

    @Test
    public void aCartReplyWithAnErrorEmptiesTheCart() throws Exception {
        shop.call("/live/shopCart/addToShopCart", "goodsId=14&quantity=2");
        Intent intent = new Intent().putExtra("searchContent", "苹果");
        // Launched directly with the keyword extra, skipping the shop and search screens.
        ActivityController<SearchInShopResultActivity> controller = Robolectric.buildActivity(SearchInShopResultActivity.class, intent).setup();
        TextView badge = (TextView) ((ViewGroup) controller.get().shopCartImg.getParent()).getChildAt(1);
        MainLooper.until(() -> badge.isShown());

        // A token the server does not accept makes the next cart request fail.
        ShopServerRule.login("an-unknown-token");
        // Pausing and resuming makes the screen ask for the cart again; the error reply empties
        // the cart and hides the badge.
        controller.pause().resume();
        MainLooper.until(() -> !badge.isShown());
    }
}
