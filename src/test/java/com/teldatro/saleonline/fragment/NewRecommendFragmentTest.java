/*
 * Drives the recommend feed fragment inside the home activity on a fixed 360×640 dp screen, served
 * by the server the ShopSession rule exposes. Each test starts from the splash screen through
 * startHome, which first sets whether location is on. loaded then polls until the grid has a given
 * card count and first title. Pull gestures come from ShopServerRule.drag. Failures are made by
 * pointing the saleonline.server property at a local port that does not answer, or by clearing the
 * active network. The checks cover the category bar, the sort popup, paging, the error and empty
 * states, collecting, the pinned bar's colours, the address text, and switching to the focus page
 * and back.
 */
package com.teldatro.saleonline.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.event.LocationChangeEvent;
import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.module.goods.ShopServerRule;
import com.teldatro.saleonline.module.login.SplashActivity;
import com.teldatro.saleonline.module.me.ShopSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The fixed screen size decides how many cards are laid out, and the scroll distances and texts()
 * rely on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewRecommendFragmentTest {

    @Rule
    public ShopSession shop = new ShopSession();

    private HomeActivity home;

    /** From the launcher, with the demo user cached; the device's location is off unless allowed. */
    private NewRecommendFragment startHome(boolean location) throws Exception {
        // Set before the splash screen starts, so the home reads it when it first shows an
        // address.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(location);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home = (HomeActivity) ShopSession.next(splash);
        // The launch feed has six cards, the first with this title.
        return loaded(6, "水果零食直播间");
    }

    private NewRecommendFragment feed() {
        return (NewRecommendFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits for the grid to hold count cards, the first one shown titled first (if not null). */
    private NewRecommendFragment loaded(int count, String first) throws InterruptedException {
        // feed() is looked up again on each poll because it is null until the home adds the
        // fragment. first is compared only with the topmost laid-out card.
        MainLooper.until(() -> feed() != null && feed().recyclerView.getAdapter().getItemCount() == count
                && (first == null || texts(feed().recyclerView, R.id.title).get(0).equals(first)));
        // An extra 300 ms of looper time lets delayed posts run before the caller inspects views.
        ShopServerRule.idle(300);
        return feed();
    }

    /** The texts shown by the list's laid-out rows. */
    private static List<String> texts(RecyclerView list, int id) {
        // Idles first so pending posts have run. Only children laid out now are read, not every
        // adapter item.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View card(NewRecommendFragment feed, int position) {
        // Expects the card at this position to be bound now; otherwise
        // findViewHolderForAdapterPosition returns null and this throws.
        return feed.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pullDown(NewRecommendFragment feed) {
        shadowOf(Looper.getMainLooper()).idle();
        // A drag down from 50 to 600 px is a pull to refresh. Callers scroll to the top first for
        // it to count.
        ShopServerRule.drag(feed.refreshLayout, 50, 600);
    }

    @Test
    public void theFeedShowsCategoriesLiveAndClosedVideosAndPagesOnPull() throws Exception {
        NewRecommendFragment feed = startHome(false);

        assertEquals("定位未开启", feed.mTvAddress.getText().toString());
        assertEquals("[美食, 茶饮, 服饰, 美妆, 数码, 家居]", texts(feed.horRecyclerView, R.id.title).toString());
        // Only the selected category shows its item_title_diver, and at launch that is the first
        // one.
        assertEquals(View.VISIBLE, feed.horRecyclerView.getChildAt(0).findViewById(R.id.item_title_diver).getVisibility());
        assertEquals(View.GONE, feed.horRecyclerView.getChildAt(1).findViewById(R.id.item_title_diver).getVisibility());
        // The banner's first child is a ViewPager with three pages.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) feed.banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("默认 ▾", feed.spinnerViewPop.getText().toString());
        View live = card(feed, 0);
        View closed = card(feed, 2);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_live_open).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.tv_live_close).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.tv_live_close).getVisibility());
        assertEquals("浙江省杭州市西湖区", ((TextView) live.findViewById(R.id.address)).getText().toString());
        assertEquals("2", ((TextView) live.findViewById(R.id.collection)).getText().toString());
        assertEquals(R.mipmap.ico_collect_normal, shadowOf(((ImageView) live.findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());

        // Scrolling far past the end and then dragging up from 600 to 50 is a pull-up. It loads
        // page two, which takes the grid from six cards to eight.
        feed.recyclerView.scrollBy(0, 10000);
        ShopServerRule.drag(feed.refreshLayout, 600, 50);
        loaded(8, null);

        feed.recyclerView.scrollToPosition(0);
        // Back at the top, a pull-down loads page one again, so the count drops to six.
        pullDown(feed);
        loaded(6, "水果零食直播间");
    }

    @Test
    public void theCategoryAndSortChosenHoldAcrossRefreshAndLoadMore() throws Exception {
        NewRecommendFragment feed = startHome(false);
        pullDown(feed);
        loaded(6, "水果零食直播间");

        feed.spinnerViewPop.performClick();
        ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        // Clicks a row view made straight from the adapter, not one from the list's layout, so
        // this relies on the row's own click handling. The second entry reorders the feed, as the
        // first four titles show.
        sorts.getAdapter().getView(1, null, sorts).performClick();
        loaded(6, "川味火锅底料");
        assertEquals("[川味火锅底料, 新疆红枣, 水果零食直播间, 现烤面包]", texts(feed.recyclerView, R.id.title).subList(0, 4).toString());
        // The chosen sort holds through a refresh, and paging still reaches eight cards.
        pullDown(feed);
        loaded(6, "川味火锅底料");
        feed.recyclerView.scrollBy(0, 10000);
        ShopServerRule.drag(feed.refreshLayout, 600, 50);
        loaded(8, null);

        // The second category has two cards. Its underline now shows and the first one's is gone,
        // and a refresh keeps the category.
        feed.horRecyclerView.getChildAt(1).performClick();
        loaded(2, "好茶回放");
        assertEquals(View.VISIBLE, feed.horRecyclerView.getChildAt(1).findViewById(R.id.item_title_diver).getVisibility());
        assertEquals(View.GONE, feed.horRecyclerView.getChildAt(0).findViewById(R.id.item_title_diver).getVisibility());
        pullDown(feed);
        loaded(2, "好茶回放");
    }

    @Test
    public void aFailedRefreshEmptiesTheGridWithoutNetworkARetryBringsTheVideosBackAndAnEmptyCategoryShowsSo() throws Exception {
        NewRecommendFragment feed = startHome(false);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here requests fail while the network still reports itself up, so the refresh ends
        // in a toast.
        System.setProperty("saleonline.server", "http://127.0.0.1:9");
        // the server down, the network up: a toast, and the grid shows the list the refresh cleared
        pullDown(feed);
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed refresh leaves no cards laid out.
        assertEquals(0, feed.recyclerView.getChildCount());

        // With no active network, a failed refresh shows the state view with its retry text and
        // hides the grid instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullDown(feed);
        MainLooper.until(() -> feed.stateView.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击重试", ((TextView) feed.stateView.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, feed.recyclerView.getVisibility());

        // Points back at the real server before tapping the state view's text, which retries and
        // loads page one.
        System.setProperty("saleonline.server", shop.server.url());
        feed.stateView.getChildAt(0).performClick();
        loaded(6, "水果零食直播间");
        assertEquals(View.GONE, feed.stateView.getVisibility());

        // The fifth category has no videos, so the state view shows its empty text and the grid is
        // hidden.
        feed.horRecyclerView.getChildAt(4).performClick();
        MainLooper.until(() -> feed.stateView.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) feed.stateView.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, feed.recyclerView.getVisibility());
    }

    @Test
    public void scrollingThePinnedCategoryBarTurnsOrangeAndBack() throws Exception {
        NewRecommendFragment feed = startHome(false);
        int orange = home.getResources().getColor(R.color.orange);

        // 400 px down pins the category bar: an orange background, viewTop shown and white titles.
        // Scrolling 400 px back gives a background colour of 0, hides viewTop and turns the titles
        // orange again.
        feed.recyclerView.scrollBy(0, 400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(orange, ((ColorDrawable) feed.linearClassify.getBackground()).getColor());
        assertEquals(View.VISIBLE, feed.viewTop.getVisibility());
        assertEquals(home.getResources().getColor(R.color.white), ((TextView) feed.horRecyclerView.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());

        feed.recyclerView.scrollBy(0, -400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ColorDrawable) feed.linearClassify.getBackground()).getColor());
        assertEquals(View.GONE, feed.viewTop.getVisibility());
        assertEquals(orange, ((TextView) feed.horRecyclerView.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainAndAScrollDuringARefreshBindsNoStaleCard() throws Exception {
        NewRecommendFragment feed = startHome(false);
        // The first pull-up fails with a toast. Once the server is back, the same gesture must
        // load page two, so the failed page is asked for again and not skipped.
        System.setProperty("saleonline.server", "http://127.0.0.1:9");
        feed.recyclerView.scrollBy(0, 10000);
        ShopServerRule.drag(feed.refreshLayout, 600, 50);
        MainLooper.until(() -> ShadowToast.getLatestToast() != null);
        System.setProperty("saleonline.server", shop.server.url());
        feed.recyclerView.scrollBy(0, 10000);
        ShopServerRule.drag(feed.refreshLayout, 600, 50);
        loaded(8, null);

        feed.recyclerView.scrollToPosition(0);
        pullDown(feed);
        // Scrolls while the pull-down is still loading. The feed must still settle on the fresh
        // six cards with the first title in place.
        feed.recyclerView.scrollBy(0, 600);
        loaded(6, "水果零食直播间");
    }

    @Test
    public void aScrollRebindsTheCategoryRowOnceAfterSeveralPages() throws Exception {
        NewRecommendFragment feed = startHome(false);
        feed.recyclerView.scrollBy(0, 10000);
        ShopServerRule.drag(feed.refreshLayout, 600, 50);
        loaded(8, null);
        // Counts onChanged calls, which are full data-set changes of the category adapter. After
        // two pages, one 300 px scroll back up must cause exactly one.
        int[] rebinds = {0};
        feed.horRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebinds[0]++;
            }
        });
        feed.recyclerView.scrollBy(0, -300);
        assertEquals(1, rebinds[0]);
    }

    @Test
    public void aLaterLocationStartsTheFeedOverAtTheFirstCategory() throws Exception {
        NewRecommendFragment feed = startHome(false);
        feed.horRecyclerView.getChildAt(1).performClick();
        loaded(2, "好茶回放");

        // Posting a location event on the default EventBus, even one with no location, reloads the
        // feed at the first category after the second was chosen. Tapping the third category then
        // must hide the first one's underline.
        EventBus.getDefault().post(new LocationChangeEvent(LocationChangeEvent.TYPE_NO_LOCATION, null));
        loaded(6, "水果零食直播间");
        feed.horRecyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, feed.horRecyclerView.getChildAt(0).findViewById(R.id.item_title_diver).getVisibility());
    }

    /** The device's geocoder, which knows one address. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "浙江省杭州市西湖区文三路" + latitude + "," + longitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void aLocatedDeviceShowsItsAddressAfterTheProvince() throws Exception {
        // Grants both location permissions and sets a GPS last-known fix before startHome turns
        // location on, so the home finds this fix when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(120.25);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        NewRecommendFragment feed = startHome(true);

        // The province at the start of the geocoded line is dropped. String concatenation prints
        // 30.5 and 120.25 as they are, which gives this tail.
        assertEquals("杭州市西湖区文三路30.5,120.25", feed.mTvAddress.getText().toString());
    }

    @Test
    public void collectingAndUncollectingChangesTheHeartAndCountAndTheServerKeepsIt() throws Exception {
        NewRecommendFragment feed = startHome(false);

        // Card 1 starts uncollected at a count of 1. Collecting raises it to 2 with the selected
        // heart, and a refresh shows the server kept that. Uncollecting then brings back both the
        // count and the plain heart.
        card(feed, 1).findViewById(R.id.img_collect).performClick();
        MainLooper.until(() -> ((TextView) card(feed, 1).findViewById(R.id.collection)).getText().toString().equals("2"));
        assertEquals(R.mipmap.ico_collect_select, shadowOf(((ImageView) card(feed, 1).findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
        pullDown(feed);
        loaded(6, "水果零食直播间");
        assertEquals("2", ((TextView) card(feed, 1).findViewById(R.id.collection)).getText().toString());
        assertEquals(R.mipmap.ico_collect_select, shadowOf(((ImageView) card(feed, 1).findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());

        card(feed, 1).findViewById(R.id.img_collect).performClick();
        MainLooper.until(() -> ((TextView) card(feed, 1).findViewById(R.id.collection)).getText().toString().equals("1"));
        pullDown(feed);
        loaded(6, "水果零食直播间");
        assertEquals("1", ((TextView) card(feed, 1).findViewById(R.id.collection)).getText().toString());
        assertEquals(R.mipmap.ico_collect_normal, shadowOf(((ImageView) card(feed, 1).findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void focusOpensTheFocusPageAndRecommendComesBackAtPageOneInTheSortShownAndTheFirstCategory() throws Exception {
        NewRecommendFragment feed = startHome(false);
        feed.horRecyclerView.getChildAt(1).performClick();
        loaded(2, "好茶回放");
        feed.spinnerViewPop.performClick();
        ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        sorts.getAdapter().getView(1, null, sorts).performClick();
        // Changes the category and the sort and pulls up once, so that coming back can show all of
        // them were reset.
        ShopServerRule.idle(500);
        ShopServerRule.drag(feed.refreshLayout, 600, 50);
        ShopServerRule.idle(500);

        feed.tvFocus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The focus page takes the feed's place in the same frame and holds ten items.
        FocusFragment focus = (FocusFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(focus.isVisible());
        assertEquals(10, focus.mRecycler.getAdapter().getItemCount());

        focus.tvRecommend.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on recommend, the feed loads fresh: six cards and the default sort text. Its
        // selection is reset to the first category, which shows when the first underline hides
        // after tapping the third category.
        NewRecommendFragment again = loaded(6, "水果零食直播间");
        assertTrue(again.isVisible());
        assertEquals("默认 ▾", again.spinnerViewPop.getText().toString());
        again.horRecyclerView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.horRecyclerView.getChildAt(0).findViewById(R.id.item_title_diver).getVisibility());
    }
}
