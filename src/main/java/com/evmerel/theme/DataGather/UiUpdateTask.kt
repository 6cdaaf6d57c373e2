/*
 * Runnable that applies one UI or reporting update chosen by kind. It casts the untyped target to
 * the object that branch needs, and the meaning of arg1 and arg2 depends on the branch. Kind 0
 * sends a click report, and kind 1 moves the in-use mark in a fragment's horizontal adapter from
 * index arg1 to arg2. Kind 2 fits a video of arg1 by arg2 inside its container, kind 3 sets video
 * dimensions from the source size and rotation, and kind 4 updates export progress. Any other kind
 * centres a maximum crop rectangle of arg1 by arg2. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package com.evmerel.theme.DataGather

import app.account.BusinessAbilityHelper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.x_2
import androidx.compose.material.ripple.n_2
import androidx.profileinstaller.c_2
import com.evmerel.theme.ResListFirstLevelFragment
import com.evmerel.theme.attendance.widgetedit.ImageEditDialogFragment
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.crop.VideoCropNewActivity
import com.evmerel.theme.crop.VideoCropTask
import com.evmerel.theme.crop.utils.CropVideoHelper
import com.evmerel.theme.crop.widget.AreaCropOperatorView
import com.evmerel.theme.utils.DisassembleApplyUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.BottomTabHelper
import app.format.TextHelper
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * UI更新Runnable (kind: 0=点击数据上报, 1=资源使用状态刷新, 2=视频容器尺寸更新, 3=视频宽高设置, 4=导出进度更新, else=最大裁剪区域设置)
 */
