/*
 * Wraps a caller's SplashADListener so each callback is forwarded only when a listener is set. Any
 * exception the listener throws is logged as a warning instead of propagating. After a no-ad
 * result it also starts a splash pre-request for the stored position ID, which setPositionId
 * supplies. onPositionIdSet and onPositionIdChanged do nothing.
 */
package com.vivo.adsdk.ads.splash;

import android.view.View;

import com.evmerel.theme.LogHelper;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.BaseAd;
import com.vivo.adsdk.common.constants.VivoADConstants;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.MD5Util;

public class SafeSplashAdListener implements SplashADListener{
    /**
     * Stays null until setSplashListener is called; every forward checks it first.
     */
    private SplashADListener listener = null;
    /**
     * Read only by the pre-request in onNoAD.
     */
    private String positionId;

    public SafeSplashAdListener() {
    }

    public void setSplashListener(SplashADListener listener) {
        this.listener = listener;
    }
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Empty hook; setPositionId does not call it.
     */
    public void onPositionIdSet(String positionId) {
    }

    public void onPositionIdChanged(String positionId) {

    }

    @Override
    public void onADDismiss(VivoADConstants.DismissReason reason, boolean completePlaying) {
        if (listener != null) {
            try {
                listener.onADDismiss(reason, completePlaying);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            try {
                listener.onNoAD(error);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
        // Runs whether or not a listener is set and even if it threw, so a no-ad result always
        // triggers a new pre-request with a fresh ID from MD5Util.getRandomID32; positionId is
        // null if setPositionId was never called.
        BaseAd.preReqSplashAd(positionId, "0", null, null, MD5Util.getRandomID32());
    }

    @Override
    public void onADPresent() {
        if (listener != null) {
            try {
                listener.onADPresent();
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void onADScreen(View customView, int orientation, ADModel data, boolean hasImg) {
        if (listener != null) {
            try {
                // The incoming hasImg value is ignored, and the flag forwarded is recomputed from
                // the model's file tag. A null data throws here and is caught, so the listener is
                // not called.
                boolean topView = ADModel.isTopView(data.getFileTag());
                listener.onADScreen(customView, orientation, data, topView);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            try {
                listener.onADClicked();
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void preNotify(long interval, long total, boolean topViewShow) {
        if (listener != null) {
            try {
                listener.preNotify(interval, total, topViewShow);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void onPreJump(VivoADConstants.AdJumpType jumpType) {
        if (listener != null) {
            try {
                listener.onPreJump(jumpType);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void onNeedJump(VivoADConstants.AdJumpType jumpType, String extra, String clickReport, ADModel adModel) {
        if (listener != null) {
            try {
                // All four arguments are passed through unchanged.
                listener.onNeedJump(jumpType, extra, clickReport, adModel);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }

    @Override
    public void onAdPlayerStart(int playerState) {
        if (listener != null) {
            try {
                listener.onAdPlayerStart(playerState);
            } catch (Exception e) {
                LogHelper.logWarnException(e, new StringBuilder("warn: "), "SafeSplashAdListener");
            }
        }
    }
}
