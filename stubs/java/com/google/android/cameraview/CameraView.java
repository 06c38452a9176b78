// Stand-in for the CameraView of the com.google.android.cameraview copy the camera code calls
// (a device, not served by any registry): a plain preview over android.hardware.Camera (camera 1).
// start() opens the camera of the chosen facing and shows its preview, stop() closes it; the
// callbacks hear of both, the preview frames (YV12) go to the OnPreviewCallback and the faces the
// camera finds to the OnFaceDetectionCallback; takePicture() hands the JPEG to onPictureTaken.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.cameraview.callback.OnFaceDetectionCallback;
import com.google.android.cameraview.callback.OnPreviewCallback;
import com.oblaria.cameraview.util.CameraUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the cameraview library, which updates the display orientation as the screen turns and
 * picks the preview size by aspect ratio, this stub sets the orientation once in start() and keeps
 * the camera's default preview size.
 */
public class CameraView extends FrameLayout {

    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraError(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final SurfaceView mPreview;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private OnPreviewCallback mPreviewCallback;
    private OnFaceDetectionCallback mFaceDetectionCallback;
    private Camera mCamera;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreview = new SurfaceView(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mCamera != null) {
                    try {
                        mCamera.setPreviewDisplay(holder);
                        mCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setPreviewCallback(OnPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    public void setFaceDetectionCallback(OnFaceDetectionCallback callback) {
        mFaceDetectionCallback = callback;
    }

    public int getCameraFacingNum() {
        return Camera.getNumberOfCameras();
    }

    public int getCameraFacing() {
        return mFacing;
    }

    /** Takes effect at once: an open camera is closed and the one of the new facing opened. */
    public void setCameraFacing(int facing) {
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        if (mCamera != null) {
            stop();
            start();
        }
    }

    public void start() {
        if (mCamera != null) {
            return;
        }
        int id = cameraId(mFacing);
        try {
            if (id < 0) {
                throw new IllegalStateException("no camera facing " + mFacing);
            }
            mCamera = Camera.open(id);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.YV12);
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(CameraUtils.getDisplayOrientation(CameraUtils.getDisplayRotation(getContext()), id));
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (mPreviewCallback != null) {
                        mPreviewCallback.onPreviewFrameForCamera(data, camera);
                    }
                }
            });
            mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
                @Override
                public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                    if (mFaceDetectionCallback != null) {
                        mFaceDetectionCallback.onFaceDetectionForCamera(faces, camera);
                    }
                }
            });
            mCamera.startPreview();
            if (parameters.getMaxNumDetectedFaces() > 0) {
                mCamera.startFaceDetection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onCameraError(this);
            }
            return;
        }
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (mCamera == null) {
            return;
        }
        release();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraClosed(this);
        }
    }

    private void release() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Zoom from 0 (none) to 1 (the camera's most); a camera that can't zoom is left as it is. */
    public void setCameraZoom(float zoom) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.isZoomSupported()) {
            float clamped = Math.max(0f, Math.min(1f, zoom));
            parameters.setZoom(Math.round(clamped * parameters.getMaxZoom()));
            mCamera.setParameters(parameters);
        }
    }

    /** The video sizes the open camera offers (its preview sizes where it names none). */
    public List<Size> getSupportedVideoSize() {
        List<Size> sizes = new ArrayList<>();
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> supported = parameters.getSupportedVideoSizes();
            if (supported == null) {
                supported = parameters.getSupportedPreviewSizes();
            }
            for (Camera.Size size : supported) {
                sizes.add(new Size(size.width, size.height));
            }
        }
        return sizes;
    }

    public Size getCurrentPreviewSize() {
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        return new Size(size.width, size.height);
    }

    public Camera getCameraForCamera1() {
        return mCamera;
    }

    public void takePicture() {
        // The library throws IllegalStateException when takePicture() runs before start(); this
        // stub ignores the call.
        if (mCamera == null) {
            return;
        }
        // Camera 1 stops the preview when it takes a picture. The library starts the preview again
        // after onPictureTaken, but this stub does not, so the preview stays frozen until stop()
        // and start().
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                for (Callback callback : new ArrayList<>(mCallbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
