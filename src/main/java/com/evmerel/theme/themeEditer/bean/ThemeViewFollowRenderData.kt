/*
 * Holds a nullable PreviewType and a FollowDataProperty whose optional suppMatrixValues float
 * array toString prints element by element through Arrays.toString.
 */
package com.evmerel.theme.themeEditer.bean

import com.evmerel.theme.themeEditer.PreviewType
import java.util.Arrays

class ThemeViewFollowRenderData {
    /**
     * Created once per instance and never replaced, so only its contents change.
     */
    val followDataProperty: FollowDataProperty = FollowDataProperty()
    var previewType: PreviewType? = null

    class FollowDataProperty {
        var suppMatrixValues: FloatArray? = null

        override fun toString(): String {
            return "FollowDataProperty(" +
                    "suppMatrixValues=" + Arrays.toString(suppMatrixValues) +
                    ")"
        }
    }
}
