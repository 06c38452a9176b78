/*
 * Models one cart line as the server sends it. Only quantity has a setter, so code can change the
 * shown quantity while id, name, picture and price stay as parsed.
 */
package com.teldatro.saleonline.module.goods.model;

/**
 * One goods in the shop cart, with its quantity.
 */
public class GoodsInfoBean {

    private int goodsId;
    private String goodsName;
    private String picUrl;
    private double price;
    private int quantity;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
