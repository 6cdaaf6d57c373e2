/*
 * Gson-mapped text entry holding the string, a language flag and a length cap.
 */
package com.vivo.effectengine

import annotation.AutoRegisterModule
import com.google.gson.annotations.SerializedName

@AutoRegisterModule
data class TextData(
    @SerializedName("text")
    var text:String = "",
    @SerializedName("isChinese")
    val isChinese:Boolean = true,
    @SerializedName("maxCount")
    val maxCount:Int = Int.MAX_VALUE
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextData) return false

        if (text != other.text) return false
        if (isChinese != other.isChinese) return false
        if (maxCount != other.maxCount) return false

        return true
    }

    /**
     * The Boolean is folded in as 1 or 0. For example, text "" gives 0, then 31*0+1=1, then
     * 31*1+MAX_VALUE, which wraps to a negative Int.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + (if (isChinese) 1 else 0)
        result = 31 * result + maxCount.hashCode()
        return result
    }
}
