/*
 * Callbacks for the order-details screen, giving either the loaded details or one of two error
 * messages.
 */
package com.teldatro.saleonline.module.me.view;

import com.teldatro.saleonline.module.me.bean.OrderDetailsBean;
import com.teldatro.ui.base.mvp.view.MvpView;

/**
 * 订单详情
 */
public interface OrderDetailsView extends MvpView {

    void showOrderContent(OrderDetailsBean data);

    void orderContentSuccessError(String errorMsg);

    void orderContentFailure(String errorMsg);
}
