/*
 * Parses a two-level layout. The named array lists tab arrays, and each tab array holds a tab
 * name, an integer category and item names. All tabs go under one empty-named group at the root.
 */
package app.theme.layout;

import android.content.res.Resources;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

import androidx.profileinstaller.c_2;

import java.util.ArrayList;

public final class LegacyLayoutParser extends LayoutParser {

    @Override
    public final boolean fillLayout(Resources res, String attrName, LayoutHolder holder, ArrayList<ThemeItem> itemList) {
        LayoutGroup root = holder.root;
        LayoutGroup childGroup = new LayoutGroup("", 0);
        root.addChild(childGroup);
        String[] parents = LayoutParser.loadStringArray(res, attrName);
        for (String parent : parents) {
            String[] tabsRes = LayoutParser.loadStringArray(res, parent);
            if (tabsRes.length >= 2) {
                int category = -1;
                try {
                    category = Integer.valueOf(tabsRes[1]);
                } catch (Exception e) {
                    // A non-integer category ends the parse with false, and the tabs and items
                    // added so far stay in place.
                    c_2.s(new StringBuilder("Parse category failed:"), tabsRes[1], "e");
                    return false;
                }
                childGroup.addChild(new LayoutGroup(tabsRes[0], category));
                boolean getDefault = false;
                for (int i = 2; i < tabsRes.length; i++) {
                    ThemeItem item = LayoutParser.parseThemeItem(res, tabsRes[i], category);
                    if (item != null) {
                        itemList.add(item);
                        if (!getDefault) {
                            // The first valid item of every tab resets the default id, so the last
                            // such tab decides it.
                            ThemeConstants.CLOCK_DEFAULT_ID = item.getResId();;
                            getDefault = true;
                        }
                    }
                }
            }
        }
        // At least two tabs are needed; a single tab reports failure even if it has items.
        return childGroup.children.size() > 1;
    }
}
