package com.vivo.v5.system;

import com.vivo.v5.interfaces.IWebResourceResponse;

import java.io.InputStream;

// Stands in for the V5 SDK's system-side web resource response (under this name in the tree), which
// the build lacks: the response used when no V5 core is loaded, holding what it was given.
public class MakeFontUploadTask implements IWebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;

    public MakeFontUploadTask() {
    }

    public MakeFontUploadTask(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    @Override public InputStream getData() { return data; }
    @Override public String getEncoding() { return encoding; }
    @Override public String getMimeType() { return mimeType; }
    @Override public void setData(InputStream data) { this.data = data; }
    @Override public void setEncoding(String encoding) { this.encoding = encoding; }
    @Override public void setMimeType(String mimeType) { this.mimeType = mimeType; }
}
