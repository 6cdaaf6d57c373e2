/*
 * Builds and lays out the bottom buttons of the wallpaper preview: a LivePhoto switch, a 3D switch
 * and a grating-preview icon. It decides which of them appear and keeps the 3D and LivePhoto
 * switches from being on together. init must run first, because the view factories read the
 * lateinit context, params and preview type. setViewContainer then derives a ShowMode from the
 * edit data in ThemeEditerLoaderConfig.params, and updateButtonShowMode rebuilds the container
 * from it. The 3D state arrives asynchronously: notify3DButtonCanSupportState stores support and
 * replays set3DOpenOrClose, which posts a load request through notifyPlugin3DStateChange, and
 * notify3DButtonStateSuccess applies the result. Each toggle is mirrored into the shared edit data
 * by recordEditTheme3DState, and releaseRes and reset3DState clear the singleton between sessions.
 */
package app.wallpaper2

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import themeeditor.apply.WallpaperChangeDetector
import app.fold.FoldScreenUtils
import app.report.Reporter
import app.task.FontSizeUtils
import app.tips.LorvoVioWindow
import com.evmerel.theme.crop.CropTaskRunnable
import com.evmerel.theme.reslist.SwitchTaskRunnable
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.Mask3DCacheResult
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.widget.BottomButtonCallback
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.evmerel.theme.themeEditer.widget.SwitchStateListener
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ViewStyleUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.torviria.core.utils.VPixelUtils
import app.callback.ActionCallback
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * 管理壁纸编辑底部按钮（LivePhoto、光栅预览、3D壁纸）的创建、显示模式切换及动画
 */
object Wallpaper3DPreviewManager : SwitchStateListener, BottomButtonCallback {

    private const val TAG = "KeyguardProviderContainerManager"

    /** Which bottom buttons of the wallpaper preview are shown. */
    enum class ShowMode {
        LIVE_PHOTO_ONLY,  // 仅动态壁纸按钮
        THREE_D_ONLY,     // 仅 3D 特效按钮
        GRANTING_ONLY,    // 光栅预览按钮
        BOTH_LIVE_3D,     // 同时显示
        /**
         * No buttons at all: updateButtonShowMode adds no view in this mode and only applies the
         * bottom padding.
         */
        DEFAULT
    }

    /**
     * Held weakly so the singleton does not keep the layout alive; when it is null or cleared,
     * posted replays of set3DOpenOrClose are skipped and updateButtonShowMode does nothing.
     */
    private var viewContainer: WeakReference<FrameLayout>? = null
    /**
     * Created lazily once and reused by every later layout pass; updateButtonShowMode detaches it
     * from its old parent before re-adding it, and releaseRes drops it so the next pass builds a
     * fresh view.
     */
    internal var livePhotoSwitchView: LivePhotoSwitchVideoView? = null
    /**
     * Same lifecycle as livePhotoSwitchView; its listener is this object, so switch changes come
     * back through on3DStateChanged.
     */
    var wallpaper3DSwitchView: WallPaper3DSwitchView? = null
    private lateinit var mCurrentPreviewType: PreviewType
    /**
     * lateinit, so any factory or 3D-state method that reads it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: WeakReference<Context>

    /**
     * Null means no support notification has arrived yet since the last reset;
     * updateButtonShowMode then keeps the 3D button hidden and off instead of running
     * set3DOpenOrClose.
     */
    private var support3DState : Boolean? = null
    /**
     * Kept so that a new expand animation can cancel one that is still running, instead of two
     * animators writing the same margin.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Gates most 3D callbacks: the result and mutual-exclusion handlers act only in BOTH_LIVE_3D
     * or THREE_D_ONLY.
     */
    var showMode = ShowMode.DEFAULT

    // 标记当前是否正在编辑壁纸，为 true 时不处理 3D 按钮状态
    internal var isEditing = false

    // 壁纸扩展能力
    var isSupportExpand = false
    var expandRation = 0f
    var extendImgPath: String? = null

    /**
     * True from setViewContainer until reset3DState; a posted support notification re-evaluates
     * the 3D button only while it is true.
     */
    @JvmField var viewContainerSet = false
    /**
     * Pixel sizes computed in updateButtonShowMode and read by startExpandAnimation; they stay 0
     * until the first layout pass.
     */
    private var iconSize = 0
    private var iconMargin = 0
    private lateinit var mEditThemeParams: ThemeEditerParams

    /** 标记3D加载过程中LivePhoto被打开，3D加载成功后需要关闭3D */
    private var pending3DOpen = false

    /**
     * The pinch-start value is 1 and twoFingersPinchEnd returns 0.
     */
    private val TWO_FINGERS_PINCH_START: Int = 1
    val twoFingersPinchStart: Int
        get() = TWO_FINGERS_PINCH_START
    val twoFingersPinchEnd: Int
        get() = 0

    /**
     * Must be called before any create method, set3DOpenOrClose or setViewContainer, since those
     * read the three lateinit fields set here.
     */
    fun init(context: Context, editThemeParams: ThemeEditerParams, previewType: PreviewType) {
        this.mContext = WeakReference(context)
        this.mEditThemeParams = editThemeParams
        this.mCurrentPreviewType = previewType
    }

