/*
 * Supplies temporary OSS credentials by fetching them from an auth server URL. Each
 * getFederationToken call opens an HTTP connection, reads the body as UTF-8, optionally runs it
 * through the decoder set by setDecoder, parses it with Gson, and builds an OSSFederationToken
 * from the nested credentials. The URL and decoder are plain fields, so setter calls take effect
 * on the next fetch. Unusable responses give null, and any thrown exception comes back wrapped in
 * a ClientException.
 */
package com.teldatro.lib_oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义Token OSS续签
 */
public class OSSCustomCredentialsProvider extends OSSFederationCredentialProvider {

    private String mAuthServerUrl;
    /**
     * Optional; when null the raw body is parsed as it arrived.
     */
    private OSSAuthCredentialsProvider.AuthDecoder mDecoder;

    public OSSCustomCredentialsProvider(String authServerUrl) {
        super();
        this.mAuthServerUrl = authServerUrl;
    }

    public void setAuthServerUrl(String authServerUrl) {
        this.mAuthServerUrl = authServerUrl;
    }

    public void setDecoder(OSSAuthCredentialsProvider.AuthDecoder decoder) {
        this.mDecoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            URL stsUrl = new URL(mAuthServerUrl);
            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
            conn.setConnectTimeout(10 * 1000);
            // For an error HTTP status getInputStream throws, which the catch below turns into a
            // ClientException.
            InputStream input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");

            if (mDecoder != null) {
                jsonText = mDecoder.decode(jsonText);
            }

            Gson gson = new Gson();
            // The expected shape is an outer envelope whose result is "ok" and whose data holds a
            // second envelope, whose own data holds the credentials.
            Type type = new TypeToken<BaseResponse<BaseResponseEntity<OssAuthData>>>() {
            }.getType();

            BaseResponse<BaseResponseEntity<OssAuthData>> baseResponse = gson.fromJson(jsonText, type);
            // A body that Gson maps to null, or any result other than exactly "ok", gives null
            // rather than an exception.
            if (baseResponse == null || !"ok".equals(baseResponse.getResult())) {
                return null;
            }

            OssAuthData ossAuthData = baseResponse.getData().getData();
            if (ossAuthData == null) {
                return null;
            }

            OssCredentials credentials = ossAuthData.getCredentials();
            if (credentials == null) {
                return null;
            }

            String ak = credentials.getAccessKeyId();
            String sk = credentials.getAccessKeySecret();
            String token = credentials.getSecurityToken();
            String exp = credentials.getExpiration();

            // 构造OSSFederationToken
            return new OSSFederationToken(ak, sk, token, exp);
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    public interface AuthDecoder {
        String decode(String json);
    }
}
