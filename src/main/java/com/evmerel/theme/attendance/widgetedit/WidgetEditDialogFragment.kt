/*
 * Shows a bottom sheet that previews a widget in edit mode through the effect engine wrapper and
 * lets the user move, scale, replace or remove an image or background inside it before applying.
 * onCreate reads the arguments, and onCreateDialog builds the sheet, asks the engine for the
 * widget view and scans its edit items for the one to edit. Picked images are copied into the
 * engine's edit config directory and committed as one-item JSON edit commands. Live photo videos
 * arrive through onLivePhotoReady and are played in the crop video view, transcoded when needed,
 * then turned into a GIF while TaskDialogManager shows progress. handleEditApply applies the edit
 * off the main thread and then dismisses; onDestroy cleans up the engine and stops any converter.
 */
package com.evmerel.theme.attendance.widgetedit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView

import com.evmerel.individualize.service.CropVideoViewService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.LogHelper
import com.evmerel.theme.bean.SelectedMediaInfo
import com.evmerel.theme.common.FilterCondition
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.external.R
import com.evmerel.theme.presenter.LivePhotoListener
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.CropCommonUtils
import com.evmerel.theme.utils.DensityUtil
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.MessageHandler2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.utils.WeakReferenceHandler
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.widget.WidgetImageEditFrameView
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import com.torviria.core.utils.VNavigationBarUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.button.VButton
import com.torviria.widget.sheet.BottomSheetDialog
import com.vivo.effectengine.EditItem
import com.vivo.effectengine.EditableWallpaper
import com.vivo.effectengine.EngineRefWrapper
import com.vivo.effectengine.ImageMoveData
import com.vivo.effectengine.ImageMoveEditItem
import com.vivo.effectengine.ImageScaleData
import com.vivo.effectengine.ImageScaleEditItem
import com.vivo.effectengine.SeniorGestureImage
import com.vivo.effectengine.toEditItemList
import com.vivo.effectengine.toJson
import com.vivo.videoeditorsdk.videoeditor.VideoConverter
import com.vivo.wallet.pay.plugin.model.PluginUtils
import video.player.VideoController
import app.task.FontSizeUtils
import app.format.TextHelper
import app.util.AppUtils
import app.service.RouteNavigator
import app.fold.FoldScreenUtils
import app.attendance.ApplySuccessListener
import app.attendance.WidgetEditUtils as WidgetViewHelper
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import wallpaper2.WallpaperTaskRunnable
import androidx.lifecycle.lifecycleScope
import extract.ExtractTask
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Acts as its own CoroutineScope on the main dispatcher, so launch calls in this class start on
 * the UI thread and only move work to IO through withContext.
 */
class WidgetEditDialogFragment : VBottomSheetDialogFragment(), MessageHandler2, CoroutineScope, LivePhotoListener {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance in the process; the
         * shown code writes it only through setPanelShowing.
         */
        private var isPanelShowing: Boolean = false

        @JvmStatic
        fun setPanelShowing(isShowing: Boolean) {
            isPanelShowing = isShowing
        }

        @JvmStatic
        fun isPanelShowing(): Boolean = isPanelShowing

