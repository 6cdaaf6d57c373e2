/*
 * Collects stateless helpers used across the feature, grouped into preferences, bitmap geometry,
 * PNG saving, font weight, system theme color, reflection-based device checks, clipboard copying
 * and language-name mapping. Many helpers reach the application through
 * LiveTextEnvironment.instance.application and throw if it is still null, so that environment must
 * be set up first. Shared state is limited to lazily filled caches: the preferences instance keyed
 * by the current scenario, the overseas flag and the device type string. The reflective theme
 * helpers resolve a manager instance through a static getInstance call and then call a no-arg
 * method on it, treating -1 or false as "not available".
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.os.PersistableBundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat

import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.config5.SdkInfoProvider
import app.log.LogUtils
import app.threading.VWorkerManager

import com.torviria.core.utils.VThemeIconUtils
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.FfpmManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Singleton object; its private caches are plain vars with no synchronization, so concurrent first
 * calls may each compute the cached value.
 */
object LiveTextUtils2 {

    //region 偏好存储
    fun markPrefFlag(key: String?) {
        getPrefs(LiveTextEnvironment.instance.application!!).edit().putBoolean(key, true).commit()
    }

    /**
     * Writes with commit(), blocking the caller until the write finishes; removePref below follows
     * the same pattern.
     */
    fun saveStringPref(key: String?, value: String?) {
        getPrefs(LiveTextEnvironment.instance.application!!).edit()
            .apply {
                putString(key, value)
            }.commit()
    }

    fun removePref(key: String?) {
        getPrefs(LiveTextEnvironment.instance.application!!).edit()
            .apply {
                remove(key)
            }.commit()
    }

    /**
     * Returns a cached SharedPreferences whose file name is "live_text_main" plus the current
     * ScenarioConfig.scenario, so each scenario gets its own file. The cache is rebuilt whenever
     * the scenario differs from the one recorded at creation; for example, switching from
     * "picture" to "browser" makes the next call open "live_text_mainbrowser". The context is used
     * only when the cache is rebuilt.
     */
    fun getPrefs(context: Context): SharedPreferences {
        if (sPrefs == null || sPrefsSource != ScenarioConfig.scenario) {
            LiveTextLog.debug("PrefsUtils", "create sp source = ${ScenarioConfig.scenario}")
            sPrefsSource = ScenarioConfig.scenario
            sPrefs = context.getSharedPreferences(
                "live_text_main" + ScenarioConfig.scenario,
                Context.MODE_PRIVATE
            )
        }
        return sPrefs!!
    }

    /**
     * Cached instance; valid only while sPrefsSource matches the current scenario.
     */
    private var sPrefs: SharedPreferences? = null

    /**
     * Scenario that the cached sPrefs was opened for.
     */
    private var sPrefsSource = ""

    /**
     * Reads through the same scenario-keyed file, so a value saved under one scenario is not
     * visible after the scenario changes.
     */
    fun getPrefString(key: String?, defaultValue: String?): String? {
        return getPrefs(LiveTextEnvironment.instance.application!!).getString(key, defaultValue)
    }
    //endregion

    //region 位图 / 旋转
    fun rotateBitmap(original: Bitmap?, degrees: Float): Bitmap? {
        if (original == null) return null

        val m = Matrix()
        m.setRotate(degrees, (original.width / 2).toFloat(), (original.height / 2).toFloat())

        return try {
            Bitmap.createBitmap(
                original,
                0,
                0,
                original.width,
                original.height,
                m,
                true
            )
        } catch (e: Exception) {
            // Reached only if the first attempt throws: it retries on a mutable ARGB_8888 copy of
            // the source, and an exception from this retry propagates to the caller.
            Bitmap.createBitmap(
                original.copy(Bitmap.Config.ARGB_8888, true),
                0,
                0,
                original.width,
                original.height,
                m,
                true
            )
        }
    }

    /**
     * Maps p through a rotation around center and truncates toward zero with toInt; rotating (10,
     * 0) by 90 degrees about (0, 0) gives roughly (0, 10), but a float such as 9.9999 would become
     * 9.
     */
    fun rotatePoint(p: Point, degrees: Float, center: Point): Point {
        val xy = floatArrayOf(p.x.toFloat(), p.y.toFloat())
        val m = Matrix()
        m.setRotate(degrees, center.x.toFloat(), center.y.toFloat())
        m.mapPoints(xy)
        return Point(xy[0].toInt(), xy[1].toInt())
    }

