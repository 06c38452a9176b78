/*
 * Mutable holder for seven server address strings: support, websocket, boss, zuul, work-world and
 * oauth servers, plus facePulsPlusIp. Each field has a matching getter and setter with no checks.
 * A setter stores whatever it is given, including null, and the getter returns that value
 * unchanged. Every field starts as null until set. The class has no other logic.
 */
package com.teldatro.saleonline.oss;

public class ServerUrlModel {

    private String supportServerUrl;
    private String websocketServerUrl;
    private String facePulsPlusIp;
    private String bossServerUrl;
    private String zuulServerUrl;
    private String workWorldServerUrl;
    private String oauthServer;

    public String getSupportServerUrl() {
        return supportServerUrl;
    }

    public void setSupportServerUrl(String supportServerUrl) {
        this.supportServerUrl = supportServerUrl;
    }

    public String getWebsocketServerUrl() {
        return websocketServerUrl;
    }

    public void setWebsocketServerUrl(String websocketServerUrl) {
        this.websocketServerUrl = websocketServerUrl;
    }

    public String getFacePulsPlusIp() {
        return facePulsPlusIp;
    }

    public void setFacePulsPlusIp(String facePulsPlusIp) {
        this.facePulsPlusIp = facePulsPlusIp;
    }

    public String getBossServerUrl() {
        return bossServerUrl;
    }

    public void setBossServerUrl(String bossServerUrl) {
        this.bossServerUrl = bossServerUrl;
    }

    public String getZuulServerUrl() {
        return zuulServerUrl;
    }

    public void setZuulServerUrl(String zuulServerUrl) {
        this.zuulServerUrl = zuulServerUrl;
    }

    public String getWorkWorldServerUrl() {
        return workWorldServerUrl;
    }

    public void setWorkWorldServerUrl(String workWorldServerUrl) {
        this.workWorldServerUrl = workWorldServerUrl;
    }

    public String getOauthServer() {
        return oauthServer;
    }

    public void setOauthServer(String oauthServer) {
        this.oauthServer = oauthServer;
    }
}
