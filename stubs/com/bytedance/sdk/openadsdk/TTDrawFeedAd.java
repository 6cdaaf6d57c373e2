package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

// Stands in for the Pangle ad SDK class of this name, which no registry serves; it loads no ads.
public interface TTDrawFeedAd extends TTFeedAd {
    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap icon, int size);
}
