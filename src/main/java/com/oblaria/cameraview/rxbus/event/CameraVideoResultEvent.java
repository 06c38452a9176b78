/*
 * Immutable result posted after a capture, carrying an image path, a video path and a type code.
 */
package com.oblaria.cameraview.rxbus.event;

/**
 * 拍摄结果：type 1001 照片，1002 视频
 */
public class CameraVideoResultEvent {

    private String imagePath;
    private String videoPath;
    /**
     * Read back through getType; there is no setter, so it never changes.
     */
    private int type;

    public CameraVideoResultEvent(String imagePath, String videoPath, int type) {
        this.imagePath = imagePath;
        this.videoPath = videoPath;
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getType() {
        return type;
    }
}
