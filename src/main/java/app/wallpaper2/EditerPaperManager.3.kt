package app.wallpaper2

import android.text.TextUtils
import com.evmerel.individualize.service.SettingEntranceService
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.EditorDefaultsHolder
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.anim.config.ThemeEditerLoaderConfig
import app.service.RouteNavigator
import template.variants.BaseTemplate
import java.io.File

object EditerPaperManager {

    private val TAG = "EditerPaperManager"

    @JvmField
    var triple: Triple<*, *, *>? = null

    fun matchesDesktopFollowWallpaper(
        needCheckLockWithFollowWallpaper: Boolean,
        currentWallpaper: ThemeWallpaperInfoInUse,
        paperInfo: PaperInfo?,
        editThemeInfo: EditThemeInfo?
    ): Boolean {
        // A false flag or a wallpaper that is neither customSubType 8001 nor effectType 3 needs no
        // comparison and always matches.
        if (!needCheckLockWithFollowWallpaper) return true
        if (!(currentWallpaper.customConvertInfo.customSubType == 8001 || currentWallpaper.effectType == 3)) {
            return true
        }
        // A null editThemeInfo falls to else and matches. For 0, desktop slot 1 must equal the
        // current wallpaper. For 3 or 4, that comparison applies only when slot 3 holds a type 0
        // wallpaper.
        return when (editThemeInfo?.isDesktopFollow()) {
            0 -> {
                isSameWallpaper2(paperInfo?.getSlot(1)?.wallpaperInfo,currentWallpaper)
            }
            3, 4 -> {
                if (paperInfo?.getSlot(3)?.wallpaperInfo?.type == 0) {
                    isSameWallpaper2(paperInfo?.getSlot(1)?.wallpaperInfo,currentWallpaper)
                } else {
                    true
                }
            }

            else -> true
        }
    }

    fun isSameWallpaper2( curPaper: ThemeWallpaperInfo?,paper2: ThemeWallpaperInfoInUse): Boolean{
        // A null curPaper never matches. Type, subType, customSubType and id must all be equal.
        return curPaper != null && curPaper.type == paper2.type && curPaper.subType == paper2.subType && curPaper.customConvertInfo.customSubType == paper2.customConvertInfo.customSubType && curPaper.id == paper2.id
    }

    fun isSameWallpaperFile( curPaper: String?, paper2: String?): Boolean{
        // Empty or missing files never match, even two identical strings.
        if (curPaper.isNullOrEmpty() || paper2.isNullOrEmpty()) return false
        val one = File(curPaper)
        val two = File(paper2)
        if(!one.exists() || !two.exists()) return false
        val parentIsSame = one.parent ==  two.parent
        // Landscape variants share the base name, followed by a "_land" suffix
        val nameIsSame = one.nameWithoutExtension.substringBeforeLast("_land") == two.nameWithoutExtension.substringBeforeLast("_land")
        return parentIsSame && nameIsSame
    }

    fun mergeSelfTemplateData(targetTemplate: BaseTemplate, sourceTemplate: BaseTemplate) {
        val targetData = targetTemplate.selfTemplateData.toMutableMap()
        sourceTemplate.selfTemplateData.forEach { (key, value) ->
            val mergedValue = targetData[key]?.toMutableMap()?.let {
                it.putAll(value)
                it
            } ?: value
            targetData[key] = mergedValue
        }
        targetTemplate.selfTemplateData = targetData
    }

    fun renameEditFiles(tempFiles: HashMap<String, String>, originDeskDir: String, offsetList: ArrayList<Float>){
        // Each value is a temp path moved back onto its key path. Entries whose temp file is gone
        // are skipped.
        for ((key, value) in tempFiles) {
            val f = File(value)
            if (f.exists()) {
                f.renameTo(File(key))
            }
        }
        deleteFilesByIndex(offsetList.size, originDeskDir)
    }

    fun saveCardClockDefaultImage(desFilePath: String){
        val settingService = RouteNavigator.getService(SettingEntranceService::class.java)
        if (settingService != null) {
            val bitmap = settingService.getCardClockDefaultImage()
            // The bitmap is released in finally, so it is freed even if saving throws.
            try {
                bitmap?.let { ThemeFileUtils.saveBitmapFile(it, desFilePath) }
            } finally {
                BitmapUtils.recycleBitmap(bitmap)
            }
        }
    }


    fun saveDefaultWallpaper(dscreenType : Int,desFilePath: String){
        val bitmap = RouteNavigator.getService(WallpaperOperateService::class.java).getDefaultWallpaperImg(dscreenType)
        LogUtils.d(TAG, "setDefaultWallpaperToEditeThemeFile $bitmap ,dscreenType $dscreenType")
        // With no default bitmap, nothing is written to desFilePath.
        bitmap?.let {
            ThemeFileUtils.saveBitmapFile(it,desFilePath)
        }
    }

    fun needsTryUseWallpaper(setItem: ThemeWallpaperInfo?, wallpaperInfoInUse: ThemeWallpaperInfoInUse?): Boolean {
        if (setItem == null) return false
        // Any in-use wallpaper whose customSubType is not 3 forces true, whatever setItem's type.
        if (wallpaperInfoInUse != null && wallpaperInfoInUse.customConvertInfo.customSubType != 3) {
            return true
        }
        return when (setItem.type) {
            2 -> setItem.subType == 4

            9 -> {
                val wallpaperService = RouteNavigator.getService(WallpaperOperateService::class.java)
                // An unavailable service counts as not a trial wallpaper.
                wallpaperService != null && wallpaperService.isTryUseWallPaperByInfo(setItem)
            }

            else -> false
        }
    }

