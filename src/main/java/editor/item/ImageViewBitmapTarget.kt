package editor.item

import android.graphics.Bitmap
import android.widget.ImageView
import app.drawable.RoundedBitmapDrawable
import app.drawable.RoundedDrawable
import app.transition.ResourceCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.DensityUtil
import com.bumptech.glide.request.target.i_2

/**
 * Shows a loaded bitmap in the given ImageView as a drawable with 12dp rounded corners.
 */
class ImageViewBitmapTarget(private var imageView: ImageView) : i_2<Bitmap>() {

    override fun onResourceReady(bitmap: Bitmap, transition: ResourceCallback?) {
        val resources = ThemeApp.getInstance().resources
        val roundedBitmapDrawable: RoundedDrawable = RoundedBitmapDrawable(resources, bitmap)
        // For example, at a density of 3.0, 12dp gives a radius of 36px.
        roundedBitmapDrawable.setCornerRadius(DensityUtil.dp2px(12f).toFloat())
        imageView.setImageDrawable(roundedBitmapDrawable)
    }
}
