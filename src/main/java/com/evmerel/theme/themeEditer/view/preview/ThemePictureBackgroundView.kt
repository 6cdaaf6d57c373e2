/*
 * Hosts the editor's background wallpaper preview as a FrameLayout of child layers: a picture
 * surface and, for the live/static swap template, either a video view or an AOD image view. The
 * secondary constructor builds these layers through initData and subscribes to a shared
 * FollowViewModel LiveData, whose matching events switch between video and surface through
 * reInitAndRenderView. renderView either handles the self-swap template directly, by setting
 * visibility and sending crop notifications, or forwards the render to each EditerBaseView child
 * and counts completions before calling back. Pause, resume and release calls fan out to the
 * children, and releaseRes is what detaches the forever observer.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.Observer

import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.wallpaper2.EditerPaperManager
import com.evmerel.theme.themeEditer.view.BaseFragment
import app.fold.FoldScreenUtils

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData.ViewProprty
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView.ViewRenderCallback
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

import org.json.JSONArray
import org.json.JSONException

import renderdata.FollowViewModel

/**
 * Only the secondary constructor assigns the lateinit configParams, so an instance made through
 * the generated overloads throws UninitializedPropertyAccessException as soon as initData or
 * renderView reads it. Children are found again by their tags "backSurfaceView", "videoView" and
 * "imageView", so those strings must match between initData, reInitAndRenderView and renderView.
 */
class ThemePictureBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EditerBaseView {
    private companion object {
        private const val TAG = "ThemePictureBackgroundView"
    }

    /**
     * Set to the child dispatch result on ACTION_DOWN and cleared on UP or CANCEL, so it is true
     * only while a gesture whose down event was handled is in progress.
     */
    var isConsumeDownTouchEvent = false // 记录按下事件是否被消费
    private var backSurfaceView: ThemePictureSurfaceView? = null
    private var liveVideoView: ThemeVideoView? = null
    private var liveAodImageView: ThemeImageView? = null
    private lateinit var configParams: ThemeEditerParams
    /**
     * previewType and followStatus hold the values from the last renderView call; reRenderObserver
     * compares against the first and reuses the second.
     */
    private var previewType: PreviewType = PreviewType.LockScreen
    private var followStatus = 0
    /**
     * Lazy because it casts context to Activity; a non-Activity context throws ClassCastException
     * on first use.
     */
    private val renderViewModel by lazy {
        ThemeApp.getInstance().getAppViewModelProvider(context as Activity).get(FollowViewModel::class.java)
    }

    /**
     * Kept in a lazy property so the same Observer instance is given to observeForever and later
     * to removeObserver in releaseRes; a fresh lambda would never be removed.
     */
    private val reRenderObserver by lazy {
        Observer<PreviewType?> { type ->
            if (type == null) {
                return@Observer
            }
            // Null values and types other than the last rendered previewType are skipped, so one
            // posted type refreshes only the matching preview.
            if (previewType != type) {
                return@Observer
            }
            // Screen range and orientation are read at event time, not taken from the last
            // renderView, so a fold or rotation since then is picked up.
            val currentScreenRange = FoldScreenUtils.getCurrentScreenRange()
            val currentOrientation = EditerPaperManager.getCurrentOrientation()
            ThemeLog.i(TAG, "reRenderObserver-->previewType: $previewType, screenRange:$currentScreenRange, orientation: $currentOrientation")
            reInitAndRenderView(context, currentScreenRange, currentOrientation, previewType, followStatus)
        }
    }

    constructor(context: Context, preViewType: PreviewType, configParams: ThemeEditerParams,
                viewProperty: ViewProprty, viewImp: View?, deskWallpaperInfo: Int) : this(context) {
        this.configParams = configParams
        initData(preViewType, viewProperty, viewImp, deskWallpaperInfo)
        // 监听重新刷新视图事件
        renderViewModel.reRenderThemeViewLiveData.observeForever(reRenderObserver)
    }

