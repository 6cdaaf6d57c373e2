/*
 * Converts dp to pixels with the application's display density, reads the default display size and
 * decides whether a navigation bar is shown.
 */
package app.util2

import android.content.Context
import android.graphics.Point
import android.provider.Settings
import android.util.FtFeature
import android.view.WindowManager
import androidx.profileinstaller.c_2
import app.config5.LiveTextEnvironment

object ScreenUtils {
    fun dpToPx(dp: Float): Int {
        val density =
            LiveTextEnvironment.instance.application!!.resources
                ?.displayMetrics?.density
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10 dp give
        // 27.5 + 0.5 = 28.
        return (density!! * dp + 0.5f).toInt()
    }

    /**
     * 获取屏幕大小
     */
    fun getScreenSize(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
            point
        )
        return point
    }

    fun hasNavigationBar(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // True is returned only when the virtual-key feature is reported as supported and the
        // secure setting is 0 or missing. If the reflective lookup fails, the flag stays false, so
        // the result is false.
        var gestureNavigationOn = false
        try {
            val declaredField = Class.forName("android.util.FtFeature")
                .getDeclaredField("FEATURE_VIRTUAL_KEY_MASK")
            gestureNavigationOn = FtFeature.isFeatureSupport(declaredField[declaredField] as Int)
        } catch (e: Exception) {
            LiveTextLog.debug("DensityUtils", "[initNavigationBar] e = $e")
        }
        var gestureOff = Settings.Secure.getInt(
            context.contentResolver,
            "navigation_gesture_on",
            0
        ) == 0
        if (gestureNavigationOn && gestureOff) {
            gestureOff = true
        } else {
            gestureOff = false
        }
        return gestureOff
    }
}
