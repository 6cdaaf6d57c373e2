/*
 * Exposes the behavior_paper table and a JSON summary of behavior wallpapers through a
 * ContentProvider. The "current" URI maps to plain table queries, inserts, updates and deletes,
 * each notifying observers when rows change. Any other URI given to query returns a one-row cursor
 * whose single column holds JSON. That JSON is built per behavior type from rows with state 3, and
 * falls back to scanned local wallpapers when no such rows exist. Deletes on other URIs also
 * remove wallpaper files and send a resource-change notification. The db field used by the
 * metadata builder is assigned in query, so that builder runs only after query has opened the
 * readable database.
 */
package com.evmerel.theme.behavior.db;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.behavior.BehaviorApkDataBean;
import com.evmerel.theme.behavior.protocol.WallpaperMetaDataBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

import theme.behavior.BehaviorApksManager;
import theme.behavior.BehaviorWallpaperUtils;

import appstore.behavior.BehaviorUtils;
import appstore.behavior.WallpaperSystemComparator;

import app.download2.ResNotificationSender;

import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;

import app.customcall.ResNotificationMgr;

import app.resmgr.ResMgrFactoryProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BehaviorPaperProvider extends ContentProvider {
    private static final String TAG = "BehaviorPaperProvider";
    /**
     * Path segments for the metadata and item-change URIs. KEY_BEHAVIORTYPE is prefixed to a type
     * number to form per-type paths such as behaviorType_2/delete_wallpaper_item, the same form
     * delete uses to build its notification URI.
     */
    public static final String KEY_WALLPAPER_METADATA = "wallpaper_metadata";
    public static final String KEY_ADD_WALLPAPER_ITEM = "add_wallpaper_item";
    public static final String KEY_DELETE_WALLPAPER_ITEM = "delete_wallpaper_item";
    public static final String KEY_UPDATE_WALLPAPER_ITEM = "update_wallpaper_item";
    public static final String KEY_BEHAVIORTYPE = "behaviorType_";
    /**
     * Codes returned by sURIMatcher. The four methods only branch on CURRENTS, so any other code
     * takes each method's fallback path.
     */
    private static final int CURRENTS = 0;
    private static final int CURRENTS_ID = 1;
    private static final int ENERGY = 2;
    private static final int CITY = 3;
    private static final int MOUTAIN = 4;
    private static final int LIGHT = 5;
    private static final int MOODECUBE = 7;
    public static final int TYPE_ADD_WALLPAPER_ITEM = 1001;
    private static final int TYPE_DELETE_WALLPAPER_ITEM = 1002;
    private static final int TYPE_UPDATE_WALLPAPER_ITEM = 1003;
    private static final int TYPE_WALLPAPER_METADATA = 1004;

    /**
     * Maps incoming URIs to the codes above. A URI matching no entry yields NO_MATCH, which query
     * still treats like any non-current URI.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "current", CURRENTS);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_ADD_WALLPAPER_ITEM, TYPE_ADD_WALLPAPER_ITEM);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_DELETE_WALLPAPER_ITEM, TYPE_DELETE_WALLPAPER_ITEM);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_UPDATE_WALLPAPER_ITEM, TYPE_UPDATE_WALLPAPER_ITEM);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_WALLPAPER_METADATA, TYPE_WALLPAPER_METADATA);

        // Per-type paths for types 1 to 5, built by string concatenation, for example
        // behaviorType_1/add_wallpaper_item. query answers all of them from its selection
        // argument, not from the type number in the path.
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 1 + "/" + KEY_ADD_WALLPAPER_ITEM, TYPE_DELETE_WALLPAPER_ITEM);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 2 + "/" + KEY_ADD_WALLPAPER_ITEM, TYPE_UPDATE_WALLPAPER_ITEM);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 3 + "/" + KEY_ADD_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 4 + "/" + KEY_ADD_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA + 1);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 5 + "/" + KEY_ADD_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA + 2);

        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 1 + "/" + KEY_DELETE_WALLPAPER_ITEM, TYPE_UPDATE_WALLPAPER_ITEM);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 2 + "/" + KEY_DELETE_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 3 + "/" + KEY_DELETE_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA + 1);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 4 + "/" + KEY_DELETE_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA + 2);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 5 + "/" + KEY_DELETE_WALLPAPER_ITEM, TYPE_WALLPAPER_METADATA + 3);

        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 1 + "/" + KEY_WALLPAPER_METADATA, TYPE_WALLPAPER_METADATA + 1);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 2 + "/" + KEY_WALLPAPER_METADATA, TYPE_WALLPAPER_METADATA + 2);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 3 + "/" + KEY_WALLPAPER_METADATA, TYPE_WALLPAPER_METADATA + 3);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 4 + "/" + KEY_WALLPAPER_METADATA, TYPE_WALLPAPER_METADATA + 4);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, KEY_BEHAVIORTYPE + 5 + "/" + KEY_WALLPAPER_METADATA, TYPE_WALLPAPER_METADATA + 5);


        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "moodcube", MOODECUBE);
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "moodcube", MOODECUBE);
        // The # matches a numeric id segment, for example current/12. No method has a case for
        // CURRENTS_ID, so such URIs take the fallback paths.
        sURIMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "current/#", CURRENTS_ID);
    }

    /**
     * Readable database assigned on each query call. getStringWallpaperMetaData(String,
     * BehaviorApkDataBean) reads through it and relies on query having set it.
     */
    private SQLiteDatabase db;
    private BehaviorPaperDatabaseHelper mSQLiteOpenHelper;
    public static final int FLOWER = 0x01;
    /**
     * Column name of the one-column cursor returned for metadata queries.
     */
    public static String COLUM_NNAME = "COLUM_NNAME";

    /**
     * Only obtains the shared helper. The database file is opened later, by getReadableDatabase or
     * getWritableDatabase inside each operation.
     */
    public boolean onCreate() {
        mSQLiteOpenHelper = BehaviorPaperDatabaseHelper.getInstance(getContext());
        return true;
    }

    /**
     *  查询壁纸元数据。
     */
    private Cursor getWallpaperMetaData(String behaviorType) {
        String metaData = null;
        // A null or "all" type collects metadata for every known behavior type. Otherwise the type
        // must parse to a positive number: "0" or "-1" yields null, and a parse exception is
        // logged and also yields null.
        if (behaviorType == null ||
                "all".equals(behaviorType)) {
            metaData = getStringWallpaperMetaData(null);
            if (metaData == null) {
                return null;
            }
        } else {
            try {
                if (NumberUtils.parseInt(behaviorType) <= 0) {
                    return null;
                }
            } catch (Exception e) {
                ThemeLog.w(TAG, "[getWallpaperMetaData] fail to read behavior type");
                return null;
            }
            metaData = getStringWallpaperMetaData(behaviorType);
            if (metaData == null) {
                return null;
            }
        }

        // Wraps the JSON in a single-row, single-column cursor, so callers read it with getString
        // on column 0.
        String[] strArr = new String[]{BehaviorPaperProvider.COLUM_NNAME};
        MatrixCursor matrixCursor = new MatrixCursor(strArr);
        Object[] objArr = new Object[]{metaData};
        matrixCursor.addRow(objArr);
        return matrixCursor;
    }


    /**
     * 耐久壁纸 获取元数据。
     */
    @SuppressLint("Range")
    private WallpaperMetaDataBean.DataBean getStringWallpaperMetaData(String behaviorType,
                                                                      BehaviorApkDataBean apkDataBean) {
        // The cursor is declared outside the try so the finally block can close it on both success
        // and failure.
        Cursor cursorQuery = null;
        WallpaperMetaDataBean.DataBean data = new WallpaperMetaDataBean.DataBean();
        try {
            // Only rows of the requested behavior type whose state is 3 are included, with both
            // values bound as string arguments.
            String selection = "behaviortype=? and state=? ";
            String[] selectionArgs = new String[]{behaviorType,
                    String.valueOf(3)};
            cursorQuery = db.query(BehaviorPaperDatabaseHelper.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            List<Integer> indexList = new ArrayList<>();
            List<WallpaperMetaDataBean.DataBean.ListBean> listBeans = new ArrayList<>();

            WallpaperMetaDataBean.DataBean.ListBean bean = null;
            WallpaperSystemComparator innerIdComparator =
                    BehaviorUtils.COMPARATOR;

            // Each matching row becomes one ListBean. systemres maps to true only when the stored
            // value is exactly 1.
            if (cursorQuery != null && cursorQuery.moveToFirst()) {
                do {
                    bean = new WallpaperMetaDataBean.DataBean.ListBean();
                    bean.setInnerId(cursorQuery.getInt(cursorQuery.getColumnIndex("innerid")));
                    bean.setSystemRes(cursorQuery.getInt(cursorQuery.getColumnIndex("systemres")) == 1);
                    bean.setBehaviorVersion(cursorQuery.getInt(cursorQuery.getColumnIndex("behaviorversion")));
                    bean.setEdition(cursorQuery.getInt(cursorQuery.getColumnIndex("edition")));
                    bean.setResId(cursorQuery.getInt(cursorQuery.getColumnIndex("resId")));
                    bean.setResName(cursorQuery.getString(cursorQuery.getColumnIndex("name")));
                    listBeans.add(bean);

                    // Sorting after every add leaves listBeans ordered by BehaviorUtils.COMPARATOR
                    // once the loop ends.
                    Collections.sort(listBeans, innerIdComparator);

                } while (cursorQuery.moveToNext());
            } else {
                // 查询数据为空 查出扫描内容
                ThemeLog.d(TAG, "this database is null,scan load data");
                // With no stored rows, local behavior wallpapers are scanned instead, passing the
                // JSON {"needDownloadingBehavior":false} as the request.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("needDownloadingBehavior", false);
                ArrayList<ThemeItem> listWallpaper = LoadLocalDataTask.getLocalBehaviorWallpapers(jsonObject.toString());
                if (listWallpaper != null && listWallpaper.size() > 0) {
                    for (ThemeItem themeItem : listWallpaper) {
                        // Scanned items are kept only when their behavior type, as a string,
                        // equals the requested one; for example, type 2 matches "2" but not "02".
                        if (TextUtils.equals(String.valueOf(themeItem.getBehaviortype()), behaviorType)) {
                            WallpaperMetaDataBean.DataBean.ListBean listBean = new WallpaperMetaDataBean.DataBean.ListBean();
                            listBean.setInnerId(themeItem.getInnerId());
                            listBean.setSystemRes(themeItem.getIsInnerRes());
                            listBean.setBehaviorVersion(themeItem.getBehaviorversion());
                            listBean.setEdition(themeItem.getEdition());
                            // The scanned resId is a string and is converted with
                            // NumberUtils.parseInt to fill the bean's numeric field.
                            listBean.setResId(NumberUtils.parseInt(themeItem.getResId()));
                            listBean.setResName(themeItem.getName());
                            listBeans.add(listBean);

                            Collections.sort(listBeans, innerIdComparator);

                        }
                    }
                }
            }

            data.setList(listBeans);

            // The behavior type and settings action come from the behavior APK bean when one was
            // found; otherwise they stay unset.
            if (apkDataBean != null) {
                data.setBehaviorType(apkDataBean.getBehaviorType());
                data.setSettingAction(apkDataBean.getSettingActivity());
            }
        } catch (Exception e) {
            // Any failure is logged, and a DataBean is still returned holding only the fields set
            // before the error.
            c_2.C(e, new StringBuilder("getStringWallpaperMetaData error"), TAG);
        } finally {
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }

        return data;
    }

    /**
     * 耐久壁纸 获取元数据。
     *
     * @param behaviorType:null全部
     */
    private String getStringWallpaperMetaData(String behaviorType) {
        List<WallpaperMetaDataBean.DataBean> listData = new ArrayList<>();
        WallpaperMetaDataBean wallpaperMetaDataBean = new WallpaperMetaDataBean();

        // If no behavior APKs are cached yet, the list is initialised here before looking up the
        // bean for the requested type.
        if (BehaviorApksManager.beansByType.size() == 0) {
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }

        BehaviorApkDataBean dataBeanWall = null;
        if (BehaviorApksManager.beansByType.size() > 0) {
            // The APK bean is looked up by the parsed type number. When no APKs are known it stays
            // null.
            dataBeanWall = BehaviorApksManager.beansByType.get(NumberUtils.parseInt(behaviorType));
        }

        String jsonString;
        try {
            // A non-empty type yields one DataBean. Otherwise one DataBean is built per entry of
            // BehaviorApksManager.behaviorTypes, in that list's order, and an empty list produces
            // JSON with an empty data array.
            if (behaviorType != null && !TextUtils.isEmpty(behaviorType)) {
                listData.add(getStringWallpaperMetaData(behaviorType, dataBeanWall));
            } else {
                if (BehaviorApksManager.behaviorTypes.size() > 0) {
                    for (int i = 0; i < BehaviorApksManager.behaviorTypes.size(); i++) {
                        listData.add(getStringWallpaperMetaData(String.valueOf(BehaviorApksManager.behaviorTypes.get(i)), dataBeanWall));
                    }
                }
            }

            wallpaperMetaDataBean.setData(listData);

            // The whole WallpaperMetaDataBean is serialised to JSON by GsonUtil and logged.
            jsonString = GsonUtil.bean2Json(wallpaperMetaDataBean);
            ThemeLog.d(TAG, "getStringWallpaperMetaData: jsonString=" + jsonString);
        } catch (Throwable th) {
            // Any Throwable raised inside the try makes this return null, so getWallpaperMetaData
            // returns no cursor.
            return null;
        }

        return jsonString;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // Stores the readable database in the db field before dispatch, because the metadata
            // path reads through that field.
            db = mSQLiteOpenHelper.getReadableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // Projection, selection and sort order go straight to SQLite. The caller owns
                    // the returned cursor and must close it.
                    Cursor cursorQuery = db.query(BehaviorPaperDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                    return cursorQuery;
                default:
                    ThemeLog.d(TAG, "behaviorProvider query: " + uri + ",selection=" + selection);
                    // For every other URI the selection string is treated as the behavior type.
                    // For example, selection "3" asks for type 3, while null or "all" asks for all
                    // types.
                    return getWallpaperMetaData(selection);
            }
        } catch (Throwable th) {
            // Any error, including a failure to open the database, is reported as a null cursor.
            return null;
        }
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        try {
            SQLiteDatabase writableDatabase = mSQLiteOpenHelper.getWritableDatabase();
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a
                    // positive id builds a result. For example, id 7 gives BEHAVIOR_URI/7, which
                    // is also the URI notified.
                    long row = writableDatabase.insert(BehaviorPaperDatabaseHelper.TABLE_NAME, null, contentValues);
                    if (row > 0) {
                        Uri uri2 = ContentUris.withAppendedId(Themes.BEHAVIOR_URI, row);
                        getContext().getContentResolver().notifyChange(uri2, null);
                        return uri2;
                    }
                    return null;
                default:
                    // Inserts on any other URI write nothing and return null.
                    return null;
            }
        } catch (Throwable th) {
            return null;
        }
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delete = 0;
        try {
            SQLiteDatabase writableDatabase = mSQLiteOpenHelper.getWritableDatabase();

            int behaviorType = -1;
            int innerId = -1;
            // The first two selection arguments are read as behavior type and inner id. Values
            // that are empty or not all digits leave -1; for example, {"2","5"} gives type 2 and
            // inner id 5.
            if (selectionArgs != null && selectionArgs.length >= 2) {
                String behaviorType_ = selectionArgs[0];
                if (!TextUtils.isEmpty(behaviorType_) && TextUtils.isDigitsOnly(behaviorType_)) {
                    behaviorType = NumberUtils.parseInt(behaviorType_);
                }
                String innerId_ = selectionArgs[1];
                if (!TextUtils.isEmpty(innerId_) && TextUtils.isDigitsOnly(innerId_)) {
                    innerId = NumberUtils.parseInt(innerId_);
                }
            }

            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    // Current-URI deletes notify the URI that was passed in, and only when rows
                    // were removed.
                    delete = writableDatabase.delete(BehaviorPaperDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                    if (delete > 0 && getContext() != null) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                    break;
                default:
                    // Files for the parsed type and inner id are deleted before the rows, whether
                    // or not any row matches.
                    BehaviorWallpaperUtils.deleteBehaviorFile(behaviorType, innerId);
                    delete = writableDatabase.delete(BehaviorPaperDatabaseHelper.TABLE_NAME, selection, selectionArgs);
                    if (delete > 0 && getContext() != null && behaviorType > 0) {
                        String path = "content://" + Themes.BEHAVIOR_AUTHORITY + "/" + KEY_BEHAVIORTYPE + behaviorType + "/" + KEY_DELETE_WALLPAPER_ITEM;
                        Uri uri2 = Uri.parse(path);
                        // A ThemeItem with the type, inner id and category 13 describes the
                        // removed wallpaper. It feeds a resource-change event 1, sent through the
                        // ResNotificationMgr cast to ResNotificationSender.
                        ThemeItem behaviorApkItem = new ThemeItem();
                        behaviorApkItem.setBehaviortype(behaviorType);
                        behaviorApkItem.setInnerId(innerId);
                        behaviorApkItem.setCategory(13);
                        ResNotificationMgr resNotificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
                        DownloadTaskWrapper wrapper = new ThemeNotificationBuilder().setResChangeEvent(1, behaviorApkItem).build();
                        ((ResNotificationSender) resNotificationMgr).sendNotification(wrapper);
                        getContext().getContentResolver().notifyChange(uri2, null);
                    }

                    return delete;
            }
        } catch (Throwable th) {
        }
        // Errors are swallowed. The count returned is whatever delete had reached, which is 0 if
        // the failure came before the row delete.
        return delete;
    }

    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int update = 0;
        try {
            SQLiteDatabase writableDatabase = mSQLiteOpenHelper.getWritableDatabase();
            // Only the current URI updates rows. Any other URI falls through and returns 0.
            switch (sURIMatcher.match(uri)) {
                case CURRENTS:
                    update = writableDatabase.update(BehaviorPaperDatabaseHelper.TABLE_NAME, contentValues, selection, selectionArgs);
                    if (update > 0 && getContext() != null) {
                        // Notifies observers of Themes.BEHAVIOR_URI rather than the URI passed in.
                        getContext().getContentResolver().notifyChange(Themes.BEHAVIOR_URI, null);
                        break;
                    }
                    break;
            }
        } catch (Throwable th) {
        }
        return update;
    }

    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