    /**
     * 创建3D壁纸开关按钮
     */
    fun create3DSwitchView() : WallPaper3DSwitchView? {
        // Built only when absent; if the context has already been collected, the view stays null
        // and the next call tries again.
        if (wallpaper3DSwitchView == null) {
            wallpaper3DSwitchView = mContext.get()?.let { WallPaper3DSwitchView(it) }
            wallpaper3DSwitchView?.tag = "WallPaper3DSwitchView"
            wallpaper3DSwitchView?.initParams(mCurrentPreviewType, mEditThemeParams)
            wallpaper3DSwitchView?.setWallpaper3DStateChangeListener(this)
        }
        return wallpaper3DSwitchView
    }

    fun createLivePhotoSwitchView() : LivePhotoSwitchVideoView? {
        if (livePhotoSwitchView == null) {
            livePhotoSwitchView = mContext.get()?.let { LivePhotoSwitchVideoView(it) }
            livePhotoSwitchView?.tag = "LivePhotoSwitchVideoView"
            livePhotoSwitchView?.initParams(mCurrentPreviewType, mEditThemeParams)
            // Registering this object as listener is what routes LivePhoto toggles into
            // onLivePhotoStateChanged.
            livePhotoSwitchView?.setLivePhotoStateChangeListener(this)
        }
        return livePhotoSwitchView
    }

    /**
     * 光栅预览入口按钮 (ic_grating_preview)
     */
    fun createGrantingView(): ImageView? {
        // Only a ThemeEditerActivity context owns the grating preview manager; with any other
        // context this returns null and the GRANTING_ONLY branch adds nothing.
        val activity = mContext.get()
        if (activity is ThemeEditerActivity) {
            val gratingPreviewManger = activity.mGratingPreviewManger
            val grantingView = gratingPreviewManger?.generatePreviewIc(activity)
            AccessibilityUtils2.setDoubleTapDesc(grantingView, mContext.get()?.getString(R.string.wallpaper_view))
            grantingView?.id=R.id.ic_grating_preview
            // INVISIBLE rather than GONE keeps the icon's space in the layout while the grating
            // preview is already showing.
            grantingView?.visibility = if (gratingPreviewManger?.isInGratingPreview() == true) View.INVISIBLE else View.VISIBLE
            return grantingView
        }
        return null
    }

    /**
     * 展开底部小按钮动画
     * LivePhoto按钮左移，3D按钮渐显
     */
    private fun startExpandAnimation(){
        // Cancelling first stops an earlier run from keeping its own update listener on the shared
        // LivePhoto margin.
        animatorSet?.cancel()
        // The LivePhoto button starts shifted toward the end by one icon plus half a margin and
        // slides back to 0. For example, a 40 dp icon and a 16 dp margin at density 3 give 120 +
        // 48 / 2 = 144 px down to 0.
        val marginStartAnim: ValueAnimator = ValueAnimator.ofInt((iconSize + iconMargin / 2) , 0)
        val alphaAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Only the margin animator has an update listener; because the set plays both together
        // with one duration and interpolator, the alpha value read in the same frame is in step.
        marginStartAnim.addUpdateListener { applyAnimationFrame(marginStartAnim, alphaAnim) }
        val isHideAnimFinish = Ref.BooleanRef()
        animatorSet = AnimatorSet().apply {
            addListener( ShowHideAnimatorListener(
                isHideAnimFinish,
                marginStartAnim, alphaAnim,
                isHideAnimFinish
            ))
            // Set on the AnimatorSet, this curve and the 500 ms duration apply to both child
            // animators.
            interpolator = PathInterpolator(0.17f, 0F, 0.13f, 1.0f)
            duration = 500
            playTogether(marginStartAnim,alphaAnim)
            start()
        }
    }

