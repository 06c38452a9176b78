/*
 * Plain settings that FFmpegMediaRecorder reads each time it needs them, so changes made after
 * startRecord still affect the encode.
 */
package com.oblaria.cameraview.ffmpeg;

/**
 * 录像参数：文件放在 mediaBasePath 下，以 mediaName 为名
 */
public class FFmpegRecorderConfig {

    private String mediaBasePath;
    private String mediaName;
    /**
     * Size of the incoming preview frames, used both for the frame byte count and for the rawvideo
     * input size.
     */
    private int inWidth;
    private int inHeight;
    /**
     * Size the frames are scaled to before any turn, so with a 90 or 270 degree camera the two
     * values swap in the final video.
     */
    private int outWidth;
    private int outHeight;
    /**
     * Output frames per second, also the rate given to the mp4 muxer.
     */
    private int frameRate;
    /**
     * Passed to the h264 encoder as -b:v, in bits per second.
     */
    private long bitRate;

    public String getMediaBasePath() {
        return mediaBasePath;
    }

    public void setMediaBasePath(String mediaBasePath) {
        this.mediaBasePath = mediaBasePath;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getInWidth() {
        return inWidth;
    }

    public void setInWidth(int inWidth) {
        this.inWidth = inWidth;
    }

    public int getInHeight() {
        return inHeight;
    }

    public void setInHeight(int inHeight) {
        this.inHeight = inHeight;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public void setOutWidth(int outWidth) {
        this.outWidth = outWidth;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public void setOutHeight(int outHeight) {
        this.outHeight = outHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public long getBitRate() {
        return bitRate;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }
}
