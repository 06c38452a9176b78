/*
 * Lists goods categories as menu rows and highlights one of them. mPosition holds the index of the
 * highlighted row, and onBindViewHolder compares each row's position with it to choose dark text
 * on white for that row and muted colours for the rest. A row tap is passed to the
 * OnMenuClickListener with its position and category, and then the whole list is redrawn.
 */
package com.teldatro.saleonline.module.goods.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.goods.model.GoodsCatgoryBean;
import com.teldatro.ui.adapter.BaseRecyclerViewAdapter;

public class MenuAdapter extends BaseRecyclerViewAdapter<GoodsCatgoryBean> {
    
    /**
     * Index of the highlighted row; it starts at the first row. It is not range-checked, so a
     * value outside the list leaves every row in the muted style.
     */
    private int mPosition=0;
    private OnMenuClickListener menuClickListener;
    public MenuAdapter(Activity activity,OnMenuClickListener menuClickListener) {
        super(activity);
        this.menuClickListener=menuClickListener;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_menu,parent,false);
        return new MenuViewHolder(view);
    }
    
    public int getmPosition() {
        return mPosition;
    }
    
    /**
     * Only stores the index; the highlight moves only when the rows are bound again, for example
     * by the redraw that follows a tap.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        GoodsCatgoryBean data = mList.get(position);
        menuHolder.mMenuTv.setText(mList.get(position).getName());
        // Example: with mPosition 2, row 2 gets color_FF030303 on white, and rows 0, 1, 3 and on
        // get color_80000000 on color_08000000.
        if (position == getmPosition()) {
            menuHolder.mMenuTv.setTextColor(mActivity.getResources().getColor(R.color.color_FF030303));
            menuHolder.mMenuTv.setBackgroundColor(Color.WHITE);
        } else {
            menuHolder.mMenuTv.setTextColor(mActivity.getResources().getColor(R.color.color_80000000));
            menuHolder.mMenuTv.setBackgroundColor(mActivity.getResources().getColor(R.color.color_08000000));
        }
        // The adapter never changes mPosition itself, so the highlight follows a tap only if the
        // listener calls setmPosition before notifyDataSetChanged rebinds every row.
        menuHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClickListener.onMenuClick(position,mList.get(position));
                notifyDataSetChanged();
            }
        });
    }
    
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        
        TextView mMenuTv;
        
        public MenuViewHolder(View view) {
            super(view);
            mMenuTv=view.findViewById(R.id.tv_menu);
        }
    }
    
    /**
     * Reports the tapped row's index together with its category.
     */
    public interface OnMenuClickListener{
        
        void onMenuClick(int position,GoodsCatgoryBean data);
    }
}
