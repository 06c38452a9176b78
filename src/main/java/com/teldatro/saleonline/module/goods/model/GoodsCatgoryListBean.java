/*
 * Holds the records list of a category reply; AllGoodsPresenter fills it through Gson and then
 * changes the list in place by inserting an entry at index 0.
 */
package com.teldatro.saleonline.module.goods.model;

import java.util.List;

public class GoodsCatgoryListBean {
    
    List<GoodsCatgoryBean> records;
    
    public List<GoodsCatgoryBean> getRecords() {
        return records;
    }
    
    public void setRecords(List<GoodsCatgoryBean> records) {
        this.records = records;
    }
}
