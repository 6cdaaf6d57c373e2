/*
 * Shows a translation card as a full-screen PopupWindow: it inflates a phone or tablet layout,
 * applies theme, font and accessibility settings, and binds numbered click codes to its views.
 * While the window is alive it sets itself as the result target in TextTranslateProcessor.instance
 * and listens to one system setting; dismiss undoes both. The caller sets source text with
 * showOriginalText and starts a request with translateText, which turns the two language labels
 * into a direction code and a from/to parameter map. layoutWindow sizes the inner card for the
 * device type, orientation and available window size, and updatePosition calls it again only when
 * that size has changed. showError swaps the result area for an error panel and disables the
 * language selectors.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ActionCallback
import com.evmerel.theme.fragment.MultiActionClickListener
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.process.TextTranslateProcessor
import app.config5.LiveTextEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.geometry.ProcessData
import app.observer.SettingChangeObserver
import app.quaritro.TextPoint
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.ScreenUtils2
import app.util2.TalkBackUtils
import app.util2.VersionUtils

/**
 * The popup runs on MainScope through CoroutineScope delegation. showAbove is recomputed in
 * updatePosition on phones, and viewPosition is replaced by the app window's left/top corner on
 * every layoutWindow call.
 */
class LanguageTranslateWindow(mContext: Context,private var showAbove: Boolean,private var viewPosition: IntArray):PopupWindow(),CoroutineScope by MainScope(){
    /**
     * Holds the available window size from the last layoutWindow call; updatePosition compares the
     * current size against it to decide whether to lay out again.
     */
    var screenSize = Point()
    /**
     * Set to ScreenUtils2.getWindowSizeLevel on each layout, then compared with "WIDTH_THIRD" and
     * "HEIGHT_THIRD" to pick the narrow or short window rules.
     */
    private var windowLayoutMode: String? = String()
    private val rootView: View
    val context = mContext
    var translateCallback: ActionCallback? = null
    var anchorView: View? = null
    /**
     * Nullable because the lookup may find no ll_error view in the inflated layout; every use goes
     * through a safe call or a null check.
     */
    private val llError: LinearLayoutCompat?
    var isVisibleFlag: Boolean = false
    private var tvTry: TextView
    var scrollView: ScrollView?
    private var settingsObserver = SettingChangeObserver(this, Handler(), 6)
    var tvTranslate: TextView
    var tvOri: TextView

    /**
     * Used through its WindowView type for listeners but cast to ShadowLayout for background,
     * corner and side-shadow settings, so the shadowLayout view in both layouts has to be a
     * ShadowLayout.
     */
    var windowView: WindowView
    private var tvCancel: TextView
    /**
     * Owned by this window; dismiss cancels it, so a request started by translateText does not
     * outlive the popup.
     */
    private var translator = TextTranslateProcessor()

    var translateErrorUi: ConstraintLayout
    var ivSource: ImageView
    private var visionCardErrorImg: ImageView
    private var tvDesc: TextView

    var tvClose: TextView
    private var ivCopyOri: ImageView
    private var ivCopyTranResult: ImageView


    var tvOriginTextView: TextView
    var tvTargetLanguage: TextView

    /**
     * Chosen once in init from LiveTextUtils2.isTabletProduct; it picks the inflated layout and
     * splits most sizing and font rules below.
     */
    var isPad = false

    // Opens the language chooser through the translateCallback that LiveTextUtils hands this
    // window; a choice made there comes back through its TranslateResultHandler.
    val showChoseWindow: () -> Unit = { translateCallback?.invoke() }

    companion object Helpers {
        /**
         * Makes the helper callable as a static method from Java.
         */
        @JvmStatic
        fun setAccessibilityDesc(view: View, string: String) {
            // The description is set first so that the default TalkBack delegate applied next
            // works with the label already in place.
            view.contentDescription = string
            TalkBackUtils.setDefaultAccessibilityDelegate(view)
        }

        /**
         * Direction code used by translateText when the source label is English.
         */
        const val DEFAULT_FLAG: Int = 0
    }

