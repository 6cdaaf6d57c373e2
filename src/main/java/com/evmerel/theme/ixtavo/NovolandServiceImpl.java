/*
 * Router-registered service that links theme screens to the remote platform client and to local
 * official-theme resources. Remote calls go through platformClient, which init must create first,
 * and each RemoteException is logged and swallowed. The local side parses theme description files
 * into ResItem objects, caches downloaded official ones in resItemCache, and patches type-7
 * related entries from a relation file through applyRelationResIds. It also builds items for the
 * classical default theme, checks for and performs a restore of the system style by rewriting
 * theme files, disassemble-apply data and global settings, and picks the best-matching official
 * theme thumbnail.
 */
package com.evmerel.theme.ixtavo;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.ixtavo.manager.IxtaVoStorageManager;
import com.evmerel.theme.ixtavo.manager.LocalNovolandResManager;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.OfficialThemeUnlockStyleInfo;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.DefaultThemeXmlParser;
import com.evmerel.theme.utils.ThemeXmlParser;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import app.behavior.MultiArgConsumer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.ixtavo.IxtaVoDelegate;
import app.ixtavo.IxtaVoClientCallback;

import net.lingala.zip4j.exception.ZipException;

import app.resdb.DefaultThemeRestoreHelper;
import app.resdb.ResPlatUtils;

import app.fold.FoldScreenUtils;

import wallpaper2.MiscHelpers;

import app.account.BusinessAbilityHelper;

import app.format.TextHelper;

import app.service.RouteNavigator;

/**
 * The route path is the key the router uses to find this service, so changing it breaks every
 * lookup that uses the old string.
 */
@Route(path = "/ixtavo/service")
public class NovolandServiceImpl implements NovolandService {
    // Parsed description items of downloaded official themes, keyed by theme directory
    public final HashMap resItemCache = new HashMap();

    /**
     * Created in init; every remote-call method uses it without a null check, so init must run
     * before them.
     */
    public IxtaVoDelegate platformClient;

    @Override
    public void init(Context context) {
        this.platformClient = new IxtaVoDelegate(context);
    }

