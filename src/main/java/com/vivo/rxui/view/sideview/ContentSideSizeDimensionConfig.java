/*
 * A side size configuration that hands range, priority and target-device queries to a
 * DefaultTriadSplitPriorityTemplate built for the same main side and device. It decides mask and
 * show types itself from the screen width's breakpoint level and the template mode. Breakpoint
 * levels 2 and 4 have their own cases, and every other level falls back to rules based on the
 * template mode alone.
 */
package com.vivo.rxui.view.sideview;

import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.responsivecore.DeviceInfo;
import com.vivo.rxui.view.splitview.impl.DefaultTriadSplitPriorityTemplate;

import layout.delegate.LayoutDelegate;
import layout.responsive.LayoutPriority;
import layout.responsive.ScreenBreakpoints;

public class ContentSideSizeDimensionConfig extends SideSizeDimensionConfig {

    private LayoutPriority mDelegateConfig;

    public ContentSideSizeDimensionConfig(@NonNull View mainSide, DeviceInfo device, int sizeTemplateMode) {
        super(mainSide, device, sizeTemplateMode);
        mDelegateConfig = new DefaultTriadSplitPriorityTemplate(mainSide, device);
    }

    @Override
    public float[] getInitialFirstRange(int atomId) {
        return mDelegateConfig.getInitialFirstRange(atomId);
    }

    @Override
    public float[] getInitialSecondRange(int atomId) {
        return mDelegateConfig.getInitialSecondRange(atomId);
    }

    @Override
    public int getMaskViewTypeByWidth(DeviceInfo deviceInfo) {
        // For example, mode 3 gives 1 at level 4 but 2 at any level other than 2 or 4, while mode
        // 2 gives 0 at both level 4 and the fallback levels.
        int level = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);
        switch (level) {
            case 2: {
                return 1;
            }
            case 4: {
                if (mTemplateMode == 3) {
                    return 1;
                } else if (mTemplateMode == 2) {
                    return 0;
                }
                return 1;
            }
        }
        if (mTemplateMode == 3) {
            return 2;
        }
        return 0;
    }

    @Override
    public LayoutDelegate getPriorityConfig(int atomId) {
        // Mode 2 delegates every atom, mode 3 delegates atom 8 only, and all other cases return
        // null.
        if (mTemplateMode == 2
                || (mTemplateMode == 3 && atomId == 8)) {
            return mDelegateConfig.getPriorityConfig(atomId);
        }
        return null;
    }

    @Override
    public int getSideShowTypeByWidth(DeviceInfo deviceInfo) {
        // Level 2 gives 0, and level 4 gives 1 only in mode 2. Every other level gives 1 whatever
        // the mode is.
        int level = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);
        switch (level) {
            case 2: {
                return 0;
            }
            case 4: {
                if (mTemplateMode == 3) {
                    return 0;
                } else if (mTemplateMode == 2) {
                    return 1;
                }
                return 0;
            }
        }
        return 1;
    }

    @Override
    public boolean setupTargetDevice(DeviceInfo targetDeviceInfo) {
        // Both the base config and the delegate receive the target device, but only the delegate's
        // result is returned.
        super.setupTargetDevice(targetDeviceInfo);
        return mDelegateConfig.setupTargetDevice(targetDeviceInfo);
    }
}
