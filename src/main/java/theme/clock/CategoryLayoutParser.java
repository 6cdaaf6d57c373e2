/*
 * Reads the key array as a list of category array names and builds one unnamed tab of category
 * nodes under the root. Each category array holds a name, an integer code, then item array names
 * that buildThemeItem turns into ThemeItems appended to outList.
 */
package theme.clock;

import android.content.res.Resources;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

import text2.ConcatUtils;
import theme.clock.LayoutTree.LayoutNode;

public class CategoryLayoutParser extends LayoutLoader.LayoutParser {
	@Override // theme.clock.LayoutLoader.LayoutParser
	public boolean parseLayout(Resources res, String key, String nameSpace, LayoutTree layoutTree, ArrayList<ThemeItem> outList) {
		LayoutNode root = layoutTree.root;
		LayoutNode tab = new LayoutNode("", 0);
		root.children.add(tab);
		String[] categoryArray = getStringArrayByName(res, key, nameSpace);
		for (String categoryKey : categoryArray) {
			String[] categoryValues = getStringArrayByName(res, categoryKey, nameSpace);
			if (categoryValues.length < 2) {
				continue;
			}
			String name = categoryValues[0];
			int category;
			try {
				category = Integer.valueOf(categoryValues[1]);
			} catch (Exception e) {
				ExposeLogUtils.appendDebug(ConcatUtils.newBuilderWith("Parse category failed:"), categoryValues[1], "c");
				// A non-numeric code aborts the whole parse with false, but items from earlier
				// categories stay in outList.
				return false;
			}
			LayoutNode categoryNode = new LayoutNode(name, category);
			tab.children.add(categoryNode);
			boolean updateDefaultId = false;
			for (int index = 2; index < categoryValues.length; index++) {
				ThemeItem themeItem = buildThemeItem(res, categoryValues[index], nameSpace, category);
				if (themeItem != null) {
					outList.add(themeItem);
					if (!updateDefaultId) {
						// The flag resets for each category, so the last category that yields any
						// item decides the default id.
						ThemeConstants.CLOCK_DEFAULT_ID = themeItem.getResId();
						updateDefaultId = true;
					}
				}
			}
		}
		// The result is true only with at least two category nodes, so a single category counts as
		// failure.
		return tab.children.size() > 1;
	}
}
