/*
 * Holds one string, set only through the constructor.
 */
package com.evmerel.theme.utils.entry;

public final class ValueHolder {
	private String value;

	public ValueHolder(String v) {
		value = v;
	}
}
