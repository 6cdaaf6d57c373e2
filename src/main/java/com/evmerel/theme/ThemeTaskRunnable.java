package com.evmerel.theme;

import fontsymbol.FontSymbolSupport;

/**
 * Warms up FontSymbolSupport (its support level) so it can be posted as a Runnable.
 */
public final class ThemeTaskRunnable implements Runnable {
    @Override
    public void run() {
        FontSymbolSupport.getSupportLevel();
    }
}
