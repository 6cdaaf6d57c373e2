/*
 * Provides static helpers on the companion of an abstract interpolator base. The helpers cover
 * router set-up that fills the RouteWarehouse indexes from generated classes and completes
 * postcards from them, availability checks and launches for intents described by JSON, native OCR
 * model copying, init and release, image header probing, paragraph binary searches, packed-long
 * text units and ranges, reflection, bundles and logging. Shared mutable state lives in the
 * companion fields, chiefly the router's appContext and autoRegistered and the OCR flags and class
 * name. Order matters in two places: initLogisticsCenter must run before completion so routes and
 * appContext exist, and initLocalOcr must run before releaseLocalOcr so the class that was
 * initialised is the one released. The output of parseIntentInfo feeds both isIntentAvailable and
 * launchIntent, which try candidates in the same order: parsed URI, then action, then component.
 */
package helper

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.PointerIcon
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.t_2
import androidx.compose.foundation.text.input.internal.IndexTransformationType
import androidx.compose.foundation.text.input.internal.WedgeAffinity
import androidx.compose.foundation.text.input.internal.n1_2
import androidx.compose.foundation.text.input.internal.o1_2
import androidx.compose.foundation.text.input.internal.p0_2
import androidx.compose.foundation.text.input.internal.s0_2
import androidx.compose.material.ripple.n_2
import androidx.compose.material3.carousel.m_2
import androidx.compose.material3.carousel.s_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.j
import androidx.compose.ui.modifier.i_2
import androidx.compose.ui.text.input.e0_2
import androidx.compose.ui.text.l0_2
import androidx.compose.ui.text.p_2
import androidx.transition.c0_2

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.enums.TypeKind
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.h_2
import com.bumptech.glide.load.resource.bitmap.u
import com.vivo.galvezo.GalveZo
import com.vivo.galvezo.listener.IAppDownloadCallback
import com.vivo.tipshelper.data.bean.IntentInfo
import com.vivo.tipshelper.util.common.SLog
import com.vivo.widget.hover.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URISyntaxException
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

import app.daltetra.AiLog
import app.daltetra.BlockingServiceConnection
import callback.ParagraphCallback
import color.ColorStateListInflater
import color.ComplexColorValue
import app.callback4.HttpRequester
import common.RangeUtils
import config.OcrSettings
import app.util.display.ThemeUiUtils
import app.format.TextHelper
import hover.debug.HoverEffectDebug
import image.option.ImageTypeParser
import interpolation.CubicInterpolator
import interpolation.LinearInterpolator
import interpolation.SingleValueInterpolator
import app.util2.LiveTextLog
import app.util2.LiveTextUtils2
import app.log.LogUtils
import mathutil.MathUtil
import ocr.OcrMode
import app.download.bridge.RandomNumCallback
import app.download.bridge.RandomNumParser
import app.download.bridge.RandomNumV2Callback
import pointcore.H5RequestTask
import app.task.Logger2
import app.util.TaskExecutor
import pointrequest.RequestParams
import point.task.PointHolder
import reflectlog.ReflectLog
import routescan.RouterMapScanner
import routing.AppVersionUtils
import strings.StringConcat
import unit.TextUnitInfo

import vivo.util.VLog

/**
 * Abstract base whose implementations, as the return type of createInterpolator shows, include
 * LinearInterpolator, SingleValueInterpolator and CubicInterpolator; the abstract members are the
 * position, slope, time-point and modifier-local queries those implementations supply.
 */
abstract class CommonUtils2 {

    abstract fun getModifierLocal(key: i_2<*>): Any?

    abstract fun getPosition(t: Double): Double

    abstract fun getPosition(t: Double, values: FloatArray)

    abstract fun getPosition(values: DoubleArray, t: Double)

    abstract fun getSlope(t: Double): Double

    abstract fun getSlope(values: DoubleArray, t: Double)

    abstract fun getTimePoints(): DoubleArray

    abstract fun containsModifierLocal(key: androidx.compose.ui.modifier.c_2<*>): Boolean

