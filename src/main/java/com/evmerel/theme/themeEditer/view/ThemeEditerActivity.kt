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
import com.evmerel.theme.themeEditer.utils.AodUtils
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
import grating.GratingPreviewManager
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

@Route(path = "/BizThemeEditer/ThemeEditerActivity")
class ThemeEditerActivity : VivoBaseActivity(),
    VcardViewCallback,
    PluginConnectCallback,
    LocaleChangeListener,
    FromSettingChecker {

    private val logTag = "ThemeEditerActivity-LOG"

    private var mRootLayout: ViewGroup? = null
    private var mContext: Context? = null
    private var fragmentView: View? = null
    private var currentFragment: Fragment? = null
    private var mItemTitle: TextView? = null
    private var mWallpaperPager: ViewPager2? = null
    private var mWallpaperPagerAdapter: EditerThemePagerAdapter? = null
    private var mVivoPagerSnapHelper: VivoPagerSnapHelper? = null
    private var mVTitleBarCancel: VButton? = null
    private var mVTitleBarApply: VButton? = null
    private var mFooterViewContainer: ViewGroup? = null
    private var mNSL: NestedScrollLayout3? = null
    private var mFootviewController: ThemeEditerFooterController? = null
    private var mCurrentItem: Int? = null
    private var mIsNavBarOn: Boolean = false
    private var mNavBarManager: NavBarManager? = null
    private var openStatus = false
    private var pannelStatus: Int = 0
    private var rightTitleStrict: String? = null

    private var mFrom: Int? = null
    private var mNeedUpdateBottomButton: Boolean = false
    private var isEditMode: Boolean = false
    private var isApplying: Boolean = false
    private var isTryRes: Boolean = false
    private var mIsFoldInnerScreen: Boolean = false
    private var mIsFoldLandscape: Boolean = false
    private var mIsPadLandscape: Boolean = false
    private var sensorPermission: SensorPermissionDialog? = null
    private var mThemeEditerPresenter: ThemeEditerPresenter? = null
    private var mConfigParams: ThemeEditerParams? = null
    private var mWallpaperPlugin: ICustomWallpaperPlugin? = null
    private var mUnlockPlugin: ThemeEditerKeyguardPlugin? = null
    private var mGratingPreviewManger: GratingPreviewManager? = null // 栅格化preview
    private var mRasterPreviewRL: GratingPreview? = null
    private var headerContainer: ViewGroup? = null
    private var mEditModeChangeEventMessage: EditModeChangeEventMessage? = null
    private var isResume: Boolean = false
    private var isScalePreview: Boolean = false
    private var deskRenderComplete: Boolean = false
    private var unlockRenderComplete: Boolean = false
    private var mLatch: CountDownLatch? = null

    private var CLICK_CANCEL_CODE = 1
    private var CLICK_CONFIM_CODE = 2
    private var mOriginalFilePath: String = ""
    /**
     * This stays true only until the first onPageSelected, which reads it for the exposure report.
     */
    private var mIsUserClickInto = true
    private var startType = -1
    /**
     * These are raster preview size limits in pixels. The fold variants allow larger images
     * (3000x4000 instead of 2000x3000).
     */
    private val RASTER_IMAGE_MAX_WIDTH = 2000
    private val RASTER_IMAGE_MAX_HEIGHT = 3000
    private val RASTER_IMAGE_FOLD_MAX_WIDTH = 3000
    private val RASTER_IMAGE_FOLD_MAX_HEIGHT = 4000
    /**
     * Durations are in milliseconds.
     */
    private val MIN_LOADING_DURATION = 500L
    private val RASTER_DEPTH_DELAY_TIME = 2000L
    private var mClockStyle = 1
    private var isOverSea = DeviceTypeUtils.isOverseas()
    private var chooseImageOperate = 1

    private var previousPosition = -1

    private var themeAppOnConfigurationChanged: ThemeMarkerInterface =
        ConfigChangeDispatcher(this, 1)
    private val editModeTimeoutRunnable: Runnable = ThemeEditerActivityRunnable(this, 7)
    private val transform = ThemeEditePageTransformer()
    private var mScrollStartTime: Long = 0L

    /**
     * 编辑页的触摸事件处理器。
     */
    fun interface EditPageTouchEventHandler {
        /** @param ev 原始触摸事件 */
        fun dispatchTouchEvent(ev: MotionEvent): Boolean
    }

    companion object {
        const val TRACE_TAG_SCROLL = "Scroll:ThemeEditPage:ViewPager"
        /**
         * Async trace ids must differ between concurrent traces. This one and
         * ASYNC_TRACE_ID_EDIT_ANIMATION_EDIT_ALPHA (101) must not collide.
         */
        const val ASYNC_TRACE_ID_PAGE_SCROLL = 104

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

            override fun getRawDataToIndex(context: Context?, enabled: Boolean): List<SearchIndexableRaw>? {
                // Null is returned only when there is no context. When editing is unsupported, the
                // result is an empty list.
                if (context == null) return null
                val result: MutableList<SearchIndexableRaw> = ArrayList()
                val resources = context.resources
                if (ThemeUtils.supportEditTheme()) {
                    val lockScreenIntent = Intent("com.vivo.action.theme.setting.editer.theme")
                    // startType 1 marks entry from search. The field startType defaults to -1 for
                    // other entries.
                    lockScreenIntent.putExtra("startType", 1)
                    val resultPayload = ResultPayload(lockScreenIntent)
                    // This JSON lists the five keys assigned below. It must stay in step with the
                    // THEME_*_EDITER_KEY constants. All five entries share this one payload
                    // object.
                    resultPayload.secondaryText =
                        ("{\"pad_need_fullscreen_keys\": [\"theme_lock_screen_editer\","
                                + "\"theme_clock_type_editer\","
                                + "\"theme_quick_info_editer\","
                                + "\"theme_shortcut_left_editer\","
                                + "\"theme_shortcut_right_editer\"]}")
                    // Every entry uses the same intent action and the customized-settings title as
                    // its parent title. Only the displayed title and the key differ.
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

            override fun getSiteMapToIndex(context: Context?): List<SearchIndexableSite> {
                val result: MutableList<SearchIndexableSite> = ArrayList()
                if (ThemeUtils.supportEditTheme()) {
                    val site = SearchIndexableSite()
                    site.parentClass = KEYGUARD_EDIT_CLASS_NAME
                    // A null context still adds the site, just with a null childTitle.
                    val resources = context?.resources
                    site.childTitle = resources?.getString(R.string.vivo_keyguard_customized_settings_title)
                    site.childClass = CLASS_NAME
                    result.add(site)
                }
                return result
            }
        }
        private const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"
        private const val EXTRA_SHOW_FRAGMENT_ARGUMENTS = ":settings:show_fragment_args"
        private const val TAG = "ThemeEditerActivity"
        /**
         * This formats mScrollStartTime, in epoch milliseconds, for the scroll-end log.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        const val ASYNC_TRACE_ID_EDIT_ANIMATION_EDIT_ALPHA = 101
    }

    private var mPageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        /**
         * 统一通知锁屏、壁纸及图片编辑的回调
         */
        private fun notifyOnPageChanged(currentPage: Int?) {
            // A null page means no layout mapping matched, so no editor is told about it.
            if (currentPage == null) return
            val processCM = ProcessCommunicationManager.getInstance(this@ThemeEditerActivity)
            val lockCallback: IEditorCallback? = processCM.editerCallbacks[101]
            val wpCallback: IEditorCallback? = processCM.editerCallbacks[104]
            val wallpaperInterface: IEditorInterface? = processCM.editerInterfaces[103]

            // Each callback or interface may be missing. Only the ones present are notified, and a
            // missing one is skipped without error.
            lockCallback?.let { KeyguardBridge.onPageChanged(it, currentPage) }

            wpCallback?.let { WallpaperBridge.onPageChanged(it, currentPage) }

            wallpaperInterface?.let { PictureBridge.onPageChanged(it, currentPage) }
        }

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
                    // Ending before beginning closes a section still open under the same id. A new
                    // drag can start while the pager is settling, before it reaches idle. This
                    // keeps at most one open scroll trace for ASYNC_TRACE_ID_PAGE_SCROLL.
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

        override fun onPageSelected(position: Int) {
            // This holds the most recently selected position, and the scroll start/end logs print
            // it as "pre". It stays -1 until the first selection.
            previousPosition = position
            var currentPage: Int? = null
            // Only item counts 3 and 2 are mapped. Any other count leaves currentPage null, skips
            // the footer and title, and makes notifyOnPageChanged return early. The exposure
            // report below still runs.
            if (mWallpaperPagerAdapter?.itemCount == 3) {
                mFootviewController?.onPageSelected(position)
                when (position) {
                    0 -> {
                        // 第一屏：时钟，currentPage=7
                        currentPage = 7
                        mItemTitle?.text = resources.getText(R.string.clock_name)

                        // 当前为 AOD 页面时，按上次的 AOD 状态隐藏底部视图
                        val fragment = getCurrentFragment()
                        if (fragment != null) {
                            if (fragment is AodStyleFragment) {
                                val loaderConfig: ThemeEditerLoaderConfig? = ThemeEditerParams.loaderConfig
                                val themeInfo: EditThemeInfo? = loaderConfig?.editThemeItem?.curScreenEditThemeInfo
                                val lastState: AodOpenStateEventMessage? = AodUtils.getLastAodViewState()
                                val lastAodState = lastState?.state
                                // The AOD footer stays visible only when the last recorded AOD
                                // state is exactly 1 and the theme's aodType is not 1. A missing
                                // state also hides it.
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
                // This is the same shift as in updateFootViewStatus(index). Two-page position 0
                // reaches the footer as 1 (unlock) and 1 as 2 (wallpaper), so the footer never
                // sees the clock index.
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
            // The first selection after the activity opens is reported as 1. Every later one is
            // reported as 2, because the flag is cleared right after.
            Reporter.reportPageExpose(
                intent, position,
                if (mIsUserClickInto) 1 else 2
            )
            mIsUserClickInto = false
            // talkback模式下,标题已获焦时重新发送焦点事件
            if (mItemTitle != null && mItemTitle!!.isAccessibilityFocused) {
                mItemTitle?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
            notifyOnPageChanged(currentPage)
            ThemeLog.i(logTag, "onPageSelected: position=$position, currentPage=$currentPage")
        }
    }

    /**
     * Initial capacity 4 is only a sizing hint. The list grows as more handlers are added.
     */
    private val touchEventHandlers = ArrayList<EditPageTouchEventHandler>(4)

    /**
     * The refresh is posted through runOnUiThread, so this may be called from any thread.
     */
    fun updateFootViewStatus() {
        runOnUiThread(ThemeEditerActivityRunnable(this, 3))
    }

    fun updateFootViewStatus(index: Int) {
        // The footer uses one numbering for every layout: clock 0, unlock 1, wallpaper 2. With
        // more than two preview pages the pager position already matches it. With two pages
        // (unlock, wallpaper) the position is shifted by one, so currentItem 0 gives 1 and 1 gives
        // 2. A null pager gives null and skips the refresh.
        val currentItemIndex = if (mWallpaperPagerAdapter?.let { it.getPreviewPageSize() > 2 } == true) {
            mWallpaperPager?.currentItem //位置从0开始
        } else {
            mWallpaperPager?.currentItem?.plus(1) //下标从1开始
        }
        ThemeLog.d(logTag, "updateFootViewStatus: index = $index, currentItemIndex = $currentItemIndex , currentIndex = ${mWallpaperPager?.currentItem}")
        // Refresh only when the requested footer index is the page now shown. Requests for other
        // pages are dropped.
        if (currentItemIndex != null && index == currentItemIndex) {
            updateFootViewStatus()
        }
    }

}
