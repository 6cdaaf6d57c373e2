package com.vivo.livetextsdk.point

import android.content.Context
import app.display.util.MiscUtils
import coroutine.ScopeFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.AppContextHolder
import manager.SceneConfig
import tracepoint.AisdkUsePoint
import tracepoint.CardPoint
import app.quaritro.ClickPoint
import app.quaritro.OcrPointData
import tracepoint.CutoutListenerPoint
import tracepoint.LiveTextClickPoint
import app.quaritro.PointInfo
import app.quaritro.TextPoint
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide reporter shared through INSTANCE. Work started with launch runs in the scope from
 * ScopeFactory.create(), so cancelling that scope also cancels startInit.
 */
object PointReporter : CoroutineScope {
    val INSTANCE: PointReporter
        get() = this

    val instance: PointReporter
        get() = this

        // 侧边栏模式下返回所有组件类名，以“-”连接
        @JvmStatic
        fun getComponentClassNames(): String {
            // In sidebar mode, class names are joined with "-", e.g. components A and B give
            // "A-B". An empty componentNames gives "". Other scenes report pointBean.pageName,
            // which starts as "".
            if (SceneConfig.sceneType == "sidebar") {
                val builder = StringBuilder()
                for (name in SceneConfig.componentNames) {
                    val className = name.className
                    // The separator goes only between entries, so there is never a leading or
                    // trailing "-".
                    if (builder.length != 0) {
                        builder.append("-")
                    }
                    builder.append(className)
                }
                return builder.toString()
            }
            // INSTANCE is this reporter itself.
            return INSTANCE.pointBean.pageName
        }

        // 侧边栏模式下返回所有组件包名，以“-”连接
        @JvmStatic
        fun getComponentPackageNames(): String {
            if (SceneConfig.sceneType == "sidebar") {
                val builder = StringBuilder()
                for (name in SceneConfig.componentNames) {
                    val packageName = name.packageName
                    if (builder.length != 0) {
                        builder.append("-")
                    }
                    builder.append(packageName)
                }
                return builder.toString()
            }
            // Throws NullPointerException if AppContextHolder.application has not been set yet.
            val context: Context = AppContextHolder.getCurrentApplication()!!
            return context.packageName
        }

    val scope = ScopeFactory.create()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Starting values: empty strings and entryType 8. They stay in place until a caller overwrites
     * them.
     */
    val pointBean: PointInfo = PointInfo().apply {
        appPackage = ""
        pageName = ""
        entryType = 8
        extra = ""
    }

    /**
     * Reading a public lateinit point before something assigns it throws
     * UninitializedPropertyAccessException. The private ones are reached only through the getters
     * below, which create them on first use.
     */
    lateinit var wordSelectPoint: CardPoint

    lateinit var cloudStorePoint: CardPoint

    lateinit var cloudStoreWithPicPoint: CardPoint

    lateinit var logoClickPoint: CardPoint

    private lateinit var pointShowCardImpl: CardPoint

    lateinit var shareCardPoint: CardPoint

    private lateinit var qrcodePointImpl: ClickPoint

    private lateinit var pointLiveTextClickImpl: LiveTextClickPoint

    private lateinit var dynamicResultClick: ClickPoint

    private lateinit var pointDaltetraUse: AisdkUsePoint

    lateinit var templateResultPoint: ClickPoint

    lateinit var templateClosePoint: ClickPoint

    private lateinit var pointCutoutListener: CutoutListenerPoint

    private lateinit var pointCutoutPopClick: ClickPoint

    lateinit var dynamicPoint: ClickPoint

    lateinit var popCloseClickPoint: ClickPoint

    internal lateinit var pointShareButtonImpl: TextPoint

    lateinit var pointCutoutShareClick: ClickPoint

    internal var pointStaticResultShowImpl: TextPoint? = null

    internal var pointStaticResultClickImpl: TextPoint? = null

    // Start and end index and text of the document line the last selection was made in.
    var selectStartIndex = 0
    var selectEndIndex = 0
    var minorLangNumberJsonTmp: String? = ""

    // Set when a cutout is shared, so the chosen share target is also reported as a cutout click.
    var cutoutShareEnabled = false

    var resultState = 0

    var buttonShowCount = 0

    var textModified = false

    var initTime: Long = 0L

    var hasReported = false

    var fromPage = ""
    var callerPackage = ""

    // 用于匹配的字符集合
    var matchChars = ""
    var chineseChars = ""
    var japaneseChars = ""
    var koreanChars = ""
    var sessionId = ""
    var currentText = ""
    var sensitiveFlag = ""

    /** Angle of the recognized text, as the text points report it. */
    var textAngle = "0"

