/*
 * Static helpers for the wallpaper screens. They keep the screen size and a shared storage wrapper
 * set by adjustConfig, store the applied desktop and lock wallpaper ids in global settings, and
 * mark ThemeItem lists with that in-use state. Downloaded wallpapers are found by scanning the
 * internal and external wallpaper folders for numbered .jpg files. Unfinished downloads come from
 * wallpaper provider rows with state 2, joined to the downloads provider for byte progress.
 * getDatabaseStateId, and so getDownloadingPaper, read the storage wrapper without creating it, so
 * adjustConfig, getUserPaper or isEnoughSpaceForDownload must have set it first.
 */
package com.evmerel.theme.wallpaper.utils;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.net.CheckNetworkState;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state here is static and shared by every caller in the process, and none of the fields below
 * is synchronized.
 */
public class PaperUtils {

    /**
     * Set by adjustConfig to the wrapper's root directory plus a fixed subfolder name ending in a
     * slash; null until then.
     */
    public static String SRC_SUB_WALL;
    // The screen size in pixels, set by adjustConfig; previews crop or scale to it.
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    // Columns of the local wallpaper grid.
    public static int gridColumns = 3;

    /**
     * Set by adjustConfig and created on demand by getUserPaper and isEnoughSpaceForDownload, but
     * mkdirs and getDatabaseStateId read it as it is.
     */
    private static StorageManagerWrapper mInstance = null;
    private final static String TAG = PaperUtils.class.getSimpleName();
    /**
     * Global-settings keys under which the applied desktop, lock and secondary lock wallpaper ids
     * are stored.
     */
    public final static String WALL_APPLYED_ID = "desktop_wallpaper";
    public final static String LOCK_APPLYED_ID = "lockscreen_wallpaper";
    public final static String SECONDARY_LOCK_APPLYED_ID = "secondary_lockscreen_wallpaper";
    public final static String WALLPAPER_SET_TIME = "wallpaper_set_time";
    public final static String DELETE_ONLINEPAPER_ACTION = "com.evmerel.theme.action.delete_onlinepaper";
    /**
     * Marks the wallpapers in use: usage true, with useFlag bit 1 for the desktop and bit 2 for the
     * lock screen. An item matches the in-use record by service name and by resId, or by innerId
     * when that is above 0.
     */
    public static void initApplyStatus(List<ThemeItem> list) {
        if (list == null) {
            return;
        }
        // Both records are looked up once before the loop, so every item is compared with the same
        // two. Either may be null, and then isSameWallpaper never matches it.
        ThemeItem desk = wallpaper2.WallpaperHelper.getInUseWallpaperItem(1);
        ThemeItem lock = wallpaper2.WallpaperHelper.getInUseWallpaperItem(2);
        for (ThemeItem item : list) {
            if (item == null) {
                continue;
            }
            // The mark is reset first, so an item marked by an earlier call loses it once it is no
            // longer in use. An item used on both screens ends with useFlag 3.
            item.setUsage(false);
            item.setUseFlag(0);
            if (isSameWallpaper(item, desk)) {
                item.setUsage(true);
                item.setUseFlag(item.getUseFlag() | 1);
            }
            if (isSameWallpaper(item, lock)) {
                item.setUsage(true);
                item.setUseFlag(item.getUseFlag() | 2);
            }
        }
    }

    /**
     * Service names must be equal in both cases, and two nulls count as equal under
     * TextUtils.equals. After that, a resId match is enough. The innerId test only counts ids
     * above 0, so two items with innerId 0 are never merged by id.
     */
    private static boolean isSameWallpaper(ThemeItem item, ThemeItem inUse) {
        return inUse != null && TextUtils.equals(item.getServiceName(), inUse.getServiceName())
                && (TextUtils.equals(item.getResId(), inUse.getResId())
                || (item.getInnerId() > 0 && item.getInnerId() == inUse.getInnerId()));
    }

    public static void adjustConfig(Context context){
        if(context == null || context.getResources() == null){
            return;
        }
        // This is assigned before the directory thread starts, because mkdirs reads the field.
        mInstance = StorageManagerWrapper.getInstance(context);
        SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = context.getResources().getDisplayMetrics().heightPixels;
        // Folder creation touches storage, so it runs off the calling thread; this method returns
        // before the folders exist.
        new Thread(){
            public void run() {
                mkdirs();
            }
        }.start();

        // Built from the same wrapper, but this folder is not created here.
        SRC_SUB_WALL = mInstance.getRootDir() + "/静态壁纸/";
    }

