/*
 * Builds analytics reports for the widget editor and sends them on a background thread. Click
 * reports turn either an `EditableBean` list or a summary of `EditItem`s into an editInfo JSON
 * string, then pass it with params and dataGatherId to `VivoDataReporter` through `ThreadManager`;
 * exposure reports go through `DataReportTask` instead. `buildEditItemInfo` pairs each current
 * edit item with an item parsed from originEditData via `findOriginItem`, which uses each origin
 * item at most once. It fills a `CustomWidgetSaveParam` with text, background, flip effect,
 * lamination, audio and photo material values. `resolvePresetPair` and `getMaterialName2` turn a
 * material index into a label, giving the none label or an empty string when the index is missing
 * or out of range.
 */
package com.evmerel.theme.utils

import android.text.TextUtils
import com.evmerel.theme.DataGather.DataReportTask
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.attendance.EditableBean
import com.evmerel.theme.external.R
import com.vivo.effectengine.AnimationSelection
import com.vivo.effectengine.Audio
import com.vivo.effectengine.EditItem
import com.vivo.effectengine.EditableText
import com.vivo.effectengine.EditableWallpaper
import com.vivo.effectengine.ImageMaterialSelection
import com.vivo.effectengine.LaminatedSelection
import com.vivo.effectengine.SeniorGestureImage
import com.vivo.effectengine.toEditItemList

object DataReportUtils {

    /**
     * Both labels are read from app string resources once, when the object is first used;
     * CUSTOM_LABEL marks user-supplied content and NONE_LABEL marks a missing or negative material
     * id.
     */
    val CUSTOM_LABEL: String = ThemeApp.getInstance().getString(R.string.custom_cn)
    val NONE_LABEL: String = ThemeApp.getInstance().getString(R.string.none_cn)

    fun reportWidgetEditorClickWithBeanList(params: Map<String, String>?, dataGatherId: Int, editableBeans: ArrayList<EditableBean>?) {
        // A null or empty list is reported as an empty editInfo string rather than as a serialized
        // empty array.
        val editInfo = if (editableBeans == null || editableBeans.isEmpty()) "" else GsonUtil.bean2Json(editableBeans)
        reportWidgetEditorClickInternal(params, dataGatherId, editInfo)
    }

    fun reportWidgetEditorClickWithEditItems(params: Map<String, String?>?, dataGatherId: Int, editItems: ArrayList<EditItem?>?, originEditData: String, isUseRename: Boolean) {
        // Any exception while building the summary is logged and turned into an empty editInfo, so
        // the click report is still sent.
        val editInfo = try {
            buildEditItemInfo(editItems, isUseRename, originEditData)
        } catch (e: Exception) {
            ThemeLog.d("DataReportUtils", "reportWidgetEditorClickWithEditItems error ", e)
            ""
        }
        reportWidgetEditorClickInternal(params, dataGatherId, editInfo)
    }

    fun reportWidgetEditorExposure(params: Map<String, String?>?) {
        // Null params mean no exposure report is queued at all.
        if (params == null) {
            return
        }
        ThreadManager.getInstance().runThread(DataReportTask(params, 3))
    }

    fun reportWidgetEditorClickInternal(params: Map<String, String?>?, dataGatherId: Int, editInfo: String?) {
        // The report runs off the caller's thread; params and editInfo are passed as given and may
        // be null.
        ThreadManager.getInstance().runThread { VivoDataReporter.reportWidgetCardClick(dataGatherId, editInfo, params) }
    }

