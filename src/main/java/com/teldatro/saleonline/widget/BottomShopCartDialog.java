/*
 * Shows a shopping cart in a bottom sheet. initView builds the sheet, the RecyclerView, the
 * adapter and the clear action once. initDialog then refreshes the quantity badge, the price text,
 * the empty state and the buy button from mList. Plus and minus taps from the adapter go through
 * calculateTotal, which updates the list, reports the change to OnCartDialogClickListener and runs
 * initDialog again. The caller's list reference is kept and changed in place by remove, set and
 * clear.
 */
package com.teldatro.saleonline.widget;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.adapter.ShopCartAdapter;
import com.teldatro.saleonline.module.goods.model.GoodsInfoBean;
import com.teldatro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomShopCartDialog {
    private ShopCartAdapter adapter;
    private MaxHeightRecycleView mRvOrders;
    private TextView mTvEmpty, mTvClear, mTvSumPrice;
    private Button mBtnBuy;
    private Activity mActivity;
    private List<GoodsInfoBean> mList = new ArrayList<>();
    private OnCartDialogClickListener mListener;
    private FrameLayout mFlContent;
    private BadgeView numBadge;
    /**
     * Recomputed from the list on every initDialog, which replaces the step-by-step changes made
     * in calculateTotal.
     */
    private int mTotal;//购物车商品总数
    /**
     * Also recomputed on every initDialog by doCalculate, so it always matches the list after a
     * refresh.
     */
    private double mPriceTotal = 0;//商品总的金额
    private BottomSheetDialog bsdl;
    /**
     * The operation codes are compared with == in calculateTotal and only need to differ from each
     * other.
     */
    private static int OPERATE_ADD = 1001;//加号
    private static int OPERATE_MINUS = 1002;//减号

    public BottomShopCartDialog(Activity activity, List<GoodsInfoBean> data, OnCartDialogClickListener listener) {
        mActivity = activity;
        mListener = listener;

        // mList must be set before the refresh because initDialog reads it. initView must run
        // first because initDialog uses the views and the adapter it creates.
        mList = data;
        initView();
        initDialog();
    }

    /**
     * Replaces the list reference and refreshes the whole sheet from it.
     */
    public void setmList(List<GoodsInfoBean> data) {
        mList = data;
        initDialog();

    }


    private void initDialog() {
        // Recomputes the price from scratch. For example, price 3.5 at quantity 2 plus price 1.0
        // at quantity 1 gives 8.0, shown as 8.00.
        doCalculate(mList);
        // The badge shows the sum of the quantities, so 2 of one item and 1 of another shows 3.
        numBadge.showBadgeViewWithNum(getTotalOrderNum(),6);
        // When the list is empty the price reads 0, the clear link is hidden, and the buy button
        // is greyed out and made unclickable.
        if (ListUtils.isEmpty(mList)) {
            mTvClear.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvSumPrice.setText(mActivity.getString(R.string.goods_sum_price, String.valueOf(0)));
            mBtnBuy.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rect_no_goods_btn));
            mBtnBuy.setTextColor(mActivity.getResources().getColor(R.color.color_white_alpha30));
            mBtnBuy.setClickable(false);
        } else {
            mTvClear.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            // Formats to two decimals with the default locale, so 8.0 shows as 8.00.
            mTvSumPrice.setText(mActivity.getString(R.string.goods_sum_price, String.format("%.2f", mPriceTotal)));
            mBtnBuy.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rect_login_btn));
            mBtnBuy.setTextColor(mActivity.getResources().getColor(R.color.white));
            mBtnBuy.setClickable(true);
        }
        // The adapter's contents are replaced on every refresh rather than patched.
        adapter.clearList();
        adapter.setList(mList);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bottom_shop_cart, null);
        bsdl = new BottomSheetDialog(mActivity);
        bsdl.setContentView(contentView);

        // Looks up the Material bottom-sheet container and makes it non-hideable, so dragging it
        // down does not hide it. Outside touches and back still cancel the dialog, as set below.
        BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(bsdl.getDelegate().findViewById(R.id.design_bottom_sheet));
        mBottomSheetBehavior.setHideable(false);

        try {
            //为了清除掉BottomDialog的默认背景
            ((ViewGroup) contentView.getParent()).setBackgroundResource(R.color.transparent);
        } catch (Exception e) {
            //ignore
        }
        bsdl.setCanceledOnTouchOutside(true);
        bsdl.setCancelable(true);

        mRvOrders = contentView.findViewById(R.id.rv_orders);
        mTvEmpty = contentView.findViewById(R.id.tv_empty);
        mTvClear = contentView.findViewById(R.id.tv_clear);
        mTvSumPrice = contentView.findViewById(R.id.tv_sum_price);
        mFlContent = contentView.findViewById(R.id.fl_content);
        mBtnBuy = contentView.findViewById(R.id.btn_buy);
        // The count badge is attached to the fl_content container.
        numBadge = new BadgeView(mActivity, mFlContent);

        mRvOrders.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new ShopCartAdapter(mActivity, new ShopCartAdapter.OnOperateListener() {
            @Override
            public void onDelete(GoodsInfoBean data, int position) {
                // The minus tap goes to calculateTotal, which treats data's current quantity as
                // the new value and removes the item when that value is 0.
                calculateTotal(position, data, OPERATE_MINUS);
            }

            @Override
            public void onAdd(GoodsInfoBean data, int position) {
                calculateTotal(position, data, OPERATE_ADD);
            }
        });
        mRvOrders.setAdapter(adapter);

        addEvents();
    }

    private void addEvents() {
        //清空购物车
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins all goods ids with commas, so ids 5, 8 and 12 give "5,8,12". An empty list
                // sends an empty string.
                StringBuilder goodsList = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    if (i == 0)
                        goodsList = goodsList.append(mList.get(i).getGoodsId());
                    else
                        goodsList = goodsList.append("," + mList.get(i).getGoodsId());
                }
                // The listener is told before the list is cleared, because clearing removes the
                // ids it needs.
                mListener.onRemoveGoods(goodsList.toString());
                mList.clear();
                initDialog();
            }
        });

    }

    private int getTotalOrderNum() {
        mTotal = 0;
        for (int i = 0; i < mList.size(); i++) {
            mTotal += mList.get(i).getQuantity();
        }
        return mTotal;
    }

    private double doCalculate(List<GoodsInfoBean> data) {
        mPriceTotal = 0;
        for (GoodsInfoBean orderEntity : data) {
            mPriceTotal += orderEntity.getPrice()*orderEntity.getQuantity();
        }
        return mPriceTotal;
    }

    /**
     * Updates the running totals, replaces or removes the row at position, and reports the change
     * to the listener. The final initDialog then recomputes both totals from the list.
     */
    public void calculateTotal(int position, GoodsInfoBean data, int operate) {
        if (operate == OPERATE_MINUS) {
            mPriceTotal -= data.getPrice();
            mTotal--;
            // Reaching quantity 0 removes the row and reports only that single id. Any other value
            // reports the new quantity.
            if (data.getQuantity() == 0) {
                mList.remove(position);
                mListener.onRemoveGoods(String.valueOf(data.getGoodsId()));
            } else {
                mList.set(position, data);
                mListener.onSetQuantity(data.getGoodsId(), data.getQuantity());
            }
        }
        if (operate == OPERATE_ADD) {
            mTotal++;
            mPriceTotal += data.getPrice();
            mList.set(position, data);
            mListener.onSetQuantity(data.getGoodsId(), data.getQuantity());
        }
        initDialog();
    }


    /**
     * 显示弹框
     */
    public void showDialog() {
        // Shows the sheet only if it is not already showing, so repeated calls do nothing.
        if (bsdl != null && !bsdl.isShowing()) {
            Log.i("------dsssss","11111");
            bsdl.show();
        }
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        if (bsdl != null && bsdl.isShowing()) {
            bsdl.dismiss();
        }
    }



    public interface OnCartDialogClickListener {
        void refreshData();

        void loadMoreData();

        /**
         * Receives either a single id or the comma-joined ids of the whole cart.
         */
        void onRemoveGoods(String goodsId);

        void onSetQuantity(int goodsId, int quantity);
    }

}
