/*
 * Callbacks for the my-orders screen: a loaded page, removal of the order at a list position, and
 * error messages both for the list and for the other requests.
 */
package com.teldatro.saleonline.module.me.view;

import com.teldatro.saleonline.module.me.bean.OrderListBean;
import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * 我的订单
 */
public interface MyOrderView extends MvpView {

    void showOrderList(OrderListBean data);

    void deleteOrder(int position);

    void onSuccessError(String errorMsg);

    void onFailure(String errorMsg);

    void orderListSuccessError(String errorMsg);

    void orderListFailure(String errorMsg);
}
