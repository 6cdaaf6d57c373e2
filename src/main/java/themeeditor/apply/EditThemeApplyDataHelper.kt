/*
 * Builds the wallpaper and AOD apply data for an edited theme and runs the checks that decide
 * whether it may be applied. For each screen, addExtraParamsByScreen gets lock and desk wallpaper
 * info from EditerPaperManager, may first write a default image into the temp edit directory, and
 * stores the info on a category-32 ThemeItem under per-screen extra keys. wallpaperKeyPairs lists
 * those same keys, so getLiveWallpaperEngineStatus and getWallpaperPayStatus can read them back
 * later. Pay checks all go through checkIllegalStatusBeforeApply, and their listener codes are
 * gathered by CountDownLatch waits of up to 10 seconds, where 100 means pass and a timeout also
 * counts as 100. The change detectors compare the current paper info with the originals kept by
 * WallpaperChangeDetector and EditThemeState.
 */
package themeeditor.apply

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerParams
import app.clock.NightPearlUtils
import app.format.TextHelper
import app.service.RouteNavigator
import app.theme.dispatch.DispatchRunnable
import app.wallpaper2.EditerPaperManager
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.base.ResDbUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.services.commercialize.AccountExService
import com.evmerel.theme.services.commercialize.AccountService
import com.evmerel.theme.task.GetResHasPayTask
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.AodInfo
import com.evmerel.theme.themeEditer.bean.AodInfoSlot
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.ThemeUnlockStyleInfo
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.PackageInstallUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import wallpaper2.MiscHelpers

/**
 * 主题编辑构建应用数据辅助类
 * 构建应用数据及应用之前的数据支付/解锁的校验等
 */
object EditThemeApplyDataHelper {

    /**
     * Log tag used by every log call in this object except one, where the same text is written out
     * literally.
     */
    val TAG = "EditThemeApplyDataHelper"

    /**
     * 构建锁屏和桌面壁纸的应用数据
     * @param editThemeItem 当前编辑的主题信息
     * @return 构建后的应用数据
     */
    fun getWallpaperApplyDataWithoutEdit(editThemeItem: EditThemeItem?): ThemeItem {
        // Category 32 is the value the two ThemeItem-based lookups below match in relatedResItems,
        // so an item built here is the one they find once it is attached to a theme item.
        val wallpaperItem = ThemeItem()
        wallpaperItem.category = 32
        //构建主屏应用数据
        addExtraParamsByScreen(
            editThemeItem,
            1001,
            1,
            wallpaperItem
        )
        // 构建副屏的应用数据
        if (CommonUtils2.getInstance().isFold) {
            // The secondary screen is written only on fold devices, so the secondary extra keys
            // exist only there; wallpaperKeyPairs adds those keys under the same isFold condition.
            addExtraParamsByScreen(
                editThemeItem,
                1002,
                1,
                wallpaperItem
            )
        }
        // 构建pad屏的应用数据
        if (CommonUtils2.getInstance().isPad) {
            // On a pad the second call reuses screen type 1001 with display index 2, and
            // addExtraParamsByScreen routes that pair to the Land extra keys rather than the Main
            // ones.
            addExtraParamsByScreen(
                editThemeItem,
                1001,
                2,
                wallpaperItem
            )
        }
        // If editThemeItem is null, each addExtraParamsByScreen call returns early, so the item
        // comes back with category 32 and no wallpaper extras.
        return wallpaperItem
    }

    /**
     * 保存默认壁纸到编辑文件中
     */
    private fun saveDefaultWallpaperToEditFile(
        wallpaperOperateService: WallpaperOperateService,
        wallpaperJson: String?,
        menuStatus: Int
    ) {
        // Nothing is written when the service has no default image for this menuStatus; the JSON
        // is not even parsed in that case.
        val bitmap = wallpaperOperateService.getDefaultWallpaperImg(menuStatus)
        ThemeLog.d(TAG, "setDefaultWallpaperToEditeThemeFile for $menuStatus: $bitmap")
        if (bitmap != null) {
            try {
                // The JSON is read as ThemeWallpaperInfoInUse and held as its ThemeWallpaperInfo
                // supertype, because only getUserPath is needed from it.
                val wallpaperInUse: ThemeWallpaperInfo? = GsonUtil.json2Bean(
                    wallpaperJson,
                    ThemeWallpaperInfoInUse::class.java
                )
                if (wallpaperInUse != null) {

                    // The same menuStatus value picks both the default image and the user path, so
                    // the image is saved where that slot's file is expected.
                    val userPath = wallpaperInUse.getUserPath(menuStatus)
                    if (userPath != null && !userPath.isBlank()) {
                        // Every occurrence of the current edit directory is replaced by the temp
                        // edit directory, matching case exactly, so the default image lands in the
                        // temp copy rather than the current theme files; a path without that
                        // directory is left unchanged and saved as it is.
                        val path = userPath.replace(
                            EditThemePaths.currentEditThemeDir,
                            EditThemePaths.tempEditThemeDir,
                            false
                        )
                        // Writes into the temp directory; this runs while the apply data is being
                        // built, before anything reads the image.
                        ThemeFileUtils.saveBitmapFile(bitmap, path)
                    }
                }
            } catch (e: Exception) {
                // Parse or write errors are logged and swallowed, so building the apply data
                // carries on without the default image.
                ThemeLog.e(TAG, "save default error", e)
            }
        }
    }

    /**
     * 校验应用前的数据
     * @param context 上下文
     * @param wallpaperInfo 当前壁纸信息
     * @param resultListener 校验的结果监听
     */
    fun checkIllegalStatusBeforeApply(
        context: Context,
        wallpaperInfo: ThemeWallpaperInfo,
        resultListener: LockDeskStatusListener
    ) {
        // The local record is looked up in every case and passed to the listener even on pass, so
        // callers get it whenever the database has one.
        val localThemeItem =
            ResDbUtils.queryThemeItemByResId(context, wallpaperInfo.type, wallpaperInfo.id.resId)
        // Inner resources pass at once with code 100. For other resources the flow is: no local
        // record or right equal to "free" gives 100; a missing theme app gives -11; no login gives
        // -12; otherwise a paid check may follow.
        if (!wallpaperInfo.isInnerRes) {
            // not innerRes
            if (localThemeItem != null && !TextUtils.equals(
                    localThemeItem.right,
                    "free"
                ) // check need pay
            ) {
                // need pay
                val hasThemeApp = PackageInstallUtils.isAppInstalled(
                    context,
                    "com.evmerel.theme"
                )
                ThemeLog.d(
                    TAG,
                    "check Illegal Status before apply: need pay res, isThemeAppInstalled: $hasThemeApp"
                )
                // Returning right after the listener ensures each call reports exactly one code on
                // these early paths.
                if (!hasThemeApp) {
                    ThemeLog.i(
                        TAG,
                        "check Illegal Status before apply: need pay res but iTheme app not install"
                    )
                    resultListener.checkLockAndDeskStatus(
                        -11, localThemeItem
                    )
                    //  block other
                    return
                }
                // Login is checked only after the app check, so a device without the theme app
                // reports -11 even when the user is not logged in.
                val isAccountLogin: Boolean = isAccountLogin()
                ThemeLog.d(
                    TAG,
                    "check Illegal Status before apply: need pay res isAccountLogin: $isAccountLogin"
                )
                if (!isAccountLogin) {
                    // need login
                    ThemeLog.i(
                        TAG,
                        "check Illegal Status before apply: need pay res but not login"
                    )
                    resultListener.checkLockAndDeskStatus(
                        -12,
                        localThemeItem
                    )
                    //  block other
                    return
                }
                // This checks the stored record's own inner flag, which can differ from
                // wallpaperInfo.isInnerRes tested above; an inner local record passes with 100.
                if (!localThemeItem.isInnerRes) {
                    var themeItem: ThemeItem? = null
                    // The price is refreshed from a package-id lookup first and from a res-id
                    // lookup only when the package id is empty; if both are empty or the lookup
                    // finds nothing, the stored price is kept.
                    if (!TextUtils.isEmpty(
                            localThemeItem.packageId)
                    ) { // get price from local first
                        themeItem = ThemeUtils.getThemeItem(
                            context,
                            localThemeItem.packageId,
                            localThemeItem.category
                        )
                    } else if (!TextUtils.isEmpty(localThemeItem.resId)
                    ) {
                        themeItem = ThemeUtils.getThemeItemByResId(
                            context,
                            localThemeItem.resId,
                            localThemeItem.category
                        )
                    }
                    // This overwrites the price on the local record itself, so the refreshed price
                    // also reaches the listener and the pay task.
                    if (themeItem != null) localThemeItem.price =
                        themeItem.price
                    // Starts at -1 so an unparsable price falls into the else branch. For example
                    // "abc" leaves -1 and passes with 100, while "0" parses to 0f and still
                    // triggers the pay query.
                    var itemPrice = -1F
                    try {
                        itemPrice =
                            localThemeItem.price.toFloat()
                    } catch (e: Exception) {
                        TextHelper.logExceptionError(
                            e,
                            StringBuilder("getItemPrice err:"),
                            TAG
                        )
                    }
                    // Any price of zero or more needs the pay lookup, and the result then arrives
                    // asynchronously through ResHasPayCallback rather than from this method.
                    if (itemPrice >= 0) {
                        ThemeLog.d(
                            TAG,
                            "${TAG}: item is not free，get payed status"
                        )
                        val startTime = System.currentTimeMillis()
                        // The task gets the record and its current hasPayed flag, and the callback
                        // gets the listener, the record and the task so it can report the outcome
                        // later; startTime is taken just before.
                        val task = GetResHasPayTask(
                            localThemeItem,
                            localThemeItem.hasPayed
                        )
                        task.setCallback(
                            ResHasPayCallback(startTime, resultListener, localThemeItem, task)
                        )
                        // The task is posted to the thread manager, so this method returns before
                        // the listener is called on this path.
                        ThreadManager.getInstance().postTask(
                            task,
                            null
                        )
                    } else {
                        // A negative price, meaning the parse failed or the stored value was
                        // negative, is treated as free and passes.
                        resultListener.checkLockAndDeskStatus(
                            100, localThemeItem
                        )
                    }
                } else {
                    resultListener.checkLockAndDeskStatus(
                        100, localThemeItem
                    )
                }
            } else {
                // 免费资源或本地无记录
                resultListener.checkLockAndDeskStatus(
                    100, localThemeItem
                )
            }
        } else {
            ThemeLog.d(TAG, "check Illegal Status before apply: pass")
            resultListener.checkLockAndDeskStatus(
                100, localThemeItem
            )
        }
    }

