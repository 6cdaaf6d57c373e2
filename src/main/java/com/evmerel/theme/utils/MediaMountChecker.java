/*
 * Reports whether internal storage is mounted by querying the StorageManagerWrapper instance on
 * every call.
 */
package com.evmerel.theme.utils;

public final class MediaMountChecker {
    public static boolean isMediaMount() {
        StorageManagerWrapper storeManager = StorageManagerWrapper.getInstance();
        return storeManager.isInternalStorageMounted();
    }
}
