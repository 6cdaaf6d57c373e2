package com.evmerel.theme.internal;

/**
 * Screens selected by setFragmentState. STATE_LOADING is also shown for any unlisted value.
 */
public enum ThemeListFragmentBase$FragmentState {
    STATE_EMPTY,
    STATE_LOADING,
    STATE_LIST,
    STATE_NETERROR,
}
