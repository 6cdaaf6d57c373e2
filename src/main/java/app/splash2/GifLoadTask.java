/*
 * Checks in the background that a GIF URL loads through Glide, then on the main thread has Glide
 * load the same URL with the same options straight into a weakly held ImageView. The drawable from
 * the background step only signals success; the view is filled by the second request, which is
 * bound to the view's context.
 */
package app.splash2;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ContextUtils2;
import com.bumptech.glide.Glide;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class GifLoadTask extends AsyncTask<String, Void, Drawable> {
    public final WeakReference<ImageView> imageRef;
    public final String url;

    public GifLoadTask(ImageView imageView, String url) {
        this.imageRef = new WeakReference<>(imageView);
        this.url = url;
    }

    @Override
    public final Drawable doInBackground(String... arg0) {
        try {
            final Drawable gifDrawable = Glide.with(ThemeApp.getInstance()).asGif().frame(30).load(url).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            return gifDrawable;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final void onPostExecute(Drawable gifDrawable) {
        if (gifDrawable == null) return;

        Reference<ImageView> ref = imageRef;
        if (ref == null) return;
        ImageView imageView = ref.get();
        if (imageView == null) return;

        // The second request is bound to the view's context, so it is skipped when that context is
        // reported invalid.
        if (!ContextUtils2.isContextValid(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext()).asGif().frame(30).load(url).into(imageView);
    }
}
