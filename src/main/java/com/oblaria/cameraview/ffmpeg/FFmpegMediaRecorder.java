/*
 * Recording uses two producers and one worker thread. Between startRecord and stopRecord, preview
 * frames are queued for the worker to append to base.yuv, while a dedicated thread writes mono
 * 16-bit PCM at 44100 Hz to base.pcm. Stopping ends both and queues the close of the frame file;
 * one main-loop turn later it queues the encode job, so the worker sees every write before
 * encoding. release instead queues deletion of the raw files. setRecorderConfig must be called
 * before startRecord, because every path is derived from the config.
 */
package com.oblaria.cameraview.ffmpeg;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.oblaria.cameraview.listener.IMediaRecorderCallback;
import com.oblaria.ffmpeglib.ffmpeg.FFmpegBridge;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 录像：录制时收下相机的预览帧（YV12）和话筒的声音，停止后经 FFmpegBridge 编码为
 * 基础路径/名称.h264 和 .aac，再合成 .mp4，然后回调 onRecorderEnd（在后台线程上）
 */
public class FFmpegMediaRecorder {

    private static final int SAMPLE_RATE = 44100;

    // 一个线程按提交顺序执行：先写完各帧，再编码；空闲时线程退出
    private final ThreadPoolExecutor mWorker = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private FFmpegRecorderConfig mConfig;
    private IMediaRecorderCallback mCallback;
    /**
     * Used only when encoding, to pick the rotation filter from that camera's mounting angle.
     */
    private int mCameraId;
    /**
     * Volatile because the audio thread polls it to know when to stop.
     */
    private volatile boolean mRecording;
    /**
     * Replaced on each start; queued writes keep their own reference to the stream they were
     * given.
     */
    private OutputStream mVideoOut;
    private Thread mAudioThread;
    /**
     * Counts the frames handed in while recording; with the elapsed time it gives the real input
     * frame rate.
     */
    private int mFrames;
    private long mStartTime;

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public void setRecorderConfig(FFmpegRecorderConfig config) {
        mConfig = config;
    }

    public void setCallback(IMediaRecorderCallback callback) {
        mCallback = callback;
    }

