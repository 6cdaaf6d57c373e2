/*
 * Main-looper handler that forwards each message to the media crop activity.
 */
package com.evmerel.theme.crop

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class MediaCropHandler(activity: MediaCropActivity) : Handler(Looper.getMainLooper()) {
    /**
     * A weak reference means queued messages do not keep the activity alive; once it is collected,
     * messages are dropped silently.
     */
    val activityRef: WeakReference<MediaCropActivity>

    init {
        this.activityRef = WeakReference(activity)
    }

    override fun handleMessage(msg: Message) {
        val activity = this.activityRef.get()
        activity?.handleMessage(msg)
    }
}
