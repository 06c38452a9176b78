package com.teldatro.saleonline.oss;

/**
 * Where uploads go: the OSS bucket and its endpoint.
 */
public class OssConfigModel {

    private String bucket;
    private String endPoint;

    public String getBucket() {
        return bucket;
    }

    public String getEndPoint() {
        return endPoint;
    }
}
