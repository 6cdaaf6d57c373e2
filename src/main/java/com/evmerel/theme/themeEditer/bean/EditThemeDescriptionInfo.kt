/*
 * Holds one theme-edit description record parsed from JSON, and also acts as a template binder
 * that picks a frame's description file and stores the parsed record on an EditThemeItem.
 * bindTemplateInfo reads the frame's type-to-path map from a SelfTemplateHolder and loads the
 * description string for keys 5, 6, 16 or 18. Before loading, it may overwrite a temp-directory
 * copy with a default file through checkoutDefaultDescriptionInfo. The parsed object is filed
 * under a slot chosen by getInfoType, while the JSON hooks pass data through unchanged.
 */
package com.evmerel.theme.themeEditer.bean

import android.util.Log
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.google.gson.annotations.Expose
import app.imageloader.ColumnName

class EditThemeDescriptionInfo : ObjectConventer(), ITemplateInfo {

    val TAG = "EditThemeDescriptionInfo"

    /**
     * Compared with the related item's templateType in checkoutDefaultDescriptionInfo, where a
     * mismatch replaces the edited description file with the default one.
     */
    @Expose @ColumnName(columnName = "themeSubType") var themeSubType = -1

    @Expose @ColumnName(columnName = "supportDeepType") var supportDeepType = 1

    @Expose @ColumnName(columnName = "default_clock_style") var default_clock_style = ""

    @Expose @ColumnName(columnName = "support_clock_style") var support_clock_style: Array<String>? = null

    @Expose @ColumnName(columnName = "textdepth_gridLayoutTemplate") var textdepth_gridLayoutTemplate = 0

    @Expose @ColumnName(columnName = "textdepth_gridLayoutDirection") var textdepth_gridLayoutDirection = 0

    @Expose @ColumnName(columnName = "isSupportOrigin") var isSupportOrigin= true

    @Expose @ColumnName(columnName = "supportWallpaperStyle") var supportWallpaperStyle: Array<String>? = null

    @Expose @ColumnName(columnName = "supportUnlockSelectWallpaper") var supportUnlockSelectWallpaper = true

    @Expose @ColumnName(columnName = "colorPictureTemplatePath") var colorPictureTemplatePath = ""

    @Expose @ColumnName(columnName = "isDecorateEnable") var isDecorateEnable= 3

    @Expose @ColumnName(columnName = "isDeepEnable") var isDeepEnable= 3

    @Expose @ColumnName(columnName = "isAODFollowType") var isAODFollowType = 1

