/*
 * Holds one banner picture's url, fixed at construction since it has no setter.
 */
package com.teldatro.saleonline.bean;

/**
 * 轮播图的一张图片
 */
public class BannerBean {
    private String url;

    public BannerBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
