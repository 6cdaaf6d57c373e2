package com.evmerel.theme;

import fontsymbol.FontSymbolSupport;

/**
 * Wraps FontSymbolSupport.execute() so it can be posted as a Runnable.
 */
public final class ThemeTaskRunnable implements Runnable {
    @Override
    public void run() {
        FontSymbolSupport.execute();
    }
}
