/*
 * Shows a custom-audio entry above a nested list of preset audio choices built from an Audio edit
 * item. bindData turns the item's material arrays into parallel lists of display names and
 * material paths, and works out which row is selected. The preset adapter, created with this
 * holder, receives those lists together with the widget path. A click on the custom entry clears
 * the preset selection and then notifies audioSelectionListener, and callers set that entry's
 * summary through setCustomAudioSummary.
 */
package app.attendance2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.listitem.VListContent
import com.vivo.effectengine.Audio
import com.vivo.effectengine.EditItem

class PresetAudioViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private val presetContentView: VListContent?
            by lazy { itemView.findViewById(R.id.preset_item) }

    private val audioRecyclerView: RecyclerView? by lazy { itemView.findViewById(R.id.custom_autio) }

    /**
     * Lazy, so it is first built when init attaches it to the recycler view.
     */
    private val audioAdapter: AudioListAdapter by lazy { AudioListAdapter(this) }

    var audioSelectionListener: AudioSelectListener? = null

    init {
        val rlLayout = itemView.findViewById<View>(R.id.rl_layout)
        ThemeUtils.setNightMode(rlLayout, 0)

        val overMaxFontSize = VFontSizeLimitUtils.isDisplayMaxLevel(itemView.context)
        val fontSizeLevel = VFontSizeLimitUtils.getCurFontLevel(itemView.context)
        // Same large-font rule as the other edit rows, but here both the layout and the audio list
        // get the narrower margins.
        if ((overMaxFontSize && fontSizeLevel >= 4) || fontSizeLevel >= 5) {
            VViewUtils.setMarginStartEnd(
                rlLayout,
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_8)
            )
            VViewUtils.setMarginStartEnd(
                itemView.findViewById<View>(R.id.custom_autio),
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen_8)
            )
        }

        audioRecyclerView?.run {
            // The default LinearLayoutManager orientation gives a vertical list, built on the
            // recycler view's own context.
            layoutManager = LinearLayoutManager(context)
            adapter = audioAdapter
        }
        presetContentView?.setShowDivider(false, false)
        presetContentView?.setMarginStartAndEnd(
            itemView.context.resources.getDimensionPixelSize(R.dimen.margin_14)
        )
        // The list selection is cleared before the listener is told, so the listener sees no
        // preset row selected.
        presetContentView?.setOnClickListener {
            audioAdapter.clearSelection()
            audioSelectionListener?.onCustomAudioClick()
        }
    }

    fun bindData(item: EditItem, context: Context, widgetViewPath: String) {
        val presetAudioOptions = ArrayList<String>()
        val presetAudioMaterials = ArrayList<String>()
        // Any EditItem that is not an Audio yields empty lists and selection -1.
        val audioData = item as? Audio

        // Extract preset audio options and materials; unnamed entries get a numbered default name
        val selectedPosition = if (audioData != null) {
            val materials = audioData.data.material ?: emptyArray()
            val materialNames = audioData.data.materialName ?: emptyArray()
            for (i in materials.indices) {
                // materialName may be shorter than material, or may be absent. A missing or empty
                // name becomes the prefix string numbered from 1, so the third material with no
                // name gets number 3.
                val name = materialNames.getOrNull(i)
                presetAudioOptions.add(
                    if (name.isNullOrEmpty()) ThemeApp.getInstance().getString(R.string.audio_prefix, i + 1) else name
                )
                presetAudioMaterials.add(materials[i])
            }
            // An empty or null src selects materialId + 1 (materialId 2 selects position 3), and a
            // negative id gives 0. A non-empty src gives -1.
            if ((audioData.data.src ?: "").length <= 0) {
                val id = audioData.data.materialId
                if (id >= 0) id + 1 else 0
            } else -1
        } else {
            -1
        }

        audioAdapter.setData(
            presetAudioOptions,
            presetAudioMaterials,
            widgetViewPath
        )
        // The selection is assigned after setData, so the new lists are already in place when the
        // position is applied.
        audioAdapter.selectedPosition = selectedPosition
    }

    fun clearPresetAudioSelection() {
        audioAdapter.clearSelection()
    }

    fun setCustomAudioSummary(summary: String) {
        presetContentView?.setSummary(summary)
    }

    fun setOnAudioSelectedListener(listener: AudioSelectListener) {
        audioSelectionListener = listener
    }
}
