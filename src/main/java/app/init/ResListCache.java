/*
 * Process-wide static holders for a resource item list, its loaded count and load info, starting
 * null or zero.
 */
package app.init;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

public class ResListCache {
    public static ArrayList<ThemeItem> items = null;
    public static int loadedCount = 0;
    public static ResListUtils.ResListLoadInfo loadInfo = null;
}
