package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.base.AdParams;

// Stands in for com.vivo.ad.overseas.OldAdLoader of the vendor SDK, which the build lacks.
public class OldAdLoader {
    public String posId;
    public String reqId;
    public String requestType;
    public int scene;
    public String clientScene;
    public Context context;
    public AdnCacheRegistry registry;
    public Object listener;
    public OldAdLoader() {
    }
    public OldAdLoader(Context p0, AdParams p1, Object p2) {
    }
    public void load() {}
}