    /**
     * Scales each edge of dst toward or away from the centre of source by the given factors;
     * source's size is otherwise ignored. Example: source (0,0,100,100) has centre (50,50);
     * dst.left 10 with xScale 2 becomes 50 + (10 - 50) * 2 = -30, and dst.right 90 becomes 130.
     * Scales of 1 return a copy of dst.
     */
    fun mapRectCenterToRect(source: RectF, xScale: Float, yScale: Float, dst: RectF): RectF {
        val mCentreX = source.left + (source.right - source.left) / 2
        val mCentreY = source.top + (source.bottom - source.top) / 2
        var rLeft = mCentreX + (dst.left - mCentreX) * xScale
        var rRight = mCentreX + (dst.right - mCentreX) * xScale
        var rTop = mCentreY + (dst.top - mCentreY) * yScale
        var rBottom = mCentreY + (dst.bottom - mCentreY) * yScale
        return RectF(rLeft, rTop, rRight, rBottom)
    }
    //endregion

    //region 图片保存
    fun saveBitmapAsPng(bitmap: Bitmap, picturePath: String?) {
        var os: FileOutputStream? = null
        try {
            val file = File(picturePath)
            val parentFile: File? = file.getParentFile()
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            os = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)

            LiveTextLog.debug(
                "ImageTool2",
                "bitmap width = ${bitmap.width}, image height = ${bitmap.height}"
            )
            os.flush()
        } catch (e: Exception) {
            LiveTextLog.error("ImageTool2", "compress bitmap fail $e")
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream even when compress or flush throws; a close
            // error is ignored.
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
        }
    }
    //endregion

    //region 字体权重
    fun setFontWeight(textView: TextView?, fontType: String?) {
        textView ?: return
        // Read from Settings.System on each call; -1 when the setting is absent. Only the
        // comparison with 0 in the later arms uses it.
        val thickFont = Settings.System.getLong(
            textView.context.contentResolver,
            "cur_font_type",
            -1
        )
        LiveTextLog.debug("FontWeightUtil", "setFontWeight curFontType: $thickFont")
        when (fontType) {
            "EES" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(55, textView)
                } else {
                    textView.typeface = Typeface.DEFAULT
                }
            }

            "FES" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(65, textView)
                } else {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            "EZS" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(50, textView)
                } else {
                    textView.typeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
                }
            }

            "DES" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(45, textView)
                } else {
                    textView.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
                }
            }

            "FZS", "VIVO_500" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(60, textView)
                } else {
                    textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            }

            "VIVO_60" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(60, textView)
                } else {
                    textView.typeface = Typeface.DEFAULT
                }
            }

            "VIVO_55" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(55, textView)
                } else if (VersionUtils.isAndroidQOrLater() && thickFont == 0L) {
                    textView.typeface = TypefaceUtils.getWeightTypeface(55)
                } else {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            "VIVO_65" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(65, textView)
                } else if (VersionUtils.isAndroidQOrLater() && thickFont == 0L) {
                    textView.typeface = TypefaceUtils.getWeightTypeface(65)
                } else {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            "VIVO_70" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(70, textView)
                } else if (VersionUtils.isAndroidQOrLater() && thickFont == 0L) {
                    textView.typeface = TypefaceUtils.getWeightTypeface(70)
                } else {
                    textView.setTypeface(Typeface.DEFAULT_BOLD)
                }
            }

            "VIVO_75" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(75, textView)
                } else if (VersionUtils.isAndroidQOrLater() && thickFont == 0L) {
                    textView.typeface = TypefaceUtils.getWeightTypeface(75)
                } else {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            "VIVO_80" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(80, textView)
                } else if (VersionUtils.isAndroidQOrLater() && thickFont == 0L) {
                    textView.typeface = TypefaceUtils.getWeightTypeface(80)
                } else {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            "VIVO_30" -> {
                if (VersionUtils.isRomAtLeast14()) {
                    applyFontWeight(30, textView)
                } else if (VersionUtils.isAndroidQOrLater() && thickFont == 0L) {
                    textView.typeface = TypefaceUtils.getWeightTypeface(30)
                } else {
                    textView.typeface = Typeface.DEFAULT_BOLD
                }
            }

            else -> {
                if (!VersionUtils.isRomAtLeast14()) {
                    textView.typeface = Typeface.DEFAULT
                }
            }
        }
    }

    /**
     * Converts the text size from pixels to a rounded density-independent value before requesting
     * the typeface: 42 px at density 3.0 gives 42 / 3 + 0.5 = 14.5, truncated to 14. The division
     * uses display density only, so any font scaling already in the text size stays in the value.
     */
    fun applyFontWeight(weight: Int, textView: TextView) {
        val fontSize = textView.getTextSize()
        val scale = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density!!
        textView.typeface = TypefaceUtils.getHanYiTypefaceOS4(weight, (fontSize / scale + 0.5f).toInt())
    }
    //endregion

    //region 系统主题 / 取色
    fun getDrawableById(res: Int): Drawable {
        // The null theme means theme attributes inside the resource are not resolved.
        return LiveTextEnvironment.instance.application!!.resources.getDrawable(res, null)
    }

    fun getStringById(res: Int): String {
        return LiveTextEnvironment.instance.application!!.resources.getString(res)
    }

    /**
     * Tints in place and returns the same instance; only a VectorDrawable is tinted, and a -1
     * theme color leaves it unchanged.
     */
    fun tintVectorDrawable(index: Int, drawable: Drawable): Drawable {
        val tintColor = getSystemThemeColor(index)
        if (tintColor != -1 && drawable is VectorDrawable) {
            drawable.setTint(tintColor)
        }
        return drawable
    }

    /**
     * Returns the entry at index of the system color wheel, read by reflection, or -1 when system
     * color mode is off, index is outside 0..14, or any reflective step fails. Callers compare
     * against -1 to detect "no theme color".
     */
    fun getSystemThemeColor(index: Int): Int {
        if (!isSystemColorModeEnabled() || index < 0 || index > 14) {
            return -1
        }

        var color = -1
        try {
            val wheelIntArray = (invokeNoArgMethod(
                invokeStaticNoArg(
                    Class.forName("com.vivo.framework.themeicon.ThemeIconManager"),
                    "getInstance"
                ),
                "getSystemColorWheelIntArray"
            ) as IntArray)
            // An array shorter than index + 1 throws here; the exception is caught and the result
            // stays -1.
            color = wheelIntArray[index]
        } catch (e: Exception) {
            LiveTextLog.debug("ThemeCustomUtil", e.toString())
        }
        return color
    }

    /**
     * Falls back to defaultColor whenever getSystemThemeColor yields -1.
     */
    fun getThemeColorOr(defaultColor: Int, index: Int): Int {
        val themeColor = getSystemThemeColor(index)
        if (themeColor != -1) {
            return themeColor
        }
        return defaultColor
    }

    /**
     * Returns the primary theme color, or -1 when system color mode is off. Overseas devices use
     * VThemeIconUtils for both the enabled check and the color. Other devices use the reflective
     * color wheel, taking entry 1 when sThemeHelper reports a custom night mode and entry 2
     * otherwise. isOverseas caches its result, so both branch checks see the same answer.
     */
    fun getThemeColor(): Int {
        if (isOverseas()) {
            if (!VThemeIconUtils.isSystemColorModeEnable(LiveTextEnvironment.instance.application!!)) {
                return -1
            }
        } else {
            if (!isSystemColorModeEnabled()) {
                return -1
            }
        }

        if (isOverseas()) {
            val overseasColor = VThemeIconUtils.getMyDynamicColorByType(
                LiveTextEnvironment.instance.application!!,
                VThemeIconUtils.MY_PRIMARY,
                VThemeIconUtils.MY_INDEX_40
            )
            return overseasColor;
        } else {
            var color = -1
            try {
                val wheelIntArray = (invokeNoArgMethod(
                    invokeStaticNoArg(
                        Class.forName("com.vivo.framework.themeicon.ThemeIconManager"),
                        "getInstance"
                    ),
                    "getSystemColorWheelIntArray"
                ) as IntArray)
                color = if (sThemeHelper.isNightModeCustom()) {
                    wheelIntArray[1]
                } else {
                    wheelIntArray[2]
                }
            } catch (e: Exception) {
                LiveTextLog.debug("ThemeCustomUtil", e.toString())
            }
            return color
        }
    }

    /**
     * Consulted only for the night-mode choice in getThemeColor.
     */
    val sThemeHelper = SdkInfoProvider()

    /**
     * Reflectively asks the theme manager whether system color mode is on; any failure, such as
     * the class being absent, yields false.
     */
    fun isSystemColorModeEnabled(): Boolean {
        var value = false
        try {
            value = invokeNoArgMethod(
                invokeStaticNoArg(
                    Class.forName("com.vivo.framework.themeicon.ThemeIconManager"),
                    "getInstance"
                ),
                "isEnableSystemColorMode"
            ) as Boolean
        } catch (e: Exception) {
            LiveTextLog.debug("ThemeCustomUtil", e.toString())
        }
        return value
    }
    //endregion

    //region 反射 / 设备识别
    fun getSystemProperty(key: String, defaultValue: String): String {
        var ret = defaultValue

        try {
            val clz = Class.forName("android.os.SystemProperties")
            ret = invokeStaticMethod(
                clz,
                "get",
                arrayOf<Class<*>>(String::class.java, String::class.java),
                key,
                defaultValue
            ) as String
        } catch (e: Exception) {
            LiveTextLog.verbose("ReflectHelper", "SystemProperties get ex:${e.message}")
        }

        return ret
    }

    /**
     * Reads the static field navigation_bar_height of the internal dimen resource class and
     * returns its Int value as is, without resolving it through Resources. It returns -1 when the
     * class or field is missing or the value is not an Int.
     */
    fun getNavigationBarHeight(): Int {
        val default = -1
        var h = default

        try {
            val clz = Class.forName("com.android.internal.R\$dimen")
            val h1 = clz.getDeclaredField("navigation_bar_height").apply {
                isAccessible = true
            }.get(null)

            if (h1 is Int) {
                h = h1
            }
        } catch (e: Exception) {
            LiveTextLog.verbose("ReflectHelper", "AndroidDimen getInternalDimens ex:${e.message}")
        }

        return h
    }

    /**
     * Reads the overseas system property through reflection and caches the result after the first
     * completed check; later calls return the cached flag. The flag is true only when the property
     * value equals "yes", and the default passed to the lookup is "no".
     */
    fun isOverseas(): Boolean {
        if (!sOverseasChecked) {
            val args = arrayOf<Any>("ro.vivo.product.overseas", "no")
            var value: Any? = null
            try {
                val clz = Class.forName("android.os.SystemProperties")
                // Parameter types come from the runtime classes of args, with Int mapped to the
                // primitive type. Both args here are Strings, so this resolves get(String,
                // String).
                val argTypes = arrayOfNulls<Class<*>>(args.size)
                for (i in args.indices) {
                    val arg = args[i]
                    argTypes[i] = if (arg is Int) {
                        Integer.TYPE
                    } else {
                        arg.javaClass
                    }
                }
                val method = clz.getMethod("get", *argTypes)
                method.isAccessible = true
                value = method.invoke(null, *args)
            } catch (e: Exception) {
                // Logs each argument before the exception itself so the failing lookup can be
                // identified.
                for (i in args.indices) {
                    LiveTextLog.error("r", "getStaticValue: i= $i, args[i]= ${args[i]}")
                }
                LogUtils.logException(
                    "getStaticValue: className= android.os.SystemProperties, methodName= get, e= ",
                    e,
                    "r"
                )
            }
            sOverseas = "yes" == value as String
            sOverseasChecked = true
        }

        return sOverseas
    }

    private var sOverseasChecked = false
    private var sOverseas = false

    /**
     * Reads the device-type property into sFlavor (default "phone") and reports whether it equals
     * "foldable". sFlavor is shared with isTabletProduct, so whichever runs first fills it for
     * both; an empty result causes a re-read on the next call.
     */
    fun isFoldableProduct(): Boolean {
        if (TextUtils.isEmpty(sFlavor)) {
            sFlavor = getSystemProperty("ro.vivo.device.type", "phone")
        }
        LiveTextLog.info("r", "isInScreenProduct.sFlavor = $sFlavor")
        return !TextUtils.isEmpty(sFlavor) && "foldable" == sFlavor
    }

    /**
     * Uses the same cache as isFoldableProduct; true only for "tablet".
     */
    fun isTabletProduct(): Boolean {
        if (TextUtils.isEmpty(sFlavor)) {
            sFlavor = getSystemProperty("ro.vivo.device.type", "phone")
        }
        LiveTextLog.info("r", "isInScreenProduct.sFlavor = $sFlavor")
        return !TextUtils.isEmpty(sFlavor) && "tablet" == sFlavor
    }

    /**
     * Empty means the property has not been read yet.
     */
    private var sFlavor = ""
    //endregion

    //region 系统剪贴板操作
    fun copyTextToClipboard(context: Context, text: String?) {
        // Puts text on the clipboard as plain text and attaches extras naming the source and the
        // scenario's background package. A confirmation toast is posted except in the "translator"
        // scenario or on overseas devices. Any exception, such as a missing clipboard service, is
        // reported through FfpmManager with fixed event codes instead of being thrown.
        try {
            // 存入剪切板字段，记录文本来源
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", text)
            val bundle = PersistableBundle()
            bundle.putString("vivo.content.extra.source", "livetext")
            bundle.putString("vivo.content.extra.background_pkg", getBackgroundPackage(context))
            clip.description.extras = bundle
            clipboard.setPrimaryClip(clip)
            if (!(ScenarioConfig.scenario == "translator")
                && !isOverseas()) {
                // Posting keeps the toast on the main thread even when this helper is called from
                // a worker.
                VWorkerManager.postOnMainThread(
                    ToastTask(
                        context.getString(R.string.livetext_has_copy),Toast.LENGTH_SHORT
                    )
                )
            }
        } catch (e: Exception) {
            FfpmManager.instance.reportEvent(
                "10120_5",
                "10120_5_1",
                1,
                "e = $e"
            )
        }
    }

    /**
     * Wraps uri in a single-item clip declared as image/png regardless of content. Before
     * publishing the clip, it grants the same combined permission flags on uri to two fixed
     * packages. If the clipboard service is null, the grants still happen but nothing is copied.
     */
    fun copyImageToClipboard(tag: String?, uri: Uri?, context: Context) {
        LiveTextLog.debug("CommonUtils", "copyImage uri = $uri")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val item = ClipData.Item(uri)
        val mClipData = ClipData(tag, arrayOf("image/png"), item)
        context.grantUriPermission("android", uri, 0x00000040 or 0x00000002 or 0x00000001)

        context.grantUriPermission(
            "com.vivo.widget.ui",
            uri,
            0x00000040 or 0x00000002 or 0x00000001
        )

        if (clipboard != null) {
            clipboard.setPrimaryClip(mClipData)
        }
    }

    /**
     * Maps a localized display name back to a language code by comparing it with each string
     * resource in turn, and the first match wins. Unmatched names and empty input both give
     * "zh-CHS". Each comparison resolves its resource again, so a late match costs up to fifteen
     * lookups.
     */
    fun toVisionLanguageCode(context: Context, original: String): String {
        val targetLanguage: String = if (original == context.getString(R.string.livetext_vision_language_english)) {
            "en"
        } else if (original == context.getString(R.string.livetext_vision_language_japanese)) {
            "ja"
        } else if (original == context.getString(R.string.livetext_vision_language_korean)) {
            "ko"
        } else if (original == context.getString(R.string.livetext_vision_language_french)) {
            "fr"
        } else if (original == context.getString(R.string.livetext_vision_language_spanish)) {
            "es"
        } else if (original == context.getString(R.string.livetext_vision_language_russian)) {
            "ru"
        } else if (original == context.getString(R.string.livetext_vision_language_chinese)) {
            "zh-CHS"
        } else if (original == context.getString(R.string.livetext_vision_language_thai)) {
            "th"
        } else if (original == context.getString(R.string.livetext_vision_language_indonesian)) {
            "id"
        } else if (original == context.getString(R.string.livetext_vision_language_hindi)) {
            "hi"
        } else if (original == context.getString(R.string.livetext_vision_language_vietnamese)) {
            "vi"
        } else if (original == context.getString(R.string.livetext_vision_language_german)) {
            // 德语
            "de"
        } else if (original == context.getString(R.string.livetext_vision_language_italian)) {
            // 意大利语
            "it"
        } else if (original == context.getString(R.string.livetext_vision_language_portuguese)) {
            // 葡萄牙语
            "pt"
        } else if (original == context.getString(R.string.livetext_vision_language_auto)) {
            "auto"
        } else {
            "zh-CHS"
        }
        return if (!TextUtils.isEmpty(original)) targetLanguage else "zh-CHS"
    }

    /**
     * Does the reverse of toVisionLanguageCode: "zh-CHS" and "zh" both give the Chinese name,
     * while unknown or empty codes give the "auto" name. A round trip normalizes codes; for
     * example, "zh" becomes the Chinese name, which maps back to "zh-CHS".
     */
    fun toLanguageName(context: Context, original: String): String {
        val languageName: String = when (original) {
            "zh-CHS" -> {
                context.getString(R.string.livetext_vision_language_chinese)
            }
            "zh" -> {
                context.getString(R.string.livetext_vision_language_chinese)
            }
            "ru" -> {
                context.getString(R.string.livetext_vision_language_russian)
            }
            "de" -> {
                context.getString(R.string.livetext_vision_language_german)
            }
            "it" -> {
                // 意大利语
                context.getString(R.string.livetext_vision_language_italian)
            }
            "pt" -> {
                // 葡萄牙语
                context.getString(R.string.livetext_vision_language_portuguese)
            }
            "en" -> {
                context.getString(R.string.livetext_vision_language_english)
            }
            "ja" -> {
                context.getString(R.string.livetext_vision_language_japanese)
            }
            "ko" -> {
                context.getString(R.string.livetext_vision_language_korean)
            }
            "fr" -> {
                context.getString(R.string.livetext_vision_language_french)
            }
            "es" -> {
                context.getString(R.string.livetext_vision_language_spanish)
            }
            "th" -> {
                context.getString(R.string.livetext_vision_language_thai)
            }
            "id" -> {
                context.getString(R.string.livetext_vision_language_indonesian)
            }
            "hi" -> {
                context.getString(R.string.livetext_vision_language_hindi)
            }
            "vi" -> {
                context.getString(R.string.livetext_vision_language_vietnamese)
            }
            "auto" -> {
                context.getString(R.string.livetext_vision_language_auto)
            }
            else -> {
                context.getString(R.string.livetext_vision_language_auto)
            }
        }
        return if (!TextUtils.isEmpty(original)) languageName else context.getString(R.string.livetext_vision_language_auto)
    }
    //endregion

    //region 通用
    fun getBackgroundPackage(context: Context): String {
        // Chooses a fixed package name from the current scenario; "sidebar" and any unknown
        // scenario share the same value.
        val scenario = ScenarioConfig.scenario
        return when (scenario) {
            "screenshot" -> "com.vivo.smartshot"
            "translator" -> "com.vivo.translator"
            "picture" -> "com.vivo.gallery"
            "browser" -> "com.vivo.browser"
            "sidebar" -> "com.vivo.vtouch"
            else -> "com.vivo.vtouch"
        }
    }

    private const val NONE = 0

    var sToast: Toast? = null
    var sCachedText: String? = null
    var sLastTimestamp: Long = 0

    /**
     * Looks up methodName among methods declared directly on the runtime class of instance, so
     * inherited methods are not found. A null instance throws NullPointerException, which the
     * callers here catch.
     */
    fun invokeNoArgMethod(instance: Any?, methodName: String): Any? {
        val method = instance!!.javaClass.getDeclaredMethod(methodName)
        method.isAccessible = true
        return method.invoke(instance)
    }

    /**
     * Static counterpart of invokeNoArgMethod; invoke receives null as the receiver.
     */
    fun invokeStaticNoArg(clazz: Class<*>, methodName: String): Any? {
        val method = clazz.getDeclaredMethod(methodName)
        method.isAccessible = true
        return method.invoke(null)
    }

    /**
     * Resolves an overload by exact paramTypes and passes args in order; a mismatched count or
     * type makes invoke throw IllegalArgumentException.
     */
    fun invokeStaticMethod(clazz: Class<*>,
                                   methodName: String,
                                   paramTypes: Array<Class<*>>,
                                   vararg args: Any?): Any? {
        val method = clazz.getDeclaredMethod(methodName, *paramTypes)
        method.isAccessible = true
        return method.invoke(null, *args)
    }

    /**
     * On Android Q and later, changes the stroke of an existing GradientDrawable background in
     * place. widthDp is passed directly to setStroke, which takes pixels. Other backgrounds and
     * older versions are left as they are.
     */
    fun setBackgroundStroke(color: Int, widthDp: Int, view: TextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (view.background is GradientDrawable) {
                val drawable = view.background as GradientDrawable
                drawable.setStroke(widthDp, color)
                view.background = drawable
            }
        }
    }

    /**
     * Rebuilds a ColorStateListDrawable background with two states. The unpressed state keeps the
     * existing list's unpressed color, or color when that state has none, and the pressed state
     * uses color. The Q check matches ColorStateListDrawable, which exists only from API 29.
     */
    fun tintPressedBackground(color: Int, view: LinearLayoutCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (view.background is ColorStateListDrawable) {
                val drawable = view.background as ColorStateListDrawable
                val colorList = drawable.colorStateList
                val colors = intArrayOf(
                    colorList.getColorForState(
                        intArrayOf(
                            -android.R.attr.state_pressed
                        ), color
                    ), color
                )
                val states = arrayOf(
                    intArrayOf(
                        -android.R.attr.state_pressed
                    ),
                    intArrayOf(android.R.attr.state_pressed)
                )
                drawable.colorStateList = ColorStateList(states, colors)
                view.background = drawable
            }
        }
    }

    /**
     * Computes the Euclidean distance in double precision; (0,0) to (3,4) gives 5.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x2 - x1
        val dy = y2 - y1
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()

    }

    /**
     * Decodes picturePath in two passes. A bounds-only pass rejects images wider or taller than
     * 20000 pixels, then a full decode runs, with density scaling when both sides are at least
     * 1280. Missing or empty paths, oversized images and decode exceptions all return null.
     */
    fun decodeSampledBitmap(picturePath: String?): Bitmap? {
        var bitmap: Bitmap? = null
        // 输入bitmap最大20000
        try {
            if (picturePath == null || picturePath.isEmpty()
                || !File(picturePath).exists()) {
                LiveTextLog.error("ImageTool2", "FILEPATH INVALID")
                return null
            }
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picturePath, options)
            if (options.outHeight > 20000 || options.outWidth > 20000) {
                LiveTextLog.debug(
                    "ImageTool2", "decodeSampledBitmapFromFile pic is not regular size outHeight = "
                            + options.outHeight + " outWidth = " + options.outWidth
                )
                return null
            } else {
                // 宽高都不小于1280时，按较短边缩放到1280
                if (options.outHeight >= 1280 && options.outWidth >= 1280) {
                    // Compares the integer quotients of each side divided by 1280 and scales the
                    // side with the smaller quotient to 1280 via inDensity and inTargetDensity.
                    // Example: 3840 wide by 2560 high gives 2 < 3, so inDensity is 2560 and the
                    // result is 1920x1280. Equal quotients pick the width.
                    if (options.outHeight / 1280 < options.outWidth / 1280) {
                        options.inDensity = options.outHeight
                        options.inTargetDensity = 1280
                    } else {
                        options.inDensity = options.outWidth
                        options.inTargetDensity = 1280
                    }
                }
                // Must be reset, or the second decode would again read only the bounds and return
                // no bitmap.
                options.inJustDecodeBounds = false
                LiveTextLog.debug("ImageTool2", "decodeSampledBitmapFromFile")
                bitmap = BitmapFactory.decodeFile(picturePath, options)
            }
        } catch (e: Exception) {
            LogUtils.logException("decodeSampledBitmapFromFile error: ", e, "ImageTool2")
        }
        return bitmap
    }

    /**
     * Renders the drawable at its intrinsic size, so drawables reporting -1 or 0 for that size
     * make createBitmap throw. Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones
     * get RGB_565. setBounds changes the drawable's own bounds as a side effect.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Works like drawableToBitmap but stretches the drawable into a length by length square
     * regardless of aspect ratio; length must be positive.
     */
    fun drawableToSquareBitmap(length: Int, drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            length,
            length,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, length, length)
        drawable.draw(canvas)
        return bitmap
    }
    //endregion
}
