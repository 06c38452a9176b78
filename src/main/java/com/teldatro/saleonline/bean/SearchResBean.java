/*
 * Wraps the page of goods that the search answers under the key goods.
 */
package com.teldatro.saleonline.bean;

import com.teldatro.saleonline.module.goods.model.GoodsListBean;

/**
 * The goods search's answer.
 */
public class SearchResBean {

    private GoodsListBean goods;

    public GoodsListBean getGoods() {
        return goods;
    }
}
