/*
 * Binds one named audio row with a radio button inside a list-content view, whose custom widget
 * area hosts a separately inflated frame. Clicks on either the whole row or the content view run
 * the same itemClickListener. Selection state is pushed in through bindSelected, either as part of
 * bindData or alone when only the checked state changes.
 */
package app.attendance2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.ActionCallback
import com.evmerel.theme.external.R
import com.torviria.widget.listitem.VListContent
import com.torviria.widget.selection.VRadioButton

class AudioItemViewHolder(preAudioViewHolder: PresetAudioViewHolder, itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
    /**
     * Both this public field and setItemClickListener assign the callback; while it is null,
     * clicks do nothing.
     */
    @JvmField var itemClickListener: ActionCallback? = null

    private val contentView: VListContent? by lazy {
        itemView.findViewById(R.id.vlist_content_id)
    }
    private val radioButton: VRadioButton by lazy { itemView.findViewById(R.id.radio_button) }

    /**
     * Inflated with a null parent so it can be attached as the content view's custom widget; the
     * first access, in init, creates it.
     */
    private val customWidgetView: FrameLayout by lazy {
        LayoutInflater.from(itemView.context).inflate(
            R.layout.voice_item_custom_layout, null) as FrameLayout
    }

    init{
        // contentView is nullable: if the layout lacks that id, the custom widget, margins and
        // content click are skipped, but the whole-row click still works.
        contentView?.setCustomWidgetView(customWidgetView)
        contentView?.setMarginStartAndEnd(
            itemView.context.resources.getDimensionPixelSize(R.dimen.margin_14)
        )

        // The callback reads the holder's position itself, which is NO_POSITION (-1) while unbound
        // or pending removal, so it must handle -1.
        itemView.setOnClickListener { itemClickListener?.invoke() }
        contentView?.setOnClickListener { itemClickListener?.invoke() }
    }

    fun bindData( audioName: String, isLast: Boolean, index: Int, isSelected: Boolean ){
        contentView?.setTitle(audioName)
        // Both dividers show on every row except the last; for example, isLast true hides both.
        contentView?.setShowDivider(!isLast, !isLast)
        bindSelected(isSelected)
    }

    fun bindSelected(isSelected: Boolean){
        radioButton.isChecked = isSelected
    }

    fun setItemClickListener(listener: ActionCallback) {
        this.itemClickListener = listener
    }

}
