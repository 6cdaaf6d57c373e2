package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;
import com.tencent.mmkv.MMKV;

import com.getkeepsafe.relinker.ReLinker;

/**
 * Lets MMKV load its native library through ReLinker with the app as context.
 */
public class MmkvLibraryLoader implements MMKV.LibLoader {
    public final ThemeApp app;

    public MmkvLibraryLoader(ThemeApp app) {
        this.app = app;
    }

    @Override
    public void loadLibrary(String libraryName) {
        ThemeLog.i("ThemeApp", "initMMKV:  reload by ReLinker");
        ReLinker.loadLibrary(app, libraryName, null, null);
    }
}