    /**
     * Returns "" for a null or empty list, otherwise the JSON of the filled
     * `CustomWidgetSaveParam`, or "" if serialization yields null.
     */
    fun buildEditItemInfo(editItems: ArrayList<EditItem?>?, isUseRename: Boolean, originEditData: String): String {
        if (editItems.isNullOrEmpty()) {
            return ""
        }
        // Origin items are parsed only when originEditData is non-empty; with no origin list,
        // every non-empty text counts as changed.
        val originEditItems: List<EditItem?>? = if (originEditData.isNotEmpty()) originEditData.toEditItemList() else null
        ThemeLog.d("DataReportUtils", "buildEditItemInfo editItems size=${editItems.size}, originEditItems size=${originEditItems?.size ?: 0}")
        editItems.forEachIndexed { index, editItem ->
            ThemeLog.d("DataReportUtils", "editItems[$index]: editType=${editItem?.editType}, editName=${editItem?.editName}, class=${editItem?.javaClass?.simpleName}")
        }
        originEditItems?.forEachIndexed { index, editItem ->
            ThemeLog.d("DataReportUtils", "originEditItems[$index]: editType=${editItem?.editType}, editName=${editItem?.editName}, class=${editItem?.javaClass?.simpleName}")
        }
        val saveParam = CustomWidgetSaveParam()
        if (isUseRename) {
            saveParam.rename = 1
        }
        val textInfoArray = ArrayList<String>()
        // Indexes of origin items already paired; the same set is shared by every `findOriginItem`
        // call in this loop, so two current items never pair with the same origin item.
        val usedOriginIndexes = mutableSetOf<Int>()
        editItems.forEach { editItem ->
            if (editItem == null) {
                return@forEach
            }
            // Pairing happens before the type dispatch, so every non-null item uses up a matching
            // origin slot, even item types that add nothing to the summary.
            val originItem = findOriginItem(originEditItems, editItem, usedOriginIndexes)
            when (editItem) {
                is EditableText -> {
                    val currentText = editItem.data.text ?: ""
                    val originText = (originItem as? EditableText)?.data?.text ?: ""
                    // A text is recorded only if it is non-empty and has no origin counterpart or
                    // differs from it; for example current "Hi" with origin "Hi" is skipped, while
                    // current "Hi" with origin "Hey" is added.
                    if (currentText.isNotEmpty() && (originItem == null || currentText != originText)) {
                        textInfoArray.add(currentText)
                    }
                }

                is EditableWallpaper -> {
                    val bgColor = editItem.data.bgCorlor ?: ""
                    // A non-empty background colour takes precedence; material names are only
                    // looked up when the colour is empty.
                    if (bgColor.isEmpty()) {
                        val editingSrc = editItem.data.editing_src ?: ""
                        // A custom picture is reported with the custom label
                        var bgMaterial = CUSTOM_LABEL
                        if (editingSrc.isEmpty()) {
                            // With no editing source, the name comes from
                            // materialName[materialId]; if that is empty and the id is
                            // non-negative, a numbered label is used instead, e.g. id 2 formats
                            // background_prefix with 3.
                            bgMaterial = getMaterialName2(editItem.data.materialId, editItem.data.materialName)
                            if (bgMaterial.isEmpty() && editItem.data.materialId >= 0) {
                                bgMaterial = ThemeApp.getInstance().getString(R.string.background_prefix, editItem.data.materialId + 1)
                            }
                        }
                        saveParam.backgroundMaterial = bgMaterial
                    } else {
                        saveParam.backgroundColor = bgColor
                    }
                    val bgAlpha = editItem.data.bgAlpha ?: ""
                    if (bgAlpha.isNotEmpty()) {
                        // A non-numeric alpha string is reported as 0.
                        saveParam.backgroundSetting = bgAlpha.toIntOrNull() ?: 0
                    }
                }

                is AnimationSelection -> {
                    // A null or negative id reports NONE_LABEL, and an id beyond the name array
                    // reports an empty string.
                    saveParam.flipEffect = resolvePresetPair(editItem.data.materialId, editItem.data.materialName).value
                }

                is LaminatedSelection -> {
                    saveParam.lamination = resolvePresetPair(editItem.data.materialId, editItem.data.materialName).value
                }

                is Audio -> {
                    val customAudioName = editItem.data.name ?: ""
                    // A non-empty custom audio name takes precedence over any preset and reports
                    // CUSTOM_LABEL.
                    val audioType = if (customAudioName.isNotEmpty()) {
                        ReportValue("custom:$customAudioName", CUSTOM_LABEL)
                    } else {
                        var audioMaterial = resolvePresetPair(editItem.data.materialId, editItem.data.materialName)
                        // This fallback applies only to a valid preset id whose name lookup came
                        // back empty; when the name array is null or empty, the value becomes
                        // audio_prefix formatted with id + 1.
                        if (audioMaterial.value.isEmpty() && audioMaterial.key.startsWith("preset:") && editItem.data.materialId >= 0) {
                            audioMaterial = ReportValue(
                                audioMaterial.key,
                                editItem.data.materialName?.takeIf { it.isNotEmpty() }
                                    ?.let { getMaterialName2(editItem.data.materialId, it) }
                                    ?: ThemeApp.getInstance().getString(R.string.audio_prefix, editItem.data.materialId + 1)
                            )
                        }
                        audioMaterial
                    }
                    // Only the label is stored; the key of the pair is not used.
                    saveParam.audioType = audioType.value
                }

                // Other item types add nothing to this summary.
                else -> {}
            }
        }
        if (textInfoArray.isNotEmpty()) {
            // Changed texts are joined with "#", e.g. ["A", "B"] becomes "A#B"; with no changed
            // text the no_edit string is used.
            saveParam.textEdit = textInfoArray.joinToString("#")
        } else {
            saveParam.textEdit = ThemeApp.getInstance().getString(R.string.no_edit)
        }
        // The last preset material is reported unless a custom gesture image comes first
        var photoMaterialValue = ReportValue("", "")
        // A second pass over all items: each `ImageMaterialSelection` overwrites the previous
        // value, and the first `SeniorGestureImage` with a non-empty editing source stops the
        // loop. For example, [preset 1, custom, preset 4] reports the custom label.
        for (editItem in editItems) {
            if (editItem is SeniorGestureImage) {
                val editingSrc = editItem.data.editing_src ?: ""
                if (editingSrc.isNotEmpty()) {
                    photoMaterialValue = ReportValue("custom:$editingSrc", CUSTOM_LABEL)
                    break
                }
            } else if (editItem is ImageMaterialSelection) {
                var photoMaterial = getMaterialName2(editItem.data.materialId, editItem.data.materialName)
                if (photoMaterial.isEmpty() && editItem.data.materialId >= 0) {
                    photoMaterial = ThemeApp.getInstance().getString(R.string.material_prefix, editItem.data.materialId + 1)
                }
                photoMaterialValue = ReportValue("preset:${editItem.data.materialId}", photoMaterial)
            }
        }
        // photoMaterial stays unset when no label was produced, e.g. a negative id with no
        // matching name.
        if (photoMaterialValue.value.isNotEmpty()) {
            saveParam.photoMaterial = photoMaterialValue.value
        }
        ThemeLog.d("DataReportUtils", "mSaveParam=$saveParam, editItems=$editItems, originEditItems=$originEditItems")
        return GsonUtil.bean2Json(saveParam) ?: ""
    }

