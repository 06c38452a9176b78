/*
 * Plain RecyclerView adapter that inflates one item_focus_list row for each VideoCategories record
 * in the list it was given. Binding only tags each row with its position, and no record field is
 * written into the row. The item click listener is kept through its setter.
 */
package com.teldatro.saleonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.listener.MyItemClickListener;

import java.util.List;

public class FocusRecyAdapter extends RecyclerView.Adapter<FocusRecyAdapter.ViewHolder> {


    private Context context;
    private List<VideoCategories.RecordsBean> datas;
    private int postion;
    private MyItemClickListener myItemClickListener;

    public FocusRecyAdapter(Context context, List<VideoCategories.RecordsBean> data) {
        this.context = context;
        this.datas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_focus_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // The tag holds the adapter position, so code that gets only the view can still tell which
        // row it belongs to.
        holder.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, not copied, so changes made to it by the caller show up
        // after a notify call.
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View line;

        public ViewHolder(View view) {
            super(view);


        }
    }
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
