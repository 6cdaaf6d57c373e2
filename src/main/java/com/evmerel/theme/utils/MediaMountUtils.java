/*
 * Tells whether internal storage is mounted, by delegating to the storage wrapper singleton.
 */
package com.evmerel.theme.utils;

public class MediaMountUtils {


    public static boolean isMediaMount() {
        return StorageManagerWrapper.getInstance().isInternalStorageMounted();
    }
}
