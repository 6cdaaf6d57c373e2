package com.evmerel.theme

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View

import addcard.AddCardAdapter
import app.cydalio.AddCardViewHolder
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.DataGather.DataGatherUtils
import com.evmerel.theme.adapter.CuteSettingWallpaperAggregationChildAdapter
import com.evmerel.theme.adapter.WallpaperItemClickHandler
import com.evmerel.theme.common.MyServeData
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.entrance.AddCardClickHandler
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment
import com.evmerel.theme.fragment.RetainSwitchCallback
import com.evmerel.theme.fragment.RetainSwitchCallbackImpl
import com.evmerel.theme.list.adapter.QuickAccessAdapter
import com.evmerel.theme.reslist.ResListFragmentSearch
import com.evmerel.theme.task.bean.SearchRecommendBean
import com.evmerel.theme.themeEditer.utils.LockWallpaperHelper
import com.evmerel.theme.themeEditer.utils.ThemeInstallHelper
import com.evmerel.theme.themeEditer.view.EditorTipsDialogUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.panel.DecorateFilmView
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig
import com.evmerel.theme.themeEditer.widget.BottomRoundButton
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.vivo.wallet.pay.plugin.util.ClickUtils
import com.evmerel.theme.utils.EditThemeDialogUtils
import com.evmerel.theme.utils.LinkClickUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.RingItemLayout
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import com.google.android.material.snackbar.Snackbar
import deletion.DeleteCallback
import editoradapter.ColorAdapter
import editoradapter.ColorItemViewHolder
import editoradapter.MaterialAdapter
import editoradapter.MaterialViewHolder
import editoradapter.OptionAdapter
import editoradapter.OptionViewHolder
import editorpanel.ColorPanelClickHandler
import editorpanel.MaterialClickHandler
import editorpanel.OptionClickHandler
import app.builder.ThemeNotificationBuilder
import app.wallpaper2.GratingPreviewManager
import listholder.DeletableItemHolder
import listholder.EditThemeEntryHolder
import listholder.QuickAccessViewHolder
import myserve.MyServeAdapter
import report.EditorReporter
import viewholder.RingItemViewHolder
import viewholder.WallpaperChildViewHolder

/**
 * Click listener shared by several views; [id] selects the action and [first] / [second]
 * carry the objects that action works on.
 */
