/*
 * Stateless static helpers that build Strings and StringBuilders from fixed pieces, plus small
 * arithmetic, IntentFilter, list and Canvas helpers. Null string or object pieces are written as
 * the text "null", both in string templates and in StringBuilder.append.
 */
package text2

import android.content.IntentFilter
import android.graphics.Canvas
import android.net.Uri

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.InlineMarker

import java.io.File

object ConcatUtils {
    // Restores the canvas between the inline markers of a finally block
    @JvmStatic
    fun restoreCanvas(before: Int, canvas: Canvas, saveCount: Int, after: Int) {
        InlineMarker.finallyStart(before)
        // restoreToCount pops every save above saveCount, so a count returned by an earlier save()
        // brings the canvas back to its state before that save.
        canvas.restoreToCount(saveCount)
        InlineMarker.finallyEnd(after)
    }

    @JvmStatic
    fun appendHex(value: Int, sb: StringBuilder, unit: String?) {
        // Negative values print as unsigned 32-bit hex: 255 gives "ff" and -1 gives "ffffffff".
        sb.append(Integer.toHexString(value))
        sb.append(unit)
    }

    @JvmStatic
    fun appendAll(sb: StringBuilder, a: Int, unit1: String?, b: Int, unit2: String?) {
        // Appends in argument order with no separators: 3, "x", 4 and "px" give "3x4px".
        sb.append(a)
        sb.append(unit1)
        sb.append(b)
        sb.append(unit2)
    }

    @JvmStatic
    fun scaleOffsetDouble(origin: Double, offset: Double, ratio: Double, base: Double): Double {
        // Shifts origin by offset, scales by ratio and adds base: origin 10, offset 2, ratio 3 and
        // base 1 give 25.
        return ((origin - offset) * ratio) + base
    }

    @JvmStatic
    fun scaleOffsetFloat(origin: Float, offset: Float, ratio: Float, base: Float): Float {
        return ((origin - offset) * ratio) + base
    }

    @JvmStatic
    fun createActionFilter(action: String): IntentFilter {
        val filter = IntentFilter()
        // The filter matches only this one action, with no categories or data added.
        filter.addAction(action)
        return filter
    }

    @JvmStatic
    fun getFromEnd(list: List<*>, index: Int): Any? {
        // index counts back from the end, so 1 returns the last element; 0 or any index above the
        // size throws IndexOutOfBoundsException.
        return list[list.size - index]
    }

    @JvmStatic
    fun concatInt(prefix: String?, value: Int): String {
        // For the prefix "page=" and 3 this returns "page=3"; a null prefix gives "null3".
        return "$prefix$value"
    }

    @JvmStatic
    fun concatIntBetween(prefix: String?, value: Int, suffix: String?): String {
        return "$prefix$value$suffix"
    }

    @JvmStatic
    fun concatIntsBetween(prefix: String?, first: Int, separator: String?, second: Int): String {
        return "$prefix$first$separator$second"
    }

    @JvmStatic
    fun concatUri(prefix: String?, uri: Uri?): String {
        return "$prefix$uri"
    }

    @JvmStatic
    fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?): String {
        return "$prefix${fragment}$suffix"
    }

    @JvmStatic
    fun concatFile(prefix: String?, file: File?): String {
        return "$prefix$file"
    }

    @JvmStatic
    fun concatTwo(a: String?, b: String?): String {
        return "$a$b"
    }

    @JvmStatic
    fun concatThree(a: String?, b: String?, c: String?): String {
        return "$a$b$c"
    }

    @JvmStatic
    fun concatFour(a: String?, b: String?, c: String?, d: String?): String {
        return "$a$b$c$d"
    }

    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, x: Int, y: Char): String {
        // The append helpers change the caller's builder and return its full text, so the builder
        // keeps the added text: a builder holding "size=" with 5 and ')' returns "size=5)".
        sb.append(x)
        sb.append(y)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, x: Int, y: String?): String {
        sb.append(x)
        sb.append(y)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntStringInt(sb: StringBuilder, x: Int, y: String?, z: Int): String {
        sb.append(x)
        sb.append(y)
        sb.append(z)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongAndString(sb: StringBuilder, x: Long, y: String?): String {
        sb.append(x)
        sb.append(y)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, x: String?, y: String?): String {
        sb.append(x)
        sb.append(y)
        return sb.toString()
    }

    @JvmStatic
    fun appendThreeStrings(sb: StringBuilder, x: String?, y: String?, z: String?): String {
        sb.append(x)
        sb.append(y)
        sb.append(z)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilderWith(start: String?): StringBuilder {
        // The newBuilder helpers return the builder rather than a String so callers can keep
        // appending, as PrioritizedModule.toString does.
        return StringBuilder().append(start)
    }

    @JvmStatic
    fun newBuilderWithInt(start: String?, value: Int, end: String?): StringBuilder {
        return StringBuilder().append(start).append(value).append(end)
    }

    @JvmStatic
    fun newBuilderFiveParts(start: String?, index: Int, part2: String?, value: Int, part4: String?): StringBuilder {
        // For "[", 2, "]=", 7 and ";" this builds "[2]=7;".
        return StringBuilder().append(start).append(index).append(part2).append(value).append(part4)
    }

    @JvmStatic
    fun newBuilderMixed(prefix: String?, value: Int, middle: String?, layer: String?, end: String?): StringBuilder {
        return StringBuilder().append(prefix).append(value).append(middle).append(layer).append(end)
    }

    @JvmStatic
    fun newBuilderTwo(a: String?, b: String?): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    @JvmStatic
    fun newBuilderThree(a: String?, b: String?, c: String?): StringBuilder {
        return StringBuilder().append(a).append(b).append(c)
    }

    @JvmStatic
    fun newBuilderWithBoolean(prefix: String?, value: Boolean, suffix: String?): StringBuilder {
        return StringBuilder().append(prefix).append(value).append(suffix)
    }
}
