/*
 * Gathers static helpers for the theme app's wallpaper screens: finding which home and lock
 * wallpaper is in use, marking list items with use flags, writing and restoring apply-info JSON in
 * system settings, building gallery pick intents, and decoding, rotating and compressing pictures
 * into a cache. Shared state lives in public static fields that refreshCurrentWallpaperInfo and
 * refreshInUseInfo fill and the flag methods read, so a refresh must run before flags are
 * computed. Screen codes pair with settings keys: 101 and 102 with the main home and lock keys,
 * 103 and 104 with the secondary pair, 105 and 106 with the land pair.
 */
package wallpaper2;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.account.BusinessAbilityHelper;
import app.dispatch3.FromSettingChecker;
import app.syribex.InitState;
import app.prefs.ProviderPrefs;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import app.wallpaper3.WallpaperSettingsUtils;
import app.fold.FoldScreenUtils;
import app.format.TextHelper;

import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.common.FilterCondition;
import com.evmerel.theme.common.LauncherWallpaperBurialPoint;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.CydaLioBurialPoint;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.CountryCodeUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.FileAccessLock;
import com.evmerel.theme.utils.FileLockUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ThumbPathHelper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.RestrictedUsageLogUtils;

/**
 * Holds only static members and is declared abstract, so callers use it through the class name and
 * no instance is made.
 */
public abstract class WallpaperHelper {
    /**
     * In-use beans for screen codes 101 and 102, filled only by refreshInUseInfo;
     * refreshCurrentWallpaperInfo reads deskWallpaperInUse.type to decide whether a live desktop
     * is active, so a stale or null value here changes that decision.
     */
    public static ThemeWallpaperInfoInUse deskWallpaperInUse;
    public static ThemeWallpaperInfoInUse lockWallpaperInUse;
    /**
     * Per-screen in-use beans parsed from the wallpaper operate service by
     * refreshCurrentWallpaperInfo: the main pair from codes 101 and 102 on every device, the
     * second pair from 103 and 104 only on fold devices. They stay null until the first refresh or
     * while the service is missing, and updateItemUsage and refreshFoldItemsUseFlag compare items
     * against them.
     */
    public static ThemeWallpaperInfoInUse mainDeskWallpaperInfo;
    public static ThemeWallpaperInfoInUse mainLockWallpaperInfo;
    public static ThemeWallpaperInfoInUse secondDeskWallpaperInfo;
    public static ThemeWallpaperInfoInUse secondLockWallpaperInfo;
    /**
     * Fixed file names under the wallpaper background directory; liveWallpaperPngPath is the
     * fallback image decoded as a live-wallpaper thumbnail by getCurrentWallpaperItem and
     * loadLiveWallpaperThumb.
     */
    public static final String wallpaperPngPath = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
    public static final String foldWallpaperPath = ThemeConstants.WALLPAPER_BG_DIR + "foldWallpaper.png";
    public static final String wallpaperWithoutDockPath = ThemeConstants.WALLPAPER_BG_DIR + "wallpaperwithoutdock.png";
    public static final String foldWallpaperWithoutDockPath = ThemeConstants.WALLPAPER_BG_DIR + "foldWallpaperwithoutdock.png";
    public static final String landWallpaperWithoutDockPath = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper_land_withoutdock.png";
    public static final String liveWallpaperPngPath = ThemeConstants.WALLPAPER_BG_DIR + "livewallpaper.png";
    /**
     * Filter passed to listFiles by addDownloadedOfficialPapers; the mode-1 filter built in the
     * static block serves addDownloadedPapers.
     */
    public static final ConfigFileFilter wallpaperFileFilter = new ConfigFileFilter(0);
    /**
     * Current desktop, lock and secondary-lock ids as read from settings by
     * refreshCurrentWallpaperInfo on non-fold devices and compared by updateItemUseFlag; they are
     * null until that refresh has run once.
     */
    public static String curHomeWallpaper = null;
    public static String curLockWallpaper = null;
    public static String secondaryLockWallpaper = null;
    /**
     * Package id of the live wallpaper in use, set by refreshCurrentWallpaperInfo (empty while a
     * still desktop is being set) and overwritten with the service name by the deformer branch of
     * getCurrentWallpaperItem.
     */
    public static String currentUsingPackageId = null;
    public static boolean isLockLiveWallpaper = false;
    /**
     * resIdJpgPattern matches names such as "123-4.jpg" and resIdDoubleDashJpgPattern names such
     * as "12--34.jpg"; a two-dash name never matches the single-dash pattern, because the digits
     * after the first dash cannot begin with a dash. The two patterns without the extension do the
     * same for bare ids.
     */
    public static final Pattern resIdJpgPattern = Pattern.compile("([0-9]+)-([0-9]+).jpg");
    public static final Pattern resIdDoubleDashJpgPattern = Pattern.compile("([0-9]+)--([0-9]+).jpg");
    /**
     * Matches a leading 9 followed by eight more digits.
     */
    public static final Pattern nineDigitResIdPattern = Pattern.compile("^9[0-9]{8}");
    public static final Pattern resIdPattern = Pattern.compile("([0-9]+)-([0-9]+)");
    public static final Pattern resIdDoubleDashPattern = Pattern.compile("([0-9]+)--([0-9]+)");
    /**
     * Soft reference to the resources package context, so the system may drop it under memory
     * pressure; getWallpaperResContext reloads it whenever the reference is missing or cleared.
     */
    public static SoftReference resContextRef = null;
    public static final ConfigFileFilter localPaperFilter;

    static {
        new ArrayList<>();
        localPaperFilter = new ConfigFileFilter(1);
    }

