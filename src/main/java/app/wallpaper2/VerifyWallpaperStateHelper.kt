/*
 * Checks whether the wallpaper resources referenced by an EditThemeItem's paper slots still exist,
 * and swaps any missing ones for the device default wallpaper. verifyResExist uses
 * WallpaperOperateService to build a map from keys such as RES_DESK and RES_UNLOCK to whether each
 * resource exists. initVerifyMap gives it its starting keys, all set to true. verifyResState only
 * reads the map it is given, so that map has to be built first. It then picks a fold, pad or
 * plain-device path. Each path calls either convertToDefaultWallPaper, which resets every screen
 * at once, or convertToDefaultWallPaperByWallPaperInfo, which resets one screen, orientation and
 * status. The state they share is the mutated editThemeItem, bitmap files under EditThemePaths,
 * and ThemeEditerLoaderConfig.params.
 */
package app.wallpaper2

import com.evmerel.theme.themeEditer.utils.EditThemeDescriptionInfoUtils
import android.graphics.Bitmap
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import router.ServiceLocator
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.ResDbUtils
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.AodInfoSlot
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemeInfoHolder
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import org.json.JSONObject

/**
 * Holds no state of its own: every method works on its arguments, on files under EditThemePaths,
 * on the device checks from CommonUtils2 and on ThemeEditerLoaderConfig.params.
 */
