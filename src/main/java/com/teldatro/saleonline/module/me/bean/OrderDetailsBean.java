/*
 * Holds one order's full details for display: the buyer and address, status, type and delivery
 * kind, totals, the live room's phone and the goods lines. Money, weight and distance are kept as
 * strings, not numbers.
 */
package com.teldatro.saleonline.module.me.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsBean {
    private String orderSn;
    private String userAddress;
    /**
     * orderStatus, orderType and deliveryType are integer codes whose meanings are not defined in
     * this class.
     */
    private int orderStatus;
    private int orderType;
    private int deliveryType;
    private int totalQuantity;
    /**
     * The totals are strings, so any arithmetic on them needs parsing first.
     */
    private String totalGoodsPrice;
    private String totalGoodsWeight;
    private String distance;
    private String deliveryPrice;
    private String totalPrice;
    private String userPhone;
    private String addressTitle;
    private String userName;
    /**
     * This is the nested VideoBean below, which holds only a phone number, not the one in the im
     * model package.
     */
    private VideoBean video;
    private List<GoodsVoListBean> goodsVoList;

    public String getOrderSn() {
        return orderSn;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public String getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public String getTotalGoodsWeight() {
        return totalGoodsWeight;
    }

    public String getDistance() {
        return distance;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public String getUserName() {
        return userName;
    }

    public VideoBean getVideo() {
        return video;
    }

    public List<GoodsVoListBean> getGoodsVoList() {
        return goodsVoList;
    }

    /**
     * 下单的直播间, 商家电话
     */
    public static class VideoBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    /**
     * A goods line as shown in the details, with picture, name, price text and quantity. It has no
     * id and no evaluation flag, unlike GoodsListBean.
     */
    public static class GoodsVoListBean {
        private String picUrl;
        private String goodsName;
        private String goodsPrice;
        private int quantity;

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
    }
}
