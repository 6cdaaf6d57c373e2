/*
 * Builds and fills EditThemeItem objects for the theme editor from five sources: a ResItem with
 * related resources, the temporary edit-theme directory, a history theme directory, the built-in
 * template directory, and a recommended-collocation intent. Most loaders group
 * EditThemeRelateItemBean values into nested maps, keyed first by an integer group (113, 114, 110,
 * 109) and then by slot, and pass them to EditerPaperManager to build or change the item.
 * loadFoldEditThemeFromCurrent reads JSON strings by numeric key through FrameFileUtil and binds
 * them into PaperInfo and AodInfo slots for screen 1001 and, on fold devices, for screen 1002.
 * After binding most lock and desk slots it calls setWallpaperPaths, which moves paths that are
 * blank or outside tempEditThemeDir into EditThemePaths locations. Shared inputs come from
 * ThemeEditerLoaderConfig, FileCacheManager.fileDirHelper and DeviceConfig.
 */
package app.device

import com.evmerel.theme.themeEditer.utils.EditThemeDescriptionInfoUtils
import com.evmerel.theme.utils.CommonUtils2
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.wallpaper2.EditerPaperManager
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.AodInfo
import com.evmerel.theme.themeEditer.bean.AodInfoSlot
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.ObjectConventer
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemeInfoHolder
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.FrameFileUtil
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.io.File
import org.json.JSONException

/**
 * Holds no instance state; every loader sits in the companion object, so callers use the class
 * name and need no instance.
 */
class LocalEditThemeLoader {

