/*
 * Follows CameraUtils.openCamera from the permission request through the camera activity to the
 * ImageEvent posted on EventBus. The first test grants the three permissions through a simulated
 * result and checks that exactly one camera intent starts, set for photos only. It builds the
 * camera activity from that intent, then sets the picture and type on it by reflection before
 * confirming. It waits on the main looper for the event and checks its type, its image file and
 * that the activity finishes. A second openCamera call then shows that held permissions skip the
 * request. The other test shows that one refused permission starts nothing.
 */
package com.teldatro.saleonline.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;

import com.oblaria.cameraview.CameraAndroidActivity;
import com.oblaria.cameraview.CameraConfiguration;
import com.oblaria.cameraview.Cameras;
import com.oblaria.cameraview.R;
import com.teldatro.saleonline.MainLooper;
import com.teldatro.saleonline.event.ImageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    /**
     * The order matters: the requested names are compared with this array element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    public static class Chat {
        final List<ImageEvent> events = new ArrayList<>();

        @Subscribe
        public void onImage(ImageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void chatPhotoAsksThePermissionsOpensThePhotoCameraAndPostsTheConfirmedPicture() throws Exception {
        Cameras.install(2);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Chat chat = new Chat();
        EventBus.getDefault().register(chat);

        CameraUtils.openCamera(caller);

        // The three permissions are asked through the activity; the user allows them.
        ShadowActivity.IntentForResult ask = shadowOf(caller).getNextStartedActivityForResult();
        assertArrayEquals(PERMISSIONS, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Clearing the queue removes the permission request, so the next started activity is
        // whatever the result triggers.
        shadowOf(caller).clearNextStartedActivities();
        // The permissions are granted in the shadow as well as reported in the result, so later
        // permission checks agree with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(caller).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, 0, 0}));

        Intent open = shadowOf(caller).getNextStartedActivity();
        // The null shows that only one activity started.
        assertNull(shadowOf(caller).getNextStartedActivity());
        CameraConfiguration configuration = open.getParcelableExtra("EXTRA_CONFIGURATION");
        assertTrue(configuration.isTakePhoto());
        assertFalse(configuration.isTakeVideo());
        CameraAndroidActivity camera = Robolectric.buildActivity(CameraAndroidActivity.class, open).setup().get();

        // A tap takes the next preview frame; its NV21-to-RGB step needs RenderScript, which
        // cannot run here (README), so no picture comes of it.
        Cameras.tap(camera.findViewById(R.id.capture_button));
        Cameras.frame(camera.findViewById(R.id.record_camera_view));
        // The photo view staying hidden is how the test sees that no picture was produced.
        assertEquals(View.GONE, camera.findViewById(R.id.record_camera_photo).getVisibility());

        // From here on it runs: the picture that step keeps is confirmed.
        ReflectionHelpers.setField(camera, "mBitmap", Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));
        // The type set here must come back unchanged on the posted event.
        ReflectionHelpers.setField(camera, "mVideoType", 1001);
        camera.findViewById(R.id.capture_confirm).performClick();
        // The event is posted asynchronously. Unregistering afterwards keeps this subscriber from
        // hearing posts made after this test.
        MainLooper.until(() -> !chat.events.isEmpty());
        EventBus.getDefault().unregister(chat);

        assertEquals(1001, chat.events.get(0).getType());
        // The event's path names a file that was written with content.
        assertTrue(new File(chat.events.get(0).getImagePath()).length() > 0);
        assertTrue(camera.isFinishing());

        // Asked again, with the permissions now held, it opens one camera screen, not three.
        CameraUtils.openCamera(caller);
        // The queue was already drained above, so this is the only activity the second call
        // started.
        assertEquals(CameraAndroidActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void aRefusedPermissionLeavesTheCameraClosed() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Two of the three are already held, so the request asks only for the third.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0], PERMISSIONS[1]);

        CameraUtils.openCamera(caller);
        ShadowActivity.IntentForResult ask = shadowOf(caller).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{PERMISSIONS[2]}, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(caller).clearNextStartedActivities();
        shadowOf(caller).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{PERMISSIONS[2]})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));

        // Nothing starts after the denial, so the camera stays closed.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
