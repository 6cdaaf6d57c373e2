/*
 * Animates from the view's current drawable to the new one by setting a TransitionDrawable of the
 * two on the target, and always reports the view as updated.
 */
package app.image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition2<Drawable> {
	
	public final int duration;
	public final boolean crossFade;
	
	public CrossFadeTransition(int duration, boolean crossFade) {
		this.duration = duration;
		this.crossFade = crossFade;
	}
	
	@Override
	public boolean transition(Drawable current, TransitionTarget adapter) {
		Drawable previous = adapter.getCurrentDrawable();
		// With no current drawable, a transparent layer is used, so the new image fades in from
		// empty.
		if (previous == null) {
			previous = new ColorDrawable(Color.TRANSPARENT);
		}

		TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous,
				current});
		transitionDrawable.setCrossFadeEnabled(crossFade);
		transitionDrawable.startTransition(duration);
		adapter.setDrawable(transitionDrawable);
		return true;
	}
}