    /**
     * 校验付费状态，needLooper 为 true 时在工作线程中执行
     */
    fun checkPayStatusOnThread(
        context: Context,
        wallpaperInfo: ThemeWallpaperInfo,
        needLooper: Boolean,
        resultListener: LockDeskStatusListener
    ) {
        // Without a looper the check runs on the caller's thread; note that a paid item still
        // reports later from its posted pay task, so the listener is not always called before this
        // returns.
        if (!needLooper) {
            checkIllegalStatusBeforeApply(context, wallpaperInfo, resultListener)
            return
        }
        // With a looper the same check is wrapped in DispatchRunnable, with the constant 17, and
        // posted to a worker thread, so the listener always fires after this method returns.
        val taskRunable =
            DispatchRunnable(context, wallpaperInfo, resultListener, 17)
        ThreadManager.getInstance().postRunnableToWorkThread(taskRunable)
    }

    /**
     * 校验账户是否登录
     */
    fun isAccountLogin(): Boolean {
        // Overseas builds ask AccountExService and other builds ask AccountService; both use the
        // login flag that skips the service-type check.
        if (DeviceTypeUtils.isOverseas()) {
            return RouteNavigator.getService(AccountExService::class.java).isLoginsWithoutServiceTypeCheck
        }
        return RouteNavigator.getService(AccountService::class.java).isLoginsWithoutServiceTypeCheck
    }

    /**
     * 校验壁纸的支付信息
     */
    fun checkWallpaperPayStatus(
        context: Context,
        editThemeItem: EditThemeItem?,
        payStatusCallBack: PayStatusCallback
    ) {
        // -100 marks a screen that has not reported yet; each listener below replaces it with that
        // screen's code.
        var mainLockLiveStatus = -100
        var subLockLiveStatus = -100
        var localThemeItem: ThemeItem? = null
        val isFold = CommonUtils2.getInstance().isFold
        // One count per screen checked: 1 normally and 2 on fold devices, matching the number of
        // checkPayStatusForScreen calls below.
        val lockCountDownLatch = CountDownLatch(if (isFold) 2 else 1)
        // 主屏状态的检测
        checkPayStatusForScreen(context, editThemeItem, 1001,
            object : FoldStatusListener {
                // checkPayStatusForScreen blocks on its own latch and calls this listener before
                // it returns, so this runs on the calling thread.
                override fun checkFoldStatus(code: Int, tempLocalItem: ThemeItem?) {
                    mainLockLiveStatus = code
                    localThemeItem = tempLocalItem
                    lockCountDownLatch.countDown()
                }
            })
        // 副屏状态的检测
        if (CommonUtils2.getInstance().isFold) {
            // The isFold check is read again here, and it must agree with the one used to size the
            // latch so the count can reach zero.
            checkPayStatusForScreen(
                context,
                editThemeItem,
                1002,
                object : FoldStatusListener {
                    // Both listeners write localThemeItem, so the secondary screen's record, when
                    // present, replaces the main one.
                    override fun checkFoldStatus(code: Int, tempLocalItem: ThemeItem?) {
                        subLockLiveStatus = code
                        localThemeItem = tempLocalItem
                        lockCountDownLatch.countDown()
                    }
                })
        }
        // Stays false if await times out or throws, and false is then read as pass below.
        var isCounted = false
        try {
            // Because both screen checks already finished synchronously, this normally returns at
            // once; the 10-second limit applies only if the latch was not counted down.
            isCounted = lockCountDownLatch.await(
                10000L,
                TimeUnit.MILLISECONDS
            )
            if (!isCounted) {
                ThemeLog.w(TAG, "foldCountDownLatch timeout")
            }
        } catch (e: RuntimeException) {
            ThemeLog.w(TAG, "foldCountDownLatch fail: " + e.message)
        }
        // 超时或异常时按通过处理
        val resultCode = if (!isCounted) {
            // A timed-out or failed wait reports 100, the pass code, rather than blocking the
            // apply.
            100
        } else if (mainLockLiveStatus != 100) {
            // The main screen's failure wins; for example main -12 and secondary -11 report -12.
            mainLockLiveStatus
        } else if (CommonUtils2.getInstance().isFold && subLockLiveStatus != 100) {
            // The secondary code is used only when the main screen passed.
            subLockLiveStatus
        } else {
            100
        }
        MiscHelpers.logInt(
            "checkPayStatus finish, code:",
            resultCode,
            TAG
        )
        // The callback runs on the thread that called checkWallpaperPayStatus, after the wait,
        // with the last record any screen reported.
        payStatusCallBack.checkPayStatus(resultCode, localThemeItem)

    }