object VerifyWallpaperStateHelper {
    private const val TAG = "VerifyWallpaperStateHelper"
    /**
     * Resets the main lock and desk papers, and on fold or pad devices also the second-screen or
     * landscape papers, to the default wallpaper. It fetches default bitmaps from the service and
     * writes them to the origin files and, unless called through the edit page, to the user files.
     * It points a default ThemeWallpaperInfoInUse at the origin files and builds new slot-1 paper
     * slots from it. Last it sets the convert-to-default flags and reruns the follow, deep and
     * blur adjusters. startType is only logged here.
     */
    fun convertToDefaultWallPaper(
        editThemeItem: EditThemeItem?,
        wallpaperOperateService: WallpaperOperateService,
        isPassByEditPage: Boolean,
        startType: Int
    ) {
        ThemeLog.d(TAG, "convertToDefaultWallPaper startType $startType")
        // The log text mentions the service, but only editThemeItem is checked; the service
        // parameter is non-null by its Kotlin type.
        if (editThemeItem == null) {
            ThemeLog.d(TAG, "convertToDefaultWallPaper editThemeItem or service is null return")
            return
        }
        // Both main papers must exist before anything is written; if either is missing, the method
        // returns before it saves any file or sets any flag.
        val deskPaperInfo = editThemeItem.getPaperInfo(101)
        val lockWallpaperInfo = editThemeItem.getPaperInfo(102)
        if (deskPaperInfo == null || lockWallpaperInfo == null) {
            ThemeLog.d(TAG, "convertToDefaultWallPaper deskPaperInfo or lockWallpaperInfo is null return")
            return
        }
        // The two device checks are read once and reused for both the file-writing half and the
        // slot-binding half, so both halves always agree on which screens they cover.
        val isFold = CommonUtils2.getInstance().isFold()
        val isPad = CommonUtils2.getInstance().isPad()

        // A ThemeItem marked only as default is handed to the service, which returns its wallpaper
        // description as JSON; Gson turns that into the info whose path fields are overwritten
        // below.
        val defaultWallpaperInfo = ThemeItem().apply {
            isDefault = true
        }
        val themeWallpaperInfo = GsonUtil.json2Bean(
            wallpaperOperateService.getThemeWallpaperInfoFromThemeItem(defaultWallpaperInfo),
            ThemeWallpaperInfoInUse::class.java
        )
        // The bitmap for index 101 serves both the desk and the lock files. When the service
        // returns null, no main file is written and the info keeps whatever paths the service JSON
        // gave it.
        var defaultWallpaper = wallpaperOperateService.getDefaultWallpaperImg(101)
        // 保存主屏壁纸(反) 保存锁屏壁纸(反)
        if ((defaultWallpaper != null)) {
            // The reverse files are saved before the pad crop below, so they keep the size of the
            // image returned by the service. Only the user desk and lock files get the cropped copy.
            val deskReversePath = EditThemePaths.tempOriginDeskDir
            // Desk and lock origin files get the same bitmap, so after this both screens show one
            // identical default picture.
            ThemeFileUtils.saveBitmapFile(defaultWallpaper, deskReversePath)
            val lockReversePath = EditThemePaths.tempOriginLockDir
            ThemeFileUtils.saveBitmapFile(defaultWallpaper, lockReversePath)
            // The user desk and lock files are written only when the call does not come through the edit page. The
            // origin files are written in both cases.
            if (!isPassByEditPage) {
                // 保存 主屏壁纸  锁屏壁纸
                if (isPad) {
                    // getScreenSize returns a width-height pair. Take a 2000x2560 default bitmap
                    // on a 1600x2560 screen: the widths differ, so getCropBitmap is called with
                    // those numbers. Only when both sides already match is the bitmap kept as is.
                    val screenSize = ExportImageHelper.getScreenSize(1001, 1)
                    val screenWidth = screenSize[0]
                    val screenHeight = screenSize[1]
                    if (defaultWallpaper.width != screenWidth || defaultWallpaper.height != screenHeight) {
                        defaultWallpaper = ThemeUtils.getCropBitmap(
                            defaultWallpaper,
                            screenWidth,
                            screenHeight,
                            true
                        )
                    }
                }
                // defaultWallpaper may now be the cropped copy, and that variable is reused
                // further down for the fold fallback and the landscape files.
                ThemeFileUtils.saveBitmapFile(defaultWallpaper, EditThemePaths.tempUserDeskJpg)
                ThemeFileUtils.saveBitmapFile(defaultWallpaper, EditThemePaths.tempUserLockJpg)
            }
            // Type 9 infos keep their paths in wallpaperPath, and any other type keeps them in
            // extraPath. In both cases the plain and origin fields point at the same origin files,
            // not at the user jpgs.
            if (themeWallpaperInfo.type == 9) {
                themeWallpaperInfo.wallpaperPath.run {
                    originWallpaperDesktopPath = deskReversePath
                    wallpaperDesktopPath = deskReversePath
                    originWallpaperLockPath = lockReversePath
                    wallpaperLockPath = lockReversePath
                }
            } else {
                themeWallpaperInfo.extraPath.run {
                    originDefaultThumbPath = deskReversePath
                    defaultThumbPath = deskReversePath
                    originLockThumbPath = lockReversePath
                    defaultLockThumbPath = lockReversePath
                }
            }
        }
        // 副屏壁纸(反)
        if (isFold) {
            // The second-screen bitmap comes from index 103. When that is null it falls back to
            // the main bitmap as it stands here, which on a device that is also a pad and not
            // passing the edit page is already cropped to the portrait screen.
            var secondWallpaper = wallpaperOperateService.getDefaultWallpaperImg(103)
            if (secondWallpaper == null) {
                secondWallpaper = defaultWallpaper
            }
            // If both the 103 bitmap and the main bitmap are null, nothing is written for the
            // second screen and its path fields are left as the service gave them.
            if (secondWallpaper != null) {
                val secondLockReversePath = EditThemePaths.tempOriginLockSecondDir
                ThemeFileUtils.saveBitmapFile(secondWallpaper, secondLockReversePath)
                val secondDeskReversePath = EditThemePaths.tempOriginDeskSecondDir
                ThemeFileUtils.saveBitmapFile(secondWallpaper, secondDeskReversePath)

                // Same rule as for the main screen: user files only outside the edit page. Unlike
                // the pad branch, no crop is made here, so the second-screen files keep the
                // bitmap's own size.
                if (!isPassByEditPage) {
                    ThemeFileUtils.saveBitmapFile(secondWallpaper, EditThemePaths.tempUserDeskSecondJpg)
                    ThemeFileUtils.saveBitmapFile(secondWallpaper, EditThemePaths.tempUserLockSecondJpg)
                }

                // Mirrors the main-screen split: type 9 uses wallpaperPath and other types use
                // extraPath. Lock and desk fields each get their own origin file, and both files
                // hold the same bitmap.
                if (themeWallpaperInfo.type == 9) {
                    themeWallpaperInfo.wallpaperPath.run {
                        wallpaperSecondaryLockPath = secondLockReversePath
                        secondaryOriginWallpaperLockPath = secondLockReversePath
                        wallpaperSecondaryDesktopPath = secondDeskReversePath
                        secondaryOriginWallpaperDesktopPath = secondDeskReversePath
                    }

                } else {
                    themeWallpaperInfo.extraPath.run {
                        secondaryLockThumbPath = secondLockReversePath
                        secondaryOriginLockThumbPath = secondLockReversePath
                        secondaryThumbPath = secondDeskReversePath
                        secondaryOriginDefaultThumbPath = secondDeskReversePath
                    }
                }
            }
        }

        // 横屏壁纸(反)
        if (isPad) {
            // The landscape bitmap comes from index 105 and replaces defaultWallpaper only when
            // non-null. Otherwise the landscape files reuse the main bitmap, possibly already
            // cropped to the portrait screen size above.
            val pad105 = wallpaperOperateService.getDefaultWallpaperImg(105)
            if (pad105 != null) {
                defaultWallpaper = pad105
            }
            // When every bitmap was null, the landscape path fields stay as the service set them,
            // but the pad flags and slots below are still set.
            if (defaultWallpaper != null) {
                val landLockReversePath = EditThemePaths.tempOriginLockLandDir
                ThemeFileUtils.saveBitmapFile(defaultWallpaper, landLockReversePath)
                val landDeskReversePath = EditThemePaths.tempOriginDeskLandDir
                ThemeFileUtils.saveBitmapFile(defaultWallpaper, landDeskReversePath)
                // 保存 主屏壁纸  锁屏壁纸
                if (!isPassByEditPage) {
                    // The landscape origin files are saved before this crop and keep the
                    // uncropped bitmap. Only the landscape user files get the copy cropped to the landscape
                    // screen size.
                    val screenSize = ExportImageHelper.getScreenSize(1001, 2)
                    val screenWidth = screenSize[0]
                    val screenHeight = screenSize[1]
                    if (defaultWallpaper.width != screenWidth || defaultWallpaper.height != screenHeight) {
                        defaultWallpaper = ThemeUtils.getCropBitmap(
                            defaultWallpaper,
                            screenWidth,
                            screenHeight,
                            true
                        )
                    }
                    // These user files hold the copy cropped to the landscape screen size, which
                    // getScreenSize returns for orientation 2.
                    ThemeFileUtils.saveBitmapFile(defaultWallpaper, EditThemePaths.tempUserDeskLandJpg)
                    ThemeFileUtils.saveBitmapFile(defaultWallpaper, EditThemePaths.tempUserLockLandJpg)
                }
                // Same type 9 or extraPath split as above, applied to the land path fields.
                if (themeWallpaperInfo.type == 9) {
                    themeWallpaperInfo.wallpaperPath.run {
                        originDesktopLandPath = landDeskReversePath
                        originLockLandPath = landLockReversePath
                        wallpaperLockLandPath = landLockReversePath
                        wallpaperDesktopLandPath = landDeskReversePath
                    }
                } else {
                    themeWallpaperInfo.extraPath.run {
                        originLockThumbLandPath = landLockReversePath
                        defaultLockThumbLandPath = landLockReversePath
                        originThumbLandPath = landDeskReversePath
                        defaultThumbLandPath = landDeskReversePath
                    }
                }
            }
        }


        // The 1001 edit info feeds both main-screen slot builders and then the three adjusters; it
        // may be null, and is passed on as is.
        val deskInEdit = editThemeItem.getEditThemeInfo(1001)
        // 主屏
        editThemeItem.setConvertToDefault(100, true)
        editThemeItem.setConvertToDefault(101, true)
        // Flags 104 and 105 here match what convertToDefaultWallPaperByWallPaperInfo sets for the
        // second-screen lock and the status-1 second desk.
        if (isFold) {
            // 副屏标记也置位
            editThemeItem.setConvertToDefault(104, true)
            editThemeItem.setConvertToDefault(105, true)
        }
        // Flags 108 and 109 match the landscape lock and the status-1 landscape desk flags in
        // convertToDefaultWallPaperByWallPaperInfo.
        if (isPad) {
            editThemeItem.setConvertToDefault(108, true)
            editThemeItem.setConvertToDefault(109, true)
        }
        // The non-null assertion throws a NullPointerException if Gson produced no object. Path
        // fields were already written through it above without a check. The lock slot for 102 is
        // built before the desk slot for 101, and both use the same edit info and constants.
        val newPaperInfoSlot1 = PaperInfoUtils.initPaperSlotInfo(
            themeWallpaperInfo!!,
            102,
            4,
            deskInEdit,
            editThemeItem,
            1
        )
        // Only slot 1 is replaced; slots 2 and 3 of the paper infos keep their previous wallpaper
        // infos.
        lockWallpaperInfo.bindSlot(1, newPaperInfoSlot1)
        val newPaperInfoSlot = PaperInfoUtils.initPaperSlotInfo(
            themeWallpaperInfo,
            101,
            4,
            deskInEdit,
            editThemeItem,
            1
        )
        deskPaperInfo.bindSlot(1, newPaperInfoSlot)
        // The adjusters run in this order after both slots are bound, so they see the new default
        // wallpaper infos.
        EditThemeInfoAdjuster.adjustDeskFollowStateForCreate(deskInEdit)
        EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(deskInEdit, editThemeItem, -1)
        EditThemeInfoAdjuster.adjustBlurInfo(deskInEdit, editThemeItem)
        // 折叠屏
        if (isFold) {
            // Unlike the main papers, these may be null, and the method does not return for them.
            // The slot is still built, and the safe call simply skips binding it.
            val deskPaperInfoSecond = editThemeItem.getPaperInfo(103)
            val lockWallpaperInfoSecond = editThemeItem.getPaperInfo(104)
            val deskInEditSecond = editThemeItem.getEditThemeInfo(1002)
            val newPaperInfoSlotSecond4 = PaperInfoUtils.initPaperSlotInfo(
                themeWallpaperInfo,
                104,
                4,
                deskInEditSecond,
                editThemeItem,
                1
            )
            // A missing 104 or 103 paper info leaves the second screen unbound while its flags 104
            // and 105 stay set.
            lockWallpaperInfoSecond?.bindSlot(1, newPaperInfoSlotSecond4)
            val newPaperInfoSlotSecond3 = PaperInfoUtils.initPaperSlotInfo(
                themeWallpaperInfo,
                103,
                4,
                deskInEditSecond,
                editThemeItem,
                1
            )
            deskPaperInfoSecond?.bindSlot(1, newPaperInfoSlotSecond3)
            // The second screen's edit info 1002 gets the same three adjustments as the main one.
            EditThemeInfoAdjuster.adjustDeskFollowStateForCreate(deskInEditSecond)
            EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(deskInEditSecond, editThemeItem, -1)
            EditThemeInfoAdjuster.adjustBlurInfo(deskInEditSecond, editThemeItem)
        }
        // 横屏
        if (isPad) {
            // Landscape uses paper infos 105 and 106 with edit info 1003, built and bound the same
            // way as the fold branch, and skipped per item on null.
            val deskPaperInfoLand = editThemeItem.getPaperInfo(105)
            val lockWallpaperInfoLand = editThemeItem.getPaperInfo(106)
            val deskInEditLand = editThemeItem.getEditThemeInfo(1003)
            val newPaperInfoSlotLand6 = PaperInfoUtils.initPaperSlotInfo(
                themeWallpaperInfo,
                106,
                4,
                deskInEditLand,
                editThemeItem,
                1
            )
            lockWallpaperInfoLand?.bindSlot(1, newPaperInfoSlotLand6)
            val newPaperInfoSlotLand5 = PaperInfoUtils.initPaperSlotInfo(
                themeWallpaperInfo,
                105,
                4,
                deskInEditLand,
                editThemeItem,
                1
            )
            deskPaperInfoLand?.bindSlot(1, newPaperInfoSlotLand5)
            EditThemeInfoAdjuster.adjustDeskFollowStateForCreate(deskInEditLand)
            EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(deskInEditLand, editThemeItem, -1)
            EditThemeInfoAdjuster.adjustBlurInfo(deskInEditLand, editThemeItem)
        }
    }

