package com.teldatro.saleonline.api.sale;

import com.oblaria.okhttplib.okhttp.HttpCycleContext;
import com.oblaria.okhttplib.okhttp.OkHttpRequestParams;
import com.teldatro.api.BaseHttpParamsSet;
import com.teldatro.saleonline.module.greendao.utils.LoginUtils;

/**
 * Every call carries the cached user's token in the "ticket" header.
 */
public class SaleParamSet extends BaseHttpParamsSet {

    private static OkHttpRequestParams getTicketParams(HttpCycleContext context) {
        params = getBaseParams(context);
        params.addHeader("ticket", LoginUtils.getUserCache().getToken());
        return params;
    }

    public static OkHttpRequestParams getOrderList(HttpCycleContext context, int pageNumber, int pageSize) {
        params = getTicketParams(context);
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
        return getTicketParams(context);
    }

    public static OkHttpRequestParams getEvaluationContent(HttpCycleContext context, int goodsId) {
        params = getTicketParams(context);
        params.addBodyParameter("goodsId", goodsId);
        return params;
    }
}
