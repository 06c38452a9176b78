/*
 * Holds one page of the order list as a list of RecordsBean, each of which is an order with its
 * goods lines.
 */
package com.teldatro.saleonline.module.me.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单列表的一页
 */
public class OrderListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一个订单; Serializable, it goes to the evaluation list in the intent.
     */
    public static class RecordsBean implements Serializable {
        /**
         * Serializing a record also serializes goodsList, which works because GoodsListBean is
         * Serializable. OrderListBean itself is not Serializable, so only single records can
         * travel this way.
         */
        private int id;
        private String orderSn;
        private String userAddress;
        private String totalPrice;
        private int orderStatus;
        private int orderType;
        /**
         * This is the order's own evaluation flag, separate from the isEvaluation of each goods
         * line.
         */
        private int isEvaluation;
        private List<GoodsListBean> goodsList;

        public int getId() {
            return id;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getIsEvaluation() {
            return isEvaluation;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }
    }
}
