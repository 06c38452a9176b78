package com.teldatro.saleonline.module.im.model;

/**
 * One comment of a video: text (contentType 0) or the URL of a picture (contentType 1).
 */
public class ChatRecordBean {

    private int id;
    private int contentType;
    private int userId;
    private String userThumbnail;
    private String content;

    public int getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserThumbnail() {
        return userThumbnail;
    }

    public String getContent() {
        return content;
    }
}
