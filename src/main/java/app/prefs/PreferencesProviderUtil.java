/*
 * Reads and writes preference values held in another component's SharedPreferences by sending
 * typed content URIs to the provider under the Themes launcher-switch authority. buildUri turns a
 * numeric operation code, the target preferences package name, a key and, for some types, a value
 * or default into a path such as /integer/<package>/count/5, and every get, put and remove method
 * builds its URI this way first. Each call tries an unstable ContentProviderClient and falls back
 * to the plain ContentResolver when none is returned. Reads take the first cursor row's
 * SPCOLUMNNAME column, and writes and removes report only whether the call returned without
 * throwing.
 */
package app.prefs;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;

public class PreferencesProviderUtil {
    private static final String TAG = "PreferencesProviderUtil";

    /** get String value 通过ContentProvider读取SharedPreferences中存的String数据 */
    public static String getString(Context c, String prefsPackageName, String key) {
        // Delegates to the four-argument overload with "" as the value returned when no row comes
        // back or the query throws.
        return getString(c, prefsPackageName, key, "");
    }

    /** put String value 通过ContentProvider向SharedPreferences中存放String数据 */
    public static boolean putString(Context c, String prefsPackageName, String key, String stringValue) {
        // Code 100 builds /string/<package>/<key>. Unlike the numeric types, the value is not part
        // of the URI, so it travels only in the ContentValues.
        Uri itemUri = buildUri(100, prefsPackageName, key, stringValue);
        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        try {
            ContentValues values = new ContentValues();
            values.put(key, stringValue);
            // An unstable client is tried first. It is null when no provider is associated with
            // the URI, and then the resolver's own insert is used instead.
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                contentProviderClient.insert(itemUri, values);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default insert.");
                cr.insert(itemUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs in finally so the client is released on both success and failure. The
            // client may still be null here if none was acquired.
            VivoIoUtils.closeSilently(contentProviderClient);
        }

        return true;
    }


    public static int getInt(Context c, String prefsPackageName, String key) {
        // -1 is the value returned for a missing key, an empty result or a failed query.
        return getInt(c, prefsPackageName, key, -1);
    }
    public static boolean putInt(Context c, String prefsPackageName, String key, int intValue) {
        // Code 101 embeds the value in the path, so key "count" with 5 gives a URI ending
        // /integer/<package>/count/5.
        Uri itemUri = buildUri(101, prefsPackageName, key, intValue);

        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        try {
            ContentValues values = new ContentValues();
            values.put(key, intValue);
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                contentProviderClient.insert(itemUri, values);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default insert.");
                cr.insert(itemUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            VivoIoUtils.closeSilently(contentProviderClient);
        }

        return true;
    }

    public static boolean getBoolean(Context c, String prefsPackageName, String key) {
        return getBoolean(c, prefsPackageName, key, false);
    }

    public static boolean putBoolean(Context c, String prefsPackageName, String key, boolean boolValue) {
        // Code 105 appends the boolean by string concatenation, so the path ends /<key>/true or
        // /<key>/false.
        Uri itemUri = buildUri(105, prefsPackageName, key, boolValue);

        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        try {
            ContentValues values = new ContentValues();
            values.put(key, boolValue);
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                contentProviderClient.insert(itemUri, values);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default insert.");
                cr.insert(itemUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            VivoIoUtils.closeSilently(contentProviderClient);
        }

        return true;
    }

    public static boolean putLong(Context c, String prefsPackageName, String key, long longValue) {
        // Code 102 yields /long/<package>/<key>/<value>, the same path shape getLong builds with
        // its default in the last segment.
        Uri itemUri = buildUri(102, prefsPackageName, key, longValue);

        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        try {
            ContentValues values = new ContentValues();
            values.put(key, longValue);
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                contentProviderClient.insert(itemUri, values);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default insert.");
                cr.insert(itemUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            VivoIoUtils.closeSilently(contentProviderClient);
        }

        return true;
    }

    public static long getLong(Context c, String prefsPackageName, String key, long defVar) {
        // The caller's default fills the last path segment, so defVar 0 gives
        // /long/<package>/<key>/0. The same default is returned when no row arrives.
        Uri itemUri = buildUri(102, prefsPackageName, key, defVar);
        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        try {
            long ret = defVar;
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                cursor = contentProviderClient.query(itemUri, null, null, null, null);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default query.");
                cursor = cr.query(itemUri, null, null, null, null);
            }
            // A null cursor or one with no rows leaves ret at the default, and only the first row
            // is ever read.
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    ret = cursor.getLong(cursor.getColumnIndex("SPCOLUMNNAME"));
                }
            }
            return ret;
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e.getMessage());
            return defVar;
        } finally {
            // The cursor is closed first and then the client, and both steps run on success and on
            // failure.
            VivoIoUtils.closeSilently(cursor);
            VivoIoUtils.closeSilently(contentProviderClient);
        }
    }


