/*
 * Runs the live room screen end to end, starting from the splash screen, with the app's support
 * and OSS addresses redirected to the test server for each test. openRoom goes from the splash to
 * the home feed and taps a feed card, returning the room. The helpers read the chat adapter's
 * list, tap and drain the main looper, and find views in the chat input dialog. The tests cover
 * playback with goods and comment paging, sending a text, an album picture and a camera picture,
 * and a failing video with the room's buttons and the back key in full screen. Robolectric's media
 * player shadow is told the stream's length so the first room's video can play, and the player it
 * creates is captured for checking.
 */
package com.teldatro.saleonline.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.oblaria.gallery.PhotoPickActivity;

import com.oblaria.cameraview.CameraAndroidActivity;
import com.teldatro.lib_oss.OssConfig;
import com.teldatro.lib_oss.OssCreateManager;
import com.teldatro.lib_oss.OssService;
import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.event.ImageEvent;
import com.teldatro.saleonline.module.goods.ShopServerRule;
import com.teldatro.saleonline.module.goods.activity.AllGoodsActivity;
import com.teldatro.saleonline.module.im.adapter.ChatRecordAdapter;
import com.teldatro.saleonline.module.im.model.ChatRecordBean;
import com.teldatro.saleonline.module.login.SplashActivity;
import com.teldatro.saleonline.module.me.ShopSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveBroadcastActivityTest {

    @Rule
    public ShopSession shop = new ShopSession();

    /**
     * Values overwritten before each test, kept so restore can put them back afterwards.
     */
    private String support;
    private String bucket;
    /**
     * The last MediaPlayer created, set by the shadow's create listener.
     */
    private MediaPlayer player;

    @Before
    public void pointAtTheStandIn() {
        support = System.getProperty("saleonline.support");
        // Support requests and OSS uploads are sent to paths on the test server; the previous
        // values are saved first.
        System.setProperty("saleonline.support", shop.server.url() + "/shopweb-support/");
        bucket = OssConfig.OSSSERVER;
        OssConfig.OSSSERVER = shop.server.url() + "/saleonline/";
        // The media engine is the host's: it is told what the stand-in's stream holds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shop.server.url() + "/videos/live.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The media info above gives the stream a 2000 ms duration and no preparation delay; the
        // listener keeps each new player so tests can check that it plays.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    @After
    public void restore() {
        System.setProperty("saleonline.support", support);
        OssConfig.OSSSERVER = bucket;
    }

    /** From the launcher, the cached user's home; then a tap on the feed's card at position. */
    private LiveBroadcastActivity openRoom(int position) throws Exception {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // The OSS service in place before launch, compared below to detect that a new one was
        // created.
        OssService before = OssCreateManager.getInstance().getOssService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of main-looper time lets the splash screen's delayed step run before its next
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeActivity home = (HomeActivity) ShopSession.next(splash);
        RecyclerView feed = home.findViewById(R.id.reclerview);
        // Waits for the feed and for the OSS service to be replaced, so both are ready before the
        // room opens.
        MainLooper.until(() -> feed.getAdapter().getItemCount() > 0 && OssCreateManager.getInstance().getOssService() != before);
        // Drains the remaining posts so the feed's view holders are laid out for the tap.
        shadowOf(Looper.getMainLooper()).idle();
        feed.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (LiveBroadcastActivity) ShopSession.next(home);
    }

    private static List<ChatRecordBean> comments(LiveBroadcastActivity room) {
        return ((ChatRecordAdapter) ((RecyclerView) room.findViewById(R.id.ay_live_chat_rv)).getAdapter()).getList();
    }

    private static ChatRecordBean last(LiveBroadcastActivity room) {
        List<ChatRecordBean> comments = comments(room);
        // Throws on an empty list, so callers wait for comments before calling it.
        return comments.get(comments.size() - 1);
    }

    private static void tap(View view) {
        view.performClick();
        // Drains the main looper so work posted by the click has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog that the input bar opened. */
    private static View dialog(LiveBroadcastActivity room, int id) {
        // Looks up the ChatDailog fragment tagged "dialog", so a tap must have opened it first.
        return ((com.teldatro.saleonline.widget.ChatDailog) room.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(id);
    }

    @Test
    public void aCardOpensTheRoomPlayingWithItsGoodsAndNewestCommentsAtTheBottom() throws Exception {
        LiveBroadcastActivity room = openRoom(0);
        MainLooper.until(() -> comments(room).size() > 0);

        MainLooper.until(() -> player != null && player.isPlaying());
        assertEquals("水果零食直播间", ((TextView) room.findViewById(R.id.fast_video_title)).getText().toString());
        RecyclerView goods = room.findViewById(R.id.ay_live_goods_rv);
        MainLooper.until(() -> goods.getAdapter().getItemCount() > 0);
        // The first page holds 15 comments, ids 4 to 18, oldest first with the newest, 18, at the
        // bottom, the reverse of the order the presenter delivers them in.
        assertEquals(15, comments(room).size());
        assertEquals(18, last(room).getId());
        assertEquals(4, comments(room).get(0).getId());

        // goods that answer after the comments leave the newest comment in view
        RecyclerView chat = room.findViewById(R.id.ay_live_chat_rv);
        // Emptying the goods list first lets the wait below see the new reply rather than the
        // earlier one.
        room.getGoodsSuccess(new java.util.ArrayList<>());
        // Row 14 is the last of the 15 comments.
        chat.scrollToPosition(14);
        shadowOf(Looper.getMainLooper()).idle();
        room.getPresenter().getGoodsList(room, 20);
        MainLooper.until(() -> goods.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The goods reply must not scroll the chat away from its newest comment.
        assertEquals(14, ((LinearLayoutManager) chat.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        chat.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At the top of the chat the drag loads the older page of 3 comments above the rest: 15 +
        // 3 = 18, with id 18 still last.
        ShopServerRule.drag(room.findViewById(R.id.chat_smart_refresh), 50, 600);
        MainLooper.until(() -> comments(room).size() == 18);
        assertEquals(18, last(room).getId());

        int picture = 0;
        // Finds the first comment with content type 1, a picture; the loop assumes the 18 loaded
        // comments contain one.
        while (comments(room).get(picture).getContentType() != 1) {
            picture++;
        }
        chat.scrollToPosition(picture);
        shadowOf(Looper.getMainLooper()).idle();
        tap(chat.findViewHolderForAdapterPosition(picture).itemView.findViewById(R.id.item_chat_img_other_content_tv));
        // The viewer is started through the application and not the room, so its intent is read
        // there.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("quavador.activity.ImageDetailViewActivity", viewer.getComponent().getClassName());
    }

    @Test
    public void aTextAnAlbumPictureAndACameraPictureAreSentAndListed() throws Exception {
        LiveBroadcastActivity room = openRoom(0);
        MainLooper.until(() -> comments(room).size() > 0);

        // The input bar opens the chat dialog, where the text is typed and sent.
        tap(room.findViewById(R.id.edt_input));
        ((EditText) dialog(room, R.id.dialog_chat_input_et)).setText("芒果干还有吗");
        tap(dialog(room, R.id.dialog_chat_send_tv));
        assertEquals("消息已发送", ShadowToast.getTextOfLatestToast());
        MainLooper.until(() -> "芒果干还有吗".equals(last(room).getContent()));

        // The album: the user picks a picture in the system's picker.
        tap(room.findViewById(R.id.img_add));
        tap(dialog(room, R.id.dialog_chat_album_tv));
        // The album button starts the photo picker activity, which is built here so its own
        // request can be answered.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get());
        ShadowActivity.IntentForResult request = picker.getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
        byte[] png = Files.readAllBytes(new File("stubs/server/shopserver/images/avatar.png").toPath());
        // The picker's request is answered with a content URI whose stream the resolver shadow
        // serves from the PNG file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        Intent chosen = new Intent();
        chosen.setClipData(ClipData.newRawUri("", uri));
        picker.receiveResult(request.intent, Activity.RESULT_OK, chosen);
        // An id above 18 marks a comment the server created after the first load, not the picture
        // already listed.
        MainLooper.until(() -> last(room).getContentType() == 1 && last(room).getId() > 18);
        String uploaded = last(room).getContent();
        assertTrue(uploaded.startsWith(OssConfig.OSSSERVER));
        // Downloading the uploaded URL must give back as many bytes as were picked.
        assertEquals(png.length, new java.net.URL(uploaded).openStream().readAllBytes().length);

        // The camera opens; its confirmed picture comes back as the camera screen posts it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        tap(room.findViewById(R.id.img_add));
        tap(dialog(room, R.id.dialog_chat_camera_tv));
        assertEquals(CameraAndroidActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // The camera screen is not run: its result file is written to the cache directory and
        // posted as an ImageEvent with code 1001.
        File photo = new File(room.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png);
        EventBus.getDefault().post(new ImageEvent(photo.getPath(), 1001));
        // The camera picture must be listed under a URL other than the album upload's.
        MainLooper.until(() -> last(room).getContentType() == 1 && !last(room).getContent().equals(uploaded));
    }

    @Test
    public void aVideoThatCannotPlayShowsItsCoverAndTheButtonsLeadOnAndBackLeavesFullScreenFirst() throws Exception {
        LiveBroadcastActivity room = openRoom(1);

        MainLooper.until(() -> "视频获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the video cover is visible.
        assertEquals(View.VISIBLE, room.findViewById(R.id.fast_video_cover).getVisibility());

        tap(room.findViewById(R.id.fast_video_seller));
        assertEquals(AllGoodsActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        tap(room.findViewById(R.id.fast_video_full));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // In landscape, back returns the room to portrait and leaves it open.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertFalse(room.isFinishing());

        tap(room.findViewById(R.id.fast_video_home));
        assertEquals(HomeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // The home button starts the home screen and finishes the room.
        assertTrue(room.isFinishing());
    }
}
