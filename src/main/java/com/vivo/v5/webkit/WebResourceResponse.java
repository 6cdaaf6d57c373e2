package com.vivo.v5.webkit;

import androidx.annotation.Keep;

import com.vivo.v5.interfaces.IWebResourceResponse;

import java.io.InputStream;

@Keep
public class WebResourceResponse {

    private IWebResourceResponse mVivoWebResourceResponse = null;

    /**
     * The wrapped response comes from AdapterLoader, which builds an adapter-backed object when
     * V5Loader.useV5() is true and a MakeFontUploadTask otherwise.
     */
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mVivoWebResourceResponse = AdapterLoader.createWebResourceResponse(mimeType, encoding, data);
    }

    private int mStatusCode = 200;
    private String mReasonPhrase = "OK";
    private java.util.Map<String, String> mResponseHeaders;

    /** A response with its HTTP status, reason and headers. */
    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
            java.util.Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
        mResponseHeaders = responseHeaders;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getReasonPhrase() {
        return mReasonPhrase;
    }

    public java.util.Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    /**
     * Gets the input stream containing response data, or null if there is no response.
     */
    public InputStream getData() {
        // Every accessor tolerates a null delegate: getters fall back to null data or an empty
        // string, and setters do nothing.
        return mVivoWebResourceResponse != null ? mVivoWebResourceResponse.getData() : null;
    }

    /**
     * Gets the encoding of the response data.
     */
    public String getEncoding() {
        return mVivoWebResourceResponse != null ? mVivoWebResourceResponse.getEncoding() : "";
    }

    /**
     * Gets the MIME type of the response data.
     */
    public String getMimeType() {
        return mVivoWebResourceResponse != null ? mVivoWebResourceResponse.getMimeType() : "";
    }

    /**
     * Sets the input stream containing response data.
     */
    public void setData(InputStream data) {
        if (mVivoWebResourceResponse != null) {
            mVivoWebResourceResponse.setData(data);
        }
    }

    /**
     * Sets the encoding of the response data.
     */
    public void setEncoding(String encoding) {
        if (mVivoWebResourceResponse != null) {
            mVivoWebResourceResponse.setEncoding(encoding);
        }
    }

    /**
     * Sets the MIME type of the response data.
     */
    public void setMimeType(String mimeType) {
        if (mVivoWebResourceResponse != null) {
            mVivoWebResourceResponse.setMimeType(mimeType);
        }
    }
}
