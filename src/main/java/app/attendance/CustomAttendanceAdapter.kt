/*
 * Turns a list of engine edit items into editor rows and keeps the save button and the per-type
 * custom-content state in step with user edits. The first row is always the widget title, each run
 * of consecutive EditableText items becomes one text section, and every other item gets its own
 * row. Two maps cache whether custom content is applied or exists for an edit type, and the
 * setCustom methods write them and trigger a payload-only rebind of the matching row. Text limits
 * and values gathered at construction, plus the widget name, decide whether the save button is
 * enabled. Custom audio changes are written into the Audio item and committed to the engine as
 * JSON.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attendance2.BackgroundSelectorHolder
import app.attendance2.EditTypeViewHolder
import app.attendance2.HorizontalListItem
import app.attendance2.PresetAudioViewHolder
import app.attendance2.TextEditBean
import app.attendance2.TextEditSectionHolder
import app.attendance2.TitleEditHolder
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.external.R
import com.evmerel.theme.utils.ThemeLog
import com.vivo.effectengine.AnimationSelection
import com.vivo.effectengine.Audio
import com.vivo.effectengine.EditItem
import com.vivo.effectengine.EditableText
import com.vivo.effectengine.EditableWallpaper
import com.vivo.effectengine.EngineRefWrapper
import com.vivo.effectengine.ImageMaterialSelection
import com.vivo.effectengine.LaminatedSelection

/**
 * The adapter reads and mutates the edit items it is given, and it enables or disables the
 * supplied save button whenever the name or text validity is re-evaluated.
 */