    /**
     * The margin is applied only when the LivePhoto button's layout params support margins, as the
     * LinearLayout params set in BOTH_LIVE_3D do; reassigning layoutParams triggers a new layout
     * pass for each frame.
     */
    internal fun applyAnimationFrame(marginStartAnim: ValueAnimator, alphaAnim: ValueAnimator) {
        val layoutParamsMarginStart = marginStartAnim.animatedValue as Int
        val params = livePhotoSwitchView?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.marginStart = layoutParamsMarginStart
            livePhotoSwitchView?.layoutParams = params
        }
        wallpaper3DSwitchView?.alpha = alphaAnim.animatedValue as Float
    }

    /**
     * 接收当前壁纸是否支持3D的通知
     */
    fun notify3DButtonCanSupportState(canSupport: Boolean) {
        ThemeLog.d(TAG, "receive notify3DButtonCanSupportState:$canSupport")
        support3DState = canSupport
        // Written into the current screen info as well, because set3DOpenOrClose reads is3DSupport
        // from there and not from support3DState.
        val curScreenEditThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
        curScreenEditThemeInfo?.is3DSupport = canSupport
        // Posting runs the replay on the container's thread after the pending layout work. Without
        // a container the replay is lost, but the stored non-null state lets the next
        // updateButtonShowMode call set3DOpenOrClose itself.
        viewContainer?.get()?.post {
            if (viewContainerSet) {
                ThemeLog.d(TAG, "notify3DCanShow set3DOpenOrClose：$canSupport")
                set3DOpenOrClose()
            }
        }
    }

    /**
     * 3D开启结果回调
     */
    fun notify3DButtonStateSuccess(isOpenSuccess: Boolean, clickType: Int) {
        ThemeLog.d(TAG, "notify3DOpenState:$isOpenSuccess")
        // Outside the two 3D modes the result changes no button state; only the cloud-mesh dialog
        // at the end is dismissed.
        if (showMode == ShowMode.BOTH_LIVE_3D || showMode == ShowMode.THREE_D_ONLY) {
            if (isOpenSuccess) {
                // The load finished, but LivePhoto was switched on while it ran, so 3D is turned
                // off, recorded as off and the plugin is told to stop. The early return also
                // leaves the dialog dismissal at the end of the method unrun.
                if (pending3DOpen) {
                    // 3D加载期间LivePhoto已被打开，关闭3D
                    pending3DOpen = false
                    wallpaper3DSwitchView?.set3DOffState()
                    recordEditTheme3DState(false)
                    notifyPlugin3DStateChange(false, false, true, null)
                    return
                }
                // The open state is recorded only here, once the load has succeeded, not when the
                // user taps the switch.
                recordEditTheme3DState(true)
                wallpaper3DSwitchView?.set3DOnState()
                // The TalkBack text is joined from string resources with '-' as separator, for
                // example "open-3D wallpaper".
                val stringBuilder = StringBuilder()
                stringBuilder.append(mContext.get()?.getString(R.string.speech_text_open)).append('-').append(
                    mContext.get()?.getString(R.string.description_3d_wallpaper)
                )
                wallpaper3DSwitchView?.adapterDoubleClickTalkBack(stringBuilder.toString())
                Reporter.report3DButtonClicked(true, clickType)
                ThemeLog.d(TAG, "3DSwitchView open3dSuccess：$isOpenSuccess")
            } else {
                recordEditTheme3DState(false)
                // On failure, the button returns to off and the failure popup follows 300 ms later.
                wallpaper3DSwitchView?.postDelayed({ wallpaper3DSwitchView?.showSwitch3DFailPop(showMode) }, 300L)
                wallpaper3DSwitchView?.set3DOffState()
                val stringBuilder = StringBuilder()
                stringBuilder.append(mContext.get()?.getString(R.string.res_cpd_get_app_open)).append('-').append(
                    mContext.get()?.getString(R.string.description_3d_wallpaper)
                ).append('-').append(mContext.get()?.getString(R.string.fail_theme))
                wallpaper3DSwitchView?.adapterDoubleClickTalkBack(stringBuilder.toString())
                Reporter.report3DButtonClicked(false, clickType)
                ThemeLog.d(TAG, "3DSwitchView open3dFail：$isOpenSuccess")
            }
        }
        WallpaperBridge.dismissCloudMeshProgressDialog(isOpenSuccess)
    }

    /**
     * 3D壁纸开关状态回调
     * 开启时关闭LivePhoto，关闭时更新TalkBack播报
     */
    override fun on3DStateChanged(is3DStateOn: Boolean) {
        // Turning 3D on clears the pending flag and, in BOTH_LIVE_3D, switches off a visible,
        // selected LivePhoto. Turning it off records the state and updates the TalkBack text.
        ThemeLog.d(TAG, "user select 3DState:$is3DStateOn")
        if (is3DStateOn) {
            // 用户打开3D时清除pending标记
            pending3DOpen = false
            if (showMode == ShowMode.BOTH_LIVE_3D) {
                val livePhotoSwitchVideoView = livePhotoSwitchView
                if (livePhotoSwitchVideoView != null && livePhotoSwitchVideoView.visibility == View.VISIBLE) {
                    if (livePhotoSwitchVideoView.isSelected) {
                        livePhotoSwitchVideoView.switchLivePhotoVideoFromDeepClick(false, false)
                    }
                }
            }
        } else {
            recordEditTheme3DState(false)
            val stringBuilder = StringBuilder()
            stringBuilder.append(mContext.get()?.getString(R.string.speech_text_close)).append('-').append(
                mContext.get()?.getString(R.string.description_3d_wallpaper)
            )
            wallpaper3DSwitchView?.adapterDoubleClickTalkBack(stringBuilder.toString())
        }
    }

    /**
     * LivePhoto开启关闭监听
     * 开启LivePhoto时关闭3D
     */
    override fun onLivePhotoStateChanged(isOn: Boolean) {
        ThemeLog.d(TAG, "onLivePhotoStateChanged:$isOn")
        // Switching LivePhoto off needs nothing here; only switching it on affects 3D.
        if (isOn) {
            // While 3D is still loading, its result cannot be cancelled here, so the flag makes
            // notify3DButtonStateSuccess turn 3D off once the load succeeds.
            if (wallpaper3DSwitchView?.isLoading == true) {
                // 3D加载时LivePhoto被打开，标记pending以在3D加载成功后关闭3D
                pending3DOpen = true
            }
            // An already-visible 3D switch is turned off at once, its state recorded and the
            // plugin notified with the same flags as in the pending case.
            if (showMode == ShowMode.BOTH_LIVE_3D && wallpaper3DSwitchView?.visibility == View.VISIBLE) {
                recordEditTheme3DState(false)
                ThemeLog.d(TAG, "close 3d because open livePhoto:$isOn")
                wallpaper3DSwitchView?.switch3DState(false)
                notifyPlugin3DStateChange(false, false, true, null)
            }
        }
    }

    /**
     * 记录3D选中状态到本地编辑信息数据结构
     */
    fun recordEditTheme3DState(is3DOpen: Boolean) {
        // Writes is3DOpen into the current screen info and, on fold or pad, copies it with
        // is3DSupport into the other screen's info. It then sets effectType on the paper-info
        // entries of the item. Desk entries follow the 3D state only when isDesktopFollow is 0 and
        // otherwise get 0: for example, is3DOpen true with isDesktopFollow 1 gives lock 3 and desk
        // 0. Nothing is written when params or the edit item are null.
        ThemeLog.d(TAG, "recordEditTheme3DState:$is3DOpen")
        val itemInfo = ThemeEditerLoaderConfig.params?.editThemeItem
        if (itemInfo != null) {
            val curScreenEditThemeInfo = itemInfo.curScreenEditThemeInfo
            curScreenEditThemeInfo?.is3DOpen = is3DOpen
            val editInfo = ThemeEditerLoaderConfig.params?.editThemeItem
            if ( curScreenEditThemeInfo != null && editInfo != null) {
                if (CommonUtils2.getInstance().isFold || CommonUtils2.getInstance().isPad) {
                    // Both flags are copied so the other screen shows the same support and open
                    // state when the user switches screens.
                    val previousScreenInfo = EditThemeInfoAdjuster.getAnotherScreenThemeInfo(curScreenEditThemeInfo, editInfo)
                    previousScreenInfo?.is3DOpen = curScreenEditThemeInfo.is3DOpen
                    previousScreenInfo?.is3DSupport = curScreenEditThemeInfo.is3DSupport
                }
            }
            // effectType：3 为 3D 效果，0 为无效果
            val lockScreenWallpaperInfo = itemInfo.getPaperInfo(102)?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
            if (lockScreenWallpaperInfo != null) {
                lockScreenWallpaperInfo.effectType = if (is3DOpen) 3 else 0
            }

            val deskWallpaperInfo = itemInfo.getPaperInfo(101)?.getEditDeskWallpaper(curScreenEditThemeInfo?.isDesktopFollow)
            if (curScreenEditThemeInfo?.isDesktopFollow == 0) {
                deskWallpaperInfo?.effectType = if (is3DOpen) 3 else 0
            } else {
                deskWallpaperInfo?.effectType = 0
            }

            // 如果是折叠屏，需要同步更新外屏壁纸信息
            if (WallpaperChangeDetector.isFold) {
                // The lock entry is written with the same rule as the current screen, and the desk
                // entry follows the same isDesktopFollow rule.
                val lockScreenWallpaperInfoOut = itemInfo.getPaperInfo(104)?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                lockScreenWallpaperInfoOut?.effectType = if (is3DOpen) 3 else 0

                val deskWallpaperInfoOut = itemInfo.getPaperInfo(103)?.getEditDeskWallpaper(curScreenEditThemeInfo?.isDesktopFollow)
                if (curScreenEditThemeInfo?.isDesktopFollow == 0) {
                    deskWallpaperInfoOut?.effectType = if (is3DOpen) 3 else 0
                } else {
                    deskWallpaperInfoOut?.effectType = 0
                }
            }

            // 如果是平板，需要同步更新对应壁纸信息
            if (CommonUtils2.getInstance().isPad) {
                // Same lock and desk rule, applied to the paper-info entries used on pad devices.
                val lockScreenWallpaperInfoOut = itemInfo.getPaperInfo(106)?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                lockScreenWallpaperInfoOut?.effectType = if (is3DOpen) 3 else 0

                val deskWallpaperInfoOut = itemInfo.getPaperInfo(105)?.getEditDeskWallpaper(curScreenEditThemeInfo?.isDesktopFollow)
                if (curScreenEditThemeInfo?.isDesktopFollow == 0) {
                    deskWallpaperInfoOut?.effectType = if (is3DOpen) 3 else 0
                } else {
                    deskWallpaperInfoOut?.effectType = 0
                }

            }
        }
    }


    /**
     * 通知插件3D壁纸状态变化
     */
    fun notifyPlugin3DStateChange(isZoom: Boolean, isLoading: Boolean, isPreview: Boolean,updateListener : ActionCallback?,action: ActionCallback? = null) {
        ThemeLog.d(TAG, "Picture3DState msg send: $isZoom")

        // Runs off the calling thread, so the callbacks may fire on the work thread. Null
        // callbacks are wrapped in lambdas that do nothing. Callers in this object pass (true,
        // true) for a cloud load without a cache, (true, false) for a local load, and (false,
        // false) to turn 3D off.
        ThreadManager.getInstance().postRunnableToWorkThread(
            CropTaskRunnable(
                isZoom,
                isLoading,
                isPreview,
                { updateListener?.invoke() },
                { action?.invoke() }
            )
        )
    }

    /**
     * 释放底部控件及3D状态
     */
    fun releaseRes() {
        // State is reset before the views are dropped, so the next session starts with support
        // unknown and rebuilds both switches with the context then current.
        reset3DState()
        wallpaper3DSwitchView?.release()
        wallpaper3DSwitchView = null
        livePhotoSwitchView = null
    }

    /**
     * 重置3D状态记录变量及壁纸扩展能力状态变量
     */
    fun reset3DState() {
        // After this, the null support3DState keeps the 3D button hidden until a new notification
        // arrives, and the false viewContainerSet stops notifications that are already posted from
        // re-evaluating it.
        isSupportExpand = false
        expandRation = 0f
        extendImgPath = null
        viewContainerSet = false
        support3DState = null
        isEditing = false
        ThemeLog.d(TAG, "reset3DState called")
    }

    /**
     * 对3D小按钮开启状态、可见性判断逻辑处理
     */
    fun set3DOpenOrClose() {
        // 正在编辑时不处理
        if (isEditing) {
            return
        }

        // Ignored in the other modes, where no 3D button is laid out.
        if (showMode == ShowMode.BOTH_LIVE_3D || showMode == ShowMode.THREE_D_ONLY) {
            val editThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
            if (editThemeInfo != null) {
                val support3D = editThemeInfo.is3DSupport
                // A var, so the LivePhoto check below can override the saved state without writing
                // it back.
                var history3DOpen = editThemeInfo.is3DOpen

                /**
                 * 安全校验：3D 和 LivePhoto 不允许同时开启，若 LivePhoto 已 ON，强制 3D 为 OFF
                 */
                if (LivePhotoUtils.isLivePhotoOn(mCurrentPreviewType) && history3DOpen) {
                    ThemeLog.e(TAG, "set history3dOpen false because livePhoto apply exception")
                    history3DOpen = false
                }

                // Supported wallpapers take one of two paths. Saved open with sensor permission
                // starts a load whose outcome arrives in notify3DButtonStateSuccess. Otherwise the
                // button is shown off, with the expand animation in BOTH_LIVE_3D and the guide. An
                // unsupported wallpaper just hides the button.
                if (support3D) {
                    if (history3DOpen && SensorPermissionDialog.hasSensorPermission()) {
                        wallpaper3DSwitchView?.let { ViewStyleUtils.setViewVisible(it,true) }
                        val mask3DCacheResult: Mask3DCacheResult = WallpaperBridge.checkMask3DCache()
                        // Without a local mask cache, a device that supports cloud mesh requests a
                        // load with isLoading true and shows neither the loading state nor the
                        // expand animation. With a cache, or without cloud support, the button
                        // enters loading and the request goes out with isLoading false.
                        if (ThemeUtils.isSupportCloudMesh3D() && !mask3DCacheResult.hasCache) {
                            // 支持云端 mesh 且无本地缓存
                            notifyPlugin3DStateChange(true,true, true, null)
                        } else {
                            wallpaper3DSwitchView?.setLoadingState()
                            notifyPlugin3DStateChange(true,false, true, null)
                            if (showMode == ShowMode.BOTH_LIVE_3D) {
                                startExpandAnimation()
                            }
                        }
                    } else {
                        // A saved open state without sensor permission is recorded as off and the
                        // activity asks for permission; the button is then shown off like any
                        // supported wallpaper.
                        if (history3DOpen && !SensorPermissionDialog.hasSensorPermission()) {
                            ThemeLog.w(TAG, "set3DOpenOrClose history3dOpen but no sensorPermission.")
                            recordEditTheme3DState(false)
                            (mContext.get() as? ThemeEditerActivity)?.showRequestSensorPermissionDialog()
                        }
                        // 本身支持3D
                        wallpaper3DSwitchView?.let { ViewStyleUtils.setViewVisible(it,true) }
                        wallpaper3DSwitchView?.set3DOffState()
                        if (showMode == ShowMode.BOTH_LIVE_3D) {
                            startExpandAnimation()
                        }
                        wallpaper3DSwitchView?.show3DGuide(showMode)
                    }
                } else {
                    wallpaper3DSwitchView?.let { ViewStyleUtils.setViewVisible(it,false) }
                }

                ThemeLog.d(TAG, "set3DOpenOrClose 3dSupport = $support3D ,history3dOpen =$history3DOpen")
            } else {
                ThemeLog.d(TAG, "set3DOpenOrClose failed because editHemeInfo == null")
            }
        }
    }

    /**
     * 设置底部按钮容器，并根据当前壁纸计算显示模式
     */
    fun setViewContainer(frameLayout: FrameLayout) {
        ThemeLog.d(TAG, "setViewContainer start")
        // Marking the container as set lets support notifications that are already posted
        // re-evaluate the 3D button from now on.
        viewContainer = WeakReference(frameLayout)
        viewContainerSet = true
        // 3D support wins first: 3D plus LivePhoto gives BOTH_LIVE_3D, then grating, then
        // THREE_D_ONLY. Without support it goes LivePhoto, then grating, then DEFAULT. Because
        // is3DSupportWallpaper also returns true for a lock-screen LivePhoto on non-fold devices,
        // such a wallpaper lands in BOTH_LIVE_3D there, and set3DOpenOrClose decides from
        // is3DSupport whether the 3D button is shown.
        showMode = if (is3DSupportWallpaper()) {
            if (LivePhotoUtils.isCurrentLivePhoto(mCurrentPreviewType)) {
                ShowMode.BOTH_LIVE_3D
            } else if (isGrantingMode()) {
                ShowMode.GRANTING_ONLY
            } else {
                ShowMode.THREE_D_ONLY
            }
        } else {
            if (LivePhotoUtils.isCurrentLivePhoto(mCurrentPreviewType)) {
                ShowMode.LIVE_PHOTO_ONLY
            } else if (isGrantingMode()) {
                ShowMode.GRANTING_ONLY
            } else {
                ShowMode.DEFAULT
            }
        }
        ThemeLog.d(TAG, " current showMode is $showMode")
        updateButtonShowMode()
    }

    /**
     * 计算底部的布局显示
     */
    fun updateButtonShowMode() {
        // Every call clears the container and rebuilds it for the current showMode; with no live
        // container nothing happens.
        viewContainer?.get()?.apply {
            this.removeAllViews()
            // Icons are 44 dp with a 17 dp margin when ThemeUtils.isOverseas() is true, otherwise
            // 40 dp and 16 dp, converted to pixels.
            iconSize = VPixelUtils.dp2Px(if (ThemeUtils.isOverseas()) 44f else 40f)
            iconMargin = VPixelUtils.dp2Px(if (ThemeUtils.isOverseas()) 17f else 16f)
            when (showMode) {
                ShowMode.THREE_D_ONLY -> {
                    create3DSwitchView()?.let { threeDView ->
                        val parent = threeDView.parent as? ViewGroup
                        // A view may have only one parent, so the cached view is detached first;
                        // addView would throw IllegalStateException otherwise.
                        parent?.removeView(threeDView)
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { gravity = Gravity.CENTER }
                        this.addView(threeDView, layoutParams)
                    }
                    // Until support is known, the 3D button stays hidden and off;
                    // notify3DButtonCanSupportState later triggers the real evaluation.
                    if (support3DState != null) {
                        set3DOpenOrClose()
                    } else {
                        ThemeLog.d(TAG, "THREE_D_ONLY set3DOpenOrClose: waiting for wallpaper support state")
                        wallpaper3DSwitchView?.let { ViewStyleUtils.setViewVisible(it, false) }
                        wallpaper3DSwitchView?.set3DOffState()
                    }
                }
                ShowMode.LIVE_PHOTO_ONLY -> {
                    createLivePhotoSwitchView()?.let { livePhotoView ->
                        val parent = livePhotoView.parent as? ViewGroup
                        parent?.removeView(livePhotoView)

                        // LivePhoto alone is a fixed square of iconSize in both directions,
                        // centred.
                        val layoutParams = FrameLayout.LayoutParams(
                            iconSize,
                            iconSize
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                        this.addView(livePhotoView, layoutParams)
                    }
                }
                ShowMode.GRANTING_ONLY -> {
                        // 预览提示view

                    createGrantingView()?.let { grantingView ->
                        val parent = grantingView.parent as? ViewGroup
                        parent?.removeView(grantingView)
                        // The height is the width plus the margin_12 offset, and that same
                        // difference becomes bottom padding, so the FIT_CENTER icon fills the top
                        // square. For example, a width of 120 px and an offset of 30 px give a 120
                        // x 150 box with 30 px of padding.
                        val containerWidth = mContext.get()?.resources?.getDimensionPixelOffset(R.dimen.margin_42)
                        val containerHeight = mContext.get()?.resources?.getDimensionPixelOffset(R.dimen.margin_12)?.plus(containerWidth ?: 0)
                        AccessibilityUtils2.setDoubleTapDesc(grantingView, mContext.get()?.getString(R.string.wallpaper_view))
                        grantingView.scaleType = ImageView.ScaleType.FIT_CENTER
                        if (containerHeight != null && containerWidth != null) {
                            grantingView.setPadding(0, 0, 0, containerHeight - containerWidth)
                            val layoutParams = FrameLayout.LayoutParams(
                                containerWidth, containerHeight
                            ).apply { gravity = Gravity.CENTER }
                            this.addView(grantingView, layoutParams)

                            // The guide runs 180 ms after layout, and only while the preference is
                            // true; an unset key counts as true.
                            if (SharedPrefUtils.getBooleanSpValue("sp_key_raster_preview_guide_show", true)) {
                                grantingView.postDelayed(SwitchTaskRunnable(12,grantingView), 180L)
                            }
                        }
                    }
                    ThemeLog.i(TAG, "Raster Preview Entrance view add")
                }
                ShowMode.BOTH_LIVE_3D -> {
                    create3DSwitchView()
                    createLivePhotoSwitchView()
                    val liveSize = iconSize
                    // The gap between the two buttons is 16 dp in every region, split as half on
                    // each side of each button, independent of the iconMargin computed above.
                    val margin = VPixelUtils.dp2Px(16f)
                    val container = LinearLayout(mContext.get()).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER
                    }
                    livePhotoSwitchView?.let {
                        val params = LinearLayout.LayoutParams(liveSize, liveSize).apply {
                            marginStart = margin / 2
                            marginEnd = margin / 2
                        }
                        it.layoutParams = params
                    }

                    wallpaper3DSwitchView?.let {
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            marginStart = margin / 2
                            marginEnd = margin / 2
                        }
                        it.layoutParams = params
                    }

                    // LivePhoto is added first, so it sits before the 3D button in the horizontal
                    // row, which the expand animation then slides into place.
                    livePhotoSwitchView?.let {
                        // 从原父布局中移除
                        (it.parent as? ViewGroup)?.removeView(it)
                        container.addView(it)
                    }

                    wallpaper3DSwitchView?.let {
                        (it.parent as? ViewGroup)?.removeView(it)
                        container.addView(it)
                    }

                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER }

                    this.addView(container, layoutParams)
                    if (support3DState != null) {
                        set3DOpenOrClose()
                    } else {
                        ThemeLog.d(TAG, "BOTH_LIVE_3D set3DOpenOrClose: waiting for wallpaper support state")
                        wallpaper3DSwitchView?.let { ViewStyleUtils.setViewVisible(it, false) }
                        wallpaper3DSwitchView?.set3DOffState()
                    }
                    // Set after layout so the LivePhoto view knows it shares the row with the 3D
                    // button.
                    livePhotoSwitchView?.showMode = ShowMode.BOTH_LIVE_3D
                    
                }
                ShowMode.DEFAULT -> {
                }
            }
            // Applied in every mode, DEFAULT included, so the container keeps the same bottom
            // spacing.
            setPadding(0, 0, 0, iconMargin)
        }
    }

    /**
     * 判断当前壁纸是否需要通知 Plugin 双指缩放
     */
    fun isNeedSendTwoFingersPinch(previewType: PreviewType): Boolean {
        // Only the lock-screen preview can return true. It needs a saved open 3D state, a current
        // lock wallpaper that supports 3D, and ThemeUriUtils.isSupport3DWallpaper(); any missing
        // params, item or info yields false.
        var isSupport: Boolean? = null
        val currentStatus = ThemeEditerLoaderConfig.params
        if (currentStatus != null) {
            val editItemThemeInfo = currentStatus.editThemeItem
            if (editItemThemeInfo != null) {
                val curScreenThemeInfo = editItemThemeInfo.curScreenEditThemeInfo
                if (previewType == PreviewType.LockScreen) {
                    val lockWallpaperInfo = editItemThemeInfo.curScreenLockPaperInfo
                    val curWallpaperInfo = lockWallpaperInfo?.getWallpaperInfoExcludeSlotZalviDor(
                        curScreenThemeInfo?.lockFocusStatus
                    )
                    isSupport = curScreenThemeInfo != null && curScreenThemeInfo.is3DOpen
                            && curWallpaperInfo != null && curWallpaperInfo.is3DSupportWallpaper()
                            && ThemeUriUtils.isSupport3DWallpaper()
                }
            }
        }
        return isSupport == true
    }

    /**
     * 判断当前壁纸是否支持 3D
     */
    fun is3DSupportWallpaper(): Boolean {
        // Non-fold devices return right after step 1. Fold devices also need the wallpaper to be
        // editable and, for static wallpapers, the outer and inner lock images to be the same;
        // missing params, item or wallpaper info return false.
        val currentStatus: ThemeEditerParams? = ThemeEditerLoaderConfig.params
        if (currentStatus != null) {
            val editThemeItem: EditThemeItem? = currentStatus.editThemeItem
            if (editThemeItem != null) {
                // 1、判断当前主题是否支持 3d 功能
                val editThemeInfo: EditThemeInfo? = editThemeItem.curScreenEditThemeInfo
                val paperInfo: PaperInfo? = editThemeItem.curScreenLockPaperInfo
                val wallpaperInfo: ThemeWallpaperInfo? =
                        paperInfo?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
                if (wallpaperInfo == null) {
                    ThemeLog.e(TAG, "wallpaperInfo == null,cannot support 3D")
                } else {
                    // The result is true when the wallpaper supports 3D and is not a ZalviDor
                    // template, or when the lock screen currently shows a LivePhoto. So a
                    // LivePhoto alone is enough on non-fold devices.
                    var is3DSupport = wallpaperInfo.is3DSupportWallpaper() &&
                            !editThemeItem.editItemInfo.isZalviDorTemplate()
                    val isCurrentLivePhoto = LivePhotoUtils.isCurrentLivePhoto(PreviewType.LockScreen)
                    if (!is3DSupport && !isCurrentLivePhoto) {
                        is3DSupport = false
                    } else {
                        is3DSupport = true
                    }

                    if (!CommonUtils2.getInstance().isFold) {
                        return is3DSupport
                    }
                    // 2、判断当前用户是否有编辑行为，是否可编辑
                    val isEdit = !currentStatus.paperNotEditStatus
                    // 3、判断当前主题锁内外屏壁纸是否是同一张图
                    val lockOutWallpaperInfo: ThemeWallpaperInfo? =
                            editThemeItem.getPaperInfo(102)
                                    ?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
                    val lockInWallpaperInfo: ThemeWallpaperInfo? =
                            editThemeItem.getPaperInfo(104)
                                    ?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
                    // For example, two static entries of the same type whose files hash to the
                    // same MD5 give true. A type mismatch or an empty path gives false, and any
                    // non-static or missing entry counts as the same.
                    val isReallySame = if (lockOutWallpaperInfo != null && lockOutWallpaperInfo.subType == 1 &&
                            lockInWallpaperInfo != null && lockInWallpaperInfo.subType == 1) {
                        // 静止壁纸，才判断内外屏是否同一张图
                        if (lockOutWallpaperInfo.type != lockInWallpaperInfo.type) {
                            false
                        } else if (TextUtils.isEmpty(lockOutWallpaperInfo.wallpaperPath.originWallpaperLockPath) ||
                                TextUtils.isEmpty(lockInWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath)) {
                            ThemeLog.d(TAG, "isReallySamePicture: wallpaperPath is null")
                            false
                        } else {
                            val imgMD5 = FileCacheManager().generateMd5HashOfFileContents(lockOutWallpaperInfo.wallpaperPath.originWallpaperLockPath)
                            val comparedImgMD5 = FileCacheManager().generateMd5HashOfFileContents(lockInWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath)
                            TextUtils.equals(imgMD5, comparedImgMD5)
                        }
                    } else {
                        // 非静止壁纸或数据异常时默认视为同一张图
                        true
                    }
                    ThemeLog.d(TAG, "is3DSupportWallpaper is3DSupport:$is3DSupport,isEdit:$isEdit,isReallySame:$isReallySame")
                    // All three conditions must hold on fold devices, so a supported wallpaper
                    // still returns false when the paper is marked not editable.
                    return is3DSupport && isEdit && isReallySame
                }
            }
        }
        return false
    }

    /**
     * 判断当前壁纸是否为光栅壁纸
     * @return boolean
     */
    fun isGrantingMode(): Boolean {
        val currentStatus = ThemeEditerLoaderConfig.params ?: return false
        val editThemeInfo = currentStatus.editThemeItem ?: return false
        // A fold device's outer screen reads the description entry keyed 1002; every other case
        // reads the one keyed 1001.
        val lockInfo = if (!FoldScreenUtils.isInnerScreen() && CommonUtils2.getInstance().isFold) {
            editThemeInfo.editThemeDescriptionInfos[1002] as EditThemeDescriptionInfo?
        } else {
            editThemeInfo.editThemeDescriptionInfos[1001] as EditThemeDescriptionInfo?
        }
        // A ZalviDor template or a paperNotEditState of 16 disables grating mode regardless of the
        // theme sub type.
        return !editThemeInfo.editItemInfo.isZalviDorTemplate() &&
                currentStatus.paperNotEditState != 16 &&
                lockInfo?.themeSubType == 5001
    }

    /**
     * Uses the passed context, which shadows the field, for the tip text, the sizes and the
     * Activity check.
     */
    fun showGundiePop(mContext: Context, anchor: View) {
        val popupWindow = LorvoVioWindow(mContext)
        val tips = popupWindow.showTextTips(mContext.getString(R.string.click_preview_lsr_effect))

        val scrollView = tips.scrollView // 获取 ScrollView
        val messageView = tips.messageView // 获取 messageView

        // The scroll and message views are hidden from accessibility services.
        scrollView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        messageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        FontSizeUtils.resetFontsizeIfneeded(
            mContext,
            tips.messageView,
            3
        )

        popupWindow.disableLayoutMirror()
        popupWindow.disableRtlAdjust()
        popupWindow.setArrowGravity(Gravity.BOTTOM)
        // Dismissed, the guide is marked shown (its key gates it in updateButtonShowMode).
        popupWindow.setOnDismissListener(PopupDismissListener(0))
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val mDetailPopInitWidth: Int = mContext.resources.getDimensionPixelOffset(
            R.dimen.margin_42
        )

        val mScreenWidth: Int = ScreenUtils.getScreenWidth(mContext)

        // 计算 popupWindow 相对锚点的 x 偏移
        val x = location[0] - (mScreenWidth - mDetailPopInitWidth) / 2
        // Showing a window from a finishing or destroyed Activity would fail, so the tip is
        // skipped then; the negated margin_10 is passed as the vertical offset.
        if (mContext is Activity && !mContext.isFinishing && !mContext.isDestroyed) {
            val yOffset = -mContext.resources.getDimensionPixelOffset(R.dimen.margin_10)
            popupWindow.showPointToAdaptive(-x, yOffset, anchor)
        }
    }
}
