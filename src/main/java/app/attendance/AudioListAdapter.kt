/*
 * Keeps the audio list and the index of the selected row (-1 for none) that the click handler and
 * the item select action read. Loading new data resets the selection, preselects the entry named
 * by the activity's initial audio name, refreshes the confirm button and scrolls to that entry.
 */
package app.attendance

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.attendance.CustomAudioActivity
import com.evmerel.theme.external.R

class AudioListAdapter(private val activity: CustomAudioActivity) : RecyclerView.Adapter<AudioItemViewHolder>() {
    @JvmField val items = ArrayList<AudioItem>()
    @JvmField var selectedIndex = -1

    fun setData(dataList: ArrayList<AudioItem>) {
        items.clear()
        items.addAll(dataList)
        selectedIndex = -1

        val activeAudioName = activity.initialAudioName
        var targetIndex = -1

        // Only the first item whose name equals the initial name is picked; a null or empty name
        // leaves nothing selected.
        if (!activeAudioName.isNullOrEmpty()) {
            for ((index, item) in items.withIndex()) {
                if (item.name == activeAudioName) {
                    targetIndex = index
                    break
                }
            }
        }

        if (targetIndex >= 0) {
            selectedIndex = targetIndex
        }
        notifyDataSetChanged()

        // This runs after the selection is settled, so the button state matches the new data.
        activity.updateRightButtonState()

        if (selectedIndex >= 0) {
            activity.audioRecyclerView.scrollToPosition(selectedIndex)
        }
    }

    /**
     * Any out-of-range index, -1 included, returns null.
     */
    fun getSelectedItem(): AudioItem? {
        return if (selectedIndex >= 0 && selectedIndex < items.size) items[selectedIndex] else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioItemViewHolder {
        val itemView = View.inflate(parent.context, R.layout.attendance_audio_item, null)
        return AudioItemViewHolder(activity, itemView)
    }

    override fun onBindViewHolder(holder: AudioItemViewHolder, position: Int) {
        val currentItem = items[position]
        val duration = currentItem.duration
        // A duration of 5999 still counts as valid; 6000 and above are marked invalid.
        val isInvalid = duration > 5999L

        holder.bindData(currentItem, position == items.size - 1, position == selectedIndex, isInvalid)
        holder.setOnItemClickListener(
            AudioItemSelectAction(isInvalid, activity, holder, this)
        )
    }

    override fun getItemCount() = items.size
}
