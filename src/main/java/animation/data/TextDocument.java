/*
 * Mutable text style record whose hash mixes text, font family, size, justification, tracking,
 * line height and fill color, but leaves out baseline shift and every stroke field; text and
 * justification must be non-null.
 */
package animation.data;

import androidx.collection.x_2;

import com.airbnb.lottie.model.DocumentData;

public final class TextDocument {

    public String text;
    public String fontFamily;
    public float size;
    public DocumentData.Justification justification;
    public int tracking;
    public float lineHeight;
    public float baselineShift;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public boolean strokeOverFill;

    @Override
    public final int hashCode() {
        int result = text.hashCode() * 31;
        // The float sum is truncated to int before the next multiply.
        result = (int) (x_2.h(fontFamily, result, 31) + size) * 31;
        result = (justification.ordinal() + result) * 31 + tracking;
        // The int bits are sign-extended to long, so a non-negative pattern folds to its own bits
        // and a negative one to their complement.
        long temp = Float.floatToRawIntBits(lineHeight);
        return (result * 31 + (int) (temp ^ temp >>> 32)) * 31 + fillColor;
    }
}
