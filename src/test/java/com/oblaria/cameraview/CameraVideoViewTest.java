/*
 * Robolectric tests for CameraVideoView hosted in a plain activity. They start its preview, feed
 * the camera's face listener and check the overlay it paints, switch cameras, and place the focus
 * marker for a tap. Native graphics mode makes bitmaps hold real pixels, which the face test reads
 * back.
 */
package com.oblaria.cameraview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.google.android.cameraview.CameraView;
import com.oblaria.cameraview.view.FocusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraVideoViewTest {

    private static CameraVideoView show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraVideoView view = new CameraVideoView(activity);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void previewDrawsTheFacesTheCameraFindsAndSwitchesCameras() {
        Cameras.install(2);
        CameraVideoView view = show();
        view.onStart();
        CameraView cameraView = view.findViewById(R.id.camera_view);
        Camera camera = cameraView.getCameraForCamera1();
        assertTrue(shadowOf(camera).isPreviewing());

        // The overlay's surface: Robolectric's has no canvas, so one over a picture stands in.
        Point size = new Point();
        view.getDisplay().getRealSize(size);
        // Sized to the display's real size, so the sampled points are fractions of the screen.
        final Bitmap overlay = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        ReflectionHelpers.setField(view, "mBeforeHolder", new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(overlay);
            }
        });
        // A face in the middle half of the back camera's picture (mounted at 90 degrees).
        Camera.Face face = new Camera.Face();
        face.rect = new Rect(-500, -500, 500, 500);
        // The face listener is read from the camera's private field and called directly.
        Camera.FaceDetectionListener camerasListener = ReflectionHelpers.getField(camera, "mFaceListener");
        camerasListener.onFaceDetection(new Camera.Face[]{face}, camera);
        // The face box's left edge falls at a quarter of the width. OR-ing in full alpha lets a
        // partly transparent white still match. The box's center stays empty, so only its outline
        // is drawn.
        assertEquals(Color.WHITE, overlay.getPixel(size.x / 4, size.y / 2) | 0xFF000000);
        assertEquals(Color.TRANSPARENT, overlay.getPixel(size.x / 2, size.y / 2));
        // An empty face array clears the overlay.
        camerasListener.onFaceDetection(new Camera.Face[0], camera);
        assertEquals(Color.TRANSPARENT, overlay.getPixel(size.x / 4, size.y / 2));

        view.findViewById(R.id.test_front).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching releases the camera that was open before.
        assertTrue(shadowOf(camera).isReleased());
        view.findViewById(R.id.test_front).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        view.onPause();
        // Pausing leaves no camera open.
        assertNull(cameraView.getCameraForCamera1());
    }

    @Test
    public void withOneCameraSwitchingSaysSo() {
        Cameras.install(1);
        CameraVideoView view = show();
        // With one camera installed, the switch click shows an alert instead of switching.
        view.findViewById(R.id.test_front).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your device have only one camera", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aTapFocusesWhereItIs() {
        Cameras.install(1);
        CameraVideoView view = show();
        Cameras.idle(10);
        FocusView focus = new FocusView(view.getContext(), null);
        focus.layout(0, 0, 60, 60);
        // A tap at (200, 100) is accepted.
        assertTrue(view.handlerFocus(focus, 200, 100));
        // The 60 by 60 marker is centered on the tap: 200 - 30 = 170 and 100 - 30 = 70.
        assertEquals(170f, focus.getX(), 0f);
        assertEquals(70f, focus.getY(), 0f);
    }
}
