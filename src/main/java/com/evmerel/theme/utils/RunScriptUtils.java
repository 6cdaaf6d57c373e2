package com.evmerel.theme.utils;

import java.io.File;

/**
 * Asks for read and write rights on a path. The system daemon that does this on the device is not
 * here, so the app sets the rights itself where the file system lets it.
 */
public final class RunScriptUtils {
    private static final String TAG = "RunScriptUtils";

    private RunScriptUtils() {
    }

    public static boolean chmodByVivoDaemon(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        boolean readable = file.setReadable(true, false);
        boolean writable = file.setWritable(true, false);
        ThemeLog.d(TAG, "chmod " + path + " readable=" + readable + " writable=" + writable);
        return readable && writable;
    }
}
