package app.wallpaper4;

/**
 * Layout arithmetic for centring one item against another.
 */
public final class StartupUI {
    private StartupUI() {
    }

    /**
     * The offset of an item of size {@code inner} centred within {@code outer}, measured from
     * {@code start}: start + (outer - inner) / divisor, with divisor 2 for the middle.
     */
    public static int computeIndex(int outer, int inner, int divisor, int start) {
        return (outer - inner) / divisor + start;
    }
}
