/*
 * Builds the list of locally held theme items for one theme type and keeps that type's
 * content-provider table consistent with it. scanLocalRes starts a ScanThemeTask whose background
 * step collects items from the initInnerRes hook, from files ending in ThemeConstants.ITZ_SUFFIX
 * in the internal and (when usable) external download folders, and from table rows in state 2; it
 * then prunes, refreshes and inserts rows before the main-thread step hands the list to the
 * Callbacks. Two FileObservers report moves and deletions in the download folders through
 * onFileObserverChanged, and updateDatabase applies single-file changes to the table. The static
 * mUidMap collects the package id of every scanned item across all instances.
 */
package com.evmerel.theme.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.FileObserver;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Scans one theme type, given at construction, and is reused for repeated scans; onDestroy must be
 * called to cancel pending scans and stop the folder observers.
 */
public class LocalResLoader {
    private final boolean DEBUG = true;
    private final String TAG = "LocalResLoader";
    private Callbacks mCallback;
    public Context mContext;
    private int mThemeType;
    /**
     * Every task started by scanLocalRes is appended and never removed, so exitScanThread can
     * cancel any that is still pending.
     */
    private ArrayList<ScanThemeTask> mScanTaskList = new ArrayList();
    /**
     * Keys are package ids and every value written here is "true", so callers test membership with
     * getUidMap().containsKey rather than reading the value.
     */
    protected static HashMap<String, String> mUidMap = new HashMap();
    /**
     * Held by both observers' onEvent bodies, so events from the internal and external folders are
     * handled one at a time.
     */
    private Object mLock = new Object();
    /**
     * Both observers stay null until setFileObserver runs, and stopWatchFileObserver resets them
     * to null.
     */
    private FileObserver mInternalFileObserver = null;
    private FileObserver mExternalFileObserver = null;

    /**
     * Invoked only from ScanThemeTask on the main thread: showScanText before the background work,
     * then initList and finishScan(result) once a non-null list is ready.
     */
    public interface Callbacks {
        void finishScan(ArrayList<ThemeItem> arrayList);

        void initList();

        void showScanText();
    }

    /**
     * Runs the folder scan and the table sync off the main thread and publishes the result on it;
     * the String parameters passed to execute are ignored.
     */
    private class ScanThemeTask extends AsyncTask<String, ArrayList<ThemeItem>, ArrayList<ThemeItem>> {
        /**
         * Set by onCancelled so the main-thread callbacks are skipped once the task has been
         * cancelled.
         */
        private boolean mCanceled;
        private boolean lowMem;

        public ScanThemeTask() {
            this.mCanceled = false;
            this.lowMem = false;
        }

        protected void onProgressUpdate(ArrayList<ThemeItem>... values) {
            if (this.mCanceled) {
            }
        }

        /**
         * Also calls update, so the table is brought in line with the scan before onPostExecute
         * sees the list.
         */
        protected ArrayList<ThemeItem> doInBackground(String... human) {
            if (this.mCanceled) {
                return null;
            }
            this.lowMem = false;
            // mUidMap is static and shared by every loader. Each scan clears it before the itz scan
            // and getDownloadingThemes fill it again.
            LocalResLoader.mUidMap.clear();
            ArrayList<ThemeItem> tempList = LocalResLoader.this.scanThemeDir(LocalResLoader.this.mContext);
            LocalResLoader.this.update(LocalResLoader.this.mContext, tempList, LocalResLoader.this.mThemeType);
            return tempList;
        }

        /**
         * A null result means internal storage was unmounted or a folder could not be listed; in
         * that case no callback fires and the previous list stays in place.
         */
        protected void onPostExecute(ArrayList<ThemeItem> result) {
            if (!this.mCanceled) {
                if (this.lowMem) {
                }
                if (result != null) {
                    // setLocalResList runs before initList so the subclass already holds the new
                    // list when the callback rebuilds its view.
                    LocalResLoader.this.setLocalResList(result);
                    LocalResLoader.this.mCallback.initList();
                    LocalResLoader.this.mCallback.finishScan(result);
                }
            }
        }

