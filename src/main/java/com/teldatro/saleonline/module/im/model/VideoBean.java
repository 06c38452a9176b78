package com.teldatro.saleonline.module.im.model;

/**
 * The video to play: its name and the address of its stream.
 */
public class VideoBean {

    private String name;
    private String urls;

    public String getName() {
        return name;
    }

    public String getUrls() {
        return urls;
    }
}
