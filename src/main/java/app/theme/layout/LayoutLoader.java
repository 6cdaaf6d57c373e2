/*
 * Entry point for loading layouts. It picks a parser by version number and caches it in a static
 * map, then clears the holder's root groups and lets the parser rebuild them from the named
 * resource array. The parser appends items to the caller's list.
 */
package app.theme.layout;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public abstract class LayoutLoader {

    public static final SparseArray parsers = new SparseArray();

    public static boolean loadLayout(int type, Resources res, String attrName,
                                     LayoutHolder holder,
                                     ArrayList<ThemeItem> data) {
        // Versions 1, 2 and 3 map to the clock, legacy and nested parsers. Any other number caches
        // null, so every call with it returns false.
        LayoutParser parser = (LayoutParser) parsers.get(type);
        if (parser == null) {
            switch (type) {
                case 1:
                    ClockLayoutParser clockParser = new ClockLayoutParser();
                    parser = clockParser;
                    // The clock parser's caches are created only here, so that parser has to be
                    // obtained through this method.
                    clockParser.clockItems = new ArrayList<>();
                    clockParser.wallpaperItems = new ArrayList<>();
                    clockParser.customItems = new ArrayList<>();
                    break;
                case 2:
                    parser = new LegacyLayoutParser();
                    break;
                case 3:
                    parser = new NestedLayoutParser();
                    break;
            }
            parsers.put(type, parser);
        }

        if (parser == null || TextUtils.isEmpty(attrName) || holder == null || data == null) {
            return false;
        }
        // holder.root must already exist. Only its children are cleared, and data keeps whatever
        // it already held.
        holder.root.children.clear();
        ThemeLog.d("d", "get layout from attr:"+attrName+", version:"+type);
        return parser.fillLayout(res, attrName, holder, data);
    }

}
