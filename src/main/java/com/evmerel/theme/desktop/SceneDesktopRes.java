/*
 * Builds and maintains the list of scene desktop themes from three sources: installed launcher
 * apps that answer the scene action, theme archives found in the internal and external download
 * folders, and desktop provider rows in state 2, which this code treats as downloads still in
 * progress. scanThemeDir drives a full scan in a fixed order. It refreshes the scene engine list,
 * copies the engine's bundled raw theme into the download folder, and resolves the running home
 * launcher and the chosen scene launcher. It then fills a fresh list from system apps, user apps,
 * archives and downloads. The lists and the current-selection names are static, so every instance
 * that getInstances returns shares them. Preview and thumbnail bitmaps are cached as JPEG files,
 * and the in-memory copies are recycled on removal or destroy.
 */
package com.evmerel.theme.desktop;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StatFs;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.theme.BbkThemeRes;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeItzUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.XmlParserItzUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Loader for resource category 3, the same number passed to the super constructor and to the
 * storage path and archive parsing calls below; the uid map, database updates, file observer
 * wiring and the scan thread are inherited from LocalResLoader.
 */
public class SceneDesktopRes extends LocalResLoader {
    private final String TAG = "SceneDesktopRes";
    /**
     * Held only so getInstances can return the same object; the lists it works on are static, so
     * replacing this reference does not lose loaded data.
     */
    private static SceneDesktopRes mDesktopRes;
    /**
     * Shared result list of the last scan; setLocalResList swaps the reference, and addToList,
     * removeFromList and the file observer edit it in place.
     */
    private static ArrayList<ThemeItem> mSceneInfos = new ArrayList<ThemeItem>();
    /**
     * Filled by loadSceneThemeLauncher(Context); entry 0 is treated as the scene engine by
     * installDefaultDesktop, isSceneLauncherExist and the LOAD_SYSTEM filter, so its order follows
     * the package manager's query result.
     */
    private static ArrayList<ComponentName> mSceneThemeList = new ArrayList<ComponentName>(); // scene theme launcher list include scene engine
    private LocalResLoader.Callbacks mCallback;
    /**
     * Raw resource names indexed in parallel with mSceneThemeList; installDefaultDesktop reads
     * only index 0, matching the engine at index 0.
     */
    private String[] mSceneThemeRes = new String[]{"scenedefault"}; // the resource of scene engine's theme
    // the name of current running launcher
    private static String runPackageName = null;
    /**
     * Home launcher component found by loadDefaultLauncher, or set through the two setters, which
     * ignore null.
     */
    private static String runClassName = null;
    /**
     * Scene launcher component currently chosen; loadCurrentUsingSceneLauncher reads it from
     * shared preferences and writes back a default when the stored one is missing or no longer
     * resolvable.
     */
    private static String currentUsingScenePackageName = null;
    private static String currentUsingSceneClassName = null;
    /**
     * Id of the scene theme in use, taken from the current-theme description, from launcher.xml,
     * or from getDefaultSceneLauncher; being static, it keeps its last value between scans unless
     * one of those sources overwrites it.
     */
    private static String currentUsingSceneId = null;

    /**
     * Pass modes for loadInstalledSceneLauncher: LOAD_SYSTEM keeps only system apps other than the
     * engine, LOAD_INSTALL keeps only non-system apps, and any other value applies neither filter.
     */
    private final int LOAD_SYSTEM = 0;
    private final int LOAD_INSTALL = 1;
    private final int LOAD_ZIP = 2;

    /**
     * Joined by getSceneDatabaseUri into a content URI whose path is this prefix followed by the
     * theme id.
     */
    private final String SCENE_THEME_AUTHORITY = "com.evmerel.scene.launcher.theme";
    private final String SCENE_THEME_TABLE_PREFIX = "theme_";

    public SceneDesktopRes(LocalResLoader.Callbacks callback) {
        super(callback, 3);
    }

    /**
     * Returns the cached instance only when callback is null; any non-null callback builds a new
     * instance, which then becomes the cached one.
     */
    public static SceneDesktopRes getInstances(LocalResLoader.Callbacks callback) {
        if (mDesktopRes == null || (callback != null)) {
            mDesktopRes = new SceneDesktopRes(callback);
        }
        return mDesktopRes;
    }

    /**
     * Rebuilds the engine list from activities that declare both the scene action and the theme
     * category; the list is cleared first, so a query that returns null leaves it empty rather
     * than stale.
     */
    public void loadSceneThemeLauncher(Context context) {
        mSceneThemeList.clear();
        PackageManager mPackageManager = context.getPackageManager();
        Intent launcherIntent = new Intent();
        launcherIntent.setAction("com.evmerel.launcher.action.SCENE"); // the scene theme activity must contan this action
        launcherIntent.addCategory("com.evmerel.launcher.theme.category"); // the scene theme activity must contan this category
        List<ResolveInfo> resolveInfos = mPackageManager.queryIntentActivities(launcherIntent, 0);
        ThemeLog.i(TAG, "query scenetheme launcher resolveInfos = " + resolveInfos);
        if (resolveInfos != null) {
            ThemeLog.i(TAG, "query scenetheme launcher size = " + resolveInfos.size());
            for (ResolveInfo info : resolveInfos) {
                ComponentName comp = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                mSceneThemeList.add(comp);
            }
            if (mSceneThemeList.size() > 0) {
                ThemeLog.i(TAG, "scenetheme launcher comp = " + mSceneThemeList.get(0).toString());
            }
        }
    }

    /**
     * Returns the live static list, not a copy; the next loadSceneThemeLauncher(Context) call
     * clears and refills it.
     */
    public ArrayList<ComponentName> getEngineList() {
        return mSceneThemeList;
    }

    /**
     * Returns the live shared list; after setLocalResList it is the list the caller passed in.
     */
    public ArrayList<ThemeItem> getDesktopList() {
        return mSceneInfos;
    }

    @Override
    public void setLocalResList(ArrayList<ThemeItem> list) {
        mSceneInfos = list;
    }

