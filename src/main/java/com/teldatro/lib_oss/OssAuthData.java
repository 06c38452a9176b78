/*
 * Gson target for the payload holding the STS credentials; the provider reads only credentials.
 */
package com.teldatro.lib_oss;

public class OssAuthData {
    private OssCredentials credentials;

    public OssCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(OssCredentials credentials) {
        this.credentials = credentials;
    }
}
