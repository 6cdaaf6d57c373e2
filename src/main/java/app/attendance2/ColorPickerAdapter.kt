/*
 * Backs a RecyclerView of color swatches from a list of color ints and one selected index, where
 * -1 means none is selected. setData replaces the list and the selection, then redraws every row.
 * updateSelectedPosition instead notifies only the old and new rows with the "payload_selected"
 * payload, and the payload overload turns that into a call that just toggles the selection ring.
 * Each row's click goes to a DispatchingClickListener built with the holder and this adapter.
 */
package app.attendance2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.DispatchingClickListener
import com.evmerel.theme.external.R

class ColorPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private companion object {
        private const val ZERO_VALUE = 0
    }

    val colors: ArrayList<Int> = ArrayList()
    private var selectedPosition: Int = -1

    var colorClickListener: OnColorClickListener? = null
        private set

    override fun getItemCount(): Int = colors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.attendance_horizontal_color_item, null, false)
        val holder = ColorViewHolder(view)
        holder.itemView.setOnClickListener(
            DispatchingClickListener(
                3,
                holder,
                this
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ColorViewHolder) {
            // Selection is worked out again from selectedPosition on every bind, so a recycled
            // holder never keeps a stale ring.
            holder.bindData(colors[position], position == selectedPosition)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any payload list without "payload_selected", including the empty list sent by a plain
        // notify, falls through to super, which runs the full bind.
        if (holder is ColorViewHolder && payloads.contains("payload_selected")) {
            holder.bindSelected(position == selectedPosition)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    fun setData(dataList: ArrayList<Int>, selectedPosition: Int) {
        colors.clear()
        colors.addAll(dataList)
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    fun setOnColorClickListener(listener: OnColorClickListener?) {
        colorClickListener = listener
    }

    fun updateSelectedPosition(position: Int) {
        val oldPosition = this.selectedPosition
        this.selectedPosition = position
        // Example: moving from 2 to 5 refreshes rows 2 and 5, and moving from -1 to 5 refreshes
        // only row 5. Passing -1 clears the old ring and shows no new one.
        if (oldPosition >= ZERO_VALUE) {
            notifyItemChanged(oldPosition, "payload_selected")
        }
        if (position >= ZERO_VALUE) {
            notifyItemChanged(position, "payload_selected")
        }
    }
}
