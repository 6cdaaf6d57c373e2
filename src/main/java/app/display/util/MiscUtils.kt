/*
 * Collects unrelated static helpers that Java callers reach through @JvmStatic: view checks that
 * compare exact class names, query-string building, shared-preference reads and writes, JSON field
 * extraction, per-character counts over recognised text, themed drawable and icon loading, and
 * tagged logging wrappers. Most helpers keep no state and can be called in any order. The shared
 * state is a worker Handler, created lazily under a lock. There is also a flag that, once a
 * NoClassDefFoundError is seen, makes getThemedDrawable skip its themed path for the rest of the
 * process.
 */
package app.display.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.compose.material.ripple.n_2
import androidx.appcompat.view.ContextThemeWrapper
import app.config5.LiveTextEnvironment
import app.format.DrawableLoader
import app.geometry.OfflineOcrResult
import app.geometry.OfflineOcrResultWrap
import app.idle.IdleRunner
import app.log.LogUtils
import app.lorrabex.RxuiLog
import androidx.core.content.res.ResourcesCompat
import com.torviria.core.utils.VAccessibilityUtils
import com.torviria.core.utils.VDeviceUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VSvgColorUtils
import com.torviria.vbaseres.token.ColorType
import com.torviria.vbaseres.token.SymbolType
import com.torviria.widget.tipspopupwindow.R
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.tipshelper.statistics.VCodeConfig
import hover.debug.HoverEffectDebug
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewFeature
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import seckey.Logger2
import fontsymbol.FontSymbolHelper
import fontsymbol.FontSymbolSupport
import vivo.util.VLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Collections
import java.util.regex.Pattern

object MiscUtils {

    /**
     * Volatile so the unlocked first check in getWorkerHandler sees a Handler fully published by
     * the thread that built it under handlerLock.
     */
    @Volatile
    private var sHandler: Handler? = null

    /**
     * Guards creation of sHandler and is used only inside getWorkerHandler.
     */
    private val handlerLock = Any()

    /**
     * Starts true and is only ever set to false, by getThemedDrawable after a
     * NoClassDefFoundError; after that every call goes straight to the ResourcesCompat load.
     */
    @Volatile
    private var useThemeResources = true

    @JvmStatic
    var codeConfig: VCodeConfig? = null

    @JvmStatic
    var _HoverFrameLayout = 255

    @JvmStatic
    fun shouldUseDomesticStyle(): Boolean {
        // Returns true whenever VDeviceUtils.isPad does; otherwise it returns true only when
        // VReflectionUtils.isOverSeas returns false.
        return if (VDeviceUtils.isPad()) {
            true
        } else {
            !VReflectionUtils.isOverSeas()
        }
    }

    /**
     * Whether the WebView supports the named feature. Throws for a name that matches no feature.
     */
    @JvmStatic
    fun isFeatureSupported(featureName: String): Boolean {
        return WebViewFeature.isFeatureSupported(featureName)
    }

    @JvmStatic
    fun isSideNavigationToolbar(view: View): Boolean {
        // Matching uses the exact runtime class name, so a subclass of that toolbar returns false,
        // and any view that is not a ViewGroup returns false without a name check.
        if (view is ViewGroup) {
            return "com.torviria.widget.sidenavigation.widget.VToolbar" == view.javaClass.name
        }
        return false
    }

    @JvmStatic
    fun isAppCompatToolbarInternal(view: View): Boolean {
        if (view is ViewGroup) {
            return "androidx.appcompat.widget.VToolbarInternal" == view.javaClass.name
        }
        return false
    }

    @JvmStatic
    fun isVivoToolbar(view: View): Boolean {
        if (view is ViewGroup) {
            // Logs the class name of every ViewGroup passed in, whether or not it matches.
            HoverEffectDebug.logDebug("name = " + view.javaClass.name)
            return "com.vivo.widget.title.widget.VivoToolbar" == view.javaClass.name
        }
        return false
    }

