/*
 * Sends the live-room network requests and passes their results to the attached LiveBroadcastView.
 * It loads comment pages, fetches the video to play, loads the goods linked to a video and posts a
 * new comment. Each request goes through ImApi or SaleApi with parameters built by ImParamsSet or
 * SaleParamSet. Replies that arrive as strings are parsed by GsonUtils into BaseIsErrorData, and
 * their isError flag picks the success or failure callback on the view. pageNumber is the only
 * state shared between calls, and only getComments uses it. Every view call sits inside a try
 * block, so an exception from parsing or from the view is printed and goes no further.
 */
package com.teldatro.saleonline.module.im.p;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.google.gson.reflect.TypeToken;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.api.OnResponseCallback2;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.api.sale.SaleParamSet;
import com.teldatro.saleonline.bean.BaseIsErrorData;
import com.teldatro.saleonline.bean.SearchResBean;
import com.teldatro.saleonline.module.im.model.ChatRecordResult;
import com.teldatro.saleonline.module.im.model.VideoBean;
import com.teldatro.saleonline.module.im.net.ImApi;
import com.teldatro.saleonline.module.im.net.ImParamsSet;
import com.teldatro.saleonline.module.im.v.LiveBroadcastView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;
import com.teldatro.utils.GsonUtils;

public class LiveBroadcastPresenter extends BaseMvpPresenter<LiveBroadcastView> {
    @Override
    public void initialize() {

    }
    /**
     * Comment page to request next. It starts at 1, is reset to 1 on refresh and goes up by one
     * before each load-more request, and back down when that request fails.
     */
    private int pageNumber = 1;

    /**
     * 分页获取评论内容列表(直播/回放)
     */
    public void getComments(HttpCycleContext mHttpContext, Integer videoId, boolean isRefresh) {
        // A refresh always asks for page 1, while load-more raises the page before sending.
        // Example: after a refresh the counter is 1, so the next load-more requests page 2.
        if(isRefresh){
            pageNumber = 1;
        }else{
            pageNumber++;
        }
        // Each comment page asks for 15 records.
        ImApi.getInstance().getComments(ImParamsSet.getComments(mHttpContext, videoId, pageNumber, 15), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // The TypeToken keeps the generic ChatRecordResult type so the records parse
                    // into beans. If the body can't be parsed, the exception is caught below and
                    // no view callback runs.
                    BaseIsErrorData<ChatRecordResult> commentsBaseBean = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<ChatRecordResult>>() {
                    }.getType());
                    // isError false means the records are usable, and isRefresh picks the refresh
                    // or the load-more callback.
                    if (!commentsBaseBean.isIsError()) {
                        if(isRefresh){
                            getView().getCommentsRefresh (commentsBaseBean.getData().getRecords());
                        }else{
                            getView().getCommentsLoad(commentsBaseBean.getData().getRecords());
                        }
                    } else {
                        // This undoes the increment so the next load-more asks for the same page
                        // again. Example: a failed request for page 3 puts the counter back to 2,
                        // and the retry requests 3. A refresh needs no undo because it is fixed at
                        // 1.
                        if (!isRefresh) pageNumber--;
                        getView().getCommentsFail();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String errorMsg) {
                super.onSuccessError(code, errorMsg);
                // The server answered but with an error code, so the counter is rolled back the
                // same way as for an isError reply.
                if (!isRefresh) pageNumber--;
                try {
                    getView().getCommentsFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public  void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Transport failure, so the page counter is rolled back in the same way.
                if (!isRefresh) pageNumber--;
                try {
                    getView().getCommentsFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This callback hands onSuccess a VideoBean that is already parsed, so no GsonUtils step is
     * needed. isSlave is sent as it is.
     */
    public void playVideo(HttpCycleContext mHttpContext, Integer videoId, int isSlave) {

        ImApi.getInstance().playVideo(ImParamsSet.playVideo(mHttpContext, videoId, isSlave), new OnResponseCallback2<VideoBean>() {
            @Override
            protected void onSuccess(VideoBean data) {
                super.onSuccess(data);
                try {
                    getView().playVideo(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String errorMsg) {
                super.onSuccessError(code, errorMsg);
                try {
                    getView().playVideoFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                try {
                    getView().playVideoFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void getGoodsList(HttpCycleContext mHttpContext, Integer videoId) {
        // Requests page 1 with an empty search string and the given videoId. The two -1 arguments
        // are passed through as they are.
        SaleApi.getInstance().searchGoods(SaleParamSet.searchGoods(mHttpContext, "", 1, -1, videoId, -1), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    BaseIsErrorData<SearchResBean> goodsBaseBean = GsonUtils.fromJson(data, new TypeToken<BaseIsErrorData<SearchResBean>>(){}.getType());
                    // Only a reply without the error flag reaches the view. Neither an error reply
                    // nor onSuccessError or onFailure notifies the view for goods.
                    if (!goodsBaseBean.isIsError()) {
                        getView().getGoodsSuccess(goodsBaseBean.getData().getGoods().getRecords());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            /**
             * 服务器内部错误处理
             */
            protected void onSuccessError(String code, String errorMsg) {
                super.onSuccessError(code, errorMsg);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 发布直播评论
     */
    public void addComment(HttpCycleContext mHttpContext, String content, Integer videoId, String replyId, int contentType) {
        // A failed or rejected post reports through getCommentsFail, the same callback used when
        // the comment list fails to load.
        ImApi.getInstance().addComment(ImParamsSet.addComment(mHttpContext, content, videoId, replyId, contentType), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                Log.d("getGoodsList", "onSuccess: "+data);
                try {
                    // The raw BaseIsErrorData class is enough here because only the error flag is
                    // read, not the data.
                    BaseIsErrorData commentBaseBean = GsonUtils.fromJson(data, BaseIsErrorData.class);
                    // Success only triggers addCommentSuccess, and the posted comment is not
                    // handed back to the view.
                    if (!commentBaseBean.isIsError()) {
                        getView().addCommentSuccess();
                    } else {
                        getView().getCommentsFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String code, String errorMsg) {
                super.onSuccessError(code, errorMsg);
                try {
                    getView().getCommentsFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                try {
                    getView().getCommentsFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
