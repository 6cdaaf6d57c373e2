package com.torviria.widget.sheet;

import breakpoint.BreakPointInfo;

/**
 * Told by VCustomRoundRectLayout of each grid break-point change; the sheet applies it to its
 * behavior.
 */
public interface GridRuleListener {
    void onBreakPointChange(BreakPointInfo breakPointInfo);
}
