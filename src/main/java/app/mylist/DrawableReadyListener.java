/*
 * Glide request listener that makes animated GIF drawables play one loop when they load and leaves
 * all other handling to Glide.
 */
package app.mylist;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class DrawableReadyListener implements RequestListener<Drawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide run its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Only GifDrawable results are changed; static drawables pass through untouched.
        if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(1);
        }
        // False lets Glide still deliver the drawable to the target, after the loop count is set.
        return false;
    }
}
