package dimen;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.searchhistory.R;

import java.lang.ref.Reference;

/**
 * Dimension helpers of the search history widget: pixel sizes of dimension resources, and which
 * margin resources apply (the pad ones on a pad with the domestic style 16 layout).
 */
public final class DimenUtils {
    /** Set by VSearchHistoryView: whether the domestic style 16 layout (with its pad sizes) is on. */
    public static boolean isDomesticStyle16;
    /** A context the animation helpers keep while one is alive. */
    public static Reference<Context> contextRef;

    private DimenUtils() {
    }

    /** The dimension resource in whole pixels (as getDimensionPixelSize rounds it). */
    public static int getDimen(int resId, Context context) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** dp in pixels, rounded to the nearest pixel. */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static boolean usePadSizes() {
        return isDomesticStyle16 && VDeviceUtils.isPad();
    }

    /** The start and end margin of the list rows. */
    public static int getHorizontalMarginRes() {
        return usePadSizes() ? R.dimen.torviria_vsearchhistory_pad_margin_start_rom16_0 : R.dimen.torviria_vsearchhistory_margin_start_rom16_0;
    }

    /** The start margin of the title. */
    public static int getTitleStartMarginRes() {
        return getHorizontalMarginRes();
    }

    /** The side margin of the page the history sits in. */
    public static int getPageMarginRes() {
        return getHorizontalMarginRes();
    }
}