    /**
     * With live photo on, the video layer is shown, the surface is set GONE, the switch icon goes
     * to its on state, touch interception is enabled, and the video re-renders with no property or
     * callback. It resumes playback only when the activity's current fragment shows this same
     * preview type, so a hidden page does not start playing. With live photo off, the video
     * becomes INVISIBLE and keeps its layout, while the surface is shown.
     */
    private fun reInitAndRenderView(context: Context, screenRange: Int, orientation: Int, previewType: PreviewType, followStatus: Int) {
        ThemeLog.i(TAG, "reInitAndRenderView " +
                "screenRange: $screenRange, orientation: $orientation, previewType: $previewType, followStatus: $followStatus")
        val existingVideoView = findViewWithTag<View?>("videoView")
        val existingPictureSurfaceView = findViewWithTag<View?>("backSurfaceView")
        if (LivePhotoUtils.isLivePhotoOn(previewType)) {
            existingVideoView?.visibility = VISIBLE
            existingPictureSurfaceView?.visibility = GONE

            if (existingVideoView is ThemeVideoView) {
                existingVideoView.switchVideoView?.setImageByState(true)
                existingVideoView.isInterceptTouchEvent = true
                existingVideoView.resetIsVideoWaitPlay(false)
                existingVideoView.renderView(previewType, null, followStatus, screenRange, orientation, null)
                when (context) {
                    is ThemeEditerActivity -> {
                        if (previewType == (context.currentFragment as? BaseFragment)?.previewType) {
                            existingVideoView.onResume()
                        }
                    }
                }
            }
        } else {
            existingVideoView?.visibility = INVISIBLE
            existingPictureSurfaceView?.visibility = VISIBLE

            if (existingVideoView is ThemeVideoView) {
                existingVideoView.renderView(previewType, null, followStatus, screenRange, orientation, null)
                existingVideoView.switchVideoView?.setImageByState(false)
                existingVideoView.isInterceptTouchEvent = false
            }
        }
    }

    /**
     * Lets children handle the event first and only records whether the down event was consumed,
     * returning the same result unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val dispatchTouchEvent = super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> isConsumeDownTouchEvent = dispatchTouchEvent
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isConsumeDownTouchEvent = false
        }
        return dispatchTouchEvent
    }

    /**
     * Only desk wallpaper codes 3 and 11 build anything; any other code leaves the layout
     * untouched. The surface is created once thanks to the null check, so repeated calls do not
     * stack surfaces. For the swap template, FULL_AOD gets the image layer and loses the video,
     * while every other type gets the video and loses the image. Otherwise both live layers are
     * removed, unless the loader config marks the wallpaper as not editable.
     */
    fun initData(preViewType: PreviewType, viewProperty: ViewProprty, viewImp: View?, deskWallpaperInfo: Int) {
        when(deskWallpaperInfo) {
            3, 11 -> {
                if (backSurfaceView == null) {
                    backSurfaceView =
                        ThemePictureSurfaceView(context, configParams, preViewType, 1)
                    backSurfaceView?.tag = "backSurfaceView"
                    addView(backSurfaceView)
                }
                if (viewProperty.specialTemplateParams.specialTemplateType ==
                    EditThemeRenderData.LIVE_STATIC_SWAP_TEMPLATE
                ) {
                    if (preViewType == PreviewType.FULL_AOD) {
                        if (liveAodImageView == null) {
                            liveAodImageView = ThemeImageView(context, preViewType, configParams)
                            liveAodImageView?.tag = "imageView"
                            addView(liveAodImageView)
                        }
                        // 这里先移除视频View
                        val videoView = findViewWithTag<View>("videoView")
                        if (videoView != null) {
                            // removeView triggers onViewRemoved, which calls releaseRes on the
                            // removed child before the field is cleared here.
                            removeView(videoView)
                            liveVideoView = null
                        }
                    } else {
                        if (liveVideoView == null) {
                            liveVideoView = ThemeVideoView(context, preViewType, configParams).apply {
                                // The passed view becomes the video's switch control only if it is
                                // a LivePhotoSwitchVideoView; otherwise the video view has no
                                // switch control.
                                if (viewImp is LivePhotoSwitchVideoView) {
                                    this.switchVideoView = viewImp
                                }
                            }
                            liveVideoView?.tag = "videoView"
                            addView(liveVideoView)
                        }
                        // 这里移除静态View
                        val imageView = findViewWithTag<View>("imageView")
                        if (imageView != null) {
                            removeView(imageView)
                            liveAodImageView = null
                        }
                    }

                } else {
                    // 壁纸不可编辑时不处理
                    val paramsConfig = ThemeEditerLoaderConfig.params
                    if (paramsConfig != null && paramsConfig.paperNotEditStatus) {
                        return
                    }

                    // 这里移除静态View
                    val imageView = findViewWithTag<View>("imageView")
                    if (imageView != null) {
                        removeView(imageView)
                        liveAodImageView = null
                    }

                    // 这里移除视频View
                    val videoView = findViewWithTag<View>("videoView")
                    if (videoView != null) {
                        removeView(videoView)
                        liveVideoView = null
                    }
                }
            }
        }
    }

