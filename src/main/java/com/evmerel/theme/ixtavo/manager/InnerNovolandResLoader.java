/*
 * Prepares the built-in theme resources on disk and turns them into ResItem lists. Flip-screen
 * styles are seeded from system folders into data folders when the target is empty, and each
 * folder is then read through its description.xml. Icon styles follow the same copy-then-scan
 * path. Official themes come from string arrays and raw .itz archives inside a separate resources
 * package, reached through a package context held in a soft-reference cache. Each theme that is
 * kept is copied out under a file lock, unzipped into a folder named by its res id, and then has
 * its previews, thumbnails and default wallpapers prepared.
 */
package com.evmerel.theme.ixtavo.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.FileKindFilter;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FileLocker;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.PreviewCacheUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbPathHelper;

import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.download2.ResNotificationSender;
import ffpm.FFPMHelper;
import zenleria.FFPMReporter;
import app.flip.FlipPaths;
import app.resdb.FlipXmlParser;
import app.resdb.IconStyleXmlParser;
import app.resmgr.ResMgrFactoryProvider;
import wallpaper2.WallpaperHelper;
import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

public final class InnerNovolandResLoader {

    /**
     * Mutable static subfolder name. copyThemeItzFromRes appends it to the older save path when it
     * deletes a leftover archive there.
     */
    public static String INNER_DIR = "inner/";
    /**
     * Shared across instances. initInnerThemeConfig fills it only while it is empty, and
     * initInnerOfficialThemeRes removes items that do not match the device, so later calls work on
     * the already-filtered list.
     */
    public static final ArrayList<ResItem> sInnerOfficialThemeList = new ArrayList<>();
    /**
     * Looked up lazily from the class loaded out of the resources package and reused afterwards.
     * It stays null until a reflective lookup succeeds.
     */
    public Method getDefThemeCategoryMethod;
    public Method containsDefaultResourcesMethod;

    /**
     * Keyed by package name and null until the first package context loads. Values are soft
     * references, so the collector may clear them; getPkgResContext then loads the context again.
     */
    public HashMap<String, SoftReference<Context>> pkgResContextCache = null;

    /**
     * The per-user flip secure setting wins. The global setting is read only when that value is
     * null or empty. The result may still be empty, and initInnerFlipRes substitutes a fixed id in
     * that case.
     */
    public static String getDefaultId() {
        ThemeApp appContext = ThemeApp.getInstance();
        String defaultId = GlobalSettingsUtils.getFlipSecureStringForUser(appContext, "flip_screen_theme_default_resid");
        ThemeLog.i("InnerNovolandResLoader", "getDefaultId is " + defaultId);
        if (TextUtils.isEmpty(defaultId)) {
            defaultId = GlobalSettingsUtils.getGlobalString(ThemeApp.getInstance(), "flip_screen_theme_default_resid");
            ThemeLog.i("InnerNovolandResLoader", "getDefaultId is from Global" +  defaultId);
        }
        return defaultId;
    }

    /**
     * The path is built as parentPath + folder name + separator, so parentPath must already end
     * with a separator. For example, "/x/style/" and folder "a" give "/x/style/a/". Only the
     * folder's name is used, which is why getDefaultFlipResAndCopy can pass a system folder but
     * read the copied one. Returns null when the path is not a directory, description.xml is
     * missing, or parsing fails.
     */
    public static ResItem loadResItem(int subType, String parentPath, File folder) {
        String resDirStr = parentPath + folder.getName() + File.separator;
        File resDir = new File(resDirStr);
        if (!resDir.isDirectory()) {
            ThemeLog.e("InnerNovolandResLoader", resDir.getPath() + " is not a directory");
            return null;
        }

        String descXmlStr = resDirStr + "description.xml";
        if (!new File(descXmlStr).exists()) {
            ThemeLog.e("InnerNovolandResLoader", descXmlStr + " is not exists");
            return null;
        }

        ResItem item = FlipXmlParser.parse(descXmlStr);
        if (null == item) {
            ThemeLog.e("InnerNovolandResLoader", "item is null");
            return null;
        }

        // The "default" marker file only counts for subType 3, the style folder.
        File defFile = new File(resDirStr + "default");
        if (subType == 3 && defFile.exists()) {
            item.setDefault(true);
        }

        // For every subType except 1, the info json is stored on the item as raw text in extra5,
        // and its absence is only logged.
        if (subType != 1) {
            String jsonFile = FlipPaths.infoJsonPath;
            File infoFile = new File(resDirStr + jsonFile);
            if (infoFile.exists()) {
                String jsonStr = ApplyThemeUtils.readFile(resDirStr + jsonFile);
                item.setExtra5(jsonStr);
            } else {
                ThemeLog.i("InnerNovolandResLoader", item.getResId() + " has no info json set");
            }
        }

        item.setSubType(subType);

        // The thumbnail is optional, and the item is still returned without it.
        File thumbFile = new File(resDirStr + "thumb" + File.separator + "thumb.png");
        if (thumbFile.exists()) {
            item.setThumbPath(thumbFile.getPath());
        } else {
            ThemeLog.i("InnerNovolandResLoader", item.getResId() + " has no thumb path set");
        }
        item.setFilePath(resDirStr);
        item.setIsInnerRes(true);
        return item;
    }