    /**
     * For each related item of type 7 that is not built in, looks up its stored archive path in
     * the resource database and unpacks the whole archive into the temporary screen-clock edit
     * folder. Does nothing when the related list is null or empty.
     */
    @Override
    public void unZipOnlineOfficalAOD(ResItem item) {

        if(item.getRelatedResItems() != null && !item.getRelatedResItems().isEmpty()) {
            for (ResItem resItem : item.getRelatedResItems()) {
                if (resItem.getResType() == 7 && !resItem.isIsInnerRes()) {
                    String aodPath = ResDbUtils.queryResPathByResId(ThemeApp.getInstance(), resItem.getResType(), resItem.getResId());
                    MiscHelpers.logDebugConcat("unZipOnlineOfficalAOD aod path: ", aodPath, "NovolandServiceImpl");
                    // The folder is wiped before every extraction, so when several items match
                    // only the last one's files remain.
                    ThemeFileUtils.deleteFileDir(ThemeConstants.DATA_CURRENT_TEMP_EDITER_SCREENCLOCK_PATH);
                    try {
                        ThemeFileUtils.extractThemeAll(aodPath, ThemeConstants.DATA_CURRENT_TEMP_EDITER_SCREENCLOCK_PATH);
                    } catch (ZipException e) {
                        ThemeLog.v("NovolandServiceImpl", "unZipOnlineOfficalAOD ZipException " + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void syncOfficialResWithLocalState(ResItem localItem) {
        ResPlatUtils.syncOfficialResWithLocalState(localItem);
    }

    /**
     * Downloaded official themes (a directory under the official resource path with the download
     * flag set) are served from resItemCache, parsing the description file only on a miss;
     * anything else falls through to the uncached one-argument overload.
     */
    @Override
    public ResItem getEditThemeResItem(String oceanDirectory, ThemeItem themeItem) {
        ThemeLog.d("NovolandServiceImpl", "getEditThemeResItem path: " + oceanDirectory + ", themeItem:" + themeItem);
        ResItem userItem = null;
        // themeItem is only dereferenced when the directory is non-null and matches, and the
        // directory must already end with a separator because the description file name is
        // appended directly.
        if (oceanDirectory != null && oceanDirectory.contains(ThemeConstants.THEME_OFFICIAL_RES_ITEM_PATH) && themeItem.getFlagDownload()) {
            String roomFileName = TextHelper.newBuilder(oceanDirectory).append(ThemeConstants.DESCRIPTION_FILE).toString();
            if (MiscHelpers.fileExists(roomFileName)) {
                if (this.resItemCache.get(oceanDirectory) != null) {
                    userItem = (ResItem) this.resItemCache.get(oceanDirectory);
                    ThemeLog.e("NovolandServiceImpl", "getEditThemeResItem,successful download cache,get");
                } else {
                    userItem = DefaultThemeXmlParser.parse(roomFileName, true);
                    this.resItemCache.put(oceanDirectory, userItem);
                    ThemeLog.e("NovolandServiceImpl", "getEditThemeResItem,successful download cache,put");
                }
                // This rewrites the cached instance itself, so every caller for the same directory
                // gets the same object with its package ids set again.
                applyRelationResIds(userItem, oceanDirectory);
            }
            // Returns null without trying the overload when a matching directory has no
            // description file.
            return userItem;
        }
        ThemeLog.e("NovolandServiceImpl", "getEditThemeResItem before");
        return getEditThemeResItem(oceanDirectory);
    }

    /**
     * A RemoteException is only logged; the caller gets no error and nothing is rethrown.
     */
    @Override
    public void callCommonMethod(String moduleName, String methodName, IxtaVoClientCallback callback) {
        try {
            this.platformClient.callCommonMethod(moduleName, methodName, callback);
        } catch (RemoteException e) {
            ThemeLog.i("NovolandServiceImpl", "RemoteException " + e.getMessage());
        }
    }

    /**
     * Returns null when the remote call fails, which callers cannot tell apart from a null answer
     * from the platform.
     */
    @Override
    public String callCommonMethod2(String moduleName, String methodName, String params, String extras) {
        try {
            return this.platformClient.callCommonMethod2(moduleName, methodName, params, extras);
        } catch (RemoteException e) {
            ThemeLog.i("NovolandServiceImpl", "RemoteException " + e.getMessage());
            return null;
        }
    }

    @Override
    public void getImagePath(int id, String url, String type, IxtaVoClientCallback callback) {
        try {
            this.platformClient.getImagePath(id, url, type, callback);
        } catch (RemoteException e) {
            ThemeLog.e("NovolandServiceImpl", "getImagePath: ", e);
        }
    }

    /**
     * Parses the description file on every call without caching and returns null when it is
     * missing; the directory must end with a separator since the file name is concatenated
     * directly.
     */
    @Override
    public ResItem getEditThemeResItem(String oceanDirectory) {
        ThemeLog.d("NovolandServiceImpl", "getEditThemeResItem path: " + oceanDirectory);
        ResItem resItem = null;
        String imagePath = oceanDirectory + ThemeConstants.DESCRIPTION_FILE;
        if (MiscHelpers.fileExists(imagePath)) {
            resItem = DefaultThemeXmlParser.parse(imagePath, true);
            applyRelationResIds(resItem, oceanDirectory);
        }
        return resItem;
    }

    /**
     * Copies the package id of each type-7 entry listed in the directory's relation_info.rif onto
     * every type-7 related entry of resItem. With several type-7 entries in the relation file the
     * last one wins: ids A then B leave every matching entry with B. Returns early on a null or
     * empty directory and changes nothing when the relation file is absent or lists no related
     * items.
     */
    public static void applyRelationResIds(ResItem resItem, String oceanDirectory) {
        if (TextUtils.isEmpty(oceanDirectory)) {
            ThemeLog.d("NovolandServiceImpl", "getFileFromRelationInfo path is null");
            return;
        }
        if (new File(TextHelper.concatStrings(oceanDirectory, "relation_info.rif")).exists()) {
            ResItem relationItem = OfficialResDownloadManager.getRelationResInfoFromPath(oceanDirectory + "relation_info.rif");
            if (relationItem != null && relationItem.getRelatedResItems() != null && !relationItem.getRelatedResItems().isEmpty()) {
                for (ResItem relationResItem : relationItem.getRelatedResItems()) {
                    if (relationResItem.getResType() == 7 && resItem != null) {
                        for (ResItem userRelationResItem : resItem.getRelatedResItems()) {
                            if (userRelationResItem.getResType() == 7) {
                                userRelationResItem.setPackageId(relationResItem.getPackageId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an item from a classical theme directory: the parsed description becomes a built-in
     * type-1 item whose resource id is its package id, plus two related entries, a type-9
     * wallpaper and an unlock style. Any exception is logged; since resItem is assigned before the
     * relations are added, an exception partway returns the item without them, and a failure
     * before parsing returns null.
     */
    @Override
    public ResItem getClassicalThemeItem(String oceanDirectory) {
        ThemeLog.d("NovolandServiceImpl", "getClassicalThemeItem path: " + oceanDirectory);
        String path = oceanDirectory + ThemeConstants.DESCRIPTION_FILE;
        FileInputStream fis = null;
        ResItem resItem = null;
        ArrayList<ResItem> relationResItems = new ArrayList<>();
        try {
            File file = new File(path);
            // A missing description file makes this constructor throw FileNotFoundException, which
            // the catch turns into a null result.
            fis = new FileInputStream(file);
            if (file.exists()) {
                resItem = ThemeResUtils.themeItemToResItem(ThemeXmlParser.parse(fis));
                if (resItem != null) {
                    resItem.setResType(1);
                    resItem.setResId(resItem.getPackageId());
                    resItem.setIsInnerRes(true);
                    ResItem wallpaperRelationItem = new ResItem();

                    ThemeWallpaperInfo hyItem = new ThemeWallpaperInfo();
                    hyItem.type = 9;
                    // Both wallpaper paths point into the official wallpaper folder; the files are
                    // checked only to log their absence, so the paths are stored even when nothing
                    // exists there.
                    String defaultWallpaperFile = oceanDirectory + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_wallpaper.png";
                    String defaultLockWallpaperFile = oceanDirectory + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_lock_wallpaper.png";
                    File defaultWallpaperFileTemp = new File(defaultWallpaperFile);
                    File defaultLockWallpaperFileTemp = new File(defaultLockWallpaperFile);
                    if (!defaultWallpaperFileTemp.exists()) {
                        ThemeLog.i("NovolandServiceImpl", "default_wallpaper doesn't exists, file : " + defaultWallpaperFile);
                    }
                    if (!defaultLockWallpaperFileTemp.exists()) {
                        ThemeLog.i("NovolandServiceImpl", "default_lock_wallpaper doesn't exists, file : " + defaultLockWallpaperFile);
                    }
                    ThemeWallpaperInfo.WallpaperPath wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                    wallpaperPath.wallpaperDesktopPath = defaultWallpaperFile;
                    wallpaperPath.originWallpaperDesktopPath = defaultWallpaperFile;
                    wallpaperPath.wallpaperLockPath = defaultLockWallpaperFile;
                    wallpaperPath.originWallpaperLockPath = defaultLockWallpaperFile;
                    hyItem.wallpaperPath = wallpaperPath;
                    hyItem.customConvertInfo.customSubType = 1;
                    // The property starts at 1 and gains bit 0x10 when isSystemRom16Version is
                    // true, giving 0x11 (17) there and 1 otherwise.
                    hyItem.wallpaperCustomProperty = 1;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        hyItem.wallpaperCustomProperty |= 0x10;
                    }
                    wallpaperRelationItem.setResType(hyItem.type);
                    // The wallpaper settings travel as JSON in extra6, and the relation's type
                    // copies hyItem.type, which is 9.
                    wallpaperRelationItem.setExtra6(GsonUtil.bean2Json(hyItem));
                    relationResItems.add(wallpaperRelationItem);

                    OfficialThemeUnlockStyleInfo unlockStyleItem = new OfficialThemeUnlockStyleInfo();
                    unlockStyleItem.setStyle_id(ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG);
                    // The unlock-style relation gets no resource type here, only its JSON in
                    // extra6.
                    ResItem unlockStyleRelationItem = new ResItem();
                    unlockStyleRelationItem.setExtra6(GsonUtil.bean2Json(unlockStyleItem));
                    relationResItems.add(unlockStyleRelationItem);
                    resItem.setRelatedResItems(relationResItems);
                }
            }
        } catch (Exception e) {
            ThemeLog.e("NovolandServiceImpl", "getClassicalThemeItem error : " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(fis);
        }
        return resItem;
    }

    /**
     * Builds the built-in default theme item without reading any directory: default theme id, type
     * 1, marked built in, with a wallpaper relation and an unlock-style relation. The wallpaper
     * JSON comes from WallpaperOperateService via the router; if that service is not found extra6
     * stays unset, and the relation's type is whatever ThemeWallpaperInfo holds by default since
     * it is never assigned here.
     */
    @Override
    public ResItem getClassicalThemeItem() {
        ResItem resItem = new ResItem();
        ArrayList<ResItem> relationResItems = new ArrayList<>();
        resItem.setResType(1);
        resItem.setResId(ThemeConstants.THEME_DEFAULT_ID);
        resItem.setIsInnerRes(true);
        ResItem wallpaperRelationItem = new ResItem();
        ThemeWallpaperInfo huanYing = new ThemeWallpaperInfo();
        huanYing.wallpaperCustomProperty = 1;
        if (OsVersionUtils.isSystemRom16Version()) {
            huanYing.wallpaperCustomProperty |= 0x10;
        }
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        if (service != null) {
            wallpaperRelationItem.setExtra6(service.getDefaultWallpaperInfo(huanYing));
        }
        wallpaperRelationItem.setResType(huanYing.type);
        relationResItems.add(wallpaperRelationItem);

        OfficialThemeUnlockStyleInfo unlockStyleItem = new OfficialThemeUnlockStyleInfo();
        unlockStyleItem.setStyle_id(ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG);
        ResItem unlockStyleRelationItem = new ResItem();
        unlockStyleRelationItem.setExtra6(GsonUtil.bean2Json(unlockStyleItem));
        relationResItems.add(unlockStyleRelationItem);

        resItem.setRelatedResItems(relationResItems);
        return resItem;
    }

    @Override
    public ThemeItem getResInfoByResId(Context context,String resId) {
        ThemeLog.d("NovolandServiceImpl", "DO getResInfoByResId ="  + resId);
        return ThemeResUtils.resItemToThemeItem(LocalNovolandResManager.getInstance().getNovolandLocalResItem(context,resId));
    }

    @Override
    public ThemeItem getDefaultThemeItemFromThemeRes(Context context) {
        ThemeLog.d("NovolandServiceImpl", "DO GET_DEFAULT_OFFICIAL_FROM_THEME_RES");
        return  DefaultThemeRestoreHelper.getDefaultThemeItemFromThemeRes(context);
    }

    /**
     * Clears the local manager's status first and then the system scan status for resource type
     * 108.
     */
    @Override
    public void clearNovolandEldeTiaStatus(Context context) {
        LocalNovolandResManager.getInstance().clearNovolandEldeTiaStatus(context);
        ResPlatUtils.clearSystemScanStatus(context, 108);
    }

    /**
     * True only while a whole theme is applied and either a DIY entry is current or the
     * disassemble item under key 112 has useType 113, 114 or 116. restoreSystemStyle writes
     * useType 113, so after a successful restore this returns true while the whole theme stays
     * applied.
     */
    @Override
    public boolean isCanRestoreStyle() {
        if (!ApplyThemeUtils.isWholeTheme(false)) {
            return false;
        }

        if (BusinessAbilityHelper.getCurDiyEntry() != null) {
            return true;
        }

        Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
        if (disassembleApplyItemMap == null) {
            return false;
        }

        DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(112);
        if (disassembleApplyItem == null) {
            return false;
        }

        n_2.x(new StringBuilder("disassembleApplyItem.useType : "), disassembleApplyItem.useType, "NovolandServiceImpl");
        if (disassembleApplyItem.useType == 113 || disassembleApplyItem.useType == 116 || disassembleApplyItem.useType == 114) {
            return true;
        }

        return false;
    }

    /**
     * Restores the system style only while a whole theme is applied; otherwise returns false
     * without changes. It deletes theme entries, saves the current DIY entry, repoints disassemble
     * item 112 at the default official theme, raises theme_id, resets style settings and
     * broadcasts a theme change. Any exception is logged and yields false, but the steps done
     * before it stay done.
     */
    @Override
    public boolean restoreSystemStyle() {
        ThemeLog.d("NovolandServiceImpl", "restoreSystemStyle start");
        boolean restoreResult = false;
        if (ApplyThemeUtils.isWholeTheme(false)) {
            try {
                String oceandir = ThemeConstants.DATA_THEME_PATH;

                File oceandirFile = new File(oceandir);

                // If the theme directory cannot be listed, listFiles returns null and this loop
                // throws, so the catch returns false before anything is changed.
                for (File themeFile : oceandirFile.listFiles()) {
                    if (themeFile != null && themeFile.getName() != null) {
                        // Names in NO_RESTORE_BY_THEME_PACKAGE_LIST are kept even when they match
                        // the prefixes below.
                        if (ThemeConstants.NO_RESTORE_BY_THEME_PACKAGE_LIST.contains(themeFile.getName())) {
                            continue;
                        }

                        if (themeFile.getName().startsWith("com") || themeFile.getName().startsWith("systemui") ||
                                themeFile.getName().startsWith("framework-res") || "vivo".equals(themeFile.getName())) {
                            ThemeLog.d("NovolandServiceImpl", "themeFile.delete() : " + themeFile.getName());
                            // File.delete removes only files and empty directories, and its result
                            // is ignored, so a non-empty folder stays in place.
                            themeFile.delete();
                        }
                    }
                }

                ThemeItem defaultOfficialThemeItem = TryUseUtils.getDefaultOfficialItem();

                DiyEntry diyEntry = BusinessAbilityHelper.getCurDiyEntry();
                if (diyEntry != null) {
                    // The current DIY entry is written to the DIY file, and a flag keyed by its
                    // package id is set to true in MMKV.
                    ApplyThemeUtils.writeToFile(ThemeConstants.DATA_THEME_PATH + ThemeConstants.DIY_FILE, BusinessAbilityHelper.convertToJsonStr(diyEntry, false));
                    ThemeLog.d("NovolandServiceImpl", "diyEntry.getPackageId() " + diyEntry.getPackageId());
                    MmkvUtils.putBooleanValue("restore_diy_default_system_style", diyEntry.getPackageId(), true);
                }

                Map<Integer, DisassembleApplyItem> disassembleApplyItemMap = DisassembleApplyUtils.getDisassembleApplyItemMap();
                if (disassembleApplyItemMap != null) {
                    DisassembleApplyItem disassembleApplyItem = disassembleApplyItemMap.get(112);
                    if (disassembleApplyItem != null) {
                        // Without a default official item the restore falls back to
                        // THEME_DEFAULT_ID with resource type 105.
                        if (defaultOfficialThemeItem != null) {
                            disassembleApplyItem.restoreResPackId = defaultOfficialThemeItem.getResId();
                            disassembleApplyItem.restoreResType = defaultOfficialThemeItem.getCategory();
                            disassembleApplyItem.usePackId = defaultOfficialThemeItem.getResId();
                            disassembleApplyItem.useResId = defaultOfficialThemeItem.getResId();
                            ThemeLog.d("NovolandServiceImpl", "defaultOfficialItem not null");
                        } else {
                            disassembleApplyItem.restoreResPackId = ThemeConstants.THEME_DEFAULT_ID;
                            disassembleApplyItem.restoreResType = 105;
                            disassembleApplyItem.usePackId = ThemeConstants.THEME_DEFAULT_ID;
                            disassembleApplyItem.useResId = ThemeConstants.THEME_DEFAULT_ID;
                        }

                        // Use type 113 is one of the values isCanRestoreStyle accepts.
                        disassembleApplyItem.useType = 113;
                        disassembleApplyItem.isVipRetain = false;
                    }
                    // Runs even when the item was absent, in which case key 112 is mapped to null.
                    disassembleApplyItemMap.put(112, disassembleApplyItem);
                }

                DisassembleApplyUtils.saveDisassembleApplyData(disassembleApplyItemMap);
                // The new id is the parsed theme_id plus 120; for a value parsed as 5 it becomes
                // "125", which is pushed to the theme config before being stored.
                String themeId = String.valueOf(NumberUtils.parseInt(GlobalSettingsUtils.getString(ThemeApp.getInstance(), "theme_id")) + 120);
                ThemeLog.d("NovolandServiceImpl", "restoreSystemStyle themeId : " + themeId);
                ApplyThemeHelper.getInstance().updateThemeConfig(themeId);
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", themeId);

                // Re-evaluated after the deletions and data changes above rather than reusing the
                // first check.
                if (ApplyThemeUtils.isWholeTheme(false)) {
                    GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
                } else {
                    GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
                }
                restoreResult = true;
                // The three control-center settings are cleared to empty strings before the change
                // broadcast goes out.
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center_id", "");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style_control_center", "");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "control_center_style_version", "");
                ThemeApp.getInstance().sendBroadcast(new Intent("intent.action.theme.changed"));
                restoreResult = true;
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("restoreSystemStyle error : "), "NovolandServiceImpl");
            }
        }
        ThemeLog.d("NovolandServiceImpl", "restoreSystemStyle end " + GsonUtil.bean2Json(restoreResult));
        return restoreResult;
    }

    /**
     * Returns the absolute path of the best-scoring file in the theme's thumbnail folder, or null
     * when the folder is missing, empty or no file scores above -1. The folder is thumb199/ when
     * it exists and isSystemRom16Version is true, thumb/ otherwise, both appended directly to
     * getFilePath, so that path must end with a separator.
     */
    @Override
    public String getOfficialThemeThumb(ThemeItem item) {
        ThemeItem officialItem = item;
        String officialThumb = null;
        File resDir = new File(IxtaVoStorageManager.getInstance().getInnerResFinalSaveDir(105) + officialItem.getName() + File.separator);
        if (officialItem.getIsInnerRes()) {
            resDir = new File(IxtaVoStorageManager.getInstance().getInnerResFinalSaveDir(105) + officialItem.getResId() + File.separator);
        }
        File thumbDir = new File(officialItem.getFilePath() + "thumb/");
        File thumb199Dir = new File(officialItem.getFilePath() + "thumb199/");
        File[] fileArray = ((!thumb199Dir.exists() || !OsVersionUtils.isSystemRom16Version()) ? thumbDir : thumb199Dir).listFiles();
        if (fileArray != null && fileArray.length > 0) {
            // Score each thumbnail by the variant tags in its name and keep the best match
            Map<String, Integer> thumbnailMap = new HashMap<>();
            int thumbMaxScore = -1;
            boolean supportMatting = ThemeUtils.supportMatting() == 1;
            boolean editThemeOnline = ThemeUtils.isEditThemeOnline(officialItem);
            // Each tag weighs +1 when its condition holds and -1 otherwise: deep needs matting
            // support and online editing, thumb_0_second a foldable on its outer screen with
            // online editing, thumb_0_land a pad in landscape.
            if (!supportMatting || !editThemeOnline) {
                thumbnailMap.put("deep", -1);
            } else {
                thumbnailMap.put("deep", 1);
            }
            if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen() && editThemeOnline) {
                thumbnailMap.put("thumb_0_second", 1);
            } else {
                thumbnailMap.put("thumb_0_second", -1);
            }
            if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                thumbnailMap.put("thumb_0_land", 1);
            } else {
                thumbnailMap.put("thumb_0_land", -1);
            }
            for (File mFile : fileArray) {
                // Each file gets a fresh counter; the consumer is called once per tag key and
                // receives the file name, this counter and the weight map.
                AtomicInteger  calculateScore = new AtomicInteger();
                String mFileName = mFile.getName();
                thumbnailMap.keySet().forEach(new MultiArgConsumer(1, mFileName, calculateScore, thumbnailMap));
                // Strictly greater, so on a tie the file met first in listFiles order is kept:
                // with scores 0 then 1 the second wins, with 1 and 1 the first.
                if (calculateScore.get() > thumbMaxScore) {
                    thumbMaxScore = calculateScore.get();
                    officialThumb = mFile.getAbsolutePath();
                }
            }
        }
        return officialThumb;
    }


}
