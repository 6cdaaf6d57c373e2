/*
 * Routes MessageBean messages to editor endpoints held by ProcessCommunicationManager, keeping the
 * editor activity set by init only through a weak reference so this object does not hold it alive.
 */
package com.evmerel.theme.themeEditer.utils

import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.utils.ThemeLog

import java.lang.ref.WeakReference

object EditorMessageChannel {

    private var activityRef: WeakReference<ThemeEditerActivity>? = null

    fun init(activity: ThemeEditerActivity) {
        activityRef = WeakReference(activity)
    }

    fun release() {
        // Clears the referent but keeps the reference, so later sends pass null to
        // ProcessCommunicationManager.getInstance.
        activityRef?.clear()
    }

    fun sendMessage(msg: MessageBean) {
        msg.receiver.forEach {
            // An empty (null) receiver slot is skipped.
            val receiver = it ?: return@forEach
            ThemeLog.d("MessageChannel", "sendMessage: ${msg.msgId} -- ${msg.msgBody}")
            // Receiver 103 is looked up among editor interfaces, all others among callbacks; an id
            // with no entry gives null and the call is skipped.
            if (receiver == 103) {
                val iEditorInterface = ProcessCommunicationManager.getInstance(activityRef?.get())
                    .getEditerInterfaces()[receiver] as IEditorInterface?
                iEditorInterface?.callMethod(receiver, msg.msgId, msg.msgBody.toString(), null)
            } else {
                val iEditorCallback = ProcessCommunicationManager.getInstance(activityRef?.get())
                    .getEditerCallbacks()[receiver] as IEditorCallback?

                iEditorCallback?.callMethod(receiver, msg.msgId, msg.msgBody.toString(), null)
            }
        }
    }

}
