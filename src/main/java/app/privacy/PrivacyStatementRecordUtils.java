/*
 * Writes a consent record into a content provider and logs the resulting Uri. agreeLite records an
 * agreement for the app.
 */
package app.privacy;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.util.TimeZone;

import account2.VivoAccountManager;
import app.assets.LogHelper;

public class PrivacyStatementRecordUtils {
  private static final String TAG = "PrivacyStatementRecordUtils";
  public static final Uri recordUri = Uri.parse("content://com.vivo.abe.user.conset.record.provider");

  /**
   * Catches and logs every exception, so callers never see a failure. The openid column is filled
   * from the account manager only when agree is 1; otherwise it is an empty string.
   */
  public static void insertRecord(Context context, int agree, String path, String protocolVersion, int type) {
    try {
      ContentValues contentValues = new ContentValues();
      contentValues.put("package_name", context.getPackageName());
      contentValues.put("version", protocolVersion);
      contentValues.put("timestamp", System.currentTimeMillis());
      // Short display name without daylight saving (TimeZone.SHORT is 0).
      contentValues.put("timezone", TimeZone.getDefault().getDisplayName(false, 0));
      contentValues.put("agree", Integer.valueOf(agree));
      contentValues.put("openid", agree == 1 ? VivoAccountManager.getInstance().getAccountInfo("openid") : "");
      contentValues.put("state", 1);
      contentValues.put("type", Integer.valueOf(type));
      contentValues.put("path", path);
      Uri temUri = context.getContentResolver().insert(recordUri, contentValues);
      // A null Uri means the provider did not accept the row. The retry drops state, openid and
      // path and keeps the other columns.
      if (temUri == null) {
        // retry with a reduced set of columns
        contentValues.remove("state");
        contentValues.remove("openid");
        contentValues.remove("path");
        ThemeLog.i(TAG, "contentValues:" + contentValues);
        temUri = context.getContentResolver().insert(recordUri, contentValues);
      }
      ThemeLog.i(TAG, "temUri:" + temUri);
    } catch (Exception e) {
      LogHelper.logException("e:", e, TAG);
    }
  }

  /**
   * Records agree 1 with type 0 and the fixed protocol version, using the application instance as
   * the Context.
   */
  public static void agreeLite(String path) {
    String compliancePermissionVersion = "xxx";
    insertRecord(ThemeApp.getInstance(), 1, path, compliancePermissionVersion, 0);
    insertRecord(ThemeApp.getInstance(), 1, path, compliancePermissionVersion, 0);
  }
}
