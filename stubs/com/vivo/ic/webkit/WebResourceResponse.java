package com.vivo.ic.webkit;

import java.io.InputStream;
import java.util.Map;

// Stands in for com.vivo.ic.webkit.WebResourceResponse of the vendor SDK, which the build lacks: a
// response that a client hands to the web view instead of loading the resource.
public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    private Map<String, String> responseHeaders;
    private InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    /**
     * This stub keeps any status code and reason phrase, unlike the platform WebResourceResponse,
     * which throws IllegalArgumentException for codes outside 100 to 599, for 300 to 399, or for a
     * null or empty phrase.
     */
    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
            Map<String, String> responseHeaders, InputStream data) {
        this(mimeType, encoding, data);
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
    }

    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getEncoding() { return encoding; }
    public void setEncoding(String encoding) { this.encoding = encoding; }
    public int getStatusCode() { return statusCode; }
    public String getReasonPhrase() { return reasonPhrase; }
    public Map<String, String> getResponseHeaders() { return responseHeaders; }
    public InputStream getData() { return data; }
    public void setData(InputStream data) { this.data = data; }
}
