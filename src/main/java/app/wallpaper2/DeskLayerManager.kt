/*
 * Builds and refreshes the layered desktop preview inside a CardView through one shared instance.
 * initHierarchyView clears the data for a screen range and registers the desktop mask at key 10.
 * It then picks one wallpaper view path from TextureView support and whether the render data can
 * be drawn as a picture. The chosen key is stored in wallpaperViewKey, handed to the surface
 * manager, and the views are laid out. reInitAndRenderView re-renders views that are already
 * built, and the mask's live photo video view can be handed to the background view or clicked from
 * outside.
 */
package app.wallpaper2

import android.content.Context
import androidx.cardview.widget.CardView
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData.ViewProprty
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureBackgroundView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import desktop.mask.DesktopMaskView

/**
 * <p>description:桌面专用图层管理类 (单例不支持多线程并发哦)</p>
 */
class DeskLayerManager : BaseLayerManager() {
    /**
     * One shared manager, plus a live photo video view held at class level so initHierarchyView
     * can hand it to the wallpaper background view.
     */
    companion object {
        @JvmStatic
        val instance = DeskLayerManager()
        @JvmStatic
        private var livePhotoSwitchVideoView: LivePhotoSwitchVideoView? = null
    }

    /**
     * The held video view is dropped after the base release, so a later initHierarchyView passes
     * null unless the swap template fetches a view again.
     */
    override fun releaseRes() {
        super.releaseRes()
        livePhotoSwitchVideoView = null
    }

    /**
     * 作为新预览初始化图层View的入口
     *
     * @param context           context
     * @param parentContainer   图层的父容器 外层最大的View
     * @param themeEditerParams 编辑相关的参数
     * @param screenRange       屏幕范围参数
     * @param screenOrientation 横竖屏
     * @param previewType       预览类型
     * @param renderDataInfo    控制渲染的参数
     * @param iconPosRatioPair  默认图标位置 百分比占比
     * @param editModeDesk      当前编辑模式
     */
    override fun initHierarchyView(
        context: Context,
        parentContainer: CardView,
        themeEditerParams: ThemeEditerParams,
        screenRange: Int,
        screenOrientation: Int,
        previewType: PreviewType,
        renderDataInfo: ViewProprty,
        iconPosRatioPair: Float,
        editModeDesk: Int
    ) {
        // The container is stored before the null check below, so it is kept even when
        // initialisation stops early.
        cardView = parentContainer

        // Without an edit item, nothing is cleared, created or laid out.
        val editThemeItem = themeEditerParams.editThemeItem
            ?:return

        // Clears the view data for this screen range before any view is rebuilt.
        instance.viewDataClearWhenInitHierarchy(screenRange)
        // 桌面蒙版View单例
        var desktopMaskView = instance.getDesktopMaskView()
        // 桌面下方壁纸的影响逻辑
        val isFold = CommonUtils2.getInstance().isFold
        var editInfoOfMask: EditThemeInfo? = null
        // A fold showing the outer screen reads edit info 1002; every other case, including
        // non-fold devices, reads 1001. The same test picks paper info 103 or 101 below.
        if (isFold && !FoldScreenUtils.isInnerScreen()) {
            editInfoOfMask = editThemeItem.getEditThemeInfo(1002)
        } else {
            editInfoOfMask = editThemeItem.getEditThemeInfo(1001)
        }
        // A newly built mask is registered at key 10 with the first flag true; an existing mask is
        // registered again with that flag false.
        if (desktopMaskView == null) {
            var paperInfo: PaperInfo? = null
            if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) {
                paperInfo = editThemeItem.getPaperInfo(103)
            } else {
                paperInfo = editThemeItem.getPaperInfo(101)
            }
            // The mask is created only when both the edit info and a wallpaper for its
            // isDesktopFollow value exist. Otherwise it stays null and nothing is registered at
            // key 10.
            if (editInfoOfMask != null) {
                var themeWallpaperInfo = paperInfo?.getEditDeskWallpaper(editInfoOfMask!!.isDesktopFollow)
                if (themeWallpaperInfo!=null) {
                    desktopMaskView = DesktopMaskView(
                        context,
                        themeEditerParams,
                        themeWallpaperInfo.type
                    )
                }
            }
            // 需要检查是否内容渲染
            desktopMaskView?.let { instance.setViewProperties(10, it, true, true, screenRange) }
        } else {
            instance.setViewProperties(10, desktopMaskView!!, false, true, screenRange)
        }

