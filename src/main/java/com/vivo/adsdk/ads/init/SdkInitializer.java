/*
 * Runs the SDK's setup steps in a fixed order under a class-wide lock, skipping them once a run
 * has completed.
 */
package com.vivo.adsdk.ads.init;

import android.content.Context;

import com.vivo.adsdk.common.VivoADSDK;
import com.vivo.adsdk.common.util.DBManager;
import com.vivo.adsdk.common.util.VAdContext;
import com.vivo.adsdk.vivohttp.ReceiverManager;
import com.vivo.adsdk.vivohttp.RequestConfig;

/**
 * Initializes the SDK and its supporting components only once.
 */
public class SdkInitializer {
    private static boolean initialized = false;

    public static synchronized void init(Context context, String mediaId) {
        if (initialized) {
            return;
        }
        VivoADSDK.getInstance().init(context, mediaId);
        VAdContext.setGAppContex(context);
        ReceiverManager.init(context);
        DBManager.getInstance().init(context);
        RequestConfig.getInstance().setCacheEnabled(false);
        // Set only after every step returns, so if any step throws, the next call repeats all
        // steps, including those that already ran.
        initialized = true;
    }
}
