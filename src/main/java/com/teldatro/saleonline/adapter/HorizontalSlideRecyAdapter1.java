/*
 * vlayout version of the horizontal title strip. It uses the same row layout, the same placeholder
 * and the same click path, but always draws position 0 as selected instead of reading a flag from
 * each record. It also carries a nested horizontal list's scroll place across detach and reattach.
 * On detach it saves the first visible position and that item's left offset in two shared fields,
 * and on attach it scrolls back to them. Both of these hooks act only when the item view is itself
 * a RecyclerView with a LinearLayoutManager.
 */
package com.teldatro.saleonline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.listener.MyItemClickListener;

import java.util.List;

public class HorizontalSlideRecyAdapter1 extends DelegateAdapter.Adapter<HorizontalSlideRecyAdapter1.ViewHolder> {


    private Context context;
    private List<VideoCategories.RecordsBean> datas;
    private int clickNum;
    private MyItemClickListener myItemClickListener;
    private LayoutHelper mLayoutHelper;
    /**
     * The scroll place saved on detach and restored on attach. One pair is shared by every holder
     * of this adapter, so the values from the most recent detach are the ones used.
     */
    int xOffset;
    int  position;


    public HorizontalSlideRecyAdapter1(Context context, LayoutHelper mLayoutHelper, List<VideoCategories.RecordsBean> data) {
        this.context = context;
        this.datas = data;
        this.mLayoutHelper = mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_slide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The click handler reads this tag back to report which row was tapped.
        holder.itemView.setTag(position);


        if (TextUtils.isEmpty(datas.get(position).getName())) {
            holder.tvTitle.setText("空");
        } else
            holder.tvTitle.setText(datas.get(position).getName());


        // Position 0 is drawn selected. The others get the unselected look back, because a
        // recycled holder keeps the look it was last bound with.
        if (position == 0) {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.orange));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorClassifyTitle));
            holder.line.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View line;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.title);
            line = view.findViewById(R.id.item_title_diver);

            // Reads the position from the tag at click time, because the same holder is rebound to
            // other rows.
            view.setOnClickListener(v -> myItemClickListener.onItemClick(v, (int) view.getTag()));
        }
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public void onViewDetachedFromWindow( HorizontalSlideRecyAdapter1.ViewHolder holder) {
        // Only a RecyclerView item has a scroll place to save. Any other view goes straight on to
        // super.
        if (holder.itemView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) holder.itemView;
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();

            //当前屏幕的第一个
              position = lm.findFirstVisibleItemPosition();
            //获取滚动宽度
            View firstView = lm.findViewByPosition(position);

            // When nothing is visible, the position is -1 and no view comes back, so the offset
            // saved before stays as it was.
            if (firstView != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstView.getLayoutParams();
                // The offset is the view's left edge minus its left margin. A view at left 40 with
                // a margin of 10 gives 30, which is the value scrollToPositionWithOffset needs to
                // put that item back where it was.
                xOffset = firstView.getLeft() - lp.leftMargin;
            }
        }
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder.itemView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) holder.itemView;
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            // Uses whatever was saved last, which is position 0 and offset 0 if no detach has run
            // yet.
            lm.scrollToPositionWithOffset(position, xOffset);
        }
    }


}
