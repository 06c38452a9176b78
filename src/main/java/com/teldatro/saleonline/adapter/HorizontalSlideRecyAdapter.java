/*
 * Draws a horizontal strip of category titles, each with an underline, and reports taps through
 * MyItemClickListener. Two flags on each record are read at bind time. getFrom picks the color
 * scheme, white or orange, and getClick decides whether the row is drawn selected with its
 * underline shown. Each row's tag holds its position, and the click handler set up in the holder
 * reads it back to pass to the listener.
 */
package com.teldatro.saleonline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.listener.MyItemClickListener;

import java.util.List;

public class HorizontalSlideRecyAdapter extends RecyclerView.Adapter<HorizontalSlideRecyAdapter.ViewHolder> {


    private Context context;
    private List<VideoCategories.RecordsBean> datas;
    private int clickNum;
    private MyItemClickListener myItemClickListener;
    public HorizontalSlideRecyAdapter(Context context, List<VideoCategories.RecordsBean> data) {
        this.context = context;
        this.datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_horizontal_slide, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setTag(position);


        // A null or empty name shows the placeholder text, so the title is never left blank.
        if (TextUtils.isEmpty(datas.get(position).getName())) {
            holder.tvTitle.setText("空");
        } else
            holder.tvTitle.setText(datas.get(position).getName());


        // Every branch sets both the text color and the underline visibility, so a recycled view
        // never keeps the look of the record it showed before.
        if (datas.get(position).getFrom()) {
            if (datas.get(position).getClick()) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.white));
                holder.line.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.line.setVisibility(View.VISIBLE);

            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_CCFFFFFF));
                holder.line.setVisibility(View.GONE);
            }
        } else {
            if (datas.get(position).getClick()) {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.orange));
                holder.line.setBackgroundColor(context.getResources().getColor(R.color.orange));
                holder.line.setVisibility(View.VISIBLE);

            } else {
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorClassifyTitle));
                holder.line.setVisibility(View.GONE);
            }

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
            tvTitle =  view.findViewById(R.id.title);
            line =  view.findViewById(R.id.item_title_diver);

            // The position is read from the tag at click time rather than captured here. The
            // holder is created once and later rebound to other positions, so a captured value
            // would go stale.
            view.setOnClickListener(v -> myItemClickListener.onItemClick(v,(int)view.getTag()));
        }
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

}
