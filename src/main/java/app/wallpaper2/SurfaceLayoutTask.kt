/*
 * Runnable that resizes a ThemePictureSurfaceView: width, height and top margin in dp are
 * converted to pixels, multiplied by scale and truncated to Int, then the params are reassigned so
 * the view lays out again.
 */
package app.wallpaper2

import android.widget.FrameLayout
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView
import com.evmerel.theme.themeEditer.view.preview.ThemePictureSurfaceView
import com.evmerel.theme.utils.DensityUtil

class SurfaceLayoutTask(
    private val view: EditerBaseView,
    private val widthDp: Int,
    private val scale: Float,
    private val heightDp: Int,
    private val topMarginDp: Int
): Runnable{
    override fun run() {
        // Both casts throw ClassCastException unless the view is a ThemePictureSurfaceView holding
        // FrameLayout.LayoutParams.
        val pictureView = view as ThemePictureSurfaceView
        val params = pictureView.layoutParams as FrameLayout.LayoutParams
        params.width = (DensityUtil.dp2pxRealSize(widthDp.toFloat()) * scale).toInt()
        params.height = (DensityUtil.dp2pxRealSize(heightDp.toFloat()) * scale).toInt()
        params.topMargin = (DensityUtil.dp2pxRealSize(topMarginDp.toFloat()) * scale).toInt()
        pictureView.layoutParams = params
    }
}
