/*
 * Builds drawables for the gear-style seek bar: layered tracks from colors or from given
 * drawables, state lists, rounded bitmaps and a recolored thumb vector. ROM-version checks decide
 * whether the gear style applies. Track builders tag their layers with the platform background,
 * progress and secondaryProgress ids so a progress widget can find them.
 * createSeekbarThumbDrawable inflates a vector resource and then recolors named paths through
 * reflected platform members. After the first lookup, it keeps those Field and Method objects in
 * shared mutable fields. A parse failure yields null, and a reflection failure yields the drawable
 * without the remaining colors.
 */
package com.torviria.widget.vgearseekbar

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.Xml
import android.view.Gravity
import android.view.ViewGroup

import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.resmap.bridge.ContextBridge

import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object SeekBarGearDrawableUtil {

    /**
     * Read once at object initialisation and used by the version checks.
     * createGearDrawableWithBridge queries VReflectionUtils.isOverSeas() directly instead.
     */
    @JvmField
    val isOverSeas = VReflectionUtils.isOverSeas()

    /**
     * Path names in the thumb vector: the inner path receives a fill color and the other path a
     * stroke color.
     */
    const val SEEKBAR_THUMB_INNER_ROM13_5 = "SEEKBAR_THUMB_INNER_ROM13_5"
    const val SEEKBAR_THUMB_ROM13_5 = "SEEKBAR_THUMB_ROM13_5"

    init {
        VResUtils.dp2Px(6f)
        VResUtils.dp2Px(4f)
        VResUtils.dp2Px(3f)
        VResUtils.dp2Px(0f)
        VResUtils.dp2Px(4f)
        VResUtils.dp2Px(8f)
    }

    /**
     * 24dp converted to pixels once, when the object is initialised.
     */
    @JvmField
    val gearThumbSize = VResUtils.dp2Px(24f)

    /** Added to the maximum stretch to give the damping range of a stretch. */
    @JvmField
    val stretchDistanceOffset = VResUtils.dp2Px(8f)

    /** The stroke width field of GradientDrawable's state, looked up once; null where the platform lacks it. */
    @JvmField
    val STROKE_WIDTH_FIELD: Field? = try {
        // Any failure, whether the nested class or the field is missing, leaves the field null.
        // Access is enabled once here, so readers can use it directly.
        Class.forName("android.graphics.drawable.GradientDrawable\$GradientState").getDeclaredField("mStrokeWidth").also { it.isAccessible = true }
    } catch (e: Exception) {
        null
    }

    // 公开的工具方法，供外部调用
    @JvmStatic
    fun createGearDrawable(context: Context, backgroundColor: Int, progressColor: Int, secondaryColor: Int, gearWidth: Int, isRound: Boolean): LayerDrawable {
        // A width of zero or less falls back to the dimension resource.
        val finalGearWidth = gearWidth.takeIf { it > 0 } ?: context.resources
            .getDimensionPixelSize(R.dimen.seekbar_gear_width)

        // Half the width, used as the corner radius when isRound is set. Example: width 24 gives
        // radius 12, so the 24-pixel-high background layer gets semicircular ends.
        val finalGearHeight = finalGearWidth / 2

        val backgroundDrawable = createGradientDrawable(true, -1, -1, backgroundColor)
        val secondaryDrawable = createGradientDrawable(true, -1, -1, secondaryColor)
        val secondaryScaledDrawable = ScaleDrawable(secondaryDrawable, Gravity.LEFT, 1f, -1f)
        // The clip cuts the scaled drawable horizontally from the left according to the level it
        // receives.
        val secondaryClipDrawable = ClipDrawable(secondaryScaledDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)

        val progressDrawable = createGradientDrawable(true, -1, -1, progressColor).apply {
            if (isRound) {
                val radius = finalGearHeight.toFloat()
                backgroundDrawable.cornerRadius = radius
                secondaryDrawable.cornerRadius = radius
                cornerRadius = radius
            }
        }
        val progressScaledDrawable = ScaleDrawable(progressDrawable, Gravity.LEFT, 1f, -1f)
        val progressClipDrawable = ClipDrawable(progressScaledDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)

        // Progress is last, so it paints over the secondary layer.
        val layers = arrayOf(backgroundDrawable, secondaryClipDrawable, progressClipDrawable)

        return LayerDrawable(layers).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.secondaryProgress)
            setId(2, android.R.id.progress)

            // Only the background layer is centred and given an explicit height; the two progress
            // layers fill the whole bounds.
            setLayerGravity(0, Gravity.CENTER_VERTICAL)

            setLayerHeight(0, finalGearWidth)
        }
    }

    @JvmStatic
    fun createLayerDrawableFromDrawables(
        context: Context,
        backgroundDrawable: Drawable?,
        progressDrawable: Drawable?,
        secondaryDrawable: Drawable?,
        gearWidth: Int
    ): LayerDrawable? {

        // Background and progress are required. When secondaryDrawable is null, backgroundDrawable
        // is wrapped again as the secondary layer.
        if (backgroundDrawable == null || progressDrawable == null) {
            return null
        }

        val finalHeight = gearWidth.takeIf { it > 0 } ?: context.resources
            .getDimensionPixelSize(R.dimen.seekbar_gear_width)
        val finalCornerRadius = finalHeight / 2

        val progressScaledDrawable = ScaleDrawable(progressDrawable, Gravity.LEFT, 1f, -1f)
        val secondaryScaledDrawable = ScaleDrawable(secondaryDrawable ?: backgroundDrawable, Gravity.LEFT, 1f, -1f)

        // Here progress sits at index 1 and secondary at index 2, so the secondary layer paints
        // over progress.
        val layers = arrayOf(backgroundDrawable, progressScaledDrawable, secondaryScaledDrawable)

        return LayerDrawable(layers).apply {
            // 设置层ID
            setId(0, android.R.id.background)       // 背景
            setId(1, android.R.id.progress)         // 主进度
            setId(2, android.R.id.secondaryProgress)// 次进度

            setLayerGravity(0, Gravity.CENTER_VERTICAL)
            setLayerGravity(1, Gravity.CENTER_VERTICAL)
            setLayerGravity(2, Gravity.CENTER_VERTICAL)

            // All three layers share the same centred height, so they line up vertically whatever
            // the view height.
            setLayerHeight(0, finalHeight)
            setLayerHeight(1, finalHeight)
            setLayerHeight(2, finalHeight)
        }
    }

    @JvmStatic
    fun createGearDrawableWithBridge(contextBridge: ContextBridge, backgroundColor: Int, progressColor: Int, secondaryColor: Int, gearWidth: Int, isRound: Boolean): LayerDrawable {
        // The default width depends on the overseas flag. The bridge is then passed on as the
        // Context for the shared builder.
        val finalGearWidth = gearWidth.takeIf { it > 0 }
            ?: contextBridge.resources.getDimensionPixelSize(
                if (VReflectionUtils.isOverSeas()) R.dimen.seekbar_gear_width_vos5
                else R.dimen.seekbar_gear_width
            )
        return createGearDrawable(contextBridge, backgroundColor, progressColor, secondaryColor, finalGearWidth, isRound)
    }

    @JvmStatic
    fun createGradientDrawable(isRectangle: Boolean,
                                               width: Int,
                                               height: Int,
                                               color: Int): GradientDrawable {
        val shapeDrawable = GradientDrawable().apply {
            // Callers in this object pass -1 for both sizes, so their shapes are never given an
            // intrinsic size.
            if (width != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
                setSize(width, height)
            }
            if (isRectangle) {
                shape = GradientDrawable.RECTANGLE
                // A rectangle's radius is reset to 0 here; callers round it afterwards if needed.
                // Ovals ignore the radius.
                this.cornerRadius = 0f
            } else {
                shape = GradientDrawable.OVAL
            }
            setColor(color)
        }
        return shapeDrawable
    }

    @JvmStatic
    fun createStateListDrawable(defaultDrawable: Drawable?,
                                                pressDrawable:Drawable?,
                                                checkDrawable: Drawable?): StateListDrawable? {
        // Without a default drawable, no state list is built and the result is null.
        if (defaultDrawable == null) {
            return null
        }
        val stateListDrawable = StateListDrawable()
        // A state list uses the first entry that matches. Pressed is added before selected, so a
        // thumb that is both pressed and selected shows pressDrawable.
        pressDrawable?.let {
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), it)
        }
        checkDrawable?.let {
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), it)
        }
        // The empty state set matches every state, so it must be added last or it would hide the
        // other entries.
        stateListDrawable.addState(intArrayOf(), defaultDrawable)
        return stateListDrawable
    }

    @JvmStatic
    fun createRoundedDrawable(radius:Int, applicationContext: Context, drawable: Drawable?) : RoundedBitmapDrawable {
        val resource = applicationContext.resources
        var bitmap:Bitmap? = null
        drawable?.let {
            val intrinsicWidth = it.intrinsicWidth
            val intrinsicHeight = it.intrinsicHeight
            // Drawables without a positive intrinsic size, and a null drawable, leave bitmap null,
            // and that null goes to the factory as is.
            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                bitmap = Bitmap.createBitmap(
                    intrinsicWidth,
                    intrinsicHeight,
                    if (it.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
                )
                val canvas = try {
                    // setNightMode is not present on every platform, so it is looked up by reflection;
                    // any failure falls back to a plain canvas.
                    Canvas(bitmap!!).apply {
                        Canvas::class.java.getMethod("setNightMode", Int::class.javaPrimitiveType).invoke(this, 0)
                    }
                } catch (e: NoSuchMethodError) {
                    Canvas(bitmap!!)
                } catch (e: Exception) {
                    Canvas(bitmap!!)
                }
                // The caller's drawable has its bounds changed to its intrinsic size, because draw
                // paints into its current bounds.
                it.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                it.draw(canvas)
            }
        }
        return RoundedBitmapDrawableFactory.create(resource, bitmap).apply {
            // The radius is applied in pixels to the rendered bitmap.
            cornerRadius = radius.toFloat()
        }
    }

    /**
     * Reflection handles filled lazily by createSeekbarThumbDrawable and reused by every later
     * call.
     */
    @JvmField
    var vectorStateField: Field? = null
    @JvmField
    var vgTargetsMapField: Field? = null
    @JvmField
    var fillColorMethod: Method? = null
    @JvmField
    var strokeColorMethod: Method? = null

    @JvmStatic
    fun  createSeekbarThumbDrawable(context:Context, splitLineColor:Int, thumbColor:Int): SafeVectorDrawable? {
        var pressDrawableId = R.drawable.torviria_seekbar_thumb_normal_light_rom13_5
        val colorsMap =  HashMap<String, Int>()
        val strokeColorsMap =  HashMap<String, Int>()
        val defaultThumbColor = context.resources.getColor(R.color.torviria_seekbar_thumb_color_rom13_5)
        var pressVectorDrawable: SafeVectorDrawable? = null
        if (context is ContextBridge) {
            // For a ContextBridge, the resource id is remapped before parsing, so the bridged
            // resources are read.
            pressDrawableId = context.getResMapId(pressDrawableId)
        }
        // Int.MIN_VALUE means no thumb color was given, so the theme's default color is used
        // instead.
        if (thumbColor != Int.MIN_VALUE) {
            colorsMap[SEEKBAR_THUMB_INNER_ROM13_5] = thumbColor
        } else {
            colorsMap[SEEKBAR_THUMB_INNER_ROM13_5] = defaultThumbColor
        }
        strokeColorsMap[SEEKBAR_THUMB_ROM13_5] = splitLineColor
        val resource = context.resources
        val nightModeOff = SafeVectorDrawable.nightModeOff
        try {
            val parser: XmlPullParser
            parser = resource.getXml(pressDrawableId)
            val attrs = Xml.asAttributeSet(parser)
            var type: Int
            // Skips parser events until the first START_TAG (2) or END_DOCUMENT (1), so inflate
            // starts at the root element.
            while (parser.next().also { type = it } != 2 && type != 1) {
            }
            pressVectorDrawable = SafeVectorDrawable()
            pressVectorDrawable.inflate(resource, parser, attrs)
        } catch (e: XmlPullParserException) {
            // With a null drawable, the reflective read below throws and is caught, so the method
            // returns null.
            pressVectorDrawable = null
        } catch (e: IOException) {
            pressVectorDrawable = null
        }
        try {
            // Class lookups run on every call; only the Field and Method objects are kept between
            // calls.
            val vectorClass = Class.forName("android.graphics.drawable.VectorDrawable\$VectorDrawableState")
            val fullPathClass =
                Class.forName("android.graphics.drawable.VectorDrawable\$VFullPath")
            if (vectorStateField == null) {
                val vectorStateItem: Field = VectorDrawable::class.java.getDeclaredField("mVectorState")
                vectorStateItem.isAccessible = true
                vectorStateField = vectorStateItem
            }
            val vectorState: Any = vectorStateField!!.get(pressVectorDrawable)
            if (vgTargetsMapField == null) {
                val vgTargetsMapItem = vectorClass.getDeclaredField("mVGTargetsMap")
                vgTargetsMapItem.isAccessible = true
                vgTargetsMapField = vgTargetsMapItem
            }
            // Maps each path name in the vector to the object that paints it.
            val vgTargetsMap: ArrayMap<String, *> =
                vgTargetsMapField!!.get(vectorState) as ArrayMap<String, *>
            if (fillColorMethod == null) {
                fillColorMethod =
                    fullPathClass.getDeclaredMethod(
                        "setFillColor",
                        Integer.TYPE
                    ).also { it.isAccessible = true }
            }
            if (strokeColorMethod == null) {
                strokeColorMethod =
                    fullPathClass.getDeclaredMethod(
                        "setStrokeColor",
                        Integer.TYPE
                    ).also { it.isAccessible = true }
            }
            // Fill colors are applied before stroke colors. A name missing from the map gives a
            // null target, and the invoke that throws stops all remaining colors.
            for (path: String in colorsMap.keys) {
                val fillPathTarget = vgTargetsMap[path]
                fillColorMethod!!.invoke(fillPathTarget, colorsMap[path])
            }
            for (path: String in strokeColorsMap.keys) {
                val strokePathTarget = vgTargetsMap[path]
                strokeColorMethod!!.invoke(strokePathTarget, strokeColorsMap[path])
            }
        } catch (e: Exception) {
            // The error is only logged, and the drawable is returned with whatever colors were
            // already applied.
            VLogUtils.d("VSeekbarUtil_6.0.2.2", "fillSvgColor error:" + e.message)
        }
        return pressVectorDrawable
    }
    /**
     * 是否为新样式
     */
    @JvmStatic
    fun isGearStyleEnabled(context: Context): Boolean {
        // Example: overseas 6.5 gives true; domestic 15.0 gives false; domestic 15.5 gives true.
        return isOverseasRomAbove(6.0f, context) || (!isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 15.0f)
    }


    @JvmStatic
    fun isOverseasRomAbove(version: Float, context: Context): Boolean {
        // A strict comparison, so a device exactly at the given version gives false.
        return isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > version
    }




}
