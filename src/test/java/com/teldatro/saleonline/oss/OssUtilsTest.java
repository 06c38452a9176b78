/*
 * Runs OSS uploads against a local server. Before each test, the support URL system property and
 * the OSS server constant are pointed at that server, and the test waits until startOss has
 * installed a new OssService. Uploads answer through callbacks, so each test waits on the main
 * looper until a callback has fired. After each test the two settings are restored and the server
 * is stopped. The cases are a single upload whose answered URL serves the same bytes back, a
 * failure once the server is gone, and a batch with a missing file that fails without blocking the
 * next batch.
 */
package com.teldatro.saleonline.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldatro.lib_oss.OssConfig;
import com.teldatro.lib_oss.OssCreateManager;
import com.teldatro.lib_oss.OssService;
import com.teldatro.saleonline.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OssUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ShopServer server;
    private String setting;
    private String publicUrl;

    @Before
    public void startOss() throws Exception {
        // Port 0 is passed, and every URL below is built from server.url() rather than a fixed
        // port.
        server = ShopServer.start(0);
        // The previous value is kept so stopServer can put it back.
        setting = System.getProperty("saleonline.support");
        System.setProperty("saleonline.support", server.url() + "/shopweb-support/");
        publicUrl = OssConfig.OSSSERVER;
        OssConfig.OSSSERVER = server.url() + "/saleonline/";
        // startOss finishes asynchronously. The wait below ends only when a different service
        // instance has replaced this one.
        OssService before = OssCreateManager.getInstance().getOssService();
        OssUtils.startOss(RuntimeEnvironment.getApplication());
        MainLooper.until(() -> OssCreateManager.getInstance().getOssService() != before);
    }

    @After
    public void stopServer() {
        OssConfig.OSSSERVER = publicUrl;
        System.setProperty("saleonline.support", setting);
        server.stop();
    }

    /** The URL, or the failure message, that the upload answers. */
    private static String upload(File file) throws Exception {
        // A one-element array lets the anonymous callback store a result this method reads. It
        // stays null until onSuccess or onFail fires, and the wait depends on that; onStart leaves
        // it alone.
        final String[] answer = new String[1];
        OssCreateManager.getInstance().getOssService().upSingleLoadFile(file.getPath(), new OssService.SingleUploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String url) {
                answer[0] = url;
            }

            @Override
            public void onFail(String message) {
                answer[0] = "fail: " + message;
            }
        });
        MainLooper.until(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void anUploadedPictureLoadsFromTheUrlItAnswers() throws Exception {
        File picture = folder.newFile("comment.png");
        // These exact bytes are compared with the downloaded body below.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(picture.toPath(), bytes);

        String url = upload(picture);

        // The URL must be the server's /saleonline/ base, then acme, a run of digits,
        // /saleonline/default/ and the file's own name. \Q and \E quote the server URL so its dots
        // and colon match literally, and url is also the failure message.
        assertTrue(url, url.matches("\\Q" + server.url() + "/saleonline/acme/\\E\\d+/saleonline/default/comment\\.png"));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void anUploadThatFailsReachesOnFail() throws Exception {
        File picture = folder.newFile("lost.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Stopping the server before uploading makes the request fail, so the upload reaches
        // onFail.
        server.stop();

        assertEquals("fail: 上传失败！", upload(picture));
    }

    @Test
    public void aBatchWithAMissingFileEndsInOnFailAndTheNextBatchRuns() throws Exception {
        File picture = folder.newFile("a.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        List<String> heard = new CopyOnWriteArrayList<>();
        OssService.MultipartUploadCallback callback = new OssService.MultipartUploadCallback() {
            public void onStart() { heard.add("start"); }
            public void onSuccessComplete(List<String> list) { heard.add("done:" + list.size()); }
            public void onFail() { heard.add("fail"); }
            public void progress(int totalSize, int currentSize) { }
        };
        OssService oss = OssCreateManager.getInstance().getOssService();
        // The second path names a file that was never created in the folder.
        oss.uploadMultipartFlie(Arrays.asList(picture.getPath(), folder.getRoot() + "/lost.png"), callback);
        // Waits only for the failure, then sends a second batch that must still start and finish.
        MainLooper.until(() -> heard.contains("fail"));
        oss.uploadMultipartFlie(Arrays.asList(picture.getPath()), callback);
        MainLooper.until(() -> heard.size() == 4);
        // Four entries in order: start and fail from the first batch, then start and done from the
        // second. done:1 means one URL came back for one file.
        assertEquals("[start, fail, start, done:1]", heard.toString());
    }
}