    /**
     * The two try blocks keep a failure on the internal cache or wallpaper folders from skipping
     * the external folder, and the reverse. Calling mkdirs on a folder that already exists just
     * returns false.
     */
    private static void mkdirs(){
        File file = null;
        try{
            file = new File(mInstance.getThumbCachePath(9));
            file.mkdirs();

            file = new File(mInstance.getPreviewCachePath(9));
            file.mkdirs();

            file = new File(mInstance.getInternalWallSrcPath());
            file.mkdirs();
        }catch(Exception e){
            ThemeLog.v(TAG, "mkdirs exception=" + e);
        }

        // Create storage Directory
        try{
            // Errors for the external folder are dropped without a log.
            file = new File(mInstance.getOldOrExternalWallSrcPath(null));
            file.mkdirs();
        }catch(Exception e1){
        }
    }

    /**
     * 设置锁屏已应用的壁纸
     * @param context
     * @param id
     */
    public static void setLockApplyFlag(Context context, final String id) {
        // A null id is stored as an empty string, as in the other two setters, so readers see one
        // cleared value.
        GlobalSettingsUtils.putString(context, LOCK_APPLYED_ID, id != null ? id : "");

    }

    public static void setSecondaryLockApplyFlag(Context context, final String id) {
        GlobalSettingsUtils.putString(context, SECONDARY_LOCK_APPLYED_ID, id != null ? id : "");
    }

    public static void setWallApplyFlag(final Context context, final String id) {
        GlobalSettingsUtils.putString(context, WALL_APPLYED_ID, id != null ? id : "");
    }

    public static String getLockApplyFlag(Context context) {
        return GlobalSettingsUtils.getString(context, LOCK_APPLYED_ID);
    }

    public static String getWallApplyFlag(Context context) {
        return GlobalSettingsUtils.getString(context, WALL_APPLYED_ID);
    }

    /**
     * 记录浏览时间
     * @param context
     * @param viewtime
     */
    public static void setViewTime(Context context, long viewtime) {
        // Uses the private preferences file "wallpaper"; commit writes synchronously, so the value
        // is saved when this returns.
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("viewtime", viewtime);
        editor.commit();
    }

