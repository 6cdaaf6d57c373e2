/*
 * Routes clicks from many unrelated views through one View.OnClickListener. Each instance is built
 * with an integer kind and up to two payload objects, and onClick switches on that kind, casts the
 * payloads and calls into the adapter, holder, dialog owner or helper they name. Instances keep no
 * state of their own; any state a click changes, such as selection or custom-applied flags, lives
 * in the payload objects. The kind and payloads must be paired correctly when the listener is
 * built, because a branch learns its types only by casting at click time.
 */
package com.evmerel.theme

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View

import app.cydalio.AddCardViewHolder
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.DataGather.DataGatherUtils
import com.evmerel.theme.adapter.CuteSettingWallpaperAggregationChildAdapter
import com.evmerel.theme.common.MyServeData
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.fragment.CuteThemeImmersionPreviewFragment
import com.evmerel.theme.fragment.FragmentEventListener
import com.evmerel.theme.list.adapter.QuickAccessAdapter
import com.evmerel.theme.reslist.ResListFragmentSearch
import com.evmerel.theme.task.bean.SearchRecommendBean
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.themeEditer.view.EditorTipsDialogUtils
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig
import com.evmerel.theme.themeEditer.widget.BottomRoundButton
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView
import com.vivo.wallet.pay.plugin.util.ClickUtils
import com.evmerel.theme.utils.ResListUtils
import com.evmerel.theme.utils.ThemeDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.RingItemLayout
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import androidx.recyclerview.widget.RecyclerView
import app.attendance2.ColorPickerAdapter
import app.attendance2.HorizontalImageAdapter
import app.attendance2.HorizontalImageAdapter2
import app.cydalio.EntranceCreatedCombinationAdapter
import app.drag.DeleteListener
import app.builder.ThemeNotificationBuilder
import app.wallpaper2.GratingPreviewManager
import app.list.holder.RingViewHolder
import app.list.holder.WallpaperItemHolder
import app.mylist.LocalServeAdapter
import app.report.Reporter
import editor.item.EditThemeManageViewHolder
import editor.item.QuickAccessItemViewHolder
import editor.item.SelectWallPaperViewHolder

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
     * a mismatched pair throws ClassCastException at click time. Any other id does nothing.
     */
    override fun onClick(view: View) {
        when (id) {
            // Confirm button of the preview's switch notice dialog: reports the click, lets the
            // optional listener react, then closes the dialog.
            0 -> {
                val preview = first as ImmersionResBasePreview
                // Nullable cast: second may be null and only skips the callback, while a null
                // first throws on the cast above.
                val listener = second as RetainSwitchDialogListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2)
                listener?.onRetainSwitchDialogOkClick()
                preview.switchNoticeDialog.dismiss()
            }
            // Other button of the same dialog: it also sends a resource-change notification built
            // from the preview's theme item, then forwards the click to the listener with which =
            // 0 and dismisses.
            1 -> {
                val preview = first as ImmersionResBasePreview
                val listener = second as DialogInterface.OnClickListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2)
                preview.sendNotification(ThemeNotificationBuilder().setResChangeEvent(17, preview.themeItem).build())
                // The dialog is handed to the listener before it is dismissed, so the listener
                // gets it while it is still open.
                listener?.onClick(preview.switchNoticeDialog, 0)
                preview.switchNoticeDialog.dismiss()
            }
            // Wallpaper aggregation item: this runs only when the adapter has an item listener and
            // the clicked view is tagged with a ThemeItem. The tag is used only for the log, while
            // the listener gets the holder position and the whole item list.
            2 -> {
                val adapter = first as CuteSettingWallpaperAggregationChildAdapter
                val holder = second as WallpaperItemHolder
                if (adapter.itemClickListener != null && view.tag is ThemeItem) {
                    val tag = view.tag as ThemeItem
                    ThemeLog.d(
                        "CuteSettingWallpaperAggregationChildAdapter",
                        "onClick position = ${adapter.items.indexOf(tag)},name =${tag.name}, res =${tag.resId}",
                    )
                    val listener = adapter.itemClickListener
                    val adapterPosition = holder.adapterPosition
                    val items = adapter.items
                    listener.onItemClick(adapterPosition, items)
                }
            }
            // Color picker: the -1 check skips holders that no longer have an adapter position
            // (RecyclerView.NO_POSITION), which would otherwise index colors out of range.
            3 -> {
                val holder = first as RecyclerView.ViewHolder
                val adapter = second as ColorPickerAdapter
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != -1) {
                    // The selection is updated before the callback runs. For example, tapping
                    // position 2 selects 2 and then reports colors[2] to the listener.
                    adapter.updateSelectedPosition(adapterPosition)
                    val listener = adapter.colorClickListener
                    if (listener != null) {
                        val color = adapter.colors[adapterPosition]
                        listener.onColorClick(adapterPosition, color)
                    }
                }
            }
            4 -> {
                val holder = first as RecyclerView.ViewHolder
                val adapter = second as HorizontalImageAdapter2
                val adapterPosition = holder.adapterPosition
                // Example: a custom picture exists but is not applied. Tapping 0 sets applied,
                // selects 0 and reports 0. A later tap on 3 clears applied, selects 3 and reports
                // 3.
                if (adapterPosition != -1) {
                    // Clicking any later item clears the applied custom picture (item 0). Position
                    // 0 applies it only while a custom picture exists.
                    if (adapterPosition > 0 && adapter.isCustomApplied()) {
                        adapter.setCustomApplied(false)
                    }
                    if (adapterPosition == 0 && adapter.isCustomExists() && !adapter.isCustomApplied()) {
                        adapter.setCustomApplied(true)
                    }
                    // Position 0 moves the selection only once applied. With no custom picture,
                    // tapping 0 leaves the selection unchanged, but onItemClick(0) is still
                    // delivered.
                    if (adapterPosition != 0 || adapter.isCustomApplied()) {
                        adapter.updateSelectedPosition(adapterPosition)
                    }
                    val listener = adapter.clickListener
                    if (listener != null) {
                        listener.onItemClick(adapterPosition)
                    }
                }
            }
            // Same flow as kind 4, but against HorizontalImageAdapter, whose properties are read
            // and written directly.
            5 -> {
                val holder = first as RecyclerView.ViewHolder
                val adapter = second as HorizontalImageAdapter
                val adapterPosition = holder.adapterPosition
                if (adapterPosition != -1) {
                    // Unlike the apply step below, this clearing step is not limited to the
                    // "ImageMaterial" edit type.
                    if (adapterPosition > 0 && adapter.customApplied) {
                        adapter.customApplied = false
                    }
                    // The custom-picture rules apply only to "ImageMaterial". For other material
                    // types, position 0 is selected like any other item.
                    if (adapterPosition == 0 && adapter.customExists && !adapter.customApplied &&
                        "ImageMaterial" == adapter.mCurrentEditType
                    ) {
                        adapter.customApplied = true
                    }
                    // The first image material item only becomes selected once it is applied.
                    if (adapterPosition != 0 || adapter.customApplied || "ImageMaterial" != adapter.mCurrentEditType) {
                        adapter.updateSelectedPosition(adapterPosition)
                    }
                    val listener = adapter.mOnItemClickListener
                    if (listener != null) {
                        listener.onItemClick(adapterPosition)
                    }
                }
            }
            // Add-card tile: ClickUtils.isFastClick() drops rapid repeat taps before anything else
            // runs.
            6 -> {
                val adapter = first as EntranceCreatedCombinationAdapter
                val holder = second as AddCardViewHolder
                if (!ClickUtils.isFastClick()) {
                    val listener = adapter.onItemClickListener
                    if (listener != null) {
                        // bindingAdapterPosition is the position within this adapter, not within
                        // any enclosing concatenated adapter.
                        val bindingAdapterPosition = holder.bindingAdapterPosition
                        listener.onAddCardItemClick(bindingAdapterPosition)
                    }
                }
            }
            // Fragment counterpart of kind 0. It acts on the fragment's retainNoticeDialog and
            // reports the same arguments.
            7 -> {
                val fragment = first as CuteThemeImmersionPreviewFragment
                val callback = second as FragmentEventListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2)
                callback?.onRetainSwitchDialogOkClick()
                fragment.retainNoticeDialog.dismiss()
            }
            // Fragment counterpart of kind 1. The notification is built from the fragment's theme
            // item, and the listener receives retainNoticeDialog.
            8 -> {
                val fragment = first as CuteThemeImmersionPreviewFragment
                val listener = second as DialogInterface.OnClickListener?
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2)
                fragment.sendNotification(ThemeNotificationBuilder().setResChangeEvent(17, fragment.themeItem).build())
                listener?.onClick(fragment.retainNoticeDialog, 0)
                fragment.retainNoticeDialog.dismiss()
            }
            // Quick-access image: the holder position and the adapter's currentList, as read at
            // click time, go to the listener together. Without a listener the click is dropped.
            9 -> {
                val adapter = first as QuickAccessAdapter
                val holder = second as QuickAccessItemViewHolder
                val listener = adapter.onImageClickListener
                if (listener != null) {
                    val adapterPosition = holder.adapterPosition
                    val currentList = adapter.currentList
                    listener.onQuickAccessClick(adapterPosition, currentList)
                }
            }
            // Delete control: the holder's themeItem is read when the click happens, not when the
            // listener was built.
            10 -> (first as DeleteListener).onDelete((second as EditThemeManageViewHolder).themeItem)
            11 -> {
                val holder = first as SelectWallPaperViewHolder
                // The follow-up action only runs through the callback, DispatchAdapter kind 6 with
                // this holder. This check decides whether it fires.
                ThemeDialogManager.checkShouldShowEditThemeOverLimitDialog(
                    holder.context,
                    DispatchAdapter(6, holder),
                )
            }
            // Local serve entry: the MyServeData captured with this listener is delivered as it
            // is. With no itemClickListener, nothing happens.
            12 -> {
                val adapter = first as LocalServeAdapter
                val data = second as MyServeData
                adapter.itemClickListener?.itemOnClick(data)
            }
            // Search "more" link: logs the link, navigates through ResListUtils.doClickWork with
            // the search keyword and resource type, then reports the same link fields.
            13 -> {
                val search = first as ResListFragmentSearch
                val bean = second as SearchRecommendBean
                ThemeLog.d(
                    "ResListFragmentSearch",
                    "recommendTitleLayout onClick: searchHotReRecommendMoreClick LinkType = " +
                        "${bean.linkType} ; LinkDestination = ${bean.linkDestination}",
                )
                ResListUtils.doClickWork(
                    search.context, bean.linkType, bean.linkDestination,
                    search.keyword, search.resListInfo.resType, null, false, -1,
                )
                // The map keys are the report's field names, and each value is converted to a
                // string.
                val map = HashMap<String, String>()
                map["themetype"] = search.resListInfo.resType.toString()
                map["contentid"] = bean.linkDestination.toString()
                map["contenttype"] = bean.linkType.toString()
                VivoDataReporter.getInstance().reportSearchHotRecommendMoreClick(map)
            }
            // Grating preview button: the preview loads only when the context is a
            // ThemeEditerActivity, but the click is logged and reported for any context.
            14 -> {
                val context = first as Context
                val manager = second as GratingPreviewManager
                ThemeLog.i("GratingPreviewManager", "Raster Preview onClick")
                if (context is ThemeEditerActivity) {
                    manager.startLoadingPreview()
                }
                Reporter.reportUnlockScreenPageButtonClicked()
            }
            // Bottom menu button: acts only when shouldInstallTheme returns false. Code 100 either
            // forwards the code to the handler, when a different lock wallpaper is used, or shows
            // the unsupported-match tip. Codes 202 and 201 show their own tips, and any other code
            // shows disableMessage in a tip window anchored to the button.
            16 -> {
                val button = first as BottomRoundButton
                val config = second as BottomButtonConfig
                if (!BottomMenuUtils.shouldInstallTheme(button.context, config.commandCode)) {
                    if (config.commandCode == 100 && CenterRectHelper.usingDifferentLockWallpaper()) {
                        // In this case the handler receives two messages for one click: 100 here
                        // and then 1100 from the report below.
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
                        // The tip window is created lazily and kept on the button, so later clicks
                        // reuse it.
                        if (button.lorvoVio == null) {
                            button.lorvoVio = VLorvoVioWindowUtilsView(button.context)
                            button.lorvoVio!!.setForceRtlDisabled(true)
                        }
                        // A tip that is already showing is dismissed first, so it can be shown
                        // again with the current text.
                        if (button.lorvoVio?.isShowing == true) {
                            button.lorvoVio!!.dismiss()
                        }
                        button.lorvoVio!!.setHelpTipsWithFontLimit(disableMessage, 3)
                        // The arrow direction depends on the command code. For example, 102 points
                        // BOTTOM|END, while an unlisted code points BOTTOM|START.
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
            // Live-photo switch: the clicked view is passed along with the context and the switch
            // view.
            17 -> LivePhotoSwitchVideoView.onSwitchClicked(
                first as Context,
                second as LivePhotoSwitchVideoView,
                view,
            )
            // Ring item: delegates to RingItemLayout.handleClick with the holder's context, a new
            // DataGatherInfo and fixed remaining arguments.
            18 -> {
                val holder = first as RingViewHolder
                val item = second as ThemeItem
                RingItemLayout.handleClick(
                    null, holder.itemView.context, 0, item, 3,
                    DataGatherUtils.DataGatherInfo(), false,
                )
            }
        }
    }
}
