package lottie.content;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import com.airbnb.lottie.animation.content.Content;

/**
 * Implementations are responsible for implementing {@link #createContent(LottieDrawable, BaseLayer)}
 * which is responsible for creating the actual {@link Content} from the model.
 */
public interface ContentModel {
  /**
   * May return null, so callers must allow for a model with no content.
   */
  @Nullable
  Content createContent(LottieDrawable drawable, BaseLayer layer);
}
