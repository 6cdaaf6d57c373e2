/*
 * Side-width strategy that passes all priority-layout calls to a DefaultPriorityManager built from
 * the config given to setPriorityLayoutConfig. Until a non-null config is set, each lookup returns
 * null and each update does nothing. Its own show-state, init and side-width methods return 0.
 */
package com.vivo.rxui.view.sideview;

import com.torviria.core.utils.VFeatureUtils;
import com.torviria.core.utils.VLogUtils;
import com.vivo.responsivecore.DeviceInfo;
import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;
import layout.responsive.LayoutPriority;
import layout.responsive.PriorityLayoutProvider;

/**
 * Base class for calculation rules.
 */
public class SizeBasedSideStrategy extends SideWidthProvider implements PriorityLayoutProvider {

    private final String TAG = getClass().getSimpleName();

    /**
     * Null until setPriorityLayoutConfig receives a non-null config. Every delegating method
     * checks it first.
     */
    protected PriorityLayoutProvider mMainSidePriorityManager;

    /**
     * Returns 0 whatever the arguments.
     */
    public int getShowStateByDefault(SideView sideView, DeviceInfo deviceInfo, SideWidthStrategy sideWidthProvider) {
        return 0;
    }

    @Override
    public int getSideWidth(SideView sideView, DeviceInfo deviceInfo, SideWidthStrategy sideWidthProvider) {
        if (VFeatureUtils.isFeatureOffice6_0()) {
            VLogUtils.e(TAG, "Need set side sized config first!");
            throw null;
        }
        super.getSideWidth(sideView, deviceInfo, sideWidthProvider);
        return 0;
    }

    /**
     * The feature check's result is not used, and the method always returns 0.
     */
    public int onInit(SideView sideView, DeviceInfo deviceInfo, SideWidthStrategy sideWidthProvider) {
        VFeatureUtils.isFeatureOffice6_0();
        return 0;
    }

    /**
     * Obtain the combined LayoutItem of the priority layout at the given breakpoint level.
     */
    @Override
    public LayoutItem getCombinedLayoutPriorities(int level) {
        if (mMainSidePriorityManager != null) {
            return mMainSidePriorityManager.getCombinedLayoutPriorities(level);
        }
        return null;
    }

    /**
     * Get priority layout settings
     */
    @Override
    public LayoutPriority getPriorityLayoutConfig() {
        if (mMainSidePriorityManager != null) {
            return mMainSidePriorityManager.getPriorityLayoutConfig();
        }
        return null;
    }

    /**
     * Configure priority layout
     */
    @Override
    public void setPriorityLayoutConfig(LayoutPriority config) {
        // A null config is ignored and the current manager is kept. A non-null one replaces the
        // manager, which discards its remembered last-used delegate.
        if (config != null) {
            mMainSidePriorityManager = new DefaultPriorityManager();
            mMainSidePriorityManager.setPriorityLayoutConfig(config);
        }
    }

    /**
     * Recalculate the priority layout for the device's current width.
     */
    @Override
    public LayoutDelegate tryUpdatePriorityWidth(DeviceInfo deviceInfo, int maxWidth) {
        if (mMainSidePriorityManager != null) {

            // Returns null when no delegate matches the device width's breakpoint.
            return mMainSidePriorityManager.tryUpdatePriorityWidth(deviceInfo, maxWidth);
        }
        return null;
    }

    /**
     * Update the layout distribution and max values for the main side
     */
    @Override
    public void updatePriorityUserValue(int mainSideUserWidth) {
        // Sets this width as the main side's distribution and max for each configured breakpoint.
        if (mMainSidePriorityManager != null) {
            mMainSidePriorityManager.updatePriorityUserValue(mainSideUserWidth);
        }
    }
}
