/*
 * Maps the preference widgets' styling needs to fixed color resource IDs and one margin value, so
 * preferences have one place to look up title, subtitle, summary, heading and click-background
 * colors.
 */
package androidx.preference;

import com.torviria.core.utils.DpUtils;
import com.torviria.core.utils.VDeviceUtils;

public class PreferenceResUtils {

    public static int getBackgroundThemeColorResID() {
        return com.torviria.widget.vclickdrawable.R.color.torviria_vclickdrawable_background_rom13_5;
    }

    public static int getTitleColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom13_0;
    }

    /**
     * Picks the newer title color when f is 14.0 or above; for example 13.5 falls through to the
     * older title color, while 14.0 gets the newer one.
     */
    public static int getTitleColorResID(float f) {
        if (f >= 14.0f) {
            return com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom14_0;
        }
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom13_0;
    }


    public static int getSubTitleColorResID(boolean z) {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_subtitle_color_rom13_0;
    }

    /**
     * Returns the list's horizontal margin in pixels: 30dp on large screens and 24dp otherwise,
     * converted by dp2Px, so the pixel result depends on screen density.
     */
    public static int getListStartAndEndMargin() {
        return DpUtils.dp2Px(VDeviceUtils.isLargeScreen() ? 30.0f : 24.0f);
    }

    public static int getCategoryTitleColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_heading_title_color_rom13_0;
    }

    /**
     * Returns the same resource as getTitleColorResID().
     */
    public static int getTitleThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_content_title_color_rom13_0;
    }

    public static int getCategoryTitleThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_heading_title_color_rom13_0;
    }

    public static int getSubTitleThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_subtitle_color_rom13_0;
    }

    public static int getSummaryThemeColorResID() {
        return com.torviria.widget.listitem.R.color.torviria_vlistitem_summary_color_rom13_0;
    }

}
