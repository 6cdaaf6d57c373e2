/*
 * Holds one editable text field with a title, a character counter, a delete icon and a divider
 * that is hidden on the last row. The field's font, colours, focus listener and count watcher are
 * set once in init. Each bindData swaps in the bound TextEditBean's length limit, hint and initial
 * text. inputData and textChangedListener are fields on the holder, which the focus listener and
 * count watcher receive as their owner.
 */
package app.attendance2

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.FontUtils
import com.torviria.widget.edittext.VEditText

class TextInputViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    val editText: VEditText? by lazy { itemView.findViewById(R.id.edit) }

    private val mIvDelete: ImageView? by lazy { itemView.findViewById(R.id.delect_icon) }

    private val lastItemDivider by lazy { itemView.findViewById<View>(R.id.last_item_divider) }

    private val titleText: TextView? by lazy { itemView.findViewById(R.id.item_title) }

    private val mCountTv: TextView? by lazy { itemView.findViewById(R.id.count_View) }

    @JvmField var inputData:TextEditBean? = null

    @JvmField var textChangedListener: TextChangedListener? = null

    init {
        val text = editText
        // If the layout has no edit field, none of the listeners are set, including the delete
        // icon's.
        if (text != null) {
            text.setTypeface(FontUtils.getHanYiTypeface(55, 0, true, true))
            text.setFollowSystemColor(true)
            text.setViewDefaultColor()
            text.setEditTextCursorTint(
                ColorStateList.valueOf(
                    itemView.context.getColor(R.color.theme_blue_color)
                )
            )
            text.onFocusChangeListener = DeleteIconFocusListener(this,text)
            text.addTextChangedListener(CountTextWatcher(this, text))
            mIvDelete?.setOnClickListener {
                // Clearing the Editable goes through the attached text watcher like any other
                // edit.
                text.text?.clear()
            }
        }
    }

    fun bindData(inputBean: TextEditBean?) {
        // A null bean is stored, but the field's previous filters, hint and text stay as they
        // were.
        inputData = inputBean
        inputBean?.let {
            // A maxCount of 0 or less removes every filter, so no length limit applies; a positive
            // value replaces any earlier filter.
            if (it.maxCount > 0) {
                val filter = MaxCountLengthFilter(it.maxCount)
                editText?.filters = arrayOf(filter)
            } else {
                editText?.filters = arrayOf()
            }
            // The box's hint gives the range the adapter built ("Enter 1 to n characters").
            editText?.hint = it.editHint
            // A null initial text shows as empty, and the cursor then moves to the end. setText
            // runs after init attached the watcher, so binding also passes through it.
            editText?.setText(it.editInit ?: "")
            editText?.setSelection(editText?.text?.length ?: 0)
        }
    }

    fun setLastItem(flag:Boolean){
        // The divider is hidden on the last row and shown on every other row.
        lastItemDivider?.visibility = if(flag) View.GONE else View.VISIBLE
    }

    fun setOnTextChangedListener(listener: TextChangedListener) {
        this.textChangedListener = listener
    }
}
