/*
 * Lists audio choices with a fixed "no audio" placeholder as the first row. Each bound row gets a
 * click action that holds the holder, this adapter and the shared preset holder. A change of the
 * checked row is sent as a payload, so only that row's checked state is redrawn.
 */
package app.attendance2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.external.R

class AudioListAdapter(private val presetHolder: PresetAudioViewHolder) : RecyclerView.Adapter<AudioItemViewHolder>() {

    private val names = ArrayList<String>()
    private val paths = ArrayList<String>()
    /**
     * Index of the checked row; it starts at 0, the placeholder row, and -1 means no row is
     * checked.
     */
    @JvmField var selectedPosition = 0
    private val PAYLOAD_SELECTED = "payload_selected"

    override fun getItemCount(): Int = names.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioItemViewHolder {
        val itemView = View.inflate(parent.context, R.layout.attendance_audio_item, null)
        return AudioItemViewHolder(presetHolder, itemView)
    }

    override fun onBindViewHolder(holder: AudioItemViewHolder, position: Int) {
        // The second argument is true only for the last row.
        holder.bindData(names[position], position == names.size - 1, position, position == selectedPosition)
        holder.itemClickListener = ItemSelectAction(holder, this, presetHolder)
    }

    override fun onBindViewHolder(holder: AudioItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // A selection payload rebinds only the checked state; any other payload takes the default
        // path, which does a full bind.
        if (payloads.contains(PAYLOAD_SELECTED)) {
            holder.bindSelected(position == selectedPosition)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    fun clearSelection() {
        val old = selectedPosition
        selectedPosition = -1
        // An old index of -1 or one past the end sends nothing, so clearing twice only notifies
        // once.
        if (old >= 0 && old < itemCount) {
            notifyItemChanged(old, PAYLOAD_SELECTED)
        }
    }

    fun setData(nameList: ArrayList<String>?, pathList: ArrayList<String>?, widgetViewPath: String) {
        names.clear()
        paths.clear()
        val context = presetHolder.itemView.context
        // The placeholder is paired with an empty path, so names and paths stay aligned index for
        // index when both lists have the same length.
        names.add(context.getString(R.string.none_audio))
        paths.add("")
        nameList?.let { names.addAll(it) }
        pathList?.let { paths.addAll(it) }
        notifyDataSetChanged()
    }
}
