// Stands in for the UI library's DialogScreenUtils (vendor code that no registry serves): the screen
// kinds a dialog lays its buttons out for.
package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VRomVersionUtils;

public class DialogScreenUtils {

    /** A screen at least 600dp wide at its smallest side. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return VDeviceUtils.isPad();
    }

    public static boolean isFoldable(Context context) {
        return VDeviceUtils.isFold();
    }

    /** A foldable whose large screen is in use. */
    public static boolean isFoldScreen(Context context) {
        return isFoldable(context) && isLargeScreen(context);
    }

    /** A tablet or foldable, whose dialogs take the wider button layout. */
    public static boolean isSpecialScreen(Context context) {
        return isTablet(context) || isFoldable(context);
    }

    /** Whether the domestic OS (not the overseas one) runs. */
    public static boolean isOriginOs() {
        return !VRomVersionUtils.isOverSeas();
    }
}
