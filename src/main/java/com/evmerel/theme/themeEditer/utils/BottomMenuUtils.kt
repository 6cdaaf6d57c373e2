/*
 * Supplies the theme editor's bottom menu. It picks the preview image path for the lock screen and
 * the desktop, decides which menu buttons are visible, opens the gallery, wallpaper picker and AOD
 * settings screens, and reports button clicks. Most methods read shared editor state from
 * ThemeEditerLoaderConfig.params.editThemeItem, so that state must be loaded first; several
 * non-null assertions throw if it is missing. Screen-dependent methods pick a paper index from the
 * device shape (fold outer screen, landscape pad, or default), and the button checks branch on
 * supportNewBottomMenu, which switches to rules taken from the template description.
 * wallpaperSelectExtraInfo builds the extraInfo string that selectWallPaper forwards, and pickers
 * started with startActivityForResult return their request code to the calling activity.
 */
package com.evmerel.theme.themeEditer.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.evmerel.theme.themeEditer.bean.msg.BaseMessageBean
import com.evmerel.theme.themeEditer.bean.msg.CutOutImage
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.ThemeEditerFooterController
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.DialogResultCallback
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.anim.config.ThemeEditerLoaderConfig
import app.fold.FoldScreenUtils
import org.json.JSONException
import org.json.JSONObject
import app.wallpaper2.EditerPaperManager
import app.report.Reporter
import app.service.RouteNavigator
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper

/**
 * Holds no state of its own. Every result comes from ThemeEditerLoaderConfig, so answers change as
 * the editor's current screen, template or lock focus status changes.
 */
