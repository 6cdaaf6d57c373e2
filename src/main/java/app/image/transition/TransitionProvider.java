package app.image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the Transition2 for a load, given where its data came from.
 *
 * @param <R> The type of resource that will be transitioned.
 */
public interface TransitionProvider<R> {

	/**
	 * Returns the transition for a resource from dataSource; isFirstResource tells whether it is
	 * the first resource loaded into the target.
	 */
	Transition2<R> build(DataSource dataSource, boolean isFirstResource);
}
