/*
 * Tracks the chosen unlock style, an integer id plus optional JSON info, for a theme being edited
 * and pushes it to the rest of the EditThemeItem. bindTemplateInfo picks the style from one of
 * three sources according to bindType, sets thirdUnlockStyle when the id is negative, then calls
 * needNotifyTemplateInfo. That method handles a negative style first, swapping the wallpaper for
 * resource type 113 and clearing the loader's unlockStyleFlag. It then notifies every edit-info
 * and paper-info entry and the aodInfo.
 */
package com.evmerel.theme.themeEditer.bean

import app.anim.config.ThemeEditerLoaderConfig
import app.template.SelfTemplateHolder
import app.template.TemplateProvider
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.UnlockStyleManager
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeUtils
import org.json.JSONObject

class ThemeUnlockStyleInfo: Cloneable, ITemplateInfo {
    val TAG: String = "ThemeUnlockStyleInfo"
    var unlockStyle: Int = 0
    var unlock_infoJson: String = ""
    var thirdUnlockStyle:Boolean = false

    override fun clone(): ThemeUnlockStyleInfo {
        return ThemeUtils.cloneObj(this)!!
    }


    override fun notifyTemplateChangeByRelateInfo(
        editThemeItem: EditThemeItem,
        relateIndex: Int,
        relateInfo: Any,
        unlockStyle: Int,
        updateP: String,
        bindType: Int
    ) {
        TODO("Not yet implemented")
    }

    override fun bindTemplateInfo(
        editThemeItem: EditThemeItem,
        relateIndex: Int,
        selfIndex: Int,
        subIndex: Int,
        templateInfo: TemplateProvider,
        info: Any?,
        bindType: Int
    ) {
        // bindType 1 takes useResSubType when info is an EditThemeRelateItemBean, otherwise keeps
        // the current unlockStyle, and hands it with this instance to
        // UnlockStyleManager.getCurrentUnlockStyle.
        if (bindType == 1){
            if (info is EditThemeRelateItemBean)unlockStyle = info.useResSubType
            UnlockStyleManager.getCurrentUnlockStyle(ThemeApp.getInstance(), unlockStyle, this)
        }else{
            var infoPair: EditThemeRelateItemBean? = info as? EditThemeRelateItemBean
            // Only bindType 3 with a non-empty info string parses the external JSON; any other
            // case, including bindType 3 without usable info, reads the self template at
            // selfIndex.
            if (bindType == 3 && infoPair!=null && infoPair.infoString.isNotEmpty()){
                configureFromExternalObject(editThemeItem,subIndex,infoPair)
            }else{
                // The cast requires templateInfo to be a SelfTemplateHolder, and the first value
                // of the map at selfIndex is taken as the path passed to FileCacheManager.
                var templateMap = (templateInfo as SelfTemplateHolder).selfTemplateData.get(selfIndex) as Map<Int,*>?
                unlock_infoJson = FileCacheManager.getFrameRelateInfoString(templateMap?.values?.first() as String?)

                // optInt returns 0 when style_id is absent, so such JSON sets style 0, while an
                // empty string leaves unlockStyle as it was.
                if (unlock_infoJson.isNotEmpty()){
                    unlockStyle = JSONObject(unlock_infoJson).optInt("style_id")
                }
            }
        }
        // Recomputed on every bind, so a later non-negative style clears the flag again.
        thirdUnlockStyle = unlockStyle < 0
        needNotifyTemplateInfo(editThemeItem,relateIndex,unlockStyle,subIndex,bindType)
    }

    private fun configureFromExternalObject(editThemeItem: EditThemeItem, subIndex: Int, infoPair: EditThemeRelateItemBean) {
        if (infoPair.infoString.isEmpty()) return
        unlock_infoJson = infoPair.infoString
        val styleId = JSONObject(infoPair.infoString).optInt("style_id")

        // Only the three recognised ids change unlockStyle, with the old and new Qingyang ids both
        // mapping to the new one; any other id keeps the previous style, though unlock_infoJson
        // has already been replaced.
        if (styleId == ThemeConstants.UNLOCK_STYLE_STYLE_OS20){
            unlockStyle = ThemeConstants.UNLOCK_STYLE_STYLE_OS20
        }else if (styleId == ThemeConstants.UNLOCK_STYLE_QINGYANG){
            // 旧清扬样式映射为新清扬样式
            unlockStyle = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG
        }else if (styleId == ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG){
            // 新清扬样式
            unlockStyle = ThemeConstants.NEW_UNLOCK_STYLE_QINGYANG
        }

        // A version of 0, which optInt also returns when the key is missing, drops the stored JSON
        // but keeps the style chosen above.
        if (JSONObject(infoPair.infoString).optInt("version")==0){
            // 旧的信息
            unlock_infoJson = ""
        }

    }

    private fun needNotifyTemplateInfo(editThemeItem: EditThemeItem, relateIndex: Int, unlockStyle: Int,subIndex: Int,bindType: Int){
        LogUtils.d(TAG, "needNotifyTemplateInfo unlockStyleChanged $unlockStyle ")

        if (unlockStyle<0){
            // The wallpaper swap runs only when the global template has sub-template 113;
            // unlockStyleFlag is cleared for any negative style either way.
            var templateInfoBean = editThemeItem.globalTemplate.subTempleHashMap[113]
            if (templateInfoBean!=null){
                var infoBeanMap = editThemeItem.resBeanMap?.get(113)
                val wallpaperInfoByThirdUnlockStyle = EditerPaperManager.getWallpaperInfoByThirdUnlockStyle()
                // Slot 3 of resource map 113 receives a bean built from the wallpaper
                // EditerPaperManager returns for this case, and only that slot is listed for
                // changeEditThemeByTemplate with mode 1.
                infoBeanMap!![3] = EditThemeRelateItemBean().apply {
                    templateType = wallpaperInfoByThirdUnlockStyle.customConvertInfo.customSubType
                    themeWallpaperInfo = wallpaperInfoByThirdUnlockStyle
                    type = 113
                }
                EditerPaperManager.changeEditThemeByTemplate(
                    editThemeItem,
                    hashMapOf(113 to infoBeanMap!!),
                    hashMapOf<Int, MutableList<Int>?>(113 to mutableListOf(3)),
                    1)
            }

            ThemeEditerLoaderConfig.params.unlockStyleFlag = false

        }

        // Each entry gets the tag unlockStyleChanged; the unlockStyle parameter shadows the field,
        // though the caller passes the field's value.
        editThemeItem.mEditThemeInfoMap.forEach {
            it.value.notifyTemplateChangeByRelateInfo(editThemeItem,relateIndex,unlockStyle,subIndex,"unlockStyleChanged",bindType)
        }

        editThemeItem.mPaperInfoMap.forEach {
            it.value.notifyTemplateChangeByRelateInfo(editThemeItem,relateIndex,unlockStyle,subIndex,"unlockStyleChanged",bindType)
        }

        editThemeItem.aodInfo.notifyTemplateChangeByRelateInfo(editThemeItem,relateIndex,unlockStyle,subIndex,"unlockStyleChanged",bindType)
    }

    override fun toString(): String {
        return "ThemeUnlockStyleInfo(" +
                "thirdUnlockStyle=" + thirdUnlockStyle +
                ", unlockStyle=" + unlockStyle +
                ", unlock_infoJson='" + unlock_infoJson + "'" +
                ")"
    }
}
