/*
 * Handles clicks for an image edit dialog, and the actionId fixed at construction picks what a
 * click does. Action 0 saves the current result: a cutout bitmap, a live-photo video converted to
 * a GIF, or the chosen image URI. Action 1 dismisses the dialog, and action 2 switches the live
 * photo between video playback and the still preview. Any other value starts an AI cutout behind a
 * progress dialog, or reports an earlier failure. All state is read from and written back to the
 * dialog fragment, so the outcome depends on what the fragment holds when the click arrives.
 */
package com.evmerel.theme.attendance.widgetedit

import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView
import android.view.View
import com.evmerel.theme.aigc.utils.AigcLazyAction
import com.evmerel.theme.external.R
import com.vivo.wallet.pay.plugin.util.ClickUtils
import com.evmerel.theme.utils.TaskDialogManager
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils
import com.evmerel.theme.widget.taskprogressbar.bean.SubTaskInfo
import extract.ExtractTask
import java.io.File
import java.util.Locale

/**
 * One instance is made per button; the same class serves several views, told apart only by
 * actionId.
 */
class ImageEditClickListener(
    @JvmField val dialogFragment: ImageEditDialogFragment,
    @JvmField val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                /**
                 * 处理添加按钮点击时的图片保存逻辑，根据当前编辑状态将编辑后的图片保存到指定路径
                 */
                dialogFragment.editImagePath = dialogFragment.sourcePath

                // 如果处于抠图完成状态，直接保存抠图结果
                if (dialogFragment.cutoutState == ImageEditDialogFragment.CutoutState.SUCCESS && dialogFragment.mCutoutInProgress) {
                    // A null bitmap skips this block without returning, so the click falls through
                    // to the video or image URI paths below.
                    val bitmap = dialogFragment.cutoutBitmap
                    if (bitmap != null) {
                        val editRootPath = dialogFragment.mEditRootPath
                        var savedImagePath: String? = null
                        // Without an edit root nothing is written, so savedImagePath stays null
                        // and the failure branch below logs while the dialog stays open.
                        if (editRootPath == null) {
                            ThemeLog.e(
                                "ImageEditDialogFragment",
                                "saveImageToPath: mEditRootPath is null"
                            )
                        } else {
                            // The fragment's source name becomes the file name prefix of the saved
                            // copy inside the edit root.
                            val nameHash = dialogFragment.sourceName()
                            ThemeLog.d(
                                "ImageEditDialogFragment",
                                "saveImageToPath: tempPath=$editRootPath, imageNamePrefix=$nameHash"
                            )
                            savedImagePath = WidgetEditUtils.copyImageFromBitmap(
                                bitmap,
                                editRootPath,
                                nameHash,
                                dialogFragment.isAcrylicImage
                            )
                        }
                        // If the listener is null, nothing is notified but the dialog is still
                        // dismissed.
                        if (!savedImagePath.isNullOrEmpty()) {
                            (dialogFragment.onImageSavedListener as WidgetImageSavedHandler?)?.onImageSaved(savedImagePath)
                            dialogFragment.dismiss()
                        } else {
                            val str =
                                "handleAddButtonClick: saveImageToPath failed, editImagePath=" + dialogFragment.editImagePath
                            ThemeLog.e("ImageEditDialogFragment", str)
                        }
                        // The method returns here whether or not the save worked, so a finished
                        // cutout never also goes through the video or URI saves.
                        return
                    }
                }


                // The GIF path is taken only when the video UI is ready and the video is playing;
                // a paused live photo is saved through the image URI branch instead.
                if (dialogFragment.isVideoUiReady && dialogFragment.videoPlaying) {
                    // 活态图片处理为GIF
                    val videoPath = dialogFragment.mVideoPath

                    // The single subtask id must match the id passed to startTask below, or the
                    // progress dialog would not track this conversion.
                    val nameList: ArrayList<SubTaskInfo> = ArrayList()
                    nameList.add(
                        SubTaskInfo(
                            "task_video_to_gif",
                            dialogFragment.getString(R.string.mp4_to_gif_in_progress),
                            1000L
                        )
                    )
                    // 显示进度弹窗
                    TaskDialogManager.showProgressDialog(
                        dialogFragment.context,
                        nameList,
                        dialogFragment.getString(R.string.mp4_to_gif_in_progress),
                        null,
                        true,
                        false
                    )
                    TaskDialogManager.startTask("task_video_to_gif")
                    // Any earlier task is cancelled and cleared before a new one replaces it, so
                    // only one conversion runs per dialog.
                    dialogFragment.processingTask?.cancel()
                    dialogFragment.processingTask = null
                    // 从视频源尺寸计算 GIF 输出尺寸
                    val srcWidth = dialogFragment.mVideoSourceWidth
                    val srcHeight = dialogFragment.mVideoSourceHeight
                    val gifOutputSize: Pair<Int, Int>

                    // For example, a 1080x1920 video gives 1080*0.33333334 = 360.0000072, which
                    // becomes 360, and 1920 gives 640, so the GIF is 360x640. coerceAtLeast(1)
                    // keeps a dimension of 1 or 2 from becoming 0.
                    if (srcWidth > 0 && srcHeight > 0) {
                        // 计算原始尺寸的 1/3
                        val gifW = (srcWidth * 0.33333334f).toInt().coerceAtLeast(1)
                        val gifH = (srcHeight * 0.33333334f).toInt().coerceAtLeast(1)
                        ThemeLog.d(
                            "ImageEditDialogFragment",
                            "getGifPreviewSize from video: videoSize=[${dialogFragment.mVideoSourceWidth}," +
                                    "${dialogFragment.mVideoSourceHeight}], gifSize=[$gifW,$gifH]"
                        )
                        gifOutputSize = Pair(gifW, gifH)
                    } else {
                        // 无法获取视频尺寸时使用默认 GIF 输出尺寸
                        ThemeLog.d(
                            "ImageEditDialogFragment",
                            "getGifPreviewSize fallback to default: [270,480]"
                        )
                        // A zero or negative width or height from the video falls back to this
                        // fixed size.
                        gifOutputSize = Pair(270, 480)
                    }

                    // 将videoPath的.mp4后缀改为.gif作为输出路径
                    val gifOutputPath: String
                    // The suffix is checked in lower case so ".MP4" also matches, and the last
                    // four characters are replaced, for example "/a/clip.MP4" becomes
                    // "/a/clip.gif".
                    if (!videoPath.isNullOrBlank() && videoPath.lowercase(Locale.ROOT)
                            .endsWith(".mp4")
                    ) {
                        gifOutputPath = videoPath.substring(0, videoPath.length - 4) + ".gif"
                    } else {
                        ThemeLog.w(
                            "ImageEditDialogFragment",
                            "convertVideoToGif: videoPath is invalid, fallback to cacheDir, videoPath=$videoPath"
                        )
                        // The fallback uses one fixed file name in the cache directory, so
                        // repeated fallbacks overwrite the same GIF.
                        val cacheDir = dialogFragment.requireContext().cacheDir
                        val outputFile = File(cacheDir, "gif_output.gif")
                        gifOutputPath = outputFile.absolutePath
                    }

                    // 使用计算出的尺寸创建视频转 GIF 任务
                    val task = ExtractTask()
                    task.frameWidth = gifOutputSize.first
                    task.frameHeight = gifOutputSize.second
                    task.frameRate = 20
                    task.sourcePath = videoPath
                    task.outputPath = gifOutputPath
                    // The GIF is saved into the edit root, the save handler is told and the
                    // dialog dismissed.
                    task.callback =
                        GifConversionCallback(dialogFragment, gifOutputPath, ImagePathCallback(dialogFragment, 0))

                    // The task is stored on the fragment before it starts, so a later click can
                    // find and cancel it.
                    dialogFragment.processingTask = task
                    task.start()
                } else {
                    // With no image URI the click does nothing, and the dialog stays open.
                    val imageUri = dialogFragment.mImageUri
                    if (imageUri != null) {
                        // An empty or null path from handleImageSave is only logged, and the
                        // dialog is not dismissed.
                        val imagePath = dialogFragment.handleImageSave(imageUri)
                        if (!imagePath.isNullOrEmpty()) {
                            (dialogFragment.onImageSavedListener as WidgetImageSavedHandler?)?.onImageSaved(
                                imagePath
                            )
                            dialogFragment.dismiss()
                        } else {
                            val str =
                                "handleAddButtonClick: getEngineCommitFileName failed, editImagePath=" + dialogFragment.editImagePath
                            ThemeLog.e("ImageEditDialogFragment", str)
                        }
                    }
                }
            }
            1 -> {
                // 退出添加图片页面
                dialogFragment.dismiss()
            }
            2 -> {
                // 活态图片切换逻辑，预览窗口点击
                if (!ClickUtils.isFastClick()) {
                    val videoView = dialogFragment.cropVideoView
                    // If there is no crop video view, the click has no effect.
                    videoView?.let {
                        if (dialogFragment.videoPlaying) {
                            // 当前正在播放：点击圆点，暂停视频并显示图片预览
                            ThemeLog.d("ImageEditDialogFragment", "mCircleDotsView click, pause video")
                            // Pausing swaps the still preview in for the video container and
                            // clears the playing flag and the live-photo status selection
                            // together.
                            it.pauseVideo()
                            dialogFragment.mImagePreview.visibility = View.VISIBLE
                            dialogFragment.videoContainer.visibility = View.GONE
                            dialogFragment.videoPlaying = false
                            dialogFragment.mLivePhotoStatus.isSelected = false

                        } else {
                            // 当前已暂停：点击圆点，恢复播放
                            ThemeLog.d("ImageEditDialogFragment", "mCircleDotsView click, resume video")
                            // Resuming swaps the views back before replaying the video, and it
                            // marks the live-photo status as selected.
                            dialogFragment.mImagePreview.visibility = View.GONE
                            dialogFragment.videoContainer.visibility = View.VISIBLE
                            it.replayVideo()
                            dialogFragment.mLivePhotoStatus.isSelected = true
                        }
                    }
                }
            }
            else -> {
                // After a failed cutout, this click only shows the failure toast and closes the
                // task dialogs, and it disables the cutout button so no further cutout can be
                // started from it.
                if (dialogFragment.cutoutState == ImageEditDialogFragment.CutoutState.FAILED) {
                    ToastUtils.showToast(
                        dialogFragment.activity, dialogFragment.getString(
                            R.string.ai_image_cutout_fail
                        )
                    )
                    TaskDialogManager.finishAllTask()
                    dialogFragment.cutoutButton.setEnabled(false)
                    // 如果抠图失败，重置抠图失败状态
                    dialogFragment.cutoutState = ImageEditDialogFragment.CutoutState.FAILED
                } else if (dialogFragment.previewBitmap != null) {
                    // 防止重复点击重新抠图
                    dialogFragment.cutoutButton.setEnabled(false)
                    // Here the subtask id "task_cutout" has to match the startTask call below, as
                    // in the GIF path.
                    val nameList: ArrayList<SubTaskInfo> = ArrayList()
                    nameList.add(
                        SubTaskInfo(
                            "task_cutout",
                            dialogFragment.getString(R.string.ai_image_cutout_ing),
                            1000L
                        )
                    )
                    // 显示进度弹窗
                    TaskDialogManager.showProgressDialog(
                        dialogFragment.context,
                        nameList,
                        dialogFragment.getString(R.string.ai_image_cutout_ing),
                        null,
                        true,
                        true
                    )
                    TaskDialogManager.startTask("task_cutout")
                    // The cancel callback is set after the task starts, so cancelling the progress
                    // dialog runs AigcLazyAction with this fragment.
                    TaskDialogManager.setCancelCallback(AigcLazyAction(2, dialogFragment))
                    try {
                        // If the cutout view is not a CutoutSelectTextView, the safe cast makes
                        // the call a no-op and the progress dialog stays up.
                        val cutoutView = dialogFragment.photoPresenter.cutoutView
                        (cutoutView as? CutoutSelectTextView)?.selectAllCutouts()
                    } catch (e: Exception) {
                        // If selecting the cutouts throws, a toast is shown and the task dialogs
                        // are closed, but the cutout button stays disabled.
                        ToastUtils.showToast(
                            dialogFragment.activity, dialogFragment.getString(
                                R.string.ai_image_cutout_fail
                            )
                        )
                        TaskDialogManager.finishAllTask()
                        ThemeLog.e("ImageEditDialogFragment", "selectAllCutouts error ", e)
                    }
                } else {
                    ThemeLog.e("ImageEditDialogFragment", "onClick cutout, bitmap is null")
                }
            }
        }
    }
}
