/*
 * Picks and caches a layout parser per layout version and runs it to fill a LayoutTree and an item
 * list from string-array resources. LayoutParser supplies the shared helpers: getStringArrayByName
 * for lookup that falls back to an empty array, and buildThemeItem for turning one item array into
 * a ThemeItem.
 */
package theme.clock;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import app.device2.ClockResourceManager;
import app.device2.NightPearlHelper;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public class LayoutLoader {

	/**
	 * One parser instance per version lives for the whole process, so state a parser holds, such
	 * as ClockLayoutParser's lists, survives between loads.
	 */
	public static SparseArray<LayoutParser> layoutCache = new SparseArray<>();

	public abstract static class LayoutParser {
		public abstract boolean parseLayout(Resources res, String attrName, String nameSpace, LayoutTree result, ArrayList<ThemeItem> outList);

		/**
		 * Never returns null: a null res, an empty name, an unknown name (id 0) or a
		 * NotFoundException all give an empty array.
		 */
		public String[] getStringArrayByName(Resources res, String attrName, String nameSpace) {
			String[] array = new String[0];
			if (res == null || TextUtils.isEmpty(attrName)) {
				return array;
			}
			try {
				int resId = res.getIdentifier(attrName, "array", nameSpace);
				if (resId > 0) {
					array = res.getStringArray(resId);
				}
			} catch (Resources.NotFoundException e) {
				SparseArray<LayoutParser> cache = LayoutLoader.layoutCache;
				ExposeLogUtils.logErrorConcat("AttrName not found:", attrName, "b");
			}
			return array;
		}

		/**
		 * Expects at least four values with a numeric id first, for example {"12", name, author,
		 * x}, which gives id 12; anything else returns null.
		 */
		public ThemeItem buildThemeItem(Resources res, String attrName, String nameSpace, int category) {
			if (res == null || TextUtils.isEmpty(attrName)) {
				return null;
			}
			String[] itemArray = getStringArrayByName(res, attrName, nameSpace);
			if (itemArray.length < 4 || !TextUtils.isDigitsOnly(itemArray[0])) {
				return null;
			}
			ThemeItem item = new ThemeItem();
			item.setCategory(7);
			item.setPackageId(itemArray[0]);
			item.setResId(itemArray[0]);
			item.setName(itemArray[1]);
			item.setAuthor(itemArray[2]);
			try {
				if (itemArray.length >= 5) {
					item.setNightPearlive(itemArray[4]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			item.setThumbnail(NightPearlHelper.getPreviewPath(itemArray[0], true));
			// Only online items (category 4) are marked as not being inner resources.
			item.setIsInnerRes(category != 4);
			item.setIsNightPearWallpaper(category);
			item.setUsage(false);
			// Usage is set when the id matches the clock style from getClockStyle(0), with flag 0,
			// or the style from getClockStyle(4096), with flag 5; otherwise usage stays false with
			// flag 0.
			String clockStyle = ClockResourceManager.getClockStyle(0);
			String wallpaperStyle = ClockResourceManager.getClockStyle(4096);
			if (TextUtils.equals(itemArray[0], clockStyle)) {
				if (TextUtils.equals(itemArray[0], clockStyle)) {
					item.setUsage(true);
					item.setClockUseFlag(0);
				} else {
					item.setUsage(true);
					item.setClockUseFlag(4);
				}
			} else if (TextUtils.equals(itemArray[0], wallpaperStyle)) {
				item.setUsage(true);
				item.setClockUseFlag(5);
			} else {
				item.setClockUseFlag(0);
			}
			return item;
		}
	}

	public static boolean loadLayout(int version, Resources res, String key, String nameSpace, LayoutTree tree, ArrayList<ThemeItem> outList) {
		LayoutParser parser;
		// A version without a parser stores null, so each later call misses the cache, runs the
		// switch again and returns false.
		if ((parser = layoutCache.get(version)) == null) {
			switch (version) {
				case 1:
					parser = new ClockLayoutParser();
					break;
				case 2:
					parser = new CategoryLayoutParser();
					break;
				case 3:
					parser = new TabLayoutParser();
					break;
				default:
					parser = null;
					break;
			}
			layoutCache.put(version, parser);
		}
		if (parser == null || TextUtils.isEmpty(key) || tree == null || outList == null) {
			return false;
		}
		// Clearing removes earlier tabs so the tree reflects only this parse; outList is not
		// cleared, so items are appended to whatever the caller passed.
		tree.root.children.clear();
		ThemeLog.debug("b", "get layout from attr:" + key + ", version:" + version);
		boolean parseSuccess = parser.parseLayout(res, key, nameSpace, tree, outList);
		return parseSuccess;
	}

}
