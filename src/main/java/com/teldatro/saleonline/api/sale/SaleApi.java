/*
 * Gives the app one shared client for the shop server's order, evaluation, goods and cart calls.
 * Each method joins Constant.shopServer() with a fixed path and passes the given params, such as
 * those SaleParamSet builds, to the inherited httpRequestLoader. Lists, contents, categories and
 * searches are read with getParseRequest. Deleting and cart changes post a form with
 * postFormParseRequest. A callback typed to a bean receives the parsed bean, and one typed String
 * receives the envelope as text.
 */
package com.teldatro.saleonline.api.sale;

import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseApi;
import com.teldatro.api.OnResponseCallback;
import com.teldatro.saleonline.constant.Constant;
import com.teldatro.saleonline.module.me.bean.EvContentBean;
import com.teldatro.saleonline.module.me.bean.OrderDetailsBean;
import com.teldatro.saleonline.module.me.bean.OrderListBean;

public class SaleApi extends BaseApi {
    private static volatile SaleApi saleApi;

    private SaleApi() {
        super();
    }

    /**
     * Uses the same double-checked locking as the other API singletons: the volatile field plus a
     * second null check inside the lock yields one instance even when threads race on the first
     * call.
     */
    public static SaleApi getInstance() {
        if (saleApi == null) {
            synchronized (SaleApi.class) {
                if (saleApi == null) {
                    saleApi = new SaleApi();
                }
            }
        }
        return saleApi;
    }

    /** The user's orders, one page of them. */
    public void getOrderList(OkHttpRequestParams params, OnResponseCallback<OrderListBean> callback) {
        // Paging comes from the pageNumber and pageSize that SaleParamSet.getOrderList puts into
        // params.
        httpRequestLoader.getParseRequest(Constant.shopServer() + "/live/order/getOrderList", params, callback);
    }

    public void deleteOrder(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.postFormParseRequest(Constant.shopServer() + "/live/order/deleteOrder", params, callback);
    }

    public void getOrderContent(OkHttpRequestParams params, int orderId, OnResponseCallback<OrderDetailsBean> callback) {
        // The order id rides only in the query string. SaleParamSet.getOrderContent adds nothing
        // but the ticket, so for order 42 the URL ends in getOrderContent?orderId=42.
        httpRequestLoader.getParseRequest(Constant.shopServer() + "/live/order/getOrderContent?orderId=" + orderId, params, callback);
    }

    /** The evaluation of one goods of the order. */
    public void getEvaluation(OkHttpRequestParams params, int orderId, OnResponseCallback<EvContentBean> callback) {
        // The order id goes in the URL, while the goods id comes in params, as
        // SaleParamSet.getEvaluationContent adds it. The two together pick one goods of one order.
        httpRequestLoader.getParseRequest(Constant.shopServer() + "/live/evaluation/getEvaluation?orderId=" + orderId, params, callback);
    }

    /** Goods of a shop by keyword, category or promotion, one page: BaseIsErrorData<SearchResBean> as text. */
    public void searchGoods(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.getParseRequest(Constant.shopServer() + "/live/goods/searchGoods", params, callback);
    }

    public void getGoodsCatgoryList(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        // The method name and the server path differ in spelling; the path getCategoryList is what
        // the server sees. The shop is chosen by the videoId in params.
        httpRequestLoader.getParseRequest(Constant.shopServer() + "/live/goods/getCategoryList", params, callback);
    }

    public void addToShopCart(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        // Adding posts goodsId and quantity to addToShopCart. setGoodQuantity below sends the same
        // fields to setQuantity, so the endpoint alone decides between adding and setting.
        httpRequestLoader.postFormParseRequest(Constant.shopServer() + "/live/shopCart/addToShopCart", params, callback);
    }

    /** The user's cart: BaseIsErrorData<ShopCartModel> as text. */
    public void getShopCartList(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.getParseRequest(Constant.shopServer() + "/live/shopCart/getShopCartList", params, callback);
    }

    public void deleteGoodsFormCart(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        // The goods to remove come from the comma-separated ids field that
        // SaleParamSet.deleteGoods builds.
        httpRequestLoader.postFormParseRequest(Constant.shopServer() + "/live/shopCart/deleteGoods", params, callback);
    }

    public void setGoodQuantity(OkHttpRequestParams params, OnResponseCallback<String> callback) {
        httpRequestLoader.postFormParseRequest(Constant.shopServer() + "/live/shopCart/setQuantity", params, callback);
    }
}
