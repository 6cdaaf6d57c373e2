/*
 * Receives the list of thumbnail bitmaps collected so far for a clip.
 */
package app.video;

import android.graphics.Bitmap;

import java.util.List;

public interface ThumbnailsListener {
    void onGetVideoThumbnails(List<Bitmap> list);
}
