/*
 * Decides from the device width whether to split, and keeps pane sizes in the delegates of a
 * LayoutPriority. Calls need an order. initByStrategyParams stores the SplitConfig, and
 * setPriorityLayoutConfig reads its endAlpha as a first-pane width in dp. checkResponse stores the
 * DeviceInfo that updateSplitProportion uses. startAlpha holds the second-to-first proportion and
 * endAlpha the clamped first-pane dp width; updateSplitProportion writes both back.
 */
package com.vivo.rxui.view.splitview.impl;

import com.torviria.core.utils.VLogUtils;
import com.vivo.responsivecore.DeviceInfo;
import layout.delegate.BaseLayoutDelegate;
import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;
import app.format.TextHelper;
import app.lorrabex.RxuiLog;
import layout.responsive.CombinedLayoutPriority;
import layout.responsive.LayoutPriority;
import layout.responsive.PriorityLayoutProvider;
import layout.responsive.ScreenBreakpoints;
import ui.split.SplitLayoutStrategy;
import app.display.util.MiscUtils;

public class SizeBasedSplitStrategy implements SplitLayoutStrategy, PriorityLayoutProvider {

    private final String TAG = "SplitStrategy";

    public SplitConfig mStrategyParams;

    private LayoutPriority mSplitPriorityConfig;

    private DeviceInfo mDeviceInfo;

    @Override
    public boolean checkResponse(DeviceInfo deviceinfo) {
        if (deviceinfo != null) {
            if (mDeviceInfo != null) {
                // When the mode string changes, the priority config is pointed at the new device
                // so its caches use the new key. The first call only records the device, and a
                // config must already be set before any mode change.
                if (!LayoutPriority.describeMode(mDeviceInfo).equals(LayoutPriority.describeMode(deviceinfo))) {
                    mSplitPriorityConfig.setupTargetDevice(deviceinfo);
                }
            }

            mDeviceInfo = deviceinfo;

            int widthClass = ScreenBreakpoints.getBreakpointLevel(deviceinfo.width);
            if (VLogUtils.sIsDebugOn) {
                TextHelper.logInt(TextHelper.newBuilderWithInt("Current class is ",
                        widthClass, " current M width is "), ScreenBreakpoints.smallWidthThreshold, TAG);
            }
            // Splits only at width class 4 or above; null device info means no split.
            return widthClass >= 4;
        }
        return false;
    }

    @Override
    public LayoutItem getCombinedLayoutPriorities(int widthClass) {
        LayoutDelegate delegate = mSplitPriorityConfig.getPriorityConfig(widthClass);
        LayoutItem param1 = ((BaseLayoutDelegate) delegate).firstItem;
        LayoutItem param2 = delegate.getSecondItem();

        // Wraps both pane items into one combined item with hugging 999 and compression 251. The
        // delegate for widthClass must not be null.
        LayoutItem newParam1 = new CombinedLayoutPriority(new LayoutItem[]{param1, param2});
        newParam1.hugging = 999;
        newParam1.compression = 251;

        return newParam1;
    }

    @Override
    public float getDragProportion() {
        return -1f;
    }

    @Override
    public LayoutPriority getPriorityLayoutConfig() {
        return mSplitPriorityConfig;
    }