    @Override
    public void removeFromList(String uid) {
        // Removes at most the first item whose package id equals uid, recycling its preview
        // bitmaps and thumbnail first so native memory is freed before the item is dropped; the
        // index removal is safe because the loop breaks right after it.
        if (mSceneInfos == null || uid == null) return;
        for (int i = 0; i < mSceneInfos.size(); i++) {
            ThemeItem info = mSceneInfos.get(i);
            if (uid.equals(info.getPackageId())) {
                ArrayList<Bitmap> bitmaps = info.getPreviewBitmap();
                if (bitmaps != null) {
                    for (int j=0; j<bitmaps.size(); j++) {
                        Bitmap b = bitmaps.get(j);
                        if (b != null && !b.isRecycled()) {
                            b.recycle();
                            b = null;
                        }
                    }
                }
                Bitmap b = info.getBitmap();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                    b = null;
                }
                mSceneInfos.remove(i);
                break;
            }
        }
    }

    /**
     * Merges by package id: for an existing entry it copies only path, thumbnail, downloading flag
     * and progress into the held item, keeping its other fields; otherwise the new item is
     * appended.
     */
    public void addToList(ThemeItem item) {
        if (item == null) return;
        boolean has = false;
        for (int i = 0; i < mSceneInfos.size(); i++) {
            if (item.getPackageId().equals(mSceneInfos.get(i).getPackageId())) {
                has = true;
                mSceneInfos.get(i).setPath(item.getPath());
                mSceneInfos.get(i).setBitmap(item.getBitmap());
                mSceneInfos.get(i).setFlagDownloading(item.getFlagDownloading());
                mSceneInfos.get(i).setDownloadingProgress(item.getDownloadingProgress());
                break;
            }
        }
        if (!has) {
            mSceneInfos.add(item);
        }
    }

    /**
     * Matches on package name only, so any activity of a package in the engine list counts; null
     * gives false.
     */
    public boolean isSceneThemeLauncher(String packageName) {
        boolean result = false;
        if (packageName != null) {
            for (ComponentName info : mSceneThemeList) {
                if (info.getPackageName().equals(packageName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Exact component match against the engine list; both names must be non-null, otherwise the
     * result is false.
     */
    public boolean isSceneThemeLauncher(String packageName, String className) {
        boolean result = false;
        if (packageName != null && className != null) {
            for (ComponentName info : mSceneThemeList) {
                if (info.getPackageName().equals(packageName) && info.getClassName().equals(className)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * For a scene theme, the result is true only when uid is in mSceneInfos and the provider has
     * no row for that uid in state 2; for anything else, it is true when packageName is among the
     * installed packages; a null uid or packageName gives false.
     */
    public boolean isSceneLauncherInstalled(Context context, boolean isSceneTheme, String packageName, String uid) {
        boolean result = false;
        ThemeLog.d(TAG, "isSceneTheme=" + isSceneTheme + "  infos size=" + mSceneInfos.size());
        if (isSceneTheme) {
            if (uid != null && mSceneInfos != null && mSceneInfos.size() > 0) {
                // Mode 1 asks the provider by exact uid instead of scanning all rows by name.
                boolean isTempDownloading = isDesktopDownloading(context, 1, uid);
                boolean isTempDownloaded = false;
                if (!isTempDownloading) {
                    for (ThemeItem info : mSceneInfos) {
                        if (info.getPackageId() != null) {
                            if (info.getPackageId().equals(uid)) {
                                isTempDownloaded = true;
                            }
                        }
                    }
                }
                result = !isTempDownloading && isTempDownloaded;
            }
        } else {
            boolean sceneInstall = false;
            if (packageName == null) {
                result = sceneInstall;
            } else {
                // Linear scan over every installed package, so the cost grows with the number of
                // apps on the device.
                List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
                if (pinfo != null) {
                    for (int i = 0; i < pinfo.size(); i++) {
                        String pn = pinfo.get(i).packageName;
                        if (pn != null && pn.equals(packageName)) {
                            sceneInstall = true;
                            break;
                        }
                    }
                }
                result = sceneInstall;
            }
        }
        return result;
    }

    /**
     * Compares only the package name of the chosen scene launcher, not its class.
     */
    public boolean isSceneLauncherInUsing(String packageName) {
        if (packageName != null && currentUsingScenePackageName != null) {
            if (currentUsingScenePackageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the chosen scene launcher's package and class also appear in the engine list,
     * so a stale preference or an empty engine list gives false.
     */
    public boolean isCurrentRunSceneThemeLauncher() {
        return isSceneThemeLauncher(currentUsingScenePackageName, currentUsingSceneClassName);
    }

    public String getCurrentRunSceneThemeId() {
        return currentUsingSceneId;
    }

    /**
     * Copies the engine's raw theme resource into the category 3 download folder as
     * scenedefault.idz, skipping the copy when a file of the same length is already there; it does
     * nothing when the engine list is empty.
     */
    private void installDefaultDesktop(Context mContext) {
        if (mSceneThemeList == null || mSceneThemeList.size() <= 0) {
            return;
        }
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        int themeIndex = 0;
        String packagename = mSceneThemeList.get(themeIndex).getPackageName();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // A package context of the engine lets its raw resources be opened by name; a missing
            // package throws NameNotFoundException, which the outer catch swallows.
            Context sceneContext = mContext.createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY);
            Resources sceneRes = sceneContext.getResources();
            createDirectory(mInstance.getInternalDownloadPath(3));
            // getIdentifier returns 0 when the engine has no raw resource of that name, so the
            // copy is abandoned.
            int themeId = sceneRes.getIdentifier(mSceneThemeRes[themeIndex], "raw", packagename);
            if (themeId <= 0) {
                ThemeLog.e(TAG, "get scene theme raw id failed: " + mSceneThemeRes[themeIndex]);
                return;
            }
            File dst = new File(mInstance.getInternalDownloadPath(3) + "scenedefault.idz");
            in = sceneRes.openRawResource(themeId);
            // The stream's available count is used as the resource length, both for the size check
            // and for the buffer, so the whole resource is read in one call.
            int size = in.available();
            if (dst.exists()) {
                long dstlen = dst.length();
                ThemeLog.i(TAG, "raw size = " + size + ", dstlen = " + dstlen);
                // For example, a raw resource of 524288 bytes next to an existing 524288-byte file
                // returns here untouched, while a 500000-byte leftover is deleted and recreated
                // before the copy.
                if (dstlen == size) {
                    return;
                } else {
                    dst.delete();
                    dst.createNewFile();
                }
            } else {
                dst.createNewFile();
            }
            // The byte count is passed to isEnoughSpace, which measures free space in megabytes.
            if (isEnoughSpace(mContext, size)) {
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close(); in = null;
                out = new FileOutputStream(dst);
                out.write(buffer);
                out.close(); out = null;
                ThemeLog.d(TAG, "install theme success!");
            } else {
                ThemeLog.e(TAG, "SD card has no more space!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * mkdir creates only the last path segment, so the parent folders must already exist for this
     * to succeed.
     */
    private void createDirectory(String direct) {
        if (direct != null) {
            File dir = new File(direct);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
    }

    /**
     * One shared list backs every result of getSceneDesktopPreviewBitmap; each call clears it, so
     * a list returned earlier empties and refills when the method runs again.
     */
    private ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>();

    /**
     * Returns preview bitmaps for one scene package, or null when none load. It uses cached JPEGs
     * 0 and 1 when both exist. Otherwise it decodes every asset under preview in the package,
     * scales each one to the preview dimensions, and saves new ones to the cache as it goes.
     */
    public ArrayList<Bitmap> getSceneDesktopPreviewBitmap(String packageName) {
        ThemeLog.v(TAG, "getPreviewBitmap packageName =" + " " + packageName);
        PackageManager mPackageManager = ThemeApp.getInstance().getPackageManager();
        Intent launcherIntent = new Intent();
        launcherIntent.setAction("com.evmerel.launcher.action.SCENE"); // the scene theme activity must contan this action
        List<ResolveInfo> resolveInfos = mPackageManager.queryIntentActivities(launcherIntent, 0);
        bitmapCache.clear(); // clear cache
        // The fast path needs both cache files; if only one exists, it falls through to the asset
        // scan, which reuses the existing file per index.
        boolean isPreview1Exists = getSceneCacheState(ThemeApp.getInstance(), packageName, 0, "preview");
        boolean isPreview2Exists = getSceneCacheState(ThemeApp.getInstance(), packageName, 1, "preview");
        if (isPreview1Exists && isPreview2Exists) { // read from cache
            Bitmap bm = readSceneBitmapCache(ThemeApp.getInstance(), packageName, 0, "preview");
            if (bm != null) {
                bitmapCache.add(bm);
            }
            bm = readSceneBitmapCache(ThemeApp.getInstance(), packageName, 1, "preview");
            if (bm != null) {
                bitmapCache.add(bm);
            }
            // When both cached files exist but neither decodes, the list is still empty and the
            // method goes on to the asset scan.
            if (bitmapCache != null && bitmapCache.size() > 0) {
                return bitmapCache;
            }
        }
        // Dimensions are truncated to whole pixels; decoded assets are scaled to exactly this
        // size, whatever their aspect ratio.
        int preview_width = (int)ThemeApp.getInstance().getResources().getDimension(R.dimen.theme_preview_width);
        int preview_height = (int)ThemeApp.getInstance().getResources().getDimension(R.dimen.theme_preview_height);
        // Only this query's activities that belong to packageName are read; the query here uses
        // the action alone, without the theme category required by loadSceneThemeLauncher.
        for (ResolveInfo info : resolveInfos) {
            try {
                if (info.activityInfo.packageName.equals(packageName)) {
                    Context sceneContext = ThemeApp.getInstance().createPackageContext(info.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                    sceneContext.getResources();
                    Bitmap bitmap = null;
                    try {
                        AssetManager assetManager = sceneContext.getAssets();
                        String[] previewNames = assetManager.list("preview");
                        long time = System.currentTimeMillis();
                        // The cache index i follows the asset list order, so preview_0 is the
                        // first name the asset manager lists.
                        for (int i = 0; i<previewNames.length; i++) {
                            if (getSceneCacheState(ThemeApp.getInstance(), info.activityInfo.packageName, i, "preview")) {
                                bitmap = readSceneBitmapCache(ThemeApp.getInstance(), info.activityInfo.packageName, i, "preview");
                                if (bitmap != null) {
                                    bitmapCache.add(bitmap);
                                }
                            } else {
                                bitmap = readBitmapFromAsset(assetManager, "preview/" + previewNames[i], preview_width, preview_height);
                                if (bitmap != null) {
                                    saveSceneBitmap(ThemeApp.getInstance(), bitmap, info.activityInfo.packageName, i, "preview");
                                    bitmapCache.add(bitmap);
                                }
                            }
                        }
                        ThemeLog.v(TAG, "read bitmap time = " + (System.currentTimeMillis() - time));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.e(TAG, "get scene res error");
            }
        }
        // An empty result is reported as null, so callers must not assume a list.
        return (bitmapCache != null && bitmapCache.size() > 0) ? bitmapCache : null;
    }

    /**
     * Converts free blocks to whole megabytes and compares them with num. When internal space is
     * short, the result is false unless an external volume path is reported, in which case it
     * becomes true and the external free space is only logged.
     */
    private boolean isEnoughSpace(Context context, int num) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        boolean ret = true;
        StatFs sf = new StatFs(mInstance.getInternalVolumePath());
        long blockSize = sf.getBlockSizeLong();
        long availCount = sf.getAvailableBlocksLong();
        // For example, 262144 free blocks of 4096 bytes give 1073741824 bytes, which divided twice
        // by 1024 is 1024 megabytes.
        long freeSpace = availCount * blockSize / 1024 / 1024;
        if (freeSpace < num) {
            ThemeLog.v(TAG, "internal storage space is not enough");
            ret = false;

            if (!mInstance.getExternalVolumePath().equals("")) {
                StatFs sf1 = new StatFs(mInstance.getExternalVolumePath());
                long blockSize1 = sf1.getBlockSizeLong();
                long availCount1 = sf1.getAvailableBlocksLong();
                long freeSpace1 = availCount1 * blockSize1 / 1024 / 1024;
                if (freeSpace1 >= num) {
                    ThemeLog.v(TAG, "external storage space is enough");
                }
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public ArrayList<ThemeItem> scanThemeDir(Context context) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        ArrayList<ThemeItem> mTempSceneInfos = null;
        // An unmounted internal storage yields null rather than an empty list.
        if (!mInstance.isInternalStorageMounted()) {
            return mTempSceneInfos;
        }
        mTempSceneInfos = new ArrayList<ThemeItem>();
        // Reads the current scene id before the launcher lookups, so getDefaultSceneLauncher in
        // the next steps can overwrite it.
        loadCurrentActivitySceneInfo();

        loadSceneThemeLauncher(context); // when application install and uninstalli should reload
        // Needs the engine list just rebuilt, since it copies from engine index 0.
        installDefaultDesktop(context);
        loadDefaultLauncher(context);
        // Works against mSceneInfos from the previous scan, not the list being built here, when it
        // has to choose a default.
        loadCurrentUsingSceneLauncher(context);
        PackageManager mPackageManager = context.getPackageManager();
        loadInstalledSceneLauncher(context, mPackageManager, mTempSceneInfos, LOAD_SYSTEM);
        // System entries are numbered 0, 1, 2 in the order the package manager lists them.
        int i = 0;
        for(ThemeItem info : mTempSceneInfos) {
            info.setDownloadTime(i++);
        }
        loadInstalledSceneLauncher(context, mPackageManager, mTempSceneInfos, LOAD_INSTALL);
        // Entries still at zero after the installed pass, including the first system entry
        // numbered 0 above, take the next sequence numbers; installed apps normally keep the file
        // modification time set during loading.
        for(ThemeItem info : mTempSceneInfos) {
            if(info.getDownloadTime()==0)
                info.setDownloadTime(i++);
        }
        // Archive items are added only when no engine entry already in the list has the same
        // package id.
        loadSceneThemeLauncher(context, mPackageManager, mTempSceneInfos, LOAD_ZIP);
        // Download rows come last and are skipped when their uid already appears in the list.
        loadDownloadingSceneLauncher(context, mTempSceneInfos);
        return mTempSceneInfos;
    }

    // LOAD_SYSTEM: scene launchers that are system applications, excluding the scene engine
    // LOAD_INSTALL: scene launchers that are not system applications

    private void loadInstalledSceneLauncher(Context mContext, PackageManager pm, ArrayList<ThemeItem> list, int type) {
        if (pm == null || list == null) {
            return;
        }
        Intent launcherIntent = new Intent();
        launcherIntent.setAction("com.evmerel.launcher.action.SCENE"); // the scene theme activity must contan this action
        long t = System.currentTimeMillis();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(launcherIntent, 0);
        ThemeLog.v(TAG, "query time = " + (System.currentTimeMillis() - t));
        String name = null;
        int thumb_width = (int)mContext.getResources().getDimension(R.dimen.theme_thumb_width);
        int thumb_height = (int)mContext.getResources().getDimension(R.dimen.theme_thumb_height);
        int appFlags = 0;
        for (ResolveInfo info : resolveInfos) {
            try {
                // Flags come from the app's ApplicationInfo; the lookup exceptions are swallowed.
                appFlags = pm.getApplicationInfo(info.activityInfo.packageName, 0).flags;// PKMS
            } catch (PackageManager.NameNotFoundException e) {
            } catch (Exception e2) {
            }
            boolean isSystemApp = false;
            if ((appFlags & (ApplicationInfo.FLAG_SYSTEM)) != 0) {
                isSystemApp = true;
            }
            boolean isSceneEngine = false;
            // With LOAD_SYSTEM the engine component is skipped even though it is a system app, so
            // it never appears as a list entry here.
            if (type == LOAD_SYSTEM) {
                isSceneEngine = isSceneThemeLauncher(info.activityInfo.packageName, info.activityInfo.name);
                if (!isSystemApp || isSceneEngine) {
                    continue;
                }
            } else if (type == LOAD_INSTALL) {
                if (isSystemApp) {
                    continue;
                }
            }
            ThemeLog.i(TAG, "parseScene:" + info.activityInfo.name);
            ThemeItem sceneInfo = new ThemeItem();
            sceneInfo.setSystemApp(isSystemApp);
            sceneInfo.setPath(info.activityInfo.applicationInfo.sourceDir);

            Bitmap bitmap = null;
            String mSize = "";
            try {
                // Installed apps use their APK's modification time as download time and its length
                // in bytes as the size text, and get their uid from the desktop provider row with
                // the same package name.
                if (!isSystemApp) {
                    File file = new File(info.activityInfo.applicationInfo.sourceDir);
                    sceneInfo.setDownloadTime(file.lastModified());
                    mSize = file.length() + "";
                    sceneInfo.setSize(mSize);
                    sceneInfo.setPackageId(getInstalledDesktopUid(mContext, info.activityInfo.packageName));
                } else {
                    mSize = "1.2M";
                    sceneInfo.setPackageId("12");
                    sceneInfo.setSize(mSize);
                }
                Context sceneContext = mContext.createPackageContext(info.activityInfo.packageName, Context.CONTEXT_IGNORE_SECURITY);
                sceneContext.getResources();
                try {
                    AssetManager assetManager = sceneContext.getAssets();
                    String[] previewNames = assetManager.list("preview");
                    long time = System.currentTimeMillis();
                    int i = 0;
                    // Only index 0 is used for the thumbnail; the cached thumbnail_0 file, when
                    // present, is decoded instead of the asset.
                    if (getSceneCacheState(mContext, info.activityInfo.packageName, i, "thumbnail")) {
                        bitmap = readSceneBitmapCache(mContext, info.activityInfo.packageName, i, "thumbnail");
                        if (bitmap != null) {
                            sceneInfo.setBitmap(bitmap);
                        }
                    } else {
                        // An empty preview folder makes this index throw an exception that is not
                        // an IOException, so the outer catch logs it and the item is not added.
                        bitmap = readBitmapFromAsset(assetManager, "preview/" + previewNames[i], thumb_width, thumb_height);
                        if (bitmap != null) {
                            saveSceneBitmap(mContext, bitmap, info.activityInfo.packageName, i, "thumbnail");
                            sceneInfo.setBitmap(bitmap);
                        }
                    }
                    ThemeLog.v(TAG, "read bitmap time = " + (System.currentTimeMillis() - time));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On a label failure, name keeps the value from the previous activity in this
                    // loop, or null for the first.
                    name = info.loadLabel(pm).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sceneInfo.setPackageName(info.activityInfo.packageName); sceneInfo.setSceneClassName(info.activityInfo.name);
                sceneInfo.setName(name);
                sceneInfo.setAuthor(mContext.getResources().getString(R.string.default_author));
                sceneInfo.setPackageName(info.activityInfo.packageName);
                sceneInfo.setFlagDownloading(false);
                sceneInfo.setCategory(3);
                list.add(sceneInfo);
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.e(TAG, "get scene res error");
            }
        }
    }

    /**
     * Appends an item for each provider row in state 2 whose uid is not yet in list, with progress
     * taken from the download provider and a cached preview image when one exists.
     */
    public void loadDownloadingSceneLauncher(Context mContext, ArrayList<ThemeItem> list) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        String selection = "state=2";
        Cursor c = null;
        try {
            c = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, selection, null, null);
            if (c != null && c.getCount() != 0) {
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex("uid"));
                    int downloadId = c.getInt(c.getColumnIndex("downloadId"));
                    long downloadTime = c.getLong(c.getColumnIndex("download_time"));
                    if (id != null) {
                        boolean has = false;
                        // Dedupe is by package id only, so a row whose uid matches an installed or
                        // archived item is ignored.
                        for (int i=0; i<list.size(); i++) {
                            if (id.equals(list.get(i).getPackageId())) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            String name = c.getString(c.getColumnIndex("name"));
                            String packageName = c.getString(c.getColumnIndex("packagename"));
                            ThemeItem info = new ThemeItem();
                            info.setPackageName(packageName);
                            info.setPackageId(id);
                            info.setName(name);
                            info.setDownloadTime(downloadTime);
                            info.setCategory(3);
                            Cursor cursor = null;
                            int progress = 0;
                            try {
                                selection = "_id=?";
                                String[] projection = { "current_bytes", "total_bytes" };
                                String[] selectionArgs = { String.valueOf(downloadId) };
                                // The desktop row's downloadId is the _id key into the download
                                // provider table.
                                cursor = mContext.getContentResolver().query(Downloads.Impl.CONTENT_URI, projection, selection, selectionArgs, null);
                                if (cursor.moveToFirst()) {
                                    int curBytes = cursor.getInt(cursor.getColumnIndex("current_bytes"));
                                    int totalBytes = cursor.getInt(cursor.getColumnIndex("total_bytes"));
                                    // Progress is current over total bytes as a percentage,
                                    // truncated; for example 512 of 2048 bytes gives 25. With both
                                    // counts 0 the NaN converts to 0, and a non-zero current over
                                    // a zero total converts to Integer.MAX_VALUE.
                                    progress = Double.valueOf(curBytes * 1.0 / totalBytes * 100).intValue();
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            info.setFlagDownloading(true);
                            info.setDownloadingProgress(progress);
                            // The category 3 online cache is tried before the category 1 one, and
                            // the first file that exists is decoded.
                            String path = mInstance.getInternalOnlineCachePath(3) + id + "_preview.jpg";
                            String newPath =  mInstance.getInternalOnlineCachePath(1) + id + "_preview.jpg";
                            Bitmap bm = null;
                            if (new File(path).exists()) {
                                bm = BitmapFactory.decodeFile(path);
                            } else if (new File(newPath).exists()) {
                                bm = BitmapFactory.decodeFile(newPath);
                            }
                            if (bm != null) {
                                info.setBitmap(bm);
                            }
                            list.add(info);
                        }
                    }
                }
            } else {
                ArrayList<Integer> index = new ArrayList<Integer>();
                for(int i = 0; i< list.size(); i++){
                    if(list.get(i).getSceneClassName() == null){
                        index.add(i);
                    }
                }
                for(int i = 0; i<index.size(); i++){
                    if(i<list.size())
                        list.remove(i);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Adds items parsed from archive files with the ITZ suffix, first from the internal and then
     * from the external category 3 download folder. It runs only when the engine list is non-empty
     * and internal storage is mounted. The internal folder is created if missing, but the external
     * one is only read.
     */
    private void loadSceneThemeLauncher(Context mContext, PackageManager mPm, ArrayList<ThemeItem> list, int type) {
        if (mSceneThemeList.size() > 0) {
            StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
            if (!mInstance.isInternalStorageMounted()) {
                return;
            }
            File desktopDir = new File(mInstance.getInternalDownloadPath(3));
            if (!desktopDir.exists()) {
                desktopDir.mkdirs();
            }
            if (desktopDir.exists() && desktopDir.isDirectory()) {
                String[] file = desktopDir.list();
                if (file == null) return;
                for (String s : file) {
                    if (s.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        String itzPath = desktopDir.getPath() + File.separator + s;
                        ThemeItem tempItem = null;
                        // Files that fail to parse give null and are skipped, so one bad archive
                        // does not stop the scan.
                        tempItem = ThemeItzUtils.getInstances().parseResItzFile(itzPath, 3, false, true, false);
                        // isSceneLauncherExist only compares against entries belonging to the
                        // engine component, so an archive whose id matches another entry is still
                        // added.
                        if (tempItem != null && !isSceneLauncherExist(tempItem.getPackageId(), list)) {
                            list.add(tempItem);
                        }
                    }
                }
            }
            File desktopDir1 = new File(mInstance.getExternalDownloadPath(3));
            if (desktopDir1.exists() && desktopDir1.isDirectory()) {
                String[] file = desktopDir1.list();
                if (null != file) {
                    for (String s : file) {
                        if (s.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                            String itzPath = desktopDir1.getPath() + File.separator + s;
                            ThemeItem tempItem = null;
                            tempItem = ThemeItzUtils.getInstances().parseResItzFile(itzPath, 3, false, true, false);
                            if (tempItem != null && !isSceneLauncherExist(tempItem.getPackageId(), list)) {
                                list.add(tempItem);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets currentUsingSceneId from the current-theme description when that file exists; if the id
     * is still null or empty, it takes the first item parsed from launcher.xml.
     */
    private void loadCurrentActivitySceneInfo() {
        String path = "/data/bbkcore/scenetheme/" + ThemeConstants.DESCRIPTION_FILE;
        File descFile = new File(path);
        if (descFile.exists()) {
            ThemeItem item = ThemeUtils.getCurrentUseTheme(3);
            currentUsingSceneId = item.getPackageId();
        }
        ThemeLog.i(TAG, "find userid in xxx.xml currentUsingSceneId = " + currentUsingSceneId);
        // A previous value of the static id survives here when the description file is absent, so
        // the launcher.xml fallback runs only if that value is also empty.
        if (currentUsingSceneId == null || currentUsingSceneId.length() <= 0) { // find a default if no current theme
            path = "/data/bbkcore/scenetheme/launcher.xml";
            File launcherFile = new File(path);
            if (launcherFile == null || !launcherFile.exists()) {
                return;
            }
            try {
                InputStream stream = new FileInputStream(launcherFile);
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // refuse external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                XmlParserItzUtils handler = new XmlParserItzUtils();
                SAXParser parser = factory.newSAXParser();
                parser.parse(stream, handler);
                ArrayList<ThemeItem> sceneInfo = handler.getParsedLists();
                // An empty parse leaves the id unchanged.
                if (sceneInfo == null || (sceneInfo != null && sceneInfo.size() == 0)) {
                    return;
                }
                currentUsingSceneId = sceneInfo.get(0).getPackageId();
            } catch (FileNotFoundException e) {
                e.printStackTrace(); // file not exixst
            } catch (Exception e) {
                e.printStackTrace();
            }
            ThemeLog.i(TAG, "find using id in default xml currentUsingSceneId = " + currentUsingSceneId);
        }
    }

    /**
     * Cache files are named package, tag and index, for example pkg_preview_1.jpg under the
     * internal cache path; any tag other than thumbnail or preview reports false.
     */
    private boolean getSceneCacheState(Context context, String packageName, int i, String tag) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        File cacheFile = null;
        boolean exists = false;
        if ("thumbnail".equals(tag)) {
            cacheFile = new File(mInstance.getInternalFunTouchCachePath() + packageName + "_thumbnail_" + i + ".jpg");
        } else if ("preview".equals(tag)) {
            cacheFile = new File(mInstance.getInternalFunTouchCachePath() + packageName + "_preview_" + i + ".jpg");
        }
        if (cacheFile != null && cacheFile.exists()) {
            exists = true;
        }
        ThemeLog.v(TAG, "exists = " + exists);
        return exists;
    }

    /**
     * Uses the same naming as getSceneCacheState; a missing or corrupt file decodes to null.
     */
    private Bitmap readSceneBitmapCache(Context context, String packageName, int i, String tag) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        Bitmap bitmap = null;
        if ("thumbnail".equals(tag)) {
            bitmap = BitmapFactory.decodeFile(mInstance.getInternalFunTouchCachePath() + packageName + "_thumbnail_" + i + ".jpg");
        } else if ("preview".equals(tag)) {
            bitmap = BitmapFactory.decodeFile(mInstance.getInternalFunTouchCachePath() + packageName + "_preview_" + i + ".jpg");
        }
        return bitmap;
    }

    /**
     * Opens the asset, decodes it and scales it to w by h; an IOException is logged and gives
     * null, and the stream is closed either way.
     */
    public Bitmap readBitmapFromAsset(AssetManager assetManager, String filePath, int w, int h) {
        Bitmap bmp = null;
        InputStream ins = null;
        try {
            ins = assetManager.open(filePath);
            if (ins != null) {
                bmp = createBitmap(ins, w, h);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }
        return bmp;
    }

    /**
     * Decodes the full-size image, then scales it to exactly w by h, stretching it if the aspect
     * ratio differs; an OutOfMemoryError during decode is caught and gives null.
     */
    private Bitmap createBitmap(InputStream is, int w, int h){
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (b != null) {
            int width = b.getWidth();
            int height = b.getHeight();
            Bitmap tmp = Bitmap.createScaledBitmap(b, w, h, true);
            // createScaledBitmap returns the source when it is already w by h, so the original is
            // recycled only when a new bitmap was made.
            if (tmp != b) {
                b.recycle();
            }
            b = tmp;
        }

        return b;
    }

    /**
     * Writes a JPEG cache file for the bitmap; an existing file is never overwritten, so a stale
     * image stays until something deletes it.
     */
    private void saveSceneBitmap(Context context, Bitmap bitmap, String packageName, int i, String tag) {
        if (bitmap == null || packageName == null) {
            return;
        }
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        File file = null;
        if ("thumbnail".equals(tag)) {
            file = new File(mInstance.getInternalFunTouchCachePath() + packageName + "_thumbnail_" + i + ".jpg");
        } else if ("preview".equals(tag)) {
            file = new File(mInstance.getInternalFunTouchCachePath() + packageName + "_preview_" + i + ".jpg");
        }
        if (file == null) {
            return;
        }

        if (file.exists()) {
            return;
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            file.createNewFile(); // 创建文件
            // The file is made readable and writable by all, not only by the owner.
            file.setReadable(true, false);
            file.setWritable(true, false);
            fos = new FileOutputStream(file);
            if (fos != null) {
                bos = new BufferedOutputStream(fos);
            }
            if (bitmap != null && bos != null) {
                // JPEG quality 95 of 100; the flush pushes buffered bytes to the file stream
                // before both streams are closed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos); // 把数据写入文件
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reports whether the desktop provider holds a state 2 row for uid. Mode 0 scans every row and
     * matches when uid contains the row's name. Mode 1 queries by exact uid. Any other mode, and
     * any query error, gives false.
     */
    private boolean isDesktopDownloading(Context context, int what, String uid) {
        Cursor cursor = null;
        boolean ret = false;
        try {
            switch (what) {
                case 0:
                    cursor = context.getContentResolver().query(Themes.DESKTOP_URI, new String[] {"name", "state"}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String name = cursor.getString(cursor.getColumnIndex("name"));
                            int state = cursor.getInt(cursor.getColumnIndex("state"));
                            // Substring matching means a short name such as 7 matches any uid
                            // containing that digit.
                            if (name != null && uid.contains(name)) {
                                if (state == 2) {
                                    ret = true;
                                    break;
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    break;
                case 1:
                    String selection1 = "uid=?";
                    cursor = context.getContentResolver().query(Themes.DESKTOP_URI, new String[] {"state"}, selection1, new String[] {uid}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int state = cursor.getInt(cursor.getColumnIndex("state"));
                            if (state == 2) {
                                ret = true;
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * True when list holds an entry whose package and class equal engine index 0 and whose package
     * id equals id. Empty or null inputs, or an empty engine list, give false.
     */
    public boolean isSceneLauncherExist(String id, ArrayList<ThemeItem> list) {
        boolean result = false;
        if (id == null || id.length() <= 0 || list == null || list.size() <= 0) {
            return result;
        }
        if (mSceneThemeList == null || mSceneThemeList.size() <= 0) {
            return result;
        }
        String themepkgname = mSceneThemeList.get(0).getPackageName();
        String themeclsname = mSceneThemeList.get(0).getClassName();
        if (themepkgname == null || themeclsname == null) {
            return result;
        }
        String infoid;
        String mpkgname;
        String mclsname;
        for (ThemeItem info : list) {
            if (info != null && info.getSceneClassName() != null) {
                mpkgname = info.getPackageName();
                mclsname = info.getSceneClassName();
                if (mpkgname != null && mclsname != null) {
                    // Entries without a scene class name, such as parsed archives and download
                    // rows, were skipped by the check above and are never compared.
                    if (themepkgname.equals(mpkgname) && themeclsname.equals(mclsname)) {// 如果当前的包名和类名和先有内边相等的话，将首先取id
                        infoid = info.getPackageId();
                        if (infoid != null && infoid.length() > 0 && infoid.equals(id)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deletes every row of the scene theme table for themeId through the scene provider; a null
     * themeId gives no URI and nothing happens.
     */
    public void RemoveSceneThemeDatabase(Context context, String themeId) {
        if (context != null) {
            Uri mUri = getSceneDatabaseUri(themeId);
            if (mUri != null) {
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    contentResolver.delete(mUri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Uri getSceneDatabaseUri(String themeId) {
        // For example, themeId 7 builds a path segment of theme_7 under the scene theme authority.
        return themeId == null ? null : Uri.parse("content://" + SCENE_THEME_AUTHORITY + "/" + SCENE_THEME_TABLE_PREFIX + themeId);
    }

    /**
     * Copies the stream into the internal cache folder under filename in one read sized by
     * available, then closes both streams, including the caller's.
     */
    private void saveDesktopFile(Context context, String filename, InputStream in) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        File dir = new File(mInstance.getInternalFunTouchCachePath());
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        File dest= new File(mInstance.getInternalFunTouchCachePath() + filename);
        if (dest != null && !dest.exists()) {
            try {
                dest.createNewFile();
            } catch (Exception e) {
            }
        }
        FileOutputStream out = null;
        if (dest != null && in != null) {
            try {
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                out = new FileOutputStream(dest);
                if (out != null) {
                    out.write(buffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void loadDefaultLauncher(Context context) {
        // Clears the run names first, so they stay null when no preferred home activity is found.
        String curLauncher = ThemeUtils.getCurrentLauncherPackageName(context);
        // default value
        runPackageName = null;
        runClassName = null;
        PackageManager mPackageManager = context.getPackageManager();
        List<IntentFilter> intentList = new ArrayList<IntentFilter>();
        List<ComponentName> cnList = new ArrayList<ComponentName>();
        // getPreferredActivities fills the filter and component lists in parallel, so index i of
        // one describes index i of the other.
        mPackageManager.getPreferredActivities(intentList, cnList, null);

        for (int i = 0; i < cnList.size(); i++) {
             IntentFilter dhIF = intentList.get(i);
             if (dhIF.hasAction(Intent.ACTION_MAIN) &&
                     dhIF.hasCategory(Intent.CATEGORY_HOME) &&
                     dhIF.hasCategory(Intent.CATEGORY_DEFAULT)) {

                 ComponentName comp = cnList.get(i);
                // A preferred home entry for the current launcher package wins and stops the scan;
                // otherwise the last preferred home entry seen is kept.
                if (curLauncher != null && comp.getPackageName().equals(curLauncher)) {
                    runPackageName = comp.getPackageName();
                    runClassName = comp.getClassName();
                    ThemeLog.i(TAG, "default launcher is " + comp);
                    return;
                }
                else {
                    runPackageName = comp.getPackageName();
                    runClassName = comp.getClassName();
                    ThemeLog.i(TAG, "run launcher is " + comp);
                }
            }
        }
    }

    public String getCurrentUsingLauncherPackageName() {
        return runPackageName;
    }

    public String getCurrentUsingLauncherClassName() {
        return runClassName;
    }

    public void setCurrentUsingLauncherPackageName(String packageName) {
        // Null is ignored, so these setters can only replace the value, never clear it.
        if (packageName != null) {
            runPackageName = packageName;
        }
    }

    public void setCurrentUsingLauncherClassName(String className) {
        if (className != null) {
            runClassName = className;
        }
    }

    /**
     * Loads the chosen scene launcher from preferences. When either name is missing or the
     * component no longer resolves, it picks a default with getDefaultSceneLauncher and stores
     * that choice back.
     */
    public void loadCurrentUsingSceneLauncher(Context mContext) {
        currentUsingScenePackageName = SharedPreferenceUtil.getString(mContext, "sceneLauncherPackageName", null);
        currentUsingSceneClassName = SharedPreferenceUtil.getString(mContext, "sceneLauncherClassName", null);
        ThemeLog.i(TAG, "currentUsingScenePackageName = " + currentUsingScenePackageName + ", currentUsingSceneClassName = " + currentUsingSceneClassName);
        if (currentUsingScenePackageName == null || currentUsingSceneClassName == null || !isCurrentSceneLauncherAvailable(mContext, new ComponentName(currentUsingScenePackageName, currentUsingSceneClassName))) {
            getDefaultSceneLauncher();
            SharedPreferenceUtil.putString(mContext, "sceneLauncherPackageName", currentUsingScenePackageName);
            SharedPreferenceUtil.putString(mContext, "sceneLauncherClassName", currentUsingSceneClassName);
        }
    }

    /**
     * True only when the package manager can resolve the activity; any exception counts as
     * unavailable, and a null component is unavailable.
     */
    private boolean isCurrentSceneLauncherAvailable(Context context, ComponentName comp) {
        int ret = 0;
        if (comp != null) {
            try {
                context.getPackageManager().getActivityInfo(comp, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                ret =  1;
            } catch (Exception e) {
                ret =  1;
            }
        }
        return (comp != null && ret == 0) ? true : false;
    }

    /**
     * Chooses a scene launcher from the last scan's mSceneInfos. The first system entry wins and
     * also supplies the id. Downloading or class-less non-system entries set the indoor launcher
     * but keep looking. With no match, entry 0 is used. With an empty list, the indoor launcher is
     * used and the id stays cleared.
     */
    public void getDefaultSceneLauncher() {
        currentUsingSceneId = "";
        if (mSceneInfos.size() > 0 ) {
            boolean find = false;
            for (ThemeItem info : mSceneInfos) {
                if (!info.isSystemApp()) {
                    // Installed non-system apps with a class name are skipped without setting
                    // anything.
                    if (info.getFlagDownloading() || info.getSceneClassName() == null) {
                        currentUsingScenePackageName = "com.evmerel.scene.indoor";
                        currentUsingSceneClassName = "com.evmerel.scene.indoor.ui.IndoorHome2Activity";
                        find = true;
                    }
                    continue;
                }
                currentUsingScenePackageName = info.getPackageName();
                currentUsingSceneClassName = info.getSceneClassName();
                currentUsingSceneId = info.getPackageId();
                find = true;
                break;
            }
            // This branch only runs when no entry set find; its entry 0 may itself be a non-system
            // app.
            if (!find) {
                currentUsingScenePackageName = mSceneInfos.get(0).getPackageName();
                currentUsingSceneClassName = mSceneInfos.get(0).getSceneClassName();
                currentUsingSceneId = mSceneInfos.get(0).getPackageId();
            }
        } else {
            currentUsingScenePackageName = "com.evmerel.scene.indoor";
            currentUsingSceneClassName = "com.evmerel.scene.indoor.ui.IndoorHome2Activity";
        }
    }

    public String  getCurrentUsingSceneLauncherPackageName() {
        return currentUsingScenePackageName;
    }

    public String getCurrentUsingSceneLauncherClassName() {
        return currentUsingSceneClassName;
    }

    /**
     * Recycles every preview and thumbnail bitmap held by mSceneInfos and then empties the shared
     * list, so other holders of that list see it empty.
     */
    private void recycleSceneInfoList() {
        for(ThemeItem info : mSceneInfos) {
            ArrayList<Bitmap> bitmaps = info.getPreviewBitmap();
            if (bitmaps != null) {
                for (int j=0; j<bitmaps.size(); j++) {
                    Bitmap b = bitmaps.get(j);
                    if (b != null && !b.isRecycled()) {
                        b.recycle();
                        b = null;
                    }
                }
            }
            Bitmap b = info.getBitmap();
            if (b != null && !b.isRecycled()) {
                ThemeLog.v(TAG, "recycleSceneInfoList bitmap recycle");
                b.recycle();
                b = null;
            }
        }
        mSceneInfos.clear();
    }

    /**
     * Also recycles the preview list from getSceneDesktopPreviewBitmap; a caller still holding
     * that list must not draw from it afterwards.
     */
    private void recycleBitmaps() {
        recycleSceneInfoList();
        int count = bitmapCache.size();
        for (int i=0; i<count; i++) {
            Bitmap b = bitmapCache.get(i);
            if (b != null && !b.isRecycled()) {
                ThemeLog.v(TAG, "LocalDesktop bitmapCache bitmap recycle" + b);
                b.recycle();
                b = null;
            }
        }
        bitmapCache.clear();
    }

    /**
     * Returns the uid of the first desktop provider row for packageName, or the initial empty
     * value when there is no row or the query fails.
     */
    private String getInstalledDesktopUid(Context context, String packageName) {
        String uid = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Themes.DESKTOP_URI, null, "packagename=?", new String[] {packageName}, null);
            if(cursor != null && cursor.moveToFirst()) {
                uid = cursor.getString(cursor.getColumnIndex("uid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return uid;
    }

    @Override
    public void onFileObserverChanged(Context context, int witch, String path) {
        BbkThemeRes mThemeRes = BbkThemeRes.getInstances(null);
        switch (witch) {
            case 0:
                ThemeLog.d(TAG, "path = " + path);
                for (int i=0; i<mSceneInfos.size(); i++) {
                    String filePath = mSceneInfos.get(i).getPath();
                    ThemeLog.d(TAG, "filePath = " + filePath);
                    // Only the first entry with that exact path is handled; the uid is read before
                    // removeFromList drops the entry.
                    if (path.equals(filePath)) {
                        String uid2 = mSceneInfos.get(i).getPackageId();
                        updateDatabase(context, uid2, path, 0, 0);
                        mUidMap.remove(uid2);
                        removeFromList(uid2);
                        mThemeRes.removeFromList(uid2);
                        sendScanBrocast(context, new File(filePath));
                        break;
                    }
                }
                break;
            case 1:
                ThemeLog.d(TAG, "path = " + path);
                ThemeItem theme = null;
                theme = getZipFileUid(context, path);
                // An archive without preview bitmaps is ignored entirely, so it is neither
                // recorded nor listed.
                if (theme != null && theme.getPackageId() != null && theme.getPreviewBitmap().size() != 0) {
                    String uid = theme.getPackageId();
                    updateDatabase(context, uid, path, 1, theme.getEdition());
                    mThemeRes.addToList(theme);
                    addToList(theme);
                    mUidMap.put(uid, "true");
                    sendScanBrocast(context, new File(path));
                }
                break;
            case 2:
                updateDatabase(context, null, path, 2, 0);
                // Uses each id before the clear, so the BbkThemeRes list loses every scene entry
                // too.
                for (int i=0; i<mSceneInfos.size(); i++) {
                    mThemeRes.removeFromList(mSceneInfos.get(i).getPackageId());
                }
                mSceneInfos.clear();
                mUidMap.clear();
                break;
            default:
                break ;
        }
    }

    @Override
    public void onDestroy() {
        onDestroy(true);
    }

    /**
     * The flag decides whether bitmaps are recycled and the scan thread stopped; with false, only
     * the base cleanup runs and the callback is cleared.
     */
    public void onDestroy(boolean flag) {
        super.onDestroy();
        if (flag) {
            recycleBitmaps();
            exitScanThread();
        }
        mCallback = null;
    }

}
