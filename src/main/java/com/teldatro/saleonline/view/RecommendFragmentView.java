/*
 * Callbacks a presenter uses to deliver video categories and video lists, collection add and
 * cancel results, and separate error messages for each request group.
 */
package com.teldatro.saleonline.view;

import com.teldatro.saleonline.bean.CollectionBean;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.bean.VideoListBean;
import com.teldatro.ui.base.mvp.view.MvpView;

import java.util.List;

public interface RecommendFragmentView extends MvpView {

    void getClassifyList(List<VideoCategories.RecordsBean> dataBeans);

    void getVideoList(List<VideoListBean.RecordsBean> dataBeans);

    void videoListFailure(String error);

    void videoListSuccessError(String error);

    /**
     * The position identifies the list item whose collection state changed.
     */
    void addCollection(int position,CollectionBean bean);

    void cancleCollection(int position,CollectionBean bean);
    void onFailure(String error);

    void onSuccessError(String error);
}
