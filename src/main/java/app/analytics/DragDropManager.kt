/*
 * Writes shadow inset and ID extras into a ClipData's description, starts a global text drag from
 * a SelectTextView, and can ask the activity service through reflection to restore a drop.
 * executeDragAndDrop is the main path: it vibrates, writes default insets, then starts the drag
 * with global URI read and write flags. Both extras helpers reuse an existing description bundle,
 * so keys set earlier survive, and then write the bundle back.
 */
package app.analytics

import android.content.ClipData
import android.content.Context
import android.os.PersistableBundle
import android.view.View
import app.config5.LiveTextEnvironment
import app.log.LogUtils
import app.util2.GlobalScopeHolder
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import com.vivo.livetextsdk.widget.SelectTextView

object DragDropManager {
    /**
     * Read once, when the object is first used; it throws if the application or its display
     * metrics are unavailable.
     */
    private val density: Float =
        LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density!!

    /**
     * Each inset is half the given size minus 10dp. For example, a height of 200 with dpToPx(10f)
     * giving 30 yields shadowTop 70.
     */
    fun putDragExtras(data: ClipData, width: Float, height: Float, randomID: String) {
        val bundle = if (data.description.extras != null)
            data.description.extras else PersistableBundle()

        bundle.putDouble("vivo.dragdrop.extra.shadowTop", height / 2.0 - ScreenUtils.dpToPx(10.0f))
        bundle.putDouble("vivo.dragdrop.extra.shadowRight", width / 2.0 - ScreenUtils.dpToPx(10.0f))
        bundle.putString("vivo.dragdrop.extra.randomID", randomID)
        data.description.extras = bundle
    }

    /**
     * All four insets are set to 10dp, overwriting any shadowTop or shadowRight written earlier by
     * putDragExtras.
     */
    fun putDefaultShadowExtras(data: ClipData) {
        val bundle = if (data.description.extras != null)
            data.description.extras else PersistableBundle()

        bundle.putDouble("vivo.dragdrop.extra.shadowLeft", ScreenUtils.dpToPx(10.0f).toDouble())
        bundle.putDouble("vivo.dragdrop.extra.shadowTop", ScreenUtils.dpToPx(10.0f).toDouble())
        bundle.putDouble("vivo.dragdrop.extra.shadowRight", ScreenUtils.dpToPx(10.0f).toDouble())
        bundle.putDouble("vivo.dragdrop.extra.shadowBottom", ScreenUtils.dpToPx(10.0f).toDouble())
        data.description.extras = bundle
    }

    /**
     * Returns true only when both reflective calls finish without throwing; any throwable is
     * logged and becomes false.
     */
    fun restoreOriginalDrop(context: Context): Boolean {
        try {
            val vmAm = context.getSystemService("activity")
            val iVmAm = LiveTextUtils2.invokeNoArgMethod(vmAm, "getService")
            LiveTextUtils2.invokeNoArgMethod(iVmAm, "restoreOrinDrop")
        } catch (throwable: Throwable) {
            LiveTextLog.error("DragDropManager", "restoreOrinDrop error: $throwable")
            return false
        }

        return true
    }

    fun executeDragAndDrop(clipData: ClipData, builder: TextDragShadowBuilder,
                           textView: SelectTextView, randomID: String?) {
        // The scope object is not used; the vibration runs synchronously on the calling thread
        // before the drag starts.
        GlobalScopeHolder.globalScope.let {
                DnsResolver.CameraVibrator.vibratePro(134)//'start drag'
        }
        try {
            LiveTextLog.debug("DragDropManager", "[executeDragAndDrop] begin")
            // The default extras must be on the ClipData before startDragAndDrop takes it.
            // Exceptions from starting the drag are logged and not rethrown.
            putDefaultShadowExtras(clipData)
            textView.startDragAndDrop(clipData, builder, randomID,
                    View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                            or View.DRAG_FLAG_GLOBAL_URI_WRITE
            )
        } catch (e: Exception) {
            LogUtils.logException("[executeDragAndDrop] Exception is ", e, "DragDropManager")
        }
    }
}
