/*
 * Runs content-provider query, insert and update through unstable bindings, so a dying provider
 * process shows up as an exception rather than taking this app down. Each method first tries a
 * ContentProviderClient. If no client is acquired, or the call throws an Exception, it reaches the
 * non-public acquireUnstableProvider and IContentProvider methods through ReflectionUnit. At each
 * reflected step that yields null, it drops to the plain ContentResolver call. Once a provider is
 * acquired, a finally block always tries to hand it back through releaseUnstableProvider.
 */
package com.evmerel.theme.utils;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.IContentProvider;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class QueryUtils {
    /**
     * Returns the cursor from the first path that works. It returns null when the reflected
     * provider query gives none. The caller owns the cursor and closes it.
     */
    public static Cursor unstableQuery(Uri uri, String[] projection, String selection, String[] selectArgs, String sortOrder) {
        Cursor allQuery;
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                allQuery = client.query(uri, projection, selection, selectArgs, sortOrder);
                VivoIoUtils.closeSilently(client);
                return allQuery;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                VivoIoUtils.closeSilently(client);
                throw th;
            }
        }
        VivoIoUtils.closeSilently(client);
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "acquireUnstableProvider", Uri.class);
        final IContentProvider iprovider = (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        // This return comes before the try, so the finally release is skipped; no provider was
        // acquired.
        if (iprovider == null) {
            ThemeLog.e("QueryUtils", "fail to acquire unstable provider. use default query");
            return contentResolver.query(uri, projection, selection, selectArgs, sortOrder);
        }
        try {
            // ICancellationSignal is the type of the last parameter of the provider's Bundle-based
            // query. Without it the signature cannot be matched. Each fallback return inside this
            // try still runs finally after its resolver query has run.
            Class localClass = ReflectionUnit.maybeForName("android.os.ICancellationSignal");
            if (localClass == null) {
                return contentResolver.query(uri, projection, selection, selectArgs, sortOrder);
            }
            Method getPackageNamemedthd = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String pkgName = (String) ReflectionUnit.invoke(getPackageNamemedthd, contentResolver);
            // createSqlQueryBundle packs selection, arguments and sort order into the Bundle form
            // that the provider query takes.
            Method quaryMethod = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "createSqlQueryBundle", String.class, String[].class, String.class);
            if (quaryMethod == null) {
                return contentResolver.query(uri, projection, selection, selectArgs, sortOrder);
            }
            Bundle queryArgs = (Bundle) ReflectionUnit.invoke(quaryMethod, contentResolver, selection, selectArgs, sortOrder);
            Method indsertMethod = ReflectionUnit.maybeGetMethod(iprovider.getClass(), "query", String.class, Uri.class, String[].class, Bundle.class, localClass);
            if (indsertMethod == null) {
                return contentResolver.query(uri, projection, selection, selectArgs, sortOrder);
            }
            // The calling package name goes first, and the cancellation signal is passed as null.
            Cursor cursor = (Cursor) ReflectionUnit.invoke(indsertMethod, iprovider, pkgName, uri, projection, queryArgs, null);
            if (cursor == null) {
                return null;
            }
            allQuery = cursor;
            // Runs the query before the provider is released below.
            cursor.getCount();
            return allQuery;
        } finally {
            try {
                // The release is looked up on ApplicationContentResolver. The listed reflection
                // failures are printed and swallowed, so they do not replace the method's result.
                Class cls2 = Class.forName("android.app.ContextImpl$ApplicationContentResolver");
                Method utmethod2 = cls2.getMethod("releaseUnstableProvider", IContentProvider.class);
                utmethod2.setAccessible(true);
                utmethod2.invoke(contentResolver, iprovider);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Follows the same three-step path as unstableQuery but returns nothing. A caller cannot tell
     * which path ran or whether the insert took effect; only the log shows it.
     */
    public static void unstableInsert(Uri uri, ContentValues values) {
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                client.insert(uri, values);
                VivoIoUtils.closeSilently(client);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                VivoIoUtils.closeSilently(client);
                throw th;
            }
        }
        VivoIoUtils.closeSilently(client);
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "acquireUnstableProvider", Uri.class);
        IContentProvider iprovider = (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        if (iprovider == null) {
            ThemeLog.i("QueryUtils", "fail to acquire unstable provider. use default insert");
            contentResolver.insert(uri, values);
            return;
        }
        ThemeLog.i("QueryUtils", "success to acquire unstable provider.");
        // From here on, every return and every failure passes through finally, which releases the
        // provider.
        try {
            Method indsertMethod = ReflectionUnit.maybeGetMethod(iprovider.getClass(), "insert", String.class, Uri.class, ContentValues.class);
            if (indsertMethod == null) {
                ThemeLog.i("QueryUtils", "fail to get insert method. use default insert");
                contentResolver.insert(uri, values);
                return;
            }
            ThemeLog.i("QueryUtils", "success to get insert method.");
            Method getPackageNamemedthd = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String pkgName = (String) ReflectionUnit.invoke(getPackageNamemedthd, contentResolver);
            // A null or empty package name falls back to the resolver insert, and the provider is
            // still released in finally.
            if (TextUtils.isEmpty(pkgName)) {
                ThemeLog.i("QueryUtils", "fail to get packageName. use default insert");
                contentResolver.insert(uri, values);
                return;
            }
            ThemeLog.i("QueryUtils", "success to get packageName.");
            // Any value returned by invoke is discarded.
            ReflectionUnit.invoke(indsertMethod, iprovider, pkgName, uri, values);
            ThemeLog.i("QueryUtils", "success to invoke unstableProvider insert.");
        } catch (Exception e2) {
            ThemeLog.i("QueryUtils", "failed to invoke unstableProvider insert.");
            e2.printStackTrace();
            ThemeLog.v("QueryUtils", "e = " + e2.getMessage());
        } finally {
            try {
                Class cls3 = Class.forName("android.app.ContextImpl$ApplicationContentResolver");
                Method utmethod3 = cls3.getMethod("releaseUnstableProvider", IContentProvider.class);
                utmethod3.setAccessible(true);
                utmethod3.invoke(contentResolver, iprovider);
                ThemeLog.i("QueryUtils", "success to invoke release unstable.");
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Mirrors unstableInsert for updates: the client comes first, then the reflected provider
     * update, with the resolver update as the fallback at each missing step. The affected row
     * count is never returned.
     */
    public static void unstableUpdate(Uri uri, ContentValues values, String where, String[] whereArgs) {
        ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                client.update(uri, values, where, whereArgs);
                VivoIoUtils.closeSilently(client);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable th) {
                VivoIoUtils.closeSilently(client);
                throw th;
            }
        }
        VivoIoUtils.closeSilently(client);
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "acquireUnstableProvider", Uri.class);
        IContentProvider iprovider = (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        if (iprovider == null) {
            ThemeLog.e("QueryUtils", "fail to acquire unstable provider. use default update");
            contentResolver.update(uri, values, where, whereArgs);
            return;
        }
        try {
            // The provider's update takes the calling package first, then the same arguments as
            // ContentResolver.update.
            Method indsertMethod = ReflectionUnit.maybeGetMethod(iprovider.getClass(), "update", String.class, Uri.class, ContentValues.class, String.class, String[].class);
            if (indsertMethod == null) {
                contentResolver.update(uri, values, where, whereArgs);
                return;
            }
            Method getPackageNamemedthd = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String pkgName = (String) ReflectionUnit.invoke(getPackageNamemedthd, contentResolver);
            if (TextUtils.isEmpty(pkgName)) {
                contentResolver.update(uri, values, where, whereArgs);
                return;
            }
            ReflectionUnit.invoke(indsertMethod, iprovider, pkgName, uri, values, where, whereArgs);
        } catch (Exception e2) {
            e2.printStackTrace();
            ThemeLog.v("QueryUtils", "e = " + e2.getMessage());
        } finally {
            try {
                Class cls3 = Class.forName("android.app.ContextImpl$ApplicationContentResolver");
                Method utmethod3 = cls3.getMethod("releaseUnstableProvider", IContentProvider.class);
                utmethod3.setAccessible(true);
                // This runs on every path after a provider was acquired, including the early
                // fallback returns above.
                utmethod3.invoke(contentResolver, iprovider);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e4) {
                e4.printStackTrace();
            }
        }
    }
}
