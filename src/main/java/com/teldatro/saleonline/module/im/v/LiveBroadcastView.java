/*
 * Callbacks the presenter calls with the results of loading comments, playing video, loading goods
 * and posting a comment. getCommentsFail serves both comment loading and comment posting.
 */
package com.teldatro.saleonline.module.im.v;

import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.saleonline.module.im.model.ChatRecordBean;
import com.teldatro.saleonline.module.im.model.VideoBean;
import com.teldatro.ui.base.mvp.view.MvpView;

import java.util.List;

public interface LiveBroadcastView extends MvpView {
    void getCommentsFail();

    void getCommentsRefresh(List<ChatRecordBean> data);

    void getCommentsLoad(List<ChatRecordBean> data);

    void playVideo(VideoBean data);

    void playVideoFail();

    void getGoodsSuccess(List<GoodsBean> data);

    void addCommentSuccess();
}
