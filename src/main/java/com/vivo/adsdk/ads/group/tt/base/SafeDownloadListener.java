/*
 * Wraps another DownloadListener and forwards each of the six callbacks unchanged. Each call is
 * wrapped in a try/catch, so an Exception thrown by the delegate is logged under the tag
 * SafeDownloadListener instead of reaching the code that fired the callback.
 */
package com.vivo.adsdk.ads.group.tt.base;

import com.evmerel.theme.download.LogHelper;

public class SafeDownloadListener implements DownloadListener {

    /**
     * Never replaced after construction. If it is null, each callback throws a
     * NullPointerException, which the catch blocks log like any other Exception.
     */
    private DownloadListener delegate;

    public SafeDownloadListener(DownloadListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only Exception is caught, so an Error thrown by the delegate still propagates.
        try {
            delegate.onDownloadActive(totalBytes, currBytes, fileName, appName);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, new StringBuilder(), "SafeDownloadListener");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        try {
            delegate.onDownloadPaused(totalBytes, currBytes, fileName, appName);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, new StringBuilder(), "SafeDownloadListener");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        try {
            delegate.onDownloadFailed(totalBytes, currBytes, fileName, appName);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, new StringBuilder(), "SafeDownloadListener");
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        try {
            delegate.onDownloadFinished(totalBytes, fileName, appName);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, new StringBuilder(), "SafeDownloadListener");
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        try {
            delegate.onInstalled(fileName, appName);
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, new StringBuilder(), "SafeDownloadListener");
        }
    }

    @Override
    public void onDownloadIdle() {
        try {
            delegate.onDownloadIdle();
        } catch (Exception e) {
            LogHelper.logExcpetionParams(e, new StringBuilder(), "SafeDownloadListener");
        }
    }
}
