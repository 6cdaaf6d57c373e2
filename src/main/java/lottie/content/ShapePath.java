/*
 * Model pairing a name and an index with animated shape data and a hidden flag; createContent
 * turns it into a ShapePathContent.
 */
package lottie.content;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.ContentNode;
import animation.ShapePathContent;
import animatable.AnimatableFloatValue;
import text2.ConcatUtils;

/**
 * Data class describing a shape path.
 */
public class ShapePath implements ContentModel {
  public final String name;
  public final int index;
  public final AnimatableFloatValue shapeData;
  public final boolean hidden;

  public ShapePath(String name, int index, AnimatableFloatValue shapeData, boolean hidden) {
    this.name = name;
    this.index = index;
    this.shapeData = shapeData;
    this.hidden = hidden;
  }

  @Override
  public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
    // A new content object on each call, bound to the drawable and layer given.
    return new ShapePathContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    // The output names the path, then its index, and ends with a closing brace.
    return ConcatUtils.appendIntAndChar(ConcatUtils.newBuilderWith("ShapePath{name=").append(name)
        .append(", index="), this.index, '}');
  }
}
