/*
 * Abstract base whose companion turns a crop rectangle into a four-element JSON array in left,
 * top, right, bottom order. It accepts either a Rect or four separate ints.
 */
package com.evmerel.theme.crop.common

import android.app.Activity
import android.graphics.Rect
import org.json.JSONArray

abstract class CropHostBase(
    activity: Activity
) {
    companion object CropRectJsonHelper {
        /**
         * Rect(0, 0, 100, 50) gives [0,0,100,50], the same array the four-int overload builds from
         * 0, 0, 100, 50.
         */
        fun createCropRect(rect: Rect): JSONArray {
            val cropRectArray = JSONArray()
            cropRectArray.put(rect.left)
            cropRectArray.put(rect.top)
            cropRectArray.put(rect.right)
            cropRectArray.put(rect.bottom)
            return cropRectArray
        }

        fun createCropRect(left: Int, top: Int, right: Int, bottom: Int): JSONArray {
            val cropRectArray = JSONArray()
            cropRectArray.put(left)
            cropRectArray.put(top)
            cropRectArray.put(right)
            cropRectArray.put(bottom)
            return cropRectArray
        }
    }
}
