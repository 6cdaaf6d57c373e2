/*
 * Wraps the static ThemeUtils.readBasicConfigInfo call in a Runnable so it can be posted or run on
 * another thread; run keeps no result.
 */
package com.evmerel.theme.utils;

public class ReadBasicConfigRunnable implements Runnable{

    /**
     * Kept from the constructor; run does not read it.
     */
    public final ThemeDialogManager themeDialogManager;

    public ReadBasicConfigRunnable(final ThemeDialogManager themeDialogManager) {
        this.themeDialogManager = themeDialogManager;
    }

    @Override
    public void run() {
        ThemeUtils.readBasicConfigInfo();
    }
}
