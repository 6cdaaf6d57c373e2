/*
 * Immutable Lottie model of an ellipse: an animated position and size, a name, and hidden and
 * reversed flags. createContent turns it into an EllipseContent bound to the given drawable and
 * layer, passing this model along.
 */
package lottie.content;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.ContentNode;
import animation.EllipseContent;
import animatable.AnimatableFloatValue;
import animatable.AnimatableValue;

/**
 * Simple data class that encapsulates an ellipse shape.
 */
public class EllipseShape implements ContentModel {
  public final String name;
  public final AnimatableValue<PointF, PointF> position;
  public final AnimatableFloatValue size;
  public final boolean hidden;
  public final boolean reversed;

  public EllipseShape(String name, AnimatableValue<PointF, PointF> position,
      AnimatableFloatValue size, boolean hidden, boolean reversed) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.hidden = hidden;
    this.reversed = reversed;
  }

  @Override
  public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
    return new EllipseContent(drawable, layer, this);
  }
}
