package app.menu2;

/**
 * How a navigation item's active indicator scales vertically while it shows: by default it keeps
 * its full height.
 */
public class IndicatorEasing {
    public float scaleY(float progress, float factor) {
        return 1f;
    }
}
