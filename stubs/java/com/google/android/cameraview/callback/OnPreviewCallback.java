// Stand-in for the preview callback of the com.google.android.cameraview copy the camera code
// calls (not served): each preview frame, in the YV12 layout, with the camera that made it.
package com.google.android.cameraview.callback;

import android.hardware.Camera;

public interface OnPreviewCallback {

    void onPreviewFrameForCamera(byte[] data, Camera camera);
}
