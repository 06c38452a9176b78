/*
 * Holds one goods line of an order: its id, picture, name, price as text, quantity and an integer
 * evaluation flag. It is Serializable because a serialized RecordsBean carries a list of these.
 */
package com.teldatro.saleonline.module.me.bean;

import java.io.Serializable;

/**
 * 订单里的一件商品
 */
public class GoodsListBean implements Serializable {
    private int goodsId;
    private String picUrl;
    private String goodsName;
    private String goodsPrice;
    private int quantity;
    private int isEvaluation;

    public int getGoodsId() {
        return goodsId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIsEvaluation() {
        return isEvaluation;
    }
}
