/*
 * Holds start-up chores as shared instances, one per kind, so a caller posts a constant such as
 * CLEAR_ONLINE_CACHE instead of creating a runnable. run dispatches on kind to a single task:
 * reporting wallpaper status, preloading web pages, or setting file permissions on theme,
 * live-paper and relation-resource paths. The other tasks clear old online caches, fetch sign
 * status, start ThemeVcardManager and GalveZoManager setup, back up the wallpaper, or track the
 * clock package version. The tasks share no state within this class. Kind 12 matches no case and
 * runs the empty default branch.
 */
package com.evmerel.theme.DataGather;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.official.impl.TailApply;
import com.evmerel.theme.arouter.IWebFastOpenService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.db.RelationResDatabaseHelper;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.apply.tryuse.TryUseReceiverStartJobService;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.ConfigValueUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.device2.AodStyleHelper;
import vcard.ThemeVcardManager;
import account2.GalveZoManager;
import router.ServiceLocator;
import wallpaper3.WallpaperUtils;

import java.io.File;
import java.util.HashSet;

public final class StartupTaskRunnable implements Runnable {
    public static final StartupTaskRunnable REPORT_WALLPAPER_STATUS = new StartupTaskRunnable(0);
    public static final StartupTaskRunnable PRELOAD_WEB_RESOURCES = new StartupTaskRunnable(1);
    public static final StartupTaskRunnable APPLY_TAIL = new StartupTaskRunnable(2);
    public static final StartupTaskRunnable CHMOD_LIVE_PAPER = new StartupTaskRunnable(3);
    public static final StartupTaskRunnable RELATION_DB_INIT = new StartupTaskRunnable(4);
    public static final StartupTaskRunnable CHMOD_RELATION_CACHE = new StartupTaskRunnable(5);
    public static final StartupTaskRunnable CHMOD_DATA_THEME = new StartupTaskRunnable(6);
    public static final StartupTaskRunnable CLEAR_ONLINE_CACHE = new StartupTaskRunnable(7);
    public static final StartupTaskRunnable SIGN_STATUS = new StartupTaskRunnable(8);
    public static final StartupTaskRunnable INIT_VCARD = new StartupTaskRunnable(9);
    public static final StartupTaskRunnable BACKUP_WALLPAPER = new StartupTaskRunnable(10);
    public static final StartupTaskRunnable INIT_CLOCK_VERSION = new StartupTaskRunnable(11);
    public static final StartupTaskRunnable UNUSED_TASK = new StartupTaskRunnable(12);
    public final int kind;

