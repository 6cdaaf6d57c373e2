/*
 * Treats the value as a file path, commits it to the fragment as a file URI, and for any caseIndex
 * other than 0 also finishes all TaskDialogManager tasks.
 */
package com.evmerel.theme.attendance.widgetedit

import android.net.Uri
import callbacks.BooleanCallback
import com.evmerel.theme.utils.TaskDialogManager
import java.io.File

class GifPathHandler(
    private val fragment: WidgetEditDialogFragment,
    private val caseIndex: Int,
) : BooleanCallback {

    override fun invoke(value: Any?): Any {
        // The value must be a String; any other type fails this cast.
        val uri = Uri.fromFile(File(value as String))
        fragment.copyAndCommitImage(uri)
        when (caseIndex) {
            0 -> Unit
            else -> TaskDialogManager.finishAllTask()
        }
        return Unit
    }

}
