/*
 * Runs the theme editor screen: a ViewPager2 of two or three preview pages, cancel and apply
 * buttons in the title bar, and a footer controller that follows the selected page. onCreate
 * builds the views, the pager and a presenter, then asks for the keyguard and wallpaper plugins.
 * When the presenter calls showViewpagerData, it waits briefly for those plugins and then fills
 * the pager on the UI thread. Page, screen and orientation changes go to the editor callbacks kept
 * in ProcessCommunicationManager slots 101, 104 and 103, through KeyguardBridge, WallpaperBridge
 * and PictureBridge. Pictures, videos and wallpapers chosen elsewhere arrive through
 * onActivityResult, EventBus messages or a shared view model, and are written into
 * ThemeEditerLoaderConfig.params before the plugins are told. onDestroy releases the plugins and
 * clears the shared params only when this instance owns them.
 */
package com.evmerel.theme.themeEditer.view

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.VivoPagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin
import com.evmerel.individualize.search.Indexable.SearchIndexProvider
import com.evmerel.individualize.search.ResultPayload
import com.evmerel.theme.ThemeMarkerInterface
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.eventBusBean.AodOpenStateEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditModeChangeEventMessage
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.widget.GratingPreview
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.LocaleChangeListener
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.SensorPermissionDialog
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.TraceUtils2
import com.torviria.widget.button.VButton
import com.vivo.springkit.nestedScroll.NestedScrollLayout3
import app.wallpaper2.GratingPreviewManager
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.report.Reporter
import app.dispatch3.FromSettingChecker
import app.theme.plugin.PluginConnectCallback
import ui.vcard.VcardViewCallback
import presenter.ThemeEditerPresenter
import themeeditor.apply.ThemeEditerActivityRunnable
import search.index.BaseSearchIndex
import search.index.SearchIndexableRaw
import search.index.SearchIndexableSite
import java.text.SimpleDateFormat
import java.util.concurrent.CountDownLatch
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import androidx.collection.x_2
import androidx.compose.material.ripple.n_2
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.PadPreviewUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VViewUtils
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.fold.FoldScreenUtils
import app.responsive.buildScreenInfoFromContext
import app.theme.plugin.ThemeEditerPluginManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.ChangeCollocationManager
import app.wallpaper2.ExportImageHelper
import themeeditor.apply.ThemeEditerApplyManager
import android.app.Dialog
import android.os.Handler
import androidx.cardview.widget.CardView
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.services.commercialize.AccountExService
import com.evmerel.theme.services.commercialize.AccountService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.utils.AiMaskHelper
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemeDescriptionInfoUtils
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.tryuse.TryUseEndResult
import com.evmerel.theme.tryuse.TryUseService
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ViewStyleUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.torviria.core.utils.G2CornerUtil
import com.evmerel.theme.BooleanCallback
import app.wallpaper2.DecorateDialogManager
import app.wallpaper2.GratingPreviewListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import app.service.RouteNavigator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.evmerel.theme.themeEditer.utils.ActivityWindowUtils
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils
import com.evmerel.theme.utils.LogUtils
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.shadow.buttonAccessibility
import app.fold.FoldUtils
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.eventbus.MultiPicChooseEventMessage
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.eventBusBean.PreviewEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.ThemeChangeCollocationEventMessage
import com.evmerel.theme.themeEditer.utils.EditorMessageChannel
import com.evmerel.theme.themeEditer.utils.ScreenMetrics
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ToastUtils
import app.eventbus.EventBusHelper
import app.viewmodel.ObjectImageViewModel
import imaging.ImageCompressUtils
import org.apache.commons.compress.utils.Lists
import com.evmerel.theme.themeEditer.utils.ThreeDApplyInterceptor
import com.evmerel.theme.themeEditer.widget.setThemeEditerClickListener
import com.evmerel.theme.utils.ThemeDialogManager
import kotlinx.coroutines.Dispatchers
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.view.Display
import com.evmerel.theme.os.utils.ReflectionUnit
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.TaskDialogManager
import kotlin.math.absoluteValue
import renderdata.RenderDataViewModel
import android.os.Looper
import androidx.core.view.ViewCompat
import com.android.systemui.plugins.Plugin
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThreadManager
import themeeditor.apply.ThemeEditerApplyingRunnable
import wallpaper2.MiscHelpers
import java.io.File
import cache.model.CachedImage
import java.util.ArrayList
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.wallpaper2.WallpaperChangeManagerConstants
import android.net.Uri
import androidx.core.os.BundleCompat
import androidx.lifecycle.Observer
import androidx.profileinstaller.c_2
import app.wallpaper2.WallpaperEditHelper
import app.wallpaper2.AodLayerManager
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.utils.SharedPrefUtils
import wallpaper2.WallpaperHelper
import android.app.Activity
import android.os.Bundle
import com.bumptech.glide.Glide
import com.evmerel.theme.LogHelper
import com.evmerel.theme.tryuse.TryUseUtils
import com.evmerel.theme.crop.CropDependencyFactory
import com.evmerel.theme.eventbus.ResChangedEventMessage
import com.evmerel.theme.eventbus.ResTryuseEventMessage
import com.evmerel.theme.font.LocaleReceiver
import com.evmerel.theme.themeEditer.eventBusBean.BottomPannelOpenStatusMessage
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView
import com.evmerel.theme.utils.MmkvUtils
import com.evmerel.theme.utils.OverlayPermissionObserver
import themeeditor.apply.WallpaperChangeDetector
import app.wallpaper2.DecorateWallpaperManager
import app.wallpaper2.PictureViewManager
import app.dispatch2.DispatchRunnable
import app.log.ErrorLogHelper
import app.account.BusinessAbilityHelper
import kotlinx.coroutines.withContext
import app.callback.ActionCallback
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import com.evmerel.theme.ResDialogClickListener
import com.evmerel.theme.eventbus.VideoCropOverEventMessage
import com.torviria.widget.dialog.VDialog
import java.util.concurrent.TimeUnit

/**
 * The activity is opened through the router path below. Its override methods serve the presenter
 * callback, the plugin connect callback, the locale listener and the setting-origin check it
 * implements.
 */
