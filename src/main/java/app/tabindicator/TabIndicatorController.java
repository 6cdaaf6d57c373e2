/*
 * Stores per-state indicator paddings for two tab modes and resolves the padding for the layout's
 * current mode, falling back to a default the caller gives.
 */
package app.tabindicator;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

public class TabIndicatorController {

    public final VTabLayoutInternal tabLayout;
    public IndicatorPaddings fixedPadding;
    public IndicatorPaddings scrollablePadding;

    public TabIndicatorController(VTabLayoutInternal tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void resetPadding(int state) {
        IndicatorPaddings p;
        // Mode 0 selects the fixed set; any other mode selects the scrollable set.
        if (tabLayout.getTabMode() == 0) {
            p = fixedPadding;
        } else {
            p = scrollablePadding;
        }
        if (p == null) return;

        // getPadding treats zero as unset, so this restores the caller's default for that state.
        p.setPadding(state, 0);
    }

    public int getPadding(int state, int defaultPadding) {
        IndicatorPaddings p;
        if (tabLayout.getTabMode() == 0) {
            p = fixedPadding;
        } else {
            p = scrollablePadding;
        }
        if (p == null) return defaultPadding;
        int padding = 0;
        if (state >= 0 && state <= 3) {
            padding = p.paddings[state];
        }
        // Zero or negative counts as unset: a stored 12 is returned, while a stored 0 or an
        // out-of-range state gives defaultPadding.
        if (padding <= 0) {
            padding = defaultPadding;
        }
        return padding;
    }

    public static class IndicatorPaddings {
        public int[] paddings = new int[4];

        public void setPadding(int state, int padding) {
            if (state >= 0 && state <= 3) {
                paddings[state] = padding;
            }
        }
    }
}