    init {
        // Must be set before inflation, because it selects which of the two layouts is inflated.
        isPad= LiveTextUtils2.isTabletProduct()
        this.rootView = LayoutInflater.from(mContext).inflate(if (!isPad) R.layout.live_text_item_translate else R.layout.live_text_item_translate_pad, null)
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        llError = rootView.findViewById(R.id.ll_error)
        tvTry = rootView.findViewById(R.id.tv_try)
        tvDesc = rootView.findViewById(R.id.tv_desc)
        translateErrorUi = rootView.findViewById(R.id.translate_error_ui)
        ivCopyTranResult = rootView.findViewById(R.id.iv_copy_tran_result)
        ivCopyOri = rootView.findViewById(R.id.iv_copy_ori)
        tvClose = rootView.findViewById(R.id.tv_close)
        scrollView = rootView.findViewById(R.id.scroolview)
        tvOri = rootView.findViewById(R.id.tv_ori)
        visionCardErrorImg = rootView.findViewById(R.id.vision_card_error_img)
        windowView = rootView.findViewById(R.id.shadowLayout)
        tvTranslate = rootView.findViewById(R.id.tv_translate)
        tvOriginTextView = rootView.findViewById(R.id.original_language)
        tvTargetLanguage = rootView.findViewById(R.id.target_language)
        ivSource = rootView.findViewById(R.id.iv_source)
        val themeHelper = LiveTextUtils2.sThemeHelper
        // The argument is 1 in custom night mode and 2 otherwise; a result of -1 means no system
        // theme colour, and the close and retry views then keep their layout colours.
        val systemThemeColor = LiveTextUtils2.getSystemThemeColor(if(themeHelper.isNightModeCustom()) 1 else 2)
        if (systemThemeColor != -1 ){
            tvClose.setTextColor(systemThemeColor)
            // 3dp 转换为 px 作为描边宽度
            val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
            // Rounds to the nearest pixel, for example at density 2.75: 2.75 * 3 + 0.5 = 8.75,
            // which truncates to 8 px.
            val tryPx = (density!! * 3F + 0.5F).toInt()
            LiveTextUtils2.setBackgroundStroke(systemThemeColor,tryPx,tvTry)
            tvTry.setTextColor(systemThemeColor)
        }

        // Each clickable view gets its own code for TranslateWindowClickListener. The codes 0 to 13 are all in
        // use across init.
        tvOriginTextView.setOnClickListener(TranslateWindowClickListener(this, 0))
        // Cancel (7) and retry (8) belong to the error panel that showError reveals; code 9 covers
        // taps on the root view outside the card.
        tvCancel.setOnClickListener(TranslateWindowClickListener(this, 7))
        tvTry.setOnClickListener(TranslateWindowClickListener(this, 8))
        rootView.findViewById<View>(R.id.root_view).setOnClickListener(TranslateWindowClickListener(this, 9))
        // The card itself gets a separate listener, so taps inside it are handled apart from the
        // root view's code 9. WindowView's configuration listener is a LightEffectListener bound
        // to this window.
        windowView.setOnClickListener(MultiActionClickListener(6))
        windowView.setConfigurationListener(LightEffectListener(1,this))
        rootView.findViewById<ImageView>(R.id.iv_original_language).setOnClickListener(TranslateWindowClickListener(this, 10))
        rootView.findViewById<RelativeLayout>(R.id.ll_target).setOnClickListener(TranslateWindowClickListener(this, 11))
        tvTargetLanguage.setOnClickListener(TranslateWindowClickListener(this, 12))
        rootView.findViewById<LinearLayoutCompat>(R.id.ll_original).setOnClickListener(TranslateWindowClickListener(this, 13))

        // Night mode recolours the views one by one, on top of the theme helper's general pass
        // over the root view, and replaces the icons with their night drawables.
        if (themeHelper.isNightModeCustom()) {
            themeHelper.setNightMode(rootView)
            (windowView as ShadowLayout).setMBackGroundColor(context.getColor(R.color.night_mode_bg))
            rootView.findViewById<ImageView>(R.id.iv_direction).setImageResource(R.drawable.ic_rp_exchange_black_night)
            rootView.findViewById<ImageView>(R.id.iv_original_language).setImageResource(R.drawable.ic_next_down_night)
            rootView.findViewById<ImageView>(R.id.iv_target_language).setImageResource(R.drawable.ic_next_down_night)
            ivCopyOri.setImageResource(R.drawable.ic_copy_translate_night)
            ivSource.setImageResource(R.drawable.ic_source_down_night)
            ivCopyTranResult.setImageResource(R.drawable.ic_copy_translate_night)
            rootView.findViewById<TextView>(R.id.text_ori).setTextColor(context.getColor(R.color.night_textcolor_title_item))
            rootView.findViewById<TextView>(R.id.text_translate).setTextColor(context.getColor(R.color.night_textcolor_title_item))
            tvOri.setTextColor(context.getColor(R.color.night_textcolor_ner_item))

            tvTranslate.setTextColor(context.getColor(R.color.night_textcolor_ner_item))


            rootView.findViewById<View>(R.id.line).setBackgroundColor(context.getColor(R.color.night_view_line_bg))
            tvOriginTextView.setTextColor(context.getColor(R.color.night_title))
            tvTargetLanguage.setTextColor(context.getColor(R.color.night_title))
            tvCancel.setTextColor(context.getColor(R.color.night_title))
        }
        // On ROM 14 and newer, the card's corner radius from the layout is passed through the
        // theme's custom radius rule.
        if (VersionUtils.isRomAtLeast14()) {
            (windowView as ShadowLayout).setMCornerRadius(ScreenUtils2.getThemeCustomRadius((windowView as ShadowLayout).mCornerRadius).toInt())
        }

        // The source and target labels and their arrow icons are hidden from TalkBack, and their
        // containers are read as one item instead. Each container's description is formatted with
        // the label text as it stands when init runs.
        if(TalkBackUtils.isTalkBackEnabled()){
            TalkBackUtils.replaceAccessibilityDelegate(rootView.findViewById<ImageView>(R.id.iv_direction), context.getString(R.string.livetext_translate_change), context.getString(R.string.livetext_btn), context.getString(R.string.livetext_translate_change_hint))
            TalkBackUtils.replaceAccessibilityDelegate(ivCopyTranResult, context.getString(R.string.livetext_cm_copy), context.getString(R.string.livetext_btn), context.getString(R.string.livetext_btn_click_copy_hint))
            TalkBackUtils.replaceAccessibilityDelegate(ivCopyOri, context.getString(R.string.livetext_cm_copy), context.getString(R.string.livetext_btn), context.getString(R.string.livetext_btn_click_copy_hint))

            tvOriginTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            rootView.findViewById<ImageView>(R.id.iv_original_language).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            tvTargetLanguage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            rootView.findViewById<ImageView>(R.id.iv_target_language).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setAccessibilityDesc(rootView.findViewById(R.id.ll_original),String.format(context.getString(R.string.livetext_translate_src),tvOriginTextView.text))
            setAccessibilityDesc(rootView.findViewById(R.id.ll_target),String.format(context.getString(R.string.livetext_translate_target),tvTargetLanguage.text))
            setAccessibilityDesc(tvClose,context.getString(R.string.livetext_translate_close))
            rootView.findViewById<ImageView>(R.id.iv_target_language).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // This view is only made visible when TalkBack is enabled.
            rootView.findViewById<View>(R.id.view_accessibilty).visibility = View.VISIBLE
            TalkBackUtils.replaceAccessibilityDelegate(ivSource, context.getString(R.string.livetext_translate_expand), context.getString(R.string.livetext_btn), context.getString(R.string.livetext_translate_expand_hint))

        }
        //设置语言Text、原文、译文、关闭等文字的字重
        if (VersionUtils.isRomAtLeast14()) {
            // ROM 14 and newer take numeric weights (50 for labels and titles, 40 for body text);
            // older ROMs take named VIVO weights, with heavier labels and a larger text size on
            // tablets.
            LiveTextUtils2.applyFontWeight(50,tvOriginTextView)
            LiveTextUtils2.applyFontWeight(50,tvTargetLanguage)
            LiveTextUtils2.setFontWeight(rootView.findViewById(R.id.tv_close), "VIVO_65")
            LiveTextUtils2.applyFontWeight(50,rootView.findViewById(R.id.text_translate))
            LiveTextUtils2.applyFontWeight(50,rootView.findViewById(R.id.text_ori))
            LiveTextUtils2.applyFontWeight(40,tvTranslate)
            LiveTextUtils2.applyFontWeight(40,tvOri)
        } else {
            LiveTextUtils2.setFontWeight(tvOriginTextView, if(!isPad) "VIVO_65" else "VIVO_75")
            LiveTextUtils2.setFontWeight(tvTargetLanguage, if(!isPad) "VIVO_65" else "VIVO_75")
            LiveTextUtils2.setFontWeight(rootView.findViewById(R.id.tv_close), "VIVO_65")
            LiveTextUtils2.setFontWeight(rootView.findViewById(R.id.text_translate), "VIVO_60")
            LiveTextUtils2.setFontWeight(rootView.findViewById(R.id.text_ori), "VIVO_60")
            if(isPad){
                LiveTextUtils2.setFontWeight(tvTranslate, "VIVO_55")
                LiveTextUtils2.setFontWeight(tvOri, "VIVO_55")
                tvOriginTextView.textSize = 15F
                tvTargetLanguage.textSize = 15F
                LiveTextUtils2.setFontWeight(tvDesc, "VIVO_70")

            }
        }


        val iconRightClick: ImageView = rootView.findViewById(R.id.iv_target_language)
        // Codes 1 to 6 go to the target arrow, the source expand icon, the direction swap icon,
        // the two copy icons and close, in that order.
        iconRightClick.setOnClickListener(TranslateWindowClickListener(this, 1))
        ivSource.setOnClickListener(TranslateWindowClickListener(this, 2))

        val iconLeft: ImageView = rootView.findViewById(R.id.iv_direction)
        iconLeft.setOnClickListener(TranslateWindowClickListener(this, 3))
        ivCopyOri.setOnClickListener(TranslateWindowClickListener(this, 4))
        ivCopyTranResult.setOnClickListener(TranslateWindowClickListener(this, 5))

        tvClose.setOnClickListener(TranslateWindowClickListener(this, 6))
        // The content view is assigned only after every child has been configured and wired.
        contentView = rootView
        // Focusable lets the popup take key and back events; clipping off lets it extend past the
        // screen edges, which layoutWindow may turn back on.
        isFocusable = true;
        isTouchable = true;
        isClippingEnabled = false
        // Results are sent to the handler stored in this shared static field, so only the most
        // recently created window receives them until dismiss clears it.
        TextTranslateProcessor.instance = TranslateResultHandler(this)
        // Watches the pref_task_bar_show_for_others system setting (descendant URIs not included);
        // settingsObserver is bound to a Handler on the thread that creates this window.
        mContext.contentResolver.registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"),false,settingsObserver)
    }

