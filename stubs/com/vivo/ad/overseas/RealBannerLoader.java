package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.banner.BannerParams;
import com.vivo.ad.overseas.banner.callback.BannerLoadListener;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;
import java.util.List;

// Stands in for com.vivo.ad.overseas.RealBannerLoader of the vendor SDK, which the build lacks.
public class RealBannerLoader extends BaseBannerLoader {
    public List<VivoNativeAdModel> nativeAdModels;
    public com.vivo.ad.overseas.banner.BannerParams bannerParams;
    public Context context;
    public Object loadListener;
    public RealBannerLoader() {
    }
    public RealBannerLoader(Context p0, BannerParams p1, BannerLoadListener p2) {
    }
    public void load() {}
    public boolean isRegistered() { return false; }
}