    /**
     * Builds the ThemeItem for the home wallpaper in use. Fold devices hand off to
     * getInUseWallpaperItemAndRestore with type 1. Elsewhere it refreshes the static ids first,
     * then picks one of three cases: a live wallpaper the system reports, a deformer service, or a
     * still picture; the thumbnail and, with copyAsync, a backup of the wallpaper files are
     * produced along the way.
     */
    public static ThemeItem getCurrentWallpaperItem(Context context, InitState initState, boolean copyAsync) {
        boolean isFold = CommonUtils2.getInstance().isFold();
        if (isFold) {
            return getInUseWallpaperItemAndRestore(1, copyAsync);
        } else {
            // Has to run before the checks below, which read curHomeWallpaper and
            // currentUsingPackageId as this refresh sets them.
            refreshCurrentWallpaperInfo();
            ThemeItem item = new ThemeItem();
            Bitmap thumbBitmap = null;
            WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
            // Non-null only while a live wallpaper is set, so the live and deformer branches below
            // both require it.
            WallpaperInfo wallpaperInfo = wm.getWallpaperInfo();
            // This branch handles a desktop id that is set and neither points into the theme data
            // path nor carries the default marker; an empty id, a theme-path id or the default
            // marker goes to the branch at 254 instead.
            if (!TextUtils.isEmpty(curHomeWallpaper) && !curHomeWallpaper.contains(ThemeConstants.DATA_THEME_PATH) && !curHomeWallpaper.contains("defalut_wallpaper")) {
                // The live-wallpaper marker in the stored id plus system live info from a package
                // other than the deformer means an ordinary live wallpaper; the deformer package
                // is handled by the next branch.
                if (curHomeWallpaper.contains("bbk.livewallpaper") && wallpaperInfo != null && !TextUtils.equals(wallpaperInfo.getPackageName(), "com.vivo.deformer")) {
                    ComponentName componentName = wallpaperInfo.getComponent();
                    String wallpaperCompName = componentName.getClassName();
                    String packageName = componentName.getPackageName();
                    ThemeLog.v("j", "wallpaperCompName \uff1a" + wallpaperCompName + " packageName: " + packageName);
                    // A behavior wallpaper class gets category 13, with its behavior type and
                    // inner id taken from the "common" object of the behavior service's current
                    // state; when that object is missing only the package name at 199 is filled.
                    if (wallpaperCompName.contains("com.vivo.livewallpaper.behavior")) {
                        BehaviorWallpaperService customColorService = (BehaviorWallpaperService) RouteNavigator.getService(BehaviorWallpaperService.class);
                        JSONObject wallpaperInfoJsonObj = customColorService != null ? customColorService.getCurrentBehaviorStateBean() : null;
                        JSONObject commonObj = wallpaperInfoJsonObj.optJSONObject("common");
                        if (commonObj != null) {
                            item.setBehaviortype(commonObj.optInt("behaviorType"));
                            item.setInnerId(commonObj.optInt("innerId"));
                            item.setServiceName(wallpaperCompName);
                            item.setResId(currentUsingPackageId);
                            item.setCategory(13);
                        }
                    } else {
                        // Any other live wallpaper gets category 2, and its lock apply flag
                        // follows LiveWallpaperHelper.hasLock.
                        ThemeLog.v("j", "set live wallpaper");
                        item.setServiceName(wallpaperCompName);
                        item.setResId(currentUsingPackageId);
                        item.setCategory(2);
                        item.setLiveApplyLock(LiveWallpaperHelper.hasLock(context));
                        // For the box package a saved apply record is read; it overrides the ids
                        // only when its service name equals the running component's class, and
                        // apply type 4 also copies the three aod fields into the item.
                        if (packageName.equals("com.vivo.livewallpaper.box")) {
                            ThemeItem themeItem = LiveWallpaperHelper.getApkResItemFromKey("wallpaper_apply_info");
                            if (themeItem != null && TextUtils.equals(wallpaperCompName, themeItem.getServiceName())) {
                                item.setInnerId(themeItem.getInnerId());
                                item.setResId(themeItem.getResId());
                                item.setIsInnerRes(themeItem.getIsInnerRes());
                                item.setLWPackageType("apk_res");
                                if (themeItem.getApplyType() == 4) {
                                    item.getOneShotExtra().aodPath = themeItem.getOneShotExtra().aodPath;
                                    item.getOneShotExtra().mainAodId = themeItem.getOneShotExtra().mainAodId;
                                    item.getOneShotExtra().subAodId = themeItem.getOneShotExtra().subAodId;
                                }
                            }

                            // OutOfMemoryError is an Error rather than an Exception, so it needs
                            // its own catch; either failure leaves thumbBitmap null.
                            try {
                                thumbBitmap = BitmapFactory.decodeFile(liveWallpaperPngPath);
                            } catch (Exception e) {
                                ThemeLog.d("j", "decode failed, " + e.getLocalizedMessage());
                            } catch (OutOfMemoryError e) {
                                ThemeLog.d("j", "failed to decode as memory");
                            }
                        } else if (packageName.startsWith(ThemeConstants.ONLINE_LIVE_PKG_NAME) || packageName.startsWith("com.vivo.livewallpaper")) {
                            thumbBitmap = loadLiveWallpaperThumb(wallpaperInfo);
                        }

                        // The id gains a "System_" prefix unless the component is the online
                        // service, the item came from apk_res, or the prefix is already there:
                        // "abc" becomes "System_abc" while "System_abc" stays as it is.
                        if (!TextUtils.equals(ApplyThemeUtils.getOnlineWallpaperServiceName().replace("/", ""), wallpaperCompName) && !TextUtils.equals(item.getLWPackageType(), "apk_res") && !currentUsingPackageId.startsWith("System_")) {
                            item.setResId("System_" + currentUsingPackageId);
                        }
                    }

                    item.setPackageName(packageName);
                    // With copyAsync on a non-fold device, the still lock wallpaper is backed up
                    // first when the live wallpaper does not cover the lock screen, and only then
                    // is the live wallpaper restored.
                    if (copyAsync) {
                        if (CommonUtils2.getInstance().isFold()) {
                            androidx.profileinstaller.e_2.g();
                        } else {
                            if (!LiveWallpaperHelper.hasLock(context)) {
                                BackupAndRestoreHelper.backupLockWallpaper(ThemeApp.getInstance());
                            }

                            BackupAndRestoreHelper.restoreLiveWallpaper(item);
                        }
                    }
                } else if (wallpaperInfo != null && Arrays.asList(BackupAndRestoreHelper.deformerServiceNames).contains(wallpaperInfo.getServiceName())) {
                    ThemeLog.v("j", "set deformer live wallpaper");
                    // Overwrites the shared currentUsingPackageId, so later readers see the
                    // deformer service name.
                    currentUsingPackageId = wallpaperInfo.getServiceName();
                    item.setResId(currentUsingPackageId);
                    if (!currentUsingPackageId.startsWith("System_")) {
                        item.setResId("System_" + currentUsingPackageId);
                    }

                    item.setCategory(9);
                    item.setLiveApplyLock(true);
                    item.setPath(BackupAndRestoreHelper.trialDeformerWallpaperPath);
                } else {
                    ThemeLog.v("j", "set static wallpaper");
                    item.setCategory(9);
                    item.setResId(curHomeWallpaper);
                    if (copyAsync) {
                        if (CommonUtils2.getInstance().isFold()) {
                            androidx.profileinstaller.e_2.g();
                        } else {
                            // needCopyFilesAsync decides between copying now, which backs up the
                            // wallpaper and grabs the system drawable as thumbnail, and posting a
                            // WallpaperTaskRunnable to the thread manager; either way the item
                            // points at the system backup path.
                            if (!needCopyFilesAsync(initState, item)) {
                                BackupAndRestoreHelper.backupWallpaper(ThemeApp.getInstance());
                                thumbBitmap = loadLiveWallpaperThumb(null);
                            } else {
                                ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(0));
                            }

                            item.setPath(BackupAndRestoreHelper.systemWallpaperBackupPath);
                        }
                    }

                    // When the id equals the name of a built-in wallpaper, the item is marked
                    // inner and its id becomes that wallpaper's image resource id; the first
                    // matching index wins.
                    if (InnerWallpapers.thumbs.size() > 0) {
                        for (int i = 0; i < InnerWallpapers.thumbs.size(); ++i) {
                            String wallpaperName = InnerWallpapers.getWallpaperName(i);
                            if (curHomeWallpaper.equals(wallpaperName)) {
                                item.setIsInnerRes(true);
                                item.setName(curHomeWallpaper);
                                item.setResId(String.valueOf(InnerWallpapers.getImageResId(i)));
                                break;
                            }
                        }
                    }
                }
            } else {
                // Reached for an empty id, a theme-path id or the default marker.
                ThemeLog.v("j", " set static wallpaper!!!");
                item.setCategory(9);
                String resId = curHomeWallpaper;
                // With no stored id, a fold device takes the id from the service bean for its
                // current screen, and a non-fold device takes the default wallpaper id from
                // WallpaperResourceHolder while recording "wallpaper_def" for the desktop.
                if (resId == null) {
                    if (CommonUtils2.getInstance().isFold()) {
                        WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
                        ThemeWallpaperInfoInUse wallpaperInfoInUse;
                        if (mWallpaperOperateService != null) {
                            // The inner screen reads code 101 and the outer one 103, together with
                            // the service's bitmap for the same code, which then serves as the
                            // thumbnail.
                            if (FoldScreenUtils.isInnerScreen()) {
                                wallpaperInfoInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                                thumbBitmap = mWallpaperOperateService.getWallpaperImgInUse(101);
                            } else {
                                wallpaperInfoInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(103), ThemeWallpaperInfoInUse.class);
                                thumbBitmap = mWallpaperOperateService.getWallpaperImgInUse(103);
                            }

                            // An empty resId in the bean falls back to the service name, so live
                            // entries without a resource id still get a non-empty id.
                            if (TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                                item.setResId(wallpaperInfoInUse.serviceName);
                            } else {
                                item.setResId(wallpaperInfoInUse.id.resId);
                            }

                            resId = item.getResId();
                        } else {
                            // Without the service the item keeps no id and only the desktop record
                            // gets "wallpaper_def".
                            resId = "wallpaper_def";
                        }
                    } else {
                        ThemeLog.d("j", "set system defalut wallpaper resId ");
                        item.setResId(String.valueOf(WallpaperResourceHolder.getInstance().loadDefWallpaperId(context)));
                        resId = "wallpaper_def";
                    }

                    // Writes the resolved id back to the desktop wallpaper info as category 9, so
                    // the next refresh finds a non-null id.
                    WallpaperSettingsUtils.putWallpaperInfoToDesktop(9, -1, ThemeApp.getInstance().getPackageName(), resId);
                } else {
                    item.setResId(resId);
                }

                // Same copy-now or copy-later choice as the custom still branch.
                if (copyAsync) {
                    if (CommonUtils2.getInstance().isFold()) {
                        androidx.profileinstaller.e_2.g();
                    } else {
                        if (!needCopyFilesAsync(initState, item)) {
                            BackupAndRestoreHelper.backupWallpaper(ThemeApp.getInstance());
                            thumbBitmap = loadLiveWallpaperThumb(null);
                        } else {
                            ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(0));
                        }

                        item.setPath(BackupAndRestoreHelper.systemWallpaperBackupPath);
                    }
                }
            }

            n_2.B(new StringBuilder("thumbBitmap is null :"), thumbBitmap == null, "j");
            // The thumbnail is written only when copying ran now; when the copy is deferred to
            // WallpaperTaskRunnable nothing is written here.
            if (copyAsync && thumbBitmap != null && !needCopyFilesAsync(initState, item)) {
                saveCurrentWallpaperThumb(thumbBitmap);
            }

            // The deformer original service shows the trial deformer image; everything else uses
            // getLiveThumbPath when that file exists and otherwise the shared currentWallpaper.jpg
            // that saveCurrentWallpaperThumb writes.
            if (item.getPackageName() != null && item.getPackageName().startsWith("com.vivo.deformer") && item.getServiceName() != null && item.getServiceName().contains("com.vivo.deformer.OriginalPaperService")) {
                item.setThumbnail(BackupAndRestoreHelper.trialDeformerWallpaperPath);
            } else {
                ThemeApp.getInstance();
                String path = getLiveThumbPath(item);
                if ((new File(path)).exists()) {
                    ThemeApp.getInstance();
                    item.setThumbnail(getLiveThumbPath(item));
                } else {
                    item.setThumbnail("/data/bbkcore/theme/.dwd/currentWallpaper.jpg");
                }
            }

            return item;
        }
    }

    /**
     * Reads a slash-separated platform list from this app's own meta-data and reports whether the
     * current platform from ThemeUtils.getPlatformFromModelCpu is one of its entries. With "a/b",
     * platform "b" gives true and "bc" false, since entries are compared whole. A missing key,
     * empty value, empty platform or any exception gives false.
     */
    public static boolean isSupportSpecifiedPlatform(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.evmerel.theme", 128);
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("themeres.support.custom.videoeditor")) {
                String metaData = appInfo.metaData.getString("themeres.support.custom.videoeditor");
                String currentPlatformCpu = ThemeUtils.getPlatformFromModelCpu();
                ThemeLog.i("j", "isSupportSpecifiedPlatform--metaData:" + metaData + ";currentPlatformCpu:" + currentPlatformCpu);
                if (TextUtils.isEmpty(metaData) || TextUtils.isEmpty(currentPlatformCpu)) {
                    return false;
                }

                String[] split = metaData.split("/");
                if (split != null && split.length > 0) {
                    boolean isSupport = Arrays.asList(split).contains(currentPlatformCpu);
                    ThemeLog.i("j", "isSupportSpecifiedPlatform--result:" + isSupport);
                    return isSupport;
                }
            }
        } catch (Exception e) {
            ThemeLog.e("j", "isSupportCustomLiveWallPaper error: ", e);
        }

        return false;
    }

    /**
     * The non-fold path reads one bean from the operate service: code 102 when type is 2, else
     * 101. Unlike getInUseWallpaperItemAndRestore it never writes currentWallpaper.jpg, so the
     * thumbnail path it sets refers to whatever an earlier call saved. A missing service returns a
     * blank item.
     */
    public static ThemeItem getInUseWallpaperItem(int type) {
        if (CommonUtils2.getInstance().isFold()) {
            return getInUseWallpaperItemAndRestore(type, false);
        } else {
            ThemeItem themeItem = new ThemeItem();
            WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
            if (mWallpaperOperateService != null) {
                int screenRange = 101;
                if (type == 2) {
                    screenRange = 102;
                }

                ThemeWallpaperInfoInUse wallpaper = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(screenRange), ThemeWallpaperInfoInUse.class);
                if (wallpaper == null) {
                    ThemeLog.e("j", "getCurWallpaperInfo error wallpaperInfo is null");
                    return themeItem;
                }

                // A deformer wallpaper is reported as live (type 2) but is recast as static
                // category 9 before it is copied into the item.
                if (wallpaper.type == 2 && TextUtils.equals(wallpaper.packageName, "com.vivo.deformer")) {
                    wallpaper.type = 9;
                }

                themeItem.setBehaviortype(wallpaper.subType);
                themeItem.setInnerId(wallpaper.id.innerId);
                themeItem.setServiceName(wallpaper.serviceName);
                if (TextUtils.isEmpty(wallpaper.id.resId)) {
                    themeItem.setResId(wallpaper.serviceName);
                } else {
                    themeItem.setResId(wallpaper.id.resId);
                }

                themeItem.setCategory(wallpaper.type);
                themeItem.setPackageName(wallpaper.packageName);
                themeItem.setIsInnerRes(wallpaper.isInnerRes);
                themeItem.setThumbnail("/data/bbkcore/theme/.dwd/currentWallpaper.jpg");
                themeItem.setPath("/data/bbkcore/theme/.dwd/currentWallpaper.jpg");
            }

            return themeItem;
        }
    }

    /**
     * Fold devices must first pass ThemeUtils.supportEditTheme. Then a meta-data float of at least
     * 1.0 enables the feature; without it the platform list in isSupportSpecifiedPlatform or an
     * overseas ROM 15 build still can. A value of 0.5 fails the meta-data test and falls through
     * to those checks.
     */
    public static boolean isSupportCustomLiveWallpaper(Context context) {
        if (CommonUtils2.getInstance().isFold()) {
            boolean supportVideo = ThemeUtils.supportEditTheme();
            MiscHelpers.logBoolean("isSupportVideo supportEditTheme:", supportVideo, "j");
            if (!supportVideo) {
                return false;
            }
        }

        if (context != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.evmerel.theme", 128);
                if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("themeres.support.custom.livewallpaper")
                        && Float.compare(appInfo.metaData.getFloat("themeres.support.custom.livewallpaper"), 1.0F) >= 0) {
                    return true;
                }
            } catch (Exception e) {
                ThemeLog.e("j", "isSupportCustomLiveWallPaper error: ", e);
            }
        }

        return isSupportSpecifiedPlatform(context) || (DeviceTypeUtils.isOverseas() && OsVersionUtils.isOverseasSystemRom15Version());
    }

    /**
     * Picks the screen code from the fold state and type: the inner screen uses 101, or 102 when
     * type is 2; the outer screen uses 103, or 104 when type is 2. The bean and its bitmap come
     * from the operate service for that one code. Whenever the service returns a bitmap it is
     * saved as currentWallpaper.jpg, whatever copyAsync says.
     */
    public static ThemeItem getInUseWallpaperItemAndRestore(int type, boolean copyAsync) {
        ThemeItem themeItem = new ThemeItem();
        WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
        if (mWallpaperOperateService != null) {
            int screenRange;
            ThemeWallpaperInfoInUse wallpaperInfo;
            Bitmap thumbBitmap;
            if (FoldScreenUtils.isInnerScreen()) {
                screenRange = 101;
                if (type == 2) {
                    screenRange = 102;
                }

                wallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(screenRange), ThemeWallpaperInfoInUse.class);
                thumbBitmap = mWallpaperOperateService.getWallpaperImgInUse(screenRange);
            } else {
                screenRange = 103;
                if (type == 2) {
                    screenRange = 104;
                }

                wallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(screenRange), ThemeWallpaperInfoInUse.class);
                thumbBitmap = mWallpaperOperateService.getWallpaperImgInUse(screenRange);
            }

            if (wallpaperInfo == null) {
                ThemeLog.e("j", "getCurWallpaperInfo error wallpaperInfo is null");
                return themeItem;
            }

            // Same recasting of the deformer package from live to static as in
            // getInUseWallpaperItem.
            if (wallpaperInfo.type == 2 && TextUtils.equals(wallpaperInfo.packageName, "com.vivo.deformer")) {
                wallpaperInfo.type = 9;
            }

            themeItem.setBehaviortype(wallpaperInfo.subType);
            themeItem.setInnerId(wallpaperInfo.id.innerId);
            themeItem.setServiceName(wallpaperInfo.serviceName);
            if (TextUtils.isEmpty(wallpaperInfo.id.resId)) {
                themeItem.setResId(wallpaperInfo.serviceName);
            } else {
                themeItem.setResId(wallpaperInfo.id.resId);
            }

            themeItem.setCategory(wallpaperInfo.type);
            themeItem.setPackageName(wallpaperInfo.packageName);
            themeItem.setIsInnerRes(wallpaperInfo.isInnerRes);
            // copyAsync restores the live wallpaper only on devices without multi-wallpaper
            // support.
            if (copyAsync) {
                if (ThemeUtils.isSupportMultiWallpaper()) {
                    androidx.profileinstaller.e_2.g();
                } else {
                    BackupAndRestoreHelper.restoreLiveWallpaper(themeItem);
                }
            }

            if (thumbBitmap != null) {
                saveCurrentWallpaperThumb(thumbBitmap);
            }

            themeItem.setThumbnail("/data/bbkcore/theme/.dwd/currentWallpaper.jpg");
            themeItem.setPath("/data/bbkcore/theme/.dwd/currentWallpaper.jpg");
        }

        return themeItem;
    }

    /**
     * Returns "" off the traditional launcher. Otherwise the desktop setting becomes a resource id
     * only when it names an existing file inside one of the three wallpaper source folders:
     * overseas builds strip ".jpg", others take the second part from resolveLockscreenPathParts,
     * so "123-4.jpg" yields the normalized id. A path elsewhere or a missing file is returned
     * unchanged, and a null setting gives null.
     */
    public static String getDesktopWallpaperResId(ThemeApp app) {
        if (!ThemeUtils.isCurrentTraditionalLauncher(app)) {
            return "";
        } else {
            String desktopWallpaperPath = getDesktopWallpaperPath(app);
            if (desktopWallpaperPath != null && !desktopWallpaperPath.isEmpty()) {
                File file = new File(desktopWallpaperPath);
                if (file.exists()) {
                    // getParent has no trailing separator, so one is appended before comparing
                    // with the folder strings.
                    String parentPath = file.getParent() + File.separator;
                    // The three folders compared are the internal source folder, its old or
                    // external counterpart and the newer internal folder.
                    String existWallSrcPath = StorageManagerWrapper.getInstance().getInternalWallSrcPath();
                    String internalWallSrcPath = StorageManagerWrapper.getInstance().getOldOrExternalWallSrcPath(existWallSrcPath);
                    String pathNew = StorageManagerWrapper.getInstance().getInternalWallSrcPathNew();
                    if (TextUtils.equals(parentPath, existWallSrcPath) || TextUtils.equals(parentPath, internalWallSrcPath) || TextUtils.equals(parentPath, pathNew)) {
                        if (ThemeUtils.isOverseas()) {
                            desktopWallpaperPath = file.getName().replace(".jpg", "");
                        } else {
                            String[] configInfo = resolveLockscreenPathParts(file.getName());
                            desktopWallpaperPath = configInfo[1];
                        }
                    }
                }
            }

            return desktopWallpaperPath;
        }
    }

    /**
     * Codes 1001, 101 and 105 select the inner-screen folder; every other code selects the outer
     * one.
     */
    public static String getDeskExtraInfoPath(int screenType) {
        return screenType != 1001 && screenType != 101 && screenType != 105 ? ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/themeEdit/desk_extra_info" : ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/themeEdit/desk_extra_info";
    }

    /**
     * Returns "" when the lock screen shows a live wallpaper or the lock theme id is negative.
     * Type 0 reads the primary lock setting and any other value the secondary one
     * (refreshCurrentWallpaperInfo passes 4096). The reduction to an id then follows
     * getDesktopWallpaperResId.
     */
    public static String getLockWallpaperResId(int type, ThemeApp app) {
        if (isLockUsingLiveWallpaper(app)) {
            return "";
        } else if (GlobalSettingsUtils.getInt(app, "lock_screen_theme_id", 0) < 0) {
            return "";
        } else {
            String lockWallpaperPath;
            if (type == 0) {
                lockWallpaperPath = getLockWallpaperPath(app);
            } else if (ThemeUtils.isOverseas()) {
                lockWallpaperPath = GlobalSettingsUtils.getString(app, "secondary_lockscreen_wallpaper");
            } else {
                lockWallpaperPath = normalizeWallpaperResId(GlobalSettingsUtils.getString(app, "secondary_lockscreen_wallpaper"));
            }

            if (lockWallpaperPath != null && !lockWallpaperPath.isEmpty()) {
                File file = new File(lockWallpaperPath);
                if (file.exists()) {
                    String parentPath = file.getParent() + File.separator;
                    String existWallSrcPath = StorageManagerWrapper.getInstance().getInternalWallSrcPath();
                    String internalWallSrcPath = StorageManagerWrapper.getInstance().getOldOrExternalWallSrcPath(existWallSrcPath);
                    String pathNew = StorageManagerWrapper.getInstance().getInternalWallSrcPathNew();
                    if (TextUtils.equals(parentPath, existWallSrcPath) || TextUtils.equals(parentPath, internalWallSrcPath) || TextUtils.equals(parentPath, pathNew)) {
                        if (ThemeUtils.isOverseas()) {
                            lockWallpaperPath = file.getName().replace(".jpg", "");
                        } else {
                            String[] configInfo = resolveLockscreenPathParts(file.getName());
                            lockWallpaperPath = configInfo[1];
                        }
                    }
                }
            }

            return lockWallpaperPath;
        }
    }

    /**
     * Code 1001 maps to the inner-screen folder and any other code to the outer one. On overseas
     * builds, if the new folder is missing, an older relative location is used but only when it
     * exists; otherwise the new path is returned even though it is missing.
     */
    public static String getAlbumLiveWallpaperBasePath(int wallpaperType, String resId) {
        String basePath;
        if (wallpaperType == 1001) {
            basePath = ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/livewallpaper/" + resId;
        } else {
            basePath = ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/livewallpaper/" + resId;
        }

        if (DeviceTypeUtils.isOverseas() && !MiscHelpers.fileExists(basePath)) {
            ThemeLog.d("j", "getCurrentAlbumLiveWallpaperBasePath: path not exists, get oldPath start");
            String oldPath;
            if (wallpaperType == 1001) {
                oldPath = "data/bbkcore/systempersonalization/crop/innerScreen/custom/livewallpaper/" + resId;
            } else {
                oldPath = "data/bbkcore/systempersonalization/crop/outerScreen/custom/livewallpaper/" + resId;
            }

            if (MiscHelpers.fileExists(oldPath)) {
                basePath = oldPath;
            }
        }

        return basePath;
    }

    /**
     * Returns one ThemeItem per built-in wallpaper: it initialises the built-in list when empty,
     * checks every "_small" thumbnail file, always imports the images, then builds category 9
     * inner items with use flags and file-scheme thumbnails.
     */
    public static ArrayList loadInnerWallpaperItems() {
        ArrayList imageItemList = new ArrayList<>();
        ArrayList thumbsList = InnerWallpapers.thumbs;
        int count = thumbsList.size();
        PluginUtils.logInt("loadInnerWallpapers, innerCount before:", count, "j");
        if (count <= 0) {
            InnerWallpapers.init(ThemeApp.getInstance());
            // count is read again from the list captured above, so the loops below use the size
            // seen after init.
            count = thumbsList.size();
        }

        // without inner wallpapers, or with a thumb missing, the thumbs are imported again
        boolean needImportThumbs = count <= 0;
        if (count > 0) {
            for (int index = 0; index < count; ++index) {
                String imageName = InnerWallpapers.getWallpaperName(index);
                String loadPath = StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath() + imageName + "_small";
                if (!MiscHelpers.fileExists(loadPath)) {
                    ThemeLog.v("j", "isWallpaperThumbExists name = " + loadPath + " is not exists");
                    needImportThumbs = true;
                    break;
                }
            }
        }

        if (needImportThumbs) {
            InnerWallpapers.importThumbs(ThemeApp.getInstance());
        }

        InnerWallpapers.importImages(ThemeApp.getInstance());
        int size = count;
        ThemeLog.v("j", "loadInnerWallpapers, innerCount after:" + count);

        // size stays at the count taken before the imports; items are built for that many indexes.
        for (int i = 0; i < size; ++i) {
            String resId = "" + InnerWallpapers.getImageResId(i);
            String name = InnerWallpapers.getWallpaperName(i);
            ThemeItem imageItem = new ThemeItem();
            imageItem.setPackageId(resId);
            imageItem.setResId(resId);
            imageItem.setName(name);
            imageItem.setCategory(9);
            imageItem.setIsInnerRes(true);
            imageItem.setDownloadTime(1001L);
            // Compares against the static current ids, so refreshCurrentWallpaperInfo has to have
            // run for the flags to be current.
            updateItemUseFlag(imageItem);
            String imagePath = StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath() + name + "_small";
            ImageDownloader.Scheme scheme = ImageDownloader.Scheme.FILE;
            imageItem.setThumbnail(scheme.wrap(imagePath));
            // On a pad a landscape thumbnail is attached only when its "_small_land" file exists.
            if (CommonUtils2.getInstance().isPad()) {
                String thumbPath = StorageManagerWrapper.getInstance().getInnerWallpaperThumbPath() + name + "_small_land";
                if (MiscHelpers.fileExists(thumbPath)) {
                    imageItem.setLandThumbNail(scheme.wrap(thumbPath));
                }
            }

            imageItemList.add(imageItem);
        }

        ThemeLog.v("j", "loadInnerWallpapers, wallpapers size:" + imageItemList.size());
        return imageItemList;
    }

    public static String getLockExtraInfoPath(int screenType) {
        return screenType != 1001 && screenType != 102 && screenType != 106 ? ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/themeEdit/lock_extra_info" : ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/themeEdit/lock_extra_info";
    }

    /**
     * Creates a context for the resources package and keeps it behind a soft reference. When the
     * package is missing the exception is logged and resContextRef is left as it was.
     */
    public static void loadWallpaperResContext(Context context) {
        Context resContext = null;

        try {
            resContext = context.createPackageContext("com.evmerel.theme.resources", 3);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ThemeLog.v("j", "Built-in wallpaper res app is not installed!!!");
        }

        if (resContext != null) {
            resContextRef = new SoftReference<>(resContext);
        }

    }

    /**
     * Only code 1001 selects the inner-screen file; unlike the extra-info paths, codes 101 and 105
     * fall to the outer one.
     */
    public static String getSourceDeskImgPath(int screenType) {
        return screenType == 1001 ? ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/themeEdit/source_desk_img.jpg" : ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/themeEdit/source_desk_img.jpg";
    }

    /**
     * Rotates only when degree is non-zero, writes the result to outputPath and returns the bitmap
     * actually written, which can be a new rotated bitmap; the input bitmap is not recycled here.
     */
    public static Bitmap processCompressedBitmap(Bitmap bitmap, String outputPath, int degree) {
        ThemeLog.i("j", "compressImageIfNeeded, processBitmapDegree:" + outputPath + ";degree:" + degree);
        if (degree != 0) {
            ThemeLog.i("j", "compressImageIfNeeded degree:" + degree);
            bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        }

        File outFile = new File(outputPath);
        BitmapUtils.saveBitmapToFile(bitmap, outFile);
        return bitmap;
    }

    /**
     * Same code rule as getSourceDeskImgPath: 1001 inner, anything else outer.
     */
    public static String getSourceLockImgPath(int screenType) {
        return screenType == 1001 ? ThemeConstants.FLIP_CROP_PICTURE + "innerScreen/custom/themeEdit/source_lock_img.jpg" : ThemeConstants.FLIP_CROP_PICTURE + "outerScreen/custom/themeEdit/source_lock_img.jpg";
    }

    /**
     * Removes one trailing ".jpg": "a.jpg" gives "a"; null, empty, "a.JPG" and "a.png" come back
     * unchanged, since the match is case-sensitive.
     */
    public static String stripJpgSuffix(String path) {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(".jpg") && path.endsWith(".jpg") ? path.substring(0, path.length() - 4) : path;
    }

    /**
     * Loads the ThemeRes class from the resources package through its own class loader, calls
     * getDefWallpaperName by reflection and resolves the returned integer as a string resource of
     * that package. A non-integer result becomes -1, whose lookup throws; that exception, like a
     * missing context, is caught and "" is returned.
     */
    public static String getDefaultWallpaperName() {
        Context context = getWallpaperResContext(ThemeApp.getInstance());
        String defaultWallpaperName = "";

        try {
            Resources resources = context.getResources();
            ClassLoader classLoader = context.getClassLoader();
            Class<?> themeRes = classLoader.loadClass("com.evmerel.theme.resources.ThemeRes");
            Object newInstance = themeRes.newInstance();
            Method getDefWallpaperName = themeRes.getMethod("getDefWallpaperName");
            Object invoke = getDefWallpaperName.invoke(newInstance);
            int resIdByName;
            if (invoke instanceof Integer) {
                resIdByName = (Integer) invoke;
                ThemeLog.d("j", "themeres default wallpaper name id: " + resIdByName);
            } else {
                resIdByName = -1;
            }

            defaultWallpaperName = resources.getString(resIdByName);
            ThemeLog.d("j", "themeres default wallpaper name: " + defaultWallpaperName);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("getDefWallpaperName exception "), "j");
        }

        return defaultWallpaperName;
    }

    /**
     * Returns originalPath unchanged when the file is missing, the degree is 0 or decoding fails.
     * Otherwise the picture is rotated, the source recycled if rotation produced a new bitmap, and
     * the result saved to processBitmapPath. processBitmapPath is returned even when saving
     * throws, which is why callers check that the returned file exists.
     */
    public static String resetImageOrientation(int degree, String originalPath, String processBitmapPath) {
        if (!MiscHelpers.fileExists(originalPath)) {
            ThemeLog.w("j", "resetImageOrientation bitmapPath not exists.");
            return originalPath;
        }

        if (degree == 0) {
            ThemeLog.d("j", "resetImageOrientation degree is 0, skip.");
            return originalPath;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
        if (bitmap == null) {
            ThemeLog.e("j", "resetImageOrientation bitmapPath decode to bitmap fail.");
            return originalPath;
        }

        Bitmap resultBitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        if (resultBitmap != bitmap) {
            bitmap.recycle();
        }

        try {
            // Parent folders and the file are created only when the target is missing; an existing
            // file is overwritten by saveBitmapFile.
            File compressFile = new File(processBitmapPath);
            if (!compressFile.exists()) {
                ThemeFileUtils.mkThemeDirs(compressFile.getParentFile());
                ThemeFileUtils.createNewThemeFile(compressFile);
            }

            ThemeFileUtils.saveBitmapFile(resultBitmap, processBitmapPath);
        } catch (IOException e) {
            ThemeLog.e("j", "resetImageOrientation e:" + e.getMessage());
        }

        return processBitmapPath;
    }

    /**
     * Appends ".jpg" when missing, then checks each folder from getAllWallpaperPath in order and
     * returns the first existing file: "abc" is tried as dir1 + "abc.jpg", then dir2 + "abc.jpg",
     * and so on. An empty name, or no hit, gives "".
     */
    public static String findWallpaperPathByName(String wallpaperName) {
        if (TextUtils.isEmpty(wallpaperName)) {
            return "";
        } else {
            List<String> resSrcPathList = StorageManagerWrapper.getInstance().getAllWallpaperPath();
            if (!wallpaperName.endsWith(".jpg")) {
                wallpaperName = wallpaperName.concat(".jpg");
            }

            Iterator<String> iterator = resSrcPathList.iterator();

            String wallpaperPath;
            do {
                if (!iterator.hasNext()) {
                    return "";
                }

                String resSrcPath = iterator.next();
                wallpaperPath = TextHelper.concatStrings(resSrcPath, wallpaperName);
            } while (!MiscHelpers.fileExists(wallpaperPath));

            return wallpaperPath;
        }
    }

    /**
     * Writes 1 to the lock wallpaper type setting; isLockUsingLiveWallpaper treats 1 as a live
     * lock screen. Failures are logged and swallowed.
     */
    public static void revertLockToLiveWallpaper(Context context) {
        if (context != null) {
            ThemeLog.d("j", "revertLockToLivewallpaper");

            try {
                GlobalSettingsUtils.putInt(context, "vivo_type_lockscreen_wallpaper", 1);
            } catch (Exception e) {
                ThemeLog.w("j", "Can't set from settings : vivo_type_lockscreen_wallpaper", e);
            }

        }
    }

    /**
     * Lists the official wallpaper folder through wallpaperFileFilter and turns each .itz entry
     * into a ThemeItem. Only official, downloaded items with both a resId and a packageId are
     * kept, and every entry already in wallpaperList with the same resId is removed before the new
     * item is appended: two entries "5" are both replaced by the new "5".
     */
    public static void addDownloadedOfficialPapers(ThemeApp app, ArrayList wallpaperList) {
        if (app != null) {
            String officialWallPaperPath = StorageManagerWrapper.getInstance().getInternalWallSrcPathNew();
            File[] fileList = (new File(officialWallPaperPath)).listFiles(wallpaperFileFilter);
            if (fileList == null) {
                ThemeLog.d("j", "getDownloadedOfficialPaper fileList is null");
            } else {
                n_2.x(new StringBuilder("getDownloadedOfficialPaper fileList="), fileList.length, "j");

                for (File file : fileList) {
                    if (!file.isFile()) {
                        return;
                    }

                    ThemeItem item = ThemeUtils.getStaticWallpaperItemFromItz(file.getPath());
                    if (item == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(item.getResId()) && !TextUtils.isEmpty(item.getPackageId()) && item.isOfficial() && item.getFlagDownload()) {
                        String id = item.getResId();
                        if (!TextUtils.isEmpty(id)) {
                            try {
                                // An explicit iterator is used because removing through it is the
                                // way to delete during the scan without a
                                // ConcurrentModificationException.
                                Iterator iterator = wallpaperList.iterator();

                                while (iterator.hasNext()) {
                                    ThemeItem paperItem = (ThemeItem) iterator.next();
                                    if (id.equals(paperItem.getResId())) {
                                        iterator.remove();
                                    }
                                }
                            } catch (Exception e) {
                                TextHelper.logExceptionError(e, new StringBuilder("removeRepeatItem exception:"), "j");
                            }
                        }

                        wallpaperList.add(item);
                    }
                }

            }
        }
    }

    /**
     * Writes 0 to the lock wallpaper type setting, which isLockUsingLiveWallpaper reads as a still
     * lock screen.
     */
    public static void revertLockToStillWallpaper(Context context) {
        if (context != null) {
            ThemeLog.d("j", "revertLockToStillwallpaper");

            try {
                GlobalSettingsUtils.putInt(context, "vivo_type_lockscreen_wallpaper", 0);
            } catch (Exception e) {
                ThemeLog.w("j", "Can't set from settings : vivo_type_lockscreen_wallpaper", e);
            }

        }
    }

    /**
     * Scans every wallpaper folder through localPaperFilter, adds each file item that has both
     * ids, sets its use flag, then sorts the whole list, including entries already there, with
     * LiveWallpaperHelper.stateHolder. A null context or list does nothing.
     */
    public static void addDownloadedPapers(Context context, ArrayList localPaperList) {
        if (context != null && localPaperList != null) {
            List<String> allPaperPath = StorageManagerWrapper.getInstance().getAllWallpaperPath();
            for (String path : allPaperPath) {
                File resFile = new File(path);
                File[] fileArr = resFile.listFiles(localPaperFilter);
                if (fileArr != null) {
                    for (File file : fileArr) {
                        ThemeItem item = ThemeUtils.getWallpaperItemFromFile(file);
                        if (item != null && !TextUtils.isEmpty(item.getResId()) && !TextUtils.isEmpty(item.getPackageId())) {
                            localPaperList.add(item);
                            updateItemUseFlag(item);
                        }
                    }
                }
            }

            Collections.sort(localPaperList, LiveWallpaperHelper.stateHolder);
            ThemeLog.v("j", "getDownloadedPaper wallpaperList size:" + localPaperList.size());
        }
    }

    /**
     * Records a wallpaper that has just been applied. It first sends burial-point records, then,
     * unless the entry is a default live wallpaper or a box entry without ids, builds a JSON
     * object from the bean and writes it to the secure settings keys chosen by device type,
     * screenRange and applyType. A null bean does nothing.
     */
    public static void setApplyResInfo(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        JSONObject setusingdata = new JSONObject();
        if (wallpaperInfoInUse == null) {
            return;
        }

        int type = wallpaperInfoInUse.type;
        // Static wallpapers and live ones with effectType 3 count as lock; other live ones count
        // as home. Any other type, such as 13, is neither.
        boolean lockWallpaper = type == 9 || type == 2 && wallpaperInfoInUse.effectType == 3;
        boolean homeWallpaper = type == 2 && wallpaperInfoInUse.effectType != 3;
        // via starts at "-1": inner is "1", official is "2", subType 1001 or above is "2". Below
        // 1001, subType 2 on home or lock, or 4 on lock, is "4"; 6 on home is "5"; 1 is "3"; 6 on
        // lock is "2". A static subType 6 is lock, so it ends at "2". Anything else stays "-1".
        String via = "-1";
        if (wallpaperInfoInUse.isInnerRes) {
            via = "1";
        } else if (wallpaperInfoInUse.isOfficial) {
            via = "2";
        } else {
            int subType = wallpaperInfoInUse.subType;
            if (subType < 1001) {
                if (homeWallpaper && subType == 2 || lockWallpaper && subType == 2 || lockWallpaper && subType == 4) {
                    via = "4";
                } else if (homeWallpaper && subType == 6) {
                    via = "5";
                } else if (subType == 1) {
                    via = "3";
                } else if (lockWallpaper && subType == 6) {
                    via = "2";
                }
            } else {
                via = "2";
            }
        }

        // Behavior and live wallpapers are identified by package plus "#" plus service name;
        // others by package alone.
        String bizComId = wallpaperInfoInUse.packageName;
        if (wallpaperInfoInUse.isBehaviorWallpaper() || wallpaperInfoInUse.isLiveWallpaper()) {
            bizComId = wallpaperInfoInUse.packageName + "#" + wallpaperInfoInUse.serviceName;
        }

        String wallpaperReportId = WallpaperSettingsUtils.getWallpaperReportId(wallpaperInfoInUse);
        String wallpaperName = wallpaperInfoInUse.wallpaperName;
        int reportType = wallpaperInfoInUse.type;
        int reportSubType = wallpaperInfoInUse.subType;
        int reportScreenRange = wallpaperInfoInUse.screenRange;
        int reportApplyType = wallpaperInfoInUse.applyType;
        try {
            // Reports only on overseas or ROM 16 builds. Apply types 1, 3 and 4 send the launcher
            // record, types 2, 64, 3 and 4 the other one, so 3 and 4 send both. A failure is
            // logged and the settings write below still happens.
            if (ThemeUtils.isOverseas() || OsVersionUtils.isSystemRom16Version()) {
                if (reportApplyType == 1 || reportApplyType == 3 || reportApplyType == 4) {
                    WallpaperSettingsUtils.saveWallpaperBurialPoint(new LauncherWallpaperBurialPoint(wallpaperReportId, wallpaperName, String.valueOf(reportType), bizComId), reportType, reportSubType, reportScreenRange, via);
                }

                if (reportApplyType == 2 || reportApplyType == 64 || reportApplyType == 3 || reportApplyType == 4) {
                    WallpaperSettingsUtils.saveWallpaperBurialPoint(new CydaLioBurialPoint(wallpaperReportId, wallpaperName, String.valueOf(reportType), bizComId), reportType, reportSubType, reportScreenRange, via);
                }
            }
        } catch (Exception e) {
            PluginUtils.logError(e, new StringBuilder("putWallpaperInfoToDesktop() error= "), "WallpaperSettingsValueUtils");
        }

        // A default live wallpaper wipes every apply-info key through clearApplyInfoSettings
        // instead of writing a record.
        if (wallpaperInfoInUse.isDefaultWallpaper && wallpaperInfoInUse.type == 2) {
            ThemeLog.d("j", "setApplyResInfo isDefaultWallpaper true return.");
            clearApplyInfoSettings();
            return;
        }

        // For the box package, an empty resId with innerId 0 or below writes nothing, and so does
        // a resId parsing to 0 or below with such an innerId: resId "0" with innerId 0 returns
        // here. A non-numeric resId throws, is logged, and the write goes ahead.
        if (TextUtils.equals(wallpaperInfoInUse.packageName, "com.vivo.livewallpaper.box")) {
            if (TextUtils.isEmpty(wallpaperInfoInUse.id.resId) && wallpaperInfoInUse.id.innerId <= 0) {
                ThemeLog.d("j", "setApplyResInfo liveWallpaperData is resid is empty");
                return;
            }

            try {
                if (Integer.parseInt(wallpaperInfoInUse.id.resId) <= 0 && wallpaperInfoInUse.id.innerId <= 0) {
                    ThemeLog.d("j", "setApplyResInfo liveWallpaperData is resid is empty " + wallpaperInfoInUse);
                    return;
                }
            } catch (Exception e) {
                MiscHelpers.logException(e, new StringBuilder("setApplyResInfo error="), "j");
            }
        }

        if (wallpaperInfoInUse.isDefaultWallpaper && wallpaperInfoInUse.type == 2) {
            ThemeLog.d("j", "setApplyResInfo isDefaultWallpaper true return.");
            clearApplyInfoSettings();
            return;
        }

        try {
            if (!TextUtils.isEmpty(wallpaperInfoInUse.serviceName)) {
                setusingdata.put("service", wallpaperInfoInUse.serviceName);
            }

            if (!TextUtils.isEmpty(wallpaperInfoInUse.packageName)) {
                setusingdata.put("packageName", wallpaperInfoInUse.packageName);
            }

            // secondIsDeepOpened is kept only when not -1; buildJsonForScreen later moves it into
            // isDeepOpened for screen 1002 and drops it for every screen.
            setusingdata.put("isDeepOpened", wallpaperInfoInUse.isDeepOpened);
            if (wallpaperInfoInUse.secondIsDeepOpened != -1) {
                setusingdata.put("secondIsDeepOpened", wallpaperInfoInUse.secondIsDeepOpened);
            }

            setusingdata.put("isBlurOpen", wallpaperInfoInUse.isBlurOpen);
            setusingdata.put("applyType", wallpaperInfoInUse.applyType);
            setusingdata.put("screenRange", wallpaperInfoInUse.screenRange);
            // voiceState is stored only for the online live package.
            if (TextUtils.equals(wallpaperInfoInUse.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                setusingdata.put("voiceState", wallpaperInfoInUse.musicOn);
            }

            JSONObject idJsonObject = new JSONObject();
            idJsonObject.put("resId", wallpaperInfoInUse.id.resId);
            idJsonObject.put("innerId", wallpaperInfoInUse.id.innerId);
            setusingdata.put("id", idJsonObject);
            setusingdata.put("isInnerRes", wallpaperInfoInUse.isInnerRes);
            setusingdata.put("effectType", wallpaperInfoInUse.effectType);
            setusingdata.put("live_implement_in_keyguard", wallpaperInfoInUse.liveImplementInKeyguard);
            String homeWallpaperKey = "wallpaper_apply_info";
            // This System-table copy is taken before the aod, template, scene, type, property and
            // time fields below are added, so it holds only the fields put so far; it is written
            // for live wallpapers on devices without multi-wallpaper support unless applyType is
            // 2.
            if (wallpaperInfoInUse.type == 2 && !ThemeUtils.isSupportMultiWallpaper() && wallpaperInfoInUse.applyType != 2) {
                Settings.System.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", setusingdata.toString());
            }

            // Aod ids are stored only when positive and the aod path only when non-empty, so
            // absent values leave no key.
            if (wallpaperInfoInUse.aodInfo.subAodId > 0) {
                setusingdata.put("subAodId", wallpaperInfoInUse.aodInfo.subAodId);
            }

            if (wallpaperInfoInUse.aodInfo.mainAodId > 0) {
                setusingdata.put("mainAodId", wallpaperInfoInUse.aodInfo.mainAodId);
            }

            if (!TextUtils.isEmpty(wallpaperInfoInUse.aodInfo.aodPath)) {
                setusingdata.put("aodPath", wallpaperInfoInUse.aodInfo.aodPath);
            }

            if (!TextUtils.isEmpty(wallpaperInfoInUse.getTemplatePath())) {
                setusingdata.put("templatePath", wallpaperInfoInUse.getTemplatePath());
            }

            setusingdata.put("applyScene", wallpaperInfoInUse.applyScene);
            // needConvert stores the custom category and subtype under type and subType and keeps
            // the real subType as originSubtype; otherwise the bean's own values are stored.
            if (wallpaperInfoInUse.customConvertInfo.needConvert) {
                setusingdata.put("type", wallpaperInfoInUse.customConvertInfo.customCategory);
                setusingdata.put("subType", wallpaperInfoInUse.customConvertInfo.customSubType);
                setusingdata.put("originSubtype", wallpaperInfoInUse.subType);
            } else {
                setusingdata.put("type", wallpaperInfoInUse.type);
                setusingdata.put("subType", wallpaperInfoInUse.subType);
            }

            setusingdata.put("wallpaperCustomProperty", wallpaperInfoInUse.wallpaperCustomProperty);
            setusingdata.put("lastModifyTime", System.currentTimeMillis());
            // Nothing is put into setusingdata after this line, so setusingdata.toString() below
            // and applyInfoJson carry the same content.
            String applyInfoJson = setusingdata.toString();
            ThemeLog.d("j", "set applyResInfo orientation : " + wallpaperInfoInUse.orientation + " , json is=" + applyInfoJson);
            String lockWallpaperKey = "wallpaper_apply_info_lock";
            ThemeLog.d("j", "setApplyResInfo: " + wallpaperInfoInUse.toString());
            // On a fold the key set comes from screenRange: 1001 the main keys, 1002 the secondary
            // keys, 1003 both, each screen getting its own JSON from buildJsonForScreen. Any other
            // screenRange writes nothing.
            if (CommonUtils2.getInstance().isFold()) {
                String secondaryKey = "wallpaper_apply_info_secondary";
                String secondaryLockKey = "wallpaper_apply_info_secondary_lock";
                int applyType = wallpaperInfoInUse.applyType;
                switch (wallpaperInfoInUse.screenRange) {
                    // Main screen: home gets the raw JSON, lock gets it through
                    // buildJsonForScreen(1001), which drops secondIsDeepOpened, and the combined
                    // types 3 and 4 write the raw JSON to both keys.
                    case 1001:
                        if (applyType == 1) {
                            if (!TextUtils.isEmpty(homeWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKey, setusingdata.toString());
                            }
                        } else if (applyType == 2 || applyType == 64) {
                            if (!TextUtils.isEmpty(lockWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKey, buildJsonForScreen(1001, applyInfoJson));
                            }
                        } else if (applyType == 3 || applyType == 4) {
                            if (!TextUtils.isEmpty(homeWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKey, setusingdata.toString());
                            }

                            if (!TextUtils.isEmpty(lockWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKey, applyInfoJson);
                            }
                        }
                        break;
                    // The secondary screen mirrors the main-screen case with the secondary keys;
                    // only the lock-only write passes through buildJsonForScreen(1002).
                    case 1002:
                        if (applyType == 1) {
                            if (!TextUtils.isEmpty(secondaryKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryKey, setusingdata.toString());
                            }
                        } else if (applyType == 2 || applyType == 64) {
                            if (!TextUtils.isEmpty(secondaryLockKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryLockKey, buildJsonForScreen(1002, applyInfoJson));
                            }
                        } else if (applyType == 3 || applyType == 4) {
                            if (!TextUtils.isEmpty(secondaryKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryKey, setusingdata.toString());
                            }

                            if (!TextUtils.isEmpty(secondaryLockKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryLockKey, applyInfoJson);
                            }
                        }
                        break;
                    // Both screens: with isDeepOpened 1 and secondIsDeepOpened 0, the main JSON
                    // keeps isDeepOpened 1 while the second JSON gets isDeepOpened 0, and neither
                    // keeps secondIsDeepOpened.
                    case 1003:
                        String mainScreenJson = buildJsonForScreen(1001, applyInfoJson);
                        String secondScreenJson = buildJsonForScreen(1002, applyInfoJson);
                        if (applyType == 1) {
                            if (!TextUtils.isEmpty(homeWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKey, mainScreenJson);
                            }

                            if (!TextUtils.isEmpty(secondaryKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryKey, secondScreenJson);
                            }
                        } else if (applyType == 2 || applyType == 64) {
                            if (!TextUtils.isEmpty(lockWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKey, mainScreenJson);
                            }

                            if (!TextUtils.isEmpty(secondaryLockKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryLockKey, secondScreenJson);
                            }
                        } else if (applyType == 3 || applyType == 4) {
                            if (!TextUtils.isEmpty(homeWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKey, mainScreenJson);
                            }

                            if (!TextUtils.isEmpty(lockWallpaperKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKey, mainScreenJson);
                            }

                            if (!TextUtils.isEmpty(secondaryKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryKey, secondScreenJson);
                            }

                            if (!TextUtils.isEmpty(secondaryLockKey)) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), secondaryLockKey, secondScreenJson);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Off a fold, land keys come into play. When isPadLandWallpaperExists holds,
                // orientation 2 writes only the land keys and other orientations only the portrait
                // keys. Otherwise, unless it is a live wallpaper with customSubType 8001, a pad
                // first clears the land keys for this applyType's targets and then land keys are
                // not written; a live 8001 entry keeps both key sets and writes all of them.
                String lockWallpaperKeyLand = "wallpaper_apply_info_lock_land";
                String homeWallpaperKeyLand = "wallpaper_apply_info_land";
                if (isPadLandWallpaperExists(wallpaperInfoInUse)) {
                    if (wallpaperInfoInUse.orientation == 2) {
                        lockWallpaperKey = null;
                        homeWallpaperKey = null;
                    } else {
                        lockWallpaperKeyLand = null;
                        homeWallpaperKeyLand = null;
                    }
                } else if (wallpaperInfoInUse.type != 2 || wallpaperInfoInUse.customConvertInfo.customSubType != 8001) {
                    if (CommonUtils2.getInstance().isPad()) {
                        // Lock types 2 and 64 clear the lock land key, applyType 1 clears the home
                        // land key, and any other type clears both.
                        if (wallpaperInfoInUse.applyType != 2 && wallpaperInfoInUse.applyType != 64) {
                            if (wallpaperInfoInUse.applyType == 1) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_land", "");
                            } else {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_land", "");
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock_land", "");
                            }
                        } else {
                            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock_land", "");
                        }
                    }

                    lockWallpaperKeyLand = null;
                    homeWallpaperKeyLand = null;
                }

                // applyType 1 writes the home keys, 2 and 64 the lock keys, 3 and 4 all four; a
                // null key is skipped by the isEmpty checks, and any other applyType writes
                // nothing.
                int applyType = wallpaperInfoInUse.applyType;
                if (applyType == 1) {
                    if (!TextUtils.isEmpty(homeWallpaperKey)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKey, setusingdata.toString());
                    }

                    if (!TextUtils.isEmpty(homeWallpaperKeyLand)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKeyLand, applyInfoJson);
                    }
                } else if (applyType == 2 || applyType == 64) {
                    if (!TextUtils.isEmpty(lockWallpaperKey)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKey, applyInfoJson);
                    }

                    if (!TextUtils.isEmpty(lockWallpaperKeyLand)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKeyLand, applyInfoJson);
                    }
                } else if (applyType == 3 || applyType == 4) {
                    if (!TextUtils.isEmpty(homeWallpaperKey)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKey, setusingdata.toString());
                    }

                    if (!TextUtils.isEmpty(lockWallpaperKey)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKey, applyInfoJson);
                    }

                    if (!TextUtils.isEmpty(lockWallpaperKeyLand)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), lockWallpaperKeyLand, applyInfoJson);
                    }

                    if (!TextUtils.isEmpty(homeWallpaperKeyLand)) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), homeWallpaperKeyLand, applyInfoJson);
                    }
                }
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("setApplyResInfo e:"), "j");
        }
    }

    /**
     * Returns a string resource of another package, looked up by name. A value cached through
     * MmkvUtils under the key and the country code from the locale config is returned first; on a
     * miss the "string" resource of that name is resolved in the package and cached when
     * non-empty. An identifier of 0, an uninstalled package or a missing resource gives "", and an
     * empty value is not cached, so it is looked up again next time.
     */
    public static String getStringResFromPackage(ThemeApp app, String packageName, String key) {
        String resultString = "";
        try {
            String local = CountryCodeUtil.getCountryCodeByLocaleConfig();
            String stringVal = MmkvUtils.getStringValue(key, local, "");
            if (!TextUtils.isEmpty(stringVal)) {
                return stringVal;
            }

            Resources res = app.createPackageContext(packageName, 3).getResources();
            int resId = res.getIdentifier(key, "string", packageName);
            if (resId == 0) {
                return "";
            }

            String result = res.getString(resId);
            if (!TextUtils.isEmpty(result)) {
                MmkvUtils.putStringValue(key, local, result);
                resultString = result;
            }

            return resultString;
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.w("ResourceUtil", "Target app not installed: " + packageName);
            return "";
        } catch (Resources.NotFoundException e) {
            ThemeLog.w("ResourceUtil", "Resource not found: " + key);
            return "";
        }
    }

    /**
     * Writes back strings saved by getUseApplyInfoMap, choosing keys by screenRange and applyType:
     * 1002 the secondary keys, 1003 both screens, any other range the main keys. Codes 101 to 104
     * in the map feed wallpaper_apply_info, its lock key, the secondary key and the secondary lock
     * key. An empty map writes nothing.
     */
    public static void restoreApplyInfoFromMap(int screenRange, int applyType, HashMap applyInfoMap) {
        if (applyInfoMap.size() == 0) {
            return;
        }

        if (screenRange == 1002) {
            if (applyType == 1) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", (String) applyInfoMap.get(103));
            } else if (applyType == 2 || applyType == 64) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock", (String) applyInfoMap.get(104));
            } else if (applyType == 3 || applyType == 4) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock", (String) applyInfoMap.get(104));
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", (String) applyInfoMap.get(103));
            }
        } else if (screenRange == 1003) {
            if (applyType == 1) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", (String) applyInfoMap.get(103));
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", (String) applyInfoMap.get(101));
            } else if (applyType == 2 || applyType == 64) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock", (String) applyInfoMap.get(104));
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock", (String) applyInfoMap.get(102));
            } else if (applyType == 3 || applyType == 4) {
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock", (String) applyInfoMap.get(104));
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock", (String) applyInfoMap.get(102));
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary", (String) applyInfoMap.get(103));
                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", (String) applyInfoMap.get(101));
            }
        } else if (applyType == 1) {
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", (String) applyInfoMap.get(101));
        } else if (applyType == 2 || applyType == 64) {
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock", (String) applyInfoMap.get(102));
        } else if (applyType == 3 || applyType == 4) {
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock", (String) applyInfoMap.get(102));
            Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info", (String) applyInfoMap.get(101));
        }

    }

    /**
     * Builds the gallery intent used to pick a wallpaper. The order of checks picks one form: a
     * video picker for a custom video ring, the newer gallery pick flow, a video-capable pick that
     * jumps to crop, a pick when the gallery app is missing, or a plain image intent with "from"
     * 8. The bundle's extras go in first, so later putExtra calls override same-named keys.
     */
    public static Intent getGalleryIntent(Context context, boolean isFromCustom, boolean needCrop, boolean isCustomVideoRing, Bundle bundle, int galleryUsage) {
        Intent galleryIntent = new Intent("com.vivo.gallery.SET_WALLPAPER");
        boolean needFilterVideo = false;
        if (bundle != null) {
            galleryIntent.putExtras(bundle);

            // Only the edit-theme type and the recommended wallpaper types of the "customized"
            // parcelable are read.
            ResListSelectorCustomized customized = (ResListSelectorCustomized) bundle.getParcelable("customized");
            if (OsVersionUtils.isSystemRom16Version() && customized != null) {
                ResListSelectorCustomized.CustomInfo customInfo = customized.getCustomInfo();
                if (customInfo != null) {
                    // On ROM 16, video is filtered out when the edited theme type is 1001, 1007,
                    // 8001 or 1005 and the recommended types are exactly one 9: [9] filters, [9,
                    // 2] does not.
                    boolean isEditTheme1201 = (1001 == customInfo.getCurrentEditerThemeType())
                            || (1007 == customInfo.getCurrentEditerThemeType())
                            || (8001 == customInfo.getCurrentEditerThemeType())
                            || (1005 == customInfo.getCurrentEditerThemeType());
                    int[] recommendWallpaperType = customInfo.getRecommendWallpaperTypes();

                    if (isEditTheme1201 && recommendWallpaperType != null && recommendWallpaperType.length == 1
                            && recommendWallpaperType[0] == 9) {
                        needFilterVideo = true;
                    }
                }
            }
        }

        n_2.B(PluginUtils.buildBooleanPairString("getGalleryIntent---isFromCustom:", isFromCustom, "---isCustomVideoRing:", isCustomVideoRing, "---needFilterVideo:"), needFilterVideo, "j");
        // A video ring pick asks for mp4 only, with duration between 1000 and 99999999, and names
        // this app's CropTransferActivity in its custom extras with "from" 11 and applyType 2.
        if (isCustomVideoRing && isSupportVideoRing(context)) {
            galleryIntent.setComponent(new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Gallery"));
            galleryIntent.setAction("android.intent.action.PICK");
            galleryIntent.setType("video/*");
            FilterCondition filterCondition = new FilterCondition();
            filterCondition.setShowImageFormat(true);
            ArrayList<String> imageFormatList = new ArrayList<>();
            imageFormatList.add("video/mp4");
            filterCondition.setVideoFormatList(imageFormatList);
            filterCondition.setShowVideoFormat(true);
            filterCondition.setMinDuration(1000);
            filterCondition.setMaxDuration(99999999);
            if (isGalleryChooseFollowSupported()) {
                galleryIntent.putExtra("support_jump_activity_end", true);
            }

            // setGalleryChooseTab receives the same FilterCondition, and the filter JSON put below
            // serialises it again after any changes.
            setGalleryChooseTab(3, context, galleryIntent, filterCondition);
            galleryIntent.putExtra("custom_filter_tip", context.getString(R.string.gallery_select_video_tips));
            galleryIntent.putExtra("event_package_name", context.getPackageName());
            galleryIntent.putExtra("event_func_name", context.getString(R.string.wallpaper));
            galleryIntent.putExtra("filter_json_string", GsonUtil.bean2Json(filterCondition));
            galleryIntent.putExtra("from", 11);
            galleryIntent.putExtra("applyType", 2);
            galleryIntent.putExtra("custom_package_name", context.getPackageName());
            galleryIntent.putExtra("custom_activity", "com.evmerel.theme.crop.CropTransferActivity");
        } else if (isGalleryPickSupported() && isGallerySupportImageChoose(context)) {
            ThemeLog.i("j", "getGalleryIntent---new--Gallery--pick");
            // Video is offered only when custom live wallpapers are supported and the bundle did
            // not ask to filter video.
            if (isSupportCustomLiveWallpaper(context) && !needFilterVideo) {
                setGalleryPickIntent(context, isFromCustom, needCrop, galleryIntent, false, true, galleryUsage);
            } else {
                setGalleryPickIntent(context, isFromCustom, needCrop, galleryIntent, false, false, galleryUsage);
            }
        } else if (isGallerySupportImageChoose(context) && isSupportCustomLiveWallpaper(context) && !needFilterVideo) {
            ThemeLog.i("j", "getGalleryIntent---only-support-video");
            setGalleryPickIntent(context, isFromCustom, needCrop, galleryIntent, true, true, galleryUsage);
        } else if (!PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery") && isGalleryPickSupported()) {
            setGalleryPickIntent(context, isFromCustom, needCrop, galleryIntent, false, true, galleryUsage);
        } else {
            galleryIntent.setType("image/*");
            galleryIntent.putExtra("from", 8);
        }

        return galleryIntent;
    }

    /**
     * A null id becomes "", so the setting is cleared rather than left unchanged;
     * getLockWallpaperPath reads this same key.
     */
    public static void setLockApplyFlag(Context context, String id) {
        logging.LogHelper.logValue("setLockApplyFlag, id is ", id, "j");
        if (id == null) {
            id = "";
        }

        GlobalSettingsUtils.putString(context, "lockscreen_wallpaper", id);
    }

    /**
     * Returns the cache path plus separator plus the id plus "_land.jpg"; the file is not checked.
     */
    public static String getLandLiveWallpaperPath(String wallpaperResId) {
        return StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath() + File.separator + wallpaperResId + "_land.jpg";
    }

    /**
     * Compares the item's resId with the static current ids and sets usage and a use flag. Without
     * a small screen: home and lock both give flag 0 with usage true, home only 1, lock only 2,
     * neither 0 with usage false. With a small screen the secondary lock joins in: all three 0,
     * home and lock 3, home and secondary 5, home 1, lock and secondary 6, lock 2, secondary 4.
     * TextUtils.equals treats two nulls as equal, so a null resId matches a current id that is
     * still null.
     */
    public static void updateItemUseFlag(ThemeItem item) {
        String resId = item.getResId();
        if (ThemeUtils.isSmallScreenExist()) {
            if (TextUtils.equals(resId, curHomeWallpaper)) {
                if (TextUtils.equals(resId, curLockWallpaper)) {
                    if (TextUtils.equals(resId, secondaryLockWallpaper)) {
                        item.setUsage(true);
                        item.setUseFlag(0);
                    } else {
                        item.setUsage(true);
                        item.setUseFlag(3);
                    }
                } else if (TextUtils.equals(resId, secondaryLockWallpaper)) {
                    item.setUsage(true);
                    item.setUseFlag(5);
                } else {
                    item.setUsage(true);
                    item.setUseFlag(1);
                }
            } else if (TextUtils.equals(resId, curLockWallpaper)) {
                if (TextUtils.equals(resId, secondaryLockWallpaper)) {
                    item.setUsage(true);
                    item.setUseFlag(6);
                } else {
                    item.setUsage(true);
                    item.setUseFlag(2);
                }
            } else if (TextUtils.equals(resId, secondaryLockWallpaper)) {
                item.setUsage(true);
                item.setUseFlag(4);
            } else {
                item.setUseFlag(0);
            }
        } else if (TextUtils.equals(resId, curHomeWallpaper)) {
            if (TextUtils.equals(resId, curLockWallpaper)) {
                item.setUsage(true);
                item.setUseFlag(0);
            } else {
                item.setUsage(true);
                item.setUseFlag(1);
            }
        } else if (TextUtils.equals(resId, curLockWallpaper)) {
            item.setUsage(true);
            item.setUseFlag(2);
        } else {
            item.setUseFlag(0);
            item.setUsage(false);
        }

    }

    /**
     * Builds cache path + root + "/" + resId + "/" + wallpaperResId + suffix, with no separator
     * between cache path and root. The suffix is "_lock.jpg" when isNoUnfoldLock is set or off a
     * fold, else "_unfold_lock.jpg": root "svc", resId "7" and wallpaperResId "w" on a fold give
     * <cache>svc/7/w_unfold_lock.jpg.
     */
    public static String getLiveLockWallpaperPath(String liveWallpaperRootPath, String wallpaperResId, String resId, boolean isNoUnfoldLock) {
        StringBuilder wallpaperPath = new StringBuilder();
        wallpaperPath.append(StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath()).append(liveWallpaperRootPath).append(File.separator).append(resId).append(File.separator).append(wallpaperResId);
        if (isNoUnfoldLock) {
            wallpaperPath.append("_lock.jpg");
        } else if (CommonUtils2.getInstance().isFold()) {
            wallpaperPath.append("_unfold_lock.jpg");
        } else {
            wallpaperPath.append("_lock.jpg");
        }

        return wallpaperPath.toString();
    }

    /**
     * Writes the secondary lock key that getLockWallpaperResId reads for any non-zero type; null
     * becomes "" and failures are logged.
     */
    public static void setSecondaryLockApplyFlag(Context context, String id) {
        try {
            if (id == null) {
                id = "";
            }

            GlobalSettingsUtils.putString(context, "secondary_lockscreen_wallpaper", id);
        } catch (Exception e) {
            ThemeLog.v("j", "setSecondaryLockApplyFlag e =" + e.toString());
        }

    }

    /**
     * Same layout as getLiveLockWallpaperPath but always with the "_lock.jpg" suffix.
     */
    public static String getLiveWallpaperCacheLockPath(String liveWallpaperRootPath, String wallpaperResId, String resId) {
        StringBuilder wallpaperPath = new StringBuilder();
        wallpaperPath.append(StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath()).append(liveWallpaperRootPath).append(File.separator).append(resId).append(File.separator).append(wallpaperResId).append("_lock.jpg");
        return wallpaperPath.toString();
    }

    /**
     * Clears usage and flag, then matches resId and innerId against the in-use beans. On a fold
     * each match sets its own bit, 0x20 main desk, 0x10 main lock, 8 second desk, 4 second lock,
     * so main desk plus second lock gives 0x24. Elsewhere a match on both main beans keeps flag 0
     * with usage true, the encoding updateItemUseFlag uses for home and lock, while a single match
     * sets 1 for desk or 2 for lock. A null item or empty resId is left untouched.
     */
    public static void updateItemUsage(ThemeItem item) {
        if (item == null) {
            return;
        }

        String resId = item.getResId();
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        item.setUsage(false);
        item.setUseFlag(0);
        if (CommonUtils2.getInstance().isFold()) {
            if (mainDeskWallpaperInfo != null && TextUtils.equals(resId, mainDeskWallpaperInfo.id.resId) && item.getInnerId() == mainDeskWallpaperInfo.id.innerId) {
                item.setUseFlag(item.getUseFlag() | 0x20);
                item.setUsage(true);
            }

            if (mainLockWallpaperInfo != null && TextUtils.equals(resId, mainLockWallpaperInfo.id.resId) && item.getInnerId() == mainLockWallpaperInfo.id.innerId) {
                item.setUseFlag(item.getUseFlag() | 0x10);
                item.setUsage(true);
            }

            if (secondDeskWallpaperInfo != null && TextUtils.equals(resId, secondDeskWallpaperInfo.id.resId) && item.getInnerId() == secondDeskWallpaperInfo.id.innerId) {
                item.setUseFlag(item.getUseFlag() | 8);
                item.setUsage(true);
            }

            if (secondLockWallpaperInfo != null && TextUtils.equals(resId, secondLockWallpaperInfo.id.resId) && item.getInnerId() == secondLockWallpaperInfo.id.innerId) {
                item.setUseFlag(item.getUseFlag() | 4);
                item.setUsage(true);
            }
        } else {
            if (mainDeskWallpaperInfo != null && TextUtils.equals(resId, mainDeskWallpaperInfo.id.resId) && item.getInnerId() == mainDeskWallpaperInfo.id.innerId) {
                if (mainLockWallpaperInfo != null && TextUtils.equals(resId, mainLockWallpaperInfo.id.resId) && item.getInnerId() == mainLockWallpaperInfo.id.innerId) {
                    item.setUseFlag(item.getUseFlag());
                    item.setUsage(true);
                    return;
                }
            }

            if (mainDeskWallpaperInfo != null && TextUtils.equals(resId, mainDeskWallpaperInfo.id.resId) && item.getInnerId() == mainDeskWallpaperInfo.id.innerId) {
                item.setUseFlag(item.getUseFlag() | 1);
                item.setUsage(true);
            }

            if (mainLockWallpaperInfo != null && TextUtils.equals(resId, mainLockWallpaperInfo.id.resId) && item.getInnerId() == mainLockWallpaperInfo.id.innerId) {
                item.setUseFlag(item.getUseFlag() | 2);
                item.setUsage(true);
            }
        }
    }

    /**
     * Inner apk_res items use getLiveWallpaperThumbPath with "apk_res" in the resId slot and the
     * inner id as folder, so service "s" with inner id 3 gives <cache>s/3/apk_res.jpg; other inner
     * items have no candidate, and non-inner items ask ThumbPathHelper. When the candidate is
     * missing, <cache>/<packageName>.jpg is returned without checking that it exists.
     */
    public static String getLiveThumbPath(ThemeItem themeItem) {
        ThemeLog.d("j", "getLiveThumbPath() called with: themeItem = [" + themeItem + "]");
        String thumbPath = null;
        if (themeItem.getIsInnerRes()) {
            if (!TextUtils.isEmpty(themeItem.getLWPackageType()) && TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
                ThemeApp.getInstance();
                thumbPath = getLiveWallpaperThumbPath(themeItem.getServiceName(), themeItem.getLWPackageType(), String.valueOf(themeItem.getInnerId()));
            }
        } else {
            thumbPath = ThumbPathHelper.getInstance().getThumbImgPath(themeItem, 0);
        }

        if (ThemeFileUtils.isFileExists(thumbPath)) {
            return thumbPath;
        } else {
            StringBuilder path = new StringBuilder();
            path.append(StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath()).append(File.separator).append(themeItem.getPackageName()).append(".jpg");
            return path.toString();
        }
    }

    /**
     * Items of category 14 are rewritten as online live wallpapers, with mp4 package type and
     * supported apply type 12; other items and null are left alone.
     */
    public static void adjustOnlineLiveItem(ThemeItem item) {
        if (item != null && item.getCategory() == 14) {
            item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            item.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            item.setLWPackageType("mp4");
            item.setSupportApplyType(12);
        }

    }

    /**
     * Builds <cache><serviceName>/<innerRes>/<resId>.jpg with no separator between the cache path
     * and serviceName; nothing is checked on disk.
     */
    public static String getLiveWallpaperThumbPath(String serviceName, String resId, String innerRes) {
        StringBuilder path = new StringBuilder();
        StorageManagerWrapper mStorageCacheManager = StorageManagerWrapper.getInstance();
        path.append(mStorageCacheManager.getInternalLiveWallpaperCachePath()).append(serviceName).append(File.separator).append(innerRes).append(File.separator).append(resId).append(".jpg");
        return path.toString();
    }

    /**
     * A null id becomes ""; getDesktopWallpaperPath reads this same key back.
     */
    public static void setWallpaperApplyFlag(Context context, String id) {
        logging.LogHelper.logValue("setWallApplyFlag, id is ", id, "j");
        if (id == null) {
            id = "";
        }

        GlobalSettingsUtils.putString(context, "desktop_wallpaper", id);
    }

    /**
     * Cache layout like getLiveLockWallpaperPath; the suffix is ".jpg" when isNoUnfoldLock is set
     * or off a fold, else "_unfold.jpg".
     */
    public static String getLiveWallpaperImagePath(String liveWallpaperRootPath, String resId, String innerRes, boolean isNoUnfoldLock) {
        StringBuilder wallpaperPath = new StringBuilder();
        wallpaperPath.append(StorageManagerWrapper.getInstance().getInternalLiveWallpaperCachePath()).append(liveWallpaperRootPath).append(File.separator).append(innerRes).append(File.separator).append(resId);
        if (isNoUnfoldLock) {
            wallpaperPath.append(".jpg");
        } else if (CommonUtils2.getInstance().isFold()) {
            wallpaperPath.append("_unfold.jpg");
        } else {
            wallpaperPath.append(".jpg");
        }

        return wallpaperPath.toString();
    }

    public static void putWallpaperSetting(Context context, String key, String id) {
        if (id == null) {
            id = "";
        }

        GlobalSettingsUtils.putString(context, key, id);
    }

    /**
     * Overseas builds return the raw setting; others pass it through normalizeWallpaperResId, so
     * "12-3" becomes a single numeric id while a path is unchanged.
     */
    public static String getLockWallpaperPath(Context context) {
        return ThemeUtils.isOverseas() ? GlobalSettingsUtils.getString(context, "lockscreen_wallpaper") : normalizeWallpaperResId(GlobalSettingsUtils.getString(context, "lockscreen_wallpaper"));
    }

    /**
     * Sets usage and use flag from a map of screen code to in-use bean. Only categories 2 and 9
     * are handled, and a null item, null map or empty map only logs. Flags start cleared; each
     * matching screen adds its part, and a later non-match does not undo an earlier match.
     */
    public static void setThemeItemUseFlag(ThemeItem item, HashMap wallpaperInfoMap) {
        if (item != null && wallpaperInfoMap != null && wallpaperInfoMap.size() > 0) {
            if (item.getCategory() != 2 && item.getCategory() != 9) {
                ThemeLog.d("j", "setThemeItemUseFlag category is not ");
                return;
            }

            item.setUsage(false);
            item.setUseFlag(0);
            ThemeLog.d("j", "setThemeItemUseFlag paper name is " + item.getName());
            for (Integer screenType : (Set<Integer>) wallpaperInfoMap.keySet()) {
                ThemeWallpaperInfoInUse wallpaperInfoInUse = (ThemeWallpaperInfoInUse) wallpaperInfoMap.get(screenType);
                // Missing beans and type 13 entries are never compared.
                if (wallpaperInfoInUse == null || wallpaperInfoInUse.type == 13) {
                    continue;
                }

                boolean isSameType = false;
                if (wallpaperInfoInUse.type == 9) {
                    androidx.profileinstaller.c_2.s(new StringBuilder("setWallpaperItemUseFlag: compare static ::: ").append(item.getResId()).append(" -- ").append(item.getName()).append(" --- "), wallpaperInfoInUse.id.resId, "j");
                    // A static entry matches when its resId is non-empty and equals either the
                    // item's name or its resId.
                    if (!TextUtils.isEmpty(wallpaperInfoInUse.id.resId) && (TextUtils.equals(item.getName(), wallpaperInfoInUse.id.resId) || TextUtils.equals(item.getResId(), wallpaperInfoInUse.id.resId))) {
                        androidx.profileinstaller.c_2.s(new StringBuilder("setWallpaperItemUseFlag: equals :: ").append(item.getResId()).append(" -- "), wallpaperInfoInUse.id.resId, "j");
                        isSameType = true;
                    }
                } else if (wallpaperInfoInUse.type == 2) {
                    try {
                        // Online live entries match by resId only; other live entries also need
                        // the bean's service name to start with the item's, so item service "a.b"
                        // matches bean service "a.b.Impl".
                        if (TextUtils.equals(ThemeConstants.ONLINE_LIVE_PKG_NAME, wallpaperInfoInUse.packageName)) {
                            isSameType = TextUtils.equals(item.getResId(), wallpaperInfoInUse.id.resId);
                        } else {
                            isSameType = TextUtils.equals(item.getResId(), wallpaperInfoInUse.id.resId) && wallpaperInfoInUse.serviceName != null && item.getServiceName() != null
                                    && wallpaperInfoInUse.serviceName.startsWith(item.getServiceName());
                        }
                    } catch (Exception e) {
                        TextHelper.logExceptionError(e, new StringBuilder("setWallpaperItemUseFlag:"), "j");
                    }
                }

                if (isSameType) {
                    item.setUsage(true);
                    int useFlag = item.getUseFlag();
                    int type = screenType;
                    ThemeLog.d("j", "attachUseFlag:" + Integer.toBinaryString(useFlag) + ",type=" + type);
                    // With multi-wallpaper support each code sets its own bit: 101 gives 0x20, 102
                    // 0x10, 103 8, 104 4.
                    if (ThemeUtils.isSupportMultiWallpaper()) {
                        if (type == 101) {
                            useFlag |= 0x20;
                        } else if (type == 102) {
                            useFlag |= 0x10;
                        } else if (type == 103) {
                            useFlag |= 8;
                        } else if (type == 104) {
                            useFlag |= 4;
                        } else {
                            ThemeLog.w("j", "attachUseFlag invalid:screenRange=" + type);
                        }
                    } else {
                        // Without it, desk codes 101 and 103 add 1 and lock codes 102 and 104 add
                        // 2, and a result of 3 is folded to 0, which with usage true means home
                        // and lock both: a match on 101 then 102 gives 1, then 3, then 0.
                        switch (type) {
                            case 101:
                            case 103:
                                useFlag |= 1;
                                break;
                            case 102:
                            case 104:
                                useFlag |= 2;
                                break;
                            default:
                                ThemeLog.w("j", "attachUseFlag invalid:screenRange=" + type);
                        }

                        if (useFlag == 3) {
                            useFlag = 0;
                        }
                    }

                    ThemeLog.d("j", "attachUseFlag  result :" + Integer.toBinaryString(useFlag) + ",type=" + type);
                    item.setUseFlag(useFlag);
                    ThemeLog.d("j", "setWallpaperItemUseFlag: after setUseFlag " + item.getName() + " -- " + item.getUseFlag());
                    continue;
                }

                // An earlier match has left usage true, so a non-matching screen skips the reset
                // below.
                if (item.getUsage()) {
                    continue;
                }

                item.setUsage(false);
                item.setUseFlag(0);
                ThemeLog.d("j", "setWallpaperItemUseFlag: reset setUseFlag " + item.getName() + " -- " + item.getUseFlag());
            }

            // In multi-wallpaper mode a zero flag can only mean no match, so usage is cleared; in
            // the other mode 0 with usage true stays meaningful.
            if (item.getUseFlag() == 0 && ThemeUtils.isSupportMultiWallpaper()) {
                item.setUsage(false);
            }

            return;
        }

        ThemeLog.d("j", "setThemeItemUseFlag param is null ");
    }

    /**
     * When the gallery app is missing, a quick install from the system image starts and null is
     * returned, so callers must handle null. Otherwise the intent opens the multi-pick action with
     * the given minimum and maximum counts and choose-tab scene 6, and with the crop-transfer flag
     * on it names this app's CropTransferActivity with "from" 1003.
     */
    public static Intent getMultiPickIntent(int minCount, int maxCount, Context context, int chooseImageOperate) {
        Intent intent = null;
        if (!PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery")) {
            String source = "/system/custom/app/VivoGallery/VivoGallery.apk";
            boolean isFromTheme = true;
            String tips = context.getString(R.string.recover_dialog_tip, context.getString(R.string.wallpaper_gallery));
            PackageInstallUtils.quickInstall(context, source, isFromTheme, tips);
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Gallery"));
            intent.setAction("com.vivo.gallery.ACTION_PICK_MULTI");
            intent.setType("image/*");
            intent.putExtra("get-multi-limit", maxCount);
            intent.putExtra("get-multi-limit-min", minCount);
            setGalleryChooseTab(6, context, intent, null);
            if (ThemeConstants.useCropTransferActivity) {
                intent.putExtra("from", 1003);
                intent.putExtra("custom_package_name", context.getPackageName());
                intent.putExtra("custom_activity", "com.evmerel.theme.crop.CropTransferActivity");
            }
        }

        if (intent == null) {
            return null;
        } else {
            intent.putExtra("chooseImageOperate", chooseImageOperate);
            return intent;
        }
    }

    /**
     * Adds the local .itz wallpapers that are not downloading. An item whose edition in the
     * edition map is higher gets hasUpdate (map 5 against item 3); a map entry that is not higher
     * is removed from ResEditionManager (map 3 against item 3). Before appending, one existing
     * entry with the same resId but a different hasUpdate is dropped so the new state replaces it.
     */
    public static void addLocalPapers(ThemeApp app, ArrayList wallpaperList) {
        if (app != null && wallpaperList != null) {
            HashMap<String, Integer> editionMap = ResEditionManager.getResEditionMaps(9);
            ArrayList<ThemeItem> itemList = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), 9, 1);
            ThemeLog.i("j", "itemList.size=" + itemList.size());
            ThemeLog.i("j", "editionMaps=" + editionMap);
            if (itemList.size() > 0) {
                ThemeLog.i("j", "Downloaded paper value: " + itemList);
                boolean isPad = CommonUtils2.getInstance().isPad();
                for (ThemeItem item : itemList) {
                    String resId = item.getResId();
                    // Items without a path, with a non-.itz path, or still downloading are
                    // skipped; addDownloadingPapers picks up the downloading ones.
                    if (!TextUtils.isEmpty(item.getPath()) && item.getPath().endsWith(".itz") && !item.getFlagDownloading()) {
                        if (editionMap != null && editionMap.size() > 0 && editionMap.containsKey(resId)) {
                            if (editionMap.get(resId) > item.getEdition()) {
                                item.setHasUpdate(true);
                                ThemeLog.d("j", "getLocalResItems hasUpdate resType:9,resId:" + item.getResId());
                            } else {
                                ThemeLog.d("j", "getLocalResItems local res already updated.");
                                ResEditionManager.removeResEditonEntry(9, item.getPackageId());
                            }
                        }

                        // The break right after remove ends the for-each before its iterator moves
                        // on, avoiding a ConcurrentModificationException.
                        for (ThemeItem existItem : (ArrayList<ThemeItem>) wallpaperList) {
                            if (TextUtils.equals(existItem.getResId(), item.getResId()) && existItem.getHasUpdate() != item.getHasUpdate()) {
                                wallpaperList.remove(existItem);
                                break;
                            }
                        }

                        if (isPad && item.getSecondarySubtype() == 1) {
                            String thumbPath = item.getThumbPath();
                            if (!TextUtils.isEmpty(thumbPath) && thumbPath.startsWith("file://")) {
                                String landThumb = thumbPath.concat("_LAND");
                                if (MiscHelpers.fileExists(landThumb.replace("file://", ""))) {
                                    item.setLandThumbPath(landThumb);
                                    item.setLandThumbNail(landThumb);
                                } else {
                                    ThemeLog.d("j", "getLocalResItems landPath not exit: ".concat(landThumb));
                                }
                            } else {
                                logging.LogHelper.logValue("getLocalResItems thumbPath empty or not local file : ", thumbPath, "j");
                            }
                        }

                        updateItemUseFlag(item);
                        wallpaperList.add(item);
                    }
                }
            }
        }
    }

    /**
     * Adds only the items still downloading, with the same edition check as addLocalPapers but no
     * removal of existing entries.
     */
    public static void addDownloadingPapers(ThemeApp app, ArrayList wallpaperList) {
        if (app != null) {
            HashMap<String, Integer> editionMap = ResEditionManager.getResEditionMaps(9);
            ArrayList<ThemeItem> itemList = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), 9, 1);
            ThemeLog.i("j", "itemList.size=" + itemList.size());
            if (itemList.size() > 0) {
                for (ThemeItem item : itemList) {
                    String resId = item.getResId();
                    if (!item.getFlagDownloading()) {
                        continue;
                    }

                    if (editionMap != null && editionMap.size() > 0 && editionMap.containsKey(resId)) {
                        if (editionMap.get(resId) > item.getEdition()) {
                            item.setHasUpdate(true);
                            ThemeLog.d("j", "getLocalResItems hasUpdate resType:9,resId:" + item.getResId());
                        } else {
                            ThemeLog.d("j", "getLocalResItems local res already updated.");
                            ResEditionManager.removeResEditonEntry(9, item.getPackageId());
                        }
                    }

                    updateItemUseFlag(item);
                    wallpaperList.add(item);
                }
            }
        }
    }

    /**
     * Adds every local item whatever its download state, with the same edition check as
     * addLocalPapers.
     */
    public static void addLocalItemsWithUpdate(ThemeApp app, ArrayList wallpaperList) {
        if (app != null) {
            HashMap<String, Integer> editionMap = ResEditionManager.getResEditionMaps(9);
            ArrayList<ThemeItem> itemList = LocalItzLoader.getInstances().getLocalResItems(ThemeApp.getInstance(), 9, 1);
            ThemeLog.i("j", "itemList.size=" + itemList.size());
            if (itemList.size() > 0) {
                for (ThemeItem item : itemList) {
                    String resId = item.getResId();
                    if (editionMap != null && editionMap.size() > 0 && editionMap.containsKey(resId)) {
                        if (editionMap.get(resId) > item.getEdition()) {
                            item.setHasUpdate(true);
                            ThemeLog.d("j", "getLocalResItems hasUpdate resType:9,resId:" + item.getResId());
                        } else {
                            ThemeLog.d("j", "getLocalResItems local res already updated.");
                            ResEditionManager.removeResEditonEntry(9, item.getPackageId());
                        }
                    }

                    // The break after remove keeps the for-each from advancing over a modified
                    // list.
                    for (ThemeItem existItem : (ArrayList<ThemeItem>) wallpaperList) {
                        if (existItem.getHasUpdate() != item.getHasUpdate()) {
                            wallpaperList.remove(existItem);
                            break;
                        }
                    }

                    updateItemUseFlag(item);
                    wallpaperList.add(item);
                }
            }
        }
    }

    // For "<id>-<n>.jpg" returns {name without ".jpg", normalized id}; for "<a>--<b>.jpg" returns {a, b}.
    public static String[] resolveLockscreenPathParts(String filePath) {
        String firstPart = "";
        String secondPart = "";
        if (!TextUtils.isEmpty(filePath)) {
            if (resIdJpgPattern.matcher(filePath).matches()) {
                String newFileName = stripJpgSuffix(filePath);
                String[] parts = newFileName.split("-");
                if (parts.length == 2) {
                    String packageId = "";
                    try {
                        // The numeric prefix is lifted by ThemeUtils.mWallpaperResIdExChange
                        // unless it already exceeds that offset: with offset X, "12-3.jpg" gives
                        // second part 12+X, a prefix larger than X is kept, and a prefix equal to
                        // X is lifted too. A prefix too long for a long is logged and leaves the
                        // second part "".
                        long num = Long.valueOf(parts[0]);
                        long compute = num + ThemeUtils.mWallpaperResIdExChange;
                        if (num > ThemeUtils.mWallpaperResIdExChange) {
                            packageId = String.valueOf(num);
                        } else {
                            packageId = String.valueOf(compute);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    secondPart = packageId;
                    firstPart = newFileName;
                }
            } else if (resIdDoubleDashJpgPattern.matcher(filePath).matches()) {
                String newFileName = stripJpgSuffix(filePath);
                String[] parts = newFileName.split("--");
                if (parts.length == 2) {
                    firstPart = parts[0];
                    secondPart = parts[1];
                }
            }
        }

        return new String[]{firstPart, secondPart};
    }

    /**
     * Returns a power-of-two sample size; it stays 1 when both sides fit the request. Otherwise it
     * doubles while both halved sides, divided by the size, exceed the request, then while the
     * four-bytes-per-pixel estimate divided by the size squared exceeds maxmem (104857600 when 0).
     * For 4000x3000 and a 1000x1000 request, halves 2000 and 1500 pass at 1, at 2 they are 1000
     * and 750 and stop, and 48000000/4 fits, so the result is 2.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int maxmem) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Both sides must be inside the request to skip sampling, while the loop below needs both
        // halves above it to grow.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while (halfHeight / inSampleSize > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            int allowedByteCount = maxmem != 0 ? maxmem : 104857600;

            while ((width * height * 4 / (inSampleSize * inSampleSize)) > allowedByteCount) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Accepted codes depend on the device: 101 to 104 on a fold, 101, 102, 105 and 106 on a pad,
     * 101 and 102 elsewhere; others give null. The secure setting is a JSON object keyed by code
     * whose value is JSON text with resId and path:
     * {"101":"{\"resId\":\"7\",\"path\":\"/x.jpg\"}"} with 101 and "7" returns /x.jpg if that file
     * exists. Empty input, a mismatch, a missing file or bad JSON gives null.
     */
    public static String getStaticWallpaperPathFromSettings(int wallpaperType, String resId) {
        if (CommonUtils2.getInstance().isFold()) {
            switch (wallpaperType) {
                case 101:
                case 102:
                case 103:
                case 104:
                    break;
                default:
                    return null;
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            if (wallpaperType != 101 && wallpaperType != 102 && wallpaperType != 105 && wallpaperType != 106) {
                return null;
            }
        } else if (wallpaperType != 101 && wallpaperType != 102) {
            return null;
        }

        if (!TextUtils.isEmpty(resId)) {
            try {
                String jsonStr = Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "static_wallpaper_path_info");
                if (TextUtils.isEmpty(jsonStr)) {
                    return null;
                } else {
                    JSONObject data = new JSONObject(jsonStr);
                    String pathInfo = data.optString(String.valueOf(wallpaperType));
                    if (TextUtils.isEmpty(pathInfo)) {
                        return null;
                    } else {
                        // The per-code value is parsed again because it is itself JSON; a nested
                        // object also works, since optString returns its text.
                        JSONObject pathJson = new JSONObject(pathInfo);
                        if (TextUtils.equals(pathJson.optString("resId"), resId)) {
                            String path = pathJson.optString("path");
                            if (ThemeFileUtils.isFileExists(path)) {
                                return path;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("getStaticWallpaperPathInfo e:"), "j");
            }
        }

        return null;
    }

    /**
     * Turns a ".tmp" name into ".mp3", replacing every ".tmp" occurrence, and drops a numeric
     * counter in parentheses right before the extension: "song(2).tmp" becomes "song(2).mp3" and
     * then "song.mp3". An existing file at the target is deleted first. null comes back for an
     * empty path or when the temp file exists but renaming fails; when the temp file is missing
     * the new name is returned anyway.
     */
    public static String renameTempToMp3(String tempFilePath) {
        if (TextUtils.isEmpty(tempFilePath)) {
            ThemeLog.v("j", "renameTempFile path null, return.");
            return null;
        } else {
            ThemeLog.d("j", "changeFileExtToMP3 for " + tempFilePath);
            File volumeTempFile = new File(tempFilePath);
            String newMp3Tag = tempFilePath.replace(".tmp", ".mp3");
            int tagLocation = newMp3Tag.lastIndexOf("(");
            int tagLocation2 = newMp3Tag.lastIndexOf(")");
            // The "(" must sit after position 0 and the ")" must end just before the last dot, so
            // "(2).tmp" and "a(2)b.tmp" keep their counters.
            if (tagLocation > 0 && tagLocation2 > 0 && tagLocation2 > tagLocation && tagLocation2 + 1 == newMp3Tag.lastIndexOf(".")) {
                String mp3IndexStr = newMp3Tag.substring(tagLocation + 1, tagLocation2);
                if (TextUtils.isDigitsOnly(mp3IndexStr)) {
                    newMp3Tag = MiscHelpers.appendSubstring(newMp3Tag, 0, tagLocation, new StringBuilder(), ".mp3");
                }
            }

            File volumeMp3File = new File(newMp3Tag);
            if (volumeMp3File.exists()) {
                ThemeLog.v("j", newMp3Tag + " exists, so delete it.");
                volumeMp3File.delete();
            }

            return volumeTempFile.exists() && !volumeTempFile.renameTo(new File(newMp3Tag)) ? null : newMp3Tag;
        }
    }

    // True while any live wallpaper is set (the system reports wallpaper info only for live ones).
    public static boolean isUsingLiveWallpaper(Context context) {
        com.evmerel.theme.wallpaper.utils.PaperUtils.checkIfUsingLiveWallpaper(context);
        return com.evmerel.theme.wallpaper.utils.PaperUtils.isUsingLiveWallpaper();
    }

    /**
     * Overseas builds return the raw setting; others normalize "N-M" ids as getLockWallpaperPath
     * does.
     */
    public static String getDesktopWallpaperPath(Context context) {
        return ThemeUtils.isOverseas() ? GlobalSettingsUtils.getString(context, "desktop_wallpaper") : normalizeWallpaperResId(GlobalSettingsUtils.getString(context, "desktop_wallpaper"));
    }

    /**
     * Only static wallpapers on a pad qualify. applyType 3 needs both land files, 1 the desktop
     * land file, 2 the lock land file; any other applyType, including 4 and 64, gives false.
     */
    public static boolean isPadLandWallpaperExists(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        boolean result = false;
        if (wallpaperInfoInUse != null && wallpaperInfoInUse.type == 9 && CommonUtils2.getInstance().isPad()) {
            if (wallpaperInfoInUse.applyType == 3) {
                result = ThemeFileUtils.isFileExists(wallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath) && ThemeFileUtils.isFileExists(wallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath);
            } else if (wallpaperInfoInUse.applyType == 1) {
                result = ThemeFileUtils.isFileExists(wallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath);
            } else if (wallpaperInfoInUse.applyType == 2) {
                result = ThemeFileUtils.isFileExists(wallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath);
            }
        }

        return result;
    }

    /**
     * Reads any settings key and normalizes an "N-M" value into a single id.
     */
    public static String getSettingWallpaperResId(ThemeApp app, String resID) {
        return normalizeWallpaperResId(GlobalSettingsUtils.getString(app, resID));
    }

    /**
     * False for an empty or missing path, and also when a compressed copy for this path,
     * modification time and rotation is already cached, since that copy will be used. Otherwise
     * the bounds are decoded and compression is needed when the four-bytes-per-pixel estimate
     * exceeds size (104857600 when size is 0 or less) or either side exceeds 8000: 9000x4000 needs
     * it for its width, 4000x3000 does not. A degree of -1 means the rotation is read from the
     * file.
     */
    public static boolean needCompress(int size, int degree, String originPath) {
        if (TextUtils.isEmpty(originPath)) {
            return false;
        } else if (!MiscHelpers.fileExists(originPath)) {
            return false;
        } else {
            boolean needCompress = false;
            int originFilePathDegree = degree == -1 ? BitmapUtils.readPictureDegree(originPath) : degree;
            String targetFilePath = StorageManagerWrapper.getInstance().getInternalCachePath(1) + getCompressCacheFileName(originFilePathDegree, originPath);
            File targetFile = new File(targetFilePath);
            if (!TextUtils.isEmpty(targetFilePath) && targetFile.exists() && targetFile.length() > 0L) {
                return false;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(originPath, options);
                int height = options.outHeight;
                int width = options.outWidth;
                int fileMemorySize = width * height * 4;
                PluginUtils.appendAndLog(androidx.collection.x_2.s("checkIsImgNeedCompress, height: ", height, ", width:", width, ", fileMemorySize:"), fileMemorySize, "j");
                if (fileMemorySize > (size > 0 ? size : 104857600) || height > 8000 || width > 8000) {
                    needCompress = true;
                }

                PluginUtils.infoWithBoolean("checkIsImgNeedCompress needCompress:", needCompress, "j");
                return needCompress;
            }
        }
    }

    /**
     * Only ids of the form "N-M" change: N is lifted by ThemeUtils.mWallpaperResIdExChange unless
     * it already exceeds it, and the "-M" part is dropped. Everything else, including null, empty
     * and full paths, comes back unchanged.
     */
    public static String normalizeWallpaperResId(String resId) {
        if (!TextUtils.isEmpty(resId) && resIdPattern.matcher(resId).matches()) {
            String[] parts = resId.split("-");
            if (parts.length == 2) {
                try {
                    long num = Long.valueOf(parts[0]);
                    long compute = num + ThemeUtils.mWallpaperResIdExChange;
                    if (num > ThemeUtils.mWallpaperResIdExChange) {
                        resId = String.valueOf(num);
                    } else {
                        resId = String.valueOf(compute);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return resId;
    }

    /**
     * Sets the factory-data flag and empties the main apply-info keys in both the secure table and
     * the GlobalSettingsUtils store; the secondary keys only on a fold, and the land keys only on
     * a pad and only through putString.
     */
    public static void clearApplyInfoSettings() {
        GlobalSettingsUtils.putSecureInt(ThemeApp.getInstance().getApplicationContext(), "wallpaper_factorydata_flag", 1);
        GlobalSettingsUtils.putSecureString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info", "");
        GlobalSettingsUtils.putSecureString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_lock", "");
        GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info", "");
        GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_lock", "");
        if (CommonUtils2.getInstance().isFold()) {
            GlobalSettingsUtils.putSecureString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_secondary", "");
            GlobalSettingsUtils.putSecureString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_secondary_lock", "");
            GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_secondary", "");
            GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_secondary_lock", "");
        }

        if (CommonUtils2.getInstance().isPad()) {
            GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_land", "");
            GlobalSettingsUtils.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_lock_land", "");
        }

    }

    /**
     * Lazily loads the resources package context and reloads it when the soft reference has been
     * cleared; returns null when the package is not installed.
     */
    public static Context getWallpaperResContext(Context context) {
        if (resContextRef == null) {
            loadWallpaperResContext(context);
        } else {
            Context ctx = (Context) resContextRef.get();
            if (ctx == null) {
                loadWallpaperResContext(context);
            }
        }

        if (resContextRef == null) {
            ThemeLog.v("j", "Faild to get wallpaper context");
            return null;
        } else {
            return (Context) resContextRef.get();
        }
    }

    /**
     * Produces a picture no larger than the request: bounds first, then a sampled decode, then a
     * scale by the smaller of the width and height ratios, rotated and saved to the compressed
     * cache. For 4000x3000 into 1080x1920, sampling stays at 1, the ratios are 0.27 and 0.64, and
     * the saved image is 1080x810. A decode failure or any exception returns inputPath.
     */
    public static String compressImageIfNeeded(int reqWidth, int reqHeight, String inputPath) {
        Bitmap originalBitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            originalBitmap = BitmapFactory.decodeFile(inputPath, options);
            ThemeLog.w("j", "compressImageIfNeeded originalWidth=" + options.outWidth + ", originalHeight=" + options.outHeight + ", reqWidth=" + reqWidth + ", reqHeight=" + reqHeight);
            options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight, 0);
            options.inJustDecodeBounds = false;
            originalBitmap = BitmapFactory.decodeFile(inputPath, options);
            if (originalBitmap == null) {
                ThemeLog.e("j", "decode error return inputPath");
                return inputPath;
            }

            int originFilePathDegree = BitmapUtils.readPictureDegree(inputPath);
            String compressedBitmapPath = StorageManagerWrapper.getInstance().getInternalCachePath(1) + getCompressCacheFileName(originFilePathDegree, inputPath);
            ThemeLog.w("j", "normal bitmap outputPath=" + compressedBitmapPath);
            File path = new File(compressedBitmapPath);
            // A cached copy for the same path, modification time and rotation is returned before
            // any scaling.
            if (!TextUtils.isEmpty(compressedBitmapPath) && path.exists() && path.length() > 0L) {
                return compressedBitmapPath;
            }

            int originalWidth = options.outWidth;
            // A picture that already fits is only rotated; if the rotated file is not there,
            // inputPath is used.
            if (originalWidth <= reqWidth && options.outHeight <= reqHeight) {
                String notCompressPath = resetImageOrientation(originFilePathDegree, inputPath, compressedBitmapPath);
                if (!new File(notCompressPath).exists()) {
                    ThemeLog.e("j", "getCompressedBitmapPath, not compressed bitmap Not!Exist! use origin path");
                    notCompressPath = inputPath;
                }

                ThemeLog.w("j", "notCompressPath=" + notCompressPath);
                return notCompressPath;
            }

            // The ratios use the original size, and the scale is applied to the decoded bitmap.
            float scale = Math.min((float) reqWidth / originalWidth, (float) reqHeight / options.outHeight);
            Bitmap scaledBitmap = originalBitmap;
            if (scale < 1.0F) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
            }

            // processCompressedBitmap applies the rotation and writes the cache file.
            Bitmap outputBitmap = processCompressedBitmap(scaledBitmap, compressedBitmapPath, originFilePathDegree);
            originalBitmap.recycle();
            if (outputBitmap != null) {
                outputBitmap.recycle();
            }

            return compressedBitmapPath;
        } catch (Exception e) {
            ThemeLog.e("j", "compressImageIfNeeded error: " + e.getMessage());
            return inputPath;
        } finally {
            if (originalBitmap != null) {
                originalBitmap.recycle();
            }

        }
    }

    /**
     * Refreshes deskWallpaperInUse and lockWallpaperInUse from codes 101 and 102; without the
     * operate service both keep their previous values.
     */
    public static void refreshInUseInfo() {
        WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
        if (mWallpaperOperateService != null) {
            String deskJson = mWallpaperOperateService.getWallpaperInfoInUse(101);
            String lockJson = mWallpaperOperateService.getWallpaperInfoInUse(102);
            deskWallpaperInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(deskJson, ThemeWallpaperInfoInUse.class);
            lockWallpaperInUse = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(lockJson, ThemeWallpaperInfoInUse.class);
        }

    }

    /**
     * A non-empty file already at targetFilePath is returned as is. Otherwise the picture is
     * decoded with a long edge of at most 8000 and the memory limit size, rotated when the degree
     * (read from the file for -1) is non-zero, and saved; the target is returned if it now exists,
     * else originFilePath.
     */
    public static String compressImgAndSaveToFile(int size, String originFilePath, int originFilePathDegree, String targetFilePath) {
        if (!TextUtils.isEmpty(targetFilePath) && MiscHelpers.fileExists(targetFilePath) && new File(targetFilePath).length() > 0L) {
            ThemeLog.i("j", "compressImgAndSave2File, targetPath:" + targetFilePath + " already exists, use cache");
            return targetFilePath;
        }

        Bitmap bitmap = getCompressedBitmapWithMaxSize(size, 8000, originFilePath);
        if (bitmap != null) {
            if (originFilePathDegree == -1) {
                originFilePathDegree = BitmapUtils.readPictureDegree(originFilePath);
            }
            ThemeLog.i("j", "compressImgAndSave2File, saveCompressedBitmap2TargetPath:" + targetFilePath + ";degree:" + originFilePathDegree + ";isResetDegree:true");
            if (originFilePathDegree != 0) {
                ThemeLog.i("j", "compressImgAndSave2File degree:" + originFilePathDegree);
                bitmap = BitmapUtils.rotateBitmap(bitmap, originFilePathDegree);
            }
            ThemeFileUtils.saveBitmapFile(bitmap, targetFilePath);
        }

        if (MiscHelpers.fileExists(targetFilePath)) {
            return targetFilePath;
        }

        ThemeLog.e("j", "compressImgAndSave2File, compressed bitmap Not!Exist! use origin path");
        return originFilePath;
    }

    /**
     * Copies category, inner flag, id and name into a new bean, and non-inner items are marked as
     * needing a crop. For category 9 an .itz path is replaced by its first extracted image, and
     * that one path goes into all four desktop and lock slots. A null item gives null.
     */
    public static ThemeWallpaperInfoInUse buildInUseInfoFromItem(ThemeItem themeItem) {
        if (themeItem == null) {
            return null;
        } else {
            ThemeWallpaperInfoInUse wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
            wallpaperInfoInUse.type = themeItem.getCategory();
            wallpaperInfoInUse.isInnerRes = themeItem.getIsInnerRes();
            if (!themeItem.getIsInnerRes()) {
                wallpaperInfoInUse.needCrop = true;
            }

            wallpaperInfoInUse.id.resId = themeItem.getResId();
            wallpaperInfoInUse.wallpaperName = themeItem.getName();
            if (themeItem.getCategory() == 9) {
                String wallpaperPath = themeItem.getPath();
                if (wallpaperPath != null && wallpaperPath.endsWith(".itz")) {
                    wallpaperPath = getWallpaperPathFromItzPath(wallpaperPath)[0];
                }

                wallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = wallpaperPath;
                wallpaperInfoInUse.wallpaperPath.wallpaperLockPath = wallpaperPath;
                wallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = wallpaperPath;
                wallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = wallpaperPath;
            }

            return wallpaperInfoInUse;
        }
    }

    /**
     * Deletes the old thumbnail and writes the new one as a JPEG at quality 90 under the write
     * lock from FileLockUtils, then widens its permissions with ThemeUtils.chmodDir. The finally
     * block closes the stream and releases the lock on every path, including the early return when
     * no descriptor opens; failures are logged and the file may be left missing.
     */
    public static void saveCurrentWallpaperThumb(Bitmap bmp) {
        File cacheFile = new File("/data/bbkcore/theme/.dwd/currentWallpaper.jpg");
        cacheFile.delete();
        FileAccessLock session = null;
        ParcelFileDescriptor.AutoCloseOutputStream fout = null;

        try {
            session = FileLockUtils.lockSafeWrite(cacheFile.getAbsolutePath());
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(cacheFile, 939524096);
            if (fd == null) {
                return;
            }

            fout = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            ThemeUtils.chmodDir(cacheFile);
        } catch (Exception e) {
            ThemeLog.d("j", "saveInnerLiveWallpaperThumbToFile failed");
        } finally {
            VivoIoUtils.closeSilently(fout);
            FileLockUtils.unlockSafeWrite(session);
        }

    }

    /**
     * Returns a primary and a secondary image path for an extracted .itz package; both start as
     * the input, which is what comes back for a non-.itz or missing file. The primary is the first
     * file listed in the package's wallpaper folder, and File.listFiles promises no order. Only
     * fold and pad devices look for a secondary: overseas builds take a second file from the same
     * folder when there is one, others the first file of wallpaper_second, falling back to the
     * primary.
     */
    public static String[] getWallpaperPathFromItzPath(String wallpaperPath) {
        String[] paths = new String[]{wallpaperPath, wallpaperPath};
        if (!TextUtils.isEmpty(wallpaperPath) && wallpaperPath.endsWith(".itz")) {
            File wallpaperPathFile = new File(wallpaperPath);
            if (!wallpaperPathFile.exists()) {
                return paths;
            } else {
                String fileName = wallpaperPathFile.getName().replace(".itz", "");
                // The folder name is the package file name without ".itz": "/d/abc.itz" is looked
                // up as <new wallpaper folder>abc/wallpaper/.
                String tempPath = StorageManagerWrapper.getInstance().getInternalWallSrcPathNew() + fileName + "/wallpaper/";
                File temp = new File(tempPath);
                if (temp.exists() && temp.isDirectory()) {
                    File[] files = temp.listFiles();
                    if (files == null || files.length == 0) {
                        ThemeLog.e("j", "getWallpaperPathFromItzPath path not exits. picPath=" + files);
                        return paths;
                    } else if (files[0] == null || !ThemeFileUtils.isFileExists(files[0].getPath())) {
                        ThemeLog.e("j", "getWallpaperPathFromItzPath path not exits. picPath=" + files);
                        return paths;
                    } else {
                        paths[0] = files[0].getPath();
                        if (!CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()) {
                            return paths;
                        } else {
                            if (DeviceTypeUtils.isOverseas() && files.length >= 2) {
                                paths[1] = files[1].getPath();
                            } else {
                                String tempPath2 = StorageManagerWrapper.getInstance().getInternalWallSrcPathNew() + fileName + "/wallpaper_second/";
                                File temp2 = new File(tempPath2);
                                if (temp2.exists() && temp2.isDirectory()) {
                                    File[] files2 = temp2.listFiles();
                                    if (files2 != null && files2.length != 0 && files2[0] != null && ThemeFileUtils.isFileExists(files2[0].getPath())) {
                                        paths[1] = files2[0].getPath();
                                        return paths;
                                    } else {
                                        ThemeLog.e("j", "getWallpaperPathFromItzPath second path not exits. picPath2=" + files2);
                                        paths[1] = paths[0];
                                        return paths;
                                    }
                                } else {
                                    logging.LogHelper.logValue("getWallpaperPathFromItzPath second tempPath not exits. tempPath=", tempPath2, "j");
                                    paths[1] = paths[0];
                                    return paths;
                                }
                            }

                            return paths;
                        }
                    }
                } else {
                    logging.LogHelper.logValue("getWallpaperPathFromItzPath tempPath not exits. tempPath=", tempPath, "j");
                    return paths;
                }
            }
        } else {
            logging.LogHelper.logValue("getWallpaperPathFromItzPath. wallpaperPath=", wallpaperPath, "j");
            return paths;
        }
    }

    /**
     * True only with a non-null initState that reports local init and a category 9 item, so a live
     * category 2 item is never copied asynchronously. A null initState gives false.
     */
    public static boolean needCopyFilesAsync(InitState initState, ThemeItem themeItem) {
        boolean copyAsync = false;
        if (initState != null) {
            boolean localStatic = initState.isLocalInit() && themeItem.getCategory() == 9;
            if (themeItem.getCategory() != 2) {
                copyAsync = localStatic;
            }

            MiscHelpers.logBoolean("copyFilesAsync ", copyAsync, "j");
        }

        return copyAsync;
    }

    /**
     * Decodes the first entry, in the archive's own entry order, whose lower-cased name ends in
     * .jpg, .jpeg or .png; if that entry does not decode, null is returned without trying later
     * entries. The zip file is closed in finally.
     */
    public static Bitmap getZipFirstImageBitmap(String zipFilePath) {
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName().toLowerCase();
                if (entryName.endsWith(".jpg") || entryName.endsWith(".jpeg") || entryName.endsWith(".png")) {
                    Bitmap bitmap;
                    // try-with-resources closes the entry stream before the bitmap is returned.
                    try (InputStream inputStream = zipFile.getInputStream(entry)) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }

                    return bitmap;
                }
            }
        } catch (IOException e) {
            // an unreadable archive yields no image
        } finally {
            VivoIoUtils.closeSilently(zipFile);
            VivoIoUtils.closeSilently((Closeable) null);
        }

        return null;
    }

    /**
     * Rewrites the apply JSON for one screen: for 1002 the secondIsDeepOpened value becomes
     * isDeepOpened, and secondIsDeepOpened is removed for every screen.
     * {"isDeepOpened":1,"secondIsDeepOpened":0} gives {"isDeepOpened":0} for 1002 and
     * {"isDeepOpened":1} for 1001. Unparsable input returns "{}".
     */
    public static String buildJsonForScreen(int processWallpaperType, String wallpaperJson) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = new JSONObject(wallpaperJson);
            if (processWallpaperType == 1002 && jsonObject.has("secondIsDeepOpened")) {
                jsonObject.put("isDeepOpened", jsonObject.optInt("secondIsDeepOpened"));
            }

            jsonObject.remove("secondIsDeepOpened");
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("writeToSettings: exception "), "j");
        }

        return jsonObject.toString();
    }

    /**
     * Finds a thumbnail inside an extracted .itz package: overseas builds look in the wallpaper
     * folder under the type-9 save path, others in the thumb folder under the new wallpaper
     * folder. An overseas fold prefers a file whose path contains "_outer", a pad asking for a
     * land thumbnail prefers "_land", and otherwise the first listed file is returned. A missing
     * package or folder gives "".
     */
    public static String getItzThumbPath(String wallpaperPath, ThumbCacheUtils.TYPE wallpaperThumbType) {
        if (!TextUtils.isEmpty(wallpaperPath) && wallpaperPath.endsWith(".itz")) {
            File wallpaperPathFile = new File(wallpaperPath);
            if (!wallpaperPathFile.exists()) {
                return "";
            }

            String fileName = wallpaperPathFile.getName().replace(".itz", "");
            String tempPath;
            boolean overSeaOlds = DeviceTypeUtils.isOverseas();
            if (overSeaOlds) {
                tempPath = StorageManagerWrapper.getInstance().getResSavePath(9) + fileName + "/wallpaper/";
            } else {
                tempPath = StorageManagerWrapper.getInstance().getInternalWallSrcPathNew() + fileName + "/thumb/";
            }

            ThemeLog.d("j", "getItzPaperPath: tempPath = " + tempPath);
            File temp = new File(tempPath);
            if (temp.exists() && temp.isDirectory()) {
                File[] files = temp.listFiles();
                if (files != null && files.length != 0 && files[0] != null) {
                    if (overSeaOlds && CommonUtils2.getInstance().isFold()) {
                        for (File file : files) {
                            if (file.isFile() && file.getPath().contains("_outer")) {
                                return file.getPath();
                            }
                        }
                    } else if (CommonUtils2.getInstance().isPad() && wallpaperThumbType == ThumbCacheUtils.TYPE.DEF_TYPE_LAND) {
                        for (File file : files) {
                            if (file.isFile() && file.getPath().contains("_land")) {
                                return file.getPath();
                            }
                        }
                    }

                    return files[0].getPath();
                }

                return "";
            }

            logging.LogHelper.logValue("getWallpaperPathFromItzPath tempPath not exits. tempPath=", tempPath, "j");
        }

        return "";
    }

    /**
     * An OutOfMemoryError while decoding is logged and null is returned.
     */
    public static Bitmap decodeBitmapSafely(int reqWidth, int reqHeight, String infoPath) {
        Bitmap bitmap = null;

        try {
            bitmap = decodeSampledFile(reqWidth, reqHeight, 0, infoPath);
        } catch (OutOfMemoryError e) {
            ThemeLog.v("j", "Can't decode resource");
        }

        return bitmap;
    }

    /**
     * Opens the gallery to pick a wallpaper. A lite build on the newer pick flow shows the install
     * guide (custom) or a recover dialog and returns; without the newer flow and without the
     * gallery app, a quick install starts and it returns. Otherwise it builds the intent through
     * getGalleryIntent, adjusts it and starts it; a failure to start is logged.
     */
    public static void gotoGallery(Context context, boolean isFromCustom, boolean isCustomVideoRing, int gallerUsage, boolean needShowTabAll, Bundle bundle, int type) {
        if (isGalleryPickSupported()) {
            ThemeLog.w("j", "installationPackageThemeAndGallery--isLite():" + CommonUtils2.getInstance().isLite());
            if (CommonUtils2.getInstance().isLite()) {
                if (isFromCustom) {
                    RouteNavigator.jumpWithContext(context, "/BizInternal/InstallThemeGuideActivity");
                } else {
                    ThemeDialogManager themeDialogManager = new ThemeDialogManager(context, new RecoverInstallListener(context, isFromCustom));
                    themeDialogManager.showRecoverInstallDialog();
                }

                ThemeLog.w("j", "gotoGallery--installationPackageThemeAndGallery--not match");
                return;
            }
        } else if (!PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery")) {
            PackageInstallUtils.quickInstall(context, "/system/custom/app/VivoGallery/VivoGallery.apk", true, context.getString(R.string.recover_dialog_tip, context.getString(R.string.wallpaper_gallery)), isFromCustom);
            ThemeLog.w("j", "gotoGallery--installationPackageThemeAndGallery--not match");
            return;
        }

        File tempPic = new File("111");
        if (!tempPic.exists()) {
            try {
                ThemeFileUtils.createNewThemeFile(tempPic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ThemeUtils.chmod(tempPic);
        }

        try {
            Intent galleryIntent;
            // For a video ring the caller's isFromCustom goes in the needCrop position and
            // isFromCustom itself is false; otherwise isFromCustom is true and the caller's value
            // again goes in as needCrop.
            if (isCustomVideoRing) {
                galleryIntent = getGalleryIntent(context, false, isFromCustom, true, bundle, type);
            } else {
                galleryIntent = getGalleryIntent(context, true, isFromCustom, false, bundle, type);
            }

            // The caller's gallerUsage replaces "from" only when the intent already carries a
            // different value.
            if (galleryIntent.hasExtra("from") && galleryIntent.getIntExtra("from", -1) != gallerUsage) {
                galleryIntent.putExtra("from", gallerUsage);
            }

            // Replaces any tab list set earlier with four tabs and selects the live photo tab by
            // default.
            if (needShowTabAll) {
                ArrayList<String> imageTabList = new ArrayList<>();
                imageTabList.add("tab_all");
                imageTabList.add("tab_photo");
                imageTabList.add("tab_video");
                imageTabList.add("tab_live_photo");
                galleryIntent.putStringArrayListExtra("image_pick_page_tab_list", imageTabList);
                galleryIntent.putExtra("image_pick_page_tab_select_default", "tab_live_photo");
            }

            galleryIntent.putExtra("set-as-wallpaper", true);
            galleryIntent.putExtra("bg_path", "111");
            if (isFromCustom) {
                galleryIntent.addFlags(268435456);
            }

            // The top activity's isFromSetting is forwarded only when it implements
            // FromSettingChecker.
            Activity topActivity = ThemeApp.getInstance().getTopActivity();
            if (topActivity instanceof FromSettingChecker) {
                galleryIntent.putExtra("isFromSetting", ((FromSettingChecker) topActivity).isFromSetting());
            }
            // Runs before startActivity so the pad helper can adjust the intent for a full-screen
            // start.
            PadAdapterHelper.getInstance().tryPadFullScreenStartActivityIfNeed(context, galleryIntent, true);
            context.startActivity(galleryIntent);
            ThemeLog.d("j", "gotoGallery success");
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("Failed to  gotoGallery, Exception is "), "j");
        }
    }

    /**
     * Decodes bounds only, picks the sample size for the request and memory limit (0 meaning the
     * default), then decodes for real; a failed decode is logged and returns null.
     */
    public static Bitmap decodeSampledFile(int reqWidth, int reqHeight, int memorySize, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = calculateSampleSize(options, reqWidth, reqHeight, memorySize);
        MiscHelpers.logInt("inSampleSize:", inSampleSize, "j");
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            ThemeLog.v("j", "failed to decode stream ");
        }

        return bitmap;
    }

    /**
     * Reads a boolean from the gallery app's meta-data, false when absent; a missing package or
     * any exception gives false.
     */
    public static boolean isGalleryChooseFollowSupported() {
        try {
            ApplicationInfo info = ThemeApp.getInstance().getPackageManager().getApplicationInfo("com.vivo.gallery", PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                boolean isSupportImageChoose = info.metaData.getBoolean("com.vivo.gallery.support.image.choose.custom.close", false);
                ThemeLog.i("j", "hasSupportGalleryChooseFollow isSupportImageChoose:" + isSupportImageChoose);
                return isSupportImageChoose;
            }
        } catch (Exception e) {
            ThemeLog.w("j", "hasSupportGalleryChooseFollow NameNotFoundException");
        }

        return false;
    }

    /**
     * Both decode passes read the same stream; an OutOfMemoryError gives null.
     */
    public static Bitmap decodeSampledStream(InputStream is, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight, 0);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            if (bitmap == null) {
                ThemeLog.v("j", "failed to decode stream ");
            }
        } catch (OutOfMemoryError e) {
            ThemeLog.v("j", "Can't decode resource");
        }

        return bitmap;
    }

    /**
     * A global meta-data flag of 1 enables image choose outright. Otherwise the choose value must
     * reach a threshold by build: 30100000 overseas, 7170000 on a pad, 8070000 elsewhere. A
     * missing key reads as -1 and fails every threshold, and a missing package gives false.
     */
    public static boolean isGallerySupportImageChoose(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.vivo.gallery", PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                int supportImageChoose = info.metaData.getInt("com.vivo.gallery.support.image.choose", -1);
                if (info.metaData.getInt("com.vivo.gallery.support.image.choose.global", -1) == 1) {
                    return true;
                }

                if (DeviceTypeUtils.isOverseas()) {
                    RestrictedUsageLogUtils.logRestrictedUsage(6);
                    return supportImageChoose >= 30100000;
                }

                if (DeviceTypeUtils.getInstance().isPad()) {
                    RestrictedUsageLogUtils.logRestrictedUsage(1);
                    return supportImageChoose >= 7170000;
                }

                RestrictedUsageLogUtils.logRestrictedUsage(1);
                return supportImageChoose >= 8070000;
            }
        } catch (Exception e) {
            ThemeLog.w("j", "hasSupportGoToGalleryVersion NameNotFoundException");
        }

        return false;
    }

    /**
     * Opens the URI twice, once for bounds and once for pixels, because the bounds pass uses up
     * the first stream; each stream is closed in its own finally. If the first open fails the
     * bounds stay unset and the sample size is 1. Any Error, such as running out of memory, gives
     * null.
     */
    public static Bitmap decodeSampledUri(Uri startUri, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        try {
            InputStream is = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            try {
                is = ThemeApp.getInstance().getContentResolver().openInputStream(startUri);
                BitmapFactory.decodeStream(is, null, options);
            } catch (FileNotFoundException e) {
                ThemeLog.v("j", "FileNotFoundException:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
            }

            int inSampleSize = calculateSampleSize(options, reqWidth, reqHeight, 0);
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;

            try {
                is = ThemeApp.getInstance().getContentResolver().openInputStream(startUri);
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (Exception e) {
                ThemeLog.v("j", "FileNotFoundException:" + e.getMessage());
            } finally {
                VivoIoUtils.closeSilently(is);
            }
        } catch (Error e) {
            ThemeLog.v("j", "Can't decode resource: " + e.getMessage());
        }

        return bitmap;
    }

    /**
     * Only on a fold: each item gets display type 0 and its use flags from setThemeItemUseFlag
     * against the four per-screen beans mapped by codes 101 to 104.
     */
    public static void refreshFoldItemsUseFlag(List itemList) {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }

        HashMap<Integer, ThemeWallpaperInfoInUse> wallpaperInfoMap = new HashMap<>();
        wallpaperInfoMap.put(101, mainDeskWallpaperInfo);
        wallpaperInfoMap.put(102, mainLockWallpaperInfo);
        wallpaperInfoMap.put(103, secondDeskWallpaperInfo);
        wallpaperInfoMap.put(104, secondLockWallpaperInfo);
        refreshCurrentWallpaperInfo();

        for (ThemeItem item : (List<ThemeItem>) itemList) {
            item.setDisplayType(0);
            setThemeItemUseFlag(item, wallpaperInfoMap);
        }

    }

    /**
     * Adds tab and filter extras for gallery builds whose choose version is at least 4; a lower or
     * missing version, or a null context, leaves the intent unchanged. Scenes 2 to 6 offer all,
     * live collect and live people; scene 7 adds video and live photo; other scenes get the full
     * set. Scenes 2, 4 and 5 preselect live people with all, the rest all. Scene 7 hides plain
     * images; scenes 2, 4, 5 and 6 hide video. The filter JSON here replaces any earlier one.
     */
    public static void setGalleryChooseTab(int scene, Context context, Intent galleryCommonIntent, FilterCondition filterCondition) {
        if (galleryCommonIntent == null) {
            ThemeLog.d("j", "galleryChooseTab intent is null");
        } else {
            PluginUtils.logInt("galleryChooseTab galleryChooseTabUsageScenario:", scene, "j");
            int hasGetGalleryImageChooseVersion = -1;
            if (context == null) {
                ThemeLog.d("j", "hasGetGalleryImageChooseVersion context is null");
            } else {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.vivo.gallery", PackageManager.GET_META_DATA);
                    if (info.metaData != null) {
                        int supportImageChoose = info.metaData.getInt("com.vivo.gallery.support.image.choose.version", -1);
                        ThemeLog.d("j", "hasGetGalleryImageChooseVersion supportImageChoose:" + supportImageChoose);
                        hasGetGalleryImageChooseVersion = supportImageChoose;
                    }
                } catch (Exception e) {
                    ThemeLog.w("j", "hasGetGalleryImageChooseVersion NameNotFoundException");
                }
            }

            PluginUtils.logInt("galleryCommonIntent hasGetGalleryImageChooseVersion:", hasGetGalleryImageChooseVersion, "j");
            if (hasGetGalleryImageChooseVersion < 4) {
                ThemeLog.d("j", "galleryChooseTab hasGetGalleryImageChooseVersion not support");
            } else {
                if (filterCondition == null) {
                    filterCondition = new FilterCondition();
                }

                ArrayList<String> imageTabList = new ArrayList<>();
                imageTabList.add("tab_all");
                switch (scene) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        imageTabList.add("tab_live_collect");
                        imageTabList.add("tab_live_people");
                        break;
                    case 7:
                        imageTabList.add("tab_video");
                        imageTabList.add("tab_live_photo");
                        imageTabList.add("tab_live_collect");
                        imageTabList.add("tab_live_people");
                        break;
                    default:
                        imageTabList.add("tab_photo");
                        imageTabList.add("tab_video");
                        imageTabList.add("tab_live_photo");
                        imageTabList.add("tab_live_collect");
                        imageTabList.add("tab_live_people");
                }

                galleryCommonIntent.putStringArrayListExtra("image_pick_page_tab_list", imageTabList);
                ArrayList<String> imageTabSelectList = new ArrayList<>();
                imageTabSelectList.add("tab_all");
                if (scene == 1 || scene == 3 || scene == 6 || scene == 7) {
                    galleryCommonIntent.putStringArrayListExtra("image_pick_page_tab_select", imageTabSelectList);
                } else if (scene == 2 || scene == 4 || scene == 5) {
                    imageTabSelectList.clear();
                    imageTabSelectList.add("tab_live_people");
                    imageTabSelectList.add("tab_all");
                    galleryCommonIntent.putStringArrayListExtra("image_pick_page_tab_select", imageTabSelectList);
                } else {
                    galleryCommonIntent.putStringArrayListExtra("image_pick_page_tab_select", imageTabSelectList);
                }

                if (scene == 7) {
                    filterCondition.setNotShowNormalImage(true);
                    filterCondition.setNotShowVideo(false);
                } else if (scene == 2 || scene == 4 || scene == 5 || scene == 6) {
                    filterCondition.setNotShowVideo(true);
                    filterCondition.setNotShowNormalImage(false);
                    filterCondition.setNotShowLivePhoto(false);
                }

                galleryCommonIntent.putExtra("filter_json_string", GsonUtil.bean2Json(filterCondition));
                galleryCommonIntent.putExtra("event_package_name", context.getPackageName());
                galleryCommonIntent.putExtra("event_func_name", context.getString(R.string.wallpaper));
            }
        }
    }

    /**
     * Restores the default lock wallpaper: sets the lock key to the default marker, broadcasts the
     * lock-screen wallpaper action, resets the lock screen, sets the secondary lock key when a
     * small screen exists, and records an official inner static bean. Because the bean is static
     * with applyType 2, setApplyResInfo writes lock keys, both of them on a fold where screenRange
     * is 1003.
     */
    public static void setDefaultWallpaper() {
        setLockApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
        ThemeApp.getInstance().sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        LockScreenHelper.resetLockScreen(ThemeApp.getInstance());
        if (ThemeUtils.isSmallScreenExist()) {
            setSecondaryLockApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
        }

        ThemeWallpaperInfoInUse wallpaper = new ThemeWallpaperInfoInUse();
        wallpaper.type = 9;
        wallpaper.isInnerRes = true;
        wallpaper.isOfficial = true;
        wallpaper.isDefaultWallpaper = true;
        wallpaper.applyScene = 2;
        wallpaper.subType = 10;
        wallpaper.applyType = 2;
        if (CommonUtils2.getInstance().isFold()) {
            wallpaper.screenRange = 1003;
        } else {
            wallpaper.screenRange = 1001;
        }

        // When the new bean has no positive value, the custom property becomes 3, or 19 with the
        // 0x10 bit on ROM 16, and the supported apply type becomes 14.
        if (wallpaper.wallpaperCustomProperty <= 0) {
            wallpaper.wallpaperCustomProperty = 3;
            if (OsVersionUtils.isSystemRom16Version()) {
                wallpaper.wallpaperCustomProperty |= 0x10;
            }
        }

        if (wallpaper.supportApplyType <= 0) {
            wallpaper.supportApplyType = 14;
        }

        setApplyResInfo(wallpaper);
    }

    /**
     * Fills a pick intent for the gallery. Without the gallery app it targets the base gallery
     * with an image type and skips the filters. Otherwise it picks the gallery component (the
     * wallpaper activity on a domestic pad), builds a FilterCondition and choose tabs, and adds
     * event extras. A pad always ends with an image type, and isFromCustom names this app's
     * CropTransferActivity with "from" 8.
     */
    public static void setGalleryPickIntent(Context context, boolean isFromCustom, boolean needCrop, Intent intent, boolean isJumpCrop, boolean isShowVideo, int galleryUsage) {
        MiscHelpers.logTwoFlags("galleryCommonIntent jumpGalleryImageCrop =", isJumpCrop, ", isShowVideo =", isShowVideo, "j");
        if (!PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery")) {
            ThemeLog.i("j", "Gallery-basic-ComponentName");
            intent.setComponent(new ComponentName("com.vivo.base.gallery", "com.android.gallery3d.app.Gallery"));
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
        } else {
            if (CommonUtils2.getInstance().isPad() && !DeviceTypeUtils.isOverseas()) {
                intent.setComponent(new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Wallpaper"));
            } else {
                intent.setComponent(new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Gallery"));
            }

            intent.setAction("android.intent.action.PICK");
            FilterCondition filterCondition = new FilterCondition();
            // Overseas non-fold builds before ROM 16 limit images to png, jpg, jpeg and webp.
            boolean isShowGif = DeviceTypeUtils.isOverseas() && !CommonUtils2.getInstance().isFold() && !OsVersionUtils.isOverseasSystemRom16Version();

            if (!isJumpCrop) {
                filterCondition.setShowImageFormat(isShowGif);
                if (isShowGif) {
                    ArrayList<String> imageFormatList = new ArrayList<>();
                    imageFormatList.add("image/png");
                    imageFormatList.add("image/jpg");
                    imageFormatList.add("image/jpeg");
                    imageFormatList.add("image/webp");
                    filterCondition.setImageFormatList(imageFormatList);
                }
            } else {
                intent.putExtra("crop", "true");
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("scale", true);
            }

            // Overseas builds always request a crop, even when isJumpCrop is false.
            if (DeviceTypeUtils.isOverseas()) {
                intent.putExtra("crop", "true");
            }

            // Overseas folds before ROM 16 never offer video; this also drops the video tip below.
            if (DeviceTypeUtils.isOverseas() && CommonUtils2.getInstance().isFold() && !OsVersionUtils.isOverseasSystemRom16Version()) {
                isShowVideo = false;
            }

            // Video allows mp4 only, with duration between 1000 and 99999999; without video the
            // type is narrowed to images.
            if (isShowVideo) {
                ArrayList<String> videoFormatList = new ArrayList<>();
                videoFormatList.add("video/mp4");
                filterCondition.setVideoFormatList(videoFormatList);
                filterCondition.setShowVideoFormat(true);
                filterCondition.setMinDuration(1000);
                filterCondition.setMaxDuration(99999999);
            } else {
                intent.setType("image/*");
            }

            if (isGalleryChooseFollowSupported()) {
                intent.putExtra("support_jump_activity_end", true);
            }

            setGalleryChooseTab(galleryUsage, context, intent, filterCondition);
            intent.putExtra("event_package_name", context.getPackageName());
            intent.putExtra("event_func_name", context.getString(R.string.wallpaper));
            intent.putExtra("filter_json_string", GsonUtil.bean2Json(filterCondition));
        }

        if (CommonUtils2.getInstance().isPad()) {
            intent.setType("image/*");
        }

        if (isFromCustom) {
            intent.putExtra("from", 8);
            intent.putExtra("custom_package_name", context.getPackageName());
            intent.putExtra("custom_activity", "com.evmerel.theme.crop.CropTransferActivity");
            intent.putExtra("event_package_name", context.getPackageName());
            intent.putExtra("event_func_name", context.getString(R.string.wallpaper));
            if (needCrop) {
                intent.putExtra("from_mood_cube", true);
            }
        }

        if (isShowVideo) {
            intent.putExtra("custom_filter_tip", context.getString(R.string.gallery_select_img_ideo_tips));
        }

        intent.putExtra("is_export_demestic_same_branch", true);
    }

    /**
     * Applies an online static wallpaper through applyOnlineStaticWallpaper as a try-end restore
     * in orientation 1, with no resId and no trial flag.
     */
    public static void installOnlineWallpaper(Context context, String wallpaperPath, boolean needCrop, int flag) {
        applyOnlineStaticWallpaper(context, wallpaperPath, needCrop, flag, false, "", true, 1);
    }

    /**
     * Equal parts give "<second>.jpg", different ones "<first>--<second>.jpg", the form
     * resolveLockscreenPathParts splits back: "12" and "34" give "12--34.jpg" and then {"12",
     * "34"}.
     */
    public static String buildWallpaperFileName(String firstPath, String secondPath) {
        return TextUtils.equals(firstPath, secondPath) ? TextHelper.concatStrings(secondPath, ".jpg") : MiscHelpers.concatFour(firstPath, "--", secondPath, ".jpg");
    }

    /**
     * Applies a static wallpaper from a path or extracted .itz package through
     * StaticWallpaperService; without that service nothing happens. A try-end call first reuses
     * the saved trial bean for this apply flag and orientation; then the bean gets type 9, fresh
     * paths, the id (resId or the primary path), the target slots for applyFlag, and screenRange
     * 1003 on a fold or 1001 elsewhere.
     */
    public static void applyOnlineStaticWallpaper(Context context, String wallpaperPath, boolean needCrop, int applyFlag, boolean isTryUse, String resId, boolean isTryEndUseTheme, int orientation) {
        String[] resultPath = getWallpaperPathFromItzPath(wallpaperPath);
        String wallpaperPath_new = resultPath[0];
        String wallpaperPath_second = resultPath[1];
        ThemeLog.d("j", "installOnlineWallpaper: originWallpaperPath= " + wallpaperPath + ", wallpaperPath=" + wallpaperPath_new + ", wallpaperPathSecond=" + wallpaperPath_second + " ,applyType=" + applyFlag);
        StaticWallpaperService mStaticWallpaperService = (StaticWallpaperService) RouteNavigator.getService(StaticWallpaperService.class);
        if (mStaticWallpaperService != null) {
            ThemeWallpaperInfoInUse wallpaperInfoInUse = null;
            if (isTryEndUseTheme) {
                // The saved trial record is a JSON object keyed by screen code strings such as
                // "102".
                String infoStr = ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info");
                if (!MiscHelpers.logAndCheckEmpty("restoreWallpaper: infoStr=", infoStr, "j", infoStr)) {
                    try {
                        JSONObject idJsonObject = new JSONObject(infoStr);
                        String json = "";
                        // Lock (2) reads saved code 106 in orientation 2 and 102 otherwise;
                        // desktop (1) reads 105 or 101; other flags read nothing.
                        if (applyFlag == 2) {
                            if (orientation == 2) {
                                json = idJsonObject.optString(String.valueOf(106));
                            } else {
                                json = idJsonObject.optString(String.valueOf(102));
                            }
                        } else if (applyFlag == 1) {
                            if (orientation == 2) {
                                json = idJsonObject.optString(String.valueOf(105));
                            } else {
                                json = idJsonObject.optString(String.valueOf(101));
                            }
                        }

                        if (!TextUtils.isEmpty(json)) {
                            wallpaperInfoInUse = GsonUtil.json2Bean(json, ThemeWallpaperInfoInUse.class);
                            // The isUnlockOS20Style case turns off the custom conversion carried
                            // by the saved bean.
                            if (ThemeUtils.isUnlockOS20Style()) {
                                wallpaperInfoInUse.customConvertInfo.needConvert = false;
                            }

                            wallpaperInfoInUse.isTryUse = false;
                            wallpaperInfoInUse.isStopTrial = true;
                            idJsonObject.remove(String.valueOf(applyFlag));
                            MmkvUtils.putStringValue("try_use", "tryuse_theme_wallpaper_info", idJsonObject.toString());
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            if (wallpaperInfoInUse == null) {
                wallpaperInfoInUse = new ThemeWallpaperInfoInUse();
            }

            wallpaperInfoInUse.type = 9;
            // Fresh paths replace any saved in the trial bean, so only the slots set below carry a
            // value.
            wallpaperInfoInUse.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
            wallpaperInfoInUse.isInnerRes = false;
            if (wallpaperInfoInUse.applyScene == 0) {
                wallpaperInfoInUse.applyScene = 2;
            }

            wallpaperInfoInUse.isTryUse = isTryUse;
            if (!TextUtils.isEmpty(resId)) {
                wallpaperInfoInUse.id.resId = resId;
            } else {
                wallpaperInfoInUse.id.resId = wallpaperPath_new;
            }

            // applyFlag 2 fills lock slots and any other value desktop slots; a fold copies the
            // path into the secondary slot too.
            if (applyFlag == 2) {
                wallpaperInfoInUse.wallpaperPath.wallpaperLockPath = wallpaperPath_new;
                if (CommonUtils2.getInstance().isFold()) {
                    wallpaperInfoInUse.wallpaperPath.wallpaperSecondaryLockPath = wallpaperPath_new;
                }

                // The land slot gets the second image only at try end, and only in orientation 2
                // or when a backed-up land file exists.
                if (isTryEndUseTheme && (orientation == 2 || ThemeFileUtils.isFileExists(BackupAndRestoreHelper.backupLockscreenLandPath))) {
                    wallpaperInfoInUse.wallpaperPath.wallpaperLockLandPath = wallpaperPath_second;
                }
            } else {
                wallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath = wallpaperPath_new;
                if (CommonUtils2.getInstance().isFold()) {
                    wallpaperInfoInUse.wallpaperPath.wallpaperSecondaryDesktopPath = wallpaperPath_new;
                }

                if (isTryEndUseTheme && (orientation == 2 || ThemeFileUtils.isFileExists(BackupAndRestoreHelper.backupDesktopLandWallpaperPath))) {
                    wallpaperInfoInUse.wallpaperPath.wallpaperDesktopLandPath = wallpaperPath_second;
                }
            }

            // A zero subType or applyScene, as on a fresh bean, is defaulted to 1 and 2, while
            // values from the trial bean are kept.
            if (wallpaperInfoInUse.subType == 0) {
                wallpaperInfoInUse.subType = 1;
            }

            wallpaperInfoInUse.applyType = applyFlag;
            wallpaperInfoInUse.needCrop = needCrop;
            wallpaperInfoInUse.orientation = orientation;
            ThemeLog.i("j", "installThemeOnlineWallpaper: isTryEndUseTheme == " + isTryEndUseTheme + " , orientation: " + orientation);
            wallpaperInfoInUse.from = 1;
            if (CommonUtils2.getInstance().isFold()) {
                wallpaperInfoInUse.screenRange = 1003;
            } else {
                wallpaperInfoInUse.screenRange = 1001;
            }

            mStaticWallpaperService.startApplyStaticWallpaper(context, wallpaperInfoInUse, false, null, false);
        }
    }

    /**
     * Builds a picker intent for a wallpaper scene. Without gallery image choose it is a plain
     * image PICK. Off a fold the work goes to setGalleryPickIntent with no video. On a fold the
     * action becomes the gallery's set-wallpaper action, and with multi-crop support it is turned
     * into a PICK on the gallery component with an image filter that also accepts heic and heif.
     */
    public static Intent getPickWallpaperIntent(Context context, int scene, boolean isFromCustom) {
        Intent pickImageIntent = new Intent("android.intent.action.PICK");
        if (isGallerySupportImageChoose(context)) {
            if (CommonUtils2.getInstance().isFold()) {
                pickImageIntent = new Intent("com.vivo.gallery.SET_WALLPAPER");
                if (isMultiCropSupported()) {
                    if (isGallerySupportImageChoose(context)) {
                        ThemeLog.w("j", "getGalleryIntent---new--Gallery--pick");
                        pickImageIntent.setComponent(new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Gallery"));
                        pickImageIntent.setAction("android.intent.action.PICK");
                        FilterCondition filterCondition = new FilterCondition();
                        filterCondition.setShowImageFormat(true);
                        ArrayList<String> imageFormatList = new ArrayList<>();
                        imageFormatList.add("image/png");
                        imageFormatList.add("image/jpg");
                        imageFormatList.add("image/jpeg");
                        imageFormatList.add("image/webp");
                        imageFormatList.add("image/heic");
                        imageFormatList.add("image/heif");
                        filterCondition.setImageFormatList(imageFormatList);
                        // A foldable device narrows the type to images; otherwise mp4 video
                        // between 1000 and 99999999 is offered as well.
                        if (FoldScreenUtils.foldAble) {
                            pickImageIntent.setType("image/*");
                        } else {
                            ArrayList<String> videoFormatList = new ArrayList<>();
                            videoFormatList.add("video/mp4");
                            filterCondition.setVideoFormatList(videoFormatList);
                            filterCondition.setShowVideoFormat(true);
                            filterCondition.setMinDuration(1000);
                            filterCondition.setMaxDuration(99999999);
                        }

                        if (isGalleryChooseFollowSupported()) {
                            pickImageIntent.putExtra("support_jump_activity_end", true);
                        }

                        setGalleryChooseTab(scene, context, pickImageIntent, filterCondition);
                        pickImageIntent.putExtra("event_package_name", context.getPackageName());
                        pickImageIntent.putExtra("event_func_name", context.getString(R.string.wallpaper));
                        pickImageIntent.putExtra("filter_json_string", GsonUtil.bean2Json(filterCondition));
                    } else {
                        ThemeLog.w("j", "Gallery-is_installed:" + PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery"));
                        if (!PackageInstallUtils.isAppInstalled(context, "com.vivo.gallery")) {
                            ThemeLog.w("j", "Gallery-basic-ComponentName");
                            pickImageIntent.setComponent(new ComponentName("com.vivo.base.gallery", "com.android.gallery3d.app.Gallery"));
                            pickImageIntent.addCategory("android.intent.category.DEFAULT");
                            pickImageIntent.setAction("android.intent.action.PICK");
                        }

                        pickImageIntent.setType("image/*");
                    }

                    if (isFromCustom) {
                        pickImageIntent.putExtra("from", 8);
                        pickImageIntent.putExtra("custom_package_name", context.getPackageName());
                        pickImageIntent.putExtra("custom_activity", "com.evmerel.theme.crop.CropTransferActivity");
                        pickImageIntent.putExtra("event_package_name", context.getPackageName());
                        pickImageIntent.putExtra("event_func_name", context.getString(R.string.wallpaper));
                    }
                } else {
                    pickImageIntent.setType("image/*");
                }
            } else {
                setGalleryPickIntent(context, isFromCustom, false, pickImageIntent, false, false, scene);
            }
        } else {
            pickImageIntent.setType("image/*");
        }

        return pickImageIntent;
    }

    /**
     * Only category 13 items change. Usage is true when the bean for code 101 is type 13 and
     * matches package, service, inner id and behavior subtype; otherwise false, including when the
     * operate service is missing.
     */
    public static void updateLiveUsage(ThemeItem item) {
        if (item == null) {
            return;
        }

        if (item.getCategory() != 13) {
            return;
        }

        WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
        if (mWallpaperOperateService != null) {
            ThemeWallpaperInfoInUse wallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
            if (wallpaperInfo != null && wallpaperInfo.type == 13 && TextUtils.equals(wallpaperInfo.packageName, item.getPackageName()) && TextUtils.equals(wallpaperInfo.serviceName, item.getServiceName()) && item.getInnerId() == wallpaperInfo.id.innerId && wallpaperInfo.subType == item.getBehaviortype()) {
                item.setUsage(true);
                return;
            }
        }

        item.setUsage(false);
    }

    /**
     * Snapshots the current apply-info strings keyed by screen code, for restoreApplyInfoFromMap
     * to write back. Screen 1002 reads the secondary keys, 1003 both screens; 1001 and any other
     * screen read the main keys, using the land key for single targets in orientation 2. Combined
     * types 3 and 4 always read portrait keys. Unset keys give null values.
     */
    public static HashMap getUseApplyInfoMap(int screen, int applyType, int orientation) {
        HashMap<Integer, String> applyInfoMap = new HashMap<>();
        switch (screen) {
            case 1002:
                if (applyType == 1) {
                    applyInfoMap.put(103, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary"));
                } else if (applyType == 2 || applyType == 64) {
                    applyInfoMap.put(104, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock"));
                } else if (applyType == 3 || applyType == 4) {
                    applyInfoMap.put(104, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock"));
                    applyInfoMap.put(103, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary"));
                }
                break;
            case 1003:
                if (applyType == 1) {
                    applyInfoMap.put(101, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info"));
                    applyInfoMap.put(103, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary"));
                } else if (applyType == 2 || applyType == 64) {
                    applyInfoMap.put(104, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock"));
                    applyInfoMap.put(102, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock"));
                } else if (applyType == 3 || applyType == 4) {
                    applyInfoMap.put(104, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary_lock"));
                    applyInfoMap.put(102, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock"));
                    applyInfoMap.put(101, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info"));
                    applyInfoMap.put(103, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_secondary"));
                }
                break;
            case 1001:
                if (applyType == 1) {
                    if (orientation == 2) {
                        applyInfoMap.put(105, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_land"));
                    } else {
                        applyInfoMap.put(101, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info"));
                    }
                } else if (applyType == 2 || applyType == 64) {
                    if (orientation == 2) {
                        applyInfoMap.put(106, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock_land"));
                    } else {
                        applyInfoMap.put(102, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock"));
                    }
                } else if (applyType == 3 || applyType == 4) {
                    applyInfoMap.put(101, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info"));
                    applyInfoMap.put(102, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock"));
                }
                break;
            default:
                if (applyType == 1) {
                    if (orientation == 2) {
                        applyInfoMap.put(105, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_land"));
                    } else {
                        applyInfoMap.put(101, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info"));
                    }
                } else if (applyType == 2 || applyType == 64) {
                    if (orientation == 2) {
                        applyInfoMap.put(106, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock_land"));
                    } else {
                        applyInfoMap.put(102, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock"));
                    }
                } else if (applyType == 3 || applyType == 4) {
                    applyInfoMap.put(102, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info_lock"));
                    applyInfoMap.put(101, Settings.Secure.getString(ThemeApp.getInstance().getContentResolver(), "wallpaper_apply_info"));
                }
        }

        return applyInfoMap;
    }

    /**
     * Decodes bounds only; BitmapFactory sets both sides to -1 when it cannot decode, which marks
     * a non-image. Throwable is caught so an OutOfMemoryError also ends in the size check.
     */
    public static boolean isImageFile(String imageViewPath) {
        if (imageViewPath == null) {
            return false;
        } else if (TextUtils.isEmpty(imageViewPath)) {
            return false;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            try {
                BitmapFactory.decodeFile(imageViewPath, options);
            } catch (Exception e) {
                ThemeLog.v("j", "isImage === Can't decode resource===" + e.getLocalizedMessage());
            } catch (Throwable e) {
                ThemeLog.v("j", "isImage === Can't decode resource===oom");
            }

            return options.outWidth != -1 && options.outHeight != -1;
        }
    }

    /**
     * For overseas inner behavior items of behavior type 1, the name is looked up in the item's
     * own package under a key built from the inner id: inner id 3 gives "behavior_3_name_noAod".
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale. Other items keep their
     * stored name.
     */
    public static String getDisplayName(ThemeItem item) {
        String resultName = item.getName();
        if (ThemeUtils.isOverseas() && !TextUtils.isEmpty(resultName) && item.getIsInnerRes() && item.getBehaviortype() == 1) {
            String key = String.format(Locale.ENGLISH, "behavior_%d_name_noAod", Integer.valueOf(item.getInnerId()));

            try {
                resultName = getStringResFromPackage(ThemeApp.getInstance(), item.getPackageName(), key);
                if (TextUtils.isEmpty(resultName)) {
                    Resources resources = ThemeApp.getInstance().getResources();
                    if (resources != null) {
                        if (resources.getString(R.string.inner_behavior_one).equals(resultName) || resources.getString(R.string.inner_behavior_one_cn).equals(resultName)) {
                            return resources.getString(R.string.inner_behavior_name_white_flower);
                        }

                        if (resources.getString(R.string.inner_behavior_two).equals(resultName) || resources.getString(R.string.inner_behavior_two_cn).equals(resultName)) {
                            return resources.getString(R.string.inner_behavior_name_blue_flower);
                        }
                    }
                }
            } catch (Exception e) {
                n_2.w(" getResContext fail: ", e, "j");
            }
        }

        return resultName;
    }

    /**
     * False for a null or empty array or an empty source; an empty string in the array matches any
     * non-empty source.
     */
    public static boolean startsWithAny(String src, String[] array) {
        if (array != null && array.length != 0 && !TextUtils.isEmpty(src)) {
            for (String item : array) {
                if (src.startsWith(item)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the compressed cache name from the source path without slashes and without its last
     * extension, then the modification time (only when the file exists) and the rotation:
     * "/a/b/pic.jpg" with mtime 1700 and degree 90 gives "compressedBigPic/abpic_1700_90". Slashes
     * go first, so "/a.b/pic" becomes "a". An empty path gives a time-stamped name, new on each
     * call, so it never hits an existing cache file.
     */
    public static String getCompressCacheFileName(int originFilePathDegree, String originPath) {
        String targetFileName = "cache-" + System.currentTimeMillis();

        try {
            if (!TextUtils.isEmpty(originPath)) {
                targetFileName = originPath.replaceAll("/", "");
                targetFileName = targetFileName.replaceAll("\\.[^.]*$", "");
                File originFile = new File(originPath);
                if (originFile.exists()) {
                    targetFileName = targetFileName + "_" + originFile.lastModified();
                }

                targetFileName = targetFileName + "_" + originFilePathDegree;
            }
        } catch (Exception e) {
            ThemeLog.e("j", "getCacheFileName error", e);
        }

        ThemeLog.i("j", "getCacheFileName, originPath = " + originPath + ", targetFilePath = " + targetFileName);
        return "compressedBigPic/" + targetFileName;
    }

    /**
     * Compares with TextUtils.equals, so a null source matches a null element; a null array gives
     * false.
     */
    public static boolean equalsAny(String src, String[] array) {
        if (array == null) {
            return false;
        }

        for (String item : array) {
            if (TextUtils.equals(item, src)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the path to use for a picture: a cached compressed copy when present, a newly
     * compressed copy when needCompress says so, a rotated copy when only the rotation is
     * non-zero, or the original. Any exception returns whichever path was current at the time.
     */
    public static String getCompressedBitmapPath(int size, int originFilePathDegree, String originFilePath) {
        try {
            if (originFilePathDegree == -1) {
                originFilePathDegree = BitmapUtils.readPictureDegree(originFilePath);
            }

            String targetFilePath = StorageManagerWrapper.getInstance().getInternalCachePath(1) + getCompressCacheFileName(originFilePathDegree, originFilePath);
            File targetFile = new File(targetFilePath);
            if (!TextUtils.isEmpty(targetFilePath) && targetFile.exists() && targetFile.length() > 0L) {
                return targetFilePath;
            }

            long startTime = System.currentTimeMillis();
            if (needCompress(size, originFilePathDegree, originFilePath)) {
                ThemeLog.d("j", "compressImgAndSave2File startCompress, targetFilePath = " + targetFilePath);
                originFilePath = compressImgAndSaveToFile(size, originFilePath, originFilePathDegree, targetFilePath);
                ThemeLog.d("j", "compressImgAndSave2File compressFinished, time used(ms):" + (System.currentTimeMillis() - startTime));
            } else {
                ThemeLog.i("j", "getCompressedBitmapPath not compressFinished originFilePathDegree:" + originFilePathDegree + ";isResetDegree:true");
                if (originFilePathDegree != 0) {
                    String compressedBitmapPath = resetImageOrientation(originFilePathDegree, originFilePath, targetFilePath);
                    // resetImageOrientation returns its target even when saving failed, so the
                    // file's existence decides whether to switch.
                    if (!(new File(compressedBitmapPath)).exists()) {
                        ThemeLog.e("j", "getCompressedBitmapPath, not compressed bitmap Not!Exist! use origin path");
                    } else {
                        originFilePath = compressedBitmapPath;
                    }
                }

                ThemeLog.d("j", "compressImgAndSave2File not compressFinished, time used(ms):" + (System.currentTimeMillis() - startTime));
            }
        } catch (Exception e) {
            ThemeLog.e("j", "compress big img fail", e);
        }

        return originFilePath;
    }

    /**
     * Reads the lock wallpaper type setting, -1 when unset and 0 when reading throws. When the
     * keyguard supports its own live wallpaper, the answer is type 1 together with a live (2) or
     * behavior (13) lock bean from the operate service, or type 1 alone without the service.
     * Otherwise the system must report live wallpaper info, and a set type must be 1: type 0 with
     * live info gives false, unset with live info gives true.
     */
    public static boolean isLockUsingLiveWallpaper(Context context) {
        if (context == null) {
            return false;
        }

        int type;
        try {
            type = GlobalSettingsUtils.getInt(context, "vivo_type_lockscreen_wallpaper", -1);
            ThemeLog.d("j", "current lockwallpaperInfo type =" + type);
        } catch (Exception e) {
            ThemeLog.w("j", "Can't get int from settings : vivo_type_lockscreen_wallpaper", e);
            type = 0;
        }

        if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
            WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
            if (mWallpaperOperateService != null) {
                // Code 102 is the lock-screen bean.
                ThemeWallpaperInfoInUse wallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                n_2.x(new StringBuilder("isLockIsUsingLivewallpaper type =").append(type).append(" wallpaper type = "), wallpaperInfo.type, "j");
                return type == 1 && (wallpaperInfo.type == 2 || wallpaperInfo.type == 13);
            }

            PluginUtils.logInt("isLockIsUsingLivewallpaper type  =", type, "j");
            return type == 1;
        }

        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        ThemeLog.d("j", "current lockwallpaperInfo  =" + info);
        boolean isLockLiveWallpaper = type == -1 ? info != null : type == 1;
        return isLockLiveWallpaper && info != null;
    }

    /**
     * Doubles a power-of-two sample size while either side exceeds longEdge or the
     * four-bytes-per-pixel estimate exceeds the limit; 0 selects 10000 and 104857600. For
     * 12000x9000 with long edge 8000: at 2 the sides fit but 432000000/4 is 108000000, still above
     * the limit, so the size becomes 4. Failures are logged and give null.
     */
    public static Bitmap getCompressedBitmapWithMaxSize(int maxMemoryBitmap, int longEdge, String originBitmapPath) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originBitmapPath, options);
            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;
            if (longEdge == 0) {
                longEdge = 10000;
            }

            if (maxMemoryBitmap == 0) {
                maxMemoryBitmap = 104857600;
            }

            while (originalHeight / inSampleSize > longEdge || originalWidth / inSampleSize > longEdge || (originalWidth * originalHeight * 4) / (inSampleSize * inSampleSize) > maxMemoryBitmap) {
                inSampleSize *= 2;
            }

            ThemeLog.i("j", "inSampleSize:" + inSampleSize);
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(originBitmapPath, options);
            if (bitmap == null) {
                ThemeLog.v("j", "failed to Compressed Bitmap");
            }
        } catch (Exception e) {
            ThemeLog.e("j", "getCompressedBitmapWithMaxSize error", e);
        }

        return bitmap;
    }

    /**
     * Overseas builds always use the newer pick flow; phones need isFeatureForOS3_1 or a flip
     * device, pads need isFeatureForOS4.
     */
    public static boolean isGalleryPickSupported() {
        if (DeviceTypeUtils.isOverseas()) {
            RestrictedUsageLogUtils.logRestrictedUsage(6);
            return true;
        } else if (!CommonUtils2.getInstance().isPad()) {
            RestrictedUsageLogUtils.logRestrictedUsage(1);
            return OsVersionUtils.isFeatureForOS3_1() || CommonUtils2.getInstance().isFlip();
        } else {
            RestrictedUsageLogUtils.logRestrictedUsage(1);
            return OsVersionUtils.isFeatureForOS4();
        }
    }

    /**
     * Parses the integer after the eight characters of "cropflag": "x_cropflag3" gives 3. A
     * missing marker or a non-numeric tail gives 0.
     */
    public static int getCropFlag(String cropFlagPath) {
        if (TextUtils.isEmpty(cropFlagPath)) {
            return 0;
        } else {
            int cropFlag = 0;

            try {
                int flagIndex = cropFlagPath.indexOf("cropflag");
                if (flagIndex < 0) {
                    ThemeLog.e("j", "flagIndex < 0!");
                    return 0;
                }

                cropFlag = Integer.parseInt(cropFlagPath.substring(flagIndex + 8));
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("getCropFlag exception "), "j");
            }

            PluginUtils.logInt("cropFlag is ", cropFlag, "j");
            return cropFlag;
        }
    }

    /**
     * Overseas builds always answer true. Elsewhere a string resource in the resources package is
     * parsed with Boolean.valueOf, so only "true" in any letter case gives true; a missing
     * resource, missing package or any exception gives false.
     */
    public static boolean isNeedSystemDefaultWallpaperForOS20() {
        if (DeviceTypeUtils.isOverseas()) {
            return true;
        } else {
            Context context = getWallpaperResContext(ThemeApp.getInstance());

            try {
                int id = context.getResources().getIdentifier("useSystemDefaultWallpaperForOS20", "string", "com.evmerel.theme.resources");
                ThemeLog.v("j", "isNeedUseSystemDefaultWallpaperForOS20 id = " + id);
                if (id <= 0) {
                    return false;
                } else {
                    String resultString = context.getResources().getString(id);
                    Boolean idBoolean = Boolean.valueOf(resultString);
                    ThemeLog.v("j", "isNeedUseSystemDefaultWallpaperForOS20 idBoolean:" + idBoolean);
                    return idBoolean.booleanValue();
                }
            } catch (Exception e) {
                ThemeLog.v("j", "isNeedUseSystemDefaultWallpaperForOS20 error,return false");
                return false;
            }
        }
    }

    /**
     * With live info, a behavior class decodes liveWallpaperPngPath, and any other class copies
     * the system thumbnail when it is a BitmapDrawable, falling back to that file only when there
     * is no thumbnail at all. Without live info the system wallpaper drawable is copied. The
     * copies are new mutable bitmaps, separate from the drawables' own; other drawable kinds give
     * null.
     */
    public static Bitmap loadLiveWallpaperThumb(WallpaperInfo wallpaperInfo) {
        Bitmap bitmap = null;
        PackageManager packageManager = ThemeApp.getInstance().getPackageManager();
        WallpaperManager wm = WallpaperManager.getInstance(ThemeApp.getInstance());
        if (wallpaperInfo != null) {
            String pathStr = liveWallpaperPngPath;
            // Behavior wallpapers are read from the saved PNG instead of the system thumbnail.
            if (wallpaperInfo.getComponent().getClassName().contains("com.vivo.livewallpaper.behavior")) {
                try {
                    bitmap = BitmapFactory.decodeFile(pathStr);
                } catch (Exception e) {
                    ThemeLog.d("j", "decode failed, " + e.getLocalizedMessage());
                } catch (OutOfMemoryError e) {
                    ThemeLog.d("j", "failed to decode as memory");
                }
            } else {
                Drawable drawable = wallpaperInfo.loadThumbnail(packageManager);
                if (drawable != null) {
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap temp = ((BitmapDrawable) drawable).getBitmap();
                        if (temp != null) {
                            bitmap = temp.copy(temp.getConfig(), true);
                        }
                    }
                } else {
                    try {
                        bitmap = BitmapFactory.decodeFile(pathStr);
                    } catch (Exception e) {
                        ThemeLog.d("j", "decode failed, " + e.getLocalizedMessage());
                    } catch (OutOfMemoryError e) {
                        ThemeLog.d("j", "failed to decode as memory");
                    }
                }
            }
        } else if (wm != null) {
            Drawable drawable = wm.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap temp = ((BitmapDrawable) drawable).getBitmap();
                bitmap = temp.copy(temp.getConfig(), true);
            }
        }

        return bitmap;
    }

    public static boolean isMultiCropSupported() {
        return OsVersionUtils.isFeatureForOS3_1() || CommonUtils2.getInstance().isFlip() || OsVersionUtils.isThemeCropLargeOs31Test();
    }

    /**
     * Refreshes the shared in-use state. A fold only reloads the four beans for codes 101 to 104.
     * Elsewhere it reloads the main pair, reads the current home, lock and secondary-lock ids,
     * then decides from deskWallpaperInUse and the still-home setting flag whether a live desktop
     * is active, using whatever refreshInUseInfo stored last.
     */
    public static void refreshCurrentWallpaperInfo() {
        if (CommonUtils2.getInstance().isFold()) {
            WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
            if (mWallpaperOperateService != null) {
                mainDeskWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                mainLockWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
                secondDeskWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(103), ThemeWallpaperInfoInUse.class);
                secondLockWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(104), ThemeWallpaperInfoInUse.class);
            }

            ThemeLog.d("j", "getCurWallpaper: mMainDeskWallpaperInfo=" + mainDeskWallpaperInfo + ",mMainLockWallpaperInfo=" + mainLockWallpaperInfo);
            ThemeLog.d("j", "getCurWallpaper: mSecondDeskWallpaperInfo=" + secondDeskWallpaperInfo + ",mSecondLockWallpaperInfo=" + secondLockWallpaperInfo);
        } else {
            WallpaperOperateService mWallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
            if (mWallpaperOperateService != null) {
                mainDeskWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfoInUse.class);
                mainLockWallpaperInfo = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(mWallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfoInUse.class);
            }

            curHomeWallpaper = getDesktopWallpaperResId(ThemeApp.getInstance());
            curLockWallpaper = getLockWallpaperResId(0, ThemeApp.getInstance());
            // Any non-zero type selects the secondary lock setting in getLockWallpaperResId.
            secondaryLockWallpaper = getLockWallpaperResId(4096, ThemeApp.getInstance());
            MiscHelpers.appendAndLog(new StringBuilder("mCurHomeWallpaper: "), curHomeWallpaper, "j");
            boolean isLiveDesktop = deskWallpaperInUse != null && deskWallpaperInUse.type == 2;
            boolean isSettingDesk = LiveWallpaperHelper.getFlagSettingStillHome(ThemeApp.getInstance());
            // With a live desktop not being replaced, the package id changes only on the
            // traditional launcher and only if the system reports live info; otherwise
            // currentUsingPackageId keeps its previous value.
            if (!isSettingDesk && isLiveDesktop) {
                ThemeLog.v("j", "not Setting wallpaper!!!");
                isLockLiveWallpaper = false;
                WallpaperManager wm = (WallpaperManager) ThemeApp.getInstance().getSystemService("wallpaper");
                if (wm.getWallpaperInfo() != null) {
                    if (ThemeUtils.isCurrentTraditionalLauncher(ThemeApp.getInstance())) {
                        currentUsingPackageId = LiveWallpaperHelper.getUsingPackageId(ThemeApp.getInstance());
                    }

                    isLockLiveWallpaper = LiveWallpaperHelper.isLockIsUsingLivewallpaper(ThemeApp.getInstance());
                }

                ThemeLog.v("j", "Cur using: " + currentUsingPackageId + "; lock live? " + isLockLiveWallpaper);
                // These four settings are read only for the log lines.
                String lockrescurrent = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lockscreen_wallpaper_res");
                String deskrescurrent = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "desktop_wallpaper_res");
                String lockcurrent = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "lockscreen_wallpaper");
                String deskcurrent = GlobalSettingsUtils.getString(ThemeApp.getInstance(), "desktop_wallpaper");
                ThemeLog.v("j", "current wallpaper, lockscreen_res:" + lockrescurrent + ",desktop_res:" + deskrescurrent);
                ThemeLog.v("j", "current wallpaper, lockscreen:" + lockcurrent + ",desktop:" + deskcurrent);
            } else {
                // While a still home wallpaper is being set, the live package id is cleared.
                ThemeLog.v("j", "is Setting wallpaper!!!");
                currentUsingPackageId = "";
                isLockLiveWallpaper = false;
            }

        }
    }

    /**
     * Never on overseas builds. Otherwise both the business ability and gallery image choose are
     * needed, and then either this app's meta-data float of at least 1.0 or the platform list from
     * isSupportSpecifiedPlatform.
     */
    public static boolean isSupportVideoRing(Context context) {
        if (ThemeUtils.isOverseas()) {
            return false;
        }

        if (BusinessAbilityHelper.isSupportSolbeDor() && isGallerySupportImageChoose(context)) {
            if (context != null) {
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.evmerel.theme", PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("themeres.support.custom.solbedor")
                            && Float.compare(appInfo.metaData.getFloat("themeres.support.custom.solbedor"), 1.0F) >= 0) {
                        return true;
                    }
                } catch (Exception e) {
                    ThemeLog.e("j", "isSupportCustomVideoRing error: ", e);
                }
            }

            return isSupportSpecifiedPlatform(context);
        }

        return false;
    }

    /**
     * The rotation of a LivePhoto video for its player. From API 33 the video clip already
     * flips frames upright, so the matrix carries the rotation alone.
     */
    public static Matrix getRotateMatrixUsingVideoClip(int degrees) {
        Matrix matrix = new Matrix();
        // The rotation is about the origin; no translation is added.
        matrix.postRotate(degrees);
        return matrix;
    }
}
