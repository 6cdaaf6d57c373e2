package com.evmerel.theme.apply;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import androidx.compose.material.ripple.n_2;
import app.eventbus.EventBusHelper;
import app.format.TextHelper;
import app.logging.LogFormatHelper;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.AndroidVersionUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ApplyThemeHelper {
    private boolean isLockScreenWallpaperChangeEnable;
    private String mId;
    private String mLockId;
    private int mBackLockId1 = 0;
    private String mBackLockPath = "";
    private String mBackLockId3 = "";
    private String mLockName;
    private ThemeItem mDiyItem = null;
    private ThemeItem mThemeItem = null;
    public static final boolean IS_ANDROID_T_OR_LATER = AndroidVersionUtils.isAndroidTorLater();
    private static String cacheLatestLang = "";

    private int mBackTraId = 0;
    private String mBackZipId = "";
    private String mBackResId = "";
    private String mCid;

    /**
     * Restore unlock info if need in any case.
     */
    private void restoreUnlockInfo(Context context, boolean isTryUseRestore) {
        InnerItzLoader innerItzLoader = new InnerItzLoader();
        int mTmpId = innerItzLoader.getDefaultUnlockId();
        int mTmpIdCustom = innerItzLoader.getDefaultUnlockIdCustom();
        StringBuilderUtils.logBoolean("restoreUnlockInfo isTryUseRestore=", isTryUseRestore, "ApplyThemeHelper");
        String backLockPath;
        String backLockId3;
        int backTraId;
        String backZipId;
        String backResId;
        if (isTryUseRestore) {
            if (mBackLockId1 == -1 || mBackLockId1 == 0) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo lockid is " + mTmpId + " , tryuse back info is cleared.");
                File dataUnlock = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
                // This early return skips both clearBackUnlockInfo and setCurrentUnlockStyle. The
                // unlock style is applied straight from the re-parsed data zip instead.
                if (dataUnlock.exists() && isLockScreenWallpaperChangeEnable) {
                    parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, 1);
                    ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH));

                    changeUnlockStyle(ThemeApp.getInstance(), isTryUseRestore, true);
                    return;
                }
                backTraId = mTmpId;
                backLockPath = "";
                backLockId3 = "";
                backZipId = "";
                backResId = "";
            } else {
                mTmpId = mBackLockId1;
                backLockPath = this.mBackLockPath;
                backLockId3 = this.mBackLockId3;
                backTraId = this.mBackTraId;
                backZipId = this.mBackZipId;
                backResId = this.mBackResId;
            }
            // The back info is cleared only after it has been copied into locals. The fields read
            // above would otherwise already be reset.
            clearBackUnlockInfo(true, false);
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int savedId = prefs.getInt("lock_screen_theme_id", mTmpId);
            // A saved id of -1 counts as cleared back info. mTmpId keeps that -1 below, so the
            // custom fallback check can still apply.
            if (savedId == -1) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo " + savedId + " , unlock back info is cleared.");
                backTraId = mTmpId;
                backLockPath = "";
                backLockId3 = "";
                backZipId = "";
                backResId = "";
            } else {
                // These reads default to null. The TextUtils.isEmpty checks below treat null and
                // empty the same way.
                backLockPath = prefs.getString("lock_screen_theme_id_2", null);
                backLockId3 = prefs.getString("lock_screen_theme_id_3", null);
                backTraId = prefs.getInt("lock_screen_theme_tradition_id", mTmpId);
                backZipId = prefs.getString("lock_screen_zip_id", "");
                backResId = prefs.getString("lock_screen_theme_resid", "");
            }
            mTmpId = savedId;
        }

        // When no usable id remains and nothing else points at a lock style, fall back to the
        // custom default. For example, if mTmpId is -1 and both backLockId3 and backLockPath are
        // empty, backLockId3 becomes the custom id as text and the path becomes the data unlock
        // directory plus mLockName. mLockName is only set by unzipping with type 1 or 2.
        if (mTmpId < 0 && TextUtils.isEmpty(backLockId3) && TextUtils.isEmpty(backLockPath)
                && innerItzLoader.getDefaultUnlockId() != mTmpIdCustom) {
            backLockId3 = mTmpIdCustom + "";
            backLockPath = ThemeConstants.getDataUnlockPath() + mLockName;
            StringBuilderUtils.logString("restore custome unlock: ", backLockId3, "ApplyThemeHelper");
        }

        setCurrentUnlockStyle(context, String.valueOf(mTmpId), backLockPath, backLockId3, backTraId, backZipId, backResId, isTryUseRestore);
    }

    /**
     * sendThirdBroadcast need action intent.action.theme.changed every time.
     */
    private void sendThirdBroadcast(String themeId, boolean isRetyun) {
        boolean wholeTheme = ApplyThemeUtils.isWholeTheme(false);
        // Night mode is turned off only when this is not a retyun call, and the whole theme is in
        // night mode or a diy item is set. It is skipped only when a diy item is set on a VOS 2.0
        // overseas device.
        if (!isRetyun && ((wholeTheme && ThemeUtils.isNightMode()) || mDiyItem != null)
                && (mDiyItem == null || !OsVersionUtils.iSVOS20System() || !DeviceTypeUtils.isOverseas())) {
            ThemeUtils.switchNightMode(false);
        }
        boolean isOversea = ThemeUtils.isOverseas();
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("pkg", "com.evmerel.theme");
        intent.putExtra("themeId", themeId);
        intent.putExtra("diyApply", mDiyItem == null ? true : false);
        if (wholeTheme) {
            intent.putExtra("style", "whole");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            if (OsVersionUtils.isSystemRom15Version()) {
                // On ROM 15 the item's gray value is used only when it is positive; otherwise the
                // global value is used. General style always writes -1.
                if (mThemeItem != null && mThemeItem.getGrayValue() > 0) {
                    ThemeLog.d("ApplyThemeHelper", "updateThemeConfigouration: mThemeItem.getGrayValue() = " + mThemeItem.getGrayValue());
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", mThemeItem.getGrayValue());
                } else {
                    int grayValue = getGlobalThemeGrayValue();
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", grayValue);
                }
            }
        } else {
            intent.putExtra("style", "general");
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            if (OsVersionUtils.isSystemRom15Version()) {
                GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
            }
        }
        int curLockStyleId = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lock_screen_theme_id", -1);
        PluginUtils.logInt("notify lockStyle update: curLockStyleId: ", curLockStyleId, "ApplyThemeHelper");
        // The unlockId extra is added only for categories other than 18. Overseas devices need ROM
        // 15, and others need ROM 14.
        if (mThemeItem != null && mThemeItem.getCategory() != 18) {
            if (isOversea) {
                if (OsVersionUtils.isSystemRom15Version()) {
                    intent.putExtra("unlockId", curLockStyleId);
                    if (curLockStyleId == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                        intent.putExtra("applyUnlockStyle", 1);
                    }
                }
            } else if (OsVersionUtils.isSystemRom14Version()) {
                intent.putExtra("unlockId", curLockStyleId);
            }
        }
        try {
            ThemeApp.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            TextHelper.appendExceptionAndLog(e, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
        }

        // The intent is reused: the first send has no component, and this second send targets the
        // settings receiver. Each send has its own try, so a failure in one does not stop the
        // other.
        if (ThemeUtils.isAndroidOorLater()) {
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.vivo.settings.ClearAppIconCacheReceiver"));
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e) {
                TextHelper.appendExceptionAndLog(e, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
            }
        }
        ThemeLog.v("ApplyThemeHelper", "send broadcast: intent.action.theme.changed");
    }

    /**
     * 写入主题图标开关状态
     */
    public static void setIconColorStatus(Context context, int bit) {
        // Below Android T nothing is written.
        if (IS_ANDROID_T_OR_LATER) {
            GlobalSettingsUtils.putInt(context, "themed_icon_enabled", bit);
            ThemeLog.d("ApplyThemeHelper", "close single status");
        }
    }

    /**
     * 设置最新语言
     */
    public static void setLatestLocaleLang(Context context,String latestLocaleLang) {
        // An empty or null language is ignored, so both the stored value and the cached one stay
        // as they were.
        if (TextUtils.isEmpty(latestLocaleLang)) {
            return;
        }
        MmkvUtils.putStringValue("latest_locale_lang", latestLocaleLang);
        cacheLatestLang = latestLocaleLang;
    }

    /**
     * 设置缅文字体
     *
     */
    private static void setMyanmar(int settingsType, Context context, VivoFontSetter setter, final boolean postFontChanged, boolean checkUserIdConstraint) {
        String DATA_FONT_PATH = ThemeConstants.DATA_FONT_PATH + "Vivo-Myanmar.ttf";
        File myanmarFile = new File(DATA_FONT_PATH);
        boolean needLink = false;
        // For types 0 and 2, the link is rebuilt only when the file is missing or its canonical
        // path does not end in Padauk.ttf. Any other type always relinks.
        if (settingsType == 0 || settingsType == 2) {
            if (myanmarFile.exists()) {
                try {
                    String realPath = myanmarFile.getCanonicalPath();
                    if (realPath == null || realPath.equals("") || !realPath.endsWith("Padauk.ttf")) {
                        needLink = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    needLink = true;
                }
            } else {
                needLink = true;
            }
        } else {
            needLink = true;
        }

        if (needLink) {
            linkMyanmar(context, settingsType);
        }

        long curTypeId = GlobalSettingsUtils.getCurFontType(context, 0L);

        // For a secondary user, the font type of user 0 is read instead of the current user's.
        if (ThemeConstants.CURRENT_USER_ID > 0) {
            curTypeId = GlobalSettingsUtils.getCurFontType(ThemeApp.getInstance(), 0L, 0);
        }

        boolean setResult = false;
        // setVivoFont runs for type 0, or when the user-id check is off, or for type 1 or 2 only
        // while the current font type is 0.
        if (settingsType == 0 || !checkUserIdConstraint
                || ((settingsType == 1 || settingsType == 2) && curTypeId == 0L)) {
            setResult = setter.setVivoFont();
        }

        // Follow-up work runs when either the font was set or the link was rebuilt. The stored
        // font type is reset to 0 only when type 0 succeeded.
        if (setResult || needLink) {
            if (settingsType == 0 && setResult) {
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    GlobalSettingsUtils.putCurFontType(ThemeApp.getInstance(), 0L, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(context, 0L);
                }
            }

            if (postFontChanged) {
                ThemeUtils.forceStopPkgsAfterFontChangedForOverseas(context);
            }
            // The config-change notice is posted to the work thread, so it runs after this method
            // returns.
            ThreadManager.getInstance().postRunnableToWorkThread(new Runnable() {
                @Override
                public void run() {
                    ApplyThemeHelper.onFontConfigChanged(context);
                }
            });
        }
    }

    private static boolean symlinkFontFile(String filePath) throws ErrnoException {
        boolean checkResult = ThemeUtils.isTtfFileRight(filePath);
        ThemeLog.dir("ApplyThemeHelper", "symlinkFontFile path = " + filePath + ", result=" + checkResult);

        // The old link is removed first because Os.symlink fails with EEXIST when the target path
        // already exists. The symlink's ErrnoException propagates to the caller. The rmFile result
        // is only logged.
        if (checkResult) {
            boolean rmLinkFile = ApplyThemeUtils.rmFile(ThemeConstants.DATA_LINK_FONT_PATH);
            ThemeLog.dir("ApplyThemeHelper", "rm VivoFont.ttf , result=" + rmLinkFile);
            Os.symlink(filePath, ThemeConstants.DATA_LINK_FONT_PATH);
            InnerItzLoader.checkVivoFontSettings();
        }
        return checkResult;
    }

    public interface VivoFontSetter {

        /**
         * 设置字体
         */
        boolean setVivoFont();
    }

    /**
     * 试用结束时恢复时钟
     */
    public static boolean tryUseEndClock(Context context, int originType, String id, boolean isPreview) {
        String type = TryUseUtils.getPreClockApplyId(originType, id);
        boolean restoreClockResult = ClockApplyUtils.restoreClockByAod(type, id, false);
        LogFormatHelper.logBoolean("tryUseEnd Clock restoreClockResult=", restoreClockResult, "ApplyThemeHelper");
        // The AOD restore is tried first. If it fails and the clock is an inner clock, that clock
        // is applied instead. The result is true for an inner clock even when applying it fails.
        // Only a non-inner clock with a failed restore returns false.
        if (restoreClockResult) {
            ResTryuseEventMessage event = new ResTryuseEventMessage(id, 7);
            EventBusHelper.getDefault().post(event);
            boolean initialized = MmkvUtils.initialized;
            MmkvUtils.putStringValue("applicationType",
                    n_2.j("7", type), isPreview ? "1" : "0");
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return true;
        }

        if (ClockApplyUtils.isInnerClock(type)) {
            ResApplyManager.Result clockApplyResult = ClockApplyUtils.applyInnerClock(context, type, id, false);
            if (ResApplyManager.Result.SUCCESS == clockApplyResult) {
                ResTryuseEventMessage event = new ResTryuseEventMessage(id, 7);
                EventBusHelper.getDefault().post(event);
                boolean initialized = MmkvUtils.initialized;
                MmkvUtils.putStringValue("applicationType",
                        n_2.j("7", type), isPreview ? "1" : "0");
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return true;
        }

        return false;
    }

    private String[] unzipUnlockFile(ZipInputStream zin, int type) {
        File dataDirUnlock = new File(ThemeConstants.getDataUnlockPath());
        if (!dataDirUnlock.exists()) {
            ThemeFileUtils.mkThemeDirs(dataDirUnlock);
        }

        String[] result = null;
        String xmlFile = "";
        ZipInputStream zipInputStream = null;
        FileInputStream is = null;
        file:
        try {
            try {
                zipInputStream = new ZipInputStream(zin);
                ZipEntry ze;
                while ((ze = zipInputStream.getNextEntry()) != null) {
                    String fileName = ze.getName();
                    ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile name==" + fileName);
                    // Entries containing "../" are skipped, as is anything that is not .zip, .ux
                    // or .xml. When several .xml entries exist, the last one is parsed.
                    if (fileName.contains("../")
                            || !(fileName.endsWith(".zip") || fileName.endsWith(".ux") || fileName.endsWith(".xml"))) {
                        continue;
                    }

                    if (fileName.endsWith(".xml")) {
                        xmlFile = fileName;
                    }

                    // Only the part before the first separator is stripped. So "a/b.zip" becomes
                    // "b.zip", but "a/b/c.zip" becomes "b/c.zip".
                    if (fileName.contains(File.separator)) {
                        fileName = fileName.substring(fileName.indexOf(File.separator) + 1, fileName.length());
                        ThemeLog.d("ApplyThemeHelper", "nama contains File.separator, final name==" + fileName);
                    }
                    File newFile = new File(ThemeConstants.getDataUnlockPath() + fileName);
                    ThemeFileUtils.createNewThemeFile(newFile);

                    FileOutputStream outstream = null;
                    try {
                        outstream = new FileOutputStream(newFile);
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = zipInputStream.read(data)) != -1) {
                            outstream.write(data, 0, count);
                            outstream.flush();
                        }
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    } finally {
                        VivoIoUtils.closeFileOutputStreamAndChmod(outstream, newFile);
                    }
                    ApplyThemeUtils.chmodFile(newFile);
                }

                File srcUnlock = new File(ThemeConstants.getDataUnlockPath() + xmlFile);
                if (srcUnlock.exists()) {
                    try {
                        is = new FileInputStream(srcUnlock);
                        ThemeItem ti = DefaultThemeXmlParser.parse(is);
                        if (ti != null) {
                            // Layout: [0] name plus ".zip", [1] package id, [2] lock id, [3] cid.
                            // The instance fields are updated only for type 1 or 2.
                            result = new String[4];
                            result[0] = ti.getName() + ".zip";
                            result[1] = ti.getPackageId();
                            result[2] = ti.getLockId();
                            result[3] = ti.getCId();
                            if (type == 1 || type == 2) {
                                mLockName = result[0];
                                mId = result[1];
                                mLockId = result[2];
                                mCid = result[3];
                            }
                        }
                    } catch (FileNotFoundException e) {
                        ThemeLog.d("ApplyThemeHelper", "unzipUnlockFile ex:" + e.getMessage());
                    }
                }
                // Breaking out of the labelled block still runs both finally blocks. Any exception
                // is logged and leaves result null.
                break file;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                VivoIoUtils.closeSilently(is);
            }
        } finally {
            // Closing the wrapping stream also closes the stream that was passed in, so callers
            // must not reuse it.
            VivoIoUtils.closeSilently(zipInputStream);
        }

        return result;
    }

    private String[] unzipUnlockFileForN(InputStream in, int type) {
        File dataDirUnlock = new File(ThemeConstants.getDataUnlockPath());
        if (!dataDirUnlock.exists()) {
            ThemeFileUtils.mkThemeDirs(dataDirUnlock);
            // The directory is checked again after mkdirs, and null is returned if it still does
            // not exist.
            if (!dataDirUnlock.exists()) {
                ThemeLog.d("ApplyThemeHelper", "failed to mkdir path " + ThemeConstants.getDataUnlockPath());
                return null;
            }
        }

        File targetFile = new File(ThemeConstants.getDataUnlockPath() + "unlock_temp");
        ThemeUtils.chmodDir(targetFile);

        // The stream is copied to a fixed temp name, and that file is deleted at the end whatever
        // the parse result was.
        ApplyThemeUtils.copyToFile(in, targetFile);
        ApplyThemeUtils.chmodFile(targetFile);
        String result = decompression(targetFile, type);
        String[] unlockInfo = null;
        // The XML is parsed only when decompression returned a non-empty result; otherwise null is
        // returned.
        if (!TextUtils.isEmpty(result)) {
            unlockInfo = parseUnlockXml(result, type);
        }
        targetFile.delete();
        return unlockInfo;
    }
}
