/*
 * Constants for sharing: a cache key name, int codes for kinds of shared content, string keys for
 * share targets, and web share types.
 */
package com.teldatro.lib_share;

public class ShareConstants {

    /**
     * Key name under which the share type is cached.
     */
    public static final String CACHE_SHARE_TYPE = "TeldatroCacheShareType";

    public static interface ShareTypeName{
        /**
         * Content kinds use distinct codes from 10001 to 10006.
         */
        public static final int SHARE_APP_LINK = 10001;
        public static final int SHARE_LINK_WITHOUT_IMAGE= 10002;
        public static final int SHARE_NETWORK_IMAGE = 10003;
        public static final int SHARE_LINK = 10004;
        public static final int SHARE_FILE = 10005;
        public static final int SHARE_BITMAP = 10006;

        public static final String WECHAT = "WeChat";
        public static final String WECHAT_FRIEND = "WeChatFriend";
        public static final String QQ = "QQ";
        public static final String WEIBO = "Weibo";
        public static final String DINGTALK = "DingTalk";
        public static final String WORKCIRCLE = "WorkCircle";
        public static final String IM = "IM";
        public static final String PROBLEM = "Problem";
    }

    /**
     * A separate numbering for web share types.
     */
    public static interface WebShareType{
        public static final int SHARE_BILL = 1;
    }
}
