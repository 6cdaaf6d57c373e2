/*
 * Draws one tile of the horizontal list: it sizes the image, marks selection with a foreground
 * ring, and picks the picture. Special url keys map to fixed drawables; other urls are read as
 * bytes from the widget zip and loaded by Glide. A GIF with a positive interval plays one pass at
 * a time and is replayed through restartGifRunnable, while a zero interval loops forever.
 * clearImageRequest runs at the start of every bind, stopping that loop and clearing Glide's
 * request, so a recycled holder drops the earlier image and loop before loading a new one.
 */
package app.attendance2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attendance.WidgetResourceUtils
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable

/**
 * One image in a horizontal list; images come from the widget zip through Glide, and GIF drawables
 * get a loop interval.
 */
class MaterialImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
    val mImageView: ImageView by lazy { itemView.findViewById(R.id.list_image) }
    val mTitle: TextView? by lazy { itemView.findViewById(R.id.title) }
    val mImageContainer: View by lazy { itemView.findViewById(R.id.image_container) }

    /**
     * The GIF the loop currently drives; it is reset to null whenever the loop stops.
     */
    @JvmField
    var gifDrawable: GifDrawable? = null
    @JvmField
    var loopIntervalMs: Long = 0L
    private var gifLoopStarted: Boolean = false
    @JvmField
    val restartGifRunnable = Runnable {
        gifDrawable?.let { if(gifLoopStarted) { it.setLoopCount(1); it.startFromFirstFrame() } }
    }
    private val gifCallback = GifAnimationCallback(this)

    internal fun setupGifLoopInterval(drawable: GifDrawable, loopIntervalMs: Long) {
        val safeInterval = loopIntervalMs.coerceAtLeast(0L)
        // A repeated ready call for the same drawable and interval returns early, so the running
        // loop is not torn down and set up again.
        if (gifDrawable === drawable && this.loopIntervalMs == safeInterval) {
            return
        }
        stopGifLoop()
        gifDrawable = drawable
        this.loopIntervalMs = safeInterval

        if (safeInterval <= 0L) { // Continuous playback
            drawable.setLoopCount(GifDrawable.LOOP_FOREVER)
            return
        }
        // With a positive interval, the GIF plays a single pass and gifCallback is registered on
        // it; gifLoopStarted records that this registration must be undone later.
        drawable.setLoopCount(1)
        drawable.registerAnimationCallback(gifCallback)
        gifLoopStarted = true
    }

    private fun stopGifLoop() {
        // Queued restarts are removed first, so none can run against a drawable that is being
        // released.
        mImageView.removeCallbacks(restartGifRunnable)
        // Unregisters only when this holder registered the callback, that is, when a
        // positive-interval loop was set up.
        if (gifLoopStarted) {
            gifDrawable?.unregisterAnimationCallback(gifCallback)
        }
        gifLoopStarted = false
        gifDrawable = null
        loopIntervalMs = 0L
    }

    fun bindData(
        dataList: HorizontalListItem?,
        editTypeSrc: String?,
        widgetViewPath: String,
        isSelected: Boolean,
        isCustomPictureApplied: Boolean,
        hasCustomPictureFile: Boolean,
        widgetWidthCellNum: Int,
        widgetHeightCellNum: Int,
        edittableRingViewType: Int,
        gifLoopIntervalMs: Long
    ) {
        clearImageRequest()
        bindSelected(isSelected)
        // Width is 76dp in every case except a non-zero ring view type with a non-laminated edit
        // type on a 4 by 2 widget, which gets 163dp. For example, view type 1 with "ImageMaterial"
        // on a 4 by 2 widget gives 163dp.
        mImageView.layoutParams.width = if(0 == edittableRingViewType) {
            DensityUtil.dp2px(itemView.context, 76f)
        } else {
            when (editTypeSrc) {
                "LaminatedSelection" -> {
                    DensityUtil.dp2px(itemView.context, 76f)
                }
                else -> {
                    if( widgetWidthCellNum == 4 && widgetHeightCellNum == 2 ) {
                        DensityUtil.dp2px(itemView.context, 163f)
                    } else {
                        DensityUtil.dp2px(itemView.context, 76f)
                    }
                }
            }
        }
        mImageView.setBackgroundResource(R.drawable.imag_list_background)

        if (dataList != null) {
            // A null title keeps whatever text an earlier bind set.
            dataList.title?.let { mTitle?.text = it }
            dataList.imageUrl?.let { url ->
                if (url.isEmpty()) {
                    // Nothing to load
                } else if (url == "custom_picture") {
                    // The custom_picture key chooses among three drawables: the applied picture
                    // first, then an existing but unused file, otherwise the no-resource icon.
                    val resId = when {
                        isCustomPictureApplied -> R.drawable.custom_picture
                        hasCustomPictureFile -> R.drawable.custom_icon_unused
                        else -> R.drawable.no_resource_custom_icon
                    }
                    mImageView.setImageResource(resId)
                } else if (url == "nosign_picture") {
                    mImageView.setImageResource(R.drawable.nosign_picture)
                } else {
                    // With an empty zip path, or when no bytes are found in the zip, nothing is
                    // loaded for a normal url.
                    if (widgetViewPath.isNotEmpty()) {
                        val bytes = WidgetResourceUtils.getImageBytesFromZip(widgetViewPath, url)
                        bytes?.let {
                            Glide.with(itemView.context)
                                .asDrawable()
                                .load(it)
                                .listener(GifReadyListener(this, gifLoopIntervalMs))
                                .into(mImageView)
                        }
                    }
                }
            }
        }
    }

    fun bindSelected(isSelected: Boolean) {
        mImageContainer.foreground = if (isSelected) {
            itemView.context.getDrawable(R.drawable.selector_image_ring_shape)
        } else {
            null
        }
    }

    fun clearImageRequest() {
        stopGifLoop()
        Glide.with(itemView.context).clear(mImageView)
    }
}
