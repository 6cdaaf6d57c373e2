/*
 * Exposes the behavior_paper table, plus a JSON summary of behavior wallpapers, through a content
 * provider. UriMatcher decides the path: only the exact current path reads, inserts or updates
 * table rows. A query on any other URI builds metadata per behavior type, taken from rows in state
 * 3 or, when there are none, from a scan of local behavior wallpapers, and returns it as Gson JSON
 * in a one-cell cursor. A delete on a non-current URI also removes wallpaper files, posts a
 * ResChangedEventMessage on EventBus and notifies a per-type URI; every entry point swallows
 * failures and returns null or 0.
 */
package com.evmerel.theme.wallpaper.behavior.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.StringUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApkDataBean;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;
import com.evmerel.theme.wallpaper.behavior.protocol.WallpaperMetaDataBean;
import com.evmerel.theme.wallpaper.behavior.protocol.WallpaperMetaDataBean.DataBean;
import com.evmerel.theme.wallpaper.behavior.protocol.WallpaperMetaDataBean.DataBean.ListBean;
import app.behavior.util.BehaviorWallpaperUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class BehaviorPaperProvider extends ContentProvider {
    private static final String TAG = "BehaviorPaperProvider";
    public BehaviorPaperDatabaseHelper dbHelper;
    /**
     * Assigned by each query call and reused by getWallpaperMetaDataBean, which has no other
     * handle on the database; it stays null until the first query.
     */
    public SQLiteDatabase database;
    /**
     * Only WALLPAPER_CODE_CURRENT (0) is tested by the methods below, so every other code, and
     * NO_MATCH for an unknown path, is handled alike as not current.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int WALLPAPER_CODE_CURRENT = 0;
    private static final int WALLPAPER_CODE_SINGLE = 1;
    /**
     * Code for the moodcube path; like every code but 0, it only ever compares unequal to 0.
     */
    private static final int ALL_BEHAVIOR_TYPE = 7;

    /**
     * No method branches on these codes or on the per-type codes below, so their exact values do
     * not change behavior.
     */
    private static final int WALLPAPER_CODE_INSERT_1 = 1000 + 1;
    private static final int WALLPAPER_CODE_DELETE = 1000 + 2;
    private static final int WALLPAPER_CODE_UPDATE_1 = 1000 + 3;
    private static final int WALLPAPER_CODE_QUERY_1 = 1000 + 4;

    static {
        // The bare current path is the only one that reaches the table in query, insert and
        // update.
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "current", WALLPAPER_CODE_CURRENT);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "add_wallpaper_item", WALLPAPER_CODE_INSERT_1);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "delete_wallpaper_item", WALLPAPER_CODE_DELETE);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "update_wallpaper_item", WALLPAPER_CODE_UPDATE_1);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "wallpaper_metadata", WALLPAPER_CODE_QUERY_1);

        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_1/add_wallpaper_item", WALLPAPER_CODE_DELETE);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_2/add_wallpaper_item", WALLPAPER_CODE_UPDATE_1);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_3/add_wallpaper_item", WALLPAPER_CODE_QUERY_1);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_4/add_wallpaper_item", WALLPAPER_CODE_QUERY_1 + 1);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_5/add_wallpaper_item", WALLPAPER_CODE_QUERY_1 + 2);

        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_1/delete_wallpaper_item", 1003);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_2/delete_wallpaper_item", 1004);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_3/delete_wallpaper_item", 1005);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_4/delete_wallpaper_item", 1006);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_5/delete_wallpaper_item", 1007);


        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_1/wallpaper_metadata", 1005);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_2/wallpaper_metadata", 1006);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_3/wallpaper_metadata", 1007);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_4/wallpaper_metadata", 1008);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "behaviorType_5/wallpaper_metadata", 1009);

        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "moodcube", ALL_BEHAVIOR_TYPE);
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "moodcube", ALL_BEHAVIOR_TYPE);

        // The # wildcard matches a numeric last segment such as current/12 and gives code 1, which
        // is not 0, so such URIs take the non-current branches.
        uriMatcher.addURI(Themes.BEHAVIOR_AUTHORITY, "current/#", WALLPAPER_CODE_SINGLE);
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        BehaviorPaperDatabaseHelper helper;
        // The class lock keeps two providers starting at once from each building a helper, so all
        // instances share one; the database itself opens lazily on the first query, insert, delete
        // or update.
        synchronized (BehaviorPaperDatabaseHelper.class) {
            if (BehaviorPaperDatabaseHelper.instance == null) {
                BehaviorPaperDatabaseHelper.instance = new BehaviorPaperDatabaseHelper(context);
            }
            helper = BehaviorPaperDatabaseHelper.instance;
        }
        dbHelper = helper;
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are declared, so callers asking for a type get null.
        return null;
    }

    public static final String columnName = "COLUM_NNAME";
    //非current的uri返回壁纸元数据json，selection为行为类型或all
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // Assigned before either branch, because getWallpaperMetaDataBean reads this field.
            database = dbHelper.getReadableDatabase();
            if (uriMatcher.match(uri) != WALLPAPER_CODE_CURRENT) {
                ThemeLog.d(TAG,"behaviorProvider query: "+uri + ",selection=" +selection);
                String jsonStr= null;
                // A null selection or the literal all asks for every known behavior type.
                if(selection == null || "all".equals(selection )){//全部
                    jsonStr = getWallpaperMetaDataJson(null);
                } else { //如果有参数
                    //如果异常，或者行为类型不大于0，那么返回null
                    try {
                        // The type is accepted only if NumberUtils.parseInt yields a positive
                        // value, yet the selection text itself is what gets passed on and matched
                        // against rows.
                        int behavior = NumberUtils.parseInt(selection);
                        if(behavior <= 0) {
                            return null;
                        }
                    }catch (Exception e){
                        ThemeLog.w(TAG, "[getWallpaperMetaData] fail to read behavior type");
                        return null;
                    }
                    jsonStr = getWallpaperMetaDataJson(selection);
                }

                if (jsonStr != null) {
                    // The JSON comes back as the single row of a single column named by
                    // columnName, so callers read column COLUM_NNAME of the first row.
                    String[] columnNames = new String[]{columnName};
                    MatrixCursor mc = new MatrixCursor(columnNames);
                    mc.addRow(new Object[]{jsonStr});
                    return  mc;
                }
                return null;
            }
            // Only the current path queries the table directly, with the caller's projection,
            // selection and sort order.
            return database.query("behavior_paper", projection, selection, selectionArgs,
                    null, null, sortOrder);
        } catch (Throwable e) {
            // Any failure, including a database that cannot be opened, reaches the caller as null
            // rather than as an exception.
            return null;
        }
    }

    /**
     * Builds the JSON for one type or, when behaviorType is null or empty, one entry for each
     * value in BehaviorApksManager.behaviorTypes, in list order; an empty type list gives a bean
     * with an empty data list.
     */
    public final String getWallpaperMetaDataJson(String behaviorType) {
        ArrayList<DataBean> dataBeanList = new ArrayList<>();
        WallpaperMetaDataBean metaDataBean = new WallpaperMetaDataBean();
        HashMap<Integer, BehaviorApkDataBean> dataMap = BehaviorApksManager.beanByBehaviorType;
        // An empty type map triggers initBehaviorApkList(null) before the lookup, so the first
        // metadata request can populate it.
        if(dataMap.size() == 0){
            BehaviorApksManager.getInstance().initBehaviorApkList(null);
        }
        BehaviorApkDataBean apkDataBean = null;
        if (dataMap.size() > 0) {
            // The APK bean is looked up once, keyed by the parsed argument;
            // getWallpaperMetaDataBean copies its type and setting activity into the entry when it
            // is found.
            apkDataBean = dataMap.get(NumberUtils.parseInt(behaviorType));
        }

        try {
            if (behaviorType == null || TextUtils.isEmpty(behaviorType)) {
                if (BehaviorApksManager.behaviorTypes.size() > 0) {
                    for (int i = 0; i < BehaviorApksManager.behaviorTypes.size(); i++) {
                        DataBean dataBean = getWallpaperMetaDataBean(
                                String.valueOf(BehaviorApksManager.behaviorTypes.get(i)), apkDataBean);
                        dataBeanList.add(dataBean);
                    }
                }
            } else {
                DataBean dataBean = getWallpaperMetaDataBean(behaviorType, apkDataBean);
                dataBeanList.add(dataBean);
            }
            metaDataBean.setData(dataBeanList);
            // A Gson failure or any other throwable returns null, which query turns into a null
            // cursor.
            String jsonString = GsonUtil.bean2Json(metaDataBean);
            ThemeLog.d(TAG, "getStringWallpaperMetaData: jsonString=" + jsonString);
            return jsonString;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Fills one DataBean from rows with this behaviortype and state 3, through the database field
     * that query set. Any exception is logged, and the bean is returned as built so far, so it has
     * no list if the failure came before setList.
     */
    public final DataBean getWallpaperMetaDataBean(String behaviorType, BehaviorApkDataBean apkDataBean) {
        DataBean dataBean = new DataBean();
        try {
            Cursor localCursor = database.query("behavior_paper", null, "behaviortype=? and state=? ",
                    new String[]{behaviorType, String.valueOf(3)}, null, null, null);

            ArrayList<BehaviorApkDataBean> beans = new ArrayList<>();
            ArrayList<ListBean> listBeans = new ArrayList<>();
            // With no matching rows or no cursor, it scans local behavior wallpapers with
            // needDownloadingBehavior false. It keeps only items whose type, written as a decimal
            // string, equals the argument exactly: type 3 matches "3".
            if (null == localCursor || !localCursor.moveToFirst()) {
                ThemeLog.d(TAG, "this database is null,scan load data");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("needDownloadingBehavior", false);
                ArrayList<ThemeItem> behaviorVideoItems = LoadLocalDataTask.getLocalBehaviorWallpapers(jsonObject.toString());
                if (behaviorVideoItems != null && behaviorVideoItems.size() > 0) {
                    for (ThemeItem item : behaviorVideoItems) {
                        if (TextUtils.equals(String.valueOf(item.getBehaviortype()), behaviorType)) {
                            ListBean listBean = new ListBean();
                            listBean.setInnerId(item.getInnerId());
                            listBean.setSystemRes(item.getIsInnerRes());
                            listBean.setBehaviorVersion(item.getBehaviorversion());
                            listBean.setEdition(item.getEdition());
                            listBean.setResId(NumberUtils.parseInt(item.getResId()));
                            listBean.setResName(item.getName());
                            listBeans.add(listBean);
                            // Sorting after each add keeps listBeans ordered by
                            // ThemeUtils.BEHAVIOR_COMPARATOR at every step, so the final list is
                            // sorted.
                            Collections.sort(listBeans, ThemeUtils.BEHAVIOR_COMPARATOR);
                        }
                    }
                }
            } else {
                while (true) {
                    ListBean listBean = new ListBean();

                    listBean.setInnerId(localCursor.getInt(localCursor.getColumnIndex("innerid")));
                    // systemres is an integer flag; only 1 counts as a system resource.
                    listBean.setSystemRes(localCursor.getInt(localCursor.getColumnIndex("systemres")) == 1);
                    // behaviorversion and resId are TEXT columns, but they are read here with
                    // getInt.
                    listBean.setBehaviorVersion(localCursor.getInt(localCursor
                            .getColumnIndex("behaviorversion")));
                    listBean.setEdition(localCursor.getInt(localCursor.getColumnIndex("edition")));
                    listBean.setResId(localCursor.getInt(localCursor.getColumnIndex("resId")));
                    listBean.setResName(localCursor.getString(localCursor.getColumnIndex("name")));
                    listBeans.add(listBean);
                    Collections.sort(listBeans, ThemeUtils.BEHAVIOR_COMPARATOR);

                    if (!localCursor.moveToNext()) {
                        break;
                    }
                }
            }
            dataBean.setList(listBeans);
            // Without an APK bean, the entry keeps its default behavior type and setting action
            // and carries only the list.
            if (apkDataBean != null) {
                dataBean.setBehaviorType(apkDataBean.getBehaviorType());
                dataBean.setSettingAction(apkDataBean.getSettingActivity());
            }
        } catch (Exception e) {
            DataGatherLogger.logError(e, new StringBuilder().append("getStringWallpaperMetaData error"), TAG);
        }
        return dataBean;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only the bare current path inserts; any other URI, or a failed insert returning -1,
            // yields null.
            if (uriMatcher.match(uri) == WALLPAPER_CODE_CURRENT) {
                long id = db.insert("behavior_paper", null, values);
                if (id > 0) {
                    // The new row id is appended to Themes.BEHAVIOR_URI (id 7 gives
                    // BEHAVIOR_URI/7), and observers of that URI are notified.
                    Uri singleUri = ContentUris.withAppendedId(Themes.BEHAVIOR_URI, id);
                    getContext().getContentResolver().notifyChange(singleUri, null);
                    return singleUri;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int behaviorValue = -1;
            int innerId = -1;
            // The first two selection arguments are read as behavior type and inner id when they
            // are non-empty digit strings, otherwise each stays -1. For example, {"2","5"} gives
            // type 2 and inner id 5, while {"x","5"} leaves the type at -1. This assumes the
            // caller's selection binds those two values in that order.
            if(selectionArgs !=null && selectionArgs.length >= 2){
                String behaviorType = "";
                String innerIdString = "";

                behaviorType = selectionArgs[0];
                if(!TextUtils.isEmpty(behaviorType) && TextUtils.isDigitsOnly(behaviorType)) {
                    behaviorValue = NumberUtils.parseInt(behaviorType);
                }
                innerIdString = selectionArgs[1];
                if(!TextUtils.isEmpty(innerIdString) && TextUtils.isDigitsOnly(innerIdString)) {
                   innerId = NumberUtils.parseInt(innerIdString);
                }
            }
            if (uriMatcher.match(uri) != WALLPAPER_CODE_CURRENT) {
                // Files are removed before the rows, so they are gone even if the row delete then
                // matches nothing.
                BehaviorWallpaperUtils.deleteBehaviorFile(behaviorValue, innerId);
                count = db.delete("behavior_paper", selection, selectionArgs);
                if (count > 0 && getContext() != null) {
                    if (behaviorValue > 0) {
                        String temp = "content://" + Themes.BEHAVIOR_AUTHORITY + "/behaviorType_" + behaviorValue + "/delete_wallpaper_item";
                        Uri behaviorTypeUri = Uri.parse(temp);
                        ThemeItem tempItem = new ThemeItem();
                        tempItem.setBehaviortype(behaviorValue);
                        tempItem.setInnerId(innerId);
                        tempItem.setCategory(13);
                        ResChangedEventMessage event = new ResChangedEventMessage(1, tempItem);
                        if (event.getItem() != null) {
                            ThemeLog.i(TAG, "7_ResChangedEventMessage, ResId : " + event.getItem().getResId());
                        }
                        EventBus.getDefault().post(event);
                        getContext().getContentResolver().notifyChange(behaviorTypeUri, null);
                    }
                }
            } else {
                // The current path only removes rows and notifies the URI it was called with.
                count = db.delete("behavior_paper", selection, selectionArgs);
                if (count > 0 && getContext() != null) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }
        } catch (Throwable e) {
        }
        // Errors are swallowed, so 0 is returned both when nothing matched and when a failure came
        // before the delete.
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (uriMatcher.match(uri) == WALLPAPER_CODE_CURRENT) {
                // Only the bare current path updates. Observers are notified on
                // Themes.BEHAVIOR_URI rather than on the given URI, and only when at least one row
                // changed.
                count = db.update("behavior_paper", values, selection, selectionArgs);
                if (count > 0 && getContext() != null) {
                    getContext().getContentResolver().notifyChange(Themes.BEHAVIOR_URI, null);
                }
            }
        } catch (Throwable e) {
        }
        return count;
    }
}
