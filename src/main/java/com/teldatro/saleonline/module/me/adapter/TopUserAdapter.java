/*
 * Supplies one section of a vlayout DelegateAdapter. Each record in the list becomes a row
 * inflated from layout_myfragment_top, showing the record's name and a thumbnail loaded by Glide.
 * The LayoutHelper given at construction goes back to the DelegateAdapter, which uses it to
 * arrange the section. On every bind, the row receives a fresh copy of the stored layout params
 * and its position as a view tag, which the row's click handler reads back.
 */
package com.teldatro.saleonline.module.me.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.VideoListBean;
import com.teldatro.saleonline.listener.MyItemClickListener;

import java.util.List;

public class TopUserAdapter extends DelegateAdapter.Adapter<TopUserAdapter.TopUserViewHolder> {


    /**
     * Returned as is by onCreateLayoutHelper, so it decides how this section is laid out.
     */
    private LayoutHelper layoutHelper;
    /**
     * Template for every row's size. It is copied on each bind rather than shared between views.
     */
    private RecyclerView.LayoutParams layoutParams;
    private Context context;
    private MyItemClickListener myItemClickListener;
    private   List<VideoListBean.RecordsBean>  list ;
    public TopUserAdapter(Context context, LayoutHelper layoutHelper,List<VideoListBean.RecordsBean> list) {
        // Default params: full width, and 300 is a fixed height in pixels.
        this(context,layoutHelper,new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,300),list);
    }

    public TopUserAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams ,    List<VideoListBean.RecordsBean> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.list = list ;

    }

    @Override
    public void onBindViewHolder(@NonNull TopUserViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // RecyclerView.LayoutParams keep per-view state, so each row gets its own copy built from
        // the shared template.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(layoutParams));
        Log.d("postion", position + "jjj");
        // Name and thumbnail come from the record at this position. That index is always valid
        // because the row count is list.size().
        holder.tv.setText(list.get(position).getName());
        Glide.with(context).load(list.get(position).getThumbUrl()).into(holder.livePic);
    }

    @Override
    public  LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public  TopUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one. attachToRoot is false
        // because the RecyclerView attaches the row.
        return new TopUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_myfragment_top, parent, false));
    }


    @Override
    public  int getItemCount() {
        return   list.size();
    }

    class  TopUserViewHolder  extends  RecyclerView.ViewHolder {

        public  TextView tv ;
        public ImageView  livePic;

        public  TopUserViewHolder(View  itemView){
            super(itemView);
            tv = itemView.findViewById(R.id.text);
            livePic = itemView.findViewById(R.id.live_pic);
            // Set once per holder, not per bind. The click reads the tag written by the latest
            // onBindViewHolder, and a bind always comes before a row is shown, so the Integer cast
            // finds a position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("postion1", (Integer) itemView.getTag() + "iii");
                }
            });
        }
    }

    /**
     * Stores the listener, replacing any set before.
     */
    public  void setOnItemClickListener(MyItemClickListener myItemClickListener){
        this.myItemClickListener =  myItemClickListener ;
    }
}
