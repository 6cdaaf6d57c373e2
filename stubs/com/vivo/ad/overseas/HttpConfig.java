/*
 * Headers read as null and encryption as off, whatever the fields hold.
 */
package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.HttpConfig of the vendor SDK, which the build lacks.
public class HttpConfig {
    public boolean encrypt;
    public Object commonParams;
    public Object commonHeaders;
    private static volatile HttpConfig sInstance;

    public static HttpConfig getInstance() {
        if (sInstance == null) {
            synchronized (HttpConfig.class) {
                if (sInstance == null) sInstance = new HttpConfig();
            }
        }
        return sInstance;
    }
    public Object getCommonHeaders() { return null; }
    public boolean isEncryptEnabled() { return false; }
    public static class Holder {
        public static final HttpConfig INSTANCE = new HttpConfig();
    }

}
