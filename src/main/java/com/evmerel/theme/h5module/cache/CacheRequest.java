/*
 * Carries one request's url, MIME type, method, mode flags, user agent and headers, filled through
 * setters by WebViewCacheImpl before the chain runs; setUrl is the only way to set the key, so key
 * and url stay paired.
 */
package com.evmerel.theme.h5module.cache;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * One resource request of a page, as the cache and its interceptors see it. The key names the
 * resource's files on disk.
 */
public class CacheRequest {
    private String key;
    private String url;
    private String mime;
    /**
     * Defaults to GET, the only method WebViewCacheImpl lets through.
     */
    private String method = "GET";
    private boolean forceMode;
    private String userAgent;
    private int webViewCacheMode;
    private Map<String, String> headers;

    /**
     * The MD5 of the url, in hex.
     */
    public static String generateKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            // The digest is read as a positive number and zero-padded to 32 hex digits, so a
            // digest whose first byte is 0 still gives a 32-character name.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Used when MD5 is unavailable: the decimal String hash, which may start with a minus
            // sign; a null url is hashed as the text "null", here and above.
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        this.key = generateKey(url);
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isForceMode() {
        return forceMode;
    }

    public void setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getWebViewCacheMode() {
        return webViewCacheMode;
    }

    public void setWebViewCacheMode(int webViewCacheMode) {
        this.webViewCacheMode = webViewCacheMode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
