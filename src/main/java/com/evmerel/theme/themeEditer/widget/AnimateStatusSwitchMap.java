/*
 * Builds a lookup table from AnimateStatus ordinals to case numbers 1 to 5, so a switch over that
 * enum can branch on plain integers.
 */
package com.evmerel.theme.themeEditer.widget;

import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer;

public abstract class AnimateStatusSwitchMap
{
	/**
	 * Indexed by ordinal(). Entries for constants not assigned below stay 0, which matches no
	 * case.
	 */
	public static final int[] $SwitchMap$com$bbk$theme$themeEditer$utils$ThemeEditePageTransformer$AnimateStatus;

	static {
		int[] ordinals = new int[ThemeEditePageTransformer.AnimateStatus.values().length];
		// Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
		// instead of failing class initialisation.
		try {
			ordinals[ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ThemeEditePageTransformer.AnimateStatus.GRATING_LOADED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ThemeEditePageTransformer.AnimateStatus.GRATING_PREVIEW.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ThemeEditePageTransformer.AnimateStatus.LAIED_DOWN.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[ThemeEditePageTransformer.AnimateStatus.PULLED_UP.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$bbk$theme$themeEditer$utils$ThemeEditePageTransformer$AnimateStatus = ordinals;
	}
}
