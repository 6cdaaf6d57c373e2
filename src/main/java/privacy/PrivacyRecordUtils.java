/*
 * Writes consent rows into an external content provider. insertRecord builds one row with the
 * package name, version, time, time zone, fixed agree/state/type values, the account openid and a
 * caller-given path. If the provider rejects the row, it retries with a reduced row. agreeLite,
 * which the agree button calls, runs insertRecord twice with the application instance.
 */
package privacy;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import androidx.compose.material.ripple.n_2;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.util.TimeZone;

public abstract class PrivacyRecordUtils {
    /**
     * Provider URI that every consent row is inserted into.
     */
    public static final Uri recordUri = Uri.parse("content://com.vivo.abe.user.conset.record.provider");

    public static void insertRecord(ThemeApp themeApp, String path) {
        // Any exception raised while building or inserting the row is caught below, so it never
        // reaches the caller.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("package_name", themeApp.getPackageName());
            contentValues.put("version", "xxx");
            contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
            // Uses the short, non-daylight display name of the device's default time zone.
            contentValues.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
            contentValues.put("agree", Integer.valueOf(1));
            contentValues.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
            contentValues.put("state", Integer.valueOf(1));
            contentValues.put("type", Integer.valueOf(0));
            contentValues.put("path", path);
            ContentResolver contentResolver = themeApp.getContentResolver();
            Uri uri = contentResolver.insert(recordUri, contentValues);
            // A null Uri from insert counts as a rejected row. The retry keeps the remaining
            // columns, so a provider without those three columns can still store the rest.
            if (uri == null) {
                // Retry without the optional columns
                contentValues.remove("state");
                contentValues.remove("openid");
                contentValues.remove("path");
                ThemeLog.i("PrivacyStatementRecordUtils", "contentValues:" + contentValues);
                uri = themeApp.getContentResolver().insert(recordUri, contentValues);
            }
            // The Uri can still be null after the retry; in that case it is only logged.
            ThemeLog.i("PrivacyStatementRecordUtils", "temUri:" + uri);
        } catch (Exception exception) {
            n_2.w("e:", exception, "PrivacyStatementRecordUtils");
        }
    }

    public static void agreeLite(String path) {
        insertRecord(ThemeApp.getInstance(), path);
        insertRecord(ThemeApp.getInstance(), path);
    }
}