    /**
     * Resets one paper to the default wallpaper, chosen by previewType, screenRange (1001 or any
     * other value for the second screen), orientation (2 for landscape) and status (1, 2 or 3 for
     * desktop). It builds its own type 9, subType 10 info rather than asking the service for one.
     * It stores that info in the given slot and sets one convert flag. Then it fills the slot's
     * template source and reruns the deep adjuster, plus the blur adjuster for desktop papers.
     */
    fun convertToDefaultWallPaperByWallPaperInfo(
        editThemeItem: EditThemeItem?,
        wallpaperOperateService: WallpaperOperateService,
        isPassByEditPage: Boolean,
        screenRange: Int,
        orientation: Int,
        slotIndex: Int,
        previewType: PreviewType,
        status: Int
    ) {
        // A null item returns before logging, so the call leaves no trace in the log.
        if (editThemeItem == null) {
            return
        }
        ThemeLog.d(
            TAG,
            "convertToDefaultWallPaperByWallPaperInfo isPassByEditPage: $isPassByEditPage screenRange: $screenRange orientation: $orientation slotIndex: $slotIndex previewType: $previewType status: $status"
        )
        // A fresh info is built here instead of reading the service's JSON as
        // convertToDefaultWallPaper does. As a result only the wallpaperPath fields set below
        // carry paths.
        val defaultWallpaperInfo = ThemeWallpaperInfoInUse()
        defaultWallpaperInfo.type = 9
        defaultWallpaperInfo.subType = 10
        var defaultWallpaper: Bitmap?
        var normalReversePath: String? = null
        var normalPath: String? = null
        // 102 is kept when previewType is neither LockScreen nor DESKTOP. In that case both paths
        // stay null and the 102 bitmap is fetched.
        var paperIndex = 102
        // For example, DESKTOP with screenRange 1001, orientation 1 and status 2 gives paperIndex
        // 101, normalPath tempChangeDeskDir and normalReversePath tempUserDeskJpg. LockScreen
        // ignores status; screenRange 1002 gives 104 with the second-screen lock files.
        when (previewType) {
            PreviewType.LockScreen -> {
                if (screenRange == 1001) {
                    if (orientation == 2) {
                        paperIndex = 106
                        normalPath = EditThemePaths.tempOriginLockLandDir
                        normalReversePath = EditThemePaths.tempUserLockLandJpg
                    } else {
                        paperIndex = 102
                        normalReversePath = EditThemePaths.tempUserLockJpg
                        normalPath = EditThemePaths.tempOriginLockDir
                    }
                } else {
                    paperIndex = 104
                    normalReversePath = EditThemePaths.tempUserLockSecondJpg
                    normalPath = EditThemePaths.tempOriginLockSecondDir
                }
            }

            PreviewType.DESKTOP -> {
                if (screenRange == 1001) {
                    if (orientation == 2) {
                        paperIndex = 105
                        normalReversePath = EditThemePaths.tempUserDeskLandJpg
                        // A status other than 1, 2 or 3 sets paperIndex and the user path but
                        // leaves normalPath null.
                        when (status) {
                            1 -> {
                                normalPath = EditThemePaths.tempOriginDeskLandDir
                            }

                            2 -> {
                                normalPath = EditThemePaths.tempChangeDeskLandDir
                            }

                            3 -> {
                                normalPath = EditThemePaths.tempOutDeskLandDir
                            }
                        }
                    } else {
                        paperIndex = 101
                        normalReversePath = EditThemePaths.tempUserDeskJpg
                        when (status) {
                            1 -> {
                                normalPath = EditThemePaths.tempOriginDeskDir
                            }

                            2 -> {
                                normalPath = EditThemePaths.tempChangeDeskDir
                            }

                            3 -> {
                                normalPath = EditThemePaths.tempOutDeskDir
                            }
                        }
                    }
                } else {
                    paperIndex = 103
                    normalReversePath = EditThemePaths.tempUserDeskSecondJpg
                    when (status) {
                        1 -> {
                            normalPath = EditThemePaths.tempOriginDeskSecondDir
                        }

                        2 -> {
                            normalPath = EditThemePaths.tempChangeDeskSecondDir
                        }

                        3 -> {
                            normalPath = EditThemePaths.tempOutDeskSecondDir
                        }
                    }
                }
            }

            else -> {}
        }
        // The bitmap index always equals the paper index chosen above, so the image and the target
        // paper come from the same screen and role.
        defaultWallpaper = wallpaperOperateService.getDefaultWallpaperImg(paperIndex)
        // 保存主屏壁纸(反) 保存锁屏壁纸(反)
        if ((defaultWallpaper != null)) {
            // normalPath gets the bitmap whenever one was found, whether or not the call comes
            // through the edit page.
            val deskReversePath = normalPath
            ThemeFileUtils.saveBitmapFile(defaultWallpaper, deskReversePath)
            // The user file is written only outside the edit page, matching the rule in
            // convertToDefaultWallPaper.
            if (!isPassByEditPage) {
                val lockReversePath = normalReversePath
                ThemeFileUtils.saveBitmapFile(defaultWallpaper, lockReversePath)
            }
        }
        // All four lock and desktop fields for the chosen screen and orientation point at
        // normalPath, whatever the preview type. This happens even when the bitmap was null, so
        // the fields may name a file that was not written by this call.
        if (screenRange == 1001) {
            if (orientation == 2) {
                defaultWallpaperInfo.wallpaperPath.run {
                    originLockLandPath = normalPath
                    wallpaperLockLandPath = normalPath
                    originDesktopLandPath = normalPath
                    wallpaperDesktopLandPath = normalPath
                }
            } else {
                defaultWallpaperInfo.wallpaperPath.run {
                    originWallpaperLockPath = normalPath
                    wallpaperLockPath = normalPath
                    originWallpaperDesktopPath = normalPath
                    wallpaperDesktopPath = normalPath
                }
            }
        } else {
            defaultWallpaperInfo.wallpaperPath.run {
                secondaryOriginWallpaperLockPath = normalPath
                wallpaperSecondaryLockPath = normalPath
                secondaryOriginWallpaperDesktopPath = normalPath
                wallpaperSecondaryDesktopPath = normalPath
            }
        }
        // This return comes after the files have been written. A missing paper info therefore
        // leaves the files on disk but sets no slot, flag or template.
        val targetPaperInfo = editThemeItem.getPaperInfo(paperIndex) ?: return
        // Property 3 is always set; on version-16 ROMs bit 0x10 is added, so 3 becomes 0x13, which
        // is 19.
        defaultWallpaperInfo.wallpaperCustomProperty = 3
        if (OsVersionUtils.isSystemRom16Version()) {
            // 16动态预览壁纸
            defaultWallpaperInfo.wallpaperCustomProperty =
                defaultWallpaperInfo.wallpaperCustomProperty or 0x10
        }
        // The sub type is worked out after the custom property is final, so the 0x10 bit is
        // already visible to getConvertCustomSubType.
        defaultWallpaperInfo.customConvertInfo.customSubType =
            EditerPaperManager.getConvertCustomSubType(
                defaultWallpaperInfo,
                editThemeItem,
                editThemeItem.editItemInfo
            )
        // Only the slot given by slotIndex is replaced; verifyResState passes the same value for
        // slotIndex and status in every call.
        targetPaperInfo.getSlot(slotIndex).wallpaperInfo = defaultWallpaperInfo
        // Examples: LockScreen on 1001 landscape gives 108, and on any other screenRange 104.
        // DESKTOP on 1001 with status 3 gives 111 for landscape, else 103; the second screen gives
        // 105 to 107 by status. Any other status maps to 100.
        val paperIndexConvertToDefault = when (previewType) {
            PreviewType.LockScreen -> {
                if (screenRange == 1001) {
                    if (orientation == 2) 108 else 100
                } else {
                    104
                }
            }

            else -> {
                if (screenRange == 1001) {
                    when (status) {
                        1 -> {
                            if (orientation == 2) 109 else 101
                        }

                        2 -> {
                            if (orientation == 2) 110 else 102
                        }

                        3 -> {
                            if (orientation == 2) 111 else 103
                        }

                        else -> 100
                    }
                } else {
                    when (status) {
                        1 -> {
                            105
                        }

                        2 -> {
                            106
                        }

                        3 -> {
                            107
                        }

                        else -> 100
                    }
                }
            }
        }
        editThemeItem.setConvertToDefault(paperIndexConvertToDefault, true)
        // Template type 2 is set on the same slot that just got the default info, before its
        // template source is rebuilt.
        targetPaperInfo.getPictureEditerComp(slotIndex).loadTemplateType = 2
        // The edit info comes from screenRange and orientation, not from paperIndex, so lock and
        // desktop resets of one screen share it.
        val targetEditTheme = editThemeItem.getEditThemeInfoByScreenRange(screenRange, orientation)
        // initTemplateSrc gets the new info, the paper index, the screen's edit info, the constant
        // 4 used in every slot builder here, and the status.
        targetPaperInfo.getPictureEditerComp(slotIndex).templateSrc = PaperInfoUtils.initTemplateSrc(
            defaultWallpaperInfo,
            paperIndex,
            targetEditTheme,
            4,
            status
        )
        // The deep adjustment runs for every paper. Blur is adjusted only for the desktop indices
        // 101, 103 and 105, so lock resets leave the blur info untouched.
        EditThemeInfoAdjuster.adjustDeepInfoFromEditerType(targetEditTheme, editThemeItem, -1)
        if (paperIndex == 101 || paperIndex == 103 || paperIndex == 105) {
            EditThemeInfoAdjuster.adjustBlurInfo(targetEditTheme, editThemeItem)
        }
    }

