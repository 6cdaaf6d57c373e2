/*
 * Holds one XML resource id; the private constructor keeps the class from being instantiated.
 */
package com.torviria.widget.searchhistory;

public final class R$xml {
	private R$xml () {
	}

	public static int resmap_isolate_search_history = 2131951638;
}