    /** Characters of the whole current text, spaces and line breaks left out. */
    val totalWordNum: Int
        get() = MiscUtils.removeNewlinesAndSpaces(currentText)?.length ?: 0

    /** Rare words of the whole current text, counted as the selected text's are. */
    val totalRareWordNum: String
        get() = MiscUtils.countWordsInText(currentText)

    /** The whole current text, for a select-all. */
    fun getAllText(): String = currentText
    val defaultExtra = ""
    val defaultType = ""
    val defaultSource = ""

    var cutoutImageFlag = -1

    /**
     * Builds the point on the first call and returns that same object on every later call.
     */
    fun getPointCutoutListener(): CutoutListenerPoint {
        if (!::pointCutoutListener.isInitialized) {
            val point = CutoutListenerPoint()
            point.eventId = "002|001|13|244"
            pointCutoutListener = point
        }
        return pointCutoutListener
    }

    private var ocrPoint: OcrPointData? = null

    /** The OCR timing point, built on the first call with empty lists and kept afterwards. */
    internal fun getOcrPoint(): OcrPointData {
        return ocrPoint ?: OcrPointData().also {
            it.counters = HashMap()
            it.recognizedText = StringBuffer()
            it.rareWordNums = StringBuffer()
            it.rotation = StringBuffer()
            it.wordNums = StringBuffer()
            ocrPoint = it
        }
    }

    fun getPointCutoutPopClick(): ClickPoint {
        if (!::pointCutoutPopClick.isInitialized) {
            pointCutoutPopClick = ClickPoint(2)
        }
        return pointCutoutPopClick
    }

    fun getDynamicResultClick(): ClickPoint {
        if (!::dynamicResultClick.isInitialized) {
            val point = ClickPoint()
            point.pointCode = "005|002|01|244"
            dynamicResultClick = point
        }
        return dynamicResultClick
    }

    /** Whether live text is switched on, as the click points report it. */
    var liveTextStat = false

    /** When the last cutout result arrived (uptime ms). */
    var cutoutEndTime = 0L

    /** When the current capture started (uptime ms), its time and where it was saved, for the capture trace. */
    @JvmField
    var startUptime = 0L

    @JvmField
    var captureTime = ""

    @JvmField
    var savePath = ""

    private var liveButtonShow: TextPoint? = null

    internal fun getLiveButtonShow(): TextPoint {
        return liveButtonShow ?: TextPoint(1).also { liveButtonShow = it }
    }

    fun cutoutEndTime() {
        cutoutEndTime = android.os.SystemClock.uptimeMillis()
    }

    val pointLiveTextClick: LiveTextClickPoint
        @JvmName("pointLiveTextClickProperty") get() = getPointLiveTextClick()

    fun getPointLiveTextClick(): LiveTextClickPoint {
        if (!::pointLiveTextClickImpl.isInitialized) {
            val point = LiveTextClickPoint()
            point.eventId = "002|002|01|244"
            // Click time starts at 0 until a click is recorded.
            point.clickTime = 0L
            pointLiveTextClickImpl = point
        }
        return pointLiveTextClickImpl
    }

    fun getPointDaltetraUse(): AisdkUsePoint {
        if (!::pointDaltetraUse.isInitialized) {
            val point = AisdkUsePoint()
            point.eventId = "00001|244"
            // These buffers and the map are created once, so anything appended stays across
            // reports for the life of INSTANCE.
            point.textBuffer = StringBuffer()
            point.paramMap = HashMap()
            point.typeBuffer = StringBuffer()
            point.resultBuffer = StringBuffer()
            point.costBuffer = StringBuffer()
            pointDaltetraUse = point
        }
        return pointDaltetraUse
    }

    fun getQrcodePoint(): ClickPoint {
        if (!::qrcodePointImpl.isInitialized) {
            qrcodePointImpl = ClickPoint(1)
        }
        return qrcodePointImpl
    }

    fun getPointShowCard(): CardPoint {
        if (!::pointShowCardImpl.isInitialized) {
            pointShowCardImpl = CardPoint(2)
        }
        return pointShowCardImpl
    }

    /**
     * Returns at once. Loading the script character sets from font.txt runs on Dispatchers.Default and may still be
     * running when the caller continues.
     */
    fun startInit() {
        launch(Dispatchers.Default) {
            loadFontText(this@PointReporter)
        }
    }

    // text 中任一字符出现在 matchChars 中即返回 true
    fun containsAnyCharOf(text: String): Boolean {
        // Example: matchChars "ab" and text "xyb" gives true. An empty text or an empty matchChars
        // gives false. Cost is text length times matchChars length.
        val length = text.length
        for (i in 0 until length) {
            if (matchChars.contains(text[i])) {
                return true
            }
        }
        return false
    }
}
