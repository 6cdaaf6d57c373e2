package com.vivo.adsdk.common;

import android.content.Context;
import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.common.util.VivoADSdkConfig;

// Stands in for com.vivo.adsdk.common.VivoADSDK of the vendor SDK, which the build lacks: a plain
// ad stand-in that keeps its settings and loads the media config on init (no network).
public class VivoADSDK {
    private static volatile VivoADSDK sInstance;
    private volatile boolean mInit;
    private VcustomCondition mCustomCondition;
    private boolean mCanUseLocation = true;
    private String mWXAppId;

    public static VivoADSDK getInstance() {
        if (sInstance == null) {
            synchronized (VivoADSDK.class) {
                if (sInstance == null) sInstance = new VivoADSDK();
            }
        }
        return sInstance;
    }

    public void init(Context context, String mediaId) {
        if (context == null) {
            return;
        }
        VivoADSdkConfig.getInstance().initMediaConfig(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, mediaId);
        mInit = true;
    }

    public boolean isInit() { return mInit; }

    public void setVcustomCondition(VcustomCondition customCondition) { mCustomCondition = customCondition; }

    public void setIsCanUseLocation(boolean canUseLocation) { mCanUseLocation = canUseLocation; }

    public void setWXAppId(String wxAppId) { mWXAppId = wxAppId; }
}
