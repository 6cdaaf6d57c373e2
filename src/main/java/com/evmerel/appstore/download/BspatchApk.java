/*
 * Wraps a native routine that builds a new APK from an old APK and a patch file. A static block
 * loads the native library when the class loads and records success in a flag, and applyPatch
 * returns -1 without calling native code when loading failed.
 */
package com.evmerel.appstore.download;

import com.evmerel.theme.utils.ThemeLog;

public class BspatchApk {
    private static final String TAG = "BspatchApk";
    private static boolean mHasLoad = true;
    private static boolean mIsSupportPatch = false;

    static {
        // Catching Throwable is needed because a missing library raises UnsatisfiedLinkError,
        // which is an Error and not an Exception.
        try {
            System.loadLibrary("BspatchApk");
            mIsSupportPatch = true;
        } catch (Throwable t) {
            ThemeLog.d(TAG, "loadLibrary failed, stack:" + t);
            mIsSupportPatch = false;
        }
    }

    public int applyPatch(String oldApkPath, String patchPath, String newApkPath) {
        if (!mIsSupportPatch) {
            return -1;
        }
        try {
            // The native result passes through unchanged, but any throw becomes -1.
            return applyPatchToOldApk(oldApkPath, patchPath, newApkPath);
        } catch (Throwable t) {
            ThemeLog.e(TAG, "applyPatch error." + t.getMessage());
            return -1;
        }
    }

    private native int applyPatchToOldApk(String oldApkPath, String patchPath, String newApkPath);

    public static boolean isSupportPatch() {
        return mIsSupportPatch;
    }

    public static boolean getLoadStatus() {
        return mHasLoad;
    }
}
