package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;

// Stands in for com.vivo.ad.overseas.MediaViewListenerAdapter of the vendor SDK, which the build lacks.
public class MediaViewListenerAdapter {
    public MediaViewListenerAdapter() {
    }
    public MediaViewListenerAdapter(VivoMediaViewListener p0) {
    }
}