@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(),
    VcardViewCallback,
    PluginConnectCallback,
    LocaleChangeListener,
    FromSettingChecker {

    /**
     * Used by the page-change listener logs; the rest of the class logs with TAG.
     */
    private val logTag = "ThemeEditerActivity-LOG"

    private var mRootLayout: ViewGroup? = null
    private var mContext: Context? = null
    private var fragmentView: View? = null
    /**
     * Assigned by the grating preview listener in initBody, and read by hideAodFootViewOnActivity.
     */
    var currentFragment: Fragment? = null
    private var mItemTitle: TextView? = null
    private var mWallpaperPager: ViewPager2? = null
    /**
     * Set in initBody and nulled in onDestroy. Every caller goes through it with a safe call, so
     * lookups after destroy give null.
     */
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null

    /** The page now shown in the preview pager, or null before the pager is set up. */
    fun getCurrentFragment(): BaseFragment? = mWallpaperPagerAdapter?.getCurrentFragment(mWallpaperPager?.currentItem)
    private var mVivoPagerSnapHelper: VivoPagerSnapHelper? = null
    private var mVTitleBarCancel: VButton? = null
    private var mVTitleBarApply: VButton? = null
    private var mFooterViewContainer: ViewGroup? = null
    private var mNSL: NestedScrollLayout3? = null
    private var mFootviewController: ThemeEditerFooterController? = null
    /**
     * Holds the page count minus two, or 0 when the activity was opened with from == 4; see
     * setViewPagerCurrentItem.
     */
    private var mCurrentItem: Int? = null
    private var mIsNavBarOn: Boolean = false
    private var mNavBarManager: NavBarManager? = null
    /**
     * Panel open state that doAnimation compares against. It changes only when an animation is not
     * marked onlyAnimate.
     */
    private var openStatus = false
    /**
     * Bottom panel state from BottomPannelOpenStatusMessage: 0 closed, 1 open, 2 recorded without
     * animating. onPannelShowHide uses it to skip repeated transitions.
     */
    private var pannelStatus: Int = 0
    private var rightTitleStrict: String? = null

    /**
     * Comes from the intent's "from" extra, -1 when absent. initViewPagerView may change it to 8,
     * the value 4 selects page 0, and doApply passes it on, using -1 when null.
     */
    private var mFrom: Int? = null
    /**
     * Set by a configuration change or by request 205. onResume consumes it once to refresh the
     * footer's bottom button.
     */
    private var mNeedUpdateBottomButton: Boolean = false
    /**
     * Tracks whether the title bar is in edit mode. setTitleEditMode skips repeats, and
     * setApplyButtonEnable uses it to pick the apply button's alpha.
     */
    private var isEditMode: Boolean = false
    /**
     * While true, clickApply returns at once, so a second tap cannot start another apply.
     */
    var isApplying: Boolean = false
    /**
     * Set in init from the try-use service result and consulted by onHandleResChangedEvent.
     */
    private var isTryRes: Boolean = false
    /**
     * The last known fold inner-screen, fold landscape and pad landscape states. The isXxxChanged
     * checks compare against them and update them, so each change is reported once.
     */
    private var mIsFoldInnerScreen: Boolean = false
    private var mIsFoldLandscape: Boolean = false
    private var mIsPadLandscape: Boolean = false
    /**
     * Created lazily the first time the sensor dialog is shown. Callers check isInitialized before
     * dismissing.
     */
    private lateinit var sensorPermission: SensorPermissionDialog
    private var mThemeEditerPresenter: ThemeEditerPresenter? = null
    private var mConfigParams: ThemeEditerParams? = null
    /**
     * A plugin that connected before ThemeEditerLoaderConfig.params existed is held here.
     * showViewpagerData later moves it into the params so it need not wait for it.
     */
    private var mWallpaperPlugin: ICustomWallpaperPlugin? = null
    private var mUnlockPlugin: ThemeEditerKeyguardPlugin? = null
    var mGratingPreviewManger: GratingPreviewManager? = null // 栅格化preview
    private var mRasterPreviewRL: GratingPreview? = null
    private var headerContainer: ViewGroup? = null
    private var mEditModeChangeEventMessage: EditModeChangeEventMessage? = null
    /**
     * True between onResume and onPause; isResume() exposes it to Java callers.
     */
    @JvmField var isResume: Boolean = false
    private var isScalePreview: Boolean = false
    /**
     * setApplyButtonEnable(true) takes effect only when both the desk render flag and the unlock
     * render flag are true.
     */
    var deskRenderComplete: Boolean = false
    var unlockRenderComplete: Boolean = false
    /**
     * Created in showViewpagerData with one count per plugin still missing. doActionAfterConnected
     * counts it down when a plugin attaches to the params.
     */
    private var mLatch: CountDownLatch? = null

    /**
     * Click codes sent by sendTitleClickEnvet. On confirm, the code may be replaced by one based
     * on the edit theme type.
     */
    private var CLICK_CANCEL_CODE = 1
    private var CLICK_CONFIM_CODE = 2
    private var mOriginalFilePath: String = ""
    /**
     * Only the first page selection is reported as entry type 1; every later selection reports 2.
     */
    private var mIsUserClickInto = true
    /**
     * Read from the intent's "startType" extra, with 1 as the default, and passed to
     * AiMaskHelper.initAiInfo in handleRasterDeep.
     */
    private var startType = -1
    /**
     * Bounds for compressing raster pictures. Foldables use the larger 3000 by 4000 pair and other
     * devices use 2000 by 3000.
     */
    private val RASTER_IMAGE_MAX_WIDTH = 2000
    private val RASTER_IMAGE_MAX_HEIGHT = 3000
    private val RASTER_IMAGE_FOLD_MAX_WIDTH = 3000
    private val RASTER_IMAGE_FOLD_MAX_HEIGHT = 4000
    /**
     * handleRaster keeps the loading dialog open at least this long. If the work ends after 200
     * ms, the dismissal is posted 300 ms later.
     */
    private val MIN_LOADING_DURATION = 500L
    /**
     * Delay before handleRasterDeep dismisses its dialog; the wallpaper notification does not wait
     * for it.
     */
    private val RASTER_DEPTH_DELAY_TIME = 2000L
    /**
     * isTwoLineClockStyle reports true only when this equals 2 on an overseas build.
     */
    var mClockStyle = 1
    private var isOverSea = DeviceTypeUtils.isOverseas()
    /**
     * Operate code for raster pictures. With 1, notifyWallpaper and request 206 append to the
     * stored images; other values replace them. notifyWallpaper may switch it to 4.
     */
    var chooseImageOperate = 1

    /**
     * Holds the last selected position; used only in scroll and selection logs.
     */
    private var previousPosition = -1

    /**
     * An app-wide configuration listener, added in onCreate and removed in onDestroy. It routes
     * every change into applyConfigurationChange for this instance.
     */
    private var themeAppOnConfigurationChanged =
        ThemeApp.OnConfigurationChangedListener { applyConfigurationChange(this, it) }
    /**
     * Posted 1000 ms after an edit-mode-doing message and removed when the mode change ends.
     */
    private val editModeTimeoutRunnable: Runnable = ThemeEditerActivityRunnable(this, 7)
    /**
     * One page transformer shared by the pager, the grating preview manager and the panel
     * animations, so scaling and pull-up state stay in step.
     */
    private val transform = ThemeEditePageTransformer()
    /**
     * Set when a drag starts; the idle branch subtracts it to log how long the scroll took.
     */
    private var mScrollStartTime: Long = 0L

    /**
     * 编辑页的触摸事件处理器。
     */
    fun interface EditPageTouchEventHandler {
        /** @param ev 原始触摸事件 */
        fun dispatchTouchEvent(ev: MotionEvent): Boolean
    }

    /**
     * Static entry points that let Java helpers and runnables reach this instance's members,
     * private ones included, without a reference to the companion.
     */
    companion object {
        @JvmStatic
        fun applyTitleEditMode(activity: ThemeEditerActivity, isEditMode: Boolean) = activity.applyTitleEditMode(isEditMode)

        @JvmStatic
        fun doSwitchAodFootView2(activity: ThemeEditerActivity, isOpen: Boolean) = activity.doSwitchAodFootView(isOpen)

        @JvmStatic
        fun handlePreviewEventMessage(activity: ThemeEditerActivity, message: PreviewEventMessage) = activity.onGratingPreviewPosted(message)

        @JvmStatic
        fun handleViewpagerData(activity: ThemeEditerActivity, config: ThemeEditerLoaderConfig) = activity.showViewpagerData(activity, config)

        /**
         * Wraps the Java ActionCallback in a Kotlin lambda for the private dialog helper.
         */
        @JvmStatic
        fun handleSensorPermissionRequest(activity: ThemeEditerActivity, closeCallback: ActionCallback) =
            activity.showRequestSensorPermissionDialogCallback(activity) { closeCallback.invoke() }

        /**
         * The tag and id pair for the async trace section that spans one pager scroll, from drag
         * to idle.
         */
        const val TRACE_TAG_SCROLL = "Scroll:ThemeEditPage:ViewPager"
        const val ASYNC_TRACE_ID_PAGE_SCROLL = 104

        /**
         * Search index for the settings search. It produces entries only when
         * ThemeUtils.supportEditTheme() is true.
         */
        @JvmField
        val SEARCH_INDEX_DATA_PROVIDER: SearchIndexProvider = object : BaseSearchIndex() {
            private val CLASS_NAME =
                "com.evmerel.theme.themeEditer.view.ThemeEditerActivity"
            private val KEYGUARD_EDIT_CLASS_NAME =
                "com.vivo.systemuiplugin.keyguard.settings.visualization.VisualSettings"
            private val THEME_LOCK_SCREEN_EDITER_KEY = "theme_lock_screen_editer"
            private val THEME_CLOCK_TYPE_EDITER_KEY = "theme_clock_type_editer"
            private val THEME_QUICK_INFO_EDITER_KEY = "theme_quick_info_editer"
            private val THEME_SHORCUT_LEFT_EDITER_KEY = "theme_shortcut_left_editer"
            private val THEME_SHORCUT_RIGHT_EDITER_KEY = "theme_shortcut_right_editer"

            // A null context gives null. Otherwise the five entries share one intent and one
            // payload and differ in title and key. When editing is not supported the list comes
            // back empty.
            override fun getRawDataToIndex(context: Context?, enabled: Boolean): List<SearchIndexableRaw>? {
                if (context == null) return null
                val result: MutableList<SearchIndexableRaw> = ArrayList()
                val resources = context.resources
                if (ThemeUtils.supportEditTheme()) {
                    // The intent carries startType 1, which initData reads back when the activity
                    // is opened from search.
                    val lockScreenIntent = Intent("com.vivo.action.theme.setting.editer.theme")
                    lockScreenIntent.putExtra("startType", 1)
                    val resultPayload = ResultPayload(lockScreenIntent)
                    // Lists all five keys in one JSON field, so any of these results is marked as
                    // needing full screen.
                    resultPayload.secondaryText =
                        ("{\"pad_need_fullscreen_keys\": [\"theme_lock_screen_editer\","
                                + "\"theme_clock_type_editer\","
                                + "\"theme_quick_info_editer\","
                                + "\"theme_shortcut_left_editer\","
                                + "\"theme_shortcut_right_editer\"]}")
                    // Each entry takes its own title resource but the same screen title, class
                    // name and intent action.
                    var data: SearchIndexableRaw = ThemeUtils.getData(
                        context,
                        resources.getString(R.string.vivo_keyguard_customized_settings_title),
                        CLASS_NAME,
                        lockScreenIntent.action,
                        resources.getString(R.string.vivo_keyguard_customized_settings_title),
                        R.string.vivo_keyguard_customized_settings_title
                    )
                    data.key = THEME_LOCK_SCREEN_EDITER_KEY
                    data.payload = resultPayload
                    result.add(data)
                    data = ThemeUtils.getData(
                        context,
                        resources.getString(R.string.remind_style),
                        CLASS_NAME,
                        lockScreenIntent.action,
                        resources.getString(R.string.vivo_keyguard_customized_settings_title),
                        R.string.remind_style
                    )
                    data.key = THEME_CLOCK_TYPE_EDITER_KEY
                    data.payload = resultPayload
                    result.add(data)
                    data = ThemeUtils.getData(
                        context,
                        resources.getString(R.string.vivo_keyguard_info_dialog_first_surface_title),
                        CLASS_NAME,
                        lockScreenIntent.action,
                        resources.getString(R.string.vivo_keyguard_customized_settings_title),
                        R.string.vivo_keyguard_info_dialog_first_surface_title
                    )
                    data.key = THEME_QUICK_INFO_EDITER_KEY
                    data.payload = resultPayload
                    result.add(data)
                    data = ThemeUtils.getData(
                        context,
                        resources.getString(R.string.vivo_keyguard_quick_tools_left_panel_title),
                        CLASS_NAME,
                        lockScreenIntent.action,
                        resources.getString(R.string.vivo_keyguard_customized_settings_title),
                        R.string.vivo_keyguard_quick_tools_left_panel_title
                    )
                    data.key = THEME_SHORCUT_LEFT_EDITER_KEY
                    data.payload = resultPayload
                    result.add(data)
                    data = ThemeUtils.getData(
                        context,
                        resources.getString(R.string.vivo_keyguard_quick_tools_right_panel_title),
                        CLASS_NAME,
                        lockScreenIntent.action,
                        resources.getString(R.string.vivo_keyguard_customized_settings_title),
                        R.string.vivo_keyguard_quick_tools_right_panel_title
                    )
                    data.key = THEME_SHORCUT_RIGHT_EDITER_KEY
                    data.payload = resultPayload
                    result.add(data)
                }
                return result
            }

            // Returns one site linking this class under the keyguard settings class when editing
            // is supported, and an empty list otherwise. A null context leaves the child title
            // null.
            override fun getSiteMapToIndex(context: Context?): List<SearchIndexableSite> {
                val result: MutableList<SearchIndexableSite> = ArrayList()
                if (ThemeUtils.supportEditTheme()) {
                    val site = SearchIndexableSite()
                    site.parentClass = KEYGUARD_EDIT_CLASS_NAME
                    val resources = context?.resources
                    site.childTitle = resources?.getString(R.string.vivo_keyguard_customized_settings_title)
                    site.childClass = CLASS_NAME
                    result.add(site)
                }
                return result
            }
        }
        /**
         * These keys have the same values as the literal strings read in initViewPagerView.
         */
        private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
        private const val EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args"
        private const val TAG = "ThemeEditerActivity"
        /**
         * Formats the scroll start time in the log written when a scroll reaches idle.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        /**
         * Async trace id for the title fade; startEditChangeAnimator uses the literal 101 with it.
         */
        const val ASYNC_TRACE_ID_EDIT_ANIMATION_EDIT_ALPHA = 101
            @JvmStatic
            fun hideAodFootViewOnActivity(activity: ThemeEditerActivity) {
                if (activity.currentFragment is AodStyleFragment) {
                    activity.mFootviewController?.hideBottomMenu()
                }
            }

            private fun doSwitchAodFootViewOnFooter(
                activity: ThemeEditerActivity,
                aodMyPic: Boolean
            ) {
                activity.mFootviewController?.doSwitchAodFootView(aodMyPic)
            }

            @JvmStatic
            fun doSwitchDesktopBlurStateOnFooter(activity: ThemeEditerActivity) {
                activity.mFootviewController?.doSwitchDesktopBlurState()
            }

            @JvmStatic
            fun clearEditModeDoing(activity: ThemeEditerActivity) {
                activity.mEditModeChangeEventMessage?.setEditModeDoing(false)
            }
        /**
         * Runs for every app configuration change. A fold inner/outer switch counts as a screen
         * change and a pad landscape switch as an orientation change; both re-lay out the views
         * and notify the editor callbacks. Render data for unlock, desk and AOD is then reset and
         * posted again. It returns early when finishing, when a task dialog is up on a phone or
         * flip device, or when only the fold's landscape state changed.
         */
        private fun applyConfigurationChange(thisInstance: ThemeEditerActivity, config: Configuration) {
            ThemeLog.d(thisInstance.TAG, "onConfigurationChanged $config")
            if (thisInstance.isFinishing) {
                ThemeLog.d(thisInstance.TAG, "receive onConfigurationChanged, but activity is finishing")
                return
            }
            // On phones and flips, a change that arrives while a task dialog is showing is
            // ignored, so the layout is left as it was during apply.
            if (TaskDialogManager.isDialogShowing() && CommonUtils2.getInstance().isPhoneOrFlip) {
                ThemeLog.d(thisInstance.TAG, "receive onConfigurationChanged, but now is apply return")
                return
            }
            // Set before any branch, so the next onResume refreshes the bottom button even when
            // the view model reset is skipped.
            thisInstance.mNeedUpdateBottomButton = true
            var isScreenChanged = false
            var isOrientationChanged = false
            // The fold inner-screen check comes first. When it fires, the pad and fold-landscape
            // checks do not run in this pass, and their stored states stay unchanged until a later
            // change.
            if (thisInstance.isFoldInnerScreenChanged()) {
                isScreenChanged = true
                isOrientationChanged = false
                // 屏幕切换重新adapter
                thisInstance.restoreViewPagerTransform()
                // Title, fold button and bottom margins are all derived from the current screen
                // height, so they are computed again after the switch.
                thisInstance.adapterTitleViewMargin()
                thisInstance.adapterFoldButtonMargin()
                thisInstance.adapterBottomViewMargin()
            } else if (thisInstance.isPadScreenChanged()) {
                isScreenChanged = false
                isOrientationChanged = true
                thisInstance.restoreViewPagerTransform()
                thisInstance.adapterTitleViewMargin()
                thisInstance.adapterBottomViewMargin()
            } else {
                // A fold that only turned between portrait and landscape returns here, before any
                // callback or render data is touched.
                if (thisInstance.isFoldVerticalLandScapeChanged()) {
                    ThemeLog.i(thisInstance.TAG, "Fold VerticalLandScapeChange return.")
                    return
                } else {
                    ThemeLog.i(thisInstance.TAG, "Fold inner screen is not changed.")
                }
            }

            // Taken from the app-level provider, so every editor page shares this render data.
            val appViewModel = ThemeApp.getInstance().getAppViewModelProvider(thisInstance).get(
                RenderDataViewModel::class.java
            )
            // Fragments hear about the change only when the screen or the orientation actually
            // changed.
            if ((isScreenChanged || isOrientationChanged) && thisInstance.mWallpaperPagerAdapter != null) {
                thisInstance.mWallpaperPagerAdapter!!.notifyFragmentScreenChange()
            }
            // Slots 101 and 104 hold callbacks and slot 103 holds an interface. Each bridge below
            // is called only when its slot is filled.
            val iKeyguardCallback = ProcessCommunicationManager.getInstance(thisInstance).editerCallbacks[101] as IEditorCallback?
            val iWalperCallback = ProcessCommunicationManager.getInstance(thisInstance).editerCallbacks[104] as IEditorCallback?
            val iPictureCallback = ProcessCommunicationManager.getInstance(thisInstance).editerInterfaces[103] as IEditorInterface?
            val orientation = EditerPaperManager.getCurrentOrientation()

            if (iKeyguardCallback != null) {
                KeyguardBridge.onConfigurationChanged(iKeyguardCallback, config)
                if (isScreenChanged) {
                    // The code passes 1001 to the bridge when the fold is on its inner screen and
                    // 1002 otherwise; the same rule is repeated for each bridge.
                    val screenMode = if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
                    KeyguardBridge.onScreenChange(iKeyguardCallback, screenMode)
                }
                if (isOrientationChanged) {
                    KeyguardBridge.onScreenOrientationChange(iKeyguardCallback, orientation)
                }
            }
            if (iWalperCallback != null) {
                WallpaperBridge.onConfigurationChanged(iWalperCallback, config)
                if (isScreenChanged) {
                    val screenMode = if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
                    WallpaperBridge.onScreenChange(iWalperCallback, screenMode)
                }
                if (isOrientationChanged) {
                    WallpaperBridge.onScreenOrientationChange(iWalperCallback, orientation)
                }
            }
            if (iPictureCallback != null) {
                PictureBridge.onConfigurationChanged(iPictureCallback, config)
                if (isScreenChanged) {
                    val screenMode = if (FoldScreenUtils.isInnerScreen()) 1001 else 1002
                    PictureBridge.onScreenChange(iPictureCallback, screenMode)
                }
                if (isOrientationChanged) {
                    PictureBridge.onScreenOrientationChange(iPictureCallback, orientation)
                }
            }

            // 直接重置ViewProprty 数据
            var unlockRenderData = appViewModel.unlockRenderdata.value
            // For each unlock render entry that exists: template self-swap is cleared, unlock
            // rendering is requested unless the unlock style is third-party, and needNewPlugin is
            // recomputed through needRenderWallpaper.
            if (unlockRenderData != null) {
                if (unlockRenderData.renderScreenList[1011] != null) {
                    unlockRenderData.renderScreenList[1011]?.specialTemplateParams?.templateSelfSwap = false
                }
                if (unlockRenderData.renderScreenList[1013] != null) {
                    unlockRenderData.renderScreenList[1013]?.specialTemplateParams?.templateSelfSwap = false
                }
                val curEditThemeItem = ThemeEditerLoaderConfig.params.editThemeItem

                if (curEditThemeItem != null && curEditThemeItem.themeUnlockInfo != null) {
                    val themeUnlockInfo: ThemeUnlockStyleInfo? = curEditThemeItem.themeUnlockInfo
                    // The null check on the line above makes this non-null assertion hold.
                    if (!themeUnlockInfo!!.thirdUnlockStyle) {
                        if (unlockRenderData.renderScreenList[1011] != null) {
                            unlockRenderData.renderScreenList[1011]?.needRenderUnlock = true
                        }
                        if (unlockRenderData.renderScreenList[1013] != null) {
                            unlockRenderData.renderScreenList[1013]?.needRenderUnlock = true
                        }
                    }
                }
                if (unlockRenderData.renderScreenList[1011] != null) {
                    // Only entry 1011 asks needRenderWallpaper; entry 1013 is always set to need
                    // no new plugin.
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1001, 1)
                    unlockRenderData.renderScreenList[1011]?.needNewPlugin = needNewPlugin
                }

                if (unlockRenderData.renderScreenList[1013] != null) {
                    unlockRenderData.renderScreenList[1013]?.needNewPlugin = false
                }
                // Foldables repeat the reset for entries 1021 and 1023, with 1002 as the resId for
                // the plugin check.
                if (CommonUtils2.getInstance().isFold) {
                    if (unlockRenderData.renderScreenList[1021] != null) {
                        unlockRenderData.renderScreenList[1021]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (unlockRenderData.renderScreenList[1023] != null) {
                        unlockRenderData.renderScreenList[1023]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    val curEditThemeItem2 = ThemeEditerLoaderConfig.params.editThemeItem

                    if (curEditThemeItem2 != null && curEditThemeItem2.themeUnlockInfo != null) {
                        val themeUnlockInfo: ThemeUnlockStyleInfo? = curEditThemeItem2.themeUnlockInfo
                        if (!themeUnlockInfo!!.thirdUnlockStyle) {
                            if (unlockRenderData.renderScreenList[1021] != null) {
                                unlockRenderData.renderScreenList[1021]?.needRenderUnlock = true
                            }
                            if (unlockRenderData.renderScreenList[1023] != null) {
                                unlockRenderData.renderScreenList[1023]?.needRenderUnlock = true
                            }
                        }
                    }
                    if (unlockRenderData.renderScreenList[1021] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1002, 1)
                        unlockRenderData.renderScreenList[1021]?.needNewPlugin = needNewPlugin
                    }

                    if (unlockRenderData.renderScreenList[1023] != null) {
                        unlockRenderData.renderScreenList[1023]?.needNewPlugin = false
                    }
                }
                // Pads repeat it for entries 1031 and 1033; here both entries ask
                // needRenderWallpaper with resId 1001 and type 1.
                if (CommonUtils2.getInstance().isPad) {
                    if (unlockRenderData.renderScreenList[1031] != null) {
                        unlockRenderData.renderScreenList[1031]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (unlockRenderData.renderScreenList[1033] != null) {
                        unlockRenderData.renderScreenList[1033]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    val curEditThemeItem3 = ThemeEditerLoaderConfig.params.editThemeItem

                    if(curEditThemeItem3 != null && curEditThemeItem3.themeUnlockInfo != null){
                        val themeUnlockInfo: ThemeUnlockStyleInfo? = curEditThemeItem3.themeUnlockInfo
                        if (!themeUnlockInfo!!.thirdUnlockStyle) {
                            if (unlockRenderData.renderScreenList[1031] != null) {
                                unlockRenderData.renderScreenList[1031]?.needRenderUnlock = true
                            }
                            if (unlockRenderData.renderScreenList[1033] != null) {
                                unlockRenderData.renderScreenList[1033]?.needRenderUnlock = true
                            }

                        }
                    }
                    if (unlockRenderData.renderScreenList[1031] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1001, 1)
                        unlockRenderData.renderScreenList[1031]?.needNewPlugin = needNewPlugin
                    }

                    if (unlockRenderData.renderScreenList[1033] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.LockScreen, 1001, 1)
                        unlockRenderData.renderScreenList[1033]?.needNewPlugin = needNewPlugin
                    }
                }
                // postValue hands the same object back to observers on the main thread, even when
                // this runs on another thread.
                appViewModel.unlockRenderdata.postValue(unlockRenderData)
            }

            // Desk entries ending in 1, 2 and 3 ask needRenderWallpaper with wallpaper types 1, 2
            // and 3. For example, entry 1012 uses PreviewType.DESKTOP, resId 1001 and type 2.
            var deskRenderData = appViewModel.deskRenderdata.value
            if (deskRenderData != null) {
                if (deskRenderData.renderScreenList[1011] != null) {
                    deskRenderData.renderScreenList[1011]?.specialTemplateParams?.templateSelfSwap = false
                }
                if (deskRenderData.renderScreenList[1013] != null) {
                    deskRenderData.renderScreenList[1013]?.specialTemplateParams?.templateSelfSwap = false
                }
                if (deskRenderData.renderScreenList[1012] != null) {
                    deskRenderData.renderScreenList[1012]?.specialTemplateParams?.templateSelfSwap = false
                }

                if (deskRenderData.renderScreenList[1011] != null) {
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 1)
                    deskRenderData.renderScreenList[1011]?.needNewPlugin = needNewPlugin
                }

                if (deskRenderData.renderScreenList[1013] != null) {
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 3)
                    deskRenderData.renderScreenList[1013]?.needNewPlugin =needNewPlugin
                }
                if (deskRenderData.renderScreenList[1012] != null) {
                    val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 2)
                    deskRenderData.renderScreenList[1012]?.needNewPlugin = needNewPlugin
                }
                if (CommonUtils2.getInstance().isFold) {
                    if (deskRenderData.renderScreenList[1021] != null) {
                        deskRenderData.renderScreenList[1021]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (deskRenderData.renderScreenList[1023] != null) {
                        deskRenderData.renderScreenList[1023]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1022] != null) {
                        deskRenderData.renderScreenList[1022]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1021] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1002, 1)
                        deskRenderData.renderScreenList[1021]?.needNewPlugin = needNewPlugin
                    }

                    if (deskRenderData.renderScreenList[1023] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1002, 3)
                        deskRenderData.renderScreenList[1023]?.needNewPlugin = needNewPlugin
                    }
                    if (deskRenderData.renderScreenList[1022] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1002, 2)
                        deskRenderData.renderScreenList[1022]?.needNewPlugin = needNewPlugin
                    }
                }
                if (CommonUtils2.getInstance().isPad) {
                    if (deskRenderData.renderScreenList[1031] != null) {
                        deskRenderData.renderScreenList[1031]?.specialTemplateParams?.templateSelfSwap = false
                    }
                    if (deskRenderData.renderScreenList[1033] != null) {
                        deskRenderData.renderScreenList[1033]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1032] != null) {
                        deskRenderData.renderScreenList[1032]?.specialTemplateParams?.templateSelfSwap = false
                    }

                    if (deskRenderData.renderScreenList[1031] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 1)
                        deskRenderData.renderScreenList[1031]?.needNewPlugin = needNewPlugin
                    }

                    if (deskRenderData.renderScreenList[1033] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 3)
                        deskRenderData.renderScreenList[1033]?.needNewPlugin = needNewPlugin
                    }

                    if (deskRenderData.renderScreenList[1032] != null) {
                        val needNewPlugin = thisInstance.needRenderWallpaper(PreviewType.DESKTOP, 1001, 2)
                        deskRenderData.renderScreenList[1032]?.needNewPlugin = needNewPlugin
                    }

                }
                appViewModel.deskRenderdata.postValue(deskRenderData)
            }
            // The AOD data is unchanged and only set again, so its observers run once more with
            // the current value.
            var aodRenderData = appViewModel.aodRenderdata.value
            if (aodRenderData != null) {
                appViewModel.aodRenderdata.setValue(aodRenderData)
            }
            // The footer is told about the change only once the loaded params exist.
            if ((isScreenChanged || isOrientationChanged) && thisInstance.mConfigParams != null && thisInstance.mFootviewController != null) {
                thisInstance.mFootviewController!!.onScreenOrientationChanged()
            }
        }

        @JvmStatic
        fun updateFootViewStatus(thisInstance: ThemeEditerActivity) {
            if (thisInstance.mFootviewController != null) {
                thisInstance.mFootviewController!!.initView(true, -1)
            }
        }
    }

    /**
     * Keeps the title, the footer, the editor callbacks, video playback and the scroll trace in
     * step with the pager.
     */
    private var mPageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        /**
         * 统一通知锁屏、壁纸及图片编辑的回调
         */
        private fun notifyOnPageChanged(currentPage: Int?) {
            // A page code is set only for two- or three-page adapters, so with any other page
            // count nothing is sent.
            if (currentPage == null) return
            val processCM = ProcessCommunicationManager.getInstance(this@ThemeEditerActivity)
            val lockCallback: IEditorCallback? = processCM.editerCallbacks[101]
            val wpCallback: IEditorCallback? = processCM.editerCallbacks[104]
            val wallpaperInterface: IEditorInterface? = processCM.editerInterfaces[103]

            lockCallback?.let { KeyguardBridge.onPageChanged(it, currentPage) }

            wpCallback?.let { WallpaperBridge.onPageChanged(it, currentPage) }

            wallpaperInterface?.let { PictureBridge.onPageChanged(it, currentPage) }
        }

        // Only idle and dragging are handled; settling passes without a call.
        override fun onPageScrollStateChanged(state: Int) {
            val bridge = KeyguardBridge
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    val now = System.currentTimeMillis()
                    val currentItem = mWallpaperPager?.currentItem ?: -1
                    val duration = now - mScrollStartTime
                    ThemeLog.i(
                        logTag, "pageScroll end: pre=$previousPosition" +
                                " -> currentItem=$currentItem | startTime=${dateFormat.format(mScrollStartTime)}" +
                                " duration=${duration}ms"
                    )
                    // Keyguard and wallpaper bridges get both the start and the end of a drag, so
                    // plugins can pause and resume their own work.
                    bridge.onScrollStateChanged(
                        this@ThemeEditerActivity, state
                    )
                    WallpaperBridge.onScrollStateChanged(
                        this@ThemeEditerActivity, state
                    )
                    // 滑动后恢复视频播放
                    when (val fr = getCurrentFragment()) {
                        is UnLockPluginFragment -> fr.resumeVideo()
                        is DeskStyleFragment -> fr.resumeVideo()
                    }
                    // 结束 pageScroll
                    TraceUtils2.asyncTraceEnd(TRACE_TAG_SCROLL, ASYNC_TRACE_ID_PAGE_SCROLL)
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // 开始 pageScroll
                    mScrollStartTime = System.currentTimeMillis()
                    ThemeLog.i(logTag, "pageScroll start: pre=$previousPosition")
                    // Ending first closes any section left open by a drag that never reached idle,
                    // so at most one scroll section is open at a time.
                    TraceUtils2.asyncTraceEnd(TRACE_TAG_SCROLL, ASYNC_TRACE_ID_PAGE_SCROLL)
                    TraceUtils2.asyncTraceBegin(TRACE_TAG_SCROLL, ASYNC_TRACE_ID_PAGE_SCROLL)

                    bridge.onScrollStateChanged(
                        this@ThemeEditerActivity, state
                    )
                    WallpaperBridge.onScrollStateChanged(
                        this@ThemeEditerActivity, state
                    )
                    // 修改mQuickMoveUp状态
                    if (mFootviewController?.mQuickMoveUp == null) {
                        // Set only while still null; once resetQuickMoveUpStatus has stored false,
                        // later drags leave it false.
                        mFootviewController?.mQuickMoveUp = true
                    }
                    // 滑动时暂停视频
                    when (val fr = getCurrentFragment()) {
                        is UnLockPluginFragment -> fr.pauseVideo()
                        is DeskStyleFragment -> fr.pauseVideo()
                    }
                }
            }
        }

        // Maps a position to a page code and title. With three pages: 0 → 7 (clock), 1 → 5
        // (unlock), anything else → 3 (wallpaper). With two pages the footer gets position + 1, so
        // position 0 → footer 1 and page code 5.
        override fun onPageSelected(position: Int) {
            previousPosition = position
            var currentPage: Int? = null
            if (mWallpaperPagerAdapter?.itemCount == 3) {
                mFootviewController?.onPageSelected(position)
                when (position) {
                    0 -> {
                        // 第一屏：时钟，currentPage=7
                        currentPage = 7
                        mItemTitle?.text = resources.getText(R.string.clock_name)

                        // 当前为 AOD 页面时，按上次的 AOD 状态隐藏底部视图
                        val fragment = getCurrentFragment()
                        // The footer is hidden when there is no saved AOD state, the saved state
                        // is not 1, or the current theme's aodType is 1.
                        if (fragment != null) {
                            if (fragment is AodStyleFragment) {
                                val loaderConfig: ThemeEditerParams? = ThemeEditerLoaderConfig.params
                                val themeInfo: EditThemeInfo? = loaderConfig?.editThemeItem?.curScreenEditThemeInfo
                                val lastState: AodOpenStateEventMessage? = AodFollowHelper.lastAodViewState
                                val lastAodState = lastState?.state
                                if (lastAodState == null || lastAodState != 1 || themeInfo?.aodType == 1) {
                                    hideAodFootView()
                                }
                            }
                        }
                    }

                    1 -> {
                        // 第二屏：解锁，currentPage=5
                        currentPage = 5
                        mItemTitle?.text = resources.getText(R.string.tab_unlock)
                    }

                    else -> {
                        // 其余：壁纸，currentPage=3
                        currentPage = 3
                        mItemTitle?.text = resources.getText(R.string.flag_as_wallpaper_text)
                    }
                }
            } else if (mWallpaperPagerAdapter?.itemCount == 2) {
                mFootviewController?.onPageSelected(position + 1) // 两屏时，解锁+壁纸
                when (position) {
                    0 -> {
                        // 解锁，currentPage=5
                        currentPage = 5
                        mItemTitle?.text = resources.getText(R.string.tab_unlock)
                    }

                    1 -> {
                        // 壁纸，currentPage=3
                        currentPage = 3
                        mItemTitle?.text = resources.getText(R.string.flag_as_wallpaper_text)
                    }
                }
            }
            // Reports entry type 1 for the first page shown and 2 for every later selection,
            // because the flag is cleared just after.
            Reporter.reportPageExpose(
                intent, position,
                if (mIsUserClickInto) 1 else 2
            )
            mIsUserClickInto = false
            // talkback模式下,标题已获焦时重新发送焦点事件
            if (mItemTitle != null && mItemTitle!!.isAccessibilityFocused) {
                // Focus is re-announced so a screen reader reads the new title.
                mItemTitle?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
            notifyOnPageChanged(currentPage)
            ThemeLog.i(logTag, "onPageSelected: position=$position, currentPage=$currentPage")
        }
    }

    /**
     * Each registered handler sees every touch before the window does; registerTouchEventHandler
     * keeps out duplicates.
     */
    private val touchEventHandlers = ArrayList<EditPageTouchEventHandler>(4)

    /**
     * Always posts the footer refresh to the UI thread, so callers on worker threads can use it.
     */
    fun updateFootViewStatus() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 3))
    }

    /**
     * The caller's index is compared with the current item, which counts from 0 when there are
     * more than two pages and from 1 otherwise. notifyWallpaper passes 1: with three pages it
     * refreshes only on item 1, with two pages only on item 0.
     */
    fun updateFootViewStatus(index: Int) {
        val currentItemIndex = if (mWallpaperPagerAdapter?.let { it.getPreviewPageSize() > 2 } == true) {
            mWallpaperPager?.currentItem //位置从0开始
        } else {
            mWallpaperPager?.currentItem?.plus(1) //下标从1开始
        }
        ThemeLog.d(logTag, "updateFootViewStatus: index = $index, currentItemIndex = $currentItemIndex , currentIndex = ${mWallpaperPager?.currentItem}")
        if (currentItemIndex != null && index == currentItemIndex) {
            updateFootViewStatus()
        }
    }

    /**
     * An instance copy of the tag, so companion helpers can log through thisInstance.TAG.
     */
    internal val TAG: String =
        "ThemeEditerActivity"

    /**
     * Makes the footer fill what is left under the preview: height = screen height − top offset −
     * screen height × scale. For a 2400 px screen, a 200 px offset and a scale of 0.7: 2400 − 200
     * − 1680 = 520. It acts only when the container is laid out in a FrameLayout.
     */
    private fun adapterBottomViewMargin() {

        var layoutParams = mFooterViewContainer?.layoutParams;
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams = layoutParams as FrameLayout.LayoutParams
            val topPadding = if (isOverSea) {
                resources.getDimensionPixelOffset(R.dimen.margin_95)
            } else {
                resources.getDimensionPixelOffset(R.dimen.margin_86)
            }

            val range =FoldScreenUtils.getCurrentScreenRange()
            val orientation= EditerPaperManager.getCurrentOrientation()
            val mScreenHeight = ExportImageHelper.getScreenSize(range, orientation)[1]
            var mScale: Float = EditThemePaths.SCALE_DEFAULT
            // The scale follows the device: pad landscape, with its own value for one project, pad
            // portrait, fold inner screen, or the default.
            if (CommonUtils2.getInstance().isPad()) {
                if (PadPreviewUtils.isScreenLandscape(
                        ThemeApp.getInstance()
                    )) {
                    if (PadAdapterHelper.getInstance().isProjectDPD2424) {
                        mScale = EditThemePaths.SCALE_PAD_LANDSCAPE_DPD2424
                    } else {
                        mScale = EditThemePaths.SCALE_PAD_LANDSCAPE
                    }
                } else {
                    mScale = EditThemePaths.SCALE_PAD_PORTRAIT
                }
            } else if (CommonUtils2.getInstance().isFold()) {
                if (FoldScreenUtils.isInnerScreen()) {
                    mScale = EditThemePaths.SCALE_FOLD_MAINSCREEN
                } else {
                    mScale = EditThemePaths.SCALE_DEFAULT
                }
            }
            layoutParams.height = mScreenHeight - topPadding - (mScreenHeight * mScale).toInt()
            n_2.x(
                x_2.s(
                    "adapterBottomViewMargin mScreenHeight:", mScreenHeight,
                    " topPadding:", topPadding,
                    " mScale:"
                ).append(mScale).append(" layoutParams.height:"),
                layoutParams.height,
                TAG
            )
            mFooterViewContainer?.setLayoutParams(layoutParams)
        }
    }

    /**
     * Sets the title's bottom margin to the screen height minus the top offset plus a small gap.
     * For a 2400 px screen with 250 px and 40 px offsets: 2400 − 250 + 40 = 2190. Overseas builds
     * use the 95 and 13 dimens instead of 86 and 12.
     */
    private fun adapterTitleViewMargin() {

        val range =FoldScreenUtils.getCurrentScreenRange()
        val orientation= EditerPaperManager.getCurrentOrientation()
        val mScreenHeight = ExportImageHelper.getScreenSize(range, orientation)[1]

        var bottomPadding = if (isOverSea) {
            mScreenHeight - resources.getDimensionPixelOffset(R.dimen.margin_95) + resources.getDimensionPixelOffset(
                R.dimen.margin_13
            )
        } else {
            mScreenHeight - resources.getDimensionPixelOffset(R.dimen.margin_86) + resources.getDimensionPixelOffset(
                R.dimen.margin_12
            )
        }

        mItemTitle?.let {
            val marginLayoutParams = it.getLayoutParams() as MarginLayoutParams
            marginLayoutParams.bottomMargin = bottomPadding
            it.setLayoutParams(marginLayoutParams)
        }

        PluginUtils.logInt("adapterTitleViewMargin bottomPadding: ", bottomPadding, TAG)
    }

    /**
     * Pads only. Apply gets the grid gutter as its end margin and cancel gets it as its start
     * margin, both with the same top margin; the other sides are kept, or 0 when the params carry
     * no margins.
     */
    private fun adapterPadButtonMargin() {
        if (!CommonUtils2.getInstance().isPad()) {
            return
        }
        val topPadding = resources.getDimensionPixelOffset(R.dimen.margin_20)
        val info = buildScreenInfoFromContext(ThemeApp.getInstance())
        // The gutter is given in dp and becomes 0 px when no screen info or grid system is
        // available.
        val padding =
            VPixelUtils.dp2Px(
                info?.gridSystem?.gutter?.toFloat() ?: 0.0f
            )
        mVTitleBarApply?.let {
            VViewUtils.setMargins(
                it,
                if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                topPadding, padding, if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
            )
        }
        mVTitleBarCancel?.let {
            VViewUtils.setMargins(
                it,
                padding,
                topPadding,
                if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginEnd else 0,
                if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
            )
        }
    }

    /**
     * Passing false skips all work; every call site uses the default true. On the inner screen the
     * buttons take the gutter as side margin and apply also gets a cutout-aware margin capped at
     * margin_46. Elsewhere both sides use the top offset.
     */
    private fun adapterFoldButtonMargin(isInner: Boolean = true) {
        if (!isInner)return
        if (mIsFoldInnerScreen) {
            val topPadding = if (isOverSea) {
                resources.getDimensionPixelOffset(R.dimen.margin_30)
            } else {
                resources.getDimensionPixelOffset(R.dimen.margin_28)
            }
            val info = buildScreenInfoFromContext(ThemeApp.getInstance())
            val padding = VPixelUtils.dp2Px(
                info?.gridSystem?.gutter?.toFloat() ?: 0.0f
            )
            mVTitleBarApply?.let {
                VViewUtils.setMargins(
                    it,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                    topPadding, padding, if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }
            mVTitleBarCancel?.let {
                VViewUtils.setMargins(
                    it,
                    padding,
                    topPadding,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginEnd else 0,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }

            val maxDisplayMargin = resources.getDimensionPixelOffset(R.dimen.margin_46)
            mVTitleBarApply?.let {
                FoldScreenUtils.setDiffDecorMargin(
                    it,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                    topPadding,
                    padding,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0,
                    this,
                    maxDisplayMargin
                )
            }
        } else {
            val topPadding = if (isOverSea) {
                resources.getDimensionPixelOffset(R.dimen.margin_18)
            } else {
                resources.getDimensionPixelOffset(R.dimen.margin_16)
            }
            mVTitleBarApply?.let {
                VViewUtils.setMargins(
                    it,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginStart else 0,
                    topPadding, topPadding, if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }
            mVTitleBarCancel?.let {
                VViewUtils.setMargins(
                    it,
                    topPadding,
                    topPadding,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).marginEnd else 0,
                    if (it.layoutParams is MarginLayoutParams) (it.layoutParams as MarginLayoutParams).bottomMargin else 0
                )
            }
        }
    }

    /**
     * Gives null both when the file cannot be decoded and when decoding throws.
     * processMultiPicture uses it only as a readable-picture check.
     */
    private fun decodeFileForBitmap(path: String): Bitmap? {
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            n_2.w("decode bitmap exception: ",e, TAG)
            null
        }
    }

    /**
     * The callback is set before any plugin is added, so doActionAfterConnected hears every
     * connection. The wallpaper plugin is requested only on devices with a supported plugin
     * version.
     */
    private fun connectPluginIfneed() {
        ThemeEditerPluginManager.getInstance(this).setPluginCallback(this)
        ThemeEditerPluginManager.getInstance(this).addKeyguardPlugin()
        if (CenterRectHelper.getDeviceSupportedPluginVersion()) {
            ThemeEditerPluginManager.getInstance(this).addWallpaperPlugin()
        }
    }

    /**
     * A pad's orientation is fixed before applying. The confirm click is sent to the plugins
     * before ThemeEditerApplyManager starts, and mFrom is passed as -1 when unset.
     */
    private fun doApply() {
        ThemeLog.i(TAG, "do apply")
        if (CommonUtils2.getInstance().isPad()) {
            PadAdapterHelper.getInstance().fixCurrentActivityOrientation(this)
        }
        sendTitleClickEnvet(CLICK_CONFIM_CODE)
        val applyCallback = mWallpaperPagerAdapter?.getApplyCallback()
        ThemeEditerApplyManager.doApply(
            mContext, applyCallback, ThemeEditerLoaderConfig.params, mFrom?:-1
        )
    }

    /**
     * Turns a gallery or crop result into a picked wallpaper. Request 200 reads the crop JSON
     * under key "102", a path and the wallpaper info. Other codes read the file path or resolve
     * the URI, taking the id from its last "/" segment. The result goes to the decorate dialog
     * directly, or to AI parsing first.
     */
    private fun doGalleryResult(
        requestCode: Int,
        data: Intent?
    ) {
        var resultPath: String? = null
        var resId: String? = null
        var changeScreenType = 2
        var currentUse: ThemeWallpaperInfoInUse? = null
        var notRaster = true
        if (requestCode == 200) { // cut
            val extras = data?.extras
            val scr = extras?.getString("data") ?: ""
            if (scr.isNotEmpty()) {
                // Formatting a string with no placeholders returns "102" unchanged.
                val key = String.format("102")
                val infoInUse = JSONObject(scr)
                if (infoInUse.has(key)) {
                    try {
                        currentUse = GsonUtil.json2Bean(infoInUse.optString(key), ThemeWallpaperInfoInUse::class.java)
                        if (currentUse != null) {
                            // Screen type 2 is used for a pad in landscape and 1 otherwise; it
                            // selects which image path is read.
                            val screenType = if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) 2 else 1
                            resultPath =
                                EditerPaperManager.getWallpaperImagePathByInfo(currentUse, PreviewType.LockScreen, 1001, screenType)
                            resId = currentUse.id.resId
                            // Ends up true when the wallpaper supports depth. A local pick never
                            // sets it, so it stays true and always takes the AI parse branch
                            // below.
                            notRaster = !CenterRectHelper.isWallPaperNotSupportDeep(currentUse)
                            ThemeLog.d(TAG,"doGalleryResult isSupportExpand: $notRaster")
                            val defaultWallpaperInfo =
                                ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenLockPaperInfo?.getWallpaperInfo(
                                    1
                                )
                            // For picture decorate templates the custom subtype is copied from the
                            // current lock paper. Subtype and id are copied too when that paper
                            // can use a plugin.
                            if (EditThemeDescriptionInfoUtils.isPictureDecorateTemplate() && defaultWallpaperInfo != null) {
                                currentUse.customConvertInfo.customSubType =
                                    defaultWallpaperInfo.customConvertInfo.customSubType
                                if (EditerPaperManager.getWallpaperCanPlugin(defaultWallpaperInfo)) {
                                    currentUse.subType = defaultWallpaperInfo.subType
                                    currentUse.id = defaultWallpaperInfo.id
                                }
                            }
                            // A live photo always gives 2; otherwise the wallpaper's subtype is
                            // used. Without crop info the default stays 2.
                            changeScreenType =
                                if (currentUse.isLivePhoto) 2 else currentUse.subType
                        }
                    } catch (e: Exception) {
                        ThemeLog.d(TAG, "doGalleryResult  SCREEN_TYPE_MAIN_LOCK Exception e:$e")
                    }
                }

            }
        } else { // local
            resultPath = data?.getStringExtra("custom_file_path")
            if (!ThemeFileUtils.isFileExists(resultPath)) {
                val cutinfo = ThemeUtils.getGalleryInfoFromUri(mContext, if (data != null) data.data else null)
                resultPath = cutinfo.path
            }
            resId = (if (data != null) data.data else null).toString().split("/").last()
        }

        if (resultPath == null) {
            ThemeLog.d(TAG, "doGalleryResult error:resultPath is null.")
            return
        }
        ThemeLog.d(
            TAG,
            "doGalleryResult() requestCode $requestCode resultPath: $resultPath   resId: $resId"
        )

        // Without depth support, the no-subject mask is saved and handed straight to the decorate
        // dialog. Otherwise the image goes through AI parsing, whose callback finishes the work.
        if (!notRaster) {
            val noSubjectMask =  PictureBridge.getNoSujectMask(this)
            val path = EditThemeFileUtils2.saveNoSubjectMask(noSubjectMask, PreviewType.LockScreen, 1, 1001, 1, currentUse)
            onDecorateDialogGalleryResult(requestCode, resId, changeScreenType, resultPath, noSubjectMask, path, null, false, currentUse,this)
        } else {
            // When this returns true the parse gets an empty res id, so the cache key depends on
            // the image alone.
            val skipParseImage = PaperInfoUtils.parseImageNeedEmptyResId(currentUse, 4)
            // Each value is boxed in a Ref holder before it goes to the callback.
            AiMaskHelper.aiParseImage(if (skipParseImage) "" else resId, resultPath,true,
                DoGalleryResultCallback(requestCode, kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = resultPath },
                    this, kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = resId },
                    kotlin.jvm.internal.Ref.IntRef().apply { element = changeScreenType },
                    kotlin.jvm.internal.Ref.ObjectRef<ThemeWallpaperInfoInUse?>().apply { element = currentUse }))
        }
    }

    /**
     * Launches on the given scope and passes the block's boolean result to the Java callback.
     */
    private fun fetchKneadAnimationEndScoped(context: Context, scope: CoroutineScope, callback: BooleanCallback) {
        scope.launch {
            fetchKneadAnimationEndScopedBlock({ callback.callback(it) }, context)
        }
    }

    private fun getApplyScreenRange(): Int {
        return FoldScreenUtils.getCurrentScreenRange()
    }

    /**
     * Gives 104 only on a foldable showing its outer screen, and 102 everywhere else;
     * handleRasterDeep passes it to initAiInfo.
     */
    private fun getScreenType(): Int {
        var screenType = 102
        if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) {
            screenType = 104
        }
        return screenType
    }

    /**
     * Reads "errorCode", default 100. With -11 the theme is recovered and the method returns; with
     * -12 a login dialog opens the account page. Any other code does nothing.
     */
    private fun handleIllegalStatus() {
        val errorCode: Int? = intent?.getIntExtra(
            "errorCode",
            100
        )
        if (errorCode != null && errorCode == -11) {
            ThemeUtils.handleThemeRecover(this)
            return
        }
        //需要登录
        if (errorCode != null && errorCode == -12) {
            val dialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -2)
                .setTitle(R.string.edit_theme_pay_res_need_login_dialog_msg_os_6_0)
                .setPositiveButton(
                    R.string.edit_theme_pay_res_need_login_dialog_go_btn
                ) { _, _ ->
                    if (isOverSea) {
                        // Overseas builds open the account page through AccountExService, others
                        // through AccountService.
                        val service =
                            RouteNavigator.getService(AccountExService::class.java)
                        service.toVivoAccount(this)
                    } else {
                        RouteNavigator.getService(AccountService::class.java)
                            .toVivoAccount(this)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
            dialog.show()
                .setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_blue_color))
                .setFontSizeLimitLevel(5)
        }

    }

    /**
     * Both outcomes post to the UI thread and notify the wallpaper with no masks. Only a
     * successful result holds the dialog open for the rest of MIN_LOADING_DURATION.
     */
    fun handleRaster( editItems: List<String>, rasterDialog: Dialog?, uiHandler: Handler, notifyPictureProcess: Boolean, startTime: Long){
        val activity = this
        ThemeUtils.runOnUiThread {
            if (notifyPictureProcess) {
                ThemeLog.i(activity.TAG, "notifyPictureProcess is success")
                val endTime = System.currentTimeMillis()
                if (endTime - startTime < activity.MIN_LOADING_DURATION) {
                    uiHandler.postDelayed(
                        { rasterDialog?.dismiss() },
                        activity.MIN_LOADING_DURATION - (endTime - startTime)
                    )
                } else {
                    rasterDialog?.dismiss()
                }
                activity.notifyWallpaper(editItems, null)
            } else {
                ThemeLog.e(activity.TAG, "notifyPictureProcess is fail")
                rasterDialog?.dismiss()
                activity.notifyWallpaper(editItems, null)
            }
        }
    }

    fun handleRasterDeep(currentUse: ThemeWallpaperInfo?, currentThemeInfo:EditThemeInfo?, editItems: List<String>, rasterDialog: Dialog?, uiHandler: Handler){
        // initAiInfo runs on the calling thread. Only the dismissal and the notification are moved
        // to the UI thread.
        // Without wallpaper info there is nothing to parse, so the list stays empty.
        val aiRaster = if (currentUse == null) emptyList() else AiMaskHelper.initAiInfo(currentUse,currentThemeInfo,1, getScreenType(),this.startType, editItems)
        // Null results and results without a path are skipped, so the mask list can be shorter
        // than the list of edit items.
        val itemsPath = ArrayList<String>();
        for(info in aiRaster){
            if(info!=null){
                info.path?.let {
                    itemsPath.add(it)
                }
            }
        }
        ThemeUtils.runOnUiThread {
            uiHandler.postDelayed({ rasterDialog?.dismiss() }, RASTER_DEPTH_DELAY_TIME)
            notifyWallpaper(editItems, itemsPath)
        }
    }

    /**
     * Sets up the footer and records whether the try-use service reports a trial resource.
     * onHandleResChangedEvent reads that flag.
     */
    private fun init() {
        initializeFoot()
        val tryUseService =
            RouteNavigator.getService(TryUseService::class.java)
        val endResult = tryUseService.showTryUseEndDialog(ThemeApp.getInstance())
        isTryRes = endResult == TryUseEndResult.HAVE_TRYUSE
        ThemeLog.i(TAG, "isTryRes: $isTryRes")
    }

    /**
     * Tells the nested scroll layout that it hosts a pager, without displacement. The snap helper
     * is created only when the pager's inner RecyclerView is found, and onDestroy detaches both.
     */
    private fun initAnim() {
        val nsl =
            findViewById<View>(R.id.edit_nested_scroll_view) as NestedScrollLayout3?
        nsl?.setIsViewPager(true)
        nsl?.setIsDisplacement(false)
        mNSL = nsl
        val recyclerView = mWallpaperPager?.let { ViewStyleUtils.getRecyclerView(it) }
        if(recyclerView != null){
            mVivoPagerSnapHelper = VivoPagerSnapHelper()
            mVivoPagerSnapHelper?.attachToRecyclerView(recyclerView)
            mNSL?.setVivoPagerSnapHelper(mVivoPagerSnapHelper)
        }

    }

    /**
     * The adapter, transformer and listener are set before initViewPagerView picks the first item.
     * Input stays off until showViewpagerData enables it after data loads.
     */
    private fun initBody() {
        val viewPager = findViewById<ViewPager2>(R.id.theme_editer_viewpager)
        mWallpaperPager = viewPager
        val recyclerView = mWallpaperPager?.let { ViewStyleUtils.getRecyclerView(it) }
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        mWallpaperPagerAdapter = EditerThemePagerAdapter(this)
        mWallpaperPager?.setPageTransformer(transform)
        // With a limit of 2, a three-page adapter keeps every page alive, so swiping does not
        // rebuild the plugin previews.
        mWallpaperPager?.offscreenPageLimit = 2
        mWallpaperPager?.adapter = mWallpaperPagerAdapter
        mWallpaperPager?.registerOnPageChangeCallback(mPageChangeListener)
        initAnim()
        initViewPagerView()
        mWallpaperPager?.isUserInputEnabled = false

        // 栅格化预览
        var manger = GratingPreviewManager()
        manger.bindTransformer(transform)
        mRasterPreviewRL?.let { manger.bindGratingPreview(it) }
        manger.mGratingSwitchListener = object : GratingPreviewListener {
                // Entering the grating preview blocks pager swipes and title accessibility, and
                // strips the unlock card's board and rounded corners. Leaving it restores board
                // and corners on any BaseFragment.
                override fun onGratingInPreview(isIn: Boolean) {
                    setViewpagerUserInputEnabled(!isIn)
                    adapterTalkBack(!isIn)

                    currentFragment = getCurrentFragment()
                    fragmentView = currentFragment?.view

                    if(isIn) {
                        if (currentFragment is UnLockPluginFragment) {
                            val rootView =
                                fragmentView?.findViewById<View>(R.id.wallpaper_card_view)
                            val cardView = if (rootView is CardView)rootView else null
                            if (cardView != null) {
                                (currentFragment as BaseFragment).removeBoard()
                                cardView.let {
                                    G2CornerUtil.setViewOutLineG2RoundRect(it, 0f)
                                    it.requestLayout()
                                }
                            }
                        }
                    }else{
                        val fragment = if (currentFragment is BaseFragment)currentFragment as BaseFragment else null
                        fragment?.addBoard(true)
                        fragment?.updateG2Corner()
                    }
                }
            }
        mGratingPreviewManger = manger

    }

    /**
     * Plugins are requested before the presenter starts loading, because showViewpagerData waits
     * at most 2000 ms for them.
     */
    private fun initData() {
        if (intent != null) {
            startType = intent.getIntExtra("startType", 1)
        }
        // Checked before plugins connect and data loads, so the editor descriptions are ready for
        // the presenter.
        EditThemeDescriptionInfoUtils.checkEditDescDBData(this)
        connectPluginIfneed()

        observeObjerctImageSelect()
        var presenter = mThemeEditerPresenter
        presenter?.startLoadData(intent, this)
        mBackToLauncher = false
        DecorateDialogManager.initDecorateItems(applicationContext)
        EditThemeDescriptionInfoUtils.initEditThemeDescriptionInfos(this)
    }

    /**
     * Edge-to-edge is set up and the navigation bar hidden first, because the margins below depend
     * on the full screen height.
     */
    private fun initView() {
        AndroidFeatureAdapterUtils.enableEdgeToEdge(this, ThemeUtils.isNightMode())
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.navigationBars())
        mRootLayout = findViewById<ViewGroup?>(R.id.edit_main_root)
        mItemTitle = findViewById<TextView?>(R.id.viewpager_item_title)
        mVTitleBarCancel = findViewById<VButton?>(R.id.titleCancelBt)
        mVTitleBarApply = findViewById<VButton?>(R.id.titleApplyBt)
        mFooterViewContainer = findViewById<ViewGroup?>(R.id.footer_container)
        headerContainer = findViewById<ViewGroup?>(R.id.header_container)
        // Overseas builds use icon buttons with spoken labels; others use 60-weight text.
        if (isOverSea) {
            mVTitleBarCancel?.setIcon(resources.getDrawable(R.drawable.ic_theme_editer_title_close))
            mVTitleBarApply?.setIcon(resources.getDrawable(R.drawable.ic_theme_editer_title_apply))
            mVTitleBarCancel?.buttonAccessibility(resources.getText(R.string.cancel).toString())
            mVTitleBarApply?.buttonAccessibility(resources.getText(R.string.apply).toString())
        } else {
            mVTitleBarCancel?.setFontWeight(60)
            mVTitleBarApply?.setFontWeight(60)
            ActivityWindowUtils.setTitleText(this, mVTitleBarCancel, mVTitleBarApply, R.string.cancel, R.string.apply)
        }
        adapterTitleViewMargin()
        adapterBottomViewMargin()
        if (isOverSea) {
            val padding = resources.getDimensionPixelOffset(R.dimen.margin_18)
            mVTitleBarApply?.let { applyButton ->
                VViewUtils.setMargins(applyButton, applyButton.marginStart, padding, padding, applyButton.marginBottom)
            }
            mVTitleBarCancel?.let { cancelButton ->
                VViewUtils.setMargins(cancelButton, padding, padding, cancelButton.marginEnd, cancelButton.marginBottom)
            }
        }
        // Records the starting fold or pad state, which the change checks later compare against.
        if (CommonUtils2.getInstance().isFold()) {
            mIsFoldInnerScreen = FoldScreenUtils.isInnerScreen()
            mIsFoldLandscape = FoldUtils.isScreenLandscape(ThemeApp.getInstance())
            adapterFoldButtonMargin()
        } else if (CommonUtils2.getInstance().isPad()) {
            mIsPadLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
            adapterPadButtonMargin()
        }
        VViewUtils.setClickAnimByTouchListener(mVTitleBarCancel)
        VViewUtils.setClickAnimByTouchListener(mVTitleBarApply)
        // Created here so initData, which runs after initBody, can start loading with it.
        mThemeEditerPresenter = ThemeEditerPresenter(this, ThemeApp.getInstance())
        mVTitleBarCancel?.setFollowSystemColor(false)
        mVTitleBarApply?.setFollowSystemColor(false)
        // Apply starts disabled until setApplyButtonEnable(true) arrives with both renders
        // complete.
        mVTitleBarApply?.setEnabled(false)
        rasterPreviewInitView()
    }

    /**
     * Debug aid: a mode of 1 to 6 paints one view yellow and sets its visibility. For example,
     * mode 3 picks the pager. Mode 0 or less, or mode 7 or more, does nothing.
     */
    private fun initViewDebugColor() {
        val viewColorMode: Int = DeviceTypeUtils.getDebugColorMode()
        if (viewColorMode > 0) {
            // 1:mRootLayout, 2:NSL, 3:mWallpaperPager, 4:mFooterViewContainer, 5:headerContainer, 6:mRasterPreviewRL
            val viewArr: Array<View?> = arrayOf(mRootLayout, mNSL, mWallpaperPager, mFooterViewContainer, headerContainer, mRasterPreviewRL)
            if (viewColorMode - 1 < viewArr.size) {
                val view = viewArr[viewColorMode - 1]
                LogUtils.d(TAG, "view=$view, getDebugColorMode=$viewColorMode")
                view?.background = ColorDrawable(Color.YELLOW)
                view?.visibility = DeviceTypeUtils.getDebugViewVisible()
            }
        }
    }

    /**
     * Resolves the entry source. With from == -1 and a settings fragment argument that MiscHelpers
     * does not report as empty, mFrom becomes 8. Then the decoration and the first page are set.
     */
    private fun initViewPagerView() {
        initializeFoot()
        mWallpaperPagerAdapter?.bindFootViewController(mFootviewController)
        val preferenceKey = intent?.getIntExtra("from", -1)
        mFrom = preferenceKey
        if (preferenceKey == -1) {
            val args = intent?.getBundleExtra(":settings:show_fragment_args")
            val getPreferenceKey = args?.getString(":settings:fragment_args_key")
            if (!MiscHelpers.logAndCheckEmpty("initViewPagerView: getPreferenceKey:", getPreferenceKey, TAG, getPreferenceKey)) {
                mFrom = 8
            }
        }
        setViewPagerItemDecoration()
        setViewPagerCurrentItem()
    }

    /**
     * The controller is created once; the lifecycle owner is set again on every call, so repeated
     * calls from init, initViewPagerView and showViewpagerData are harmless.
     */
    private fun initializeFoot() {
        if (mFootviewController == null) {
            mFootviewController = ThemeEditerFooterController(mFooterViewContainer)
        }
        mFootviewController?.setLifecycleOwner(this)
    }

    /**
     * 折叠屏内外屏的情况发生变化
     */
    private fun isFoldInnerScreenChanged(): Boolean {
        // Updates the stored value, so each switch is reported only once.
        val isInnerScreen = FoldScreenUtils.isInnerScreen()
        if (isInnerScreen != mIsFoldInnerScreen) {
            mIsFoldInnerScreen = isInnerScreen
            return true
        }
        return false
    }

    /**
     * 折叠屏横竖屏发生变化
     */
    private fun isFoldVerticalLandScapeChanged(): Boolean {
        // Despite the variable name, only a foldable passes this check.
        val isFoldOrPad = CommonUtils2.getInstance().isFold()
        if (!isFoldOrPad) {
            return false
        }
        val isScreenLandscape = FoldUtils.isScreenLandscape(ThemeApp.getInstance())
        if (isScreenLandscape != mIsFoldLandscape) {
            mIsFoldLandscape = isScreenLandscape
            return true
        }
        return false
    }

    /**
     * 平板横竖屏发生变化
     */
    private fun isPadScreenChanged(): Boolean {
        val isPad = CommonUtils2.getInstance().isPad()
        if (!isPad) {
            return false
        }
        val isScreenLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
        if (isScreenLandscape != mIsPadLandscape) {
            mIsPadLandscape = isScreenLandscape
            return true
        }
        return false
    }
    /**
     * Bit 1 of renderWallpaperFlags enables lock screen checks and bit 2 desktop checks. With
     * flags 2, a LockScreen query returns false at once. For lock screen, resId 1002 reads paper
     * 104 and others read 102; desktop reads paper 103 for every resId.
     */
    private fun needRenderWallpaper(previewType: PreviewType, resId: Int, wallpaperType: Int): Boolean {
        return when (previewType){
            PreviewType.LockScreen -> {
                if((ThemeEditerLoaderConfig.params.renderWallpaperFlags and 1) == 1){
                    if (resId == 1002) {
                        EditerPaperManager.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(104)?.getWallpaperInfo(wallpaperType))
                    } else {
                        EditerPaperManager.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(102)?.getWallpaperInfo(wallpaperType))
                    }
                }else{
                    false
                }
            }
            PreviewType.DESKTOP -> {
                if((ThemeEditerLoaderConfig.params.renderWallpaperFlags and 2) == 2){
                    if (resId == 1002) {
                        EditerPaperManager.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(103)?.getWallpaperInfo(wallpaperType))
                    } else {
                        EditerPaperManager.getWallpaperCanPlugin(ThemeEditerLoaderConfig.params.session.getPaperInfo(103)?.getWallpaperInfo(wallpaperType))
                    }
                }else{
                    false
                }
            }
            else -> false
        }
    }
    
     /**
      * Runs on Dispatchers.IO through withContext. Returns true only when the picture process
      * replies 0 within 1000 ms. A timeout, a null reply, a failure or a caught exception all give
      * false.
      */
     suspend fun notifyPictureProcess(pathList: List<String?>, chooseImageOperate: Int): Boolean = withContext(
        Dispatchers.IO
    ) {
        // When slot 103 is empty, the interface is registered before it is read again.
        val editerInterfaces = ProcessCommunicationManager.getInstance(this@ThemeEditerActivity).editerInterfaces
        var pictureInterface: IEditorInterface? = editerInterfaces[103]
        if (pictureInterface == null) {
            LogUtils.d(TAG, "pictureInterface is null, register new")
            ProcessCommunicationManager.getInstance(this@ThemeEditerActivity).registerPictureInterface(ThemeEditerLoaderConfig.params)
            pictureInterface = editerInterfaces[103]
        }
        if (pathList.isEmpty()) {
            LogUtils.e(TAG, "pathList isEmpty")
        }
        val args = hashMapOf("resUpdateType" to "image", "imagePath" to pathList, "operate" to chooseImageOperate)
        val resultHolder = arrayOfNulls<Any>(1)
        return@withContext try {
            val result = withTimeoutOrNull(1000L) {
                // Both listeners are tied to this activity's lifecycle. When the interface is
                // still null, nothing resumes the continuation and the timeout produces false.
                suspendCancellableCoroutine<Int?> { continuation ->
                    pictureInterface?.sendResultAction(ProcessCommunicationManager.RESULT_DO_RES_UPDATE, args)
                            ?.addOnSuccessListener(this@ThemeEditerActivity) { result2 ->
                                resultHolder[0] = result2
                                continuation.resume(result2 as Int?)
                            }
                            ?.addOnFailureListener(this@ThemeEditerActivity) { exception ->
                                continuation.resumeWithException(exception)
                            }
                }
            }
            if (result != null) {
                result == 0
            } else {
                LogUtils.e(TAG, "call picture method timeout")
                false
            }
        } catch (e: Exception) {
            n_2.w("notifyPictureProcess error: ", e, TAG)
            false
        }
    }

    /**
     * 更新光栅图片及蒙版列表，并通知插件刷新
     */
    private fun notifyWallpaper(images: List<String>?, imageMasks: ArrayList<String>?) {
        // With operate 1, new items are appended: stored [a, b] plus [c] gives [a, b, c]. Any
        // other operate keeps only [c]. Masks follow the same rule. If the stored image list was
        // empty before the update, the operate becomes 4 for this call and later ones.
        val isPad = DeviceTypeUtils.getInstance().isPad()
        val isFold = DeviceTypeUtils.getInstance().isFold()
        val rasterImages = ArrayList<String>()
        val paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102)
        // 追加模式下保留已有图片
        if (paperInfo?.getWallpaperEditerComp(1)?.rasterImages != null && chooseImageOperate == 1) {
            // This non-null assertion relies on the null check just above.
            rasterImages.addAll(paperInfo.getWallpaperEditerComp(1).rasterImages!!)
        }
        if (images != null) {
            rasterImages.addAll(images)
        }
        val rasterImageMasks = ArrayList<String>()
        if (paperInfo?.getPictureEditerComp(1)?.rasterImageMasks != null && chooseImageOperate == 1) {
            rasterImageMasks.addAll(paperInfo.getPictureEditerComp(1).rasterImageMasks!!)
        }
        if (imageMasks != null) {
            rasterImageMasks.addAll(imageMasks)
        }
        paperInfo?.getPictureEditerComp(1)?.rasterImageMasks = rasterImageMasks
        if (paperInfo?.getWallpaperEditerComp(1)?.rasterImages.isNullOrEmpty()) {
            chooseImageOperate = 4
        }
        paperInfo?.getWallpaperEditerComp(1)?.rasterImages = rasterImages
        LogUtils.e(TAG, "update rasterImages=$rasterImages")
        if (isFold) {
            // Fold paper 104 and pad paper 106 get the same list objects, so all copies show the
            // same images.
            val foldPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(104)!!
            foldPaperInfo.getWallpaperEditerComp(1).rasterImages = rasterImages
            foldPaperInfo.getPictureEditerComp(1).rasterImageMasks = rasterImageMasks
        }
        if (isPad) {
            val padPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(106)!!
            padPaperInfo.getWallpaperEditerComp(1).rasterImages = rasterImages
            padPaperInfo.getPictureEditerComp(1).rasterImageMasks = rasterImageMasks
        }
        // The style type is reset to 0 and the footer refreshed before the wallpaper callback
        // hears of the new images and masks.
        val callback = ProcessCommunicationManager.getInstance(this).editerCallbacks[104] as IEditorCallback?
        updateStyleType(ThemeEditerLoaderConfig.params?.editThemeItem, 0)
        updateFootViewStatus(1)
        WallpaperBridge.onRasterResChanged(callback, "image", rasterImages, "", null, chooseImageOperate, rasterImageMasks)
    }

    /**
     * Uses the intent's "from" extra as the request code. The LiveData is set back to null, so an
     * observer attached later does not handle the same pick again.
     */
    private fun onObjectImageSelected(viewModel: ObjectImageViewModel, intent: Intent?) {
        if (intent != null) {
            val requestCode = intent.getIntExtra("from", -1)
            if (requestCode > 0) {
                LogUtils.d(TAG, "observeObjerctImageSelect requestCode $requestCode")
                doGalleryResult(requestCode, intent)
                viewModel.objectImageSelectedLiveData.setValue(null)
            }
        }
    }

    /**
     * Sending the selected type above 0 on the bus lets other views follow the new collocation.
     * The footer listener is added back only when request 205 removed it.
     */
    private fun onCollocationResult(refreshFooter: Boolean, selectThemeType: Int?) {
        if (refreshFooter) {
            val info = ThemeEditerLoaderConfig.params.editThemeItem?.curScreenEditThemeInfo
            mFootviewController?.addPropertyChangeListener(info)
        }
        if (selectThemeType != null && selectThemeType > 0) {
            val message = ThemeChangeCollocationEventMessage()
            message.setSelectThemeType(selectThemeType)
            EventBusHelper.getDefault().post(message)
        }
    }

    /**
     * Moves the preview to loaded only while it is loading; in any other state the message is
     * ignored.
     */
    private fun onGratingPreviewPosted(message: PreviewEventMessage) {
        if (mGratingPreviewManger?.getGratingPreviewStatus() == ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING) {
            mRasterPreviewRL?.onStatus(ThemeEditePageTransformer.AnimateStatus.GRATING_LOADED)
            LogUtils.d(TAG, "onPreviewEventMessage $message posted")
        }
    }

    /**
     * 校验并压缩多选的图片，返回压缩后的路径
     */
    fun processMultiPicture(message: MultiPicChooseEventMessage): List<String> {
        // Unreadable pictures raise a toast and are skipped, so the list may be shorter than the
        // selection. Each readable picture is compressed within the device's raster bounds.
        val list: MutableList<String> = Lists.newArrayList()
        for (info in message.galleryInfos) {
            val path = info.path!!
            if (decodeFileForBitmap(path) == null) {
                ToastUtils.showToast(this, resources.getString(R.string.broken_pic_hint))
                continue
            }
            val compressedPath = if (DeviceTypeUtils.getInstance().isFold()) {
                ImageCompressUtils.compressImage(RASTER_IMAGE_FOLD_MAX_WIDTH, RASTER_IMAGE_FOLD_MAX_HEIGHT, path)
            } else {
                ImageCompressUtils.compressImage(RASTER_IMAGE_MAX_WIDTH, RASTER_IMAGE_MAX_HEIGHT, path)
            }
            list.add(compressedPath!!)
        }
        return list
    }

    /**
     * A repeated mode is logged and dropped. Otherwise the field is updated at once and the title
     * change is posted to the UI thread.
     */
    fun setTitleEditMode(editMode: Boolean) {
        if (isEditMode == editMode) {
            ThemeLog.d(
                TAG,
                "setTitleEditMode same. " + editMode + ", header:" + headerContainer?.alpha
            )
            return
        }
        this.isEditMode = editMode
        runOnUiThread(ThemeEditerApplyingRunnable(this, editMode, 2))
    }

    /**
     * If apply was hidden at alpha 0 and edit mode is turned on, apply and title are made opaque
     * before the fade runs.
     */
    fun applyTitleEditMode(isEditMode: Boolean) {
        LogUtils.d(TAG, "applyTitleEditMode mode: $isEditMode ,apply:${mVTitleBarApply?.alpha} header:${headerContainer?.alpha}")
        if (mVTitleBarApply?.alpha == 0F && isEditMode){
            mVTitleBarApply?.alpha = 1F
            mItemTitle?.alpha = 1F
        }
        startEditChangeAnimator(headerContainer, mItemTitle, isEditMode)
    }

    /**
     * Pads follow the user's rotation; everything else is locked to portrait.
     */
    private fun requestOrientation() {
        if (DeviceTypeUtils.getInstance().isPad()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

/*
*还原所有的属性
 */
    private fun restoreViewPagerTransform() {
        transform.setScreenWidth()
        // 还原 decoration、current item、 transform
        mWallpaperPager?.let {
            it.invalidateItemDecorations()
            val currentItem = it.currentItem
            ViewStyleUtils.getRecyclerView(it).scrollToPosition(currentItem)
            it.requestTransform()
        }
        // 还原状态
        transform.restorePulledUpStatus()
    }

    /**
     * Sent to receivers 101 and 104. A cancel sends clickType 1. A confirm sends 2, 3 or 4 for
     * edit theme types 1, 2 or 3, nothing for other types, and 2 when params are null.
     */
    private fun sendTitleClickEnvet(clickCode: Int) {
        val messageBean = MessageBean().apply {
            msgId = "editThemeTitleClick"
            receiver = arrayOf(101, 104)
        }.addMsg("screenRange", getApplyScreenRange())
            .addMsg("screenOrientation", EditerPaperManager.getCurrentOrientation())
        if (clickCode == CLICK_CONFIM_CODE) {
            val params = ThemeEditerLoaderConfig.params
            if (params != null) {
                when (params.editThemeType) {
                    1 -> messageBean.addMsg("clickType", 2)
                    2 -> messageBean.addMsg("clickType", 3)
                    3 -> messageBean.addMsg("clickType", 4)
                }
            } else {
                messageBean.addMsg("clickType", clickCode)
            }
        } else {
            messageBean.addMsg("clickType", clickCode)
        }
        EditorMessageChannel.sendMessage(messageBean)
    }

    /**
     * Stores the thumbnail and video paths on wallpaper editor component 1 of the given paper; a
     * missing paper is skipped.
     */
    private fun setFirstFrameVideoPathForUnLock(paperType: Int, thumbPath: String?, videoPath: String?) {
        val paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(paperType)
        paperInfo?.getWallpaperEditerComp(1)?.rasterVideoThumbPath = thumbPath
        paperInfo?.getWallpaperEditerComp(1)?.rasterVideoPath = videoPath
    }

    private fun setPluginCommunication(params: ThemeEditerParams?) {
        // The manager may still hold an earlier editor page (this one reopened over it), so it is handed this page.
        ProcessCommunicationManager.getInstance(this).also { it.context = this }.setPluginCommunication(params)
    }

    /**
     * A three-page adapter starts on page 1 and a two-page one on page 0. Entry from 4 forces page
     * 0. Neither case animates.
     */
    private fun setViewPagerCurrentItem() {
        mCurrentItem = mWallpaperPagerAdapter?.getPreviewPageSize()?.minus(2);
        LogUtils.d(TAG, "setViewPagerCurrentItem() currentItem: $mCurrentItem from $mFrom")
        // 从 AOD 进入时，默认选中第1页
        if (mFrom != null && mFrom == 4) {
            LogUtils.d(TAG, "setViewPagerCurrentItem load on aod")
            mCurrentItem = 0
            mWallpaperPager?.setCurrentItem(0, false)
        }else{
            mWallpaperPager?.setCurrentItem(mCurrentItem ?: 0, false)
        }
    }

    /**
     * 设置 viewPager 的 item 留白
     */
    private fun setViewPagerItemDecoration() {
        // Insets each page so the preview is scaled and centred horizontally. For example, with
        // scale 0.8, a 1080×2400 screen and a 100 px top padding, the view is 864×1920: left and
        // right 108, bottom 2400 − (100 + 1920) = 380.
        mWallpaperPager?.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Read once, when the decoration is created; later screen changes do not update it.
            private val topPadding = BaseFragment.getTopPadding(this@ThemeEditerActivity)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 按照当前实际屏幕等比例缩放后计算留白区域
                val scale = ScreenMetrics.screenScale
                val screenWidth: Int = ScreenMetrics.currentScreenWidth
                val screenHeight: Int = ScreenMetrics.currentScreenHeight
                val viewWidth = (scale * screenWidth).toInt()
                val viewHeight = (scale * screenHeight).toInt()
                outRect.left = (screenWidth - viewWidth) / 2
                outRect.top = topPadding
                outRect.right = screenWidth - (outRect.left + viewWidth)
                outRect.bottom = screenHeight - (outRect.top + viewHeight)
                LogUtils.d(TAG, "getItemOffsets scale: $scale, screenWidth: $screenWidth, screenHeight: $screenHeight, viewWidth: $viewWidth, viewHeight: $viewHeight, outRect: $outRect")
            }

        })
    }

    /**
     * Shows a non-cancellable loading dialog and returns its dialog, or null if building or
     * showing it throws.
     */
    private fun showCompressDialog(): Dialog? {
        return try {
            val vBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, -9)
                    .setVigourLoadingLayout(getString(R.string.loading), true).setCancelable(false).isNeedSetFlagDrawsSystemBarBackgrounds(true)
            val vAlert = vBuilder.create()
            vAlert.show()
            return vAlert.dialog
        } catch (e: Exception) {
            LogUtils.e(TAG, "showCompressDialog e=$e")
            return null
        }
    }
    /**
     * Shown only on foldables before applying; the positive button runs doApply. Overseas builds
     * on older ROM versions use a full-width dialog, and button colours differ by build and ROM.
     */
    private fun showFoldApplyTipsDialog() {
        val hasNavBar = OsVersionUtils.isSystemRom16Version();
        val dialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, if (isOverSea && !hasNavBar) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT).setTitle(R.string.fold_apply_theme_title)
                .setMessage(R.string.fold_apply_theme_desc).setPositiveButton(R.string.apply) { _, _ -> doApply() }
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }.setCancelable(false).create().show().setPositiveButtonColor(
                        ThemeApp.getInstance().getColor(R.color.theme_blue_color), false
                )
        if (isOverSea){
            if (hasNavBar){
                dialog.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color),false)
            }else {
                dialog.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color))
                dialog.setNegativeButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color))
            }
        }else{
            dialog.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color),false)
            dialog.setPositiveButtonTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_blue_color))
        }
    }

    /**
     * The first unlock page always shows loading. The first desk page does too when
     * isDesktopFollow is 0.
     */
    private fun showLoadingByAiParseImage() {
        val lockFragment = mWallpaperPagerAdapter?.itemArray?.values?.filterIsInstance<UnLockPluginFragment>()
            ?.firstOrNull()
        lockFragment?.showLoading()
        val aiParseInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.curScreenEditThemeInfo
        val isDeskFollow = aiParseInfo?.isDesktopFollow == 0
        if (isDeskFollow) {
            mWallpaperPagerAdapter?.itemArray?.values?.filterIsInstance<DeskStyleFragment>()?.firstOrNull()
                ?.showLoading()
        }
        LogUtils.d(TAG, "showLoadingByParseImage isDeskFollow: $isDeskFollow")
    }

    /**
     * The dialog object is kept and reused; each call replaces its close callback before showing
     * it.
     */
    private fun showRequestSensorPermissionDialogCallback(activity: ThemeEditerActivity, closeCallback: () -> Unit){
        if (!::sensorPermission.isInitialized) {
            sensorPermission = SensorPermissionDialog(activity)
        }
        sensorPermission.closeCallback = ActionCallback { closeCallback() }
        sensorPermission.showDialog()
    }

    /**
     * Both title buttons get white text and their click handlers, and edit mode is set to true.
     * The two strings are only logged.
     */
    private fun showTitleViewCallback(activity: ThemeEditerActivity, leftStr: String, rightStr: String){
        LogUtils.i(TAG, "showTitleView: leftStr:$leftStr,rightStr:$rightStr")
        mVTitleBarCancel?.setTextColor(activity.resources.getColor(R.color.white))
        mVTitleBarCancel?.setThemeEditerClickListener { view -> clickCancel(activity, view) }

        mVTitleBarApply?.setTextColor(activity.resources.getColor(R.color.white))
        mVTitleBarApply?.setThemeEditerClickListener { view -> clickApply(activity, view) }
        isEditMode = true
    }

    /**
     * Cancel is ignored while an edit mode change is running, while the grating preview is open,
     * or while the button or header is not fully opaque, which covers a title fade still in
     * progress.
     */
    private fun clickCancel(activity: ThemeEditerActivity, view: View){
        if (mEditModeChangeEventMessage?.getEditModeDoing()==true) {
            LogUtils.d(TAG, "editModeDoing cancel")
            return
        }
        if (shouldInterceptClick(mVTitleBarCancel)) {
            LogUtils.d(TAG, "shouldInterceptClick cancel")
            return
        }
        if (mVTitleBarCancel?.alpha == 1.0f
            && headerContainer?.alpha == 1.0f
        ) {
            sendTitleClickEnvet(CLICK_CANCEL_CODE)
            LogUtils.i(TAG, "click cancel button and quit")
            quit()
        } else {
            LogUtils.d(
                TAG, "clickCancel cancel:" + mVTitleBarCancel?.alpha + " ,header:" + headerContainer?.alpha
            )
        }
    }

    /**
     * Apply has the same guards as cancel, plus the applying flag and the 3D prompt. It then waits
     * for the knead animation on the main thread and runs the over-limit check. A fold
     * confirmation or the apply follows.
     */
    private fun clickApply(activity: ThemeEditerActivity, view: View){
        if (isApplying) {
            LogUtils.d(TAG, "shouldInterceptClick isApplying")
            return
        }
        if (shouldInterceptClick(mVTitleBarApply)) {
            LogUtils.d(TAG, "shouldInterceptClick apply")
            return
        }
        if (mVTitleBarApply?.alpha == 1.0f
            && headerContainer?.alpha == 1.0f
        ) {
            if (ThreeDApplyInterceptor.shouldIntercept3DApplyAndPrompt(activity) { is3DOpenForDeskApply() }) {
                return
            }
            fetchKneadAnimationEndScoped(activity, CoroutineScope(Dispatchers.Main)) { isAnimationFinished->
                if (isAnimationFinished) {
                    val isCard = ThemeEditerApplyManager.isPlaceHolderToAdd(activity, ThemeEditerLoaderConfig.params)
                    LogUtils.d(TAG, "isPlaceHolderToAdd: $isCard")
                    ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(
                        activity,
                        !isCard
                    ) { _ ->
                        ThemeUtils.runOnUiThread { onFoldCheck(activity) }
                    }
                } else {
                    LogUtils.e(TAG, "fetchKneadAnimationEnd not end")
                }
            }
        } else {
            LogUtils.d(
                TAG, "clickApply apply:" + mVTitleBarApply?.alpha + " ,header:" + headerContainer?.alpha
            )
        }
    }

    /**
     * Reads the 3D flag from edit theme info 1001; missing params or info count as not open.
     */
    private fun is3DOpenForDeskApply(): Boolean {
        val params = ThemeEditerLoaderConfig.params ?: return false
        val info = params.editThemeItem?.getEditThemeInfo(1001) ?: return false
        return info.is3DOpen
    }

    private fun onFoldCheck(activity: ThemeEditerActivity) = if (CommonUtils2.getInstance().isFold) {
        activity.showFoldApplyTipsDialog()
    } else {
        activity.doApply()
    }

    /**
     * Filled on the UI thread once the plugins are settled. Order matters: the illegal-status
     * check, then plugin wiring, then the footer, then the adapter data, and finally swiping is
     * enabled. Any exception is logged and leaves swiping off.
     */
    private fun showViewpagerData(activity: ThemeEditerActivity, editConfigParams: ThemeEditerLoaderConfig) {
        try {
            activity.handleIllegalStatus()
            mConfigParams = ThemeEditerLoaderConfig.params
            ThemeEditerLoaderConfig.params?.let { activity.setPluginCommunication(it) }
            activity.initializeFoot()
            mFootviewController?.let {
                val param = ThemeEditerLoaderConfig.params
                // The decoration editor is on only for edit theme type 3 with deep bubble support.
                it.mDecorationEditorTheme = param != null && param.editThemeType == 3
                        && (param.editThemeItem?.supportDeepBubble == true)
            }
            mWallpaperPagerAdapter?.bindFootViewController(mFootviewController)
            if (mWallpaperPager != null && mWallpaperPagerAdapter != null) {
                mFootviewController?.init(editConfigParams, mWallpaperPager!!.getCurrentItem(), mWallpaperPagerAdapter!!.itemCount)
            }
            mWallpaperPagerAdapter?.initData(activity, editConfigParams)
            mWallpaperPager?.isUserInputEnabled = true
        } catch (e: Exception) {
            LogUtils.e(TAG, "showViewpagerData " + e.message)
        }
    }

    /**
     * Picks the display mode nearest the highest refresh rate set in the system property, unless
     * the refresh-rate setting is above 1. A mode within 3 Hz wins at once; otherwise the closest
     * faster one is used. With a maximum of 120 and modes 60, 90 and 144, it picks 144.
     */
    private fun updateMode() {
        var mode: Display.Mode? = null
        try {
            var maxFpStr = ReflectionUnit.getSystemProperties("persist.vivo.phone.fps_max")
            var maxFpInt = maxFpStr.toFloat()

            var screenRefreshType = GlobalSettingsUtils.getGlobalInt(
                this,
                "vivo_screen_refresh_rate_mode"
            )
            if (screenRefreshType > 1) {
                ThemeLog.d(TAG, "updateMode use = $screenRefreshType")
                return
            }
            val displayManager = getSystemService(DISPLAY_SERVICE) as DisplayManager
            val display = displayManager.getDisplay(0)
            val supportedModes = display.supportedModes
            if (supportedModes != null) {
                // 选取与最大刷新率匹配的模式，否则取高于它且最接近的模式
                var diff = Int.MAX_VALUE.toFloat()
                for (displayMode in supportedModes) {
                    if ((maxFpInt - displayMode.refreshRate).absoluteValue <= 3) {
                        mode = displayMode
                        break
                    }
                    if (displayMode.refreshRate > maxFpInt) {
                        val current = displayMode.refreshRate - maxFpInt
                        if (current < diff) {
                            mode = displayMode
                            diff = current
                        }
                    }
                }
                if (mode != null) {
                    val params = window.attributes
                    params.preferredDisplayModeId = mode.modeId
                    window.attributes = params
                }
            }
        } catch (e: Exception) {
            ThemeLog.w(TAG, "updateMode ex = " + e.localizedMessage)
        }
    }

    /**
     * 获取底部高度
     */
    val pageBottomHeight: Int
        get() {
            // A larger button height is used for EEA Arabic large-font setups; other setups use
            // the card top padding.
            val buttonH = if (ThemeUtils.isEEAArabBigFont(this)) {
                resources.getDimensionPixelOffset(R.dimen.margin_90)
            } else {
                resources.getDimensionPixelOffset(R.dimen.cardview_toppadding)
            }

            var area20 = EditThemePaths.SCALE_DEFAULT
            if (CommonUtils2.getInstance().isPad()) {
                area20 = if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    if (PadAdapterHelper.getInstance().isProjectDPD2424) {
                        EditThemePaths.SCALE_PAD_LANDSCAPE_DPD2424
                    } else {
                        EditThemePaths.SCALE_PAD_LANDSCAPE
                    }
                } else {
                    EditThemePaths.SCALE_PAD_PORTRAIT
                }
            } else if (CommonUtils2.getInstance().isFold && FoldScreenUtils.isInnerScreen()) {
                area20 = EditThemePaths.SCALE_FOLD_MAINSCREEN
            }
            // Bottom height is the screen height minus the button height minus the mask share of
            // the screen. For example, with a 2400 px screen, a 200 px button and a scale of 0.8:
            // 2400 - 200 - 1920 = 280.
            val screenHeight = ScreenMetrics.currentScreenHeight
            val vivoMaskH = (area20 * screenHeight).toInt()
            val result = screenHeight - buttonH - vivoMaskH
            return result
        }

    /**
     * False until the first EditModeChangeEventMessage arrives, then follows that message's flag.
     */
    val editModeDoing: Boolean
        get() = if (mEditModeChangeEventMessage != null)
            mEditModeChangeEventMessage!!.editModeDoing
        else
            false

    /*光栅预览状态*/
    val gratingPreviewStatus: ThemeEditePageTransformer.AnimateStatus
        get() = mGratingPreviewManger?.getGratingPreviewStatus()
            ?: ThemeEditePageTransformer.AnimateStatus.LAIED_DOWN

    // -------------------------------------------------------------------

    /**
     * 按机型更新样式类型
     */
    private fun updateStyleType(editThemeItem: EditThemeItem?, styleType: Int) {
        // Foldables set both infos 1001 and 1002, a pad in landscape sets 1003, and everything
        // else sets 1001.
        val isFold = CommonUtils2.getInstance().isFold
        val isPad = CommonUtils2.getInstance().isPad
        if (isFold) {
            val foldInnerInfo = editThemeItem?.getEditThemeInfo(1002)
            val innerInfo = editThemeItem?.getEditThemeInfo(1001)
            foldInnerInfo?.styleType = styleType
            innerInfo?.styleType = styleType
        } else if (isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            val padInfo = editThemeItem?.getEditThemeInfo(1003)
            padInfo?.styleType = styleType
        } else {
            val normalInfo = editThemeItem?.getEditThemeInfo(1001)
            normalInfo?.styleType = styleType
        }
    }

    /**
     * Blank or null frame paths are ignored. Otherwise the thumbnail and video paths are stored on
     * every paper type this device layout uses, the style type becomes 1 and the footer is
     * refreshed.
     */
    private fun updateThemeEditorConfig(firstFrameVideoPath: String?, secondPath: String?) {
        if (firstFrameVideoPath != null && StringUtils.isNoneBlank(firstFrameVideoPath)) {
            ThemeLog.d(TAG, "updateThemeEditorConfig firstFrameVideoPath=$firstFrameVideoPath")

            if (CommonUtils2.getInstance().isFold) {
                setFirstFrameVideoPathForUnLock(102, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(104, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(103, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(101, firstFrameVideoPath, secondPath)
            } else if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                setFirstFrameVideoPathForUnLock(106, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(105, firstFrameVideoPath, secondPath)
            } else {
                setFirstFrameVideoPathForUnLock(102, firstFrameVideoPath, secondPath)
                setFirstFrameVideoPathForUnLock(101, firstFrameVideoPath, secondPath)
            }

            // 应用机型配置
            updateStyleType(ThemeEditerLoaderConfig.params?.editThemeItem, 1)

            //刷新 底部相关状态
            updateFootViewStatus(1)
        }
    }

    /**
     *  设置无障碍
     *  userBack = false 标题栏控件不响应Talkback
     *  userBack = true 标题栏控件能响应Talkback
     */
    fun adapterTalkBack(userBack : Boolean) {
        // Called with false on entering the grating preview, so the screen reader skips the hidden
        // title controls, and with true on leaving it.
        headerContainer?.isFocusableInTouchMode = userBack
        headerContainer?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        mItemTitle?.isFocusableInTouchMode = userBack
        mItemTitle?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        mVTitleBarCancel?.isFocusableInTouchMode = userBack
        mVTitleBarCancel?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
        mVTitleBarApply?.isFocusableInTouchMode = userBack
        mVTitleBarApply?.importantForAccessibility = if (userBack) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Must run before onConfigurationChanged and textChangeNewAnimation read the navigation bar
     * height; both fall back to 0 when the manager is null.
     */
    fun initNavBarManager() {
        mNavBarManager = NavBarManager(this)
        mIsNavBarOn = mNavBarManager!!.getNavBarOn()
    }

    /**
     * Called after super, so the base context is attached before the display DPI change is
     * disabled.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        DensityUtil.disabledDisplayDpiChange(this)
    }

    /**
     * Every handler gets the event even after one has consumed it. If any consumed it, the window
     * never sees it. An exception from a handler falls back to normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            var isConsumed = false
            for (ev_fun in touchEventHandlers) {
                if (ev != null && ev_fun.dispatchTouchEvent(ev)) isConsumed = true
            }
            if (!isConsumed) {
                super.dispatchTouchEvent(ev)
            } else {
                true
            }
        } catch (ex: Exception) {
            ThemeLog.e(TAG, "dispatchTouchEvent error " + ex.message)
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * 插件连接成功
     */
    override fun doActionAfterConnected(pPlugin: Plugin?) {
        // A connected plugin goes into the params and counts down the latch that showViewpagerData
        // waits on. When params are not loaded yet, the plugin is held in a field for later.
        ThemeLog.d(TAG, "doActionAfterConnected plugin=$pPlugin")
        // 锁屏插件
        if (pPlugin is ThemeEditerKeyguardPlugin) {
            val params = ThemeEditerLoaderConfig.params
            if (params != null) {
                params.keyguardPlugin = pPlugin
                if (mLatch != null) {
                    mLatch!!.countDown()
                }
                ThemeLog.i(TAG, "[KeyguardPlugin] doActionAfterConnected mParams.mUnlockPlugin=" + ThemeEditerLoaderConfig.params.keyguardPlugin)
            } else {
                mUnlockPlugin = pPlugin
                ThemeLog.i(TAG, "[KeyguardPlugin] doActionAfterConnected ThemeEditerLoaderConfig.params is null ")
            }
        }
        // 壁纸插件
        if (pPlugin is ICustomWallpaperPlugin) {
            val params = ThemeEditerLoaderConfig.params
            if (params != null) {
                params.wallpaperPlugin = pPlugin
                ThemeLog.i(TAG, "[Wallpaper] doActionAfterConnected ICustomWallpaperPlugin plugin ")
                if (mLatch != null) {
                    mLatch!!.countDown()
                }
            } else {
                mWallpaperPlugin = pPlugin
                ThemeLog.i(TAG, "[Wallpaper] doActionAfterConnected ThemeEditerLoaderConfig.params is null ")
            }
        }
    }

    /**
     * 面板展开/收起动画，onlyAnimate 为 true 时只执行动画，不更新标题栏和展开状态
     */
    fun doAnimation(openStatus: Boolean, topMargin: Int = -1, animationMode: Int = 0, onlyAnimate: Boolean = false) {
        // A topMargin of 0 or more updates the transformer first. The animation runs only when the
        // state flips, or when onlyAnimate is set. A real flip also swaps the title mode (open
        // panel means no edit mode) and stores the new state.
        if (topMargin >= 0) {
            transform.setTopMargin(topMargin)
        }
        if (openStatus == !this.openStatus || onlyAnimate) {
            transform.pannelAnimation(openStatus, animationMode.toFloat(), onlyAnimate)
            if (!onlyAnimate) {
                setTitleEditMode(!openStatus)
                this.openStatus = openStatus
            }
        }
    }

    fun doSwitchDesktopBlurState() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 6))
    }

    fun doSwitchAodFootView(isOpen: Boolean) {
        runOnUiThread(ThemeEditerApplyingRunnable(this, isOpen, 1))
    }

    fun hideAodFootView() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 1))
    }

    /**
     * Each edit-mode-doing message schedules the timeout runnable 1000 ms later; a done message
     * cancels every pending copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun buttomStatusChangedByMessage(msg: EditModeChangeEventMessage) {
        ThemeLog.d(TAG, "buttomStatusChangedByMessage msg.editModeDoing=${msg.editModeDoing}")
        mEditModeChangeEventMessage = msg

        if (msg.editModeDoing) {
            ThemeApp.getInstance().getHandler().postDelayed(editModeTimeoutRunnable, 1000)
        } else {
            ThemeApp.getInstance().getHandler().removeCallbacks(editModeTimeoutRunnable)
        }
    }

    /**
     * 壁纸选择变更后同步编辑数据并刷新底部状态
     */
    fun dealImageAfter(
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse,
        isDesktopMode: Boolean
    ) {
        // Edit data is updated before the footer refresh, and only the lock screen path preloads
        // the follow-desktop photo.
        WallpaperEditHelper.wallpaperSelectChanged(
            themeWallpaperInfoInUse,
            ThemeEditerLoaderConfig.params?.editThemeItem,
            this,
            isDesktopMode
        )

        // 更新底部状态
        updateFootViewStatus()

        if ((!isDesktopMode) && (this.mFootviewController != null)) {
            this.mFootviewController!!.preloadFollowDesktopPhoto()
        }
    }

    /**
     * 选择壁纸之后的数据预处理
     */
    fun dealImageBefore(
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse,
        isDesktopMode: Boolean
    ) {
        // Resolves image paths for resIds 1001 and 1002 and stops when one that is needed is empty
        // or missing. Otherwise it finds the AI cache file, keyed by the image alone when the info
        // needs an empty res id. A cache hit, or deep blur turned off, moves straight on; anything
        // else is parsed first.
        val isShowPadLandscape =
            CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
        val previewType = if (isDesktopMode) PreviewType.DESKTOP else PreviewType.LockScreen

        val mainFilePath = EditerPaperManager.getWallpaperImagePathByInfo(
            themeWallpaperInfoInUse, previewType, 1001,
            if (isShowPadLandscape) 2 else 1
        )

        val secondaryPath = EditerPaperManager.getWallpaperImagePathByInfo(
            themeWallpaperInfoInUse,
            previewType,
            1002,
            if (isShowPadLandscape) 2 else 1
        )
        // Only foldables need the secondary path. Elsewhere it may be empty without stopping the
        // flow.
        val isFold = CommonUtils2.getInstance().isFold
        if (mainFilePath == null || mainFilePath.isEmpty() ||
            (isFold && (secondaryPath == null || secondaryPath.isEmpty()))
        ) {
            ThemeLog.e(TAG, "dealImageBefore srcPath or secondaryPath is empty.")
            mVTitleBarApply?.isEnabled = true
            return
        }

        // When a source file is missing, only its directories are created and this call ends
        // without parsing or applying anything; the Apply button, disabled by the callers, is
        // enabled again, as after a failed image check.
        if (!MiscHelpers.fileExists(mainFilePath)) {
            // The theme directories are created from this path, so a later attempt has a place to
            // write.
            ThemeFileUtils.mkThemeDirs(File(mainFilePath))
            mVTitleBarApply?.isEnabled = true
            return
        }
        if (isFold && !MiscHelpers.fileExists(secondaryPath)) {
            ThemeFileUtils.mkThemeDirs(File(secondaryPath))
            mVTitleBarApply?.isEnabled = true
            return
        }

        // Loading is shown only for lock screen picks; desktop picks skip it.
        if (!isDesktopMode) showLoadingByAiParseImage()

        var cacheFile: CachedImage? = null
        var aiFile: String? = null
        var resId: Int
        val isAI = PaperInfoUtils.parseImageNeedEmptyResId(themeWallpaperInfoInUse, 4)
        if (isFold) {
            if (FoldScreenUtils.isInnerScreen()) {
                cacheFile = if (isAI) {
                    // 只根据图片作为key来处理缓存
                    FileCacheManager().getThemeAiCacheFile("", mainFilePath)
                } else {
                    FileCacheManager().getThemeAiCacheFile(
                        themeWallpaperInfoInUse,
                        mainFilePath
                    )
                }
                resId = 1001
                aiFile = mainFilePath
            } else {
                cacheFile = if (isAI) {
                    // 只根据图片作为key来处理缓存
                    FileCacheManager().getThemeAiCacheFile("", secondaryPath)
                } else {
                    FileCacheManager().getThemeAiCacheFile(
                        themeWallpaperInfoInUse,
                        secondaryPath
                    )
                }
                resId = 1002
                aiFile = secondaryPath
            }
        } else if (CommonUtils2.getInstance().isPad) {
            // On a pad the resId follows orientation: 1004 in landscape and 1001 in portrait.
            resId = if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                1004
            } else {
                1001
            }
            cacheFile = if (isAI) {
                // 只根据图片作为key来处理缓存
                FileCacheManager().getThemeAiCacheFile("", mainFilePath)
            } else {
                FileCacheManager().getThemeAiCacheFile(
                    themeWallpaperInfoInUse,
                    mainFilePath
                )
            }
            aiFile = mainFilePath
        } else {
            cacheFile = if (isAI) {
                // 只根据图片作为key来处理缓存
                FileCacheManager().getThemeAiCacheFile("", mainFilePath)
            } else {
                FileCacheManager().getThemeAiCacheFile(
                    themeWallpaperInfoInUse,
                    mainFilePath
                )
            }
            resId = 1001
            aiFile = mainFilePath
        }
        // 存在缓存图片或关闭了深度虚化时，不需要进行aiParse
        val handler = Handler(Looper.getMainLooper())
        // Code 0 on the posted runnable covers a cache hit or deep blur being off. The AI callback
        // gets the same handler, the cache file and the resId for its own follow-up.
        if (ThemeEditerLoaderConfig.isDisableDecorateDeepBlur() || cacheFile != null) {
            handler.post(ThemeEditerWallpaperRunnable(this, themeWallpaperInfoInUse, isDesktopMode, 0))
        } else {
            // Without a file to parse, neither the runnable nor the parse starts.
            if (!aiFile.isNullOrEmpty()) {
                AiMaskHelper.aiParseImage(themeWallpaperInfoInUse, aiFile!!, 4,
                    DealImageBeforeCallback(this, resId, handler, cacheFile, themeWallpaperInfoInUse, isDesktopMode))
            }
        }

        // Inner resources on a foldable also get the other screen's image handled on a worker
        // thread.
        if (isFold && themeWallpaperInfoInUse.isInnerRes) {
            ThreadManager.getInstance().postRunnableToWorkThread(
                DealImageBeforeRunnable(isAI, mainFilePath, themeWallpaperInfoInUse,
                    kotlin.jvm.internal.Ref.IntRef().apply { element = resId },
                    kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = aiFile }, secondaryPath))
        }
    }

    /**
     * 隐藏请求传感器权限dialog
     */
    fun dismissRequestSensorPermissionDialog() {
        if (::sensorPermission.isInitialized) {
            sensorPermission.dismissDialog()
        }
    }

    /**
     * The flag set here lets onConfigurationChanged undo the scaled text preview.
     */
    fun foldInnerDoChangeTextAnimation(isOpen: Boolean, range: Int) {
        if (transform != null) transform!!.textDepthCustomContentAnimation(isOpen, range)
        isScalePreview = isOpen
    }

    private val REQUEST_CODE_CHOOSE = 206

    /**
     * Always reports that the activity was opened from settings.
     */
    override fun isFromSetting(): Boolean {
        return true;
    }

    /**
     * A picture chosen through the crop transfer page (posted to the app-wide view model) goes to
     * onObjectImageSelected, which hands it to doGalleryResult under its "from" request code. The
     * observer is bound to this activity's lifecycle.
     */
    fun observeObjerctImageSelect() {
        // Uses the app-level provider, so a pick posted by another screen reaches this activity.
        var objectImageViewModel = ThemeApp.getInstance().getAppViewModelProvider(this).get(ObjectImageViewModel::class.java)
        objectImageViewModel.getObjectImageSelectedLiveData().observe(this, Observer {
            onObjectImageSelected(objectImageViewModel, it)
        })
    }

    /**
     * True only while the decoration editor is on and the new guide tip has not been shown.
     */
    fun isCanShowDecorationNewGuideTips():Boolean{
        LogUtils.d(TAG,"isCanShowDecorationNewGuideTips: decorationNewGuideTipsShowed = ${mFootviewController?.mDecorationNewGuideTipsShowed}, decorationEditorTheme = ${mFootviewController?.mDecorationEditorTheme}")
        return if(mFootviewController?.mDecorationNewGuideTipsShowed != true && mFootviewController?.mDecorationEditorTheme == true) true else false
    }

    fun maskDecorationNewGuideTipsShowed(){
        mFootviewController?.mDecorationNewGuideTipsShowed = true
    }

    /**
     * False when no page is current.
     */
    fun isFragmentTouchDown(): Boolean {
        return getCurrentFragment()?.rootViewTouchDown() ?: false
    }

    fun isQuickMoveUp(): Boolean {
        LogUtils.i(TAG, "isQuickMoveUp: ${mFootviewController?.mQuickMoveUp}")
        return mFootviewController?.mQuickMoveUp == true
    }

    override fun needRequestOrientation(): Boolean {
        return false
    }

    fun isViewPager2Scrolling(): Boolean {
        // A missing pager or RecyclerView counts as scrolling
        var scrollState = mWallpaperPager?.let { ViewStyleUtils.getRecyclerView(it) }?.scrollState
        return scrollState != RecyclerView.SCROLL_STATE_IDLE
    }

    /**
     * Results other than OK are only logged. Codes 200 and 304 read lock key "102" and 301 reads
     * desktop key "101". Code 205 handles a collocation change, 101 and 102 an AOD change, and 206
     * multi-picture raster. Codes 5000 to 5999 are forwarded on the event bus.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        n_2.u("onActivityResult  requestCode:", requestCode, ", resultCode:", resultCode, TAG)
        if (resultCode != RESULT_OK) {
            n_2.u("onActivityResult : ", requestCode, ":: ", resultCode, TAG)
            return
        }

        var editThemeInfo: EditThemeInfo? = null
        // For picture decorate templates with the new bottom menu and editable paper, the crop
        // result takes the gallery path and marks the decoration bubble as shown. Everything else
        // parses the wallpaper JSON here.
        if (requestCode == 200) {
            if(ThemeEditerLoaderConfig.params != null
                && !ThemeEditerLoaderConfig.params.paperNotEditStatus
                && BottomMenuUtils.supportNewBottomMenu()
                && EditThemeDescriptionInfoUtils.isPictureDecorateTemplate()) {
                doGalleryResult(requestCode, data)
                SharedPrefUtils.saveGuidedBubblesIsFirst("edit_theme_decoration_first_show", false);
            } else {
                var selectImg: String = ""
                try {
                    if (data != null && data.extras != null) {
                        selectImg = data.extras!!.getString("data") ?: ""
                    }
                    if (selectImg.length <= 0) {
                        return
                    } else {
                        var key = String.format("102")
                        var imageJson: JSONObject = JSONObject(selectImg)
                        if (!imageJson.has(key)) {
                            return
                        }
                        try {
                            var wallpaperInfo = GsonUtil.json2Bean(
                                imageJson.optString(key),
                                ThemeWallpaperInfoInUse::class.java
                            )
                            if (wallpaperInfo != null) {
                                // The Apply button is disabled before the result is applied. It is
                                // re-enabled when the image check below fails or dealImageBefore
                                // finds no picture.
                                mVTitleBarApply?.isEnabled = false
                                // Type 9 with subtype 2 must pass the image check; on failure the
                                // button comes back and a broken-image toast is shown.
                                if (wallpaperInfo.type == 9
                                    && wallpaperInfo.subType == 2
                                    && !EditerPaperManager.doWallpaperInfoImageCheck(wallpaperInfo,PreviewType.LockScreen)
                                ) {
                                    mVTitleBarApply?.isEnabled = true
                                    ToastUtils.showToast(this, resources.getString(R.string.flip_the_image_is_broken))
                                    LogUtils.e(TAG, "doImageCheck selectBitmap cannot decode")
                                    return
                                } else {
                                    // A type 9 wallpaper that supports depth, with deep blur on,
                                    // goes through dealImageBefore. Others update the edit data
                                    // and the footer directly.
                                    if (wallpaperInfo.type == 9
                                        && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
                                        && !CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
                                        dealImageBefore(wallpaperInfo, false)
                                    } else {
                                        WallpaperEditHelper.wallpaperSelectChanged(wallpaperInfo, ThemeEditerLoaderConfig.params?.editThemeItem, this, false)
                                        updateFootViewStatus()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
                        }
                        return
                    }
                } catch (e: Exception) {
                    c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
                }
            }
            return
        } else if (requestCode == 301) {
            var selectImg: String = ""
            try {
                if (data != null && data.extras != null) {
                    selectImg = data.extras!!.getString("data") ?: ""
                }
                if (selectImg.length <= 0) {
                    return
                } else {
                    var key = String.format("101")
                    var imageJson: JSONObject = JSONObject(selectImg)
                    if (!imageJson.has(key)) {
                        return
                    }
                    try {
                        // Apply is turned off before parsing; the check failure or dealImageBefore
                        // brings it back.
                        mVTitleBarApply?.isEnabled = false
                        var wallpaperInfo = GsonUtil.json2Bean(
                            imageJson.optString(key),
                            ThemeWallpaperInfoInUse::class.java
                        )
                        if (wallpaperInfo.type == 9
                            && wallpaperInfo.subType == 2
                            && !EditerPaperManager.doWallpaperInfoImageCheck(wallpaperInfo,PreviewType.DESKTOP)
                        ) {
                            mVTitleBarApply?.isEnabled = true
                            ToastUtils.showToast(this, resources.getString(R.string.flip_the_image_is_broken))
                            LogUtils.e(TAG, "doImageCheck selectBitmap cannot decode")
                            return
                        } else {
                            if (wallpaperInfo.type == 9
                                && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
                                && !CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
                                dealImageBefore(wallpaperInfo!!, true)
                            } else {
                                WallpaperEditHelper.wallpaperSelectChanged(wallpaperInfo, ThemeEditerLoaderConfig.params.editThemeItem, this, true)
                                updateFootViewStatus()
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "onActivityResult  SCREEN_TYPE_MAIN_DESKTOP Exception e:${e.stackTraceToString()}")
                    }
                    return
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "onActivityResult  SCREEN_TYPE_MAIN_DESKTOP Exception e:${e.stackTraceToString()}")
            }
        } else if (requestCode == 304) {
            var selectImg: String = ""
            try {
                if (data != null && data.extras != null) {
                    selectImg = data.extras!!.getString("data") ?: ""
                }
                if (selectImg.length <= 0) {
                    return
                } else {
                    var key = String.format("102")
                    var imageJson: JSONObject = JSONObject(selectImg)
                    if (!imageJson.has(key)) {
                        return
                    }
                    try {
                        var wallpaperInfo = GsonUtil.json2Bean(
                            imageJson.optString(key),
                            ThemeWallpaperInfoInUse::class.java
                        )
                        if (wallpaperInfo != null) {
                            mVTitleBarApply?.isEnabled = false
                            if (wallpaperInfo.type == 9
                                && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur()
                                && !CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
                                dealImageBefore(wallpaperInfo, true)
                            } else {
                                WallpaperEditHelper.wallpaperSelectChanged(wallpaperInfo, ThemeEditerLoaderConfig.params?.editThemeItem, this, true)
                                updateFootViewStatus()
                            }
                        }
                    } catch (e: Exception) {
                        c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
                    }
                    return
                }
            } catch (e: Exception) {
                c_2.C(e, StringBuilder("onActivityResult  SCREEN_TYPE_MAIN_LOCK Exception e:"), TAG)
            }
        } else if (requestCode == 205) {
            mNeedUpdateBottomButton = true
            ThemeEditerLoaderConfig.params?.let{
                it.aodEditorReturned = true
                it.aodEditorApplied = true
            }
            ThemeEditerPluginManager.getInstance(this).hasInitKeyguardPlugin = false
            val oldTheme: Int? = data?.extras?.getInt("selectThemeType", -1)
            // Only a selected type above 0 other than 1 drops the footer's property listener and
            // resets the AOD surface render state.
            val needMask3dGenerateTask = oldTheme != null && oldTheme > 0 && oldTheme != 1
            if (needMask3dGenerateTask) {
                editThemeInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getCurScreenEditThemeInfo()
                mFootviewController?.removePropertyChangeListener(editThemeInfo)
                AodLayerManager.resetSurfaceViewRendered()
            }
            // This runs on every 205 result. The result step gets the flag and oldTheme, so it can
            // tell whether the listener above was removed.
            ChangeCollocationManager.collocationChanged(mContext, data) { onCollocationResult(needMask3dGenerateTask, oldTheme) }
        } else if (requestCode == 101 || requestCode == 102) { //aod一键更换
            // Marks the AOD style as changed, then writes the returned icon and data into AOD slot
            // 2.
            ThemeEditerLoaderConfig.params?.aodStyleChanged = true
            var aodDataStr = data?.extras?.getString("aod_data") ?: null
            var aodIconUri = data?.extras?.let { BundleCompat.getParcelable(it, "aod_icon_uri", Uri::class.java) }
            LogUtils.d(TAG, "REQUEST_CODE_AOD_CHANGE aodDataStr: $aodDataStr  aodIconUri:  $aodIconUri")
            var aodInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.aodInfo
            aodInfo?.getSlot(2)?.iconUrl = "$aodIconUri"
            aodDataStr?.let {
                aodInfo?.getSlot(2)?.aodInfoString = it
                AodFollowHelper.adjustAodCanEditer(aodInfo?.getSlot(2))
                // Runs only when AOD data came back, and treats the current page as an
                // AodStyleFragment.
                mWallpaperPagerAdapter?.getCurrentFragment(mWallpaperPager?.currentItem)?.let {
                    (it as AodStyleFragment).doAodChangeByStatus(2)
                }
            }
            updateFootViewStatus()
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            val isMatissePhone: Boolean = DeviceTypeUtils.getInstance().isPad()
            val isFold: Boolean = DeviceTypeUtils.getInstance().isFold()

            // A missing or empty URI list ends the handling with nothing changed.
            val resultUris = data?.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: return
            if (resultUris.size == 0) return
            val paths: ArrayList<String> = ArrayList()
            var paperInfo = ThemeEditerLoaderConfig.params?.editThemeItem?.getPaperInfo(102)
            // With operate 1, the stored raster images are kept and the new ones appended.
            if(chooseImageOperate == 1 && paperInfo != null){
                paperInfo?.getWallpaperEditerComp(1)?.rasterImages?.let {
                    paths.addAll(it)
                }
            }
            // The return inside this inline forEach leaves onActivityResult. The first unreadable
            // picture therefore raises a toast and nothing from this selection is stored.
            resultUris.forEach {
                val uri = ThemeUtils.getGalleryInfoFromUri(this, it).path
                try {
                    if (BitmapFactory.decodeFile(uri) == null) {
                        ToastUtils.showToast(this, resources.getString(R.string.broken_pic_hint))
                        return
                    }
                } catch (e: java.lang.Exception) {
                    LogUtils.e(TAG, "decode bitmap exception: $e")
                    ToastUtils.showToast(this, resources.getString(R.string.broken_pic_hint))
                    return
                }
                var compressedImagePath = if (DeviceTypeUtils.getInstance().isFold()) {
                    WallpaperHelper.compressImageIfNeeded(RASTER_IMAGE_FOLD_MAX_WIDTH, RASTER_IMAGE_FOLD_MAX_HEIGHT, uri)
                } else {
                    WallpaperHelper.compressImageIfNeeded(RASTER_IMAGE_MAX_WIDTH, RASTER_IMAGE_MAX_HEIGHT, uri)
                }
                paths.add(compressedImagePath)
            }
            // The same list goes to paper 102, to 104 on foldables and to 106 on pads. The plugin
            // is then told with no masks.
            paperInfo?.getWallpaperEditerComp(1)
                ?.rasterImages = paths
            if (isFold) {
                ThemeEditerLoaderConfig.params?.editThemeItem?.getPaperInfo(104)?.getWallpaperEditerComp(1)
                    ?.rasterImages = paths
            }
            if (isMatissePhone) {
                var paperInfo =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.getPaperInfo(106)
                paperInfo?.getWallpaperEditerComp(1)
                    ?.rasterImages = paths
            }
            var editerCallback =
                ProcessCommunicationManager.getInstance(this).getEditerCallbacks().get(104) as IEditorCallback?
            WallpaperBridge.onRasterResChanged(
                editerCallback,
                "image",
                paths,
                "",
                null,
                chooseImageOperate,
                null
            )
        } else if (requestCode / 1000 == 5) {
            // Codes whose thousands digit is 5, 5000 through 5999, are posted unchanged on the
            // event bus for other subscribers.
            LogUtils.d(TAG, "onPause: $this")
            var onActivityResultMessage = OnActivityResultMessage().apply {
                setRequestCode(requestCode)
                setResultCode(resultCode)
                setData(data)
            }
            EventBusHelper.getDefault().post(onActivityResultMessage)
        }
    }

    fun isResume(): Boolean {
        return isResume
    }

    fun isScalePreview(): Boolean {
        return isScalePreview
    }

    /**
     * True only on overseas builds with clock style 2.
     */
    fun isTwoLineClockStyle(): Boolean{
        return isOverSea && mClockStyle == 2
    }

    override fun liteApkNeedRequestAgreement(): Boolean {
        return false
    }

    /**
     * Rapid repeated presses are dropped, and an open grating preview takes the press before quit
     * is asked.
     */
    override fun onBackPressed() {
        if (CommonUtils2.isFastClick()) {
            return
        }
        if (mRasterPreviewRL?.onBackPressed() == true) {
            return
        }
        quit()
    }

    /**
     * Only the decorate dialog and a scaled text preview are handled here. Layout and render data
     * follow through the app-wide listener.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DecorateDialogManager.onConfigurationChanged(newConfig)
        if (isScalePreview) {
            foldInnerDoChangeTextAnimation(false, mNavBarManager?.getNavbarHeight() ?: 0)
        }
    }

    /**
     * fallbackForReCreate runs before super.onCreate. initView must come before initBody and
     * initData, because the presenter and grating view it creates are used by both. The bus is
     * registered only after the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityWindowUtils.fallbackForReCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        requestOrientation()
        ThemeUtils.setWindowToP3Mode(window)
        LocaleReceiver.addListener(this)
        EditorMessageChannel.init(this)
        setContentView(R.layout.theme_editer_root_layout)
        mContext = this
        initView()
        initBody()
        initData()
        initNavBarManager()
        EventBusHelper.getDefault().register(this)
        ThemeApp.getInstance().addOnConfigurationChangedListener(themeAppOnConfigurationChanged)
        ThreadManager.getInstance().postRunnable(ThemeEditerActivityRunnable(this, 4))
        OverlayPermissionObserver(this)
        updateMode()
    }

    /**
     * The wallpaper is changed first in every case. The decorate dialog is updated only while the
     * activity is alive; a custom subtype of 8001 marks it as a custom conversion.
     */
    fun onDecorateDialogGalleryResult(requestCode: Int, fishPath: String?, planetPath: Int,
                                      originalFilePath: String, bitmap: Bitmap?, extraInfo: String?,
                                      // 单九图信息
                                      json: Array<JSONArray>?,
                                      shouldWriteImage: Boolean, // 是否需要放入图片资源
                                      recycleWallpaper: ThemeWallpaperInfoInUse?, activity: Activity) {
        DecorateWallpaperManager
            .modifyWallpaperWhenDecorated(requestCode, fishPath, planetPath, originalFilePath,
                ThemeEditerLoaderConfig.params.mEditThemeItem, extraInfo, shouldWriteImage, recycleWallpaper,
                activity)
        if (!isFinishing && !isDestroyed) {
            val isCustomConvert = recycleWallpaper?.customConvertInfo?.customSubType == 8001
            DecorateDialogManager.onDecorateDialogGalleryResult(activity, requestCode, originalFilePath,
                extraInfo, bitmap, json, shouldWriteImage, isCustomConvert)
        }

        // 修饰窗内选择图片之后不需要更新底部按钮状态
        if (requestCode != 1003) {
            // Request 1003 comes from inside the decorate dialog, so the footer is left alone.
            updateFootViewStatus()
        }
    }

    /**
     * Glide memory is cleared before super.onDestroy. Shared listeners, wallpaper state and params
     * are released only when they still belong to this instance, because another editor opened
     * over this one may hold them.
     */
    override fun onDestroy() {
        try {
            Glide.get(this).clearMemory()
        } catch (e: Exception) {
            ErrorLogHelper.logError(e, StringBuilder("clearMemory error: "), TAG)
        }
        super.onDestroy()
        try {
            FoldScreenUtils.removeApplyWindowInsetsListener(mVTitleBarApply, null)
            WallpaperBridge.notifyThemeEditerActivityDestroy()
            ThemeLog.d(TAG, "checkLeak onDestroyActivity=$this")
            // An editor reopened over this one (CLEAR_TOP) has already put itself in; only this page is removed.
            if (LocaleReceiver.listener === this) LocaleReceiver.removeListener()
            if (mNSL != null) {
                mNSL!!.setVivoPagerSnapHelper(null)
                mNSL = null
            }
            if (mVivoPagerSnapHelper != null) {
                mVivoPagerSnapHelper!!.attachToRecyclerView(null)
                mVivoPagerSnapHelper = null
            }
            if (mVTitleBarCancel != null) {
                mVTitleBarCancel!!.cancelAllAnim()
                mVTitleBarCancel!!.destroyResource()
                mVTitleBarCancel = null
            }

            if (mVTitleBarApply != null) {
                mVTitleBarApply!!.cancelAllAnim()
                mVTitleBarApply!!.destroyResource()
                mVTitleBarApply = null
            }
            mWallpaperPager?.unregisterOnPageChangeCallback(mPageChangeListener)
            mWallpaperPager?.removeAllViews()
            mWallpaperPager = null
            mWallpaperPagerAdapter?.destroy()
            mWallpaperPagerAdapter = null
            mFootviewController?.release()
            ThemeEditerLoaderConfig.setAddThemeResItem(null)
            mThemeEditerPresenter?.release()
            mUnlockPlugin = null
            mWallpaperPlugin = null
            mRasterPreviewRL?.release()
            mRasterPreviewRL = null
            mGratingPreviewManger?.onDestroy()
            mGratingPreviewManger = null
            mFootviewController?.onPageUnbind()
            mFootviewController = null
            ThemeUtils.removeFragments(supportFragmentManager)
            DecorateDialogManager.release()
            PictureViewManager.onDestroy()
            EventBusHelper.getDefault().unregister(this)
            releasePluginResources()
            mNavBarManager?.destroy()
            TryUseUtils.checkNeedRestoreRes(this)
            ThemeApp.getInstance().removeOnConfigurationChangedListener(themeAppOnConfigurationChanged)
            ThemeLog.i(TAG, "sendBroadcast, com.evmerel.theme.ACTION_TRYUSE_IFNEEDED")
            ThemeVideoView.clearCoverMap()
            // An editor reopened over this one (CLEAR_TOP, it holds the language listener) keeps its original wallpapers.
            if (LocaleReceiver.listener == null) WallpaperChangeDetector.onDestroyRelease()
            ThemeLog.i(
                TAG,
                "checkLeak release Plugin Resources mParams=" + ThemeEditerLoaderConfig.params.hashCode()
            )
            // Params are stored under this instance's hashCode. They are cleared globally only
            // when they are still the current params; the map entry is removed either way.
            val paramsMap = ThemeEditerLoaderConfig.paramsByType
            val paramsOfThis = paramsMap[hashCode()]
            if (paramsOfThis != null) {
                if (paramsOfThis == ThemeEditerLoaderConfig.params) {
                    ThemeEditerLoaderConfig.params = null
                }
                paramsMap.remove(hashCode())
            }
            mContext = null
            dismissRequestSensorPermissionDialog()
        } catch (e: Exception) {
            com.evmerel.theme.download.LogHelper.logLocalizedError(e, StringBuilder("sendBroadcast, "), TAG)
        }
    }

    /**
     * A change of type 14 in category 4 or 10 closes the editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleResChangedEvent(message: ResChangedEventMessage?) {
        if (message != null && message.getChangedType() == 14) {
            if (message.getItem().getCategory() == 4 || message.getItem().getCategory() == 10) {
                ThemeLog.i(TAG, "onHandleResChangedEvent: message =" + "font applly")
                ActivityWindowUtils.finishActivity(this)
            }
        } else if (isTryRes && message != null && message.getChangedType() == 14
            && (message.getItem().getCategory() == 1 || message.getItem().getCategory() == 4 || message.getItem()
                .getCategory() == 7)
        ) {
            ThemeLog.i(
                TAG,
                "onHandleResChangedEvent: message =" + message.getItem().getCategory() + " =" + message.getItem()
                    .getResId()
            )
            ActivityWindowUtils.finishActivity(this)
        }
    }

    /**
     * A locale change closes the editor instead of rebuilding it.
     */
    override fun onLocaleChange() {
        finish()
    }

    /**
     * An empty selection is rejected before the operate code is stored. The loading dialog, a
     * main-thread handler and the start time go to the block, which runs on the IO dispatcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMultiPicChooseEventMessage(message: MultiPicChooseEventMessage) {
        if (message.galleryInfos == null || message.galleryInfos?.isEmpty() == true) {
            ThemeLog.e(TAG, "onMultiPicChooseEventMessage galleryInfos isEmpty")
            return
        }
        chooseImageOperate = message.chooseImageOperate
        val startProcessMultiPictureTime = System.currentTimeMillis()
        val pd = showCompressDialog()
        val handler = Handler(Looper.getMainLooper())
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                onMultiPicChooseEventMessageBlock(
                    this@ThemeEditerActivity,
                    message,
                    pd,
                    handler,
                    startProcessMultiPictureTime
                )
            }
        }
    }

    /**
     * Status 1 opens the panel only when the state is not 2, and notifies the keyguard dialog
     * state only on a real change. Status 2 is recorded silently. Status 0 closes only from 1 or
     * 2. For example, 2 then 0 closes, but 2 then 1 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPannelShowHide(msg: BottomPannelOpenStatusMessage) {
        when (msg.status) {
            1 -> {
                if (pannelStatus != 2) {
                    doAnimation(true)
                    if (msg.status != pannelStatus) {
                        KeyguardBridge.doDialogStateChange(this, 1)
                    }
                    pannelStatus = msg.status
                }
            }

            2 -> {
                pannelStatus = msg.status
            }

            0 -> {
                if (pannelStatus == 2 || pannelStatus == 1) {
                    pannelStatus = 0
                    doAnimation(false)
                    KeyguardBridge.doDialogStateChange(this, 0)
                }
            }
        }
    }

    /**
     * Pause goes to the wallpaper callback and the picture interface; empty slots are passed as
     * they are.
     */
    override fun onPause() {
        super.onPause()
        isResume = false
        WallpaperBridge.onPause(
            ProcessCommunicationManager.getInstance(this)
                .editerCallbacks[104]
        )
        PictureBridge.onPause(
            ProcessCommunicationManager.getInstance(this)
                .editerInterfaces[103]
        )
    }

    override fun onPermissionDenyAndGoToSettingPage() {
        super.onPermissionDenyAndGoToSettingPage()
        ActivityWindowUtils.finishActivity(this)
    }

    /**
     * The dispatch is delayed 2000 ms, which gives the grating preview time to reach its loading
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviewEventMessage(message: PreviewEventMessage?) {
        if (message == null) return
        ThemeLog.d(TAG, "onPreviewEventMessage")
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(21, this, message), 2000)
    }

    /**
     * The editor closes when a try-use message reports the resource as no longer on trial.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResTryUseEventMessage(message: ResTryuseEventMessage?) {
        if (message != null && !message.isResTry) {
            ThemeLog.i(TAG, "onResTryUseEventMessage: message =" + message.pkgId + " =" + message.resType)
            ActivityWindowUtils.finishActivity(this)
        }
    }

    /**
     * One flag is consumed per resume, the crop video flag first. The pending bottom refresh runs
     * only when neither flag was set. The sensor dialog closes once permission exists, and opens
     * when it is missing while 3D is supported and on.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        WallpaperBridge.onResume(
            ProcessCommunicationManager.getInstance(this)
                .editerCallbacks[104]
        )
        PictureBridge.onResume(
            ProcessCommunicationManager.getInstance(this)
                .editerInterfaces[103]
        )
        BusinessAbilityHelper.canelAllNotification()
        val afterProcessMultiPicture = MmkvUtils.getBooleanValue("afterProcessMultiPicture", false)
        val afterCropVideoFlag = MmkvUtils.getBooleanValue("afterCropVideoFlag", false)
        if (afterCropVideoFlag) {
            MmkvUtils.putBooleanValue("afterCropVideoFlag", false)
        } else if (afterProcessMultiPicture) {
            MmkvUtils.putBooleanValue("afterProcessMultiPicture", false)
        } else {
            try {
                if (mNeedUpdateBottomButton) {
                    mNeedUpdateBottomButton = false
                    mFootviewController?.updateBottomButton()
                }
            } catch (e: Exception) {
            }
        }
        // Called for its side effect, so a click right after resume counts as fast and is dropped.
        CommonUtils2.isFastClick()
        initViewDebugColor()

        if (SensorPermissionDialog.hasSensorPermission()) {
            dismissRequestSensorPermissionDialog()
        } else {
            val es =
                ThemeEditerLoaderConfig.params?.mEditThemeItem?.curScreenEditThemeInfo
            if (es == null || !es.is3DSupport || !es.is3DOpen) {
                return
            }
            showRequestSensorPermissionDialog(CropDependencyFactory(8))
        }
    }

    fun onSurfaceViewShow() {
        mFooterViewContainer?.visibility = View.VISIBLE
    }

    /**
     * A crop with no item, no frames or no duration is dropped. The original video and frame paths
     * replace the cropped ones, and the source is marked as gallery before the plugin is told with
     * operate 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCropOverEventMessage(message: VideoCropOverEventMessage) {
        if (message.cropVideoItem == null || message.cropVideoItem.videoFrameCount <= 0 || message.cropVideoItem.videoTime <= 0) {
            ThemeLog.w(TAG, "crop video message invalid")
            return
        }
        ThemeLog.i(TAG, "cropVideoItem=" + GsonUtil.bean2Json(message.cropVideoItem))
        val paperInfo =
            ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102)
        message.cropVideoItem.videoPath = message.cropVideoItem.originVideoPath
        message.cropVideoItem.firstVideoFramePath =
            message.cropVideoItem.originFirstVideoFramePath
        message.cropVideoItem.videoResFrom = "gallery"
        if (paperInfo != null) {
            val editerComp = paperInfo.getWallpaperEditerComp(1)
            if (editerComp != null) {
                editerComp.videoResFrom = "gallery"
            }
        }
        try {
            val manager = ProcessCommunicationManager.getInstance(this)
            val editerCallback =
                manager.editerCallbacks[104] as IEditorCallback?
            WallpaperBridge.onRasterResChanged(
                editerCallback,
                "video",
                ArrayList<String>(),
                message.cropVideoItem,
                4
            )
        } catch (e: Exception) {
            n_2.w("onRasterResChanged exception: ", e, TAG)
        }
        updateThemeEditorConfig(
            message.cropVideoItem.firstVideoFramePath,
            message.cropVideoItem.videoPath
        )
    }

    /**
     * Unsaved changes open a non-cancellable confirm dialog with rounded buttons whose colours
     * depend on build and ROM. With no changes the activity finishes at once.
     */
    fun quit() {
        val isRom16 = OsVersionUtils.isSystemRom16Version()
        if (WallpaperChangeDetector.isDataChanged(this)) {
            val mode = if (isOverSea && !isRom16) -1 else -2
            val builder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, mode)
                .setTitle(R.string.theme_editer_cancel_with_new_edit_msg_1)
                .isNeedSetFlagDrawsSystemBarBackgrounds(true)
                .setPositiveButton(
                    R.string.theme_editer_cancel,
                    ThemeEditerDialogClickListener(
                        this,
                        0
                    )
                )
                .setNegativeButton(
                    R.string.flip_tip_dialog_btn_confirm,
                    ResDialogClickListener(17)
                )
                .setCancelable(false).create().show()
                .setPositiveButtonColor(
                    ThemeApp.getInstance().getColor(R.color.theme_blue_color),
                    false
                )
            val resources = mContext?.resources
            var targetRadius: Int? = null
            if (mContext != null && resources != null) {
                targetRadius = resources.getDimensionPixelSize(R.dimen.dimen_40)
            }
            targetRadius?.let {
                (builder.dialog as VDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setFillet(it)
            }
            if (isOverSea) {
                if (!isRom16) {
                    builder.setPositiveButtonTextColor(
                        ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color)
                    )
                    builder.setNegativeButtonColor(
                        ThemeApp.getInstance().getColor(R.color.theme_blue_color)
                    )
                } else {
                    builder.setPositiveButtonColor(
                        ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color),
                        false
                    )
                }
            } else {
                builder.setPositiveButtonColor(
                    ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.dialog_cancel_color),
                    false
                )
            }
        } else {
            ThemeLog.i(TAG, "quit finish current activity")
            ActivityWindowUtils.finishActivity(this)
        }
    }

    fun showFootView() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 2))
    }

    /**
     * 初始化RasterPreviewView
     */
    fun rasterPreviewInitView() {
        // Runs during initView, before the grating manager exists, so the manager is still null
        // here and initBody binds the view later.
        val rasterPreviewRL = findViewById<GratingPreview>(R.id.rasterPreviewRL)
        if (rasterPreviewRL != null) {
            mRasterPreviewRL = rasterPreviewRL
            rasterPreviewRL.initView()
            mGratingPreviewManger?.bindGratingPreview(rasterPreviewRL)
        }
    }

    /**
     * A true request takes effect only when both renders are complete; a false request always
     * applies. The button's alpha follows edit mode: enable with both renders done shows alpha 1
     * in edit mode and 0 otherwise.
     */
    override fun setApplyButtonEnable(enable: Boolean) {
        n_2.B(
            StringBuilder("setApplyButtonEnable enable : ").append(enable).append(" unlock:")
                .append(unlockRenderComplete).append(" desk:"),
            deskRenderComplete,
            TAG
        )
        val canApply = if (enable) {
            unlockRenderComplete && deskRenderComplete
        } else {
            //不可用，直接不可用，不需要看其他影响
            true
        }
        if (!canApply) {
            return
        }
        mVTitleBarApply!!.isEnabled = enable
        val alpha = if (isEditMode) 1f else 0f
        VViewUtils.setViewAlpha(mVTitleBarApply, alpha)
    }

    /**
     * Returns at once when the shared params belong to another editor. Each plugin's onDestroy is
     * guarded on its own, so one failure still lets the other plugin and the communication
     * managers be released.
     */
    fun releasePluginResources() {
        if (ThemeEditerLoaderConfig.params != ThemeEditerLoaderConfig.paramsByType[this.hashCode()]) {
            //如果ThemeEditerLoaderConfig.params 不是当前 Activity对应的 ThemeEditerParams，直接返回
            return
        }
        ThemeLog.i(TAG, "checkLeak release Plugin Resources invoked" + this)
        try {
            ThemeLog.i(
                TAG,
                "[KeyguardPlugin] releasePluginResources plugin onDestroy + " + ThemeEditerLoaderConfig.params?.keyguardPlugin
            )
            ThemeEditerLoaderConfig.params?.keyguardPlugin?.onDestroy()
        } catch (e: Exception) {
            LogHelper.logError(e, StringBuilder("release unlock exception:"), TAG)
        }
        val params = ThemeEditerLoaderConfig.params
        params?.keyguardPlugin = null
        if (params != null) {
            try {
                params.wallpaperPlugin?.onDestroy()
            } catch (e: Exception) {
                LogHelper.logError(e, StringBuilder("release wallpaper exception:"), TAG)
            }
        }
        ThemeEditerLoaderConfig.params?.wallpaperPlugin = null
        ProcessCommunicationManager.getInstance(this).clearEditerCallback()
        ProcessCommunicationManager.getInstance(this).clearEditerInterface()
        ProcessCommunicationManager.getInstance(this).onDestroy()
        ThemeEditerPluginManager.getInstance(this).unRegisterCallback()
        ThemeEditerPluginManager.getInstance(this).onDestroy()
        EditorMessageChannel.release()
        TaskDialogManager.dismissProgressDialog()
    }

    /**
     * 重置快速上滑的标志
     */
    fun resetQuickMoveUpStatus() {
        // Stores false, which the drag handler does not overwrite because it only fills a null
        // value.
        mFootviewController?.mQuickMoveUp = false
    }

    /**
     * Dispatched to the UI thread, so it is safe to call from any thread; by default nothing
     * happens on close.
     */
    fun showRequestSensorPermissionDialog(closeCallback: ActionCallback = ActionCallback { null }) {
        runOnUiThread(DispatchRunnable(23, this, closeCallback))
    }

    /**
     * Only the subtitle is kept; the button setup runs on the UI thread.
     */
    override fun showTitleView(title: String?, subTitle: String?) {
        rightTitleStrict = subTitle
        runOnUiThread { showTitleViewCallback(this, title ?: "", subTitle ?: "") }
    }

    /**
     * Blocks its calling thread up to 2000 ms while the plugins connect. Each plugin missing from
     * both params and fields adds one count: with neither connected, the latch waits for 2. The
     * pager data is dispatched to the UI thread whether or not the wait succeeded.
     */
    override fun showViewpagerData(config: ThemeEditerLoaderConfig?) {
        ThemeLog.i(TAG, "showViewpagerData: config:" + config + ", from = " + ThemeEditerLoaderConfig.params?.editThemeType + ", supportDeepBubble = " + ThemeEditerLoaderConfig.params?.editThemeItem?.supportDeepBubble)
        //在这里检查插件是否需要绑定
        try {
            var latchCount = 0
            val params = ThemeEditerLoaderConfig.params
            // Marks these params as this editor's, so its destroy releases their plugins and clears them.
            params?.let { ThemeEditerLoaderConfig.paramsByType[hashCode()] = it }
            // A keyguard plugin that connected early is moved into the params instead of being
            // waited for.
            if (params?.keyguardPlugin == null) {
                if (mUnlockPlugin == null) {
                    latchCount++
                } else {
                    params?.keyguardPlugin = mUnlockPlugin
                }
            }
            if (params?.wallpaperPlugin == null && CenterRectHelper.getDeviceSupportedPluginVersion()) {
                if (null != mWallpaperPlugin) {
                    ThemeEditerLoaderConfig.params?.wallpaperPlugin = mWallpaperPlugin
                } else {
                    latchCount++
                }
            }
            if (latchCount > 0) {
                mLatch = CountDownLatch(latchCount)
                val isSucess = mLatch!!.await(
                    2000L,
                    TimeUnit.MILLISECONDS
                )
                ThemeLog.e(TAG, "bindddd plugin res: $isSucess")
            }
        } catch (e: InterruptedException) {
            ThemeLog.e(TAG, "bind plugin error $e")
        }
        runOnUiThread(DispatchRunnable(22, this, config))
    }

    /**
     * 按钮"/"父布局切换动画
     */
    fun startEditChangeAnimator(turnEditBtn: View?, cancelApplyPanel: View?, isEditMode: Boolean) {
        // Both views fade the same way: 0 to 1 when entering edit mode and 1 to 0 when leaving,
        // over 150 ms. Visibility is set only when the fade ends; a cancelled fade leaves it as it
        // was.
        val alphaAnimList = ArrayList<Animator>()
        if (turnEditBtn != null) {
            val turnAnim = ObjectAnimator.ofFloat(
                turnEditBtn,
                "alpha",
                if (isEditMode) 0f else 1f,
                if (isEditMode) 1f else 0f
            )
            alphaAnimList.add(turnAnim)
        }
        if (cancelApplyPanel != null) {
            val editPanelAlphaAnim = ObjectAnimator.ofFloat(
                cancelApplyPanel,
                "alpha",
                if (isEditMode) 0f else 1f,
                if (isEditMode) 1f else 0f
            )
            alphaAnimList.add(editPanelAlphaAnim)
        }
        if (alphaAnimList.isEmpty()) {
            return
        }
        // The trace tag reads the field isEditMode, not the parameter.
        val tag = if (this.isEditMode) "animator:Edit_Page_Title_Show_Alpha" else "animator:Edit_Page_Title_Hide_Alpha"
        TraceUtils2.asyncTraceBegin(tag, 101)
        val alphaAnim = AnimatorSet()
        alphaAnim.playTogether(alphaAnimList)
        alphaAnim.duration = 150
        alphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                TraceUtils2.asyncTraceEnd(tag, 101)
                VViewUtils.setViewVisibility(
                    turnEditBtn,
                    if (isEditMode) View.GONE else View.VISIBLE
                )
                VViewUtils.setViewVisibility(
                    cancelApplyPanel,
                    if (isEditMode) View.VISIBLE else View.GONE
                )
            }

            override fun onAnimationCancel(p0: Animator) {
                TraceUtils2.asyncTraceEnd(tag, 101)
            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        alphaAnim.start()
    }

    /**
     * Type 0 animates the text area from a start margin derived from anchorY to the target margin.
     * The target goes in doAnimation's animationMode argument and onlyAnimate is true. Type 1 runs
     * the fold inner text animation with the navigation bar height, or 0.
     */
    fun textChangeNewAnimation(anchorY: Int, openStatus: Boolean, animationType: Int) {
        if (animationType == 0) {
            val targetMarginTop = resources.getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)
            val startMarginTop = if (anchorY > 0) {
                // 以页面底部高度为基准换算文字区域的起始位置
                val offset = anchorY - ScreenMetrics.getPageBottomHeight(this)
                resources.getDimensionPixelSize(R.dimen.theme_editor_text_change_margin_top) + offset
            } else {
                resources.getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)
            }
            doAnimation(openStatus, startMarginTop, targetMarginTop, true)
        } else if (animationType == 1) {
            foldInnerDoChangeTextAnimation(openStatus, mNavBarManager?.navbarHeight ?: 0)
        }
    }

    override fun showButtomView(index: Int) {
    }

    /**
     * Adding the same handler twice has no effect.
     */
    fun registerTouchEventHandler(handler: EditPageTouchEventHandler) {
        if (touchEventHandlers.contains(handler)) {
            return
        }
        touchEventHandlers.add(handler)
    }

    fun unregisterTouchEventHandler(handler: EditPageTouchEventHandler) {
        if (touchEventHandlers.size > 0 && touchEventHandlers.contains(handler)) {
            touchEventHandlers.remove(handler)
        }
    }

    /**
     * Only the two title buttons are blocked, and only while the grating preview is open.
     */
    fun shouldInterceptClick(v: View?): Boolean {
        if (v?.id == R.id.titleCancelBt || v?.id == R.id.titleApplyBt) {
            return mGratingPreviewManger?.isInGratingPreview() ?: false
        }
        return false
    }

    /**
     * An open grating preview overrides a request to enable swiping: asking for true while in
     * preview still disables it, while false always applies.
     */
    fun setViewpagerUserInputEnabled(scrollEnable: Boolean) {
        var scrollEnable = scrollEnable
        var inGratingPreview = false
        if (mGratingPreviewManger != null) {
            inGratingPreview = mGratingPreviewManger!!.isInGratingPreview() ?: false
        }
        MiscHelpers.logTwoBooleans(
            "setViewpagerUserInputEnabled(",
            scrollEnable,
            "), inGratingPreview:", inGratingPreview,
            TAG
        )
        if (scrollEnable && inGratingPreview) {
            scrollEnable = false
        }

        if (mWallpaperPager != null) {
            mWallpaperPager!!.setUserInputEnabled(scrollEnable)
        }
    }

    override fun useVivoCommonTitle(): Boolean {
        return false
    }
}
