package com.oblaria.cameraview;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.cameraview.CameraView;

import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/** The device's part in the camera tests: the cameras there are, their frames, a finger. */
public final class Cameras {

    /** One 640x480 preview frame (YV12). */
    public static final byte[] FRAME = new byte[640 * 480 * 3 / 2];

    private Cameras() {
    }

    /** A back camera (mounted at 90 degrees) and, with two, a front one (270). */
    public static void install(int count) {
        org.robolectric.shadows.ShadowCamera.clearCameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
    }

    public static void frame(CameraView view) {
        shadowOf(view.getCameraForCamera1()).invokePreviewCallback(FRAME);
    }

    /** A microphone: silence, given as fast as it is spoken (44.1 kHz, 16 bit, mono). */
    public static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 88);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_UP, 10);
    }
}
