package com.vivo.adsdk.ads.lockscreen;

import com.vivo.adsdk.ads.BaseADListener;

import java.util.List;

public interface LockScreenADListener extends BaseADListener {

    void onADLoaded(List<LockScreenADInfo> adinfos);

    void onADError(int error);

    /**
     * Single-ad callback that passes a position ID and token alongside the ad.
     */
    void onADLoaded(LockScreenADInfo adinfo,String positionId,String token);

    /**
     * Told once the ads of a load are cached and ready to be taken; does nothing unless overridden.
     */
    default void onADLoaded() {
    }

}
