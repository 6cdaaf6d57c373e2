/*
 * Describes one editable theme item whose exposed fields are filled from an edit-items JSON file,
 * together with nested beans that follow that JSON's nesting. bindTemplateInfo is the main path:
 * it takes a map of data-type keys to file paths from a SelfTemplateHolder and reads the JSON text
 * from the key 4 or key 17 file. It may first overwrite a temporary frame file with the default
 * file for the chosen template type. It then parses the text, takes the id from the frame folder
 * name in the path, and stores the result on the EditThemeItem. The other interface methods only
 * log or pass their input through.
 */
package com.evmerel.theme.themeEditer.bean

import android.util.Log
import app.relate.EditThemeConstants
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.google.gson.annotations.Expose

class EditItemInfo :
    ObjectConventer(), ITemplateInfo {

    @Expose
    var id: String? = null

    @Expose
    var type: String? = null

    @Expose
    var name: String? = null
        get() {
            return if (EditThemeConstants.multicolorPhotographNoTrans == field) {
                ThemeApp.getInstance().getString(R.string.multicolor_photograph)
            } else if (EditThemeConstants.textStickerNoTrans == field) {
                ThemeApp.getInstance().getString(R.string.text_sticker)
            } else if (EditThemeConstants.styleFilmFilterNoTrans == field) {
                ThemeApp.getInstance().getString(R.string.style_film_filter)
            } else {
                field
            }
        }

    @Expose
    var modelName: String? = null

    @Expose
    var isDeepOpened: Int = 0

    @Expose
    var isDesktopFollow = false

    @Expose
    var isBlurOpen: Int = 0

    @Expose
    var isHide = false

    /**
     * Not exposed, so JSON never fills it; in this class only clone copies it.
     */
    var basePath: String? = null

    @Expose
    var isDecorateEnable: Int = 0

    @Expose
    var editColor: EditItemBean? = null

    @Expose
    var editText: EditItemBean? = null

    @Expose
    var editExtraText: EditItemBean? = null

    @Expose
    var editIcons: EditItemBean? = null

    @Expose
    var editImage: List<EditItemBean>? = null

    @Expose
    var editImageColor: List<EditItemBean>? = null

    @Expose
    var isAODFollow: Int = 0

    @Expose
    var filterId: Int = 0

    @Expose
    var wallpaper_sub_type: Int = 0

    val TAG = "EditItemInfo"

    /**
     * The id usually comes from checkEditItemId, which strips leading zeros, so a folder named
     * "frame_03" still matches "3" here.
     */
    fun isZalviDorTemplate(): Boolean {
        return id != null && id == "3"
    }

    fun clone(): EditItemInfo {
        // The copy is shallow, so the nested beans and lists are shared with the original.
        // filterId, wallpaper_sub_type and isDecorateEnable are not copied and stay 0.
        val info = EditItemInfo()
        info.basePath = basePath
        info.type = type
        // This goes through the getter, so the copy stores the localized text rather than the raw
        // constant.
        info.name = name
        info.modelName = modelName
        info.id = id
        info.isDeepOpened = isDeepOpened
        info.isDesktopFollow = isDesktopFollow
        info.isBlurOpen = isBlurOpen
        info.isHide = isHide
        info.isAODFollow = isAODFollow
        info.editText = editText
        info.editExtraText = editExtraText
        info.editIcons = editIcons
        info.editColor = editColor
        info.editImage = editImage
        info.editImageColor = editImageColor
        return info
    }

    /**
     * Describes one editable part of the item. editCrop is private with no accessor here, so only
     * reflection-based deserialization sets or reads it.
     */
    class EditItemBean {
        @Expose
        var name: String? = null

        @Expose
        var defaultText: String? = null

        @Expose
        var maxChars = 0

        @Expose
        private var editCrop: String? = null

        @Expose
        var editLayers: List<String>? = null

        @Expose
        var editFilmType = 0

        @Expose
        var select = 0

        @Expose
        var options: List<OptionsBean>? = null

        @Expose
        var text: String? = null

        @Expose
        var editOptions: EditOptionsBean? = null

        @Expose
        var editImagePick: String? = null
    }

    /**
     * thumbOptions has a private setter, so outside this class it is filled only by
     * deserialization.
     */
    class EditOptionsBean {
        @Expose
        var name: String? = null

        @Expose
        var select = 0

        @Expose
        var options: List<OptionsBean>? = null

        /**
         * 选色框颜色
         */
        @Expose
        var optionColor: List<OptionColorBean>? = null

        /**
         * 样式缩略图
         */
        @Expose
        var thumbOptions: String? = null
            private set
    }


    class OptionColorBean {
        @Expose
        var options: List<OptionsBean>? = null
    }


    /**
     * id, max and min have private setters, so other code can read them, but their values come
     * from the parsed JSON.
     */
    class OptionsBean {
        @Expose
        var thumb: String? = null

        @Expose
        var suckColor = false //是否取色

        @Expose
        var filterPath: String? = null
        
        @Expose
        var id: MutableList<Int>? = null
            private set

        @Expose
        var suckLayer: List<String>? = null

        @Expose
        var thumbs: MutableList<String>? = null

        @Expose
        var max = 0
            private set

        @Expose
        var min = 0
            private set

        @Expose
        var colors: List<String>? = null
    }

    /**
     * Takes the number after the last "frame_" up to the next slash. For
     * "a/frame_12/edit_items.json", index points just past the underscore, indexNext finds the
     * slash, and the id becomes "12". A path without "frame_" leaves the id untouched, and a null
     * or empty path returns at once.
     */
    private fun checkEditItemId(path: String?, editItemInfo: EditItemInfo) {
        if (path == null || path.isEmpty()) {
            return
        }
        if (path.contains("frame_")) {
            val index = path.lastIndexOf("frame_") + 6;
            val indexNext = path.indexOf("/", index);
            val id: String = if (indexNext == -1) {
                path.substring(index)
            }else{
                path.substring(index, indexNext)
            }
            // toInt().toString() drops leading zeros, so "03" becomes "3" and isZalviDorTemplate()
            // can match it. Non-numeric text here throws NumberFormatException.
            editItemInfo.id = id.toInt().toString()
        }
    }

    /**
     * templateInfo must be a SelfTemplateHolder, or the cast throws ClassCastException. Its entry
     * for viewIndex is read unchecked as a map from data-type key to file path.
     */
    override fun bindTemplateInfo(
        editThemeItem: EditThemeItem,
        pageType: Int,
        viewIndex: Int,
        dataKey: Int,
        templateInfo: TemplateProvider,
        viewData: Any?,
        flag: Int
    ) {
        val selfTemplateHolder = templateInfo as SelfTemplateHolder
        val viewMaps: Map<Int, String>? =
            selfTemplateHolder.selfTemplateData[viewIndex] as Map<Int, String>?
        var editItemString = ""
        // Starts as dataKey and changes only to a key whose file supplied the text, so
        // checkEditItemId reads the id from that file's path.
        var useidKey: Int = dataKey
        if (viewMaps != null) {
            for ((key, value) in viewMaps) {
                if (isEditItemInfoType(key)) {
                    // When key 17 is present, it supplies the text and key 4 only keeps its
                    // temporary file in step. This holds in either iteration order, because the
                    // key 4 branch always continues.
                    if (viewMaps.containsKey(17)) {
                        when (key) {
                            4 -> {
                                // With a key 17 entry present, key 4 only resets its frame file when the template type differs
                                if (viewMaps[key]?.startsWith(EditThemePaths.tempEditThemeDir) == true) {
                                    Log.d(TAG, "bindTemplateInfo: need checkEditItemInfo  " + viewMaps[key] + " ")
                                    val frameRelateInfoString =
                                        FileCacheManager.fileDirHelper.getFrameRelateInfoString(
                                            viewMaps[key]
                                        )
                                    val checkEditItemInfo = ObjectConventer.fromJson(
                                        frameRelateInfoString, EditItemInfo::class
                                    )
                                    if (checkEditItemInfo is EditItemInfo && viewData is HashMap<*, *>) {
                                        // Entry 113 of viewData is expected to be a map whose
                                        // entry 1 holds the chosen EditThemeRelateItemBean.
                                        val usid = viewData[113]
                                        if (usid is HashMap<*, *>) {
                                            if (usid.containsKey(1)) {
                                                val chooseBean = usid[1]
                                                if (chooseBean is EditThemeRelateItemBean) {
                                                    // A missing id or a different templateType triggers
                                                    // a reset. For example, a file id of "3" with
                                                    // templateType 5 copies default frame 5's
                                                    // edit_items.json over the temporary file. A
                                                    // non-numeric id makes toInt throw.
                                                    if (checkEditItemInfo.id == null || chooseBean.templateType != checkEditItemInfo.id?.toInt()) {
                                                        val inialFrameEditItemPath = FileCacheManager.fileDirHelper.getDefaultFramePathById(chooseBean.templateType).toString() + "edit_items.json"
                                                        EditThemeFileUtils2.copyEditerThemeFile(inialFrameEditItemPath,viewMaps[key]!!);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Skipping the assignment below means key 4 never becomes the id
                                // source in this branch.
                                continue
                            }

                            17 -> {
                                editItemString =
                                    FileCacheManager.fileDirHelper.getFrameRelateInfoString(
                                        viewMaps[key]
                                    )
                                // If the key 17 file yields no text, the default file for frame 3
                                // is used instead.
                                if (editItemString.isEmpty()) {
                                    editItemString =
                                        FileCacheManager.fileDirHelper.getFrameRelateInfoString(
                                            FileCacheManager.fileDirHelper
                                                .getDefaultFramePathById(3) + "edit_items.json"
                                        )
                                }
                            }

                            else -> continue
                        }
                    } else {
                        when (key) {
                            4 -> {
                                // Without key 17, the key 4 file supplies the text.
                                editItemString =
                                    FileCacheManager.fileDirHelper.getFrameRelateInfoString(
                                        viewMaps[key]
                                    )
                                if (viewMaps[key]?.startsWith(EditThemePaths.tempEditThemeDir) == true) {
                                    val checkEditItemInfo = ObjectConventer.fromJson(
                                        editItemString, EditItemInfo::class
                                    )
                                    if (checkEditItemInfo is EditItemInfo && viewData is HashMap<*, *>) {
                                        val usid = viewData[113]
                                        if (usid is HashMap<*, *>) {
                                            if (usid.containsKey(1)) {
                                                val chooseBean = usid[1]
                                                if (chooseBean is EditThemeRelateItemBean) {
                                                    // After the default file is copied in, the text is
                                                    // read again, so the parsed item reflects the reset
                                                    // file and not the stale one.
                                                    if (checkEditItemInfo.id == null || chooseBean.templateType != checkEditItemInfo.id?.toInt()) {
                                                        val inialFrameEditItemPath = FileCacheManager.fileDirHelper.getDefaultFramePathById(chooseBean.templateType).toString() + "edit_items.json"
                                                        EditThemeFileUtils2.copyEditerThemeFile(inialFrameEditItemPath,viewMaps[key]!!);
                                                        editItemString =
                                                            FileCacheManager.fileDirHelper.getFrameRelateInfoString(
                                                                viewMaps[key]
                                                            )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            else -> continue
                        }
                    }
                    // Reached only for key 4 or 17 that were not skipped, so the last such key
                    // wins.
                    useidKey = key
                }
            }
        }

        // Parsing happens once, after the loop, and only a real EditItemInfo result changes
        // editThemeItem. Any other result leaves it as it was.
        val checkEditItemInfo = ObjectConventer.fromJson(
            editItemString, EditItemInfo::class
        )

        val isEditItemInfo = checkEditItemInfo is EditItemInfo
        if (isEditItemInfo) {
            // If useidKey is still dataKey and that key is missing from the map, a null path is
            // passed and checkEditItemId returns without changing the id.
            checkEditItemId(viewMaps!![useidKey], checkEditItemInfo as EditItemInfo)
        }

        if (isEditItemInfo) {
            editThemeItem.editItemInfo = checkEditItemInfo as EditItemInfo
            // The item is stored under dataKey, not under the key whose file supplied it.
            editThemeItem.mEditItemMap[dataKey] = checkEditItemInfo
        }
    }
    /**
     * Only keys 4 and 17 point at edit-item files. Every other key is skipped in bindTemplateInfo.
     */
    private fun isEditItemInfoType(type: Int): Boolean {
        return type == 4 || type == 17
    }

    /**
     * No extra parsing step is needed, because all data comes from the exposed fields.
     */
    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
    }

    override fun notifyTemplateChangeByRelateInfo(
        editThemeItem: EditThemeItem,
        pageType: Int,
        relateInfo: Any,
        flag: Int,
        updateParams: String,
        updateFlag: Int
    ) {
        // Only logs. Template changes do not alter this item.
        Log.d(TAG, "notifyTemplateChangeByRelateInfo updateParams=" + updateParams)
    }

    override fun continuePackJson(jsonStr: String): String {
        // Serialized JSON is returned unchanged.
        return jsonStr
    }
}
