/*
 * Shows the goods entries of one order's details as rows of a RecyclerView. Every row is inflated
 * from item_item_order, and its ViewHolder finds the image and three text views once. Each bind
 * reads the entry at that index from the list given to the constructor and fills in the picture,
 * name, price and quantity. The list is kept by reference, so changes to it appear only after the
 * adapter is notified.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.me.bean.OrderDetailsBean;

import java.util.List;

public class OrderDetailsItemAdapter extends RecyclerView.Adapter<OrderDetailsItemAdapter.ViewHolder> {


    private Context context;

    private List<OrderDetailsBean.GoodsVoListBean> datas;

    public OrderDetailsItemAdapter(Context context, List<OrderDetailsBean.GoodsVoListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag records which list index this view was last bound to.
        holder.itemView.setTag(position);
        // Glide loads the picture URL off the main thread. Binding the same ImageView again
        // replaces any earlier request, so recycled rows don't show the wrong picture.
        Glide.with(context).load(datas.get(position).getPicUrl()).into(holder.mPicUrl);
        holder.mGoodsName.setText(datas.get(position).getGoodsName());
        // The yuan sign is joined to the price's text form, so a price of 12.5 shows as "¥12.5".
        holder.mGoodsPrice.setText("¥" + datas.get(position).getGoodsPrice());
        // Turning the value into a String keeps setText from taking the number as a string
        // resource id.
        holder.mQuantity.setText(String.valueOf(datas.get(position).getQuantity()));


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mPicUrl;
        private TextView mGoodsName;
        private TextView mGoodsPrice;
        private TextView mQuantity;

        public ViewHolder(@NonNull View view) {
            super(view);
            mPicUrl = view.findViewById(R.id.picUrl);
            mGoodsName = view.findViewById(R.id.goodsName);
            mGoodsPrice = view.findViewById(R.id.goodsPrice);
            mQuantity = view.findViewById(R.id.quantity);
        }
    }
}
