/*
 * Exercises the search screen reached from the shop screen's search box, against the server
 * ShopServerRule starts. The search helper types a keyword into the box and clicks the search
 * button. Each search must start the results screen and record the keyword as a history tag. The
 * main test checks the history order and the ten tags shown, the collapse with a more button,
 * searching again from a tag, and clearing the history.
 */
package com.teldatro.saleonline.activity;

import static com.teldatro.saleonline.module.goods.ShopServerRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.module.goods.ShopServerRule;
import com.teldatro.saleonline.module.goods.activity.AllGoodsActivity;
import com.teldatro.saleonline.module.goods.activity.SearchInShopResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    private static void search(SearchActivity activity, String keyword) {
        activity.searchEdt.setText(keyword);
        activity.searchTv.performClick();
    }

    @Test
    public void theShopsSearchBoxOpensTheHistoryAndASearchStoresItsKeywordAndOpensTheResults() throws Exception {
        AllGoodsActivity shopScreen = Robolectric.buildActivity(AllGoodsActivity.class).setup().get();
        shopScreen.findViewById(com.teldatro.saleonline.R.id.ll_search).performClick();
        Intent opened = shadowOf(shopScreen).getNextStartedActivity();
        // The shop screen opens search with searchType 1001. The default of -1 makes a missing
        // extra fail the check.
        assertEquals(1001, opened.getIntExtra("searchType", -1));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        idle(100);
        // No history yet, so its area is not shown.
        assertFalse(activity.historyContentRl.isShown());

        search(activity, "苹果");
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchInShopResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("苹果", results.getStringExtra("searchContent"));
        // The results screen is started for a result, with request code 8.
        assertEquals(8, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Together with the earlier 苹果, these are twelve distinct keywords. Searching 关键词3 again
        // moves it to the front, so the newest-first tags are 3, 11, 10 down to 4, then 2, and 1
        // and 苹果 fall outside the ten shown.
        for (int i = 1; i <= 11; i++) {
            search(activity, "关键词" + i);
        }
        search(activity, "关键词3");
        // The tags arrive through a post from another thread, so this polls with MainLooper.until:
        // 10 ms sleeps and looper idles, for about ten seconds at most.
        MainLooper.until(() -> activity.historyTFL.getChildCount() == 10
                && "关键词3".equals(tag(activity, 0)));
        assertEquals("关键词11", tag(activity, 1));
        assertEquals("关键词2", tag(activity, 9));

        // collapsed to two lines; 更多 shows the rest
        idle(100);
        assertTrue(activity.moreImg.isShown());
        // While the history is collapsed, the tenth tag is laid out with zero width. It gets a
        // real width once the more button expands the list.
        assertEquals(0, activity.historyTFL.getChildAt(9).getWidth());
        activity.moreImg.performClick();
        idle(100);
        assertFalse(activity.moreImg.isShown());
        assertTrue(activity.historyTFL.getChildAt(9).getWidth() > 0);

        // a tag searches again
        activity.historyTFL.getChildAt(1).performClick();
        assertEquals("关键词11", shadowOf(activity).getNextStartedActivity().getStringExtra("searchContent"));

        activity.clearAllRecords.performClick();
        // This waits instead of asserting at once, since the history area hides only after the
        // cleared result is posted back.
        MainLooper.until(() -> !activity.historyContentRl.isShown());
    }

    /**
     * Text of the history tag at this position. Position 0 is the newest keyword.
     */
    private static String tag(SearchActivity activity, int position) {
        return ((TextView) activity.historyTFL.getChildAt(position)).getText().toString();
    }
}
