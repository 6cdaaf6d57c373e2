/*
 * Finds the internal and external storage volume paths and reports their mount state by calling
 * StorageManager's getVolumePaths and getVolumeState through reflection. init caches the service
 * and both reflected methods in static fields, and it only runs while mSM is null. The two state
 * getters call init lazily, then query the cached path. They return Environment.MEDIA_REMOVED
 * whenever the service, the path or the reflective call gives nothing usable. When no reported
 * volume matches, the default paths stay in place.
 */
package com.evmerel.theme.download;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

public class StorageDeviceUtils {
    private static final String TAG = "StorageDeviceUtils";
    private static StorageManager mSM;
    private static Method sMethodgetVolumePaths;
    private static Method sMethodgetVolumeState;
    /**
     * Both paths are defaults that init overwrites with a matching volume path reported by
     * StorageManager.
     */
    public static String mInternalStoragePath = "/storage/sdcard0";
    public static String mExternalStoragePath = "/storage/sdcard1";

    public static void init(Context context) {
        // A non-null mSM marks init as done, so later calls return at once, whatever the
        // reflection lookups produced.
        if (context != null && mSM == null) {
            mSM = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                sMethodgetVolumePaths = mSM.getClass().getDeclaredMethod("getVolumePaths");
                sMethodgetVolumeState = mSM.getClass().getDeclaredMethod("getVolumeState", String.class);
            } catch (NoSuchMethodException e) {
                ThemeLog.e(TAG, " StorageDeviceUtils NoSuchMethodException" + e.getMessage());
            }

            String[] volumePaths;
            try {
                volumePaths = (String[]) sMethodgetVolumePaths.invoke(mSM);
            } catch (Exception e) {
                volumePaths = new String[0];
            }

            if (volumePaths != null) {
                for (int i = 0; i < volumePaths.length; i++) {
                    if (volumePaths[i] == null || volumePaths[i].length() <= 0) {
                        continue;
                    }

                    // The external check must come first because "/sdcard1" also contains
                    // "/sdcard". For example, "/storage/sdcard1" lands here, not in the internal
                    // branch.
                    if (volumePaths[i].contains("/external_sd") || volumePaths[i].contains("/sdcard1")) {
                        mExternalStoragePath = volumePaths[i];
                        ThemeLog.i(TAG, "init(): mExternalStoragePath=" + mExternalStoragePath);
                    } else if (volumePaths[i].contains("/sdcard0")
                            || volumePaths[i].contains("/sdcard")
                            || volumePaths[i].contains("/emulated")) {
                        mInternalStoragePath = volumePaths[i];
                        ThemeLog.i(TAG, "init(): mInternalStoragePath=" + mInternalStoragePath);
                    } else if (volumePaths[i].contains("/otg")) {
                    }
                }
            }
        }
    }

    public static String getInternalStorageState(Context context) {
        if (mSM == null) {
            init(context.getApplicationContext());
        }

        // init leaves mSM null when it gets a null context or the service lookup returns null. In
        // that case this returns MEDIA_REMOVED instead of invoking on a missing service.
        if (mSM == null) {
            ThemeLog.d(TAG, "getInternalStorageState, failed to get Storage service");
            return Environment.MEDIA_REMOVED;
        }

        String result = null;
        if (mInternalStoragePath != null && mInternalStoragePath.length() > 0) {
            try {
                result = (String) sMethodgetVolumeState.invoke(mSM, mInternalStoragePath);
            } catch (Exception e) {
                ThemeLog.e(TAG, " getInternalStorageState: " + e.getMessage());
                result = Environment.MEDIA_REMOVED;
            }
        }

        // A null result, from an empty path or a null reflective return, is reported as
        // MEDIA_REMOVED, so callers never receive null.
        return result != null ? result : Environment.MEDIA_REMOVED;
    }

    /**
     * Same flow as the internal getter, but it queries mExternalStoragePath.
     */
    public static String getExternalStorageState(Context context) {
        if (mSM == null) {
            init(context.getApplicationContext());
        }

        if (mSM == null) {
            ThemeLog.d(TAG, "getInternalStorageState, failed to get Storage service");
            return Environment.MEDIA_REMOVED;
        }

        String result = null;
        if (mExternalStoragePath != null && mExternalStoragePath.length() > 0) {
            try {
                result = (String) sMethodgetVolumeState.invoke(mSM, mExternalStoragePath);
            } catch (Exception e) {
                ThemeLog.e(TAG, " getExternalStorageState: " + e.getMessage());
                result = Environment.MEDIA_REMOVED;
            }
        }

        return result != null ? result : Environment.MEDIA_REMOVED;
    }
}
