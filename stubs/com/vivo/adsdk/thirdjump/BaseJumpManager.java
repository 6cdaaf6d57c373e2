package com.vivo.adsdk.thirdjump;

import android.content.Context;
import com.vivo.adsdk.ads.banner.BannerADListener;

// Stands in for com.vivo.adsdk.thirdjump.BaseJumpManager of the vendor SDK, which the build lacks.
public class BaseJumpManager {
    public void onAdClick(Context p0, String p1) {}
    public void onAdClick(Context p0, String p1, long p2) {}
    public void onAdClick(Context p0, String p1, BannerADListener p2, long p3) {}
    public void onAdClick(Context p0, String p1, BannerADListener p2) {}
}
