/*
 * Runs BusinessAbilityHelper.initGalveZo on whichever thread executes this runnable.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;

public final class InitGalveZoRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        BusinessAbilityHelper.initGalveZo();
    }
}
