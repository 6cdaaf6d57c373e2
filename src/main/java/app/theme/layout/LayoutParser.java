/*
 * Base class for the layout parsers, plus two shared helpers. loadStringArray turns a resource
 * name into a string array from the night-pearl package. parseThemeItem turns one named entry
 * array into a ThemeItem with its usage state resolved.
 */
package app.theme.layout;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import app.clock.ClockStyleLoader;
import app.clock.NightPearlUtils;

import com.evmerel.theme.common.ThemeItem;

import wallpaper2.MiscHelpers;

import java.util.ArrayList;

public abstract class LayoutParser {

    public abstract boolean fillLayout(Resources res, String attrName,
                                       LayoutHolder holder, ArrayList<ThemeItem> itemList);

    /**
     * Never returns null: an empty name, an unknown name (identifier 0) or a lookup failure all
     * yield an empty array.
     */
    public static String[] loadStringArray(Resources resources, String attrName) {
        String[] retArr = new String[0];
        if (TextUtils.isEmpty(attrName)) {
            return retArr;
        }
        try {
            int tabsId = resources.getIdentifier(attrName, "array", "com.vivo.nightpearl");
            if (tabsId > 0) {
                retArr = resources.getStringArray(tabsId);
            }
        } catch (Resources.NotFoundException e) {
            SparseArray parsers = LayoutLoader.parsers;
            MiscHelpers.logError("AttrName not found:", attrName, "d");
        }
        return retArr;
    }

    /**
     * Returns null unless the entry has at least four values and a numeric id. Items in category 4
     * are marked as not inner, and the category is also stored as the wallpaper flag.
     */
    public static ThemeItem parseThemeItem(Resources res, String itemName, int category) {
        if (TextUtils.isEmpty(itemName)) {
            return null;
        }
        ThemeItem gotItem = null;
        String[] itemValue = LayoutParser.loadStringArray(res, itemName);
        if (itemValue.length < 4 || !TextUtils.isDigitsOnly(itemValue[0])) {
            return null;
        }

        gotItem = new ThemeItem();
        gotItem.setCategory(7);
        String pkgId = itemValue[0];
        gotItem.setPackageId(pkgId);
        gotItem.setResId(pkgId);
        gotItem.setName(itemValue[1]);
        gotItem.setAuthor(itemValue[2]);
        try {
            if (itemValue.length >= 5) {
                gotItem.setNightPearlive(itemValue[4]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gotItem.setThumbnail(NightPearlUtils.getClockPreviewPath(pkgId));
        gotItem.setIsInnerRes(category != 4);
        gotItem.setIsNightPearWallpaper(category);
        // Set false here, update later
        gotItem.setUsage(false);
        // Usage is decided by comparing the id with two stored style strings. A match with the
        // first sets usage with use flag 0. Otherwise a match with the second sets usage with flag
        // 5. Otherwise usage stays false with flag 0. Example: an id of "12" that equals only the
        // second string gives usage true and flag 5.
        String defaultId = ClockStyleLoader.getClockStyleString(0);
        String currentId = ClockStyleLoader.getClockStyleString(4096);
        if (TextUtils.equals(itemValue[0], defaultId)) {
            if (TextUtils.equals(itemValue[0], defaultId)) {
                gotItem.setUsage(true);
                gotItem.setClockUseFlag(0);
            } else {
                gotItem.setUsage(true);
                gotItem.setClockUseFlag(4);
            }
        } else if (TextUtils.equals(itemValue[0], currentId)) {
            gotItem.setUsage(true);
            gotItem.setClockUseFlag(5);
        } else {
            gotItem.setClockUseFlag(0);
        }
        return gotItem;
    }

}
