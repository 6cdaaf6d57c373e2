/*
 * Runs content-provider insert, query and update over unstable provider connections, so a crash in
 * the provider's process does not take the calling process down with it. Each method first tries a
 * ContentProviderClient from acquireUnstableContentProviderClient. If that is null or throws, it
 * reflectively calls the hidden acquireUnstableProvider on the application's ContentResolver and
 * invokes the IContentProvider method whose first argument is the calling package name. When the
 * provider, a needed class or method, or (for insert and update) the package name cannot be
 * obtained, the plain ContentResolver call is used instead. A provider acquired this way is handed
 * back through releaseUnstableProvider in a finally block, and no state is shared between calls.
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

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SplashGiftsClickTask {
    /**
     * Inserts contentValues at uri and returns nothing, so the new row's Uri is not reported on
     * any path.
     */
    public static void unstableInsert(Uri uri, ContentValues contentValues) {
        // 检查UnstableContentProviderClient方式获取
        ContentResolver contentResolver = ApplicationHolder.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                client.insert(uri, contentValues);
                // The return still runs the finally, so the client is closed on success. An
                // exception instead falls through to the reflective path below, so the insert is
                // attempted a second time.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(client);
            }
        } else {
            VivoIoUtils.closeSilently(client);
        }
        // 检查UnstableProvider方式获取
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(),
                "acquireUnstableProvider", Uri.class);
        // The binder obtained here must be passed back to releaseUnstableProvider, which the
        // finally block at the end of the method does.
        IContentProvider unstableProvider =
                (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        // A null provider returns before the try, so the finally never tries to release a provider
        // that was never acquired.
        if (unstableProvider == null) {
            ThemeLog.i("QueryUtils", "fail to acquire unstable provider. use default insert");
            contentResolver.insert(uri, contentValues);
            return;
        } else {
            ThemeLog.i("QueryUtils", "success to acquire unstable provider.");
        }
        try {
            // The provider's insert takes the caller's package name first, hence the (String, Uri,
            // ContentValues) signature.
            Method insertMethod = ReflectionUnit.maybeGetMethod(unstableProvider.getClass(),
                    "insert", String.class, Uri.class, ContentValues.class);
            if (insertMethod == null) {
                ThemeLog.i("QueryUtils", "fail to get insert method. use default insert");
                contentResolver.insert(uri, contentValues);
                return;
            } else {
                ThemeLog.i("QueryUtils", "success to get insert method.");
            }
            // The package name is read reflectively from the resolver. A null or empty value means
            // the provider call cannot be made, so the plain insert is used.
            method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String packageName = (String) ReflectionUnit.invoke(method, contentResolver);
            if (TextUtils.isEmpty(packageName)) {
                ThemeLog.i("QueryUtils", "fail to get packageName. use default insert");
                contentResolver.insert(uri, contentValues);
                return;
            } else {
                ThemeLog.i("QueryUtils", "success to get packageName.");
            }
            // Whatever the provider's insert returns is discarded.
            ReflectionUnit.invoke(insertMethod, unstableProvider, packageName, uri, contentValues);
            ThemeLog.i("QueryUtils", "success to invoke unstableProvider insert.");
        } catch (Exception e) {
            // A failure on this path is only logged, and the insert is not retried through the
            // plain resolver.
            ThemeLog.i("QueryUtils", "failed to invoke unstableProvider insert.");
            e.printStackTrace();
            ThemeLog.v("QueryUtils", "e = " + e.getMessage());
        } finally {
            try {
                // The release method is looked up by name on the concrete resolver class. If that
                // lookup or the call fails, a stack trace is printed and the method still returns
                // normally.
                Method releaseMethod = Class.forName("android.app.ContextImpl$ApplicationContentResolver").getMethod("releaseUnstableProvider", IContentProvider.class);
                releaseMethod.setAccessible(true);
                releaseMethod.invoke(contentResolver, unstableProvider);
                ThemeLog.i("QueryUtils", "success to invoke release unstable.");
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same three-stage order as unstableInsert, but returns a Cursor from the client,
     * from the provider's own query, or from ContentResolver.query. It returns null when the
     * reflective provider query yields none.
     */
    public static Cursor unstableQuery(Uri uri, String[] projection, String selection,
                                        String[] selectionArgs, String sortOrder) {
        // 检查UnstableContentProviderClient方式获取
        ContentResolver contentResolver = ApplicationHolder.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                // An exception here drops through to the reflective path, so the query runs a
                // second time.
                return client.query(uri, projection, selection, selectionArgs, sortOrder);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(client);
            }
        } else {
            VivoIoUtils.closeSilently(client);
        }

        // 检查UnstableProvider方式获取
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(),
                "acquireUnstableProvider", Uri.class);
        IContentProvider unstableProvider =
                (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        if (unstableProvider == null) {
            ThemeLog.e("QueryUtils", "fail to acquire unstable provider. use default query");
            // This return sits before the try, so no release is attempted for a provider that was
            // never acquired.
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        // This try has no catch, so any exception from the reflective steps reaches the caller,
        // after the finally has released the provider.
        try {
            // ICancellationSignal is the last parameter type of the provider's query. Without it
            // that signature cannot be matched, so the plain query is used.
            Class<?> iCancellationSignalClass = ReflectionUnit.maybeForName("android.os.ICancellationSignal");
            if (iCancellationSignalClass == null) {
                return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            }
            // The package name is the first argument of the provider query below. Unlike insert
            // and update, it is passed on without an empty check.
            method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String packageName = (String) ReflectionUnit.invoke(method, contentResolver);

            method = ReflectionUnit.maybeGetMethod(contentResolver.getClass()
                    , "createSqlQueryBundle", String.class, String[].class, String.class);
            if (method == null) {
                Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                return cursor;
            }
            // Packs selection, selectionArgs and sortOrder into the Bundle form that the provider
            // query takes. From here on, those three values reach the provider only through this
            // bundle.
            Bundle bundle = (Bundle) ReflectionUnit.invoke(method, contentResolver
                    , selection, selectionArgs, sortOrder);
            Method queryMethod = ReflectionUnit.maybeGetMethod(unstableProvider.getClass()
                    , "query", String.class, Uri.class, String[].class, Bundle.class, iCancellationSignalClass);
            if (queryMethod == null) {
                Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                return cursor;
            }
            // null is passed for the cancellation signal, so this query cannot be cancelled.
            Cursor cursor = (Cursor) ReflectionUnit.invoke(queryMethod, unstableProvider
                    , packageName, uri, projection, bundle, null);
            if (cursor == null) {
                return null;
            }
            // getCount reads from the cursor once, before the finally releases the provider, so a
            // cursor that cannot be read fails here rather than later in the caller.
            cursor.getCount();
            return cursor;
        } finally {
            try {
                Method releaseMethod = Class.forName("android.app.ContextImpl$ApplicationContentResolver").getMethod("releaseUnstableProvider", IContentProvider.class);
                releaseMethod.setAccessible(true);
                releaseMethod.invoke(contentResolver, unstableProvider);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same fallback order as unstableInsert, applied to updates. The number of rows
     * updated is discarded on every path.
     */
    public static void unstableUpdate(Uri uri, ContentValues contentValues
            , String where, String[] selectionArgs) {
        // 检查UnstableContentProviderClient方式获取
        ContentResolver contentResolver = ApplicationHolder.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                client.update(uri, contentValues, where, selectionArgs);
                // An exception skips this return, so after the finally closes the client the
                // update is attempted again through reflection.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(client);
            }
        } else {
            VivoIoUtils.closeSilently(client);
        }

        // 检查UnstableProvider方式获取
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(),
                "acquireUnstableProvider", Uri.class);
        IContentProvider unstableProvider =
                (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        // Falls back before the try, so the finally never releases a provider that was never
        // acquired.
        if (unstableProvider == null) {
            ThemeLog.e("QueryUtils", "fail to acquire unstable provider. use default update");
            contentResolver.update(uri, contentValues, where, selectionArgs);
            return;
        }
        try {
            // The provider's update takes the package name first, then the same four arguments as
            // ContentResolver.update.
            Method updateMethod = ReflectionUnit.maybeGetMethod(unstableProvider.getClass(),
                    "update", String.class, Uri.class, ContentValues.class, String.class, String[].class);
            if (updateMethod == null) {
                contentResolver.update(uri, contentValues, where, selectionArgs);
                return;
            }
            method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String packageName = (String) ReflectionUnit.invoke(method, contentResolver);
            // Without a package name the provider call cannot be made, so the plain update runs
            // instead.
            if (TextUtils.isEmpty(packageName)) {
                contentResolver.update(uri, contentValues, where, selectionArgs);
                return;
            }
            ReflectionUnit.invoke(updateMethod, unstableProvider, packageName, uri, contentValues, where, selectionArgs);
        } catch (Exception e) {
            // Errors from the reflective update are only logged and are not retried through the
            // plain resolver.
            e.printStackTrace();
            ThemeLog.v("QueryUtils", "e = " + e.getMessage());
        } finally {
            try {
                Method releaseMethod = Class.forName("android.app.ContextImpl$ApplicationContentResolver").getMethod("releaseUnstableProvider", IContentProvider.class);
                releaseMethod.setAccessible(true);
                releaseMethod.invoke(contentResolver, unstableProvider);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A variant of unstableUpdate that returns a row count: the client path and every
     * plain-resolver fallback return the count they receive.
     */
    public static int unstableUpdateWithResult(Uri uri, ContentValues contentValues
            , String where, String[] selectionArgs) {
        // -1 means no row count was obtained.
        int result = -1;
        // 检查UnstableContentProviderClient方式获取
        ContentResolver contentResolver = ApplicationHolder.getInstance().getContentResolver();
        ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(uri);
        if (client != null) {
            try {
                result = client.update(uri, contentValues, where, selectionArgs);
                ThemeLog.d("QueryUtils", "unstableUpdate result=" + result + ", values=" + contentValues);
                // The count is returned before the finally closes the client. For example, 3
                // matched rows return 3.
                return result;
            } catch (Exception e) {
                // Logged, then control falls through to the reflective path, which may update the
                // rows again.
                ThemeLog.e("QueryUtils", "unstableUpdateWithResult normal exception ", e);
            } finally {
                VivoIoUtils.closeSilently(client);
            }
        } else {
            VivoIoUtils.closeSilently(client);
        }

        // 检查UnstableProvider方式获取
        Method method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(),
                "acquireUnstableProvider", Uri.class);
        IContentProvider unstableProvider =
                (IContentProvider) ReflectionUnit.invoke(method, contentResolver, uri);
        if (unstableProvider == null) {
            ThemeLog.e("QueryUtils", "fail to acquire unstable provider. use default update");
            // Returned before the try, so no release is attempted.
            return contentResolver.update(uri, contentValues, where, selectionArgs);
        }
        try {
            Method updateMethod = ReflectionUnit.maybeGetMethod(unstableProvider.getClass(),
                    "update", String.class, Uri.class, ContentValues.class, String.class, String[].class);
            if (updateMethod == null) {
                result = contentResolver.update(uri, contentValues, where, selectionArgs);
                return result;
            }
            method = ReflectionUnit.maybeGetMethod(contentResolver.getClass(), "getPackageName");
            String packageName = (String) ReflectionUnit.invoke(method, contentResolver);
            if (TextUtils.isEmpty(packageName)) {
                result = contentResolver.update(uri, contentValues, where, selectionArgs);
                return result;
            }
            // The reflective update's return value is not stored, so result stays at -1 after this
            // line.
            ReflectionUnit.invoke(updateMethod, unstableProvider, packageName, uri, contentValues, where, selectionArgs);
        } catch (Exception e) {
            ThemeLog.e("QueryUtils", "unstableUpdateWithResult reflect exception ", e);
        } finally {
            try {
                Method releaseMethod = Class.forName("android.app.ContextImpl$ApplicationContentResolver")
                        .getMethod("releaseUnstableProvider", IContentProvider.class);
                releaseMethod.setAccessible(true);
                releaseMethod.invoke(contentResolver, unstableProvider);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // The release failure is only logged, and the method still reaches the return
                // below.
                ThemeLog.e("QueryUtils", "unstableUpdateWithResult finally exception ", e);
            }
        }
        // Reached only after the reflective update or an exception on that path. On either route
        // result is still -1.
        return result;
    }


}
