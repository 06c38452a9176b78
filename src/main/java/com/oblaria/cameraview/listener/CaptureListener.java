/*
 * Capture button events: photo taken, recording started, ended or too short, zoom, and error.
 */
package com.oblaria.cameraview.listener;

/**
 * 拍照、录像按钮的回调
 */
public interface CaptureListener {

    void takePictures();

    void recordStart();

    void recordShort(long time);

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