    @Override
    public float getSplitProportion(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return 1f;
        }
        int widthClass = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);

        LayoutDelegate delegate = mSplitPriorityConfig.getPriorityConfig(widthClass);
        if (delegate != null) {
            float firstSize = ((BaseLayoutDelegate) delegate).firstItem.distribution;
            // The proportion is second value over first distribution, so 600 and 400 give 1.5. A
            // null delegate yields 1.
            return delegate.getSecondItem().getValue() / firstSize;
        }
        return 1f;
    }

    @Override
    public SplitLayoutStrategy initByStrategyParams(SplitConfig splitParam) {
        RxuiLog.logDebug("SplitStrategy", "initByStrategyParams strategyParams :" + splitParam);
        mStrategyParams = splitParam;
        return this;
    }

    @Override
    public void setPriorityLayoutConfig(LayoutPriority config) {
        MiscUtils.logResponsiveDebug(TAG,
                " setPriorityLayoutConfig with " + config);
        mSplitPriorityConfig = config;
        // endAlpha is read as a dp width; 0 or less keeps the defaults.
        float breakpointDpSize = mStrategyParams.endAlpha;
        //update the user value from breakpoint settings
        if (breakpointDpSize > 0) {
            updatePriorityUserValue(ScreenBreakpoints.toPixels(breakpointDpSize));
        }
    }

    @Override
    public LayoutDelegate tryUpdatePriorityWidth(DeviceInfo targetSize, int widthPx) {
        int widthClass = ScreenBreakpoints.getBreakpointLevel(targetSize.width);


        LayoutDelegate delegate = mSplitPriorityConfig.getPriorityConfig(widthClass);

        if (delegate == null) {
            VLogUtils.w(TAG,
                    "try update priority width failed cause delegate is null, current device info is "
                            + targetSize);
            return null;
        }
        LayoutItem param1 = ((BaseLayoutDelegate) delegate).firstItem;
        // calculate writes the pane sizes for widthPx into the two items in place, and the same
        // delegate is returned.
        delegate.calculate(widthPx, param1, delegate.getSecondItem());

        if (VLogUtils.sIsDebugOn) {
            MiscUtils.logResponsiveDebug("SplitViewPriority",
                    "Prams1 is " + param1 + ", Params2 is " + delegate.getSecondItem());
        }
        return delegate;
    }

    /**
     * Clamps the user breakpoint into the first range of each width class and applies it to the first pane.
     */
    @Override
    public void updatePriorityUserValue(int breakpointUserPx) {
        final int[] call = new int[]{2, 4, 8};
        for (int val : call) {
            if (mSplitPriorityConfig.getPriorityConfig(val) != null) {
                LayoutDelegate delegate = mSplitPriorityConfig.getPriorityConfig(val);
                float[] desc = mSplitPriorityConfig.getInitialFirstRange(val);
                // Example: with a range of 300 to 600, a user value of 800 gives min(600, 800) =
                // 600, then max(300, 600) = 600, and a value of 100 ends at 300. Classes without a
                // delegate are skipped.
                float clampMax = Math.min(desc[1], breakpointUserPx);
                clampMax = Math.max(desc[0], clampMax);
                LayoutItem param1 = ((BaseLayoutDelegate) delegate).firstItem;

                //Just override the default value.
                param1.value = clampMax;
                param1.max = clampMax;
            }
        }
    }

    @Override
    public void updateSplitProportion(float proportion) {
        updateSplitProportionInner(proportion, false);
    }

    private void updateSplitProportionInner(float proportion, boolean force) {
        // Runs only after initByStrategyParams and when the proportion changes. It needs
        // mDeviceInfo from checkResponse.
        if (mStrategyParams != null && (mStrategyParams.startAlpha != proportion
                || force)) {
            mStrategyParams.startAlpha = proportion;
            int widthClass = ScreenBreakpoints.getBreakpointLevel(mDeviceInfo.width);

            LayoutDelegate delegate = mSplitPriorityConfig.getPriorityConfig(widthClass);
            if (delegate != null) {
                LayoutItem param1 = ((BaseLayoutDelegate) delegate).firstItem;
                LayoutItem param2 = delegate.getSecondItem();
                float sumSize = param1.distribution + param2.getValue();
                if (sumSize > 0) {
                    // The proportion is second over first, so the first share is sum / (p + 1). A
                    // sum of 1000 with p of 1.5 gives 400 for the first pane and 600 for the
                    // second.
                    float size1 = sumSize / (proportion + 1);
                    param1.type = param1.type;
                    param1.distribution = size1;
                    float[] range1 = mSplitPriorityConfig.getInitialFirstRange(widthClass);
                    float max1 = range1[1];
                    float clamped;
                    // Only value and max are clamped into the first range. distribution keeps the
                    // unclamped share, so the two distributions still add up to sumSize.
                    if (size1 <= max1 && size1 >= range1[0]) {
                        clamped = size1;
                    } else {
                        float min1 = range1[0];
                        if (size1 > max1) {
                            clamped = max1;
                        } else {
                            clamped = min1;
                        }
                    }
                    param1.max = clamped;
                    param1.value = clamped;
                    // The clamped width is stored back in dp, so a later setPriorityLayoutConfig
                    // applies it again.
                    mStrategyParams.endAlpha = ScreenBreakpoints.toDp(Math.round(clamped));

                    param2.type = param2.type;
                    param2.distribution = sumSize - size1;
                }

            }
        }
    }
}
