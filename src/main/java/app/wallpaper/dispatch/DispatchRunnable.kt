/*
 * Wraps one integer and one host object in a Runnable, and run uses kind to pick a single action.
 * The actions are sending a click report URL, showing a gift-failure dialog, refreshing an adapter
 * item, updating video crop play time, fetching the in-use wallpaper, forwarding a connectivity
 * change, detaching a capture surface, or snapshotting a remote wallpaper. All three fields are
 * read-only, so a run reads value and target, performs its branch and returns. The snapshot branch
 * passes its bitmap and two derived file paths to a work-thread task, so saving finishes after run
 * has returned.
 */
package app.wallpaper.dispatch

import android.view.View
import android.view.ViewGroup
import app.account.BusinessAbilityHelper
import app.format.TextHelper
import app.relate.EditThemeConstants
import router.ServiceLocator
import app.cydalio.PlaceholderViewHolder
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.DataGatherUtils
import com.evmerel.theme.Theme
import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter
import com.evmerel.theme.crop.CropTaskRunnable2
import com.evmerel.theme.crop.VideoCropActivity
import com.evmerel.theme.crop.VideoCropNewActivity
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter
import app.ixtavo.IxtaVoDownloadCallback
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.utils.LockScreenUtils2
import com.evmerel.theme.utils.SnapShotResult
import com.evmerel.theme.utils.RemoteWallpaperItemViewHolder
import com.evmerel.theme.utils.ScreenTypeHolder
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.BottomTabHelper
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.widget.RemoteCaptureSurfaceView

/**
 * 按 [kind] 分派到不同回调的 Runnable，[value] 为传给回调的整数参数，[target] 为回调宿主。
 */
