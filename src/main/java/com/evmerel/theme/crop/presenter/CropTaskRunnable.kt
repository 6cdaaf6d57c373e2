/*
 * Runs one short job on the object passed in data, chosen by a switch on taskId. Each job casts
 * data once, then changes that object's views, adapter, decorations or fragment state, or hands it
 * to a static helper or service. Some jobs rebuild a RecyclerView's adapter and item decoration;
 * others scroll nested lists back to the start, resize views, replay a cached video or close out a
 * loading timeout. The runnable keeps no state beyond its two fields, and run returns nothing.
 * Jobs that change views must run on the thread that created those views, as Android requires.
 */
package com.evmerel.theme.crop.presenter

import android.content.ContentUris
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.individualize.service.LiveWallpaperService
import com.evmerel.theme.DeductDialogConfirmListener
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeItem
import app.service.RouteNavigator
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.widget.CropEventListener
import com.evmerel.theme.crop.widget.CropImageEditorProcessor
import com.evmerel.theme.crop.widget.CropViewLoadListener
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView
import com.evmerel.theme.download.common.Constants
import com.evmerel.theme.download.Downloads
import com.evmerel.theme.entrance.R as EntranceR
import com.evmerel.theme.entrance.util.IconGridCalculator
import com.evmerel.theme.entrance.util.SettingEntranceUtil
import com.evmerel.theme.entrance.widget.InterfaceColorLayout
import com.evmerel.theme.exchange.ExchangeEditText
import com.evmerel.theme.external.R as ExternalR
import com.evmerel.theme.commonui.R as CommonuiR
import com.evmerel.theme.fragment.BehaviorScrollListener
import com.evmerel.theme.fragment.BehaviorWallpaperListFragment
import com.evmerel.theme.fragment.CuteResListLocalFragment
import com.evmerel.theme.fragment.CuteSettingsResListFragment
import com.evmerel.theme.fragment.InnerLiveWallpaperPreviewFragment
import com.evmerel.theme.fragment.LocalFragment
import com.evmerel.theme.fragment.LoadDataWaitTask
import com.evmerel.theme.livewallpaper.oneshot.LiveWallpaperInteractionPreviewFragment
import com.evmerel.theme.mine.msgbox.MsgBoxActivity
import com.evmerel.theme.mine.widget.LocalBelowVipLayout
import com.evmerel.theme.mine.widget.LocalDownloadLayout
import com.evmerel.theme.mine.widget.LocalServeLayout
import com.evmerel.theme.mine.widget.MyRightsLayout
import com.evmerel.theme.player.ThemePlayerView
import com.evmerel.theme.preview.ImmersionResLitePreviewLocal
import com.evmerel.theme.records.ResListFragmentRecords
import com.evmerel.theme.utils.LayoutCacheUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.ImageLoadUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import app.cydalio.EntranceCreatedCombinationAdapter
import app.cydalio.LocalCreatedCombinationThemeListCallback
import app.mylist.LocalAndDownloadAdapter
import app.mylist.LocalServeAdapter
import com.evmerel.theme.common.MyLocalAndDownload
import app.mine.local.GridEdgeDecoration
import app.mine.local.GridSpacingDecoration
import app.mine.local.GridTopSpacingDecoration
import app.mine.local.HorizontalSpacingDecoration
import editor.item.EditThemeAggregationHolder
import editor.item.EditThemeLocalHolder
import editor.item.EditThemeQuickAccessViewHolder
import editor.item.EditThemeZalviDorViewHolder
import com.torviria.widget.button.VButton
import kotlin.jvm.internal.Ref

/**
 * Runs one of several fixed jobs chosen by taskId. data must be exactly the type the chosen branch
 * casts it to, otherwise the cast throws ClassCastException. Any other taskId does nothing.
 */
