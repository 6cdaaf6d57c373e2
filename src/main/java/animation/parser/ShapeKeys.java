/*
 * Keeps five JSON key names in a fixed order for a JsonReader.Options lookup.
 */
package animation.parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class ShapeKeys {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");
}