    /**
     * Stores previewType and followStatus for reRenderObserver before doing anything else.
     * editThemeInfo is null when configParams has no mEditThemeItem.
     */
    @Throws(JSONException::class)
    override fun renderView(previewType: PreviewType,
                            viewProperty: ViewProprty?,
                            followStatus: Int,
                            screenRange: Int,
                            orientation: Int,
                            callback: ViewRenderCallback?,) {
        this.previewType = previewType
        this.followStatus = followStatus
        ThemeLog.d(TAG, "InitCost pictureBackgroundView start previewType: $previewType, renderView: viewProperty =$viewProperty")
        // 这里采用获取传入范围和方向图层信息
        val editThemeInfo = configParams.mEditThemeItem?.getEditThemeInfoByScreenRange(screenRange, orientation)
        // 处理异化自锁定多屏
        if (viewProperty?.specialTemplateParams?.templateSelfSwap == true) {
            val videoView = findViewWithTag<View>("videoView")
            val imageView = findViewWithTag<View>("backSurfaceView")
            var wallpaperInfo: ThemeWallpaperInfo? = null
            var deskWallpaperInfo: ThemeWallpaperInfo? = null
            // Lock screen and FULL_AOD use the lock wallpaper info, and DESKTOP uses the desktop
            // info and keeps a copy. Other types leave wallpaperInfo null, which skips the crop
            // step below.
            when(previewType) {
                PreviewType.LockScreen, PreviewType.FULL_AOD  -> {
                    wallpaperInfo = EditThemeInfoAdjuster.getCydaLioInfo(editThemeInfo, configParams.mEditThemeItem)
                }
                PreviewType.DESKTOP -> {
                    wallpaperInfo = EditThemeInfoAdjuster.getDeskWallpaperInfo(editThemeInfo, configParams.mEditThemeItem)
                    deskWallpaperInfo = wallpaperInfo
                }
                else -> {}
            }
            val pageType = PreviewTypeConverter.convertToMessagePageType(previewType)
            if (videoView is ThemeVideoView && wallpaperInfo != null) {
                var isDesktopNotFollow = false
                // 处理非跟随状态下桌面预览数据被重新设定
                if (previewType == PreviewType.DESKTOP && editThemeInfo?.isDesktopFollow == 0) {
                    wallpaperInfo = EditThemeInfoAdjuster.getCydaLioInfo(editThemeInfo, configParams.mEditThemeItem)
                    isDesktopNotFollow = true
                }
                // The third argument is true only for template state 2.
                LivePhotoUtils.adjustLivePhotoImageVideoCropRect(
                    mContext, wallpaperInfo, viewProperty.specialTemplateParams.specialTemplateState == 2,
                    videoView, pageType, screenRange, orientation,
                    if (deskWallpaperInfo != null && isDesktopNotFollow) deskWallpaperInfo else null
                )
                // 非动态状态下通知视频裁切信息
                if (viewProperty.specialTemplateParams.specialTemplateState == 1) {
                    val newCropRect = LivePhotoUtils.getVideoCropRect(wallpaperInfo, screenRange, orientation)
                    var cropRectJsonArray: JSONArray? = null
                    // The JSON array is built unless the crop rect is non-null and empty, in which
                    // case null is sent. A null rect still goes through cropRectTransfer.
                    if (newCropRect == null || !newCropRect.isEmpty) {
                        val cropRectAdjust = LivePhotoUtils.cropRectTransfer(newCropRect, wallpaperInfo, false, screenRange)
                        cropRectJsonArray = LivePhotoUtils.rectToJsonArray(cropRectAdjust)
                    }
                    PictureBridge.onLivePhotoStateChange(
                        context, pageType, wallpaperInfo!!.liveWallpaperState,
                        cropRectJsonArray
                    )
                }
            }
            // 处理异化自锁定多屏动态和非动态切换的情况
            if (viewProperty.specialTemplateParams.specialTemplateState == 1) {
                if (previewType == PreviewType.FULL_AOD) {
                    val liveAodImageView = liveAodImageView
                    if (liveAodImageView != null) {
                        liveAodImageView.visibility = GONE
                    }
                } else {
                    videoView.visibility = INVISIBLE
                }
                imageView.visibility = VISIBLE
            } else if (viewProperty.specialTemplateParams.specialTemplateState == 2) {
                if (previewType == PreviewType.FULL_AOD) {
                    val liveAodImageView = liveAodImageView
                    if (liveAodImageView != null) {
                        liveAodImageView.visibility = VISIBLE
                    }
                } else {
                    videoView.visibility = VISIBLE
                }
                imageView.visibility = GONE
            }
            // Fires synchronously here because no child render was started on this path.
            callback?.viewRenderComplete()
            return
        }
        // 如果没有加载背后壁纸，则自己释放回调
        var loadCount = 0
        val childCount = childCount
        for(index in 0 until childCount) {
            val child = getChildAt(index)
            // Each EditerBaseView child is made visible before rendering, undoing any GONE or
            // INVISIBLE set by an earlier self-swap or live-photo toggle.
            if (child is EditerBaseView) {
                child.visibility = VISIBLE
                child.renderView(previewType, viewProperty, followStatus, screenRange, orientation, object: ViewRenderCallback {
                    override fun viewRenderComplete() {
                        ThemeLog.d(TAG, "viewRenderComplete: $child")
                        loadCount ++
                        if (previewType == PreviewType.FULL_AOD) {
                            // 等待视图刷新完成调整图片矩阵
                            if (child is ThemeImageView) {
                                // On FULL_AOD the image matrix is updated only after that child
                                // reports completion, so it uses the rendered size.
                                child.updateImageMatrix()
                            }
                        }
                        if (loadCount == childCount) {
                            ThemeLog.d(TAG, "InitCost pictureBackgroundView end renderView")
                            callback?.viewRenderComplete()
                        }
                    }

                })
            }
        }

        // 静态的壁纸，下发锁屏息屏时直接设置隐藏
        if (viewProperty?.specialTemplateParams?.specialTemplateState == 1) {
            if (previewType == PreviewType.FULL_AOD) {
                val liveAodImageView = liveAodImageView
                if (liveAodImageView != null) {
                    liveAodImageView.visibility = GONE
                }
            }
        } else if (viewProperty?.specialTemplateParams?.specialTemplateState == 2) {
            if (previewType == PreviewType.FULL_AOD) {
                val liveAodImageView = liveAodImageView
                if (liveAodImageView != null) {
                    liveAodImageView.visibility = VISIBLE
                }
            }
        }

        // With no children no child callback can ever arrive, so the caller is completed
        // immediately.
        if (childCount == 0) {
            callback?.viewRenderComplete()
        }
    }

