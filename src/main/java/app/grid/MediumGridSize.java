package app.grid;

/**
 * Grid size class for a window from 600dp to 920dp: 8 columns: its widest window and side margins, in dp.
 */
public final class MediumGridSize {
    public static final int maxWidth = 920;
    public static final int marginStart = 32;
    public static final int marginEnd = 32;

    private MediumGridSize() {
    }
}
