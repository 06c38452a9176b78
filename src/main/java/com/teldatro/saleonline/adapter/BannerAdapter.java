/*
 * Shows a list of BannerBean images as one rounded, auto-playing carousel inside a vlayout
 * DelegateAdapter. The adapter reports one row when the list has entries and none otherwise, so
 * the whole list feeds a single Banner view. Each bind sets up that Banner again with the Glide
 * image loader, a rounded outline, the list as its images and its timing, and calls start last so
 * that every setting is in place before playback begins. Click callbacks are only stored through
 * their setters.
 */
package com.teldatro.saleonline.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.bean.BannerBean;
import com.teldatro.saleonline.listener.MyItemClickListener;
import com.teldatro.saleonline.utils.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private List<BannerBean> mList;
    private ClickCallBack mBack;
    private MyItemClickListener myItemClickListener;


    /**
     * Defaults the row layout params to match-parent width and a height of 300 pixels.
     */
    public BannerAdapter(Context context, LayoutHelper layoutHelper, List<BannerBean> list) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), list);
    }

    public BannerAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams,
                         List<BannerBean> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.mList=list;
    }

    /**
     * vlayout asks for the helper when it places this adapter, and gets back the one passed in,
     * unchanged.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recommend_head, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {

        holder.banner.setBannerStyle(0);
        holder.banner.setImageLoader(new GlideImageLoader());

        // Gives the banner a rectangle with 30-pixel rounded corners. The width and height are
        // read when the outline is computed, not when the provider is set.
        holder.banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                //左上右下
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);

            }
        });
        // Without this the outline would only shape the shadow, and the images would still be
        // drawn with square corners.
        holder.banner.setClipToOutline(true);
        holder.banner.setImages(mList);
        holder.banner.isAutoPlay(true);
        holder.banner.setDelayTime(2500);
        holder.banner.setIndicatorGravity(7);
        holder.banner.start();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no row at all. Any non-empty list gives exactly one row:
        // three beans, for example, give one row whose banner pages through all three.
        if(mList ==null||mList.size()==0){
            return 0;
        }
        return 1;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_banner);
        }


    }
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
    public interface ClickCallBack{
        void BannerClicker(BannerBean bean);
    }
    public void setClickBack(ClickCallBack back){
        mBack = back;
    }
}
