/*
 * Supplies one shared transition that does nothing and returns false, telling the caller it did
 * not update the view, plus a shared provider that hands out that same instance for any data
 * source.
 */
package app.image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A class that performs no transition.
 * @param <R>
 */
public class NoTransition<R> implements Transition2<R> {
	
	@SuppressWarnings("rawtypes")
	public static final NoTransition<?> instance = new NoTransition();
	
	@SuppressWarnings("rawtypes")
	public static final TransitionProvider<?> noTransitionFactory = new NoTransitionFactory();
	
	@Override
	public boolean transition(R current, TransitionTarget adapter) {
		return false;
	}
	
	public static class NoTransitionFactory<R> implements TransitionProvider<R> {
		
		@Override
		@SuppressWarnings("unchecked")
		public Transition2<R> build(DataSource dataSource, boolean isFirstResource) {
			return (Transition2<R>) instance;
		}
	}
}
