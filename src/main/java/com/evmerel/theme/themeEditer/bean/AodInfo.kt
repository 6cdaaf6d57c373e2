package com.evmerel.theme.themeEditer.bean

import app.template.TemplateProvider
import com.evmerel.theme.themeEditer.utils.AodFollowHelper
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo

/**
 * The AOD (always-on display) part of an edited theme: slot 1 follows the unlock wallpaper,
 * slot 2 the changed AOD, slot 3 the chosen AOD style, slot 4 the magazine AOD, slot 5 the
 * full-screen AOD. Each slot holds the AOD's JSON in [AodInfoSlot.aodInfoString].
 */
class AodInfo : ObjectConventer(), Cloneable, ITemplateInfo {

    val slots: HashMap<Int, AodInfoSlot> = HashMap((1..5).associateWith { AodInfoSlot() })

    public override fun clone(): AodInfo {
        return ThemeUtils.cloneObj<AodInfo>(this)!!
    }

    override fun continueParseJson(obj: ObjectConventer, infoStr: String) {
    }

    override fun continuePackJson(jsonStr: String): String = jsonStr

    /** A null slot is ignored. */
    fun bindSlot(index: Int, slot: AodInfoSlot?) {
        if (slot == null) return
        slots[index] = slot
    }

    /** Creates and stores an empty slot when the index has none. */
    fun getSlot(index: Int): AodInfoSlot {
        return slots.getOrPut(index) { AodInfoSlot() }
    }

    /** A new lock wallpaper ("lockFocusStatus") brings its AOD into slot 1. */
    override fun notifyTemplateChangeByRelateInfo(
        editThemeItem: EditThemeItem,
        type: Int,
        relateInfo: Any,
        index: Int,
        updateParams: String,
        flags: Int
    ) {
        if (updateParams == "lockFocusStatus" && relateInfo is ThemeWallpaperInfo) {
            val aodInfoString = AodFollowHelper.getAodInfoByThemeWallpaperInfo(relateInfo) ?: return
            val slot = getSlot(index)
            slot.aodInfoString = aodInfoString
            AodFollowHelper.adjustAodCanEditer(slot)
        }
    }

    override fun bindTemplateInfo(
        editThemeItem: EditThemeItem,
        type: Int,
        subType: Int,
        slotKey: Int,
        templateInfo: TemplateProvider,
        relateInfo: Any?,
        flags: Int
    ) {
        getSlot(slotKey).subType = subType
    }

    override fun toString(): String = "AodInfo(slots=$slots)"
}
