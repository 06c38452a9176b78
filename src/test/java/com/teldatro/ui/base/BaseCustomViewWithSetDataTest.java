/*
 * Checks that BaseCustomViewWithSetData inflates its layout with the context it was given, so the
 * root's context is the activity itself and carries its theme. An anonymous subclass overrides
 * every hook with nothing except the layout, which names a real layout from the common library.
 */
package com.teldatro.ui.base;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.teldatro.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseCustomViewWithSetDataTest {

    @Test
    public void theLayoutIsInflatedInTheActivityAndSoInItsTheme() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseCustomViewWithSetData<String> view = new BaseCustomViewWithSetData<String>(activity) {
            protected void initialize() { }
            protected Object getThisChildObject() { return this; }
            public void onDestory() { }
            protected void dealClickAction(View view) { }
            protected int provideLayoutResourceID() { return R.layout.layout_signature_view; }
            public void onClick(View view) { }
        };
        // assertSame compares identity, so any wrapper context around the activity would fail.
        assertSame(activity, view.getRoot().getContext());
    }
}
