/*
 * Drives the multi-picture picker from GalleryUtils.showGalleryMuti to its callback. Opening
 * starts PhotoPickActivity from the application, and the test builds that activity from the
 * started intent. The activity then asks the system for images with ACTION_GET_CONTENT and
 * multiple selection allowed. The test answers with three content URIs whose streams are
 * registered in the shadow content resolver, and checks that only the first two come back as file
 * paths holding those bytes. A cancelled result reaches the failure callback with its message.
 */
package com.teldatro.utils.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import cn.oblaria.gallery.GalleryManager;
import cn.oblaria.gallery.PhotoPickActivity;
import cn.oblaria.gallery.model.PhotoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryUtilsTest {

    /**
     * Holds the photo paths from a success, or "failure " plus the message from a failure.
     */
    private final List<String> answers = new ArrayList<>();

    /** Opens the picker for at most max pictures. */
    private ShadowActivity open(int max) {
        GalleryUtils.showGalleryMuti(max, new GalleryManager.OnHandlerResultCallback() {
            @Override
            public void onHandlerSuccess(int requestCode, boolean isOriginal, List<PhotoInfo> list) {
                for (PhotoInfo photo : list) {
                    answers.add(photo.getPhotoPath());
                }
            }

            @Override
            public void onHandlerFailure(int requestCode, String errorMsg) {
                answers.add("failure " + errorMsg);
            }
        });
        Application application = RuntimeEnvironment.getApplication();
        // The picker is started from the application, so its intent is read from the application's
        // shadow.
        Intent started = shadowOf(application).getNextStartedActivity();
        return shadowOf(Robolectric.buildActivity(PhotoPickActivity.class, started).setup().get());
    }

    @Test
    public void thePicturesChosenComeBackAsFilesAtMostMax() throws Exception {
        ShadowActivity picker = open(2);
        ShadowActivity.IntentForResult request = picker.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        assertTrue(request.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // The host's part: the user chooses three pictures in the system's picker.
        ClipData clip = null;
        for (int i = 1; i <= 3; i++) {
            Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + i);
            // Each stream holds two bytes, the index then 7, so every returned file can be matched
            // to its URI.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) i, 7}));
            if (clip == null) {
                // newRawUri creates the clip from the first URI, and later URIs are added as items
                // in order.
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        picker.receiveResult(request.intent, Activity.RESULT_OK, chosen);

        // Three pictures were chosen with max 2; the third is dropped and the first two come back
        // in clip order.
        assertEquals(2, answers.size());
        assertArrayEquals(new byte[]{1, 7}, Files.readAllBytes(Paths.get(answers.get(0))));
        assertArrayEquals(new byte[]{2, 7}, Files.readAllBytes(Paths.get(answers.get(1))));
    }

    @Test
    public void cancellingAnswersTheFailure() {
        ShadowActivity picker = open(9);
        // A cancelled result carries no data intent.
        picker.receiveResult(picker.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals("[failure 未选择图片]", answers.toString());
    }
}
