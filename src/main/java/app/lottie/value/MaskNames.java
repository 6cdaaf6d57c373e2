/*
 * Declares the Options used to match the JSON keys nm, mm and hd.
 */
package app.lottie.value;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class MaskNames {
   public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");
}