    /**
     * Does nothing when initData never created the surface.
     */
    fun renderPinStatus(isPin: Boolean) {
        backSurfaceView?.renderPinStatus(isPin)
    }

    override fun getAddView(): View {
        return this
    }

    /**
     * Forwards the pause to each EditerBaseView child in child order.
     */
    override fun onPause() {
        val childCount = childCount
        for(index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is EditerBaseView) {
                child.onPause()
            }
        }
    }

    /**
     * Forwards the resume to each EditerBaseView child in child order.
     */
    override fun onResume() {
        val childCount = childCount
        for(index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is EditerBaseView) {
                child.onResume()
            }
        }
    }

    /**
     * Every removal of an EditerBaseView child, including those made in initData, releases that
     * child's resources.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        ThemeLog.i(TAG, "onViewRemoved child: $child")
        if (child is EditerBaseView) {
            child.releaseRes()
        }
    }

    /**
     * Resetting the LiveData to null means observers registered later receive null, which
     * reRenderObserver skips. After that, children are released but not removed from the layout.
     */
    override fun releaseRes() {
        // 移除监听重新刷新视图事件
        renderViewModel.reRenderThemeViewLiveData.removeObserver(reRenderObserver)
        renderViewModel.setReRenderThemeViewDataValue(null)
        val childCount = childCount
        for(index in 0 until childCount) {
            val child = getChildAt(index)
            if (child is EditerBaseView) {
                child.releaseRes()
            }
        }
    }

    /**
     * Proxies to the picture surface and reads false when no surface exists; assignments are
     * dropped in that case.
     */
    var isSkipGratingWallpaperSwitchPicture: Boolean
        get() = this.backSurfaceView?.isSkipGratingWallpaperSwitchPicture ?: false
        set(skipGratingWallpaperSwitchPicture) {
            backSurfaceView?.isSkipGratingWallpaperSwitchPicture = skipGratingWallpaperSwitchPicture
        }


}