class CropTaskRunnable(@JvmField val taskId: Int, @JvmField val data: Any?): Runnable {
    /**
     * taskId is read once per call. A failed cast in any branch throws out of run to whoever
     * invoked it, and the remaining branches are never tried.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // data is a Kotlin Ref.ObjectRef wrapper, so element is read when run executes.
                // Any value assigned to the wrapper after this runnable was built is the one that
                // gets used.
                val wallpaperInUse = (data as Ref.ObjectRef<ThemeWallpaperInfoInUse>)
                // getService may return null; the safe call then skips the notification silently.
                RouteNavigator.getService(LiveWallpaperService::class.java)?.delayNotifySuccessIfOnlineWallpaper(wallpaperInUse.element)
            }
            1 -> {
                val processor = data as CropImageEditorProcessor
                // The base matrix is updated before the listener is told of the first load, so the
                // listener runs after the update.
                processor.updateBaseMatrix()
                val listener : CropEventListener? = processor.onCropListener
                // Only a listener that implements CropViewLoadListener is notified. A null
                // listener, or one of another CropEventListener type, is skipped.
                if (listener is CropViewLoadListener) {
                    (listener as CropViewLoadListener).firstIntoViewLoaded()
                }
            }
            2 -> {
                val timeIntervalOperatorView = (data as TimeIntervalOperatorView)
                // The params object is changed and then handed back through setLayoutParams. On
                // Android that call requests a new layout, which editing the object alone does not
                // do.
                val timeLayoutParams: ViewGroup.LayoutParams = timeIntervalOperatorView.getLayoutParams()
                // getDimensionPixelOffset converts the dimension to whole pixels, dropping any
                // fraction.
                timeLayoutParams.height = timeIntervalOperatorView.getResources().getDimensionPixelOffset(R.dimen.margin_110)
                timeIntervalOperatorView.setLayoutParams(timeLayoutParams)

                // The nested progressRecyclerView gets the same get, change and set treatment with
                // its own dimension.
                val progressLayoutParams: ViewGroup.LayoutParams = timeIntervalOperatorView.progressRecyclerView.getLayoutParams()
                progressLayoutParams.height = timeIntervalOperatorView.getResources().getDimensionPixelOffset(R.dimen.margin_36) // 设置目标高度
                timeIntervalOperatorView.progressRecyclerView.setLayoutParams(progressLayoutParams)
            }
            3 -> {
                // Only ArrayList itself is checked at run time. The element type is erased, so an
                // entry that is not a ThemeItem passes here and can fail only later, where it is
                // used.
                val list : ArrayList<ThemeItem> = data as ArrayList<ThemeItem>
                LayoutCacheUtils.saveDataToCache(list, true, 135)
            }
            4 -> {
                val adapter = (data as EntranceCreatedCombinationAdapter)
                // When the bar is null or no longer visible, nothing happens in this branch, and
                // loadingTimeoutRunnable is not removed from the handler.
                val bar = adapter.progressBar
                // 如果 bar 正在显示（在 run() 执行时），那么就视为超时，并处理它。
                if (bar != null && bar.visibility == View.VISIBLE) {
                    bar.visibility = View.GONE
                    // The list read here is the adapter differ's current list, and it is changed
                    // in place through the MutableList cast instead of by submitting a new list.
                    val mutable: MutableList<Any> = adapter.differ.currentList as MutableList<Any>
                    // 添加占位符
                    if (mutable.isEmpty()) {
                        mutable.add(LocalCreatedCombinationThemeListCallback.PLACEHOLDER_ITEM)
                    }
                    // 如果只有占位符，就显示添加按钮
                    if (mutable.size == 1) {
                        adapter.showAddItem = true
                        adapter.showLoadingItem = false
                        // Only position 0 is rebound, which is where the single entry sits.
                        adapter.notifyItemChanged(0)
                    }

                    // Handler.removeCallbacks drops any pending post of loadingTimeoutRunnable on
                    // this handler, so a queued timeout does not fire after this one has been
                    // handled.
                    adapter.handler.removeCallbacks(adapter.loadingTimeoutRunnable)
                }
            }
            5 -> {
                val vButton = (data as VButton)
                vButton.visibility = View.VISIBLE
            }
            6 -> {
                val holder = (data as InterfaceColorLayout)
                // When iconGridRoot is null, no layout or title work happens.
                val root = holder.iconGridRoot
                if (root != null) {
                    // Both containers are looked up by id under the same root. findViewById
                    // returns null when no such child exists.
                    val container = root.findViewById<ViewGroup>(EntranceR.id.img_container)
                    val iconGridContainer = holder.iconGridRoot.findViewById<ViewGroup>(EntranceR.id.icon_grid_container)

                    // 计算并应用图标位置
                    IconGridCalculator.calculateAndApplyGridLayout(
                        container, iconGridContainer,
                        holder.icon1View, holder.icon2View, holder.icon3View, holder.icon4View,
                        0.145f,
                        0.7097f,
                        0.43f,
                        0.136f
                    )

                    // 如果支持分屏或拖拽条，根据状态调整标题样式
                    if (ThemeUtils.isSupportLeverMerge()) {
                        // Title setup needs the lever-merge support check to pass, and then either
                        // split mode or drag-bar support.
                        if (SettingEntranceUtil.isSpilt(holder.context) || ThemeUtils.currentDeviceIsSupportDragbar()) {
                            holder.setupTitleView()
                        }
                    }
                }
            }
            9 -> {
                // The fragment is taken from the scroll listener. The static helper is given that
                // fragment's own itemSpacing and itemOffset.
                val behaviorWallpaperListFragment = (data as BehaviorScrollListener).fragment
                BehaviorWallpaperListFragment.dealVisibleItem(behaviorWallpaperListFragment, behaviorWallpaperListFragment.itemSpacing, behaviorWallpaperListFragment.itemOffset)
            }
            10 -> {
                val cuteFragment = (data as CuteResListLocalFragment)
                CuteResListLocalFragment.sendAccessibilityFocus(cuteFragment)
            }
            11 -> {
                val loadDataWaitTask = (data as LoadDataWaitTask)
                val cuteFragment = loadDataWaitTask.fragment
                // Loading is stopped first in every case. Visible items are processed only when
                // mFirstVisible is set, using the fragment's mLinearLayoutManager.
                cuteFragment.stopLoading()
                if (cuteFragment.mFirstVisible) {
                    cuteFragment.dealVisibleItem(cuteFragment.mLinearLayoutManager)
                }
            }
            13 -> {
                val liveWallpaperPreviewFragment = (data as InnerLiveWallpaperPreviewFragment)
                liveWallpaperPreviewFragment.connectService()
            }
            14 -> {
                // The stories start again from the first stage after the dark-in restart.
                (data as LiveWallpaperInteractionPreviewFragment).restartStories()
            }
            15 -> {
                val localFragment = (data as LocalFragment)
                localFragment.toolbar.setVToolBarBackgroundAlpha(0f)
            }
            16 -> {
                // The holder is cast twice, first to RecyclerView.ViewHolder and then to
                // EditThemeZalviDorViewHolder. A ViewHolder of any other subclass passes the first
                // cast and throws at the second.
                val holder = (data as RecyclerView.ViewHolder)
                (holder as EditThemeZalviDorViewHolder).loadUI()
            }
            17 -> {
                val holder = (data as EditThemeQuickAccessViewHolder)
                // If the nested RecyclerView is null, the safe call skips the scroll.
                // scrollToPosition jumps to the first item without animating.
                holder.mVerticalNestedHorizontalRv?.scrollToPosition(0)
            }
            18 -> {
                val holder = (data as EditThemeAggregationHolder)
                // If childRecycler is null, nothing happens; otherwise the list jumps to its first
                // item without animating.
                holder.childRecycler?.scrollToPosition(0)
            }
            19 -> {
                val holder = (data as EditThemeLocalHolder)
                // If recyclerView is null, nothing happens; otherwise the list jumps to its first
                // item without animating.
                holder.recyclerView?.scrollToPosition(0)
            }
            20 -> {
                val loadInfo = (data as ImageLoadUtils.ImageLoadInfo)
                ImageLoadUtils.loadImg(loadInfo, 4, true)
            }
            21 -> {
                val messageBoxActivity = (data as MsgBoxActivity)
                // getMeasuredHeight is 0 until the banner has gone through a measure pass, so
                // bannerHeight holds whatever the latest measure produced.
                messageBoxActivity.bannerHeight = messageBoxActivity.bririVoView.getMeasuredHeight()
                // The offset is the toolbar height plus the banner height only when the banner is
                // visible. For example, toolbar 150 and visible banner 300 give 450; with the
                // banner hidden or gone the result is 150.
                ThemeUtils.slidingBlurSpatialSystem(
                    messageBoxActivity.refreshLayout,
                    messageBoxActivity.titleBarView.getVToolbarMeasureHeight() + if (messageBoxActivity.bririVoView.getVisibility() == View.VISIBLE) messageBoxActivity.bannerHeight else 0,
                    null
                )
                // The adapter is attached only after the offset above has been applied to
                // refreshLayout.
                messageBoxActivity.msgListView.setAdapter(messageBoxActivity.msgAdapter)
            }
            22 -> {
                val localDownloadLayout = (data as LocalBelowVipLayout)
                // A new adapter is built from dataIntegration() on every run and replaces the one
                // stored before. The layout itself is registered as the item click target.
                localDownloadLayout.serviceListAdapter = LocalServeAdapter(
                    localDownloadLayout.context,
                    localDownloadLayout.dataIntegration()
                )
                localDownloadLayout.serviceListAdapter.setOnItemClick(localDownloadLayout)

                // The previous decoration is removed before the new one is stored and added, so
                // repeated runs leave exactly one of these decorations on the list.
                localDownloadLayout.recyclerView.removeItemDecoration(localDownloadLayout.presenter)
                localDownloadLayout.presenter = GridTopSpacingDecoration()
                localDownloadLayout.recyclerView.addItemDecoration(localDownloadLayout.presenter)

                // The layout manager is set before the adapter.
                localDownloadLayout.recyclerView.setLayoutManager(localDownloadLayout.layoutManager)
                localDownloadLayout.recyclerView.setAdapter(localDownloadLayout.serviceListAdapter)
            }
            23 -> {
                val localServeLayout = (data as LocalDownloadLayout)
                // The result of getLocalDownloadItems is cast to a generic List. The element type
                // is not checked at run time.
                val localServeItem = localServeLayout.getLocalDownloadItems() as List<MyLocalAndDownload>
                localServeLayout.callback = LocalAndDownloadAdapter(localServeItem, localServeLayout.context)

                // Clicks go to a DeductDialogConfirmListener built with 25 and this layout.
                localServeLayout.callback.setOnItemClick(DeductDialogConfirmListener(25, localServeLayout))
                // localDownloadAdapter receives the span size lookup and is then installed below
                // as the recycler's layout manager.
                localServeLayout.localDownloadAdapter.setSpanSizeLookup(localServeLayout.itemClickHelper)

                // The spacing decoration is added only when CommonUtils2 reports the device is not
                // a pad.
                if (!CommonUtils2.getInstance().isPad()) {
                    localServeLayout.localDownloadRecycler.addItemDecoration(GridSpacingDecoration())
                }
                localServeLayout.localDownloadRecycler.setLayoutManager(localServeLayout.localDownloadAdapter)
                localServeLayout.localDownloadRecycler.setAdapter(localServeLayout.callback)
            }
            24 -> {
                val list = (data as LocalServeLayout)
                // As in branch 22, a fresh adapter is built from dataIntegration(), and the layout
                // is registered as its click target.
                list.adapter = LocalServeAdapter(
                    list.context,
                    list.dataIntegration()
                )
                list.adapter.setOnItemClick(list)
                // Span sizes for the grid come from clickHandler, attached to the same
                // layoutManager that is set on the recycler below.
                list.layoutManager.setSpanSizeLookup(list.clickHandler)

                // The old decoration is removed before a new GridEdgeDecoration replaces it, so
                // runs do not stack decorations.
                list.recyclerView.removeItemDecoration(list.itemDecoration)
                list.itemDecoration = GridEdgeDecoration()
                list.recyclerView.addItemDecoration(list.itemDecoration)

                list.recyclerView.setLayoutManager(list.layoutManager)
                list.recyclerView.setAdapter(list.adapter)
            }
            25 -> {
                val presentDownloadLayout = (data as MyRightsLayout)
                presentDownloadLayout.mAdapter =
                    LocalServeAdapter(presentDownloadLayout.context, presentDownloadLayout.dataIntegration())
                val itemMerge = presentDownloadLayout.itemMerge
                // The same itemMerge value is passed to both the adapter and the new decoration,
                // so both are built with the same setting.
                presentDownloadLayout.mAdapter.isItemMerge(itemMerge)

                presentDownloadLayout.mAdapter.setOnItemClick(presentDownloadLayout)

                // The old decoration is removed before its replacement is stored and added, so
                // only one remains after each run.
                presentDownloadLayout.localRecycler.removeItemDecoration(presentDownloadLayout.mItemDecoration)
                presentDownloadLayout.mItemDecoration = HorizontalSpacingDecoration(itemMerge)
                presentDownloadLayout.localRecycler.addItemDecoration(presentDownloadLayout.mItemDecoration)

                presentDownloadLayout.localRecycler.setLayoutManager(presentDownloadLayout.mLayoutManager)
                presentDownloadLayout.localRecycler.setAdapter(presentDownloadLayout.mAdapter)
                // OVER_SCROLL_NEVER turns off the over-scroll effect at the list edges.
                presentDownloadLayout.localRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER)
            }
            26 -> {
                val themePlayerView = (data as ThemePlayerView)
                // Replays only when the view is visible and the video is cached. Otherwise nothing
                // happens and mSurfaceRetryCount stays unchanged.
                if (themePlayerView.isVisibleToUser) {
                    if (ThemePlayerView.isVideoCached(themePlayerView.path)) {
                        ThemeLog.d("ThemePlayerView", "play timeout, has cache file, replay.")
                        // mSurfaceRetryCount is raised before each replay.
                        themePlayerView.mSurfaceRetryCount += 1
                        themePlayerView.playVideo()
                    }
                }
            }
            27 -> {
                val fragmentPreview = (data as ImmersionResLitePreviewLocal)
                fragmentPreview.noCacheAndDisconnected(false)
            }
            28 -> {
                val fragmentRecords = (data as ResListFragmentRecords)
                val barView = fragmentRecords.bottomToolbar
                // The night or day color resource is chosen on each run, and the same resource is
                // passed for both color arguments. For example, in night mode both receive the
                // _night variant.
                val isNight = ThemeUtils.isNightMode()
                val colorRes = if (isNight) ExternalR.color.delet_vlinear_menu_view_text_color_night else ExternalR.color.delet_vlinear_menu_view_text_color
                barView.setItemColoring(
                    true,
                    colorRes,
                    colorRes,
                    false
                )
            }
        }
    }
}
