/*
 * Static settings read at each upload: the prefix for returned file links, object key parts that
 * can change at runtime, and numeric upload type codes.
 */
package com.teldatro.lib_oss;

public class OssConfig {
    public static String OSSSERVER = "http://acme.oss.example/";
    // 默认路径，一般填项目名
    public static String uploadApkName = "default";
    // 默认路径，文件夹userid
    public static String uploadUserId = "default/";
    public static final String uploadFilePath = "acme/";
    public static final int OSS_IMAGE = 0;
    public static final int OSS_THUMB = 1;
    public static final int OSS_GIF   = 2;
    public static final int OSS_VIDEO = 3;
    public static final int OSS_ATTACHMENT = 4;

}
