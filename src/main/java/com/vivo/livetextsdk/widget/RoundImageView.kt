/*
 * Draws an image view's content in one of three ways, chosen on each draw. Vector drawables are
 * drawn as they are. App icons are scaled to cover the view, with a transparent margin measured at
 * the bitmap's bottom taken into account. Any other image is clipped to a rounded rectangle
 * through an offscreen layer and then outlined with a stroke. onLayout keeps mWidth, mHeight and
 * mRectF in step with the measured size, and onDraw depends on them, so a draw before layout uses
 * a zero rect. The setters only store values and do not call invalidate, so a change shows on the
 * next redraw.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Xfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import com.vivo.livetextsdk.R
import app.config5.LiveTextEnvironment

open class RoundImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    /**
     * Selects the app-icon branch of onDraw, which returns before the rounded clipping and the
     * stroke.
     */
    private var appIcon = false

    /**
     * If cut image takes up a small area of the original image.
     */
    private var smallImage = false
    /**
     * Measured size stored by onLayout; onDraw builds the clip rect from these rather than from
     * width and height.
     */
    var mWidth = 0f
    var mHeight = 0f
    /**
     * onLayout sets this to the full view bounds, and onDraw then insets it by one pixel at top
     * and bottom and leaves it that way. A default bitmap drawn on the app-icon path therefore
     * gets the inset rect after the first rounded draw.
     */
    var mRectF: RectF = RectF()
    val mPaint: Paint = Paint()
    val mEdgePaint: Paint = Paint()
    /**
     * SRC_IN keeps the image's pixels only where the rounded rect, drawn first into the same
     * layer, is opaque.
     */
    val mXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    var mRoundCorner = 0f

    /**
     * Filled only when the resource given to setDefaultDrawable is a BitmapDrawable; otherwise it
     * keeps its previous value.
     */
    var mDefaultBitmap: Bitmap? = null
    var mDefaultDrawable: Int? = 0
    /**
     * Scales the bounds by the larger of the two view-to-intrinsic ratios, so the drawable covers
     * the view from the top-left with no centering. For a 200x100 view and a 50x50 drawable,
     * scaleX is 4 and scaleY is 2, so the bounds become 0,0,200,200 and the drawable overflows the
     * bottom.
     */
    private fun fitDrawableToView(drawable: Drawable?): Drawable? {
        if (drawable == null) {
            return null
        }
        val scaleX = width * 1.0f / drawable.intrinsicWidth
        val scaleY = height * 1.0f / drawable.intrinsicHeight
        val scale = maxOf(scaleX, scaleY)
        drawable.setBounds(
            0, 0, (scale * drawable.intrinsicWidth).toInt(),
            (scale * drawable.intrinsicHeight).toInt()
        )
        return drawable
    }


    final override fun onDraw(canvas: Canvas) {
        // The vector case uses whatever bounds the drawable already has, with no clipping or
        // stroke.
        if (drawable is VectorDrawable) {
            drawable.draw(canvas)
            return
        }
        val paint = mPaint

        if (appIcon) {
            var bitmap: Bitmap?
            val fitDrawable = fitDrawableToView(drawable)
            //do special handle for transparent area
            if (imageMatrix == null && paddingLeft == 0 && paddingTop == 0) {
                // The direct path applies when there is no image matrix and no left or top
                // padding; the bounds set by fitDrawableToView decide the size.
                fitDrawable?.draw(canvas)
            } else {
                if (fitDrawable != null) {
                    // Only a BitmapDrawable gives pixels to sample, so any other drawable type
                    // draws nothing on this path.
                    if (fitDrawable is BitmapDrawable) {
                        bitmap = fitDrawable.bitmap
                    } else {
                        bitmap = null
                    }
                    if (bitmap != null && !bitmap.isRecycled) {
                        val width = bitmap.width
                        val height = bitmap.height
                        //calculate transparent height
                        val countHeight: Int = height / 2
                        var nullTransparentHeight = 0
                        // Samples the column at x = height / 2, from the bottom row up over height
                        // / 2 + 1 rows. It counts every transparent pixel it finds and does not
                        // stop at the first opaque one.
                        if (countHeight >= 0) for (i in 0..countHeight) {
                            if (Color.alpha(bitmap.getPixel(countHeight, height - i - 1)) == 0) {
                                nullTransparentHeight++
                            }
                        }
                        // Fraction of the sampled rows that is not transparent. With a height of
                        // 100, countHeight is 50, and 10 transparent pixels give 1 - 0.2 = 0.8,
                        // which enlarges the scale by 1 / 0.8 = 1.25.
                        val transparentDiff: Float =
                            1 - nullTransparentHeight / countHeight.toFloat()
                        val sx: Float
                        val sy: Float
                        val srcRatio = width / height.toFloat()
                        val rectRatio = this.width / this.height.toFloat()
                        // A bitmap that is relatively wider than the view is scaled to the view
                        // height, and a taller one to the view width, so it covers the view. For a
                        // 100x100 view, a 200x100 bitmap and a transparentDiff of 0.8, sx is 1.25,
                        // so the bitmap is drawn at 250x125.
                        if (srcRatio > rectRatio) {
                            sx = this.height * 1f / height / transparentDiff
                            sy = sx
                        } else {
                            sx = this.width * 1f / width / transparentDiff
                            sy = sx
                        }
                        // These values center the scaled bitmap; they are negative when it
                        // overflows. In the 250x125 case, dx is -75 and dy is -12.5.
                        val dx: Float =
                            (this.width - width * sx) / 2
                        val dy: Float =
                            (this.height - height * sy) / 2
                        val matrix = Matrix()
                        matrix.setScale(sx, sy)
                        matrix.postTranslate(dx, dy)
                        // The filter stays set on the canvas for the draws that follow it.
                        canvas.drawFilter =
                            PaintFlagsDrawFilter(
                                0, Paint.FILTER_BITMAP_FLAG
                                        or Paint.ANTI_ALIAS_FLAG
                            )
                        canvas.drawBitmap(bitmap, matrix, paint)
                    }
                    // Returns even when no bitmap was drawn, so the app-icon path never reaches
                    // the default bitmap here.
                    return
                } else {
                    // 如果默认图已经被回收了，就选择跳过
                    if (mDefaultBitmap != null && !mDefaultBitmap!!.isRecycled) {
                        // The whole default bitmap is stretched into mRectF, ignoring its aspect
                        // ratio.
                        canvas.drawBitmap(
                            mDefaultBitmap!!,
                            Rect(0, 0, mDefaultBitmap!!.width, mDefaultBitmap!!.height),
                            mRectF,
                            paint
                        )
                    }
                }
            }
            return
        }

        val drawable = fitDrawableToView(drawable)
        // inset top and bottom by one pixel before clipping to the rounded rect
        mRectF[0f, 1f, mWidth] = mHeight - 1
        // The offscreen layer makes SRC_IN composite against the rounded rect alone instead of the
        // window content; restore at the end merges the layer back.
        canvas.saveLayer(mRectF, paint)
        // The white anti-aliased paint draws the mask first; the same paint then gets the xfermode
        // so later draws keep only the pixels inside it.
        canvas.drawRoundRect(mRectF, mRoundCorner, mRoundCorner, paint)
        paint.xfermode = mXfermode
        if (imageMatrix == null && paddingLeft == 0 && paddingTop == 0) {
            drawable?.draw(canvas)
        } else if (drawable != null) {
            val bitmap = (drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height
                val rectWidth = width
                val rectHeight = height
                val ratio: Float
                // smallImage halves the cover scale. For a 200x100 view and a 400x400 bitmap, sx
                // is 0.5 (a 200x200 image); with smallImage it is 0.25 (100x100), giving dx = 50
                // and dy = 0.
                ratio = if (smallImage) {
                    0.5f
                } else {
                    1.0f
                }
                val sx: Float
                val sy: Float
                val srcRatio = bitmapWidth / bitmapHeight.toFloat()
                val rectRatio = rectWidth / rectHeight.toFloat()
                if (srcRatio > rectRatio) {
                    sx = rectHeight.toFloat() * ratio / bitmapHeight.toFloat()
                    sy = sx
                } else {
                    sx = rectWidth.toFloat() * ratio / bitmapWidth.toFloat()
                    sy = sx
                }
                val dx: Float =
                    (rectWidth - bitmapWidth * sx) / 2
                val dy: Float =
                    (rectHeight - bitmapHeight * sy) / 2
                val matrix = Matrix()
                matrix.setScale(sx, sy)
                // Only smallImage translates the bitmap and paints a white background; otherwise
                // the bitmap is anchored at the top-left and its overflow is cropped at the right
                // and bottom.
                if (smallImage) {
                    matrix.postTranslate(dx, dy)
                    canvas.drawColor(Color.WHITE)
                }
                canvas.drawFilter =
                    PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
                canvas.drawBitmap(bitmap, matrix, paint)
            }
        } else if (mDefaultBitmap != null && !mDefaultBitmap!!.isRecycled) {
            canvas.drawBitmap(
                mDefaultBitmap!!,
                Rect(0, 0, mDefaultBitmap!!.width, mDefaultBitmap!!.height),
                mRectF,
                paint
            )
        }
        // The mode is cleared so the next frame draws its mask with normal blending.
        paint.xfermode = null
        // The stroke is drawn after restore, outside the layer, so the outline lies on top of the
        // clipped image.
        canvas.restore()

        // 绘制描边
        canvas.drawRoundRect(mRectF, mRoundCorner, mRoundCorner, mEdgePaint)
    }

    /**
     * Resets mRectF to the full, un-inset bounds on every layout.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = measuredWidth.toFloat()
        mHeight = measuredHeight.toFloat()
        mRectF[0f, 0f, mWidth] = mHeight
    }

    /**
     * Sets the bitmap drawn when no drawable is set.
     *
     * @param resId the default display drawable
     */
    fun setDefaultDrawable(resId: Int) {
        mDefaultDrawable = resId
        val resources = getResources()
        // The resource is loaded twice; a non-bitmap resource leaves mDefaultBitmap unchanged.
        if (resources.getDrawable(resId) is BitmapDrawable) {
            val bitmapDrawable = resources.getDrawable(resId) as BitmapDrawable
            mDefaultBitmap = bitmapDrawable.bitmap
        }
    }

    fun setIfIsAppIcon(isAppIcon: Boolean) {
        appIcon = isAppIcon
    }

    fun setIfSmallImage(isSmallImage: Boolean) {
        smallImage = isSmallImage
    }

    fun setRoundCorner(roundCorner: Float) {
        mRoundCorner = roundCorner
    }

    fun setStrokeColor(color: Int) {
        mEdgePaint.color = color
    }

    fun setStrokeAlpha(alpha: Int) {
        mEdgePaint.alpha = alpha
    }

    fun setStrokeWidth(width: Float) {
        // Converts dp to whole pixels with rounding, using the environment's context rather than
        // the view's. A width of 1.5 at density 3 gives 4.5 + 0.5 = 5, so the stroke is 5 px.
        mEdgePaint.strokeWidth = LiveTextEnvironment.instance.getContext().run {
            (resources?.displayMetrics?.density!! * width + 0.5f).toInt().toFloat()
        }
    }

    init {
        mPaint.isAntiAlias = true
        mPaint.color = Color.WHITE
        mEdgePaint.isAntiAlias = true
        mEdgePaint.style = Paint.Style.STROKE
        mEdgePaint.color = resources.getColor(R.color.rect_color)
        // By default the stroke is drawn faintly, at alpha 8 out of 255.
        mEdgePaint.alpha = 8
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0)
        // The borderRadius attribute is read in pixels; the fallback is 0 dp, which converts to 0.
        mRoundCorner = ta.getDimensionPixelSize(
            R.styleable.RoundImageView_borderRadius,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f,
                resources.displayMetrics
            ).toInt()
        ).toFloat()
        ta.recycle()
    }
}
