package com.oblaria.ffmpeglib;

/**
 * FFmpegManager回调接口
 *
 */
public interface IFFmpegManagerCallback {
    /**
     * 开始调用
     */
    void onStart();

    /**
     * 调用进度
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 调用结束
     * @param code 结果码
     */
    void onEnd(int code);
}