    @Throws(UnsupportedEncodingException::class)
    @JvmStatic
    fun buildEncodedQuery(params: Map<String?, String?>): String {
        // Keys are copied into a list so the index can identify the last pair, which is appended
        // without the "&" argument; pair order follows the map's own iteration order.
        val keys = ArrayList(params.keys)
        val paramBuilder = StringBuilder()
        for (i in keys.indices) {
            val requestKeyKey = keys[i]
            val requestKeyValue = params[requestKeyKey]
            // Null or empty keys and values skip URLEncoder and are passed on unchanged, so null
            // never reaches URLEncoder.encode.
            val encodedKey = if (!TextUtils.isEmpty(requestKeyKey)) URLEncoder.encode(requestKeyKey, "utf-8") else requestKeyKey
            val encodedValue = if (!TextUtils.isEmpty(requestKeyValue)) URLEncoder.encode(requestKeyValue, "utf-8") else requestKeyValue
            if (i == keys.size - 1) {
                n_2.A(paramBuilder, encodedKey, "=", encodedValue)
            } else {
                LogUtils.appendParts(paramBuilder, encodedKey, "=", encodedValue, "&")
            }
        }
        // The joined string is encoded again as a whole, so the separators are escaped as well: a
        // pair joined as "a=b" comes back as "a%3Db", and each "%" from the first pass becomes
        // "%25".
        return URLEncoder.encode(paramBuilder.toString(), "utf-8")
    }

    @JvmStatic
    fun buildQueryString(params: HashMap<String?, String?>): String {
        // Joins pairs the same way as buildEncodedQuery but with no encoding, so keys or values
        // containing "&" or "=" are written raw.
        val keys = ArrayList(params.keys)
        val paramBuilder = StringBuilder()
        for (i in keys.indices) {
            val key = keys[i]
            val value = params[key]
            if (i == keys.size - 1) {
                n_2.A(paramBuilder, key, "=", value)
            } else {
                LogUtils.appendParts(paramBuilder, key, "=", value, "&")
            }
        }
        return paramBuilder.toString()
    }

    @JvmStatic
    fun putPreference(key: String?, value: Number, context: Context?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        // Int, Long and Float values are written. Any other Number, such as a Double, reaches the
        // else branch and returns before apply, so nothing is stored.
        if (value is Int) {
            editor.putInt(key, value)
        } else if ((value as Any) is String) {
            editor.putString(key, value as Any as String)
        } else if (value is Long) {
            editor.putLong(key, value)
        } else if ((value as Any) is Boolean) {
            editor.putBoolean(key, value as Any as Boolean)
        } else if (value is Float) {
            editor.putFloat(key, value)
        } else {
            return
        }
        // apply writes to disk asynchronously, but reads through the same default
        // SharedPreferences see the new value at once.
        editor.apply()
    }

