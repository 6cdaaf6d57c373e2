package app.wallpaper2

import com.evmerel.theme.themeEditer.utils.EditThemeDescriptionInfoUtils
import android.text.TextUtils
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import router.ServiceLocator
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import java.util.concurrent.atomic.AtomicInteger
import android.content.res.Configuration
import androidx.collection.x_2
import androidx.compose.material.ripple.n_2
import app.anim.config.ThemeEditerLoaderConfig
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import com.evmerel.theme.LogHelper
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getCurrentWallpaperMD5ResId
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getCurrentWallpaperResId
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getMainEditThemeInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2.getSecondEditThemeInfo
import com.evmerel.theme.common.ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH
import com.evmerel.theme.common.ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import themeeditor.apply.EditThemeApplyDataHelper
import java.io.File
import com.evmerel.individualize.service.SettingEntranceService
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.EditorDefaultsHolder
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.ThemeFileUtils
import app.service.RouteNavigator
import template.variants.BaseTemplate
import android.content.Context
import android.graphics.BitmapFactory
import app.prefs.ProviderPrefs
import com.evmerel.theme.tryuse.TryUseUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.ThemeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.themeEditer.bean.ITemplateInfo
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import app.template.ResAtomizationFileManager
import android.graphics.Bitmap
import app.device.DeviceConfig
import com.evmerel.theme.themeEditer.utils.LiveWallpaperServiceHelper
import app.fold.FoldScreenUtils
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.utils.PadPreviewUtils
import themeeditor.apply.WallpaperChangeDetector
import java.util.ArrayList
import java.util.LinkedHashMap
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.log.ExceptionLogUtils
import java.util.function.BiConsumer
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.SpUtils2
import app.anim.config.ThemeEditerConfigBuilder
import app.device.LocalEditThemeLoader
import com.evmerel.individualize.service.BehaviorWallpaperService
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.utils.EditThemeInfoHolder
import com.evmerel.theme.utils.ThreadManager
import java.util.HashMap
import java.util.concurrent.CompletableFuture
import app.anim.config.ThemeEditerParams
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.utils.EditThemeConfig
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.utils.LockScreenPreviewUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.google.gson.JsonParser
import android.app.Activity
import android.graphics.ColorSpace
import android.os.Bundle
import androidx.profileinstaller.c_2
import app.format.TextHelper
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThumbCacheUtils
import themeeditor.apply.ThemeEditerApplyManager
import com.evmerel.theme.themeEditer.utils.AiMaskHelper
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils
import app.shadow.ShadowGenerator
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import com.evmerel.individualize.service.StaticWallpaperService
import com.evmerel.theme.utils.DeviceTypeUtils
import java.io.FileOutputStream
import java.io.IOException
import app.relate.ThemeCompanion
import com.evmerel.theme.themeEditer.utils.FrameFileUtil

/**
 * Resolves wallpaper image paths for the theme editor and decides whether a preview
 * is rendered from a picture.
 */
object EditerPaperManager {

    /**
     * Counts the saveOriginRasterImages calls of one multi-screen save round. It goes up once per
     * call while the paper map holds more than one screen, and goes back to 0 when the call that
     * reaches the screen count renames every pending copy.
     */
    private val counter = AtomicInteger(0)

    /**
     * Holds the first screen's pending raster copies between saveOriginRasterImages calls: the map
     * from final path to .tmp path, that screen's destination base path and its raster list. The
     * last call of the round renames these files too, then sets the field back to null.
     */
    var wallpaperTriple: Triple<HashMap<String, String>, String, ArrayList<*>>? = null

    /**
     * Finds the original-size image path for a wallpaper known only by resId. The screen and
     * orientation arrive as plain ints: type 1002 picks the secondary screen fields and
     * landOrPorInt 2 picks landscape. getWallpaperOriginImagePathByInfo passes its normalised
     * screen range as type and its orientation as landOrPorInt. It returns "" for an empty resId,
     * for an empty service reply and for a chosen field that is null.
     */
    fun getImagePathFromthemeItemOrResId(wallpaperInfo: ThemeWallpaperInfo, viewType: PreviewType, type: Int, landOrPorInt: Int): String {
        if(TextUtils.isEmpty(wallpaperInfo.id.resId)) return ""
        // A non-numeric resId is already a path
        if(wallpaperInfo.id.resId!!.toIntOrNull() ==  null){
            // Example: a resId of "/sdcard/a.jpg" is returned as is, while "12345" parses as an
            // Int and goes on to the service lookup below.
            return wallpaperInfo.id.resId?:""
        }
        if(!TextUtils.isEmpty(wallpaperInfo.id.resId)){
            val wallpaperInfoStr = ServiceLocator.getService(WallpaperOperateService::class.java).
                getThemeWallpaperInfoFromThemeItem(
                    ThemeItem().apply {
                        // The lookup item carries only the resId, the wallpaper type as category
                        // and the innerId, so two infos that share these three values resolve to
                        // the same path.
                        setResId(wallpaperInfo.id.resId)
                        setCategory(wallpaperInfo.type)
                        setInnerId(wallpaperInfo.id.innerId)
                    },true)
            if(!TextUtils.isEmpty(wallpaperInfoStr)){
                // The service replies with JSON text, which is parsed into a fresh
                // ThemeWallpaperInfo; nothing from it is written back into wallpaperInfo.
                val mWallpaperInfo :ThemeWallpaperInfo= JsonUtils2.json2Bean(wallpaperInfoStr,ThemeWallpaperInfo::class.java)
                // Lock previews read the lock fields and every other preview type reads the
                // desktop fields. Example: DESKTOP, type 1001, landOrPorInt 2 returns
                // originDesktopLandPath, or originWallpaperDesktopPath when the landscape field is
                // null.
                return (if(viewType == PreviewType.LockScreen){
                    if(type == 1002){
                        mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                    }else{
                        if(landOrPorInt == 2){
                            // The landscape field falls back to the portrait field only when it is
                            // null; an empty landscape string is returned as is and stops the
                            // fallback.
                            mWallpaperInfo.wallpaperPath.originLockLandPath?: mWallpaperInfo .wallpaperPath.originWallpaperLockPath
                        }else{
                            mWallpaperInfo.wallpaperPath.originWallpaperLockPath
                        }
                    }
                }else{
                    if(type == 1002){
                        mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                    }else{
                        if(landOrPorInt == 2){
                            mWallpaperInfo.wallpaperPath.originDesktopLandPath?: mWallpaperInfo .wallpaperPath.originWallpaperDesktopPath
                        }else{
                            mWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                        }
                    }
                }) ?: ""

            }
        }
        return ""
    }

