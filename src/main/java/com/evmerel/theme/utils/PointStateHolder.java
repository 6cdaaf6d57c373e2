package com.evmerel.theme.utils;

/**
 * Shared point sign-in state: whether the sign-in icon has to reload its state the next time it is
 * shown.
 */
public final class PointStateHolder {
    private static final PointStateHolder INSTANCE = new PointStateHolder();

    public boolean needsRefresh = false;

    private PointStateHolder() {
    }

    public static PointStateHolder getInstance() {
        return INSTANCE;
    }
}
