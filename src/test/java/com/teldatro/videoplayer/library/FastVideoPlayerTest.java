/*
 * Tests the video player view inside an activity at a fixed height of 400 pixels, with a screen
 * listener and a button callback that both write to one log. Each test gets a new local server and
 * activity, and afterwards the player is destroyed and the server stopped. The first test confirms
 * the server serves an MP4 file and registers its media info with ShadowMediaPlayer. It then plays
 * the stream as live and checks the visible state, the texts and pause/resume, then the texts
 * after a status change. The second test checks that every button reaches its callback, and that
 * back leaves full screen before being passed on.
 */
package com.teldatro.videoplayer.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldatro.videoplayer.R;
import com.teldatro.videoplayer.library.listener.FastVideoPlayerScreenListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FastVideoPlayerTest {

    private ShopServer server;
    private Activity activity;
    private FastVideoPlayer player;
    /**
     * Entries from both listeners, in the order they fired.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new FastVideoPlayer(activity);
        // The explicit height of 400 is what leaving full screen must restore.
        activity.setContentView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        player.setScreenListener(new FastVideoPlayerScreenListener() {
            @Override
            public void onFullScreen() {
                events.add("full");
            }

            @Override
            public void onSmallScreen() {
                events.add("small");
            }
        });
        player.setMyItemBack(new FastVideoPlayer.FastVideoCallBack() {
            public void onPhoneClick() { events.add("phone"); }
            public void onHomeClick() { events.add("home"); }
            public void onCodeClick() { events.add("code"); }
            public void onSellorClick() { events.add("seller"); }
            public void onCollectClick() { events.add("collect"); }
            public void onShareClick() { events.add("share"); }
            public void LeftIconClicker() { events.add("back"); }
        });
    }

    @After
    public void stopServer() {
        player.onDestroy();
        server.stop();
    }

    private String text(int id) {
        // Every id passed in must name a TextView.
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void playsTheStandInsVideoUnderItsTitle() throws Exception {
        String url = server.url() + "/videos/live.mp4";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // In an MP4 file, bytes 4 to 7 hold the type of the first box, "ftyp", so this shows
            // the server answers with an MP4 container.
            assertEquals("ftyp", new String(in.readAllBytes(), 4, 4, "US-ASCII"));
        }
        // The media engine is the host's: it is told what the stream holds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        final MediaPlayer[] created = new MediaPlayer[1];
        // Keeps the MediaPlayer the view creates, so its playing state can be checked directly.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created[0] = mediaPlayer);

        player.setLive(true);
        player.setTitle("水果零食直播间");
        // Live status 1 and not collected; a later call with 0 and true changes both the status
        // text and the collect text.
        player.setWindowStatus(1, "店小二", false);
        player.setUrl(url);
        player.play();
        // Lets the posted preparation and start run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(created[0].isPlaying());
        assertEquals(View.GONE, player.getCoverImage().getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.fast_video_progress).getVisibility());
        assertEquals("水果零食直播间", text(R.id.fast_video_title));
        assertEquals("直播中", text(R.id.fast_video_status));
        assertEquals("店小二", text(R.id.fast_video_seller));
        assertEquals("收藏", text(R.id.fast_video_collect));

        player.onPause();
        assertFalse(created[0].isPlaying());
        player.onResume();
        assertTrue(created[0].isPlaying());

        player.setWindowStatus(0, "店小二", true);
        assertEquals("已结束", text(R.id.fast_video_status));
        assertEquals("已收藏", text(R.id.fast_video_collect));
    }

    @Test
    public void reportsItsButtonsAndBackLeavesFullScreenFirst() {
        int[] buttons = {R.id.fast_video_phone, R.id.fast_video_home, R.id.fast_video_code, R.id.fast_video_seller,
                R.id.fast_video_collect, R.id.fast_video_share, R.id.fast_video_back};
        for (int id : buttons) {
            // Clicked in array order, so the log must list the callbacks in that same order.
            click(id);
        }
        assertEquals("[phone, home, code, seller, collect, share, back]", events.toString());
        events.clear();

        click(R.id.fast_video_full);
        // Full screen requests landscape, stretches the height to MATCH_PARENT and changes the
        // button's text.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertEquals("退出全屏", text(R.id.fast_video_full));

        // True means the press was used: it restores the 400-pixel height and portrait.
        assertTrue(player.onBackPressed());
        assertEquals(400, player.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // False once already small, so the caller handles back itself.
        assertFalse(player.onBackPressed());

        click(R.id.fast_video_full);
        click(R.id.fast_video_back);
        // In full screen the back button logs only the switch to small, not the back callback,
        // which is why no "back" appears here.
        assertEquals("[full, small, full, small]", events.toString());
    }
}
