package com.vivo.upgradelibrary.common.modulebridge.bridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.DownloadListener of the vendor SDK, which the build lacks.
public class DownloadListener {
}