class UiUpdateTask(
    @JvmField val target: Any,
    @JvmField val arg1: Int,
    @JvmField val arg2: Int,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val reportUrl = TextHelper.newBuilderTwo(
                    TextHelper.appendResultCode(arg1, TextHelper.newBuilder(BottomTabHelper.dataPageClickReportUrl)),
                    "&cfrom="
                ).append(DataGatherUtils.getResLayoutCfrom(arg1)).toString()
                // An arg2 below 0 skips the setpath step.
                val seqNumber = if (arg2 > -1) TextHelper.concatWithInt(reportUrl, "&setpath=", arg2) else reportUrl
                TextHelper.sendSecurityUrl(
                    TextHelper.newBuilderTwo(seqNumber, "&v_card=").append(if (BusinessAbilityHelper.freeDataTraffic()) 1 else 0).toString()
                )
            }

            1 -> {
                val fragment = target as ResListFirstLevelFragment
                val mHorizontalAdapter = fragment.horizontalAdapter
                // If the adapter is null or both indices are equal, no item is touched and control
                // falls through to the reload check below. Every path inside this block returns
                // before reaching that check.
                if (mHorizontalAdapter != null && arg1 != arg2) {
                    var realItem: ThemeItem?
                    if (arg2 >= 0) {
                        realItem = mHorizontalAdapter.getRealItem(arg2)
                        if (realItem != null) {
                            val hasDisassembleApply = DisassembleApplyUtils.hasDisassembleApply()
                            ThemeLog.d(
                                "ResListFirstLevelFragment",
                                "handResChangedEvent TYPE_HAS_APPLY realItem.getCategory():" + realItem.getCategory() + ";hasDisassembleApply:" + hasDisassembleApply
                            )
                            // Category 1 or 105 items are marked not in use while a disassemble
                            // apply exists; any other item at arg2 is marked in use.
                            if ((realItem.getCategory() == 1 || realItem.getCategory() == 105) && hasDisassembleApply) {
                                realItem.setUsage(false)
                            } else {
                                realItem.setUsage(true)
                            }
                            mHorizontalAdapter.notifyItemChanged(arg2)
                        }
                    }
                    // A negative arg1 means there is no previous item to clear; for example, arg1
                    // -1 with arg2 3 updates only item 3.
                    if (arg1 < 0) {
                        return
                    }
                    realItem = mHorizontalAdapter.getRealItem(arg1)
                    if (realItem != null) {
                        realItem.setUsage(false)
                        mHorizontalAdapter.notifyItemChanged(arg1)
                        return
                    }
                    return
                }
                val searchFromType = fragment.searchFromType
                // Only search types 12 and 17 reload local data when the adapter update was
                // skipped.
                if (searchFromType == 12 || searchFromType == 17) {
                    fragment.loadLocalData()
                }
            }

            2 -> {
                val fragment = target as ImageEditDialogFragment
                // A fragment that is not added is ignored without logging; a container of zero
                // size logs a warning instead.
                if (fragment.isAdded()) {
                    val containerWidth: Int = fragment.videoContainer.width
                    val containerHeight: Int = fragment.videoContainer.height
                    if (containerWidth > 0 && containerHeight > 0) {
                        // The smaller ratio keeps the aspect ratio while fitting the container.
                        // For example, a 1080x1920 container with a 1920x1080 source gives scale
                        // 0.5625, a 1080x607 view and offset 0,656. A zero source side makes its
                        // ratio infinite, so the other ratio wins and that side becomes 0.
                        val scale = min(containerWidth / arg1.toFloat(), containerHeight / arg2.toFloat())
                        val videoWidth = (scale * arg1).toInt()
                        val videoHeight = (scale * arg2).toInt()
                        // The offsets are only logged; the view is centred by the CENTER gravity
                        // set below.
                        val offsetX: Int = (containerWidth - videoWidth) / 2
                        val offsetY: Int = (containerHeight - videoHeight) / 2
                        ThemeLog.d(
                            "ImageEditDialogFragment",
                            "updateVideoContainerSize: source=[" + arg1 + "," + arg2 + "]" + ", container=[" + containerWidth + "," + containerHeight + "]" + ", videoView=[" + videoWidth + "," + videoHeight + "]" + ", offset=[" + offsetX + "," + offsetY + "]"
                        )
                        val videoView: View? = fragment.cropVideoView?.videoView
                        if (videoView != null) {
                            val layoutParams = videoView.getLayoutParams() as ViewGroup.LayoutParams?
                            var frameLayoutParams: FrameLayout.LayoutParams? = null
                            // Existing FrameLayout params are reused and changed in place. Params
                            // of any other type are replaced, not converted, so their other fields
                            // are lost.
                            if (layoutParams is FrameLayout.LayoutParams) {
                                frameLayoutParams = layoutParams as FrameLayout.LayoutParams?
                            }
                            if (frameLayoutParams == null) {
                                frameLayoutParams = FrameLayout.LayoutParams(videoWidth, videoHeight)
                            }
                            frameLayoutParams!!.width = videoWidth
                            frameLayoutParams.height = videoHeight
                            frameLayoutParams.gravity = Gravity.CENTER
                            videoView.setLayoutParams(frameLayoutParams)
                            return
                        }
                        return
                    }
                    ThemeLog.w("ImageEditDialogFragment", "updateVideoContainerSize: container size is 0, skip")
                }
            }

            3 -> {
                val activity = target as VideoCropNewActivity
                // The cover flag is set and playback of the crop range started before the editor
                // view gets its size.
                activity.coverCached = true
                activity.playCropTimeRange()
                val videoEditorHandler = activity.videoEditorHandler
                val rotation: Int
                if (videoEditorHandler != null) {
                    rotation = videoEditorHandler.getVideoRotate()
                } else {
                    rotation = 0
                }
                var videoWidth: Int
                var videoHeight: Int
                // A rotation of 90 or 270 swaps the sides, so a 1920x1080 source at 90 becomes
                // 1080x1920; 0 and 180 keep them. A missing handler counts as rotation 0.
                if (rotation % 180 != 0) {
                    videoWidth = arg2
                } else {
                    videoWidth = arg1
                }
                if (rotation % 180 != 0) {
                    videoHeight = arg1
                } else {
                    videoHeight = arg2
                }
                val builder = x_2.s(
                    "setOnSurfaceChangeListener srcWidth: ", arg1,
                    ", srcHeight: ", arg2, ", rotation: "
                )
                n_2.y(builder, rotation, ", videoWidth: ", videoWidth, ", videoHeight: ")
                ThemeLog.i("VideoCropNewActivity_TAG", builder.append(videoHeight).toString())
                // The size is set before VideoCropTask kind 7 is posted, so that task runs later
                // on the view's message queue and sees the new size.
                if (activity.cropVideoEditorView != null) {
                    activity.cropVideoEditorView?.setVideoWidthHeight(videoWidth, videoHeight)
                }
                if (activity.cropVideoEditorView != null) {
                    activity.cropVideoEditorView?.post(VideoCropTask(activity, 7))
                }
            }

            4 -> {
                val cropVideoHelper = target as CropVideoHelper
                val progressBar = cropVideoHelper.progressBar
                // The bar is updated only when it exists, while the listener below still receives
                // the raw arg1 and arg2.
                if (progressBar != null) {
                    val progress: Int = cropVideoHelper.exportProgress * 100
                    progressBar.setProgress(
                        progress + c_2.B(
                            arg1 * 1.0f,
                            100.0f,
                            100.0f,
                            0.5f
                        ).toInt()
                    )
                }
                val exportVideoListener = cropVideoHelper.exportVideoListener
                if (exportVideoListener != null) {
                    exportVideoListener.onExportProgress(arg1, arg2)
                }
            }

            else -> {
                val areaCropOperatorView = target as AreaCropOperatorView
                // The rectangle is centred in the view. A view 1000 wide with a crop 600 wide
                // gives floor(500 - 300) = 200; a crop wider than the view is clamped to 0.
                var childLeft: Int = max(
                    floor((areaCropOperatorView.getWidth() * 1.0f / 2.0f - arg1 * 1.0f / 2.0f).toDouble()),
                    0.0
                ).toInt()
                var childTop: Int = max(
                    floor((areaCropOperatorView.getHeight() * 1.0f / 2.0f - arg2 * 1.0f / 2.0f).toDouble()),
                    0.0
                ).toInt()
                val layoutParams = areaCropOperatorView.contentView.getLayoutParams()
                // The content view's margins act as a minimum, so the rectangle never starts
                // inside them.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    childLeft = max(layoutParams.leftMargin, childLeft)
                    childTop = max(layoutParams.topMargin, childTop)
                }
                // The rectangle extends one pixel past each side. For example, childLeft 200,
                // childTop 100 and a 600x400 crop give 199, 99, 801, 501.
                areaCropOperatorView.maxCropRect.set(
                    (childLeft - 1).toFloat(),
                    (childTop - 1).toFloat(),
                    (arg1 + childLeft + 1).toFloat(),
                    (arg2 + childTop + 1).toFloat()
                )
                n_2.u(
                    "setMaxCropRect: mMaxCropRect childLeft ", childLeft,
                    " -- childTop ", childTop, "AreaCropOperatorView"
                )
                val pendingState2 = areaCropOperatorView.pendingState
                // A pending saved state takes priority. It is applied once and cleared, and the
                // scale and translation recompute below is skipped for this run.
                if (pendingState2 != null) {
                    areaCropOperatorView.setSavedState(pendingState2, false)
                    areaCropOperatorView.pendingState = null
                    return
                }
                // The scale is computed once, after updateCropRect, and used for both axes and
                // both translations before the view is redrawn.
                areaCropOperatorView.updateCropRect()
                val scale: Float = areaCropOperatorView.calculateScale()
                areaCropOperatorView.setScaleX(scale)
                areaCropOperatorView.setScaleY(scale)
                areaCropOperatorView.setTranslationX(areaCropOperatorView.calculateTranslationX(scale))
                areaCropOperatorView.setTranslationY(areaCropOperatorView.calculateTranslationY(scale))
                areaCropOperatorView.invalidate()
            }
        }
    }
}
