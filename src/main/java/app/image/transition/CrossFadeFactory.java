package app.image.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces a {@link CrossFadeTransition}, or no transition for
 * resources loaded from the memory cache.
 */
public class CrossFadeFactory implements TransitionProvider<Drawable> {
	public final int duration;
	public final boolean crossFade;
	
	public CrossFadeTransition crossFadeTransition;
	
	public CrossFadeFactory(int duration, boolean crossFade) {
		this.duration = duration;
		this.crossFade = crossFade;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Transition2<Drawable> build(DataSource dataSource, boolean isFirstResource) {
		// Memory-cache hits show at once with no animation.
		if (dataSource == DataSource.MEMORY_CACHE) {
			return (Transition2<Drawable>) NoTransition.instance;
		}
		
		// Built on the first non-cache load and then shared by every later build. It keeps no
		// per-load state.
		if (crossFadeTransition == null) {
			crossFadeTransition = new CrossFadeTransition(duration, crossFade);
		}
		
		return crossFadeTransition;
	}
}