    /**
     * Every key starts as true, meaning the resource exists: 4 keys on a plain device, 8 on a fold
     * or a pad, 12 if both checks hold. Callers that find no service or no item return this map
     * unchanged, so verifyResState then treats every resource as present.
     */
    fun initVerifyMap(): MutableMap<String, Boolean> {
        val verifyMap = mutableMapOf<String, Boolean>()
        verifyMap["RES_DESK"] = true
        verifyMap["RES_UNLOCK"] = true
        verifyMap["RES_CHANGE_DESK"] = true
        verifyMap["RES_OUT_DESK"] = true
        if (CommonUtils2.getInstance().isFold()) {
            verifyMap["SECONDARY_RES_DESK"] = true
            verifyMap["SECONDARY_RES_UNLOCK"] = true
            verifyMap["SECONDARY_RES_CHANGE_DESK"] = true
            verifyMap["SECONDARY_RES_OUT_DESK"] = true
        }

        if (CommonUtils2.getInstance().isPad()) {
            verifyMap["LAND_RES_DESK"] = true
            verifyMap["LAND_RES_UNLOCK"] = true
            verifyMap["LAND_RES_CHANGE_DESK"] = true
            verifyMap["LAND_RES_OUT_DESK"] = true
        }
        return verifyMap
    }

