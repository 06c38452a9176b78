package com.teldatro.lib_oss;

/**
 * Gson target of the STS credentials; expiration is an ISO-8601 time in GMT.
 */
public class OssCredentials {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
