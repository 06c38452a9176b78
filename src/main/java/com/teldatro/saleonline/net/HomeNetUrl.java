/*
 * Holds relative request paths for the home screen's video categories, video list, and adding or
 * cancelling a shop collection.
 */
package com.teldatro.saleonline.net;

public interface HomeNetUrl {
    //获取视频分类
    String CLASSIFY_LIST = "/live/video/getVideoCategories";
    //获取视频列表
    String VIDEO_LIST = "/live/video/getVideoListV2";
    //添加收藏
    String ADD_COLLECTION = "/live/shopCollection/addCollection";
    //取消收藏
    String CANCEL_COLLECTION = "/live/shopCollection/cancelCollection";
}
