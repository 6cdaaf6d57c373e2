package com.vivo.adsdk.ads.immersive.view;

import android.view.View;

// Stands in for com.vivo.adsdk.ads.immersive.view.OnClickListener of the vendor SDK, which the build lacks.
public class OnClickListener {
    public void onClick(View p0) {}
}