    /**
     * The folder is chosen by subType: 2 maps to the system template path, 1 to the system res
     * path, and anything else to the style dir. A null listing (missing directory or I/O error) is
     * reported and returns false without adding anything. Children that loadResItem rejects,
     * including plain files, are skipped silently. Items are appended to the caller's list, so
     * repeated calls accumulate.
     */
    public static boolean loadItemsFromFolder(int subType, List itemList) {
        ThemeLog.i("InnerNovolandResLoader", "insertFolderDataToDB, subType is " + subType);

        String path;
        if (subType == 2) {
            path = FlipPaths.systemTemplatePath;
        } else if (subType == 1) {
            path = FlipPaths.systemResPath;
        } else {
            path = FlipPaths.styleDirPath;
        }

        File parentDir = new File(path);
        File[] files = parentDir.listFiles();
        if (files == null) {
            ThemeLog.e("InnerNovolandResLoader", "has no list, subType is " + subType);
            // Uses the same report code as the copy failure in initInnerFlipRes, with a first
            // parameter of "2" instead of "1" to tell a listing failure from a copy failure.
            ArrayList<String> reportParamList = new ArrayList<>();
            reportParamList.add("2");
            reportParamList.add(path);
            reportParamList.add(ThemeUtils.getAppVersion());
            FFPMHelper.getInstance().reportFFPMData("10003_51", 5, 0, reportParamList);
            return false;
        }

        for (File folder : files) {
            ResItem item = loadResItem(subType, path, folder);
            if (item != null) {
                itemList.add(item);
            }
        }
        return true;
    }

    /**
     * Creates the directory tree, seeds the style dir from the system style path only when it is
     * empty, then loads subTypes 1, 2 and 3 into resultList in that order. A copy failure returns
     * false before any loading.
     */
    public boolean initInnerFlipRes(ArrayList<ResItem> resultList) {
        ThemeLog.i("InnerNovolandResLoader", "init inner flip res");
        // For a non-zero user the data root is created first, because the directories created next
        // live beneath it.
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            createRootDirs(ThemeConstants.DATA_ROOT_PATH);
        }

        String path = FlipPaths.styleDirPath;
        // 创建文件夹
        createRootDirs(ThemeConstants.DATA_THEME_RES_PATH,
                ThemeConstants.DATA_NOVOLAND_PATH,
                FlipPaths.themeBasePath,
                FlipPaths.systemTemplatePath,
                FlipPaths.systemResPath, path);

        // 拷贝数据
        File f = new File(path);
        // listFiles returns null for a missing or unreadable directory. The resulting
        // NullPointerException is treated as empty, so seeding still runs.
        boolean itemEmpty = false;
        try {
            itemEmpty = f.listFiles().length <= 0;
        } catch (NullPointerException e) {
            itemEmpty = true;
        }

