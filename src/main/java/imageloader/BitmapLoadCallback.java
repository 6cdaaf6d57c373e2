package imageloader;

import android.graphics.Bitmap;

/**
 * Receives, on the main thread, a bitmap that BitmapLoader has loaded.
 */
public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
