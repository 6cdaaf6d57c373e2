package com.vivo.adsdk.ads;

// Stands in for com.vivo.adsdk.ads.ClickableBaseADListener of the vendor SDK, which the build lacks.
public interface ClickableBaseADListener extends BaseADListener {
    void onADClicked();
}
