/*
 * Shows one header row holding a title, a sort spinner and a horizontal strip of category tabs,
 * and keeps the highlighted tab in step with taps and scrolling. Each bind builds a fresh
 * HorizontalSlideRecyAdapter and LinearLayoutManager for the nested list and stores the manager in
 * a field that setTabBarStatus reads. A tap highlights the tab, remembers it in clickPosition and
 * passes it on to the outer listener. When scrolling starts or stops, the highlight is cleared if
 * the remembered tab is off screen and redrawn if it is visible. isFromTop, set through setFrom,
 * picks between the two color schemes. switchItem, on its own, swaps one of two fragments into the
 * host activity's frame.
 */
package com.teldatro.saleonline.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.fragment.FineFragment;
import com.teldatro.saleonline.fragment.GrassFragment;
import com.teldatro.saleonline.listener.MyItemClickListener;

import java.util.List;

public class LiveClassifyAdapter extends DelegateAdapter.Adapter<LiveClassifyAdapter.HotDocmentViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private RecyclerView.LayoutParams layoutParams;
    private String mTitle;
    private List<VideoCategories.RecordsBean> mList;
    private MyItemClickListener myItemClickListener;
    /**
     * Recreated on every bind, so this field holds only the adapter from the latest bind.
     */
    private HorizontalSlideRecyAdapter recyAdapter;
    private boolean isFromTop;
    /**
     * Position of the last tab tapped. On scroll it is compared with the visible range to decide
     * whether its highlight is drawn. It starts at 0.
     */
    private int clickPosition;
    /**
     * Manager of the nested tab list from the latest bind. setTabBarStatus walks its visible
     * range, so a bind must have run before any tab is tapped or scrolled.
     */
    private LinearLayoutManager layoutManager;
    private boolean moreFlag;
    GrassFragment grassFragment;
    FineFragment fineFragment;
    FragmentTransaction transaction;

    public LiveClassifyAdapter(Context context, LayoutHelper layoutHelper, String mTitle, boolean moreFlag,
                               List<VideoCategories.RecordsBean> list) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300), mTitle, moreFlag, list);
    }

    public LiveClassifyAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams,
                               String mTitle, boolean moreFlag, List<VideoCategories.RecordsBean> list) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutParams = layoutParams;
        this.mTitle = mTitle;
        this.moreFlag = moreFlag;
        this.mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public HotDocmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotDocmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_top_type, parent, false));
    }

    @Override
    public void onBindViewHolder(HotDocmentViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.tvTitle.setText(mTitle);
        // A new adapter and a new manager are made on each bind, so the nested list is built from
        // the records in mList as they are at that moment.
        recyAdapter = new HorizontalSlideRecyAdapter(context, mList);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Lets the nested horizontal list lay out up to 20 tabs ahead while it sits inside the
        // outer scrolling list.
        layoutManager.setInitialPrefetchItemCount(20);
        holder.recycleView.setLayoutManager(layoutManager);
        holder.recycleView.setAdapter(recyAdapter);
        recyAdapter.notifyDataSetChanged();
        // Four fixed sort option labels, shown by the spinner.
        String[] sortArray = {"默认", "爱心数", "浏览量", "评论数"};
        ArrayAdapter<String> sortAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, sortArray);

        holder.spinner.setAdapter(sortAdapter);

        /**
         * 点击标签按钮设置状态
         */
        recyAdapter.setOnItemClickListener((v, pos) -> {
            // Draws the tapped tab as selected and every other visible tab as unselected, then
            // stores the position so that scrolling can restore the highlight.
            setTabBarStatus(holder.recycleView, pos, isFromTop);
            clickPosition = pos;
            // Passes on the same view and position, so the outer listener receives positions in
            // the nested tab list.
            myItemClickListener.onItemClick(v, pos);
        });
        /**
         * 滚动时滚动条目的状态
         */
        // A rebound holder keeps the listener of its last bind, so that one is dropped first.
        holder.recycleView.clearOnScrollListeners();
         holder.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only drag start and idle are handled. For example, with tabs 3 to 7 on screen
                // and clickPosition 9, the highlight is cleared by passing -1, which matches no
                // tab; with clickPosition 5 it is redrawn.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the manager from the view, not from the field, so this range check
                    // uses this holder's own list.
                    RecyclerView.LayoutManager layoutManager = holder.recycleView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        //判断当前个视图是否包含这些位置
                        if (clickPosition < linearLayoutManager.findFirstVisibleItemPosition() || clickPosition > linearLayoutManager.findLastVisibleItemPosition()) {

                            setTabBarStatus(holder.recycleView, -1, isFromTop);
                        } else {
                            setTabBarStatus(holder.recycleView, clickPosition, isFromTop);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    public void setFrom(boolean isFromTop) {
        this.isFromTop = isFromTop;
    }

    /**
     * Restyles only the tabs now on screen. The given position gets the underline and the selected
     * color, and every other visible tab loses both. Off-screen tabs take their look from
     * HorizontalSlideRecyAdapter's bind instead. Passing -1 draws every visible tab as unselected,
     * and the from flag picks the blue-and-grey pair or the white pair of colors.
     */
    public void setTabBarStatus(RecyclerView recyclerView, int position, boolean from) {
        //指定区间(当前屏幕)
        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {

            Log.d("yaoao第一",layoutManager.findFirstVisibleItemPosition()+"");
            Log.d("yaoao末尾",layoutManager.findLastVisibleItemPosition()+"");
            View view = recyclerView.getLayoutManager().findViewByPosition(i);
            TextView textView =view.findViewById(R.id.title);
            View line=view.findViewById(R.id.item_title_diver);
            Log.d("yaoao",textView.getText()+"");
            //非选中位置设为未选中状态
            if (i != position) {

                line.setVisibility(View.GONE);
                if (!from) {
                    textView.setTextColor(context.getResources().getColor(R.color.colorClassifyTitle));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.color_CCFFFFFF));
                }

            } else {

                //当前状态需要设置的位置
                if (!from) {
                    textView.setTextColor(context.getResources().getColor(R.color.blue));
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                }
                line.setVisibility(View.VISIBLE);
            }

        }

    }
