package com.vivo.adsdk.ads.natived;

import java.util.HashMap;

// Stands in for com.vivo.adsdk.ads.natived.ADResponse of the vendor SDK, which the build lacks.
public interface ADResponse {
    String getImgUrl();
    String getPictureDimensions();
    boolean isShowAdLogo();
    void onExposured(HashMap<String, String> p0);
    void onClicked(HashMap<String, String> p0);
}
