/*
 * Holds helpers for progress-bar widgets: ROM-version checks split by the overseas flag, color bit
 * arithmetic, color and drawable resource lookups, a builder for layered horizontal track
 * drawables, and recoloring of the loading animation. Every version check combines the shared
 * isOverSeas flag with VRomVersionUtils.getMergedRomVersion. Call init first if its stored context
 * should be used, because getAppCompatDrawable prefers that context over the one it is given. The
 * second setAnimColor builds or reuses a VLoadingDrawableCache and recolors named strokes by
 * reflection. If reflection fails, it builds a CustomAnimatedVectorDrawableCompat instead.
 */
package com.torviria.widget.components.progress

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.VectorDrawable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.PathInterpolator

import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.widget.components.R

import java.lang.reflect.Field
import java.lang.reflect.Method

import androidx.core.content.ContextCompat

object ProgressBarUtil {

    /**
     * Log tag used by setAnimColor and getProgressbarColor.
     */
    private val TAG = ProgressBarUtil::class.java.simpleName

    /**
     * Keys accepted by getProgressbarColor; each one selects a different color resource.
     */
    const val PROGRESSBAR_SECOND_COLOR = "progressbar_second_color"
    const val PROGRESSBAR_COLOR = "progressbar_color"
    const val PROGRESSBAR_BACKGROUND_COLOR = "progressbar_background_color"

    const val PROGRESSBAR_SET_VALUE_DURATION = 300L  //设置进度值时动画时长
    /**
     * Cubic curve from (0,0) to (1,1) with control points (0.2, 0.15) and (0.3, 1). It starts
     * slowly, rises steeply, then eases into the end value.
     */
    @JvmField
    val PROGRESSBAR_SET_VALUE_INTERPOLATOR = PathInterpolator(0.2f, 0.15f, 0.3f, 1f) //设置进度值时的插值器
    /**
     * Read once when the object is first used; because it is a var, reassigning it changes the
     * result of every version check below from then on.
     */
    @JvmField
    var isOverSeas = VReflectionUtils.isOverSeas()
    /**
     * Null until init is called; once set, getAppCompatDrawable uses it for every lookup.
     */
    private var appContext: Context? = null

    /**
     * True for domestic devices at merged version 13.0 or above, or for overseas devices strictly
     * above 6.0.
     */
    @JvmStatic
    fun isNewCircleLoadingDrawable(context: Context): Boolean {
        return isDomesticGreaterOS2(context) || isOverseasVos7(context)
    }

    @JvmStatic
    fun isDomesticOS5(context: Context): Boolean {
        return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 15.0f
    }

    @JvmStatic
    fun isOverseasVos7(context: Context): Boolean {
        return isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 6.0f
    }

    @JvmStatic
    fun isDomesticOS6(context: Context): Boolean {
        return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 15.0f
    }

    /**
     * 适用于vos7, vos4或更高版本的设备
     */
    @JvmStatic
    fun isNeedRadius(context: Context): Boolean {
        // Examples: domestic 14.5 gives true because it is above 14.0; domestic 14.0 gives false;
        // overseas 6.5 gives true.
        return isOverseasVos7(context) || isDomesticGreaterOS4(context)
    }

    /**
     * 判断当前是否是OS6
     */
    @JvmStatic
    fun isOs6(context: Context): Boolean {
        // True for overseas devices above 6.0 or domestic devices above 15.0.
        return isOverseasVos7(context) || isDomesticOS6(context)
    }



    @JvmStatic
    fun init(context: Context) {
        // Keeps the given reference as it is; later drawable lookups ignore their own context
        // argument while this is set.
        appContext = context
    }

