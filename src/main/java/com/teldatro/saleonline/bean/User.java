package com.teldatro.saleonline.bean;

/**
 * The logged-in user, as the shop server answers the WeChat login.
 */
public class User {

    private String nickname;
    private String headimgurl;
    private String token;
    private int userId;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }
}
