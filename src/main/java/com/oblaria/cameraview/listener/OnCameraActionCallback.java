/*
 * Hooks through which the host screen forwards its start, pause and destroy.
 */
package com.oblaria.cameraview.listener;

/**
 * 相机随界面的生命周期启动、暂停、销毁
 */
public interface OnCameraActionCallback {

    void OnDestroy();

    void onStart();

    void onPause();
}
