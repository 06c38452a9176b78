/*
 * Runs a camera screen that takes a photo from a live preview frame or records video through
 * FFmpegMediaRecorder, shows the result, and on confirm posts the file path as a
 * CameraVideoResultEvent on RxBus before finishing. initViews wires the preview callback and the
 * capture buttons, and addEvents wires the capture, type, return, switch and loop-video listeners.
 * Each camera opening (mCallback) computes the display orientation and prepares a recorder with a
 * fresh file name. Every preview frame becomes the photo when isTakePhoto is set, and is then
 * always handed to the recorder. mVideoType, mBitmap, mRecorderVideoPath and mOtherPath are shared
 * state read by confirm, edit, cancel and the clean-up helpers, and an accelerometer listener
 * turns the switch button to follow the device's tilt.
 */
package com.oblaria.cameraview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblaria.cameraview.ffmpeg.FFmpegMediaRecorder;
import com.oblaria.cameraview.ffmpeg.FFmpegRecorderConfig;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.IMediaRecorderCallback;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;
import com.oblaria.cameraview.rxbus.RxBus;
import com.oblaria.cameraview.rxbus.event.CameraVideoResultEvent;
import com.oblaria.cameraview.util.CameraBitmapUtils;
import com.oblaria.cameraview.util.CameraLogUtil;
import com.oblaria.cameraview.util.CameraUtils;
import com.oblaria.cameraview.util.ParamChangeUtil;
import com.oblaria.cameraview.util.ScreenUtils;
import com.oblaria.cameraview.videoedit.EditVideoActivity;
import com.oblaria.cameraview.view.CaptureLayout;
import com.oblaria.cameraview.view.LoopVideoView;
import com.oblaria.ffmpeglib.command.RenderScriptUtils;
import com.google.android.cameraview.CameraView;
import com.google.android.cameraview.Size;
import com.google.android.cameraview.callback.OnPreviewCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * mConfiguration, mHandler, startDialog and closeDialog are not declared in this class; they come
 * from CameraBaseActivity, and mConfiguration may be null, which every use below checks.
 */
public class CameraAndroidActivity extends CameraBaseActivity {

    CameraView mCameraView;
    SurfaceView mBeforeView;
    CaptureLayout mCaptureLayout;
    ImageView mSwitchView;
    ImageView mPhoto;
    LoopVideoView mLoopVideoView;
    LinearLayout mVideoLayout;

    private Camera mCamera;
    /**
     * Kept in step with the facing chosen by the switch button; it drives the orientation maths,
     * the recorder's camera id and the front-camera extra turn of the photo.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Both values are refreshed by setDisplayOrientation on every camera opening and read when a
     * photo bitmap is rotated.
     */
    private int mDisplayRotation;
    private int mDisplayOrientation;
    private SurfaceHolder mBeforeHolder;
    private String mPhotoPath;
    private Bitmap mBitmap;
    /**
     * One-shot request set by takePictures on the UI side and consumed by the next preview frame
     * in the preview callback.
     */
    private boolean isTakePhoto = false;

