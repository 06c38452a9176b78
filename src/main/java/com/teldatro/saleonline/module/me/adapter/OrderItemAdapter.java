/*
 * Lists the goods of an order as RecyclerView rows, each built from the item_item_order layout.
 * The constructor stores the context and the GoodsListBean list. onCreateViewHolder inflates a
 * row, and the ViewHolder looks up the picture, name, price and quantity views. onBindViewHolder
 * then copies those four fields from the bean at the bound index into the views. The list is not
 * copied, so edits to it need a notify call on the adapter.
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
import com.teldatro.saleonline.module.me.bean.GoodsListBean;

import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ViewHolder> {


    private Context context;

    private List<GoodsListBean> datas;

    public OrderItemAdapter(Context context, List<GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is stored on the row view, so code holding only the view can find its list
        // index.
        holder.itemView.setTag(position);
        Glide.with(context).load(datas.get(position).getPicUrl()).into(holder.mPicUrl);
        holder.mGoodsName.setText(datas.get(position).getGoodsName());
        holder.mGoodsPrice.setText("¥" + datas.get(position).getGoodsPrice());
        // String.valueOf makes the quantity show as text rather than be passed to the setText
        // overload that takes a resource id.
        holder.mQuantity.setText(String.valueOf(datas.get(position).getQuantity()));


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the four child views so each bind skips the findViewById lookups.
     */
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
