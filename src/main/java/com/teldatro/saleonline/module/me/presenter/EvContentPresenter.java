/*
 * Fetches evaluation content for one order and goods pair through SaleApi and sends the outcome to
 * the attached EvaluationContentView. getEvaluation builds a parameter set from the HTTP cycle
 * context and goodsId and passes orderId next to it. Its callback maps success, a server-reported
 * error and a failure to showEvaluation, evaluationSuccessError and evaluationFailure. Each branch
 * runs the base callback handling before it touches the view.
 */
package com.teldatro.saleonline.module.me.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.api.sale.SaleParamSet;
import com.teldatro.saleonline.module.me.bean.EvContentBean;
import com.teldatro.saleonline.module.me.view.EvaluationContentView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;

public class EvContentPresenter extends BaseMvpPresenter<EvaluationContentView> {

    /**
     * Log tag for the error and failure branches.
     */
    private static final String TAG = "EvContentPresenter";

    @Override
    public void initialize() {

    }
    /**
     * orderId goes to the API call separately from the parameter set, which carries only the
     * context and goodsId.
     */
    public void getEvaluation(HttpCycleContext httpCycleContext, int orderId,int goodsId){
        SaleApi.getInstance().getEvaluation(SaleParamSet.getEvaluationContent(httpCycleContext,goodsId), orderId, new OnResponseCallback<EvContentBean>() {
            @Override
            protected void onSuccess(EvContentBean data) {
                super.onSuccess(data);
                // The view lookup and call sit in try/catch, so anything thrown by getView() or
                // the view is printed rather than propagated out of the network callback.
                try {
                    getView().showEvaluation(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String msg) {
                super.onSuccessError(resultCode, msg);
                try {
                    Log.d(TAG, "onSuccessError1: ");
                    getView().evaluationSuccessError(msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
                try {
                    Log.d(TAG, "onFailure1: ");

                    getView().evaluationFailure(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
