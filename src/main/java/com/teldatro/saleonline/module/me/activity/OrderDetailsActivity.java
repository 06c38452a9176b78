/*
 * Loads one order by the id passed in the Bundle and fills a details screen with it: order number,
 * status line, price breakdown, delivery label, address, contacts and a goods list. initViews
 * sends the orderId that getIntentData stored to the presenter. The presenter then calls
 * showOrderContent, or one of the two error callbacks, which show the empty view and a toast. Two
 * clickable views open the phone dialer with the number shown in their text views.
 */
package com.teldatro.saleonline.module.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.adapter.OrderDetailsItemAdapter;
import com.teldatro.saleonline.module.me.bean.OrderDetailsBean;
import com.teldatro.saleonline.module.me.presenter.OrderDetailsPresenter;
import com.teldatro.saleonline.module.me.view.OrderDetailsView;
import com.teldatro.saleonline.widget.TitleView;
import com.teldatro.ui.base.BaseMvpActivity;
import com.teldatro.widget.StateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseMvpActivity<OrderDetailsView, OrderDetailsPresenter> implements OrderDetailsView {
    @BindView(R.id.stateview1)
    StateView stateView;
    @BindView(R.id.view_top)
    TitleView titleView;
    @BindView(R.id.item_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.order_num)
    TextView orderNum;//订单号
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.tv_order_deal)
    TextView tvOrderDeal;
    @BindView(R.id.tv_order_pay)
    TextView tvOrderPay;
    @BindView(R.id.tv_order_delivery)
    TextView tvOrderDelivery;
    @BindView(R.id.cardview_item)
    CardView cardviewItem;
    @BindView(R.id.goods_num)
    TextView goodsNum;//数量
    @BindView(R.id.total_goods_price)
    TextView totalGoodsPrice;//商品总价
    @BindView(R.id.goods_weight)
    TextView goodsWeight;//商品重量
    @BindView(R.id.distance)
    TextView distance;//配送距离
    @BindView(R.id.deliveryPrice)
    TextView deliveryPrice;//配送费
    @BindView(R.id.total_price)
    TextView totalPrice;//合计
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.linear_call)
    LinearLayout linearCall;//短视频电话
    @BindView(R.id.img_order_type)
    ImageView imgOrderType;//配送方式
    @BindView(R.id.tv_address)
    TextView tvAddress;//标题页
    @BindView(R.id.tv_detailed_address)
    TextView tvDetailedAddress;//详情地址页
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone_nocall)
    TextView userPhoneNocall;
    @BindView(R.id.img_phone)
    ImageView imgPhone;

    private LinearLayoutManager layoutManager;
    private OrderDetailsItemAdapter orderDetailsItemAdapter;

    private int orderId;
    /**
     * Holds an empty list from initViews until showOrderContent replaces it with the goods list
     * from the response.
     */
    List<OrderDetailsBean.GoodsVoListBean> list;

    @Override
    public OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_details;
    }


    @Override
    protected void getIntentData(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests order 0.
        orderId = bundle.getInt("orderId");
    }

    @Override
    protected void initViews() {
        immersive(0x000000, true);
        setHeightAndPadding(this, titleView);
        getPresenter().getOrderContent(this, orderId);
        list = new ArrayList<>();
        titleView.setMyItemBack(new TitleView.TitleViewCallBack() {
            @Override
            public void LeftIconClicker() {
                finish();
            }

            @Override
            public void RightIconClicker() {

            }
        });
    }

    @OnClick({R.id.linear_call, R.id.img_phone})
    public void onViewClicked(View view) {
        // linear_call dials the text of userPhone, which showOrderContent finally sets to the
        // video contact's phone. img_phone dials userPhoneNocall, which holds the order's user
        // phone.
        switch (view.getId()) {
            case R.id.linear_call:
                jumpDial((String) userPhone.getText());
                break;
            case R.id.img_phone:
                jumpDial((String) userPhoneNocall.getText());
                break;
        }
    }

    public void jumpDial(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void orderContentSuccessError(String errorMsg) {
        // Both error paths replace the content with the empty view and show the presenter's
        // message.
        stateView.showEmpty();
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void orderContentFailure(String errorMsg) {
        stateView.showEmpty();
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showOrderContent(OrderDetailsBean data) {
        stateView.showContent();
        orderNum.setText("订单号:" + data.getOrderSn());
        orderAddress.setText(data.getUserAddress());
        // The status chooses which of the three status views is visible and what it says. Status 1
        // shows the pay button; 2 and 6 show fixed text; 3 chooses its text by order type; 5 shows
        // the delivery button; 7 and 8 show text in a different color. Any other status leaves the
        // views as the layout set them.
        if (data.getOrderStatus() == 1) {//待支付
            tvOrderDeal.setVisibility(View.GONE);
            tvOrderPay.setVisibility(View.VISIBLE);
            tvOrderDelivery.setVisibility(View.GONE);
            tvOrderPay.setText("去支付(4h)");
        } else if (data.getOrderStatus() == 2) {
            tvOrderDeal.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.GONE);
            tvOrderDelivery.setVisibility(View.GONE);
            tvOrderDeal.setText("订单处理中");
        } else if (data.getOrderStatus() == 3) {
            tvOrderDeal.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.GONE);
            tvOrderDelivery.setVisibility(View.GONE);
            // Order types 0 and 1 get different wording. Any other type leaves the text as the
            // layout set it.
            if (data.getOrderType() == 0){
                tvOrderDeal.setText("待商家发货");
            }else if (data.getOrderType() ==1){
                tvOrderDeal.setText("待商家打包");
            }
        } else if (data.getOrderStatus() == 5) {
            tvOrderDeal.setVisibility(View.GONE);
            tvOrderPay.setVisibility(View.GONE);
            tvOrderDelivery.setVisibility(View.VISIBLE);
            if (data.getOrderType() == 0){
                tvOrderDelivery.setText("确认收货(72h)");
            }else if (data.getOrderType() ==1){
                tvOrderDelivery.setText("待自取(72h)");
            }
        } else if (data.getOrderStatus() == 6) {
            tvOrderDeal.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.GONE);
            tvOrderDelivery.setVisibility(View.GONE);
            tvOrderDeal.setText("已送达");
        } else if (data.getOrderStatus() == 7) {
            tvOrderDeal.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.GONE);
            tvOrderDelivery.setVisibility(View.GONE);
            tvOrderDeal.setTextColor(getResources().getColor(R.color.color_4D000000));
            if (data.getOrderType() == 0){
                tvOrderDeal.setText("订单失效");
            }else if (data.getOrderType() ==1){
                tvOrderDeal.setText("订单关闭");
            }
        } else if (data.getOrderStatus() == 8) {
            tvOrderDeal.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.GONE);
            tvOrderDelivery.setVisibility(View.GONE);
            tvOrderDeal.setTextColor(getResources().getColor(R.color.color_4D000000));
            tvOrderDeal.setText("交易关闭");
        }
        // Quantity, weight, distance and delivery fee are shown as plain numbers. Only the two
        // totals get a ¥ prefix.
        goodsNum.setText(String.valueOf(data.getTotalQuantity()));
        totalGoodsPrice.setText("¥" + data.getTotalGoodsPrice());
        goodsWeight.setText(String.valueOf(data.getTotalGoodsWeight()));
        distance.setText(String.valueOf(data.getDistance()));
        deliveryPrice.setText(String.valueOf(data.getDeliveryPrice()));
        totalPrice.setText("¥" + data.getTotalPrice());
        userPhone.setText(data.getUserPhone());
        // Type 0 chooses the label by delivery type: 0 gives the errand label, 1 the express
        // label, and any other value sets none. Type 1 shows the pick label and hides both address
        // rows, though their text is still set below.
        if (data.getOrderType() == 0){
            if (data.getDeliveryType() == 0){
                Glide.with (OrderDetailsActivity.this).load(R.mipmap.label_errand).into(imgOrderType);
            }else if (data.getDeliveryType()==1){
                Glide.with (OrderDetailsActivity.this).load(R.mipmap.label_express).into(imgOrderType);
            }
        }else if (data.getOrderType() ==1){
            Glide.with (OrderDetailsActivity.this).load(R.mipmap.label_pick).into(imgOrderType);
            tvAddress.setVisibility(View.GONE);
            tvDetailedAddress.setVisibility(View.GONE);
        }
        tvAddress.setText(data.getAddressTitle());
        tvDetailedAddress.setText(data.getUserAddress());
        userName.setText(data.getUserName());
        // This replaces the user phone set above, so the call row shows and dials the video
        // contact's number. getVideo has to return an object here, or this line throws.
        userPhone.setText(data.getVideo().getPhone());
        userPhoneNocall.setText(data.getUserPhone());
        list = data.getGoodsVoList();
        // A new adapter and layout manager are built on each response, over the goods list from
        // that response.
        orderDetailsItemAdapter = new OrderDetailsItemAdapter(this, list);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderDetailsItemAdapter);

    }
}
