/*
 * Plays one file through a MediaPlayer onto this view's texture. setVideoPath resets the player
 * and prepares it asynchronously. start, pause and stop act only once preparation has finished,
 * and each one that acts reports the new state to the OnPlayStateListener. The surface is attached
 * when the texture becomes available and detached when it is destroyed, and the player is released
 * when the view leaves its window.
 */
package com.oblaria.cameraview.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 播放一个视频文件（可循环），播放、暂停、停止时报告播放状态
 */
public class LoopVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnPlayStateListener {

        void onStateChanged(boolean playing);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private OnPlayStateListener mOnPlayStateListener;
    /**
     * Set by the prepared callback and cleared by setVideoPath and stop; it gates the calls that
     * need a prepared player.
     */
    private boolean mPrepared;

    public LoopVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        mOnPlayStateListener = listener;
    }

    /**
     * 准备好后回调 OnPreparedListener
     */
    public void setVideoPath(String path) {
        // reset returns the player to its idle state, the only one in which setDataSource is
        // accepted, so a path can be set repeatedly.
        mPlayer.reset();
        mPrepared = false;
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // On a bad path the error is only printed; mPrepared stays false, so start does
            // nothing.
            e.printStackTrace();
        }
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
            playStateChanged(true);
        }
    }

    public void pause() {
        if (mPrepared) {
            mPlayer.pause();
            playStateChanged(false);
        }
    }

    /**
     * 停止后需再 setVideoPath 才能播放
     */
    public void stop() {
        if (mPrepared) {
            mPlayer.stop();
            // A stopped player needs preparing again, so the flag is cleared.
            mPrepared = false;
            playStateChanged(false);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPlayer.release();
    }

    private void playStateChanged(boolean playing) {
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onStateChanged(playing);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayer.setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mPlayer.setSurface(null);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
