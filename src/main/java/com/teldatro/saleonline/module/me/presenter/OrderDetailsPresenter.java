/*
 * Fetches the details of one order through SaleApi and forwards the result to the attached
 * OrderDetailsView. getOrderContent passes orderId next to a parameter set built only from the
 * HTTP cycle context. Its callback maps success, a server-reported error and a failure to
 * showOrderContent, orderContentSuccessError and orderContentFailure.
 */
package com.teldatro.saleonline.module.me.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.api.sale.SaleParamSet;
import com.teldatro.saleonline.module.me.bean.OrderDetailsBean;
import com.teldatro.saleonline.module.me.view.OrderDetailsView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;
import com.teldatro.ui.base.mvp.presenter.MvpPresenter;

public class OrderDetailsPresenter extends BaseMvpPresenter<OrderDetailsView> implements MvpPresenter<OrderDetailsView> {

    private static final String TAG = "OrderDetailsPresenter";

    @Override
    public void initialize() {

    }

    /**
     * Each branch runs the base callback first, then calls the view inside a try/catch that prints
     * any exception instead of letting it escape.
     */
    public void getOrderContent(HttpCycleContext httpCycleContext, int orderId){
        SaleApi.getInstance().getOrderContent(SaleParamSet.getOrderContent(httpCycleContext), orderId, new OnResponseCallback<OrderDetailsBean>() {
            @Override
            protected void onSuccess(OrderDetailsBean data) {
                super.onSuccess(data);
                try {
                    getView().showOrderContent(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String msg) {
                // resultCode is not passed on; the view receives only msg.
                super.onSuccessError(resultCode, msg);
                try {
                    Log.d(TAG, "onSuccessError1: ");
                    getView().orderContentSuccessError(msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // statusCode is dropped in the same way.
                super.onFailure(statusCode, msg);
                try {
                    Log.d(TAG, "onFailure1: ");

                    getView().orderContentFailure(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
