package app.anim.config

import android.view.MotionEvent
import android.view.View
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.utils.ThemeLog
import com.vivo.themeprocess.vag.common.GlobalDef
import org.json.JSONObject

/**
 * Hands the touches on a wallpaper preview to the wallpaper plugin behind editorInterface, as the
 * plugin's "doWallpaperTouchEvent" message, so the plugin can move and pinch the picture of
 * pageType. fromKeyguard tells touches relayed from the lock screen from the preview's own.
 */
class TouchEventTransformer(
    private val editorInterface: IEditorInterface?,
    private val pageType: Int,
    private val fromKeyguard: Boolean
) {
    /** The event goes out as a copy, with the view size it is measured against. */
    fun onTouchChanged(view: View, event: MotionEvent, editable: Boolean) {
        val iei = editorInterface ?: return
        val msg = JSONObject()
            .put("pageType", pageType)
            .put("width", view.width)
            .put("height", view.height)
            .put("editable", editable)
            .put("fromKeyguard", fromKeyguard)
            .toString()
        try {
            iei.callMethod(103, GlobalDef.MSG_WALLPAPER_TOUCH_EVENT, msg, arrayOf(MotionEvent.obtain(event)))
        } catch (e: Exception) {
            ThemeLog.w("TouchEventTransformer", "onTouchChanged error: $e")
        }
    }
}
