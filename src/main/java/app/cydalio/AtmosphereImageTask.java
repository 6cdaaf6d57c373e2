/*
 * Runnable that, when run, sets the image view's opacity from the night-mode setting and then
 * shows the bitmap decoded from the stored file path.
 */
package app.cydalio;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evmerel.theme.utils.ThemeUtils;

public final class AtmosphereImageTask implements Runnable {
    public final ImageView imageView;
    public final String imagePath;

    public AtmosphereImageTask(ImageView imageView, String str) {
        this.imageView = imageView;
        this.imagePath = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Night mode dims the image to half opacity; otherwise it is fully opaque.
        if (ThemeUtils.isNightMode()) {
            this.imageView.setAlpha(0.5f);
        } else {
            this.imageView.setAlpha(1.0f);
        }
        // Decoding happens inside run, on whatever thread runs the task; if the file cannot be
        // decoded the result is null and the view is cleared.
        this.imageView.setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
    }
}
