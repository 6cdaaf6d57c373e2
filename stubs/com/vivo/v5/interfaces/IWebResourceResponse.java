package com.vivo.v5.interfaces;

import java.io.InputStream;

// Stands in for com.vivo.v5.interfaces.IWebResourceResponse of the vendor SDK, which the build lacks.
public interface IWebResourceResponse {
    InputStream getData();
    String getEncoding();
    String getMimeType();
    void setData(InputStream data);
    void setEncoding(String encoding);
    void setMimeType(String mimeType);
}
