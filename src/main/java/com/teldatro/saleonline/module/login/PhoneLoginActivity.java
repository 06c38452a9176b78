/*
 * Shows the device's own phone number, masked, on the phone login screen. initViews calls
 * getPhoneNumber, which asks for storage, phone-state and SMS permission. Its listener reads the
 * line number, masks it, stores it in the phoneNumber field and writes it into phNumTv.
 * getPhoneNumber returns that field. If the listener has not run by then, the caller gets the
 * field's earlier value, which is null on the first call.
 */
package com.teldatro.saleonline.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.ui.base.ToolbarActivity;
import com.teldatro.utils.PermissionUtil;
import com.teldatro.utils.StringUtils;

public class PhoneLoginActivity extends ToolbarActivity {

    @BindView(R.id.tv_phone_number)
    TextView phNumTv;

    @BindView(R.id.tv_get_phone)
    TextView getPhoneTv;

    private String phoneNumber;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initViews() {

        // Masked form (true) is shown. The permission answer shows it too, as the answer may come
        // after the method returns.
        phNumTv.setText(getPhoneNumber(true));

        addEvents();
    }

    public void addEvents() {

    }

    public String getPhoneNumber(boolean format) {
        final TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String[] permission = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.READ_SMS"};


        PermissionUtil.requestPermission(this, new PermissionUtil.PermissionListener() {
            @Override
            public void onPermissionListener(boolean isAllow) {
                if (isAllow) {

                    Log.i("phoneNum", String.valueOf(tMgr.getLine1Number()));
                    // getLine1Number may return null when the number is unavailable, so it becomes
                    // an empty string and the blank check below skips masking.
                    phoneNumber = tMgr.getLine1Number() == null ? "" : tMgr.getLine1Number();

                } else {

                    new AlertDialog.Builder(PhoneLoginActivity.this)
                            .setTitle(R.string.alert_title)
                            .setMessage("用户未开启权限")
                            .setCancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                    phoneNumber = "";

                }
                //隐藏号码中间四位
                if (format && !StringUtils.isBlank(phoneNumber)) {
                    // Keeps the first three characters and everything from index 7 on, with four
                    // stars between, so 13812345678 becomes 138****5678. The number must be at
                    // least seven characters long for substring(7) to work.
                    phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
                }
                phNumTv.setText(phoneNumber);
            }
        }, permission);

        return phoneNumber;
    }
}
