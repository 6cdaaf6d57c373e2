package app.grid;

import android.content.res.Resources;

/**
 * One grid layout of the responsive grid: the window width it was made for, its breakpoint, column
 * count and the gutter and side margins in dp (margin for plain pages, cardMargin for card style).
 */
public class GridSpec {
    public int windowWidth;
    public int width;
    public int height;
    public int heightLevel;
    public int maxHeight;
    /** 1, 2, 4 or 8, from the smallest window up. */
    public int breakPoint;
    /** The breakpoint as the grid type (2, 4 or 8) that layouts switch on. */
    public int gridType;
    /** Cleared when a screen sets its views out for a fold's inner screen again. */
    public boolean foldAdapted;
    public int type;
    public int layout;
    public int maxWidth;
    public int columnCount;
    public int columns;
    /** The columns that content spans (of columnCount). */
    public int contentColumnCount;
    public int gutter;
    public int margin;
    public int cardMargin;
    public boolean isCardStyle;
    public boolean enabled = true;
    public int windowType;
    public int heightLayout;
    public int heightPadding;
    public int marginDp;
    public int paddingDp;

    public GridSpec(int windowWidth, int breakPoint, int maxWidth, int columnCount, int gutter, int margin, int cardMargin) {
        this.windowWidth = windowWidth;
        this.width = windowWidth;
        this.breakPoint = breakPoint;
        this.gridType = breakPoint;
        this.type = breakPoint;
        this.layout = breakPoint;
        this.maxWidth = maxWidth;
        this.columnCount = columnCount;
        this.columns = columnCount;
        this.gutter = gutter;
        this.margin = margin;
        this.cardMargin = cardMargin;
        this.marginDp = margin;
    }

    public void updateWidth(int windowWidth) {
        this.windowWidth = windowWidth;
        this.width = windowWidth;
    }

    /** The side margin in dp. */
    public int getMargin() {
        return isCardStyle ? cardMargin : margin;
    }

    /** The side margin at the window edge, in dp. */
    public int getEdgeMargin() {
        return getMargin();
    }

    /** The gutter between columns, in dp. */
    public int getGutterDp() {
        return gutter;
    }

    /** Where the grid starts, in px: the side space left when the window is wider than maxWidth. */
    public int getStartMargin() {
        return maxWidth > 0 && windowWidth > maxWidth ? (windowWidth - maxWidth) / 2 : 0;
    }

    /** The gutter between columns, in px. */
    public int getSpacing() {
        return toPx(gutter);
    }

    public int toPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int getColumnWidth() {
        return getColumnWidth(windowWidth);
    }

    /** The width in px of one column when the window is this wide. */
    public int getColumnWidth(int windowWidth) {
        int count = columns > 0 ? columns : columnCount;
        if (count <= 0) {
            return 0;
        }
        int usable = windowWidth - toPx(getMargin()) * 2 - toPx(gutter) * (count - 1);
        return Math.max(0, usable / count);
    }

    @Override
    public String toString() {
        return "GridSpec{windowWidth=" + windowWidth + ", breakPoint=" + breakPoint + ", columnCount=" + columnCount
                + ", gutter=" + gutter + ", margin=" + margin + ", cardMargin=" + cardMargin + ", height=" + height
                + ", heightLevel=" + heightLevel + "}";
    }
}
