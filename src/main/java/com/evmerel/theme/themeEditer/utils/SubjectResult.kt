/*
 * Result of subject detection for one source image: the face rectangles, an optional mask and a
 * flag that starts as true. Equality and hash depend only on srcPath.
 */
package com.evmerel.theme.themeEditer.utils

import android.graphics.Bitmap
import org.json.JSONArray

class SubjectResult(
    val srcPath: String
) {
    var rects: Array<JSONArray> ?= null
    var mask: Bitmap? = null
    var isHasSubject: Boolean = true

    /**
     * Two results for the same srcPath are equal even when their rects, mask or flag differ, so a
     * set or map keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubjectResult) return false
        if (srcPath != other.srcPath) return false
        return true
    }

    override fun hashCode(): Int {
        return srcPath.hashCode()
    }

    override fun toString(): String {
        return "Result(srcPath=$srcPath)"
    }
}
