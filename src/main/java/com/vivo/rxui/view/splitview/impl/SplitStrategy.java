/*
 * Decides, from a DeviceInfo and the stored SplitConfig, whether the split layout applies and what
 * split proportion to use. Both checks fall back to a negative default (false or 1.0) when either
 * the device info or the config is null. The drag proportion is kept in the config's startAlpha,
 * which updateSplitProportion overwrites and getDragProportion reads back.
 */
package com.vivo.rxui.view.splitview.impl;

import android.text.TextUtils;

import com.vivo.responsivecore.DeviceInfo;

import app.lorrabex.RxuiLog;
import hover.response.ResponseChecker;
import ui.split.SplitLayoutStrategy;

public final class SplitStrategy implements SplitLayoutStrategy {
    public SplitConfig strategyParams;

    public SplitLayoutStrategy setStrategyParams(SplitConfig splitConfig) {
        RxuiLog.logDebug("SplitStrategy", "initByStrategyParams strategyParams :" + splitConfig);
        // The config is kept by reference, so updateSplitProportion changes the caller's
        // SplitConfig object.
        strategyParams = splitConfig;
        return this;
    }

    @Override
    public boolean checkResponse(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if (strategyParams == null) {
            return false;
        }

        int state = deviceInfo.responsiveState;
        String deviceType = deviceInfo.deviceType;
        RxuiLog.logDebug("SplitStrategy", "checkResponse getDeviceState :" + state + ", deviceType :" + deviceType);
        // An unfolded foldable accepts states 1, 2, 4, 8, 15, 16 and 240 whatever isSplit says,
        // and a tablet also accepts 32 but only when isSplit is set. Any other device, or a tablet
        // with isSplit off, passes only for 16, 32 or 240, and only when isVisible is set.
        if (TextUtils.equals(deviceType, "foldable_unfold")) {
            if (state == 1 || state == 2 || state == 4 || state == 8 || state == 240 || state == 15 || state == 16) {
                return true;
            }
        } else if (strategyParams.isSplit && TextUtils.equals(deviceType, "tablet")) {
            if (state == 1 || state == 2 || state == 4 || state == 8 || state == 32 || state == 240 || state == 15 || state == 16) {
                return true;
            }
        } else if ((state == 16 || state == 32 || state == 240) && strategyParams.isVisible) {
            return true;
        }
        return false;
    }

    @Override
    public float getDragProportion() {
        // There is no null check here, so setStrategyParams must have run first.
        return strategyParams.startAlpha;
    }

    @Override
    public float getSplitProportion(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return 1.0f;
        }

        if (strategyParams == null) {
            return 1.0f;
        }

        String deviceType = deviceInfo.deviceType;
        int state = deviceInfo.responsiveState;

        // States 1, 2, 4, 8 and 15 take startX, states 16 and 240 take endX, and a tablet also
        // maps 32 to startX; isSplit and isVisible are not consulted. A foldable in state 32, or
        // any other device type, gets 1.0.
        if (TextUtils.equals(deviceType, "foldable_unfold")) {
            if (state == 1 || state == 2 || state == 4 || state == 8) {
                return strategyParams.startX;
            }
            if (state == 240) {
                return strategyParams.endX;
            }
            if (state == 15) {
                return strategyParams.startX;
            }
            if (state == 16) {
                return strategyParams.endX;
            }
        } else if (TextUtils.equals(deviceType, "tablet")) {
            if (state == 1 || state == 2 || state == 4 || state == 8 || state == 32) {
                return strategyParams.startX;
            }
            if (state == 240) {
                return strategyParams.endX;
            }
            if (state == 15) {
                return strategyParams.startX;
            }
            if (state == 16) {
                return strategyParams.endX;
            }
        }

        return 1.0f;
    }

    @Override
    public ResponseChecker initByStrategyParams(SplitConfig splitConfig) {
        // Returns this same instance.
        return setStrategyParams(splitConfig);
    }

    @Override
    public void updateSplitProportion(float f) {
        SplitConfig splitConfig = strategyParams;
        // Without a config, the value is dropped.
        if (splitConfig != null && splitConfig.startAlpha != f) {
            splitConfig.startAlpha = f;
        }
    }
}
