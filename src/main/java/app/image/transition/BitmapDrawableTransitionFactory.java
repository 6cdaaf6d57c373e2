/*
 * Lets a drawable transition animate bitmap results: build gets a Drawable transition from the
 * wrapped provider for the same data source and first-resource flag, and the inner transition
 * wraps each bitmap in a BitmapDrawable made with the target view's resources before handing it
 * on. It returns the wrapped transition's result unchanged.
 */
package app.image.transition;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces a {@link Transition2} that wraps a Bitmap in a
 * {@link android.graphics.drawable.BitmapDrawable} and hands it to the drawable transition.
 */
public abstract class BitmapDrawableTransitionFactory<R> implements TransitionProvider<R> {
	
	
	public final TransitionProvider<Drawable> drawableFactory;
	
	public BitmapDrawableTransitionFactory(TransitionProvider<Drawable> drawableFactory) {
		this.drawableFactory = drawableFactory;
	}
	
	@Override
	public Transition2<R> build(DataSource dataSource, boolean isFirstResource) {
		final Transition2<Drawable> transition = drawableFactory.build(dataSource, isFirstResource);
		return new BitmapDrawableTransition(transition);
	}
	
	public final class BitmapDrawableTransition implements Transition2<R> {
		
		public final Transition2<Drawable> drawableTransition;
		
		public BitmapDrawableTransition(Transition2<Drawable> transition) {
			this.drawableTransition = transition;
		}
		
		@Override
		public boolean transition(R data, Transition2.TransitionTarget target) {
			Resources resources = target.getView().getResources();
			// The data must be a Bitmap at runtime whatever R is; anything else throws
			// ClassCastException here.
			Bitmap bitmap = (Bitmap) data;
			final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
			return drawableTransition.transition(drawable, target);
		}
	}
}
