package com.teldatro.saleonline.module.me.bean;

/**
 * 评价的一张图片; a new one is the empty slot for adding a picture.
 */
public class LocalMedia {
}
