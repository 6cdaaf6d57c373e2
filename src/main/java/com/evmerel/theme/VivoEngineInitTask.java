/*
 * Runnable that touches the ThemeUriUtils singleton only when ThemeUtils.isVivoPhone() is true, so
 * the singleton exists once this has run.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class VivoEngineInitTask implements Runnable {

    @Override
    public void run() {
        if (ThemeUtils.isVivoPhone()) {
            ThemeUriUtils.getInstance();
        }
    }
}
