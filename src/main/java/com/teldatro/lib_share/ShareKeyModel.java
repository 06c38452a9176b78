/*
 * Holds plain flags that ShareModeBar reads to choose which share buttons appear, together with a
 * link value.
 */
package com.teldatro.lib_share;

/**
 * Which share channels are on, and the link that app-link cards point at. By default only the
 * WeChat channels (chat and moments) are on.
 */
public class ShareKeyModel {

    /**
     * Turns on the WEIBO button.
     */
    private boolean SINA;
    /**
     * Turns on the DINGTALK button.
     */
    private boolean DING;
    /**
     * The only flag that is on by default. It adds two buttons, WECHAT and WECHAT_FRIEND.
     */
    private boolean WECHAT = true;
    private boolean QQ;
    private boolean PROBLEM;
    private boolean WORKCIRCLE;
    private boolean IM;
    private String link;

    public boolean isSINA() {
        return SINA;
    }

    public void setSINA(boolean SINA) {
        this.SINA = SINA;
    }

    public boolean isDING() {
        return DING;
    }

    public void setDING(boolean DING) {
        this.DING = DING;
    }

    public boolean isWECHAT() {
        return WECHAT;
    }

    public void setWECHAT(boolean WECHAT) {
        this.WECHAT = WECHAT;
    }

    public boolean isQQ() {
        return QQ;
    }

    public void setQQ(boolean QQ) {
        this.QQ = QQ;
    }

    public boolean isPROBLEM() {
        return PROBLEM;
    }

    public void setPROBLEM(boolean PROBLEM) {
        this.PROBLEM = PROBLEM;
    }

    public boolean isWORKCIRCLE() {
        return WORKCIRCLE;
    }

    public void setWORKCIRCLE(boolean WORKCIRCLE) {
        this.WORKCIRCLE = WORKCIRCLE;
    }

    public boolean isIM() {
        return IM;
    }

    public void setIM(boolean IM) {
        this.IM = IM;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
