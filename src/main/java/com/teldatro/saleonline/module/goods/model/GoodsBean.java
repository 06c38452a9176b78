package com.teldatro.saleonline.module.goods.model;

/**
 * One goods of a shop, as the goods search answers it.
 */
public class GoodsBean {

    private int id;
    private String name;
    private String thumbUrl;
    private double price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public double getPrice() {
        return price;
    }
}