    /**
     * Overwrites each key with the service's verdict on one slot's wallpaper info. Lock paper 102
     * slot 1 gives RES_UNLOCK. Desk paper 101 slot 1 gives RES_DESK, slot 3 RES_OUT_DESK and slot
     * 2 RES_CHANGE_DESK. The fold and pad keys follow the same slot pattern on papers 103, 104 and
     * 105, 106.
     */
    fun verifyResExist(editThemeItem: EditThemeItem?): MutableMap<String, Boolean> {
        val resExistMap = initVerifyMap()
        // A null item, or a missing main paper, leaves every key true instead of reporting missing
        // resources.
        if (editThemeItem == null) {
            return resExistMap
        }

        val deskPaperInfo = editThemeItem.getPaperInfo(101)
        val lockWallpaperInfo = editThemeItem.getPaperInfo(102)
        if (deskPaperInfo == null || lockWallpaperInfo == null) {
            return resExistMap
        }
        // With no service registered, the map keeps its all-true values, and only the log line
        // below runs.
        val service = ServiceLocator.getService(
            WallpaperOperateService::class.java
        )
        if (service != null) {

            resExistMap["RES_UNLOCK"] = service.verifyResByWallPaperInfo(
                lockWallpaperInfo.getWallpaperInfo(1)
            )

            resExistMap["RES_DESK"] = service.verifyResByWallPaperInfo(
                deskPaperInfo.getWallpaperInfo(1)
            )

            resExistMap["RES_OUT_DESK"] = service.verifyResByWallPaperInfo(
                deskPaperInfo.getWallpaperInfo(3)
            )

            resExistMap["RES_CHANGE_DESK"] = service.verifyResByWallPaperInfo(
                deskPaperInfo.getWallpaperInfo(2)
            )
            val isFold = CommonUtils2.getInstance().isFold()
            if (isFold) {
                val deskPaperInfoSecond = editThemeItem.getPaperInfo(103)
                val lockWallpaperInfoSecond = editThemeItem.getPaperInfo(104)

                // These paper infos may be null; the safe call then hands null to
                // verifyResByWallPaperInfo, whose answer fills the key.
                resExistMap["SECONDARY_RES_UNLOCK"] = service.verifyResByWallPaperInfo(
                    lockWallpaperInfoSecond?.getWallpaperInfo(1)
                )
                resExistMap["SECONDARY_RES_DESK"] = service.verifyResByWallPaperInfo(
                    deskPaperInfoSecond?.getWallpaperInfo(1)
                )
                resExistMap["SECONDARY_RES_OUT_DESK"] = service.verifyResByWallPaperInfo(
                    deskPaperInfoSecond?.getWallpaperInfo(3)
                )
                resExistMap["SECONDARY_RES_CHANGE_DESK"] = service.verifyResByWallPaperInfo(
                    deskPaperInfoSecond?.getWallpaperInfo(2)
                )
            }
            if (CommonUtils2.getInstance().isPad()) {
                val deskPaperInfoLand = editThemeItem.getPaperInfo(105)
                val lockWallpaperInfoLand = editThemeItem.getPaperInfo(106)
                resExistMap["LAND_RES_UNLOCK"] = service.verifyResByWallPaperInfo(
                    lockWallpaperInfoLand?.getWallpaperInfo(1)
                )
                resExistMap["LAND_RES_DESK"] = service.verifyResByWallPaperInfo(
                    deskPaperInfoLand?.getWallpaperInfo(1)
                )
                resExistMap["LAND_RES_OUT_DESK"] = service.verifyResByWallPaperInfo(
                    deskPaperInfoLand?.getWallpaperInfo(3)
                )
                resExistMap["LAND_RES_CHANGE_DESK"] = service.verifyResByWallPaperInfo(
                    deskPaperInfoLand?.getWallpaperInfo(2)
                )

            }
        }
        // Only the values are logged, so the log shows booleans in map order without their keys.
        ThemeLog.d(TAG, "verifyResExist: ${resExistMap.values}")
        return resExistMap
    }


