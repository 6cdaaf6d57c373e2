package com.evmerel.theme.utils;

/**
 * Three states an app bar is tracked in. IDLE is neither EXPANDED nor COLLAPSED.
 */
public enum  AppBarStateChangeListener$State {
    EXPANDED,
    COLLAPSED,
    IDLE
}
