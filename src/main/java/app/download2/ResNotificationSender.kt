/*
 * Turns a download-task wrapper into one typed event and posts it on the app's default event bus.
 * sendNotification picks the event class from the ordinal of the wrapper's notification type and
 * copies only the wrapper fields that event needs. Each of the seventeen recognised ordinals posts
 * exactly one event, and a few also write a debug or info log. One shared instance comes from
 * getInstance, which creates it lazily and thread-safely.
 */
package app.download2

import app.builder.DownloadTaskWrapper
import app.customcall.ResNotificationMgr
import app.eventbus.EventBusHelper
import com.evmerel.theme.BooleanHolder
import com.evmerel.theme.eventbus.AIShareDownloadEventMessge
import com.evmerel.theme.eventbus.EffectEngineDowloadEventMessage
import com.evmerel.theme.eventbus.H5ResDownloadEventMessage
import com.evmerel.theme.eventbus.ImmersionResPreviewActivityMessage
import com.evmerel.theme.eventbus.LocalReferralStreamEventMessage
import com.evmerel.theme.eventbus.LockEngineDowloadEventMessage
import com.evmerel.theme.eventbus.MsgSaveImageChooseEventMessage
import com.evmerel.theme.eventbus.RefreshLocalBottomTextEventMessage
import com.evmerel.theme.eventbus.ResChangedEventMessage
import com.evmerel.theme.eventbus.ResCopyEventMessage
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage
import com.evmerel.theme.eventbus.ShowFooterBtnEventMessage
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage
import com.evmerel.theme.eventbus.UseCacheStartReFreshPageEventMessage
import com.evmerel.theme.eventbus.WallpaperEventMessage
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.widget.WidgetApplyCallbackEvent

/**
 * The private constructor means callers must go through getInstance, so every caller shares the
 * same sender.
 */
class ResNotificationSender private constructor() : ResNotificationMgr {
    /**
     * Log tag passed to every ThemeLog call in this class.
     */
    private val tag = "CommonResFuncMgrImpl"

    /**
     * Runs synchronously on the caller's thread. An ordinal from 0 to 16 posts its event and then
     * logs the type name, while any other ordinal throws NoWhenBranchMatchedException before
     * anything is posted or logged.
     */
    override fun sendNotification(notification: DownloadTaskWrapper) {
        // Dispatch uses the enum's declaration position rather than its constant names, so
        // reordering or inserting constants in the notification-type enum changes which event is
        // sent.
        when (notification.themeNotificationType.ordinal) {
            0 -> {
                // The download state and both cancel flags are set inside apply before the post,
                // so subscribers receive a fully populated message.
                val resChangedEventMessage = ResChangedEventMessage(notification.changedType, notification.item, notification.flag).apply {
                    setDownState(notification.downState)
                    setCancelDownload(notification.isCancelDownload)
                    setRepeatCanCel(notification.repeatCanCel)
                }

                EventBusHelper.getDefault().post(resChangedEventMessage)
                // Change type 3 is posted but not logged. The item fields use safe calls, so a
                // null item logs "null" for each field instead of throwing.
                if (notification.changedType != 3) {
                    var logInfo = "officialThemeDownload -- CommonResNotificationMgrImpl sendResChangeEvent changeType: ${notification.changedType} , resId: ${notification.item?.getResId()} , name: ${notification.item?.getName()} , downloadState: ${notification.item?.getDownloadState()} , downloaded: ${notification.item?.getFlagDownload()} , downloading: ${notification.item?.getFlagDownloading()}"
                    ThemeLog.i(tag, logInfo)
                }
            }
            1 -> {
                EventBusHelper.getDefault().post(ResCopyEventMessage(notification.path, notification.resType, notification.resId))
                ThemeLog.d(tag, "CommonResNotificationMgrImpl sendResCopyEvent resType == ${notification.resType}")
            }
            2 -> {
                // The bare isValue flag is wrapped in BooleanHolder, so subscribers receive it by
                // matching the BooleanHolder type.
                val booleanHolder = BooleanHolder(notification.isValue)
                EventBusHelper.getDefault().post(booleanHolder)
            }
            3 -> {
                EventBusHelper.getDefault().post(ShowFooterBtnEventMessage(notification.isValue))
            }
            4 -> {
                EventBusHelper.getDefault().post(ResTryEndLoadingEventMessage(notification.isValue))
            }
            5 -> {
                EventBusHelper.getDefault().post(WidgetApplyCallbackEvent(notification.resId))
            }
            6 -> {
                EventBusHelper.getDefault().post(ImmersionResPreviewActivityMessage(notification.strStatus))
            }
            7 -> {
                EventBusHelper.getDefault().post(RefreshLocalBottomTextEventMessage(notification.isValue))
            }
            8 -> {
                EventBusHelper.getDefault().post(SystemColorOrFilletEventMessage(notification.isColorChanged, notification.isFilletChanged))
            }
            9 -> {
                EventBusHelper.getDefault().post(LocalReferralStreamEventMessage(notification.isValue))
            }
            10 -> {
                EventBusHelper.getDefault().post(WallpaperEventMessage(notification.messageType))
            }
            11 -> {
                // The result and file path are copied onto an H5ResDownloadEventMessage. Ordinal
                // 14 uses the same two fields for the AI-share message.
                val h5ResDownloadEventMessage = H5ResDownloadEventMessage().apply {
                    setResult(notification.result)
                    setFilePath(notification.filePath)
                }
                EventBusHelper.getDefault().post(h5ResDownloadEventMessage)
            }
            12 -> {
                // This event carries no data, so its arrival alone is the signal.
                EventBusHelper.getDefault().post(UseCacheStartReFreshPageEventMessage())
            }
            13 -> {
                val msgSaveImageChooseEventMessage = MsgSaveImageChooseEventMessage(notification.saveImageChoose).apply {
                    setCloseImageCropActivity(notification.closeImageCropActivity)
                }
                EventBusHelper.getDefault().post(msgSaveImageChooseEventMessage)
            }
            14 -> {
                val aiShareDownloadEventMessge = AIShareDownloadEventMessge().apply {
                    setResult(notification.result)
                    setFilePath(notification.filePath)
                }
                EventBusHelper.getDefault().post(aiShareDownloadEventMessge)
            }
            15 -> {
                // Progress and download state are copied onto the lock-engine message. Ordinal 16
                // copies the same pair onto the effect-engine message.
                val lockEngineDownloadEventMessage = LockEngineDowloadEventMessage().apply {
                    mProgress = notification.mProgress
                    downloadState = notification.downloadState
                }
                EventBusHelper.getDefault().post(lockEngineDownloadEventMessage)
            }
            16 -> {
                val effectEngineDowloadEventMessage = EffectEngineDowloadEventMessage().apply {
                    mProgress = notification.mProgress
                    downloadState = notification.downloadState
                }
                EventBusHelper.getDefault().post(effectEngineDowloadEventMessage)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // This log runs only after a branch has matched and posted, because an unmatched ordinal
        // has already thrown.
        ThemeLog.d(tag, "CommonResNotificationMgrImpl sendNotification notification type == ${notification.themeNotificationType}")
    }

    companion object {
        /**
         * Volatile makes an instance assigned on one thread visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: ResNotificationSender? = null

        /**
         * Uses double-checked locking: a fast unlocked read, then a second check inside a lock on
         * the companion object. If two threads race on the first call, only one constructs the
         * sender, for example the second thread finds it already set.
         */
        fun getInstance(): ResNotificationSender {
            return instance ?: synchronized(this) {
                instance ?: ResNotificationSender().also { instance = it }
            }
        }
    }
}
