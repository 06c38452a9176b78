/*
 * Each public method builds parameters through HomeParamSet and sends them through the HomeApi
 * singleton. The callback outcome is routed to the attached view: categories and video lists
 * arrive as parsed records, and collection toggles as a parsed CollectionBean paired with the
 * caller's position. Responses arrive as raw JSON strings and are parsed with fastjson. Category
 * paging comes from fixed fields, while video-list paging comes from the caller. The video list
 * has its own success-error and failure hooks on the view, while the two collection calls share
 * onSuccessError and onFailure.
 */
package com.teldatro.saleonline.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.api.home.HomeApi;
import com.teldatro.saleonline.api.home.HomeParamSet;
import com.teldatro.saleonline.bean.CollectionBean;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.bean.VideoListBean;
import com.teldatro.saleonline.view.RecommendFragmentView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

/**
 * Loads recommend-page categories and videos and toggles collections, passing results to the view.
 * Every callback wraps its work in try/catch, so a null body or a parse error is only printed and
 * the view gets no call, except a video list that fails to parse, which the view gets as a failure.
 */
public class RecommendFragmentPresenter extends BaseMvpPresenter<RecommendFragmentView> {

    /**
     * Prefix for every Log.d call in the callbacks below.
     */
    private static final String TAG = "RecommendFragmentPresenter";

    @Override
    public void initialize() {

    }

    /**
     * Used only by getClassifyList and never changed here, so every category request asks for page
     * 1 with 8 items.
     */
    private int pageNumber = 1;
    private int pageSize = 8;

    /**
     * Requests one page of video categories and hands its records list to the view's
     * getClassifyList.
     */
    public void getClassifyList(HttpCycleContext context) {
        HomeApi.getInstance().getVideoCategories(HomeParamSet.getVideoCategories(context, pageNumber, pageSize), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    Log.d(TAG, "onSuccess: " + data);
                    // This is a substring test, so a body with the text records anywhere passes
                    // it. A body without it is dropped silently.
                    if (data.contains("records")) {
                        VideoCategories videoCategories = JSONObject.parseObject(data, VideoCategories.class);
                        // If getView() returns null here, the resulting NullPointerException is
                        // caught and only printed.
                        getView().getClassifyList(videoCategories.getRecords());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Neither error outcome reaches the view, so a failed category load only shows in the
            // log.
            @Override
            protected void onSuccessError(String data, String errorMsg) {
                super.onSuccessError(data, errorMsg);
                try {
                    Log.d(TAG, "onSuccessError: ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                try {
                    Log.d(TAG, "onFailure: ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取视频列表
     * @param context
     * @param categoryId
     * @param latitude
     * @param longitude
     * @param type
     * @param pageNumber
     * @param pageSize
     */
    public void getVideoList(HttpCycleContext context, Integer categoryId, double latitude, double longitude, int type, int pageNumber, int pageSize) {
        // The pageNumber and pageSize parameters shadow the fields, so the caller's paging is sent
        // rather than the fixed 1 and 8.
        HomeApi.getInstance().getVideoList(HomeParamSet.getVideoList(context, categoryId, latitude, longitude, type, pageNumber, pageSize), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    Log.d(TAG, "onSuccess1: " + data);
                    // This is the same substring test as for categories. A body lacking records
                    // reaches the view neither as data nor as a failure.
                    if (data.contains("records")) {
                        VideoListBean videoListBean = JSONObject.parseObject(data, VideoListBean.class);
                        getView().getVideoList(videoListBean.getRecords());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A list that fails to parse is a failed load; a detached view is told nothing.
                    if (getView() != null) {
                        getView().videoListFailure(e.toString());
                    }
                }
            }

            @Override
            protected void onSuccessError(String data, String errorMsg) {
                super.onSuccessError(data, errorMsg);
                try {
                    Log.d(TAG, "onSuccessError1: ");
                    // A server-reported error goes to videoListSuccessError, separate from the
                    // failure path below.
                    getView().videoListSuccessError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                try {
                    Log.d(TAG, "onFailure1: ");
                    // Transport failures pass errorMsg to the same videoListFailure hook that
                    // parse errors use. The view cannot tell the two causes apart by which method
                    // is called.
                    getView().videoListFailure(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 添加收藏
     * @param context
     * @param position
     * @param id
     */
    public void addCollection(HttpCycleContext context, int position, int id) {
        // Only the id goes to the server. position is not sent and is handed back to the view with
        // the result.
        HomeApi.getInstance().addCollection(HomeParamSet.addCollection(context, id), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // Unlike the list calls, nothing checks for records first: every body goes
                    // straight to the parser, and a parse exception stops before the view.
                    CollectionBean collectionBean = JSONObject.parseObject(data, CollectionBean.class);
                    // position comes back unchanged; for example, a call with position 3 and id 42
                    // ends in addCollection(3, bean).
                    getView().addCollection(position, collectionBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String data, String errorMsg) {
                super.onSuccessError(data, errorMsg);
                try {
                    // Both error paths use the view's shared onSuccessError and onFailure, which
                    // cancleCollection also calls.
                    getView().onSuccessError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                try {
                    getView().onFailure(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏
     * @param context
     * @param position
     * @param id
     */
    public void cancleCollection(HttpCycleContext context, int position, int id) {
        // This mirrors addCollection against the cancel endpoint. Only id is sent, and position
        // returns with the parsed result.
        HomeApi.getInstance().cancelCollection(HomeParamSet.cancelCollection(context, id), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    CollectionBean collectionBean = JSONObject.parseObject(data, CollectionBean.class);
                    // A parse exception is caught here as well, so the view hears nothing for a
                    // malformed body.
                    getView().cancleCollection(position, collectionBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String data, String errorMsg) {
                super.onSuccessError(data, errorMsg);
                try {
                    getView().onSuccessError(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                try {
                    // Here errorMsg reaches the same onFailure hook as a failed add, so the view
                    // cannot tell from the call which toggle failed.
                    getView().onFailure(errorMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
