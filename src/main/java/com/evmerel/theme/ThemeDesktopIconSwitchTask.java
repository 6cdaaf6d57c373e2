/*
 * Saves under "desktop_icon_switch_status" the negation of
 * Theme.shouldShowDesktopIconDialog(true); ThemeServiceConnection posts it once the service
 * connects.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.SharedPrefUtils;

public final class ThemeDesktopIconSwitchTask implements Runnable {

    public final ThemeServiceConnection owner;

    public ThemeDesktopIconSwitchTask(ThemeServiceConnection ownerArg) {
        owner = ownerArg;
    }

    @Override
    public void run() {
        Theme theme = owner.theme;
        SharedPrefUtils.putBooleanSPValue("desktop_icon_switch_status", !theme.shouldShowDesktopIconDialog(true));
    }
}
