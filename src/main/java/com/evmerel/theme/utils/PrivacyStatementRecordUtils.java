/*
 * Records privacy-statement consent by inserting rows into the content provider at
 * PRIVACY_RECORD_URI. insertRecord fills one ContentValues row and, if the provider returns no
 * Uri, retries once with a reduced column set. agree writes two such records for one path. Any
 * exception is logged and swallowed, so callers learn nothing of the outcome.
 */
package com.evmerel.theme.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;

import java.util.TimeZone;

import account2.VivoAccountManager;
import app.assets.LogHelper;

public class PrivacyStatementRecordUtils {
    public static final Uri PRIVACY_RECORD_URI = Uri.parse("content://com.vivo.abe.user.conset.record.provider");


    /**
     * @param agree 1 表示同意
     * @param privacyStatementPath 保留路径
     * @param versionCode 隐私声明版本号
     * @param dataType 数据类型
     */
    public static void insertRecord(Context context, int agree, String privacyStatementPath, String versionCode, int dataType) {
        try {
            ContentValues contentValues = new ContentValues();
                    contentValues.put("package_name", context.getPackageName());
                    contentValues.put("version", versionCode);

                    contentValues.put("timestamp", System.currentTimeMillis());
                    // Stores the default zone's short standard-time name, which is not adjusted
                    // for daylight saving.
                    contentValues.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
                    contentValues.put("agree", agree);
                    String openid = "";
                    // The account openid is looked up only when agree is 1; any other value stores
                    // an empty string.
                    if(agree == 1){
                        openid = VivoAccountManager.getInstance().getAccountInfo("openid");
                    }
                    contentValues.put("openid", openid);
                    contentValues.put("state", 1);
                    contentValues.put("type", dataType);
                    contentValues.put("path", privacyStatementPath);

                    Uri temUri = context.getContentResolver().insert(PrivacyStatementRecordUtils.PRIVACY_RECORD_URI, contentValues);

            // A null Uri means the provider did not accept the row. The second insert drops state,
            // openid and path and sends only the remaining columns, and its result is only logged.
            if (temUri == null) {
                contentValues.remove("state");
                contentValues.remove("openid");
                contentValues.remove("path");
                ThemeLog.i("PrivacyStatementRecordUtils", "contentValues:" + contentValues);
                temUri = context.getContentResolver().insert(PrivacyStatementRecordUtils.PRIVACY_RECORD_URI, contentValues);
            }
            ThemeLog.i("PrivacyStatementRecordUtils", "temUri:" + temUri);

        } catch (Exception e) {
            LogHelper.logException("e:", e, "PrivacyStatementRecordUtils");
        }
    }

    public static void agree(String path) {
        // The two records share the path and agree flag but carry different version and data-type
        // pairs.
        PrivacyStatementRecordUtils.insertRecord(ThemeApp.getInstance(),1
                ,path,"20231208",10201);
        PrivacyStatementRecordUtils.insertRecord(ThemeApp.getInstance(),1
                ,path,"20230927",10280);
    }
}