    // Prefers an unused origin item with the same type and name, else the first unused one of the same type
    private fun findOriginItem(
        originEditItems: List<EditItem?>?,
        item: EditItem,
        usedOriginIndexes: MutableSet<Int>,
    ): EditItem? {
        // With no origin items nothing is paired and no index is used up.
        if (originEditItems.isNullOrEmpty()) {
            ThemeLog.d("DataReportUtils", "findOriginItem: originEditItems is null or empty, cannot match item(editType=${item.editType}, editName=${item.editName})")
            return null
        }
        // The first unused index of the same type is kept as a fallback while the scan continues
        // looking for an exact name match.
        var typeOnlyIndex: Int = -1
        originEditItems.forEachIndexed { index, candidate ->
            if (candidate == null || index in usedOriginIndexes) {
                return@forEachIndexed
            }
            // `TextUtils.equals` treats two nulls as equal, so items with null types or names can
            // still pair.
            if (TextUtils.equals(candidate.editType, item.editType)) {
                if (typeOnlyIndex < 0) {
                    typeOnlyIndex = index
                }
                if (TextUtils.equals(candidate.editName, item.editName)) {
                    usedOriginIndexes.add(index)
                    ThemeLog.d("DataReportUtils", "findOriginItem: matched by editType+editName, item(editType=${item.editType}, editName=${item.editName}) -> originIndex=$index")
                    return candidate
                }
            }
        }
        // For example, with origin [Text "a", Text "b"], item Text "b" takes index 1 by name, then
        // Text "c" falls back to index 0.
        if (typeOnlyIndex >= 0) {
            usedOriginIndexes.add(typeOnlyIndex)
            val matched = originEditItems[typeOnlyIndex]
            ThemeLog.d("DataReportUtils", "findOriginItem: matched by editType only, item(editType=${item.editType}, editName=${item.editName}) -> originIndex=$typeOnlyIndex, originEditName=${matched?.editName}")
            return matched
        }
        ThemeLog.d("DataReportUtils", "findOriginItem: no match found for item(editType=${item.editType}, editName=${item.editName})")
        return null
    }

    fun resolvePresetPair(materialId: Int?, materialNames: Array<String>?): ReportValue {
        // A null id is treated as -1 and so reports the none pair.
        val resolvedId = materialId ?: -1
        return if (resolvedId < 0) {
            ReportValue("none", NONE_LABEL)
        } else {
            ReportValue("preset:$resolvedId", getMaterialName2(resolvedId, materialNames))
        }
    }

    fun getMaterialName2(materialId: Int, materialNames: Array<String>?): String {
        // Out-of-range ids return "" instead of throwing.
        return if (materialId >= 0 && materialNames != null && materialId < materialNames.size) {
            materialNames[materialId]
        } else {
            ""
        }
    }
}
