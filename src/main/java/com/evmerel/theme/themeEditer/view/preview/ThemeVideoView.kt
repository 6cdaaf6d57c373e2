/*
 * Hosts a crop-capable video view from a routed CropVideoViewService and paints a first-frame
 * cover bitmap over it for lock-screen and desktop live-photo previews. renderView resets state
 * and runs renderVideoFirstFrame, which picks the wallpaper info by previewType and followStatus,
 * loads the cover from a shared cache or off the main thread, and passes the video path and crop
 * rect to the inner view. Playback callbacks fade the cover out when play starts and back in when
 * it ends. Crop changes update the cover's support matrix and reach the paired preview through a
 * shared FollowViewModel LiveData. Playback calls need canPlay: the video view attached, ON_RESUME
 * received through setLifecycleOwner, and the first frame shown.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import androidx.compose.material.ripple.n_2
import androidx.core.animation.addListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.profileinstaller.c_2

import com.android.systemui.plugins.IEditorCallback
import com.evmerel.individualize.service.CropVideoViewService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.ThemeViewFollowRenderData
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.common.blur.BlurRenderView

import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import app.service.RouteNavigator
import app.wallpaper2.AodLayerManager
import app.wallpaper2.DeskLayerManager
import app.wallpaper2.RenderDataHelper
import app.wallpaper2.UnlockLayerManager
import renderdata.FollowViewModel
import video.player.CropScrollCallback
import video.player.CropVideoMatrixListener
import video.player.LivePhotoExtractCallback
import video.player.VideoController
import video.player.VideoPlayStateCallback

import kotlin.Pair
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the EditerBaseView for the editor, as the VideoController whose calls mostly forward to
 * iCropVideoView, and as a LifecycleObserver whose onResume and onPause are driven by whatever
 * owner setLifecycleOwner binds.
 */
class ThemeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle : Int = 0
) : FrameLayout(context,attrs,defStyle), EditerBaseView, VideoController, LifecycleObserver {

    /**
     * Either lookup may yield null; then every forwarded call is a no-op, getters fall back to -1
     * or false, and checkSupportEditCover falls back to true.
     */
    private val cropVideoViewService = RouteNavigator.getService(CropVideoViewService::class.java)
    private val iCropVideoView = cropVideoViewService?.getCropVideoView(context)
    /**
     * Created or reused by checkCoroutineScope on each render and cancelled in
     * onDetachedFromWindow; a cancelled scope is no longer active, so the next render builds a
     * fresh one.
     */
    private var coroutineScope: CoroutineScope? = null

    private var previewType = PreviewType.LockScreen

    /**
     * Both values come from renderView and select which per-range, per-orientation video path,
     * image path and crop rect the LivePhotoUtils helpers and wallpaperCanSwapPath return.
     */
    private var screenRange = 0
    private var screenOrientation = 0

    // 可编辑动态壁纸
    var wallpaperInfo: ThemeWallpaperInfo? = null
    /**
     * Reset to 0 on every render and filled by onExtractSuccess; a desktop view following the lock
     * screen reads these fields from the lock-screen view to reuse its play interval.
     */
    private var videoPlayStartTimeMs = 0
    private var videoPlayEndTimeMs = 0

    /**
     * When true, dispatchTouchEvent returns false before any child sees the event, so crop drags
     * on the inner video view are blocked.
     */
    var isInterceptTouchEvent = false

    /**
     * Desktop mode from renderView: 1 loads the desk paper's category-1 wallpaper info and may
     * show the blur cover, while 2 and 3 load category 2 or 3.
     */
    private var followStatus = 0

    /**
     * When true, onDrawForeground draws blurCoverBitmap at full opacity, and the first-frame
     * autoplay and both cover fades are skipped; the setter invalidates so the cover switches at
     * once.
     */
    var isShowLivePhotoBlurCover = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Supplied from outside and nulled in releaseRes; its visibility and edit flags are driven by
     * the render and extraction paths below.
     */
    var switchVideoView : LivePhotoSwitchVideoView? = null

    // 桌面锁屏联动的矩阵变换信息
    private val coverSuppMatrix = Matrix()
    /**
     * Three support matrices, one per display mode (fold outer screen, pad landscape, everything
     * else); onCropSuppMatrixChanged writes one and onDrawForeground reads the same one with the
     * same selection rule. coverMatrix is rebuilt on each draw.
     */
    private val coverSecondSuppMatrix = Matrix()
    private val coverLandSuppMatrix = Matrix()
    private val coverMatrix = Matrix()

    // 设置视频首帧图片绘制的Paint
    private val coverPaint = Paint().apply {
        isAntiAlias = true
    }

    // 视频未渲染首帧前，盖在VideoView上的首帧图
    private var coverBitmap: Bitmap? = null

    // 视频未渲染首帧前，盖在VideoView上的高斯模糊首帧图
    private var blurCoverBitmap: Bitmap? = null

    // 视频首帧图盖在VideoView上的不透明度， coverAlpha=1表示视频首帧图片完全遮住VideoView, coverAlpha=0相反
    private var coverAlpha = 0f

    /**
     * Told viewRenderComplete once the preview is ready; which path calls it depends on whether
     * video is on and on followDeskState.
     */
    var renderCallback : EditerBaseView.ViewRenderCallback? = null

    // 视频首帧图过渡动画
    private var videoCoverTransitionAnimatorSet: AnimatorSet? = null

    /**
     * Set only by the lifecycle onResume and cleared by onPause; it doubles as a guard against
     * handling the same event twice.
     */
    private var isResumed = false

    /**
     * Comes from the app-level ViewModelProvider, so every ThemeVideoView built on the same
     * Activity shares one followDataModelLiveData; the context must be an Activity, since
     * lazyRenderViewModel casts it.
     */
    private val renderViewModel: FollowViewModel by lazy {
        lazyRenderViewModel(context)
    }

    /**
     * Reuses the LiveData's current value when present, so the views may write into the same
     * instance; a new object is made only when the LiveData holds null.
     */
    private val themeViewFollowRenderData: ThemeViewFollowRenderData by lazy {
        return@lazy lazyThemeViewFollowRenderData(this)
    }

    /**
     * One lazy instance, so observeForever in registerFollowRenderDataObserver and removeObserver
     * in removeFollowObserver refer to the same observer.
     */
    private val followDataObserver: Observer<ThemeViewFollowRenderData?> by lazy {
        return@lazy lazyFollowDataObserver(this)
    }

    /**
     * Cleared by renderView and set only in onFirstFrameShown for a live preview; until then
     * canPlay is false and every gated playback call does nothing.
     */
    private var isFirstFrameShown: Boolean = false

    /**
     * Assigned only by the secondary constructor; the crop, extraction and render paths all read
     * it, so a view built with the primary constructor would fail the first time one of them runs.
     */
    private lateinit var configParams: ThemeEditerParams

    //用来管理生命周期事件（如：onPause/onResume）
    private var mLifecycle: Lifecycle? = null

    /**
     * FrameLayout defaults to not drawing itself; clearing that flag lets onDrawForeground paint
     * the cover above the inner video view.
     */
    init {
        setWillNotDraw(false)
        // The inner video view becomes the only child added here, so the foreground cover is drawn
        // over it.
        iCropVideoView?.getVideoView()?.apply {
            addView(this)
        }
        // These listeners are registered during init, before the secondary constructor sets
        // configParams; that is only safe because the inner view fires them later, after rendering
        // starts.
        setOnCropVideoMatrixChangedListener(CropVideoMatrixListener { suppMatrixValues, rect ->
            onCropSuppMatrixChanged(suppMatrixValues, rect)
        })
        setOnCropScrollStateCallback(object : CropScrollCallback {
            override fun onDragging() {

            }

            // When a crop drag settles, the rect is stored. On the desktop with isDesktopFollow()
            // == 0, only the ZalviDor template stores it, and it stores it as the lock screen's rect.
            override fun onIdle() {
                // Read only after the drag settles; it may be null when there is no inner view,
                // and it is passed on unchanged.
                val rect = getCropRect()
                val screenEditInfo = configParams.editThemeItem.getCurScreenEditThemeInfo()
                when (previewType) {
                    PreviewType.LockScreen -> {
                        LivePhotoUtils.updateVideoCropRect(rect, configParams, previewType, screenRange)
                        // Only the lock-screen branch pushes the new crop to the keyguard; the
                        // desktop branches store the rect but notify nothing here.
                        notifyKeyguardWallpaperChanged(context)
                    }
                    PreviewType.DESKTOP -> {
                        if (screenEditInfo?.isDesktopFollow == 0) {
                            if (configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                                LivePhotoUtils.updateVideoCropRect(rect, configParams, PreviewType.LockScreen, screenRange)
                            }
                        } else {
                            LivePhotoUtils.updateVideoCropRect(rect, configParams, previewType, screenRange)
                        }
                    }
                    else -> {}
                }
                // On fold devices, the crop JSON for the current range and orientation is also
                // sent through PictureBridge after each settled drag, whatever the preview type.
                if (CommonUtils2.getInstance().isFold()) {
                    val vivoScreenType = PreviewTypeConverter.convertToMessagePageType(previewType)
                    val cropRectJson = LivePhotoUtils.getImageCropJsonArray(
                        wallpaperInfo,
                        screenRange,
                        screenOrientation
                    )
                    PictureBridge.onLivePhotoStateChange(
                        context,
                        vivoScreenType,
                        1,
                        cropRectJson
                    )
                }
            }
        })
        setOnExtractLivePhotoVideoCallback(object : LivePhotoExtractCallback {
            // Extraction failed: the current range's video path is set to an empty string, the
            // extra rotation to 0 and the live state to 1, cover editing and video are disabled on
            // the switch, and the lock screen rebuilds its self-swap render data.
            override fun onExtractFailed() {
                LogUtils.w(TAG, "setOnExtractLivePhotoVideoCallback onExtractFailed.")
                wallpaperInfo?.let {
                    it.wallpaperCanSwapPath.setVideoPathByScreenRange("", screenRange, screenOrientation)
                    it.cropParams.videoExtraRation = 0
                    it.liveWallpaperState = 1
                }
                switchVideoView?.apply {
                    supportEditCover = false
                    videoEnable = false
                }
                if (previewType == PreviewType.LockScreen) {
                    RenderDataHelper.createTemplateSelfSwapData(mContext, configParams.editThemeItem, PreviewType.LockScreen, false)
                }
            }

            // Records the extracted play interval, then rewrites any stored video path that still
            // equals the path in use. Example: if videoPath and landVideoPath both equal
            // originalPath, both become path, and secondVideoPath is left alone.
            override fun onExtractSuccess(
                path: String,
                timeout: Boolean,
                playStartTimeMs: Int,
                playEndTimeMs: Int
            ) {
                // Captured before anything is rewritten, so the comparisons below match the old
                // path; it is an empty string when there is no wallpaper info.
                val originalPath = wallpaperInfo?.wallpaperCanSwapPath?.getVideoPathByScreenRange(screenRange, screenOrientation) ?: ""
                LogUtils.i(TAG, "setOnExtractLivePhotoVideoCallback onExtractSuccess previewType: $previewType, path: $path, timeout: $timeout, playStartTimeMs: $playStartTimeMs, playEndTimeMs: $playEndTimeMs, originalPath: $originalPath.")

                videoPlayStartTimeMs = playStartTimeMs
                videoPlayEndTimeMs = playEndTimeMs

                wallpaperInfo?.let{
                    // TextUtils.equals tolerates nulls, so an unset path slot simply fails to
                    // match.
                    if (TextUtils.equals(originalPath, it.wallpaperCanSwapPath.videoPath)) {
                        it.wallpaperCanSwapPath.videoPath = path
                    }
                    if (TextUtils.equals(originalPath, it.wallpaperCanSwapPath.secondVideoPath)) {
                        it.wallpaperCanSwapPath.secondVideoPath = path
                    }
                    if (TextUtils.equals(originalPath, it.wallpaperCanSwapPath.landVideoPath)) {
                        it.wallpaperCanSwapPath.landVideoPath = path
                    }
                    it.cropParams.videoExtraRation = 0
                    var deskPaperWallpaperInfo: ThemeWallpaperInfo? = null
                    val screenEditInfo = configParams.editThemeItem.getCurScreenEditThemeInfo()
                    // On timeout this info's live state becomes 1, and when isDesktopFollow is 0
                    // the desk paper's category-1 info for the same range is set to 1 too.
                    if (timeout) {  // 超时了
                        it.liveWallpaperState = 1
                        if (screenEditInfo?.isDesktopFollow == 0) {
                            val deskPaperInfo = configParams.editThemeItem.getDeskPaperInfoByScreenRange(
                                screenRange,
                                screenOrientation
                            )
                            deskPaperWallpaperInfo = deskPaperInfo?.getWallpaperInfo(1)
                            deskPaperWallpaperInfo?.liveWallpaperState = 1
                        }
                    }
                    // With isDesktopFollow 0, a lock-screen extraction also rebuilds the desktop's
                    // self-swap render data from the updated paths.
                    if (previewType == PreviewType.LockScreen && screenEditInfo?.isDesktopFollow == 0) {
                        LogUtils.i(TAG, "setOnExtractLivePhotoVideoCallback onExtractSuccess previewType: $previewType, isDesktopFollow.")
                        RenderDataHelper.createTemplateSelfSwapData(mContext, configParams.editThemeItem, PreviewType.DESKTOP, false)
                    }
                }
            }

            // Same reset as onExtractFailed, except supportEditCover comes from
            // checkSupportEditCover instead of being forced false.
            override fun onVideoInvalid() {
                LogUtils.w(TAG, "setOnExtractLivePhotoVideoCallback onVideoInvalid.")
                wallpaperInfo?.let {
                    it.wallpaperCanSwapPath.setVideoPathByScreenRange("", screenRange, screenOrientation)
                    it.cropParams.videoExtraRation = 0
                    it.liveWallpaperState = 1
                }
                switchVideoView?.apply {
                    supportEditCover = this@ThemeVideoView.checkSupportEditCover()
                    videoEnable = false
                }
                if (previewType == PreviewType.LockScreen) {
                    RenderDataHelper.createTemplateSelfSwapData(mContext, configParams.editThemeItem, PreviewType.LockScreen, false)
                }
            }
        })
        setOnVideoPlayStateCallback(object : VideoPlayStateCallback {
            // The view is made opaque first; if the current preview is not live it is hidden and
            // the method returns without setting isFirstFrameShown, so canPlay stays false for
            // this render.
            override fun onFirstFrameShown() {
                alpha = 1f
                if (!LivePhotoUtils.isCurrentLivePhoto(previewType)) {
                    LogUtils.d(TAG, "$previewType now is not live")
                    visibility = View.GONE
                    return
                }
                LogUtils.i(TAG, "onFirstFrameShown-> $previewType")
                isFirstFrameShown = true
                iCropVideoView?.getVideoView()?.alpha = 1f
                wallpaperInfo?.let {
                    // 桌面跟随锁屏且非乐图模板
                    var followDeskState = false
                    // For a desktop that follows the lock screen without the ZalviDor template,
                    // completion is left to renderVideoFirstFrame once the cover is loaded.
                    if (previewType == PreviewType.DESKTOP && followStatus == 1) {
                        followDeskState = configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate() == false
                    }
                    if (it.isLivePhotoVideoOn() && !followDeskState) {
                        renderCallback?.viewRenderComplete()
                    }
                    // isFirstFrameShown was set just above, so this is true once the view is
                    // attached and resumed; with the blur cover shown, autoplay waits for an
                    // explicit play call.
                    if (canPlay()) {
                        // 动态壁纸开启视频时播放视频
                        if (!it.isLivePhotoVideoOn()) {
                            it.isGalleryVideoWallpaper()
                        } else {
                            if (!isShowLivePhotoBlurCover) {
                                playVideo()
                            }
                        }
                    }
                    // 处于live模式开关
                    if (it.isLivePhoto()) {
                        if (it.isLivePhotoVideoOn()) {
                            var isSetImageOnState = false
                            // 乐图模板根据模糊状态切换
                            if (configParams.editThemeItem.editItemInfo.isZalviDorTemplate()) {
                                val screenEditInfo = configParams.editThemeItem.getCurScreenEditThemeInfo()
                                if (screenEditInfo?.isBlurOpen == 0) {
                                    isSetImageOnState = true
                                    switchVideoView?.setImageOnState()
                                }
                            }
                            if (!isSetImageOnState) {
                                switchVideoView?.setVideoOnState()
                            }
                            // Picks the unlock layer for the lock screen and the desk layer
                            // otherwise, and hides the child tagged "backSurfaceView" in that
                            // layer's ThemePictureBackgroundView before this view is made visible.
                            if (previewType == PreviewType.LockScreen) {
                                (UnlockLayerManager.instance.wallpaperView as? ThemePictureBackgroundView)?.apply {
                                    findViewWithTag<View>("backSurfaceView").visibility = View.GONE
                                }
                            } else {
                                (DeskLayerManager.instance.wallpaperView as? ThemePictureBackgroundView)?.apply {
                                    findViewWithTag<View>("backSurfaceView").visibility = View.GONE
                                }
                            }
                            visibility = View.VISIBLE
                        } else {
                            // Live mode with video off: the switch shows image state and this view
                            // goes INVISIBLE, keeping its layout while drawing nothing.
                            switchVideoView?.setImageOnState()
                            visibility = View.INVISIBLE
                        }
                    }
                }
            }

            // Fades the cover from 1 to 0 over the 500 ms set, revealing the video once playback
            // has begun.
            override fun onPlayStart() {
                LogUtils.i(TAG, "onPlayStart : $previewType")
                if (!isShowLivePhotoBlurCover) {
                    videoCoverTransitionAnimatorSet = createCoverAnimatorSet(1f, 0f)
                    videoCoverTransitionAnimatorSet?.start()
                }
            }

            override fun onPlayFailed() {

            }

            // Fades the cover back from 0 to 1 so the first-frame image covers the stopped video.
            override fun onPlayEnd() {
                if (!isShowLivePhotoBlurCover) {
                    doVideoCoverTransitionAnimation()
                }
            }
        })
        // Registered with observeForever, so it stays active regardless of lifecycle until
        // releaseRes calls removeFollowObserver.
        registerFollowRenderDataObserver()
    }

    /**
     * 携带编辑器参数的构造函数
     */
    constructor(context: Context, previewType: PreviewType, configParams: ThemeEditerParams) : this(context) {
        this.previewType = previewType
        this.configParams = configParams
    }

    /**
     * Like the other gated calls, this is silently ignored until canPlay is true.
     */
    override fun pauseVideo() {
        if (canPlay()) {
            iCropVideoView?.pauseVideo()
        }
    }

    override fun playVideo() {
        if (canPlay()) {
            iCropVideoView?.playVideo()
        }
    }

    /**
     * Returns false both when canPlay is false and when there is no inner view.
     */
    override fun autoPlayNext() : Boolean  {
        return if (canPlay()) {
            iCropVideoView?.autoPlayNext() == true
        } else {
            false
        }
    }

    override fun getCropRect(): Rect? {
        return iCropVideoView?.getCropRect()
    }

    /**
     * Only an explicit false from the inner view gives false; a missing inner view counts as
     * supporting cover editing.
     */
    override fun checkSupportEditCover(): Boolean {
        return iCropVideoView?.checkSupportEditCover() != false
    }

    /**
     * -1 signals that no inner view is available to report a size.
     */
    override fun getVideoSourceWidth(): Int {
        return iCropVideoView?.getVideoSourceWidth() ?: -1
    }

    override fun getVideoSourceHeight(): Int {
        return iCropVideoView?.getVideoSourceHeight() ?: -1
    }
    /**
     * Both return this container instead of the inner video view, so callers that attach or tag
     * the view also get the cover layer.
     */
    override fun getVideoView(): View {
        return this
    }
    override fun getAddView(): View {
        return this
    }

    override fun setSuppMatrixValues(suppMatrixValues: FloatArray) {
        iCropVideoView?.setSuppMatrixValues(suppMatrixValues)
    }

    override fun restoreVideoDisplay(rect: Rect?, firstRestore : Boolean) {
        iCropVideoView?.restoreVideoDisplay(rect, firstRestore)
    }

    override fun restoreVideoDisplay(array: JSONArray?, firstRestore : Boolean) {
        iCropVideoView?.restoreVideoDisplay(array, firstRestore)
    }

    /**
     * Returning false here stops the event before FrameLayout dispatch, so no child receives it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (isInterceptTouchEvent) {
            false
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    /**
     * Resets per-render state, hides the switch and the inner video view, cancels any cover fade,
     * then rebuilds through renderVideoFirstFrame. isInterceptTouchEvent starts true only when
     * loader params exist with paperNotEditStatus false; renderVideoFirstFrame may then change it.
     */
    override fun renderView(
        previewType: PreviewType,
        proprty: EditThemeRenderData.ViewProprty?,
        followStatus: Int,
        screenRange: Int,
        screenOrientation: Int,
        renderCallback: EditerBaseView.ViewRenderCallback?
    ) {
        isFirstFrameShown = false
        wallpaperInfo = null
        this.renderCallback = renderCallback
        this.followStatus = followStatus
        this.screenRange = screenRange
        this.screenOrientation = screenOrientation
        isInterceptTouchEvent = ThemeEditerLoaderConfig.params?.run {
            return@run !paperNotEditStatus
        } == true

        switchVideoView?.visibility = View.GONE
        // The inner video view stays transparent until onFirstFrameShown restores its alpha, so an
        // unrendered surface is never shown.
        iCropVideoView?.getVideoView()?.alpha = 0f
        videoCoverTransitionAnimatorSet?.cancel()
        videoCoverTransitionAnimatorSet = null

        renderVideoFirstFrame()
    }

    override fun setMaxPlayTimes(i: Int) {
        iCropVideoView?.setMaxPlayTimes(i)
    }

    override fun setOnCropScrollStateCallback(b: CropScrollCallback?) {
        iCropVideoView?.setOnCropScrollStateCallback(b)
    }

    override fun setOnCropVideoMatrixChangedListener(c: CropVideoMatrixListener?) {
        iCropVideoView?.setOnCropVideoMatrixChangedListener(c)
    }

    override fun setOnExtractLivePhotoVideoCallback(d: LivePhotoExtractCallback?) {
        iCropVideoView?.setOnExtractLivePhotoVideoCallback(d)
    }

    override fun setOnVideoPlayStateCallback(e: VideoPlayStateCallback?) {
        iCropVideoView?.setOnVideoPlayStateCallback(e)
    }
    /**
     * Used by onPause after the cover is made opaque, so the paused state shows the first frame.
     */
    override fun renderFirstFrame() {
        iCropVideoView?.renderFirstFrame()
    }

    override fun setVideoPath(
        showFile: Boolean,
        path: String,
        playStartTimeMs: Int,
        playEndTimeMs: Int,
        videoExtraRation: Int
    ) {
        iCropVideoView?.setVideoPath(showFile, path, playStartTimeMs, playEndTimeMs, videoExtraRation)
    }

    override fun isVideoPause(): Boolean {
        return iCropVideoView?.isVideoPause() == true
    }

    override fun resumeVideo() {
        // Resumes only a paused video; when it is not paused, playVideo or replayVideo is needed
        // instead.
        if (canPlay() && isVideoPause()) {
            iCropVideoView?.resumeVideo()
        }
    }

    override fun replayVideo() {
        if (canPlay()) {
            // The cover becomes opaque before the restart, and onPlayStart fades it out once the
            // new playback begins.
            changeCoverAlpha(1f)
            iCropVideoView?.replayVideo()
        }
    }

    override fun resetIsVideoWaitPlay(isMuteAudio: Boolean) {
        iCropVideoView?.resetIsVideoWaitPlay(isMuteAudio)
    }

    override fun releaseVideo() {
        iCropVideoView?.releaseVideo()
    }

    override fun setCoverWidthHeight(width: Int, height: Int) {
        iCropVideoView?.setCoverWidthHeight(width, height)
    }

    // 用来首帧图片不透明度的过渡动画
    private fun createCoverAnimatorSet(start: Float, end: Float) : AnimatorSet {
        return ValueAnimator.ofFloat(start, end).run {
            addUpdateListener { updateCoverAlphaFromAnimator(this) }
            AnimatorSet().apply {
                interpolator = PathInterpolator(0.17f, 0f, 0.13f, 1f)
                duration = 500
                playTogether(this@run)
            }
        }
    }

    private fun updateCoverAlphaFromAnimator(animator: ValueAnimator) {
        setCoverAlpha(animator.animatedValue as Float)
    }

    private fun setCoverAlpha(alpha: Float) {
        coverAlpha = alpha
        invalidate()
    }

    /**
     * Replaces any running fade with a 0-to-1 fade. Cancelling an AnimatorSet also calls onEnd, so
     * the hasCancel flag stops a cancelled set from clearing the field after a newer set has been
     * stored there.
     */
    private fun doVideoCoverTransitionAnimation() {
        videoCoverTransitionAnimatorSet?.cancel()
        videoCoverTransitionAnimatorSet = null
        videoCoverTransitionAnimatorSet = createCoverAnimatorSet(0f, 1f)
        videoCoverTransitionAnimatorSet?.let { set ->
            var hasCancel = false
            set.addListener(onCancel = {
                hasCancel = true
            }, onEnd = {
                if (hasCancel.not()) {
                    videoCoverTransitionAnimatorSet?.cancel()
                    videoCoverTransitionAnimatorSet = null
                }
            })
            set.start()
        }
    }

    /**
     * Public entry used by rendering, replay and pause to set the cover's opacity directly,
     * outside any animation.
     */
    fun changeCoverAlpha(alpha: Float) {
        n_2.s("changeCoverAlpha to ", alpha, TAG)
        setCoverAlpha(alpha)
    }

    /**
     * Both return the content box without padding and drive the cover's centre-crop scaling.
     */
    private fun getViewWidth(): Int {
        return width - paddingStart - paddingEnd
    }

    private fun getViewHeight(): Int {
        return height - paddingTop - paddingBottom
    }

    /**
     * Centre-crops the cover into the view, then applies the crop support matrix for the current
     * display mode. Example: view 1080x2400, bitmap 1080x1920 gives scale max(1.0, 1.25) = 1.25, a
     * 1350x2400 image, tx = (1080 - 1350) / 2 = -135 and ty = 0.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        val bitmap: Bitmap? = if (isShowLivePhotoBlurCover) {
            blurCoverBitmap
        } else {
            coverBitmap
        }
        if (bitmap == null) {
            return
        }
        // Cached bitmaps can be recycled by clearCoverMap while this view still holds them;
        // drawing is skipped instead of touching a recycled bitmap.
        if (bitmap.isRecycled) {
            return
        }
        coverMatrix.apply {
            reset()
            val viewWidth = getViewWidth()
            val viewHeight = getViewHeight()
            val scale = max(viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
            postScale(scale, scale)
            val tx = (viewWidth.toFloat() - bitmap.width.toFloat() * scale) / 2
            val ty = (viewHeight.toFloat() - bitmap.height.toFloat() * scale) / 2
            postTranslate(tx, ty)
            val suppMatrix = when {
                CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen().not() -> {
                    coverSecondSuppMatrix
                }
                CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(context) -> {
                    coverLandSuppMatrix
                }
                else -> {
                    coverSuppMatrix
                }
            }
            postConcat(suppMatrix)
        }
        // The blur cover is always opaque, while the plain cover follows coverAlpha; for example
        // 0.5 gives a paint alpha of 128.
        if (isShowLivePhotoBlurCover) {
            coverPaint.alpha = 255
        } else {
            coverPaint.alpha = (coverAlpha * 255).roundToInt()
        }
        canvas.drawBitmap(bitmap, coverMatrix, coverPaint)
    }

    /**
     * Cancelling the scope stops any cover decode still pending, so its later setCoverBitmap and
     * render-complete calls never run.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoCoverTransitionAnimatorSet?.cancel()
        videoCoverTransitionAnimatorSet = null
        coroutineScope?.let {
            it.cancel()
        }
    }

    /**
     * 绑定生命周期回调事件
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        if (lifecycleOwner == null) {
            clearLifecycleObserver()
            return
        }
        clearLifecycleObserver() //防止重复绑定
        mLifecycle = lifecycleOwner.lifecycle
        mLifecycle?.addObserver(this)
    }

    /**
     * 释放动态壁纸视频资源
     *
     */
    override fun releaseRes() {
        LogUtils.i(TAG, "releaseRes---> $previewType")
        releaseVideo()
        setOnCropVideoMatrixChangedListener(null)
        switchVideoView = null
        renderCallback = null
        removeFollowObserver()
    }

    private fun clearLifecycleObserver() {
        mLifecycle?.removeObserver(this) //清除上次生命周期的绑定
        mLifecycle = null
    }

    /**
     * 生命周期-onResume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        if (isResumed) {
            return
        }
        LogUtils.i(TAG, "onResume---> $previewType")
        isResumed = true
        wallpaperInfo?.let {
            if (it.isLivePhotoVideoOn()) {
                replayVideo() //重播视频
            }
        }
    }

    /**
     * 生命周期-onPause
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        if (!isResumed) {
            return
        }
        LogUtils.i(TAG, "onPause---> $previewType")
        pauseVideo() //暂停视频
        if (canPlay()) {
            changeCoverAlpha(1f)
            renderFirstFrame()
        }
        isResumed = false
    }

    // 尺寸变化时重绘首帧图
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        LogUtils.i(TAG, "onSizeChanged new: $w * $h, old: $oldw * $oldh")
        invalidate()
    }

    /**
     * Returns early when no editor callback is registered under key 101; otherwise builds and
     * sends the keyguard update on a worker thread.
     */
    private fun notifyKeyguardWallpaperChanged(context: Context) {
        val callback = ProcessCommunicationManager.getInstance(context).getEditerCallbacks()[101] as IEditorCallback? ?: return
        ThemeUtils.runOnWorkThread {
            sendKeyguardWallpaperChanged(this, callback)
        }
    }

    // 同步裁剪矩阵到首帧图，并通过 followDataLiveData 通知联动的视图
    private fun onCropSuppMatrixChanged(suppMatrixValues: FloatArray, rect: RectF) {
        // Chooses the target matrix with the same fold, pad-landscape and default rule that
        // onDrawForeground uses to read it.
        when {
            CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen().not() -> {
                coverSecondSuppMatrix.setValues(suppMatrixValues)
            }
            CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(context) -> {
                coverLandSuppMatrix.setValues(suppMatrixValues)
            }
            else -> {
                coverSuppMatrix.setValues(suppMatrixValues)
            }
        }
        invalidate()
        val editThemeInfo = configParams.editThemeItem.getCurScreenEditThemeInfo()
        when(previewType) {
            PreviewType.LockScreen -> {
                // 乐图模板不进行同步
                if (configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true) {
                    return
                }
                // A non-ZalviDor lock screen shares its matrix with the paired view only when
                // isDesktopFollow is 0, but it always passes the matrix to AodLayerManager.
                if (editThemeInfo?.isDesktopFollow == 0) {
                    themeViewFollowRenderData.run {
                        this.previewType = this@ThemeVideoView.previewType
                        this.followDataProperty.suppMatrixValues = suppMatrixValues
                    }
                    renderViewModel.setFollowDataLiveDataValue(themeViewFollowRenderData)
                }
                AodLayerManager.setMatrixValues(suppMatrixValues)
            }

            PreviewType.DESKTOP -> {
                // On the desktop the matrix is shared only for the ZalviDor template with
                // isDesktopFollow() == 0.
                if (configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true &&
                    editThemeInfo?.isDesktopFollow == 0) {
                    themeViewFollowRenderData.run {
                        this.previewType = this@ThemeVideoView.previewType
                        this.followDataProperty.suppMatrixValues = suppMatrixValues
                    }
                    renderViewModel.setFollowDataLiveDataValue(themeViewFollowRenderData)
                }
            }
            else -> {
                return
            }
        }
    }

    /**
     * Called once from init; after releaseRes removes it, nothing registers it again.
     */
    private fun registerFollowRenderDataObserver() {
        LogUtils.i(TAG, "registerFollowRenderDataObserver-->")
        renderViewModel.followDataModelLiveData.observeForever(followDataObserver)
    }

    /**
     * Setting the LiveData to null after removal means a view created later starts from a fresh
     * ThemeViewFollowRenderData.
     */
    private fun removeFollowObserver() {
        LogUtils.w(TAG, "removeFollowObserver-->")
        renderViewModel.followDataModelLiveData.removeObserver(followDataObserver)
        renderViewModel.setFollowDataLiveDataValue(null)
    }

    /**
     * All three must hold: the inner video view exists and is attached, a lifecycle ON_RESUME has
     * arrived, and onFirstFrameShown ran for a live preview.
     */
    private fun canPlay() : Boolean {
        n_2.B(StringBuilder("canPlay previewType: ").append(previewType)
            .append(", isAttachedToWindow: ").append(iCropVideoView?.getVideoView()?.isAttachedToWindow)
            .append(", isResumed: ").append(isResumed).append(", isFirstFrameShown: "),
            isFirstFrameShown, TAG)
        iCropVideoView?.getVideoView()?.let {
            if (it.isAttachedToWindow && isResumed && isFirstFrameShown) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps an active scope; a null or cancelled one is replaced by a new scope on
     * Dispatchers.Main.immediate.
     */
    private fun checkCoroutineScope(coroutineScope: CoroutineScope?): CoroutineScope {
        return if (coroutineScope != null && coroutineScope.isActive) {
            coroutineScope
        } else {
            CoroutineScope(Dispatchers.Main.immediate)
        }
    }

    // 渲染视频首帧图片
    private fun renderVideoFirstFrame() {
        coroutineScope = checkCoroutineScope(coroutineScope)

        // Clears the previous interval and hides the cover before the wallpaper info for the new
        // render is chosen.
        videoPlayStartTimeMs = 0
        videoPlayEndTimeMs = 0
        changeCoverAlpha(0f)

        var playVideo = false

        when(previewType) {
            PreviewType.LockScreen -> {
                // The lock screen always uses the category-1 wallpaper from the lock paper info of
                // the current range and orientation.
                wallpaperInfo = configParams.editThemeItem?.getLockPaperInfoByScreenRange(screenRange, screenOrientation)?.getWallpaperInfo(1)
                wallpaperInfo?.apply {
                    // 动态壁纸
                    playVideo = this.isLivePhoto()
                    this.isGalleryVideoWallpaper()
                    if (playVideo) {
                        isInterceptTouchEvent = false
                    }
                }
            }
            PreviewType.DESKTOP -> {
                when(followStatus) {
                    1 -> {
                        wallpaperInfo = configParams.editThemeItem?.getDeskPaperInfoByScreenRange(screenRange, screenOrientation)?.getWallpaperInfo(1)
                        wallpaperInfo?.apply {
                            playVideo = this.isLivePhoto()
                            this.isGalleryVideoWallpaper()
                            if (playVideo) {
                                isInterceptTouchEvent = true
                            }
                        }
                        // Blur cover is shown for followStatus 1 only when isBlurOpen is 0;
                        // followStatus 2 and 3 always clear it.
                        isShowLivePhotoBlurCover =
                            configParams.editThemeItem.getCurScreenEditThemeInfo()
                                ?.isBlurOpen == 0
                    }
                    2, 3 -> {
                        val resCategory = if (followStatus == 2) 2 else 3
                        wallpaperInfo = configParams.editThemeItem?.getDeskPaperInfoByScreenRange(screenRange, screenOrientation)?.getWallpaperInfo(resCategory)
                        wallpaperInfo?.apply {
                            playVideo = this.isLivePhoto()
                            this.isGalleryVideoWallpaper()
                            if (playVideo) {
                                isInterceptTouchEvent = false
                            }
                            // For followStatus 3 with a live photo, the four image and video paths
                            // are overwritten with the fixed EditThemePaths desktop-live paths
                            // before the video path is resolved below.
                            if (playVideo && followStatus == 3) {
                                this.wallpaperCanSwapPath.imagePath = EditThemePaths.DESK_LIVE_IMAGE_PATH
                                this.wallpaperCanSwapPath.secondImagePath = EditThemePaths.DESK_LIVE_SECOND_IMAGE_PATH
                                this.wallpaperCanSwapPath.videoPath = EditThemePaths.DESK_LIVE_VIDEO_PATH
                                this.wallpaperCanSwapPath.secondVideoPath = EditThemePaths.DESK_LIVE_SECOND_VIDEO_PATH
                            }
                        }
                        isShowLivePhotoBlurCover = false
                    }
                }
            }
            else -> {
                LogUtils.w(TAG, "renderVideoFirstFrame unsupport previewType: $previewType")
                switchVideoView?.visibility = View.GONE
                renderCallback?.viewRenderComplete()
                return
            }
        }

        val params = ThemeEditerLoaderConfig.params
        // paperNotEditStatus overrides the choices made above and always blocks touches.
        if (params?.paperNotEditStatus == true) {
            isInterceptTouchEvent = true
        }

        // 锁屏乐图模板不在此渲染视频
        if (previewType == PreviewType.LockScreen) {
            // A ZalviDor lock screen completes at once and never sets a video path.
            val editItemInfo = params?.editThemeItem?.editItemInfo
            if (editItemInfo?.isZalviDorTemplate() == true) {
                LogUtils.i(TAG, "renderVideoFirstFrame LockScreen with ZalviDor.")
                switchVideoView?.visibility = View.GONE
                renderCallback?.viewRenderComplete()
                return
            }
        }

        // 获取渲染视频的文件路径和裁切rect
        val videoPath = LivePhotoUtils.getVideoPath(
            wallpaperInfo,
            previewType,
            screenRange,
            screenOrientation
        )
        val videoRect = LivePhotoUtils.getVideoCropRect(wallpaperInfo, screenRange, screenOrientation)

        // 桌面跟随锁屏且非乐图模板
        var followDeskState = false
        // True only for a desktop preview with followStatus 1 whose template is not ZalviDor.
        if (previewType == PreviewType.DESKTOP && followStatus == 1) {
            followDeskState = configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate() == false
        }

        // Visibility rule, for example: a desktop with followStatus 1 and no ZalviDor template
        // hides the switch; a lock screen with edit info, no ZalviDor template and
        // paperNotEditStatus false shows it.
        if (playVideo) {
            switchVideoView?.apply {
                c_2.v(StringBuilder("previewType:").append(previewType)
                    .append("  ;followStatus:").append(followStatus)
                    .append("  ;isZalviDorTemplate:").append(configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate())
                    .append("  ;paperNotEdit:"), configParams.paperNotEditStatus, TAG)
                // The lock screen hides the switch for missing edit info, the ZalviDor template or
                // paperNotEditStatus. The desktop hides it when following without ZalviDor, or for
                // paperNotEditStatus.
                visibility = if (previewType == PreviewType.LockScreen) {
                    val lockEditInfo = configParams.editThemeItem?.editItemInfo
                    if (lockEditInfo == null || lockEditInfo.isZalviDorTemplate()) {
                        View.GONE
                    } else if (configParams.paperNotEditStatus) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                } else {
                    if (followStatus == 1 &&
                        configParams.editThemeItem?.editItemInfo?.isZalviDorTemplate() != true) {
                        View.GONE
                    } else if (configParams.paperNotEditStatus) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                if (this.visibility == View.VISIBLE) {
                    // A visible switch shows a loading state only when there is a video path and
                    // the device is not lite; otherwise video is disabled on it.
                    if (videoPath.isBlank() || CommonUtils2.getInstance().isLite()) {
                        supportEditCover = this@ThemeVideoView.checkSupportEditCover()
                        videoEnable = false
                    } else {
                        this.setLoadingState()
                    }
                }
            }
            // With video on, the old covers are cleared until the new ones are set below; with
            // video off the whole view stays transparent until onFirstFrameShown sets alpha to 1.
            if (wallpaperInfo?.isLivePhotoVideoOn() == true) {
                alpha = 1f
                setCoverBitmap(null)
                setBlurCoverBitmap(null)
            } else {
                alpha = 0f
            }
            changeCoverAlpha(1f)
            val coverPath = wallpaperInfo?.wallpaperCanSwapPath?.getImagePathByScreenRange(screenRange, screenOrientation)
            c_2.q("renderVideoFirstFrame coverPath: ", coverPath, TAG)
            // Keyed by cover path, which may be null; the map is shared by all instances and keeps
            // entries until clearCoverMap.
            val cacheBitmap = cacheCoverMap.get(coverPath)
            if (cacheBitmap != null) {
                LogUtils.i(TAG, "renderVideoFirstFrame coverPath is cache.")
                setCoverBitmap(cacheBitmap.first)
                setBlurCoverBitmap(cacheBitmap.second)
                // With video on and no desktop follow, completion is left to onFirstFrameShown.
                if (wallpaperInfo?.isLivePhotoVideoOn() == false) {
                    renderCallback?.viewRenderComplete()
                } else if (followDeskState) {
                    renderCallback?.viewRenderComplete()
                }
            } else {
                // Decodes on IO, then passes a mutable ARGB_8888 copy to blurBitmap on Default, so
                // the decoded source bitmap is not the one handed over. Only a pair with both
                // bitmaps non-null is cached.
                coroutineScope?.launch(Dispatchers.Main) {
                    val srcBitmap = withContext(Dispatchers.IO) {
                        coverPath?.let { BitmapFactory.decodeFile(it) }
                    }
                    val blurCover = withContext(Dispatchers.Default) {
                        blurBitmap(srcBitmap?.copy(Bitmap.Config.ARGB_8888, true))
                    }
                    setCoverBitmap(srcBitmap)
                    setBlurCoverBitmap(blurCover)
                    if (srcBitmap != null && blurCover != null) {
                        cacheCoverMap[coverPath] = Pair(srcBitmap, blurCover)
                    }
                    if (wallpaperInfo?.isLivePhotoVideoOn() == false) {
                        renderCallback?.viewRenderComplete()
                    } else if (followDeskState) {
                        renderCallback?.viewRenderComplete()
                    }
                }
            }
        } else {
            switchVideoView?.visibility = View.GONE
            renderCallback?.viewRenderComplete()
        }
        // Defaults to 0 when there is no wallpaper info or crop params.
        val videoExtraRation = wallpaperInfo?.cropParams?.videoExtraRation ?: 0
        LogUtils.i(TAG, "renderVideoFirstFrame previewType: $previewType, playVideo: $playVideo" +
                ", videoPath: $videoPath, videoRect: $videoRect" +
                ", isShowLivePhotoBlurCover: $isShowLivePhotoBlurCover" +
                ", videoExtraRotation: $videoExtraRation")
        if (playVideo) {
            // 设置视频play路径参数
            if (videoPath.isNotBlank()) {
                if (followDeskState) {
                    // 桌面跟随锁屏时沿用锁屏视频的播放区间
                    val srcUri = Uri.parse(videoPath)
                    if (srcUri != null && srcUri.scheme != null) {
                        setVideoPath(
                            false,
                            "",
                            0,
                            0,
                            0
                        )
                    } else {
                        // The lock-screen view is found by the tag "videoView" in the unlock
                        // layer's wallpaper view; 0 is used when it is absent or has not finished
                        // extraction.
                        videoPlayStartTimeMs = (((UnlockLayerManager.instance.wallpaperView as? ThemePictureBackgroundView)?.findViewWithTag<View>("videoView")
                                as? ThemeVideoView)?.videoPlayStartTimeMs) ?: 0
                        videoPlayEndTimeMs = (((UnlockLayerManager.instance.wallpaperView as? ThemePictureBackgroundView)?.findViewWithTag<View>("videoView")
                                as? ThemeVideoView)?.videoPlayEndTimeMs) ?: 0
                        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(
                            StringBuilder("renderVideoFirstFrame desktop follow unload videoPlayStartTimeMs: ")
                                .append(videoPlayStartTimeMs).append(", videoPlayEndTimeMs: "),
                            videoPlayEndTimeMs,
                            TAG
                        )
                        setVideoPath(
                            false,
                            videoPath,
                            videoPlayStartTimeMs,
                            videoPlayEndTimeMs,
                            videoExtraRation,
                        )
                    }
                } else {
                    // The first argument is true only for the lock screen; start and end times of 0
                    // play the whole video.
                    setVideoPath(
                        previewType == PreviewType.LockScreen,
                        videoPath,
                        0,
                        0,
                        videoExtraRation,
                    )
                }
                // The crop rect is restored only after a path was set, and only when the path is
                // not blank.
                restoreVideoDisplay(videoRect, true)
            }
        } else {
            renderCallback?.viewRenderComplete()
        }
    }

    /**
     * Passes the cover's pixel size to the inner view; a null bitmap skips that and only clears
     * the cover.
     */
    fun setCoverBitmap(bitmap: Bitmap?) {
        coverBitmap = bitmap
        coverBitmap?.apply {
            setCoverWidthHeight(width, height)
        }
        invalidate()
    }

    fun setBlurCoverBitmap(bitmap: Bitmap?) {
        blurCoverBitmap = bitmap
        invalidate()
    }

    /**
     * Null returns null; otherwise the bitmap, its size and 100 go to BlurRenderView.e, and the
     * same bitmap object is returned.
     */
    fun blurBitmap(sourceBitmap: Bitmap?) : Bitmap? {
        if (sourceBitmap == null) {
            LogUtils.i(TAG, "blurBitmap--sourceBitmap return null")
            return sourceBitmap
        }
        BlurRenderView.e(sourceBitmap, sourceBitmap.width, sourceBitmap.height, 100)
        return sourceBitmap
    }

    companion object {
        private const val TAG = "ThemeVideoView"
        private const val VIDEO_PLAYBACK_INTERVAL = 1000L

        // 缓存视频首帧图及其模糊图，通过clearCoverMap回收
        val cacheCoverMap = mutableMapOf<String?, Pair<Bitmap, Bitmap>>()

        // 清除视频缓存首帧图
        @JvmStatic
        fun clearCoverMap() {
            // The check lets the same bitmap be recycled once even if two entries share it.
            fun recycleBitmap(bitmap: Bitmap) {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
            for (coverBitmap in cacheCoverMap) {
                recycleBitmap(coverBitmap.value.first)
                recycleBitmap(coverBitmap.value.second)
            }
            cacheCoverMap.clear()
        }

        @JvmStatic
        private fun lazyThemeViewFollowRenderData(thiz: ThemeVideoView): ThemeViewFollowRenderData {
            return thiz.renderViewModel.followDataModelLiveData
                .value ?: ThemeViewFollowRenderData()
        }

        @JvmStatic
        fun onFollowDataChanged(thiz: ThemeVideoView, themeViewFollowRenderData: ThemeViewFollowRenderData?) {
            if (themeViewFollowRenderData == null) {
                return
            }
            val type = themeViewFollowRenderData.previewType
            if (type == thiz.previewType) {
                return
            }
            LogUtils.i(TAG, "followDataObserver type: $type" +
                         ", previewType: ${thiz.previewType}, followDataProperty: ${themeViewFollowRenderData.followDataProperty}"
            )
            themeViewFollowRenderData.followDataProperty.suppMatrixValues?.let {
                thiz.setSuppMatrixValues(it)
            }
        }

        @JvmStatic
        private fun lazyFollowDataObserver(thiz: ThemeVideoView): Observer<ThemeViewFollowRenderData?> {
            return Observer<ThemeViewFollowRenderData?> { onFollowDataChanged(thiz, it) }
        }

        @JvmStatic
        private fun lazyRenderViewModel(context: Context): FollowViewModel {
            return ThemeApp.getInstance()
                .getAppViewModelProvider(context as Activity)[FollowViewModel::class.java]
        }

        @JvmStatic
        private fun sendKeyguardWallpaperChanged(thiz: ThemeVideoView, callback: IEditorCallback) {
            thiz.wallpaperInfo?.apply {
                val rect = LivePhotoUtils.getImageCropRect(
                    this,
                    thiz.screenRange,
                    thiz.screenOrientation
                )
                val screenInfo = JSONObject()
                    .put("wallpaperInfo", JsonUtils2.bean2Json(this))
                    .toString()
                val objects =
                    LivePhotoUtils.createKeyguardOnWallpaperChangedObjects(
                        thiz.configParams,
                        thiz.screenRange, thiz.screenOrientation, rect)
                if (objects != null) {
                    KeyguardBridge.onWallpaperChanged(
                        callback,
                        screenInfo,
                        objects
                    )
                }
            }
        }
    }
}
