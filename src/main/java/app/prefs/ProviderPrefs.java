/*
 * Reads typed preference values through a two-tier lookup: MMKV is checked first, and only on a
 * miss is a content provider queried, after which a value is written into MMKV so later reads for
 * that key can be answered from MMKV. Provider URIs are built by buildUri from an operation code,
 * the preference file name and the key. The typed provider readers share one query pattern:
 * acquire an unstable client, fall back to the resolver, read the first row's SPCOLUMNNAME column,
 * then close both. A value that differs from the default counts as migrated, so its provider
 * record is deleted; otherwise the default itself is cached.
 */
package app.prefs;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.common.Themes;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * The class is abstract only to stop instantiation; every member is static.
 */
public abstract class ProviderPrefs
{

    /**
     * With a default of false, a key found in neither store is cached in MMKV as false on the
     * first call.
     */
    public static boolean getBoolean(Context context, String spName, String key)
    {
        return getBoolean(context, spName, key, false);
    }

    /**
     * Log tag used by every method here.
     */
    private static final String TAG = "PreferencesProviderUtil";

    /**
     * Prefix joined with the authority in buildUri.
     */
    private static final String SCHEME = "content://";

    /**
     * Uses -1 as the default, which is also the value cached in MMKV when neither store holds the
     * key.
     */
    public static int getInt(Context context, String spName, String key)
    {
        return getInt(context, spName, key, -1);
    }

    /**
     * With an empty-string default, an empty provider value is never migrated, because empty
     * results take the default branch.
     */
    public static String getString(Context context, String spName, String key)
    {
        return getString(context, spName, key, "");
    }

