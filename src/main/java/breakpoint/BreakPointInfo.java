package breakpoint;

import app.grid.GridSpec;

/**
 * One layout breakpoint of a grid rule: its config, and once the window width falls in it, that
 * width (dp) and the grid computed for it.
 */
public class BreakPointInfo {
    public BreakPointConfig config;
    public int width;
    public GridSpec gridSpec;
    /** The height value and threshold chosen for a height breakpoint. */
    public int primaryValue;
    public int secondaryValue;
    /**
     * Where a view sits in the grid at this breakpoint, in columns: the columns it spans (0 keeps
     * the view's own count) and its start offset, the columns each child spans (0 keeps the
     * view's own count), and the columns an item spans by default and under this op of a
     * per-item rule.
     */
    public float span;
    public int offset;
    public float childSpan;
    public float defaultSpan = 2;
    public float itemSpan = 2;

    @Override
    public String toString() {
        return "BreakPointInfo{config=" + config + ", width=" + width + ", gridSpec=" + gridSpec
                + ", primaryValue=" + primaryValue + ", secondaryValue=" + secondaryValue + ", span=" + span
                + ", offset=" + offset + ", childSpan=" + childSpan + "}";
    }
}
