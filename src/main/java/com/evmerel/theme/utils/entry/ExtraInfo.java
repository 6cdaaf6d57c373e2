/*
 * Groups three public string slots, each starting null until a caller assigns it.
 */
package com.evmerel.theme.utils.entry;

public final class ExtraInfo {
	public String valueOne;
	public String valueTwo;
	public String valueThree;

	public ExtraInfo() {
		super();
		this.valueOne = null;
		this.valueTwo = null;
		this.valueThree = null;
	}
}
