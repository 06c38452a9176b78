/*
 * Downloads one image per intent on the IntentService worker thread and stores it as a JPEG under
 * DOWNLOAD_PATH, reporting progress and outcome as WorkCircleDownloadEvent posts on the default
 * EventBus. onHandleIntent reads the URL and file name extras and returns early if that file
 * already exists. getImage then fetches the bytes and records the content length that readStream
 * uses to post percentage events. The bytes are decoded to a Bitmap, re-encoded by saveFile, and a
 * final success or failure event is posted, with fileName, fileLength and savedFilePath held in
 * instance fields that sendResultByReceiver reads.
 */
package com.teldatro.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

import com.teldatro.common.Constants;
import com.teldatro.event.WorkCircleDownloadEvent;
import com.teldatro.lib_common.R;
import com.teldatro.utils.NotificationUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * 卖场说 下载原图service
 */

public class DownloadOriginImageService extends IntentService {
    private static final String IMAGE_URL = "IMAGE_URL";
    private static final String FILE_NAME = "FILE_NAME";
    private static final String DOWNLOAD_INDEX = "DOWNLOAD_INDEX";
    private static final String RESULT_RECEIVER = "RESULT_RECEIVER";
    private String imageUrl;
    private String fileName;
    private int index;
    private int fileLength = 0;
    private String savedFilePath;
    /**
     * Built once when the class loads from the external storage root; isFileExist and saveFile
     * both append the bare file name to it.
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/Teldatro/Origin/";

    public static final String TAG = DownloadOriginImageService.class.getSimpleName();

    public DownloadOriginImageService() {
        super("DownloadOriginImageService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils notificationUtils = new NotificationUtils(this);
            notificationUtils.createNotificationChannel();
            startForeground(Constants.NotificationIds.DOWNLOAD_ORIGINIMG_ID, notificationUtils.getChannelNotification(getString(R.string.app_name), getString(R.string.running)).build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        imageUrl = intent.getStringExtra(IMAGE_URL);
        fileName = intent.getStringExtra(FILE_NAME);
        // An existing file ends handling silently, with no event posted for it.
        if (isFileExist(fileName)) {
            return;
        }

        try {
            byte[] imageData = getImage(imageUrl);
            // getImage returns null when the status is not 200, and that case posts no event.
            if (imageData != null) {
                Bitmap bitmapImg = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                // If decoding yields a null Bitmap, compress in saveFile throws and the catch
                // posts a failure event with progress -1.
                savedFilePath = saveFile(bitmapImg, fileName);
                sendResultByReceiver(100, true);
            }
        } catch (Exception e) {
            sendResultByReceiver(-1, false);
        }
    }

    private void sendResultByReceiver(int progress, boolean downloadSuc) {
        // The saved path is sent only on success; progress events and failures carry an empty
        // path.
        EventBus.getDefault().post(new WorkCircleDownloadEvent(progress, fileName, downloadSuc ? savedFilePath : "", 0, downloadSuc));
    }

    public byte[] getImage(String urlpath) throws Exception {
        URL url = new URL(urlpath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream is = conn.getInputStream();
        try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the server sends no length, which makes
                // readStream skip progress events.
                fileLength = conn.getContentLength();
                return readStream(is);
            }
            return null;
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    public InputStream getImageStream(String urlpath) throws Exception {
        URL url = new URL(urlpath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            return conn.getInputStream();
        return null;
    }

    public byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        long totalRead = 0;
        int lastProgress = 0;
        while ((len = inStream.read(buffer)) != -1) {
            totalRead += len;
            // The division runs in long, so 100 * totalRead cannot overflow: with fileLength 2048,
            // a first 1024-byte read gives 50 and a second gives 100, each posted with downloadSuc
            // false before onHandleIntent posts the final success event.
            if (fileLength > 0) {
                //计算下载的百分比
                int currentProgress = (int) (100 * totalRead / fileLength);
                //当前下载的百分比 大于记录的百分比 视为下载的进度发生了变化
                if (currentProgress > lastProgress) {
                    sendResultByReceiver(currentProgress, false);
                }
                lastProgress = currentProgress;
            }
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    public String saveFile(Bitmap bm, String picName) throws IOException {
        File folder = new File(DOWNLOAD_PATH);
        // A plain file sitting at the folder path is replaced by a directory only when writable;
        // if the folder cannot be made, the FileOutputStream below throws and onHandleIntent posts
        // a failure.
        if (!folder.exists()) {
            folder.mkdirs();
        } else if (!folder.isDirectory()) {
            if (folder.canWrite()) {
                folder.delete();
                folder.mkdirs();
            }
        }

        String filePath = DOWNLOAD_PATH + picName;
        File myCaptureFile = new File(filePath);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            // Whatever format was downloaded is re-encoded as JPEG at quality 100, and
            // try-with-resources closes the stream even when compress throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        }
        return myCaptureFile.getPath();
    }

    private boolean isFileExist(String fileName) {
        String filePath = DOWNLOAD_PATH + fileName;
        File f = new File(filePath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
