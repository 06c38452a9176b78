/*
 * Requests camera, storage-write and audio permissions through RxPermissions and, once all of them
 * are granted, opens a photo-only capture through VideoManager. The captured image path and type
 * are wrapped in an ImageEvent and posted on the default EventBus. The static counter and flag are
 * reset at the start of each call and read by that call's per-permission callbacks, so they belong
 * to one call at a time.
 */
package com.teldatro.saleonline.utils;

import android.Manifest;
import android.app.Activity;

import com.oblaria.cameraview.VideoManager;
import com.oblaria.cameraview.rxbus.RxBusResultDisposable;
import com.oblaria.cameraview.rxbus.event.CameraVideoResultEvent;
import com.teldatro.saleonline.event.ImageEvent;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class CameraUtils {

    private static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Number of requested permissions not yet granted in the current call.
     */
    private static int permissionSize;
    private static boolean isPermissionGranted;

    public static void openCamera(Activity activity){

        RxPermissions rxPermissions = new RxPermissions(activity);
        // Reset on every call, so the count starts at 3 for the three requested permissions.
        permissionSize = permissions.length;
        isPermissionGranted = false;
        rxPermissions.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A denied permission never decrements the counter, so one denial means
                        // the camera is not opened for this call.
                        if (permission.granted) {
                            permissionSize--;
                            // Three grants take the count from 3 to 0, so the capture opens only
                            // in the callback for the last granted permission.
                            if (permissionSize == 0)
                                isPermissionGranted = true;
                            if (isPermissionGranted) {
                                VideoManager.with(activity)
                                        // 拍照或录视频
                                        .setTakePhoto(true)
                                        // 不能同时设置拍照或录视频
                                        .setTakeVideo(false)
                                        .noCutVideo()
                                        .subscribe(new RxBusResultDisposable<CameraVideoResultEvent>() {

                                            @Override
                                            protected void onEvent(CameraVideoResultEvent result) throws Exception {
                                                // Carries the image path and result type from the
                                                // capture result.
                                                ImageEvent event = new ImageEvent(result.getImagePath(), result.getType());
                                                try {
                                                    // A failure while posting is caught and printed, so
                                                    // it does not propagate out of the capture callback.
                                                    EventBus.getDefault().post(event);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .execute();

                            }
                        }

                    }
                });
    }
}
