/*
 * Holds one tagged text span with start and end indices and a canSegment flag, printed under its
 * own label.
 */
package app.geometry

data class OfflineOcrNerResult(var text:String, var tag:String, var startIndex: Int, var endIndex:Int, var canSegment:Boolean){

    override fun toString(): String {
        return "OfflineOcrNERResultBean.text = $text, tag = $tag, startIndex = $startIndex, endIndex = $endIndex, canSegment = $canSegment}"
    }
}
