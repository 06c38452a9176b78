// Stand-in for the face callback of the com.google.android.cameraview copy the camera code calls
// (not served): the faces a camera 1 or a camera 2 device found in the preview.
package com.google.android.cameraview.callback;

import android.hardware.Camera;
import android.hardware.camera2.params.Face;

public interface OnFaceDetectionCallback {

    void onFaceDetectionForCamera(Camera.Face[] faces, Camera camera);

    void onFaceDetectionForCamera2(Face[] faces);
}
