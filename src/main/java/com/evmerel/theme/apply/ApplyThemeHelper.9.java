package com.evmerel.theme.apply;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.LockScreenUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.PerfLockManager;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.DeviceUtils2;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import app.wallpaper.video.LiveWallpaperHelper;

import wallpaper2.LockScreenHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;

/**
 * Keeps the state of one theme apply: the previous and current unlock choices, the try-use unlock
 * backup, and the launcher service binding whose completion callback the apply waits on.
 */
public class ApplyThemeHelper {
    public final static boolean IS_ANDROID_T_OR_LATER = DeviceUtils2.isAndroidTorLater();

    ApplyService mApplyService;
    private ThemeItem mDiyItem = null;
    private ThemeItem mThemeItem = null;

    private String mId;
    private String mLockId;
    private String mCid;
    private String mLockName;
    private String mResId = "";
    private int mBackLockId1 = 0;
    private String mBackLockPath = "";
    private String mBackLockId3 = "";
    private int mBackTraId = 0;
    private String mBackZipId = "";
    private String mBackResId = "";

    public void initCurResFilesMsg(int category, String path) {
        ThemeLog.i("ApplyThemeHelper", "initCurResFilesMsg");
        if (mApplyService == null) {
            mApplyService = ARouter.getInstance().navigation(ApplyService.class);
        }
        if (mApplyService == null) {
            ThemeLog.i("ApplyThemeHelper", "initCurResFilesMsg ApplyService is null");
            return;
        }


        // The DIY branch runs only for overseas builds with category 10. Every other case takes
        // its icon mode from the theme item's disassemble types.
        if (!ThemeUtils.isOverseas() || category != 10) {
            if (mThemeItem != null && mThemeItem.getDisassembleApplyTypeArray() != null) {
                ArrayList<Integer> arrayList = mThemeItem.getDisassembleApplyTypeArray();
                boolean showLabel = true;
                // An inner category-1 theme never shows labels. Entry 111 is consulted only while
                // the label flag is still true, so it cannot turn labels back on.
                if (mThemeItem.getIsInnerRes() && mThemeItem.getCategory() == 1) {
                    showLabel = false;
                }
                Map<Integer, DisassembleApplyItem> unpackApplyItemMap = mThemeItem.getDisassembleApplyItems();
                if (unpackApplyItemMap != null) {
                    DisassembleApplyItem item = unpackApplyItemMap.get(111);
                    if (item != null && showLabel) {
                        if (item.useResSubType != 114) {
                            showLabel = true;
                        } else {
                            showLabel = false;
                        }
                    }
                }
                // When the type list exists but lacks 111, no icon mode is set at all. 112 only
                // selects the default shape.
                if (arrayList.contains(111)) {
                    boolean isShowDefaultShape = arrayList.contains(112);
                    mApplyService.setDefaultIconMode(isShowDefaultShape, showLabel);
                }
            } else {
                mApplyService.setDefaultIconMode();
            }
        } else {
            // With no DIY item, the icon mode is left as it was.
            if (mDiyItem != null) {
                ThemeItem diyThemeItem = mDiyItem.getDiyThemeItem(12);
                if (diyThemeItem != null && diyThemeItem.getCategory() == 105) {
                    mApplyService.setIconMode(ThemeConstants.DEFAULT_ICON_STYLE, ThemeConstants.DEFAULT_ICON_RADIUS, ThemeConstants.DEFAULT_ICON_SIZE);
                } else {
                    mApplyService.setDefaultIconMode();
                }
            }
        }

        // This stays true unless the redraw re-init and the service bind both succeed. An
        // exception before that also leaves it true, so the completion callback below still fires
        // and the apply does not wait forever.
        boolean forceStopLauncher = true;
        try {
            if (!isInLockTaskMode()) {
                ThemeLog.i("ApplyThemeHelper", "forceStopPkg, resType: " + category + ", forceStopPkg moodcube");
                mLauncherAbilityHelper = new LauncherAbilityHelper();
                boolean callSucMood = mLauncherAbilityHelper.callIconRedrawManagerReInit();
                // Binding is tried only after a successful re-init, so the unbind below is needed
                // only when the re-init worked but the bind failed.
                if (callSucMood && mLauncherAbilityHelper.bindService(ThemeApp.getInstance(), mLauncherCompleteCallback)) {
                    ThemeLog.i("ApplyThemeHelper", "Launcher AIDL service has bind");
                    forceStopLauncher = false;
                } else {
                    if (callSucMood) {
                        mLauncherAbilityHelper.unBindService(ThemeApp.getInstance());
                    }
                    // Overseas builds on Android T or later skip force-stopping the launcher.
                    // Other builds always stop it when the bind fails.
                    if (ThemeUtils.isOverseas()) {
                        if (!isInLockTaskMode() && !IS_ANDROID_T_OR_LATER) {
                            ThemeUtils.forceStopPkg(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
                            ThemeLog.i("ApplyThemeHelper", "forceStopPkg launcher2");
                        }
                    } else {
                        ThemeUtils.forceStopPkg(ThemeApp.getInstance(), ThemeUtils.getLauncherPackageName());
                        ThemeLog.i("ApplyThemeHelper", "forceStopPkg launcher2");
                    }
                }
                // The mood cube package is stopped whenever lock task mode is off, whether or not
                // the launcher bind worked.
                ThemeUtils.forceStopPkg(ThemeApp.getInstance(), "com.vivo.moodcube");
                ThemeLog.i("ApplyThemeHelper", "forceStopPkg mood cube");
            }
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "initCurResFilesMsg ex:", e);
        }
        // 未绑定 launcher 服务时直接回调加载完成
        if (forceStopLauncher && mLauncherCompleteCallback != null) {
            ThemeLog.i("ApplyThemeHelper", "waitForLauncher is false, onLauncherFinishLoading");
            mLauncherCompleteCallback.onLauncherFinishLoading();
        }

        // Resetting the magazine flag here makes enableMagazineIfNeed a no-op until something sets
        // it again.
        isInstallThemeWithInnerUnlock = ApplyThemeUtils.isInstallThemeWithInnerUnlock(path);
        mNeedenableMagazine = false;
        ThemeLog.i("ApplyThemeHelper", "isInstallThemeWithInnerUnlock:" + isInstallThemeWithInnerUnlock);
    }