    public static String getString(Context cxt, String spName, String key, String defVal)
    {

        // 1.先从MMKV读取
        if (MmkvUtils.isMMkvKeyExist(key, spName)) {
            return MmkvUtils.getStringValue(spName,key,defVal);
        }

        // 2.从ContentProvider读取并保存到MMKV
        String ret = defVal;
        // Status 100 builds a /string/ path; defVal is passed in, but the string case leaves it
        // out of the URI, so the provider sees only spName and key.
        Uri uri = buildUri(100, spName,
                key, defVal);
        Cursor c = null;
        ContentProviderClient providerClient = null;
        try {
            // An unstable client is tried first; when it is null, the plain resolver query is used
            // instead, and either way the cursor and client are released in finally.
            providerClient = cxt.getContentResolver()
                    .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                c = providerClient.query(uri, null, null, null, null);
            } else {
                ThemeLog.d(TAG,
                        "fail to get unstableContentProviderClient. use default query.");
                c = cxt.getContentResolver().query(uri, null, null, null, null);
            }
            if (c != null) {
                // The loop body always ends in break, so only the first row is read; a missing
                // SPCOLUMNNAME column leaves ret at defVal.
                while (c.moveToNext()) {
                    int index = c
                            .getColumnIndex("SPCOLUMNNAME");
                    if (index >= 0) {
                        ret = c.getString(index);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure during acquisition or query is only logged, and ret stays at defVal,
            // which the branch below then caches.
            ThemeLog.e(TAG, "error is " + e.getMessage());
            e.printStackTrace();
        } finally {
            VivoIoUtils.closeSilently(c);
            VivoIoUtils.closeSilently(providerClient);
        }
        
        // A value counts as migrated only when it is non-empty and not equal to defVal. For
        // example, with defVal "" and a provider result of "dark", MMKV stores "dark", the
        // provider record is deleted and "dark" is returned; a null or "" result caches and
        // returns defVal.
        if (!TextUtils.isEmpty(ret) && !TextUtils.equals(ret, defVal)) {
            // 首先从ContentProvider读取到值，保存到MMKV，然后清除ContentProvider中的记录
            MmkvUtils.putStringValue(spName, key, ret);
            // The delete comes after the MMKV write, so the value still exists in one store if the
            // delete fails; delete errors are swallowed inside deleteFromProvider.
            deleteFromProvider(cxt, spName, key);
            androidx.profileinstaller.c_2.D(new StringBuilder("getString Migrated key ").append(key),
                    " from ContentProvider to MMKV", TAG);
            return ret;
        } else {
            // Caching the default makes the MMKV check succeed on the next call, so the provider
            // is not queried again for this key.
            MmkvUtils.putStringValue(spName, key, defVal);
        }
        return defVal;
    }

    // Builds the provider Uri for the given operation code
    public static Uri buildUri(int status, String spColumn, String key,
            Object value)
    {
        // Stays null for any status other than 100, 101, 102, 104, 105, 106 or 107, so callers
        // passing another code get a null Uri.
        Uri pUri = null;
        String authority = Themes.LAUNCHER_SWITCH_AUTHORITY;
        switch (status) {
        case 100:
            // spColumn and key are concatenated without encoding, so a slash inside either one
            // adds extra path segments.
            pUri = Uri.parse(SCHEME + authority + "/string/" + spColumn + "/"
                    + key);
            break;
        case 101:
            pUri = Uri.parse(SCHEME + authority + "/integer/" + spColumn + "/"
                    + key + "/" + value);
            break;
        case 102:
            pUri = Uri.parse(SCHEME + authority + "/long/" + spColumn + "/"
                    + key + "/" + value);
            break;
        case 104:
            pUri = Uri.parse(SCHEME + authority + "/float/" + spColumn + "/"
                    + key + "/" + value);
            break;
        case 105:
            pUri = Uri.parse(SCHEME + authority + "/boolean/" + spColumn + "/"
                    + key + "/" + value);
            break;
        case 106:
            pUri = Uri.parse(SCHEME + authority + "/delete/" + spColumn + "/"
                    + key);
            break;
        case 107:
            // The /puts path carries only the file name, with no key or value segment.
            pUri = Uri.parse(SCHEME + authority + "/puts" + "/" + spColumn);
            break;
        }
        return pUri;
    }

    /**
     * Removes one key's record through the /delete/ URI, preferring an unstable client and falling
     * back to the resolver when none is returned.
     */
    public static void deleteFromProvider(Context cxt, String spName, String key)
    {
        ContentProviderClient pc = null;
        try
        {
            Uri uri = buildUri(106, spName, key, null);
            ContentResolver contentResolver = cxt.getContentResolver();
            pc = contentResolver.acquireUnstableContentProviderClient(uri);
            if (pc != null)
                pc.delete(uri,null,null);
            else {
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default delete.");
                contentResolver.delete(uri, null, null);
            }
        }
        catch (Exception e)
        {
            // Errors are only logged here and never reach the caller, so callers cannot tell
            // whether the record was removed.
            ThemeLog.nofe(TAG, "remove error, ", e);
        }
        finally
        {
            VivoIoUtils.closeSilently(pc);
        }
    }

    /**
     * On an MMKV miss, the provider value is compared with defValue; a boolean has only two
     * values, so a stored provider value equal to the default looks the same as an absent one, and
     * that record is not deleted.
     */
    public static boolean getBoolean(Context context,
            String spName, String key, boolean defValue)
    {
        // 1.先从MMKV读取
        if (MmkvUtils.isMMkvKeyExist(key, spName)) {
            return MmkvUtils.getBooleanValue(spName,key,defValue);
        }

        // 2.从ContentProvider读取并保存到MMKV
        boolean ret = getBooleanFromProvider(context, spName, key, defValue);
        if (defValue != ret) {
            // 首先从ContentProvider读取到值，保存到MMKV，然后清除ContentProvider中的记录
            MmkvUtils.putBooleanValue(spName, key, ret);
            deleteFromProvider(context, spName, key);
            androidx.profileinstaller.c_2.s(new StringBuilder("getBoolean Migrated key ").append(key),
                    " from ContentProvider to MMKV", TAG);
        } else {
            // Caches the default so that the next call returns from MMKV.
            MmkvUtils.putBooleanValue(spName, key, defValue);
        }

        return ret;
    }

    /**
     * defValue becomes the last URI segment. Boolean.valueOf yields true only for the text "true",
     * ignoring case; any other string or null gives false, even when defValue is true.
     */
    @Deprecated
    public static boolean getBooleanFromProvider(Context cxt, String spName, String key,
                                    boolean defValue)
    {
        boolean result = defValue;
        Uri uri = buildUri(
                105, spName,
                key, defValue);
        Cursor c = null;
        ContentProviderClient providerClient = null;
        try {
            providerClient = cxt.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                c = providerClient.query(uri, null, null, null, null);
            } else {
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default query.");
                c = cxt.getContentResolver().query(uri, null, null, null, null);
            }
			if (c != null)
            {
				while (c.moveToNext())
                {
					int index = c.getColumnIndex("SPCOLUMNNAME");
					if (index >= 0)
                    {
						result = (Boolean.valueOf(c.getString(index)));
					}
					break;
				}
			}
        }
        catch (Exception e)
        {
			ThemeLog.e(TAG, "error is " + e.getMessage());
        }
        finally
        {
            VivoIoUtils.closeSilently(c);
            VivoIoUtils.closeSilently(providerClient);
        }
        return result;
    }

    /**
     * Follows the same migrate-or-cache flow as getBoolean. For example, with defVal -1 and a
     * provider result of 4, MMKV gets 4 and 4 is returned; a provider result of -1 caches -1 and
     * leaves that record in place.
     */
    public static int getInt(Context cxt, String spName, String key,
            int defVal)
    {
        // 1.先从MMKV读取
        if (MmkvUtils.isMMkvKeyExist(key, spName)) {
            return MmkvUtils.getIntValue(spName,key,defVal);
        }

        // 2.从ContentProvider读取并保存到MMKV
        int ret = getIntFromProvider(cxt, spName, key, defVal);
        if (defVal != ret) {
            // 首先从ContentProvider读取到值，保存到MMKV，然后清除ContentProvider中的记录
            MmkvUtils.putIntValue(spName,key,ret);
            deleteFromProvider(cxt, spName, key);
            androidx.profileinstaller.c_2.s(new StringBuilder("getInt Migrated key ").append(key),
                    " from ContentProvider to MMKV", TAG);
        } else {
            MmkvUtils.putIntValue(spName,key,defVal);
        }

        return ret;
    }

    /**
     * Reads the first row's column with Cursor.getInt; errors or an absent column leave the result
     * at defVal.
     */
    @Deprecated
    public static int getIntFromProvider(Context cxt, String spName, String key, int defVal) {
        int ret = defVal;
        Uri uri = buildUri(
                101,
                spName, key, defVal);
        Cursor c = null;
        ContentProviderClient providerClient = null;
        try {
            providerClient = cxt.getContentResolver()
                    .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                c = providerClient.query(uri, null, null, null, null);
            } else {
                ThemeLog.d(TAG,
                        "fail to get unstableContentProviderClient. use default query.");
                c = cxt.getContentResolver().query(uri, null, null, null, null);
            }
            if (c != null) {
                while (c.moveToNext()) {
                    int index = c
                            .getColumnIndex("SPCOLUMNNAME");
                    if (index >= 0) {
                        ret = c.getInt(index);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
            VivoIoUtils.closeSilently(providerClient);
        }
        return ret;
    }

    /**
     * Long counterpart of getInt, reading through the /long/ URI in getLongFromProvider.
     */
    public static long getLong(Context cxt, String spName, String key,
            long defVal)
    {
        // 1.先从MMKV读取
        if (MmkvUtils.isMMkvKeyExist(key, spName)) {
            return MmkvUtils.getLongValue(spName,key,defVal);
        }

        // 2.从ContentProvider读取并保存到MMKV
        long ret = getLongFromProvider(cxt, spName, key, defVal);
        if (defVal != ret) {
            // 首先从ContentProvider读取到值，保存到MMKV，然后清除ContentProvider中的记录
            MmkvUtils.putLongValue(spName,key,ret);
            deleteFromProvider(cxt, spName, key);
            androidx.profileinstaller.c_2.s(new StringBuilder("getLong Migrated key ").append(key),
                    " from ContentProvider to MMKV", TAG);
        } else {
            MmkvUtils.putLongValue(spName,key,defVal);
        }

        return ret;
    }

    @Deprecated
    public static long getLongFromProvider(Context cxt, String spName, String key, long defVal){
        // Reads the first row with Cursor.getLong; errors or an absent column leave the result at
        // defVal.
        long ret = defVal;
        Uri uri = buildUri(
                102,
                spName, key, defVal);
        Cursor c = null;
        ContentProviderClient providerClient = null;
        try {
            providerClient = cxt.getContentResolver()
                    .acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                c = providerClient.query(uri, null, null, null, null);
            } else {
                ThemeLog.d(TAG,
                        "fail to get unstableContentProviderClient. use default query.");
                c = cxt.getContentResolver().query(uri, null, null, null, null);
            }
            if (c != null) {
                while (c.moveToNext()) {
                    int index = c
                            .getColumnIndex("SPCOLUMNNAME");
                    if (index >= 0) {
                        ret = c.getLong(index);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error is " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(c);
            VivoIoUtils.closeSilently(providerClient);
        }
        return ret;
    }

    /**
     * Clears MMKV first and then the provider; if the provider delete fails, its record remains
     * and the next getter migrates it back into MMKV.
     */
    public static void removeSpAndMMKV(Context cxt, String spName, String key)
    {
        MmkvUtils.removeMMkvKey(key, spName);
        deleteFromProvider(cxt, spName, key);
    }
}