class DispatchRunnable(
    val value: Int,
    val kind: Int,
    val target: Any?
) : Runnable {

    /**
     * Fixes kind at 6, so running this instance fetches the in-use wallpaper for value and posts
     * it to the holder's local wallpaper view.
     */
    constructor(value: Int, target: PlaceholderViewHolder) : this(value, 6, target)

    /**
     * Each branch casts target unchecked to the type its kind expects, so a mismatched target
     * throws ClassCastException. Any kind not listed falls to the remote wallpaper snapshot
     * branch.
     */
    override fun run() {
        when (kind) {
            // 拼装上报 URL 并发送
            1 -> {
                // Built in three steps. First value goes through appendResultCode onto the base
                // click report URL. Then "&cfrom=" and the layout cfrom for the same value are
                // added. Last comes "&v_card=" with 1 when freeDataTraffic returns true and 0
                // otherwise.
                val reportUrl = TextHelper.newBuilderTwo(
                    TextHelper.newBuilderTwo(
                        TextHelper.appendResultCode(value, TextHelper.newBuilder(BottomTabHelper.dataPageClickReportUrl)),
                        "&cfrom="
                    ).append(DataGatherUtils.getResLayoutCfrom(value)).toString(),
                    "&v_card="
                ).append(if (BusinessAbilityHelper.freeDataTraffic()) 1 else 0).toString()
                TextHelper.sendSecurityUrl(reportUrl)
                return
            }
            // 弹出领取新人礼失败弹窗
            2 -> {
                val th = target as Theme
                // Both checks must pass, so a Theme without a helper or with an invalid context
                // skips the dialog without any log.
                if (th.dialogHelper != null && ContextUtils2.isContextValid(th)) {
                    th.dialogHelper.showNewUserGiftAcceptFailedDialog(value)
                }
                return
            }
            3 -> {
                val cuteAdapter = target as CuteResRecyclerViewAdapter
                // value is used as the item position given to notifyItemChanged, with no payload.
                cuteAdapter.notifyItemChanged(value)
                return
            }
            // 更新视频裁剪播放进度
            4 -> {
                val vc = target as VideoCropActivity
                // The crop area cover is cleared before value is applied as the new play time.
                vc.areaCropView.clearCover()
                vc.timeIntervalView.setPlayTime(value)
                // The time interval view always gets the new time. The text label changes only
                // without time crop and while the progress layout is visible.
                if (!vc.timeCropSupport && vc.llProgressLayout.visibility == View.VISIBLE) {
                    vc.tvPlayTime.text = VideoCropActivity.formatTime(value)
                }
                return
            }
            5 -> {
                val host = target as VideoCropNewActivity
                // Only the time interval operator view receives value. Unlike kind 4, no cover is
                // cleared and no text label is updated.
                host.cropOperatorView.timeIntervalOperatorView.let { progress -> progress.setPlayTime(value) }
                return
            }
            // 取当前使用中的壁纸图并投递到本地壁纸视图
            6 -> {
                val item = target as PlaceholderViewHolder
                // The lookup may give null, in which case the safe call leaves bitmap null and
                // nothing is posted.
                val svc = ServiceLocator.getService(WallpaperOperateService::class.java)
                val bitmap = svc?.getWallpaperImgInUse(value)
                if (bitmap != null) {
                    // Posting defers the follow-up to the view's message queue. If the view value
                    // is null, the fetched bitmap is dropped.
                    item.localWallpaperView.value?.post(comment.DispatchRunnable(13, item, bitmap))
                }
                return
            }
            7 -> {
                val ra = target as ResRecyclerViewAdapter
                val updateType = ResRecyclerViewAdapter.UPDATE_TYPE_FULL
                // value is the item position, refreshed the same way as kind 3 but on this adapter
                // type.
                ra.notifyItemChanged(value)
                return
            }
            // 网络状态变化通知
            8 -> {
                val ra = target as IxtaVoDownloadCallback
                // Any exception from the callback is caught and logged under the IxtaVoDelegate
                // tag, so it never leaves run.
                try {
                    ra.onConnectivityChange(value)
                } catch (ex: Exception) {
                    TextHelper.logExceptionError(ex, StringBuilder("call onConnectivityChange error:"), "IxtaVoDelegate")
                }
                return
            }
            // 从父布局移除并释放远程截图 SurfaceView
            10 -> {
                val view = target as RemoteCaptureSurfaceView?
                if (view != null) {
                    try {
                        // A parent that is not a ViewGroup counts as no parent: only a warning is
                        // logged, and release still runs.
                        val parent = view.getParent() as? ViewGroup
                        if (parent != null) {
                            parent.removeView(view)
                        } else {
                            ThemeLog.w("RemoteViewUtils", "clear: View $value has no parent")
                        }
                        // Release follows removal whether or not a parent was found. An exception
                        // in either step is logged with value and ends the branch.
                        view.release()
                        ThemeLog.i("RemoteViewUtils", "clear success: $value")
                    } catch (e: Exception) {
                        TextHelper.logExceptionError(e, TextHelper.newBuilderWithInt("Error clearing surface view ", value, " : "), "RemoteViewUtils")
                    }
                } else {
                    ThemeLog.w("RemoteViewUtils", "clear: View for $value is not RemoteCaptureSurfaceView or is null")
                }
                return
            }
            // 对远程壁纸视图截图，并在工作线程保存截图与阴影图
            else -> {
                val holder = target as RemoteWallpaperItemViewHolder
                // The snapshot is taken from the holder's surface view. The same view is then cast
                // to RemoteCaptureSurfaceView, which throws if it is another type.
                val bitmap = LockScreenUtils2.getWallpaperSurfaceSnapShot(holder.surfaceView)
                val callback = ScreenTypeHolder()
                val rcsv = holder.surfaceView as RemoteCaptureSurfaceView
                // The screen type is copied into a fresh ScreenTypeHolder, which goes to the save
                // task on success or to the failure callback otherwise.
                callback.screenType = rcsv.screenType

                val tag = holder.tag
                if (bitmap != null) {
                    ThemeLog.d(tag, "renderRemoteWallpaperView: bitmap size:" + bitmap.width + "/" + bitmap.height)

                    // 优先使用回调提供的保存路径，否则落到临时编辑主题目录
                    val saveEffectPath = holder.callback?.savedPath
                        ?: (EditThemeConstants.currentTempEditerThemePath + "thumb/" + when (value) {
                            // value selects the file name: 104 gives thumb_0_second, 106 gives
                            // thumb_0_land, and any other value, such as 105, gives thumb_0.
                            104 -> "thumb_0_second"
                            106 -> "thumb_0_land"
                            else -> "thumb_0"
                        })

                    // 回调有非空保存路径时阴影图写到系统占位目录，否则写到临时编辑主题目录
                    val saveShadowPath = (if (holder.callback?.savedPath?.isEmpty() == false)
                        when (value) {
                            // value maps to the same three names as the effect path, with a
                            // shadow_ prefix, under the fixed placeholder directory.
                            104 -> "data/bbkcore/systempersonalization/placeholder/shadow_thumb_0_second"
                            106 -> "data/bbkcore/systempersonalization/placeholder/shadow_thumb_0_land"
                            else -> "data/bbkcore/systempersonalization/placeholder/shadow_thumb_0"
                        }
                    else
                        EditThemeConstants.currentTempEditerThemePath + "thumb/" + when (value) {
                            // This branch is used when there is no callback, or savedPath is null
                            // or empty. The names sit under the temp edit theme thumb directory.
                            104 -> "shadow_thumb_0_second"
                            106 -> "shadow_thumb_0_land"
                            else -> "shadow_thumb_0"
                        })

                    // Saving is queued on a work thread with the bitmap, both paths, value, the
                    // holder and the screen-type holder. run returns without waiting for it.
                    ThreadManager.getInstance().postRunnableToWorkThread(
                        CropTaskRunnable2(bitmap, saveEffectPath, saveShadowPath, value, holder, callback)
                    )
                } else {
                    // A null snapshot reports SnapShotResult.failed to the callback when one exists.
                    // Otherwise nothing further happens.
                    ThemeLog.w(tag, "renderRemoteWallpaperView: getWallpaperSurfaceSnapShot null ")
                    val cb = holder.callback
                    if (cb != null) {
                        val failedMode = SnapShotResult.failed
                        cb.onSnapShotResult(callback, failedMode)
                    }
                }
                return
            }
        }
    }
}