    companion object {

        /**
         * A getter with no backing field, so DeviceConfig.isFold is read again on each access;
         * loadFoldEditThemeFromCurrent reads it once, after screen 1001 has been filled, to decide
         * whether to go on to screen 1002.
         */
        val isFold: Boolean get() = DeviceConfig.isFold

        /**
         * Turns a ResItem into an EditThemeItem by grouping its related resources into a template
         * map and passing it to getEditThemeByTemplate, with `path` as the template argument and
         * -1 as the last one. Related resType 9, 2 and 13 become group 113 slot 1 holding the
         * parsed wallpaper; 7 becomes group 114 slot 2; 5 becomes group 110 slot 1; any other type
         * is ignored. Each group gets a new inner map, so when several related items fall into one
         * group the last one replaces the earlier ones. Any `item` that is not a ResItem gives
         * null.
         */
        @SuppressLint("SecDev_Quality_DR_6")
        fun loadEditThemeFromObject(mContext: Context, item: Any, path: Int): EditThemeItem? {
            // Declared outside the loop so the step after the template call sees the wallpaper
            // parsed last; a later entry with empty extra6 does not clear it, so the earlier value
            // stays.
            var wallpaperInfo: ThemeWallpaperInfoInUse? = null
            // Stays null unless `item` is a ResItem, which is the null return path.
            var editThemeItem: EditThemeItem? = null
            if (item is ResItem) {
                val relatedResItems = item.relatedResItems
                // The outer key is the group number and the inner key the slot; LinkedHashMap
                // keeps groups in the order they were first added.
                val objectStructureLists = LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
                for (resItem in relatedResItems) {
                    if (resItem.resType == 9 || resItem.resType == 2 || resItem.resType == 13) {
                        // An entry with null or empty extra6 is only logged, so it adds no group
                        // 113 and leaves wallpaperInfo as it was.
                        if (resItem.extra6 == null || (resItem.extra6.isEmpty())) {
                            LogUtils.d("LocalEditThemeLoader", "loadEditThemeFromObject wallpaperInfo is null resItem: $resItem")
                        } else {
                            // extra6 carries the wallpaper JSON for these three resource types.
                            wallpaperInfo = JsonUtils2.json2Bean(resItem.extra6, ThemeWallpaperInfoInUse::class.java)
                            // Only resType 9 has its wallpaper id replaced by the parent ResItem's
                            // resId; types 2 and 13 keep whatever id the JSON held.
                            if (wallpaperInfo != null && resItem.resType == 9) {
                                wallpaperInfo.id.resId = item.resId
                            }
                            val relateItemBean = EditThemeRelateItemBean()
                            val editThemeRelateItemBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean>()
                            relateItemBean.type = 113
                            // templateType is copied from the parsed wallpaper's
                            // customConvertInfo.customSubType; the `!!` means the parsed bean is
                            // required here and throws if json2Bean returned null, even though the
                            // check above allowed null.
                            relateItemBean.templateType = wallpaperInfo!!.customConvertInfo.customSubType
                            relateItemBean.themeWallpaperInfo = wallpaperInfo
                            editThemeRelateItemBeanMap[1] = relateItemBean
                            objectStructureLists[113] = editThemeRelateItemBeanMap
                        }
                    } else if (resItem.resType == 7) {
                        val relateItemBean = EditThemeRelateItemBean()
                        val editThemeRelateItemBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean>()
                        relateItemBean.type = 114
                        // For group 114 the extra6 string is stored unparsed in infoString, with
                        // the inner-resource flag and packageId as resId, and the bean goes into
                        // slot 2 rather than slot 1.
                        relateItemBean.infoString = resItem.extra6
                        relateItemBean.isInnerRes = resItem.isIsInnerRes
                        relateItemBean.resId = resItem.packageId
                        editThemeRelateItemBeanMap[2] =
                            relateItemBean
                        objectStructureLists[114] =
                            editThemeRelateItemBeanMap
                    } else if (resItem.resType == 5) {
                        val relateItemBean = EditThemeRelateItemBean()
                        val editThemeRelateItemBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean>()
                        relateItemBean.type = 110
                        // Group 110 keeps only the raw extra6 string, under slot 1.
                        relateItemBean.infoString = resItem.extra6
                        editThemeRelateItemBeanMap[1] = relateItemBean
                        objectStructureLists[110] =
                            editThemeRelateItemBeanMap
                    }
                }
                // Called even when no related item matched, in which case it receives an empty
                // map.
                editThemeItem = EditerPaperManager.getEditThemeByTemplate(objectStructureLists, path, -1)
                // Runs only if some related item produced a wallpaper; a blank wallpaper name is
                // then filled from the parent ResItem's name.
                if (wallpaperInfo != null) {
                    if (wallpaperInfo.wallpaperName.isNullOrEmpty()) {
                        wallpaperInfo.wallpaperName = item.name
                    }
                    // Only on a pad and only when the parent item's own resType is 1, the source
                    // wallpaper is copied four times into separate temp directories: DESKTOP with
                    // 101 and LockScreen with 102, both with 1, then DESKTOP with 105 and
                    // LockScreen with 106, both with 2.
                    if (CommonUtils2.getInstance().isPad && item.resType == 1) {
                        EditerPaperManager.copySrcWallpaperRes(
                            wallpaperInfo,
                            PreviewType.DESKTOP,
                            101,
                            1,
                            EditThemePaths.tempOriginDeskDir
                        )
                        EditerPaperManager.copySrcWallpaperRes(
                            wallpaperInfo,
                            PreviewType.LockScreen,
                            102,
                            1,
                            EditThemePaths.tempOriginLockDir
                        )
                        EditerPaperManager.copySrcWallpaperRes(
                            wallpaperInfo,
                            PreviewType.DESKTOP,
                            105,
                            2,
                            EditThemePaths.tempOriginDeskLandDir
                        )
                        EditerPaperManager.copySrcWallpaperRes(
                            wallpaperInfo,
                            PreviewType.LockScreen,
                            106,
                            2,
                            EditThemePaths.tempOriginLockLandDir
                        )
                    }
                }
            }
            // Null for a non-ResItem input; otherwise whatever getEditThemeByTemplate returned,
            // which may also be null.
            return editThemeItem
        }

        /**
         * Fills an existing EditThemeItem from JSON strings stored in
         * EditThemePaths.tempEditThemeDir and returns nothing. For screen 1001 it reads the edit
         * item (key 4), description (5), lock wallpaper (101), desk wallpaper (191), change-desk
         * (281), out-desk (371) and AOD strings (31, 32, 33), then adjusts AOD follow for the
         * unlock style. Unless isFold is true it stops there; otherwise it repeats for 1002 with
         * keys 6, 131, 221, 311 and 401, where 131, 221 and 311 fall back to 101, 191 and 281 when
         * empty. Results land in editThemeItem's maps and in PaperInfo and AodInfo slots.
         */
        @Throws(JSONException::class)
        fun loadFoldEditThemeFromCurrent(
            editThemeItem: EditThemeItem,
            currentUnlockStyleInfo: ThemeUnlockStyleInfo
        ) {
            val targetPath = EditThemePaths.tempEditThemeDir
            val targetFile = File(targetPath)
            // A missing or non-directory temp folder ends the method before editThemeItem is
            // touched.
            if (!targetFile.exists() || !targetFile.isDirectory) {
                LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromThemeFile file not exists")
                return
            }

            // The per-screen info returned here is passed to every screen-1001 initPaperSlotInfo
            // call; when it is null only the adjustAodFollow step near the end is skipped.
            val editThemeInfo = EditThemeInfoAdjuster.justSetEditThemeInfo(
                editThemeItem,
                1001, targetFile.absolutePath, false
            )

            val frameFileUtil: FrameFileUtil = FileCacheManager.fileDirHelper
            // Key 4 holds the edit-item JSON. It is applied only when ObjectConventer returns an
            // EditItemInfo, so any other result leaves editItemInfo and mEditItemMap[4] as they
            // were.
            val editItemInfoStr = frameFileUtil.getRelateInfoString(targetFile.absolutePath, 4)
            LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent editItemInfoStr = $editItemInfoStr")
            val editItemInfoConventer = ObjectConventer.fromJson(
                editItemInfoStr,
                EditItemInfo::class
            )
            if (editItemInfoConventer is EditItemInfo) {
                // fillDefaultEditText runs before the object is stored, so item 1007 already has
                // its defaults in both editItemInfo and mEditItemMap[4].
                fillDefaultEditText(editItemInfoConventer)
                editThemeItem.editItemInfo = (editItemInfoConventer)
                editThemeItem.mEditItemMap
                    .put(
                        4,
                        editItemInfoConventer
                    )
            }

            // The wallpaper string at key 101 is read before the branch because it serves twice:
            // as the source for the description id when key 5 is empty, and below as the
            // screen-1001 lock wallpaper.
            var descriptionStr = frameFileUtil.getRelateInfoString(targetFile.absolutePath, 5)
            LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent editDescriptionInfoStr = $descriptionStr")
            var wallpaperInfoStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                101
            )
            // With no description at key 5, the description id is derived from the key-101
            // wallpaper for screen 1001; with neither string present, no description change is
            // made.
            if (TextUtils.isEmpty(descriptionStr)) {
                if (!TextUtils.isEmpty(wallpaperInfoStr)) {
                    val wallpaperInfo =
                        JsonUtils2.json2Bean(wallpaperInfoStr, ThemeWallpaperInfoInUse::class.java)
                    EditThemeDescriptionInfoUtils.adjustEditThemeDescriptionInfoIdByWallPaper(
                            editThemeItem,
                            wallpaperInfo,
                            true,
                            1001
                        )
                }
            } else {
                val descriptionInfoConventer =
                    ObjectConventer.fromJson(
                        descriptionStr,
                        EditThemeDescriptionInfo::class
                    )
                // A parsed description replaces any earlier entry under 1001 in
                // editThemeDescriptionInfos; any other parse result is dropped without a log.
                if (descriptionInfoConventer is EditThemeDescriptionInfo) {
                    editThemeItem.editThemeDescriptionInfos
                        .put(
                            1001,
                            descriptionInfoConventer
                        )
                }
            }

            // Starts from the PaperInfo already held at objectStructureList[113][1001], so the
            // slots bound below go into the item's own object; a new PaperInfo is used when the
            // group is not a Map or has no 1001 entry. The unchecked cast assumes the map's values
            // are PaperInfo.
            var mainLockPaperInfo = PaperInfo()
            if (editThemeItem.objectStructureList[113] is Map<*, *>) {
                mainLockPaperInfo = (editThemeItem.objectStructureList[113] as Map<Int, PaperInfo>)[1001]
                    ?: PaperInfo()
            }

            //添加锁屏墙纸值
            var wallpaperInfo: ThemeWallpaperInfo? = null
            // An empty key 101 leaves wallpaperInfo null, which sends control to the else branch
            // that binds an empty wallpaper.
            if (!TextUtils.isEmpty(wallpaperInfoStr)) {
                wallpaperInfo = JsonUtils2.json2Bean(wallpaperInfoStr, ThemeWallpaperInfoInUse::class.java)
            }
            if (wallpaperInfo != null) {
                fillWallpaperName(wallpaperInfo, 1)
                // The lock slot is built with 102 and 1 and slot index 1; the desk, change-desk
                // and out-desk slots below use 101 with slot indexes 1, 2 and 3.
                val wallpaperSlotInfo =
                    PaperInfoUtils.initPaperSlotInfo(
                        wallpaperInfo,
                        102,
                        1,
                        editThemeInfo,
                        editThemeItem,
                        1
                    )
                // Slot 1 has to be bound before setWallpaperPaths, which reads the wallpaper back
                // through paperInfo.getWallpaperInfo(1).
                mainLockPaperInfo.bindSlot(
                    1,
                    wallpaperSlotInfo
                )
                // Only the lock PaperInfo gets this call (102 here, 104 on screen 1002); the desk
                // PaperInfo objects skip it.
                EditerPaperManager.setDataByCustomWallpaperInfo(
                    mainLockPaperInfo,
                    102
                )

                //设置path路径
                setWallpaperPaths(
                    1,
                    mainLockPaperInfo,
                    102
                )

                // 动态视频壁纸需要特殊处理
                if (wallpaperInfo.isGalleryVideoWallpaper()) {
                    // These video and live-photo assignments come after setWallpaperPaths, so
                    // within this call nothing later replaces them.
                    wallpaperInfo.wallpaperPath.originWallpaperLockPath =
                        EditThemePaths.tempOriginLockMp4
                }
                if (wallpaperInfo.isLivePhoto()) {
                    // A live photo gets its image path pointed at the temp lock directory; the
                    // video path is replaced only when live-photo video is enabled, and otherwise
                    // keeps its parsed value.
                    wallpaperInfo.wallpaperCanSwapPath.imagePath = EditThemePaths.tempOriginLockDir
                    if (wallpaperInfo.isLivePhotoVideoEnable()) {
                        wallpaperInfo.wallpaperCanSwapPath.videoPath =
                            EditThemePaths.tempOriginLockMp4
                    }
                }
            } else {
                // With no usable lock string, slot 1 gets an empty ThemeWallpaperInfoInUse, and
                // neither setDataByCustomWallpaperInfo nor setWallpaperPaths runs for this
                // PaperInfo.
                LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent main lock is null")
                mainLockPaperInfo.getSlot(1).wallpaperInfo = ThemeWallpaperInfoInUse()
            }

            // Key 191 holds the screen-1001 desk wallpaper; it is reused as the fallback for the
            // screen-1002 desk at key 221.
            var wallpaperInfoDeskStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                191
            )
            var mainDeskPaperInfo = PaperInfo()
            // Same lookup as the lock PaperInfo but in group 109, again falling back to a new
            // PaperInfo when the group or its 1001 entry is missing.
            if (editThemeItem.objectStructureList[109] is Map<*, *>) {
                mainDeskPaperInfo = (editThemeItem.objectStructureList[109] as Map<Int, PaperInfo>)[1001]
                    ?: PaperInfo()
            }
            var wallpaperInfoDesk: ThemeWallpaperInfo? = null
            if (!TextUtils.isEmpty(wallpaperInfoDeskStr)) {
                wallpaperInfoDesk = JsonUtils2.json2Bean(wallpaperInfoDeskStr, ThemeWallpaperInfoInUse::class.java)
            }
            if (wallpaperInfoDesk != null) {
                // fillWallpaperName is called with 1 here, as at every call site in this class, so
                // neither the history-theme branch nor the added-ResItem branch is taken.
                fillWallpaperName(wallpaperInfoDesk, 1)
                val wallpaperSlotInfo =
                    PaperInfoUtils.initPaperSlotInfo(
                        wallpaperInfoDesk,
                        101,
                        1,
                        editThemeInfo,
                        editThemeItem,
                        1
                    )
                mainDeskPaperInfo.bindSlot(
                    1,
                    wallpaperSlotInfo
                )
                // Slot 2 of setWallpaperPaths reads the desk path fields of wallpaper slot 1, and
                // screen index 101 goes through checkScreenRange to pick primary or secondary
                // fields.
                setWallpaperPaths(
                    2,
                    mainDeskPaperInfo,
                    101
                )

                // 动态视频壁纸需要特殊处理
                if (wallpaperInfoDesk.isGalleryVideoWallpaper()) {
                    // The desk video override uses originWallpaperDesktopPath, the field
                    // setWallpaperPaths slot 2 may have just written for type-9 wallpapers.
                    wallpaperInfoDesk.wallpaperPath.originWallpaperDesktopPath =
                        EditThemePaths.tempOriginDeskMp4
                }
                if (wallpaperInfoDesk.isLivePhoto()) {
                    wallpaperInfoDesk.wallpaperCanSwapPath.imagePath =
                        EditThemePaths.tempOriginDeskDir
                    if (wallpaperInfoDesk.isLivePhotoVideoEnable()) {
                        wallpaperInfoDesk.wallpaperCanSwapPath.videoPath =
                            EditThemePaths.tempOriginDeskMp4
                    }
                }
            } else {
                LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent main desk is null")
                mainDeskPaperInfo.getSlot(1).wallpaperInfo = ThemeWallpaperInfoInUse()
            }

