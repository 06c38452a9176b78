/*
 * Trim screen for a video. The clip plays on a loop, two seek bars pick whole-second start and end
 * points, and confirm asks FFmpegManager to cut that span into a new mp4 in the capture folder.
 * The bars are sized once the player is prepared. The cut's result comes back through a callback,
 * which is moved onto the main thread before the dialog and views are touched.
 */
package com.oblaria.cameraview.videoedit;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.cameraview.CameraBaseActivity;
import com.oblaria.cameraview.R;
import com.oblaria.cameraview.util.CameraUtils;
import com.oblaria.cameraview.view.LoopVideoView;
import com.oblaria.ffmpeglib.FFmpegManager;
import com.oblaria.ffmpeglib.IFFmpegManagerCallback;

/**
 * 剪辑视频：循环播放传入的视频（"TAG_PATH"），选开始、结束秒数，裁剪成新文件，以 "TAG_PATH" 返回
 */
public class EditVideoActivity extends CameraBaseActivity {

    LoopVideoView mVideoView;
    SeekBar mStartBar;
    SeekBar mEndBar;
    TextView mRangeView;

    private String mVideoPath;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void initViews() {
        mVideoView = (LoopVideoView) findViewById(R.id.edit_video_view);
        mStartBar = (SeekBar) findViewById(R.id.edit_video_start);
        mEndBar = (SeekBar) findViewById(R.id.edit_video_end);
        mRangeView = (TextView) findViewById(R.id.edit_video_range);
        // Path of the clip to trim; it is also the input handed to the cut.
        mVideoPath = getIntent().getStringExtra("TAG_PATH");
    }

    @Override
    protected void addEvents() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 可选的范围为整段视频，以秒计
                int seconds = Math.max(1, mp.getDuration() / 1000);
                mStartBar.setMax(seconds);
                mEndBar.setMax(seconds);
                // The end bar starts at the far right, so by default the span is the whole clip.
                mEndBar.setProgress(seconds);
                showRange();
                mVideoView.setLooping(true);
                mVideoView.start();
            }
        });
        // One listener serves both bars, since a change to either one only redraws the range text.
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(rangeListener);
        mEndBar.setOnSeekBarChangeListener(rangeListener);
        findViewById(R.id.edit_video_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.edit_video_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
        // The path is set last, after the prepared listener is in place.
        mVideoView.setVideoPath(mVideoPath);
    }

    private void showRange() {
        mRangeView.setText(mStartBar.getProgress() + "秒 - " + mEndBar.getProgress() + "秒");
    }

    private void cut() {
        // Equal points are rejected too, so the span is at least one second: start 3 and end 3
        // fail.
        if (mStartBar.getProgress() >= mEndBar.getProgress()) {
            Toast.makeText(this, "结束须在开始之后", Toast.LENGTH_SHORT).show();
            return;
        }
        // The name carries a timestamp in the capture folder, so separate cuts get separate files.
        final String outPath = CameraUtils.getBaseVideoFolder(mConfiguration) + "video_cut_" + System.currentTimeMillis() + ".mp4";
        startDialog(getString(R.string.edit_video_waiting));
        FFmpegManager.cutVideoTime(mVideoPath, mStartBar.getProgress(), mEndBar.getProgress(), outPath, new IFFmpegManagerCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onEnd(final int code) {
                // Whatever thread onEnd arrives on, the dialog and the result are handled on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                        // Code 0 means success, and only then is the new path returned and the
                        // screen closed; otherwise the screen stays open for another try.
                        if (code == 0) {
                            setResult(RESULT_OK, new Intent().putExtra("TAG_PATH", outPath));
                            finish();
                        } else {
                            Toast.makeText(EditVideoActivity.this, R.string.record_video_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
