package com.vivo.adsdk.common.web.appstore;

// Stands in for the app-store download bridge interface of the vendor ad SDK, which the build
// lacks: the calls an ad page makes into the download manager.
public interface BridgeCallback {
    void onDefaultClick();

    void onProgressQuery(String info);

    void onStateQuery(String info);

    void onLandingClick(String info);

    void onDownloadRequest(String info);

    String getQueryInfo();

    String getWebViewInfo();
}
