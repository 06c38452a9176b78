/*
 * A video view. play builds a new MediaPlayer for the last URL set, and the player draws on the
 * SurfaceView whenever that surface exists. Once prepared, it hides the cover and loading views
 * and, for replays, moves the seek bar every 500 ms. Back and full-screen buttons switch a
 * landscape full-screen mode and tell the screen listener. Other buttons go to FastVideoCallBack.
 * The host activity must forward onPause, onResume, onDestroy, onBackPressed and
 * onConfigurationChanged.
 */
package com.teldatro.videoplayer.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teldatro.videoplayer.R;
import com.teldatro.videoplayer.library.listener.FastVideoPlayerScreenListener;

import java.io.IOException;

/**
 * A video player view: plays the URL it is given with MediaPlayer on its surface, under a title
 * bar, a column of the room's buttons and a bottom bar with the progress (replays only) and the
 * full-screen button. The cover shows until the video plays.
 */
public class FastVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "FastVideoPlayer";

    private final SurfaceView mSurface;
    private final ImageView mCover;
    private final View mLoading;
    private final TextView mTitle;
    private final TextView mStatus;
    private final TextView mSeller;
    private final TextView mCollect;
    private final TextView mFull;
    private final SeekBar mProgress;
    /**
     * Main-looper handler that runs the progress ticker; only release removes the ticker from it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mPlayer;
    private String mUrl;
    /**
     * Only "fitXY" is checked; any other value makes fitSurface keep the video's proportions.
     */
    private String mScaleType = "fitCenter";
    private boolean mLive;
    private boolean mFullScreen;
    /**
     * Set only when onPause paused a playing video, so onResume restarts what the host paused and
     * nothing that was already idle.
     */
    private boolean mPausedByHost;
    /**
     * True between surfaceCreated and surfaceDestroyed. play attaches the display at once only
     * when this is true.
     */
    private boolean mSurfaceReady;
    /**
     * The layout height before full screen, which may be a pixel size or a MATCH_PARENT or
     * WRAP_CONTENT constant.
     */
    private int mSmallHeight;
    private FastVideoCallBack mCallBack;
    private FastVideoPlayerScreenListener mScreenListener;

    /**
     * Posts itself again every 500 ms only while the video plays. After a pause, the end of the
     * video or release it stops, and onPrepared or onResume post it again.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                // Progress is in milliseconds, because onPrepared set the bar's max to the
                // duration.
                mProgress.setProgress(mPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public FastVideoPlayer(Context context) {
        this(context, null);
    }

    public FastVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.fast_video_player, this);
        mSurface = findViewById(R.id.fast_video_surface);
        mCover = findViewById(R.id.fast_video_cover);
        mLoading = findViewById(R.id.fast_video_loading);
        mTitle = findViewById(R.id.fast_video_title);
        mStatus = findViewById(R.id.fast_video_status);
        mSeller = findViewById(R.id.fast_video_seller);
        mCollect = findViewById(R.id.fast_video_collect);
        mFull = findViewById(R.id.fast_video_full);
        mProgress = findViewById(R.id.fast_video_progress);
        // Registered here so that surfaceCreated can attach a player that play created before the
        // surface existed.
        mSurface.getHolder().addCallback(this);
        // One listener serves all eight buttons; onClick tells them apart by id.
        int[] buttons = {R.id.fast_video_back, R.id.fast_video_seller, R.id.fast_video_collect, R.id.fast_video_phone,
                R.id.fast_video_code, R.id.fast_video_share, R.id.fast_video_home, R.id.fast_video_full};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    // Seeks only when the user lets go of the bar, not at each step of the drag.
                    mPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView getCoverImage() {
        return mCover;
    }

    /**
     * A live stream has no progress to show or seek.
     */
    public void setLive(boolean live) {
        mLive = live;
        // A live stream has no duration, so the bar is hidden.
        mProgress.setVisibility(live ? GONE : VISIBLE);
    }

    /**
     * isLive 1: the room is live, else closed; the seller's name is on the seller button.
     */
    public void setWindowStatus(int isLive, String sellerName, boolean isCollected) {
        // Only 1 counts as live; any other value shows the ended state.
        mStatus.setText(isLive == 1 ? "直播中" : "已结束");
        mStatus.setBackgroundColor(isLive == 1 ? Color.parseColor("#E53935") : Color.parseColor("#757575"));
        mSeller.setText(sellerName);
        mCollect.setText(isCollected ? "已收藏" : "收藏");
        mCollect.setSelected(isCollected);
    }

    /**
     * "fitXY" stretches the video and the cover over the whole view; otherwise they keep their
     * proportions.
     */
    public void setScaleType(String scaleType) {
        mScaleType = scaleType;
        // fitSurface reads mScaleType at the next size change; the cover's scale type is changed
        // only for fitXY.
        if ("fitXY".equals(scaleType)) {
            mCover.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public void setScreenListener(FastVideoPlayerScreenListener listener) {
        mScreenListener = listener;
    }

    public void setMyItemBack(FastVideoCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Prepares the URL set last and starts it once prepared.
     */
    public void play() {
        // The previous player is released first, so only one MediaPlayer exists at a time and the
        // new URL starts from scratch.
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mLoading.setVisibility(GONE);
                mCover.setVisibility(GONE);
                // Live streams skip the seek bar's max and the ticker, because they have no fixed
                // duration.
                if (!mLive) {
                    mProgress.setMax(mp.getDuration());
                    mHandler.post(mTicker);
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // Runs when the video's size becomes known or changes, so the surface follows it.
                fitSurface(width, height);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "onError: " + what + " " + extra);
                mLoading.setVisibility(GONE);
                mCover.setVisibility(VISIBLE);
                // Returning true marks the error as handled, so MediaPlayer does not go on to
                // report completion.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            // If the surface does not exist yet, surfaceCreated attaches the display later.
            if (mSurfaceReady) {
                mPlayer.setDisplay(mSurface.getHolder());
            }
            mLoading.setVisibility(VISIBLE);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "play: " + mUrl, e);
            // A failed start leaves no player, so pause, resume and seeking do nothing until play
            // is called again.
            release();
        }
    }

    private void fitSurface(int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams params = mSurface.getLayoutParams();
        // Falls back to filling the view when the size is unknown, including before the view has
        // been laid out and its width is 0.
        if ("fitXY".equals(mScaleType) || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // For example, a 1920x1080 video in a 1080x600 view gives min(0.5625, 0.556) = 0.556,
            // so the surface is about 1066x600; the casts truncate.
            float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
            params.width = (int) (videoWidth * scale);
            params.height = (int) (videoHeight * scale);
        }
        mSurface.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Full screen, and back while in full screen, need no callback; every other button does
        // nothing until setMyItemBack supplies one.
        if (id == R.id.fast_video_full) {
            setFullScreen(!mFullScreen);
        } else if (id == R.id.fast_video_back && mFullScreen) {
            setFullScreen(false);
        } else if (mCallBack == null) {
            return;
        } else if (id == R.id.fast_video_back) {
            mCallBack.LeftIconClicker();
        } else if (id == R.id.fast_video_seller) {
            mCallBack.onSellorClick();
        } else if (id == R.id.fast_video_collect) {
            mCallBack.onCollectClick();
        } else if (id == R.id.fast_video_phone) {
            mCallBack.onPhoneClick();
        } else if (id == R.id.fast_video_code) {
            mCallBack.onCodeClick();
        } else if (id == R.id.fast_video_share) {
            mCallBack.onShareClick();
        } else if (id == R.id.fast_video_home) {
            mCallBack.onHomeClick();
        }
    }

    /**
     * Full screen: the player fills the window in landscape, with no status bar.
     */
    private void setFullScreen(boolean full) {
        // Rotating the screen below calls onConfigurationChanged, which calls this again with the
        // same value. The early return stops that second call from overwriting mSmallHeight.
        if (full == mFullScreen) {
            return;
        }
        mFullScreen = full;
        Activity activity = activity();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (full) {
            // Saved only when entering, so leaving restores the height that the host gave the
            // view.
            mSmallHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = mSmallHeight;
        }
        setLayoutParams(params);
        mFull.setText(full ? "退出全屏" : "全屏");
        if (activity != null) {
            // A fixed orientation keeps the sensor from turning the screen back while the mode is
            // on.
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (full) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mScreenListener != null) {
            if (full) {
                mScreenListener.onFullScreen();
            } else {
                mScreenListener.onSmallScreen();
            }
        }
    }

    private Activity activity() {
        Context context = getContext();
        // A view can hold a wrapped context such as a themed one. The loop unwraps until it
        // reaches an activity, and returns null when none is found, as with an application
        // context.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Turning the device follows the screen mode: landscape is full screen.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape, including undefined, goes back to the small
        // screen.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * true when back only left full screen.
     */
    public boolean onBackPressed() {
        if (mFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    public void onPause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPausedByHost = true;
        }
    }

    public void onResume() {
        if (mPlayer != null && mPausedByHost) {
            mPausedByHost = false;
            // Restarts the ticker, which ended on its first tick after the pause.
            mPlayer.start();
            mHandler.post(mTicker);
        }
    }

    public void onDestroy() {
        release();
    }

    private void release() {
        // Stops the ticker and frees the native player; a null mPlayer then makes pause, resume
        // and seeking do nothing.
        mHandler.removeCallbacks(mTicker);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mPlayer != null) {
            // Attaches a player that play created before the surface existed.
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mPlayer != null) {
            // Detaches the player from the surface that is going away; surfaceCreated attaches it
            // again when a new surface exists.
            mPlayer.setDisplay(null);
        }
    }

    /**
     * The buttons over the video.
     */
    public interface FastVideoCallBack {
        void onPhoneClick();

        void onHomeClick();

        void onCodeClick();

        void onSellorClick();

        void onCollectClick();

        void onShareClick();

        /**
         * Called for the back button only outside full screen, because back in full screen just
         * leaves full screen.
         */
        void LeftIconClicker();
    }
}
