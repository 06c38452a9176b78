/*
 * Exercises a spinner-like view whose option list opens either as a PopupWindow dropdown or as a
 * Dialog, chosen by the handed-popup flag. Each test puts the view in an activity, gives it three
 * options and a listener that records reported indexes, taps an option, and checks three things:
 * the list closes, the view's text becomes the option name plus a marker, and a later dismissal
 * without a choice reports nothing. A spinner click listener, when set, takes the tap instead of
 * any list.
 */
package com.teldatro.saleonline.module.me.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinnerViewPopTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty record.
     */
    private final List<Integer> reported = new ArrayList<>();

    private SpinnerViewPop spinner(boolean handedPopup) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpinnerViewPop spinner = new SpinnerViewPop(activity, null);
        activity.setContentView(spinner);
        // Runs whatever attaching the view posted to the main looper before the data is set.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<SpinnearBean> list = new ArrayList<>();
        for (String name : new String[]{"综合排序", "距离最近", "人气最高"}) {
            SpinnearBean bean = new SpinnearBean();
            bean.setParaName(name);
            // Each option's value is its position as a string, "0", "1" and "2".
            bean.setParaValue(String.valueOf(list.size()));
            list.add(bean);
        }
        spinner.setHandedPopup(handedPopup);
        spinner.setData(list);
        // Selecting index 0 first gives the view the first option's text before any choice is
        // made.
        spinner.setSelectedIndexAndText(0);
        spinner.setOnSpinnerItemClickListener(reported::add);
        return spinner;
    }

    /** A tap on the row at position of the list shown. */
    private static void choose(ListView list, int position) {
        // The row view is clicked directly, so a report can only come from a click handler on the
        // row view itself. A ListView item-click listener would not be reached this way.
        list.getAdapter().getView(position, null, list).performClick();
    }

    @Test
    public void theDropDownReportsTheChosenEntryAndNothingWhenDismissed() {
        SpinnerViewPop spinner = spinner(true);

        // Called directly to show the dropdown. The application shadow's latest popup window is
        // the one this call made.
        spinner.PopupListDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose(popup.getContentView().findViewById(R.id.list), 2);
        assertFalse(popup.isShowing());
        assertEquals("人气最高 ▾", spinner.getText().toString());

        spinner.PopupListDialog();
        // The second dropdown is dismissed without a choice; the record still holding only 2 shows
        // that dismissal reports nothing.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(List.of(2), reported);
    }

    @Test
    public void aTapOpensTheListDialogWhichReportsTheSameWay() {
        SpinnerViewPop spinner = spinner(false);

        // With the flag false, a plain tap opens the Dialog form of the list.
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog.findViewById(R.id.list), 1);
        assertFalse(dialog.isShowing());
        assertEquals("距离最近 ▾", spinner.getText().toString());

        spinner.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(List.of(1), reported);
    }

    @Test
    public void aTapGoesToTheSpinnerClickListenerWhenThereIsOne() {
        SpinnerViewPop spinner = spinner(true);
        List<String> taps = new ArrayList<>();
        spinner.setOnSpinnerClickListener(() -> taps.add("tap"));

        spinner.performClick();

        assertEquals(List.of("tap"), taps);
        // The application shadow never recorded a popup window, so the spinner click listener
        // replaced the list entirely.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
