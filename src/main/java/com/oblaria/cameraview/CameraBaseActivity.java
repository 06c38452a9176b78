/*
 * Base activity for the camera screens: it restores the shared CameraConfiguration, builds the
 * layout through subclass hooks, and offers a waiting dialog and shared-element navigation. On
 * creation the configuration is taken from saved state first, and from the launching intent's
 * extras only if that yields nothing. It then sets up a main-thread Handler that forwards to
 * handlerMessage. Finally the subclass supplies the layout id, builds its views and wires its
 * events, in that order. The configuration is written back under the same key whenever state is
 * saved, and the base context is wrapped with the editor's locale when one is set.
 */
package com.oblaria.cameraview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import cn.oblaria.edit.EditManager;
import cn.oblaria.edit.utils.LocaleHelper;

import java.util.Locale;

public abstract class CameraBaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate on the main looper, so messages sent to it run on the UI thread and
     * reach handlerMessage; it is null until onCreate runs.
     */
    protected Handler mHandler = null;
    protected CameraConfiguration mConfiguration;
    ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }

        // Saved state wins over the intent, so a configuration changed after launch survives
        // recreation; the intent extras are read only when nothing was restored.
        if (savedInstanceState != null) {
            mConfiguration = savedInstanceState.getParcelable("EXTRA_CONFIGURATION");
        }
        if (mConfiguration == null && bundle != null) {
            mConfiguration = bundle.getParcelable("EXTRA_CONFIGURATION");
        }

        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                CameraBaseActivity.this.handlerMessage(msg);
            }
        };

        // The subclass hooks run after super.onCreate and after the content view is set, so
        // initViews can find its views and addEvents can rely on them.
        super.onCreate(savedInstanceState);
        setContentView(provideContentViewId());

        initViews();
        addEvents();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("EXTRA_CONFIGURATION", mConfiguration);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mConfiguration = savedInstanceState.getParcelable("EXTRA_CONFIGURATION");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // A null locale from EditManager leaves the system context unchanged.
        Locale locale = EditManager.getLocale();
        if (locale != null) {
            super.attachBaseContext(LocaleHelper.setLocale(base, locale));
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * @return Initial the content view in this method.
     */
    protected abstract int provideContentViewId();

    protected abstract void initViews();

    protected abstract void addEvents();

    protected abstract void handlerMessage(Message msg);

    /**
     * One dialog is created on first use and reused afterwards; later calls only replace the
     * message. The user cannot cancel it, so it stays up until closeDialog is called.
     */
    public void startDialog(String text) {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setIndeterminate(true);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.setMessage(text);
        waitingDialog.show();
    }

    public void closeDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * The named shared element on shareView animates into the target activity; extras are copied
     * into the intent only when given.
     */
    protected void startActivityShareView(View shareView, String shareElementName, Class<?> targetActivity, Bundle extras) {
        Intent intent = new Intent(this, targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, shareView, shareElementName);
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    protected void startActivityShareViewForResult(View shareView, String shareElementName, Class<?> targetActivity, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, shareView, shareElementName);
        ActivityCompat.startActivityForResult(this, intent, requestCode, options.toBundle());
    }

}
