package com.vivo.adsdk.ads.natived;

// Stands in for com.vivo.adsdk.ads.natived.BrowserADResponse of the vendor SDK, which the build lacks.
public interface BrowserADResponse {
    boolean isShadow();

    int getFileFlag();

    String getBackgroundColor();

    String getStatusBarColor();

    String getSearchColor();

    java.nio.ByteBuffer getPictureBytes();

    String getPictureUri();

    int getPictureType();

    void onClicked(android.view.View adView, java.util.HashMap<String, String> extParams);

    void onExposured(android.view.View adView, java.util.HashMap<String, String> extParams);

    void reoprtDeepLinkFailure(String bundle);
}
