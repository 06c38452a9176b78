/*
 * Drives a ChatInputView inside a bare Robolectric activity and records each listener callback and
 * each grid item's label into one events list, which is compared as a whole at the end. The more
 * button switches the grid container's height between 0 and an open height. Simulated
 * window-height changes, made through windowHeight, move the input row's bottom margin. Step order
 * matters: the first open measures 500, but after the window has shrunk to 170dp and grown back,
 * the next open measures 300.
 */
package com.teldatro.saleonline.module.im.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatInputViewTest {

    /**
     * One shared log for labels and callbacks. For each grid item the label is added before its
     * click, so the final string interleaves name and event.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private View root;

    private void click(int id) {
        root.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted, so the height read next reflects
        // the toggle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int height(int id) {
        // Reads the layout params' height, not the measured height, so the value the view set is
        // visible without any layout pass.
        return root.findViewById(id).getLayoutParams().height;
    }

    /** The host's part: the window's visible height, which the keyboard takes from. */
    private void windowHeight(int dp) {
        // The "+h" qualifier changes only the screen height of the current configuration.
        // Dispatching a global layout then runs any listener registered on the decor view's tree
        // observer against that new height.
        RuntimeEnvironment.setQualifiers("+h" + dp + "dp");
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void theMoreGridOpensAtTheKeyboardsHeightAndSubmitHandsTheText() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatInputView input = new ChatInputView(activity);
        input.setListener(new ChatInputView.ChatInputListener() {
            public void onPhoto() { events.add("photo"); }
            public void onShort() { events.add("short"); }
            public void onOrder() { events.add("order"); }
            public void onInput(String msg) { events.add("input " + msg); }
        });
        root = input.getRoot();
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, height(R.id.view_chat_input_list_fl));

        click(R.id.view_chat_input_more_iv);
        assertEquals(500, height(R.id.view_chat_input_list_fl));
        RecyclerView grid = root.findViewById(R.id.view_chat_input_list_rv);
        // A RecyclerView creates item views only during layout, so measuring and laying it out at
        // 320x500 is what makes its three children exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 500);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            View item = grid.getChildAt(i);
            events.add(((TextView) item.findViewById(R.id.item_chat_input_name_tv)).getText().toString());
            item.performClick();
        }
        click(R.id.view_chat_input_more_iv);
        assertEquals(0, height(R.id.view_chat_input_list_fl));

        // Shrinking the window to 170dp pushes the input row up with a 300 bottom margin, and
        // growing it to 470dp clears the margin. The grid opened afterwards takes that 300 instead
        // of 500.
        windowHeight(170);
        assertEquals(300, ((LinearLayout.LayoutParams) root.findViewById(R.id.view_chat_input_input_ll).getLayoutParams()).bottomMargin);
        windowHeight(470);
        assertEquals(0, ((LinearLayout.LayoutParams) root.findViewById(R.id.view_chat_input_input_ll).getLayoutParams()).bottomMargin);
        click(R.id.view_chat_input_more_iv);
        assertEquals(300, height(R.id.view_chat_input_list_fl));

        ((EditText) root.findViewById(R.id.view_chat_input_input_et)).setText("  你好 ");
        click(R.id.view_chat_input_submit_iv);

        assertEquals("[照片, photo, 短视频, short, 下单, order, input 你好]", events.toString());
    }
}
