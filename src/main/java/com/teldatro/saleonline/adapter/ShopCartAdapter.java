/*
 * Binds shopping-cart goods rows into a RecyclerView and lets each row change its quantity in
 * place. onCreateViewHolder inflates one row layout into an OrdersViewHolder, and onBindViewHolder
 * fills it from the inherited mList and wires the minus and plus icons. Each tap updates both the
 * bean and the on-screen count first, then passes the bean and its position to the
 * OnOperateListener given at construction, so the caller receives the new quantity already stored.
 */
package com.teldatro.saleonline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.goods.model.GoodsInfoBean;
import com.teldatro.ui.adapter.BaseRecyclerViewAdapter;
import com.teldatro.utils.glide.GlideUtils;

public class ShopCartAdapter extends BaseRecyclerViewAdapter<GoodsInfoBean> {

    /**
     * Called directly from both click handlers, so it must be non-null whenever a row can be
     * tapped.
     */
    private OnOperateListener mListener;

    public ShopCartAdapter(Activity activity,OnOperateListener mListener) {
        super(activity);
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_order, parent, false);
        return new OrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class binding runs first, and this method then overwrites the row's views.
        super.onBindViewHolder(holder, position);
        final GoodsInfoBean orders = mList.get(position);
        final OrdersViewHolder ordersViewHolder = (OrdersViewHolder) holder;
        GlideUtils.create(mActivity, orders.getPicUrl(), ordersViewHolder.mImgGoods);
        ordersViewHolder.mTvGoodsName.setText(orders.getGoodsName());
        // The price is turned into text and inserted into the goods_price string resource, so its
        // display format comes from that resource.
        ordersViewHolder.mTvPrice.setText(mActivity.getString(R.string.goods_price, String.valueOf(orders.getPrice())));
        ordersViewHolder.mTvGoodsNum.setText(String.valueOf(orders.getQuantity()));
        ordersViewHolder.mImgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements from the bean's current value: a quantity of 3 becomes 2, which is
                // shown, stored on the bean, and then reported through onDelete.
                int num = orders.getQuantity()-1;
                ordersViewHolder.mTvGoodsNum.setText(String.valueOf(num));
                orders.setQuantity(num);
                mListener.onDelete(orders,position);
            }
        });
        ordersViewHolder.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the minus handler in the other direction: 3 becomes 4, and onAdd
                // receives the already updated bean.
                int num = orders.getQuantity()+1;
                ordersViewHolder.mTvGoodsNum.setText(String.valueOf(num));
                orders.setQuantity(num);
                mListener.onAdd(orders,position);
            }
        });
    }

    /**
     * Callbacks fired only after a row's quantity has been changed locally.
     */
    public interface OnOperateListener {

        public void onAdd(GoodsInfoBean goods,int position);

        public void onDelete(GoodsInfoBean goods,int position);
    }


    /**
     * Looks up the row's views once per inflated layout so that rebinding reuses them.
     */
    private class OrdersViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgGoods;
        private TextView mTvGoodsName;
        private TextView mTvPrice;
        private ImageView mImgMinus;
        private TextView mTvGoodsNum;
        private ImageView mImgAdd;

        public OrdersViewHolder(View view) {
            super(view);
            mImgGoods = view.findViewById(R.id.img_goods);
            mTvGoodsName = view.findViewById(R.id.tv_goods_name);
            mTvPrice = view.findViewById(R.id.tv_price);
            mImgMinus = view.findViewById(R.id.img_minus);
            mTvGoodsNum = view.findViewById(R.id.tv_goods_num);
            mImgAdd = view.findViewById(R.id.img_add);
        }
    }
}
