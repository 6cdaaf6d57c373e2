package com.evmerel.theme.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;

/**
 * Talks to another process's content provider through an unstable client, so that this process
 * is not taken down when the provider's process dies; the call throws instead. When no client
 * is given, the plain ContentResolver does the call.
 */
public class UnstableQueryUtils {
    private static final String TAG = "UnstableQueryUtils";

    private static ContentResolver resolver() {
        return ThemeApp.getInstance().getContentResolver();
    }

    /** The resolver's query already holds the provider unstably while the cursor lives. */
    public static Cursor unstableQuery(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return resolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Uri unstableInsert(Uri uri, ContentValues values) {
        ContentResolver cr = resolver();
        ContentProviderClient client = null;
        try {
            client = cr.acquireUnstableContentProviderClient(uri);
            if (client == null) {
                ThemeLog.d(TAG, "fail to get unstableContentProviderClient. use default insert.");
                return cr.insert(uri, values);
            }
            return client.insert(uri, values);
        } catch (Exception e) {
            ThemeLog.e(TAG, "unstableInsert error " + e);
            return null;
        } finally {
            VivoIoUtils.closeSilently(client);
        }
    }

    public static void unstableUpdate(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        unstableUpdateWithResult(uri, values, where, selectionArgs);
    }

    /** The number of rows the provider changed; exceptions reach the caller. */
    public static int unstableUpdateWithResult(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        ContentResolver cr = resolver();
        ContentProviderClient client = null;
        try {
            client = cr.acquireUnstableContentProviderClient(uri);
            if (client == null) {
                return cr.update(uri, values, where, selectionArgs);
            }
            return client.update(uri, values, where, selectionArgs);
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            VivoIoUtils.closeSilently(client);
        }
    }
}
