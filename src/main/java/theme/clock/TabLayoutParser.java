/*
 * Parses a three-level layout: the key array lists tab arrays, each tab array holds a tab name
 * followed by category array names, and each category array holds a name, an integer code and item
 * array names. Each tab becomes a root child, its categories become that tab's children, and built
 * items are appended to outList.
 */
package theme.clock;

import android.content.res.Resources;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import text2.ConcatUtils;
import theme.clock.LayoutTree.LayoutNode;

public class TabLayoutParser extends LayoutLoader.LayoutParser {
	@Override // theme.clock.LayoutLoader.LayoutParser
	public boolean parseLayout(Resources res, String key, String nameSpace, LayoutTree layoutTree, ArrayList<ThemeItem> outList) {
		LayoutNode root = layoutTree.root;
		String[] tabArray = getStringArrayByName(res, key, nameSpace);
		for (String tabKey : tabArray) {
			String[] vArray = getStringArrayByName(res, tabKey, nameSpace);
			// A tab needs a name plus at least one category entry; shorter arrays are skipped.
			if (vArray.length > 1) {
				LayoutNode tabNode = new LayoutNode(vArray[0], 0);
				root.children.add(tabNode);
				ExposeLogUtils.appendDebug(new StringBuilder().append("add new tab:"), tabNode.name, "d");
				for (int j = 1; j < vArray.length; j++) {
					String[] categoryValues = getStringArrayByName(res, vArray[j], nameSpace);
					if (categoryValues.length >= 2) {
						String categoryName = categoryValues[0];
						int category;
						try {
							category = Integer.valueOf(categoryValues[1]);
						} catch (Exception e) {
							ExposeLogUtils.appendDebug(ConcatUtils.newBuilderWith("Parse category failed:"), categoryValues[1], "d");
							// Unlike CategoryLayoutParser, a bad code does not abort the parse:
							// the category is kept with code -1.
							category = -1;
						}
						LayoutNode categoryNode = new LayoutNode(categoryName, category);
						tabNode.children.add(categoryNode);
						androidx.recyclerview.widget.a_2.t(new StringBuilder().append("add new category:").append(categoryName).append(", category:"), category, "d");
						boolean updateDefaultId = false;
						for (int k = 2; k < categoryValues.length; k++) {
							ThemeItem themeItem = buildThemeItem(res, categoryValues[k], nameSpace, category);
							if (themeItem != null) {
								outList.add(themeItem);
								// The flag resets for each category, so across all tabs the last
								// category that yields an item sets the default id.
								if (!updateDefaultId) {
									ThemeConstants.CLOCK_DEFAULT_ID = themeItem.getResId();
									updateDefaultId = true;
								}
								ThemeLog.debug("d", "add item:" + themeItem);
							}
						}
					}
				}
			}
		}
		// The result is true when any tab was added, even one whose categories produced no items.
		return layoutTree.root.children.size() > 0;
	}
}
