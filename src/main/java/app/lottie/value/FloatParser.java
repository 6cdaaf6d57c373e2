/*
 * Returns a PointF rather than a float, handing the reader and scale to JsonUtils.parsePoint;
 * INSTANCE is a shared instance.
 */
package app.lottie.value;

import android.graphics.PointF;

public final class FloatParser implements ValueParser<PointF> {
   public static final FloatParser INSTANCE = new FloatParser();

   @Override
   public PointF parse(com.airbnb.lottie.parser.moshi.a reader, float scale) {
      return JsonUtils.parsePoint(reader, scale);
   }
}
