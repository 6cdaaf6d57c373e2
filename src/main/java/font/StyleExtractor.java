package font;

/**
 * Reads the style of a font entry, so the entry closest to a wanted style can be picked: its weight
 * (100 to 900) and whether it is italic.
 */
public interface StyleExtractor {
    int getWeight(Object entry);

    boolean isItalic(Object entry);
}
