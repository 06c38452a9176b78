/*
 * Uploads local files to one bucket through the OSS client, singly or as a batch. upSingleLoadFile
 * checks the path, builds an object key from static config and the current time, and reports to
 * its callback. uploadMultipartFlie sends every file's result into one shared callback that counts
 * answers and reports the batch once. multipartTotalSize and multipartIsStart are instance state
 * for that batch, and multipartIsStart stops a second batch from starting until the first has
 * answered.
 */
package com.teldatro.lib_oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssService {
    private static final String TAG = "OssService";
    private OSS mOss;
    private String mBucket;
    /**
     * Files of the current batch still without an answer; reset when a batch starts, then
     * decremented inside the synchronized batch callbacks.
     */
    private int multipartTotalSize = 0;
    private volatile boolean multipartIsStart = false;

    OssService(OSS mOss, String mBucket) {
        this.mOss = mOss;
        this.mBucket = mBucket;
    }

    /**
     * 阿里云OSS上传 单个文件上传
     *
     * @param path     文件路径
     * @param callback 回调
     */
    public void upSingleLoadFile(String path, final SingleUploadCallback callback) {
        // onStart fires before validation, so a rejected path still gets onStart and then onFail,
        // both on the caller's thread.
        callback.onStart();

        if (isBlank(path)) {
            callback.onFail("文件路径为空！");
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            callback.onFail("文件路径为空！");
            return;
        }

        // Key example: for x/a.jpg with default config the key is uploadFilePath, the epoch
        // seconds, '/', uploadApkName, '/', uploadUserId, then a.jpg.
        final String name = getUpLoadPath() + file.getName();

        PutObjectRequest put = new PutObjectRequest(mBucket, name, file.getPath());
        // Asks the SDK to check the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES);

        if (mOss != null) {
            mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // OSSSERVER is joined to the key as is, so its trailing slash is what
                    // separates them.
                    callback.onSuccess(OssConfig.OSSSERVER + name);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (clientException != null) {
                        clientException.printStackTrace();
                    }
                    callback.onFail("上传失败！");
                }
            });
        }
    }

    /**
     * 多文件上传
     *
     * @param paths             本地路径
     * @param multipartCallback 回调函数
     */
    public void uploadMultipartFlie(final List<String> paths, final MultipartUploadCallback multipartCallback) {
        // A batch already running rejects the new one at once, without touching the running
        // batch's state.
        if (multipartIsStart) {
            multipartCallback.onFail();
            return;
        }

        multipartTotalSize = paths.size();
        final List<String> success = new ArrayList<>();

        SingleUploadCallback callback = new SingleUploadCallback() {
            @Override
            public void onStart() {
                // The first file's synchronous onStart marks the batch as started; later files
                // skip this branch, so the batch onStart fires once.
                if (!multipartIsStart) {
                    multipartCallback.onStart();
                    multipartIsStart = true;
                }
            }

            @Override
            public synchronized void onSuccess(String path) {
                multipartTotalSize -= 1;
                // The current count includes every answered file, failures too: with three files,
                // a failure then a success gives progress(3, 2).
                multipartCallback.progress(paths.size(), paths.size() - multipartTotalSize);
                success.add(path);
                // Ends once every file has answered, in success only if every file succeeded. The
                // list is in completion order.
                if (multipartTotalSize == 0) {
                    // 全部上传完成，允许下一次多文件上传
                    multipartIsStart = false;
                    if (success.size() == paths.size()) {
                        multipartCallback.onSuccessComplete(success);
                    } else {
                        multipartCallback.onFail();
                    }
                }
            }

            @Override
            public synchronized void onFail(String message) {
                // A failed file is answered too; the batch fails once every file has answered.
                multipartTotalSize -= 1;
                // Failures make no progress call, so the next success's count jumps past them.
                if (multipartTotalSize == 0) {
                    multipartIsStart = false;
                    multipartCallback.onFail();
                }
            }
        };

        for (String path : paths) {
            upSingleLoadFile(path, callback);
        }
    }

    private String getUpLoadPath() {
        // Timestamp in whole seconds; the long follows a String, so it is appended as text.
        return OssConfig.uploadFilePath + System.currentTimeMillis() / 1000 + '/' + OssConfig.uploadApkName + '/' + OssConfig.uploadUserId;
    }

    private static boolean isBlank(String str) {
        // Whitespace-only paths count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 单文件上传回调函数
     */
    public interface SingleUploadCallback {
        public void onStart();

        public void onSuccess(String path);

        public void onFail(String message);
    }

    /**
     * 多文件上传
     */
    public interface MultipartUploadCallback {
        public void onStart();

        public void onSuccessComplete(List<String> list);

        public void onFail();

        public void progress(int totalSize, int currentSize);
    }
}
