/*
 * Singleton that handles ad clicks. Every onAdClick overload ends in the four-argument form, which
 * parses the ad info string into an ADModel and hands it to DeepLinkUtil.dealClick. The listener
 * and the parsed model are kept in fields, so each click replaces the previous one's.
 */
package com.vivo.adsdk.thirdjump;

import android.content.Context;

import com.vivo.adsdk.ads.ClickableBaseADListener;
import com.vivo.adsdk.ads.banner.BannerADListener;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.DeepLinkUtil;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.reportsdk.AdmodelParser;

import java.lang.ref.WeakReference;

public class ThirdJumpManager extends BaseJumpManager {

    private static volatile ThirdJumpManager instance;
    private ClickableBaseADListener listener;
    private ADModel adModel = null;

    /**
     * Overloads without a timestamp pass System.currentTimeMillis(), and those without a listener
     * pass null.
     */
    @Override
    public void onAdClick(Context context, String adInfoStr) {
        onAdClick(context, adInfoStr, null, System.currentTimeMillis());
    }

    @Override
    public void onAdClick(Context context, String adInfoStr, BannerADListener listener) {
        onAdClick(context, adInfoStr, listener, System.currentTimeMillis());
    }

    @Override
    public void onAdClick(Context context, String adInfoStr, long referrerClickTimestampSeconds) {
        onAdClick(context, adInfoStr, null, referrerClickTimestampSeconds);
    }

    @Override
    public void onAdClick(Context context, String adInfoStr, final BannerADListener listener, long referrerClickTimestampSeconds) {
        // Stored before parsing, so the listener is replaced even when parsing fails and the call
        // returns early.
        this.listener = listener;
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        ADModel adModel = AdmodelParser.parse(adInfoStr);
        VADLog.w("BaseJumpManager", "onAdClick is called adModel = " + adModel);
        // After the log above, a null model stops here: dealClick is not called, and the
        // previously stored model is kept.
        if (adModel == null) {
            return;
        }

        this.adModel = adModel;
        // The timestamp is stored as its decimal string, so 1700000000 becomes "1700000000".
        adModel.setReferrerClickTimestampSeconds(String.valueOf(referrerClickTimestampSeconds));

        DeepLinkUtil.dealClick(context, this.adModel, this.listener, false, "0",
                false, null);
    }

    private ThirdJumpManager() { }

    public static ThirdJumpManager getInstance() {
        if (instance  == null) {
            synchronized (ThirdJumpManager.class) {
                if (instance == null) {
                    instance = new ThirdJumpManager();
                }
            }
        }
        return instance;
    }
}
