package com.renvoria.friendly.utils;

/**
 * TLS settings of the REST client (RestClient.getOkHttpBuilder).
 */
public class MySSLSocketFactory {

    public HttpsUtils.SSLParams getSocketFactory() {
        return HttpsUtils.getSslSocketFactory();
    }
}
