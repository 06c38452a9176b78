/*
 * Holds a category's id and name and the video it belongs to. The no-argument constructor lets a
 * parser fill it, while the two-argument one builds a category in code and leaves videoId at 0.
 */
package com.teldatro.saleonline.module.goods.model;

/**
 * A goods category of a shop (video).
 */
public class GoodsCatgoryBean {

    private int id;
    private String name;
    private int videoId;

    public GoodsCatgoryBean() {
    }

    public GoodsCatgoryBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVideoId() {
        return videoId;
    }
}
