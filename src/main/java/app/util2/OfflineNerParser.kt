/*
 * Adds named-entity matches to a shared OCR result. It is called with a tag and a list of entity
 * strings, finds every occurrence of each string in the item's text and records it as an
 * OfflineOcrNerResult with a start offset and an exclusive end offset. For phone numbers,
 * full-width brackets and the long dash are turned into ASCII, both in the stored entity and in
 * the OCR lines the match covers. New matches are merged into nerBeans so that overlapping
 * entities are not kept twice. Both arguments are cast directly, so arguments of any other type
 * throw.
 */
package app.util2

import kotlin.jvm.internal.Ref
import app.geometry.OfflineOcrNerResult
import app.geometry.OfflineOcrResult

class OfflineNerParser(private val ocrItemRef: Ref.ObjectRef<OfflineOcrResult>) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val tag = first as String
        @Suppress("UNCHECKED_CAST")
        val arr = second as List<String>
        for (i in arr.indices) {
            var findtext = 0
            while (true) {
                // The search restarts after the previous match, so indexOf is relative: for "123"
                // in "call 123 or 123" the first pass gives 5 and findtext becomes 8, then the
                // second pass gives 4, so the second match starts at 12.
                val indexOf = ocrItemRef.element.text.substring(findtext, ocrItemRef.element.text.length).indexOf(arr[i])
                if (indexOf == -1) {
                    break
                }
                var secondStr = arr[i]
                when (tag) {
                    "phoneNumLiveText" -> {
                        secondStr = secondStr.replace("（", "(").replace("）", ")").replace(
                            "—", "-")
                        val tmpFirst = ocrItemRef.element.ocrLines.size
                        var linectrl = 0
                        var lineCtrlStart = 0
                        var lineNerFound = true
                        // Normalize the OCR lines covered by the found phone number
                        for (j in 0 until tmpFirst) {
                            lineCtrlStart += ocrItemRef.element.ocrLines[j].length
                            val findBeginIndex = findtext + indexOf
                            if (lineCtrlStart - 1 >= findBeginIndex && lineNerFound) {
                                linectrl = j
                                lineNerFound = false
                            }
                            if (lineCtrlStart >= arr[i].length + findBeginIndex) {
                                var tmpSecond = linectrl
                                if (tmpSecond <= j) {
                                    while (true) {
                                        ocrItemRef.element.ocrLines[tmpSecond] =
                                            ocrItemRef.element.ocrLines[tmpSecond].replace("（", "(").replace("）", ")")
                                        ocrItemRef.element.ocrLines[tmpSecond] =
                                            ocrItemRef.element.ocrLines[tmpSecond].replace("—", "-")
                                        if (tmpSecond == j) {
                                            break
                                        }
                                        tmpSecond++
                                    }
                                }
                                break
                            }
                        }
                    }
                }
                val startIndexT = findtext + indexOf
                val endIndexT = arr[i].length + findtext + indexOf
                val offlineOcrNerResult = OfflineOcrNerResult(text = secondStr, tag = tag, startIndex = startIndexT,
                    endIndex = endIndexT, canSegment = true
                )
                LiveTextLog.debugWhenFlagged("DealDataUtils", "parseOfflineNERData nerItem = $offlineOcrNerResult")
                findtext += arr[i].length + indexOf
                // Of two overlapping entities only the one with the longer text is kept
                var isupdate = false
                var deleteItem: OfflineOcrNerResult? = null
                // Only the first overlapping entity is compared. The strict comparisons make
                // matches that touch at a boundary count as overlapping, and when both texts have
                // the same length the existing entity stays.
                for (k in ocrItemRef.element.nerBeans.indices) {
                    val item = ocrItemRef.element.nerBeans[k]
                    if ((offlineOcrNerResult.startIndex < item.startIndex && offlineOcrNerResult.endIndex < item.startIndex) || (offlineOcrNerResult.startIndex > item.endIndex && offlineOcrNerResult.endIndex > item.endIndex)) {
                        continue
                    }
                    if (offlineOcrNerResult.text.length <= item.text.length) {
                        isupdate = true
                    } else {
                        deleteItem = item
                    }
                    break
                }
                if (deleteItem != null) {
                    ocrItemRef.element.nerBeans.remove(deleteItem)
                }
                if (!isupdate) {
                    ocrItemRef.element.nerBeans.add(offlineOcrNerResult)
                }
            }
        }
        return Unit
    }
}
