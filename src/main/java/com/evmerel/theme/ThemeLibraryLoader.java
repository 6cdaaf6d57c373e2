/*
 * Loads a native library for ThemeApp through ReLinker without a logger. It first rejects a null
 * app, or a null or empty library name, with IllegalArgumentException.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;

import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

public final class ThemeLibraryLoader {
    public final ThemeApp app;

    public ThemeLibraryLoader(ThemeApp app) {
        this.app = app;
    }

    public void loadLibrary(String libName) {
        ThemeLog.nofi("ThemeApp", "initMMKV:  reload by ReLinker");
        ReLinkerInstance reLinkerLoader = ReLinker.log(null);
        ThemeApp context = this.app;
        if (context == null) {
            throw new IllegalArgumentException("Given context is null");
        } else if (libName == null || libName.length() == 0) {
            throw new IllegalArgumentException("Given library is either null or empty");
        } else {
            reLinkerLoader.log("Beginning load of %s...", libName);
            // With no version and no listener, ReLinker loads synchronously, so this returns only
            // after the load completes or throws.
            reLinkerLoader.loadLibrary(context, libName, (String) null, null);
        }
    }
}
