package app.wallpaper2

import android.text.TextUtils
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import service.ServiceLocator
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import java.util.concurrent.atomic.AtomicInteger

/**
 * Resolves wallpaper image paths for the theme editor and decides whether a preview
 * is rendered from a picture.
 */
object EditerPaperManager {

    private val counter = AtomicInteger(0)

    private var wallpaperTriple: Triple<Any,Any,Any>? = null

    /**
     * Type 1002 selects the secondary originals, with no landscape variant. Otherwise, when
     * landOrPorInt is 2, the landscape path is preferred and the portrait path is the fallback.
     */
    fun getImagePathFromthemeItemOrResId(wallpaperInfo: ThemeWallpaperInfo, viewType: PreviewType, type: Int, landOrPorInt: Int): String {
        // A null or empty resId yields an empty path.
        if(TextUtils.isEmpty(wallpaperInfo.id.resId)) return ""
        // A non-numeric resId is already a path
        if(wallpaperInfo.id.resId!!.toIntOrNull() ==  null){
            return wallpaperInfo.id.resId?:""
        }
        if(!TextUtils.isEmpty(wallpaperInfo.id.resId)){
            // A numeric resId is looked up through the wallpaper service. An empty reply leads to
            // the empty-string return at the end.
            val wallpaperInfoStr = ServiceLocator.getService(WallpaperOperateService::class.java).
                getThemeWallpaperInfoFromThemeItem(
                    ThemeItem().apply {
                        setResId(wallpaperInfo.id.resId)
                        setCategory(wallpaperInfo.type)
                        setInnerId(wallpaperInfo.id.innerId)
                    },true)
            if(!TextUtils.isEmpty(wallpaperInfoStr)){
                val mWallpaperInfo :ThemeWallpaperInfo= JsonUtils2.json2Bean(wallpaperInfoStr,ThemeWallpaperInfo::class.java)
                return if(viewType == PreviewType.LockScreen){
                    if(type == 1002){
                        mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath
                    }else{
                        if(landOrPorInt == 2){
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
                }

            }
        }
        return ""
    }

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
            // Without lock-screen paper info there is nothing to render, so the answer is false.
            val lockScreenPaperInfo = item.curScreenLockPaperInfo?: return false
            val type: Int
            // Slot 3 is used when the unlock-out status is set, and slot 1 otherwise.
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
            // An editable component decides alone. Otherwise type 9 counts only when subType is
            // not 5 and the unlock style is not third-party. Type 2 then falls through to the
            // property-bit check.
            if ((wallpaperEditerComp || (type == 9 && mWallpaperInfo.subType != 5 && !item.themeUnlockInfo.thirdUnlockStyle))
            ) {
                canRenderByPicture = true
            } else if (type == 2) {
                val wallpaperDescripProperty = mWallpaperInfo.wallpaperCustomProperty
                // Only bit 8 of the custom property matters here. A negative value with bit 8 set
                // still gives false because of the positive check.
                if (wallpaperDescripProperty > 0 && (wallpaperDescripProperty and 8) == 8) {
                    canRenderByPicture = true
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            val desktopPaperInfo = item.curScreenDeskPaperInfo?:return false
            var type = desktopPaperInfo.getWallpaperInfo(1).type
            mWallpaperInfo = desktopPaperInfo.getWallpaperInfo(1)
            wallpaperEditerComp =
                desktopPaperInfo.getWallpaperEditerComp(1).resCanEditer
            // Follow modes 1 and 2 read slot 2, and modes 3 and 4 read slot 3. Any other mode, or
            // a null editThemeInfo, keeps the slot 1 values read above.
            if (editThemeInfo != null && editThemeInfo.isDesktopFollow() == 1 ||
                (editThemeInfo != null && editThemeInfo.isDesktopFollow() == 2)
            ) {
                type = desktopPaperInfo.getWallpaperInfo(2).type
                mWallpaperInfo = desktopPaperInfo.getWallpaperInfo(2)
                wallpaperEditerComp =
                    desktopPaperInfo.getWallpaperEditerComp(2).resCanEditer
            } else if (editThemeInfo != null && editThemeInfo.isDesktopFollow() == 3 ||
                (editThemeInfo != null && editThemeInfo.isDesktopFollow() == 4)
            ) {
                type = desktopPaperInfo.getWallpaperInfo(3).type
                mWallpaperInfo =
                    desktopPaperInfo.getWallpaperInfo(3)
                wallpaperEditerComp =
                    desktopPaperInfo.getWallpaperEditerComp(3).resCanEditer
            }
            // An editable component wins. Otherwise only type 9 among non-2 types renders by
            // picture, and type 2 depends on bit 8 of the custom property.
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
            // A null editThemeInfo gives false. AOD follow values 1, 2 and 3 always give false.
            // Follow 0, and any other follow value, gives true only when the follow type is 3.
            if (editThemeInfo != null && editThemeInfo.isAODFollow() == 0) {
                if (editThemeInfo.isAODFollowType() == 3) {
                    canRenderByPicture = true
                }
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow() == 1) {
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow() == 2) {
            } else if (editThemeInfo != null && editThemeInfo.isAODFollow() == 3) {
            } else if (editThemeInfo != null && editThemeInfo.isAODFollowType() == 3) {
                canRenderByPicture = true
            }
        }
        // The desktop follow mode is logged for every preview type, and it is null when
        // editThemeInfo is null.
        LogUtils.d("EditerPaperManager", "needRenderWallpaperByPicture vireType = ${viewType} , canRenderByPicture =${canRenderByPicture}" +
                ", editThemeInfo.isDesktopFollow=${editThemeInfo?.isDesktopFollow()}")
        return canRenderByPicture
    }

    fun getImagePathFromthemeItemOrResId(wallpaperInfo: ThemeWallpaperInfo, type: Int): String {
        // A path from settings is used only if the file exists on disk. Otherwise the resId is
        // resolved as in the other overload.
        val imagePath = WallpaperHelper.getStaticWallpaperPathFromSettings(type,wallpaperInfo.id.resId)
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
                // 101–104 select the desktop, lock, secondary desktop and secondary lock
                // originals. 105 and 106 prefer the landscape path and fall back to the portrait
                // one. Any other code yields the desktop original.
                return when(type){
                    101 -> mWallpaperInfo.wallpaperPath.originWallpaperDesktopPath//原始图片大小   路径
                    102-> mWallpaperInfo.wallpaperPath.originWallpaperLockPath//原始图片大小   路径
                    103-> mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath//原始图片大小   路径
                    104 -> mWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath//原始图片大小   路径
                    105 ->  mWallpaperInfo.wallpaperPath.originDesktopLandPath?: mWallpaperInfo .wallpaperPath.originWallpaperDesktopPath
                    106 ->  mWallpaperInfo.wallpaperPath.originLockLandPath?: mWallpaperInfo .wallpaperPath.originWallpaperLockPath
                    else -> mWallpaperInfo.wallpaperPath.originWallpaperDesktopPath
                }
            }
        }
        return  ""
    }

    fun needRenderWallpaperByPicture(info: ThemeWallpaperInfo?): Boolean {
        var canRenderByPicture = false
        if (info == null) {
            return false
        }
        val wallpaperCustomProperty = info.wallpaperCustomProperty
        // True when the value is positive and has any of bits 1, 2, 4, 8 or 16 set. For example,
        // 10 (bits 2 and 8) gives true, 32 alone gives false, and zero or any negative value gives
        // false even if those bits are set.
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

    /**
     * Secondary image, video, thumbnail and origin paths are carried over only when both infos are
     * live photos. Otherwise newInfo is left unchanged.
     */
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

}
