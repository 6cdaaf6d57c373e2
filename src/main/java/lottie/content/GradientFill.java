/*
 * Immutable model of a gradient fill: the gradient type, the path fill rule, animated start and
 * end points, animated gradient colors and opacity, plus a name and a hidden flag. createContent
 * builds a GradientFillContent from it for the given drawable and layer.
 */
package lottie.content;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.ContentNode;
import animation.GradientFillContent;
import animatable.AnimatableColorValue;
import animatable.AnimatableFloatValue;

public class GradientFill implements ContentModel {
  public final GradientType type;
  /**
   * Fill rule for the path, as defined by android.graphics.Path.
   */
  public final Path.FillType fillType;
  public final AnimatableFloatValue startPoint;
  public final AnimatableFloatValue endPoint;
  public final AnimatableFloatValue gradientColor;
  public final AnimatableFloatValue opacity;
  public final String name;
  public final boolean hidden;

  public GradientFill(String name, GradientType type, Path.FillType fillType,
                             AnimatableFloatValue startPoint, AnimatableFloatValue endPoint,
                             AnimatableFloatValue gradientColor,
                             AnimatableFloatValue opacity,
                             AnimatableColorValue startColor, AnimatableColorValue endColor,
                             boolean hidden) {
    this.type = type;
    this.fillType = fillType;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.name = name;
    this.hidden = hidden;
  }

  /**
   * A new content object on each call, tied to the drawable and layer passed in.
   */
  @Override public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
    return new GradientFillContent(drawable, layer, this);
  }
}
