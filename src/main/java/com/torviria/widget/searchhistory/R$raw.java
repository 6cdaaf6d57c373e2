/*
 * Holds one raw resource id in a constant-only class that cannot be instantiated.
 */
package com.torviria.widget.searchhistory;

public final class R$raw {
	private R$raw () {
	}

	public static int com_torviria_widget_searchhistory_keep = 2131689487;
}
