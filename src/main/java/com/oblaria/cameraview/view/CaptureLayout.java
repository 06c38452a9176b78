/*
 * Turns touches on the capture button into photo and video events for a CaptureListener. A release
 * before LONG_PRESS_TIME is a tap that reports takePictures. A longer hold starts recording with a
 * progress bar, reports upward drags as zoom, and ends through endRecord on release or at
 * mDuration. The flags mPressed and mRecording are shared by the touch handler and two Runnables
 * posted on this view, all on the UI thread. After a long enough recording, or when the host calls
 * startTypeBtnAnimator, cancel, confirm and possibly edit replace the capture controls until
 * resetCaptureLayout.
 */
package com.oblaria.cameraview.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblaria.cameraview.R;
import com.oblaria.cameraview.listener.CaptureListener;
import com.oblaria.cameraview.listener.ReturnListener;
import com.oblaria.cameraview.listener.TypeListener;

/**
 * 拍摄按钮区：轻触拍照，长按录像、松开结束（短于最短时长报告 recordShort），
 * 录像时上下拖动变焦；拍完显示取消、确定和（可编辑时）编辑
 */
public class CaptureLayout extends FrameLayout {

    // 按钮功能：257 只拍照，258 只录像，259 两者
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    /**
     * Milliseconds a press must last before mLongPress starts recording; a release sooner removes
     * it and counts as a tap.
     */
    private static final long LONG_PRESS_TIME = 500;
    /**
     * Progress is sampled every 100 ms, so the automatic stop comes at the first tick at or past
     * mDuration, up to about one interval late.
     */
    private static final long PROGRESS_INTERVAL = 100;

    private final TextView mTip;
    private final View mCaptureButton;
    private final ProgressBar mProgress;
    private final View mReturnButton;
    private final View mCancelButton;
    private final View mConfirmButton;
    private final View mEditButton;

    private CaptureListener mCaptureListener;
    private TypeListener mTypeListener;
    private ReturnListener mReturnListener;
    private int mButtonFeatures = BUTTON_STATE_BOTH;
    private boolean mNeedEdit;
    /**
     * Longest recording in milliseconds, also the progress bar's maximum; 10000 is 10 seconds.
     */
    private long mDuration = 10000;
    /**
     * Recordings shorter than this many milliseconds end with recordShort instead of recordEnd and
     * the result buttons.
     */
    private long mMinDuration = 1500;

    /**
     * True from ACTION_DOWN until the release, endRecord or a reset, so a release after an
     * automatic stop neither ends recording again nor takes a picture.
     */
    private boolean mPressed;
    private boolean mRecording;
    private long mRecordStartTime;
    private float mDownY;