    @JvmStatic
    fun isDomesticLessOS6(context: Context): Boolean {
        // For domestic devices this is the exact complement of isDomesticOS6: 15.0 counts here and
        // 15.1 does not. Overseas devices always get false.
        return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) <= 15.0f
    }

    @JvmStatic
    fun isDomesticLessThanOS3(context: Context): Boolean {
        // Splits at 13.0 with isDomesticGreaterOS2: domestic 12.9 is true here, and 13.0 is true
        // only there.
        return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) < 13.0f
    }

    @JvmStatic
    fun isDomesticGreaterOS2(context: Context): Boolean {
        return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) >= 13.0f
    }


    @JvmStatic
    fun getTrackCornerRadius(context: Context, isVProgressCircular: Boolean): Int {
        // Gives 0 only when the device needs no radius and the bar is not circular; circular bars
        // always get the dimension.
        return if (!isNeedRadius(context) && !isVProgressCircular) {
            0
        } else {
            VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_progress_mtrl_progress_track_trackcorner_radius
            )
        }
    }

    @JvmStatic
    fun getAppCompatDrawable(context: Context?, res: Int): Drawable? {
        // Once init has run, the passed context is ignored, so its theme plays no part in
        // resolution. The result is null only when both contexts are null.
        appContext?.let { return ContextCompat.getDrawable(it, res) }
        return context?.let {
            ContextCompat.getDrawable(
                it, res
            )
        }
    }

    @JvmStatic
    fun setColorAlpha(color: Int, alpha: Float): Int {
        // Scales the existing alpha and truncates it. Example: color 0xFF336699 with 0.5 gives 255
        // * 0.5 = 127.5, truncated to 127. Masking with 16777215 (0xFFFFFF) keeps the RGB bits,
        // giving 0x7F336699.
        val alpha2: Int = (alpha * Color.alpha(color)).toInt()
        return alpha2 shl 24 or (16777215 and color)
    }

    @JvmStatic
    fun setAnimColor(
        context: Context,
        themeid: Int, drawableId: Int
    ): AnimatedVectorDrawable {
        // Theme attributes inside the drawable resolve against themeid rather than against the
        // context's own theme.
        val contextThemeWrapper = ContextThemeWrapper(context, themeid)
        val lightPauseDrawable: AnimatedVectorDrawable =
            context.resources.getDrawable(
                drawableId,
                contextThemeWrapper.theme
            ) as AnimatedVectorDrawable
        // Mutating gives this instance its own state, so later stroke recoloring does not reach
        // other drawables loaded from the same resource.
        return lightPauseDrawable.mutate() as AnimatedVectorDrawable
    }

    @JvmStatic
    fun setAnimColor(
        context: Context,
        loadingCache: VLoadingDrawableCache?,
        fieldsName: Array<String>,
        themeid: Int,
        circleColor: Int, pointColor: Int
    ): VLoadingDrawableCache {
        // Fast path: when a drawable is cached and both colors match, the cache is returned
        // without any reflection.
        if (loadingCache != null && loadingCache.drawableCache != null
            && loadingCache.getLoadingCircleColor() == circleColor && loadingCache.getLoadingPointColor() == pointColor
        ) {
            return loadingCache
        }
        var loadingCache2: VLoadingDrawableCache? = loadingCache
        if (loadingCache2 == null) {
            loadingCache2 = VLoadingDrawableCache()
        }
        var mDrawableCache: Drawable? = null
        // A drawable already in the cache is reused whatever themeid is, so a color change
        // recolors the same instance. Only a missing drawable is loaded, either from the themed
        // resource or from getCircleInIndeterminateDrawable.
        mDrawableCache = if (themeid != 0) {
            loadingCache2.drawableCache ?: setAnimColor(
                context, themeid,
                R.drawable.torviria_vprogress_light_change_color_rom13_5
            )
        } else {
            loadingCache2.drawableCache
                ?: setAnimColor(context, themeid, getCircleInIndeterminateDrawable())
        }
        // Reflective chain: AnimatedVectorDrawable.mAnimatedVectorState, then its mVectorDrawable,
        // then VectorDrawable.getTargetByName. If any member is missing, control jumps to the
        // fallback below.
        try {
            val stateDrawable: Any
            val cls: Field = AnimatedVectorDrawable::class.java.getDeclaredField("mAnimatedVectorState")
            cls.isAccessible = true
            stateDrawable = cls.get(mDrawableCache)
            val loaded: Field = stateDrawable.javaClass.getDeclaredField("mVectorDrawable")
            loaded.isAccessible = true
            val vectorDrawable = loaded.get(stateDrawable) as VectorDrawable
            val getTargetByName: Method =
                VectorDrawable::class.java.getDeclaredMethod("getTargetByName", String::class.java)
            getTargetByName.isAccessible = true
            var k = 0
            val size: Int = fieldsName.size
            // Walks every name in fieldsName. A name the vector lacks yields null, and the
            // non-null assertion throws into the fallback, leaving the strokes already set in
            // place.
            while (true) {
                if (k >= size) {
                    break
                }
                val pathName = fieldsName[k]
                val pathTarget: Any? = getTargetByName.invoke(vectorDrawable, pathName)
                val setStrokeColor2: Method = pathTarget!!.javaClass.getDeclaredMethod(
                    "setStrokeColor",
                    Integer.TYPE
                )
                setStrokeColor2.isAccessible = true
                // Of the four recognised names, the first and third get circleColor and the second
                // and fourth get pointColor. Any other name is looked up but left unchanged.
                if (TextUtils.equals(pathName, "_R_G_L_1_G_D_0_P_0")) {
                    setStrokeColor2.invoke(pathTarget, circleColor)
                } else if (TextUtils.equals(pathName, "_R_G_L_0_G_L_0_G_D_0_P_0")) {
                    setStrokeColor2.invoke(pathTarget, pointColor)
                } else if (TextUtils.equals(pathName, "_R_G_L_2_G_D_0_P_0")) {
                    setStrokeColor2.invoke(pathTarget, circleColor)
                } else if (TextUtils.equals(pathName, "_R_G_L_4_G_L_0_G_D_0_P_0")) {
                    setStrokeColor2.invoke(pathTarget, pointColor)
                }
                k++
            }
        } catch (e: Exception) {
            // The fallback builds a new compat drawable, sets all four known names whatever
            // fieldsName holds, stores a mutated copy with the colors, and returns early. The
            // reflectively loaded drawable is discarded.
            VLogUtils.d(TAG, "setAnimColor error:$e")
            try {
                val drawableCompat: CustomAnimatedVectorDrawableCompat =
                    if (themeid != 0) CustomAnimatedVectorDrawableCompat.createCustomAnimatedVectorDrawableCompat(
                        context,
                        themeid, R.drawable.torviria_vprogress_light_change_color_rom13_5
                    ) else CustomAnimatedVectorDrawableCompat.createCustomAnimatedVectorDrawableCompat(
                        context,
                        themeid, getCircleInIndeterminateDrawable()
                    )
                drawableCompat.setAnimatorStrokeColorByPathName(
                    "_R_G_L_1_G_D_0_P_0",
                    circleColor
                )
                drawableCompat.setAnimatorStrokeColorByPathName(
                    "_R_G_L_0_G_L_0_G_D_0_P_0",
                    pointColor
                )
                drawableCompat.setAnimatorStrokeColorByPathName(
                    "_R_G_L_2_G_D_0_P_0",
                    circleColor
                )
                drawableCompat.setAnimatorStrokeColorByPathName(
                    "_R_G_L_4_G_L_0_G_D_0_P_0",
                    pointColor
                )
                loadingCache2.setDrawable(drawableCompat.mutate())
                loadingCache2.setLoadingCircleColor(circleColor)
                loadingCache2.setLoadingPointColor(pointColor)
                loadingCache2.setCustomAnimatedVectorDrawableCompat(drawableCompat)
                return loadingCache2
            } catch (e2: Exception) {
                // If the fallback also fails, execution falls through and stores mDrawableCache
                // with whatever strokes reflection managed to set.
                VLogUtils.d(TAG, "setAnimColor CustomAnimatedVectorDrawableCompat error:$e2")
            }
        }
        // The colors are recorded even after a failure, so a later call with the same colors takes
        // the fast path above.
        loadingCache2.setDrawable(mDrawableCache)
        loadingCache2.setLoadingCircleColor(circleColor)
        loadingCache2.setLoadingPointColor(pointColor)
        return loadingCache2
    }

    @JvmStatic
    fun isDomesticGreaterOS4(context: Context): Boolean {
        // Domestic only, strictly above 14.0; used by isNeedRadius.
        return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 14.0f
    }

    @JvmStatic
    fun ensureColorHasAlpha(color: Int): Int {
        // Both masks equal 0xFF000000. A color whose alpha byte is zero is made fully opaque:
        // 0x00336699 becomes 0xFF336699, while 0x80336699 is returned unchanged.
        val mask = -0x1000000
        val alphaMask = 0xFF shl 24
        return if ((color and mask) == 0) (color or alphaMask) else color
    }

    @JvmStatic
    fun getProgressbarColor(context: Context, type: String): Int {
        val drawableId: Int
        // An unrecognised type is logged, and resource id 0 is passed on to VResUtils.getColor.
        when (type) {
            PROGRESSBAR_COLOR -> {
                drawableId = R.color.torviria_progressbar_horizontal_progress_rom13_5
            }
            PROGRESSBAR_SECOND_COLOR -> {
                drawableId = R.color.torviria_progressbar_horizontal_second_color_rom13_5
            }
            PROGRESSBAR_BACKGROUND_COLOR -> {
                drawableId = R.color.torviria_progressbar_horizontal_background_rom13_5
            }
            else -> {
                drawableId = 0
                VLogUtils.d(TAG, " getProgressbarColor typ param error")
            }
        }
        return VResUtils.getColor(context, drawableId)
    }

    @JvmStatic
    fun getCircleInIndeterminateDrawable(): Int {
        // Always the same resource; setAnimColor loads it when themeid is 0.
        return R.drawable.torviria_vprogress_light_rom13_5
    }

    @JvmStatic
    fun createCustomHorizontalDrawable(context: Context, backgroundColor: Int, progressColor: Int,
                                       secondaryColor: Int, height: Int, isRound: Boolean): LayerDrawable {
        // A height of zero or less falls back to the dimension resource.
        val finalHeight = height.takeIf { it > 0 } ?: context.resources
            .getDimensionPixelSize(R.dimen.torviria_vcomponents_vprogressbar_horizontal_height)

        val backgroundDrawable = createGradientDrawable(-1, finalHeight, backgroundColor).apply {
            setColor(Color.BLACK)
        }
        val secondaryDrawable = createGradientDrawable(-1, finalHeight, secondaryColor).apply {
            setColor(Color.BLACK)
        }
        // Scale factor 1 on width and -1 on height: the width follows the level, and the height
        // keeps the full bounds. For example, level 5000 of 10000 draws half the width.
        val secondaryScaledDrawable = ScaleDrawable(secondaryDrawable, Gravity.LEFT, 1f, -1f)
        val progressDrawable = createGradientDrawable(-1, finalHeight, progressColor).apply {
            if (isRound) {
                // With isRound set, all three layers share a radius equal to the full height;
                // otherwise the corners stay square.
                val radius = finalHeight.toFloat()
                backgroundDrawable.cornerRadius = radius
                secondaryDrawable.cornerRadius = radius
                cornerRadius = radius
            }
        }
        val progressScaledDrawable = ScaleDrawable(progressDrawable, Gravity.LEFT, 1f, -1f)

        // Drawn in array order, so progress paints over secondary progress, which paints over the
        // background. The ids let a progress widget find each layer.
        val layers = arrayOf(backgroundDrawable, secondaryScaledDrawable, progressScaledDrawable)

        return LayerDrawable(layers).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.secondaryProgress)
            setId(2, android.R.id.progress)
        }
    }

    @JvmStatic
    fun createGradientDrawable(width: Int, height: Int, color: Int, cornerRadius: Float = 0f): GradientDrawable {
        val shapeDrawable = GradientDrawable().apply {
            // Size is set only when neither dimension is -1 (MATCH_PARENT).
            // createCustomHorizontalDrawable passes width -1, so its layers get no intrinsic size,
            // and finalHeight affects only the corner radius.
            if (width != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
                setSize(width, height)
            }
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(color)
        }
        return shapeDrawable
    }

}
