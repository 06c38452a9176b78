/*
 * Defines the callbacks through which the all-goods screen receives a shop's category menu, a page
 * of goods with a clean flag, and the cart's records with a flag about showing the cart.
 */
package com.teldatro.saleonline.module.goods.view;

import com.teldatro.saleonline.module.goods.model.GoodsBean;
import com.teldatro.saleonline.module.goods.model.GoodsCatgoryBean;
import com.teldatro.saleonline.module.goods.model.ShopCartGoodsBean;
import com.teldatro.ui.base.mvp.view.MvpView;

import java.util.List;

public interface IAllGoodsView extends MvpView {

    void getGoodsMenu(List<GoodsCatgoryBean> goodsCatgoryBeans);

    void getGoodsDetailList(List<GoodsBean> goodsBeans, boolean clean);

    void getShopCartList(List<ShopCartGoodsBean> shopCartGoodsBeans, boolean isShowShopCart);
}