    /**
     * Category 4 is skipped here, as in the matching remove method. For category 10 the path stays
     * null, so the inner-unlock check below receives null.
     */
    public void copyResFilesForDesktopStyleSwitch(Context context, String resId, int category) {
        String path = null;
        if (category == 10) {
            copyDiyResFiles(context, mDiyItem);
        } else if (category != 4) {
            path = ResDbUtils.queryResPath(context, category, resId);
            ThemeLog.v("ApplyThemeHelper", "path = " + path);
            PerfLockManager.getInstance().perfLockAcquire(12000, PerfLockManager.perfLockArgs);
            installCurrentRes(context, path, category, 0, true);
            PerfLockManager.getInstance().perfLockRelease();
        }
        if (category == 1 || category == 10) {
            isInstallThemeWithInnerUnlock = ApplyThemeUtils.isInstallThemeWithInnerUnlock(path);
            mNeedenableMagazine = false;
            ThemeLog.i("ApplyThemeHelper", "isInstallThemeWithInnerUnlock:" + isInstallThemeWithInnerUnlock);
        }
    }

    public void removeLastResFilesForDesktopStyleSwitch(int category) {
        // Permissions on the theme directory are opened before the previous files are removed or
        // renamed.
        execRootCmdSilent("chmod 777 /data/bbkcore/theme");
        if (category == 10) {
            ApplyThemeUtils.removeLastDiyResFiles(mDiyItem, true);
        } else if (category != 4) {
            ApplyThemeUtils.removeLastDataResFilesByRenameToMethod(category, 0);
        }
    }

    public void chmodDirWithPathName(String filePath) {
        if (filePath == null) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        chmodDirRecursively(file);
    }

    public boolean currentLockStyleSupportLive(Context context) {
        int currentStamStyleId = ThemeUtils.getCurLockStyleId(context);
        // A negative style id means there is no usable lock style, so live wallpaper is reported
        // unsupported.
        if (currentStamStyleId >= 0
                && LiveWallpaperHelper.supportSettingAsLockscreen(context, currentStamStyleId)) {
            return true;
        }
        return false;
    }

    private boolean isInstallThemeWithInnerUnlock;
    private boolean mNeedenableMagazine = false;

    private LauncherAbilityHelper mLauncherAbilityHelper;
    private LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback;

    public void enableMagazineIfNeed() {
        if (mNeedenableMagazine) {
            ApplyThemeUtils.enableMagazine();
        } else {
            ThemeLog.d("ApplyThemeHelper", "enableMagazineIfNeed false.");
        }
    }