    public static String getString(Context c, String prefsPackageName, String key, String defVar) {
        // As in putString, code 100 leaves the default out of the URI, so the default only matters
        // on this side.
        Uri itemUri = buildUri(100, prefsPackageName, key, defVar);
        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        Cursor cursor = null;
        try {
            String ret = defVar;
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                cursor = contentProviderClient.query(itemUri, null, null, null, null);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default query.");
                cursor = cr.query(itemUri, null, null, null, null);
            }

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Cursor.getString returns null for a null column, so a stored null overrides
                    // defVar here.
                    ret = cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME"));
                }
            }
            return ret;
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e.getMessage());
            return defVar;
        } finally {
            VivoIoUtils.closeSilently(cursor);
            VivoIoUtils.closeSilently(contentProviderClient);
        }
    }

    /**
     * Writes several entries in one call. Code 107 builds /puts/<package> with no key or value in
     * the path, so the pairs in values are sent unchanged as the insert body.
     */
    public static boolean put(Context c, String prefsPackageName, ContentValues values) {
        // The 107 case ignores both key and defVar, which is why null is passed for each.
        Uri itemUri = buildUri(107, prefsPackageName, null, null);

        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;
        try {
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                contentProviderClient.insert(itemUri, values);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default insert.");
                cr.insert(itemUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            VivoIoUtils.closeSilently(contentProviderClient);
        }

        return true;
    }

    public static boolean getBoolean(Context c, String prefsPackageName, String key, boolean defVar) {
        // Code 105 places the default in the URI as the text true or false.
        Uri itemUri = buildUri(105, prefsPackageName, key, defVar);

        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        Cursor cursor = null;
        try {
            boolean ret = defVar;
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                cursor = contentProviderClient.query(itemUri, null, null, null, null);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default query.");
                cursor = cr.query(itemUri, null, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The value is read as text and parsed with Boolean.valueOf, which gives true
                    // only for "true" in any letter case. Null or any other text yields false, not
                    // defVar.
                    ret = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME")));
                }
            }
            return ret;
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e.getMessage());
            return defVar;
        } finally {
            VivoIoUtils.closeSilently(cursor);
            VivoIoUtils.closeSilently(contentProviderClient);
        }

    }

    public static int getInt(Context c, String prefsPackageName, String key, int defVar) {
        Uri itemUri = buildUri(101, prefsPackageName, key, defVar);
        ContentResolver cr = c.getContentResolver();
        ContentProviderClient contentProviderClient = null;

        Cursor cursor = null;
        int ret = defVar;
        try {
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                cursor = contentProviderClient.query(itemUri, null, null, null, null);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default query.");
                cursor = cr.query(itemUri, null, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The short overload's -1 default also appears in the URI, for example
                    // /integer/<package>/<key>/-1.
                    ret = cursor.getInt(cursor.getColumnIndex("SPCOLUMNNAME"));
                }
            }
            return ret;
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e.getMessage());
            return defVar;
        } finally {
            VivoIoUtils.closeSilently(cursor);
            VivoIoUtils.closeSilently(contentProviderClient);
        }
    }

    /**
     * Deletes one key through code 106, which builds /delete/<package>/<key>. flag becomes true
     * only after a delete call returns, whatever row count it reports.
     */
    public static boolean remove(Context c, String prefsPackageName, String key) {
        ContentProviderClient contentProviderClient = null;
        boolean flag = false;
        try {
            // URI building sits inside the try here, so a failure there also yields false.
            Uri itemUri = buildUri(106, prefsPackageName, key, null);
            ContentResolver cr = c.getContentResolver();
            contentProviderClient = cr.acquireUnstableContentProviderClient(itemUri);
            if (contentProviderClient != null) {
                contentProviderClient.delete(itemUri, null, null);
            }else{
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default delete.");
                cr.delete(itemUri, null, null);
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(contentProviderClient);
        }
        return flag;
    }

    // 创建 sp 对应的 uri
    public static Uri buildUri(int method, String prefsPackageName, String key, Object defVar) {
        // Each code selects one path type: 100 string, 101 integer, 102 long, 104 float, 105
        // boolean, 106 delete and 107 puts. The string and delete paths omit defVar, and puts
        // omits key as well. Parts are joined by string concatenation, so a null key or defVar
        // appears as the text null. Any other code leaves itemUri null.
        Uri itemUri = null;
        switch (method) {
            case 101:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/integer/" + prefsPackageName + "/" + key + "/" + defVar);
                break;
            case 105:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/boolean/" + prefsPackageName + "/" + key + "/" + defVar);
                break;
            case 102:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/long/" + prefsPackageName + "/" + key + "/" + defVar);
                break;
            case 100:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/string/" + prefsPackageName + "/" + key);
                break;
            case 104:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/float/" + prefsPackageName + "/" + key + "/" + defVar);
                break;
            case 106:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/delete/" + prefsPackageName + "/" + key);
                break;
            case 107:
                itemUri = Uri.parse("content://" + Themes.LAUNCHER_SWITCH_AUTHORITY + "/puts/" + prefsPackageName);
                break;
            default:
                break;
        }
        return itemUri;
    }

}
