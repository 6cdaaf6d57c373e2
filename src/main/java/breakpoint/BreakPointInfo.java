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

    @Override
    public String toString() {
        return "BreakPointInfo{config=" + config + ", width=" + width + ", gridSpec=" + gridSpec
                + ", primaryValue=" + primaryValue + ", secondaryValue=" + secondaryValue + "}";
    }
}
