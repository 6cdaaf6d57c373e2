/*
 * Posts a "copied" toast on the main thread unless LiveTextUtils2.isOverseas() is true, then
 * always calls model.cutoutHelper.view.onTextCopied() on the thread running this task.
 */
package app.render4

import android.content.Context
import app.threading.VWorkerManager
import app.util2.LiveTextUtils2
import app.util2.ToastTask
import com.vivo.livetextsdk.R

class CopyTextTask(@JvmField val model: SegmentResultProcessor, @JvmField val context: Context) :
    Runnable {
    override fun run() {
        if (!LiveTextUtils2.isOverseas()) {
            VWorkerManager.postOnMainThread(ToastTask(
                context.getString(
                    R.string.livetext_has_copy
                ), 0
            ))
        }
        model.cutoutHelper.view.onTextCopied()
    }
}
