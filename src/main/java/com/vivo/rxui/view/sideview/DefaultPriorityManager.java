/*
 * Supplies the breakpoint-specific layout delegate from a LayoutPriority config and recalculates
 * its two items for a given width. setPriorityLayoutConfig must be called before the other
 * methods, because they dereference the config. tryUpdatePriorityWidth picks the delegate for the
 * device width's breakpoint and runs its calculation. It remembers the delegate so it can flag a
 * layout change when the breakpoint switches. updatePriorityUserValue writes a user width into the
 * first item of each configured breakpoint.
 */
package com.vivo.rxui.view.sideview;

import com.torviria.core.utils.VLogUtils;
import com.vivo.responsivecore.DeviceInfo;
import layout.delegate.BaseLayoutDelegate;
import layout.delegate.LayoutDelegate;
import layout.delegate.LayoutItem;
import layout.responsive.CombinedLayoutPriority;
import layout.responsive.LayoutPriority;
import layout.responsive.PriorityLayoutProvider;
import layout.responsive.ScreenBreakpoints;

public class DefaultPriorityManager implements PriorityLayoutProvider {
    /**
     * Source of per-level delegates. It is null until setPriorityLayoutConfig is called.
     */
    private LayoutPriority mPriorityConfig;
    /**
     * Delegate from the previous tryUpdatePriorityWidth. It is compared against the next one to
     * detect a switch.
     */
    private LayoutDelegate mLastUsedDelegate;

    public DefaultPriorityManager() {
    }

    /**
     * Obtain the combined LayoutItem of the priority layout at the given breakpoint level.
     */
    @Override
    public LayoutItem getCombinedLayoutPriorities(int level) {
        // A null config throws here. A level with no delegate throws on the next line.
        LayoutDelegate delegate = mPriorityConfig.getPriorityConfig(level);
        LayoutItem item1 = ((BaseLayoutDelegate) delegate).firstItem;
        LayoutItem item2 = delegate.getSecondItem();
        return new CombinedLayoutPriority(new LayoutItem[]{item1, item2});
    }

    /**
     * Get priority layout settings
     */
    @Override
    public LayoutPriority getPriorityLayoutConfig() {
        return mPriorityConfig;
    }

    /**
     * Configure priority layout
     */
    @Override
    public void setPriorityLayoutConfig(LayoutPriority config) {
        mPriorityConfig = config;
    }

    /**
     * Recalculate the priority layout for the device's current width.
     */
    @Override
    public LayoutDelegate tryUpdatePriorityWidth(DeviceInfo deviceInfo, int maxWidth) {

        if (mPriorityConfig != null) {
            // The breakpoint comes from the device width, not from maxWidth.
            int currentLevel = ScreenBreakpoints.getBreakpointLevel(deviceInfo.width);
            LayoutDelegate delegate = mPriorityConfig.getPriorityConfig(currentLevel);
            // The old delegate is flagged even when the new level has no delegate. In that case
            // mLastUsedDelegate keeps the old value, because the method returns first.
            if (mLastUsedDelegate != delegate && mLastUsedDelegate != null){
                //priority has been modified.
                mLastUsedDelegate.setLayoutChange(true);
            }
            if (delegate == null) return null;

            // From here on, mLastUsedDelegate and delegate are the same object, so getSecondItem
            // on either gives the same item.
            mLastUsedDelegate = delegate;

            LayoutItem params1 = ((BaseLayoutDelegate) delegate).firstItem;
            LayoutItem params2 = mLastUsedDelegate.getSecondItem();

            // The calculation fits both items into maxWidth and updates them in place. The log
            // below prints them afterwards.
            delegate.calculate(maxWidth, params1, params2);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("SideViewPriority", "Prams1 is " + params1 + ", Params2 is " + delegate.getSecondItem());
            }

            return delegate;
        }

        return null;
    }

    /**
     * Update the layout distribution and max values for the main side
     */
    @Override
    public void updatePriorityUserValue(int averageWidth) {
        // Breakpoint levels.
        int[] levels = new int[]{
                2, 4, 8
        };

        // Only these three levels are updated. Levels without a delegate are skipped.
        for (final int level : levels) {
            final LayoutDelegate delegate = mPriorityConfig.getPriorityConfig(level);
            if (delegate != null) {
                final LayoutItem mainSide = ((BaseLayoutDelegate) mPriorityConfig.getPriorityConfig(level)).firstItem;
                // Distribution and max are both set to the same width. For 400, the main side then
                // prefers 400 and may not exceed it.
                mainSide.distribution = averageWidth;
                mainSide.max = averageWidth;
            }
        }
    }
}
