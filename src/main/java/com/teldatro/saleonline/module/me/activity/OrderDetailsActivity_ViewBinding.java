/*
 * Binds OrderDetailsActivity's annotated views and sends clicks on linear_call and img_phone to
 * its onViewClicked method; unbind undoes all of it. The two clickable views are also kept in
 * fields of this binding. After unbind has set the target's fields to null, it still needs those
 * views to remove their click listeners.
 */
package com.teldatro.saleonline.module.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.widget.StateView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View linearCallView;

  private View imgPhoneView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Reused for the two views that are both stored in a field and given a click listener.
    View view;
    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateview1, "field 'stateView'", StateView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycle, "field 'recyclerView'", RecyclerView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.tvOrderDeal = Utils.findRequiredViewAsType(source, R.id.tv_order_deal, "field 'tvOrderDeal'", TextView.class);
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    target.tvOrderDelivery = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery, "field 'tvOrderDelivery'", TextView.class);
    target.cardviewItem = Utils.findRequiredViewAsType(source, R.id.cardview_item, "field 'cardviewItem'", CardView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", TextView.class);
    target.totalGoodsPrice = Utils.findRequiredViewAsType(source, R.id.total_goods_price, "field 'totalGoodsPrice'", TextView.class);
    target.goodsWeight = Utils.findRequiredViewAsType(source, R.id.goods_weight, "field 'goodsWeight'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.deliveryPrice = Utils.findRequiredViewAsType(source, R.id.deliveryPrice, "field 'deliveryPrice'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    // Found without a type first, so that the same view can be cast into the field and also get a
    // listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.linear_call, "field 'linearCall' and method 'onViewClicked'");
    target.linearCall = Utils.castView(view, R.id.linear_call, "field 'linearCall'", LinearLayout.class);
    linearCallView = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another. It
    // passes the clicked view to onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgOrderType = Utils.findRequiredViewAsType(source, R.id.img_order_type, "field 'imgOrderType'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetailedAddress = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tvDetailedAddress'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhoneNocall = Utils.findRequiredViewAsType(source, R.id.user_phone_nocall, "field 'userPhoneNocall'", TextView.class);
    // img_phone is bound the same way as linear_call, so both clicks reach the same handler.
    view = Utils.findRequiredView(source, R.id.img_phone, "field 'imgPhone' and method 'onViewClicked'");
    target.imgPhone = Utils.castView(view, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    imgPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // target is set to null before anything is cleared, so a second unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.titleView = null;
    target.recyclerView = null;
    target.orderNum = null;
    target.orderAddress = null;
    target.tvOrderDeal = null;
    target.tvOrderPay = null;
    target.tvOrderDelivery = null;
    target.cardviewItem = null;
    target.goodsNum = null;
    target.totalGoodsPrice = null;
    target.goodsWeight = null;
    target.distance = null;
    target.deliveryPrice = null;
    target.totalPrice = null;
    target.userPhone = null;
    target.linearCall = null;
    target.imgOrderType = null;
    target.tvAddress = null;
    target.tvDetailedAddress = null;
    target.userName = null;
    target.userPhoneNocall = null;
    target.imgPhone = null;

    // The listeners hold the target captured in the constructor. Removing them drops that
    // reference from the views back to the activity.
    linearCallView.setOnClickListener(null);
    linearCallView = null;
    imgPhoneView.setOnClickListener(null);
    imgPhoneView = null;
  }
}
