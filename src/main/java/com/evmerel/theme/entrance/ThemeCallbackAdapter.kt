/*
 * Implements many callback and functional interfaces in one class with three untyped slots, whose
 * meaning depends on which override is called. Each override casts attr0, attr1 and attr2 to its
 * own types, so an instance must be built with arguments matching the one role it is used in; a
 * mismatch fails with ClassCastException only when that method runs. The functional overrides
 * treat attr0 as a two-argument function, predicate or consumer applied to attr1 and attr2, and
 * kind only selects a predicate helper. The remaining overrides route finish, state-change,
 * install-result, menu-click and negative-feedback events to live-wallpaper apply, dialogs, toasts
 * and feedback records.
 */
package com.evmerel.theme.entrance

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.evmerel.theme.DataGather.DataGatherManager
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.activity.WallpaperApplyCallback
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.cpd.bean.FeedBackInfo
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.rich.payment.utils.DialogUtils
import com.evmerel.theme.utils.ThemeUtilsHelperImpl
import com.evmerel.theme.utils.FeedbackManager
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.ResListUtils.ResListInfo
import com.evmerel.theme.utils.StringResUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.NegativeFeedbackCallback
import com.evmerel.theme.service.ItemRemoveCallback
import app.wallpaper3.ApplyFinishListener
import app.wallpaper3.WallpaperApplyCallback as LiveApplyCallback
import app.wallpaper3.ApplyStateListener
import app.feedbackmenu.FeedbackMenuPopup
import app.feedbackmenu.MenuItem2
import app.feedbackmenu.MenuItemClickListener
import app.livewallpaper2.LiveWallpaperApplyHelper
import app.livewallpaper2.WallpaperApplyManager
import app.theme.plugin.HandlerExecutor
import app.theme.dispatch.DispatchRunnable
import kotlin.jvm.internal.Ref
import org.apache.commons.io.file.DeleteOption
import org.apache.commons.io.file.PathUtils
import org.apache.commons.io.filefilter.PathVisitorFileFilter
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBiPredicate
import org.apache.commons.lang3.function.FailableBooleanSupplier
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.PosixFileAttributes

