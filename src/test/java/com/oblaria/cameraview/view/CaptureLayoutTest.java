/*
 * Drives CaptureLayout's capture button with synthetic touches while advancing the main looper,
 * and writes each CaptureListener callback it hears into a string. layout() builds a new activity
 * and layout on every call, but calls and recorded are fields of the test instance, so all layouts
 * made in one test write to the same record.
 */
package com.oblaria.cameraview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.oblaria.cameraview.Cameras;
import com.oblaria.cameraview.R;
import com.oblaria.cameraview.listener.CaptureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureLayoutTest {

    /**
     * Each callback appends its word and a space, so the order of calls reads as, for example,
     * "start end ".
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * The time last passed to recordEnd.
     */
    private long recorded;

    private CaptureLayout layout(int features) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CaptureLayout layout = new CaptureLayout(activity, null);
        activity.setContentView(layout);
        layout.setButtonFeatures(features);
        layout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                calls.append("picture ");
            }

            @Override
            public void recordStart() {
                calls.append("start ");
            }

            @Override
            public void recordShort(long time) {
                calls.append("short ");
            }

            @Override
            public void recordEnd(long time) {
                calls.append("end ");
                recorded = time;
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordError() {
            }
        });
        return layout;
    }

    /**
     * Press, let the main looper run its delayed tasks for the given time, then release; this is
     * what makes a press count as a hold.
     */
    private static void hold(CaptureLayout layout, long millis) {
        View button = layout.findViewById(R.id.capture_button);
        Cameras.touch(button, MotionEvent.ACTION_DOWN, 10);
        Cameras.idle(millis);
        Cameras.touch(button, MotionEvent.ACTION_UP, 10);
    }

    @Test
    public void photoOnlyTakesAPictureEvenWhenHeldAndVideoOnlyIgnoresATap() {
        // The 257 layout must take one picture despite a three-second hold, and the 258 layout
        // must ignore a tap, so exactly one "picture " is expected across both.
        hold(layout(257), 3000);
        Cameras.tap(layout(258).findViewById(R.id.capture_button));
        assertEquals("picture ", calls.toString());
    }

    @Test
    public void aRecordingStopsItselfAtTheMostTimeAndOffersEditWhenEditingIsOn() {
        CaptureLayout layout = layout(259);
        // With a 3000 ms limit and a 5000 ms hold, the layout must end the recording by itself,
        // reporting a time in [3000, 3300).
        layout.setDuration(3000);
        layout.setNeedEdit(true);
        hold(layout, 5000);
        assertEquals("start end ", calls.toString());
        assertTrue(recorded >= 3000 && recorded < 3300);
        // After the recording ends, edit and confirm show and the capture button is gone.
        assertEquals(View.VISIBLE, layout.findViewById(R.id.capture_edit).getVisibility());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.capture_confirm).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.capture_button).getVisibility());
    }
}