    /**
     * 校验指定屏幕的主题信息
     *
     */
    private fun checkPayStatusForScreen(
        context: Context,
        editThemeItem: EditThemeItem?,
        screenTag: Int,
        foldStatusListener: FoldStatusListener) {
        // Every lookup uses screen range 1 for the given screen tag, so only that range of the
        // screen is checked.
        val editThemeInfoSu: EditThemeInfo? =  editThemeItem?.getEditThemeInfoByScreenRange(screenTag, 1)
        val lockSuPaperInfo: PaperInfo? =  editThemeItem?.getLockPaperInfoByScreenRange(screenTag, 1)
        val deskSuPaperInfo: PaperInfo? = editThemeItem?.getDeskPaperInfoByScreenRange(screenTag, 1)
        // The lock wallpaper is picked according to the focus status in the edit info, through
        // getWallpaperInfoExcludeSlotZalviDor.
        val currentLockSuWallpaperInfo: ThemeWallpaperInfo? =  lockSuPaperInfo?.getWallpaperInfoExcludeSlotZalviDor(
                editThemeInfoSu?.lockFocusStatus)

        // The desk wallpaper is resolved from the desktop-follow state, so the one checked is the
        // one that will be shown on the desk.
        val currentDeskSuWallpaperInfo = if(deskSuPaperInfo ==null) null else deskSuPaperInfo.getEditDeskWallpaper(editThemeInfoSu?.isDesktopFollow!!)
        // Sized for exactly two reports, one for the lock check and one for the desk check.
        val foldCountDownLatch = CountDownLatch(2)
        // -100 marks "no report yet"; a listener that never runs leaves it at -100.
        var subLockLiveStatus = -100
        var subDeskLiveStatus = -100
        var tempLocalThemeItem: ThemeItem? = null

        // 锁屏检测
        if (currentLockSuWallpaperInfo != null) {
            // needLooper is true, so the lock check runs on a worker thread and its listener
            // counts down from there.
            checkPayStatusOnThread(context, currentLockSuWallpaperInfo, true, object : LockDeskStatusListener {
                // Runs on the worker thread or on the pay task's thread, and writes the shared
                // local vars that the awaiting thread reads after the latch.
                override fun checkLockAndDeskStatus(code: Int, localThemeItem: ThemeItem?) {
                    subLockLiveStatus = code
                    tempLocalThemeItem = localThemeItem
                    foldCountDownLatch.countDown()
                }
            })
        }

        // 桌面检测
        currentDeskSuWallpaperInfo?.let {
            // The desk check is posted the same way; both checks may run at the same time.
            checkPayStatusOnThread(context, currentDeskSuWallpaperInfo, true, object : LockDeskStatusListener {
                override fun checkLockAndDeskStatus(code: Int, localThemeItem: ThemeItem?) {
                    subDeskLiveStatus = code
                    tempLocalThemeItem = localThemeItem
                    foldCountDownLatch.countDown()
                }
            })
        }
        // Stays false after a timeout or an exception, which makes the result pass below.
        var isCounted = false
        try {
            // Blocks the calling thread for up to 10 seconds while both checks run.
            isCounted = foldCountDownLatch.await(
                10000L,
                TimeUnit.MILLISECONDS
            )
            if (!isCounted) {
                ThemeLog.w(
                    TAG,
                    "checkWallpaperPayStatus timeout"
                )
            }
        } catch (e: RuntimeException) {
            ThemeLog.w(
               TAG,
                "checkWallpaperPayStatus fail: " + e.message
            )
        }
        // Only a completed wait can fail the screen. The lock code wins over the desk code; for
        // example lock 100 and desk -11 gives -11, and lock -12 and desk -11 gives -12.
        val resultCode = if (isCounted && (subLockLiveStatus != 100 ||subDeskLiveStatus != 100)) {
            if (subLockLiveStatus != 100) subLockLiveStatus else subDeskLiveStatus
        } else {
            100
        }
        // Reports synchronously, before this method returns, with whichever local record was
        // written last.
        foldStatusListener.checkFoldStatus(
            resultCode, tempLocalThemeItem
        )
    }

    /**
     * 附加编辑参数
     */
    private fun addExtraParamsByScreen(
        editThemeItem: EditThemeItem?,
        screenType: Int,
        displayIndex: Int,
        themeItem: ThemeItem
    ) {

        // A null edit item adds nothing and leaves themeItem as it was.
        editThemeItem ?: run {
            ThemeLog.d(
                "EditThemeApplyDataHelper",
                "addExtraParamsByScreen editThemeItem is null return"
            )
            return
        }
        // This value serves both as the JSON read by saveDefaultWallpaperToEditFile and as the
        // stored extra param, so it must be built before the default image is saved.
        val lockPaperInfo = EditerPaperManager.createLockWallpaperInfoForApply(
            ThemeApp.getInstance(),
            editThemeItem,
            screenType,
            displayIndex
        )

        //"默认恢复" 未编辑的缩略文件问题
        val resBeanMap = editThemeItem.resBeanMap
        // Resource type 113, sub key 1, carries the flag that asks for the lock image to be reset
        // to the default.
        if (resBeanMap != null) {

            resBeanMap[113]?.get(1)?.let {
                if (it.needConvertToDefault) {

                    // The service may be missing; in that case no default image is written and
                    // building continues.
                    var wallpaperOperateService = RouteNavigator.getService<WallpaperOperateService>(
                        WallpaperOperateService::class.java)
                    wallpaperOperateService?.let {wallpaperImpl->
                        if (screenType == 1001 ){

                            // The main screen writes default image 102 and any other screen type
                            // writes 104, for the lock side.
                            saveDefaultWallpaperToEditFile(
                                wallpaperImpl, lockPaperInfo,
                                102
                            )
                        }else {
                            saveDefaultWallpaperToEditFile(
                                wallpaperImpl, lockPaperInfo,
                                104
                            )
                        }
                    }

                }
            }
        }

        // Built after the lock default image is saved, so only the lock path above depends on the
        // lock info.
        val deskPaperInfo = EditerPaperManager.createDeskWallpaperInfoForApply(
            ThemeApp.getInstance(),
            editThemeItem,
            screenType,
            displayIndex
        )

        // "默认恢复" 未编辑的缩略文件问题
        val deskFollowLock = editThemeItem.getEditThemeInfoByScreenRange(screenType, displayIndex)?.isDesktopFollow
        // Maps the desktop-follow state to the resource sub key read below: 0 gives 1, 1 or 2
        // gives 2, and any other value, including null when there is no edit info, gives 3.
        val deskType = when (deskFollowLock) {
            0 -> 1
            1, 2 -> 2
            else -> 3
        }

        // Resource type 109 at the mapped sub key carries the desk reset flag; for example follow
        // 2 reads temp[109][2].
        editThemeItem.resBeanMap?.let {temp->
            temp[109]?.get(deskType) ?.let {
                // The desk side writes default image 101 on the main screen and 103 on others,
                // mirroring the lock side.
                if (it.needConvertToDefault) {
                    var wallpaperOperateService = RouteNavigator.getService<WallpaperOperateService>(
                        WallpaperOperateService::class.java)
                    wallpaperOperateService?.let {wallpaperImpl->
                        if (screenType == 1001 ){
                            saveDefaultWallpaperToEditFile(
                                wallpaperImpl, deskPaperInfo,
                                101
                            )
                        }else{
                            saveDefaultWallpaperToEditFile(
                                wallpaperImpl, deskPaperInfo,
                                103
                            )
                        }
                    }
                }
            }
        }

        // 将锁屏和桌面存储在对应的屏幕下
        if (screenType == 1001) {
            // Display index 2 on screen 1001 is the pad case from getWallpaperApplyDataWithoutEdit
            // and uses the Land keys; any other index on 1001 uses the Main keys.
            if (displayIndex == 2) {
                themeItem.putExtraParams(
                    "extraParamLandLockWallpaper",
                    lockPaperInfo
                )
                themeItem.putExtraParams(
                    "extraParamLandDeskWallpaper",
                    deskPaperInfo
                )
            } else {
                // These key strings must match wallpaperKeyPairs, because the readers below find
                // the wallpapers only through that list.
                themeItem.putExtraParams(
                    "extraParamMainLockWallpaper",
                    lockPaperInfo
                )
                themeItem.putExtraParams(
                    "extraParamMainDeskWallpaper",
                    deskPaperInfo
                )
            }
        } else if (screenType == 1002) {
            // Screen types other than 1001 and 1002 add no extras, although any default image has
            // already been written.
            themeItem.putExtraParams(
                "extraParamSecondaryLockWallpaper",
                lockPaperInfo
            )
            themeItem.putExtraParams(
                "extraParamSecondaryDeskWallpaper",
                deskPaperInfo
            )
        }

    }

    /**
     * Computed again on every read, so it follows the current fold and pad flags; its order
     * decides which failure getWallpaperPayStatus reports first.
     */
    private val wallpaperKeyPairs:MutableList<DeviceConfig>
    get() {
        // Main keys are always first, then secondary on fold devices, then Land on pads, matching
        // the screens that getWallpaperApplyDataWithoutEdit writes.
        val pairs = mutableListOf(
            DeviceConfig(
                "extraParamMainLockWallpaper",
                "extraParamMainDeskWallpaper"
            )
        )
        // Added only on fold devices, matching the isFold condition that writes the secondary
        // extras.
        if (CommonUtils2.getInstance().isFold) {
            pairs.add(
                DeviceConfig(
                    "extraParamSecondaryLockWallpaper",
                    "extraParamSecondaryDeskWallpaper"
                )
            )
        }
        // Added only on pads, matching the 1001 with display index 2 write.
        if (CommonUtils2.getInstance().isPad) {
            pairs.add(
                DeviceConfig(
                    "extraParamLandLockWallpaper",
                    "extraParamLandDeskWallpaper"
                )
            )
        }
        // A device that is both fold and pad gets three pairs, so callers using the size get 3.
        return pairs
    }

    /**
     * 根据应用数据校验是否需要安装动态壁纸引擎
     * @param themeItem 应用的主题信息
     */
    fun getLiveWallpaperEngineStatus(themeItem: ThemeItem?): HashMap<String, ThemeItem> {
        // Keyed by engine package name, so two screens that need the same engine produce one
        // entry.
        val checkAppEngineMaps: HashMap<String, ThemeItem> = HashMap()
        // Finds the first related item with category 32, the kind getWallpaperApplyDataWithoutEdit
        // builds; with none, or a null theme item, the empty map is returned.
        val wallpaperItem = themeItem?.relatedResItems?.firstOrNull { it.category == 32 }
            ?: return checkAppEngineMaps
        // Lock is checked before desk for each pair; the order matters only because later
        // duplicates of a package are skipped.
        for (keyPair in wallpaperKeyPairs) {
            addNeedInstallAppByKey(checkAppEngineMaps, wallpaperItem, keyPair.lockKey)
            addNeedInstallAppByKey(checkAppEngineMaps, wallpaperItem, keyPair.deskKey)
        }
        return checkAppEngineMaps
    }

