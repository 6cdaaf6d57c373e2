/*
 * Shows the wallpaper preview for the theme editor on a VAGSurfaceView and reports to an
 * EditerBaseView.ViewRenderCallback when the preview is ready. The public constructor looks up or
 * registers the picture IEditorInterface through ProcessCommunicationManager and builds a
 * TouchEventTransformer around it. renderView stores the callback, resizes the view for AOD or
 * full-screen AOD, sets the touch mode, registers a surface-ready hook and then hands rendering to
 * PictureViewManager. When touch is enabled, events go to the transformer and to a GestureDetector
 * whose single tap can switch raster wallpaper images. releaseRes drops both callbacks but keeps
 * the touch listener.
 */
package com.evmerel.theme.themeEditer.view.preview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.anim.config.TouchEventTransformer
import app.fold.FoldScreenUtils
import app.wallpaper2.PictureViewManager
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditItemInfo
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.SpUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.vivo.themeprocess.plugins.VAGSurfaceMgr
import com.vivo.themeprocess.vag.VAGSurfaceView
import org.json.JSONObject
import vivo.restrictedusage.RestrictedUsageLogUtils

/**
 * 壁纸预览View
 */
class ThemePictureSurfaceView private constructor(context: Context, attrs: AttributeSet?) : VAGSurfaceView(context, attrs),
    EditerBaseView {
    /**
     * Helpers take the view as an explicit parameter instead of using the instance as receiver.
     */
    private companion object {
        private const val TAG = "ThemePictureSurfaceView"

        /**
         * Signals that rendering is done. For FULL_AOD with live photo on, hiding is posted to the
         * UI thread, so the callback may run before the view is actually gone.
         */
        private fun notifyRenderComplete(previewType: PreviewType, self: ThemePictureSurfaceView) {
            if (previewType == PreviewType.FULL_AOD && LivePhotoUtils.isLivePhotoOn(previewType)) {
                ThemeUtils.runOnUiThread { hideView(self) }
            }
            ThemeLog.d(TAG, "InitCost pictureSurfaceView end renderView")
            self.renderCallback?.viewRenderComplete()
        }

        /**
         * Stops the parent from intercepting the gesture so pinch moves reach this view, then
         * feeds the transformer and the tap detector; returning true consumes every event.
         */
        private fun onThemeTouch(self: ThemePictureSurfaceView, view: View, event: MotionEvent): Boolean {
            view.parent?.requestDisallowInterceptTouchEvent(true)
            self.transformController?.onTouchChanged(view, event, true)
            self.gestureDetector.onTouchEvent(event)
            return true
        }

        /**
         * Returns false so events are not consumed and nothing reaches the transformer or the tap
         * detector.
         */
        private fun onTouchIgnored(event: MotionEvent, self: View): Boolean = false

        fun hideView(self: ThemePictureSurfaceView) {
            self.visibility = GONE
        }
    }

    /**
     * Fetched once on the first renderView call and kept for later calls.
     */
    private var vagSurfaceMgr: VAGSurfaceMgr? = null
    /**
     * Set only by the public constructor; the single-tap handler reads it, so taps before
     * construction finishes would fail.
     */
    private lateinit var configParams: ThemeEditerParams
    /**
     * Set by renderView and cleared by releaseRes; it may be invoked both on surface ready and on
     * each follow-state change.
     */
    private var renderCallback: EditerBaseView.ViewRenderCallback? = null
    private var transformController: TouchEventTransformer? = null
    private lateinit var editerContext: Context
    /**
     * Passed through unchanged to PictureViewManager on every render.
     */
    private var hierarchyType = 0

    // 为 true 时单击不再切换光栅壁纸图片
    var isSkipGratingWallpaperSwitchPicture = false
    private var pictureInterface: IEditorInterface? = null
    /**
     * Derived from the preview type in the constructor; the raster tap switch acts only when this
     * equals 5.
     */
    private var messagePageType: Int = 0

    /**
     * A tap acts only when wallpaper info 1 of the current lock-screen paper has custom sub type
     * 5001 and the page type is 5; with the skip flag set, the tap is consumed without switching.
     * The handler returns true in every case.
     */
    private val gestureDetector =  GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val paperInfo =
                configParams.editThemeItem.curScreenLockPaperInfo?.getWallpaperInfo(1)
            if (paperInfo != null && paperInfo.customConvertInfo?.customSubType == 5001 && messagePageType == 5) {
                ThemeLog.i(
                    TAG,
                    "onSingleTapUp isSkipGratingWallpaperSwitchPicture: $isSkipGratingWallpaperSwitchPicture")
                if (isSkipGratingWallpaperSwitchPicture) {
                    return true
                }

                paperInfo.customConvertInfo?.customSubType?.let {
                    if (it == 5001) {
                        // Records that the raster preview is no longer shown for the first time
                        // before notifying the keyguard side.
                        SpUtils2.savePreviewRasterIsFirst(false)
                        // The callback registered under key 101 may be absent; the nullable cast
                        // passes null to KeyguardBridge in that case.
                        val iEditorCallback = ProcessCommunicationManager.getInstance(context).editerCallbacks[101] as IEditorCallback?
                        KeyguardBridge
                            .onWallpaperHintChanged(
                                iEditorCallback,
                                configParams.editThemeItem.curScreenLockPaperInfo,
                                configParams.editThemeItem.curScreenEditThemeInfo
                            )

                        // 处理点击事件
                        pictureInterface?.let {
                            // Forwards the click to the picture interface, which is skipped when
                            // no interface was obtained.
                            PictureBridge.onRasterClickImages(it)
                        }
                    }
                }
            }
            return true
        }
    })

    /**
     * Removing the double-tap listener keeps the detector from treating a second quick tap as a
     * double tap, so every tap reaches onSingleTapUp. This runs inside the private constructor,
     * before the public constructor body sets configParams.
     */
    init {
        gestureDetector.setOnDoubleTapListener(null)
    }

    /**
     * The only way to build the view, since the chained private constructor leaves configParams
     * uninitialized.
     */
    constructor(
        context: Context,
        configParams: ThemeEditerParams,
        previewType: PreviewType,
        hierarchyType: Int
    ) : this(context, null) {
        // Keeps the construction context for the later manager lookups in renderView.
        editerContext = context
        this.configParams = configParams
        this.hierarchyType = hierarchyType
        // Reuses the interface stored under key 103 and registers a new one only when none is
        // stored.
        pictureInterface =
            ProcessCommunicationManager.getInstance(context).editerInterfaces[103] as IEditorInterface?
                ?: ProcessCommunicationManager.getInstance(context)
                    .registerPictureInterface(configParams)
        messagePageType = PreviewTypeConverter.convertToMessagePageType(previewType)
        // The transformer shares the same interface and page type, so pinch changes go to the same
        // process as tap clicks.
        transformController = TouchEventTransformer(pictureInterface, messagePageType, false)
        // Puts this surface above other surfaces in the window by default; FULL_AOD turns this off
        // in renderView.
        setZOrderMediaOverlay(true)
    }

    /**
     * The editor adds this view itself to its hierarchy.
     */
    override fun getAddView(): View {
        return this
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only the callbacks are cleared; the touch listener, transformer and interface stay in place.
     */
    override fun releaseRes() {
        //清除回调
        setSurfaceReadyCallback(null)
        renderCallback = null
    }

    /**
     * Lets the caller switch pinch editing on or off after rendering without rendering again.
     */
    fun renderPinStatus(enable: Boolean ) {
        //设置壁纸双指缩放手势
        setThemeOnTouchListener(enable)
    }

    /**
     * The completion hook is installed before PictureViewManager starts, so a surface that becomes
     * ready during that call still reports. Preview types other than AOD and FULL_AOD keep their
     * current layout.
     */
    override fun renderView(
        previewType: PreviewType,
        proprty: EditThemeRenderData.ViewProprty?,
        pageType: Int,
        width: Int,
        height: Int,
        callback: EditerBaseView.ViewRenderCallback?
    ) {
        ThemeLog.d(TAG, "InitCost pictureSurfaceView start renderView")
        renderCallback = callback
        if (vagSurfaceMgr == null) {
            vagSurfaceMgr = ProcessCommunicationManager.getInstance(editerContext).getVAGSurfaceMgr()
        }
        // AOD sizing reads the edit item from ThemeEditerLoaderConfig.params, not from the
        // configParams passed to the constructor.
        if (previewType == PreviewType.AOD) {
            setAodSizeAndLayoutParams(ThemeEditerLoaderConfig.params.editThemeItem.editItemInfo)
        } else if (previewType == PreviewType.FULL_AOD) {
            setZOrderMediaOverlay(false)
            // The cast requires the view to already have FrameLayout layout params; other or
            // missing params make it throw.
            val params = layoutParams as FrameLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params.topMargin = 0
            layoutParams = params
        }

        //壁纸双指缩放手势
        setThemeOnTouchListener(proprty != null && proprty.canPinchEdit)

        //Surface 就绪后通知渲染完成
        setSurfaceReadyCallback { notifyRenderComplete(previewType, this) }

        PictureViewManager.renderSurfaceView(
            editerContext, configParams,
            previewType, proprty, hierarchyType, pageType, 0, width,
            height, object : PictureRenderListener {
                // Reports completion whatever the follow value is, so the callback can fire again
                // after the surface-ready call.
                override fun doFollowStateChanged(follow: Boolean) {
                    renderCallback?.viewRenderComplete()
                }

                // The load-start event is ignored here.
                override fun loadThemeStart(wallpaperInfo: ThemeWallpaperInfo) {

                }
            }
        )
    }

    /**
     * Sizes the AOD preview as a square centered horizontally, choosing dimensions by item id,
     * region, inner fold screen and AOD feature version. The overseas branches scale a base
     * dimension and truncate, e.g. 370 px × 0.85 = 314.5 becomes 314; the other branches use the
     * dimension as it is.
     */
    fun setAodSizeAndLayoutParams(editItemInfo: EditItemInfo) {
        val params = layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL
        if ("1001" == editItemInfo.id) {
            if (DeviceTypeUtils.isOverseas()) {
                // Logs a restricted-usage event before sizing the overseas variant.
                RestrictedUsageLogUtils.logRestrictedUsage(6)
                if (FoldScreenUtils.isInnerScreen()) {
                    val width = resources.getDimensionPixelSize(R.dimen.dimen_185).toFloat()
                    params.width = (width * EditThemePaths.SCALE_FOLD_MAINSCREEN.toFloat()).toInt()
                    val height = resources.getDimensionPixelSize(R.dimen.dimen_185).toFloat()
                    params.height = (height * EditThemePaths.SCALE_FOLD_MAINSCREEN.toFloat()).toInt()
                    val topMargin = resources.getDimensionPixelSize(R.dimen.dimen_138).toFloat()
                    params.topMargin = (topMargin * EditThemePaths.SCALE_FOLD_MAINSCREEN.toFloat()).toInt()
                } else {
                    val width = resources.getDimensionPixelSize(R.dimen.dimen_185).toFloat()
                    params.width = (width * EditThemePaths.SCALE_DEFAULT.toFloat()).toInt()
                    val height = resources.getDimensionPixelSize(R.dimen.dimen_185).toFloat()
                    params.height = (height * EditThemePaths.SCALE_DEFAULT.toFloat()).toInt()
                    val topMargin = resources.getDimensionPixelSize(R.dimen.margin_120).toFloat()
                    params.topMargin = (topMargin * EditThemePaths.SCALE_DEFAULT.toFloat()).toInt()
                }
            } else {
                if (AodFollowHelper.aodFeatureVersionSupportNewUI()) {
                    if (FoldScreenUtils.isInnerScreen()) {
                        params.width = resources.getDimensionPixelSize(R.dimen.dimen_122_8)
                        params.height = resources.getDimensionPixelSize(R.dimen.dimen_122_8)
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_86_6)
                    } else {
                        params.width = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                        params.height = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_83)
                    }
                } else {
                    params.width = resources.getDimensionPixelSize(R.dimen.dimen_170)
                    params.height = resources.getDimensionPixelSize(R.dimen.dimen_170)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_110)
                }
            }
        } else if ("1007" == editItemInfo.id) {
            if (FoldScreenUtils.isInnerScreen()) {
                params.width = resources.getDimensionPixelSize(R.dimen.dimen_170)
                params.height = resources.getDimensionPixelSize(R.dimen.dimen_170)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_90)
            } else {
                params.width = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                params.height = resources.getDimensionPixelSize(R.dimen.dimen_127_5)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_83)
            }
        } else if ("8001" == editItemInfo.id) {
            // Reads image geometry in dp stored in shared preferences; an empty value leaves the
            // size unchanged, with only the gravity set.
            val json = SharedPrefUtils.getStringSPValue("text_depth_aod_image", "")
            if (!TextUtils.isEmpty(json)) {
                // A malformed stored string makes JSONObject throw here.
                val jsonObject = JSONObject(json)
                val width = jsonObject.optInt("imageWidth", 0)
                val height = jsonObject.optInt("imageHeight", 0)
                val topMargin = jsonObject.optInt("marginTop", 0)
                // A missing screenRange defaults to the current range, so it passes the screen
                // check below.
                val screenRange = jsonObject.optInt(
                    "screenRange",
                    FoldScreenUtils.getCurrentScreenRange()
                )
                // Applies only a positive size, a non-negative margin and geometry saved for the
                // current screen range. For example, width 100 dp converts to pixels and is then
                // multiplied by the fold or default scale.
                if (width > 0 && height > 0 && topMargin >= 0 && screenRange == FoldScreenUtils.getCurrentScreenRange()) {
                    val maskScale =
                        if (FoldScreenUtils.isInnerScreen()) EditThemePaths.SCALE_FOLD_MAINSCREEN.toFloat() else EditThemePaths.SCALE_DEFAULT
                            .toFloat()
                    params.width = (DensityUtil.dp2pxRealSize(width.toFloat()) * maskScale).toInt()
                    params.height = (DensityUtil.dp2pxRealSize(height.toFloat()) * maskScale).toInt()
                    params.topMargin = (DensityUtil.dp2pxRealSize(topMargin.toFloat()) * maskScale).toInt()
                    ThemeLog.d(TAG, "setAodSizeAndLayoutParams:$json")
                    // Clears the stored geometry so it is applied once; values that fail the check
                    // stay stored.
                    SharedPrefUtils.putStringSPValue("text_depth_aod_image", "")
                }
            }
        } else {
            // Covers every other item id with smaller defaults, using the same region, feature
            // version and fold checks as item 1001.
            if (DeviceTypeUtils.isOverseas()) {
                if (FoldScreenUtils.isInnerScreen()) {
                    val width = resources.getDimensionPixelSize(R.dimen.dimen_130).toFloat()
                    params.width = (width * EditThemePaths.SCALE_FOLD_MAINSCREEN.toFloat()).toInt()
                    val height = resources.getDimensionPixelSize(R.dimen.dimen_130).toFloat()
                    params.height = (height * EditThemePaths.SCALE_FOLD_MAINSCREEN.toFloat()).toInt()
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_110)
                } else {
                    val width = resources.getDimensionPixelSize(R.dimen.dimen_130).toFloat()
                    params.width = (width * EditThemePaths.SCALE_DEFAULT.toFloat()).toInt()
                    val height = resources.getDimensionPixelSize(R.dimen.dimen_130).toFloat()
                    params.height = (height * EditThemePaths.SCALE_DEFAULT.toFloat()).toInt()
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_120)
                }
            } else {
                if (AodFollowHelper.aodFeatureVersionSupportNewUI()) {
                    if (FoldScreenUtils.isInnerScreen()) {
                        params.width = resources.getDimensionPixelSize(R.dimen.dimen_86_6)
                        params.height = resources.getDimensionPixelSize(R.dimen.dimen_86_6)
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_110)
                    } else {
                        params.width = resources.getDimensionPixelSize(R.dimen.margin_90)
                        params.height = resources.getDimensionPixelSize(R.dimen.margin_90)
                        params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_120)
                    }
                } else {
                    params.width = resources.getDimensionPixelSize(R.dimen.margin_120)
                    params.height = resources.getDimensionPixelSize(R.dimen.margin_120)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_115)
                }
            }
        }
        // Reassigning the params makes the view lay out again with the new size.
        layoutParams = params
    }

    /**
     * Each call replaces the previous listener, so the last call decides whether pinch and tap
     * handling are active.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setThemeOnTouchListener(enable: Boolean) {
        if (enable) {
            // 设置壁纸双指缩放手势
            setOnTouchListener { view, event -> onThemeTouch(this, view, event) }
        } else {
            // Unconsumed events fall through to the view's own touch handling, and the gesture
            // detector is never fed.
            setOnTouchListener { view, event -> onTouchIgnored(event, view) }
        }
    }

    /**
     * Callback contract passed to PictureViewManager.renderSurfaceView; here only follow-state
     * changes have an effect.
     */
    interface PictureRenderListener {
        fun doFollowStateChanged(wallpaperUsedAndAttach: Boolean)

        fun loadThemeStart(wallpaperInfo: ThemeWallpaperInfo)
    }
}
