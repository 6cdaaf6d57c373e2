/*
 * Sets the next check notify through BusinessAbilityHelper, using the application instance.
 */
package com.evmerel.theme;

import app.account.BusinessAbilityHelper;

public final class NextCheckNotifyTask implements Runnable {
    @Override
    public final void run() {
        BusinessAbilityHelper.setNextCheckNotify(ThemeApp.getInstance());
    }
}
