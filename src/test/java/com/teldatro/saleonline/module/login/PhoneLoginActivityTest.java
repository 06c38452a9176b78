/*
 * Checks how PhoneLoginActivity shows the device's line number depending on the three permissions
 * in PERMISSIONS. If the permissions are granted before launch, the masked number appears at once.
 * If they are granted at the prompt, it appears only once onRequestPermissionsResult is called
 * with the activity's own request code. Denied results show a dialog and leave the number blank.
 * lineNumber sets the number on the shadow TelephonyManager before each activity is built.
 */
package com.teldatro.saleonline.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.teldatro.lib_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * The same set the activity requests; deniedShowsItsDialog asserts the request has exactly
     * this many entries.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};

    private static void lineNumber(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow TelephonyManager returns this value as the line number, including null.
        shadowOf(telephony).setLine1Number(number);
    }

    @Test
    public void grantedShowsTheLineNumberMasked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        lineNumber("12345678901");

        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        // The mask keeps the first three and last four digits and stars the middle four:
        // 12345678901 becomes 123****8901.
        assertEquals("123****8901", activity.phNumTv.getText().toString());
        assertEquals("手机号登录", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void grantedWithoutALineNumberShowsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // A null number leaves the view empty but still writes a log entry under the phoneNum tag.
        lineNumber(null);

        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        assertEquals("", activity.phNumTv.getText().toString());
        // On a device a null log message throws; Robolectric's log only keeps it.
        assertNotNull(ShadowLog.getLogsForTag("phoneNum").get(0).msg);
    }

    @Test
    public void grantedAtThePromptShowsTheLineNumberMasked() {
        lineNumber("12345678901");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();

        // Granting in the shadow application before delivering the result keeps the system's
        // permission state in line with the grant codes passed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The request code is taken from the activity's last request, so the result matches the
        // call the activity made itself.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals("123****8901", activity.phNumTv.getText().toString());
    }

    @Test
    public void deniedShowsItsDialog() {
        lineNumber("12345678901");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // The request was made during setup, before any result, and covers all three permissions.
        assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // A denial shows an AlertDialog whose message is read through its shadow, and the number
        // view stays empty.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户未开启权限", shadowOf(dialog).getMessage().toString());
        assertEquals("", activity.phNumTv.getText().toString());
    }
}
