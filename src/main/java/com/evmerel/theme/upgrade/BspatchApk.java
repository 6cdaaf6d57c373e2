/*
 * Declares one native method taking three apk and patch paths, returning int.
 */
package com.evmerel.theme.upgrade;

class BspatchApk {
    public native int applyPatchToOldApk(String oldApkPath, String patchPath, String newApkPath);
}
