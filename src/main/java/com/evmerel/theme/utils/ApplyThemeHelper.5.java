package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ability.AbilityService;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ApplyThemeHelper {
    public AbilityService abilityManager;
    public AbilityService.AbilityCallback abilityCallback;
    public String backLockId3 = "";
    public String backLockPath = "";
    public int backTraditionLockId = 0;
    public String backResId = "";
    public int backLockId = 0;
    public String backZipId = "";
    public boolean currentUseUnlock8InTheme;
    public boolean currentUseOnlineUnlock;
    public boolean isFontChanged = false;
    public String lastWallpaperPath;
    public String lastUnlockPath;
    public String lockId;
    public String cId;
    public static String lastLockPath = "";
    public static String latestLocaleLang = "";
    public static int RESULT_OK;
    public static int RESULT_NO_ZIP = 2;
    public static final String TAG = "ApplyThemeHelper";

    /**
     * 从主题包中解压解锁样式文件，并解析解锁样式描述 xml，
     * 返回 {名称.zip, 包 id, 解锁 id, cId}
     */
    public final String[] extractUnlockEntries(String themePath, String fileName, int flag) {
        LogUtils.dir(TAG, "themePath==" + themePath + "  fileName=" + fileName);
        String[] extractStr = null;
        if (!new File(themePath).exists()) {
            return null;
        }
        ZipFile zipTheme = null;
        InputStream in = null;
        ZipInputStream zin = null;
        try {
            zipTheme = new ZipFile(themePath);
            in = new FileInputStream(themePath);
            zin = new ZipInputStream(in);
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                LogUtils.d(TAG, "name==" + name);
                // An entry whose name contains "../" is skipped, so no written path climbs out of
                // DATA_UNLOCK_PATH.
                if (name.contains("../")) {
                    continue;
                } else if (name.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                    extractStr = unzipUnlockStream(zin, flag);
                } else if (name.contains(fileName)) {
                    currentUseUnlock8InTheme = true;
                    // Directories, non-xml files and lock_screen_config.xml are copied out; every
                    // other matching xml is parsed as the style description.
                    if (entry.isDirectory() || !name.endsWith(".xml") || name.contains("lock_screen_config.xml")) {
                        if (!entry.isDirectory()) {
                            String[] unzipName = name.split("/");
                            // Only names exactly one level deep are copied, e.g. "unlock/a.png"
                            // becomes DATA_UNLOCK_PATH + "a.png". A deeper or top-level name such
                            // as "unlock/sub/a.png" ends the whole scan and returns whatever was
                            // found so far.
                            if (unzipName.length != 2) {
                                break;
                            }
                            File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + unzipName[1]);
                            ThemeFileUtils.createNewThemeFile(unlockFile);
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(unlockFile);
                                byte[] bytes = new byte[1024];
                                int len = -1;
                                // zin.read returns -1 at the end of the current entry, so this
                                // copies only this entry's bytes.
                                while ((len = zin.read(bytes)) != -1) {
                                    fos.write(bytes, 0, len);
                                    fos.flush();
                                }
                            } catch (Exception e) {
                            } finally {
                                IoUtils.closeFileOutputStreamAndChmod(fos, unlockFile);
                            }
                            DisassembleUtils.chmodFile(unlockFile);
                        }
                    } else {//XXXX/ss.xml流程，指向文件
                        InputStream ins = null;
                        try {
                            // The xml is read through zipTheme's own stream rather than zin, so
                            // parsing does not consume zin.
                            ins = zipTheme.getInputStream(entry);
                            ThemeItem tmp = ThemeXmlParser.parse(ins);
                            if (tmp != null) {
                                // A later matching xml or .itz entry replaces an earlier result,
                                // so the last match in archive order wins.
                                extractStr = new String[4];
                                extractStr[0] = tmp.getName() + ".zip";
                                extractStr[1] = tmp.getPackageId();
                                extractStr[2] = tmp.getLockId();
                                extractStr[3] = tmp.getCId();

                                // With flag 1 or 2 the result is also kept in the instance fields;
                                // other flags only return it.
                                if(flag == 1 || flag == 2){
                                    lastUnlockPath = extractStr[0];
                                    lastWallpaperPath = extractStr[1];
                                    lockId = extractStr[2];
                                    cId = extractStr[3];
                                }
                            }
                        } catch(Exception e){
                        } finally {
                            IoUtils.closeSilently(ins);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 默认的解锁方式id
            if (!currentUseOnlineUnlock && lockId == null) {
                lockId = "" + new InnerItzLoader().getDefaultUnlockId();
            }
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(zin);
            IoUtils.closeSilently(in);
            IoUtils.closeSilently(zipTheme);
        }
        // Null when the file is missing, nothing matched, or the walk failed before a match.
        return extractStr;
    }

    /**
     * 与 extractUnlockEntries 相同，但通过 ZipFile 枚举条目读取
     */
    public final String[] extractUnlockEntriesForN(String themePath, String fileName, int flag) {
        LogUtils.dir(TAG, "for N: themePath==" + themePath + "  fileName=" + fileName);

        String[] extractStr = null;
        File file = new File(themePath);
        if (!file.exists()) {
            return null;
        }

        ZipFile zipFile = null;
        try {
            // Each entry gets its own stream, and one failing entry is swallowed inside the loop
            // without stopping the others.
            zipFile = new ZipFile(file);
            Enumeration enumeration = zipFile.entries();
            ZipEntry entry = null;
            while (enumeration.hasMoreElements()) {
                entry = (ZipEntry) enumeration.nextElement();
                String name = entry.getName();
                if (name.contains("../")) {
                    continue;
                }
                InputStream ins = null;
                try {
                    ins = zipFile.getInputStream(entry);
                    LogUtils.d(TAG, "for N: name==" + name);
                    if (name.endsWith(ThemeConstants.ITZ_SUFFIX)) {
                        extractStr = extractUnlockStyleInfo(ins, flag);
                    } else if (name.contains(fileName)) {
                        currentUseUnlock8InTheme = true;
                        if (entry.isDirectory() || !name.endsWith(".xml")
                                || name.contains("lock_screen_config.xml")) {
                            if (!entry.isDirectory()) {
                                String[] unzipName = name.split("/");
                                if (unzipName.length != 2) {
                                    // Same depth rule as the stream version, but this returns at
                                    // once; the finally blocks still close ins and zipFile.
                                    return extractStr;
                                }
                                File unlockFile = new File(ThemeConstants.DATA_UNLOCK_PATH + unzipName[1]);
                                DisassembleUtils.copyToFile(ins, unlockFile);
                                DisassembleUtils.chmodFile(unlockFile);
                            }
                        } else {
                            ThemeItem tmp = ThemeXmlParser.parse(ins);
                            if (tmp != null) {
                                extractStr = new String[4];
                                extractStr[0] = tmp.getName() + ".zip";
                                extractStr[1] = tmp.getPackageId();
                                extractStr[2] = tmp.getLockId();
                                extractStr[3] = tmp.getCId();
                                if(flag == 1 || flag == 2){
                                    lastUnlockPath = extractStr[0];
                                    lastWallpaperPath = extractStr[1];
                                    lockId = extractStr[2];
                                    cId = extractStr[3];
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    IoUtils.closeSilently(ins);
                }
            }
        } catch (Exception e) {
            if (!currentUseOnlineUnlock && lockId == null) {
                lockId = "" + new InnerItzLoader().getDefaultUnlockId();
            }
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(zipFile);
        }
        return extractStr;
    }

    /**
     * isStart 为 true 时给主题资源目录加上夜间模式后缀，否则去掉该后缀
     */
    public final boolean toggleNightModeDirs(boolean isStart) {
        File nightDir = new File(ThemeConstants.DATA_THEME_PATH);
        File[] files = nightDir.listFiles();
        // listFiles gives null when the directory is missing or unreadable.
        if (files == null) {
            return false;
        }
        boolean toggled = false;
        // toggled becomes true when a name matches, whatever renameTo returns.
        for (File file : files) {
            if (isStart) {
                if (file.getName().startsWith("com") || "vivo".equals(file.getName())) {
                    file.renameTo(new File(file.getPath() + "_nightmode"));
                    toggled = true;
                }
            } else {
                if (file.getName().endsWith("_nightmode")) {
                    // The name is cut at the first "_nightmode", e.g.
                    // "com.android.systemui_nightmode" becomes "com.android.systemui".
                    file.renameTo(new File(file.getPath().substring(0, file.getPath().indexOf("_nightmode"))));
                    toggled = true;
                }
            }
        }
        return toggled;
    }

    /**
     * 使用默认字体且非简体中文环境时，写入字号系统属性
     */
    public final void applyFontSizeProperty() {
        String language = ThemeUtils.sLocale.getLanguage();
        String country = ThemeUtils.sLocale.getCountry();
        String fontId = ThemeUtils.getCurrentUseId(4);
        // Per the method comment, id "1" is the default font; any other font leaves the property
        // untouched.
        if (TextUtils.equals(fontId, "1")) {
            // Only zh with CN skips the write; other Chinese locales such as zh-TW still set it.
            if (language.contains("zh") && country.contains("CN")) {
                return;
            }
            ReflectionUnit.setSystemProperties("persist.system.vivo.fontsize", String.valueOf(FontSizeUtils.Config.fontSize));
        }
    }

    /**
     * 解锁样式复原与路径重置
     *
     * @param isTryUseRestore true 时从试用备份信息恢复，否则从偏好设置恢复
     */
    public final void restoreUnlockInfo(Context context, boolean isTryUseRestore) {
        InnerItzLoader loader = new InnerItzLoader();
        int defaultLockId = loader.getDefaultUnlockId();
        int defaultLockIdCustom = loader.getDefaultUnlockIdCustom();
        int lockId8;
        int traditionLockId;
        String wallpaperPath;
        String unlockPath;
        String cID;
        String resID;
        LogUtils.v(TAG, "restoreUnlockInfo isTryUseRestore=" + isTryUseRestore);
        if (isTryUseRestore) {
            // 0 and -1 both mean no try-use backup is held.
            if (backLockId != -1 && backLockId != 0) {
                lockId8 = backLockId;
                wallpaperPath = backLockPath;
                unlockPath = backLockId3;
                traditionLockId = backTraditionLockId;
                cID = backZipId;
                resID = backResId;
            } else {
                // 备份的试用解锁信息已被清除，使用默认解锁
                LogUtils.d(TAG, "restoreUnlockInfo lockid is " + defaultLockId + " , tryuse back info is cleared.");
                lockId8 = defaultLockId;
                traditionLockId = defaultLockId;
                wallpaperPath = "";
                unlockPath = "";
                cID = "";
                resID = "";
            }
            // The backup is cleared on both paths, so it can be restored only once.
            clearBackUnlockInfo(true, false);
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            lockId8 = preferences.getInt("lock_screen_theme_id", defaultLockId);
            // -1 in the preference means the saved unlock info was cleared, and its paths stay
            // empty.
            if (lockId8 == -1) {
                LogUtils.d(TAG, "restoreUnlockInfo " + lockId8 + " , unlock back info is cleared.");
                wallpaperPath = "";
                unlockPath = "";
                cID = "";
                resID = "";
                traditionLockId = defaultLockId;
            } else {
                // These strings may be null; TextUtils.isEmpty below treats null as empty.
                wallpaperPath = preferences.getString("lock_screen_theme_id_2", null);
                unlockPath = preferences.getString("lock_screen_theme_id_3",null);
                traditionLockId = preferences.getInt("lock_screen_theme_tradition_id", defaultLockId);
                cID = preferences.getString("lock_screen_zip_id", "");
                resID = preferences.getString("lock_screen_theme_resid", "");

            }
        }

        // The custom fallback applies only when lockId8 is negative, both paths are empty and the
        // default id differs from the custom one.
        if (!(lockId8 >= 0 || !TextUtils.isEmpty(unlockPath) || !TextUtils.isEmpty(wallpaperPath) || loader.getDefaultUnlockId() == defaultLockIdCustom)) {
            unlockPath = defaultLockIdCustom + "";
            // lastUnlockPath holds the "<name>.zip" from the last extraction done with flag 1 or
            // 2.
            wallpaperPath = ThemeConstants.DATA_UNLOCK_PATH + lastUnlockPath;
            LogUtils.v(TAG, "restore custome unlock: " + unlockPath);
        }

        setCurrentUnlockStyle(context, String.valueOf(lockId8), wallpaperPath, unlockPath, traditionLockId, cID, resID, isTryUseRestore);
    }
}
