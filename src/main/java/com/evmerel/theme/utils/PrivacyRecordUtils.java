/*
 * Records privacy consent in an external content provider. `agree` inserts two records for the
 * same path, each with its own type code and version string. Each record carries the package,
 * version, current time, short time-zone name, agree and state flags, openid, type and path. If
 * the provider returns no row, the insert is retried once with fewer columns, and any exception is
 * logged rather than thrown.
 */
package com.evmerel.theme.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.ThemeApp;

import java.util.TimeZone;

public abstract class PrivacyRecordUtils {
    public static final Uri recordUri = Uri.parse("content://com.vivo.abe.user.conset.record.provider");

    public static void agree(String path) {
        // The two inserts are independent; each call catches its own exceptions, so a failure in
        // the first does not stop the second.
        insertRecord(ThemeApp.getInstance(), 10201, path, "20251222");
        insertRecord(ThemeApp.getInstance(), 10280, path, "20260422");
    }

    public static void insertRecord(ThemeApp themeApp, int type, String path, String version) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("package_name", themeApp.getPackageName());
            contentValues.put("version", version);
            contentValues.put("timestamp", System.currentTimeMillis());
            // Standard-time short display name of the default zone; daylight is false and style 0
            // is `TimeZone.SHORT`.
            contentValues.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
            contentValues.put("agree", 1);
            contentValues.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
            contentValues.put("state", 1);
            contentValues.put("type", type);
            contentValues.put("path", path);
            ContentResolver contentResolver = themeApp.getContentResolver();
            // `ContentResolver.insert` returns null when the provider does not store the row,
            // which is the only case that triggers the retry.
            Uri insert = contentResolver.insert(recordUri, contentValues);
            // Retry without the optional columns if the provider rejects the full record
            if (insert == null) {
                contentValues.remove("state");
                contentValues.remove("openid");
                contentValues.remove("path");
                ThemeLog.info("PrivacyStatementRecordUtils", "contentValues:" + contentValues);
                insert = themeApp.getContentResolver().insert(recordUri, contentValues);
            }
            ThemeLog.info("PrivacyStatementRecordUtils", "temUri:" + insert);
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("e:", e, "PrivacyStatementRecordUtils");
        }
    }
}
