/*
 * Shows a wallpaper thumbnail with a caption and a pick icon, inflated from a layout into this
 * vertical LinearLayout. Every constructor chains to the four-argument one, which inflates the
 * children, keeps the three views, adds the touch click animation, sets the caption's font level
 * and applies night mode. Callers then use update() to re-apply the caption color and margin, and
 * loadWallpaperImage() to fill the image through Glide.
 */
package com.evmerel.theme.themeEditer.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.torviria.core.utils.VViewUtils
import app.fold.FoldScreenUtils
import app.task.FontSizeUtils
import app.imageloader.PerCornerRoundedTransform
import wallpaper2.WallpaperHelper

class DecorateImageChooseView : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {

        orientation = VERTICAL
        // attachToRoot is true, so the children are added to this view and the returned root is
        // this view itself.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_decorative_choose_image_layout, this, true)
        // The non-null assertions make construction fail at once if the layout lacks any of these
        // ids; the vals declared further down are assigned only here.
        decorateImage = rootView.findViewById<ImageView>(R.id.decorate_image)!!
        tvDecorateImage = rootView.findViewById<TextView>(R.id.tv_decorate_image)!!
        decorateImagePick = rootView.findViewById<ImageView>(R.id.decorate_image_pick)!!

        VViewUtils.setClickAnimByTouchListener(this)
        FontSizeUtils.resetThemeEditFontLevel(tvDecorateImage)

        ThemeUtils.setNightMode(this, 0)
    }

    fun update() {
        tvDecorateImage.setTextColor(context.getColor(R.color.dialog_title_color))
        val layoutParams = (tvDecorateImage.layoutParams) as LinearLayout.LayoutParams
        // The inner screen of a foldable gets margin_12 and any other screen gets margin_10; the
        // params are set back so the new margin takes effect.
        layoutParams.topMargin = context.resources
            .getDimensionPixelOffset(if (FoldScreenUtils.isInnerScreen()) R.dimen.margin_12 else R.dimen.margin_10)
        tvDecorateImage.layoutParams = layoutParams
    }

    private val decorateImage : ImageView
    private val tvDecorateImage : TextView
    private val decorateImagePick : ImageView

    /**
     * A null path leaves the current image in place. Otherwise the target size is a quarter of the
     * screen, so a 1080 by 2400 screen asks for 270 by 600, and Glide center-crops the result to
     * the view and rounds its corners by dimen_50.
     */
    fun loadWallpaperImage(path: String?) {
        if (path != null) {
            Glide.with(context)
                .load(
                    WallpaperHelper.decodeBitmapSafely(
                        ScreenUtils.screenWidth(ThemeApp.getInstance()) / 4,
                        ScreenUtils.screenHeight(ThemeApp.getInstance()) / 4,
                        path
                    )
                )
                .transform(
                    CenterCrop(),
                    PerCornerRoundedTransform(
                        ThemeApp.getInstance(),
                        context.resources.getDimensionPixelOffset(R.dimen.dimen_50)
                    )
                )
                .into(decorateImage)
        }
    }
}
