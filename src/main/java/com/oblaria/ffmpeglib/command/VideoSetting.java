package com.oblaria.ffmpeglib.command;

/**
 * 生成视频配置类
 *
 */
public class VideoSetting {
    /**
     * 生成视频标题图片宽度
     */
    public static int titlePicWidth = 200;
    /**
     * 生成视频标题图片高度
     */
    public static int titlePicHeight = 100;
    /**
     * 标题显示时长，为秒数
     */
    public static int titleDuration = 3;
}
