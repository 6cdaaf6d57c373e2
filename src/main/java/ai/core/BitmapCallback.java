/*
 * Receives the bitmap an image cache task produces, possibly null.
 */
package ai.core;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
