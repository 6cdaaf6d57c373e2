/*
 * Shows one text input row per TextEditBean and pairs row n with the EditItem at index n of a
 * parallel list. setData replaces both lists and redraws all rows. Each bind gives the row a new
 * EditItemTextListener that holds that EditItem and this adapter.
 */
package app.attendance2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.external.R
import com.vivo.effectengine.EditItem

class TextEditAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: ArrayList<TextEditBean> = ArrayList()
    private val editItems = ArrayList<EditItem>()
    /**
     * TextEditSectionHolder.bindData sets this to a TextChangeForwarder. Other code may read it,
     * but only this class writes it.
     */
    var changeListener: TextChangeListener2? = null
        private set

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextInputViewHolder) {
            holder.bindData(items[position])
            // Only the final row is flagged as the last one.
            holder.setLastItem(position == itemCount - 1)
            // When editItems is shorter than items, the extra rows get a null EditItem.
            val editItem = editItems.getOrNull(position)
            holder.setOnTextChangedListener(EditItemTextListener(editItem,this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.attendance_text_edit_item, parent, false)
        return TextInputViewHolder(view)
    }

    fun setData(dataList: ArrayList<TextEditBean>,editItems: List<EditItem>) {
        items.clear()
        items.addAll(dataList)
        this.editItems.clear()
        this.editItems.addAll(editItems)
        notifyDataSetChanged()
    }

    fun setOnTextChangedListener(listener: TextChangeListener2) {
        changeListener = listener
    }
}
