/*
 * Robolectric tests that drive the camera screen the way a caller does. open() subscribes to
 * CameraVideoResultEvent through VideoManager, lets it start CameraAndroidActivity and builds that
 * activity from the started intent; every posted result lands in the shared results list. hold()
 * and record() press the capture button across preview frames. seconds() asks ffprobe for a file's
 * real length, so ffprobe must be on the path for the tests that call it. The tests cover camera
 * switching, zoom, too-short takes, cancel, confirm, edit, and a screen started with no
 * configuration.
 */
package com.oblaria.cameraview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.cameraview.CameraView;
import com.oblaria.cameraview.rxbus.RxBusResultDisposable;
import com.oblaria.cameraview.rxbus.event.CameraVideoResultEvent;
import com.oblaria.cameraview.videoedit.EditVideoActivity;
import com.oblaria.cameraview.view.LoopVideoView;
import com.teldatro.saleonline.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraAndroidActivityTest {

    private final List<CameraVideoResultEvent> results = new ArrayList<>();
    private Activity caller;

    @Before
    public void setUp() {
        // Two cameras by default; the first test installs one, then two again, before opening.
        Cameras.install(2);
        Cameras.microphone();
        // Every media source reports 3000 ms with no preparation delay, so the loop player can
        // prepare in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A caller that takes photos and videos opens the camera screen. */
    private CameraAndroidActivity open() {
        // The subscription comes before execute so a result posted by the screen is caught.
        VideoManager.with(caller).subscribe(new RxBusResultDisposable<CameraVideoResultEvent>() {
            @Override
            protected void onEvent(CameraVideoResultEvent result) {
                results.add(result);
            }
        }).execute();
        // The intent the caller started carries its request to the camera screen.
        return Robolectric.buildActivity(CameraAndroidActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Holds the capture button for millis of preview frames (20 a second) and lets go. */
    private static void hold(CameraAndroidActivity camera, long millis) {
        View button = camera.findViewById(R.id.capture_button);
        Cameras.touch(button, MotionEvent.ACTION_DOWN, 10);
        Cameras.idle(500);
        // E.g. 2000 ms gives 40 frames 50 ms apart and 400 ms gives 8. The down itself comes half
        // a second before the first frame.
        for (long t = 0; t < millis; t += 50) {
            Cameras.frame(camera.findViewById(R.id.record_camera_view));
            Cameras.idle(50);
        }
        Cameras.touch(button, MotionEvent.ACTION_UP, 10);
    }

    private static String record(CameraAndroidActivity camera) throws InterruptedException {
        hold(camera, 2000);
        LoopVideoView loop = camera.findViewById(R.id.record_loop_video_view);
        // Waits until the loop view plays the take, then reads the file path from the activity's
        // private field.
        MainLooper.until(loop::isPlaying);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.record_loop_video_view_layout).getVisibility());
        return ReflectionHelpers.getField(camera, "mRecorderVideoPath");
    }

    private static double seconds(String video) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", video).start();
        // With csv=p=0, ffprobe prints only the duration in seconds, on one line.
        return Double.parseDouble(new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine());
    }

    @Test
    public void controlsSwitchCamerasZoomRetakeAndCloseWithoutResult() throws Exception {
        Cameras.install(1);
        // With a single camera, the switch button is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.record_test_front).getVisibility());
        Cameras.install(2);
        CameraAndroidActivity camera = open();
        View switcher = camera.findViewById(R.id.record_test_front);
        assertEquals(View.VISIBLE, switcher.getVisibility());
        switcher.performClick();
        // Each click alternates between camera 1 and camera 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        switcher.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // Dragging up half the screen while recording zooms half way.
        CameraView cameraView = camera.findViewById(R.id.record_camera_view);
        Camera.Parameters parameters = cameraView.getCameraForCamera1().getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "10");
        View button = camera.findViewById(R.id.capture_button);
        Cameras.touch(button, MotionEvent.ACTION_DOWN, 10);
        Cameras.idle(500);
        // Moves the finger half the root view's height above where it went down; with max-zoom 10,
        // that should give zoom 5.
        Cameras.touch(button, MotionEvent.ACTION_MOVE, 10 - button.getRootView().getHeight() / 2f);
        assertEquals(5, cameraView.getCameraForCamera1().getParameters().getZoom());
        Cameras.touch(button, MotionEvent.ACTION_UP, 10);
        Cameras.idle(1500);

        // Cancel drops the take and shows the preview again for a retake.
        String first = record(camera);
        camera.findViewById(R.id.capture_cancel).performClick();
        assertFalse(new File(first).exists());
        assertEquals(View.GONE, camera.findViewById(R.id.record_loop_video_view_layout).getVisibility());
        // The zoom from the drag is back to 0 after cancel.
        assertEquals(0, cameraView.getCameraForCamera1().getParameters().getZoom());
        String second = record(camera);
        // The retake gets a new path and keeps its file.
        assertNotEquals(first, second);
        assertTrue(new File(second).exists());

        camera.findViewById(R.id.capture_return).performClick();
        assertTrue(camera.isFinishing());
        // Leaving by the return button posts no result.
        assertTrue(results.isEmpty());
    }

    @Test
    public void recordingLoopsTheVideoAndConfirmPostsIt() throws Exception {
        CameraAndroidActivity camera = open();

        // Shorter than the least time: the take is dropped, with a word why.
        hold(camera, 400);
        assertEquals(camera.getString(R.string.record_video_too_short),
                ((TextView) camera.findViewById(R.id.capture_tip)).getText().toString());
        Cameras.idle(1500);
        // After the short take, the confirm button never appears.
        assertEquals(View.GONE, camera.findViewById(R.id.capture_confirm).getVisibility());

        String video = record(camera);
        // The kept take lasts at least 1.5 s by ffprobe's measure.
        assertTrue(seconds(video) >= 1.5);
        camera.findViewById(R.id.capture_confirm).performClick();

        assertEquals(1, results.size());
        // One click on confirm posts exactly one event, of type 1002, carrying the recorded path.
        assertEquals(1002, results.get(0).getType());
        assertEquals(video, results.get(0).getVideoPath());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void editCutsTheRecordingAndTheShorterFileReplays() throws Exception {
        CameraAndroidActivity camera = open();
        String video = record(camera);

        camera.findViewById(R.id.capture_edit).performClick();
        // The editor covers the camera screen, which resumes when it returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(camera);
        Intent edit = shadowOf(camera).getNextStartedActivity();
        // The editor is sent the recorded path under TAG_PATH and returns the cut path under the
        // same key.
        assertEquals(video, edit.getStringExtra("TAG_PATH"));
        EditVideoActivity editor = Robolectric.buildActivity(EditVideoActivity.class, edit).setup().get();
        Cameras.idle(10);
        ((SeekBar) editor.findViewById(R.id.edit_video_start)).setProgress(1);
        ((SeekBar) editor.findViewById(R.id.edit_video_end)).setProgress(2);
        editor.findViewById(R.id.edit_video_confirm).performClick();
        MainLooper.until(editor::isFinishing);

        Intent cut = shadowOf(editor).getResultIntent();
        String shorter = cut.getStringExtra("TAG_PATH");
        assertTrue(seconds(shorter) < seconds(video));
        // The result is delivered first and the screen resumed after, the order Android uses.
        shadowOf(camera).receiveResult(edit, Activity.RESULT_OK, cut);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(camera);
        LoopVideoView loop = camera.findViewById(R.id.record_loop_video_view);
        MainLooper.until(loop::isPlaying);
        // The screen now replays and holds the shorter file.
        assertEquals(shorter, ReflectionHelpers.getField(camera, "mRecorderVideoPath"));
    }

    @Test
    public void withoutAConfigurationShortAndCancelledTakesOfferTheSwitchAgain() throws Exception {
        // Built with no intent, so no configuration reaches the screen.
        CameraAndroidActivity camera = Robolectric.buildActivity(CameraAndroidActivity.class).setup().get();
        View switcher = camera.findViewById(R.id.record_test_front);
        hold(camera, 400);
        // The switch is still offered after a too-short take.
        assertEquals(View.VISIBLE, switcher.getVisibility());
        Cameras.idle(1500);

        record(camera);
        camera.findViewById(R.id.capture_cancel).performClick();
        // After cancel, both the switch and the capture button are back.
        assertEquals(View.VISIBLE, switcher.getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.capture_button).getVisibility());
    }
}
