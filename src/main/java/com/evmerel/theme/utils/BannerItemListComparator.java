/*
 * Orders lists of banner items by the row, then the column, of each list's first item, in
 * ascending order.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.BannerItem;

import java.util.ArrayList;
import java.util.Comparator;

public final class BannerItemListComparator implements Comparator<ArrayList<BannerItem>> {
	@Override
	public int compare(ArrayList<BannerItem> list1, ArrayList<BannerItem> list2) {
		// A null or empty list, or a null first item, compares as equal to anything. Example: row
		// 1 col 5 against row 2 col 0 returns -1.
		if (list1 != null && list2 != null  && list1.size() > 0 && list2.size() > 0) {
			BannerItem item1 = list1.get(0);
			BannerItem item2 = list2.get(0);
			if (item1 != null && item2 != null) {
				if (item1.getBanenrRow() > item2.getBanenrRow()) {
					return 1;
				} else if (item1.getBanenrRow() < item2.getBanenrRow()) {
					return -1;
				} else if (item1.getBannerCol() > item2.getBannerCol()) {
					return 1;
				} else if (item1.getBannerCol() < item2.getBannerCol()) {
					return -1;
				}
			}
		}

		return 0;
	}
}
