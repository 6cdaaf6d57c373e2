package com.evmerel.theme.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image button that shows its pressed state by fading: drawn at [PRESSED_ALPHA] while pressed and
 * fully opaque otherwise.
 */
class PressedAlphaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed && isEnabled) PRESSED_ALPHA else 1.0f
    }

    private companion object {
        const val PRESSED_ALPHA = 0.3f
    }
}