/**
 * Replaces the content of the host activity's frame with a GrassFragment for 0 or a FineFragment
 * for 1; any other value commits nothing. Each fragment is created once and then reused. The
 * context must be a HomeActivity, or the cast throws. commitAllowingStateLoss lets the swap go
 * ahead even after the activity's state has been saved, in which case the change can be lost when
 * that state is restored.
 */
public void switchItem(int position){

    transaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
    switch (position){


        case 0:

            if (grassFragment == null) {
                grassFragment = new GrassFragment();
            }
            transaction.replace(R.id.frame, grassFragment).commitAllowingStateLoss();
            break;
        case 1:

            if (fineFragment == null) {
                fineFragment = new FineFragment();
            }
            transaction.replace(R.id.frame, fineFragment).commitAllowingStateLoss();
            break;
        default:
            break;




    }


}


    class HotDocmentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout relatvieAudioTop;
        public TextView tvTitle;
        public RecyclerView recycleView;
        public Spinner spinner;

        public HotDocmentViewHolder(View itemView) {
            super(itemView);
            relatvieAudioTop = itemView.findViewById(R.id.relatvie_audio_top);
            tvTitle = itemView.findViewById(R.id.audio_top_name);
            recycleView = itemView.findViewById(R.id.rv_RecyclerView);
            spinner = itemView.findViewById(R.id.spinner);

        }

    }

    @Override
    public int getItemCount() {
        // Always one header row, whatever the size of mList.
        return 1;
    }

    /**
     * Builds a linear helper for count items with dividers 1 pixel high.
     */
    private LinearLayoutHelper getLinearLayoutHelper(int count) {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setItemCount(count);
        linearLayoutHelper.setDividerHeight(1);
        return linearLayoutHelper;
    }

}
