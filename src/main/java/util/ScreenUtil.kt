package util

import android.content.res.Configuration
import android.content.res.Resources
import kotlin.math.max
import kotlin.math.min

/** Screen size and orientation, read from the display the system reports. */
object ScreenUtil {

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as the screen now stands. */
    @JvmStatic
    fun getScreenOrientationType(): Int = Resources.getSystem().configuration.orientation

    /** Screen height in pixels in the given orientation: the long side upright, the short side in landscape. */
    @JvmStatic
    fun getCurrentScreenHeight(orientationType: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return if (orientationType == Configuration.ORIENTATION_LANDSCAPE) {
            min(metrics.widthPixels, metrics.heightPixels)
        } else {
            max(metrics.widthPixels, metrics.heightPixels)
        }
    }
}
