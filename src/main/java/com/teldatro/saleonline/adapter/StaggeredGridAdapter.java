/*
 * Shows video records in a RecyclerView, each with a thumbnail, name, address, live badge, and
 * collect icon with count. Binding goes through the payload overload: an empty payload list
 * triggers a full bind, while an Integer COLLECTION payload refreshes only the collect icon and
 * count. On both paths the click listeners are attached again afterwards, so the collect icon
 * calls addCollection or cancleCollection according to the record's current collected state. The
 * adapter holds the list passed in and changes it in place in add and refresh.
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

import com.bumptech.glide.Glide;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.VideoListBean;

import java.util.List;

public class StaggeredGridAdapter extends RecyclerView.Adapter<StaggeredGridAdapter.ViewHolder> {


    /**
     * Payload value a caller passes with notifyItemChanged to request the collect-only partial
     * update.
     */
    public static final int COLLECTION=10001;

    /**
     * Compared with getIsLive to decide which live badge to show.
     */
    private int LIVESTATE=1;
    private int LIVECLOSESTATE=0;

    /**
     * The caller's list, held by reference; add and refresh modify it in place.
     */
    private List<VideoListBean.RecordsBean> list;
    private Context context;

    private StaggeredGridListener staggeredGridListener;




    public StaggeredGridAdapter(Context context, List<VideoListBean.RecordsBean> list, StaggeredGridListener staggeredGridListener) {
        this.context = context;
        this.list = list;
        this.staggeredGridListener=staggeredGridListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.layout_information, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List payloads) {


        if (payloads.isEmpty()){
            holder.itemView.setTag(position);
            Log.d("postion",position+"jjj");
            holder.title.setText(list.get(position).getName());
            Glide.with(context).load(list.get(position).getThumbUrl()).placeholder(R.mipmap.img_test).into(holder.livePic);
            // Only the values 0 and 1 are handled; any other value leaves both badges as the
            // recycled holder last had them.
            if(list.get(position).getIsLive()==LIVECLOSESTATE){
                holder.tvLiveClose.setVisibility(View.VISIBLE);
                holder.tvLiveOpen.setVisibility(View.GONE);
            }else if(list.get(position).getIsLive()==LIVESTATE){
                holder.tvLiveClose.setVisibility(View.GONE);
                holder.tvLiveOpen.setVisibility(View.VISIBLE);
            }
            holder.address.setText(list.get(position).getAddress());
            // The full bind picks the icon from the collected flag the same way the payload path
            // does, so both paths show the same state.
            if(list.get(position).getStatusVo().isIsCollected()){
                holder.imgCollect.setImageResource(R.mipmap.ico_collect_select);
            }else {
                holder.imgCollect.setImageResource(R.mipmap.ico_collect_normal);
            }
            holder.collection.setText(String.valueOf(list.get(position).getStatusVo().getCollectionCount()));
        }else {
            /**
             * 有payload参数说明是通过 notifyItemChanged 并带了payload调用的，
             * 这时只在这个判断体中更新Item的局部变化
             */
            if (payloads.size() > 0 && payloads.get(0) instanceof Integer) {
                /**
                 * 这个判断主要是为了防止 别人也调用了 notifyItemChanged这个方法 这样我们通过传过来的Payload这个值
                 * 来判断是哪个方法再调用了这个方法
                 */
                switch ((int) payloads.get(0)){
                    // Any other Integer payload, or a payload that is not an Integer, changes no
                    // views here, but the listeners below are still attached again.
                    case COLLECTION:
                        if(list.get(position).getStatusVo().isIsCollected()){
                            holder.imgCollect.setImageResource(R.mipmap.ico_collect_select);
                        }else {
                            holder.imgCollect.setImageResource(R.mipmap.ico_collect_normal);
                        }
                        holder.collection.setText(String.valueOf(list.get(position).getStatusVo().getCollectionCount()));
                }

            }
        }

        // Runs after both bind paths, so after a COLLECTION update the icon's handler switches
        // between adding and cancelling to match the new state.
        if(list.get(position).getStatusVo().isIsCollected()){
            holder.imgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time together with the record id.
                    staggeredGridListener.cancleCollection(position,list.get(position).getId());
                }

            });
        }else {
            holder.imgCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    staggeredGridListener.addCollection(position,list.get(position).getId());
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole record to the listener when the row itself is tapped.
                staggeredGridListener.clickItem(list.get(position));
            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Binding is done in the payload variant above
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView livePic;
        private TextView title;
        private TextView address;
        private TextView collection;
        private TextView tvLiveOpen;
        private TextView tvLiveClose;
        private ImageView imgCollect;
        public ViewHolder(View view) {
            super(view);
            livePic=view.findViewById(R.id.live_pic);
            title=view.findViewById(R.id.title);
            address=view.findViewById(R.id.address);
            collection=view.findViewById(R.id.collection);
            tvLiveOpen=view.findViewById(R.id.tv_live_open);
            tvLiveClose=view.findViewById(R.id.tv_live_close);
            imgCollect=view.findViewById(R.id.img_collect);

        }
    }

    /**添加数据*/
    public void add(List<VideoListBean.RecordsBean> imgList) {
        // Inserting at the old size appends the new items: 10 existing items plus 5 new ones gives
        // notifyItemRangeInserted(10, 5), so only the new rows are bound.
        int pos = list.size();
        list.addAll(pos, imgList);
        notifyItemRangeInserted(pos, imgList.size());
    }

    /**刷新数据*/
    public void refresh(List<VideoListBean.RecordsBean> imgList) {
        // Empties the held list, refills it with the new records, and redraws every row, because
        // the old positions no longer apply.
        list.removeAll(list);
        list.addAll(imgList);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting screen; the adapter only reports taps and leaves the network
     * calls and list updates to that screen.
     */
    public interface StaggeredGridListener{
        void addCollection(int position,int id);
        void cancleCollection(int position,int id);
        void clickItem(VideoListBean.RecordsBean recordsBean);
    }

}
