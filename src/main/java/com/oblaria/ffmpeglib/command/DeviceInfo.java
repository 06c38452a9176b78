package com.oblaria.ffmpeglib.command;

/**
 * 设备信息配置类
 *
 */
public class DeviceInfo {
    /**
     * 视频录制的宽度（根据分辨率变化，默认640*360）
     */
    public static int recordWidth = 640;

    /**
     * 视频录制的高度（根据分辨率变化，默认640*360）
     */

    public static int recordHeight = 360;

    /**
     * 屏幕宽度（根据屏幕变化，默认1280*720）

     */
    public static int screenWidth = 1280;

    /**
     * 屏幕高度（根据屏幕变化，默认1280*720）

     */
    public static int screenHeight = 720;

    /**
     * 摄像头宽度（根据摄像头分辨率变化，默认640*360）

     */
    public static int cameraWidth = 640;

    /**
     * 摄像头高度（根据摄像头分辨率变化，默认640*360）

     */
    public static int cameraHeight = 360;
}
