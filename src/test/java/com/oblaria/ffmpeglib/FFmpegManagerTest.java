/*
 * Runs FFmpegManager's commands against the host's real ffmpeg and checks the outputs with
 * ffprobe, so both tools must be on the PATH. A source video is built once per class in a
 * temporary folder, and each command reports through a Run callback whose latch the test waits on
 * before checking the exit code and the file written.
 */
package com.oblaria.ffmpeglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FFmpegManagerTest {

    @ClassRule
    public static final TemporaryFolder DIR = new TemporaryFolder();

    private static String video;

    /**
     * Collects one command's callbacks; the fields are volatile so the test thread sees writes
     * made by whichever thread delivers them.
     */
    private static class Run implements IFFmpegManagerCallback {
        final CountDownLatch end = new CountDownLatch(1);
        volatile boolean started;
        volatile int progress;
        volatile int code;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public void onEnd(int code) {
            this.code = code;
            end.countDown();
        }

        /**
         * Waits up to 60 seconds for onEnd, fails if it never comes or onStart was not seen, then
         * gives ffmpeg's exit code.
         */
        int code() throws InterruptedException {
            assertTrue(end.await(60, TimeUnit.SECONDS));
            assertTrue(started);
            return code;
        }
    }

    private static String file(String name) {
        return new File(DIR.getRoot(), name).getPath();
    }

    /**
     * Prints one entry of the first video stream with neither section wrapper nor key, so the
     * first line read is the bare value, such as "80".
     */
    private static String probe(String entry, String file) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", entry, "-of", "default=nw=1:nk=1", file).start();
        return new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
    }

    /** A two-second 160x120 video with sound, as the camera would leave one. */
    @BeforeClass
    public static void makeVideo() throws Exception {
        // Builds a 160x120, 10 fps test pattern plus a sine tone; -shortest ends the file with the
        // shorter input, and ffmpeg must exit with 0.
        video = file("in.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-shortest", video).start().waitFor());
    }

    @Test
    public void theFourCommandsWriteTheirFilesAndReportFfmpegsExitCode() throws Exception {
        Run type = new Run();
        FFmpegManager.changeVideoType(video, file("out.mkv"), type);
        assertEquals(0, type.code());
        assertEquals("matroska,webm", probe("format=format_name", file("out.mkv")));

        Run cut = new Run();
        // Cuts from second 0 for one second; progress must have been reported above 0, and the
        // result must last 1.0 s within 0.15 s.
        FFmpegManager.cutVideoTime(video, 0, 1, file("cut.mp4"), cut);
        assertEquals(0, cut.code());
        assertTrue(cut.progress > 0);
        assertEquals(1.0, Double.parseDouble(probe("stream=duration", file("cut.mp4"))), 0.15);

        String mark = file("mark.png");
        // A one-frame 16x16 red PNG used as the watermark.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "color=red:size=16x16",
                "-frames:v", "1", mark).start().waitFor());
        Run watermark = new Run();
        FFmpegManager.addWaterMark(video, mark, file("marked.mp4"), watermark);
        assertEquals(0, watermark.code());
        assertTrue(new File(file("marked.mp4")).length() > 0);

        Run gif = new Run();
        // Start "0", length "1" and size "80x60" should give a GIF 80 pixels wide.
        FFmpegManager.cutVideoGif(video, "0", file("clip.gif"), "1", "80x60", gif);
        assertEquals(0, gif.code());
        assertEquals("80", probe("stream=width", file("clip.gif")));

        Run bad = new Run();
        // A missing input must end with a non-zero code and leave no output file.
        FFmpegManager.changeVideoType(file("missing.mp4"), file("none.mkv"), bad);
        assertNotEquals(0, bad.code());
        assertFalse(new File(file("none.mkv")).exists());
    }

    @Test
    public void aGifWithoutSizeTakesTheShortCommandAndKeepsTheVideosSize() throws Exception {
        Run gif = new Run();
        // A blank size string should keep the source width of 160.
        FFmpegManager.cutVideoGif(video, "1", file("whole.gif"), "1", " ", gif);
        assertEquals(0, gif.code());
        assertEquals("160", probe("stream=width", file("whole.gif")));
    }
}
