/*
 * Builds the EditThemeItem the theme editor opens with, choosing a route by the intent's
 * "startType". Route 1 assembles it from the wallpapers and unlock style currently on the device,
 * route 2 reloads a saved history item from its file path, and route 3 builds it from a template
 * through createEditeThemeByCreate. loadThemeEditerData is the entry point: it fills a
 * ThemeEditerConfigBuilder, substitutes an empty EditThemeItem when a route yields null, and
 * passes the built config to the callback. Most routes record the result with
 * WallpaperChangeDetector.saveForCompare. All routes share the temporary edit directory on disk
 * and the static add-theme item in ThemeEditerLoaderConfig.
 */
package themeeditor;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.FunctionSwitch;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.bean.AodInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo;
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster;
import com.evmerel.theme.themeEditer.utils.CompanionHolder;
import com.evmerel.theme.themeEditer.utils.EditThemePaths;
import com.evmerel.theme.themeEditer.utils.CenterRectHelper;
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils;
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.device.LocalEditThemeLoader;

import app.wallpaper2.EditerPaperManager;
import app.wallpaper2.FoldPagerHelper;
import app.wallpaper2.PictureViewManager;
import app.wallpaper2.UnlockStyleChecker;
import app.wallpaper2.UnlockStyleManager;
import app.wallpaper2.VerifyWallpaperStateHelper;

import app.anim.config.ThemeEditerConfigBuilder;
import app.anim.config.ThemeEditerLoaderConfig;

import wallpaper2.WallpaperTaskRunnable;

import app.service.RouteNavigator;

import app.clock.NightPearlUtils;

import themeeditor.apply.WallpaperChangeDetector;

import ui.vcard.EditerModelContract;

import callback.EditDataCallback;
import callback.EditDataCallbackImpl;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.json.JSONException;

/**
 * Holds no state beyond the Context, which is passed on to the paper, unlock-style and local-theme
 * loaders below.
 */
public final class ThemeEditerModel implements EditerModelContract {

    public final Context context;

    public ThemeEditerModel(Context context) {
        this.context = context;
    }


