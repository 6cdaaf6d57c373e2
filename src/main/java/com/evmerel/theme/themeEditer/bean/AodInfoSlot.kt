/*
 * Mutable state of one slot: its info string, whether it can be edited with a disabled-reason
 * text, an icon URL and a subtype.
 */
package com.evmerel.theme.themeEditer.bean

import com.evmerel.theme.utils.ThemeUtils

class AodInfoSlot : Cloneable {
    var aodInfoString: String? = null

    //是否可编辑
    var canEditer = false

    var editerDisableStr = ""

    var iconUrl: String? = null

    var subType = 0

    /**
     * Delegates copying to ThemeUtils.cloneObj and asserts the result non-null, so a null copy
     * throws NullPointerException.
     */
    public override fun clone(): AodInfoSlot {
        return ThemeUtils.cloneObj(this)!!
    }

    override fun toString(): String {
        return "AodInfoSlot(aodInfoString=$aodInfoString," +
                " canEditer=$canEditer," +
                " editerDisableStr='$editerDisableStr'," +
                " iconUrl=$iconUrl," +
                " subType=$subType)"
    }
}
