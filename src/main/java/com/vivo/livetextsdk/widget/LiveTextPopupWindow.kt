/*
 * Drives the popup menu for live-text selections. It themes the menu for its content type, picks
 * which actions appear from a bit-flag word, and sends each tapped action to the SelectTextView
 * held by selectController. Callers must set context, handler, contentView and selectController
 * before the methods that use them run, because these are lateinit or force-unwrapped. onClick
 * drops a repeated tap on the same view within one second, then a `when` on the view id calls
 * copy, share, search, translate or paging methods on the holder. The ellipsis action builds a
 * second page in a new window that keeps the old level. The return actions clear the window and
 * rebuild the first page at that level.
 */
package com.vivo.livetextsdk.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.profileinstaller.c_2

import app.format.ColorUtils
import app.format.DrawableLoader
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.TalkBackUtils
import app.util2.VersionUtils

import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter

class LiveTextPopupWindow : PopupWindow(), View.OnClickListener {

    /**
     * When this is non-null, dismiss plays it on contentView and delays the real dismissal by its
     * duration. When it is null, dismiss closes the window at once.
     */
    @JvmField
    var dismissAnimation: Animation? = null

    /**
     * Only dismiss uses this, to post the delayed task. It must be set before dismiss runs with an
     * animation, or the lateinit access throws.
     */
    lateinit var handler: Handler
    /**
     * The inflated menu view. The animated dismiss and refreshTopWindowLabels force-unwrap it, so
     * they throw while it is null. showAtLocation also searches it for a TalkBack focus target.
     */
    @JvmField
    var contentView: View? = null
    /**
     * Carried across page switches. The ellipsis branch copies the old window's level to the new
     * window, and the return branches pass it to showCommonUpPopupWindow.
     */
    @JvmField
    var level = 0
    lateinit var popupView: View
    /**
     * Flag word that the ellipsis branch reads and passes to updateMenuItemVisibility to choose
     * the items of the next page.
     */
    @JvmField
    var windowFlags = 0
    /**
     * lastClickTime and lastClickId form the tap debounce. A second tap on the same view within
     * 1000 ms is dropped. A tap on a different view is always accepted.
     */
    @JvmField
    var lastClickTime: Long = 0
    @JvmField
    var lastClickId = 0

    /**
     * Every color lookup in the theming methods reads this. Any access before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Every onClick branch casts its holder to SelectTextView, so a holder of any other type
     * throws ClassCastException on the first accepted tap.
     */
    lateinit var selectController: BlurEffectCallback

    /**
     * Fallback pressed color, used when getSystemThemeColor returns -1. Day mode always gives
     * ner_btn_press. Night mode gives textcolor_ner_item on ROM 14 or later and
     * ner_btn_press_in_night on older ROMs.
     */
    fun getThemeColor(): Int {
        return if (!LiveTextUtils2.sThemeHelper.isNightMode())
            context.getColor(R.color.ner_btn_press)
        else if (VersionUtils.isRomAtLeast14()) context.getColor(R.color.textcolor_ner_item)
        else context.getColor(R.color.ner_btn_press_in_night)
    }


    /**
     * Replaces the immediate dismiss with an exit animation when one is set. Code that must close
     * the window at once goes through dismissWithoutAnimation instead.
     */
    override fun dismiss() {
        // The field is read once into a local so that the null check and the later uses see the
        // same value.
        val animation = dismissAnimation
        if (animation != null) {
            // contentView must be non-null whenever dismissAnimation is set, or this force-unwrap
            // throws before anything is posted.
            contentView!!.startAnimation(animation)
            // The delay equals the animation's duration, so the posted ViewTaskRunnable (task 4,
            // holding this window) runs only after the exit animation has played. super.dismiss is
            // not called on this path.
            handler.postDelayed(ViewTaskRunnable(4, this), animation.getDuration())
        } else {
            // With no animation set, this behaves exactly like a plain PopupWindow dismiss.
            super.dismiss()
        }
    }

    /**
     * Skips the animation path entirely. It is reached from the companion's
     * dismissWithoutAnimation.
     */
    private fun dismissNow() {
        super.dismiss()
    }


