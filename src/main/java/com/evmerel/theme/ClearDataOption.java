package com.evmerel.theme;

/**
 * EventBus message to ResListActivity: whether it clears the wallpaper selection when it is
 * destroyed.
 */
public class ClearDataOption {
    public final boolean clearData;

    public ClearDataOption(boolean clearData) {
        this.clearData = clearData;
    }

    public boolean isClearData() {
        return clearData;
    }
}
