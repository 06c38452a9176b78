/*
 * Shows goods as RecyclerView rows. onCreateViewHolder inflates item_goods and caches its four
 * views in a GoodsViewHolder, and onBindViewHolder fills them from the GoodsBean at that position
 * in the base class's mList. Taps are not handled here; they go to the OnGoodsListener given at
 * construction, which receives the bound bean and, for add taps, the add button as well.
 */
package com.teldatro.saleonline.module.goods.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.ui.adapter.BaseRecyclerViewAdapter;
import com.teldatro.utils.glide.GlideUtils;

public class GoodsAdapter extends BaseRecyclerViewAdapter<GoodsBean> {
    
    /**
     * Receives every tap of every row. It is set once in the constructor and called in the click
     * handlers with no null check, so a listener must be supplied.
     */
    private OnGoodsListener mlistener;
    
    public GoodsAdapter(Activity activity,OnGoodsListener mlistener) {
        super(activity);
        this.mlistener=mlistener;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods,parent,false) ;
        return new GoodsViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
         GoodsViewHolder  viewHolder=(GoodsViewHolder)holder;
        GoodsBean goodsBean=mList.get(position);
        GlideUtils.create(mActivity,goodsBean.getThumbUrl(),viewHolder.mImgGoods);
        viewHolder.mTvGoodsName.setText(goodsBean.getName());
        // The price is turned into text with String.valueOf and placed wherever the goods_price
        // resource puts its argument, so any formatting beyond that comes from the resource.
        viewHolder.mTvPrice.setText(mActivity.getString(R.string.goods_price, String.valueOf(goodsBean.getPrice())));
        // Both listeners are set again on every bind, so a recycled holder always reports the bean
        // it now shows, not the one it showed before. The button view is passed with the bean.
        viewHolder.mImgBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.onAddClick(goodsBean,viewHolder.mImgBtnAdd);
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mlistener.onItemClick(goodsBean);
            }
        });
    }
    
    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets values.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder{
        
        private ImageView mImgGoods;
        private TextView  mTvGoodsName,mTvPrice;
        private ImageButton mImgBtnAdd;
        public GoodsViewHolder(View view) {
            super(view);
            mImgGoods=view.findViewById(R.id.img_goods);
            mTvGoodsName=view.findViewById(R.id.tv_goods_name);
            mTvPrice=view.findViewById(R.id.tv_price);
            mImgBtnAdd=view.findViewById(R.id.img_btn_add);
        }
    }
    
    
    /**
     * Callbacks for the two taps a row handles; both are called from the click handlers above, on
     * the UI thread.
     */
    public interface OnGoodsListener{
        
        void onAddClick(GoodsBean bean,View view);
    
    
        void onItemClick(GoodsBean bean);
    }
}