    /**
     * Reads resExist and resets missing wallpapers to defaults. It takes the fold path if the
     * device is a fold, else the pad path, else the plain path, so a device reporting both fold
     * and pad takes only the fold path here. In resExist a missing key counts the same as false,
     * because every check is `!= true`. After the device path it updates description ids and,
     * except on pads, the AOD info.
     */
    fun verifyResState(
        editThemeItem: EditThemeItem,
        isPassByEditPage: Boolean,
        startType: Int,
        resExist: Map<String, Boolean>
    ) {
        if (CommonUtils2.getInstance().isFold()) {
            val service = ServiceLocator.getService(
                WallpaperOperateService::class.java
            )
            if (service == null) {
                ThemeLog.d(TAG, "foldVerifyResState service is null")
            } else {
                // A desktop counts as following when its edit info exists and isDesktopFollow is
                // 0; a null info counts as not following.
                val deskInEdit = editThemeItem.getEditThemeInfo(1001)
                val isDesktopFollow = deskInEdit != null && deskInEdit.isDesktopFollow == 0
                val deskInEditSecond = editThemeItem.getEditThemeInfo(1002)
                val isSecondDesktopFollow =
                    deskInEditSecond != null && deskInEditSecond.isDesktopFollow == 0

                ThemeLog.d(
                    TAG,
                    "foldVerifyResState isDesktopFollow:$isDesktopFollow,isSecondDesktopFollow:$isSecondDesktopFollow"
                )
                // Only when both screens follow and all four lock and desk resources of both
                // screens are missing is everything reset in one convertToDefaultWallPaper call.
                // Otherwise each missing lock or desk is reset one at a time below.
                if (isDesktopFollow && isSecondDesktopFollow &&
                    resExist["RES_UNLOCK"] != true &&
                    resExist["RES_DESK"] != true &&
                    resExist["SECONDARY_RES_UNLOCK"] != true &&
                    resExist["SECONDARY_RES_DESK"] != true) {
                    ThemeLog.d(TAG, "foldVerifyResState fold res not exist,change default")
                    convertToDefaultWallPaper(
                        editThemeItem,
                        service,
                        isPassByEditPage,
                        startType
                    )
                } else {
                    // Each check here is independent, so for example a missing main lock and a
                    // missing second desk give two separate resets, each with slotIndex 1 and
                    // status 1.
                    if (resExist["RES_UNLOCK"] != true) {
                        // 将主屏锁屏置为默认
                        ThemeLog.d(TAG, "foldVerifyResState main lock not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            1,
                            1,
                            PreviewType.LockScreen,
                            1
                        )
                    }
                    if (resExist["SECONDARY_RES_UNLOCK"] != true) {
                        // 将副屏锁屏置为默认
                        ThemeLog.d(TAG, "foldVerifyResState second lock not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1002,
                            1,
                            1,
                            PreviewType.LockScreen,
                            1
                        )
                    }
                    if (resExist["RES_DESK"] != true) {
                        // 将主屏桌面置为默认
                        ThemeLog.d(TAG, "foldVerifyResState main desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            1,
                            1,
                            PreviewType.DESKTOP,
                            1
                        )
                    }
                    if (resExist["SECONDARY_RES_DESK"] != true) {
                        // 将副屏桌面置为默认
                        ThemeLog.d(TAG, "foldVerifyResState second desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1002,
                            1,
                            1,
                            PreviewType.DESKTOP,
                            1
                        )
                    }
                }

                // The change and out desks are checked after either branch, so they are reset even
                // right after a full convertToDefaultWallPaper, which binds only slot 1.
                if (resExist["RES_CHANGE_DESK"] != true) {
                    // 将主屏切换动效置为默认
                    ThemeLog.d(TAG, "foldVerifyResState main change desk not exist,change default")
                    convertToDefaultWallPaperByWallPaperInfo(
                        editThemeItem,
                        service,
                        isPassByEditPage,
                        1001,
                        1,
                        2,
                        PreviewType.DESKTOP,
                        2
                    )
                }
                if (resExist["SECONDARY_RES_CHANGE_DESK"] != true) {
                    // 将副屏切换动效置为默认
                    ThemeLog.d(TAG, "foldVerifyResState second change desk not exist,change default")
                    convertToDefaultWallPaperByWallPaperInfo(
                        editThemeItem,
                        service,
                        isPassByEditPage,
                        1002,
                        1,
                        2,
                        PreviewType.DESKTOP,
                        2
                    )
                }

                if (resExist["RES_OUT_DESK"] != true) {
                    // 将主屏充电置为默认
                    ThemeLog.d(TAG, "foldVerifyResState main out desk not exist,change default")
                    convertToDefaultWallPaperByWallPaperInfo(
                        editThemeItem,
                        service,
                        isPassByEditPage,
                        1001,
                        1,
                        3,
                        PreviewType.DESKTOP,
                        3
                    )
                }
                if (resExist["SECONDARY_RES_OUT_DESK"] != true) {
                    // 将副屏充电置为默认
                    ThemeLog.d(TAG, "foldVerifyResState second out desk not exist,change default")
                    convertToDefaultWallPaperByWallPaperInfo(
                        editThemeItem,
                        service,
                        isPassByEditPage,
                        1002,
                        1,
                        3,
                        PreviewType.DESKTOP,
                        3
                    )
                }
            }
            // True if either lock is missing. With both locks present it comes from the desktop
            // key that the screen's isDesktopFollow selects: 0 checks RES_DESK, 1 or 2 checks
            // RES_CHANGE_DESK, and anything else or a null info checks RES_OUT_DESK. For example,
            // with both locks present, main isDesktopFollow 1 and RES_CHANGE_DESK false, the
            // result is true.
            val hasConvertToDefault =
                (resExist["RES_UNLOCK"] != true) || (resExist["SECONDARY_RES_UNLOCK"] != true) || if (resExist["RES_UNLOCK"] == true && resExist["SECONDARY_RES_UNLOCK"] == true) {
                    val deskInEdit = editThemeItem.getEditThemeInfo(1001)
                    if (deskInEdit != null && deskInEdit.isDesktopFollow == 0) {//跟随主屏
                        resExist["RES_DESK"] != true
                    } else if (deskInEdit != null && (deskInEdit.isDesktopFollow == 2 || deskInEdit.isDesktopFollow == 1)) {//切换时生效 跟随解锁动效
                        resExist["RES_CHANGE_DESK"] != true
                    } else {//不跟随
                        resExist["RES_OUT_DESK"] != true
                    }
                } else {
                    true
                } || if (resExist["SECONDARY_RES_UNLOCK"] == true && resExist["RES_UNLOCK"] == true) {
                    val deskInEdit = editThemeItem.getEditThemeInfo(1002)
                    if (deskInEdit != null && deskInEdit.isDesktopFollow == 0) {
                        resExist["SECONDARY_RES_DESK"] != true
                    } else if (deskInEdit != null && (deskInEdit.isDesktopFollow == 2 || deskInEdit.isDesktopFollow == 1)) {
                        resExist["SECONDARY_RES_CHANGE_DESK"] != true
                    } else {
                        resExist["SECONDARY_RES_OUT_DESK"] != true
                    }
                } else {
                    true
                }
            ThemeLog.d(TAG, "hasConvertToDefault:$hasConvertToDefault")
            // The check runs even when no service was found, so the flags can be set without any
            // reset having run. OR-ing 4 keeps other bits, for example state 1 becomes 5.
            if (hasConvertToDefault) {
                val params = ThemeEditerLoaderConfig.params
                params?.paperNotEditStatus = true
                if (params != null) {
                    params.paperNotEditState = params.paperNotEditState or 4
                }
            }
        } else
            if (CommonUtils2.getInstance().isPad()) {
                val service = ServiceLocator.getService(
                    WallpaperOperateService::class.java
                )
                if (service == null) {
                    ThemeLog.d(TAG, "padVerifyResState service is null")
                } else {
                    // The safe call makes a null edit info compare unequal to 0, which has the
                    // same effect as the fold path's explicit null check. The second screen here
                    // is the landscape info 1003.
                    val isDesktopFollow =
                        editThemeItem.getEditThemeInfo(1001)?.isDesktopFollow == 0
                    val isSecondDesktopFollow =
                        editThemeItem.getEditThemeInfo(1003)?.isDesktopFollow == 0

                    ThemeLog.d(
                        TAG,
                        "padVerifyResState isDesktopFollow:$isDesktopFollow,isSecondDesktopFollow:$isSecondDesktopFollow"
                    )
                    // Same all-missing rule as on the fold, using the LAND_ keys instead of the
                    // SECONDARY_ keys.
                    if (isDesktopFollow && isSecondDesktopFollow &&
                        resExist["RES_UNLOCK"] != true &&
                        resExist["RES_DESK"] != true &&
                        resExist["LAND_RES_UNLOCK"] != true &&
                        resExist["LAND_RES_DESK"] != true) {
                        ThemeLog.d(TAG, "padVerifyResState pad res not exist,change default")
                        convertToDefaultWallPaper(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            startType
                        )
                    } else {
                        if (resExist["RES_UNLOCK"] != true) {
                            // 将竖屏锁屏置为默认
                            ThemeLog.d(TAG, "padVerifyResState main lock not exist,change default")
                            convertToDefaultWallPaperByWallPaperInfo(
                                editThemeItem,
                                service,
                                isPassByEditPage,
                                1001,
                                1,
                                1,
                                PreviewType.LockScreen,
                                1
                            )
                        }

                        // Landscape resets keep screenRange 1001 and pass orientation 2, which
                        // selects papers 106 and 105 and the land files.
                        if (resExist["LAND_RES_UNLOCK"] != true) {
                            // 将横屏锁屏置为默认
                            ThemeLog.d(TAG, "padVerifyResState land lock not exist,change default")
                            convertToDefaultWallPaperByWallPaperInfo(
                                editThemeItem,
                                service,
                                isPassByEditPage,
                                1001,
                                2,
                                1,
                                PreviewType.LockScreen,
                                1
                            )
                        }
                        if (resExist["RES_DESK"] != true) {
                            // 将竖屏桌面置为默认
                            ThemeLog.d(TAG, "padVerifyResState main desk not exist,change default")
                            convertToDefaultWallPaperByWallPaperInfo(
                                editThemeItem,
                                service,
                                isPassByEditPage,
                                1001,
                                1,
                                1,
                                PreviewType.DESKTOP,
                                1
                            )
                        }

                        if (resExist["LAND_RES_DESK"] != true) {
                            // 将横屏桌面置为默认
                            ThemeLog.d(TAG, "padVerifyResState land desk not exist,change default")
                            convertToDefaultWallPaperByWallPaperInfo(
                                editThemeItem,
                                service,
                                isPassByEditPage,
                                1001,
                                2,
                                1,
                                PreviewType.DESKTOP,
                                1
                            )
                        }
                    }
                    // As on the fold, the change and out desks for both orientations are checked
                    // whatever the branch above chose.
                    if (resExist["RES_CHANGE_DESK"] != true) {
                        // 将竖屏切换动效置为默认
                        ThemeLog.d(TAG, "padVerifyResState main change desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            1,
                            2,
                            PreviewType.DESKTOP,
                            2
                        )
                    }
                    if (resExist["LAND_RES_CHANGE_DESK"] != true) {
                        // 将横屏切换动效置为默认
                        ThemeLog.d(TAG, "padVerifyResState land change desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            2,
                            2,
                            PreviewType.DESKTOP,
                            2
                        )
                    }
                    if (resExist["RES_OUT_DESK"] != true) {
                        // 将竖屏充电置为默认
                        ThemeLog.d(TAG, "padVerifyResState main out desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            1,
                            3,
                            PreviewType.DESKTOP,
                            3
                        )
                    }
                    if (resExist["LAND_RES_OUT_DESK"] != true) {
                        // 将横屏充电置为默认
                        ThemeLog.d(TAG, "padVerifyResState land out desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            2,
                            3,
                            PreviewType.DESKTOP,
                            3
                        )
                    }
                }
                // Same rule as the fold version, with the portrait info 1001 and the landscape
                // info 1003 against the LAND_ keys.
                val hasConvertToDefault =
                    (resExist["RES_UNLOCK"] != true) || (resExist["LAND_RES_UNLOCK"] != true) || if (resExist["RES_UNLOCK"] == true && resExist["LAND_RES_UNLOCK"] == true) {
                        val deskInEdit = editThemeItem.getEditThemeInfo(1001)
                        if (deskInEdit != null && deskInEdit.isDesktopFollow == 0) {//跟随主屏
                            resExist["RES_DESK"] != true
                        } else if (deskInEdit != null && (deskInEdit.isDesktopFollow == 2 || deskInEdit.isDesktopFollow == 1)) {//切换时生效 跟随解锁动效
                            resExist["RES_CHANGE_DESK"] != true
                        } else {//不跟随
                            resExist["RES_OUT_DESK"] != true
                        }
                    } else {
                        true
                    } || if (resExist["RES_UNLOCK"] == true && resExist["LAND_RES_UNLOCK"] == true) {
                        val deskInEdit = editThemeItem.getEditThemeInfo(1003)
                        if (deskInEdit != null && deskInEdit.isDesktopFollow == 0) {
                            resExist["LAND_RES_DESK"] != true
                        } else if (deskInEdit != null && (deskInEdit.isDesktopFollow == 2 || deskInEdit.isDesktopFollow == 1)) {
                            resExist["LAND_RES_CHANGE_DESK"] != true
                        } else {
                            resExist["LAND_RES_OUT_DESK"] != true
                        }
                    } else {
                        true
                    }
                ThemeLog.d(TAG, "hasConvertToDefault:$hasConvertToDefault")
                if (hasConvertToDefault) {
                    val params = ThemeEditerLoaderConfig.params
                    params?.paperNotEditStatus = true
                    if (params != null) {
                        params.paperNotEditState = params.paperNotEditState or 4
                    }
                }
            } else {
                // Plain devices have only the main screen, so only the four main keys are
                // consulted.
                val service = ServiceLocator.getService(
                    WallpaperOperateService::class.java
                )
                if (service == null) {
                    ThemeLog.d(TAG, "verifyResState service is null")
                } else {
                    val isDesktopFollow =
                        editThemeItem.getEditThemeInfo(1001)?.isDesktopFollow == 0
                    ThemeLog.d(TAG, "verifyResState isDesktopFollow:$isDesktopFollow")
                    // A full reset needs the desktop to follow and both the lock and the desk to
                    // be missing.
                    if (isDesktopFollow &&
                        resExist["RES_UNLOCK"] != true &&
                        resExist["RES_DESK"] != true) {
                        ThemeLog.d(TAG, "verifyResState res not exist,change default")
                        convertToDefaultWallPaper(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            startType
                        )
                    } else {
                        // Unlike the fold and pad paths, this is an else-if: when the lock is
                        // missing only the lock is reset, and the desk is reset only when the lock
                        // exists.
                        if (resExist["RES_UNLOCK"] != true) {
                            // 将竖屏锁屏置为默认
                            ThemeLog.d(TAG, "verifyResState main lock not exist,change default")
                            convertToDefaultWallPaperByWallPaperInfo(
                                editThemeItem,
                                service,
                                isPassByEditPage,
                                1001,
                                1,
                                1,
                                PreviewType.LockScreen,
                                1
                            )
                        } else if (resExist["RES_DESK"] != true) {
                            //锁屏存在，只需要处理 桌面为默认
                            ThemeLog.d(TAG, "verifyResState main desk not exist,change default")
                            convertToDefaultWallPaperByWallPaperInfo(
                                editThemeItem,
                                service,
                                isPassByEditPage,
                                1001,
                                1,
                                1,
                                PreviewType.DESKTOP,
                                1
                            )
                        }
                    }
                    // The change and out desks are checked separately, whichever of the branches
                    // above ran.
                    if (resExist["RES_CHANGE_DESK"] != true) {
                        // 将竖屏切换动效置为默认
                        ThemeLog.d(TAG, "verifyResState main change desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            1,
                            2,
                            PreviewType.DESKTOP,
                            2
                        )
                    }
                    if (resExist["RES_OUT_DESK"] != true) {
                        // 将竖屏充电置为默认
                        ThemeLog.d(TAG, "verifyResState main out desk not exist,change default")
                        convertToDefaultWallPaperByWallPaperInfo(
                            editThemeItem,
                            service,
                            isPassByEditPage,
                            1001,
                            1,
                            3,
                            PreviewType.DESKTOP,
                            3
                        )
                    }
                }
                // Single-screen form of the flag check: true when the lock is missing, otherwise
                // decided by the desktop key that isDesktopFollow of 1001 selects.
                val hasConvertToDefault = (resExist["RES_UNLOCK"] != true) || if (resExist["RES_UNLOCK"] == true) {
                    val deskInEdit = editThemeItem.getEditThemeInfo(1001)
                    if (deskInEdit != null && deskInEdit.isDesktopFollow == 0) {//跟随主屏
                        resExist["RES_DESK"] != true
                    } else if (deskInEdit != null && (deskInEdit.isDesktopFollow == 2 || deskInEdit.isDesktopFollow == 1)) {//切换时生效 跟随解锁动效
                        resExist["RES_CHANGE_DESK"] != true
                    } else {//不跟随
                        resExist["RES_OUT_DESK"] != true
                    }
                } else {
                    true
                }
                ThemeLog.d(TAG, "hasConvertToDefault:$hasConvertToDefault")
                if (hasConvertToDefault) {
                    val params = ThemeEditerLoaderConfig.params
                    params?.paperNotEditStatus = true
                    if (params != null) {
                        params.paperNotEditState = params.paperNotEditState or 4
                    }
                }
            }

        // This runs for every device type. It adjusts the description id from lock paper 102's
        // slot-1 info, which may already be the default set above.
        if (resExist["RES_UNLOCK"] != true) {
            EditThemeDescriptionInfoUtils.adjustEditThemeDescriptionInfoIdByWallPaper(
                editThemeItem,
                editThemeItem.getPaperInfo(102)?.getWallpaperInfo(1), true, 1001
            )
        }
        // A map without SECONDARY_ keys counts as missing here, so on a device whose map has no
        // such keys this call also runs, for screen 1002.
        if (resExist["SECONDARY_RES_UNLOCK"] != true) {
            EditThemeDescriptionInfoUtils.adjustEditThemeDescriptionInfoIdByWallPaper(
                editThemeItem,
                editThemeItem.getPaperInfo(104)?.getWallpaperInfo(1), true, 1002
            )
        }

        // The AOD update is skipped on any device that reports pad, including one that is also a
        // fold.
        if (!CommonUtils2.getInstance().isPad()) {
            val lockWallpaperInfo = editThemeItem.getPaperInfo(102)
            val deskInEdit = editThemeItem.getEditThemeInfo(1001)
            // On a fold both locks must exist for unlockRes to be true. With only the main lock
            // present on a fold, the AOD is still rebuilt.
            var unlockRes = resExist["RES_UNLOCK"] == true
            if (CommonUtils2.getInstance().isFold()) {
                unlockRes = unlockRes && resExist["SECONDARY_RES_UNLOCK"] == true
            }
            if (!unlockRes) {
                // Both the 102 paper info and its slot-1 info are required here; the non-null
                // assertion throws a NullPointerException if either is null.
                val lockThemeWallpaperInfo = lockWallpaperInfo?.getWallpaperInfo(1)!!
                val aodInfoString = AodFollowHelper.getAodInfoByThemeWallpaperInfo(lockThemeWallpaperInfo)
                val aodInfo = editThemeItem.aodInfo
                // One new slot, holding the AOD string derived from the lock wallpaper, is bound
                // as AOD slot 1 after its edit state is adjusted.
                val aodInfoSlotUnlock = AodInfoSlot()
                aodInfoSlotUnlock.aodInfoString = aodInfoString
                AodFollowHelper.adjustAodCanEditer(aodInfoSlotUnlock)
                aodInfo.bindSlot(1, aodInfoSlotUnlock)
                if (ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
                        ?.isZalviDorTemplate() == true
                ) {
                    //如果是跃图编辑场景  将aod4也置为相同的aod数据
                    aodInfo.bindSlot(4, aodInfoSlotUnlock)
                }
                // Both adjusters read the same lock info and unlock style; the follow adjustment
                // runs before the follow type, with the constant 0 and the startType.
                EditThemeInfoAdjuster.adjustAodFollow(
                    deskInEdit,
                    lockThemeWallpaperInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle,
                    0,
                    startType
                )
                EditThemeInfoAdjuster.adjustAodFollowType(
                    deskInEdit, lockThemeWallpaperInfo,
                    editThemeItem.themeUnlockInfo.unlockStyle
                )
                // For startType 1, slot 1's sub type is forced to 1 after the adjusters, so their
                // result for that field is overwritten.
                if (startType == 1) {
                    editThemeItem.aodInfo.getSlot(1).subType = 1
                }
                // On a fold the second screen's edit info 1002 is adjusted against the same main
                // lock info, not the 104 lock.
                if (CommonUtils2.getInstance().isFold()) {
                    //副屏
                    val deskInEditSecond = editThemeItem.getEditThemeInfo(1002)
                    EditThemeInfoAdjuster.adjustAodFollow(
                        deskInEditSecond,
                        lockThemeWallpaperInfo,
                        editThemeItem.themeUnlockInfo.unlockStyle,
                        0,
                        startType
                    )
                    EditThemeInfoAdjuster.adjustAodFollowType(
                        deskInEditSecond,
                        lockThemeWallpaperInfo,
                        editThemeItem.themeUnlockInfo.unlockStyle
                    )
                }

            }
            //编辑内存在aodid的话需要根据资源状态进行更新
            if (!TextUtils.isEmpty(editThemeItem.aodInfo.getSlot(2).aodInfoString)) {
                // This runs on all non-pad devices, whether or not the lock was rebuilt.
                // JSONObject throws JSONException on text it cannot parse, and optInt gives 0 when
                // "id" is absent.
                val aodInfo = JSONObject(editThemeItem.aodInfo.getSlot(2).aodInfoString).optInt("id")
                // Only ids of 1000 or more are looked up, under type 7. For example, id 1234 with
                // no database row clears slot 2, while id 5 is never queried and is kept.
                if (aodInfo >= 1000 && ResDbUtils.queryThemeItemByPkgId(
                        ThemeApp.getInstance(), 7,
                        aodInfo.toString()
                    ) == null
                ) {
                    ThemeLog.d(TAG, "updateInfoByResState aodId $aodInfo is not Exists ")
                    // Clearing slot 2's string is what makes the non-empty check above skip this
                    // slot on a later call.
                    editThemeItem.aodInfo.getSlot(2).aodInfoString = ""
                    if (startType == 1) {
                        editThemeItem.aodInfo.getSlot(1).subType = 1
                    }
                }
            }

        }
    }
}
