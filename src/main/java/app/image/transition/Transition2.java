package app.image.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * An interface for animating from the current drawable to a new resource.
 *
 * @param <R> The type of model that will be animated.
 */
public interface Transition2<R> {
	
	/**
	 * Attempts to animate from the current drawable to the new {@link R}.
	 *
	 * @param current The {@link R} to animate to.
	 * @param adapter An interface allowing access to current {@link Drawable}s and Views.
	 *
	 * @return True if this Transition2 handled updating the View target.
	 */
	boolean transition(R current, TransitionTarget adapter);
	
	/**
	 * An interface giving
	 * {@link Transition2#transition(R, TransitionTarget)} implementations access
	 * to the existing {@link Drawable} and the view.
	 */
	interface TransitionTarget {
		
		/**
		 * Returns the current {@link Drawable}, or {@code null}
		 * depending on the implementation.
		 */
		@Nullable
		Drawable getCurrentDrawable();
		
		/**
		 * Returns the View on which the animation will run.
		 */
		View getView();
		
		/**
		 * Sets a {@link Drawable} on the view.
		 *
		 * @param drawable The Drawable to set on the View.
		 */
		void setDrawable(Drawable drawable);
	}
}
