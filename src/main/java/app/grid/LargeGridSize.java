package app.grid;

/**
 * Grid size class for a window of 920dp and wider: 12 columns: its widest window and side margins, in dp.
 */
public final class LargeGridSize {
    public static final int maxWidth = 2400;
    public static final int marginStart = 40;
    public static final int marginEnd = 40;

    private LargeGridSize() {
    }
}