    /**
     * Fires LONG_PRESS_TIME after ACTION_DOWN unless the press ended first; it fixes the start
     * time that both the progress ticks and endRecord measure from.
     */
    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            mRecording = true;
            mRecordStartTime = SystemClock.uptimeMillis();
            mProgress.setMax((int) mDuration);
            mProgress.setProgress(0);
            mProgress.setVisibility(VISIBLE);
            mReturnButton.setVisibility(GONE);
            if (mCaptureListener != null) {
                mCaptureListener.recordStart();
            }
            postDelayed(mRecordProgress, PROGRESS_INTERVAL);
        }
    };

    /**
     * Reposts itself every PROGRESS_INTERVAL until the elapsed time reaches mDuration; for
     * example, if recording started at uptime 1000, a tick at 11050 sees 10050 ms and ends the
     * recording.
     */
    private final Runnable mRecordProgress = new Runnable() {
        @Override
        public void run() {
            long time = SystemClock.uptimeMillis() - mRecordStartTime;
            mProgress.setProgress((int) time);
            if (time >= mDuration) {
                endRecord();
            } else {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_capture, this);
        mTip = findViewById(R.id.capture_tip);
        mCaptureButton = findViewById(R.id.capture_button);
        mProgress = findViewById(R.id.capture_progress);
        mReturnButton = findViewById(R.id.capture_return);
        mCancelButton = findViewById(R.id.capture_cancel);
        mConfirmButton = findViewById(R.id.capture_confirm);
        mEditButton = findViewById(R.id.capture_edit);

        mCaptureButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps this button receiving the rest of each gesture.
                return onCaptureTouch(event);
            }
        });
        mReturnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReturnListener != null) {
                    mReturnListener.onReturn();
                }
            }
        });
        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeListener != null) {
                    mTypeListener.cancel();
                }
            }
        });
        mConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeListener != null) {
                    mTypeListener.confirm();
                }
            }
        });
        mEditButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeListener != null) {
                    mTypeListener.edit();
                }
            }
        });
    }

    private boolean onCaptureTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                mDownY = event.getRawY();
                mCaptureButton.setPressed(true);
                // In capture-only mode no long press is scheduled, so a hold of any length is a
                // tap.
                if (mButtonFeatures != BUTTON_STATE_ONLY_CAPTURE) {
                    postDelayed(mLongPress, LONG_PRESS_TIME);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecording && mCaptureListener != null) {
                    // 上拖的距离占整屏高度的比例即变焦（0 到 1）
                    float zoom = (mDownY - event.getRawY()) / getRootView().getHeight();
                    // For example, a press at raw Y 1500 moved to 1000 on a 2000-pixel root view
                    // gives 0.25; dragging below the start gives a negative value, which is
                    // clamped to 0.
                    mCaptureListener.recordZoom(Math.max(0f, Math.min(1f, zoom)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCaptureButton.setPressed(false);
                // A release or cancel while recording always ends it, whatever its length;
                // endRecord decides whether it was short or complete.
                if (mRecording) {
                    endRecord();
                } else if (mPressed) {
                    removeCallbacks(mLongPress);
                    // Only a real ACTION_UP takes a picture, and never in recorder-only mode,
                    // where a short hold does nothing; ACTION_CANCEL just drops the pending long
                    // press.
                    if (mButtonFeatures != BUTTON_STATE_ONLY_RECORDER && event.getActionMasked() == MotionEvent.ACTION_UP
                            && mCaptureListener != null) {
                        mCaptureListener.takePictures();
                    }
                }
                mPressed = false;
                break;
        }
        return true;
    }

    /**
     * Stops the ticks and measures the length. Under mMinDuration only recordShort is reported,
     * for example recordShort(1200) for 1200 ms against the default 1500, and the controls stay as
     * they are; otherwise recordEnd comes before the result buttons are shown.
     */
    private void endRecord() {
        removeCallbacks(mRecordProgress);
        mRecording = false;
        mPressed = false;
        long time = SystemClock.uptimeMillis() - mRecordStartTime;
        if (time < mMinDuration) {
            if (mCaptureListener != null) {
                mCaptureListener.recordShort(time);
            }
        } else {
            if (mCaptureListener != null) {
                mCaptureListener.recordEnd(time);
            }
            startTypeBtnAnimator(true);
        }
    }

    public void setButtonFeatures(int buttonFeatures) {
        mButtonFeatures = buttonFeatures;
        // Values other than 257 and 258 get the combined tip and behave as both in the touch
        // handler.
        switch (buttonFeatures) {
            case BUTTON_STATE_ONLY_CAPTURE:
                mTip.setText("轻触拍照");
                break;
            case BUTTON_STATE_ONLY_RECORDER:
                mTip.setText("按住摄像");
                break;
            default:
                mTip.setText("轻触拍照，按住摄像");
                break;
        }
    }

    public void setNeedEdit(boolean needEdit) {
        mNeedEdit = needEdit;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMinDuration(long minDuration) {
        mMinDuration = minDuration;
    }

    /**
     * 提示文字淡入后停留，再淡出
     */
    public void setTextWithAnimation(String text) {
        mTip.setText(text);
        // The four keyframes spread over 2500 ms: fade in, hold at full opacity, fade out, each
        // roughly a third; the tip ends invisible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTip, "alpha", 0f, 1f, 1f, 0f);
        animator.setDuration(2500);
        animator.start();
    }

    /**
     * 回到拍摄前：只有拍摄按钮和返回
     */
    public void resetCaptureLayout() {
        // Removing both Runnables first keeps a pending long press or tick from restarting or
        // ending a recording after the reset.
        removeCallbacks(mLongPress);
        removeCallbacks(mRecordProgress);
        mRecording = false;
        mPressed = false;
        mProgress.setVisibility(GONE);
        mCancelButton.setVisibility(GONE);
        mConfirmButton.setVisibility(GONE);
        mEditButton.setVisibility(GONE);
        // Alpha is restored because startAlphaAnimation leaves the button at 0.
        mCaptureButton.setAlpha(1f);
        mCaptureButton.setVisibility(VISIBLE);
        mReturnButton.setVisibility(VISIBLE);
    }

    /**
     * 拍摄按钮和返回淡出
     */
    public void startAlphaAnimation() {
        // Only alpha changes, so the capture button stays VISIBLE while transparent.
        ObjectAnimator.ofFloat(mCaptureButton, "alpha", 1f, 0f).setDuration(200).start();
        mReturnButton.setVisibility(GONE);
    }

    /**
     * 显示取消、确定；showEdit 且可编辑时也显示编辑
     */
    public void startTypeBtnAnimator(boolean showEdit) {
        mProgress.setVisibility(GONE);
        mCaptureButton.setVisibility(GONE);
        mReturnButton.setVisibility(GONE);
        mCancelButton.setVisibility(VISIBLE);
        mConfirmButton.setVisibility(VISIBLE);
        // Edit needs both the argument and setNeedEdit; endRecord passes true, so after a
        // recording only setNeedEdit decides.
        mEditButton.setVisibility(showEdit && mNeedEdit ? VISIBLE : GONE);
        for (View button : new View[]{mCancelButton, mConfirmButton, mEditButton}) {
            ObjectAnimator.ofFloat(button, "alpha", 0f, 1f).setDuration(200).start();
        }
    }

    public void setCaptureListener(CaptureListener captureListener) {
        mCaptureListener = captureListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        mTypeListener = typeListener;
    }

    public void setReturnListener(ReturnListener returnListener) {
        mReturnListener = returnListener;
    }
}
