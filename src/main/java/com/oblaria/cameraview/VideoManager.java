/*
 * Fluent setup for the camera screen. with wraps an activity, the setters fill one
 * CameraConfiguration, and subscribe stores an optional receiver. execute then registers that
 * receiver on the shared RxBus and starts the camera activity with the configuration as the
 * EXTRA_CONFIGURATION extra.
 */
package com.oblaria.cameraview;

import android.app.Activity;
import android.content.Intent;

import com.oblaria.cameraview.rxbus.RxBus;
import com.oblaria.cameraview.rxbus.RxBusResultDisposable;
import com.oblaria.cameraview.rxbus.event.CameraVideoResultEvent;

/**
 * 打开拍照/录像界面，结果经 RxBus 交给 subscribe 的接收者
 */
public class VideoManager {

    private final Activity mActivity;
    private final CameraConfiguration mConfiguration = new CameraConfiguration();
    private RxBusResultDisposable<CameraVideoResultEvent> mDisposable;

    private VideoManager(Activity activity) {
        mActivity = activity;
    }

    public static VideoManager with(Activity activity) {
        return new VideoManager(activity);
    }

    public VideoManager setTakePhoto(boolean takePhoto) {
        mConfiguration.setTakePhoto(takePhoto);
        return this;
    }

    public VideoManager setTakeVideo(boolean takeVideo) {
        mConfiguration.setTakeVideo(takeVideo);
        return this;
    }

    public VideoManager noCutVideo() {
        mConfiguration.setHasCutVideo(false);
        return this;
    }

    public VideoManager subscribe(RxBusResultDisposable<CameraVideoResultEvent> disposable) {
        mDisposable = disposable;
        return this;
    }

    public void execute() {
        // The receiver is subscribed before the screen starts because the bus hands an event only
        // to receivers present when it is posted; without one, the result is not delivered here.
        if (mDisposable != null) {
            RxBus.getDefault().subscribe(CameraVideoResultEvent.class, mDisposable);
        }
        Intent intent = new Intent(mActivity, CameraAndroidActivity.class);
        intent.putExtra("EXTRA_CONFIGURATION", mConfiguration);
        mActivity.startActivity(intent);
    }
}
