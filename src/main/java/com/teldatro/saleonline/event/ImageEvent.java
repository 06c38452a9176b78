/*
 * Carries the path of a captured file and its type code, both fixed at construction since only
 * getters exist.
 */
package com.teldatro.saleonline.event;

/**
 * 拍好的照片：type 1001 照片，1002 视频
 */
public class ImageEvent {

    private String imagePath;
    private int type;

    public ImageEvent(String imagePath, int type) {
        this.imagePath = imagePath;
        this.type = type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getType() {
        return type;
    }
}