        if (itemEmpty) {
            File systemPath = new File(FlipPaths.systemStylePath);

            File[] files = systemPath.listFiles();
            String defaultId = getDefaultId();
            if (TextUtils.isEmpty(defaultId)) {
                defaultId = "910012";
            }
            // Folders without a "default" marker are always copied. Marked folders are copied only
            // when their name equals defaultId. For example, with marked folders A and B and a
            // defaultId of B, only B is copied from those two.
            for (File folder : files) {
                String defaultFile = folder.getPath() + File.separator + "default";
                if (new File(defaultFile).exists()) {
                    if (!TextUtils.equals(defaultId, folder.getName())) {
                        ThemeLog.i("InnerNovolandResLoader", "break id is " + folder.getName());
                        continue;
                    }
                    ThemeLog.i("InnerNovolandResLoader", "default id is " + folder.getName());
                }

                String targetFile = FlipPaths.styleDirPath + folder.getName();
                boolean result = ThemeUtils.copyFolder(systemPath.getPath() + File.separator + folder.getName(), targetFile);
                // The first failed copy is reported and aborts the whole method. Folders copied
                // before it remain, so the next call finds a non-empty style dir and skips
                // seeding.
                if (!result) {
                    ArrayList<String> reportParamList = new ArrayList<>();
                    reportParamList.add("1");
                    reportParamList.add(systemPath.getPath()  + File.separator + folder.getName());
                    reportParamList.add(ThemeUtils.getAppVersion());
                    FFPMHelper.getInstance().reportFFPMData("10003_51", 5, 0, reportParamList);
                    return false;
                }
            }
        }
        ThemeLog.i("InnerNovolandResLoader", "copy & zip end");
        boolean result = true;
        // The &= operator evaluates its right side every time, so all three folders are loaded
        // even after one fails. The overall result is false if any of them failed.
        result &= loadItemsFromFolder(1, resultList);
        result &= loadItemsFromFolder(2, resultList);
        result &= loadItemsFromFolder(3, resultList);
        return result;
    }

    /**
     * Copies the system icon style folder into data when no icon style file exists yet, generates
     * previews for that fresh copy, then scans subfolders into ResItems and sorts the whole
     * resultList by name. Returns false when the copy fails or the data directory cannot be
     * listed.
     */
    public boolean initInnerIconStyleRes(ArrayList<ResItem> resultList) {
        ThemeLog.i("InnerNovolandResLoader", "initInnerIconStyleRes");
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            createRootDirs(ThemeConstants.DATA_ROOT_PATH);
        }

        String path = LocalIconStyleManager.DATA_ICON_STYLE_PATH;
        // 创建文件夹
        createRootDirs(ThemeConstants.DATA_THEME_RES_PATH,
                ThemeConstants.DATA_NOVOLAND_PATH, path,
                "/system/etc/custom/icon_style/");

        boolean hasIconStyle = LocalIconStyleManager.getInstance().hasIconStyleFile();
        if (!hasIconStyle) {
            boolean isCopySuccess = ThemeUtils.copyFolder("/system/etc/custom/icon_style/", path);
            if (!isCopySuccess) {
                ThemeLog.e("InnerNovolandResLoader","copy system icon style error");
                return false;
            }

            // Previews are generated only right after a fresh copy, not on every call.
            LocalIconStyleManager.dealIconStylePreview(path);
        }

        //加载预置数据
        File file = new File(path);
        // 确保目录存在且是一个文件夹
        if (!file.exists() || !file.isDirectory()) {
            ThemeLog.e("InnerNovolandResLoader","Directory does not exist or is not a directory: " + file.getAbsolutePath());
            return false;
        }

        // Only entries accepted by FileKindFilter(4) are scanned. Null means the directory could
        // not be read.
        File[] files = file.listFiles(new FileKindFilter(4));
        if (files == null) {
            ThemeLog.e("InnerNovolandResLoader","has no style list");
            return false;
        }
        for (File folder : files) {
            // DATA_ICON_STYLE_PATH is the same value as path, so each entry is resolved inside the
            // directory just listed.
            String styleDirPath = LocalIconStyleManager.DATA_ICON_STYLE_PATH + folder.getName() + File.separator;
            ThemeLog.d("InnerNovolandResLoader","loadIconStyleData styleDirPath : " + styleDirPath);
            File resDir = new File(styleDirPath);
            ResItem item = null;
            // Each failed check only logs and leaves item null, and such an entry is dropped at
            // the add below rather than aborting the scan.
            if (resDir.isDirectory()) {
                String descXmlStr = styleDirPath + ThemeConstants.DESCRIPTION_FILE;
                if (new File(descXmlStr).exists()) {
                    item = IconStyleXmlParser.parse(descXmlStr);
                    if (item != null) {
                        File thumbFile = new File(styleDirPath + "thumb" + File.separator + "thumb_0.png");
                        if (thumbFile.exists()) {
                            item.setThumbPath(thumbFile.getPath());
                        } else {
                            ThemeLog.i("InnerNovolandResLoader",item.getResId() + " has no thumb path set");
                        }

                        File previewFile = new File(styleDirPath + "preview" + File.separator + "preview_icons_0.png");
                        if (previewFile.exists()) {
                            String previewPath = previewFile.getPath();
                            // Only the first preview image is attached, as a one-element list.
                            ArrayList<String> previewList = new ArrayList<>();
                            previewList.add(previewPath);
                            item.setPreviewList(previewList);
                        } else {
                            ThemeLog.i("InnerNovolandResLoader",item.getResId() + " has no preview path set");
                        }
                        item.setFilePath(styleDirPath);
                    } else {
                        ThemeLog.d("InnerNovolandResLoader","loadIconStyleData item is null");
                    }
                } else {
                    ThemeLog.e("InnerNovolandResLoader","item is null");
                }
            } else {
                ThemeLog.e("InnerNovolandResLoader",resDir.getPath() + " is not a directory");
            }

            if (item != null) {
                resultList.add(item);
            }
        }

        ThemeLog.d("InnerNovolandResLoader","initInnerIconStyleRes list size : " + resultList.size());
        // Sorts every entry in resultList by name, including any the caller placed there
        // beforehand.
        resultList.sort(Comparator.comparing(ResItem::getName));
        return true;
    }

    /**
     * Returns silently when the resources package context cannot be obtained. Otherwise it loads
     * the theme config once, reads the default category and a default-inclusion flag by
     * reflection, and filters the shared list in place. It then extracts each remaining theme
     * under a per-name file lock, installs the theme from ThemeFileUtils2.getVgcTheme when one
     * exists, and resets the density_changed preference.
     */
    public void initInnerOfficialThemeRes(ArrayList<ResItem> resultList) {
        boolean containDefault = false;
        ThemeApp appContext = ThemeApp.getInstance();
        Context resContext = getPkgResContext(appContext, "com.evmerel.theme.resources");
        if (null == resContext) {
            return;
        }

        if (sInnerOfficialThemeList.isEmpty()) {
            initInnerThemeConfig(resContext.getResources(), sInnerOfficialThemeList);
        }
        if (!sInnerOfficialThemeList.isEmpty()) {
            // These values remain in force if reflection fails: category "default", an empty
            // hardware version and containDefault false.
            String category = "default";
            String hardWareVersion = "";
            try {
                ClassLoader loader = resContext.getClassLoader();
                Class<?> customClazz = loader.loadClass("com.evmerel.theme.resources.ThemeRes");
                // The loaded class must have an accessible no-argument constructor for newInstance
                // to succeed.
                Object customObject = customClazz.newInstance();
                if (getDefThemeCategoryMethod == null) {
                    getDefThemeCategoryMethod = customClazz.getMethod("getDefThemeCategory");
                }
                category = (String) getDefThemeCategoryMethod.invoke(customObject);
                // The hardware version is read inside the same try block, so it stays empty when
                // an earlier reflective step throws.
                hardWareVersion = ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "");

                if (containsDefaultResourcesMethod == null) {
                    containsDefaultResourcesMethod = customClazz.getMethod("containsDefalutResources");
                }
                containDefault = (boolean) containsDefaultResourcesMethod.invoke(customObject);
            } catch (Exception e) {
                ThemeLog.e("InnerNovolandResLoader","getDefaultTheme exception: " + e.getMessage());
            }

            ThemeLog.v("InnerNovolandResLoader",  "inner category is " + category
                    + ", containDefault is " + containDefault + ",hardWareVersion is " + hardWareVersion);

            Iterator<ResItem> listIterator = sInnerOfficialThemeList.iterator();
            int originSize = sInnerOfficialThemeList.size();
            // Bounded by the starting size and driven by the iterator, so iterator.remove keeps
            // the iteration valid while the shared list shrinks.
            for (int i = 0; i < originSize && listIterator.hasNext(); i++) {
                ResItem item = listIterator.next();
                if (item == null) {
                    ThemeLog.v("InnerNovolandResLoader","Discard null item");
                    listIterator.remove();
                    continue;
                }

                // An item is kept when its description equals the hardware version, when the
                // device is overseas, when its description equals the category, or when
                // containDefault is true and its description is "default". For example, with
                // category "c1" and containDefault true, descriptions "c1" and "default" stay and
                // "c2" is removed from the shared list for good.
                if (!TextUtils.equals(hardWareVersion, item.getDescription()) && !DeviceTypeUtils.isOverseas()) {
                    if (!TextUtils.equals(category, item.getDescription())) {
                        if (containDefault && TextUtils.equals(item.getDescription(), "default")) {
                            ThemeLog.v("InnerNovolandResLoader","contain the default.");
                        } else {
                            ThemeLog.v("InnerNovolandResLoader","Discard item name is "+ item.getName());
                            listIterator.remove();
                            continue;
                        }
                    }
                }

                final String name = item.getName();
                final String resId = item.getResId();
                final boolean isDefault = item.isDefault();
                // The lock is named per theme so that processes extracting the same theme wait for
                // each other. unlock runs in finally even when lock() timed out.
                String writeLockName = name + "_extracted_write_lock";
                FileLocker fileLocker = new FileLocker(ThemeApp.getInstance(), writeLockName);
                try {
                    if (fileLocker.lock()) {
                        copyThemeItzFromRes(appContext, name, resId, isDefault);
                    } else {
                        ThemeLog.d("InnerNovolandResLoader","extractedByMultiProcess file lock timeout");
                    }
                } catch (Exception e) {
                    ThemeLog.d("InnerNovolandResLoader","extractedByMultiProcess error:" + e.getMessage());
                } finally {
                    fileLocker.unlock();
                }
            }
            ThemeLog.d("InnerNovolandResLoader","sInnerOfficialThemeList size is : " + sInnerOfficialThemeList.size());

            // vgc
            String defVgcPath = ThemeFileUtils2.getVgcDefaultThemePath();
            // The theme from getVgcTheme is forced to be the default. Its folder is copied under
            // its res id into the same inner save dir, and its previews and thumbnails are
            // prepared as a default. initInnerThemeConfig ignores the config's default flag
            // whenever this theme exists, so it becomes the only default.
            String dataPath = IxtaVoStorageManager.getInstance().getInnerResFinalSaveDir(105);
            ResItem vgcResItem = ThemeFileUtils2.getVgcTheme();
            if (vgcResItem != null) {
                vgcResItem.setDefault(true);
                boolean rst = ThemeUtils.copyFolder(defVgcPath, dataPath + vgcResItem.getResId() + File.separator);
                ThemeLog.d("InnerNovolandResLoader","copyFolder: " + rst);
                setDefaultOfficialPic(vgcResItem.getResId(), true);
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
            // The flag is cleared only after extraction has run. commit writes synchronously.
            if (pref.getBoolean("density_changed", false)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("density_changed", false);
                editor.commit();
            }
        }
    }

    /**
     * CONTEXT_INCLUDE_CODE is added only for the resources package, because
     * initInnerOfficialThemeRes loads a class through that context's class loader. Other packages
     * get resources only. Any exception, such as an unknown package, leaves the cache untouched.
     */
    public final void loadVivoResContext(Context context, String vivoPkgName) {
        Context resContext = null;
        try {
            int flag = (TextUtils.isEmpty(vivoPkgName) || !TextUtils.equals(vivoPkgName, "com.evmerel.theme.resources"))
                    ? Context.CONTEXT_IGNORE_SECURITY
                    : Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY;
            resContext = context.createPackageContext(vivoPkgName, flag);
        } catch (Exception e) {
            ThemeLog.e("InnerNovolandResLoader","loadVivoResContext e: " + e.getMessage());
        }
        if (resContext != null) {
            SoftReference<Context> relatedRef = new SoftReference<>(resContext);
            if (pkgResContextCache == null) {
                // The put override clears the previous soft reference for the key before replacing
                // it.
                pkgResContextCache = new HashMap<String, SoftReference<Context>>() {
                    @Override
                    public SoftReference<Context> put(String key, SoftReference<Context> value) {
                        SoftReference<Context> relatedContext = get(key);
                        if (relatedContext != null && relatedContext.get() != null) {
                            relatedContext.clear();
                        }
                        return super.put(key, value);
                    }
                };
            }
            // An existing entry for the package is replaced, and the old reference is cleared by
            // the override above.
            pkgResContextCache.put(vivoPkgName, relatedRef);
        }
    }

    /**
     * official_theme_list names further string arrays. Each of those is read as [0] res id (also
     * used as package id), [1] name, [2] description (the category matched by the filter) and [3]
     * "true" for the default. Any exception stops the loop but keeps the items already added. Null
     * resources does nothing.
     */
    public void initInnerThemeConfig(Resources resources, ArrayList<ResItem> resultList) {
        int id;
        String[] resList;
        if (null != resources) {
            try {
                id = resources.getIdentifier("official_theme_list", "array", "com.evmerel.theme.resources");
                if (id <= 0) {
                    ThemeLog.d("InnerNovolandResLoader","loadThemes, array " + "official_theme_list" + " not found");
                    return;
                }
                resList = resources.getStringArray(id);

                for (String name : resList) {
                    id = resources.getIdentifier(name, "array", "com.evmerel.theme.resources");
                    String[] themeInfo = resources.getStringArray(id);
                    ResItem resItem = new ResItem();
                    resItem.setResId(themeInfo[0]);
                    resItem.setPackageId(themeInfo[0]);
                    resItem.setName(themeInfo[1]);
                    resItem.setDescription(themeInfo[2]);
                    // The config's default flag applies only when no theme comes from getVgcTheme.
                    if (ThemeFileUtils2.getVgcTheme() == null) {
                        resItem.setDefault(TextUtils.equals("true", themeInfo[3]));
                    }
                    resultList.add(resItem);
                    ThemeLog.v("InnerNovolandResLoader","get inner theme: " + themeInfo[1]);
                }
            } catch (Exception e) {
                ThemeLog.e("InnerNovolandResLoader","get official_theme_list exception: " + e.getMessage());
            }
        }
    }

    /**
     * The archive is name + ITZ_SUFFIX in the inner save dir. When the type 105 scan has not run
     * or the theme is not yet marked as copied, stale archives at the older save path and its
     * INNER_DIR subfolder are deleted. A false copy result returns early and skips the preview
     * setup at the end.
     */
    public final void copyThemeItzFromRes(ThemeApp appContext, String name, String resId, boolean isDefault) {
        String innerResFinalSaveDir = IxtaVoStorageManager.getInstance().getInnerResFinalSaveDir(105);
        File itzFile = new File(innerResFinalSaveDir, name + ThemeConstants.ITZ_SUFFIX);
        ThemeUtils.chmodDir(itzFile);
        ThemeLog.dir("InnerNovolandResLoader","copyThemeItzFromRes path= " + itzFile.getPath());
        if (!LocalScanManager.hasScan(105) || !ThemeUtils.isThemeAlreadyCopyed(appContext, name)) {
            String itzName = name + ThemeConstants.ITZ_SUFFIX;
            String itzSavePathOld = StorageManagerWrapper.getInstance().getResSavePath(105);
            try {
                if (new File(itzSavePathOld + itzName).exists()) {
                    new File(itzSavePathOld + itzName).delete();
                }
            } catch (Exception e) {
                ThemeLog.e("InnerNovolandResLoader","delete itz exception = " + e.getMessage());
            }
            try {
                if (new File(itzSavePathOld + INNER_DIR + itzName).exists()) {
                    new File(itzSavePathOld + INNER_DIR + itzName).delete();
                }
            } catch (Exception e) {
                ThemeLog.e("InnerNovolandResLoader","delete inner_dir itz exception = " + e.getMessage());
            }
            ThemeLog.d("InnerNovolandResLoader", "clearInnerItz resType:105, itzName=" + itzName);
        }

        if (!itzFile.exists()) {
            try {
                // Copies from the raw resource only when the archive is absent. An exception here
                // is logged and execution falls through to unzip, which returns early if no
                // archive was written.
                boolean copyResult = copyThemeFromRes(appContext, name, innerResFinalSaveDir, itzFile);
                if (!copyResult) {
                    return;
                }
            } catch (Exception e) {
                ThemeLog.e("InnerNovolandResLoader","copyThemeFromRes exception = " + e.getMessage());
            }
        }

        try {
            unzipTheme(resId, innerResFinalSaveDir, itzFile);

            // Only non-default themes send the resource-copied notification.
            if (!isDefault) {
                ResNotificationMgr notificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResNotificationMgr();
                DownloadTaskWrapper wrapper = new ThemeNotificationBuilder()
                        .setResCopyEvent(itzFile.getPath(), 105,
                                resId).build();
                ((ResNotificationSender) notificationMgr).sendNotification(wrapper);
            }
        } catch (Exception e) {
            ThemeLog.e("InnerNovolandResLoader","copyThemeItzFromRes: ", e);
            FFPMReporter.reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), "", innerResFinalSaveDir + resId + File.separator, e);

            e.printStackTrace();
            //有问题时需要重新拷贝，重试前先删除异常的文件
            try {
                File innerDir = new File(innerResFinalSaveDir + resId + File.separator);
                ThemeLog.d("InnerNovolandResLoader","innerDir:" + innerResFinalSaveDir + resId + File.separator);
                if (innerDir.exists()) {
                    ThemeFileUtils.deleteFilesInDir(innerDir);
                    ThemeLog.d("InnerNovolandResLoader","deleteFilesInDir files");
                    // list() is called only after isDirectory has been checked, so it is not null
                    // there.
                    if (innerDir.isDirectory() && innerDir.list().length == 0) {
                        innerDir.delete();
                    }
                }
                ThemeLog.d("InnerNovolandResLoader","delete abnormal files");
                //重试前重新拷贝
                boolean copyResult = copyThemeFromRes(appContext, name, innerResFinalSaveDir, itzFile);
                if (!copyResult) {
                    return;
                }
                ThemeLog.d("InnerNovolandResLoader","recopy again");
                //重试
                unzipTheme(resId, innerResFinalSaveDir, itzFile);
                ThemeLog.d("InnerNovolandResLoader","Decompress again");
            } catch (Exception e1) {
                ThemeLog.e("InnerNovolandResLoader","Recopy copyThemeFromRes exception = " + e1.getMessage());
            }
        }

        ThemeLog.v("InnerNovolandResLoader","isDefault = " + isDefault + " resId = " + resId + " name = " +  name);
        setDefaultOfficialPic(resId, isDefault);
    }

    /**
     * Returns silently when the archive is missing. It extracts into innerResFinalSaveDir + resId
     * + separator, for example "/d/" and "123" give "/d/123/", then deletes the archive and chmods
     * the folder. Extraction errors propagate so that copyThemeItzFromRes can retry.
     */
    public static void unzipTheme(String resId, String innerResFinalSaveDir, File itzFile) throws ZipException {
        ThemeLog.d("InnerNovolandResLoader","zipFile() called with: resId = [" + resId + "], innerDir = [" + innerResFinalSaveDir + "], innerThemeFile = [" + itzFile + "]");
        if (!itzFile.exists()) {
            ThemeLog.d("InnerNovolandResLoader","zipFile() called innerThemeFile not exists");
            return;
        }
        ZipFile zipFile = new ZipFile(itzFile);
        ThemeFileUtils.extractThemeAll(zipFile, innerResFinalSaveDir + resId + File.separator);

        ThemeLog.d("InnerNovolandResLoader","resId:" + resId + " ,fileSize.size:" + itzFile.length() + " bytes");
        itzFile.delete();
        ApplyThemeUtils.chmodFile(new File(innerResFinalSaveDir + resId + File.separator));
        ThemeLog.d("InnerNovolandResLoader","zipFile() called end");
    }

    /**
     * Returns false when the package context is missing or any step throws. The output stream is
     * closed and chmodded in finally either way.
     */
    public final boolean copyThemeFromRes(ThemeApp appContext, String name, String innerResFinalSaveDir, File dest) {
        // a raw resource that cannot be found is not reported as a failure
        boolean copyResult = true;
        FileOutputStream fileOutputStream = null;
        try {
            Context resContext = getPkgResContext(ThemeApp.getInstance(), "com.evmerel.theme.resources");
            if (resContext == null) {
                return false;
            }

            Resources resources = resContext.getResources();
            // The fully qualified "package:raw/name" form is tried first, with null type and
            // package. If that yields 0, the same name is looked up with an explicit raw type and
            // package.
            int configResId = resources.getIdentifier("com.evmerel.theme.resources:raw/" + name, null, null);
            ThemeLog.d("InnerNovolandResLoader","copyThemeFromRes resContext = " + resContext.getPackageName() + ", configResId=" + configResId);
            if (configResId == 0) {
                configResId = resContext.getResources().getIdentifier(name, "raw", "com.evmerel.theme.resources");
                ThemeLog.d("InnerNovolandResLoader","copyThemeFromRes configResId is 0, get configResId again = " + configResId);
            }

            if (configResId > 0) {
                File dir = new File(innerResFinalSaveDir);
                if (!dir.exists()) {
                    ThemeFileUtils.mkThemeDirs(dir);
                    ThemeUtils.chmodDir(dir);
                }
                InputStream input = resContext.getResources().openRawResource(configResId);
                fileOutputStream = new FileOutputStream(dest);
                // The stream is copied in 8 KB chunks, and each chunk is flushed as it is written.
                byte[] buffer = new byte[8192]; //  single buffer
                int readed;
                while ((readed = input.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readed);
                    fileOutputStream.flush();
                }
                //    将读到的输入流写入到该文件
                ThemeUtils.chmodDir(dest);
                // The copied flag is set only after the whole stream has been written.
                // copyThemeItzFromRes reads it through isThemeAlreadyCopyed to decide whether
                // stale archives must be cleaned.
                ThemeUtils.setThemeCopyedValue(appContext, name, 1);
            }
        } catch (Exception e) {
            ThemeLog.e("InnerNovolandResLoader","extracted exception = " + e.getMessage());
            copyResult = false;
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, dest);
        }
        return copyResult;
    }

    /**
     * Paths are handled in argument order, so a parent listed first exists before its children.
     * Existing paths are left as they are, and chmod runs only when mkThemeDirs reports success.
     */
    public static void createRootDirs(String... paths) {
        File file;
        for (String path : paths) {
            file = new File(path);
            if (!file.exists() && ThemeFileUtils.mkThemeDirs(file)) {
                ThemeUtils.chmod(file);
                ThemeLog.i("InnerNovolandResLoader","root path:" + path);
            }
        }
    }

    /**
     * The theme dir is the inner save dir + resId with no trailing separator. Previews are
     * prepared for every theme, while thumbnails, lock previews and wallpapers are only handled
     * for a default theme that is not customized.
     */
    public static void setDefaultOfficialPic(String resId, boolean isDefault) {
        //当前主题文件地址
        String currentThemeDir = IxtaVoStorageManager.getInstance().getInnerResFinalSaveDir(105) + resId;
        boolean isCustomizedTheme = ThemeFileUtils2.isCustomizedTheme(currentThemeDir + File.separator);
        ThemeLog.d("InnerNovolandResLoader","setDefaultOfficialPic: isCustomizedTheme=" + isCustomizedTheme);
        String previewPath = currentThemeDir + "/preview";
        // The subfolder name is the hardware version system property in lowercase.
        String pdPreviewPath = currentThemeDir + "/preview" + File.separator + ReflectionUnit.getSystemProperties("ro.vivo.hardware.version", "").toLowerCase();

        File pdPreviewFolder = new File(pdPreviewPath);
        File[] subfixPreviews = pdPreviewFolder.exists() ? pdPreviewFolder.listFiles() : null;
        // The subfolder is copied only when it exists and is non-empty. Its files are placed into
        // the main preview folder.
        if (null != subfixPreviews && subfixPreviews.length > 0) {
            boolean copySuccess = ThemeUtils.copyFolder(pdPreviewPath, previewPath);
            ThemeLog.d("InnerNovolandResLoader", "copy preview/pdxxxx to preview success： " + copySuccess);
        }

        // 处理主题色
        String color = ReflectionUnit.getSystemProperties("persist.sys.theme.color", "N");
        // The theme color subfolder (property persist.sys.theme.color, "N" when unset) is copied
        // after the hardware one, so its files win any name clash in preview.
        String themeColorPreviewPath = previewPath + File.separator + color;
        File themeColorPreviewFolder =  new File(themeColorPreviewPath);
        subfixPreviews = themeColorPreviewFolder.exists() ? themeColorPreviewFolder.listFiles() : null;
        if (null != subfixPreviews && subfixPreviews.length > 0) {
            boolean copySuccess = ThemeUtils.copyFolder(themeColorPreviewPath, previewPath);
            ThemeLog.d("InnerNovolandResLoader","copy preview/" + color + " to preview success： " + copySuccess);
        }

        if (isDefault && !isCustomizedTheme) {

            // 缩略图
            String thumbPath = currentThemeDir + "/thumb";
            File thumbFile = new File(thumbPath);
            if (thumbFile.exists() && thumbFile.isDirectory()) {
                File[] files = thumbFile.listFiles();
                if (null != files) {
                    for (File file : files) {
                        // thumb is passed false and thumb199 is passed true. Each file in the
                        // folder is handed to the thumb cache by name.
                        ThumbPathHelper.getInstance().getDefaultOfficialThemeThumb(thumbPath, file.getName(), false);
                    }
                }
            }

            thumbPath = currentThemeDir + "/thumb199";
            thumbFile = new File(thumbPath);
            if (thumbFile.exists() && thumbFile.isDirectory()) {
                File[] files = thumbFile.listFiles();
                if (null != files) {
                    for (File file : files) {
                        ThumbPathHelper.getInstance().getDefaultOfficialThemeThumb(thumbPath, file.getName(), true);
                    }
                }
            }

            // 预览图
            File keyguardFile = new File(previewPath);
            if (keyguardFile.exists() && keyguardFile.isDirectory()) {
                File[] files = keyguardFile.listFiles();
                if (null != files) {
                    for (File file : files) {
                        // Each preview file is handed to the lock-preview cache by name.
                        PreviewCacheUtils.getInstance().getDefaultOfficialThemePreviewByLock(previewPath, file.getName());
                    }
                }
            }

            if (WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) {
                String default_wallpaper_1 = currentThemeDir + File.separator + ThemeConstants.FOLDER_OFFICIAL + File.separator
                        + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_wallpaper.png";
                String default_wallpaper_lock = currentThemeDir + File.separator + ThemeConstants.FOLDER_OFFICIAL + File.separator
                        + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_lock_wallpaper.png";
                ThemeLog.v("InnerNovolandResLoader","default_wallpaper = " + default_wallpaper_1 + " default_lock_wallpaper = " + default_wallpaper_lock);

                // The desktop and lock bitmaps are saved into the theme's official wallpaper
                // folder. On a pad the lock bitmap uses the real screen size, otherwise the usable
                // screen size.
                Bitmap bitmap = ThemeUtils.getSystemBuiltinWallpaper(ThemeApp.getInstance());
                ThemeFileUtils.saveBitmapFile(bitmap, default_wallpaper_1);
                bitmap = ThemeUtils.getSystemBuiltinLockscreen(
                        ThemeApp.getInstance(),
                        CommonUtils2.getInstance().isPad() ? ScreenUtils.realScreenWidth(ThemeApp.getInstance()) : ScreenUtils.screenWidth(ThemeApp.getInstance()),
                        CommonUtils2.getInstance().isPad() ? ScreenUtils.realScreenHeight(ThemeApp.getInstance()) : ScreenUtils.screenHeight(ThemeApp.getInstance())
                );
                ThemeFileUtils.saveBitmapFile(bitmap, default_wallpaper_lock);
            }
        }
    }

    /**
     * The source is the system style path + defaultId, with no trailing separator. It is copied
     * into the style dir even when the target already exists (that case is only logged), and the
     * copy result is not checked. The item is then loaded from the copied folder as subType 3.
     * Returns null when the system folder is missing.
     */
    public ResItem getDefaultFlipResAndCopy() {
        String defaultId = getDefaultId();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FlipPaths.systemStylePath);

        String defaultFilePath = stringBuilder.append(defaultId).toString();

        File defaultFile = new File(defaultFilePath);
        if (defaultFile.exists()) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(FlipPaths.styleDirPath);
            String targetPath = stringBuilder.append(defaultId).toString();

            if (new File(targetPath).exists()) {
                ThemeLog.e("InnerNovolandResLoader", "defaultFile targetPath is exists!!! targetPath is " + targetPath);
            }

            ThemeUtils.copyFolder(defaultFile.getPath(), targetPath);
            ThemeLog.i("InnerNovolandResLoader", "defaultFile path is " + defaultFile.getPath());
            return loadResItem(3, FlipPaths.styleDirPath, defaultFile);
        } else {
            ThemeLog.e("InnerNovolandResLoader", "defaultFile is not exists! path is " + defaultFile.getPath());
        }

        return null;
    }

    /**
     * Loads the context when there is no cache yet or the cached reference has been cleared, then
     * returns the cached referent. Returns null when loading failed, or when the collector clears
     * the reference between loading and reading.
     */
    public Context getPkgResContext(Context context, String vivoPkgName) {
        if (pkgResContextCache == null) {
            loadVivoResContext(context, vivoPkgName);
        } else {
            Context oldVivoContext = null;
            SoftReference<Context> relatedRef = pkgResContextCache.get(vivoPkgName);
            if (relatedRef != null) {
                oldVivoContext = relatedRef.get();
            }

            if (oldVivoContext == null) {
                loadVivoResContext(context, vivoPkgName);
            }
        }

        // After a failed load the cache may still be null or lack the key, so both are checked
        // before reading.
        if (pkgResContextCache != null && pkgResContextCache.containsKey(vivoPkgName)) {
            SoftReference<Context> relatedRef = pkgResContextCache.get(vivoPkgName);
            if (relatedRef != null) {
                return relatedRef.get();
            }
        }
        return null;
    }

}
