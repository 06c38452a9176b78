/*
 * Camera widget that stacks a CameraView preview, a transparent SurfaceView overlay, a
 * CaptureLayout of capture controls and a camera-switch button, all inflated from one layout. Face
 * data from CameraView's legacy camera callback is drawn as white rectangles on the overlay. The
 * data is first mapped through a matrix built from the current facing and display orientation,
 * which are refreshed each time the camera opens. The host drives the preview through onStart and
 * onPause and forwards taps to handlerFocus, which places and animates a focus marker. It pairs
 * registerSensorManager with unregisterSensorManager so accelerometer readings can rotate the
 * switch button to follow the device.
 */
package com.oblaria.cameraview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.params.Face;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.OnCameraActionCallback;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;
import com.oblaria.cameraview.util.CameraUtils;
import com.oblaria.cameraview.util.ScreenUtils;
import com.oblaria.cameraview.view.CaptureLayout;
import com.oblaria.cameraview.view.FocusView;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.callback.OnFaceDetectionCallback;
import com.google.android.cameraview.callback.OnPreviewCallback;

/**
 * Create the static preview and camera video view
 */

public class CameraVideoView extends FrameLayout
        implements OnFaceDetectionCallback, OnPreviewCallback, OnCameraActionCallback {

    private static final String TAG = CameraVideoView.class.getSimpleName();

    /**
     * Bound in initView from the inflated layout: mCameraView hosts the preview and mBeforeView is
     * the overlay the face rectangles are drawn on.
     */
    CameraView mCameraView;
    SurfaceView mBeforeView;
    CaptureLayout mCaptureLayout;
    ImageView mSwitchView;

    private int numberOfCameras;
    /**
     * Tracks the active facing. drawFaces mirrors the overlay when it is the front camera, and
     * setDisplayOrientation feeds it into the orientation calculation, so it must change whenever
     * the facing changes.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * The orientation is recomputed on every camera open, so face rectangles follow the current
     * facing and screen rotation.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            setDisplayOrientation();
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
        }

        @Override
        public void onCameraError(CameraView cameraView) {

        }
    };

    private Camera mCamera;
    private SurfaceHolder mBeforeHolder;
    private MediaRecorder mMediaRecorder;
    private Matrix matrix;
    private Paint mPaint;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Holds the last non-empty face array drawn; an empty detection clears the overlay without
     * replacing it.
     */
    private Camera.Face[] facesData;
    private int mDisplayRotation;
    private int mDisplayOrientation;
    /**
     * Right edge used to clamp focus taps horizontally.
     */
    private int layout_width;

    public CameraVideoView(Context context) {
        super(context);
        initView(context, null);
    }

    public CameraVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CameraVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_camera_view, this);
        mCameraView = (CameraView) root.findViewById(R.id.camera_view);
        mBeforeView = (SurfaceView) root.findViewById(R.id.before_view);
        mCaptureLayout = (CaptureLayout) root.findViewById(R.id.capture_layout);
        mSwitchView = (ImageView) root.findViewById(R.id.test_front);

        // Putting the overlay on top with a transparent pixel format lets the preview show through
        // wherever no rectangle has been drawn.
        mBeforeHolder = mBeforeView.getHolder();

        mBeforeView.setZOrderOnTop(true);
        mBeforeHolder.setFormat(PixelFormat.TRANSPARENT);

        // This view receives face, preview, and open and close events from CameraView.
        mCameraView.setFaceDetectionCallback(this);
        mCameraView.setPreviewCallback(this);
        mCameraView.addCallback(mCallback);

        // The camera count is read once here; the switch button uses it to decide between toggling
        // the facing and showing a dialog.
        numberOfCameras = mCameraView.getCameraFacingNum();

        Point point = new Point();
        ((WindowManager) getContext().
                getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getRealSize(point);
        // The real size includes the system bars. This full-screen size is what face coordinates
        // are scaled to, and its width is what a focus tap is kept within.
        mViewWidth = point.x;
        mViewHeight = point.y;
        layout_width = point.x;

        initPaint();
        addEvents();
    }

    protected void addEvents() {
        mSwitchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single camera no switch is attempted; an informational dialog is shown
                // instead.
                if (numberOfCameras == 1) {
                    new AlertDialog.Builder(CameraVideoView.this.getContext())
                            .setTitle("Switch Camera")
                            .setMessage("Your device have only one camera")
                            .setNeutralButton("Close", null)
                            .show();
                } else {
                    if (mCameraView != null) {
                        // cameraId is updated before the facing changes, so later face rectangles
                        // and orientation use the new camera.
                        if (mCameraView.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                            mCameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                        } else {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                            mCameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        }
                    }
                }
            }
        });
        // These capture callbacks only manage UI state. The switch button is hidden while
        // recording and shown again when recording ends, fails or is too short.
        mCaptureLayout.setCaptureListener(new CaptureListener() {
            @Override
            public void takePictures() {
                mCaptureLayout.resetCaptureLayout();
            }

            @Override
            public void recordStart() {
                mSwitchView.setVisibility(GONE);
            }

            // Besides showing a message, a too-short recording restores the switch button and
            // schedules a layout reset.
            @Override
            public void recordShort(final long time) {
                mCaptureLayout.setTextWithAnimation("\u5f55\u5236\u65f6\u95f4\u8fc7\u77ed");
                mSwitchView.setVisibility(VISIBLE);
                // The reset waits 1500 minus the recorded time, so a recording of 400 waits 1100
                // before the layout resets.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCaptureLayout.resetCaptureLayout();
                    }
                }, 1500 - time);
            }

            @Override
            public void recordEnd(long time) {
                mSwitchView.setVisibility(VISIBLE);
                mCaptureLayout.resetCaptureLayout();
            }

            @Override
            public void recordError() {
                mSwitchView.setVisibility(VISIBLE);
            }

            @Override
            public void recordZoom(float zoom) {
            }
        });
        // Of the type and return callbacks, only cancel does anything: it resets the capture
        // layout.
        mCaptureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                mCaptureLayout.resetCaptureLayout();
            }

            @Override
            public void confirm() {

            }

            @Override
            public void edit() {

            }
        });
        mCaptureLayout.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {

            }
        });
    }

    @Override
    public void OnDestroy() {

    }

    /**
     * 相机启动
     */
    @Override
    public void onStart() {
        // The host calls this and onPause from its own lifecycle; both do nothing if the camera
        // view was not found in the layout.
        if (mCameraView != null) {
            mCameraView.start();
        }
    }

    /**
     * 相机暂停
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            mCameraView.stop();
        }
    }

    /**
     * Only the legacy Camera callback draws faces; the Camera2 face callback and the preview-frame
     * callback ignore their data.
     */
    @Override
    public void onFaceDetectionForCamera(Camera.Face[] faces, Camera camera) {
        drawFaces(faces);
    }

    @Override
    public void onFaceDetectionForCamera2(Face[] faces) {

    }

    @Override
    public void onPreviewFrameForCamera(byte[] data, Camera camera) {

    }

    /**
     * Combines the current screen rotation with cameraId into the angle that prepareMatrix rotates
     * face coordinates by.
     */
    private void setDisplayOrientation() {
        mDisplayRotation = CameraUtils.getDisplayRotation(getContext());
        mDisplayOrientation = CameraUtils.getDisplayOrientation(mDisplayRotation, cameraId);
    }

    private void drawFaces(Camera.Face[] faces) {
        // lockCanvas returns null when the surface is not ready, and then the detection is skipped
        // entirely.
        Canvas canvas = mBeforeHolder.lockCanvas();
        if (canvas != null) {
            // Clearing first removes the previous detection's rectangles, so faces that leave the
            // frame disappear.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The canvas is posted even when there are no faces, so the surface is never left
            // locked.
            if (faces.length < 1) {
                mBeforeHolder.unlockCanvasAndPost(canvas);
                return;
            }
            // A fresh matrix is built for each detection, using the facing and orientation current
            // at that moment.
            matrix = new Matrix();
            prepareMatrix(matrix, cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT, mDisplayOrientation,
                    mViewWidth, mViewHeight);
            for (Camera.Face face : faces) {
                RectF rect = new RectF(face.rect);
                matrix.mapRect(rect);
                canvas.drawRect(rect, mPaint);
            }
            mBeforeHolder.unlockCanvasAndPost(canvas);
            facesData = faces;
        }
    }

    /**
     * Semi-transparent white outlines, 5 pixels wide, used for every face rectangle.
     */
    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5f);
        mPaint.setAlpha(180);
    }

    /**
     * Camera.Face rectangles lie in a -1000 to 1000 space on both axes. The matrix mirrors for the
     * front camera, rotates by the display orientation, scales 2000 units to the view size and
     * moves the origin to the view center. For a 1080 wide view with no mirror or rotation, x
     * -1000 becomes -540 and then 0, and x 1000 becomes 1080.
     */
    private void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int viewWidth, int viewHeight) {
        /* Need mirror for front camera. (front camera mirrored) */
        matrix.setScale(mirror ? -1 : 1, 1);

        /*
         * This is the value for android.hardware.Camera.setDisplayOrientation.
         * Camera2 need a rotation.
         */
        matrix.postRotate(displayOrientation);

        // Camera2 need scale.
        matrix.postScale((float) viewWidth / (float) 2000, (float) viewHeight / (float) 2000);

        // Camera2 need translate.
        matrix.postTranslate((float) viewWidth / 2f, (float) viewHeight / 2f);
    }

    /**
     * change focus position
     *
     * @param foucsView
     * @param x
     * @param y
     */
    public boolean handlerFocus(FocusView foucsView, float x, float y) {
        // Taps below the top edge of the capture controls are not treated as focus taps: the
        // method returns false without showing the marker.
        if (y > mCaptureLayout.getTop()) {
            return false;
        }

        foucsView.setVisibility(VISIBLE);
        // The marker center is clamped so the marker stays inside the preview area, at least half
        // a marker width from the left, right and top edges and from the capture controls. With a
        // marker 120 wide, a tap at x 20 becomes 60, so the marker's left edge lands at 0.
        if (x < foucsView.getWidth() / 2) {
            x = foucsView.getWidth() / 2;
        }
        if (x > layout_width - foucsView.getWidth() / 2) {
            x = layout_width - foucsView.getWidth() / 2;
        }
        if (y < foucsView.getWidth() / 2) {
            y = foucsView.getWidth() / 2;
        }
        if (y > mCaptureLayout.getTop() - foucsView.getWidth() / 2) {
            y = mCaptureLayout.getTop() - foucsView.getWidth() / 2;
        }

        // setX and setY take the top-left corner, so half the marker size is subtracted from the
        // clamped center.
        foucsView.setX(x - foucsView.getWidth() / 2);
        foucsView.setY(y - foucsView.getHeight() / 2);

        // The marker shrinks from full size to 0.6, then blinks between full and 0.4 alpha three
        // times.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(foucsView, "scaleX", 1, 0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(foucsView, "scaleY", 1, 0.6f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(foucsView, "alpha", 1f, 0.4f, 1f, 0.4f, 1f, 0.4f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaleY).before(alpha);
        // setDuration on the set gives each child animation 400, so the shrink and the blinking
        // take 400 each, 800 in total.
        animSet.setDuration(400);
        animSet.start();
        return true;
    }

    //--------------------------- 判断屏幕方向 ---------------------------------------------
    private SensorManager mSensorManager = null;
    /**
     * Each accelerometer reading is turned into an angle and may start a rotation of the switch
     * button; readings of other sensor types are ignored.
     */
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
                float values[] = event.values;
                angle = ScreenUtils.getSensorAngle(values[0], values[1]);
                rotationAnimation();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    /**
     * angle is the latest orientation derived from the sensor; rotation is the angle the switch
     * button was last animated for.
     */
    private int angle = 0;
    private int rotation = 0;

    /**
     * Each registration should be matched by unregisterSensorManager; either method fetches the
     * sensor manager the first time it is needed.
     */
    void registerSensorManager(Context context) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null) {
            mSensorManager.registerListener(sensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void unregisterSensorManager(Context context) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * An animation starts only when the sensor angle differs from the last one handled, so steady
     * readings do not restart it.
     */
    private void rotationAnimation() {
        if (mSwitchView == null) {
            return;
        }
        int rotate = 0;
        int save = rotation;//保存上一次的角度
        // The start value is the button's rotation for the previous angle, and the end value
        // depends on the new angle. Going from 0 to 90 turns the button from 0 to -90; going from
        // 90 to 180 turns it from -90 to -180. Angles outside 0, 90, 180 and 270 leave the end at
        // 0, and the default case starts from 0.
        if (rotation != angle) {
            //イメージビューの開始の角度と終わりの角度を計算します
            switch (rotation) {
                case 0:
                    if (angle == 90) {
                        rotate = -90;
                    } else if (angle == 270) {
                        rotate = 90;
                    } else if (angle == 180) {
                        rotate = 0;
                    }
                    save = 0;
                    break;
                case 90:
                    if (angle == 0) {
                        rotate = 0;
                    } else if (angle == 180) {
                        rotate = -180;
                    } else if (angle == 270) {
                        rotate = 0;
                    }
                    save = -90;
                    break;
                case 180:
                    if (angle == 90) {
                        rotate = 270;
                    } else if (angle == 270) {
                        rotate = 90;
                    } else if (angle == 0) {
                        rotate = 0;
                    }
                    save = 180;
                    break;
                case 270:
                    if (angle == 0) {
                        rotate = 0;
                    } else if (angle == 180) {
                        rotate = 180;
                    } else if (angle == 90) {
                        rotate = 0;
                    }
                    save = 90;
                    break;
                default:
                    save = 0;
                    break;
            }

            //角度のアニメーションを開始
            ObjectAnimator animator = ObjectAnimator.ofFloat(mSwitchView,
                    "rotation",
                    new float[]{save, rotate});
            // Each change of angle animates over 500.
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator);
            set.setDuration(500);
            set.start();

            //保存上回の角度
            rotation = angle;
        }
    }
}
