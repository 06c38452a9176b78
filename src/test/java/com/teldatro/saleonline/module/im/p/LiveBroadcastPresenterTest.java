/*
 * Calls LiveBroadcastPresenter directly against the test shop server, with an attached view whose
 * every callback appends a name to calls and keeps its data. await waits on the main looper until
 * calls holds a given count, so each request is settled before the next starts, and the order of
 * names shows which callbacks ran. The tests cover comment paging, adding a comment, a retry after
 * a failed load, a rejected comment, video and goods loading, and the error callbacks.
 */
package com.teldatro.saleonline.module.im.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.module.goods.ShopServerRule;
import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.saleonline.module.im.model.ChatRecordBean;
import com.teldatro.saleonline.module.im.model.VideoBean;
import com.teldatro.saleonline.module.im.v.LiveBroadcastView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastPresenterTest {

    @Rule
    public ShopServerRule shop = new ShopServerRule();

    /**
     * A lambda serving as the single-method HttpCycleContext, passed to every request.
     */
    private final HttpCycleContext context = () -> "LiveBroadcastPresenterTest";
    /**
     * Names of the callbacks in the order they ran.
     */
    private final List<String> calls = new ArrayList<>();
    private LiveBroadcastPresenter presenter;
    private List<ChatRecordBean> comments;
    private VideoBean video;
    private List<GoodsBean> goods;

    @Before
    public void attach() {
        presenter = new LiveBroadcastPresenter();
        presenter.attachView(new LiveBroadcastView() {
            public void getCommentsFail() { calls.add("commentsFail"); }
            public void getCommentsRefresh(List<ChatRecordBean> data) { comments = data; calls.add("refresh"); }
            public void getCommentsLoad(List<ChatRecordBean> data) { comments = data; calls.add("load"); }
            public void playVideo(VideoBean data) { video = data; calls.add("play"); }
            public void playVideoFail() { calls.add("playFail"); }
            public void getGoodsSuccess(List<GoodsBean> data) { goods = data; calls.add("goods"); }
            public void addCommentSuccess() { calls.add("added"); }
        });
    }

    private void await(int count) throws InterruptedException {
        MainLooper.until(() -> calls.size() == count);
    }

    private static String ids(List<ChatRecordBean> records) {
        StringBuilder ids = new StringBuilder();
        for (ChatRecordBean record : records) {
            // Each id, with "p" after picture comments (content type 1), joined by spaces; for
            // example ids 6 and 5 give "6p 5".
            ids.append(record.getId()).append(record.getContentType() == 1 ? "p " : " ");
        }
        return ids.toString().trim();
    }

    @Test
    public void newestCommentsThenAnOlderPageThenANewCommentListed() throws Exception {
        // true asks for the newest comments, delivered newest first: 15 of them, ids 18 down to 4.
        presenter.getComments(context, 20, true);
        await(1);
        assertEquals("18 17 16 15 14 13 12 11 10 9 8 7 6p 5 4", ids(comments));

        // false loads the next older page, and the view gets only that page, ids 3 to 1.
        presenter.getComments(context, 20, false);
        await(2);
        assertEquals("3 2 1", ids(comments));

        presenter.addComment(context, "芒果干还有吗", 20, "", 0);
        await(3);
        // After the add, a refresh lists the new comment first, with the id the server assigned.
        presenter.getComments(context, 20, true);
        await(4);
        assertEquals("[refresh, load, added, refresh]", calls.toString());
        ChatRecordBean added = comments.get(0);
        assertEquals(21, added.getId());
        assertEquals("芒果干还有吗", added.getContent());
        assertEquals(1, added.getUserId());
        // The thumbnail URL points at the test server.
        assertTrue(added.getUserThumbnail().startsWith(shop.server.url()));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        presenter.getComments(context, 20, true);
        await(1);
        shop.server.stop();
        // With the server down, this load fails.
        presenter.getComments(context, 20, false);
        await(2);
        // Port 0 picks a free port, so the new URL is published in the property the requests read.
        shop.server = ShopServer.start(0);
        System.setProperty("saleonline.server", shop.server.url());
        presenter.getComments(context, 20, false);
        await(3);

        assertEquals("[refresh, commentsFail, load]", calls.toString());
        // The retried load returns 3 2 1, so the failed attempt did not move the page forward.
        assertEquals("3 2 1", ids(comments));
    }

    @Test
    public void aRejectedCommentIsAFailure() throws Exception {
        ShopServerRule.login("not-a-token");
        presenter.addComment(context, "你好", 20, "", 0);
        await(1);

        // A rejected add is reported through getCommentsFail, and no "added" call follows.
        assertEquals("[commentsFail]", calls.toString());
    }

    @Test
    public void playsTheVideoAndListsItsGoods() throws Exception {
        presenter.playVideo(context, 20, 0);
        // Both requests go out before waiting, so the checks hold whichever reply comes first.
        presenter.getGoodsList(context, 20);
        await(2);

        assertEquals("水果零食直播间", video.getName());
        try (InputStream stream = new URL(video.getUrls()).openStream()) {
            // Bytes 4 to 7 of an MP4 file hold its first box type, ftyp.
            assertEquals("ftyp", new String(stream.readAllBytes(), 4, 4, "US-ASCII"));
        }
        // The goods reply is a first page of 10.
        assertEquals(10, goods.size());
        assertEquals("红富士苹果", goods.get(0).getName());
    }

    @Test
    public void failingCallsReachTheErrorCallbacks() throws Exception {
        ShopServerRule.login("not-a-token");
        presenter.playVideo(context, 20, 0);
        await(1);
        shop.server.stop();
        presenter.getComments(context, 20, false);
        await(2);
        // addComment also reports its failure through getCommentsFail.
        presenter.addComment(context, "你好", 20, "", 0);
        await(3);

        assertEquals("[playFail, commentsFail, commentsFail]", calls.toString());
    }
}
