/*
 * Builds the request parameters for every SaleApi call. Each builder starts from getTicketParams,
 * which takes the context's base parameters and adds the user's token as a header, then adds its
 * own body fields. All builders assign to the inherited static params field and return it, so a
 * caller should use the returned object straight away.
 */
package com.teldatro.saleonline.api.sale;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseHttpParamsSet;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;

/**
 * Every call carries the cached user's token in the "ticket" header.
 */
public class SaleParamSet extends BaseHttpParamsSet {

    /**
     * The token is read from the cached user each time a builder runs. A request therefore carries
     * whatever user is cached at build time.
     */
    private static OkHttpRequestParams getTicketParams(HttpCycleContext context) {
        params = getBaseParams(context);
        params.addHeader("ticket", LoginUtils.getUserCache().getToken());
        return params;
    }

    public static OkHttpRequestParams getOrderList(HttpCycleContext context, int pageNumber, int pageSize) {
        params = getTicketParams(context);
        // Page size here comes from the caller. searchGoods below fixes it at 10 instead.
        params.addBodyParameter("pageNumber", pageNumber);
        params.addBodyParameter("pageSize", pageSize);
        return params;
    }

    public static OkHttpRequestParams deleteOrder(HttpCycleContext context, int orderId) {
        params = getTicketParams(context);
        params.addBodyParameter("orderId", orderId);
        return params;
    }

    public static OkHttpRequestParams getOrderContent(HttpCycleContext context) {
        // Nothing but the ticket is added, because SaleApi.getOrderContent puts the order id into
        // the URL.
        return getTicketParams(context);
    }

    public static OkHttpRequestParams getEvaluationContent(HttpCycleContext context, int goodsId) {
        params = getTicketParams(context);
        params.addBodyParameter("goodsId", goodsId);
        return params;
    }

    /**
     * Goods of the shop (video) videoId whose name holds name, 10 a page; categoryId and videoId
     * -1 mean any, isPromote 1 the shop's promoted goods.
     */
    public static OkHttpRequestParams searchGoods(HttpCycleContext context, String name, int pageNumber, int categoryId, int videoId, int isPromote) {
        params = getTicketParams(context);
        params.addBodyParameter("name", name);
        params.addBodyParameter("pageNumber", pageNumber);
        // The page size is fixed. For example, pageNumber 2 asks for the second block of 10 goods.
        params.addBodyParameter("pageSize", 10);
        // Example: name "tea", categoryId -1, videoId 5, isPromote 1 asks for promoted goods of
        // video 5 whose name holds "tea", in any category.
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("videoId", videoId);
        params.addBodyParameter("isPromote", isPromote);
        return params;
    }

    public static OkHttpRequestParams getCatgoryList(HttpCycleContext context, int videoId) {
        params = getTicketParams(context);
        // Categories belong to one shop, so the video id alone selects them.
        params.addBodyParameter("videoId", videoId);
        return params;
    }

    public static OkHttpRequestParams addToShopCart(HttpCycleContext context, int goodsId, int quantity) {
        params = getTicketParams(context);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("quantity", quantity);
        return params;
    }

    public static OkHttpRequestParams getShopCartList(HttpCycleContext context, int pageNumber, int pageSize) {
        params = getTicketParams(context);
        params.addBodyParameter("pageNumber", pageNumber);
        params.addBodyParameter("pageSize", pageSize);
        return params;
    }

    /** ids: goods ids, comma separated. */
    public static OkHttpRequestParams deleteGoods(HttpCycleContext context, String ids) {
        params = getTicketParams(context);
        // Example: "3,7" removes goods 3 and 7 from the cart in one call.
        params.addBodyParameter("ids", ids);
        return params;
    }

    public static OkHttpRequestParams setGoodsQuantity(HttpCycleContext context, int goodsId, int quantity) {
        params = getTicketParams(context);
        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("quantity", quantity);
        // The fields match addToShopCart; only the endpoint SaleApi.setGoodQuantity calls makes
        // this set the quantity rather than add to it.
        return params;
    }
}
