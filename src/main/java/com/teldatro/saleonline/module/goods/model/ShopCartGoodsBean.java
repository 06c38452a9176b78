package com.teldatro.saleonline.module.goods.model;

import java.util.List;

/**
 * A record of the shop cart list: its goods.
 */
public class ShopCartGoodsBean {

    private List<GoodsInfoBean> goodsInfo;

    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }
}
