package animation.parser;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class ShapeKeys {
    /**
     * Built once when the class loads and shared by every user of NAMES.
     */
    public static final JsonReader.a_2 NAMES = JsonReader.a_2.a("nm", "p", "s", "r", "hd");
}
