/*
 * Parses a three-level layout. The named array lists regions, each region array holds a tab name
 * followed by group array names, and each group array holds a name, an integer category and item
 * names. Tabs go directly under the root, groups go under their tab, and parsed items are appended
 * to the caller's list.
 */
package app.theme.layout;

import android.content.res.Resources;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import androidx.profileinstaller.c_2;

import java.util.ArrayList;

public final class NestedLayoutParser extends LayoutParser {

    @Override
    public final boolean fillLayout(Resources res, String attrName, LayoutHolder holder, ArrayList<ThemeItem> itemList) {
        LayoutGroup root = holder.root;
        String[] result = LayoutParser.loadStringArray(res, attrName);
        for (String region : result) {
            String[] subClocks = LayoutParser.loadStringArray(res, region);
            // A region array holding only its name has no groups and adds no tab.
            if (subClocks.length <= 1) {
                continue;
            }
            LayoutGroup tab = new LayoutGroup(subClocks[0], 0);
            root.addChild(tab);
            c_2.s(new StringBuilder("add new tab:"), tab.name, "f");
            for (int i = 1; i < subClocks.length; i++) {
                String[] subCgroup = LayoutParser.loadStringArray(res, subClocks[i]);
                if (subCgroup.length >= 2) {
                    int category = -1;
                    try {
                        category = Integer.valueOf(subCgroup[1]);
                    } catch (Exception e) {
                        // Unlike the legacy parser, a bad category does not stop parsing. The
                        // group is kept with category -1, and its items are parsed with that
                        // category.
                        c_2.s(new StringBuilder("Parse category failed:"), subCgroup[1], "f");
                        category = -1;
                    }
                    LayoutGroup childGroup = new LayoutGroup(subCgroup[0], category);
                    tab.addChild(childGroup);
                    ThemeLog.d("f", "add new category:" + childGroup.name + ", category:" + category);
                    boolean getDefault = false;
                    for (int j = 2; j < subCgroup.length; j++) {
                        ThemeItem item = LayoutParser.parseThemeItem(res, subCgroup[j], category);
                        if (item != null) {
                            itemList.add(item);
                            if (!getDefault) {
                                // The first valid item of each group overwrites the default id, so
                                // the last group with items decides it.
                                ThemeConstants.CLOCK_DEFAULT_ID = item.getResId();
                                getDefault = true;
                            }
                            ThemeLog.d("f", "add item:" + item);
                        }
                    }
                }
            }
        }
        // Returns true once any tab was added, even if its groups are empty.
        return holder.root.children.size() > 0;
    }

}
