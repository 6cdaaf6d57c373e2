package com.vivo.ad.overseas;

import android.view.View;
import com.vivo.ad.overseas.nativead.VivoNativeAdModel;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdContainer;
import java.util.ArrayList;

// Stands in for com.vivo.ad.overseas.NativeAdResponseImpl of the vendor SDK, which the build lacks.
public class NativeAdResponseImpl {
    public VivoNativeAdModel adModel;
    public NativeAdInfo nativeAdInfo;
    public VivoNativeAdModel nativeAdModel;
    public void registerView(VivoNativeAdContainer p0, ArrayList<View> p1, ArrayList<View> p2, Object p3) {}
    public void destroy() {}
}
