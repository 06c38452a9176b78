/*
 * Lists VideoListBean records as rows of a name and a thumbnail inside a vlayout DelegateAdapter,
 * using the layout helper the caller supplies. Each bind tags the row with its position, writes
 * the record's name into the text view and has Glide load the thumbnail URL into the image view.
 * Tapping a row reads that tag back and logs it. The item click listener is kept through its
 * setter.
 */
package com.teldatro.saleonline.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.VideoListBean;
import com.teldatro.saleonline.listener.MyItemClickListener;

import java.util.List;

public class InformationListAdapter extends DelegateAdapter.Adapter<InformationListAdapter.CourseInformationViewHolder> {


    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private List<VideoListBean.RecordsBean> list;
    private MyItemClickListener myItemClickListener;

    public InformationListAdapter(Context context, LayoutHelper layoutHelper, List<VideoListBean.RecordsBean> list) {
        // Defaults the row layout params to match-parent width and a height of 300 pixels.
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), list);
    }

    public InformationListAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams,
                                  List<VideoListBean.RecordsBean> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.list = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public CourseInformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseInformationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_information, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseInformationViewHolder holder, int position) {
        holder.itemView.setTag(position);
        Log.d("postion", position+"jjj");
        holder.tv.setText(list.get(position).getName());
        // Glide ties the load to the adapter's context, so the request follows that context's
        // lifecycle. When an image view is reused, the new request takes the place of the old one.
        Glide.with(context).load(list.get(position).getThumbUrl()).into(holder.livePic);


    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so its size at the moment of the call is the row count.
        return list.size();
    }


    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }


    class CourseInformationViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public ImageView livePic;

        public CourseInformationViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.text);
            livePic = itemView.findViewById(R.id.live_pic);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast unboxes the Integer tag set during binding, so the logged value is
                    // the position this row was last bound to.
                    Log.d("postion1", (int)(itemView.getTag())+"iii");
                }
            });

        }

    }

}
