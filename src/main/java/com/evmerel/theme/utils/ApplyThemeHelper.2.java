package com.evmerel.theme.utils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.system.Os;
import android.text.TextUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.wallpaper.FoldWallpaperHelper;
import reporter.FfpmReporter;
import lockwallpaper.LockWallpaperHelper;
import fontcrypt.FontDecryptor;
import keyguard.AodUtils;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ApplyThemeHelper {
    /**
     * Return codes of applyFont. RESULT_NO_ZIP means the downloaded zip has no path in the
     * database.
     */
    public static int RESULT_FAIL = 1;
    public static int RESULT_NO_ZIP = 2;
    public static int RESULT_OK = 0;

    /**
     * Static, so shared by every instance. Written when returning to the launcher is skipped.
     */
    public static String lastLockName = "";
    public static String lastLockPath = "";

    public String lastWallpaperPath;
    public String lastUnlockPath;
    public boolean isFontChanged = false;
    public boolean isDesktopTrial;
    public String backZipId = "";
    public String cId;

    public boolean lastUseSceneUnlock;
    public boolean lastIsDiyTheme;
    public boolean lastUseUnlock8InTheme;
    public boolean currentUseOnlineUnlock;
    public boolean currentUseUnlock8InTheme;

    public ThemeItem currentTheme = null;
    public ThemeItem currentApplyItem = null;
    public String currentFontName = "";

    public final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2",
            "com.evmerel.launcher2.Launcher");

    /**
     * Returns whether the font was set; applyVivoFont uses the result to decide on follow-up work.
     */
    public interface VivoFontSetter {
        boolean setVivoFont();
    }

    public ApplyThemeHelper() {
        ARouter.getInstance().inject(this);
    }

    public void changeLockScreenWallpaper(Context context, String uId, boolean isOnlineTrial,
                                          boolean isEndTrial, int isAgedVersion) {
        LogUtils.d("ApplyThemeHelper", "changeLockScreenWallpaper, onTrial? " + isOnlineTrial + "; stopTrial? " + isEndTrial);

        // Ending a trial on a foldable restores every wallpaper and stops. Elsewhere the method
        // stops only if restoreLockscreen succeeded; otherwise it goes on to apply the theme's
        // lock wallpaper.
        if (isEndTrial) {
            if (FoldStateManager.getInstance().isFold()) {
                FoldWallpaperHelper.modifyWallpaperWhenRestore(2);
                FoldWallpaperHelper.restoreAllWallpaper();
                return;
            } else {
                if (OfficialFileUtils.restoreLockscreen(context)) {
                    return;
                }
            }
        }

        // Outside a desktop trial this method only undoes a system lockscreen trial; it never
        // installs a new lock wallpaper.
        if (!isDesktopTrial) {
            if (OfficialFileUtils.isTrialSystemLockscreen()) {
                OfficialFileUtils.restoreLockscreen(context);
            }
            return;
        }

        String lastLockScreenThemeId = PreferenceUtils2.getString(ThemeApp.getInstance(), "lock_screen_theme_id");
        // The current lock wallpaper is backed up before anything is overwritten so the trial can
        // be reverted. On foldables this happens only while change_launcher_wallpaper_enable reads
        // 0.
        if (isOnlineTrial) {
            if (FoldStateManager.getInstance().isFold()) {
                if (getWallpaperSettingFromSettings(ThemeApp.getInstance(), "change_launcher_wallpaper_enable") == 0) {
                    FoldWallpaperHelper.backupBeforeTryuse(ThemeApp.getInstance(), 2);
                }
            } else {
                OfficialFileUtils.backupLockBeforeTryuse(context);
            }
        }
        if (TextUtils.equals(uId, ThemeConstants.THEME_DEFAULT_ID)) {
            if (systemDefWallpaperIsLive(ThemeApp.getInstance())) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                LogUtils.d("ApplyThemeHelper", "changeLockScreenWallpaper, def theme with infinity wallpaper, no need to set still");
                LockWallpaperHelper.setLockApplyFlag(ThemeApp.getInstance(), "bbk.live_wallpaper");
                // 清掉原有的静态锁屏壁纸
                try {
                    // With the lock-specific wallpaper cleared, the lock screen falls back to the
                    // system (live) wallpaper.
                    wallpaperManager.clear(WallpaperManager.FLAG_LOCK);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                AodUtils.notifyKeyguardLiveWallpaperChanged(context, 1, 0);
                PreferenceUtils2.putInt(context, "vivo_type_lockscreen_wallpaper", 1);
            } else {
                // With ZalviDor open and ZalviDor as the last lock theme, only the ZalviDor backup and
                // apply flag are updated, so ZalviDor keeps the lock screen.
                if (LockWallpaperHelper.getIsZalviDorOpen() && TextUtils.equals(lastLockScreenThemeId, ThemeConstants.UNLOCK_ZALVIDOR_ID)) {
                    LockWallpaperHelper.backupZalvidorLockWallpaper("defalut_wallpaper");
                    LockWallpaperHelper.setLockApplyFlag(context, "defalut_wallpaper");
                    return;
                }
                if (!LockScreenHelper.installDefaultLiveOrStillLockScreen(context, isAgedVersion)) {
                    LockWallpaperHelper.installDefStillLockScreenWallpaper();
                }
            }
            return;
        }

        // Candidates are tried in order: default_lock_wallpaper.png, .jpg, default_wallpaper.png,
        // .jpg. The last one is kept even when missing and checked below.
        String lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.png";
        File lockwallpaperFile = new File(lockwallpaper);
        if (!lockwallpaperFile.exists()) {
            lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_lock_wallpaper.jpg";
        }
        lockwallpaperFile = new File(lockwallpaper);
        if (!lockwallpaperFile.exists()) {
            LogUtils.v("ApplyThemeHelper", "lock wallpaper is not exists.");
            lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.png";
            lockwallpaperFile = new File(lockwallpaper);
            if (!lockwallpaperFile.exists()) {
                lockwallpaper = ThemeConstants.DATA_THEME_PATH + "wallpaper/default_wallpaper.jpg";
            }
        }

        lockwallpaperFile = new File(lockwallpaper);
        if (lockwallpaperFile.exists()) {
            // The numeric comparison runs only after the ZalviDor checks pass. Ids of 11 or more
            // characters are excluded before parsing.
            if (LockWallpaperHelper.getIsZalviDorOpen() && TextUtils.equals(lastLockScreenThemeId, ThemeConstants.UNLOCK_ZALVIDOR_ID)
                    && uId.length() < 11 && Integer.valueOf(uId) < ThemeUtils.MAX_INNER_ID) {
                LockWallpaperHelper.backupZalvidorLockWallpaper(lockwallpaper);
                LockWallpaperHelper.setLockApplyFlag(context, lockwallpaper);
                return;
            }
            if (isOnlineTrial) {
                if (FoldStateManager.getInstance().isFold()) {
                    FoldWallpaperHelper.backupTrialFile(new File(lockwallpaper), 2);
                } else {
                    OfficialFileUtils.backupTrialLock(new File(lockwallpaper));
                }
            }

            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
            try {
                // Pads skip the handler.
                boolean needHandler = !FoldStateManager.getInstance().isPad();
                String itemId = currentApplyItem != null ? currentApplyItem.getResId() : "";
                LockWallpaperHelper.installThemeOnlineWallpaper(ThemeApp.getInstance(), lockwallpaper, needHandler, 2, false, isOnlineTrial, itemId, false);
            } catch (Exception e) {
                LogUtils.e("ApplyThemeHelper", "changeLockScreenWallpaper error " + e.getMessage());
            }
        } else {
            // A category-10 theme without a wallpaper file falls back to the default live or still
            // lock screen.
            if (currentTheme != null && currentTheme.getCategory() == 10) {
                if (!LockScreenHelper.installDefaultLiveOrStillLockScreen(context, isAgedVersion)) {
                    LockWallpaperHelper.installDefStillLockScreenWallpaper();
                }
            }
        }
    }

    public void copyResFiles(Context context, String uId, int resType) {
        copyResFiles(context, uId, resType, 0);
    }

    public void endInstallThemeOrDiy(Context context, String uId, String right, int resType, ThemeItem themeItem,
                                     boolean skipBackToLauncher) {
        // A paid, unbought type-1 theme from pfrom 15, not meant for VIP use, counts as a special
        // try-use until the count reaches its maximum.
        if (!themeItem.isIntendedForVipUse() && resType == 1 && themeItem.getPfrom() == 15 && themeItem.getPrice() > 0
                && !themeItem.getHasPayed()) {
            // Called for its effect on sSpecialTryUseTimes, which is compared next.
            TryUseUtils.getSpecialTryUseSPtimes();
            if (TryUseUtils.sSpecialTryUseTimes != TryUseUtils.sSpecialTryUseMaxTimes) {
                TryUseUtils.setSpecialTryUseSPtimes(1);
                TryUseUtils.setSpecialTryUseResId(themeItem.getResId());
            }
        }
        ArrayList<Integer> disassembleApplyTypeArray = themeItem.getDisassembleApplyTypeArray();
        LogUtils.d("ApplyThemeHelper", "endInstallThemeOrDiy themeItem = " + themeItem.toSimpleString());
        if (disassembleApplyTypeArray != null) {
            DisassembleApplyHelper.setDisassembleApplyUseData(context, themeItem, right);
            LogUtils.d("ApplyThemeHelper",
                    "themeItem.isUsingIconsAfterUsingDiy()  : " + themeItem.isUsingIconsAfterUsingDiy()
                    + " , mLastIsDiyTheme : " + lastIsDiyTheme + ", theme name is " + themeItem.getName()
                    + " , type is  " + themeItem.getCategory() + " , right is " + themeItem.getRight());
            // Moving from a DIY theme to a free one records the DIY id, or uId when there is none,
            // as the last normal theme with type 10.
            if (themeItem.isUsingIconsAfterUsingDiy() && lastIsDiyTheme && TextUtils.equals(right, "free")) {
                String currentDiyId = DiyUtils.getCurrentDiyId();
                TryUseUtils.markLastNormalThemeInfo(context, !TextUtils.isEmpty(currentDiyId) ? currentDiyId : uId, 10,
                        right, themeItem);
            }
        } else {
            if (themeItem.isIntendedForVipUse()) {
                TryUseUtils.markVipUseInfo(context, themeItem);
            } else if (TryUseUtils.getSpecialTryUseSPtimes() != -1
                    && TryUseUtils.sSpecialTryUseTimes != TryUseUtils.sSpecialTryUseMaxTimes) {
                TryUseUtils.makeSpecialTrailInfo(context, uId, resType, right, themeItem);
                TryUseUtils.sIsSpecialTrial = true;
            } else {
                TryUseUtils.markLastNormalThemeInfo(context, uId, resType, right, themeItem);
            }
            if (themeItem.getCategory() == 10) {
                DisassembleApplyHelper.setDisassembleApplyDataByDiy(context, themeItem);
            }
        }
        // Returning to the launcher is skipped in super power save, lock task mode, or on request.
        // The launcher component is then remembered in the static fields instead.
        if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false) && !isInLockTaskMode()
                && !skipBackToLauncher) {
            // The preferred home is changed only when the traditional launcher is not already
            // current.
            if (!ThemeUtils.isCurrentTraditionalLauncher(context)) {
                ThemeUtils.setPreferedHome(context.getPackageManager(), launcherComponent);
                ThemeUtils.backToLauncher(context);
            }
        } else {
            lastLockName = "com.evmerel.launcher2";
            lastLockPath = "com.evmerel.launcher2.Launcher";
        }
    }

    public void removeLastResFiles(int resType, int applyType) {
        // Permissions are opened before deletion under /data/bbkcore/theme. Type 4 files are never
        // removed here.
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");
        if (resType == 10) {
            DisassembleUtils.removeLastDiyResFiles(currentTheme);
        } else if (resType != 4) {
            DisassembleUtils.removeLastDataResFiles(resType, applyType, currentApplyItem);
        }
    }

    /**
     * An id below 0 is resolved from preferences: lock_screen_theme_id if it is positive, else the
     * stored tradition id, else the default inner id. The tradition id written back is always
     * positive or the default.
     */
    public void setCurrentUnlockStyle(Context context, String xml, String xmlPath, String xml2Uid, int id, String traIdStr, String oldId, boolean endTryUse, boolean isSpecialTrial) {
        String newZip2Pid = xml2Uid;
        LogUtils.d("ApplyThemeHelper", "setCurrentUnlockStyle lockId1=" + xml + ",lockPath=" + xmlPath + ",lockId3=" + xml2Uid + ",traId=" + id + ",zipId=" + traIdStr + ", endTryUse:" + endTryUse);
        if (TextUtils.isEmpty(xml)) {
            return;
        }
        InnerItzLoader innerItzLoader = new InnerItzLoader();
        int defaultUnlockInnerId = innerItzLoader.getDefaultUnlockId();
        try {
            if (id < 0) {
                int lockScreenThemeId = PreferenceUtils2.getInt(context, "lock_screen_theme_id", -1);
                id = PreferenceUtils2.getInt(context, "lock_screen_theme_tradition_id", defaultUnlockInnerId);
                if (lockScreenThemeId > 0) {
                    id = lockScreenThemeId;
                }
            }
            PreferenceUtils2.putInt(context, "lock_screen_theme_tradition_id", id > 0 ? id : defaultUnlockInnerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int defaultId = defaultUnlockInnerId;
        String path;
        // A negative inner id with no xml file on disk means an online unlock style whose files
        // must be reinstalled from the zip recorded in the database.
        int innerId = DisassembleUtils.parseStringToInt(xml, defaultUnlockInnerId);
        if (innerId < 0 && !new File(xmlPath).exists()) {
            try {
                removeLastResFiles(5);
                newZip2Pid = DisassembleUtils.getApplyNewPackageId(xml2Uid, 5, false, isSpecialTrial);
                String zip2Path = ResDbUtils.queryResPath(context, 5, newZip2Pid);
                LogUtils.d("ApplyThemeHelper", "getOnlineResPathFromDB path: " + zip2Path);
                if (zip2Path != null && !zip2Path.equals("")) {
                    installCurrentRes(context, zip2Path, 5);
                }
                // If the xml is still missing after the zip install, fall back to the default
                // inner id. This happens when that default is the custom one or the new package id
                // parses above 100 (for example "150"). A non-numeric id parses to -1 and keeps
                // traIdStr instead.
                if (!new File(xmlPath).exists() && (defaultUnlockInnerId == innerItzLoader.getDefaultUnlockIdCustom() || DisassembleUtils.parseStringToInt(newZip2Pid, -1) > 100)) {//记录使用的自带的xml
                    path = String.valueOf(defaultUnlockInnerId);
                } else {
                    defaultId = innerId;
                    path = traIdStr;
                }
            } catch (Exception e) {
                // defaultId is only reassigned after the risky calls succeed, so an exception here
                // always records the default inner id.
                path = String.valueOf(defaultId);
                e.printStackTrace();
            }
        } else {
            defaultId = innerId;
            path = traIdStr;
        }

        LogUtils.d("ApplyThemeHelper", "setCurrentUnlockStyle lockId=" + defaultId + ",lockPath=" + xmlPath + ",lockId3=" + newZip2Pid + ",traId=" + id + ",resId=" + oldId
                + ",zipId=" + path + ", endTryUse:" + endTryUse);

        if (!TextUtils.isEmpty(oldId)) {
            try {
                PreferenceUtils2.putGlobalString(context, "lock_screen_theme_resid", oldId);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // A negative id marks an online lock style, stored with its xml path and old package id. A
        // positive id stores the zip id and the id. Zero stores neither, although on ROM 15 it is
        // still passed to putKeyguardStyleId.
        if (defaultId < 0) {
            PreferenceUtils2.putInt(context, "lock_screen_theme_id", defaultId);
            PreferenceUtils2.putString(context, "lock_screen_theme_id_2", xmlPath);
            if (RomVersionUtils.isSystemRom15Version()) {
                putKeyguardOnlinePath(context, xmlPath);
            }
            PreferenceUtils2.putString(context, "lock_screen_theme_id_3", DisassembleUtils.getApplyOldPackageId(newZip2Pid, 5));

        } else {
            String lastUsing = PreferenceUtils2.getString(context, "lock_screen_theme_id_3");
            if (!TextUtils.isEmpty(lastUsing)) {
                // Any "end_" prefix is stripped and then re-added only when endTryUse is set, so
                // it never stacks. For example, "end_123" becomes "123", and then "end_123" again
                // if the try-use is ending.
                lastUsing = lastUsing.replace("end_", "");
                PreferenceUtils2.putString(context, "lock_screen_theme_id_3", endTryUse ? ("end_" + lastUsing) : lastUsing);
            }

            if (RomVersionUtils.isSystemRom15Version()) {
                if (defaultId > 0) {
                    PreferenceUtils2.putString(context, "lock_screen_zip_id", path);
                    PreferenceUtils2.putInt(context, "lock_screen_theme_id", defaultId);
                }
                putKeyguardStyleId(context, defaultId);
            } else if (defaultId > 0) {
                PreferenceUtils2.putString(context, "lock_screen_zip_id", path);
                PreferenceUtils2.putInt(context, "lock_screen_theme_id", defaultId);
            }
        }
    }

    /**
     * 拷贝资源
     */
    public void copyResFiles(Context context, String uId, int resType, int isAgedVersion, String path) {
        if (resType == 10) {
            applyDiyItems(context, currentTheme);
            path = null;
        } else if (resType != 4) {
            if (currentApplyItem != null && currentApplyItem.getListType() == 15) {
                LogUtils.d("ApplyThemeHelper", "itzPath :" + currentFontName);
                path = currentFontName;
            }
            LogUtils.v("ApplyThemeHelper", "path = " + path);
            // Aged version 2 installs twice, once with flag 0 and once with 4096.
            if (isAgedVersion == 2) {
                installCurrentResByType(context, path, resType, 0);
                installCurrentResByType(context, path, resType, 4096);
            } else {
                installCurrentResByType(context, path, resType, isAgedVersion);
            }
        } else {
            path = null;
        }

        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
        }
    }

    public void copyResFiles(Context context, String uId, int resType, int isAgedVersion) {
        String path;
        if (resType == 10) {
            applyDiyItems(context, currentTheme);
            path = null;
        } else if (resType != 4) {
            if (currentApplyItem != null && currentApplyItem.getListType() == 15) {
                LogUtils.d("ApplyThemeHelper", "itzPath :" + currentFontName);
                path = currentFontName;
            } else {
                path = ResDbUtils.queryResPath(context, resType, uId);
            }
            LogUtils.v("ApplyThemeHelper", "path = " + path);
            // An empty path is only logged; the install is still attempted with it.
            if (TextUtils.isEmpty(path)) {
                LogUtils.e("ApplyThemeHelper", "path is null, uid : " + uId + "  resType : " + resType);
            }
            if (isAgedVersion == 2) {
                installCurrentResByType(context, path, resType, 0);
                installCurrentResByType(context, path, resType, 4096);
            } else {
                installCurrentResByType(context, path, resType, isAgedVersion);
            }
        } else {
            path = null;
        }

        if (resType == 1 || resType == 18 || resType == 10) {
            initCurResFilesMsg(resType, path);
            installIdentificationFile();
        }
    }

    public void backupUnlockInfo(Context context) {
        // The online unlock counts as newly used only if neither a scene unlock nor an unlock8
        // style was in use before.
        backupUnlockInfo(context, isFontChanged, !lastUseSceneUnlock && !lastUseUnlock8InTheme && currentUseOnlineUnlock);
    }

    /**
     * Applies the Vivo font and, when anything changed, stops affected apps and reloads the font
     * configuration off the main thread.
     */
    public static void applyVivoFont(int fontType, Context mContext, VivoFontSetter vivoSetter, boolean needForceStopPkg, boolean checkWhenRestore) {
        File vivoTtfFile = new File(ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf");
        boolean needDown = true;

        // 根据vivoTtfFile来判断字体文件是否下载成功
        if (fontType == 0 || fontType == 2) {
            // The file counts as already present only when its canonical path ends in Padauk.ttf.
            // Type 1 never skips the download.
            if (vivoTtfFile.exists()) {
                try {
                    String ttfPath = vivoTtfFile.getCanonicalPath();
                    if (ttfPath != null && !ttfPath.equals("") && ttfPath.endsWith("Padauk.ttf")) {
                        needDown = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (needDown) {
            prepareVivoFontFile(mContext, fontType);
        }

        boolean isSetFontSuccess = false;
        long fontId = PreferenceUtils2.getCurFontType(mContext, 0L);
        // Secondary users read user 0's font type so both users stay in step.
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            fontId = PreferenceUtils2.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }
        // The setter runs for type 0, whenever checkWhenRestore is off, or for types 1 and 2 only
        // while the current font id is 0.
        if (fontType == 0 || !checkWhenRestore || ((fontType == 1 || fontType == 2) && fontId == 0)) {
            isSetFontSuccess = vivoSetter.setVivoFont();
        }

        // Follow-up work also runs when the setter failed but a font file was just prepared.
        if (isSetFontSuccess || needDown) {
            if (fontType == 0 && isSetFontSuccess) {
                // 字体现在对应两个用户，切换字体保持切换完成后用户字体一致
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    PreferenceUtils2.putCurFontType(ThemeApp.getInstance(), 0L, 0);
                } else {
                    PreferenceUtils2.putCurFontType(mContext, 0L);
                }
            }
            if (needForceStopPkg) {
                // 强制关闭部分在海外会导致字体变大的app
                ThemeUtils.forceStopPkgsAfterFontChangedForOverseas(mContext);
            }
            // Reloading the font configuration is posted to a worker thread so the caller does not
            // wait on it.
            TaskExecutor.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    ApplyThemeHelper.onFontConfigChanged(mContext);
                }
            });
        }
    }

    /**
     * System font names are mapped to Roboto, except under the Myanmar ZG locale, which uses
     * Vivo-Myanmar.ttf. The link is replaced only if the target passes isTtfFileRight.
     */
    public static boolean symlinkFontFile(String vpath, boolean isSystemFont) throws Exception {
        // 海外手机特殊处理vpath的值
        if (isSystemFont) {
            if (ThemeUtils.isOverseas()) {
                if (isSystemFont && (vpath.contains("DroidSansFallbackBBK.ttf") || vpath.contains("NotoSansSC-Regular.otf"))) {
                    vpath = "/system/fonts/Roboto-Regular.ttf";
                }
                String language = ThemeUtils.sLocale.getLanguage();
                String country = ThemeUtils.sLocale.getCountry();
                if ("my".equals(language) && "ZG".equals(country)) {
                    // 只有缅文的时候去掉特殊处理
                    vpath = ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf";
                }
            } else {
                if (vpath.contains("DroidSansFallback.ttf") || vpath.contains("NotoSansSC-Regular.otf")) {
                    vpath = "/system/fonts/Roboto-Regular.ttf";
                }
            }
        }

        boolean isTtfRight = ThemeUtils.isTtfFileRight(vpath);
        LogUtils.dir("ApplyThemeHelper", "symlinkFontFile path = " + vpath
                + ", isSystemFont=" + isSystemFont
                + ", result=" + isTtfRight);

        if (isTtfRight) {
            LogUtils.dir("ApplyThemeHelper", "rm VivoFont.ttf , result=" + DisassembleUtils.rmFile(ThemeConstants.DATA_LINK_FONT_PATH));
            // Os.symlink fails if the link path already exists, so the old VivoFont link is
            // removed first; a failure there propagates as an exception from this method.
            Os.symlink(vpath, ThemeConstants.DATA_LINK_FONT_PATH);
            InnerItzLoader.checkVivoFontSettings();
        }
        return isTtfRight;
    }

    public static void dispatchToHelper(ApplyThemeHelper applyThemeHelper, Context mContext) {
        applyThemeHelper.doFontConfigChanged(mContext);
    }

    /**
     * Synchronized on the class so concurrent applies cannot interleave removal and creation of
     * the font link.
     */
    public static synchronized int applyFont(Context context, String resId, int resType, String path, boolean isDefaultFont,
                                             String fontName) {
        boolean installResult = false;
        if (!isDefaultFont) {
            // Online fonts resolve to install dir + name + TTF suffix. Default fonts use the path
            // as given, and a null path fails.
            path = InstallPathProvider.getDataInstallPath(resType) + path + ThemeConstants.TTF_SUFFIX;
        }
        LogUtils.dir("ApplyThemeHelper", "applyFont path = " + path);
        try {
            if (isDefaultFont || TextUtils.isEmpty(path)) {
                if (path != null) {
                    installResult = symlinkFontFile(path, true);
                }
            } else {
                String zipPath = ResDbUtils.queryResPath(context, 4, resId);
                LogUtils.dir("ApplyThemeHelper", "applyFont, query font Path , path:" + path + ",zipPath:" + zipPath);
                if (TextUtils.isEmpty(zipPath)) {
                    LogUtils.e("ApplyThemeHelper", "download zip file not found!");
                    return RESULT_NO_ZIP;
                }
                installResult = copyFilesToData(zipPath, resType);
                LogUtils.v("ApplyThemeHelper", "online font file check path success = " + installResult);
                if (installResult) {
                    if (DisassembleUtils.checkTtfFile(path)) {
                        FontDecryptor fontDecryptor = new FontDecryptor();
                        // Source and destination are the same path, so the font is decrypted in
                        // place. isTtfFileRight then checks the result before it is linked.
                        fontDecryptor.decrypt(path, path);
                    }
                    if (ThemeUtils.isTtfFileRight(path)) {
                        installResult = symlinkFontFile(path, false);
                    } else {
                        installResult = false;
                        LogUtils.e("ApplyThemeHelper", "After decrypting,the font file is damaged");
                    }
                }
            }

            if (installResult) {
                // 设置为安装状态
                String applyOldId = DisassembleUtils.getApplyOldPackageId(resId, resType);
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    // The stored font type is the old package id read as hex, minus one. For
                    // example, "1A" gives 26 - 1 = 25.
                    PreferenceUtils2.putCurFontType(context, NumberUtils.parseLong(applyOldId, 16) - 1, 0);
                } else {
                    PreferenceUtils2.putCurFontType(context, NumberUtils.parseLong(applyOldId, 16) - 1);
                }
                ThemeUtils.setUseringFontName(context, path, fontName);
            }
        } catch (Exception e) {
            installResult = false;
            e.printStackTrace();
        }
        LogUtils.v("ApplyThemeHelper", "applyFont result = " + installResult);
        return installResult ? RESULT_OK : RESULT_FAIL;
    }

    /**
     * Pushes the configuration through
     * ActivityManagerNative.getDefault().updatePersistentConfiguration via reflection. Any lookup
     * returning null ends the call silently, and exceptions are reported as 10003_13.
     */
    public static void applyFontConfigChangedOnce(Context context, Configuration config) {
        LogUtils.d("ApplyThemeHelper", "reload android.graphics.Typeface");

        if (config == null) {
            LogUtils.d("ApplyThemeHelper", "applyFontConfigChangedOnce config null");
            return;
        }

        try {
            Class<?> activityManagerNativeClass = ReflectionUnit.maybeForName("android.app.ActivityManagerNative");
            if (activityManagerNativeClass == null) {
                return;
            }
            Method getDefaultMethod = ReflectionUnit.maybeGetMethod(activityManagerNativeClass, "getDefault");
            if (getDefaultMethod == null) {
                return;
            }
            Object amn = ReflectionUnit.invoke(getDefaultMethod, null);
            if (amn == null) {
                return;
            }
            LogUtils.d("Config changes", "new fontScale == " + config.fontScale);
            Method setPersistentConfigurationMethod = ReflectionUnit.maybeGetMethod(amn.getClass(), "updatePersistentConfiguration",
                    Configuration.class);
            ReflectionUnit.invoke(setPersistentConfigurationMethod, amn, config);
        } catch (Exception exception) {
            LogUtils.e("ApplyThemeHelper", "applyFontConfigChangedOnce error : " + exception.getLocalizedMessage());
            FfpmReporter.getInstance().reportFFPMData("10003_13", 2, 1, 1, exception.getMessage());
        }
    }

    /**
     * Chmods the file, its parent unless the parent ends in ".dwd", every child file, and recurses
     * into subdirectories. For a plain file, listFiles returns null and the loop is skipped.
     */
    public static void chmodDirRecursively(File subFile) {
        if (subFile == null) {
            return;
        }

        ThemeUtils.chmod(subFile);
        File parentFile = subFile.getParentFile();
        if (parentFile != null && parentFile.exists() && !parentFile.getAbsolutePath().endsWith(".dwd")) {
            ThemeUtils.chmodDir(parentFile);
        }

        File[] files = subFile.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].exists() && files[i].isFile()) {
                    ThemeUtils.chmod(files[i]);
                }

                if (files[i].isDirectory()) {
                    chmodDirRecursively(files[i]);
                }
            }
        }
    }

    /**
     * 正在使用在线锁屏（id 小于 0）时，清除备份的试用锁屏信息
     */
    public static void clearTryUseInfoWhenUnlockChange() {
        int isShowLockScreen = PreferenceUtils2.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", 0);
        // The default 0 means no online lock screen is in use, so nothing is cleared.
        if (isShowLockScreen < 0) {
            clearBackUnlockInfo(true, true);
        }
    }
}
