/*
 * Groups shared constants by purpose in nested interfaces: preference names, a network error code,
 * an image-resize query suffix, storage paths, Intent extra keys and image source codes,
 * notification ids and activity request codes.
 */
package com.teldatro.common;

import android.os.Environment;

public interface Constants {

    interface PREFS {// Sharepreference
        String PREFERENCE_NAME = "SaleOnline.Prefs";
        String WX_USER = "wechat_user_info";
    }

    interface NET_CODE {
        int CODE_ERROR = 0;
    }

    interface Oss {
        String OSS_IMAGE_PARAMS_PREFIX = "?x-oss-process=image";
        String OSS_IMAGE_PARAMS_AUTO = "/resize,w_%d";
        int OSS_MINI_IMAGE_SIZE_300 = 300;
        /**
         * Composed when the interface loads: the prefix plus the resize template formatted with
         * 300 gives "?x-oss-process=image/resize,w_300", a query to append to an image URL for a
         * 300-pixel-wide copy.
         */
        String OSS_AUTO_IMAGE = OSS_IMAGE_PARAMS_PREFIX + String.format(OSS_IMAGE_PARAMS_AUTO, OSS_MINI_IMAGE_SIZE_300);
    }

    interface Path {
        /**
         * Read once, when the interface is initialised; BASE_PATH below ends in a slash so file
         * names can be appended directly.
         */
        String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

        String BASE_PATH = SD_PATH + "/Teldatro/SaleOnline/";

        String IMAGE_CACHE_DIR = "Cache";

        String IMAGE_DOWNLOAD_DCIM = "Camera";// 图片下载路径相关参数
    }
    
    interface IMAGE{
    	String  SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    	
    	/** 视频路径 */
    	String BASE_VIDEO_PATH = SD_PATH + "/TeldatroVideo/";
    	
    	/**
    	 * These strings act as keys, so sender and receiver must use the same constant; the source
    	 * codes below (10001 to 10003) differ so a receiver can tell the three origins apart.
    	 */
    	String IMAGE_URL = "IMAGE_URL";

        String FILE_NAME = "FILE_NAME";
    	
    	String INTENT_FROM_TYPE = "INTENT_FROM_TYPE";
    	
    	String INTENT_SOURCE_TYPE = "INTENT_SOURCE_TYPE";
        
        String HAS_LONG_CLICK_EVENT = "HAS_LONG_CLICK_EVENT";
        
        String LOCAL_IMAGE = "LOCAL_IMAGE";
        //跳转SendTo分享图片不需要展示的图片集合
        String NEEDLESS_SHARE_LIST = "NEEDLESS_SHARE_LIST";
        //用于创建图片浏览时传递当前显示的index
        String CURRENT_INDEX = "CURRENT_INDEX";
        //Intent在传递boolean时来替换value值
        String TRANSIT_BOOLEAN = "boolean";
        //Intent在传递imagelist时来替换value值
        String IMAGE_DETAIL_VIEWS = "IMAGE_DETAIL_VIEWS";
        /**图片从本地或者相册来*/
        int IMAGE_NORMAL = 10001;
        /**图片从本地或者相册来,并分享*/
        int IMAGE_WITH_SENDTO = 10002;
        /**图片从PICCENTER来*/
        int IMAGE_FROM_PICCENTER = 10003;
        /**图片最大张数*/
    	int MAX_IMG_SIZE = 12;
    	
    	String PICCENTER_WORKCIRCLE_IMG_DOWNLOAD_PATH = SD_PATH + "/OvoImage/";
    }

    interface NotificationIds {

        /**
         * Each kind of notification has its own id, because Android replaces a posted notification
         * when a new one reuses its id.
         */
        int DOWNLOAD_ORIGINIMG_ID = 0x2;

        int GETPEOPLE_ID = 0x3;

        int GETSHOP_ID = 0x4;

        int SIGN_SNAPSHOT_ID  = 0x5;

        int UPLOAD_ATTACH_ID = 0x6;

        int UPLOAD_ORIGINIMG_ID = 0x7;

        int WEBSOCKET_ID = 0x8;

        int UPLOAD_STATIC_ID = 0x9;

        int FLOAT_VIDEO_ID = 0xA;

        int DOWNLOAD_APK_ID = 0xB;

        int DOWNLOAD_VIDEO_ID = 0xC;

        int DOWNLOAD_PDF_ID = 0xD;
    }

    interface Tags {
        /**
         * The two request codes differ by one so an activity result can tell a gallery pick from a
         * crop.
         */
        int REQUEST_CODE_GALLERY = 0x5b25;      // 图片选择回调RequestCoder

        int REQUEST_CROP_CODE_GALLERY = 0x5b24; // 图片截取回调RequestCoder
    }

}
