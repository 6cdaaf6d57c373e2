/*
 * Glide request callback that leaves failed loads to Glide's normal handling and, once an image is
 * ready, sets the loop count of any animated GIF result to 0.
 */
package app.point.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class ImageRequestListener implements RequestListener {
	/**
	 * Read only by onResourceReady, where every mode value leads to the same GIF handling.
	 */
	public final int mode;
	public final Object data;

	public ImageRequestListener(int mode, Object data) {
		this.mode = mode;
		this.data = data;
	}

	@Override
	public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
		// Returning false lets Glide go on with its own failure handling for the target.
		return false;
	}

	@Override
	public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
		switch (this.mode) {
			case 0:
				Drawable dw = (Drawable) resource;
				switch (this.mode) {
					case 0:
						// Only GifDrawable results are changed; any other drawable passes through
						// as it is.
						if (dw instanceof GifDrawable) {
							GifDrawable gd1 = (GifDrawable) dw;
							gd1.setLoopCount(0);
						}
						break;

					default:
						if (dw instanceof GifDrawable) {
							GifDrawable gd2 = (GifDrawable) dw;
							gd2.setLoopCount(0);
						}
						break;
				}
				break;

			default:
				dw = (Drawable) resource;
				switch (this.mode) {
					case 0:
						if (dw instanceof GifDrawable) {
							GifDrawable gd1 = (GifDrawable) dw;
							gd1.setLoopCount(0);
						}
						break;

					default:
						if (dw instanceof GifDrawable) {
							GifDrawable gd2 = (GifDrawable) dw;
							gd2.setLoopCount(0);
						}
						break;
				}
				break;
		}

		// False leaves it to Glide to put the resource on the target as usual.
		return false;
	}
}
