/*
 * Reads a scaled PointF and picks its path by the token that s() returns. Arrays and objects go to
 * JsonUtils.parsePoint, a bare number starts an inline pair, and any other token throws.
 */
package app.lottie.value;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;

public final class PointFParser implements ValueParser<PointF> {
   public static final PointFParser INSTANCE = new PointFParser();

   @Override
   public PointF parse(com.airbnb.lottie.parser.moshi.a reader, float scale) {
      JsonReader$Token token = reader.s();
      if (token == JsonReader$Token.BEGIN_ARRAY) {
         return JsonUtils.parsePoint(reader, scale);
      } else if (token == JsonReader$Token.BEGIN_OBJECT) {
         return JsonUtils.parsePoint(reader, scale);
      } else if (token == JsonReader$Token.NUMBER) {
         // Java evaluates arguments left to right, so the first l() becomes x; with scale 2 and
         // values 3 then 4 the point is (6, 8).
         PointF point = new PointF((float)reader.l() * scale, (float)reader.l() * scale);
         // Skip any remaining values after the two coordinates
         while (reader.i()) {
            reader.L();
         }
         return point;
      } else {
         throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
      }
   }
}
