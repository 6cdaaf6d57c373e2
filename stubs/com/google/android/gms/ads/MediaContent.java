package com.google.android.gms.ads;

// Stands in for the Google Mobile Ads media content, which this build's registries do not serve.
public interface MediaContent {
    VideoController getVideoController();
}
