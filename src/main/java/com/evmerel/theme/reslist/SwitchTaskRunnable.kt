/*
 * Runs one of many small UI and housekeeping jobs, chosen by the integer task type, against a
 * single untyped target that each branch casts to the type it needs. A target of the wrong type
 * makes the run fail with ClassCastException, except that the branches casting to a nullable type
 * accept null. The runnable keeps no state of its own: each branch reads or changes fields on its
 * target, such as fragment views, view models and managers, and then returns. The caller picks the
 * thread. One branch blocks on an image load and some delete files, while others change views
 * directly or post work back through handlers and runOnUiThread.
 */
package com.evmerel.theme.reslist

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.R
import com.evmerel.theme.ResListFragment
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.base.LocalScanManager
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.external.ability.R as AbilityR
import com.evmerel.theme.os.app.VDialogToolUtils
import com.evmerel.theme.share.ShareListItemLayout
import com.evmerel.theme.share.ShareViewLayout
import com.evmerel.theme.splash.UserStyleFragment
import com.evmerel.theme.tabfragment.TabItemListFragment
import com.evmerel.theme.themeEditer.R as EditerR
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.view.BaseFragment
import com.evmerel.theme.themeEditer.view.DeskStyleFragment
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchClickListener
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView
import com.evmerel.theme.attendance.widgetedit.DismissListenerDispatcher
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThemeContentObserver
import com.evmerel.theme.utils.TaskBarManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.Callback2
import com.evmerel.theme.utils.NavGestureObserver
import com.evmerel.theme.utils.NavBarManager
import com.evmerel.theme.utils.StorageCacheManager
import com.evmerel.theme.utils.LayoutCacheUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase
import com.evmerel.theme.widget.BBKTabTitleBar
import com.evmerel.theme.widget.CpdProgressView
import com.evmerel.theme.widget.ResBannerLayout
import com.evmerel.theme.widget.WaterfallItemCoverLayout
import com.bumptech.glide.Glide
import com.torviria.core.utils.VViewUtils
import app.behavior.BehaviorWallpaperListViewModel
import app.dispatch2.DispatchRunnable
import app.cpd.CpdExchangeAppViewHolder
import app.wallpaper.video.LiveWallpaperHelper
import app.wallpaper2.Wallpaper3DPreviewManager
import app.wallpaper.select.WallpaperSelectorEditBase
import app.service.RouteNavigator
import desktop.mask.MaskTextColorCallback
import java.io.File
import com.evmerel.theme.utils.StorageManagerWrapper

/**
 * Runs one of several tasks, chosen by [mTaskType], on [mTarget].
 */
