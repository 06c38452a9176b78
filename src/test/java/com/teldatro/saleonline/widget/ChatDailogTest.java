/*
 * Shows the chat input dialog fragment in an activity and logs each SendBackListener callback as a
 * string, in text mode and in image mode. In text mode, a send with an empty input logs nothing, a
 * send with text logs it trimmed, and dismissal logs the current input as a draft. In image mode
 * the text row is hidden, and the camera and album buttons each log their callback, close the
 * dialog and then log an empty draft.
 */
package com.teldatro.saleonline.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatro.saleonline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatDailogTest {

    private AppCompatActivity activity;
    /**
     * Entries appear in the order the callbacks fired.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private ChatDailog show(boolean isImage) {
        // The second argument becomes the input's hint, as the first test checks.
        ChatDailog dialog = new ChatDailog("", "说点什么", isImage, new ChatDailog.SendBackListener() {
            public void sendBack(String content) { events.add("send " + content); }
            public void onCameraClick() { events.add("camera"); }
            public void onAlbumClick() { events.add("album"); }
            public void onDestroy(String content) { events.add("draft " + content); }
        });
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // DialogFragment.show commits a fragment transaction that runs on the main looper, so the
        // looper must be idled before getDialog() has views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static View view(ChatDailog dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void aTextIsSentBackAndTheDraftComesBackWhenItCloses() {
        ChatDailog dialog = show(false);
        EditText input = (EditText) view(dialog, R.id.dialog_chat_input_et);
        assertEquals("说点什么", input.getHint().toString());
        assertEquals(View.GONE, view(dialog, R.id.dialog_chat_image_ll).getVisibility());

        // A send with the input still empty adds nothing to the log.
        view(dialog, R.id.dialog_chat_send_tv).performClick();
        input.setText("  苹果甜吗？ ");
        shadowOf(Looper.getMainLooper()).idle();
        view(dialog, R.id.dialog_chat_send_tv).performClick();
        input.setText("草稿");
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // The spaces around the sent text are gone, and the draft holds the text present at
        // dismissal.
        assertEquals("[send 苹果甜吗？, draft 草稿]", events.toString());
    }

    @Test
    public void thePictureButtonsReachTheirCallbacks() {
        ChatDailog dialog = show(true);
        assertEquals(View.GONE, view(dialog, R.id.dialog_chat_text_ll).getVisibility());
        view(dialog, R.id.dialog_chat_camera_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera tap removed the fragment registered under the tag "dialog".
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        // A fresh dialog is shown because the first one is already gone.
        view(show(true), R.id.dialog_chat_album_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Each button fires its own callback, then the draft callback with empty content.
        assertEquals("[camera, draft , album, draft ]", events.toString());
    }
}
