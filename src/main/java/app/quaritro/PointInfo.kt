/*
 * Holds the fields of the current LiveText trace session that the point reporters read, plus two
 * helpers that turn window state into short status strings. The lateinit fields throw if they are
 * read before being assigned.
 */
package app.quaritro

import android.provider.Settings
import app.config5.LiveTextEnvironment
import app.log.LogUtils
import app.util2.LiveTextUtils2
import platform.SupportUtils

/** The current trace point of a LiveText session: where it started and how it is reported. */
class PointInfo {
    var appPackage: String = ""
    var pageName: String = ""
    var entryType: Int = 0
    var extra: String = ""

    var mode: Int = 0
    lateinit var activity: String

    lateinit var pointType: String

    var isStatic: Boolean = false

    lateinit var traceId: String

    var startTime: Long = 0L

    companion object {
        /**
         * Returns "0" unless the freeform setting equals 1. Otherwise it counts freeform tasks
         * through reflection and caps the result, so 3 tasks give "2". Any exception in that path,
         * including a failed cast, returns "0".
         */
        fun getSmallWindowState(): String {
            val context = LiveTextEnvironment.instance.application!!
            if (Settings.System.getInt(context.contentResolver, "smartmultiwindow_freeform", 0) != 1) return "0"
            return try {
                val windowManagerClass = Class.forName("android.view.WindowManagerGlobal")
                val wmsInstance = LiveTextUtils2.invokeStaticNoArg(windowManagerClass, "getWindowManagerService")
                val tasks = LiveTextUtils2.invokeNoArgMethod(wmsInstance, "getVivoFreeformTasks") as List<*>
                val count = tasks.size
                if (count > 2) "2" else count.toString()
            } catch (e: Exception) {
                LogUtils.logException("getVivoFreeformTasksInfo e=", e, "PointInfo")
                "0"
            }
        }

        /**
         * Returns "0" outside multi-window mode. Otherwise it maps the dock-side setting, which
         * defaults to 2 when unset: 1 or 3 give "1", 2 or 4 give "2", and anything else gives "0".
         */
        fun getSplitScreenState(): String {
            val context = LiveTextEnvironment.instance.application!!
            if (!SupportUtils.isInMultiWindowMode2(context)) return "0"
            val mode = Settings.Global.getInt(context.contentResolver, "multiwindow_dock_side", 2)
            return when (mode) {
                1 -> "1"
                2 -> "2"
                3 -> "1"
                4 -> "2"
                else -> "0"
            }
        }
    }
}
