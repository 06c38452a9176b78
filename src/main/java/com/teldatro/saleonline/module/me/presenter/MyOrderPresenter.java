/*
 * Loads a page of orders and deletes single orders through SaleApi, pushing each outcome to the
 * attached MyOrderView. Both methods follow the same pattern: they build a SaleParamSet from the
 * HTTP cycle context and call the API with an OnResponseCallback. In each branch that callback
 * runs the base handler before the view. Errors and failures from both requests go to the same
 * orderListSuccessError and orderListFailure view methods, so the view cannot tell a failed delete
 * from a failed page load.
 */
package com.teldatro.saleonline.module.me.presenter;

import android.util.Log;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.api.sale.SaleApi;
import com.teldatro.saleonline.api.sale.SaleParamSet;
import com.teldatro.saleonline.module.me.bean.OrderListBean;
import com.teldatro.saleonline.module.me.view.MyOrderView;
import com.teldatro.ui.base.mvp.presenter.BaseMvpPresenter;
import com.teldatro.ui.base.mvp.presenter.MvpPresenter;

public class MyOrderPresenter extends BaseMvpPresenter<MyOrderView>  implements MvpPresenter<MyOrderView> {

    /**
     * Log tag for the error and failure branches of both requests.
     */
    private static final String TAG = "MyOrderPresenter";

    @Override
    public void initialize() {

    }

    /**
     * pageNumber and pageSize both go into the parameter set, and the page result reaches the view
     * unchanged.
     */
    public void getOrderList(HttpCycleContext httpCycleContext,int pageNumber,int pageSize){
        SaleApi.getInstance().getOrderList(SaleParamSet.getOrderList(httpCycleContext,pageNumber,pageSize), new OnResponseCallback<OrderListBean>() {
            @Override
            protected void onSuccess(OrderListBean data) {
                super.onSuccess(data);
                // Any exception from getView() or the view is printed instead of being thrown back
                // into the callback.
                try {
                    getView().showOrderList(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String msg) {
                // resultCode is not forwarded; the view receives only msg.
                super.onSuccessError(resultCode, msg);
                try {
                    Log.d(TAG, "onSuccessError1: ");
                    getView().orderListSuccessError(msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                // statusCode is dropped; only msg is forwarded to orderListFailure.
                super.onFailure(statusCode, msg);
                try {
                    Log.d(TAG, "onFailure1: ");

                    getView().orderListFailure(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * position is never sent to the server. It is only echoed back to getView().deleteOrder when
     * the call succeeds.
     */
    public void deleteOrder(HttpCycleContext httpCycleContext, int orderId, int position){
        // The response body is typed as String, but its content is never read; success alone
        // triggers the view update.
        SaleApi.getInstance().deleteOrder(SaleParamSet.deleteOrder(httpCycleContext,orderId), new OnResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    // position is captured from the enclosing call and passed back unchanged; a
                    // call with position 3 leads to deleteOrder(3) on the view.
                    getView().deleteOrder(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void onSuccessError(String resultCode, String msg) {
                super.onSuccessError(resultCode, msg);
                try {
                    Log.d(TAG, "onSuccessError1: ");
                    // Delete errors reuse the order-list error path, so they surface as order-list
                    // errors.
                    getView().orderListSuccessError(msg);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                super.onFailure(statusCode, msg);
                try {
                    Log.d(TAG, "onFailure1: ");

                    // Delete failures likewise land in orderListFailure.
                    getView().orderListFailure(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