    public StartupTaskRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        int role = this.kind;
        switch (role) {
            case 0: {
                WallpaperUtils.reportWallpaperSettingStatus();
                break;
            }
            case 1: {
                // Preloading needs the network, so it is skipped while disconnected.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.debug("ThemeActivity", "give up get IWebFastOpenService because net not connect");
                    return;
                }
                ThemeLog.debug("ThemeActivity", "start to get IWebFastOpenService");
                try {
                    // The service is looked up by route path and may be null, in which case
                    // nothing is preloaded; any exception during lookup or preload is logged and
                    // not rethrown.
                    IWebFastOpenService webFastOpenService = (IWebFastOpenService) ServiceLocator.getIProvider("/h5module/WebFastOpenServiceImpl");
                    if (webFastOpenService != null) {
                        HashSet<String> urls = new HashSet<>();
                        Context context = ThemeApp.getInstance();
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // Only the saved VIP tab link is preloaded; when that preference is empty
                        // or missing, startPreload is still called with an empty set.
                        String tabLink = defaultSharedPreferences.getString("vipAreaTabLinkUrl", "");
                        if (!TextUtils.isEmpty(tabLink)) {
                            urls.add(tabLink);
                        }
                        webFastOpenService.startPreload(urls);
                    }
                } catch (Exception e) {
                    ThemeLog.error("ThemeActivity", "preloadSomeWebResources", e);
                }
                break;
            }
            case 2: {
                TailApply.chmodThemeDataDir();
                break;
            }
            case 3: {
                ApplyThemeUtils.chmodFile(new File("/data/bbkcore/bbkthemeres/LivePaper"));
                ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_THEME_RES_PATH));
                break;
            }
            case 4: {
                RelationResDatabaseHelper.chmodDataDirs();
                break;
            }
            case 5: {
                ApplyThemeUtils.chmodFile(new File(OfficialResDownloadManager.getRelationResInfoTempRootPath()));
                break;
            }
            case 6: {
                int id = TryUseReceiverStartJobService.JOB_ID;
                ThemeUtils.chmodDataTheme();
                break;
            }
            case 7: {
                int[] types = ThemeCacheUtils.resourceTypes;
                StorageManagerWrapper storageManagerWrapper = StorageManagerWrapper.getInstance();
                // The glidecache directory's modification time serves as the age of all online
                // caches; 604800000 ms is 7 × 24 × 3600 × 1000. If the directory does not exist,
                // lastModified() returns 0, so the age exceeds the limit and clearing runs.
                File file = new File(storageManagerWrapper.getInternalThemeCachePath() + "glidecache");
                // Online caches are cleared once they are older than seven days
                if (System.currentTimeMillis() - file.lastModified() > 604800000L) {
                    ThemeLog.info("p3", "clearOnlineCache");
                    // Cache type 8 is deleted before each type in ThemeCacheUtils.resourceTypes,
                    // and the glidecache directory itself goes last.
                    ThemeUtils.deleteAllFiles(new File(storageManagerWrapper.getInternalOnlineCachePath(-1, 8)));
                    for (int resourceType : types) {
                        ThemeUtils.deleteAllFiles(new File(storageManagerWrapper.getInternalOnlineCachePath(-1, resourceType)));
                    }
                    ThemeUtils.deleteAllFiles(file);
                }
                break;
            }
            case 8: {
                ThemeUtils.getSignStausInfo();
                break;
            }
            case 9: {
                Dialog confirmDialog = ThemeDialogManager.confirmDialog;
                ThemeVcardManager.getInstance().requestVcardListener();
                GalveZoManager.getInstance().initGalveZo();
                ThemeUtils.readBasicConfigInfo();
                break;
            }
            case 10: {
                BackupAndRestoreHelper.backupWallpaper(ThemeApp.getInstance());
                ThemeLog.debug("e", "backupWallpaper end");
                break;
            }
            case 11: {
                try {
                    // The last seen clock package version defaults to 0, so the first run counts
                    // as a change unless the installed versionCode is 0.
                    int oldVersion = ConfigValueUtils.getIntValue("NightPearl_Version", 0);
                    // Flag 1 is PackageManager.GET_ACTIVITIES, and only versionCode is read. If
                    // the package is not installed, getPackageInfo throws NameNotFoundException,
                    // which the catch logs, and the stored version stays unchanged.
                    int curVerCode = ThemeApp.getInstance().getPackageManager().getPackageInfo("com.vivo.nightpearl", 1).versionCode;
                    if (oldVersion != curVerCode) {
                        // A new clock version resets the stored MAX_SUBAODID and the AOD style
                        // state before the version is recorded, so this reset runs once per
                        // version change.
                        ConfigValueUtils.putIntValue("MAX_SUBAODID", 0);
                        ThemeApp.getInstance();
                        AodStyleHelper.reset();
                    }
                    // The version is saved whether or not it changed, so the next run compares
                    // against it.
                    ConfigValueUtils.putIntValue("NightPearl_Version", curVerCode);
                    ThemeLog.debug("e", "initClockVersion curClockVerCode =" + curVerCode);
                } catch (Exception e2) {
                    ThemeLog.error("e", "initClockVersion: " + e2.getMessage());
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
