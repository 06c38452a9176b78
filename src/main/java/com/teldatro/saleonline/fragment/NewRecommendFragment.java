/*
 * Shows a category strip, a rounded image banner, a sort spinner and a two-column grid of videos
 * that the presenter loads page by page for the chosen category, sort and location. A location
 * event stores the coordinates and asks for categories; getClassifyList selects the first one and
 * requests page 1, and getVideoList appends each page that comes back. Pull-to-refresh, load-more,
 * a category pick and a sort change all adjust the shared category, pageNumber, sort and isRefresh
 * fields before calling the presenter, and the error callbacks step pageNumber back. Scrolling the
 * grid switches the header between a top look and a plain look; after a category pick in the top
 * look, HomeActivity's touch events go to a gesture detector whose downward fling restores the
 * plain look. Favourite toggles change one grid item's flag and count in place.
 */
package com.teldatro.saleonline.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.teldatro.event.LocationChangeEvent;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.HomeActivity;
import com.teldatro.saleonline.adapter.HorizontalSlideRecyAdapter;
import com.teldatro.saleonline.adapter.RectclerViewAdapter;
import com.teldatro.saleonline.adapter.StaggeredGridAdapter;
import com.teldatro.saleonline.bean.BannerBean;
import com.teldatro.saleonline.bean.CollectionBean;
import com.teldatro.saleonline.bean.VideoCategories;
import com.teldatro.saleonline.bean.VideoListBean;
import com.teldatro.saleonline.listener.MyItemClickListener;
import com.teldatro.saleonline.module.im.LiveBroadcastActivity;
import com.teldatro.saleonline.module.me.bean.SpinnearBean;
import com.teldatro.saleonline.module.me.listener.OnSpinnerClickListener;
import com.teldatro.saleonline.module.me.listener.OnSpinnerItemClickListener;
import com.teldatro.saleonline.module.me.widget.SpinnerViewPop;
import com.teldatro.saleonline.presenter.RecommendFragmentPresenter;
import com.teldatro.saleonline.utils.GlideImageLoader;
import com.teldatro.saleonline.view.RecommendFragmentView;
import com.teldatro.ui.base.BaseMvpFragment;
import com.teldatro.utils.ListUtils;
import com.teldatro.utils.LocationUtils;
import com.teldatro.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewRecommendFragment extends BaseMvpFragment<RecommendFragmentView, RecommendFragmentPresenter> implements RecommendFragmentView ,GestureDetector.OnGestureListener{
    /**
     * Root key in the asset JSON whose array holds the sort choices; parseJsonArray reads each
     * element through the three key constants below.
     */
    public static final String LISTROOTNODE = "spinnerList";
    /**
     * 列表选项的名称
     */
    public static final String KEY_LISTITEM_NAME = "paraName";
    /**
     * 列表选项的值
     */
    public static final String KEY_LISTITEM_VALUE = "paraValue";
    /**
     * 列表选项的选中颜色
     */
    public static final String KEY_LISTITEM_CHECKCOLOR = "checkColor";
    @BindView(R.id.reclerview)
    RecyclerView recyclerView;
    @BindView(R.id.linear_top)
    LinearLayout linearTop;
    @BindView(R.id.fragment_online_darker)
    View viewTop;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_classify)
    LinearLayout linearClassify;
    @BindView(R.id.hor_recycleview)
    RecyclerView horRecyclerView;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    TextView tvRefresh;
    @BindView(R.id.stateview1)
    StateView stateView;
    @BindView(R.id.spinnerView_pop)
    SpinnerViewPop spinnerViewPop;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    private StaggeredGridAdapter staggeredGridAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RectclerViewAdapter adapter;
    HorizontalSlideRecyAdapter horizontalSlideRecyAdapter;
    private List<VideoCategories.RecordsBean>mClassifyList;
    private List<VideoListBean.RecordsBean>mVideoList;
    /**
     * True while the header shows its top look; setClassifyState keeps it in step and the scroll
     * and fling code copy it into every category item.
     */
    private boolean isFromTop;
    /**
     * Set when a category is picked while the header is in its top look; it makes the next loaded
     * page scroll the grid to position 0 and keeps that look while the scroll reports no movement.
     */
    private boolean isTopClick;
    private RecommendFragmentCallBack mBack;
    /**
     * Id of the selected category sent with every video request; replaced by the first category's
     * id in getClassifyList and by the picked item's id on click.
     */
    private int category=1;
    /**
     * One-based number of the last requested page; refresh and a new category list reset it to 1,
     * load-more adds 1 and each error callback takes 1 back.
     */
    private int pageNumber=1;
    private int pageSize=6;
    /**
     * Mode values for setClassifyState; any other value leaves the header as it is.
     */
    private int TOPSTATE=1;
    private int STATE=2;
    /**
     * Coordinates from the last located event; they stay 0.0 until one arrives and are sent with
     * every video request.
     */
    private double longitude;
    private double latitude;
    /**
     * Tells getVideoList whether the answer belongs to a pull-to-refresh; only then does an empty
     * page show the empty view.
     */
    private boolean isRefresh;
    private LinearLayoutManager layoutManager;
    /**
     * Position of the marked category in mClassifyList, kept so the next click can clear its mark.
     */
    private int clickNum;
    private ArrayList<SpinnearBean> mSpinnerList;
    /**
     * Sort value sent with video requests; starts at 1 and takes the first spinner entry's numeric
     * value once the asset loads.
     */
    private int sort=1;
    private GestureDetector detector;
    /**
     * Nothing is requested here; the first automatic request comes from onEventMainThread when a
     * location event arrives.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void initialize() {
        init();

    }

    private void init(){
        // Pairs with the unregister in onDestroy; EventBus rejects registering the same subscriber
        // twice, so init must not run again before that.
        EventBus.getDefault().register(this);
        // Both lists are created before addAdapter so the two adapters hold these same objects;
        // later code only clears and refills them, which keeps the adapters' notifications valid.
        mClassifyList=new ArrayList<>();
        mVideoList=new ArrayList<>();
        // A view built again starts at page 1 of the first category, in the sort the spinner shows.
        pageNumber=1;
        clickNum=0;

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        addAdapter();
        recycleviewScrollListener();
        addBanner();
        addSpinner();
        LocationUtils.checkLocationService(mActivity);
        // The detector feeds this fragment's onFling; the wrapper below reaches HomeActivity only
        // while onScrolled keeps the top look after a category pick.
        GestureDetector mGestureDetector = new GestureDetector(getActivity(), this);
        myOnTouchListener=new HomeActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return mGestureDetector.onTouchEvent(ev);
            }
        };
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the answer as a refresh so an empty first page shows the empty view.
                isRefresh=true;
                pageNumber=1;
                // The list is cleared before the request, so the first page replaces the old items
                // instead of being appended; the grid is told at once, as it may scroll meanwhile.
                mVideoList.clear();
                staggeredGridAdapter.notifyDataSetChanged();
                getPresenter().getVideoList(NewRecommendFragment.this,category,latitude,longitude,sort,pageNumber,pageSize);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh=false;
                // Example: with pages 1 and 2 loaded, load-more asks for page 3 with the same
                // category, sort and coordinates, and getVideoList appends the answer.
                pageNumber=pageNumber+1;
                getPresenter().getVideoList(NewRecommendFragment.this,category,latitude,longitude,sort,pageNumber,pageSize);
            }
        });
        //头部类别点击监听
        horizontalSlideRecyAdapter.setOnItemClickListener(new MyItemClickListener() {
            // Moves the mark from clickNum to position and redraws only those two rows; clicking
            // the item already marked clears and sets the same mark, so it stays marked and still
            // reloads.
            @Override
            public void onItemClick(View view, int position) {
                //上次点击的位置
                mClassifyList.get(clickNum).setClick(false);
                //当前点击的位置
                mClassifyList.get(position).setClick(true);
                horizontalSlideRecyAdapter.notifyItemChanged(clickNum);
                horizontalSlideRecyAdapter.notifyItemChanged(position);
                clickNum = position;
                //分类索引
                category=mClassifyList.get(position).getId();
                // autoRefresh runs the pull-to-refresh listener above, so page 1 of the new
                // category replaces the grid.
                refreshLayout.autoRefresh();
                // A pick made in the top look lets getVideoList scroll the grid back to its start
                // once the new page arrives.
                if(isFromTop){
                    isTopClick=true;
                }

            }
        });
        //加载失败后点击重新加载
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry reloads page 1 through the same refresh path.
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * The category strip scrolls horizontally; both adapters are built on the list fields that
     * init creates, so init must create them first.
     */
    public void addAdapter(){
        horizontalSlideRecyAdapter=new HorizontalSlideRecyAdapter(getActivity(),mClassifyList);
        layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecyclerView.setLayoutManager(layoutManager);
        horRecyclerView.setAdapter(horizontalSlideRecyAdapter);
        staggeredGridAdapter=new StaggeredGridAdapter(getActivity(), mVideoList, new StaggeredGridAdapter.StaggeredGridListener() {
            @Override
            public void clickItem(VideoListBean.RecordsBean bean) {
                // The clicked record travels as a Serializable extra under videoInfo to the live
                // broadcast screen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoInfo", bean);
                Intent intent = new Intent(mActivity, LiveBroadcastActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void addCollection(int pos, int liveVideoId) {
                // The presenter answers through addCollection or cancleCollection below with the
                // same pos, which is how the right grid item gets updated.
                getPresenter().addCollection(NewRecommendFragment.this,pos,liveVideoId);
            }

            @Override
            public void cancleCollection(int pos, int liveVideoId) {
                getPresenter().cancleCollection(NewRecommendFragment.this,pos,liveVideoId);
            }
        });
        // The span count of 2 is what the row arithmetic in getScrollYDistance expects.
        staggeredGridLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(staggeredGridAdapter);

    }
    public void addSpinner(){

        spinnerViewPop.setHandedPopup(true);
        this.mSpinnerList = new ArrayList<SpinnearBean>();

        // If parsing throws, the assignment never happens and mSpinnerList stays the empty list
        // made above, so the spinner gets no data and sort keeps 1; a read failure returns null
        // instead, which the check below also covers.
        try {
            this.mSpinnerList =parseJsonArray("spinners.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mSpinnerList != null && mSpinnerList.size() > 0) {
            spinnerViewPop.setData(this.mSpinnerList);
            spinnerViewPop.setSelectedIndexAndText(0);
            // paraValue must be an integer string, since a non-numeric value makes parseInt throw
            // NumberFormatException here.
            sort=Integer.parseInt(mSpinnerList.get(0).getParaValue());
        }
        spinnerViewPop.setOnSpinnerClickListener(new OnSpinnerClickListener() {
            @Override
            public void OnFinished() {
                spinnerViewPop.PopupListDialog();
            }
        });
        spinnerViewPop.setOnSpinnerItemClickListener(new OnSpinnerItemClickListener() {
            @Override
            public void OnFinished(int index) {
                // A refresh is asked for only when the chosen entry's value differs from the
                // current sort; choosing the entry already in effect just stores the same value
                // again.
                if(sort!=Integer.parseInt(mSpinnerList.get(index).getParaValue())){
                    refreshLayout.autoRefresh();
                }
                sort=Integer.parseInt(mSpinnerList.get(index).getParaValue());
            }
        });
    }

    /**
     * mBack must be set through setMyItemBack before the focus or recommend labels are tapped; the
     * address label has no action.
     */
    @OnClick({R.id.tv_address,R.id.tv_focus,R.id.tv_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                break;
            case R.id.tv_focus:
                mBack.FocusClicker();
                break;
            case R.id.tv_recommend:
                mBack.CommendClick();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onEventMainThread(LocationChangeEvent event) {
        if(event!=null&&event.getType()==LocationChangeEvent.TYPE_LOCATED){
            // Coordinates are stored before the category request below, so the video request that
            // follows uses them.
            longitude=event.getDefLocation().getLongitude();
            latitude=event.getDefLocation().getLatitude();
            // The address shown is the part after the first 省; when that character is absent
            // indexOf gives -1, so the cut starts at 0 and the whole address is shown.
            String address=event.getDefLocation().getAddress();
            //截取地址
            mTvAddress.setText(address.substring(address.indexOf("省")+1));
            Log.i("--------location---",latitude+longitude+address);
        }else if(event!=null&&event.getType()==LocationChangeEvent.TYPE_NO_LOCATION){
            mTvAddress.setText("定位未开启");
        }

        getPresenter().getClassifyList(this);

    }

    public void recycleviewScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mDistanceY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While isTopClick is set, a callback with dy 0, as RecyclerView sends after a
                // layout rather than a user scroll, keeps the top look and hands the touch wrapper
                // to HomeActivity so a downward fling can restore the plain look.
                if(isTopClick&&dy==0){
                    setClassifyState(TOPSTATE);
                    ((HomeActivity)getActivity()).registerMyOnTouchListener(myOnTouchListener);
                }else{
                    // Any scroll with movement ends that mode: the wrapper is withdrawn and the
                    // look follows the grid's offset, top look once the first row has moved up,
                    // plain look at offset 0.
                    isTopClick=false;
                    ((HomeActivity)getActivity()).unregisterMyOnTouchListener(myOnTouchListener);
                    mDistanceY = getScrollYDistance();
                    Log.d("滑动总距离", mDistanceY+"");
                    Log.d("滑动总距离dy", dy+"");
                    if(mDistanceY>0){
                        setClassifyState(TOPSTATE);
                    }else{
                        setClassifyState(STATE);
                    }
                    // Every category item gets the current look so the strip's adapter can draw it
                    // to match.
                    for(int i=0;i<mClassifyList.size();i++){
                        mClassifyList.get(i).setFrom(isFromTop);
                    }
                    horizontalSlideRecyAdapter.notifyDataSetChanged();
                }

            }
        });
    }
    /**
     * Top look gives the strip the orange colour resource and shows the darker view; plain look
     * sets background 0, which is fully transparent, and removes the darker view from layout.
     * isFromTop records which look was applied.
     */
    public void setClassifyState(int state){
        if(state==TOPSTATE){
            isFromTop=true;
            linearClassify.setBackgroundColor(getResources().getColor(R.color.orange));
            viewTop.setVisibility(View.VISIBLE);
            spinnerViewPop.setSpinnerColor(1);
        }else if(state==STATE){
            isFromTop=false;
            linearClassify.setBackgroundColor(0);
            viewTop.setVisibility(View.GONE);
            spinnerViewPop.setSpinnerColor(2);
        }
    }

    private int getScrollYDistance(){

        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
        // Only the first span's entry of the per-span array is read; -1 there means no item is
        // visible.
        int firstVisPosition = manager.findFirstVisibleItemPositions(null)[0];
        if (firstVisPosition == -1) { // no children
            return 0;
        }
        View firstVisChild = manager.findViewByPosition(firstVisPosition);

        // The first visible position over two gives its row, and rows above are taken to have this
        // item's height. Example: position 5, height 400 px, top -120 gives 2*400+120 = 920. At
        // position 0 with top 0 the result is 0, which the scroll listener maps to the plain look.
        int itemHeight = firstVisChild.getHeight();
        Log.d("ScollYDistance postion", "位置"+firstVisPosition);
        Log.d("ScollYDistance Height", "高度"+itemHeight);
        Log.d("ScollYDistance 第一个可视", "第一个可视"+firstVisChild.getTop());
        Log.d("ScollYDistance 位移距离", "位移距离"+(firstVisPosition*itemHeight-firstVisChild.getTop()));

        //针对两列布局
        return firstVisPosition/2 * itemHeight - firstVisChild.getTop();
    }
    public void addBanner(){
        this.banner.setBannerStyle(0);
        this.banner.setImageLoader(new GlideImageLoader());
        // 设置圆角
        this.banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),30);
            }
        });
        // Without clipping to the outline, the rounded outline of radius 30 px would shape only
        // the shadow and not the images.
        this.banner.setClipToOutline(true);
        // These three fixed images are the banner's only content; nothing in this class replaces
        // them.
        List list=new ArrayList<>();
        list.add(new BannerBean("https://img.zcool.cn/community/018fdb56e1428632f875520f7b67cb.jpg"));
        list.add(new BannerBean("https://img.zcool.cn/community/01c8dc56e1428e6ac72531cbaa5f2c.jpg"));
        list.add(new BannerBean("https://img.zcool.cn/community/0166c756e1427432f875520f7cc838.jpg"));
        this.banner.setImages(list);
        //设置自动轮播
        this.banner.isAutoPlay(true);
        //设置轮播时间
        this.banner.setDelayTime(2500);
        //设置指示器位置（当banner模式中有指示器时）
        this.banner.setIndicatorGravity(7);
        this.banner.start();
    }



    /**
     * Scrolls the given manager so item n sits 10 px below the grid's start edge.
     */
    public static void MoveToPosition(StaggeredGridLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n,10);

    }


    /**
     * Shifts the app bar to a vertical offset of -1000 px through its behavior, moving it up out
     * of view; nothing happens when the bar has another behavior or none.
     */
    public void scrollToTop(){
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior)
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-1000);
    }


    /**
     * True only when an active network exists and reports connected; a missing service, no active
     * network or any exception gives false.
     */
    public static boolean checkNet(Context context) {
        try {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo ni = conn.getActiveNetworkInfo();// 有可能为NULL
                if (ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    @Override
    public void getClassifyList(List<VideoCategories.RecordsBean> list) {
        // The same list object is refilled in place, as the strip's adapter holds it.
        mClassifyList.clear();
        mClassifyList.addAll(list);
        horizontalSlideRecyAdapter.notifyDataSetChanged();
        // The list must hold at least one category. The first one is marked selected and its id
        // picks the first page of videos, which replaces any videos shown before.
        mClassifyList.get(0).setClick(true);
        clickNum=0;
        category=list.get(0).getId();
        pageNumber=1;
        mVideoList.clear();
        staggeredGridAdapter.notifyDataSetChanged();
        getPresenter().getVideoList(this,category,latitude,longitude,sort,pageNumber,pageSize);
    }

    @Override
    public void getVideoList(List<VideoListBean.RecordsBean> list) {
        // Both the refresh and load-more indicators stop, whichever one started the request. The
        // empty view appears only for an empty refresh answer; otherwise the page is appended, and
        // an empty load-more page adds nothing.
        stateView.showContent();
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if(ListUtils.isEmpty(list) && isRefresh){
            stateView.showEmpty();
            recyclerView.setVisibility(View.GONE);
        }else{
            mVideoList.addAll(list);
            staggeredGridAdapter.notifyDataSetChanged();
            // A pick made in the top look brings the grid back to its first item; isTopClick stays
            // set until a scroll with movement clears it.
            if(isTopClick){
                recyclerView.scrollToPosition(0);
            }
        }


    }

    @Override
    public void addCollection(int pos, CollectionBean bean) {
        // pos indexes mVideoList as it is when the answer arrives, so the list must not have been
        // refilled since the request. The count rises by one locally instead of reloading the
        // item, e.g. 3 becomes 4.
        mVideoList.get(pos).getStatusVo().setIsCollected(true);
        mVideoList.get(pos).getStatusVo().setCollectionCount(mVideoList.get(pos).getStatusVo().getCollectionCount()+1);
        // COLLECTION is passed as the payload, which RecyclerView hands to the adapter's payload bind
        // for this item.
        staggeredGridAdapter.notifyItemChanged(pos,StaggeredGridAdapter.COLLECTION);

    }

    @Override
    public void cancleCollection(int pos, CollectionBean bean) {
        // Mirror of addCollection: the flag is cleared and the count drops by one, e.g. 4 becomes
        // 3.
        mVideoList.get(pos).getStatusVo().setIsCollected(false);
        mVideoList.get(pos).getStatusVo().setCollectionCount(mVideoList.get(pos).getStatusVo().getCollectionCount()-1);
        staggeredGridAdapter.notifyItemChanged(pos,StaggeredGridAdapter.COLLECTION);
    }

    @Override
    public void videoListSuccessError(String errorMsg) {
        // Example of the rollback below: a failed load-more of page 3 leaves pageNumber at 2; a
        // failed refresh leaves 0, so the next load-more asks for page 1.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // The page asked for was not loaded, so the next load-more asks for it again.
        pageNumber=pageNumber-1;
        // A failed refresh has already cleared the list; the grid must show that.
        staggeredGridAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void videoListFailure(String failureMsg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        pageNumber=pageNumber-1;
        staggeredGridAdapter.notifyDataSetChanged();
        // With a connection present only the message is toasted; without one the retry view
        // replaces the grid, and its retry button runs a fresh refresh.
        if(checkNet(getActivity())){
            Toast.makeText(getActivity(), failureMsg, Toast.LENGTH_LONG).show();
        }else{
            stateView.showRetry();
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccessError(String errorMsg) {

    }

    @Override
    public void onFailure(String failureMsg) {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.fragment_recommend_new;
    }

    @Override
    public RecommendFragmentPresenter createPresenter() {
        return  new RecommendFragmentPresenter();
    }
    /**
     * 监听返回值
     */
    public interface RecommendFragmentCallBack {
        /**
         * CommendClick answers a tap on the recommend label and FocusClicker one on the focus
         * label; onViewClicked calls them.
         */
        void CommendClick();
        void FocusClicker();
    }
    /**
     * 设置接口
     */
    public void setMyItemBack(RecommendFragmentCallBack back) {
        this.mBack = back;
    }
    /**
     * Left and right flings are only logged.
     */
    public void flingLeft() {
        Log.d("fling","我向左了");
    }
 
    public void flingRight() {
        Log.d("fling","我向右了");
    }
 
    /**
     * A downward fling restores the plain look and copies it into every category item; it arrives
     * only while onScrolled has registered the touch wrapper with HomeActivity.
     */
    public void flingDown() {
        Log.d("fling","我向下了");
        setClassifyState(STATE);
        for(int i=0;i<mClassifyList.size();i++){
            mClassifyList.get(i).setFrom(isFromTop);
        }
        horizontalSlideRecyAdapter.notifyDataSetChanged();
    }
 
    /**
     * Only onFling acts; the other gesture callbacks return false or do nothing.
     */
    @Override
    public boolean onDown(MotionEvent e) {
 
        return false;
    }
 
    @Override
    public void onShowPress(MotionEvent e) {
 
    }
 
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
 
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
 
    @Override
    public void onLongPress(MotionEvent e) {
 
    }
 
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts as downward when its end point is more than 1 px below its start, e.g.
        // start y 100 and end y 300 give -200. Any exception, such as a null start event, falls
        // through to false.
        try{
            //向下滑
            if(e1.getY()-e2.getY()<-1){
                flingDown();
                return true;
            }
 
        }
        catch (Exception e){
 
        }
 
        return false;
    }
    /**
     * Wrapper set in init that forwards HomeActivity touch events to the gesture detector;
     * onScrolled registers and unregisters it.
     */
    HomeActivity.MyOnTouchListener myOnTouchListener;
    /** 从assets中的指定文件中读取值并解析json数组
     */
    private ArrayList<SpinnearBean> parseJsonArray(String fileName) throws Exception {
        // Expects an object whose spinnerList array holds objects with paraName and paraValue
        // strings and an optional checkColor; a missing required key makes the JSON classes throw,
        // which reaches addSpinner's catch. Every bean starts unselected, and addSpinner then
        // selects index 0.
        ArrayList<SpinnearBean>beanList=new ArrayList<SpinnearBean>();
        String jsonString = getStringFromAsset(mActivity, fileName);
        // An empty string is what getStringFromAsset returns on any read failure. The caller sees
        // null instead of a parse exception.
        if(jsonString.equals("")){
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        JSONArray array = json.getJSONArray(LISTROOTNODE);
        for(int i=0;i<array.length(); i++){
            SpinnearBean bean=new SpinnearBean();
            JSONObject jo = array.getJSONObject(i);
            bean.setParaName(jo.getString(KEY_LISTITEM_NAME));
            bean.setParaValue(jo.getString( KEY_LISTITEM_VALUE));
            if(jo.has(KEY_LISTITEM_CHECKCOLOR)){
                bean.setCheckColor(jo.getString(KEY_LISTITEM_CHECKCOLOR));
            }
            bean.setSelectedState(false);
            beanList.add(bean);
        }
        return beanList;
    }
    /**
     * Copies the asset one byte at a time into a buffer and decodes the whole buffer as UTF-8 at
     * once, so multibyte characters are never split. Any failure shows a short toast and returns
     * the empty string, the signal that parseJsonArray checks for.
     */
    public String getStringFromAsset(Context context, String fileName){
        String res = "";
        try {
            InputStream in = context.getResources().getAssets()
                    .open(fileName);
            ByteArrayOutputStream result=new ByteArrayOutputStream();
            int b=-1;
            while ((b=in.read()) != -1) {
                result.write(b);
            }
            byte[] bt = result.toByteArray();
            result.close();
            in.close();
            res = new String(bt, "UTF-8");
        } catch (Exception e) {
            Toast.makeText(context, "对不起，没有找到指定文件！", Toast.LENGTH_SHORT).show();
            res="";
        }
        return res;
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscriber that init registered, so no location events reach the
        // destroyed fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
