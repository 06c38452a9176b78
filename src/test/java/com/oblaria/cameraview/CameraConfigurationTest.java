/*
 * Writes a CameraConfiguration with every option set into a Parcel and reads it back through
 * CREATOR, checking that each value survives the trip.
 */
package com.oblaria.cameraview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CameraConfigurationTest {

    @Test
    public void everyOptionSurvivesTheParcelThatCarriesItToTheCameraScreen() {
        CameraConfiguration sent = new CameraConfiguration();
        sent.setTakePhoto(false);
        sent.setTakeVideoTime(8000);
        sent.setMinVideoTime(2000);
        sent.setTakeVideo(false);
        sent.setNeedEdit(false);
        sent.setHasSwitchCamera(false);
        sent.setHasCutVideo(false);
        // The folder path is set twice; the test expects the blank second value to leave the first
        // in place.
        sent.setVideoFolderPath("/sdcard/video/");
        sent.setVideoFolderPath(" ");
        sent.setVideoPath("/sdcard/video/a.mp4");
        sent.setEditOnly(true);
        sent.setCutOnly(true);
        sent.setWeChat(true);
        sent.setLocale(Locale.ENGLISH);

        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start rather than past the written
        // data.
        parcel.setDataPosition(0);
        CameraConfiguration got = CameraConfiguration.CREATOR.createFromParcel(parcel);

        // All five flags were set to false and must come back false.
        assertFalse(got.isTakePhoto() || got.isTakeVideo() || got.isNeedEdit() || got.isHasSwitchCamera() || got.isHasCutVideo());
        assertEquals(8000, got.getTakeVideoTime());
        assertEquals(2000, got.getMinVideoTime());
        assertEquals("/sdcard/video/", got.getVideoFolderPath());
        assertEquals("/sdcard/video/a.mp4", got.getVideoPath());
        assertTrue(got.isEditOnly() && got.isCutOnly() && got.isWeChat());
        assertEquals(Locale.ENGLISH, got.getLocale());
    }
}
