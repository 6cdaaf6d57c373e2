package com.vivo.adsdk.common.adview;

import android.view.View;

// Stands in for com.vivo.adsdk.common.adview.OnClickListener of the vendor SDK, which the build lacks.
public class OnClickListener {
    public void onClick(View p0) {}
}