    fun adaptFor3D(viewType: PreviewType, wallpaperInfo: ThemeWallpaperInfo, currentFocusStatus: Int, editThemeInfo: EditThemeInfo, displayType: Int, screenRange: Int, isOne: Int) {
        // These three checks return before anything is modified.
        if (!editThemeInfo.is3DOpen()) {
            LogUtils.d(TAG, "editThemeInfo not 3dOpen")
            return
        }
        
        if (wallpaperInfo.effectType != 3) {
            LogUtils.d(TAG, "effectType not LIVE_WALLPAPER_STATE_3D")
            return
        }
        if (TextUtils.isEmpty(wallpaperInfo.wallpaper3DServiceString)) {
            LogUtils.d(TAG, "wallpaper3DServiceString is empty")
            return
        }
        
        // A lock-screen wallpaper at focus status 2 without a resId gets a timestamp resId. It is
        // copied to desktop slot 1 when isDesktopFollow() is 0, so both keep the same id.
        if (currentFocusStatus == 2 && TextUtils.isEmpty(wallpaperInfo.id.resId) && viewType == PreviewType.LockScreen) {
            wallpaperInfo.id.resId = System.currentTimeMillis().toString()
            if (editThemeInfo.isDesktopFollow() == 0) {
                val deskWallpaperInfo = ThemeEditerLoaderConfig.editThemeItem?.getDeskPaperInfoByScreenRange(screenRange, isOne)?.getWallpaperInfo(1)
                if (deskWallpaperInfo != null) {
                    deskWallpaperInfo.id.resId = wallpaperInfo.id.resId
                }
            }
            if (CommonUtils2.getInstance().isFold()) {
                // Give the paired screen of a foldable the same resId
                val targetScreenRange = if (screenRange == 1001) 1002 else 1001
                val otherWallpaperInfo = ThemeEditerLoaderConfig.editThemeItem?.getLockPaperInfoByScreenRange(targetScreenRange, isOne)?.getWallpaperInfoExcludeSlotZalviDor(ThemeEditerLoaderConfig.editThemeItem?.getEditThemeInfoByScreenRange(targetScreenRange, isOne)?.getLockFocusStatus())
                otherWallpaperInfo?.let {
                    it.id.resId = wallpaperInfo.id.resId
                    LogUtils.d(TAG, "adaptFor3D: Set other screen lock resId to ${wallpaperInfo.id.resId} for screenRange $targetScreenRange")
                }
                val otherPaperInfo = ThemeEditerLoaderConfig.editThemeItem?.getDeskPaperInfoByScreenRange(targetScreenRange, isOne)
                val otherEditThemeInfo = ThemeEditerLoaderConfig.editThemeItem?.getEditThemeInfoByScreenRange(targetScreenRange, isOne)
                if (otherEditThemeInfo?.isDesktopFollow() == 0) {
                    otherPaperInfo?.getWallpaperInfo(1)?.let {
                        it.id.resId = wallpaperInfo.id.resId
                        LogUtils.d(TAG, "adaptFor3D: Set other screen desk resId to ${wallpaperInfo.id.resId} for screenRange $targetScreenRange")
                    }
                }
            }
        }
        // At focus status 9, the package and service names are left unchanged.
        if (currentFocusStatus != 9) {
            wallpaperInfo.packageName = wallpaperInfo.wallpaper3DPackageName
            wallpaperInfo.serviceName = EditorDefaultsHolder.get3DLiveServiceName(wallpaperInfo.wallpaper3DServiceString, screenRange, displayType)
        }
        when (viewType) {
            PreviewType.LockScreen -> wallpaperInfo.effectType = wallpaperInfo.effectType
            // Desktop effectType becomes 0 for displayType 1 and 3 otherwise.
            PreviewType.DESKTOP -> wallpaperInfo.effectType = if (displayType == 1) 0 else 3
            else -> {}
        }
    }

    fun bindPaperSlots(usingInfo: ThemeWallpaperInfoInUse, lockScreenPaperInfo: PaperInfo?, screenRange: Int, editThemeInfo: EditThemeInfo?, editThemeItem: EditThemeItem?) {
        if (lockScreenPaperInfo == null) return
        if (usingInfo.isLivePhoto()){
            LivePhotoUtils.adjustLivePhotoDataFromOutSide(screenRange,1,usingInfo)
            val  originLockSecondPath = EditThemePaths.tempOriginLockSecondDir
            val  originDeskPath = EditThemePaths.tempOriginDeskDir
            // Range 1002 copies into the second lock temp dir, and every other range copies into
            // the desk temp dir. A null path throws here.
            val usePath = if (screenRange == 1002) {
                originLockSecondPath
            } else {
                originDeskPath
            }
            copySrcWallpaperRes(usingInfo,PreviewType.DESKTOP,screenRange,1, usePath!!)
        }
        // Only ranges 1001 and 1002 bind slot 1. Any other range leaves it as is.
        when (screenRange) {
            1001 -> {
                lockScreenPaperInfo.bindSlot(1, PaperInfoUtils.initPaperSlotInfo(usingInfo,101,1,editThemeInfo,editThemeItem,1))
            }

            1002 -> {
                lockScreenPaperInfo.bindSlot(1, PaperInfoUtils.initPaperSlotInfo(usingInfo,103,1,editThemeInfo,editThemeItem,1))
            }
        }
        editThemeItem?.editItemInfo?.let {
            if(it.isZalviDorTemplate()){
                // This runs after slot 1 is bound, so slot 4 receives the new slot 1 value.
                lockScreenPaperInfo.bindSlot(4,lockScreenPaperInfo.getSlot(1))
            }
        }
        // This runs for every non-null lockScreenPaperInfo, live photo or not.
        EditThemeInfoAdjuster.adjustDeskFollowStateForCreate(editThemeInfo)
    }

}
