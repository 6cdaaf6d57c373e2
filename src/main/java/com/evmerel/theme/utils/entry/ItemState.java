/*
 * Stores one item's state in public mutable fields for callers to fill in.
 */
package com.evmerel.theme.utils.entry;

import com.evmerel.theme.common.ThemeItem;

public final class ItemState {
	public boolean enabled;
	public long timestamp;
	public int index;
	public String name;
	public int count;
	public String text;
	public String subText;
	public ThemeItem themeItem;

	/**
	 * Index -1 marks no position, strings start empty, and the linked theme item starts null.
	 */
	public ItemState() {
		super();
		enabled = false;
		timestamp = 0;
		index = -1;
		name = "";
		count = 0;
		text = "";
		subText = "";
		themeItem = null;
	}

}
