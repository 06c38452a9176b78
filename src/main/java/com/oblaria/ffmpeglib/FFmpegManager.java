package com.oblaria.ffmpeglib;

import com.oblaria.ffmpeglib.command.FFmpegCommandUtils;
import com.oblaria.ffmpeglib.ffmpeg.FFmpegBridge;

/**
 * ffmpeg操作管理者
 *
 */
public class FFmpegManager {

    /**
     * 转换视频格式
     *
     * @param inFilename  输入视频文件路径
     * @param outFilename 输出视频文件路径
     * @param callback    回调
     */
    public static void changeVideoType(String inFilename, String outFilename, IFFmpegManagerCallback callback) {
        final String[] commands = FFmpegCommandUtils.changeVideoType(inFilename, outFilename);
        startFFmpegBridge(commands, callback);
    }

    /**
     * 裁剪视频
     *
     * @param inFilename     输入视频文件路径
     * @param videoTimeStart 视频开始时间
     * @param videoTimeEnd   视频结束时间
     * @param outFilename    输出视频文件路径
     * @param callback       回调
     */
    public static void cutVideoTime(String inFilename, int videoTimeStart, int videoTimeEnd, String outFilename, IFFmpegManagerCallback callback) {
        final String[] commands = FFmpegCommandUtils.cutVideoTime(inFilename, videoTimeStart, videoTimeEnd, outFilename);
        startFFmpegBridge(commands, callback);
    }

    /**
     * 添加水印
     *
     * @param inFilename     输入视频文件路径
     * @param markFilename   水印文件路径
     * @param outFilename    输出视频文件路径
     * @param callback       回调
     */
    public static void addWaterMark(String inFilename, String markFilename, String outFilename, IFFmpegManagerCallback callback) {
        final String[] commands = FFmpegCommandUtils.addWaterMark(inFilename, markFilename, outFilename);
        startFFmpegBridge(commands, callback);
    }

    /**
     * 转化视频为gif
     * size 为空时使用较短的命令
     *
     * @param inFilename     输入视频文件路径
     * @param startTime      视频开始时间
     * @param outFilename    输出文件路径
     * @param duration       时长
     * @param size           尺寸，可为空
     * @param callback       回调
     */
    public static void cutVideoGif(String inFilename, String startTime, String outFilename, String duration,
                                   String size, IFFmpegManagerCallback callback) {
        // A null or blank size (whitespace only) selects the shorter command with no size
        // argument. Start time goes first to FFmpegCommandUtils, unlike this method's parameter
        // order.
        final String[] commands = ((size != null) && (size.trim().length() != 0)) ?
                FFmpegCommandUtils.cutVideoGif(startTime, inFilename, outFilename, duration, size) : FFmpegCommandUtils.cutVideoGif(startTime, inFilename, outFilename);
        startFFmpegBridge(commands, callback);
    }

    /**
     * 在后台启动FFmpegBridge
     * @param commands ffmpeg命令
     * @param callback 回调
     */
    public static void startFFmpegBridge(final String[] commands, final IFFmpegManagerCallback callback) {
        // The method returns before the command runs. FFmpegBridge.execute runs on a pool thread,
        // so the callbacks are not made on the caller's thread.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                FFmpegBridge.execute(commands, new FFmpegBridge.IFFmpegBridgeCallback() {
                    @Override
                    public void onStart() {
                        // Callback may be null. The command still runs, and its start, progress
                        // and result are simply dropped.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }

                    @Override
                    public void onEnd(int code) {
                        if (callback != null) {
                            callback.onEnd(code);
                        }
                    }
                });
            }
        });
    }
}
