/*
 * Runnable that calls BusinessAbilityHelper.themeVcardMgrInit with the ThemeApp given at
 * construction, on whatever thread runs it.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;

public final class ThemeVcardInitTask implements Runnable {

    public final ThemeApp app;

    public ThemeVcardInitTask(ThemeApp app2) {
        this.app = app2;
    }

    @Override
    public void run() {
        BusinessAbilityHelper.themeVcardMgrInit(this.app);
    }
}
