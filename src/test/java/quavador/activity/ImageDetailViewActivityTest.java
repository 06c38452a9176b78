/*
 * Tests the image viewer activity under Robolectric with real pixel drawing. Before each test,
 * setUp starts a local ShopServer for remote pictures and empties the storage root. Each test
 * opens the activity through helpers that build intents from either the IMAGE_URL/LOCAL_IMAGE
 * extras or a list of PicBo objects under IMAGE_DETAIL_VIEWS. It then drives the activity with
 * synthetic touches, clicks and main-looper idling. It checks centre colours of bitmaps, dialogs,
 * toasts, the activities and services it started, and the PicBo list the activity hands back when
 * it finishes.
 */
package quavador.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.oblaria.gallery.PhotoEditActivity;

import com.sun.net.httpserver.HttpServer;
import com.teldatro.common.Constants;
import com.teldatro.dialog.SignatureDialog;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.lib_common.R;
import com.teldatro.model.imagedetail.PicBo;
import com.teldatro.saleonline.MainLooper;
import com.teldatro.service.DownloadOriginImageService;
import com.teldatro.utils.IntentUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopserver.ShopServer;

/**
 * NATIVE graphics makes Bitmap pixels, compress and decode real, so the colour checks through
 * getPixel can pass; Robolectric's legacy graphics would not draw the pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailViewActivityTest {

    /**
     * Opaque ARGB colours: picture() fills its files with GREEN, and INDIGO is what the centre of
     * the served desk.jpg is checked against.
     */
    private static final int GREEN = 0xFF43A047;
    private static final int INDIGO = 0xFF5C6BC0;
    /**
     * Serves as the context for every intent and, through shadowOf(app), as the place to read
     * which activities and services were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; tests build every URL from server.url(), so
        // no port is fixed, and tearDown stops the server.
        server = ShopServer.start(0);
        // The device's storage root: one folder, as the app's constants read it once; empty.
        File root = new File(Constants.IMAGE.SD_PATH);
        // Deleting and recreating the root means files saved by one test, such as downloads,
        // signatures or originals, cannot change what another test finds.
        delete(root);
        root.mkdirs();
        // Points Environment's external storage at the same folder that the app's constants use.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // children go first because File.delete fails on a directory that is not empty.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ImageDetailViewActivity open(Intent intent) {
        // setup() runs create, start and resume and makes the window visible, so pages are laid
        // out before the test looks them up.
        return Robolectric.buildActivity(ImageDetailViewActivity.class, intent).setup().get();
    }

    /**
     * Tests pass true with files from picture() and false with server URLs; the varargs are copied
     * into an ArrayList because putStringArrayListExtra takes only that type.
     */
    private ImageDetailViewActivity open(boolean local, String... paths) {
        Intent intent = new Intent(app, ImageDetailViewActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL", new ArrayList<>(Arrays.asList(paths)));
        intent.putExtra("LOCAL_IMAGE", local);
        return open(intent);
    }

    /**
     * Marking the single PicBo with setIsOrigin(1) is what makes the origin button appear for an
     * attachment URL, as the plain open at the start of
     * theOriginOfAnAttachmentIsFetchedFromTheOriginFolder shows.
     */
    private ImageDetailViewActivity openWithOrigin(String url) {
        PicBo picBo = new PicBo(url, false);
        picBo.setIsOrigin(1);
        Intent intent = new Intent(app, ImageDetailViewActivity.class);
        intent.putExtra("IMAGE_DETAIL_VIEWS", new ArrayList<>(Collections.singletonList(picBo)));
        return open(intent);
    }

    /** A local picture of one colour. */
    private String picture(int width, int height, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // The file goes in the cache dir, outside the wiped storage root; createTempFile gives
        // each call a unique name, so several pictures in one test do not overwrite each other.
        File file = File.createTempFile("picture", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded pixels keep the
            // exact colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static <T extends View> T page(ImageDetailViewActivity activity, int id) {
        // The page shown first is added to the pager first.
        return activity.mPager.getChildAt(0).findViewById(id);
    }

    private static boolean near(int colour, int expected) {
        // Each of red, green and blue may differ by up to 23, and alpha is ignored, to allow for
        // JPEG loss and scaling: a pixel of 0xFF40A345 against GREEN differs by 3, 3 and 2, so it
        // counts as near.
        return Math.abs(Color.red(colour) - Color.red(expected)) < 24 && Math.abs(Color.green(colour) - Color.green(expected)) < 24
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 24;
    }

    private static boolean centreIs(Bitmap bitmap, int expected) {
        // Samples only the middle pixel, (100, 150) for a 200x300 picture. A null bitmap gives
        // false instead of throwing, so the check can be polled while a decode is still pending.
        return bitmap != null && near(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), expected);
    }

    private static boolean shows(ImageView view, int expected) {
        // Stays false until the view holds a BitmapDrawable, so polling waits until the loaded
        // bitmap has replaced any placeholder.
        return view.getDrawable() instanceof BitmapDrawable && centreIs(((BitmapDrawable) view.getDrawable()).getBitmap(), expected);
    }

    private static void touch(View view, int action, long at, float x, float y) {
        // Under Robolectric's paused looper the uptime clock moves only when the looper is idled,
        // so calls within one gesture share a start and their at offsets set the spacing, such as
        // 0, 50, 150 and 200 ms for a double tap.
        long start = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(start, start + at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the view has handled it.
        event.recycle();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs every task that falls due meanwhile, which is
        // what fires delayed work such as tap timeouts, long presses and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static List<PicBo> returned(Activity activity) {
        // RESULT_OK is checked before the cast so that a finish without a result fails here with a
        // clear message.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (List<PicBo>) shadowOf(activity).getResultIntent().getSerializableExtra("IMAGE_DETAIL_VIEWS");
    }

    private static String toast() {
        // Null until a toast is shown; Robolectric resets toasts between tests.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Covers single-picture launch through IntentUtils, dots for three pictures, the counter and a
     * swipe for twelve, and the separate view used for a very tall picture.
     */
    @Test
    public void browsesOnePictureSeveralAndATallOne() throws Exception {
        String desk = server.url() + "/images/handoverBookAttach/desk.jpg";
        IntentUtils.goToViewImage(desk, false);
        ImageDetailViewActivity one = open(shadowOf(app).getNextStartedActivity());
        ImageView shown = page(one, R.id.pager_item_handover_image);
        MainLooper.until(() -> shows(shown, INDIGO));
        // A single picture gets no indicator dots and no visible counter.
        assertEquals(0, one.mIndicatorLayout.getChildCount());
        assertFalse(one.mCounter.isShown());

        assertEquals(3, open(false, desk, desk, desk).mIndicatorLayout.getChildCount());

        // Twelve pictures are more than the dots allow, so the text counter appears instead.
        String[] twelve = new String[12];
        Arrays.fill(twelve, desk);
        ImageDetailViewActivity many = open(false, twelve);
        assertEquals("1/12", many.mCounter.getText().toString());
        // Drags left from x 280 to 30, 50 px every 10 ms, over 60 ms in all; the pager moves one
        // page forward and the counter becomes 2/12.
        touch(many.mPager, MotionEvent.ACTION_DOWN, 0, 280, 200);
        for (int i = 1; i <= 5; i++) {
            touch(many.mPager, MotionEvent.ACTION_MOVE, i * 10, 280 - i * 50, 200);
        }
        touch(many.mPager, MotionEvent.ACTION_UP, 60, 30, 200);
        assertEquals("2/12", many.mCounter.getText().toString());

        // A 100x1000 picture, ten times taller than wide, goes to the huge-image view, and the
        // ordinary ImageView is hidden.
        ImageDetailViewActivity tall = open(true, picture(100, 1000, GREEN));
        assertTrue(page(tall, R.id.pager_item_handover_huge_image).isShown());
        assertFalse(page(tall, R.id.pager_item_handover_image).isShown());
    }

    private static float scale(ImageView view) {
        // Reads only the horizontal scale of the image matrix; dividing by the fitted scale keeps
        // the zoom checks independent of the screen size.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void doubleTap(View view) {
        // Two 50 ms taps 150 ms apart at one point fall within the platform's 300 ms double-tap
        // timeout; idle(1000) then lets the zoom finish.
        touch(view, MotionEvent.ACTION_DOWN, 0, 160, 200);
        touch(view, MotionEvent.ACTION_UP, 50, 160, 200);
        touch(view, MotionEvent.ACTION_DOWN, 150, 160, 200);
        touch(view, MotionEvent.ACTION_UP, 200, 160, 200);
        idle(1000);
    }

    /**
     * Covers double-tap zoom, then the four ways to close the viewer: the back view, a single tap,
     * a downward drag and the back key.
     */
    @Test
    public void zoomsByDoubleTapAndClosesByBackTapDragAndBackKey() throws Exception {
        String path = picture(200, 300, GREEN);
        ImageDetailViewActivity activity = open(true, path);
        ImageView image = page(activity, R.id.pager_item_handover_image);
        MainLooper.until(() -> shows(image, GREEN));
        float fitted = scale(image);
        doubleTap(image);
        // The first double tap zooms to six times the fitted scale, and the second goes back to
        // the fitted scale.
        assertEquals(6.0f, scale(image) / fitted, 0.01f);
        doubleTap(image);
        assertEquals(1.0f, scale(image) / fitted, 0.01f);

        activity.mBack.performClick();
        assertTrue(activity.isFinishing());
        // Nothing was edited, so the result still carries the original path.
        assertEquals(path, returned(activity).get(0).getPath());

        ImageDetailViewActivity tapped = open(true, path);
        View tappedImage = page(tapped, R.id.pager_item_handover_image);
        touch(tappedImage, MotionEvent.ACTION_DOWN, 0, 160, 200);
        touch(tappedImage, MotionEvent.ACTION_UP, 50, 160, 200);
        // Waiting past the double-tap timeout lets the lone tap count as a single tap, which
        // closes the viewer.
        idle(500);
        assertTrue(tapped.isFinishing());

        ImageDetailViewActivity dragged = open(true, path);
        View draggedImage = page(dragged, R.id.pager_item_handover_image);
        // A vertical drag of 350 px, from y 50 to 400, finishes the activity without any idling.
        touch(draggedImage, MotionEvent.ACTION_DOWN, 0, 160, 50);
        touch(draggedImage, MotionEvent.ACTION_MOVE, 50, 160, 250);
        touch(draggedImage, MotionEvent.ACTION_MOVE, 100, 160, 400);
        touch(draggedImage, MotionEvent.ACTION_UP, 150, 160, 400);
        assertTrue(dragged.isFinishing());

        ImageDetailViewActivity backed = open(true, path);
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(backed.isFinishing());
        assertEquals(path, returned(backed).get(0).getPath());
    }

    /**
     * Checks the origin button on a URL from the aliyuncs folder, the service it starts, the
     * progress text, and that the page switches to the downloaded original.
     */
    @Test
    public void downloadsTheOriginalShowingItsProgress() throws Exception {
        String url = server.url() + "/images/aliyuncs/chat.jpg";
        IntentUtils.goToViewImage(url, false);
        ImageDetailViewActivity activity = open(shadowOf(app).getNextStartedActivity());
        TextView origin = page(activity, R.id.pager_item_handover_origin);
        assertTrue(origin.isShown());

        // The click only starts DownloadOriginImageService; Robolectric does not run started
        // services, so the test builds the service from the captured intent and calls startCommand
        // with flags 0 and startId 1.
        origin.performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(url, download.getStringExtra("IMAGE_URL"));
        Robolectric.buildService(DownloadOriginImageService.class, download).create().startCommand(0, 1);
        // The original is saved under Teldatro/Origin in the storage root, named after the last
        // segment of the URL.
        File saved = new File(Constants.IMAGE.SD_PATH + "/Teldatro/Origin/chat.jpg");
        // Waits until the button shows a percentage and has been hidden.
        MainLooper.until(() -> origin.getText().toString().matches("已下载\\d+%") && origin.getVisibility() == View.GONE);
        assertEquals(600, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        ImageView image = page(activity, R.id.pager_item_handover_image);
        // The page then shows the original, whose centre colour differs from the thumbnail's.
        MainLooper.until(() -> shows(image, 0xFFEF6C00));
    }

    /**
     * Creating the service is enough to make it start in the foreground; its notification's
     * channel must exist, because Android 8 and later reject notifications on channels that were
     * never created.
     */
    @Test
    public void theOriginDownloadRunsInTheForegroundOnANotificationChannel() {
        DownloadOriginImageService service = Robolectric.buildService(DownloadOriginImageService.class).create().get();
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(channel));
    }

    /**
     * The save button writes the remote picture into the download folder and reports that folder's
     * path in a toast.
     */
    @Test
    public void savesTheRemotePictureToTheDownloadFolder() throws Exception {
        ImageDetailViewActivity activity = open(false, server.url() + "/images/handoverBookAttach/desk.jpg");
        page(activity, R.id.pager_item_download).performClick();
        File folder = new File(Constants.IMAGE.PICCENTER_WORKCIRCLE_IMG_DOWNLOAD_PATH);
        MainLooper.until(() -> toast() != null);
        assertEquals("图片已保存到" + folder.getPath(), toast());
        File[] saved = folder.listFiles();
        // Exactly one file is expected, so a leftover from another run would fail this count.
        assertEquals(1, saved.length);
        assertTrue(centreIs(BitmapFactory.decodeFile(saved[0].getPath()), INDIGO));
    }

    /**
     * The edit button opens PhotoEditActivity on the local file; a rotated save comes back to the
     * page and to the result.
     */
    @Test
    public void editsALocalPictureAndShowsTheEditedOne() throws Exception {
        ImageDetailViewActivity activity = open(true, picture(200, 300, GREEN));
        page(activity, R.id.pager_item_edit).performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, edit).setup().get();
        assertTrue(shows(editor.findViewById(cn.oblaria.gallery.R.id.photo_edit_image), GREEN));

        // Rotating and saving turns the 200x300 picture into 300x200, written to the path in the
        // editor's "output" extra.
        editor.findViewById(cn.oblaria.gallery.R.id.photo_edit_rotate).performClick();
        editor.findViewById(cn.oblaria.gallery.R.id.photo_edit_save).performClick();
        assertTrue(editor.isFinishing());
        Bitmap edited = BitmapFactory.decodeFile(edit.getStringExtra("output"));
        assertEquals(300, edited.getWidth());
        assertEquals(200, edited.getHeight());
        ImageView image = page(activity, R.id.pager_item_handover_image);
        // A width over 200 tells the rotated picture apart from the original, which is also green.
        MainLooper.until(() -> shows(image, GREEN) && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 200);
        activity.mBack.performClick();
        assertEquals(edit.getStringExtra("output"), returned(activity).get(0).getPath());
    }

    /**
     * The signature dialog draws a stroke over the picture; the saved composite keeps the picture
     * and shows the stroke.
     */
    @Test
    public void signsOverTheLocalPicture() throws Exception {
        ImageDetailViewActivity activity = open(true, picture(200, 300, GREEN));
        page(activity, R.id.pager_item_signature).performClick();
        // The signature button shows a SweetAlertDialog whose background loads the picture
        // asynchronously, hence the wait.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        ImageView background = dialog.findViewById(R.id.signature_background);
        MainLooper.until(() -> background.getDrawable() != null);
        View pad = dialog.findViewById(R.id.signature_pad);
        // The stroke runs along y 20 from x 10 to 150, so pixel (80, 20) of the saved picture lies
        // on it and must be black while the centre stays green.
        touch(pad, MotionEvent.ACTION_DOWN, 0, 10, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 50, 150, 20);
        dialog.findViewById(R.id.signature_finish).performClick();

        assertFalse(dialog.isShowing());
        activity.mBack.performClick();
        String signed = returned(activity).get(0).getPath();
        assertTrue(signed.startsWith(Constants.IMAGE.PICCENTER_WORKCIRCLE_IMG_DOWNLOAD_PATH));
        Bitmap bitmap = BitmapFactory.decodeFile(signed);
        assertTrue(near(bitmap.getPixel(80, 20), Color.BLACK));
        assertTrue(centreIs(bitmap, GREEN));
    }

    /**
     * When the signature cannot be written, the failure toast is shown and the result keeps the
     * unsigned path.
     */
    @Test
    public void aSignatureThatCannotBeSavedLeavesThePicturesPath() throws Exception {
        // a file where the download folder would be
        new FileOutputStream(new File(Constants.IMAGE.PICCENTER_WORKCIRCLE_IMG_DOWNLOAD_PATH)).close();
        String path = picture(200, 300, GREEN);
        ImageDetailViewActivity activity = open(true, path);
        page(activity, R.id.pager_item_signature).performClick();
        // Lets the dialog finish loading before the finish button is pressed.
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.signature_finish).performClick();
        assertEquals("图片保存失败", toast());
        activity.mBack.performClick();
        assertEquals(path, returned(activity).get(0).getPath());
    }

    /**
     * Setting the finish listener after the dialog is constructed must still deliver exactly one
     * bitmap when finish is pressed.
     */
    @Test
    public void aListenerSetAfterTheSignatureDialogIsBuiltHearsTheSignature() throws Exception {
        List<Bitmap> signed = new ArrayList<>();
        SignatureDialog dialog = new SignatureDialog(open(true, picture(200, 300, GREEN)), null, null);
        dialog.setOnFinishSignatureListener((bitmap, signatureDialog) -> signed.add(bitmap));
        dialog.show();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.signature_finish).performClick();
        assertEquals(1, signed.size());
    }

    private static List<TextView> shareButtons() {
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(com.teldatro.lib_share.R.id.share_mode_bar_list);
        // The RecyclerView adds its item views only after a layout pass, so the looper is idled
        // first; only laid-out children are collected, each cast to TextView.
        idle(1000);
        List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < channels.getChildCount(); i++) {
            buttons.add((TextView) channels.getChildAt(i));
        }
        return buttons;
    }

    /**
     * Sharing with no chat client installed shows a toast and starts nothing; once the package is
     * installed, an image intent aimed at it carries a copy of the picture.
     */
    @Test
    public void sharesThePictureItselfToAnInstalledWechat() throws Exception {
        Intent intent = new Intent(app, ImageDetailViewActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL", new ArrayList<>(Collections.singletonList(picture(200, 300, GREEN))));
        intent.putExtra("LOCAL_IMAGE", true);
        // Setting the "boolean" extra to true makes the share button open a dialog with two
        // channels.
        intent.putExtra("boolean", true);
        ImageDetailViewActivity activity = open(intent);
        MainLooper.until(() -> shows(page(activity, R.id.pager_item_handover_image), GREEN));

        activity.shareIv.performClick();
        List<TextView> buttons = shareButtons();
        assertEquals(2, buttons.size());
        assertEquals("微信", buttons.get(0).getText().toString());
        assertEquals("朋友圈", buttons.get(1).getText().toString());
        buttons.get(0).performClick();
        assertEquals("未安装微信客户端，请先下载", toast());
        // With no such package installed the activity starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager is enough for the app to treat
        // the client as installed.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        activity.shareIv.performClick();
        shareButtons().get(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri is a file path whose centre is still green.
        assertTrue(centreIs(BitmapFactory.decodeFile(picture.getPath()), GREEN));
        assertEquals("分享成功", toast());
    }

    /**
     * A long press lists four entries; each pass of the loop picks the next one, so all four run
     * once and in order.
     */
    @Test
    public void longPressListsTheFourActionsThatEachDoTheirJob() throws Exception {
        Intent intent = new Intent(app, ImageDetailViewActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL", new ArrayList<>(Collections.singletonList(picture(200, 300, GREEN))));
        intent.putExtra("LOCAL_IMAGE", true);
        // Long-press handling is only turned on by this extra.
        intent.putExtra("HAS_LONG_CLICK_EVENT", true);
        ImageDetailViewActivity activity = open(intent);
        View image = page(activity, R.id.pager_item_handover_image);
        List<String> entries = new ArrayList<>();
        for (int action = 0; action < 4; action++) {
            touch(image, MotionEvent.ACTION_DOWN, 0, 160, 200);
            // Holding for 1000 ms exceeds the platform's 500 ms long-press timeout, so the menu
            // opens before the finger lifts.
            idle(1000);
            touch(image, MotionEvent.ACTION_UP, 1000, 160, 200);
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_notitle_dialog_list_item);
            entries.add((String) list.getAdapter().getItem(action));
            list.performItemClick(null, action, action);
            // Lets the chosen action start before the next long press.
            idle(100);
        }
        assertEquals(Arrays.asList("编辑", "保存", "签名", "分享"), entries);
        assertEquals(PhotoEditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MainLooper.until(() -> toast() != null && toast().startsWith("图片已保存到"));
        // The signature dialog must be among the shown dialogs, and the share dialog, opened last,
        // must be the one still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof SweetAlertDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.teldatro.lib_share.R.id.share_mode_bar_list) != null);
        assertFalse(activity.isFinishing());
    }

    /**
     * Ten pictures are the most that get dots; with eleven the dots are dropped and the counter
     * shows.
     */
    @Test
    public void dotsForUpToTenPicturesTheCounterBeyond() {
        String[] pictures = new String[11];
        Arrays.fill(pictures, server.url() + "/images/handoverBookAttach/desk.jpg");
        ImageDetailViewActivity ten = open(false, Arrays.copyOf(pictures, 10));
        assertEquals(10, ten.mIndicatorLayout.getChildCount());
        assertFalse(ten.mCounter.isShown());
        ImageDetailViewActivity eleven = open(false, pictures);
        assertEquals(0, eleven.mIndicatorLayout.getChildCount());
        assertEquals("1/11", eleven.mCounter.getText().toString());
        assertTrue(eleven.mCounter.isShown());
    }

    /**
     * A path with the OSS host segment is fetched with a 300-pixel-wide resize parameter appended,
     * while other URLs are fetched as given.
     */
    @Test
    public void ossPicturesLoadTheirThumbnailOthersLoadAsGiven() throws Exception {
        // The server handler adds to this list on its own threads while the test thread polls it,
        // so a copy-on-write list is used.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Every request gets a 404 with no body (length -1), since only the requested path
            // matters here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        pictures.start();
        try {
            String host = "http://127.0.0.1:" + pictures.getAddress().getPort();
            open(false, host + "/acme.oss-cn-hangzhou.aliyuncs.com/a.jpg");
            open(false, host + "/handoverBookAttach/b.jpg");
            MainLooper.until(() -> asked.contains("/acme.oss-cn-hangzhou.aliyuncs.com/a.jpg?x-oss-process=image/resize,w_300")
                    && asked.contains("/handoverBookAttach/b.jpg"));
            // The full-size OSS URL must never be requested.
            assertFalse(asked.contains("/acme.oss-cn-hangzhou.aliyuncs.com/a.jpg"));
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            pictures.stop(0);
        }
    }

    /**
     * Only a PicBo marked as origin shows the button, and the download URL is built by replacing
     * handoverBookAttach with originImg in the path.
     */
    @Test
    public void theOriginOfAnAttachmentIsFetchedFromTheOriginFolder() {
        ImageDetailViewActivity plain = open(false, server.url() + "/images/handoverBookAttach/desk.jpg");
        assertFalse(page(plain, R.id.pager_item_handover_origin).isShown());

        ImageDetailViewActivity activity = openWithOrigin(server.url() + "/images/handoverBookAttach/desk.jpg");
        page(activity, R.id.pager_item_handover_origin).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        // For example, /images/handoverBookAttach/desk.jpg becomes /images/originImg/desk.jpg, and
        // FILE_NAME is desk.jpg.
        assertEquals(server.url() + "/images/originImg/desk.jpg", download.getStringExtra("IMAGE_URL"));
        assertEquals("desk.jpg", download.getStringExtra("FILE_NAME"));
    }

    /**
     * The server has no original for lost.jpg, so the service shows the failure toast and leaves
     * no file in the origin folder.
     */
    @Test
    public void anOriginTheServerLacksShowsTheFailure() throws Exception {
        ImageDetailViewActivity activity = openWithOrigin(server.url() + "/images/handoverBookAttach/lost.jpg");
        page(activity, R.id.pager_item_handover_origin).performClick();
        Robolectric.buildService(DownloadOriginImageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        MainLooper.until(() -> "原图下载失败".equals(toast()));
        assertFalse(new File(Constants.IMAGE.SD_PATH + "/Teldatro/Origin/lost.jpg").exists());
    }
}