    public void startRecord() throws IOException {
        if (mRecording) {
            return;
        }
        final String base = basePath();
        // 先建空的 .h264、.aac：编码前它们被删掉（录像过短、出错），这段录像就不再编码
        new File(base + ".h264").createNewFile();
        new File(base + ".aac").createNewFile();
        mVideoOut = new BufferedOutputStream(new FileOutputStream(base + ".yuv"));
        mFrames = 0;
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        mAudioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                recordAudio(base + ".pcm");
            }
        });
        mAudioThread.start();
    }

    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mRecording) {
            return;
        }
        mFrames++;
        final OutputStream out = mVideoOut;
        // A YV12 frame holds width*height luma bytes plus two quarter-size chroma planes, so
        // 640x480 gives 460800 bytes; min keeps a shorter buffer from throwing.
        final int frameSize = mConfig.getInWidth() * mConfig.getInHeight() * 3 / 2;
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    out.write(data, 0, Math.min(frameSize, data.length));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void stopRecord() {
        if (!finishCapture()) {
            return;
        }
        // Duration and frame count are captured now, because a new start would reset them before
        // the encode runs.
        final long duration = SystemClock.elapsedRealtime() - mStartTime;
        final int frames = mFrames;
        // 等主线程这一轮做完（调用方可能紧接着删掉这段录像的文件）再编码
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mWorker.execute(new Runnable() {
                    @Override
                    public void run() {
                        encode(frames, duration);
                    }
                });
            }
        });
    }

    /**
     * 停止录制，丢弃未编码的这一段
     */
    public void release() {
        if (finishCapture()) {
            final String base = basePath();
            mWorker.execute(new Runnable() {
                @Override
                public void run() {
                    new File(base + ".yuv").delete();
                    new File(base + ".pcm").delete();
                }
            });
        }
    }

    private boolean finishCapture() {
        if (!mRecording) {
            return false;
        }
        mRecording = false;
        try {
            // Waits up to one second for the audio loop to see the cleared flag and close base.pcm
            // before anything reads or deletes it.
            mAudioThread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        final OutputStream out = mVideoOut;
        // The close is queued behind the pending frame writes; the single worker runs tasks in
        // order, so no write lands on a closed stream.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    private void encode(int frames, long duration) {
        String base = basePath();
        try {
            // Nothing is encoded if no frame arrived or if the empty .h264 made at start has been
            // deleted, which marks the clip as dropped.
            if (frames == 0 || !new File(base + ".h264").exists()) {
                return;
            }
            String rate = String.valueOf(mConfig.getFrameRate());
            // YV12 stores V before U while yuv420p expects U first, so shuffleplanes swaps the two
            // chroma planes before scaling and turning.
            String filter = "shuffleplanes=0:2:1,scale=" + mConfig.getOutWidth() + ":" + mConfig.getOutHeight()
                    + rotation();
            // The input rate is the measured frames per second, so 150 frames over 5000 ms gives
            // 30.0; the duration floor of 1 avoids dividing by zero, and the output is then
            // resampled to the configured rate.
            int video = FFmpegBridge.execute(new String[]{"ffmpeg", "-y", "-f", "rawvideo", "-pix_fmt", "yuv420p",
                    "-s", mConfig.getInWidth() + "x" + mConfig.getInHeight(),
                    "-r", String.valueOf(Math.max(1.0, frames * 1000.0 / Math.max(1, duration))),
                    "-i", base + ".yuv", "-vf", filter, "-r", rate, "-b:v", String.valueOf(mConfig.getBitRate()),
                    "-c:v", "libx264", "-f", "h264", base + ".h264"}, null);
            // Audio is optional: an empty PCM file or a failed AAC encode leaves the mp4 with
            // video only.
            boolean audio = new File(base + ".pcm").length() > 0
                    && FFmpegBridge.execute(new String[]{"ffmpeg", "-y", "-f", "s16le", "-ar", String.valueOf(SAMPLE_RATE),
                    "-ac", "1", "-i", base + ".pcm", "-c:a", "aac", base + ".aac"}, null) == 0;
            if (video == 0) {
                // Raw h264 carries no timing, so -framerate tells the muxer how fast to play it.
                List<String> mux = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-framerate", rate, "-i", base + ".h264"));
                if (audio) {
                    mux.addAll(Arrays.asList("-i", base + ".aac"));
                }
                mux.addAll(Arrays.asList("-c", "copy", base + ".mp4"));
                FFmpegBridge.execute(mux.toArray(new String[0]), null);
            }
        } finally {
            // On every path, including the early return and a failed encode, the raw files are
            // removed and onRecorderEnd is called on the worker thread.
            new File(base + ".yuv").delete();
            new File(base + ".pcm").delete();
            if (mCallback != null) {
                mCallback.onRecorderEnd();
            }
        }
    }

    /**
     * 预览帧按摄像头的安装角度顺时针转正
     */
    private String rotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        // 90 turns clockwise, 180 flips both ways and 270 turns counter-clockwise; any other angle
        // adds no filter.
        switch (info.orientation) {
            case 90:
                return ",transpose=clock";
            case 180:
                return ",hflip,vflip";
            case 270:
                return ",transpose=cclock";
            default:
                return "";
        }
    }

    private void recordAudio(String path) {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try (OutputStream out = new FileOutputStream(path)) {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (mRecording) {
                int read = record.read(buffer, 0, buffer.length);
                // Reads that return zero or an error code are skipped without ending the loop.
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            // 没有话筒或录音权限时，视频不带声音
            e.printStackTrace();
        } finally {
            if (record != null) {
                // The recorder is released even when setup or reading throws, and the file is
                // closed by try-with-resources.
                record.release();
            }
        }
    }

    private String basePath() {
        // This is plain concatenation, so the base path must end with a separator: "/v/" and
        // "clip" give /v/clip.
        return mConfig.getMediaBasePath() + mConfig.getMediaName();
    }
}
