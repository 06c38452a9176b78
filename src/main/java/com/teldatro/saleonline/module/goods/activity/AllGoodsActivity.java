/*
 * Shows a category menu beside a paged goods list and keeps a cart badge in step with the
 * presenter's cart. Clicking a menu entry stores its category id and promote flag, then starts a
 * refresh. The refresh asks for the menu and page 1, load-more asks for the pages after it, and
 * the replies arrive in getGoodsMenu and getGoodsDetailList. Adding goods bumps goodsNum, animates
 * the item to the cart button and updates the badge when the animation ends. The cart is fetched
 * on resume, on cart-button clicks and after each dialog edit, and getShopCartList refills
 * mOrdersList and resets the badge to the summed quantities.
 */
package com.teldatro.saleonline.module.goods.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.teldatro.saleonline.R;
import com.teldatro.saleonline.activity.SearchActivity;
import com.teldatro.saleonline.module.goods.adapter.GoodsAdapter;
import com.teldatro.saleonline.module.goods.adapter.MenuAdapter;
import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.saleonline.module.goods.model.GoodsCatgoryBean;
import com.teldatro.saleonline.module.goods.model.GoodsInfoBean;
import com.teldatro.saleonline.module.goods.model.ShopCartGoodsBean;
import com.teldatro.saleonline.module.goods.presenter.AllGoodsPresenter;
import com.teldatro.saleonline.module.goods.view.IAllGoodsView;
import com.teldatro.saleonline.widget.AnimManager;
import com.teldatro.saleonline.widget.BadgeView;
import com.teldatro.saleonline.widget.BottomShopCartDialog;
import com.teldatro.saleonline.widget.DragShopCartLayout;
import com.teldatro.ui.base.BaseRefreshMvpActivity;
import com.teldatro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsActivity extends BaseRefreshMvpActivity<IAllGoodsView, AllGoodsPresenter> implements IAllGoodsView {

    /**
     * Category filter passed to every goods request; it is -1 until a menu entry is clicked, then
     * holds that entry's id.
     */
    private int mCategoryId = -1;
    @BindView(R.id.rv_menu)
    RecyclerView mMenuRv;
    @BindView(R.id.rv_goods)
    RecyclerView mGoodsRv;
    private MenuAdapter menuAdapter;
    private GoodsAdapter goodsAdapter;
    @BindView(R.id.rl_drag_btn)
    DragShopCartLayout shopCartRl;
    @BindView(R.id.img_shop_cart)
    ImageView shopCartImg;
    private AnimManager animManager;
    /**
     * Badge count. Each add bumps it so the badge can change after the fly animation, and
     * getTotalOrderNum overwrites it with the summed cart quantities when the cart list arrives.
     */
    private int goodsNum = 0;
    private BadgeView badgeView;
    /**
     * Cart goods from the last getShopCartList reply; that method clears and refills it, and it is
     * handed to each new BottomShopCartDialog.
     */
    private List<GoodsInfoBean> mOrdersList = new ArrayList<>();
    private BottomShopCartDialog dialog;
    /**
     * Page requested from the presenter: a refresh sets it to 1 and each load-more adds one, so a
     * refresh followed by two load-mores asks for page 3.
     */
    private int pageNum;
    /**
     * Promote flag passed to goods requests: 1 at start and for the menu entry at position 0, -1
     * for any other entry.
     */
    private int mIsPromote = -1;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mBar;
    @BindView(R.id.ll_search)
    LinearLayout searchLl;
    /**
     * Position of the last clicked menu entry. loadNextCategory takes the category id from
     * mMenuList at this index.
     */
    private int mCategoryPos = 0;
    private List<GoodsCatgoryBean> mMenuList = new ArrayList<>();

    /**
     * Bound to the looper of the thread constructing the activity. Message 1 shows goodsNum on the
     * badge after the add animation, and message 2 reloads the cart with false.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    badgeView.showBadgeViewWithNum(goodsNum, 7);


                    break;
                case 2:
                    getPresenter().getShopCartList(AllGoodsActivity.this, 1, 20, false);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public AllGoodsPresenter createPresenter() {
        return new AllGoodsPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_all_goods;
    }

    @Override
    protected void getIntentData(Bundle intent) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        immersive(0, true);
        setHeightAndPadding(this, mBar);
        badgeView = new BadgeView(this, shopCartImg);
        initAdapter();

        setRefresh(true, REFRESH_DELAY);

        addEvents();

        mIsPromote = 1;

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the cart each time the screen comes to the front so the badge is rebuilt from
        // it; false means getShopCartList builds no dialog.
        getPresenter().getShopCartList(this, 1, 20, false);
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();

        // A refresh restarts at page 1 and reloads the menu as well as the goods, using the
        // current category id and promote flag.
        pageNum = 1;

        getPresenter().getCategoryList(this, this, 20);
        getPresenter().getGoodsList(this, pageNum, mCategoryId, 20, mIsPromote,
                true);
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();

        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        ++pageNum;

        getPresenter().getGoodsList(this, pageNum, mCategoryId, 20, mIsPromote,
                false);

    }


    /**
     * @other 初始化适配器
     */
    private void initAdapter() {

        menuAdapter = new MenuAdapter(this, new MenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position, GoodsCatgoryBean goodsCatgory) {
                // Highlights the entry, records its id and position, picks the promote flag from
                // the position and refreshes, so the list restarts at page 1 under the new filter.
                menuAdapter.setmPosition(position);

                mCategoryId = goodsCatgory.getId();

                mCategoryPos = position;

                if (position == 0) {
                    mIsPromote = 1;
                } else {
                    mIsPromote = -1;
                }

                setRefresh(true, REFRESH_DELAY);

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mMenuRv.setLayoutManager(manager);
        mMenuRv.setAdapter(menuAdapter);

        // 商品
        goodsAdapter = new GoodsAdapter(this, new GoodsAdapter.OnGoodsListener() {
            @Override
            public void onItemClick(GoodsBean goodsBean) {

            }

            @Override
            public void onAddClick(GoodsBean goodsBean, View view) {

                // Counted before the animation so message 1 shows the new number when it lands: a
                // badge at 3 reads 4 once getEndTime milliseconds pass.
                ++goodsNum;

                startAnimator(view);
                //进行添加购物车操作
                getPresenter().addToShopCart(AllGoodsActivity.this, goodsBean.getId(), 1);
            }
        });
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mGoodsRv.setAdapter(goodsAdapter);
    }

    /**
     * @other 事件设置
     */
    private void addEvents() {

        //获取购物车列表并显示弹窗
        shopCartRl.setOnClickListener(new DragShopCartLayout.OnClickListener() {
            @Override
            public void onClick() {
                // Fetches the cart with true; getShopCartList builds and shows the dialog only
                // when that argument is true.
                getPresenter().getShopCartList(AllGoodsActivity.this, 1, 20, true);
            }
        });

        searchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchType", 1001);
                readyGo(SearchActivity.class, bundle);
            }
        });
    }

    /**
     * @other 显示购物车弹窗
     */
    private void addDialog() {
        // Builds a fresh dialog over mOrdersList on each call, so it shows the goods from the
        // reply that led here.
        dialog = new BottomShopCartDialog(this, mOrdersList, new BottomShopCartDialog.OnCartDialogClickListener() {
            @Override
            public void refreshData() {
            }

            @Override
            public void loadMoreData() {
            }

            @Override
            public void onSetQuantity(int id, int quantity) {
                //进行数量更改添加
                getPresenter().setGoodsQuantity(AllGoodsActivity.this, id, quantity);
                // Queues a cart reload through the handler so the list and badge are fetched again
                // after the change is sent.
                Message message = new Message();
                message.what = 2;
                myHandler.sendMessage(message);
            }

            @Override
            public void onRemoveGoods(String id) {
                //移除商品操作
                getPresenter().deleteGoods(AllGoodsActivity.this, id);
                Message message = new Message();
                message.what = 2;
                myHandler.sendMessage(message);
            }
        });

        dialog.showDialog();
    }

    /**
     * Animates from the tapped add button to the cart button and schedules message 1 for
     * getEndTime() milliseconds later, so the badge changes as the animation ends.
     */
    private void startAnimator(View view) {
        animManager = new AnimManager.Builder()
                .with(this)
                .startView(view)
                .endView(shopCartRl)
                .build();
        animManager.startAnim();
        Message message = new Message();
        message.what = 1;
        myHandler.sendMessageDelayed(message, animManager.getEndTime());
    }

    @Override
    public void getGoodsMenu(List<GoodsCatgoryBean> goodsCatgoryBeans) {
        this.setRefresh(false);
        menuAdapter.clearList();
        menuAdapter.setList(goodsCatgoryBeans);

        mMenuList.clear();
        // Kept so loadNextCategory can look up category ids by position.
        mMenuList.addAll(menuAdapter.getList());

        menuAdapter.notifyDataSetChanged();

    }

    @Override
    public void getGoodsDetailList(List<GoodsBean> goodsBeans, boolean clean) {
        this.setRefresh(false);

        // Only a clean reply clears the adapter before setList receives the goods.
        if (clean)
            goodsAdapter.clearList();

        goodsAdapter.setList(goodsBeans);

        goodsAdapter.notifyDataSetChanged();

        // The empty state is judged on the adapter's list after the update, not on this reply
        // alone, and uses the empty-cart layout.
        if (ListUtils.isEmpty(goodsAdapter.getList())) {
            mStateView.setEmptyResource(R.layout.stateview_empty_shop_cart);
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
    }

    @Override
    public void getShopCartList(List<ShopCartGoodsBean> shopCartGoodsBeans, boolean isShowShopCart) {

        // Starts empty so a reply with no cart groups clears mOrdersList; otherwise only the first
        // group's goods are used.
        List<GoodsInfoBean> goodsInfoBeans = new ArrayList<>();
        if (!ListUtils.isEmpty(shopCartGoodsBeans))
            goodsInfoBeans = shopCartGoodsBeans.get(0).getGoodsInfo();

        mOrdersList.clear();
        mOrdersList.addAll(goodsInfoBeans);

        //显示弹窗
        if (isShowShopCart)
            addDialog();

        // Overwrites the optimistic count with the real total: quantities 2 and 3 give 5.
        badgeView.showBadgeViewWithNum(getTotalOrderNum(), 7);
    }

    /**
     * @other 每个品类加载操作
     */
    private void loadNextCategory(int position) {
        menuAdapter.setmPosition(position);
        if (position == 0) {
            mIsPromote = 1;
        } else {
            mIsPromote = -1;
        }
        mCategoryId = mMenuList.get(mCategoryPos).getId();
        setRefresh(true);
    }

    /**
     * @other 获取购物车总商品数量
     */
    private int getTotalOrderNum() {
        // Resets and rebuilds goodsNum from mOrdersList so later adds count up from the cart's
        // total: quantities 1 and 4 give 5, and the next add makes it 6.
        goodsNum = 0;

        for (int i = 0; i < mOrdersList.size(); i++) {
            goodsNum = goodsNum + mOrdersList.get(i).getQuantity();
        }

        return goodsNum;
    }

}
