/*
 * Runs a full-screen preview of theme resources that the user swipes through. Each page is a
 * fragment from ImmersionPreviewPagerAdapter, built from mResThemeItemList. onCreate calls
 * initData, setupWindowFlags and then initView, in that order. initData reads the intent into a
 * starting ThemeItem and chooses where further pages come from: a list shared by the caller, a
 * copy kept in ResThemeItemViewModel across pad or fold recreation, paged list requests, or
 * GetRecommendDetailsTask. Loader callbacks append to mResThemeItemList and notify the adapter.
 * onDestroy detaches and cancels every task, disposes requests and unregisters EventBus and the
 * connectivity receiver.
 */
package com.evmerel.theme

import com.evmerel.theme.DataGather.DataGatherUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.account.BusinessAbilityHelper
import app.dispatch3.FromSettingChecker
import app.fold.FoldScreenUtils
import app.service.RouteNavigator
import app.tabs2.TabListPresenter
import app.wallpaper.video.OneShotFragmentHider
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.base.LocalItzLoader
import com.evmerel.theme.base.LocalScanManager
import com.evmerel.theme.base.ResDbUtils
import com.evmerel.theme.common.ComponentVo
import com.evmerel.theme.common.DoubleArrayList
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.os.utils.ReflectionUnit
import com.evmerel.theme.task.GetRecommendDetailsTask
import com.evmerel.theme.task.GetResListTask
import com.evmerel.theme.task.LoadLocalDataTask
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ConnectivityMonitor
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.HomeKeyUtils
import com.evmerel.theme.utils.NetworkChangeListener2
import com.evmerel.theme.utils.NetworkUtils.PageListInfo
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.NetworkUtils
import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.ResListUtils.ResListLoadInfo
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeEditorSnackBarUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.WindowStyleUtils
import com.evmerel.theme.utils.requestAI.RequestAiItem
import com.torviria.core.utils.VViewUtils
import com.vivo.widget.hover.HoverEffect
import com.vivo.widget.hover.core.MultiShadowHelper
import logging.ExceptionLogger
import imageload.PadUtils
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import statuslog.StatusLogger

/**
 * ARouter registers the activity under this path, so callers can open it by route through
 * RouteNavigator instead of by class.
 */
