/*
 * Runnable that reads the basic config info; the manager argument is ignored.
 */
package com.evmerel.theme.utils;

public class MmkvLibLoader implements Runnable {
    public MmkvLibLoader(ThemeDialogManager manager) {
    }

    @Override
    public void run() {
        ThemeUtils.readBasicConfigInfo();
    }
}
