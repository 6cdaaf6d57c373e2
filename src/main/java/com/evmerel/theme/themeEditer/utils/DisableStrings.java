/*
 * Holds a shared EditThemeDisableStrings and two localized strings that are read once from app
 * resources at class load. ThemeApp's instance must therefore already exist by then.
 */
package com.evmerel.theme.themeEditer.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.R;

public abstract class DisableStrings {
    public static final EditThemeDisableStrings Companion = new EditThemeDisableStrings();
    public static final String deepDisableText = ThemeApp.getInstance().getString(R.string.deep_disable);
    public static final String decorateDisableText = ThemeApp.getInstance().getString(R.string.decorate_disable);
}
