/*
 * Holds the cart's records, each a ShopCartGoodsBean with its own list of goods lines.
 */
package com.teldatro.saleonline.module.goods.model;

import java.util.List;

/**
 * The shop cart list.
 */
public class ShopCartModel {

    private List<ShopCartGoodsBean> records;

    public List<ShopCartGoodsBean> getRecords() {
        return records;
    }
}