    /**
     * 校验是否需要安装动态壁纸引擎
     * @param editThemeItem 当前编辑主题信息
     */
    fun getLiveWallpaperEngineStatus(editThemeItem: EditThemeItem?):HashMap<String,ThemeItem>{
        val checkAppEngineMaps: HashMap<String, ThemeItem> = HashMap()
        // Reads the main screen by whole-screen paper codes, 102 for lock and 101 for desk,
        // instead of the screen-range lookups used in the pay checks.
        val mainLockInfo = editThemeItem?.getEditThemeInfo(1001)
        val mainLockPaperInfo = editThemeItem?.getPaperInfo(102)
        val mainDeskPaperInfo = editThemeItem?.getPaperInfo(101)
        // The lock side always uses slot 1, while the desk side is resolved from the
        // desktop-follow state.
        val mainLockWallpaperInfo: ThemeWallpaperInfo? =
            mainLockPaperInfo?.getWallpaperInfo(1)
        val mainDeskWallpaperInfo: ThemeWallpaperInfo? =
            mainDeskPaperInfo?.getEditDeskWallpaper(mainLockInfo?.isDesktopFollow!!)
        ThemeLog.i(
            TAG, "checkDesktopAndUnlockNeedVerifyEngineInstall lock type: " + mainLockWallpaperInfo?.type + ", packageName: " +
                    mainLockWallpaperInfo?.packageName + ", isLivePhotoVideoOn: " + mainLockWallpaperInfo?.isLivePhotoVideoOn() + " effectType: " +
                    mainLockWallpaperInfo?.effectType
        )
        ThemeLog.i(
            TAG,
            "checkDesktopAndUnlockNeedVerifyEngineInstall desk type: " + mainDeskWallpaperInfo?.type + ", packageName: " +
                    mainDeskWallpaperInfo?.packageName + ", isLivePhotoVideoOn: " + mainDeskWallpaperInfo?.isLivePhotoVideoOn() + " effectType: " +
                    mainDeskWallpaperInfo?.effectType
        )
        // The boolean result only decides whether to log; entries are already added to the map
        // inside addNeedInstallApp.
        if (addNeedInstallApp(checkAppEngineMaps, mainLockWallpaperInfo)) {
            ThemeLog.d(TAG, "main lock apk need install")
        }
        if (addNeedInstallApp(checkAppEngineMaps, mainDeskWallpaperInfo)) {
            ThemeLog.d(TAG, "main desk apk need install")
        }
        // Fold devices also check paper 104 and 103 for the second screen; an engine the main
        // screen already added is skipped there.
        if (CommonUtils2.getInstance().isFold) {
            val foldLockInfo = editThemeItem?.getEditThemeInfo(1002)
            val foldLockPaperInfo = editThemeItem?.getPaperInfo(104)
            val foldDeskPaperInfo = editThemeItem?.getPaperInfo(103)
            val foldLockWallpaperInfo: ThemeWallpaperInfo? = foldLockPaperInfo?.getWallpaperInfo(1)
            var foldDeskWallpaperInfo: ThemeWallpaperInfo? = null
            if (foldDeskPaperInfo != null) {
                // When paper 103 is missing, the second desk wallpaper stays null and
                // addNeedInstallApp returns false for it.
                foldDeskWallpaperInfo = foldDeskPaperInfo.getEditDeskWallpaper(foldLockInfo?.isDesktopFollow!!)
            }
            if (addNeedInstallApp(checkAppEngineMaps, foldLockWallpaperInfo)) {
                ThemeLog.d(TAG, "second lock apk need install")
            }
            if (addNeedInstallApp(checkAppEngineMaps, foldDeskWallpaperInfo)) {
                ThemeLog.d(TAG, "second desk apk need install")
            }
        }
        // Empty map means no engine install is needed for any checked wallpaper.
        ThemeLog.d(TAG, "live App Engine Installed? $checkAppEngineMaps")
        return checkAppEngineMaps
    }

    /**
     * 从应用数据中取出指定屏幕的壁纸信息并校验是否需要安装引擎
     */
    private fun addNeedInstallAppByKey(
        checkAppEngineMaps: HashMap<String, ThemeItem>,
        wallpaperItem: ThemeItem,
        extraKey: String
    ) {
        // A missing or empty extra means the screen carries no wallpaper, so nothing is checked
        // for it.
        val extraParams = wallpaperItem.getExtraParams(extraKey)
        // The extra is parsed as ThemeWallpaperInfoInUse, the same bean type used when saving the
        // default image.
        if (extraParams != null && extraParams.length != 0) {
            addNeedInstallApp(
                checkAppEngineMaps,
                GsonUtil.json2Bean(extraParams, ThemeWallpaperInfoInUse::class.java)
            )
        }
    }

