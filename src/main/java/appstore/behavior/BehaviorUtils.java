/*
 * Looks up a behavior wallpaper entry in the local resource database, and holds a shared
 * comparator for wallpaper metadata lists.
 */
package appstore.behavior;

import android.database.Cursor;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import wallpaper2.MiscHelpers;

public abstract class BehaviorUtils {
    public static final WallpaperSystemComparator COMPARATOR = new WallpaperSystemComparator();

    /**
     * Returns null when package str is not installed, on a query error, or when no row matching
     * behaviortype i and innerid i2 converts to a ThemeItem. Otherwise it returns the first
     * converted row.
     */
    public static ThemeItem getBehaviorWallpaperFromDatabase(int i, int i2, String str) {
        ArrayList<ThemeItem> arrayList = new ArrayList<>();
        if (!ApplyThemeUtils.isAppInstalled(str)) {
            MiscHelpers.logError("behaviorwallpaper not installed: ", str, "BehaviorUtils");
            return null;
        }
        Cursor cursor = null;
        try {
            try {
                cursor = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(13), null, "behaviortype=? and innerid=?", new String[]{String.valueOf(i), String.valueOf(i2)}, null);
                // Rows whose conversion yields null are skipped, so the result is the first
                // convertible row, not necessarily the first row.
                if (cursor != null && cursor.moveToFirst()) {
                    ResDbUtils.ResDbInfo resDbInfo = new ResDbUtils.ResDbInfo(13);
                    do {
                        ThemeItem themeItemFromCursor = ResDbUtils.getThemeItemFromCursor(ThemeApp.getInstance(), cursor, resDbInfo);
                        if (themeItemFromCursor != null) {
                            arrayList.add(themeItemFromCursor);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                ThemeLog.e("BehaviorUtils", "getBehaviorWallpaperFromDatabase: exception " + e.getMessage());
            }
            return !arrayList.isEmpty() ? arrayList.get(0) : null;
        } finally {
            // Runs whether the query succeeded, threw or returned a null cursor.
            VivoIoUtils.closeSilently(cursor);
        }
    }
}
