/*
 * Holds the evaluation shown for one goods item: its order number, picture, name, text, integer
 * score and attached pictures. Each is read through a getter, and there are no setters.
 */
package com.teldatro.saleonline.module.me.bean;

import java.util.List;

/**
 * 一件商品的评价
 */
public class EvContentBean {
    private String orderSn;
    private String picUrl;
    private String goodsName;
    private String evaluation;
    private int scores;
    private List<EvaluationAttachesBean> evaluationAttaches;

    public String getOrderSn() {
        return orderSn;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public int getScores() {
        return scores;
    }

    public List<EvaluationAttachesBean> getEvaluationAttaches() {
        return evaluationAttaches;
    }

    /**
     * One attached picture of the evaluation, which carries only its address.
     */
    public static class EvaluationAttachesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
