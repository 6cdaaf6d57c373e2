/*
 * Holds the resource-platform content URI and user path settings for the data layer. The authority
 * is Themes.PREFIXION_ANDROID followed by ".novoland.db.info", and RES_PLATFORM_URI points at that
 * authority's /current path.
 */
package app.theme.data;

import android.net.Uri;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.Themes;

import text2.ConcatUtils;

public class IxtaVoConfig {
    public static final String RES_PLATFORM_AUTHORITY = ConcatUtils.appendTwoStrings(new StringBuilder(), Themes.PREFIXION_ANDROID, ".novoland.db.info");
    public static final Uri RES_PLATFORM_URI = Uri.parse("content://" + RES_PLATFORM_AUTHORITY + "/current");
    public static String DATA_NOVOLAND_PATH = ThemeConstants.DATA_NOVOLAND_PATH;
    public static String sMultiUserPath = "";
    public static int sCurrentUserId = -1;
    public static final int[] OFFICIAL_SCAN_NEED_RES_TYPES = {106, 107, 105};
}