    public void release() {
        try {
            // The callback is cleared first, so a later initCurResFilesMsg finds it null and does
            // not report completion to a released owner.
            mLauncherCompleteCallback = null;
            if (mLauncherAbilityHelper != null) {
                mLauncherAbilityHelper.unBindService(ThemeApp.getInstance());
                mLauncherAbilityHelper.release();
            }
            mThemeItem = null;
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "release ex:", e);
        }
    }

    private boolean mLastIsDiyTheme;


    /**
     * Returns SUCCESS only when an unlock name resolves to non-empty and applying plus backing up
     * finish without an exception. An empty data unlock name gives FAILED with no toast.
     */
    public ResApplyManager.Result installUnlockThemeItem(Context context, ThemeItem themeItem, boolean isOnlineUnlock, boolean isTryuse, boolean needNotify) {
        final String dataWallpaperPath = WallpaperHelper.wallpaperPngPath;
        ResApplyManager.Result result = ResApplyManager.Result.FAILED;

        String unLockZipOrUxName = themeItem.getName();
        String lockId = themeItem.getLockId();
        String cId = themeItem.getCId();
        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }
        if (!themeItem.getIsInnerRes()) {
            unLockZipOrUxName = ApplyThemeUtils.getDataUnlockZipOrUxName(unLockZipOrUxName);
        } else if (!TextUtils.isEmpty(lockId)) {
            removeLastResFiles(5);
        }

        if (!TextUtils.isEmpty(unLockZipOrUxName)) {
            if (ThemeUtils.isDisallowSetWallpaper()) {
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            } else if (needNotify) {
                if (!isOnlineUnlock && isTryuse && !mThemeItem.isIntendedForVipUse()) {
                    ToastUtils.showTryApplySuccessToast();
                } else {
                    ToastUtils.showToastByApplyResult(ResApplyManager.Result.SUCCESS);
                }
            }
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), themeItem.getPackageId(),
                    5, themeItem.getRight(), themeItem);

            try {
                if (TextUtils.isEmpty(lockId)) {
                    // The lock id falls back to the cid, and then to "-10" when both are empty.
                    if (TextUtils.isEmpty(cId)) {
                        lockId = String.valueOf(-10);
                    } else {
                        lockId = cId;
                    }
                }
                String styleName = themeItem.getPackageId();
                String uxPathname = TextUtils.isEmpty(unLockZipOrUxName) ? "" :
                        ThemeConstants.getDataUnlockPath() + unLockZipOrUxName;
                setCurrentUnlockStyle(context, lockId, uxPathname, themeItem.getPackageId(), -1, styleName, themeItem.getResId(), isOnlineUnlock, false, false, themeItem.getExtra1());
                // 重新记录参数 
                if (isTryuse) {
                    ThemeLog.v("ApplyThemeHelper", "endInstallUnlock tryuse = true，clearBackUnlockInfo when install theme.");
                    clearBackUnlockInfo(isTryuse, false);
                } else {
                    if (isLockScreenWallpaperChangeEnable) {
                        backupUnlockInfo(context, true, true, true);
                    } else {
                        backupUnlockInfo(context, false, false, true);
                        ThemeLog.d("ApplyThemeHelper", "no need to backupUnlockInfo cause isLockScreenWallpaperChangeEnable is " + isLockScreenWallpaperChangeEnable);
                    }
                }
                result = ResApplyManager.Result.SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
                result = ResApplyManager.Result.FAILED;
            }
        }
        return result;
    }

   

    private boolean mLastUseSceneUnlock;

    private boolean mNeedTryuseback = false;

   

    /**
     * Captures what is installed at the moment it runs. It therefore describes the outgoing theme
     * only if it is called before the new resources are written.
     */
    public void initLastResFilesMsg() {
        // 保存DIYITEM
        BusinessAbilityHelper.saveDiyItem(mDiyItem);
        mLastIsDiyTheme = ApplyThemeUtils.isDiyTheme();
        mNeedTryuseback = ApplyThemeUtils.isNeedBackBeforeApply(mLastIsDiyTheme);
        // An unlock scene counts as in use when the data unlock name resolves to non-empty for an
        // empty input.
        mLastUseSceneUnlock = !TextUtils.isEmpty(ApplyThemeUtils.getDataUnlockZipOrUxName(""));
        mLastUseUnlock8InTheme = ApplyThemeUtils.isUnlock8ConfigFileExist();
        ThemeLog.i("ApplyThemeHelper", "mLastIsDiyTheme=" + mLastIsDiyTheme + ",mNeedTryuseback:"
                + mNeedTryuseback + ",mLastUseSceneUnlock:" + mLastUseSceneUnlock + ",mLastUseUnlock8InTheme:" + mLastUseUnlock8InTheme);
    }

    private boolean mLastUseUnlock8InTheme;


    /**
     * The detailed backup is loaded only when the stored lock id is negative. A missing id reads
     * as 0, and every field is then reset so values from an earlier run cannot leak into a
     * restore.
     */
    public void initLastTryUseUnlockData() {
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("tryuse", Context.MODE_PRIVATE);
        mBackLockId1 = prefs.getInt("tryuse_lock_screen_theme_id", 0);

        if (mBackLockId1 < 0) {
            mBackLockPath = prefs.getString("tryuse_lock_screen_theme_id_2", "");
            mBackLockId3 = prefs.getString("tryuse_lock_screen_theme_id_3", "");
            mBackTraId = prefs.getInt("tryuse_lock_screen_theme_tradition_id", 0);
            mBackZipId = prefs.getString("tryuse_lock_screen_zip_id", "");
            mBackResId = prefs.getString("tryuse_lock_screen_theme_resid", "");
        } else {
            mBackLockPath = "";
            mBackLockId3 = "";
            mBackTraId = 0;
            mBackZipId = "";
            mBackResId = "";
        }
        ThemeLog.v("ApplyThemeHelper", "initLastTryUseUnlockData mBackLockId1:" + mBackLockId1 + ",mBackLockPath:" + mBackLockPath
                + ",mBackLockId3:" + mBackLockId3 + ",mBackTraId:" + mBackTraId + ",mBackZipId:" + mBackZipId
                + ",mBackResId:" + mBackResId);
    }

    private boolean mCurrentUseOnlineUnlock;

    private boolean mCurrentUseInnerUnlock;

    private boolean isLockScreenWallpaperChangeEnable;

    private boolean mCurrenUseUnlock8InTheme;


    public void parseUnlockFiles(String resId, boolean isTryuse) {
        // When neither online nor inner unlock is used, or wallpaper change is disabled, the
        // unlock fields and mResId keep their previous values.
        if ((mCurrentUseOnlineUnlock || mCurrentUseInnerUnlock) && isLockScreenWallpaperChangeEnable) {
            mCurrenUseUnlock8InTheme = false;
            File unlockZipFile = new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH);
            if (unlockZipFile.exists()) {
                // File type 2 marks a trial and also reloads the try-use backup after parsing. If
                // parsing leaves the name or id unset, the category-5 files are removed.
                parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, isTryuse ? 2 : 1);
                if (mLockName == null || mId == null) {
                    removeLastResFiles(5);
                }
            } else {
                // Without an unlock zip, the unlock is taken from DIY slot 10, but only when that
                // slot holds a category-5 item. Non-inner items are copied into data first so
                // their name resolves to the data copy.
                if (mDiyItem != null) {
                    ThemeItem diyItem = mDiyItem.getDiyThemeItem(10);
                    if (diyItem != null && diyItem.getCategory() == 5) {
                        mId = diyItem.getPackageId();
                        mLockId = diyItem.getLockId();
                        mCid = diyItem.getCId();
                        mLockName = diyItem.getName();
                        if (!diyItem.getIsInnerRes()) {
                            copyResFiles(ThemeApp.getInstance(), diyItem.getPackageId(), diyItem.getCategory());
                            mLockName = ApplyThemeUtils.getDataUnlockZipOrUxName(mLockName);
                        }
                    }
                }
            }
            mResId = resId;
        }
        ThemeLog.v("ApplyThemeHelper", "parseUnlockFiles mLockName:" + mLockName + ",mResId:" + mResId + ",mId:" + mId + ",mLockId:" + mLockId + ",mCid:" + mCid
                + ",mCurrentUseOnlineUnlock:" + mCurrentUseOnlineUnlock + ",mCurrenUseUnlock8InTheme:" + mCurrenUseUnlock8InTheme);
        ThemeLog.v("ApplyThemeHelper", "parseUnlockFiles mBackLockId1:" + mBackLockId1 + ",mBackLockPath:" + mBackLockPath
                + ",mBackLockId3:" + mBackLockId3 + ",mBackTraId:" + mBackTraId + ",mBackZipId:" + mBackZipId
                + ",mBackResId:" + mBackResId + ",endTryuse:" + isTryuse);
    }

    public String[] parseUnlockZipFile(String dataUnLockPath, String zipFilePath, int fileType) {
        // A null or empty entry name defaults to "unlock_8". The reader is chosen by platform
        // level, N or later.
        if (TextUtils.isEmpty(zipFilePath)) zipFilePath = "unlock_8";
        String[] createFiles = ThemeUtils.isNOrLater() ? readUnlockZipFileForN(dataUnLockPath, zipFilePath, fileType)
                : readUnlockZipFile(dataUnLockPath, zipFilePath, fileType);
        if (fileType == 2) {
            initLastTryUseUnlockData();
        }
        return createFiles;
    }

    public void putKeyguardOnlinePath(Context context, String keyguardOnlinePath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_online_path");
            bundle.putString("keyguard_online_path", keyguardOnlinePath);
            ContentValues value = new ContentValues();
            // The keyguard provider reads the field named by "type" from the bundle, so the values
            // object is sent empty. A failure is only logged, and the caller is not told.
            androidx.core.view.n_2.n(resolver, ThemeConstants.CUSTOM_THEME_UNLOCK_URI, value, bundle);
            ThemeLog.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_online_path " + keyguardOnlinePath);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "putKeyguardOnlinePath error:", e);
        }
    }

    public void putKeyguardStyleId(Context context, int lockStyleId) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putString("type", "keyguard_style_id");
            bundle.putInt("keyguard_style_id", lockStyleId);
            ContentValues value = new ContentValues();
            // Same provider call as the online path, with an int value under the key named by
            // "type".
            androidx.core.view.n_2.n(resolver, ThemeConstants.CUSTOM_THEME_UNLOCK_URI, value, bundle);
            ThemeLog.i("ApplyThemeHelper", "ApplyProcess LockStyle com.vivo.keyguard.keyguardstyle:keyguard_style_id " + lockStyleId);
        } catch (Exception e) {
            ThemeLog.e("ApplyThemeHelper", "putKeyguardStyleId error:", e);
        }
    }

    public void restoreLockWallpaper(Context context, String wallpaperPath) {
        // An empty path does nothing, and a path to a missing file also does nothing. The sentinel
        // "defalut_wallpaper" must match its writer exactly as spelled.
        if (TextUtils.isEmpty(wallpaperPath)) {
            return;
        } else if (TextUtils.equals(wallpaperPath, "defalut_wallpaper")) {
            boolean isApplyDefaultSuccess = DesktopSwitchBackupAndRestoreUtil.installDefaultLiveOrStillLockScreen(context, GlobalSettingsUtils.getCurrentDesktopType(context));

            // The static default wallpaper is used only when installing the default live or still
            // lock screen for the current desktop type fails.
            if (!isApplyDefaultSuccess) {
                WallpaperHelper.setDefaultWallpaper();
            }
        } else if (MiscHelpers.fileExists(wallpaperPath)) {
            ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));

            Object wallpaperManager = LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());
            try {
                try {
                    WallpaperHelper.installOnlineWallpaper(ThemeApp.getInstance(), wallpaperPath, true, 2);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } finally {
                VivoIoUtils.closeSilently((Closeable) null);
            }
            // Devices with a small screen also get a scaled copy of the wallpaper. The stream is
            // closed in finally even when setting it throws.
            if (ThemeUtils.isSmallScreenExist()) {

                InputStream inputStream = null;
                try {
                    inputStream = LockScreenUtils2.getScaleWallpaperStream(wallpaperPath);
                    LockScreenHelper.setStream(wallpaperManager, inputStream);
                    WallpaperHelper.setSecondaryLockApplyFlag(context, wallpaperPath);
                } catch (Exception ee) {
                    ee.printStackTrace();
                } finally {
                    VivoIoUtils.closeSilently(inputStream);
                }
            }
        }
    }

    public void backToLauncherIfNeed(Context context) {
          // Skipped in super power save, in lock task mode, and when the traditional launcher is
          // already current.
          if (!ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)
                  && !isInLockTaskMode()
                  && !ThemeUtils.isCurrentTraditionalLauncher(context)) {
              PackageManager packageManager = context.getPackageManager();

              // The launcher is made the preferred home before going back, so the home action
              // lands on it and not on the scene desktop.
              ThemeUtils.setPreferedHome(packageManager,
                      new ComponentName(
                              ThemeUtils.getLauncherPackageName(),
                              ThemeUtils.getLauncherClassName()));
              ThemeUtils.backToLauncher(context);
              ThemeLog.i("ApplyThemeHelper", "close Scene Desktop");
          }
      }
}