object BottomMenuUtils {
    /**
     * 获取当前壁纸
     */
    @JvmStatic
    fun wallpaperAlongUnlock(): String {
        // Index 104 is used on a fold device's outer screen and 102 otherwise. The landscape pad
        // check below overrides both, so a landscape pad always ends with index 106 and page 2.
        var paperIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) 104 else 102
        var pageIndex = 1
        if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            paperIndex = 106
            pageIndex = 2
        }
        return getLockScreenWallpaperPath(paperIndex, pageIndex)
    }

    /**
     * Tries sources in a fixed order and returns the first one that passes. The order is: raster
     * image or video thumb when the wallpaper has custom subtype 5001, then the origin image, then
     * a type 9 lock path, or else the default lock thumb followed by the default thumb. Returns an
     * empty string when nothing is found. A paper info must exist for paperIndex, because the
     * assertion throws otherwise.
     */
    fun getLockScreenWallpaperPath(paperIndex: Int, pageType: Int): String {
        var wallpaperPath = ""
        val paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(paperIndex)!!
        val sinkStatus: Int? =
            ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo?.lockFocusStatus
        // The lock focus status picks which wallpaper entry is read, skipping the ZalviDor slot. A
        // null status is passed through unchanged.
        val curLockWallpaperInfo = paperInfo.getWallpaperInfoExcludeSlotZalviDor(sinkStatus)
        val imgLockOriginPath =
            EditerPaperManager.getWallpaperOriginImagePathByInfo(curLockWallpaperInfo, PreviewType.LockScreen, paperIndex, pageType)
        // When the fold outer page (104) or the landscape pad page (106) has no origin image, the
        // whole lookup restarts with 102 and keeps pageType. Index 102 is never retried, so the
        // recursion stops after one level. For example, 104 with an empty path returns whatever
        // 102 resolves to, raster result included.
        if (imgLockOriginPath == null || imgLockOriginPath.isEmpty()) {
            if (paperIndex == 104 || paperIndex == 106) {
                return getLockScreenWallpaperPath(102, pageType)
            }
        }
        // Raster wallpapers choose by style type: 0 shows the first raster image and 1 shows the
        // video thumb. Any other style falls through to the origin image checks below.
        if (needShowRasterButton(paperInfo)) {
            val rasterImagePathList: ArrayList<String>? = paperInfo.getWallpaperEditerComp(1).rasterImages
            val rasterVideoPath: String? = paperInfo.getWallpaperEditerComp(1).rasterVideoThumbPath
            var needShowImage = false
            if (rasterImagePathList != null && rasterImagePathList.isNotEmpty()) {
                val info = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
                // This line is reached only with a non-empty image list. The assertion throws if
                // the current screen info or its style type is null.
                needShowImage = info?.styleType!! == 0
            }
            if (needShowImage) {
                wallpaperPath = rasterImagePathList!![0]
                return wallpaperPath
            }
            if (!rasterVideoPath.isNullOrEmpty()) {
                val info = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
                var needShowVideoThumb = false
                if (info != null) {
                    needShowVideoThumb = info.styleType == 1
                }
                if (needShowVideoThumb) {
                    wallpaperPath = rasterVideoPath
                    return wallpaperPath
                }
            }
        }
        // The origin image is used only if its file exists. When bit 8 of wallpaperCustomProperty
        // is set, it is also required that no foreground path is stored; otherwise the thumbnail
        // fallbacks below apply.
        if (!TextUtils.isEmpty(imgLockOriginPath) && MiscHelpers.fileExists(imgLockOriginPath)) {
            val canGifShow = ((curLockWallpaperInfo.wallpaperCustomProperty and 8) != 8
                    || TextUtils.isEmpty(paperInfo.originFrogroundPath))
            if (canGifShow) {
                wallpaperPath = imgLockOriginPath.toString()
                return wallpaperPath
            }
        }
        // Type 9 entries try only their lock path. Other types try the default lock thumb and then
        // the default thumb. If no file exists, the result stays empty.
        if (curLockWallpaperInfo.type == 9) {
            val lockThumbPath: String? = curLockWallpaperInfo.wallpaperPath?.wallpaperLockPath
            if (!TextUtils.isEmpty(lockThumbPath) && MiscHelpers.fileExists(lockThumbPath)) {
                wallpaperPath = lockThumbPath.toString()
            }
        } else {
            val lockPath: String? = curLockWallpaperInfo.extraPath?.defaultLockThumbPath
            if (!TextUtils.isEmpty(lockPath) && MiscHelpers.fileExists(lockPath)) {
                wallpaperPath = lockPath.toString()
            } else {
                val pathThumb: String? = curLockWallpaperInfo.extraPath?.defaultThumbPath
                if (!TextUtils.isEmpty(pathThumb) && MiscHelpers.fileExists(pathThumb)) {
                    wallpaperPath = pathThumb.toString()
                }
            }
        }
        return wallpaperPath
    }

    /**
     * Resolves the desktop preview path. Index 103 is used on a fold outer screen and 101
     * otherwise. Returns an empty string when no candidate file exists.
     */
    fun deskChangeWallpaperUserSelected(): String {
        var wallpaperPath = ""
        val deskIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) 103 else 101
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        // ZalviDor templates read the desk wallpaper for the desktop-follow index, which is 0 when
        // there is no screen info; other templates read entry 2. A missing paper info gives null,
        // and every later check then fails.
        val deskWallpaperInfo =
            if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                val desktopFollowIndex =
                    ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo?.isDesktopFollow
                        ?: 0
                ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(deskIndex)?.getEditDeskWallpaper(desktopFollowIndex)
            } else {
                ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(deskIndex)?.getWallpaperInfo(2)
            }
        // The first pass takes the path that matches the chosen index: primary paths for 101 and
        // secondary paths for 103, each only if its file exists.
        val tabletPath = if (deskIndex == 101) {
            if (deskWallpaperInfo != null && deskWallpaperInfo.type == 9) {
                val desktopPath = deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                if (!TextUtils.isEmpty(desktopPath) && MiscHelpers.fileExists(desktopPath)) {
                    desktopPath.toString()
                } else {
                    null
                }
            } else {
                val pathThumb: String? = deskWallpaperInfo?.extraPath?.originDefaultThumbPath
                if (!TextUtils.isEmpty(pathThumb) && MiscHelpers.fileExists(pathThumb)) {
                    pathThumb.toString()
                } else {
                    null
                }
            }
        } else {
            if (deskWallpaperInfo != null && deskWallpaperInfo.type == 9) {
                val desktopPath = deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                if (!TextUtils.isEmpty(desktopPath) && MiscHelpers.fileExists(desktopPath)) {
                    desktopPath.toString()
                } else {
                    null
                }
            } else {
                val pathThumb: String? = deskWallpaperInfo?.extraPath?.secondaryOriginDefaultThumbPath
                if (!TextUtils.isEmpty(pathThumb) && MiscHelpers.fileExists(pathThumb)) {
                    pathThumb.toString()
                } else {
                    null
                }
            }
        }
        // If the matching path is missing, the primary path and then the secondary path are tried
        // regardless of index. So a 103 screen can still fall back to the 101-side file, and the
        // reverse also holds.
        if (!TextUtils.isEmpty(tabletPath)) {
            wallpaperPath = tabletPath!!
        } else if (deskWallpaperInfo != null && deskWallpaperInfo.type == 9) {
            val desktopPath = deskWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
            if (!TextUtils.isEmpty(desktopPath) && MiscHelpers.fileExists(desktopPath)) {
                wallpaperPath = desktopPath.toString()
            } else {
                val tabletDeskPath =
                    deskWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                if (!TextUtils.isEmpty(tabletDeskPath) && MiscHelpers.fileExists(tabletDeskPath)) {
                    wallpaperPath = tabletDeskPath.toString()
                }
            }
        } else {
            val pathThumb = deskWallpaperInfo?.extraPath?.originDefaultThumbPath
            if (!TextUtils.isEmpty(pathThumb) && MiscHelpers.fileExists(pathThumb)) {
                wallpaperPath = pathThumb.toString()
            } else {
                val tabletDeskPath = deskWallpaperInfo?.extraPath?.secondaryOriginDefaultThumbPath
                if (!TextUtils.isEmpty(tabletDeskPath) && MiscHelpers.fileExists(tabletDeskPath)) {
                    wallpaperPath = tabletDeskPath.toString()
                }
            }
        }
        return wallpaperPath
    }

    /**
     * Opens the AOD style settings in edit mode (opera_type 2) with the given AOD data. Nothing
     * starts unless context is an Activity, because startActivityForResult is an Activity method.
     */
    fun editAod(context: Context?, requestCode: Int, aodData: String?) {
        val intent = Intent()
        intent.action = "com.vivo.nightpearl.intent.action.STYLE_SETTINGS"
        intent.setPackage("com.vivo.nightpearl")
        val bundle = Bundle()
        bundle.putInt("opera_type", 2)
        bundle.putString("aod_data", aodData)
        intent.putExtras(bundle)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Returns the resource id of the current lock wallpaper as a string. It uses index 104 on a
     * fold outer screen, 106 on a landscape pad (the pad check wins) and 102 otherwise. Throws
     * when the paper info or the current screen info is null.
     */
    fun getThemeResId(): String {
        var handlerId: String = ""
        var pageIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) 104 else 102
        if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            pageIndex = 106
        }
        val lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(pageIndex)!!
        val info =  ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
        val status = info!!.lockFocusStatus
        val wallpaper = lockPaperInfo.getWallpaperInfo(status)
        val handlerID = wallpaper.id.resId
        handlerId = handlerID.toString()
        return handlerId
    }

    /**
     * Under the new menu, only code 200 counts, and only for a picture-decorate template. The old
     * menu uses 203. A null code never matches.
     */
    fun isChangeImageCommandCode(code : Int?) : Boolean{
        return if (supportNewBottomMenu()) {
            code == 200
                    && EditThemeDescriptionInfoUtils.isPictureDecorateTemplate()
        } else {
            code == 203
        }
    }

    /**
     * The button is shown unless the loader config's decorate, deep and blur switch is set.
     */
    fun needShowBlurButton(): Boolean {
        return !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
    }

    /**
     * ZalviDor templates never show the decorate button, and the config switch hides it in both
     * menu modes. The new menu reads the description entry for page 1002 (fold outer screen) or
     * 1001. The old menu reads the current screen info instead and also needs the device to
     * support theme editing.
     */
    fun needShowDecorateButton(): Boolean {
        var needShowDecorate = false
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        val isYuTuTemplate = editItemInfo != null && editItemInfo.isZalviDorTemplate()
        if (isYuTuTemplate) {
            return false
        }
        if (supportNewBottomMenu()) {
            val pageIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                1002
            } else {
                1001
            }
            var decorateEnable: Boolean
            if (!ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
                val editThemeDescriptionInfos: HashMap<Int, EditThemeDescriptionInfo>? =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.editThemeDescriptionInfos
                // A missing map or entry keeps the value 2, so the button shows. Only a value of 3
                // hides it; for example, isDecorateEnable 3 gives false.
                var isDecorateEnable = 2
                if (editThemeDescriptionInfos != null) {
                    val info: EditThemeDescriptionInfo? =
                        editThemeDescriptionInfos.get(pageIndex)
                    isDecorateEnable = info?.isDecorateEnable ?: 2
                }

                decorateEnable = isDecorateEnable != 3
            } else {
                decorateEnable = false
            }
            needShowDecorate = decorateEnable
        } else {
            val info = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
            if (!ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
                // A null screen info counts as 2 here as well, so in the old menu only 3 or an
                // unsupported device hides the button.
                val isDecorateEnable = if (info != null) info.isDecorateEnable else 2
                if (isDecorateEnable != 3 && ThemeUriUtils.getInstance()
                        .isDeviceSupportEditTheme()
                ) {
                    needShowDecorate = true
                }
            }
        }

        return needShowDecorate
    }

    /**
     * Checks run in order and the first decisive one returns. ZalviDor templates always hide the
     * depth button. Under the new menu, the OS20 unlock style also always hides it.
     */
    fun needShowDepthButton(): Boolean {
        val info: EditThemeInfo? = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        // 约图模板暂不支持深度相关功能
        if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
            return false
        }
        val openDeep = if (supportNewBottomMenu()) {
            val themeUnlockInfo =  ThemeEditerLoaderConfig.params?.editThemeItem?.themeUnlockInfo
            if (themeUnlockInfo != null && themeUnlockInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20) {
                return false
            }
            val pageIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                1002
            } else {
                1001
            }
            // The subtype check below reads slot 1 of the current screen's lock paper. A missing
            // paper or slot leaves the wallpaper null, and that check is skipped.
            val curScreenLockPaperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenLockPaperInfo
            var curLockWallpaperInfo: ThemeWallpaperInfo? = null
            if (curScreenLockPaperInfo != null) {
                val slot: PaperInfoSlot? = curScreenLockPaperInfo.getSlot(1)
                if (slot != null) {
                    curLockWallpaperInfo = slot.wallpaperInfo
                }
            }
            // 自定义子类型 5001 的壁纸只看机型是否支持深度，不看模板描述
            if (curLockWallpaperInfo != null && curLockWallpaperInfo.customConvertInfo != null
                && 5001 == curLockWallpaperInfo.customConvertInfo.customSubType) {
                // Besides machine support, this needs the config switch off and isDeepOpened not
                // equal to 3. A null screen info counts as allowed.
                return CenterRectHelper.isMachineSupportDeep() && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur() && (info == null || info.isDeepOpened != 3)
            }
            // Other wallpapers follow the template description: an isDeepEnable of 3 hides the
            // button, and a missing entry counts as 2. For example, isDeepEnable 2 with
            // isDeepOpened 0 shows it.
            if (!ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) {
                val editThemeDescriptionInfos: HashMap<Int, EditThemeDescriptionInfo>? = ThemeEditerLoaderConfig.params.editThemeItem?.editThemeDescriptionInfos
                var needShowDeep = 2
                if (editThemeDescriptionInfos != null) {
                    val descriptionInfo = editThemeDescriptionInfos[pageIndex]
                    needShowDeep = descriptionInfo?.isDeepEnable ?: 2
                }
                return needShowDeep != 3 && (info == null || info.isDeepOpened != 3)
            }
            return false
        } else {
            // In the old menu, only the config switch or an isDeepOpened of 3 hides the button.
            !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur() && (info == null || info.isDeepOpened != 3)
        }
        return openDeep
    }

    fun needShowDeskChangeWallpaperButton(curPageIndex: Int): Boolean{
        return true
    }

    /**
     * Hidden when the footer controller reports that all papers must be selected. Also hidden when
     * editItemInfo is null or is a ZalviDor template.
     */
    fun needShowDeskFollowLockButton(): Boolean {
        if (ThemeEditerFooterController.isNeedSelectAllPaper()) {
            return false
        }
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        val needShow = editItemInfo != null && !editItemInfo.isZalviDorTemplate()
        return needShow
    }

    /**
     * Only the old menu on a non-ZalviDor template can show this button. A null paper info or
     * screen info gives a null wallpaper, whose subtype becomes the string "null" and matches no
     * case.
     */
    fun needShowLockChangeImageButton(curPaperInfo : PaperInfo?): Boolean {
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
            return false
        }
        if (supportNewBottomMenu()) {
            return false
        }
        val curScreenEditThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
        val curLockWallpaperInfo =  if (curPaperInfo == null || curScreenEditThemeInfo == null) null else curPaperInfo.getWallpaperInfoExcludeSlotZalviDor(
            curScreenEditThemeInfo.lockFocusStatus)
        // 只有这几种自定义子类型的壁纸支持修改图片
        val subType: String = curLockWallpaperInfo?.customConvertInfo?.customSubType.toString()
        ThemeLog.d("BottomMenuUtils", "customSubType is:$subType")
        return when (subType) {
            "1001",
            "1005",
            "1007" ->
                true

            else -> false
        }
    }

    /**
     * Under the new menu, the description's supportUnlockSelectWallpaper decides alone, and a
     * missing entry gives false. Otherwise, non-ZalviDor templates always show the button.
     * ZalviDor templates show it only for editThemeType 1 with a type 9, subtype 5 wallpaper found
     * in any slot.
     */
    fun needShowLockChangeWallpaperButton(curPaperInfo : PaperInfo?): Boolean {
        if (supportNewBottomMenu()) {
            val pageIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                1002
            } else {
                1001
            }
            val editThemeDescriptionInfos: HashMap<Int, EditThemeDescriptionInfo>? =
                ThemeEditerLoaderConfig.params.editThemeItem?.editThemeDescriptionInfos
            var paperInfo: EditThemeDescriptionInfo? = null
            if (editThemeDescriptionInfos != null) {
                paperInfo = editThemeDescriptionInfos[pageIndex]
            }
            return paperInfo != null && paperInfo.supportUnlockSelectWallpaper
        }
        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
        return if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
            if (ThemeEditerLoaderConfig.params.editThemeType == 1) {
                val curScreenEditThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
                val curLockWallpaperInfo =  if (curPaperInfo == null || curScreenEditThemeInfo == null) null else curPaperInfo.getWallpaperInfoInAllSlot(curScreenEditThemeInfo.lockFocusStatus)
                curLockWallpaperInfo != null && curLockWallpaperInfo.type == 9 && curLockWallpaperInfo.subType == 5
            } else {
                false
            }
        } else true
    }

    fun needShowLockCollocationButton(): Boolean {
        return supportNewBottomMenu()
    }

    /**
     * True only when the current lock wallpaper, excluding the ZalviDor slot, has custom subtype
     * 5001. A null paper or screen info maps to an empty subtype and gives false.
     * getLockScreenWallpaperPath uses this to let raster thumbnails take priority.
     */
    fun needShowRasterButton(curPaperInfo : PaperInfo?): Boolean {
        val curScreenEditThemeInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
        val curLockWallpaperInfo =  if (curPaperInfo == null || curScreenEditThemeInfo == null) null else curPaperInfo.getWallpaperInfoExcludeSlotZalviDor(
            curScreenEditThemeInfo.lockFocusStatus)
        val subType: String = curLockWallpaperInfo?.customConvertInfo?.customSubType?.toString() ?: ""
        return when (subType) {
            "5001" -> true
            else -> false
        }
    }

    /**
     * Launches the multi-select gallery picker. With useCropTransferActivity set, the picker
     * starts without a result, so requestCode never comes back; otherwise the result returns to
     * context. A null intent starts nothing, and any exception is logged instead of thrown.
     */
    fun pickMultiPhoto(context: Activity, requestCode: Int, maxCount: Int, screenProportion: Int, pageType: Int) {
        try {
            val galleryIntent: Intent? = WallpaperHelper.getMultiPickIntent(maxCount, screenProportion, context, pageType)
            WallpaperHelper.setGalleryChooseTab(6, context, galleryIntent, null)
            if (galleryIntent != null) {
                if (ThemeConstants.useCropTransferActivity) {
                    context.startActivity(galleryIntent)
                } else {
                    context.startActivityForResult(galleryIntent, requestCode)
                }
            }
        } catch (e: Exception) {
            ThemeLog.e("BottomMenuUtils", "msg_doChooseImages: " + e.message)
        }
    }

    /**
     * Starts a single-image gallery pick with startActivity, so no request code comes back from
     * here. fromType is forwarded as the "from" extra.
     */
    fun pickPhoto(context: Activity, data: CutOutImage, fromType: Int) {
        val cropPhotoPath: String = WallpaperHelper.wallpaperPngPath
        val intent = Intent(Intent.ACTION_PICK)
        WallpaperHelper.setGalleryPickIntent(context, true, false, intent,
            false, false, 5)
        intent.putExtra("from", fromType)
        // The intent is narrowed to the image MIME type only when the gallery lacks its own image
        // chooser.
        if (!WallpaperHelper.isGallerySupportImageChoose(context)) { //判断是否支持
            intent.type = "image/*"
        }
        // Only fromType 1003 asks the gallery to check for an object and passes title2 as the
        // filter tip. A payload that is not a CutOutImage.DataBean gives a null tip.
        if (fromType ==  1003) {
            intent.putExtra("custom_need_check_object", true)
            val bean: BaseMessageBean.DataBean? = data.data
            val dataBean: CutOutImage.DataBean? = bean as? CutOutImage.DataBean
            val customFilterTip = dataBean?.title2
            intent.putExtra("custom_filter_tip", customFilterTip) // 自定义提示信息
        }
        // Fold devices get an extra isNeedShow value of 0; other devices send no such extra.
        if (CommonUtils2.getInstance().isFold()) {
            intent.putExtra("isNeedShow", 0)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the gallery for picture decoration with fromType 1004, then stores false for the
     * decoration guide bubble's first-show flag. context must be an Activity, because the cast
     * throws otherwise.
     */
    fun pictureDecoratePhotoClick(context: Context) {
        val data = CutOutImage()
        val dataBean: CutOutImage.DataBean = CutOutImage.DataBean()
        dataBean.title2 =
            context.resources?.getString(R.string.gallery_sub_title)
        data.data = dataBean
        pickPhoto(context as Activity, data, 1004)
        SharedPrefUtils.saveGuidedBubblesIsFirst("edit_theme_decoration_first_show", false)
    }

    /**
     * Returns the first raster image of component 1 for the lock page, or an empty string. Unlike
     * wallpaperAlongUnlock, the fold outer screen check wins here, so index 106 applies only when
     * the device is not on a fold outer screen.
     */
    fun rasterImageThumb():String{
        var pageIndex = 102
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            pageIndex = 104
        } else if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            pageIndex = 106
        }
        val lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(pageIndex)
        val rasterImagePathList = lockPaperInfo?.getWallpaperEditerComp(1)?.rasterImages
        var wallpaperPath = ""
        if (rasterImagePathList != null && rasterImagePathList.isNotEmpty()) {
            wallpaperPath = rasterImagePathList.get(0)
        }
        return wallpaperPath
    }

    /**
     * Uses the same index choice as rasterImageThumb and returns the raster video thumbnail path.
     * Returns an empty string when that path is null or empty.
     */
    fun rasterVideoThumb():String{
        var pageIndex = 102
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            pageIndex = 104
        } else if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            pageIndex = 106
        }
        val lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(pageIndex)
        val thumbVideoPath = lockPaperInfo?.getWallpaperEditerComp(1)?.rasterVideoThumbPath
        var wallpaperPath = ""
        if (thumbVideoPath != null && thumbVideoPath.isNotEmpty()) {
            wallpaperPath = thumbVideoPath
        }
        return wallpaperPath
    }

    /**
     * The hundreds digit of the command code gives the page: 1 is AOD (pageType 3), 2 is the lock
     * screen (1), 3 is the desktop (2), and anything else is -1 with the lock screen preview type.
     * For example, 202 gives pageType 1, button name "3" and hasAigcSucceed true.
     */
    fun reportButtonClicked(commandCode : Int) {
        val pageGroup = commandCode / 100
        var previewType: PreviewType? = PreviewType.LockScreen
        val pageType = when(pageGroup) {
            1 -> {
                previewType = PreviewType.AOD
                3
            }
            2 -> {
                previewType = PreviewType.LockScreen
                1
            }
            3 -> {
                previewType = PreviewType.DESKTOP
                2
            }
            else -> {
                previewType = PreviewType.LockScreen
                -1
            }
        }
        // Codes not listed here report an empty button name.
        val btnName = when(commandCode) {

            100, 300 -> "4"
            101, 103,
            200, 301 -> "1"
            102 -> "5"
            201 -> "2"
            202 -> "3"
            302 -> "6"
            205 -> "8"
            206, 208 -> "9"
            207, 209 -> "10"
            203 -> "7"
            else -> ""
        }

        val hasAigcSucceed = commandCode == 202
        val dataInfo = ThemeEditerLoaderConfig.params.editThemeItem.curScreenEditThemeInfo
        // Depth status remaps isDeepOpened: 0 becomes 2, 2 becomes 3, and any other value, null
        // included, becomes 1.
        val depthEnable: Int = when(dataInfo?.isDeepOpened) {
            0 -> 2
            2 -> 3
            else -> 1
        }
        // The live photo flag is reported as "1" or "2" for the preview type chosen above.
        val isLivePhoto = if (LivePhotoUtils.isCurrentLivePhoto(previewType)) {
            "1"
        } else {
            "2"
        }

        ThemeLog.d(
            "ThemeEditerFooterController",
            "reportButtonClicked: btnName = " + btnName
                    + " commandCode = " + commandCode + " pageType = " + pageType
                    + " depthStatus = " + depthEnable + " isLivePhoto = " + isLivePhoto
        )
        Reporter.reportBottomButtonClicked(
            pageType,
            btnName,
            depthEnable,
            hasAigcSucceed,
            isLivePhoto
        )
    }

    /**
     * Opens AOD style selection (opera_type 1). Overseas builds that fail the ROM 16 check use the
     * preview action; all other builds use the settings action. Nothing starts unless context is
     * an Activity.
     */
    fun selectAod(context: Context?, requestCode: Int) {
        val intent = Intent()
        if (ThemeUtils.isOverseas() && !OsVersionUtils.isOverseasSystemRom16Version()) {
            intent.action = "vivo.intent.action.nightpearl.style_preview_activity"
        } else {
            intent.action = "vivo.intent.action.nightpearl.settings"
        }
        val bundle = Bundle()
        bundle.putInt("opera_type", 1)
        intent.putExtras(bundle)
        if (context is Activity) {
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Opens the selector and returns the pick to the caller through startActivityForResult, only
     * when context is an Activity. requestCode 205 opens the theme list and every other code opens
     * the wallpaper list. The target package is the lite or full theme app, depending on isLite.
     */
    fun selectWallPaper(
        context: Context?,
        requestCode: Int,
        templateWallpaperInfoStr: String,
        extraInfo: String,
        isShowAigc: Boolean,
        isSelectAll: Boolean
    ) {
        ThemeLog.i("BottomMenuUtils", "selectWallPaper: context is $context, requestCode=$requestCode")
        // The vertical clock flag is false whenever context is not a ThemeEditerActivity.
        val activity = context as? ThemeEditerActivity
        val isTwoLineClock = activity?.isTwoLineClockStyle() == true
        val intent = Intent()
        if (requestCode == 205) {
            intent.action = "com.vivo.action.theme.setting.theme"
            intent.putExtra("edit_list_from", 7)
        } else {
            intent.action = "com.vivo.action.theme.setting.wallpaper"
        }

        intent.setPackage(if (CommonUtils2.getInstance().isLite()) "com.evmerel.lite.theme" else "com.evmerel.theme")

        val customInfo = ResListSelectorCustomized.CustomInfo()
        // Request codes not listed keep from at 20 and the default apply type. Code 301 sets 20
        // explicitly along with applyType 1.
        var from = 20
        when(requestCode) {
            200 -> {
                from = 19
                customInfo.applyType = 2
            }
            205 -> {
                from = 102
            }
            301 -> {
                from = 20
                customInfo.applyType = 1
            }
            304 -> {
                from = 25
                customInfo.applyType = 3
            }
            400 -> {
                from = 21
                customInfo.applyType = 3
            }
            401 -> {
                from = 22
                customInfo.applyType = 3
            }
        }

        customInfo.needCustomTitle = true
        customInfo.itemClikIntention = 1
        customInfo.screenRange = 1003
        customInfo.templateWallpaperInfoStr = templateWallpaperInfoStr
        customInfo.extraInfo = extraInfo
        // Only the new menu adds recommendation and filter lists, driven by the description entry
        // for 1002 (fold outer screen) or 1001. The theme subtype defaults to 1 when no entry
        // exists.
        if (supportNewBottomMenu()) {
            val pageIndex = if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                1002
            } else {
                1001
            }
            val descriptionInfos: HashMap<Int, EditThemeDescriptionInfo>? =
                ThemeEditerLoaderConfig.params?.editThemeItem?.editThemeDescriptionInfos
            var curEditDescriptionInfo: EditThemeDescriptionInfo? = null
            if (descriptionInfos != null) {
                curEditDescriptionInfo = descriptionInfos[pageIndex]
            }
            var themeSubType = 1
            if (curEditDescriptionInfo != null) {
                themeSubType = curEditDescriptionInfo.themeSubType
            }
            customInfo.currentEditerThemeType = themeSubType
            var recommendWallpaperTypes: IntArray? = null
            var recommendOfficialThemeTypes: IntArray? = null
            var filterSubTypes: IntArray? = null
            var filterSpecialWallpaper: Array<String>? = null
            when (requestCode) {
                200 -> {
                    // For code 200, a picture-decorate template recommends only type 9 and applies
                    // no subtype filter. Other templates also recommend 2 and 13 and filter
                    // subtypes 2001 and 3001.
                    if (!EditThemeDescriptionInfoUtils.isPictureDecorateTemplate()) {
                        recommendWallpaperTypes = intArrayOf(9, 2, 13)
                        filterSubTypes = intArrayOf(2001, 3001)
                    } else {
                        recommendWallpaperTypes = intArrayOf(9)
                    }
                }
                205 -> {
                    val descriptionInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editThemeDescriptionInfos?.get(pageIndex)
                    var supportWallpaperStyle = descriptionInfo?.supportWallpaperStyle
                    val curLockWallpaperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenLockPaperInfo?.getWallpaperInfo(1)
                    val curScreenEditThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
                    // && binds before ||, so the template style is dropped if the lock wallpaper
                    // has live photo video on, or if 3D is open. It is also dropped for a ZalviDor
                    // template. The style, possibly null, is then mapped to recommended official
                    // theme types.
                    if (curLockWallpaperInfo != null && curLockWallpaperInfo.isLivePhotoVideoOn() || curScreenEditThemeInfo != null && curScreenEditThemeInfo.is3DOpen) {
                        supportWallpaperStyle = null
                    } else {
                        val editItemInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.editItemInfo
                        if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                            supportWallpaperStyle = null
                        }
                    }
                    recommendOfficialThemeTypes = EditThemeDescriptionInfoUtils
                        .getRelativeEditThemeDescriptionByStyle(supportWallpaperStyle)
                    ThemeLog.d("BottomMenuUtils", "addSelectWallpaperParams currentSupportWallpaperStyle: "+supportWallpaperStyle?.joinToString()+" recommendOfficialThemeTypes: "+ recommendOfficialThemeTypes?.joinToString())
                }
                301 -> {
                    recommendWallpaperTypes = intArrayOf(9, 2, 13)
                    // For example, themeSubType 2001 skips the subtype filter and instead filters
                    // out bound wallpapers. A picture-decorate template takes the same path.
                    if (!EditThemeDescriptionInfoUtils.isPictureDecorateTemplate() && themeSubType != 2001 && themeSubType != 3001
                        && themeSubType != 5001) {
                        filterSubTypes = intArrayOf(2001, 3001)
                    } else {
                        filterSpecialWallpaper = arrayOf("bindWallpaper", "screenBindWallpaper")
                    }
                }
                304 -> {
                    recommendWallpaperTypes = intArrayOf(9, 2, 13)
                    filterSubTypes = intArrayOf(2001, 3001)
                }
            }
            customInfo.recommendOfficialThemeTypes = recommendOfficialThemeTypes
            customInfo.recommendWallpaperTypes = recommendWallpaperTypes
            customInfo.filterSubTypes = filterSubTypes
            customInfo.filterSpecialWallpaper = filterSpecialWallpaper
        }
        val bundle = Bundle()
        // The custom info is serialized to JSON under "customInfo", and the plain flags travel
        // beside it in the same bundle.
        bundle.putString("customInfo", GsonUtil.bean2Json(customInfo))
        bundle.putInt("from", from)
        bundle.putBoolean("isShowAigc", isShowAigc)
        bundle.putBoolean("isCustom", true)
        bundle.putBoolean("is_select_all", isSelectAll)
        bundle.putBoolean("isFromEditerActivity", true)
        bundle.putBoolean("is_vertical_clock", isTwoLineClock)
        // 选择壁纸加入显示更多点击按钮
        bundle.putBoolean("show_more", !OsVersionUtils.isSystemRom16Version())
        intent.putExtras(bundle)
        if (context is Activity) {
            context.startActivityForResult(
                intent,
                requestCode
            )
        }
        ThemeLog.d("withLockscreenConfig", "onClick: ")
    }

    /**
     * Returns true when the lite app gets one of the listed commands; it then shows the
     * recover-install dialog in place of the action. In the full app, or for any other code, it
     * returns false and shows nothing.
     */
    fun shouldInstallTheme(context: Context, commandCode: Int): Boolean {
        when (commandCode) {
            201,
            202,
            203,
            205,
            206,
            207,
            208,
            209,
            302 -> {
                if (CommonUtils2.getInstance().isLite()) {
                    val mInstallDialogListener =
                        DialogResultCallback { result ->
                            if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
                                val intent = Intent()
                                // Choosing to install opens the app store detail page for the full
                                // theme app. Any other result only logs.
                                intent.setAction("com.vivo.theme.intent.action.OPEN_APP_STORE_DETAIL")
                                intent.setPackage(ThemeConstants.APP_STORE_PACKAGE)
                                intent.putExtra("APP_NAME", context.getString(R.string.app_name))
                                intent.putExtra("PKG_NAME", ThemeConstants.VIVO_THEME_NORMAL)
                                intent.putExtra("refer", "lite_theme")
                                context.startActivity(intent)
                                ThemeLog.d(
                                    "BottomMenuUtils", "mInstallDialogListener: onPositiveButton"
                                )
                            } else {
                                ThemeLog.d(
                                    "BottomMenuUtils", "mInstallDialogListener: $result"
                                )
                            }
                        }
                    val installDialog = ThemeDialogManager(context, mInstallDialogListener)
                    installDialog.showRecoverInstallDialog(false)
                    return  true
                }
            }

            else -> {
            }
        }
        return false
    }

    /**
     * The new bottom menu needs both the ROM 16 check and texture view support. If either fails,
     * every caller falls back to the old menu rules.
     */
    fun supportNewBottomMenu(): Boolean {
        if (!OsVersionUtils.isSystemRom16Version()) {
            return false
        }
        return ThemeUtils.tempSupportTextureView()
    }

    /**
     * Always returns a JSON object string, which is empty when there is no edit item or current
     * screen info. A JSONException stops filling but keeps the keys already written.
     */
    fun wallpaperSelectExtraInfo(commandCode: Int): String {
       val json = JSONObject()
        val paperRootInfo = ThemeEditerLoaderConfig.params.editThemeItem
        if (paperRootInfo != null) {
            val curThemeInfo = paperRootInfo.getCurScreenEditThemeInfo()
            if (curThemeInfo != null) {
                try {
                    // && binds before ||, so deskFollow is always true for code 304. Otherwise it
                    // is true only when desktop follow is 0 on a non-ZalviDor template; for
                    // example, code 200 with isDesktopFollow 1 gives false.
                    json.put("deskFollow", curThemeInfo.isDesktopFollow == 0
                            && !ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo.isZalviDorTemplate()
                            || commandCode == 304
                    )
                    when (commandCode) {
                        // Codes 200 and 304 attach the desk wallpaper of index 101 for the current
                        // follow state as sideInfo. A missing paper info is only logged.
                        200, 304 -> {
                            val deskPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(101)
                            if (deskPaperInfo != null) {
                                json.put("sideInfo", GsonUtil.bean2Json(
                                    deskPaperInfo.getEditDeskWallpaper(
                                        curThemeInfo.isDesktopFollow
                                    )
                                )
                                )
                            } else {
                                ThemeLog.e("ThemeEditerFooterController", "wallpaperSelectExtraInfo deskPaperInfo is null.")
                            }
                        }
                        301 -> {
                            //获取锁屏壁纸
                            val lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102)
                            if (lockPaperInfo != null) {
                                // When unlockOutStatus holds, entry 3 is used only if its type is
                                // 2; otherwise the wallpaper in use for 102 comes from the operate
                                // service. Without that status, the wallpaper in slot 1 is sent.
                                val sideInfo: String? = if (curThemeInfo.unlockOutStatus()) {
                                    val outWallpaperInfo: ThemeWallpaperInfo = lockPaperInfo.getWallpaperInfo(3)
                                    if (outWallpaperInfo.type == 2) {
                                        GsonUtil.bean2Json(outWallpaperInfo)
                                    } else {
                                        RouteNavigator.getService(WallpaperOperateService::class.java).getWallpaperInfoInUse(102)
                                    }
                                } else {
                                    GsonUtil.bean2Json(lockPaperInfo.getSlot(1).wallpaperInfo)
                                }
                                json.put("sideInfo", sideInfo)
                            } else {
                                ThemeLog.e("ThemeEditerFooterController", "wallpaperSelectExtraInfo lockPaperInfo is null.")
                            }
                        }

                        else -> {
                        }
                    }
                } catch (e: JSONException) {
                    ThemeLog.e("ThemeEditerFooterController", "wallpaperSelectExtraInfo: exception " + e.localizedMessage)
                }
            }
        }
        return json.toString()
    }

}
