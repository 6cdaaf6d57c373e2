/*
 * Keeps one process-wide list of local theme items and a uid map for the theme loader, both held
 * in static fields that survive every instance getInstances creates. A scan merges the
 * desktop-scene items from the companion SceneDesktopRes into the theme list. File observer events
 * then keep the list, the uid map and the database in step, with a "new_edition" update mode that
 * suppresses normal handling. initInnerRes adds a built-in default theme, whose previews are built
 * from drawables in a separate resources package; that package's context is held softly and the
 * previews are cached to disk as JPEG files. Observer and lifecycle calls are forwarded to the
 * desktop loader, and onDestroy recycles every cached bitmap before the scan thread exits.
 */
package com.evmerel.theme.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalResLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.desktop.SceneDesktopRes;
import com.evmerel.theme.utils.CacheImage;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.InnerWallpapers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Theme-specific LocalResLoader; most list and map state is static, so all instances share it.
 */
public class BbkThemeRes extends LocalResLoader {

    /**
     * Preview drawable names used in place of the default ones when
     * ThemeUtils.isCaptainAmericaThemeDefault() returns true.
     */
    private static final String CA_PREVIEW_LOCK = "captain_preview_lockscreen_0";
    private static final String CA_PREVIEW_WALLPAPER = "captain_preview_launcher_0";

    /**
     * When this equals "new_edition", event 0 is ignored, and event 1 only waits for the file
     * named by UPDATE_THEME_NAME and then clears both fields.
     */
    public static String UPDATE_THEME_FILE = null;
    public static String UPDATE_THEME_NAME = null;

    private final String TAG = "BbkThemeRes";
    private final boolean DEBUG = true;

    private Object mLock = new Object();
    /**
     * A soft reference lets the collector drop the resources package context under memory
     * pressure; getThemeResContext recreates it on demand.
     */
    private SoftReference<Context> mThemeResContextRef = null;

    /**
     * Static, so a new instance from getInstances still sees items scanned by the previous one.
     */
    private static ArrayList<ThemeItem> themeList = new ArrayList<ThemeItem>();
    /**
     * Maps package id to the string "true" for every theme currently known.
     */
    private static HashMap<String, String> mUidMap = new HashMap<String, String>();

    private static SceneDesktopRes mDesktopRes;

    /**
     * Mutable: initInnerRes overwrites both names from the inner item's preview url list before it
     * builds the default preview.
     */
    private static String THEME_PREVIEW_WALLPAPER = "default_preview_launcher_0";
    private static String THEME_PREVIEW_LOCK = "default_preview_lockscreen_0";
    private static BbkThemeRes mThemeRes = null;

    /**
     * A non-null callbacks argument always replaces the singleton and refetches the desktop
     * loader; null returns the existing instance, creating it only the first time. For example,
     * calling getInstances(cb) twice yields two different objects that share the same static
     * themeList and mUidMap.
     */
    public static BbkThemeRes getInstances(Callbacks callbacks) {
        if (mThemeRes == null || null != callbacks) {
            mThemeRes = new BbkThemeRes(callbacks);
            mDesktopRes = SceneDesktopRes.getInstances(null);
        }
        return mThemeRes;
    }

    private BbkThemeRes(Callbacks callbacks) {
        super(callbacks, 1);
    }

    @Override
    protected void exitScanThread() {
        super.exitScanThread();
    }

