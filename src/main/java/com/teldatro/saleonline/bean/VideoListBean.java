/*
 * Models one page of the video feed as the server sends it: a records list of videos, each with
 * its own collected state. The nested RecordsBean and StatusVo are Serializable so a single video
 * can be put in an intent extra. The page class itself is not Serializable and is only parsed.
 */
package com.teldatro.saleonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表: one page of the feed's videos. fastjson fills it through the setters.
 */
public class VideoListBean {

    /**
     * fastjson leaves this null when the answer has no records key, so an absent list and an empty
     * page differ.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * 一个视频; handed to the live room in the "videoInfo" extra.
     */
    public static class RecordsBean implements Serializable {
        private int id;
        private String name;
        private String thumbUrl;
        /** 1 live, 0 closed. */
        private int isLive;
        private String address;
        /**
         * StatusVo implements Serializable too. Without that, serializing a record that holds it
         * would fail with NotSerializableException.
         */
        private StatusVo statusVo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public int getIsLive() {
            return isLive;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public StatusVo getStatusVo() {
            return statusVo;
        }

        public void setStatusVo(StatusVo statusVo) {
            this.statusVo = statusVo;
        }
    }

    /**
     * The user's collected state of a video and its collection count.
     */
    public static class StatusVo implements Serializable {
        private boolean isCollected;
        private int collectionCount;

        /**
         * The boolean field isCollected gets the accessor pair isIsCollected and setIsCollected.
         * Renaming either changes the property name the JSON mapping sees.
         */
        public boolean isIsCollected() {
            return isCollected;
        }

        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }
    }
}
