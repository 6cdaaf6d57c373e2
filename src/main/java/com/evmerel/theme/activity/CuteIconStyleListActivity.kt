/*
 * Shows a grid of icon styles opened from settings: system styles fetched through a bound service
 * callback, then a "downloaded" header followed by locally downloaded styles. It keeps that list
 * in step with resource change events received over EventBus. onCreate finds the views, registers
 * for events and connects the service. Outside overseas builds it also starts loadData; overseas
 * builds load only once the agreement, privacy and permission dialogs are settled through
 * permissionHandle, releaseUserInstructionsDialog and onDialogResult. The more-styles button goes
 * through gotoOnlineList, and list work runs on an activity-owned main scope that onDestroy
 * cancels.
 */
package com.evmerel.theme.activity

import app.account.BusinessAbilityHelper
import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import app.blur.BlurConfig
import ui.callback.DialogCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.evmerel.individualize.search.Indexable
import com.evmerel.individualize.service.OfficialThemeService
import com.evmerel.theme.DataGather.DataGatherUtils
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.IxtaVoServiceManager
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.adapter.AdapterItem
import com.evmerel.theme.adapter.ContentResItem
import com.evmerel.theme.adapter.Header
import com.evmerel.theme.adapter.IconStyleAdapter
import com.evmerel.theme.adapter.MultiIconStyleRecyclerViewAdapter.IconStyleViewHolder
import com.evmerel.theme.base.LocalItzLoader
import com.evmerel.theme.base.LocalScanManager
import com.evmerel.theme.bean.ExposeBean
import com.evmerel.theme.common.ThemeResUtils
import com.evmerel.theme.cuteui.R
import com.evmerel.theme.eventbus.OnlineContentChangeMessage
import com.evmerel.theme.eventbus.ResChangedEventMessage
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.os.app.VivoBaseActivity
import com.evmerel.theme.os.utils.TorviRiaUtils
import com.evmerel.theme.os.utils.ThemeAppIconManager
import app.ixtavo.IxtaVoClientCallback
import com.evmerel.theme.ixtavo.model.ResItem
import com.evmerel.theme.splash.CallbackClickableSpan
import com.evmerel.theme.splash.SpanClickListener
import com.evmerel.theme.task.LoadLocalDataTask
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.IconStyleUtils
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.GlobalSettingsUtils
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.widget.ShadowLayout
import com.torviria.core.utils.VBlurUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VNavigationBarUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.recyclerview.VGridRecyclerView
import com.torviria.widget.toolbar.VToolbar
import com.vivo.springkit.nestedScroll.NestedScrollLayout
import app.dispatch3.FromSettingChecker
import app.exposure.RecyclerItemExposer
import app.fold.FoldScreenUtils
import app.task.FontSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.service.RouteNavigator
import vivo.restrictedusage.annotation.RestrictedUsage
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.evmerel.theme.utils.StorageManagerWrapper
import ui.grid.GridRuleBuilder

/**
 * ARouter registers this activity under this path, so other modules can open it by route string
 * instead of by class reference.
 */
