/*
 * Named group of child shape models with a hidden flag; createContent builds a ShapeGroupContent
 * for the given drawable and layer.
 */
package lottie.content;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

import animation.ContentNode;
import animation.ShapeGroupContent;
import text2.ConcatUtils;

public class ShapeGroup implements ContentModel {
  public final String name;
  public final List<ContentModel> items;
  public final boolean hidden;

  public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
    this.name = name;
    // The list is stored by reference, not copied, so later changes to it show up here.
    this.items = items;
    this.hidden = hidden;
  }

  @Override
  public ContentNode createContent(LottieDrawable drawable, BaseLayer layer) {
    return new ShapeGroupContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    // Lists every child through its own toString.
    return ConcatUtils.newBuilderWith("ShapeGroup{name='").append(name).append("' Shapes: ")
        .append(Arrays.toString(items.toArray())).append('}').toString();
  }
}
