/*
 * Loads an image URL into a Bitmap through Glide on a background thread, then on the main thread
 * sets it on an ImageView held only weakly, so the task does not keep the view alive and a view
 * that is gone by then is left alone.
 */
package app.splash2;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.evmerel.theme.ThemeApp;
import com.bumptech.glide.Glide;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final WeakReference<ImageView> imageRef;
    public final String url;

    public BitmapLoadTask(ImageView imageView, String url) {
        this.imageRef = new WeakReference<>(imageView);
        this.url = url;
    }

    @Override
    public final Bitmap doInBackground(String... arg0) {
        Bitmap bitmap = null;
        try {
            // Integer.MIN_VALUE for both sizes asks Glide for the original size; get() blocks,
            // which is why it runs in doInBackground, and any failure leaves bitmap null.
            bitmap = Glide.with(ThemeApp.getInstance()).asBitmap().load(url).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {

        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {

        if (bitmap == null || bitmap.isRecycled()) return;
        Reference<ImageView> ref = imageRef;
        if (ref == null) return;
        ImageView imageView = ref.get();
        if (imageView == null) return;
        imageView.setImageBitmap(bitmap);
    }
}
