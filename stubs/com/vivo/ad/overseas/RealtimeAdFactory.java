package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;
import com.vivo.ad.overseas.newnativead.VivoNativeAdModel;

// Stands in for com.vivo.ad.overseas.RealtimeAdFactory of the vendor SDK, which the build lacks.
public class RealtimeAdFactory {
    public static NativeAdWrap create(VivoNativeAdModel p0, Context p1, Object p2, int p3, String p4) { return null; }
}
