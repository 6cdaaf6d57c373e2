package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.DownloadListener of the vendor SDK, which the build lacks.
public interface DownloadListener {
    default void onDownloadStart(String p0, String p1, String p2, String p3, long p4) {}
}
