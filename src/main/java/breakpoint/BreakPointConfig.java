package breakpoint;

import java.util.List;

/**
 * The layout values of one breakpoint: its level and the widest window (dp) it covers, the grid's
 * columns, gutter and margins, and the height thresholds with their values.
 */
public class BreakPointConfig implements Cloneable {
    public int level;
    public int widthBreakPoint;
    public int maxWindowWidth;
    public int threshold;
    public int column;
    public int gutter;
    public int margin;
    public int cardMargin;
    public int itemMargin;
    public int leftMargin;
    public int rightMargin;
    public int leftPadding;
    public int rightPadding;
    public int leftInset;
    public int rightInset;
    public List thresholds;
    public List values;
    /** The grid rule's adapter and reference names, which the layout applies to. */
    public String adapter;
    public String reference;

    @Override
    public BreakPointConfig clone() {
        try {
            return (BreakPointConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "BreakPointConfig{level=" + level + ", maxWindowWidth=" + maxWindowWidth + ", column=" + column
                + ", gutter=" + gutter + ", margin=" + margin + ", cardMargin=" + cardMargin + "}";
    }
}