    @Override
    public HashMap<String, String> getUidMap() {
        return mUidMap;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the loader's state.
     */
    public ArrayList<ThemeItem> getThemeList() {
        return themeList;
    }

    @Override
    public void setLocalResList(ArrayList<ThemeItem> localList) {
        // Stores the caller's list object itself; later addToList and removeFromList calls modify
        // that same object.
        themeList = localList;
    }

    /**
     * Removes only the first item whose package id equals uid, after recycling its preview bitmaps
     * and its main bitmap. Any other holder of those bitmaps can no longer draw them; a null list
     * or uid does nothing.
     */
    @Override
    public void removeFromList(String uid) {
        if (themeList == null || uid == null) {
            return;
        }
        for (int i = 0; i < themeList.size(); i++) {
            ThemeItem item = themeList.get(i);
            if (uid.equals(item.getPackageId())) {
                ArrayList<Bitmap> list = item.getPreviewBitmap();
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        Bitmap b = list.get(j);
                        if (b != null && !b.isRecycled()) {
                            b.recycle();
                        }
                    }
                }
                Bitmap bitmap = item.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                themeList.remove(i);
                break;
            }
        }
    }

    /**
     * Dispatches on the observer event code. Event 0 drops the item at the given path, event 1
     * parses and adds the file at the path, and event 2 clears everything; every other code is
     * ignored.
     */
    @Override
    public void onFileObserverChanged(Context context, int event, String path) {
        ThemeItem item;
        switch (event) {
            case 0:
                if (UPDATE_THEME_FILE != null && UPDATE_THEME_FILE.equals("new_edition")) {
                    break;
                }
                String uid;
                ThemeLog.d(TAG, "path = " + path);
                // Linear search by exact path; only the first match is handled.
                for (int i = 0; i < themeList.size(); i++) {
                    String filePath = themeList.get(i).getPath();
                    ThemeLog.d(TAG, "filePath = " + filePath);
                    if (path.equals(filePath)) {
                        // The theme currently named by UPDATE_THEME_NAME is left in place.
                        if (UPDATE_THEME_NAME != null && UPDATE_THEME_NAME.equals(themeList.get(i).getName())) {
                            break;
                        }
                        uid = themeList.get(i).getPackageId();
                        // filePath was read before removeFromList runs, so the scan broadcast can
                        // still use it after the item is gone.
                        updateDatabase(context, uid, path, 0, 0);
                        mUidMap.remove(uid);
                        removeFromList(uid);
                        sendScanBrocast(context, new File(filePath));
                        break;
                    }
                }
                break;
            case 1:
                if (UPDATE_THEME_FILE != null && UPDATE_THEME_FILE.equals("new_edition")) {
                    // The flags clear only when path equals the name followed by
                    // ThemeConstants.ITZ_SUFFIX; any other path leaves update mode active, and
                    // nothing is added to the list here.
                    if (UPDATE_THEME_NAME != null && (UPDATE_THEME_NAME + ThemeConstants.ITZ_SUFFIX).equals(path)) {
                        UPDATE_THEME_FILE = null;
                        UPDATE_THEME_NAME = null;
                    }
                    break;
                }
                item = getZipFileUid(context, path);
                // An item is accepted only if it parsed with a package id and at least one preview
                // bitmap; otherwise the database, list and map stay unchanged.
                if (item != null && item.getPackageId() != null && item.getPreviewBitmap().size() != 0) {
                    uid = item.getPackageId();
                    updateDatabase(context, uid, path, 1, item.getEdition());
                    // addToList replaces an existing item with the same id, so a repeated event
                    // does not duplicate the entry.
                    addToList(item);
                    mUidMap.put(uid, "true");
                    sendScanBrocast(context, new File(path));
                }
                break;
            case 2:
                // A null uid goes to the database update, and both the list and the map are
                // emptied.
                updateDatabase(context, null, path, 2, 0);
                themeList.clear();
                mUidMap.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the first item with the same package id at its current position, otherwise appends.
     * The incoming item's package id is dereferenced, so it must be non-null.
     */
    public void addToList(ThemeItem item) {
        if (item == null) {
            return;
        }
        boolean contains = false;
        for (int i = 0; i < themeList.size(); i++) {
            if (item.getPackageId().equals(themeList.get(i).getPackageId())) {
                contains = true;
                themeList.set(i, item);
                break;
            }
        }
        if (!contains) {
            themeList.add(item);
        }
    }

    /**
     * True only when the list holds both the item whose id equals ThemeConstants.THEME_DEFAULT_ID
     * and an item whose id is "12". Every item in the list must have a non-null package id.
     */
    public boolean isInnerThemeExist() {
        boolean isThemeExist = false;
        boolean isDesktopExist = false;
        for (int i = 0; i < themeList.size(); i++) {
            if (themeList.get(i).getPackageId().equals(ThemeConstants.THEME_DEFAULT_ID)) {
                isThemeExist = true;
            }
            if (themeList.get(i).getPackageId().equals("12")) {
                isDesktopExist = true;
            }
        }
        return isThemeExist && isDesktopExist;
    }

    /**
     * Returns false and leaves any earlier reference untouched when the resources package is not
     * installed.
     */
    public boolean loadThemeResContext(Context context) {
        boolean result = false;
        Context lContext = null;
        try {
            lContext = context.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ThemeLog.e(TAG, "loadThemeResContext e: " + e.getMessage());
        }
        if (lContext != null) {
            mThemeResContextRef = new SoftReference<Context>(lContext);
            result = true;
        }
        return result;
    }

    /**
     * Reloads when no reference exists yet or when the collector has cleared the referent.
     */
    private void checkThemeResContextRef(Context context) {
        if (mThemeResContextRef == null) {
            loadThemeResContext(context);
        } else {
            Context tmpContext = mThemeResContextRef.get();
            if (tmpContext == null) {
                loadThemeResContext(context);
            }
        }
    }

    /**
     * May return null when the resources package cannot be opened; callers such as getThemePreview
     * check for this.
     */
    public Context getThemeResContext(Context context) {
        checkThemeResContextRef(context);
        Context tmp = null;
        if (mThemeResContextRef == null) {
            ThemeLog.v(TAG, "Faild to get theme res pkg context");
        } else {
            tmp = mThemeResContextRef.get();
        }
        return tmp;
    }

    /**
     * Writes only when the target file does not exist yet, so an existing cache entry is never
     * overwritten. The file is made readable and writable for all users, and the bitmap is stored
     * as JPEG at quality 95.
     */
    private void saveImageCache(Context context, Bitmap b, String filename) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context);
        ThemeLog.v(TAG, "saveImageCache filename = " + filename);
        if (b != null && filename != null) {
            File file = new File(mInstance.getInternalThemeCachePath() + filename);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    if (b != null && bos != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                        bos.flush();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The cache name combines path and id; for example, path "themedefault" with id -1 gives
     * "themedefault_theme_preview_-1.jpg". On a cache miss, or when the cached bitmap has been
     * recycled, id 1 overlays the lock drawable on the built-in lockscreen. Any other id overlays
     * the launcher drawable on the built-in wallpaper, and id -1 also scales the result to the
     * thumbnail dimensions. Returns null if the package context or drawable is missing, or if an
     * exception is raised.
     */
    public Bitmap getThemePreview(String path, int id) {
        Bitmap locThemePreview = null;
        Resources mthemeResource = null;
        String cacheFileName = path + "_theme_preview_" + Integer.toString(id) + ".jpg";
        locThemePreview = CacheImage.getInstance(ThemeApp.getInstance()).getCachedDrawableBig(cacheFileName, null, 1);
        if (locThemePreview == null || locThemePreview.isRecycled()) {
            boolean isCpatainAmerica = ThemeUtils.isCaptainAmericaThemeDefault();
            Bitmap background = null;
            Context mThemeResContext = getThemeResContext(ThemeApp.getInstance());
            if (mThemeResContext != null) {
                try {
                    mthemeResource = mThemeResContext.getResources();
                    String configResName = "";
                    if (id == 1) {
                        configResName = THEME_PREVIEW_LOCK;
                        if (isCpatainAmerica) {
                            configResName = CA_PREVIEW_LOCK;
                        }
                        background = ThemeUtils.getSystemBuiltinLockscreen(ThemeApp.getInstance());
                    } else {
                        configResName = THEME_PREVIEW_WALLPAPER;
                        if (isCpatainAmerica) {
                            configResName = CA_PREVIEW_WALLPAPER;
                        }
                        background = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                    }
                    // getIdentifier returns 0 for an unknown name, which the check below treats as
                    // no preview.
                    int configResId = mthemeResource.getIdentifier(configResName, "drawable", "com.evmerel.theme.resources");
                    ThemeLog.d(TAG, " configResName = " + configResName + ", configResId= " + configResId);
                    if (configResId > 0) {
                        if (id == -1) {
                            int thumb_width = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.theme_thumb_width);
                            int thumb_height = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.theme_thumb_height);
                            Bitmap tempBitmap = ThemeUtils.combineBitmap(background, BitmapFactory.decodeResource(mthemeResource, configResId));
                            // The scaled copy is kept and the full-size combined bitmap is
                            // recycled to free its memory.
                            locThemePreview = Bitmap.createScaledBitmap(tempBitmap, thumb_width, thumb_height, true);
                            tempBitmap.recycle();
                        } else {
                            locThemePreview = ThemeUtils.combineBitmap(background, BitmapFactory.decodeResource(mthemeResource, configResId));
                        }
                        // Saved under the same name used for the CacheImage lookup above.
                        if (locThemePreview != null) {
                            saveImageCache(ThemeApp.getInstance(), locThemePreview, cacheFileName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ThemeLog.d(TAG, "getThemePreview from cache. cacheFilename = " + cacheFileName);
        }
        return locThemePreview;
    }

    @Override
    protected void initInnerRes(Context context, ArrayList<ThemeItem> themeList) {
        if (mUidMap.containsKey(ThemeConstants.THEME_DEFAULT_ID) && mUidMap.get(ThemeConstants.THEME_DEFAULT_ID).equals(true)) {
            return;
        }
        // With a non-empty InnerWallpapers list, the default theme is chosen by category;
        // otherwise a single fixed item is built.
        if (InnerWallpapers.getThemeList() != null && InnerWallpapers.getThemeList().size() > 0) {
            String category = "";
            try {
                // the default theme category is read reflectively from the resources package
                if (isResPackageVerified(context)) {
                    // CONTEXT_INCLUDE_CODE is required so the class loader can load the package's
                    // class. This path runs only after isResPackageVerified passes; on any
                    // failure, category stays "" and only items with an empty description match
                    // below.
                    Context resContext = context.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
                    ClassLoader classLoader = resContext.getClassLoader();
                    Class clazz = classLoader.loadClass("com.evmerel.theme.resources.ThemeRes");
                    Object object = clazz.newInstance();
                    Method method = clazz.getMethod("getDefThemeCategory");
                    category = (String) method.invoke(object);
                    ThemeLog.v(TAG, "inner category is " + category);
                } else {
                    ThemeLog.e(TAG, "resources package is neither a system package nor signed like this app");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.e(TAG, "getDefaultTheme exception: " + e.getMessage());
            }
            for (int i = 0; i < InnerWallpapers.getThemeList().size(); i++) {
                ThemeItem innerItem = (ThemeItem) InnerWallpapers.getThemeList().get(i);
                // Only items whose description equals the category are kept; all others are logged
                // and skipped.
                if (!innerItem.getDescription().equals(category)) {
                    ThemeLog.v(TAG, "Discard item name is " + innerItem.getName());
                } else {
                    // An item without preview urls is not listed; instead, its theme file is
                    // copied out of the resources package under the item's name.
                    if (innerItem.getPreviewUrlList() == null || innerItem.getPreviewUrlList().size() <= 0) {
                        String QINGYUE_NAME = innerItem.getName();
                        copyThemeFromRes(context, QINGYUE_NAME);
                    } else {
                        // Entry 0 becomes the launcher preview and entry 1 the lock preview, so
                        // the list must hold at least two names. Both are set before
                        // getThemePreview below reads them.
                        THEME_PREVIEW_WALLPAPER = (String) innerItem.getPreviewUrlList().get(0);
                        THEME_PREVIEW_LOCK = (String) innerItem.getPreviewUrlList().get(1);
                        innerItem.setPath("themedefault");
                        Bitmap itemBitmap = getThemePreview("themedefault", -1);
                        innerItem.setBitmap(itemBitmap);
                        innerItem.setAuthor("Example Vendor");
                        innerItem.setCategory(1);
                        themeList.add(innerItem);
                        // The global default id is reassigned to this item's id, which
                        // isInnerThemeExist and later default-id checks then use.
                        ThemeConstants.THEME_DEFAULT_ID = innerItem.getPackageId();
                        mUidMap.put(innerItem.getPackageId(), "true");
                        ThemeLog.v(TAG, "get item name is " + innerItem.getName());
                    }
                }
            }
        } else {
            // Builds one fixed default item with preview, name, size, category and path.
            ThemeLog.v(TAG, "innit inner theme in old style");
            Bitmap bitmap = getThemePreview("themedefault", -1);
            ThemeItem item = new ThemeItem();
            item.setName("\u8f7b.\u60a6");
            item.setAuthor("Example Vendor");
            item.setSize("4.54M");
            item.setCategory(1);
            item.setPackageId(ThemeConstants.THEME_DEFAULT_ID);
            item.setBitmap(bitmap);
            item.setPath("themedefault");

            // In this mode the item's name, size and id are replaced (the id becomes "3"), and the
            // "themes_qingyue" theme file is also copied from the resources package.
            if (ThemeUtils.isCaptainAmericaThemeDefault()) {
                item.setName("\u7f8e\u56fd\u961f\u957f3");
                item.setSize("2.46M");
                item.setPackageId("3");
                ThemeConstants.THEME_DEFAULT_ID = "3";
                themeList.add(item);
                mUidMap.put(ThemeConstants.THEME_DEFAULT_ID, "true");
                String QINGYUE_NAME = "themes_qingyue";
                copyThemeFromRes(context, QINGYUE_NAME);
            } else {
                themeList.add(item);
                mUidMap.put(ThemeConstants.THEME_DEFAULT_ID, "true");
            }
        }
    }

    /**
     * Accepts the resources package when it carries the system flag, or otherwise when its
     * signature matches this app's. Returns false when the package is not installed.
     */
    private boolean isResPackageVerified(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo("com.evmerel.theme.resources", 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return pm.checkSignatures(context.getPackageName(), "com.evmerel.theme.resources") == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Does nothing when ThemeUtils records the theme as already copied. The raw resource is looked
     * up by its fully qualified name, so getIdentifier gets null type and package. The file goes
     * to DATA_THEME_PATH plus the name plus ".itz", after any existing file there is deleted. The
     * copy runs in 1024-byte chunks.
     */
    private void copyThemeFromRes(Context context, String themeName) {
        boolean isThemeAlready = ThemeUtils.isThemeAlreadyCopyed(context, themeName);
        if (!isThemeAlready) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                Context resContext = context.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
                Resources resResources = resContext.getResources();
                String identifierName = "com.evmerel.theme.resources:raw/" + themeName;
                int configResId = resResources.getIdentifier(identifierName, null, null);
                ThemeLog.d(TAG, "copyThemeFromRes resContext = " + resContext.getPackageName() + ", configResId=" + configResId);
                if (configResId > 0) {
                    String destFilePath = ThemeConstants.DATA_THEME_PATH + themeName + ".itz";
                    ThemeLog.d(TAG, "copyThemeFromRes package destFilePath = " + destFilePath);
                    File destFile = new File(destFilePath);
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    in = resContext.getResources().openRawResource(configResId);
                    out = new FileOutputStream(destFile);
                    byte[] buffer = new byte[1024];
                    int ch = 0;
                    while (true) {
                        ch = in.read(buffer);
                        if (ch == -1) {
                            break;
                        }
                        out.write(buffer, 0, ch);
                        out.flush();
                    }
                    out.close();
                    // The copied flag is set only after the whole stream is written, so a failed
                    // copy is retried on the next call.
                    ThemeUtils.setThemeCopyedValue(context, themeName, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ThemeLog.e(TAG, "copyThemeFromRes exception = " + e.getMessage());
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Creates the cache directory with mkdir, which makes only the last path level, then writes
     * the stream's bytes to that directory under filename.
     */
    private void saveThemeFile(Context context, String filename, InputStream in) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        File dir = new File(mInstance.getInternalThemeCachePath());
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File dest = new File(mInstance.getInternalThemeCachePath() + filename);
        if (!dest.exists()) {
            try {
                dest.createNewFile();
            } catch (Exception e) {
            }
        }

        if (in != null) {
            try {
                int size = in.available();
                byte[] buf = new byte[size];
                in.read(buf);
                in.close();
                FileOutputStream out = new FileOutputStream(dest);
                out.write(buf);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void scanLocalRes(Context context) {
        super.scanLocalRes(context);
    }

    /**
     * Desktop items are stored in mDesktopRes and passed to update with type 3 before being
     * appended. If either scan returns null, the desktop items are skipped and the base result,
     * possibly null, is returned.
     */
    @Override
    protected ArrayList<ThemeItem> scanThemeDir(Context context) {
        ArrayList<ThemeItem> tempList = super.scanThemeDir(context);
        ArrayList<ThemeItem> tempDesktopList = mDesktopRes.scanThemeDir(context);
        if (tempDesktopList != null && tempList != null) {
            mDesktopRes.setLocalResList(tempDesktopList);
            update(context, tempDesktopList, 3);
            tempList.addAll(tempDesktopList);
        }
        return tempList;
    }

    @Override
    public void startWatchFileObserver() {
        super.startWatchFileObserver();
        mDesktopRes.startWatchFileObserver();
    }

    @Override
    public void stopWatchFileObserver() {
        super.stopWatchFileObserver();
        mDesktopRes.stopWatchFileObserver();
    }

    @Override
    public void setFileObserver(Context mContext) {
        super.setFileObserver(mContext);
        mDesktopRes.setFileObserver(mContext);
    }

    @Override
    protected void update(Context context, ArrayList<ThemeItem> themeList, int themeType) {
        super.update(context, themeList, themeType);
    }

    /**
     * Resets the "copy_theme_completed" preference to 0 first. It then makes sure the theme
     * directory exists and is empty apart from any ".dwd" subdirectory: it creates the directory
     * if missing (stopping if mkdir fails), empties it if present, or replaces a plain file of
     * that name with a directory. Each branch ends with a chmod.
     */
    @Override
    public void unInstallLastTheme(Context context) {
        int isThemeCopyed = 0;
        SharedPreferences save1 = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = save1.edit();
        edit.putInt("copy_theme_completed", isThemeCopyed);
        edit.commit();
        ThemeLog.d(TAG, "copy_theme_completed=0=");
        File file1 = new File("/data/bbkcore/theme/");
        if (!file1.exists()) {
            if (!file1.mkdir()) {
                return;
            }
            ThemeUtils.chmod(new File("/data/bbkcore/theme/"));
        } else if (file1.isDirectory()) {
            String[] file = file1.list();
            if (file == null) {
                return;
            }
            for (String s : file) {
                File iconFile = new File(file1.getPath() + "/" + s);
                if (iconFile.isFile()) {
                    iconFile.delete();
                } else if (!iconFile.getName().equals(".dwd")) {
                    rmFile(iconFile);
                }
            }
            ThemeUtils.chmod(new File("/data/bbkcore/theme/"));
        } else {
            file1.delete();
            file1.mkdir();
            ThemeUtils.chmod(new File("/data/bbkcore/theme/"));
        }
    }

    /**
     * Applies chmod to file and, depth-first, to everything below it; a ".dwd" directory is
     * chmodded itself but not entered.
     */
    private void chmodFile2(File file) {
        ThemeUtils.chmod(file);
        if (file.isDirectory() && !file.getName().equals(".dwd")) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    chmodFile2(f);
                }
            }
        }
    }

    /**
     * Deletes children before the folder, because File.delete fails on a non-empty directory; a
     * non-directory argument is left alone.
     */
    private void rmFile(File folder) {
        if (folder.isDirectory()) {
            String[] file = folder.list();
            if (file != null) {
                for (String s : file) {
                    File iconFile = new File(folder.getPath() + "/" + s);
                    if (iconFile.isFile()) {
                        iconFile.delete();
                    } else {
                        rmFile(iconFile);
                    }
                }
            }
            folder.delete();
        }
    }

    /**
     * Ignores null or empty paths; File.delete removes only a plain file or an empty directory.
     */
    private void rmFile(String path) {
        if (path == null || "".equals(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            try {
                file.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same steps as saveThemeFile: creates the cache directory, then copies the stream
     * into the named cache file.
     */
    private void saveThemeFile_Filemanage(Context context, String filename, InputStream in) {
        StorageManagerWrapper mInstance = StorageManagerWrapper.getInstance(context.getApplicationContext());
        File dir = new File(mInstance.getInternalThemeCachePath());
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File dest = new File(mInstance.getInternalThemeCachePath() + filename);
        if (!dest.exists()) {
            try {
                dest.createNewFile();
            } catch (Exception e) {
            }
        }

        if (in != null) {
            try {
                int size = in.available();
                byte[] buf = new byte[size];
                in.read(buf);
                in.close();
                FileOutputStream out = new FileOutputStream(dest);
                out.write(buf);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Recycles every item's preview bitmaps and main bitmap, then empties the shared list.
     */
    private void recycleBitmaps() {
        Bitmap b = null;
        if (themeList != null && themeList.size() > 0) {
            int count = themeList.size();
            for (int i = 0; i < count; i++) {
                ArrayList<Bitmap> list = themeList.get(i).getPreviewBitmap();
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        b = list.get(j);
                        if (b != null && !b.isRecycled()) {
                            ThemeLog.d(TAG, "BbkThemeRes recycle PreviewBitmap");
                            b.recycle();
                        }
                    }
                }

                b = themeList.get(i).getBitmap();
                if (b != null && !b.isRecycled()) {
                    ThemeLog.d(TAG, "BbkThemeRes recycle Bitmap");
                    b.recycle();
                }
            }
            themeList.clear();
        }
    }

    /**
     * The desktop loader is destroyed and all bitmaps are recycled before the scan thread exits.
     * Because the list is static, a later instance starts empty until it scans again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDesktopRes.onDestroy();
        recycleBitmaps();
        exitScanThread();
    }
}