        /**
         * The bundle keys written here must match the ones onCreate reads back. Height goes under
         * arg_height_num, width under arg_width_num, and fontContent becomes editInfo.
         */
        fun newInstance(
            editorPath: String?,
            widgetId: String?,
            widgetHeight: Int,
            widgetWidth: Int,
            fontContent: String?,
            editType: Int,
        ): WidgetEditDialogFragment {
            return WidgetEditDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_path", editorPath)
                    putString("arg_container_widget_id", widgetId)
                    putInt("arg_height_num", widgetHeight)
                    putInt("arg_width_num", widgetWidth)
                    putString("arg_edit_info", fontContent)
                    putInt("arg_edit_type", editType)
                }
            }
        }

        @JvmStatic
        fun getFrameBorderOutset(gestureArea: View): Float {
            // Returns 0 for any view that is not a WidgetImageEditFrameView, so the frame layout
            // math then adds no border.
            return (gestureArea as? WidgetImageEditFrameView)?.getFrameBorderOutsetPx() ?: 0f
        }

        @JvmStatic
        fun isPointInsideView(touchSlop: Int, view: View, x: Float, y: Float): Boolean {
            if (view.visibility != View.VISIBLE) {
                return false
            }
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0] - touchSlop
            val top = location[1] - touchSlop
            val right = location[0] + view.width + touchSlop
            val bottom = location[1] + view.height + touchSlop
            return x >= left && x <= right && y >= top && y <= bottom
        }

        @JvmStatic
        fun playVideo(fragment: WidgetEditDialogFragment, path: String) {
            val mInfo = fragment.mediaInfo
            if (mInfo == null) {
                ThemeLog.e("WidgetEditDialogFragment", "playVideo mediaInfo is null")
                return
            }
            ThemeLog.i("WidgetEditDialogFragment", "playVideo path=$path, autoPlay=true")
            if (mInfo.isLivePhoto()) {
                val startTime = mInfo.getStartPlayMs()
                val endTime = mInfo.photoPresentationTimestampMs
                ThemeLog.i("WidgetEditDialogFragment", "playVideo LivePhoto startPlayMs=$startTime, presentationMs=$endTime")
                // The millisecond Long values are narrowed to Int for the video view.
                fragment.cropVideoView?.setVideoPath(false, path, startTime.toInt(), endTime.toInt(), 0)
            } else {
                androidx.profileinstaller.c_2.q("playVideo normal video path=", path, "WidgetEditDialogFragment")
            }
        }
    }

    /**
     * Set in onCreate, which runs before onCreateDialog reads it for inflation and font sizing.
     */
    lateinit var appContext: Context
    @JvmField
    var imageEditLayout: View? = null

    @JvmField
    var gestureArea: View? = null
    @JvmField
    var removeButton: ImageView? = null
    @JvmField
    var changeButton: ImageView? = null
    @JvmField
    var scaleButton: ImageView? = null

    /**
     * Flat x,y pairs in the preview card's own coordinates. A non-null value lets
     * scheduleRegionFrameUpdate place the edit frame, and at least 8 values (four points) are
     * needed for that.
     */
    @JvmField
    var regionPoints: FloatArray? = null
    var editConfigPath: String? = null

    var editType: Int = 0
    var isBackgroundEdit: Boolean = false
    var isRtlLayout: Boolean = false

    /**
     * Current touch gesture on the edit frame; NONE while idle.
     */
    @JvmField
    var gestureMode: EditGestureMode = EditGestureMode.NONE

    /**
     * Touch-down point and region size captured when a gesture starts; calculateGestureScale
     * measures the drag against them.
     */
    var touchDownX: Float = 0f
    var touchDownY: Float = 0f
    var regionWidth: Int = 0
    var regionHeight: Int = 0
    /**
     * Unscaled frame size in px from the last region update, used for the 50px minimum in
     * calculateGestureScale.
     */
    var frameWidth: Int = 0
    var frameHeight: Int = 0

    /**
     * scaleBase is the scale in effect when the scale drag began and is multiplied by the drag
     * ratio; scaleFactor is reset to 1 on every region update.
     */
    var scaleBase: Float = 1f
    var scaleFactor: Float = 1f

    /**
     * Set while a frame update is queued, so repeated scheduling calls coalesce into one pass.
     */
    @JvmField
    var regionUpdatePending: Boolean = false
    @JvmField
    var widgetView: View? = null
    var editItems: List<EditItem>? = null
    /**
     * Name of the matched edit item. Move and scale commits need it non-null, and
     * copyAndCommitImage derives the stored file name from it.
     */
    var editItemName: String? = ""
    var hasEditingSrc: Boolean = false
    var isAcrylicImage: Boolean = false

    var path: String = ""
    var containerWidgetId: String = ""
    var editInfo: String = ""
    /**
     * Kept at 2 only when the fragment has no arguments at all; otherwise onCreate overwrites
     * both, and a missing key reads as 0.
     */
    var widthNum: Int = 2
    var heightNum: Int = 2
    var previewCard: CardView? = null
    var engineWrapper: EngineRefWrapper? = null

    lateinit var titleView: View
    lateinit var cancelButton: TextView
    lateinit var addButton: TextView
    lateinit var titleText: TextView
    lateinit var addBgButton: VButton

    var progressDialog: Dialog? = null
    var applyListener: WidgetEditMarker? = null
    var mediaInfo: SelectedMediaInfo? = null
    @JvmField
    var gifConverter: ExtractTask? = null
    var videoPath: String? = null

    var sheet: BottomSheetDialog? = null

    var videoConverter: VideoConverter? = null
    var cropVideoView: VideoController? = null

    var cropService: CropVideoViewService? = null

    lateinit var pickImageLauncher: ActivityResultLauncher<Intent>

    // --- Context & Coroutine ---
    override val coroutineContext: CoroutineContext = AppUtils.createJob() + Dispatchers.Main

    /**
     * Builds and shows the sheet in one pass: title bar, widget preview, edit frame views,
     * listeners, then a scan of the engine's edit items.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        ThemeLog.d("WidgetEditDialogFragment", "path=$path, mEditModeType=$editType")
        val sheetDialog = BottomSheetDialog(requireContext()).also { sheet = it }

        val titleLayout = LayoutInflater.from(context).inflate(R.layout.panel_layout_image_cutout_title, null).also { titleView = it }
        cancelButton = titleLayout.findViewById(R.id.btn_cancel)
        addButton = titleLayout.findViewById(R.id.btn_add)
        titleText = titleLayout.findViewById(R.id.tv_title)
        // The same level is applied to all three title texts so they scale together.
        val fontSizeLevel = 5
        FontSizeUtils.resetFontsizeIfneeded(appContext, cancelButton, fontSizeLevel)
        FontSizeUtils.resetFontsizeIfneeded(appContext, addButton, fontSizeLevel)
        FontSizeUtils.resetFontsizeIfneeded(appContext, titleText, fontSizeLevel)
        addButton.text = getString(R.string.apply)

        sheetDialog.setSubTitleView(titleView)
        // One listener class serves every button and tells them apart by the integer code, so each
        // button needs its own code.
        addButton.setOnClickListener(WidgetEditClickListener(this, 0))
        cancelButton.setOnClickListener(WidgetEditClickListener(this, 1))

        val contentView = LayoutInflater.from(appContext)
            .inflate(R.layout.layout_widget_image_edit_bottom_sheet, null, false)

        previewCard = contentView.findViewById(R.id.widget_preview_card_view)
        addBgButton = contentView.findViewById(R.id.add_custom_bg_button)
        // Needs addBgButton already bound, so it must run after the findViewById above.
        updateButtonMargin()

        engineWrapper = EngineRefWrapper(appContext)
        // The engine renders the widget with edit mode enabled and the edit type passed in the
        // bundle; the preview card then hosts that view at the widget's grid size.
        engineWrapper?.let { engine ->
            widgetView = engine.getWidgetView(
                path,
                containerWidgetId,
                widthNum,
                heightNum,
                editInfo,
                Bundle().apply {
                    putBoolean("IS_EDITMODE", true)
                    putInt("EDITMODE_TYPE", editType)
                }
            )
            widgetView?.let { WidgetViewHelper.setWidgetView(previewCard, it, widthNum, heightNum, true) }

            engine.setLockScreenEditorCallback(WidgetEngineCallback(this, contentView))

            androidx.profileinstaller.c_2.s(StringBuilder("edititem: "), engine.getEditItems(), "WidgetEditDialogFragment")

            // The parsed list drives the name and source scan below and every later commit.
            editItems = engine.getEditItems()?.toEditItemList()
        }

        isRtlLayout =
            TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL
        imageEditLayout = contentView.findViewById(R.id.image_edit_layout)
        gestureArea = contentView.findViewById(R.id.widget_edit_gesture_area)
        removeButton = contentView.findViewById(R.id.widget_edit_remove_button)
        changeButton = contentView.findViewById(R.id.widget_edit_change_button)
        scaleButton = contentView.findViewById(R.id.widget_edit_scale_button)
        ThemeUtils.setNightMode(imageEditLayout, 0)
        // In RTL the remove button shifts one way and the change and scale buttons the other, each
        // by 14dp.
        if (isRtlLayout) {
            val rtlTranslation = DensityUtil.dp2px(14f).toFloat()
            removeButton?.translationX = rtlTranslation
            changeButton?.translationX = -rtlTranslation
            scaleButton?.translationX = -rtlTranslation
        }
        // The edit frame gets touch mode 0 and the whole content view mode 1, so the shared touch
        // listener can tell frame drags from touches elsewhere.
        imageEditLayout?.apply {
            scaleX = 1.0f
            scaleY = 1.0f
            isClickable = true
            isFocusable = true
            setOnTouchListener(WidgetEditTouchListener(this@WidgetEditDialogFragment, 0))
        }
        addBgButton.setOnClickListener(WidgetEditClickListener(this, 2))
        changeButton?.setOnClickListener(WidgetEditClickListener(this, 3))
        removeButton?.setOnClickListener(WidgetEditClickListener(this, 4))

        contentView.setOnTouchListener(WidgetEditTouchListener(this, 1))

        // copyAndCommitImage copies picked images into this directory; if it is null, picking an
        // image only logs an error.
        editConfigPath = engineWrapper?.getEditConfigPath()
        androidx.profileinstaller.c_2.s(
            StringBuilder("edititem: ").append(engineWrapper?.getEditItems()).append(", mEditConfigPath="),
            editConfigPath,
            "WidgetEditDialogFragment"
        )

        // Content is set before build, and the dialog is shown here inside onCreateDialog.
        sheetDialog.setContentView(contentView)
        sheetDialog.build()
        sheetDialog.setOnDismissListener(DismissListenerDispatcher(0, this))
        sheetDialog.setMaxHeight(DensityUtil.getScreenHeight(appContext))
        sheetDialog.setBlurEnable(true)
        sheetDialog.setEdgeToEdgeEnabled(true)
        sheetDialog.setNeedPaddingWhenEdgeToEdge(false)
        sheetDialog.setOnShowListener(ShowListenerDispatcher(0))
        sheetDialog.show()
        // Type 1 means background edit, the same test onCreate uses for isBackgroundEdit.
        if (editType == 1) {
            titleText.text = getString(R.string.bg_edit)
        } else {
            titleText.text = getString(R.string.image_edit)
        }

        val targetList = editItems
        // Background edit looks only at EditableWallpaper items and the gesture edit only at
        // SeniorGestureImage items. When several match, the last one sets editItemName and, for
        // backgrounds, the add-button visibility. hasEditingSrc is only ever set to true here,
        // never cleared.
        if (isBackgroundEdit) {
            if (targetList != null) {
                for (edit in targetList) {
                    if (edit !is EditableWallpaper) continue
                    editItemName = edit.editName
                    if (edit.data.editing_src.isNotEmpty()) {
                        hasEditingSrc = true
                        addBgButton.visibility = View.INVISIBLE
                    } else {
                        addBgButton.visibility = View.VISIBLE
                    }
                }
            }
        } else if (targetList != null) {
            for (edit in targetList) {
                if (edit !is SeniorGestureImage) continue
                editItemName = edit.editName
                if (edit.data.editing_src.isEmpty()) continue
                hasEditingSrc = true
            }
        }
        // cropVideoView may stay null; then playVideo does nothing and getGifPreviewSize falls
        // back to fixed sizes.
        cropService = RouteNavigator.getService(CropVideoViewService::class.java)
        cropVideoView = cropService?.getCropVideoView(requireContext())

        return sheetDialog
    }

    /**
     * Routes a copied image to the background or gesture commit; for backgrounds the add button is
     * hidden first because a source now exists.
     */
    fun commitImageToEngine(imageName: String) {
        if (isBackgroundEdit) {
            addBgButton.visibility = View.INVISIBLE
            commitBackgroundImage(imageName)
        } else {
            commitGestureImage(imageName)
        }
        LogHelper.log("commitImageToEngine success, imageName=", imageName, "WidgetEditDialogFragment")
    }

    /**
     * Errors from dismiss are logged rather than thrown, so the apply flow still reaches its
     * listener and toast.
     */
    private fun dismissProgressDialog() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            ThemeLog.e("WidgetEditDialogFragment", "dismissProgressDialog error ", e)
        }
    }

    /**
     * Posting runs the update after the current layout pass, and the pending flag drops extra
     * calls until that update finishes.
     */
    fun scheduleRegionFrameUpdate(rootView: View) {
        if (regionPoints != null && !regionUpdatePending) {
            regionUpdatePending = true
            rootView.post { updateImageEditFrameFromRegion(rootView, 0, 0, null, null) }
        }
    }

    /**
     * Places the edit frame over the image region reported by the engine. Waits until the preview and
     * the root view are laid out and their screen positions are stable before measuring.
     */
    fun updateImageEditFrameFromRegion(
        rootView: View,
        stableCount: Int,
        retryCount: Int,
        lastPreviewLocation: IntArray?,
        lastRootLocation: IntArray?
    ) {
        val preview = previewCard
        val region = regionPoints
        // Clearing the flag here lets a later schedule call try again once the preview or region
        // exists.
        if (preview == null || region == null) {
            regionUpdatePending = false
            return
        }
        // Views that are detached or not yet measured cannot give positions, so the pass is
        // reposted through PanelLayoutRunnable with the counts and locations unchanged.
        if (!rootView.isAttachedToWindow || rootView.width == 0 || rootView.height == 0 ||
            preview.width == 0 || preview.height == 0
        ) {
            rootView.post(PanelLayoutRunnable(this, rootView, lastPreviewLocation, lastRootLocation, stableCount, retryCount, 0))
            return
        }
        val previewLocation = IntArray(2)
        val rootLocation = IntArray(2)
        preview.getLocationOnScreen(previewLocation)
        rootView.getLocationOnScreen(rootLocation)
        // Stability goes up only when both screen locations match the previous pass. Example: the
        // first measured pass has no earlier locations, gets 0 and reposts; if the next pass sees
        // the same positions it gets 1 and continues. Once retryCount reaches 6 it measures
        // anyway.
        val newStableCount = if (lastPreviewLocation != null && lastPreviewLocation.contentEquals(previewLocation) &&
            lastRootLocation != null && lastRootLocation.contentEquals(rootLocation)
        ) {
            stableCount + 1
        } else {
            0
        }
        if (newStableCount < 1 && retryCount < 6) {
            rootView.post(PanelLayoutRunnable(this, rootView, previewLocation, rootLocation, newStableCount, retryCount, 1))
            return
        }
        // Cleared before the early returns below, so a rejected region does not block later
        // updates.
        regionUpdatePending = false
        val previewView = previewCard ?: return
        val editLayout = imageEditLayout ?: return
        val gesture = gestureArea ?: return
        // Fewer than four x,y points cannot describe a box.
        if (region.size < 8) {
            ThemeLog.w("WidgetEditDialogFragment", "updateImageEditFrameFromRegion invalid region=${region.contentToString()}")
            return
        }
        val previewRect = Rect()
        val rootRect = Rect()
        previewView.getGlobalVisibleRect(previewRect)
        rootView.getGlobalVisibleRect(rootRect)
        // A zero or negative view scale is treated as 1, so the frame never collapses or flips.
        val viewScaleX = previewView.scaleX.takeIf { it > 0f } ?: 1f
        val viewScaleY = previewView.scaleY.takeIf { it > 0f } ?: 1f
        // Region is a flat list of points: even indices are x, odd indices are y
        val minX = region.filterIndexed { index, _ -> index % 2 == 0 }.minOrNull() ?: return
        val maxX = region.filterIndexed { index, _ -> index % 2 == 0 }.maxOrNull() ?: return
        val minY = region.filterIndexed { index, _ -> index % 2 != 0 }.minOrNull() ?: return
        val maxY = region.filterIndexed { index, _ -> index % 2 != 0 }.maxOrNull() ?: return

        // Region coordinates are scaled by the card and then shifted by the card's offset inside
        // the root. Example: minX 20, scale 1, card left 100, root left 0 gives frameLeft 120.
        val frameLeft = minX * viewScaleX + (previewRect.left - rootRect.left)
        val frameTop = minY * viewScaleY + (previewRect.top - rootRect.top)
        val regionFrameWidth = ((maxX - minX) * viewScaleX).roundToInt().coerceAtLeast(1)
        val regionFrameHeight = ((maxY - minY) * viewScaleY).roundToInt().coerceAtLeast(1)
        val borderOutset = getFrameBorderOutset(gesture)
        val borderTotal = 2 * borderOutset
        // The gesture view is the frame plus the border on both sides. Example: a 200x100 frame
        // with a 4px outset gives 208x108.
        val gestureWidth = (regionFrameWidth + borderTotal).roundToInt().coerceAtLeast(1)
        val gestureHeight = (borderTotal + regionFrameHeight).roundToInt().coerceAtLeast(1)
        val gestureParams = gesture.layoutParams
        gestureParams.width = gestureWidth
        gestureParams.height = gestureHeight
        gesture.layoutParams = gestureParams
        frameWidth = regionFrameWidth
        frameHeight = regionFrameHeight
        scaleFactor = 1f
        // The edit layout keeps 18dp of padding around the gesture view for the corner buttons and
        // is moved so the inner frame lands on frameLeft/frameTop. Example: frameLeft 120, padding
        // 54px at 3x density and outset 4 give translationX 62.
        val paddingX = DensityUtil.dp2px(18f)
        val paddingY = DensityUtil.dp2px(18f)
        val layoutParams = editLayout.layoutParams
        layoutParams.width = paddingX * 2 + gestureWidth
        layoutParams.height = paddingY * 2 + gestureHeight
        editLayout.layoutParams = layoutParams
        editLayout.translationX = frameLeft - paddingX - borderOutset
        editLayout.translationY = frameTop - paddingY - borderOutset
        // An all-zero region in background edit means there is no image to frame, so the frame
        // keeps its visibility and the add button is offered instead.
        if (isBackgroundEdit && minX == 0f && maxX == 0f && minY == 0f && maxY == 0f) {
            ThemeLog.d("WidgetEditDialogFragment", "updateImageEditFrameFromRegion: region all zero, skip show editLayout")
            addBgButton.visibility = View.VISIBLE
        } else if (editLayout.visibility != View.VISIBLE) {
            editLayout.visibility = View.VISIBLE
        }
        // New layout params only take effect after a layout request.
        gesture.requestLayout()
        editLayout.requestLayout()
        ThemeLog.d(
            "WidgetEditDialogFragment",
            "updateImageEditFrameFromRegion previewRect=$previewRect, rootRect=$rootRect, scale=[$viewScaleX,$viewScaleY], frame=[$frameLeft,$frameTop,$regionFrameWidth,$regionFrameHeight], frameBorderOutset=$borderOutset"
        )
    }

    /**
     * Turns a drag of the scale handle into a scale. The axis that moved further from 1 wins, and
     * x is mirrored in RTL. Example: regionWidth 200 dragged +50 gives 1.25, and a 10px y drag on
     * height 100 gives 1.1, so 1.25 is used and with scaleBase 1 the result is 1.25.
     */
    fun calculateGestureScale(x: Float, y: Float): Float {
        val direction = if (isRtlLayout) -1 else 1
        val deltaX = (x - touchDownX) * direction
        val startWidth = regionWidth
        val scaleByX = if (startWidth > 0) (startWidth + deltaX) / startWidth else 1f
        val startHeight = regionHeight
        val scaleByY = if (startHeight > 0) (y - touchDownY + startHeight) / startHeight else 1f
        val ratio = if (abs(scaleByX - 1f) >= abs(scaleByY - 1f)) scaleByX else scaleByY
        // The frame may not shrink below 50px on either side
        val minScaleX = if (frameWidth > 0) 50f / frameWidth else 0.75f
        val minScaleY = if (frameHeight > 0) 50f / frameHeight else 0.75f
        // The lower bound is at least 0.75 and rises for small frames (frameWidth 40 gives 1.25).
        // Capping it at 2.5 keeps it no greater than the upper bound, which coerceIn requires.
        val minScale = max(0.75f, max(minScaleX, minScaleY)).coerceAtMost(2.5f)
        return (scaleBase * ratio).coerceIn(minScale, 2.5f)
    }

    /**
     * Each move is sent as a one-item JSON list for the current item; editItemName must be
     * non-null here or the !! throws.
     */
    fun commitImageMove(x: Float, y: Float, isFinished: Boolean) {
        val data = ImageMoveData(x, y, isFinished)
        val item = ImageMoveEditItem(editItemName!!, data)
        engineWrapper?.commitEditCommand(1L, listOf(item).toJson())
    }

    /**
     * Same command path as moves, carrying the scale and whether the gesture has ended.
     */
    fun commitImageScale(scale: Float, isFinished: Boolean) {
        val data = ImageScaleData(scale, isFinished)
        val item = ImageScaleEditItem(editItemName!!, data)
        engineWrapper?.commitEditCommand(1L, listOf(item).toJson())
    }

    /**
     * An empty name clears hasEditingSrc, which is later reported to the apply listener. Only the
     * first EditableWallpaper whose name matches is updated and committed, and if none matches
     * nothing is sent.
     */
    fun commitBackgroundImage(imageName: String) {
        hasEditingSrc = imageName.isNotEmpty()
        val items = editItems ?: return
        for (item in items) {
            if (item !is EditableWallpaper || !editItemName.equals(item.editName)) continue
            item.updateEditSrc(imageName)
            engineWrapper?.commitEditCommand(1L, listOf(item).toJson())
            return
        }
    }

    /**
     * Same as the background commit, but for the matching SeniorGestureImage item.
     */
    fun commitGestureImage(imageName: String) {
        hasEditingSrc = imageName.isNotEmpty()
        val items = editItems ?: return
        for (item in items) {
            if (item !is SeniorGestureImage || !editItemName.equals(item.editName)) continue
            item.updateEditSrc(imageName)
            engineWrapper?.commitEditCommand(1L, listOf(item).toJson())
            return
        }
    }

    /**
     * The size factor comes from the widget path, with 4x4 checked before 4x2. With a known video
     * size, each side is a third of the source times the factor: a 1080x1920 video in a 4x2 widget
     * gives 360x640, then 720x1280. Without one, it falls back to 270x480 times the factor, e.g.
     * 810x1440 for 4x4.
     */
    fun getGifPreviewSize(): Pair<Int, Int> {
        val sizeFactor = if (path.contains("widget_4x4")) {
            3
        } else if (path.contains("widget_4x2")) {
            2
        } else {
            1
        }
        val videoWidth = cropVideoView?.videoSourceWidth ?: 0
        val videoHeight = cropVideoView?.videoSourceHeight ?: 0
        if (videoWidth > 0 && videoHeight > 0) {
            val baseWidth = (videoWidth * 0.33333334f).toInt().coerceAtLeast(1)
            val baseHeight = (videoHeight * 0.33333334f).toInt().coerceAtLeast(1)
            val gifWidth = baseWidth * sizeFactor
            val gifHeight = baseHeight * sizeFactor
            ThemeLog.d(
                "WidgetEditDialogFragment",
                "getGifPreviewSize from video: videoSize=[$videoWidth,$videoHeight], baseSize=[$baseWidth,$baseHeight], scaleFactor=$sizeFactor, gifSize=[$gifWidth,$gifHeight]"
            )
            return Pair(gifWidth, gifHeight)
        }
        ThemeLog.d("WidgetEditDialogFragment", "getGifPreviewSize fallback: scaleFactor=$sizeFactor")
        return Pair(sizeFactor * 270, sizeFactor * 480)
    }

    /**
     * Passes the change on so the sheet can re-lay itself out.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sheet?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeakReferenceHandler(this)
        appContext = requireContext()
        val args = arguments
        if (args != null) {
            args.getString("arg_path")?.let { path = it }
            args.getString("arg_container_widget_id")?.let { containerWidgetId = it }
            // getInt returns 0 for a missing key, so a bundle without sizes or a type gives 0, not
            // the field defaults.
            heightNum = args.getInt("arg_height_num")
            widthNum = args.getInt("arg_width_num")
            args.getString("arg_edit_info")?.let { editInfo = it }
            editType = args.getInt("arg_edit_type")
        }
        // Derived once here, so editType changes after onCreate do not switch edit modes.
        isBackgroundEdit = editType == 1
        // Activity result launchers have to be registered before the fragment is started, so this
        // cannot move to a click handler.
        pickImageLauncher = registerForActivityResult(StartActivityForResult(), WidgetEditResultListener(this))
    }

    /**
     * The navigation bar may have appeared or gone while paused, so the bottom margin is
     * recomputed.
     */
    override fun onResume() {
        super.onResume()
        ThemeLog.d("WidgetEditDialogFragment", "onResume")
        engineWrapper?.onResume()
        updateButtonMargin()
    }

    override fun onPause() {
        super.onPause()
        ThemeLog.d("WidgetEditDialogFragment", "onPause")
        engineWrapper?.onPause()
    }

    /**
     * Engine edit state is cleaned up and any running transcode is stopped together with the
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        ThemeLog.d("WidgetEditDialogFragment", "onDestroy")
        handlePageExit()
        releaseVideoConverter()
    }

    override fun dismiss() {
        super.dismiss()
        ThemeLog.d("WidgetEditDialogFragment", "dismiss")
    }

    override fun handleMessage(msg: Message) {}

    /**
     * Continues only when both paths are non-blank and exist. An mp4 is first checked by
     * CropCommonUtils: 0 means play it and build the GIF, 1001 or 1002 send it to transcoding, and
     * any other value only logs and stops. Files that are not mp4 go straight to transcoding.
     */
    override fun onLivePhotoReady(videoPath: String?, livePhotoUri: String?, videoValid: Boolean) {
        ThemeLog.d("WidgetEditDialogFragment", "onVideoReady videoPath=$videoPath, videoValid=$videoValid")
        if (videoPath != null && videoPath.isNotBlank() && MiscHelpers.fileExists(videoPath) && livePhotoUri != null && livePhotoUri.isNotBlank() && MiscHelpers.fileExists(livePhotoUri)) {
            val lowerCase = videoPath.lowercase(Locale.ROOT)
            if (lowerCase.endsWith(".mp4")) {
                val result = CropCommonUtils.isUnSupportResolution(videoPath)
                LogHelper.log("onVideoReady isUnSupportResolution result=", result, "WidgetEditDialogFragment")
                // Stored before the checks, so the GIF step below and the transcoding path see the
                // same source.
                this.videoPath = videoPath
                if (result != 0) {
                    if (result == 5) {
                        ThemeLog.e("WidgetEditDialogFragment", "onVideoReady cannot access video file, path=$videoPath")
                        return
                    } else if (result == 1001 || result == 1002) {
                        ThemeLog.w("WidgetEditDialogFragment", "onVideoReady platform unsupport crop video, need transcode")
                        startVideoTransCoding(videoPath)
                        return
                    } else {
                        LogHelper.log("onVideoReady unsupported video, result=", result, "WidgetEditDialogFragment")
                        return
                    }
                }
                ThemeLog.i("WidgetEditDialogFragment", "onVideoReady video is ready, start play, path=$videoPath")
                playVideo(this, videoPath)
                val gifPath = this.videoPath
                val gifCallback = GifPathHandler(this, 0)
                val subTaskInfos = ArrayList<SubTaskInfo>().apply {
                    add(
                        SubTaskInfo(
                            "task_video_to_gif",
                            getString(R.string.mp4_to_gif_in_progress),
                            1000L
                        )
                    )
                }
                TaskDialogManager.showProgressDialog(
                    context, subTaskInfos,
                    getString(R.string.mp4_to_gif_in_progress), null, true, false
                )
                TaskDialogManager.startTask("task_video_to_gif")
                // Any earlier GIF task is cancelled so only one extraction writes at a time.
                gifConverter?.cancel()
                gifConverter = null

                val (gifWidth, gifHeight) = getGifPreviewSize()
                // Normally the GIF sits beside the video with the extension swapped, e.g. clip.mp4
                // becomes clip.gif. Otherwise a fixed file in the cache directory is used.
                val gifOutputPath = if (gifPath != null && gifPath.isNotBlank() && gifPath.lowercase(Locale.ROOT).endsWith(".mp4")) {
                    gifPath.substring(0, gifPath.length - 4) + ".gif"
                } else {
                    ThemeLog.w("WidgetEditDialogFragment", "convertVideoToGif: videoPath is invalid, fallback to cacheDir, videoPath=$gifPath")
                    val cacheDir = requireContext().cacheDir
                    File(cacheDir, "gif_output.gif").absolutePath
                }

                gifConverter = ExtractTask().apply {
                    frameWidth = gifWidth
                    frameHeight = gifHeight
                    frameRate = 20
                    sourcePath = gifPath
                    outputPath = gifOutputPath
                    callback = GifConvertCallback(this@WidgetEditDialogFragment, gifOutputPath, gifCallback)
                }
                gifConverter!!.start()
                return
            }
            ThemeLog.w("WidgetEditDialogFragment", "onVideoReady video is not mp4, need transcode, path=$videoPath")
            this.videoPath = videoPath
            startVideoTransCoding(videoPath)
            return
        }
        ThemeLog.w("WidgetEditDialogFragment", "onVideoReady videoPath is not exists, path=$videoPath")
    }

    override fun onLivePhotoFailed() {
        ThemeLog.e("WidgetEditDialogFragment", "onVideoFailed")
    }

    override fun onMediaInfoUpdated(selectedMediaInfo: SelectedMediaInfo) {
        ThemeLog.d("WidgetEditDialogFragment", "onMediaInfoUpdated photoPresentationTimestampUs=${selectedMediaInfo.photoPresentationTimestampUs}")
        mediaInfo = selectedMediaInfo
    }

    /**
     * startTime should be taken when the progress dialog appears. The engine apply runs on IO and
     * the dialog stays up at least 1000ms: an apply that took 300ms waits another 700ms.
     */
    fun handleEditApply(startTime: Long) {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    engineWrapper?.applyEditMode()
                }
                ThemeLog.i("WidgetEditDialogFragment", "handleEditApply Apply edit mode success!")
                val elapsedTime = System.currentTimeMillis() - startTime
                val delayTime = 1000L - elapsedTime
                if (delayTime > 0L) {
                    ThemeLog.d("WidgetEditDialogFragment", "handleEditApply Dialog delay: ${delayTime}ms to ensure 1s minimum display")
                    delay(delayTime)
                }
                dismissProgressDialog()
                val listener = applyListener
                // applyListener must also implement ApplySuccessListener; otherwise the cast
                // throws and the catch below handles it.
                if (listener != null) {
                    (listener as ApplySuccessListener).onApplySuccess(isBackgroundEdit, hasEditingSrc)
                }
                ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.toast_apply_success_new))
                dismiss()
            } catch (e2: Exception) {
                // On failure only the progress dialog closes, so the sheet stays open for another
                // try.
                dismissProgressDialog()
                ThemeLog.e("WidgetEditDialogFragment", "Apply edit mode failed ", e2)
            }
        }
    }

    /**
     * The add-background button sits margin_21 above the bottom, plus the navigation bar height
     * when the bar is shown.
     */
    fun updateButtonMargin() {
        val targetBtn = addBgButton
        val margin = appContext.resources.getDimensionPixelSize(R.dimen.margin_21)
        if (VNavigationBarUtils.isNavigationBarShowV2(appContext)) {
            VViewUtils.setMarginBottom(
                targetBtn,
                VNavigationBarUtils.getNavigationBarHeightV2(appContext) + margin
            )
        } else {
            VViewUtils.setMarginBottom(targetBtn, margin)
        }
    }

    /**
     * The picker intent's filter JSON is read, forced to show only PNG, JPG, JPEG and WebP, and
     * written back before launch. The result returns through pickImageLauncher to
     * WidgetEditResultListener.
     */
    fun openGallery() {
        val intent = WallpaperHelper.getPickWallpaperIntent(activity, 1, false)!!

        // Load the existing FilterCondition from the intent extra, or create a new one
        val filterJson = intent.getStringExtra("filter_json_string")
        val filterCondition = if (!filterJson.isNullOrBlank()) {
            GsonUtil.json2Bean(filterJson, FilterCondition::class.java) ?: FilterCondition()
        } else {
            FilterCondition()
        }

        // Show and configure image format list
        filterCondition.isShowImageFormat = true
        val formatList = filterCondition.imageFormatList ?: ArrayList()
        // Clearing drops formats already in the intent's filter, so only the four types below
        // remain.
        formatList.clear()
        formatList.add("image/png")
        formatList.add("image/jpg")
        formatList.add("image/jpeg")
        formatList.add("image/webp")
        filterCondition.imageFormatList = formatList

        // Write JSON back to Intent
        val updatedJson = GsonUtil.bean2Json(filterCondition)
        intent.putExtra("filter_json_string", updatedJson)

        // Launching an intent that no activity handles would throw, so that case is only logged.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            pickImageLauncher.launch(intent)
        } else {
            ThemeLog.e("WidgetEditDialogFragment", "openGallery no Gallery")
        }
    }

    /**
     * Cleanup errors are logged so onDestroy can still release the video converter afterwards.
     */
    private fun handlePageExit() {
        try {
            engineWrapper?.onCleanUp()
            engineWrapper?.deleteEditMode()
        } catch (e: Exception) {
            ThemeLog.e("WidgetEditDialogFragment", "handlePageExit error", e)
        }
    }

    fun copyAndCommitImage(uri: Uri) {
        // The file name is the item name's hash with a minus sign turned into an underscore (hash
        // -123 gives "_123"); a null or empty name gives "default". The same item therefore always
        // maps to the same file name.
        val imgName = editItemName?.takeIf { it.isNotEmpty() }?.hashCode()?.toString()?.replace("-", "_") ?: "default"
        editConfigPath?.let { editConfigPath ->
            lifecycleScope.launch {
                val imageName = withContext(Dispatchers.IO) {
                    WidgetEditUtils.copyImageFromUri(uri, editConfigPath, imgName, false)
                }
                if (imageName != null) {
                    commitImageToEngine(imageName)
                } else {
                    ThemeLog.e("WidgetEditDialogFragment", "copyAndCommitImage failed, uri=$uri")
                }
            }
        } ?: ThemeLog.e("WidgetEditDialogFragment", "copyAndCommitImage failed, mEditConfigPath is null")
    }

    /**
     * Transcodes a video to mp4 and then builds the GIF from it. A missing or unconvertible source
     * returns before any dialog is shown. The dialog lists transcoding and GIF as two steps, and a
     * zero export size finishes all tasks and drops the converter.
     */
    fun startVideoTransCoding(path: String) {
        ThemeLog.i("WidgetEditDialogFragment", "startVideoTransCoding path: $path")
        if (!ThemeFileUtils.isFileExists(path)) {
            ThemeLog.e("WidgetEditDialogFragment", "startVideoTransCoding source path is not exists")
            return
        }
        if (!VideoConverter.isSupportConvert(path)) {
            ThemeLog.w("WidgetEditDialogFragment", "startVideoTransCoding source path is not support convert")
            return
        }
        val subTaskInfos = ArrayList<SubTaskInfo>().apply {
            add(
                SubTaskInfo(
                    "task_video_transcoding",
                    getString(R.string.transcoding_title),
                    3000L
                )
            )
            add(
                SubTaskInfo(
                    "task_video_to_gif",
                    getString(R.string.mp4_to_gif_in_progress),
                    1000L
                )
            )
        }
        TaskDialogManager.showProgressDialog(
            context, subTaskInfos,
            getString(R.string.transcoding_title),
            null, true, false
        )
        widgetView?.post(WallpaperTaskRunnable(13))
        // Also creates the target file and its folders when they do not exist yet.
        val dstPath = getVideoTransCodingPath()
        ThemeLog.i("WidgetEditDialogFragment", "getVideoTransCodingPath: $dstPath")
        videoConverter = VideoConverter().apply {
            val converter = this
            converter.setSourcePath(path)
            converter.setTargetFilePath(dstPath)
        }
        // Reads the source size from videoConverter, so it must come after the converter is
        // created above.
        val targetWidthAndHeight = calculateExportWidthAndHeight()
        if (targetWidthAndHeight[0] != 0 && targetWidthAndHeight[1] != 0) {
            androidx.compose.material.ripple.n_2.x(
                StringBuilder("startVideoTransCoding export width=").append(targetWidthAndHeight[0]).append(", height="),
                targetWidthAndHeight[1],
                "WidgetEditDialogFragment"
            )
            videoConverter?.let {
                // The computed width and height go in with fixed further export values; on
                // completion the GIF step starts and errors go to WidgetEditResultListener.
                it.setExportParameter(targetWidthAndHeight[0], targetWidthAndHeight[1], 10485760, 30)
                it.setOnCompletionListener { convertVideoToGifAfterTranscoding(dstPath) }
                it.setOnErrorListener(WidgetEditResultListener(this))
                it.start()
            }
            return
        }
        ThemeLog.e("WidgetEditDialogFragment", "startVideoTransCoding width or height is 0")
        videoConverter = null
        TaskDialogManager.finishAllTask(true)
    }

    /** The transcoded mp4 is played and turned into the GIF, as an mp4 picked directly is. */
    private fun convertVideoToGifAfterTranscoding(transcodedPath: String) {
        // View.post runs the block on the UI thread; when widgetView is null, no GIF is built.
        widgetView?.post {
            TaskDialogManager.startTask("task_video_to_gif")
            playVideo(this, transcodedPath)
            gifConverter?.cancel()
            val (gifWidth, gifHeight) = getGifPreviewSize()
            // Drops a four-character extension, so the fixed name transCoding.mp4 becomes
            // transCoding.gif in the same folder.
            val gifOutputPath = transcodedPath.substring(0, transcodedPath.length - 4) + ".gif"
            gifConverter = ExtractTask().apply {
                frameWidth = gifWidth
                frameHeight = gifHeight
                frameRate = 20
                sourcePath = transcodedPath
                outputPath = gifOutputPath
                callback = TranscodedGifConvertCallback(this@WidgetEditDialogFragment, gifOutputPath, GifPathHandler(this@WidgetEditDialogFragment, 1))
            }
            gifConverter!!.start()
        }
    }

    /**
     * Builds FLIP_CROP_PICTURE + transCoding/widgetEdit/, then outerScreen/ only on a foldable not
     * on its inner screen, else innerScreen/, then transCoding.mp4. If creating the file fails,
     * the error is logged and the path is returned anyway.
     */
    private fun getVideoTransCodingPath(): String {
        val isOuterScreen = CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()
        var filePath = TextHelper.appendTwoStrings(StringBuilder(), ThemeConstants.FLIP_CROP_PICTURE, "transCoding/widgetEdit/")
        val filePath2 = if (isOuterScreen) {
            TextHelper.concatStrings(filePath, "outerScreen/")
        } else {
            TextHelper.concatStrings(filePath, "innerScreen/")
        }
        filePath = TextHelper.concatStrings(filePath2, "transCoding.mp4")
        val file = File(filePath)
        if (!file.exists()) {
            ThemeFileUtils.mkThemeDirs(file.parentFile)
            try {
                ThemeFileUtils.createNewThemeFile(file)
            } catch (e: IOException) {
                ThemeLog.e("WidgetEditDialogFragment", "getVideoTransCodingPath error: ${e.message}")
            }
        }
        return filePath
    }

    /**
     * The longer side is clamped to 1920 with the aspect ratio kept and rounded by adding 0.5.
     * Example: 3840x2160 gives 1920 and 1920/1.777…+0.5 = 1080.5, so 1080. Equal sides take
     * neither branch and keep their size. A 90 or 270 degree rotation swaps the output pair, and a
     * zero source size returns [0,0], which the caller treats as failure.
     */
    private fun calculateExportWidthAndHeight(): IntArray {
        val targetWidthAndHeight = IntArray(2) { 0 }
        val converter = videoConverter!!

        val width = converter.mSourceWidth
        val height = converter.mSourceHeight

        if (height == 0 || width == 0) {
            ThemeLog.e("WidgetEditDialogFragment", "calculateExportWidthAndHeight source width or height is 0")
            return targetWidthAndHeight
        }
        var newWidth = width
        val maxSize = 1920
        var newHeight = height
        if (width > height && width > maxSize) {
            newWidth = maxSize
            newHeight = (maxSize / (width.toFloat() / height) + 0.5f).toInt()
        } else if (width < height && height > maxSize) {
            newWidth = (maxSize * (width.toFloat() / height) + 0.5f).toInt()
            newHeight = maxSize
        }

        val rotation = converter.mSourceRotation
        if (rotation == 90 || rotation == 270) {
            targetWidthAndHeight[0] = newHeight
            targetWidthAndHeight[1] = newWidth
        } else {
            targetWidthAndHeight[0] = newWidth
            targetWidthAndHeight[1] = newHeight
        }
        return targetWidthAndHeight
    }

    /**
     * Listeners are detached before stop so no completion or error callback reaches this fragment
     * after release.
     */
    fun releaseVideoConverter() {
        videoConverter?.setOnCompletionListener(null)
        videoConverter?.setOnErrorListener(null)
        videoConverter?.setOnProgressChangeListener(null)
        videoConverter?.stop()
        videoConverter = null
    }

    /**
     * The listener gets the result in handleEditApply and must also implement
     * ApplySuccessListener.
     */
    fun setOnApplyListener(listener: WidgetEditMarker) {
        applyListener = listener
    }

    enum class EditGestureMode {
        NONE,
        MOVE,
        SCALE
    }
}
