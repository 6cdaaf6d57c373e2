/*
 * Passes the context and settings to BaseAD without a listener, and reports a fetch failure
 * (AdError code 0) when the context is null or the position ID is empty.
 */
package com.vivo.adsdk.ads.natived;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.BaseAD;

abstract class AbstractBrowserAD extends BaseAD {
    public AbstractBrowserAD(Context context, BrowserAdSettings settings2, BrowserADListener listener) {
        super(context, settings2, null);
        if (context == null || TextUtils.isEmpty(settings2.getPositionID())) {
            fetchADFailure(new AdError(0, "native param must not be null"));
        }
    }
}