class ThemeCallbackAdapter : ApplyThemeUtils.InstallCallback, ApplyStateListener, NegativeFeedbackCallback,
    ApplyFinishListener, MenuItemClickListener, IOSupplier<Any?>,
    Functions.FailableSupplier<Any?, Throwable>, Functions.FailableRunnable<Throwable>,
    FailableBooleanSupplier<Throwable> {

    // 决定 getAsBoolean() 走哪个分支
    private val kind: Int
    /**
     * Slot types vary per override, for example a Context in onFinish, a LiveWallpaperApplyHelper
     * in onStateChanged and a FeedbackMenuPopup in onMenuItemClick.
     */
    private val attr0: Any?
    private val attr1: Any?
    private val attr2: Any?

    constructor(attr0: Any?, attr1: Any?, attr2: Any?, kind: Int) {
        // kind matters only to getAsBoolean(). Every other override ignores it.
        this.kind = kind
        this.attr0 = attr0
        this.attr1 = attr1
        this.attr2 = attr2
    }

    override fun onFinish() {
        // All three casts are nullable; the values are passed to a DispatchRunnable with code 18,
        // which runs on the main looper.
        val context = attr0 as Context?
        val ref = attr1 as Ref.ObjectRef<*>?
        val listener = attr2 as ApplyFinishListener?
        HandlerExecutor(Looper.getMainLooper()).execute(DispatchRunnable(context, ref, listener, 18))
    }

    /**
     * attr0 and attr1 are cast as non-null here, so both must be set when the instance serves as
     * an ApplyStateListener.
     */
    override fun onStateChanged(success: Boolean) {
        val helper = attr0 as LiveWallpaperApplyHelper
        val info = attr1 as ThemeWallpaperInfoInUse
        val callback = attr2 as LiveApplyCallback?
        ThemeLog.d("LiveWallpaperApplyHelper", "saveToEditTheme complete: $success")
        try {
            // Five conditions must all hold to force single-screen apply. The box package counts
            // as live only on an OS 16 ROM; a screenRange of 1003 requires multi-wallpaper
            // support, applyType must be 1 or 2, and the custom sub type must not be 8001.
            val isLivePackage = TextUtils.equals(info.packageName, ThemeConstants.ONLINE_LIVE_PKG_NAME) ||
                    (OsVersionUtils.isSystemRom16Version() &&
                            TextUtils.equals(info.packageName, "com.vivo.livewallpaper.box"))
            val notBind = !info.isBindWallpaper()
            val isMultiScreen = info.screenRange == 1003 && ThemeUtils.isSupportMultiWallpaper()
            val applyType = info.applyType
            val isMatchedApplyType = applyType == 1 || applyType == 2
            val notCustomSubType = info.customConvertInfo.customSubType != 8001
            if (isLivePackage && notBind && isMultiScreen && isMatchedApplyType && notCustomSubType) {
                // Changes the passed info in place, so the caller and the wrapping
                // WallpaperApplyCallback both see 1001.
                info.screenRange = 1001
                VivoDataReporter.reportResourceApplyStatus(info.id.resId, "startup", info.type)
                WallpaperApplyManager.applyLiveWallpaper(
                    helper.context, false, true, info,
                    WallpaperApplyCallback(helper, info, callback, 3)
                )
            } else {
                WallpaperApplyManager.applyLiveWallpaper(helper.context, helper.showMenu, true, info, callback)
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by applyLiveWallpaper, is only logged and not
            // rethrown.
            ThemeLog.e("LiveWallpaperApplyHelper", " realSetLiveWallpaper get path error =" + e.message)
        }
    }

    override fun get(): Any? {
        // Functions.apply calls the two-argument function with attr1 and attr2 and rethrows any
        // checked throwable unchecked.
        return Functions.apply(attr0 as Functions.FailableBiFunction<Any?, Any?, Any?, Throwable>?, attr1, attr2)
    }

    override fun getAsBoolean(): Boolean {
        return when (kind) {
            // Both branches test the predicate with attr1 and attr2; kind 9 uses the older
            // Functions helper and any other kind uses Failable.
            9 -> Functions.test(attr0 as Functions.FailableBiPredicate<Any?, Any?, Throwable>?, attr1, attr2)
            else -> Failable.test(attr0 as FailableBiPredicate<Any?, Any?, Throwable>?, attr1, attr2)
        }
    }

    override fun installResult(result: ThemeConstants.InstallApkResult?) {
        val callback = attr0 as SettingEntranceActivity.CommonMethodCallback
        val activity = attr1 as SettingEntranceActivity
        val wallpaperThemeMap = attr2 as HashMap<String, ThemeItem>?
        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            SettingEntranceActivity.currentDialog = DialogUtils.showLoadingDialog(activity, R.string.applying)
            val window = SettingEntranceActivity.currentDialog?.window
            // The window is read before show and resized after it.
            SettingEntranceActivity.currentDialog?.show()
            DialogUtils.adjustDialogWidthDpChange(window)
            SettingEntranceActivity.installLiveWallpapersThenApply(activity, wallpaperThemeMap, activity, callback.themeItem)
        } else {
            ToastUtils.showApplyFailedToast()
        }
    }

    override fun onMenuItemClick(position: Int, item: MenuItem2?) {
        val popup = attr0 as FeedbackMenuPopup
        val callback = attr1 as NegativeFeedbackCallback?
        val keywords = attr2 as List<*>?
        popup.dismiss()
        // With a null callback the popup is still dismissed, but nothing is reported.
        if (callback != null) {
            // 前两项不是关键词，关键词从第三项开始
            val keyword = if (position >= 2 && keywords != null && !keywords.isEmpty() && position - 2 < keywords.size) {
                keywords[position - 2] as String?
            } else {
                ""
            }
            callback.onNegativeFeedbackItemClick(position, keyword)
        }
    }

    override fun onNegativeFeedbackItemClick(position: Int, keyword: String?) {
        val removeCallback = attr0 as ItemRemoveCallback
        val item = attr1 as ThemeItem
        val listInfo = attr2 as ResListInfo?
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(
                ThemeApp.getInstance(),
                StringResUtils.getString(com.evmerel.theme.R.string.new_empty_network_not_connected_text)
            )
        } else if (FeedbackManager.canFeedbackToday()) {
            val tip = ThemeApp.getInstance().resources
                .getString(com.evmerel.theme.R.string.will_reduce_similar_resources)
            ToastUtils.showToast(ThemeApp.getInstance(), tip)
            removeCallback.onItemRemove()
            val info = FeedBackInfo()
            info.setItem(item.resId)
            info.setTs(System.currentTimeMillis())
            info.setNegKeyword(keyword)
            // Position 0 maps to reason 0, position 1 to 5, and every keyword position to 4.
            info.setNegReason(if (position == 0) 0 else if (position == 1) 5 else 4)
            FeedbackManager.addFeedbackParam(item.category, info)
            FeedbackManager.saveFeedbackCount(FeedbackManager.getFeedbackCount() + 1)
            DataGatherManager.getInstance().reportFeedbackDialogItemClick(item, listInfo, position, keyword)
        } else {
            ToastUtils.showToast(
                ThemeApp.getInstance(),
                (ThemeUtilsHelperImpl.getInstance() as ThemeUtilsHelperImpl).getFeedbackReachLimitStr()
            )
        }
    }

    override fun run() {
        // Commons Lang's accept passes attr1 and attr2 to the consumer in attr0 and rethrows any
        // checked throwable unchecked.
        Functions.accept(attr0 as Functions.FailableBiConsumer<Any?, Any?, Throwable>?, attr1, attr2)
    }
}
