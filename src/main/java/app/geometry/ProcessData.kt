/*
 * Bundles the input for one processing request: an optional bitmap, an optional parameter map, a
 * translate direction and optional text, with equality and hashing over all four fields.
 */
package app.geometry

import android.graphics.Bitmap

class ProcessData(
    var bitmap: Bitmap? = null,
    var params: java.util.HashMap<String, Any>? = null,
    var translateDirection: Int = 0,
    var text: String? = null
) {

    override fun hashCode(): Int {
        // Null fields contribute 0, so two instances with all fields null and the same direction
        // hash alike.
        var result = if (this.bitmap != null) this.bitmap.hashCode() else 0
        result = 31 * result + (if (this.params != null) this.params.hashCode() else 0)
        result = 31 * result + (if (this.text != null) this.text.hashCode() else 0)
        result = 31 * result + this.translateDirection.hashCode()
        return result
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }

        if (obj !is ProcessData) {
            return false
        }

        val configBean = obj


        // The bitmap is compared with its own equals; the map compares entries by content.
        if (this.bitmap != configBean.bitmap) {
            return false
        }

        if (this.params != configBean.params) {
            return false
        }

        if (this.text != configBean.text) {
            return false
        }

        if (this.translateDirection != configBean.translateDirection) {
            return false
        }

        return true
    }

    override fun toString(): String {
        return "ProcessData(bitmap=" + this.bitmap +
                ", params=" + this.params +
                ", text=" + this.text +
                ", translateDirection=" + this.translateDirection + ')'
    }
}
