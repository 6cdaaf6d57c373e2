/*
 * Sealed parcelable set of four media kinds, each a singleton carrying an int code in type.
 * createType maps a stored code back to its object.
 */
package com.evmerel.theme.bean

import android.os.Parcelable
import annotation.AutoRegisterModule
import kotlinx.parcelize.Parcelize

@AutoRegisterModule
@Parcelize
sealed class SelectMediaType(val type: Int) : Parcelable {
    /**
     * 静态图
     */
    data object Image : SelectMediaType(0)

    /**
     * 视频
     */
    data object Video : SelectMediaType(3)

    /**
     * livePhoto
     */
    data object LivePhoto11 : SelectMediaType(2)

    /**
     * The code is 1 here and 2 for LivePhoto11, so declaration order does not follow the code
     * values.
     */
    data object LivePhoto21 : SelectMediaType(1)

    /**
     * createType compares the value against each code in turn. For example, 2 gives LivePhoto11,
     * and any unmatched value such as 5 gives Image.
     */
    companion object {
        /**
         * 根据类型值创建对应的类型，未匹配时返回 [Image]
         */
        @JvmStatic
        fun createType(typeInteger: Int) =
            SelectMediaType.Image.takeIf { SelectMediaType.Image.type == typeInteger }
                ?: SelectMediaType.LivePhoto21.takeIf { SelectMediaType.LivePhoto21.type == typeInteger }
                ?: SelectMediaType.LivePhoto11.takeIf { SelectMediaType.LivePhoto11.type == typeInteger }
                ?: SelectMediaType.Video.takeIf { SelectMediaType.Video.type == typeInteger }
                ?: SelectMediaType.Image
    }
}
