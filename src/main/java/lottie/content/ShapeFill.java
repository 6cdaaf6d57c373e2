/*
 * Immutable model of a solid fill with an optional animated color and opacity, a path fill rule,
 * and enabled and hidden flags; createContent builds a FillContent from it.
 */
package lottie.content;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.ContentNode;
import animation.FillContent;
import animatable.AnimatableFloatValue;
import text2.ConcatUtils;

public class ShapeFill implements ContentModel {
  public final String name;

  /**
   * May be null, so code reading it has to check.
   */
  @Nullable
  public final AnimatableFloatValue color;
  @Nullable
  public final AnimatableFloatValue opacity;
  public final Path.FillType fillType;
  public final boolean fillEnabled;
  public final boolean hidden;

  public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType,
                   @Nullable AnimatableFloatValue color, @Nullable AnimatableFloatValue opacity,
                   boolean hidden) {
    this.name = name;
    this.fillEnabled = fillEnabled;
    this.fillType = fillType;
    this.color = color;
    this.opacity = opacity;
    this.hidden = hidden;
  }

  @Override
  public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
    // A new FillContent on each call, tied to the given drawable and layer.
    return new FillContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    // Reports only fillEnabled.
    return ConcatUtils.newBuilderWith("ShapeFill{color=, fillEnabled=")
        .append(fillEnabled).append('}').toString();
  }
}
