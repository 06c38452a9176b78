/*
 * Shows goods matching a search text, opening with the text from the intent and letting the user
 * search again from the edit box. A refresh or the search button asks the presenter for page 1 of
 * whatever the edit box holds, load-more asks for the next page, and results arrive in
 * getSearchResult. Adding goods plays the cart animation, asks the presenter to add the item and
 * reloads the cart when the animation ends. A single cart dialog built at start shares
 * mShopCartsList. getShopCartList refills that list on resume, after each add and after each
 * dialog edit, and sets the badge to the summed quantities.
 */
package com.teldatro.saleonline.module.goods.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teldatro.saleonline.R;
import com.teldatro.saleonline.module.goods.adapter.GoodsAdapter;
import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.saleonline.module.goods.model.GoodsInfoBean;
import com.teldatro.saleonline.module.goods.model.GoodsListBean;
import com.teldatro.saleonline.module.goods.model.ShopCartGoodsBean;
import com.teldatro.saleonline.module.goods.presenter.SerachInHopPresenter;
import com.teldatro.saleonline.module.goods.view.ISearchInShopView;
import com.teldatro.saleonline.widget.AnimManager;
import com.teldatro.saleonline.widget.BadgeView;
import com.teldatro.saleonline.widget.BottomShopCartDialog;
import com.teldatro.saleonline.widget.DragShopCartLayout;
import com.teldatro.ui.base.BaseRefreshMvpActivity;
import com.teldatro.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchInShopResultActivity extends BaseRefreshMvpActivity<ISearchInShopView, SerachInHopPresenter> implements ISearchInShopView {
    /**
     * Read from the "searchContent" extra; initViews calls length() on it, so the extra has to be
     * present.
     */
    private String searchContent;


    @BindView(R.id.ll_head)
    LinearLayout headLl;
    @BindView(R.id.edt_search_goods)
    EditText searchEdt;
    @BindView(R.id.rv_search_goods)
    RecyclerView searchGoodsRv;
    @BindView(R.id.tv_search)
    TextView searchTv;
    @BindView(R.id.img_shop_cart)
    ImageView shopCartImg;
    @BindView(R.id.rl_drag_btn)
    DragShopCartLayout shopCartLayout;

    private BottomShopCartDialog shopCartDialog;
    private AnimManager animManager;
    private BadgeView badgeView;
    private GoodsAdapter mAdapter;
    private int pageNum;
    /**
     * Cart goods kept for the one dialog; each cart reply clears it, refills it and passes it back
     * through setmList.
     */
    private List<GoodsInfoBean> mShopCartsList = new ArrayList<>();
    /**
     * Only message 2 is handled: it reloads the cart, and the reply refills the list and the
     * badge.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    getPresenter().getShopCartList(SearchInShopResultActivity.this, 1, 20, false);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public SerachInHopPresenter createPresenter() {
        return new SerachInHopPresenter();
    }

    @Override
    protected void getIntentData(Bundle intent) {
        searchContent = intent.getString("searchContent");
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_in_shop_result;
    }

    @Override
    protected void initViews() {
        super.initViews();
        immersive(0, true);
        setHeightAndPadding(this, headLl);

        searchEdt.setText(searchContent);
        // Puts the cursor after the prefilled text.
        searchEdt.setSelection(searchContent.length());

        badgeView = new BadgeView(this, shopCartImg);
        mAdapter = new GoodsAdapter(this, new GoodsAdapter.OnGoodsListener() {
            @Override
            public void onItemClick(GoodsBean goodsBean) {

            }

            @Override
            public void onAddClick(GoodsBean goodsBean, View view) {
                animManager = new AnimManager.Builder().with(SearchInShopResultActivity.this)
                        .startView(view).endView(shopCartLayout).build();
                animManager.startAnim();
                getPresenter().addToShopCart(SearchInShopResultActivity.this, goodsBean.getId(), 1);
                // The cart (and its badge) reloads when the goods reaches the cart button.
                myHandler.sendEmptyMessageDelayed(2, animManager.getEndTime());
            }
        });

        searchGoodsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchGoodsRv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        setRefresh(true, REFRESH_DELAY);


        // Built once here, before any cart reply can call setmList on it or the cart button can
        // show it.
        initDialog();

        addEvents();
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getShopCartList(this, 1, 20, false);
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();

        // Searches what the edit box holds now, not the original searchContent, and restarts at
        // page 1.
        pageNum = 1;

        getPresenter().doSearchGoods(this, 1, searchEdt.getText().toString()
                , 20, true);
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Incremented first, so the first load-more after a refresh or search asks for page 2.
        ++pageNum;

        getPresenter().doSearchGoods(this, pageNum, searchEdt.getText().toString()
                , 20, false);
    }

    /**
     * @other 初始化dialog
     */
    private void initDialog() {
        shopCartDialog = new BottomShopCartDialog(this, mShopCartsList, new BottomShopCartDialog.OnCartDialogClickListener() {
            @Override
            public void refreshData() {

            }

            @Override
            public void loadMoreData() {
            }

            @Override
            public void onSetQuantity(int id, int quantity) {
                getPresenter().setGoodsQuantity(SearchInShopResultActivity.this, id, quantity);
                // Reloads the cart right after the change is sent, so the list and badge follow
                // it.
                myHandler.sendEmptyMessage(2);
            }

            @Override
            public void onRemoveGoods(String id) {
                getPresenter().deleteGoods(SearchInShopResultActivity.this, id);
                myHandler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void getSearchResult(GoodsListBean goodsListBean, boolean clean) {
        this.setRefresh(false);

        // clean is true to replace the list and false to append the next page. A null goodsListBean
        // (an error reply) adds nothing.
        if (clean)
            mAdapter.clearList();

        mAdapter.setList(goodsListBean == null ? null : goodsListBean.getRecords());
        // Judged on the adapter's list after the update; no custom empty layout is set here.
        if (ListUtils.isEmpty(mAdapter.getList())) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void getShopCartList(List<ShopCartGoodsBean> shopCartGoodsBeans, boolean isShowShopCart) {
        mShopCartsList.clear();
        // Only the first cart group's goods are kept; an empty reply leaves the cart empty.
        if (!ListUtils.isEmpty(shopCartGoodsBeans))
            mShopCartsList.addAll(shopCartGoodsBeans.get(0).getGoodsInfo());
        shopCartDialog.setmList(mShopCartsList);

        // The badge shows total units, not lines: two goods with quantities 2 and 3 show 5.
        int total = 0;
        for (GoodsInfoBean goodsInfo : mShopCartsList) {
            total += goodsInfo.getQuantity();
        }
        badgeView.showBadgeViewWithNum(total, 7);
    }

    private void addEvents() {
        // All three callbacks are empty, so typing starts no search; only the search button or a
        // refresh does.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so the next load-more after this search asks for page 2.
                pageNum = 1;
                getPresenter().doSearchGoods(SearchInShopResultActivity.this, 1, searchEdt.getText().toString(), 20, true);
            }
        });

        shopCartLayout.setOnClickListener(new DragShopCartLayout.OnClickListener() {
            @Override
            public void onClick() {
                // Shows the dialog with the list from the last cart reply; this click fetches
                // nothing.
                shopCartDialog.showDialog();
            }
        });
    }
}
