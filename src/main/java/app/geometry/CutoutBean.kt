/*
 * Carries one result for a bitmap id: a result code, plus an optional mask as a bitmap or bytes,
 * subject size, version string, original and result bitmaps, and nested points. toString prints
 * the contents of maskByte, where the data class default would show only the array reference.
 */
package app.geometry

import android.graphics.Bitmap

data class CutoutBean(val bitmapId: String, val resultCode:Int,
                        val mask:Bitmap? = null, val maskByte:ByteArray? = null,
                        val subjectSize:Int = 0,var algVersion:String = "",
                        val originBitmap: Bitmap? = null,val nestedPoints:List<*>? = null,
                        val cutoutResultBitmap:Bitmap? = null) {

        override fun toString(): String {
            return "CutoutBean(bitmapId=$bitmapId, resultCode=$resultCode, " +
                    "mask=$mask, maskByte=${maskByte?.contentToString()}, " +
                    "subjectSize=$subjectSize, algVersion=$algVersion, " +
                    "originBitmap=$originBitmap, nestedPoints=$nestedPoints, " +
                    "cutoutResultBitmap=$cutoutResultBitmap)"
        }
}