        protected void onPreExecute() {
            ThemeLog.d("LocalResLoader", "showScanText");
            if (!this.mCanceled) {
                LocalResLoader.this.mCallback.showScanText();
            }
        }

        protected void onCancelled() {
            this.mCanceled = true;
        }
    }

    /**
     * mContext is not set here; scanLocalRes sets it, and getDownloadingThemes reads it, so scans
     * must start through scanLocalRes.
     */
    public LocalResLoader(Callbacks cb, int themeType) {
        this.mCallback = cb;
        this.mThemeType = themeType;
    }

    /**
     * No-op at this level.
     */
    public void removeFromList(String uid) {
    }

    /**
     * Receives event code 0 when an .itz file was moved out or deleted, 1 when one was moved in,
     * and 2 when the watched folder itself was deleted or moved; path is the folder path joined
     * with the file name. No-op at this level.
     */
    public void onFileObserverChanged(Context mContext, int event, String path) {
    }

    protected void exitScanThread() {
        int count = this.mScanTaskList.size();
        for (int i = 0; i < count; i++) {
            ScanThemeTask scanTask = (ScanThemeTask) this.mScanTaskList.get(i);
            if (!scanTask.isCancelled()) {
                // Passing true allows the worker thread to be interrupted, and a cancelled task
                // gets onCancelled instead of onPostExecute, so its callbacks never run.
                scanTask.cancel(true);
            }
        }
    }

    public HashMap<String, String> getUidMap() {
        return mUidMap;
    }

