/*
 * Binds one audio row: it shows the name, a radio check for the selected row, a divider on every
 * row but the last, and a dimmed look for entries that are too long. Clicks on the row or on its
 * content view both go to a single replaceable callback that the adapter sets on each bind.
 */
package app.attendance

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.attendance.CustomAudioActivity
import com.evmerel.theme.external.R
import com.torviria.widget.listitem.VListContent
import com.torviria.widget.selection.VRadioButton

/**
 * Views are resolved lazily by id. contentView may be null, while radioView is used without a
 * null check.
 */
class AudioItemViewHolder(activity: CustomAudioActivity, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val contentView: VListContent? by lazy { itemView.findViewById(R.id.vlist_content_id) }
    private val radioView: VRadioButton by lazy { itemView.findViewById(R.id.radio_button) }
    var listener: (() -> Unit)? = null

    init {
        val customWidget: Lazy<FrameLayout> = lazy {
            LayoutInflater.from(itemView.context).inflate(R.layout.voice_item_custom_layout, null) as FrameLayout
        }
        // Because of the safe call, the argument is never evaluated when contentView is null, so
        // the custom widget layout is only inflated when there is a content view to host it.
        contentView?.setCustomWidgetView(customWidget.value)
        contentView?.setMarginStartAndEnd(itemView.context.resources.getDimensionPixelSize(R.dimen.margin_14))
        // Both the row and the content view forward clicks to the listener.
        itemView.setOnClickListener { listener?.invoke() }
        contentView?.setOnClickListener { listener?.invoke() }
    }

    /**
     * Replaces any earlier callback, so a recycled holder only acts for the item it was last bound
     * to.
     */
    fun setOnItemClickListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun bindData(audioItem: AudioItem, isEndOfList: Boolean, isSelected: Boolean, isTooLong: Boolean) {
        contentView?.setTitle(audioItem.name)
        contentView?.ellipsizeTexts()
        // Both divider flags are false only for the last row.
        contentView?.setShowDivider(!isEndOfList, !isEndOfList)
        radioView.isChecked = isSelected

        // Entries that are too long stay clickable; they are only drawn at 40% opacity, covering
        // both the radio button and every text child.
        if (isTooLong) {
            radioView.alpha = 0.4f
            contentView?.setTextAlpha(0.4f)
        } else {
            radioView.alpha = 1.0f
            contentView?.setTextAlpha(1.0f)
        }
    }

    /**
     * Walks nested groups depth first and changes plain TextViews only; CompoundButton subclasses
     * keep their alpha here because the radio gets its alpha set directly.
     */
    private fun ViewGroup.setTextAlpha(alpha: Float) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when {
                child is TextView && child !is CompoundButton -> child.setAlpha(alpha)
                child is ViewGroup -> child.setTextAlpha(alpha)
            }
        }
    }

    /**
     * Each plain text becomes a single line cut in the middle, so both the start and the end of a
     * long name stay visible.
     */
    private fun ViewGroup.ellipsizeTexts() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when {
                child is TextView && child !is CompoundButton -> {
                    child.setSingleLine(true)
                    child.setEllipsize(TextUtils.TruncateAt.MIDDLE)
                }
                child is ViewGroup -> child.ellipsizeTexts()
            }
        }
    }
}