class DispatchingClickListener(
    val id: Int,
    val first: Any?,
    val second: Any?,
) : View.OnClickListener {

    /**
     * The id picks the branch, and first and second are cast to the types that branch expects, so
     * a mismatched pair throws ClassCastException at click time. Any id above 18 falls through to
     * the Snackbar branch.
     */
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val preview = first as ImmersionResBasePreview
                val listener = second as RetainSwitchDialogListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2)
                // The OK callback runs while the dialog is still showing. The dialog is dismissed
                // only after it returns.
                listener?.onRetainSwitchDialogOkClick()
                preview.freeTimeLimitDialog.dismiss()
            }
            1 -> {
                val preview = first as ImmersionResBasePreview
                val listener = second as DialogInterface.OnClickListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2)
                // The change event 17 for the current resItem is sent before the caller's listener
                // runs. That listener receives the free-time-limit dialog with button index 0.
                preview.sendNotification(ThemeNotificationBuilder().setResChangeEvent(17, preview.resItem).build())
                listener?.onClick(preview.freeTimeLimitDialog, 0)
                preview.freeTimeLimitDialog.dismiss()
            }
            2 -> {
                val adapter = first as CuteSettingWallpaperAggregationChildAdapter
                val holder = second as WallpaperChildViewHolder
                // The click is ignored unless a listener is set and the clicked view carries a
                // ThemeItem tag.
                if (adapter.itemClickListener != null && view.tag is ThemeItem) {
                    val tag = view.tag as ThemeItem
                    ThemeLog.d(
                        "CuteSettingWallpaperAggregationChildAdapter",
                        "onClick position = ${adapter.items.indexOf(tag)},name =${tag.name}, res =${tag.resId}",
                    )
                    val listener = adapter.itemClickListener
                    val adapterPosition = holder.adapterPosition
                    val items = adapter.items
                    (listener as WallpaperItemClickHandler).onItemClick(adapterPosition, items)
                }
            }
            3 -> {
                val holder = first as ColorItemViewHolder
                val adapter = second as ColorAdapter
                val adapterPosition = holder.adapterPosition
                // -1 is RecyclerView.NO_POSITION, which a holder reports while unbound or pending
                // layout. Such clicks are dropped.
                if (adapterPosition != -1) {
                    // The selection is updated before the listener runs, so the listener already
                    // sees the new selection.
                    adapter.updateSelectedPosition(adapterPosition)
                    val listener = adapter.colorClickListener
                    if (listener != null) {
                        val color = adapter.colors[adapterPosition]
                        (listener as ColorPanelClickHandler).onColorClick(adapterPosition, color)
                    }
                }
            }
            4 -> {
                val holder = first as OptionViewHolder
                val adapter = second as OptionAdapter
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != -1) {
                    // Clicking any later item clears the first-item flag. Position 0 sets the flag
                    // only while canSelectFirstItem is true.
                    if (adapterPosition > 0 && adapter.isFirstItemSelected) {
                        adapter.isFirstItemSelected = false
                    }
                    if (adapterPosition == 0 && adapter.canSelectFirstItem && !adapter.isFirstItemSelected) {
                        adapter.isFirstItemSelected = true
                    }
                    // Position 0 moves the selection only if its flag is set. With
                    // canSelectFirstItem false, tapping 0 leaves the selection unchanged, but
                    // onItemClick(0) is still delivered.
                    if (adapterPosition != 0 || adapter.isFirstItemSelected) {
                        adapter.updateSelectedPosition(adapterPosition)
                    }
                    val listener = adapter.itemClickListener
                    if (listener != null) {
                        (listener as OptionClickHandler).onItemClick(adapterPosition)
                    }
                }
            }
            5 -> {
                val holder = first as MaterialViewHolder
                val adapter = second as MaterialAdapter
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != -1) {
                    if (adapterPosition > 0 && adapter.isFirstItemSelected) {
                        adapter.isFirstItemSelected = false
                    }
                    // The first-item rules apply only to "ImageMaterial". For other material
                    // types, position 0 is selected like any other item.
                    if (adapterPosition == 0 && adapter.canSelectFirstItem && !adapter.isFirstItemSelected &&
                        "ImageMaterial" == adapter.materialType
                    ) {
                        adapter.isFirstItemSelected = true
                    }
                    // The first image material item only becomes selected once it is selectable
                    if (adapterPosition != 0 || adapter.isFirstItemSelected || "ImageMaterial" != adapter.materialType) {
                        adapter.updateSelectedPosition(adapterPosition)
                    }
                    val listener = adapter.itemClickListener
                    if (listener != null) {
                        (listener as MaterialClickHandler).onItemClick(adapterPosition)
                    }
                }
            }
            6 -> {
                val adapter = first as AddCardAdapter
                val holder = second as AddCardViewHolder
                // Rapid repeat taps are swallowed by the fast-click guard before the listener is
                // consulted.
                if (!ClickUtils.isFastClick()) {
                    val listener = adapter.addCardListener
                    if (listener != null) {
                        // This is the position within this adapter rather than within any
                        // enclosing concatenated adapter.
                        val bindingAdapterPosition = holder.bindingAdapterPosition
                        (listener as AddCardClickHandler).onAddCardItemClick(bindingAdapterPosition)
                    }
                }
            }
            7 -> {
                val fragment = first as CuteThemeImmersionPreviewFragment
                val callback = second as RetainSwitchCallback?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2)
                if (callback != null) {
                    (callback as RetainSwitchCallbackImpl).onRetainSwitchDialogOkClick()
                }
                fragment.freeTimeLimitDialog.dismiss()
            }
            8 -> {
                val fragment = first as CuteThemeImmersionPreviewFragment
                val listener = second as DialogInterface.OnClickListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2)
                fragment.sendNotification(ThemeNotificationBuilder().setResChangeEvent(17, fragment.resItem).build())
                listener?.onClick(fragment.freeTimeLimitDialog, 0)
                fragment.freeTimeLimitDialog.dismiss()
            }
            9 -> {
                val adapter = first as QuickAccessAdapter
                val holder = second as QuickAccessViewHolder
                val listener = adapter.quickAccessListener
                if (listener != null) {
                    val adapterPosition = holder.adapterPosition
                    val currentList = adapter.currentList
                    listener.onQuickAccessClick(adapterPosition, currentList)
                }
            }
            10 -> (first as DeleteCallback).onDelete((second as DeletableItemHolder).deleteTarget)
            11 -> {
                val holder = first as EditThemeEntryHolder
                val clickedView = second as View
                // The follow-up action only runs through the callback, whose id 3 carries this
                // holder and the clicked view. This check decides whether it fires.
                EditThemeDialogUtils.checkShouldShowEditThemeOverLimitDialog(
                    holder.context,
                    DispatchingCallback(3, holder, clickedView),
                )
            }
            12 -> {
                val adapter = first as MyServeAdapter
                val data = second as MyServeData
                adapter.itemClickListener?.itemOnClick(data)
            }
            13 -> {
                val search = first as ResListFragmentSearch
                val bean = second as SearchRecommendBean
                ThemeLog.d(
                    "ResListFragmentSearch",
                    "recommendTitleLayout onClick: searchHotReRecommendMoreClick LinkType = " +
                        "${bean.linkType} ; LinkDestination = ${bean.linkDestination}",
                )
                // The link is opened first and the hot-recommend click is reported afterwards. All
                // report values are stringified, including linkDestination.
                LinkClickUtils.doClickWork(
                    search.mContext, bean.linkType, bean.linkDestination,
                    search.gatherInfo, search.listInfo.resType, null, false, -1,
                )
                val map = HashMap<String, String>()
                map["themetype"] = search.listInfo.resType.toString()
                map["contentid"] = bean.linkDestination.toString()
                map["contenttype"] = bean.linkType.toString()
                VivoDataReporter.getInstance().reportSearchHotRecommendMoreClick(map)
            }
            14 -> {
                val context = first as Context
                val manager = second as GratingPreviewManager
                ThemeLog.i("GratingPreviewManager", "Raster Preview onClick")
                // The loading preview starts only when hosted by ThemeEditerActivity. The
                // unlock-screen button report fires for every context.
                if (context is ThemeEditerActivity) {
                    manager.startLoadingPreview()
                }
                EditorReporter.reportUnlockScreenPageButtonClicked()
            }
            15 -> DecorateFilmView.ColorViewHolder.handleColorClick(
                first as DecorateFilmView,
                second as DecorateFilmView.ColorViewHolder,
                view,
            )
            16 -> {
                val button = first as BottomRoundButton
                val config = second as BottomButtonConfig
                // Everything below runs only when shouldInstallTheme returns false for this
                // command code.
                if (!ThemeInstallHelper.shouldInstallTheme(button.context, config.commandCode)) {
                    // For command 100, a different lock wallpaper lets the command through to the
                    // handler. Otherwise the not-supported dialog is shown.
                    if (config.commandCode == 100 && LockWallpaperHelper.usingDifferentLockWallpaper()) {
                        config.clickHandler?.sendEmptyMessage(config.commandCode)
                    } else if (config.commandCode == 202) {
                        EditorTipsDialogUtils.showDepthSuggest(button.context)
                    } else if (config.commandCode == 201) {
                        EditorTipsDialogUtils.showDecorateSuggest(button.context)
                    } else if (config.commandCode == 100) {
                        EditorTipsDialogUtils.showNotSupportMatchUnlock(button.context)
                    } else {
                        val disableMessage = config.disableMessage
                        val commandCode = config.commandCode
                        // The tips popup is created once per button and reused. RTL forcing is
                        // turned off only at creation.
                        if (button.lorvoVio == null) {
                            button.lorvoVio = VLorvoVioWindowUtilsView(button.context)
                            button.lorvoVio!!.setForceRtlDisabled(true)
                        }
                        // A popup that is already visible is dismissed first, so the new message
                        // and arrow take effect on the next show.
                        if (button.lorvoVio?.isShowing == true) {
                            button.lorvoVio!!.dismiss()
                        }
                        button.lorvoVio!!.setHelpTipsWithFontLimit(disableMessage, 3)
                        // The arrow side depends on the command code. 201 points straight down,
                        // and unlisted codes point to the start edge.
                        when (commandCode) {
                            102, 302, 202 -> button.lorvoVio!!.setArrowGravity(Gravity.BOTTOM or Gravity.END)
                            201 -> button.lorvoVio!!.setArrowGravity(Gravity.BOTTOM)
                            else -> button.lorvoVio!!.setArrowGravity(Gravity.BOTTOM or Gravity.START)
                        }
                        button.lorvoVio!!.setShowAnimDisable(false)
                        button.lorvoVio!!.showPointToAdaptive(button, 0, 0)
                    }
                    // Reports the click on a disabled button
                    config.clickHandler?.sendEmptyMessage(config.commandCode + 1000)
                }
            }
            17 -> LivePhotoSwitchVideoView.handleSwitchClick(
                first as Context,
                second as LivePhotoSwitchVideoView,
                view,
            )
            18 -> {
                val holder = first as RingItemViewHolder
                val item = second as ThemeItem
                // This branch passes no first argument, a fixed 0 and 3, and a fresh
                // DataGatherInfo, so nothing from this list's gather info is passed on.
                RingItemLayout.handleClick(
                    null, holder.itemView.context, 0, item, 3,
                    DataGatherUtils.DataGatherInfo(), false,
                )
            }
            else -> Snackbar.a(first as Snackbar, second as View.OnClickListener, view)
        }
    }
}
