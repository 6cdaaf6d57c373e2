/*
 * Runnable that queries a content provider for a per-package freeform support flag and stores the
 * package-to-flag map in a static field of SmartWindowUtils. It also stores the saved smartWindow
 * preference there and logs both values. The provider URI is set on first use if not already set.
 * With no application instance the map is stored as null; a failed query stores an empty or partly
 * filled map. The cursor is closed on every path.
 */
package com.evmerel.theme.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

public final class FreeformAppInfoLoader implements Runnable {

    @Override
    public void run() {
        // The new instance is not kept.
        new SmartWindowUtils();
        Application application = ApplicationHolder.getInstance();
        Cursor cursor = null;
        HashMap<String, Integer> freeformAppInfoMap = null;
        if (application != null) {
            ContentResolver contentResolver = ApplicationHolder.getInstance().getContentResolver();
            freeformAppInfoMap = new HashMap<>();
            try {
                if (SmartWindowUtils.defaultUri == null) {
                    SmartWindowUtils.defaultUri = Uri.parse("content://com.vivo.smartmultiwindow/freeform_appinfo");
                }
                cursor = contentResolver.query(SmartWindowUtils.defaultUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Each row maps the package column to its is_support_freeform integer. A
                        // repeated package keeps the value from its last row, and a missing column
                        // throws, which ends the loop in the catch below.
                        freeformAppInfoMap.put(cursor.getString(cursor.getColumnIndexOrThrow("package")), Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("is_support_freeform"))));
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                ThemeLog.w("SmartWindowUtils", "[getFreeformAppInfoList] Exception e: ", e);
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        // The map is built in a local and assigned only once filling has finished.
        SmartWindowUtils.smartWindowPackageMap = freeformAppInfoMap;

        // Empty string when nothing was saved under smartWindow.
        SmartWindowUtils.smartWindowConfig = SharedPrefUtils.getStringSPValue("smartWindow", "");

        ThemeLog.d("SmartWindowUtils", "queryFreeFormAppInfoList: " + SmartWindowUtils.smartWindowPackageMap);

        androidx.profileinstaller.c_2.s(new StringBuilder("openSwitchConfig "), SmartWindowUtils.smartWindowConfig, "SmartWindowUtils");
    }
}
