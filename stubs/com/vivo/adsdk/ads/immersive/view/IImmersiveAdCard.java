package com.vivo.adsdk.ads.immersive.view;

import android.view.View;

// Stands in for com.vivo.adsdk.ads.immersive.view.IImmersiveAdCard of the vendor SDK, which the build lacks.
public interface IImmersiveAdCard {
    View getDownloadView();
    View getImmersiveAdCard();
}
