/*
 * Registers one BandwidthInfoCallback as the transfer-info callback of the shared
 * CronetBandwidthEvaluateManager; mIsCallbackRegistered makes later calls on the same helper
 * return without registering again.
 */
package app.cronet;

import org.chromium.vivo.CronetBandwidthEvaluateManager;

public final class CronetBandwidthHelper {
    public static volatile CronetBandwidthHelper sInstance;

    public boolean mIsCallbackRegistered;

    public final void registerCallback() {
        if (mIsCallbackRegistered) {
            return;
        }
        BandwidthInfoCallback callback = new BandwidthInfoCallback();
        CronetBandwidthEvaluateManager cronetBandwidthEvaluateManager = CronetBandwidthEvaluateManager.getInstance();
        cronetBandwidthEvaluateManager.setTransInfoCallback(callback);
        mIsCallbackRegistered = true;
    }
}
