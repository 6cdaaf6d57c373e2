package com.vivo.adsdk.ads.banner;

import com.vivo.adsdk.ads.ClickableBaseADListener;

// Stands in for com.vivo.adsdk.ads.banner.BannerADListener of the vendor SDK, which the build lacks.
public interface BannerADListener extends ClickableBaseADListener {
}