    /**
     * Adjusts lock, desktop and AOD data for one screen of an already built item: screenId 1001 is
     * the main screen, any other id uses the secondary paths, and orientation uses Configuration
     * values. With a third-party unlock style it puts the current lock preview image into lock
     * slot 3; with the OS20 style it may reset an AOD slot's subtype. If the screen's
     * EditThemeInfo, desk PaperInfo or lock PaperInfo is missing, it logs and returns without
     * changing anything.
     */
    public static void modifyCurrentInfo2(EditThemeItem themeItem, int startType,
                                                 int screenId,
                                                int screenOrientation) throws JSONException {

        ThemeUnlockStyleInfo themeUnlockStyleInfo = themeItem.getThemeUnlockInfo();

        EditThemeInfo reeditThemeInfo = themeItem.getEditThemeInfoByScreenRange(screenId, screenOrientation);
        PaperInfo deskPaperInfo = themeItem.getDeskPaperInfoByScreenRange(screenId, screenOrientation);
        PaperInfo unlockPaperInfo = themeItem.getLockPaperInfoByScreenRange(screenId, screenOrientation);


        if (reeditThemeInfo == null || deskPaperInfo == null || unlockPaperInfo == null) {
            ThemeLog.e("ThemeEditerModel", "modifyCurrentInfo editThemeInfo or deskPaperInfo or unlockPaperInfo is null." +
                    "editThemeInfo=" + reeditThemeInfo +
                    ",deskPaperInfo=" + deskPaperInfo +
                    ",unlockPaperInfo=" + unlockPaperInfo);
            return;
        }

        // Read before the third-party branch changes the focus status to 3, so it is the lock
        // wallpaper of the slot in focus on entry; only the OS20 branch uses it.
        ThemeWallpaperInfo currentLockWallpaperInOSVer2 = unlockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(reeditThemeInfo.getLockFocusStatus());
        AodInfo aodInfo = themeItem.getAodInfo();

        EditThemeInfoAdjuster infoAdjuster = EditThemeInfoAdjuster.INSTANCE;
        // Runs for every screen before either unlock-style branch.
        infoAdjuster.adjustDesktopAlongUnlockDisableInfo(reeditThemeInfo, themeItem);

        //三方解锁样式：以当前预览图作为锁屏壁纸
        if (themeUnlockStyleInfo.getThirdUnlockStyle()) {
            ThemeLog.d("ThemeEditerModel", "modifyCurrentInfo() ThirdUnlockStyle");
            // The preview image becomes both the origin and the working lock path of a new in-use
            // info with type 9, subtype 1 and custom property 0.
            String currentThirdUnlockLockPath = LockScreenPreviewUtils.getCurrentPreviewPath();
            ThemeWallpaperInfo currentThirdTempWallpaperInfo = new ThemeWallpaperInfoInUse();
            currentThirdTempWallpaperInfo.type = 9;
            currentThirdTempWallpaperInfo.wallpaperCustomProperty = 0;
            currentThirdTempWallpaperInfo.subType = 1;
            // Screen 1001 fills the main lock paths and, in landscape, also the land paths; every
            // other screen id fills only the secondary lock paths.
            if (screenId == 1001) {
                currentThirdTempWallpaperInfo.wallpaperPath.originWallpaperLockPath = currentThirdUnlockLockPath;
                currentThirdTempWallpaperInfo.wallpaperPath.wallpaperLockPath = currentThirdUnlockLockPath;
                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    currentThirdTempWallpaperInfo.wallpaperPath.originLockLandPath = currentThirdUnlockLockPath;
                    currentThirdTempWallpaperInfo.wallpaperPath.wallpaperLockLandPath = currentThirdUnlockLockPath;
                }
            } else {
                currentThirdTempWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = currentThirdUnlockLockPath;
                currentThirdTempWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = currentThirdUnlockLockPath;
            }

            // Slot position by screen: 1001 landscape gives 106, 1001 in any other orientation
            // gives 102, and any other screen gives 104; for example screenId 1002 in portrait
            // gives 104.
            int currentPaperSlotPosition = 0;
            if (screenId == 1001) {
                if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    currentPaperSlotPosition = 106;
                } else
                    currentPaperSlotPosition = 102;
            } else {
                currentPaperSlotPosition = 104;
            }

            // Focus moves to slot 3, the same lock slot the new info is bound to on the next line,
            // so later reads by focus status find the preview wallpaper.
            reeditThemeInfo.setLockFocusStatus(3);
            PaperInfoUtils paperInfoUtils = PaperInfoUtils.INSTANCE;
            unlockPaperInfo.bindSlot(3, paperInfoUtils.initPaperSlotInfo(currentThirdTempWallpaperInfo, currentPaperSlotPosition,
                    1, reeditThemeInfo, themeItem, 3, true));

            // A follow value of 0 makes desk slot 3 point at the object in desk slot 1, so
            // adjustDesktopFollow below reads the desktop wallpaper from slot 1.
            if (reeditThemeInfo.isDesktopFollow() == 0) {
                deskPaperInfo.bindSlot(3, deskPaperInfo.getSlot(1));
            }