    /**
     * 获取浏览时间
     * @param context
     * @return
     */
    public static long getViewTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // Returns 0 until setViewTime has run once.
        return sp.getLong("viewtime", 0);
    }

    /**
     * Check if there is 5M free space for caching
     *
     * @param mPreviewCachePath
     * @return
     */
    public static boolean isEnoughSpaceForCache(String mPreviewCachePath) {
        boolean ret = true;
        // A path StatFs cannot read throws an exception instead of returning false.
        StatFs sf = new StatFs(mPreviewCachePath);
        // Free space in whole MiB, floored by integer division. For example, 1279 free blocks of
        // 4096 bytes give 4 and fail the check, while 1280 blocks give exactly 5 and pass.
        long always = sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / (1024*1024);
        if (always < 5) {
            ret = false;
        }
        return ret;
    }

    public static boolean isVolumeMount(String path){
        return true;
    }

    /**
     * Check if there is enough space for wallpaper downloading
     *
     * @return
     */
    public static boolean isEnoughSpaceForDownload(Context context) {
        boolean ret = true;
        // Created here if adjustConfig has not run yet.
        if (mInstance == null){
            mInstance = StorageManagerWrapper.getInstance(context);
        }
        long freeSpace = 0;
        StatFs sf = new StatFs(mInstance.getInternalVolumePath());
        freeSpace = sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / (1024*1024);
        // The internal volume is checked first against the wrapper's minimum in MiB. Only when it
        // falls short is the external volume checked, if its path is non-empty, and then it alone
        // decides the result.
        if (freeSpace < mInstance.getDownloadMinSpace()) {
            ThemeLog.v(TAG, "isEnoughSpaceForDownload Internal storage is full");
            ret = false;
            if (!(mInstance.getExternalVolumePath().equals(""))) {
                StatFs sfSD = new StatFs(mInstance.getExternalVolumePath());
                freeSpace = sfSD.getAvailableBlocksLong() * sfSD.getBlockSizeLong() / (1024*1024);
                if (freeSpace >= mInstance.getDownloadMinSpace()) {
                    ThemeLog.v(TAG, "isEnoughSpaceForDownload External storage is full");
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Jump to Network Setting
     */
    public static void setNetWork(Context context) {
        CheckNetworkState.gotoNetworkSetting(context);

    }

    /**
     * Jump to wifi settings
     *
     * @param context
     */
    public static void setWifi(Context context) {
        CheckNetworkState.gotoWifiSetting(context);
    }

    /**
     * Jump to gallery
     */
    public static void gotoGallery(Context context, String bgPath) {

        // The background file is created and opened to all users before the gallery starts; a null
        // path stops here.
        if (!createBgFile(bgPath)) {
            return;
        }

        try {
            // Implicit action with an image MIME type. If no activity handles it, the exception is
            // logged and nothing else happens.
            Intent intent = new Intent("com.vivo.gallery.SET_WALLPAPER");
            intent.setType("image/*");
            intent.putExtra("set-as-wallpaper", true);
            intent.putExtra("bg_path", "111");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ThemeLog.v(TAG, "Failed to  gotoGallery");
        }

    }

    /** Jump to gallery, with extras for the gallery (such as from_settings). */
    public static void gotoGallery(Context context, String bgPath, android.os.Bundle extras) {
        if (!createBgFile(bgPath)) {
            return;
        }
        try {
            Intent intent = new Intent("com.vivo.gallery.SET_WALLPAPER");
            intent.setType("image/*");
            intent.putExtra("set-as-wallpaper", true);
            intent.putExtra("bg_path", bgPath);
            // Caller extras are merged last, so any key they share with the extras above replaces
            // those values.
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ThemeLog.v(TAG, "Failed to  gotoGallery");
        }
    }

    /** The still-wallpaper entry drawable of the theme resources package, or 0 when it has none. */
    public static int getStillWallpaperEntryDrableId() {
        return getResourcesPackageDrawableId(com.evmerel.theme.common.ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
    }

    /** The live-wallpaper entry drawable of the theme resources package, or 0 when it has none. */
    public static int getLiveWallpaperEntryDrableId() {
        return getResourcesPackageDrawableId(com.evmerel.theme.common.ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
    }

    private static int getResourcesPackageDrawableId(String name) {
        try {
            // Needs the separate resources package to be installed. getIdentifier gives 0 when
            // that package has no drawable of this name, and a missing package is mapped to 0 in
            // the catch below.
            Context resContext = com.evmerel.theme.ThemeApp.getInstance().createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            return resContext.getResources().getIdentifier(name, "drawable", "com.evmerel.theme.resources");
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.v(TAG, "no resources package for " + name);
            return 0;
        }
    }

    /**
     * Create the file if needed and make it readable, writable and executable for everyone.
     *
     * @param path
     * @return
     */
    private static boolean createBgFile(String path) {
        boolean ret = false;
        // Returns true for any non-null path, even when createNewFile throws, so the callers go on
        // to start the gallery regardless.
        if (path != null) {
            File file = new File(path);
            if (file != null && file.exists()) {
                // With ownerOnly false the permission goes to every user, so another app can read
                // and write the file.
                file.setReadable(true, false);
                file.setWritable(true, false);
                file.setExecutable(true, false);
            } else {
                try {
                    file.createNewFile();
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                    file.setExecutable(true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ret = true;
        }
        return ret;
    }


    /**
     * Check if it is G3 version
     *
     * @return
     */
    public static boolean isMobileG3Version() {
        boolean ret = false;
        // Read through ReflectionUnit with "no" as the default, so a missing property gives false.
        String cmcc = ReflectionUnit.getSystemProperties("ro.cmcc.test", "no");
        if ("yes".equals(cmcc)) {
            ret = true;
        }
        return ret;
    }

    /**
     * SetNetwork_Dialog
     * @param context
     */
    public static void setNetDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.wallpaper_no_network);
        String netNeedStr = context.getResources().getString(R.string.no_network_msg);
        builder.setMessage(netNeedStr);
        // The positive button opens the network settings through setNetWork; cancel only dismisses
        // the dialog.
        builder.setPositiveButton(R.string.wallpaper_set_network, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                setNetWork(context);
            }
        });
        builder.setNegativeButton(R.string.wallpaper_cancel, null);
        builder.create().show();

    }

    /**
     * Same dialog, but with a caller-chosen message string and the general cancel label.
     */
    public static void setNetDialog(final Context context, int strId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.wallpaper_no_network);
        String netNeedStr = context.getResources().getString(strId);
        builder.setMessage(netNeedStr);
        builder.setPositiveButton(R.string.wallpaper_set_network, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                setNetWork(context);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();

    }

    /**
     * Set_Delete_Dialog
     * @param context
     */
    public static void delete(Context context, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.wallpaper_delete_tip);
        String deleteStr = context.getResources().getString(R.string.wallpaper_delete_msg);
        builder.setMessage(deleteStr);
        // The dialog itself deletes nothing: okListener does the work, and cancel has no listener.
        builder.setPositiveButton(R.string.ok, okListener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * scan the wallpaper and refresh the gallery
     * @param context
     * @param path
     */
    public static void scanMediaFile(Context context, String path) {
        // Null or empty paths are ignored. The broadcast asks the media scanner to re-read one
        // file, which also lets it drop a deleted file, and any failure to send is only printed.
        if(null == path || path.equals(""))
            return;
        File  file = new File(path);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        try {
            context.sendBroadcast(intent);
        } catch (Throwable e) {
           e.printStackTrace();          
        }
}

    /**
     * show toast
     * @param context
     * @param strId
     */
    public static boolean sdMounted() {
        // True only for a read-write mount; MEDIA_MOUNTED_READ_ONLY and every other state give
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as not connected.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, int strId) {
        String toastStr = context.getString(strId);       
        Toast toast = Toast.makeText(context, toastStr, Toast.LENGTH_LONG);
        toast.show();         
    }

    /**
     * A null file counts as temporary so that callers skip it. Downloads in progress end in .tmp,
     * which renameTempFile later swaps for .jpg.
     */
    private static boolean isDownloadTemp(File file){
        boolean ret = false;
        if(file == null){
            ret = true;
        } else {
            String fileName = file.getName();
            if(fileName != null && fileName.endsWith(".tmp"))
                ret = true;
        }
       
        return ret;
    }

    /**
     * Strips the last extension when the name contains .jpg, so "123-45.jpg" gives "123-45". Any
     * other name, or one whose only dot is at index 0, gives an empty id, which getUserPaper
     * skips.
     */
    private static String getPaperId(File file){
        String id = "";
        String fileName = file.getName();
        int index = -1;
        if(fileName.contains(".jpg")){
            index = fileName.lastIndexOf(".");
            if(index > 0)
                id = fileName.substring(0, index);
        }
        return id;
    }

    /**
     * Delete temp paper
     * @param filePath
     */
    public static void delDownloadTempFile(final Context context, final String filePath) {
        if(null == filePath || filePath.equals("")){
            ThemeLog.v(TAG, "delDownloadTempFile path null, return.");
            return;
        }
        // The delete and the scan run on a new thread, so the file may still exist when this
        // returns; the scan runs even when no file was there.
        new Thread() {
            public void run() {                
                File file = new File(filePath);
                if (file != null && file.exists()) {
                    file.delete();
                }
                scanMediaFile(context, filePath);
            }
        }.start();
    }

    /**
     * rename temp paper
     * @param filePath
     */
    public static boolean renameTempFile(final Context context, final String filePath) {
        boolean ret = false;
        if(null == filePath || filePath.equals("")){
            ThemeLog.v(TAG, "renameTempFile path null, return.");
            return ret;
        }
        File file = new File(filePath);
        // Every ".tmp" in the path becomes ".jpg", then everything from the first "(" onward is
        // cut and ".jpg" is added back. For example, "/w/123-4(1).tmp" becomes "/w/123-4(1).jpg",
        // splits into "/w/123-4" and "1).jpg", and ends as "/w/123-4.jpg".
        String newFilePath = filePath.replace(".tmp", ".jpg");
        String[] fileNames = newFilePath.split("\\(");
        if(fileNames != null && fileNames.length > 1){
            newFilePath =  fileNames[0] + ".jpg";
        }
        File file1 = new File(newFilePath);
        // Any file already at the target, such as an earlier copy of the same wallpaper, is
        // deleted first so the rename lands on an empty name.
        if (file1 != null && file1.exists()) {
            ThemeLog.v(TAG, newFilePath + " exists, so delete it.");
            file1.delete();
        }
        if (file != null && file.exists()) {
            ret = file.renameTo(new File(newFilePath));
        }
        // The scan runs whether or not the rename succeeded, and the return value reports only the
        // rename.
        scanMediaFile(context, newFilePath);
        return ret;
    }

    /**
     * Cached answers that stay false until the matching check method runs; the getters never
     * refresh them.
     */
    private static  boolean isUsingLiveWallpaper = false;
    private static  boolean isUsingSceneUnlock = false;
    private static  boolean isUsingSceneDesktop = false;

    public static boolean isUsingLiveWallpaper(){
        return isUsingLiveWallpaper;
    }

    public static boolean isUsingSceneUnlock(){
        return isUsingSceneUnlock;
    }

    public static boolean isUsingSceneDesktop(){
        return isUsingSceneDesktop;
    }

    public static void checkIfUsingLiveWallpaper(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        WallpaperInfo info = wm.getWallpaperInfo();
        // Any non-null WallpaperInfo means a live wallpaper service is set as the system
        // wallpaper.
        isUsingLiveWallpaper = (info != null);
    }

    public static void checkIfUsingSceneUnlock(Context context){
        int lockScreenId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", 0);
        // A negative lock screen theme id marks a scene unlock. A missing setting defaults to 0,
        // which is not one.
        isUsingSceneUnlock = (lockScreenId < 0);
    }

    public static void checkIfUsingSceneDesktop(Context context){
        // Reset first, so the flag is true only when this call finds a match.
        isUsingSceneDesktop = false;
        String defaultLauncher = loadDefLauncher(context);
        Intent intent = new Intent();
        intent.setAction("com.evmerel.launcher.action.SCENE");
        // Looks up activities that answer the scene action; the flag turns true only when one
        // belongs to the preferred home package. If no home app is preferred, defaultLauncher is
        // null and nothing matches.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if(infos == null || infos.size() <= 0){
            return;
        }
        int size = infos.size();
        for(int i = 0; i < size; i++){
            ResolveInfo info = infos.get(i);
            String packageName = info.activityInfo.packageName;
            if(packageName!=null && packageName.equals(defaultLauncher)){
                isUsingSceneDesktop = true;
                return;
            }
        }

    }

    /**
     * getPreferredActivities fills two parallel lists, with filter i belonging to component i. The
     * first filter holding MAIN, HOME and DEFAULT names the preferred home package, and null means
     * none is set.
     */
    private static String loadDefLauncher(Context context) {
        String defLauncher = null;
        List<IntentFilter> intents = new ArrayList<IntentFilter>();
        List<ComponentName> components = new ArrayList<ComponentName>();
        context.getPackageManager().getPreferredActivities(intents, components, null);
        IntentFilter filter = null;
        for (int i = 0; i < components.size(); i++) {
            filter = intents.get(i);
            if (filter.hasAction(Intent.ACTION_MAIN) && filter.hasCategory(Intent.CATEGORY_HOME) && filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                defLauncher = components.get(i).getPackageName();
                break;
            }
        }
        return defLauncher;
    }

    /**
     * Get down loading paper
     *
     * @param context
     * @return
     */
    public static ArrayList<ThemeItem> getDownloadingPaper(Context context, ArrayList<ThemeItem> list) {
        // Rows still downloading, each holding uid, download id and start time. Rows whose file
        // already exists are deleted from the provider while this list is built.
        ArrayList<Object[]> datas = getDatabaseStateId(context);
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                Object[] obj = datas.get(i);
                // The casts follow the order and boxed types used in getDatabaseStateId: String,
                // then Integer, then Long.
                String uId = (String) obj[0];
                int id = (Integer) obj[1];
                long downloadTime = (Long) obj[2];
                if (uId != null) {
                    boolean addFlag = true;
                    // A uid already in the list, matched by package id, is skipped so that no item
                    // appears twice.
                    for (int j = 0; j < list.size(); j++) {
                        if (uId.equals(list.get(j).getPackageId())) {
                            addFlag = false;
                            break;
                        }
                    }
                    if (addFlag) {
                        ThemeItem paper = new ThemeItem();
                        paper.setPackageId(uId);
                        paper.setFlagDownloading(true);
                        paper.setDownloadTime(downloadTime);
                        int downloadCount = 0;
                        int totalCount = 0;
                        Cursor cursor = null;
                        try {
                            String selection = "_id=?";
                            cursor = context.getContentResolver().query(
                                    Downloads.Impl.CONTENT_URI, new String[] {"current_bytes", "total_bytes"},
                                    selection, new String[] {String.valueOf(id)}, null);

                            if (cursor.moveToFirst()) {
                                int downloadCountCol = cursor.getColumnIndex("current_bytes");
                                int totalCountCol = cursor.getColumnIndex("total_bytes");                             
                                downloadCount = cursor.getInt(downloadCountCol);
                                totalCount = cursor.getInt(totalCountCol);                            
                                // Percent of bytes received, truncated to an int: 512000 of
                                // 2048000 bytes gives 25.0 and then 25.
                                double progressDouble = (double) (downloadCount * 1.0 / totalCount)
                                        * 100;
                                Integer progress = Double.valueOf(progressDouble).intValue();                           
                                paper.setDownloadingProgress(progress);
                            }else{
                                // If the downloads provider has no row for the id, progress is 0.
                                paper.setDownloadingProgress(0);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // The caller's list is changed in place and then returned.
                        list.add(paper);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Get download id through id
     *
     * @param context
     * @return
     */
    private static ArrayList<Object[]> getDatabaseStateId(Context context) {
        ArrayList<Object[]> mDatas = new ArrayList<Object[]>();
        int downloadId = 0;        
        Cursor c = null;
        try {
            // State 2 selects rows still marked as downloading.
            String chooseStr = "state=2";
            c = context.getContentResolver().query(Themes.WALLPAPER_URI, null, chooseStr, null,
                    null);
            if (c != null && c.moveToFirst()) {
                do {
                    String mUid = c.getString(c.getColumnIndex("uid"));
                    boolean downloadFinished = false;
                    File mFile = null;
                    // Looks for <uid>.jpg in the internal folder, then in the external one. The
                    // folder and file name are joined with no separator, so folder paths need a
                    // trailing one.
                    String folderPath = mInstance.getInternalWallSrcPath();
                    mFile = new File(folderPath + mUid + ".jpg");
                    if (mFile.exists()) {
                        downloadFinished = true;
                    } else {
                        // External storage
                        folderPath = mInstance.getOldOrExternalWallSrcPath(null);
                        if (folderPath != null && !folderPath.equals("")) {
                            mFile = new File(folderPath + mUid + ".jpg");
                            if (mFile.exists()) {
                                downloadFinished = true;
                            }
                        }
                    }
                    // A finished file means the row is stale, so it is removed from the provider
                    // while the cursor is still open. Only rows with no file yet are returned.
                    if (downloadFinished) {
                        String where = "uid=?";
                        context.getContentResolver().delete(Themes.WALLPAPER_URI, where, new String[] {mUid});
                    } else {
                        downloadId = c.getInt(c.getColumnIndex("downloadId"));
                        long downloadTime = c.getLong(c.getColumnIndex("download_time"));
                        Object[] obj = {mUid, downloadId, downloadTime };
                        mDatas.add(obj);
                    }
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mDatas;
    }

    /**
     * Get ideal sample size
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
        // Raw high and wide picture
        final int height = options.outHeight;
        // The factor stays 1 unless the image is larger than the request on either side. It then
        // doubles while both half sides divided by it still exceed the request, so the sampled
        // sides stay above the request. For example, 4000x6000 with a 1000x1500 request gives
        // halves 2000 and 3000: factor 2 passes, but 1500 is not above 1500, so the result is 2.
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Figure out inSampleSize and use 2 order powers.
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // There is a large size for reqWidth and reqHeight
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Get sample bitmap
     *
     * @param is
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeFromStream(InputStream is, int reqWidth,
            int reqHeight) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels. The second
            // pass decodes from the same stream object with the chosen sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);
            // Decode bitmap, and return
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap == null) {
                ThemeLog.v(TAG, "failed to decode stream ");
            }
        } catch (OutOfMemoryError e) {
            // Out-of-memory is logged and null is returned; other errors propagate to the caller.
            ThemeLog.v(TAG, "Can't decode resource");
        }
        return bitmap;
    }

    /**
     * Get downloading progress
     * @param context
     * @param mUid
     * @return
     */
    public static int getOnlineWallpaperDownloadingProgress(Context context, String mUid) {
        int downloadCount = 0;
        int totalCount = 0;
        long[] downloadId = getCurWallpaperDownloadId(context, mUid);
        // Only the first id found for the uid is used. No id, a 0 id, or no downloads row all
        // leave the result at 0.
        if (downloadId != null && downloadId.length > 0 &&downloadId[0] > 0) {
            Cursor cursor = null;
            try {
                String selection = "_id=?";
                cursor = context.getContentResolver().query(
                        Downloads.Impl.CONTENT_URI, new String[] {"current_bytes", "total_bytes"},
                        selection, new String[] {String.valueOf(downloadId[0])}, null);
                if (cursor!= null && cursor.moveToFirst()) {
                    int downloadCountCol = cursor.getColumnIndex("current_bytes");
                    int totalCountCol = cursor.getColumnIndex("total_bytes");
                    downloadCount = cursor.getInt(downloadCountCol);
                    totalCount = cursor.getInt(totalCountCol);
                    // Same truncated-percent formula as in getDownloadingPaper.
                    double progressDouble = (double) (downloadCount * 1.0 / totalCount)
                    * 100;
                    Integer progress = Double.valueOf(progressDouble).intValue();
                    return progress;

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return downloadCount;
    }
    /**
     * Get the downloading ids of the given online wallpaper
     *
     * @param context
     * @param mUid
     * @return
     */
    public static long[] getCurWallpaperDownloadId(Context context, String mUid) {
        int count = 0;
        Cursor c = null;
        try {
            // Reads every wallpaper row, not only the rows for mUid.
            c = context.getContentResolver().query(Themes.WALLPAPER_URI, null, null, null, null);
            if (c != null && c.moveToFirst()) {
                long downloadId = 0l;
                count = c.getCount();
                // Sized by the total row count: matching ids are packed from index 0 and the
                // remaining slots stay 0. With 5 rows and one match the result is {id, 0, 0, 0,
                // 0}. Null means the query returned no rows.
                long[] ret = new long[count];
                int i = 0;
                do {
                    downloadId = c.getLong(c.getColumnIndex("downloadId"));
                    String uId = c.getString(c.getColumnIndex("uid"));
                    if (mUid.equals(uId)) {
                        ret[i++] = downloadId;
                    }
                } while (c.moveToNext());
                return ret;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Load the wallpaper currently used by Home in this device.
     *
     * @return
     */
    @SuppressLint("ServiceCast")
    public static String loadCurHomeWallpaper(Context context) {
        String mCurHomeWallpaper = "";
        // Only a traditional launcher uses the stored desktop flag; otherwise the result is empty.
        if(ThemeUtils.isCurrentTraditionalLauncher(context)){
            mCurHomeWallpaper = PaperUtils.getWallApplyFlag(context);
            if(mCurHomeWallpaper!= null && !mCurHomeWallpaper.isEmpty()){
                File file = new File(mCurHomeWallpaper);
                if (file != null && file.exists()) {
                    String parentPath = file.getParent() + File.separator;
                    String wallDirInternal = StorageManagerWrapper.getInstance(context).getInternalWallSrcPath();
                    String wallDirExternal = StorageManagerWrapper.getInstance(context).getOldOrExternalWallSrcPath(null);
                    // When the stored value is a path to an existing file directly inside the
                    // internal or external wallpaper folder, it is reduced to the wallpaper id, so
                    // "123-4.jpg" becomes "123-4". Any other stored value is returned unchanged.
                    if(parentPath.equals(wallDirInternal) || parentPath.equals(wallDirExternal)){
                        mCurHomeWallpaper = file.getName().replace(".jpg", "");
                    }
                }
            }
        }
        return mCurHomeWallpaper;
    }

    public static String loadCurLockWallpaper(Context context) {
        String mCurLockWallpaper = "";
        // A live lock wallpaper, or a negative scene unlock id, gives an empty result. Otherwise
        // the lock flag is resolved the same way as the desktop flag.
        if(!isLockIsUsingLivewallpaper(context)){
            int curLockId  = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", 0);
            if(curLockId >= 0){
                mCurLockWallpaper = PaperUtils.getLockApplyFlag(context);
                if(mCurLockWallpaper != null && !mCurLockWallpaper.isEmpty()){
                    File file = new File(mCurLockWallpaper);
                    if (file != null && file.exists()) {
                        String parentPath = file.getParent() + File.separator;
                        String wallDirInternal = StorageManagerWrapper.getInstance(context).getInternalWallSrcPath();
                        String wallDirExternal = StorageManagerWrapper.getInstance(context).getOldOrExternalWallSrcPath(null);
                        if(parentPath.equals(wallDirInternal) || parentPath.equals(wallDirExternal)){
                            mCurLockWallpaper = file.getName().replace(".jpg", "");
                        }
                    }
                }
            }
        }
        return mCurLockWallpaper;
    }

    /**
     * Global-settings key for the lock screen type, where 0 means still and 1 means live.
     */
    private static final String KEY_TYPE_LOCKSCREEN = "vivo_type_lockscreen_wallpaper";
    private static final int TYPE_STILL_WALLPAPER = 0;
    private static final int TYPE_LIVE_WALLPAPER = 1;
    public static boolean isLockIsUsingLivewallpaper(Context context) {
        int nType = TYPE_STILL_WALLPAPER;
        boolean isUsinglivewallpaper = false;

        if (null == context) {
            return false;
        }
        try {
            // A read failure is logged and leaves the still type, so the lock is reported as not
            // live.
            nType = GlobalSettingsUtils.getInt(context, KEY_TYPE_LOCKSCREEN, nType);
        } catch (Exception e) {
            ThemeLog.w(TAG, "Can't get int from settings : "+KEY_TYPE_LOCKSCREEN, e);
        }

        isUsinglivewallpaper = (nType == TYPE_LIVE_WALLPAPER);
        return isUsinglivewallpaper;
    }

    /**
     * Collects downloaded wallpapers from the internal folder, then from the external one when its
     * volume path is set and mounted. Internal files are added first, so an id found in both
     * folders keeps its internal path.
     */
    public static ArrayList<ThemeItem> getUserPaper(Context context) {
         ArrayList<ThemeItem> list = new ArrayList<ThemeItem>();
         if(mInstance == null){
             mInstance = StorageManagerWrapper.getInstance(context);
         }
         String path = mInstance.getInternalWallSrcPath();
         File mFile = new File(path);
         File[] paperFile = mFile.listFiles();
         // Whole-name match: two digit runs joined by a dash and ending in jpg, like "123-45.jpg".
         String DOWNLOADED_WALLPAPER_PATTERN = "([0-9]+)-([0-9]+).jpg";
         Pattern mPattern = Pattern.compile(DOWNLOADED_WALLPAPER_PATTERN);

         File file = null;        
         if(paperFile != null){
             int len = paperFile.length;
             ThemeItem paper = null;
             for(int i = 0; i < len; i++){                
                file = paperFile[i];                
                // Skips .tmp files, which are downloads still in progress.
                if(isDownloadTemp(file)){
                    continue;
                }
    
                Matcher matcher = mPattern.matcher(file.getName());
                if(matcher.matches()){
                    paper = new ThemeItem();
                    String id = getPaperId(file);
                    if(id == null || id.equals("")){
                        continue;
                    }
                    paper.setPackageId(id);
                    paper.setFlagDownload(true);
                    // Download time is the file's modified time, which ComparatorThemeItemWithTime
                    // also uses when both items have paths.
                    paper.setDownloadTime(file.lastModified());
                    paper.setPath(file.getAbsolutePath());
                    ThemeLog.v(TAG, "find paper : " + file.getAbsolutePath());
                    if (isDuplicated(list, id)){
                        ThemeLog.v(TAG, "==getDownloadedPaper==duplicate paper: "+ paper.getPath());
                    }else{
                        ThemeLog.v(TAG, "==getDownloadedPaper==collect paper: "+ paper.getPath());
                        list.add(paper);
                    }
                }
             }
         }
         // get the files from the external storage path
         if (!mInstance.getExternalVolumePath().equals("") && mInstance.isExternalStorageMounted()) {
              path = mInstance.getOldOrExternalWallSrcPath(null);
              File externalDir = new File(path);
              File[] externalfiles = externalDir.listFiles();
              if (externalfiles != null) {
                 int len = externalfiles.length;
                 ThemeItem paper = null;
                 for (int i = 0; i < len; i++) {
                     file = externalfiles[i];
                     if (isDownloadTemp(file)){
                         continue;
                     }
                     Matcher matcher = mPattern.matcher(file.getName());

                     if (matcher.matches()) {
                         paper = new ThemeItem();
                         String id = getPaperId(file);
                         if (id == null || id.equals("")) {
                             continue;
                         }
                         paper.setPackageId(id);
                         paper.setFlagDownload(true);
                         paper.setDownloadTime(file.lastModified());
                         paper.setPath(file.getAbsolutePath());
                         if (isDuplicated(list, id)) {
                             ThemeLog.v(TAG, "==getDownloadedPaper==duplicate paper: " + paper.getPath());
                         } else {
                             list.add(paper);
                         }
                     }
                 }
             }
         }
         return list;
    }

    /**
     * Linear scan over a snapshot array. A null or empty id is never a duplicate, and items with
     * no package id are passed over.
     */
    private static boolean isDuplicated(ArrayList<ThemeItem> list, String imageId){
         boolean ret = false;
         if(imageId != null && imageId.length() > 0){
             Object[] array = list.toArray();

             for(Object obj:array){
                 String paperId = null;
                 if(obj instanceof ThemeItem){
                     ThemeItem paper = (ThemeItem)obj;
                     paperId = paper.getPackageId();
                 }else{
                     ThemeLog.v(TAG, "OBJ is not an Paper instance.");
                 }

                 if(paperId != null && paperId.length() > 0){
                     if(paperId.equals(imageId)){
                         return true;
                     }
                 }
             }
             return ret;
         }else{
             return ret;
         }
    }

    public static void revertLockToStillwallpaper(Context context) {
        if (null != context) {
            try {
                // Writes the still type under the same key that isLockIsUsingLivewallpaper reads.
                GlobalSettingsUtils.putInt(context, KEY_TYPE_LOCKSCREEN, TYPE_STILL_WALLPAPER);
            } catch (Exception e) {
                ThemeLog.w(TAG, "Can't set from settings : "+KEY_TYPE_LOCKSCREEN, e);
            }
        }
    }

    /**
     * Sorts newest first. Items without a path come before items with one. Two items without paths
     * go by larger downloadTime first, and two with paths go by later file modified time first. A
     * null on either side compares as equal.
     */
    public static class ComparatorThemeItemWithTime implements Comparator<ThemeItem> {
        public int compare(ThemeItem pa, ThemeItem pb) {
            int flag = 0;
            if (pa == null || pb == null) {
                return flag;
            } else {
                if((pa.getPath() == null || pa.getPath().trim().equals("")) && (pb.getPath() == null || pb.getPath().trim().equals(""))){//两个都为空比时间
                    if (pa.getDownloadTime() < pb.getDownloadTime()) {
                        flag = 1;
                    } else if (pa.getDownloadTime() > pb.getDownloadTime()) {
                        flag = -1;
                    } else {
                        flag = 0;
                    }
                }else if(pa.getPath() == null || pa.getPath().trim().equals("")){//空的在前
                    flag = -1;
                }else if(pb.getPath() == null || pb.getPath().trim().equals("")){
                    flag = 1;
                }else{
                    File fileA = new File(pa.getPath());
                    File fileB = new File(pb.getPath());
                    // lastModified is 0 for a missing file, so such an item sorts after existing
                    // files.
                    if (fileA.lastModified() < fileB.lastModified()) {
                        flag = 1;
                    } else if (fileA.lastModified() > fileB.lastModified()) {
                        flag = -1;
                    } else {
                        flag = 0;
                    }
                }
            }
            return flag;
        }
    }

    public static boolean isImage(String path){
        boolean isImage = false;
        if (path == null || TextUtils.isEmpty(path)) {
            return isImage;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only decode the bounds to check whether the file is an image.
        try {
            // Decodes bounds only, so no pixels are allocated. BitmapFactory sets outWidth and
            // outHeight to -1 when the file cannot be decoded, which the check below turns into
            // false.
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            ThemeLog.v(TAG, "isImage === Can't decode resource===" + e.getLocalizedMessage());
        } catch (OutOfMemoryError e) {
            ThemeLog.v(TAG, "isImage === Can't decode resource===oom");
        }
        if (options.outWidth != -1 && options.outHeight != -1) {
            isImage = true;
        }
        return isImage;
    }
}