class CustomAttendanceAdapter(
    private val context: Context,
    private val editItems: ArrayList<EditItem>,
    val engineWrapper: EngineRefWrapper,
    val widgetIntentMap: MutableMap<String, String>,
    private val saveButton: View,
    widgetName: String,
    private val widgetViewPath: String,
    private val imageMaterialEnabled: Boolean,
    private val wallpaperEnabled: Boolean,
    private val itemWidth: Int,
    private val itemHeight: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var widgetName: String = widgetName
        private set
    /**
     * Built once in init and never changed, so positions stay stable and position 0 is always the
     * title row.
     */
    private val displayItems: List<EditData>
    /**
     * Per-type override for the applied flag; a missing key means the flag is derived from the
     * item's data in isCustomAppliedForType.
     */
    private val appliedStates = mutableMapOf<String, Boolean>()
    /**
     * Per-type override for the exists flag; a missing key lets the wallpaper type fall back to
     * checking its editing_src.
     */
    private val existsStates = mutableMapOf<String, Boolean>()
    /**
     * One entry per EditableText in display order, holding its maxCount and isChinese flag; index
     * i pairs with textValues[i].
     */
    private val textLimits = ArrayList<Pair<Int, Boolean>>()
    /**
     * Current text of each editable text field, index-aligned with textLimits and read by
     * updateSaveButtonState.
     */
    internal val textValues = ArrayList<String>()
    @JvmField
    var itemClickListener: EditCallback? = null
    /**
     * Holds the raw bgAlpha string last shown on the transparency seek bar.
     */
    var mAlpha: String? = null
    /**
     * Summary text shown on the audio row; once set it is kept across rebinds instead of being
     * replaced by the item's name.
     */
    var customAudioSummary: String? = null
        private set
    /**
     * The last bound audio holder and its item, kept so updateCustomAudioSummary can update the
     * view and the engine without a rebind.
     */
    private var audioHolder: PresetAudioViewHolder? = null
    private var audioItem: EditItem? = null

    /**
     * Grouping example: items [Text, Text, Image, Text] become [NoneEdit, ItemListEdit(Text,
     * Text), SingleItemEdit(Image), ItemListEdit(Text)].
     */
    init {
        val groupedList = mutableListOf<EditData>()
        groupedList.add(NoneEdit)

        val textBuffer = mutableListOf<EditItem>()
        for (item in editItems) {
            if (item.editType == "EditableText") {
                textBuffer.add(item)
            } else {
                if (textBuffer.isNotEmpty()) {
                    // A copy is stored because the buffer is cleared and reused for the next run
                    // of text items.
                    groupedList.add(ItemListEdit(textBuffer.toList()))
                    textBuffer.clear()
                }
                groupedList.add(SingleItemEdit(item))
            }
        }
        // Flushes a text run that ends the list, since no non-text item follows to trigger the
        // flush.
        if (textBuffer.isNotEmpty()) {
            groupedList.add(ItemListEdit(textBuffer.toList()))
        }

        displayItems = groupedList

        // Pre-populate existsStates from the template capability flags
        if (imageMaterialEnabled) {
            existsStates["ImageMaterial"] = true
        }
        if (wallpaperEnabled) {
            existsStates["EditableWallpaper"] = true
        }

        // Init textLimits, initialize textValues and evaluate initial save button state
        for (item in displayItems) {
            if (item is ItemListEdit) {
                for (subItem in item.items) {
                    if (subItem is EditableText) {
                        textLimits.add(Pair(subItem.data.maxCount, subItem.data.isChinese))
                        // A null text is stored as empty, which updateSaveButtonState treats as
                        // invalid, so the button starts disabled until text is entered.
                        val initialText = subItem.data.text ?: ""
                        textValues.add(initialText)
                    }
                }
            }
        }
        // Sets the button state before any user input, based on the initial name and texts.
        updateSaveButtonState()
    }

    override fun getItemCount() = displayItems.size

    /**
     * Full bind: picks the branch by row type, then checks the holder type, so a row whose holder
     * does not match any branch is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]

        when (item) {
            is NoneEdit -> {
                if (holder is TitleEditHolder) {
                    holder.bindData(widgetName, widgetIntentMap)
                    // Renaming updates widgetName and re-checks the save button, keeping the
                    // 12-character name rule enforced live.
                    holder.setOnWidgetNameChangedListener { name ->
                        widgetName = name
                        updateSaveButtonState()
                    }
                }
            }

            is ItemListEdit -> {
                if (holder is TextEditSectionHolder) {
                    val editTextBeans = ArrayList<TextEditBean>()

                    for (subItem in item.items) {
                        // Sub-items whose class is not EditableText add no bean, so the bean list
                        // can be shorter than item.items.
                        val beanList = ArrayList<TextEditBean>()
                        when (subItem) {
                            is EditableText -> {
                                val text = subItem.data.text ?: ""
                                val maxCount = subItem.data.maxCount
                                val isChinese = subItem.data.isChinese
                                // Hint reads as a range from 1 to the field's maxCount, e.g. 1 to
                                // 8 for maxCount 8.
                                val hintRangeText = context.getString(R.string.enter_m_to_n_words, 1, maxCount)
                                beanList.add(TextEditBean(subItem.editName, hintRangeText, text, maxCount, isChinese))
                            }
                            else -> {}
                        }
                        editTextBeans.addAll(beanList)
                    }

                    holder.bindData(item.items, editTextBeans)
                    // A new handler is attached on every bind, tied to this section and this
                    // adapter.
                    holder.setOnTextChangedListener(TextChangeHandler(item, this))
                }
            }

            is SingleItemEdit -> {
                val editItem = item.item
                // This is the same map as existsStates, not a snapshot, so it reflects the latest
                // setCustom calls.
                val latestExistsStates = existsStates

                fun getEditItemDataArrays(item: EditItem): Pair<Array<String>?, Array<String>?> {
                    return when (item) {
                        is ImageMaterialSelection -> Pair(item.data.material, item.data.materialName)
                        is AnimationSelection -> Pair(item.data.material, item.data.materialName)
                        is LaminatedSelection -> Pair(item.data.material, item.data.materialName)
                        else -> Pair(null, null)
                    }
                }

                when (holder) {
                    is EditTypeViewHolder -> {
                        val dataList = ArrayList<HorizontalListItem>()

                        // The leading entry is a custom-picture slot for ImageMaterial and a none
                        // slot for the other image-list types.
                        val defaultName = if (editItem.editType == "ImageMaterial")
                            context.getString(R.string.custom_picture)
                        else context.getString(R.string.none)
                        val defaultBindId = if (editItem.editType == "ImageMaterial")
                            "custom_picture" else "nosign_picture"
                        val defaultItem = HorizontalListItem(defaultName, defaultBindId)
                        dataList.add(defaultItem)

                        val (material, materialName) = getEditItemDataArrays(editItem)

                        // Each material id becomes an entry after the default; a missing or empty
                        // name falls back to the numbered prefix, e.g. index 0 gets number 1.
                        material?.forEachIndexed { index, bindId ->
                            val name = materialName?.getOrNull(index)
                            val defaultMaterialName =
                                if (name.isNullOrEmpty()) ThemeApp.getInstance().getString(R.string.material_prefix, index + 1) else name
                            dataList.add(HorizontalListItem(defaultMaterialName, bindId))
                        }

                        val editItemType = editItem.editType
                        val isCustomApplied = isCustomAppliedForType(editItemType)
                        // Unlike the background branch, a missing key here simply means no custom
                        // content exists.
                        val isCustomExists = latestExistsStates[editItemType] ?: false
                        holder.bindData(dataList, editItem, widgetViewPath, isCustomApplied, itemWidth, itemHeight)
                        holder.mAdapter?.customApplied = isCustomApplied
                        holder.mAdapter?.customExists = isCustomExists
                        holder.mAdapter?.mOnItemClickListener = EditItemClickHandler(this, editItem)
                    }

                    is BackgroundSelectorHolder -> {
                        val isCustomApplied = isCustomAppliedForType(editItem.editType)
                        // With no cached value, custom wallpaper counts as existing when the item
                        // has a non-empty editing_src.
                        val isCustomExists = latestExistsStates[editItem.editType] ?: run {
                            val backgroundItem = editItem as? EditableWallpaper
                            val hasEditingSrc = backgroundItem?.data?.editing_src?.let { it.isNotEmpty() } ?: false
                            hasEditingSrc
                        }
                        holder.mImageAdapter?.setCustomExists(isCustomExists)
                        holder.mImageAdapter?.setCustomApplied(isCustomApplied)
                        holder.bindData(widgetViewPath, editItem, isCustomApplied, itemWidth, itemHeight)

                        val alphaHolder = holder.mAlphaHolder
                        val alpha = (editItem as? EditableWallpaper)?.data?.bgAlpha
                        if (!alpha.isNullOrEmpty() && alpha != "-1") {
                            // Maps alpha 0..255 to a transparency percent with integer math: 255
                            // gives 0%, 0 gives 100%, 128 gives 100 - 12800/255 = 100 - 50 = 50%.
                            // Null, empty and "-1" leave the seek bar untouched.
                            val progress = 100 - (alpha.toInt() * 100) / 255
                            alphaHolder.seekBar.progress = progress
                            alphaHolder.transparentView.text = "$progress%"
                            mAlpha = alpha
                        }

                        alphaHolder.seekBar.setOnSeekBarChangeListener(WidgetAlphaSeekListener(alphaHolder, this, editItem))
                        holder.mImageAdapter?.setMOnItemClickListener(ItemClickListener(holder, this, editItem))
                        holder.mColorAdapter?.setOnColorClickListener(ColorClickListener(holder, this, editItem))
                    }

                    is PresetAudioViewHolder -> {
                        // Stored so later audio updates can reach this holder and item directly.
                        audioHolder = holder
                        audioItem = editItem
                        holder.bindData(editItem, context, widgetViewPath)
                        // The item's name seeds the summary only when none is set yet, so a
                        // summary from updateCustomAudioSummary survives rebinds.
                        if (customAudioSummary.isNullOrEmpty()) {
                            val summary = (editItem as? Audio)?.data?.name ?: ""
                            if (summary.isNotEmpty()) customAudioSummary = summary
                        }
                        customAudioSummary?.let { holder.setCustomAudioSummary(it) }
                        holder.setOnAudioSelectedListener(EditItemAudioCallback(this, editItem))
                    }
                }
            }
        }
    }

    /**
     * Partial bind for PAYLOAD_CUSTOM_STATE: refreshes only custom flags and the selected entry of
     * single-item rows; any other payload falls through to a full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.contains(PAYLOAD_CUSTOM_STATE)) {
            val item = displayItems[position]
            if (item is SingleItemEdit) {
                val editItem = item.item
                val editType = editItem.editType
                val isCustomApplied = isCustomAppliedForType(editType)
                val isCustomExists = isCustomExistsForType(editType)

                when (holder) {
                    is EditTypeViewHolder -> {
                        holder.mAdapter?.customApplied = isCustomApplied
                        holder.mAdapter?.customExists = isCustomExists

                        // When custom content is applied, entry 0 (the custom slot) is selected;
                        // otherwise the selection comes from the item's data.
                        val newPos = if (isCustomApplied) 0 else WidgetEditUtils.parseSelectedPosition(editItem)
                        // The current selection must be read before updateSelectedPosition changes
                        // it; when neither old nor new selection is 0, entry 0 is refreshed
                        // explicitly so it redraws the new custom flags.
                        val needsPayload = newPos == 0 || holder.mAdapter?.get_selectedPosition() == 0
                        holder.mAdapter?.updateSelectedPosition(newPos)
                        if (!needsPayload) {
                            holder.mAdapter?.notifyItemChanged(0, PAYLOAD_CUSTOM_STATE)
                        }
                    }
                    is BackgroundSelectorHolder -> {
                        holder.mImageAdapter?.setCustomApplied(isCustomApplied)
                        holder.mImageAdapter?.setCustomExists(isCustomExists)

                        val wallpaper = editItem as? EditableWallpaper
                        val bgCorlor = wallpaper?.data?.bgCorlor

                        val newPos = when {
                            // A background colour takes precedence and selects -1, meaning no
                            // image entry is highlighted, even if custom content is applied.
                            !bgCorlor.isNullOrEmpty() -> -1
                            isCustomApplied -> 0
                            else -> WidgetEditUtils.parseSelectedPosition(editItem)
                        }
                        val needsPayload = newPos == 0 || holder.mImageAdapter?.get_selectedPosition() == 0
                        holder.mImageAdapter?.updateSelectedPosition(newPos)
                        if (!needsPayload) {
                            holder.mImageAdapter?.notifyItemChanged(0, PAYLOAD_CUSTOM_STATE)
                        }
                    }
                }
            }
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Unknown edit types get view type 0, which onCreateViewHolder maps to a title holder; no
     * single-item branch in the full bind matches that holder, so such rows stay unbound.
     */
    override fun getItemViewType(position: Int): Int = when (displayItems[position]) {
        is NoneEdit -> TITLE_EDIT
        is ItemListEdit -> TEXT_EDIT
        is SingleItemEdit -> {
            val item = (displayItems[position] as SingleItemEdit).item
            when (item.editType) {
                "ImageMaterial", "AnimationSelection", "LaminatedSelection" -> IMAGES_EDIT
                "EditableWallpaper" -> BACKGROUND_EDIT
                "Audio" -> AUDIO_EDIT
                else -> 0
            }
        }
    }

    /**
     * A cached flag wins; otherwise the flag is derived from the first item of that type.
     * Wallpaper example: editing_src non-empty, bgCorlor empty and materialId -1 gives true; any
     * background colour gives false.
     */
    fun isCustomAppliedForType(editType: String): Boolean {
        val cached = appliedStates[editType]
        if (cached == true) return true
        if (cached == false) return false

        return when (editType) {
            "ImageMaterial" -> {
                val imageItem = editItems.firstOrNull { it.editType == "ImageMaterial" } as? ImageMaterialSelection
                imageItem?.data?.restoreToEdit == true
            }
            "EditableWallpaper" -> {
                val wallpaperItem = editItems.firstOrNull { it.editType == "EditableWallpaper" } as? EditableWallpaper
                if (wallpaperItem != null) {
                    val editingSrc = wallpaperItem.data.editing_src
                    val bgColor = wallpaperItem.data.bgCorlor
                    val materialId = wallpaperItem.data.materialId
                    (!editingSrc.isNullOrEmpty()) &&
                    (bgColor.isNullOrEmpty()) &&
                    (materialId == -1)
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * ImageMaterial relies only on the cached flag, EditableWallpaper falls back to a non-empty
     * editing_src, and every other type reports false.
     */
    fun isCustomExistsForType(editType: String): Boolean {
        return when (editType) {
            "ImageMaterial" -> existsStates[editType] ?: false
            "EditableWallpaper" -> {
                when (val cached = existsStates[editType]) {
                    null -> {
                        val backgroundItem = editItems.firstOrNull {
                            it.editType == "EditableWallpaper"
                        } as? EditableWallpaper
                        val hasEditingSrc = backgroundItem?.data?.editing_src?.let { it.isNotEmpty() } ?: false
                        hasEditingSrc
                    }
                    else -> cached
                }
            }
            else -> false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TEXT_EDIT -> TextEditSectionHolder(inflater.inflate(R.layout.attendance_text_edit, parent, false))
            TITLE_EDIT -> TitleEditHolder(inflater.inflate(R.layout.attendance_title_edit, parent, false))
            BACKGROUND_EDIT -> BackgroundSelectorHolder(inflater.inflate(R.layout.attendance_horizontal_background, null, false))
            IMAGES_EDIT -> EditTypeViewHolder(inflater.inflate(R.layout.attendance_horizontal_list, parent, false))
            AUDIO_EDIT -> PresetAudioViewHolder(inflater.inflate(R.layout.attendance_audio, parent, false))
            else -> TitleEditHolder(inflater.inflate(R.layout.attendance_title_edit, parent, false))
        }
    }

    /**
     * Marks the item's type as both applied and existing, then refreshes only its row; the row is
     * found by identity, so a different but equal item matches nothing.
     */
    fun setCustomApplied(editItem: EditItem) {
        appliedStates[editItem.editType] = true
        existsStates[editItem.editType] = true

        val position = displayItems.indexOfFirst {
            it is SingleItemEdit && it.item === editItem
        }
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_CUSTOM_STATE)
        }
    }

    /**
     * Deleting custom data clears both flags, so the custom slot no longer counts as present or
     * selected.
     */
    fun setCustomDataDeleted(editItem: EditItem) {
        existsStates[editItem.editType] = false
        appliedStates[editItem.editType] = false

        val position = displayItems.indexOfFirst {
            it is SingleItemEdit && it.item === editItem
        }
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_CUSTOM_STATE)
        }
    }

    /**
     * Only the applied flag is cleared; the custom content is still recorded as existing so it can
     * be applied again.
     */
    fun setCustomRemoved(editItem: EditItem) {
        appliedStates[editItem.editType] = false

        val position = displayItems.indexOfFirst {
            it is SingleItemEdit && it.item === editItem
        }
        if (position >= 0) {
            notifyItemChanged(position, PAYLOAD_CUSTOM_STATE)
        }
    }

    fun setOnItemClickListener(listener: EditCallback?) {
        this.itemClickListener = listener
    }

    /**
     * Shows the new summary, clears any preset choice, then writes the file name, a material id of
     * -1 and the summary into the Audio item and commits it. Nothing is committed if no Audio item
     * has been bound or its JSON conversion returns null.
     */
    fun updateCustomAudioSummary(summary: String, audioFileName: String) {
        customAudioSummary = summary
        audioHolder?.setCustomAudioSummary(summary)
        audioHolder?.clearPresetAudioSelection()

        // Commit the updated Audio directly from the adapter to the engine
        val item = audioItem
        if (item is Audio) {
            item.data.updateSrc(audioFileName)
            item.data.updateMaterialId(-1) // Clears the preset material ID
            item.data.updateName(summary)
            val json = WidgetEditUtils.convertEditItemToJson(item)
            if (json != null) {
                engineWrapper.commitEditCommand(1L, json)
                ThemeLog.d("CustomAttendanceAdapter", "updateCustomAudioSummary: updateSrc=$audioFileName committed to engine")
            }
        }
    }

    /**
     * Clears only the displayed summary; the Audio item and the engine are not touched.
     */
    fun clearCustomAudioSummary() {
        customAudioSummary = null
        audioHolder?.setCustomAudioSummary("")
    }

    /**
     * Enabled only when the name has 1 to 12 characters and every text is non-empty and within its
     * maxCount. Example: maxCount 4 with "hello" (5) fails; maxCount 0 means no upper limit; a
     * missing textValues entry counts as empty.
     */
    fun updateSaveButtonState() {
        val isNameValid = widgetName.isNotEmpty() && widgetName.length <= 12
        var isAllTextValid = true

        for (i in textLimits.indices) {
            val maxCount = textLimits[i].first
            val text = if (i < textValues.size) textValues[i] else ""

            val isValid = when {
                text.isEmpty() -> false
                maxCount > 0 && text.length > maxCount -> false
                else -> true
            }
            if (!isValid) {
                isAllTextValid = false
                break
            }
        }

        val isEnabled = isAllTextValid && isNameValid
        saveButton.isEnabled = isEnabled
    }
    /**
     * PAYLOAD_CUSTOM_STATE selects the partial rebind; view types 3 to 7 pair with the row kinds,
     * and 0 is left for unknown edit types.
     */
    companion object {
        private const val PAYLOAD_CUSTOM_STATE = "payload_custom_state"

        // View types
        private const val TITLE_EDIT = 3
        private const val BACKGROUND_EDIT = 4
        private const val IMAGES_EDIT = 5
        private const val TEXT_EDIT = 6
        private const val AUDIO_EDIT = 7
    }
}
