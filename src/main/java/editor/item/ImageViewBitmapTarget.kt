/*
 * A Glide target that shows a loaded bitmap in the given ImageView as a drawable with 12dp rounded
 * corners.
 */
package editor.item

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.DensityUtil
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ImageViewBitmapTarget(private var imageView: ImageView) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        val resources = ThemeApp.getInstance().resources
        val roundedBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap)
        // 12dp is converted to pixels for the current display density.
        roundedBitmapDrawable.cornerRadius = DensityUtil.dp2px(12f).toFloat()
        imageView.setImageDrawable(roundedBitmapDrawable)
    }
}
