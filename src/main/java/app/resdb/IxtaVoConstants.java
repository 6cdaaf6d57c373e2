/*
 * Holds resource-database constants and shared mutable statics: a content URI built once from the
 * Android prefix, the resource types for official scans, and fields that start at -1 or empty.
 */
package app.resdb;

import android.net.Uri;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;

import app.format.TextHelper;

public abstract class IxtaVoConstants {
    public static final int[] OFFICIAL_SCAN_NEED_RES_TYPES;
    public static final String RES_PLATFORM_AUTHORITY;
    public static final Uri RES_PLATFORM_URI;
    public static String DATA_NOVOLAND_PATH = ThemeConstants.DATA_NOVOLAND_PATH;
    public static String sMultiUserPath = "";
    public static int sCurrentUserId = -1;
    public static int DOWNLOAD_FLAG_KEEP_FLAG = -1;

    static {
        // The authority is PREFIXION_ANDROID followed by ".novoland.db.info", and the URI adds the
        // /current path under it.
        String authority = TextHelper.appendTwoStrings(new StringBuilder(), Themes.PREFIXION_ANDROID, ".novoland.db.info");
        RES_PLATFORM_AUTHORITY = authority;
        RES_PLATFORM_URI = Uri.parse("content://" + authority + "/current");
        OFFICIAL_SCAN_NEED_RES_TYPES = new int[]{106, 107, 105};
    }
}
