/*
 * Turns screen widths into breakpoint levels 2, 4 and 8, using pixel thresholds converted from 524
 * dp and 920 dp. It also converts between dp and pixels. The static block computes the thresholds
 * without a context. init() stores a weakly held context and recomputes them against it, so it
 * should run before widths are classified.
 */
package layout.responsive;

import android.content.Context;

import app.grid.GridSystemFactory;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ScreenBreakpoints {
    private static final float MAX_SCREEN_WIDTH_DP = 2400.0f;
    private static final float MAX_TABLET_WIDTH_DP = 920.0f;
    private static final float MEDIUM_SCREEN_WIDTH_DP = 524.0f;
    public static int largeWidthThreshold;
    /**
     * Held weakly so the stored context can still be garbage collected; when it is gone,
     * conversions fall back to a null context.
     */
    public static WeakReference appContext;
    public static int smallWidthThreshold;

    static {
        smallWidthThreshold = GridSystemFactory.dpToPx(null, MEDIUM_SCREEN_WIDTH_DP);
        largeWidthThreshold = GridSystemFactory.dpToPx(null, MAX_TABLET_WIDTH_DP);
        GridSystemFactory.dpToPx(null, MAX_SCREEN_WIDTH_DP);
    }

    public static int toPixels(float dp) {
        Reference context = appContext;
        if (context != null && context.get() != null) {
            return GridSystemFactory.dpToPx((Context) appContext.get(), dp);
        }
        return GridSystemFactory.dpToPx(null, dp);
    }

    /**
     * Widths below the 524 dp threshold give 2, widths up to and including the 920 dp threshold
     * give 4, and wider ones give 8.
     */
    public static int getBreakpointLevel(int width) {
        if (width < smallWidthThreshold) {
            return 2;
        }
        if (width <= largeWidthThreshold) {
            return 4;
        }
        return 8;
    }

    public static float toDp(int px) {
        Reference context = appContext;
        float dpi = (float) ((context != null && context.get() != null) ? GridSystemFactory.getDensityDpi((Context) appContext.get()) : GridSystemFactory.getDensityDpi(null));
        // Standard density scaling against 160 dpi: at 320 dpi, 100 px becomes 100 / 2 = 50 dp.
        return px / (dpi / 160.0f);
    }

    public static void init(Context context) {
        appContext = new WeakReference<>(context);
        smallWidthThreshold = GridSystemFactory.dpToPx(context, MEDIUM_SCREEN_WIDTH_DP);
        largeWidthThreshold = GridSystemFactory.dpToPx(context, MAX_TABLET_WIDTH_DP);
        GridSystemFactory.dpToPx(context, MAX_SCREEN_WIDTH_DP);
    }

}
