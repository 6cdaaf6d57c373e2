/*
 * Handles the Uri returned for a saved photo: it turns the Uri into a media id and stores
 * photoFile in the shared reference, where the caller can read it. When the context is an
 * Activity, it then opens that single file.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.jvm.internal.Ref

class PickedFileCallback(
    private val context: Context,
    private val resultFile: Ref.ObjectRef<File>,
    private val photoFile: File,
    private val branch: Int,
) : (Any?) -> Any? {
    override fun invoke(mediaIdObj: Any?): Any? {
        when (branch) {
            0 -> {
                val mediaId = mediaIdObj as Uri?
                if (mediaId != null) {
                    val mediaIdReturn = LiveTextUtils.getMediaId(context, mediaId)
                    resultFile.element = photoFile
                    val activity = if (context is Activity) context else null
                    if (activity != null) {
                        LiveTextUtils.openSingleFile(mediaIdReturn, activity)
                    }
                }
            }
            else -> {
                val mediaId = mediaIdObj as Uri?
                if (mediaId != null) {
                    val mediaIdReturn = LiveTextUtils.getMediaId(context, mediaId)
                    resultFile.element = photoFile
                    val activity = if (context is Activity) context else null
                    if (activity != null) {
                        LiveTextUtils.openSingleFile(mediaIdReturn, activity)
                    }
                }
            }
        }
        return Unit
    }
}