            //切换桌面壁纸信息
            val changeDeskWallpaperStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                281
            )
            // The change-desk wallpaper becomes slot 2 of the same desk PaperInfo, and
            // setWallpaperPaths slot 3 then reads getWallpaperInfo(2). An empty key 281 leaves
            // slot 2 untouched; a present string that does not parse throws at the `!!`.
            if (!TextUtils.isEmpty(changeDeskWallpaperStr)) {
                LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent changeStr = $changeDeskWallpaperStr")
                val wallpaperInfo1: ThemeWallpaperInfo? =
                    JsonUtils2.json2Bean(changeDeskWallpaperStr, ThemeWallpaperInfoInUse::class.java)
                val foldWallpaperSlotInfo = PaperInfoUtils.initPaperSlotInfo(
                    wallpaperInfo1!!,
                    101,
                    1,
                    editThemeInfo,
                    editThemeItem,
                    2
                )
                mainDeskPaperInfo.bindSlot(
                    2,
                    foldWallpaperSlotInfo
                )
                setWallpaperPaths(
                    3,
                    mainDeskPaperInfo,
                    101
                )
                // 动态视频壁纸需要特殊处理
                if (wallpaperInfo1.isGalleryVideoWallpaper()) {
                    // Change-desk media go to their own tempChangeDesk paths so they do not
                    // overwrite the main desk's tempOriginDesk files.
                    wallpaperInfo1.wallpaperPath.originWallpaperDesktopPath =
                        EditThemePaths.tempChangeDeskMp4
                }
                if (wallpaperInfo1.isLivePhoto()) {
                    wallpaperInfo1.wallpaperCanSwapPath.imagePath = EditThemePaths.tempChangeDeskDir
                    if (wallpaperInfo1.isLivePhotoVideoEnable()) {
                        wallpaperInfo1.wallpaperCanSwapPath.videoPath =
                            EditThemePaths.tempChangeDeskMp4
                    }
                }
            }

            //外屏壁纸信息
            val wallpaperInfoOutDeskStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                371
            )
            // The out-desk wallpaper becomes slot 3 of the desk PaperInfo, and no
            // setWallpaperPaths call follows, so its paths keep their parsed values apart from the
            // video and live-photo overrides below. The `!!` throws if a present string does not
            // parse.
            if (!TextUtils.isEmpty(wallpaperInfoOutDeskStr)) {
                LogUtils.d(
                    "LocalEditThemeLoader",
                    "load form file outDeskWallpaperStr = $wallpaperInfoOutDeskStr"
                )
                val wallpaperInfo1: ThemeWallpaperInfo =
                    JsonUtils2.json2Bean(wallpaperInfoOutDeskStr, ThemeWallpaperInfoInUse::class.java)!!
                val foldWallpaperSlotInfo = PaperInfoUtils.initPaperSlotInfo(
                    wallpaperInfo1,
                    101,
                    1,
                    editThemeInfo,
                    editThemeItem,
                    3
                )
                mainDeskPaperInfo.bindSlot(
                    3,
                    foldWallpaperSlotInfo
                )

                // 动态视频壁纸需要特殊处理
                if (wallpaperInfo1.isGalleryVideoWallpaper()) {
                    wallpaperInfo1.wallpaperPath.originWallpaperDesktopPath =
                        EditThemePaths.tempOutDeskMp4
                }
                if (wallpaperInfo1.isLivePhoto()) {
                    wallpaperInfo1.wallpaperCanSwapPath.imagePath = EditThemePaths.tempOutDeskDir
                    if (wallpaperInfo1.isLivePhotoVideoEnable()) {
                        wallpaperInfo1.wallpaperCanSwapPath.videoPath = EditThemePaths.tempOutDeskMp4
                    }
                }
            }

            //AOD信息
            val aodInfoStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                31
            )
            LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent aodInfoStr=$aodInfoStr")
            // Reuses the AodInfo stored at objectStructureList[114] when that value itself is an
            // AodInfo, unlike groups 113 and 109, which are checked as maps; otherwise a new
            // AodInfo is filled.
            var aodInfo = AodInfo()
            if (editThemeItem.objectStructureList[114] is AodInfo) {
                aodInfo = editThemeItem.objectStructureList[114] as AodInfo
            }
            // Each AOD string is wrapped in its own AodInfoSlot; an empty string leaves that slot
            // of the AodInfo as it was.
            if (!TextUtils.isEmpty(aodInfoStr)) {
                val aodInfoSlot = AodInfoSlot()
                aodInfoSlot.aodInfoString = aodInfoStr
                // adjustAodCanEditer runs on the slot before binding, for keys 31 and 32; the
                // key-33 string bound to slot 5 below skips this step.
                AodFollowHelper.adjustAodCanEditer(aodInfoSlot)
                aodInfo.bindSlot(1, aodInfoSlot)
            }

            //切换的AOD信息
            val aodInfoChangeStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                32
            )
            LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent changeAodInfoStr=$aodInfoChangeStr")
            if (!TextUtils.isEmpty(aodInfoChangeStr)) {
                val aodInfoSlot = AodInfoSlot()
                aodInfoSlot.aodInfoString = aodInfoChangeStr
                AodFollowHelper.adjustAodCanEditer(aodInfoSlot)
                aodInfo.bindSlot(
                    2,
                    aodInfoSlot
                )
            }

            //全屏AOD信息
            val aodInfoUnionStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                33
            )
            LogUtils.d("LocalEditThemeLoader", "loadFoldEditThemeFromCurrent fullAodInfoStr=$aodInfoUnionStr")
            if (!TextUtils.isEmpty(aodInfoUnionStr)) {
                val aodInfoSlot = AodInfoSlot()
                aodInfoSlot.aodInfoString = aodInfoUnionStr
                // Key 33 goes to slot 5, not slot 3, so slots 1, 2 and 5 are the only AOD slots
                // this method binds.
                aodInfo.bindSlot(
                    5,
                    aodInfoSlot
                )
            }

            //根据解锁样式调整AOD
            val unlockStyle = currentUnlockStyleInfo.unlockStyle
            // The adjustment uses the unlock style, -1 and 1, and gets the raw key-31 string as
            // aodAllInfo; the later screen-1002 call passes no aodAllInfo.
            if (editThemeInfo != null) {
                EditThemeInfoAdjuster.adjustAodFollow(
                    editThemeInfo,
                    EditThemeInfoAdjuster.getCydaLioInfo(editThemeInfo, editThemeItem),
                    unlockStyle, -1, 1, aodAllInfo = aodInfoStr
                )
            }
            // Checks the temp directory again before the second pass; everything for screen 1001
            // has already been written into editThemeItem by this point.
            if (!isFold || !targetFile.exists() || !targetFile.isDirectory) {         //非折叠屏设备直接返回
                return
            }

            // Per-screen info for 1002, passed to every second-screen initPaperSlotInfo call and
            // to the final AOD adjustment.
            val secondEditThemeInfo = EditThemeInfoAdjuster.justSetEditThemeInfo(
                editThemeItem,
                1002, targetFile.absolutePath, false
            )

            //第二屏锁屏墙纸数据
            wallpaperInfoStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                131
            )
            // Example: with key 131 empty and key 101 holding a wallpaper, the screen-1002 lock is
            // built from the same JSON as the screen-1001 lock, parsed a second time.
            if (TextUtils.isEmpty(wallpaperInfoStr)) {
                wallpaperInfoStr = frameFileUtil.getRelateInfoString(
                    targetFile.absolutePath,
                    101
                )
            }
            // The screen-1002 description comes from key 6 with no fallback key; when it is empty
            // the id is derived from wallpaperInfoStr, which may already be the key-101 fallback.
            descriptionStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                6
            )
            LogUtils.d("LocalEditThemeLoader", "loadSecondEditThemeFromCurrent descStr = $descriptionStr")
            if (TextUtils.isEmpty(descriptionStr)) {
                if (!TextUtils.isEmpty(wallpaperInfoStr)) {
                    val wallpaperInfoInuse =
                        JsonUtils2.json2Bean(wallpaperInfoStr, ThemeWallpaperInfoInUse::class.java)
                    EditThemeDescriptionInfoUtils.adjustEditThemeDescriptionInfoIdByWallPaper(
                            editThemeItem,
                            wallpaperInfoInuse, true, 1002
                        )
                }
            } else {
                val descriptionInfoConventer =
                    ObjectConventer.fromJson(descriptionStr, EditThemeDescriptionInfo::class)
                // A parsed description replaces any earlier entry under 1002.
                if (descriptionInfoConventer is EditThemeDescriptionInfo) {
                    editThemeItem.editThemeDescriptionInfos
                        .put(
                            1002,
                            descriptionInfoConventer
                        )
                }
            }
            var foldMainLockPaperInfo = PaperInfo()
            if (editThemeItem.objectStructureList[113] is Map<*, *>) {
                // Same lookup as for screen 1001 but reading the 1002 entry of group 113.
                foldMainLockPaperInfo = (editThemeItem.objectStructureList[113] as Map<Int, PaperInfo>)[1002]
                    ?: PaperInfo()
            }
            var foldMainLockWallpaper: ThemeWallpaperInfo? = null
            if (!TextUtils.isEmpty(wallpaperInfoStr)) {
                foldMainLockWallpaper = JsonUtils2.json2Bean(wallpaperInfoStr, ThemeWallpaperInfoInUse::class.java)
            }
            if (foldMainLockWallpaper != null) {
                fillWallpaperName(foldMainLockWallpaper, 1)
                val wallpaperSlotInfo =
                    PaperInfoUtils.initPaperSlotInfo(
                        foldMainLockWallpaper,
                        104,
                        1,
                        secondEditThemeInfo,
                        editThemeItem,
                        1
                    )
                foldMainLockPaperInfo.bindSlot(
                    1,
                    wallpaperSlotInfo
                )
                // Screen index 104 is passed here and to setWallpaperPaths below; the
                // second-screen path fields are written only if checkScreenRange(104) returns
                // 1002.
                EditerPaperManager.setDataByCustomWallpaperInfo(
                    foldMainLockPaperInfo,
                    104
                )
                setWallpaperPaths(
                    1, foldMainLockPaperInfo,
                    104
                )

                // 动态视频壁纸需要特殊处理
                if (foldMainLockWallpaper.isGalleryVideoWallpaper()) {
                    // Screen-1002 overrides write the secondary path fields and secondImagePath
                    // and secondVideoPath, leaving the screen-1001 fields of the same bean as they
                    // were.
                    foldMainLockWallpaper.wallpaperPath.secondaryOriginWallpaperLockPath =
                        EditThemePaths.tempOriginLockSecondMp4
                }
                if (foldMainLockWallpaper.isLivePhoto()) {
                    foldMainLockWallpaper.wallpaperCanSwapPath.secondImagePath =
                        EditThemePaths.tempOriginLockSecondDir
                    if (foldMainLockWallpaper.isLivePhotoVideoEnable()) {
                        foldMainLockWallpaper.wallpaperCanSwapPath.secondVideoPath =
                            EditThemePaths.tempOriginLockSecondMp4
                    }
                }
            } else {
                LogUtils.d("LocalEditThemeLoader", "loadSecondEditThemeFromCurrent second lock is null")
                // With no usable lock string, slot 1 gets an empty wallpaper, as on screen 1001.
                foldMainLockPaperInfo.getSlot(1).wallpaperInfo =
                    ThemeWallpaperInfoInUse()
            }

            var foldMainDeskPaperInfo = PaperInfo()

            if (editThemeItem.objectStructureList[109] is Map<*, *>) {
                // Reads the 1002 entry of group 109, falling back to a new PaperInfo.
                foldMainDeskPaperInfo = (editThemeItem.objectStructureList[109] as Map<Int, PaperInfo>)[1002]
                    ?: PaperInfo()
            }
            wallpaperInfoDeskStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                221
            )
            // Key 221 falls back to 191, so a single-screen desk wallpaper also covers screen
            // 1002.
            if (TextUtils.isEmpty(wallpaperInfoDeskStr)) {
                wallpaperInfoDeskStr = frameFileUtil.getRelateInfoString(
                    targetFile.absolutePath,
                    191
                )
            }
            var foldMainDeskWallpaper: ThemeWallpaperInfo? = null
            if (!TextUtils.isEmpty(wallpaperInfoDeskStr)) {
                foldMainDeskWallpaper =
                    JsonUtils2.json2Bean(wallpaperInfoDeskStr, ThemeWallpaperInfoInUse::class.java)
            }
            if (foldMainDeskWallpaper != null) {
                fillWallpaperName(foldMainDeskWallpaper, 1)
                val wallpaperSlotInfo =
                    PaperInfoUtils.initPaperSlotInfo(
                        foldMainDeskWallpaper,
                        103,
                        1,
                        secondEditThemeInfo,
                        editThemeItem,
                        1
                    )
                // Bound before setWallpaperPaths, which reads slot 1 back with screen index 103.
                foldMainDeskPaperInfo.bindSlot(
                    1,
                    wallpaperSlotInfo
                )
                setWallpaperPaths(
                    2,
                    foldMainDeskPaperInfo,
                    103
                )

                // 动态视频壁纸需要特殊处理
                if (foldMainDeskWallpaper.isGalleryVideoWallpaper()) {
                    foldMainDeskWallpaper.wallpaperPath.secondaryOriginWallpaperDesktopPath =
                        EditThemePaths.tempOriginDeskSecondMp4
                }
                if (foldMainDeskWallpaper.isLivePhoto()) {
                    foldMainDeskWallpaper.wallpaperCanSwapPath.secondImagePath =
                        EditThemePaths.tempOriginDeskSecondDir
                    if (foldMainDeskWallpaper.isLivePhotoVideoEnable()) {
                        foldMainDeskWallpaper.wallpaperCanSwapPath.secondVideoPath =
                            EditThemePaths.tempOriginDeskSecondMp4
                    }
                }
            } else {
                LogUtils.d("LocalEditThemeLoader", "loadSecondEditThemeFromCurrent second desk is null")
                foldMainDeskPaperInfo.getSlot(1).wallpaperInfo =
                    ThemeWallpaperInfoInUse()
            }

            var foldChangeDeskWallpaperStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                311
            )
            // Key 311 falls back to 281, the screen-1001 change-desk string.
            if (TextUtils.isEmpty(foldChangeDeskWallpaperStr)) {
                foldChangeDeskWallpaperStr = frameFileUtil.getRelateInfoString(
                    targetFile.absolutePath,
                    281
                )
            }
            if (!TextUtils.isEmpty(foldChangeDeskWallpaperStr)) {
                LogUtils.d("LocalEditThemeLoader", "loadSecondEditThemeFromCurrent changeDeskStr = $foldChangeDeskWallpaperStr")
                // The `!!` throws if the chosen string is present but does not parse.
                val foldChangeDeskWallpaper: ThemeWallpaperInfo =
                    JsonUtils2.json2Bean(foldChangeDeskWallpaperStr, ThemeWallpaperInfoInUse::class.java)!!
                val foldWallpaperSlotInfo =
                    PaperInfoUtils.initPaperSlotInfo(
                        foldChangeDeskWallpaper,
                        103,
                        1,
                        secondEditThemeInfo,
                        editThemeItem,
                        2
                    )
                foldMainDeskPaperInfo.bindSlot(
                    2,
                    foldWallpaperSlotInfo
                )
                // Slot 3 reads getWallpaperInfo(2), the change-desk bean bound just above.
                setWallpaperPaths(
                    3,
                    foldMainDeskPaperInfo,
                    103
                )
                // 动态视频壁纸需要特殊处理
                if (foldChangeDeskWallpaper.isGalleryVideoWallpaper()) {
                    foldChangeDeskWallpaper.wallpaperPath.secondaryOriginWallpaperDesktopPath =
                        EditThemePaths.tempChangeDeskMp4
                }
                if (foldChangeDeskWallpaper.isLivePhoto()) {
                    foldChangeDeskWallpaper.wallpaperCanSwapPath.secondImagePath =
                        EditThemePaths.tempChangeDeskSecondDir
                    if (foldChangeDeskWallpaper.isLivePhotoVideoEnable()) {
                        foldChangeDeskWallpaper.wallpaperCanSwapPath.secondVideoPath =
                            EditThemePaths.tempChangeDeskMp4
                    }
                }
            }

            //第二屏外屏壁纸信息
            val foldOutDeskWallpaperStr = frameFileUtil.getRelateInfoString(
                targetFile.absolutePath,
                401
            )
            // Key 401 has no fallback; when it is empty, slot 3 of the screen-1002 desk PaperInfo
            // is left as it was. No setWallpaperPaths call follows.
            if (!TextUtils.isEmpty(foldOutDeskWallpaperStr)) {
                LogUtils.d(
                    "LocalEditThemeLoader",
                    "loadSecondEditThemeFromCurrent outDeskStr = $foldOutDeskWallpaperStr"
                )
                val foldOutDeskWallpaper: ThemeWallpaperInfo =
                    JsonUtils2.json2Bean(foldOutDeskWallpaperStr, ThemeWallpaperInfoInUse::class.java)!!
                val foldWallpaperSlotInfo =
                    PaperInfoUtils.initPaperSlotInfo(
                        foldOutDeskWallpaper,
                        103,
                        1,
                        secondEditThemeInfo,
                        editThemeItem,
                        3
                    )
                foldMainDeskPaperInfo.bindSlot(
                    3,
                    foldWallpaperSlotInfo
                )
                // Only the secondary desktop and second image and video fields are overridden for
                // the out-desk wallpaper.
                if (foldOutDeskWallpaper.isGalleryVideoWallpaper()) {
                    foldOutDeskWallpaper.wallpaperPath.secondaryOriginWallpaperDesktopPath =
                        EditThemePaths.tempOutDeskSecondMp4
                }
                if (foldOutDeskWallpaper.isLivePhoto()) {
                    foldOutDeskWallpaper.wallpaperCanSwapPath.secondImagePath =
                        EditThemePaths.tempOutDeskSecondDir
                    if (foldOutDeskWallpaper.isLivePhotoVideoEnable()) {
                        foldOutDeskWallpaper.wallpaperCanSwapPath.secondVideoPath =
                            EditThemePaths.tempOutDeskSecondMp4
                    }
                }
            }

            // The screen-1002 AOD adjustment reads no AOD string of its own; it uses the
            // getCydaLioInfo result for the second info and the same unlock style.
            if (secondEditThemeInfo != null) {
                EditThemeInfoAdjuster.adjustAodFollow(
                    secondEditThemeInfo,
                    EditThemeInfoAdjuster.getCydaLioInfo(secondEditThemeInfo, editThemeItem),
                    unlockStyle, -1, 1
                )
            }
        }

        /**
         * Builds an item from a history theme directory: setWallpaperBeanMap fills groups 113 and
         * 109, and getEditThemeByTemplate turns them into the item. When `file` is missing or not
         * a directory, a new empty EditThemeItem is returned rather than null; otherwise the
         * template result is returned, which may be null.
         */
        fun loadHistoryEditThemeFromThemeFile(
            context: Context,
            file: File,
            history: Int
        ): EditThemeItem? {
            var editThemeItem: EditThemeItem? = EditThemeItem()
            if (file.exists() && file.isDirectory) {
                // The map is new and empty, so both lookups below return null and both inner maps
                // start empty; all their content comes from setWallpaperBeanMap.
                val objectStructureLists = LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
                var editThemeRelateItemBeanMap =
                    objectStructureLists[113]
                if (editThemeRelateItemBeanMap == null) {
                    editThemeRelateItemBeanMap = LinkedHashMap()
                }
                var appIconEditThemeRelateItemMap =
                    objectStructureLists[109]
                if (appIconEditThemeRelateItemMap == null) {
                    appIconEditThemeRelateItemMap = LinkedHashMap()
                }
                // This fills both maps from file. history is also the template argument to
                // getEditThemeByTemplate. The in-use info is the file's own unlock wallpaper.
                EditerPaperManager.setWallpaperBeanMap(
                    context,
                    file,
                    editThemeRelateItemBeanMap,
                    appIconEditThemeRelateItemMap,
                    history,
                    JsonUtils2.json2Bean(FileCacheManager.fileDirHelper.getRelateInfoString(file.absolutePath, 101),
                        ThemeWallpaperInfoInUse::class.java)
                )
                // The filled maps go in under 113 and then 109, so group 113 comes first in
                // iteration.
                objectStructureLists[113] =
                    editThemeRelateItemBeanMap
                objectStructureLists[109] =
                    appIconEditThemeRelateItemMap
                editThemeItem = EditerPaperManager.getEditThemeByTemplate(objectStructureLists, history, -1)
            }
            return editThemeItem
        }

        // 加载内置模板目录中的 EditItemInfo
        fun loadLocalDecorates(context: Context): ArrayList<EditItemInfo> {
            // Each child directory of innerTemplatePath with a non-empty key-4 frame string yields
            // one EditItemInfo. Plain files, directories without that string, and a null listing
            // are skipped, so the result may be empty. The order follows listFiles, which
            // guarantees none.
            val fontsFile = FileCacheManager.fileDirHelper.innerTemplatePath
            val list = ArrayList<EditItemInfo>()
            val files = fontsFile.listFiles()
            if (files != null) {
                for (info in files) {
                    var editItemInfo: EditItemInfo? = null
                    if (info.exists() && info.isDirectory) {
                        // getFrameRelateInfoString is used here, not the getRelateInfoString used
                        // by the other loaders.
                        val editItemInfoStr = FileCacheManager.fileDirHelper
                            .getFrameRelateInfoString(
                                info.absolutePath, 4
                            )

                        if (!TextUtils.isEmpty(editItemInfoStr)) {
                            // The cast throws if fromJson returns anything but an EditItemInfo,
                            // and that ends the whole load, not just this entry.
                            val editItemInfoConventer = ObjectConventer.fromJson(
                                editItemInfoStr,
                                EditItemInfo::class
                            ) as EditItemInfo
                            editItemInfo = editItemInfoConventer
                            // basePath is the directory path plus a trailing slash, e.g.
                            // /data/tpl/a becomes /data/tpl/a/.
                            editItemInfoConventer.basePath = info.absolutePath + "/"
                            fillDefaultEditText(editItemInfoConventer)
                        }
                    }
                    if (editItemInfo != null) {
                        list.add(editItemInfo)
                    }
                }
            }
            return list
        }

        /**
         * Works on the EditThemeItem held in ThemeEditerLoaderConfig.params and returns that same
         * instance. Returns null when there is no such item or when PaperInfo 102 has no slot-1
         * wallpaper. When `file` is not a directory, `intent` is null, or the extraInfo ResItem is
         * missing or has another subType, only the live-photo type fix is applied. Otherwise the
         * wallpaper is changed to the recommended one and groups 113, 109, 110 and 114 are rebuilt
         * through changeEditThemeByTemplate.
         */
        fun loadRecommendCollocationEditTheme(
            context: Context, file: File, history: Int, intent: Intent?
        ): EditThemeItem? {

            // The `?.` on params means a null params object also leads to the null return.
            val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
            if (editThemeItem == null) {
                LogUtils.d("LocalEditThemeLoader", "loadCollocationEditTheme editThemeItem is null ")
                return null
            }

            editThemeItem.getEditThemeInfo(1001)

            //将wallpaperInfo中，原本是动态，但是被改成静态壁纸了的配置，换回原来的
            //获取锁屏用于改配置的wallpaperInfo
            val lockPaperInfo = editThemeItem.getPaperInfo(102)

            // The lock wallpaper is taken from PaperInfo 102, slot 1; its fields are changed
            // directly on this object below.
            val wallpaperInfo = lockPaperInfo?.getWallpaperInfo(1)

            if (wallpaperInfo == null) {
                LogUtils.d("LocalEditThemeLoader", "loadCollocationEditTheme wallpaperInfo is null ")
                return null
            }
            // Example: a live photo whose type is 2 is set back to type 9 and the flag true is
            // passed on to changeWallpaperInfoByRecommendTheme. This runs before the file and
            // intent checks, so the type stays 9 even when the method returns early.
            val isNeedRecoverLivePhotoType =
                wallpaperInfo.isLivePhoto() && wallpaperInfo.type == 2
            if (isNeedRecoverLivePhotoType) {
                wallpaperInfo.type = 9
            }


            if (file.exists() && file.isDirectory && intent != null) {
                // extraInfo holds ResItem JSON; a missing string or one that does not parse gives
                // null and the early return below.
                val extraInfo = intent.getStringExtra("extraInfo")
                val resItem = JsonUtils2.json2Bean(extraInfo, ResItem::class.java)
                // A ResItem whose subType differs from EditThemePaths.editThemeVersion is not
                // applied.
                if (resItem == null || resItem.subType != EditThemePaths.editThemeVersion) {
                    return editThemeItem
                }
                val relatedResItems = resItem.relatedResItems
                var wallpaperInfoInUse: ThemeWallpaperInfoInUse? = null
                // Only the first related item of resType 2 is used; types 9 and 13, which
                // loadEditThemeFromObject also accepts, are not checked here. Its extra6 may parse
                // to null, which leads to the file fallback.
                if (relatedResItems != null && !relatedResItems.isEmpty()) {
                    for (i in 0 until relatedResItems.size) {
                        val relatedResItem = relatedResItems[i]
                        if (relatedResItem.resType == 2) {
                            wallpaperInfoInUse = JsonUtils2.json2Bean(
                                relatedResItem.extra6,
                                ThemeWallpaperInfoInUse::class.java
                            )
                            break
                        }
                    }
                }
                // Falls back to the wallpaper JSON at key 101 in `file` when the intent gave none.
                if (wallpaperInfoInUse == null) {
                    val wallpaperInfoStr = FileCacheManager.fileDirHelper.getRelateInfoString(
                        file.absolutePath,
                        101
                    )
                    if (!TextUtils.isEmpty(wallpaperInfoStr)) {
                        wallpaperInfoInUse = JsonUtils2.json2Bean(
                            wallpaperInfoStr,
                            ThemeWallpaperInfoInUse::class.java
                        )
                    }
                }
                // The `!!` requires a wallpaper from the intent or the file; with neither, it
                // throws here.
                EditerPaperManager.changeWallpaperInfoByRecommendTheme(
                    wallpaperInfo,
                    wallpaperInfoInUse!!, isNeedRecoverLivePhotoType
                )
                // Set after changeWallpaperInfoByRecommendTheme, so the ResItem's secondarySubtype
                // is the value that stays.
                wallpaperInfo.customConvertInfo.customSubType = resItem.secondarySubtype

                // The rebuild below runs only when resBeanMap holds group 113 with a slot-1 bean;
                // otherwise the item is returned with only the wallpaper change.
                val objectStructureListMap = editThemeItem.resBeanMap
                val wallpaperInfoBeanMap = objectStructureListMap?.get(113)
                val mLocalChangeMap = HashMap<Int, MutableList<Int>?>()
                var themesWallpaperInfo: EditThemeRelateItemBean? = null
                if (wallpaperInfoBeanMap != null) themesWallpaperInfo =
                    wallpaperInfoBeanMap[1]

                if (themesWallpaperInfo != null) {
                    themesWallpaperInfo.templateType = resItem.secondarySubtype
                    // The bean's wallpaper reference is replaced only when wallpaperInfo is a
                    // ThemeWallpaperInfoInUse; otherwise it keeps the earlier one.
                    if (wallpaperInfo is ThemeWallpaperInfoInUse) {
                        themesWallpaperInfo.themeWallpaperInfo = wallpaperInfo
                    }
                    themesWallpaperInfo.filePath = file.absolutePath
                    themesWallpaperInfo.useResSubType = 0
                    themesWallpaperInfo.type = 113
                    // Builds four groups of one slot-1 bean each: 113 reuses the existing bean,
                    // while 109, 110 and 114 get new beans; all carry the ResItem's
                    // secondarySubtype and the file path. mLocalChangeMap lists slot 1 for each of
                    // the four types.
                    val paperInfo = LinkedHashMap<Int, EditThemeRelateItemBean>()
                    paperInfo.put(1, themesWallpaperInfo)
                    val recommendAppIconInfo = HashMap<Int, HashMap<Int, EditThemeRelateItemBean>>()
                    recommendAppIconInfo.put(themesWallpaperInfo.type, paperInfo)
                    val themeAppIconInfo = EditThemeRelateItemBean()
                    themeAppIconInfo.templateType = resItem.secondarySubtype
                    if (wallpaperInfo is ThemeWallpaperInfoInUse) {
                        themeAppIconInfo.themeWallpaperInfo = wallpaperInfo
                    }
                    themeAppIconInfo.useResSubType = 0
                    themeAppIconInfo.filePath = file.absolutePath
                    themeAppIconInfo.type = 109
                    val appIconInfo = LinkedHashMap<Int, EditThemeRelateItemBean>()
                    appIconInfo.put(1, themeAppIconInfo)
                    recommendAppIconInfo.put(themeAppIconInfo.type, appIconInfo)
                    // Each entry marks slot 1 of its type as changed; the group key comes from the
                    // bean's type field set just above.
                    mLocalChangeMap[themeAppIconInfo.type] = mutableListOf(1)
                    mLocalChangeMap[themesWallpaperInfo.type] = mutableListOf(1)
                    val themeTextInfo = EditThemeRelateItemBean()
                    themeTextInfo.templateType = resItem.secondarySubtype
                    themeTextInfo.filePath = file.absolutePath
                    themeTextInfo.type = 110
                    val mTextInfo = LinkedHashMap<Int, EditThemeRelateItemBean>()
                    mTextInfo.put(1, themeTextInfo)
                    recommendAppIconInfo.put(themeTextInfo.type, mTextInfo)
                    mLocalChangeMap[themeTextInfo.type] = mutableListOf(1)
                    val themeAodInfo = EditThemeRelateItemBean()
                    themeAodInfo.templateType = resItem.secondarySubtype
                    themeAodInfo.filePath = file.absolutePath
                    themeAodInfo.type = 114
                    val mAodInfo = LinkedHashMap<Int, EditThemeRelateItemBean>()
                    mAodInfo.put(1, themeAodInfo)
                    recommendAppIconInfo.put(themeAodInfo.type, mAodInfo)
                    mLocalChangeMap[themeAodInfo.type] = mutableListOf(1)
                    // Called once with all four groups, the change map and 5; any return value is
                    // not used, and the method returns editThemeItem itself.
                    EditerPaperManager.changeEditThemeByTemplate(
                        editThemeItem, recommendAppIconInfo,
                        mLocalChangeMap, 5
                    )
                }
            }

            return editThemeItem
        }

        /**
         * Acts only when the wallpaper name is null or empty. History 2 takes the name of
         * ThemeEditerLoaderConfig.params.historyTheme and 3 the name of addThemeResItem; if that
         * source is null, the name is written as null.
         */
        fun fillWallpaperName(wallpaperInfo: ThemeWallpaperInfo, history: Int) {
            if (wallpaperInfo.wallpaperName.isNullOrEmpty()) {
                var wallpaperName: String? = null
                if (history == 2) {
                    val historyTheme = ThemeEditerLoaderConfig.params.historyTheme
                    if (historyTheme != null) {
                        wallpaperName = historyTheme.name
                    }
                } else if (history == 3) {
                    val resItem = ThemeEditerLoaderConfig.addThemeResItem
                    if (resItem != null) {
                        wallpaperName = resItem.name
                    }
                } else {
                    wallpaperName = wallpaperInfo.wallpaperName
                }
                wallpaperInfo.wallpaperName = wallpaperName
            }
        }

        // 项 1007 以当前文字作为默认文字
        fun fillDefaultEditText(info: EditItemInfo) {
            // The id is compared as the string "1007"; other ids are left unchanged, and each of
            // the two text objects is skipped when null.
            if (info.id == "1007") {
                val editText = info.editText
                if (editText != null) {
                    editText.defaultText = info.editText?.text
                }
                val editExtraText = info.editExtraText
                if (editExtraText != null) {
                    editExtraText.defaultText = info.editExtraText?.text
                }
            }
        }

        // slot 1 锁屏, 2 桌面, 3 切换桌面；路径不在临时编辑目录下时改为临时目录中的路径
        fun setWallpaperPaths(
            slot: Int,
            paperInfo: PaperInfo,
            screenIndex: Int
        ) {
            // Reads the slot's current origin and display paths into these locals, then writes
            // temp paths back when a path is blank or does not start with tempEditThemeDir.
            // Wallpapers whose type is not 9 use extraPath thumbnail fields; type 9 uses
            // wallpaperPath fields. Slots 1 and 2 read wallpaper slot 1, slot 3 reads wallpaper
            // slot 2. A screen range of 1002 works on secondary fields, 1001 on primary ones; for
            // any other range the paths are read but never written.
            var uriPath: String? = null
            var thumbSecondPath: String? = null
            var originPath: String? = null
            var originSecondPath: String? = null
            // Records which object the paths were read from, so the write step updates the same
            // one.
            var useExtraPath = false
            // Only the results 1001 and 1002 lead to writes below.
            val screenRange = EditerPaperManager.checkScreenRange(screenIndex)
            when (slot) {
                // Slot 1 reads lock fields: originLockThumbPath and defaultLockThumbPath for type
                // other than 9, the wallpaper lock paths for type 9.
                1 -> if (paperInfo.getWallpaperInfo(1).type != 9) {
                    useExtraPath = true
                    if (screenRange != 1002) {
                        val extraPath =
                            paperInfo.getWallpaperInfo(1).extraPath
                        originPath = extraPath?.originLockThumbPath
                        val extraPath1 =
                            paperInfo.getWallpaperInfo(1).extraPath
                        uriPath = extraPath1?.defaultLockThumbPath
                    } else {
                        val extraPath =
                            paperInfo.getWallpaperInfo(1).extraPath
                        originSecondPath = extraPath?.secondaryOriginLockThumbPath
                        val extraPath1 =
                            paperInfo.getWallpaperInfo(1).extraPath
                        thumbSecondPath = extraPath1?.secondaryLockThumbPath
                    }
                } else {
                    if (screenRange != 1002) {
                        val wallpaperPath =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        originPath = wallpaperPath?.originWallpaperLockPath
                        val wallpaperPath1 =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        uriPath = wallpaperPath1?.wallpaperLockPath
                    } else {
                        val wallpaperPath =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        originSecondPath = wallpaperPath?.secondaryOriginWallpaperLockPath
                        val wallpaperPath1 =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        thumbSecondPath = wallpaperPath1?.wallpaperSecondaryLockPath
                    }
                }

                // Slot 2 reads the desk fields of wallpaper slot 1, chosen the same way by type.
                2 -> if (paperInfo.getWallpaperInfo(1).type != 9) {
                    useExtraPath = true
                    if (screenRange != 1002) {
                        val extraPath =
                            paperInfo.getWallpaperInfo(1).extraPath
                        originPath = extraPath?.originDefaultThumbPath
                        val extraPath1 =
                            paperInfo.getWallpaperInfo(1).extraPath
                        uriPath = extraPath1?.defaultThumbPath
                    } else {
                        val extraPath =
                            paperInfo.getWallpaperInfo(1).extraPath
                        originSecondPath = extraPath?.secondaryOriginDefaultThumbPath
                        val extraPath1 =
                            paperInfo.getWallpaperInfo(1).extraPath
                        thumbSecondPath = extraPath1?.secondaryThumbPath
                    }
                } else {
                    if (screenRange != 1002) {
                        val wallpaperPath =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        originPath = wallpaperPath?.originWallpaperDesktopPath
                        val wallpaperPath1 =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        uriPath = wallpaperPath1?.wallpaperDesktopPath
                    } else {
                        val wallpaperPath =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        originSecondPath = wallpaperPath?.secondaryOriginWallpaperDesktopPath
                        val wallpaperPath1 =
                            paperInfo.getWallpaperInfo(1).wallpaperPath
                        thumbSecondPath = wallpaperPath1?.wallpaperSecondaryDesktopPath
                    }
                }

                // Slot 3 reads the desk fields of wallpaper slot 2, the change-desk wallpaper
                // bound before this call.
                3 -> if (paperInfo.getWallpaperInfo(2).type != 9) {
                    useExtraPath = true
                    if (screenRange != 1002) {
                        val extraPath =
                            paperInfo.getWallpaperInfo(2).extraPath
                        originPath = extraPath?.originDefaultThumbPath
                        val extraPath1 =
                            paperInfo.getWallpaperInfo(2).extraPath
                        uriPath = extraPath1?.defaultThumbPath
                    } else {
                        val extraPath =
                            paperInfo.getWallpaperInfo(2).extraPath
                        originSecondPath = extraPath?.secondaryOriginDefaultThumbPath
                        val extraPath1 =
                            paperInfo.getWallpaperInfo(2).extraPath
                        thumbSecondPath = extraPath1?.secondaryThumbPath
                    }
                } else {
                    if (screenRange != 1002) {
                        val wallpaperPath =
                            paperInfo.getWallpaperInfo(2).wallpaperPath
                        originPath = wallpaperPath?.originWallpaperDesktopPath
                        val wallpaperPath1 =
                            paperInfo.getWallpaperInfo(2).wallpaperPath
                        uriPath = wallpaperPath1?.wallpaperDesktopPath
                    } else {
                        val wallpaperPath =
                            paperInfo.getWallpaperInfo(2).wallpaperPath
                        originSecondPath = wallpaperPath?.secondaryOriginWallpaperDesktopPath
                        val wallpaperPath1 =
                            paperInfo.getWallpaperInfo(2).wallpaperPath
                        thumbSecondPath = wallpaperPath1?.wallpaperSecondaryDesktopPath
                    }
                }

                else -> {}
            }

            // Example: slot 2, type 2, range 1001, originDefaultThumbPath outside
            // tempEditThemeDir, defaultThumbPath blank, customSubType not 8001: useExtraPath is
            // true, originDefaultThumbPath becomes tempOriginDeskDir and defaultThumbPath becomes
            // tempUserDeskJpg. An unknown slot leaves every local null, and the write `when`
            // blocks below then match nothing.
            if (screenRange == 1001) {
                // A non-blank path already under tempEditThemeDir is kept; the origin path and the
                // display path below are checked on their own, so either, both or neither may
                // change.
                if (originPath.isNullOrBlank() || !originPath.startsWith(EditThemePaths.tempEditThemeDir)) {
                    if (useExtraPath) {
                        val wallpaperInfo = paperInfo.getWallpaperInfo(1)
                        // The 8001 check uses slot 1's wallpaper for every slot. For 8001 both the
                        // extraPath and wallpaperPath fields are set to tempLiveResDir +
                        // 8001/<innerId>/origin_lock or origin_desk.
                        if (wallpaperInfo.customConvertInfo.customSubType == 8001) {
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.originLockThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.originWallpaperLockPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock"
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.originDefaultThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.originWallpaperDesktopPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk"
                                }
                            }
                        } else {
                            // For other subtypes only the extraPath origin thumbnail moves, to the
                            // tempOrigin lock or desk directory or, for slot 3, tempChangeDeskDir.
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.originLockThumbPath = EditThemePaths.tempOriginLockDir
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.originDefaultThumbPath = EditThemePaths.tempOriginDeskDir
                                }

                                3 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(2).extraPath
                                    extraPath?.originDefaultThumbPath = EditThemePaths.tempChangeDeskDir
                                }
                            }
                        }
                    } else {
                        // For type-9 wallpapers the wallpaperPath origin fields move to the same
                        // temp directories.
                        when (slot) {
                            1 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.originWallpaperLockPath = EditThemePaths.tempOriginLockDir
                            }

                            2 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.originWallpaperDesktopPath = EditThemePaths.tempOriginDeskDir
                            }

                            3 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(2).wallpaperPath
                                wallpaperPath?.originWallpaperDesktopPath = EditThemePaths.tempChangeDeskDir
                            }
                        }
                    }
                }

                // Display paths: for 8001 they get the same origin_lock or origin_desk path as the
                // origin fields.
                if (uriPath.isNullOrBlank() || !uriPath.startsWith(EditThemePaths.tempEditThemeDir)) {
                    if (useExtraPath) {
                        val wallpaperInfo = paperInfo.getWallpaperInfo(1)
                        if (wallpaperInfo.customConvertInfo.customSubType == 8001) {
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.defaultLockThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.wallpaperLockPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock"
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.defaultThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.wallpaperDesktopPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk"
                                }
                            }
                        } else {
                            // For other subtypes the lock and desk display paths become
                            // tempUserLockJpg and tempUserDeskJpg, and slot 3 becomes
                            // tempChangeDeskDir.
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.defaultLockThumbPath = EditThemePaths.tempUserLockJpg
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.defaultThumbPath = EditThemePaths.tempUserDeskJpg
                                }

                                3 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(2).extraPath
                                    extraPath?.defaultThumbPath = EditThemePaths.tempChangeDeskDir
                                }
                            }
                        }
                    } else {
                        // Type-9 display paths move to the same temp targets through the
                        // wallpaperPath fields.
                        when (slot) {
                            1 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.wallpaperLockPath = EditThemePaths.tempUserLockJpg
                            }

                            2 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.wallpaperDesktopPath = EditThemePaths.tempUserDeskJpg
                            }

                            3 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(2).wallpaperPath
                                wallpaperPath?.wallpaperDesktopPath = EditThemePaths.tempChangeDeskDir
                            }
                        }
                    }
                }
            }
            // The secondary block mirrors the primary one, with _second suffixes under
            // tempLiveResDir and the Second variants of the temp paths.
            if (screenRange == 1002) {
                // The secondary origin path is kept only when it is non-blank and under
                // tempEditThemeDir.
                if (originSecondPath.isNullOrBlank() || !originSecondPath.startsWith(EditThemePaths.tempEditThemeDir)) {
                    if (useExtraPath) {
                        val wallpaperInfo = paperInfo.getWallpaperInfo(1)
                        // As in the primary block, the 8001 decision comes from slot 1's
                        // wallpaper.
                        if (wallpaperInfo.customConvertInfo.customSubType == 8001) {
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryOriginLockThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock_second"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.secondaryOriginWallpaperLockPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock_second"
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryOriginDefaultThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk_second"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.secondaryOriginWallpaperDesktopPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk_second"
                                }
                            }
                        } else {
                            // For other subtypes only the extraPath secondary origin thumbnail is
                            // redirected, into the Second temp directories.
                            when (slot) {
                                1 -> {
                                    val extraPath = paperInfo.getWallpaperInfo(1).extraPath
                                    if (extraPath != null) {
                                        extraPath.secondaryOriginLockThumbPath =
                                            EditThemePaths.tempOriginLockSecondDir
                                    }
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryOriginDefaultThumbPath =
                                        EditThemePaths.tempOriginDeskSecondDir
                                }

                                3 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(2).extraPath
                                    extraPath?.secondaryOriginDefaultThumbPath =
                                        EditThemePaths.tempChangeDeskSecondDir
                                }
                            }
                        }
                    } else {
                        // Type-9 wallpapers redirect the secondary wallpaperPath origin fields.
                        when (slot) {
                            1 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.secondaryOriginWallpaperLockPath =
                                    EditThemePaths.tempOriginLockSecondDir
                            }

                            2 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.secondaryOriginWallpaperDesktopPath =
                                    EditThemePaths.tempOriginDeskSecondDir
                            }

                            3 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(2).wallpaperPath
                                wallpaperPath?.secondaryOriginWallpaperDesktopPath =
                                    EditThemePaths.tempChangeDeskSecondDir
                            }
                        }
                    }
                }

                // The secondary display path is checked separately from the secondary origin path.
                if (thumbSecondPath.isNullOrBlank() || !thumbSecondPath.startsWith(EditThemePaths.tempEditThemeDir)) {
                    if (useExtraPath) {
                        val wallpaperInfo = paperInfo.getWallpaperInfo(1)
                        if (wallpaperInfo.customConvertInfo.customSubType == 8001) {
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryLockThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock_second"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.wallpaperSecondaryLockPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_lock_second"
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryThumbPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk_second"
                                    val wallpaperPath =
                                        paperInfo.getWallpaperInfo(1).wallpaperPath
                                    wallpaperPath?.wallpaperSecondaryDesktopPath =
                                        "${EditThemePaths.tempLiveResDir}8001/${wallpaperInfo.id.innerId}/origin_desk_second"
                                }
                            }
                        } else {
                            // For other subtypes the secondary display thumbnails become
                            // tempUserLockSecondJpg or tempUserDeskSecondJpg, and slot 3 becomes
                            // tempChangeDeskSecondDir.
                            when (slot) {
                                1 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryLockThumbPath = EditThemePaths.tempUserLockSecondJpg
                                }

                                2 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(1).extraPath
                                    extraPath?.secondaryThumbPath = EditThemePaths.tempUserDeskSecondJpg
                                }

                                3 -> {
                                    val extraPath =
                                        paperInfo.getWallpaperInfo(2).extraPath
                                    extraPath?.secondaryThumbPath = EditThemePaths.tempChangeDeskSecondDir
                                }
                            }
                        }
                    } else {
                        // Type-9 wallpapers write the same secondary targets into wallpaperPath.
                        when (slot) {
                            1 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.wallpaperSecondaryLockPath = EditThemePaths.tempUserLockSecondJpg
                            }

                            2 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(1).wallpaperPath
                                wallpaperPath?.wallpaperSecondaryDesktopPath = EditThemePaths.tempUserDeskSecondJpg
                            }

                            3 -> {
                                val wallpaperPath =
                                    paperInfo.getWallpaperInfo(2).wallpaperPath
                                wallpaperPath?.wallpaperSecondaryDesktopPath =
                                    EditThemePaths.tempChangeDeskSecondDir
                            }
                        }
                    }
                }
            }
        }
    }
}
