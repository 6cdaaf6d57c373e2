/*
 * Finds the internal and external storage paths and reports their mount state through hidden
 * StorageManager methods reached by reflection. init does its work only while storageManager is
 * null; both state getters call it on first use with the application context. It looks up
 * getVolumePaths and getVolumeState, lists the volume paths and keeps those whose text matches
 * known internal or external patterns, leaving the defaults otherwise. Both getters share these
 * static fields and return "removed" when the service or path is missing, the call fails, or it
 * returns null.
 */
package app.storage;

import app.format.TextHelper;

import android.content.Context;
import android.os.storage.StorageManager;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

public abstract class StorageDeviceUtils {
    /**
     * Set by init and never cleared, so later calls skip the lookups.
     */
    public static StorageManager storageManager = null;
    public static Method getVolumePathsMethod;
    public static Method getVolumeStateMethod;
    /**
     * Defaults kept when no listed volume path matches its pattern.
     */
    public static String internalStoragePath = "/storage/sdcard0";
    public static String externalStoragePath = "/storage/sdcard1";

    public static String getInternalStorageState(Context context) {
        // init receives the application context, so the static service is obtained from a context
        // that lives as long as the process.
        if (storageManager == null) {
            init(context.getApplicationContext());
        }
        if (storageManager == null) {
            ThemeLog.d("StorageDeviceUtils", "getInternalStorageState, failed to get Storage service");
            return "removed";
        }
        String mInternalStorageState = "removed";
        // A null or empty path skips the reflective call and reports "removed".
        if (internalStoragePath != null && internalStoragePath.length() > 0) {
            try {
                mInternalStorageState = (String) getVolumeStateMethod.invoke(storageManager, internalStoragePath);
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder(" getInternalStorageState: "), "StorageDeviceUtils");
            }
        }
        String avState = mInternalStorageState;
        // A null state from getVolumeState is also reported as "removed".
        if (avState != null) {
            return avState;
        }
        return "removed";
    }

    public static String getExternalStorageState(Context context) {
        if (storageManager == null) {
            init(context.getApplicationContext());
        }
        if (storageManager == null) {
            ThemeLog.d("StorageDeviceUtils", "getInternalStorageState, failed to get Storage service");
            return "removed";
        }
        String mExternalStorageState = "removed";
        // Same flow as the internal getter, but for the external path.
        if (externalStoragePath != null && externalStoragePath.length() > 0) {
            try {
                mExternalStorageState = (String) getVolumeStateMethod.invoke(storageManager, externalStoragePath);
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder(" getExternalStorageState: "), "StorageDeviceUtils");
            }
        }
        String avState = mExternalStorageState;
        if (avState != null) {
            return avState;
        }
        return "removed";
    }

    public static void init(Context context) {
        String[] storagePaths = null;
        int i = 0;
        if (context != null && storageManager == null) {
            // Stored before the reflection lookups, so init is not repeated even when those
            // lookups fail.
            storageManager = (StorageManager) context.getSystemService("storage");

            Class storageManagerClass = storageManager.getClass();
            try {
                getVolumePathsMethod = storageManagerClass.getDeclaredMethod("getVolumePaths", new Class[0]);
                getVolumeStateMethod = storageManagerClass.getDeclaredMethod("getVolumeState", new Class[]{String.class});
            } catch (NoSuchMethodException e) {
                ThemeLog.e("StorageDeviceUtils", " StorageDeviceUtils NoSuchMethodException" + e.getMessage());
            }
            // If getVolumePaths was not found, the method is null and this invoke throws; the
            // catch leaves an empty list, so both default paths stay.
            try {
                storagePaths = (String[]) getVolumePathsMethod.invoke(storageManager, new Object[0]);
            } catch (Exception e) {
                storagePaths = new String[0];
            }

            // Later matches overwrite earlier ones, so the last matching path of each kind wins;
            // for example "/storage/emulated/0" becomes the internal path.
            while (storagePaths != null && i < storagePaths.length) {
                if (!(storagePaths[i] == null || storagePaths[i].length() <= 0 || storagePaths[i] == null)) {
                    // External patterns are tested first, so a path such as "/mnt/sdcard1" counts
                    // as external even though it also contains "/sdcard".
                    if (storagePaths[i].contains("/external_sd") || storagePaths[i].contains("/sdcard1")) {
                        externalStoragePath = storagePaths[i];
                        c_2.D(new StringBuilder("init(): mExternalStoragePath="), externalStoragePath, "StorageDeviceUtils");
                    } else if (storagePaths[i].contains("/sdcard0") || storagePaths[i].contains("/sdcard") || storagePaths[i].contains("/emulated")) {
                        internalStoragePath = storagePaths[i];
                        c_2.D(new StringBuilder("init(): mInternalStoragePath="), internalStoragePath, "StorageDeviceUtils");
                    } else {
                        // Paths containing "/otg", or no known pattern, leave both fields
                        // unchanged.
                        storagePaths[i].contains("/otg");
                    }
                }
                i++;
            }
        }
    }
}
