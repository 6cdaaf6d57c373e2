package app.grid;

/**
 * Grid size class for a window narrower than 600dp: 4 columns: its widest window and side margins, in dp.
 */
public final class SmallGridSize {
    public static final int maxWidth = 600;
    public static final int marginStart = 24;
    public static final int marginEnd = 24;

    private SmallGridSize() {
    }
}
