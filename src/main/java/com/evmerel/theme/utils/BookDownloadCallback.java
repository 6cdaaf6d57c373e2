package com.evmerel.theme.utils;

/**
 * Answer of the mobile-data download dialog: book the download for Wi-Fi, download now, or cancel.
 */
public interface BookDownloadCallback {
    void bookDownload();

    void confirm();

    void cancel();
}