    companion object {

        /**
         * Set by initLogisticsCenter and handed to the route scanner and to each provider's init
         * in completion, so a completion run before initialisation gives providers a null context.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Stored by initLogisticsCenter alongside appContext.
         */
        @JvmField
        var executor: ThreadPoolExecutor? = null

        /**
         * Reset to false at the start of loadRouterMap and set true by registerRouteClass on the
         * first class that loads into a warehouse index; initLogisticsCenter skips the cache or
         * scan path while it is true.
         */
        @JvmField
        var autoRegistered = false

        /**
         * Process-wide flag that lets copyModelFromAssets wipe the model directory only the first
         * time a model file is missing; later missing models are copied next to the ones already
         * written.
         */
        @JvmField
        var modelDirCleared = false

        /**
         * Result of the last native InitOCR call in initLocalOcr, true only when it returned the
         * Int 0; releaseLocalOcr calls ReleaseOCR only while this is true.
         */
        @JvmField
        var localOcrSupported = false

        /**
         * Copies localOcrSupported after init, is cleared on any init failure or non-local mode,
         * and is cleared by releaseLocalOcr while localOcrSupported stays true.
         */
        @JvmField
        var ocrEnabled = false

        /**
         * Class used for InitOCR and ReleaseOCR; initLocalOcr replaces it on tablet products, so
         * releaseLocalOcr releases through the class the tablet path initialised.
         */
        @JvmField
        var ocrClassName: String = "com.example.vivo.VivoOCR"

        /**
         * Cached reflective handle for the hidden SystemProperties get(String, String), filled on
         * the first getSystemProperty call and reused afterwards.
         */
        @JvmField
        var systemPropertyGetter: Method? = null

        /**
         * Binary search that treats each paragraph as the half-open span [f, g) and needs the list
         * sorted by those fields with no overlaps. A y at or below 0 gives 0 and a y at or past
         * the last g gives lastIndex; a y in a gap between spans gives -(insertionPoint + 1). The
         * list must be non-empty, because last() throws NoSuchElementException.
         */
        @JvmStatic
        fun findParagraphByY(paragraphs: ArrayList<*>, y: Float): Int {
            if (y <= 0.0f) {
                return 0
            }
            if (y >= (paragraphs.last() as p_2).g) {
                return paragraphs.lastIndex
            }
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                // ushr 1 halves the sum as an unsigned value, so a large low + high can't turn the
                // midpoint negative.
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as p_2
                // comparison is 1 when the paragraph starts after y, -1 when it ends at or before
                // y, and 0 when y falls inside; the branches below then move low up, return, or
                // move high down.
                val comparison = if (paragraph.f > y) {
                    1
                } else if (paragraph.g <= y) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            // On a miss, low is the insertion point. Example: spans [0,10) and [20,30) with y = 15
            // first move low to 1, then high to 0, and return -2.
            return -(low + 1)
        }

        /**
         * Visits, in order, each paragraph from the one whose [b, c) holds l0_2.f(range) until the
         * first whose b is at or beyond l0_2.e(range), calling action only for paragraphs with b
         * != c so empty spans are skipped.
         */
        @JvmStatic
        fun forEachParagraphInRange(paragraphs: ArrayList<*>, range: Long, action: ParagraphCallback) {
            // Uses findParagraphByIndex, so l0_2.f(range) must fall inside some paragraph for the
            // start index to be non-negative.
            var index = findParagraphByIndex(l0_2.f(range), paragraphs)
            val size = paragraphs.size
            while (index < size) {
                val paragraph = paragraphs[index] as p_2
                // The b check comes before the empty-span check, so an empty paragraph at the
                // limit still ends the loop.
                if (paragraph.b >= l0_2.e(range)) {
                    break
                }
                if (paragraph.b != paragraph.c) {
                    action.invoke(paragraph)
                }
                index++
            }
        }

        /**
         * Reads a property through the hidden SystemProperties.get(String, String) by reflection;
         * any failure, whether a missing class or method, an invocation error or a bad cast of the
         * result, yields defaultValue instead of throwing.
         */
        @JvmStatic
        fun getSystemProperty(propName: String?, defaultValue: String?): String? {
            return try {
                // The lookup happens once; systemPropertyGetter keeps the Method so later calls
                // only pay for invoke.
                if (systemPropertyGetter == null) {
                    val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                    systemPropertyGetter = systemPropertiesClass.getMethod(
                        "get",
                        String::class.java,
                        String::class.java
                    )
                }
                // The receiver is null because get is static.
                systemPropertyGetter!!.invoke(null, propName, defaultValue) as String?
            } catch (e: Exception) {
                defaultValue
            }
        }

        /**
         * Creates an interpolator for the given mode: 0 builds a monotonic cubic spline, 2 a
         * single-value interpolator (also used when there is only one point) and any other
         * mode a linear interpolator.
         */
        @JvmStatic
        fun createInterpolator(
            mode: Int,
            xs: DoubleArray,
            ys: Array<DoubleArray>
        ): CommonUtils2 {
            var mode1 = mode
            // A single sample can't form a segment, so any mode is forced to the single-value case
            // here, before the mode checks.
            if (xs.size == 1) {
                mode1 = 2
            }
            var previous = 0.0
            if (mode1 != 0) {
                if (mode1 != 2) {
                    val linear = LinearInterpolator()
                    val dimensions = ys[0].size
                    linear.timePoints = xs
                    linear.values = ys
                    if (dimensions > 2) {
                        var index = 0
                        while (index < xs.size) {
                            val current = ys[index][0]
                            if (index > 0) {
                                Math.hypot(current - previous, current - previous)
                            }
                            index++
                            previous = current
                        }
                    }
                    return linear
                }
                // Only the first time and the first row are kept; rows after ys[0] are ignored.
                val single = SingleValueInterpolator()
                single.time = xs[0]
                single.value = ys[0]
                return single
            }
            // Cubic Hermite set-up: slopes are the secant of each interval, and tangents start as
            // the one-sided slope at each end and the mean of the neighbouring secants inside. xs
            // must be strictly increasing, because equal neighbours make dx zero and the slope
            // infinite or NaN.
            val cubic = CubicInterpolator()
            val count = xs.size
            val dimensions = ys[0].size
            val last = count - 1
            // slopes has one row per interval (count - 1) and tangents one row per sample, each
            // with a column per dimension taken from the size of ys[0].
            val slopes = Array(last) { DoubleArray(dimensions) }
            val tangents = Array(count) { DoubleArray(dimensions) }
            for (dimension in 0 until dimensions) {
                for (point in 0 until last) {
                    val next = point + 1
                    val dx = xs[next] - xs[point]
                    val slope = (ys[next][dimension] - ys[point][dimension]) / dx
                    slopes[point][dimension] = slope
                    if (point == 0) {
                        tangents[point][dimension] = slope
                    } else {
                        // Example with xs = [0, 1, 2] and one dimension ys = [0, 1, 1]: the slopes
                        // are 1 and 0, and the tangents start as 1, 0.5 and 0.
                        tangents[point][dimension] = (slopes[point - 1][dimension] + slope) * 0.5
                    }
                }
                // The last sample has no interval to its right, so it takes the final secant.
                tangents[last][dimension] = slopes[count - 2][dimension]
            }
            // The second pass walks intervals left to right; it can lower tangents[point + 1],
            // which the next interval then reads as its alpha.
            for (point in 0 until last) {
                for (dimension in 0 until dimensions) {
                    val slope = slopes[point][dimension]
                    // A flat interval forces both end tangents to zero so the curve stays level
                    // between equal values; in the example, interval 1 turns the tangents into 1,
                    // 0 and 0.
                    if (slope == 0.0) {
                        tangents[point][dimension] = 0.0
                        tangents[point + 1][dimension] = 0.0
                    } else {
                        // alpha and beta are the two end tangents divided by the interval's
                        // secant.
                        val alpha = tangents[point][dimension] / slope
                        val next = point + 1
                        val beta = tangents[next][dimension] / slope
                        val magnitude = Math.hypot(alpha, beta)
                        // Limit the tangents so the spline stays monotonic
                        if (magnitude > 9.0) {
                            // The scale 3 / magnitude shrinks the pair so that hypot(alpha, beta)
                            // becomes 3, then converts back to tangents. Example: alpha = beta =
                            // 10 gives a magnitude of about 14.14 and a scale of about 0.212, so
                            // both tangents become about 2.12 times the slope.
                            val scale = 3.0 / magnitude
                            tangents[point][dimension] = alpha * scale * slopes[point][dimension]
                            tangents[next][dimension] = scale * beta * slopes[point][dimension]
                        }
                    }
                }
            }
            // The cubic object keeps xs, ys and the adjusted tangents; slopes is only scratch
            // space.
            cubic.timePoints = xs
            cubic.values = ys
            cubic.tangents = tangents
            return cubic
        }

        /**
         * Binds to the advertising ID service, sends one transaction carrying the service's
         * interface token, reads the reply's exception and string, and unbinds. It must run off
         * the main thread, which is checked first.
         */
        @JvmStatic
        fun queryAdvertisingId(context: Context) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Cannot be called from the main thread")
            }
            // When the package named here isn't installed, getPackageInfo throws and the method
            // returns before any bind.
            try {
                context.packageManager.getPackageInfo("com.android.vending", 0)
            } catch (e: Exception) {
                return
            }
            val connection = BlockingServiceConnection()
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            // A false return from bindService skips the whole exchange, and unbindService is then
            // not called because nothing was bound.
            if (context.bindService(intent, connection, 1)) {
                try {
                    val binder = connection.takeBinder()
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                        // readException rethrows a remote failure recorded in the reply, which the
                        // outer catch logs; the inner finally recycles both parcels either way.
                        binder.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } catch (e: Exception) {
                    AiLog.log("AdvertisingIdClient", "on bindService error: $e")
                } finally {
                    // Unbinding sits in finally so the connection is released even when takeBinder
                    // or the transaction throws.
                    context.unbindService(connection)
                }
            }
        }

        /**
         * Returns the index of the plain column name when it exists; otherwise it retries with the
         * name wrapped in backticks, and getColumnIndexOrThrow raises IllegalArgumentException if
         * that is missing too.
         */
        @JvmStatic
        fun getColumnIndex(cursor: Cursor, name: String): Int {
            val columnIndex = cursor.getColumnIndex(name)
            if (columnIndex >= 0) {
                return columnIndex
            }
            return cursor.getColumnIndexOrThrow("`$name`")
        }

        /**
         * Walks from cls up through its superclasses, using getDeclaredMethod so private and
         * protected methods match, and returns the first exact signature found. The search stops
         * before Object, so a method declared only on Object gives null, as does a name missing
         * everywhere.
         */
        @JvmStatic
        fun findDeclaredMethod(cls: Class<*>, name: String, paramTypes: Array<Class<*>>): Method? {
            var superClass: Class<*>? = cls
            while (superClass != Any::class.java) {
                try {
                    return superClass!!.getDeclaredMethod(name, *paramTypes)
                } catch (e: Exception) {
                    superClass = superClass!!.superclass
                }
            }
            return null
        }

        /**
         * Fetches the element stored under j.s in the coroutine context and casts it to c1_2; an
         * absent element throws IllegalStateException with the message below.
         */
        @JvmStatic
        fun getMonotonicFrameClock(context: CoroutineContext): c1_2 {
            val clock = context[j.s] as c1_2?
            if (clock == null) {
                throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
            }
            return clock
        }

        /**
         * Reads the value at index 1 of array only when the XML element carries a tint attribute
         * in the android namespace; otherwise it returns null. A colour-typed value becomes a
         * single-colour list, any other value is inflated with theme as a colour state list
         * resource, and an inflation failure is logged and gives null.
         */
        @JvmStatic
        fun getNamedTintColorStateList(
            array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?
        ): ColorStateList? {
            if (hasAndroidAttribute(parser, "tint")) {
                val value = TypedValue()
                array.getValue(1, value)
                val type = value.type
                // Type 2 is refused with UnsupportedOperationException, whose message reports that
                // the attribute could not be resolved.
                if (type == 2) {
                    throw UnsupportedOperationException("Failed to resolve attribute at index 1: $value")
                }
                // Types 28 to 31 carry the colour directly in value.data.
                if (type >= 28 && type <= 31) {
                    return ColorStateList.valueOf(value.data)
                }
                val resources = array.resources
                // A resource id of 0 makes getXml throw, and the catch below turns that into a
                // null result.
                val resourceId = array.getResourceId(1, 0)
                val typedValueCache = ColorStateListInflater.typedValueCache
                var list: ColorStateList? = null
                try {
                    list = ColorStateListInflater.inflate(resources, resources.getXml(resourceId), theme)
                } catch (e: Exception) {
                    Log.e("CSLCompat", "Failed to inflate ColorStateList.", e)
                }
                return list
            }
            return null
        }

        /**
         * Uses the same attribute gate as the tint lookup but for any attribute name and index. A
         * direct colour gives ComplexColorValue(null, null, colour), and any other value is
         * inflated with theme. A missing attribute, an inflation exception or a null inflation all
         * fall through to ComplexColorValue(null, null, 0).
         */
        @JvmStatic
        fun getNamedComplexColor(
            array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?, attrName: String, index: Int
        ): ComplexColorValue {
            if (hasAndroidAttribute(parser, attrName)) {
                val value = TypedValue()
                array.getValue(index, value)
                val type = value.type
                if (type >= 28 && type <= 31) {
                    return ComplexColorValue(null, null, value.data)
                }
                val resources = array.resources
                val resourceId = array.getResourceId(index, 0)
                val complexColor: ComplexColorValue? = try {
                    ComplexColorValue.inflate(resources, resourceId, theme)
                } catch (e: Exception) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e)
                    null
                }
                if (complexColor != null) {
                    return complexColor
                }
            }
            return ComplexColorValue(null, null, 0)
        }

        /**
         * Returns null when the attribute is absent from the XML even if array holds a value at
         * index: the parser decides presence, and array supplies the resolved string.
         */
        @JvmStatic
        fun getNamedString(array: TypedArray, parser: XmlPullParser, attrName: String, index: Int): String? {
            if (!hasAndroidAttribute(parser, attrName)) {
                return null
            }
            return array.getString(index)
        }

        /**
         * Offers the same stream to each ImageTypeParser in list order and returns the first
         * result other than -1; a null stream, an empty list or no parser answering gives -1.
         * Elements are cast from the raw list, so an element that isn't an ImageTypeParser throws
         * ClassCastException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(parsers: List<*>, stream: InputStream?, arrayPool: h_2): Int {
            if (stream == null) {
                return -1
            }
            var input: InputStream = stream
            // mark and reset are needed to rewind between parsers, so a stream without mark
            // support is wrapped with u, using arrayPool, before marking.
            if (!input.markSupported()) {
                input = u(input, arrayPool)
            }
            // The mark limit is 5242880 bytes (5 MiB); a parser that reads further than that can
            // invalidate the mark, and reset would then throw IOException.
            input.mark(5242880)
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as ImageTypeParser
                val orientation: Int
                try {
                    orientation = parser.getOrientation(input, arrayPool)
                } catch (e: Throwable) {
                    // Rewinds before rethrowing so the caller gets the stream back at the marked
                    // start even when a parser fails.
                    input.reset()
                    throw e
                }
                if (orientation != -1) {
                    input.reset()
                    return orientation
                }
                // Reset after each miss so the next parser reads from the same first byte.
                input.reset()
            }
            return -1
        }

        /**
         * Extension on s_2 that returns a scroll position for the item at index out of itemCount,
         * or 0 when l is false. The default is startKeyline.c minus half of a(), rounded. An index
         * among the first items is re-based on a keyline from b, and an index among the last items
         * on a keyline from c. When both ranges hold the index, the c-based value wins because it
         * is assigned last.
         */
        @JvmStatic
        fun s_2.getCarouselItemPosition(index: Int, itemCount: Int): Int {
            if (!this.l) {
                return 0
            }
            val keylineList = this.a
            var startKeylineIndex = keylineList.w - keylineList.v
            var visibleItemsBeforeStart = this.b.size + startKeylineIndex
            val visibleItemsAfterStart = this.c.size + startKeylineIndex
            val startKeyline = keylineList.d()
            var position = MathUtil.roundToInt(startKeyline.c - this.a() / 2.0f)

            // Items before the start keyline use the matching keyline of the start steps
            if (index < visibleItemsBeforeStart) {
                // The count is decremented before use. With b.size = 3 and startKeylineIndex = 1,
                // visibleItemsBeforeStart is 4 and then 3, so index 0 gives stepIndex 3, which is
                // clamped to entry 2 of b, and index 2 gives step 1.
                visibleItemsBeforeStart--
                val stepIndex = max(0, visibleItemsBeforeStart - index)
                val matchingOffsetKeyline = (this.b[min(this.b.size - 1, stepIndex)] as m_2).d()
                position = MathUtil.roundToInt(matchingOffsetKeyline.c - this.a() / 2.0f)
            }

            // Items near the end use the matching keyline of the end steps
            if (itemCount > ++startKeylineIndex && index >= itemCount - visibleItemsAfterStart) {
                // The ++startKeylineIndex in the condition increments before the comparison, so
                // itemCount must exceed w - v + 1. Example: c.size = 3 and startKeylineIndex = 1
                // give visibleItemsAfterStart = 4; with itemCount 10, indices 6 to 9 take steps 0
                // to 3, and step 3 is clamped to 2.
                val stepIndex = max(0, index - itemCount + visibleItemsAfterStart)
                val matchingOffsetKeyline = (this.c[min(this.c.size - 1, stepIndex)] as m_2).d()
                position = MathUtil.roundToInt(matchingOffsetKeyline.c - this.a() / 2.0f)
            }
            return position
        }

        /**
         * Both sp helpers pack the value with unit type 1 shl 32 (4294967296), so bit 32 marks the
         * unit and the low 32 bits hold the float's bits; 16.0 gives 0x1_4180_0000.
         */
        @JvmStatic
        fun doubleToSp(value: Double): Long {
            return packTextUnit(value.toFloat(), 4294967296L)
        }

        /**
         * Converts through Float, so an Int above 2^24 in magnitude can be rounded to a nearby
         * representable value.
         */
        @JvmStatic
        fun intToSp(value: Int): Long {
            return packTextUnit(value.toFloat(), 4294967296L)
        }

        /**
         * Runs the same probing loop as getOrientation, but a parser's answer counts only when it
         * isn't ImageType.UNKNOWN; UNKNOWN is returned for a null stream, an empty list or no
         * match.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getType(parsers: List<*>, stream: InputStream?, arrayPool: h_2): ImageHeaderParser.ImageType {
            if (stream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            var input: InputStream = stream
            if (!input.markSupported()) {
                input = u(input, arrayPool)
            }
            input.mark(5242880)
            val size = parsers.size
            for (i in 0 until size) {
                val parser = parsers[i] as ImageTypeParser
                val type: ImageHeaderParser.ImageType
                val unknown: ImageHeaderParser.ImageType
                try {
                    type = parser.getType(input)
                    unknown = ImageHeaderParser.ImageType.UNKNOWN
                } catch (e: Throwable) {
                    input.reset()
                    throw e
                }
                if (type != unknown) {
                    input.reset()
                    return type
                }
                input.reset()
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        /**
         * A presence test only: it is true when the element has the attribute in the android
         * resource namespace, whatever its value.
         */
        @JvmStatic
        fun hasAndroidAttribute(parser: XmlPullParser, attrName: String?): Boolean {
            return parser.getAttributeValue(
                "http://schemas.android.com/apk/res/android",
                attrName
            ) != null
        }

        /**
         * Null messages are dropped, and tag is appended to a fixed prefix, so tag "Http" logs as
         * " --> NETWORK_SDK_LOG_Http"; logD and logE follow the same rule.
         */
        @JvmStatic
        fun logI(tag: String, msg: String?) {
            if (msg != null) {
                VLog.i(" --> NETWORK_SDK_LOG_$tag", msg)
            }
        }

        /**
         * Extracts a 5-bit slice of index starting at bit shift, giving a value from 0 to 31.
         * Example: index 1000 with shift 5 gives 1000 shr 5 = 31 and 31 and 0x1f = 31, while shift
         * 0 gives 1000 and 31 = 8.
         */
        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            return (index shr shift) and 0x1f
        }

        /**
         * Maps a JSON object onto IntentInfo; null, empty or unparsable text gives null. optString
         * turns each absent string field into an empty string rather than null, and optInt
         * defaults absent numbers to 0, so a missing jumpType becomes type "0" and a missing
         * jumpApp leaves isAvailable false.
         */
        @JvmStatic
        fun parseIntentInfo(intentInfoString: String?): IntentInfo? {
            return if (TextUtils.isEmpty(intentInfoString)) {
                null
            } else {
                try {
                    val jSONObject = JSONObject(intentInfoString!!)
                    val intentInfo = IntentInfo()
                    intentInfo.action = jSONObject.optString("intentAction")
                    intentInfo.category = jSONObject.optString("intentCategory")
                    intentInfo.packageName = jSONObject.optString("jumpPackage")
                    intentInfo.componentName = jSONObject.optString("jumpPage")
                    intentInfo.permission = jSONObject.optString("jumpPermission")
                    intentInfo.intentUri = jSONObject.optString("intentExtra")
                    // Only the number 1 sets isAvailable; 0, 2 or a non-numeric value all leave it
                    // false.
                    intentInfo.isAvailable = jSONObject.optInt("jumpApp") == 1
                    intentInfo.type = jSONObject.optInt("jumpType").toString()
                    intentInfo
                } catch (e: Exception) {
                    null
                }
            }
        }

        /**
         * Fills the route warehouse indexes, first from the hard-coded class list in loadRouterMap
         * and, only if none of those registered, from a cached or freshly scanned set of generated
         * class names. It shares the companion lock with completion and addRouteGroupDynamic. Any
         * exception is rethrown as HandlerException carrying the original message.
         */
        @JvmStatic
        @Synchronized
        fun initLogisticsCenter(context: Context, threadPoolExecutor: ThreadPoolExecutor?) {
            appContext = context
            executor = threadPoolExecutor
            try {
                var startTime = System.currentTimeMillis()
                // loadRouterMap resets autoRegistered and sets it back to true when any listed
                // class loads, which decides the branch below.
                loadRouterMap()
                if (autoRegistered) {
                    ARouter.logger.info("ARouter::", "Load router map by arouter-auto-register plugin.")
                } else {
                    val routerMap: Set<String>
                    // The cache is used only in non-debug builds when AppVersionUtils reports no
                    // new version; debug builds and new versions rescan and rewrite the cache.
                    if (!ARouter.debuggable() && !AppVersionUtils.isNewVersion(context)) {
                        ARouter.logger.info("ARouter::", "Load router map from cache.")
                        // Copied into a new HashSet because the set returned by getStringSet must
                        // not be modified.
                        routerMap = HashSet<String>(
                            context.getSharedPreferences("SP_AROUTER_CACHE", 0)
                                .getStringSet("ROUTER_MAP", HashSet<String>())!!
                        )
                    } else {
                        ARouter.logger.info("ARouter::", "Run with debug mode or new install, rebuild router map.")
                        routerMap = RouterMapScanner.scan(appContext)
                        // An empty scan result isn't written to the cache, but the version is
                        // still recorded below.
                        if (!routerMap.isEmpty()) {
                            context.getSharedPreferences("SP_AROUTER_CACHE", 0).edit()
                                .putStringSet("ROUTER_MAP", routerMap).apply()
                        }
                        AppVersionUtils.updateVersion(context)
                    }
                    ARouter.logger.info(
                        "ARouter::",
                        "Find router map finished, map size = " + routerMap.size + ", cost " +
                            (System.currentTimeMillis() - startTime) + " ms."
                    )
                    startTime = System.currentTimeMillis()
                    // Classes are matched by name prefix, and a name matching none of the three
                    // prefixes is skipped. A class that can't be loaded or built throws, ending
                    // the whole init through the HandlerException below.
                    for (className in routerMap) {
                        if (className.startsWith("com.alibaba.android.arouter.routes.ARouter\$\$Root")) {
                            (Class.forName(className).getConstructor().newInstance() as IRouteRoot)
                                .loadInto(RouteWarehouse.groupsIndex)
                            continue
                        }
                        if (className.startsWith("com.alibaba.android.arouter.routes.ARouter\$\$Interceptors")) {
                            (Class.forName(className).getConstructor().newInstance() as IInterceptorGroup)
                                .loadInto(RouteWarehouse.interceptorsIndex)
                            continue
                        }
                        if (className.startsWith("com.alibaba.android.arouter.routes.ARouter\$\$Providers")) {
                            (Class.forName(className).getConstructor().newInstance() as IProviderGroup)
                                .loadInto(RouteWarehouse.providersIndex)
                        }
                    }
                }
                ARouter.logger.info(
                    "ARouter::",
                    "Load root element finished, cost " + (System.currentTimeMillis() - startTime) + " ms."
                )
                val groupsIndex = RouteWarehouse.groupsIndex
                // An empty groups index is only logged; init still completes, but later completion
                // calls can't find any group to load.
                if (groupsIndex.size == 0) {
                    ARouter.logger.error("ARouter::", "No mapping files were found, check your configuration please!")
                }
                if (ARouter.debuggable()) {
                    ARouter.logger.debug(
                        "ARouter::",
                        String.format(
                            Locale.getDefault(),
                            "LogisticsCenter has already been loaded, GroupIndex[%d], InterceptorIndex[%d], ProviderIndex[%d]",
                            groupsIndex.size,
                            RouteWarehouse.interceptorsIndex.size,
                            RouteWarehouse.providersIndex.size
                        )
                    )
                }
            } catch (e: Exception) {
                throw HandlerException("ARouter::ARouter init logistics center exception! [" + e.message + "]")
            }
        }

        /**
         * Decides whether an IntentInfo can be acted on for type "0" (activity), "1" (broadcast),
         * "2" (service) or "3" (card support check); a null context or any other type gives false.
         * intentInfo must be non-null whenever context is present, because it is dereferenced with
         * !!.
         */
        @JvmStatic
        fun isIntentAvailable(context: Context?, intentInfo: IntentInfo?, type: String?): Boolean {
            var available = false
            if (context != null) {
                // A non-empty permission must be granted to this app's own package, with
                // checkPermission returning 0; otherwise the answer is false before any type
                // check.
                val permission = intentInfo!!.permission
                if (!TextUtils.isEmpty(permission)) {
                    val hasPermission = context.packageManager.checkPermission(permission!!, context.packageName) == 0
                    SLog.i("IntentUtils", "permission:$permission   check:$hasPermission")
                    if (!hasPermission) {
                        return available
                    }
                }

                when (type) {
                    "0" -> { // Activity
                        // This fixed action and package pair is reported unavailable for
                        // activities.
                        if (TextUtils.equals(intentInfo.action, "com.vivo.Tips.EDIT") &&
                            TextUtils.equals(intentInfo.packageName, "com.vivo.gallery")
                        ) {
                            TextUtils.isEmpty(intentInfo.fileUri)
                            return false
                        }
                        // Without isAvailable set, the activity case leaves available false.
                        if (intentInfo.isAvailable) {
                            val action = intentInfo.action
                            val category = intentInfo.category
                            val pkg = intentInfo.packageName
                            val componentName = intentInfo.componentName
                            val intentUri = intentInfo.intentUri

                            // Candidates are tried in order: the intent parsed from intentUri,
                            // then one built from action, category and package, then one built
                            // from package and component. c0_2.p decides each, and the first one
                            // it accepts makes the result true.
                            var found = false
                            if (intentUri != null && intentUri != "") {
                                try {
                                    // parseIntentUri strips the selector and the URI grant flags
                                    // before the check; trim drops leading and trailing characters
                                    // at or below the space code point.
                                    val intent = parseIntentUri(intentUri.trim { it <= ' ' })
                                    if (intent != null && c0_2.p(context, intent)) {
                                        SLog.v("ExperienceUtils", "intentForUri is Avaliable")
                                        found = true
                                    }
                                } catch (e: URISyntaxException) {
                                    // A malformed URI is only logged, and the action and component
                                    // candidates are still tried.
                                    SLog.e("ExperienceUtils", "e = ${e.message}")
                                }
                            }
                            if (!found) {
                                val intentForAction = Intent()
                                if (action != null && action != "") {
                                    intentForAction.action = action
                                }
                                if (category != null && category != "") {
                                    intentForAction.addCategory(category)
                                }
                                if (pkg != null && pkg != "") {
                                    intentForAction.setPackage(pkg)
                                }
                                val message: String
                                // An empty action skips the action candidate entirely rather than
                                // testing an intent that has no action.
                                if (action != null && action != "" && c0_2.p(context, intentForAction)) {
                                    message = "intentForAction is Avaliable"
                                } else {
                                    val intentForComponent = Intent()
                                    if (pkg != null && pkg != "") {
                                        intentForComponent.setPackage(pkg)
                                    }
                                    // The component is set only when both package and component
                                    // name are non-empty; otherwise the checked intent carries
                                    // just the package, or nothing.
                                    if (componentName != null && componentName != "" && pkg != null && pkg != "") {
                                        intentForComponent.component = ComponentName(pkg, componentName)
                                    }
                                    if (!c0_2.p(context, intentForComponent)) {
                                        return available
                                    }
                                    message = "intentForComponent is Avaliable"
                                }
                                SLog.v("ExperienceUtils", message)
                            }
                            available = true
                        }
                    }
                    "1" -> { // Broadcast
                        // Broadcast candidates are checked with c0_2.u, the parsed URI intent
                        // first and then action plus package. When the action check fails, the
                        // result is still true if the package equals the fixed package string that
                        // launchIntent also uses for this case.
                        if (intentInfo.isAvailable) {
                            val action = intentInfo.action
                            val pkg = intentInfo.packageName
                            intentInfo.componentName
                            val intentUri = intentInfo.intentUri

                            var found = false
                            if (intentUri != null && intentUri != "") {
                                try {
                                    val intent = parseIntentUri(intentUri.trim { it <= ' ' })
                                    if (intent != null && c0_2.u(context, intent)) {
                                        SLog.v("ExperienceUtils", "Uri is Avaliable")
                                        found = true
                                    }
                                } catch (e: URISyntaxException) {
                                    SLog.e("ExperienceUtils", "e = ${e.message}")
                                }
                            }
                            if (!found) {
                                val intentForAction = Intent()
                                if (action != null && action != "") {
                                    intentForAction.action = action
                                }
                                if (pkg != null && pkg != "") {
                                    intentForAction.setPackage(pkg)
                                }
                                if (action != null && action != "" && c0_2.u(context, intentForAction)) {
                                    SLog.v("ExperienceUtils", "Action is Avaliable")
                                } else if (!TextUtils.equals("com.vivo.Tips", pkg)) {
                                    return available
                                }
                            }
                            available = true
                        }
                    }
                    "2" -> { // Service
                        // Service candidates follow the activity order without a category: URI
                        // intent, then action plus package, then package plus component, each
                        // checked with c0_2.y.
                        if (intentInfo.isAvailable) {
                            val action = intentInfo.action
                            val pkg = intentInfo.packageName
                            val componentName = intentInfo.componentName
                            val intentUri = intentInfo.intentUri

                            var found = false
                            if (intentUri != null && intentUri != "") {
                                try {
                                    val intent = parseIntentUri(intentUri.trim { it <= ' ' })
                                    if (intent != null && c0_2.y(context, intent)) {
                                        SLog.v("ExperienceUtils", "intentServiceForUri is Avaliable")
                                        found = true
                                    }
                                } catch (e: URISyntaxException) {
                                    SLog.e("ExperienceUtils", "e = ${e.message}")
                                }
                            }
                            if (!found) {
                                val intentForAction = Intent()
                                if (action != null && action != "") {
                                    intentForAction.action = action
                                }
                                if (pkg != null && pkg != "") {
                                    intentForAction.setPackage(pkg)
                                }
                                val message: String
                                if (action != null && action != "" && c0_2.y(context, intentForAction)) {
                                    message = "intentServiceForAction is Avaliable"
                                } else {
                                    val intentForComponent = Intent()
                                    if (pkg != null && pkg != "") {
                                        intentForComponent.setPackage(pkg)
                                    }
                                    if (componentName != null && componentName != "" && pkg != null && pkg != "") {
                                        intentForComponent.component = ComponentName(pkg, componentName)
                                    }
                                    if (!c0_2.y(context, intentForComponent)) {
                                        return available
                                    }
                                    message = "intentServiceForComponent is Avaliable"
                                }
                                SLog.v("ExperienceUtils", message)
                            }
                            available = true
                        }
                    }
                    "3" -> { // Mirafen
                        // Card support needs three things: a true support flag in the launcher
                        // package's metadata, a true card-locate flag in the card package's
                        // metadata, and the system setting read below, which counts as 1 when
                        // absent. Permission is the only IntentInfo field consulted; isAvailable
                        // is ignored for this type.
                        try {
                            val packageManager = context.packageManager
                            // 128 is PackageManager.GET_META_DATA. A missing launcher or mirafen
                            // package throws NameNotFoundException, which is caught below and
                            // gives false.
                            val applicationInfo = packageManager.getApplicationInfo("com.evmerel.launcher2", 128)
                            val launcherMetaData = applicationInfo?.metaData
                            val isLaucherSupport = if (applicationInfo != null && launcherMetaData != null) {
                                launcherMetaData.getBoolean("vivo.launcher.suport.moveto.mirafen")
                            } else {
                                false
                            }

                            val mirafenInfo = packageManager.getApplicationInfo("com.vivo.mirafen", 128)
                            val mirafenMetaData = mirafenInfo?.metaData
                            val isMirafenSupport = if (mirafenInfo != null && mirafenMetaData != null) {
                                mirafenMetaData.getBoolean("vivo.mirafen.support.cardlocate")
                            } else {
                                false
                            }

                            // A null content resolver leaves the result false even when both
                            // metadata flags are set.
                            if (context.contentResolver != null) {
                                val isMirafenEnable =
                                    Settings.System.getInt(context.contentResolver, "mirafen_enabled", 1) == 1
                                SLog.v("IntentUtils", "isLaucherSupport = $isLaucherSupport isMirafenSupport =$isMirafenSupport")
                                if (isLaucherSupport && isMirafenSupport && isMirafenEnable) {
                                    available = true
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure, including either package being missing, is logged and
                            // the result stays false.
                            SLog.e("IntentUtils", e.message)
                        }
                        return available
                    }
                    else -> return false
                }
            }
            return available
        }

        /**
         * Loads and initialises the native OCR engine when the settings select local OCR, choosing
         * model files and arguments by product type, hardware and platform, and records success in
         * localOcrSupported and ocrEnabled. Non-local mode and every caught failure clear both
         * flags.
         */
        @JvmStatic
        fun initLocalOcr(context: Context) {
            if (OcrSettings.getInstance().ocrType != OcrMode.LOCAL) {
                localOcrSupported = false
                ocrEnabled = false
                return
            }

            // There are two catches: Exception covers reflection and init errors, and Throwable
            // covers Errors such as UnsatisfiedLinkError from loadLibrary; both clear the flags
            // the same way.
            try {
                var initResult: Any?
                if (!LiveTextUtils2.isTabletProduct()) {
                    // Loading the class first makes a missing OCR class fail before the native
                    // libraries are loaded.
                    Class.forName(ocrClassName)
                    System.loadLibrary("ocr")
                    System.loadLibrary("vcap_core")
                    val platform = LiveTextUtils2.getProperty("ro.vivo.product.platform", "unknown")
                    LiveTextLog.debug("LocalOcrOperator", "initOCR info = $platform")

                    val hardware = Build.HARDWARE
                    // Regex.matches needs the whole string to match, so this branch runs only when
                    // HARDWARE is exactly "qcom", and the next one accepts "mt" followed only by
                    // digits, such as "mt1234". Hardware matching neither runs no init, so
                    // ocrEnabled below copies whatever localOcrSupported already held.
                    if (Regex("qcom").matches(hardware)) {
                        LiveTextLog.debug("LocalOcrOperator", "init Qualcomm")
                        // Only two platform values have a detection model; any other platform
                        // returns from the method at once, leaving both flags unchanged.
                        val detModel = when (platform) {
                            "SM8475" -> "det_model_qnn_8475_230506.bin"
                            "SM8550" -> "det_model_qnn_8550_230506.bin"
                            else -> return
                        }
                        LiveTextLog.debug("LocalOcrOperator", "initOCR modelName = $detModel")
                        val ocrClass = Class.forName(ocrClassName)
                        // The eight-parameter InitOCR takes the two copied model paths and six
                        // ints. copyModelFromAssets can return null, and that null is then passed
                        // on as a path.
                        initResult = LiveTextUtils2.invokeStaticMethod(
                            ocrClass, "InitOCR",
                            arrayOf<Class<*>>(
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!
                            ),
                            copyModelFromAssets(context, detModel),
                            copyModelFromAssets(context, "rec_model_fp16_230506.vaimlite"),
                            0, 1, 0, 2, 2, 1
                        )
                        // Success is an Int result of exactly 0; any other value, or a result that
                        // isn't an Int, marks local OCR unsupported.
                        localOcrSupported = initResult is Int && initResult == 0
                    } else if (Regex("mt[0-9]*").matches(hardware)) {
                        LiveTextLog.debug("LocalOcrOperator", "init MTK")
                        val ocrClass = Class.forName(ocrClassName)
                        initResult = LiveTextUtils2.invokeStaticMethod(
                            ocrClass, "InitOCR",
                            arrayOf<Class<*>>(
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!,
                                Int::class.javaPrimitiveType!!
                            ),
                            copyModelFromAssets(context, "det_model_mtk_dx2_230506.dla"),
                            copyModelFromAssets(context, "rec_model_fp16_230506.vaimlite"),
                            1, 1, 20, 3, 2, 1
                        )
                        localOcrSupported = initResult is Int && initResult == 0
                    }
                } else {
                    // Replacing ocrClassName here makes releaseLocalOcr release through the same
                    // tablet class.
                    ocrClassName = "com.vivo.aiocr.general.VivoOCRGeneral"
                    val ocrClass = Class.forName("com.vivo.aiocr.general.VivoOCRGeneral")
                    val det = copyModelFromAssets(context, "det_model_230506.vaimlite")
                    val rec = copyModelFromAssets(context, "rec_model_fp16_230506.vaimlite")
                    // The six-parameter tablet InitOCR also takes a cache file path under the app
                    // cache directory and a backend name string.
                    val cachePath = context.cacheDir.absolutePath + File.separator + "ocr_gpucache.bin"
                    initResult = LiveTextUtils2.invokeStaticMethod(
                        ocrClass, "InitOCR",
                        arrayOf<Class<*>>(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType!!,
                            Int::class.javaPrimitiveType!!
                        ),
                        det, rec, cachePath, "opencl", 3, 1
                    )
                    localOcrSupported = initResult is Int && initResult == 0
                }

                // ocrEnabled copies the result, so a failed init disables OCR.
                ocrEnabled = localOcrSupported
                LiveTextLog.debug("LocalOcrOperator", "init supportLocalOCR=$localOcrSupported")
            } catch (exception1: Exception) {
                localOcrSupported = false
                ocrEnabled = false
                LiveTextLog.debug("LocalOcrOperator", "init fail=$exception1")
            } catch (exception2: Throwable) {
                localOcrSupported = false
                ocrEnabled = false
                LiveTextLog.debug("LocalOcrOperator", "init fail=$exception2")
            }
        }

        /**
         * Parses an intent: URI with flags 0, then clears any selector and removes the four URI
         * permission grant flags, so an intent built from outside text can't carry a selector or
         * pass URI access grants on to its target. Bad input throws URISyntaxException, which
         * every caller in this class catches.
         */
        private fun parseIntentUri(uri: String): Intent {
            val intent = Intent.parseUri(uri, 0)
            intent.selector = null
            intent.removeFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )
            return intent
        }

        /**
         * Acts on an IntentInfo by type: "0" starts an activity, "1" sends a broadcast, "2" starts
         * a service and "3" broadcasts to or opens a card; any other type gives false. Each case
         * tries the parsed intentUri intent before the built ones and adds an extra naming the
         * fixed package string. Types "0" and "3" dereference intentInfo with !!.
         */
        @JvmStatic
        fun launchIntent(context: Context, intentInfo: IntentInfo?, type: String): Boolean {
            return when (type) {
                "0" -> { // Activity
                    // This is the same fixed action and package pair that isIntentAvailable
                    // rejects, and it returns false without launching anything.
                    if (TextUtils.equals(intentInfo!!.action, "com.vivo.Tips.EDIT") &&
                        TextUtils.equals(intentInfo.packageName, "com.vivo.gallery")
                    ) {
                        intentInfo.fileUri
                        return false
                    }

                    val action = intentInfo.action
                    val category = intentInfo.category
                    val pkg = intentInfo.packageName
                    val componentName = intentInfo.componentName
                    val intentUri = intentInfo.intentUri
                    ThemeUiUtils.isTabletDevice()

                    var intentForExtra: Intent? = null
                    try {
                        // A blank intentUri leaves intentForExtra null, and a malformed one is
                        // logged; both fall through to the built intents.
                        if (!TextUtils.isEmpty(intentUri)) {
                            intentForExtra = parseIntentUri(intentUri!!.trim { it <= ' ' })
                        }
                    } catch (var17: URISyntaxException) {
                        SLog.e("ExperienceUtils", "e = ${var17.message}")
                    }

                    var started = false
                    try {
                        val intentForAction = Intent()
                        if (action != null && action != "") {
                            intentForAction.action = action
                        }
                        if (category != null && category != "") {
                            intentForAction.addCategory(category)
                        }
                        if (pkg != null && pkg != "") {
                            intentForAction.setPackage(pkg)
                        }

                        // Launch order: the parsed intent when c0_2.p accepts it, else the action
                        // intent when c0_2.p accepts it and action is non-empty, else the
                        // component intent without any check. started holds the result of c0_2.B
                        // for whichever intent was chosen.
                        if (intentForExtra != null && c0_2.p(context, intentForExtra)) {
                            // The package from IntentInfo replaces any package that came with the
                            // parsed URI.
                            intentForExtra.putExtra("fromPkg", "com.vivo.Tips")
                            if (pkg != null && pkg != "") {
                                intentForExtra.setPackage(pkg)
                            }
                            intentForExtra.addFlags(268435456)
                            SLog.v("ExperienceUtils", "startActivity with intentForExtra")
                            started = c0_2.B(context, intentForExtra)
                        } else if (c0_2.p(context, intentForAction) && action != null && action != "") {
                            intentForAction.putExtra("fromPkg", "com.vivo.Tips")
                            intentForAction.addFlags(268435456)
                            SLog.v("ExperienceUtils", "startActivity with intentForAction")
                            started = c0_2.B(context, intentForAction)
                        } else {
                            val intentForComponent = Intent()
                            if (pkg != null && pkg != "") {
                                intentForComponent.setPackage(pkg)
                            }
                            if (componentName != null && componentName != "" && pkg != null && pkg != "") {
                                intentForComponent.component = ComponentName(pkg, componentName)
                            }
                            intentForComponent.putExtra("fromPkg", "com.vivo.Tips")
                            intentForComponent.addFlags(268435456)
                            SLog.v("ExperienceUtils", "startActivity with intentForComponent")
                            started = c0_2.B(context, intentForComponent)
                        }
                    } catch (var18: Exception) {
                        // Any exception is logged and started stays false, so the case returns
                        // false.
                        LogUtils.logException(var18, StringBuilder("e = "), "ExperienceUtils")
                    }

                    started
                }
                "1" -> { // Broadcast
                    if (intentInfo != null) {
                        val action = intentInfo.action
                        val pkg = intentInfo.packageName
                        intentInfo.componentName
                        val intentUri = intentInfo.intentUri

                        var intentForExtra: Intent? = null
                        try {
                            if (!TextUtils.isEmpty(intentUri)) {
                                intentForExtra = parseIntentUri(intentUri!!.trim { it <= ' ' })
                            }
                        } catch (var12: URISyntaxException) {
                            SLog.e("ExperienceUtils", "e = ${var12.message}")
                        }

                        try {
                            val intentForAction = Intent()
                            if (action != null && action != "") {
                                intentForAction.action = action
                            }
                            if (pkg != null && pkg != "") {
                                intentForAction.setPackage(pkg)
                            }

                            val message: String
                            // The parsed intent is sent when c0_2.u accepts it, or without that
                            // check when the package is the fixed package string. It gets a from
                            // extra and the package from IntentInfo.
                            if (intentForExtra != null &&
                                (c0_2.u(context, intentForExtra) || TextUtils.equals("com.vivo.Tips", pkg))
                            ) {
                                intentForExtra.putExtra("from", "com.vivo.Tips")
                                if (pkg != null && pkg != "") {
                                    intentForExtra.setPackage(pkg)
                                }
                                context.sendBroadcast(intentForExtra)
                                message = "intentForExtra"
                            } else {
                                if ((!c0_2.u(context, intentForAction) && !TextUtils.equals("com.vivo.Tips", pkg)) ||
                                    action == null || action == ""
                                ) {
                                    return true
                                }
                                intentForAction.putExtra("from", "com.vivo.Tips")
                                context.sendBroadcast(intentForAction)
                                message = " intentForAction"
                            }
                            SLog.v("ExperienceUtils", message)
                            // A completed send returns true; an exception from sendBroadcast is
                            // logged and the case ends with false.
                            return true
                        } catch (var13: Exception) {
                            LogUtils.logException(var13, StringBuilder("e = "), "ExperienceUtils")
                        }
                    }
                    false
                }
                "2" -> { // Service
                    if (intentInfo != null) {
                        val action = intentInfo.action
                        val pkg = intentInfo.packageName
                        val componentName = intentInfo.componentName
                        val intentUri = intentInfo.intentUri

                        var intentForExtra: Intent? = null
                        try {
                            if (!TextUtils.isEmpty(intentUri)) {
                                intentForExtra = parseIntentUri(intentUri!!.trim { it <= ' ' })
                            }
                        } catch (var12: URISyntaxException) {
                            SLog.e("ExperienceUtils", "e = ${var12.message}")
                        }

                        try {
                            val intentForAction = Intent()
                            if (action != null && action != "") {
                                intentForAction.action = action
                            }
                            if (pkg != null && pkg != "") {
                                intentForAction.setPackage(pkg)
                            }

                            val message: String
                            // Service order matches the activity case: the parsed intent if c0_2.y
                            // accepts it, the action intent if accepted and action is non-empty,
                            // else the component intent started unchecked. The ComponentName
                            // returned by startService isn't inspected, so true means no exception
                            // was thrown.
                            if (intentForExtra != null && c0_2.y(context, intentForExtra)) {
                                intentForExtra.putExtra("from", "com.vivo.Tips")
                                if (pkg != null && pkg != "") {
                                    intentForExtra.setPackage(pkg)
                                }
                                context.startService(intentForExtra)
                                message = "startService with intentForExtra"
                            } else if (c0_2.y(context, intentForAction) && action != null && action != "") {
                                intentForAction.putExtra("from", "com.vivo.Tips")
                                context.startService(intentForAction)
                                message = "startService with intentForAction"
                            } else {
                                val intentForComponent = Intent()
                                if (pkg != null && pkg != "") {
                                    intentForComponent.setPackage(pkg)
                                }
                                if (componentName != null && componentName != "" && pkg != null && pkg != "") {
                                    intentForComponent.component = ComponentName(pkg, componentName)
                                }
                                intentForComponent.putExtra("from", "com.vivo.Tips")
                                context.startService(intentForComponent)
                                message = "startService with intentForComponent"
                            }
                            SLog.v("ExperienceUtils", message)
                            return true
                        } catch (var14: SecurityException) {
                            SLog.e("ExperienceUtils", "e = ${var14.message}")
                        } catch (var15: Exception) {
                            LogUtils.logException(var15, StringBuilder("e = "), "ExperienceUtils")
                        }
                    }
                    false
                }
                "3" -> { // Card
                    // intentUri must parse; a blank or malformed URI gives false without touching
                    // the card provider.
                    val intentUri = intentInfo!!.intentUri
                    var intent: Intent?
                    try {
                        intent = if (!TextUtils.isEmpty(intentUri)) {
                            parseIntentUri(intentUri!!.trim { it <= ' ' })
                        } else {
                            null
                        }
                    } catch (var8: URISyntaxException) {
                        SLog.e("ExperienceUtils", "e = ${var8.message}")
                        intent = null
                    }

                    if (intent != null) {
                        // card_type defaults to -1 when absent, and that -1 is still used in the
                        // query and in the details URI.
                        val cardId = intent.getIntExtra("card_type", -1)
                        SLog.v("ExperienceUtils", "card id = $cardId")

                        val contentResolver = context.contentResolver
                        val uri = Uri.parse("content://com.vivo.mirafen/cards")
                        var cursor: Cursor? = null
                        var isMirafenCardIsExist: Boolean

                        // Any query failure counts as no card, and the cursor is closed in finally
                        // whether or not the query succeeded.
                        try {
                            cursor = contentResolver.query(
                                uri,
                                null,
                                "type=?",
                                arrayOf(cardId.toString()),
                                null
                            )
                            isMirafenCardIsExist = cursor != null && cursor.count > 0
                        } catch (var12: Exception) {
                            SLog.e("ExperienceUtils", "e = ${var12.message}")
                            isMirafenCardIsExist = false
                        } finally {
                            cursor?.close()
                        }

                        SLog.v("ExperienceUtils", "isMirafenCardIsExist = $isMirafenCardIsExist")
                        // An existing card receives the parsed intent as a broadcast. Otherwise
                        // the card's details page is opened through the mirafen package.
                        if (isMirafenCardIsExist) {
                            context.sendBroadcast(intent)
                            return true
                        }
                        // The card id is appended to a fixed details URI prefix, and the result is
                        // started with the card package set; a parse failure falls through to
                        // false.
                        val cardUri = StringConcat.concat("vivocard://details/", cardId)
                        try {
                            val cardIntent = Intent.parseUri(cardUri, 0)
                            cardIntent.setPackage("com.vivo.mirafen")
                            cardIntent.putExtra("come_from", "com.vivo.Tips")
                            return c0_2.B(context, cardIntent)
                        } catch (var10: URISyntaxException) {
                        }
                    }
                    false
                }
                else -> false
            }
        }

        /**
         * Finds a method by exact parameter types anywhere in the class chain of obj below Object,
         * makes it accessible and invokes it, discarding the result. A missing method does
         * nothing, and every exception from the call is swallowed, so callers get no signal of
         * failure.
         */
        @JvmStatic
        fun invokeMethodQuietly(obj: Any, methodName: String, paramTypes: Array<Class<*>>, args: Array<Any?>) {
            findDeclaredMethod(obj.javaClass, methodName, paramTypes)?.run {
                try {
                    isAccessible = true
                    invoke(obj, *args)
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Sends appId, opType and randomNum to JavaScript as one JSON string through
         * callback.callJs under the jsCallback name; a null callback sends nothing. A null
         * argument leaves its key out, since JSONObject.put with a null value removes the mapping.
         */
        @JvmStatic
        fun returnRandomNum(
            appId: String?, opType: String?, jsCallback: String?, randomNum: String?, callback: IAppDownloadCallback?
        ) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("appId", appId)
                jsonObject.put("opType", opType)
                jsonObject.put("randomNum", randomNum)
                callback?.callJs(jsCallback, jsonObject.toString())
            } catch (e: Exception) {
                Logger2.error("RandomNumHelper", "returnRandomNum error", e)
            }
        }

        /**
         * Calls a named method on target, deriving the parameter types from the runtime classes of
         * args and searching the class chain below Object. Boxed Int, Float, Double and Boolean
         * map to primitive types, so calling setAlpha with 0.5f looks up setAlpha(float). Other
         * arguments, including Long, Short, Byte and Char, keep their exact class and match only
         * parameters declared with that class. A null argument throws NullPointerException, and no
         * match throws AndroidRuntimeException.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun invokeReflectively(target: Any, methodName: String, vararg args: Any?): Any? {
            val paramTypes = args.map {
                when (it?.javaClass) {
                    Int::class.javaObjectType -> Int::class.javaPrimitiveType
                    Float::class.javaObjectType -> Float::class.javaPrimitiveType
                    Double::class.javaObjectType -> Double::class.javaPrimitiveType
                    Boolean::class.javaObjectType -> Boolean::class.javaPrimitiveType
                    else -> it!!.javaClass
                }
            }.toTypedArray()

            var c: Class<*>? = target.javaClass
            var method: Method? = null
            while (c != Any::class.java) {
                // A NoSuchMethodException from one class is ignored so the loop moves on to its
                // superclass.
                try {
                    method = c!!.getDeclaredMethod(methodName, *paramTypes)
                    if (method != null) {
                        break
                    }
                } catch (e: Exception) {
                }
                c = c!!.superclass
            }

            if (method == null) {
                throw AndroidRuntimeException("can not find method: $methodName")
            } else {
                method.isAccessible = true
                // Exceptions thrown by the called method arrive wrapped in the declared
                // InvocationTargetException.
                return method.invoke(target, *args)
            }
        }

        /**
         * Works like returnRandomNum, but bizInfo must be the text of a JSON object and is nested
         * as an object; invalid or null bizInfo throws inside the try, is logged, and no callback
         * is made.
         */
        @JvmStatic
        fun returnRandomNumV2(bizInfo: String?, jsCallback: String?, randomNum: String?, callback: IAppDownloadCallback?) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("bizInfo", JSONObject(bizInfo))
                jsonObject.put("randomNum", randomNum)
                callback?.callJs(jsCallback, jsonObject.toString())
            } catch (e: Exception) {
                Logger2.error("RandomNumHelper", "returnRandomNumV2 error", e)
            }
        }

        /**
         * Looks up the SystemProperties get overload whose parameter types equal the runtime
         * classes of args, so (String) and (String, String) calls match but a boxed number won't
         * match a primitive parameter. A null argument, a missing overload or any invocation error
         * is logged and gives null.
         */
        @JvmStatic
        fun invokeSystemPropertiesGet(vararg args: Any?): Any? {
            return try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val paramTypes = arrayOfNulls<Class<*>>(args.size)
                for (i in args.indices) {
                    paramTypes[i] = args[i]!!.javaClass
                }
                val method = systemPropertiesClass.getMethod("get", *paramTypes)
                method.isAccessible = true
                method.invoke(null, *args)
            } catch (e: Exception) {
                ReflectLog.error("RefUtils", "invokeStaticMethod " + e.message)
                null
            }
        }

        /**
         * Returns a new array two slots longer, with key and value placed at index and index + 1
         * and the later entries shifted right; index must be between 0 and array.size. Example:
         * [a, b] with index 1 gives [a, key, value, b].
         */
        @JvmStatic
        fun insertEntryAtIndex(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        }

        /**
         * Tests bits 32 to 39 of the packed value: a unit packed by doubleToSp or intToSp has bit
         * 32 set and is not unspecified, while a value with all of those bits clear is.
         */
        @JvmStatic
        fun isUnspecifiedTextUnit(packed: Long): Boolean {
            TextUnitInfo.unitTypes
            return (packed and 0xff00000000L) == 0L
        }

        /**
         * Reverses insertEntryAtIndex by dropping the two slots at index and index + 1, so [a,
         * key, value, b] with index 1 gives [a, b]; array must hold at least index + 2 entries.
         */
        @JvmStatic
        fun removeEntryAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        /**
         * Registers a fixed list of generated class names through registerRouteClass: Root entries
         * fill groupsIndex, Providers entries fill providersIndex, and the one Interceptors entry
         * fills interceptorsIndex. Each class loads on its own, and a missing one is logged and
         * skipped. Resetting autoRegistered first means its final value shows whether any class in
         * this list loaded.
         */
        @JvmStatic
        fun loadRouterMap() {
            autoRegistered = false
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizrichui")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizrichui")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizaigc")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizaigc")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizexternal")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizexternal")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$funcexternalability")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$funcexternalability")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizmine")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizmine")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizcomment")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizmakefont")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizmakefont")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizcommon")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizcommon")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$funccrop")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$funccrop")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$funcdownload")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$funcdownload")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizdiy")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizdiy")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$ixtavo")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$ixtavo")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$funcapply")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$funcapply")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$funcresManager")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$funcresManager")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$h5module")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$h5module")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizthemeEditer")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizthemeEditer")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizcommonui")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizcommonui")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizinternal")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizinternal")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizcuteui")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizcuteui")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$funcwallpaper")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$funcwallpaper")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizbehavior")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizbehavior")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizlivewallpaper")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizlivewallpaper")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizstaticwallpaper")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizstaticwallpaper")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$bizsettingentrance")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$bizsettingentrance")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$basecute")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$basecute")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Interceptors\$\$basemodule")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$basemodule")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$basemodule")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi")
            registerRouteClass("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi")
        }

        /**
         * Drops the single slot at index and shifts the later entries left, so [a, b, c] with
         * index 1 gives [a, c]; index must be below array.size.
         */
        @JvmStatic
        fun removeCellAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, 0, 0, index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        /**
         * Without a theme, values come from res alone and no theme or style is applied to them;
         * with a theme, no default style attribute or default style resource is applied.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            res: Resources, theme: Resources.Theme?, set: AttributeSet, attrs: IntArray
        ): TypedArray {
            return when (theme) {
                null -> res.obtainAttributes(set, attrs)
                else -> theme.obtainStyledAttributes(set, attrs, 0, 0)
            }
        }

        @JvmStatic
        @Synchronized
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Loads a route group's routes into RouteWarehouse.routes. The class registered under
         * groupName is instantiated and loaded, then removed from groupsIndex so it loads at most
         * once, and a supplied group object is loaded after that. Reflection errors propagate to
         * the caller.
         */
        fun addRouteGroupDynamic(groupName: String?, group: IRouteGroup?) {
            val groupsIndex = RouteWarehouse.groupsIndex
            if (groupsIndex.containsKey(groupName)) {
                (groupsIndex[groupName]!!.getConstructor().newInstance() as IRouteGroup).loadInto(RouteWarehouse.routes)
                groupsIndex.remove(groupName)
            }
            group?.loadInto(RouteWarehouse.routes)
        }

        /**
         * Splits the packed long q of item: Vertical returns its low 32 bits, and any other
         * orientation its high 32 bits. Example: q = (5 shl 32) or 7 gives 7 for Vertical and 5
         * for Horizontal.
         */
        @JvmStatic
        fun mainAxisComponent(item: androidx.compose.foundation.lazy.grid.j, orientation: Orientation): Int {
            return (if (orientation == Orientation.Vertical) (item as t_2).q and 0xffffffffL else (item as t_2).q shr 32).toInt()
        }

        /**
         * Compares two bundles only on their page and page-size extras, reading a missing value as
         * -1, and treats a null bundle as having neither. Example: null against a bundle with only
         * PAGE_SIZE 20 is false, and two nulls are true through the identity check.
         */
        @JvmStatic
        fun hasSamePaging(bundle: Bundle?, other: Bundle?): Boolean {
            if (bundle === other) {
                return true
            }
            if (bundle == null) {
                return other!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    other.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (other == null) {
                return bundle.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return bundle.getInt("android.media.browse.extra.PAGE", -1) ==
                other.getInt("android.media.browse.extra.PAGE", -1) &&
                bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                other.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        /**
         * Keeps only the low 32 bits of the float's bit pattern so sign extension from a negative
         * float can't spill into the unit bits, then ors in unitType, whose low 32 bits must be
         * clear.
         */
        @JvmStatic
        fun packTextUnit(value: Float, unitType: Long): Long {
            val packed = unitType or (value.toBits().toLong() and 0xffffffffL)
            TextUnitInfo.unitTypes
            return packed
        }

        /**
         * Builds a Bundle sized to the pair count and picks the put method from each value's
         * runtime type; an unsupported type throws IllegalArgumentException naming the type and
         * the key. Branch order matters: a class that is both Parcelable and Serializable is
         * stored as Parcelable, and object arrays are handled before the general Serializable
         * case.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.component1()
                val value = pair.component2()
                when (value) {
                    // A null value is stored as a null String under its key.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Object arrays are sorted by component type: Parcelable, then String,
                        // then CharSequence, then any Serializable type. String comes before
                        // CharSequence so that Array<String> uses putStringArray.
                        val componentType = value.javaClass.componentType!!
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> androidx.core.os.c_2.a(bundle, key, value)
                    is SizeF -> androidx.core.os.c_2.b(bundle, key, value)
                    else -> {
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        /**
         * Instantiates a class by name through its no-argument constructor and loads it into the
         * warehouse index of the first interface it implements, checked in the order IRouteRoot,
         * IProviderGroup, IInterceptorGroup. Names that c0_2.V accepts are skipped. A load or
         * construction failure is logged, not thrown, and leaves autoRegistered unchanged.
         */
        @JvmStatic
        fun registerRouteClass(className: String?) {
            if (!c0_2.V(className)) {
                try {
                    val instance = Class.forName(className).getConstructor().newInstance()
                    if (instance is IRouteRoot) {
                        if (!autoRegistered) {
                            autoRegistered = true
                        }
                        instance.loadInto(RouteWarehouse.groupsIndex)
                    } else if (instance is IProviderGroup) {
                        if (!autoRegistered) {
                            autoRegistered = true
                        }
                        instance.loadInto(RouteWarehouse.providersIndex)
                    } else if (instance is IInterceptorGroup) {
                        if (!autoRegistered) {
                            autoRegistered = true
                        }
                        instance.loadInto(RouteWarehouse.interceptorsIndex)
                    } else {
                        ARouter.logger.info(
                            "ARouter::",
                            "register failed, class name: " + className +
                                " should implements one of IRouteRoot/IProviderGroup/IInterceptorGroup."
                        )
                    }
                } catch (e: Exception) {
                    ARouter.logger.error("ARouter::", "register class error:$className", e)
                }
            }
        }

        /**
         * Opens url with a VIEW intent and returns the result of c0_2.B; a null url or any
         * exception gives false. When the text contains no "cFrom" anywhere, n_2.k is applied with
         * "&cFrom=" and the package name before parsing.
         */
        @JvmStatic
        fun openUri(context: Context, url: String?): Boolean {
            url?.apply {
                var fixUrl = this
                if (!fixUrl.contains("cFrom")) {
                    fixUrl = n_2.k(fixUrl, "&cFrom=", context.packageName)
                }
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(fixUrl))
                    if (context !is Activity) {
                        intent.addFlags(268435456)
                    }
                    return c0_2.B(context, intent)
                } catch (e: Exception) {
                    LogUtils.logException(e, StringBuilder("e = "), "ExperienceUtils")
                }
            }
            return false
        }

        /**
         * Calls the no-argument ReleaseOCR on the current ocrClassName only while
         * localOcrSupported is true, then clears ocrEnabled. localOcrSupported stays true, so a
         * repeated call releases again. Failures are rethrown unchanged.
         */
        @JvmStatic
        fun releaseLocalOcr() {
            try {
                if (localOcrSupported) {
                    val ocrClass = Class.forName(ocrClassName)
                    LiveTextUtils2.invokeStaticNoArg(ocrClass, "ReleaseOCR")
                    ocrEnabled = false
                    LiveTextLog.debug("LocalOcrOperator", "release ReleaseOCR")
                }
            } catch (exception1: Throwable) {
                throw exception1
            }
        }

        /**
         * Moves offset to the next or previous boundary of originalText and adjusts the result for
         * the field's transformation; a boundary of -1 keeps offset. The boundary is mapped
         * through the p0_2 in the state value, or becomes a one-point range when there is no
         * mapping, and textFieldState.e maps that range again. The l0_2.c results of the two
         * ranges select the transformation type.
         */
        @JvmStatic
        fun transformOffset(
            originalText: String, offset: Int, next: Boolean, textFieldState: o1_2
        ): Int {
            val offsetNext = if (next) {
                TextHelper.nextBoundary(offset, originalText)
            } else {
                TextHelper.prevBoundary(offset, originalText)
            }
            if (offsetNext == -1) {
                return offset
            }
            val stateHolder = textFieldState.d
            val stateValue = stateHolder?.value as n1_2?
            val mapping: p0_2? = stateValue?.b
            val mappedRange = if (mapping != null) {
                mapping.a(offsetNext, false)
            } else {
                RangeUtils.packRange(offsetNext, offsetNext)
            }
            val mappedThePreviousCharToo = textFieldState.e(mappedRange)
            val type = when {
                // Both true gives Untransformed, both false Replacement, only the first true
                // Insertion, and only the second true Deletion; Untransformed and Deletion return
                // offsetNext unchanged.
                l0_2.c(mappedRange) && l0_2.c(mappedThePreviousCharToo) -> {
                    IndexTransformationType.Untransformed
                }

                !l0_2.c(mappedRange) && !l0_2.c(mappedThePreviousCharToo) -> {
                    IndexTransformationType.Replacement
                }

                l0_2.c(mappedRange) && !l0_2.c(mappedThePreviousCharToo) -> {
                    IndexTransformationType.Insertion
                }

                else -> {
                    IndexTransformationType.Deletion
                }
            }
            return when (type) {
                IndexTransformationType.Untransformed,
                IndexTransformationType.Deletion -> {
                    offsetNext
                }

                // Replacement jumps over the whole replaced range: going forward takes its low 32
                // bits, and going back its high 32 bits. Example: the range (3 shl 32) or 7 gives
                // 7 going forward and 3 going back.
                IndexTransformationType.Replacement -> {
                    (if (next) mappedThePreviousCharToo and 0xffffffffL else mappedThePreviousCharToo shr 32).toInt()
                }

                // Insertion stores a wedge affinity in textFieldState.e. Going forward, landing on
                // the range's high half sets Start and moves to offsetNext; otherwise End is set
                // and offset stays. Going back mirrors this with the low half and End, so one call
                // can change only the affinity and leave the cursor where it was.
                IndexTransformationType.Insertion -> {
                    val wedgeAffinity = textFieldState.e
                    if (next) {
                        if (offsetNext == (mappedThePreviousCharToo shr 32).toInt()) {
                            wedgeAffinity.value = s0_2(WedgeAffinity.Start)
                            offsetNext
                        } else {
                            wedgeAffinity.value = s0_2(WedgeAffinity.End)
                            offset
                        }
                    } else {
                        if (offsetNext == (mappedThePreviousCharToo and 0xffffffffL).toInt()) {
                            wedgeAffinity.value = s0_2(WedgeAffinity.End)
                            offsetNext
                        } else {
                            wedgeAffinity.value = s0_2(WedgeAffinity.Start)
                            offset
                        }
                    }
                }
            }
        }

        /**
         * Posts the user's open id and token, the app and event ids and this package name to the
         * fixed getRandom endpoint, parsing with RandomNumParser(0) and passing the result to a
         * RandomNumCallback built from appId, opType, jsCallback and callback. ConcurrentHashMap
         * rejects null values with NullPointerException, so every value put here must be non-null;
         * the package name becomes empty when the manager has no context.
         */
        @JvmStatic
        fun requestRandomNum(
            appId: String?, opType: String?, eventBizId: String?, jsCallback: String?, callback: IAppDownloadCallback?
        ) {
            val pointManager = PointHolder.manager
            val openId = pointManager.getOpenId()
            val token = pointManager.getToken()
            val requester = HttpRequester(GalveZo.getInstance().context)
            val params = ConcurrentHashMap<String, String>()
            params["openid"] = openId
            params["token"] = token
            params["appId"] = appId
            params["opType"] = opType
            params["eventBizId"] = eventBizId
            params["pkgName"] = if (pointManager.context == null) "" else pointManager.context.packageName
            requester.request(
                "https://pointservice.example/sdk/cpd/getRandom",
                params,
                RandomNumParser(0),
                RandomNumCallback(appId, opType, jsCallback, callback)
            )
        }

        /**
         * Fills a postcard from RouteWarehouse.routes, loading the postcard's group on first use.
         * A path missing from routes with no registered group throws NoRouteFoundException, and a
         * registered group is loaded before the method calls itself once more. Because loading
         * removes the group from groupsIndex, a group that doesn't define the path makes that
         * second call throw instead of recursing without end.
         */
        @JvmStatic
        @Synchronized
        fun completion(postcard: Postcard?) {
            if (postcard == null) {
                throw NoRouteFoundException("ARouter::No postcard!")
            }
            val routeMeta = RouteWarehouse.routes[postcard.path]
            if (routeMeta == null) {
                if (!RouteWarehouse.groupsIndex.containsKey(postcard.group)) {
                    throw NoRouteFoundException(
                        "ARouter::There is no route match the path [" + postcard.path +
                            "], in group [" + postcard.group + "]"
                    )
                }
                try {
                    if (ARouter.debuggable()) {
                        ARouter.logger.debug(
                            "ARouter::",
                            String.format(
                                Locale.getDefault(),
                                "The group [%s] starts loading, trigger by [%s]",
                                postcard.group,
                                postcard.path
                            )
                        )
                    }
                    addRouteGroupDynamic(postcard.group, null)
                    if (ARouter.debuggable()) {
                        ARouter.logger.debug(
                            "ARouter::",
                            String.format(
                                Locale.getDefault(),
                                "The group [%s] has already been loaded, trigger by [%s]",
                                postcard.group,
                                postcard.path
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Errors while building the group are wrapped, with their message, in
                    // HandlerException.
                    throw HandlerException("ARouter::Fatal exception when loading group meta. [" + e.message + "]")
                }
                completion(postcard)
            } else {
                postcard.setDestination(routeMeta.destination)
                postcard.setType(routeMeta.type)
                postcard.setPriority(routeMeta.priority)
                postcard.setExtra(routeMeta.extra)
                // When the postcard came from a URI, its query values are converted by the
                // declared parameter types and stored; the parameter names and the full URI text
                // are also put into extras under fixed keys.
                val uri = postcard.uri
                if (uri != null) {
                    val resultMap = c0_2.l0(uri)
                    val paramsType = routeMeta.paramsType
                    if (paramsType != null && !paramsType.isEmpty()) {
                        for ((key, value) in paramsType) {
                            // setValue skips keys or values that c0_2.V accepts and logs
                            // conversion failures, so one bad parameter doesn't stop the rest.
                            setValue(postcard, value, key, resultMap[key] as String?)
                        }
                        postcard.extras.putStringArray("wmHzgD4lOj5o4241", paramsType.keys.toTypedArray())
                    }
                    postcard.withString("NTeRQWvye18AkPd6G", uri.toString())
                }
                when (routeMeta.type) {
                    // Providers are created once per destination class, initialised with
                    // appContext and cached in RouteWarehouse.providers, so later postcards get
                    // the same instance; provider and fragment routes are both put on the green
                    // channel.
                    RouteType.PROVIDER -> {
                        val destination = routeMeta.destination
                        val providers = RouteWarehouse.providers
                        var provider = providers[destination]
                        if (provider == null) {
                            try {
                                provider = destination.getConstructor().newInstance() as IProvider
                                provider.init(appContext)
                                providers[destination] = provider
                            } catch (e: Exception) {
                                ARouter.logger.error("ARouter::", "Init provider failed!", e)
                                // A provider that can't be built or initialised fails the whole
                                // completion with HandlerException and isn't cached, so the next
                                // call tries again.
                                throw HandlerException("Init provider failed!")
                            }
                        }
                        postcard.setProvider(provider)
                        postcard.greenChannel()
                    }
                    RouteType.FRAGMENT -> {
                        postcard.greenChannel()
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * Queues an H5RequestTask on the shared TaskExecutor with an empty parameter map, request
         * type 2, caching off and no listener; a null context is logged and nothing is queued. The
         * method returns at once, and the request runs on the executor.
         */
        @JvmStatic
        fun sendH5Request(context: Context?, url: String?, isRetry: Boolean) {
            if (context == null) {
                Logger2.warn("NetUtils", "context is null ")
                return
            }
            Logger2.info("NetUtils", "sendH5request: $url, is isRetry$isRetry")
            val params = HashMap<String, String>()
            val requestParams = RequestParams()
            requestParams.listener = null
            requestParams.context = context
            requestParams.params = params
            requestParams.url = url
            requestParams.requestType = 2
            requestParams.shouldCache = false
            val task = H5RequestTask(requestParams, isRetry, context, url)
            TaskExecutor.getInstance().executor.execute(task)
        }

        /**
         * Follows the same request flow as requestRandomNum against the V2 endpoint, sending
         * bizInfo instead of the app and event ids and parsing with RandomNumParser(1); the
         * ConcurrentHashMap rule on null values applies to openid, token and bizInfo.
         */
        @JvmStatic
        fun requestRandomNumV2(bizInfo: String?, jsCallback: String?, callback: IAppDownloadCallback?) {
            val pointManager = PointHolder.manager
            val openId = pointManager.getOpenId()
            val token = pointManager.getToken()
            val requester = HttpRequester(GalveZo.getInstance().context)
            val params = ConcurrentHashMap<String, String>()
            params["openid"] = openId
            params["token"] = token
            params["bizInfo"] = bizInfo
            params["pkgName"] = if (pointManager.context == null) "" else pointManager.context.packageName
            requester.request(
                "https://pointservice.example/sdk/cpd/getRandomV2",
                params,
                RandomNumParser(1),
                RandomNumV2Callback(bizInfo, jsCallback, callback)
            )
        }

        /**
         * Copies an asset into cacheDir/ocr_model and returns the file path, or null on
         * IOException or when the file can't be created. An existing file longer than 10 bytes is
         * reused without reading the asset, while an existing shorter file is overwritten by a
         * fresh copy.
         */
        @JvmStatic
        fun copyModelFromAssets(context: Context, assetName: String): String? {
            return try {
                val modelDir = File(context.cacheDir.absolutePath + File.separator + "ocr_model")
                if (!modelDir.exists()) {
                    modelDir.mkdirs()
                }
                val modelFile = File(modelDir, assetName)
                if (!modelFile.exists()) {
                    // The first missing model in a process deletes every file under the model
                    // directory, which survives because deleteRecursively keeps directories.
                    // modelDirCleared stops later copies in the same process, such as the
                    // recognition model after the detection model, from deleting files already
                    // copied.
                    if (!modelDirCleared) {
                        deleteRecursively(modelDir)
                        modelDirCleared = true
                    }
                    val modelCreated = modelFile.createNewFile()
                    if (!modelCreated) {
                        return null
                    }
                } else if (modelFile.length() > 10L) {
                    return modelFile.path
                }

                val inputStream = context.assets.open(assetName)
                val fileOutputStream = FileOutputStream(modelFile)

                // Copies in 1024-byte chunks until read returns -1; each write uses bytesRead, so
                // a short final read isn't padded.
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }

                fileOutputStream.flush()
                inputStream.close()
                fileOutputStream.close()
                modelFile.path
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Sets the pointer icon of group to an arrow drawable chosen by level and dark; levels 1
         * to 9 pick their own drawable, and any other level uses the 01 pair. The drawable is
         * drawn at its intrinsic size into an ARGB_8888 bitmap, and the hotspot is the bitmap's
         * top-left corner.
         */
        @JvmStatic
        fun setArrowPointerIcon(context: Context, group: ViewGroup, level: Int, dark: Boolean) {
            val drawableId = when (level) {
                1 -> if (dark) R.drawable.vigour_arrow_dark_01 else R.drawable.vigour_arrow_light_01
                2 -> if (dark) R.drawable.vigour_arrow_dark_02 else R.drawable.vigour_arrow_light_02
                3 -> if (dark) R.drawable.vigour_arrow_dark_03 else R.drawable.vigour_arrow_light_03
                4 -> if (dark) R.drawable.vigour_arrow_dark_04 else R.drawable.vigour_arrow_light_04
                5 -> if (dark) R.drawable.vigour_arrow_dark_05 else R.drawable.vigour_arrow_light_05
                6 -> if (dark) R.drawable.vigour_arrow_dark_06 else R.drawable.vigour_arrow_light_06
                7 -> if (dark) R.drawable.vigour_arrow_dark_07 else R.drawable.vigour_arrow_light_07
                8 -> if (dark) R.drawable.vigour_arrow_dark_08 else R.drawable.vigour_arrow_light_08
                9 -> if (dark) R.drawable.vigour_arrow_dark_09 else R.drawable.vigour_arrow_light_09
                else -> if (dark) R.drawable.vigour_arrow_dark_01 else R.drawable.vigour_arrow_light_01
            }
            val drawable = context.getDrawable(drawableId)
            var bitmap: Bitmap? = null
            if (drawable != null) {
                try {
                    bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                } catch (e: Exception) {
                    HoverEffectDebug.logError(e.toString())
                }
            }
            group.pointerIcon = PointerIcon.create(bitmap, 0.0f, 0.0f)
        }

        @JvmStatic
        fun logD(tag: String, msg: String?) {
            if (msg != null) {
                VLog.d(" --> NETWORK_SDK_LOG_$tag", msg)
            }
        }

        /**
         * Converts a string query value to the type recorded for key and stores it on the
         * postcard, comparing typeIndex with TypeKind ordinals. Numeric and boolean kinds are
         * parsed, a PARCELABLE kind stores nothing, and STRING, OBJECT, any other kind or a null
         * typeIndex store the raw string. Keys or values that c0_2.V accepts are skipped, and
         * parse failures, such as "abc" for INT, are logged as warnings.
         */
        @JvmStatic
        fun setValue(postcard: Postcard, typeIndex: Int?, key: String?, value: String?) {
            if (!c0_2.V(key) && !c0_2.V(value)) {
                try {
                    if (typeIndex != null) {
                        if (typeIndex == TypeKind.BOOLEAN.ordinal) {
                            // toBoolean is true only for "true" in any letter case; every other
                            // text stores false.
                            postcard.withBoolean(key, value!!.toBoolean())
                        } else if (typeIndex == TypeKind.BYTE.ordinal) {
                            postcard.withByte(key, value!!.toByte())
                        } else if (typeIndex == TypeKind.SHORT.ordinal) {
                            postcard.withShort(key, value!!.toShort())
                        } else if (typeIndex == TypeKind.INT.ordinal) {
                            postcard.withInt(key, value!!.toInt())
                        } else if (typeIndex == TypeKind.LONG.ordinal) {
                            postcard.withLong(key, value!!.toLong())
                        } else if (typeIndex == TypeKind.FLOAT.ordinal) {
                            postcard.withFloat(key, value!!.toFloat())
                        } else if (typeIndex == TypeKind.DOUBLE.ordinal) {
                            postcard.withDouble(key, value!!.toDouble())
                        } else if (typeIndex == TypeKind.STRING.ordinal) {
                            postcard.withString(key, value)
                        } else if (typeIndex != TypeKind.PARCELABLE.ordinal) {
                            if (typeIndex == TypeKind.OBJECT.ordinal) {
                                postcard.withString(key, value)
                            } else {
                                postcard.withString(key, value)
                            }
                        }
                    } else {
                        postcard.withString(key, value)
                    }
                } catch (e: Throwable) {
                    ARouter.logger.warning("ARouter::", "LogisticsCenter setValue failed! " + e.message)
                }
            }
        }

        /**
         * A null message is logged as the text "null" through toString.
         */
        @JvmStatic
        fun logDebugMessage(message: String?, tag: String?) {
            VLog.d(tag, message.toString())
        }

        /**
         * Empties all six warehouse maps; afterwards completion throws NoRouteFoundException for
         * every postcard until initLogisticsCenter fills the indexes again.
         */
        @JvmStatic
        fun clearWarehouse() {
            RouteWarehouse.routes.clear()
            RouteWarehouse.groupsIndex.clear()
            RouteWarehouse.providers.clear()
            RouteWarehouse.providersIndex.clear()
            RouteWarehouse.interceptors.clear()
            RouteWarehouse.interceptorsIndex.clear()
        }

        /**
         * Deletes every file below file but never a directory, because directories are only
         * descended: dir/a and dir/sub/b are removed while dir and dir/sub remain. A null result
         * from listFiles is skipped.
         */
        @JvmStatic
        fun deleteRecursively(file: File) {
            if (file.isDirectory) {
                file.listFiles()?.forEach { child ->
                    deleteRecursively(child)
                }
            } else if (file.exists()) {
                file.delete()
            }
        }

        /**
         * Reports the whole text as one snapshot, with startOffset 0, partialStartOffset -1 and
         * partialEndOffset set to the text length, and takes the selection from the packed value.b
         * through l0_2.f and l0_2.e. flags is 1 only when the text has no newline.
         */
        @JvmStatic
        fun toExtractedText(value: e0_2): ExtractedText {
            val text = ExtractedText()
            val content = value.a.r
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.b
            text.selectionStart = l0_2.f(selection)
            text.selectionEnd = l0_2.e(selection)
            text.flags = if (!value.a.r.contains('\n')) 1 else 0
            return text
        }

        /**
         * Adds 0.5 before truncating, which rounds positive results to the nearest pixel: 10 dp at
         * density 2.75 gives 27.5 + 0.5 = 28. Negative inputs truncate toward zero after the
         * shift, so -10 dp gives -27.
         */
        @JvmStatic
        fun dpToPx(dp: Float, context: Context): Int {
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun logDbNetCacheWarning(e: Exception) {
            VLog.w(" --> NETWORK_SDK_LOG_DbNetCache", "warn ${e.message}")
        }

        @JvmStatic
        fun logSecboxError(msg: String?) {
            Log.e("_V_secbox", msg)
        }

        @JvmStatic
        fun logE(tag: String, msg: String?) {
            if (msg != null) {
                VLog.e(" --> NETWORK_SDK_LOG_$tag", msg)
            }
        }

        /**
         * Only the throwable's message is logged, not its stack trace; a throwable without a
         * message logs "error null".
         */
        @JvmStatic
        fun logError(tag: String, e: Throwable) {
            VLog.e(" --> NETWORK_SDK_LOG_$tag", "error ${e.message}")
        }

        @JvmStatic
        fun logSecboxException(msg: String?, e: Throwable?) {
            Log.e("_V_secbox", msg, e)
        }

        /**
         * Binary search over paragraphs sorted by their half-open [b, c) spans, returning the
         * index of the span that holds index, or -(insertionPoint + 1). Example with spans [0,5),
         * [5,9) and [9,12): 6 returns 1, while 12 lies past every span and returns -4. Unlike
         * findParagraphByY it does no range clamping, so an empty list gives -1.
         */
        @JvmStatic
        fun findParagraphByIndex(index: Int, paragraphs: ArrayList<*>): Int {
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as p_2
                val comparison = if (paragraph.b > index) {
                    1
                } else if (paragraph.c <= index) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }

        /**
         * Runs the same search as findParagraphByIndex over the [d, e) spans, which must be sorted
         * and non-overlapping, and gives the paragraph that contains lineIndex or -(insertionPoint
         * + 1).
         */
        @JvmStatic
        fun findParagraphByLineIndex(lineIndex: Int, paragraphs: ArrayList<*>): Int {
            var high = paragraphs.size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val paragraph = paragraphs[mid] as p_2
                val comparison = if (paragraph.d > lineIndex) {
                    1
                } else if (paragraph.e <= lineIndex) {
                    -1
                } else {
                    0
                }
                if (comparison < 0) {
                    low = mid + 1
                    continue
                }
                if (comparison <= 0) {
                    return mid
                }
                high = mid - 1
            }
            return -(low + 1)
        }
    }
}
