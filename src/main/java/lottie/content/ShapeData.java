/*
 * Mutable path description made of a start point, a closed flag and a list of cubic curve
 * segments.
 */
package lottie.content;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.model.CubicCurveData;
import text2.ConcatUtils;

public class ShapeData {
  public PointF initialPoint;
  public boolean closed;
  public final List<CubicCurveData> curves;

  public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
    this.initialPoint = initialPoint;
    this.closed = closed;
    // Copies the list so later changes to the caller's list don't affect this shape; the point is
    // kept by reference.
    this.curves = new ArrayList<>(curves);
  }

  public void setInitialPoint(float x, float y) {
    // The no-argument constructor leaves the point null, so it is created here on first use and
    // reused afterward.
    if (initialPoint == null) {
      initialPoint = new PointF();
    }
    initialPoint.set(x, y);
  }

  /**
   * Starts empty, with no point, not closed and no curves.
   */
  public ShapeData() {
    curves = new ArrayList<>();
  }

  @Override
  public String toString() {
    return ConcatUtils.newBuilderWith("ShapeData{numCurves=").append(curves.size())
        .append("closed=").append(closed).append('}').toString();
  }
}
