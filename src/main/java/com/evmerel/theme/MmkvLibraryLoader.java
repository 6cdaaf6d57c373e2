package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;
import com.tencent.mmkv.MMKV;

import app.libs.LibraryLogger;

/**
 * Lets MMKV load its native library through LibraryLogger with the app as context.
 */
public class MmkvLibraryLoader implements MMKV.LibLoader {
    public final ThemeApp app;

    public MmkvLibraryLoader(ThemeApp app) {
        this.app = app;
    }

    @Override
    public void loadLibrary(String libraryName) {
        ThemeLog.i("ThemeApp", "initMMKV:  reload by ReLinker");
        new LibraryLogger().loadLibrary(app, libraryName, null, null);
    }
}
