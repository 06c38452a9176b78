/*
 * Blocks until the process ends, so it belongs on a background thread such as one from
 * ThreadPoolUtils, and all callbacks arrive on that thread. The log is scanned for the first
 * Duration line and every time= line to compute a percentage. An I/O error or interruption gives
 * -1.
 */
package com.oblaria.ffmpeglib.ffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把命令交给 ffmpeg 程序（在 PATH 上找），命令的第一项是程序名；
 * 按 ffmpeg 输出的总时长和已处理到的时间报告进度，结束时报告它的退出码（0 为成功）；callback 可为 null
 */
public class FFmpegBridge {

    public interface IFFmpegBridgeCallback {

        void onStart();

        void onProgress(int progress);

        void onEnd(int code);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.?\\d*)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.?\\d*)");

    public static int execute(String[] commands, IFFmpegBridgeCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        int code;
        try {
            // ffmpeg logs to its error stream; merging it lets one reader drain everything, so a
            // full pipe cannot stall the process.
            Process process = new ProcessBuilder(commands).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            double duration = 0;
            String line;
            // ffmpeg 的进度行以 \r 结束，readLine 也按它分行
            while ((line = reader.readLine()) != null) {
                Matcher matcher = DURATION.matcher(line);
                if (duration == 0 && matcher.find()) {
                    duration = seconds(matcher);
                }
                matcher = TIME.matcher(line);
                if (callback != null && duration > 0 && matcher.find()) {
                    // For example, Duration 00:01:40.00 is 100 s and time=00:00:25.50 gives 25;
                    // the value is capped at 100, and nothing is reported before a duration is
                    // found.
                    callback.onProgress((int) Math.min(100, seconds(matcher) * 100 / duration));
                }
            }
            code = process.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
            code = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            code = -1;
        }
        if (callback != null) {
            callback.onEnd(code);
        }
        return code;
    }

    private static double seconds(Matcher matcher) {
        // For example, 01:02:03.5 gives 3600 + 120 + 3.5 = 3723.5 seconds.
        return Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3));
    }
}