@Route(path = "/BizCuteUI/CuteIconStyleListActivity")
class CuteIconStyleListActivity : VivoBaseActivity(), View.OnClickListener,
    SpanClickListener, FromSettingChecker, DialogCallback {
    /**
     * Log tag used by every ThemeLog call in this class.
     */
    val TAG =
        "CuteIconStyleListActivity-TAG"
    private var mShadowLayout: ShadowLayout? = null
    private var mRootLayout: RelativeLayout? = null
    var mVTitleBarView: VToolbar? = null
    private var mMoreIconStyle: VButton? = null
    private var mUsageClickSpan: CallbackClickableSpan? = null
    /**
     * Set to REQUEST_CODE_MORE when the more button is held back by the agreement dialog;
     * handleAgreeDialogResult checks it to resume that flow and always resets it to 0.
     */
    var mRequestCode = 0
    private var mDialogManager: ThemeDialogManager? = null
    /**
     * Backing list handed to IconStyleAdapter. loadData clears and refills this same instance and
     * then notifies the adapter, instead of replacing the reference the adapter was built with.
     */
    var mRecycleViewDataList: MutableList<AdapterItem> = ArrayList()
    var mIconStyleRecyclerViewAdapter: IconStyleAdapter? = null
    /**
     * Read once when the activity is constructed and set to true by openOnlineContent; the button
     * logic re-reads SharedPrefUtils rather than this field.
     */
    private var mOnlineSwitchState: Boolean = SharedPrefUtils.getOnlineSwitchState()
    var mContext: Context? = null

    private var mSystemGridLayoutManager: GridLayoutManager? = null
    private var mIconStyleRv: VGridRecyclerView? = null
    private var mLoadingRelativeLayout : RelativeLayout? = null
    var mNestedScrollView: NestedScrollView? = null
    private var mNestedScrollLayout: NestedScrollLayout? = null
    private var mExpose : RecyclerItemExposer? = null
    /**
     * True when the agreement flow is pending, either for a basic-service user or after the
     * overseas privacy dialog was shown. It gates storagePermissionGrantedWrapper and the
     * dismissal in onDestroy.
     */
    private var isShowAgreement = false
    private var mIsOverSeas = false
    /**
     * Request codes stored in mRequestCode; only REQUEST_CODE_MORE is ever compared.
     */
    val REQUEST_CODE_MORE = 0x01
    val REQUEST_CODE_DETAIL = 0x02

    private var requestUserAgreement = false
    private var isBasicServiceWhenInit: Boolean = false

    private var mResListInfo: ResListUtils.ResListInfo? = null
    /**
     * Set at the end of loadData so releaseUserInstructionsDialog does not load a second time on
     * later resumes.
     */
    private var mIsLoadData: Boolean = false
    var retryGetDownLoadDataMaxCount: Int = 3
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and Main is the
     * default dispatcher. onDestroy cancels the whole scope, which also cancels a pending
     * suspendCancellableCoroutine.
     */
    private val mActivityCoroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    /**
     * Both scroll listeners are created in init so they can be non-null vals, and are handed to
     * ThemeUtils.slidingBlurSpatialSystem in onCreate.
     */
    private val nestedScrollListener: com.vivo.springkit.nestedScroll.NestedScrollListener
    private val mOnScrollChangeListener: NestedScrollView.OnScrollChangeListener
    /**
     * Holds the service result callback while a system-list fetch is in flight; cleared on
     * cancellation and in onDestroy.
     */
    var originalCallback: IxtaVoClientCallback? = null

    init {
        nestedScrollListener = TitleDividerScrollListener(this)
        // The listener body is empty; it is still set on the NestedScrollView and passed to the
        // blur setup, which receives it as the scroll listener.
        mOnScrollChangeListener =  object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            }
        }
    }


    /** Partial-bind payloads of the icon style list. */
    enum class Payloads { UPDATE_ITEM_LAYOUT }

    /**
     * The span values 4, 9 and 12 match the literals passed to GridRuleBuilder in initView.
     */
    companion object {
        const val CUTE_BASIC_GRID_NUMBER_LARGEOP = 12.0f
        const val CUTE_BASIC_GRID_NUMBER_MEDIUMOP = 9.0f
        const val CUTE_BASIC_GRID_NUMBER_SMALLOP = 4.0f

        @JvmField
        val SEARCH_INDEX_DATA_PROVIDER: Indexable.SearchIndexProvider = SearchIndexProvider()
    }

    /**
     * Sizes the container of the more-styles button. A folded device on its inner screen and not
     * embedded uses the fold width. A screen wider than 920 dp overrides that with the max width.
     * The result is then capped to the screen width minus two margin_30 gaps.
     */
    private fun adaptMainView() {

        val isFold = CommonUtils2.getInstance().isFold()
        val isInnerScreen = FoldScreenUtils.isInnerScreen()
        val activityEmbedded = FoldScreenUtils.isActivityEmbedded(this@CuteIconStyleListActivity)
        val screenWidth = ScreenUtils.getScreenWidth(mContext)

        val iconWidth = if (isFold && isInnerScreen && !activityEmbedded) {
            resources.getDimensionPixelSize(R.dimen.more_icon_width_fold)
        } else {
            resources.getDimensionPixelSize(R.dimen.more_icon_width)
        }
        // Example: on a 1080 px screen where margin_30 resolves to 90 px, the available width is
        // 900 px, so a larger chosen width is cut to 900.
        val iconAvailableWidth = screenWidth- (resources.getDimensionPixelSize(R.dimen.margin_30))*2
        // The 920 dp test runs on the raw screen width, so on wide screens it wins over the
        // fold-specific width chosen just above.
        val iconResult = if(DensityUtil.px2dp(screenWidth) > 920f) resources.getDimensionPixelSize(
            R.dimen.more_icon_width_max)  else iconWidth
        VViewUtils.setWidth(mShadowLayout,minOf(iconResult, iconAvailableWidth))


        // 需要兼容主题的大小圆角
        adaptCornerRadiusForMoreIconButton()
    }

    /**
     * The radius comes from ThemeAppIconManager, scaled from the class_stroke_corner_radius_23
     * dimension; the remaining arguments are passed as they stand. It runs from adaptMainView and
     * again whenever the theme fillet changes.
     */
    private fun adaptCornerRadiusForMoreIconButton() {
        mShadowLayout?.setCornerRadius(
            ThemeAppIconManager.getInstance().getFilletByStyle(
                ThemeApp.getInstance(), ThemeApp.getInstance().resources.
                        getDimensionPixelOffset(com.evmerel.theme.R.dimen.class_stroke_corner_radius_23),
                true, 102, 2
            )
        )
    }

    /**
     * Bound to the title click in initTitleView; it scrolls the outer NestedScrollView, which
     * holds the grid.
     */
    private fun scrollToTop() {
        if (mNestedScrollView != null) {
            mNestedScrollView!!.smoothScrollTo(0, 0)
        }
    }

    /**
     * EventBus delivers this on the main thread. Only fillet changes are acted on; color-only
     * changes leave the button as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun colorChangeNotice(msg: SystemColorOrFilletEventMessage) {
        if (msg.isFilletChanged()) {
            // 监听主题圆角变化，这里圆角会有大小圆角之分
            adaptCornerRadiusForMoreIconButton()
        }
    }

    override fun changeThemeMainColor(): Int {
        return R.color.theme_blue_color
    }

    /**
     * Returns false because the activity inflates and configures its own VToolbar in
     * initTitleView.
     */
    override fun useVivoCommonTitle(): Boolean {
        return false;
    }

    /**
     * The order matters. loadResListInfo runs before initTitleView, which reads mResListInfo for
     * the title background. mContext is set before the title strings are read. initView creates
     * mDialogManager before permissionHandle and the storage check use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadResListInfo();
        mIsOverSeas = DeviceTypeUtils.isOverseas()
        val startPath = intent?.getStringExtra("startPath")
        DataGatherUtils.reportUserEnter(startPath)
        // Starts binding early so getSystemIconListData can often find the interface already
        // bound; onDestroy disconnects it.
        IxtaVoServiceManager.getInstance().connectNovolandService()
        mContext = this
        // A failed registration is only logged, so the page still opens, just without live list
        // updates.
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            ThemeLog.e(TAG,"EventBus.getDefault().register(this) error",e)
        }
        setContentView(R.layout.activity_icon_style_list)
        initTitleView()
        initView()
        adaptStatusBarAndNavigationBar()
        // Overseas builds defer loading until the dialogs and permissions are settled in
        // releaseUserInstructionsDialog or onDialogResult.
        if (!mIsOverSeas) {
            loadData()
        }

        ThemeUtils.slidingBlurSpatialSystem(
            false, 0, this,
            mVTitleBarView,
            null,
            null,
            null,
            mNestedScrollLayout,
            mNestedScrollView,
            mOnScrollChangeListener,
            nestedScrollListener
        )
        // For basic-service users this makes storagePermissionGrantedWrapper, reached from
        // permissionHandle, request the agreement dialog.
        if (SharedPrefUtils.isBasicServiceType()) {
            isShowAgreement = true
        }
        permissionHandle()

        // 检查存储空间是否充足
        if (!StorageManagerWrapper.getInstance().isEnoughSpace()) {
            // mDialogManager is created in initView. If showManageSpaceDialog returns false, the
            // clear-space dialog is shown instead.
            if (mDialogManager != null) {
                if (!mDialogManager!!.showManageSpaceDialog(this)) {
                    mDialogManager!!.showClearSpaceDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering is wrapped the same way as registering, so a failure here does not
            // stop the rest of the teardown.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            ThemeLog.e(TAG,"EventBus.getDefault().unregister(this) error",e)
        }

        if (mIconStyleRecyclerViewAdapter != null) {
            mIconStyleRecyclerViewAdapter!!.unRegisterListener()
        }
        // Cancelling the scope stops any in-flight load before its Main block can touch the list,
        // and fires invokeOnCancellation in getSystemIconListData.
        mActivityCoroutineScope.cancel()
        if (mDialogManager != null) {
            mDialogManager!!.resetCallback()
        }
        if (mUsageClickSpan != null) {
            mUsageClickSpan!!.resetCallback()
        }
        // The all-agreement dialog is dismissed here only when it was pending and the activity was
        // opened from settings.
        if (isShowAgreement && FoldScreenUtils.isFromSettings(this)) {
            if (mDialogManager != null) {
                mDialogManager!!.dismissUserAllAgreementDialog()
            }
            isShowAgreement = false
        }
        originalCallback = null
        IxtaVoServiceManager.getInstance().disconnectNovolandService()
    }


    override fun onWindowFocusChanged(z: Boolean) {
        super.onWindowFocusChanged(z)
        if (mDialogManager != null) {
            // Forwards each focus change, together with the fragment manager, to the dialog
            // manager's privacy animation.
            mDialogManager!!.toStartPrivacyAnim(z, getSupportFragmentManager())
        }
    }

    @RestrictedUsage(supportRegions = [6])
    override fun showPermissionSettingDialogOverseas() {
        // Does nothing outside overseas builds. The first listener returns to the launcher and
        // finishes every activity in the task.
        if (!mIsOverSeas) return
        mDialogManager?.showPermissionDialog(
            this,
            mDlgMessage,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                ThemeUtils.backToLauncher(this)
                finishAffinity()
            },
            DialogInterface.OnClickListener { dialog, _ ->
                if (!toSetAlarmPermission()) {
                    dialog.dismiss()
                    startPerssionSettings(this)
                    finish()
                }
            })
    }

    /**
     * Overseas builds always run the base check. Elsewhere the check waits while the
     * user-instruction dialog still has to be shown.
     */
    override fun startCheckPermission() {
        if (mIsOverSeas) {
            super.startCheckPermission()
        } else {
            if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                super.startCheckPermission()
            }
        }
    }

    /**
     * 获取系统图标资源列表
     */
    private suspend fun getSystemIconListData(): List<ResItem>? = suspendCancellableCoroutine { cont ->
        originalCallback = ParseResponseCallback(WeakReference<CuteIconStyleListActivity>(this), WeakReference(cont))
        cont.invokeOnCancellation { // 协程取消
            // Dropping the field releases the callback, so a late service reply has nothing to
            // reach through this activity.
            originalCallback = null
        }
        val service = IxtaVoServiceManager.getInstance()
            .ixtaVoInterface
        // With no bound interface, binding is started with a listener that receives the
        // continuation, and no list request is made from this branch.
        if (service == null) {
            // 绑定novolandService 的服务
            IxtaVoServiceManager.getInstance()
                .connectNovolandService(EffectUpdateListener(this, cont))
        } else {
            ThemeLog.d(TAG, "connect service ,success  start get system icon data!")
            // Requests local items of type 18; the reply arrives through originalCallback.
            service.getLocalList(18, null, originalCallback)
        }
    }

    /**
     * 获取已下载图标资源列表
     */
    private suspend fun getDownLoadedIconListData(): ArrayList<ResItem> {
        scanIconsRes()
        return suspendCoroutine { cont ->
            val localResItems = ThemeResUtils.themeItemToResItem(LoadLocalDataTask.getLocalResItems(true, 18, 1))
            cont.resume(localResItems!!.filter {
                // 只返回本地已下载资源
                it.isDownloaded
            }.toCollection(ArrayList<ResItem>()))
        }
    }

    /**
     * LocalScanManager.hasScan(18) skips the scan when it has already run for type 18. A failed
     * scan is only logged, and the read in getDownLoadedIconListData goes ahead anyway.
     */
    private suspend fun scanIconsRes() {
        val hasScan = LocalScanManager.hasScan(18)
        ThemeLog.i(TAG, "scanIconsRes:$hasScan")
        if (!hasScan) {
            try {
                LocalItzLoader.startScanRes(18)
                // A fixed 300 ms pause between starting the scan and reading the local items.
                delay(300L)
            } catch (e: Exception) {
                ThemeLog.e(TAG, "error to scan icon res", e)
            }
        }
    }

    /**
     * Resumes the more-button flow only when that flow was the one interrupted, then always clears
     * the code.
     */
    private fun handleAgreeDialogResult() {
        if (mRequestCode == REQUEST_CODE_MORE) {
            // oldState is true when the online switch is currently off, which makes gotoOnlineList
            // turn online content on; when the switch is on, it opens the icons screen instead.
            val oldState = !SharedPrefUtils.getOnlineSwitchState()
            gotoOnlineList(oldState)
        }
        mRequestCode = 0
    }

    private fun showNetworkToast() {
        // The toast is only a notice; openOnlineContent still runs without a network.
        if(NetworkUtilities.isNetworkNotConnected()){
            ToastUtils.showToast(this,StringResUtils.getString(R.string.new_empty_network_not_connected_text))
        }
    }

    /**
     * Basic-service users are stopped at the agreement dialog, with mRequestCode remembering the
     * request. Everyone else either enables online content or goes to the icons screen, depending
     * on oldState.
     */
    private fun gotoOnlineList(oldState : Boolean) {
        if (SharedPrefUtils.isBasicServiceType()) {
            mRequestCode = REQUEST_CODE_MORE
            mDialogManager?.requestUserAgreementDialog(mUsageClickSpan, true)
        } else {
            if(oldState) {
                showNetworkToast()
                openOnlineContent();
            }else {
                gotoTheme();
            }
        }
    }

    private fun gotoTheme(){
        ThemeLog.d(TAG, "gotoTheme")
        // Starts an implicit action intent with NEW_TASK and CLEAR_TOP. Any exception, such as no
        // activity handling the action, is logged rather than crashing the page. loadResListInfo
        // ensures the click report has a non-null info object.
        try {
            loadResListInfo()
            val intent = Intent("com.vivo.action.theme.Icons")
            intent.putExtra("fromSetting", true)
            intent.putExtra("fromLocal", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            VivoDataReporter.getInstance().cuteLocalResListButtonClickEvent(mResListInfo,5)
        } catch (e: Exception) {
            ThemeLog.e(TAG, "error to go theme", e)
        }
    }

    /**
     * Persists the switch, turns off the online-content dialog flag and posts the change so other
     * screens can react, then updates the local copy.
     */
    private fun openOnlineContent() {
        val onlineChangeMessage = OnlineContentChangeMessage()
        onlineChangeMessage.setOnlineContentOpened(true)
        BusinessAbilityHelper.saveOnlineSwitchState(true);
        SharedPrefUtils.saveShowOnlineContentDialog(false)
        EventBus.getDefault().post(onlineChangeMessage)
        mOnlineSwitchState = true
    }

    override fun isFromSetting(): Boolean {
        return true
    }

    /**
     * Keeps the grid in step with resource events. changedType 1 removes an item, 8 adds a
     * downloaded one and 14 moves the in-use mark, matching the delete, download and apply log
     * lines. Events of other types, or whose item does not convert, change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleResChangedEvent(msg: ResChangedEventMessage) {
        var item = ThemeResUtils.themeItemToResItem(msg.item)
        if (item == null) {
            return
        }
        // A type-10 item is redirected through its entry 111 in disassembleApplyItems. That
        // entry's useResType decides which item the list is compared against.
        if (item.resType == 10) {
            val disassembleApplyItems = msg.item.disassembleApplyItems
            if (disassembleApplyItems != null && disassembleApplyItems.containsKey(111)) {
                val applyItem = disassembleApplyItems[111]
                if (applyItem != null) {
                    val useResType = applyItem.useResType
                    val usePackId = applyItem.usePackId
                    // Type 18 reloads the item by its pack id, so the resId matches the list rows.
                    if (useResType == 18) {
                        item = ThemeResUtils.themeItemToResItem(ThemeUtils.getThemeItem(this, usePackId, useResType))
                    } else if (useResType == 112) {
                        val service = RouteNavigator.getService(OfficialThemeService::class.java)
                        if (service != null) {
                            val currentUsedIconStyle = service.getCurrentUsedIconStyle()
                            if (TextUtils.equals(currentUsedIconStyle.packageId, usePackId)) {
                                item = ThemeResUtils.themeItemToResItem(currentUsedIconStyle)
                            }
                        }
                    } else if (useResType == 1 || useResType == 105) {
                        // Icons from a theme or an official theme: handled below as that theme's apply, which clears
                        // the mark (an official theme's marks the system style that the icon style setting names).
                        item.resType = useResType
                    }
                }
            }
        }
        // Only types 18 and 112 are rows of this grid; items of other types reach only the theme
        // branch further down.
        if (item.resType == 18 || item.resType == 112) {
            when (msg.changedType) {
                1 -> {
                    ThemeLog.d(TAG, "delete icon success: resid is:" + item.resId + "  , name is:" + item.name)
                    // Rows are matched by resId; an item not in the list ends the handler.
                    val index = mIconStyleRecyclerViewAdapter?.getData()?.indexOfFirst {
                        it is ContentResItem && it.resItem.resId == item.resId
                    } ?: -1
                    if (index == -1) {
                        return
                    }
                    mIconStyleRecyclerViewAdapter?.getData()?.removeAt(index)
                    mIconStyleRecyclerViewAdapter?.notifyItemRemoved(index)
                    // Rows after the removed one are rebound, so views that depend on position
                    // refresh.
                    if (index < (mIconStyleRecyclerViewAdapter?.itemCount ?: 0)) {
                        mIconStyleRecyclerViewAdapter?.let { it.notifyItemRangeChanged(index, it.itemCount - index) }
                    }
                    // 已下载分组为空时移除分组标题
                    val lastItem = mIconStyleRecyclerViewAdapter?.getData()?.last()
                    // A trailing Header means its group is now empty. Example: [s1, s2, Header,
                    // d1] with d1 deleted becomes [s1, s2, Header], and the header is dropped too.
                    if (lastItem is Header) {
                        mIconStyleRecyclerViewAdapter?.getData()?.removeAt(mIconStyleRecyclerViewAdapter?.itemCount?.minus(1) ?: 0)
                        mIconStyleRecyclerViewAdapter?.let { it.notifyItemRemoved(it.itemCount - 1) }
                    }
                }
                8 -> {
                    // Events without flagDownload are ignored, so only finished downloads add
                    // rows.
                    if (!msg.item.flagDownload) {
                        ThemeLog.d(TAG, "receive false downed message ,can not deal message\uff1a" + msg.item)
                        return
                    }
                    val packageId = item.packageId
                    // Reloads the full type-18 item by packageId and falls back to the event's
                    // item when the lookup gives null.
                    val downloadedItem = ThemeResUtils.themeItemToResItem(ThemeUtils.getThemeItem(mContext, packageId, 18)) ?: item
                    val hasItem = mIconStyleRecyclerViewAdapter?.getData()?.any {
                        it is ContentResItem && it.resItem.resId == downloadedItem.resId
                    } ?: false
                    // A row with the same resId already exists, so the event is dropped to avoid a
                    // duplicate.
                    if (hasItem) {
                        ThemeLog.d(TAG, "thumpath is null  hasItem,  hasItem is:$hasItem, thumbPath is:" + downloadedItem.thumbPath)
                        return
                    }
                    ThemeLog.d(TAG, "download icon success: resid is:" + downloadedItem.resId + "  , name is:" + downloadedItem.name)
                    val lastItem = mIconStyleRecyclerViewAdapter?.getData()?.last()
                    // A downloaded last row means the group already exists. The new item goes
                    // right after the last Header, so [s1, s2, H, d1] becomes [s1, s2, H, new, d1]
                    // at index 3.
                    if (lastItem != null && lastItem is ContentResItem && lastItem.resItem.resType == 18) {
                        // 已有已下载分组，插入到分组标题之后
                        val insertIndex = (mIconStyleRecyclerViewAdapter?.getData()?.indexOfLast { it is Header } ?: 0) + 1
                        mIconStyleRecyclerViewAdapter?.getData()?.add(insertIndex, ContentResItem(downloadedItem))
                        mIconStyleRecyclerViewAdapter?.notifyItemInserted(insertIndex)
                        mIconStyleRecyclerViewAdapter?.let { it.notifyItemRangeChanged(insertIndex, it.itemCount - insertIndex) }
                    } else if (lastItem != null && lastItem is ContentResItem && lastItem.resItem.resType != 18) {
                        // 没有已下载分组，先加分组标题
                        val itemCount = mIconStyleRecyclerViewAdapter?.itemCount ?: 0
                        mIconStyleRecyclerViewAdapter?.getData()?.add(
                            Header(mContext?.resources?.getString(R.string.cute_downloaded_style) ?: "", 1)
                        )
                        mIconStyleRecyclerViewAdapter?.getData()?.add(ContentResItem(downloadedItem))
                        mIconStyleRecyclerViewAdapter?.let { it.notifyItemRangeInserted(itemCount, it.itemCount - itemCount) }
                    }
                }
                // Both indexes are found before any change. If they are equal, the row is cleared
                // and then set again, so it ends marked.
                14 -> {
                    val oldUsageIndex = mIconStyleRecyclerViewAdapter?.getData()?.indexOfFirst {
                        it is ContentResItem && it.resItem.usage
                    }
                    val newUsageIndex = mIconStyleRecyclerViewAdapter?.getData()?.indexOfFirst {
                        it is ContentResItem && it.resItem.resId == item.resId
                    }
                    ThemeLog.d(TAG, "apply icon success, new usage is: resid is:" + item.resId + "  , type is:"
                            + item.resType + ", name is:" + item.name)
                    // The null check covers a missing adapter, for which indexOfFirst never ran.
                    if (oldUsageIndex != -1 && oldUsageIndex != null) {
                        (mIconStyleRecyclerViewAdapter?.getData()?.get(oldUsageIndex) as ContentResItem).resItem.usage = false
                        mIconStyleRecyclerViewAdapter?.notifyItemChanged(oldUsageIndex)
                    }
                    if (newUsageIndex != -1 && newUsageIndex != null) {
                        (mIconStyleRecyclerViewAdapter?.getData()?.get(newUsageIndex) as ContentResItem).resItem.usage = true
                        mIconStyleRecyclerViewAdapter?.notifyItemChanged(newUsageIndex)
                    }
                }
            }
        }
        // For an applied theme (1) or official theme (105), the mark follows the icon style
        // setting. The theme_icons_style_explore value, defaulting to -1, is mapped to a use id.
        // Only type 105 looks for a row with that iconStyle; type 1 leaves newUsageIndex at -1, so
        // the old mark is only cleared.
        if ((item.resType == 1 || item.resType == 105) && msg.changedType == 14) {
            ThemeLog.d(TAG, "applySuccess theme or official: " + item.resType)
            val iconStyle = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_icons_style_explore", -1)
            val useId = IconStyleUtils.getUseId(iconStyle)
            val data: List<AdapterItem> = mIconStyleRecyclerViewAdapter?.getData() ?: emptyList()
            val oldUsageIndex = data.indexOfFirst { it is ContentResItem && it.resItem.usage }
            // Example: if an official theme's setting maps to use id 3 and the row at index 2 has
            // iconStyle 3, the mark moves from its old row to index 2.
            val newUsageIndex = if (item.resType == 105 && useId != -1) {
                data.indexOfFirst { it is ContentResItem && it.resItem.iconStyle == useId }
            } else {
                -1
            }
            // Equal indexes mean the mark is already right, so nothing is rebound.
            if (oldUsageIndex != newUsageIndex) {
                if (oldUsageIndex != -1 && oldUsageIndex < data.size) {
                    val oldItem = data[oldUsageIndex] as? ContentResItem
                    if (oldItem != null) {
                        oldItem.resItem.usage = false
                        mIconStyleRecyclerViewAdapter?.notifyItemChanged(oldUsageIndex)
                    }
                }
                if (newUsageIndex != -1 && newUsageIndex < data.size) {
                    val newItem = data[newUsageIndex] as? ContentResItem
                    if (newItem != null) {
                        newItem.resItem.usage = true
                        mIconStyleRecyclerViewAdapter?.notifyItemChanged(newUsageIndex)
                    }
                }
            }
        }
    }

    private fun adaptStatusBarAndNavigationBar() {
        ThemeUtils.adaptStatusBar(this)
        // Posted to the root view so it runs on a later pass of the main loop, after the content
        // views exist. PC mode passes false for the last flag.
        mRootLayout?.post {
            AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(mRootLayout, false, !ThemeUtils.isCurrentDevicePcMode(this))
        }
        // With clipToPadding off, content can scroll into the padding added for the system bars.
        mNestedScrollView?.setClipToPadding(false)
        setNavigationBarBgColorOS5()
    }

    /**
     * Skips devices with no navigation bar and those showing the launcher taskbar. The color is
     * only set on ROM 15 with Android V or later. Turning off contrast enforcement on Q and above
     * stops the system from adding its own scrim over that color.
     */
    private fun setNavigationBarBgColorOS5() {
        if(!VNavigationBarUtils.isNavigationBarShowV2(this)){
            // 无导航栏情况
            return
        }

        if(NavBarManager.getLauncherTaskBarShow(this)){
            // 任务栏显示时不处理
            return
        }

        if(OsVersionUtils.isSystemRom15Version() && ThemeUtils.isAndroidVorLater()){
            try {
                val window = window
                window.navigationBarColor = getColor(com.evmerel.theme.R.color.theme_settings_bg_color)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
            }catch (e : Exception){
                ThemeLog.e(TAG,"setNavigationBarBgColor updateNavigationBarInAndroidV err : ",e)
            }
        }
    }

    /**
     * Fold, resize or rotation changes the screen width, so the button width and navigation bar
     * color are worked out again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptMainView()
        setNavigationBarBgColorOS5()
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }

        // Lite installs get the recover-install dialog instead of the online flow.
        if (view.id == R.id.more_icon_style) {
            if(CommonUtils2.getInstance().isLite()){
                mDialogManager?.showRecoverInstallDialog(false)
            } else {
                val oldState = !SharedPrefUtils.getOnlineSwitchState()
                gotoOnlineList(oldState)
            }
        }
    }

    override fun showInstallThemeDialog() {
        mDialogManager?.showRecoverInstallDialog(false)
    }

    /**
     * Clicking the span swaps the agreement dialog for the user-instructions dialog.
     */
    override fun onSpanClick(v: View?) {
        if (mDialogManager != null) {
            mDialogManager!!.hideUserAgreementDialog()
            mDialogManager!!.showUserInstructionsNewDialog(true)
        }
    }

    override fun showUserAgreementDialog() {
        mDialogManager?.requestUserAgreementDialog(mUsageClickSpan, true)
    }

    override fun storagePermissionGrantedWrapper() {
        ThemeLog.v(TAG, "the isShowAgreement: $isShowAgreement")
        // The agreement dialog is requested only when the agreement is pending and the build is
        // not overseas.
        if (isShowAgreement && !mIsOverSeas) {
            mDialogManager?.requestUserAgreementDialog(mUsageClickSpan)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so dialogs settled in another screen, such as system settings, are
        // released here. The page exposure is reported on each resume as well.
        releaseUserInstructionsDialog()
        VivoDataReporter.getInstance().cuteLocalResourcePageExpose(mResListInfo)
    }

    /**
     * Overseas builds entered from a third party first show the privacy dialog, or start the
     * permission check when none is shown. A shown forbidden-use dialog stops everything after
     * that.
     */
    private fun permissionHandle() {
        if (mIsOverSeas) {

            if(isthirdEntry(intent)){
                isShowAgreement = showUserAllAgreementOrPrivacy(mDialogManager, ThemeDialogManager.DIALOG_TYPE_PRIVACY, 0, this@CuteIconStyleListActivity)
                ThemeLog.v(TAG, "isShowAgreement:$isShowAgreement")
                if (!isShowAgreement) {
                    startCheckPermission()
                }
            }

            val needCheckUserInstruction =
                ThemeDialogManager.needShowUserInstructionDialog()
            ThemeLog.v(
                TAG,
                "permissionHandle needCheckUserInstruction:$needCheckUserInstruction;isShowAgreement:$isShowAgreement"
            )
            if (!(mDialogManager != null && mDialogManager!!.showFobiddenUseDialog())) {
                // With all permissions granted and no instructions pending, the agreement step
                // runs. With instructions pending and no agreement shown, the instructions
                // continue first.
                if (isALLPerMissionAllow() && !needCheckUserInstruction) {
                    storagePermissionGrantedWrapper()
                } else if (!isShowAgreement && needCheckUserInstruction) {
                    if (mDialogManager != null) {
                        mDialogManager!!.continueUserInstructions()
                    }
                    storagePermissionGrantedWrapper()
                }
            }

        } else {
            if (!(mDialogManager != null && mDialogManager!!.showFobiddenUseDialog())) {
                // Elsewhere storagePermissionGrantedWrapper is reached on Android T and later, or
                // when write storage is granted, or before T.
                if (ThemeUtils.isAndroidTLater() || ThemeUtils.isPermissionGranted(
                        ThemeApp.getInstance(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    storagePermissionGrantedWrapper()
                } else if (ThemeUtils.isAndroidTBefore()) {
                    storagePermissionGrantedWrapper()
                }
            }
        }
    }

    /**
     * The navigation icon and its back description are set here. Title clicks scroll to the top,
     * and navigation clicks finish the page.
     */
    private fun initTitleView() {
        mVTitleBarView = findViewById(R.id.v_title_bar)
        if (mVTitleBarView != null) {
            mVTitleBarView!!.setTitle(mContext?.getString(R.string.cute_icon_style))
        }
        mVTitleBarView?.showInCenter(false)
        mVTitleBarView?.setNavigationIcon(3909)
        mVTitleBarView?.setNavigationContentDescription(getString(com.evmerel.theme.R.string.back_text))
        mVTitleBarView?.setOnTitleClickListener { scrollToTop() }
        mVTitleBarView?.setNavigationOnClickListener { finish() }
        mVTitleBarView?.bringToFront()
        // With blur on, the toolbar draws its own OS background over the system bar and starts
        // fully transparent. Otherwise it gets a solid local-fragment background color.
        if (CommonUtils2.getInstance().isEnableBlur(this)) {
            mVTitleBarView!!.setVToolbarFitSystemBarHeight(true)
            mVTitleBarView!!.setUseVToolbarOSBackground(true)
            mVTitleBarView!!.setVToolbarBlureAlpha(0f)
        } else {
            mVTitleBarView?.setUseVToolbarOSBackground(false)
            val localFragmentBgColor = TorviRiaUtils.getLocalFragmentBgColor(mContext, mResListInfo, false)
            mVTitleBarView?.setCustomVToolBarBackground(ColorDrawable(localFragmentBgColor))
            mVTitleBarView?.setBackgroundColor(localFragmentBgColor)
        }
        mVTitleBarView?.addTitleCallBack(EffectAnimatorListener(this), true)
    }

    fun initView() {
        // The dialog manager and span are created first, because permissionHandle and the dialog
        // callbacks use them.
        mDialogManager = ThemeDialogManager(this,this)
        mUsageClickSpan = CallbackClickableSpan(this)
        mRootLayout = findViewById(R.id.system_style_list)
        mMoreIconStyle = findViewById(R.id.more_icon_style)
        mShadowLayout = findViewById(R.id.shadowLayout);



        val context = ThemeApp.getInstance()?.applicationContext

        if (context != null) {
            val curFontLevel = VFontSizeLimitUtils.getCurFontLevel(context)
            // At font level 5 or above, outside Simplified Chinese, the button font is capped. The
            // cap is 5, or 4 overseas, or 2 for Burmese overseas, so level 6 overseas in English
            // is capped at 4.
            if (curFontLevel >= 5 && !VResUtils.isLanguageChinaSimple(context)) {
                var limit = 5
                if (mIsOverSeas) {
                    limit =
                        if (VResUtils.isLanguageBurmese(context)) {
                            2
                        }else {
                            4
                        }
                }
                FontSizeUtils.resetVButtonFontLevelToLimit(
                    limit,
                    mMoreIconStyle
                )
            }
        }

        mMoreIconStyle?.setFollowSystemColor(false)
        mMoreIconStyle?.setOnClickListener(this)
        mNestedScrollLayout = findViewById(R.id.nested_layout)
        mNestedScrollView = findViewById(R.id.settingViewNSc)
        mNestedScrollView?.setOnScrollChangeListener(mOnScrollChangeListener)
        mLoadingRelativeLayout = findViewById(R.id.load_progress_layout)
        mIconStyleRv = findViewById(R.id.icon_style_rv)
        mIconStyleRv?.setGridIndent(true);
        mIconStyleRv?.setIndentType(1)
        mIconStyleRv?.setIndentStyle(0)
        mIconStyleRv?.setColumnSpacing(12,0)

        // Starts with 2 spans. The grid view's span listener resets the count once the grid rule
        // decides it, and the lookup comes from the grid view.
        mSystemGridLayoutManager = GridLayoutManager(this, 2).apply {
            setSpanSizeLookup(com.torviria.widget.recyclerview.GridSpanSizeLookup(mIconStyleRv));
        }
        mIconStyleRv?.setLayoutManager(mSystemGridLayoutManager)
        mIconStyleRv?.setGridSpanListener { spanCount ->
            mSystemGridLayoutManager?.setSpanCount(spanCount)
        }

        // The small, medium and large spans match the companion constants 4, 9 and 12.
        mIconStyleRv?.bindGridRule(GridRuleBuilder(3).apply {
            minOp.span = 4.0f
            setSmallSpan(4.0f)
            setMediumSpan(9.0f)
            setLargeSpan(12.0f)
        }.build())

        // The adapter shares the data list and the activity scope; onDestroy calls
        // unRegisterListener to undo this registration.
        mIconStyleRecyclerViewAdapter =
            IconStyleAdapter(this, mRecycleViewDataList, mActivityCoroutineScope)
        mIconStyleRecyclerViewAdapter!!.registerClickListener(this)

        // With no item animator, the per-item notify calls rebind rows without animations. Nested
        // scrolling is turned off because the outer NestedScrollView does the scrolling.
        mIconStyleRv?.setItemAnimator(null)
        mIconStyleRv?.setNestedScrollingEnabled(false)

        // Needs mShadowLayout, which is found above.
        adaptMainView()
    }

    /**
     * The blurred area's corner radius is 7 dp when iconRadiusLevel is 1, and 23 dp otherwise. v
     * must be a VButton.
     * Its fill becomes transparent so the blur shows through.
     */
    fun adaptBlur(v: View?) {
        // With blur disabled, the button keeps its fill and no blur is applied.
        if (CommonUtils2.getInstance().isEnableBlur(mContext)) {
            val blurRadius: Int =
                (if ((ThemeAppIconManager.getInstance().iconRadiusLevel == 1)) DensityUtil.dp2px(7f) else DensityUtil.dp2px(
                    23f
                ))

            val cornerRadius = blurRadius.toFloat()
            val blurConfig = BlurConfig().apply {
                cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            }
            (v as VButton).setFillColor(Color.TRANSPARENT)
            // The callback only logs whether the blur took effect.
            VBlurUtils.setBlurEffect(v, 1, blurConfig, false, true, false, false, false) { isBlurEnable ->
                ThemeLog.i(TAG, "adapt more style btn: blur $isBlurEnable")
            }
        }
    }

    override fun onDialogResult(result: ThemeDialogManager.DialogResult?) {
        ThemeLog.d(TAG, "the result is:$result")
        // Overseas, continuing the instructions either starts the permission check or loads data.
        // Elsewhere it resumes the online-list flow with the current switch state.
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            if (mIsOverSeas) {
                if (!isALLPerMissionAllow()) {
                    startCheckPermission()
                } else {
                    loadData()
                }
            } else {
                gotoOnlineList(!SharedPrefUtils.getOnlineSwitchState())
            }
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // Calls the base check directly, bypassing this class's gate on the instruction
            // dialog, then clears the three agreement flags.
            super.startCheckPermission()
            isBasicServiceWhenInit = false
            requestUserAgreement = false
            isShowAgreement = false
            ThemeLog.d(TAG,"DialogResult.PERMISSION_AGREE loadData()")
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            if(mDialogManager != null) {
                mDialogManager?.requestUserAgreementDialog(mUsageClickSpan, true)
            }
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // Installs from the fixed system path, then closes every activity of the app.
            PackageInstallUtils.quickInstall(this, "system/custom/app/BBKTheme/BBKTheme.apk", false)
            ThemeApp.getInstance().clearAllActivity()
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finish()
            if(mDialogManager != null) {
                mDialogManager!!.dismissUserAllAgreementDialog()
            }
        }
    }

    /**
     * Only overseas builds act here, and only once the all-agreement dialog no longer needs
     * showing. It first dismisses the all-agreement dialog, or the privacy dialog when that is no
     * longer needed. After a dismissal it shows privacy, checks permissions or loads, in that
     * order of need.
     */
    private fun releaseUserInstructionsDialog() {

        if (mIsOverSeas && mDialogManager != null &&
            !ThemeDialogManager.needShowUserAllAgreementDialog()) {

            val disUserAllAgreementDialogSuccess =
                mDialogManager!!.dismissUserAllAgreementDialog()
            val disPrivacyDialogSuccess =
                if (!disUserAllAgreementDialogSuccess && !ThemeDialogManager.needShowPrivacyStatement()) {
                    mDialogManager!!.dismissPrivacyStatementDialog()
                } else {
                    false
                }
            val dismissSuccess = disUserAllAgreementDialogSuccess || disPrivacyDialogSuccess
            ThemeLog.i(TAG, "releaseUserInstructionsDialog success = $dismissSuccess")


            if (dismissSuccess) {
                if (ThemeDialogManager.needShowPrivacyStatement()) {
                    showUserAllAgreementOrPrivacy(
                        mDialogManager, ThemeDialogManager.DIALOG_TYPE_PRIVACY, 0, this
                    )
                } else if (!isALLPerMissionAllow()) {
                    startCheckPermission()
                } else {
                    loadData()
                }
            }

            // Once all permissions are granted, a permission dialog that was still open is
            // dismissed and data loads right away.
            if (isALLPerMissionAllow()) {
                if (mDialogManager!!.disMissPermissionDialog()) {
                    ThemeLog.d(TAG, "releaseUserInstructionsDialog ,load data!!")
                    loadData()
                    return
                }
            }
            // Otherwise data loads only once, guarded by mIsLoadData; without permissions, the
            // check restarts unless its dialog is already showing.
            if (isALLPerMissionAllow()) {
                if (!mIsLoadData) {
                    loadData()
                }
            } else {
                if (!mDialogManager!!.isPermissionDialogShowing()) {
                    startCheckPermission()
                }
            }
        }
    }

    /**
     * The lists are read in a background coroutine and the rows rebuilt on Main. System styles
     * come first, then a header and the downloaded styles when there are any. Example: 4 system
     * and 2 downloaded give 7 rows, 4 + header + 2. A null system list leaves only the downloaded
     * group. The steps after launch run at once, without waiting for the coroutine.
     */
    private fun loadData() {
        mLoadingRelativeLayout?.visibility = View.VISIBLE
        loadResListInfo()

        // 获取系统图标和已下载图标资源列表
        mActivityCoroutineScope.launch(Dispatchers.IO) {
            // The two reads run one after the other; the downloaded read starts only after the
            // system list resumes.
            val systemIconList = getSystemIconListData()
            val downloadedIconList = getDownLoadedIconListData()
            withContext(Dispatchers.Main) {
                mRecycleViewDataList.clear()
                systemIconList?.forEach { mRecycleViewDataList.add(ContentResItem(it)) }
                if (downloadedIconList.isNotEmpty()) {
                    mRecycleViewDataList.add(Header(getString(R.string.cute_downloaded_style), 1))
                    downloadedIconList.forEach { mRecycleViewDataList.add(ContentResItem(it)) }
                }
                mIconStyleRecyclerViewAdapter?.notifyDataSetChanged()
            }
        }

        //初始化列表
        mIconStyleRv?.setItemAnimator(null)
        mIconStyleRv?.setAdapter(mIconStyleRecyclerViewAdapter)
        mIconStyleRv?.setLayoutManager(mSystemGridLayoutManager)
        reportList()
        mLoadingRelativeLayout?.setVisibility(View.GONE)
        mShadowLayout?.setVisibility(View.VISIBLE)
        mIsLoadData = true
        AccessibilityUtils2.setViewNoAccessibility(mIconStyleRv)
    }

    /**
     * Created once and reused. Type 112, fromSetting and level 2 are set, and later calls change
     * nothing.
     */
    private fun loadResListInfo(){
        if(mResListInfo == null){
            mResListInfo = ResListUtils.ResListInfo();
            mResListInfo?.resType = 112
            mResListInfo?.fromSetting = true
            mResListInfo?.levelPage = 2
        }
    }

    /**
     * Installs a single exposer, guarded by mExpose. For each batch of visible positions it takes
     * the ResItem from the holder's itemView tag and sorts it into an official group (type 112) or
     * a resource group.
     */
    fun reportList() {
        if(mIconStyleRv != null && mExpose == null){
            mExpose = RecyclerItemExposer()
            mExpose!!.setRecyclerItemExposeListener(mIconStyleRv) { exposeList ->
                if (mIconStyleRv != null && mSystemGridLayoutManager != null && mIconStyleRecyclerViewAdapter != null
                    && exposeList.size > 0) {
                    try {
                        val resExposeList: MutableList<ExposeBean> = ArrayList<ExposeBean>()
                        val officialThemePackageExposeList: MutableList<ExposeBean> = ArrayList<ExposeBean>()
                        loadResListInfo()
                        for (i in exposeList.indices) {
                            val position = exposeList[i]
                            // A position whose view is not laid out is skipped.
                            val targetView = mSystemGridLayoutManager!!.findViewByPosition(position) ?: continue
                            val viewHolderTag = mIconStyleRv!!.getChildViewHolder(targetView)
                            val holder = if (viewHolderTag is IconStyleViewHolder){viewHolderTag} else {null}
                            if (holder != null) {
                                val tag = holder.itemView.tag
                                val resItem:ResItem? = if (tag is ResItem) {tag} else {null}
                                if(resItem != null) {
                                    if (resItem.resType == 112) {
                                        val exposeBean = ExposeBean()
                                        exposeBean.setResName(resItem.name)
                                        exposeBean.setResId(resItem.resId)
                                        exposeBean.setResType("0")
                                        exposeBean.secondarySubtype = "112"
                                        exposeBean.setPfrom(18.toString())
                                        exposeBean.setResType(resItem.resType)
                                        exposeBean.setPos(position)
                                        officialThemePackageExposeList.add(exposeBean)
                                    } else {
                                        val exposeBean = ExposeBean()
                                        exposeBean.setResName(resItem.name)
                                        exposeBean.setResId(resItem.resId)
                                        exposeBean.setResType("1")
                                        exposeBean.secondarySubtype = 0.toString()
                                        exposeBean.setPfrom(18.toString())
                                        exposeBean.setResType(resItem.resType)
                                        // Resource rows report one less than their adapter
                                        // position, so position 5 is sent as 4.
                                        exposeBean.setPos(position - 1)
                                        resExposeList.add(exposeBean)
                                    }
                                }
                            }
                        }
                        // Each non-empty group is reported separately, with its own ResListInfo.
                        if (officialThemePackageExposeList.isNotEmpty()) {
                            val info = ResListUtils.ResListInfo()
                            info.resType = 112
                            info.fromSetting = true
                            info.levelPage = 2
                            info.groupTitle = StringResUtils.getString(R.string.cute_system_icon_style)
                            VivoDataReporter.getInstance().reportLocalResListExpose(
                                officialThemePackageExposeList, info, false,
                                true
                            )
                        }
                        if (resExposeList.isNotEmpty()) {
                            val info = ResListUtils.ResListInfo()
                            info.resType = 112
                            info.fromSetting = true
                            info.levelPage = 2
                            info.groupTitle = StringResUtils.getString(R.string.cute_system_icon_style)
                            info.groupTitle = StringResUtils.getString(R.string.downloaded)
                            VivoDataReporter.getInstance().reportLocalResListExpose(
                                resExposeList, info,
                                false, true
                            )
                        }
                    } catch (e: Exception) {
                        ThemeLog.e(TAG, "onItemViewVisible: ", e)
                    }
                }
            }
        }
    }

}
