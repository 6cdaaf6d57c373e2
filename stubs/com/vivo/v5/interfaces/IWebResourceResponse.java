package com.vivo.v5.interfaces;

import java.io.InputStream;

// Stands in for com.vivo.v5.interfaces.IWebResourceResponse of the vendor SDK, which the build lacks.
public interface IWebResourceResponse {
    default Object getData() { return null; }
    default Object getEncoding() { return null; }
    default int getMimeType() { return 0; }
    default void setData(InputStream p0) {}
    default void setEncoding(String p0) {}
    default void setMimeType(String p0) {}
}
