/*
 * Maps each share channel key to its icon and label resource ids. Both lookups find the constant
 * by scanning values() for an equal key.
 */
package com.teldatro.lib_share;

/**
 * The icon and the name of each share channel, by its key (ShareConstants.ShareTypeName).
 */
public enum ShareEnum {

    WECHAT(ShareConstants.ShareTypeName.WECHAT, R.drawable.share_wechat, R.string.share_wechat),
    WECHAT_FRIEND(ShareConstants.ShareTypeName.WECHAT_FRIEND, R.drawable.share_wechat_friend, R.string.share_wechat_friend),
    QQ(ShareConstants.ShareTypeName.QQ, R.drawable.share_qq, R.string.share_qq),
    WEIBO(ShareConstants.ShareTypeName.WEIBO, R.drawable.share_weibo, R.string.share_weibo),
    DINGTALK(ShareConstants.ShareTypeName.DINGTALK, R.drawable.share_dingtalk, R.string.share_dingtalk),
    WORKCIRCLE(ShareConstants.ShareTypeName.WORKCIRCLE, R.drawable.share_workcircle, R.string.share_workcircle),
    IM(ShareConstants.ShareTypeName.IM, R.drawable.share_im, R.string.share_im),
    PROBLEM(ShareConstants.ShareTypeName.PROBLEM, R.drawable.share_problem, R.string.share_problem);

    private final String key;
    private final int drawable;
    private final int string;

    ShareEnum(String key, int drawable, int string) {
        this.key = key;
        this.drawable = drawable;
        this.string = string;
    }

    /**
     * An unknown or null key throws IllegalArgumentException rather than returning null, so
     * callers may pass only the keys listed above.
     */
    private static ShareEnum of(String key) {
        for (ShareEnum channel : values()) {
            if (channel.key.equals(key)) {
                return channel;
            }
        }
        throw new IllegalArgumentException("no share channel " + key);
    }

    public static int getDrawable(String key) {
        return of(key).drawable;
    }

    public static int getString(String key) {
        return of(key).string;
    }
}
