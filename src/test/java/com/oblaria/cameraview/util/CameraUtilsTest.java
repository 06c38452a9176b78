/*
 * Checks, under Robolectric, how the camera utilities turn the screen's rotation and a camera's
 * mounting into a preview orientation, how accelerometer readings become a sensor angle, and which
 * folder and file name pictures and videos get. The first test relies on Cameras.install and a
 * shadowed default display for its device state.
 */
package com.oblaria.cameraview.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.view.Surface;
import android.view.WindowManager;

import com.oblaria.cameraview.CameraConfiguration;
import com.oblaria.cameraview.Cameras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {

    @Test
    public void displayOrientationFollowsTheScreenAndMirrorsTheFrontCamera() {
        // Installs camera id 0 as back-facing and id 1 as front-facing, so both ids below exist.
        Cameras.install(2);
        Context context = RuntimeEnvironment.getApplication();
        // The shadow display now reports ROTATION_90, which getDisplayRotation is expected to turn
        // into 90 degrees.
        shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay())
                .setRotation(Surface.ROTATION_90);
        assertEquals(90, CameraUtils.getDisplayRotation(context));
        // Back camera mounted at 90, front at 270.
        assertEquals(90, CameraUtils.getDisplayOrientation(0, 0));
        // For the back camera the expected orientation falls as the screen turns: 90 at rotation
        // 0, 0 at 90 and 180 at 270.
        assertEquals(0, CameraUtils.getDisplayOrientation(90, 0));
        assertEquals(180, CameraUtils.getDisplayOrientation(270, 0));
        // The front camera is expected to give the same values as the back one at rotations 0 and
        // 90.
        assertEquals(90, CameraUtils.getDisplayOrientation(0, 1));
        assertEquals(0, CameraUtils.getDisplayOrientation(90, 1));
        // Gravity of 9.8 along x is expected to give 270, along negative x 90, and along negative
        // y 180.
        assertEquals(270, ScreenUtils.getSensorAngle(9.8f, 0.5f));
        assertEquals(90, ScreenUtils.getSensorAngle(-9.8f, 0.5f));
        assertEquals(180, ScreenUtils.getSensorAngle(0.5f, -9.8f));
    }

    @Test
    public void picturesAndVideosGoToTheGivenFolderOrTheCameraFolder() {
        // With no configuration the folder is DCIM/Camera under external storage, with a trailing
        // separator, and it must exist afterwards.
        String folder = CameraUtils.getBaseVideoFolder(null);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").getPath() + File.separator, folder);
        assertTrue(new File(folder).isDirectory());

        File given = new File(RuntimeEnvironment.getApplication().getCacheDir(), "takes");
        CameraConfiguration configuration = new CameraConfiguration();
        configuration.setVideoFolderPath(given.getPath());
        // A configured folder is returned as given plus a trailing separator.
        assertEquals(given.getPath() + File.separator, CameraUtils.getBaseVideoFolder(configuration));
        // The image path is expected to sit directly in the configured folder and end in .jpg.
        String image = CameraBitmapUtils.buildImagePath(configuration);
        assertEquals(given, new File(image).getParentFile());
        assertTrue(image.endsWith(".jpg"));
    }
}
