/*
 * Holds one process-wide OssService built from a token endpoint, an OSS endpoint and a bucket.
 * initOSSService must run before getOssService returns anything but null, and each call replaces
 * the service. setApkName changes a static key part that every later upload uses.
 */
package com.teldatro.lib_oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;

public class OssCreateManager {
    private static final String TAG = "OssCreateManager";
    private OssService ossService;
    public void setApkName(String name){
        // Null or empty names keep the current value.
        if (name != null && name.length() != 0){
            OssConfig.uploadApkName = name;
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, which the JVM does once, so
     * creation is lazy and thread-safe.
     */
    private static class OssCreateManagerHolder {
        private static final OssCreateManager INSTANCE = new OssCreateManager();
    }

    private OssCreateManager() {
    }

    public static OssCreateManager getInstance() {
        return OssCreateManagerHolder.INSTANCE;
    }

    public boolean isAvailable() {
        return ossService != null;
    }

    /**
     * requestUrl is joined directly with common/getStsPolicy, so it needs its trailing slash: "a/"
     * gives "a/common/getStsPolicy".
     */
    public void initOSSService(Context mContext, String requestUrl, String domain, String bucket) {
        // 从服务端获取STS临时凭证
        OSSCustomCredentialsProvider provider = new OSSCustomCredentialsProvider(requestUrl + "common/getStsPolicy");
        //设置域名和请求等
        ClientConfiguration conf = new ClientConfiguration();
        //连接超时，单位ms
        conf.setConnectionTimeout(15 * 1000);
        //socket超时，单位ms
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(mContext, domain, provider, conf);
        OSSLog.enableLog();

        ossService = new OssService(oss, bucket);
    }

    public OssService getOssService() {
        if (!isAvailable()) {
            Log.e(TAG, "getOssService: OssService is null ");
        }
        return ossService;
    }

}