    override fun continuePackJson(jsonStr: String): String {
        return jsonStr
    }

    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
    }

    override fun bindTemplateInfo(
        editThemeItem: EditThemeItem,
        themeId: Int,
        frameId: Int,
        type: Int,
        templateInfo: TemplateProvider,
        result: Any?,
        descriptionType: Int
    ) {
        // Copied to a var because the loop overwrites it with the matching map key, and that key
        // later picks the slot.
        var type = type
        var descriptionStr = ""
        // The cast throws if the provider is not a SelfTemplateHolder, and a null map skips the
        // loop, leaving descriptionStr empty.
        val data = (templateInfo as SelfTemplateHolder).selfTemplateData.get(frameId) as Map<Int, String>?

        val descriptionInfoNew = "edit_theme_description_info_second.json"
        val descriptionInfoOld = "edit_theme_description_info.json"

        // Only type 18 selects the second file name, so for example type 5 reads
        // edit_theme_description_info.json.
        val descriptionInfoFileName = when (type) {
            18 -> descriptionInfoNew
            else -> {
                descriptionInfoOld
            }
        }

        data?.let { map ->
            for ((type_, pathRes) in map.entries) {
                if (isDescriptionInfoType(type_)) {
                    // When key 17 is present, only the type-16 entry supplies the description, and
                    // the other description keys get the default check and then continue without
                    // updating type.
                    if (map.containsKey(17)) {
                        if (type_ == 16) {
                            descriptionStr = FileCacheManager.getFrameRelateInfoString(map.get(type_))
                            // fall back to the default frame's description file
                            if (descriptionStr.isEmpty()) {
                                // The fallback path is the default frame path for id 3 followed by
                                // the chosen file name.
                                descriptionStr =
                                    FileCacheManager.getFrameRelateInfoString(FileCacheManager
                                        .getDefaultFramePathById(3) + descriptionInfoFileName)
                            }
                        } else {
                            checkoutDefaultDescriptionInfo(result, map.get(type_), descriptionInfoFileName)
                            continue
                        }
                    } else {
                        // The check runs before the read, so a default copied over the temp file
                        // is what gets loaded, and when several keys match, the last one visited
                        // wins.
                        checkoutDefaultDescriptionInfo(result, map.get(type_), descriptionInfoFileName)
                        descriptionStr = FileCacheManager
                            .getFrameRelateInfoString(map.get(type_))
                    }
                    type = type_
                }
            }
        }
        var itemDescriptionInfo = ObjectConventer.fromJson(descriptionStr, EditThemeDescriptionInfo::class)

        if (itemDescriptionInfo is EditThemeDescriptionInfo) {
            // Types 16 and 18 share slot 1001 with type 5.
            editThemeItem.editThemeDescriptionInfos[getInfoType(type)] = itemDescriptionInfo
        } else {
            // A missing or unparsable description clears any earlier entry in that slot.
            editThemeItem.editThemeDescriptionInfos.remove(getInfoType(type))
        }
    }

    override fun notifyTemplateChangeByRelateInfo(
        editThemeItem: EditThemeItem,
        type: Int,
        relateInfo: Any,
        id: Int,
        updateParams: String,
        key: Int
    ) {
        // Only logs, so relate-info changes leave the stored description as it is.
        Log.d(TAG, "notifyTemplateChangeByRelateInfo updateParams=$updateParams")
    }

    // Copies the default description file over the edited one when its template type no longer matches
    private fun checkoutDefaultDescriptionInfo(result: Any?, dir: String?, descriptionInfoFile: String) {
        val descriptionInfo = FileCacheManager.getFrameRelateInfoString(dir)
        // Only paths under the temp edit-theme directory are checked or overwritten, so files
        // outside it are never copied over here.
        if (dir?.startsWith(EditThemePaths.tempEditThemeDir) == true) {
            Log.d(TAG, "bindTemplateInfo: need checkDescriptionInfo  " + dir + " ")
            val objectConventer = ObjectConventer.fromJson(descriptionInfo, EditThemeDescriptionInfo::class)
            if ((objectConventer is EditThemeDescriptionInfo) && result is HashMap<*, *>) {
                // Expects result[113] to be a HashMap whose key 1 holds an
                // EditThemeRelateItemBean, and any other shape skips the copy.
                val templateTypes = result[113]
                if (templateTypes is HashMap<*, *> && templateTypes.containsKey(1)) {
                    val relateItem = templateTypes[1]
                    if ((relateItem is EditThemeRelateItemBean) && relateItem.templateType != objectConventer.themeSubType) {
                        // For example, a file with themeSubType 2 and a related templateType of 4
                        // is replaced by the default frame file for 4.
                        EditThemeFileUtils2.copyEditerThemeFile(FileCacheManager.getDefaultFramePathById(relateItem.templateType) + descriptionInfoFile, dir)
                    }
                }
            }
        }
    }

    private fun isDescriptionInfoType(type: Int): Boolean {
        return type == 5 || type == 6 || type== 16 || type==18
    }

    /**
     * Only 6 maps to 1002, and every other type, including 16 and 18, maps to 1001.
     */
    private fun getInfoType(type: Int): Int {
        when (type) {
            5 -> {
                return 1001
            }
            6 -> {
                return 1002
            }
            else -> {
                return 1001
            }
        }
    }
}
