package com.vivo.upgradelibrary.common.upgrademode.download;

// Stands in for com.vivo.upgradelibrary.common.upgrademode.download.DownloadHolder of the vendor SDK, which the build lacks.
public class DownloadHolder {
    public static Object instance;
}
