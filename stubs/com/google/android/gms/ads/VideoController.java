package com.google.android.gms.ads;

// Stands in for the Google Mobile Ads video controller, which this build's registries do not serve.
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
