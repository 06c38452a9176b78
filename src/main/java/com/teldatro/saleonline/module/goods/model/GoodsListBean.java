/*
 * Holds one page of goods under records; it is read-only once parsed.
 */
package com.teldatro.saleonline.module.goods.model;

import java.util.List;

/**
 * One page of goods.
 */
public class GoodsListBean {

    private List<GoodsBean> records;

    public List<GoodsBean> getRecords() {
        return records;
    }
}
