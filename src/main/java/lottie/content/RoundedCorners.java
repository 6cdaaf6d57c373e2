/*
 * Model holding a name and an animated corner radius; createContent wraps it in a
 * RoundedCornersContent for the given drawable and layer.
 */
package lottie.content;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import animation.ContentNode;
import animation.RoundedCornersContent;
import animatable.AnimatableValue;

/**
 * A simple data model for an animatable rounded corners value.
 */
public class RoundedCorners implements ContentModel {
  public final String name;
  public final AnimatableValue<Float, Float> cornerRadius;

  public RoundedCorners(String name, AnimatableValue<Float, Float> cornerRadius) {
    this.name = name;
    this.cornerRadius = cornerRadius;
  }

  @Override
  @Nullable
  public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
    // A new object on each call; this model keeps no reference to it.
    return new RoundedCornersContent(drawable, layer, this);
  }
}
