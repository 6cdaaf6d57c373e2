package w1;

/**
 * Colour values as the "#RRGGBB" strings that web pages take.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static String getColorStringByInt(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
