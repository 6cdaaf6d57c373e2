/*
 * Mutable holder for a single screen type integer, read and written through its getter and setter.
 */
package com.evmerel.theme.utils;

public final class ScreenTypeHolder {

    public int screenType;

    public final int getScreenType() {
        return this.screenType;
    }

    public final void setScreenType(int screenType) {
        this.screenType = screenType;
    }
}
