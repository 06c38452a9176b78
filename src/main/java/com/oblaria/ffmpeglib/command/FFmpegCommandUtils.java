/*
 * Builds argument arrays for an ffmpeg process, one element per argument, so paths need no
 * quoting; every command passes -y to overwrite an existing output.
 */
package com.oblaria.ffmpeglib.command;

/**
 * ffmpeg 命令的参数数组，第一项是程序名
 */
public class FFmpegCommandUtils {

    /**
     * 转换视频格式，格式由输出文件的扩展名决定
     */
    public static String[] changeVideoType(String inFilename, String outFilename) {
        return new String[]{"ffmpeg", "-y", "-i", inFilename, outFilename};
    }

    /**
     * 截取 start 秒到 end 秒之间的视频
     */
    public static String[] cutVideoTime(String inFilename, int start, int end, String outFilename) {
        // -ss and -to follow -i, so they are output options in seconds: start 3 and end 8 keep 5
        // seconds.
        return new String[]{"ffmpeg", "-y", "-i", inFilename, "-ss", String.valueOf(start),
                "-to", String.valueOf(end), outFilename};
    }

    /**
     * 水印图片放在右上角，距边 10 像素
     */
    public static String[] addWaterMark(String inFilename, String markFilename, String outFilename) {
        return new String[]{"ffmpeg", "-y", "-i", inFilename, "-i", markFilename,
                "-filter_complex", "overlay=main_w-overlay_w-10:10", outFilename};
    }

    /**
     * 从 startTime 起 duration 秒转为 gif，尺寸为 size（如 320x240）
     */
    public static String[] cutVideoGif(String startTime, String inFilename, String outFilename, String duration, String size) {
        // Here -ss comes before -i and seeks the input, and -t limits the output to duration
        // seconds, scaled to size such as 320x240.
        return new String[]{"ffmpeg", "-y", "-ss", startTime, "-t", duration, "-i", inFilename,
                "-s", size, "-f", "gif", outFilename};
    }

    /**
     * 从 startTime 到结尾转为 gif，尺寸不变
     */
    public static String[] cutVideoGif(String startTime, String inFilename, String outFilename) {
        return new String[]{"ffmpeg", "-y", "-ss", startTime, "-i", inFilename, "-f", "gif", outFilename};
    }
}
