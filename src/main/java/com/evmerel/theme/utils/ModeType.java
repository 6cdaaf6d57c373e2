/*
 * Two shared ModeType instances; the constructor discards its int, so they differ only by
 * identity.
 */
package com.evmerel.theme.utils;

public final class ModeType {
	public static final Companion companion = new Companion();
	public static final ModeType MODE_ZERO = new ModeType(0);
	public static final ModeType MODE_ONE = new ModeType(1);

	public ModeType(int mode) {}

	public static final class Companion {
	}
}
