package com.teldatro.saleonline.bean;

/**
 * 视频列表
 */
public class VideoListBean {

    /**
     * 一个视频
     */
    public static class RecordsBean {
        private String name;
        private String thumbUrl;

        public String getName() {
            return name;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }
    }
}