    // 视频类型"无"
    private static final int VIDEO_TYPE_NONE = 1000;
    // 视频类型"拍照"
    private static final int VIDEO_TYPE_PHOTO = 1001;
    // 视频类型"录像"
    private static final int VIDEO_TYPE_VIDEO = 1002;
    /**
     * Records which result is on screen: confirm and edit switch on it, and short, failed or
     * cancelled takes reset it to VIDEO_TYPE_NONE.
     */
    private int mVideoType = VIDEO_TYPE_NONE;
    // FFMPEG 录像
    private FFmpegMediaRecorder mMediaRecorder;
    /**
     * Full .mp4 path of the current take; clearRecorderFile sets it to null, and recordStart
     * treats a blank value as the sign to build a new recorder.
     */
    private String mRecorderVideoPath;
    /**
     * Same base path without an extension, used to delete the .aac and .h264 files that share the
     * take's name.
     */
    private String mOtherPath;
    // 录像循环预览
    private int screenWidth;
    private int screenHeight;
    private int videoWidth;
    private int videoHeight;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_camera_record;
    }

    @Override
    protected void initViews() {
        // getRealSize gives the full display size, system bars included, which later sizes the
        // loop view and the recorder's aspect ratio.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        mCameraView = (CameraView) findViewById(R.id.record_camera_view);
        mBeforeView = (SurfaceView) findViewById(R.id.record_before_view);
        mCaptureLayout = (CaptureLayout) findViewById(R.id.record_capture_layout);
        mSwitchView = (ImageView) findViewById(R.id.record_test_front);
        mPhoto = (ImageView) findViewById(R.id.record_camera_photo);
        mLoopVideoView = (LoopVideoView) findViewById(R.id.record_loop_video_view);
        mVideoLayout = (LinearLayout) findViewById(R.id.record_loop_video_view_layout);

        // The overlay surface sits above the window and uses a transparent pixel format, so the
        // camera preview below stays visible through it.
        mBeforeHolder = mBeforeView.getHolder();
        mBeforeView.setZOrderOnTop(true);
        mBeforeHolder.setFormat(PixelFormat.TRANSPARENT);

        // Called for every preview frame: the photo branch runs only when a capture was requested,
        // and the frame is then forwarded to the recorder whether or not a photo was taken.
        mCameraView.setPreviewCallback(new OnPreviewCallback() {
            @Override
            public void onPreviewFrameForCamera(byte[] data, Camera camera) {
                try {
                    if (isTakePhoto) {
                        // The flag is cleared before the conversion, so exactly one frame is used
                        // per request even if the conversion below throws.
                        isTakePhoto = false;
                        Camera.Size size = camera.getParameters().getPreviewSize();

                        // The NV21 buffer has the same length as the YV12 frame, because both hold
                        // the same planes and differ only in how the chroma bytes are ordered.
                        byte[] bytes = new byte[data.length];
                        YV12toNV21(data, bytes, size.width, size.height);

                        // The NV21 bytes are turned into a bitmap through RenderScriptUtils, with
                        // the previous mBitmap passed along.
                        mBitmap = RenderScriptUtils.getInstance(CameraAndroidActivity.this).NV21ToRGB(bytes, mBitmap, size.width, size.height);

                        // 获取生成的bitmap的角度，并重新旋转下
                        if (mBitmap != null) {
                            // Front camera with a display rotation of 0 or 180 adds a half turn:
                            // orientation 270 gives 450, which is over 360, so it becomes 90;
                            // orientation 90 becomes 270; orientation 180 gives exactly 360, which
                            // is not over 360, so 360 is used.
                            int orientation = mDisplayOrientation;
                            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                                    && mDisplayRotation % 180 == 0) {
                                if ((orientation + 180) > 360) {
                                    orientation = orientation - 180;
                                } else {
                                    orientation = orientation + 180;
                                }
                            }
                            mBitmap = CameraUtils.rotate(mBitmap, orientation);

                            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                mBitmap = CameraBitmapUtils.turnCurrentLayer(mBitmap, -1, 1);
                            }
                            // The type is set only once a bitmap exists, so confirm saves a photo
                            // only when there is one to save.
                            mVideoType = VIDEO_TYPE_PHOTO;
                            mPhoto.setImageBitmap(mBitmap);
                            mPhoto.setVisibility(View.VISIBLE);

                            // capture startAlpha animation
                            mCaptureLayout.startAlphaAnimation();
                            mCaptureLayout.startTypeBtnAnimator(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The recorder gets every frame, including the one just used for the photo, and
                // decides for itself whether it is recording.
                if (mMediaRecorder != null) {
                    mMediaRecorder.onPreviewFrame(data, camera);
                }
            }
        });
        mCameraView.addCallback(mCallback);

        // Without a configuration, only the single-camera check applies and the capture layout
        // keeps its own default buttons and durations.
        if (mConfiguration != null) {
            if (mConfiguration.isHasSwitchCamera()) {
                mSwitchView.setVisibility(View.VISIBLE);
            } else {
                mSwitchView.setVisibility(View.GONE);
            }
            // A device with a single camera facing hides the switch button even when the
            // configuration asks for it.
            if (mCameraView.getCameraFacingNum() == 1) {
                mSwitchView.setVisibility(View.GONE);
            }

            // When both photo and video are off, the else branch falls back to BUTTON_STATE_BOTH,
            // the same as when both are on.
            if (mConfiguration.isTakePhoto() && mConfiguration.isTakeVideo()) {
                mCaptureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_BOTH);
            } else if (!mConfiguration.isTakePhoto() && mConfiguration.isTakeVideo()) {
                mCaptureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
            } else if (mConfiguration.isTakePhoto() && !mConfiguration.isTakeVideo()) {
                mCaptureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
            } else {
                mCaptureLayout.setButtonFeatures(CaptureLayout.BUTTON_STATE_BOTH);
            }
            mCaptureLayout.setNeedEdit(mConfiguration.isNeedEdit());
            // Only positive times replace the capture layout's own maximum and minimum durations.
            if (mConfiguration.getTakeVideoTime() > 0) {
                mCaptureLayout.setDuration(mConfiguration.getTakeVideoTime());
            }
            if (mConfiguration.getMinVideoTime() > 0) {
                mCaptureLayout.setMinDuration(mConfiguration.getMinVideoTime());
            }
        } else {
            if (mCameraView.getCameraFacingNum() == 1) {
                mSwitchView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void addEvents() {
        mCaptureLayout.setCaptureListener(new CaptureListener() {

            @Override
            public void takePictures() {
                try {
                    mSwitchView.setVisibility(View.GONE);
                    mCaptureLayout.resetCaptureLayout();
                    isTakePhoto = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordStart() {
                mSwitchView.setVisibility(View.GONE);
                // The recorder is started on the UI thread, where the recorder fields are also
                // replaced and cleared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mVideoType = VIDEO_TYPE_VIDEO;
                            // A short, failed or cancelled take cleared the file names: take new ones.
                            if (CameraUtils.isBlank(mRecorderVideoPath)) {
                                // The old recorder is released before a new one is prepared, so
                                // the new take gets a fresh timestamped name instead of reusing a
                                // deleted one.
                                releaseMediaRecorder();
                                prepareMediaRecorder();
                            }
                            if (mMediaRecorder != null) {
                                mMediaRecorder.startRecord();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void recordShort(final long time) {
                mVideoType = VIDEO_TYPE_NONE;
                mCaptureLayout.setTextWithAnimation(getString(R.string.record_video_too_short));
                if (mCameraView.getCameraFacingNum() > 1 && (mConfiguration == null || mConfiguration.isHasSwitchCamera())) {
                    mSwitchView.setVisibility(View.VISIBLE);
                }
                // The delay counts from the start of recording: a 600 ms take waits 900 ms more,
                // so the recorder stops and the layout resets about 1.5 s after the take began,
                // leaving time for the "too short" text.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mMediaRecorder != null) {
                                mMediaRecorder.stopRecord();
                            }
                            // Clearing the files also nulls mRecorderVideoPath, which makes the
                            // next recordStart prepare a new recorder.
                            clearRecorderFile();
                            mCaptureLayout.resetCaptureLayout();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1500 - time);
            }

            @Override
            public void recordEnd(long time) {
                // The dialog opened here is closed in the recorder's onRecorderEnd callback, which
                // then shows the clip looping.
                mVideoType = VIDEO_TYPE_VIDEO;
                if (mCaptureLayout != null) {
                    mCaptureLayout.resetCaptureLayout();
                }
                try {
                    if (mMediaRecorder != null) {
                        mMediaRecorder.stopRecord();
                        startDialog(getString(R.string.edit_video_waiting));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordZoom(float zoom) {
                if (mCameraView != null) {
                    mCameraView.setCameraZoom(zoom);
                }
            }

            @Override
            public void recordError() {
                // A failed take is handled like a short one but without the delay: the recorder is
                // stopped and the take's files are deleted at once.
                mVideoType = VIDEO_TYPE_NONE;
                if (mCaptureLayout != null) {
                    mCaptureLayout.setTextWithAnimation(getString(R.string.record_video_error));
                }
                if (mCameraView.getCameraFacingNum() > 1 && (mConfiguration == null || mConfiguration.isHasSwitchCamera())) {
                    mSwitchView.setVisibility(View.VISIBLE);
                }
                if (mMediaRecorder != null) {
                    mMediaRecorder.stopRecord();
                }
                clearRecorderFile();
            }
        });

        mCaptureLayout.setTypeListener(new TypeListener() {
            @Override
            public void cancel() {
                mVideoType = VIDEO_TYPE_NONE;
                try {
                    // Cancel deletes the recorded files before the camera opens again (which names
                    // new ones), so a later confirm has no video path left to post.
                    clearRecorderFile();
                    if (mCameraView != null) {
                        mCameraView.start();
                    }
                    if (mLoopVideoView != null) {
                        mLoopVideoView.stop();
                    }
                    if (mVideoLayout != null) {
                        mVideoLayout.setVisibility(View.GONE);
                    }
                    mPhoto.setVisibility(View.GONE);
                    if (mCameraView.getCameraFacingNum() > 1 && (mConfiguration == null || mConfiguration.isHasSwitchCamera())) {
                        mSwitchView.setVisibility(View.VISIBLE);
                    }
                    mCaptureLayout.resetCaptureLayout();
                    // Cancel resets zoom to 0.
                    mCameraView.setCameraZoom(0f);
                } catch (Exception e) {
                    CameraLogUtil.e(e.getMessage());
                }
            }

            @Override
            public void edit() {
                // Only a video can be edited; in any other state the edit button does nothing.
                // Request code 1001 is the one onActivityResult handles.
                switch (mVideoType) {
                    case VIDEO_TYPE_VIDEO:
                        Intent intent = new Intent(CameraAndroidActivity.this, EditVideoActivity.class);
                        intent.putExtra("TAG_PATH", mRecorderVideoPath);
                        intent.putExtra("EXTRA_CONFIGURATION", mConfiguration);
                        startActivityForResult(intent, 1001);
                        break;
                }
            }

            @Override
            public void confirm() {
                switch (mVideoType) {
                    case VIDEO_TYPE_PHOTO:
                        if (mBitmap != null) {
                            // The path is built and the bitmap saved on an io thread, then the
                            // media scan, the RxBus post and finish run on the main thread, so
                            // mPhotoPath is written before it is read.
                            Flowable.create(new FlowableOnSubscribe<String>() {
                                @Override
                                public void subscribe(FlowableEmitter<String> e) throws Exception {
                                    mPhotoPath = CameraBitmapUtils.buildImagePath(mConfiguration);
                                    e.onNext(mPhotoPath);
                                }
                            }, BackpressureStrategy.BUFFER)
                                    .subscribeOn(Schedulers.io())
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String path) throws Exception {
                                            CameraBitmapUtils.saveBitmap(mPhotoPath, mBitmap);
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            CameraUtils.updateMedia(CameraAndroidActivity.this, mPhotoPath);
                                            RxBus.getDefault().post(new CameraVideoResultEvent(mPhotoPath, "", VIDEO_TYPE_PHOTO));
                                            finish();
                                        }
                                    });
                        } else {
                            // With no bitmap the screen simply finishes and posts no event.
                            finish();
                        }
                        break;
                    case VIDEO_TYPE_VIDEO:
                        // A blank path means the files were already cleared, so no event is posted
                        // and the screen just finishes.
                        if (!CameraUtils.isBlank(mRecorderVideoPath)) {
                            CameraUtils.updateMedia(CameraAndroidActivity.this, mRecorderVideoPath);
                            RxBus.getDefault().post(new CameraVideoResultEvent("", mRecorderVideoPath, VIDEO_TYPE_VIDEO));
                        }
                        finish();
                        break;
                }
            }
        });
        mCaptureLayout.setReturnListener(new ReturnListener() {
            @Override
            public void onReturn() {
                finish();
            }
        });

        mSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mCameraView != null) {
                        // cameraId changes together with the facing, so the next onCameraOpened
                        // computes orientation and the recorder's camera id for the new lens.
                        if (mCameraView.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
                            mCameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                        } else {
                            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                            mCameraView.setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mLoopVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The clip restarts forever once prepared; it is set by onRecorderEnd and by
                // onActivityResult.
                if (mLoopVideoView != null) {
                    mLoopVideoView.setLooping(true);
                    mLoopVideoView.start();
                }
            }
        });

        mLoopVideoView.setOnPlayStateListener(new LoopVideoView.OnPlayStateListener() {
            @Override
            public void onStateChanged(boolean playing) {
                if (playing) {
                    videoWidth = mLoopVideoView.getVideoWidth();
                    videoHeight = mLoopVideoView.getVideoHeight();

                    CameraLogUtil.d("videoWidth = " + videoWidth + "videoHeight = " + videoHeight);

                    // The view takes the full screen width and a height that keeps the clip's
                    // aspect ratio: a 720x1280 clip gives a proportion of 0.5625, so on a screen
                    // 1080 wide the height becomes 1080 / 0.5625 = 1920.
                    float videoProportion = (float) videoWidth / videoHeight;
                    ViewGroup.LayoutParams vl = mLoopVideoView.getLayoutParams();
                    vl.width = screenWidth;
                    vl.height = (int) (vl.width / videoProportion);
                    mLoopVideoView.setLayoutParams(vl);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the recorded clip loops the camera stays closed, as onRecorderEnd left it: opening
        // it would prepare a new recorder and replace the clip's path. Cancel opens it again.
        if (mCameraView != null && mVideoLayout.getVisibility() != View.VISIBLE) {
            mCameraView.start();
        }
        if (mLoopVideoView != null) {
            // A visible clip that was paused in onPause resumes here.
            if (mLoopVideoView.getVisibility() == View.VISIBLE && !mLoopVideoView.isPlaying()) {
                mLoopVideoView.start();
            }
        }
        registerSensorManager(this);
    }

    @Override
    protected void onPause() {
        // The camera and the sensor listener are released while the screen is in the background,
        // and a playing clip is paused rather than stopped.
        if (mCameraView != null) {
            mCameraView.stop();
        }
        if (mLoopVideoView != null) {
            if (mLoopVideoView.getVisibility() == View.VISIBLE && mLoopVideoView.isPlaying()) {
                mLoopVideoView.pause();
            }
        }
        unregisterSensorManager(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder is released and the bitmap recycled; after recycle the bitmap must not be
        // drawn, so the field is set to null.
        releaseMediaRecorder();
        RxBus.getDefault().removeAllStickyEvents();
        RxBus.getDefault().clear();
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the editor (request 1001) counts; the loop restarts only
        // when the returned path is non-blank and differs from the current one, and that path then
        // becomes the one confirm posts.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001: {
                if (data == null) {
                    return;
                }
                String path = data.getStringExtra("TAG_PATH");
                if (mLoopVideoView != null && !CameraUtils.isBlank(path) && !path.equals(mRecorderVideoPath)) {
                    mRecorderVideoPath = path;
                    if (mLoopVideoView.isPlaying()) {
                        mLoopVideoView.stop();
                    }
                    mLoopVideoView.setVideoPath(mRecorderVideoPath);
                    mLoopVideoView.start();
                }
            }
            break;
        }
    }

    /**
     * Runs on each camera opening, so a facing switch or a new screen rotation is reflected in
     * later photos.
     */
    private void setDisplayOrientation() {
        mDisplayRotation = CameraUtils.getDisplayRotation(this);
        mDisplayOrientation = CameraUtils.getDisplayOrientation(mDisplayRotation, cameraId);
    }

    private void prepareMediaRecorder() {
        ParamChangeUtil.getPreviewSize(mCameraView.getSupportedVideoSize(), 600, (float) screenHeight / screenWidth);
        // Input and output sizes are both the current preview size, so frames are encoded without
        // scaling.
        Size currentSize = mCameraView.getCurrentPreviewSize();
        String basePath = CameraUtils.getBaseVideoFolder(mConfiguration);
        // The .mp4, .aac and .h264 files share this timestamped base, which is why mOtherPath is
        // kept without an extension.
        String name = "video_" + System.currentTimeMillis();
        mOtherPath = basePath + name;
        mRecorderVideoPath = mOtherPath + ".mp4";
        File videoFile = new File(mRecorderVideoPath);
        // A leftover file with the same name is removed before recording into it.
        if (videoFile.exists()) {
            videoFile.delete();
        }
        FFmpegRecorderConfig config = new FFmpegRecorderConfig();
        config.setMediaBasePath(basePath);
        config.setMediaName(name);
        config.setInWidth(currentSize.getWidth());
        config.setInHeight(currentSize.getHeight());
        config.setOutWidth(currentSize.getWidth());
        config.setOutHeight(currentSize.getHeight());
        // 20 frames per second at 1600 * 1000 = 1,600,000 bits per second.
        config.setFrameRate(20);
        config.setBitRate(1600 * 1000L);

        mMediaRecorder = new FFmpegMediaRecorder();
        mMediaRecorder.setCameraId(cameraId);
        mMediaRecorder.setRecorderConfig(config);
        mMediaRecorder.setCallback(new IMediaRecorderCallback() {
            @Override
            public void onRecorderEnd() {
                // The callback may arrive off the UI thread, so view work is posted. The camera is
                // stopped so onResume does not reopen it, and with it prepare a recorder that
                // would replace the clip's path. Setting the path leads to onPrepared, which
                // starts the loop.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                        if (mLoopVideoView != null && !CameraUtils.isBlank(mRecorderVideoPath)) {
                            if (mCameraView != null) {
                                mCameraView.stop();
                            }
                            mVideoLayout.setVisibility(View.VISIBLE);
                            mLoopVideoView.setVideoPath(mRecorderVideoPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Nulling the field after release makes later null checks skip the recorder until
     * prepareMediaRecorder builds a new one; release errors are only logged.
     */
    private void releaseMediaRecorder() {
        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the .mp4 and its .aac and .h264 siblings, then nulls mRecorderVideoPath but keeps
     * mOtherPath; a null or blank path simply deletes nothing.
     */
    private void clearRecorderFile() {
        try {
            clearRecorderFiles(mRecorderVideoPath);
            if (!CameraUtils.isBlank(mOtherPath)) {
                clearRecorderFiles(mOtherPath + ".aac");
                clearRecorderFiles(mOtherPath + ".h264");
            }
            mRecorderVideoPath = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearRecorderFiles(String path) {
        try {
            if (!CameraUtils.isBlank(path)) {
                File videoFile = new File(path);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles encoded picture bytes from onPictureTaken and applies the same orientation rule as
     * the preview path: for example, a front camera with orientation 90 at display rotation 0 is
     * turned by 270.
     */
    private void setPhoto(byte[] data) {
        try {
            mVideoType = VIDEO_TYPE_PHOTO;
            mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // 获取生成的bitmap的角度，并重新旋转下
            if (mBitmap != null) {
                int orientation = mDisplayOrientation;
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                        && mDisplayRotation % 180 == 0) {
                    if ((orientation + 180) > 360) {
                        orientation = orientation - 180;
                    } else {
                        orientation = orientation + 180;
                    }
                }
                mBitmap = CameraBitmapUtils.rotate(mBitmap, orientation);

                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mBitmap = CameraBitmapUtils.turnCurrentLayer(mBitmap, -1, 1);
                }
                mPhoto.setImageBitmap(mBitmap);
                mPhoto.setVisibility(View.VISIBLE);

                // capture startAlpha animation
                mCaptureLayout.startAlphaAnimation();
                mCaptureLayout.startTypeBtnAnimator(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each camera opening prepares a recorder with a new file name, which is why onResume keeps
     * the camera closed while a recorded clip is looping.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            setDisplayOrientation();
            mCamera = cameraView.getCameraForCamera1();
            prepareMediaRecorder();
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {

        }

        @Override
        public void onCameraError(CameraView cameraView) {

        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            super.onPictureTaken(cameraView, data);
            setPhoto(data);
        }

    };

    private SensorManager mSensorManager = null;

    /**
     * The SensorManager is fetched lazily and reused; the accelerometer is sampled at the normal
     * rate between onResume and onPause.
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

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            // Only accelerometer events are used; the x and y values are turned into a screen
            // angle by ScreenUtils.
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType()) {
                return;
            }
            float[] values = event.values;
            angle = ScreenUtils.getSensorAngle(values[0], values[1]);
            rotationAnimation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * angle is the latest sensor angle; rotation is the angle the switch button was last animated
     * to, so an animation runs only when they differ.
     */
    private int angle = 0;
    private int rotation = 0;

    private void rotationAnimation() {
        if (mSwitchView == null) {
            return;
        }
        float fromDegrees;
        float toDegrees;
        if (rotation != angle) {
            // Maps the last angle and the new one to start and end degrees: going from 0 to 90
            // animates 0 to -90, from 90 to 180 animates -90 to -180, and from 180 to 90 animates
            // 180 to 270. A pair with no matching case, such as 0 to 180, ends at 0.
            switch (rotation) {
                case 0:
                    fromDegrees = 0f;
                    if (angle == 90) {
                        toDegrees = -90f;
                    } else if (angle == 270) {
                        toDegrees = 90f;
                    } else {
                        toDegrees = 0f;
                    }
                    break;
                case 90:
                    fromDegrees = -90f;
                    if (angle == 0) {
                        toDegrees = 0f;
                    } else if (angle == 180) {
                        toDegrees = -180f;
                    } else {
                        toDegrees = 0f;
                    }
                    break;
                case 180:
                    fromDegrees = 180f;
                    if (angle == 90) {
                        toDegrees = 270f;
                    } else if (angle == 270) {
                        toDegrees = 90f;
                    } else {
                        toDegrees = 0f;
                    }
                    break;
                case 270:
                    fromDegrees = 90f;
                    if (angle == 0) {
                        toDegrees = 0f;
                    } else if (angle == 180) {
                        toDegrees = 180f;
                    } else {
                        toDegrees = 0f;
                    }
                    break;
                default:
                    fromDegrees = 0;
                    toDegrees = 0;
                    break;
            }

            ObjectAnimator oAnimator = ObjectAnimator.ofFloat(mSwitchView, "rotation", fromDegrees, toDegrees);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(oAnimator);
            // Each change animates for 500 ms, and rotation is updated even when the end value is
            // the fallback 0.
            set.setDuration(500);
            set.start();
            rotation = angle;
        }
    }

    //nv21 二次采样
    //yv12 格式 Y,V,U 三个分量 u, v buffer 长度 = y 分量 1/4 ，每个像素 1byte
    public static byte[] YV12toNV21(byte[] yv12bytes, byte[] nv21bytes, int width, int height) {
        // Treats both layouts as tightly packed planes with no row padding: Y is width*height
        // bytes, then V and U are a quarter of that each. For 640x480, ySize is 307200, V starts
        // at 307200, U at uStart = 384000, and each chroma plane is 76800 bytes, giving 460800
        // bytes in all.
        int ySize = width * height;
        // Both layouts are treated as tightly packed planes with no row padding. For 640x480,
        // ySize is 307200, V starts at 307200 and U at 384000, and each chroma plane holds 76800
        // bytes.
        int uStart = ySize + ySize / 4;
        System.arraycopy(yv12bytes, 0, nv21bytes, 0, ySize);
        // Each pass writes one V/U pair into NV21, so i = 0 puts V0 at 307200 and U0 at 307201 in
        // the 640x480 case. The target array must hold at least ySize * 3 / 2 bytes.
        for (int i = 0; i < ySize / 4; i++) {
            //nv21 v is even
            nv21bytes[i * 2 + ySize] = yv12bytes[ySize + i];
            //nv21 u is odd
            nv21bytes[i * 2 + (ySize + 1)] = yv12bytes[uStart + i];

        }
        // The same array that was passed in is returned; the preview caller ignores the return
        // value and keeps using its own buffer.
        return nv21bytes;
    }
}