class SwitchTaskRunnable(
    @JvmField val mTaskType: Int,
    @JvmField val mTarget: Any?
) : Runnable {

    override fun run() {
        // Task types with no branch of their own, including 5, 16, 17, 18 and anything above 28,
        // fall into the else branch, which treats the target as a WaterfallItemCoverLayout.
        when (mTaskType) {
            0 -> {
                // The target must be a ResListFragmentOnline and not just any ResListFragment, or
                // the cast throws; only its footLayout is used.
                val fragment: ResListFragment = mTarget as ResListFragmentOnline
                fragment.footLayout.updateFootLayout(false, false)
            }
            1 -> {
                // This local mTarget shadows the property, so the rest of the branch works with
                // the listener and its fragment.
                val mTarget = mTarget as SearchSuggestionItemClickListener
                val fragment = mTarget.fragment
                val handler = fragment.handler
                // The message is only queued. If this runs on the handler's own thread, it is
                // handled after the keyboard and drop-down list below have been dismissed.
                handler.sendEmptyMessage(306)
                fragment.hideSoftInput()
                fragment.searchTitleView.dismissDropDownList()
                // The divider is nullable; when it is null, the safe call skips it and the rest of
                // the branch still runs.
                fragment.mSearchDivBottomLine?.visibility = View.INVISIBLE
            }
            2 -> {
                val selector = mTarget as WallpaperSelectorEditBase
                // The service is looked up once and stored on the selector, so later runs reuse
                // it.
                if (selector.wallpaperOperateService == null) {
                    selector.wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService::class.java)
                }
                // The lookup can still return null, and in that case the branch only logs an
                // error.
                if (selector.wallpaperOperateService == null) {
                    ThemeLog.e("WallpaperSelectorEditBase", "[doWallpaperSelected] wallpaperOperateService is null.")
                } else {
                    ThemeLog.d(
                        "WallpaperSelectorEditBase",
                        "[doWallpaperSelected] wallpaper type=" + selector.themeItem.category + ",LWPkgType="
                                + selector.themeItem.getLWPackageType()
                    )
                    // The wallpaper info is built only when installLiveWallpaperPlugin returns
                    // false; a true result ends the branch here.
                    if (!selector.installLiveWallpaperPlugin()) {
                        ThemeLog.d(
                            "WallpaperSelectorEditBase",
                            "doWallpaperSelected: aodInfo is " + selector.themeItem.oneShotExtraStr
                        )
                        // The service turns the selector's theme item into JSON text; the non-null
                        // assertion relies on the check just above.
                        val jsonThemeWallpaper =
                            selector.wallpaperOperateService!!.getThemeWallpaperInfoFromThemeItem(selector.themeItem)
                        ThemeLog.d(
                            "WallpaperSelectorEditBase",
                            "[doWallpaperSelected] jsonThemeWallpaper=$jsonThemeWallpaper"
                        )
                        // The JSON is parsed into a ThemeWallpaperInfoInUse through GsonUtil and
                        // handed to the selector's bind-relation check.
                        selector.checkWallpaperBindRelation(
                            GsonUtil.json2Bean(jsonThemeWallpaper, ThemeWallpaperInfoInUse::class.java)
                        )
                    }
                }
            }
            3 -> {
                val viewModel = mTarget as BehaviorWallpaperListViewModel
                if (viewModel.cachedList == null) {
                    // The cache is loaded only while cachedList is still null, so a null result is
                    // tried again on the next run.
                    viewModel.cachedList = LayoutCacheUtils.loadDataFromCacheInner(false, 13)
                }
                val cacheList = viewModel.cachedList
                // The cached list, which may still be null, is posted to the UI thread through
                // DispatchRunnable task 6 before any fresh load starts.
                ThemeUtils.runOnUiThread(DispatchRunnable(6, viewModel, cacheList))
                // The loading flag keeps a second initBehaviorWallpaperList from starting while
                // one is marked as running; it is set before the call, and nothing here clears it.
                if (!viewModel.loading) {
                    viewModel.loading = true
                    viewModel.initBehaviorWallpaperList(false)
                }
            }
            4 -> (mTarget as CpdExchangeAppViewHolder).exposureEnabled = true
            6 -> {
                val shareListItemLayout = mTarget as ShareListItemLayout
                val context = shareListItemLayout.context
                // submit().get() blocks until Glide returns a 150 by 150 bitmap or fails, with a
                // 600 ms timeout. A timeout, a bad URL, or Glide refusing get() on the main thread
                // is caught, and the app logo is used instead.
                val bitmap: Bitmap? = try {
                    Glide.with(context).asBitmap().timeout(600)
                        .load(shareListItemLayout.shareH5Info.sharePictureUrl).submit(150, 150).get()
                } catch (e: Exception) {
                    BitmapFactory.decodeResource(context.resources, AbilityR.drawable.app_logo)
                }
                val handler = shareListItemLayout.callbackHelper
                // Message.obtain ties what-code 101 to the callback helper, so the bitmap, or null
                // if decoding the logo failed, reaches that handler's thread.
                val message = Message.obtain(handler, 101)
                message.obj = bitmap
                handler.sendMessage(message)
            }
            7 -> {
                val shareViewLayout = mTarget as ShareViewLayout
                // The animation runs from 0 to minus the share view's height, so a view 300 px
                // tall moves from 0 to -300.
                shareViewLayout.runShareAnimator(0, -shareViewLayout.shareView.height, true)
            }
            8 ->{
                val userStyleFragment = mTarget as UserStyleFragment
                // canScrollVertically(-1) is false when the list is at its top, so the top divider
                // is hidden. A list shorter than its viewport can scroll neither way, and both
                // lines go.
                userStyleFragment.topLine.visibility = if (!userStyleFragment.styleList.canScrollVertically(-1)) View.GONE else View.VISIBLE
                userStyleFragment.bottomLine.visibility = if (!userStyleFragment.styleList.canScrollVertically(1)) View.GONE else View.VISIBLE
            }
            9 -> {
                val loadingFragment = mTarget as TabItemListFragment
                // The top padding is the blur layout's measured height plus dp2px(16f): a blur
                // layout of 200 with dp2px giving 48 yields 248.
                val currTabTopHeight = loadingFragment.blurLayout.measuredHeight + DensityUtil.dp2px(16f)
                // Start and end padding are kept, and bottom padding is set to 0.
                VViewUtils.setPaddingRelative(loadingFragment.recyclerView, loadingFragment.recyclerView.paddingStart, currTabTopHeight, loadingFragment.recyclerView.paddingEnd, 0)
                // The loading view's margin uses the laid-out height, whereas the padding above
                // uses measuredHeight.
                VViewUtils.setMarginTop(loadingFragment.loadingView,loadingFragment.blurLayout.height)
                // The list is scrolled back toward its start by the same amount that was just
                // added as top padding.
                loadingFragment.recyclerView.scrollBy(0, -currTabTopHeight)
            }
            10 -> {
                val themeItem = mTarget as ThemeItem
                // Every related item of category 32 deletes the same two fixed temp paths, one
                // under the outer and one under the inner live wallpaper path; with no such item,
                // nothing is deleted.
                for (relatedItem in themeItem.relatedResItems) {
                    if (relatedItem.category == 32) {
                        ThemeFileUtils.deleteOtherTempFile(LiveWallpaperHelper.getOuterLivePaperPath() + "mockid/livepallerper.mp4")
                        ThemeFileUtils.deleteOtherTempFile(LiveWallpaperHelper.getInnerLivePaperPath() + "mockid/livepallerper.mp4")
                    }
                }
            }
            // A null target passes the nullable cast, and the safe call then skips renderComplete.
            11 -> (mTarget as BaseFragment.RenderCallback?)?.renderComplete()
            12 -> {
                val imageView = mTarget as ImageView
                // Without a context from the preview manager, the popup is skipped.
                val context = Wallpaper3DPreviewManager.mContext.get()
                if (context != null)
                    Wallpaper3DPreviewManager.showGundiePop(context, imageView)
            }
            13 -> Wallpaper3DPreviewManager.setViewContainer(mTarget as FrameLayout)
            14 -> {
                // The 3D AI cache is deleted only when isEnoughSpaceForAiCache3D reports too
                // little space.
                if (!(mTarget as FileCacheManager).isEnoughSpaceForAiCache3D()) {
                    (mTarget as FileCacheManager).deleteThemeAiCache3D()
                }
                ThemeLog.d("FileUtil", "saveThemeAiCache3DFile save success ")
            }
            15 -> DeskStyleFragment.enableApplyButton(mTarget as DeskStyleFragment?)
            19 -> {
                val switchView = mTarget as WallPaper3DSwitchView
                val context = switchView.context
                try {
                    // This static builder flag is set before the dialog is built and is not reset
                    // here.
                    com.torviria.widget.dialog.VDialogBuilder.sNewStyle = true
                    val contentView = View.inflate(context, EditerR.layout.dialog_content_of_3d_beta, null)
                    ThemeUtils.setNightMode(contentView, 0)
                    // The positive button goes to a WallPaper3DSwitchClickListener and dismissal
                    // to DismissListenerDispatcher type 1. Touches outside do not cancel the
                    // dialog, and the button colour is set on the dialog returned by show().
                    VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -1)
                        .setTitle(EditerR.string.wallpaper3d_effect).setVigourCustomView(contentView)
                        .setVigourMessageCustom(EditerR.string.hint_3d_beta_click)
                        .setPositiveButton(EditerR.string.try_now, WallPaper3DSwitchClickListener(switchView))
                        .setOnDismissListener(DismissListenerDispatcher(1, switchView)).create()
                        .setCanceledOnTouchOutside(false).show()
                        .setPositiveButtonTextColor(
                            ThemeApp.getInstance().resources.getColor(R.color.theme_blue_color)
                        )
                } catch (e: Exception) {
                    // Any failure while inflating, building or showing the dialog is only logged,
                    // so no dialog appears.
                    ThemeLog.e("WallPaper3DSwitchView", "show3DBeatDialog--Exception:" + e.message)
                }
            }
            20 -> (mTarget as MaskTextColorCallback).onError("Invalid region")
            // The target is unboxed to an Int and used as the argument to scanRes.
            21 -> LocalScanManager.getInstance().scanRes(mTarget as Int)
            22 -> {
                // When the observer has no reference, or the reference yields null, the branch
                // does nothing.
                val navBarRef = (mTarget as NavGestureObserver).listenerRef
                var navBarManager = navBarRef?.get() as NavBarManager?
                if (navBarManager != null) {
                    // The nav bar state is updated first, so the callback that follows runs after
                    // updateNavBarOnOff has returned.
                    navBarManager.updateNavBarOnOff()
                    val callback: Callback2? = navBarManager.listener
                    if (callback != null) {
                        callback.callback()
                    }
                }
            }
            23 -> {
                val navBarRef = (mTarget as ThemeContentObserver).listenerRef
                var navBarManager = navBarRef?.get() as TaskBarManager?
                if (navBarManager != null) {
                    // The task bar update runs on the current thread, and only the callback is
                    // moved to the main thread.
                    navBarManager.updateLauncherTaskBarShow()
                    val callback = navBarManager.callback
                    if (callback != null) {
                        // the pages lay out their views in it: on the main thread
                        ThemeUtils.runOnUiThread { callback.taskBarStateChange() }
                    }
                }
            }
            24 -> {
                val manager = mTarget as StorageManagerWrapper
                // For each of the 14 listed values, both the internal and the online process cache
                // directories are emptied, which makes 28 deleteAllFiles calls.
                for (l in intArrayOf(1, 4, 3, 5, 2, 6, 7, 9, 14, 12, 17, 16, 18, 20)) {
                    ThemeFileUtils.deleteAllFiles(File(manager.getInternalTagFlowLayoutProcessCachePath(l)))
                    ThemeFileUtils.deleteAllFiles(File(manager.getOnlineProcessCachePath(l)))
                }
            }
            25-> {
                val fragment = mTarget as CuteThemeListFragmentBase
                // On a pad, a list that has scrolled away from the top and cannot scroll further
                // down skips the blur recalculation; an offset of 0 always recalculates.
                if (CommonUtils2.getInstance().isPad() && !fragment.recyclerView.canScrollVertically(1)
                    && fragment.recyclerView.computeVerticalScrollOffset() > 0
                ) {
                    return
                }
                // The recycler view is passed twice, with null as the third argument and the
                // fragment's scroll listener last.
                fragment.scrollDetector.calculateBlur(fragment.recyclerView, fragment.recyclerView, null, fragment.scrollListener)
            }
            // These last branches hand the possibly null target to static helpers on the target's
            // own class.
            26 -> BBKTabTitleBar.selectCurrentTab(mTarget as BBKTabTitleBar?)
            27 -> CpdProgressView.markResumed(mTarget as CpdProgressView?)
            28 ->{
                ResBannerLayout.applyMarginUpdate(mTarget as ResBannerLayout?)
            }
            else -> WaterfallItemCoverLayout.limitFreeLabelWidth(mTarget as WaterfallItemCoverLayout?)
        }
    }

}
