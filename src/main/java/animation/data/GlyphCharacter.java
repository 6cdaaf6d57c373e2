/*
 * Immutable glyph record holding a char, size, font family, style and a shape list, whose hash
 * uses only the char, style and family, so size and shapes do not affect it.
 */
package animation.data;

import androidx.collection.x_2;

import java.util.ArrayList;
import java.util.List;

public final class GlyphCharacter {

    public final char character;
    public final double characterSize;
    public final String characterFamily;
    public final String characterStyle;
    public final List shapes;

    public GlyphCharacter(ArrayList shapes, char character, double characterSize,
                          String characterFamily, String characterStyle) {
        // The caller's list is kept by reference, so later changes to it show through shapes.
        this.shapes = shapes;
        this.character = character;
        this.characterSize = characterSize;
        this.characterFamily = characterFamily;
        this.characterStyle = characterStyle;
    }

    @Override
    public final int hashCode() {
        return hashOf(this.character, this.characterStyle, this.characterFamily);
    }

    /**
     * Static, so a lookup key can be computed without an instance; it adds the family hash to
     * x_2.h's result, so family must be non-null.
     */
    public static int hashOf(char c, String style, String family) {
        int styleHash = x_2.h(style, c * 31, 31);
        return family.hashCode() + styleHash;
    }
}
