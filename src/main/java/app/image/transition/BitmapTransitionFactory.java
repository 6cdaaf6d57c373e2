/*
 * Fixes the result type to Bitmap, so bitmap loads reuse a drawable transition provider unchanged.
 */
package app.image.transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class BitmapTransitionFactory extends BitmapDrawableTransitionFactory<Bitmap> {
	public BitmapTransitionFactory(@NonNull TransitionProvider<Drawable> drawableFactory) {
		super(drawableFactory);
	}
}