        val followThemeEditInfo = editInfoOfMask

        // check是否支持TextureView
        val supportTextureView = PreviewTypeConverter.supportTextureView()
        // Four paths set wallpaperViewKey. With TextureView support, picture rendering gives key 3
        // and no picture rendering gives an image view at 4. Without TextureView support, picture
        // rendering gives a picture view at 8 and no picture rendering gives an image view at 9.
        if (supportTextureView && ThemeUtils.tempSupportTextureView()) {
            if (renderDataInfo.canRenderByPicture) {
                // The key is set before initWallpaperBackgroundView because it is passed in as the
                // last argument.
                instance.wallpaperViewKey = 3
                // 是否需要准备持有
                if (renderDataInfo.specialTemplateParams.specialTemplateType == EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE) {
                    // Only the live/static swap template fetches the mask's video view; in any
                    // other case the field keeps its current value, which is passed on unchanged.
                    livePhotoSwitchVideoView = (instance.getDesktopMaskView() as? DesktopMaskView)?.ivLivePhotoSwitchVideo
                }
                instance.initWallpaperBackgroundView(
                    context,
                    livePhotoSwitchVideoView,
                    themeEditerParams,
                    screenRange,
                    screenOrientation,
                    previewType,
                    renderDataInfo,
                    instance.wallpaperViewKey
                )
                // Only the DESKTOP preview reloads the original wallpaper image into the view at
                // key 4 for the current range and orientation.
                if (previewType == PreviewType.DESKTOP) {
                    // 桌面模式下
                    // 桌面、桌面（内屏）切换到展开态（横屏）的时候图层当前图片的重新渲染问题
                    val deskPaperInfo =
                        editThemeItem.getDeskPaperInfoByScreenRange(
                            screenRange,
                            screenOrientation
                        )
                    var wallpaperInfo: ThemeWallpaperInfo? = null
                    // The flag maps inversely: isDesktopFollow 1 reads desk wallpaper 0, and
                    // isDesktopFollow 0 reads 1. Any other value, or missing edit info, leaves
                    // wallpaperInfo null, so no image is reloaded.
                    if (followThemeEditInfo != null
                        && followThemeEditInfo!!.isDesktopFollow == 1
                    ) {
                        // 桌面跟随
                        wallpaperInfo = deskPaperInfo?.getEditDeskWallpaper(0)
                    } else if (followThemeEditInfo != null
                        && followThemeEditInfo!!.isDesktopFollow == 0
                    ) {
                        // 桌面不跟随
                        wallpaperInfo = deskPaperInfo?.getEditDeskWallpaper(1)
                    }
                    // The reload also needs an itz path and a view registered at key 4.
                    if (wallpaperInfo != null
                        && null != wallpaperInfo!!.itzPath
                        && instance.allViews[4] != null
                    ) {
                        val destPath =
                            EditerPaperManager.getWallpaperOriginImagePathByInfo(
                                wallpaperInfo!!,
                                previewType,
                                screenRange,
                                screenOrientation
                            )
                        val localImageView = instance.allViews[4] as ThemeImageView
                        localImageView.updateImage(
                            context,
                            themeEditerParams,
                            screenRange,
                            screenOrientation,
                            previewType,
                            false,
                            null,
                            destPath
                        )
                    }
                }
            } else {
                instance.initImageView(
                    context,
                    parentContainer,
                    themeEditerParams,
                    screenRange,
                    screenOrientation,
                    previewType,
                    renderDataInfo,
                    iconPosRatioPair,
                    4
                )
                // Here the key is set after the view is built, since initImageView receives the
                // key as its own argument.
                instance.wallpaperViewKey = 4
            }
        } else {
            if (renderDataInfo.canRenderByPicture) {
                instance.initPictureView(
                    context,
                    themeEditerParams,
                    screenRange,
                    screenOrientation,
                    previewType,
                    8
                )
                instance.wallpaperViewKey = 8
            } else {
                instance.initImageView(
                    context,
                    parentContainer,
                    themeEditerParams,
                    screenRange,
                    screenOrientation,
                    previewType,
                    renderDataInfo,
                    iconPosRatioPair,
                    9
                )
                instance.wallpaperViewKey = 9
            }

        }

