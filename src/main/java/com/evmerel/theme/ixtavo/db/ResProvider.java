/*
 * Exposes one SQLite table, res_platform, through the content provider row operations, plus
 * several named call methods and read-only file access. Query, update and delete are routed
 * through sURIMatcher, and only its "current" code does any work; an update or delete that changes
 * rows sends a change notification on the platform URI. The call method dispatches on a method
 * string and returns a JSON-encoded item in a Bundle. The openFile method rejects paths containing
 * "../", canonicalises the rest and opens a read-only descriptor only for paths under listed
 * directories or paths that match resUriMatcher and lie inside the picture cache or resource root.
 */
package com.evmerel.theme.ixtavo.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;
import com.evmerel.theme.ixtavo.manager.LocalNovolandResManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.ThemeLog;

import app.theme.data.IxtaVoConfig;
import app.theme.data.ThemeDbUtils;
import app.theme.data.DefaultThemeLoader;
import logging.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ResProvider extends ContentProvider {
    private static final String TAG = "ResProvider";
    /**
     * Built with -1, so an unmatched URI yields -1 and lands in the default branches, which do
     * nothing and return 0 or null.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(-1);
    /**
     * Patterns depend on a context-derived cache directory, so they are added in onCreate; only
     * openFile uses this matcher.
     */
    private static final UriMatcher resUriMatcher = new UriMatcher(-1);
    private static final int CURRENTS = 0;
    /**
     * The "current/#" pattern maps to this code, but no switch has a branch for it, so id URIs get
     * the same result as unmatched ones.
     */
    private static final int CURRENTS_ID = 1;

    private static final int RES_CODE = 100;
    private static final int FACE_CODE = 101;
    /**
     * UriMatcher treats "*" as a wildcard for a single path segment.
     */
    private static final String RES_ALL = "*";

    private ResDatabaseHelper mSQLiteOpenHelper;
    
    static {
        // The literal codes 0 and 1 registered here are the values of CURRENTS and CURRENTS_ID.
        String authority = IxtaVoConfig.RES_PLATFORM_AUTHORITY;
        sURIMatcher.addURI(authority, "current", 0);
        sURIMatcher.addURI(authority, "current/#", 1);
    }

    @Override
    public boolean onCreate() {
        String picCacheDir = IxtaVoStorageManager.getPictureCacheDir(getContext(), 105);
        resUriMatcher.addURI(IxtaVoConfig.RES_PLATFORM_AUTHORITY, picCacheDir + RES_ALL + "/" + RES_ALL, RES_CODE);

        // The helper comes from a shared getInstance, so every operation below uses the same open
        // helper.
        mSQLiteOpenHelper = ResDatabaseHelper.getInstance(getContext());
        String resRootDir = IxtaVoConfig.DATA_NOVOLAND_PATH;
        // The resource root gets a single wildcard segment, so only direct children of that root
        // match.
        resUriMatcher.addURI(IxtaVoConfig.RES_PLATFORM_AUTHORITY, resRootDir + RES_ALL, RES_CODE);
        return true;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            // Any Throwable is logged and swallowed, so on failure the method returns the count
            // assigned so far, normally 0.
            SQLiteDatabase mDb = mSQLiteOpenHelper.getWritableDatabase();
            int token = sURIMatcher.match(uri);
            switch (token) {
                case CURRENTS: {
                    count = mDb.delete("res_platform", selection, selectionArgs);
                    if (count > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), IxtaVoConfig.RES_PLATFORM_URI, null);
                    }
                    break;    
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, new StringBuilder("delete provider data error,message is "), TAG);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The URI is not matched here, so any URI inserts into res_platform; a result such as id 7
     * becomes the platform URI with "/7" appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            SQLiteDatabase mDb = mSQLiteOpenHelper.getWritableDatabase();
            long id = mDb.insert("res_platform", null, values);
            // SQLiteDatabase.insert returns -1 on failure, which fails this check and leads to a
            // null result.
            if (id > 0) {
                uri = ContentUris.withAppendedId(IxtaVoConfig.RES_PLATFORM_URI, id);
                ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), uri, null);
                return uri;
            }
        } catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, new StringBuilder("insert provider error,message is "), TAG);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // The returned cursor is handed to the caller to close; unmatched URIs and errors both
            // give null.
            SQLiteDatabase mDb = mSQLiteOpenHelper.getReadableDatabase();
            int token = sURIMatcher.match(uri);
            switch (token) {
                case CURRENTS: {
                    return mDb.query("res_platform", projection, selection, selectionArgs, null, null, sortOrder);
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, new StringBuilder("query provider error,message is "), TAG);
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            SQLiteDatabase mDb = mSQLiteOpenHelper.getWritableDatabase();
            int token = sURIMatcher.match(uri);
            switch (token) {
                case CURRENTS: {
                    // Same shape as delete: notify only when at least one row changed, and return
                    // 0 on error.
                    count = mDb.update("res_platform", values, selection, selectionArgs);
                    if (count > 0 && getContext() != null) {
                        ReflectionUnit.notifyChangeWithoutDelay(getContext().getContentResolver(), IxtaVoConfig.RES_PLATFORM_URI, null);
                    }
                    break;    
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, new StringBuilder("update provider error,message is "), TAG);
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (method.equals("query_res_item")) {
            ThemeLog.debug(TAG, "DO QUERY_RES_ITEM");
            // The arg string is passed on as the resource id, and the item is serialised to JSON
            // for the reply.
            ResItem resItem = ThemeDbUtils.queryResItemByResId(getContext(), arg);
            Bundle res = new Bundle();
            // All three query branches store their result under this same key, so a caller reads
            // one key whatever method it called.
            res.putString("query_res_item_result", GsonUtil.bean2Json(resItem));

            return res;
        } else if (method.equals("scan_official_and_related_resource")) {
            ThemeLog.debug(TAG, "DO SCAN_OFFICIAL_AND_RELATED_RESOURCE");
            // This branch builds no Bundle and falls through to super.call, which in the base
            // ContentProvider returns null.
            LocalNovolandResManager.getInstance().doScanOfficialLocalResForVipUseEndIfNeed(getContext());
        } else if (method.equals("query_default_official_item")) {
            ThemeLog.debug(TAG, "DO QUERY_DEFAULT_OFFICIAL_ITEM");
            ThemeItem resItem = ThemeDbUtils.getDefaultOfficialItem(getContext());
            Bundle res = new Bundle();
            res.putString("query_res_item_result", GsonUtil.bean2Json(resItem));

            return res;
        } else if (TextUtils.equals(method, "get_default_official_from_theme_res")) {
            ThemeLog.debug(TAG, "DO GET_DEFAULT_OFFICIAL_FROM_THEME_RES");
            ThemeItem resItem = DefaultThemeLoader.getDefaultThemeItemFromThemeRes(getContext());
            Bundle res = new Bundle();
            res.putString("query_res_item_result", GsonUtil.bean2Json(resItem));

            return res;
        }

        return super.call(method, arg, extras);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        // A path containing "../" returns null instead of throwing FileNotFoundException.
        if (!TextUtils.isEmpty(path) && path.contains("../")) {
            LogHelper.logDebugPair("path contains ../ ,just exit.", path, TAG);
            return null;
        }
        String canonicalPath = "";
        if (!TextUtils.isEmpty(path)) {
            try {
                // Canonicalising resolves ".", ".." and symbolic links, so the directory checks
                // below compare the real location; an IOException is reported as
                // FileNotFoundException.
                canonicalPath = new File(path).getCanonicalPath();
            } catch (IOException e) {
                throw new FileNotFoundException(path);
            }
            // files under these directories may be opened directly
            if (canonicalPath.contains("/data/bbkcore/bbkthemeres/")) {
                // These checks use contains, so the marker may appear anywhere in the canonical
                // path, not only at its start.
                return openFile(uri);
            } else if (canonicalPath.contains("/Download/i Theme/")) {
                return openFile(uri);
            } else if (canonicalPath.contains("/data/bbkcore/theme/.dwd/")) {
                return openFile(uri);
            } else if (canonicalPath.contains(BackupAndRestoreHelper.trialDeformerWallpaperPath)) {
                return openFile(uri);
            } else if (canonicalPath.contains(ThemeConstants.DATA_NOVOLAND_PATH)) {
                return openFile(uri);
            }
        }

        // Reached when the path is empty or matched no listed marker; an empty canonicalPath fails
        // the condition below and ends in FileNotFoundException.
        int uriCode = resUriMatcher.match(uri);
        if ((uriCode == RES_CODE || uriCode == FACE_CODE) && !TextUtils.isEmpty(canonicalPath)
                && (isInsideDir(canonicalPath, IxtaVoStorageManager.getPictureCacheDir(getContext(), 105))
                || isInsideDir(canonicalPath, IxtaVoConfig.DATA_NOVOLAND_PATH))) {
            return openFile(uri);
        }
        throw new FileNotFoundException(uri.getPath());
    }

    /**
     * Appending the separator makes a sibling with a shared prefix fail: with base /a/b, /a/b/c
     * passes but /a/bc does not. An empty dir or a canonicalisation error gives false.
     */
    private static boolean isInsideDir(String canonicalPath, String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        try {
            String base = new File(dir).getCanonicalPath();
            return canonicalPath.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens uri.getPath() rather than the canonical path, always read-only whatever mode the
     * caller asked for, and throws FileNotFoundException when the file does not exist.
     */
    private ParcelFileDescriptor openFile(Uri uri) throws FileNotFoundException {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                throw new FileNotFoundException(uri.getPath());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
