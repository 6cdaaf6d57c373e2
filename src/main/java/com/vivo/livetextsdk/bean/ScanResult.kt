/*
 * Holds one recognized code's result as a serializable bean. Position and size are kept as floats,
 * and the Int overloads fill them by converting. It also carries the decoded text, raw bytes,
 * symbol parameters and error figures.
 */
package com.vivo.livetextsdk.bean

import app.geometry.CpdConfig
import java.io.Serializable

class ScanResult {

    class QrcodeRectifyBean : Serializable{
        /**
         * Backed by nothing: the getter always returns null and the setter drops its argument.
         */
        var resultMaType: CpdConfig?
            get() = null
            set(type) {}
        var x: Float = 0f
        var y: Float = 0f
        fun setWidth(width: Int) {
            this.width = width.toFloat()
        }

        fun setHeight(height: Int) {
            this.height = height.toFloat()
        }

        fun setX(x: Int) {
            this.x = x.toFloat()
        }

        fun setY(y: Int) {
            this.y = y.toFloat()
        }

        var width: Float = 0f
        var height: Float = 0f
        var codeProportion: Double = 0.0
        var bitErrors = 0
        var strategy = 0
        var scanResult = ""
        var bytes: List<String>? = null
        var qrSize = 0
        var subType = 0
        var version = 0
        var encodeCharset: String? = null
        var ecLevel = 0
        var type = 0
        var errPercent = 0
        var strCode: String? = null
    }
}
