/*
 * Runs tasks on one process-wide cached pool that reuses idle threads and starts a new one
 * whenever all are busy.
 */
package com.oblaria.ffmpeglib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ffmpeg 命令在后台线程上执行
 */
public class ThreadPoolUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
