/*
 * Model of a rectangle shape that records in shapeType which constructor created it and uses that
 * value to choose its content class.
 */
package lottie.content;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.ContentNode;
import animation.PolystarContent;
import animation.RectangleContent;
import animatable.AnimatableColorValue;
import animatable.AnimatableSizeValue;
import animatable.AnimatableValue;
import text2.ConcatUtils;

public class RectangleShape implements ContentModel {

  /**
   * Set to 0 by the constructor that takes the corner radius first and to 1 by the one that takes
   * position first; createContent and toString both switch on it.
   */
  public final int shapeType;
  public final String name;
  public final AnimatableColorValue cornerRadius;
  /**
   * Declared as Object because the two constructors pass different value types for position and
   * size.
   */
  public final Object position;
  public final Object size;
  public final boolean reversed;

  /**
   * Java picks this overload by the static argument types: color values for the radius and
   * position, and a size value for the size.
   */
  public RectangleShape(String name, AnimatableColorValue cornerRadius, AnimatableColorValue position,
                        AnimatableSizeValue size, boolean reversed) {
    shapeType = 0;
    this.name = name;
    this.cornerRadius = cornerRadius;
    this.position = position;
    this.size = size;
    this.reversed = reversed;
  }

  public RectangleShape(String name, AnimatableValue position,
                        AnimatableValue size, AnimatableColorValue cornerRadius, boolean reversed) {
    shapeType = 1;
    this.name = name;
    this.position = position;
    this.size = size;
    this.cornerRadius = cornerRadius;
    this.reversed = reversed;
  }

  @Override
  public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
	// Type 0 builds a PolystarContent; type 1 and any other value build a RectangleContent.
	switch (shapeType) {
		case 0:
			return new PolystarContent(drawable, layer, this);
		case 1:
		default:
			return new RectangleContent(drawable, layer, this);
	}
  }

  @Override
  public String toString() {
	// Only type 1 gets a descriptive string with position and size; the others use Object's
	// default.
	switch (shapeType) {
		case 1:
			return ConcatUtils.newBuilderWith("RectangleShape{position=").append(position)
            .append(", size=").append(size).append('}').toString();
		case 0:
		default:
			return super.toString();
	} 
  }
}
