/*
 * Interceptors and the disk or network loader fill it and return it through Chain;
 * WebViewCacheImpl turns it into the WebView's response, reading cacheable before a disk write and
 * setting modified and cacheByOurselves.
 */
package com.evmerel.theme.h5module.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded resource: status, headers and body, and whether it may be or was kept on disk.
 */
public class WebResource {
    /**
     * 0 when unset; getResource reports 0 as 200.
     */
    private int responseCode;
    private String reasonPhrase;
    /**
     * Starts as an empty map, so the headers handed to the WebView are not null unless a caller
     * sets null.
     */
    private Map<String, String> responseHeaders = new HashMap<>();
    private byte[] originBytes;
    /**
     * True by default; in WebViewCacheImpl it is set false only when the body was read from the
     * disk cache.
     */
    private boolean modified = true;
    /**
     * Cleared when the server sent Cache-Control: no-store; such bodies are not written to disk.
     */
    private boolean cacheable = true;
    /**
     * Set once the body has been written to the cache folder.
     */
    private boolean cacheByOurselves;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public byte[] getOriginBytes() {
        return originBytes;
    }

    public void setOriginBytes(byte[] originBytes) {
        this.originBytes = originBytes;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheByOurselves() {
        return cacheByOurselves;
    }

    public void setCacheByOurselves(boolean cacheByOurselves) {
        this.cacheByOurselves = cacheByOurselves;
    }
}
