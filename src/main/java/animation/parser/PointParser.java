/*
 * Turns the next JSON value into a PointF scaled by f. Array and object forms go to
 * JsonPointUtils.readPoint, a bare number form is built here, and any other token fails with
 * IllegalArgumentException naming that token.
 */
package animation.parser;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointParser implements ValueParser {
    public static final PointParser INSTANCE = new PointParser();

    @Override
    public Object parse(JsonReader jsonReader, float f) throws IOException {
        JsonReader.Token token = jsonReader.r();
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            return JsonPointUtils.readPoint(jsonReader, f);
        }
        if (token == JsonReader.Token.BEGIN_OBJECT) {
            return JsonPointUtils.readPoint(jsonReader, f);
        }
        if (token == JsonReader.Token.NUMBER) {
            // Both coordinates come from two successive l() calls, each multiplied by f; then w()
            // is called for as long as g() returns true before the point is returned.
            PointF pointF = new PointF(((float) jsonReader.l()) * f, ((float) jsonReader.l()) * f);
            while (jsonReader.g()) {
                jsonReader.w();
            }
            return pointF;
        }
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
