/*
 * Pairs gradient stop positions with colors; both arrays are stored without copying.
 */
package lottie.content;

public class GradientColor {

  public final float[] positions;
  public final int[] colors;

  public GradientColor(float[] positions, int[] colors) {
    this.positions = positions;
    this.colors = colors;
  }
}
