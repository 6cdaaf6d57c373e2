package com.vivo.adsdk.ads.unified.nativead.view.bottom;

import android.view.View;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.bottom.OnClickListener of the vendor SDK, which the build lacks.
public interface OnClickListener extends View.OnClickListener {
}
