/*
 * Fills a vertical RecyclerView with ten default-constructed VideoCategories.RecordsBean rows
 * through FocusRecyAdapter, then listens to scrolling to show or hide linearTopDarker. The view
 * fields are filled by FocusFragment_ViewBinding. Taps on the two tabs go through the
 * FocusFragmentCallBack set by setMyItemBack. changeTransparency lets the host fade the top bar's
 * texts and picture with a single alpha value.
 */
package com.teldatro.saleonline.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.adapter.FocusRecyAdapter;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.presenter.FocusPresenter;
import com.teldatro.saleonline.view.FocusView;
import com.teldatro.ui.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a vertical list whose top bar switches to linearTopDarker once the list has scrolled 20
 * px; taps on its two tabs are passed to the host through FocusFragmentCallBack.
 */
public class FocusFragment extends BaseMvpFragment<FocusView, FocusPresenter> implements FocusView {
    @BindView(R.id.fragment_home_recycle_view)
    RecyclerView mRecycler;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.pic)
    ImageView imageView;
    @BindView(R.id.linear_top_darker)
    LinearLayout linearTopDarker;


    /**
     * Handed to FocusRecyAdapter in initView, and each call to initView appends ten more entries
     * to it.
     */
    List<VideoCategories.RecordsBean> list=new ArrayList<>();
    private FocusRecyAdapter recyAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Stays null until setMyItemBack is called, and onViewClicked dereferences it with no check,
     * so the host must set it before either tab is tapped.
     */
    private FocusFragmentCallBack mBack;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_focus;
    }

    @Override   
    public FocusPresenter createPresenter() {
        return new FocusPresenter();
    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initialize() {
        initView();
    }



    public void initView(){
        // fetchData loads nothing, so these ten empty beans are the only rows the list shows.
        for (int i = 0; i < 10; i++) {
            list.add(new VideoCategories.RecordsBean());
        }
        recyAdapter = new FocusRecyAdapter(mActivity,list);
        layoutManager =new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(recyAdapter);
        // Registered only after the layout manager is set, because getScrollYDistance casts
        // getLayoutManager() to LinearLayoutManager.
        recycleviewScrollListener();

    }

    @OnClick({R.id.tv_focus, R.id.tv_recommend})
    public void onViewClicked(View view) {
        // A click from any view other than the two tabs falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.tv_focus:
                mBack.FocusClicker();
                break;
            case R.id.tv_recommend:
                mBack.CommendClick();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }
    //滚动监听
    @SuppressLint("RestrictedApi")
    public void recycleviewScrollListener() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Overwritten on every onScrolled call with a value read from the layout; it does not
            // sum dy.
            int mDistanceY;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState:0:滚动结束;1:拖动滑动;2:惯性滑动;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("滑动总距离", "禁止");
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("滑动总距离", "OFF");
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    Log.d("滑动总距离", "ON");

                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDistanceY = getScrollYDistance();
                Log.d("滑动总距离", mDistanceY + "");
                Log.d("滑动总距离dy", dy + "");
                // For example, with row 0 first and its top at -25, the distance is 0*h + 25 = 25,
                // which is at least 20, so the darker bar is shown. A top of -10 gives 10, which
                // hides it again.
                if (mDistanceY>=20){
                    linearTopDarker.setVisibility(View.VISIBLE);
                }else {
                    linearTopDarker.setVisibility(View.GONE);
                }
            }
        });
    }
    //获取屏幕滑动的总高度
    private int getScrollYDistance() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }
      /**
       * alpha becomes the alpha channel, so it should be in 0–255; 127.9 is cut to 127, which is
       * about half-transparent white.
       */
      public void changeTransparency(float alpha){
          tvFocus.setTextColor(Color.argb((int)alpha,255,255,255));
          tvRecommend.setTextColor(Color.argb((int)alpha,255,255,255));
          tvAddress.setTextColor(Color.argb((int)alpha,255,255,255));
          // ImageView.setAlpha(int) also takes 0–255, so the picture fades by the same amount as
          // the three texts.
          imageView.setAlpha((int) alpha);
      }


    /**
      *
      * 由HomeFragment实现，监听FocusFragment中的点击
      *
     */

    public interface FocusFragmentCallBack {

        void FocusClicker();

        void CommendClick();

    }


    //设置点击回调
    public void setMyItemBack(FocusFragmentCallBack callBack) {
        // Replaces any earlier callback, because only one listener is held at a time.
        mBack = callBack;
    }
}