    override fun dismiss() {
        // The popup is closed first. Then the shared result handler is cleared, the pending
        // translation is cancelled, and the observer registered in init is removed.
        super.dismiss()
        TextTranslateProcessor.instance = null
        translator.cancel()
        context.contentResolver.unregisterContentObserver(settingsObserver)
    }

    fun updatePosition(orientationState: Int){
        // When the size matches the one cached by the last layoutWindow, nothing is redone, so
        // rotations or resizes that keep the same available size leave the layout as it is.
        val availableWindowSize = ScreenUtils2.getAvailableWindowSize(context)
        if(availableWindowSize.x != screenSize.x || availableWindowSize.y != screenSize.y ) {
            if(!isPad) {
                // Only phones re-evaluate showAbove; it is true when the window is not at the top
                // for this orientation, unless the environment disables showing above.
                showAbove = ScreenUtils2.isWindowNotAtTop(context,anchorView,orientationState) && !LiveTextEnvironment.instance.disableShowAbove
            }
            layoutWindow(orientationState)
            // -1 asks PopupWindow for its default animation style after the relayout.
            setAnimationStyle(-1)
        }
    }

    fun layoutWindow(orientationState: Int){
        ScreenUtils2.getScreenOrientationType()
        // Caches the size for updatePosition's comparison and derives the size level from it
        // before any sizing rule below reads either value.
        screenSize = ScreenUtils2.getAvailableWindowSize(context)
        windowLayoutMode = ScreenUtils2.getWindowSizeLevel(screenSize)
        val appRect = ScreenUtils2.getWindowAppBounds(context)
        viewPosition = intArrayOf(appRect.left, appRect.top)
        val layoutParams: ViewGroup.LayoutParams = windowView.layoutParams
        // Reset on every layout so a clipping choice from an earlier narrow layout does not carry
        // over.
        isClippingEnabled = false

        //调整window到合理的位置
        if(!isPad){
            // On phones the bottom margin is 18 dp, plus the navigation bar height when showAbove
            // is set. At density 3 that is (3 * 18 + 0.5) truncated, so 54 px.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (showAbove) {
                    val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
                    val margin = (density!! * 18f + 0.5f).toInt()
                    layoutParams.bottomMargin = ScreenUtils2.getNavigationBarHeight(context) + margin
                } else {
                    val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
                    layoutParams.bottomMargin = (density!! * 18f + 0.5f).toInt()
                }
            }
        }

        if(!isPad) {
            if (orientationState == Configuration.ORIENTATION_LANDSCAPE) {
                // The condition holds only on a foldable product that is folded; such phones keep
                // the 324 x 421 dp card in landscape.
                if (LiveTextUtils2.isFoldableProduct() && (!LiveTextUtils2.isFoldableProduct() || ScreenUtils2.isFoldedState())) {
                    windowView.layoutParams.width = ScreenUtils.dpToPx(324f)
                    windowView.layoutParams.height = ScreenUtils.dpToPx(421f)
                } else {
                    //调整子布局的top
                    windowView.layoutParams.width = ScreenUtils.dpToPx(324f)
                    // The other landscape phones get a shorter 320 dp card, so the top margins of
                    // freeze_second and the scroll view are reduced to 25 dp and 16 dp.
                    windowView.layoutParams.height = ScreenUtils.dpToPx(320f)
                    val layoutParams1 = rootView.findViewById<ConstraintLayout>(R.id.freeze_second).layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams1.topMargin = ScreenUtils.dpToPx(25f)
                    val layoutParams2 = scrollView?.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams2.topMargin = ScreenUtils.dpToPx(16f)
                }
            } else {
                windowView.layoutParams.width = ScreenUtils.dpToPx(324f)
                windowView.layoutParams.height = ScreenUtils.dpToPx(421f)
            }
        } else{
            // Tablets always use a 306 x 420 dp card, whatever the orientation.
            windowView.layoutParams.width = ScreenUtils.dpToPx(306f)
            windowView.layoutParams.height = ScreenUtils.dpToPx(420f)
        }

        (windowView as ShadowLayout).setLeftShow(true)
        (windowView as ShadowLayout).setRightShow(true)

        // A card wider than the available width is set to -1 (MATCH_PARENT). In WIDTH_THIRD mode
        // the side shadows are also turned off, and the side is chosen by the window's left edge:
        // for example, left 600 on a 1000 px screen is past 500, so it counts as WINDOW_RIGHT.
        if (windowView.layoutParams.width > screenSize.x) {
            windowView.layoutParams.width = -1
            if ("WIDTH_THIRD" == windowLayoutMode) {
                val currentScreenWidth = ScreenUtils2.getCurrentScreenWidth(ScreenUtils2.getScreenOrientationType())
                val windowShowType = if (viewPosition[0] < currentScreenWidth / 2) "WINDOW_LEFT" else "WINDOW_RIGHT"
                // Clipping is turned on only for WINDOW_RIGHT, and not on a folded foldable.
                if (windowShowType == "WINDOW_RIGHT" && (!LiveTextUtils2.isFoldableProduct() || LiveTextUtils2.isFoldableProduct() && !ScreenUtils2.isFoldedState())) {
                    isClippingEnabled = true
                }
                (windowView as ShadowLayout).setLeftShow(false)
                (windowView as ShadowLayout).setRightShow(false)
            }
        }
        // Centring is restored on every layout; only the short-window case below switches it to
        // NO_GRAVITY.
        if (llError?.layoutParams is FrameLayout.LayoutParams) (llError?.layoutParams as FrameLayout.LayoutParams).gravity =
            Gravity.CENTER
        if(!isPad){
            // A phone card taller than the available height is trimmed to that height minus 18 dp.
            // In HEIGHT_THIRD mode a visible error panel then loses its centring.
            if (windowView.layoutParams.height > screenSize.y) {
                val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
                windowView.layoutParams.height = screenSize.y - (density!! * 18f + 0.5f).toInt()
                if ("HEIGHT_THIRD" == windowLayoutMode) {
                    if (llError != null && llError.visibility == View.VISIBLE) {
                        (llError?.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.NO_GRAVITY
                    }
                }
            }
        } else {
            // This local value shadows the field and is read only by the tablet position check
            // below.
            val viewPosition = ScreenUtils2.getWindowAppBounds(context).let { intArrayOf(it.left, it.top) }
            val params: ConstraintLayout.LayoutParams =
                windowView.layoutParams as ConstraintLayout.LayoutParams
            // In a short portrait tablet window placed at the top, the card height is set to the
            // available height minus 18 dp and 46 dp, and it gets an 18 dp bottom margin.
            if("HEIGHT_THIRD" == windowLayoutMode && ScreenUtils2.getScreenOrientationType() == Configuration.ORIENTATION_PORTRAIT && ScreenUtils2.getWindowPosition(viewPosition, screenSize) == "WINDOW_TOP"){
                windowView.layoutParams.height = screenSize.y-ScreenUtils.dpToPx(18f)-ScreenUtils.dpToPx(46f)
                params.topToTop = ConstraintLayout.LayoutParams.MATCH_PARENT
                (windowView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = ScreenUtils.dpToPx(18f)
            } else{
                if (windowView.layoutParams.height > screenSize.y) {
                    val density = LiveTextEnvironment.instance.application!!.resources?.displayMetrics?.density
                    // The 18 dp pixel value is rounded first and then doubled; for example, with
                    // height 1000 px at density 3, that is 1000 - 54 * 2 = 892 px.
                    windowView.layoutParams.height =screenSize.y - (density!! * 18f + 0.5f).toInt()*2
                    params.topToTop = R.id.root_view
                    (windowView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                } else {
                    params.topToTop = R.id.root_view
                    (windowView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                    (windowView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
                }

            }
        }
        // The popup always fills its parent; the card's own size and margins set above decide what
        // is actually seen.
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        LiveTextLog.debug("LanguageTranslateWindow","initWidthAndHeight width = ${windowView.layoutParams.width} isclicp = ${isClippingEnabled}windowView.layoutParams.height = ${windowView.layoutParams.height}rect = ${appRect}windowtype = ${windowLayoutMode}windowy = ${screenSize.y}")
    }

    fun reportClick(type: String){
        val pointReporter = PointReporter
        // The shared reporter is created once, on the first click report, and reused by later
        // windows.
        if (pointReporter.pointStaticResultClickImpl == null) {
            pointReporter.pointStaticResultClickImpl = TextPoint(5)
        }
        // Each report carries the click type and the current source and target label text.
        pointReporter.pointStaticResultClickImpl!!.reportTranslate(
            type,
            tvOriginTextView.text.toString(),
            tvTargetLanguage.text.toString())
    }

    fun showOriginalText(text: String) {
        tvOri.text = text
        // The task is posted, so it runs on the view's message queue after the new text has been
        // set and laid out.
        tvOri.post(ViewTaskRunnable(1, this))
        // The source text is also passed to translator.isChinese.
        translator.isChinese(text)
    }

    /**
     * 翻译接口
     */
    fun translateText() {
        // The direction is found by comparing the visible label text with localized strings. For
        // example, Chinese to Japanese gives 3, Chinese to an unmatched target gives 1, Auto gives
        // 14 whatever the target, and an unmatched source leaves 0.
        var direction = 0
        val instance = LiveTextEnvironment.instance
        val application = instance.application!!
        if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_chinese)) {
            direction = if (tvTargetLanguage.text.toString() == application.getString(R.string.livetext_vision_language_english)) 1 else
                if (tvTargetLanguage.text.toString() == application.getString(R.string.livetext_vision_language_japanese)) 3 else
                    if (tvTargetLanguage.text.toString() == application.getString(R.string.livetext_vision_language_korean)) 5 else
                            if (tvTargetLanguage.text.toString() == application.getString(R.string.livetext_vision_language_french)) 7 else
                                if (tvTargetLanguage.text.toString() == application.getString(R.string.livetext_vision_language_spanish))
                                { 11} else
                                    if (tvTargetLanguage.text.toString() == application.getString(R.string.livetext_vision_language_russian)) 9 else 1

        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_auto)) {
            direction = 14
        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_english)) {
            direction = DEFAULT_FLAG
        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_japanese)) {
            direction = 2
        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_korean)) {
            direction = 4
        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_french)) {
            direction = 6
        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_spanish)) {
            direction = 10
        } else if (tvOriginTextView.text.toString() == application.getString(R.string.livetext_vision_language_russian)) {
            direction = 8
        }
        LiveTextLog.debug("LanguageTranslateWindow",tvOri.text.toString())
        // The request has no bitmap. Its params map is null here, so a new HashMap is created to
        // carry the from/to codes that LiveTextUtils2 derives from the same two labels.
        translator.process(ProcessData(bitmap = null, params = null, translateDirection = direction, text = tvOri.text.toString()).also {
            val from = LiveTextUtils2.toVisionLanguageCode(application, tvOriginTextView.text.toString())
            val to = LiveTextUtils2.toVisionLanguageCode(application, tvTargetLanguage.text.toString())
            it.params = (it.params ?: HashMap()).apply {
                set("from", from)
                set("to", to)
            }
        })
    }

    /**
     * 展示错误信息
     */
    fun showError(content: String) {
        // The result scroll view and close button are hidden before the error panel is shown, so
        // only one of the two panels is visible at a time.
        scrollView?.visibility = View.GONE
        tvClose.visibility = View.GONE
        tvDesc.text = content
        translateErrorUi.apply {
            visibility = View.VISIBLE
        }
        with(visionCardErrorImg) {
            val imgId = R.drawable.rp_card_offline
            if (-1 != imgId) {
                setImageResource(imgId)
            } else {
                visibility = View.GONE
                LiveTextLog.debug("ResourceUtils","setImage id is invalid")
            }
        }
        val drawable = visionCardErrorImg.drawable
        // Only animated drawables are started; a static image is simply shown.
        if (drawable != null && drawable is Animatable) {
            (drawable as Animatable).start() // 开始动画
        }
        rootView.findViewById<ImageView>(R.id.iv_target_language).setImageResource(R.drawable.ic_next_down_enable)
        rootView.findViewById<ImageView>(R.id.iv_original_language).setImageResource(R.drawable.ic_next_down_enable)
        rootView.findViewById<ImageView>(R.id.iv_direction).setImageResource(R.drawable.ic_rp_exchange_black_enable)

        val y = context.resources.configuration.orientation
        // Only landscape phones get tighter spacing around the retry, description and cancel
        // views.
        if (y == Configuration.ORIENTATION_LANDSCAPE && !isPad) {
            val layoutParam1 = tvTry.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam1.bottomMargin = ScreenUtils.dpToPx(23f)
            val layoutParam2 = tvDesc.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam2.topMargin = ScreenUtils.dpToPx(6f)
            val layoutParam3 = tvCancel.layoutParams as ViewGroup.MarginLayoutParams
            layoutParam3.bottomMargin = ScreenUtils.dpToPx(23f)
        }
        // In day mode the labels are darkened; in custom night mode they keep the colours set in
        // init.
        if (!LiveTextUtils2.sThemeHelper.isNightModeCustom()) {
            tvOriginTextView.setTextColor(context.getColor(R.color.black_2))
            tvTargetLanguage.setTextColor(context.getColor(R.color.black_2))
        }
        // The language labels and their arrow icons stop taking clicks. The ll_original and
        // ll_target containers keep the listeners set in init.
        tvOriginTextView.isClickable = false

        tvTargetLanguage.isClickable = false
        rootView.findViewById<ImageView>(R.id.iv_target_language).isClickable = false
        rootView.findViewById<ImageView>(R.id.iv_original_language).isClickable = false
        rootView.findViewById<ImageView>(R.id.iv_direction).isClickable = false
        //设置重试按钮字重为VIVO_70，取消按钮字重为VIVO_60
        LiveTextUtils2.setFontWeight(tvTry, "VIVO_70")
        LiveTextUtils2.setFontWeight(tvCancel, "VIVO_60")
    }

}
