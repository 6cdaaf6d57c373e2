/*
 * Shows a one-off guide bubble that inflates itself from a style name. setSource picks one of
 * several layouts according to that name, scenario, fold or tablet state and text direction. It
 * then sets the image, close icon, text, font weight and colour. viewAdded blocks a second
 * inflation until it is reset, and onConfigurationChanged rebuilds only the camera style.
 * setVisibility runs the stored enter or exit animation when the view switches between visible and
 * not visible.
 */
package com.vivo.livetextsdk.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vivo.livetextsdk.R
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import sdk.LiveTextSdk
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.util2.ScreenUtils2
import app.util2.TalkBackUtils
import java.util.Locale

class GuideView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Passed to GuideClickListener for the description text in the photo style; the close icon
         * is given 1 instead.
         */
        const val NO_ANIM = 0
    }

    var textview: TextView? = null
    var ivClose: ImageView? = null
    /**
     * True once setSource has inflated a layout, even for an unknown style. While true, further
     * setSource calls do nothing.
     */
    private var viewAdded = false
    var animIn = R.anim.guide_view_in
    var animOut  = R.anim.guide_view_out
    var animInGuidence: Animation?
    var animOutGuidence: Animation?
    var styleSource: String? = null

    init {
        // Loaded from the resource ids held at construction. Reassigning animIn or animOut later
        // does not by itself replace these Animation objects.
        animInGuidence = AnimationUtils.loadAnimation(context, animIn)
        animOutGuidence = AnimationUtils.loadAnimation(context, animOut)
    }

    private fun bindViews(viewContainer: View?) {
        ivClose = viewContainer?.findViewById(R.id.iv_close)
        textview = viewContainer?.findViewById(R.id.tv_desc)
        // Only the close icon gets a listener here. A listener set earlier on tv_desc by the photo
        // style is left in place.
        ivClose?.setOnClickListener(GuideClickListener(this, 1))
    }

    private fun inflateCameraGuide(): View {
        val viewContainer: View?
        if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
            // Inflating with this as root attaches the layout to the GuideView, and the lookups
            // below search that tree.
            viewContainer = inflate(context, R.layout.live_text_fold_guide_camera, this)
            val imageView = viewContainer.findViewById<ImageView>(R.id.image)
            val locale = Locale.getDefault()
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                imageView.setBackground(context.getDrawable(R.drawable.ic_fold_guide_rtl_jovi))
            }
        } else {
            viewContainer = inflate(context, R.layout.live_text_guide_camera, this)
            val imageView = viewContainer.findViewById<ImageView>(R.id.image)
            val locale = Locale.getDefault()
            if (TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                imageView.setBackground(context.getDrawable(R.drawable.ic_guide_rtl_jovi))
            }
        }
        return viewContainer!!
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Only the camera style is rebuilt, because its layout depends on fold state, which can
        // change with the configuration. Its views are removed first so the layout is not stacked
        // twice.
        if (styleSource != null && styleSource.equals("style_camera")) {
            removeAllViews()
            viewAdded = false
            val viewContainer = inflateCameraGuide()
            bindViews(viewContainer)
            textview?.let {
                LiveTextUtils2.setFontWeight(it, "VIVO_60")
                it.setTextColor(Color.parseColor("#000000"))
            }
        }
    }

    fun setAddView(viewAdded: Boolean) {
        this.viewAdded = viewAdded
    }

    fun setSource(source: String) {
        // With TalkBack enabled, nothing is inflated and styleSource is left unchanged.
        if (TalkBackUtils.isTalkBackEnabled()) {
            return
        }
        if (viewAdded) return
        this.styleSource = source

        if (source.equals("style_photo")) {
            val viewContainer = inflate(context, R.layout.live_text_guide_input, this)
            val imageView = viewContainer.findViewById<ImageView>(R.id.image)
            // The browser scenario keeps the layout's close icon and uses white text. Other
            // scenarios switch to the black close icon and black text.
            if(ScenarioConfig.scenario.equals("browser")){
                imageView.setBackground(context.getDrawable(R.drawable.ic_guide_brower))
            }else{
                val iconView = viewContainer.findViewById<ImageView>(R.id.iv_close)
                iconView.setImageResource(R.drawable.ic_close_black)
                imageView.setBackground(context.getDrawable(R.drawable.ic_guide_photo))
            }
            viewContainer.findViewById<TextView>(R.id.tv_desc).setOnClickListener(GuideClickListener(this, NO_ANIM))
            bindViews(viewContainer)
            textview?.let {
                LiveTextUtils2.setFontWeight(it, "VIVO_60")
                it.setTextColor(if (ScenarioConfig.scenario.equals("browser")) Color.parseColor("#FFFFFF") else Color.parseColor("#000000"))
            }
            // A nine-patch background is set to auto-mirror so it flips in right-to-left layouts.
            if (imageView.background is NinePatchDrawable) {
                val nineDrawable: NinePatchDrawable = imageView.getBackground() as NinePatchDrawable
                nineDrawable.setAutoMirrored(true)
                imageView.setBackground(nineDrawable)
            }
        } else if (source.equals("style_input")) {
            val viewContainer = inflate(context, R.layout.live_text_guide_input, this)
            // On fold or tablet, the pointer image is limited to 44 dp and the close icon gets
            // 14/21 dp side padding. The animations switch to the side matching text direction.
            if ((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct()) {
                val imageView = viewContainer.findViewById<ImageView>(R.id.image)
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    imageView.background = context.getDrawable(R.drawable.ic_guide_rtl_fold_input)
                    animIn = R.anim.guide_view_in_left_center
                    animOut = R.anim.guide_view_out_left_center
                } else {
                    imageView.background = context.getDrawable(R.drawable.ic_guide_fold_input)
                    animIn = R.anim.guide_view_in_right_center
                    animOut = R.anim.guide_view_out_right_center
                }
                val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = ScreenUtils.dpToPx(44f)
                imageView.setLayoutParams(layoutParams)
                val imageView2 = viewContainer.findViewById<ImageView>(R.id.iv_close)
                imageView2.setPadding(ScreenUtils.dpToPx(14f), 0, ScreenUtils.dpToPx(21f), 0)
            }
            val imageView2 = viewContainer.findViewById<ImageView>(R.id.iv_close)
            imageView2.setImageResource(R.drawable.ic_close_black)
            bindViews(viewContainer)
            textview?.let {
                it.setText(context.getText(R.string.livetext_click_this_can_select_to_text))
                LiveTextUtils2.setFontWeight(it, "VIVO_60")
                it.setTextColor(Color.parseColor("#000000"))
            }
        } else if (source.equals("style_camera")) {
            val viewContainer = inflateCameraGuide()
            bindViews(viewContainer)
            textview?.let {
                LiveTextUtils2.setFontWeight(it!!, "VIVO_60")
                it.setTextColor(Color.parseColor("#000000"))
            }
        } else if (source.equals("style_input_text") || source.equals("style_scan_text")) {
            val viewContainer = inflate(context, R.layout.live_text_guide_input, this)
            viewContainer.findViewById<ImageView>(R.id.image).background = context.getDrawable(R.drawable.ic_guide_insert)
            animIn = R.anim.guide_view_in_center
            animOut = R.anim.guide_view_out_center
            viewContainer.findViewById<ImageView>(R.id.iv_close).setImageResource(R.drawable.ic_close_black)
            bindViews(viewContainer)

            textview?.let {
                // The fold and tablet layout changes run inside the text expression, and only for
                // style_input_text. style_scan_text just gets its own string.
                it.text = if (source.equals("style_input_text")) {
                    if (((LiveTextUtils2.isFoldableProduct() && ScreenUtils2.isFoldedState()) || LiveTextUtils2.isTabletProduct())) {
                        val imageView = viewContainer.findViewById<ImageView>(R.id.image)
                        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                            imageView.background = context.getDrawable(R.drawable.ic_guide_rtl_fold_input)
                            animIn = R.anim.guide_view_in_left_center
                            animOut = R.anim.guide_view_out_left_center
                        } else {
                            imageView.background = context.getDrawable(R.drawable.ic_guide_fold_input)
                            animIn = R.anim.guide_view_in_right_center
                            animOut = R.anim.guide_view_out_right_center
                        }
                        val layoutParams: ConstraintLayout.LayoutParams =
                            imageView.getLayoutParams() as ConstraintLayout.LayoutParams
                        // Converts 44 dp to pixels with rounding, e.g. density 3 gives 132.5,
                        // which becomes 132.
                        layoutParams.height = (
                            LiveTextEnvironment.instance.application!!.getResources()!!.getDisplayMetrics()!!.density *
                                44f + 0.5f
                            ).toInt()
                        imageView.setLayoutParams(layoutParams)
                        val imageView2 = viewContainer.findViewById<ImageView>(R.id.iv_close)
                        // Bottom margins are zeroed only when the text view has margin params. The
                        // close icon's params are then cast to margin params as well.
                        if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                            val parLayoutParams: ViewGroup.MarginLayoutParams =
                                it.getLayoutParams() as ViewGroup.MarginLayoutParams
                            parLayoutParams.bottomMargin = 0
                            val parLayoutParams2: ViewGroup.MarginLayoutParams =
                                imageView2.getLayoutParams() as ViewGroup.MarginLayoutParams
                            parLayoutParams2.bottomMargin = 0
                        }
                    }
                    context.getText(R.string.livetext_text_insert)
                } else {
                    context.getText(R.string.livetext_scan_insert_text)
                }
                LiveTextUtils2.setFontWeight(it, "VIVO_60")
                it.setTextColor(Color.parseColor("#000000"))
            }

        } else if (source.equals("style_photo_guidece_text")) {
            val viewContainer = inflate(context, R.layout.live_text_guide_photo, this)
            animIn = R.anim.guide_view_in_center
            animOut = R.anim.guide_view_out_center
            viewContainer.findViewById<ImageView>(R.id.iv_close).setImageResource(R.drawable.ic_close_black)
            bindViews(viewContainer)
            textview?.let {
                LiveTextSdk.getConfig()
                val isChinese = ScenarioConfig.isChineseLocale()
                LiveTextSdk.getConfig()
                val isPicture = ScenarioConfig.isPictureScenario()
                // A fixed Chinese string is used only when the locale is Chinese and the scenario
                // is a picture. Otherwise the localized resource is used.
                if (isChinese && isPicture) {
                    it.text = "长按选择文字"
                } else {
                    it.text = context.getText(R.string.long_press_to_select_text)
                }
                LiveTextUtils2.setFontWeight(it, "VIVO_60")
                it.setTextColor(Color.parseColor("#000000"))
            }
        }
        // Set for every source, including names that match no branch, so an unknown style also
        // blocks later calls.
        viewAdded = true
    }

    override fun setVisibility(visibility: Int) {
        // Acts only on a change into or out of VISIBLE. A switch between INVISIBLE and GONE is
        // dropped entirely and never reaches super.
        if (this.visibility == VISIBLE && visibility != VISIBLE
            || this.visibility != VISIBLE && visibility == VISIBLE) {
            super.setVisibility(visibility)
            if (visibility == VISIBLE) {
                startAnimation(animInGuidence)
            } else {
                // Any running enter animation is cleared before the exit animation starts.
                clearAnimation()
                startAnimation(animOutGuidence)
            }
        }
    }
}