            // Inside this branch the third-style flag passed here is always true.
            infoAdjuster.adjustDesktopFollow(reeditThemeInfo, currentThirdTempWallpaperInfo, deskPaperInfo.getWallpaperInfo(3), themeUnlockStyleInfo.getThirdUnlockStyle(), -1);
        } else {
            //不影响非OS20或适配删除的样式
            if (themeUnlockStyleInfo.getUnlockStyle() == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) {
                ThemeLog.d("ThemeEditerModel", "modifyCurrentInfo() UNLOCK_STYLE_STYLE_OS20");
                // Only for start type 1: when the lock wallpaper is a type the AOD cannot show, or
                // the item was converted to default, the AOD slot matching the follow mode gets
                // subtype 1. Follow mode 0 uses slot 1, mode 5 uses slot 4, and any other mode
                // changes nothing.
                if ((infoAdjuster.unSupportAodType(currentLockWallpaperInOSVer2) || themeItem.isConvertToDefault()) &&
                        (startType == 1)) {
                    if (reeditThemeInfo.isAODFollow() == 0) {
                        aodInfo.getSlot(1).setSubType(1);
                    } else if (reeditThemeInfo.isAODFollow() == 5) {
                        aodInfo.getSlot(4).setSubType(1);
                    }
                }
            }
        }
    }

    /**
     * Builds a template-based item from the intent's "extraInfo" JSON and "category". It first
     * empties the temp edit directory, then takes the wallpaper route or the live-photo route. It
     * returns null for a null intent, empty JSON, a category that matches neither route, an
     * unparsable add-theme item, or any exception, which is logged.
     */
    public EditThemeItem createEditeThemeByCreate(Intent intent, boolean shouldCopyCachedMask){

        if(intent == null)
            return null;
        try {
            final String json = intent.getStringExtra("extraInfo");
            ThemeLog.d("ThemeEditerModel", "createNewEditeThemeBytemplate extraInfo=" + json);
            int category = intent.getIntExtra("category", -1);
            // The raw JSON is logged before this check, so an empty extra still appears in the
            // debug log.
            if (TextUtils.isEmpty(json)) {
                ThemeLog.e("ThemeEditerModel", "createNewEditerThemeBytemplate: extraInfo is empty");
                return null;
            }

            // Files listed here survive rmFile. Without a cached-mask copy the description XML is
            // kept; the live-photo route later adds the content zip as well.
            ArrayList<String> reserveFiles = new ArrayList<>();
            if (!shouldCopyCachedMask) {
                reserveFiles.add(EditThemePaths.tempDescriptionXml);
            }
            String tempEditThemeDir = EditThemePaths.tempEditThemeDir;
            File tempDir = new File(tempEditThemeDir);
            // The directory is cleared before the res directory is recreated, so no file from a
            // previous session survives except the reserved ones.
            ApplyThemeUtils.rmFile(tempDir, reserveFiles);
            EditThemeFileUtils2.createEditerThemeDirectory(EditThemePaths.tempResDir);
            boolean isWallpaper = ResListUtils.isWallpaperCaterory(category);

            if (isWallpaper) {
                // In the wallpaper route the JSON is one in-use wallpaper info; only type 13 gets
                // its thumbnail origin paths filled in.
                ThemeWallpaperInfoInUse templateThemeWallpaperInfoInUse = GsonUtil.json2Bean(json, ThemeWallpaperInfoInUse.class);
                if(templateThemeWallpaperInfoInUse.type == 13){
                    // For a built-in resource whose default thumbnail is not on disk, the behavior
                    // wallpaper service is asked to produce its blur image, provided the route
                    // lookup returns a service.
                    if(templateThemeWallpaperInfoInUse.isInnerRes && !ThemeFileUtils.isFileExists(templateThemeWallpaperInfoInUse.extraPath.defaultThumbPath)){
                        BehaviorWallpaperService behaviorWP = RouteNavigator.getService(BehaviorWallpaperService.class);
                        if (behaviorWP != null) {
                            behaviorWP.getBehaviorBlurImg(templateThemeWallpaperInfoInUse.subType, templateThemeWallpaperInfoInUse.id.innerId);
                        }
                    }
                    templateThemeWallpaperInfoInUse.extraPath.originDefaultThumbPath = templateThemeWallpaperInfoInUse.extraPath.defaultThumbPath;
                    if(TextUtils.isEmpty(templateThemeWallpaperInfoInUse.extraPath.defaultLockThumbPath)){  //为空时默认为首页的缩略图
                        templateThemeWallpaperInfoInUse.extraPath.originLockThumbPath = templateThemeWallpaperInfoInUse.extraPath.defaultThumbPath;
                    }else{
                        templateThemeWallpaperInfoInUse.extraPath.originLockThumbPath = templateThemeWallpaperInfoInUse.extraPath.defaultLockThumbPath;
                    }

                    // Secondary thumbnails are copied into their origin fields as they are. Custom
                    // subtype 2 set here becomes the bean's templateType a few lines below.
                    templateThemeWallpaperInfoInUse.extraPath.secondaryOriginLockThumbPath = templateThemeWallpaperInfoInUse.extraPath.secondaryLockThumbPath;
                    templateThemeWallpaperInfoInUse.extraPath.secondaryOriginDefaultThumbPath = templateThemeWallpaperInfoInUse.extraPath.secondaryThumbPath;
                    templateThemeWallpaperInfoInUse.customConvertInfo.customSubType = 2;
                }

                LinkedHashMap<Integer, EditThemeRelateItemBean> templateDeskWallpaperEditThemeInfoMap = new LinkedHashMap<>();

                String resid = intent.getStringExtra("resid");
                // Resource id "3000" also places a bean from getZalvidorSlotBean under key 4. The
                // template bean always goes under key 1, and the whole map under 113.
                if (TextUtils.equals(resid, String.valueOf(3000))) {
                    EditThemeRelateItemBean editThemeWPInfo = EditerPaperManager.INSTANCE.getZalvidorSlotBean(
                            context,
                            "getMagazineCurrentWallpaper",
                            null
                    );
                    templateDeskWallpaperEditThemeInfoMap.put(4, editThemeWPInfo);
                }



                // The template bean always goes under key 1; this happens after the optional key 4
                // entry, so the LinkedHashMap iterates key 4 before key 1.
                EditThemeRelateItemBean editThemeWP = new EditThemeRelateItemBean();
                editThemeWP.templateType = templateThemeWallpaperInfoInUse.customConvertInfo.customSubType;
                editThemeWP.setThemeWallpaperInfo(templateThemeWallpaperInfoInUse);

                templateDeskWallpaperEditThemeInfoMap.put(1, editThemeWP);

                LinkedHashMap<Integer, LinkedHashMap<Integer, EditThemeRelateItemBean>> templateWallpaper = new LinkedHashMap<>();
                templateWallpaper.put(113, templateDeskWallpaperEditThemeInfoMap);
                // Start type 3 marks a template-created item, matching the 3 passed to
                // saveForCompare on the next step.
                EditThemeItem editThemeItem = EditerPaperManager.INSTANCE.getEditThemeByTemplate(
                        templateWallpaper,
                        3,
                        -1);

                WallpaperChangeDetector.INSTANCE.saveForCompare(editThemeItem, 3, true);

                return editThemeItem;
            } else {
                // Live photo means category 105 on any device, or category 1 on a pad or overseas
                // device. For example, category 1 on a domestic phone gives false, so control
                // skips this block and reaches the final return null.
                boolean isLivePhoto = (category == 105) || ((CommonUtils2.getInstance().isPad() || DeviceTypeUtils.isOverseas()) && category == 1);
                if (isLivePhoto) {
                    ResItem addThemeResItem = GsonUtil.json2Bean(json, ResItem.class);
                    if (addThemeResItem == null) {
                        return null;
                    }
                    // Stored statically so the loader config can read the add-theme item later;
                    // loadThemeEditerData resets it to null at the start of each load.
                    ThemeEditerLoaderConfig.setAddThemeResItem(addThemeResItem);
                    EditThemeItem editThemeItem;
                    // An item whose subtype equals the current edit-theme version is copied into
                    // the temp directory and rebuilt here; any other subtype is loaded through
                    // LocalEditThemeLoader.
                    if (addThemeResItem.getSubType() == EditThemePaths.editThemeVersion) {
                        reserveFiles.add(EditThemePaths.tempContentZip);
                        // The content zip was added to the reserved list just before this call.
                        EditThemeFileUtils2.copyEditerThemeFile(addThemeResItem.getFilePath(), tempEditThemeDir, reserveFiles);
                        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = null;
                        boolean isSelfId = false;

                        ArrayList<ResItem> resItems = addThemeResItem.getRelatedResItems();
                        if (resItems != null && !resItems.isEmpty()) {
                            // The first related item of type 2 marks the resource as self-owned
                            // and ends the scan. Each type 9 item replaces the one before it,
                            // takes the parent's crop flag and falls back to its own resId when
                            // the parsed one is empty, but a type 2 item found later still wins.
                            for (int i = 0; i < resItems.size(); i++) {
                                ResItem resItem = resItems.get(i);

                                if (resItem.getResType() == 2) {
                                    isSelfId = true;
                                    themeWallpaperInfoInUse = GsonUtil.json2Bean(resItem.getExtra6(), ThemeWallpaperInfoInUse.class);
                                    break;
                                } else if(resItem.getResType() == 9){
                                    themeWallpaperInfoInUse = GsonUtil.json2Bean(resItem.getExtra6(), ThemeWallpaperInfoInUse.class);
                                    themeWallpaperInfoInUse.cropParams.setCropFlag(addThemeResItem.getCropFlag());
                                    if(TextUtils.isEmpty(themeWallpaperInfoInUse.id.resId))
                                        themeWallpaperInfoInUse.id.resId = resItem.getResId();
                                }
                            }
                        }

                        // With neither type found, a fresh info of type 9 and subtype 6 is built
                        // from the parent item's resId, crop flag and secondary subtype.
                        if(!isSelfId && themeWallpaperInfoInUse == null){
                            themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                            themeWallpaperInfoInUse.type = 9;
                            themeWallpaperInfoInUse.id.resId = addThemeResItem.getResId();
                            themeWallpaperInfoInUse.cropParams.setCropFlag(addThemeResItem.getCropFlag());
                            themeWallpaperInfoInUse.subType = 6;
                            themeWallpaperInfoInUse.customConvertInfo.customSubType = addThemeResItem.getSecondarySubtype();
                        }

                        EditThemeRelateItemBean editThemeWP = new EditThemeRelateItemBean();
                        editThemeWP.setUseResSubType(EditThemePaths.editThemeVersion);
                        editThemeWP.templateType = addThemeResItem.getSecondarySubtype();
                        editThemeWP.setThemeWallpaperInfo(themeWallpaperInfoInUse);

                        LinkedHashMap<Integer, EditThemeRelateItemBean> templateDeskWallpaperEditThemeInfoMap = new LinkedHashMap<>();
                        templateDeskWallpaperEditThemeInfoMap.put(1, editThemeWP);

                        LinkedHashMap<Integer, LinkedHashMap<Integer, EditThemeRelateItemBean>> templateWallpaper = new LinkedHashMap<>();
                        templateWallpaper.put(113, templateDeskWallpaperEditThemeInfoMap);
                        editThemeItem = EditerPaperManager.INSTANCE.getEditThemeByTemplate(
                                templateWallpaper,
                                3,
                                -1
                        );
                        // The worker-thread task runs only when no cached mask is copied and
                        // loader params already exist.
                        if (!shouldCopyCachedMask && ThemeEditerLoaderConfig.params != null) {
                            ThreadManager.getInstance().postRunnableToWorkThread(new WallpaperTaskRunnable(26));
                        }
                        editThemeItem.getEditItemInfo().setModelName(addThemeResItem.getName());
                        editThemeItem.setSupportDeepBubble(!isSelfId);//自有资源不支持壁纸深度
                        // With a cached mask the item is snapshotted for comparison; otherwise
                        // both stores of earlier desktop change data are cleared.
                        if (shouldCopyCachedMask) {
                            WallpaperChangeDetector.INSTANCE.saveForCompare(editThemeItem, 3, true);
                        } else {
                            WallpaperChangeDetector.INSTANCE.clearOriginDeskChangeData();
                            //清空前值
                            PictureViewManager.INSTANCE.clearLastDeskChangeData();
                        }

                        // Runs whether or not a cached mask was requested.
                        EditThemeFileUtils2.copyCachedMask3DForAddTheme();
                    } else {
                        editThemeItem = LocalEditThemeLoader.Companion.loadEditThemeFromObject(
                                context,
                                addThemeResItem,
                                3
                        );

                        // Only a non-null item is snapshotted; a null one is returned as is and
                        // the caller substitutes an empty item.
                        if (editThemeItem != null) {
                            WallpaperChangeDetector.INSTANCE.saveForCompare(editThemeItem, 3, true);
                        }
                    }
                    return editThemeItem;

                }
            }
        } catch (Exception e) {
            // Any exception, including a null parse result dereferenced above, ends up here, and
            // the caller receives null.
            n_2.w("createNewEditerThemeBytemplate error =", e, "ThemeEditerModel");
            return null;
        }


        // Reached when the category is neither a wallpaper category nor a live-photo category.
        return null;
    }

    /**
     * Reads "startType" (default 1), "from" (default 1) and "category" (default 5), builds the
     * item along the matching route, and always finishes by passing a config to the callback when
     * one is given. An unknown start type leaves the item null, so the empty fallback is used.
     */
    @Override
    public void loadThemeEditerData(Intent intent, int screenSize, EditDataCallback editDataCallback) {

        ThemeEditerConfigBuilder builder = new ThemeEditerConfigBuilder(screenSize);

        int startType = intent.getIntExtra("startType", 1);
        int from = intent.getIntExtra("from", 1);
        int category = intent.getIntExtra("category", 5);
        ThemeLog.d("ThemeEditerModel", x_2.s("loadThemeEditerData() startType:", startType, " , from: ", from, " ,category: ").append(category).toString());
        builder.setFrom(from);
        builder.setRightTitle(ThemeApp.getInstance().getResources().getString(R.string.apply)).setEditThemeType(startType);

        EditThemeItem editThemeItem = null;
        // Cleared first so an add-theme item from an earlier template load cannot carry over; only
        // route 3 sets it again.
        ThemeEditerLoaderConfig.setAddThemeResItem(null);

        Context context = this.context;
        switch (startType) {
            case 1:
                String tempDir = EditThemePaths.tempEditThemeDir;
                // The directory is created here and emptied a few lines below, so route 1 always
                // starts from an empty temp directory.
                EditThemeFileUtils2.createEditerThemeDirectory(tempDir);
                long start = System.currentTimeMillis();
                editThemeItem = new EditThemeItem();

                try {
                    // The builder holds the empty item from the start, so it still has one if an
                    // exception aborts the route; the call after the switch replaces it with the
                    // final item.
                    builder.setEditThemeItem(editThemeItem);

                    int fromUnlockStyle = intent.getIntExtra("unlockStyle", -1);
                    ApplyThemeUtils.rmFile(new File(tempDir));
                    EditerPaperManager paperManager = EditerPaperManager.INSTANCE;
                    // The first value decides whether the current theme can be built from a
                    // template; the second maps slot ids such as 101, 102, 103, 104 and 110 to the
                    // wallpapers now in use. A null result leaves the item empty.
                    Pair<Boolean, HashMap<Integer, ThemeWallpaperInfoInUse>> canCreateCurrentTheme = paperManager.canCreateCurrentThemeByTemplate(context);
                    if (canCreateCurrentTheme != null) {
                        // The template path is taken when the incoming unlock style calls for a
                        // default conversion, or when the manager reports that a template build is
                        // possible.
                        boolean dealDefaultStyle = UnlockStyleChecker.INSTANCE.needCTDefaultByUnlockStyle(fromUnlockStyle, canCreateCurrentTheme.getSecond());
                        if (dealDefaultStyle || canCreateCurrentTheme.getFirst()) {
                            final HashMap<Integer, ThemeWallpaperInfoInUse> temp = new HashMap<>();
                            Map<Integer, ThemeWallpaperInfoInUse> entrySet = canCreateCurrentTheme.getSecond();
                            final HashMap<Integer, ThemeWallpaperInfoInUse> resultMap;
                            if (dealDefaultStyle) {
                                // In the default-style case the map is rebuilt from the original
                                // keys through the two FunctionSwitch mappers instead of being
                                // used directly.
                                resultMap = (HashMap<Integer, ThemeWallpaperInfoInUse>) entrySet.keySet().stream().collect(Collectors.toMap(
                                        new FunctionSwitch(24),
                                        new FunctionSwitch(25)));
                            } else {
                                resultMap = canCreateCurrentTheme.getSecond();
                            }
                            if (!dealDefaultStyle) {
                                // 合并路径：103 并入 101，104 并入 102
                                ThemeWallpaperInfoInUse deskDynamicWP = resultMap.get(101);
                                ThemeWallpaperInfoInUse deskDynamicDarkWP = resultMap.get(103);
                                CenterRectHelper wallpaperUtils = CenterRectHelper.INSTANCE;
                                wallpaperUtils.mergeWallpaperPaths(deskDynamicWP, deskDynamicDarkWP, 103);
                                ThemeWallpaperInfoInUse lockStaticWP = resultMap.get(102);
                                ThemeWallpaperInfoInUse lockStaticDarkWP = resultMap.get(104);
                                wallpaperUtils.mergeWallpaperPaths(lockStaticWP, lockStaticDarkWP, 104);
                            }
                            editThemeItem = paperManager.getCurrentEditThemeByTemplate(
                                    context,
                                    resultMap,
                                    fromUnlockStyle,
                                    dealDefaultStyle,
                                    1);
                            if (editThemeItem != null) {
                                // A value of -1 means the extra is absent; any other value is
                                // written into every per-screen EditThemeInfo of the item.
                                int aodType = intent.getIntExtra("aod_type", -1);
                                if (aodType != -1) {
                                    editThemeItem.getMEditThemeInfoMap().forEach(new AodTypeSetter(aodType));
                                }
                            }

                            FoldPagerHelper.INSTANCE.adjustPhoneCurrentThemePagerEditStatus(resultMap.get(101),
                                    resultMap.get(102), resultMap.get(110),
                                    editThemeItem.getThemeUnlockInfo(), builder);

                            // Template-built items are snapshotted with true, while the
                            // step-by-step path below passes false.
                            WallpaperChangeDetector.INSTANCE.saveForCompare(editThemeItem, 1, true);
                        } else {
                            // The step-by-step path fills the empty item in place. The
                            // unlock-style info comes from structure key 110 when it is already
                            // there and is otherwise created new; either way getCurrentUnlockStyle
                            // fills it.
                            ThemeUnlockStyleInfo themeUnlockStyleInfo = new ThemeUnlockStyleInfo();
                            if (editThemeItem.getObjectStructureList().get(110) instanceof ThemeUnlockStyleInfo) {
                                themeUnlockStyleInfo = (ThemeUnlockStyleInfo) editThemeItem.getObjectStructureList().
                                        get(110);
                            }
                            UnlockStyleManager.INSTANCE.getCurrentUnlockStyle(context, fromUnlockStyle, themeUnlockStyleInfo);
                            paperManager.getFoldCurrentPaperBYDiffWallpaperSecene(
                                    context,
                                    editThemeItem,
                                    canCreateCurrentTheme.getSecond(),
                                    themeUnlockStyleInfo,
                                    builder);

                            // The AOD template is derived from the lock wallpaper under key 102
                            // and is related through key 113 and the lock focus status; without a
                            // 102 entry the AOD info is left alone.
                            ThemeWallpaperInfoInUse aodWallpaperInfo = canCreateCurrentTheme.getSecond().get(102);
                            if (aodWallpaperInfo != null) {
                                editThemeItem.getAodInfo().notifyTemplateChangeByRelateInfo(
                                        editThemeItem,
                                        113,
                                        aodWallpaperInfo,
                                        1,
                                        "lockFocusStatus",
                                        startType
                                );
                            }

                            CompanionHolder.Companion.modifyCurrentEditItemInfoIdByWallPaper(editThemeItem);

                            // The AOD type is applied before modifyCurrentInfo2, so the per-screen
                            // adjustments see it.
                            int aodType = intent.getIntExtra("aod_type", -1);
                            if (aodType != -1) {
                                editThemeItem.getMEditThemeInfoMap().forEach(new AodTypeSetter(aodType));
                            }
                            // The main screen in portrait is always adjusted; foldables also
                            // adjust the secondary screen 1002, and pads also adjust the main
                            // screen in landscape.
                            modifyCurrentInfo2(editThemeItem, startType, 1001, 1);
                            if (CommonUtils2.getInstance().isFold()) {
                                modifyCurrentInfo2(editThemeItem, startType, 1002, 1);
                            }

                            if (CommonUtils2.getInstance().isPad()) {
                                modifyCurrentInfo2(editThemeItem, startType, 1001, 2);
                            }
                            VerifyWallpaperStateHelper verifyWallpaperStateHelper = VerifyWallpaperStateHelper.INSTANCE;
                            // The default verify map is used unless the item carries a verify
                            // future, in which case get() blocks until that result is ready.
                            Map<String, Boolean> verifyStateMap = verifyWallpaperStateHelper.initVerifyMap();
                            if (editThemeItem.getResVerifyFuture() != null) {
                                verifyStateMap = (Map<String, Boolean>) editThemeItem.getResVerifyFuture().get();
                            }
                            verifyWallpaperStateHelper.verifyResState(editThemeItem, true, startType, verifyStateMap);
                            WallpaperChangeDetector.INSTANCE.saveForCompare(editThemeItem, 1, false);
                            long end = System.currentTimeMillis();
                            ThemeLog.d("ThemeEditerModel", "createNewEditerThemeByCurrent consume time =" + (end - start));

                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere in route 1 is logged, and the item keeps whatever
                    // state it reached; it is still passed to the builder below.
                    PluginUtils.appendExceptionAndError(e, new StringBuilder("checkLeak createNewEditerThemeByCurrent: "), "ThemeEditerModel");
                }
                break;

            case 2:
                //历史记录
                final String jsonhistory = intent.getStringExtra("extraInfo");
                ResItem history = GsonUtil.json2Bean(jsonhistory, ResItem.class);
                // A missing item, an empty path or a path to a file that does not exist leaves the
                // item null, so the empty fallback below is used.
                if(history == null || history.getFilePath().isEmpty() || !(new File(history.getFilePath()).exists())) {
                    ThemeLog.e("ThemeEditerModel", "createNewEditerThemeByHistory:  resitem is null or file not exit");
                } else {
                    String path = history.getFilePath();
                    builder.setHistoryTheme(history);
                    editThemeItem = EditerPaperManager.INSTANCE.createEditThemeItemByHistory(path, context, true);
                }
                break;
            case 3:
                // Route 3 always asks for the cached mask to be copied, so the template route
                // snapshots its result and keeps no earlier description file.
                editThemeItem = createEditeThemeByCreate(intent, true);
                if (editThemeItem != null) {
                    // The item is pointed at the temp edit directory, which
                    // createEditeThemeByCreate has just filled.
                    editThemeItem.setPath(EditThemePaths.tempEditThemeDir);
                }
                break;
            default:
                break;
        }
        // Every route that fails ends here, so the callback always receives a non-null item.
        if(editThemeItem == null) {
            ThemeLog.w("ThemeEditerModel", "loadThemeEditerData error edit item is null");
            editThemeItem = new EditThemeItem();
        }
        // The size is 3 when smart AOD is supported on this screen and 2 otherwise.
        builder.setEditThemeItem(editThemeItem)
                .setSize(NightPearlUtils.isSmartAodSupportedForScreen() ? 3 : 2).setCategory(category);
        if (editDataCallback != null) {
            // The callback is cast to the concrete implementation, and the config is built only
            // when a callback is given.
            final EditDataCallbackImpl callbackImpl = (EditDataCallbackImpl) editDataCallback;
            final ThemeEditerLoaderConfig config = builder.create();
            callbackImpl.doDataResult(config);

        }

    }

}