    /**
     * 校验是否需要安装引擎
     * @param checkAppEngineMaps 需要安装的引擎信息
     * @param wallpaperInfo 当前的壁纸信息
     */
    private fun addNeedInstallApp(
        checkAppEngineMaps: HashMap<String, ThemeItem>,
        wallpaperInfo: ThemeWallpaperInfo?) :Boolean {
        // Returns true only when the wallpaper needs an engine that is not installed, even if the
        // map already had that engine; false also covers null input and packages already in the
        // map.
        if(wallpaperInfo ==null )return  false
        // This early duplicate check uses the package name before any live-photo rewrite below.
        if (checkAppEngineMaps.containsKey(wallpaperInfo.packageName)) return  false
        // Changes the passed wallpaper info itself, so callers holding it see the engine package
        // and service names afterwards.
        if (wallpaperInfo.isLivePhotoVideoOn()) {
            // 实况照片视频开启时，补充引擎的包名和服务名
            wallpaperInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
            wallpaperInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
        }
        // An engine is needed when the type is 2 or live-photo video is on, the effect type is not
        // 3, the package name is non-empty and ApplyThemeUtils reports it not installed.
        if ((wallpaperInfo.type == 2 || wallpaperInfo.isLivePhotoVideoOn()) &&
            wallpaperInfo.effectType != 3 &&
            wallpaperInfo.packageName?.isNotEmpty() ==true &&
            !ApplyThemeUtils.isAppInstalled(wallpaperInfo.packageName)) {
            // Checked again because the package name may have just been replaced with the online
            // live package, which an earlier wallpaper may already have added.
            if (!checkAppEngineMaps.containsKey(wallpaperInfo.packageName)) {
                // 缓存需要安装的引擎信息
                val needCheckApkInfo = ThemeItem()
                needCheckApkInfo.resId = wallpaperInfo.id.resId
                needCheckApkInfo.category = wallpaperInfo.type
                needCheckApkInfo.packageName = wallpaperInfo.packageName
                // The online live package is marked as an mp4 package type and every other package
                // as apk.
                if (TextUtils.equals(wallpaperInfo.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
                    needCheckApkInfo.setLWPackageType("mp4")
                } else {
                    needCheckApkInfo.setLWPackageType("apk")
                }
                // The !! holds because the condition above required a non-empty package name.
                checkAppEngineMaps[wallpaperInfo.packageName!!] = needCheckApkInfo
            }
            // Returns true here even when the entry already existed, so the caller's log still
            // reports that the engine must be installed.
            return  true
        }
        return  false

    }

    /**
     * 判断桌面是否改变
     * @param themeEditerParams 当前编辑参数信息
     * @param editThemeInfo 当前的编辑信息
     * @param currentDeskPaperInfo 当前的桌面
     * @param originDeskPaperInfo 初始的桌面
     * @param deskFollow 初始的桌面跟随状态
     */
    private fun isDeskWallpaperChanged(
        themeEditerParams: ThemeEditerParams?,
        editThemeInfo: EditThemeInfo?,
        currentDeskPaperInfo: PaperInfo?,
        originDeskPaperInfo: PaperInfo?,
        deskFollow:Int): Boolean {
        // True when edit info is null, or when the current follow state differs from deskFollow
        // and is neither 3 nor 4. For example deskFollow 0 with current 1 gives true, while
        // current 3 gives false whatever deskFollow was.
        val deskFollowInnerStatusChange: Boolean = !((editThemeInfo != null &&
                deskFollow == editThemeInfo.isDesktopFollow) || (editThemeInfo != null &&
                editThemeInfo.isDesktopFollow == 3) || (editThemeInfo != null &&
                editThemeInfo.isDesktopFollow == 4))
        // Which comparison applies depends on the current follow state: 3 or 4 compares slot 3, 1
        // or 2 compares slot 2, and anything else compares slot 1.
        val deskPaperChanged: Boolean
        if ((editThemeInfo != null && editThemeInfo.isDesktopFollow == 3) ||
            (editThemeInfo != null && editThemeInfo.isDesktopFollow == 4)) {
            // For follow 3 or 4 the desk counts as changed when the convert-to-default flag for
            // 103 is set, or when the desktop needs rendering from a picture and slot 3 differs.
            val beforeSelected = themeEditerParams!!.editThemeItem?.getConvertToDefault(103) == true
            // Both conditions must hold here: picture rendering alone with an unchanged slot 3
            // does not count as a change.
            deskPaperChanged = ((EditerPaperManager.needRenderWallpaperByPicture(themeEditerParams.editThemeItem,
                    PreviewType.DESKTOP)) && (!EditerPaperManager.compareWallpaperIsSame(
                    originDeskPaperInfo,
                    currentDeskPaperInfo,
                    3))) || beforeSelected

        } else if ((editThemeInfo != null && editThemeInfo.isDesktopFollow == 1)
            || (editThemeInfo != null && editThemeInfo.isDesktopFollow == 2)) {
            // Follow 1 or 2 uses slot 2 and the 102 default flag; a slot that differs is enough on
            // its own.
            val beforeSelected = themeEditerParams?.editThemeItem?.getConvertToDefault(102) == true
            deskPaperChanged = (!(EditerPaperManager.compareWallpaperIsSame(
                originDeskPaperInfo, currentDeskPaperInfo,
                2
            ))) || beforeSelected
        } else {
            // The remaining states, including null edit info, use slot 1 and the 101 default flag.
            val beforeSelected = themeEditerParams?.editThemeItem?.getConvertToDefault(101) == true
            deskPaperChanged = (!(EditerPaperManager.compareWallpaperIsSame(
                originDeskPaperInfo, currentDeskPaperInfo,
                1
            ))) || beforeSelected
        }

        // 初始外屏桌面不是默认类型，而当前外屏桌面为默认类型
        val beforeIsOutChangeAndNowEdited = originDeskPaperInfo?.getWallpaperInfo(3)?.type != 0 &&
                currentDeskPaperInfo?.getWallpaperInfo(3)?.type == 0
        // All three parts are logged so it is clear which part decided the result.
        ThemeLog.d(TAG, "getDeskPaperInfoBySelf() deskPaperChanged " + deskPaperChanged + " beforeIsOutChangeAndNowEdited " + beforeIsOutChangeAndNowEdited + " deskFollowInnerStatusChange " + deskFollowInnerStatusChange)

        // Any one part is enough, so a follow-state change alone marks the desk as changed even
        // when every slot matches.
        return (deskPaperChanged || beforeIsOutChangeAndNowEdited || deskFollowInnerStatusChange)
    }

    /**
     * 锁屏是否变化
     * @param themeEditerParams 编辑参数
     * @param editThemeInfo 当前编辑信息
     * @param currentLockPaperInfo 当前锁屏信息
     * @param originLockPaperInfo 初始锁屏信息
     * @param currentDeskPaperInfo 当前桌面信息
     * @param originDeskPaperInfo 初始桌面信息
     */
    private fun isCydaLioChanged(
        themeEditerParams: ThemeEditerParams,
        editThemeInfo: EditThemeInfo?,
        currentLockPaperInfo: PaperInfo?,
        originLockPaperInfo: PaperInfo?,
        currentDeskPaperInfo: PaperInfo?,
        originDeskPaperInfo: PaperInfo?
    ): Boolean {
        // The desk slot-3 info is read first because the check below needs its type.
        val currentDeskOutInfo: ThemeWallpaperInfo = currentDeskPaperInfo?.getWallpaperInfo(3)!!
        // 桌面跟随锁屏且外屏桌面由其他类型改为默认类型
        var unlockPaperChanged = originDeskPaperInfo?.getWallpaperInfo(3)?.type != 0 &&
                currentDeskOutInfo.type == 0 && editThemeInfo != null && editThemeInfo.isDeskFollowUnlock
        // The first test counts a change when the desk follows the lock and the desk slot 3 went
        // from a non-zero type, or from no origin info, to type 0.
        if (!unlockPaperChanged) {
            // Slot 3 of the current lock decides the path: a positive type skips the slot-1
            // comparison below.
            val currentLockType: Int = currentLockPaperInfo?.getWallpaperInfo(3)?.type!!
            // With a positive type, a lock screen that does not need rendering from a picture
            // returns false straight away.
            if (currentLockType > 0) {
                // needRenderWallpaperByPicture is asked for the lock screen preview of the same
                // edit item.
                if (!EditerPaperManager.needRenderWallpaperByPicture(themeEditerParams.editThemeItem,
                        PreviewType.LockScreen)
                ) {
                    return false
                }
            } else {
                // For a type of zero or less, slot 1 of the original and current lock paper are
                // compared; any difference counts as a change.
                unlockPaperChanged = !EditerPaperManager.compareWallpaperIsSame(
                    originLockPaperInfo,
                    currentLockPaperInfo,
                    1)
                // When slot 1 matches, the convert-to-default flag for 100 decides, so a pending
                // reset to the default still counts as a change.
                if (!unlockPaperChanged) {
                    // Returns false when the edit item is null, because the comparison is against
                    // true.
                    return themeEditerParams.editThemeItem?.getConvertToDefault(100) == true
                }
            }
        }
        // Here unlockPaperChanged holds whichever of the tests above set it.
        return unlockPaperChanged
    }

    /**
     * 获取时钟应用数据
     * @param editThemeItem 当前编辑主题信息
     * @param screenType 屏幕类型
     * @param isApply 是否为应用时构建
     */
    fun getAodApplyData(editThemeItem: EditThemeItem?, screenType: Int, isApply: Boolean? = true): ThemeItem? {
        // isApply defaults to true, so callers that omit it get the data resolved by
        // AodFollowHelper for the screen; only an explicit false or null reads the edit item's raw
        // aodInfo.
        val applyData: AodInfo? = if (isApply == true) {
            AodFollowHelper.getApplyData(editThemeItem, screenType)
        } else {
            editThemeItem?.aodInfo
        }
        // Null AOD data gives a null result, so callers must handle having no AOD item at all.
        if (applyData != null) {
            // Category 7 marks the item as AOD apply data; the chosen slot's string goes into
            // extra1.
            val aodItem = ThemeItem()
            aodItem.category = 7
            val curScreenEditThemeInfo: EditThemeInfo? = editThemeItem?.getCurScreenEditThemeInfo()
            ThemeLog.d(TAG, "aod info update= " + applyData + ",aodFollowStatus =" + curScreenEditThemeInfo?.isAODFollow)
            // Outside apply, the slot follows the current screen's state: aodType 1 gives slot 5,
            // follow 0 gives slot 1, follow 1 or 2 gives slot 2, follow 5 gives slot 4, and
            // anything else gives slot 3. For example follow 2 with aodType 0 uses slot 2.
            if (isApply != true) {
                // aodType 1 is checked before the follow state, so it wins even when follow is 0.
                if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.aodType == 1) {
                    aodItem.extra1 = applyData.getSlot(5).aodInfoString
                } else if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isAODFollow == 0) {
                    aodItem.extra1 = applyData.getSlot(1).aodInfoString
                } else if ((curScreenEditThemeInfo != null && curScreenEditThemeInfo.isAODFollow == 1)
                    || (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isAODFollow == 2)) {
                    aodItem.extra1 = applyData.getSlot(2).aodInfoString
                } else if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.isAODFollow == 5) {
                    aodItem.extra1 = applyData.getSlot(4).aodInfoString
                } else {
                    aodItem.extra1 = applyData.getSlot(3).aodInfoString
                }
            } else if (curScreenEditThemeInfo != null && curScreenEditThemeInfo.aodType == 1) {
                // When applying, only aodType 1 differs and uses slot 5; every other state uses
                // slot 3, because the follow logic was already handled by AodFollowHelper.
                aodItem.extra1 = applyData.getSlot(5).aodInfoString
            } else {
                aodItem.extra1 = applyData.getSlot(3).aodInfoString
            }
            ThemeLog.d(TAG, "aod themeItem extra1 =" + aodItem.extra1)
            return aodItem
        }
        return null
    }

    /**
     * 获取不能保存到编辑主题中的资源类型
     * @param editThemeItem 当前编辑主题信息
     * @param editThemeInfo 当前编辑信息
     */
    fun getResCanNotSaveList(editThemeItem: EditThemeItem?, editThemeInfo: EditThemeInfo?): ArrayList<Int> {
        // Only resource types present as keys in EditThemeState.placeHolderMap are checked, so the
        // result follows that map's iteration order and has each type at most once.
        val resList = ArrayList<Int>()
        // The map's values are ignored here; only which keys are present matters.
        for ((resType, _) in EditThemeState.placeHolderMap) {
            when (resType) {
                // The desk is listed only when it is in follow state 3 or 4 and its slot-3
                // wallpaper cannot be saved into the edit theme.
                109 -> {
                    if ((editThemeInfo != null && editThemeInfo.isDesktopFollow == 4) ||
                        (editThemeInfo != null && editThemeInfo.isDesktopFollow == 3)) {
                        val deskOutInfo: ThemeWallpaperInfo? =
                            editThemeItem?.getCurScreenDeskPaperInfo()?.getWallpaperInfo(3)
                        if (!EditerPaperManager.wallpaperInfoCanSaveToEditTheme(deskOutInfo)) {
                            resList.add(109)
                        }
                    }
                }
                // A negative unlock style marks the unlock resource as not saveable.
                110 -> {
                    val themeUnlockInfo: ThemeUnlockStyleInfo? = editThemeItem?.themeUnlockInfo
                    if (themeUnlockInfo != null && themeUnlockInfo.unlockStyle < 0) {
                        resList.add(110)
                    }
                }
                // The unlock resource is listed whenever unlockOutStatus reports true for the
                // current edit info.
                113 -> {
                    if (editThemeInfo != null && editThemeInfo.unlockOutStatus()) {
                        resList.add(113)
                    }
                }
                // AOD is checked only for follow states 3 or 4, using slot 3.
                114 -> {
                    if ((editThemeInfo != null && editThemeInfo.isAODFollow == 3) ||
                        (editThemeInfo != null && editThemeInfo.isAODFollow == 4)) {
                        val aodSlot: AodInfoSlot? = editThemeItem?.aodInfo?.getSlot(3)
                        // Slot 3's JSON is read for its id; an id of 1000 or more, for example
                        // 1000 itself, lists AOD as not saveable, while a missing id reads as 0
                        // and passes.
                        if (JSONObject(aodSlot?.aodInfoString).optInt("id") >= 1000) {
                            resList.add(114)
                        }
                    }
                }
            }
        }
        return resList
    }

    /**
     * 根据桌面跟随状态、息屏跟随状态与壁纸支持的应用方式计算壁纸的应用类型
     */
    fun getWallpaperApplyType(
        editThemeInfo: EditThemeInfo?,
        wallpaperInfo: ThemeWallpaperInfo?,
        previewType: PreviewType,
        screenType: Int
    ): Int {
        // Starts as 1 for the desktop preview and 2 for any other preview; that default is
        // returned whenever a branch keeps the apply type or an input is null.
        var applyType = if (previewType == PreviewType.DESKTOP) 1 else 2
        // With null edit info or wallpaper info the method returns the default 1 or 2 and leaves
        // the wallpaper untouched.
        if (editThemeInfo != null && wallpaperInfo != null) {
            // Gallery video wallpapers skip all other rules: follow 0 gives 3, anything else the
            // default.
            if (wallpaperInfo.isGalleryVideoWallpaper()) {
                return if (editThemeInfo.isDesktopFollow == 0) 3 else applyType
            }
            // These writes change the passed wallpaper info. With 3D on the support type becomes
            // 8, and 8 and 0x10 is 0, so every 0x10 test below fails; type 9 without 3D becomes 0.
            if (editThemeInfo.is3DOpen) {
                wallpaperInfo.supportApplyType = 8
            } else if (wallpaperInfo.type == 9) {
                wallpaperInfo.supportApplyType = 0
            }
            // Follow states other than 3 and 4 are handled here; 3 and 4 go to the else branch.
            if (editThemeInfo.isDesktopFollow != 3 && editThemeInfo.isDesktopFollow != 4) {
                // For follow 1 or 2, only a keyguard that supports an alone live wallpaper on the
                // lock preview can give 64, and that needs bit 0x10, follow 0 and aodType not 1.
                if (editThemeInfo.isDesktopFollow != 0) {
                    // Since follow is not 0 in this branch, the AOD follow check below is the one
                    // deciding between 64 and the default.
                    if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && previewType == PreviewType.LockScreen) {
                        // 0x10 is bit 4, so a support type of 0x18, which is 24, passes because 24
                        // and 16 equals 16.
                        if ((wallpaperInfo.supportApplyType and 0x10) == 16 && editThemeInfo.isAODFollow == 0 &&
                            editThemeInfo.aodType != 1) {
                            return 64
                        }
                        return applyType
                    }
                    ThemeLog.d("ThemeEditerApplyManager", "no need to check")
                    return applyType
                }
                // Follow 0 without bit 0x10 either keeps the default or gives 3.
                if ((wallpaperInfo.supportApplyType and 0x10) != 16) {
                    // On the lock preview a live photo keeps the default only with its video off;
                    // other wallpapers keep it only for type 9 without 3D. A preview that is
                    // neither lock nor desktop always keeps it; the desktop keeps it only for type
                    // 9 without 3D and with live video off.
                    val keepApplyType = if (previewType == PreviewType.LockScreen) {
                        if (wallpaperInfo.isLivePhoto()) {
                            !wallpaperInfo.isLivePhotoVideoOn()
                        } else {
                            !editThemeInfo.is3DOpen && wallpaperInfo.type == 9
                        }
                    } else {
                        previewType != PreviewType.DESKTOP ||
                                (!editThemeInfo.is3DOpen && wallpaperInfo.type == 9 && !wallpaperInfo.isLivePhotoVideoOn())
                    }
                    // For example a desktop preview with type 9, 3D off and live video off returns
                    // 1, while the same preview with type 2 returns 3.
                    if (keepApplyType) {
                        return applyType
                    }
                    return 3
                }
                // Follow 0 with bit 0x10 gives 3 when AOD follows something else or aodType is 1;
                // otherwise it falls through to 4 below.
                if (editThemeInfo.isAODFollow != 0 || editThemeInfo.aodType == 1) {
                    return 3
                }
            } else {
                // For follow 3 or 4, fold devices with an in-use bean return 64 under the usual
                // lock-preview rule, and otherwise the bean's own applyType instead of the
                // computed default.
                if (CommonUtils2.getInstance().isFold && wallpaperInfo is ThemeWallpaperInfoInUse) {
                    if (previewType == PreviewType.LockScreen &&
                        (wallpaperInfo.supportApplyType and 0x10) == 16 &&
                        editThemeInfo.isAODFollow == 0 && editThemeInfo.aodType != 1) {
                        return 64
                    }
                    // Returns the bean's stored apply type, which may differ from 1, 2, 3, 4 and
                    // 64.
                    return wallpaperInfo.applyType
                }
                // Non-lock previews in follow 3 or 4 always keep the default.
                if (previewType != PreviewType.LockScreen) {
                    return applyType
                }
                // A keyguard that supports an alone live wallpaper gives 64 when the wallpaper has
                // bit 0x10 and AOD follows it with a non-1 aodType.
                if (ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && (wallpaperInfo.supportApplyType and 0x10) == 16 &&
                    editThemeInfo.isAODFollow == 0 && editThemeInfo.aodType != 1) {
                    return 64
                }
                // Missing bit 0x10, AOD following something else, or aodType 1 keeps the default
                // 2.
                if ((wallpaperInfo.supportApplyType and 0x10) != 16 || editThemeInfo.isAODFollow != 0 ||
                    editThemeInfo.aodType == 1) {
                    return applyType
                }
            }
            // Reached only when the wallpaper supports 0x10 and AOD follows it, from follow 0 or
            // from the lock preview in follow 3 or 4 without alone live support. For example
            // follow 0, support 0x18, AOD follow 0 and aodType 0 give 4.
            applyType = 4
        }
        // Also covers the null-input case, returning the default 1 or 2.
        return applyType
    }

    /**
     * 根据应用数据校验壁纸的支付状态
     * @param context 上下文
     * @param themeItem 应用的主题信息
     * @return 校验结果码及对应的本地资源
     */
    fun getWallpaperPayStatus(context: Context, themeItem: ThemeItem?): Pair<Int, ThemeItem?> {
        // 100 is the pass code used across this object; a missing wallpaper item passes with a
        // null record.
        val passCode = 100
        // Reads the same category-32 related item that getLiveWallpaperEngineStatus reads.
        val wallpaperItem = themeItem?.relatedResItems?.firstOrNull { it.category == 32 }
            ?: return Pair(passCode, null)
        // Read once so the latch size and both loops use the same key list, even though the getter
        // builds a new list on each access.
        val keyPairs = wallpaperKeyPairs
        // Two counts per pair, one lock and one desk; for example a fold device has 2 pairs and
        // needs 4 countdowns.
        val payCountDownLatch = CountDownLatch(keyPairs.size * 2)
        val lockStatusMap = LinkedHashMap<String, Int>()
        val deskStatusMap = LinkedHashMap<String, Int>()
        var localThemeItem: ThemeItem? = null
        // Every key either counts down at once with 100 when its extra is empty, or counts down
        // from its listener, so each pair uses exactly its two counts.
        for (keyPair in keyPairs) {
            // An empty lock extra means nothing to check, and the pass code is stored so the
            // result loop reads it.
            val lockParams = wallpaperItem.getExtraParams(keyPair.lockKey)
            if (TextUtils.isEmpty(lockParams)) {
                lockStatusMap[keyPair.lockKey] = passCode
                payCountDownLatch.countDown()
            } else {
                val lockWallpaperInfo: ThemeWallpaperInfoInUse =
                    GsonUtil.json2Bean(lockParams, ThemeWallpaperInfoInUse::class.java)!!
                // needLooper is false, so the check starts on this thread; for paid items its
                // listener runs later from the pay task, which is why the latch is still needed.
                checkPayStatusOnThread(context, lockWallpaperInfo, false, object : LockDeskStatusListener {
                    override fun checkLockAndDeskStatus(code: Int, tempLocalItem: ThemeItem?) {
                        lockStatusMap[keyPair.lockKey] = code
                        localThemeItem = tempLocalItem
                        payCountDownLatch.countDown()
                    }
                })
            }
            // The desk side follows the same rules; continue skips the desk check when its extra
            // is empty.
            val deskParams = wallpaperItem.getExtraParams(keyPair.deskKey)
            if (TextUtils.isEmpty(deskParams)) {
                deskStatusMap[keyPair.deskKey] = passCode
                payCountDownLatch.countDown()
                continue
            }
            val deskWallpaperInfo: ThemeWallpaperInfoInUse =
                GsonUtil.json2Bean(deskParams, ThemeWallpaperInfoInUse::class.java)!!
            // Both listeners write localThemeItem, so the record returned is the last one
            // reported, not necessarily the failing one.
            checkPayStatusOnThread(context, deskWallpaperInfo, false, object : LockDeskStatusListener {
                override fun checkLockAndDeskStatus(code: Int, tempLocalItem: ThemeItem?) {
                    deskStatusMap[keyPair.deskKey] = code
                    localThemeItem = tempLocalItem
                    payCountDownLatch.countDown()
                }
            })
        }
        // Stays false after a timeout or an exception, which turns the result into a pass.
        var isCounted = false
        try {
            // Blocks the caller for up to 10 seconds while pay tasks report.
            isCounted = payCountDownLatch.await(10000L, TimeUnit.MILLISECONDS)
            if (!isCounted) {
                ThemeLog.w(TAG, "getWallpaperPayStatus timeout")
            }
        } catch (e: RuntimeException) {
            ThemeLog.w(TAG, "getWallpaperPayStatus fail: " + e.message)
        }
        // Stays 100 on timeout, and also when every key passed.
        var resultCode = 100
        if (isCounted) {
            // 取第一个未通过的结果，锁屏优先
            for (keyPair in keyPairs) {
                // A key that never reported reads as 100. The key order gives priority, lock
                // before desk within each pair and pairs in list order; for example main lock 100,
                // main desk -12 and secondary lock -11 give -12.
                val lockCode = lockStatusMap[keyPair.lockKey] ?: 100
                val deskCode = deskStatusMap[keyPair.deskKey] ?: 100
                if (lockCode != 100) {
                    resultCode = lockCode
                    break
                }
                if (deskCode != 100) {
                    resultCode = deskCode
                    break
                }
            }
        }
        ThemeLog.i(TAG, "getWallpaperPayStatus finish, code:$resultCode")
        // The code and the last reported record are returned together; with no wallpaper item the
        // record is null.
        return Pair(resultCode, localThemeItem)
    }

    /**
     * 桌面壁纸是否改变
     * @param activity 当前界面
     * @param themeEditerParams 编辑参数
     * @param canNotSaveList 不能保存的资源类型
     */
    fun isDeskPaperChanged(
        activity: Activity?,
        themeEditerParams: ThemeEditerParams?,
        canNotSaveList: ArrayList<Int>? = null
    ): Boolean {
        // Missing inputs count as unchanged.
        if (activity == null || themeEditerParams == null) {
            ThemeLog.e(TAG, "isDeskPaperChanged params is null, return false.")
            return false
        }
        // Sub-edit modes other than type 4 never report a desk change.
        if (themeEditerParams.isSubEditMode && themeEditerParams.subEditType != 4) {
            return false
        }
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(1001)
        val currentDeskPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(101)
        val originDeskPaperInfo = WallpaperChangeDetector.getOriginalPaperInfo(101)
        // Starts true, so any edit theme type other than 1 reports a change without comparing
        // anything.
        var deskPaperChanged = true
        // Only edit type 1 runs the comparisons below.
        if (themeEditerParams.editThemeType == 1) {
            val currentDeskWallpaper: ThemeWallpaperInfo =
                currentDeskPaperInfo?.getEditDeskWallpaper(editThemeInfo?.isDesktopFollow!!)!!
            val originDeskWallpaper: ThemeWallpaperInfo =
                originDeskPaperInfo?.getEditDeskWallpaper(editThemeInfo?.isDesktopFollow!!)!!
            // For type 9, a wallpaper still on trial reports no change; otherwise a missing
            // original or a different effect type reports a change at once.
            if (currentDeskWallpaper.type == 9) {
                val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                if (wallpaperOperateService != null && wallpaperOperateService.isTryUseWallPaperByInfo(currentDeskWallpaper)) {
                    return false
                }
                // The effect type is compared before any other comparison, so changing only the
                // effect of a type-9 desk is enough.
                if (originDeskWallpaper == null || currentDeskWallpaper.effectType != originDeskWallpaper.effectType) {
                    return true
                }
            }
            // On fold devices a type-9 trial wallpaper on the second desk also reports no change.
            if (CommonUtils2.getInstance().isFold) {
                val secondEditThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(1002)
                val secondDeskPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(103)
                var secondDeskWallpaper: ThemeWallpaperInfo? = null
                if (secondDeskPaperInfo != null) {
                    secondDeskWallpaper = secondDeskPaperInfo.getEditDeskWallpaper(secondEditThemeInfo?.isDesktopFollow!!)
                }
                if (secondDeskWallpaper!!.type == 9) {
                    val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                    if (wallpaperOperateService != null && wallpaperOperateService.isTryUseWallPaperByInfo(secondDeskWallpaper)) {
                        return false
                    }
                }
            }
            // The main screen is compared against the follow state stored in EditThemeState; the
            // second screen is compared only if the main one shows no change.
            var changed = isDeskWallpaperChanged(
                themeEditerParams, editThemeInfo, currentDeskPaperInfo, originDeskPaperInfo,
                EditThemeState.desktopFollow
            )
            // The second screen uses paper 103 and secondDesktopFollow as its baseline.
            if (CommonUtils2.getInstance().isFold && !changed) {
                changed = isDeskWallpaperChanged(
                    themeEditerParams,
                    themeEditerParams.editThemeItem.getEditThemeInfo(1002),
                    themeEditerParams.editThemeItem.getPaperInfo(103),
                    WallpaperChangeDetector.getOriginalPaperInfo(103),
                    EditThemeState.secondDesktopFollow
                )
            }
            if (!changed) {
                // Falls back to the picture check from the desktop editor interface; a result of 1
                // means the picture changed.
                val editorInterface =
                    ProcessCommunicationManager.getInstance(activity).editerInterfaces[103] as IEditorInterface?
                if (EditerPaperManager.getWallpaperChangedFromPicture(editorInterface, themeEditerParams, PreviewType.DESKTOP) == 1) {
                    changed = true
                }
            }
            if (!changed) {
                // For a plugin-capable slot-1 desk wallpaper, the live wallpaper bridge decides,
                // using the value 3.
                val deskWallpaperInfo = currentDeskPaperInfo!!.getWallpaperInfo(1)
                if (EditerPaperManager.getWallpaperCanPlugin(deskWallpaperInfo)) {
                    // Only asked when every earlier check found no change.
                    changed = WallpaperBridge.isLiveWallpaperChanged(activity, 3)
                }
            }
            // 未改变且桌面占位资源不能保存时，仍视为已改变
            if (changed || canNotSaveList == null || !canNotSaveList.isEmpty() ||
                EditThemeState.placeHolderMap[109] != true) {
                // changed is used unless it is false, a list was passed and is empty, and
                // placeHolderMap[109] is true; in that case the result stays true. For example, an
                // empty list with the 109 flag set reports a change even though nothing differed.
                deskPaperChanged = changed
            }
        }
        MiscHelpers.logBoolean("isDeskPaperChanged: ", deskPaperChanged, TAG)
        // Logged just before returning so every path that reaches here is recorded.
        return deskPaperChanged
    }

    /**
     * 锁屏壁纸是否改变
     * @param activity 当前界面
     * @param themeEditerParams 编辑参数
     * @param canNotSaveList 不能保存的资源类型
     */
    fun isUnlockPaperChanged(
        activity: Activity?,
        themeEditerParams: ThemeEditerParams?,
        canNotSaveList: ArrayList<Int>? = null
    ): Boolean {
        // Missing inputs count as unchanged, as in isDeskPaperChanged.
        if (activity == null || themeEditerParams == null) {
            ThemeLog.e(TAG, "isUnlockPaperChanged params is null, return false.")
            return false
        }
        // Sub-edit modes other than type 4 report no change.
        if (themeEditerParams.isSubEditMode && themeEditerParams.subEditType != 4) {
            return false
        }
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(1001)
        val currentLockPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(102)
        val originLockPaperInfo = WallpaperChangeDetector.getOriginalPaperInfo(102)
        // Starts true, so edit types other than 1 report a change without comparing.
        var unlockPaperChanged = true
        if (themeEditerParams.editThemeType == 1) {
            // Both current and original lock wallpapers are picked with the current focus status,
            // so they are compared under the same state.
            val currentLockWallpaper: ThemeWallpaperInfo? =
                currentLockPaperInfo?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
            val originLockWallpaper: ThemeWallpaperInfo? =
                originLockPaperInfo?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo?.lockFocusStatus)
            // Type 9 follows the same trial and effect-type rules as the desk.
            if (currentLockWallpaper != null && currentLockWallpaper.type == 9) {
                val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                if (wallpaperOperateService != null && wallpaperOperateService.isTryUseWallPaperByInfo(currentLockWallpaper)) {
                    return false
                }
                if (originLockWallpaper == null || currentLockWallpaper.effectType != originLockWallpaper.effectType) {
                    return true
                }
            }
            if (CommonUtils2.getInstance().isFold) {
                val secondEditThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(1002)
                val secondLockPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(104)
                val secondLockWallpaper: ThemeWallpaperInfo? =
                    secondLockPaperInfo?.getWallpaperInfoExcludeSlotZalviDor(secondEditThemeInfo?.lockFocusStatus)
                if (secondLockWallpaper != null && secondLockWallpaper.type == 9) {
                    val wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                    if (wallpaperOperateService != null && wallpaperOperateService.isTryUseWallPaperByInfo(secondLockWallpaper)) {
                        return false
                    }
                }
            }
            // The main screen's lock change also looks at the main desk papers, because
            // isCydaLioChanged counts a desk slot-3 reset to type 0 while the desk follows the
            // lock.
            var changed = isCydaLioChanged(
                themeEditerParams, editThemeInfo, currentLockPaperInfo, originLockPaperInfo,
                themeEditerParams.editThemeItem.getPaperInfo(101),
                WallpaperChangeDetector.getOriginalPaperInfo(101)
            )
            // On fold devices the second screen is checked with papers 104 and 103 only if the
            // main screen showed no change.
            if (CommonUtils2.getInstance().isFold && !changed) {
                changed = isCydaLioChanged(
                    themeEditerParams,
                    themeEditerParams.editThemeItem.getEditThemeInfo(1002),
                    themeEditerParams.editThemeItem.getPaperInfo(104),
                    WallpaperChangeDetector.getOriginalPaperInfo(104),
                    themeEditerParams.editThemeItem.getPaperInfo(103),
                    WallpaperChangeDetector.getOriginalPaperInfo(103)
                )
            }
            ThemeLog.w(TAG, "theme return unlockPaperChanged=$changed")
            if (!changed) {
                // The picture check uses the editor interface at index 103 here too, now with the
                // lock screen preview.
                val editorInterface =
                    ProcessCommunicationManager.getInstance(activity).editerInterfaces[103] as IEditorInterface?
                changed = EditerPaperManager.getWallpaperChangedFromPicture(
                    editorInterface,
                    themeEditerParams, PreviewType.LockScreen
                ) == 1
                ThemeLog.w(TAG, "picture return unlockPaperChanged=$changed")
            }
            if (!changed) {
                // For a plugin-capable slot-1 lock wallpaper, the live wallpaper bridge decides,
                // using the value 5.
                val lockWallpaperInfo = currentLockPaperInfo?.getWallpaperInfo(1)
                if (EditerPaperManager.getWallpaperCanPlugin(lockWallpaperInfo)) {
                    changed = WallpaperBridge.isLiveWallpaperChanged(activity, 5)
                    ThemeLog.w(TAG, "liveWallpaper return unlockPaperChanged=$changed")
                }
            }
            // 未改变且锁屏占位资源不能保存时，仍视为已改变
            if (changed || canNotSaveList == null || !canNotSaveList.isEmpty() ||
                EditThemeState.placeHolderMap[113] != true) {
                // Same placeholder rule as the desk, keyed on 113: a false result with an empty
                // list passed and placeholderMap[113] true still reports a change.
                unlockPaperChanged = changed
            }
        }
        MiscHelpers.logBoolean("isUnlockPaperChanged: ", unlockPaperChanged, TAG)
        return unlockPaperChanged
    }

    /**
     * 息屏是否随壁纸改变
     * @param themeEditerParams 编辑参数
     */
    fun isWallpaperAodChanged(
        themeEditerParams: ThemeEditerParams?
    ): Boolean {
        // A missing parameter means the AOD did not change.
        themeEditerParams?: run{
            ThemeLog.e(TAG, "isAodChanged params is null, return false.")
            return false
        }

        // Returns false before reading any edit state when the screen lacks smart AOD support.
        if (!NightPearlUtils.isSmartAodSupportedForScreen()) {
            // 无定制息屏，无需判断是否改变时钟
            return false
        }

        // Only the edit-type-1 branch can leave this false.
        var isAodChanged = false
        // The 1001 edit info is needed; without it, or for other edit types, the result is true.
        val originEditInfo = themeEditerParams.editThemeItem.getEditThemeInfo(1001)
        if (themeEditerParams.editThemeType == 1 && originEditInfo != null) {
            val currentLockPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(102)
            // A missing lock paper or slot-1 info gives 0, which fails the bit test below.
            val lockWallpaperSupportAodBit = currentLockPaperInfo?.getWallpaperInfo(1)?.supportApplyType ?: 0

            // 当锁屏的壁纸支持息屏且息屏跟随状态发生变化，则壁纸发生改变
            val isWallpaperSupportAod = (originEditInfo.isAODFollow == 0
                    && originEditInfo.lastAodFollow != originEditInfo.isAODFollow
                    && lockWallpaperSupportAodBit > 0 && (lockWallpaperSupportAodBit and 0x10) == 16)
            // With full-screen AOD support, a slot-3 lock wallpaper of type 9 and subType 5 with
            // AOD follow 0 stays false; any other lock uses the flag computed above.
            if (ThemeUtils.isNightPearlSupportFullScreenAod() && currentLockPaperInfo != null) {
                val lockOutWallpaperInfo = currentLockPaperInfo.getWallpaperInfo(3)
                // Slot 3 is read again for subType after the type check.
                if (lockOutWallpaperInfo != null && lockOutWallpaperInfo.type == 9 &&
                    currentLockPaperInfo.getWallpaperInfo(3).subType == 5 &&
                    originEditInfo.isAODFollow == 0
                ) {
                    ThemeLog.d(TAG, "isWallpaperAodChanged: zalvidor follow changed false")
                } else {
                    isAodChanged = isWallpaperSupportAod
                }
            } else {
                isAodChanged = isWallpaperSupportAod
            }
        } else {
            // Other edit types, or a missing 1001 edit info, count as an AOD change.
            isAodChanged = true
        }

        MiscHelpers.logBoolean("isWallpaperAodChanged: ", isAodChanged, TAG)
        return isAodChanged
    }

}
