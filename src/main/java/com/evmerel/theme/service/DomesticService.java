/*
 * Declares, as an ARouter IProvider, region-specific helpers that DomesticServiceImpl implements:
 * installer setup, MD5 hex strings, video cache setup and size, webview analytics registration,
 * and starting a package install. Several methods take a plain Object, so callers need not
 * reference the preview class; the implementation checks its type first.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface DomesticService extends IProvider {
    /**
     * Must run before any use of the package installer that depends on initialisation.
     */
    void initPackageInstallManager(Context context);

    Activity getImmersionActivity(Object object);

    String getMD5(String str, boolean isUpperCase);

    void initVideoCacheConfigUtils();

    boolean isInstanceOfImmersionResBasePreview(Object object);

    void registerWebviewForVivoDataReport(WebView mWebview);

    long getVideoCacheSize(String url);
    void showH5ToastAndSetResult(Object object);

    void gotoInstallUnlockService(Context context);
}
