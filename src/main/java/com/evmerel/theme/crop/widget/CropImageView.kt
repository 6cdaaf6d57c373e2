/*
 * An image view that hands every non-null drawable it receives to its crop processor, after the
 * normal ImageView handling.
 */
package com.evmerel.theme.crop.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    internal val processor = CropImageEditorProcessor(this)

    init {
        // MATRIX scaling leaves placement to the image matrix instead of fitting the drawable
        // automatically.
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        drawable?.let {
            processor.setImageDrawable(it)
        }
    }

}
