/*
 * Defers ThemeService.setTheme for the given ThemeItem to whichever thread runs this task.
 */
package com.evmerel.theme.service;

import com.evmerel.theme.common.ThemeItem;

public final class ThemeSetTask implements Runnable {
    public final ThemeServiceStub owner;
    public final ThemeItem item;

    public ThemeSetTask(ThemeServiceStub owner, ThemeItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.themeService.setTheme(item);
    }
}