    /**
     * Styles an inflated menu for a content type: 2048 is a website, 8 a phone number, 4096 a QR
     * code, and every other value takes the email branch. Each branch picks item backgrounds and
     * night text colors by ROM version, tints the first action's pressed state, and on newer ROMs
     * sets a font weight on its labels. Example: menuType 8 in day mode on a ROM that is 14 but
     * not 15 leaves bgColorId at 0, so no backgrounds change, but make_call is still tinted.
     */
    fun applyMenuTheme(menuType: Int, popupView: View) {
        // Shadows the property with a local, so every branch below reads the same Context.
        val context = context

        when (menuType) {
            // website
            2048 -> {
                // Zero means the layout keeps its own item backgrounds. Only a non-zero id
                // triggers the replacement step further down.
                var bgColorId = 0
                // ROM 15 and later use one select background in both modes. Only the night text
                // colors depend on the theme.
                if (VersionUtils.isRomAtLeast15()) {
                    bgColorId = R.color.live_text_ner_btn_select_os5

                    // Night text colors go on before the backgrounds, but the two are independent,
                    // so the order is not required.
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        applyWebsiteMenuTextColors(popupView)
                    }
                } else if (VersionUtils.isRomAtLeast14() || LiveTextUtils2.isOverseas()) {

                    // On ROM 14, or on overseas builds older than that, nothing changes by day. At
                    // night this path sets the text colors, the night background id and the
                    // menu_root color together.
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        applyWebsiteMenuTextColors(popupView)

                        bgColorId = R.color.live_text_ner_btn_select_in_night_os4

                        // menu_root must be a WindowView in this layout. A missing id makes the
                        // background call throw.
                        val root = popupView.findViewById<WindowView>(R.id.menu_root)
                        // Only this ROM 14 night path paints menu_root. On ROM 15 the root keeps
                        // its layout background even at night.
                        val bgColor = ColorUtils.getColor(context, R.color.night_popwindow_bg_color_os4)
                        root.setBackgroundColor(bgColor)
                    }
                }

                // Each of the three website actions gets a separate drawable instance from
                // DrawableLoader, rather than sharing one.
                if (bgColorId != 0) {
                    popupView.findViewById<LinearLayoutCompat>(R.id.open_website)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.copy)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.share)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                }

                // The argument is 6 at night and 12 by day. A result of -1 means no system color,
                // and getThemeColor then supplies the fallback. Only open_website receives this
                // pressed tint.
                val systemColor = LiveTextUtils2.getSystemThemeColor(
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) 6 else 12
                )
                if (systemColor == -1) {
                    LiveTextUtils2.tintPressedBackground(
                        getThemeColor(),
                        popupView.findViewById<View>(
                            R.id.open_website
                        ) as LinearLayoutCompat
                    )
                } else {
                    LiveTextUtils2.tintPressedBackground(
                        systemColor, popupView.findViewById<View>(
                            R.id.open_website
                        ) as LinearLayoutCompat
                    )
                }

                // The font weight is applied only on ROM 14 or later, to the three action labels
                // and the tv_content title. Overseas builds on older ROMs do not get it in this
                // branch.
                if (VersionUtils.isRomAtLeast14()) {
                    LiveTextUtils2.applyFontWeight(
                        50,
                        popupView.findViewById<View>(R.id.tv_open_website) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_copy) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_share) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_content) as TextView
                    )
                }
            }

            // phone number
            8 -> {
                // Same structure as the website branch, except that the ROM 14 night path does not
                // check isOverseas. An overseas device below ROM 14 therefore keeps the layout's
                // backgrounds here.
                var bgColorId = 0
                if (VersionUtils.isRomAtLeast15()) {
                    bgColorId = R.color.live_text_ner_btn_select_os5
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        // Text colors for the four phone actions and the title come from
                        // applyCallMenuTextColors.
                        applyCallMenuTextColors(popupView)
                    }
                } else if (VersionUtils.isRomAtLeast14()) {
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        applyCallMenuTextColors(popupView)

                        // The night background id is set only inside the night check, so by day on
                        // ROM 14 bgColorId stays 0.
                        bgColorId = R.color.live_text_ner_btn_select_in_night_os4

                        val root = popupView.findViewById<WindowView>(R.id.menu_root)
                        val bgColor = ColorUtils.getColor(context, R.color.night_popwindow_bg_color_os4)
                        root.setBackgroundColor(bgColor)
                    }
                }

                // The phone menu has four actions, including copy, and all four get the chosen
                // background.
                if (bgColorId != 0) {
                    popupView.findViewById<LinearLayoutCompat>(R.id.make_call)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.send_msg)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.new_contact)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.copy)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                }

                // Same system-color lookup as the other branches. Here the tint goes on make_call,
                // the first phone action.
                val systemColor = LiveTextUtils2.getSystemThemeColor(
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) 6 else 12
                )
                if (systemColor == -1) {
                    LiveTextUtils2.tintPressedBackground(
                        getThemeColor(),
                        popupView.findViewById<View>(
                            R.id.make_call
                        ) as LinearLayoutCompat
                    )
                } else {
                    LiveTextUtils2.tintPressedBackground(
                        systemColor, popupView.findViewById<View>(
                            R.id.make_call
                        ) as LinearLayoutCompat
                    )
                }

                // Labels for all four phone actions plus the title are weighted. Each id must
                // exist and be a TextView, or the cast throws.
                if (VersionUtils.isRomAtLeast14()) {
                    LiveTextUtils2.applyFontWeight(
                        50,
                        popupView.findViewById<View>(R.id.tv_make_call) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_msg) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_create_contact) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_copy) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_content) as TextView
                    )
                }
            }

            // QR code
            4096 -> {

                // The QR branch has no bgColorId. It sets the background inline on its single
                // item, layout_qrcode, and colors only tv_qrcode.
                if (VersionUtils.isRomAtLeast15()) {
                    val selectBg =
                        DrawableLoader.getDrawable(context, R.color.live_text_ner_btn_select_os5)
                    popupView.findViewById<LinearLayoutCompat>(R.id.layout_qrcode)
                        .setBackground(selectBg)
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        (popupView.findViewById<View>(R.id.tv_qrcode) as TextView)
                            .setTextColor(context.getColor(R.color.live_text_ner_window))
                    }
                } else if (VersionUtils.isRomAtLeast14()) {
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        (popupView.findViewById<View>(R.id.tv_qrcode) as TextView)
                            .setTextColor(context.getColor(R.color.live_text_ner_window))
                        // On ROM 14 the night select background, the text color and the menu_root
                        // color are all applied only at night.
                        val selectBg =
                            DrawableLoader.getDrawable(context, R.color.live_text_ner_btn_select_in_night_os4)

                        popupView.findViewById<LinearLayoutCompat>(R.id.layout_qrcode)
                            .setBackground(selectBg)

                        val root = popupView.findViewById<WindowView>(R.id.menu_root)
                        val bgColor = ColorUtils.getColor(context, R.color.night_popwindow_bg_color_os4)
                        root.setBackgroundColor(bgColor)
                    }
                }

                // Even the single QR item gets the pressed tint, from the system color or from the
                // getThemeColor fallback.
                val systemColor = LiveTextUtils2.getSystemThemeColor(
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) 6 else 12
                )
                if (systemColor == -1) {
                    LiveTextUtils2.tintPressedBackground(
                        getThemeColor(),
                        popupView.findViewById<View>(
                            R.id.layout_qrcode
                        ) as LinearLayoutCompat
                    )
                } else {
                    LiveTextUtils2.tintPressedBackground(
                        systemColor, popupView.findViewById<View>(
                            R.id.layout_qrcode
                        ) as LinearLayoutCompat
                    )
                }

                // Only the one QR label exists, so it is the only one weighted.
                if (VersionUtils.isRomAtLeast14()) {
                    LiveTextUtils2.applyFontWeight(
                        50,
                        popupView.findViewById<View>(R.id.tv_qrcode) as TextView
                    )
                }
            }

            else -> {
                // Email branch. Any menuType not matched above lands here, including 0 or an
                // unknown value, so such layouts must contain the email ids or the lookups throw.
                var bgColorId = 0
                if (VersionUtils.isRomAtLeast15()) {
                    bgColorId = R.color.live_text_ner_btn_select_os5
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        applyEmailMenuTextColors(popupView)
                    }
                } else if (VersionUtils.isRomAtLeast14() || LiveTextUtils2.isOverseas()) {

                    // As in the website branch, this covers ROM 14 and overseas builds on older
                    // ROMs, and acts only at night.
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                        applyEmailMenuTextColors(popupView)

                        bgColorId = R.color.live_text_ner_btn_select_in_night_os4

                        val root = popupView.findViewById<WindowView>(R.id.menu_root)
                        val bgColor = ColorUtils.getColor(context, R.color.night_popwindow_bg_color_os4)
                        root.setBackgroundColor(bgColor)
                    }
                }

                // The email menu has four actions: send_email, copy, share and new_contact.
                if (bgColorId != 0) {
                    popupView.findViewById<LinearLayoutCompat>(R.id.send_email)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.copy)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.share)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                    popupView.findViewById<LinearLayoutCompat>(R.id.new_contact)
                        .setBackground(DrawableLoader.getDrawable(context, bgColorId))
                }

                // The pressed tint goes on send_email, the first email action.
                val systemColor = LiveTextUtils2.getSystemThemeColor(
                    if (LiveTextUtils2.sThemeHelper.isNightMode()) 6 else 12
                )
                if (systemColor == -1) {
                    LiveTextUtils2.tintPressedBackground(
                        getThemeColor(),
                        popupView.findViewById<View>(
                            R.id.send_email
                        ) as LinearLayoutCompat
                    )
                } else {
                    LiveTextUtils2.tintPressedBackground(
                        systemColor, popupView.findViewById<View>(
                            R.id.send_email
                        ) as LinearLayoutCompat
                    )
                }

                // Unlike the website and phone branches, overseas builds below ROM 14 also get the
                // font weight here.
                if (VersionUtils.isRomAtLeast14() || LiveTextUtils2.isOverseas()) {
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_send_email) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_copy) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_share) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_new_contact) as TextView
                    )
                    LiveTextUtils2.applyFontWeight(
                        50, popupView.findViewById<View>(R.id.tv_content) as TextView
                    )
                }
            }
        }

        // Runs after every branch. When a system color exists, it paints the optional divider
        // `line`. With -1 the divider keeps its layout color.
        val systemColor12 = LiveTextUtils2.getSystemThemeColor(
            if (LiveTextUtils2.sThemeHelper.isNightMode()) 6 else 12
        )

        // The null check lets layouts without a divider pass. The view is looked up twice, and the
        // second lookup returns the same view.
        if (systemColor12 != -1 && (popupView.findViewById<View>(R.id.line) != null)) {
            val line = popupView.findViewById<View>(R.id.line)
            line.setBackgroundColor(systemColor12)
        }
    }


    /**
     * Night text colors for the email menu. The four action labels get live_text_ner_window and
     * the title tv_content gets live_text_title_ner_window. Every id must exist, or setTextColor
     * throws on null. Both night paths of the email branch call this.
     */
    fun applyEmailMenuTextColors(popupView: View) {
        val tvSendEmail = popupView.findViewById<TextView>(R.id.tv_send_email)
        val textColor =
            context.getColor(R.color.live_text_ner_window)
        tvSendEmail.setTextColor(textColor)
        val tvCopy = popupView.findViewById<TextView>(R.id.tv_copy)
        val textColor2 =
            context.getColor(R.color.live_text_ner_window)
        tvCopy.setTextColor(textColor2)
        val tvShare = popupView.findViewById<TextView>(R.id.tv_share)
        val textColor3 =
            context.getColor(R.color.live_text_ner_window)
        tvShare.setTextColor(textColor3)
        val tvNewContact = popupView.findViewById<TextView>(R.id.tv_new_contact)
        val textColor4 =
            context.getColor(R.color.live_text_ner_window)
        tvNewContact.setTextColor(textColor4)
        val tvContent = popupView.findViewById<TextView>(R.id.tv_content)
        val textColor5 =
            context.getColor(R.color.live_text_title_ner_window)
        tvContent.setTextColor(textColor5)
    }

    /**
     * Night text colors for the phone menu, following the same pattern: four action labels take
     * the window text color and tv_content takes the title color. A missing id throws.
     */
    fun applyCallMenuTextColors(popupView: View) {
        val tvMakeCall = popupView.findViewById<TextView>(R.id.tv_make_call)
        val textColor =
            context.getColor(R.color.live_text_ner_window)
        tvMakeCall.setTextColor(textColor)
        val tvMsg = popupView.findViewById<TextView>(R.id.tv_msg)
        val textColor2 =
            context.getColor(R.color.live_text_ner_window)
        tvMsg.setTextColor(textColor2)
        val tvCreateContact = popupView.findViewById<TextView>(R.id.tv_create_contact)
        val textColor3 =
            context.getColor(R.color.live_text_ner_window)
        tvCreateContact.setTextColor(textColor3)
        val tvCopy = popupView.findViewById<TextView>(R.id.tv_copy)
        val textColor4 =
            context.getColor(R.color.live_text_ner_window)
        tvCopy.setTextColor(textColor4)
        val tvContent = popupView.findViewById<TextView>(R.id.tv_content)
        val textColor5 =
            context.getColor(R.color.live_text_title_ner_window)
        tvContent.setTextColor(textColor5)
    }


    /**
     * Night text colors for the website menu: three action labels and the title tv_content. The
     * ROM 15 and ROM 14/overseas night paths of the website branch both call it.
     */
    fun applyWebsiteMenuTextColors(popupView: View) {
        val tvOpenWebsite = popupView.findViewById<TextView>(R.id.tv_open_website)
        val textColor =
            context.getColor(R.color.live_text_ner_window)
        tvOpenWebsite.setTextColor(textColor)
        val textView2 = popupView.findViewById<TextView>(R.id.tv_copy)
        val textColor2 =
            context.getColor(R.color.live_text_ner_window)
        textView2.setTextColor(textColor2)
        val textView3 = popupView.findViewById<TextView>(R.id.tv_share)
        val textColor3 =
            context.getColor(R.color.live_text_ner_window)
        textView3.setTextColor(textColor3)
        val textView4 = popupView.findViewById<TextView>(R.id.tv_content)
        val textColor4 =
            context.getColor(R.color.live_text_title_ner_window)
        textView4.setTextColor(textColor4)
    }


    /**
     * Applies one font-weight label to seven top-window texts in contentView, choosing between two
     * labels by ScenarioConfig.isChineseLocale. The ellipsis branch calls it on the new window
     * right after creating it. Every id must resolve to a TextView, or the cast throws.
     */
    fun refreshTopWindowLabels() {
        val label = if (ScenarioConfig.isChineseLocale()) "EZS" else "VIVO_500"
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.share_top_window) as TextView, label
        )
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.lookup_top_window) as TextView, label
        )
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.copy_top_window) as TextView, label
        )
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.select_top_window) as TextView, label
        )
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.save_pic_window) as TextView, label
        )
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.copy_pic_top_window) as TextView, label
        )
        LiveTextUtils2.setFontWeight(
            contentView!!.findViewById<View>(R.id.magicmove_top_window) as TextView, label
        )
    }

    /**
     * Handles every menu item tap. Dropped repeats return early; otherwise the view id selects one
     * action on the holder. Ids not listed do nothing except update the debounce state.
     */
    override fun onClick(view: View) {

        // Example: taps on copy_layout at 10000 ms and at 10600 ms: the second is dropped because
        // 600 < 1000. A tap on share_layout at 10600 ms passes because the id differs.
        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime < 1000 &&
            lastClickId == view.id
        ) {
            LiveTextLog.debug("d0", "onClick interval")
            return
        }
        // Only accepted taps update these fields, so dropped taps do not extend the window. Taps
        // on one view at 0, 800 and 1600 ms are accepted, dropped and accepted, since 1600 - 0 ≥
        // 1000.
        lastClickTime = clickTime
        lastClickId = view.id

        when {
            (view.id == R.id.magicmove_layout) -> {
                (selectController.holder as SelectTextView).clickMagicMove()
            }

            (view.id == R.id.save_pic_layout) -> {
                (selectController.holder as SelectTextView).clickSavePic()
            }

            (view.id == R.id.add_sticker_layout) -> {
                (selectController.holder as SelectTextView).clickAddSticker()
            }

            (view.id == R.id.copy_layout) -> {
                // In draggable mode, copy acts on the picture. Otherwise it copies the selected
                // text, reports a "copy" click and closes the selection popup.
                if ((selectController.holder as SelectTextView).isDraggable()) {
                    (selectController.holder as SelectTextView).clickCopyPic()
                } else {
                    (selectController.holder as SelectTextView).copySelectedText()
                    // Reported only in the text-copy path. clickCopyPic reports for itself, if at
                    // all.
                    PointReporter.getPointLiveTextClick().reportClick("copy", false)
                    (selectController.holder as SelectTextView).hideSelectPopup()
                }
            }

            (view.id == R.id.select_layout) -> {
                (selectController.holder as SelectTextView).selectAll()
            }

            (view.id == R.id.translate_layout) -> {
                // On overseas builds translate does nothing beyond the debounce update; the popup
                // stays open.
                if (!LiveTextUtils2.isOverseas()) {
                    // The selected text is written to the debug log before any translator lookup.
                    LiveTextLog.debug(
                        "SelectTextView",
                        "clickTranslate = " + (selectController.holder as SelectTextView).getSelectText()
                    )
                    // Any exception from the package lookups or from startActivity falls through
                    // to showTextPopup with the selected text, so the user still sees it.
                    try {
                        // First choice is a dedicated translator package. It receives
                        // ACTION_TRANSLATE with the text as EXTRA_PROCESS_TEXT and the host
                        // package name, and setPackage targets it directly.
                        if (LiveTextUtils.isAppInstalled(
                                -1,
                                "com.vivo.translator.base",
                                LiveTextEnvironment.instance.application!!
                            )
                        ) {
                            LiveTextLog.debug("InteractionUtils", "com.vivo.translator.base")
                            val startIntent = Intent()
                            startIntent.putExtra(
                                Intent.EXTRA_PROCESS_TEXT,
                                (selectController.holder as SelectTextView).getSelectText()
                            )
                            startIntent.putExtra(
                                "app_name",
                                (selectController.holder as SelectTextView).context.packageName
                            )
                            startIntent.setPackage("com.vivo.translator.base")

                            startIntent.setAction(Intent.ACTION_TRANSLATE)
                            // NEW_TASK is added when the holder's context is not an Activity,
                            // because starting an activity from such a context needs it. It is
                            // also added from an Activity in the sidebar scenario.
                            if ((selectController.holder as SelectTextView).context is Activity) {
                                if (ScenarioConfig.scenario == "sidebar") {
                                    LiveTextLog.debug("InteractionUtils", "NEW_TASK")
                                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                            } else {
                                LiveTextLog.debug("InteractionUtils", "NEW_TASK")
                                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }

                            (selectController.holder as SelectTextView).context!!.startActivity(
                                startIntent
                            )
                        } else {
                            // Second choice: read metadata from the first of two other translator
                            // packages that is installed. Neither installed gives null, which
                            // leads to showTextPopup.
                            var info =
                                if (LiveTextUtils.isAppInstalled(
                                        -1,
                                        "com.vivo.translator",
                                        LiveTextEnvironment.instance.application!!
                                    )
                                ) {
                                    (selectController.holder as SelectTextView).context.packageManager
                                        .getApplicationInfo(
                                            "com.vivo.translator",
                                            PackageManager.GET_META_DATA
                                        )
                                } else {
                                    if (LiveTextUtils.isAppInstalled(
                                            -1,
                                            "com.vivo.aitranslate",
                                            LiveTextEnvironment.instance.application!!
                                        )
                                    ) {
                                        (selectController.holder as SelectTextView).context.packageManager
                                            .getApplicationInfo(
                                                "com.vivo.aitranslate",
                                                PackageManager.GET_META_DATA
                                            )
                                    } else {
                                        null
                                    }
                                }
                            // Floating translation is used only when the found app's metadata
                            // holds the FLOAT_TRANSLATE boolean as true. Missing metadata, a
                            // missing key or false all go to showTextPopup.
                            if (info?.metaData != null && info.metaData.getBoolean(
                                    "com.vivo.support.FLOAT_TRANSLATE"
                                )
                            ) {
                                val intent = Intent()
                                // This launch is resolved from its URI data rather than a package.
                                // It carries the text, the trace id from PointReporter, a source
                                // value and the host package name.
                                intent.data = Uri.parse("aitranslate://float/translate")
                                intent.putExtra(
                                    Intent.EXTRA_PROCESS_TEXT,
                                    (selectController.holder as SelectTextView).getSelectText()
                                )
                                intent.putExtra(
                                    "trace_id",
                                    PointReporter.pointBean.traceId
                                )
                                intent.putExtra("source", "13")
                                intent.putExtra(
                                    "app_name",
                                    (selectController.holder as SelectTextView).context.packageName
                                )

                                // Read once and reused for both the NEW_TASK flag and the
                                // transition override below.
                                var isSideBar =
                                    ScenarioConfig.scenario == "sidebar"

                                if ((selectController.holder as SelectTextView).context is Activity) {
                                    if (isSideBar) {
                                        LiveTextLog.debug("InteractionUtils", "NEW_TASK")
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                } else {
                                    LiveTextLog.debug("InteractionUtils", "NEW_TASK")
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                                (selectController.holder as SelectTextView).context.startActivity(
                                    intent
                                )
                                // In the sidebar scenario the activity's pending transition
                                // becomes an alpha fade in and out.
                                if (isSideBar) {

                                    val activity =
                                        (selectController.holder as SelectTextView).context as Activity?

                                    if (activity != null) {

                                        activity.overridePendingTransition(
                                            R.anim.activity_alpha_in,
                                            R.anim.activity_alpha_out
                                        )
                                        LiveTextLog.debug(
                                            "CommonUtils",
                                            "task alpha animation enter"
                                        )
                                    }
                                }
                                // hasJumped is set before the report, so the "translate" report
                                // sees the jump. Only this floating path reports it.
                                PointReporter.getPointLiveTextClick().hasJumped = true
                                PointReporter.getPointLiveTextClick().reportClick("translate", true)
                            } else {
                                // Used when the found app does not support floating translation,
                                // or when no second-choice app is installed.
                                LiveTextUtils.showTextPopup(
                                    selectController.holder as SelectTextView,
                                    (selectController.holder as SelectTextView).getSelectText()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Also logs the exception, after showing the popup.
                        LiveTextUtils.showTextPopup(
                            selectController.holder as SelectTextView,
                            (selectController.holder as SelectTextView).getSelectText()
                        )
                        LiveTextLog.debug("InteractionUtils", "translate = " + e)
                    }
                    // Recorded after every translate attempt, on whichever path, including the
                    // exception fallback.
                    PointReporter.getPointLiveTextClick().clickTime = System.currentTimeMillis()

                    // With TalkBack on, the popup is not hidden here. A ViewTaskRunnable (task 5,
                    // holding selectController) is posted with a 400 ms delay instead. Otherwise
                    // the popup is hidden at once.
                    if (TalkBackUtils.isTalkBackEnabled()) {
                        (selectController.holder as SelectTextView).postDelayed(
                            ViewTaskRunnable(5, selectController),
                            400L
                        )
                    } else {
                        (selectController.holder as SelectTextView).hideSelectPopup()
                    }
                }
            }

            (view.id == R.id.copy_pic_layout) -> {
                (selectController.holder as SelectTextView).clickCopyPic()
            }

            (view.id == R.id.lookup_layout) -> {
                (selectController.holder as SelectTextView).run {
                    // Searches the web for the selected text, reports "search_for", then hides the
                    // popup, in that order.
                    LiveTextUtils.searchByWeb(this.context, getSelectText())
                    PointReporter.getPointLiveTextClick().reportClick("search_for", true)
                    hideSelectPopup()
                }
            }

            (view.id == R.id.share_layout) -> {
                (selectController.holder as SelectTextView).run {
                    // Shares the selection, then hides the popup. No click report is made in this
                    // method.
                    shareSelectedText()
                    hideSelectPopup()
                }
            }

            (view.id == R.id.expand_select_layout) -> {
                (selectController.holder as SelectTextView).onDismiss()
            }

            (view.id == R.id.ellipsis_layout) -> {
                (selectController.holder as SelectTextView).run {
                    // Next page: hides the current popup, inflates a second-page layout chosen by
                    // locale and night mode, filters its items with the current window's flags,
                    // and shows it in a new window.
                    hideSelectPopup()
                    // Read before popupWindow is replaced below. Despite the local name, it holds
                    // windowFlags, not level.
                    val level = popupWindow!!.windowFlags
                    LiveTextLog.debug(
                        "SelectTextView",
                        "showNextPageCommonUpPopupWindow isCutout = true, flags = $level"
                    )
                    // Called before the new page is built. Its effect lies in SelectTextView.
                    getPosition()

                    // Non-Chinese locales get the next_page layouts and the Chinese locale gets
                    // the offline_ocr layouts, each with a day and a night variant.
                    val contentView = LayoutInflater.from(context).inflate(

                        if (!ScenarioConfig.isChineseLocale()) {

                            if (!LiveTextUtils2.sThemeHelper.isNightMode()) {
                                R.layout.live_text_next_page
                            } else {
                                R.layout.live_text_next_page_night
                            }
                        } else {

                            if (!LiveTextUtils2.sThemeHelper.isNightMode()) {
                                R.layout.live_text_offline_ocr_popwindow_layout
                            } else {
                                R.layout.live_text_offline_ocr_popwindow_layout_night
                            }
                        }, null
                    )

                    // Passing isNextPage as true also shows return_view and installs the TalkBack
                    // labels for the paging buttons.
                    updateMenuItemVisibility(contentView, level, true)

                    // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so the measured
                    // size is the content's natural size. That size is later passed to
                    // showSelectPopup.
                    contentView.measure(0, 0)
                    var w = contentView.measuredWidth.toFloat()

                    // The night-mode helper gets the fresh content view before it is attached to a
                    // window.
                    LiveTextUtils2.sThemeHelper.setNightMode(contentView)

                    // Captured from the old window before it is replaced, then copied onto the new
                    // one, so a later return can restore it.
                    val oldLevel = popupWindow!!.level

                    // The anchor callback owns the new content, has outside touches disabled and
                    // is anchored to this SelectTextView.
                    val anchor: BlurEffectCallback = BlurEffectCallback()
                    anchor.setContentView(contentView)
                    anchor.disableOutsideTouch()
                    anchor.setAnchorView(this@run)

                    // A second callback wraps this SelectTextView and becomes the handle of the
                    // anchor's holder, which must be a SectionLayoutInfo or the cast throws.
                    val popController: BlurEffectCallback = BlurEffectCallback(this@run)

                    (anchor.holder as SectionLayoutInfo).run {
                        handle = popController
                    }

                    // The holder's popupWindow is replaced before refreshTopWindowLabels runs, and
                    // that method reads the new window's contentView.
                    val selectWindow = anchor.createPopupWindow(context)
                    popupWindow = selectWindow
                    selectWindow.level = oldLevel
                    selectWindow.refreshTopWindowLabels()
                    // The touch interceptor goes on the new window before it is shown.
                    popupWindow!!.setTouchInterceptor(
                        com.vivo.livetextsdk.widget.PopupTouchListener()
                    )


                    // Shows the new page with its measured width and height. The last argument is
                    // true here.
                    this@run.showSelectPopup(
                        contentView,
                        w,
                        contentView.measuredHeight.toFloat(),
                        true
                    )
                }
            }

            (view.id == R.id.return_layout) -> {
                (selectController.holder as SelectTextView).run {
                    // Return: hide the page, keep its level, clear popupWindow, then rebuild the
                    // first page at that level. return_view below does the same steps.
                    this@run.hideSelectPopup()
                    // The level must be read before popupWindow is cleared on the next line, or
                    // the force-unwrap throws.
                    val level = popupWindow!!.level
                    popupWindow = null
                    showCommonUpPopupWindow(level)
                }
            }

            (view.id == R.id.return_view) -> {
                (selectController.holder as SelectTextView).run {
                    // Same sequence as return_layout, written against an explicit SelectTextView
                    // reference.
                    val selectTextView: SelectTextView = this@run
                    selectTextView.hideSelectPopup()
                    // Same ordering rule: read the level before clearing the window.
                    val level = popupWindow!!.level
                    selectTextView.popupWindow = null
                    selectTextView.showCommonUpPopupWindow(level)
                }
            }
        }
    }

    /**
     * Shows the window only when the parent is attached, meaning it has a window token. Otherwise
     * the show is skipped silently, but the TalkBack step below still runs. parent must be
     * non-null.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        if (parent!!.windowToken != null) {
            super.showAtLocation(parent, gravity, x, y)
        }

        // With TalkBack on, accessibility focus moves to the first visible TextView in the content
        // after 300 ms. The delay gives the window time to appear.
        if (TalkBackUtils.isTalkBackEnabled() && this.contentView is ViewGroup) {
            val target = findFirstVisibleTextView(contentView as ViewGroup)
            if (target != null) {
                target.postDelayed(
                    Runnable { target.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null) },
                    300L
                )
            }
        }
    }

    companion object {
        const val NONE = 0

        /**
         * Closes the window immediately, skipping dismissAnimation and the delayed handler task.
         */
        @JvmStatic
        fun dismissWithoutAnimation(window: LiveTextPopupWindow) {
            window.dismissNow()
        }

        // Depth-first search for the first visible TextView.
        @JvmStatic
        fun findFirstVisibleTextView(group: ViewGroup): View? {
            // Children are visited in index order, and a visible ViewGroup is searched fully
            // before any later sibling. Hidden or gone groups are skipped together with all their
            // descendants. Example: children [ImageView, visible LinearLayout{TextView}, TextView]
            // return the TextView inside the LinearLayout.
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is TextView && child.visibility == View.VISIBLE) {
                    return child
                }
                if (child is ViewGroup && child.visibility == View.VISIBLE) {
                    val view = findFirstVisibleTextView(child)
                    if (view != null) {
                        return view
                    }
                }
            }
            // Also returned for a group with no children.
            return null
        }

        @JvmStatic
        fun setAccessibilityLabels(v: View) {
            // Acts only with TalkBack on. The previous-page (return_view) and next-page (ellipsis)
            // buttons each get a label, a role text and an action text from string resources.
            if (TalkBackUtils.isTalkBackEnabled()) {
                val context = v.context
                val rl_return = v.findViewById<ImageView>(R.id.return_view)
                val rl_ellipsis = v.findViewById<ImageView>(R.id.ellipsis)
                TalkBackUtils.replaceAccessibilityDelegate(
                    rl_return,
                    context.getString(R.string.livetext_previous_pager),
                    context.getString(R.string.livetext_btn),
                    context.getString(R.string.livetext_pager_active)
                )
                TalkBackUtils.replaceAccessibilityDelegate(
                    rl_ellipsis,
                    context.getString(R.string.livetext_next_pager),
                    context.getString(R.string.livetext_btn),
                    context.getString(R.string.livetext_pager_active)
                )
            }
        }

        @JvmStatic
        fun applyDefaultHeight(layoutParams: ViewGroup.LayoutParams) {
            // The height is the value c_2.b returns for the display density, 34.0f and 0.5f,
            // truncated by toInt. The density argument is null if resources is null.
            val resources = LiveTextEnvironment.instance.application!!.resources
            layoutParams.height = c_2.b(
                resources?.displayMetrics?.density, 34.0f, 0.5f
            ).toInt()
        }

        @JvmStatic
        fun applyIconSize(layoutParams: ViewGroup.LayoutParams) {
            // Sets a 16 dp square, converted by ScreenUtils.
            layoutParams.width = ScreenUtils.dpToPx(16.0f)
            layoutParams.height = ScreenUtils.dpToPx(16.0f)
        }

        @JvmStatic
        fun hideViewById(i: Int, view: View) {
            // A missing id is a no-op rather than an error.
            val findViewById = view.findViewById<View>(i)
            if (findViewById != null) {
                findViewById.visibility = View.GONE
            }
        }

        /**
         * Shows or hides menu items by bits of flags; hiding most items also hides the divider
         * after them, if present. Bits: 1 copy picture, 2 save picture, 0x20 copy, 0x40 select,
         * 0x80 expand, 0x100 translate, 0x200 share, 0x400 lookup, 0x2000 magic move, 0x4000
         * sticker. Example: flags 0x62 shows select, copy and save picture and hides the rest.
         */
        @JvmStatic
        fun updateMenuItemVisibility(contentView: View?, flags: Int, isNextPage: Boolean) {
            // A null view returns before logging or any locale check.
            if (contentView == null) {
                return
            }
            LiveTextLog.verbose("d0", "updateViewByFlag.flags = $flags" + "isNext = $isNextPage")

            val isChineseLocale = ScenarioConfig.isChineseLocale()
            // The copy-picture, magic-move, sticker, expand, copy, save-picture, select, lookup
            // and share items must exist in the layout, or setting visibility throws. Only
            // translate and return are optional.
            val copyPicLayout = contentView.findViewById<RelativeLayout>(R.id.copy_pic_layout)
            if ((flags and 1) == 1) {
                copyPicLayout.visibility = View.VISIBLE
            } else {
                copyPicLayout.visibility = View.GONE
                val line = contentView.findViewById<View>(R.id.line_after_copy_pic)
                line?.visibility = View.GONE
            }
            val magicmoveLayout = contentView.findViewById<RelativeLayout>(R.id.magicmove_layout)

            // Returns true only after making magic move visible. That needs bit 0x2000 and a true
            // store setting, read from value, or defaultValue when value is null.
            val applyMagicmove = {

                if (
                    (flags and 0x2000) ==
                    0x2000
                ) {
                    // Uses a fresh default ScenarioConfig when no instance exists.
                    val store = (ScenarioConfig.instance ?: ScenarioConfig()).store
                    // The cast throws if the stored value, or the default, is not a Boolean.
                    if ((store.value ?: store.defaultValue) as Boolean) {
                        magicmoveLayout.visibility = View.VISIBLE
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            if (!applyMagicmove()) {
                magicmoveLayout.visibility = View.GONE
                val lineAfterMagicmove = contentView.findViewById<View>(R.id.line_after_magicmove)
                lineAfterMagicmove?.visibility = View.GONE
            }
            /*增加添加贴纸弹窗选项，目前只有支持这类型的命令字才有该选项，其他都没有*/
            val AddStickerLayout = contentView.findViewById<RelativeLayout>(R.id.add_sticker_layout)
            // The sticker item appears only when bit 0x4000 is set; otherwise it and its divider
            // are hidden.
            if ((flags and 0x4000) == 0x4000) {
                AddStickerLayout.visibility = View.VISIBLE
            } else {
                AddStickerLayout.visibility = View.GONE
                val lineAfterMagicmove = contentView.findViewById<View>(R.id.line_after_add_sticker)
                lineAfterMagicmove?.visibility = View.GONE
            }

            val expandSelectLayout = contentView.findViewById<RelativeLayout>(
                R.id.expand_select_layout
            )
            // Bit 0x80 controls the expand-selection item, and its divider hides with it.
            if ((flags and 0x80) == 0x80) {
                expandSelectLayout.visibility = View.VISIBLE
            } else {
                expandSelectLayout.visibility = View.GONE
                val lineAfterExpandSelect = contentView.findViewById<View>(R.id.line_after_expand)
                lineAfterExpandSelect?.visibility = View.GONE
            }
            val copyLayout = contentView.findViewById<RelativeLayout>(R.id.copy_layout)
            if ((flags and 0x20) == 0x20) {
                copyLayout.visibility = View.VISIBLE
            } else {
                copyLayout.visibility = View.GONE
                val lineAfterCopy = contentView.findViewById<View>(R.id.line_after_copy)
                lineAfterCopy?.visibility = View.GONE
            }

            val savePicLayout = contentView.findViewById<RelativeLayout>(R.id.save_pic_layout)
            if ((flags and 2) == 2) {
                savePicLayout.visibility = View.VISIBLE
            } else {
                savePicLayout.visibility = View.GONE
                val lineAfterSavePic = contentView.findViewById<View>(R.id.line_after_save_pic)
                lineAfterSavePic?.visibility = View.GONE
            }

            val selectLayout = contentView.findViewById<RelativeLayout>(R.id.select_layout)
            if ((flags and 0x40) == 0x40) {
                selectLayout.visibility = View.VISIBLE
            } else {
                selectLayout.visibility = View.GONE
                val lineAfterSelect = contentView.findViewById<View>(R.id.line_after_select)
                lineAfterSelect?.visibility = View.GONE
            }

            val findlookUpLayout = contentView.findViewById<RelativeLayout>(R.id.lookup_layout)
            if ((flags and 0x400) == 0x400) {
                findlookUpLayout.visibility = View.VISIBLE
            } else {
                findlookUpLayout.visibility = View.GONE
                val lineAfterLookUp = contentView.findViewById<View>(R.id.line_after_lookup)
                lineAfterLookUp?.visibility = View.GONE
            }
            val translateLayout = contentView.findViewById<RelativeLayout>(R.id.translate_layout)
            // The translate item is optional, so layouts without it skip this block.
            if (translateLayout != null) {
                if ((flags and 0x100) == 0x100) {
                    translateLayout.visibility = View.VISIBLE
                } else {
                    translateLayout.visibility = View.GONE
                }
                val lineAfterTranslate = contentView.findViewById<View>(R.id.line_after_translate)
                if (lineAfterTranslate != null) {
                    lineAfterTranslate.visibility = View.GONE
                }
            }

            // Share hides with no divider step, unlike the items above.
            val shareLayout = contentView.findViewById<RelativeLayout>(R.id.share_layout)
            if ((flags and 0x200) == 0x200) {
                shareLayout.visibility = View.VISIBLE
            } else {
                shareLayout.visibility = View.GONE
            }

            // When present, the return item is made visible on every call, on either page.
            val btn_return = contentView.findViewById<RelativeLayout>(R.id.return_layout);
            if (btn_return != null)
                btn_return.visibility = View.VISIBLE;

            // For the Chinese locale only, limitFontSize with 5 is applied to nine labels. Every
            // id must exist in the layout.
            if (isChineseLocale) {
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.expand_select_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.copy_pic_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.copy_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.save_pic_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.select_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.lookup_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.translate_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.magicmove_top_window),
                    5
                )
                LiveTextUtils.limitFontSize(
                    contentView.context,
                    contentView.findViewById<TextView>(R.id.share_top_window),
                    5
                )
            }

            // The second page also shows return_view and installs TalkBack labels. Both steps are
            // skipped on the first page.
            if (isNextPage) {
                val rl_return = contentView.findViewById<View>(R.id.return_view)
                if (rl_return != null) {
                    rl_return.visibility = View.VISIBLE
                }


                setAccessibilityLabels(contentView)

            }
        }
    }
}