        // The surface manager receives whichever key the branch above chose.
        instance.initVAGSurfaceMgr(previewType, screenRange, instance.wallpaperViewKey)

        // Layout runs last, after the mask and the wallpaper view are registered.
        instance.layoutViews(parentContainer, screenRange)
    }

    /**
     * Asks needReRenderView whether views need re-rendering, then re-renders the mask only when
     * viewKey is 101; any other key just lays the views out again.
     */
    override fun reInitAndRenderView(
        context: Context, parentContainer: CardView,
        themeEditerParams: ThemeEditerParams, screenRange: Int, screenOrientation: Int,
        previewType: PreviewType,editMode: Int,
        renderDataInfo: ViewProprty, iconPosRatioPair: Float,viewKey:Int,reRenderPinch:Boolean
    ) {
        ThemeLog.d("DeskLayerManager","reInitAndRenderView $previewType")
        // Range 1001 uses primaryViews; any other range uses secondaryViews.
        val tempViews = if (screenRange == 1001) primaryViews else secondaryViews
        // 判断图层View是否需要重新渲染
        needReRenderView(previewType, editMode, screenRange, screenOrientation, renderDataInfo)
        // If no mask is at key 10, the run block is skipped, so nothing is re-rendered or laid
        // out.
        if (viewKey == 101){
            (tempViews[10] as EditerBaseView?)?.run {
                renderView(previewType,renderDataInfo,editMode, screenRange, screenOrientation,null)
                // 判断是否需要渲染动态重新编辑模块
                if (reRenderPinch){
                    // run is inline, so this return leaves reInitAndRenderView itself and skips
                    // the layout when no view is at key 3.
                    var dynamicView = (tempViews[3] as EditerBaseView?) ?: return
                    // The view at key 3 is either a background view or a surface view; both
                    // receive the current canPinchEdit value.
                    if (dynamicView is ThemePictureBackgroundView) {
                        (dynamicView as? ThemePictureBackgroundView)?.renderPinStatus(renderDataInfo.canPinchEdit)
                    } else {
                        (dynamicView as? ThemePictureSurfaceView)?.renderPinStatus(renderDataInfo.canPinchEdit)
                    }
                }
                layoutViews(parentContainer, screenRange)
            }
        }else{
            layoutViews(parentContainer, screenRange)
        }
    }

    /**
     * Null when nothing is registered at key 10.
     */
    fun getDesktopMaskView(): EditerBaseView? {
        return allViews[10] as EditerBaseView?
    }

    /**
     * Nothing happens when the mask is missing, is not a DesktopMaskView, or has no video view.
     */
    fun switchLivePhotoVideoPerformClick(playVideo: Boolean, checkLoading: Boolean) {
        val desktopMaskView = getDesktopMaskView() as? DesktopMaskView ?: return
        desktopMaskView?.ivLivePhotoSwitchVideo?.let {
           // 这里注意是否在视频加载中
            if(checkLoading&&it.isLoading){
                return
            }else{
                it.switchLivePhotoVideoPerformClick(playVideo)
            }
        }
    }
}