@Route(path = "/BizCommon/ImmersionResPreviewActivity")
open class ImmersionResPreviewActivity : VivoBaseActivity(), GetRecommendDetailsTask.Callbacks,
    GetResListTask.Callbacks, NetworkChangeListener2, OneShotFragmentHider, FromSettingChecker,
    LoadLocalDataTask.Callbacks {
    companion object {
        private val TAG: String = "ImmersionResPreviewActivity"

        @JvmField
        val defaultMode = 0

        @JvmStatic
        fun ImmersionResPreviewActivity.showSwipeHint(hide: Boolean) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                if (mListInfo.listType != 1) {
                    ToastUtils.showNetworkErrorToast()
                    return
                }
            }

            if (hide) {
                ToastUtils.showToast(
                    ThemeApp.getInstance(),
                    resources.getString(R.string.slide_down_to_switch_resources)
                )
            } else {
                ToastUtils.showToast(
                    ThemeApp.getInstance(),
                    resources.getString(R.string.swipe_up_to_switch_resources)
                )
            }
        }
    }

    /**
     * Set from the activity intent in initData. onCreate uses its own local of the same name, so
     * this field is still null while onCreate's redirect check runs.
     */
    protected var mIntent: Intent? = null

    /**
     * Orientation saved by the previous instance on pads and folds. getViewPagerList compares it
     * with the current orientation to decide whether the ViewModel's list copy can be reused.
     */
    private var mWasScreenLandscape = false
    /**
     * Inner-screen state saved by the previous instance. It is only restored on folds and stays
     * false elsewhere.
     */
    private var mWasInnerScreen = false

    /**
     * True when pages come from a list source rather than from recommendations for a single item.
     * loadNextPageData, hasMoreData and initView's initial jump to mPos all branch on it.
     */
    private var mUseListData = false

    /**
     * Must be created before initData runs, because getViewPagerList, called from initData, reads
     * it. Reading a lateinit property before assignment would throw.
     */
    private lateinit var mViewModel: ResThemeItemViewModel

    var mViewPager2: ViewPager2? = null
    @JvmField var isDragging = false
    /**
     * Backing data for the pager. Every loader appends here and then notifies mPagerAdapter. It is
     * cleared and set to null in onDestroy, after a copy has gone to the ViewModel.
     */
    @JvmField var mResThemeItemList: ArrayList<ThemeItem>? = null
    /**
     * Only created by setupWindowFlags on pads when mResType is 9, so every hover and touch
     * forwarding path checks it for null.
     */
    private var mHoverEffect: HoverEffect? = null


    private var mReceiverRegistrar: ConnectivityMonitor? = null
    /**
     * Tracks registration so that a second initData pass, after updateLocalData, unregisters
     * before registering again instead of registering twice.
     */
    private var isReceiverRegistered = false
    /**
     * Holds this activity. It is registered on the pager in initView and unregistered in
     * onDestroy.
     */
    private val mPageChangeListener: ImmersionPageChangeCallback = ImmersionPageChangeCallback(this)

    private var mPagerAdapter: ImmersionPreviewPagerAdapter? = null

    /**
     * At most one recommendation task is in flight: getRecommendDetailsData detaches and cancels
     * the old one before posting a new one.
     */
    private var mDetailsDataTask: GetRecommendDetailsTask? = null
    /**
     * Replaced on every list page load. The previous task's callback is cleared first, so a late
     * result cannot append stale pages.
     */
    private var mResListTask: GetResListTask? = null

    @JvmField var mThemeItem: ThemeItem? = null
    /**
     * Page number for recommendation requests. It starts at 1 and goes up after each task is
     * posted. It is kept across recreation on pads and folds.
     */
    private var mPageIndex = 1
    /**
     * Defaults to 1. It comes from the resType extra and is forced to 4 for the font-detail
     * action. It gates the hover handling and the local scan.
     */
    private var mResType = 1
    @JvmField var mFromNotification = false
    @JvmField var mFromCpdNotification = false
    @JvmField var mListType = 1
    @JvmField var mPayed = false
    @JvmField var mIsFromSetting = false
    @JvmField var mIsTryUse = false
    @JvmField var mIsUseVipRes = false
    @JvmField var mIsNotificationBuy = false
    @JvmField var mIsNotificationTryUse = false
    @JvmField var mIsDownloadByOfficial = false
    @JvmField var mIsExchange = false
    @JvmField var mRedeemCode: String? = ""
    @JvmField var mFrompkg: String? = ""
    /**
     * Starting page. It is -1 when the intent has no pos extra. On pads and folds it comes from
     * saved state, with 0 as the default there.
     */
    @JvmField var mPos = -1
    @JvmField var mPform = 0
    @JvmField var mGatherInfo: DataGatherInfo = DataGatherInfo()
    /**
     * Describes the source list. It is replaced whole by the listInfo extra, and its hasMore,
     * listType and listId flags steer paging.
     */
    @JvmField var mListInfo = ResListInfo()
    private var mPageListInfo: PageListInfo? = null
    /**
     * Accumulates online results across GetResListTask runs. resListCountOnline is seeded from the
     * list's startIndex and passed as the request offset.
     */
    private val mResListLoadInfo = ResListLoadInfo()
    /**
     * The most recent page request. It is disposed before a new one starts, so two page requests
     * never append at once.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Holds every page request so onDestroy can dispose them together. It is created once in
     * initData and kept if initData runs again.
     */
    private var mDisposables: io.reactivex.disposables.CompositeDisposable? = null

    private var mFromPreviewAction = false
    private var mFromSearchResult = false
    /**
     * Stays -1 until the first ThemeItem's resSourceType is copied in. After that, later initData
     * passes keep the first value. onBackPressed branches on it.
     */
    private var mSourceType = -1
    /**
     * Set by updateRelateInfo. hasMoreData returns it when pages don't come from list data.
     */
    private var mbHasRelateInfo = false
    /**
     * getCancelIdList returns this same instance, so callers change the activity's list directly.
     */
    private val cancelIdList = ArrayList<String>()
    private lateinit var mNm: NotificationManager

    private var mUnusedFlag = false
    /**
     * Defaults to 100 and is read from the useStat extra on preview actions. A value of 400
     * switches the global VIP login dialog mode, and onDestroy switches it back.
     */
    private var widgetUseStat = 100

    /**
     * Package ids added and removed by other classes. add doesn't check for duplicates, and remove
     * drops only the first matching entry.
     */
    private val freeCpdPool = ArrayList<String>()

    /**
     * Count of mResListLoadInfo.onlineList entries already copied into the pager list.
     * updateResList appends only the entries past it.
     */
    private var mCurrentAddPos = 0

    /**
     * Set while the LoadLocalDataTask started by the font-detail path is running, so initData
     * doesn't start a second one.
     */
    private var mIsLoadingLocalData = false
    private var mLocalDataTask: LoadLocalDataTask? = null

    fun getCancelIdList(): ArrayList<String> {
        return cancelIdList
    }

    /**
     * Appends without checking for duplicates, so one package id can count more than once in
     * freeCpdPoolSize.
     */
    fun addFreeCpdPool(packageId: String, pos: Int, name: String) {
        freeCpdPool.add(packageId)
        ThemeLog.i(TAG, "addFreeCpdPool: free cpd pool " + freeCpdPool.toString() + " add = " + packageId + " pos = " + pos + " name = " + name)
    }

    fun getWidgetUseStat(): Int {
        return widgetUseStat
    }

    /**
     * Online-preview intents from one particular caller package are handed to the CuteResPreview
     * route along with their action and extras, and this activity finishes without inflating a
     * layout. If that route class isn't found, it just finishes. The extras!! throws if such an
     * intent carries no extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        PadUtils.addCancelBreakFlag(intent, false)
        super.onCreate(savedInstanceState)
        val mIntent = intent
        if (mIntent != null && TextUtils.equals(mIntent.action, "com.vivo.action.theme.onlinepreview")
            && TextUtils.equals(mIntent.getStringExtra("frompkg"), "com.vivo.nightpearl")
        ) {
            val clazz = RouteNavigator.getRouteClass("/BizCuteUI/CuteResPreview")
            clazz?.let {
                val intent = Intent(this, clazz)
                intent.action = mIntent.action
                intent.putExtras(mIntent.extras!!)
                startActivity(intent)
            }
            finish()
        } else {
            setContentView(R.layout.immersion_res_preview_activity_layout)
            // Registration is needed for the @Subscribe handler below. onDestroy undoes it. The
            // redirect branch never registers.
            EventBus.getDefault().register(this)
            val viewPagerParent = findViewById<RelativeLayout>(R.id.view_pager_parent)
            val oneShotPreviewLayout = findViewById<RelativeLayout>(R.id.one_shot_preview_layout)
            mViewModel = ViewModelProvider(viewModelStore,defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[ResThemeItemViewModel::class.java]
            // Order matters: initData fills mThemeItem, mResType, mUseListData and mPos, which
            // setupWindowFlags and initView then read. If initData returns early to load local
            // data, updateLocalData runs all three again later.
            initData(savedInstanceState)
            setupWindowFlags()
            initView(savedInstanceState)
        }
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // Called once the base context is attached, to stop the activity reacting to
        // display-density changes.
        DensityUtil.disabledDisplayDpiChange(this)
    }

    /**
     * Forwards hover enter, move and exit to the hover effect, but only on pads, only when
     * mResType is 9 and only for pointer-class sources. Any exception is logged, and the event
     * still goes to super.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        try {
            if (CommonUtils2.getInstance().isPad() && mResType == 9
                && (event.source and InputDevice.SOURCE_CLASS_POINTER) != 0
            ) {
                val action = event.action
                val hoverEffect = mHoverEffect
                if (hoverEffect != null && (action == MotionEvent.ACTION_HOVER_ENTER
                            || action == MotionEvent.ACTION_HOVER_MOVE
                            || action == MotionEvent.ACTION_HOVER_EXIT)
                ) {
                    hoverEffect.dispatchHoverEvent(event)
                }
            }
        } catch (e: Exception) {
            ThemeLog.e(TAG, e.message)
        }
        return super.dispatchGenericMotionEvent(event)
    }

    @SuppressLint("RestrictedApi")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 拦截按键码 542 的抬起事件
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == 542) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Uses the same pad, type 9 and pointer-source gate as the hover path, here to forward down,
     * up, move and cancel. Exceptions thrown by the view hierarchy are logged and reported as not
     * handled, instead of crashing.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (CommonUtils2.getInstance().isPad() && mResType == 9
            && (event.source and InputDevice.SOURCE_CLASS_POINTER) != 0
        ) {
            val action = event.action
            val hoverEffect = mHoverEffect
            if (hoverEffect != null && (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_MOVE
                        || action == MotionEvent.ACTION_CANCEL)
            ) {
                hoverEffect.dispatchTouchEvent(event)
            }
        }
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            ExceptionLogger.logError(e, StringBuilder("dispatchTouchEvent e is "), TAG)
            false
        }
    }

    override fun getActivityTag(): String {
        return TAG
    }

    /**
     * Upper bound on instances of this activity: 1 in monkey mode, 2 below SDK 26, and 3
     * otherwise.
     */
    override fun maxSurviveNum(): Int {
        if (ThemeUtils.isMonkeyMode()) {
            ThemeLog.d(TAG, "----maxSurviveNum with officially, return!")
            return 1
        }
        return if (ThemeUtils.getAndroidSDKVersion() < 26) 2 else 3
    }

    override fun needCountOrReleaseSelf(): Boolean {
        return true
    }

    /**
     * Run per live instance while the base class counts activities. The count for this tag is
     * compared with the limit. If it has reached the limit, this instance finishes; otherwise the
     * count goes up by one. With a limit of 3, a stored count of 3 finishes the instance, while a
     * count of 2 becomes 3. The !! expects the base call to have put an entry for this tag.
     */
    override fun countOrReleaseSelf(
        activityList: MutableListIterator<WeakReference<Activity>>,
        activityNumMap: java.util.HashMap<String, Int>
    ) {
        super.countOrReleaseSelf(activityList, activityNumMap)
        var num = activityNumMap[getActivityTag()]!!
        if (num == maxSurviveNum()) {
            ThemeLog.i(TAG, "countOrReleaseSelf max num, finish self $this")
            finish()
        } else {
            activityNumMap[getActivityTag()] = ++num
        }
    }

    /**
     * Reads every intent extra into fields, builds or looks up the starting ThemeItem and fills
     * the first pages. Any exception inside finishes the activity. It can run a second time
     * through updateLocalData, so guards are needed against double registration and against
     * replacing mThemeItem.
     */
    fun initData(savedInstanceState: Bundle?) {
        mIntent = intent
        if (mIntent == null) {
            return
        }

        try {
            mResType = mIntent!!.getIntExtra("resType", 1)
            mFromNotification = mIntent!!.getBooleanExtra("fromNoti", false)
            mFromCpdNotification =
                mIntent!!.getBooleanExtra("fromCpdNotification", false)
            mListType = mIntent!!.getIntExtra("listType", 1)

            mPayed = mIntent!!.getBooleanExtra("payed", false)
            mIsFromSetting = mIntent!!.getBooleanExtra("fromSetting", false)
            mIsTryUse = mIntent!!.getBooleanExtra("tryuse", false)
            // A purchase that starts from the try-end dialog gets private window flags.
            // onResTryEndLoadingEventMessage later checks those flags to decide whether to finish.
            if (mIsTryUse) {
                ThemeLog.i(TAG, "initData : from try end dialog click buy res")
                HomeKeyUtils.addPrivateFlags(window)
            }
            mIsUseVipRes = mIntent!!.getBooleanExtra("useVipRes", false)
            mIsNotificationBuy = mIntent!!.getBooleanExtra("notificationBuy", false)
            mIsNotificationTryUse = mIntent!!.getBooleanExtra("notificationTryuse", false)
            mIsDownloadByOfficial = mIntent!!.getBooleanExtra("isDownloadByOfficial", false)
            mIsExchange = mIntent!!.getBooleanExtra("isExchange", false)
            mRedeemCode = mIntent!!.getStringExtra("redeemCode")
            ThemeLog.d(TAG, "initData : mRedeemCode is empty = " + TextUtils.isEmpty(mRedeemCode))
            mFrompkg = mIntent!!.getStringExtra("frompkg")
            // On pads and folds, a recreated instance takes position, page index and orientation
            // from the bundle, where onSaveInstanceState put them. Every other case takes the
            // starting position from the pos extra.
            if (savedInstanceState != null && (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())){
                mPos = savedInstanceState.getInt("mPos", 0)
                mPageIndex = savedInstanceState.getInt("mPageIndex", 1)
                mWasScreenLandscape = savedInstanceState.getBoolean("mScreenLandscape", VViewUtils.isScreenOrientationLand(this))
                if(CommonUtils2.getInstance().isFold()){
                    mWasInnerScreen = savedInstanceState.getBoolean("mInnerScreen", FoldScreenUtils.isInnerScreen())
                }
            }else{
                mPos = mIntent!!.getIntExtra("pos", -1)
            }
            ThemeLog.d(TAG, "initData : mPos = $mPos")
            mPform = mIntent!!.getIntExtra("pfrom", 0)
            ThemeLog.d(TAG, "initData : mPform = $mPform")
            val gatherInfo = ThemeUtils.getThemeSerializableExtra(mIntent, "gatherInfo")
            // Replaces the default only when the extra has the expected type. A missing or foreign
            // value leaves the empty DataGatherInfo in place.
            if (gatherInfo is DataGatherInfo) {
                mGatherInfo = gatherInfo
                ThemeLog.d(
                    TAG,
                    "initData : mGatherInfo = " + mGatherInfo.toString()
                )
            }

            val pageListInfoObj = ThemeUtils.getThemeSerializableExtra(mIntent, "pageListInfo")
            if (pageListInfoObj is PageListInfo) {
                mPageListInfo = pageListInfoObj
            }
            if (mDisposables == null) {
                mDisposables = io.reactivex.disposables.CompositeDisposable()
            }

            val resListInfo = ThemeUtils.getThemeSerializableExtra(mIntent, "listInfo")

            if (resListInfo is ResListInfo) {
                mListInfo = resListInfo
                // The list's start index becomes the online offset, so the first next-page request
                // continues where the caller's list stopped.
                mResListLoadInfo.resListCountOnline = resListInfo.startIndex
                ThemeLog.d(
                    TAG,
                    "initData : mListInfo = " + mListInfo.toString()
                )
            }

            var themeItem = ThemeUtils.getThemeSerializableExtra(mIntent, "themeItem")
            val action = mIntent!!.action
            // The local and online preview actions pass the item as separate string extras. A
            // ThemeItem is built from them only when resId or packageId is present. Otherwise the
            // serialized themeItem extra, if any, is kept.
            if (TextUtils.equals(action, "com.vivo.action.theme.localpreview")
                || TextUtils.equals(action, "com.vivo.action.theme.onlinepreview")
            ) {
                val resId = mIntent!!.getStringExtra("resId")
                val pkgId = mIntent!!.getStringExtra("packageId")
                val name = mIntent!!.getStringExtra("name")
                val traceInfo = mIntent!!.getStringExtra("traceInfo")
                widgetUseStat =
                    mIntent!!.getIntExtra("useStat", 100)
                if (widgetUseStat == 400
                    && mIntent!!.getIntExtra("hasBackedFromLoginPage", 0) != 1
                ) {
                    ThemeConstants.showVipLoginDialogMode = 2
                }

                val fromClock = mIntent!!.getBooleanExtra("fromClock", false)
                // Starts a local resource scan for this type if none has run yet, so local state
                // is available for the preview.
                if (!LocalScanManager.hasScan(mResType)) {
                    LocalItzLoader.startScanRes(mResType)
                }

                if (TextUtils.isEmpty(resId) && TextUtils.isEmpty(pkgId)) {
                    ThemeLog.v(
                        TAG,
                        "initData : params is empty: resId = $resId, pkgId = $pkgId, name = $name"
                    )
                } else {
                    themeItem = ThemeItem()
                    themeItem.resId = resId
                    themeItem.packageId = pkgId
                    themeItem.name = name
                    themeItem.category = mResType
                    themeItem.traceInfo = traceInfo
                    // Clock entries tag the gather info with cfrom 1111 and report a user entry
                    // unless the app was hot-activated. Every other preview-action entry uses 999
                    // and sets mFromPreviewAction, which onBackPressed passes to fromOutEntrance.
                    if (fromClock) {
                        mGatherInfo.cfrom = 1111
                        if (!ThemeConstants.sIsHotActivate) {
                            ThemeUtils.setStartPath(1, "")
                            DataGatherManager.getInstance().reportUserEnter(
                                1,
                                0L,
                                "",
                                7,
                                2
                            )
                        }
                    } else {
                        mGatherInfo.cfrom = 999
                        mFromPreviewAction = true
                    }
                }
            }

            // The font-detail action forces type 4 and looks the item up in the database by
            // package id, using resid with a default of "1". If it isn't found and no scan has
            // run, LoadLocalDataTask starts and initData returns early. The rest of setup then
            // happens in updateLocalData.
            if (TextUtils.equals(action, "com.vivo.action.theme.atomic.skills.font.detail")) {
                mResType = 4
                val resId = mIntent!!.extras!!.getString("resid", "1")
                mIsFromSetting = mIntent!!.extras!!.getBoolean("fromSetting", true)
                ThemeLog.nof(TAG, "initData : com.vivo.action.theme.atomic.skills.font.detail resId = $resId")
                themeItem = ResDbUtils.queryThemeItemByPkgId(this, mResType, resId)
                if (themeItem == null && !mIsLoadingLocalData && !LocalScanManager.hasScan(
                        mResType
                    )
                ) {
                    mIsLoadingLocalData = true
                    // Any earlier local task is detached and cancelled before the new one starts,
                    // so only the newest one can call updateLocalData.
                    if (mLocalDataTask != null) {
                        mLocalDataTask!!.resetCallback()
                        if (!mLocalDataTask!!.isCancelled) {
                            mLocalDataTask!!.cancel(true)
                        }
                    }
                    mLocalDataTask = LoadLocalDataTask(true, mResType, 1, null, this)
                    ThreadManager.getInstance().postTask(mLocalDataTask, arrayOf(""))
                    return
                }
            }

            if (mIntent!!.getBooleanExtra("isSearchResult", false)) {
                mFromSearchResult = true
            }
            if (mReceiverRegistrar == null) {
                mReceiverRegistrar = ConnectivityMonitor(this)
            }
            // Unregisters first if a registration is still active, so running initData again
            // leaves a single receiver bound for mResType.
            if (mReceiverRegistrar != null) {
                if (isReceiverRegistered) {
                    mReceiverRegistrar!!.unRegisterReceiver(this)
                    isReceiverRegistered = false
                }
                mReceiverRegistrar!!.registerReceiver(this, mResType)
                isReceiverRegistered = true
            }

            // With no item from the extras, the database or an earlier pass, there is nothing to
            // preview, so the activity finishes. An existing mThemeItem is never replaced on a
            // later pass.
            if (themeItem !is ThemeItem && mThemeItem == null) {
                finish()
            } else {
                if (mThemeItem == null) {
                    mThemeItem = themeItem as ThemeItem
                }

                var previewImgUrl: String? = null
                // A new request id and time are generated only when both are empty, so ids that
                // arrive with the item are kept.
                if (TextUtils.isEmpty(mThemeItem!!.requestId)
                    && TextUtils.isEmpty(mThemeItem!!.requestTime)
                ) {
                    val requestAiItem = RequestAiItem(true)
                    mThemeItem!!.requestId = requestAiItem.requestId
                    mThemeItem!!.requestTime = requestAiItem.requestTime
                }
                if (!TextUtils.isEmpty(mThemeItem!!.bannerId)) {
                    mThemeItem!!.thumbnail = ""
                }
                if (mSourceType == -1) {
                    mSourceType = mThemeItem!!.resSourceType
                }
                // A non-inner item that arrives with list type 1 moves to list type 2.
                if (mListType == 1
                    && !mThemeItem!!.isInnerRes
                ) {
                    mListType = 2
                }
                if (mResThemeItemList == null) {
                    mResThemeItemList = ArrayList()
                }
                // The first preview path is the default. AI fonts and inner category-105 items use
                // the first preview URL. Non-inner category-105 items on ROM 15 use the first URL
                // whose name matches a pattern chosen by supportMatting(). If nothing matches, the
                // default stays.
                previewImgUrl = mThemeItem!!.firstPreviewImagePath
                if (((mThemeItem!!.isAiFont
                            || mThemeItem!!.category == 105 && mThemeItem!!.isInnerRes)
                        && mThemeItem!!.previewUrlList != null && mThemeItem!!.previewUrlList.size > 0)
                ) {
                    previewImgUrl = mThemeItem!!.previewUrlList[0]
                } else {
                    if (mThemeItem!!.category == 105 && !mThemeItem!!.isInnerRes
                        && mThemeItem!!.previewUrlList != null && mThemeItem!!.previewUrlList.size > 0
                        && OsVersionUtils.isSystemRom15Version()
                    ) {
                        val previewUrlList = mThemeItem!!.previewUrlList
                        for (url in previewUrlList) {
                            if (ThemeUtils.supportMatting() == 1) {
                                if (url.contains("preview_lockscreen_deep")) {
                                    previewImgUrl = url
                                    break
                                }
                            } else if (url.contains("preview_lockscreen_2")) {
                                previewImgUrl = url
                                break
                            }
                        }
                    }
                }

                ThemeLog.d(TAG, "initData firstPreviewImagePath=" + previewImgUrl)

                // Category 16 stores the background path and hue joined by "?". Category 9 appends
                // a second image after a comma: the portrait URI on folds, or the first landscape
                // URL on pads. For example, "a.jpg" and "b.jpg" become "a.jpg,b.jpg".
                if (mThemeItem!!.category == 16) {
                    previewImgUrl =
                        mThemeItem!!.previewBackgroundPath + "?" + mThemeItem!!.previewBackgroundHue
                } else if (mThemeItem!!.category == 9) {
                    if (CommonUtils2.getInstance().isFold()
                        && URLUtil.isNetworkUrl(mThemeItem!!.portraitPreviewUris)
                    ) {
                        ThemeLog.d(
                            TAG,
                            "initData mThemeItem.getPortraitPreviewUris() + " + mThemeItem!!.portraitPreviewUris
                        )
                        previewImgUrl += "," + mThemeItem!!.portraitPreviewUris
                    } else if (CommonUtils2.getInstance().isPad() && mThemeItem!!.previewLandUrl != null
                        && !mThemeItem!!.previewLandUrl.isEmpty() && URLUtil.isNetworkUrl(
                            mThemeItem!!.previewLandUrl[0]
                        )
                    ) {
                        val previewLandUrls = mThemeItem!!.previewLandUrl
                        ThemeLog.d(
                            TAG,
                            "initData previewLandUrls=$previewLandUrls"
                        )
                        previewImgUrl += "," + previewLandUrls[0]
                    }
                }

                // The key is the package id, or the resId when there is no package id, followed by
                // "_" and the category. For example, package "abc" in category 9 gives "abc_9". A
                // URL is stored only if the key holds nothing yet, so the first saved image stays.
                val hasPackageId = !TextUtils.isEmpty(mThemeItem!!.packageId)
                ThemeLog.i(TAG, "initData firstPreviewImagePath == $previewImgUrl")
                val previewImgKey = "${if (hasPackageId) {
                    mThemeItem!!.packageId
                } else {
                    mThemeItem!!.resId
                }}_${mThemeItem!!.category}"
                val previewImg = SharedPrefUtils.getPreviewImg(previewImgKey, "")
                ThemeLog.i(TAG, "initData previewImg == $previewImg")
                if (TextUtils.isEmpty(previewImg) && !TextUtils.isEmpty(previewImgUrl)) {
                    SharedPrefUtils.savePreviewImgSync(previewImgKey, previewImgUrl, false)
                }
                // Runs before initView creates the adapter, so the starting pages are already in
                // the list when the pager first binds.
                getViewPagerList()
            }
            mNm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Turned off again in onDestroy. That call checks isInitialized, because an early
            // return or an exception can skip this line.
            ToastUtils.setToastRateLimitEnabled(mNm, true)
        }catch (e: Exception){
            ThemeLog.i(TAG, "initData : error = " + e.message)
            finish()
        }
    }

    /**
     * Creates the hover effect for pads with type 9 and refreshes system UI. For inner type-4
     * items on ROM 15, the flag set below lays the window out edge to edge on folds and uses a
     * light status bar outside night mode.
     */
    fun setupWindowFlags(){
        if((CommonUtils2.getInstance().isPad() &&
                    mResType == 9)){
            mHoverEffect = HoverEffect(window.decorView as ViewGroup).apply {
                setHoverEventHelper(MultiShadowHelper(this@ImmersionResPreviewActivity))
            }
        }
        var isNightPearlPage = false
        val theme = mThemeItem
        if (mResType == 4 &&
            OsVersionUtils.isSystemRom15Version()
        ) {
            if (theme!=null&&theme.isInnerRes) {
                isNightPearlPage = true
            }
        }
        WindowStyleUtils.getInstance()
            .refreshSystemUI(this, false)
        // Edge-to-edge setup: no layout limits, decor not fitted to system windows on Android R or
        // later, and system bar backgrounds drawn by the window. Exceptions are only logged.
        if (CommonUtils2.getInstance().isFold() && isNightPearlPage) {
            try {
                val window = window
                if (window != null) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    )
                    if(ThemeUtils.isAndroidRorLater()){
                        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
                    }
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
            } catch (e: Exception) {
                androidx.compose.material.ripple.n_2.w("setFoldFontWindowFlag error: ", e, TAG)
            }
        }
        if (isNightPearlPage && !ThemeUtils.isNightMode()) {
            val window = window
            if (window != null) {
                val decorView: View = window.getDecorView()
                decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )
            }
        }
    }

    /**
     * Reflection reaches ViewPager2's internal RecyclerView, gives it a fixed id and raises its
     * touch slop by half. A default slop of 16 px, for example, becomes 24, so small vertical
     * moves don't turn pages. If reflection fails, the error is logged and the default slop stays.
     */
    fun initView(savedInstanceState: Bundle?) {
        mViewPager2 = findViewById(R.id.immersion_res_view_paper2)
        mViewPager2?.apply {
            // 反射修改识别区域范围
            try {
                val fieldRV: Field? = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                fieldRV?.setAccessible(true)
                val recyclerView = fieldRV?.get(this) as RecyclerView
                recyclerView.id = R.id.immersion_viewpager_recyclerview
                val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
                touchSlopField.setAccessible(true)
                val mTouchSlop = touchSlopField.get(recyclerView) as Int
                touchSlopField.set(recyclerView, (mTouchSlop * 1.5).toInt())
            } catch (e: Exception) {
                ThemeLog.e(TAG, "initView: error", e)
            }
            setPageTransformer(BlankPageTransformer())
            // Keeps one neighbour page on each side, and a cache size of 0 stops detached page
            // views from being held on top of that.
            offscreenPageLimit = 1
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(0)
            mPagerAdapter = ImmersionPreviewPagerAdapter(this@ImmersionResPreviewActivity, this@ImmersionResPreviewActivity)
            adapter = mPagerAdapter
            registerOnPageChangeCallback(mPageChangeListener)
            // Jumps to the caller's position without animation, but only when the caller's list
            // was used. A single-item source starts at page 0.
            if (mUseListData) { setCurrentItem(mPos, false) }
            // After recreation on pads or folds, the restored list is already in
            // mResThemeItemList, so the adapter is notified and the saved position is applied.
            if (savedInstanceState != null
                && (CommonUtils2.getInstance().isPad() ||
                        CommonUtils2.getInstance().isFold())) {
                mPagerAdapter?.notifyDataSetChanged()
                setCurrentItem(mPos, false)
            }
            AccessibilityUtils2.setViewNoAccessibility(mViewPager2)
        }
    }

    /**
     * Fills the pager list, in priority order: a single page for items that don't slide, the
     * caller's shared list, the ViewModel copy kept across recreation, and finally the current
     * item plus a recommendation request. Each source returns once it has filled the list.
     */
    fun getViewPagerList() {
        if (mThemeItem == null) return

        if (!ThemeUtils.isImmersionPreviewNeedSlide(mThemeItem)) {
            // Only adds to an empty list, so running initData again doesn't duplicate the page.
            if (mResThemeItemList != null && mResThemeItemList!!.size <= 0) {
                mResThemeItemList!!.add(mThemeItem!!)
            }
            return
        }
        mUseListData = shouldUseListData()
        com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("getViewPagerList: useListData == ", mUseListData, TAG)
        // The shared list is copied and then filtered, so changes to SharedListHolder later don't
        // change the pages. If it is empty or null, the next path is tried.
        if (mUseListData) {
            val useListData = SharedListHolder.sharedList
            if (useListData != null && useListData.isNotEmpty()) {
                mResThemeItemList!!.clear()
                mResThemeItemList!!.addAll(ArrayList(useListData))
                ThemeUtils.filterWallpaperOnlineListInPreview(mResThemeItemList)
                return
            }
        }
        mUseListData = false
        if((CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold())&&
            mViewModel.getResThemeItemListValue()!=null&&
            !mViewModel.getResThemeItemListValue().isEmpty()){
            // The ViewModel copy is reused unless orientation is the same and the inner-screen
            // state has changed. For example, unfolding a fold without rotating skips the copy and
            // reloads from the current item.
            if (!(mWasScreenLandscape == VViewUtils.isScreenOrientationLand(this@ImmersionResPreviewActivity)
                        &&  mWasInnerScreen != FoldScreenUtils.isInnerScreen())){
                mResThemeItemList!!.addAll(ArrayList(mViewModel.getResThemeItemListValue()))
                return
            }
        }

        if (mResThemeItemList != null && mResThemeItemList!!.size <= 0) {
            mResThemeItemList!!.add(mThemeItem!!)
        }
        // Starts paging from the current item. updateRelateInfo receives what the task returns.
        getRecommendDetailsData()
    }

    /**
     * Decides whether pages come from the caller's list. Lite devices never do. Folds with type 2
     * and search results always do, as does type 9 with list type 1. Any other case follows the
     * strategy map for the list id, where only a value of exactly 1 selects the list.
     */
    fun shouldUseListData(): Boolean {
        if (mListInfo == null) {
            return false
        }

        if (CommonUtils2.getInstance().isLite()) {
            return false
        }

        if ((CommonUtils2.getInstance().isFold() && mResType == 2) ||
            mFromSearchResult
        ) {
            return true
        }

        if(mResType == 9
            && mListInfo.listType == 1) {
            return true
        }

        val config = ThemeConstants.detailSlideResourceStrategyMap.get(mListInfo.listId)
        return config != null && config > 0 && config == 1
    }

    fun getResThemeItemListSize(): Int {
        return mResThemeItemList?.size?: 0
    }

    /**
     * A successful request 101 either shows a snack bar for list types 2 and 9, or returns a
     * success result and finishes. Any OK result then tries to pass a comment count to the current
     * page. Null data throws inside the try and is only logged. A count of -1 is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 101) {
            ThemeLog.d(TAG, "new pair apply success")
            val resType = mListInfo.resType
            if (resType == 2 || resType == 9) {
                ThemeLog.d(TAG, "show snack bar")
                ThemeEditorSnackBarUtils.showThemeEditorApplyResultSnackBar(
                    this,
                    findViewById<View>(R.id.root_view_immersion_activity), isFromSetting()
                )
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra("KEY_NEW_PAIR_APPLY_SUCCESS", "KEY_NEW_PAIR_APPLY_SUCCESS")
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
        if (resultCode == RESULT_OK) {
            try {
                val commentNum = data!!.getIntExtra("commentNum", 0)
                val isAddComment = data.getBooleanExtra("isAddComment", false)
                if (commentNum != -1) {
                    val currentFragment = getCurrentFragment()
                    if (currentFragment is ImmersionResBasePreview) {
                        currentFragment.upCommentNum(commentNum, isAddComment)
                    }
                }
            } catch (e: Exception) {
                androidx.compose.material.ripple.n_2.w("error ", e, TAG)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            // On folds and pads, work is deferred through the pager's message queue, so it runs
            // after the configuration change has been handled.
            mViewPager2?.post(androidx.compose.material.ripple.m_2(7, this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle notices go out on EventBus so that subscribers can react to this screen
        // pausing and resuming.
        EventBus.getDefault().post(ImmersionResPreviewActivityMessage("ImmersionResPreviewActivity.onPause"))
    }

    override fun onResume() {
        super.onResume()
        if(CommonUtils2.getInstance().isPad()){
            if(mHoverEffect!=null&&mResType == 9){
                // The hover effect is refreshed on resume only for pads with type 9, the only case
                // in which it exists.
                mHoverEffect?.updateEffectState()
            }
        }
        ThemeUtils.setRefreshAllSyriBexPageDataMark(TAG, mResType)
        EventBus.getDefault().post(ImmersionResPreviewActivityMessage("ImmersionResPreviewActivity.onResume"))
    }

    /**
     * After a successful try-use load, reads the window's private flag bits by reflection. It
     * tries the first field name and falls back to privateFlags. If every bit of the home-key flag
     * is set, the activity finishes. For example, flags 0b1010 contain a flag of 0b0010. If the
     * first attempt throws, privateFlags is read directly as a second attempt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResTryEndLoadingEventMessage(message: ResTryEndLoadingEventMessage) {
        if (message.success && mIsTryUse) {
            var hasHomeKeyFlag = false
            try {
                // 优先读取 vivoPrivateFlags，不存在时读取 privateFlags
                val attributes = window.attributes
                var field = ReflectionUnit.maybeGetField(attributes.javaClass, "vivoPrivateFlags")
                if (field == null) {
                    ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : vivoPrivateFlags field not found")
                    field = ReflectionUnit.maybeGetField(attributes.javaClass, "privateFlags")
                }
                val flags = field!!.get(attributes) as Int
                val homeKeyFlag = HomeKeyUtils.getHomeKeyFlag()
                val containsFlag = (flags and homeKeyFlag) == homeKeyFlag
                ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : vivoPrivateFlags has contains = $containsFlag")
                if (containsFlag) {
                    ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : finish cur activity")
                    finish()
                }
            } catch (e: Exception) {
                androidx.compose.material.ripple.n_2.w("vivoPrivateFlags exception : ", e, TAG)
                try {
                    val attributes = window.attributes
                    val flags = ReflectionUnit.maybeGetField(attributes.javaClass, "privateFlags")
                        .get(attributes) as Int
                    val homeKeyFlag = HomeKeyUtils.getHomeKeyFlag()
                    if ((flags and homeKeyFlag) == homeKeyFlag) {
                        hasHomeKeyFlag = true
                    }
                    ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : privateFlags has contains = $hasHomeKeyFlag")
                    if (hasHomeKeyFlag) {
                        ThemeLog.i(TAG, "onResTryEndLoadingEventMessage : finish cur activity")
                        finish()
                    }
                } catch (e1: Exception) {
                    androidx.compose.material.ripple.n_2.w("vivoPrivateFlags exception : ", e1, TAG)
                }
            }
        }
    }

    /**
     * An oversized bundle is cleared, and that also drops what super saved. On pads and folds, the
     * position, page index and screen state are then written. The list goes to the ViewModel as a
     * copy, so the bundle stays small and clearing mResThemeItemList in onDestroy leaves the saved
     * pages intact.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if(ThemeUtils.isBundleTooLarge(outState)){
            outState.clear()
            ThemeLog.d(TAG, "onSaveInstanceState bundle clear")
        }
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()){
            outState.putInt("mPos", mViewPager2!!.currentItem)
            outState.putInt("mPageIndex", mPageIndex)
            outState.putBoolean("mScreenLandscape", VViewUtils.isScreenOrientationLand(this))
            if (CommonUtils2.getInstance().isFold()){
                outState.putBoolean("mInnerScreen", FoldScreenUtils.isInnerScreen())
            }
            if (mResThemeItemList != null) {
                mViewModel.setResThemeItemList(ArrayList(mResThemeItemList!!))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs first because getCurrentFragment needs mViewPager2 and mPagerAdapter, which are
        // torn down below.
        getCurrentFragment()?.apply {
            if(this is ImmersionResBasePreview){
                this.clearDestroy()
            }
        }
        EventBus.getDefault().unregister(this)

        // Puts back the login dialog mode that initData switched to 2 for use stat 400.
        if (ThemeConstants.showVipLoginDialogMode == 2) {
            ThemeConstants.showVipLoginDialogMode = 1
        }
        if (::mNm.isInitialized) {
            ToastUtils.setToastRateLimitEnabled(mNm, false)
        }

        // Detaching the callback, transformer and adapter stops the pager from holding this
        // activity and its page fragments after destroy.
        if (mViewPager2 != null) {
            mViewPager2!!.unregisterOnPageChangeCallback(mPageChangeListener)
            mViewPager2!!.setPageTransformer(null)
            mViewPager2!!.adapter = null
            mViewPager2!!.removeAllViews()
        }
        if (mDisposables != null) {
            mDisposables!!.dispose()
            mDisposables = null
        }
        if (mReceiverRegistrar != null) {
            mReceiverRegistrar!!.unRegisterReceiver(this)
            mReceiverRegistrar = null
        }

        // Callbacks are cleared before cancelling, so results that arrive after destroy don't
        // touch the list or the adapter.
        if (mDetailsDataTask != null) {
            mDetailsDataTask!!.setCallbacks(null)
            if (!mDetailsDataTask!!.isCancelled) {
                mDetailsDataTask!!.cancel(true)
            }
        }

        if (mResListTask != null) {
            mResListTask!!.setCallback(null)
            mResListTask!!.cancel()
        }

        if (mPagerAdapter != null) {
            mPagerAdapter!!.release()
            mPagerAdapter = null
        }

        if (mResThemeItemList != null) {
            mResThemeItemList!!.clear()
            mResThemeItemList = null
        }

        if (CommonUtils2.getInstance().isPad() && mHoverEffect!=null) {
            mHoverEffect!!.destroyEffect()
        }

        mDetailsDataTask = null
        mResListTask = null
        mThemeItem = null
    }

    /**
     * Back is consumed first by a one-shot fragment, then by the current page. Source type 5
     * relaunches the main theme route with CLEAR_TOP. Outside entrances other than type 6 cancel
     * and finish the whole task affinity. Type 401 reports a push back click. In every case that
     * isn't consumed, the current item's back click is reported and super runs.
     */
    override fun onBackPressed() {
        if (hideOneShotFragment()) return
        getCurrentFragment()?.apply {
            if (this is ImmersionResBasePreview && onBackPressed()) return
        }
        if(mSourceType == 5){
            val intent = Intent(this, RouteNavigator.getRouteClass("/BizCommonUI/Theme"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            try {
                startActivity(intent)
                finish()
            } catch (e: Exception) {
                ExceptionLogger.logError(e, StringBuilder("onBackPressed: error = "), TAG)
            }
        }else if (ThemeUtils.fromOutEntrance(mSourceType, mFromPreviewAction) && mSourceType != 6) {
            setResult(RESULT_CANCELED)
            finishAffinity()
        } else if (mSourceType == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick()
        }

        mResThemeItemList?.let {
            mViewPager2?.let { vp ->
                val index = vp.currentItem
                // Checks the bounds, so an index past the end of the list is skipped rather than
                // throwing.
                if (it.size > index) {
                    val item: ThemeItem? = it[index]
                    if (item != null) {
                        VivoDataReporter.getInstance().reportImmersionResPreviewBackClick(item)
                    }
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * Shows the mobile-data toast only when the callback is about the item being previewed and
     * free data traffic isn't available.
     */
    override fun onMobileConnectedToast(resId: String?) {
        LogHelper.logVerboseString("onMobileConnectedToast resId:", resId, TAG)
        mThemeItem?.let {
            if (TextUtils.equals(resId, it.resId)) {
                if (!BusinessAbilityHelper.freeDataTraffic()) {
                    ToastUtils.showMobileConnectedToast()
                }
            }
        }
    }

    override fun onTaskCancelled() {
    }

    /**
     * Records whether more related items exist, which hasMoreData reads. A non-empty batch is
     * appended and the adapter notified, unless the activity is finishing.
     */
    override fun updateRelateInfo(items: ArrayList<ThemeItem>?, hasRelateInfo: Boolean) {
        mbHasRelateInfo = hasRelateInfo
        if (items != null && items.size > 0 && !isFinishing) {
            if(mResThemeItemList == null)mResThemeItemList = ArrayList()
            mResThemeItemList?.addAll(items)
            mPagerAdapter?.notifyDataSetChanged()
        }
    }

    override fun useVivoCommonTitle(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The hover pointer follows window focus, but only where the hover effect exists: pads
        // with type 9.
        if (CommonUtils2.getInstance().isPad() && mResType == 9) {
            if(mHoverEffect!=null){
                mHoverEffect!!.resetPointer(hasFocus)
            }
        }
    }

    /**
     * The current page is always told about the change. When the previous type is 0 and the new
     * one isn't, a list with at most one page reloads from scratch. A longer list loads the next
     * page if the current page is within the last three and more data exists. For example, with 20
     * pages, index 17 loads and index 16 doesn't.
     */
    override fun onNetworkChange(netType: Int, newNetType: Int) {
        getCurrentFragment()?.apply {
            if (this is ImmersionResBasePreview) {
                onNetworkChange(netType, newNetType)
            }
        }
        if(netType==0 &&
            newNetType!=0
        ){
            mResThemeItemList ?: run { mResThemeItemList = ArrayList() }
            var currentItem = 0
            if (mViewPager2 != null) {
                currentItem = mViewPager2!!.currentItem
            }
            mResThemeItemList ?: run { mResThemeItemList = ArrayList() }
            if(mResThemeItemList!!.size <= 1){
                getViewPagerList()
            }else{
                if (hasMoreData() && currentItem >= mResThemeItemList!!.size - 3&&
                    ThemeUtils.isImmersionPreviewNeedSlide(mThemeItem)) {
                    loadNextPageData()
                }
            }
        }
    }

    /**
     * Appends only the ThemeItem entries of a loaded batch and skips other components. The list is
     * filtered again before the adapter is notified.
     */
    fun onDataLoadSucceed(components: DoubleArrayList<ComponentVo>) {
        ThemeLog.i(TAG, "onDataLoadSucceed: data size is " + components.size)

        for (item in components) {
            if (item is ThemeItem) {
                mResThemeItemList!!.add(item)
            }
        }
        ThemeUtils.filterWallpaperOnlineListInPreview(mResThemeItemList)
        mPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * List-data mode with page info uses either the set-id request or the tab request. Each
     * disposes the previous request and registers the new one in mDisposables. If neither applies,
     * it returns without loading. Otherwise a resource-list URL is built and GetResListTask runs.
     * Single-item mode asks for more recommendations instead.
     */
    fun loadNextPageData() {
        ThemeLog.d(TAG, "start load next page data")
        if (mUseListData) {
            if (mPageListInfo != null && mListInfo != null) {
                if (!mListInfo!!.hasMore) {
                    ThemeLog.d(TAG, "mResListInfo.hasMore is false, return.")
                    return
                }

                if (!TextUtils.isEmpty(mPageListInfo!!.setId)) {
                    ThemeLog.d(TAG, "getMoreWallpaperListWithNewUrl")
                    if (requestDisposable != null && !requestDisposable!!.isDisposed) {
                        requestDisposable!!.dispose()
                    }

                    val result = DoubleArrayList<ComponentVo>()
                    val requestAiItem = RequestAiItem(true)
                    val listType = mListInfo!!.listType
                    // List type 4 queries with 102, type 5 with 0 and every other type with 103.
                    // Waterfall lists use layout 13 and the rest use layout 1.
                    val queryType = if (listType == 4) 102 else if (listType == 5) 0 else 103
                    val layoutType = if (mListInfo!!.isWaterfallList) 13 else 1
                    requestDisposable = NetworkUtils.getInstance().requestListData(
                        ThemeUriUtils.getInstance().getQueryPageListUrl(
                            mListInfo, mThemeItem!!.category,
                            mPageListInfo!!.setId, layoutType, mPageListInfo!!.pageIndex,
                            queryType,
                            requestAiItem, ""
                        ),
                        requestAiItem, mListInfo,
                        mPageListInfo!!,
                        result,
                        DoubleListLoadListener(this, result), false
                    )
                    mDisposables!!.add(requestDisposable!!)
                } else if (mPageListInfo!!.mTabComponentVo != null) {
                    ThemeLog.d(TAG, "getMorePaperListUnderTabPage")
                    if (requestDisposable != null && !requestDisposable!!.isDisposed) {
                        requestDisposable!!.dispose()
                    }
                    val result = DoubleArrayList<ComponentVo>()
                    val requestAiItem = RequestAiItem(true)
                    val requestUrl = TabListPresenter.getRequestUrl(mPageListInfo!!.mTabComponentVo,
                        mPageListInfo!!.startIndex, requestAiItem, mListInfo)
                    requestDisposable = NetworkUtils.getInstance().requestTabItemListData(
                        requestUrl, requestAiItem,
                        mListInfo,
                        mPageListInfo!!, result, PreviewLoadCallback(this, result)
                    )
                    mDisposables!!.add(requestDisposable!!)
                }
                return
            } else if (mListInfo == null) {
                return
            }
            val itemRequestId = RequestAiItem(true)
            androidx.profileinstaller.c_2.v(
                StringBuilder("loadNextPageData start. hasMore  is "), mListInfo!!.hasMore, TAG
            )

            var startUrl = ""
            // The URL depends on resourceListType: 1 uses the set id and an online offset with a
            // page size of 30, 2 uses search recommendations, 3 uses search with searchPageIndex,
            // and 4 uses the sub-list. For other types, subListType 16 or 12 picks a sub-list URL,
            // and any other subtype leaves the URL empty, so no request starts.
            when (mListInfo!!.resourceListType) {
                1 -> {
                    startUrl = ThemeUriUtils.getInstance().getResourceListUri(
                        mListInfo!!.setId,
                        mListInfo, mResListLoadInfo.resListCountOnline,
                        30, itemRequestId
                    )
                }
                2 -> {
                    val setId = BusinessAbilityHelper.getSetId(ThemeApp.getInstance(),
                        mListInfo!!.resType)
                    val keyword = mGatherInfo.keyword
                    startUrl = ThemeUriUtils.getInstance().getSearchRecommendResListUri(
                        mListInfo!!.resType, setId,
                        keyword, mResListLoadInfo.resListCountOnline, mGatherInfo.cfrom,
                        itemRequestId
                    )
                }
                3 -> {
                    val setId = BusinessAbilityHelper.getSetId(ThemeApp.getInstance(),
                        mListInfo!!.resType)
                    val keyword = mGatherInfo.keyword
                    startUrl = ThemeUriUtils.getInstance().getSearchResListUri(
                        mListInfo!!.resType, setId, keyword, mListInfo!!.searchPageIndex,
                        mGatherInfo.cfrom, itemRequestId, mListInfo!!.correctErrorSearchItem,
                        mListInfo!!.label
                    )
                }
                4 -> {
                    startUrl = ThemeUriUtils.getInstance().getSubResListUri(
                        mListInfo, mListInfo,
                        mResListLoadInfo.resListCountOnline, itemRequestId
                    )
                }
                else -> {
                    when (mListInfo!!.subListType) {
                        16 -> {
                            startUrl = ThemeUriUtils.getInstance().getSubResListUri(
                                mListInfo,
                                mListInfo, mResListLoadInfo.resListCountOnline, itemRequestId
                            )
                        }
                        12 -> {
                            startUrl = ThemeUriUtils.getInstance().getSubResListUri(
                                mListInfo,
                                null, mResListLoadInfo.resListCountOnline, itemRequestId
                            )
                        }
                    }
                }
            }
            androidx.profileinstaller.c_2.q("loadNextPageData: uri = ", startUrl, TAG)

            // The old task is detached and cancelled even when no new one is started below.
            if (mResListTask != null) {
                mResListTask!!.setCallback(null)
                mResListTask!!.cancel()
            }

            if (!TextUtils.isEmpty(startUrl) && mListInfo!!.hasMore) {
                mResListTask = GetResListTask(
                    mListInfo!!,
                    mGatherInfo.cfrom,
                    false, false, itemRequestId
                )
                mResListTask?.setActivity(this)
                // Passing the shared load info lets each task add to the same onlineList, which
                // updateResList reads from mCurrentAddPos onward.
                mResListTask?.initList(mResListLoadInfo)
                mResListTask?.setCallback(this)
                try {
                    mResListTask?.execute(startUrl)
                } catch (e: Exception) {
                    ExceptionLogger.logError(e, StringBuilder("loadNextPageData: error = "), TAG)
                }
            }
            return
        }
        getRecommendDetailsData()
    }

    override fun isFromSetting(): Boolean {
        // Reads the flag from the list info, not from mIsFromSetting, which initData fills from
        // the intent.
        return mListInfo.fromSetting
    }

    /**
     * Posts a recommendation task for the current item on the thread manager, then increments
     * mPageIndex. The first call requests page 1, the next page 2, and so on. An earlier task is
     * detached and cancelled first.
     */
    fun getRecommendDetailsData() {
        val requestAiItem = RequestAiItem(true)
        if (mDetailsDataTask != null) {
            mDetailsDataTask!!.setCallbacks(null)
            if (!mDetailsDataTask!!.isCancelled) {
                mDetailsDataTask!!.cancel(true)
            }
        }
        mDetailsDataTask = GetRecommendDetailsTask(
            mThemeItem!!.category,
            requestAiItem, mThemeItem, mPageIndex
        )
        mDetailsDataTask!!.setCallbacks(this)
        ThreadManager.getInstance().postTask(mDetailsDataTask, arrayOf<String>())
        mPageIndex++
    }

    /**
     * On success, searchPageIndex goes up for the search URL, and only the entries past
     * mCurrentAddPos are appended. For example, if onlineList grows from 30 to 60 entries, indices
     * 30 to 59 are added and the position becomes 60. A failure changes nothing.
     */
    override fun updateResList(success: Boolean, info: ResListInfo, extra: String?, uri: String?) {
        StatusLogger.logStatus("updateResList, status is ", success, TAG)
        if (success) {
            mListInfo?.let { it.searchPageIndex++ }
            if (mResThemeItemList != null) {
                val onlineList = mResListLoadInfo.onlineList
                if (!onlineList.isEmpty() && onlineList.size > mCurrentAddPos) {
                    val resList = ArrayList(onlineList)
                    ThemeLog.i(TAG, "updateResList: mCurrentAddPos = $mCurrentAddPos  size = ${resList.size}")
                    val subList = resList.subList(mCurrentAddPos, resList.size)
                    mResThemeItemList!!.addAll(subList)
                    mCurrentAddPos = resList.size
                    ThemeUtils.filterWallpaperOnlineListInPreview(mResThemeItemList)
                    mPagerAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onHandleActivityCanRelease(): Boolean {
        return true
    }

    /**
     * Looks up the fragment by the "f" plus item id tag that ViewPager2's FragmentStateAdapter
     * gives its pages. It returns null when the pager or adapter is missing, when the page isn't
     * attached yet, or on any exception.
     */
    fun getCurrentFragment(): Fragment? {
        try {
            if (mViewPager2 != null && mPagerAdapter != null) {
                val itemId = mPagerAdapter!!.getItemId(mViewPager2!!.currentItem)
                return supportFragmentManager.findFragmentByTag("f$itemId")
            }
        } catch (e: Exception) {
            ExceptionLogger.logError(e, StringBuilder("getCurrentFragment: error = "), TAG)
        }
        return null
    }

    fun freeCpdPoolSize(): Int{
        return freeCpdPool.size
    }

    fun hasCpdPoolExistence(packageId: String): Boolean{
        return freeCpdPool.contains(packageId)
    }

    fun removeFreeCpdPool(packageId: String, name: String) {
        // Removes only the first matching entry. An id that was added twice stays in the pool
        // once.
        freeCpdPool.remove(packageId)
        androidx.profileinstaller.c_2.D(
            StringBuilder("removeFreeCpdPool: free cpd pool").append(freeCpdPool.toString())
                .append(" remove = ").append(packageId).append(" name = "), name, TAG
        )
    }

    fun previewClick() {
        getCurrentFragment()?.apply {
            if (this is ImmersionResBasePreview) {
                resPreviewClick()
            }
        }
    }

    fun setScrollable(scrollable: Boolean) {
        // Turns off user swipes only. Calls to setCurrentItem still move the pager.
        mViewPager2?.isUserInputEnabled = scrollable
    }

    /**
     * List data has more only while the list info says so and the list id isn't 12. Single-item
     * data relies on the flag from the last updateRelateInfo.
     */
    fun hasMoreData(): Boolean {
        return if (mUseListData) {
            //当前详情页数据源为资源列表
            mListInfo != null && mListInfo!!.hasMore &&
                    mListInfo!!.listId != 12
        }else{
            //当前详情页数据源为单个资源
            mbHasRelateInfo
        }
    }

    /**
     * The results are ignored. Clearing the flag and then rerunning initData, setupWindowFlags and
     * initView with no saved state completes the setup that the font-detail path deferred.
     */
    override fun updateLocalData(results: ArrayList<ArrayList<ThemeItem>>?) {
        mIsLoadingLocalData = false
        initData(null)
        setupWindowFlags()
        initView(null)
    }

    /**
     * Asks the current page. The answer is false when there is no page or it isn't an
     * ImmersionResBasePreview.
     */
    fun hasHalfPage(): Boolean{
        getCurrentFragment()?.apply {
            if(this is ImmersionResBasePreview){
                return hasHalfPage()
            }
        }
        return false
    }

    /**
     * Always false, so onBackPressed goes on to ask the current page.
     */
    override fun hideOneShotFragment(): Boolean {
        return false
    }
}
