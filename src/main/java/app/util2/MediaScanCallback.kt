/*
 * Logs whether a media scan produced a Uri and passes that Uri, or null when there is none, on to
 * the wrapped callback, ignoring its result.
 */
package app.util2

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanCallback(private val callback: (Any?) -> Any?) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (uri != null) {
            LiveTextLog.debug("InteractionUtils", "scanFile success：$path, Uri: $uri")
        } else {
            LiveTextLog.debug("InteractionUtils", "scanFile failed：$path")
        }
        callback.invoke(uri)
    }
}