    @JvmStatic
    fun applyHelpOrToolIcon(context: Context?, iconView: ImageView, type: Int) {
        var iconResId: Int
        // A type of 1 selects the tool icon and any other value selects the help icon; the colour
        // below is chosen separately, where 0 selects the help colour and any other value the tool
        // colour.
        if (type == 1) {
            iconResId = R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0
        } else {
            iconResId = R.drawable.torviria_vtipspopupwindow_help_exit_rom14_0
        }
        val symbolHelper = FontSymbolHelper()
        symbolHelper.symbolCode = 1073266
        symbolHelper.resId = iconResId
        symbolHelper.colorType = ColorType.ICON_G5
        val fontSize = SymbolType.VLISTITEM_ARROW
        symbolHelper.size = VPixelUtils.dp2Px(context, fontSize.size)
        symbolHelper.fontWeight = fontSize.wght
        val fontSymbol = FontSymbolSupport.loadSymbol(iconView, symbolHelper)
        // The second colour set is used only when all three checks return true: accessibility
        // enabled, VRomVersionUtils.isOverSeas, and isGreaterThanVos6_0.
        val isOversea = VAccessibilityUtils.isAccessibilityEnabled(context) && VRomVersionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos6_0(context)
        var color = if (type == 0) R.color.torviria_vtipspopupwindow_help_close_color_rom14_0 else R.color.torviria_vtipspopupwindow_tool_close_color_rom14_0
        if (isOversea) {
            color = if (type == 0) R.color.torviria_vtipspopupwindow_help_close_color_rom16_0 else R.color.torviria_vtipspopupwindow_tool_close_color_rom16_0
        }
        // If the font symbol loaded, or the support level is 1 or lower, the glyph is tinted
        // directly. Otherwise the vector drawable is loaded, its "highlight_path" fill is replaced
        // with the chosen colour, and the result is set on the view.
        if (FontSymbolSupport.isSymbolLoaded(fontSymbol) || FontSymbolSupport.getSupportLevel() <= 1) {
            val symbolColor = VResUtils.getColor(context, color)
            FontSymbolSupport.setSymbolColor(0, symbolColor, fontSymbol)
        } else {
            val colorMap = HashMap<String?, Int?>()
            colorMap.put("highlight_path", VResUtils.getColor(context, color))
            val drawable = VResUtils.getDrawable(context, iconResId)
            iconView.setImageDrawable(VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, colorMap))
        }
    }

    @JvmStatic
    fun logWarning(tag: String?, message: String?) {
        // The log helpers in this object that use this fixed prefix put the caller's tag after it,
        // so all of their output shares one tag stem for filtering.
        Log.w("_V_FRE_10045_" + tag, message)
    }

    @JvmStatic
    fun getErrorMessage(errorCode: Int): String {
        // Only -5 through -1 have their own messages; zero, positive codes and anything below -5
        // all return the generic text.
        when (errorCode) {
            -5 -> return "Service APK not exist"
            -4 -> return "connect request frequency error"
            -3 -> return "unexpected error"
            -2 -> return "service not connected"
            -1 -> return "input parameters error"
            else -> return "unknow code error"
        }
    }

    @JvmStatic
    fun isUserExperienceJoined(context: Context?): Boolean {
        // A null context throws NullPointerException here instead of returning false; only a null
        // resolver takes the logged false path.
        val resolver = context!!.getContentResolver()
        if (resolver == null) {
            Logger2.logTagged("SecurityKey", "isJoinUserExperience,contentResolver is null")
            return false
        }
        val secureStatus = Settings.Secure.getInt(resolver, "user_experience_improve_plan_secure_status", 0)
        Logger2.log("user_experience_improve_plan_secure_status:$secureStatus")
        var experienceValue: Int
        // When the secure status is 1, the value in the secure table wins, and -1 (the key is
        // absent) falls back to the system table. With any other status only the system table is
        // read, defaulting to 0. Only a final value of exactly 1 counts as joined.
        if (secureStatus == 1) {
            experienceValue = Settings.Secure.getInt(resolver, "user_experience_improve_plan", -1)
            Logger2.log("secure,user_experience_improve_plan:$experienceValue")
            if (experienceValue == -1) {
                experienceValue = Settings.System.getInt(resolver, "user_experience_improve_plan", 0)
            }
        } else {
            experienceValue = Settings.System.getInt(resolver, "user_experience_improve_plan", 0)
        }
        Logger2.log("user_experience_improve_plan:$experienceValue")
        return experienceValue == 1
    }

    @JvmStatic
    fun createCoroutineTrace(name: String, e: Exception): StackTraceElement {
        // File name and line number come from the top frame of the exception; an exception with an
        // empty stack trace makes this index throw ArrayIndexOutOfBoundsException.
        val firstElement = e.stackTrace[0]
        // The synthetic frame's class name is "_COROUTINE." followed by the given name, and its
        // method name is a single underscore.
        return StackTraceElement("_COROUTINE.$name", "_", firstElement.fileName,
                firstElement.lineNumber)
    }

    @JvmStatic
    fun runOnIdle(r: Runnable?) {
        // Idle handlers belong to the calling thread's MessageQueue, so this check pins the task
        // to the main queue. Any other thread, including one with no Looper, gets a
        // RuntimeException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("can only add task in MainThread")
        }
        // The Runnable is wrapped in an IdleRunner built with 0 and queued as an idle handler; how
        // it runs relative to other idle work is decided by IdleRunner.
        Looper.myQueue().addIdleHandler(IdleRunner(0, r))
    }

    @JvmStatic
    fun logResponsiveDebug(tag: String?, message: String?) {
        VLog.d("ResponsiveDebug/" + tag, message)
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        Log.d("_V_FRE_10045_" + tag, message)
    }

    @JvmStatic
    fun logError(tag: String?, message: String?) {
        Log.e("_V_FRE_10045_" + tag, message)
    }

    @JvmStatic
    fun logErrorWithException(tag: String?, message: String?, tr: Exception?) {
        Log.e("_V_FRE_10045_$tag", message, tr)
    }

    @JvmStatic
    fun logTrafficDog(tag: String?, info: String?) {
        // Null or empty info is dropped without logging.
        if (!TextUtils.isEmpty(info)) {
            VLog.i("traffic_dog_" + tag, info)
        }
    }

    @JvmStatic
    fun getThemedDrawable(context: Context, context2: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        try {
            // The themed path wraps the second context in the given theme, when there is one, so
            // theme attributes inside the drawable resolve against that theme instead of the
            // context's own.
            if (useThemeResources) {
                // This local shadows the first parameter, so the first context is used only in the
                // IllegalStateException handler to compare package names.
                var context: Context = context2
                if (theme != null) {
                    context = ContextThemeWrapper(context2, theme)
                }
                return ContextCompat.getDrawable(context, resId)
            }
        } catch (throwable: NoClassDefFoundError) {
            // Turns off the themed path for all later calls, then falls through to the
            // ResourcesCompat load below.
            useThemeResources = false
        } catch (e: IllegalStateException) {
            // When both contexts report the same package name the exception is rethrown; otherwise
            // the drawable is loaded again through DrawableLoader with the second context.
            if (context.getPackageName() == context2.getPackageName()) {
                throw e
            }
            return DrawableLoader.loadDrawable(context2, resId)
        } catch (ignored: Resources.NotFoundException) {
        }
        // A NotFoundException on the themed path also ends up here, and ResourcesCompat throws
        // NotFoundException again if the id is truly absent. Without an explicit theme, the second
        // context's own theme is used.
        val sTheme = if (theme != null) theme else context2.getTheme()
        return ResourcesCompat.getDrawable(context2.getResources(), resId, sTheme)
    }

    @JvmStatic
    fun getMenuItemWidths(context: Context?): IntArray {
        var minWidthRes = com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_minWidth_rom13_5
        var maxWidthRes = com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_maxWidth_rom13_5
        // The second pair of sizes is used only when isOverSeas returns true and isPad returns
        // false; tablets always keep the first pair.
        if (VReflectionUtils.isOverSeas() && !VDeviceUtils.isPad()) {
            minWidthRes = com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_minWidth_vos7_0
            maxWidthRes = com.torviria.widget.feedbackmenu.R.dimen.torviria_vfeedback_menu_item_maxWidth_vos7_0
        }
        // Index 0 holds the minimum width and index 1 the maximum, both in pixels.
        return intArrayOf(
            VResUtils.getDimensionPixelSize(context, minWidthRes),
            VResUtils.getDimensionPixelSize(context, maxWidthRes)
        )
    }

    @JvmStatic
    fun getWorkerHandler(): Handler? {
        // Double-checked locking: the outer check skips the lock once the Handler exists, and the
        // inner check keeps two racing threads from each creating a thread and a Handler. Every
        // call after the first returns the same instance.
        if (sHandler == null) {
            synchronized(handlerLock) {
                if (sHandler == null) {
                    val handlerThread = HandlerThreadFactory.obtainThread()
                    // The Handler runs posted work on the Looper of the thread returned by
                    // HandlerThreadFactory.obtainThread, not on the caller's thread.
                    sHandler = Handler(handlerThread.getLooper())
                    RxuiLog.logDebug("WorkerThread", "getHandler: sHandler = " + sHandler!!.hashCode())
                }
            }
        }
        return sHandler
    }

    @JvmStatic
    fun getJsonInt(key: String, jsonObject: JSONObject?): Int {
        val value = getJsonString(key, jsonObject)
        // The literal text "null" also counts as missing, so a missing key, JSON null, "null",
        // empty text or a non-integer all give -1. For example "12" gives 12, while "1.5" makes
        // toInt throw NumberFormatException and gives -1.
        if (TextUtils.isEmpty(value) || value == "null") {
            return -1
        } else {
            try {
                return value!!.toInt()
            } catch (e: NumberFormatException) {
                return -1
            }
        }
    }

    @JvmStatic
    fun getJsonDataArray(jsonObject: JSONObject?): JSONArray? {
        try {
            // Returns null when the object is null or when "data" is absent or JSON null. It also
            // returns null when the value is not an array, because getJSONArray then throws
            // JSONException, which is caught below.
            if (jsonObject != null && !TextUtils.isEmpty("data") && !jsonObject.isNull("data")) {
                return jsonObject.getJSONArray("data")
            }
        } catch (e: JSONException) {
        }
        return null
    }

    @JvmStatic
    fun getPreferenceValue(key: String?, defaultValue: Float?, context: Context?): Any? {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // An absent key returns defaultValue as given, null included, without checking the key or
        // the default.
        if (sp.contains(key)) {
            if (TextUtils.isEmpty(key)) {
                // The argument checks run only when the key is present; in that case an empty key
                // or a null default throws IllegalArgumentException.
                throw IllegalArgumentException("key should not be null!")
            } else if (defaultValue == null) {
                throw IllegalArgumentException("defaultValue should not be null!")
            } else if ((defaultValue as Any) is Int) {
                return sp.getInt(key, defaultValue as Any as Int)
            } else if ((defaultValue as Any) is String) {
                return sp.getString(key, defaultValue as Any as String)
            } else if ((defaultValue as Any) is Long) {
                return sp.getLong(key, defaultValue as Any as Long)
            } else if ((defaultValue as Any) is Boolean) {
                return sp.getBoolean(key, defaultValue as Any as Boolean)
            } else {
                // With a Float default, this branch reads the stored float; a key stored under
                // another type makes getFloat throw ClassCastException.
                return sp.getFloat(key, defaultValue)
            }
        } else {
            return defaultValue
        }
    }

    @JvmStatic
    fun countScriptCharacters(text: String?): String {
        if (text == null) {
            // Null input returns the bare string "0", not the JSON object that every other input
            // gets, empty text included.
            return "0"
        }
        var japaneseCount = 0
        var koreanCount = 0
        var latinCount = 0
        // Each UTF-16 char is tested on its own and goes into at most one bucket. The checks run
        // in order: Japanese set, Korean set, then PointReporter.containsAnyCharOf. Characters
        // that match none are ignored.
        for (i in text.indices) {
            val character: CharSequence = text.subSequence(i, i + 1)
            if (PointReporter.japaneseChars.contains(character.toString())) {
                japaneseCount++
            } else if (PointReporter.koreanChars.contains(character.toString())) {
                koreanCount++
            } else if (PointReporter.containsAnyCharOf(character.toString())) {
                latinCount++
            }
        }
        val map: MutableMap<String?, Any?> = HashMap()
        map.put("Japanese", japaneseCount.toString())
        map.put("Korean", koreanCount.toString())
        map.put("latinNumber", latinCount.toString())
        // Counts are stored as strings, so the JSON holds values such as "2" rather than numbers,
        // and HashMap gives no fixed key order in the output.
        return JSONObject(map).toString()
    }

    @JvmStatic
    fun countWordsInDocument(result: OfflineOcrResultWrap): Int {
        var totalWords = 0
        // Every entry of lineBeans is cast to OfflineOcrResult and every OCR line to String?, so
        // an entry of another type throws ClassCastException.
        for (i in result.lineBeans.indices) {
            val resultWraps = (result.lineBeans[i] as OfflineOcrResult).ocrLines
            for (j in resultWraps.indices) {
                val wordCount = countWordsInText(resultWraps[j] as String?)
                // countWordsInText returns a decimal string; "0" is skipped, and any other value
                // is parsed and added to the total.
                if (wordCount != "0") {
                    totalWords += wordCount.toInt()
                }
            }
        }
        return totalWords
    }

    @JvmStatic
    fun countWordsInText(text: String?): String {
        // Null returns "0", the same result as text with no counted characters.
        if (text == null) {
            return "0"
        }
        var wordCount = 0
        var i = 0
        while (i < text.length) {
            val character: CharSequence = text.subSequence(i, i + 1)
            // Known Chinese characters count, as do characters that belong to no recognised script
            if ("\n" == character || " " == character) {
                // Only line feed and plain space are skipped here; tabs and carriage returns go
                // through the checks below.
                i++
                continue
            } else if (Pattern.compile("[\u4e00-\u9fa5]").matcher(character).find() && PointReporter.chineseChars.contains(
                    character.toString())) {
                // Reached only for a character in the CJK range that is also listed in
                // chineseChars. A character in the range but missing from that set fails this
                // branch and the next, so it adds nothing.
                wordCount++
            } else if (!Pattern.compile("[\u4e00-\u9fa5]").matcher(character).find() && !Regex(
                    "[a-zA-Z]+").matches(character.toString()) && !PointReporter.japaneseChars.contains(
                    character.toString()) && !PointReporter.koreanChars.contains(
                    character.toString()) && !PointReporter.containsAnyCharOf(
                    character.toString())) {
                // Latin letters, and characters in the Japanese, Korean or containsAnyCharOf sets,
                // add nothing; for example "ab c" gives "0".
                wordCount++
            }
            i++
        }
        return wordCount.toString()
    }

    @JvmStatic
    fun getJsonString(key: String, jsonObject: JSONObject?): String? {
        try {
            // A null object, an empty key, or a key that is absent or JSON null all give null; any
            // JSONException from getString is swallowed and also gives null.
            if (jsonObject != null && !TextUtils.isEmpty(key) && !jsonObject.isNull(key)) {
                return jsonObject.getString(key)
            }
        } catch (e: JSONException) {
        }
        return null
    }

    @JvmStatic
    fun removeNewlinesAndSpaces(input: String?): String? {
        // Null becomes an empty string, so callers never get null back despite the nullable return
        // type.
        if (input == null) {
            return ""
        }
        val result = StringBuilder()
        for (c in input.toCharArray()) {
            // Only line feed and plain space are dropped: "a b\nc" gives "abc", while "a\tb" keeps
            // its tab.
            if (c != '\n' && c != ' ') {
                result.append(c)
            }
        }
        return result.toString()
    }

    @JvmStatic
    fun mapLanguageName(language: String?): String? {
        val env = LiveTextEnvironment.instance
        if (language == null) {
            // Null returns before the application is read; otherwise a null application throws
            // NullPointerException at the first comparison.
            return "detection"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_auto)) {
            // Labels are compared with strings from the application's resources in its current
            // locale, so a label matches only when it equals that localised text exactly. The auto
            // label and any label that matches nothing both map to "detection".
            return "detection"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_french)) {
            return "French"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_japanese)) {
            return "Japanese"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_korean)) {
            return "Korean"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_russian)) {
            return "Russian"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_spanish)) {
            return "Spanish"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_chinese)) {
            return "Chinese"
        } else if (language == env.application!!.getString(
                com.vivo.livetextsdk.R.string.livetext_vision_language_english)) {
            return "English"
        } else {
            return "detection"
        }
    }

    @JvmStatic
    fun logGridLayout(message: String?) {
        // Unlike the helpers that take a tag, this one always logs at info level under one fixed
        // tag.
        VLog.i("ResponsiveDebug/GridLayout", message)
    }

    @JvmStatic
    fun logInfo(tag: String?, message: String?) {
        Log.i("_V_FRE_10045_" + tag, message)
    }

    @JvmStatic
    fun isActionMenuView(view: View): Boolean {
        if (view is ViewGroup) {
            return "androidx.appcompat.widget.ActionMenuViewInternal" == view.javaClass.name
        }
        return false
    }

    @JvmStatic
    fun isAppCompatImageButton(view: View): Boolean {
        // Only ImageButton instances are checked, and only the exact class name matches, so
        // subclasses of AppCompatImageButton return false.
        if (view is ImageButton) {
            return "androidx.appcompat.widget.AppCompatImageButton" == view.javaClass.name
        }
        return false
    }

    @JvmStatic
    fun isVivoTitleView(view: View): Boolean {
        if (view is ViewGroup) {
            val viewName = view.javaClass.name
            // The direct superclass is compared as well, so a view one level below either named
            // class matches, but a view two levels below does not.
            val superName = view.javaClass.superclass?.name
            return "com.vivo.common.BbkTitleView" == viewName
                    || "com.vivo.vivotitleview.BbkTitleView" == viewName
                    || "com.vivo.common.BbkTitleView" == superName
                    || "com.vivo.vivotitleview.BbkTitleView" == superName
        }
        return false
    }
}
