/*
 * Defines the callbacks through which the in-shop search screen receives a page of matching goods
 * and the cart's records, each with a flag passed along by the caller.
 */
package com.teldatro.saleonline.module.goods.view;

import com.teldatro.saleonline.module.goods.model.GoodsListBean;
import com.teldatro.saleonline.module.goods.model.ShopCartGoodsBean;
import com.teldatro.ui.base.mvp.view.MvpView;

import java.util.List;

public interface ISearchInShopView extends MvpView {

    void getSearchResult(GoodsListBean goodsListBean, boolean clean);

    void getShopCartList(List<ShopCartGoodsBean> shopCartGoodsBeans, boolean isShowShopCart);
}
