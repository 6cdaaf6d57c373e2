/*
 * Two public int fields, both zero until the caller assigns them.
 */
package com.evmerel.theme.event;

public final class IntPair {
	public int first;
	public int second;
}
