/*
 * Relative endpoint paths for live comments and video playback, which ImApi appends to the shop
 * server address.
 */
package com.teldatro.saleonline.module.im.net;

public interface ImNetUrl {
    //获取评论列表
    String GET_COMMENTS = "/live/comment/getComments";

    //播放视频
    String PLAY_VIDEO = "/live/video/playVideo";

    //添加评论
    String ADD_COMMENT = "/live/comment/addComment";
}