    /**
     * Decides whether the wallpaper that the given preview now shows is drawn from a picture. The
     * current screen's edit info picks which slot to test, and the slot's editer component, type,
     * subType and custom property bits decide the result. It returns false for a null item, for a
     * missing paper info and for any preview type other than LockScreen, DESKTOP and AOD, and it
     * logs the outcome.
     */
    fun needRenderWallpaperByPicture(item : EditThemeItem?, viewType: PreviewType): Boolean
    {
        if(item == null){
            return false
        }
        val editThemeInfo = item.curScreenEditThemeInfo
        var mWallpaperInfo :ThemeWallpaperInfo? = null
        var wallpaperEditerComp = false
        var canRenderByPicture = false
        if (viewType == PreviewType.LockScreen) {
            // A missing lock paper info returns false at once, before the log line at the end
            // runs.
            val lockScreenPaperInfo = item.curScreenLockPaperInfo?: return false
            val type: Int
            // In the out status the lock preview shows slot 3, otherwise slot 1; type, wallpaper
            // info and editability are all read from that one slot.
            if (editThemeInfo != null && editThemeInfo.unlockOutStatus()) {
                mWallpaperInfo = lockScreenPaperInfo.getWallpaperInfo(3)
                type = mWallpaperInfo.type
                wallpaperEditerComp = lockScreenPaperInfo.getWallpaperEditerComp(3).resCanEditer
            } else {
                type = lockScreenPaperInfo.getWallpaperInfo(1).type
                mWallpaperInfo = lockScreenPaperInfo.getWallpaperInfo(1)
                wallpaperEditerComp =
                    lockScreenPaperInfo.getWallpaperEditerComp(1).resCanEditer
            }
            // Example: slot type 9, subType 1, a non-third-party unlock style and resCanEditer
            // false still gives true; with subType 5 the same slot gives false.
            if ((wallpaperEditerComp || (type == 9 && mWallpaperInfo.subType != 5 && !item.themeUnlockInfo.thirdUnlockStyle))
            ) {
                canRenderByPicture = true
            } else if (type == 2) {
                val wallpaperDescripProperty = mWallpaperInfo.wallpaperCustomProperty
                // Bit 8 of the custom property lets a type 2 wallpaper render from a picture.
                // Example: property 9 has bit 8 set and gives true; property 4 does not; a
                // property of 0 or below never qualifies.
                if (wallpaperDescripProperty > 0 && (wallpaperDescripProperty and 8) == 8) {
                    canRenderByPicture = true
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            val desktopPaperInfo = item.curScreenDeskPaperInfo?:return false
            // The desktop preview starts from slot 1, and isDesktopFollow 1 or 2 moves it to slot
            // 2, while 3 or 4 moves it to slot 3. Any other follow value, or a null edit info,
            // stays on slot 1.
            var type = desktopPaperInfo.getWallpaperInfo(1).type
            mWallpaperInfo = desktopPaperInfo.getWallpaperInfo(1)
            wallpaperEditerComp =
                desktopPaperInfo.getWallpaperEditerComp(1).resCanEditer
            if (editThemeInfo != null && editThemeInfo.isDesktopFollow == 1 ||
                (editThemeInfo != null && editThemeInfo.isDesktopFollow == 2)
            ) {
                type = desktopPaperInfo.getWallpaperInfo(2).type
                mWallpaperInfo = desktopPaperInfo.getWallpaperInfo(2)
                wallpaperEditerComp =
                    desktopPaperInfo.getWallpaperEditerComp(2).resCanEditer
            } else if (editThemeInfo != null && editThemeInfo.isDesktopFollow == 3 ||
                (editThemeInfo != null && editThemeInfo.isDesktopFollow == 4)
            ) {
                type = desktopPaperInfo.getWallpaperInfo(3).type
                mWallpaperInfo =
                    desktopPaperInfo.getWallpaperInfo(3)
                wallpaperEditerComp =
                    desktopPaperInfo.getWallpaperEditerComp(3).resCanEditer
            }
            // Unlike the lock branch, any type 9 desktop wallpaper qualifies here, whatever its
            // subType.
            if (wallpaperEditerComp) {
                canRenderByPicture = true
            } else if (type != 2) {
                if (type == 9) {
                    canRenderByPicture = true
                }
            } else {
                val wallpaperDescripProperty = mWallpaperInfo.wallpaperCustomProperty
                if (wallpaperDescripProperty > 0 && (wallpaperDescripProperty and 8) == 8) {
                    canRenderByPicture = true
                }
            }
        } else if (viewType == PreviewType.AOD) {
            // For AOD, isAODFollow 0 needs isAODFollowType 3; values 1 to 3 never qualify; any
            // other isAODFollow value qualifies only when isAODFollowType is 3. A null edit info
            // gives false.
            if (editThemeInfo != null && editThemeInfo.isAODFollow == 0) {
                if (editThemeInfo.isAODFollowType == 3) {
                    canRenderByPicture = true
                }
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow == 1) {
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow == 2) {
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow == 3) {
            } else if (editThemeInfo != null && editThemeInfo.isAODFollowType == 3) {
                canRenderByPicture = true
            }
        }
        LogUtils.d("EditerPaperManager", "needRenderWallpaperByPicture vireType = ${viewType} , canRenderByPicture =${canRenderByPicture}" +
                ", editThemeInfo.isDesktopFollow=${editThemeInfo?.isDesktopFollow}")
        return canRenderByPicture
    }

    /**
     * Finds an original-size image path from a combined screen code 101 to 106, the codes that
     * saveUserResToEditTemplatePath and setWallpaperPathByInfoType pass in. A static wallpaper
     * path stored in settings wins when it exists on disk; after that, it follows the same resId
     * steps as the four-argument overload.
     */
    fun getImagePathFromthemeItemOrResId(wallpaperInfo: ThemeWallpaperInfo, type: Int): String {
        val imagePath = WallpaperHelper.getStaticWallpaperPathFromSettings(type,wallpaperInfo.id.resId)
        // The settings path is used only when the file still exists, so a stale stored path falls
        // through to the resId lookup.
        if (null != imagePath && imagePath.isNotEmpty() && MiscHelpers.fileExists(imagePath)) return imagePath
        if (TextUtils.isEmpty(wallpaperInfo.id.resId)) return ""
        // A non-numeric resId is already a path
        if (wallpaperInfo.id.resId!!.toIntOrNull() ==  null){
            return wallpaperInfo.id.resId?:""
        }
        if(!TextUtils.isEmpty(wallpaperInfo.id.resId)){
            val wallpaperInfoStr = ServiceLocator.getService(WallpaperOperateService::class.java).
                getThemeWallpaperInfoFromThemeItem(
                    ThemeItem().apply {
                        setResId(wallpaperInfo.id.resId)
                        setCategory(wallpaperInfo.type)
                        setInnerId(wallpaperInfo.id.innerId)
                    },true)
            if(!TextUtils.isEmpty(wallpaperInfoStr)){
                val mWallpaperInfo :ThemeWallpaperInfo= JsonUtils2.json2Bean(wallpaperInfoStr,ThemeWallpaperInfo::class.java)
                // 101 and 102 pick the main desktop and lock fields, 103 and 104 the secondary
                // ones, and 105 and 106 the landscape ones. Any other code, such as 1001, reads
                // the main desktop field.
                return (when(type){
                    101 -> mWallpaperInfo.wallpaperPath.originWallpaperDesktopPath//原始图片大小   路径
                    102-> mWallpaperInfo.wallpaperPath.originWallpaperLockPath//原始图片大小   路径
                    103-> mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath//原始图片大小   路径
                    104 -> mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath//原始图片大小   路径
                    // Example: code 105 with originDesktopLandPath null returns
                    // originWallpaperDesktopPath; a non-null landscape field is returned even when
                    // it is empty.
                    105 ->  mWallpaperInfo.wallpaperPath.originDesktopLandPath?: mWallpaperInfo .wallpaperPath.originWallpaperDesktopPath
                    106 ->  mWallpaperInfo.wallpaperPath.originLockLandPath?: mWallpaperInfo .wallpaperPath.originWallpaperLockPath
                    else -> mWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                }) ?: ""
            }
        }
        return  ""
    }

    /**
     * Property-only check for picture rendering, used by needConvertOutToFollow and
     * saveUserResToEditTemplatePath. It returns true when the custom property is above 0 and has
     * at least one of bits 1, 2, 4, 8 or 16.
     */
    fun needRenderWallpaperByPicture(info: ThemeWallpaperInfo?): Boolean {
        var canRenderByPicture = false
        if (info == null) {
            return false
        }
        val wallpaperCustomProperty = info.wallpaperCustomProperty
        // Example: property 6 (bits 2 and 4) gives true, property 32 gives false, and a negative
        // property gives false whatever its bits are.
        if (wallpaperCustomProperty > 0 && ((wallpaperCustomProperty and 1) == 1 || (wallpaperCustomProperty and 8) == 8
                    || (wallpaperCustomProperty and 2) == 2 || (wallpaperCustomProperty and 0x10) == 16
                    || (wallpaperCustomProperty and 4) == 4)
        ) {
            canRenderByPicture = true
        }
        LogUtils.d("EditerPaperManager", "needRenderWallpaperByPicture wallpaperInfo.wallpaperCustomProperty = ${info.wallpaperCustomProperty}" +
                " , canRenderByPicture =${canRenderByPicture}")
        return canRenderByPicture
    }

    @JvmStatic
    fun copySecondaryPaths(newInfo: ThemeWallpaperInfoInUse, mWallpaperInfoInUse: ThemeWallpaperInfoInUse) {
        if(newInfo.isLivePhoto && mWallpaperInfoInUse.isLivePhoto){
            newInfo.wallpaperCanSwapPath.secondImagePath = mWallpaperInfoInUse.wallpaperCanSwapPath.secondImagePath
            newInfo.wallpaperCanSwapPath.secondVideoPath = mWallpaperInfoInUse.wallpaperCanSwapPath.secondVideoPath

            newInfo.extraPath.secondaryOriginDefaultThumbPath = mWallpaperInfoInUse.extraPath.secondaryOriginDefaultThumbPath
            newInfo.extraPath.secondaryOriginLockThumbPath = mWallpaperInfoInUse.extraPath.secondaryOriginLockThumbPath

            newInfo.extraPath.secondaryThumbPath = mWallpaperInfoInUse.extraPath.secondaryThumbPath
            newInfo.extraPath.secondaryLockThumbPath = mWallpaperInfoInUse.extraPath.secondaryLockThumbPath

            newInfo.extraPath.secondaryEndThumbPath = mWallpaperInfoInUse.extraPath.secondaryEndThumbPath
            newInfo.extraPath.secondaryLockEndThumbPath = mWallpaperInfoInUse.extraPath.secondaryLockEndThumbPath

            newInfo.wallpaperPath.secondaryOriginWallpaperLockPath = mWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperLockPath

            newInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = mWallpaperInfoInUse.wallpaperPath.secondaryOriginWallpaperDesktopPath
        }
    }

    private const val TAG = "EditerPaperManager"
    /**
     * Screen range codes: 1001 is the normal screen and 1002 the outer screen;
     * checkLockScreenRange accepts only these two.
     */
    private const val SCREEN_RANGE_NORMAL = 1001
    private const val SCREEN_RANGE_OUTER = 1002

    /**
     * createWallpaperInfoInUse 壁纸，生成在用对象
     */
    fun createWallpaperInfoInUse(
        paperInfo: PaperInfo?,
        editThemeInfo: EditThemeInfo?,
        viewType: PreviewType,
        needConvertByOriginUnlock: Boolean,
        screenRange: Int,
        orientation: Int
    ): ThemeWallpaperInfoInUse? {
        // Builds a new ThemeWallpaperInfoInUse for applying one screen's lock or desktop
        // wallpaper. It picks the edited wallpaper from the paper info, derives the in-use type,
        // the infoType code and the crop flags, and copies identity and convert data. It then
        // points the thumbnail and apply paths at template files under the current edit theme dir.
        // It returns null for a screen range other than 1001 or 1002, for a null paper info, or
        // when no edit info or wallpaper is found.
        if (!checkLockScreenRange(screenRange) || paperInfo == null) {
            return null
        }
        // applyScene 9 is written to both the new info and an in-use source; the rest of this
        // object treats applyScene 9 as a wallpaper set by the editor theme.
        val scene = 9

        // Lock previews take the wallpaper from the slots other than the ZalviDor slot, as chosen
        // by lockFocusStatus; desktop previews take getEditDeskWallpaper for isDesktopFollow. For
        // DESKTOP the edit info must be non-null before this point, because the non-null assertion
        // runs before the null check below.
        var wallpaperInfo = paperInfo.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
        if (viewType == PreviewType.DESKTOP) {
            wallpaperInfo = paperInfo.getEditDeskWallpaper(editThemeInfo?.isDesktopFollow!!)
        }

        if (editThemeInfo == null || wallpaperInfo == null) {
            return null
        }

        var wallpaperInfoInUse = ThemeWallpaperInfoInUse()
        // Orientation, itzPath and isOfficial are copied before the type checks.
        // outerSaveToEditTheme starts false on the new info and is also cleared on an in-use
        // source.
        wallpaperInfoInUse.orientation = orientation
        wallpaperInfoInUse.itzPath = wallpaperInfo.itzPath
        wallpaperInfoInUse.isOfficial = wallpaperInfo.isOfficial
        wallpaperInfoInUse.outerSaveToEditTheme = false
        var isInUse = false
        // When the source is itself an in-use info, this method writes applyScene and applyType
        // back into it as well, so the caller's paper info slot changes.
        if (wallpaperInfo is ThemeWallpaperInfoInUse) {
            isInUse = true
            wallpaperInfo.outerSaveToEditTheme = false
        }

        // 设置是否宽屏资源
        val isWideWallpaper = wallpaperInfo.getWideWallpaper(screenRange, orientation)
        n_2.B(x_2.s("createWallpaperInfoInUse screenRange: ", screenRange, ", orientation: ", orientation, ", wideWallpaper: "),
            isWideWallpaper, TAG)
        // A wide wallpaper turns off needCrop or needOuterScreenCrop below, so only non-wide
        // desktop wallpapers ask for cropping.
        wallpaperInfoInUse.setWideWallpaper(isWideWallpaper, screenRange, orientation)

        // applyType comes from EditThemeApplyDataHelper for this screen; adaptFor3D later receives
        // it as displayType.
        val wallpaperApplyType = EditThemeApplyDataHelper.getWallpaperApplyType(editThemeInfo,
            wallpaperInfo, viewType, screenRange)
        var type = wallpaperInfo.type
        var infoType = 101
        if (viewType == PreviewType.LockScreen) {
            // Lock type: 2 for a 3D-capable wallpaper with effectType 3 while 3D is open, or for a
            // live photo with video on; 9 for any other live photo; otherwise the stored type.
            // Example: a live photo with video off gives 9.
            type = if(wallpaperInfo.is3DSupportWallpaper() && wallpaperInfo.effectType == 3 && editThemeInfo.is3DOpen
                || wallpaperInfo.isLivePhoto() && wallpaperInfo.isLivePhotoVideoOn()) 2
                else if(wallpaperInfo.isLivePhoto()) 9 else wallpaperInfo.type
            // Lock infoType: 104 on the outer screen, 106 in landscape, otherwise 102; the desktop
            // branch below uses 103, 105 and 101 the same way.
            infoType = if (screenRange == SCREEN_RANGE_OUTER) {
                104
            } else {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    106
                } else {
                    102
                }
            }
        } else {
            // On the desktop, the 3D switch forces type 2 only when isDesktopFollow is 0, that is
            // when the desktop does not follow the lock screen.
            if (editThemeInfo.is3DOpen && editThemeInfo.isDesktopFollow == 0
                || (wallpaperInfo.isLivePhoto() && wallpaperInfo.isLivePhotoVideoOn())) {
                type = 2
            } else if (wallpaperInfo.isLivePhoto()) {
                type = 9
            }
            // Only DESKTOP sets a desktop infoType; other non-lock preview types keep 101.
            // Example: screenRange 1002 gives 103 with needOuterScreenCrop true for a non-wide
            // wallpaper.
            if (viewType == PreviewType.DESKTOP) {
                if (screenRange == SCREEN_RANGE_OUTER) {
                    infoType = 103
                    wallpaperInfoInUse.needOuterScreenCrop = !isWideWallpaper
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    infoType = 105
                } else {
                    infoType = 101
                    wallpaperInfoInUse.needCrop = !isWideWallpaper
                }
            }
        }
        // templateType 113 selects the lock template group and 109 the desktop one. The sub type
        // is 1 for the lock screen and for follow 0, 3 for follow 3 or 4, and 2 for any other
        // non-zero follow; these two keys index subTempleHashMap below.
        val templateType = if (viewType == PreviewType.LockScreen) 113 else 109
        var templateSubType = if (viewType == PreviewType.LockScreen) {
            1
        } else if (editThemeInfo.isDesktopFollow == 4 || editThemeInfo.isDesktopFollow == 3) {
            3
        } else if (editThemeInfo.isDesktopFollow != 0) {
            2
        } else {
            1
        }

        when (viewType) {
            PreviewType.LockScreen -> {
                // adaptFor3D gets the derived type in its currentFocusStatus position, so its
                // checks for 2 and 9 test this type.
                adaptFor3D(viewType, wallpaperInfo, type, editThemeInfo, wallpaperApplyType, screenRange, orientation)

                wallpaperInfoInUse.effectType = wallpaperInfo.effectType
                wallpaperInfoInUse.type = type
                wallpaperInfoInUse.subType = wallpaperInfo.subType
                wallpaperInfoInUse.id = wallpaperInfo.id
                wallpaperInfoInUse.isInnerRes = wallpaperInfo.isInnerRes

                // A type 9 info keeps the new object's package and service names; other types copy
                // them, and a live photo with video on uses the online live package and service
                // instead.
                if (type != 9) {
                    wallpaperInfoInUse.packageName = wallpaperInfo.packageName
                    wallpaperInfoInUse.serviceName = wallpaperInfo.serviceName
                    if (wallpaperInfo.isLivePhoto() && wallpaperInfo.isLivePhotoVideoOn()) {
                        wallpaperInfoInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                        wallpaperInfoInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                    }
                }
                if (wallpaperInfo.isLivePhoto()) {
                    wallpaperInfoInUse.liveWallpaperState = wallpaperInfo.liveWallpaperState
                }
                wallpaperInfoInUse.wallpaperName = wallpaperInfo.wallpaperName
                wallpaperInfoInUse.applyScene = 9
                wallpaperInfoInUse.supportApplyType = wallpaperInfo.supportApplyType
                wallpaperInfoInUse.applyType = wallpaperApplyType
                // isInUse: an in-use source is given the same applyScene and applyType as the new
                // info.
                if (isInUse) {
                    (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene = scene
                    wallpaperInfo.applyType = wallpaperApplyType
                }
                wallpaperInfoInUse.screenRange = screenRange
                wallpaperInfoInUse.templatePath = wallpaperInfo.templatePath
                wallpaperInfoInUse.wallpaperCustomProperty = wallpaperInfo.wallpaperCustomProperty
                wallpaperInfoInUse.customEditerInfo.supportAloneForground = wallpaperInfo.customEditerInfo.supportAloneForground
                wallpaperInfoInUse.customConvertInfo.customSubType = wallpaperInfo.customConvertInfo.customSubType
                ThemeLog.d(TAG, "createWallpaperInfoInUse:customSubType =${wallpaperInfoInUse.customConvertInfo.customSubType},  needConvertByOriginUnlock=${needConvertByOriginUnlock}")
                val customConvertInfo = wallpaperInfoInUse.customConvertInfo
                // needConvert is false under the origin unlock style or when customSubType is 0 or
                // below. Example: customSubType 8001 with needConvertByOriginUnlock false gives
                // true.
                if (needConvertByOriginUnlock == true || customConvertInfo.customSubType <= 0) {
                    customConvertInfo.needConvert = false
                } else {
                    customConvertInfo.needConvert = true
                }
                // customCategory 32 matches the category that createApplyWallThemeItem puts on the
                // apply item.
                customConvertInfo.customCategory = 32
                wallpaperInfoInUse.aodInfo = wallpaperInfo.aodInfo
                wallpaperInfoInUse.liveImplementInKeyguard = wallpaperInfo.liveImplementInKeyguard
            }
            PreviewType.DESKTOP -> {

                adaptFor3D(viewType, wallpaperInfo, type, editThemeInfo, wallpaperApplyType, screenRange, orientation)

                val desktopFollow = editThemeInfo.isDesktopFollow
                val isTextOr3DWallpaper = wallpaperInfo.customConvertInfo.customSubType == 8001 || wallpaperInfo.effectType == 3
                val isFollowDesktop = desktopFollow == 3 || desktopFollow == 4
                // Text-depth (8001) or effectType 3 desktop wallpapers that follow the lock screen
                // in edit theme type 1 are checked against the wallpaper now in use for infoType.
                // When the id and customSubType match, the type differs and the in-use one has
                // applyScene 9, the source takes the in-use type and loses its package and service
                // names.
                if (isTextOr3DWallpaper && isFollowDesktop && ThemeEditerLoaderConfig.params.editThemeType == 1) {
                    ServiceLocator.getService(
                        WallpaperOperateService::class.java)?.let { service ->
                        service.getWallpaperInfoInUse(infoType, true)?.let { data ->
                            GsonUtil.json2Bean(data,
                                ThemeWallpaperInfoInUse::class.java)?.let { curBoxBean ->
                                if (curBoxBean.id == wallpaperInfo.id && curBoxBean.type != wallpaperInfo.type && curBoxBean.customConvertInfo.customSubType == wallpaperInfo.customConvertInfo.customSubType && curBoxBean.applyScene == 9) {
                                    ThemeLog.d(
                                        TAG,
                                        if (wallpaperInfo.customConvertInfo.customSubType == 8001) "adaptForWallpaperSetByWallpaperScene TEMPLE_TEXT_DECLARATION wallpaper set by box wallpaper" else "adaptForWallpaperSetByWallpaperScene 3D wallpaper set by box wallpaper"
                                    )
                                    // This changes only the source wallpaperInfo; the in-use type
                                    // written below still comes from the local type computed
                                    // earlier, while the package and service copied below are now
                                    // empty.
                                    wallpaperInfo.type = curBoxBean.type
                                    wallpaperInfo.packageName = ""
                                    wallpaperInfo.serviceName = ""
                                }
                            }
                        }
                    }
                }
                // The desktop case copies the same identity fields as the lock case, but not
                // templatePath, liveImplementInKeyguard or the custom sub type before the
                // needConvert check.
                wallpaperInfoInUse.type = type
                wallpaperInfoInUse.effectType = wallpaperInfo.effectType
                wallpaperInfoInUse.subType = wallpaperInfo.subType
                wallpaperInfoInUse.wallpaperName = wallpaperInfo.wallpaperName
                wallpaperInfoInUse.id = wallpaperInfo.id
                wallpaperInfoInUse.isInnerRes = wallpaperInfo.isInnerRes
                wallpaperInfoInUse.isOfficial = wallpaperInfo.isOfficial

                wallpaperInfoInUse.supportApplyType = wallpaperInfo.supportApplyType
                if (type != 9) {
                    wallpaperInfoInUse.packageName = wallpaperInfo.packageName
                    wallpaperInfoInUse.serviceName = wallpaperInfo.serviceName
                    if (wallpaperInfo.isLivePhoto() && wallpaperInfo.isLivePhotoVideoOn()) {
                        wallpaperInfoInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
                        wallpaperInfoInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
                    }
                }
                if (wallpaperInfo.isLivePhoto()) {
                    wallpaperInfoInUse.liveWallpaperState = wallpaperInfo.liveWallpaperState
                }
                if (isInUse) { // 处理一下来源为在用壁纸的applyScene
                    (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene = scene
                    wallpaperInfo.applyType = wallpaperApplyType
                }
                wallpaperInfoInUse.applyScene = scene
                wallpaperInfoInUse.applyType = wallpaperApplyType
                wallpaperInfoInUse.screenRange = screenRange
                wallpaperInfoInUse.wallpaperCustomProperty = wallpaperInfo.wallpaperCustomProperty
                wallpaperInfoInUse.customEditerInfo.supportAloneForground = wallpaperInfo.customEditerInfo.supportAloneForground

                val customConvertInfo = wallpaperInfoInUse.customConvertInfo
                customConvertInfo.customSubType = wallpaperInfo.customConvertInfo.customSubType
                // Same needConvert rule as the lock case, applied after customSubType is copied
                // from the source.
                if (needConvertByOriginUnlock == true || customConvertInfo.customSubType <= 0) {
                    customConvertInfo.needConvert = false
                } else {
                    customConvertInfo.needConvert = true
                }
                customConvertInfo.customCategory = 32
                wallpaperInfoInUse.aodInfo = wallpaperInfo.aodInfo
            }
            else -> {}
        }
        // Only fold and pad devices get clones of the source's extra and wallpaper path sets; on
        // other devices only the template paths below are written here.
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            wallpaperInfoInUse.extraPath = wallpaperInfo.extraPath.clone()
            wallpaperInfoInUse.wallpaperPath = wallpaperInfo.wallpaperPath.clone()
        }

        // The template holder is looked up by templateType and then templateSubType; a missing
        // group or a holder that is not a SelfTemplateHolder leaves the paths below unset.
        val templateTypeMap = ThemeEditerLoaderConfig.params.editThemeItem.globalTemplate.subTempleHashMap[templateType] as LinkedHashMap<Int, TemplateProvider>?
        val templateSubTypeMap = templateTypeMap?.get(templateSubType)
        var screenRangeType = SCREEN_RANGE_NORMAL
        // selfTemplateData is keyed by screen: 1001 for a portrait normal screen, 1003 for a
        // landscape normal screen, 1002 for the outer screen. Example: 1001 in landscape reads key
        // 1003.
        when (screenRange) {
            SCREEN_RANGE_NORMAL -> {
                screenRangeType = if (orientation == Configuration.ORIENTATION_LANDSCAPE) 1003 else SCREEN_RANGE_NORMAL
            }
            SCREEN_RANGE_OUTER -> screenRangeType = SCREEN_RANGE_OUTER
            else -> LogHelper.logWithValue("createWallpaperInfoInUse: screenRange is error ", screenRange, TAG)
        }

        val selfTemplateInfoMap = (templateSubTypeMap as SelfTemplateHolder?)?.selfTemplateData?.get(screenRangeType)
        // Each template entry maps a file type to a file path under the temp editor dir; the path
        // is rewritten to the current editor dir and routed by the first PaperInfoUtils predicate
        // that matches.
        selfTemplateInfoMap?.forEach { (type, filePath) ->
            val newFileString = filePath.replace(DATA_CURRENT_TEMP_EDITER_THEME_PATH, DATA_CURRENT_EDITER_THEME_PATH)
            ThemeLog.i(TAG, "processApplyWallpaperPathData infoType: $type, newFileString: $newFileString")
            // Thumbnail files become the use thumb path; for a live photo whose liveWallpaperState
            // is 2 they also become its image path.
            if (PaperInfoUtils.isThumbWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseThumbPath(infoType, newFileString)
                if (wallpaperInfoInUse.isLivePhoto && wallpaperInfoInUse.liveWallpaperState == 2) {
                    wallpaperInfoInUse.setLivePhotoImagePath(infoType, newFileString) //如果是动态图片，视频壁纸的缩略图
                }
            } else if (PaperInfoUtils.isEndThumbWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseEndThumbPath(infoType, newFileString)
            } else if (PaperInfoUtils.isUseApplyStaticWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseApplyPath(infoType, newFileString)
            } else if (PaperInfoUtils.isUseUnlockMaskType(type, wallpaperInfoInUse.type)) {
                // The mask file path is not stored. When slot 1 has a mask, the current wallpaper
                // resId is recorded as maskResId on both the main and the second edit theme info.
                if (!TextUtils.isEmpty(paperInfo.getPictureEditerComp(1).maskPath)) {
                    ThemeLog.d(TAG, "copy mask ${paperInfo.getPictureEditerComp(1).maskPath}")
                    var resId = getCurrentWallpaperResId()
                    // An empty resId or the literal text "null" switches to the MD5 resId.
                    if (resId.isNullOrEmpty() || resId == "null") {
                        resId = getCurrentWallpaperMD5ResId()
                    }
                    getMainEditThemeInfo()?.maskResId = resId
                    getSecondEditThemeInfo()?.maskResId = resId
                }
            } else if (PaperInfoUtils.isUseApplyLiveWallpaperType(type, wallpaperInfoInUse.type)) {
                wallpaperInfoInUse.setUseApplyPath(infoType, newFileString)
                if (wallpaperInfoInUse.isLivePhoto && wallpaperInfoInUse.liveWallpaperState == 2) {
                    wallpaperInfoInUse.setLivePhotoVideoPath(infoType, newFileString)
                }
            } else if (PaperInfoUtils.isUseDescriptionWallpaperType(type)) {
                // Description files apply only to type 2; a path already under the current editor
                // dir is stored directly, otherwise setDescriptionPath picks one for infoType.
                if (wallpaperInfoInUse.type == 2) {
                    if (newFileString.contains(DATA_CURRENT_EDITER_THEME_PATH)) {
                        wallpaperInfoInUse.extraPath.descriotionPath = newFileString
                    } else {
                        wallpaperInfoInUse.setDescriptionPath(infoType)
                    }
                }
            }
        }

        ThemeLog.d("ThemeEditerApplyManager", "createWallpaperInfoInUse viewType: $viewType, info: $wallpaperInfoInUse")
        return wallpaperInfoInUse
    }

    /**
     * Deletes filePath_index, filePath_(index+1) and so on, stopping at the first missing file.
     * Example: with x_2, x_3 and x_5 present and index 2, x_2 and x_3 are deleted, the search
     * stops at x_4 and x_5 stays. Each deleted file adds one level of recursion.
     */
    fun deleteFilesByIndex(index: Int, filePath: String) {
        val path = filePath + "_" + index
        val file = File(path)
        if (file.exists()) {
            file.delete()
            deleteFilesByIndex(index + 1, filePath)
        }
    }

    /**
     * 获得壁纸不支持裁切提示语
     */
    fun getWallpaperCannotCropHint(screenRange: Int, orientation: Int, wallpaperInfo: ThemeWallpaperInfo?): String {
        // The generic cannot-crop hint is the default, and only two cases change it: a type 2
        // subType 4 wallpaper gets the deformer hint, and a wide type 9 wallpaper gets the
        // widescreen hint. Both need a custom property of 0 or below.
        var cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
        wallpaperInfo?.apply {
            // A positive custom property always ends with the generic hint, whether bit 16 is set
            // or not.
            if (wallpaperCustomProperty > 0) {
                if ((wallpaperCustomProperty and 0x10) != 0x10) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
                }
            } else if (type == 2) {
                if (subType == 4) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.deformer_can_not_crop_hint)
                } else {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
                }
            } else if (type == 9) {
                // Width is checked first: a wide type 9 wallpaper gets the widescreen hint even
                // when its subType is 5, 6 or 10.
                if (getWideWallpaper(screenRange, orientation)) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.widescreen_wallpaper_can_not_crop_hint)
                } else if (subType == 5
                    || subType == 6
                    || subType == 10) {
                    cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
                }
            } else {
                cannotChangeHint = ThemeApp.getInstance().resources.getString(R.string.wallpaper_can_not_crop_hint)
            }
        }
        return cannotChangeHint
    }

    @JvmField
    var triple: Triple<*, *, *>? = null

    fun matchesDesktopFollowWallpaper(
        needCheckLockWithFollowWallpaper: Boolean,
        currentWallpaper: ThemeWallpaperInfoInUse,
        paperInfo: PaperInfo?,
        editThemeInfo: EditThemeInfo?
    ): Boolean {
        // With no check requested the desktop counts as matching; callers pass true only when the
        // desktop wallpaper was set by the editor theme.
        if (!needCheckLockWithFollowWallpaper) return true
        // Only text-depth (customSubType 8001) or effectType 3 wallpapers are compared; all other
        // wallpapers count as matching.
        if (!(currentWallpaper.customConvertInfo.customSubType == 8001 || currentWallpaper.effectType == 3)) {
            return true
        }
        // Follow 0 compares slot 1 with the current wallpaper. Follow 3 or 4 does the same only
        // while slot 3 is empty (type 0). Other values and a null edit info give true.
        return when (editThemeInfo?.isDesktopFollow) {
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

    /**
     * Matches when type, subType, customSubType and id agree; the id is compared with ==, which
     * calls equals in Kotlin. A null curPaper gives false.
     */
    fun isSameWallpaper2( curPaper: ThemeWallpaperInfo?,paper2: ThemeWallpaperInfoInUse): Boolean{
        return curPaper != null && curPaper.type == paper2.type && curPaper.subType == paper2.subType && curPaper.customConvertInfo.customSubType == paper2.customConvertInfo.customSubType && curPaper.id == paper2.id
    }

    fun isSameWallpaperFile( curPaper: String?, paper2: String?): Boolean{
        // Both paths must be non-empty and exist as files, so two identical strings naming a
        // missing file give false.
        if (curPaper.isNullOrEmpty() || paper2.isNullOrEmpty()) return false
        val one = File(curPaper)
        val two = File(paper2)
        if(!one.exists() || !two.exists()) return false
        val parentIsSame = one.parent ==  two.parent
        // Landscape variants share the base name, followed by a "_land" suffix
        val nameIsSame = one.nameWithoutExtension.substringBeforeLast("_land") == two.nameWithoutExtension.substringBeforeLast("_land")
        // Example: /a/mask_land.png and /a/mask.jpg share parent /a and base name "mask", so they
        // match; files in different folders never match.
        return parentIsSame && nameIsSame
    }

    /**
     * Merges the source's self-template data into the target, key by key. For a key in both, a
     * copy of the target's inner map takes all source entries, and source entries win on equal
     * inner keys. A key found only in the source brings over the source's inner map object itself.
     */
    fun mergeSelfTemplateData(targetTemplate: BaseTemplate, sourceTemplate: BaseTemplate) {
        val targetData = targetTemplate.selfTemplateData.toMutableMap()
        sourceTemplate.selfTemplateData.forEach { (key, value) ->
            val mergedValue = targetData[key]?.toMutableMap()?.let {
                it.putAll(value)
                it
            } ?: value
            // Example: target {1001:{1:a,2:b}} and source {1001:{2:c}, 1002:{1:d}} give
            // {1001:{1:a,2:c}, 1002:{1:d}}.
            targetData[key] = mergedValue
        }
        // The target gets a new outer map, so maps held earlier from the target's selfTemplateData
        // are not updated.
        targetTemplate.selfTemplateData = targetData
    }

    /**
     * Moves every .tmp copy to its final name and then removes stale numbered files beyond the
     * current list. Keys are final paths and values the temp paths; a missing temp file is
     * skipped, and the Boolean that renameTo returns is not checked.
     */
    fun renameEditFiles(tempFiles: HashMap<String, String>, originDeskDir: String, offsetList: List<*>){
        for ((key, value) in tempFiles) {
            val f = File(value)
            if (f.exists()) {
                f.renameTo(File(key))
            }
        }
        // Example: a list of 2 images writes dest and dest_1, then deletes dest_2, dest_3 and so
        // on while they exist, so files left by a longer earlier list go away.
        deleteFilesByIndex(offsetList.size, originDeskDir)
    }

    /**
     * Writes the card clock default image from the settings entrance service to desFilePath.
     * Without the service nothing is written.
     */
    fun saveCardClockDefaultImage(desFilePath: String){
        val settingService = RouteNavigator.getService(SettingEntranceService::class.java)
        if (settingService != null) {
            val bitmap = settingService.getCardClockDefaultImage()
            try {
                // The bitmap is recycled in finally, so it is released even when saving throws.
                bitmap?.let { ThemeFileUtils.saveBitmapFile(it, desFilePath) }
            } finally {
                BitmapUtils.recycleBitmap(bitmap)
            }
        }
    }

    /**
     * Saves the service's default wallpaper image for a screen code to desFilePath; a null bitmap
     * writes nothing. The service looked up here is used without a null check.
     */
    fun saveDefaultWallpaper(dscreenType : Int,desFilePath: String){
        val bitmap = RouteNavigator.getService(WallpaperOperateService::class.java).getDefaultWallpaperImg(dscreenType)
        LogUtils.d(TAG, "setDefaultWallpaperToEditeThemeFile $bitmap ,dscreenType $dscreenType")
        bitmap?.let {
            ThemeFileUtils.saveBitmapFile(it,desFilePath)
        }
    }

    /**
     * Decides whether a lock wallpaper is a try-use wallpaper to bind into slot 3. Callers pass
     * the zalvidor entry as wallpaperInfoInUse, and any non-null entry whose customSubType is not
     * 3 gives true at once, whatever setItem is.
     */
    fun needsTryUseWallpaper(setItem: ThemeWallpaperInfo?, wallpaperInfoInUse: ThemeWallpaperInfoInUse?): Boolean {
        if (setItem == null) return false
        if (wallpaperInfoInUse != null && wallpaperInfoInUse.customConvertInfo.customSubType != 3) {
            return true
        }
        // Without such an entry: type 2 subType 4 gives true, type 9 asks the wallpaper service
        // (false without it), and every other type gives false.
        return when (setItem.type) {
            2 -> setItem.subType == 4

            9 -> {
                val wallpaperService = RouteNavigator.getService(WallpaperOperateService::class.java)
                wallpaperService != null && wallpaperService.isTryUseWallPaperByInfo(setItem)
            }

            else -> false
        }
    }

    /**
     * Prepares a 3D wallpaper for apply. It does nothing unless 3D is open, effectType is 3 and a
     * 3D service string exists. createWallpaperInfoInUse passes its derived type as
     * currentFocusStatus, its applyType as displayType and its orientation as isOne.
     */
    fun adaptFor3D(viewType: PreviewType, wallpaperInfo: ThemeWallpaperInfo, currentFocusStatus: Int, editThemeInfo: EditThemeInfo, displayType: Int, screenRange: Int, isOne: Int) {
        if (!editThemeInfo.is3DOpen) {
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
        
        // A type 2 lock wallpaper with no resId gets the current time in milliseconds as its
        // resId, and that resId is copied to the entries that must share it.
        if (currentFocusStatus == 2 && TextUtils.isEmpty(wallpaperInfo.id.resId) && viewType == PreviewType.LockScreen) {
            wallpaperInfo.id.resId = System.currentTimeMillis().toString()
            if (editThemeInfo.isDesktopFollow == 0) {
                // With follow 0 the desktop slot 1 of the same screen, taken from the global edit
                // item, gets the same resId.
                val deskWallpaperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getDeskPaperInfoByScreenRange(screenRange, isOne)?.getWallpaperInfo(1)
                if (deskWallpaperInfo != null) {
                    deskWallpaperInfo.id.resId = wallpaperInfo.id.resId
                }
            }
            if (CommonUtils2.getInstance().isFold()) {
                // Give the paired screen of a foldable the same resId
                val targetScreenRange = if (screenRange == 1001) 1002 else 1001
                // On a foldable, the other screen's lock wallpaper, chosen with that screen's own
                // lockFocusStatus, takes the resId, and so does its desktop slot 1 when that
                // screen's follow is 0. Example: screenRange 1001 updates the 1002 entries.
                val otherWallpaperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getLockPaperInfoByScreenRange(targetScreenRange, isOne)?.getWallpaperInfoExcludeSlotZalviDor(ThemeEditerLoaderConfig.params?.editThemeItem?.getEditThemeInfoByScreenRange(targetScreenRange, isOne)?.lockFocusStatus)
                otherWallpaperInfo?.let {
                    it.id.resId = wallpaperInfo.id.resId
                    LogUtils.d(TAG, "adaptFor3D: Set other screen lock resId to ${wallpaperInfo.id.resId} for screenRange $targetScreenRange")
                }
                val otherPaperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getDeskPaperInfoByScreenRange(targetScreenRange, isOne)
                val otherEditThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getEditThemeInfoByScreenRange(targetScreenRange, isOne)
                if (otherEditThemeInfo?.isDesktopFollow == 0) {
                    otherPaperInfo?.getWallpaperInfo(1)?.let {
                        it.id.resId = wallpaperInfo.id.resId
                        LogUtils.d(TAG, "adaptFor3D: Set other screen desk resId to ${wallpaperInfo.id.resId} for screenRange $targetScreenRange")
                    }
                }
            }
        }
        // Every derived type except 9 gets the 3D package and a service name chosen by screen
        // range and displayType.
        if (currentFocusStatus != 9) {
            wallpaperInfo.packageName = wallpaperInfo.wallpaper3DPackageName
            wallpaperInfo.serviceName = LiveWallpaperServiceHelper.get3DLiveServiceName(wallpaperInfo.wallpaper3DServiceString, screenRange, displayType)
        }
        when (viewType) {
            PreviewType.LockScreen -> wallpaperInfo.effectType = wallpaperInfo.effectType
            // The lock screen keeps effectType 3; the desktop drops to 0 when displayType is 1 and
            // stays 3 otherwise.
            PreviewType.DESKTOP -> wallpaperInfo.effectType = if (displayType == 1) 0 else 3
            else -> {}
        }
    }

    /**
     * Binds an in-use wallpaper into slot 1 of a paper info when the lock and desktop wallpapers
     * are converted to follow each other. A null paper info does nothing.
     * getFoldCurrentPaperBYDiffWallpaperSecene calls it on the desktop paper info for each screen.
     */
    fun bindPaperSlots(usingInfo: ThemeWallpaperInfoInUse, lockScreenPaperInfo: PaperInfo?, screenRange: Int, editThemeInfo: EditThemeInfo?, editThemeItem: EditThemeItem?) {
        if (lockScreenPaperInfo == null) return
        // Live photos are first adjusted from outside data and their desktop source copied into a
        // temp origin file before binding.
        if (usingInfo.isLivePhoto()){
            LivePhotoUtils.adjustLivePhotoDataFromOutSide(screenRange,1,usingInfo)
            val  originLockSecondPath = EditThemePaths.tempOriginLockSecondDir
            val  originDeskPath = EditThemePaths.tempOriginDeskDir
            // Screen 1002 copies to the temp second lock origin file and any other range to the
            // temp origin desk file; usePath must be non-null.
            val usePath = if (screenRange == 1002) {
                originLockSecondPath
            } else {
                originDeskPath
            }
            copySrcWallpaperRes(usingInfo,PreviewType.DESKTOP,screenRange,1, usePath!!)
        }
        // 1001 binds with code 101 and 1002 with code 103; any other screen range binds nothing
        // but still runs the steps below.
        when (screenRange) {
            1001 -> {
                lockScreenPaperInfo.bindSlot(1, PaperInfoUtils.initPaperSlotInfo(usingInfo,101,1,editThemeInfo,editThemeItem,1))
            }

            1002 -> {
                lockScreenPaperInfo.bindSlot(1, PaperInfoUtils.initPaperSlotInfo(usingInfo,103,1,editThemeInfo,editThemeItem,1))
            }
        }
        // For a ZalviDor template, slot 4 gets the same slot object as slot 1, so changes through
        // either key are shared.
        editThemeItem?.editItemInfo?.let {
            if(it.isZalviDorTemplate()){
                lockScreenPaperInfo.bindSlot(4,lockScreenPaperInfo.getSlot(1))
            }
        }
        // The desk follow state is adjusted after slots are bound, so the adjuster sees the new
        // slot contents.
        EditThemeInfoAdjuster.adjustDeskFollowStateForCreate(editThemeInfo)
    }

    @JvmField
    val docxIdCounter = AtomicInteger(0)

    /**
     * Binds a system in-use wallpaper (oldItem) into a PaperInfo for one screen and preview. A
     * try-use lock wallpaper goes straight to slot 3. Other wallpapers first have their origin and
     * thumbnail paths filled in by type and subType. Then they are copied into a temp file and
     * bound to slot 1 for the lock screen or slot 3 for the desktop. A null paper info does
     * nothing; a crop info JSON that lacks its key throws JSONException.
     */
    @Throws(JSONException::class)
    fun bindWallpaperSlot(
        oldItem: ThemeWallpaperInfoInUse,
        data: PaperInfo?,
        screenId: Int,
        screenType: PreviewType,
        editThemeItem: EditThemeItem,
        newItem: ThemeWallpaperInfoInUse?
    ) {
        if (data == null) return
        // Screen 1002 reads the second edit info and every other screenId reads 1001.
        val editThemeInfo: EditThemeInfo? =
            editThemeItem.getEditThemeInfo(if (screenId == 1002) 1002 else 1001)
        var slotId: Int
        var slotPath: String
        // Try-use lock wallpapers set lockFocusStatus 3, copy into the out lock file (second
        // screen for 1002) and bind slot 3 with code 102 or 104, then return without the path
        // fixes below.
        if (screenType == PreviewType.LockScreen && needsTryUseWallpaper(oldItem, newItem)) {
            slotId = 102
            slotPath = if (screenId == 1002) {
                slotId = 104
                EditThemePaths.tempOutLockSecondDir
            } else EditThemePaths.tempOutLockDir

            editThemeInfo?.lockFocusStatus = 3
            copySrcWallpaperRes(oldItem, PreviewType.LockScreen, screenId, 1, slotPath)
            data.bindSlot(3,
                PaperInfoUtils.initPaperSlotInfo(oldItem, slotId, 1, editThemeInfo, editThemeItem, 3))
            return
        }

        // Type 9 subType 2 reads the origin path saved before cropping; subType 1 and live photos
        // are adjusted by helpers; other type 9 subTypes keep their paths.
        if (oldItem.type == 9) {
            when (oldItem.subType) {
                2 -> {
                    if (screenType == PreviewType.LockScreen) {
                        // The lock extra info is JSON whose lockCropOriginPath names the uncropped
                        // original; an empty reply leaves the paths unchanged.
                        val extraInfoPath = WallpaperHelper.getLockExtraInfoPath(screenId)
                        val data2 = ThemeCompanion.relateInfoReader.getRelateInfoString(extraInfoPath)
                        if (!TextUtils.isEmpty(data2)) {
                            val obj = JSONObject(data2)
                            // getString throws JSONException when the key is missing, which this
                            // method declares.
                            val originalPath = obj.getString("lockCropOriginPath")
                            if (ThemeFileUtils.isFileExists(originalPath)) {
                                if (screenId == 1002) {
                                    oldItem.wallpaperPath.secondaryOriginWallpaperLockPath = originalPath
                                } else {
                                    // The original replaces the lock origin path only when the
                                    // file exists; otherwise a warning is logged and the old path
                                    // stays.
                                    oldItem.wallpaperPath.originWallpaperLockPath = originalPath
                                }
                            } else {
                                LogUtils.w(TAG, "lock originalFile not exist : $originalPath")
                            }
                        }
                    } else {
                        // The desktop code is 103 for screen 1002 and 101 otherwise; the service
                        // uses it for its widescreen check.
                        val desktopId = if (screenId == 1002) {
                            103
                        } else 101

                        val operateService = ServiceLocator.getService(WallpaperOperateService::class.java)
                        val isWidescreenWallpaper = operateService?.isWidescreenWallpaper(desktopId) ?: false
                        LogUtils.d(TAG, "isWidescreenWallpaper:$isWidescreenWallpaper")
                        // Only non-wide desktop wallpapers are switched to their uncropped
                        // original; wide ones keep their path and are marked wide for portrait.
                        if (!isWidescreenWallpaper) {
                            val extraInfoPath = WallpaperHelper.getDeskExtraInfoPath(screenId)
                            val data2 = ThemeCompanion.relateInfoReader.getRelateInfoString(extraInfoPath)
                            if (!TextUtils.isEmpty(data2)) {
                                val obj = JSONObject(data2)
                                LogUtils.d(TAG, "getCurrenDeskPaper extrainfo $obj")
                                val originalPathObj = obj.getString("deskCropOriginPath")
                                if (ThemeFileUtils.isFileExists(originalPathObj)) {
                                    if (screenId == 1002) {
                                        oldItem.wallpaperPath.secondaryOriginWallpaperDesktopPath = originalPathObj
                                    } else {
                                        oldItem.wallpaperPath.originWallpaperDesktopPath = originalPathObj
                                    }
                                } else {
                                    LogUtils.w(TAG, "desk originalFile not exist : $originalPathObj")
                                }
                            }
                        } else {
                            oldItem.setWideWallpaper(true, screenId, 1)
                        }
                    }
                }
                1 -> {
                    // Type 9 subType 1 data is adjusted by CenterRectHelper instead of being read
                    // from crop info.
                    CenterRectHelper.adjustThemeThirdStaticWallpaperDataFromOutSide(screenType, screenId, 1, oldItem)
                }
                else -> {
                    if (oldItem.isLivePhoto()) {
                        LivePhotoUtils.adjustLivePhotoDataFromOutSide(screenId, 1, oldItem)
                    }
                }
            }
        } else if (oldItem.type == 2) {
            // Type 2 subType 2 wallpapers live in an album folder named by resId, holding the
            // video, a preview frame and an end frame.
            if (oldItem.subType == 2) {
                // Example: a base path B gives B/livepallerper.mp4 as the video and
                // B/preview_livewallpaper.jpg as every thumbnail field of that screen.
                val video = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenId, oldItem.id.resId) + "/livepallerper.mp4"
                val thumb = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenId, oldItem.id.resId) + "/preview_livewallpaper.jpg"
                val end = WallpaperHelper.getAlbumLiveWallpaperBasePath(screenId, oldItem.id.resId) + "/preview_livewallpaper_end.jpg"

                if (screenType == PreviewType.LockScreen) {
                    if (screenId == 1002) {
                        oldItem.wallpaperPath.secondaryOriginWallpaperLockPath = video
                    } else {
                        oldItem.wallpaperPath.originWallpaperLockPath = video
                    }
                } else {
                    if (screenId == 1002) {
                        oldItem.wallpaperPath.secondaryOriginWallpaperDesktopPath = video
                    } else {
                        oldItem.wallpaperPath.originWallpaperDesktopPath = video
                    }
                }

                // The second screen fills only secondary thumbnail fields and the main screen only
                // the default and origin ones, whichever preview is being bound.
                if (screenId == 1002) {
                    oldItem.extraPath.secondaryOriginDefaultThumbPath = thumb
                    oldItem.extraPath.secondaryOriginLockThumbPath = thumb
                    oldItem.extraPath.secondaryThumbPath = thumb
                    oldItem.extraPath.secondaryLockThumbPath = thumb
                    oldItem.extraPath.secondaryEndThumbPath = end
                    oldItem.extraPath.secondaryLockEndThumbPath = end
                } else {
                    oldItem.extraPath.originDefaultThumbPath = thumb
                    oldItem.extraPath.originLockThumbPath = thumb
                    oldItem.extraPath.defaultThumbPath = thumb
                    oldItem.extraPath.defaultLockThumbPath = thumb
                    oldItem.extraPath.defaultEndThumbPath = end
                    oldItem.extraPath.defaultLockEndThumbPath = end
                }
            } else {
                // Other type 2 wallpapers: live photos are adjusted from outside data; third-party
                // live wallpapers get the card clock default image as their thumbnail.
                if (oldItem.isLivePhoto()) {
                    LivePhotoUtils.adjustLivePhotoDataFromOutSide(screenId, 1, oldItem)
                } else if ((oldItem?.isThirdLiveWallpaper() == true)) {
                    if (screenType == PreviewType.LockScreen) {
                        slotPath = EditThemePaths.tempOriginLockDir
                        if (screenId == 1002) {
                            slotPath = EditThemePaths.tempOriginLockSecondDir
                        }
                        // The image is written to slotPath, a temp file path, and that same path
                        // becomes the thumbnail fields for this preview and screen.
                        saveCardClockDefaultImage(slotPath)
                        if (screenId == 1002) {
                            oldItem.extraPath.secondaryLockThumbPath = slotPath
                            oldItem.extraPath.secondaryOriginLockThumbPath = slotPath
                        } else {
                            oldItem.extraPath.defaultLockThumbPath = slotPath
                            oldItem.extraPath.originLockThumbPath = slotPath
                        }
                    } else {
                        slotPath = EditThemePaths.tempOutDeskDir
                        if (screenId == 1002) {
                            slotPath = EditThemePaths.tempOutDeskSecondDir
                        }
                        saveCardClockDefaultImage(slotPath)
                        if (screenId == 1002) {
                            oldItem.extraPath.secondaryThumbPath = slotPath
                            oldItem.extraPath.secondaryOriginDefaultThumbPath = slotPath
                        } else {
                            oldItem.extraPath.defaultThumbPath = slotPath
                            oldItem.extraPath.originDefaultThumbPath = slotPath
                        }
                    }
                }
            }
        } else if (oldItem.type == 13) {
            // Type 13 wallpapers reuse their current thumbnails as the origin thumbnails of this
            // preview and screen.
            if (screenType == PreviewType.LockScreen) {
                if (screenId == 1002) {
                    oldItem.extraPath.secondaryOriginLockThumbPath = oldItem.extraPath.secondaryLockThumbPath
                } else {
                    oldItem.extraPath.originLockThumbPath = oldItem.extraPath.defaultLockThumbPath
                }
            } else {
                if (screenId == 1002) {
                    oldItem.extraPath.secondaryOriginDefaultThumbPath = oldItem.extraPath.secondaryThumbPath
                } else {
                    oldItem.extraPath.originDefaultThumbPath = oldItem.extraPath.defaultThumbPath
                }
            }
        }

        // Lock wallpapers go to slot 1 with code 102 or 104 from the temp origin lock file;
        // desktop wallpapers go to slot 3 with 101 or 103 from the temp out desk file.
        if (screenType == PreviewType.LockScreen) {
            var oldItemPath: String
            if (screenId == 1002) {
                slotId = 104
                oldItemPath = EditThemePaths.tempOriginLockSecondDir
            } else {
                slotId = 102
                oldItemPath = EditThemePaths.tempOriginLockDir
            }
            copySrcWallpaperRes(oldItem, screenType, screenId, 1, oldItemPath)
            data.bindSlot(1,
                PaperInfoUtils.initPaperSlotInfo(oldItem, slotId, 1, editThemeInfo, editThemeItem, 1))
        } else {
            var filePath = EditThemePaths.tempOutDeskDir
            slotId = 101
            if (screenId == 1002) {
                slotId = 103
                filePath = EditThemePaths.tempOutDeskSecondDir
            }
            copySrcWallpaperRes(oldItem, screenType, screenId, 1, filePath)
            data.bindSlot(3,
                PaperInfoUtils.initPaperSlotInfo(oldItem, slotId, 1, editThemeInfo, editThemeItem, 3))
        }
    }

    /**
     * Asks the wallpaper service for the visible rectangle of a wide desktop wallpaper. It returns
     * null when the file is missing or the service is absent.
     */
    fun calculatorWideScreenShowRect(screenId: Int, desktopWallpaperType: Int, desktopWallpaperPath: String?): JSONArray? {
        if (!ThemeFileUtils.isFileExists(desktopWallpaperPath)) {
            LogUtils.w(TAG, "calculatorWideScreenShowRect file is not exists: $desktopWallpaperPath")
            return null
        }

        // The screen code is normalised for the service; example: 103 becomes 1002 and 105 becomes
        // 1001.
        val desktopWallpaperScreenType: Int = checkScreenRange(desktopWallpaperType)
        val operateService = ServiceLocator.getService(WallpaperOperateService::class.java)
        if (operateService == null) {
            return null
        }
        // inJustDecodeBounds reads only the image size, so the image height is found without
        // loading the pixels into memory.
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(desktopWallpaperPath, options)
        LogUtils.i(TAG, "calculatorWideScreenShowRect isWidescreenWallpaper screenType " + desktopWallpaperType + ", options "
                + options.outWidth + " x " + options.outHeight)
        val screenHeight = options.outHeight
        // Only the image height is passed on; the width is logged but unused by the service call.
        val showRect = operateService.calculatorWideScreenRect(screenId, desktopWallpaperScreenType, desktopWallpaperType, screenHeight)
        LogUtils.d(TAG, "calculatorWideScreenShowRect showRect")
        return showRect
    }

    /**
     * 获取主题信息
     */
    fun canCreateCurrentThemeByTemplate(context: Context): Pair<Boolean, HashMap<Int, ThemeWallpaperInfoInUse?>>? {
        // Collects the current in-use wallpapers into a map keyed by screen code and decides
        // whether the current theme came from the editor. When it did, or any entry has applyScene
        // 9, the current edit theme dir is copied into the temp dir. It returns null without the
        // wallpaper service, otherwise a Pair of whether templates can be used and the map.
        val operateService =
            ServiceLocator.getService(WallpaperOperateService::class.java)

        val isFold = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        if (operateService == null) {
            return null
        }

        // supportCutomTheme records whether ZalviDor editer themes are supported; it is set only
        // when a ZalviDor wallpaper is found.
        var zalviDorWallpapper: ThemeWallpaperInfoInUse? = null
        var supportCutomTheme = false
        // 102 is the main lock wallpaper and 101 the main desktop wallpaper; both are always put
        // into the map.
        val lockInfoStr: String = operateService.getWallpaperInfoInUse(102, true)
        val mainLockWallpaper = JsonUtils2.json2Bean(lockInfoStr, ThemeWallpaperInfoInUse::class.java)
        val desktopInfoStr: String =
            operateService.getWallpaperInfoInUse(101, true)

        // The keyguard info above the wallpaper is the candidate ZalviDor entry.
        val info: ThemeWallpaperInfoInUse? = operateService.getKeyguardPictureInfoAboveWallpaper()
        // The zalvidor entry is taken only when the keyguard info above the wallpaper has type 9 and
        // subType 5.
        if (info != null && info.type == 9 && info.subType == 5) {
            zalviDorWallpapper = info
            supportCutomTheme = ThemeUtils.supportZalviDorEditerTheme()
        }

        val mainDesktopWallpaper = JsonUtils2.json2Bean(desktopInfoStr, ThemeWallpaperInfoInUse::class.java)

        LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper main lock $lockInfoStr")
        LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper main desktop $desktopInfoStr")
        LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper zalviDorWallpapper $zalviDorWallpapper")

        // Key layout: 101 and 102 always, 103 and 104 on foldables, 105 and 106 on pads, 110 for a
        // ZalviDor wallpaper.
        val map = HashMap<Int, ThemeWallpaperInfoInUse?>()
        map[101] = mainDesktopWallpaper
        map[102] = mainLockWallpaper

        if (isFold) {
            val secondLockInfoStr: String = operateService.getWallpaperInfoInUse(104, true)
            LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper second lock " + secondLockInfoStr)

            val secondLockWallWallpaper = JsonUtils2.json2Bean(secondLockInfoStr, ThemeWallpaperInfoInUse::class.java)
            val secondDesktopInfoStr: String =
                operateService.getWallpaperInfoInUse(103, true)
            val secondDesktopWallpaper =
                JsonUtils2.json2Bean(secondDesktopInfoStr, ThemeWallpaperInfoInUse::class.java)
            LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper second desktop $secondDesktopInfoStr")

            map[104] = secondLockWallWallpaper
            map[103] = secondDesktopWallpaper
        }
        // Pads have no separate landscape reading here: 106 is a clone of the main lock entry and
        // 105 a clone of the main desktop entry.
        if (isPad) {
            map[106] = ThemeUtils.cloneObj<ThemeWallpaperInfoInUse>(
                mainLockWallpaper
            )
            map[105] = ThemeUtils.cloneObj<ThemeWallpaperInfoInUse>(mainDesktopWallpaper)
        }
        if (zalviDorWallpapper != null) {
            // An empty method name is passed, so the ZalviDor bean keeps the keyguard info's paths
            // without a URL update.
            val relateItemBean = getZalvidorSlotBean(context, "", zalviDorWallpapper)

            // applyScene is copied from the keyguard info only when zalvidor editer themes are
            // supported. Otherwise the bean keeps whatever getZalvidorSlotBean set.
            if (supportCutomTheme) {
                relateItemBean.applyScene = zalviDorWallpapper.applyScene
            }
            // A bean with no wallpaper info adds nothing under 110.
            val themeWallpaperInfo = relateItemBean.themeWallpaperInfo
            if (themeWallpaperInfo != null) {
                // The zalvidor wallpaper is stored under 110 only when the bean carries a
                // ThemeWallpaperInfo, and its customSubType becomes the template type.
                relateItemBean.templateType = themeWallpaperInfo.customConvertInfo.customSubType
                // the zalvidor entry holds a plain ThemeWallpaperInfo, stored without a runtime type check
                @Suppress("UNCHECKED_CAST")
                val wallpaperMap = map as HashMap<Int, ThemeWallpaperInfo?>
                wallpaperMap[110] = themeWallpaperInfo
            }
        }

        // During try-use of the current theme the stored try-use wallpaper JSON decides: an
        // applyScene of 9 in its "102" or "101" entry means an editor theme. Otherwise the secure
        // setting apply_theme_type must be 1. Any exception gives false.
        val currentIsEditerTheme = try {
            val currentUseId = ThemeUtils.getCurrentUseId(1)
            val tryUseId = TryUseUtils.getTryUseId(ThemeApp.getInstance(), 1)
            if (!TextUtils.isEmpty(tryUseId) && TextUtils.equals(currentUseId, tryUseId)) {
                val infoStr =
                    ProviderPrefs.getString(ThemeApp.getInstance(), "try_use", "tryuse_theme_wallpaper_info")
                LogUtils.d(TAG, "restoreWallpaper: infoStr=$infoStr")
                if (!TextUtils.isEmpty(infoStr)) {
                    val jsonObject = JSONObject(infoStr)
                    val lockCard = jsonObject.optString("102")
                    var result = false
                    if (!TextUtils.isEmpty(lockCard)) {
                        val item = JsonUtils2.json2Bean(
                            lockCard,
                            ThemeWallpaperInfoInUse::class.java
                        )
                        // The lock entry is checked first and the desktop entry is read only when
                        // the lock entry is absent or not 9.
                        result = item.applyScene == 9
                    }
                    if (!result) {
                        val deskCard =
                            jsonObject.optString("101")
                        if (!TextUtils.isEmpty(deskCard)) {
                            val item = JsonUtils2.json2Bean(
                                deskCard,
                                ThemeWallpaperInfoInUse::class.java
                            )
                            result = item.applyScene == 9
                        }
                    }
                    result
                } else {
                    false
                }
            } else {
                GlobalSettingsUtils.getSecureInt(
                    ThemeApp.getInstance(),
                    "apply_theme_type",
                    -1
                ) == 1
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getCurrentIsEditerTheme error " + e.message)
            false
        }

        run copyEditerTheme@{
            if (!currentIsEditerTheme) {
                // The scan below needs at least two map entries; with fewer, nothing is copied.
                if (map.isEmpty() || map.size < 2) {
                    LogUtils.e(TAG, "needCopyEditerThemeFromCurrentFile wallpaperSize is error")
                    return@copyEditerTheme
                }
                // Any map entry with applyScene 9 makes the current wallpapers count as editor
                // made, including the pad clones under 105 and 106.
                val lockWallpaper: ThemeWallpaperInfoInUse? = map[102]
                var mainIsEditerTheme =
                    lockWallpaper != null && lockWallpaper.applyScene == 9
                val desktopWallpaper: ThemeWallpaperInfoInUse? = map[101]
                if (desktopWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (desktopWallpaper.applyScene == 9)
                }
                val secondDesktopWallpaper: ThemeWallpaperInfoInUse? =
                    map[103]
                if (secondDesktopWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (secondDesktopWallpaper.applyScene == 9)
                }
                val secondLockWallpaper: ThemeWallpaperInfoInUse? =
                    map[104]
                if (secondLockWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (secondLockWallpaper.applyScene == 9)
                }
                val darkDeskWallpaper: ThemeWallpaperInfoInUse? =
                    map[106]
                if (darkDeskWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (darkDeskWallpaper.applyScene == 9)
                }
                val darkLockWallpaper: ThemeWallpaperInfoInUse? =
                    map[105]
                if (darkLockWallpaper != null) {
                    mainIsEditerTheme =
                        mainIsEditerTheme or (darkLockWallpaper.applyScene == 9)
                }
                if (!mainIsEditerTheme) {
                    return@copyEditerTheme
                }
            }
            // Copy step: the current edit theme dir goes into the temp edit dir, and the content
            // zip stays out of the copy.
            LogUtils.d(TAG, "getCurrentUnlockAndDeskPaper  copy editer theme")
            val filters = ArrayList<String>()
            filters.add(EditThemePaths.tempContentZip)
            EditThemeFileUtils2.copyEditerThemeFile(
                EditThemePaths.currentEditThemeDir,
                EditThemePaths.tempEditThemeDir,
                filters
            )
        }

        // Non-foldables can always use templates. A foldable with fewer than 4 entries is logged
        // and also gets true.
        val canUseTemplates: Boolean = if (!isFold) {
            true
        } else if (map.isEmpty() || map.size < 4) {
            LogUtils.e(TAG, "needCopyEditerThemeFromCurrentFile wallpaperSize is error")
            true
        } else {
            // A foldable with 4 or more entries holds 101 to 104, which the non-null assertions
            // here rely on.
            val mainLockWallpaper: ThemeWallpaperInfoInUse = map[102]!!
            val secondLockWallpaper: ThemeWallpaperInfoInUse = map[104]!!
            val mainDesktopWallpaper: ThemeWallpaperInfoInUse = map[101]!!
            val secondDesktopWallpaper: ThemeWallpaperInfoInUse =
                map[103]!!
            // When either lock screen was set outside the editor, both lock wallpapers must match
            // or templates are refused; when they match, the second screen's paths are copied into
            // the main entry.
            if (mainLockWallpaper.applyScene != 9 || secondLockWallpaper.applyScene != 9) {
                val doubleLockSame = WallpaperSameHelper
                    .checkLockWallpaperIsSame(mainLockWallpaper, secondLockWallpaper)
                if (!doubleLockSame) {
                    return false to map
                }
                // The same main-then-second copy is repeated for the desktop pair below. Example:
                // main lock applyScene 9 and second lock 2 with matching wallpapers passes;
                // differing ones return false with the map.
                copySecondaryPaths(mainLockWallpaper, secondLockWallpaper)
            }
            if (mainDesktopWallpaper.applyScene != 9 || secondDesktopWallpaper.applyScene != 9) {
                val doubleDeskSame = WallpaperSameHelper
                    .checkDesktopWallpaperIsSame(mainDesktopWallpaper, secondDesktopWallpaper)
                if (!doubleDeskSame) {
                    return false to map
                }
                copySecondaryPaths(mainDesktopWallpaper, secondDesktopWallpaper)
            }
            true
        }
        return canUseTemplates to map
    }

    /**
     * Rebuilds an edit item's templates from a map of resource beans (picture type to slot to
     * bean). First, slot 1 of group 113 is saved into a global template that every global list
     * item is rebound to. Then each picture type's sub templates are rebuilt and bound into the
     * item's object structure, limited by refreshSlotMap.
     */
    fun changeEditThemeByTemplate(
        editThemeItem: EditThemeItem,
        resBeanMap: HashMap<Int, HashMap<Int, EditThemeRelateItemBean>>,
        refreshSlotMap: HashMap<Int, MutableList<Int>?>,
        templateStyle: Int
    ) {
        // The global template step runs only when group 113 has a slot 1 bean.
        resBeanMap[113]?.let { wallpaperMap ->
            if (wallpaperMap[1] != null) {
                val manager = ResAtomizationFileManager
                // The presence of a slot 4 bean chooses which global template variant holds slot
                // 1.
                val globalTemplate = manager.getGlobalTemplate(wallpaperMap.containsKey(4))
                manager.saveAtomizationFiles(
                    globalTemplate,
                    wallpaperMap[1],
                    templateStyle,
                    ""
                )
                // A slot 4 bean is saved into the depth template, and its self data is merged into
                // the main global template, where slot 4 entries win on equal keys.
                wallpaperMap[4]?.let {
                    val templateDepth = manager.getGlobalTemplate(true)
                    manager.saveAtomizationFiles(
                        templateDepth,
                        it,
                        templateStyle,
                        ""
                    )
                    mergeSelfTemplateData(globalTemplate, templateDepth)
                }
                // Existing self-template data on the item is kept; it is filled from the new
                // global template only when empty.
                if (editThemeItem.globalTemplate.selfTemplateData.isEmpty()) {
                    editThemeItem.globalTemplate.selfTemplateData =
                        globalTemplate.selfTemplateData
                }
                for ((pictureType, pictureMap) in editThemeItem.globalList) {
                    for ((compType, info) in pictureMap) {
                        if (info is ITemplateInfo) {
                            info.bindTemplateInfo(
                                editThemeItem,
                                -1,
                                pictureType,
                                compType,
                                globalTemplate,
                                resBeanMap,
                                templateStyle
                            )
                        } else if (info is Map<*, *>) {
                            // Map-shaped entries hold one child per screen; getMapKeyByInfoType
                            // turns the component type into the child key, for example 2 into
                            // 1002.
                            val childInfo =
                                (info as Map<Int, Any?>)[getMapKeyByInfoType(
                                    compType
                                )]
                            if (childInfo is ITemplateInfo) {
                                childInfo.bindTemplateInfo(
                                    editThemeItem,
                                    -1,
                                    pictureType,
                                    compType,
                                    globalTemplate,
                                    resBeanMap,
                                    templateStyle
                                )
                            }
                        }
                    }
                }
            }
        }
        // Style 4 passes an empty color picture template path; other styles pass the 1001 edit
        // info's path, which may be null.
        var colorPictureTemplatePath: String? = ""
        val themeInfo: EditThemeInfo? = editThemeItem.mEditThemeInfoMap[1001] as EditThemeInfo?
        if (templateStyle != 4) {
            colorPictureTemplatePath = themeInfo?.colorPicturetTemplatePath
        }
        resBeanMap.forEach { (pictureType, map) ->
            val templateProviderMap =
                editThemeItem.globalTemplate.subTempleHashMap[pictureType] ?: LinkedHashMap()
            // Desktop group 109 keeps sub template 3 only while the 1001 edit info follows with 3
            // or 4; other groups keep 3 only when their beans include slot 3. Example: follow 2
            // removes sub template 3 from 109.
            if (pictureType == 109) {
                if (themeInfo == null || themeInfo.isDesktopFollow != 4) {
                    if (themeInfo == null || themeInfo.isDesktopFollow != 3) {
                        if (templateProviderMap.containsKey(3)) {
                            templateProviderMap.remove(3)
                        }
                    }
                }
            } else if (!map.containsKey(3)) {
                templateProviderMap.remove(3)
            }
            // Slot 4 beans are not processed in this loop; for group 113, slot 4 went through the
            // depth template above.
            for ((compType, bean) in map) {
                if (compType != 4) {
                    processSingleTemplate(
                        bean,
                        compType,
                        templateProviderMap,
                        templateStyle,
                        colorPictureTemplatePath
                    )
                }
            }
            // The map is written back whether it was found or newly made, so every picture type in
            // resBeanMap ends up with an entry.
            editThemeItem.globalTemplate.subTempleHashMap[pictureType] = templateProviderMap
            val objectInfoMap = editThemeItem.objectStructureList[pictureType]
            // With no refresh list, or an empty one, every sub template is rebound; otherwise only
            // listed component types are. Example: a list of [1] skips sub templates 2 and 3.
            templateProviderMap.forEach { (compType, path) ->
                if ((refreshSlotMap[pictureType] != null)
                    && refreshSlotMap[pictureType]!!.isNotEmpty() && !refreshSlotMap[pictureType]!!
                        .contains(compType)
                ) {
                    return@forEach
                }
                // The object structure entry is either one template info or a map of them; any
                // other value is left unbound.
                when (objectInfoMap) {
                    is ITemplateInfo -> {
                        objectInfoMap.bindTemplateInfo(
                            editThemeItem, pictureType, 1001,
                            compType, path, map[compType], templateStyle
                        )
                    }
                    is Map<*, *> -> {
                        (objectInfoMap as Map<Any?, Any?>).forEach { _, info ->
                            if (info is ITemplateInfo) {
                                info.bindTemplateInfo(
                                    editThemeItem, pictureType, 1001,
                                    compType, path, map[compType], templateStyle
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将推荐主题的ThemeWallpaperInfo信息拷贝到当前编辑主题的ThemeWallpaperInfo
     * @param currentWallpaperInfo 当前编辑主题的ThemeWallpaperInfo
     * @param recommendWallpaperInfo 推荐主题的ThemeWallpaperInfo
     * @param isBindIntentApply 是否绑定意图应用
     */
    fun changeWallpaperInfoByRecommendTheme(
        currentWallpaperInfo: ThemeWallpaperInfo,
        recommendWallpaperInfo: ThemeWallpaperInfo,
        isBindIntentApply: Boolean
    ) {
        // Copies a recommended theme's wallpaper identity into the current one in two phases. The
        // first phase runs only when the types differ, and the second runs always. The id is
        // copied in the first phase only when the current info is already text-depth (8001), since
        // its customSubType has not changed yet.
        if (currentWallpaperInfo.type != recommendWallpaperInfo.type) {
            currentWallpaperInfo.type = recommendWallpaperInfo.type
            currentWallpaperInfo.subType = recommendWallpaperInfo.subType
            if (isTextDepthTemple(currentWallpaperInfo)) {
                currentWallpaperInfo.id = recommendWallpaperInfo.id
            }
            currentWallpaperInfo.wallpaperCustomProperty =
                recommendWallpaperInfo.wallpaperCustomProperty
            currentWallpaperInfo.supportApplyType = recommendWallpaperInfo.supportApplyType
            currentWallpaperInfo.packageName = recommendWallpaperInfo.packageName
            currentWallpaperInfo.serviceName = recommendWallpaperInfo.serviceName
            // A switch to type 2 makes the current picture paths double as origin thumbnails,
            // unless bound intent apply is on.
            if (recommendWallpaperInfo.type == 2) {
                if (!isBindIntentApply) {
                    currentWallpaperInfo.extraPath.originDefaultThumbPath =
                        currentWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                    currentWallpaperInfo.extraPath.originLockThumbPath =
                        currentWallpaperInfo.wallpaperPath.originWallpaperLockPath
                    currentWallpaperInfo.extraPath.originLockThumbLandPath =
                        currentWallpaperInfo.wallpaperPath.originLockLandPath
                    currentWallpaperInfo.extraPath.originThumbLandPath =
                        currentWallpaperInfo.wallpaperPath.originDesktopLandPath
                    currentWallpaperInfo.extraPath.secondaryOriginLockThumbPath =
                        currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                    currentWallpaperInfo.extraPath.secondaryOriginDefaultThumbPath =
                        currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath
                }
            } else {
                // Switching to any other type does the reverse: the origin thumbnails become the
                // picture paths, and templatePath is cleared.
                currentWallpaperInfo.wallpaperPath.originWallpaperDesktopPath =
                    currentWallpaperInfo.extraPath.originDefaultThumbPath
                currentWallpaperInfo.wallpaperPath.originWallpaperLockPath =
                    currentWallpaperInfo.extraPath.originLockThumbPath
                currentWallpaperInfo.wallpaperPath.originLockLandPath =
                    currentWallpaperInfo.extraPath.originLockThumbLandPath
                currentWallpaperInfo.wallpaperPath.originDesktopLandPath =
                    currentWallpaperInfo.extraPath.originThumbLandPath
                currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath =
                    currentWallpaperInfo.extraPath.secondaryOriginLockThumbPath
                currentWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath =
                    currentWallpaperInfo.extraPath.secondaryOriginDefaultThumbPath
                currentWallpaperInfo.templatePath = ""
            }
        }
        // A type 2 recommendation always overwrites subtype, template path, id, custom property
        // and AOD data. Other recommendations keep the current id, reset AOD data, and change
        // subType only for live photos.
        if (recommendWallpaperInfo.type == 2) {
            currentWallpaperInfo.type = recommendWallpaperInfo.type
            currentWallpaperInfo.subType = recommendWallpaperInfo.subType
            currentWallpaperInfo.customConvertInfo.customSubType =
                recommendWallpaperInfo.customConvertInfo.customSubType
            currentWallpaperInfo.supportApplyType = recommendWallpaperInfo.supportApplyType
            currentWallpaperInfo.packageName = recommendWallpaperInfo.packageName
            currentWallpaperInfo.serviceName = recommendWallpaperInfo.serviceName
            currentWallpaperInfo.templatePath = recommendWallpaperInfo.templatePath
            currentWallpaperInfo.id = recommendWallpaperInfo.id
            currentWallpaperInfo.wallpaperCustomProperty =
                recommendWallpaperInfo.wallpaperCustomProperty
            currentWallpaperInfo.aodInfo = recommendWallpaperInfo.aodInfo
        } else {
            if (currentWallpaperInfo.isLivePhoto()) {
                currentWallpaperInfo.subType = recommendWallpaperInfo.subType
            }
            currentWallpaperInfo.aodInfo = ThemeWallpaperInfo.AodInfo()
        }
    }
    
    /**
     * 检查解锁或者锁屏范围是否合法
     * @param screenRange 范围
     * @return 是否合法
     */
    fun checkLockScreenRange(screenRange: Int): Boolean {
        // Valid lock and desktop screen ranges are 1001 and 1002; other values are logged as
        // errors and give false.
        return if (screenRange != 1001 && screenRange != 1002) {
            LogHelper.logIntError(
                "createLockWallpaperInfoForApply screenRange is error ",
                screenRange,
                "EditerPaperManager"
            )
            false
        } else true
    }
    
    /**
     * 将兼容类型校正为标准类型
     * @param screenRange 范围
     * @return 校正后范围
     */
    fun checkScreenRange(screenRange: Int): Int {
        // Folds compatible screen codes into 1001 or 1002: 101, 102, 105 and 106 become 1001, 103
        // and 104 become 1002. Other values, such as 1003, come back unchanged.
        return when (screenRange) {
            1002, 1001 -> {
                screenRange
            }
            101, 102, 105, 106 -> {
                1001
            }
            103, 104 -> {
                1002
            }
            else -> {
                screenRange
            }
        }
    }
    
    /**
     * 比对两份壁纸编辑组件是否一致
     * @param paperInfo1 壁纸编辑组件
     * @param paperInfo2 壁纸编辑组件
     * @param compType 组件对应屏幕范围
     * @return 是否一致
     */
    fun compareWallpaperIsSame(paperInfo1: PaperInfo?, paperInfo2: PaperInfo?, compType: Int): Boolean {
        // Decides whether the same slot of two paper infos holds the same wallpaper. compType
        // picks the slot (1, 2 or 3) and any other value gives false. Only slot 1 also compares
        // the mask path and the template source.
        if (paperInfo1 == null || paperInfo2 == null) {
            return false
        }
        var origin: ThemeWallpaperInfo?
        var current: ThemeWallpaperInfo?
        var originMaskPath = ""
        var currentMaskPath = ""
        var originSrcPath: String? = null
        var currentSrcPath: String? = null
        when (compType) {
            1 -> {
                origin = paperInfo1.getWallpaperInfo(1)
                current = paperInfo2.getWallpaperInfo(1)
                originMaskPath = paperInfo1.getPictureEditerComp(1).maskPath
                currentMaskPath = paperInfo2.getPictureEditerComp(1).maskPath
                originSrcPath = paperInfo1.getPictureEditerComp(1).templateSrc
                currentSrcPath = paperInfo2.getPictureEditerComp(1).templateSrc
            }
            2 -> {
                origin = paperInfo1.getWallpaperInfo(2)
                current = paperInfo2.getWallpaperInfo(2)
            }
            3 -> {
                origin = paperInfo1.getWallpaperInfo(3)
                current = paperInfo2.getWallpaperInfo(3)
            }
            else -> {
                return false
            }
        }
        // Type, subType, resId, innerId, customSubType, package and service must all agree before
        // files are compared.
        if (origin?.type == current?.type && origin?.subType == current?.subType) {
            if (TextUtils.equals(current?.id?.resId, origin?.id?.resId)
                && origin?.id?.innerId == current?.id?.innerId
                && origin?.customConvertInfo?.customSubType == current?.customConvertInfo?.customSubType
                && TextUtils.equals(current?.packageName, origin?.packageName)
                && TextUtils.equals(current?.serviceName, origin?.serviceName)) {
                // On a foldable, masks from one wallpaper and two non-empty template sources are
                // decided by FileCacheManager and the live photo data alone.
                if (CommonUtils2.getInstance().isFold()
                    && FileCacheManager().belongToSameWallpaper(originMaskPath, currentMaskPath)
                    && !TextUtils.isEmpty(originSrcPath) && !TextUtils.isEmpty(currentSrcPath)) {
                    return FileCacheManager().belongToSameWallpaper(originSrcPath!!, currentSrcPath!!)
                            && LivePhotoUtils.isLivePhotoDataSame(origin, current)
                }
                ThemeLog.i("EditerPaperManager", "compareWallpaperIsSame originMaskPath=$originMaskPath, currentMaskPath=$currentMaskPath")
                // Masks and templates match by equal text or by isSameWallpaperFile. For slots 2
                // and 3 the masks stay "" and the sources stay null, so equal text passes and only
                // identity and live photo data count.
                val maskIsSame = TextUtils.equals(originMaskPath, currentMaskPath) || isSameWallpaperFile(originMaskPath, currentMaskPath)
                val templateIsSame = TextUtils.equals(originSrcPath, currentSrcPath) || isSameWallpaperFile(originSrcPath, currentSrcPath)
                return maskIsSame && templateIsSame && LivePhotoUtils.isLivePhotoDataSame(origin, current)
            }
        }
        return false
    }

    /**
     * Checks that the image file for a wallpaper can be decoded. It returns false for a null info,
     * a missing file, or a failed decode.
     */
    fun doWallpaperInfoImageCheck(info: ThemeWallpaperInfo?, viewType: PreviewType): Boolean {
        if (info == null) {
            ThemeLog.e("EditerPaperManager", "doImageCheck not support")
            return false
        }
        // Orientation 2 is used only on a pad shown in landscape; every other device checks
        // portrait paths.
        val isLandscape = CommonUtils2.getInstance().isPad() &&
                PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
        val orientation = if (isLandscape) 2 else 1
        val mainScreenPath = getWallpaperImagePathByInfo(info, viewType, 1001, orientation)
        val secondaryScreenPath = getWallpaperImagePathByInfo(info, viewType, 1002, orientation)
        // A foldable checks the main screen path on the inner screen and the secondary path
        // otherwise; pads and phones check the main path.
        val finalPath = when {
            CommonUtils2.getInstance().isFold() -> {
                if (FoldScreenUtils.isInnerScreen()) mainScreenPath else secondaryScreenPath
            }
            CommonUtils2.getInstance().isPad() -> mainScreenPath
            else -> mainScreenPath
        }
        if (!MiscHelpers.fileExists(finalPath)) {
            return false
        }
        // The whole image is decoded here, not just its size, so a large file costs its full pixel
        // memory.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(finalPath)
        return !BitmapUtils.isBitmapRecycled(bitmap)
    }

    // screenRange 1002 is the secondary screen, orientation 2 is landscape
    fun copySrcWallpaperRes(wallpaperInfo: ThemeWallpaperInfo, viewType: PreviewType, screenRange: Int, orientation: Int, destPath: String) {
        // Copies one wallpaper's origin resource for a screen into destPath and records where it
        // went. An existing origin is copied. For type 9 the processed wallpaper path becomes
        // destPath, while other types keep the origin path as their thumbnail. A missing origin is
        // rebuilt from the wallpaper service only for type 9.
        val srcWallpaperPath = getWallpaperOriginImagePathByInfo(wallpaperInfo, viewType, screenRange, orientation)
        val type = wallpaperInfo.type
        if (viewType == PreviewType.LockScreen) {
            if (!TextUtils.isEmpty(srcWallpaperPath) && MiscHelpers.fileExists(srcWallpaperPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(srcWallpaperPath, destPath)
                if (type == 9) {
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperLockLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperLockPath = destPath
                        }
                    }
                } else {
                    // Non-type-9 wallpapers record the source path, not destPath, as their lock
                    // thumbnail.
                    if (screenRange == 1002) {
                        wallpaperInfo.extraPath.secondaryLockThumbPath = srcWallpaperPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.extraPath.defaultLockThumbLandPath = srcWallpaperPath
                        } else {
                            wallpaperInfo.extraPath.defaultLockThumbPath = srcWallpaperPath
                        }
                    }
                }
            } else {
                if (type == 9) {
                    val systemOperate = ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (systemOperate != null) {
                        // A default lock wallpaper is saved with code 102, even for screen 1002.
                        if (wallpaperInfo.isDefaultWallpaper) {
                            systemOperate.saveDefaultWallpaperImgToFile(102, destPath)
                        } else {
                            // A missing type 9 origin falls back to the in-use lock image (104,
                            // 106 or 102), then to the in-use desktop image (103, 105 or 101),
                            // then to the default image for 104 or 102.
                            val source: Bitmap?
                            if (screenRange == 1002) {
                                source = systemOperate.getWallpaperImgInUse(104)
                            } else {
                                if (orientation == 2) {
                                    source = systemOperate.getWallpaperImgInUse(106)
                                } else {
                                    source = systemOperate.getWallpaperImgInUse(102)
                                }
                            }
                            if (source != null) {
                                ThemeFileUtils.saveBitmapFile(source, destPath)
                            } else {
                                val fallbackSource: Bitmap?
                                if (screenRange == 1002) {
                                    fallbackSource = systemOperate.getWallpaperImgInUse(103)
                                } else {
                                    if (orientation == 2) {
                                        fallbackSource = systemOperate.getWallpaperImgInUse(105)
                                    } else {
                                        fallbackSource = systemOperate.getWallpaperImgInUse(101)
                                    }
                                }
                                if (fallbackSource != null) {
                                    ThemeFileUtils.saveBitmapFile(fallbackSource, destPath)
                                } else {
                                    if (screenRange == 1002) {
                                        systemOperate.saveDefaultWallpaperImgToFile(104, destPath)
                                    } else {
                                        systemOperate.saveDefaultWallpaperImgToFile(102, destPath)
                                    }
                                }
                            }
                        }
                    }
                    // Lock paths are set to destPath even when no service was found and nothing
                    // was written.
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperLockLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperLockPath = destPath
                        }
                    }
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            if (!TextUtils.isEmpty(srcWallpaperPath) && MiscHelpers.fileExists(srcWallpaperPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(srcWallpaperPath, destPath)
                if (type == 9) {
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopPath = destPath
                        }
                    }
                } else {
                    // As on the lock screen, non-type-9 desktop wallpapers record the source path
                    // as their thumbnail.
                    if (screenRange == 1002) {
                        wallpaperInfo.extraPath.secondaryThumbPath = srcWallpaperPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.extraPath.defaultThumbLandPath = srcWallpaperPath
                        } else {
                            wallpaperInfo.extraPath.defaultThumbPath = srcWallpaperPath
                        }
                    }
                }
            } else {
                if (type == 9) {
                    val systemOperate = ServiceLocator.getService(WallpaperOperateService::class.java)
                    // The desktop service is used without a null check, and a default desktop
                    // wallpaper is saved with code 101 for every screen.
                    if (wallpaperInfo.isDefaultWallpaper) {
                        systemOperate.saveDefaultWallpaperImgToFile(101, destPath)
                    } else {
                        val source: Bitmap?
                        if (screenRange == 1002) {
                            source = systemOperate.getWallpaperImgInUse(103)
                        } else {
                            if (orientation == 2) {
                                source = systemOperate.getWallpaperImgInUse(105)
                            } else {
                                source = systemOperate.getWallpaperImgInUse(101)
                            }
                        }
                        if (source != null) {
                            ThemeFileUtils.saveBitmapFile(source, destPath)
                        } else {
                            // The desktop fallback skips the lock images and goes straight to the
                            // default image for 101.
                            systemOperate.saveDefaultWallpaperImgToFile(101, destPath)
                        }
                    }
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopPath = destPath
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills an apply ThemeItem with JSON for each lock and desktop wallpaper to apply. A null
     * context, a null edit item, or neither lock nor desktop leaves the item unchanged.
     */
    fun createApplyWallThemeItem(themeWallpaperItem: ThemeItem, context: Context?, isApplyLock: Boolean, isApplyDesk: Boolean, edittheme: EditThemeItem?) {
        if (context == null) {
            return
        }
        if (edittheme == null) {
            return
        }
        if (!isApplyLock && !isApplyDesk) {
            return
        }

        // Category 32 is set on the item before any wallpaper data is added.
        themeWallpaperItem.category = 32
        val isFold = CommonUtils2.getInstance().isFold()
        val isPad = CommonUtils2.getInstance().isPad()
        // The main lock JSON is always added for a lock apply; foldables add the secondary screen,
        // and pads add landscape as a separate entry.
        if (isApplyLock) {
            themeWallpaperItem.putExtraParams("extraParamMainLockWallpaper",
                createLockWallpaperInfoForApply(context, edittheme, 1001, 1))
            // The editor callback registered under 101 may be null; it is passed on unchecked.
            val callback = ProcessCommunicationManager.getInstance(context).getEditerCallbacks().get(101) as IEditorCallback?
            val keyguardBridge = KeyguardBridge
            // applyCydaLio runs for 1001, and on foldables also for 1002, after the matching JSON
            // is created.
            if (isFold) {
                themeWallpaperItem.putExtraParams("extraParamSecondaryLockWallpaper",
                    createLockWallpaperInfoForApply(context, edittheme, 1002, 1))
                keyguardBridge.applyCydaLio(callback, 1001)
                keyguardBridge.applyCydaLio(callback, 1002)
            } else {
                if (isPad) {
                    themeWallpaperItem.putExtraParams("extraParamLandLockWallpaper",
                        createLockWallpaperInfoForApply(context, edittheme, 1001, 2))
                    keyguardBridge.applyCydaLio(callback, 1001)
                } else {
                    keyguardBridge.applyCydaLio(callback, 1001)
                }
            }
        }
        if (isApplyDesk) {
            themeWallpaperItem.putExtraParams("extraParamMainDeskWallpaper",
                createDeskWallpaperInfoForApply(context, edittheme, 1001, 1))
            // Desktop apply follows the same rule: fold adds the secondary screen, and pad adds
            // landscape only when the device is not a foldable.
            if (isFold) {
                themeWallpaperItem.putExtraParams("extraParamSecondaryDeskWallpaper",
                    createDeskWallpaperInfoForApply(context, edittheme, 1002, 1))
            } else {
                if (isPad) {
                    themeWallpaperItem.putExtraParams("extraParamLandDeskWallpaper",
                        createDeskWallpaperInfoForApply(context, edittheme, 1001, 2))
                }
            }
        }
    }

    /**
     * Reads the changed-desktop wallpaper info from the edit theme folder and stores it under slot
     * 2 of deskSlotBeanMap. Empty JSON adds nothing.
     */
    fun createDeskChangeEditThemeRelateItemBean(file: File, deskSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>) {
        val json = com.vivo.wallet.pay.plugin.model.PluginUtils.getRelateInfo(file, "getAbsolutePath(...)",
            FileCacheManager.fileDirHelper, 281)
        if (!TextUtils.isEmpty(json)) {
            var inUseInfo: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(json,
                ThemeWallpaperInfoInUse::class.java)
            // On a foldable, a live photo without a second video path reuses the main video path.
            if (TextUtils.isEmpty(inUseInfo.wallpaperCanSwapPath.secondVideoPath)
                && CommonUtils2.getInstance().isFold()
                && inUseInfo.isLivePhoto()) {
                val canSwap = inUseInfo.wallpaperCanSwapPath
                canSwap.secondVideoPath = canSwap.videoPath
            }
            val modelBean = EditThemeRelateItemBean()
            // A resource that passes verification keeps its info and is marked as editor made with
            // the current edit theme version.
            if (ServiceLocator.getService(WallpaperOperateService::class.java)!!.verifyResByWallPaperInfo(inUseInfo)) {
                modelBean.useResSubType = EditThemePaths.editThemeVersion
                modelBean.applyScene = 9
            } else {
                // A resource that fails verification is replaced by the service's default
                // wallpaper info and flagged to convert to default.
                modelBean.needConvertToDefault = true
                inUseInfo = GsonUtil.json2Bean(ServiceLocator.getService(WallpaperOperateService::class.java)!!.getDefaultWallpaperInfo(ThemeWallpaperInfoInUse()),
                    ThemeWallpaperInfoInUse::class.java)
            }
            // The template type is the customSubType of whichever info remains.
            modelBean.templateType = inUseInfo.customConvertInfo.customSubType
            modelBean.themeWallpaperInfo = inUseInfo
            deskSlotBeanMap.put(2, modelBean)
        }
    }

    /**
     * Reads the out-desktop wallpaper info and stores it under slot 3 of deskSlotBeanMap. Entries
     * with type 0 or below, and empty JSON, add nothing; there is no foldable video fix here.
     */
    fun createDeskOutEditThemeRelateItemBean(file: File, deskSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>) {
        val json = com.vivo.wallet.pay.plugin.model.PluginUtils.getRelateInfo(file, "getAbsolutePath(...)",
            FileCacheManager.fileDirHelper, 371)
        if (!TextUtils.isEmpty(json)) {
            var inUseInfo: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(json,
                ThemeWallpaperInfoInUse::class.java)
            if (inUseInfo.type > 0) {
                val modelBean = EditThemeRelateItemBean()
                if (ServiceLocator.getService(WallpaperOperateService::class.java)!!.verifyResByWallPaperInfo(inUseInfo)) {
                    modelBean.useResSubType = EditThemePaths.editThemeVersion
                    modelBean.applyScene = 9

                } else {
                    modelBean.needConvertToDefault = true
                    inUseInfo = GsonUtil.json2Bean(ServiceLocator.getService(WallpaperOperateService::class.java)!!.getDefaultWallpaperInfo(ThemeWallpaperInfoInUse()),
                        ThemeWallpaperInfoInUse::class.java)
                }
                modelBean.templateType = inUseInfo.customConvertInfo.customSubType

                modelBean.themeWallpaperInfo = inUseInfo
                deskSlotBeanMap.put(3, modelBean)
            }
        }
    }

    /**
     * Builds the desktop apply JSON for one screen and orientation. It returns "" for a screen
     * range other than 1001 or 1002.
     */
    fun createDeskWallpaperInfoForApply(context: Context?, edittheme: EditThemeItem, screenRange: Int, orientation: Int): String {
        val deskTopScreenRange = screenRange
        if (!checkLockScreenRange(deskTopScreenRange)) {
            return ""
        }
        val editInfo = edittheme.getEditThemeInfoByScreenRange(deskTopScreenRange, orientation)
        val paperInfo = edittheme.getDeskPaperInfoByScreenRange(deskTopScreenRange, orientation)
        // Under the OS 2.0 unlock style, needConvertByOriginUnlock is true, so
        // createWallpaperInfoInUse leaves needConvert false.
        val isOs20 = edittheme.themeUnlockInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
        needRenderWallpaperByPicture(edittheme, PreviewType.DESKTOP)
        val info = createWallpaperInfoInUse(paperInfo, editInfo, PreviewType.DESKTOP, isOs20, screenRange, orientation)
        val customConvertInfo = info?.customConvertInfo
        // isDeepOpened uses 0 as on. Example: on a foldable with customSubType 2001 and
        // isDeepSwitchState true, it is 0; with the switch off, it is 1.
        if (CommonUtils2.getInstance().isFold() && info != null
            && customConvertInfo != null && customConvertInfo.customSubType == 2001) {
            info.isDeepOpened = if (editInfo != null && editInfo.isDeepSwitchState) 0 else 1
        } else {
            if (info != null && customConvertInfo != null
                && customConvertInfo.customSubType == 8001) {
                // Text-depth (8001) wallpapers take the edit info's value only while the inner
                // static state is 1; otherwise deep is written as off (1).
                info.isDeepOpened = if (editInfo != null && editInfo.deepOpenedCanSwapState != null && editInfo.deepOpenedCanSwapState.wallpaperInnerStaticState == 1) editInfo.isDeepOpened else 1
            } else if (editInfo != null && info != null) {
                info.isDeepOpened = editInfo.isDeepOpened
            }
        }
        // Blur state is copied from the edit info when both edit info and wallpaper exist.
        if (editInfo != null && info != null) {
            info.isBlurOpen = editInfo.isBlurOpen
        }
        return GsonUtil.bean2Json(info)
    }

    fun createEditThemeItemByHistory(resPath: String, context: Context, isTimed: Boolean): EditThemeItem {
        val tempFullDir = EditThemePaths.tempEditThemeDir
        // The temp edit theme dir is wiped first, so only the history files are there when
        // loading.
        ApplyThemeUtils.rmFile(File(tempFullDir))
        val sNoNeedUnzipFileList = ArrayList<String>()
        sNoNeedUnzipFileList.add(EditThemePaths.tempContentZip)
        // The history package is copied into the temp dir, and the content zip is left out of the
        // copy.
        EditThemeFileUtils2.copyEditerThemeFile(resPath, tempFullDir, sNoNeedUnzipFileList)
        // Mode 2 loads a history edit theme; the result is asserted non-null.
        val editThemeItem = LocalEditThemeLoader.loadHistoryEditThemeFromThemeFile(context, File(tempFullDir), 2)!!
        // The item records the original resPath, not the temp folder it was loaded from.
        editThemeItem.path = resPath
        // A snapshot is saved, so a later comparison can tell whether the wallpaper changed after
        // loading.
        WallpaperChangeDetector.saveForCompare(editThemeItem, 2, true)
        return editThemeItem
    }

    /**
     * Wraps an in-use wallpaper in a relate bean, copying its customSubType as the template type
     * and its applyScene.
     */
    fun createEditThemeRelateItemBean(wallpaper: ThemeWallpaperInfoInUse): EditThemeRelateItemBean {
        val modelBean = EditThemeRelateItemBean()
        modelBean.templateType = wallpaper.customConvertInfo.customSubType
        modelBean.applyScene = wallpaper.applyScene
        modelBean.themeWallpaperInfo = wallpaper
        return modelBean
    }

    /**
     * Builds the lock apply JSON for one screen and orientation. It follows the desktop rules,
     * plus a raster case that uses the raster deep state.
     */
    fun createLockWallpaperInfoForApply(context: Context?, edittheme: EditThemeItem, screenRange: Int, orientation: Int): String {
        val lockScreenRange = screenRange
        if (!checkLockScreenRange(lockScreenRange)) {
            return ""
        }
        val editInfo = edittheme.getEditThemeInfoByScreenRange(lockScreenRange, orientation)
        val paperInfo = edittheme.getLockPaperInfoByScreenRange(lockScreenRange, orientation)
        needRenderWallpaperByPicture(edittheme, PreviewType.LockScreen)
        // Under the OS 2.0 unlock style, needConvert stays false on the result.
        val wallpaper = createWallpaperInfoInUse(
            paperInfo,
            editInfo,
            PreviewType.LockScreen,
            edittheme.themeUnlockInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20,
            screenRange, orientation)
        val customConvertInfo = wallpaper?.customConvertInfo
        if (CommonUtils2.getInstance().isFold() && wallpaper != null
            && customConvertInfo != null && customConvertInfo.customSubType == 2001) {
            wallpaper.isDeepOpened = if (editInfo != null && editInfo.isDeepSwitchState) 0 else 1
        } else {
            if (wallpaper != null && customConvertInfo != null
                && customConvertInfo.customSubType == 8001) {
                wallpaper.isDeepOpened = if (editInfo != null && editInfo.deepOpenedCanSwapState != null && editInfo.deepOpenedCanSwapState.wallpaperInnerStaticState == 1) editInfo.isDeepOpened else 1
            } else if (CenterRectHelper.rasterDeepCheck(wallpaper)) {
                if (editInfo != null && wallpaper != null) {
                    wallpaper.isDeepOpened = editInfo.isRasterDeepOpened
                }
            } else if (editInfo != null && wallpaper != null) {
                wallpaper.isDeepOpened = editInfo.isDeepOpened
            }
        }
        if (editInfo != null && wallpaper != null) {
            wallpaper.isBlurOpen = editInfo.isBlurOpen
        }
        return GsonUtil.bean2Json(wallpaper)
    }

    /**
     * True for a null wallpaper, or under the OS 2.0 unlock style for customSubType 1001, 1005,
     * 1007 or 8001.
     */
    fun currentWallpaperNeedFallbackByUnlockStyle(currentWallpaper: ThemeWallpaperInfo?, unlockStyle: Int): Boolean {
        return (currentWallpaper == null) || ((unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20)
            && whenOriginUnlockNeedConvertDefault(currentWallpaper.customConvertInfo.customSubType))
    }

    /**
     * Builds an EditThemeItem from the current in-use wallpapers. wallpaperMap is keyed 101, 102
     * and optionally 110 for ZalviDor. It fills relate-bean maps for group 110 (global subtype),
     * 113 (lock) and 109 (desktop), then passes them to getEditThemeByTemplate. Without both 101
     * and 102 it returns an empty item. isRecovery replaces everything with default wallpapers.
     */
    fun getCurrentEditThemeByTemplate(
        context: Context,
        wallpaperMap: HashMap<Int, ThemeWallpaperInfoInUse>,
        editThemeSubType: Int,
        isRecovery: Boolean,
        currentUseType: Int
    ): EditThemeItem {
        val useLockWallPaper = wallpaperMap[102]
        val useDesktopWallPaper = wallpaperMap[101]

        if(useLockWallPaper == null || useDesktopWallPaper == null) return EditThemeItem()

        // The bean maps are keyed picture type, then slot: slot 1 is the main wallpaper, 2 the
        // changed one, 3 the out one and 4 the bound ZalviDor one.
        val editThemeResBeanMap =
            LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>()
        val editThemeRelateItemBean = EditThemeRelateItemBean()
        editThemeRelateItemBean.subType = editThemeSubType
        val globalSlotBeanMap = LinkedHashMap<Int, EditThemeRelateItemBean>()
        globalSlotBeanMap[1] = editThemeRelateItemBean
        editThemeResBeanMap[110] = globalSlotBeanMap
        // A 110 entry is the ZalviDor wallpaper; it later decides slots 3 and 4 of group 113.
        val useLiveWallPaper = wallpaperMap[110]

        val deskSlotBeanMap =
            editThemeResBeanMap[113]?:
            LinkedHashMap()
        val deskOutSlotBeanMap =
            editThemeResBeanMap[109]?:
            LinkedHashMap()

        val mWallpaperOperateService =
            ServiceLocator.getService(WallpaperOperateService::class.java)
        if (isRecovery) {
            val defaultUseType = mWallpaperOperateService.getDefaultWallpaperInfo(useLockWallPaper)
            val defUseBean = JsonUtils2.json2Bean(defaultUseType, ThemeWallpaperInfoInUse::class.java)

            //前景壁纸中添加默认壁纸
            deskSlotBeanMap[1] = createEditThemeRelateItemBean(defUseBean!!)
            // The same default bean object is stored in slot 1 of both 113 and 109.
            deskOutSlotBeanMap[1] = createEditThemeRelateItemBean(defUseBean)

            val tempFile = File(EditThemePaths.tempEditThemeDir)
            // Recovery still reads the changed (slot 2) and out (slot 3) desktop beans from the
            // temp edit folder into 109.
            createDeskChangeEditThemeRelateItemBean(tempFile, deskOutSlotBeanMap)
            createDeskOutEditThemeRelateItemBean(tempFile, deskOutSlotBeanMap)
        } else {
            val tempFile = File(EditThemePaths.tempEditThemeDir)
            // This reads the 113 and 109 slot 1 beans, the desktop slot 2 and 3 beans and the
            // ZalviDor slot 4 bean from the temp edit folder. The steps below then override them
            // from the in-use wallpapers.
            setWallpaperBeanMap(
                context,
                tempFile,
                deskSlotBeanMap,
                deskOutSlotBeanMap,
                currentUseType,
                useLiveWallPaper
            )

            //桌面壁纸判断是否需要转换为跟随
            var isNeedConvertWhenTryBackUse = false

            // Neither screen came from the editor, and the desktop can follow the lock screen:
            // both slot 1 beans come from the in-use wallpapers, or from the default when the lock
            // wallpaper fails verification.
            if (useLockWallPaper.applyScene != 9
                && useDesktopWallPaper.applyScene != 9 &&
                needConvertOutToFollow(useLockWallPaper, useDesktopWallPaper)
            ) {
                //需要从锁屏转换成跟随锁屏
                if (mWallpaperOperateService.verifyResByWallPaperInfo(useLockWallPaper)) {
                    deskSlotBeanMap[1] =
                        createEditThemeRelateItemBean(
                            useLockWallPaper
                        )
                    deskOutSlotBeanMap[1] =
                        createEditThemeRelateItemBean(
                            useDesktopWallPaper
                        )
                } else {
                    // Each failed verification asks the service for a fresh default wallpaper
                    // info.
                    val defaultUseType = ThemeWallpaperInfoInUse()
                    val defaultWallPaper = ServiceLocator.getService(WallpaperOperateService::class.java)
                        .getDefaultWallpaperInfo(defaultUseType)
                    val defUseBean = JsonUtils2.json2Bean(defaultWallPaper, ThemeWallpaperInfoInUse::class.java)

                    val backgroundItem = createEditThemeRelateItemBean(defUseBean)
                    backgroundItem.needConvertToDefault = true
                    val backgroundOutItem = createEditThemeRelateItemBean(defUseBean)
                    backgroundOutItem.needConvertToDefault = true
                    deskSlotBeanMap[1] = backgroundItem
                    deskOutSlotBeanMap[1] = backgroundOutItem
                }
            } else {
                // A desktop not set by the editor goes into 109 slot 3, the out slot: the in-use
                // desktop when it verifies, else a default flagged to convert.
                if (useDesktopWallPaper.applyScene != 9) {
                    if (mWallpaperOperateService.verifyResByWallPaperInfo(
                            useDesktopWallPaper
                        )
                    ) {
                        deskOutSlotBeanMap[3] =
                            createEditThemeRelateItemBean(
                                useDesktopWallPaper
                            )
                    } else {
                        val defaultUseType = ThemeWallpaperInfoInUse()
                        val defaultWallPaper = ServiceLocator.getService(WallpaperOperateService::class.java)
                            .getDefaultWallpaperInfo(defaultUseType)
                        val defUseBean = JsonUtils2.json2Bean(defaultWallPaper, ThemeWallpaperInfoInUse::class.java)

                        val backgroundOutItem = createEditThemeRelateItemBean(
                            defUseBean
                        )
                        backgroundOutItem.needConvertToDefault = true
                        deskOutSlotBeanMap[3] = backgroundOutItem
                    }
                }
                // For a lock not set by the editor, needConvertWhenVerifyFail becomes true only
                // for a ZalviDor entry whose customSubType is not 3; that blocks the try-use
                // branch below.
                if (useLockWallPaper.applyScene != 9) {
                    var needConvertWhenVerifyFail = false
                    useLiveWallPaper
                        ?.let { it ->
                            if (it.customConvertInfo.customSubType != 3) {
                                val liveWallPaper = it
                                createEditThemeRelateItemBean(
                                    liveWallPaper
                                )
                                needConvertWhenVerifyFail = true
                            }
                        }

                    // Try-use locks are type 2 with subType 4, 5 or 6, or type 9 that the service
                    // reports as try-use.
                    when (useLockWallPaper.type) {
                        2 ->
                            isNeedConvertWhenTryBackUse =
                                4 == useLockWallPaper.subType ||
                                        5 == useLockWallPaper.subType ||
                                        6 == useLockWallPaper.subType
                        9 ->
                            isNeedConvertWhenTryBackUse =
                                ServiceLocator.getService(WallpaperOperateService::class.java)
                                    ?.isTryUseWallPaperByInfo(useLockWallPaper) == true
                    }

                    // A try-use lock goes to 113 slot 3, using the ZalviDor entry if present,
                    // otherwise the lock; other locks go to slot 1 when verified, or a default
                    // when not.
                    if (isNeedConvertWhenTryBackUse && !needConvertWhenVerifyFail) {
                        deskSlotBeanMap[3] =
                            createEditThemeRelateItemBean(
                                if (useLiveWallPaper
                                        == null
                                ) useLockWallPaper else
                                    useLiveWallPaper
                            )
                    } else if (mWallpaperOperateService.verifyResByWallPaperInfo(useLockWallPaper)) {
                        deskSlotBeanMap[1] =
                            createEditThemeRelateItemBean(
                                useLockWallPaper
                            )
                    } else {
                        val defaultUseType = ThemeWallpaperInfoInUse()
                        val defaultWallPaper = ServiceLocator.getService(WallpaperOperateService::class.java)
                            .getDefaultWallpaperInfo(defaultUseType)
                        val defUseBean = JsonUtils2.json2Bean(defaultWallPaper, ThemeWallpaperInfoInUse::class.java)

                        val defaultBean = createEditThemeRelateItemBean(defUseBean)
                        defaultBean.needConvertToDefault = true
                        deskSlotBeanMap[1] = defaultBean
                    }
                }
            }

            // A ZalviDor entry with customSubType 3 fills slot 4 and any other fills slot 3,
            // replacing what was set above. Without one, slot 4 is removed.
            if (useLiveWallPaper != null) {
                if (useLiveWallPaper.customConvertInfo.customSubType == 3) {
                    deskSlotBeanMap[4] =
                        createEditThemeRelateItemBean(
                            useLiveWallPaper
                        )
                } else {
                    deskSlotBeanMap[3] =
                        createEditThemeRelateItemBean(
                            useLiveWallPaper
                        )
                }
            } else {
                deskSlotBeanMap.remove(4)
            }
        }
        editThemeResBeanMap[113] = deskSlotBeanMap
        editThemeResBeanMap[109] = deskOutSlotBeanMap
        // The flag is 0 only when neither screen came from the editor and the desktop can follow
        // the lock screen; getEditThemeByTemplate then writes isDesktopFollow 0. Otherwise it is
        // -1 and isDesktopFollow stays as it was.
        val flag = when {
            (useLockWallPaper.applyScene == 9) ||
                    useDesktopWallPaper.applyScene == 9
                    || !needConvertOutToFollow(useLockWallPaper, useDesktopWallPaper) ->
                -1

            else -> 0
        }
        return getEditThemeByTemplate(editThemeResBeanMap, currentUseType, flag)
    }

    /**
     * 获取旧的的锁屏壁纸路径
     */
    fun getWallpaperRasterPath(wallpaperInfo: ThemeWallpaperInfo?, screenRange: Int, selectedStyleType: Int): String? {
        // Returns a raster preview path for type 2 wallpapers with customSubType 5001. Every other
        // wallpaper, and a null one, gives "". Callers in this object pass orientation as the
        // third argument.
        wallpaperInfo?.let {
            if (it.type == 2) {
                // The edit info and lock paper info are read from the global params helper for the
                // normalised screen range, not from the wallpaper itself.
                val rangeVar = checkScreenRange(screenRange)
                val customSubType = it.customConvertInfo.customSubType
                when (customSubType) {
                    5001 -> {
                        val editTypeInfo: EditThemeInfo? =
                            ThemeEditerLoaderConfig.params.helper.getEditThemeInfoByScreenRange(
                                rangeVar,
                                selectedStyleType
                            )
                        val lockWallPaperInfo: PaperInfo? =
                            ThemeEditerLoaderConfig.params.helper.getLockPaperInfoByScreenRange(
                                rangeVar,
                                selectedStyleType
                            )
                        var lockSlot: PaperInfoSlot.WallpaperEditerComp? = null
                        // lockFocusStatus 3 reads slot 3's editer component; any other status
                        // reads slot 1.
                        lockSlot = if (editTypeInfo != null && editTypeInfo.lockFocusStatus == 3) {
                            lockWallPaperInfo?.getWallpaperEditerComp(3)
                        } else {
                            //find slot 1
                            lockWallPaperInfo?.getWallpaperEditerComp(1)
                        }
                        // Style 0 returns the first raster image. It returns null when the slot or
                        // its list is null, and an empty list falls through to "".
                        if (editTypeInfo != null && 0 == editTypeInfo.styleType && (lockSlot == null
                                    || lockSlot.rasterImages == null || lockSlot.rasterImages!!.isNotEmpty())
                        ) {
                            return lockSlot?.rasterImages?.first()
                        } else if (editTypeInfo != null && 1 == editTypeInfo.styleType) {
                            // Style 1 returns the raster video thumbnail; an empty string comes
                            // back as "" and a null one as null.
                            return if (lockSlot != null && (lockSlot.rasterVideoThumbPath?.length == 0)) {
                                ""
                            } else {
                                lockSlot?.rasterVideoThumbPath
                            }
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Works out which custom subtype a wallpaper should convert to, checking in order. A null
     * wallpaper gives 0. A ZalviDor template image gives 3, convert-to-default gives 1 or 2, and
     * an editor-made in-use subtype is returned as is. Then come the preview id and description
     * rules, the stored subtype, and last 1 for type 9 or live photo, else 2.
     */
    fun getConvertCustomSubType(
        wallpaperInfo: ThemeWallpaperInfo?,
        editThemeItem: EditThemeItem?,
        resPreviewBean: EditItemInfo?,
        fileApplyType: Int = 0,
        aodOrLockDesktopType: Int = 0
    ): Int {
        if (wallpaperInfo == null) {
            return 0
        }
        // ZalviDor type 9 subType 5 images are always 3 when the preview bean is a ZalviDor
        // template.
        if (resPreviewBean?.isZalviDorTemplate() == true
            && wallpaperInfo.type == 9
            && wallpaperInfo.subType == 5
        ) {
            return 3
        }

        // Convert-to-default picks 1 for type 9 and 2 for every other type, ignoring stored
        // subtypes.
        if (editThemeItem?.isConvertToDefault() == true) {
            return if (wallpaperInfo.type == 9) 1 else 2
        }

        // An editor-made in-use wallpaper returns its customSubType as is, unless that value is 0.
        val isInUseWallPaper = wallpaperInfo is ThemeWallpaperInfoInUse
        if (isInUseWallPaper
            && (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene == 9
        ) {
            val editType: Int = wallpaperInfo.customConvertInfo.customSubType
            if (0 != editType) {
                return editType
            }
        }

        // Multi-screen single apply: aodOrLockDesktopType 2 with an in-use wallpaper whose
        // applyType is 1; it skips the id rules below unless the first condition of the next check
        // holds.
        val isMultiScreenSingleApply =
            aodOrLockDesktopType == 2
                    && isInUseWallPaper
                    && (wallpaperInfo as ThemeWallpaperInfoInUse).applyType == 1

        // The id and description rules run for an editor-made in-use wallpaper with type 1, or
        // whenever fileApplyType is not 1 and this is not a multi-screen single apply. The default
        // arguments meet the second condition.
        if ((isInUseWallPaper
                    && (wallpaperInfo as ThemeWallpaperInfoInUse).applyScene == 9
                    && aodOrLockDesktopType == 1)
            || (fileApplyType != 1 && !isMultiScreenSingleApply)
        ) {
            // In-use wallpapers use their own screen range; a range of 0 and other wallpaper kinds
            // use 1001.
            var screenRange =
                if (isInUseWallPaper) (wallpaperInfo as ThemeWallpaperInfoInUse).screenRange else 0
            if (screenRange == 0) {
                screenRange = 1001
            }

            // The preview ids "5001" and "8001" win over the description info.
            if (!resPreviewBean?.id.isNullOrEmpty()) {
                val LockPaperWallPaperId = resPreviewBean?.id
                val subThemeType =
                    if (LockPaperWallPaperId == "5001") 5001
                    else if (LockPaperWallPaperId == "8001") 8001
                    else 0

                if (subThemeType != 0) {
                    return subThemeType
                }
            }

            // The description info for the screen decides next; a ZalviDor template uses it only
            // for type 9 subType 5 images.
            if (editThemeItem != null
                && editThemeItem.editThemeDescriptionInfos.get(screenRange) != null
            ) {
                val currentEditDescription: EditThemeDescriptionInfo? =
                    editThemeItem.editThemeDescriptionInfos.get(screenRange)
                //悦图
                if (resPreviewBean?.isZalviDorTemplate() == true) {
                    if (wallpaperInfo.type == 9
                        && wallpaperInfo.subType == 5) {
                        if (currentEditDescription != null) {
                            return currentEditDescription.themeSubType
                        }
                    }
                } else {
                    if (currentEditDescription != null) {
                        return currentEditDescription.themeSubType
                    }
                }
            }

            // Known ids map to their own number, any other non-empty id gives 1, and "3" without a
            // type 9 subType 5 image falls through. Example: id "2001" with no description returns
            // 2001.
            if (!resPreviewBean?.id.isNullOrEmpty()) {
                when (resPreviewBean?.id) {
                    "1" ->
                        return 1
                    "2" ->
                        return 2
                    "3" -> {
                        if (wallpaperInfo.type == 9
                            && wallpaperInfo.subType == 5) {
                            return 3
                        }
                    }
                    "1001" ->
                        return 1001
                    "1005" ->
                        return 1005
                    "1007" ->
                        return 1007
                    "2001" ->
                        return 2001
                    "3001" ->
                        return 3001
                    "4001" ->
                        return 4001
                    "5001" ->
                        return 5001
                    "6001" ->
                        return 6001
                    "7001" ->
                        return 7001
                    "8001" ->
                        return 8001
                    else -> return 1
                }
            }
        }

        // A stored non-zero customSubType is the next fallback.
        val subTypeInfo = wallpaperInfo.customConvertInfo.customSubType
        if (0 != subTypeInfo) {
            return subTypeInfo
        }

        //解析
        val templatePath = wallpaperInfo.templatePath
        if (templatePath != null && !templatePath.isBlank()) {
            val templatePathState: Any =
                wallpaperInfo.templatePath ?: "".startsWith(EditThemePaths.tempEditThemeDir)
            if (templatePathState == false) {
                val currentTemplatePath = wallpaperInfo.templatePath
                if (currentTemplatePath != null
                    && !currentTemplatePath.startsWith(EditThemePaths.currentEditThemeDir)
                ) {
                    val cydaLioInfoString =
                        ThemeCompanion.relateInfoReader
                            .getRelateInfoString("${wallpaperInfo.templatePath}content/unlock_wallpaper_info.json")

                    try {
                        val jsonObjectTemp = JSONObject(cydaLioInfoString)
                        return jsonObjectTemp.getInt("subType")
                    } catch (e: Exception) {
                        ExceptionLogUtils.logException(
                            e,
                            StringBuilder("getConvertCustomSubType exception "),
                            "EditerPaperManager"
                        )
                    }
                }
            }
        }
        // Last fallback: 1 for type 9 or any live photo, else 2.
        return if (wallpaperInfo.type == 9
            || wallpaperInfo.isLivePhoto()
        ) 1 else 2
    }

    /**
     * Orientation code: 2 only on a pad shown in landscape, otherwise 1.
     */
    fun getCurrentOrientation(): Int {
        return if (CommonUtils2.getInstance().isPad()
            && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
        ) 2 else 1
    }

    /**
     * Maps a preview to a combined screen code. Lock and full AOD give 102, desktop gives 101; a
     * foldable not on its inner screen shifts them to 104 and 103, and a pad in landscape to 106
     * and 105. Other previews give 101.
     */
    fun getCurrentScreenTypeByPreviewType(viewType: PreviewType): Int {
        var selectedScreenType = 101
        when (viewType) {
            PreviewType.LockScreen,
            PreviewType.FULL_AOD -> {
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
                    selectedScreenType = 104
                } else {
                    selectedScreenType = 102
                }

                // The pad check runs after the foldable check and overrides it when both hold.
                if (CommonUtils2.getInstance().isPad()
                    && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
                ) {
                    selectedScreenType = 106
                }
            }

            PreviewType.DESKTOP -> {
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()
                ) {
                    //副屏
                    selectedScreenType = 103

                } else {
                    selectedScreenType = 101
                }

                if (CommonUtils2.getInstance().isPad()
                    && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
                ) {
                    selectedScreenType = 105
                }
            }

            else -> {}
        }
        PluginUtils.appendIntAndDebug("getCurrentScreenTypeByPreviewType screenType=",
            selectedScreenType,
            "EditerPaperManager")
        return selectedScreenType

    }

    /**
     * Works out whether the depth switch should be on for a wallpaper. A frame-based edit info and
     * property bit 2 give the start value, stored deep properties override it, and subtypes of
     * 1001 and up use the edit info. A live photo always ends off; a null wallpaper gives false.
     */
    fun getDeepSwitchStateFromWallpaper(
        wallpaperInfo: ThemeWallpaperInfo?,
        editItemInfo: EditThemeInfo?
    ): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        // The edit info comes from the wallpaper's frame or default resource folder, not from the
        // edit item.
        val mWallPaperEditType = getEditThemeInfoByWallpaper(wallpaperInfo, editItemInfo)
        // isDeepOpened 0 means on, and bit 2 of the custom property must be set as well.
        var deepSwitchState =
            mWallPaperEditType != null && 0 == mWallPaperEditType.isDeepOpened
            && 2 == (wallpaperInfo.wallpaperCustomProperty
                and 2)
        // Type 9 subType 2 is always on; every other wallpaper reads stored deep properties.
        if (!(wallpaperInfo.type == 9
                    && wallpaperInfo.subType == 2)
        ) {
            // Both reads use the edit info's themeInfoType when one is given; with no edit info,
            // the first read is for 1001 and the second for 1002.
            val screen1deep: Number? = EditThemeInfoAdjuster.readDeepProperty(
                wallpaperInfo,
                when {
                    editItemInfo != null -> editItemInfo.themeInfoType
                    else -> 1001
                }
            )

            if (screen1deep != null) {
                // A stored value of 0 means on; without a first value, the start value stays.
                deepSwitchState = screen1deep.toInt() == 0
                val screen2deep: Number? = EditThemeInfoAdjuster.readDeepProperty(
                    wallpaperInfo,
                    when {
                        editItemInfo != null -> editItemInfo.themeInfoType
                        else -> 1002
                    }
                )

                if (screen2deep != null) {
                    // This is true when either screen reads 0. Example: 1001 reads 1 and 1002
                    // reads 0, so false becomes true.
                    deepSwitchState =
                        !(screen2deep.toInt() != 0 && !deepSwitchState)

                }
            }
        } else {
            deepSwitchState = true
        }

        // Subtypes of 1001 and above take the edit info's isDeepSwitchState, or off without one.
        if (wallpaperInfo.customConvertInfo.customSubType >= 1001
        ) {
            deepSwitchState =
                if (editItemInfo != null) editItemInfo.isDeepSwitchState else false
        }

        if (deepSwitchState && wallpaperInfo.isLivePhoto()) {
            return false
        }
        return deepSwitchState
    }

    /**
     * Binds every sub template of a global template into the item's object structure for screen
     * 1001. Each sub slot takes its bean from resBeanMap for the global slot, or from group 113
     * when that slot has none. The same item is returned.
     */
    fun getEditThemeByGlobalThemeTemplate(
        editThemeItem: EditThemeItem,
        globalTemplate: BaseTemplate,
        resBeanMap: HashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        wallpaperTemplateFlag: Int
    ): EditThemeItem {
        for ((globalSlot, templateMap) in globalTemplate.subTempleHashMap) {
            val o = editThemeItem.objectStructureList[globalSlot]
            // 没有对应槽位的资源时使用桌面壁纸的资源
            var slotBeanMap = resBeanMap[globalSlot]
            if (slotBeanMap == null) {
                slotBeanMap = resBeanMap[113]
            }
            // A plain template info is bound once per sub slot; a map entry binds each template
            // info inside it. Other entries are skipped.
            for ((subSlot, templateProvider) in templateMap) {
                if (o is ITemplateInfo) {
                    o.bindTemplateInfo(
                        editThemeItem,
                        globalSlot,
                        1001,
                        subSlot,
                        templateProvider,
                        slotBeanMap?.get(subSlot),
                        wallpaperTemplateFlag
                    )
                    continue
                }
                if (o is Map<*, *>) {
                    o.forEach(BiConsumer({ _: Any?, template: Any? ->
                        if (template is ITemplateInfo) {
                            template.bindTemplateInfo(
                                editThemeItem,
                                globalSlot,
                                1001,
                                subSlot,
                                templateProvider,
                                slotBeanMap?.get(subSlot),
                                wallpaperTemplateFlag
                            )
                        }
                    }))
                }
            }
        }
        return editThemeItem
    }

    // 根据ResBeanMap获取EditThemeItem
    fun getEditThemeByTemplate(
        resBeanMap: LinkedHashMap<Int, LinkedHashMap<Int, EditThemeRelateItemBean>>,
        scene: Int, sContentType: Int
    ): EditThemeItem {
        // Creates a new EditThemeItem from a resource bean map. It sets the global template from
        // group 113, writes the follow flag, builds sub templates for every supported preview
        // type, and binds them through getEditThemeByGlobalThemeTemplate. Without group 113 it
        // returns the empty new item.
        val returnItem = EditThemeItem()

        // 判断资源是否为解锁资源
        val relateBeans = resBeanMap[113]
        if (relateBeans == null) {
            LogUtils.e("EditerPaperManager", "getEditThemeByTemplate not contains cydaLio return")
            return returnItem
        }

        /////////////////// 根据ResBeanMap设置GlobalTemplate
        // 获取固定状态 壁纸
        var fixedRelateBean = relateBeans[1]
        // 获取锁定状态 壁纸
        if (fixedRelateBean == null) {
            // The fixed bean is slot 1 of group 113, or slot 3 when slot 1 is missing; with
            // neither, the global template setup is skipped and the item keeps its own.
            fixedRelateBean = relateBeans[3]
        }
        if (fixedRelateBean == null) {
            LogUtils.e(
                "EditerPaperManager",
                "getEditThemeByTemplate not contains FOLLOW_STATUS or Out_Status return"
            )
        } else {
            // 固定为原生模版
            val nativeTemplate = ResAtomizationFileManager.getGlobalTemplate(false)
            // The fixed bean is saved into the native (non-self) global template.
            ResAtomizationFileManager.saveAtomizationFiles(
                nativeTemplate, fixedRelateBean, scene, ""
            )

            // 月图
            val bindWallpaperRelatedItemBean = relateBeans[4]
            var existBindWallpaper = false
            // A slot 4 bean is saved into the self template, whose data is then merged into the
            // native template.
            if (bindWallpaperRelatedItemBean != null) {
                // 月图全局模版
                val selfTemplate = ResAtomizationFileManager.getGlobalTemplate(true)

                ResAtomizationFileManager.saveAtomizationFiles(
                    selfTemplate, bindWallpaperRelatedItemBean, scene, ""
                )
                mergeSelfTemplateData(nativeTemplate, selfTemplate)
                // existBindWallpaper is true when the self template obtained is non-null.
                existBindWallpaper = selfTemplate != null
            }
            if (!existBindWallpaper) {
                // 获取系统模版
                val selfTemplate = ResAtomizationFileManager.getGlobalTemplate(true)
                // 全新创建一个随系统的绑定资源
                val relatedItemBean = EditThemeRelateItemBean()
                // Without a bound wallpaper, a new bean with template type 3 is saved twice into
                // the self template: the second time with extra flags true and false.
                relatedItemBean.templateType = 3
                ResAtomizationFileManager.saveAtomizationFiles(
                    selfTemplate, relatedItemBean, scene, ""
                )
                ResAtomizationFileManager.saveAtomizationFiles(
                    selfTemplate, relatedItemBean, scene, "", true, false
                )
                // Every file listed in that self template's data is then deleted; a failed delete
                // is logged, and the loop goes on.
                for (entry in selfTemplate.selfTemplateData.entries) {
                    val siceThemeKey = entry.value
                    for (entry1 in siceThemeKey.entries) {
                        val selfThemePath = entry1.value
                        try {
                            // 循环删除存储的模版数据
                            LogUtils.i(
                                "EditerPaperManager",
                                "getEditThemeByGlobalTemplate: delete zalvidor globaltemplate$selfThemePath"
                            )
                            val file = File(selfThemePath)
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            n_2.w("getEditThemeByGlobalTemplate: delete erroor: ", e, "EditerPaperManager")
                        }
                    }
                }
            }

            // 原生壁纸进行原子化绑定编辑
            for ((key, infoMap) in returnItem.globalList) {
                // key：唯一标识 一级key
                val groupIndex = key
                // Each global list item is bound to the native template with screen -1. A
                // map-shaped item binds only its child for getMapKeyByInfoType of the key.
                for ((key1, thumbnailData) in infoMap) {
                    // key1 唯一标识、二级key
                    val bgType = key1
                    if (thumbnailData is ITemplateInfo) {
                        thumbnailData.bindTemplateInfo(
                            returnItem, -1, groupIndex, bgType,
                            nativeTemplate, resBeanMap, scene
                        )
                    } else if (thumbnailData is Map<*, *>) {
                        // 获取唯一标识
                        val templateInfo = thumbnailData[getMapKeyByInfoType(bgType)]
                        if (templateInfo is ITemplateInfo) {
                            templateInfo.bindTemplateInfo(
                                returnItem, -1, groupIndex, bgType,
                                nativeTemplate, resBeanMap, scene
                            )
                        }
                    }
                }
            }

            returnItem.globalTemplate = nativeTemplate
        }

        // A content type other than -1 overwrites isDesktopFollow on the 1001 edit info;
        // getCurrentEditThemeByTemplate passes 0 or -1.
        val editThemeInfo = returnItem.mEditThemeInfoMap[1001] as EditThemeInfo?
        if (sContentType != -1 && editThemeInfo != null) {
            editThemeInfo.isDesktopFollow = sContentType
        }
        returnItem.resBeanMap = resBeanMap

        // 按支持的类型逐一生成子模版，没有对应资源时使用解锁资源
        for (supportType in PreviewTypeConverter.editeThemeSupportTypes) {
            // Types with no beans of their own use group 113's beans.
            var typeBeans = resBeanMap[supportType]
            if (typeBeans == null) {
                typeBeans = resBeanMap[113]
            }
            if (typeBeans != null && !typeBeans.isEmpty()) {
                val subTemplateMap = LinkedHashMap<Int, TemplateProvider>()
                val mainBean = typeBeans[1]
                if (mainBean != null) {
                    // setType changes the bean stored in resBeanMap, which is group 113's bean
                    // when the fallback was taken.
                    mainBean.setType(supportType)
                    processSingleTemplate(
                        mainBean, 1, subTemplateMap, scene,
                        editThemeInfo?.colorPicturetTemplatePath
                    )
                    // A slot 1 bean that converts to default marks codes 101, 105 and 108 for
                    // desktop group 109, and 100, 104 and 108 for lock group 113.
                    if (mainBean.getNeedConvertToDefault()) {
                        if (supportType == 109) {
                            returnItem.setConvertToDefault(101, true)
                            returnItem.setConvertToDefault(105, true)
                            returnItem.setConvertToDefault(108, true)
                        } else if (supportType == 113) {
                            returnItem.setConvertToDefault(100, true)
                            returnItem.setConvertToDefault(104, true)
                            returnItem.setConvertToDefault(108, true)
                        }
                    }
                } else {
                    // 沿用解锁资源中大于0的模版类型
                    val unlockBean = resBeanMap[113]?.get(1)
                    val defaultBean = EditThemeRelateItemBean()
                    defaultBean.setType(supportType)
                    // Without a slot 1 bean, a new bean takes group 113's slot 1 template type
                    // when that is above 0, else its own default.
                    val templateType = if (unlockBean != null) {
                        unlockBean.getTemplateType().takeIf { it > 0 } ?: defaultBean.getTemplateType()
                    } else {
                        defaultBean.getTemplateType()
                    }
                    defaultBean.templateType = templateType
                    processSingleTemplate(
                        defaultBean, 1, subTemplateMap, scene,
                        editThemeInfo?.colorPicturetTemplatePath
                    )
                }
                // Type 114 adds slots 2 to 5. Types 109 and 113 add slots 4, 2 and 3 and mark
                // their convert flags. Other types keep only slot 1.
                if (supportType != 109 && supportType != 113) {
                    if (supportType == 114) {
                        for (index in arrayOf(2, 3, 4, 5)) {
                            val indexBean = typeBeans[index]
                            // The condition reads (bean present and type 114) or scene 2. Example:
                            // in scene 2 a missing slot 3 still gets a new type 114 bean with
                            // applyScene 9.
                            if (indexBean != null && indexBean.getType() == 114 || scene == 2) {
                                val subBean = typeBeans[index]?.takeIf { it.getType() == 114 }
                                    ?: EditThemeRelateItemBean().apply {
                                        setType(114)
                                        setApplyScene(9)
                                    }
                                processSingleTemplate(subBean, index, subTemplateMap, scene)
                            }
                        }
                    }
                } else {
                    val bindBean = typeBeans[4]
                    if (bindBean != null) {
                        bindBean.setType(supportType)
                        processSingleTemplate(bindBean, 4, subTemplateMap, scene)
                    }
                    val secondBean = typeBeans[2]
                    if (secondBean != null) {
                        secondBean.setType(supportType)
                        processSingleTemplate(secondBean, 2, subTemplateMap, scene)
                        // For group 109, a slot 2 bean that converts to default marks 102, 106 and
                        // 110; a slot 3 bean marks 103, 107 and 111.
                        if (secondBean.getNeedConvertToDefault() && supportType == 109) {
                            returnItem.setConvertToDefault(102, true)
                            returnItem.setConvertToDefault(106, true)
                            returnItem.setConvertToDefault(110, true)
                        }
                    }
                    val thirdBean = typeBeans[3]
                    if (thirdBean != null) {
                        thirdBean.setType(supportType)
                        processSingleTemplate(thirdBean, 3, subTemplateMap, scene)
                        if (thirdBean.getNeedConvertToDefault() && supportType == 109) {
                            returnItem.setConvertToDefault(103, true)
                            returnItem.setConvertToDefault(107, true)
                            returnItem.setConvertToDefault(111, true)
                        }
                    }
                }
                // Each supported type's sub templates are written into the item's global template,
                // replacing any earlier entry for that type.
                returnItem.globalTemplate.subTempleHashMap[supportType] = subTemplateMap
            }
        }

        return getEditThemeByGlobalThemeTemplate(
            returnItem, returnItem.globalTemplate,
            resBeanMap, scene
        )
    }

    /**
     * Builds a fresh edit info from a wallpaper's resource folder. Subtypes of 2001 and up use a
     * frame folder named by the subtype. Type 9 and live photos use the default static path, and
     * other wallpapers use the dynamic one.
     */
    fun getEditThemeInfoByWallpaper(
        wallpaperInfo: ThemeWallpaperInfo,
        editerInfo: EditThemeInfo?
    ): EditThemeInfo? {
        val path: String
        if (wallpaperInfo.customConvertInfo.customSubType >= 2001) {
            path = "/system/etc/custom/frame/frame_" +
                    wallpaperInfo.customConvertInfo.customSubType
        } else {
            path = if (wallpaperInfo.type == 9
                || wallpaperInfo.isLivePhoto()
            ) {
                // 类型为9或实况图片时，使用静态目录
                FileCacheManager.defaultStaticPath
            } else {
                FileCacheManager.defaultDynamicPath
            }
        }

        // The edit info's themeInfoType is used, or 1001 without one.
        var themeInfoType =
            if (editerInfo != null) editerInfo.themeInfoType else 1001

        return EditThemeInfoAdjuster.justSetEditThemeInfo(
            EditThemeItem(), themeInfoType, path, true
        )
    }

    /**
     * Returns the desktop edit hint for the current screen. It returns "" for a null item, for
     * not-editable status, and for every follow value except 1 and 2.
     */
    fun getEditWallpaperHintByDesktop(editThemeItem: EditThemeItem?): String {
        var returnStr = ""
        if (editThemeItem == null) {
            return returnStr
        }

        // 不显示置灰相关提示语
        val params = ThemeEditerLoaderConfig.params
        if (params != null && params.paperNotEditStatus) {
            return returnStr
        }

        val editThemeInfo = editThemeItem.curScreenEditThemeInfo
        if (editThemeInfo != null) {
            when (editThemeInfo.isDesktopFollow) {
                0 -> {
                    // 不回显提示语
                }

                1,
                2 -> {
                    val paperInfo = editThemeItem.getPaperInfo(
                        getCurrentScreenTypeByPreviewType(
                            PreviewType.DESKTOP
                        )
                    )
                    // Follow 1 or 2 reads slot 2 of the current desktop paper info: an editable
                    // slot gets the scale-or-move hint, any other the cannot-crop hint for the
                    // current screen and orientation.
                    val compInfo = paperInfo?.getWallpaperEditerComp(2)
                    if (compInfo != null && compInfo.resCanEditer) {
                        returnStr =
                            ThemeApp.getInstance().getResources()
                                .getString(R.string.wallpaper_can_scale_or_move_hint1)
                    } else {
                        returnStr = getWallpaperCannotCropHint(
                            FoldScreenUtils.getCurrentScreenRange(),
                            getCurrentOrientation(),
                            paperInfo?.getWallpaperInfo(2)
                        )
                    }
                }

                else -> {}
            }
        }

        return returnStr
    }

    /**
     * Returns the lock edit hint for one paper info. The out status uses slot 3; the ZalviDor
     * status gives "". Otherwise slot 1 decides between the scale-or-move, cannot-crop and
     * raster-preview hints.
     */
    fun getEditerWallpaperHint(
        paperInfo: PaperInfo,
        editerInfo: EditThemeInfo?
    ): String {
        var returnStr = ""
        var screenType = 1001
        var orientation = 1
        // themeInfoType 1002 picks the second screen and 1003 picks landscape on the main screen;
        // any other value uses 1001 in portrait.
        if (editerInfo != null && editerInfo.themeInfoType == 1002) {
            screenType = 1002
        } else if (editerInfo != null && editerInfo.themeInfoType == 1003) {
            orientation = 2
        }

        // The out status is checked before the zalvidor status, so when both hold, the slot 3 hint
        // wins and the zalvidor branch never runs.
        if (editerInfo != null && editerInfo.unlockOutStatus()) {
            val floatCompInfo = paperInfo.getWallpaperEditerComp(3)
            if (floatCompInfo.resCanEditer) {
                return ThemeApp.getInstance().getResources()
                    .getString(R.string.wallpaper_can_scale_or_move_hint1)
            } else {
                returnStr = getWallpaperCannotCropHint(
                    screenType,
                    orientation,
                    paperInfo.getWallpaperInfo(3)
                )
                return returnStr
            }
        } else if (editerInfo != null && editerInfo.unlockZalvidorStatus()) {
            LogUtils.d("EditerPaperManager", "getEditerWallpaperHint zalvidor no hint")
            // Zalvidor status always shows no hint, whatever slot 1 allows.
            return ""
        }

        val mainScreenCompInfo = paperInfo.getWallpaperEditerComp(1)
        val mainScreenWallpaperInfo = paperInfo.getWallpaperInfo(1)

        // An editable slot gets the scale-or-move hint unless bit 8 (cutout) is set, where the
        // cases below apply.
        if (mainScreenCompInfo.resCanEditer) {
            // 资源可以编辑
            if ((mainScreenWallpaperInfo.wallpaperCustomProperty and 8) == 8) {
                // 抠图壁纸
                val isCustomRaster = (mainScreenWallpaperInfo.type == 2
                        && mainScreenWallpaperInfo.customConvertInfo.customSubType == 5001)
                val isCustomVirtual = (mainScreenWallpaperInfo.type == 2
                        && (mainScreenWallpaperInfo.customConvertInfo.customSubType == 5001
                        || mainScreenWallpaperInfo.customConvertInfo.customSubType == 8001))
                // Without a cutout foreground, only text-depth or raster custom wallpapers (type 2
                // with 5001 or 8001) avoid the cannot-crop hint.
                if (TextUtils.isEmpty(paperInfo.originFrogroundPath) && !isCustomVirtual) {
                    // 没有抠图
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.wallpaper_can_not_crop_hint)
                } else if (editerInfo != null && 1 == editerInfo.styleType) {
                    // Example: type 2, customSubType 5001, style 0, first raster preview gives the
                    // raster-click hint; style 1 gives the scale-or-move hint first.
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.wallpaper_can_scale_or_move_hint1)
                } else if (isCustomRaster && SpUtils2.getPreviewRasterIsFirst()) {
                    // 展示抠图预览框首次点击引导语
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.raster_click_to_preview_hint)
                } else {
                    // 能编辑
                    return ThemeApp.getInstance().getResources()
                        .getString(R.string.wallpaper_can_scale_or_move_hint1)
                }
            } else {
                return ThemeApp.getInstance().getResources()
                    .getString(R.string.wallpaper_can_scale_or_move_hint1)
            }
        } else {
            // 资源不能编辑
            // 得到无法编辑的提示语
            returnStr = getWallpaperCannotCropHint(screenType, orientation, mainScreenWallpaperInfo)
            return returnStr
        }
    }

    /**
     * Fills an edit item's paper slots from the current in-use wallpapers, for the main screen and
     * then the second screen on a foldable. wallpaperHashMap uses the codes 101 to 106 and 110. It
     * binds lock and desktop slots, handles ZalviDor and follow conversion, adjusts AOD and deep
     * state, and starts resource checks on a worker thread. Without 101 or 102 it returns after a
     * log.
     */
    @Throws(JSONException::class)
    fun getFoldCurrentPaperBYDiffWallpaperSecene(
        mContext: Context,
        editThemeItem: EditThemeItem,
        wallpaperHashMap: HashMap<Int, ThemeWallpaperInfoInUse>,
        themeUnlockStyleInfo: ThemeUnlockStyleInfo,
        builder: ThemeEditerConfigBuilder,
    ) {
        // Foldables need entries 103 and 104, and behaviour-wallpaper pads need 105 and 106; the
        // non-null assertions below rely on them.
        val isFold = CommonUtils2.getInstance().isFold()
        val isPad = CommonUtils2.getInstance().isPad()

        // 102: lock screen, 101: desktop, 110: zalvidor
        val lockWallpaperInfoInUse = wallpaperHashMap[102]
        val deskWallpaperInfoInUse = wallpaperHashMap[101]
        if (lockWallpaperInfoInUse == null || deskWallpaperInfoInUse == null) {
            ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper wallpaper info error")
            return
        }

        ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper start")
        val zalvidorInfoInUse =
            wallpaperHashMap[110]

        // The zalvidor entry is treated as zalvidor only when its customSubType is 3. Any other zalvidor
        // entry is bound into slot 3 instead of slot 4.
        val isZalvidor =
            (zalvidorInfoInUse != null
                    && zalvidorInfoInUse.customConvertInfo != null
                    && zalvidorInfoInUse.customConvertInfo.customSubType == 3)

        // The fold edit theme is loaded from current files before any slot is bound, so the
        // bindings below overwrite the loaded slots.
        LocalEditThemeLoader.loadFoldEditThemeFromCurrent(
            editThemeItem,
            themeUnlockStyleInfo
        )

        // A behaviour wallpaper (type 13, subType 1) whose selected index is 0 copies its default
        // thumbnails into the temp origin files.
        val behaviorWallpaper =
            lockWallpaperInfoInUse.type == 13 && lockWallpaperInfoInUse.subType == 1
        if (behaviorWallpaper) {
            val behaviorService =
                RouteNavigator.getService(BehaviorWallpaperService::class.java)
            if (behaviorService != null) {
                val authority: String = behaviorService.getAuthorite(
                    lockWallpaperInfoInUse.subType
                )
                if (!TextUtils.isEmpty(authority)) {
                    val usedOthers = behaviorService.getSelectedWallpaper(mContext, authority)
                    ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper behaviorId $usedOthers")
                    if (usedOthers == 0) {
                        EditThemeFileUtils2.copyEditerThemeFile(
                            lockWallpaperInfoInUse.extraPath
                                .defaultLockThumbPath,
                            EditThemePaths.tempOriginLockDir
                        )

                        EditThemeFileUtils2.copyEditerThemeFile(
                            deskWallpaperInfoInUse.extraPath
                                .defaultThumbPath,
                            EditThemePaths.tempOriginDeskDir
                        )

                        if (isFold) {
                            val lockWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[104]!!
                            val deskWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[103]!!

                            EditThemeFileUtils2.copyEditerThemeFile(
                                lockWallpaperInfoInUse1.extraPath
                                    .secondaryLockThumbPath,
                                EditThemePaths.tempOriginLockSecondDir
                            )

                            EditThemeFileUtils2.copyEditerThemeFile(
                                deskWallpaperInfoInUse1.extraPath
                                    .secondaryThumbPath,
                                EditThemePaths.tempOriginDeskSecondDir
                            )
                        }

                        // On a pad, the landscape copies are made from the secondary thumbnail
                        // fields of entries 106 and 105.
                        if (isPad) {
                            val lockWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[106]!!
                            val deskWallpaperInfoInUse1: ThemeWallpaperInfoInUse =
                                wallpaperHashMap[105]!!

                            EditThemeFileUtils2.copyEditerThemeFile(
                                lockWallpaperInfoInUse1.extraPath
                                    .secondaryLockThumbPath,
                                EditThemePaths.tempOriginLockLandDir
                            )

                            EditThemeFileUtils2.copyEditerThemeFile(
                                deskWallpaperInfoInUse1.extraPath
                                    .secondaryThumbPath,
                                EditThemePaths.tempOriginDeskLandDir
                            )
                        }
                    }
                }
            }
        }

        val editThemeInfo =
            editThemeItem.getEditThemeInfo(1001)

        val paperInfo =
            editThemeItem.getPaperInfo(102)
        val deskPaperInfo =
            editThemeItem.getPaperInfo(101)

        // individualLock is true when the lock wallpaper was not set by the editor (applyScene is
        // not 9); only then is the lock slot bound from it.
        val individualLock = lockWallpaperInfoInUse.applyScene != 9
        if (individualLock) {
            EditThemeDescriptionInfoUtils.adjustEditThemeDescriptionInfoIdByWallPaper(
                editThemeItem,
                lockWallpaperInfoInUse,
                true,
                1001
            )

            bindWallpaperSlot(
                lockWallpaperInfoInUse,
                paperInfo,
                1001,
                PreviewType.LockScreen,
                editThemeItem,
                zalvidorInfoInUse
            )
        }

        ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper zalvidor = $zalvidorInfoInUse")
        // With a zalvidor entry, focus status 4 pairs with slot 4 and focus status 3 pairs with slot
        // 3.
        if (zalvidorInfoInUse != null) {
            // The ZalviDor image is copied into its own lock file before either slot binding.
            copySrcWallpaperRes(
                zalvidorInfoInUse,
                PreviewType.LockScreen,
                1001,
                1,
                EditThemePaths.tempZalvidorLockDir
            )

            // A ZalviDor entry with customSubType 3 sets focus status 4 and fills slot 4; any
            // other sets focus status 3 and fills slot 3.
            if (isZalvidor) {
                if (editThemeInfo != null) {
                    editThemeInfo.lockFocusStatus = 4
                }
                val zalvidorSlot = PaperInfoUtils.initPaperSlotInfo(
                    zalvidorInfoInUse,
                    102,
                    1,
                    editThemeInfo,
                    editThemeItem,
                    3
                )
                if (paperInfo != null) {
                    paperInfo.bindSlot(4, zalvidorSlot)
                }
            } else {
                if (editThemeInfo != null) {
                    editThemeInfo.lockFocusStatus = 3
                }
                val slot = PaperInfoUtils.initPaperSlotInfo(
                    zalvidorInfoInUse,
                    102,
                    1, editThemeInfo, editThemeItem,
                    3
                )
                if (paperInfo != null) {
                    paperInfo.bindSlot(3, slot)
                }

                // With follow 0, desktop slot 3 gets the desktop's slot 1 object, and the
                // out-wallpaper blur copies the main blur.
                if (editThemeInfo != null && editThemeInfo
                        .isDesktopFollow == 0
                ) {
                    val deskPaperPathSlot: PaperInfoSlot?
                    if (deskPaperInfo != null) {
                        deskPaperPathSlot = deskPaperInfo.getSlot(1)
                    } else {
                        deskPaperPathSlot = null
                    }
                    if (deskPaperInfo != null) {
                        deskPaperInfo.bindSlot(3, deskPaperPathSlot)
                    }

                    editThemeInfo.isBlurOpenOuteWallpaper = editThemeInfo.isBlurOpen
                }
            }
        }

        // This is the lock wallpaper that is not zalvidor. It falls back to the 102 entry when there
        // is no lock paper info, or when the result is not a ThemeWallpaperInfoInUse.
        val lockAnotherWallpaperInfo: ThemeWallpaperInfoInUse
        if (zalvidorInfoInUse != null) {
            val excludeZalvidorInfo = if (paperInfo != null) {
                paperInfo.getWallpaperInfoExcludeSlotZalviDor(
                    if (editThemeInfo != null) editThemeInfo.lockFocusStatus else null
                )
            } else {
                null
            }

            // A result that is not a ThemeWallpaperInfoInUse, or no paper info, falls back to the
            // 102 entry.
            lockAnotherWallpaperInfo =
                excludeZalvidorInfo as? ThemeWallpaperInfoInUse ?: lockWallpaperInfoInUse
        } else {
            lockAnotherWallpaperInfo = lockWallpaperInfoInUse
        }

        // The 3D state is adjusted before desktop follow is decided, so the follow checks see it.
        if (editThemeInfo != null) {
            @Suppress("UNCHECKED_CAST")
            EditThemeInfoAdjuster.adjustFor3D(
                editThemeItem,
                editThemeInfo,
                wallpaperHashMap as HashMap<Int, ThemeWallpaperInfoInUse?>
            )
        }

        // individualDesk: the desktop wallpaper was not set by the editor.
        val individualDesk: Boolean =
            deskWallpaperInfoInUse.applyScene != 9

        // The check runs only for editor-made desktops; its result decides below whether slot 1 is
        // cloned into slot 3.
        var deskWallpaperIsSlot = matchesDesktopFollowWallpaper(
            !individualDesk,
            deskWallpaperInfoInUse,
            deskPaperInfo,
            editThemeInfo
        )

        // A negative unlock style is passed as a flag to the follow adjuster, with -1 as its last
        // argument.
        EditThemeInfoAdjuster.adjustDesktopFollow(
            editThemeInfo,
            lockAnotherWallpaperInfo,
            deskWallpaperInfoInUse,
            (themeUnlockStyleInfo.unlockStyle
                    < 0),
            -1
        )

        // Both screens set outside the editor with a convertible same wallpaper turn into follow,
        // except a third-party live desktop.
        var osToFollowAll: Boolean =
            (individualLock && individualDesk && needConvertOutToFollow(
                lockAnotherWallpaperInfo,
                deskWallpaperInfoInUse
            ))
        if (individualDesk) {
            if (osToFollowAll && (deskWallpaperInfoInUse?.isThirdLiveWallpaper() == true)) {
                osToFollowAll = false
            }
            ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper deskWallpaperInfoInUse is not editertheme set")
            if (osToFollowAll) {
                ThemeLog.d(TAG, "getCurrentUnlockAndDeskPaper deskWallpaperInfoInUse convert to follow")
                bindPaperSlots(
                    deskWallpaperInfoInUse,
                    deskPaperInfo, 1001,
                    editThemeInfo,
                    editThemeItem
                )
            } else {
                // Otherwise the desktop is bound to its out slot; out types 1 and 2 then clear
                // slot 1's wallpaper info.
                bindWallpaperSlot(
                    deskWallpaperInfoInUse,
                    deskPaperInfo,
                    1001,
                    PreviewType.DESKTOP,
                    editThemeItem,
                    zalvidorInfoInUse
                )
                if ((editThemeInfo != null && editThemeInfo.deskOutType
                            == 1)
                    || (editThemeInfo != null && editThemeInfo.deskOutType
                            == 2)
                ) {
                    if (deskPaperInfo != null) {
                        val slot = deskPaperInfo.getSlot(1)
                        if (slot != null) {
                            slot.wallpaperInfo = ThemeWallpaperInfo()
                        }
                    }
                }
            }

            // Blur is forced on (1) for a desktop set outside the editor.
            if (editThemeInfo != null) {
                editThemeInfo.isBlurOpen = 1
            }
        } else {
            // An editor-made desktop is fixed up when the lock was set outside the editor or the
            // follow value is 3 or 4.
            if ((individualLock || (editThemeInfo != null && editThemeInfo
                    .isDesktopFollow == 4))
                || (editThemeInfo != null && editThemeInfo
                    .isDesktopFollow == 3)
            ) {
                if (deskPaperInfo != null) {
                    val slot = deskPaperInfo.getSlot(3)
                    // Only an empty slot 3 (wallpaper type 0) is filled.
                    if (slot != null && slot.wallpaperInfo != null && slot.wallpaperInfo.type
                        == 0
                    ) {
                        val wallpaperInfo =
                            deskPaperInfo.getSlot(1).wallpaperInfo
                        val desktopSlotInfo =
                            deskPaperInfo.getSlot(1).clone()

                        // A matching desktop clones slot 1, wallpaper included, into slot 3, and
                        // copies the desktop mask file to the out mask file when it exists.
                        if (deskWallpaperIsSlot) {
                            desktopSlotInfo.wallpaperInfo = wallpaperInfo.clone()
                            deskPaperInfo.bindSlot(3, desktopSlotInfo)

                            var maskPath =
                                EditThemePaths.tempWallpaperMaskDeskPng
                            var isfile = File(maskPath).exists()
                            if (isfile) {
                                val outMaskPath =
                                    EditThemePaths.tempWallpaperOutMaskDeskPng
                                EditThemeFileUtils2.copyEditerThemeFile(maskPath, outMaskPath)
                            }
                        } else {
                            val deskPackageName = deskWallpaperInfoInUse.packageName
                            val deskEffectType = deskWallpaperInfoInUse.effectType
                            // A static text-depth desktop (8001, no package, effectType 0) is
                            // turned into customSubType 1.
                            if (deskWallpaperInfoInUse.customConvertInfo.customSubType == 8001 && TextUtils.isEmpty(
                                    deskPackageName
                                ) && deskEffectType == 0
                            ) {
                                deskWallpaperInfoInUse.customConvertInfo
                                    .customSubType = 1
                                // and 8.inv() clears only bit 8. Example: property 9 becomes 1.
                                deskWallpaperInfoInUse.wallpaperCustomProperty =
                                    deskWallpaperInfoInUse.wallpaperCustomProperty and 8.inv()
                            }

                            // This shared PaperInfoUtils flag is set false before slot 3 is built
                            // from copied paths.
                            PaperInfoUtils.needCopyEditerThemeFromCurrentFile = false
                            // The in-use desktop takes clones of slot 1's path sets and crop
                            // params, then is bound into slot 3 with code 101.
                            deskWallpaperInfoInUse
                                .wallpaperPath = wallpaperInfo.wallpaperPath
                                .clone()
                            deskWallpaperInfoInUse
                                .extraPath = wallpaperInfo.extraPath
                                .clone()
                            deskWallpaperInfoInUse
                                .wallpaperCanSwapPath =
                                wallpaperInfo.wallpaperCanSwapPath.clone()
                            deskWallpaperInfoInUse
                                .cropParams = wallpaperInfo.cropParams
                                .clone()

                            deskPaperInfo.bindSlot(
                                3,
                                PaperInfoUtils.initPaperSlotInfo(
                                    deskWallpaperInfoInUse,
                                    101,
                                    1,
                                    editThemeInfo,
                                    editThemeItem,
                                    3,
                                    deskWallpaperIsSlot
                                )
                            )
                        }

                        // Out types 1 and 2 clear slot 1's wallpaper info after slot 3 is filled.
                        if ((editThemeInfo != null && editThemeInfo.deskOutType
                                    == 1)
                            || (editThemeInfo != null && editThemeInfo.deskOutType
                                    == 2)
                        ) {
                            deskPaperInfo
                                .getSlot(1)
                                .wallpaperInfo = ThemeWallpaperInfo()
                        }
                    }
                }
            }

            // Lock slot 3 is filled from the non-zalvidor lock wallpaper only when
            // needsTryUseWallpaper agrees.
            if (needsTryUseWallpaper(lockAnotherWallpaperInfo, zalvidorInfoInUse)) {
                // The try-use lock goes to slot 3 with code 102 and slot status 3.
                val lockFlowSlot = PaperInfoUtils.initPaperSlotInfo(
                    lockAnotherWallpaperInfo,
                    102,
                    1,
                    editThemeInfo,
                    editThemeItem,
                    3
                )
                if (paperInfo != null) {
                    paperInfo.bindSlot(3, lockFlowSlot)
                }
            }
        }
        // AOD follow is adjusted only after the desktop slots are settled, and it uses the
        // non-zalvidor lock wallpaper.
        EditThemeInfoAdjuster.adjustAodFollow(
            editThemeInfo, lockAnotherWallpaperInfo,
            themeUnlockStyleInfo.unlockStyle,
            -1,
            1
        )

        // The AOD follow type is adjusted from the same non-ZalviDor lock wallpaper as AOD follow.
        EditThemeInfoAdjuster.adjustAodFollowType(
            editThemeInfo, lockAnotherWallpaperInfo,
            themeUnlockStyleInfo.unlockStyle
        )

        // The second screen repeats the main screen steps with codes 104 and 103, second screen
        // edit info and paper infos, and the second ZalviDor file.
        if (isFold) {
            val lockWallpaperInfoInUse1 =
                wallpaperHashMap[104]!!
            val deskWallpaperInfoInUse1 =
                wallpaperHashMap[103]!!

            val editThemeInfo1 =
                editThemeItem.getEditThemeInfo(1002)
            val paperInfo1 = editThemeItem.getPaperInfo(
                104
            )
            val deskPaperInfo1 =
                editThemeItem.getPaperInfo(103)
            val individualLock1 = lockWallpaperInfoInUse1.applyScene != 9
            if (individualLock1) {
                EditThemeDescriptionInfoUtils.adjustEditThemeDescriptionInfoIdByWallPaper(
                    editThemeItem,
                    lockWallpaperInfoInUse1,
                    true,
                    1002
                )

                bindWallpaperSlot(
                    lockWallpaperInfoInUse1,
                    paperInfo1,
                    1002,
                    PreviewType.LockScreen,
                    editThemeItem,
                    zalvidorInfoInUse
                )
            }

            // The zalvidor resource is copied again into the second screen's own out path.
            if (zalvidorInfoInUse != null) {
                copySrcWallpaperRes(
                    zalvidorInfoInUse,
                    PreviewType.LockScreen,
                    1002,
                    1,
                    EditThemePaths.tempZalvidorLockSecondDir
                )

                if (isZalvidor) {
                    if (editThemeInfo1 != null) {
                        editThemeInfo1.lockFocusStatus = 4
                    }
                    val zalvidorSlot =
                        PaperInfoUtils.initPaperSlotInfo(
                            zalvidorInfoInUse,
                            104,
                            1, editThemeInfo1, editThemeItem,
                            3
                        )
                    if (paperInfo1 != null) {
                        paperInfo1.bindSlot(4, zalvidorSlot)
                    }
                } else {
                    if (editThemeInfo1 != null) {
                        editThemeInfo1.lockFocusStatus = 3
                    }
                    val slot =
                        PaperInfoUtils.initPaperSlotInfo(
                            zalvidorInfoInUse,
                            104,
                            1, editThemeInfo1, editThemeItem,
                            3
                        )
                    if (paperInfo1 != null) {
                        paperInfo1.bindSlot(3, slot)
                    }

                    if (editThemeInfo1 != null && editThemeInfo1
                            .isDesktopFollow == 0
                    ) {
                        val deskPaperPathSlot: PaperInfoSlot?
                        if (deskPaperInfo1 != null) {
                            deskPaperPathSlot =
                                deskPaperInfo1.getSlot(1)
                        } else {
                            deskPaperPathSlot = null
                        }
                        if (deskPaperInfo1 != null) {
                            deskPaperInfo1.bindSlot(3, deskPaperPathSlot)
                        }

                        editThemeInfo1.isBlurOpenOuteWallpaper = editThemeInfo1.isBlurOpen
                    }
                }
            }

            // As on the first screen, this falls back to the 104 entry when no non-zalvidor wallpaper
            // info is found.
            val lockWallpaperInfoInUseInner: ThemeWallpaperInfoInUse
            if (zalvidorInfoInUse != null) {
                // The second screen's non-ZalviDor lookup uses the main screen's lockFocusStatus;
                // the fallback is the 104 entry.
                val excludeZalvidorInfo = if (paperInfo1 != null) paperInfo1.getWallpaperInfoExcludeSlotZalviDor(
                    if (editThemeInfo != null) editThemeInfo.lockFocusStatus else null
                ) else null

                lockWallpaperInfoInUseInner =
                    excludeZalvidorInfo as? ThemeWallpaperInfoInUse ?: lockWallpaperInfoInUse1
            } else {
                lockWallpaperInfoInUseInner = lockWallpaperInfoInUse1
            }

            val individualDesk1 =
                deskWallpaperInfoInUse1.applyScene != 9
            val deskWallpaperIsSlot1 = matchesDesktopFollowWallpaper(
                !individualDesk1,
                deskWallpaperInfoInUse1,
                deskPaperInfo1,
                editThemeInfo1
            )

            EditThemeInfoAdjuster.adjustDesktopFollow(
                editThemeInfo1, lockWallpaperInfoInUseInner, deskWallpaperInfoInUse1,
                (themeUnlockStyleInfo.unlockStyle
                        < 0),
                -1
            )

            // Unlike the main screen, third-party live desktops are not excluded from follow
            // conversion here.
            var osToFollowAll1 =
                (individualLock1 && individualDesk1 && needConvertOutToFollow(
                    lockWallpaperInfoInUseInner,
                    deskWallpaperInfoInUse1
                ))
            if (individualDesk1) {
                ThemeLog.d(
                    TAG,
                    "getCurrentUnlockAndDeskPaper second deskWallpaperInfoInUse is not editertheme set"
                )
                if (osToFollowAll1) {
                    ThemeLog.d(
                        TAG,
                        "getCurrentUnlockAndDeskPaper second deskWallpaperInfoInUse convert to follow"
                    )
                    bindPaperSlots(
                        deskWallpaperInfoInUse1,
                        deskPaperInfo1,
                        1002,
                        editThemeInfo1,
                        editThemeItem
                    )
                } else {
                    bindWallpaperSlot(
                        deskWallpaperInfoInUse1,
                        deskPaperInfo1,
                        1002,
                        PreviewType.DESKTOP,
                        editThemeItem,
                        zalvidorInfoInUse
                    )
                }

                if (editThemeInfo1 != null) {
                    editThemeInfo1.isBlurOpen = 1
                }
            } else {
                // Same slot 3 fill as the main screen, with the second mask files and code 103.
                if ((individualLock1
                            || (editThemeInfo1 != null && editThemeInfo1
                        .isDesktopFollow == 4))
                    || (editThemeInfo1 != null && editThemeInfo1
                        .isDesktopFollow == 3)
                ) {
                    if (deskPaperInfo1 != null) {
                        val slot = deskPaperInfo1.getSlot(3)
                        if (slot != null) {
                            val wallpaperInfo = slot.wallpaperInfo
                            if (wallpaperInfo != null
                                && wallpaperInfo.type
                                == 0
                            ) {
                                val desktopSlotInfo =
                                    deskPaperInfo1.getSlot(1).clone()
                                val wallpaperInfo2 =
                                    deskPaperInfo1.getSlot(1)
                                        .wallpaperInfo

                                if (deskWallpaperIsSlot1) {
                                    desktopSlotInfo.wallpaperInfo = wallpaperInfo2.clone()
                                    deskPaperInfo1.bindSlot(3, desktopSlotInfo)

                                    var maskPath1 =
                                        EditThemePaths.tempWallpaperMaskDeskSecondPng
                                    var isfile1 = File(maskPath1).exists()
                                    if (isfile1) {
                                        val outMaskPath1 =
                                            EditThemePaths
                                                .tempWallpaperOutMaskDeskSecondPng
                                        EditThemeFileUtils2.copyEditerThemeFile(
                                            maskPath1,
                                            outMaskPath1
                                        )
                                    }
                                } else {
                                    val deskPackageName1 = deskWallpaperInfoInUse1.packageName
                                    val deskEffectType1 = deskWallpaperInfoInUse1.effectType
                                    if (deskWallpaperInfoInUse1.customConvertInfo.customSubType == 8001 && TextUtils.isEmpty(
                                            deskPackageName1
                                        ) && deskEffectType1
                                        == 0
                                    ) {
                                        deskWallpaperInfoInUse1.customConvertInfo
                                            .customSubType =
                                            1
                                        deskWallpaperInfoInUse1.wallpaperCustomProperty =
                                            (deskWallpaperInfoInUse1.wallpaperCustomProperty
                                                    and (8
                                                .inv()))
                                    }

                                    PaperInfoUtils.needCopyEditerThemeFromCurrentFile = false
                                    deskWallpaperInfoInUse1
                                        .wallpaperPath = wallpaperInfo2.wallpaperPath
                                        .clone()
                                    deskWallpaperInfoInUse1
                                        .extraPath = wallpaperInfo2.extraPath
                                        .clone()
                                    deskWallpaperInfoInUse1
                                        .wallpaperCanSwapPath =
                                        wallpaperInfo2.wallpaperCanSwapPath.clone()
                                    deskWallpaperInfoInUse1
                                        .cropParams = wallpaperInfo2.cropParams
                                        .clone()

                                    // This binding passes the main screen's edit info, not
                                    // editThemeInfo1.
                                    deskPaperInfo1.bindSlot(
                                        3,
                                        PaperInfoUtils.initPaperSlotInfo(
                                            deskWallpaperInfoInUse1,
                                            103,
                                            1,
                                            editThemeInfo,
                                            editThemeItem,
                                            3,
                                            deskWallpaperIsSlot1
                                        )
                                    )
                                }

                                if ((editThemeInfo1 != null
                                            && editThemeInfo1.deskOutType
                                            == 1)
                                    || (editThemeInfo1 != null
                                            && editThemeInfo1
                                        .deskOutType == 2)
                                ) {
                                    deskPaperInfo1.getSlot(1)
                                        .wallpaperInfo = ThemeWallpaperInfo()
                                }
                            }
                        }
                    }
                }

                // The second screen's try-use lock slot uses slot status 1 where the main screen
                // uses 3.
                if (needsTryUseWallpaper(lockWallpaperInfoInUseInner, zalvidorInfoInUse)) {
                    val lockFlowSlot = PaperInfoUtils.initPaperSlotInfo(
                        lockWallpaperInfoInUseInner,
                        104,
                        1, editThemeInfo1, editThemeItem,
                        1
                    )
                    if (paperInfo1 != null) {
                        paperInfo1.bindSlot(3, lockFlowSlot)
                    }
                }
            }

            EditThemeInfoAdjuster.adjustAodFollow(
                editThemeInfo1, lockWallpaperInfoInUseInner,
                themeUnlockStyleInfo.unlockStyle,
                -1,
                1
            )

            EditThemeInfoAdjuster.adjustAodFollowType(
                editThemeInfo1, lockWallpaperInfoInUseInner,
                themeUnlockStyleInfo.unlockStyle
            )

            // Fold page edit status is adjusted from all four in-use wallpapers and the ZalviDor
            // entry.
            FoldPagerHelper.adjustFoldCurrentThemePagerEditStatus(
                deskWallpaperInfoInUse,
                lockWallpaperInfoInUse,
                deskWallpaperInfoInUse1,
                lockWallpaperInfoInUse1,
                zalvidorInfoInUse,
                themeUnlockStyleInfo,
                builder
            )

            // When the two lock wallpapers differ, AOD follow for both screens is adjusted again
            // with mode 3.
            val lockSame = WallpaperSameHelper.checkLockWallpaperIsSame(
                lockWallpaperInfoInUse, lockWallpaperInfoInUse1
            )
            if (!lockSame) {
                EditThemeInfoAdjuster.adjustAodFollow(
                    editThemeInfo1, lockWallpaperInfoInUse1,
                    themeUnlockStyleInfo.unlockStyle,
                    3,
                    1
                )
                EditThemeInfoAdjuster.adjustAodFollow(
                    editThemeInfo, lockWallpaperInfoInUse,
                    themeUnlockStyleInfo.unlockStyle,
                    3,
                    1
                )
            }
        }

        // The resource check runs on the IO thread pool, and the item keeps the future, so callers
        // can wait for the result.
        val verifyCompletableFuture = CompletableFuture.supplyAsync(
            DispatchSupplier(0, editThemeItem),
            ThreadManager.getInstance().ioThreadPoolExecutor
        )
        @Suppress("UNCHECKED_CAST")
        editThemeItem.resVerifyFuture = verifyCompletableFuture as CompletableFuture<Map<String, Boolean>>
        // The deep switch state for the first screen uses the non-zalvidor lock wallpaper and the
        // desktop's subType.
        EditThemeInfoAdjuster.adjustDeepSwitchState(
            editThemeInfo,
            lockAnotherWallpaperInfo,
            deskWallpaperInfoInUse.subType,
            1
        )

        // Second screen deep state is set only when entry 104 exists; both screens then share it,
        // as the comment below states.
        val editThemeInfoInner =
            editThemeItem.getEditThemeInfo(1002)
        val wallpaperInfoInUse = wallpaperHashMap[104]
        if (wallpaperInfoInUse != null) {
            EditThemeInfoAdjuster.adjustDeepSwitchState(
                editThemeInfoInner,
                wallpaperInfoInUse, wallpaperInfoInUse.subType,
                1
            )
            // Both screens share the deep switch state: open if either one is open
            val isDeepSwitch2Open = (editThemeInfoInner != null
                    && editThemeInfoInner.isDeepSwitchState)
            val openState =
                (editThemeInfo != null && editThemeInfo.isDeepSwitchState) or isDeepSwitch2Open
            editThemeInfo?.isDeepSwitchState = openState
            editThemeInfoInner?.isDeepSwitchState = openState
        }
    }

    /**
     * Maps a component or info type to the child key of a map-shaped entry: 1 and 5 give 1001, 2
     * and 6 give 1002, 3 gives 1003, 4 stays 4, anything else gives -1.
     */
    fun getMapKeyByInfoType(infoType: Int): Int {
        return when (infoType) {
            1, 5 -> 1001
            2, 6 -> 1002
            3 -> 1003
            4 -> 4
            else -> -1
        }
    }

    /**
     * The opposite of getCurrentOrientation: 1 on a pad shown in landscape, otherwise 2.
     */
    fun getOtherOrientation(): Int {
        return if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            1
        } else {
            2
        }
    }

    /**
     * 插件壁纸保存前逻辑处理插入处
     */
    fun getPluginApplyWallpaperData(context: Context, editThemeItem: EditThemeItem) {
        // Fetches plugin apply data for every slot whose wallpaper can use the plugin, and stores
        // it on the slot's editer component. Codes 101, 103 and 105 use page type 3, and 102, 104
        // and 106 use page type 5.
        val editerCallbacks =
            ProcessCommunicationManager.getInstance(context).editerCallbacks
        // The editor callback registered under 104 is used for every screen.
        val callback = editerCallbacks[104]
        // 未知的类型沿用上一项的参数
        var pageType = 0
        var mapKey = 0
        var orientation = 0
        for ((infoType, paperInfo) in editThemeItem.mPaperInfoMap) {
            when (infoType) {
                101 -> {
                    pageType = 3
                    mapKey = 1001
                    orientation = 1
                }

                102 -> {
                    pageType = 5
                    mapKey = 1001
                    orientation = 1
                }

                103 -> {
                    pageType = 3
                    mapKey = 1002
                    orientation = 1
                }

                104 -> {
                    pageType = 5
                    mapKey = 1002
                    orientation = 1
                }

                105 -> {
                    pageType = 3
                    mapKey = 1001
                    orientation = 2
                }

                106 -> {
                    pageType = 5
                    mapKey = 1001
                    orientation = 2
                }
            }
            val screenPaperInfo = paperInfo
            for ((_, value) in screenPaperInfo.slots) {
                val wallpaperInfo = value.wallpaperInfo
                // Only wallpapers that pass getWallpaperCanPlugin are asked, so other slots keep
                // their lvCustomInfo.
                if (getWallpaperCanPlugin(wallpaperInfo)) {
                    value.wallpaperEditerComp.lvCustomInfo =
                        WallpaperBridge.getApplyData(
                            callback,
                            pageType,
                            mapKey,
                            orientation,
                            wallpaperInfo
                        )
                    // The apply data is parsed as JSON; Gson's parseString throws on malformed
                    // text, which ends the loop.
                    val element = JsonParser.parseString(value.wallpaperEditerComp.lvCustomInfo)
                    if (element.isJsonObject) {
                        // A rasterPaths array replaces the slot's raster images; without one, the
                        // old list stays.
                        val rasterArray = element.asJsonObject.getAsJsonArray("rasterPaths")
                        if (rasterArray != null) {
                            value.wallpaperEditerComp.rasterImages =
                                GsonUtil.jsonArray2List(rasterArray)
                            ThemeLog.i(TAG, "rasterPaths=${rasterArray.size()}")
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the text-depth transfer map: grid direction 0 when isTextLayoutType is 0, else 1 (1
     * for a null info), template 1, and the description paths.
     */
    fun getTextdepthTransFerData(editThemeInfo: EditThemeInfo?): Map<String, Any> {
        var textLayoutType = 1
        if (editThemeInfo != null) {
            textLayoutType = editThemeInfo.isTextLayoutType
        }
        val gridLayoutType = if (textLayoutType == 0) 0 else 1
        val map = HashMap<String, Any>()
        map["textdepth_gridLayoutDirection"] = gridLayoutType
        map["textdepth_gridLayoutTemplate"] = 1

        map["description_path"] = EditThemePaths.currentDescriptionInfoJson
        // Foldables add the second screen's description path.
        if (CommonUtils2.getInstance().isFold) {
            map["description_second_path"] = EditThemePaths.currentDescriptionInfoSecondJson
        }

        return map
    }

    /**
     * Type 9 can blur unless the service reports it as try-use; without the service it can. Type 2
     * needs a positive property with bit 1. Other types cannot.
     */
    fun getWallpaperCanBlur(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        if (wallpaperInfo != null && wallpaperInfo.type == 9) {
            val service = RouteNavigator.getService(
                WallpaperOperateService::class.java
            )
            if (service == null || !service.isTryUseWallPaperByInfo(wallpaperInfo)) {
                return true
            }
        } else if (wallpaperInfo != null && wallpaperInfo.type == 2) {
            val property = wallpaperInfo.wallpaperCustomProperty
            if (property > 0 && (property and 1) == 1) return true
        }
        return false
    }

    /**
     * 当前壁纸能否进行装饰（水印）操作
     */
    fun getWallpaperCanDecorate(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        // Under the OS 2.0 unlock style, only bit 4 of a positive property decides.
        if (isUnlockStyle20()) { // 2.0锁屏样式只看属性位
            val property = wallpaperInfo.wallpaperCustomProperty
            return property > 0 && (property and 4) == 4
        }
        val type = wallpaperInfo.type
        var addWatermark = false
        // On ROM 16, a type 9 whose customSubType is a photo subtype can be decorated whatever its
        // properties are.
        if (type == 9 && OsVersionUtils.isSystemRom16Version() && DecorateDialogManager
                .isPhotoSubType(wallpaperInfo.customConvertInfo.customSubType)
        ) {
            addWatermark = true
        } else {
            val property = wallpaperInfo.wallpaperCustomProperty
            // Otherwise bit 4 of a positive property allows it, and so does a type 9 subType 2
            // with property 0.
            if ((property > 0 && (property and 4) == 4)
                || (property == 0 && 9 == type && wallpaperInfo.subType == 2)
            ) {
                addWatermark = true
            }
        }
        ThemeLog.d(
            TAG,
            "getWallpaperCanDecorate wallpaperInfo " + wallpaperInfo + " ,canDecorate " + addWatermark + " "
        )
        return addWatermark
    }

    /**
     * Decides whether depth can be adjusted for a wallpaper. A null wallpaper and any type other
     * than 2 or 9 give false.
     */
    fun getWallpaperCanDeep(
        wallpaperInfo: ThemeWallpaperInfo?,
        editThemeInfo: EditThemeInfo?
    ): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        ThemeLog.d(
            TAG,
            "getWallpaperCanDeep,type: " + wallpaperInfo.type + ",wallpaperCustomProperty : " + wallpaperInfo.wallpaperCustomProperty + " subType: " + wallpaperInfo.subType
        )
        val type = wallpaperInfo.type
        var canDeep = false
        // Type 9: subType 5 never; a ROM 16 photo subtype always; other wallpapers follow bit 2 of
        // the custom property, with the rules below.
        if (type == 9) {
            canDeep = if (wallpaperInfo.subType == 5) {
                false
            } else if (OsVersionUtils.isSystemRom16Version() && DecorateDialogManager
                    .isPhotoSubType(wallpaperInfo.subType)
            ) {
                true
            } else {
                // A user wallpaper with property 0 or below can adjust depth; a default or
                // built-in one needs bit 2. Example: user wallpaper, property 1 gives false.
                if (!wallpaperInfo.isDefaultWallpaper && !wallpaperInfo.isInnerRes) {
                    val wallpaperCustomProperty = wallpaperInfo.wallpaperCustomProperty
                    // 没有属性时默认可调整景深
                    if (wallpaperCustomProperty > 0 && ((wallpaperCustomProperty and 2) != 2)) {
                        false
                    } else {
                        true
                    }
                } else {
                    ((wallpaperInfo.wallpaperCustomProperty and 2)
                            == 2)
                }
            }
        } else if (type == 2) {
            // Type 2 raster wallpapers that pass the raster deep check can always adjust depth.
            if (CenterRectHelper.rasterDeepCheck(wallpaperInfo, editThemeInfo)) {
                return true
            }
            if (wallpaperInfo.wallpaperCustomProperty > 0) {
                // 折叠屏优先使用记录的景深开关状态
                if (CommonUtils2.getInstance()
                        .isFold && editThemeInfo != null && editThemeInfo.themeInfoType == 1001
                ) {
                    // On a foldable's 1001 screen, a stored "<serviceName>.isDeepOpened" value
                    // decides first: 0 in its first comma field means yes. A non-numeric field
                    // makes toInt throw.
                    val mProperty = EditThemeConfig.getInstance().getProperty(
                        String.format(
                            "%s.isDeepOpened",
                            wallpaperInfo.serviceName
                        )
                    )
                    if (!TextUtils.isEmpty(mProperty)) {
                        val lastCanDeep = mProperty!!.split(",").toTypedArray()
                        if (lastCanDeep.size > 0) {
                            return lastCanDeep[0].toInt() == 0
                        }
                    }
                }
                // Without a stored value, bit 2 decides; a type 2 property of 0 or below gives
                // false.
                canDeep =
                    (wallpaperInfo.wallpaperCustomProperty and 2) == 2
            }
        }
        return canDeep
    }

    /**
     * Decides whether the user may crop or move a wallpaper in a preview. A null wallpaper and
     * not-editable status give false.
     */
    fun getWallpaperCanEditer(
        wallpaperInfo: ThemeWallpaperInfo?,
        viewType: PreviewType,
        screenRange: Int,
        orientation: Int = Configuration.ORIENTATION_PORTRAIT
    ): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        var canEditer = false

        val config = ThemeEditerLoaderConfig.params
        if (config != null && config.isPaperNotEditStatus) {
            return canEditer
        }

        val isWideWallpaper = wallpaperInfo.getWideWallpaper(screenRange, orientation)
        val property = wallpaperInfo.wallpaperCustomProperty
        // A positive property on a non-wide wallpaper decides alone: bit 16, or type 2 with
        // customSubType 3001. A wide wallpaper goes to the type rules even with properties.
        if (property > 0 && !isWideWallpaper) {
            canEditer =
                (property and 0x10) == 0x10
                        || (2 == wallpaperInfo.type && wallpaperInfo.customConvertInfo.customSubType == 3001)
        } else {
            val type = wallpaperInfo.type
            val isSystemRom16Version = OsVersionUtils.isSystemRom16Version()
            // Lock rules: type 2 only with subType 2 or 8; type 9 not subType 0 or 5, not 6 or 10
            // before ROM 16, and not try-use; any other type false.
            if (viewType == PreviewType.LockScreen) {
                // 锁屏预览
                when (type) {
                    2 -> {
                        if (wallpaperInfo.subType != 2 && wallpaperInfo.subType != 8) {
                            return canEditer
                        }
                    }
                    9 -> {
                        val flag = !isSystemRom16Version && (wallpaperInfo.subType == 6 || wallpaperInfo.subType == 10)
                        if (wallpaperInfo.subType == 0 || flag || wallpaperInfo.subType == 5) {
                            return canEditer
                        }
                        //体验壁纸预览中不支持编辑
                        val service = RouteNavigator.getService(
                            WallpaperOperateService::class.java
                        )
                        if (service != null && service.isTryUseWallPaperByInfo(wallpaperInfo)) {
                            return canEditer
                        }
                    }
                    else -> {
                        return canEditer
                    }
                }
                return true
            } else if (viewType == PreviewType.DESKTOP) {
                // 桌面预览
                when (type) {
                    2 -> {
                        if (wallpaperInfo.subType != 2 && wallpaperInfo.subType != 8) {
                            return canEditer
                        }
                    }
                    9 -> {
                        // Desktop rules are the same for type 2; type 9 also rejects wide
                        // wallpapers and try-use. Example: subType 6 on ROM 16, not wide, not
                        // try-use gives true.
                        val flag = isSystemRom16Version || (wallpaperInfo.subType != 6 && wallpaperInfo.subType != 10)
                        if (isWideWallpaper || !flag) {
                            return canEditer
                        }
                        val service = RouteNavigator.getService(
                            WallpaperOperateService::class.java
                        )
                        if (service != null && service.isTryUseWallPaperByInfo(wallpaperInfo)) {
                            return canEditer
                        }
                    }
                    else -> {
                        return canEditer
                    }
                }
                return true
            }
        }
        // Other previews reach here with false; LockScreen and DESKTOP return from their own
        // branches before this log.
        ThemeLog.d(TAG, "getWallpaperCanEditer $canEditer ,viewType $viewType")
        return canEditer
    }

    fun getWallpaperCanPlugin(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        ThemeLog.d(
            TAG, "getWallpaperCanPlugin " + wallpaperInfo.wallpaperCustomProperty
        )
        ThemeLog.d(
            TAG,
            "customSubType " + wallpaperInfo.customConvertInfo.customSubType
        )
        val property = wallpaperInfo.wallpaperCustomProperty
        // Bit 8 of a positive property, or customSubType 8001; && binds tighter than ||.
        return property > 0 && (property and 8) == 8
                || wallpaperInfo.customConvertInfo.customSubType == 8001
    }

    /**
     * 由图片渲染的壁纸数据是否有改动，有改动返回 1，否则返回 0
     */
    fun getWallpaperChangedFromPicture(
        iei: IEditorInterface?,
        mConfigParams: ThemeEditerParams,
        previewType: PreviewType
    ): Int {
        // A null editor interface means the editor is not ready, so no change is reported.
        if (iei == null) {
            ThemeLog.d(
                TAG,
                "getWallpaperChangedFromPicture preparing, return"
            )
            return 0
        }
        // Desktop is page type 3 and every other preview page type 5, matching the codes sent to
        // the editor.
        val pageType =
            if (previewType == PreviewType.DESKTOP) 3 else 5
        // Only picture-rendered previews are asked; a true Boolean reply gives 1, and any other
        // reply gives 0.
        if (needRenderWallpaperByPicture(mConfigParams.editThemeItem, previewType)) {
            val isChanged = iei.callMethod(
                103,
                "isDataChanged",
                MessageBean()
                    .addMsg("pageType", pageType)
                    .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                    .addMsg("screenOrientation", getCurrentOrientation())
                    .msgBody.toString(),
                null
            )
            ThemeLog.d(
                "ThemeEditerApplyManager",
                "getApplyData picture changed= $isChanged , pageType=$pageType"
            )
            if (isChanged is Boolean && isChanged) {
                return 1
            }
        }
        return 0
    }

    fun getWallpaperImagePath(
        configParams: ThemeEditerParams,
        viewType: PreviewType,
        widthPixels: Int,
        heightPixels: Int,
        isSharePreview: Boolean = false
    ): String? {
        // widthPixels and heightPixels are passed where the lookups here take a screen range and
        // an orientation, and getWallpaperOriginImagePathByInfo receives them the same way.
        val editThemeInfo =
            configParams.editThemeItem.getEditThemeInfoByScreenRange(widthPixels, heightPixels)
        if (editThemeInfo == null) {
            ThemeLog.e(TAG, "getWallpaperImagePath themeInfo is null.")
            return ""
        }
        var originWallpaper: String? = null
        var wallpaperInfo: ThemeWallpaperInfo? = null
        if (viewType == PreviewType.LockScreen || viewType == PreviewType.FULL_AOD) {
            val lockPaperInfo = configParams.editThemeItem.getLockPaperInfoByScreenRange(
                widthPixels,
                heightPixels
            )
            // Share previews search every slot. Otherwise the ZalviDor slot is excluded.
            if (isSharePreview) {
                // The lock wallpaper is picked by lockFocusStatus; a null paper info leaves it
                // null, and the origin lookup then returns "".
                if (lockPaperInfo != null) {
                    wallpaperInfo =
                        lockPaperInfo.getWallpaperInfoInAllSlot(editThemeInfo.lockFocusStatus)
                }
            } else {
                if (lockPaperInfo != null) {
                    wallpaperInfo =
                        lockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo.lockFocusStatus)
                }
            }
            originWallpaper = getWallpaperOriginImagePathByInfo(
                wallpaperInfo, PreviewType.LockScreen, widthPixels, heightPixels
            )
        } else if (viewType == PreviewType.DESKTOP) {
            val deskPaperInfo = configParams.editThemeItem.getDeskPaperInfoByScreenRange(
                widthPixels,
                heightPixels
            )
            // The desktop wallpaper is picked by isDesktopFollow; previews other than lock, full
            // AOD and desktop return null.
            if (deskPaperInfo != null) {
                wallpaperInfo =
                    deskPaperInfo
                        .getEditDeskWallpaper(editThemeInfo.isDesktopFollow)
            }
            originWallpaper = getWallpaperOriginImagePathByInfo(
                wallpaperInfo, PreviewType.DESKTOP, widthPixels, heightPixels
            )
        }
        ThemeLog.d(TAG, "getWallpaperImagePath $originWallpaper ")
        return originWallpaper
    }

    /**
     * Returns the processed (edited) image path for a wallpaper, preview, screen and orientation.
     * Type 9 reads wallpaperPath fields and types 2 and 13 read extraPath thumbnails. Other types,
     * and previews other than lock and desktop, give null; a null info gives "".
     */
    fun getWallpaperImagePathByInfo(
        wallpaperInfo: ThemeWallpaperInfo?,
        viewType: PreviewType,
        screenRange: Int,
        orientation: Int,
        exportPicture: Boolean = false
    ): String? {
        if (wallpaperInfo == null) {
            return ""
        }
        val checkedScreenRange = checkScreenRange(screenRange)
        var type = wallpaperInfo.type
        ThemeLog.i(
            TAG,
            "getWallpaperImagePathByInfo category: $type, exportPicture: $exportPicture, isLivePhotoVideoOn: ${wallpaperInfo.isLivePhotoVideoOn()}"
        )
        // 导出图片时开启视频的实况照片按缩略图处理
        if (exportPicture && wallpaperInfo.isLivePhotoVideoOn()) {
            // This treats the live photo as type 2 for the lookup below only; the info's own type
            // is not changed.
            type = 2
        }
        var imagePath: String? = null
        if (viewType == PreviewType.LockScreen) {
            // The secondary screen has a single path; landscape applies only to the main screen,
            // and only when its field is non-null. Example: screen 104 becomes 1002 and reads the
            // secondary lock path.
            if (type == 9) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath
                } else {
                    val wallpaperPath = wallpaperInfo.wallpaperPath
                    imagePath = wallpaperPath.wallpaperLockPath
                    if (orientation == 2) {
                        val landPath = wallpaperPath.wallpaperLockLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            } else if (type == 2 || type == 13) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.extraPath.secondaryLockThumbPath
                } else {
                    val extraPath = wallpaperInfo.extraPath
                    imagePath = extraPath.defaultLockThumbPath
                    if (orientation == 2) {
                        val landPath = extraPath.defaultLockThumbLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            if (type == 9) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath
                } else {
                    val wallpaperPath = wallpaperInfo.wallpaperPath
                    imagePath = wallpaperPath.wallpaperDesktopPath
                    if (orientation == 2) {
                        val landPath = wallpaperPath.wallpaperDesktopLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            } else if (type == 2 || type == 13) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.extraPath.secondaryThumbPath
                } else {
                    val extraPath = wallpaperInfo.extraPath
                    imagePath = extraPath.defaultThumbPath
                    if (orientation == 2) {
                        val landPath = extraPath.defaultThumbLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            }
        }
        ThemeLog.d(TAG, "getWallpaperImagePathByInfo $imagePath ,viewType=$viewType")
        return imagePath
    }

    /**
     * Builds a stand-alone lock info for a third-party unlock style: type 9, subType 1, property
     * 0, with every lock path field set to the current lock preview image. Desktop fields are left
     * unset.
     */
    fun getWallpaperInfoByThirdUnlockStyle(): ThemeWallpaperInfoInUse {
        val thirdImage = LockScreenPreviewUtils.getCurrentPreviewPath()
        val wallpaperInfo = ThemeWallpaperInfoInUse()
        wallpaperInfo.type = 9
        wallpaperInfo.wallpaperCustomProperty = 0
        wallpaperInfo.subType = 1
        val wallpaperPath = wallpaperInfo.wallpaperPath
        wallpaperPath.originWallpaperLockPath = thirdImage
        wallpaperPath.wallpaperLockPath = thirdImage
        wallpaperPath.originLockLandPath = thirdImage
        wallpaperPath.wallpaperLockLandPath = thirdImage
        wallpaperPath.secondaryOriginWallpaperLockPath = thirdImage
        wallpaperPath.wallpaperSecondaryLockPath = thirdImage
        return wallpaperInfo
    }
    @JvmField
    var cachedTriple: Triple<*, *, *>? = null

    /**
     * Returns the origin (unedited) image path for a wallpaper, preview, screen and orientation.
     * Lock and full AOD read lock fields, and desktop reads desktop fields. Raster and live photo
     * paths take priority when present, and a null info gives "".
     */
    fun getWallpaperOriginImagePathByInfo(info: ThemeWallpaperInfo?, viewType: PreviewType, screenRange: Int, orientation: Int): String? {
        if (null == info) {
            return ""
        }
        val checkScreenRange = checkScreenRange(screenRange)
        var path: String? = null
        val type = info.type
        if (viewType == PreviewType.LockScreen || viewType == PreviewType.FULL_AOD) {
            when (type) {
                // Types 2 and 13 use origin thumbnails; the main screen's landscape path wins only
                // when non-null.
                2, 13 -> {
                    if (checkScreenRange == 1002) {
                        path = info.extraPath.secondaryOriginLockThumbPath
                    } else {
                        path = info.extraPath.originLockThumbPath
                        // 如果是横屏且横屏路径存在
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            val landPath = info.extraPath.originLockThumbLandPath
                            if (landPath != null) {
                                path = landPath
                            }
                        }
                    }
                    // 看光栅化资源有没有
                    val rasterPath = getWallpaperRasterPath(info, screenRange, orientation)
                    // A non-empty raster path (type 2 with customSubType 5001) replaces the
                    // thumbnail path.
                    if (!TextUtils.isEmpty(rasterPath)) {
                        path = rasterPath
                    }
                }

                // Type 9 uses origin wallpaper paths; an empty one triggers the service lookup by
                // resId.
                9 -> {
                    path = if (checkScreenRange == 1002) {
                        info.wallpaperPath.secondaryOriginWallpaperLockPath
                    } else {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            info.wallpaperPath.originLockLandPath
                        } else {
                            info.wallpaperPath.originWallpaperLockPath
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = getImagePathFromthemeItemOrResId(info, viewType, checkScreenRange, orientation)
                    }
                }
            }

            // 查询可换主题资源
            if (info.isLivePhoto()) {
                // A live photo's swap image for this screen replaces the path whenever it is
                // non-empty.
                val canSwapPath = info.wallpaperCanSwapPath.getImagePathByScreenRange(screenRange, orientation)
                if (!TextUtils.isEmpty(canSwapPath)) {
                    path = canSwapPath
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            when (type) {
                2, 13 -> {
                    if (checkScreenRange == 1002) {
                        path = info.extraPath.secondaryOriginDefaultThumbPath
                        // A null secondary desktop thumbnail falls back to the main one; an empty
                        // string does not fall back.
                        if (null == path) {
                            // 辅屏没有就取默认的
                            path = info.extraPath.originDefaultThumbPath
                        }
                    } else {
                        path = info.extraPath.originDefaultThumbPath
                        // 如果是横屏且横屏路径存在
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            val landPath = info.extraPath.originThumbLandPath
                            if (landPath != null) {
                                path = landPath
                            }
                        }
                    }

                    // 看光栅化资源有没有
                    val rasterPath = getWallpaperRasterPath(info, screenRange, orientation)
                    if (!TextUtils.isEmpty(rasterPath)) {
                        path = rasterPath
                    }
                }

                9 -> {
                    path = if (checkScreenRange == 1002) {
                        info.wallpaperPath.secondaryOriginWallpaperDesktopPath
                    } else {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            info.wallpaperPath.originDesktopLandPath
                        } else {
                            info.wallpaperPath.originWallpaperDesktopPath
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = getImagePathFromthemeItemOrResId(info, viewType, checkScreenRange, orientation)
                    }
                }
            }

            // 查询可换主题资源
            if (info.isLivePhoto()) {
                val canSwapPath = info.wallpaperCanSwapPath.getImagePathByScreenRange(screenRange, orientation)
                if (!TextUtils.isEmpty(canSwapPath)) {
                    path = canSwapPath
                }
            }
        }
        n_2.x(
            StringBuilder("getWallpaperOriginImagePathByInfo ").append(path).append(" ,viewType=").append(viewType)
                .append(" ,orientation="),
            orientation,
            "EditerPaperManager"
        )
        return path
    }

    /**
     * paperInfo is used as the provider call method name. A null or empty value leaves the
     * wallpaper without zalvidor URLs.
     */
    fun getZalvidorSlotBean(
        context: Context,
        paperInfo: String?,
        wallpaperInfoInUse: ThemeWallpaperInfoInUse? = null
    ): EditThemeRelateItemBean {
        // The bean always gets template type 3, and the wallpaper given is changed in place.
        val slot = EditThemeRelateItemBean()
        slot.templateType = 3
        var wallpaper = wallpaperInfoInUse
        // Without a wallpaper, a new type 9, subType 5, property 0, customSubType 3 info is made.
        if (null == wallpaper) {
            wallpaper = ThemeWallpaperInfoInUse()
            wallpaper.type = 9
            wallpaper.subType = 5
            wallpaper.wallpaperCustomProperty = 0
            wallpaper.customConvertInfo.customSubType = 3
        }
        // A non-empty method name fetches the ZalviDor URLs and writes them into the wallpaper's
        // lock paths.
        if (!paperInfo.isNullOrEmpty()) {
            updateZalviDorUrl(getZalvidorWallpaper(context, paperInfo), wallpaper)
        }
        slot.setThemeWallpaperInfo(wallpaper)
        return slot
    }

    /**
     * Asks the ZalviDor config provider for image URLs. It returns a Triple of the main URL, the
     * inner URL (or the pad landscape URL), and the outer URL. An empty method, a failed or null
     * call, or an empty main URL gives all nulls.
     */
    fun getZalvidorWallpaper(context: Context, method: String): Triple<String?, String?, String?> {
        if (TextUtils.isEmpty(method)) {
            return Triple(null, null, null)
        }
        var callMethod = method
        // When zalvidor theme editing is unsupported, the caller's method name is ignored.
        if (!ThemeUtils.supportZalviDorEditerTheme()) {
            // 不支持悦图编辑主题时改用自动播放地址
            callMethod = "getMagazineAutoPlayUrl"
        }

        // Provider exceptions are logged and handled like a null result.
        var result: Bundle? = null
        try {
            result = context.contentResolver.call(EditThemePaths.magazineZalvidorConfigUri, callMethod, "", null)
        } catch (e: Exception) {
            TextHelper.logException(e, StringBuilder("updateIfByZalviDorCreate ex: "), "EditerPaperManager")
        }
        if (result == null) {
            ThemeLog.d("EditerPaperManager", "updateIfByZalviDorCreate result null")
            return Triple(null, null, null)
        }
        val landscapeLayoutUrl = result.getString("url", "")
        if (MiscHelpers.logAndCheckEmpty("modifyByZalviDorCreate zalvidor url=", landscapeLayoutUrl, "EditerPaperManager", landscapeLayoutUrl)) {
            return Triple(null, null, null)
        }
        // Foldables fill inner_url and outer_url; pads fill land_url in the second place; phones
        // return only the main URL.
        val isFold = CommonUtils2.getInstance().isFold()
        val innerUrl = if (isFold) result.getString("inner_url") else null
        val outerUrl = if (isFold) result.getString("outer_url") else null
        val zalvidorPadUrl = if (CommonUtils2.getInstance().isPad()) {
            result.getString("land_url")
        } else {
            null
        }
        val zalvidorInnerUrl = if (isFold) innerUrl else zalvidorPadUrl
        val zalvidorOuterUrl = if (isFold) outerUrl else null
        return Triple(landscapeLayoutUrl, zalvidorInnerUrl, zalvidorOuterUrl)
    }

    /**
     * Asks the desktop editor callback whether the user changed anything. Desktop (page 3) is
     * asked first, and a Boolean reply is returned at once, even false. The lock page (5) is asked
     * only when the desktop reply is not a Boolean.
     */
    fun isDataChanged(activity: Activity): Boolean {
        val deskCallback = ProcessCommunicationManager.getInstance(activity).getEditerCallbacks().get(104) as IEditorCallback?
        var ret: Any? = null
        if (deskCallback != null) {
            ret = deskCallback.callMethod(
                104,
                "isDataChanged",
                MessageBean()
                    .addMsg("pageType", 3)
                    .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                    .addMsg("screenOrientation", getCurrentOrientation())
                    .msgBody.toString(),
                null
            )
            ThemeLog.d("EditerPaperManager", "isDataChanged: DESKTOP $ret")
            // Example: a desktop reply of false returns false, so the lock page is not asked.
            if (ret != null && ret is Boolean) {
                return ret
            }
            ret = deskCallback.callMethod(
                104,
                "isDataChanged",
                MessageBean()
                    .addMsg("pageType", 5)
                    .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                    .addMsg("screenOrientation", getCurrentOrientation())
                    .msgBody.toString(),
                null
            )
            ThemeLog.d("EditerPaperManager", "isDataChanged: UNLOCK $ret")
            if (ret != null && ret is Boolean) {
                return ret
            }
        }
        return false
    }

    /**
     * Raster wallpapers are customSubType 5001.
     */
    fun isRasterNotSupportDeep(info: ThemeWallpaperInfo?): Boolean {
        return info != null && info.customConvertInfo != null && info.customConvertInfo.customSubType == 5001
    }

    /**
     * 是否为"相同"的壁纸
     */
    fun isSameWallpaper(cydaLioInfoInUse: ThemeWallpaperInfoInUse,
                        deskWallpaperInfoInUse: ThemeWallpaperInfoInUse): Boolean {
        // Matches type, subType, resId and innerId; live photos skip the service and package
        // names, and other wallpapers need both to match.
        return (cydaLioInfoInUse.type == deskWallpaperInfoInUse.type &&
            cydaLioInfoInUse.subType == deskWallpaperInfoInUse.subType &&
            TextUtils.equals(cydaLioInfoInUse.id.resId, deskWallpaperInfoInUse.id.resId) &&
            cydaLioInfoInUse.id.innerId == deskWallpaperInfoInUse.id.innerId &&
            (cydaLioInfoInUse.isLivePhoto ||
                (TextUtils.equals(cydaLioInfoInUse.serviceName, deskWallpaperInfoInUse.serviceName) &&
                    TextUtils.equals(cydaLioInfoInUse.packageName, deskWallpaperInfoInUse.packageName))
                ))
    }

    /**
     * 深度字模壁纸
     */
    fun isTextDepthTemple(info: ThemeWallpaperInfo): Boolean {
        return info.customConvertInfo.customSubType == 8001
    }

    /**
     * Reads the unlock style from the global edit item; missing params or item give false.
     */
    fun isUnlockStyle20(): Boolean {
        val editThemeItem: EditThemeItem? = ThemeEditerLoaderConfig.params?.editThemeItem
        val themeUnlockStyleInfo = editThemeItem?.themeUnlockInfo
        return themeUnlockStyleInfo != null && themeUnlockStyleInfo.unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
    }

    /**
     * 是否需要转换 锁屏壁纸/可换主题壁纸
     */
    fun needConvertOutToFollow(cydaLioInfoInUse: ThemeWallpaperInfoInUse?,
                               deskWallpaperInfoInUse: ThemeWallpaperInfoInUse?): Boolean {
        // Needs both infos, a lock of type 2 or a live photo, a lock that renders from a picture
        // by its properties, and the same wallpaper on both screens. Example: type 2, property 8,
        // same ids gives true.
        return (cydaLioInfoInUse != null && deskWallpaperInfoInUse != null) &&
            (cydaLioInfoInUse.type == 2 || cydaLioInfoInUse.isLivePhoto) &&
            needRenderWallpaperByPicture(cydaLioInfoInUse) &&
            isSameWallpaper(cydaLioInfoInUse, deskWallpaperInfoInUse)
    }

    /**
     * 是否需要重新加载模版数据
     */
    fun needReLoadByChangeStatus(curEditItem: EditThemeItem?, realEditItem: PaperInfo?): Boolean {
        // Null input needs a reload. Otherwise the current desktop slot 2 must match the real one
        // in type, subType, resId, innerId and desktop path to avoid a reload.
        return if (curEditItem != null && realEditItem != null) {
            val curScreenDeskPaperInfo = curEditItem.getCurScreenDeskPaperInfo()
            val curDesk = if (curScreenDeskPaperInfo != null) {
                curScreenDeskPaperInfo.getWallpaperInfo(2)
            } else {
                null
            }
            val realDesk: ThemeWallpaperInfo = realEditItem.getWallpaperInfo(2)
            val ret: Boolean =
                !(curDesk != null && (realDesk.type == curDesk.type &&
                    realDesk.subType == curDesk.subType &&
                    TextUtils.equals(realDesk.id.resId, curDesk.id.resId) && realDesk.id.innerId == curDesk.id.innerId) &&
                    TextUtils.equals(realDesk.wallpaperPath.wallpaperDesktopPath, curDesk.wallpaperPath.wallpaperDesktopPath))
            ret
        } else {
            true
        }
    }

    fun needReLoadByFollowStatus(preViewType: PreviewType, unlockPaperInfo: PaperInfo?, deskPaperInfo: PaperInfo?):
        Boolean {
        // Null input needs a reload. No reload only when slot 1 matches in customSubType, subType
        // and template source, the lock is not a plugin wallpaper, and 3D does not apply.
        return if (unlockPaperInfo != null && deskPaperInfo != null) {
            val cydaLio = unlockPaperInfo.getWallpaperInfo(1)
            val convertInfo = cydaLio?.customConvertInfo
            // 3D applies unless the preview is AOD, the device lacks 3D support, or the lock
            // wallpaper does not support 3D.
            !(convertInfo != null &&
                convertInfo.customSubType == deskPaperInfo.getWallpaperInfo(1).customConvertInfo.customSubType &&
                unlockPaperInfo.getWallpaperInfo(1) != null &&
                unlockPaperInfo.getWallpaperInfo(1).subType == deskPaperInfo.getWallpaperInfo(1).subType &&
                TextUtils.equals(
                    unlockPaperInfo.getPictureEditerComp(1).templateSrc,
                    deskPaperInfo.getPictureEditerComp(1).templateSrc) &&
                !getWallpaperCanPlugin(unlockPaperInfo.getWallpaperInfo(1)) &&
                (preViewType == PreviewType.AOD ||
                    !ThemeUriUtils.isSupport3DWallpaper() ||
                    !unlockPaperInfo.getWallpaperInfo(1).is3DSupportWallpaper()))
        } else {
            true
        }
    }

    fun needReLoadByOutStatus(curEditItem: EditThemeItem?, realEditItem: PaperInfo?): Boolean {
        // Same as needReLoadByChangeStatus, but compares the out slot 3.
        return if (curEditItem != null && realEditItem != null) {
            val curScreenDeskPaperInfo = curEditItem.getCurScreenDeskPaperInfo()
            val curOut = if (curScreenDeskPaperInfo != null) {
                curScreenDeskPaperInfo.getWallpaperInfo(3)
            } else {
                null
            }
            val realOut: ThemeWallpaperInfo = realEditItem.getWallpaperInfo(3)
            val ret: Boolean = !(curOut != null && (realOut.type == curOut.type &&
                realOut.subType == curOut.subType && TextUtils.equals(realOut.id.resId, curOut.id.resId) &&
                realOut.id.innerId == curOut.id.innerId) &&
                TextUtils.equals(realOut.wallpaperPath.wallpaperDesktopPath, curOut.wallpaperPath.wallpaperDesktopPath))
            ret
        } else {
            true
        }
    }

    fun pluginWallpaperSupportMask(info: ThemeWallpaperInfo?): Boolean {
        if (info == null) return false
        n_2.x(StringBuilder("getWallpaperCanPlugin "), info.wallpaperCustomProperty, "EditerPaperManager")
        val customSubType: Int = info.customConvertInfo.customSubType
        // Plugin mask support depends only on customSubType 3001 or 8001; the property is only
        // logged.
        return (customSubType == 3001 || customSubType == 8001)
    }

    /**
     * Builds the sub template for fileId from a bean already applied. Each file type's path points
     * into the current edit theme, and the template is recorded in templateMap. No template for
     * the bean leaves the map unchanged.
     */
    fun processHasApplyedSingleTemplate(
        resBean: EditThemeRelateItemBean,
        fileId: Int,
        templateMap: HashMap<Int, TemplateProvider>
    ) {
        run atomizationTemplate@{
            val followTemplate = ResAtomizationFileManager.getAtomizationTemplate(resBean, fileId) ?: return@atomizationTemplate

            val tempSavePath = EditThemePaths.currentEditContentDir
            val userCusPath = FileCacheManager().getRelativeUserCustomParentPath(resBean.themeWallpaperInfo, true)
            // The save folder is the current edit content folder plus the bean's relative user
            // custom folder and a slash.
            val saveDirPath = TextHelper.newBuilder(tempSavePath).append(userCusPath).append('/').toString()
            // Scene 2 by default; scene 1 when the bean's info is editor made and needs
            // conversion.
            var scene = 2
            val info = resBean.themeWallpaperInfo
            if (info != null && info.applyScene == 9) {
                if (resBean.themeWallpaperInfo?.customConvertInfo?.needConvert == true) {
                    scene = 1
                }
            }
            val pathPair = tempSavePath to ""
            val thumbDir = EditThemePaths.currentThumbDir
            // The result maps each template key to a map of file type to built path; scene 1 also
            // forces the outer-save flag.
            val resultMap = ResAtomizationFileManager.getAtomizationFileTypes(followTemplate, resBean)
                .mapValues { (_, fileTypes) ->
                    fileTypes.associateWith { fileType ->
                        ResAtomizationFileManager.buildFilePathFromCurrentEditTheme(
                            fileType,
                            scene,
                            tempSavePath!!,
                            saveDirPath,
                            tempSavePath!!,
                            thumbDir!!,
                            pathPair,
                            tempSavePath!!,
                            resBean.outerSaveToEditTheme || scene == 1
                        )
                    }
                }
            followTemplate.saveSelfTemplateData(resultMap)

            // 记录处理成功的followStatus
            templateMap[fileId] = followTemplate
            ThemeLog.d("EditerPaperManager", "Processed template for followStatus: $fileId")
            ThemeLog.i("EditerPaperManager", "processHasApplyedSingleTemplate resultMap: $resultMap")
        }
    }

    /**
     * 处理单个模板的保存和收集操作
     */
    fun processSingleTemplate(
        resBean: EditThemeRelateItemBean?,
        fileId: Int,
        templateMap: HashMap<Int, TemplateProvider>,
        convertType: Int,
        tempSavePath: String? = null,
        fObjResConvertUseAtomizationTemplate: Boolean = false,
        outExternal: Boolean = false
    ) {
        // Saves the bean's files into its sub template and records it under fileId; no template
        // returns without an entry.
        val followTemplate =
            ResAtomizationFileManager.getAtomizationTemplate(resBean, fileId) ?: return
        ResAtomizationFileManager.saveAtomizationFiles(
            followTemplate,
            resBean,
            convertType,
            tempSavePath,
            fObjResConvertUseAtomizationTemplate,
            outExternal
        )

        // 记录处理成功的followStatus
        templateMap[fileId] = followTemplate
        ThemeLog.d("EditerPaperManager", "Processed template for followStatus: $fileId")
    }

    fun saveBitmapByWallPath(wallpaperPath: String, thumbBmp: Bitmap?, destPath: String, screenRange: Int, orientation: Int) {
        // An empty path is logged and nothing is saved.
        if (MiscHelpers.logAndCheckEmpty("doApply saveBitmapByWallPath() wallpaperPath = ", wallpaperPath, ThemeEditerApplyManager.TAG, wallpaperPath)) return
        val cydaLioBmp: Bitmap? = BitmapFactory.decodeFile(wallpaperPath)
        // The target size comes from the screen range and orientation.
        val screenSize = ExportImageHelper.getScreenSize(screenRange, orientation)
        var wallpaperWidth: Int = screenSize[0]
        var wallpaperHeight: Int = screenSize[1]
        // 折叠屏资源存在特殊情况高宽颠倒
        if (FoldScreenUtils.isInnerScreen()) {
            // On the inner screen the shorter side becomes the width. Example: 2200 x 1800 becomes
            // 1800 x 2200, aspect about 0.82.
            wallpaperWidth = screenSize[0].coerceAtMost(screenSize[1])
            wallpaperHeight = screenSize[0].coerceAtLeast(screenSize[1])
        }
        // The decoded image is cropped to the screen's aspect; a failed decode leaves nothing to
        // save.
        val cydaLioBitmap: Bitmap? = BitmapUtils.createBitmapByAspect(cydaLioBmp, wallpaperWidth * 1f / wallpaperHeight)
        c_2.v(
            StringBuilder("doApply saveBitmapByWallPath() cydaLioBitmap is null : ")
                .append(cydaLioBitmap == null).append(", thumbBmp is null : = "),
            thumbBmp == null,
            ThemeEditerApplyManager.TAG
        )
        var combineBitmap = cydaLioBitmap
        if (combineBitmap != null) {
            // With a template thumbnail, the two images are combined; without one, the image is
            // tagged Display P3 where supported.
            if (thumbBmp != null) {
                // 与模板组合处理
                combineBitmap = ThumbCacheUtils.getInstance().combineEditerThemeThumb(cydaLioBitmap, thumbBmp)
            } else if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                combineBitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))
                ThemeLog.d(ThemeEditerApplyManager.TAG, "Support P3 Mode && cydaLioBitmap, set to P3 mode")
            }
        }
        if (combineBitmap != null) {
            ThemeFileUtils.saveBitmapFile(combineBitmap, destPath)
            c_2.q("saveBitmapByWallPath() save combineBitmap , saveThumbPath: ", destPath, ThemeEditerApplyManager.TAG)
        }
    }

    /**
     * 保存底部阴影文件到编辑模板路径
     * @param screenType 屏幕类型
     * @param info 主题壁纸信息
     * @param descFileString 目标文件路径
     */
    fun saveBottomShadowToEditTemplatePath(screenType: Int, info: Any?, descFileString: String) {
        // Only a ThemeWallpaperInfo gets a shadow; other data writes nothing.
        if (info !is ThemeWallpaperInfo) return

        val parentFilePath = File(descFileString).parent

        // 根据屏幕类型选取对应的缩略图
        val thumbFilePath = when (screenType) {
            // The source thumbnail sits next to the destination: 1064 uses the landscape
            // thumbnail, 1036 the second screen one, and any other code the main one.
            1064 -> "$parentFilePath/thumb_0_land"
            1036 -> "$parentFilePath/thumb_0_second"
            else -> "$parentFilePath/thumb_0"
        }

        // The shadow is made only when that thumbnail exists; 1064 makes a landscape shadow.
        if (MiscHelpers.fileExists(thumbFilePath)) {
            ShadowGenerator.saveShadowBitmapByWallPath(thumbFilePath, descFileString, screenType == 1064)
        }
    }

    /**
     * 保存描述信息到编辑模板路径
     * @param screenKind 屏幕类型
     * @param screenRange 屏幕范围
     * @param paperInfoObj 壁纸信息对象
     * @param themeInfo 主题信息
     * @param followStatus 跟随状态
     * @param destFileString 描述文件路径
     */
    @Throws(TransformerConfigurationException::class)
    fun saveDescriptionToEditTemplatePath(
        screenKind: Int,
        screenRange: Int,
        paperInfoObj: Any?,
        themeInfo: Any?,
        followStatus: Int,
        destFileString: String
    ) {
        // A paper map writes a new XML description; a relate bean copies its description file;
        // other data writes nothing.
        if (paperInfoObj is Map<*, *>) {
            val paperInfo = paperInfoObj[screenKind]

            if (paperInfo is PaperInfo && themeInfo is EditThemeInfo) {
                val wallpaperInfo = paperInfo.getWallpaperInfo(followStatus)

                // Blur by follow status: 2 is the changed wallpaper, 3 the out wallpaper, and 1
                // and any other value the default one.
                val isBlurOpen = when (followStatus) {
                    2 -> themeInfo.isBlurOpenChangeWallpaper
                    1 -> themeInfo.isBlurOpenDefaultWallpaper
                    3 -> themeInfo.isBlurOpenOuteWallpaper
                    else -> themeInfo.isBlurOpenDefaultWallpaper
                }

                LogUtils.i("EditerPaperManager", "saveDescriptionXml blurOpen: $isBlurOpen, path: $destFileString")

                // Root <theme> holds <id> with the resId and <extras>, which holds fixed play
                // style 1, music off, the blur state and the subType.
                val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
                val rootEle = document.createElement("theme")

                document.appendChild(rootEle)

                val idEle = rootEle.ownerDocument.createElement("id")
                idEle.textContent = wallpaperInfo.id.resId
                rootEle.appendChild(idEle)

                // extras
                val extrasEle = rootEle.ownerDocument.createElement("extras")
                rootEle.appendChild(extrasEle)

                val extraPlayStyleEle = extrasEle.ownerDocument.createElement("extra_playstyle")
                extrasEle.appendChild(extraPlayStyleEle)
                extraPlayStyleEle.textContent = "1"

                val extraHasMusicEle = extrasEle.ownerDocument.createElement("extra_hasMusic")
                extrasEle.appendChild(extraHasMusicEle)
                extraHasMusicEle.textContent = "false"

                val extraMusicSwitchStateEle = extrasEle.ownerDocument.createElement("extra_musicSwitch_state")
                extrasEle.appendChild(extraMusicSwitchStateEle)
                extraMusicSwitchStateEle.textContent = "false"

                val extraBlurOpenStateEle = extrasEle.ownerDocument.createElement("extra_isBlurOpen")
                extrasEle.appendChild(extraBlurOpenStateEle)
                extraBlurOpenStateEle.textContent = isBlurOpen.toString()

                val extraSubTypeEle = extrasEle.ownerDocument.createElement("extra_subType")
                extrasEle.appendChild(extraSubTypeEle)
                extraSubTypeEle.textContent = "${wallpaperInfo.subType}"

                val transformerFactory = TransformerFactory.newInstance()
                val transformer = transformerFactory.newTransformer()
                val domSource = DOMSource(document)
                // The file is written in UTF-8 with the document's XML version.
                transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8")
                transformer.setOutputProperty(OutputKeys.VERSION, document.xmlVersion)
                val streamResult = StreamResult(File(destFileString))
                transformer.transform(domSource, streamResult)
            }
        } else if (paperInfoObj is EditThemeRelateItemBean) {
            paperInfoObj.themeWallpaperInfo?.let {
                EditThemeFileUtils2.copyEditerThemeFile(it.extraPath.descriotionPath, destFileString)
            }
        }
    }

    /**
     * 保存Lv定制数据
     * @param wallpaperId 壁纸ID
     * @param screenKind 屏幕类型
     * @param isFollowDefaultWall 是否跟随默认壁纸
     * @param paperInfoObj 壁纸信息对象
     * @param info 主题信息
     * @param followStatus 跟随状态
     * @param destFileString 目标文件路径
     */
    fun saveLvCustomData(
        wallpaperId: Int,
        screenKind: Int,
        isFollowDefaultWall: Boolean,
        paperInfoObj: Any?,
        info: Any?,
        followStatus: Int,
        destFileString: String
    ) {
        // A paper map saves the slot's lvCustomInfo JSON; a plugin relate bean copies its
        // template's custom file.
        if (paperInfoObj is Map<*, *>) {
            val paperInfo = paperInfoObj[screenKind]
            if (paperInfo is PaperInfo) {
                // When following the default wallpaper, the slot comes from isDesktopFollow, not
                // from followStatus.
                if (isFollowDefaultWall && info is EditThemeInfo) {
                    val savedStatus = EditThemeFileUtils.getDeskSlot(info.isDesktopFollow)
                    EditThemeFileUtils2.saveJsonToFile(
                        paperInfo.getWallpaperEditerComp(savedStatus).lvCustomInfo,
                        destFileString
                    )
                } else {
                    EditThemeFileUtils2.saveJsonToFile(
                        paperInfo.getWallpaperEditerComp(followStatus).lvCustomInfo,
                        destFileString
                    )
                }

                // Text-depth slots get textDepthDeepStatus, the edit info's isDeepOpened, appended
                // to the saved JSON.
                if (paperInfo.getWallpaperInfo(followStatus).customConvertInfo.customSubType == 8001 && info is EditThemeInfo) {
                    val textInfoMap = hashMapOf<String, Any>()
                    textInfoMap["textDepthDeepStatus"] = info.isDeepOpened
                    FileCacheManager.appendToJsonFile(destFileString, textInfoMap)
                }
            }
        } else if (paperInfoObj is EditThemeRelateItemBean) {
            if (getWallpaperCanPlugin(paperInfoObj.themeWallpaperInfo)) {
                val relateSubPair = EditThemeFileUtils.getRelateSubPath(wallpaperId, 2, false, paperInfoObj.outerSaveToEditTheme)
                val relatePath = relateSubPair.second
                val customLvConfigFile = "${paperInfoObj.themeWallpaperInfo?.templatePath}content/"
                // The relate bean's file is copied only when it exists in the template's content
                // folder.
                if (ThemeFileUtils.isFileExists(customLvConfigFile + relatePath)) {
                    EditThemeFileUtils2.saveJsonToFile(
                        FileCacheManager.getFrameRelateInfoString(customLvConfigFile + relatePath),
                        destFileString
                    )
                }
            }
        }
    }

    /**
     * 保存蒙版文件到编辑主题路径
     * @param screenKind 屏幕类型
     * @param screenRange 屏幕范围
     * @param paperInfoObj 壁纸信息对象
     * @param followStatus 跟随状态
     * @param destFileString 目标文件路径
     */
    fun saveMaskToEditTemplatePath(
        screenKind: Int,
        screenRange: Int,
        paperInfoObj: Any?,
        followStatus: Int,
        destFileString: String
    ) {
        // A paper map copies the slot's mask. A relate bean for a type 9 or live photo wallpaper
        // that supports depth gets its mask made by AI parsing.
        if (paperInfoObj is Map<*, *>) {
            val paperInfo = paperInfoObj[screenKind]
            if (paperInfo is PaperInfo) {
                // 保存蒙版文件到主题包编辑模板路径下
                val maskPath = paperInfo.getPictureEditerComp(followStatus).maskPath
                LogUtils.i("EditerPaperManager", "saveContentToFile maskPath: $maskPath")
                if (ThemeFileUtils.isFileExists(maskPath)) {
                    EditThemeFileUtils2.copyEditerThemeFile(maskPath, destFileString)
                } else if (MiscHelpers.fileExists(destFileString)) {
                    // A missing mask deletes an old destination file, so no stale mask is left.
                    MiscHelpers.deleteFile(destFileString)
                }
            }
        } else if (paperInfoObj is EditThemeRelateItemBean) {
            // Beans without wallpaper info, or with decoration, depth and blur turned off, write
            // nothing.
            if (paperInfoObj.themeWallpaperInfo == null) return
            if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()) return
            val themeWallpaperInfo = paperInfoObj.themeWallpaperInfo
            if (themeWallpaperInfo?.type == 9 || themeWallpaperInfo?.isLivePhoto() == true) {
                if (CenterRectHelper.isWallPaperNotSupportDeep(themeWallpaperInfo)) return

                // 按屏幕范围选取原图类型
                val originPathType = when (screenRange) {
                    // The screen range picks which origin image (codes 101 to 106) is parsed.
                    // Example: 1133 uses 103; unknown ranges use 102.
                    1033 -> 104
                    1063 -> 106
                    1103, 1204, 1304 -> 101
                    1133, 1234, 1334 -> 103
                    1163, 1262, 1362 -> 105
                    else -> 102
                }

                // Parsing is asynchronous; the callback writes the mask to the destination.
                AiMaskHelper.aiParseImage(themeWallpaperInfo.id.resId, themeWallpaperInfo.getOriginPath(originPathType), !themeWallpaperInfo.isOfficial, ThemeFileSaveCallback(destFileString))
            }
        }
    }

    /**
     * 保存原始点阵图到编辑包路径
     * @param info 壁纸信息
     * @param followStatus 跟随状态
     * @param descFileString 描述文件路径
     */
    fun saveOriginRasterImages(
        info: Any?,
        followStatus: Int,
        descFileString: String
    ) {
        // Copies slot raster images into the template, first to .tmp files, then renames them once
        // every screen's copies exist. Only a paper map is handled, and only its 1001 paper info
        // is read.
        if (info !is Map<*, *>) return

        val paperInfo = info[1001] as? PaperInfo ?: return
        val rasterImages = paperInfo.getWallpaperEditerComp(followStatus).rasterImages ?: return

        if (rasterImages.isEmpty()) {
            LogUtils.i("EditerPaperManager", "No raster images to save for followStatus: $followStatus")
            return
        }

        // A map with a 1002 or 1003 entry counts as two screens, and renaming then waits for the
        // second call.
        val screenCount =
            if (info.containsKey(1002)
                || info.containsKey(1003))
                2 else 1
        val originRasterCopies = HashMap<String, String>(rasterImages.size)

        // Image 0 goes to the destination itself and image i to "<dest>_i", each first as a .tmp
        // copy.
        rasterImages.forEachIndexed { index, rasterImageFilePath ->
            val destFile = if (index > 0) "${descFileString}_$index" else descFileString
            val copyToBackupPath = "$destFile.tmp"

            LogUtils.i("EditerPaperManager", "copyGratingOriginWallpaper from=$rasterImageFilePath, to=$copyToBackupPath")

            EditThemeFileUtils2.copyEditerThemeFile(rasterImageFilePath, copyToBackupPath)

            originRasterCopies[destFile] = copyToBackupPath
        }

        // 多屏时等所有屏幕都拷贝完成后再统一处理
        if (screenCount > 1) {
            // Two screens: the first call stores its copies, and the second renames its own and
            // the stored ones, then resets. Until then, the first screen's files stay as .tmp.
            val currentCount = counter.incrementAndGet()
            when {
                currentCount == 1 -> {
                    wallpaperTriple = Triple(originRasterCopies, descFileString, rasterImages)
                }

                currentCount == screenCount -> {
                    renameEditFiles(originRasterCopies, descFileString, rasterImages)
                    wallpaperTriple?.let {
                        renameEditFiles(it.first, it.second, it.third)
                    }
                    counter.set(0)
                    wallpaperTriple = null
                }
            }
        } else {
            // A single screen renames at once; renameEditFiles then removes numbered files beyond
            // the list.
            renameEditFiles(originRasterCopies, descFileString, rasterImages)
        }
    }

    /**
     * 保存原始视频壁纸第一帧到编辑包路径
     * @param paperInfo 壁纸信息对象
     * @param followStatus 跟随状态
     * @param descFileString 目标文件路径
     */
    fun saveOriginRasterVideoFirstFrame(paperInfo: PaperInfo?, followStatus: Int, descFileString: String) {
        if (paperInfo == null) return

        val videoFrame = paperInfo.getWallpaperEditerComp(followStatus).rasterVideoThumbPath
        // 判断videoFrame不为空并且文件存在
        if (!videoFrame.isNullOrEmpty() && MiscHelpers.fileExists(videoFrame)) {
            // The first video frame is copied only when its path is non-empty and the file exists;
            // otherwise an error is logged.
            EditThemeFileUtils2.copyEditerThemeFile(videoFrame, descFileString)
        } else {
            LogUtils.e("EditerPaperManager", "saveOriginRasterVideoFirstFrame videoFrame is invalid $videoFrame ")
        }
    }

    /**
     * 保存原始资源到编辑模板路径
     * @param screenType 屏幕类型
     * @param screenIndex 屏幕索引
     * @param pageType 页面类型
     * @param info 壁纸信息对象
     * @param followStatus 跟随状态
     * @param descFileString 目标文件路径
     */
    @Throws(JSONException::class)
    fun saveOriginResToEditTemplatePath(
        screenType: Int,
        screenIndex: Int,
        pageType: Int,
        info: Any?,
        followStatus: Int,
        descFileString: String
    ) {
        // Group 113 means lock and any other value desktop; the preview and screen index give the
        // combined screen code.
        val previewType = if (screenType == 113) PreviewType.LockScreen else PreviewType.DESKTOP

        val realScreen = PreviewTypeConverter.convertToScreenType(previewType, screenIndex)

        // 提取 paperInfo，如果不是 PaperInfo 类型，则为 null
        val paperInfo = when (info) {
            is PaperInfo -> info
            is Map<*, *> -> info[screenIndex] as? PaperInfo
            else -> null
        }
        // The paper info comes directly, or from a map by screen index; a relate bean uses its own
        // wallpaper info.
        if (paperInfo != null) {
            // For slot 1, an existing cutout foreground is saved as the origin instead, and the
            // method returns.
            if (followStatus == 1 && paperInfo.originFrogroundPath.isNotEmpty()) {
                if (File(paperInfo.originFrogroundPath).exists()) {
                    LogUtils.d("EditerPaperManager", "createApplyWallThemeItem copy originForegroundPath to origin lock ")
                    EditThemeFileUtils2.copyEditerThemeFile(paperInfo.originFrogroundPath, descFileString)
                    return
                }
            }
            // 判断是否支持使用内部静态原始路径
            if (CenterRectHelper.supportUseInnerStaticOriginPath(previewType, realScreen, followStatus)) {
                // Where supported, the slot's origin path for this screen is set to the 1001
                // portrait origin path before copying.
                val useInnerStaticOriginPath = getWallpaperOriginImagePathByInfo(paperInfo.getWallpaperInfo(followStatus), previewType, 1001, 1)
                if (useInnerStaticOriginPath != null) {
                    paperInfo.getWallpaperInfo(followStatus).setOriginPath(realScreen, useInnerStaticOriginPath)
                }
            }

            // setWallpaperPathByInfoType copies the origin into the destination and records it as
            // the new origin path.
            setWallpaperPathByInfoType(paperInfo.getWallpaperInfo(followStatus), descFileString, realScreen)
        } else if (info is EditThemeRelateItemBean) {
            info.themeWallpaperInfo?.let {
                // Relate beans pass false, so live photo paths are not rewritten.
                setWallpaperPathByInfoType(it, descFileString, realScreen, false)
            }
        }
    }

    /**
     * 保存原始视频文件
     * @param screenType 屏幕类型
     * @param screenIndex 屏幕索引
     * @param info 壁纸信息对象
     * @param followStatus 跟随状态
     * @param descFileString 目标文件路径
     */
    fun saveOriginVideo(screenType: Int, screenIndex: Int, info: PaperInfo?, followStatus: Int, descFileString: String) {
        // Copies the source video for one slot into the template: raster video for 5001, live
        // photo video by screen, or gallery video by screen. Other wallpapers copy nothing.
        if (info == null) return

        val themeWallpaperInfo = info.getWallpaperInfo(followStatus)
        if (themeWallpaperInfo.type == 2 && themeWallpaperInfo.customConvertInfo.customSubType == 5001) {
            val videoPath = info.getWallpaperEditerComp(followStatus).rasterVideoPath
            val previewType: PreviewType = if (screenType == 113) PreviewType.LockScreen else PreviewType.DESKTOP
            val realScreen = PreviewTypeConverter.convertToScreenType(previewType, screenIndex)
            // Raster videos are also copied as user_lock.mp4 into the wallpaper's user custom
            // folder.
            val lockParentPath = FileCacheManager().getAbsoluteUserCustomParentPath(themeWallpaperInfo, realScreen)
            if (!videoPath.isNullOrEmpty() && MiscHelpers.fileExists(videoPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, descFileString)
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, "${lockParentPath}user_lock.mp4")
            } else {
                LogUtils.e("EditerPaperManager", "saveOriginVideo videoPath is invalid $videoPath ")
            }

        } else if (themeWallpaperInfo.isLivePhoto()) {
            // Live photo video: 1001 main, 1002 second, 1003 landscape, any other index main.
            val videoPath = when (screenIndex) {
                1001 -> themeWallpaperInfo.wallpaperCanSwapPath.videoPath
                1002 -> themeWallpaperInfo.wallpaperCanSwapPath.secondVideoPath
                1003 -> themeWallpaperInfo.wallpaperCanSwapPath.landVideoPath
                else -> themeWallpaperInfo.wallpaperCanSwapPath.videoPath
            }
            if (ThemeFileUtils.isFileExists(videoPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, descFileString)
            } else {
                LogUtils.e("EditerPaperManager", "saveOriginLivePhotoVideo path is invalid $videoPath ")
            }
        } else if (themeWallpaperInfo.isGalleryVideoWallpaper()) {
            val previewType: PreviewType = if (screenType == 113) PreviewType.LockScreen else PreviewType.DESKTOP
            val realScreen = PreviewTypeConverter.convertToScreenType(previewType, screenIndex)

            // 如果选取图片是视频,则将视频的mp4文件拷贝到壁纸的编辑包路径下
            val videoPath = themeWallpaperInfo.getOriginMp4Path(realScreen)
            LogUtils.i("EditerPaperManager", "saveMp4file for paper$previewType,screenRange:$screenIndex,followStatus:$followStatus,originPath:$videoPath,savePath:$descFileString")
            if (!videoPath.isNullOrEmpty() && MiscHelpers.fileExists(videoPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, descFileString)
            } else {
                LogUtils.e("EditerPaperManager", "saveOriginMp4Video path is invalid $videoPath ")
            }
        }
    }

    /**
     * Sets slot 1's mask path for a save type (102, 104, 106). Alone-foreground wallpapers use
     * temp mask files; new-target subtypes use files under the live resource folder by subtype and
     * innerId. Other wallpapers keep their mask path.
     */
    fun setDataByCustomWallpaperInfo(paperInfo: PaperInfo?, saveType: Int) {
        if (paperInfo == null) return
        if (paperInfo.getWallpaperInfo(1).customEditerInfo.supportAloneForground) {
            setOriginForegroundPath(paperInfo, saveType)
            val composition = paperInfo.getPictureEditerComp(1)
            // Other save types clear the mask path to "".
            composition.maskPath = when (saveType) {
                102 -> EditThemePaths.tempWallpaperMaskLockPng
                104 -> EditThemePaths.tempWallpaperMaskLockSecondPng
                106 -> EditThemePaths.tempWallpaperMaskLockLandPng
                else -> ""
            }
        } else if (FileCacheManager.isNewTargetFileDir(paperInfo.getWallpaperInfo(1).customConvertInfo.customSubType.toString())) {
            val subtype = paperInfo.getWallpaperInfo(1).customConvertInfo.customSubType.toString()
            val innerId = paperInfo.getWallpaperInfo(1).id.innerId.toString()
            val paperEditerComposition = paperInfo.getPictureEditerComp(1)
            // Example: subtype 5001, innerId 7 and save type 104 gives
            // <liveRes>5001/7/wallpaper_mask_lock_second.png.
            var maskPath = when (saveType) {
                102 -> EditThemePaths.tempLiveResDir + "${subtype}/${innerId}/wallpaper_mask_lock.png"
                104 -> EditThemePaths.tempLiveResDir + "${subtype}/${innerId}/wallpaper_mask_lock_second.png"
                106 -> EditThemePaths.tempLiveResDir + "${subtype}/${innerId}/wallpaper_mask_lock_land.png"
                else -> ""
            }
            paperEditerComposition.maskPath = maskPath
        }
    }

    /*----------------------------------保存--------------------------------------------------*/
    fun saveThumbToEditTemplatePath(saveType : Int, baseData: Any?, descFileString : String) {
        // 壁纸缩略图
        if (baseData !is ThemeWallpaperInfo) return
        // Save types 1006, 1036 and 1064 select the global bitmap, the temp thumbnail and origin
        // files, the screen range and the orientation; other types save nothing.
        val thumbInfo = when (saveType) {
            1006 -> ThumbSaveInfo(
                ThemeEditerLoaderConfig.params?.bitmapFirst,
                EditThemePaths.tempThumbJpg,
                EditThemePaths.tempOriginLockDir,
                1001,
                1
            )
            1036 -> ThumbSaveInfo(
                ThemeEditerLoaderConfig.params?.bitmapSecond,
                EditThemePaths.tempThumbSecondJpg,
                EditThemePaths.tempOriginLockSecondDir,
                1002,
                1
            )
            1064 -> ThumbSaveInfo(
                ThemeEditerLoaderConfig.params?.bitmapThird,
                EditThemePaths.tempThumbLandJpg,
                EditThemePaths.tempOriginLockLandDir,
                1001,
                2
            )
            else -> null
        }
        if (thumbInfo != null) {
            saveBitmapByWallPath(thumbInfo.picturePath, thumbInfo.bitmap, descFileString, thumbInfo.screenRange, thumbInfo.orientation)
            val bitmap = thumbInfo.bitmap
            // The bitmap held by ThemeEditerLoaderConfig.params is recycled after saving and
            // cannot be drawn again.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Copies a slot's raster mask images into the template. The screen range is used as the slot
     * number, and pads write nothing. Files are named "<base>.png", "<base>_1.png" and so on,
     * first written as .tmp copies and then renamed.
     */
    fun saveRasterMaskToEditTemplatePath(saveType : Int, data: Any?, screenRange: Int, destFileString : String) {
        if (data is Map<*, *>) {
            val mask = data[saveType]
            if (mask is PaperInfo) {
                val wallpaperInfo = mask.getWallpaperInfo(screenRange)
                val editerComposition = mask.getPictureEditerComp(screenRange)
                val rasterImageMasks = editerComposition.rasterImageMasks
                if (rasterImageMasks != null && rasterImageMasks.size > 0) {
                    if (!DeviceTypeUtils.getInstance().isPad()) {
                        // Save type 1002 uses code 104 and the second mask name; others use 102
                        // and the main name.
                        val subType = if (saveType == 1002) 104 else 102
                        val pre = FileCacheManager().getRelativeUserCustomParentPath(wallpaperInfo, subType)
                        val path = if (saveType == 1002)
                            destFileString + pre + "/wallpaper_mask_lock_second"
                        else
                            destFileString + pre + "/wallpaper_mask_lock"
                        val waitCopyPaths: MutableMap<String, String> = HashMap(rasterImageMasks.size)
                        var order = 0
                        val rasterIt: Iterator<String> = rasterImageMasks.iterator()
                        while (rasterIt.hasNext()) {
                            val source = rasterIt.next()
                            val cpp = if (order > 0) "${path}_${order}.png" else "${path}.png"
                            val tmpcpp = "${cpp}.tmp"
                            EditThemeFileUtils2.copyEditerThemeFile(source, tmpcpp)
                            waitCopyPaths[cpp] = tmpcpp
                            order++
                        }
                        var key: String
                        var value: String
                        // All temp copies are renamed only after every mask is copied.
                        for ((key1, value1) in waitCopyPaths) {
                            key = key1
                            value = value1
                            val tmpFile = File(value)
                            if (tmpFile.exists()) {
                                tmpFile.renameTo(File(key))
                            }
                        }
                        // Example: 2 masks write base.png and base_1.png, then delete base_2.png
                        // if present and hand index 3 and the base path to deleteFilesByIndex.
                        val diffPos = rasterImageMasks.size
                        val deleteFile = File("${path}_${diffPos}.png")
                        if (deleteFile.exists()) {
                            deleteFile.delete()
                            deleteFilesByIndex(diffPos + 1, path)
                        }
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun saveUserResToEditTemplatePath(screenFlag : Int, saveType : Int, followDesktop : Boolean, screenRange : Int, baseData: Any?, editInfo: Any?, cutFileType : Int, descFileString : String) {
        // Copies the user image for one slot into the template and records it as the slot's user
        // path. Group 113 means lock.
        var type = PreviewType.DESKTOP
        if (screenFlag == 113) {
            type = PreviewType.LockScreen
        }
        val currentFileConvertType = PreviewTypeConverter.convertToScreenType(type, screenRange)

        if (baseData is Map<*, *>) {
            val mask = baseData[saveType]
            if (mask is PaperInfo) {
                // Following the desktop maps follow 0 to slot 1, 1 and 2 to slot 2, and others to
                // 3; example: follow 4 gives 3, so only cutFileType 3 is saved.
                val follow = if (editInfo is EditThemeInfo && followDesktop) {
                    if (editInfo.isDesktopFollow == 0) {
                        1
                    } else if (editInfo.isDesktopFollow == 1 || editInfo.isDesktopFollow == 2) {
                        2
                    } else {
                        3
                    }
                } else {
                    cutFileType
                }
                if (cutFileType == follow) {
                    val wallpaperInfo = mask.getWallpaperInfo(follow)
                    // Live photos with video save a cover: 1001 main, 1002 second, 1003 landscape
                    // as 1004 with subType 2.
                    if (wallpaperInfo.isLivePhotoVideoOn()) {
                        var livePhotoCoverType = 1001
                        var subType = 1
                        when (screenRange) {
                            1002 -> {
                                livePhotoCoverType = 1002
                            }
                            1003 -> {
                                livePhotoCoverType = 1004
                                subType = 2
                            }
                        }
                        LivePhotoUtils.saveLivePhotoCover(wallpaperInfo, descFileString, livePhotoCoverType, subType)
                    } else if (needRenderWallpaperByPicture(wallpaperInfo)) {
                        // Picture-rendered wallpapers copy nothing here, but still get the user
                        // path below.
                        ThemeLog.d(TAG, "saveUserResToEditTemplatePath current is renderByPicture and not livephoto on")
                    } else {
                        val resPath = wallpaperInfo.getOriginPath(currentFileConvertType)
                        if (wallpaperInfo.type == 9) {
                            if (resPath != null && MiscHelpers.fileExists(resPath)) {
                                EditThemeFileUtils2.copyEditerThemeFile(resPath, descFileString)
                            } else {
                                // A missing type 9 origin falls back to the default image, or for
                                // customSubType 1 to the resId lookup.
                                if (wallpaperInfo.isDefaultWallpaper) {
                                    saveDefaultWallpaper(currentFileConvertType, descFileString)
                                } else if (wallpaperInfo.customConvertInfo.customSubType == 1) {
                                    EditThemeFileUtils2.copyEditerThemeFile(getImagePathFromthemeItemOrResId(wallpaperInfo, currentFileConvertType), descFileString)
                                }
                            }
                        } else {
                            if (resPath != null && MiscHelpers.fileExists(resPath)) {
                                EditThemeFileUtils2.copyEditerThemeFile(resPath, descFileString)
                            } else if (wallpaperInfo.isDefaultWallpaper) {
                                saveDefaultWallpaper(currentFileConvertType, descFileString)
                            }
                        }
                    }
                    // The user path is set to the destination even when nothing was copied.
                    wallpaperInfo.setUserPath(currentFileConvertType, descFileString)
                }
            }
        } else if (baseData is EditThemeRelateItemBean) {
            val accountWallpaperInfo = baseData
            if (accountWallpaperInfo.getThemeWallpaperInfo() != null) {
                val relatedBean = accountWallpaperInfo.getThemeWallpaperInfo()!!
                if (editInfo is EditThemeInfo) {
                    val follow = if (followDesktop) {
                        if (editInfo.isDesktopFollow == 0) {
                            1
                        } else if (editInfo.isDesktopFollow == 1 || editInfo.isDesktopFollow == 2) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1
                    }
                    if (cutFileType == follow) {
                        // Type 9 beans with applyScene 3 get a scaled stream, and the user path is
                        // moved from the temp folder to the current folder.
                        if (relatedBean.type == 9 && accountWallpaperInfo.getApplyScene() == 3) {
                            val scaleWallpaperStream = ServiceLocator.getService(StaticWallpaperService::class.java).getScaleWallpaperStream(relatedBean.getUserOrThumbPath(currentFileConvertType), currentFileConvertType, true, relatedBean.isTryUse)
                            if (scaleWallpaperStream != null) {
                                // use closes the output stream; the input stream is closed inside.
                                FileOutputStream(File(descFileString)).use { output ->
                                    scaleWallpaperStream.copyTo(output)
                                    scaleWallpaperStream.close()
                                }
                                val tsp = EditThemePaths.tempEditThemeDir
                                val targetDir = EditThemePaths.currentEditThemeDir
                                relatedBean.setUserPath(currentFileConvertType, descFileString.replace(tsp, targetDir))
                            } else {
                                EditThemeFileUtils2.copyEditerThemeFile(relatedBean.getUserOrThumbPath(currentFileConvertType), descFileString)
                            }
                        } else {
                            EditThemeFileUtils2.copyEditerThemeFile(relatedBean.getUserOrThumbPath(currentFileConvertType), descFileString)
                        }
                    }
                } else {
                    // Beans without an EditThemeInfo always copy their user or thumbnail image.
                    EditThemeFileUtils2.copyEditerThemeFile(relatedBean.getUserOrThumbPath(currentFileConvertType), descFileString)
                }
            }
        }
    }

    /**
     * Copies the end thumbnail for one slot into the template. A paper map saves only when the
     * desktop slot (or followStatus) matches followStatus; a relate bean always saves.
     */
    fun saveUserEndToEditTemplatePath(screenFlag : Int, screenRange : Int, saveType : Int, cutFileType : Int, followDesktop : Boolean, baseData: Any?, editInfo: Any?, followStatus : Int, destFileString : String) {
        var type = PreviewType.DESKTOP

        if (screenFlag == 113) {
            type = PreviewType.LockScreen
        }
        val currentFileConvertType = PreviewTypeConverter.convertToScreenType(type, screenRange)
        if (baseData is Map<*, *>) {
            val mask = baseData[saveType]
            if (mask is PaperInfo) {
                val follow = if (followDesktop && editInfo is EditThemeInfo) EditThemeFileUtils.getDeskSlot(editInfo.isDesktopFollow) else followStatus
                ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, follow: ${follow}, followStatus: ${followStatus}")
                if (follow == followStatus) {
                    val path = mask.getWallpaperInfo(followStatus).getUseEndThumbPath(currentFileConvertType)
                    if (ThemeFileUtils.isFileExists(path)) {
                        EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                    } else {
                        ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, path not exists: ${path}")
                    }
                }
            }
        } else if (baseData is EditThemeRelateItemBean) {
            val accountWallpaperInfo = baseData
            if (accountWallpaperInfo.getThemeWallpaperInfo() != null) {
                val path = accountWallpaperInfo.getThemeWallpaperInfo()!!.getUseEndThumbPath(currentFileConvertType)
                if (ThemeFileUtils.isFileExists(path)) {
                    EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                } else {
                    ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, path not exists: ${path}")
                }
            }
        }
    }

    /**
     * Copies a video wallpaper file for one slot into the template. Desktop codes 1105 and 1135
     * apply when following the desktop, and lock codes 1005 and 1035 otherwise. A relate bean
     * copies its apply path when it is an existing mp4.
     */
    fun saveUserVideoToEditTemplatePath(screenFlag : Int, screenRange : Int, saveType : Int, cutFileType : Int, followDesktop : Boolean, baseData: Any?, editInfo: Any?, followStatus : Int, destFileString : String) {
        if (baseData is Map<*, *>) {
            val mask = baseData[saveType]
            if (mask is PaperInfo) {
                var path: String? = ""
                if (followDesktop) {
                    if (editInfo is EditThemeInfo) {
                        val desktopFollow = EditThemeFileUtils.getDeskSlot(editInfo.isDesktopFollow)
                        ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, desktopFollow: ${desktopFollow}, followStatus: ${followStatus}")
                        if (desktopFollow == followStatus) {
                            val wallpaperInfo = mask.getWallpaperInfo(followStatus)
                            // Other cutFileType values leave the path "", so only a warning is
                            // logged.
                            when (cutFileType) {
                                1105 ->{ path = wallpaperInfo.wallpaperPath.wallpaperDesktopPath }
                                1135 ->{ path = wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath }
                            }
                            if (ThemeFileUtils.isFileExists(path)) {
                                EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                            } else {
                                ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, videoPath not exists: ${path}")
                            }
                        }
                    }
                } else {
                    val wallpaperInfo = mask.getWallpaperInfo(followStatus)
                    when (cutFileType) {
                        1005 ->{ path = wallpaperInfo.wallpaperPath.wallpaperLockPath }
                        1035 ->{ path = wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath }
                    }
                    if (ThemeFileUtils.isFileExists(path)) {
                        EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                    } else {
                        ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, videoPath not exists: ${path}")
                    }
                }
            }
        } else if (baseData is EditThemeRelateItemBean) {
            val accountWallpaperInfo = baseData
            if (accountWallpaperInfo.getThemeWallpaperInfo() != null) {
                var type = PreviewType.DESKTOP
                if (screenFlag == 113) {
                    type = PreviewType.LockScreen
                }
                val currentFileConvertType = PreviewTypeConverter.convertToScreenType(type, screenRange)
                val relatedBean = accountWallpaperInfo.getThemeWallpaperInfo()!!
                val fileTempPath = relatedBean.getUseApplyPath(currentFileConvertType)
                if (!TextUtils.isEmpty(fileTempPath) && fileTempPath != null && fileTempPath.endsWith(".mp4") && ThemeFileUtils.isFileExists(fileTempPath)) {
                    EditThemeFileUtils2.copyEditerThemeFile(fileTempPath, destFileString)
                }
            }
        }
    }

    /**
     * Sets the cutout foreground path for 102, 104 or 106 when slot 1 supports a separate
     * foreground; other codes set "".
     */
    fun setOriginForegroundPath(info: PaperInfo?, screenType: Int) {
        info ?: return
        val supportAloneForground =
            info.getWallpaperInfo(1).customEditerInfo.supportAloneForground
        if (supportAloneForground) {
            var path = ""
            when (screenType) {
                102 -> path =
                        EditThemePaths.tempOriginLockDir

                104 -> path =
                        EditThemePaths.tempOriginLockSecondDir

                106 -> path =
                        EditThemePaths.tempOriginLockLandDir
            }
            info.originFrogroundPath = path
        }
    }

    /**
     * Fills unlock and desktop bean maps from the relate info files in an edit folder. Unlock slot
     * 1 and desk slot 1 are filled, then desk slots 2 and 3, then the ZalviDor slot 4.
     */
    fun setWallpaperBeanMap(
        context: Context,
        file: File,
        unlockSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>,
        deskSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>,
        curUseThemeModeCode: Int,
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse?,
    ) {
        val frameFileUtils: FrameFileUtil = FileCacheManager.fileDirHelper
        var unlockInfoString =
            frameFileUtils.getRelateInfoString(file.absolutePath, 101)
        val service =
            RouteNavigator.getService(WallpaperOperateService::class.java)
        if (!TextUtils.isEmpty(unlockInfoString)) {
            var wallpaperInfoInUse =
                JsonUtils2.json2Bean(unlockInfoString, ThemeWallpaperInfoInUse::class.java)
            val slotBean = EditThemeRelateItemBean()
            // A failed verification replaces the info with the service default and flags
            // conversion; the service is used without a null check.
            if (service.verifyResByWallPaperInfo(wallpaperInfoInUse)) {
                slotBean.setUseResSubType(EditThemePaths.editThemeVersion)
                slotBean.setApplyScene(9)
            } else {
                wallpaperInfoInUse = ThemeWallpaperInfoInUse()
                slotBean.setNeedConvertToDefault(true)
                unlockInfoString = service.getDefaultWallpaperInfo(wallpaperInfoInUse)
                wallpaperInfoInUse =
                    JsonUtils2.json2Bean(unlockInfoString, ThemeWallpaperInfoInUse::class.java)
            }
            slotBean.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
            slotBean.themeWallpaperInfo = wallpaperInfoInUse
            unlockSlotBeanMap[1] = slotBean
        }
        var deskInfoString =
            frameFileUtils.getRelateInfoString(file.absolutePath, 191)
        if (!TextUtils.isEmpty(deskInfoString)) {
            var wallpaperInfoInUse =
                JsonUtils2.json2Bean(deskInfoString, ThemeWallpaperInfoInUse::class.java)
            val slotBean = EditThemeRelateItemBean()
            if (service.verifyResByWallPaperInfo(wallpaperInfoInUse)) {
                slotBean.setUseResSubType(EditThemePaths.editThemeVersion)
                slotBean.setApplyScene(9)
            } else {
                wallpaperInfoInUse = ThemeWallpaperInfoInUse()
                slotBean.setNeedConvertToDefault(true)
                deskInfoString = service.getDefaultWallpaperInfo(wallpaperInfoInUse)
                wallpaperInfoInUse =
                    JsonUtils2.json2Bean(deskInfoString, ThemeWallpaperInfoInUse::class.java)
            }
            slotBean.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
            slotBean.themeWallpaperInfo = wallpaperInfoInUse
            deskSlotBeanMap[1] = slotBean
        }

        // The changed and out desktop beans go into the desktop map as slots 2 and 3.
        createDeskChangeEditThemeRelateItemBean(file, deskSlotBeanMap)
        createDeskOutEditThemeRelateItemBean(file, deskSlotBeanMap)

        // Mode 1 with no ZalviDor entry deletes the stored ZalviDor info file; otherwise an
        // existing file adds a slot 4 ZalviDor bean to the unlock map.
        if (curUseThemeModeCode == 1 && themeWallpaperInfoInUse == null) {
            // 删除杂志壁纸信息文件
            val zalvidorWallpaperFile = File(File(file.absolutePath, "content"), frameFileUtils.getRelateSubPath(103))
            if (zalvidorWallpaperFile.exists()) {
                zalvidorWallpaperFile.delete()
            }
        } else {
            // 杂志信息
            unlockInfoString = frameFileUtils.getRelateInfoString(file.absolutePath, 103)
            if (!TextUtils.isEmpty(unlockInfoString)) {
                val bean = getZalvidorSlotBean(context, "getMagazineCurrentWallpaper")
                bean.setUseResSubType(EditThemePaths.editThemeVersion)
                bean.setApplyScene(9)
                unlockSlotBeanMap[4] = bean
            }
        }
    }

    /**
     * Copies the origin resource for a combined screen code into fileString and records fileString
     * as the new origin path. Live photos copy their image and return early. Type 9 tries the
     * origin, then crop or widescreen handling, the resId lookup, in-use images and the default
     * image. Other types copy the origin, the card clock or the default image.
     */
    @Throws(JSONException::class)
    fun setWallpaperPathByInfoType(
        wallpaperInfo: ThemeWallpaperInfo,
        fileString: String,
        screenType: Int,
        isSameScreenConvert: Boolean = false,
    ) {
        val isLivePhoto: Boolean = wallpaperInfo.isLivePhoto()
        if (isLivePhoto) {
            val livePhotoImagePath = wallpaperInfo.getLivePhotoImagePath(screenType)
            if (ThemeFileUtils.isFileExists(livePhotoImagePath)) {
                EditThemeFileUtils2.copyEditerThemeFile(livePhotoImagePath, fileString)
                // Only same-screen conversion rewrites the live photo path; otherwise the copy is
                // made, but the path stays.
                if (isSameScreenConvert) {
                    wallpaperInfo.setLivePhotoImagePath(screenType, fileString, false)
                }
            }
            return
        }
        // Crop handling for subType 2 applies only to same-screen conversion in edit theme type 1.
        val isOriginEditor: Boolean =
            isSameScreenConvert && (ThemeEditerLoaderConfig.params?.editThemeType == 1)
        val filePath = wallpaperInfo.getOriginPath(screenType)

        if (wallpaperInfo.type == 9) {
            var wallpaperHandled = false
            if (filePath != null && MiscHelpers.fileExists(filePath)) {
                // Lock codes copy directly; desktop codes 101, 103 and 105 copy directly unless
                // the service reports a wide wallpaper.
                if (isOriginEditor && wallpaperInfo.subType == 2) {
                    if (screenType != 101
                        && screenType != 103
                        && screenType != 105) {
                        EditThemeFileUtils2.copyEditerThemeFile(filePath, fileString)
                    } else {
                        val service: WallpaperOperateService? =
                            RouteNavigator.getService(
                                WallpaperOperateService::class.java)
                        if (service == null || !service.isWidescreenWallpaper(screenType)) {
                            wallpaperHandled = true
                        } else {
                            // Example: code 105 copies with screen 1001 and orientation 2 and
                            // marks the wallpaper wide; 103 uses 1002 and 1.
                            val customSubType: Int =
                                if (screenType == 103) {
                                    1002
                                } else {
                                    1001
                                }
                            val customTypeSpecifier: Int =
                                if (screenType == 105) {
                                    2
                                } else {
                                    1
                                }
                            copySrcWallpaperRes(wallpaperInfo, PreviewType.DESKTOP,
                                customSubType, customTypeSpecifier, fileString)
                            wallpaperInfo.setWideWallpaper(true,
                                customSubType, customTypeSpecifier)
                        }
                    }
                } else {
                    wallpaperHandled = true
                }
                if (wallpaperHandled) {
                    EditThemeFileUtils2.copyEditerThemeFile(filePath, fileString)
                }
            } else {
                // A missing type 9 origin uses the default image first.
                if (wallpaperInfo.isDefaultWallpaper) {
                    saveDefaultWallpaper(screenType, fileString)
                } else {
                    if (isOriginEditor && wallpaperInfo.subType == 2) {
                        when (screenType) {
                            101,
                            103,
                            105,
                            -> {
                                val service = RouteNavigator.getService(
                                    WallpaperOperateService::class.java)
                                if (service != null && service.isWidescreenWallpaper(screenType)) {
                                    val customSubType =
                                        if (screenType == 103) {
                                            1002
                                        } else {
                                            1001
                                        }
                                    val customTypeSpecifier =
                                        if (screenType == 105) {
                                            2
                                        } else {
                                            1
                                        }
                                    copySrcWallpaperRes(wallpaperInfo, PreviewType.DESKTOP,
                                        customSubType, customTypeSpecifier, fileString)
                                    wallpaperInfo.setWideWallpaper(true,
                                        customSubType, customTypeSpecifier)
                                } else {
                                    // Non-wide desktop codes read deskCropOriginPath, and lock
                                    // codes read lockCropOriginPath, from the extra info JSON; a
                                    // missing file is logged.
                                    val extraInfoString =
                                        ThemeCompanion.relateInfoReader.getRelateInfoString(
                                            WallpaperHelper.getDeskExtraInfoPath(screenType))
                                    if (!MiscHelpers.logAndCheckEmpty(
                                            "setWallpaperPathByInfoType getCurrenDeskPaper extrainfo ",
                                            extraInfoString, "EditerPaperManager",
                                            extraInfoString)) {
                                        val extraJsonObject = JSONObject(extraInfoString)
                                        val cropOriginPath = extraJsonObject.getString(
                                            "deskCropOriginPath")
                                        val copyPath = cropOriginPath

                                        if (ThemeFileUtils.isFileExists(copyPath)) {
                                            EditThemeFileUtils2.copyEditerThemeFile(copyPath, fileString)
                                        } else {
                                            LogUtils.w("EditerPaperManager",
                                                "desk originalFile not exist : $copyPath")
                                        }
                                    }
                                }
                            }

                            102,
                            104,
                            106,
                            -> {
                                val extraInfoString =
                                    ThemeCompanion.relateInfoReader.getRelateInfoString(
                                        WallpaperHelper.getLockExtraInfoPath(screenType))
                                if (!MiscHelpers.logAndCheckEmpty(
                                        "setWallpaperPathByInfoType getCurrenLockPaper extrainfo ",
                                        extraInfoString, "EditerPaperManager", extraInfoString)) {
                                    val extraJsonObject = JSONObject(extraInfoString)
                                    val cropOriginPath = extraJsonObject.getString(
                                        "lockCropOriginPath")
                                    val copyPath = cropOriginPath

                                    if (ThemeFileUtils.isFileExists(copyPath)) {
                                        EditThemeFileUtils2.copyEditerThemeFile(copyPath, fileString)
                                    } else {
                                        LogUtils.w("EditerPaperManager",
                                            "lock originalFile not exist : $copyPath")
                                    }
                                }
                            }
                        }
                    } else if (wallpaperInfo.customConvertInfo.customSubType == 1) {
                        // customSubType 1 tries the resId lookup, then the in-use image, then for
                        // lock codes the matching desktop image, and last the default.
                        val imagePath = getImagePathFromthemeItemOrResId(wallpaperInfo, screenType)
                        if (!TextUtils.isEmpty(imagePath) && MiscHelpers.fileExists(imagePath)) {
                            EditThemeFileUtils2.copyEditerThemeFile(imagePath, fileString)
                        } else {
                            var hasBitmap = false
                            val wallpaperOperateService =
                                RouteNavigator.getService(
                                    WallpaperOperateService::class.java)
                            if (wallpaperOperateService != null) {
                                val bitmap = wallpaperOperateService.getWallpaperImgInUse(
                                    screenType)
                                if (bitmap != null) {
                                    ThemeFileUtils.saveBitmapFile(bitmap, fileString)
                                    hasBitmap = true
                                }
                            }
                            if (!hasBitmap && PreviewTypeConverter.screenTypeConvertToPreviewType(
                                    screenType) == PreviewType.LockScreen) {
                                val deskScreenType = PreviewTypeConverter.getDeskScreenType(
                                    screenType)
                                val service: WallpaperOperateService? =
                                    RouteNavigator.getService(
                                        WallpaperOperateService::class.java)
                                if (service == null) {
                                    saveDefaultWallpaper(screenType, fileString)
                                } else {
                                    val bitmap = service.getWallpaperImgInUse(deskScreenType)
                                    if (bitmap != null) {
                                        ThemeFileUtils.saveBitmapFile(bitmap, fileString)
                                    } else {
                                        saveDefaultWallpaper(screenType, fileString)
                                    }
                                }
                            } else if (!hasBitmap) {
                                saveDefaultWallpaper(screenType, fileString)
                            }
                        }
                    }
                }
            }
            // The origin path is set to fileString even when nothing was written.
            wallpaperInfo.setOriginPath(screenType, fileString)
        } else {
            // Third-party live wallpapers always save the card clock image.
            if ((wallpaperInfo?.isThirdLiveWallpaper() == true)) {
                saveCardClockDefaultImage(fileString)
            } else {
                if (filePath != null && MiscHelpers.fileExists(filePath)) {
                    EditThemeFileUtils2.copyEditerThemeFile(filePath, fileString)
                } else if (wallpaperInfo.isDefaultWallpaper) {
                    saveDefaultWallpaper(screenType, fileString)
                }
            }
            wallpaperInfo.setOriginPath(screenType, fileString)
        }
    }

    fun shouldAdapterFrameVersionChange(): Boolean {
        if (CommonUtils2.getInstance().isFold) {
            return false
        }
        val coreVersion = 1
        var shouldAdapter = false
        // Foldables never adapt; others adapt when the stored core frame version is below 1.
        // Example: 0 gives true.
        if (coreVersion > FileCacheManager.fileDirHelper.coreFrameVersionNum) {
            shouldAdapter = true
        }
        LogUtils.d("EditerPaperManager",
            "shouldAdapterFrameVersionChange : $shouldAdapter : $coreVersion"
        )
        return shouldAdapter
    }

    fun setWallpaperPathForMp4(
        wallpaperInfo: ThemeWallpaperInfo,
        fileString: String,
        screenType: Int,
    ) {
        // Sets the origin field for codes 101 to 106; other codes are ignored.
        when (screenType) {
            101 -> {
                wallpaperInfo.wallpaperPath.originWallpaperDesktopPath = fileString
            }

            102 -> {
                wallpaperInfo.wallpaperPath.originWallpaperLockPath = fileString
            }

            103 -> {
                wallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = fileString
            }

            104 -> {
                wallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = fileString
            }

            105 -> {
                wallpaperInfo.wallpaperPath.originDesktopLandPath = fileString
            }

            106 -> {
                wallpaperInfo.wallpaperPath.originLockLandPath = fileString
            }
        }
    }

    fun updateZalviDorUrl(
        zalvidorWallpaper: Triple<String?, String?, String?>,
        aboveWallpaperInfo: ThemeWallpaperInfo,
    ) {
        val first = zalvidorWallpaper.first
        if (CommonUtils2.getInstance().isFold) {
            // Foldables: the lock takes the inner URL or the main URL, and the second screen takes
            // the outer URL or the main URL.
            val lockPath = zalvidorWallpaper.second ?: first
            aboveWallpaperInfo.wallpaperPath.originWallpaperLockPath = lockPath
            aboveWallpaperInfo.wallpaperPath.wallpaperLockPath = lockPath
            val secondaryLockPath = zalvidorWallpaper.third ?: first
            aboveWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = secondaryLockPath
            aboveWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = secondaryLockPath
        } else if (CommonUtils2.getInstance().isPad) {
            aboveWallpaperInfo.wallpaperPath.originWallpaperLockPath = first
            aboveWallpaperInfo.wallpaperPath.wallpaperLockPath = first
            // Pads: the lock takes the main URL, and landscape takes the second URL or the main
            // URL; phones set only the lock.
            val landPath = zalvidorWallpaper.second ?: first
            aboveWallpaperInfo.wallpaperPath.originLockLandPath = landPath
            aboveWallpaperInfo.wallpaperPath.wallpaperLockLandPath = landPath
        } else {
            aboveWallpaperInfo.wallpaperPath.originWallpaperLockPath = first
            aboveWallpaperInfo.wallpaperPath.wallpaperLockPath = first
        }
    }

    /**
     * Decides whether a temp wallpaper can be saved into the edit theme. Null, deformer,
     * third-party live and subType 5 type 2 give false; try-use type 9 gives false.
     */
    fun wallpaperInfoCanSaveToEditTheme(tempWallpaperInfo: ThemeWallpaperInfo?): Boolean {
        tempWallpaperInfo ?: return false
        val wallpaperType = tempWallpaperInfo.type
        if (wallpaperType
            == 2) {
            if (tempWallpaperInfo.isDeformerWallpaper()
                || tempWallpaperInfo.isThirdLiveWallpaper()
                || tempWallpaperInfo.subType == 5) {
                return false
            }
        } else if (wallpaperType
            == 9) {
            // Type 9 subType 5 is rejected only when an edit item exists and is not a ZalviDor
            // template. Null params or a null item let it through.
            if (tempWallpaperInfo.subType == 5) {
                val paperParams = ThemeEditerLoaderConfig.params
                val editItemInfo = paperParams?.editThemeItem?.editItemInfo
                if (editItemInfo != null
                    && !editItemInfo.isZalviDorTemplate()) {
                    return false
                }
            }
            val wallpaperOperateService: WallpaperOperateService? =
                RouteNavigator.getService(WallpaperOperateService::class.java)
            if (wallpaperOperateService != null
                && wallpaperOperateService.isTryUseWallPaperByInfo(tempWallpaperInfo)) {
                return false
            }
        }
        return true
    }

    /**
     * These subtypes need conversion to default under the origin unlock style;
     * currentWallpaperNeedFallbackByUnlockStyle passes a customSubType.
     */
    fun whenOriginUnlockNeedConvertDefault(curUseThemeModeCode: Int): Boolean {
        return curUseThemeModeCode == 1001 || curUseThemeModeCode == 1005 || curUseThemeModeCode == 1007 || curUseThemeModeCode == 8001
    }
}
