package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.BiddingAdLoader of the vendor SDK, which the build lacks.
public class BiddingAdLoader {
    public Object adInfo;
    public Object callback;
    public BiddingAdLoader() {
    }
    public BiddingAdLoader(Context p0, String p1, String p2, String p3, int p4) {
    }
    public void load() {}
}
