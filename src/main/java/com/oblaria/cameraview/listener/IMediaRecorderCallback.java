/*
 * Called by the recorder once a stopped clip has been processed.
 */
package com.oblaria.cameraview.listener;

/**
 * 录像结束，mp4 已生成
 */
public interface IMediaRecorderCallback {

    void onRecorderEnd();
}