    /**
     * Returns null, not an empty list, when internal storage is unmounted or a folder listing
     * fails. Order in the result is inner resources, internal files, external files, then
     * downloading entries. Every added item's package id is also put into mUidMap.
     */
    protected ArrayList<ThemeItem> scanThemeDir(Context mContext) {
        ArrayList<ThemeItem> tempList = new ArrayList();
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        if (!mInstance.isInternalStorageMounted()) {
            return null;
        }
        int i = 0;
        initInnerRes(mContext, tempList);
        // Index 0 comes before initInnerRes; the itz files are counted from 1.
        i = 0 + 1;
        boolean isEmulate = mInstance.isEmulate();
        String externalPath = mInstance.getExternalDownloadPath(this.mThemeType);
        // Type 1 and type 4 read a fixed data path from ThemeConstants when storage is emulated;
        // every other case, and those types on non-emulated storage, uses the wrapper's internal
        // download path.
        String internalPath = this.mThemeType == 1 ? isEmulate ? ThemeConstants.DATA_THEME_PATH : mInstance.getInternalDownloadPath(this.mThemeType) : this.mThemeType == 4 ? isEmulate ? ThemeConstants.DATA_FONT_PATH : mInstance.getInternalDownloadPath(this.mThemeType) : mInstance.getInternalDownloadPath(this.mThemeType);
        File dataDir = new File(internalPath);
        ThemeLog.v("LocalResLoader", "dataDir = " + dataDir + "   " + dataDir.exists());
        // mkdir creates only the last path level, so if a parent is missing the exists check below
        // fails and the internal scan is skipped without error.
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }
        if (dataDir.exists() && dataDir.isDirectory()) {
            String[] internal_file = dataDir.list();
            if (internal_file == null) {
                return null;
            }
            for (String s : internal_file) {
                ThemeLog.d("LocalResLoader", "s = " + s);
                // Only names with the .itz suffix that do not start with "new_edition_" are
                // parsed; a file that parseResItzFile cannot read yields null and is left out.
                if (s.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                    if (!s.startsWith("new_edition_")) {
                        String zipFilePath = internalPath + File.separator + s;
                        ThemeItem tempItem = ThemeItzUtils.getInstances().parseResItzFile(zipFilePath, this.mThemeType, false, true, false);
                        if (tempItem != null) {
                            tempList.add(tempItem);
                            mUidMap.put(tempItem.getPackageId(), "true");
                        }
                    }
                    i++;
                }
            }
        }
        // The external folder is scanned only when storage is not emulated, an external volume
        // path is reported and that volume is mounted; on emulated storage the internal path
        // already covers the device.
        if (!(isEmulate || mInstance.getExternalVolumePath().equals("") || !mInstance.isExternalStorageMounted())) {
            File themeExternalDir = new File(externalPath);
            ThemeLog.v("LocalResLoader", "themeExternalDir = " + themeExternalDir + "   " + themeExternalDir.exists());
            if (!themeExternalDir.exists()) {
                themeExternalDir.mkdir();
            }
            if (themeExternalDir.exists() && themeExternalDir.isDirectory()) {
                String[] external_file = themeExternalDir.list();
                if (external_file == null) {
                    // A failed listing here discards the internal results too, since the whole
                    // scan returns null.
                    return null;
                }
                for (String s2 : external_file) {
                    if (s2.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        if (!s2.startsWith("new_edition_")) {
                            String zipFilePath2 = externalPath + File.separator + s2;
                            ThemeItem tempItem = ThemeItzUtils.getInstances().parseResItzFile(zipFilePath2, this.mThemeType, false, true, false);
                            if (tempItem != null) {
                                tempList.add(tempItem);
                                mUidMap.put(tempItem.getPackageId(), "true");
                            }
                        }
                        i++;
                    }
                }
            }
        }
        // Runs last so it can see every item parsed from files and skip ids that already have one.
        getDownloadingThemes(mContext, tempList);
        ThemeLog.d("LocalResLoader", "tempList = " + tempList.size());
        return tempList;
    }

    /**
     * Called first in scanThemeDir, so anything it adds leads the list. No-op at this level.
     */
    protected void initInnerRes(Context mContext, ArrayList<ThemeItem> arrayList) {
    }

    /**
     * Receives the finished scan on the main thread just before Callbacks.initList. No-op at this
     * level.
     */
    protected void setLocalResList(ArrayList<ThemeItem> tempList) {
    }

    /**
     * Turns each table row in state 2 into a ThemeItem flagged as downloading, unless an item with
     * that package id already came from a file in this scan.
     */
    private void getDownloadingThemes(Context mContext, ArrayList<ThemeItem> tempList) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        ArrayList<Object[]> items = getDatabaseStateId(mContext, 2);
        ThemeLog.d("LocalResLoader", "items===" + items);
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Array slots follow the order built in getDatabaseStateId: uid, name, downloadId,
                // downloadTime, themeStyle, edition, filepath, price, resId; the two must change
                // together.
                Object[] object = (Object[]) items.get(i);
                String id = (String) object[0];
                String name = (String) object[1];
                int downloadId = ((Integer) object[2]).intValue();
                long downloadTime = ((Long) object[3]).longValue();
                String themeStyle = null;
                if (object[4] != null) {
                    themeStyle = (String) object[4];
                }
                int edition = ((Integer) object[5]).intValue();
                String filepath = null;
                if (object[6] != null) {
                    filepath = (String) object[6];
                }
                int price = ((Integer) object[7]).intValue();
                String resId = (String) object[8];
                ThemeLog.d("LocalResLoader", "id===" + id + "  name===" + name + "  downloadId ==" + downloadId + ",resId=" + resId);
                if (id != null) {
                    boolean has = false;
                    for (int j = 0; j < tempList.size(); j++) {
                        if (id.equals(((ThemeItem) tempList.get(j)).getPackageId())) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        ThemeItem item = new ThemeItem();
                        item.setPackageId(id);
                        item.setResId(resId);
                        item.setFlagDownloading(true);
                        item.setName(name);
                        item.setDownloadTime(downloadTime);
                        item.setThemeStyle(themeStyle);
                        item.setEdition(edition);
                        item.setPath(filepath);
                        item.setCategory(this.mThemeType);
                        item.setPrice(String.valueOf(price));
                        // Uses the field mContext rather than the parameter; it holds the
                        // application context set by scanLocalRes.
                        item.setDownloadingProgress(ThemeUtils.getDownloadingProgress(this.mContext, null, item));
                        // The preview is looked up by plain concatenation: for id "abc" the file
                        // is the online cache path followed by "abc_preview.jpg", so that path
                        // must end with a separator.
                        String path = new StringBuilder(String.valueOf(mInstance.getInternalOnlineCachePath(this.mThemeType))).append(id).append("_preview.jpg").toString();
                        if (new File(path).exists()) {
                            Bitmap bm = BitmapFactory.decodeFile(path);
                            if (bm != null) {
                                item.setBitmap(bm);
                            }
                        }
                        tempList.add(item);
                        mUidMap.put(item.getPackageId(), "true");
                    }
                }
            }
        }
    }

    /**
     * Reads every row of this type's table whose state equals the argument and packs each into a
     * nine-slot Object array. If the query throws, the rows read before the failure are returned.
     */
    private ArrayList<Object[]> getDatabaseStateId(Context context, int state) {
        String selection = new StringBuilder("state = ").append(state).toString();
        ArrayList<Object[]> result = new ArrayList();
        Cursor c = null;
        try {
            c = context.getContentResolver().query(ThemeItzUtils.getUriByType(this.mThemeType), null, selection, null, null);
            if (c == null || !c.moveToFirst()) {
                if (c != null) {
                    c.close();
                }
                return result;
            }
            do {
                String uid = c.getString(c.getColumnIndex("uid"));
                String name = c.getString(c.getColumnIndex("name"));
                int downloadId = c.getInt(c.getColumnIndex("downloadId"));
                long downloadTime = c.getLong(c.getColumnIndex("download_time"));
                String themeStyle = null;
                // Columns that only some types have get defaults: themeStyle null and edition 1
                // unless type 1; resId "" and price -1 unless type 1 or 4.
                int edition = 1;
                if (this.mThemeType == 1) {
                    themeStyle = c.getString(c.getColumnIndex("theme_style"));
                    edition = c.getInt(c.getColumnIndex("edition"));
                }
                String resId = "";
                int price = -1;
                if (this.mThemeType == 1 || this.mThemeType == 4) {
                    resId = c.getString(c.getColumnIndex("resId"));
                    price = c.getInt(c.getColumnIndex("price"));
                }
                String path = c.getString(c.getColumnIndex("filename"));
                Object[] item = new Object[]{uid, name, Integer.valueOf(downloadId), Long.valueOf(downloadTime), themeStyle, Integer.valueOf(edition), path, Integer.valueOf(price), resId};
                result.add(item);
            } while (c.moveToNext());
            if (c != null) {
                c.close();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
        return result;
    }

    /**
     * Stores the application context, which doInBackground reads, before execute, so the
     * background step never sees a context from an earlier or missing scan.
     */
    protected void scanLocalRes(Context mContext) {
        ThemeUtils.saveScan(this.mThemeType);
        this.mContext = mContext.getApplicationContext();
        ScanThemeTask scanTask = new ScanThemeTask();
        scanTask.execute(new String[]{""});
        this.mScanTaskList.add(scanTask);
    }

    /**
     * Resets the "copy_theme_completed" preference to 0 first, then empties the fixed theme folder
     * and applies ThemeUtils.chmod to it.
     */
    public void unInstallLastTheme(Context context) {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putInt("copy_theme_completed", 0);
        editor.commit();
        ThemeLog.d("LocalResLoader", "copy_theme_completed=0=");
        File themeDir = new File("/data/bbkcore/theme/");
        if (themeDir.exists()) {
            if (themeDir.isDirectory()) {
                String[] file = themeDir.list();
                if (file == null) {
                    return;
                }
                // Plain files are deleted and subfolders removed recursively, except a subfolder
                // named ".dwd", which is kept with its contents.
                for (String s : file) {
                    File iconFile = new File(themeDir.getPath() + "/" + s);
                    if (iconFile.isFile()) {
                        iconFile.delete();
                    } else if (!iconFile.getName().equals(".dwd")) {
                        rmFile(iconFile);
                    }
                }
            } else {
                // When the path exists but is a file, it is replaced by an empty folder of the
                // same name.
                themeDir.delete();
                themeDir.mkdir();
            }
        } else if (!themeDir.mkdir()) {
            // If the folder is missing and cannot be created, chmod is skipped.
            return;
        }
        ThemeUtils.chmod(new File("/data/bbkcore/theme/"));
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty folder; a non-folder argument
     * is left untouched.
     */
    private void rmFile(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            if (list != null) {
                for (String s : list) {
                    File iconFile = new File(file.getPath() + "/" + s);
                    if (iconFile.isFile()) {
                        iconFile.delete();
                    } else {
                        rmFile(iconFile);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Skipped when internal storage is unmounted or the scan returned null. deleteBadData must run
     * first: getListExistDB ignores type 1 or 4 rows with an empty resId, so unless those rows are
     * removed beforehand, insertNewData would add a second row with the same uid.
     */
    protected void update(Context mContext, ArrayList<ThemeItem> themeList, int themeType) {
        ThemeLog.d("LocalResLoader", "update database = " + themeType);
        if (StorageManagerWrapper.getInstance(mContext.getApplicationContext()).isInternalStorageMounted() && themeList != null) {
            deleteBadData(mContext, themeList, themeType);
            insertNewData(mContext, themeList, themeType, getListExistDB(mContext, themeList, themeType));
        }
    }

    /**
     * For each row: an empty uid, or an empty resId for types 1 and 4, queues the row for deletion
     * after the loop; a row whose uid matches a scanned item has its changed fields rewritten; a
     * row with no match is deleted at once unless its state is 2, so entries of downloads in
     * progress survive without a file.
     */
    private void deleteBadData(Context mContext, ArrayList<ThemeItem> themeList, int themeType) {
        Cursor c = null;
        ArrayList<Integer> deleteData = new ArrayList();
        Uri uri = ThemeItzUtils.getUriByType(themeType);
        int i;
        try {
            c = mContext.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int id;
                    String uid;
                    int state;
                    String path;
                    int edition;
                    do {
                        id = c.getInt(c.getColumnIndex("_id"));
                        uid = c.getString(c.getColumnIndex("uid"));
                        state = c.getInt(c.getColumnIndex("state"));
                        path = c.getString(c.getColumnIndex("filename"));
                        edition = 1;
                        if (themeType == 1) {
                            edition = c.getInt(c.getColumnIndex("edition"));
                        }
                        if (uid != null && !TextUtils.isEmpty(uid)) {
                            if (themeType == 1 || themeType == 4) {
                                String resId = c.getString(c.getColumnIndex("resId"));
                                if (resId == null || TextUtils.isEmpty(resId)) {
                                    deleteData.add(Integer.valueOf(id));
                                    // In a do-while, continue jumps to the moveToNext check, so
                                    // the scan goes on with the next row.
                                    continue;
                                }
                            }
                            boolean exist = false;
                            for (i = 0; i < themeList.size(); i++) {
                                if (uid != null && uid.equals(((ThemeItem) themeList.get(i)).getPackageId())) {
                                    String newPath = ((ThemeItem) themeList.get(i)).getPath();
                                    int newEdition = ((ThemeItem) themeList.get(i)).getEdition();
                                    ContentValues values = new ContentValues();
                                    String where = new StringBuilder("_id=").append(id).toString();
                                    // The filename is rewritten only when the scan supplies a
                                    // non-null path that differs from the stored one, e.g. a file
                                    // moved from internal to external storage.
                                    if (!(newPath == null || (path != null && path.equals(newPath)))) {
                                        values.put("filename", newPath);
                                    }
                                    if (themeType == 1) {
                                        values.put("resId", ((ThemeItem) themeList.get(i)).getResId());
                                        values.put("theme_style", ((ThemeItem) themeList.get(i)).getThemeStyle());
                                        // Edition is written when the stored value is below 1 or
                                        // differs from the scanned one, and is clamped to at least
                                        // 1: stored 0 with scanned 0 writes 1, stored 2 with
                                        // scanned 3 writes 3.
                                        if (edition < 1 || newEdition != edition) {
                                            if (newEdition < 1) {
                                                values.put("edition", Integer.valueOf(1));
                                            } else {
                                                values.put("edition", Integer.valueOf(newEdition));
                                            }
                                        }
                                    } else if (this.mThemeType == 4 && ((ThemeItem) themeList.get(i)).getSysFontResPath() != null) {
                                        values.put("resId", ((ThemeItem) themeList.get(i)).getResId());
                                        values.put("name", ((ThemeItem) themeList.get(i)).getSysFontResPath());
                                    }
                                    // An empty ContentValues would make update fail, so the call
                                    // is made only when some field changed.
                                    if (values.size() > 0) {
                                        mContext.getContentResolver().update(uri, values, where, null);
                                    }
                                    exist = true;
                                }
                            }
                            if (!(exist || state == 2)) {
                                mContext.getContentResolver().delete(uri, new StringBuilder("_id=").append(id).toString(), null);
                            }
                        } else {
                            deleteData.add(Integer.valueOf(id));
                        }
                    } while (c.moveToNext());
                    for (i = 0; i < deleteData.size(); i++) {
                        mContext.getContentResolver().delete(uri, "_id=" + String.valueOf(deleteData.get(i)), null);
                    }
                    if (c != null) {
                        c.close();
                    }
                    return;
                }
            }
            for (i = 0; i < deleteData.size(); i++) {
                mContext.getContentResolver().delete(uri, "_id=" + String.valueOf(deleteData.get(i)), null);
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
    }

    /**
     * Returns the uids that are both in the table and in the scanned list; for types 1 and 4 a row
     * also needs a non-empty resId to count. If the query throws, the uids gathered so far are
     * returned.
     */
    private ArrayList<String> getListExistDB(Context mContext, ArrayList<ThemeItem> themeList, int themeType) {
        ArrayList<String> ret = new ArrayList();
        Cursor c = null;
        Uri uri = ThemeItzUtils.getUriByType(themeType);
        try {
            String[] column;
            if (themeType == 1 || themeType == 4) {
                column = new String[]{"uid", "resId"};
            } else {
                column = new String[]{"uid"};
            }
            c = mContext.getContentResolver().query(uri, column, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        String uid = c.getString(c.getColumnIndex("uid"));
                        if (isExistsTheme(themeList, uid)) {
                            if (themeType == 1 || themeType == 4) {
                                String resId = c.getString(c.getColumnIndex("resId"));
                                if (!(resId == null || resId.equals(""))) {
                                    ret.add(uid);
                                }
                            } else {
                                ret.add(uid);
                            }
                        }
                    } while (c.moveToNext());
                    if (c != null) {
                        c.close();
                    }
                    return ret;
                }
            }
            if (c != null) {
                c.close();
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            if (c != null) {
                c.close();
            }
        } catch (Throwable th) {
            if (c != null) {
                c.close();
            }
            throw th;
        }
        return ret;
    }

    /**
     * Linear search by package id; a null list or null uid gives false.
     */
    private boolean isExistsTheme(ArrayList<ThemeItem> themeList, String uid) {
        boolean ret = false;
        if (themeList == null || uid == null) {
            return false;
        }
        int size = themeList.size();
        for (int i = 0; i < size; i++) {
            if (uid.equals(((ThemeItem) themeList.get(i)).getPackageId())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Inserts a row for each scanned item whose uid is not in existsList, with state 3 and type 1.
     * existsList is cleared afterwards in every outcome, so it cannot be reused after the call.
     */
    private void insertNewData(Context mContext, ArrayList<ThemeItem> themeList, int themeType, ArrayList<String> existsList) {
        Uri uri = ThemeItzUtils.getUriByType(themeType);
        int i;
        try {
            ThemeItem item;
            for (i = 0; i < themeList.size(); i++) {
                item = (ThemeItem) themeList.get(i);
                if (!existsList.contains(item.getPackageId())) {
                    ContentValues values = new ContentValues();
                    String path = item.getPath();
                    String name = item.getName();
                    ThemeLog.v("LocalResLoader", "insertNewData name:" + name + ", path:" + path);
                    if (path != null) {
                        values.put("filename", path);
                    }
                    if (name != null) {
                        values.put("name", name);
                    }
                    values.put("uid", item.getPackageId());
                    if (themeType == 1) {
                        values.put("theme_style", item.getThemeStyle());
                        int edition = ((ThemeItem) themeList.get(i)).getEdition();
                        // Editions at or below 1 are stored as 1: 0 becomes 1 and 4 stays 4.
                        if (edition <= 1) {
                            values.put("edition", Integer.valueOf(1));
                        } else {
                            values.put("edition", Integer.valueOf(edition));
                        }
                    }
                    if (themeType == 1 || themeType == 4) {
                        // A missing or non-numeric price string parses to -1, which the verify
                        // choice below treats like a free item.
                        int price = org.apache.commons.lang3.math.NumberUtils.toInt(item.getPrice(), -1);
                        String resId = item.getResId();
                        String openid = item.getOpenId();
                        String right = item.getRight();
                        values.put("resId", resId);
                        values.put("price", Integer.valueOf(price));
                        values.put("openid", openid);
                        values.put("right", right);
                        // verify is 1 when the price is -1 or the right is "try", and 0 otherwise:
                        // price "abc" gives 1, price "0" with right null gives 0.
                        if (price == -1) {
                            values.put("verify", Integer.valueOf(1));
                        } else if ("try".equals(item.getRight())) {
                            values.put("verify", Integer.valueOf(1));
                        } else {
                            values.put("verify", Integer.valueOf(0));
                        }
                    }
                    values.put("state", Integer.valueOf(3));
                    values.put("type", Integer.valueOf(1));
                    mContext.getContentResolver().insert(uri, values);
                }
            }
            if (existsList != null) {
                existsList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (existsList != null) {
                existsList.clear();
            }
        } catch (Throwable th) {
            if (existsList != null) {
                existsList.clear();
            }
            throw th;
        }
    }

    /**
     * Asks the media scanner, via the standard MEDIA_SCANNER_SCAN_FILE broadcast, to index the
     * given file.
     */
    public void sendScanBrocast(Context mContext, File file) {
        Uri uri = Uri.fromFile(file);
        if (uri != null) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Does nothing before setFileObserver has created the observers.
     */
    public void startWatchFileObserver() {
        if (this.mInternalFileObserver != null) {
            this.mInternalFileObserver.startWatching();
        }
        if (this.mExternalFileObserver != null) {
            this.mExternalFileObserver.startWatching();
        }
    }

    /**
     * Because the observers are dropped here, setFileObserver must be called again before
     * startWatchFileObserver can resume watching.
     */
    public void stopWatchFileObserver() {
        if (this.mInternalFileObserver != null) {
            this.mInternalFileObserver.stopWatching();
            this.mInternalFileObserver = null;
        }
        if (this.mExternalFileObserver != null) {
            this.mExternalFileObserver.stopWatching();
            this.mExternalFileObserver = null;
        }
    }

    /**
     * Only creates the two observers; watching begins when startWatchFileObserver is called.
     */
    public void setFileObserver(final Context mContext) {
        final StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        // 3776 = MOVED_FROM | MOVED_TO | DELETE | DELETE_SELF | MOVE_SELF
        this.mInternalFileObserver = new FileObserver(mInstance.getInternalDownloadPath(this.mThemeType), 3776) {
            @Override
            public void onEvent(int event, String path) {
                ThemeLog.d("LocalResLoader", "mInternalFileObserver event = " + event);
                synchronized (LocalResLoader.this.mLock) {
                    // MOVED_FROM (64) and DELETE (512) mean an .itz file left the folder and map
                    // to code 0; names without the suffix are ignored.
                    if (event == 64 || event == 512) {
                        ThemeLog.d("LocalResLoader", "mInternalFileObserver before path = " + path);
                        if (path != null && path.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                            // The full path is the download path with the relative name appended
                            // directly, so it relies on that path ending in a separator.
                            LocalResLoader.this.onFileObserverChanged(mContext, 0, mInstance.getInternalDownloadPath(LocalResLoader.this.mThemeType) + path);
                        }
                    } else if (event == 128) {
                        if (path != null && path.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                            LocalResLoader.this.onFileObserverChanged(mContext, 1, mInstance.getInternalDownloadPath(LocalResLoader.this.mThemeType) + path);
                        }
                    } else if (event == 1024 || event == 2048) {
                        LocalResLoader.this.onFileObserverChanged(mContext, 2, mInstance.getInternalDownloadPath(LocalResLoader.this.mThemeType) + path);
                    }
                }
            }
        };
        // Mirrors the internal observer on the external download path, with the same event-to-code
        // mapping.
        this.mExternalFileObserver = new FileObserver(mInstance.getExternalDownloadPath(this.mThemeType), 3776) {
            @Override
            public void onEvent(int event, String path) {
                ThemeLog.d("LocalResLoader", "mExternalFileObserver event = " + event);
                synchronized (LocalResLoader.this.mLock) {
                    if (event == 64 || event == 512) {
                        ThemeLog.d("LocalResLoader", "mExternalFileObserver before path = " + path);
                        if (path != null && path.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                            LocalResLoader.this.onFileObserverChanged(mContext, 0, mInstance.getExternalDownloadPath(LocalResLoader.this.mThemeType) + path);
                        }
                    } else if (event == 128) {
                        if (path != null && path.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                            LocalResLoader.this.onFileObserverChanged(mContext, 1, mInstance.getExternalDownloadPath(LocalResLoader.this.mThemeType) + path);
                        }
                    } else if (event == 1024 || event == 2048) {
                        LocalResLoader.this.onFileObserverChanged(mContext, 2, mInstance.getExternalDownloadPath(LocalResLoader.this.mThemeType) + path);
                    }
                }
            }
        };
    }

    /**
     * Parses the file with the same flags the folder scan uses, so the item matches what a full
     * rescan would produce; null when the file cannot be parsed.
     */
    protected ThemeItem getZipFileUid(Context context, String zipFilePath) {
        return ThemeItzUtils.getInstances().parseResItzFile(zipFilePath, this.mThemeType, false, true, false);
    }

    /**
     * Applies one file change to this type's table: result 0 deletes the rows with that uid, 1
     * inserts or updates the row for zipFilePath, and 2 deletes every row of the type; any other
     * value returns null without touching the table.
     */
    public String updateDatabase(Context mContext, String uid, String zipFilePath, int result, int edition) {
        String selection = "uid = ?";
        String[] selectionArgs = new String[]{uid};
        ThemeLog.d("LocalResLoader", "type = " + result + " uid = " + uid);
        String update_uid = null;
        Uri uri = ThemeItzUtils.getUriByType(this.mThemeType);
        Cursor c = null;
        switch (result) {
            case 0:
                mContext.getContentResolver().delete(uri, selection, selectionArgs);
                break;
            case 1:
                try {
                    c = mContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
                    if (c == null || !c.moveToFirst()) {
                        File file = new File(zipFilePath);
                        // The display name is the file name without its last extension, e.g.
                        // "/x/abc.v2.itz" gives "abc.v2".
                        String name = file.getName().substring(0, file.getName().lastIndexOf("."));
                        ContentValues values = new ContentValues();
                        values.put("uid", uid);
                        values.put("state", Integer.valueOf(3));
                        values.put("filename", zipFilePath);
                        values.put("type", Integer.valueOf(0));
                        values.put("name", name);
                        values.put("download_time", Long.valueOf(System.currentTimeMillis()));
                        if (this.mThemeType == 1) {
                            if (edition < 1) {
                                values.put("edition", Integer.valueOf(1));
                            } else {
                                values.put("edition", Integer.valueOf(edition));
                            }
                        }
                        mContext.getContentResolver().insert(uri, values);
                    } else {
                        int theme_index = c.getInt(c.getColumnIndex("_id"));
                        ThemeLog.d("LocalResLoader", "insert theme index is: " + theme_index);
                        selection = "_id = " + theme_index;
                        ContentValues values2 = new ContentValues();
                        values2.put("filename", zipFilePath);
                        values2.put("type", Integer.valueOf(0));
                        mContext.getContentResolver().update(uri, values2, selection, null);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                return update_uid;
            case 2:
                mContext.getContentResolver().delete(uri, null, null);
                break;
            default:
                return null;
        }
        return update_uid;
    }

    /**
     * Cancels scans before dropping the callback, so no pending onPostExecute can reach the nulled
     * mCallback.
     */
    public void onDestroy() {
        exitScanThread();
        stopWatchFileObserver();
        this.mCallback = null;
        this.mContext = null;
    }
}
